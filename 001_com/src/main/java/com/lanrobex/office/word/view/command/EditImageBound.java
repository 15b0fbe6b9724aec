/*
 * Resizes an inline image at one character of the main text as a single undoable step. validate
 * requires the position to be inside the document and the span to be an image with a valid size.
 * execute sets the pixel size on the span, then writes the image id and the converted size as
 * character properties on that one character inside an undo group. undo rolls that group back.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SizeProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class EditImageBound extends EditCommand {
	private static final int VERSION = 1;

	private Span imageSpan;
	private int mWhere;
	/**
	 * New size in pixels; execute converts it with pixelsToimageSize before storing it in the
	 * document.
	 */
	private int width;
	private int height;
	private CombinedUndoCommand mLegacyUndoCommand;

	public EditImageBound(Span imageSpan, int newWidth, int newHeight) {
		this.width = newWidth;
		this.height = newHeight;
		this.imageSpan = imageSpan;
		this.mWhere = imageSpan.start();
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		// The && chain stops early, so image() and imageSizeValid() are reached only when
		// imageSpan is non-null.
		return wordDoc.contains(mWhere) && imageSpan != null
				&& imageSpan.image() && imageSpan.imageSizeValid();
	}

	@Override
	public void execute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		wordDocument.beginUndoCommand();
		// The span itself gets the pixel values, while property 122 below gets the converted size.
		imageSpan.setImageSize(width, height);
		int imageId = imageSpan.imageId();

		HashMapElementProperties hashMapElementProperties = new HashMapElementProperties();
		hashMapElementProperties.setProperty(
				121,
				IntProperty.create(imageId));
		int w = UnitUtils.pixelsToimageSize(width);
		int h = UnitUtils.pixelsToimageSize(height);
		hashMapElementProperties.setProperty(
				122,
				new SizeProperty(w, h));
		// Both properties are written in one call over the single character at mWhere.
		mainTextDocument.setCharacterProperties(mWhere, 1,
				hashMapElementProperties);

		mLegacyUndoCommand = wordDocument.endUndoCommand();

		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}

	@Override
	public void recoveryExecute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		wordDocument.beginUndoCommand();
		// Inserts one space at the saved position instead of resizing, recorded as its own undo
		// group.
		mainTextDocument.insert(mWhere, " ");
		mLegacyUndoCommand = wordDocument.endUndoCommand();

		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}

	@Override
	public void undo(WordDoc wordDoc) {
		// Only the recorded undo group is rolled back; this method writes no size back to the
		// span.
		mLegacyUndoCommand.undo();

		WordDocument wordDocument = wordDoc.wordDocument();
		wordDocument.decreaseDocVersion();
		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}
	
	@Override
	public boolean needsReselect() {
		return false;
	}

	@Override
	protected String saveState() {
		// Saved as "VERSION mWhere"; the size and the span are not kept.
		return String.format("%d %d", VERSION, mWhere);
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
		mWhere = in.nextInt();
	}
}
