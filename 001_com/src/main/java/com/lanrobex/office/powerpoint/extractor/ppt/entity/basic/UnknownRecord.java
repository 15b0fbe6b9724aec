/*
 * Keeps a record of unrecognised type as its parsed header plus the raw body bytes. writeOut can
 * then emit options, type, the body length and the body unchanged, without knowing the format.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import java.io.IOException;
import java.io.OutputStream;

public class UnknownRecord extends Record {

	public UnknownRecord(byte[] source, int start, int len){
		readHeader(source, start);
		// len counts the 8-byte header, so len 20 keeps 12 body bytes. A len below 8 gives a
		// negative size and a NegativeArraySizeException.
		m_remainData = new byte[len-8];
		System.arraycopy(source, start + 8, m_remainData, 0, m_remainData.length);
	}
	
	public boolean isAnAtom() {
		// Unlike RecordAtom, whether this is an atom depends on isContainer instead of being
		// fixed.
		return !isContainer();
	}

	public long getRecordType() {
		return 0l;
	}

	public Record[] getChildRecords() {
		return null;
	}
	
	private byte[] m_remainData;
	
	public byte[] getRemainData() {
		return m_remainData;
	}

	public void setRemainData(byte[] remainData) {
		m_remainData = remainData;
	}

	
	public void writeOut(OutputStream out) throws IOException {
		writeLittleEndian(getOptions(), out);
		writeLittleEndian(getType(),out);
		// The length comes from m_remainData, so a replacement body passed to setRemainData writes
		// a matching length.
		writeLittleEndian(m_remainData.length,out);
		out.write(m_remainData);
	}
}
