/*
 * Reads and writes a record whose body is a TextCFException9 followed directly by a
 * TextPFException9. Each part reports how many bytes it consumed, and that count moves the offset
 * to where the next part starts, so the two reads must stay in this order. writeOut emits them in
 * the same order after the header.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class TextDefaults9Atom extends RecordAtom {
	public static final int TEXTDEFAULTS9ATOM = 0;
	public static final int TYPE = 0xFB0; // 4016
	private TextCFException9 m_textCFException9;
	private TextPFException9 m_textPFException9;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TextDefaults9Atom() {
		setOptions((short) TEXTDEFAULTS9ATOM); // Version: 00, Instance: 0
		setType((short) TYPE);
		m_textCFException9 = new TextCFException9();
		m_textPFException9 = new TextPFException9();
	}

	public TextDefaults9Atom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Start pointer to the data just after the 8-byte header
		int startPointer = start + 8;

		int offset = startPointer;

		m_textCFException9 = new TextCFException9();
		// The character part has no fixed size, so the paragraph part's start depends on this
		// returned count; e.g. if it reads 6 bytes from start+8, the paragraph part begins at
		// start+14.
		int bytesRead = m_textCFException9.fillFields(source, offset);
		offset += bytesRead;

		m_textPFException9 = new TextPFException9();
		bytesRead = m_textPFException9.fillFields(source, offset);
		offset += bytesRead;
	}

	public TextCFException9 getTextCFException9() {
		return m_textCFException9;
	}

	public void setTextCFException9(TextCFException9 textCFException9) {
		m_textCFException9 = textCFException9;
	}

	public TextPFException9 getTextPFException9() {
		return m_textPFException9;
	}

	public void setTextPFException9(TextPFException9 textPFException9) {
		m_textPFException9 = textPFException9;
	}

	@Override
	public void writeOut(OutputStream oStream) throws IOException {
		writeOutHeader(oStream);
		m_textCFException9.writeOut(oStream);
		m_textPFException9.writeOut(oStream);
	}
}
