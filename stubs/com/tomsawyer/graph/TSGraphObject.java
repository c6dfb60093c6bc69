/*
 * Stand-in for the commercial graph library's graph object, which no registry serves: a visible
 * flag and named attributes kept in the order they were set.
 */
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TSGraphObject
{
	private boolean visible = true;
	private final Map<String, Object> attributes = new LinkedHashMap<>();

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public void setAttribute(String name, Object value)
	{
		attributes.put(name, value);
	}

	public Object getAttributeValue(String name)
	{
		return attributes.get(name);
	}

	public boolean hasAttribute(String name)
	{
		return attributes.containsKey(name);
	}

	public List<String> getAttributeNames()
	{
		return new ArrayList<>(attributes.keySet());
	}
}
