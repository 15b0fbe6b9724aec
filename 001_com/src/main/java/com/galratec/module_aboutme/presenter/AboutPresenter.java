/*
 * Drives an about screen. start formats the app version into a string resource and passes it to
 * the view. checkUpdate starts a version check only when a network is connected and otherwise
 * shows a toast.
 */
package com.galratec.module_aboutme.presenter;

import android.content.Context;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.cmcc.cmrcs.android.ui.utils.version.VersionUpdate;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.AboutContract;

public class AboutPresenter implements AboutContract.Presenter {

    private AboutContract.View mView;
    private Context context;

    @Override
    public void start() {
        // The version name fills the placeholder in the version_name format string.
        String versionName = context.getString(R.string.version_name, CommonUtils.getVersionName(context));
        mView.updateVersionName(versionName);
    }

    public AboutPresenter(AboutContract.View v, Context c) {
        mView = v;
        context = c;
    }

    @Override
    public void checkUpdate() {
        if (AndroidUtil.isNetworkConnected(context)) {
            VersionUpdate.getInstance().checkVersionUpdate(context, "from_about");
            // The progress dialog is shown only after the check has been started; when offline, a
            // toast appears and no dialog is shown.
            mView.toggleProgressDialog(true);
        } else {
            BaseToast.makeText(context, context.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
        }
    }
}
