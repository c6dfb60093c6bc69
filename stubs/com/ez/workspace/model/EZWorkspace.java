/*
 * Stand-in for the workbench's workspace (the host program that loads this plug-in): one per
 * process, keeping one analysis job for each ID.
 */
package com.ez.workspace.model;

import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.util.HashMap;
import java.util.Map;

public class EZWorkspace
{
	private static final EZWorkspace INSTANCE = new EZWorkspace();

	private final Map<EZEntityID, AbstractAnalysisJob> jobs = new HashMap<>();

	public static EZWorkspace getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Answers the job kept for the ID, made with the class's no-argument constructor the first
	 * time.
	 */
	public synchronized AbstractAnalysisJob getJob(EZEntityID id, Class<? extends AbstractAnalysisJob> jobClass)
	{
		return jobs.computeIfAbsent(id, key -> {
			try
			{
				return jobClass.getDeclaredConstructor().newInstance();
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalArgumentException("cannot make job " + jobClass.getName(), e); //$NON-NLS-1$
			}
		});
	}
}
