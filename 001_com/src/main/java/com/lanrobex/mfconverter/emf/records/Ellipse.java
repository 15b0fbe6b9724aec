/*
 * Draws an ellipse that fits inside a rectangle read from the record. draw makes it a clockwise
 * oval path, then strokes and fills it with the device's current pen and brush. The other
 * constructors allow a subclass record id, or an ellipse built directly from bounds.
 */
package com.lanrobex.mfconverter.emf.records;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.RecordIdEnum;

import java.io.IOException;

public class Ellipse extends EMFRecord {
	protected Rect bounds; 
	
	public Ellipse() {
		super(RecordIdEnum.EMR_ELLIPSE.getVal());
	}
	public Ellipse(int recordId) {
		super(recordId);
	}
	public Ellipse(Rect bounds) {
		this();
		this.bounds = bounds;
	}

	@Override
	public void draw(PlaybackDevice context) {
		
		Path oPath = new Path();
		// bounds must already be set, by read or by the Rect constructor; the integer rectangle is
		// widened to a RectF for Path.addOval.
		oPath.addOval(new RectF(bounds), Path.Direction.CW);
		context.stroke(oPath);
		context.fill(oPath);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {
		bounds = wrapper.readRectL();
	}
	
}
