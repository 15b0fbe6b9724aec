package com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PersistRecord;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The storage of an embedded OLE object ([MS-PPT] ExOleObjStg): a persist object of the document
 * stream whose body is the object's compound file, compressed (instance 1, the body then starts
 * with the uncompressed size) or not (instance 0). It is kept as read.
 */
public class ExternalOleObjectStg extends RecordAtom implements PersistRecord {

	public static final int TYPE = 4113;

	private byte[] m_body;
	/**
	 * The persist id is not in the record body. The owner sets it through setPersistId, and it is
	 * 0 until then.
	 */
	private int m_persistId;

	public ExternalOleObjectStg(byte[] source, int start, int len) {
		readHeader(source, start);
		// The body is copied whole, compressed or not; nothing is decompressed here.
		m_body = new byte[Math.max(0, len - 8)];
		System.arraycopy(source, start + 8, m_body, 0, m_body.length);
	}

	@Override
	public int getPersistId() {
		return m_persistId;
	}

	@Override
	public void setPersistId(int id) {
		m_persistId = id;
	}

	/** The whole record, header and body, as it stands in the document stream. */
	public byte[] getRecordData() throws IOException {
		// Sized for the 8-byte header plus the body.
		ByteArrayOutputStream out = new ByteArrayOutputStream(8 + m_body.length);
		writeOut(out);
		return out.toByteArray();
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		// The header length is taken from the body held, so the output is 8 + body length bytes.
		setLength(m_body.length);
		writeOutHeader(out);
		out.write(m_body);
	}
}
