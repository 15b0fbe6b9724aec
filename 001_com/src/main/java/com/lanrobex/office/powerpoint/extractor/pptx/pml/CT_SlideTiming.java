/*
 * Parses a slide timing element, which has no attributes. It creates a record for the time node
 * list, the build list or the extension list as each child arrives and returns it to be filled.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideTiming extends ElementRecord {

	public CT_TimeNodeList tnLst;
	public CT_BuildList bldLst;
	public CT_ExtensionListModify extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName)
	{
		ElementRecord handler = null;
		// A child that appears twice replaces the earlier record, so only the last one is kept.
		if ("tnLst".equals(qName)) {
			tnLst = new CT_TimeNodeList();
			handler = tnLst;
		}
		else if ("bldLst".equals(qName)) {
			bldLst = new CT_BuildList();
			handler = bldLst;
		}
		else if ("extLst".equals(qName)) {
			extLst = new CT_ExtensionListModify();
			handler = extLst;
		}
		else {
			throw new RuntimeException("Element 'CT_SlideTiming' sholdn't have child element '" + qName + "'!");
		}
		
		return handler;
	}

}
