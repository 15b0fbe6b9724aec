/*
 * Reacts to an empty annotationRef element by calling insertAnnotationRef on the run-content
 * consumer it was built with.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagNoChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxAnnotationRefHandler extends OOXMLFixedTagNoChildrenHandler {

	/**
	 * Held weakly, so this handler does not extend the consumer's lifetime.
	 */
	protected WeakReference<IRunContentConsumer> _consumer;

	public DocxAnnotationRefHandler(IRunContentConsumer consumer) {
		super("annotationRef");
		if(consumer != null) {
			_consumer = new WeakReference<IRunContentConsumer>(consumer);
		}
	}

	@Override
	public void StartParsingTag(String tagname, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagname, atts, parser);
		// Acts at the start tag, because the element carries no children or text.
		_consumer.get().insertAnnotationRef();
	}
}
