/*
 * Moves an image's one-character anchor, and validate passes only when the span is an image. The
 * re-inserted character gets property 121 set to the span's image id and property 122 set to its
 * width and height, both converted from the span's pixel values by UnitUtils.pixelsToimageSize.
 * Deletion is the inherited one-character removal.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SizeProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

public class MoveImageCommand extends MoveOneCharElementCommand {

	public MoveImageCommand(Span span, int where, int toWhere) {
		super(span, where, toWhere);
	}

	@Override
	public boolean validate(WordDoc doc, WordLayout layout) {
		return super.validate(doc, layout) && span.image();
	}

	private void insertImage(int where, WordDoc doc) {
		TextDocument mainText = doc.mainTextDocument();
		mainText.insert(where, "\ue005");

		int picId = span.imageId();
		int width = span.imageWidth();
		int height = span.imageHeight();

		HashMapElementProperties sp = new HashMapElementProperties();
		sp.setProperty(121, IntProperty.create(picId));

		width = UnitUtils.pixelsToimageSize(width);
		height = UnitUtils.pixelsToimageSize(height);
		sp.setProperty(122, new SizeProperty(width, height));

		// Applies both properties to exactly the inserted character, so this must follow the
		// insert at the same position.
		mainText.setCharacterProperties(where, 1, sp);
	}	

	@Override
	protected void insertElement(int where, WordDoc doc) {
		insertImage(where, doc);
	}

	@Override
	protected void deleteElement(int deleteWhere, WordDoc doc) {
		super.deleteElement(deleteWhere, doc);
	}
}
