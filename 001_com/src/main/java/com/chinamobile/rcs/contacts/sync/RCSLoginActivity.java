/*
 * Logs in without a password: it asks SimInfoManager for a token and exchanges it for a session
 * through ContactSyncManager.loginByOtherToken, showing only a spinning wait image meanwhile.
 * onCreate hides the login form, starts the animation, initialises SyncManager and calls
 * rcsLoginGetToken. A non-empty token starts the exchange, and its reply reaches
 * MyAsyncTaskImpl.onAsyncTaskResult. That handler stores the session, user id and expiry time,
 * then on the UI thread sets up sync scheduling, saves the login flag and opens SyncActivity if
 * this screen is still on top. Failure paths show a toast, finish, or both.
 */
package com.chinamobile.rcs.contacts.sync;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.AbAsyncTask;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.config.SyncSP;
import com.chinamobile.rcs.contacts.sync.utils.SyncManager;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.cmcc.sso.sdk.auth.TokenListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class RCSLoginActivity extends ICloudActivity implements
        android.view.View.OnClickListener, TokenListener {

    private Context ctx;
    private LinearLayout waitlayout;
    private ImageView waitimageView;
    private IcloudActionBar mIcloudActionBar;
    private Animation animation;
    /**
     * Pattern for the expiry time string that onAsyncTaskResult stores via
     * ApplicationUtils.SaveTokenExpireTime.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * RCS 应用ID
     */
    static private String APP_ID_CONTACTS_SERVER = "<APP_ID>";

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because Android rejects window feature requests
        // once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Holds this activity as a Context for the anonymous callbacks and inner classes below.
        ctx = RCSLoginActivity.this;
        setContentView(R.layout.asp_setting_new_login_static);
        initTitleBar();
        initView();
        // onAsyncTaskResult later calls SyncManager.getInstance(), so SyncManager is initialised
        // before the token request starts.
        SyncManager.init(ctx);
        rcsLoginGetToken();
        LogUtils.e("AuthWrapper", "=======runGetToken=====finish========");
    }

    private void initTitleBar() {
        mIcloudActionBar = this.getIcloudActionBar();
        mIcloudActionBar.setNavigationMode(3);
        mIcloudActionBar.setDisplayAsUpTitle("备份/恢复通讯录");
        mIcloudActionBar.setDisplayAsUpTitleIBActionVisibility(View.GONE);

        mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light,
                this);
        setHasOptionsMenu(false);
    }
    /**
     * 初始化view
     */
    private void initView() {

        // The layout is shared with the password login screen; here the form is hidden and only
        // the wait indicator is shown.
        ScrollView login = (ScrollView) findViewById(R.id.login);
        login.setVisibility(View.GONE);

        waitlayout = (LinearLayout) findViewById(R.id.setting_waiting);
        waitlayout.setVisibility(View.VISIBLE);

        waitimageView = (ImageView) findViewById(R.id.img_wait);

        animation = AnimationUtils
                .loadAnimation(this, R.anim.asp_rotate_left);
        LinearInterpolator interpolator = new LinearInterpolator(); // 设置动画匀速运动
        animation.setInterpolator(interpolator);
        waitimageView.startAnimation(animation);

    }

    /**
     * Without a network it shows a toast and finishes at once. Otherwise it asks SimInfoManager
     * for a token, and an exception thrown while starting that request shows a toast and finishes.
     */
    private void rcsLoginGetToken() {
        LogUtils.e("AuthWrapper", "=======runGetToken=====start========");

        if (!ApplicationUtils.isNetworkAvailable(ctx)) {
            BaseToast.makeText(ctx, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT)
                    .show();
            RCSLoginActivity.this.finish();
            return;
        }
        try {
            SimInfoManager.getInstance(this).getRcsAuth(new SimInfoManager.TokenCallback() {

                @Override
                public void onSuccess(String token) {
                    LogUtils.d("AuthWrapper", "getRcsAuth onSuccess");
                    // A null or empty token closes the screen without any message.
                    if (token != null && token.length() > 0) {
                        // 通过该token换取对应的session/UserId
                        Auth rcsAuth = new Auth();
                        // Client identity for the exchange: a fixed version string, a channel id
                        // and the device id taken from ContactSyncManager.
                        rcsAuth.setApkVersion("3.1.4");
                        rcsAuth.setChannelId("mcontact_sdk_rcs");
                        rcsAuth.setDeviceId(ContactSyncManager.getDeviceId(ctx));
                        try {
                            // The reply is delivered to a new MyAsyncTaskImpl tagged with the
                            // action "RCS".
                            ContactSyncManager
                            .getInstance()
                            .loginByOtherToken(
                                    rcsAuth,
                                    token,
                                    "RCS",
                                    APP_ID_CONTACTS_SERVER,
                                    null,
                                    new MyAsyncTaskImpl()
                                            .setAction("RCS"));

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The toast and finish are posted to the UI thread, because this code
                            // does not fix which thread the callback runs on.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    BaseToast.makeText(ctx, "服务器异常", Toast.LENGTH_SHORT)
                                            .show();
                                    RCSLoginActivity.this.finish();
                                }
                            });
                        }

                    } else {
                        RCSLoginActivity.this.finish();
                    }
                }

                @Override
                public void onSuccess(String first, String second) {
                    LogUtils.d("AuthWrapper", "getRcsAuth onSuccess arg0:"
                            + first + ";arg1" + second);
                }

                @Override
                public void onFail(int errorCode) {
                    LogUtils.d("AuthWrapper", "getRcsAuth onFail arg0:" + errorCode);
                    // These two codes only show a network toast and leave the wait screen open;
                    // every other code closes the screen without a message.
                    if (errorCode == 102101 || errorCode == 102102) {
                        BaseToast.makeText(RCSLoginActivity.this, "网络连接异常！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        RCSLoginActivity.this.finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            BaseToast.makeText(ctx, "统一认证异常", Toast.LENGTH_SHORT).show();
            RCSLoginActivity.this.finish();
        }

    }
    
    // Token异步执行类
    public class MyAsyncTaskImpl extends AbAsyncTask {

        /**
         * Handles the exchange reply, which must contain a "result" object holding session,
         * user_id and expire_time. Any parse failure, including a missing or non-numeric
         * expire_time, ends in the catch, which shows the network error toast and finishes. A
         * reply with no result object is handled the same way.
         */
        @Override
        public void onAsyncTaskResult(String result, String json) {
            LogUtils.d("MyAsyncTaskImpl", "onAsyncTaskResult--result received");
            try {
                JSONObject object = new JSONObject(json);

                object = object.optJSONObject("result");
                if (object != null) {
                    String session = object.optString("session");
                    String user_id = object.optString("user_id");
                    // expire_time is treated as seconds and cut to whole minutes by integer
                    // division: 7200 gives 120, so the stored expiry is now plus 120 minutes,
                    // while 59 gives 0 and the expiry equals now.
                    long time = Long.valueOf(object.optString("expire_time"));

                    int minutes = (int) (time / 60);

                    Date d = new Date();
                    Calendar cl = Calendar.getInstance();
                    cl.setTime(d);
                    cl.add(Calendar.MINUTE, minutes);
                    Date date = cl.getTime();

                    String format2 = format.format(date);

                    // Uses the same loginSP file and session key that LoginActivity writes, and
                    // adds the user id.
                    Editor edit = ctx.getSharedPreferences("loginSP",
                            Context.MODE_PRIVATE).edit();
                    edit.putString("session", session).putString("userid",
                            user_id);
                    edit.commit();

                    ApplicationUtils.SaveTokenExpireTime(ctx, format2);
                    LogUtils.e("rcs", "user_id:" + user_id);

                    // Sync settings, the login flag and the start of SyncActivity all run on the
                    // UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            // On the first login all automatic sync is turned off, mode -1 is
                            // stored and the first-login flag is cleared, so later logins take the
                            // else branch.
                            if (ApplicationUtils.getisLoginfrist(ctx)) {
                                /**
                                 * 第一次登录，关闭所有自动更新
                                 */
                                SyncManager.getInstance()
                                        .setEnableAutoSync(false);
                                SyncManager.getInstance().cancelIntervalSync();
                                IntervalSP.saveSyncMode(RCSLoginActivity.this,
                                        -1);
                                ApplicationUtils.SaveisLoginfrist(ctx, false);
                            } else {
                                // On later logins the saved contact sync status is applied again
                                // only when the interval flag is set.
                                if (ApplicationUtils.getSyncInterval(ctx)) {
                                    int mode = SyncSP
                                            .getContactSyncStatus(ctx);

                                    setSyncInterval(mode);
                                    LogUtils.d("RCSLoginActivity",
                                            "iswifi"
                                                    + ContactSyncManager
                                                            .getOnlySyncEnableViaWifi(ctx)
                                                    + ";syncmode=" + mode);
                                }
                            }
                            ApplicationUtils.SaveLogin(RCSLoginActivity.this,
                                    true);
                            // getRunningTasks(1) returns the front task, and SyncActivity is
                            // opened only if this activity is still at its top, so a user who has
                            // moved elsewhere is not pulled back. finish runs in both cases.
                            ActivityManager manager = (ActivityManager) ctx
                                    .getSystemService(ACTIVITY_SERVICE);
                            ActivityManager.RunningTaskInfo info = manager
                                    .getRunningTasks(1).get(0);
                            String className = info.topActivity
                                    .getClassName().toString();
                            LogUtils.d("className", "cls:" + className);
                            if (className
                                    .equals("com.chinamobile.rcs.contacts.sync.RCSLoginActivity")) {
                                Intent intent = new Intent(
                                        RCSLoginActivity.this,
                                        SyncActivity.class);
                                intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG, ICloudActivity.ACTIVITY_ANIMATION_LEFT_RIGHT);
                                startActivity(intent);
                            }
                            RCSLoginActivity.this.finish();
                        }

                        // Maps the stored status to scheduling. 0 enables auto sync with no
                        // interval; 1, 2 and 4 schedule contact upload daily, weekly and monthly;
                        // 3 turns both off. For 1, 2 and 4, auto sync is switched off first when
                        // getEnableAuthStatus is true, and any other value changes nothing.
                        private void setSyncInterval(int mode) {
                            switch (mode) {
                            case 0:
                                SyncManager.getInstance()
                                        .cancelIntervalSync();
                                SyncManager.getInstance().setEnableAutoSync(
                                        true);
                                break;
                            case 1:
                                if (SyncManager.getInstance()
                                        .getEnableAuthStatus()) {
                                    SyncManager.getInstance()
                                            .setEnableAutoSync(false);
                                }
                                // Each interval case cancels the current schedule before starting
                                // the new one.
                                SyncManager.getInstance().cancelIntervalSync();
                                SyncManager
                                        .getInstance()
                                        .startIntervalSync(
                                                ContactSyncManager.SyncAction.CONTACT_UPLOAD,
                                                ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_DAY,
                                                0);
                                break;
                            case 2:
                                if (SyncManager.getInstance()
                                        .getEnableAuthStatus()) {
                                    SyncManager.getInstance()
                                            .setEnableAutoSync(false);
                                }
                                SyncManager.getInstance().cancelIntervalSync();
                                SyncManager
                                        .getInstance()
                                        .startIntervalSync(
                                                ContactSyncManager.SyncAction.CONTACT_UPLOAD,
                                                ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_WEEK,
                                                0);
                                break;
                            case 3:
                                SyncManager.getInstance().cancelIntervalSync();
                                SyncManager.getInstance().setEnableAutoSync(
                                        false);
                                break;
                            case 4:
                                if (SyncManager.getInstance()
                                        .getEnableAuthStatus()) {
                                    SyncManager.getInstance()
                                            .setEnableAutoSync(false);
                                }
                                SyncManager.getInstance().cancelIntervalSync();
                                SyncManager
                                        .getInstance()
                                        .startIntervalSync(
                                                ContactSyncManager.SyncAction.CONTACT_UPLOAD,
                                                ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_MONTH,
                                                0);
                                break;
                            }
                            // The mode is saved for every input, including values the switch
                            // ignores.
                            IntervalSP.saveSyncMode(ctx, mode);
                        }
                    });
                } else {
                    // A reply without a result object is treated like a network error.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseToast.makeText(ctx, R.string.asp_network_error,
                                            Toast.LENGTH_SHORT).show();
                            RCSLoginActivity.this.finish();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseToast.makeText(ctx, R.string.asp_network_error,
                                Toast.LENGTH_SHORT).show();
                        RCSLoginActivity.this.finish();
                    }
                });
            }

        }

        @Override
        public void onPreAsyncTask(String result) {
            // Only logs the string it receives.
            LogUtils.e("rcs", "action:" + result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by TokenListener and only logs; rcsLoginGetToken gets its token through the
     * SimInfoManager callback instead.
     */
    @Override
    public void onGetTokenComplete(JSONObject result) {
        LogUtils.e("onGetTokenComplete", "" + result.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iab_back:
                RCSLoginActivity.this.finish();
                break;

            default:
                break;
        }
    }

}
