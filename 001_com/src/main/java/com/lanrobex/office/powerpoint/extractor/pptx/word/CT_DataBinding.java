/*
 * Holds the attributes of a data binding element, read from the WordprocessingML main namespace.
 * prefixMappings is optional, while xpath and storeItemID are required. The element takes no
 * children: getHandlerWithSetMember rejects every name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DataBinding extends ElementRecord{
	public String prefixMappings;
	public String xpath;
	public String storeItemID;
	
	//构造函数  
	public CT_DataBinding(){
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpString;
		tmpString = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "prefixMappings");
		
		// prefixMappings may be absent, in which case it stays null.
		if(tmpString != null)
		{
			this.prefixMappings = new String(tmpString);
		}
		
		tmpString = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "xpath");
		// xpath has no null check: without the attribute, new String(null) throws a
		// NullPointerException and storeItemID is never read.
		this.xpath = new String(tmpString);
		
		tmpString = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "storeItemID");
		// storeItemID is required in the same way; a missing value also throws a
		// NullPointerException.
		this.storeItemID = new String(tmpString);
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName){

		// Any child element, whatever its name, is an error.
		throw new RuntimeException("Element 'CT_DataBinding' sholdn't have child element " + "'" + localName + "'!");
	}
}
