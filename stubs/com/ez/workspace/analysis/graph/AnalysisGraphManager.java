/*
 * Stand-in for the workbench's analysis graph manager (the host program that loads this plug-in):
 * a drawing graph manager with the layout input tailor that GraphUtils adds constraints to.
 */
package com.ez.workspace.analysis.graph;

import com.tomsawyer.drawing.TSDGraphManager;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

public class AnalysisGraphManager extends TSDGraphManager
{
	public TSLayoutInputTailor inputTailor = new TSLayoutInputTailor(new TSEAllOptionsServiceInputData(this));
}
