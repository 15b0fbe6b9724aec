package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The settings of an external media object ([MS-PPT] ExMediaAtom): its id and whether it loops, rewinds or is narration. Nothing reads its fields one by one: its body is kept as read, and written back unchanged.
 */
public class ExMediaAtom extends RecordAtom {

	public static final int TYPE = 4100;

	private byte[] m_body;

	/** A new record with a zeroed body of its size (8 bytes). */
	public ExMediaAtom() {
		setType((short) TYPE);
		// A new record gets an 8-byte zeroed body.
		m_body = new byte[8];
		setLength(m_body.length);
	}

	public ExMediaAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// Copies the len - 8 body bytes. Any len of 8 or less yields an empty body.
		m_body = new byte[Math.max(0, len - 8)];
		System.arraycopy(source, start + 8, m_body, 0, m_body.length);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The header length always follows the body actually held.
		setLength(m_body.length);
		writeOutHeader(out);
		out.write(m_body);
	}
}
