/*
 * Holds the raw bytes of a text record and converts them to and from a String with StringUtil's
 * little-endian Unicode helpers. Parsing copies exactly the header's length of bytes after the
 * 8-byte header and caches the decoded string once.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 
 * TextCharsAtom
 * 
 */
public class TextCharsAtom extends RecordAtom {
	public static final int TEXTCHARSATOM = 0;
	public static final int TYPE = 0xFA0;
	private byte[] m_text;
	private String m_textString;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TextCharsAtom() {
		setOptions((short) TEXTCHARSATOM); // Version: 00, Instance: 0
		setType((short) TYPE);
		m_text = new byte[0];
	}

	public TextCharsAtom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Start pointer to the data just after the 8-byte header
		int startPointer = start + 8;

		// The text
		m_text = new byte[getLength()];
		System.arraycopy(source, startPointer, m_text, 0, m_text.length);
		// This cached copy is taken only here; setText and setTextData leave it unchanged, so
		// getTextString reflects the parsed bytes while getText decodes the current ones.
		m_textString = getText();
	}

	public String getText() {
		return StringUtil.getFromUnicodeLE(m_text);
	}

	public void setText(String text) {
		// The buffer takes two bytes per char, so "Hi" takes 4 bytes and the header length becomes
		// 4.
		m_text = new byte[text.length() * 2];
		StringUtil.putUnicodeLE(text, m_text, 0);
		setLength(m_text.length);
	}

	public void setTextData(byte[] textData) {
		m_text = textData;
	}

	public String getTextString() {
		return m_textString;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Write the header
		writeLittleEndian(getOptions(), out);
		writeLittleEndian(getType(), out);
		writeLittleEndian(m_text.length, out);

		// Write the data
		out.write(m_text);
	}
}
