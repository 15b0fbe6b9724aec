/*
 * Imports an Android foreground colour span as a ColorProperty under key 108, keeping the span's
 * colour int unchanged; the untyped getProperty casts and defers to the typed overload, so a span
 * of another class throws ClassCastException.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.ForegroundColorSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

class ColorFgConsumer extends SimpleAndroidSpanConsumer {

	@Override
	protected int getPropertyName() {
		return 108;
	}

	protected Property getProperty(ForegroundColorSpan value, IWordDocument doc) {
		return new ColorProperty(value.getForegroundColor());
	}

	@Override
	protected Property getProperty(Object value, IWordDocument doc) {
		return getProperty((ForegroundColorSpan) value, doc);
	}
}
