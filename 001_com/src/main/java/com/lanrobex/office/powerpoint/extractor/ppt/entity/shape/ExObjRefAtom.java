package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A shape's reference to an external object ([MS-PPT] ExObjRefAtom): the object's id. Nothing reads its fields one by one: its body is kept as read, and written back unchanged.
 */
public class ExObjRefAtom extends RecordAtom {

	public static final int TYPE = 3009;

	private byte[] m_body;

	/** A new record with a zeroed body of its size (4 bytes). */
	public ExObjRefAtom() {
		setType((short) TYPE);
		m_body = new byte[4];
		setLength(m_body.length);
	}

	public ExObjRefAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_body = new byte[Math.max(0, len - 8)];
		System.arraycopy(source, start + 8, m_body, 0, m_body.length);
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		setLength(m_body.length);
		writeOutHeader(out);
		out.write(m_body);
	}
}
