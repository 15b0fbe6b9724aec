package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

/**
 * The stroke of the top side of a VML shape (o:top).
 */
public class TopStrokeHandler extends StrokeChildHandler {

	public TopStrokeHandler(IStrokeChildConsumer consumer) {
		// Passes the same -6 as the other o: stroke sides; only the tag name differs.
		super(-6, "top");
		parentConsumer = consumer;
	}
}
