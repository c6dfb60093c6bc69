/*
 * Stand-in for the commercial graph library's layout input data, which no registry serves: it
 * holds the options and constraints that a layout would read. The stand-in lays nothing out.
 */
package com.tomsawyer.interactive.service;

import com.tomsawyer.drawing.TSDGraphManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSEAllOptionsServiceInputData
{
	private final TSDGraphManager graphManager;
	private final Map<Object, Map<String, Object>> options = new HashMap<>();
	private final List<Object> constraints = new ArrayList<>();

	public TSEAllOptionsServiceInputData(TSDGraphManager graphManager)
	{
		this.graphManager = graphManager;
	}

	public void setOption(Object owner, String name, Object value)
	{
		options.computeIfAbsent(owner, key -> new HashMap<>()).put(name, value);
	}

	public void addConstraint(Object constraint)
	{
		constraints.add(constraint);
	}

	public List<Object> getConstraints()
	{
		return new ArrayList<>(constraints);
	}
}
