/*
 * Holds two 16-byte DateTimeStruct values, a modified time and an inserted time, in a 32-byte
 * record body. The parsing constructor slices each block out of the source and hands it to
 * DateTimeStruct. writeOut writes the header and then each struct in the same order, so that order
 * defines the body layout.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.DateTimeStruct;

import java.io.IOException;
import java.io.OutputStream;

public class SlideSyncInfoAtom12 extends RecordAtom {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 14101;
	public static final int SLIDESYNCINFOATOM12 = 0;

	private DateTimeStruct m_dateTimeModified;
	private DateTimeStruct m_dateTimeInserted;

	public SlideSyncInfoAtom12() {
		setOptions((short) 0);
		setType((short) TYPE);
		// The length covers the two 16-byte structs.
		setLength(32);
		m_dateTimeModified = new DateTimeStruct();
		m_dateTimeInserted = new DateTimeStruct();
	}

	public SlideSyncInfoAtom12(byte[] source, int start, int len) {
		readHeader(source, start);
		byte[] modified = new byte[16];
		// The modified block is at body offset 0, which is source offset start + 8 through start +
		// 23.
		System.arraycopy(source, start + 0 + 8, modified, 0, modified.length);
		m_dateTimeModified = new DateTimeStruct(modified);
		byte[] inserted = new byte[16];
		// The inserted block follows at body offset 16, which is source offset start + 24 through
		// start + 39.
		System.arraycopy(source, start + 16 + 8, inserted, 0, inserted.length);
		m_dateTimeInserted = new DateTimeStruct(inserted);
	}

	public DateTimeStruct getDateTimeModified() {
		return m_dateTimeModified;
	}

	public void setDateTimeModified(DateTimeStruct dateTimeModified) {
		// Passing null here makes writeOut throw a NullPointerException when it calls writeOut on
		// this field.
		m_dateTimeModified = dateTimeModified;
	}

	public DateTimeStruct getDateTimeInserted() {
		return m_dateTimeInserted;
	}

	public void setDateTimeInserted(DateTimeStruct dateTimeInserted) {
		m_dateTimeInserted = dateTimeInserted;
	}

	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		// Modified must come before inserted to match the read offsets.
		m_dateTimeModified.writeOut(out);

		m_dateTimeInserted.writeOut(out);

	}
}
