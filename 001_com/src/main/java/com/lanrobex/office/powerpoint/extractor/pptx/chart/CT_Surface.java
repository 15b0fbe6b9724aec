/*
 * Records up to four child elements as typed fields: "thickness" as CT_UnsignedInt, "spPr" as
 * CT_ShapeProperties, "pictureOptions" as CT_PictureOptions, and "extLst". It reads no attributes.
 * Each match creates a fresh record, stores it and returns it. A repeated child replaces the
 * earlier record, and any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Surface extends ElementRecord{
	public CT_UnsignedInt thickness;
	public CT_ShapeProperties spPr;
	public CT_PictureOptions pictureOptions;
	public CT_ExtensionList extLst;
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord item = null;
		if ("thickness".equals(name))
		{
			// The field stays null when no such child appears; callers must check it before use.
			thickness = new CT_UnsignedInt();
			item = thickness;
		}
		else if ("spPr".equals(name))
		{
			spPr = new CT_ShapeProperties();
			item = spPr;
		}
		else if ("pictureOptions".equals(name))
		{
			pictureOptions = new CT_PictureOptions();
			item = pictureOptions;
		}
		else if ("extLst".equals(name))
		{
			extLst = new CT_ExtensionList();
			item = extLst;
		}
		else
		{
			throw new RuntimeException("Element 'CT_Surface' sholdn't have child element '" + name + "'!");
		}
		return item;
	}
}
