/*
 * Builds the directory paths for video-effect resources, each a fixed suffix appended to one base
 * path taken from VideoUtil.
 */
package com.obvalin.circles.video.edit;

import com.obvalin.circles.video.record.VideoUtil;

public class InitCategoryUtil {
    private static String mainPath = null;
    public static String getMainPath() {
        // The base is computed once, cached with a trailing slash, and never refreshed afterwards.
        // For a base B, the theme path is B/videoeffects/theme/.
        if (mainPath == null) {
            mainPath = VideoUtil.getVideoBeautifyPath() + "/";
        }
        return mainPath;
    }

    public static String getCachePath() {
        return getMainPath() + "VideoBeautifyCache/";
    }

    public static String getThemePath() {
        return getMainPath() + "videoeffects" + "/theme/";
    }

    public static String getFilterPath() {
        return getMainPath() + "videoeffects" + "/filter/";
    }

    public static String getFramePath() {
        return getMainPath() + "videoeffects" + "/decorator/frame/";
    }

    public static String getCartoonPath() {
        return getMainPath() + "videoeffects" + "/decorator/watermark/";
    }

    public static String getMusicPath() {
        return getMainPath() + "videoeffects" + "/music/";
    }
}
