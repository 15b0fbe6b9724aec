/*
 * Holds one parsed anchor element: its spacing, stacking and flag attributes plus one object for
 * each recognised child element. Callers pass the element's attributes to setAttributes and each
 * child's local name to getHandlerWithSetMember. That method creates a fresh record of the
 * matching type, stores it in the field for that child and returns it so it can be filled in turn.
 * Children never seen leave their fields null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.wordprocessingDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObject;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGraphicFrameProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Anchor extends ElementRecord
{
	// class for <anchor> element
	public long distT; // attribute
	public long distB; // attribute
	public long distL; // attribute
	public long distR; // attribute
	/**
	 * The boolean attribute simplePos and the child element of the same name are kept apart: the
	 * attribute lands here and the element's point lands in simplePos2.
	 */
	public boolean simplePos; // attribute

	// Simple Positioning Coordinates
	public CT_Point2D simplePos2; // <simplePos>

	public CT_PosH positionH; // <positionH>
	public CT_PosV positionV; // <positionV>
	public CT_PositiveSize2D extent; // <extent>
	public CT_EffectExtent effectExtent; // <effectExtent>

	// Text Wrapping Type
	public CT_WrapNone wrapNone; // <wrapNone>
	public CT_WrapSquare wrapSquare; // <wrapSquare>
	public CT_WrapTight wrapTight; // <wrapTight>
	public CT_WrapThrough wrapThrough; // <wrapThrough>
	public CT_WrapTopBottom wrapTopAndBottom; // <wrapTopAndBottom>

	public CT_NonVisualDrawingProps docPr; // <docPr>
	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr; // <cNvGraphicFramePr>
	public CT_GraphicalObject graphic; // <graphic>

	/**
	 * Required: setAttributes parses it without a null check.
	 */
	public long relativeHeight; // attribute
	public boolean behindDoc; // attribute
	public boolean locked; // attribute
	public boolean layoutInCell; // attribute
	public boolean hidden; // attribute
	public boolean allowOverlap; // attribute

	/**
	 * Names are matched exactly and case-sensitively against the local name. A repeated child
	 * replaces the earlier object in its field. An unrecognised name throws RuntimeException to
	 * the caller instead of the child being skipped.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord newMember;

		if ("simplePos".equals(localName)) {
			simplePos2 = new CT_Point2D();
			newMember = simplePos2;
		} else if ("positionH".equals(localName)) {
			positionH = new CT_PosH();
			newMember = positionH;
		} else if ("positionV".equals(localName)) {
			positionV = new CT_PosV();
			newMember = positionV;
		} else if ("extent".equals(localName)) {
			extent = new CT_PositiveSize2D();
			newMember = extent;
		} else if ("effectExtent".equals(localName)) {
			effectExtent = new CT_EffectExtent();
			newMember = effectExtent;
		} else if ("wrapNone".equals(localName)) {
			wrapNone = new CT_WrapNone();
			newMember = wrapNone;
		} else if ("wrapSquare".equals(localName)) {
			wrapSquare = new CT_WrapSquare();
			newMember = wrapSquare;
		} else if ("wrapTight".equals(localName)) {
			wrapTight = new CT_WrapTight();
			newMember = wrapTight;
		} else if ("wrapThrough".equals(localName)) {
			wrapThrough = new CT_WrapThrough();
			newMember = wrapThrough;
		} else if ("wrapTopAndBottom".equals(localName)) {
			wrapTopAndBottom = new CT_WrapTopBottom();
			newMember = wrapTopAndBottom;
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
			throw new RuntimeException("Element 'CT_Anchor' sholdn't have child element '"
					+ localName + "'!");
		}
		return newMember;
	}

	/**
	 * Every lookup uses an empty namespace URI. When their attributes are absent, distT, distB,
	 * distL, distR, simplePos and hidden keep their defaults of 0 or false.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// <anchor>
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
		str = attributes.getValue("", "simplePos");
		// A flag is true for "true" in any letter case or for "1". Any other text, such as "0" or
		// "false", gives false.
		if (str != null)
			simplePos = Boolean.parseBoolean(str) || "1".equals(str);
		str = attributes.getValue("", "relativeHeight");
		// An absent relativeHeight passes null to Long.parseLong, which throws
		// NumberFormatException.
		relativeHeight = Long.parseLong(str);
		// No null check is needed for these flags because Boolean.parseBoolean(null) returns
		// false, so an absent behindDoc, locked, layoutInCell or allowOverlap reads as false.
		str = attributes.getValue("", "behindDoc");
		behindDoc = Boolean.parseBoolean(str) || "1".equals(str);
		str = attributes.getValue("", "locked");
		locked = Boolean.parseBoolean(str) || "1".equals(str);
		str = attributes.getValue("", "layoutInCell");
		layoutInCell = Boolean.parseBoolean(str) || "1".equals(str);
		str = attributes.getValue("", "hidden");
		if (str != null)
			hidden = Boolean.parseBoolean(str) || "1".equals(str);
		str = attributes.getValue("", "allowOverlap");
		allowOverlap = Boolean.parseBoolean(str) || "1".equals(str);
	}
	
}
