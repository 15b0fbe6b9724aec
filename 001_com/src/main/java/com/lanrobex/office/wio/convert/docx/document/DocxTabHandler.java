/*
 * Turns each tab element inside run content into a single insertTab call on the weakly held
 * run-content consumer, made as soon as the tag starts. No attribute or child of the element is
 * read.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagNoChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxTabHandler extends OOXMLFixedTagNoChildrenHandler {
	protected WeakReference<IRunContentConsumer> _consumer;

	// /////////////////////////////////////////////////////////////////////////////////
	// public methods
	public DocxTabHandler(IRunContentConsumer aConsumer) {
		super("tab");
		if (aConsumer != null)
			_consumer = new WeakReference<IRunContentConsumer>(aConsumer);
	}

	@Override
	public void StartParsingTag(String theNamespace, Attributes theAttributes,
			OOXMLParser theParser) throws OOXMLException {
		super.StartParsingTag(theNamespace, theAttributes, theParser);

		_consumer.get().insertTab();
	}
}
