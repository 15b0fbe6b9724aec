/*
 * Handles the result of an update check sent as a broadcast. On the success action, the intent's
 * flags carry a result code. It picks a toast, an update dialog, or both, and dialogs go through
 * the VersionUpdate singleton on the Activity given at construction. On the fail action it logs
 * and shows a failure toast.
 */
package com.cmcc.cmrcs.android.ui.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.utils.version.VersionUpdate;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class UpdateReceiver extends BroadcastReceiver {
    /**
     * Kept so update dialogs are shown on this Activity rather than on the broadcast context.
     */
    private Activity mActivity;

    public UpdateReceiver(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.welravio.rcs.com.cmcc.cmrcs.android.action.CHECK_SUCCESS")) {
            // getFlags is used as a result code here, not as ordinary intent flags; values other
            // than 0, 1 and 2 do nothing.
            int flag = intent.getFlags();
            if (flag == 0) // has a new version
            {
                BaseToast.makeText(context, context.getString(R.string.begin_download_hint), Toast.LENGTH_LONG)
                        .show();
                LogF.d("checkupdate", "has new version" + " action=" + action + " flag=" + flag);
                // For a new version the toast is shown first, and then the dialog with false for
                // its third argument.
                VersionUpdate.getInstance().showUpdateDialog(mActivity, "from_download_direct", false, null);

            } else if (flag == 1) // this is already the new version

            {
                BaseToast
                        .makeText(context, context.getString(R.string.no_new_version_hint), Toast.LENGTH_SHORT)
                        .show();
                LogF.d("checkupdate", "no new version" + " action=" + action + " flag=" + flag);
            } else if (flag == 2) // show update dialog
            {
                // Same dialog call as for a new version, but with true for the third argument and
                // no toast first.
                VersionUpdate.getInstance().showUpdateDialog(mActivity, "from_download_direct", true, null);
            }
        } else if (action.equals("com.welravio.rcs.com.cmcc.cmrcs.android.action.CHECK_FAIL")) {
            LogF.d("checkupdate", "check update fail" + " action=" + action);
            BaseToast.makeText(context, context.getString(R.string.check_update_fail), Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
