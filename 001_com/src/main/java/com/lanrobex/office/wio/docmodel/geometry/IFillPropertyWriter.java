package com.lanrobex.office.wio.docmodel.geometry;

import java.io.IOException;

/**
 * Writes a shape's fill to a saved file.
 */
public interface IFillPropertyWriter {

	/** Writes the part of the shape record or element that holds the fill. */
	void writeContent() throws IOException;

	/** Writes the attributes that go on the shape itself. */
	void writeBasic() throws IOException;
}
