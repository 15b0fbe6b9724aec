/*
 * Holds a stretch mode read as a short, plus an optional reserved short read when recordLength
 * exceeds 2. setReserved sets that second value directly.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetStretchBltMode extends EMFRecord {
	private int stretchMode;
	private int reserved;

	public SetStretchBltMode() {
		super(263);
	}

	public SetStretchBltMode(int stretchMode) {
		this();
		this.stretchMode = stretchMode;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		// When recordLength is 2 or less, reserved keeps whatever value it already had.
		stretchMode = isw.readShort();
		if (recordLength > 2) {
			// reserved
			reserved = isw.readShort();
		}
	}

	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

}
