/*
 * Collects footnote numbering properties from four single-valued children. getHandlerWithSetMember
 * creates the matching record, stores it in its field and returns it as the child's handler. The
 * element itself contributes no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FtnProps extends ElementRecord {
	public CT_FtnPos pos;
	public CT_NumFmt numFmt;
	public CT_DecimalNumber numStart;
	public CT_NumRestart numRestart;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord record;
		// A repeated child replaces the earlier record, so only the last pos, numFmt, numStart or
		// numRestart survives; absent children leave their field null.
		if ("pos".equals(localName)) {
			pos = new CT_FtnPos();
			record = pos;
		}
		else if ("numFmt".equals(localName)) {
			numFmt = new CT_NumFmt();
			record = numFmt;
		}
		else if ("numStart".equals(localName)) {
			numStart = new CT_DecimalNumber();
			record = numStart;
		}
		else if ("numRestart".equals(localName)) {
			numRestart = new CT_NumRestart();
			record = numRestart;
		}
	    else {
	        throw new RuntimeException("Element 'CT_FtnProps' sholdn't have child element '"+ localName+"'!");
	    }
		return record;
	}
}
