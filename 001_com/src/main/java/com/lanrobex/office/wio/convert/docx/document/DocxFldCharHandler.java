/*
 * Maps each fldChar element onto the document's field calls. A value of begin calls startField,
 * separate calls separateField and end calls endField.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxFldCharHandler extends OOXMLFixedTagWithChildrenHandler {
	protected WeakReference<IDocxDocument> _docx;

	public DocxFldCharHandler( IDocxDocument docx) {
		super("fldChar");
		
		if( docx != null )
			_docx = new WeakReference<IDocxDocument>(docx);
	}
	
	@Override
	public void StartParsingTag(String sName, Attributes atts,
			OOXMLParser aParser) throws OOXMLException {
		super.StartParsingTag(sName, atts, aParser);
		String aType = getAttribute(atts, "fldCharType", aParser );
		// A missing fldCharType is ignored, while any value other than begin, end or separate
		// throws OOXMLException.
		if( aType != null ) {
			if( aType.compareTo("begin") == 0 )
				_docx.get().startField();
			else if( aType.compareTo("end") == 0 )
				_docx.get().endField();
			else if( aType.compareTo("separate") == 0 )
				_docx.get().separateField();
			else
				throw new OOXMLException();
		}
	}
	/**
	 * Every child element of fldChar is passed to the parser as an unknown tag.
	 */
	public void handleStartElement(OOXMLParser aParser, String name,
			Attributes attributes) throws SAXException {
		aParser.StartUnknownTag();
	}
}
