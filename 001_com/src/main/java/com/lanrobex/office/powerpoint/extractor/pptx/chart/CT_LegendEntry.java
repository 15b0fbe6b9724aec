/*
 * Records one legend entry's children, which are an index, a delete flag, text properties and
 * extensions, each created on demand by getHandlerWithSetMember and stored in its field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LegendEntry extends ElementRecord {

	public CT_UnsignedInt idx;
	public CT_Boolean delete;
	public CT_TextBody txPr;
	public CT_ExtensionList extLst;
	
	public CT_LegendEntry() {
		super();
	}
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException{
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Fields not named by a child stay null, so readers must check each before use; unknown
		// names throw a RuntimeException rather than a SAXException.
		ElementRecord result=null;
		if("idx".equals(name)){
			idx = new CT_UnsignedInt();
			result = idx;
		}else if("delete".equals(name)){
			delete = new CT_Boolean();
			result = delete;
		}else if("txPr".equals(name)){
			txPr = new CT_TextBody();
			result = txPr;
		}else if("extLst".equals(name)){
			extLst = new CT_ExtensionList();
			result = extLst;
		}else {
			throw new RuntimeException("Element 'CT_LegendEntry' sholdn't have child element '"+name+"'!");
		}
		return result;
	}
	

}
