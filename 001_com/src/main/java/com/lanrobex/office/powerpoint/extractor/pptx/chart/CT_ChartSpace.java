/*
 * Holds the parsed children of a chart-space element, with one field per child kind, filled in as
 * the parser meets each child tag. getHandlerWithSetMember matches the tag name exactly, creates a
 * new record of the matching type, stores it in the field and returns that same object, so the
 * caller can feed the child's attributes and nested content into it. Attributes on the element
 * itself are ignored, and any tag outside the known set stops parsing with an unchecked exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_AlternateContent;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<attribute name="style" type="CT_Style" minOccurs="0" />
 * 	<attribute name="externalData" type="CT_ExternalData" minOccurs="0" />
 * 	<complexTypeName>CT_ChartSpace</complexTypeName>
 * 	<attribute name="txPr" type="CT_TextBody" minOccurs="0" />
 * 	<attribute name="clrMapOvr" type="CT_ColorMapping" minOccurs="0" />
 * 	<attribute name="userShapes" type="CT_RelId" minOccurs="0" />
 * 	<attribute name="pivotSource" type="CT_PivotSource" minOccurs="0" />
 * 	<attribute name="AlternateContent" type="CT_AlternateContent" minOccurs="0" />
 * 	<attribute name="roundedCorners" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="chart" type="CT_Chart" minOccurs="1" maxOccurs="1" />
 * 	<attribute name="printSettings" type="CT_PrintSettings" minOccurs="0" />
 * 	<attribute name="lang" type="CT_TextLanguageID" minOccurs="0" />
 * 	<attribute name="spPr" type="CT_ShapeProperties" minOccurs="0" />
 * 	<attribute name="date1904" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="protection" type="CT_Protection" minOccurs="0" />
 * 	<attribute name="extLst" type="CT_ExtensionList" minOccurs="0" />
 * </root>
 */
public class CT_ChartSpace extends ElementRecord {
	
	/**
	 * Every field starts null and stays null until its tag is seen, so a missing child, chart
	 * included, shows up as null rather than as an error.
	 */
	public CT_Style style;
	public CT_ExternalData externalData;
	public CT_TextBody txPr;
	public CT_ColorMapping clrMapOvr;
	public CT_RelId userShapes;
	public CT_PivotSource pivotSource;
	public CT_AlternateContent alternateContent;
	public CT_Boolean roundedCorners;
	public CT_Chart chart;
	public CT_PrintSettings printSettings;
	public CT_TextLanguageID lang;
	public CT_ShapeProperties spPr;
	public CT_Boolean date1904;
	public CT_Protection protection;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Nothing is read here, because all of this element's data arrives through its child
		// elements.
		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		
		// Each branch sets both the field and this local, so the stored record and the returned
		// record are one object. A repeated tag replaces the field with the newer record.
		ElementRecord value;
		
		if("date1904".equals(tag)){
			date1904 = new CT_Boolean();
			value = date1904;
		}else if("lang".equals(tag)){
			lang = new CT_TextLanguageID();
			value = lang;
		}else if("roundedCorners".equals(tag)){
			roundedCorners = new CT_Boolean();
			value = roundedCorners;
		}else if("AlternateContent".equals(tag)){
			// The match is case-sensitive, so only the capitalised AlternateContent tag is
			// accepted, and it lands in the lower-case alternateContent field.
			alternateContent = new CT_AlternateContent();
			value = alternateContent;
		}else if("style".equals(tag)){
			style = new CT_Style();
			value = style;
		}else if("clrMapOvr".equals(tag)){
			clrMapOvr = new CT_ColorMapping();
			value = clrMapOvr;
		}else if("pivotSource".equals(tag)){
			pivotSource = new CT_PivotSource();
			value = pivotSource;
		}else if("protection".equals(tag)){
			protection = new CT_Protection();
			value = protection;
		}else if("chart".equals(tag)){
			chart = new CT_Chart();
			value = chart;
		}else if("spPr".equals(tag)){
			spPr = new CT_ShapeProperties();
			value = spPr;
		}else if("txPr".equals(tag)){
			txPr = new CT_TextBody();
			value = txPr;
		}else if("externalData".equals(tag)){
			externalData = new CT_ExternalData();
			value = externalData;
		}else if("printSettings".equals(tag)){
			printSettings = new CT_PrintSettings();
			value = printSettings;
		}else if("userShapes".equals(tag)){
			userShapes = new CT_RelId();
			value = userShapes;
		}else if("extLst".equals(tag)){
			extLst = new CT_ExtensionList();
			value = extLst;
		}else{
			// Reached for any unknown tag and for a null tag, since a literal's equals returns
			// false for null. This RuntimeException is not a SAXException, so catch blocks that
			// handle only SAXException do not stop it.
			throw new RuntimeException("Element 'CT_ChartSpace' sholdn't have child element '" + tag + "'!");
		}
		
		return value;
	}
}
