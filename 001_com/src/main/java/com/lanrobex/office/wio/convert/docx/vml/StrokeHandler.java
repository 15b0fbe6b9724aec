/*
 * Builds a CT_Stroke from a stroke element. The constructor creates the object, StartParsingTag
 * copies the element's attributes onto it, and handleStartElement sends left, top, right, bottom
 * and column children to their own handlers. OnTagEnd then hands the finished stroke to the parent
 * consumer. Each child handler gets this handler as its consumer and calls back addStrokeChild, so
 * the sides are collected into the stroke before it is reported upward.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.office.CT_StrokeChild;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.BottomStrokeHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.InteriorStrokeHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.LeftStrokeHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.RightStrokeHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.StrokeChildHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.TopStrokeHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StrokeHandler extends OOXMLFixedTagWithChildrenHandler implements StrokeChildHandler.IStrokeChildConsumer {
	/**
	 * Receives the finished stroke in OnTagEnd. The constructor assigns it only when the parent is
	 * non-null, but OnTagEnd calls it without a check, so callers must pass a parent.
	 */
	protected IStrokeConsumer parentConsumer;
	public CT_Stroke stroke;

	public interface IStrokeConsumer {
		void addStroke(CT_Stroke stroke);
	}

	public StrokeHandler(IStrokeConsumer parent) {
		super(-5, "stroke");
		if (parent != null) parentConsumer = parent;
		stroke = new CT_Stroke();
		stroke.setTagName("stroke");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// This runs after super.OnTagEnd and after the child callbacks, so the parent gets a
		// stroke that already holds its attributes and appended children.
		parentConsumer.addStroke(stroke);
	}

	@Override
	public void StartParsingTag(String empty, Attributes at, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(empty, at, parser);
		String value = null;
		// Prefix of namespace -6, put in front of althref, forcedash, href, relid and title.
		// Unprefixed names such as color are looked up exactly as written.
		String ns_r = parser.GetNameSpaceByID(-6).getPrefix();

		// Every attribute follows the same rule: a missing one leaves its field as the constructor
		// left it, and a present one overwrites the field with the raw text, unparsed.
		value = at.getValue(ns_r + "althref");
		if (value != null)
			stroke.althref = value;

		value = at.getValue("color");
		if (value != null)
			stroke.color = value;

		value = at.getValue("color2");
		if (value != null)
			stroke.color2 = value;

		value = at.getValue("dashstyle");
		if (value != null)
			stroke.dashstyle = value;

		value = at.getValue("endarrow");
		if (value != null)
			stroke.endarrow = value;

		value = at.getValue("endarrowlength");
		if (value != null)
			stroke.endarrowlength = value;

		value = at.getValue("endarrowwidth");
		if (value != null)
			stroke.endarrowwidth = value;

		value = at.getValue("endcap");
		if (value != null)
			stroke.endcap = value;

		value = at.getValue("filltype");
		if (value != null)
			stroke.filltype = value;

		value = at.getValue(ns_r + "forcedash");
		if (value != null)
			stroke.forcedash = value;

		value = at.getValue(ns_r + "href");
		if (value != null)
			stroke.href = value;

		value = at.getValue("id");
		if (value != null)
			stroke.id = value;

		value = at.getValue("imagealignshape");
		if (value != null)
			stroke.imagealignshape = value;

		value = at.getValue("imageaspect");
		if (value != null)
			stroke.imageaspect = value;

		value = at.getValue("imagesize");
		if (value != null)
			stroke.imagesize = value;

		value = at.getValue("insetpen");
		if (value != null)
			stroke.insetpen = value;

		value = at.getValue("joinstyle");
		if (value != null)
			stroke.joinstyle = value;

		value = at.getValue("linestyle");
		if (value != null)
			stroke.linestyle = value;

		value = at.getValue("miterlimit");
		if (value != null)
			stroke.miterlimit = value;

		value = at.getValue("on");
		if (value != null)
			stroke.on = value;

		value = at.getValue("opacity");
		if (value != null)
			stroke.opacity = value;

		value = at.getValue(ns_r + "relid");
		if (value != null)
			stroke.relid = value;

		value = at.getValue("src");
		if (value != null)
			stroke.src = value;

		value = at.getValue("startarrow");
		if (value != null)
			stroke.startarrow = value;

		value = at.getValue("startarrowlength");
		if (value != null)
			stroke.startarrowlength = value;

		value = at.getValue("startarrowwidth");
		if (value != null)
			stroke.startarrowwidth = value;

		value = at.getValue(ns_r + "title");
		if (value != null)
			stroke.title = value;

		value = at.getValue("weight");
		if (value != null)
			stroke.weight = value;

		// The variable is reused for the prefix of namespace -200. The prefixed id below is
		// therefore separate from the bare id read earlier, and it is stored in id2.
		ns_r = parser.GetNameSpaceByID(-200)
				.getPrefix();

		value = at.getValue(ns_r + "id");
		if (value != null)
			stroke.id2 = value;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String elName,
			Attributes atts) throws SAXException {
		// Child names are stripped against namespace -6 before they are compared, and compareTo
		// returning 0 means an exact match.
		String name = StripTagName(elName,
				parser.GetNameSpaceByID(-6));

		if (name.compareTo("left") == 0) {
			StartAndPushHandler(new LeftStrokeHandler(this), parser, elName,
					atts);
		} else if (name.compareTo("top") == 0) {
			StartAndPushHandler(new TopStrokeHandler(this), parser, elName,
					atts);
		} else if (name.compareTo("right") == 0) {
			StartAndPushHandler(new RightStrokeHandler(this), parser, elName,
					atts);
		} else if (name.compareTo("bottom") == 0) {
			StartAndPushHandler(new BottomStrokeHandler(this), parser, elName,
					atts);
		} else if (name.compareTo("column") == 0) {
			// A column child is handled by InteriorStrokeHandler, not by one of the four side
			// handlers.
			StartAndPushHandler(new InteriorStrokeHandler(this), parser,
					elName, atts);
		} else {
			// Any other child is passed to the parser as unknown and adds nothing to the stroke.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addStrokeChild(CT_StrokeChild strokeChild) {
		// Called back by the child stroke handlers, which received this handler as their consumer.
		stroke.appendMember(strokeChild);
	}
}
