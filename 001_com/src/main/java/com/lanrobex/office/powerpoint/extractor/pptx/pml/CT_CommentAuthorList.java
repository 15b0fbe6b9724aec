/*
 * Collects comment authors during a SAX parse. Each cmAuthor child adds a new CT_CommentAuthor to
 * the list in document order and is returned for filling; any other child throws. The list is
 * created empty, so an author list with no entries yields an empty list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommentAuthorList extends ElementRecord {

	public List<CT_CommentAuthor> cmAuthor;
	
	public CT_CommentAuthorList()
	{
		cmAuthor = new ArrayList<CT_CommentAuthor>();
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
						
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		if("cmAuthor".equals(ns)){
			cmAuthor.add((CT_CommentAuthor)(ret=new CT_CommentAuthor()));
		}else{
			throw new RuntimeException("Element 'CT_CommentAuthorList' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
