/*
 * Defines the "Hyperlink" character style, whose span properties hold a fixed colour and an
 * integer value for property 106.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

public class Hyperlink extends SpanStyle {
	private static final long serialVersionUID = 1L;

	public Hyperlink(final int links) {
		setName("Hyperlink");
		setBaseID(links);
		setSpanProps(createSpanProperties());
	}

	/**
	 * Returns a new set on each call; the colour here is a plain ColorProperty, not a themed one
	 * as in Heading1Char.
	 */
	public static SpanProperties createSpanProperties() {
		SpanProperties spanProperties = new SpanProperties();
		spanProperties.setProperty(108, new ColorProperty(
				0xff0000ff));
		spanProperties.setProperty(106,
				IntProperty.create(1));
		return spanProperties;
	}
}
