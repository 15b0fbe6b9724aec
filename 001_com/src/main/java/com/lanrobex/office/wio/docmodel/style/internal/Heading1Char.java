/*
 * Defines the custom character style paired with heading 1, and exposes its span property set
 * through a factory method that Heading1 also calls.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.ThemedColorProperty;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

public class Heading1Char extends SpanStyle {
	private static final long serialVersionUID = 1L;

	/**
	 * links is used only as the base id; unlike Heading1, no next id is set.
	 */
	public Heading1Char(final int links) {
		setName("Heading 1 Char");
		setBaseID(links);
		setCustomStyle(true);
		setUIPriority(9);
		setSpanProps(createSpanProperties());
	}

	/**
	 * Builds a new set on each call, so every caller owns its copy. Property 108 receives a themed
	 * colour built from an int value, the theme name "accent1" and two further ints, all passed as
	 * given.
	 */
	public static SpanProperties createSpanProperties() {
		SpanProperties spanProperties = new SpanProperties();
		spanProperties.setProperty(105, BooleanProperty.TRUE);
		spanProperties.setProperty(108,
				new ThemedColorProperty(-13213807,
						"accent1", 191, 0));
		spanProperties.setProperty(107,
				IntProperty.create(28));
		return spanProperties;
	}

}
