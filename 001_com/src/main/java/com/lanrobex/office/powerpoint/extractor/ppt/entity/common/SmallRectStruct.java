package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

/**
 * Rectangle structure using slightly smaller data types.
 */
public class SmallRectStruct
{
	private short m_top;
	private short m_left;
	private short m_right;
	private short m_bottom;

	/**
	 * Populates the struct.  Doesn't do any validation.
	 */	
	public SmallRectStruct(short top, short left, short right, short bottom)
	{
		// Top below bottom or left past right is accepted as given.
		m_top = top;
		m_left = left;
		m_right = right;
		m_bottom = bottom;
	}
	
	
	/**
	 * Return the top of rectangle.
	 */
	public short getTop()
	{
		return m_top;
	}

	
	/**
	 * Set the top of the rectangle.
	 */
	public void setTop(short top)
	{
		m_top = top;
	}
	
	
	/**
	 * Return the left of the rectangle.
	 */
	public short getLeft()
	{
		return m_left;
	}
	
	
	/**
	 * Set the left of the rectangle.
	 */
	public void setLeft(short left)
	{
		m_left = left;
	}
	
	
	/**
	 * Return the right of the rectangle.
	 */
	public short getRight()
	{
		return m_right;
	}
	
	
	/**
	 * Set the right of the rectangle.
	 */
	public void setRight(short right)
	{
		m_right = right;
	}
	
	
	/**
	 * Return the bottom of the rectangle.
	 */
	public short getBottom()
	{
		return m_bottom;
	}

	
	/**
	 * Set the Bottom of the rectangle.
	 */
	public void setBottom(short bottom)
	{
		m_bottom = bottom;
	}
}
