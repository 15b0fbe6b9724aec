/*
 * Collects line property records in document order: each "ln" child gets a new CT_LineProperties,
 * which is appended to ln and returned for filling. Attributes are ignored, and any other child
 * name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LineStyleList extends ElementRecord {

	// Elements
	public List<CT_LineProperties> ln = new ArrayList<CT_LineProperties>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("ln".equals(name)) {
			CT_LineProperties v = new CT_LineProperties();
			ln.add(v);
			return v;
		}
		throw new RuntimeException("Element 'CT_LineStyleList' sholdn't have child element '"+name+"'!");
	}

}
