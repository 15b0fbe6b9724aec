/*
 * Keeps the body of an atom of type 1064 as raw custom table style bytes without parsing them.
 * Reading copies exactly the header's length in bytes after the 8-byte header. Writing outputs
 * options, type, the array length and then the array.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripCustomTableStyles12Atom extends RecordAtom {

	public static final int ROUNDTRIPCUSTOMTABLESTYLES12ATOM = 0;

	public static final int TYPE = 1064;

	@Override
	public long getRecordType() {
		// Unlike in the sibling atoms, the int TYPE widens to long implicitly here, with the same
		// result.
		return TYPE;
	}

	private byte[] m_tableStylesData; // raw custom table styles data

	public RoundTripCustomTableStyles12Atom() {
		this.setOptions((short) ((ROUNDTRIPCUSTOMTABLESTYLES12ATOM << 4) | 0));
		this.setType((short) TYPE);
		// A new atom starts with an empty array, so it writes a zero-length body.
		m_tableStylesData = new byte[0];
	}

	public RoundTripCustomTableStyles12Atom(byte[] source, int start, int len) {
		this.readHeader(source, start);
		m_tableStylesData = new byte[getLength()];		
		System.arraycopy(source, start + 8, m_tableStylesData, 0, m_tableStylesData.length);
	}

	public byte[] getTableStylesData() {
		return m_tableStylesData;
	}

	public void setTableStylesData(byte[] tableStylesData) {
		this.m_tableStylesData = tableStylesData;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		
		writeLittleEndian(this.getOptions(), out);
		writeLittleEndian(this.getType(), out);
		writeLittleEndian(m_tableStylesData.length, out);
		out.write(m_tableStylesData);
		

	}

}
