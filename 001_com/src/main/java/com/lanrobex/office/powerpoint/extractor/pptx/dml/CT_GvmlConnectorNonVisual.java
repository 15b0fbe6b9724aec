/*
 * Splits a connector's non-visual properties into the common drawing properties (cNvPr) and the
 * connector-specific ones (cNvCxnSpPr). Attributes are ignored, a repeated child replaces the
 * earlier record, and any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlConnectorNonVisual extends ElementRecord{
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualConnectorProperties cNvCxnSpPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if("cNvPr".equals(localName))
		{
			cNvPr=new CT_NonVisualDrawingProps();
			return cNvPr;
		}
		else if("cNvCxnSpPr".equals(localName))
		{
			cNvCxnSpPr=new CT_NonVisualConnectorProperties();
			return cNvCxnSpPr;
		}
		throw new RuntimeException("Element 'CT_GvmlConnectorNonVisual' sholdn't have child element '" + localName + "'!");
	}

}
