package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;

/**
 * grpFill: the shape takes its group's fill, so no fill of its own is reported to the consumer.
 */
public class SpprGroupFillHandler extends OOXMLFixedTagAttrOnlyHandler {

	protected IFillChoiceConsumer _consumer;

	public SpprGroupFillHandler(IFillChoiceConsumer consumer) {
		// Fixed to grpFill in the DrawingML namespace (-1000); the element has no content to read.
		super(-1000, "grpFill");
		_consumer = consumer;
	}
}
