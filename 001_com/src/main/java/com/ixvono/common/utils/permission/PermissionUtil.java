package com.ixvono.common.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions in a chain: {@code with(activity).request(perms).onAllGranted(..).ask(code)}, then the
 * screen hands its onRequestPermissionsResult to the returned object.
 */
public class PermissionUtil {

    public static PermissionObject with(Activity activity) {
        return new PermissionObject(activity);
    }

    public static PermissionObject with(Fragment fragment) {
        return new PermissionObject(fragment.getActivity());
    }

    public static class PermissionObject {
        private final Activity mActivity;

        PermissionObject(Activity activity) {
            mActivity = activity;
        }

        public boolean has(String permission) {
            return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
        }

        public PermissionRequestObject request(String... permissions) {
            return new PermissionRequestObject(mActivity, permissions);
        }
    }

    public static class PermissionRequestObject {
        private final Activity mActivity;
        private final String[] mPermissions;
        private int mRequestCode;
        private Func mAllGranted;
        private Func4 mAnyDenied;
        private Func4 mAlwaysDenied;
        private Func2 mResult;

        PermissionRequestObject(Activity activity, String[] permissions) {
            mActivity = activity;
            mPermissions = permissions;
        }

        public PermissionRequestObject onAllGranted(Func func) {
            mAllGranted = func;
            return this;
        }

        public PermissionRequestObject onAnyDenied(Func4 func) {
            mAnyDenied = func;
            return this;
        }

        public PermissionRequestObject onHasAlwaysDenied(Func4 func) {
            mAlwaysDenied = func;
            return this;
        }

        public PermissionRequestObject onResult(Func2 func) {
            mResult = func;
            return this;
        }

        /** Asks for the permissions not yet granted; when all are granted already, onAllGranted runs at once. */
        public PermissionRequestObject ask(int requestCode) {
            mRequestCode = requestCode;
            List<String> missing = new ArrayList<>();
            for (String p : mPermissions) {
                if (ContextCompat.checkSelfPermission(mActivity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                if (mAllGranted != null) {
                    mAllGranted.call();
                }
            } else {
                ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), requestCode);
            }
            return this;
        }

        /** As {@link #ask(int)}; rationaleRes names the string array that explains the request to the user. */
        public PermissionRequestObject ask(int requestCode, int rationaleRes) {
            return ask(requestCode);
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != mRequestCode) {
                return;
            }
            if (mResult != null) {
                mResult.call(permissions, grantResults);
            }
            if (permissions.length == 0 || grantResults.length == 0) {
                return;
            }
            List<String> denied = new ArrayList<>();
            boolean always = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])) {
                        always = true;
                    }
                }
            }
            if (denied.isEmpty()) {
                if (mAllGranted != null) {
                    mAllGranted.call();
                }
                return;
            }
            String[] deniedArr = denied.toArray(new String[0]);
            if (mAnyDenied != null) {
                mAnyDenied.call(deniedArr);
            }
            if (always && mAlwaysDenied != null) {
                mAlwaysDenied.call(deniedArr);
            }
        }
    }
}
