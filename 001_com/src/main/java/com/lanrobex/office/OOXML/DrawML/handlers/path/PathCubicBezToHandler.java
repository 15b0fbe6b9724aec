/*
 * Collects the three pt children of a cubicBezTo element into one six-string array and adds a
 * cubic Bézier segment once the third point arrives.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class PathCubicBezToHandler extends PathSegmentWithPointsHandler {
	/**
	 * Holds x,y pairs for the two control points and the end point, in arrival order.
	 */
	String[] _arguments;
	int _argIdx;

	public PathCubicBezToHandler(PathDescriptor builder) {
		super(builder);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// A new array for each tag means the array given to the builder for one segment is not
		// overwritten by the next cubicBezTo. If there are fewer than three points, nothing is
		// added.
		_arguments = new String[6];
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
			if (_argIdx == 1) {
				_arguments[2] = x;
				_arguments[3] = y;
				_argIdx = 2;
				return;
			}
			// The third point reaches here with _argIdx at 2 and completes the segment.
			_arguments[4] = x;
			_arguments[5] = y;
			// segment type 4: cubic Bezier
			_builder.addSegmentToCurrentPath(4, _arguments);
		}
	}

}
