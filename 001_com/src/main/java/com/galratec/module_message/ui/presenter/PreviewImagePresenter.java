package com.galratec.module_message.ui.presenter;

import android.os.Handler;

import com.ixvono.common.utils.FileUtil;
import com.welravio.rcs.util.ThumbUtils;

import java.io.File;

/**
 * A picture too big to show or forward as it is (over 20 MB) goes as its smaller copy, kept beside the
 * thumbnails under the picture's name.
 */
public class PreviewImagePresenter {

    /** Where the picture's smaller copy is (or goes). */
    public static String getPreviewImagePath(String path) {
        // For example, ".../DCIM/IMG_1.jpg" gives "<thumbnail dir>/preview_IMG_1.jpg". Two
        // pictures with the same file name in different folders share one copy path.
        return FileUtil.getThumbnailDir() + "/preview_" + new File(path).getName();
    }

    /**
     * Makes the picture's smaller copy in the background; done (may be null) runs when it is there, on the
     * handler's thread (null: the background's).
     */
    public static void compressImage(final String path, final Runnable done, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File copy = new File(getPreviewImagePath(path));
                // If compressing fails, done never runs and the caller gets no signal.
                if (!ThumbUtils.compressImage(new File(path), copy) || done == null) {
                    return;
                }
                // With no handler, done runs on the "PreviewImage" thread, not the caller's.
                if (handler == null) {
                    done.run();
                } else {
                    handler.post(done);
                }
            }
        }, "PreviewImage").start();
    }
}
