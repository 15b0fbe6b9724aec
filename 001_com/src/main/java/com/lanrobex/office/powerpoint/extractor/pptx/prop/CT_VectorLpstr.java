/*
 * Wraps the single vector child of a TitlesOfParts element. It reads no attributes, and
 * getHandlerWithSetMember creates a CT_Vector for the name vector, stores it and returns it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_VectorLpstr extends ElementRecord {
	// element records
	public CT_Vector vector;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// blank
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord rec = null;
		// Any other child name throws, and a second vector child replaces the first.
		if ("vector".equals(name)) {
			this.vector = new CT_Vector();
			rec = this.vector;
		} else {
			throw new RuntimeException("Element 'CT_VectorLpstr' sholdn't have child element '" + name + "'!");
		}
		return rec;
	}

}
