/*
 * Imports a StyleSpan by testing its style bits: the bold bit sets key 105 and the italic bit sets
 * key 104 to BooleanProperty.TRUE, a bold italic style sets both, and a plain style sets nothing.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;

final class StyleConsumer implements IAndroidSpanConsumer {

	public void setInto(Object androidSpan, HashMapElementProperties props, IWordDocument doc) {
		int style = ((StyleSpan)androidSpan).getStyle();
		if ((style & Typeface.BOLD) != 0) {
			props.setProperty(105, BooleanProperty.TRUE);
		}
		if ((style & Typeface.ITALIC) != 0) {
			props.setProperty(104, BooleanProperty.TRUE);
		}
		// Bold italic results in merged bold italic styles
	}
}
