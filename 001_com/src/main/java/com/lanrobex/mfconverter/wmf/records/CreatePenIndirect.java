package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.CreatePen;
import com.lanrobex.mfconverter.wmf.objects.Pen;

import java.io.IOException;

/**
 * Instance of this class represents the META_CREATEPENINDIRECT record.
 * The pen is stored on the playback device.
 */
public class CreatePenIndirect extends CreatePen {

	public CreatePenIndirect() {
		super(762);		
	}

	public CreatePenIndirect(Pen pen) {
		this();
		this.pen = pen;
	}

	/**
	 * Keeps the slot the device returns so the pen can be found again later.
	 */
	@Override
	public void draw(PlaybackDevice playbackDevice) {
		index = playbackDevice.saveRecordObject(pen);
	}


	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {		
		// The inherited pen field needs the cast to reach the WMF Pen's read, which takes no
		// length.
		this.pen = new Pen();
		((Pen)this.pen).read(wmf);
	}

}
