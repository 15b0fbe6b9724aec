/*
 * Holds one comment author read from SAX attributes, with extLst as its only allowed child
 * element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommentAuthor extends ElementRecord {

	public CT_ExtensionList extLst;
	
	public long id;
	public String name;
	public String initials;
	public long lastIdx;
	public long clrIdx;
	
	public CT_CommentAuthor()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	
		String attr = null;
		attr = atts.getValue("id");
		// All five attributes are read without null checks, so each must be present. A missing
		// numeric one makes Long.parseLong throw NumberFormatException, and a missing name or
		// initials makes new String throw NullPointerException.
		id = Long.parseLong(attr);
		
		attr = atts.getValue("name");
		name = new String(attr);
		
		attr = atts.getValue("initials");
		initials = new String(attr);
		
		attr = atts.getValue("lastIdx");
		lastIdx = Long.parseLong(attr);
		
		attr = atts.getValue("clrIdx");
		clrIdx = Long.parseLong(attr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		if ("extLst".equals(ns)) {
			ret = extLst = new CT_ExtensionList();
		}else {
			throw new RuntimeException("Element 'CT_CommentAuthor' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
