/*
 * MaskedImage subclass whose mask is the bitmap of one drawable resource, loaded through the
 * context kept by each constructor.
 */
package cn.com.fennetec.shop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import cn.com.fennetec.shop.R;

public class CircularImage extends MaskedImage {

	private Context mContext;
	public CircularImage(Context context) {
		super(context);
		mContext = context;
	}
	
	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	@Override
	public Bitmap createMask() {
		// The resource must be a BitmapDrawable or the cast throws; the drawable is fetched again
		// on each call.
		Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.expression_avatar_bg2)).getBitmap();
		return bitmap; 
	}
}
