/*
 * Imports any StrikethroughSpan as IntProperty 1 under key 114; the span carries no value, so
 * nothing is read from it beyond the cast.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.StrikethroughSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

final class StrikethroughConsumer extends SimpleAndroidSpanConsumer {

	@Override
	protected int getPropertyName() {
		return 114;
	}

	protected Property getProperty(StrikethroughSpan value, IWordDocument doc) {
		return IntProperty.create(1);
	}

	@Override
	protected Property getProperty(Object value, IWordDocument doc) {
		return getProperty((StrikethroughSpan) value, doc);
	}
}
