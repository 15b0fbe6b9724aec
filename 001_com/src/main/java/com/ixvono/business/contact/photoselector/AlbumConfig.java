/*
 * Holds shared constants for the album selector: a log tag and the camera folder under external
 * storage.
 */
package com.ixvono.business.contact.photoselector;

import android.os.Environment;

import java.io.File;

public class AlbumConfig {

    public static final String TAG = "AlbumSelector";

    public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");



}
