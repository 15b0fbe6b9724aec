package com.lanrobex.office.wio.docmodel.geometry;

import java.io.IOException;

/**
 * Writes a shape's geometry to a saved file.
 */
public interface IGeometryPropertyWriter {

	/** Writes the part of the shape record or element that holds the geometry. */
	void writeContent() throws IOException;
}
