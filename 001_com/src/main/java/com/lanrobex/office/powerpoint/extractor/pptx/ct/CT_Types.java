/*
 * Root record for a content-types listing: each Default or Override child becomes a new record
 * appended to its own list, so both lists keep document order and may hold duplicates. Attributes
 * are ignored, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ct;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Types extends ElementRecord {

	public List<CT_Default> Default = new ArrayList<CT_Default>();
	public List<CT_Override> Override = new ArrayList<CT_Override>();

	public CT_Types() {
	}

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if ("Default".equals(name)) {
			ret = new CT_Default();
			Default.add((CT_Default)ret);
		} else if ("Override".equals(name)) {
			ret = new CT_Override();
			Override.add((CT_Override)ret);
		}
		else{
			throw new RuntimeException("Element 'CT_Types' sholdn't have child element '" + name + "'!");
		}
		return ret;
	}

	
}
