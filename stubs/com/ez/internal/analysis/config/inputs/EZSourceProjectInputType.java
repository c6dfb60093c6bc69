/*
 * Stand-in for the workbench's project input (the host program that loads this plug-in): one
 * project given to an analysis as input.
 */
package com.ez.internal.analysis.config.inputs;

public class EZSourceProjectInputType
{
	private final String projectName;

	public EZSourceProjectInputType(String projectName)
	{
		this.projectName = projectName;
	}

	@Override
	public String toString()
	{
		return "project " + projectName; //$NON-NLS-1$
	}
}
