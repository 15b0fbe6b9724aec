/*
 * Adapts the loader interface onto a WordDocument. Fonts, images, shapes, themes, lists and styles
 * are forwarded to the document, and each method returns the int that the document call yields.
 * Each text story is loaded through the loader of its own text document. loadFinished ends the
 * load by adding defaults, saving a checkpoint and detaching itself from the document.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.office.wio.docmodel.IIndexedTextLoader;
import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.style.DefaultStylesCreator;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.Theme;
import com.lanrobex.office.word.content.Shape;

import java.io.IOException;
import java.util.Map;

public class WordDocumentLoader implements IDocumentLoader {

	private WordDocument _document;
	
	WordDocumentLoader(WordDocument document) {
		_document = document;
	}
	
	@Override
	public WordDocument getWordDocument() {
		return _document;
	}
	
	@Override
	public int addFont(ElementProperties fontProperties) {
		return _document.addFont(fontProperties);
	}
	
	@Override
	public void addDefaultFonts() {
		_document.addDefaultFonts();
	}

	@Override
	public int addImage(ImageSource imageSource) {
		return _document.insertImage(imageSource);
	}

	@Override
	public int addShape(Shape drawable) {
		return _document.insertShape(drawable);
	}
	
	/**
	 * Shape types are stored on the document by shape id, and getShapeTypes returns the document's
	 * map of them.
	 */
	@Override
	public void addShapeType(String shapeId, Short value) {
		_document.insertShapeType(shapeId, value);
	}

	@Override
	public int addTheme(Theme theme) {
		return _document.addTheme(theme);
	}

	/**
	 * The new list's ID is its index in the definitions list, e.g. 3 when three lists were already
	 * present.
	 */
	@Override
	public int addList(ListProperties listProperties) {
		_document.getListDefinitions().add(listProperties);
		return _document.getListDefinitions().size() - 1;
	}

	@Override
	public int addStyle(Style style) 
	{
		Styles styles = _document.getStyles();
		return styles.addStyle(style);
	}

	/**
	 * The cast assumes the comments text is an IndexedTextDocument; any other type throws
	 * ClassCastException.
	 */
	@Override
	public IIndexedTextLoader getCommentsTextLoader() {
		IndexedTextDocument indexedTextDoc = (IndexedTextDocument)_document.getCommentsText();
		return indexedTextDoc.getLoader();
	}

	@Override
	public IIndexedTextLoader getEndnotesTextLoader() {
		IndexedTextDocument indexedTextDoc = (IndexedTextDocument)_document.getEndnotesText();
		return indexedTextDoc.getLoader();
	}

	@Override
	public int getFontID(String fontName) {
		return _document.getFontId(fontName);
	}

	@Override
	public IIndexedTextLoader getFootersTextLoader() {
		IndexedTextDocument indexedTextDoc = (IndexedTextDocument)_document.getFootersText();
		return indexedTextDoc.getLoader();
	}

	@Override
	public IIndexedTextLoader getFootnotesTextLoader() {
		IndexedTextDocument indexedTextDoc = (IndexedTextDocument)_document.getFootnotesText();
		return indexedTextDoc.getLoader();
	}

	@Override
	public IIndexedTextLoader getHeadersTextLoader() {
		IndexedTextDocument indexedTextDoc = (IndexedTextDocument)_document.getHeadersText();
		return indexedTextDoc.getLoader();
	}

	/**
	 * Unlike the indexed stories, the main text is cast to TextDocument and yields a plain
	 * ITextLoader.
	 */
	@Override
	public ITextLoader getMainTextLoader() {
		TextDocument indexedTextDoc = (TextDocument)_document.getMainText();
		return indexedTextDoc.getLoader();
	}

	/**
	 * Looking up or creating a style by name is left to DefaultStylesCreator, which works on the
	 * whole document.
	 */
	@Override
	public int getOrCreateStyle(String styleName) {
		return DefaultStylesCreator.getOrCreateStyle(styleName, _document);
	}

	@Override
	public Map<String, Short> getShapeTypes() {
		return _document.getShapeTypes();
	}

	@Override
	public int getStyleID(String styleName) {
		Styles styles = _document.getStyles();
		return styles.getStyleID(styleName);
	}
	
	/**
	 * The steps run in order. An IOException from any of them skips the remaining steps, but the
	 * loader reference is still cleared, so the document no longer points here.
	 */
	@Override
	public void loadFinished() {
		try {
			_document.addDefaults();
			_document.saveCheckpointStateSync();
			_document.setDocumentState(1);
			_document._loader = null;
		} catch(IOException ex) {
			// just ignored the error
			_document._loader = null;
		}
	}

	@Override
	public void setDefaultParagraphProperties(ElementProperties properties) {
		// Defaults are kept on the document's Styles, not on the document itself.
		_document.getStyles().setDefaultParagraphProperties(properties);
	}

	@Override
	public void setDefaultSpanProperties(ElementProperties properties) {
		_document.getStyles().setDefaultSpanProperties(properties);
	}

	@Override
	public void setDocumentProperties(ElementProperties properties) {
		_document.setDocumentProperties(properties);
	}

	@Override
	public void setPasswordToOpen(String password) {
		_document.setPasswordToOpenPrv(password);
	}

	@Override
	public void addDefaultTheme() {
		_document.addDefaultTheme();
	}

}
