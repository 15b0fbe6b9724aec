/*
 * Captures the children of a CT_DTable element: four CT_Boolean flags, text and shape formatting,
 * and an extension list. getHandlerWithSetMember maps each tag to a new record, holds it in the
 * matching field and returns it for the caller to fill. Element attributes are ignored, and
 * unrecognised tags throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<attribute name="showHorzBorder" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showVertBorder" type="CT_Boolean" minOccurs="0" />
 * 	<complexTypeName>CT_DTable</complexTypeName>
 * 	<attribute name="txPr" type="CT_TextBody" minOccurs="0" />
 * 	<attribute name="spPr" type="CT_ShapeProperties" minOccurs="0" />
 * 	<attribute name="showOutline" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="showKeys" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="extLst" type="CT_ExtensionList" minOccurs="0" />
 * </root>
 */
public class CT_DTable extends ElementRecord {
	
	/**
	 * Each field is null until its tag is seen, and a repeated tag leaves only the newest record
	 * in the field.
	 */
	public CT_Boolean showHorzBorder;
	public CT_Boolean showVertBorder;
	public CT_TextBody txPr;
	public CT_ShapeProperties spPr;
	public CT_Boolean showOutline;
	public CT_Boolean showKeys;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		
		ElementRecord value;
		
		if("showHorzBorder".equals(tag)){
			showHorzBorder = new CT_Boolean();
			value = showHorzBorder;
		}else if("showVertBorder".equals(tag)){
			showVertBorder = new CT_Boolean();
			value = showVertBorder;
		}else if("showOutline".equals(tag)){
			showOutline = new CT_Boolean();
			value = showOutline;
		}else if("showKeys".equals(tag)){
			showKeys = new CT_Boolean();
			value = showKeys;
		}else if("spPr".equals(tag)){
			spPr = new CT_ShapeProperties();
			value = spPr;
		}else if("txPr".equals(tag)){
			txPr = new CT_TextBody();
			value = txPr;
		}else if("extLst".equals(tag)){
			extLst = new CT_ExtensionList();
			value = extLst;
		}else{
			// A null or unknown tag ends up here and stops parsing with an unchecked exception.
			throw new RuntimeException("Element 'CT_DTable' sholdn't have child element '" + tag + "'!");
		}
		
		return value;
	}
}
