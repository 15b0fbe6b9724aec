/*
 * Stores a single placeholder id byte as the body of a record. The parsing constructor reads it
 * from just past the 8-byte header, and writeOut writes it back after the header.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.Placeholder;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripNewPlaceholderId12Atom extends RecordAtom implements
		Placeholder {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 3037;
	public static final int ROUNDTRIPNEWPLACEHOLDERID12ATOM = 0;

	/**
	 * The one-byte body; a new instance starts at 0.
	 */
	private byte m_newPlaceholderId;

	public RoundTripNewPlaceholderId12Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(1);
	}

	public RoundTripNewPlaceholderId12Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The body starts 8 bytes past start, after the header.
		m_newPlaceholderId = source[start + 8];
	}

	public byte getNewPlaceholderId() {
		return m_newPlaceholderId;
	}

	public void setNewPlaceholderId(byte newPlaceholderId) {
		m_newPlaceholderId = newPlaceholderId;
	}

	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		// Writes just the low byte, matching the declared length of 1.
		out.write(m_newPlaceholderId);

	}
}
