package com.lanrobex.mfconverter.wmf.objects;

import android.util.Log;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.BrushStyleEnum;
import com.lanrobex.mfconverter.emf.objects.LogBrushEx;

import java.io.IOException;

/**
 * WMF LogBrush: 16-bit style, color, 16-bit hatch.
 */
public class LogBrush extends LogBrushEx {

	@Override
	public void read(InputStreamWrapper in, int len) throws IOException {
		int value = in.readUnsignedShort();
		style = BrushStyleEnum.findByVal(value);
		// An unknown style logs a warning and falls back to a solid brush, so drawing can go on.
		if (style == null) {
			Log.w("main", "unknown brush style: " + value);
			style = BrushStyleEnum.BS_SOLID;
		}
		setColor(in.readColor());
		// hatch is kept even for styles that do not use it.
		hatch = in.readUnsignedShort();
	}
}
