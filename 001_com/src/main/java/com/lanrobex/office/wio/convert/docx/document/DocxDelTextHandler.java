/*
 * Forwards the character data of each delText element unchanged to the run content consumer's text
 * method.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

public class DocxDelTextHandler extends OOXMLFixedTagAttrOnlyHandler {
	protected WeakReference<IRunContentConsumer> _consumer;

	public DocxDelTextHandler(IRunContentConsumer consumer) {
		super("delText");
		_consumer = new WeakReference<IRunContentConsumer>(consumer);
	}
	
	/**
	 * SAX may deliver the text of one element in several chunks, so this method can run more than
	 * once for a single delText.
	 */
	public void CharactersHandler(OOXMLParser aParser, char[] chars, int start,	int length) throws OOXMLException {
		_consumer.get().text(chars, start, length);
	}
}
