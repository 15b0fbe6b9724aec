package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Point2D;
import com.lanrobex.office.opc.dml.CT_PositiveSize2D;
import com.lanrobex.office.opc.dml.CT_Transform2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds a CT_Transform2D from an xfrm element in namespace -1000: rotation and flips, the offset
 * (off) and the size (ext); delivers it to the parent when the element ends.
 */
public class Transform2DHandler extends OOXMLFixedTagWithChildrenHandler
		implements Point2DHandler.IPoint2DConsumer, PositiveSize2DHandler.IPositiveSize2DConsumer {

	public interface ITransform2DConsumer {
		void addTransform2D(CT_Transform2D xfrm);
	}

	private ITransform2DConsumer parentConsumer;
	/**
	 * One transform is made per handler instance. Its attributes and its off and ext members
	 * accumulate into it until the element ends.
	 */
	private CT_Transform2D xfrm;

	public Transform2DHandler(ITransform2DConsumer parentConsumer) {
		super(-1000, "xfrm");
		this.parentConsumer = parentConsumer;
		xfrm = new CT_Transform2D();
		xfrm.setTagName("xfrm");
	}

	@Override
	public void StartParsingTag(String qName, Attributes atts, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(qName, atts, parser);
		String value = atts.getValue("rot");
		if (value != null) {
			// rot must be integer text. Long.valueOf accepts "5400000" but throws
			// NumberFormatException on "1.5".
			xfrm.rot = Long.valueOf(value);
		}
		value = atts.getValue("flipH");
		if (value != null) {
			// The flips are kept as text and are not parsed.
			xfrm.flipH = value;
		}
		value = atts.getValue("flipV");
		if (value != null) {
			xfrm.flipV = value;
		}
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addTransform2D(xfrm);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName, Attributes atts) throws SAXException {
		// Only off and ext in namespace -1000 are read; other children are skipped.
		String tagName = StripTagName(qName, parser.GetNameSpaceByID(-1000));
		if ("off".equals(tagName)) {
			// A new child handler is made each time, given the namespace and name it was matched
			// on.
			StartAndPushHandler(new Point2DHandler(this, -1000, "off"), parser, qName, atts);
		} else if ("ext".equals(tagName)) {
			StartAndPushHandler(new PositiveSize2DHandler(this, -1000, "ext"), parser, qName, atts);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addPoint2D(CT_Point2D point2D) {
		// Members are appended in arrival order, so the transform keeps the file's order of off
		// and ext.
		xfrm.appendMember(point2D);
	}

	@Override
	public void addPositiveSize2D(CT_PositiveSize2D positiveSize2D) {
		xfrm.appendMember(positiveSize2D);
	}
}
