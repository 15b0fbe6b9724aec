package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.welravio.rcs.util.ImageUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds a picture's corners (a thumbnail in a list): by itself, or as Glide's transformation with a radius of 4 dp.
 */
public class RoundTransForm extends BitmapTransformation {

    private final int radius;

    public RoundTransForm(Context context) {
        // 4 dp in pixels, rounded: at density 3 the radius is 12 px, at density 1.5 it is 6 px.
        radius = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    /** The source with corners of the given radius in pixels; null for no source. */
    public static Bitmap roundCrop(int radius, Bitmap source) {
        // Uses the radius it is given, not any instance's; it needs no pool.
        return source == null ? null : ImageUtils.getRoundedCornerBitmap(source, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used: the corners are rounded at the bitmap's own size.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Glide counts equal transformations as the same cache entry, so equality, hashCode and
        // the disk key all follow the radius.
        return o instanceof RoundTransForm && ((RoundTransForm) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Class name plus radius, so pictures rounded at 12 px and at 8 px get different disk
        // cache keys.
        messageDigest.update((getClass().getName() + radius).getBytes(StandardCharsets.UTF_8));
    }
}
