/*
 * A fixed 8-byte record holding a 32-bit text position, a one-byte index and three trailing bytes.
 * The byte constructor reads them at fixed offsets after the header, and writeOut writes them in
 * the same order after writeOutHeader.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class DateTimeMCAtom extends RecordAtom
{	
	public static final int DATETIMEMCATOM = 0;
	public static final int TYPE = 4087;
	
	private int m_textPosition;
	private byte m_index;
	private byte[] m_unused;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public DateTimeMCAtom()
	{
		setOptions((short)DATETIMEMCATOM);
		setType((short)TYPE);
		// 8 = 4 bytes of position + 1 byte of index + 3 trailing bytes.
		setLength(8);
		
		m_unused = new byte[3];
		for(int i = 0; i != m_unused.length; ++i) m_unused[i] = 0;
	}

	public DateTimeMCAtom(byte[] source, int start, int len)
	{
		readHeader(source, start);
		
		// field offsets are relative to the end of the 8-byte record header
		int pos = 0;
		// With start = 0, the position is at 8 to 11, the index at 12 and the trailing bytes at 13
		// to 15. The source array must hold 16 bytes from start.
		m_textPosition = LittleEndian.getInt(source, start + pos + 8);
		pos += 4;
		m_index = source[start + pos + 8];
		pos += 1;
		m_unused = new byte[3];
		System.arraycopy(source, start + pos + 8, m_unused, 0, m_unused.length);
	}
	
	public int getTextPosition()
	{
		return m_textPosition;
	}
	
	public void setTextPosition(int textPosition)
	{
		m_textPosition = textPosition;
	}
	
	public byte getIndex()
	{
		return m_index;
	}
	
	public void setIndex(byte index)
	{
		m_index = index;
	}
	
	public byte[] getUnused()
	{
		return m_unused;
	}
	
	public void setUnused(byte[] unused)
	{
		m_unused = unused;
	}
    
	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		
		writeLittleEndian(m_textPosition, out);
		out.write(m_index);
		// m_unused must stay three bytes long to match the length of 8 given in the header.
		out.write(m_unused);
	}
}
