/*
 * Reads a pattern brush and, on draw, saves it in the device. Unlike CreateBrushIndirect, this
 * class reads no object index itself and uses the one-argument saveRecordObject, so PatternBrush
 * or the device decides where the brush is placed.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.PatternBrush;

import java.io.IOException;

public class CreateDibPatternBrush extends EMFRecord {
	private PatternBrush brush;
	
	public CreateDibPatternBrush(){
		super(EMR_CREATEDIBPATTERNBRUSHPT); 
	}
	
	@Override
	public void draw(PlaybackDevice context) {
		context.saveRecordObject(brush);
	}
	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {
		brush = new PatternBrush();		
		brush.read(wrapper, sz);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append(" ");
		// Call this only after read, because brush stays null until then.
		sb.append(brush.toString());
		return sb.toString();
	}
}
