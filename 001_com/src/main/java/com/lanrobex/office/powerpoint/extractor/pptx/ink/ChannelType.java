/*
 * Describes one channel: setAttributes requires name, fills the other attributes when present and
 * otherwise keeps preset defaults, parsing min and max into BigDecimal; a single optional mapping
 * child in the InkML namespace is created, stored and returned, and any other child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelType extends ElementRecord{
	
	/**
	 *  attributes
	 */
	public String id;
	public String name;
	/**
	 * These defaults survive when the attribute is missing: type "decimal", default "0" held as
	 * text in default2, and orientation "+ve".
	 */
	public String type = "decimal";
	public String default2 = "0";
	public BigDecimal min;
	public BigDecimal max;
	public String orientation = "+ve";
	public String respectTo;
	public String units;
	
	public MappingType mapping;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		
		value = attrs.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if(value != null){
			id = new String(value);
		}
		value = attrs.getValue("", "name");
		// name has no null check, so an element without it fails here with NullPointerException.
		this.name = new String(value);
		
		value = attrs.getValue("", "type");
		if(value != null){
			type = new String(value);
		}
		
		value = attrs.getValue("", "default");
		if(value != null){
			default2 = new String(value);
		}
		
		value = attrs.getValue("", "min");
		if(value != null){
			// min and max go through a double, so "-32768" becomes -32768.0, while an absent
			// attribute leaves the field null.
			min = BigDecimal.valueOf(Double.parseDouble(value));
		}
		
		value = attrs.getValue("", "max");
		if(value != null){
			max = BigDecimal.valueOf(Double.parseDouble(value));
		}
		
		value = attrs.getValue("", "orientation");
		if(value != null){
			orientation = new String(value);
		}
		
		value = attrs.getValue("", "respectTo");
		if(value != null){
			respectTo = new String(value);
		}
		
		value = attrs.getValue("", "units");
		if(value != null){
			units = new String(value);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {
		if("mapping".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			this.mapping = new MappingType();
			return mapping;
		} else {
			throw new RuntimeException("Element 'ChannelType' sholdn't have child element '" + name + "'!");
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}
	
	
}
