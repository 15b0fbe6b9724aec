package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

/**
 * A ratio struct.
 */
public class RatioStruct
{
	/**
	 * The numerator of the ratio
	 */
	private int m_numer;
	/**
	 * The denominator of the ratio
	 */
	private int m_denom;
	
	
	/**
	 * Create a populated RatioStruct
	 */
	public RatioStruct(int numer, int denom)
	{
		// No check is made for a zero denominator; callers dividing by getDenom must handle it.
		m_numer = numer;
		m_denom = denom;
	}
	
	
	/**
	 * Return the Num
	 */
	public int getNumer()
	{
		return m_numer;
	}
	
	
	/**
	 * Set the Num
	 */
	public void setNumer(int numer)
	{
		m_numer = numer;
	}
	
	
	/**
	 * Return the Den
	 */
	public int getDenom()
	{
		return m_denom;
	}
	
	
	/**
	 * Set the Den
	 */
	public void setDenom(int denom)
	{
		m_denom = denom;
	}
}
