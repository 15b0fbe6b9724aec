/*
 * Holds mapperValues, given to the constructor or read from the stream as one DWord rather than
 * the single word its neighbours read.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class SetMapperFlags extends EMFRecord {

	private int mapperValues;

	public SetMapperFlags() {
		super(561);
	}

	public SetMapperFlags(int mapperValues) {
		this();
		this.mapperValues = mapperValues;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		mapperValues = isw.readDWord();
	}

}
