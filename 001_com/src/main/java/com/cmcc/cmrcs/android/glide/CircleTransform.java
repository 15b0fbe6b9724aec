package com.cmcc.cmrcs.android.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops a photo to a circle (contact and profile photos).
 */
public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance of the same class is equal, so Glide treats them as one transform. A
        // subclass is never equal to this class.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        // Matches equals: one hash per class.
        return getClass().getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name is the disk cache key, so each subclass's crops are cached apart.
        // Renaming the class makes earlier cached crops unused.
        messageDigest.update(getClass().getName().getBytes(StandardCharsets.UTF_8));
    }
}
