/*
 * Holds a list of colors, each four bytes (red, green, blue, flags), behind an 8-byte
 * little-endian header whose instance field carries the count. fillFields derives the count from
 * the header length and wraps each 4-byte slice in an OliveArtOCR. serialize writes the colors
 * back in the same byte order. getRecordSize and getRecordLength read m_ocr.length, so the array
 * must first be set by fillFields, setOcr or updateInstance.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.oliveart.type.OliveArtOCR;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

import proguard.annotation.Keep;

public class OliveArtColorMRU extends OliveArtRecord
{
	@Keep
	public static final short TYPE = (short) 0xf11a;
	public static final String RECORD_DESCRIPTION = "OliveArtColorMRU";

	private int	         m_colorNum;
	private OliveArtOCR[] m_ocr;

	public OliveArtColorMRU()
	{
		setVer((short)0x0000);
		setType(TYPE);
	}

	public void updateInstance()
	{
		if (m_ocr == null)
			m_ocr = new OliveArtOCR[0];
		// the instance holds the number of colors
		setInstance((short) m_ocr.length);
	}
	
	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory)
	{
		int bytesRemaining = readHeader(data, offset);
		int pos = offset + 8;
		int size = 0;
		// Rejects a negative length, an offset past the end of the array, or a length longer than
		// the data that follows the header. For example, with 20 bytes at offset 0, a length of 16
		// exceeds the 12 bytes available and throws.
		if (bytesRemaining < 0 || pos > data.length || bytesRemaining > data.length - pos)
		{
			throw new RecordFormatException("Record length " + bytesRemaining +
					" exceeds the available data.");
		}
		// each color takes four bytes
		m_colorNum = bytesRemaining/4;
		m_ocr = new OliveArtOCR[m_colorNum];
		for( int i = 0; i != m_colorNum; ++i)
		{
			byte[] ocrData = new byte[4];
			System.arraycopy(data, pos + size, ocrData, 0, 4);
			size += 4;
			//initialize each object and set its data
			m_ocr[i] = new OliveArtOCR(ocrData);
		}
		// A length that is not a multiple of 4 leaves a remainder here. For example, 10 bytes
		// yields 2 colors with 8 bytes consumed, so 2 bytes are left and the check throws.
		bytesRemaining -= size;
		if (bytesRemaining != 0)
		{
			throw new RecordFormatException("Expecting no remaining data but got " +
					bytesRemaining + " byte(s).");
		}
		return bytesRemaining + 8 + size;
	}

	@Override
	public String getRecordName() {
		return "OliveArtColorMRU";
	}

	@Override
	public int getRecordSize() {
		return 8 + (4 * m_ocr.length);
	}

	@Override
	public int getRecordLength(){
		return (4 * m_ocr.length);
	}
	
	public int getColorNum(){
		return m_colorNum;
	}
	public void setColorNum(int colorNum){
		m_colorNum = colorNum;
	}
	
	public OliveArtOCR[] getOcr(){
		return m_ocr;
	}
	public void setOcr(OliveArtOCR[] ocr){
		m_ocr = ocr;
	}

	@Override
	public int serialize(byte[] data, int offset )
	{
		int pos = offset;
		LittleEndian.putShort(data, pos, getOptions());
		pos += 2;
		LittleEndian.putShort(data, pos, getType());
		pos += 2;
		LittleEndian.putInt(data, pos, getRecordSize() - 8);
		pos += 4;
		
		if (m_ocr != null && m_ocr.length > 0)
		{	
			for(int i = 0; i != m_ocr.length; ++i)
			{
				data[pos] = m_ocr[i].getRed(); ++pos;
				data[pos] = m_ocr[i].getGreen(); ++pos;
				data[pos] = m_ocr[i].getBlue(); ++pos;
				data[pos] = m_ocr[i].getFlags(); ++pos;
				
			}
		}
		
		return pos - offset;
	}
}
