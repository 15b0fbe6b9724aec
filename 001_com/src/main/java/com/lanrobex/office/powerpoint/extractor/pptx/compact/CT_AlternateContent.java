/*
 * Holds an alternate-content block: each Choice child gets a new record appended to Choice in
 * document order, and a Fallback child gets its own record. Attributes are ignored, and any other
 * child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.compact;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AlternateContent extends ElementRecord{
	public List<CT_Choice> Choice = new ArrayList<CT_Choice>(0);
	public CT_Fallback Fallback;
	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("Choice".equals(name)){
			CT_Choice choice=new CT_Choice();
			this.Choice.add(choice);
			return choice;
		}else if("Fallback".equals(name)){
			// A second Fallback child replaces the first, so only the last one is kept.
			Fallback=new CT_Fallback();
			return Fallback;
		}
		throw new RuntimeException("Element 'CT_AlternateContent' sholdn't have child element '" + name + "'!");
	}

}
