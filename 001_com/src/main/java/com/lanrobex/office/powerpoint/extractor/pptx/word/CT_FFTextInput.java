/*
 * Collects the settings of a form-field text input from four single-valued children: type, default
 * text, maximum length and format. Attributes are ignored, and an unknown child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFTextInput  extends ElementRecord{
    public CT_FFTextType type;
    /**
     * Receives the "default" child; the field is renamed because default is a Java keyword.
     */
    public CT_String default2;
    public CT_DecimalNumber maxLength;
    public CT_String format;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
    	ElementRecord tmp;
    	// A repeated child replaces the record stored for the earlier one.
    	if("type".equals(localName)){
    		type = new CT_FFTextType(); 
    		tmp = type;
    	}else if("default".equals(localName)){
    		default2 = new CT_String(); 
    		tmp = default2;
    	}else if("maxLength".equals(localName)){
    		maxLength = new CT_DecimalNumber(); 
    		tmp = maxLength;
    	}else if("format".equals(localName)){
    		format = new CT_String(); 
    		tmp = format;
    	}else
    		throw new RuntimeException("Element 'CT_FFTextInput' sholdn't have child element '"+localName+"'!"); 
    	return tmp;
	}

	
}
