package com.lanrobex.office.pdf.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * One page of the reader: fitted into the parent's size, drawn into a bitmap by the page task that
 * the subclass gives, on a white sheet.
 */
public abstract class PageView extends ViewGroup {
	protected final Context mContext;
	protected int mPageNumber;
	private final Point mParentSize;
	protected Point mSize;
	protected float mSourceScale;
	private final Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private boolean mDrawn;

	public PageView(Context c, Point parentSize, Bitmap sharedHqBm) {
		super(c);
		mContext = c;
		mParentSize = parentSize;
		mBitmap = sharedHqBm;
		mSize = new Point(parentSize);
		setWillNotDraw(false);
		setBackgroundColor(Color.WHITE);
	}

	/** Shows a page of the given size (in points), scaled to fit the parent. */
	public void setPage(int page, PointF size) {
		mPageNumber = page;
		// The smaller ratio makes the whole page fit. Example: 612 x 792 into 1080 x 1920 gives
		// about 1.765, so the page is 1080 x 1397.
		mSourceScale = Math.min(mParentSize.x / size.x, mParentSize.y / size.y);
		mSize = new Point(Math.max(1, (int) (size.x * mSourceScale)), Math.max(1, (int) (size.y * mSourceScale)));
		mDrawn = false;
		CancellableTaskDefinition<Void, Void> task = getDrawPageTask(mBitmap, mSize.x, mSize.y, 0, 0,
				Math.min(mSize.x, mBitmap.getWidth()), Math.min(mSize.y, mBitmap.getHeight()));
		if (task != null) {
			try {
				// Runs on the calling thread. doCleanup runs even if drawing throws, and mDrawn
				// then stays false.
				task.doInBackground();
				mDrawn = true;
			} finally {
				task.doCleanup();
			}
		}
		requestLayout();
		invalidate();
	}

	public int getPage() {
		return mPageNumber;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view takes the fitted page size whatever the parent offers; the reader centres it.
		setMeasuredDimension(mSize.x, mSize.y);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDrawn) {
			Rect area = new Rect(0, 0, Math.min(mSize.x, mBitmap.getWidth()), Math.min(mSize.y, mBitmap.getHeight()));
			canvas.drawBitmap(mBitmap, area, area, mPaint);
		}
	}

	protected abstract CancellableTaskDefinition<Void, Void> getDrawPageTask(Bitmap bm, int sizeX, int sizeY,
			int patchX, int patchY, int patchWidth, int patchHeight);

	protected abstract CancellableTaskDefinition<Void, Void> getUpdatePageTask(Bitmap bm, int sizeX, int sizeY,
			int patchX, int patchY, int patchWidth, int patchHeight);

	protected abstract LinkInfo[] getLinkInfo();

	protected abstract TextWord[][] getText();

	protected abstract void addMarkup(PointF[] quadPoints, Annotation.Type type);
}
