package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A color with 16-bit red, green and blue components.
 */
public class WideColorStruct
{
	private short m_red;	
	private short m_green;
	private short m_blue;
	
	public WideColorStruct() {
	}
	
	public WideColorStruct(short red, short green, short blue)
	{
		m_red = red;
		m_green = green;
		m_blue = blue;
		
	}
	/**
	 * Needs at least six bytes: red, green and blue as little-endian shorts at offsets 0, 2 and 4.
	 */
	public WideColorStruct(byte[] data) {
		
		m_red = LittleEndian.getShort(data, 0);
		m_green = LittleEndian.getShort(data, 2);
		m_blue = LittleEndian.getShort(data, 4);
	}
	
	/**
	 * Return the red value. 
	 */
	public short getRed()
	{
		return m_red;
	}


    /**
     * Set the Red Color
     */
	public void setRed(short red)
	{
		m_red = red;
	}


    /**
     * Return the Green Color
     */
	public short getGreen()
	{
		return m_green;
	}


    /**
     * Set the green color
     */
	public void setGreen(short green)
	{
		m_green = green;
	}


    /**
     * Return the blue value
     */
	public short getBlue()
	{
		return m_blue;
	}


    /**
     * Set the blue value
     */
	public void setBlue(short blue)
	{
		m_blue = blue;
	}

	/**
	 * Writes six bytes in the same order the byte-array constructor reads them.
	 */
	public void writeOut(OutputStream out) throws IOException
	{
		LittleEndian.putShort(m_red, out);
		LittleEndian.putShort(m_green, out);
		LittleEndian.putShort(m_blue, out);
	}
}
