/*
 * Turns character property 108 into a ForegroundColorSpan carrying its ARGB value, one span for
 * each run whose colour stays the same.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.ForegroundColorSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;

final class ColorFgGenerator extends SpanPropsGeneratorSimple {

	@Override
	protected int getPropertyName() {
		return 108;
	}

	protected Object getAndroidSpan(ColorProperty prop, ITextDocument textDoc) {
		return new ForegroundColorSpan(prop.getARGB());
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument textDoc) {
		return getAndroidSpan((ColorProperty)prop, textDoc);
	}

}
