package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;

import com.ixvono.common.utils.SharePreferenceUtils;

/**
 * Bookkeeping of the downloaded hot patch: the range of app versions it is for, and dropping it
 * when the app crashes (the next start then runs without it and fetches it again).
 */
public class PatchLoaderHelper {

    /**
     * Both bounds are written on every call, so neither is left from an earlier range.
     */
    public static void savePatchAppVersion(Context context, String appLower, String appUpper) {
        SharePreferenceUtils.setParam(context, "patch_app_lower", appLower);
        SharePreferenceUtils.setParam(context, "patch_app_upper", appUpper);
    }

    public static void onAppCrash(Context context) {
        // The version and both bounds are reset to "0" together.
        SharePreferenceUtils.setParam(context, "patch_version", "0");
        savePatchAppVersion(context, "0", "0");
    }
}
