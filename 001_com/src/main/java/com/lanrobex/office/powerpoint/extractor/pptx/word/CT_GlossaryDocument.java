/*
 * Record for a glossary document element holding at most one background and one docParts child; it
 * reads no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GlossaryDocument extends ElementRecord {

	public CT_Background background;
	public CT_DocParts docParts;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord record;
		// Each branch overwrites its field, so a second background or docParts child discards the
		// first; any other name throws a RuntimeException.
		if ("background".equals(localName)) {
			this.background=new CT_Background();
			record=background;
		}
		else if ("docParts".equals(localName)) {
			this.docParts=new CT_DocParts();
			record=docParts;
		}
	    else {
	        throw new RuntimeException("Element 'CT_GlossaryDocument' sholdn't have child element '"+ localName+"'!");
	    }
		return record;
	}

}
