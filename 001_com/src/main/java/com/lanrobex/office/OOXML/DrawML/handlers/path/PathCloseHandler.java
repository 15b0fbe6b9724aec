package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

/** close: ends the current sub-path. */
public class PathCloseHandler extends OOXMLFixedTagAttrOnlyHandler {

	private PathDescriptor _builder;

	public PathCloseHandler(PathDescriptor builder) {
		// Sets no namespace ID, unlike the -1000 that the other DrawingML handlers pass.
		super(null);
		_builder = builder;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		// close carries no coordinates, so the segment gets null arguments.
		_builder.addSegmentToCurrentPath(PathDescriptor.SEG_CLOSE, null);
		super.StartParsingTag(name, attributes, parser);
	}
}
