package com.welravio.rcs.template.view.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A whole template picture: scaled to fit the view, nothing cut off. */
public class ImageTransform extends BitmapTransformation implements Transformation<Bitmap> {
	private static final String ID = "ImageTransform";

	public ImageTransform(Context context) {
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ImageTransform;
	}

	@Override
	public int hashCode() {
		return ID.hashCode();
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
	}
}
