/*
 * Requests Android runtime permissions for an Activity or a Fragment and reports a single
 * allow-or-deny answer to a RequestHandler. Each requestPermission call stores the handler and
 * asks only for permissions not yet granted. If all of them are already granted, it answers true
 * at once. Otherwise the result arrives later, and the owning Activity or Fragment must forward
 * its onRequestPermissionsResult to this object's method of that name.
 */
package com.ixvono.common.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermisionRequest {
    /**
     * Every request uses this same code, so onRequestPermissionsResult cannot tell overlapping
     * requests apart.
     */
    private static final int REQUEST_PERMISSION = 1; //权限码

    private static final String TAG = "PermisionRequest";

    public interface RequestHandler {
        void onPermissionRequest(boolean allow);
    }

    /**
     * Holds only the most recent handler, so a second request made before the first result
     * replaces it, and the earlier handler is never called.
     */
    private RequestHandler _handler;

    /**
     * When every permission is already granted, the handler is called synchronously before this
     * method returns.
     */
    public void requestPermission(@NonNull final Activity activity, @NonNull String[] permission, RequestHandler handler) {
        _handler = handler;
        ArrayList<String> pers = new ArrayList<>();
        for (String per : permission) {
            if (ContextCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED) {
                pers.add(per);
            }
        }

        if (pers.size() > 0) {
            requestForPermission(activity, pers.toArray(new String[pers.size()]));
        } else {
            onRequestRet(true);
        }
    }

    public void requestPermission(@NonNull final Fragment fragment, @NonNull String[] permission, RequestHandler handler) {
        _handler = handler;
        ArrayList<String> pers = new ArrayList<>();
        for (String per : permission) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), per) != PackageManager.PERMISSION_GRANTED) {
                pers.add(per);
            }
        }

        // Ungranted permissions are requested through the fragment, so the result arrives in its
        // onRequestPermissionsResult.
        if (pers.size() > 0) {
            String[] permissions = pers.toArray(new String[pers.size()]);
            fragment.requestPermissions(permissions, REQUEST_PERMISSION);
        } else {
            onRequestRet(true);
        }

    }

    private void onRequestRet(boolean allow) {
        if (null != _handler)
            _handler.onPermissionRequest(allow);
    }


    private void requestForPermission(final Activity activity, final String[] permission) {
        ActivityCompat.requestPermissions(activity, permission, REQUEST_PERMISSION);
    }


    /**
     * Any single denial reports false; an empty grantResults array, as when the dialog is
     * cancelled, reports false.
     */
    public boolean onRequestPermissionsResult(int requestCode,
                                              String permissions[], int[] grantResults) {
        // Returns true only for REQUEST_PERMISSION, which lets the caller tell whether the result
        // belonged to this object; other codes leave the handler uncalled.
        switch (requestCode) {
            case REQUEST_PERMISSION:
                int numOfRequest = grantResults.length;
                if (numOfRequest == 0) {
                    onRequestRet(false);
                    return true;
                }
                for (int i = 0; i < numOfRequest; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        onRequestRet(false);
                        return true;
                    }
                }
                onRequestRet(true);
                return true;
        }

        return false;
    }

}
