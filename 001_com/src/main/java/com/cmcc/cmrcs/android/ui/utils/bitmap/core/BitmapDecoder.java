package com.cmcc.cmrcs.android.ui.utils.bitmap.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images scaled down (by powers of two) to about the wanted size.
 */
public class BitmapDecoder {

    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, BitmapSize size, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass reads the size without decoding pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // Doubling stops once either side would fall below the wanted size. For 3000x2000 wanted
        // at 500x500 the sample is 4, which decodes to 750x500.
        while (options.outWidth / (sample * 2) >= size.getWidth() && options.outHeight / (sample * 2) >= size.getHeight()) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
