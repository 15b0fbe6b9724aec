/*
 * Holds the parsed text style lists of a slide master: up to three list styles plus an extension
 * list. The element has no attributes, so all parsing happens by handing out fresh child records
 * for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextListStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideMasterTextStyles extends ElementRecord {

	public CT_TextListStyle titleStyle;
	public CT_TextListStyle bodyStyle;
	public CT_TextListStyle otherStyle;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		// Names are compared exactly, with no prefix handling. A repeated child replaces the
		// earlier record, so only the last one is kept.
		if ("titleStyle".equals(qName)) {
			titleStyle = new CT_TextListStyle();
			handler = titleStyle;
		}
		else if ("bodyStyle".equals(qName)) {
			bodyStyle = new CT_TextListStyle();
			handler = bodyStyle;
		}
		else if ("otherStyle".equals(qName)) {
			otherStyle = new CT_TextListStyle();
			handler = otherStyle;
		}
		else if ("extLst".equals(qName)) {
			extLst = new CT_ExtensionList();
			handler = extLst;
		}
		else {
			// Any other child name stops parsing with an unchecked exception that names both this
			// record and the element.
			throw new RuntimeException("Element 'CT_SlideMasterTextStyles' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
