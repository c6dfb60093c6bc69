package com.ez.graphs.flowchart;

import com.ez.graphs.flowchart.model.FlowElement;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

/**
 * The graph of one flowchart. Each node made for an element carries the element's text, its
 * properties as attributes, its type under RESOURCE_TYPE_INTEGER and its lowercased type as a
 * marker attribute.
 */
public class FlowchartGraphModel
{
	private final TSEGraph graph;

	public FlowchartGraphModel(AnalysisGraphManager graphManager)
	{
		graph = new TSEGraph(graphManager);
	}

	public TSEGraph getGraph()
	{
		return graph;
	}

	public TSENode createNode(FlowElement element)
	{
		TSENode node = graph.addNode();
		node.setText(element.getSourceInfo().getText());
		element.getProperties().forEach((name, value) -> node.setAttribute((String) name, value));
		node.setAttribute("RESOURCE_TYPE_INTEGER", element.getType()); //$NON-NLS-1$
		node.setAttribute(element.getType().toLowerCase(), Boolean.TRUE);
		return node;
	}

	/**
	 * A small node with empty text, where flow lines join.
	 */
	public TSENode createPointNode()
	{
		TSENode node = graph.addNode();
		node.setSize(4, 4);
		return node;
	}
}
