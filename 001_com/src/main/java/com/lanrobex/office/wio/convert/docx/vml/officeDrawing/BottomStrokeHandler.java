package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

/**
 * The stroke of the bottom side of a VML shape (o:bottom).
 */
public class BottomStrokeHandler extends StrokeChildHandler {

	public BottomStrokeHandler(IStrokeChildConsumer consumer) {
		// Passes the same -6 as the other o: stroke sides; only the tag name differs.
		super(-6, "bottom");
		parentConsumer = consumer;
	}
}
