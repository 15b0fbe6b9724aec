package com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing;

/**
 * The right border of a VML shape (w10:borderright).
 */
public class BorderRightHandler extends BorderHandler {

	public BorderRightHandler(IBorderConsumer consumer) {
		// Passes the same -7 as the other w10 border sides; only the tag name differs.
		super(-7, "borderright");
		parentConsumer = consumer;
	}
}
