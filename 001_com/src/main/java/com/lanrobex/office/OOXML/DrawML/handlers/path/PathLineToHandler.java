package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;

/** lnTo: a straight line to its point. */
public class PathLineToHandler extends PathSegmentWithPointsHandler {

	public PathLineToHandler(PathDescriptor builder) {
		super(builder);
	}

	@Override
	public void point(String x, String y) {
		// The raw strings, x then y, which may name guides rather than numbers.
		String[] args = { x, y };
		_builder.addSegmentToCurrentPath(PathDescriptor.SEG_LINE_TO, args);
	}
}
