/*
 * Keeps the optional type, encoding and href attributes as strings and, unlike a leaf record,
 * accepts any child element by handing back a fresh UnknowElementRecord.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnnotationXMLType extends ElementRecord{


	/**
	 *  attributes
	 */
	public String type;
	public String encoding;
	public String href;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("", "type");
		if(value != null){
			type = new String(value);
		}
		
		value = attrs.getValue("", "encoding");
		if(value != null){
			encoding = new String(value);
		}
		
		value = attrs.getValue("", "href");
		if(value != null){
			href = new String(value);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {

		// The returned record is not stored in any field, so nothing from the nested content is
		// kept on this object; the namespace and name are ignored.
		return new UnknowElementRecord();
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}


}
