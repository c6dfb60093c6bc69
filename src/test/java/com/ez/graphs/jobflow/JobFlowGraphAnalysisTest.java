/*
 * Checks the job flow analysis's answers to the workbench; the test shares the analysis's package,
 * so it can call its protected methods.
 */
package com.ez.graphs.jobflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.List;

import org.junit.jupiter.api.Test;

class JobFlowGraphAnalysisTest
{
	private final JobFlowGraphAnalysis analysis = new JobFlowGraphAnalysis();

	@Test
	void answersItsLabelTypeAndId()
	{
		assertEquals("Job Flow Graph", analysis.getLabelType());
		assertEquals(AnalysisType.EZSOURCE_JOB_FLOWGRAPH_ANALYSIS, analysis.getAnalysisType());
		// The expected ID holds one AnalysisIDSegment of this analysis, and EZEntityID equality
		// compares segments in order.
		EZEntityID expected = new EZEntityID();
		expected.addSegment(new AnalysisIDSegment(analysis));
		assertEquals(expected, analysis.makeID());
	}

	@Test
	void jobIsTheWorkspacesJobForTheIdWithThisAnalysisSet()
	{
		JobFlowGraphJob job = (JobFlowGraphJob) analysis.getJob(analysis.makeID());
		assertSame(analysis, job.getAnalysis());
		// A second call with an equal ID returns the same job instance.
		assertSame(job, analysis.getJob(analysis.makeID()));
	}

	@Test
	void filterIsMadeForExactlyOneProjectInput()
	{
		// Each setContextListValue replaces input_list. A filter is made only for exactly one
		// project input; two projects or a plain string give null.
		analysis.setContextListValue("input_list", List.of(new EZSourceProjectInputType("A")));
		assertEquals(JobFlowInputsFilter.class, analysis.getInputsFilter().getClass());
		analysis.setContextListValue("input_list", List.of(new EZSourceProjectInputType("A"), new EZSourceProjectInputType("B")));
		assertNull(analysis.getInputsFilter());
		analysis.setContextListValue("input_list", List.of("A"));
		assertNull(analysis.getInputsFilter());
	}
}
