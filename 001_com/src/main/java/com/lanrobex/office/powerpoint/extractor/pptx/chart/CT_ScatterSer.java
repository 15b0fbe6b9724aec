/*
 * Holds one scatter series. Index, order, tx, shape properties, marker, data labels, x and y
 * sources, smooth flag and extensions are each kept as one record. Per-point overrides, trendlines
 * and error bars are kept as lists. Records are created empty when their child name is passed to
 * getHandlerWithSetMember. No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ScatterSer extends ElementRecord {

	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_Marker marker;
	/**
	 * dPt, trendline and errBars are the three repeatable children. A series with two trendline
	 * elements and one errBars element gets two and one entries respectively, in document order.
	 */
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	public List<CT_Trendline> trendline = new ArrayList<CT_Trendline>();
	public List<CT_ErrBars> errBars = new ArrayList<CT_ErrBars>();
	/**
	 * xVal uses CT_AxDataSource and yVal uses CT_NumDataSource, so the two coordinates are stored
	 * as different source kinds.
	 */
	public CT_AxDataSource xVal;
	public CT_NumDataSource yVal;
	/**
	 * smooth stays null unless a smooth element appears, so an absent flag can be told apart from
	 * one that is present.
	 */
	public CT_Boolean smooth;
	public CT_ExtensionList extLst;

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Tests the local name against thirteen known children, exactly and case-sensitively. List
	 * children are appended, and the other fields keep only the last record of their name.
	 */
	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		if ("idx".equals(pstrLocalName)) {
			this.idx = new CT_UnsignedInt();
			return this.idx;
		}
		else if ("order".equals(pstrLocalName)) {
			this.order = new CT_UnsignedInt();
			return this.order;
		}
		else if ("tx".equals(pstrLocalName)) {
			this.tx = new CT_SerTx();
			return this.tx;
		}
		else if ("spPr".equals(pstrLocalName)) {
			this.spPr = new CT_ShapeProperties();
			return this.spPr;
		}
		else if ("marker".equals(pstrLocalName)) {
			this.marker = new CT_Marker();
			return this.marker;
		}
		else if ("dPt".equals(pstrLocalName)) {
			CT_DPt ctdPt = new CT_DPt();
			this.dPt.add(ctdPt);
			return ctdPt;
		}
		else if ("dLbls".equals(pstrLocalName)) {
			this.dLbls = new CT_DLbls();
			return this.dLbls;
		}
		else if ("trendline".equals(pstrLocalName)) {
			CT_Trendline cttrendline = new CT_Trendline();
			this.trendline.add(cttrendline);
			return cttrendline;
		}
		else if ("errBars".equals(pstrLocalName)) {
			CT_ErrBars cterrBars = new CT_ErrBars();
			this.errBars.add(cterrBars);
			return cterrBars;
		}
		else if ("xVal".equals(pstrLocalName)) {
			this.xVal = new CT_AxDataSource();
			return this.xVal;
		}
		else if ("yVal".equals(pstrLocalName)) {
			this.yVal = new CT_NumDataSource();
			return this.yVal;
		}
		else if ("smooth".equals(pstrLocalName)) {
			this.smooth = new CT_Boolean();
			return this.smooth;
		}
		else if ("extLst".equals(pstrLocalName)) {
			this.extLst = new CT_ExtensionList();
			return this.extLst;
		}
		// Reached only for names none of the branches handle. The exception quotes the rejected
		// name.
		throw new RuntimeException("Element 'CT_ScatterSer' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
