/*
 * Handles the childless footnoteRef element by calling insertFootnoteRef on the run content
 * consumer when the element starts. No attributes are read.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagNoChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxFootnoteRefHandler extends OOXMLFixedTagNoChildrenHandler {
	/**
	 * Weak reference; it stays null when the constructor gets a null consumer.
	 */
	protected WeakReference<IRunContentConsumer> _consumer;

	public DocxFootnoteRefHandler(IRunContentConsumer consumer) {
		super("footnoteRef");
		
		if( consumer != null )
			_consumer = new WeakReference<IRunContentConsumer>(consumer);
	}
	
	
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser ) throws OOXMLException {
		super.StartParsingTag(aName, atts, aParser);
		_consumer.get().insertFootnoteRef();
	}
}
