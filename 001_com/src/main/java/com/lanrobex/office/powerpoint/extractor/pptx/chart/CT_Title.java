/*
 * Builds the record for a chart title element from SAX input: for each child element name the
 * caller reports, getHandlerWithSetMember creates the matching record, keeps it in its public
 * field and returns it for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Title extends ElementRecord {

	public CT_Tx tx = null;
	public CT_Layout layout = null;
	public CT_Boolean overlay = null;
	public CT_ShapeProperties spPr = null;
	public CT_TextBody txPr = null;
	public CT_ExtensionList extLst = null;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		// Children may arrive in any order. A repeated name replaces the record already stored,
		// and the field of any child that never appears stays null.
		ElementRecord handler = null;
		if ("tx".equals(string)) {
			tx = new CT_Tx();
			handler = this.tx;
		} else if ("layout".equals(string)) {
			layout = new CT_Layout();
			handler = this.layout;
		} else if ("overlay".equals(string)) {
			overlay = new CT_Boolean();
			handler = this.overlay;
		} else if ("spPr".equals(string)) {
			spPr = new CT_ShapeProperties();
			handler = this.spPr;
		} else if ("txPr".equals(string)) {
			txPr = new CT_TextBody();
			handler = this.txPr;
		} else if ("extLst".equals(string)) {
			extLst = new CT_ExtensionList();
			handler = this.extLst;
		} else {
			// Any other name throws an unchecked RuntimeException instead of skipping the element.
			throw new RuntimeException("Element 'CT_Title' sholdn't have child element '" + string + "'!");
		}
		
		return handler;
	}

}
