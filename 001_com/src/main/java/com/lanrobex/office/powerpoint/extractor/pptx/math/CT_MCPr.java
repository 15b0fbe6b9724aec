/*
 * Holds column properties parsed from child elements: count becomes a CT_Integer255 and mcJc a
 * CT_XAlign. Each is created when its tag arrives and handed back for filling. Attributes are
 * ignored and unknown children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MCPr extends ElementRecord {
	public CT_Integer255 count;
	public CT_XAlign mcJc;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String lname) {
		if ("count".equals(lname) && uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			count = new CT_Integer255();
			// A repeated count child replaces the earlier record rather than keeping both.
			return count;
		} else if ("mcJc".equals(lname)
				&& uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
			mcJc = new CT_XAlign();
			return mcJc;
		}
		throw new RuntimeException("Element 'CT_MCPr' sholdn't have child element '" + lname + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		return getHandlerWithSetMember(null, lname);
	}
}
