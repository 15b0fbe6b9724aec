/*
 * Collects the caption records of a captions element and keeps one autoCaptions record; the
 * element has no attributes of its own.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Captions extends ElementRecord {
	// Attributes
	public List<CT_Caption> caption = new ArrayList<CT_Caption>();
	public CT_AutoCaptions autoCaptions;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{

	}
	
	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		// Each caption child adds a new CT_Caption to the list in document order and returns it to
		// be filled; a later autoCaptions replaces an earlier one.
		if("caption".equals(localname)){
			CT_Caption tmp = new CT_Caption();
			caption.add(tmp);
			return tmp;
		}
		else if("autoCaptions".equals(localname)){
			autoCaptions = new CT_AutoCaptions();
			return autoCaptions;
		}		
		else
			throw new RuntimeException("Element 'CT_Captions' sholdn't have child element '" + localname + "'!");
	}
}
