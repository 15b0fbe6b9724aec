/*
 * Reads xml:id and an invertible flag, then gathers mapping children from the InkML namespace into
 * a list, creating each record and returning it to the caller to populate; any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CanvasTransformType extends ElementRecord{
	
	
	/**
	 *  attributes
	 */
	public String id;
	/**
	 * Keeps false when the attribute is absent.
	 */
	public boolean invertible = false;
	
	/**
	 *  child element
	 */
	public List<MappingType> mapping = new ArrayList<MappingType>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if(value != null){
			id = new String(value);
		}
		
		value = attrs.getValue("", "invertible");
		if(value != null){
			// Boolean.parseBoolean ignores case, so "TRUE" and "1" both give true, while "0",
			// "yes" or "false" give false.
			invertible = (Boolean.parseBoolean(value))||("1".equals(value));
		}
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {
		ElementRecord handler;
		if("mapping".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			handler = new MappingType();
			mapping.add((MappingType) handler);
		}else {
			throw new RuntimeException("Element 'CanvasTransformType' sholdn't have child element '" + name + "'!");
		}
		return handler;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}

}
