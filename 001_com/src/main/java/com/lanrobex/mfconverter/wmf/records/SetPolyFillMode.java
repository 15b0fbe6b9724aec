/*
 * Reads the fill type word into the inherited field. It consumes a trailing short only when
 * recordLength exceeds 2, so the next read starts after that short.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class SetPolyFillMode extends com.lanrobex.mfconverter.emf.records.SetPolyFillMode {

	public SetPolyFillMode() {
		super(262);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		fillType = isw.readWord();
		if (recordLength > 2) {
			// reserved
			isw.readShort();
		}
	}

}
