package com.ez.graphs.flowchart.tsv;

import com.tomsawyer.graphicaldrawing.TSEConnector;

/**
 * A connector placed at the middle of one side of its node by its type: 1 and 106 on the left
 * (edge side 1), 2 and 107 on the right (side 2), 3 on the top (side 4) and 4 on the bottom
 * (side 8).
 */
public class EZConnector extends TSEConnector
{
	private int edgeSide;

	public void setType(int type)
	{
		switch (type)
		{
		case 1:
		case 106:
			edgeSide = 1;
			setPlace(-0.5, 0);
			break;

		case 2:
		case 107:
			edgeSide = 2;
			setPlace(0.5, 0);
			break;

		case 3:
			edgeSide = 4;
			setPlace(0, 0.5);
			break;

		case 4:
			edgeSide = 8;
			setPlace(0, -0.5);
			break;
		}
	}

	public int getEdgeSide()
	{
		return edgeSide;
	}
}
