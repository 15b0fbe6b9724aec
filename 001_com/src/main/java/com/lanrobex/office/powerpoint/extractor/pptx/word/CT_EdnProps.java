/*
 * Gathers per-section endnote properties from four single-valued child elements and ignores
 * attributes. getHandlerWithSetMember allocates the record for the named child, keeps it in the
 * matching field and returns it. Other names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EdnProps extends ElementRecord {
    public CT_EdnPos pos;
    public CT_NumFmt numFmt;
    public CT_DecimalNumber numStart;
    public CT_NumRestart numRestart;
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
	    }

        @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	ElementRecord tmp;
    	// Each match overwrites its field, so a second occurrence of the same child discards the
    	// first record.
    	if("pos".equals(localName)){
    		pos = new CT_EdnPos(); 
    		tmp = pos;
    	}else if("numFmt".equals(localName)){
    		numFmt = new CT_NumFmt(); 
    		tmp = numFmt;
    	}else if("numStart".equals(localName)){
    		numStart = new CT_DecimalNumber(); 
    		tmp = numStart;
    	}else if("numRestart".equals(localName)){
    		numRestart = new CT_NumRestart(); 
    		tmp = numRestart;
    	}else
    		throw new RuntimeException("Element 'CT_EdnProps' sholdn't have child element '"+localName+"'!"); 
    	return tmp;
    }
}
