package com.cmcc.cmrcs.android.glide;

import android.graphics.Bitmap;

/**
 * A loaded profile photo with the HTTP status of its load (0 when it came from the cache).
 */
public class ProfileBitmap {

    private final Bitmap mBitmap;
    private final int errorCode;

    public ProfileBitmap(Bitmap bitmap, int errorCode) {
        this.mBitmap = bitmap;
        // 0 means the photo came from the cache. Any other value is the HTTP status of the load.
        this.errorCode = errorCode;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
