/*
 * Reads identifying attributes and up to three child records. setAttributes parses id, name, descr
 * and hidden. getHandlerWithSetMember builds an hlinkClick, hlinkHover or extLst record, stores
 * and returns it, and throws a RuntimeException for any other child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualDrawingProps extends ElementRecord {

	// Attributes
	public long id;
	public String name;
	public String descr;
	public boolean hidden = false;

	// Elements
	public CT_Hyperlink hlinkClick;
	public CT_Hyperlink hlinkHover;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = null;
		// id and name are read without a null check, which makes them required: a missing id makes
		// Long.parseLong throw NumberFormatException, and a missing name makes new String throw
		// NullPointerException.
		v = attributes.getValue("id");
		id = Long.parseLong(v);
		v = attributes.getValue("name");
		name = new String(v);
		v = attributes.getValue("descr");
		if (v != null) {
			descr = new String(v);
		}
		v = attributes.getValue("hidden");
		if (v != null) {
			// Becomes true for "true" in any case or "1", otherwise false; an absent attribute
			// keeps false.
			hidden = Boolean.parseBoolean(v) || "1".equals(v)?true:false;
		}
	}

	/**
	 * Inside this method, name is the child element's name and shadows the name field.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("hlinkClick".equals(name)) {
			hlinkClick = new CT_Hyperlink();
			return hlinkClick;
		}else if("hlinkHover".equals(name)) {
			hlinkHover = new CT_Hyperlink();
			return hlinkHover;
		}else if("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_NonVisualDrawingProps' sholdn't have child element '"+name+"'!");
	}

}
