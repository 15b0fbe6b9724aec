/*
 * Record for an element with up to three single-valued children, active, column and uniqueTag,
 * each created on demand by getHandlerWithSetMember; attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.base64BinaryType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RecipientData extends ElementRecord{
public CT_OnOff active;
public CT_DecimalNumber column;
public base64BinaryType uniqueTag;
@Override
public ElementRecord getHandlerWithSetMember(String uri) {
	ElementRecord current=null;
	// Each matching child replaces the field outright, so if a child name repeats only the last
	// occurrence is kept; an unknown name throws.
	if("active".equals(uri))
	{
		this.active=new CT_OnOff();
		current=this.active;
	}
	else if("column".equals(uri))
	{
		this.column=new CT_DecimalNumber();
		current=this.column;
	}
	else if("uniqueTag".equals(uri))
	{
		this.uniqueTag=new base64BinaryType();
		current=this.uniqueTag;
	}
	else throw new RuntimeException("Element 'CT_RecipientData' sholdn't have child element '"+uri+"'!");
	return current;
}
@Override
public void setAttributes(Attributes attrs) throws SAXException {
	
}
}
