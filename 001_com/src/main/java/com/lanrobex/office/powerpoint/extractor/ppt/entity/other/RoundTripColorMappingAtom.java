/*
 * Keeps an atom of type 1039 as unparsed bytes so it can be written back unchanged. Reading copies
 * as many bytes as the header's length gives, starting just past the 8-byte header. Writing emits
 * options, type and the array's current length, then the bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripColorMappingAtom extends RecordAtom {
	public static final int ROUNDTRIPCOLORMAPPINGATOM = 0;
	public static final int TYPE = 1039;

	@Override
	public long getRecordType() {
		return (long) TYPE;
	}

	private byte[] m_colorMappingData; // unparsed

	public RoundTripColorMappingAtom() {
		this.setOptions((short) ((ROUNDTRIPCOLORMAPPINGATOM << 4) | 0x0));
		this.setType((short) TYPE);
		// Starting with an empty array means a new atom writes a zero-length body.
		m_colorMappingData = new byte[0];
	}

	public RoundTripColorMappingAtom(byte[] source, int start, int len) {
		this.readHeader(source, start);
		m_colorMappingData = new byte[getLength()];
		// If the header claims more bytes than the buffer holds past start + 8, System.arraycopy
		// throws IndexOutOfBoundsException.
		System.arraycopy(source, start + 8, m_colorMappingData, 0, m_colorMappingData.length);
	}

	public byte[] getColorMappingData() {
		return m_colorMappingData;
	}

	public void setColorMappingData(byte[] colorMappingData) {
		this.m_colorMappingData = colorMappingData;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {

		writeLittleEndian(this.getOptions(), out);
		writeLittleEndian(this.getType(), out);
		writeLittleEndian(m_colorMappingData.length, out);
		out.write(m_colorMappingData);
	}
}
