/*
 * Builds the record for a scatter chart from its child elements. scatterStyle, varyColors, data
 * labels and extensions are each held once. Series and axis ids are held as lists in document
 * order. No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ScatterChart extends ElementRecord {

	public CT_ScatterStyle scatterStyle;
	public CT_Boolean varyColors;
	/**
	 * Each ser element adds one CT_ScatterSer, so a chart with four series ends with four entries
	 * in their original order.
	 */
	public List<CT_ScatterSer> ser = new ArrayList<CT_ScatterSer>();
	public CT_DLbls dLbls;
	/**
	 * Axis ids accumulate one CT_UnsignedInt per axId element, keeping their order.
	 */
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Single-valued children are replaced if repeated, while ser and axId are appended. Unknown
	 * names throw a RuntimeException.
	 */
	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		if ("scatterStyle".equals(pstrLocalName)) {
			this.scatterStyle = new CT_ScatterStyle();
			return this.scatterStyle;
		}
		else if ("varyColors".equals(pstrLocalName)) {
			this.varyColors = new CT_Boolean();
			return this.varyColors;
		}
		else if ("ser".equals(pstrLocalName)) {
			CT_ScatterSer ctser = new CT_ScatterSer();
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
		throw new RuntimeException("Element 'CT_ScatterChart' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
