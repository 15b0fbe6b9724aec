/*
 * Handles a sym element: when both its font and char attributes are present, the char text is
 * converted by HexConverter.getHexUShort and passed with the font name to the run-content
 * consumer's insertSymbol.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.util.HexConverter;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxSymbolHandler extends OOXMLFixedTagAttrOnlyHandler {
	protected WeakReference<IRunContentConsumer> _consumer;

	// /////////////////////////////////////////////////////////////////////////////////
	// public methods
	public DocxSymbolHandler(IRunContentConsumer aConsumer) {
		super("sym");
		if (aConsumer != null)
			_consumer = new WeakReference<IRunContentConsumer>(aConsumer);
	}

	@Override
	public void StartParsingTag(String name, Attributes theAttributes,
			OOXMLParser theParser) throws OOXMLException {
		super.StartParsingTag(name, theAttributes, theParser);
		final String lFont = this.getAttribute(theAttributes, "font", theParser);
		final String lChar = this.getAttribute(theAttributes, "char", theParser);
		// A sym lacking either attribute is ignored and inserts nothing.
		if (lFont != null && lChar != null) {
			int utf8Char = HexConverter.getHexUShort(lChar);
			_consumer.get().insertSymbol(lFont, utf8Char);
		}
	}
}
