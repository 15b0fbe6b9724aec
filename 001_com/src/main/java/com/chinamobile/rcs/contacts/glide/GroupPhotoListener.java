/*
 * Callback that receives the finished group avatar bitmap when loading completes.
 */
package com.chinamobile.rcs.contacts.glide;

import android.graphics.Bitmap;

public interface GroupPhotoListener {
     void onLoadFinish(Bitmap bitmap);

}
