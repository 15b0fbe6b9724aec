/*
 * Records the fill children of a fill-properties element and takes no attributes.
 * getHandlerWithSetMember creates one record per recognized child name, keeps it in the field of
 * that name and returns it; any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FillProperties extends ElementRecord {

	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Fields start null and stay null unless their child appears. A second child with the same
		// name replaces the first: two solidFill children leave only the second in solidFill.
		ElementRecord ret = null;
		if ("noFill".equals(localName)) {
			noFill = new CT_NoFillProperties();
			ret = noFill;
		} else if ("solidFill".equals(localName)) {
			solidFill = new CT_SolidColorFillProperties();
			ret = solidFill;
		} else if ("gradFill".equals(localName)) {
			gradFill = new CT_GradientFillProperties();
			ret = gradFill;
		} else if ("blipFill".equals(localName)) {
			blipFill = new CT_BlipFillProperties();
			ret = blipFill;
		} else if ("pattFill".equals(localName)) {
			pattFill = new CT_PatternFillProperties();
			ret = pattFill;
		} else if ("grpFill".equals(localName)) {
			grpFill = new CT_GroupFillProperties();
			ret = grpFill;
		} else {
			throw new RuntimeException("Element 'CT_FillProperties' sholdn't have child element '" + localName + "'!");
		}

		return ret;
	}
}
