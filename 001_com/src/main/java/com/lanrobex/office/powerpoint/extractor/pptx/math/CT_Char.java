/*
 * Keeps the math-namespace val attribute of a leaf element as a string; child elements are
 * rejected by throwing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Char extends ElementRecord {
		public String val;
		
		
			public CT_Char(){
			}
		
		@Override
		public void setAttributes(Attributes attributes) throws SAXException {
			String str = null;
			// Unlike CT_BreakBin, the value is copied without a presence check, so this handler
			// expects the attribute on every element it parses.
			str = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
			this.val = new String(str);
		}

		@Override
		public ElementRecord getHandlerWithSetMember(String uri, String local) {
			throw new RuntimeException("Element 'CT_Char' sholdn't have child element '" + local + "'!");
		}

		@Override
		public ElementRecord getHandlerWithSetMember(String local) {
		
			return this.getHandlerWithSetMember(null, local);
		}

}
