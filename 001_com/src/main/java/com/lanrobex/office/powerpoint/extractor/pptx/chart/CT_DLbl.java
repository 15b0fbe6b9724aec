/*
 * Gathers the child elements of a single dLbl element into typed fields. For every recognised tag,
 * getHandlerWithSetMember builds a new record of that child's type, stores it in the matching
 * field and returns the same instance so the caller can populate it. Attributes on the element
 * itself are ignored. Tags outside the sixteen handled names raise an unchecked exception that
 * stops the parse.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<attribute name="dLblPos" type="CT_DLblPos" minOccurs="0" />
 * 	<attribute name="tx" type="CT_Tx" minOccurs="0" />
 * 	<attribute name="delete" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="separator" type="stringType" minOccurs="0" />
 * 	<complexTypeName>CT_DLbl</complexTypeName>
 * 	<attribute name="showBubbleSize" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="txPr" type="CT_TextBody" minOccurs="0" />
 * 	<attribute name="spPr" type="CT_ShapeProperties" minOccurs="0" />
 * 	<attribute name="idx" type="CT_UnsignedInt" minOccurs="1" maxOccurs="1" />
 * 	<attribute name="showCatName" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="numFmt" type="CT_NumFmt" minOccurs="0" />
 * 	<attribute name="showSerName" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showPercent" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showLegendKey" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showVal" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="layout" type="CT_Layout" minOccurs="0" />
 * 	<attribute name="extLst" type="CT_ExtensionList" minOccurs="0" />
 * </root>
 */
public class CT_DLbl extends ElementRecord {

	/**
	 * All fields stay null until their tag arrives; nothing here enforces that idx appears, so
	 * readers of idx need a null check.
	 */
	public CT_DLblPos dLblPos;
	public CT_Tx tx;
	public CT_Boolean delete;
	/**
	 * separator is the only field typed with the plain stringType record from the xsd package;
	 * every other field uses a CT_ record type.
	 */
	public stringType separator;
	public CT_Boolean showBubbleSize; 
	public CT_TextBody txPr;
	public CT_ShapeProperties spPr;
	public CT_UnsignedInt idx;
	public CT_Boolean showCatName;
	public CT_NumFmt numFmt;
	public CT_Boolean showSerName;
	public CT_Boolean showPercent;
	public CT_Boolean showLegendKey;
	public CT_Boolean showVal;
	public CT_Layout layout;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Returns at once, because this element carries its data in child elements, not
		// attributes.
		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		
		// Assigned in every branch that does not throw, so the return below always hands back the
		// record just stored. A tag seen twice overwrites its field with a fresh record.
		ElementRecord value;
		
		// Each test calls equals on the literal, so matching is exact and case-sensitive, and a
		// null tag never matches and falls through to the exception.
		if("idx".equals(tag)){
			idx = new CT_UnsignedInt();
			value = idx;
		}else if("delete".equals(tag)){
			delete = new CT_Boolean();
			value = delete;
		}else if("layout".equals(tag)){
			layout = new CT_Layout();
			value = layout;
		}else if("tx".equals(tag)){
			tx = new CT_Tx();
			value = tx;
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
		}else if("extLst".equals(tag)){
			extLst = new CT_ExtensionList();
			value = extLst;
		}else{
			// Unchecked, so it leaves the method without a throws clause. The message quotes the
			// offending tag.
			throw new RuntimeException("Element 'CT_DLbl' sholdn't have child element '" + tag + "'!");
		}
		
		return value;
	}
}
