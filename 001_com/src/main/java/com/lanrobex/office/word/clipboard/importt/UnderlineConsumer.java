/*
 * Imports any UnderlineSpan as IntProperty 1 under key 106; on export, UnderlineGenerator turns
 * any nonzero value of that key back into an UnderlineSpan.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.UnderlineSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

final class UnderlineConsumer extends SimpleAndroidSpanConsumer {

	@Override
	protected int getPropertyName() {
		return 106;
	}

	protected Property getProperty(UnderlineSpan value, IWordDocument doc) {
		return IntProperty.create(1);
	}

	@Override
	protected Property getProperty(Object value, IWordDocument doc) {
		return getProperty((UnderlineSpan) value, doc);
	}
}
