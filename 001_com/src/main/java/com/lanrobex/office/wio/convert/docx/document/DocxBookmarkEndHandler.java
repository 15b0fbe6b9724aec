/*
 * On each bookmarkEnd element, passes the id attribute to the document's endBookmark.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Handler for the &lt;bookmarkEnd&gt; tag.
 * 
 * 
 */
public class DocxBookmarkEndHandler extends OOXMLFixedTagAttrOnlyHandler {

	/**
	 * Held weakly, so the handler does not keep the document reachable.
	 */
	protected WeakReference<IDocxDocument> _docx;

	public DocxBookmarkEndHandler(IDocxDocument docx) {
		super("bookmarkEnd");
		if(docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		String id = getAttribute(atts, "id", parser);
		// A bookmarkEnd without an id is skipped without error, whereas bookmarkStart throws in
		// that case.
		if(id != null) {
			_docx.get().endBookmark(id);
		}
	}
}
