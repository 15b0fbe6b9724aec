package com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing;

/**
 * The bottom border of a VML shape (w10:borderbottom).
 */
public class BorderBottomHandler extends BorderHandler {

	public BorderBottomHandler(IBorderConsumer consumer) {
		// Passes the same -7 as the other w10 border sides; only the tag name differs.
		super(-7, "borderbottom");
		parentConsumer = consumer;
	}
}
