/*
 * Stand-in for the commercial graph library's colour, which no registry serves: the colours that
 * the flowchart's edges take.
 */
package com.tomsawyer.graphicaldrawing.awt;

public class TSEColor
{
	public static final TSEColor black = new TSEColor(0, 0, 0);
	public static final TSEColor darkRed = new TSEColor(139, 0, 0);

	private final int red;
	private final int green;
	private final int blue;

	public TSEColor(int red, int green, int blue)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	@Override
	public String toString()
	{
		return String.format("#%02x%02x%02x", red, green, blue); //$NON-NLS-1$
	}
}
