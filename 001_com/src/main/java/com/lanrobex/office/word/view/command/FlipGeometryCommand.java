/*
 * Flips a shape anchored at one character of the main text, horizontally or vertically, and sets a
 * new size along the flipped axis. execute saves the shape's size and flip flags, turns the
 * FlipInfo type into one axis flag, toggles that axis, resizes it, and tags the anchor character
 * with the shape id, all in one undo group. undo clears the axis flag, runs the same helper,
 * writes the saved flags back, and then rolls back the group.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.FlipInfo;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class FlipGeometryCommand extends EditCommand {
	private static final int VERSION = 1;

	private Span geometrySpan;
	private int mWhere;
	/**
	 * Set from FlipInfo in execute; at most one of the two is true, because the same flip type is
	 * compared against two different values.
	 */
	private boolean mHorizontalFlip = false;
	private boolean mVerticalFlip = false;
	/**
	 * Target size for the flipped axis only; the helper ignores the dimension on the other axis.
	 */
	private long newWidth;
	private long newHeight;
	private long oldWidth;
	private long oldHeight;
	/**
	 * Flip flags as they were before execute; undo writes them back after the helper has run.
	 */
	private boolean oldHorizontalFlip;
	private boolean oldVerticalFlip;
	private CombinedUndoCommand mLegacyUndoCommand;
	private FlipInfo mFlipInfo;

	public FlipGeometryCommand(Span geometrySpan, FlipInfo flipInfo, long newWidth,
			long newHeight) {
		this.newWidth = newWidth;
		this.newHeight = newHeight;
		this.geometrySpan = geometrySpan;
		this.mWhere = geometrySpan.start();
		this.mFlipInfo = flipInfo;
		
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		return wordDoc.contains(mWhere) && geometrySpan != null
				&& geometrySpan.isShape();
	}

	@Override
	public void execute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		wordDocument.beginUndoCommand();

		int shapeId = geometrySpan.getShapeId();
		Shape shape = wordDoc.wordDocument().getShape(shapeId);
		
		oldWidth = shape.Width();
		oldHeight = shape.Height();
		// Captured before the helper changes the shape, so undo has the earlier flags and size.
		oldHorizontalFlip = shape.HorizontalFlip();
		oldVerticalFlip = shape.VerticalFlip();
		
		// A flip type other than these two leaves both flags false, so the helper keeps both flip
		// values and resizes nothing.
		mHorizontalFlip = ( mFlipInfo.getFlipType() == FlipInfo.FlipType.HORIZONTAL_FLIP );
		mVerticalFlip = ( mFlipInfo.getFlipType() == FlipInfo.FlipType.VERTICAL_FLIP );
		
		
		internalFlipShapeAndEditBound(wordDoc, shape);

		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		SpanProperties spanProperties = new SpanProperties();
		// Writes property 139 with the shape id over the anchor character inside the same undo
		// group as the shape change.
		spanProperties.setProperty(139,
				IntProperty.create(shapeId));
		mainTextDocument.setCharacterProperties(mWhere, 1, spanProperties);

		mLegacyUndoCommand = wordDocument.endUndoCommand();

		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}
	
	private void internalFlipShapeAndEditBound(WordDoc wordDoc,Shape shape) {
		WidthProperty widthProp = shape.getShapeTransform().getWidth();
		WidthProperty heightProp = shape.getShapeTransform().getHeight();
		
		BooleanProperty newHorizontalFlip;
		// Toggles the flag: a shape that is already flipped and is asked to flip gets false, and
		// one that is not flipped gets true.
		if( shape.HorizontalFlip() && mHorizontalFlip ){
			newHorizontalFlip = BooleanProperty.create(false);
		}else{
			// The other direction's flag keeps its current value, so any earlier flip on that
			// axis is preserved.
			newHorizontalFlip = BooleanProperty.create( mHorizontalFlip || shape.HorizontalFlip() );
		}
		shape.updateHorizontalFlip(newHorizontalFlip);
		
		BooleanProperty newVerticalFlip;
		if( shape.VerticalFlip() && mVerticalFlip ){
			newVerticalFlip = BooleanProperty.create(false);
		}else{
			newVerticalFlip = BooleanProperty.create( mVerticalFlip || shape.VerticalFlip() );
		}
		shape.updateVerticalFlip(newVerticalFlip);
		
		// Only the flipped axis is resized; for example, a horizontal flip with newWidth 120
		// converts 120 pixels into the width's unit type and leaves the height alone.
		if( mHorizontalFlip ){
			WidthProperty newWidthProp = WidthProperty.create(widthProp.getType(),
					UnitUtils.shapePixelsToUnits(widthProp.getType(), newWidth));
			shape.updateWidth(newWidthProp);
		}else if( mVerticalFlip ){
			WidthProperty newHeightProp = WidthProperty.create(heightProp.getType(),
					UnitUtils.shapePixelsToUnits(heightProp.getType(), newHeight));
			shape.updateHeight(newHeightProp);
		}
		
	}

	@Override
	public void recoveryExecute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		wordDocument.beginUndoCommand();
		// Inserts one space at the saved position instead of flipping, recorded as its own undo
		// group.
		mainTextDocument.insert(mWhere, " ");
		mLegacyUndoCommand = wordDocument.endUndoCommand();

		setReflowParams(new ReflowParams(mWhere, 1, 1));
	}

	@Override
	public void undo(WordDoc wordDoc) {
		
		int shapeId = geometrySpan.getShapeId();
		Shape shape = wordDoc.wordDocument().getShape(shapeId);
		
		// Undo clears the flag and restores the old size. With both flags false, the helper above
		// keeps both flip properties and resizes nothing; the earlier flip values are written back after it.
		if( mHorizontalFlip ){
			mHorizontalFlip = false;
			newWidth = oldWidth;
		}
		if( mVerticalFlip ){
			mVerticalFlip = false;
			newHeight = oldHeight;
		}
		
		internalFlipShapeAndEditBound(wordDoc, shape);
		shape.updateHorizontalFlip(BooleanProperty.create(oldHorizontalFlip));
		shape.updateVerticalFlip(BooleanProperty.create(oldVerticalFlip));
		
		// The text-property group is rolled back only after the shape's flip flags have been
		// restored.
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
		// Only the version and position are saved; the flip type, sizes and flags are not.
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
		// A different version throws; a missing or non-integer token makes Scanner throw.
		mWhere = in.nextInt();
	}
}
