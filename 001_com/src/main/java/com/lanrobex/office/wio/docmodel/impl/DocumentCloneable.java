package com.lanrobex.office.wio.docmodel.impl;

/**
 * Something of a document that, when copied into another document, remaps the ids it holds
 * (styles, lists, fonts) through the mapper.
 */
public interface DocumentCloneable {

	/**
	 * This runs on the copy; afterwards every id it holds refers to the target document.
	 */
	void initCopy(DocumentMapper mapper);
}
