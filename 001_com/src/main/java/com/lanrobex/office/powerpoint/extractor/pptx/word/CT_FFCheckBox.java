/*
 * Holds the settings of a form-field checkbox, taken entirely from child elements; attributes are
 * ignored. getHandlerWithSetMember creates the record for a known child, stores it in its field
 * and returns it. Unknown names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFCheckBox extends ElementRecord {
    public CT_HpsMeasure size;
    public CT_OnOff sizeAuto;
    /**
     * This field is named default2 because default is a reserved word in Java; it receives the
     * "default" child.
     */
    public CT_OnOff default2;
    public CT_OnOff checked;
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }
    
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	ElementRecord tmp;
    	if("size".equals(localName)){
    		size = new CT_HpsMeasure(); 
    		tmp = size;
    	}else if("sizeAuto".equals(localName)){
    		sizeAuto = new CT_OnOff(); 
    		tmp = sizeAuto;
    	}else if("default".equals(localName)){
    		default2 = new CT_OnOff(); 
    		tmp = default2;
    	}else if("checked".equals(localName)){
    		checked = new CT_OnOff(); 
    		tmp = checked;
    	}else
    		throw new RuntimeException("Element 'CT_FFCheckBox' sholdn't have child element '"+localName+"'!"); 
    	return tmp;
    }
}
