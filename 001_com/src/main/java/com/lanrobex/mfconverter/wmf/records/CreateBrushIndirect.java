package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.wmf.objects.LogBrush;

import java.io.IOException;

/**
 * Instance of this class represents the META_CREATEBRUSHINDIRECT record.
 * The brush is read as a LogBrush and stored on the playback device.
 */
public class CreateBrushIndirect extends com.lanrobex.mfconverter.emf.records.CreateBrushIndirect {
	public CreateBrushIndirect() {
		super(764);
	}

	@Override
	public void draw(PlaybackDevice playbackDevice) {
		// Keeps the slot the device returns for this brush; the brush is whatever read last
		// created.
		index = playbackDevice.saveRecordObject(brush);
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		// A new LogBrush on every read, so no state carries over from an earlier record.
		brush = new LogBrush();
		brush.read(wmf, len);	
	}



}
