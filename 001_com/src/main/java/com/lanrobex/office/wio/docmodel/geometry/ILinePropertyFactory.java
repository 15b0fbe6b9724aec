package com.lanrobex.office.wio.docmodel.geometry;

/**
 * Reads a shape's outline from an imported file.
 */
public interface ILinePropertyFactory {

	/**
	 * Implemented per import format; the caller gets a document-model outline.
	 */
	LineProperty getLineProperty();
}
