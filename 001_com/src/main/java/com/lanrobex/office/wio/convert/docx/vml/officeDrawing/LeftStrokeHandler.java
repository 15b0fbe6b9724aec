package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

/**
 * The stroke of the left side of a VML shape (o:left).
 */
public class LeftStrokeHandler extends StrokeChildHandler {

	public LeftStrokeHandler(IStrokeChildConsumer consumer) {
		// Passes the same -6 as the other o: stroke sides; only the tag name differs.
		super(-6, "left");
		parentConsumer = consumer;
	}
}
