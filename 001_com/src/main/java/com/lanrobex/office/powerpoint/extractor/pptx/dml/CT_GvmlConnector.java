/*
 * Parses a connector shape into its non-visual properties, shape properties, style and extension
 * list, with one field per child kind. No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlConnector extends ElementRecord {
	public CT_GvmlConnectorNonVisual nvCxnSpPr;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("nvCxnSpPr".equals(localName)) {
			nvCxnSpPr = new CT_GvmlConnectorNonVisual();
			return nvCxnSpPr;
		} else if ("spPr".equals(localName)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("style".equals(localName)) {
			style = new CT_ShapeStyle();
			return style;
		} else if ("extLst".equals(localName)) {
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}

		// Any child outside those four names throws a RuntimeException; a repeated known child
		// replaces the earlier record.
		throw new RuntimeException("Element 'CT_GvmlConnector' sholdn't have child element '" + localName + "'!");
	}

}
