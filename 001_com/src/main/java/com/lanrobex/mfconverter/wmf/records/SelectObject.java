/*
 * Reads one word into the inherited index field. All other behaviour comes from the EMF
 * SelectObject superclass.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class SelectObject extends com.lanrobex.mfconverter.emf.records.SelectObject {

	public SelectObject() {
		super(301);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		index = isw.readWord();
	}

}
