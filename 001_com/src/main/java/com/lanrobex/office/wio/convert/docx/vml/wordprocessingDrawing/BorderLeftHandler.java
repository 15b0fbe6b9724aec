package com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing;

/**
 * The left border of a VML shape (w10:borderleft).
 */
public class BorderLeftHandler extends BorderHandler {

	public BorderLeftHandler(IBorderConsumer consumer) {
		// Passes the same -7 as the other w10 border sides; only the tag name differs.
		super(-7, "borderleft");
		parentConsumer = consumer;
	}
}
