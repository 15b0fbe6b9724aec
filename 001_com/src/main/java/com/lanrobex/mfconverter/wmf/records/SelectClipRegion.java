/*
 * Keeps one region word, from the constructor or the stream, and adds no drawing to the EMFRecord
 * base.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SelectClipRegion extends EMFRecord {
	private int region;

	public SelectClipRegion() {
		super(300);
	}

	public SelectClipRegion(int region) {
		this();
		this.region = region;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		region = isw.readWord();
	}

}
