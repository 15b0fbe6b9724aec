/*
 * Holds a parsed color value; the no-argument constructor marks the value as default with no
 * color, and the other wraps the given color.
 */
package com.lanrobex.office.wio.convert.docx.ooxml.values;

import com.lanrobex.office.OOXML.values.OOXMLValue;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;

public class DocxColorValue extends OOXMLValue {
	protected ColorProperty _color;

	public DocxColorValue() {
		this.setDefault(true);
	}

	public DocxColorValue(ColorProperty color) {
		this._color = color;
		this.setDefault(false);
	}

	public ColorProperty GetValue() {
		return (_color);
	}
}
