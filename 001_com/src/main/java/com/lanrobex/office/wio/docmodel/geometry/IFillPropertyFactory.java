package com.lanrobex.office.wio.docmodel.geometry;

/**
 * Reads a shape's fill from an imported file.
 */
public interface IFillPropertyFactory {

	/**
	 * Implemented per import format; the caller gets a document-model fill.
	 */
	FillProperty getFillProperty();
}
