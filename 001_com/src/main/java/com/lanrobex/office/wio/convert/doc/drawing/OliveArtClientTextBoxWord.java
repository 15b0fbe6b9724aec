/*
 * Stores the single int of a Word client textbox record and moves it between a byte array and the
 * object; the layout is the 8-byte header followed by that little-endian int, 12 bytes in all.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientTextBox;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.compound.util.LittleEndian;

/**
 * msofbtClientTextbox record for Word documents.
 */
public class OliveArtClientTextBoxWord extends OliveArtClientTextBox
{
	

	private int clientTextbox;
	
	
	public OliveArtClientTextBoxWord()
	{
		setLength((short)4);
	}

	@Override
	public int fillFields(byte[] data, int offset,
			OliveArtRecordFactory recordFactory) {
		// The returned count is readHeader's result plus the 8 header bytes, so a header with a
		// longer length field yields a larger count than the 12 bytes actually read.
		int bytesRemaining = readHeader( data, offset );
		offset += 8;
		clientTextbox = LittleEndian.getInt(data, offset);

		return bytesRemaining + 8;
	}

	@Override
	public int getRecordSize() {
		return 12;
	}

	@Override
	public int getRecordLength() {
		return 4;
	}
	
	

	public int getClientTextbox() {
		return clientTextbox;
	}

	public void setClientTextbox(int clientTextbox) {
		this.clientTextbox = clientTextbox;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		int initialOffset = offset;
		LittleEndian.putShort( data, offset, getOptions() );
		offset += 2;
		LittleEndian.putShort( data, offset, getType() );
		offset += 2;
		LittleEndian.putInt( data, offset, 4 );
		offset += 4;

		//write record data.
		LittleEndian.putInt( data, offset, clientTextbox );
		offset += 4;
		
		// Returns 12: 2 options + 2 type + 4 length + 4 body.
		return offset - initialOffset;
	}

}
