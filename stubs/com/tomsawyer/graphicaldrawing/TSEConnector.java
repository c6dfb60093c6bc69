/*
 * Stand-in for the commercial graph library's connector, which no registry serves: a point on its
 * owner node's border, given as fractions of the node's size from its centre, so that it follows
 * the node.
 */
package com.tomsawyer.graphicaldrawing;

public class TSEConnector
{
	private TSENode owner;
	private double xFraction;
	private double yFraction;

	public TSENode getOwner()
	{
		return owner;
	}

	void setOwner(TSENode owner)
	{
		this.owner = owner;
	}

	/**
	 * @param xFraction -0.5 on the left side, 0.5 on the right
	 * @param yFraction -0.5 on the bottom, 0.5 on the top
	 */
	protected void setPlace(double xFraction, double yFraction)
	{
		this.xFraction = xFraction;
		this.yFraction = yFraction;
	}

	public double getCenterX()
	{
		return owner.getCenterX() + xFraction * owner.getWidth();
	}

	public double getCenterY()
	{
		return owner.getCenterY() + yFraction * owner.getHeight();
	}
}
