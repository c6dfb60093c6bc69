/*
 * Builds small flow element trees, lays them out with FlowChartLayout.draw into a fresh
 * FlowchartGraphModel and checks the node centers, edges, connector sides and bend points that
 * result. The static helpers build elements, wrap them in a Program root and draw them, then find
 * nodes by exact text and edges by their end nodes. Y values go negative, so a later statement
 * sits lower.
 */
package com.ez.graphs.flowchart.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.graphs.flowchart.FlowchartGraphModel;
import com.ez.graphs.flowchart.tsv.EZConnector;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class FlowChartLayoutTest
{
	static FlowElement el(String type, String text, FlowElement... statements)
	{
		FlowElement element = new FlowElement(type, text);
		element.getStatements().addAll(List.of(statements));
		return element;
	}

	/**
	 * Changes the element in place and returns it so that calls can nest; the first test relies on
	 * this when it redraws p1 after adding FallThrough.
	 */
	static FlowElement prop(FlowElement element, String name, String value)
	{
		element.getProperties().setProperty(name, value);
		return element;
	}

	static FlowElement measured(FlowElement element, int width, int topPos, int childTop)
	{
		element.setWidth(width);
		element.setTopPos(topPos);
		element.setChildTop(childTop);
		return element;
	}

	/**
	 * The Program root draws no node of its own, as the six expected centers in the first test
	 * show, and the monitor is never cancelled.
	 */
	static FlowchartGraphModel draw(FlowElement... statements)
	{
		FlowchartGraphModel model = new FlowchartGraphModel(new AnalysisGraphManager());
		FlowChartLayout.draw(model, el("Program", "", statements), new NullProgressMonitor());
		return model;
	}

	/**
	 * Returns the first node, in creation order, whose text equals the given text exactly, and
	 * throws when there is none; with "" it finds an empty-text point such as an IF's join.
	 */
	static TSENode node(FlowchartGraphModel model, String text)
	{
		return model.getGraph().nodes().stream().filter(n -> n.getText().equals(text)).findFirst().orElseThrow();
	}

	static List<TSEEdge> edgesFrom(FlowchartGraphModel model, TSENode node)
	{
		return model.getGraph().edges().stream().filter(e -> e.getSourceNode() == node).collect(Collectors.toList());
	}

	static List<TSEEdge> edgesTo(FlowchartGraphModel model, TSENode node)
	{
		return model.getGraph().edges().stream().filter(e -> e.getTargetNode() == node).collect(Collectors.toList());
	}

	static TSEEdge edge(FlowchartGraphModel model, String source, String target)
	{
		return edgesFrom(model, node(model, source)).stream().filter(e -> e.getTargetNode().getText().equals(target)).findFirst().orElseThrow();
	}

	static List<String> links(FlowchartGraphModel model)
	{
		return model.getGraph().edges().stream().map(e -> e.getSourceNode().getText() + "->" + e.getTargetNode().getText()).collect(Collectors.toList());
	}

	/**
	 * A section carries only a Name, and a paragraph carries a Name and an id equal to it; the
	 * node texts in the links come from Name, not from the empty element text.
	 */
	static FlowElement section(FlowElement... paragraphs)
	{
		return prop(el("Section", "", paragraphs), "Name", "SEC");
	}

	static FlowElement paragraph(String name, FlowElement... statements)
	{
		return prop(prop(el("Paragraph", "", statements), "Name", name), "id", name);
	}

	@Test
	void sectionsAndParagraphsAreLaidOutDownwardAndLinkedInOrder()
	{
		FlowElement p1 = paragraph("P1", el("Statement", "A"), el("Mystery", "X"), el("Statement", "B"));
		FlowchartGraphModel model = draw(section(p1, paragraph("P2", el("Statement", "C"))));

		// Six centers, one for each drawn element, each lower than the last; the Mystery element X
		// adds no node and leaves no gap, so A links straight to B.
		assertEquals(List.of(-100.0, -200.0, -300.0, -420.0, -540.0, -640.0), model.getGraph().nodes().stream().map(TSENode::getCenterY).collect(Collectors.toList()));
		assertEquals(List.of("P1->A", "A->B", "SEC->P1", "P2->C", "B->P2"), links(model));
		assertFalse(model.getGraph().nodes().stream().anyMatch(n -> n.getText().equals("X")));

		// FallThrough 0 on P1 drops only the link from its last statement, B, into the next
		// paragraph.
		prop(p1, "FallThrough", "0");
		assertFalse(links(draw(section(p1, paragraph("P2", el("Statement", "C"))))).contains("B->P2"));
	}

	@Test
	void ifPutsThenLeftElseRightAndJoinsBelowTheLowerBranch()
	{
		FlowElement elseBranch = measured(el("Else", "", el("Statement", "E1")), 0, 0, 1);
		FlowchartGraphModel model = draw(measured(el("IfStatement", "IF X", el("Then", "", el("Statement", "T1"), el("Statement", "T2")), elseBranch), 0, 1, 0));

		assertEquals(-180, node(model, "T1").getCenterX());
		assertEquals(180, node(model, "E1").getCenterX());
		// The join is expected visible at y -420, below the two-statement THEN, and fed by T2
		// first and then by E1.
		TSENode join = node(model, "");
		assertEquals(-420, join.getCenterY());
		assertTrue(join.isVisible());
		assertEquals(List.of(node(model, "T2"), node(model, "E1")), edgesTo(model, join).stream().map(TSEEdge::getSourceNode).collect(Collectors.toList()));

		// The THEN edge leaves the IF's left side (1) and enters T1 from the top (4) after one
		// bend in T1's column; the ELSE edge leaves the right side (2).
		TSEEdge toThen = edge(model, "IF X", "T1");
		assertEquals(1, ((EZConnector) toThen.getSourceConnector()).getEdgeSide());
		assertEquals(4, ((EZConnector) toThen.getTargetConnector()).getEdgeSide());
		assertEquals(List.of(new TSConstPoint(-180, -100)), toThen.getBendPoints());
		TSEEdge toElse = edge(model, "IF X", "E1");
		assertEquals(2, ((EZConnector) toElse.getSourceConnector()).getEdgeSide());
		assertEquals(List.of(new TSConstPoint(180, -100)), toElse.getBendPoints());
		// The last THEN node runs down its own column to the join's height before it turns across.
		assertEquals(List.of(new TSConstPoint(-180, -420)), edge(model, "T2", "").getBendPoints());

		// With no ELSE, the IF links straight to the empty-text join.
		model = draw(measured(el("IfStatement", "IF X", el("Then", "", el("Statement", "T1"))), 0, 1, 0));
		assertTrue(links(model).contains("IF X->"));

		// A THEN that leaves through EXIT PERFORM keeps the join in the IF's column.
		model = draw(measured(el("IfStatement", "IF X", el("Then", "", el("ExitStatement", "EXIT PERFORM")), elseBranch), 0, 1, 0));
		assertEquals(0, edgesFrom(model, node(model, "E1")).get(0).getTargetNode().getCenterX());
	}

	@Test
	void loopsPutTheBodyRightAndRouteTheBackEdgeAtTheLoopsRightEdge()
	{
		// Both loop kinds are expected to draw alike: the body at x 180, an edge from the body to
		// a turn point, and from there a black back edge whose second and third bends lie at x 450
		// for this width-3 loop, the third at its target's height.
		for (String type : List.of("WhileState", "PerformVarTimesState"))
		{
			FlowchartGraphModel model = draw(measured(el(type, "LOOP", el("Mystery", "X"), el("Statement", "BODY")), 3, 0, 1));
			TSENode body = node(model, "BODY");
			assertEquals(180, body.getCenterX());
			TSENode turn = edgesFrom(model, body).get(0).getTargetNode();
			TSEEdge back = edgesFrom(model, turn).get(0);
			assertEquals(TSEColor.black, back.getAttributeValue("Color"));
			List<TSConstPoint> bends = back.getBendPoints();
			assertEquals(List.of(450.0, 450.0), List.of(bends.get(1).getX(), bends.get(2).getX()));
			assertEquals(back.getTargetNode().getCenterY(), bends.get(2).getY());
		}
	}

	@Test
	void ifWithExitPerformOnBothBranchesLeavesTheLoopWithoutBackEdge()
	{
		FlowElement exitIf = measured(el("IfStatement", "IF", el("Then", "", el("ExitStatement", "EXIT PERFORM")),
				measured(el("Else", "", el("ExitStatement", "EXIT PERFORM")), 0, 0, 1)), 0, 1, 0);
		FlowchartGraphModel model = draw(measured(el("WhileState", "LOOP", exitIf), 3, 0, 1));

		TSENode loop = node(model, "LOOP");
		// start feeds the loop, and end is the target of the loop's second outgoing edge. No back
		// edge may enter start, and end is reached from both EXIT PERFORMs and then from the loop.
		TSENode start = edgesTo(model, loop).get(0).getSourceNode();
		TSENode end = edgesFrom(model, loop).get(1).getTargetNode();
		assertTrue(edgesTo(model, start).isEmpty());
		assertEquals(List.of("EXIT PERFORM", "EXIT PERFORM", "LOOP"), edgesTo(model, end).stream().map(e -> e.getSourceNode().getText()).collect(Collectors.toList()));
	}

	@Test
	void evaluateChainsWhenCasesThroughNoMatchPointsAndJoinsAtTheEnd()
	{
		FlowElement when = measured(el("Case", "WHEN 1", el("Mystery", "X"), el("Statement", "S1")), 0, 0, 1);
		FlowElement other = measured(el("Case", "OTHER", el("Statement", "S2")), 3, 0, 0);
		FlowchartGraphModel model = draw(el("SwitchState", "EVALUATE A", when, other));

		// A WHEN that fails goes to a no-match point that leads on to OTHER, and OTHER's only edge
		// goes into its body S2.
		TSENode noMatch = edgesFrom(model, node(model, "WHEN 1")).get(0).getTargetNode();
		assertEquals("OTHER", edgesFrom(model, noMatch).get(0).getTargetNode().getText());
		assertEquals(List.of(node(model, "S2")), edgesFrom(model, node(model, "OTHER")).stream().map(TSEEdge::getTargetNode).collect(Collectors.toList()));

		// Each case body ends at its own end point, and both end points lead into one shared join.
		TSENode s1End = edgesFrom(model, node(model, "S1")).get(0).getTargetNode();
		TSENode s2End = edgesFrom(model, node(model, "S2")).get(0).getTargetNode();
		TSENode join = edgesFrom(model, s1End).get(0).getTargetNode();
		assertEquals(join, edgesFrom(model, s2End).get(0).getTargetNode());
		assertEquals(-180, node(model, "OTHER").getCenterX());
		assertEquals(-180, join.getCenterX());
	}

	@Test
	void goToEndingABranchIsLinkedToItsLabelDrawnBeforeOrAfter()
	{
		// Each GO TO names its label through the id in the paragraph_ref property; L-A is drawn
		// before its GO TO and L-B after it.
		FlowElement backward = measured(el("IfStatement", "IF X", el("Then", "", prop(el("FlowControlStatement", "GO TO L-A"), "flow_control_statement, paragraph_ref id", "L1"))), 2, 1, 0);
		FlowElement forward = measured(el("IfStatement", "IF Y", el("Then", "", prop(el("FlowControlStatement", "GO TO L-B"), "flow_control_statement, paragraph_ref id", "L2"))), 2, 1, 0);
		FlowchartGraphModel model = draw(paragraph("P", prop(el("LabelStatement", "L-A."), "id", "L1"), backward, forward,
				measured(prop(el("LabelStatement", "L-B."), "id", "L2"), 2, 0, 0)));

		// The first jump is routed at x -375 and the next at -377, 2 further left, so the two
		// lines stay apart.
		double route = -375;
		for (String[] jump : new String[][] { { "GO TO L-A", "L-A." }, { "GO TO L-B", "L-B." } })
		{
			TSEEdge edge = edge(model, jump[0], jump[1]);
			assertEquals(TSEColor.black, edge.getAttributeValue("Color"));
			assertEquals(3, edge.getAttributeValue("Edge_Style"));
			assertEquals(1, ((EZConnector) edge.getSourceConnector()).getEdgeSide());
			assertEquals(1, ((EZConnector) edge.getTargetConnector()).getEdgeSide());
			// Each jump is black, has style 3, leaves and enters on the left side (1), and bends
			// on its route line at the GO TO's height and at the label's height.
			assertEquals(List.of(new TSConstPoint(route, node(model, jump[0]).getCenterY()), new TSConstPoint(route, node(model, jump[1]).getCenterY())), edge.getBendPoints());
			route -= 2;
		}
	}

	@Test
	void fullTextWidensTheGapsAndGivesEachTextLineRoom()
	{
		// The preference store is one object for the whole process, so the flag is reset in
		// finally to keep it out of the other tests.
		PreferenceUtils.getPreferenceStore().setValue("showFlowchartAsText", true);
		try
		{
			FlowElement tall = el("Statement", "A");
			// Height 3 gives A three text lines; with text on, A is expected at -415 and the THEN
			// column moves out from -180 to -300.
			tall.setHeight(3);
			FlowchartGraphModel model = draw(paragraph("P", tall, measured(el("IfStatement", "IF X", el("Then", "", el("Statement", "T"))), 0, 1, 0)));
			assertEquals(-200, node(model, "P").getCenterY());
			assertEquals(-415, node(model, "A").getCenterY());
			assertEquals(-300, node(model, "T").getCenterX());
		}
		finally
		{
			PreferenceUtils.getPreferenceStore().setValue("showFlowchartAsText", false);
		}
	}

	@Test
	void secondDrawIsLaidOutAsIfItWereTheFirst()
	{
		FlowElement loop = measured(el("WhileState", "LOOP", measured(el("IfStatement", "IF", el("Then", "", el("ExitStatement", "EXIT PERFORM"))), 0, 1, 0)), 3, 0, 1);
		FlowElement when = measured(el("Case", "WHEN 1"), 0, 0, 1);
		for (int i = 0; i < 20; i++)
			when.getStatements().add(el("Statement", "S" + i));

		// Drawing the loop, then a larger EVALUATE, then the same loop again must give identical
		// centers, so no draw may shift the next.
		List<String> first = draw(loop).getGraph().nodes().stream().map(n -> n.getCenterX() + "," + n.getCenterY()).collect(Collectors.toList());
		draw(el("SwitchState", "EVALUATE A", when));
		assertEquals(first, draw(loop).getGraph().nodes().stream().map(n -> n.getCenterX() + "," + n.getCenterY()).collect(Collectors.toList()));
	}

	@Test
	void cancelledMonitorDrawsNothing()
	{
		NullProgressMonitor monitor = new NullProgressMonitor();
		monitor.setCanceled(true);
		FlowchartGraphModel model = new FlowchartGraphModel(new AnalysisGraphManager());
		// A monitor cancelled before the draw starts leaves the graph with no nodes.
		FlowChartLayout.draw(model, el("Program", "", paragraph("P", el("Statement", "A"))), monitor);
		assertTrue(model.getGraph().nodes().isEmpty());
	}
}
