package com.brinofen.ipos2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a bank's logo, scaled down to a thumbnail; null where it can't be had.
 */
public class ImageUtil {
    /**
     * Logos are scaled to a 96 by 96 square whatever their shape, so a wide image is squeezed.
     */
    private static final int THUMB_SIZE = 96;

    public static Bitmap getThumbImage(String imageUrl, Context context) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
        // Connect and read each wait at most ten seconds, after which the call throws.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        InputStream in = conn.getInputStream();
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        } finally {
            in.close();
            conn.disconnect();
        }
    }
}
