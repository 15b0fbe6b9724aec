/*
 * Collects the content of one Choice branch: its Requires attribute, an optional style, and a list
 * of shapes and content parts in the order they appear. Children with other names get an
 * UnknowElementRecord that is returned but not stored, so their content is read and then dropped.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.compact;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Style;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Shape;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Choice extends ElementRecord {

	public List<ElementRecord> shapeList = new ArrayList<ElementRecord>();
	public CT_Style style;
	public String Requires;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		String attrValue = attr.getValue("Requires");
		// Requires has no null check, so a Choice without that attribute throws a
		// NullPointerException.
		this.Requires = new String(attrValue);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Name-only calls forward a null namespace to the two-argument form, so both entry points
		// share one set of branches.
		return this.getHandlerWithSetMember(null, name);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		ElementRecord ret;
		if ("style".equals(name)) {
			style = new CT_Style();
			ret = style;
		}
		else if ("sp".equals(name)) {
			ret = new CT_Shape();
			shapeList.add(ret);
		}
		else if ("contentPart".equals(name)
				&& uriEqual("http://schemas.openxmlformats.org/presentationml/2006/main", uri)) {
			ret = new CT_ContentPart();
			shapeList.add(ret);
		}
		else {
			ret = new UnknowElementRecord();
		}
		return ret;
	}
}
