/*
 * Collects the control point and end point of a quadBezTo element and adds a quadratic Bézier
 * segment once both have arrived.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class PathQuadBezToHandler extends PathSegmentWithPointsHandler {
	String[] _arguments;
	int _argIdx;

	public PathQuadBezToHandler(PathDescriptor builder) {
		super(builder);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// Reset per tag so each segment gets its own array and starts at the control point. With
		// only one pt, no segment is added.
		_arguments = new String[4];
		_argIdx = 0;
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void point(String x, String y) {
		if (_argIdx == 0) {
			_arguments[0] = x;
			_arguments[1] = y;
			_argIdx = 1;
		} else {
			// The second point is the end point; it completes the four-string argument array.
			_arguments[2] = x;
			_arguments[3] = y;
			// segment type 3: quadratic Bezier
			_builder.addSegmentToCurrentPath(3, _arguments);
		}
	}

}
