/*
 * Copies a background element and all its children into the document's save stream, then records
 * the span it occupies as an unknown document property. The document doubles as the parser's
 * ISaver, and saving starts at the opening tag. Every child is passed to the parser as an unknown
 * tag. At the closing tag saving stops, and the span is computed from the saver's marked and
 * current positions.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.DocxUnknownProperties;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataElement;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxBackgroundHandler extends OOXMLFixedTagHandler
{
	protected WeakReference<IDocxDocument> _docx;

	public DocxBackgroundHandler(IDocxDocument docx)
	{
		super("background");
		if (docx != null)
			_docx = new WeakReference<IDocxDocument>(docx);
	}

	@Override
	public void StartParsingTag(String tagname, Attributes atts, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(tagname, atts, parser);
		OOXMLParser.ISaver saveTo = _docx.get();
		try
		{
			// Saving is switched on before the start tag is written, so the saved span begins with
			// this element.
			parser.startSaving(saveTo);
			saveTo.saveStartTag(tagname, atts);
		}
		catch (IOException exc)
		{
			throw new OOXMLException(exc);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser inParser, String inElement, Attributes inAttributes) throws SAXException
	{
		// Children are not interpreted here; each one is handed to the parser as an unknown tag.
		inParser.StartUnknownTag();
	}

	@Override
	public void handleEndElement(OOXMLParser parser, String tagname) throws SAXException
	{
		super.handleEndElement(parser, tagname);
		OOXMLParser.ISaver saveTo = _docx.get();
		try
		{
			parser.stopSaving();
			// The end tag is written before the current position is read, so the recorded length
			// includes it. For example, a mark at 100 and a position of 160 give start 100 and
			// length 60.
			saveTo.saveEndTag(tagname);
			int end = saveTo.getCurrentPosition();
			int start = (int) saveTo.getLastMarkedPosition();
			UnknownDataElement unknownData = new UnknownDataElement(DocxUnknownProperties.DOCX_DOCUMENT_BACKGROUND,
					start, end - start);
			_docx.get().setUnknownDocumentProperty(unknownData);
		}
		catch (IOException exc)
		{
			throw new OOXMLException(exc);
		}
	}

}
