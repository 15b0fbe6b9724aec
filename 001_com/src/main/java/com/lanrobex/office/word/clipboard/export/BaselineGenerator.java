/*
 * Maps character property 112 to a baseline span: 1 gives SuperscriptSpan, 2 gives SubscriptSpan,
 * and any other value gives null, so that run gets no span.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.MetricAffectingSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

final class BaselineGenerator extends SpanPropsGeneratorSimple {

	@Override
	protected int getPropertyName() {
		return 112;
	}

	protected Object getAndroidSpan(IntProperty prop, ITextDocument textDoc) {
		MetricAffectingSpan span = null;
		switch (prop.getValue()) {
		case 1:
			span = new SuperscriptSpan();
			break;
		case 2:
			span = new SubscriptSpan();
			break;
		}
		return span;
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument textDoc) {
		return getAndroidSpan((IntProperty)prop, textDoc);
	}

}
