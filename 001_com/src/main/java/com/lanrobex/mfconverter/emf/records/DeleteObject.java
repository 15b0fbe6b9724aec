/*
 * Frees an object-table slot: read takes the index, and draw stores null there through
 * saveRecordObject, the same call CreatePen and CreateBrushIndirect use to fill the slot.
 * Subclasses can reuse this class with another record id.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.RecordIdEnum;

import java.io.IOException;

public class DeleteObject extends EMFRecord {
	protected int index;
	
	public DeleteObject() {
		super(RecordIdEnum.EMR_DELETEOBJECT.getVal());
	}
	
	public DeleteObject(int recordId) {
		super(recordId);
	}

	@Override
	public void draw(PlaybackDevice context) {
		context.saveRecordObject(index, null);
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException {
		index = wrapper.readDWord();	
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append(" index: ");
		sb.append(index);
		return sb.toString();
	}
}
