/*
 * Holds the children of one dPt element: an idx record plus optional settings such as marker,
 * explosion and shape properties. Each recognised child tag gets a new record of the right type,
 * which is stored in its field and returned so the caller can populate it. Attributes on the
 * element are ignored, and any other tag throws an unchecked exception.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<attribute name="invertIfNegative" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="marker" type="CT_Marker" minOccurs="0" />
 * 	<attribute name="bubble3D" type="CT_Boolean" minOccurs="0" />
 * 	<attribute name="explosion" type="CT_UnsignedInt" minOccurs="0" />
 * 	<attribute name="spPr" type="CT_ShapeProperties" minOccurs="0" />
 * 	<attribute name="pictureOptions" type="CT_PictureOptions" minOccurs="0" />
 * 	<complexTypeName>CT_DPt</complexTypeName>
 * 	<attribute name="idx" type="CT_UnsignedInt" minOccurs="1" maxOccurs="1" />
 * 	<attribute name="extLst" type="CT_ExtensionList" minOccurs="0" />
 * </root>
 */
public class CT_DPt extends ElementRecord {

	public CT_Boolean invertIfNegative;
	public CT_Marker marker;
	public CT_Boolean bubble3D;
	public CT_UnsignedInt explosion;
	public CT_ShapeProperties spPr;
	public CT_PictureOptions pictureOptions;
	/**
	 * idx is created like any other child. If no idx tag appears it stays null, so code using it
	 * must check.
	 */
	public CT_UnsignedInt idx;
	public CT_ExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// This element's attributes carry nothing this record keeps.
		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		
		// A repeated tag replaces the stored record with a new one, so each field reflects the
		// last occurrence of its tag.
		ElementRecord value;
		
		if("idx".equals(tag)){
			idx = new CT_UnsignedInt();
			value = idx;
		}else if("invertIfNegative".equals(tag)){
			invertIfNegative = new CT_Boolean();
			value = invertIfNegative;
		}else if("marker".equals(tag)){
			marker = new CT_Marker();
			value = marker;
		}else if("bubble3D".equals(tag)){
			bubble3D = new CT_Boolean();
			value = bubble3D;
		}else if("explosion".equals(tag)){
			explosion = new CT_UnsignedInt();
			value = explosion;
		}else if("spPr".equals(tag)){
			spPr = new CT_ShapeProperties();
			value = spPr;
		}else if("pictureOptions".equals(tag)){
			pictureOptions = new CT_PictureOptions();
			value = pictureOptions;
		}else if("extLst".equals(tag)){
			extLst = new CT_ExtensionList();
			value = extLst;
		}else{
			// A null or unknown tag lands here and stops parsing with an unchecked exception that
			// names the tag.
			throw new RuntimeException("Element 'CT_DPt' sholdn't have child element '" + tag + "'!");
		}
		
		return value;
	}
}
