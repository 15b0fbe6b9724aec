/*
 * Base for path segment handlers whose coordinates come from pt children. Each pt is parsed by a
 * Point2DStringHandler that calls back point on the subclass, and the subclass decides when enough
 * points have arrived to add a segment to the shared PathDescriptor.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.path;

import com.lanrobex.office.OOXML.DrawML.PathDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.Point2DStringHandler;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

public abstract class PathSegmentWithPointsHandler extends
		OOXMLSequenceHandler implements Point2DStringHandler.IPointStringConsumer {
	/**
	 * Protected so subclasses can add their segments to the current path directly.
	 */
	protected PathDescriptor _builder;

	public PathSegmentWithPointsHandler(PathDescriptor builder) {
		super(null);
		_builder = builder;
		OOXMLSequenceDescriptor[] sequenceDescriptors = { new OOXMLSequenceDescriptor(-1000, 
						"pt", new Point2DStringHandler(this)) };

		_sequenceDescription = sequenceDescriptors;
	}
}
