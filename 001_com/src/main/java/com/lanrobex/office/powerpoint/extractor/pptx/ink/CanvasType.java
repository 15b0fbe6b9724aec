/*
 * Keeps the optional xml:id and traceFormatRef attributes and accepts one kind of child, a
 * traceFormat in the InkML namespace, which it creates, stores in a field and returns for the
 * caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CanvasType extends ElementRecord {
	
	/**
	 * attributes
	 */
	public String id;
	
	public String traceFormatRef;
	
	/**
	 *  child elements
	 */
	public TraceFormatType traceFormat;

	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if(value != null){
			id = new String(value);
		}
		
		value = attrs.getValue("", "traceFormatRef");
		if(value != null){
			traceFormatRef = new String(value);
		}
	}
	
	
	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {

		if("traceFormat".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			// The field holds a single record, so a second traceFormat child replaces the first
			// rather than adding to it.
			this.traceFormat = new TraceFormatType();
			return this.traceFormat;

		}  else {
			throw new RuntimeException("Element 'CanvasType' sholdn't have child element '" + name + "'!");
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}
}
