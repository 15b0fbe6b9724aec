package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * A Scaling struct.
 */
public class ScalingStruct
{
	private RatioStruct m_x;
	private RatioStruct m_y;
	
	/**
	 * Needs at least 16 bytes: four little-endian ints giving x numerator, x denominator, y
	 * numerator, y denominator.
	 */
	public ScalingStruct(byte[] data)
	{
		// x ratio: numerator, denominator
		m_x = new RatioStruct(LittleEndian.getInt(data, 0), LittleEndian.getInt(data, 4));
		// y ratio: numerator, denominator
		m_y = new RatioStruct(LittleEndian.getInt(data, 8), LittleEndian.getInt(data, 12));
	}
	
	
	/**
	 * Return the x scaling ratio
	 */
	public RatioStruct getX()
	{
		return m_x;
	}
	
	
	/**
	 * Set the x scaling ratio
	 */
	public void setX(RatioStruct x)
	{
		m_x = x;
	}
	
	
	/**
	 * Return the y scaling ratio
	 */
	public RatioStruct getY()
	{
		return m_y;
	}
	
	
	/**
	 * Set the y scaling ratio
	 */
	public void setY(RatioStruct y)
	{
		m_y = y;
	}
}
