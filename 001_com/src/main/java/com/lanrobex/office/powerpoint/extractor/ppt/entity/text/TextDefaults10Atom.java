/*
 * Reads and writes a record whose body is a single TextCFException10, placed right after the
 * 8-byte header. The parsing constructor passes the body offset to fillFields, and writeOut emits
 * the header followed by the exception's own serialization. The no-argument constructor starts
 * from an empty TextCFException10.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class TextDefaults10Atom extends RecordAtom {
	public static final int TEXTDEFAULTS10ATOM = 0;
	public static final int TYPE = 0xFB4; // 4020
	private TextCFException10 m_textCFException10;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TextDefaults10Atom() {
		setOptions((short) TEXTDEFAULTS10ATOM); // Version: 00, Instance: 0
		setType((short) TYPE);
		m_textCFException10 = new TextCFException10();
	}

	public TextDefaults10Atom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Start pointer to the data just after the 8-byte header
		int startPointer = start + 8;

		int offset = startPointer;

		m_textCFException10 = new TextCFException10();
		// The byte count that fillFields returns is not needed here, since nothing follows the
		// exception in this record.
		m_textCFException10.fillFields(source, offset);
	}

	public TextCFException10 getTextCFException10() {
		return m_textCFException10;
	}

	public void setTextCFException10(TextCFException10 textCFException10) {
		m_textCFException10 = textCFException10;
	}

	@Override
	public void writeOut(OutputStream oStream) throws IOException {
		writeOutHeader(oStream);
		m_textCFException10.writeOut(oStream);
	}
}
