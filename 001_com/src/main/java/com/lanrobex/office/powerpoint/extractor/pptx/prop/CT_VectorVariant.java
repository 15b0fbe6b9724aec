/*
 * Wraps the single vector child used by HeadingPairs and HLinks. It has the same structure as
 * CT_VectorLpstr: attributes are ignored, and vector is the only accepted child, stored as a
 * CT_Vector.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.prop;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.propv.CT_Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_VectorVariant extends ElementRecord {

	public CT_Vector vector;
	
	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord rec = null;
		// A repeated vector child overwrites the stored one; any other name throws.
		if ("vector".equals(name)) {
			this.vector = new CT_Vector();
			rec = this.vector;
		} else {
			throw new RuntimeException("Element 'CT_VectorVariant' sholdn't have child element '" + name + "'!");
		}
		return rec;
	}

}
