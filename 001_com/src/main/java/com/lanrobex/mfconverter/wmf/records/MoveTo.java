/*
 * Reads a move-to record (type 532) with y before x, adds the point to the stream wrapper's
 * running minimum and maximum, and sets the point inherited from MoveToEx.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;
import com.lanrobex.mfconverter.emf.records.MoveToEx;

import java.io.IOException;

public class MoveTo extends MoveToEx {

	public MoveTo() {
		super(532);
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		// The signed reads allow negative coordinates, for example -5 stays -5 after widening to
		// int.
		int y = wmf.readShort();
		int x = wmf.readShort();
		((InputStreamWrapperImpl)wmf).updateMinMaxValues(x, y);
		this.point = new Point(x, y);
	}


}
