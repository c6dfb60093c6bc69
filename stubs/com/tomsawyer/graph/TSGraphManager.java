/*
 * Stand-in for the commercial graph library's graph manager, which no registry serves: the owner
 * that graphs are made for.
 */
package com.tomsawyer.graph;

public class TSGraphManager
{
}
