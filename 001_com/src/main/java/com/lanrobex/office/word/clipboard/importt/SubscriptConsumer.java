/*
 * Imports a SubscriptSpan as IntProperty 2 under key 112, the same key SuperscriptConsumer fills
 * with 1, so the two cases differ only by value.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.SubscriptSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

final class SubscriptConsumer extends SimpleAndroidSpanConsumer {

	@Override
	protected int getPropertyName() {
		return 112;
	}

	protected Property getProperty(SubscriptSpan value, IWordDocument doc) {
		return IntProperty.create(2);
	}

	@Override
	protected Property getProperty(Object value, IWordDocument doc) {
		return getProperty((SubscriptSpan) value, doc);
	}
}
