package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The value sets of a text box.
 */
public class TextBoxStyle {

	/** Where the text sits in its box. */
	public enum TextBoxFlow {
		TOP_LEFT, TOP_CENTER, CENTER_LEFT, CENTER, BOTTOM_LEFT, BOTTOM_CENTER
	}

	public enum TextDirection {
		Horizontal, Vertical, Vertical270, WordArtVertical, EastAsianVertical, MongolianVerticl,
		WordArtVerticalRightToLeft
	}

	public enum TextOverflow {
		Overflow, Ellipsis, Clip
	}

	public enum TextAutoFit {
		/**
		 * NoFix leaves the text as it is, NormalScaleFix shrinks the text, and ShapeFix resizes
		 * the shape.
		 */
		NoFix, NormalScaleFix, ShapeFix
	}
}
