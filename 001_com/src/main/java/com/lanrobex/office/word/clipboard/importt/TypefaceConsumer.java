/*
 * Imports a TypefaceSpan by registering with the word document a font whose property 1700 holds
 * the span's family name, then storing the int that addFont returns as an IntProperty under key
 * 100.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.TypefaceSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.FontProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

final class TypefaceConsumer extends SimpleAndroidSpanConsumer {

	@Override
	protected int getPropertyName() {
		return 100;
	}

	protected Property getProperty(TypefaceSpan value, IWordDocument doc) {
		FontProperties props = new FontProperties();
		props.setProperty(1700, new StringProperty(value.getFamily()));
		return IntProperty.create(doc.addFont(props));
	}

	@Override
	protected Property getProperty(Object value, IWordDocument doc) {
		return getProperty((TypefaceSpan) value, doc);
	}
}
