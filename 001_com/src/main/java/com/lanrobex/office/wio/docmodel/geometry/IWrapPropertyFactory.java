package com.lanrobex.office.wio.docmodel.geometry;

/**
 * Reads how text wraps around a shape from an imported file.
 */
public interface IWrapPropertyFactory {

	/**
	 * Implemented per import format; the caller gets a document-model text wrap.
	 */
	WrapProperty getWrapProperty();
}
