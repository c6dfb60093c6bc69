/*
 * Stand-in for the workbench's ID segment that names an analysis (the host program that loads
 * this plug-in): equal for the same analysis.
 */
package com.ez.workspace.model.segments;

public class AnalysisIDSegment
{
	private final Object analysis;

	public AnalysisIDSegment(Object analysis)
	{
		this.analysis = analysis;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof AnalysisIDSegment && ((AnalysisIDSegment) other).analysis == analysis;
	}

	@Override
	public int hashCode()
	{
		return System.identityHashCode(analysis);
	}

	@Override
	public String toString()
	{
		return "analysis " + analysis.getClass().getSimpleName(); //$NON-NLS-1$
	}
}
