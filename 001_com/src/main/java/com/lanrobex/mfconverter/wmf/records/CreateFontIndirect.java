/*
 * Font-creation record: read() builds a FontObj from the stream, and draw() hands it to the
 * playback device. The index returned there is kept and shown by toString().
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.records.ExtCreateFontIndirectW;
import com.lanrobex.mfconverter.wmf.objects.FontObj;

import java.io.IOException;

/**
 * Instance of this class represents the META_CREATEFONTINDIRECT record.
 */
public class CreateFontIndirect extends ExtCreateFontIndirectW {
	/* index under which the font was stored after being passed to the playback device */
	private int index;
	private FontObj font;

	public CreateFontIndirect() {
		super(763);
	}

	public CreateFontIndirect(FontObj fontObj) {
		this();
		this.font = fontObj;

	}

	@Override
	public void draw(PlaybackDevice playbackDevice) {
		// index stays 0 until draw runs, so draw needs a font from read() or the constructor.
		index = playbackDevice.saveRecordObject(font);
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		// FontObj is given the record length and reads the rest of the record itself.
		this.font = new FontObj(wmf, len);
	}

	@Override
	public String toString() {		
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("font: ");
		sb.append(font.toString());
		sb.append(" index:");
		sb.append(index);
		return sb.toString();
	}


	

}
