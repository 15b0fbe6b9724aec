/*
 * Handles a record body of two little-endian ints, a shape checksum followed by a text checksum.
 * Parsing reads both from after the 8-byte header, and writeOut writes them back in that same
 * order, so the read offsets and the write order must stay in step.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripShapeCheckSumForCustomLayouts12Atom extends RecordAtom {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 1062;
	public static final int ROUNDTRIPSHAPECHECKSUMFORCUSTOMLAYOUTS12ATOM = 0;

	/**
	 * The shape checksum is at body offset 0 and the text checksum at body offset 4.
	 */
	private int m_shapeCheckSum;
	private int m_textCheckSum;

	public RoundTripShapeCheckSumForCustomLayouts12Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// Two 4-byte ints make the 8-byte body.
		setLength(8);
	}

	public RoundTripShapeCheckSumForCustomLayouts12Atom(byte[] source,
			int start, int len) {
		readHeader(source, start);
		// The "+ 8" in each offset skips the header; for example, the text checksum starts at
		// start + 12.
		m_shapeCheckSum = LittleEndian.getInt(source, start + 0 + 8);
		m_textCheckSum = LittleEndian.getInt(source, start + 4 + 8);
	}

	public int getShapeCheckSum() {
		return m_shapeCheckSum;
	}

	public void setShapeCheckSum(int shapeCheckSum) {
		m_shapeCheckSum = shapeCheckSum;
	}

	public int getTextCheckSum() {
		return m_textCheckSum;
	}

	public void setTextCheckSum(int textCheckSum) {
		m_textCheckSum = textCheckSum;
	}

	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		// The shape checksum is written first, matching the parse order.
		writeLittleEndian(m_shapeCheckSum, out);

		writeLittleEndian(m_textCheckSum, out);

	}
}
