/*
 * Represents an atom of type 1056 whose one-byte body is a placeholder id; the class implements
 * the Placeholder interface. The parsing constructor takes the byte right after the 8-byte header.
 * writeOut writes the header and then that byte, matching the fixed length of 1 set by the default
 * constructor.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.Placeholder;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripHFPlaceholder12Atom extends RecordAtom implements
		Placeholder {
	public static final int ROUNDTRIPHFPLACEHOLDER12ATOM = 0;
	public static final int TYPE = 1056;

	@Override
	public long getRecordType() {
		return (long) TYPE;
	}

	private byte m_placeholderId; // PLACEHOLDER enum value

	public RoundTripHFPlaceholder12Atom() {
		this.setOptions((short) ((ROUNDTRIPHFPLACEHOLDER12ATOM << 4) | 0x0));
		this.setType((short) TYPE);
		this.setLength(1);
	}

	public RoundTripHFPlaceholder12Atom(byte[] source, int start, int len) {
		this.readHeader(source, start);
		this.m_placeholderId = source[start + 8];
	}

	public byte getPlaceholderId() {
		return m_placeholderId;
	}

	public void setPlaceholderId(byte placeholderId) {
		this.m_placeholderId = placeholderId;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		// write(int) sends the low 8 bits, so the byte goes out exactly as stored, and a negative
		// id is written as the same byte value.
		out.write(this.m_placeholderId);
	}

}
