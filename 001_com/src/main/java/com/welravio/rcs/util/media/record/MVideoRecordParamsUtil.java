/*
 * Builds a list of recording configurations from the device's camcorder profiles and caches it in
 * static fields. The list is rebuilt only when a different Camera is passed or nothing is cached.
 * The camera serves only as the cache key, since profiles are read with
 * CamcorderProfile.get(quality). The same list object is cleared and refilled on each rebuild, so
 * callers holding an earlier result see it change.
 */
package com.welravio.rcs.util.media.record;

import android.hardware.Camera;
import android.media.CamcorderProfile;

import java.util.ArrayList;
import java.util.List;

public class MVideoRecordParamsUtil {
    public static final String TAG = "MCameraParamsUtil";
    public static List<MVideoRecordParams> paramsList = null;
    public static Camera mCamera = null;

    // QUALITY_HIGH, QUALITY_LOW, QUALITY_1080P, QUALITY_480P, QUALITY_720P,
    // QUALITY_CIF, QUALITY_QCIF, QUALITY_QVGA;
    public static List<MVideoRecordParams> getParamsList(Camera camera) {
        if (camera == null) {
            return null;
        }
        if (mCamera != camera || paramsList == null) {
            mCamera = camera;
            if (paramsList == null) {
                paramsList = new ArrayList<MVideoRecordParams>();
            }
            paramsList.clear();
            // Tries quality indexes 0 through 7; an index the device rejects throws and is
            // skipped, so the list holds only the profiles that could be read.
            for (int i = 0; i < 8; i++) {
                try {
                    CamcorderProfile profile = CamcorderProfile.get(i);
                    if (profile != null) {
                        MVideoRecordParams params = new MVideoRecordParams();
                        params.setFrameHeight(profile.videoFrameHeight);
                        params.setFrameWidth(profile.videoFrameWidth);
                        params.setFrameRate(profile.videoFrameRate);
                        params.setVideoBitRate(profile.videoBitRate);
                        params.setFormat(profile.fileFormat);
                        params.setVideoEncoder(profile.videoCodec);
                        params.setAudioEncoder(profile.audioCodec);
                        paramsList.add(params);
                    }
                } catch (Exception e) {
                }
            }
        }
        return paramsList;
    }
}
