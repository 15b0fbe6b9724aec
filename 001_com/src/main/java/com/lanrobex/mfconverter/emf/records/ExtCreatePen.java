package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.LogPenEx;

import java.io.IOException;

/**
 * Record that registers an extended pen; drawing only stores it under index, and the optional
 * brush bitmap is not loaded.
 */
public class ExtCreatePen extends EMFRecord {
	private int index; // object index under which the pen is saved
	private int bmiOffset; // offset of optional bitmapinfo
	private int bmiSize; // size of optional bitmapinfo
	private int brushOffset; // offset of optional bitmap bits
	private int brushSize; // size of optional bitmap bits
	private LogPenEx pen; // pen style, brush type, color and hatch

	public ExtCreatePen() {
		super(95);
	}

	@Override
	public void draw(PlaybackDevice dc) {
		dc.saveRecordObject(index, pen);
	}

	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		index = is.readDWord();
		// The four offset and size fields must be read in this order to stay aligned with the pen
		// data that follows; their values are kept but not used.
		bmiOffset = is.readDWord();
		bmiSize = is.readDWord();
		brushOffset = is.readDWord();
		brushSize = is.readDWord();
		pen = new LogPenEx(is);
	}
	
	@Override
	public String toString()
	{
		// pen is set only by read, so calling this on an unread record throws.
		return super.toString() + pen.toString();
	}
}
