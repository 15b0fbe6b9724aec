/*
 * Holds charExtra, set through the constructor or read as a single word. This class adds no
 * drawing to EMFRecord.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetTextCharExtra extends EMFRecord {
	private int charExtra;

	public SetTextCharExtra() {
		super(264);
	}

	public SetTextCharExtra(int charExtra) {
		this();
		this.charExtra = charExtra;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		charExtra = isw.readWord();
	}

}
