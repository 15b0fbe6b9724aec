/*
 * Holds an atom of type 1054 as an opaque, variable-size byte array. The parsing constructor
 * copies as many bytes as the header's length gives, starting after the 8-byte header. writeOut
 * takes the written length from the array instead of the stored header length, so replacing the
 * data through setData keeps the output consistent.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripContentMasterInfo12Atom  extends RecordAtom{

	public static final int ROUNDTRIPCONTENTMASTERINFO12ATOM = 0;
	public static final int TYPE = 1054;

	@Override
	public long getRecordType() {
		return (long) TYPE;
	}

	private byte[] m_data; // Note: Variable size

	public RoundTripContentMasterInfo12Atom() {
		this.setOptions((short) ((ROUNDTRIPCONTENTMASTERINFO12ATOM << 4) | 0x0));
		this.setType((short) TYPE);
		m_data = new byte[0];
	}

	public RoundTripContentMasterInfo12Atom(byte[] source, int start, int len) {
		this.readHeader(source, start);
		m_data = new byte[getLength()];
		System.arraycopy(source, start + 8, m_data, 0,
				m_data.length);

	}

	public byte[] getData() {
		return m_data;
	}

	public void setData(byte[] data) {
		this.m_data = data;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeLittleEndian(this.getOptions(), out);
		writeLittleEndian(this.getType(), out);
		writeLittleEndian(m_data.length, out);
		out.write(m_data);

	}
}
