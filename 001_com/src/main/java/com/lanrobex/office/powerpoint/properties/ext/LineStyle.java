package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The value sets of a line's style: line ends, caps, joins and stroke alignment.
 */
public class LineStyle {

	/**
	 * The shape drawn at a line's start or end.
	 */
	public enum EndType {
		NONE, TRIANGLE, STEALTH, DIAMOND, OVAL, ARROW
	}

	/** The width of a line end, as a multiple of the line's width. */
	public enum EndWidth {
		/**
		 * A Small end is 2 line widths wide, so a 3 px line gets a 6 px wide end.
		 */
		Small(2), Medium(3), Large(5);

		public final float scale;

		EndWidth(float scale) {
			this.scale = scale;
		}
	}

	/** The length of a line end, as a multiple of the line's width. */
	public enum EndLength {
		Small(2), Medium(3), Large(5);

		public final float scale;

		EndLength(float scale) {
			this.scale = scale;
		}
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
