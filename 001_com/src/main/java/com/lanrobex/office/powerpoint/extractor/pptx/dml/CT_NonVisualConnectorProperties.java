/*
 * Holds up to four optional child records and takes no attributes. getHandlerWithSetMember
 * creates, stores and returns a new record for cxnSpLocks, stCxn, endCxn or extLst, and throws a
 * RuntimeException for any other child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NonVisualConnectorProperties extends ElementRecord {

	// Elements
	public CT_ConnectorLocking cxnSpLocks;
	public CT_Connection stCxn;
	public CT_Connection endCxn;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("cxnSpLocks".equals(name)) {
			cxnSpLocks = new CT_ConnectorLocking();
			return cxnSpLocks;
		}else if("stCxn".equals(name)) {
			stCxn = new CT_Connection();
			return stCxn;
		}else if("endCxn".equals(name)) {
			endCxn = new CT_Connection();
			return endCxn;
		}else if("extLst".equals(name)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_NonVisualConnectorProperties' sholdn't have child element '"+name+"'!");
	}

}
