package com.ez.graphs.jobflow;

import com.ez.workspace.analysis.job.AbstractAnalysisJob;

/**
 * The workspace's job for a job flow graph analysis; it keeps the analysis that asked for it.
 */
public class JobFlowGraphJob extends AbstractAnalysisJob
{
	private JobFlowGraphAnalysis analysis;

	public JobFlowGraphAnalysis getAnalysis()
	{
		return analysis;
	}

	public void setAnalysis(JobFlowGraphAnalysis analysis)
	{
		this.analysis = analysis;
	}
}
