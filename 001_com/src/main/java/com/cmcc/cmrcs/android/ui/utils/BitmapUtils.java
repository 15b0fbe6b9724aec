package com.cmcc.cmrcs.android.ui.utils;

import android.graphics.Bitmap;

/**
 * Holds the round photo of the logged-in user once loaded, so the home screen shows it at once.
 */
public class BitmapUtils {

    /**
     * This is null until a photo is stored, and one static value is shared by every screen that
     * reads it.
     */
    public static Bitmap mCacheCircleBitmap;
}
