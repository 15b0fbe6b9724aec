/*
 * Applies text body settings from the start tag's attributes to the TextBuilder: text wrap, and
 * vertical anchor combined with centering. No children are declared in the sequence.
 * handleStartElement reads font and line scaling from the normal-autofit child, then passes every
 * child on to the inherited handling.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.text;

import com.lanrobex.office.OOXML.DrawML.DrawMLStrings;
import com.lanrobex.office.OOXML.DrawML.TextBuilder;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TextBodyPropertiesHandler extends OOXMLSequenceHandler {

	TextBuilder _builder;

	public TextBodyPropertiesHandler(TextBuilder builder) {
		super(null);

		_builder = builder;
		_sequenceDescription = new OOXMLSequenceDescriptor[]{};
	}


	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {

		String wrap = getAttribute(attributes, "wrap", parser);
		if (wrap != null) {
			// Only "square" turns wrapping on; any other value turns it off, and an absent
			// attribute leaves the builder unchanged.
			_builder.setWrapText(wrap.equals("square"));
		}

		boolean centerAnchor = false;
		String anchorCtr = getAttribute(attributes, "anchorCtr", parser);
		if (anchorCtr != null) { // true if and only if anchor is centered
			centerAnchor = OOXMLBooleanValue.ParseString(anchorCtr);
		}

		// Starts from the builder's current alignment, so an unrecognised anchor value writes that
		// alignment back, shifted by 3 if centered. Example: "ctr" with anchorCtr true gives 1 + 3
		// = 4, and "b" alone gives 2.
		int anchor = _builder.getVAlign();
		String anchorValue = getAttribute(attributes, "anchor", parser);
		if (anchorValue != null) {
			if (anchorValue.equals("t"))
				anchor = 0;
			if (anchorValue.equals("ctr"))
				anchor = 1;
			if (anchorValue.equals("b"))
				anchor = 2;
			// An alignment of -1 is not shifted, so an unset value stays unset.
			if (centerAnchor && (anchor != -1))
				anchor += 3;
			_builder.setVAlign(anchor);
		}

		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attrs) throws SAXException {
		String tagName = StripTagName(name, parser.GetNameSpaceByID(-1000));
		if (tagName
				.compareTo(DrawMLStrings.TEXT_BODY_PROPS_NORMAL_AUTOFIT) == 0) {
			String fontScale = getAttribute(attrs, "fontScale", parser);
			if (fontScale != null) {
				// The scale is in thousandths of a percent, with integer division: fontScale 62500
				// becomes 62, and lnSpcReduction 20000 becomes 20.
				int fs = Integer.parseInt(fontScale) / 1000;
				_builder.setFontScale(fs);
			}

			String lnSpcReduction = getAttribute(attrs, "lnSpcReduction", parser);
			if (lnSpcReduction != null) {
				int ls = Integer.parseInt(lnSpcReduction) / 1000;
				_builder.setLineScale(ls);
			}
		}
		super.handleStartElement(parser, name, attrs);
	}

}
