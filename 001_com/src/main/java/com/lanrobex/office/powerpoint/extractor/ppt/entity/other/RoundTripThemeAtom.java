/*
 * Carries theme data as an opaque byte array. The array is sized from the header's length on read,
 * and its own length is written into the rebuilt header on write.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripThemeAtom extends RecordAtom {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 1038;
	public static final int ROUNDTRIPTHEMEATOM = 0;

	private byte[] m_themeData;

	public RoundTripThemeAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// An empty array lets writeOut run before setThemeData, producing a header with length 0
		// and no body.
		m_themeData = new byte[0];
	}

	public RoundTripThemeAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_themeData = new byte[getLength()];
		// The source must contain getLength() bytes after start + 8 for this copy to succeed.
		System.arraycopy(source, start + 8, m_themeData, 0, m_themeData.length);
	}

	public byte[] getThemeData() {
		return m_themeData;
	}

	public void setThemeData(byte[] themeData) {
		m_themeData = themeData;
	}

	public void writeOut(OutputStream out) throws IOException {

		writeLittleEndian(getOptions(), out);
		writeLittleEndian(getType(), out);
		// Taking the length from the array keeps the header correct after setThemeData replaces
		// the data.
		writeLittleEndian(m_themeData.length, out);

		out.write(m_themeData);
	}
}
