/*
 * Models a record whose body is one TextCFException, read from and written to the binary record
 * stream. The parsing constructor reads the 8-byte header through RecordAtom, then passes the
 * bytes after it, with the header's length, to TextCFException. The no-argument constructor builds
 * a fresh record with fixed defaults instead. writeOut buffers the whole record so the length
 * field can be filled in once the body's size is known.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * TextCFExceptionAtom
 */
public class TextCFExceptionAtom extends RecordAtom {
	public static final int TEXTCFEXCEPTIONATOM = 0;
	public static final int TYPE = 0xFA4;
	private TextCFException m_textCFException;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public TextCFExceptionAtom() {
		setOptions((short) TEXTCFEXCEPTIONATOM); // Version: 00, Instance: 0
		setType((short) TYPE);

		m_textCFException = new TextCFException();
		m_textCFException.setAnsiFontRef((short) 0);
		m_textCFException.setFlag(0x00000080, true);
		m_textCFException.setMasks(0x00400080);
	}

	public TextCFExceptionAtom(byte[] source, int start, int len) {
		// Get the header.
		readHeader(source, start);

		// Data starts just after the 8-byte header
		m_textCFException = new TextCFException(source, start + 8, getLength());
	}

	public TextCFException getTextCFException() {
		return m_textCFException;
	}

	public void setTextCFException(TextCFException textCFException) {
		m_textCFException = textCFException;
	}

	@Override
	public void writeOut(OutputStream oStream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// Write temp length
		byte[] temp = new byte[4];
		baos.write(temp);

		m_textCFException.writeOut(baos);

		// The length is the total minus the 8 header bytes; e.g. a 12-byte body gives 20 bytes,
		// and 12 is written at offset 4.
		byte[] toWrite = baos.toByteArray();
		// Re-write actual length bytes.
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		// Write all bytes to the OutputStream.
		oStream.write(toWrite);
	}
}
