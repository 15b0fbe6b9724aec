/*
 * Collects the keyword list. Its own attributes go into unnamed and lang the same way as in
 * CT_Keyword, and every value child becomes a new CT_Keyword appended to value2.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Keywords extends ElementRecord {

	// Xml data
	public String	unnamed;
	public String	lang;

	// element records
	public List<CT_Keyword> value2;

	/**
	 * The list is created up front, so value2 is never null, even when no value children appear.
	 */
	public CT_Keywords() {
		this.value2 = new ArrayList<>();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		String str = atts.getValue("");
		if (str != null) {
			this.unnamed = new String(str);
		}
		str = atts.getValue("http://www.w3.org/XML/1998/namespace", "lang");
		if (str != null) {
			this.lang = new String(str);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord rec = null;
		// Unlike the single-valued fields elsewhere, repeated value children are all kept, in the
		// order they are requested; three value children give a list of size 3.
		if ("value".equals(name)) {
			CT_Keyword tempVal = new CT_Keyword();
			this.value2.add(tempVal);
			rec = tempVal;
		} else {
			throw new RuntimeException("Element 'CT_Keywords' sholdn't have child element '" + name + "'!");
		}
		return rec;
	}

}
