package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The value sets of a line's style: line ends, caps, joins and stroke alignment.
 */
public class LineStyle {

	public enum EndType {
		NONE, TRIANGLE, STEALTH, DIAMOND, OVAL, ARROW
	}

	public enum EndWidth {
		Small, Medium, Large
	}

	public enum EndLength {
		Small, Medium, Large
	}

	public enum LineCap {
		Round, Square, Flat
	}

	public enum LineJoin {
		Round, Bevel, Miter
	}

	public enum LineStrokeAlignment {
		CENTER, INSET
	}
}
