/*
 * Describes a form-field drop-down list from its children: a result number, a default number and
 * any number of list entries. Attributes are ignored, and unknown children throw a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FFDDList extends ElementRecord {
    public CT_DecimalNumber result;
    /**
     * Holds the "default" child, since default cannot be used as a Java field name.
     */
    public CT_DecimalNumber default2;
    public List<CT_String> listEntry = new ArrayList<CT_String>();
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

        @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	ElementRecord tmp;
    	if("result".equals(localName)){
    		result = new CT_DecimalNumber(); 
    		tmp = result;
    	}else if("default".equals(localName)){
    		default2 = new CT_DecimalNumber(); 
    		tmp = default2;
    	}else if("listEntry".equals(localName)){
    		// Entries are appended, so their order matches the order in which the children are
    		// requested.
    		tmp = new CT_String();
    		listEntry.add((CT_String)tmp);
    	}else
    		throw new RuntimeException("Element 'CT_FFDDList' sholdn't have child element '"+localName+"'!"); 
    	return tmp;
    }
}
