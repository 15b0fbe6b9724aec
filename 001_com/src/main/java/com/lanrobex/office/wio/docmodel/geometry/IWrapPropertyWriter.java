package com.lanrobex.office.wio.docmodel.geometry;

import java.io.IOException;

/**
 * Writes a shape's text wrap to a saved file.
 */
public interface IWrapPropertyWriter {

	/** Writes the part of the shape record or element that holds the text wrap. */
	void writeContent() throws IOException;

	/** Writes the attributes that go on the shape itself. */
	void writeBasic() throws IOException;
}
