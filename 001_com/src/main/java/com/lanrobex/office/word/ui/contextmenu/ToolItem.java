/*
 * Holds a menu entry's label, tag and last-in-row flag; WordToolItem adds the sizing, drawing and
 * hit tests that the menu container drives, taking its width from the measured label and reporting
 * whether a touch point falls inside it.
 */
package com.lanrobex.office.word.ui.contextmenu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

/**
 * 长按屏幕菜单子项
 */
public  class ToolItem {
	protected String label;
	private Object tag;
	protected boolean mIsLast = false;
	
	public enum ItemStat {
		NORMAL(Color.parseColor("#FF2E2F34")),PRESSED(Color.parseColor("#FF616161"));
		private int mColor;

		ItemStat(int color) {
			mColor = color;
		}
		public int getColor() {
			return mColor;
		}
	}

	public ToolItem(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	public void setLast(boolean b) {
		mIsLast = b;
	}
	
	public boolean isLast() {
		return mIsLast;
	}

	public static class WordToolItem extends ToolItem {
		private Paint mPaint = new Paint();
		private float mTxtBaseLine = 0;
		private float mLableWidth = 0;
		private int LPadding = 20;
		private int RPadding = 20;
		private ItemStat mItemStat = ItemStat.NORMAL;
		private int index = 0;
		private Rect mDrawRect = new Rect();

		public WordToolItem(String label) {
			super(label);
		}

		/**
		 * The index is the list size before adding, so it equals the item's position, which the
		 * menu click handlers switch on.
		 */
		public void addToList(List<WordToolItem> items) {
			index = items.size();
			items.add(this);
		}

		/**
		 * The right bound is ignored: width is the measured label plus 20 px on each side. The
		 * baseline is half the height plus the font descent, truncated to int, then shifted by
		 * top; with top 100, bottom 160 and a descent of 4 it is 134.
		 */
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			resetPaint();
			mLableWidth = mPaint.measureText(label);
			Paint.FontMetrics tm = mPaint.getFontMetrics();
			// resetPaint leaves stroke width alone, so this 2 px width stays in effect for the
			// divider line.
			mPaint.setStrokeWidth(2);
			mTxtBaseLine = (int)((bottom - top)/2 + tm.descent) + top;
			float width = mLableWidth  + LPadding + RPadding;
			mDrawRect.set(left, top, (int)(left + width), bottom);			
		}
		
		public void offset(int dx, int dy) {
			mDrawRect.offset(dx, dy);
		}


		public void resetPaint() {
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(16.0F);
			mPaint.setFakeBoldText(true);
			mPaint.setAntiAlias(true);
		}

		public float getWidth() {
			return mDrawRect.width();
		}
		
		public Rect getDrawRect() {
			return mDrawRect;
		}

		/**
		 * Fills the box in the state colour, restores the white text paint, centres the label,
		 * then draws a divider on the right edge, inset 8 px, unless the item is last.
		 */
		public void draw(Canvas canvas) {
			mPaint.setColor(mItemStat.getColor());		
			
			canvas.drawRect(mDrawRect, mPaint);
			resetPaint();
			canvas.drawText(label, mDrawRect.left + (mDrawRect.width()- mLableWidth)/2 , mTxtBaseLine, mPaint);
			
			if (!mIsLast) {
				mPaint.setColor(ItemStat.PRESSED.getColor());
				canvas.drawLine(mDrawRect.right, mDrawRect.top + 8, mDrawRect.right, mDrawRect.bottom - 8, mPaint);
			}
		}

		public WordToolItem onItemDown(int x, int y) {
			boolean selected = false;
			if (mDrawRect.contains(x, y)) {
				mItemStat = ItemStat.PRESSED;
				selected = true;
			} else {
				mItemStat = ItemStat.NORMAL;
			}
			WordToolItem selectedItem = null;
			if (selected) {
				selectedItem = this;
			}
			return selectedItem;
		}

		/**
		 * Drops back to NORMAL even when the point misses.
		 */
		public WordToolItem onItemUp(int x, int y) {
			mItemStat = ItemStat.NORMAL;
			WordToolItem selectedItem = null;
			if (mDrawRect.contains(x, y)) {
				selectedItem = this;
			}
			return selectedItem;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
		
	}

}
