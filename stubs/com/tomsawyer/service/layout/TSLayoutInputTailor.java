/*
 * Stand-in for the commercial graph library's layout input tailor, which no registry serves: it
 * records constraints in its input data, each with a copy of the node lists given.
 */
package com.tomsawyer.service.layout;

import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;

import java.util.ArrayList;
import java.util.List;

public class TSLayoutInputTailor
{
	public record AlignmentConstraint(List<Object> nodes, int orientation, int alignment, int priority)
	{
	}

	public record SeparationConstraint(List<Object> fromNodes, List<Object> toNodes, int direction, int spacing, int priority)
	{
	}

	protected final TSEAllOptionsServiceInputData inputData;
	private TSGraphManager graphManager;

	public TSLayoutInputTailor(TSEAllOptionsServiceInputData inputData)
	{
		this.inputData = inputData;
	}

	public TSEAllOptionsServiceInputData getInputData()
	{
		return inputData;
	}

	public void setGraphManager(TSGraphManager graphManager)
	{
		this.graphManager = graphManager;
	}

	public void addAlignmentConstraint(List nodes, int orientation, int alignment, int priority)
	{
		inputData.addConstraint(new AlignmentConstraint(new ArrayList<Object>(nodes), orientation, alignment, priority));
	}

	public void addSeparationConstraint(List fromNodes, List toNodes, int direction, int spacing, int priority)
	{
		inputData.addConstraint(new SeparationConstraint(new ArrayList<Object>(fromNodes), new ArrayList<Object>(toNodes), direction, spacing, priority));
	}
}
