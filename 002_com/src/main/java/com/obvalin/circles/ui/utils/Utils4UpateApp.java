/*
 * Checks the installed version against the server, then lets the caller show a forced or optional
 * update dialog and open a download link. checkCurrentVersion posts the local version name, and
 * AsyncHttpResponseHandler4AppVersion delivers the parsed AppUpdateInfoModel to the listener. The
 * caller then picks one of the two dialogs and passes a CallBack4CheckCurrentAppVersion that
 * receives the user's choice together with the same rsp. The dialogs never download anything
 * themselves; start2DownLoadApp does that separately, given a URL.
 */
package com.obvalin.circles.ui.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obvalin.circles.R;
import com.obvalin.circles.http.CircleHttpClient;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.model.AppUpdateInfoModel;
import com.obvalin.circles.model.AsyncHttpResponseHandler4AppVersion;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.Constant;

public class Utils4UpateApp {

    /**
     * Every member is static, so the private constructor only blocks instantiation.
     */
    private Utils4UpateApp() {

    }

    /**
     * 先调用本地版本跟服务器的最新版本做比对
     */
    public static void checkCurrentVersion(final CircleHttpClient httpClient, BaseManager.LoadDataListener<AppUpdateInfoModel> listener) {

        // The query carries Constant.VERSION_NAME and a fixed clienttype of 16, and the listener
        // gets the outcome asynchronously rather than from this method.
        httpClient.post("http://203.0.113.10:80/circles/app/ckupdate?version=" + Constant.VERSION_NAME + "&clienttype=16", new AsyncHttpResponseHandler4AppVersion(listener));

    }

    /**
     * 提示强制更新app 的弹框
     */
    public static void showForceUpdateDialog(final Context context, final AppUpdateInfoModel rsp, final CallBack4CheckCurrentAppVersion callback) {

        final CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(context);
        builder.setTitle(R.string.launcherActivity_app_version_check_title);
        builder.setMessage("message");
        // Back presses and outside taps cannot close this dialog, so the single update button is
        // the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.launcherActivity_app_version_force_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The callback is called before the dialog is dismissed, and a null callback would
                // throw here on click.
                callback.callBack4Update(rsp);
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 提示非强制更新app 的弹窗
     */
    public static void showNotForceUpdateDialog(final Context context, final AppUpdateInfoModel rsp, final CallBack4CheckCurrentAppVersion callback) {
        CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(context);
        builder.setTitle(R.string.launcherActivity_app_version_check_title);
        builder.setMessage("message");
        // The positive button means postponing and the negative button means updating, so callers
        // must not assume positive means accept.
        builder.setPositiveButton(R.string.launcherActivity_app_version_check_btn_next_time, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callback.callBack4NextTime();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.launcherActivity_app_version_check_btn_update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callback.callBack4Update(rsp);
                dialogInterface.dismiss();
            }
        });

        builder.create().show();

    }

    public interface CallBack4CheckCurrentAppVersion {

        public void callBack4Update(AppUpdateInfoModel rsp);

        public void callBack4NextTime();
    }

    public static void start2DownLoadApp(Context context, final String url) {
        // A null or empty URL makes this a silent no-op, so no activity is started.
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

}
