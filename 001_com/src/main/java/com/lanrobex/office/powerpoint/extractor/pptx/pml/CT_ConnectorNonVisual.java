/*
 * Holds a connector's three non-visual parts, cNvPr, cNvCxnSpPr and nvPr, each created and stored
 * when its child element arrives; the element carries no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualConnectorProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ConnectorNonVisual extends ElementRecord {

	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualConnectorProperties cNvCxnSpPr;
	public CT_ApplicationNonVisualDrawingProps nvPr;
	
	public CT_ConnectorNonVisual()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
						
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		// Names are matched exactly; an unknown one throws a RuntimeException.
		if ("cNvPr".equals(ns)){
			ret = cNvPr = new CT_NonVisualDrawingProps();
		}else if ("cNvCxnSpPr".equals(ns)){
			ret = cNvCxnSpPr = new CT_NonVisualConnectorProperties();
		}else if ("nvPr".equals(ns)){
			// nvPr is read into CT_ApplicationNonVisualDrawingProps, the same record type that
			// handles placeholder and media children.
			ret = nvPr = new CT_ApplicationNonVisualDrawingProps();
		}else{
			throw new RuntimeException("Element 'CT_ConnectorNonVisual' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
