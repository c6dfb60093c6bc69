/*
 * Stand-in for the commercial graph library's node, which no registry serves: text, a centre and
 * a size. Y grows upward, so the bottom is below the centre.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSGraphObject;

public class TSENode extends TSGraphObject
{
	private String text = ""; //$NON-NLS-1$
	private double centerX;
	private double centerY;
	private double width = 120;
	private double height = 40;

	TSENode()
	{
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getName()
	{
		return text;
	}

	public double getCenterX()
	{
		return centerX;
	}

	public void setCenterX(double centerX)
	{
		this.centerX = centerX;
	}

	public double getCenterY()
	{
		return centerY;
	}

	public void setCenterY(double centerY)
	{
		this.centerY = centerY;
	}

	public double getWidth()
	{
		return width;
	}

	public double getHeight()
	{
		return height;
	}

	public void setSize(double width, double height)
	{
		this.width = width;
		this.height = height;
	}

	public double getBottom()
	{
		return centerY - height / 2;
	}

	/**
	 * The stand-in has no nested graphs, so no node is a folder.
	 */
	public boolean isFolderNode()
	{
		return false;
	}

	public void insert(TSEConnector connector)
	{
		connector.setOwner(this);
	}
}
