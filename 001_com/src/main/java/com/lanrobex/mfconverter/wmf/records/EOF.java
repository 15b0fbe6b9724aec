/*
 * Marks the end of the record stream: type code 0 and the IEOF marker interface identify it, while
 * read consumes no bytes and draw does nothing.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.IEOF;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Instance of this class represents the end-of-file record.
 */
public class EOF extends EMFRecord implements IEOF{
	
	public EOF() {
		super(0);		
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
	}

	@Override
	public void draw(PlaybackDevice playbackDevice) {
	}

}
