/*
 * Parses a DrawingML line element into a LineProperties object and hands it to an
 * ILineChoiceConsumer when the element ends. StartParsingTag creates a fresh LineProperties and
 * reads the width, then the child fill elements report back through consumeFill to set visibility
 * and colour. prstDash is caught in handleStartElement before the sequence handling runs. Because
 * _line is replaced on every start tag, one handler instance can be reused for successive line
 * elements.
 */
package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprGradFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprNoFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprPatternFillHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.SpprSolidFillHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.DrawML.theme.LineProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SpprLineHandler extends OOXMLSequenceHandler implements
		IFillChoiceConsumer {
	/**
	 * Receives the finished line in OnTagEnd and supplies the theme that the fill handlers ask
	 * for.
	 */
	ILineChoiceConsumer _consumer;
	/**
	 * Line being built for the current element; it is replaced on each start tag and is null until
	 * the first one.
	 */
	LineProperties _line;

	public SpprLineHandler(ILineChoiceConsumer consumer) {
		super(-1000, null);
		_consumer = consumer;
		OOXMLSequenceDescriptor[] sequenceDescriptors = {
				new OOXMLSequenceDescriptor(-1000, "noFill",
						new SpprNoFillHandler(this)),
				new OOXMLSequenceDescriptor(-1000, "solidFill"
						, new SpprSolidFillHandler(this)),
				new OOXMLSequenceDescriptor(-1000, "gradFill"
						, new SpprGradFillHandler(this)),
				new OOXMLSequenceDescriptor(-1000, "pattFill"
						, new SpprPatternFillHandler(this)) };

		_sequenceDescription = sequenceDescriptors;
	}

	/**
	 * Maps the preset dash name to an integer code. An absent or unrecognised value leaves
	 * lineDashStyle as it was. Both "dashDot" and "sysDashDot" give 3.
	 */
	private void getPrstDashProperties(OOXMLParser parser, Attributes attributes) {
		String val = getAttribute(attributes, "val", parser);

		if (val == null)
			return;
		if (val.equals("solid")) {
			_line.lineDashStyle = 0;
		}
		if (val.equals("dot")) {
			_line.lineDashStyle = 2;
		}
		if (val.equals("dash")) {
			_line.lineDashStyle = 6;
		}
		if (val.equals("lgDash")) {
			_line.lineDashStyle = 7;
		}
		if (val.equals("dashDot")) {
			_line.lineDashStyle = 3;
		}
		if (val.equals("lgDashDot")) {
			_line.lineDashStyle = 9;
		}
		if (val.equals("sysDash")) {
			_line.lineDashStyle = 1;
		}
		if (val.equals("sysDot")) {
			_line.lineDashStyle = 5;
		}

		if (val.equals("sysDashDot")) {
			_line.lineDashStyle = 3;
		}
		if (val.equals("sysDashDotDot")) {
			_line.lineDashStyle = 4;
		}

	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The line is passed on before the base class finishes the tag, so the consumer sees
		// everything collected from the child elements.
		_consumer.consumeLine(_line);
		super.OnTagEnd(parser);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// A new object is created before the width is read and before super runs, so the fill and
		// prstDash callbacks from the children write into this element's line and not into the
		// previous one.
		_line = new LineProperties();
		String widthStr = getAttribute(attributes, "w", parser);
		if (widthStr != null) {
			// 1 point = 12700 EMU
			_line.lineWidthEmu = Integer.parseInt(widthStr);
		}
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void consumeFill(FillProperties fill) {
		// Any fill child marks the line as present, except fillType -1, which turns it off.
		_line.hasLine = 1;
		if (fill.fillType == -1) {
			_line.hasLine = 0;
		}
		// Later checks override earlier ones. For a gradient whose foreColor is set and whose
		// gradientColors is non-empty, the colour ends up as gradientColors element 0.
		if (fill.fillType == 0) {
			_line.color = fill.foreColor;
		}
		if (fill.foreColor != null) {
			_line.color = fill.foreColor;
		}
		if ((fill.gradientColors != null) && (fill.gradientColors.size() > 0)) {
			_line.color = fill.gradientColors.elementAt(0);
		}
	}

	@Override
	public DrawMLTheme getTheme() {
		// Delegated so the nested fill handlers can resolve theme colours through the line's
		// consumer.
		return _consumer.getTheme();
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		// prstDash has no entry in the sequence descriptors, so it is handled here and then still
		// passed to the base handler.
		if (StripTagName(name, parser).compareTo("prstDash") == 0) {
			getPrstDashProperties(parser, attributes);
		}
		super.handleStartElement(parser, name, attributes);
	}

}
