/*
 * Exposes a graph node's attributes, text and folder flag to the Eclipse Properties view as
 * read-only entries, with descriptor ids matching the keys that getPropertyValue resolves.
 */
package com.ez.graphs.viewer.utils;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class TSNodePropertySource implements IPropertySource {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private TSENode node;

	public TSNodePropertySource(TSENode node) {
		this.node = node;
	}

	public Object getEditableValue() {
		return null;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		List<IPropertyDescriptor> desc = new ArrayList<IPropertyDescriptor>();
		// Each attribute name serves as both descriptor id and display label, and the two fixed
		// entries are appended after them.
		for (String attributeName : node.getAttributeNames()) {
			desc.add(new PropertyDescriptor(attributeName, attributeName));
		}
		desc.add(new PropertyDescriptor("nodeName", "Node name"));
		desc.add(new PropertyDescriptor("isFolder", "is folder"));
		return desc.toArray(new IPropertyDescriptor[] {});
	}

	public Object getPropertyValue(Object id) {
		// The fixed ids are checked first, so an attribute named "nodeName" or "isFolder" shows
		// the node text or folder flag instead.
		if (id.equals("nodeName")) {
			return node.getText();
		} else if (id.equals("isFolder")) {
			return Boolean.valueOf(node.isFolderNode());
		}
		// Every other id is cast to String and looked up as a node attribute.
		return node.getAttributeValue((String) id);
	}

	/**
	 * Nothing is editable, so no property counts as set and reset and set do nothing.
	 */
	public boolean isPropertySet(Object id) {
		return false;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
	}
}
