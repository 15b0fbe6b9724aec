package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.awt.Color;
import com.lanrobex.office.util.optionalProperties.OptionalBool;

/**
 * Character properties of a DrawingML text run. Unset values are null, or -1 for the numbers.
 */
public class CharProperties implements Cloneable {

	public int fontSize = -1;
	public OptionalBool bold;
	public OptionalBool italic;
	public OptionalBool underline;
	public int strike = -1;
	/**
	 * baseline has no -1 marker, so an unset value reads as 0.
	 */
	public int baseline;
	public Color textColor;
	public Color highlightColor;
	public String fontTypeface;
	public String fontFamily;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy: the Color and OptionalBool references are shared with the original.
		return super.clone();
	}
}
