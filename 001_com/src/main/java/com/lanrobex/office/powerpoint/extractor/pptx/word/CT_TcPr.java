/*
 * Collects the properties of one table cell. getHandlerWithSetMember turns each known child local
 * name into a fresh record, stores it in the single matching field and returns it to be filled in,
 * and attributes are ignored. Its 17 slots are the 13 of CT_TcPrBase, plus the cellIns, cellDel
 * and cellMerge of CT_TcPrInner, plus tcPrChange.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TcPr extends ElementRecord {

	public CT_HMerge hMerge;

	public CT_VMerge vMerge;

	public CT_TcBorders tcBorders;

	public CT_TcMar tcMar;

	public CT_Shd shd;

	public CT_TextDirection textDirection;

	public CT_VerticalJc vAlign;

	/**
	 * noWrap, tcFitText and hideMark share CT_OnOff and differ only in which field the record
	 * lands in.
	 */
	public CT_OnOff noWrap;

	public CT_OnOff tcFitText;

	public CT_OnOff hideMark;

	public CT_TblWidth tcW;

	public CT_TrackChange cellIns;

	public CT_TrackChange cellDel;

	public CT_CellMergeTrackChange cellMerge;

	public CT_Cnf cnfStyle;

	public CT_DecimalNumber gridSpan;

	/**
	 * The only slot that nests further: CT_TcPrChange holds a CT_TcPrInner, which has no
	 * tcPrChange slot, so a change record cannot contain another.
	 */
	public CT_TcPrChange tcPrChange;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localname) {
		ElementRecord ret;
		if ("cnfStyle".equals(localname)) {
			cnfStyle = new CT_Cnf();
			ret = cnfStyle;
		} else if ("tcW".equals(localname)) {
			tcW = new CT_TblWidth();
			ret = tcW;
		} else if ("gridSpan".equals(localname)) {
			gridSpan = new CT_DecimalNumber();
			ret = gridSpan;
		} else if ("hMerge".equals(localname)) {
			hMerge = new CT_HMerge();
			ret = hMerge;
		} else if ("vMerge".equals(localname)) {
			vMerge = new CT_VMerge();
			ret = vMerge;
		} else if ("tcBorders".equals(localname)) {
			tcBorders = new CT_TcBorders();
			ret = tcBorders;
		} else if ("shd".equals(localname)) {
			shd = new CT_Shd();
			ret = shd;
		} else if ("noWrap".equals(localname)) {
			noWrap = new CT_OnOff();
			ret = noWrap;
		} else if ("tcMar".equals(localname)) {
			tcMar = new CT_TcMar();
			ret = tcMar;
		} else if ("textDirection".equals(localname)) {
			textDirection = new CT_TextDirection();
			ret = textDirection;
		} else if ("tcFitText".equals(localname)) {
			tcFitText = new CT_OnOff();
			ret = tcFitText;
		} else if ("vAlign".equals(localname)) {
			vAlign = new CT_VerticalJc();
			ret = vAlign;
		} else if ("hideMark".equals(localname)) {
			hideMark = new CT_OnOff();
			ret = hideMark;
		} else if ("cellIns".equals(localname)) {
			cellIns = new CT_TrackChange();
			ret = cellIns;
		} else if ("cellDel".equals(localname)) {
			cellDel = new CT_TrackChange();
			ret = cellDel;
		} else if ("cellMerge".equals(localname)) {
			cellMerge = new CT_CellMergeTrackChange();
			ret = cellMerge;
		} else if ("tcPrChange".equals(localname)) {
			tcPrChange = new CT_TcPrChange();
			ret = tcPrChange;
		} else {
			throw new RuntimeException("Element 'CT_TcPr' sholdn't have child element '" + localname + "'!");
		}
		return ret;
	}

}
