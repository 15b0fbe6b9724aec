/*
 * Holds a scaling element's logBase, orientation, max and min bounds and extensions. Each is at
 * most one record, created when its child element is named. No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Scaling extends ElementRecord {

	public CT_LogBase logBase;
	public CT_Orientation orientation;
	/**
	 * max and min are separate CT_Double records that stay null when their element is absent. A
	 * bound never given can therefore be told apart from one given as zero.
	 */
	public CT_Double max;
	public CT_Double min;
	public CT_ExtensionList extLst;

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * A repeated child overwrites the earlier record, and an unknown name throws a
	 * RuntimeException.
	 */
	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		if ("logBase".equals(pstrLocalName)) {
			this.logBase = new CT_LogBase();
			return this.logBase;
		}
		else if ("orientation".equals(pstrLocalName)) {
			this.orientation = new CT_Orientation();
			return this.orientation;
		}
		else if ("max".equals(pstrLocalName)) {
			this.max = new CT_Double();
			return this.max;
		}
		else if ("min".equals(pstrLocalName)) {
			this.min = new CT_Double();
			return this.min;
		}
		else if ("extLst".equals(pstrLocalName)) {
			this.extLst = new CT_ExtensionList();
			return this.extLst;
		}
		throw new RuntimeException("Element 'CT_Scaling' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
