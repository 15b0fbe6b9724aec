package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cmic.module_base.R;

/**
 * Asks the user to allow showing on the lock screen and opening windows from the background, so
 * incoming calls can show; "go to settings" opens this app's settings page.
 */
public class LockAndBackPermissionDialog {

    /** Whether one of these dialogs is on screen. */
    public static boolean isShow = false;

    private final AlertDialog dialog;

    public LockAndBackPermissionDialog(final Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the settings page start even when the context is not an
        // activity.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.lock_back_permission_title)
                .setMessage(R.string.lock_back_permission_message)
                .setPositiveButton(R.string.lock_back_permission_settings, (d, which) -> context.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)))
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Every way the dialog closes (either button, back, or an outside touch) ends in dismiss,
        // so the flag drops back to false each time.
        dialog.setOnDismissListener(d -> isShow = false);
    }

    public void show() {
        dialog.show();
        isShow = true;
    }
}
