/*
 * Stand-in for the commercial graph library's drawing graph manager, which no registry serves.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.graph.TSGraphManager;

public class TSDGraphManager extends TSGraphManager
{
}
