/*
 * Represents a field character: its required fldCharType attribute, optional fldLock and dirty
 * flags kept as raw strings, and up to three child records for field data, form-field data and a
 * numbering change. setAttributes fills the strings. getHandlerWithSetMember creates the named
 * child, stores it and returns it, and throws a RuntimeException for any other name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FldChar extends ElementRecord {
    public String fldCharType;
    public String fldLock;
    public String dirty;
    public CT_Text fldData;
    public CT_FFData ffData;
    public CT_TrackChangeNumbering numberingChange;
    @Override
    public void setAttributes(Attributes attributes) throws SAXException {
        String fldCharType = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldCharType");
        // fldCharType must be present: a null from getValue makes new String throw
        // NullPointerException.
        this.fldCharType = new String(fldCharType);
        String fldLock = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fldLock");
        if(fldLock != null)
            this.fldLock = new String(fldLock);
        String dirty = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dirty");
        if(dirty != null)
            this.dirty = new String(dirty);
    }
    
    @Override
    public ElementRecord getHandlerWithSetMember(String localName) {
    	ElementRecord tmp;
    	if("fldData".equals(localName)){
    		// A second child of the same name replaces the record stored for the first.
    		this.fldData = new CT_Text();
    		tmp = this.fldData;
    	}else if("ffData".equals(localName)){
    		this.ffData = new CT_FFData();
    		tmp = this.ffData;
    	}else if("numberingChange".equals(localName)){
    		this.numberingChange = new CT_TrackChangeNumbering();
    		tmp = this.numberingChange;
    	}else
    		throw new RuntimeException("Element 'CT_FldChar' sholdn't have child element '"+localName+"'!"); 
    	return tmp;
    }

}
