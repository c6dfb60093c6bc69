package com.ez.graphs;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.InputsFilter;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of the graph analyses: what each analysis answers the workbench, and the context
 * lists that the workbench fills before it asks.
 */
public abstract class MainframeGraphAnalysis
{
	private final Map<String, List<?>> context = new HashMap<>();

	protected abstract AbstractAnalysisJob getJob(EZEntityID id);

	protected abstract EZEntityID makeID();

	protected abstract AnalysisType getAnalysisType();

	protected abstract InputsFilter getInputsFilter();

	public abstract String getLabelType();

	public abstract boolean scopeIsShared();

	public void setContextListValue(String name, List<?> value)
	{
		context.put(name, value);
	}

	/**
	 * @return the list stored under the name, or an empty list when none is
	 */
	protected List<?> getContextListValue(String name)
	{
		List<?> value = context.get(name);
		return value != null ? value : Collections.emptyList();
	}
}
