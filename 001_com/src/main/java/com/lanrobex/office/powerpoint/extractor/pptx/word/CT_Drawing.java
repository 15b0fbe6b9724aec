/*
 * Gathers a drawing's anchored and inline objects, typed from the wordprocessingDrawing package,
 * into two lists created empty in the constructor.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing.CT_Anchor;
import com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing.CT_Inline;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Drawing extends ElementRecord {
	public List<CT_Anchor> anchor;
	public List<CT_Inline> inline;
	
	public CT_Drawing() {
		anchor = new ArrayList<CT_Anchor>();
		inline = new ArrayList<CT_Inline>();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String childElementName) {
		if ("anchor".equals(childElementName)) {
			CT_Anchor tmp = new CT_Anchor();
			anchor.add(tmp);
			return tmp;
		} else if("inline".equals(childElementName)) {
			CT_Inline tmp = new CT_Inline();
			inline.add(tmp);
			return tmp;
		} else {
			throw new RuntimeException("Element 'CT_Drawing' sholdn't have child element '" + childElementName +"'!");
		}
	}
}
