/*
 * On each br element, asks the run-content consumer to insert the kind of break named by the type
 * attribute.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Handler for the &lt;br&gt; tag.
 * 
 */
public class DocxBreakHandler extends OOXMLFixedTagAttrOnlyHandler {

	/**
	 * Held weakly, so this handler does not extend the consumer's lifetime.
	 */
	protected WeakReference<IRunContentConsumer> _consumer;

	public DocxBreakHandler(IRunContentConsumer consumer) {
		super("br");
		if(consumer != null) {
			_consumer = new WeakReference<IRunContentConsumer>(consumer);
		}
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, atts, parser);
		String strg = getAttribute(atts, "type", parser);
		// Only textWrapping, page and column are acted on, and any other type value inserts
		// nothing. With no type attribute, a text-wrapping break is inserted.
		if(strg != null) {
			if(strg.compareTo("textWrapping") == 0) {
				_consumer.get().insertTextWrappingBreak();
			}
			if(strg.compareTo("page") == 0) {
				_consumer.get().insertPageBreak();
			}
			if(strg.compareTo("column") == 0) {
				_consumer.get().insertColumnBreak();
			}
		} else {
			// Default type.
			_consumer.get().insertTextWrappingBreak();
		}
	}
}
