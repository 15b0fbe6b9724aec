/*
 * Mutable record of one line style whose three int fields start at -1, the value of LINE_NOT_SET.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.awt.Color;

public class LineProperties {

	static public final int LINE_NOT_SET = -1;
	static public final int NO_LINE = 0;
	static public final int HAS_LINE = 1;

	public Color color;
	public int hasLine = -1;
	public int lineDashStyle = -1;
	public int lineWidthEmu = -1;

	public LineProperties() {
	}

	/**
	 * The ints are copied, but the Color reference is shared with the original.
	 */
	public LineProperties copy() {
		LineProperties line = new LineProperties();
		line.hasLine = hasLine;
		line.lineDashStyle = lineDashStyle;
		line.lineWidthEmu = lineWidthEmu;
		line.color = color;
		return line;
	}

}
