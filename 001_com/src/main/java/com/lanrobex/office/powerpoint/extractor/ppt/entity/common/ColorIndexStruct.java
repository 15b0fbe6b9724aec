package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A color index and structure.
 */
public class ColorIndexStruct
{
	private byte m_red;
	private byte m_green;
	private byte m_blue;
	private byte m_index;
	private int m_colorValue;

	public ColorIndexStruct()
	{
		
	}
	
	/**
	 * Splits a packed int into bytes, least significant first: 0x00FF8040 gives red 0x40, green
	 * 0x80, blue 0xFF, index 0x00.
	 */
	public ColorIndexStruct(int color)
	{
		m_colorValue = color;
		byte[] data = new byte[4];
		LittleEndian.putInt(data, color);
		m_red = data[0];
		m_green = data[1];
		m_blue = data[2];
		m_index = data[3];		
	}
	
	public ColorIndexStruct(byte red,byte green,byte blue,byte index) 
	{
			m_red = red;
			m_green = green;
			m_blue = blue;
			m_index = index;
		    // Repacks the four bytes in the same order so getColorValue matches the fields.
		    byte[] buf = new byte[]{m_red,m_green,m_blue,m_index};
		    m_colorValue = LittleEndian.getInt(buf,0);
	}
	/**
	 * Return the color red intensity.
	 */
	public byte getRed()
	{
		return m_red;
	}
	
	/**
	 * Needs at least four bytes; only the first four are read.
	 */
	public ColorIndexStruct(byte[] data)
	{
		m_red = data[0];
		m_green = data[1];
		m_blue = data[2];
		m_index = data[3];
		m_colorValue = LittleEndian.getInt(data, 0);
	}

	/**
	 * Set the color red intensity.
	 */
	public void setRed(byte red)
	{
		m_red = red;
	}
	
	
	/**
	 * Return the color green intensity.
	 */
	public byte getGreen()
	{
		return m_green;
	}


	/**
	 * Set the color green intensity.
	 */
	public void setGreen(byte green)
	{
		m_green = green;
	}
	
	
	/**
	 * Return the color blue intensity.
	 */
	public byte getBlue()
	{
		return m_blue;
	}


	/**
	 * Set the color blue intensity.
	 */
	public void setBlue(byte blue)
	{
		m_blue = blue;
	}
	
	
	/**
	 * Return the color index.
	 */
	public byte getIndex()
	{
		return m_index;
	}


	/**
	 * Set the color index.
	 */
	public void setIndex(byte index)
	{
		m_index = index;
	}


	public int getColorValue()
	{
		return m_colorValue;
	}
	
	
	/**
	 * Keeps the packed value and the four byte fields in step, unlike the single-byte setters,
	 * which leave m_colorValue unchanged.
	 */
	public void setColorValue(int colorValue)
	{
		m_colorValue = colorValue;
		byte[] buf = new byte[4];
	    LittleEndian.putInt(buf, colorValue);
	    m_red = buf[0];
	    m_green = buf[1];
	    m_blue = buf[2];
	    m_index = buf[3];	    
	}
	
	
	/**
	 * Writes four bytes in red, green, blue, index order, the same little-endian layout as
	 * getColorValue.
	 */
	public void writeOut(OutputStream out) throws IOException
	{
		out.write(m_red);
		out.write(m_green);
		out.write(m_blue);
		out.write(m_index);
	}
}
