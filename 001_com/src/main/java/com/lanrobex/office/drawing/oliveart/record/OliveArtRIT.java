package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import proguard.annotation.Keep;

/**
 * Record holding pairs of 16-bit shape ids, four bytes per pair after the header.
 */
public class OliveArtRIT extends OliveArtRecord
{
    // static fields -----
    @Keep
    public static final short TYPE = (short) 0xF118;
    public static final String RECORD_DESCRIPTION = "OliveArtRegroupItem";
    
    // fields -----
    private RegroupItem[] m_regroupItems;
    /**
     * Set only by fillFields or the setter, so it can disagree with m_regroupItems.length after
     * setRegroupItem.
     */
    private int m_regroupItemNum; // Number of regroup items read from the record.

    public OliveArtRIT()
    {
        setVer( (short) 0x0000 );
        setType( TYPE );
        m_regroupItems = new RegroupItem[0];
    }
    
	public void updateInstance()
	{
        if (m_regroupItems == null)
        	m_regroupItems = new RegroupItem[0];
        // The cast keeps 16 bits, so more than 32767 items would wrap.
        setInstance((short)m_regroupItems.length);
	}
	
    @Override
    public int fillFields( byte[] data, int offset, OliveArtRecordFactory recordFactory )
    {
        int bytesRead = 0;
        int pos = 0;
        
        readHeader( data, offset );
        bytesRead += 8;
        pos += 8;
        // From here pos is absolute in data, unlike the relative pos used in other records.
        pos += offset;
        
        short idNew;
        short idOld;
        // Counts whole 4-byte items remaining in the buffer; a trailing partial item is ignored.
        int available = data.length > pos ? ( data.length - pos ) / 4 : 0;
        // The item count is the smaller of the declared length and what the buffer holds, so a
        // truncated record yields fewer items instead of an out-of-range read. For example, length
        // 20 with 9 bytes left gives min(5, 2) = 2.
        m_regroupItemNum = Math.max( 0, Math.min( getLength() / 4, available ) );
        m_regroupItems = new RegroupItem[m_regroupItemNum];
        for( int i = 0; i != m_regroupItemNum; i++ )
        {
        	idNew = LittleEndian.getShort( data, pos );
            pos += 2;
            bytesRead += 2;
            
            idOld = LittleEndian.getShort( data, pos );
            pos += 2;
            bytesRead += 2;
            
            m_regroupItems[i] = new RegroupItem(idNew, idOld);
        }

        // Returns 8 + 4 * items read, which can be less than the header's declared length when the
        // buffer is short.
        return bytesRead;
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
        // Throws NullPointerException if setRegroupItem was given null, even though serialize
        // tolerates null.
        return 8 + m_regroupItems.length * 4; // 4 bytes in block and 8 bytes for a record header
    }

    /**
     * @return record data length
     */
    @Override
    public int getRecordLength()
    {
        return m_regroupItems.length * 4;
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
     * Field "regroupItemNum". The number of blocks in the Rgistl field.
     * @return int containing the block number.
     */
    public int getRegroupItemNum()
    {
        return m_regroupItemNum;
    }
    /**
     * Field "regroupItemNum". The number of blocks in the Rgistl field.
     * @param regroupItemNum - setting new value for regroupItemNum
     */
    public void setRegroupItemNum( int regroupItemNum )
    {
        m_regroupItemNum = regroupItemNum;
    }
    
    /**
     * Field "regroupItems". A regroupItems records.
     * @return array of regroup records
     */
    public RegroupItem[] getRegroupItems()
    {
        return m_regroupItems;
    }
    /**
     * Field "m_regroupItems". A regroupItems records.
     * @param regroupItems - setting new value for regroupItems
     */
    public void setRegroupItem( RegroupItem[] regroupItems )
    {
        m_regroupItems = regroupItems;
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
		// The length written is derived from the array, not from the header read by fillFields.
		LittleEndian.putInt(data, pos, getRecordSize() - 8);pos += 4;

		// A null or empty array writes only the header.
		if (m_regroupItems != null && m_regroupItems.length > 0){
			for(int i = 0; i!=m_regroupItems.length; i++){
				LittleEndian.putShort(data, pos,
						m_regroupItems[i].getIdNew());pos += 2;
				LittleEndian.putShort(data, pos,
						m_regroupItems[i].getIdOld());pos += 2;
			}
		}
        
        // number of bytes written
        return pos - offset;
    }
    
    // inner declarations -----
    public static final class RegroupItem
    {
    	private short m_idNew; // The new id of the shape.
    	private short m_idOld;  // The old id of the shape.

        public RegroupItem(short idNew, short idOld){
        	m_idNew = idNew;
        	m_idOld = idOld;
        }

        public short getIdNew()
        {
            return m_idNew;
        }
        public void setIdNew( short idNew )
        {
            m_idNew = idNew;
        }
        
        public short getIdOld()
        {
            return m_idOld;
        }
        public void setIdOld( short idOld )
        {
            m_idOld = idOld;
        }
    }
}
