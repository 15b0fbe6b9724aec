/*
 * On each bookmarkStart element, reads id, name and the optional colFirst and colLast attributes,
 * and passes them to the document's startBookmark.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Handler for the &lt;bookmarkStart&gt; tag.
 * 
 *
 */
public class DocxBookmarkStartHandler extends OOXMLFixedTagAttrOnlyHandler {

	protected WeakReference<IDocxDocument> _docx;

	public DocxBookmarkStartHandler(IDocxDocument docx) {
		super("bookmarkStart");
		if(docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		String id = getAttribute(atts, "id", parser);
		String nam = getAttribute(atts, "name", parser);
		// id and name are required; if either is missing, an OOXMLException is thrown before the
		// document is touched.
		if(id == null || nam == null) {
			throw new OOXMLException();
		}
		// These attributes may be absent, in which case null is passed on to startBookmark.
		String colFirst = getAttribute(atts, "colFirst", parser);
		String colLast = getAttribute(atts, "colLast", parser);
		_docx.get().startBookmark(id, nam, colFirst, colLast);
	}
}
