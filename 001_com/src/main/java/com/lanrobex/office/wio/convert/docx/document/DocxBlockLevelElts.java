/*
 * Base for elements whose children are block-level content: paragraphs, tables, nested customXml
 * and sdt, bookmarks and move ranges. The table of child handlers is built lazily on the first
 * start tag and reused after that. Subclasses extend the table by overriding InitTextSearchTree
 * and calling super first.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLChoiceMainNSHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * This handler handles elements that occur at the block level.
 * 
 */
public abstract class DocxBlockLevelElts extends OOXMLChoiceMainNSHandler {

	protected WeakReference<IDocxDocument> _docx;

	public DocxBlockLevelElts(String aTagName, IDocxDocument docx) {
		super(aTagName);
		if(docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
	}

	/**
	 * Every child handler gets the same document through _docx.get(). Overrides must call this
	 * first, because it replaces m_HandlersMap with a new map.
	 */
	protected void InitTextSearchTree() {
		m_HandlersMap = new HashMap<>();
		m_HandlersMap.put("customXml", new DocxBlockLevelCustomXmlHandler(_docx.get()));
		m_HandlersMap.put("sdt", new DocxBlockLevelSdtHandler(_docx.get()));
		m_HandlersMap.put("p", new DocxParagraphHandler(_docx.get()));
		m_HandlersMap.put("tbl", new DocxTblHandler(_docx.get()));
		m_HandlersMap.put("bookmarkStart", new DocxBookmarkStartHandler(_docx.get()));
		m_HandlersMap.put("bookmarkEnd", new DocxBookmarkEndHandler(_docx.get()));
		m_HandlersMap.put("moveToRangeStart", new DocxMoveToRangeStartHandler(_docx.get()));
		m_HandlersMap.put("moveToRangeEnd", new DocxMoveToRangeEndHandler(_docx.get()));
		m_HandlersMap.put("moveFromRangeStart", new DocxMoveFromRangeStartHandler(_docx.get()));
		m_HandlersMap.put("moveFromRangeEnd", new DocxMoveFromRangeEndHandler(_docx.get()));
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		// The table is built here rather than in the constructor, which avoids endless
		// construction. The customXml entry is itself a DocxBlockLevelElts, and its own table is
		// built only when such a tag is reached.
		if(m_HandlersMap == null) {
			InitTextSearchTree();
		}
	}
}
