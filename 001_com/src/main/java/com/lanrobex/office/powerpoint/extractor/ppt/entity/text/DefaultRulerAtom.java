/*
 * Wraps a single TextRuler, which parses and writes the whole record body. This class handles only
 * the 8-byte header around it.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DefaultRulerAtom extends RecordAtom
{
	public static final int DEFAULTRULERATOM = 0;
	public static final int TYPE = 4011;
	
	private TextRuler m_textRuler;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public DefaultRulerAtom()
	{
		setOptions((short)DEFAULTRULERATOM);
		setType((short)TYPE);
		m_textRuler = new TextRuler();
	}

	public DefaultRulerAtom(byte[] source, int start, int len)
	{
		readHeader(source, start);
		// The body size comes from the header's length field, not from the len argument.
		m_textRuler = new TextRuler(source, start + 8, getLength());
	}
	
	public TextRuler getTextRuler()
	{
		return m_textRuler;
	}
	
	public void setTextRuler(TextRuler textRuler)
	{
		m_textRuler = textRuler;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);
		// A placeholder length is written and then patched at offset 4, so the stored length
		// always equals the number of bytes the ruler actually wrote.
		baos.write(new byte[4]);
		m_textRuler.writeOut(baos);
		byte[] toWrite = baos.toByteArray();
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
		out.write(toWrite);
	}
}
