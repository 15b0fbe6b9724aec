/*
 * Holds one radar series: index, order, tx, shape properties, marker, data labels, category and
 * value sources and extensions, each kept as one record. Per-point overrides are kept as a list.
 * Records are created empty when their child name is passed to getHandlerWithSetMember.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RadarSer extends ElementRecord {

	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_Marker marker;
	/**
	 * dPt is the only repeatable child here, and each dPt element adds one CT_DPt in document
	 * order.
	 */
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	/**
	 * cat and val use different source types, CT_AxDataSource and CT_NumDataSource, so categories
	 * and values are stored as distinct kinds.
	 */
	public CT_AxDataSource cat;
	public CT_NumDataSource val;
	public CT_ExtensionList extLst;

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Every field other than dPt keeps only the last record of its name. An unknown name throws a
	 * RuntimeException that names it.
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
		else if ("cat".equals(pstrLocalName)) {
			this.cat = new CT_AxDataSource();
			return this.cat;
		}
		else if ("val".equals(pstrLocalName)) {
			this.val = new CT_NumDataSource();
			return this.val;
		}
		else if ("extLst".equals(pstrLocalName)) {
			this.extLst = new CT_ExtensionList();
			return this.extLst;
		}
		throw new RuntimeException("Element 'CT_RadarSer' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
