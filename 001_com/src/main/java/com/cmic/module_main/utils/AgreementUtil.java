/*
 * Drives the service agreement dialog from two directions. checkAndShowDialog records the current
 * activity and either handles the agreement at once or starts loading the remote URL config. The
 * receiver set up by registerReceiver handles it when the config-loaded broadcast arrives.
 * handleAgreement compares the stored agreement flag and agreed version with the cached remote
 * version, then either shows AppProtocolDialog or posts "popup_priority_advertisement" for
 * logged-in users. All state is static, so one activity reference and one receiver serve the whole
 * process.
 */
package com.cmic.module_main.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_main.ui.activity.HomeActivity;
import com.cmic.module_main.ui.dialog.AppProtocolDialog;
import com.galratec.module_main.R;
import com.ixvono.business.util.LoadAuthUrlUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AgreementUtil {

    private static final String TAG = AgreementUtil.class.getSimpleName();
    public static final String ACTION_EXIT_APP = "com.welravio.rcs.exit";

    /**
     * Set once a config broadcast has been handled, so later broadcasts are ignored until
     * registerReceiver clears it. checkAndShowDialog also reads it to tell whether the config is
     * already there.
     */
    private static boolean isReceiveConf;
    /**
     * Weak so a finished activity can be collected; showDialog does nothing once the reference is
     * cleared or if it was never set.
     */
    private static WeakReference<Activity> mActivityRef;
    private static BroadcastReceiver sBroadcastReceiver;

    /**
     * 注册广播获取远程配置后的显示协议dialog
     */
    public static void registerReceiver() {
        // Resetting the flag re-arms handling of the next broadcast even when the receiver already
        // exists; the receiver itself is created and registered only once per process.
        isReceiveConf = false;
        if (sBroadcastReceiver == null) {
            IntentFilter filter = new IntentFilter("com.welravio.rcs.action.LOAD_URL_CONFIG_SUCCESS");
            sBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogF.d(TAG, "onReceive 收到拉取配置广播 isReceiveConf=" + isReceiveConf);
                    if (!isReceiveConf) {
                        isReceiveConf = true;
                        handleAgreement(context);
                    }
                }
            };
            // Registered on the application context with a broadcast permission, so only senders
            // holding that permission reach it.
            MyApplication.getAppContext().registerReceiver(sBroadcastReceiver, filter, "com.welravio.rcs.permission.app", null);
        }
    }

    /**
     * 获取协议状态
     */
    public static boolean hasAgreed(Context context) {
        boolean hasAgree = (boolean) SharePreferenceUtils.getDBParam("login_info", context,
                "has_read_service_agreement", false);
        LogF.d(TAG, "hasAgreed " + hasAgree);
        return hasAgree;
    }

    /**
     * 清除同意状态
     */
    public static void clearhasAgreed(Context context) {
        // The agreed version lives in the default preference store while the agreed flag lives in
        // "login_info"; both are reset here.
        SharePreferenceUtils.setDBParam(context, "key_agreed_version", -1);
        SharePreferenceUtils.setDBParam("login_info", context,
                "has_read_service_agreement", false);
    }

    /**
     * 设置同意状态
     */
    public static void setHasAgreed(Context context) {
        SharePreferenceUtils.setDBParam("login_info", context,
                "has_read_service_agreement", true);
    }

    public static int getAgreedVersion(Context context) {
        int version = (int) SharePreferenceUtils.getDBParam(context, "key_agreed_version", -1);
        LogF.d(TAG, "getAgreedVersion 已同意协议版本号 " + version);
        return version;
    }

    public static int getRemoteVersionCache(Context context) {
        // The remote version is cached as a string; a value that does not parse, such as "v2", is
        // treated the same as a missing one, that is as -1.
        String remoteVersion = (String) SharePreferenceUtils.getDBParam(context, "key_agreement_remote_version", "-1");
        int remote = -1;
        try {
            remote = Integer.parseInt(remoteVersion);
        } catch (NumberFormatException e) {

        }
        LogF.d(TAG, "getRemoteVersionCache 本地缓存的远程协议版本号 " + remoteVersion);
        return remote;
    }

    public static void saveAgreedVersion(Context context) {
        int remoteVersion = getRemoteVersionCache(context);
        // When no remote version is cached, the agreed version is left as it is, so a stored -1
        // stays -1.
        if (remoteVersion != -1) {
            SharePreferenceUtils.setDBParam(context, "key_agreed_version", remoteVersion);
            LogF.d(TAG, "saveAgreedVersion  " + remoteVersion);
        }
    }

    /**
     * 判断协议版本是否变化
     */
    public static boolean versionChange(Context context) {
        int remoteVersion = getRemoteVersionCache(context);
        int agreedVersion = getAgreedVersion(context);

        // A -1 on either side means unknown and never counts as a change; for example, agreed 3
        // and remote 4 gives true, while agreed 3 and remote -1 gives false.
        return agreedVersion != -1 && remoteVersion != -1 && agreedVersion != remoteVersion;
    }

    private static void handleAgreement(Context context) {
        // Order matters here. A missing agreement always shows the dialog, and an agreement with
        // no recorded version silently adopts the cached remote version. Only a known, different
        // version shows the dialog again.
        if (!hasAgreed(context)) {
            showDialog();
        } else if (getAgreedVersion(context) == -1) {
            //保持SP中协议版本为-1，设置缓存的版本号
            saveAgreedVersion(context);
            if (LoginUtils.getInstance().isLogined()){

                EventBus.getDefault().post("popup_priority_advertisement");
            }
        } else if (versionChange(context)) {
            showDialog();
        } else {
            if (LoginUtils.getInstance().isLogined()){
                EventBus.getDefault().post("popup_priority_advertisement");

            }
        }
    }

    /**
     * 首次请求协议
     */
    public static void checkAndShowDialog(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
        LogF.d(TAG, "checkAndShowDialog  isReceiveConf=" + isReceiveConf);
        if (isReceiveConf) {
            handleAgreement(activity);
        } else {
            // Handling is left to the receiver, which runs once the config broadcast arrives.
            LoadAuthUrlUtil.getInstance().loadAuthUrl(MyApplication.getAppContext());
        }
    }

    public static void showDialog() {
        if (mActivityRef != null) {
            Activity sActivity = mActivityRef.get();
            LogF.d(TAG, "showDialog  sActivity=" + sActivity);
            if (sActivity != null) {

                // Dialog creation is posted to the main thread through HandlerThreadFactory, and
                // the activity is checked again there because it may have started finishing in the
                // meantime.
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sActivity != null && !sActivity.isFinishing()) {
                            AppProtocolDialog appProtocolDialog = new AppProtocolDialog(sActivity, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Accepting records both the flag and the current remote
                                    // version, then posts the same advertisement event as the
                                    // already-agreed path.
                                    setHasAgreed(sActivity);
                                    saveAgreedVersion(sActivity);
                                    EventBus.getDefault().post("popup_priority_advertisement");
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    if (!sActivity.isFinishing()) {
                                        // Declining restarts HomeActivity with ACTION_EXIT_APP and
                                        // FLAG_ACTIVITY_CLEAR_TOP, which clears the activities
                                        // above it.
                                        Intent intent = new Intent(sActivity, HomeActivity.class);
                                        intent.setAction(ACTION_EXIT_APP);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        sActivity.startActivity(intent);
                                    }
                                }
                            }, true);
                            appProtocolDialog.setNegativeButtonText(sActivity.getString(R.string.no_agree_and_exit));
                            appProtocolDialog.show();

                        }
                    }
                });

            }
        }
    }
}
