/*
 * Builds the record for a radar chart from its child elements. Style, varyColors flag, data labels
 * and extension list are each held once. Series and axis ids are held as lists in document order.
 * No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RadarChart extends ElementRecord {

	public CT_RadarStyle radarStyle;
	public CT_Boolean varyColors;
	/**
	 * Each ser element adds one CT_RadarSer, so three series elements give ser.size() == 3 in
	 * their original order.
	 */
	public List<CT_RadarSer> ser = new ArrayList<CT_RadarSer>();
	public CT_DLbls dLbls;
	/**
	 * Axis ids accumulate as CT_UnsignedInt records, so a chart with two axId elements ends with
	 * two entries, first to last.
	 */
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Single-valued children are overwritten if repeated, and list children are appended. Unknown
	 * names throw a RuntimeException.
	 */
	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		if ("radarStyle".equals(pstrLocalName)) {
			this.radarStyle = new CT_RadarStyle();
			return this.radarStyle;
		}
		else if ("varyColors".equals(pstrLocalName)) {
			this.varyColors = new CT_Boolean();
			return this.varyColors;
		}
		else if ("ser".equals(pstrLocalName)) {
			CT_RadarSer ctser = new CT_RadarSer();
			this.ser.add(ctser);
			return ctser;
		}
		else if ("dLbls".equals(pstrLocalName)) {
			this.dLbls = new CT_DLbls();
			return this.dLbls;
		}
		else if ("axId".equals(pstrLocalName)) {
			CT_UnsignedInt ctunsignedInt = new CT_UnsignedInt();
			this.axId.add(ctunsignedInt);
			return ctunsignedInt;
		}
		else if ("extLst".equals(pstrLocalName)) {
			this.extLst = new CT_ExtensionList();
			return this.extLst;
		}
		throw new RuntimeException("Element 'CT_RadarChart' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
