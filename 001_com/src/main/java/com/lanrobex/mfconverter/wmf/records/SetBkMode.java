/*
 * Reads the mode word into the inherited field. When recordLength is over 2 it reads one more
 * short and discards it.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class SetBkMode extends com.lanrobex.mfconverter.emf.records.SetBkMode {

	public SetBkMode() {
		super(258);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		mode = isw.readWord();
		if (recordLength > 2) {
			// reserved
			isw.readShort();
		}
	}

}
