package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;

/**
 * What the .doc tables read into: the document's loader, its file information block, and the
 * document ids of the fonts, styles and lists by their .doc ids.
 */
public interface IDocDocument {

	IDocumentLoader getLoader();

	FileInformationBlock getFIB();

	void addFont(ElementProperties elementProperties, int fontId);

	/**
	 * Returns the document id recorded by addFont for that .doc font id.
	 */
	int getFontID(int fontId);

	int getStyleID(int styleId);

	void addList(ListProperties listProperties, int listId);

	/**
	 * Returns the id recorded by addList; abstract lists are kept apart, by lsid.
	 */
	int getListID(int listId);

	void addAbstractList(ListProperties listProperties, int lsid);

	int getAbstractListID(int abstractListId);
}
