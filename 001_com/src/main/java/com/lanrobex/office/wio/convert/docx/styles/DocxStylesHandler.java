/*
 * Handles the root styles element. It owns one DocxStyleHandler and one DocxDocDefaultsHandler and
 * routes each child start tag through the replaceable m_StartHandler. DocDefaultsHandler comes
 * first: it accepts docDefaults, and on the first other tag it installs a StyleHanler. From then
 * on, StyleHanler sends each style element to the shared style handler and marks every other tag
 * as unknown. When a style child finishes, childParsed passes its DocxStyle to the document.
 */
package com.lanrobex.office.wio.convert.docx.styles;

import com.lanrobex.office.OOXML.IStartElementHandler;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.DocxStyle;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxStylesHandler extends OOXMLFixedTagWithChildrenHandler {

	static class DocDefaultsHandler implements IStartElementHandler
	{
		WeakReference<DocxStylesHandler> _parent;
		
		public DocDefaultsHandler(DocxStylesHandler parent)
		{
			_parent = new WeakReference<DocxStylesHandler>(parent);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String nameSpaceURI,
				Attributes attributes) throws SAXException {
			DocxStylesHandler parent = _parent.get();
			
			String strippedName = parent.StripTagName(nameSpaceURI, parser);
			
			if (strippedName.compareTo("docDefaults")==0)
			{
				parent.StartAndPushHandler(parent._defaultsHandler, parser, nameSpaceURI, attributes);
			}
			else
			{
				// The tag that ends the defaults phase goes straight to the new StyleHanler so it
				// is not lost. Because this handler is then replaced, docDefaults is recognized
				// only before the first other child.
				StyleHanler sh = new StyleHanler(parent);
				sh.handleStartElement(parser, nameSpaceURI, attributes);
				parent.m_StartHandler = sh;
			}
		}
	}

	static class StyleHanler implements IStartElementHandler
	{
		WeakReference<DocxStylesHandler> _parent;
		
		public StyleHanler(DocxStylesHandler parent)
		{
			_parent = new WeakReference<DocxStylesHandler>(parent);
		}

		@Override
		public void handleStartElement(OOXMLParser parser, String nameSpaceURI,
				Attributes attributes) throws SAXException {
			DocxStylesHandler parent = _parent.get();
			
			String strippedName = parent.StripTagName(nameSpaceURI, parser);
			
			if (strippedName.compareTo("style")==0)
			{
				parent.StartAndPushHandler(parent._styleHandler, parser, nameSpaceURI, attributes);
			}
			else
			{
				parser.StartUnknownTag();
			}
		}
	}
	
	// styles.xml Constructor
	public DocxStylesHandler(IDocxDocument docx) {
		super("styles");
		// With a null document, the start handler and both child handlers stay null.
		if (docx != null)
		{
			_docx = new WeakReference<IDocxDocument>(docx);
			m_StartHandler = new DocDefaultsHandler(this);
			_styleHandler = new DocxStyleHandler(docx);
			_defaultsHandler = new DocxDocDefaultsHandler(docx);
		}
	}

	@Override
	public void childParsed(OOXMLTagHandler aChild) {
		super.childParsed(aChild);
		// Only finished style children add to the document; the defaults handler's completion adds
		// nothing here.
		if(aChild instanceof DocxStyleHandler) {
			DocxStyle style = ((DocxStyleHandler)aChild)._DocxStyle;
			_docx.get().addStyle(style);
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String nameSpaceURI, Attributes attributes)
	    throws SAXException {
		m_StartHandler.handleStartElement(parser, nameSpaceURI, attributes);
	}

	protected IStartElementHandler m_StartHandler;
	protected DocxStyleHandler _styleHandler;
	protected DocxDocDefaultsHandler _defaultsHandler;
	protected WeakReference<IDocxDocument> _docx;
}
