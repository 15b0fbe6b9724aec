/*
 * Adds a signed nSavedDc value, read as one short, to the inherited RestoreDC record, so a
 * negative value keeps its sign.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class RestoreDC extends com.lanrobex.mfconverter.emf.records.RestoreDC {

	private int nSavedDc;

	public RestoreDC() {
		super(295);
	}

	public RestoreDC(int nSavedDc) {
		this();
		this.nSavedDc = nSavedDc;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		nSavedDc = isw.readSignedShort();
	}

}
