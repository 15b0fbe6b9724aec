/*
 * Defines the custom character style paired with Plain Text; its span properties name a font by
 * asking the document for its id, so they can only be built against a document.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;

public class PlainTextChar extends SpanStyle {
	private static final long serialVersionUID = 1L;

	public PlainTextChar(final int links, final IWordDocument doc) {
		setName("Plain Text Char");
		setBaseID(links);
		setCustomStyle(true);
		setUIPriority(99);
		setSpanProps(createSpanProperties(doc));
	}

	/**
	 * The font id is whatever doc.getFontId returns for "Courier New", and doc must not be null
	 * because it is dereferenced here. A new set is created on each call, so PlainText and this
	 * style each get their own.
	 */
	public static SpanProperties createSpanProperties(final IWordDocument doc) {
		SpanProperties spanProperties = new SpanProperties();
		spanProperties.setProperty(100,
				IntProperty.create(doc.getFontId("Courier New")));
		spanProperties
				.setProperty(107, IntProperty.create(21));
		return spanProperties;
	}
}
