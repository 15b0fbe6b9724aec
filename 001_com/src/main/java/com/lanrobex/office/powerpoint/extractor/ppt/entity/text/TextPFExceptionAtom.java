/*
 * Wraps a paragraph-format exception in record type 4005: an 8-byte header, a reserved short, then
 * the TextPFException body. The parsing constructor reads the header through RecordAtom. writeOut
 * rebuilds the header in memory so the length field can be computed from what was actually
 * written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TextPFExceptionAtom extends RecordAtom {

	public static final int TYPE = 4005;

	public static final int TEXTPFEXCEPTIONATOM = 0;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	private short m_reserved;

	private TextPFException m_textPFException;

	public TextPFExceptionAtom() {
		super();

		setOptions((short) TEXTPFEXCEPTIONATOM);
		setType((short) TYPE);

		m_reserved = 0x0000;
		
		m_textPFException = new TextPFException();
		m_textPFException.setTextAlignment((short) 0);
		m_textPFException.setTextDirection((short) 0);
		m_textPFException.setWrapFlags(new PFWrapFlags((short) 7));
		
		// Called last so the mask ends up equal to this value regardless of what the preceding
		// setters did to it.
		m_textPFException.setMasks(0x2E0800);
	}

	public TextPFExceptionAtom(byte[] source, int start, int len) {
		super();

		readHeader(source, start);

		// skip the 8-byte record header
		int offset = start + 8;

		m_reserved = LittleEndian.getShort(source, offset);
		offset += 2;

		// The body starts at start + 8, and the exception gets the record length minus the 2
		// reserved bytes.
		m_textPFException = new TextPFException(source, offset, this
				.getLength() - 2);
	}

	/**
	 * @return Returns the Reserved.
	 */
	public short getReserved() {
		return m_reserved;
	}

	/**
	 * @param reserved
	 *            The Reserved to set.
	 */
	public void setReserved(short reserved) {
		this.m_reserved = reserved;
	}

	/**
	 * @return Returns the TextPFException.
	 */
	public TextPFException getTextPFException() {
		return m_textPFException;
	}

	/**
	 * @param textPFException
	 *            The TextPFException to set.
	 */
	public void setTextPFException(TextPFException textPFException) {
		this.m_textPFException = textPFException;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);

		// length placeholder, patched below
		baos.write(new byte[4]);

		LittleEndian.putShort(m_reserved, baos);
		m_textPFException.writeOut(baos);

		byte[] toWrite = baos.toByteArray();
		// The length counts only the bytes after the header. With a 10-byte exception body the
		// buffer is 8+2+10 = 20 bytes and the field holds 12.
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);

		out.write(toWrite);
	}

}
