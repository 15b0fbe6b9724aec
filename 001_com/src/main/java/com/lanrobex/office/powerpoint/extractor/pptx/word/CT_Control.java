/*
 * Records a control element's name and shapeid attributes and its relationship id; it accepts no
 * child elements and keeps nothing else.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Control extends ElementRecord {
	public String name;
	public String shapeid;
	public String id;
	
	/**
	 * 不支持，仅作为记录，内部不提供嵌入的object
	 * */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Throws for every child name, null included, so the element must be empty.
		throw new RuntimeException("Element 'CT_Control' sholdn't have child element '" + localName + "'!");
	}

	/**
	 * Lookups use the namespace URI plus the local name, so only attributes in these two
	 * namespaces are found. A missing attribute leaves its field untouched, which is null on a
	 * fresh instance.
	 */
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String nameTmp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		if(nameTmp != null) this.name = new String(nameTmp);
		nameTmp = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shapeid");
		if(nameTmp != null) this.shapeid = new String(nameTmp);
		nameTmp = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if(nameTmp != null) this.id = new String(nameTmp);
	}

	public CT_Control() {
	}
}
