/*
 * Passes the character content of a t element straight to an IRunContentConsumer as the array
 * slice the parser supplies, with no buffering of its own.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

public class DocxTextHandler extends OOXMLFixedTagAttrOnlyHandler {

	protected WeakReference<IRunContentConsumer> _consumer;

	public DocxTextHandler(IRunContentConsumer consumer) {
		super("t");
		_consumer = new WeakReference<IRunContentConsumer>(consumer);
	}

	@Override
	public void CharactersHandler(OOXMLParser p, char[] ch, int start,
			int length) throws OOXMLException {
		// The consumer is looked up again for every chunk of text, so each call reaches it
		// directly.
		IRunContentConsumer consumer = _consumer.get();
		consumer.text(ch, start, length);
	}
}
