/*
 * Stand-in for the workbench's list of analysis types (the host program that loads this plug-in):
 * only the type that this plug-in names.
 */
package com.ez.internal.analysis;

public enum AnalysisType
{
	EZSOURCE_JOB_FLOWGRAPH_ANALYSIS
}
