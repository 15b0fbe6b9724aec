/*
 * Handles record ids that have no dedicated class. It consumes the payload, draws nothing and
 * reports record type 0.
 */
package com.lanrobex.mfconverter.emf;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.UndefinedRecord;
import com.lanrobex.mfconverter.common.CONST;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.RecordIdEnum;

import java.io.IOException;

public class UndefinedEMFRecord extends EMFRecord implements CONST, UndefinedRecord {

	public UndefinedEMFRecord() {
		this(-1);
	}

	public UndefinedEMFRecord(int recordId) {
		super(recordId);
	}

	@Override
	public int getRecordType() {
		return 0;
	}

	@Override
	public void read(InputStreamWrapper in, int size) throws IOException {
		// Skipping the whole payload leaves the stream at the start of the next record.
		in.skip(size);
	}

	@Override
	public void draw(PlaybackDevice playDevice) {
	}

	@Override
	public String toString() {
		// The label comes from looking up this record's id in RecordIdEnum.
		return "Undefined! " + RecordIdEnum.findByVal(getRecordId()).name();
	}

}
