/*
 * Builds a CT_WrapPath from a wrapPolygon element. The start tag's attributes fill its fields, and
 * each start or lineTo child is parsed by a Point2DHandler that reports back through addPoint2D.
 * The finished path goes to the parent at tag end. Name stripping and the child handlers all use
 * namespace ID -1001, the same ID given to the base.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Point2D;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.CT_WrapPath;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapPathHandler extends OOXMLFixedTagWithChildrenHandler implements
		Point2DHandler.IPoint2DConsumer {

	public static interface IWrapPathConsumer {
		public void addWrapPolygon(CT_WrapPath wrapPolygon);
	}

	private IWrapPathConsumer parentConsumer;
	private CT_WrapPath wrapPolygon;

	public WrapPathHandler(IWrapPathConsumer parentConsumer) {
		super(-1001, "wrapPolygon");
		this.parentConsumer = parentConsumer;
		this.wrapPolygon = new CT_WrapPath();
		this.wrapPolygon.setTagName("wrapPolygon");

	}

	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addWrapPolygon(wrapPolygon);
	}

	public void StartParsingTag(String localName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		/* attributes: edited */
		super.StartParsingTag(localName, attributes, parser);

		// edited is looked up by its bare name with no namespace prefix, unlike the val lookups in
		// the attribute-only handlers.
		String valValue = attributes.getValue("edited");
		if (valValue != null) {
			wrapPolygon.edited = valValue;
		}
	}

	public void handleStartElement(OOXMLParser parser, String rawName,
			Attributes attributes) throws SAXException {
		String localName = StripTagName(rawName,
				parser.GetNameSpaceByID(-1001));
		// start and lineTo use the same handler type and differ only in the name passed to it.
		if ("start".equals(localName)) {
			StartAndPushHandler(new Point2DHandler(this, -1001, localName),
					parser, rawName, attributes);
		} else if ("lineTo".equals(localName)) {
			StartAndPushHandler(new Point2DHandler(this, -1001, localName),
					parser, rawName, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addPoint2D(CT_Point2D point2d) {
		// Points are appended in callback order. A start and then two lineTo children reported in
		// turn give three members, with the start first.
		wrapPolygon.appendMember(point2d);
	}

}
