package com.welravio.rcs.base.permission;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.system.MetYouActivityManager;
import com.welravio.base.PermissionActivity;

/**
 * Asks for a {@link PermissionRequest}'s permissions on the screen in front. Where all are held the
 * callback hears onPermissionGranted at once; a screen of the older client (a
 * {@link PermissionActivity}) asks one by one and tells onPermissionGrantedByUser when the user has
 * granted them; any other screen gets the system's request with the request's code.
 * With no screen in front nothing is asked.
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void request(final PermissionRequest request) {
        Activity top = MetYouActivityManager.getInstance().getCurrentActivity();
        final PermissionCallback2 callback = request.getCallback();
        if (allHeld(MyApplication.getAppContext(), request.getPermissions())) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else if (top instanceof PermissionActivity) {
            ((PermissionActivity) top).checkPermissionStatus(request.getPermissions(), request.getRationales(),
                    new int[request.getPermissions().length], new PermissionActivity.PermissionCallback() {
                        @Override
                        public void onAllGranted() {
                            if (callback != null) {
                                callback.onPermissionGranted();
                            }
                        }

                        @Override
                        public void onFinished() {
                            if (callback != null) {
                                callback.onPermissionGrantedByUser();
                            }
                        }
                    });
        } else if (top != null) {
            ActivityCompat.requestPermissions(top, request.getPermissions(), request.getRequestCode());
        }
    }

    public void requestPermission(PermissionRequest request) {
        request(request);
    }

    public void addRequest(PermissionRequest request) {
        request(request);
    }

    private static boolean allHeld(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!PermissionChecker.hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
