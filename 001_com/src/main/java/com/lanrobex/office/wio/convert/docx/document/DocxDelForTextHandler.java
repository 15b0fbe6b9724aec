/*
 * Parses a del element that wraps runs, so that the runs inside it are reported as deleted. On
 * start it turns on the deletion state of its own DocxRunHandler with the author and date, and
 * installs a ParagraphHandler as the start-element handler. Each child start goes through
 * PContentHandler, which pushes r elements onto that run handler and hands every other element to
 * the parser as unknown. OnTagEnd switches the deletion state off again, so runs after the element
 * are no longer marked.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.IStartElementHandler;
import com.lanrobex.office.OOXML.OOXMLAdvancedTagHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxDelForTextHandler extends OOXMLAdvancedTagHandler {
	/**
	 * Holds its parent weakly; the parent keeps this instance in _PContentHandler.
	 */
	static class PContentHandler implements IStartElementHandler {
		WeakReference<DocxDelForTextHandler> _parent;

		public PContentHandler( DocxDelForTextHandler parent ) {
			_parent = new WeakReference<DocxDelForTextHandler>(parent);
		}
		@Override
		public void handleStartElement(OOXMLParser aParser, String aName,
				Attributes aAttrs) throws SAXException {
			DocxDelForTextHandler parent = _parent.get();
			if( !parent.HandleContentRunContent( aParser, aName, aAttrs) )
				aParser.StartUnknownTag();
		}
	}

	/**
	 * Adds no logic of its own; it only forwards each child start to the parent's PContentHandler.
	 */
	static class ParagraphHandler implements IStartElementHandler {
		WeakReference<DocxDelForTextHandler> _parent;

		public ParagraphHandler( DocxDelForTextHandler parent ) {
			_parent = new WeakReference<DocxDelForTextHandler>(parent);
		}
		@Override
		public void handleStartElement(OOXMLParser aParser, String aName,
				Attributes aAttrs) throws SAXException {
			DocxDelForTextHandler parent = _parent.get();
			parent._PContentHandler.handleStartElement(aParser, aName, aAttrs);
		}
	}

	protected DocxRunHandler _runHandler;
	
	protected PContentHandler _PContentHandler;

	public DocxDelForTextHandler( IDocxDocument observer ) {
		super("del");
		// Both helpers are only built when an observer is given. The single run handler is reused
		// for every r child.
		if( observer != null ) {
			_PContentHandler = new PContentHandler(this);
			_runHandler = new DocxRunHandler(observer);
		}
	}
	@Override
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser) throws OOXMLException {
		super.StartParsingTag(aName, atts, aParser);
		// A fresh ParagraphHandler is installed on each start, routing the child elements of this
		// del through PContentHandler.
		m_StartHandler = new ParagraphHandler(this);
		String author = getAttribute(atts, "author", aParser );
		String date = getAttribute( atts, "date", aParser );
		_runHandler.setDel( true, author, date );
	}

	@Override
	protected void OnTagEnd(OOXMLParser aParser) throws OOXMLException {
		super.OnTagEnd(aParser);
		// Empty author and date strings clear the values that were set at start.
		_runHandler.setDel( false, "", "" );
	}

	boolean HandleContentRunContent(OOXMLParser aParser, String aName, Attributes aAttrs) throws SAXException {
		return HandleContentRunContentFirstpart(aParser, aName, aAttrs);
	}

	public boolean HandleContentRunContentFirstpart(OOXMLParser aParser, String aName, Attributes aAttrs) throws SAXException {
		String sName = StripTagName(aName,aParser);
		boolean bHandled = true;
		// Only r is handled here; returning false makes PContentHandler pass the element to
		// StartUnknownTag.
		if( sName.compareTo("r")==0 )
			StartAndPushHandler( _runHandler, aParser, aName, aAttrs);
		else
			bHandled = false;
		return bHandled;
	}
}
