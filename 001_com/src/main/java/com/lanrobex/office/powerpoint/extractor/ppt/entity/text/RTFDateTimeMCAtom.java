/*
 * Holds a record body made of a 4-byte text position followed by a fixed 128-byte format buffer.
 * Parsing copies both from just past the 8-byte header. getFormat decodes the buffer into a String
 * on each call, and writeOut writes the header, the position and the raw buffer in that order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

public class RTFDateTimeMCAtom extends RecordAtom {

	public static final int TYPE = 4117;
	public static final int RTFDATETIMEMCATOM = 0;

	private int m_textPosition;
	private byte[] m_format;

	public long getRecordType(){
		return TYPE;
	}

	public RTFDateTimeMCAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4 + 128); // 128 bytes unicode string
		m_format = new byte[128];
		for (int i = 0; i != m_format.length; i++)
			m_format[i] = 0x0;
	}

	public RTFDateTimeMCAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_textPosition = LittleEndian.getInt(source, start + 0 + 8);
		m_format = new byte[128];
		// Copies exactly 128 bytes whatever len says, so source must hold at least start + 140
		// bytes (8 header, 4 position, 128 format).
		System.arraycopy(source, start + 4 + 8, m_format, 0, m_format.length);
	}

	public int getTextPosition() {
		return m_textPosition;
	}

	public void setTextPosition(int textPosition) {
		this.m_textPosition = textPosition;
	}

	public String getFormat() {
		return StringUtil.getFromUnicodeLE(m_format, 0, m_format.length);
	}

	/**
	 * Keeps the caller's array itself, not a copy, and writeOut emits it as given.
	 */
	public void setFormat(byte[] format) {
		this.m_format = format;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_textPosition, out);
		out.write(m_format);
	}

}
