/*
 * Reads a line-spacing element and reports one value per spcPct or spcPts child to the consumer. A
 * percentage is reported as given, and a point value is converted by UnitConverter and negated.
 * Each child is then skipped as an unknown tag.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.util.UnitConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LineSpacingHandler extends OOXMLFixedTagHandler {

	public interface ILineSpacingConsumer {
		void consumeLineSpacing(int lineSpacing);
	}

	ILineSpacingConsumer _consumer;

	public LineSpacingHandler(ILineSpacingConsumer consumer) {
		super(-1000, "lnSpc");
		_consumer = consumer;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(name, parser);

		if (tagName.equals("spcPct")) {
			String valStr = getAttribute(attrs, "val", parser);
			if (valStr != null) {
				// The value is in thousandths of a percent, and integer division truncates: 150000
				// becomes 150, meaning 150 percent.
				int val = Integer.parseInt(valStr) / 1000;
				_consumer.consumeLineSpacing(val);
			}
		}
		if (tagName.equals("spcPts")) {
			String valStr = getAttribute(attrs, "val", parser);
			if (valStr != null) {
				int pts = Integer.parseInt(valStr);
				// The sign tells the two kinds apart for the consumer: percentages come from the
				// first branch and negated converted point sizes from this one.
				_consumer.consumeLineSpacing(-UnitConverter.PointsToMasterDpi(pts));
			}
		}
		// Every child, recognised or not, is skipped once its attributes have been read.
		parser.StartUnknownTag();
	}

}
