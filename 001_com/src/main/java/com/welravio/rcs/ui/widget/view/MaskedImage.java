package com.welravio.rcs.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown through a mask: only where the subclass's {@link #createMask()} is opaque (a circle for
 * {@link CircularImage}). The mask is made again when the view's size changes.
 */
public abstract class MaskedImage extends ImageView {
	/**
	 * DST_IN keeps what is drawn first only where the mask drawn over it is opaque.
	 */
	private static final PorterDuffXfermode MASK_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Bitmap mMask;

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The mask at the view's present size: its alpha is what stays of the image. */
	public abstract Bitmap createMask();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The mask is dropped here and made lazily on the next draw, at the new size.
		mMask = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// createMask never sees a zero width or height.
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		if (mMask == null) {
			mMask = createMask();
		}
		// The image and mask go into their own layer, so DST_IN cuts only the image and not what
		// lies beneath the view.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		mPaint.setXfermode(MASK_MODE);
		canvas.drawBitmap(mMask, 0, 0, mPaint);
		// The paint holds no transfer mode between draws.
		mPaint.setXfermode(null);
		canvas.restoreToCount(layer);
	}
}
