/*
 * Reads and writes a fixed 12-byte client anchor record for Word drawings: an 8-byte header of
 * options, type and length, then one little-endian int anchor value. fillFields and serialize use
 * the same layout, so both rely on the body staying 4 bytes.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.compound.util.LittleEndian;

public class OliveArtClientAnchorWord extends OliveArtClientAnchor {

	private int clientAnchor;
	
	public OliveArtClientAnchorWord() {
		// The body holds only the 4-byte anchor int, which matches getRecordLength.
		setLength((short)4);
	}
	
	@Override
	public int fillFields(byte[] data, int offset,
			OliveArtRecordFactory factory) {
		readHeader(data, offset);
		
		offset += 8;
		clientAnchor = LittleEndian.getInt(data,offset);
		offset += 4;
		return 12;
	}

	@Override
	public int getRecordSize() {
		return 12;
	}

	@Override
	public int getRecordLength() {
		return 4;
	}

	public int getClientAnchor() {
		return clientAnchor;
	}

	public void setClientAnchor(int clientAnchor) {
		this.clientAnchor = clientAnchor;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		//write the header information.
		int initialOffset = offset;
		LittleEndian.putShort(data, offset, getOptions());
		offset += 2;
		LittleEndian.putShort(data, offset, getType());
		offset += 2;
		// Writes 12 - 8 = 4, the body length without the header.
		LittleEndian.putInt(data, offset, getRecordSize() - 8);
		offset += 4;
		//write record data.
		LittleEndian.putInt(data, offset, clientAnchor);
		offset += 4;
		
		return offset - initialOffset;
	}

}
