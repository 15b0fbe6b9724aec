package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import proguard.annotation.Keep;

/**
 * Fixed-size record: an 8-byte header plus one 4-byte flags word.
 */
public class OliveArtPSPL extends OliveArtRecord
{
    // static fields -----
    @Keep
    public static final short TYPE = (short) 0xF11D;
    public static final String RECORD_DESCRIPTION = "OliveArtPSPL";
    
    // fields -----
    private int m_field_1_pspl; /* MSOPSPLFLAGS  spid and fLast */
    
    /**
     * default constructor
     */
    public OliveArtPSPL()
    {
        setVer( (short) 0x0000 );
        setInstance( (short) 0x0000 );
        setType( TYPE );
        setLength( 4 );
    }
    
    @Override
    public int fillFields( byte[] data, int offset, OliveArtRecordFactory recordFactory )
    {
        // Offsets are relative to the record start; the returned count is always 12.
        int pos = 0;
        
        readHeader( data, offset );
        pos += 8;
        
        // Reads past the end of data throw rather than shorten the record; there is no bounds
        // check here.
        m_field_1_pspl = LittleEndian.getInt( data, offset + pos + 0 );
        pos += 4;

        return pos;
    }

    /**
     * @return the record name (default is simple class name)
     */
    @Override
    public String getRecordName()
    {
        return RECORD_DESCRIPTION;
    }

    /**
     * @return actual size of this record
     */
    @Override
    public int getRecordSize()
    {
        return 8 + 4;
    }

    /**
     * @return record data length
     */
    @Override
    public int getRecordLength()
    {
        return 4;
    }

    /**
     * @return record type
     */
    @Override
    public short getType()
    {
        return TYPE;
    }
    
    /**
     * Field "pspl". MSOPSPLFLAGS; spid and fLast
     * @return INT containing the pspl
     */
    public int getPspl()
    {
        return m_field_1_pspl;
    }
    /**
     * Field "pspl". MSOPSPLFLAGS; spid and fLast
     * @param pspl - setting new value for pspl
     */
    public void setPspl( int pspl )
    {
        m_field_1_pspl = pspl;
    }
    
	/**
	 * @return the value of "spid" field of pspl
	 */
	public int getSpId(){
		// The low 30 bits hold spid; bits 30 and 31 are excluded, so 0xC0000005 gives 5.
		int spid = (m_field_1_pspl & 0x3fffffff);
		return spid;
	}
	public void setSpId(int i)
	{
		// The old spid bits are cleared before the value is ORed in; bits 30 and 31 are kept.
		this.m_field_1_pspl =(m_field_1_pspl & ~0x3fffffff) | i;
	}
	

	/**
	 * @return the value of "fLast" field of pspl
	 */
	public boolean getLast(){
		int temp = m_field_1_pspl;
		// Bit 31 is fLast; a set bit also makes the int negative.
		boolean last = (temp & 0x80000000) != 0;
		return last;
	}
	
	public void setLastFlag(boolean flag)
	{
		setFlag(0x80000000, flag);
	}
	
	public void setFlag(int mask, boolean flag)
	{
		int value = getPspl();
		if (flag)
			value |= mask;
		else
			value &= mask ^ -1;
		setPspl( value);
	}
	
    /**
     * Serializes current record
     * 
     * @param data byte array to store the binary data
     * @param offset offset inside array
     * @return number of bytes written
     */
    @Override
    public int serialize( byte[] data, int offset )
    {
		int pos = offset;

		// header
		LittleEndian.putShort(data, pos, getOptions()); pos += 2;
		LittleEndian.putShort(data, pos, getType()); pos += 2;
		// Writes 4, since the length excludes the 8-byte header.
		LittleEndian.putInt(data, pos, getRecordSize() - 8);pos += 4;

		// data
		LittleEndian.putInt(data, pos, m_field_1_pspl);pos += 4;
		
        // number of bytes written
        return pos - offset;
    }

}
