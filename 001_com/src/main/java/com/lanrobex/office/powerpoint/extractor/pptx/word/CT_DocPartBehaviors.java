/*
 * Collects every behavior child in document order; the list is created in the constructor, so it
 * is never null and stays empty when no behavior children appear.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocPartBehaviors extends ElementRecord {
	public List<CT_DocPartBehavior> behavior;
	
	public CT_DocPartBehaviors() {
		behavior = new ArrayList<CT_DocPartBehavior>();
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		ElementRecord res = null;
		if ("behavior".equals(childElementName)) {
			CT_DocPartBehavior tmp = new CT_DocPartBehavior();
			behavior.add(tmp);
			res = tmp;
		} else {
			throw new RuntimeException("Element 'CT_DocPartBehaviors' sholdn't have child element '" + childElementName +"'!");
		}
		return res;
	}
}
