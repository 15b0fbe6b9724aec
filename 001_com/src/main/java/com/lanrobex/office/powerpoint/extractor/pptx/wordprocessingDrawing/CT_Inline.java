/*
 * Holds one parsed inline drawing element: four optional distance attributes and one record for
 * each of its five known children. getHandlerWithSetMember creates the child record for a local
 * name, stores it in the matching field and returns it to be filled. Unlike CT_Anchor, it reads no
 * flags and no stacking height, and it has no fields for position or wrapping.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Inline extends ElementRecord {
	public long distT; // attribute
	public long distB; // attribute
	public long distL; // attribute
	public long distR; // attribute

	public CT_PositiveSize2D extent; // <extent>
	public CT_EffectExtent effectExtent; // <effectExtent>
	public CT_NonVisualDrawingProps docPr; // <docPr>
	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr; // <cNvGraphicFramePr>
	public CT_GraphicalObject graphic; // <graphic>

	/**
	 * Only extent, effectExtent, docPr, cNvGraphicFramePr and graphic are accepted. Any other
	 * child, including positionH or a wrap element, throws RuntimeException. A repeated child
	 * replaces the earlier object.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newMember;

		if ("extent".equals(localName)) {
			extent = new CT_PositiveSize2D();
			newMember = extent;
		} else if ("effectExtent".equals(localName)) {
			effectExtent = new CT_EffectExtent();
			newMember = effectExtent;
		} else if ("docPr".equals(localName)) {
			docPr = new CT_NonVisualDrawingProps();
			newMember = docPr;
		} else if ("cNvGraphicFramePr".equals(localName)) {
			cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
			newMember = cNvGraphicFramePr;
		} else if ("graphic".equals(localName)) {
			graphic = new CT_GraphicalObject();
			newMember = graphic;
		} else {
			throw new RuntimeException("Element 'CT_Inline' sholdn't have child element '"
					+ localName + "'!");
		}
		return newMember;
	}

	/**
	 * Every distance is optional and stays 0 when absent. A present but non-numeric value, such as
	 * "1.5", makes Long.parseLong throw NumberFormatException.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <inline>
		String str = attributes.getValue("", "distT");
		if (str != null)
			distT = Long.parseLong(str);
		str = attributes.getValue("", "distB");
		if (str != null)
			distB = Long.parseLong(str);
		str = attributes.getValue("", "distL");
		if (str != null)
			distL = Long.parseLong(str);
		str = attributes.getValue("", "distR");
		if (str != null)
			distR = Long.parseLong(str);
	}
}
