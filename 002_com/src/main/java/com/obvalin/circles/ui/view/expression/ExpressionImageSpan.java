/*
 * Draws an inline image inside text, taken from a bitmap, a ready drawable, a content URI or a
 * resource id. getDrawable resolves whichever source a constructor filled, and draw fetches the
 * result through a weakly held cache so the image can be rebuilt after collection. draw then
 * shifts the image vertically by its alignment, where ALIGN_CENTER is a third mode handled only
 * here.
 */
package com.obvalin.circles.ui.view.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 带有表情图片的表情
 */
public class ExpressionImageSpan  extends DynamicDrawableSpan {

	private Context mContext;
	private Drawable mDrawable;
	private int mResourceId;
	private Uri mContentUri;
	private String mSource;
	private WeakReference<Drawable> mDrawableRef;

	/**
	 * Chosen next to the parent's ALIGN_BOTTOM (0) and ALIGN_BASELINE (1) so draw can tell the
	 * three apart; the Drawable constructors default to it, the others to ALIGN_BOTTOM.
	 */
	public static final int ALIGN_CENTER = 2;

	@Deprecated
	public ExpressionImageSpan(Bitmap b) {
		this(null, b, ALIGN_BOTTOM);
	}

	@Deprecated
	public ExpressionImageSpan(Bitmap b, int verticalAlignment) {
		this(null, b, verticalAlignment);
	}

	public ExpressionImageSpan(Context context, Bitmap b) {
		this(context, b, ALIGN_BOTTOM);
	}

	public ExpressionImageSpan(Context context, Bitmap b, int verticalAlignment) {
		super(verticalAlignment);
		mContext = context;
		mDrawable = (context!=null) ? new BitmapDrawable(context.getResources(), b) : new BitmapDrawable(b);
		int dwidth = mDrawable.getIntrinsicWidth();
		int dheight = mDrawable.getIntrinsicHeight();
		// Intrinsic sizes can be negative when unknown, so each is clamped to 0; the Drawable
		// constructors skip this and keep whatever bounds the caller set.
		mDrawable.setBounds(0, 0, dwidth > 0 ? dwidth : 0, dheight > 0 ? dheight : 0);
	}

	public ExpressionImageSpan(Drawable d) {
		this(d, ALIGN_CENTER);
	}

	public ExpressionImageSpan(Drawable d, int verticalAlignment) {
		super(verticalAlignment);
		mDrawable = d;
	}

	public ExpressionImageSpan(Drawable d, String source) {
		this(d, source, ALIGN_CENTER);
	}

	public ExpressionImageSpan(Drawable d, String source, int verticalAlignment) {
		super(verticalAlignment);
		mDrawable = d;
		mSource = source;
	}

    public ExpressionImageSpan(Context context, Uri uri) {
		this(context, uri, ALIGN_BOTTOM);
	}

	public ExpressionImageSpan(Context context, Uri uri, int verticalAlignment) {
		super(verticalAlignment);
		mContext = context;
		mContentUri = uri;
		mSource = uri.toString();
	}

    public ExpressionImageSpan(Context context, int resourceId) {
		this(context, resourceId, ALIGN_BOTTOM);
	}

	public ExpressionImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(verticalAlignment);
		mContext = context;
		mResourceId = resourceId;
	}

	@Override
	public Drawable getDrawable() {
		Drawable d=null;
		// Sources are checked in order: a held drawable, then the content URI, then the resource
		// id; the URI and resource paths need a non-null context.
		if (mDrawable != null) {
			d = mDrawable;
		} else if (mContentUri != null) {
			try {
				InputStream is = mContext.getContentResolver().openInputStream(
						mContentUri);
				Bitmap b = BitmapFactory.decodeStream(is);
				d = new BitmapDrawable(mContext.getResources(), b);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				is.close();
			} catch (Exception e) {
				Log.e("sms", "Failed to loaded content " + mContentUri, e);
				// A failed URI load still yields a drawable, empty and of zero size, so the span
				// takes no room; a missing resource instead leaves d null.
				d = new ColorDrawable();
				d.setBounds(0, 0, 0, 0);
			}
		} else {
			try {
				d = mContext.getResources().getDrawable(mResourceId);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			} catch (Exception e) {
				Log.e("sms", "Unable to find resource: " + mResourceId);
			}
		}
		return d;
	}

	public String getSource() {
		return mSource;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getCachedDrawable();
		canvas.save();

		// Starts with the image's bottom edge on the line bottom. For ALIGN_CENTER with top 0,
		// bottom 60 and image height 40, offset is (60 - 40) / 2 + 0 = 10, so the image spans 10
		// to 50.
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			transY -= paint.getFontMetricsInt().descent;
		} else if (mVerticalAlignment == ALIGN_CENTER) {
			int totalHeight = bottom - top;
			int oh = b.getBounds().height();
			// An image of unknown height or taller than the line is not centred; it stays
			// bottom-placed, lifted by the font leading.
			if(oh <= 0 || totalHeight < oh) {
				transY -= paint.getFontMetricsInt().leading;
			} else {
				int offset = (totalHeight - oh) / 2 + top;
				if(offset > top) {
					transY = offset;
				} else {
					transY = top;
				}
			}
		}

		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	/**
	 * When the weakly held drawable has been collected, getDrawable builds it again, which for a
	 * URI means decoding the stream anew.
	 */
	private Drawable getCachedDrawable() {
		WeakReference<Drawable> wr = mDrawableRef;
		Drawable d = null;

		if (wr != null) {
			d = wr.get();
		}

		if (d == null) {
			d = getDrawable();
			mDrawableRef = new WeakReference<Drawable>(d);
		}

		return d;
	}

}
