/*
 * Reads character property 114 and yields a StrikethroughSpan for runs where the value is
 * non-zero. A zero value still forms its own run but produces no span.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.StrikethroughSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

final class StrikeThroughGenerator extends SpanPropsGeneratorSimple {

	@Override
	protected int getPropertyName() {
		return 114;
	}

	protected Object getAndroidSpan(IntProperty prop, ITextDocument textDoc) {		
		return prop.getValue() != 0 ? new StrikethroughSpan() : null;
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument textDoc) {
		return getAndroidSpan((IntProperty)prop, textDoc);
	}

}
