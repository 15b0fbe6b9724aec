/*
 * Reads and writes a fixed 24-byte record: an 8-byte little-endian header and four ints giving
 * left, top, right and bottom coordinates in that order. fillFields and serialize walk the same
 * field order, so a record that is read and then written reproduces its body bytes. The header's
 * length int is always written from getRecordSize as 16.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import proguard.annotation.Keep;

public class OliveArtChildAnchor extends OliveArtRecord
{
	@Keep
	public static final short TYPE = (short) 0xf00f;
	public static final String RECORD_DESCRIPTION = "OliveArtChildAnchor";

	private int	  m_field_1_xLeft;
	private int	  m_field_2_yTop;
	private int	  m_field_3_xRight;
	private int	  m_field_4_yBottom;


	public OliveArtChildAnchor()
	{
		setVer((short)0x0000);
		setInstance((short)0x0000);
		setType(TYPE);
		setLength(16);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory)
	{
		// The length that readHeader returns is discarded. The body is always taken as the 16
		// bytes after the header, and the method returns the fixed 24.
		readHeader(data, offset);
		int pos = offset + 8;
		int size = 0;
		
		m_field_1_xLeft = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		m_field_2_yTop = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		m_field_3_xRight = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		m_field_4_yBottom = LittleEndian.getInt(data, pos + size);
		size += 4;
		
		

		return 8 + 16;
	}

	@Override
	public String getRecordName() {
		return "OliveArtChildAnchor";
	}

	@Override
	public int getRecordSize() {
		return 8 + 16;
	}

	@Override
	public int getRecordLength(){
		return 16;
	}

	@Override
	public short getType() {
		return TYPE;
	}
	
	public int getXleft(){
		return m_field_1_xLeft;
	}
	public void setXleft(int field_1_xLeft){
		m_field_1_xLeft = field_1_xLeft;
	}
	
	public int getYtop(){
		return m_field_2_yTop;
	}
	public void setYtop(int field_2_yTop){
		m_field_2_yTop = field_2_yTop;
	}
	
	public int getXright(){
		return m_field_3_xRight;
	}
	public void setXright(int field_3_xRight){
		m_field_3_xRight = field_3_xRight;
	}
	
	public int getYbottom(){
		return m_field_4_yBottom;
	}
	public void setYbottom(int field_4_yBottom){
		m_field_4_yBottom = field_4_yBottom;
	}
	
	@Override
	public int serialize(byte[] data, int offset )
	{
		int pos = offset;
		LittleEndian.putShort(data, pos, getOptions());
		pos += 2;
		LittleEndian.putShort(data, pos, getType());
		pos += 2;
		// getRecordSize is 24, so the length field is always 16, whatever the header held when the
		// record was read.
		LittleEndian.putInt(data, pos, getRecordSize() - 8);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_1_xLeft );
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_2_yTop);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_3_xRight);
		pos += 4;
		
		LittleEndian.putInt(data, pos, m_field_4_yBottom);
		pos += 4;

		// Returns 24: the 8 header bytes plus four 4-byte ints.
		return pos - offset;
	}
}
