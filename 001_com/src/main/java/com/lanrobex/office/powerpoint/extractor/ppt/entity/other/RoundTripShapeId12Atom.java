/*
 * Reads and writes a record whose body is one 4-byte little-endian shape id, found just past the
 * 8-byte header.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripShapeId12Atom extends RecordAtom {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 1055;

	private int m_shapeId;

	public RoundTripShapeId12Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// The length matches the single int body.
		setLength(4);
	}

	public RoundTripShapeId12Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The id is decoded from the four bytes at start + 8.
		m_shapeId = LittleEndian.getInt(source, start + 8);
	}

	public int getShapeId() {
		return m_shapeId;
	}

	public void setShapeId(int shapeId) {
		m_shapeId = shapeId;
	}

	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		// Written after the header in the same order it is read.
		writeLittleEndian(m_shapeId, out);

	}
}
