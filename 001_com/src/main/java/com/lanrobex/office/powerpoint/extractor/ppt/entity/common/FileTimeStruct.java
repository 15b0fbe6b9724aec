package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
	FILETIME defines a 64-bit value, stored as its low and
	high 32 bits.
 */
public class FileTimeStruct
{
	//An unsigned long value that specifies the low 32 bits of the
	//64-bit FILETIME.
	private int m_dwLowDateTime;
	//An unsigned long value that specifies the high 32 bits of 
	//the 64-bit FILETIME.
	private int m_dwHighDateTime;
	
	/**
	 * Create an empty FileTimeStruct.
	 */
	public FileTimeStruct()
	{
		
	}
	
	
	/**
	 * Create a populated FileTimeStruct.
	 */
	public FileTimeStruct(int dwLowDateTime, int dwHighDateTime)
	{
		m_dwLowDateTime = dwLowDateTime;
		m_dwHighDateTime = dwHighDateTime;
	}
	
	/**
	 * Needs at least eight bytes: low half at offset 0, high half at offset 4.
	 */
	public FileTimeStruct(byte[] data)
	{
		m_dwLowDateTime = LittleEndian.getInt(data, 0);
		m_dwHighDateTime = LittleEndian.getInt(data, 4);
	}
	

	/**
	 * Return the dwLowDateTime.
	 */
	public int getDwLowDateTime()
	{
		return m_dwLowDateTime;
	}
	
	
	/**
	 * Set the LowDateTime
	 */
	public void setDwLowDateTime(int dwLowDateTime)
	{
		m_dwLowDateTime = dwLowDateTime;
	}
	
	
	/**
	 * Return the dwHighDateTime.
	 */
	public int getDwHighDateTime()
	{
		return m_dwHighDateTime;
	}
	
	
	/**
	 * Set the HighDateTime
	 */
	public void setDwHighDateTime(int dwHighDateTime)
	{
		m_dwHighDateTime = dwHighDateTime;
	}


	/**
	 * Writes the low half before the high half, matching the byte-array constructor, eight bytes
	 * in all.
	 */
	public void writeOut(OutputStream out) throws IOException
	{
		// Both halves are Java ints, so a half at or above 2^31 appears negative but its bits are
		// kept.
		LittleEndian.putInt(m_dwLowDateTime, out);
		LittleEndian.putInt(m_dwHighDateTime, out);
	}
	
}
