/*
 * Handles the attribute-only commentReference element inside a run, reporting its id to the run
 * content consumer through commentReference.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxCommentReferenceHandler extends OOXMLFixedTagAttrOnlyHandler {
	/**
	 * Weak reference; it stays null when the constructor gets a null consumer.
	 */
	protected WeakReference<IRunContentConsumer> _consumer;

	public DocxCommentReferenceHandler(IRunContentConsumer consumer) {
		super("commentReference");
		if( consumer != null )
			_consumer = new WeakReference<IRunContentConsumer>(consumer);
	}
	
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser ) throws OOXMLException {
		super.StartParsingTag(aName, atts, aParser);
		String id = getAttribute(atts, "id", aParser);
		// Unlike the range start and end handlers, this one skips a missing id silently rather
		// than raising OOXMLException.
		if( id != null )
			_consumer.get().commentReference(id);
	}
}
