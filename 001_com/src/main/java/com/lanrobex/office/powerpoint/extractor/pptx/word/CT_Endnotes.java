/*
 * Collects the endnotes of its element as a list and ignores attributes. Only endnote children are
 * accepted, and any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Endnotes extends ElementRecord {
	public List<CT_FtnEdn> endnote = new ArrayList<CT_FtnEdn>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if("endnote".equals(localName)){
			// Each endnote child gets a new record that is appended before it is returned, so the
			// list keeps the order of the requests.
			CT_FtnEdn tmp = new CT_FtnEdn();
			endnote.add(tmp);
			return tmp;
		}else{
			throw new RuntimeException("Element 'CT_Endnotes' sholdn't have child element '"+localName+"'!"); 			
		}
	}
	
}
