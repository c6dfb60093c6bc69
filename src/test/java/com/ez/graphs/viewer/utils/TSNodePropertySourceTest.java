/*
 * Checks the rows of a node's property sheet: its attributes first, then Node name and is folder.
 */
package com.ez.graphs.viewer.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.junit.jupiter.api.Test;

class TSNodePropertySourceTest
{
	@Test
	void showsTheAttributesThenTheNodesNameAndFolderFlag()
	{
		TSENode node = new TSEGraph(new TSGraphManager()).addNode();
		node.setText("MOVE A");
		node.setAttribute("id", "S7");
		// The nodeName attribute is set to hidden, yet its row shows the node's text, MOVE A.
		node.setAttribute("nodeName", "hidden");
		TSNodePropertySource sheet = new TSNodePropertySource(node);

		List<String> shown = new ArrayList<>();
		for (IPropertyDescriptor descriptor : sheet.getPropertyDescriptors())
			shown.add(descriptor.getDisplayName() + "=" + sheet.getPropertyValue(descriptor.getId()));
		assertEquals(List.of("id=S7", "nodeName=MOVE A", "Node name=MOVE A", "is folder=false"), shown);
	}
}
