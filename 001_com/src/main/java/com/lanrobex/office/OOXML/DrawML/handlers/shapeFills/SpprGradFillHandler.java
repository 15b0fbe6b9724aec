/*
 * Builds a gradient FillProperties from a gradFill element and hands it to the fill consumer when
 * the element ends. StartParsingTag creates the fill with type 7 and the rotWithShape flag. The
 * "gs" entries inside gsLst go through a GsHandler, which calls consumeGs to append one position
 * and one color per stop. A "lin" child sets the angle. A "path" child changes the fill type and
 * feeds its fillToRect child into the fill's four edge fields. Theme color lookups made while
 * parsing stops are answered from the fill consumer's theme.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.RectHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLArrayHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.OOXMLSingleChildHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;
import com.lanrobex.office.awt.Color;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SpprGradFillHandler extends OOXMLSequenceHandler implements
		GsHandler.GsConsumer {

	FillProperties _fill;

	private IFillChoiceConsumer _consumer;

	public SpprGradFillHandler(IFillChoiceConsumer consumer) {
		super(-1000, "gradFill");
		_consumer = consumer;
		// Only gsLst is declared here; "lin" and "path" are intercepted in handleStartElement
		// before the sequence logic sees them.
		OOXMLSequenceDescriptor[] _den = {
				new DMLSequenceDescriptor("gsLst", new OOXMLArrayHandler("gs",
						new GsHandler(this))) };
		_sequenceDescription = _den;
	}

	private void getLinProperties(OOXMLParser parser, Attributes attr) {
		String angleVal = getAttribute(attr, "ang", parser);
		if (angleVal != null) {
			/*
			 * Converts the angle from 60000ths of a degree to negated
			 * 65536ths of a degree.
			 */
			int angle = -(int) (((long) Integer.parseInt(angleVal) << 11) / 1875L);
			// Example: 90 degrees arrives as 5400000; shifted left by 11 it is 11059200000, and
			// divided by 1875 it is 5898240 (90 × 65536), stored as -5898240. The long cast keeps
			// the shift from overflowing int for inputs of 1048576 and above.
			_fill.gradientAngle = angle;
		}
	}

	private void getPathProperties(OOXMLParser parser, Attributes attr) {
		String type = getAttribute(attr, "path", parser);
		// A missing attribute, "rect" or "circle" gives type 4, and any other value gives type 6.
		// The type 7 set at start changes only when a path child appears.
		if (type == null || type.equals("rect") || type.equals("circle"))
			_fill.fillType = 4;
		else
			_fill.fillType = 6;
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The fill is reported at the end tag, after every stop has been appended, so the consumer
		// gets the complete stop lists.
		_consumer.consumeFill(_fill);
		super.OnTagEnd(parser);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// A new object for each gradFill keeps stops from an earlier gradient out of this one.
		// consumeGs and RectConsumer write into whatever fill is current.
		_fill = new FillProperties();
		_fill.fillType = 7;

		String rot = getAttribute(attributes, "rotWithShape", parser);
		if (rot != null) {
			_fill.rotateWithShape = OOXMLBooleanValue.ParseString(rot);
		}

		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void consumeGs(int pos, Color color) {
		// Positions and colors are appended in step, so index i in both lists describes the same
		// stop, in document order.
		_fill.gradientPositions.add(Integer.valueOf(pos));
		_fill.gradientColors.add(color);
	}

	@Override
	public boolean expectNameSpaces() {
		return false;
	}

	protected class RectConsumer implements RectHandler.IRectConsumer {

		@Override
		public void rect(int top, int left, int bottom,
				int right) {
			_fill.fillToTop = top;
			_fill.fillToLeft = left;
			_fill.fillToBottom = bottom;
			_fill.fillToRight = right;
		}

	}

	@Override
	public Color getColorFromTheme(String themeIdxName) {
		return _consumer.getTheme().getColor(themeIdxName);
	}

	@Override
	public DrawMLTheme getTheme() {
		return _consumer.getTheme();
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(name, parser);
		if (tagName.compareTo("lin") == 0) {
			getLinProperties(parser, attrs);
			// The line element carries only attributes that matter here, so its content is skipped
			// once the angle is read.
			parser.StartUnknownTag();
		} else if (tagName.compareTo("path") == 0) {
			getPathProperties(parser, attrs);
			// A new fillToRect handler is pushed for each path element, and it writes the
			// rectangle edges into the current fill.
			StartAndPushHandler(new OOXMLSingleChildHandler(-1000, "fillToRect",
					new RectHandler(-1000, "fillToRect", new RectConsumer())), parser,
					name, attrs);
		} else {
			super.handleStartElement(parser, name, attrs);
		}
	}

}
