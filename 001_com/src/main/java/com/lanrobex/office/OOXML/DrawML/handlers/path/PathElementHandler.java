/*
 * Handles a path element: it opens a new path in the PathDescriptor from its attributes, then
 * dispatches each child segment tag to a matching handler. All six segment handlers share the same
 * builder, so the segments they add go to the path created here.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLChoiceHandler;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.OOXML.values.OOXMLBooleanValue;

import java.util.HashMap;

import org.xml.sax.Attributes;

public class PathElementHandler extends OOXMLChoiceHandler {
	PathDescriptor _builder;

	public PathElementHandler(PathDescriptor builder) {
		super(-1000, "path");

		_builder = builder;
		HashMap<String, OOXMLTagHandler> handlers = new HashMap<String, OOXMLTagHandler>();
		handlers.put("close", new PathCloseHandler(builder));
		handlers.put("moveTo", new PathMoveToHandler(builder));
		handlers.put("lnTo", new PathLineToHandler(builder));
		handlers.put("arcTo", new PathArcToHandler(builder));
		handlers.put("quadBezTo", new PathQuadBezToHandler(builder));
		handlers.put("cubicBezTo", new PathCubicBezToHandler(builder));
		// Registering all six handlers under one key lets the child segment tags appear in any
		// order and any number.
		_map.put(-1000, handlers);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		String w = getAttribute(attributes, "w", parser);
		String h = getAttribute(attributes, "h", parser);
		// When w or h is absent, it defaults to 21600.
		int width = 21600;
		if (w != null)
			width = Integer.parseInt(w);
		int hight = 21600;
		if (h != null)
			hight = Integer.parseInt(h);
		String fill = getAttribute(attributes, "fill", parser);
		// Fill and stroke default to enabled when their attributes are absent.
		boolean fillEnabled = true;
		if (fill != null)
			fillEnabled = OOXMLBooleanValue.ParseString(fill);
		String stroke = getAttribute(attributes, "stroke", parser);
		boolean strokeEnabled = true;
		if (stroke != null)
			strokeEnabled = OOXMLBooleanValue.ParseString(stroke);
		// The path is created before super parses the children, which is required because every
		// segment handler adds to the current path.
		_builder.CreateNewPath(width, hight, fillEnabled, strokeEnabled);
		super.StartParsingTag(name, attributes, parser);
	}

}
