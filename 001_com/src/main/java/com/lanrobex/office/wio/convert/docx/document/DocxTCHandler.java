/*
 * Parses a table cell element. Leading tcPr children go to a DocxTcPrHandler, whose result returns
 * through setTcProperties and is forwarded to the document. Other children go to the block-level
 * dispatch inherited from DocxBlockLevelElts. The end of the element tells the document that the
 * cell is finished.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxTCHandler extends DocxBlockLevelElts
		implements
			DocxTcPrHandler.IDocxTcPrConsumer {
	/**
	 * Becomes true once a child other than tcPr has been seen in the current cell; it is reset at
	 * each cell start.
	 */
	protected boolean tcPrHandled;
	protected DocxTcPrHandler _tcPrHandler;

	// /////////////////////////////////////////////////////////////////////////////////
	// public methods
	public DocxTCHandler(IDocxDocument theDocx) {
		super("tc", theDocx);
		_tcPrHandler = new DocxTcPrHandler(this, theDocx);
	}

	@Override
	public void OnTagEnd(OOXMLParser theParser) throws OOXMLException {
		_docx.get().endCell();
	}

	@Override
	public void StartParsingTag(String theNamespace, Attributes theAttributes,
			OOXMLParser theParser) throws OOXMLException {
		super.StartParsingTag(theNamespace, theAttributes, theParser);

		tcPrHandled = false;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespace,
			Attributes attributes) throws SAXException {
		// tcPr is recognised only before the first other child; after that, a tcPr goes through
		// the inherited block-level dispatch like any other tag.
		if (tcPrHandled == false) {
			String lTag = this.StripTagName(namespace, parser);
			if (lTag.compareTo("tcPr") == 0) {
				StartAndPushHandler(_tcPrHandler, parser, namespace, attributes);
			} else {
				tcPrHandled = true;
				super.handleStartElement(parser, namespace, attributes);
			}
		} else
			super.handleStartElement(parser, namespace, attributes);
	}

	@Override
	public void setTcProperties(CellProperties cellProperties) {
		_docx.get().setCellProperties(cellProperties);
	}
}
