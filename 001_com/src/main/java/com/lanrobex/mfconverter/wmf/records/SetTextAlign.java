/*
 * Reads the mode word into the inherited mode field. When recordLength exceeds 2 it skips one more
 * word.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class SetTextAlign extends com.lanrobex.mfconverter.emf.records.SetTextAlign {
	public SetTextAlign() {
		super(302);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		mode = isw.readWord();
		if (recordLength > 2) {
			// reserved
			isw.readWord();
		}
	}
}
