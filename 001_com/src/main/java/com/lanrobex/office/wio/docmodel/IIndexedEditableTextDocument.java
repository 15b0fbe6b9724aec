package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

/**
 * A text made of numbered parts (the headers, footers, notes, comments or text boxes of a
 * document), each an editable text with its own properties.
 */
public interface IIndexedEditableTextDocument extends IEditableTextDocument {

	int getNumItems();

	IEditableTextDocument getDocumentAt(int idx);

	ElementProperties getDocumentProperties(int idx);
}
