/*
 * Holds an EMF font-creation record, type 82 by default. read takes a DWORD object index and then
 * a LogFontPanose built from the rest of the stream. Playback stores that font in the device's
 * object table under the same index.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.LogFontPanose;

import java.io.IOException;

public class ExtCreateFontIndirectW extends EMFRecord {
	private int index; // object index under which the font is saved
	private LogFontPanose font;

	public ExtCreateFontIndirectW() {
		super(82);
	}

	public ExtCreateFontIndirectW(int recordType) {
		super(recordType);
	}

	@Override
	public void draw(PlaybackDevice dc) {
		dc.saveRecordObject(index, font);
	}

	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		index = is.readDWord();
		font = new LogFontPanose(is, size);
	}

	@Override
	public String toString() {
		// Until read has filled font, only the class name is printed.
		return getClass().getSimpleName() + (font == null ? "" : (" LogFontPanose:\n" + font.toString()));
	}
}
