/*
 * Stand-in for the commercial graph library's hierarchical layout tailor, which no registry
 * serves: it records the layout style and the edges' attachment sides in its input data.
 */
package com.tomsawyer.service.layout;

import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;

public class TSHierarchicalLayoutInputTailor extends TSLayoutInputTailor
{
	private TSEGraph graph;

	public TSHierarchicalLayoutInputTailor(TSEAllOptionsServiceInputData inputData)
	{
		super(inputData);
	}

	public void setGraph(TSEGraph graph)
	{
		this.graph = graph;
	}

	public void setAsCurrentLayoutStyle()
	{
		inputData.setOption(graph, "layoutStyle", "hierarchical"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setSourceAttachmentSide(TSEEdge edge, int side)
	{
		inputData.setOption(edge, "sourceAttachmentSide", side); //$NON-NLS-1$
	}

	public void setTargetAttachmentSide(TSEEdge edge, int side)
	{
		inputData.setOption(edge, "targetAttachmentSide", side); //$NON-NLS-1$
	}
}
