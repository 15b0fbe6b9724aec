package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

import proguard.annotation.Keep;

/**
 * A OliveArtDGSL record.
 */
public class OliveArtDGSL extends OliveArtRecord
{
	@Keep
	public static final short TYPE = (short)0xF119; 

	public static final String RECORD_DESCRIPTION = "OliveArtDGSL";

	private int    m_field_1_cpsp;  	// Number of shapes saved in the file
	private int    m_field_2_dgslk;  	// Saved group cluster ID, part of the OliveArtDgg that should be modified with each modification to the OliveArtDG
	private int    m_field_3_spIdFocus;  	// This field must contain one of the shape IDs listed in the spidList field.
	private int[]  m_field_4_spIdList;  	// List of shape IDs

	public OliveArtDGSL()
	{
		setVer((short) 0);
		setInstance( (short) 0x0000 );
		setType( TYPE );
		m_field_4_spIdList = new int[ 0 ];
	}

	/**
	 * Fill the fields from the byte data.
	 *
	 * @param data The byte data to read the records fields from.
	 * @param offset The offset within the byte data to begin reading from.
	 * @param recordFactory The record factory to use to contruct internal records.
	 */
	@Override
	public int fillFields(final byte [] data, final int offset, OliveArtRecordFactory recordFactory)
	{
		int bytesRemaining = readHeader( data, offset );
		int pos = offset + 8; 
		int size = 0;

		this.m_field_1_cpsp = 
			LittleEndian.getInt( data, pos + (size) );
		size +=  LittleEndian.INT_SIZE;

		this.m_field_2_dgslk = 
			LittleEndian.getInt( data, pos + (size) );
		size +=  LittleEndian.INT_SIZE;

		// The dgslk field is checked before the length, so only the values 0, 1, 2 and 7 are
		// accepted.
		if(m_field_2_dgslk != 0 && m_field_2_dgslk != 1 && m_field_2_dgslk != 2 && m_field_2_dgslk != 7)
			throw new RecordFormatException( "OliveArtDGSL: data error!" );

		this.m_field_3_spIdFocus = 
			LittleEndian.getInt( data, pos + (size) );
		size +=  LittleEndian.INT_SIZE;

		// The body must at least hold the three fixed ints and fit inside the data. The first
		// three ints are read before this check, so a buffer that is too short can fail first in
		// the read.
		if ( bytesRemaining < 3 * LittleEndian.INT_SIZE || bytesRemaining > data.length - pos )
			throw new RecordFormatException( "OliveArtDGSL: record length " + bytesRemaining + " out of range" );

		// Remaining bytes are split into 4-byte ids; a remainder that is not a multiple of 4 is
		// dropped here, and the length check below rejects it. Example: length 20 gives (20 - 12)
		// / 4 = 2 ids.
		this.m_field_4_spIdList = new int[ (bytesRemaining - 3 * LittleEndian.INT_SIZE) / LittleEndian.INT_SIZE ];
		for ( int i = 0; i != m_field_4_spIdList.length; i++ )
		{
			m_field_4_spIdList[ i ] =
				LittleEndian.getInt( data, pos + (size) );
			size +=  LittleEndian.INT_SIZE;
		}

		bytesRemaining -= size;
		// For a length of 22, size reaches 20 and 2 bytes are left over, so the record is
		// rejected.
		if ( bytesRemaining != 0 )
			throw new RecordFormatException( "Expecting no remaining data but got " + bytesRemaining + " byte(s)." );
			
		// bytesRemaining is zero at this point, so the result is 8 + size.
		int bytesWritten = 8 + size + bytesRemaining;

		return bytesWritten;
	}

	@Override
	public String getRecordName()
	{
		return "OliveArtDGSL";
	}

	@Override
	public int getRecordSize()
	{
		// Header (8), three fixed ints (12), then 4 bytes per id. For example, 3 ids give 32.
		return 8 + 4 + 4 + 4 + (this.m_field_4_spIdList.length * 4);
	}

	@Override
	public int getRecordLength() {
		return 4 + 4 + 4 + (this.m_field_4_spIdList.length * 4);
	}

	@Override
	public short getType()
	{
		return TYPE;
	}
	/**
	 * Number of shapes saved in the file
	 *
	 * @return  the Number of shapes saved in the file
	 */
	public int getCpsp()
	{
		return m_field_1_cpsp;
	}

	/**
	 * Number of shapes saved in the file
	 *
	 * @param field_1_cpsp the Number of shapes saved in the file
	 */
	public void setCpsp(int field_1_cpsp)
	{
		this.m_field_1_cpsp = field_1_cpsp;
	}

	/**
	 * Saved group cluster ID, part of the OliveArtDgg that should be modified with each modification to the OliveArtDG
	 *
	 * @return  the Saved group cluster ID, part of the OliveArtDgg that should be modified with each modification to the OliveArtDG
	 */
	public int getDgslk()
	{
		return m_field_2_dgslk;
	}

	/**
	 * Saved group cluster ID, part of the OliveArtDgg that should be modified with each modification to the OliveArtDG
	 *
	 * @param field_2_dgslk the Saved group cluster ID, part of the OliveArtDgg that should be modified with each modification to the OliveArtDG
	 */
	public void setDgslk(int field_2_dgslk)
	{
		this.m_field_2_dgslk = field_2_dgslk;
	}

	/**
	 * This field must contain one of the shape IDs listed in the spidList field.
	 *
	 * @return  the This field must contain one of the shape IDs listed in the spidList field.
	 */
	public int getSpIdFocus()
	{
		return m_field_3_spIdFocus;
	}

	/**
	 * This field must contain one of the shape IDs listed in the spidList field.
	 *
	 * @param field_3_spIdFocus the This field must contain one of the shape IDs listed in the spidList field.
	 */
	public void setSpIdFocus(int field_3_spIdFocus)
	{
		this.m_field_3_spIdFocus = field_3_spIdFocus;
	}

	/**
	 * List of shape IDs
	 *
	 * @return  the List of shape IDs
	 */
	public int[] getSpIdList()
	{
		return m_field_4_spIdList;
	}

	/**
	 * List of shape IDs
	 *
	 * @param field_4_spIdList the List of shape IDs
	 */
	public void setSpIdList(int[] field_4_spIdList)
	{
		this.m_field_4_spIdList = field_4_spIdList;
	}

	/**
	 * Serialize this {@link OliveArtRecord} instance into the array provided and return the number of bytes
	 * that were written into it. It is important for the caller to ensure that the array provided is large enough
	 * to contain the serialized data by using the {@link OliveArtRecord#getRecordSize()} method to get the required number of
	 * bytes.
	 *
	 * @param data The byte array to write the instance into.
	 * @param offset The offset within <code>data</code> start the write at.
	 *
	 * @return The total number of bytes written into <code>data</code> by this {@link OliveArtRecord} which would be the
	 * same as the value returned by {@link OliveArtRecord#getRecordSize()}.
	 */
	@Override
	public int serialize(final byte [] data, final int offset) {
		int pos = offset;

		LittleEndian.putShort( data, pos, getOptions() );
		pos += LittleEndian.SHORT_SIZE;
		LittleEndian.putShort( data, pos, getType() );
		pos += LittleEndian.SHORT_SIZE;
		// The length field covers everything after the 8-byte header, matching getRecordLength.
		LittleEndian.putInt( data, pos, getRecordSize() - 8 );
		pos += LittleEndian.INT_SIZE;
		LittleEndian.putInt( data, pos, m_field_1_cpsp );
		pos += LittleEndian.INT_SIZE;
		LittleEndian.putInt( data, pos, m_field_2_dgslk );
		pos += LittleEndian.INT_SIZE;
		LittleEndian.putInt( data, pos, m_field_3_spIdFocus );
		pos += LittleEndian.INT_SIZE;
		// A null list writes no ids, but getRecordSize would throw on null, so callers that size
		// the buffer first need a non-null list.
		if ( m_field_4_spIdList != null && m_field_4_spIdList.length > 0 )
		{
			for ( int i = 0; i != m_field_4_spIdList.length; i++ )
			{
				LittleEndian.putInt( data, pos, m_field_4_spIdList[ i ] );
				pos += LittleEndian.INT_SIZE;
			}
		}
	
		return (pos - offset);
	}
}  // END OF CLASS
