package com.lanrobex.mfconverter.wmf.objects;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.objects.LogPen;

import java.io.IOException;

/**
 * WMF LogPen: style, width (a point whose x is the width) and color.
 */
public class Pen extends LogPen {

	public void read(InputStreamWrapper in) throws IOException {
		penStyle = in.readUnsignedShort();
		width = in.readShort();
		// The y of the width point is read and dropped; only x is the width.
		in.readShort();
		color = in.readColor();
	}
}
