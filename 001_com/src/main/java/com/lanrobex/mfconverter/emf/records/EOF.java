/*
 * Marks the end of the record stream through IEOF. Both read methods consume the remaining sz
 * bytes and discard them, and draw does nothing.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.base.IEOF;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFInputStream;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.RecordIdEnum;

import java.io.IOException;

public class EOF extends EMFRecord implements IEOF {
	
	public EOF() {
		super(RecordIdEnum.EMR_EOF.getVal());
	}

	/**
	 * The parameter order here is recordId, stream, recordSize, and the method returns a new EOF
	 * instead of this.
	 */
	public EMFRecord read(int recordId, EMFInputStream stream, int recordSize) throws IOException{
		stream.readUnsignedByte(recordSize);
		return new EOF();	
	}
	
	public void read(InputStreamWrapper wrapper, int sz) throws IOException{
		wrapper.readUnsignedByte(sz);
	}	

	@Override
	public void draw(PlaybackDevice context) {}	

}
