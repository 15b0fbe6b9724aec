package com.lanrobex.mfconverter.base;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * A record or object that reads its fields from the metafile; size is the byte count of its body.
 */
public interface ReadableObject {

	/**
	 * size is the byte count of the body alone; the record's fields are read from in.
	 */
	void read(InputStreamWrapper in, int size) throws IOException;
}
