/*
 * Shows a dialog whose positive button opens the system app-details settings page for this app and
 * whose negative button only closes it; showing sets a shared visible flag and stores false under
 * a preference key, and closing clears the flag.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.SharePreferenceUtils;

public class NoSignWifiCallDialog extends CommonSettingDialog {
    /**
     * Static, so one flag is shared by every instance; show sets it and dismiss clears it.
     */
    public static boolean isShow = false;

    private Activity mActivity;

    public NoSignWifiCallDialog(Activity activity, String title, String content) {
        super(activity, title, content);
        this.mActivity = activity;

        setOnPositiveClickListener(new CommonSettingDialog.OnClickListener() {
            @Override
            public void onClick() {
                Intent i = new Intent();
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package scheme with this app's own package name points the settings screen
                // at this app.
                i.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                mActivity.startActivity(i);
                // Runs after startActivity because dismiss nulls mActivity.
                dismiss();
            }
        });
        setOnNegativeClickListener(new CommonSettingDialog.OnClickListener() {
            @Override
            public void onClick() {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        isShow = true;
        // Stores false under this key each time the dialog is shown.
        SharePreferenceUtils.setParam(MyApplication.getAppContext(), "sp_no_sign_wifi_call_permission", false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShow = false;
        // Drops the activity reference once the dialog closes.
        mActivity = null;
    }
}
