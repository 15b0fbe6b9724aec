/*
 * Placeholder record for types without a handler: reading skips its bytes unparsed and drawing
 * does nothing.
 */
package com.lanrobex.mfconverter.wmf;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.UndefinedRecord;
import com.lanrobex.mfconverter.common.CONST;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class UndefinedWMFRecord extends EMFRecord implements CONST, UndefinedRecord
{

    public UndefinedWMFRecord()
    {
    	this(-1, new int[0]);
	}

	public UndefinedWMFRecord(int id, int[] params)
	{
		super(id);
	}

	@Override
	public void draw(PlaybackDevice pb)
	{}

	@Override
	public void read(InputStreamWrapper emf, int recordLength) throws IOException
	{
		// Skipping all recordLength bytes means later reads start after this record's data.
		emf.skip(recordLength);
	}

	@Override
	public int getRecordType()
	{
		// Reports type 0 regardless of the id passed to the constructor.
		return 0;
	}


}
