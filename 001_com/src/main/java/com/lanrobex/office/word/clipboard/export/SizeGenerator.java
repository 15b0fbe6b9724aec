/*
 * Turns character property 107 into an AbsoluteSizeSpan whose size is the value times display
 * density, truncated to an int; for example, 24 at density 1.5 gives 36.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;

import com.lanrobex.office.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

final class SizeGenerator extends SpanPropsGeneratorSimple {

	@Override
	protected int getPropertyName() {
		return 107;
	}

	protected Object getAndroidSpan(IntProperty prop, ITextDocument textDoc) {
		DisplayMetrics metrics = UnitConverter.getDisplayMetrics();
		return new AbsoluteSizeSpan((int)(prop.getValue() * metrics.density));
	}

	@Override
	protected Object getAndroidSpan(Object prop, ITextDocument textDoc) {
		return getAndroidSpan((IntProperty)prop, textDoc);
	}

}
