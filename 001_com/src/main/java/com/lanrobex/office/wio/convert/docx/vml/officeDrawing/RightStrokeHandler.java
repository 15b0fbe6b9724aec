package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

/**
 * The stroke of the right side of a VML shape (o:right).
 */
public class RightStrokeHandler extends StrokeChildHandler {

	public RightStrokeHandler(IStrokeChildConsumer consumer) {
		// Passes the same -6 as the other o: stroke sides; only the tag name differs.
		super(-6, "right");
		parentConsumer = consumer;
	}
}
