/*
 * Runs the screen for backing contacts up to the cloud, restoring them to the phone and choosing
 * how often automatic backup runs. onCreate builds the views and then takes one of two paths: with
 * a stored login whose token has not expired, it counts remote and local contacts on a background
 * thread; otherwise it requests a token and logs in, and MyAsyncTaskImpl stores the session and
 * expiry and registers the progress callback. A manual backup or restore goes through
 * chooseUploadAndDownloadAction, showSyncDialog and onSyncAction, and SyncManager reports back
 * through the updateView callback, which drives the progress panel and the status texts. Shared
 * state lives in SyncSP (sync mode 0 for backup and 1 for restore, the manual flag, progress, the
 * auto-sync status) and in the static counters and TextViews. The frequency dialog fills activity
 * fields that AutoSyncModeTask later reads to save the choice and call setSyncInterval.
 */
package com.chinamobile.rcs.contacts.sync;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.interval.util.IntervalSP;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.AbAsyncTask;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.config.SyncSP;
import com.chinamobile.rcs.contacts.sync.utils.SyncManager;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.Switch;
import com.chinamobile.rcs.contacts.view.SyncHintsDialog;
import com.chinamobile.rcs.contacts.view.SyncHintsTwoDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.widget.AspScrollFade;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.sim.SimInfoManager.TokenCallback;
import com.welravio.rcs.util.YoushuUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

//备份/恢复设置
public class SyncActivity extends ICloudActivity implements View.OnClickListener {

    private static final String TAG = "SyncActivity";
    /**
     * Pattern for the last backup and restore dates: year, month and day joined by dots. It is
     * applied when progress reaches 100 and the result is saved through ApplicationUtils.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * This switch only displays state and is never toggled by touch. It is checked whenever the
     * stored auto-sync status is not 3, and 3 is the value AutoSyncModeTask saves for "closed".
     */
    private Switch chb_sync_switch;
    private Context ctx;
    private IcloudActionBar mIcloudActionBar;
    // 自动同步设置布局
    private RelativeLayout autoSyncSwitch;
    private RelativeLayout hmSyncSwitch;
    private RelativeLayout syncRecoverySwitch;
    /**
     * These check boxes and the layouts below belong to the SyncRateChoiceDialog layout and are
     * assigned in its initDialogView. They stay null until the dialog has been built once.
     * showSyncRateDialog builds a new dialog each time, so the fields are then rebound to the new
     * views.
     */
    private CheckBox instant_switch;
    private CheckBox date_switch;
    private CheckBox week_switch;
    private CheckBox month_switch;
    private CheckBox closesyncswitch;
    private CheckBox wifienableswitch;
    private RelativeLayout instantLayout;
    private RelativeLayout dateLayout;
    private RelativeLayout weekLayout;
    private RelativeLayout monthLayout;
    private RelativeLayout closesyncLayout;
    private RelativeLayout syncwifiLayout;
    /**
     * Replaced by a new instance on each showSyncRateDialog call. dismissRateDialog checks it for
     * null because it is unset until the first time the dialog is shown.
     */
    private SyncRateChoiceDialog syncRateChoiceDialog;
    private SyncHintsDialog hintdialog;
    /**
     * Holds the two-option dialog from showSyncDialog. Any open instance is dismissed before a new
     * one is assigned, so only one stays on screen.
     */
    private SyncHintsTwoDialog hinttwodialog;
    /**
     * Created along with the activity instance on the main thread. updateView posts its work here
     * so that progress reported from sync threads changes views on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Time of the last accepted tap on the frequency dialog's positive button, used for the 500 ms
     * debounce in onClick.
     */
    private long lastClickTime;
    /**
     * Container for the whole progress panel (bar, percentage text and stop image). Its visibility
     * shows or hides all of them together.
     */
    private LinearLayout progressBar;
    private ProgressBar syncProgressBar;
    private TextView progressText;
    private ImageView progressstop;
    private RCSProgressDialog waittingDialog;
    /**
     * Format of the token expiry time that MyAsyncTaskImpl saves after login and that later checks
     * read back through ApplicationUtils.
     */
    private SimpleDateFormat loginformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * These status texts are static and are reassigned each time initView runs, so refreshautosync
     * and the callbacks write to the views of the most recently created screen.
     */
    private static TextView hmsyncstatus;
    private static TextView recoverystatus;
    private static TextView autosyncstatus;
    /**
     * Token expiry read from storage. Every backup, restore and frequency action first checks the
     * login flag and ApplicationUtils.isexpiretime with this value. It is reloaded after a
     * successful login so those checks can pass.
     */
    private String expiretime;
    /**
     * Contact counts, where -1 means not counted yet. They are written from background threads and
     * read by chooseUploadAndDownloadAction, which blocks only on an exact 0, so -1 does not stop
     * a backup or restore from being offered.
     */
    public static int netCount = -1;
    public static int localCount = -1;
    /**
     * Application id sent with the token when logging in through
     * ContactSyncManager.loginByOtherToken.
     */
    private static String APP_ID_CONTACTS_SERVER = "001011";
    private static final int ContactUploadRequestCode = 0;
    private static final int ContactDownloadRequestCode = 1;
    /**
     * Makes sure the phase-1 performance log in onResume is written only once per instance, after
     * the phase-0 log written in onCreate.
     */
    private boolean firsttag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Boolean isfromcontactinfolistactivity = getIntent().getBooleanExtra("is_form_ContactInfoListActivity", false);
        if (isfromcontactinfolistactivity) {
        }
        ctx = this;
        ChinasoftInterface.getInstance().onPerformanceLog(TAG, 0);
        // SyncManager is initialised before initView, which already reads
        // SyncManager.getInstance() to check whether a sync is running.
        SyncManager.init(ctx);
        setContentView(R.layout.asp_sync_contact_activity);
        initTitleBar();
        initView();

        // Read after the views exist. The test below takes the counting path only when the stored
        // login flag is set and this expiry time still passes the check; anything else starts a
        // fresh token login.
        expiretime = ApplicationUtils.getTokenExpireTime(this);
        LogUtils.i("logintokenexpiretime", expiretime);
        if (ApplicationUtils.getLogin(this) && ApplicationUtils.isexpiretime(expiretime)) {
            // Registers the updateView callback so progress and errors from SyncManager reach this
            // screen. The login path registers it again after the session is stored.
            SyncManager.getInstance().setUT(updateView);
            // Counting runs off the main thread. The results go into the static counters that the
            // backup and restore buttons read later.
            new Thread() {

                @SuppressWarnings("deprecation")
                public void run() {

                    netCount = SyncManager.getInstance().getContactCounts();
                    // The local count is taken only when the write-contacts permission callback
                    // reports a grant. Without one, localCount keeps its earlier value, which
                    // starts at -1.
                    checkPermissionStatus(new String[]{Manifest.permission.WRITE_CONTACTS},
                            new String[]{getString(R.string.permission_add_update_contacts)},
                            new int[]{1026}, new PermissionCallback2() {
                                @Override
                                public void onPermissionGranted() {
                                    localCount = SyncManager.getInstance().getLocalContactCOunts();
                                }

                                @Override
                                public void onPermissionGrantedByUser() {
                                    localCount = SyncManager.getInstance().getLocalContactCOunts();
                                }
                            });
                    Log.i("jjw", "remote contact count:" + netCount + "; local contact count:" + localCount);
                }

            }.start();
        } else {
            // rcs登录
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // No valid login or expired token: ask for a token, which either logs in or
                    // ends the activity on failure.
                    rcsLoginGetToken();
                }
            });
        }
    }

    /**
     * 向RCS请求token
     */
    private void rcsLoginGetToken() {
        // With no network, it shows a toast and finishes. Otherwise it asks SimInfoManager for a
        // token, and a non-empty token is exchanged for a session by loginByOtherToken, whose JSON
        // reply arrives in MyAsyncTaskImpl.onAsyncTaskResult. The updateView callback calls this
        // again when a sync reports error -4, so the screen logs in again without being reopened.
        LogUtils.e("AuthWrapper", "=======runGetToken=====start========");
        if (ApplicationUtils.isNetworkAvailable(ctx)) {
            try {
                SimInfoManager.getInstance(this).getToken(new TokenCallback() {

                    @Override
                    public void onSuccess(String token, String extra) {
                        LogUtils.d("AuthWrapper", "getRcsAuth onSuccess with extra");
                    }

                    @Override
                    public void onSuccess(final String token) {
                        LogUtils.d("AuthWrapper", "getRcsAuth onSuccess");
                        // A null or empty token counts as a failed automatic login: it shows a
                        // toast and closes the screen.
                        if (token != null && token.length() > 0) {// 获取token成功
                            // The Auth fields are fixed values plus the device id that
                            // ContactSyncManager derives from the context.
                            final Auth auth = new Auth();
                            auth.setApkVersion("3.1.4");
                            auth.setChannelId("mcontact_sdk_rcs");
                            auth.setDeviceId(ContactSyncManager.getDeviceId(SyncActivity.this.ctx));
                            try {
                                // The login result is delivered to a new MyAsyncTaskImpl tagged
                                // with the action "RCS". The null argument is passed as given.
                                ContactSyncManager.getInstance().loginByOtherToken(auth, token, "RCS",
                                        APP_ID_CONTACTS_SERVER, null, (MyAsyncTaskImpl) new MyAsyncTaskImpl().setAction("RCS"));
                            } catch (Exception e) {
                                // If loginByOtherToken throws, the server-error toast and finish
                                // are moved onto the main thread, because this callback may run
                                // elsewhere.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        BaseToast.makeText(SyncActivity.this.ctx, "服务器异常", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                            }

                        } else {
                            // basetoastview is called with true because the token callback may not
                            // run on the main thread.
                            basetoastview("自动登录异常 " + token, true);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int arg0) {
                        LogUtils.d("AuthWrapper", "getRcsAuth onFail arg0:" + arg0);
                        // The two codes in the first test lead to a network-error toast and
                        // finish. The third code opens the login flow and leaves this screen open.
                        // Any other code shows the "account cannot log in" toast and finishes.
                        if (arg0 == 102102 || arg0 == 102101) {
                            basetoastview("网络连接异常！", true);
                            finish();
                        } else if (arg0 == 102201) {
                            // 跳转到RCS登录
                            ChinasoftInterface.getInstance().startRcsLogin(SyncActivity.this);
                        } else {
                            basetoastview("该账户无法登录", true);
                            finish();
                        }
                    }
                });
            } catch (Exception e) {
                // An exception thrown while requesting the token ends the screen with an
                // authentication-error toast.
                e.printStackTrace();
                basetoastview("统一认证异常", true);
                finish();
            }
        } else {
            basetoastview("网络连接失败，请检查网络设置", true);
            finish();
        }
    }

    /**
     * With runonui true the toast is posted through runOnUiThread, so worker-thread callbacks can
     * use it. With false it is shown at once and must be called from the main thread.
     */
    public void basetoastview(final String msg, boolean runonui) {
        if (runonui) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseToast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            BaseToast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param mode 自动同步周期
     */
    private void setSyncInterval(int mode) {
        // The mode uses the same values as the stored auto-sync status. 0 cancels interval sync
        // and turns on SyncManager auto sync. 1, 2 and 4 turn auto sync off if it is on and
        // schedule interval uploads every day, week or month. 3 cancels both. Any other value
        // changes no schedule. For example, mode 2 cancels the old interval and starts
        // INTERVAL_SYNC_ONE_WEEK with a 0 delay.
        try {
            switch (mode) {
                case 0:
                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().setEnableAutoSync(true);
                    break;
                case 1:
                    // Auto sync is switched off only when getEnableAuthStatus reports it on, so an
                    // interval mode and auto sync are not both set from here.
                    if (SyncManager.getInstance().getEnableAuthStatus()) {
                        SyncManager.getInstance().setEnableAutoSync(false);
                    }

                    // The existing interval is cancelled before each startIntervalSync, so moving
                    // from daily to weekly first removes the daily schedule.
                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().startIntervalSync(ContactSyncManager.SyncAction.CONTACT_UPLOAD,
                            ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_DAY, 0L);
                    break;
                case 2:

                    if (SyncManager.getInstance().getEnableAuthStatus()) {
                        SyncManager.getInstance().setEnableAutoSync(false);
                    }

                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().startIntervalSync(ContactSyncManager.SyncAction.CONTACT_UPLOAD,
                            ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_WEEK, 0L);
                    break;
                case 3:
                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().setEnableAutoSync(false);
                    break;
                case 4:

                    if (SyncManager.getInstance().getEnableAuthStatus()) {
                        SyncManager.getInstance().setEnableAutoSync(false);
                    }

                    SyncManager.getInstance().cancelIntervalSync();
                    SyncManager.getInstance().startIntervalSync(ContactSyncManager.SyncAction.CONTACT_UPLOAD,
                            ContactSyncManager.IntervalAction.INTERVAL_SYNC_ONE_MONTH, 0L);
                    break;
                default:
                    break;
            }
            // The mode is saved to IntervalSP only after the switch completes. If any SyncManager
            // call throws, the exception is logged and the mode is not saved.
            IntervalSP.saveSyncMode(ctx, mode);
            Log.e(TAG, "setSyncInterval saveSyncMode:" + mode);

        } catch (Exception e) {
            Log.e(TAG, "setSyncInterval exception:" + e);
        }
    }

    /**
     * 更新当前几种同步模式同步成功时间状态
     */
    private void updateStatusView() {
        // Acts only when the last sync was started by hand. Mode 0 refreshes the backup date and
        // mode 1 the restore date. A missing date clears the text, so an in-progress label does
        // not stay after an error.
        if (SyncSP.getCurrentSyncIsManual(ctx)) {// 手动
            if (SyncSP.getSyncMode(ctx) == 0) {
                String backupTime = ApplicationUtils.getLastBackupDate(ctx);
                if (backupTime != null) {
                    hmsyncstatus.setText(backupTime);
                } else {
                    hmsyncstatus.setText("");
                }
            } else if (SyncSP.getSyncMode(ctx) == 1) {
                String recoveryTime = ApplicationUtils.getLastRecoveryDate(ctx);
                if (recoveryTime != null) {
                    recoverystatus.setText(recoveryTime);
                } else {
                    recoverystatus.setText("");
                }
            }
        }
    }

    /**
     * Hides the panel and resets the bar to 0, but only if the panel is visible, so calling it
     * twice does nothing more.
     */
    private void dismissProgressDialog() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            syncProgressBar.setProgress(0);
        }
    }

    private void showRetryDialog(String errorMsg) {
        // An empty or null message shows no dialog. Confirming repeats the user's last choice of
        // manual sync. The upload or download status stored by showSyncDialog is 0 after the first
        // option, which restarts the append action (23 or 24), and anything else restarts the full
        // action (4 or 5).
        if (!TextUtils.isEmpty(errorMsg)) {
            HintsDialog dialog = new HintsDialog(ctx, "温馨提醒", errorMsg);
            dialog.setButton(new BaseDialog.ButtonListener() {

                @Override
                public void OnPositiveButtonClickListener(String text) {
                    // The panel is shown and the bar reset before the action starts. The manual
                    // flag is set so updateView will draw the new progress.
                    progressBar.setVisibility(View.VISIBLE);
                    syncProgressBar.setProgress(0);
                    SyncSP.saveCurrentSyncIsManual(ctx, true);
                    if (SyncSP.getSyncMode(ctx) == 0) {
                        hmsyncstatus.setText("备份中");
                        if (SyncSP.getContactSyncUploadStatus(SyncActivity.this.ctx) == 0) {
                            onSyncAction(23);
                        } else {
                            onSyncAction(4);
                        }
                    } else if (SyncSP.getSyncMode(ctx) == 1) {
                        recoverystatus.setText("恢复中");
                        if (SyncSP.getContactSyncDownloadStatus(SyncActivity.this.ctx) == 0) {
                            onSyncAction(24);
                        } else {
                            onSyncAction(5);
                        }
                    }
                }
            }, R.string.retry, 0);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
            dialog.show();
        }
    }

    /**
     * 更新进度信息
     *
     * @param value
     * @param text
     */
    private void updateView(final int value, final String text) {
        // Callers run on sync threads, so the work is posted to the main-thread handler. The text
        // argument is not used. Nothing changes unless the current sync is manual. Mode 0 shows a
        // backed-up percentage and mode 1 a restored percentage. At exactly 100, today's date is
        // formatted, shown as the status and saved. For example, value 100 in mode 1 stores the
        // restore date.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (SyncSP.getCurrentSyncIsManual(ctx)) {
                    // 手动
                    syncProgressBar.setProgress(value);
                    if (SyncSP.getSyncMode(ctx) == 0) {
                        progressText.setText("已备份" + value + "%");
                        if (value == 100) {
                            String date = "" + format.format(new Date());
                            hmsyncstatus.setText(date);
                            ApplicationUtils.SaveLastBackupDate(ctx, date);
                        }
                    } else if (SyncSP.getSyncMode(ctx) == 1) {
                        progressText.setText("已恢复" + value + "%");
                        if (value == 100) {
                            String date = "" + format.format(new Date());
                            recoverystatus.setText(date);
                            ApplicationUtils.SaveLastRecoveryDate(ctx, date);
                        }
                    }
                }
            }
        });
    }

    /**
     * The callback registered with SyncManager.setUT. It shares its name with the updateView
     * method, which update calls for progress values. In onThrowException, -1 puts back the backup
     * date, -2 the restore date, -4 clears both texts and logs in again, and any other code puts
     * back both dates and offers a retry with the given message.
     */
    SyncManager.SyncStatusCallback updateView = new SyncManager.SyncStatusCallback() {
        @Override
        public void onThrowException(final int errorCode, final String errorMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // updateStatusView and the panel reset run first, and then the branch for the
                    // error code overwrites the text that code affects.
                    updateStatusView();
                    dismissProgressDialog();
                    if (errorCode == -1) {
                        hmsyncstatus.setText(ApplicationUtils.getLastBackupDate(ctx));
                    } else if (errorCode == -2) {
                        recoverystatus.setText(ApplicationUtils.getLastRecoveryDate(ctx));
                    } else if (errorCode == -4) {
                        hmsyncstatus.setText("");
                        recoverystatus.setText("");
                        // 重新登录
                        rcsLoginGetToken();
                    } else {
                        hmsyncstatus.setText(ApplicationUtils.getLastBackupDate(ctx));
                        recoverystatus.setText(ApplicationUtils.getLastRecoveryDate(ctx));
                        showRetryDialog(errorMsg);
                    }
                }
            });
        }

        @Override
        public void update(int value, String text) {
            // Value 111 is a reset signal rather than a percentage. It hides the panel without
            // saving progress. Every other value is saved before it is drawn.
            if (value == 111) {
                // 界面重置操作
                progressBar.setVisibility(View.GONE);
                syncProgressBar.setProgress(0);
            } else {
                // save value to sp
                SyncSP.SaveSyncProgress(ctx, value);
                updateView(value, text);
            }
        }
    };

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Navigation mode 3 and the hidden action button come from the base action bar. The back
        // control is given this activity as its listener, and onClick handles its iab_back id.
        mIcloudActionBar = getIcloudActionBar();
        mIcloudActionBar.setNavigationMode(3);
        mIcloudActionBar.setDisplayAsUpTitle("备份/恢复通讯录");
        mIcloudActionBar.setDisplayAsUpTitleIBActionVisibility(View.GONE);
        mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
        setHasOptionsMenu(false);
    }

    /**
     * 初始化页面数据
     */
    private void initView() {
        // 开关状态
        autoSyncSwitch = (RelativeLayout) findViewById(R.id.auto_sync_switch);
        // The whole row takes the tap. The switch inside it is made unclickable below, so the
        // frequency dialog is the only way to change auto backup.
        autoSyncSwitch.setClickable(true);
        autoSyncSwitch.setOnClickListener(this);
        hmSyncSwitch = (RelativeLayout) findViewById(R.id.hm_sync_switch);
        hmSyncSwitch.setOnClickListener(this);
        chb_sync_switch = (Switch) findViewById(R.id.autosyncswitch);
        chb_sync_switch.setClickable(false);

        syncRecoverySwitch = (RelativeLayout) findViewById(R.id.sync_recovery_switch);
        syncRecoverySwitch.setOnClickListener(this);

        // 同步开关状态
        hmsyncstatus = (TextView) findViewById(R.id.hmsyncstatus);
        recoverystatus = (TextView) findViewById(R.id.recoverystatus);
        autosyncstatus = (TextView) findViewById(R.id.auto_sync_status);

        progressBar = (LinearLayout) findViewById(R.id.progressBar);

        syncProgressBar = (ProgressBar) findViewById(R.id.syncprogressBar);
        progressText = (TextView) findViewById(R.id.progressText);
        progressstop = (ImageView) findViewById(R.id.syncprogressstop);
        // The switch starts unchecked and is checked further down only when the stored auto-sync
        // status is not 3.
        chb_sync_switch.setChecked(false);

        // Saved dates are shown when present. A null date leaves whatever text the layout
        // supplies.
        String backupTime = ApplicationUtils.getLastBackupDate(ctx);
        if (backupTime != null) {
            hmsyncstatus.setText(backupTime);
        }
        String recoveryTime = ApplicationUtils.getLastRecoveryDate(ctx);
        if (recoveryTime != null) {
            recoverystatus.setText(recoveryTime);
        }
        // show progress while a manual sync is running
        if (SyncSP.getCurrentSyncIsManual(ctx) && SyncManager.getInstance().isRunning()) {
            progressBar.setVisibility(View.VISIBLE);

            // load value from sp
            syncProgressBar.setProgress(SyncSP.getSyncProgress(ctx));
            int type = SyncSP.getSyncMode(ctx);
            String text = type == 0 ? "已备份" : "已恢复";
            progressText.setText(text + SyncSP.getSyncProgress(ctx) + "%");

            if (type == 0) {
                hmsyncstatus.setText("备份中");
            } else if (type == 1) {
                recoverystatus.setText("恢复中");
            }

        }

        // Status 3 means automatic backup is off. Any other stored value counts as on and shows
        // the last auto-sync date if one is saved.
        if (getCurrentSyncStatus() != 3) {
            // 自动备份已开启
            chb_sync_switch.setChecked(true);
            String syncTime = ApplicationUtils.getLastAutoSyncDate(ctx);
            if (syncTime != null) {
                autosyncstatus.setText(syncTime);
            }
        }

        progressstop.setClickable(true);
        progressstop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from this screen and from both dialog layouts, since every row and button
        // registers this activity as its listener. Most branches first pass their own code to
        // YoushuUtil.onEventVersionNew.
        int id = v.getId();
        if (id == R.id.auto_sync_switch) {

            YoushuUtil.onEventVersionNew(this, "set", "000215");
            // Backup, restore and frequency actions need the stored login flag plus an unexpired
            // token. Otherwise the user is told that login is still in progress.
            if (ApplicationUtils.getLogin(this) && ApplicationUtils.isexpiretime(expiretime)) {
                // The frequency cannot be changed while a backup or restore is running, or while
                // there is no network.
                if (SyncManager.getInstance().isRunning()) {
                    BaseToast.makeText(ctx, "正在备份/恢复中，请稍后再试", 1000).show();
                } else {
                    if (!ApplicationUtils.isNetworkAvailable(ctx)) {
                        BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", 1000).show();
                    } else {
                        showSyncRateDialog();
                    }
                }
            } else {
                BaseToast.makeText(ctx, "备份/恢复登录中，请稍后再试", 1000).show();
            }
        } else if (id == R.id.hm_sync_switch) {
            // 备份手机通讯录
            YoushuUtil.onEventVersionNew(this, "set", "000225");
            if (ApplicationUtils.getLogin(this) && ApplicationUtils.isexpiretime(expiretime)) {
                // Mode 0 asks to back up. chooseUploadAndDownloadAction still checks the running
                // state and the local count.
                chooseUploadAndDownloadAction(0);

            } else {
                BaseToast.makeText(ctx, "备份/恢复登录中，请稍后再试", 1000).show();
            }
        } else if (id == R.id.sync_recovery_switch) {

            // 恢复到手机
            YoushuUtil.onEventVersionNew(this, "set", "000232");
            if (ApplicationUtils.getLogin(this) && ApplicationUtils.isexpiretime(expiretime)) {
                Log.i("jjw", "remote contact count:" + netCount);
                // Restore needs the write-contacts permission. When it is missing, a request is
                // made and the restore choice opens only from onPermissionGrantedByUser.
                if (PermissionChecker.hasPermission((Context) this, Manifest.permission.WRITE_CONTACTS)) {
                    chooseUploadAndDownloadAction(1);
                } else {
                    final PermissionRequest request = new PermissionRequest(new String[]{Manifest.permission.WRITE_CONTACTS},
                            new String[]{getResources().getString(R.string.permission_add_update_contacts)},
                            1026, new PermissionCallback2() {

                        @Override
                        public void onPermissionGranted() {

                        }

                        @Override
                        public void onPermissionGrantedByUser() {
                            chooseUploadAndDownloadAction(1);
                        }
                    });
                    PermissionManager.getInstance().request(request);
                }
            } else {
                BaseToast.makeText(ctx, "备份/恢复登录中，请稍后再试", 1000).show();
            }

        } else if (id == R.id.syncprogressstop) {

            // While a sync runs, the stop image asks for confirmation. OK cancels through
            // ContactManager, puts back the last date for the current mode and hides the panel.
            // When nothing runs, the panel is just hidden and reset.
            if (SyncManager.getInstance().isRunning()) {
                String message = "";
                if (SyncSP.getSyncMode(ctx) == 0) {
                    message = "退出本页面将无法继续备份通讯录，确定要退出吗？";
                } else {
                    message = "退出本页面将无法继续恢复通讯录，确定要退出吗？";
                }
                HintsDialog dialog = new HintsDialog(ctx, "温馨提醒", message);

                dialog.setButton(new BaseDialog.ButtonListener() {

                    @Override
                    public void OnPositiveButtonClickListener(String text) {
                        // stop
                        ContactManager.getInstance().cancel();
                        if (SyncSP.getSyncMode(ctx) == 0) {
                            hmsyncstatus.setText(ApplicationUtils.getLastBackupDate(ctx));
                        } else {
                            recoverystatus.setText(ApplicationUtils.getLastRecoveryDate(ctx));
                        }
                        dismissProgressDialog();
                        progressBar.setVisibility(View.GONE);
                    }
                }, R.string.ok, R.string.cancel);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
                dialog.show();
            } else {
                if (SyncSP.getSyncMode(ctx) == 0) {
                    hmsyncstatus.setText(ApplicationUtils.getLastBackupDate(ctx));
                } else {
                    recoverystatus.setText(ApplicationUtils.getLastRecoveryDate(ctx));
                }
                progressBar.setVisibility(View.GONE);
                syncProgressBar.setProgress(0);
            }

        } else if (id == R.id.syncinstant) {
            // Each frequency row checks its own box and unchecks the other four, so at most one
            // stays checked, like radio buttons. AutoSyncModeTask reads these boxes when the
            // positive button is pressed.
            instant_switch.setChecked(true);
            date_switch.setChecked(false);
            week_switch.setChecked(false);
            month_switch.setChecked(false);
            closesyncswitch.setChecked(false);
        } else if (id == R.id.syncdate) {
            YoushuUtil.onEventVersionNew(this, "set", "000217");
            instant_switch.setChecked(false);
            date_switch.setChecked(true);
            week_switch.setChecked(false);
            month_switch.setChecked(false);
            closesyncswitch.setChecked(false);
        } else if (id == R.id.syncweek) {
            YoushuUtil.onEventVersionNew(this, "set", "000218");
            instant_switch.setChecked(false);
            date_switch.setChecked(false);
            week_switch.setChecked(true);
            month_switch.setChecked(false);
            closesyncswitch.setChecked(false);
        } else if (id == R.id.syncmonth) {
            YoushuUtil.onEventVersionNew(this, "set", "000219");
            instant_switch.setChecked(false);
            date_switch.setChecked(false);
            week_switch.setChecked(false);
            month_switch.setChecked(true);
            closesyncswitch.setChecked(false);
        } else if (id == R.id.syncclose) {
            YoushuUtil.onEventVersionNew(this, "set", "000220");
            instant_switch.setChecked(false);
            date_switch.setChecked(false);
            week_switch.setChecked(false);
            month_switch.setChecked(false);
            // Choosing "close" also clears the Wi-Fi box and makes it unclickable.
            closesyncswitch.setChecked(true);
            wifienableswitch.setChecked(false);
            wifienableswitch.setClickable(false);

        } else if (id == R.id.synwifi) {
            YoushuUtil.onEventVersionNew(this, "set", "000221");
            // The Wi-Fi row does nothing while "close" is checked. Turning Wi-Fi-only off goes
            // through a confirmation dialog, while turning it on takes effect at once.
            if (!closesyncswitch.isChecked()) {
                if (wifienableswitch.isChecked()) {
                    showWifiOffDialog();
                } else {
                    wifienableswitch.setChecked(true);
                }
            }
        } else if (id == R.id.dialog_btn_negative) {

            YoushuUtil.onEventVersionNew(this, "set", "000223");
            // The negative button only closes the dialog; nothing is saved.
            dismissRateDialog();
        } else if (id == R.id.dialog_btn_positive) {
            YoushuUtil.onEventVersionNew(this, "set", "000222");
            // Taps less than 500 ms after the last accepted one are ignored. For example, with an
            // accepted tap at 1000 ms, a tap at 1300 ms is dropped and one at 1600 ms (600 ms
            // later) is accepted and becomes the new reference.
            long tempTime = System.currentTimeMillis();
            if ((tempTime - lastClickTime) >= 500) {
                lastClickTime = tempTime;
                // Without a network nothing is saved: the dialog closes after a toast.
                if (!ApplicationUtils.isNetworkAvailable(ctx)) {
                    BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", 1000).show();
                    dismissRateDialog();
                    return;
                }

                // Both branches start an AutoSyncModeTask, which saves the check-box choices and
                // applies the schedule.
                if (wifienableswitch.isChecked() || closesyncswitch.isChecked()
                        || !ApplicationUtils.isMobileNetwork(SyncActivity.this)) {
                    new AutoSyncModeTask().execute();
                } else {
                    new AutoSyncModeTask().execute();
                }

            }
        } else if (id == R.id.iab_back) {
            YoushuUtil.onEventVersionNew(this, "set", "000239");

            // When the screen was opened with the is_form_ContactInfoListActivity extra set, one
            // more event code is recorded before the screen closes.
            Boolean isfromcontactinfolistactivity = getIntent().getBooleanExtra("is_form_ContactInfoListActivity",
                    false);
            if (isfromcontactinfolistactivity) {
                YoushuUtil.onEventVersionNew(this, "set", "000263");
            }
            finish();
        }
    }

    /**
     * 关闭wifi同步时 弹窗提示
     */
    private void showWifiOffDialog() {
        // The Wi-Fi box is unchecked only when the close button is pressed. Cancel leaves it
        // checked.
        HintsDialog dialog = new HintsDialog(SyncActivity.this, "", getString(R.string.synccontactShutdownWifiTip), false);
        dialog.settextviewleft();
        dialog.setButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String text) {
                wifienableswitch.setChecked(false);
            }
        }, R.string.btn_close, R.string.cancle);
        dialog.show();
    }

    private void dismissRateDialog() {
        // The dialog is null until showSyncRateDialog has run once.
        if (syncRateChoiceDialog != null) {
            syncRateChoiceDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        // Redraws the status texts on each resume. The auto-sync text is cleared first, so a
        // missing date leaves it blank. With auto backup off (status 3), it shows an in-progress
        // label for the running mode or the last backup and restore dates. setContactSyncListener
        // is called again on every resume.
        super.onResume();
        int type = getCurrentSyncStatus();
        autosyncstatus.setText("");
        if (type != 3) {
            String syncTime = ApplicationUtils.getLastAutoSyncDate(ctx);
            if (syncTime != null) {
                autosyncstatus.setText(syncTime);
            }
        } else {
            if (SyncManager.getInstance().isRunning()) {
                int mode = SyncSP.getSyncMode(ctx);
                if (mode == 0) {
                    hmsyncstatus.setText("备份中");
                } else if (mode == 1) {
                    recoverystatus.setText("恢复中");
                }
            } else {
                // set the last backup contact time
                String backupTime = ApplicationUtils.getLastBackupDate(ctx);
                if (backupTime != null) {
                    hmsyncstatus.setText(backupTime);
                }
                String recoveryTime = ApplicationUtils.getLastRecoveryDate(ctx);
                if (recoveryTime != null) {
                    recoverystatus.setText(recoveryTime);
                }
            }
        }
        if (firsttag) {
            ChinasoftInterface.getInstance().onPerformanceLog(TAG, 1);
            firsttag = false;
        }
        SyncManager.getInstance().setContactSyncListener();
    }

    /**
     * 获取当前同步状态
     *
     * @return
     */
    public int getCurrentSyncStatus() {
        // The stored auto-sync status as AutoSyncModeTask writes it: 0 instant, 1 daily, 2 weekly,
        // 4 monthly, 3 closed.
        int status = SyncSP.getContactSyncStatus(this);
        return status;
    }


    /**
     * 判定联系人本地，云端是否为空 由此选中上传云端或备份到本地操作。
     *
     * @param mode
     */
    public void chooseUploadAndDownloadAction(int mode) {
        // Both modes are refused while a sync runs. Mode 0 is blocked only when localCount is
        // exactly 0 and mode 1 only when netCount is exactly 0, so a count of -1 (not read yet)
        // still opens the dialog. Any other mode does nothing.
        if (SyncManager.getInstance().isRunning()) {
            BaseToast.makeText(ctx, "正在备份/恢复中，请稍后再试", 1000).show();
            return;
        }
        // mode为0时上传至云端，为1时恢复到本地
        if (mode == 0) {
            if (localCount == 0) {
                BaseToast.makeText(ctx, "本地联系人为空", 1000).show();
            } else {
                showSyncDialog(true);
            }

        } else if (mode == 1) {
            if (netCount == 0) {
                BaseToast.makeText(ctx, "请先备份联系人", 1000).show();
            } else {
                showSyncDialog(false);
            }
        }
    }

    private void showSyncDialog(final boolean syncupload) {
        // Opens a two-option dialog. The first option leads to the append action (23 upload, 24
        // download) and stores upload or download status 0. The second leads to the full action (4
        // or 5) and stores status 1. Each option opens a confirmation with the title and its own
        // content text, and confirming checks the network before starting.
        String contentup = "";
        String contentdown = "";
        String title = "";
        String buttonup = "";
        String buttondown = "";
        if (syncupload) {
            this.getResources().getStringArray(R.array.synccontactuploaditem);
            title = getString(R.string.backupcontact);
            contentup = getString(R.string.syncuploadcontact);
            contentdown = getString(R.string.syncbackupscontact);
            buttonup = getString(R.string.synccontactuploaditemup);
            buttondown = getString(R.string.synccontactuploaditemdown);
        } else {
            title = getString(R.string.recoverycontact);
            this.getResources().getStringArray(R.array.synccontactdownloaditem);
            contentup = getString(R.string.syncdownloadcontact);
            contentdown = getString(R.string.syncrecoverycontact);
            buttonup = getString(R.string.synccontactdownloaditemup);
            buttondown = getString(R.string.synccontactdownloaditemdown);
        }
        // Any open two-option dialog is closed before the field is reassigned, so the earlier
        // instance is not left on screen.
        if (hinttwodialog != null && hinttwodialog.isShowing()) {
            hinttwodialog.dismiss();
        }
        // Final copies are needed so the anonymous listeners below can read the title and the two
        // content texts.
        final String content1 = title;
        final String content2 = contentup;
        final String content3 = contentdown;

        hinttwodialog = new SyncHintsTwoDialog(ctx, buttonup, buttondown, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (syncupload) {
                    YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000226");
                } else {
                    YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000233");
                }
                hinttwodialog.dismiss();

                HintsDialog dialog = new HintsDialog(ctx, content1, content2);
                dialog.settextviewleft();
                dialog.setButton(new BaseDialog.ButtonListener() {

                    @Override
                    public void OnPositiveButtonClickListener(String text) {
                        if (syncupload) {
                            YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000227");
                        } else {
                            YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000234");
                        }
                        // The network is checked here before any state is saved, and onSyncAction
                        // checks it again before starting its thread.
                        if (ApplicationUtils.isNetworkAvailable(ctx)) {
                            progressBar.setVisibility(View.VISIBLE);
                            // The manual flag and the mode are saved before the action starts, so
                            // updateView, showRetryDialog and initView know which texts to drive.
                            SyncSP.saveCurrentSyncIsManual(ctx, true);
                            if (syncupload) {
                                hmsyncstatus.setText("备份中");
                                SyncSP.SaveSyncMode(ctx, 0);
                                onSyncAction(23);
                                // Status 0 records that the append option was chosen, and
                                // showRetryDialog reads it to repeat action 23.
                                SyncSP.saveContactSyncUploadStatus(ctx, 0);
                            } else {
                                // The restore path asks for the write-contacts permission again.
                                // doBackup runs on either grant callback, sets the restore label,
                                // saves mode 1, starts action 24 and stores download status 0.
                                checkPermissionStatus(new String[]{Manifest.permission.WRITE_CONTACTS},
                                        new String[]{getString(R.string.permission_add_update_contacts)},
                                        new int[]{1026}, new PermissionCallback2() {
                                            @Override
                                            public void onPermissionGranted() {
                                                doBackup();
                                            }

                                            @Override
                                            public void onPermissionGrantedByUser() {
                                                doBackup();
                                            }

                                            private void doBackup() {
                                                recoverystatus.setText("恢复中");
                                                SyncSP.SaveSyncMode(ctx, 1);
                                                onSyncAction(24);
                                                SyncSP.saveContactSyncDownloadStatus(ctx, 0);
                                            }
                                        });
                            }
                        } else {
                            BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, syncupload ? R.string.btn_backup : R.string.btn_recovery, R.string.cancel);
                // The negative button of the confirmation only records an event code and starts
                // nothing.
                dialog.setNegtiveButton(new BaseDialog.ButtonListener() {

                    @Override
                    public void OnPositiveButtonClickListener(String text) {
                        if (syncupload) {
                            YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000228");
                        } else {
                            YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000235");
                        }
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
                dialog.show();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (syncupload) {
                    YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000229");
                } else {
                    YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000236");
                }
                hinttwodialog.dismiss();
                HintsDialog dialog = new HintsDialog(ctx, content1, content3);
                dialog.settextviewleft();
                dialog.setButton(new BaseDialog.ButtonListener() {

                    @Override
                    public void OnPositiveButtonClickListener(String text) {
                        if (syncupload) {
                            YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000230");
                        } else {
                            YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000237");
                        }
                        if (ApplicationUtils.isNetworkAvailable(ctx)) {
                            progressBar.setVisibility(View.VISIBLE);
                            SyncSP.saveCurrentSyncIsManual(ctx, true);
                            if (syncupload) {
                                hmsyncstatus.setText("备份中");
                                SyncSP.SaveSyncMode(ctx, 0);
                                // The second option runs the full upload (action 4) and stores
                                // status 1, which makes a retry repeat action 4.
                                onSyncAction(4);
                                SyncSP.saveContactSyncUploadStatus(ctx, 1);
                            } else {
                                recoverystatus.setText("恢复中");
                                SyncSP.SaveSyncMode(ctx, 1);
                                onSyncAction(5);
                                SyncSP.saveContactSyncDownloadStatus(ctx, 1);
                            }
                        } else {
                            BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, syncupload ? R.string.btn_backup : R.string.btn_recovery, R.string.cancel);
                dialog.setNegtiveButton(new BaseDialog.ButtonListener() {

                    @Override
                    public void OnPositiveButtonClickListener(String text) {
                        if (syncupload) {
                            YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000231");
                        } else {
                            YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000238");
                        }
                    }
                });
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
                dialog.show();
            }
        });
        hinttwodialog.setCancelable(true);
        hinttwodialog.setCanceledOnTouchOutside(true);
        hinttwodialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);

        hinttwodialog.show();
    }

    /**
     * @param type 4/5 上传/下载，23/24 追加上传/追加下载
     */
    private void onSyncAction(final int type) {
        // The SyncManager task is started on a new thread, so the main thread is not held while it
        // starts. Codes 4 and 5 are full upload and download, and 23 and 24 are the append
        // variants. Any other code starts a thread that does nothing. With no network, both status
        // texts are cleared and the panel is hidden and reset before the toast.
        if (ApplicationUtils.isNetworkAvailable(ctx)) {
            new Thread() {

                @Override
                public void run() {
                    switch (type) {

                        case 4:
                            SyncManager.getInstance().startSyncTask(ctx, ContactSyncManager.SyncAction.CONTACT_UPLOAD);
                            break;
                        case 5:
                            SyncManager.getInstance().startSyncTask(ctx, ContactSyncManager.SyncAction.CONTACT_DOWNLOAD);
                            break;
                        case 23:
                            SyncManager.getInstance().startSyncTask(ctx, ContactSyncManager.SyncAction.CONTACT_UPLOAD_APPEND);
                            break;
                        case 24:
                            SyncManager.getInstance().startSyncTask(ctx, ContactSyncManager.SyncAction.CONTACT_DOWNLOAD_APPEND);
                            break;
                        default:
                            break;

                    }
                }

            }.start();
        } else {
            // if net error occurs, the view status resets
            hmsyncstatus.setText("");
            recoverystatus.setText("");
            progressBar.setVisibility(View.GONE);
            syncProgressBar.setProgress(0);
            BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param mode 存储当前进行的结果
     */
    private void saveCurrentSyncStatus(int mode) {
        // Writes the value that getCurrentSyncStatus, onResume, initView and rateswitch read back.
        SyncSP.saveContactSyncStatus(this, mode);
    }

    private void showSyncRateDialog() {
        // A new dialog is built each time, so its boxes start from the stored status and not from
        // unsaved taps on an earlier dialog.
        if (syncRateChoiceDialog != null && syncRateChoiceDialog.isShowing()) {
            syncRateChoiceDialog.dismiss();
        }
        syncRateChoiceDialog = new SyncRateChoiceDialog(this);
        syncRateChoiceDialog.setCancelable(true);
        syncRateChoiceDialog.setCanceledOnTouchOutside(true);
        syncRateChoiceDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);

        syncRateChoiceDialog.show();
    }

    /**
     * @param syncText 刷新自动同时的同步时间
     */
    public static void refreshautosync(String syncText) {
        // Writes to the static auto-sync TextView set by the last initView. A null text is
        // ignored. Like any view update, it must run on the main thread.
        if (syncText != null) {
            autosyncstatus.setText(syncText);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @description自动同步频率选择 提示框类
     */

    private class SyncRateChoiceDialog extends BaseDialog {

        /**
         * An inner, non-static class: its views are stored in the activity's fields, and every row
         * and button reports to the activity's onClick.
         */
        public SyncRateChoiceDialog(Context context) {
            super(context);
            initDialogView();
        }

        private void initDialogView() {
            setContentView(R.layout.asp_auto_sync_dialog);
            instant_switch = (CheckBox) findViewById(R.id.instantswitch);
            date_switch = (CheckBox) findViewById(R.id.dateswitch);
            week_switch = (CheckBox) findViewById(R.id.weekswitch);
            month_switch = (CheckBox) findViewById(R.id.monthswitch);
            closesyncswitch = (CheckBox) findViewById(R.id.closeswitch);
            instantLayout = (RelativeLayout) findViewById(R.id.syncinstant);
            dateLayout = (RelativeLayout) findViewById(R.id.syncdate);
            weekLayout = (RelativeLayout) findViewById(R.id.syncweek);
            monthLayout = (RelativeLayout) findViewById(R.id.syncmonth);
            closesyncLayout = (RelativeLayout) findViewById(R.id.syncclose);
            Button btnPositive = (Button) findViewById(R.id.dialog_btn_positive);
            Button btnNegative = (Button) findViewById(R.id.dialog_btn_negative);
            wifienableswitch = (CheckBox) findViewById(R.id.wifi_enable_switch);
            syncwifiLayout = (RelativeLayout) findViewById(R.id.synwifi);
            // The boxes are set from the stored status before the listeners are attached. The
            // Wi-Fi box is then set from SyncManager.getWifiEnable, so that value replaces the
            // uncheck that rateswitch applies for status 3.
            rateswitch(getCurrentSyncStatus());
            instantLayout.setOnClickListener(SyncActivity.this);
            dateLayout.setOnClickListener(SyncActivity.this);
            weekLayout.setOnClickListener(SyncActivity.this);
            monthLayout.setOnClickListener(SyncActivity.this);
            closesyncLayout.setOnClickListener(SyncActivity.this);
            syncwifiLayout.setOnClickListener(SyncActivity.this);
            btnPositive.setOnClickListener(SyncActivity.this);
            btnNegative.setOnClickListener(SyncActivity.this);
            if (SyncManager.getInstance().getWifiEnable()) {
                wifienableswitch.setChecked(true);
            } else {
                wifienableswitch.setChecked(false);
            }


        }

        /**
         * Maps a stored status to a single checked box. For example, 4 checks monthly. Status 3
         * and any unknown value both check "close" and clear the Wi-Fi box.
         */
        private void rateswitch(int type) {
            switch (type) {
                case 0:
                    instant_switch.setChecked(true);
                    date_switch.setChecked(false);
                    week_switch.setChecked(false);
                    month_switch.setChecked(false);
                    closesyncswitch.setChecked(false);
                    break;
                case 1:
                    instant_switch.setChecked(false);
                    date_switch.setChecked(true);
                    week_switch.setChecked(false);
                    month_switch.setChecked(false);
                    closesyncswitch.setChecked(false);
                    break;
                case 2:
                    instant_switch.setChecked(false);
                    date_switch.setChecked(false);
                    week_switch.setChecked(true);
                    month_switch.setChecked(false);
                    closesyncswitch.setChecked(false);
                    break;
                case 4:
                    instant_switch.setChecked(false);
                    date_switch.setChecked(false);
                    week_switch.setChecked(false);
                    month_switch.setChecked(true);
                    closesyncswitch.setChecked(false);
                    break;
                case 3:
                    instant_switch.setChecked(false);
                    date_switch.setChecked(false);
                    week_switch.setChecked(false);
                    month_switch.setChecked(false);
                    closesyncswitch.setChecked(true);
                    wifienableswitch.setChecked(false);
                    break;
                default:
                    instant_switch.setChecked(false);
                    date_switch.setChecked(false);
                    week_switch.setChecked(false);
                    month_switch.setChecked(false);
                    closesyncswitch.setChecked(true);
                    wifienableswitch.setChecked(false);
                    break;
            }


        }
    }

    private class AutoSyncModeTask extends AsyncTaskEx {

        @Override
        protected Object doInBackground() {

            // The first checked box wins, in the order instant, daily, weekly, monthly, close. If
            // none is checked, no status is saved and the earlier one stays.
            if (instant_switch.isChecked()) {
                saveCurrentSyncStatus(0);
            } else if (date_switch.isChecked()) {
                saveCurrentSyncStatus(1);
            } else if (week_switch.isChecked()) {
                saveCurrentSyncStatus(2);
            } else if (month_switch.isChecked()) {
                saveCurrentSyncStatus(4);
            } else if (closesyncswitch.isChecked()) {
                saveCurrentSyncStatus(3);
            }

            // The Wi-Fi choice is stored twice: as 1 or 0 in SyncSP and as a boolean in
            // SyncManager.
            if (wifienableswitch.isChecked()) {// 自动备份wifi开关
                SyncSP.SaveWiFiAutoBackUpStatus(ctx, 1);
            } else {
                SyncSP.SaveWiFiAutoBackUpStatus(ctx, 0);
            }
            Log.e("wifi checkbox", "isChecked:" + wifienableswitch.isChecked());
            SyncManager.getInstance().setWifiEnable(wifienableswitch.isChecked());
            // The status is read back from storage instead of from the boxes, so with nothing
            // checked the earlier status is applied again by setSyncInterval.
            int type = getCurrentSyncStatus();
            setSyncInterval(type);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Log.e("AutoSyncModeTask", "onPostExecute getCurrentSyncStatus():" + getCurrentSyncStatus());

            // Status 3 unchecks the display switch and clears the last auto-sync date. Any other
            // status checks it.
            if (getCurrentSyncStatus() == 3) {// 关闭自动备份

                chb_sync_switch.setChecked(false);
                autosyncstatus.setText("");

            } else {//开启备份
                chb_sync_switch.setChecked(true);
            }
            dismissRateDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentSyncStatus() == 3) {// 关闭自动备份
                        YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000224");
                        BaseToast.makeText(ctx, "已关闭自动备份", 1000).show();
                    } else {
                        YoushuUtil.onEventVersionNew(SyncActivity.this, "set", "000216");
                        BaseToast.makeText(ctx, "已开启自动备份", 1000).show();
                    }

                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Receives the login reply as JSON. From the "result" object it takes session, user_id and
     * expire_time, where expire_time is in seconds. The session and user id go into the "loginSP"
     * preferences with commit. The expiry is now plus expire_time converted to minutes, formatted
     * with loginformat. Then the stored auto-sync schedule is applied, the IMSI is checked, login
     * is marked done, and expiretime and both counts are reloaded. A missing "result" object or
     * any exception shows a network-error toast and finishes.
     */
    public class MyAsyncTaskImpl extends AbAsyncTask {

        @Override
        public void onPreAsyncTask(String bizName) {
            LogUtils.e("rcs", "action:" + bizName);
        }

        @Override
        public void onAsyncTaskResult(String bizName, String result) {
            LogUtils.d("MyAsyncTaskImpl", "onAsyncTaskResult");
            try {
                String session = "";
                String userId = "";
                JSONObject object = new JSONObject(result);
                object = object.optJSONObject("result");
                if (object != null) {
                    session = object.optString("session");
                    userId = object.optString("user_id");
                    // The seconds are divided by 60 and truncated. For example, "7200" gives 120
                    // minutes and "90" gives 1. A missing field gives "" from optString, so
                    // Long.valueOf throws and the catch below ends the screen.
                    int expireMinutes = (int) (Long.valueOf(object.optString("expire_time")) / 60);
                    // 计算token超时时间
                    Date date = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.add(Calendar.MINUTE, expireMinutes);
                    date = calendar.getTime();

                    String expireStr = loginformat.format(date);
                    SharedPreferences loginSP = getSharedPreferences("loginSP", Context.MODE_PRIVATE);
                    loginSP.edit().putString("session", session).putString("userid", userId).commit();
                    ApplicationUtils.SaveTokenExpireTime(ctx, expireStr);
                    LogUtils.e("rcs", "user_id:" + userId);
                    SyncManager.getInstance().setUT(updateView);

                    // On the first login, auto sync and interval sync are turned off, IntervalSP
                    // is set to -1 and the first-login flag is cleared. Later logins apply the
                    // stored status again when getSyncInterval is true or the status is not 3.
                    if (ApplicationUtils.getisLoginfrist(ctx)) {
                        SyncManager.getInstance().setEnableAutoSync(false);
                        SyncManager.getInstance().cancelIntervalSync();
                        IntervalSP.saveSyncMode(SyncActivity.this, -1);
                        ApplicationUtils.SaveisLoginfrist(ctx, false);
                    } else {
                        if (ApplicationUtils.getSyncInterval(ctx)
                                || SyncSP.getContactSyncStatus(ctx) != 3) {
                            int mode = SyncSP.getContactSyncStatus(ctx);
                            SyncActivity.this.setSyncInterval(mode);
                            LogUtils.d("RCSLoginActivity", "iswifi" + ContactSyncManager.getOnlySyncEnableViaWifi(ctx)
                                    + ";syncmode=" + mode);
                        }
                    }


                    // 判断IMSI卡是否变化
                    String currentIMSI = ApplicationUtils.getCurrentIMSI(ctx);
                    String lastIMSI = ApplicationUtils.getIMSI(ctx);

                    // An empty current IMSI leaves the stored one unchanged. The second test is
                    // reached only when lastIMSI is non-empty, so equals is not called on null.
                    if (!TextUtils.isEmpty(currentIMSI) && TextUtils.isEmpty(lastIMSI)) {
                        ApplicationUtils.SaveIMSI(ctx, currentIMSI);
                    } else if (!TextUtils.isEmpty(currentIMSI) && !lastIMSI.equals(currentIMSI)) {
                        ApplicationUtils.SaveIMSI(ctx, currentIMSI);
                    }
                    ApplicationUtils.SaveLogin(ctx, true);//登录成功，设置登录状态为true
                    LogUtils.d("bug12106", "syncActivity save login status:" + true);

                    // Reloading the expiry lets the login checks in onClick pass from now on.
                    expiretime = ApplicationUtils.getTokenExpireTime(ctx);
                    netCount = SyncManager.getInstance().getContactCounts();
                    // Both counts are read again on this callback's thread, ready for the next
                    // backup or restore choice.
                    localCount = SyncManager.getInstance().getLocalContactCOunts();
                    Log.i("onAsyncTaskResult", "expiretime:" + expiretime + "; remote contact count:" + netCount
                            + "; local contact count:" + localCount);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseToast.makeText(ctx, R.string.asp_network_error, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseToast.makeText(ctx, R.string.asp_network_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Plays the scroll view's fade animation when the screen pauses. Any exception, including
        // a missing view, is ignored.
        try {
            AspScrollFade scrollFade = (AspScrollFade) findViewById(R.id.scrollview);
            scrollFade.animation();
        } catch (Exception e) {
        }
    }

    public static Intent createIntent(Context context) {
        // Builds the intent that opens this screen, tagged with the left-right animation type.
        Intent i = new Intent(context, SyncActivity.class);
        i.putExtra(ACTIVITY_ANIMATION_TYPE_TAG, ACTIVITY_ANIMATION_LEFT_RIGHT);
        return i;
    }

}
