/*
 * Keeps a record's body as an uncopied byte array. It is read using the header's length and
 * written back behind a header rebuilt from options, type and the array's length.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripNotesMasterTextStyles12Atom extends RecordAtom {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 1063;
	public static final int ROUNDTRIPNOTESMASTERTEXTSTYLES12ATOM = 0;

	private byte[] m_data;

	public RoundTripNotesMasterTextStyles12Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The header's length field fixes how many bytes are copied, so the source must hold that
		// many after start + 8.
		m_data = new byte[getLength()];
		System.arraycopy(source, start + 8, m_data, 0, m_data.length);
	}

	public byte[] getData() {
		return m_data;
	}

	public void setData(byte[] data) {
		m_data = data;
	}

	public void writeOut(OutputStream out) throws IOException {

		writeLittleEndian(getOptions(), out);
		writeLittleEndian(getType(), out);
		// The length comes from the array, not the stored header, so a replaced array is written
		// with its own size.
		writeLittleEndian(m_data.length, out);

		out.write(m_data);
	}
}
