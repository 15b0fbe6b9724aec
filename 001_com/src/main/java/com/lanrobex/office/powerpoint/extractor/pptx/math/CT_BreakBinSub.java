/*
 * Stores the math-namespace val attribute of a leaf element as a string and rejects any child
 * element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BreakBinSub extends ElementRecord {
	public String val;
	
	
		public CT_BreakBinSub(){}
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String str = null;
		// The null check keeps val null when the attribute is missing, so readers must handle null
		// rather than an empty string.
		if((str = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val")) != null){
			this.val = new String(str);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_BreakBinSub' sholdn't have child element '" + local + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String local) {
		return this.getHandlerWithSetMember(null, local);
	}

}
