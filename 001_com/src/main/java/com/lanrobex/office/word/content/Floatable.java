/*
 * Serves as the base for layout drawables tied to a Span that gives their document position, with
 * their pixel bounds kept in mBounds. Subclasses supply the position, bounds computation, id and
 * drawable, while the base answers hit tests and rectangle intersection from mBounds. The
 * wrap-related queries derive from getShapeAroundType, which defaults to UnKnown, and the isWrap
 * flags all default to false. Equality and hashing use only getId and the exact runtime class.
 */
package com.lanrobex.office.word.content;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.rendering.WordLayout;

/**
 * Floatable 表示这个类是可以浮动的
 */
abstract public class Floatable extends WordDrawable {
	/**
	 * Read by hit testing, intersection and offsetBounds; each accessor tolerates a null value.
	 */
	protected RectF mBounds = new RectF();
	protected WordLayout mWordLayout = null;
	protected Span mSpan;

	abstract public float WordX();

	abstract public float WordY();

	/**
	 * 计算Drawable的边界
	 * 
	 * @param docWidth
	 * @param docHeight
	 */
	abstract public void computeBounds(int docWidth, int docHeight, int scrollY);

	/**
	 * 返回一个唯一标识
	 */
	abstract public String getId();

	/**
	 * 返回mBounds的副本
	 * 
	 * @return mutable
	 */
	public RectF bounds() {
		// Returns a copy, so callers may change it without moving this Floatable.
		return mBounds == null ? null : new RectF(mBounds);
	}

	public abstract Drawable createDrawable(Context context);

	abstract public Rect internalBounds();

	/**
	 * 返回与mBounds相同位置的新RectF
	 */
	public RectF immutableBounds() {
		return mBounds == null ? null : new RectF(mBounds.left, mBounds.top,
				mBounds.right, mBounds.bottom);
	}

	public RectF offsetBounds(int offsetX, int offsetY) {
		if (mBounds != null) {
			// Moves the bounds in place and returns the live object, so changing the result also
			// changes this Floatable.
			mBounds.offset(offsetX, offsetY);
		}
		return mBounds;
	}

	/**
	 * 返回Floatable所在Span的位置
	 */
	public int cp() {
		// Falls back to position 0 when no span is attached.
		return mSpan == null ? 0 : mSpan.start();
	}

	/**
	 * 返回Floatable所在的Span
	 */
	public Span span() {
		return mSpan;
	}

	/**
	 * 判断Floatable是否包含在某个位置上
	 */
	public boolean contains(int x, int y) {
		// RectF.contains includes the left and top edges but excludes the right and bottom ones.
		return mBounds == null ? false : mBounds.contains(x, y);
	}

	/**
	 * 检测Floatble当前的bounds是否与某个区域相交
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return boolean
	 */
	public boolean intersects(float left, float top, float right, float bottom) {
		// RectF.intersects needs a real overlap; rectangles that only share an edge give false.
		return mBounds == null ? false : RectF.intersects(mBounds, new RectF(left, top, right, bottom));
	}

	@Override
	public int getLayerLevel() {
		return 0;
	}

	// 返回环绕类型, 用于对Floatable类型的判断
	public ShapeAroundType getShapeAroundType() {
		// Subclasses override this; the splitLine, floatable, aboveText, belowText and textLayer
		// answers all come from the returned type.
		return ShapeAroundType.UnKnown;
	}

	/**
	 * 判断文字是否需要在此分割
	 */
	public boolean splitLine() {
		return getShapeAroundType().splitLine();
	}

	/**
	 * 判断当前的类是否可以浮动
	 */
	public boolean floatable() {
		return getShapeAroundType().floatable();
	}


	/**
	 * 判断是否浮动在文字之上
	 */
	public boolean aboveText() {
		return getShapeAroundType().aboveText();
	}

	/**
	 * 判断是否浮动在文字之下
	 */
	public boolean belowText() {
		return getShapeAroundType().belowText();
	}

	/**
	 * 判断是不是视为文字层
	 */
	public boolean textLayer() {
		return getShapeAroundType().textLayer();
	}


	public boolean isWrapInline() {
		return false;
	}
	
	public boolean isWrapSquare() {
		return false;
	}
	
	public boolean isWrapTight() {
		return false;
	}
	
	public boolean isWrapThrough() {
		return false;
	}
	
	public boolean isWrapTopAndBottom() {
		return false;
	}

	public boolean isWrapLineInTextBelow() {
		return false;
	}

	public boolean isWrapFloatOverText() {
		return false;
	}

	public boolean isRelativeFromCharactor() {
		return false;
	}

	public boolean isHRelativeFromCharacter() {
		return false;
	}

	public boolean isVRelativeFromCharacter() {
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		String id = getId();
		// Built from the id alone to match equals; a null id gives 31.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		String id = getId();
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check: instances of different subclasses are never equal, even when their
		// ids match.
		if (getClass() != obj.getClass())
			return false;
		Floatable other = (Floatable) obj;
		if (id == null) {
			if (other.getId() != null)
				return false;
		} else if (!id.equals(other.getId()))
			return false;
		return true;
	}


	public void offsetSpan(WordDoc book, int offset) {
		// mSpan must be set here; the Span at the shifted position is looked up from the document
		// instead of moving the old Span.
		int cp = mSpan.start();
		mSpan = book.getSpan(cp + offset);
	}

	public Floatable(Span span) {
		mSpan = span;
	}
	
	public WordLayout getOwnerLayout() {
		return null;
	}
	
	public long[] getOffset() {
		// A fresh array of two zeros on each call.
		return new long[2];
	}
	
	public WordLayout getInnerWordLayout() {
		return null;
	}
}
