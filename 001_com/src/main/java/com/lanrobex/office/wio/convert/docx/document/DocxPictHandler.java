package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.vml.ArcHandler;
import com.lanrobex.office.wio.convert.docx.vml.CurveHandler;
import com.lanrobex.office.wio.convert.docx.vml.GroupHandler;
import com.lanrobex.office.wio.convert.docx.vml.ImageHandler;
import com.lanrobex.office.wio.convert.docx.vml.LineHandler;
import com.lanrobex.office.wio.convert.docx.vml.OvalHandler;
import com.lanrobex.office.wio.convert.docx.vml.PolylineHandler;
import com.lanrobex.office.wio.convert.docx.vml.RectHandler;
import com.lanrobex.office.wio.convert.docx.vml.RoundRectHandler;
import com.lanrobex.office.wio.convert.docx.vml.ShapeHandler;
import com.lanrobex.office.wio.convert.docx.vml.ShapeTypeHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a VML picture of a run (w:pict): each VML shape in it (shape, shape type, rect, rounded
 * rect, line, oval, arc, curve, polyline, group, image) goes to its VML handler, which hands the
 * shape to the run. Other children are skipped.
 */
public class DocxPictHandler extends OOXMLFixedTagWithChildrenHandler {
	/**
	 * Child names are matched only after StripTagName has removed this namespace.
	 */
	private static final int VML_NAMESPACE = -5;

	protected final IRunContentConsumer _consumer;
	protected final OOXMLParser.ISaver _saver;
	/**
	 * This flag is passed to every shape handler except the shape type handler.
	 */
	protected final boolean _fromFallback;

	public DocxPictHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver, boolean fromFallback) {
		this("pict", consumer, saver, fromFallback);
	}

	/**
	 * This lets a subclass reuse the same shape dispatch under another tag name.
	 */
	protected DocxPictHandler(String tagName, IRunContentConsumer consumer, OOXMLParser.ISaver saver,
			boolean fromFallback) {
		super(tagName);
		_consumer = consumer;
		_saver = saver;
		_fromFallback = fromFallback;
	}

	/**
	 * A fresh handler is made per child, so one shape's state never carries into the next. Any
	 * name not listed returns null.
	 */
	private OOXMLTagHandler createHandler(String localName) {
		if ("shape".equals(localName)) {
			return new ShapeHandler(_consumer, _saver, _fromFallback);
		} else if ("shapetype".equals(localName)) {
			// Shape types are built without the fromFallback flag.
			return new ShapeTypeHandler(_consumer, _saver);
		} else if ("rect".equals(localName)) {
			return new RectHandler(_consumer, _saver, _fromFallback);
		} else if ("roundrect".equals(localName)) {
			return new RoundRectHandler(_consumer, _saver, _fromFallback);
		} else if ("line".equals(localName)) {
			return new LineHandler(_consumer, _saver, _fromFallback);
		} else if ("oval".equals(localName)) {
			return new OvalHandler(_consumer, _saver, _fromFallback);
		} else if ("arc".equals(localName)) {
			return new ArcHandler(_consumer, _saver, _fromFallback);
		} else if ("curve".equals(localName)) {
			return new CurveHandler(_consumer, _saver, _fromFallback);
		} else if ("polyline".equals(localName)) {
			return new PolylineHandler(_consumer, _saver, _fromFallback);
		} else if ("group".equals(localName)) {
			return new GroupHandler(_consumer, _saver, _fromFallback);
		} else if ("image".equals(localName)) {
			return new ImageHandler(_consumer, _saver, _fromFallback);
		}
		return null;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		String localName = StripTagName(name, parser.GetNameSpaceByID(VML_NAMESPACE));
		OOXMLTagHandler handler = createHandler(localName);
		// A child that matches no shape goes to the parser's unknown-tag path and does not stop
		// the picture.
		if (handler == null) {
			parser.StartUnknownTag();
		} else {
			StartAndPushHandler(handler, parser, name, attributes);
		}
	}
}
