/*
 * Plain mutable record of one fill: type, colors, gradient stops and angle, and fill-to offsets;
 * copy() gives a partly independent duplicate.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.awt.Color;

import java.util.Vector;

public class FillProperties {

	/**
	 * Same -1 that DrawMLTheme puts in fillType for a missing fill; a new FillProperties starts
	 * with fillType 0.
	 */
	public static final int NO_FILL = -1;

	public Color backColor;
	public Color foreColor;
	public int fillType;
	public boolean rotateWithShape;
	public Vector<Color> gradientColors = new Vector<Color>();
	public Vector<Integer> gradientPositions = new Vector<Integer>();
	public int gradientAngle;
	public int fillToTop;
	public int fillToLeft;
	public int fillToBottom;
	public int fillToRight;

	public FillProperties() {
	}

	/**
	 * Scalar fields are copied, but both gradient vectors and the Color references are shared, so
	 * adding a stop to the copy also changes the original.
	 */
	public FillProperties copy() {
		FillProperties fill = new FillProperties();
		fill.fillType = fillType;
		fill.foreColor = foreColor;
		fill.backColor = backColor;
		fill.rotateWithShape = rotateWithShape;
		fill.gradientColors = gradientColors;
		fill.gradientPositions = gradientPositions;
		fill.gradientAngle = gradientAngle;
		fill.fillToTop = fillToTop;
		fill.fillToLeft = fillToLeft;
		fill.fillToBottom = fillToBottom;
		fill.fillToRight = fillToRight;
		return fill;
	}
}
