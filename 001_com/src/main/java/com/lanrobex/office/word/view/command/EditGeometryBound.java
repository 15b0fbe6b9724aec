/*
 * Resizes a shape anchored at one character of the main text and makes the change undoable. The
 * constructor records the target size and the span's start, and validate checks that position and
 * that the span is a shape. execute saves the shape's current size, writes the new size, and tags
 * the anchor character with the shape id, all inside one undo group. undo writes the saved size
 * back through the same helper and then rolls back that group.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class EditGeometryBound extends EditCommand {
	private static final int VERSION = 1;

	private Span geometrySpan;
	private int mWhere;
	/**
	 * Target size that is passed to the pixel-to-units conversion; undo overwrites both fields
	 * with the saved old size before calling the helper.
	 */
	private long width;
	private long height;
	/**
	 * Shape size read in execute before the resize; undo reuses these values as the target.
	 */
	private long oldWidth;
	private long oldHeight;
	/**
	 * Undo group closed at the end of execute or recoveryExecute; undo relies on one of them
	 * having run first.
	 */
	private CombinedUndoCommand mLegacyUndoCommand;

	public EditGeometryBound(Span geometrySpan, long newWidth, long newHeight) {
		this.width = newWidth;
		this.height = newHeight;
		this.geometrySpan = geometrySpan;
		this.mWhere = geometrySpan.start();
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		// Fails for a position outside the document or for a span that is not a shape.
		return wordDoc.contains(mWhere) && geometrySpan != null
				&& geometrySpan.isShape();
	}

	@Override
	public void execute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		wordDocument.beginUndoCommand();

		int shapeId = geometrySpan.getShapeId();
		Shape shape = wordDoc.wordDocument().getShape(shapeId);
		
		// Captured before internalEditShapeBounds runs, so undo can restore the earlier size.
		oldWidth = shape.Width();
		oldHeight = shape.Height();
		
		internalEditShapeBounds(wordDoc, shape);

		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		// Writes property 139 with the shape id over the single anchor character, so this
		// character change is recorded in the same undo group as the resize.
		SpanProperties spanProperties = new SpanProperties();
		spanProperties.setProperty(139,
				IntProperty.create(shapeId));
		mainTextDocument.setCharacterProperties(mWhere, 1, spanProperties);

		mLegacyUndoCommand = wordDocument.endUndoCommand();

		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}
	
	/**
	 * Each dimension keeps its existing unit type, and the pixel target is converted into that
	 * type, so a width stored in some unit stays in that unit after the resize.
	 */
	private void internalEditShapeBounds(WordDoc wordDoc,Shape shape) {
		WidthProperty widthProp = shape.getShapeTransform().getWidth();
		WidthProperty heightProp = shape.getShapeTransform().getHeight();
		WidthProperty newWidthProp = WidthProperty.create(widthProp.getType(),
				UnitUtils.shapePixelsToUnits(widthProp.getType(), width));
		WidthProperty newHeightProp = WidthProperty.create(heightProp.getType(),
				UnitUtils.shapePixelsToUnits(heightProp.getType(), height));
		shape.updateWidth(newWidthProp);
		shape.updateHeight(newHeightProp);
	}

	@Override
	public void recoveryExecute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		wordDocument.beginUndoCommand();
		// Inserts one space at the saved position instead of resizing, recorded as its own undo
		// group with the same one-character reflow.
		mainTextDocument.insert(mWhere, " ");
		mLegacyUndoCommand = wordDocument.endUndoCommand();

		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}

	@Override
	public void undo(WordDoc wordDoc) {

		int shapeId = geometrySpan.getShapeId();
		Shape shape = wordDoc.wordDocument().getShape(shapeId);
		// With the old size as the target, the helper restores the shape's size before the
		// text-property group is rolled back.
		width = oldWidth;
		height = oldHeight;
		internalEditShapeBounds(wordDoc, shape);
		
		mLegacyUndoCommand.undo();
		wordDoc.wordDocument().decreaseDocVersion();
		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}
	
	@Override
	public boolean needsReselect() {
		return false;
	}

	@Override
	protected String saveState() {
		// Only the version and position are saved, as "VERSION mWhere", for example "1 42"; the
		// sizes and the span are not part of the string.
		return String.format("%d %d", VERSION, mWhere);
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		// A different version throws; a missing or non-integer token makes Scanner throw.
		int version = in.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
		mWhere = in.nextInt();
	}
}
