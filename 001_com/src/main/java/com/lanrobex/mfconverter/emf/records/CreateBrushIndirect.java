/*
 * Reads an object-table index followed by a brush definition, and on draw stores the brush in the
 * playback device at that index, the slot DeleteObject later sets to null. Subclasses can reuse
 * this class with another record id through the int constructor, and brush and index are protected
 * for their use.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.RecordIdEnum;
import com.lanrobex.mfconverter.emf.objects.LogBrushEx;

import java.io.IOException;

public class CreateBrushIndirect extends EMFRecord{
	protected LogBrushEx brush;
	protected int index;
	
	public CreateBrushIndirect() {
		super(RecordIdEnum.EMR_CREATEBRUSHINDIRECT.getVal());
	}
	
	public CreateBrushIndirect(int recordId) {
		super(recordId);
	}

	@Override
	public void draw(PlaybackDevice context) {
		context.saveRecordObject(index, brush);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {
		// The index comes before the brush fields, and LogBrushEx.read receives the full record
		// size sz.
		index = wrapper.readDWord();
		brush = new LogBrushEx();
		brush.read(wrapper, sz);	
	}	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append(" index ");
		sb.append(index);
		sb.append("; ");
		// Call this only after read, because brush stays null until then.
		sb.append(brush.toString());
		return sb.toString();
	}
}
