/*
 * Records which of five protection flags appear as child elements, each in its own CT_Boolean
 * field. A flag whose element never appears stays null, so an absent flag can be told apart from a
 * present one.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Protection extends ElementRecord {

	public CT_Boolean chartObject;
	public CT_Boolean data;
	public CT_Boolean formatting;
	public CT_Boolean selection;
	public CT_Boolean userInterface;

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Each known child gets a fresh CT_Boolean, which replaces an earlier one if the element
	 * repeats. This method stores only the empty record, never a flag value. Unknown names throw a
	 * RuntimeException.
	 */
	public ElementRecord getHandlerWithSetMember(String pstrLocalName) {
		if ("chartObject".equals(pstrLocalName)) {
			this.chartObject = new CT_Boolean();
			return this.chartObject;
		}
		else if ("data".equals(pstrLocalName)) {
			this.data = new CT_Boolean();
			return this.data;
		}
		else if ("formatting".equals(pstrLocalName)) {
			this.formatting = new CT_Boolean();
			return this.formatting;
		}
		else if ("selection".equals(pstrLocalName)) {
			this.selection = new CT_Boolean();
			return this.selection;
		}
		else if ("userInterface".equals(pstrLocalName)) {
			this.userInterface = new CT_Boolean();
			return this.userInterface;
		}
		throw new RuntimeException("Element 'CT_Protection' sholdn't have child element '"
			 + pstrLocalName + "'!");
	}
}
