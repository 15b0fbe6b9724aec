/*
 * Represents a table row: the h attribute becomes a long height, each tc child is appended to the
 * cell list in document order, and an extension list is stored. Any other child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableRow extends ElementRecord {

	public long h;
	public CT_OfficeArtExtensionList extLst;
	public List<CT_TableCell> tc = new ArrayList<CT_TableCell>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Without an h attribute, parseLong receives null and throws NumberFormatException.
		this.h = Long.parseLong(attributes.getValue("h"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		if("tc".equals(qname)){
			CT_TableCell m  = new CT_TableCell();
			this.tc.add(m);
			return m;
		} else if ("extLst".equals(qname)) {
			this.extLst  = new CT_OfficeArtExtensionList();
			return this.extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_TableRow' sholdn't have child element '"
							+ qname + "'!");
		}
	}

}
