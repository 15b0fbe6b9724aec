/*
 * Collects the document-wide endnote settings from the child elements of its element and reads no
 * attributes. For each child name, getHandlerWithSetMember creates the matching record, stores it
 * and returns it. Any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_EdnDocProps extends ElementRecord {
    public CT_EdnPos pos;
    public CT_NumFmt numFmt;
    public CT_DecimalNumber numStart;
    public CT_NumRestart numRestart;
    /**
     * Unlike the single-valued fields, endnote children accumulate here in the order they are
     * requested.
     */
    public List<CT_FtnEdnSepRef> endnote = new ArrayList<CT_FtnEdnSepRef>();
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
    }

        @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	ElementRecord tmp;
    	// A repeated pos, numFmt, numStart or numRestart replaces the earlier record, so the last
    	// one wins.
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
    	}else if("endnote".equals(localName)){
    		tmp = new CT_FtnEdnSepRef();
    		endnote.add((CT_FtnEdnSepRef)tmp);
    	}else
    		throw new RuntimeException("Element 'CT_EdnDocProps' sholdn't have child element '"+localName+"'!"); 
    	return tmp;
    }
}
