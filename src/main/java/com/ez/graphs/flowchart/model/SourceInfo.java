package com.ez.graphs.flowchart.model;

/**
 * The source text of a flow element.
 */
public class SourceInfo
{
	public String text;

	public SourceInfo(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
}
