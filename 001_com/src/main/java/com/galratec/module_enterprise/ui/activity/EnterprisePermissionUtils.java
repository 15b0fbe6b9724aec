/*
 * Tracks runtime permission requests and sends their results to listeners. A request first asks
 * PermissionManager whether to show a float tip. Only when no tip is shown does it assign the next
 * request code, store the listener under it and call ActivityCompat.requestPermissions. The
 * matching onRequestPermissionsResult marks each permission in preferences, dismisses any showing
 * tip dialog and then calls the listener for the latest code only.
 */
package com.galratec.module_enterprise.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;

import com.cmcc.cmrcs.android.animal.permission.PermissionManager;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EnterprisePermissionUtils {
    private final ArrayMap<Integer, BaseActivity.OnPermissionResultListener> mOnPermissionResultListenerArrayMap = new ArrayMap<>();
    /**
     * Starts at 0, so the first request uses code 1. Each new request raises it, and only the
     * newest code is answered.
     */
    private int mPermissionRequestCode;

    /**
     * Package-private, so only classes in this package can create an instance.
     */
    EnterprisePermissionUtils() {
    }

    public void requestPermissionWithoutCheckSelf(Activity activity, BaseActivity.OnPermissionResultListener listener, String[] permissions, int kind) {
        boolean showTip = PermissionManager.getInstance().checkPermissionAndShowFloatTip(activity, permissions, kind, null);
        if (!showTip) {
            mPermissionRequestCode++;
            mOnPermissionResultListenerArrayMap.put(mPermissionRequestCode, listener);
            ActivityCompat.requestPermissions(activity,
                    permissions,
                    mPermissionRequestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Stores "first_" + permission as false for each permission on a background thread, so
        // callback handling is not blocked by the write.
        HandlerThreadFactory.runToBackgroundThread(()->{
            for(String permission: permissions){
                SharePreferenceUtils.setDBParam(App.getAppContext(), "first_" + permission, false);
            }
        });
        if (PermissionManager.getInstance().getTipDialog() != null
                && PermissionManager.getInstance().getTipDialog().isShowing()) {
            PermissionManager.getInstance().getTipDialog().dismiss();
        }

        // Results for older codes are dropped. For example, if codes 1 and 2 are issued and the
        // result for 1 arrives, it returns here. Empty permission or grant arrays also return.
        if (requestCode != mPermissionRequestCode || permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }
        boolean isAllGranted = true;
        // A single PERMISSION_DENIED entry makes the outcome a denial, and onAnyDenied then
        // receives the full permissions array.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }
        BaseActivity.OnPermissionResultListener onPermissionResultListener =
                mOnPermissionResultListenerArrayMap.get(mPermissionRequestCode);
        if (onPermissionResultListener != null) {
            if (isAllGranted) {
                onPermissionResultListener.onAllGranted();
            } else {
                onPermissionResultListener.onAnyDenied(permissions);
            }
            // The listener is removed only after it has been called, so each code is answered
            // once.
            mOnPermissionResultListenerArrayMap.remove(mPermissionRequestCode);
        }
    }
}
