/*
 * Adds one move segment for each pt child of a moveTo element.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;

public class PathMoveToHandler extends PathSegmentWithPointsHandler {

	public PathMoveToHandler(PathDescriptor builder) {
		super(builder);
	}

	@Override
	public void point(String x, String y) {
		// The array is built fresh per point, from the string coordinates as given.
		String[] args = { x, y };
		// segment type 0: move
		_builder.addSegmentToCurrentPath(0, args);
	}

}
