/*
 * Stand-in for the commercial graph library's immutable point, which no registry serves.
 */
package com.tomsawyer.drawing.geometry.shared;

public class TSConstPoint
{
	private final double x;
	private final double y;

	public TSConstPoint(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof TSConstPoint && ((TSConstPoint) other).x == x && ((TSConstPoint) other).y == y;
	}

	@Override
	public int hashCode()
	{
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
