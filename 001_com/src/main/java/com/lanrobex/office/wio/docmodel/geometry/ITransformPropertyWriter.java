package com.lanrobex.office.wio.docmodel.geometry;

import java.io.IOException;

/**
 * Writes a shape's position, size and rotation to a saved file.
 */
public interface ITransformPropertyWriter {

	/** Writes the part of the shape record or element that holds the position, size and rotation. */
	void writeContent() throws IOException;

	/** Writes the attributes that go on the shape itself. */
	void writeBasic() throws IOException;
}
