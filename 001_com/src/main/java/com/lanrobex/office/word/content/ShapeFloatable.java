/*
 * Wraps a geometry drawable as a floating object in a Word layout. computeBounds creates mBounds
 * from the drawable's size and moves the drawable and mShapePosition to the same origin.
 * offsetBounds reads mBounds, so it relies on computeBounds having run first. internalBounds uses
 * the same stored position. The wrap-type, offset, coordinate and relative-positioning queries all
 * read the Shape held by the drawable, so the drawable must already hold a shape when they are
 * called.
 */
package com.lanrobex.office.word.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.word.rendering.AbstractGeometryDrawable;
import com.lanrobex.office.word.rendering.WordLayout;

public class ShapeFloatable extends Floatable {
	public ShapeFloatable(Span span, AbstractGeometryDrawable shapeDrawable) {
		super(span);
		mShapeDrawable = shapeDrawable;
	}

	@Override
	public void draw(Canvas canvas) {
		mShapeDrawable.draw(canvas);
	}

	@Override
	public void computeBounds(int wordX, int wordY, int rawWordWidth) {
		// The size array holds width then height. Bounds run from the given origin by that size,
		// so origin (10, 20) with size {100, 50} gives (10, 20)-(110, 70). The drawable and
		// mShapePosition are given the same origin so that drawing and internalBounds agree with
		// mBounds.
		long[] size = mShapeDrawable.getSize();
		mBounds = new RectF(wordX, wordY, wordX + size[0], wordY + size[1]);
		mShapeDrawable.update(wordX, wordY);
		mShapePosition.set(wordX, wordY);
	}

	@Override
	public RectF offsetBounds(int dx, int dy) {
		// The superclass moves the bounds first. The drawable and mShapePosition are then
		// re-synced to the moved top-left corner, with fractions truncated by the int cast.
		RectF result = super.offsetBounds(dx, dy);
		mShapeDrawable.update((int) mBounds.left, (int) mBounds.top);
		mShapePosition.set((int) mBounds.left, (int) mBounds.top);
		return result;
	}

	@Override
	public ShapeAroundType getShapeAroundType() {
		// The wrap type here comes from the shape transform, while the relative-positioning checks
		// below read shape.AroundType() instead.
		Shape shape = mShapeDrawable.getShape();
		ShapeAroundType v = shape.getShapeTransform().getAroundType().getValue();
		return v;
	}

	@Override
	public int getLayerLevel() {
		// The layer level is derived only from the wrap type, so shapes with the same wrap type
		// share a level.
		ShapeAroundType shapeAroundType = this.getShapeAroundType();
		return shapeAroundType.layerLevel();
	}

	@Override
	public String toString() {
		int layerLevel = this.getLayerLevel();
		return String.format("ShapeFloatable layerLevel:%d", layerLevel);
	}

	@Override
	public String getId() {
		// The id depends only on the span's start offset. Two shape floatables whose spans start
		// at the same position therefore get the same id.
		return "shape-" + mSpan.start();
	}

	@Override
	public Drawable createDrawable(Context context) {
		return mShapeDrawable.createDrawableFromShape(context);
	}

	@Override
	public Rect internalBounds() {
		// Only the shape's width and height are used, placed at the position last stored by
		// computeBounds or offsetBounds. For example, bounds of 100x50 at position (10, 20) give
		// (10, 20)-(110, 70); before either call the rectangle sits at (0, 0).
		Rectangle ShapeBounds = mShapeDrawable
				.getShape().ShapeBounds();
		Rect result = new Rect(0, 0, ShapeBounds.width,
				ShapeBounds.height);
		result.offset(mShapePosition.x, mShapePosition.y);

		return result;
	}
	
	@Override
	public long[] getOffset() {
		long x = mShapeDrawable.getShape().OffsetX();
		long y = mShapeDrawable.getShape().OffsetY();
		return new long[] { x, y };
	}

	@Override
	public boolean isWrapInline() {
		return mShapeDrawable.getShape().isWrapInline();
	}

	@Override
	public boolean isWrapSquare() {
		return mShapeDrawable.getShape().isWrapSquare();
	}

	@Override
	public boolean isWrapTight() {
		return mShapeDrawable.getShape().isWrapTight();
	}

	@Override
	public boolean isWrapThrough() {
		return mShapeDrawable.getShape().isWrapThrough();
	}

	@Override
	public boolean isWrapTopAndBottom() {
		return mShapeDrawable.getShape().isWrapTopAndBottom();
	}

	@Override
	public boolean isWrapLineInTextBelow() {
		return mShapeDrawable.getShape().isWrapLineInTextBelow();
	}

	@Override
	public boolean isWrapFloatOverText() {
		return mShapeDrawable.getShape().isWrapFloatOverText();
	}

	@Override
	public boolean isVRelativeFromCharacter() {
		Shape shape = mShapeDrawable.getShape();
		ShapeAroundType shapeAroundType = shape.AroundType();
		WrapProperty shapeWrap = shape.getShapeWrap();

		// v starts true and is ANDed with one comparison, so the result is true only for a listed
		// floating wrap type whose vertical position is relative to Line. Inline and unlisted
		// types give false. Each case casts the wrap property to the subclass named by the around
		// type, so a wrap object of a different subclass throws ClassCastException.
		boolean v = true;
		switch (shapeAroundType) {
		case Inline:
			v = false;
			break;
		case Square: {
			WrapProperty.WrapSquare wrapSquare = (WrapProperty.WrapSquare) shapeWrap;
			v &= wrapSquare.getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case Tight: {
			WrapProperty.WrapTight wrapTight = (WrapProperty.WrapTight) shapeWrap;
			v &= wrapTight.getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case Through: {
			WrapProperty.WrapThrough wrapThrough = (WrapProperty.WrapThrough) shapeWrap;
			v &= wrapThrough.getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case TopAndBottom: {
			WrapProperty.WrapTopAndBottom wrapTopAndBottom = (WrapProperty.WrapTopAndBottom) shapeWrap;
			v &= wrapTopAndBottom.getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case LineInTextBelow: {
			WrapProperty.WrapLineInTextBelow wrapLineInTextBelow = (WrapProperty.WrapLineInTextBelow) shapeWrap;
			v &= wrapLineInTextBelow.getPositionV().getRelativeFrom()
					.getValue() == VerticalRelativePositioning.Line;
			break;
		}
		case FloatOverText: {
			WrapProperty.WrapFloatOverText wrapFloatOverText = (WrapProperty.WrapFloatOverText) shapeWrap;
			v &= wrapFloatOverText.getPositionV().getRelativeFrom().getValue() == VerticalRelativePositioning.Line;
			break;
		}
		default:
			v = false;
			break;
		}

		return v;
	}

	@Override
	public boolean isHRelativeFromCharacter() {
		Shape shape = mShapeDrawable.getShape();
		ShapeAroundType shapeAroundType = shape.AroundType();
		WrapProperty shapeWrap = shape.getShapeWrap();

		// The logic mirrors the vertical check: the result is true only when a listed floating
		// wrap has its horizontal position relative to Character. Inline and unlisted types give
		// false, and each cast assumes the wrap property matches the around type.
		boolean v = true;
		switch (shapeAroundType) {
		case Inline:
			v = false;
			break;
		case Square: {
			WrapProperty.WrapSquare wrapSquare = (WrapProperty.WrapSquare) shapeWrap;
			v &= wrapSquare.getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case Tight: {
			WrapProperty.WrapTight wrapTight = (WrapProperty.WrapTight) shapeWrap;
			v &= wrapTight.getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case Through: {
			WrapProperty.WrapThrough wrapThrough = (WrapProperty.WrapThrough) shapeWrap;
			v &= wrapThrough.getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case TopAndBottom: {
			WrapProperty.WrapTopAndBottom wrapTopAndBottom = (WrapProperty.WrapTopAndBottom) shapeWrap;
			v &= wrapTopAndBottom.getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case LineInTextBelow: {
			WrapProperty.WrapLineInTextBelow wrapLineInTextBelow = (WrapProperty.WrapLineInTextBelow) shapeWrap;
			v &= wrapLineInTextBelow.getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		case FloatOverText: {
			WrapProperty.WrapFloatOverText wrapFloatOverText = (WrapProperty.WrapFloatOverText) shapeWrap;
			v &= wrapFloatOverText.getPositionH().getRelativeFrom().getValue() == HorizontalRelativePositioning.Character;
			break;
		}
		default:
			v = false;
			break;
		}

		return v;
	}

	/**
	 * 
	 * Getter of the property <tt>AbstractGeometryDrawable</tt>
	 * 
	 * @return Returns the shapeDrawable.
	 */
	public AbstractGeometryDrawable getGeometryDrawable() {
		return mShapeDrawable;
	}
	
	@Override
	public WordLayout getInnerWordLayout() {
		// This is the layout inside the shape, as opposed to getOwnerLayout, which returns the
		// layout that contains the shape.
		return mShapeDrawable.getLayout();
	}
	
	@Override
	public WordLayout getOwnerLayout() {
		return mShapeDrawable.getParentWordLayout();
	}

	@Override
	public float WordX() {
		return mShapeDrawable.getShape().WordX();
	}
	
	@Override
	public float WordY() {
		return mShapeDrawable.getShape().WordY();
	}

	/**
	 * This drawable is set once by the constructor and serves both drawing and every shape query,
	 * so it must not be null.
	 */
	private AbstractGeometryDrawable mShapeDrawable;
	/**
	 * Holds the top-left last handed to the drawable and stays (0, 0) until computeBounds runs.
	 */
	private Point mShapePosition = new Point(0, 0);

}
