package com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing;

/**
 * The top border of a VML shape (w10:bordertop).
 */
public class BorderTopHandler extends BorderHandler {

	public BorderTopHandler(IBorderConsumer consumer) {
		// Passes the same -7 as the other w10 border sides; only the tag name differs.
		super(-7, "bordertop");
		parentConsumer = consumer;
	}
}
