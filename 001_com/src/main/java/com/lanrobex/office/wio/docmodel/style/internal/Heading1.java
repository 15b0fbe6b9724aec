/*
 * Defines the built-in "heading 1" paragraph style, which takes its span properties from
 * Heading1Char and adds two paragraph property values of its own.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;

public class Heading1 extends ParagraphStyle {
	private static final long serialVersionUID = 1L;

	/**
	 * The same links id becomes both the base and the next style id.
	 * Heading1Char.createSpanProperties builds a new SpanProperties on each call, so this style
	 * does not share the set held by a Heading1Char instance.
	 */
	public Heading1(final int links) {
		setName("heading 1");
		setProperty(1207,BooleanProperty.TRUE);
		setUIPriority(9);
		setBaseID(links);
		setNextID(links);
		setSpanProps(Heading1Char.createSpanProperties());
		ParagraphProperties paragraphProperties = new ParagraphProperties();
		paragraphProperties.setProperty(203,IntProperty.create(480));
		paragraphProperties.setProperty(204, IntProperty.create(0));
		setParagraphProps(paragraphProperties);
	}

}
