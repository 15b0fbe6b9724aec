/*
 * Builds a connector shape from SAX events. It has no attributes of its own; its non-visual
 * properties, shape properties, style and modify-extension list are each created and stored as the
 * matching child element appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Connector extends ElementRecord {

	public CT_ConnectorNonVisual nvCxnSpPr;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;
	public CT_ExtensionListModify extLst;
	
	public CT_Connector()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
						
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		// Fields stay null for children the element lacks. A repeated child replaces the earlier
		// record, and any other name throws a RuntimeException.
		if ("nvCxnSpPr".equals(ns)){
			ret = nvCxnSpPr = new CT_ConnectorNonVisual();
		}else if ("spPr".equals(ns)){
			ret = spPr = new CT_ShapeProperties();
		}else if ("style".equals(ns)){
			ret = style = new CT_ShapeStyle();
		}else if ("extLst".equals(ns)){
			ret = extLst = new CT_ExtensionListModify();
		}else{
			throw new RuntimeException("Element 'CT_Connector' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
