/*
 * Stand-in for the workbench (the host program that loads this plug-in), doing its part and no
 * more: it hands the layout a small COBOL program flow, shows a node's property sheet and asks
 * the job flow analysis for its answers. It lies in com.ez.graphs so that, like the workbench, it
 * can call the analysis's protected methods through MainframeGraphAnalysis.
 */
package com.ez.graphs;

import com.ez.graphs.flowchart.FlowchartGraphModel;
import com.ez.graphs.flowchart.model.FlowChartLayout;
import com.ez.graphs.flowchart.model.FlowElement;
import com.ez.graphs.jobflow.JobFlowGraphAnalysis;
import com.ez.graphs.viewer.utils.TSNodePropertySource;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.List;
import java.util.Objects;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class Example
{
	public static void main(String[] args)
	{
		FlowchartGraphModel model = new FlowchartGraphModel(new AnalysisGraphManager());
		FlowChartLayout.draw(model, program(), new NullProgressMonitor());

		System.out.println("Nodes:"); //$NON-NLS-1$
		for (TSENode node : model.getGraph().nodes())
			System.out.printf("  %-22s (%7.1f, %7.1f)%s%n", '"' + node.getText() + '"', node.getCenterX(), node.getCenterY(), //$NON-NLS-1$
					node.isVisible() ? "" : " hidden"); //$NON-NLS-1$ //$NON-NLS-2$
		System.out.println("Edges:"); //$NON-NLS-1$
		for (TSEEdge edge : model.getGraph().edges())
			System.out.printf("  \"%s\" -> \"%s\" %s bends %s%n", edge.getSourceNode().getText(), edge.getTargetNode().getText(), //$NON-NLS-1$
					Objects.toString(edge.getAttributeValue("Color"), "plain"), edge.getBendPoints()); //$NON-NLS-1$ //$NON-NLS-2$

		TSENode paragraph = model.getGraph().nodes().get(1);
		TSNodePropertySource sheet = new TSNodePropertySource(paragraph);
		System.out.println("Property sheet of \"" + paragraph.getText() + "\":"); //$NON-NLS-1$ //$NON-NLS-2$
		for (IPropertyDescriptor descriptor : sheet.getPropertyDescriptors())
			System.out.println("  " + descriptor.getDisplayName() + " = " + sheet.getPropertyValue(descriptor.getId())); //$NON-NLS-1$ //$NON-NLS-2$

		MainframeGraphAnalysis analysis = new JobFlowGraphAnalysis();
		analysis.setContextListValue("input_list", List.of(new EZSourceProjectInputType("PAYROLL"))); //$NON-NLS-1$ //$NON-NLS-2$
		EZEntityID id = analysis.makeID();
		System.out.println("Analysis: " + analysis.getLabelType() + ", type " + analysis.getAnalysisType() + ", ID " + id); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		System.out.println("  job " + analysis.getJob(id).getClass().getName() + ", filter " //$NON-NLS-1$ //$NON-NLS-2$
				+ analysis.getInputsFilter().getClass().getName());
	}

	/**
	 * A section of two paragraphs: an IF with THEN and ELSE, a PERFORM UNTIL left by EXIT PERFORM,
	 * an EVALUATE with WHEN and WHEN OTHER, and a GO TO to a label drawn after it.
	 */
	private static FlowElement program()
	{
		FlowElement ifElse = element("IfStatement", "IF A > 0", //$NON-NLS-1$ //$NON-NLS-2$
				element("Then", "", element("Statement", "DISPLAY A")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				element("Else", "", element("Statement", "DISPLAY B"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		ifElse.setTopPos(1);
		ifElse.getStatements().get(1).setChildTop(1);

		FlowElement exitIf = element("IfStatement", "IF", //$NON-NLS-1$ //$NON-NLS-2$
				element("Then", "", element("ExitStatement", FlowChartLayout.EXIT_PERFORM))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		exitIf.setTopPos(1);
		FlowElement loop = element("WhileState", "PERFORM UNTIL A > 9", element("Statement", "ADD 1 TO A"), exitIf); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		loop.setChildTop(1);
		loop.setWidth(3);

		FlowElement when = element("Case", "WHEN 1", element("Statement", "DISPLAY ONE")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		when.setChildTop(1);
		FlowElement other = element("Case", "OTHER", element("Statement", "DISPLAY OTHER")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		other.setWidth(3);
		FlowElement evaluate = element("SwitchState", "EVALUATE A", when, other); //$NON-NLS-1$ //$NON-NLS-2$

		FlowElement goTo = element("FlowControlStatement", "GO TO DONE-LABEL"); //$NON-NLS-1$ //$NON-NLS-2$
		goTo.getProperties().setProperty("flow_control_statement, paragraph_ref id", "L1"); //$NON-NLS-1$ //$NON-NLS-2$
		FlowElement ifGoTo = element("IfStatement", "IF B = 0", element("Then", "", goTo)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		ifGoTo.setTopPos(1);
		ifGoTo.setWidth(2);
		FlowElement label = element("LabelStatement", "DONE-LABEL."); //$NON-NLS-1$ //$NON-NLS-2$
		label.getProperties().setProperty("id", "L1"); //$NON-NLS-1$ //$NON-NLS-2$

		return element("Program", "", //$NON-NLS-1$ //$NON-NLS-2$
				named(element("Section", "", //$NON-NLS-1$ //$NON-NLS-2$
						named(element("Paragraph", "", element("Statement", "MOVE 1 TO A"), ifElse, loop), "MAIN-PARA", "P1"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
						named(element("Paragraph", "", evaluate, ifGoTo, label, element("Statement", "STOP RUN")), "END-PARA", "P2")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
						"MAIN-SECTION", "S1")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static FlowElement element(String type, String text, FlowElement... statements)
	{
		FlowElement element = new FlowElement(type, text);
		element.getStatements().addAll(List.of(statements));
		return element;
	}

	private static FlowElement named(FlowElement element, String name, String id)
	{
		element.getProperties().setProperty("Name", name); //$NON-NLS-1$
		element.getProperties().setProperty("id", id); //$NON-NLS-1$
		return element;
	}
}
