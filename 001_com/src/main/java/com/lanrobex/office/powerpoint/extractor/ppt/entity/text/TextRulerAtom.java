/*
 * Wraps a TextRuler in record type 4006: an 8-byte header followed directly by the ruler body.
 * Parsing hands the body to TextRuler, using the header's length as its bound. writeOut buffers
 * the record so the length field can be filled in after the ruler is written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TextRulerAtom extends RecordAtom {

	public static final int TYPE = 4006;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	private TextRuler m_textRuler;

	public TextRulerAtom() {
		super();

		setOptions((short) 0x0000);
		setType((short) TYPE);

		// A new ruler writes its mask plus twelve flagged shorts, so this record's length field
		// comes out as 4 + 12*2 = 28.
		m_textRuler = new TextRuler();
	}

	public TextRulerAtom(byte[] source, int start, int len) {
		super();

		// readHeader fills in the length that bounds the ruler's tab-stop count check.
		readHeader(source, start);

		// the ruler follows the 8-byte record header
		m_textRuler = new TextRuler(source, start + 8, getLength());
	}

	/**
	 * @return Returns the TextRuler.
	 */
	public TextRuler getTextRuler() {
		return m_textRuler;
	}

	/**
	 * @param textRuler
	 *            The TextRuler to set.
	 */
	public void setTextRuler(TextRuler textRuler) {
		this.m_textRuler = textRuler;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);

		// length placeholder, patched below
		baos.write(new byte[4]);

		// With no ruler the record is the header alone and the length field is 0.
		if (m_textRuler != null)
			m_textRuler.writeOut(baos);

		byte[] toWrite = baos.toByteArray();
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);

		out.write(toWrite);
	}

}
