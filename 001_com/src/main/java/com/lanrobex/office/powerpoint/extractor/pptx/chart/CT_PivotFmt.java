/*
 * Holds one formatting entry: an index, shape and text properties, a marker, a data label and
 * extensions, each created when its child element name arrives. The element has no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PivotFmt extends ElementRecord{

	public CT_UnsignedInt idx;
	/**
	 * spPr and txPr use types from the dml package rather than the chart package.
	 */
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_Marker marker;
	public CT_DLbl dLbl;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		// Fields stay null until their child element appears; a repeated child replaces the
		// earlier record, and any other name throws RuntimeException.
		if("idx".equals(name)){
			idx = new CT_UnsignedInt();
			ret = idx;
		}else if("spPr".equals(name)){
			spPr = new CT_ShapeProperties();
			ret = spPr;
		}else if("txPr".equals(name)){
			txPr = new CT_TextBody();
			ret = txPr;
		}else if("marker".equals(name)){
			marker = new CT_Marker();
			ret = marker;
		}else if("dLbl".equals(name)){
			dLbl = new CT_DLbl();
			ret = dLbl;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			ret = extLst;
		}else{
			throw new RuntimeException("Element 'CT_PivotFmt' sholdn't have child element '"+name+"'!");
		}
		return ret;
	}

}
