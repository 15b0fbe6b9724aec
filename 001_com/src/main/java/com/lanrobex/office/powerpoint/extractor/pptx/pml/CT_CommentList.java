/*
 * Collects the comments of a comment list. Each cm child appends a new CT_Comment, kept in
 * document order, and is returned so its attributes and children can be read into it. The list
 * starts empty and is never null; any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommentList extends ElementRecord {

	public List<CT_Comment> cm;
	
	public CT_CommentList()
	{
		cm = new ArrayList<CT_Comment>();
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
						
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		if("cm".equals(ns)){
			cm.add((CT_Comment)(ret = new CT_Comment()));
		}else{
			throw new RuntimeException("Element 'CT_CommentList' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
