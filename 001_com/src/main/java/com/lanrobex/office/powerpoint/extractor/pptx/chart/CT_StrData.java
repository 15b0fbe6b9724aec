/*
 * Gathers an element's children: one "ptCount" record, any number of "pt" records appended in
 * arrival order, and an optional "extLst". No attributes are read, and other names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_StrData extends ElementRecord{
	public CT_UnsignedInt ptCount;
	public List<CT_StrVal> pt = new ArrayList<CT_StrVal>();
	public CT_ExtensionList extLst;
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord item = null;
		if ("ptCount".equals(name))
		{
			// The count record is stored on its own and is never compared with pt.size() here, so
			// the two can disagree.
			ptCount = new CT_UnsignedInt();
			item = ptCount;
		}
		else if ("pt".equals(name))
		{
			item = new CT_StrVal();
			// The list keeps document order, and the idx attribute of each CT_StrVal is not used
			// to place or sort it.
			pt.add((CT_StrVal) item);
		}
		else if ("extLst".equals(name))
		{
			extLst = new CT_ExtensionList();
			item = extLst;
		}
		else
		{
			throw new RuntimeException("Element 'CT_StrData' sholdn't have child element '" + name + "'!");
		}
		return item;
	}
}
