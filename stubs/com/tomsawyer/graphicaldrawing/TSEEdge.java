/*
 * Stand-in for the commercial graph library's edge, which no registry serves: its end nodes, the
 * connectors it is attached to and its bend points.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSGraphObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an edge's end nodes, optional connectors and bend points; an end point is its connector's
 * centre when one is set, else its node's centre, and reroute stores a copy of the points.
 */
public class TSEEdge extends TSGraphObject
{
	private final TSEGraph ownerGraph;
	private final TSENode sourceNode;
	private final TSENode targetNode;
	private TSEConnector sourceConnector;
	private TSEConnector targetConnector;
	private List<TSConstPoint> bendPoints = new ArrayList<>();

	TSEEdge(TSEGraph ownerGraph, TSENode sourceNode, TSENode targetNode)
	{
		this.ownerGraph = ownerGraph;
		this.sourceNode = sourceNode;
		this.targetNode = targetNode;
	}

	public TSEGraph getOwnerGraph()
	{
		return ownerGraph;
	}

	public TSENode getSourceNode()
	{
		return sourceNode;
	}

	public TSENode getTargetNode()
	{
		return targetNode;
	}

	public TSEConnector getSourceConnector()
	{
		return sourceConnector;
	}

	public void setSourceConnector(TSEConnector sourceConnector)
	{
		this.sourceConnector = sourceConnector;
	}

	public TSEConnector getTargetConnector()
	{
		return targetConnector;
	}

	public void setTargetConnector(TSEConnector targetConnector)
	{
		this.targetConnector = targetConnector;
	}

	public TSConstPoint getSourcePoint()
	{
		return endPoint(sourceConnector, sourceNode);
	}

	public TSConstPoint getTargetPoint()
	{
		return endPoint(targetConnector, targetNode);
	}

	private static TSConstPoint endPoint(TSEConnector connector, TSENode node)
	{
		if (connector != null)
			return new TSConstPoint(connector.getCenterX(), connector.getCenterY());
		return new TSConstPoint(node.getCenterX(), node.getCenterY());
	}

	public void reroute(List<TSConstPoint> points)
	{
		bendPoints = new ArrayList<>(points);
	}

	/**
	 * @param redraw whether a view should be redrawn; the stand-in draws nothing
	 */
	public void reroute(List<TSConstPoint> points, boolean redraw)
	{
		reroute(points);
	}

	public List<TSConstPoint> getBendPoints()
	{
		return new ArrayList<>(bendPoints);
	}
}
