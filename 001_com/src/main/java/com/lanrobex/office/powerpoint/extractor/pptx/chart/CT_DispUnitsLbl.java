/*
 * Holds the parsed children of a display-units label: its layout, text, shape properties and text
 * body. The element carries no attributes; each recognised child name yields a new record that is
 * stored in its field and returned for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DispUnitsLbl extends ElementRecord{
	public CT_Layout layout;
	public CT_Tx tx;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
	}
	/**
	 * The shape and text-body types come from the dml package, not this chart package. A second
	 * child of the same name overwrites the first, and any other name throws a RuntimeException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret = null;
		if("layout".equals(name)) {
			layout = new CT_Layout();
			ret = layout;
		}else if("tx".equals(name)) {
			tx = new CT_Tx();
			ret = tx;
		}else if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			ret = spPr;
		}else if("txPr".equals(name)) {
			txPr = new CT_TextBody();
			ret = txPr;
		}else 
			throw new RuntimeException("Element 'CT_DispUnitsLbl' sholdn't have child element '" + name + "'!");
			
		return ret;
	}
}
