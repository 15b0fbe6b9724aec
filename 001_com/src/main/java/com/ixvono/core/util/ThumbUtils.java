package com.ixvono.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Decoding sizes for thumbnails: the sample size (a power of two) that brings an image to a scale, and a
 * bitmap scaled by a factor.
 */
public class ThumbUtils {

    /** The smallest power of two whose sampling brings the image down to {@code scale} or below. */
    public static int computeSampleSize(float scale) {
        // Example: scale 0.3 → ceil(3.33) = 4 → highestOneBit(3) << 1 = 4. Scale 0.2 → 5 → 8. A
        // power of two stays as it is; a scale of 1 or more gives 1.
        int initialSize = Math.max(1, (int) Math.ceil(1 / scale));
        return initialSize <= 1 ? 1 : Integer.highestOneBit(initialSize - 1) << 1;
    }

    /** The largest power of two whose sampling keeps the image at {@code scale} or above. */
    public static int computeSampleSizeLarger(float scale) {
        // Example: scale 0.3 → floor(3.33) = 3 → 2. Scale 0.25 → 4 → 4.
        int initialSize = (int) Math.floor(1 / scale);
        return initialSize <= 1 ? 1 : Integer.highestOneBit(initialSize);
    }

    public static Bitmap resizeBitmapByScale(Bitmap bitmap, float scale, boolean recycle) {
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        // The same bitmap comes back, not a copy, and it is not recycled even when recycle is
        // true.
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        // At least 1×1, because createBitmap rejects a zero size.
        Bitmap target = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
        Canvas canvas = new Canvas(target);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        if (recycle) {
            bitmap.recycle();
        }
        return target;
    }
}
