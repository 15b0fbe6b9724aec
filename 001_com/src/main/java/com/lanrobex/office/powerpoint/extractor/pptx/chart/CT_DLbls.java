/*
 * Collects the children of a dLbls element: any number of dLbl entries plus at most one record for
 * each other child kind. getHandlerWithSetMember creates the record for a child tag, files it in
 * the list or the matching field, and returns it for the caller to populate. The element's own
 * attributes are ignored, and unknown tags throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<attribute name="dLblPos" type="CT_DLblPos" minOccurs="0" />
 * 	<attribute name="dLbl" type="CT_DLbl" minOccurs="0" maxOccurs="unbounded" />
 * 	<attribute name="delete" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="separator" type="stringType" minOccurs="0" />
 * 	<complexTypeName>CT_DLbls</complexTypeName>
 * 	<attribute name="txPr" type="CT_TextBody" minOccurs="0" />
 * 	<attribute name="spPr" type="CT_ShapeProperties" minOccurs="0" />
 * 	<attribute name="showBubbleSize" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showCatName" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="numFmt" type="CT_NumFmt" minOccurs="0" />
 * 	<attribute name="showSerName" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showPercent" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showLegendKey" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showVal" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showLeaderLines" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="leaderLines" type="CT_ChartLines" minOccurs="0" />
 * 	<attribute name="extLst" type="CT_ExtensionList" minOccurs="0" />
 * </root>
 */
public class CT_DLbls extends ElementRecord {
	
	public CT_DLblPos dLblPos;
	/**
	 * The only list-valued child. Each dLbl tag appends a new record in document order, and the
	 * list is empty, not null, when none occur.
	 */
	public List<CT_DLbl> dLbl = new ArrayList<CT_DLbl>();
	/**
	 * The remaining fields each hold at most one record and stay null until their tag appears.
	 */
	public CT_Boolean delete;
	public stringType separator;
	public CT_TextBody txPr;
	public CT_ShapeProperties spPr;
	public CT_Boolean showBubbleSize;
	public CT_Boolean showCatName;
	public CT_NumFmt numFmt;
	public CT_Boolean showSerName;
	public CT_Boolean showPercent;
	public CT_Boolean showLegendKey;
	public CT_Boolean showVal;
	public CT_Boolean showLeaderLines;
	public CT_ChartLines leaderLines;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Nothing is read from this element's attributes.
		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		
		// Every branch that does not throw assigns this, so the method never returns null.
		ElementRecord value;
		
		// The order of these tests does not change the result, because the literals are distinct
		// and a tag can match at most one of them.
		if("dLbl".equals(tag)){
			// The local variable shadows the list field, hence this.dLbl below. With two dLbl
			// tags, the list grows to size 2 and keeps both records.
			CT_DLbl dLbl = new CT_DLbl();
			this.dLbl.add(dLbl);
			value = dLbl;
		}else if("delete".equals(tag)){
			// Single-valued children are replaced on repeat, so each field ends up holding the
			// record for the last occurrence of its tag.
			delete = new CT_Boolean();
			value = delete;
		}else if("numFmt".equals(tag)){
			numFmt = new CT_NumFmt();
			value = numFmt;
		}else if("spPr".equals(tag)){
			spPr = new CT_ShapeProperties();
			value = spPr;
		}else if("txPr".equals(tag)){
			txPr = new CT_TextBody();
			value = txPr;
		}else if("dLblPos".equals(tag)){
			dLblPos = new CT_DLblPos();
			value = dLblPos;
		}else if("showLegendKey".equals(tag)){
			showLegendKey = new CT_Boolean();
			value = showLegendKey;
		}else if("showVal".equals(tag)){
			showVal = new CT_Boolean();
			value = showVal;
		}else if("showCatName".equals(tag)){
			showCatName = new CT_Boolean();
			value = showCatName;
		}else if("showSerName".equals(tag)){
			showSerName = new CT_Boolean();
			value = showSerName;
		}else if("showPercent".equals(tag)){
			showPercent = new CT_Boolean();
			value = showPercent;
		}else if("showBubbleSize".equals(tag)){
			showBubbleSize = new CT_Boolean();
			value = showBubbleSize;
		}else if("separator".equals(tag)){
			separator = new stringType();
			value = separator;
		}else if("showLeaderLines".equals(tag)){
			showLeaderLines = new CT_Boolean();
			value = showLeaderLines;
		}else if("leaderLines".equals(tag)){
			leaderLines = new CT_ChartLines();
			value = leaderLines;
		}else if("extLst".equals(tag)){
			extLst = new CT_ExtensionList();
			value = extLst;
		}else{
			// Covers unrecognised tags and a null tag alike, since every literal.equals(null) is
			// false.
			throw new RuntimeException("Element 'CT_DLbls' sholdn't have child element '" + tag + "'!");
		}
		
		return value;
	}
}
