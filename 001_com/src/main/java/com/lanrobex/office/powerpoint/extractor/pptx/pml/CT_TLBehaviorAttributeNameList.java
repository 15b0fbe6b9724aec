/*
 * Collects the attribute names listed under one element. The element has no attributes of its own,
 * and each attrName child becomes a stringType record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLBehaviorAttributeNameList extends ElementRecord{

	public List<stringType> attrName = new ArrayList<stringType>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		if ("attrName".equals(qName))
		{
			// A new record is appended for every attrName child, so the list keeps document order
			// and keeps duplicates.
			stringType string = new stringType();
			attrName.add(string);

			return string;
		} 
		else
		{
			throw new RuntimeException("Element 'CT_TLBehaviorAttributeNameList' sholdn't have child element '" + qName + "'!");
		}
	}
	
}
