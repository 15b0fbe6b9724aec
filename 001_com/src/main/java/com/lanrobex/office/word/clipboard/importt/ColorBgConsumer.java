/*
 * Imports an Android background colour span as a ColorProperty under key 109, keeping the span's
 * colour int unchanged; the untyped getProperty casts and defers to the typed overload, so a span
 * of another class throws ClassCastException.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.BackgroundColorSpan;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

final class ColorBgConsumer extends SimpleAndroidSpanConsumer {

	@Override
	protected int getPropertyName() {
		return 109;
	}

	protected Property getProperty(BackgroundColorSpan value, IWordDocument doc) {
		return new ColorProperty(value.getBackgroundColor());
	}

	@Override
	protected Property getProperty(Object value, IWordDocument doc) {
		return getProperty((BackgroundColorSpan) value, doc);
	}
}
