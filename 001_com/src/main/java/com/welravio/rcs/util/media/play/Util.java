/*
 * Chooses camera picture and preview sizes whose width-to-height ratio is within 0.001 of a
 * target, falling back to all sizes when none match. Picture sizes prefer the greatest width;
 * preview sizes prefer the height closest to the screen's shorter side, read through
 * getDefaultDisplaySize.
 */
package com.welravio.rcs.util.media.play;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;

import java.util.List;

public class Util {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private static Point getDefaultDisplaySize(Activity activity, Point size) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // getSize exists from API 13; older devices use the deprecated width and height getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.set(display.getWidth(), display.getHeight());
        }
        return size;
    }

    public static Camera.Size getOptimalVideoSnapshotPictureSize(List<Camera.Size> sizes,
            double targetRatio) {
        if (sizes == null)
            return null;
        Camera.Size optimalSize = null;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= 0.001) {
                // Only strictly wider sizes replace the current pick, so among equal widths the
                // first listed wins. For target 16/9, the sizes 640x480, 1280x720 and 1920x1080
                // give 1920x1080; an empty list returns null.
                if (optimalSize != null && size.width <= optimalSize.width)
                    continue;
                optimalSize = size;
            }
        }
        // No size matches the ratio: take the widest one
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                if (optimalSize != null && size.width <= optimalSize.width)
                    continue;
                optimalSize = size;
            }
        }
        return optimalSize;
    }

    public static Camera.Size getOptimalPreviewSize(Activity activity,
            List<Camera.Size> previewSizes, double targetRatio) {
        if (previewSizes == null)
            return null;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        Point point = getDefaultDisplaySize(activity, new Point());
        // Uses the shorter screen side, so portrait and landscape give the same target: a
        // 1080x1920 screen gives 1080.
        int targetHeight = Math.min(point.x, point.y);
        for (Camera.Size size : previewSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= 0.001) {
                // With target 1080 and matching sizes 1280x720 (diff 360) and 1920x1080 (diff 0),
                // 1920x1080 wins; strict less-than keeps the first of equal distances.
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        // No size matches the ratio: take the one closest to the screen height
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : previewSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }
}
