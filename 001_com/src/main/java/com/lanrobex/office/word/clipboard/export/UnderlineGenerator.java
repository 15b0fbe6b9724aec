/*
 * Exports underline: a nonzero value of property 106, the key UnderlineConsumer also uses on
 * import, yields an UnderlineSpan, while zero yields null so no span is set.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.UnderlineSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

final class UnderlineGenerator extends SpanPropsGeneratorSimple {

	@Override
	protected int getPropertyName() {
		return 106;
	}

	protected Object getAndroidSpan(IntProperty value, ITextDocument doc) {
		return value.getValue() != 0 ? new UnderlineSpan() : null;
	}

	@Override
	protected Object getAndroidSpan(Object value, ITextDocument doc) {
		return getAndroidSpan((IntProperty) value, doc);
	}
}
