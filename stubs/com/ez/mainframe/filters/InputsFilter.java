/*
 * Stand-in for the workbench's base class of analysis input filters (the host program that loads
 * this plug-in).
 */
package com.ez.mainframe.filters;

public abstract class InputsFilter
{
}
