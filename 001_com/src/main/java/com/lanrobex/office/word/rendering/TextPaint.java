package com.lanrobex.office.word.rendering;

/**
 * The paint a Word page draws its text with: an Android text paint that also carries the display
 * mode's colour (used for all text instead of the spans' own when useGlobalColor is set), and the
 * span's raw size for super- and subscripts and small caps, whose metrics use the original size.
 */
public class TextPaint extends android.text.TextPaint {

	/**
	 * When set, globalTextColor replaces the spans' own colours for all text.
	 */
	public boolean useGlobalColor;
	public int globalTextColor;
	/**
	 * When set, metrics use rawTextSize instead of the reduced script size.
	 */
	public boolean useOriginalSize;
	public int rawTextSize;

	public TextPaint() {
		super();
	}
}
