/*
 * Holds a record whose 4-byte body is a single text position. It is read as a little-endian int
 * after the 8-byte header, and writeOut writes it back after the header.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class SlideNumberMCAtom extends RecordAtom {

	public static final int TYPE = 4056;
	public static final int SLIDENUMBERMCATOM = 0;

	private int m_textPosition;

	public long getRecordType(){
		return TYPE;
	}

	public SlideNumberMCAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// Matches the single 4-byte int that writeOut emits after the header.
		setLength(4);
	}

	public SlideNumberMCAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_textPosition = LittleEndian.getInt(source, start + 8);

	}

	public int getTextPosition() {
		return m_textPosition;
	}

	public void setTextPosition(int textPosition) {
		this.m_textPosition = textPosition;
	}

	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_textPosition, out);

	}

}
