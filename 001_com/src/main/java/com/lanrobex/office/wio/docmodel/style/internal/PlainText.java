/*
 * Defines the "Plain Text" paragraph style, whose span properties come from PlainTextChar and
 * therefore need the document in order to resolve a font id.
 */
package com.lanrobex.office.wio.docmodel.style.internal;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;

public class PlainText extends ParagraphStyle {
	private static final long serialVersionUID = 1L;

	/**
	 * doc is used only to build the span properties. links is set as the base id, and unlike
	 * Heading1, no next id is set.
	 */
	public PlainText(final int links,final IWordDocument doc) {
		setName("Plain Text");
		setUnhideWhenUsed(true);
		setUIPriority(99);
		setBaseID(links);
		setProperty(1207,BooleanProperty.TRUE);
		setSpanProps(PlainTextChar.createSpanProperties(doc));
		// Three paragraph property values, passed as given; Heading1 also sets property 204 to 0.
		ParagraphProperties para=new ParagraphProperties();
		para.setProperty(206, IntProperty.create(240));
		para.setProperty(205, IntProperty.create(0));
		para.setProperty(204, IntProperty.create(0));
		setParagraphProps(para);
	}

}
