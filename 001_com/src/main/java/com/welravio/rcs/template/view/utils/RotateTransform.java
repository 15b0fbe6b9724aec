package com.welravio.rcs.template.view.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A template picture turned by some degrees (0 keeps it as it is). */
public class RotateTransform extends BitmapTransformation implements Transformation<Bitmap> {
	private final int degrees;

	public RotateTransform(Context context, int degrees) {
		this.degrees = degrees;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		if (degrees % 360 == 0) {
			return toTransform;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RotateTransform && ((RotateTransform) o).degrees == degrees;
	}

	@Override
	public int hashCode() {
		return ("RotateTransform" + degrees).hashCode();
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(("RotateTransform" + degrees).getBytes(StandardCharsets.UTF_8));
	}
}
