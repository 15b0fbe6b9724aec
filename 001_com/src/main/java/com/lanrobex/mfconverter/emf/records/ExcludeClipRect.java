/*
 * Reads the excluded rectangle only to advance the stream, then discards it. draw calls removeClip
 * on the device, so the rectangle's values play no part in drawing.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.RecordIdEnum;

import java.io.IOException;

public class ExcludeClipRect extends EMFRecord {

	public ExcludeClipRect() {
		super(RecordIdEnum.EMR_EXCLUDECLIPRECT.getVal());
	}

	@Override
	public void draw(PlaybackDevice context) {
		context.removeClip();
	}

	@Override
	public void read(InputStreamWrapper wrapper, int sz) throws IOException{
		wrapper.readRectL(); 
	}
}
