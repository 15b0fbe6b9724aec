/*
 * Holds a Word client data record as one little-endian int after the common 8-byte header;
 * fillFields reads it and serialize writes it back in the same 12-byte layout.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientData;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.compound.util.LittleEndian;

public class OliveArtClientDataWord extends OliveArtClientData {

	private int m_clientData = 0;
	
	public OliveArtClientDataWord() {
		setLength((short)4);
	}
	
	@Override
	public int fillFields(byte[] data, int offset,
			OliveArtRecordFactory recordFactory) {
		int bytesRemaining = this.readHeader(data, offset);
        offset += 8;
        m_clientData = LittleEndian.getInt(data, offset);
        // Adds the 8 header bytes to what readHeader returned, so the count follows the header's
        // length field rather than the 4 bytes read here.
        return bytesRemaining + 8;
	}

	@Override
	public int getRecordSize() {
        return 8 + 4;
	}

	@Override
	public int getRecordLength() {
		return 4;
	}
	
	public int getClientData()
	{
		return m_clientData;
	}

	public void setClientData(int clientData)
	{
		this.m_clientData = clientData;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		int initialOffset = offset;
		LittleEndian.putShort( data, offset, getOptions() );
		offset += 2;
		LittleEndian.putShort( data, offset, getType() );
		offset += 2;
		// The length field is always the constant 4, whatever length was read in fillFields.
		LittleEndian.putInt( data, offset, 4);
		offset += 4;

		//write record data.
		LittleEndian.putInt( data, offset, m_clientData);
		offset += 4;
		
		return offset - initialOffset;
	}

}
