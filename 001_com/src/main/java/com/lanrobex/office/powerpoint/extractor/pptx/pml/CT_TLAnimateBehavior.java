/*
 * Parses an animate behavior element: five optional attributes kept as raw strings, and two child
 * records created when those children appear. The children are the common behavior data and the
 * time animate value list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLAnimateBehavior extends ElementRecord {

	/**
	 * Each stays null when its attribute is absent, because no constructor presets a default here.
	 */
	public String by;
	public String from;
	public String to;
	public String calcmode;
	public String valueType;
	public CT_TLCommonBehaviorData cBhvr;
	public CT_TLTimeAnimateValueList tavLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		
		value = attributes.getValue("by");
		// by, from and to stay unparsed text; they are not converted here even when valueType is
		// given.
		if (value != null) {
			by = new String(value);
		}
		
		value = attributes.getValue("from");
		if (value != null) {
			from = new String(value);
		}
		
		value = attributes.getValue("to");
		if (value != null) {
			to = new String(value);
		}
		
		value = attributes.getValue("calcmode");
		if (value != null) {
			calcmode = new String(value);
		}
		
		value = attributes.getValue("valueType");
		if (value != null) {
			valueType = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		// Returns the new record so the child's own content is parsed into it. Any other child
		// name throws.
		if ("cBhvr".equals(qName)) {
			cBhvr = new CT_TLCommonBehaviorData();
			handler = cBhvr;
		}
		else if ("tavLst".equals(qName)) {
			tavLst = new CT_TLTimeAnimateValueList();
			handler = tavLst;
		}
		else {
			throw new RuntimeException("Element 'CT_TLAnimateBehavior' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
