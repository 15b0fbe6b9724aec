/*
 * Imports a SuperscriptSpan as IntProperty 1 under key 112, the same key SubscriptConsumer fills
 * with 2, so the two cases differ only by value.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.SuperscriptSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

final class SuperscriptConsumer extends SimpleAndroidSpanConsumer {

	@Override
	protected int getPropertyName() {
		return 112;
	}

	protected Property getProperty(SuperscriptSpan value, IWordDocument doc) {
		return IntProperty.create(1);
	}

	@Override
	protected Property getProperty(Object value, IWordDocument doc) {
		return getProperty((SuperscriptSpan) value, doc);
	}
}
