/*
 * Collects the ext children of an extension list, in document order, and accepts no other child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ExtensionList extends ElementRecord{
	public List<CT_Extension> ext;
	public CT_ExtensionList(){
		ext = new ArrayList<CT_Extension>();
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	/**
	 * The name is checked before anything is created, so an unexpected child throws without adding
	 * an entry. Each accepted ext gets its own CT_Extension, appended to the list and returned to
	 * be filled.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if(!"ext".equals(name))
			throw new RuntimeException("Element 'CT_ExtensionList' sholdn't have child element '" + name + "'!");
		CT_Extension tmp = new CT_Extension();
		ext.add(tmp);
		return tmp;
	}

}
