/*
 * Reads the attributes of a VML h element into a CT_H and reports it to the parent consumer as
 * soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_H;

import org.xml.sax.Attributes;

public class HHandler extends OOXMLFixedTagAttrOnlyHandler {

	public CT_H handle;
	
	/**
	 * Implemented by whatever collects h elements; addHandle receives each parsed handle.
	 */
	public interface IHConsumer {
		void addHandle(CT_H handle);
	}
	
	protected IHConsumer parentConsumer;
	
	/**
	 * parentConsumer must not be null: it is stored only when non-null, yet StartParsingTag calls
	 * it unconditionally.
	 */
	public HHandler(IHConsumer parentConsumer) {
		super(-5, "h");
		
		if (parentConsumer != null) {
			this.parentConsumer = parentConsumer;
		}
		handle = new CT_H();
		handle.setTagName("h");
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {

		super.StartParsingTag(name, attributes, parser);
		
		String value;
		
		// Every attribute is read without a namespace prefix and stored as a string; absent ones
		// leave the field unchanged.
		value = attributes.getValue("invx");
		if (value != null) {
			handle.invx = value;
		}
		value = attributes.getValue("invy");
		if (value != null) {
			handle.invy = value;
		}
		value = attributes.getValue("map");
		if (value != null) {
			handle.map = value;
		}
		value = attributes.getValue("polar");
		if (value != null) {
			handle.polar = value;
		}
		value = attributes.getValue("position");
		if (value != null) {
			handle.position = value;
		}
		value = attributes.getValue("radiusrange");
		if (value != null) {
			handle.radiusrange = value;
		}
		value = attributes.getValue("switch");
		if (value != null) {
			// Stored as switch2 because switch is a reserved word in Java.
			handle.switch2 = value;
		}
		value = attributes.getValue("xrange");
		if (value != null) {
			handle.xrange = value;
		}
		value = attributes.getValue("yrange");
		if (value != null) {
			handle.yrange = value;
		}
		
		// Handed over at the start tag, once all attributes have been copied, rather than at an
		// end tag.
		parentConsumer.addHandle(handle);
	}
}
