package com.obvalin.circles.utils;

import android.graphics.BitmapFactory;

import com.obvalin.circles.model.Attachment;

import java.util.List;

/**
 * Circles' image helpers.
 */
public class BitmapUtils {

    /** Gives each local image its width and height, read from the file's bounds. */
    public static void dealSendImageWH(List<Attachment> images) {
        for (Attachment image : images) {
            String path = image.localAttachmentUri;
            if (path == null) {
                continue;
            }
            if (FileUtils.islocalImage(path)) {
                path = path.substring("file://".length());
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                image.width = options.outWidth;
                image.height = options.outHeight;
            }
        }
    }
}
