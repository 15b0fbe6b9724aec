package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The DateTimeStruct record defines a date and time.
 */
public class DateTimeStruct
{
	//The size of this struct in bytes.
	public static final int STRUCT_SIZE = 16;
	//An unsigned short value that specifies the year for the date.
	private short m_year;
	//An unsigned short value that specifies the month for the date.
	private short m_month;
	//An unsigned short value that specifies the day of the week for
	//the date.
	private short m_dayOfWeek;
	//An unsigned short value that specifies the day for the date.
	private short m_day;
	//An unsigned short value that specifies the hour for the time.
	private short m_hour;
	//An unsigned short value that specifies the minute for the time.
	private short m_miniute;
	//An unsigned short value that specifies the second for the time.
	private short m_second;
	//An unsigned short value that specifies the milliseconds for the time.
	private short m_milliseconds;
	 
	/**
	 * Create a new DateTimeStruct defaulted to all zero values.
	 */
	public DateTimeStruct() {
	}

	
	/**
	 * Create a DateTimeStruct object representative of the binary data provided.
	 */
	public DateTimeStruct(byte[] data) {
		// Input must be exactly STRUCT_SIZE bytes; any other length leaves every field zero
		// instead of throwing.
		if (STRUCT_SIZE == data.length) {
			// Eight little-endian shorts at two-byte steps, so 16 bytes in total; a year 2024 is
			// stored as bytes 0xE8 0x07.
			m_year = LittleEndian.getShort(data,0);
			m_month = LittleEndian.getShort(data,2);
			// Day of week lies between month and day in the byte layout, so field order here
			// differs from reading order.
			m_dayOfWeek = LittleEndian.getShort(data,4);
			m_day = LittleEndian.getShort(data,6);
			m_hour = LittleEndian.getShort(data,8);
			m_miniute = LittleEndian.getShort(data,10);
			m_second = LittleEndian.getShort(data,12);
			m_milliseconds = LittleEndian.getShort(data,14);
		}
	}
	
	
	/**
	 * Return the Year value.
	 */
	public short getYear()
	{
		return m_year;
	}
	
	
	/**
	 * Set the Year value.
	 */
	public void setYear(short year)
	{
		m_year = year;
	}
	

	/**
	 * Return the Month value.
	 */
	public short getMonth()
	{
		return m_month;
	}
	
	
	/**
	 * Set the Month value.
	 */
	public void setMonth(short month)
	{
		m_month = month;
	}
	
	
	/**
	 * Return the DayOfWeek value.
	 */
	public short getDayOfWeek()
	{
		return m_dayOfWeek;
	}
	
	
	/**
	 * Set the DayOfWeek value.
	 */
	public void setDayOfWeek(short dayOfWeek)
	{
		m_dayOfWeek = dayOfWeek;
	}
	

	/**
	 * Return the Day value.
	 */
	public short getDay()
	{
		return m_day;
	}
	
	
	/**
	 * Set the Day value.
	 */
	public void setDay(short day)
	{
		m_day = day;
	}
	
	
	/**
	 * Return the Hour value.
	 */
	public short getHour()
	{
		return m_hour;
	}
	
	
	/**
	 * Set the Hour value.
	 */
	public void setHour(short hour)
	{
		m_hour = hour;
	}
	
	
	/**
	 * Return the Miniute value.
	 */
	public short getMiniute()
	{
		return m_miniute;
	}
	
	
	/**
	 * Set the Miniute value.
	 */
	public void setMiniute(short miniute)
	{
		m_miniute = miniute;
	}
	
	
	/**
	 * Return the Second value.
	 */
	public short getSecond()
	{
		return m_second;
	}
	
	
	/**
	 * Set the Second value.
	 */
	public void setSecond(short second)
	{
		m_second = second;
	}
	

	/**
	 * Return the Milliseconds value.
	 */
	public short getMilliseconds()
	{
		return m_milliseconds;
	}
	
	
	/**
	 * Set the Milliseconds value.
	 */
	public void setMilliseconds(short milliseconds)
	{
		m_milliseconds = milliseconds;
	}

	/**
	 * Writes the fields in the same order they are read, producing exactly STRUCT_SIZE bytes.
	 */
	public void writeOut(OutputStream out) throws IOException
	{
		// Values are written as stored; no range check is made on month, hour or the other fields.
		LittleEndian.putShort(m_year,out);
		LittleEndian.putShort(m_month,out);
		LittleEndian.putShort(m_dayOfWeek,out);
		LittleEndian.putShort(m_day,out);
		LittleEndian.putShort(m_hour,out);
		LittleEndian.putShort(m_miniute,out);
		LittleEndian.putShort(m_second,out);
		LittleEndian.putShort(m_milliseconds,out);
	}
}
