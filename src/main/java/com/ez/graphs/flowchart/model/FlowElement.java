package com.ez.graphs.flowchart.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * One element of a program's flow, as the workbench hands it to the layout: its type, source
 * text, properties, children and the measures that the workbench computed for it (in columns and
 * text lines).
 */
public class FlowElement
{
	private final String type;
	private final SourceInfo sourceInfo;
	private final Properties properties = new Properties();
	private final List<FlowElement> statements = new ArrayList<>();
	private int width;
	private int topPos;
	private int childTop;
	private int height;

	public FlowElement(String type, String text)
	{
		this.type = type;
		this.sourceInfo = new SourceInfo(text);
	}

	public String getType()
	{
		return type;
	}

	public SourceInfo getSourceInfo()
	{
		return sourceInfo;
	}

	public Properties getProperties()
	{
		return properties;
	}

	public List<FlowElement> getStatements()
	{
		return statements;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getTopPos()
	{
		return topPos;
	}

	public void setTopPos(int topPos)
	{
		this.topPos = topPos;
	}

	public int getChildTop()
	{
		return childTop;
	}

	public void setChildTop(int childTop)
	{
		this.childTop = childTop;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}
}
