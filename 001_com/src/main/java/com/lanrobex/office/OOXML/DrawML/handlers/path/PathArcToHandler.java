/*
 * Turns an arcTo element into an arc segment on the current path of a PathDescriptor, using only
 * its attributes.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class PathArcToHandler extends OOXMLFixedTagAttrOnlyHandler {

	private PathDescriptor _builder;

	public PathArcToHandler(PathDescriptor builder) {
		super(null);
		_builder = builder;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		String wR = getAttribute(attributes, "wR", parser);
		String hR = getAttribute(attributes, "hR", parser);
		String stAng = getAttribute(attributes, "stAng", parser);
		String swAng = getAttribute(attributes, "swAng", parser);
		// Missing attributes stay null in the array. They are passed on in the fixed order width
		// radius, height radius, start angle, swing angle.
		String[] args = { wR, hR, stAng, swAng };
		// segment type 5: arc
		_builder.addSegmentToCurrentPath(5, args);
		super.StartParsingTag(name, attributes, parser);
	}
}
