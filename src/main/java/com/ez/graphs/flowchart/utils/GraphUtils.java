package com.ez.graphs.flowchart.utils;

import com.ez.graphs.flowchart.model.FlowElement;
import com.ez.graphs.flowchart.tsv.EZConnector;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.drawing.TSDGraphManager;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.graph.TSGraphObject;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.TSHierarchicalLayoutInputTailor;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers for flowchart layout: constraints for the layout engine, edge colour, style and
 * connectors, orthogonal rerouting, and node lookups by text.
 */
public class GraphUtils
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n© Copyright Acme Corp. 2003, 2022.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
	private static final Logger L = LoggerFactory.getLogger(GraphUtils.class);
	public static final String GO_TO_IDENTIFIER = "GO TO";
	/**
	 * Edge type codes for setType. Each code picks the edge colour and style and the connector
	 * types on both ends. Any other value gets the default.
	 */
	public final static int IF_THEN_BEGIN = 4;
	public final static int IF_THEN_END = 5;
	public final static int IF_ELSE_BEGIN = 6;
	public final static int IF_ELSE_END = 7;
	public final static int EMPTY_THEN = 8;
	public final static int EMPTY_ELSE = 9;
	public final static int FLOW_CONTROL = 10;
	public final static int WHILE = 11;
	public final static int GO_TO = 12;

	/**
	 * set the alignment Constraint to all nodes given as parameter
	 * @param graphManager
	 * @param nodes
	 * @param orientation
	 */
	public static void applyAlignmentConstraint(
			AnalysisGraphManager graphManager,
			List nodes,
			int orientation)
	{
		// The tailor comes from the manager's field and is bound to that same manager before the
		// constraint is added.
		TSLayoutInputTailor layoutInputTailor = graphManager.inputTailor;
		int priority = 0;
		int alignment = 0;
		layoutInputTailor.setGraphManager(graphManager);
		layoutInputTailor.addAlignmentConstraint(nodes, orientation, alignment, priority);
	}

	/**
	 * adds a separation constraint between the two given node groups
	 * 
	 * @param graphManager
	 * @param fromNodes
	 * @param toNodes
	 * @param directionTopToBottom
	 */
	public static void applySeparationConstraint(
			AnalysisGraphManager graphManager, 
			List fromNodes, 
			List toNodes, 
			int directionTopToBottom)
	{
		// Every separation uses a fixed gap of 55 and priority 0.
		int spacing = 55;
		TSLayoutInputTailor layoutInputTailor = graphManager.inputTailor;
		int priority = 0;
		layoutInputTailor.setGraphManager(graphManager);
		layoutInputTailor.addSeparationConstraint(fromNodes, toNodes, directionTopToBottom, spacing, priority);
	}

	/**
	 * applies the constraints between if node, then nodes, else nodes and end node
	 * 
	 * @param graphManager
	 * @param ifNode
	 * @param tResult
	 * @param eResult
	 * @param endNode
	 */
	public static void applyConstraints(
			AnalysisGraphManager graphManager, 
			TSENode ifNode,
			ArrayList<TSENode> tResult, 
			ArrayList<TSENode> eResult, 
			TSENode endNode)
	{
		List headNodes 	= new ArrayList();
		List branchNodes = new ArrayList();
		List tailNodes 	= new ArrayList();

		// if node is the first node of the head group
		headNodes.add(ifNode);
		// end node is the node of the tail group
		tailNodes.add(endNode);
		// A null list stands for an empty branch. When both are null, the if node is separated
		// directly from the end node.
		if (tResult == null && eResult == null)
		{
			// both branches are empty
			applySeparationConstraint(graphManager, headNodes, tailNodes, 3);
		}
		else
		{
			// all branch nodes are grouped 
			if (tResult != null)
			{
				branchNodes.addAll(tResult);
			}
			if (eResult != null)
			{
				branchNodes.addAll(eResult);
			}			
			applySeparationConstraint(graphManager, headNodes, branchNodes, 3);
			applySeparationConstraint(graphManager, branchNodes, tailNodes, 3);
		}

		// if node and end node are aligned (the end node is added to the head list)
		headNodes.add(endNode);
		// headNodes now holds both the if node and the end node. This call aligns them, and the
		// later separations use them as one group.
		applyAlignmentConstraint(graphManager, headNodes, 0);

		// Both lists must then be non-empty, because get(0) on an empty list throws
		// IndexOutOfBoundsException.
		if (tResult != null && eResult != null)
		{
			// the first nodes of both branches are aligned
			branchNodes.clear();
			branchNodes.add(tResult.get(0));
			branchNodes.add(eResult.get(0));
			applyAlignmentConstraint(graphManager, branchNodes, 1);
		}

		if (tResult != null)
		{
			// the then branch is separated from the if and end nodes
			branchNodes.clear();
			branchNodes.addAll(tResult);
			// The argument order is reversed compared with the else case, so the two branches are
			// placed on opposite sides of the if/end group.
			applySeparationConstraint(graphManager, branchNodes, headNodes, 0);
		}
		if (eResult != null)
		{
			// the if and end nodes are separated from the else branch
			branchNodes.clear();
			branchNodes.addAll(eResult);
			applySeparationConstraint(graphManager, headNodes, branchNodes, 0);
		}
	}

	/**
	 * Colour and style depend on the type. Every call then inserts two new connectors, one on each
	 * end node.
	 */
	public static void setType(TSEEdge edge, int type)
	{
		switch (type)
		{
		case FLOW_CONTROL:
			edge.setAttribute("Color", TSEColor.darkRed);
			break;

		case GO_TO:
			edge.setAttribute("Edge_Style", 3);
			edge.setAttribute("Color", TSEColor.black);
			break;

		default:
			edge.setAttribute("Color", TSEColor.black);
			break;
		}

		setConnectors(edge, type);
	}

	private static void setConnectors(
					TSEEdge edge, 
					int type)
	{
		int sConType = 4;
		int tConType = 3;

		switch (type)
		{
		// THEN types use connector type 106 and ELSE types use 107. BEGIN puts it on the source
		// end, END on the target end, and EMPTY on both ends.
		case IF_THEN_BEGIN:
			sConType = 106;
			tConType = 3;
			break;

		case IF_THEN_END:
			sConType = 4;
			tConType = 106;
			break;

		case IF_ELSE_BEGIN:
			sConType = 107;
			tConType = 3;
			break;

		case IF_ELSE_END:
			sConType = 4;
			tConType = 107;
			break;

		case EMPTY_THEN:
			sConType = 106;
			tConType = 106;
			break;

		case EMPTY_ELSE:
			sConType = 107;
			tConType = 107;
			break;

		case FLOW_CONTROL:
			sConType = 1;
			tConType = 1;
			break;

		case WHILE:
			sConType = 2;
			tConType = 2;
			break;

		case GO_TO:
			sConType = 1;
			tConType = 1;
			break;

		default:
			sConType = 4;
			tConType = 1;
			break;
		}

		// connector on the source node
		EZConnector sourceConnector = new EZConnector();
		sourceConnector.setType(sConType);
		// Both end nodes must be TSENode instances, or the cast throws ClassCastException.
		TSENode sNode = (TSENode) edge.getSourceNode();
		sNode.insert(sourceConnector);

		// connector on the target node
		EZConnector targetConnector = new EZConnector();
		targetConnector.setType(tConType);
		TSENode tNode = (TSENode) edge.getTargetNode();
		tNode.insert(targetConnector);

		edge.setSourceConnector(sourceConnector);
		edge.setTargetConnector(targetConnector);
	}

	/**
	 * sets the nodes points as a starting point and ending point for a new edge
	 * 
	 * @param edge
	 */
	public static void setOrthogonalPath(TSEEdge edge) {
		// With a limit of 0.0, the side-2 route passes through x = 0 and the side-1 route has no
		// horizontal offset.
		setOrthogonalPath(edge, 0.0D);
	}
	
	/**
	 * sets the nodes points as a starting point and ending point for a new edge and the limit as the middle point
	 * 
	 * @param edge
	 * @param limit
	 */
	public static void setOrthogonalPath(TSEEdge edge, double limit)
	{
		
		TSConstPoint sp = edge.getSourcePoint();
		TSConstPoint tp = edge.getTargetPoint();
		// The edge needs connectors already set, for example by setType. Otherwise getEdgeSide
		// below is called on null.
		EZConnector sc = (EZConnector) edge.getSourceConnector();
		EZConnector tc = (EZConnector) edge.getTargetConnector();
		
		// compute only for edges whose end points are not on the same line
		if (sp.getX() != tp.getX() && sp.getY() != tp.getY()) {
			
			// both connectors on edge side 2: route through the limit
			if (sc.getEdgeSide() == 2 && tc.getEdgeSide() == 2) {
				List<TSConstPoint> list = new ArrayList<>();
				list.add(new TSConstPoint(sp.getX(), sp.getY()));
				// Here limit is an absolute x. For example, source (100,20), target (300,80) and
				// limit 400 give the points (100,20), (400,20), (400,80).
				list.add(new TSConstPoint(limit, sp.getY()));
				list.add(new TSConstPoint(limit, tp.getY()));
				edge.reroute(list);

			// target connector on neither side 4 nor side 8
			} else if (tc.getEdgeSide() != 4 && tc.getEdgeSide() != 8) {
				
				// target connector on side 1 or side 2
				if (tc.getEdgeSide() == 1 || tc.getEdgeSide() == 2) {
					List<TSConstPoint> list = new ArrayList<>();
					// A single bend at (source x, target y): vertical first, then horizontal.
					list.add(new TSConstPoint(sp.getX(), tp.getY()));
					edge.reroute(list, true);
				}
				
			// target connector on side 4 or side 8
			} else {
				List<TSConstPoint> list = new ArrayList<>();
				// A single bend at (target x, source y): horizontal first, then vertical.
				list.add(new TSConstPoint(tp.getX(), sp.getY()));
				edge.reroute(list);
			} 

			// both connectors on edge side 1: route at the limit distance from the source
			if (sc.getEdgeSide() == 1 && tc.getEdgeSide() == 1) {
				// This runs after the branches above, so when both ends are on side 1 it replaces
				// the route set there.
				List<TSConstPoint> list = new ArrayList<>();
				// Here limit is an offset to the left of the source. For example, source x 100 and
				// limit 30 put the vertical segment at x 70.
				list.add(new TSConstPoint(sp.getX() - limit, sp.getY()));
				list.add(new TSConstPoint(sp.getX() - limit, tp.getY()));
				edge.reroute(list);
			}
		}
	}

	private static void setAttachmentOption(TSEEdge edge, int sourceSide, int targetSide)
	{
		TSEGraph eGraph = (TSEGraph) edge.getOwnerGraph();
		TSGraphManager gManager = eGraph.getOwnerGraphManager();
		TSEAllOptionsServiceInputData inputData = new TSEAllOptionsServiceInputData((TSDGraphManager )gManager);
		TSHierarchicalLayoutInputTailor hit = new TSHierarchicalLayoutInputTailor(inputData);
		hit.setGraph(eGraph);
		hit.setAsCurrentLayoutStyle();
		hit.setSourceAttachmentSide(edge, sourceSide);
		hit.setTargetAttachmentSide(edge, targetSide);
	}

	public static Optional<TSENode> findByText(ArrayList<TSENode> nodes, String text)
	{
		// Matches the trimmed node text, ignoring case. findAny may return any match, not
		// necessarily the first one.
		return nodes.stream().filter(node -> (text.equalsIgnoreCase(node.getText().trim()))).findAny();
	}

	public static List<TSENode> findAllByText(ArrayList<TSENode> nodes, String text)
	{
		return nodes.stream().filter(node -> (text.equalsIgnoreCase(node.getText().trim()))).collect(Collectors.toList());
	}

	public static Optional<TSENode> findGoToNode(ArrayList<TSENode> nodes)
	{
		// Unlike findByText, this is a case-sensitive prefix match on the trimmed text.
		return nodes.stream().filter(node -> (node.getText().trim().startsWith(GO_TO_IDENTIFIER))).findAny();
	}

	public static Optional<FlowElement> findGoToElement(List<FlowElement> cases)
	{
		return cases.stream().filter(elem -> (elem.getSourceInfo().getText().trim().startsWith(GO_TO_IDENTIFIER))).findAny();
	}
	
	public static List<TSENode> getVisibleNodes(List<TSENode> nodes)
	{
		return nodes.stream().filter(TSGraphObject::isVisible).collect(Collectors.toList());
	}
	
	public static List<TSENode> getEmptyNodes(ArrayList<TSENode> nodes)
	{
		// Only text that is exactly empty matches. Whitespace-only text is not trimmed, so it does
		// not count.
		return nodes.stream().filter(node -> (node.getText().isEmpty())).collect(Collectors.toList());
	}
	
	public static double getMinimHorizontalValue(List<TSENode> nodes)
	{
		// On an empty list, get() throws NoSuchElementException.
		return nodes.stream().map(pos -> pos.getCenterX()).min(Comparator.naturalOrder()).get();
	}
	
}
