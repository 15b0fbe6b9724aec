/*
 * Skips a comment record: read consumes sz bytes and discards them, and draw does nothing, so
 * comments never change playback.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.RecordIdEnum;

import java.io.IOException;

public class Comment extends EMFRecord {

	public Comment() {
		super(RecordIdEnum.EMR_COMMENT.getVal());
	}

	public void read(InputStreamWrapper wrapper, int sz) throws IOException{
		wrapper.readByte(sz);
	}

	@Override
	public void draw(PlaybackDevice context) {	
	}
	
}
