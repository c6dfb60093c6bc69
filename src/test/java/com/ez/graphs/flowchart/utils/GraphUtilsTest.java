/*
 * Checks GraphUtils on hand-made nodes: the layout constraints that applyConstraints records for
 * an IF, and the node lookups by text, visibility and position. Nodes are added to one shared
 * graph with their text and center X, and constraints are read back in the order they were added.
 */
package com.ez.graphs.flowchart.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ez.graphs.flowchart.model.FlowElement;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.service.layout.TSLayoutInputTailor.AlignmentConstraint;
import com.tomsawyer.service.layout.TSLayoutInputTailor.SeparationConstraint;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class GraphUtilsTest
{
	private final TSEGraph graph = new TSEGraph(new AnalysisGraphManager());

	private TSENode node(String text, double x)
	{
		TSENode node = graph.addNode();
		node.setText(text);
		node.setCenterX(x);
		return node;
	}

	private static List<Object> constraints(TSENode ifNode, ArrayList<TSENode> tResult, ArrayList<TSENode> eResult, TSENode endNode)
	{
		// Each call gets its own manager, so the list holds only that call's constraints.
		AnalysisGraphManager manager = new AnalysisGraphManager();
		GraphUtils.applyConstraints(manager, ifNode, tResult, eResult, endNode);
		return manager.inputTailor.getInputData().getConstraints();
	}

	@Test
	void applyConstraintsSeparatesAndAlignsTheIfItsBranchesAndItsEnd()
	{
		TSENode ifNode = node("IF", 0), t1 = node("T1", 0), t2 = node("T2", 0), e1 = node("E1", 0), end = node("", 0);
		ArrayList<TSENode> then = new ArrayList<>(List.of(t1, t2));
		ArrayList<TSENode> otherwise = new ArrayList<>(List.of(e1));

		// With both branches: the IF is separated from every branch node, and those from the end.
		// The IF aligns with the end, and the first THEN node aligns with the first ELSE node.
		// Then the THEN nodes are separated from the IF and end, and those from the ELSE node.
		assertEquals(List.of(new SeparationConstraint(List.of(ifNode), List.of(t1, t2, e1), 3, 55, 0),
				new SeparationConstraint(List.of(t1, t2, e1), List.of(end), 3, 55, 0),
				new AlignmentConstraint(List.of(ifNode, end), 0, 0, 0),
				new AlignmentConstraint(List.of(t1, e1), 1, 0, 0),
				new SeparationConstraint(List.of(t1, t2), List.of(ifNode, end), 0, 55, 0),
				new SeparationConstraint(List.of(ifNode, end), List.of(e1), 0, 55, 0)), constraints(ifNode, then, otherwise, end));
		// A null ELSE list drops each constraint that names ELSE nodes; with both lists null, only
		// the IF-to-end separation and the alignment remain.
		assertEquals(List.of(new SeparationConstraint(List.of(ifNode), List.of(t1, t2), 3, 55, 0),
				new SeparationConstraint(List.of(t1, t2), List.of(end), 3, 55, 0),
				new AlignmentConstraint(List.of(ifNode, end), 0, 0, 0),
				new SeparationConstraint(List.of(t1, t2), List.of(ifNode, end), 0, 55, 0)), constraints(ifNode, then, null, end));
		assertEquals(List.of(new SeparationConstraint(List.of(ifNode), List.of(end), 3, 55, 0),
				new AlignmentConstraint(List.of(ifNode, end), 0, 0, 0)), constraints(ifNode, null, null, end));
	}

	@Test
	void nodeLookupsTrimTextAndMatchCaseAsEachRuleSays()
	{
		TSENode move = node(" move a ", 40), exit = node("EXIT PERFORM", -20), exitLower = node(" exit perform", 10);
		TSENode goTo = node(" GO TO P1", 30), goToLower = node("go to p2", 50), empty = node("", 0), blank = node("  ", 5);
		ArrayList<TSENode> nodes = new ArrayList<>(List.of(move, exit, exitLower, goToLower, goTo, empty, blank));

		// findByText trims and ignores case but needs the whole text: " move a " matches MOVE A,
		// and MOVE matches nothing.
		assertEquals(move, GraphUtils.findByText(nodes, "MOVE A").orElseThrow());
		assertFalse(GraphUtils.findByText(nodes, "MOVE").isPresent());
		// findAllByText keeps the list's order.
		assertEquals(List.of(exit, exitLower), GraphUtils.findAllByText(nodes, "Exit Perform"));
		// The GO TO lookups trim but match case: " GO TO P1" is found even though "go to p2" comes
		// before it.
		assertEquals(goTo, GraphUtils.findGoToNode(nodes).orElseThrow());
		assertEquals("GO TO X", GraphUtils.findGoToElement(List.of(new FlowElement("Statement", "go to y"), new FlowElement("Statement", " GO TO X"))).orElseThrow().getSourceInfo().getText().trim());
		// Only a truly empty text counts; the two-space text is not trimmed here.
		assertEquals(List.of(empty), GraphUtils.getEmptyNodes(nodes));
		move.setVisible(false);
		assertEquals(List.of(exit, exitLower), GraphUtils.getVisibleNodes(List.of(move, exit, exitLower)));
		assertEquals(-20, GraphUtils.getMinimHorizontalValue(nodes));
	}
}
