/*
 * Holds one anchor read from the parse: a from marker, an extent, and one drawing object, each
 * built when its child element name arrives. The element's start tag has no attributes that are
 * read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AbsSizeAnchor extends ElementRecord {
	public CT_Marker from;
	public CT_PositiveSize2D ext;
	public CT_Shape sp;
	public CT_GroupShape grpSp;
	public CT_GraphicFrame graphicFrame;
	public CT_Connector cxnSp;
	public CT_Picture pic;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * Builds the record for the named child, stores it in the matching field and returns it. A
	 * second child with the same name replaces the first. Any other name throws an unchecked
	 * RuntimeException, not a SAXException.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		if ("from".equals(name)) {
			record = from = new CT_Marker();
		} else if ("ext".equals(name)) {
			record = ext = new CT_PositiveSize2D();
		} else if ("sp".equals(name)) {
			record = sp = new CT_Shape();
		} else if ("grpSp".equals(name)) {
			record = grpSp = new CT_GroupShape();
		} else if ("graphicFrame".equals(name)) {
			record  = graphicFrame = new CT_GraphicFrame();
		} else if ("cxnSp".equals(name)) {
			record = cxnSp = new CT_Connector();
		} else if ("pic".equals(name)) {
			record = pic = new CT_Picture();
		} else{
			throw new RuntimeException("Element 'CT_AbsSizeAnchor' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
