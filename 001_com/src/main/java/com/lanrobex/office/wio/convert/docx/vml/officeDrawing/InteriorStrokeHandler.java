package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

/**
 * The stroke of the column lines of a VML shape (o:column).
 */
public class InteriorStrokeHandler extends StrokeChildHandler {

	public InteriorStrokeHandler(IStrokeChildConsumer consumer) {
		// Passes the same -6 as the other o: stroke sides; only the tag name differs.
		super(-6, "column");
		parentConsumer = consumer;
	}
}
