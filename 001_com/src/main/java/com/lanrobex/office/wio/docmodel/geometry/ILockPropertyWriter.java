package com.lanrobex.office.wio.docmodel.geometry;

import java.io.IOException;

/**
 * Writes a shape's locks to a saved file.
 */
public interface ILockPropertyWriter {

	/** Writes the part of the shape record or element that holds the locks. */
	void writeContent() throws IOException;
}
