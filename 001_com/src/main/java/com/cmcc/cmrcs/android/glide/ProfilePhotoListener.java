/*
 * Callback interface receiving the bitmap once a profile photo has loaded.
 */
package com.cmcc.cmrcs.android.glide;

import android.graphics.Bitmap;

public interface ProfilePhotoListener {
    void onLoadFinish(final Bitmap bitmap);
}
