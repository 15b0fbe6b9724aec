package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

public class TmsfTimeStruct
{
	private byte m_track;
	private byte m_minute;
	private byte m_second;
	private byte m_frame;	

	public TmsfTimeStruct()
	{
		
	}
	/**
	 * Unlike the other structs here, a wrong length throws rather than leaving fields zero.
	 */
	public TmsfTimeStruct(byte[] data)
	{
		if (data.length != 4)
			throw new IllegalStateException("TmsfTimeStruct must be 4 bytes!");
		// Bytes are taken in track, minute, second, frame order.
		m_track = data[0];
		m_minute = data[1];
		m_second = data[2];
		m_frame = data[3];
	}
	/**
	 * Return the track value.
	 */
	public byte getTrack()
	{
		return m_track;
	}
	
	
	/**
	 * Set the track value.
	 */
	public void setTrack(byte track)
	{
		m_track = track;
	}
	
	
	/**
	 * Return the minute value.
	 */
	public byte getMinute()
	{
		return m_minute;
	}
	
	
	/**
	 * Set the minute value.
	 */
	public void setMinute(byte minute)
	{
		m_minute = minute;
	}
	
	
	/**
	 * Return the second value.
	 */
	public byte getSecond()
	{
		return m_second;
	}
	
	
	/**
	 * Set the second value.
	 */
	public void setSecond(byte second)
	{
		m_second = second;
	}
	
	
	/**
	 * Return the frame value.
	 */
	public byte getFrame()
	{
		return m_frame;
	}
	
	
	/**
	 * Set the frame value.
	 */
	public void setFrame(byte frame)
	{
		m_frame = frame;
	}
	
}
