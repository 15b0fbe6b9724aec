/*
 * Reads a line-to record (type 531) with y before x, widens both signed shorts to int, adds the
 * point to the stream wrapper's running minimum and maximum, and sets the inherited target point.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;

import java.io.IOException;

public class LineTo extends com.lanrobex.mfconverter.emf.records.LineTo {

	public LineTo() {
		super(531);	
	}
	
	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		int y = wmf.readShort();
		int x = wmf.readShort();
		((InputStreamWrapperImpl)wmf).updateMinMaxValues(x, y);
		this.point = new Point(x, y);
	}

}
