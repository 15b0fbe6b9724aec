/*
 * Reads nothing from the stream. The class only passes a fixed value to the inherited SaveDC
 * constructor.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class SaveDC extends com.lanrobex.mfconverter.emf.records.SaveDC {

	public SaveDC() {
		super(30);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {

	}

}
