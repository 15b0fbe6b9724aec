/*
 * Keeps process-wide camera adjustments in static collections: preview sizes to skip, and
 * per-index camera info that either overrides or caches what Camera.getCameraInfo reports. CamView
 * passes the supported preview sizes through filterPreviewSizes before choosing one, and
 * getCameraInfo looks up the info for an index.
 */
package com.zenrimex.cmcc.app.zmf;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceFilter {
    /**
     * Matched by width and height through PreviewSize equals and hashCode, so adding the same size
     * twice keeps one entry.
     */
    private static Set<PreviewSize> sExcluePreviewSizes = new HashSet<PreviewSize> ();
    private static List<CaptureInfo> sOverrideCameraInfo = new ArrayList<CaptureInfo>();

    public static void avoidPreviewSize(int width, int height) {
        sExcluePreviewSizes.add(new PreviewSize(width, height));
    }

    public static void overrideCameraInfo(int idx, Camera.CameraInfo info) {
        // Pads with nulls up to idx; a later override for the same index replaces the earlier one.
        while (sOverrideCameraInfo.size() <= idx) {
            sOverrideCameraInfo.add(null);
        }
        sOverrideCameraInfo.set(idx, new CaptureInfo(info));
    }

    static List<Camera.Size> filterPreviewSizes(List<Camera.Size> original) {
        // One reused probe is enough because contains only compares it through equals and
        // hashCode.
        PreviewSize compare = new PreviewSize(0, 0);
        List<Camera.Size> result = new ArrayList<Camera.Size> ();
        for (Camera.Size size : original) {
            compare.width = size.width;
            compare.height = size.height;
            if (!sExcluePreviewSizes.contains(compare)) {
                result.add(size);
            }
        }
        return result;
    }

    /**
     * Overridden entries are returned as stored; other entries are refreshed from
     * Camera.getCameraInfo on every call, and a missing one is created, filled and cached.
     */
    static final CaptureInfo getCameraInfo(int idx) {
        CaptureInfo info = null;
        if (idx < sOverrideCameraInfo.size()) {
            info = sOverrideCameraInfo.get(idx);
        }
        if (info != null) {
            if (!info.override) {
                Camera.getCameraInfo(idx, info);
            }
        } else {
            while (sOverrideCameraInfo.size() <= idx) {
                sOverrideCameraInfo.add(null);
            }
            info = new CaptureInfo();
            Camera.getCameraInfo(idx, info);
            sOverrideCameraInfo.set(idx, info);
        }
        return info;
    }

    private static final class PreviewSize {
        int width;
        int height;

        PreviewSize(int w, int h) {
            this.width = w;
            this.height = h;
        }

        @Override
        public boolean equals(Object object) {
            PreviewSize size = (PreviewSize)object;
            return size.width == width && size.height == height;
        }

        @Override
        public int hashCode() {
            // Height goes in the high 16 bits and width in the low ones: 1280x720 gives (720 <<
            // 16) | 1280 = 47,187,200.
            return (height << 16) | width;
        }
    }
}
