/*
 * Declares two calls that start image editing from an Activity, given a source Uri and a
 * destination path.
 */
package com.fendarel.module.proxys.moduleimgeditor;

import android.app.Activity;
import android.net.Uri;

public interface ImgEditorUI {

    void goPictureEditActivity(Activity startActivity, Uri pictureEditUri, String pictureSavePath, String requestPath);

    void copyAndEditImageActivity(Activity activity, Uri srcUri, String desPath);
}
