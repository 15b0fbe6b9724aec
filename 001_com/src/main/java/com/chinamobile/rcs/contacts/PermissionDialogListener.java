/*
 * Handles the two buttons of a permission-explanation dialog: the positive button dismisses it and
 * opens the system app-details settings page for this package, while the negative button only
 * dismisses it. With either button, the host activity is also finished when the priority given at
 * construction is 1024.
 */
package com.chinamobile.rcs.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class PermissionDialogListener implements DialogInterface.OnClickListener {
    private Activity activity;
    private String permission;
    private int permissionStatus;
    private int permissionPriority;
    public PermissionDialogListener(Activity activity, String permission, int permissionStatus,
                                    int permissionPriority) {
        this.activity = activity;
        this.permission = permission;
        this.permissionStatus = permissionStatus;
        this.permissionPriority = permissionPriority;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Builds a package URI from the activity's own package name, so the settings
                // screen opens on this app's details page.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                if(permissionPriority == 1024){
                    activity.finish();
                }
                break;
            case AlertDialog.BUTTON_NEGATIVE:

                dialog.dismiss();
                if(permissionPriority == 1024){
                    activity.finish();
                }
                break;
        }
    }
}
