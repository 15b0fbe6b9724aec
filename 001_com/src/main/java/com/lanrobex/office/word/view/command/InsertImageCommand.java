/*
 * Inserts an image as a single placeholder character that points to a shape in the document.
 * validate loads the file and measures it, and execute registers the picture, builds an image
 * shape of that size, and tags the inserted character with the shape id, all in one undo group. A
 * separate recovery path needs only the position, which is all the saved state holds, and it
 * inserts a plain space instead. Both paths add exactly one character, so undo always takes one
 * character out of reflow.
 */
package com.lanrobex.office.word.view.command;

import android.graphics.Rect;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.ImageFile;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.ShapeFactory;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.WordImageLoader;

import java.io.File;
import java.util.Scanner;

public class InsertImageCommand extends EditCommand {

	private int mWhere;
	private File mDataFile;
	private String mMimeType;
	private ImageFile mImageFile;
	/**
	 * Image size measured in validate and used by execute when it builds the shape.
	 */
	private Rect mImageSize;
	private CombinedUndoCommand mLegacyUndoCommand;

	InsertImageCommand() {
	}

	InsertImageCommand(int where, File dataFile, String mimeType) {
		mWhere = where;
		mDataFile = dataFile;
		mMimeType = mimeType;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		if (!wordDoc.contains(mWhere)) {
			return false;
		}

		mImageFile = new ImageFile(mDataFile, mMimeType);
		mImageSize = new Rect();
		WordImageLoader.getImageSize(mImageFile, mImageSize, null);
		// An image whose size reads as empty is rejected, so execute never builds a zero-sized
		// shape.
		if (mImageSize.isEmpty()) {
			return false;
		}

		return true;
	}

	@Override
	public boolean recoveryValidate(WordDoc wordDoc, WordLayout wordLayout) {
		if (!wordDoc.contains(mWhere)) {
			return false;
		}

		return true;
	}
	
	
	@Override
	public void execute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		wordDocument.beginUndoCommand();

		// The placeholder is inserted first so that its position, mWhere, can carry the shape id
		// in character properties afterwards.
		mainTextDocument.insert(mWhere, "\ue005");

		int imageId = mainTextDocument.insertPicture(mImageFile);

		Shape imageShape = ShapeFactory.createSingleImage(imageId, mImageSize);

		int imageShapeId = wordDocument.insertShape(imageShape);
		SpanProperties spanProperties = new SpanProperties();
		spanProperties.setProperty(139,
				IntProperty.create(imageShapeId));
		// Only the single placeholder character (length 1) gets the property that links it to the
		// shape.
		mainTextDocument.setCharacterProperties(mWhere, 1, spanProperties);

		mLegacyUndoCommand = wordDocument.endUndoCommand();

		setReflowParams(new ReflowParams(mWhere, 0, 1));
	}
	
	
	
	
	
	@Override
	public void recoveryExecute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		wordDocument.beginUndoCommand();

		// A space stands in for the image, which keeps the one-character length that undo's reflow
		// params depend on.
		mainTextDocument.insert(mWhere, " ");

		mLegacyUndoCommand = wordDocument.endUndoCommand();
		setReflowParams(new ReflowParams(mWhere, 0, 1));
	}
	
	
	@Override
	public void undo(WordDoc wordDoc) {
		mLegacyUndoCommand.undo();
		WordDocument wordDocument = wordDoc.wordDocument();
		wordDocument.decreaseDocVersion();

		setReflowParams(new ReflowParams(mWhere, 1, 0));
	}

	@Override
	protected String saveState() {
		// Only the position is saved; file, MIME type and size are left out.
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

	private static final int VERSION = 1;
}
