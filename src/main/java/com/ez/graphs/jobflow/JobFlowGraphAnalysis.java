/*
 * Configures a mainframe graph analysis for job flow: it fetches its job from the workspace once
 * and caches it, and it builds an ID from a single analysis segment. It also reports a localized
 * type label, an unshared scope and the job flowgraph analysis type. It supplies an inputs filter
 * only when there is a single project input.
 */
package com.ez.graphs.jobflow;

import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.List;

public class JobFlowGraphAnalysis extends MainframeGraphAnalysis
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n© Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	protected JobFlowGraphJob job = null;

	@Override
	protected AbstractAnalysisJob getJob(EZEntityID id)
	{
		// The job is looked up once per instance and cached; later calls reuse it but still rebind
		// it to this analysis.
		if (job == null)
		{
			// get the job from the workspace
			EZWorkspace wk = EZWorkspace.getInstance();
			job = (JobFlowGraphJob) wk.getJob(id, JobFlowGraphJob.class);
		}
		job.setAnalysis(this);
		return job;
	}
	
	@Override
	protected EZEntityID makeID()
	{
		EZEntityID id = new EZEntityID();
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);	
		return id;
	}

	@Override
	public String getLabelType()
	{
		return Messages.getString(JobFlowGraphAnalysis.class, "label.type.text"); //$NON-NLS-1$
	}
	
	@Override
	public boolean scopeIsShared()
	{
		return false;
	}

	@Override
	protected AnalysisType getAnalysisType()
	{
		return AnalysisType.EZSOURCE_JOB_FLOWGRAPH_ANALYSIS;
	}

	@Override
	protected InputsFilter getInputsFilter()
	{
		JobFlowInputsFilter filter = null;
		List inputs = getContextListValue("input_list");
		// The filter stays null unless the input list holds exactly one element and that element
		// is a project input; an empty list also yields null.
		if (inputs.size() == 1 && inputs.get(0) instanceof EZSourceProjectInputType)
			filter = new JobFlowInputsFilter();
		return filter;
	}
}
