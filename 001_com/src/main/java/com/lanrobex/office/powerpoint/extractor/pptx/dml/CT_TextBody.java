/*
 * Models a text body: optional body properties and list style, plus an ordered list of paragraphs.
 * Single children are stored in their fields and replaced if repeated. Each p child is appended as
 * a new CT_TextParagraph, so the list follows document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextBody extends ElementRecord {

	public CT_TextBodyProperties bodyPr;
	public CT_TextListStyle lstStyle;
	/**
	 * A body without paragraphs leaves p2 as an empty list, never null.
	 */
	public List<CT_TextParagraph> p2 = new ArrayList<CT_TextParagraph>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		if("bodyPr".equals(qname)){
			this.bodyPr = new CT_TextBodyProperties();
			return this.bodyPr;
		} else if ("lstStyle".equals(qname)) {
			this.lstStyle = new CT_TextListStyle();
			return this.lstStyle;
		} else if ("p".equals(qname)) {
			CT_TextParagraph tmp = new CT_TextParagraph();
			this.p2.add(tmp);
			return tmp;
		} else {
			throw new RuntimeException(
					"Element 'CT_TextBody' sholdn't have child element '"
							+ qname + "'!");
		}

	}

}
