/*
 * Imports an AbsoluteSizeSpan as an IntProperty under key 107, scaling the span size by the
 * display density first.
 */
package com.lanrobex.office.word.clipboard.importt;

import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;

import com.lanrobex.office.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

final class SizeConsumer extends SimpleAndroidSpanConsumer {

	@Override
	protected int getPropertyName() {
		return 107;
	}

	protected Property getProperty(AbsoluteSizeSpan value, IWordDocument doc) {
		int dips = value.getSize();
		DisplayMetrics dm = UnitConverter.getDisplayMetrics();
		// The size is divided by the density from UnitConverter and truncated by the cast; for
		// example, 25 at density 2.0 gives 12.5, stored as 12.
		int hps = (int) (dips / dm.density);
		return IntProperty.create(hps);
	}

	@Override
	protected Property getProperty(Object value, IWordDocument doc) {
		return getProperty((AbsoluteSizeSpan) value, doc);
	}
}
