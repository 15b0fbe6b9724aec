/*
 * Holds a record whose 4-byte body is one little-endian index. The parsing constructor reads it
 * just after the 8-byte header, and writeOut writes the header and then the index.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class OutlineTextRefAtom extends RecordAtom {

	public static final int TYPE = 3998;
	public static final int OUTLINETEXTREFATOM = 0;

	private int m_index;

	public long getRecordType(){
		return TYPE;
	}
	
	
	public OutlineTextRefAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	/**
	 * len is not consulted; the index is always read from start + 8.
	 */
	public OutlineTextRefAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_index = LittleEndian.getInt(source, start + 8);

	}

	public int getIndex() {
		return m_index;
	}

	public void setIndex(int index) {
		this.m_index = index;
	}

	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_index, out);

	}

}
