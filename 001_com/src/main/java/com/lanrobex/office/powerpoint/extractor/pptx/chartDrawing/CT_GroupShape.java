/*
 * Parses a group made of two single parts (nvGrpSpPr, grpSpPr) plus any number of drawing objects,
 * each kind kept in its own list in document order. grpSp children are themselves CT_GroupShape,
 * so groups nest to any depth through the same method.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupShape extends ElementRecord {
	public CT_GroupShapeNonVisual nvGrpSpPr;
	public CT_GroupShapeProperties grpSpPr;
	/**
	 * Each list starts empty rather than null. Order is kept within a list but not across the
	 * different kinds.
	 */
	public List<CT_Shape> sp = new ArrayList<CT_Shape>();
	public List<CT_GroupShape> grpSp = new ArrayList<CT_GroupShape>();
	public List<CT_GraphicFrame> graphicFrame = new ArrayList<CT_GraphicFrame>();
	public List<CT_Connector> cxnSp = new ArrayList<CT_Connector>();
	public List<CT_Picture> pic = new ArrayList<CT_Picture>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord record;
		// The two property children are single fields, and a repeat overwrites them. Every later
		// branch appends to a list instead, so repeats are all kept.
		if ("nvGrpSpPr".equals(name)) {
			record = nvGrpSpPr = new CT_GroupShapeNonVisual();
		} else if ("grpSpPr".equals(name)) {
			record = grpSpPr = new CT_GroupShapeProperties();
		} else if ("sp".equals(name)) {
			sp.add((CT_Shape) (record = new CT_Shape()));
		} else if ("grpSp".equals(name)) {
			grpSp.add((CT_GroupShape) (record = new CT_GroupShape()));
		} else if ("graphicFrame".equals(name)) {
			graphicFrame.add((CT_GraphicFrame) (record = new CT_GraphicFrame()));
		} else if ("cxnSp".equals(name)) {
			cxnSp.add((CT_Connector) (record = new CT_Connector()));
		} else if ("pic".equals(name)) {
			pic.add((CT_Picture) (record = new CT_Picture()));
		} else{
			throw new RuntimeException("Element 'CT_GroupShape' sholdn't have child element '" + name + "'!");
		}
		return record;
	}

}
