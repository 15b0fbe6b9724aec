/*
 * Holds the parsed children of a pivot-source element: a name, a format id and any number of
 * extension lists. Each is created when its child element is named. The element's own attributes
 * are not read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PivotSource extends ElementRecord {

	public ST_XstringType name;
	public CT_UnsignedInt fmtId;
	public List<CT_ExtensionList> extLst = new ArrayList<CT_ExtensionList>();

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Compares the local name exactly and case-sensitively. A repeated name or fmtId replaces the
	 * earlier record, while each extLst is appended in document order. Any other name throws a
	 * RuntimeException.
	 */
	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		if ("name".equals(pstrLocalName)) {
			this.name = new ST_XstringType();
			return this.name;
		}
		else if ("fmtId".equals(pstrLocalName)) {
			this.fmtId = new CT_UnsignedInt();
			return this.fmtId;
		}
		else if ("extLst".equals(pstrLocalName)) {
			CT_ExtensionList ctexTensionList = new CT_ExtensionList();
			this.extLst.add(ctexTensionList);
			return ctexTensionList;
		}
		throw new RuntimeException("Element 'CT_PivotSource' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
