/*
 * Base for EMF records: each is built with its record id, reads its own payload, and prints as its
 * name.
 */
package com.lanrobex.mfconverter.emf;

import com.lanrobex.mfconverter.base.Record;
import com.lanrobex.mfconverter.common.CONST;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public abstract class EMFRecord extends Record implements CONST {

	protected EMFRecord(int recordId) {
		super(recordId);
	}

	/**
	 * From EMFInputStream, size is the payload length with the 8 header bytes already removed.
	 */
	public abstract void read(InputStreamWrapper in, int size) throws IOException;

	public String toString() {
		return getName();
	}

}
