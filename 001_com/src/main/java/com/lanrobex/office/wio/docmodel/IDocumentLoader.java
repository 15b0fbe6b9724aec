package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Theme;
import com.lanrobex.office.word.content.Shape;

import java.util.Map;

/**
 * Takes a word document as an importer reads it: fonts, styles, lists, images, shapes and themes
 * by id, the document's defaults, and a loader for each of its texts.
 */
public interface IDocumentLoader {

	WordDocument getWordDocument();

	int addFont(ElementProperties fontProperties);

	void addDefaultFonts();

	/**
	 * Looks a font up by name; addFont is the way to add one.
	 */
	int getFontID(String fontName);

	int addImage(ImageSource imageSource);

	int addShape(Shape drawable);

	/**
	 * Maps a shape id to a shape type; getShapeTypes hands the map back.
	 */
	void addShapeType(String shapeId, Short value);

	Map<String, Short> getShapeTypes();

	int addTheme(Theme theme);

	void addDefaultTheme();

	int addList(ListProperties listProperties);

	int addStyle(Style style);

	int getStyleID(String styleName);

	/**
	 * Unlike getStyleID, this gives an id even for a name that no added style has yet.
	 */
	int getOrCreateStyle(String styleName);

	void setDefaultParagraphProperties(ElementProperties properties);

	void setDefaultSpanProperties(ElementProperties properties);

	void setDocumentProperties(ElementProperties properties);

	void setPasswordToOpen(String password);

	/**
	 * The main text has a plain loader, while headers, footers, notes and comments have indexed
	 * ones with one part per item.
	 */
	ITextLoader getMainTextLoader();

	IIndexedTextLoader getHeadersTextLoader();

	IIndexedTextLoader getFootersTextLoader();

	IIndexedTextLoader getFootnotesTextLoader();

	IIndexedTextLoader getEndnotesTextLoader();

	IIndexedTextLoader getCommentsTextLoader();

	void loadFinished();
}
