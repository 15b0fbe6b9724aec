package com.brinofen.ipos2.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * A bank's logo as PNG bytes, as the bank list keeps it, and back.
 */
public class Bimap {

    /**
     * PNG is lossless, so the quality of 100 has no effect on the result.
     */
    public static byte[] bitmap2Byte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Answers null where the bytes are not an image; null data throws.
     */
    public Bitmap byte2Bitmap(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
