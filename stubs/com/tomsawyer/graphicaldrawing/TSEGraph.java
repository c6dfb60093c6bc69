/*
 * Stand-in for the commercial graph library's graph, which no registry serves: an in-memory list
 * of nodes and edges made for a graph manager.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSGraphManager;

import java.util.ArrayList;
import java.util.List;

public class TSEGraph
{
	private final TSGraphManager ownerGraphManager;
	private final List<TSENode> nodes = new ArrayList<>();
	private final List<TSEEdge> edges = new ArrayList<>();

	public TSEGraph(TSGraphManager ownerGraphManager)
	{
		this.ownerGraphManager = ownerGraphManager;
	}

	public TSGraphManager getOwnerGraphManager()
	{
		return ownerGraphManager;
	}

	public TSENode addNode()
	{
		TSENode node = new TSENode();
		nodes.add(node);
		return node;
	}

	public TSEEdge addEdge(TSENode source, TSENode target)
	{
		TSEEdge edge = new TSEEdge(this, source, target);
		edges.add(edge);
		return edge;
	}

	/**
	 * Removes the node and every edge that starts or ends at it.
	 */
	public void remove(TSENode node)
	{
		nodes.remove(node);
		edges.removeIf(edge -> edge.getSourceNode() == node || edge.getTargetNode() == node);
	}

	public List<TSENode> nodes()
	{
		return new ArrayList<>(nodes);
	}

	public List<TSEEdge> edges()
	{
		return new ArrayList<>(edges);
	}
}
