/*
 * Reads the object-delete record (type 496) as one unsigned 16-bit object index into the inherited
 * index field.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * Instance of this class represents the META_DELETEOBJECT record.
 */

public class DeleteObject extends com.lanrobex.mfconverter.emf.records.DeleteObject {

	public DeleteObject() {
		super(496);		
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		// The unsigned read keeps the index in 0 to 65535.
		index = wmf.readUnsignedShort();
	}
 
}
