package com.ez.graphs.flowchart.model;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Draws one kind of flow element at the given position and answers the nodes that its caller
 * links to and aligns with.
 */
public interface XDrawHandler
{
	ArrayList<TSENode> draw(FlowElement element, double x, double y, IProgressMonitor pmonitor);
}
