package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

/**
 *  The Color Structure.
 */
public class ColorStruct
{
	private int m_value;
	private byte m_red;
	private byte m_green;
	private byte m_blue;
	private byte m_unused;

	/**
	 * Create a ColorStruct from 4 bytes of color data; other lengths leave it empty.
	 */
	public ColorStruct(byte[] bytes) {
		if (4 == bytes.length) {
			m_red = bytes[0];
			m_green = bytes[1];
			m_blue = bytes[2];
			m_unused = bytes[3];
		}
	}
	
	/**
	 * m_value is never derived from the byte fields; the constructor leaves it zero and only
	 * setValue changes it.
	 */
	public int getValue()
	{
		return m_value;
	}
	
	public void setValue(int value)
	{
		m_value = value;
	}
	
	/**
	 * Return the color red intensity.
	 */
	public byte getRed()
	{
		return m_red;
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
	 * Return the unused byte.
	 */
	public byte getUnused()
	{
		return m_unused;
	}


	/**
	 * Set the unused byte.
	 */
	public void setUnused(byte unused)
	{
		m_unused = unused;
	}
}
