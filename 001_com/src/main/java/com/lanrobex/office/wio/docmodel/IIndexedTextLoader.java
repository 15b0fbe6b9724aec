package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

/**
 * Loads a text made of numbered parts (headers, footers, notes...): each part ends with its
 * properties and gets its index.
 */
public interface IIndexedTextLoader extends ITextLoader {

	/**
	 * Called after a part's text; the part's index comes back.
	 */
	int endIndexedTextPart(ElementProperties elementProperties);
}
