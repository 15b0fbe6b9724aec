/*
 * Wraps a record whose body is one 4-byte little-endian int master id. It is parsed after the
 * 8-byte header and written back after writeOutHeader in the same byte order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripOriginalMainMasterId12Atom extends RecordAtom {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 1052;
	public static final int ROUNDTRIPORIGINALMAINMASTERID12ATOM = 0;

	/**
	 * Defaults to 0 in a new instance.
	 */
	private int m_mainMasterId;

	public RoundTripOriginalMainMasterId12Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// The length of 4 matches the one int body written by writeOut.
		setLength(4);
	}

	public RoundTripOriginalMainMasterId12Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The int is decoded little-endian from the four bytes at start + 8 through start + 11.
		m_mainMasterId = LittleEndian.getInt(source, start + 8);
	}

	public int getMainMasterId() {
		return m_mainMasterId;
	}

	public void setMainMasterId(int mainMasterId) {
		m_mainMasterId = mainMasterId;
	}

	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		// The int must follow the header in the same byte order used to read it.
		writeLittleEndian(m_mainMasterId, out);

	}
}
