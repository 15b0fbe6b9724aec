package com.cmcc.cmrcs.android.ui.view;

import android.graphics.Bitmap;

import com.welravio.rcs.util.ImageUtils;

/**
 * Rounds a picture's corners (a thumbnail in a list).
 */
public class RoundTransForm {

    /** The source with corners of the given radius in pixels; null for no source. */
    public static Bitmap roundCrop(int radius, Bitmap source) {
        return source == null ? null : ImageUtils.getRoundedCornerBitmap(source, radius);
    }
}
