/*
 * Holds numberOfEntries, set by the constructor or read as one word. Nothing in this class changes
 * a palette.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class ResizePalette extends EMFRecord {

	private int numberOfEntries;

	public ResizePalette() {
		super(313);
	}

	public ResizePalette(int numberOfEntries) {
		this();
		this.numberOfEntries = numberOfEntries;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		numberOfEntries = isw.readWord();
	}

}
