/*
 * Does for pens what CreateBrushIndirect does for brushes: read takes the object index and then a
 * LogPen, and draw stores the pen in the device at that index until DeleteObject sets the slot to
 * null. The (index, pen) constructor builds a ready-made record without reading a stream, and the
 * int constructor lets subclasses use their own record id.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.RecordIdEnum;
import com.lanrobex.mfconverter.emf.objects.LogPen;

import java.io.IOException;

public class CreatePen extends EMFRecord{
	protected int index;
	protected LogPen pen;
	
	
	public CreatePen() {
		super(RecordIdEnum.EMR_CREATEPEN.getVal());
	}
	
	public CreatePen(int recordId) {
		super(recordId);
	}
	
	/**
	 * Chains to this(), so the record id is EMR_CREATEPEN.
	 */
	public CreatePen(int index, LogPen pen) {
		this();
		
		this.index = index;
		this.pen = pen;
	}

	@Override
	public void draw(PlaybackDevice context) {
		context.saveRecordObject(index, pen);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {
		index = wrapper.readDWord();
		pen = new LogPen();
		pen.read(wrapper, sz);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append(" index ");
		sb.append(index);
		sb.append("; ");
		// Call this only after read or the (index, pen) constructor, because pen is otherwise
		// null.
		sb.append(pen.toString());
		return sb.toString();
	}
}
