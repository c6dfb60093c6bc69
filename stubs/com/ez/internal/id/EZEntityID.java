/*
 * Stand-in for the workbench's entity ID (the host program that loads this plug-in): ordered
 * segments, equal when the segments are equal.
 */
package com.ez.internal.id;

import java.util.ArrayList;
import java.util.List;

public class EZEntityID
{
	private final List<Object> segments = new ArrayList<>();

	public void addSegment(Object segment)
	{
		segments.add(segment);
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof EZEntityID && ((EZEntityID) other).segments.equals(segments);
	}

	@Override
	public int hashCode()
	{
		return segments.hashCode();
	}

	@Override
	public String toString()
	{
		return segments.toString();
	}
}
