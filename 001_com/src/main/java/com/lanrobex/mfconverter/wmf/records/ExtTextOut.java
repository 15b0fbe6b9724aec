/*
 * Parses a text-output record into a TextA. It reads the position, string length, options, an
 * optional rectangle, the string bytes and padding, then per-character widths if bytes remain.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;
import com.lanrobex.mfconverter.emf.objects.TextA;
import com.lanrobex.mfconverter.emf.records.base.BaseExtText;

import java.io.IOException;

public class ExtTextOut extends BaseExtText {

	public ExtTextOut() {
		super(2610);
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		text = new TextA();
		int y = wmf.readShort();
		int x = wmf.readShort();
		((InputStreamWrapperImpl)wmf).updateMinMaxValues(x, y);
		((TextA)text).setPos(new Point(x, y));
		int sizeOfString = wmf.readShort();
		if (sizeOfString < 0) {
			throw new IOException("Invalid string length: " + sizeOfString);
		}
		((TextA)text).setOptions(wmf.readWord());
		// Counts bytes consumed so far: y, x, length and options, two bytes each.
		int sizeOfText = 8;
		// If either option bit 0x0002 or 0x0004 is set, an 8-byte rectangle follows.
		if ((((TextA)text).getOptions() & 0x0006) != 0) {
			sizeOfText += 8;
			((TextA)text).setHasRect(true);
			((TextA)text).setRect(wmf.readRect());
		}		
		byte[] stringBytes = wmf.readByte_(sizeOfString);		
		((TextA)text).setStringBytes(stringBytes);
		// The string is padded to an even length; a 5-byte string consumes one pad byte and counts
		// as 6.
		if (sizeOfString % 2 == 1) {
			wmf.readByte();
			sizeOfString++;
		}
		sizeOfText += sizeOfString;
		// Widths are read only when len exceeds the counted bytes. With a 5-byte string and no
		// rectangle, len 14 equals 8+6, so no widths are read.
		if (len > sizeOfText) {
			// The array is sized to the padded length, but only stringBytes.length entries are
			// read, so an odd string leaves the last slot 0.
			int[] widths = new int[sizeOfString];
			for (int i = 0; i < stringBytes.length; i++) {				
				widths[i] = wmf.readSignedShort();
			}
			((TextA)text).setWidths(widths);
		}
	}
}
