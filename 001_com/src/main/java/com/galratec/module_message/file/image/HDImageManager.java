package com.galratec.module_message.file.image;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** What the picture views read from a picture file before they decode it: its kind and its turn. */
public final class HDImageManager {

    private HDImageManager() {
    }

    /** The picture's kind from its header (GIF, JPEG, PNG…), UNKNOWN when it can't be read. */
    public static ImageHeaderParser.ImageType getImageType(String path) {
        if (TextUtils.isEmpty(path)) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Try-with-resources closes the stream even when parsing throws. A missing or unreadable
        // file falls to UNKNOWN.
        try (InputStream in = new FileInputStream(path)) {
            return new DefaultImageHeaderParser().getType(in);
        } catch (IOException e) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }

    /** The EXIF orientation of the picture (ExifInterface.ORIENTATION_*), NORMAL when it has none. */
    public static int getOrientationByExif(String path) {
        if (TextUtils.isEmpty(path)) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
        try {
            // A picture without the orientation tag gets the NORMAL default, the same as a file
            // that can't be read.
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
