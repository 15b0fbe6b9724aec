/*
 * Settings screen for conversation notifications, message backup, login and diagnostics. initView
 * binds every row to this activity as one click handler, and the switches mirror a shared
 * preferences store that onResume reads again each time. Toggle rows flip a stored boolean and
 * copy it to the checkbox. The backup cycle uses a pending value written by the cycle dialog's
 * rows and committed only by that dialog's OK button. The login row either relogs with a spinner
 * or opens the SMS login screen, and login results arrive in onReceiverNotify through the listener
 * registered in initView and removed in onDestroy. A long press on the version row requests a log
 * upload, and five quick taps on the title bar reveal a performance test entry.
 */
package com.welravio.rcs.ui.activity.message;

import com.ixvono.business.service.UploadLogService;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.performance.test.RcsPerformanceTestActivity;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.cmic.module_main.ui.activity.SmsLoginActivity;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.RcsSharedPreferences;
import com.welravio.rcs.util.RcsSpfManager;
import com.welravio.rcs.util.RcsSpfManager.EnumConversation;

@SuppressLint("ShowToast")
public class SettingActivity extends BaseActivity implements OnClickListener, OnLongClickListener {
    private static final String TAG = "SettingActivity";
    private Context mContext;
    /**
     * Single toast reused through setText for the login-required messages in onClick, so a new
     * text replaces the one on screen rather than queueing another toast.
     */
    private Toast mToast;

    // 通知
    private CheckBox mCbNotification;

    // 消息通知-群组事件推送
    private CheckBox mCbNotificationClassMsg;

    // 备份功能-自动备份
    private CheckBox mCbBackupAuto;

    // 备份功能-wifi网络
    private CheckBox mCbBackupWifi;

    // 选择备份周期对应的多选框
    private CheckBox mCbDay;
    /**
     * Checkboxes and rows of the cycle picker are assigned only when chooseCycleDialog builds that
     * dialog. The rl_day, rl_week and rl_month branches of onClick rely on that having happened
     * first.
     */
    private CheckBox mCbWeek;
    private CheckBox mCbMonth;
    private RelativeLayout mDay;
    private RelativeLayout mWeek;
    private RelativeLayout mMonth;
    /**
     * Shows the check-version label followed by the numeric package version code.
     */
    private TextView checkAndVersionCode;

    /**
     * Stored values of the backup_cycle and backup_cycle_choose_state preferences.
     * initSwitchState, initBackupCycle and the picker's OK button compare only against these
     * three, so any other stored int leaves the text and boxes unchanged.
     */
    public static final int DAY_CYCLE = 0;
    public static final int WEEK_CYCLE = 1;
    public static final int MONTH_CYCLE = 2;

    /**
     * Spinner shown while a relogin runs; each showProgressDialog call replaces it, and
     * dismisProgressDialog sets it back to null.
     */
    private ProgressDialog mLoginProgressDialog;
    /**
     * login
     */
    private RelativeLayout mRlLogin;
    private TextView mTvLogin;
    /**
     * Conversation settings store from RcsSpfManager, keyed by EnumConversation; every switch in
     * this screen reads from it and writes to it, and the checkboxes only reflect its values.
     */
    private RcsSharedPreferences<EnumConversation> mSharedPreferences;
    private ActionBar mActionBar;

    // 性能测试
    private RelativeLayout mPerformance;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The action bar is hidden before initView runs; the layout's own title bar, with
        // return_im and the tap counter, is used as the header instead.
        mActionBar = getActionBar();
        mActionBar.hide();
    }

    /**
     * Sets the title and home-as-up options on the action bar. The bar is hidden in initData, so
     * these settings only show if the bar is displayed again.
     */
    private void intActionBar(){
        mActionBar.setTitle(getResources().getString(R.string.conversation_set));
        mActionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.conversation_setting;
    }

    @Override
    public void initView() {
        // The application context backs the preferences lookup and the reused toast; dialogs and
        // the other Toasts are created on the activity itself.
        mContext = getApplicationContext();
        mSharedPreferences = RcsSpfManager.getInstance(mContext).mConversationSpf;
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);

        // 返回键
        returnIm = (ImageView) findViewById(R.id.return_im);

        // 备份功能相关
        mBackupView = findViewById(R.id.view_backup);
        mBottomView = findViewById(R.id.view_bottom);
        mRlCheckNew = (RelativeLayout) findViewById(R.id.rl_new);
        mRlNotification = (RelativeLayout) findViewById(R.id.rl_notice);
        mRlNotificationClassMsg = (RelativeLayout) findViewById(R.id.rl_notice_class_msg);
        mRlBackupAuto = (RelativeLayout) findViewById(R.id.rl_backup);
        mRlBackupCycle = (RelativeLayout) findViewById(R.id.rl_cycle);
        mRlBackupWifi = (RelativeLayout) findViewById(R.id.rl_wifi);
        mRlBackupManual = (RelativeLayout) findViewById(R.id.rl_backup_manual);
        mRlRestore = (RelativeLayout) findViewById(R.id.rl_restore);
        mRlLogin = (RelativeLayout) findViewById(R.id.rl_login);
        titleRelativeLayout = (RelativeLayout) findViewById(R.id.message_setting_title_bar_layout);

        // 性能测试
        mPerformance = (RelativeLayout) findViewById(R.id.performance_test);

        // 性能测试开关
        if (RcsApplication.debugMode) {
            // The performance entry is visible only while the application-wide debug flag is set;
            // the title-bar tap sequence in onClick can turn it on later.
            mPerformance.setVisibility(View.VISIBLE);
        } else {
            mPerformance.setVisibility(View.GONE);
        }

        // 设置界面文本框相关
        mTvVersion = (TextView) findViewById(R.id.tv_version);
        mTvCycle = (TextView) findViewById(R.id.tv_backup_cycle);
        mTvBackupTimeAuto = (TextView) findViewById(R.id.tv_backup_time);
        mTvBackupTimeManual = (TextView) findViewById(R.id.tv_backup_manual_time);
        mTvRestoreTime = (TextView) findViewById(R.id.tv_restore_time);
        mTvBackupProgress = (TextView) findViewById(R.id.tv_progress);
        mTvLogin = (TextView) findViewById(R.id.tv_login_in_settings);

        // 相关开关组件
        // 通知开关
        mCbNotification = (CheckBox) findViewById(R.id.cb_notice_switch);
        
        // 群组事件推送
        mCbNotificationClassMsg = (CheckBox) findViewById(R.id.cb_notice_switch_class_msg);
        
        // 自动备份开关
        mCbBackupAuto = (CheckBox) findViewById(R.id.cb_backup_switch);
        
        // wifi网络下启用备份开关
        mCbBackupWifi = (CheckBox) findViewById(R.id.cb_wifi_switch);

        // 进度条
        mProgresBar = (ProgressBar) findViewById(R.id.progress);
        checkAndVersionCode = (TextView) findViewById(R.id.tv_check_new);
        // The version code is 0 if the package lookup fails; it is appended after five spaces to
        // the check-version label.
        int versionCode = getVersionCode();
        checkAndVersionCode.setText(getResources().getString(R.string.conversation_setting_check_version)
                + "     " + versionCode);

        // 设置相关监听
        mRlNotification.setOnClickListener(this);
        // Every row routes to the single onClick below, which tells rows apart by view id; the
        // cycle picker's rows are attached to the same handler later.
        mRlNotificationClassMsg.setOnClickListener(this);
        mRlBackupAuto.setOnClickListener(this);
        mRlBackupCycle.setOnClickListener(this);
        mRlBackupWifi.setOnClickListener(this);
        mRlBackupManual.setOnClickListener(this);
        mRlRestore.setOnClickListener(this);
        mRlCheckNew.setOnClickListener(this);
        mRlLogin.setOnClickListener(this);
        returnIm.setOnClickListener(this);
        mPerformance.setOnClickListener(this);
        titleRelativeLayout.setOnClickListener(this);

        // 注册登录监听
        ObserverRegistry.getInstance().addListener(LogicEventCodes.LOGIN, this);

        // The version name comes from getVersion and may be null if the package lookup failed.
        mTvVersion.setText(getResources().getString(R.string.conversation_set_version, getVersion()));

        // Sets the login label once at start; onResume and each LOGIN notification refresh it
        // again.
        updateLoginText();
        // 当前版本号长按事件（此事件用于上传日志信息）
        mRlCheckNew.setOnLongClickListener(this);
    }

    /**
     * Chooses the label with logging-in checked before logged-in, falling back to the plain login
     * label. The views change only when the label differs from what is shown. While the user is
     * logged in or logging in, the row is disabled so no second login can start from it; otherwise
     * it is enabled with the button background.
     */
    private void updateLoginText() {
        if (mTvLogin != null && mRlLogin != null) {
            int resStr = R.string.login;
            if (UILoginLogic.isLoging()) {
                resStr = R.string.logining;
            }else if (UILoginLogic.isLogined()) {
                resStr = R.string.logined;
            }
            String loginText = getString(resStr);
            if (!mTvLogin.getText().toString().equals(loginText)) {
                mTvLogin.setText(resStr);
                if (UILoginLogic.isLoginedOrLoging()) {
                    mRlLogin.setBackgroundResource(R.drawable.list_item_selector);
                    mRlLogin.setEnabled(false);
                }else {
                    mRlLogin.setEnabled(true);
                    mRlLogin.setBackgroundResource(R.drawable.comm_btn_dialog_selector_ok);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the login label and reads every switch from preferences again each time the
        // screen returns, so values changed elsewhere appear here.
        updateLoginText();
        super.onResume();
        initSwitchState();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After the back handling, home still falls through to super.
            AndroidUtil.onTitleBackPressed(this);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Copies the four boolean switches and the committed backup cycle onto the UI. It reads
     * backup_cycle rather than the pending choose state, so a choice the picker never committed
     * does not show here.
     */
    private void initSwitchState() {
        // 开关按钮状态跟随SharedPreference保存值
        // 通知开关
        if (mSharedPreferences.getBoolean(EnumConversation.notification_switch)) {
            mCbNotification.setChecked(true);
        } else {
            mCbNotification.setChecked(false);
        }
        // 群消息推送开关
        if (mSharedPreferences.getBoolean(EnumConversation.notification_class_mag_switch)) {
            mCbNotificationClassMsg.setChecked(true);
        } else {
            mCbNotificationClassMsg.setChecked(false);
        }
        // 自动备份开关
        if (mSharedPreferences.getBoolean(EnumConversation.auto_backup_switch)) {
            mCbBackupAuto.setChecked(true);
        } else {
            mCbBackupAuto.setChecked(false);
        }
        // WIFI网络开关
        if (mSharedPreferences.getBoolean(EnumConversation.wifi_backup_switch)) {
            mCbBackupWifi.setChecked(true);
        } else {
            mCbBackupWifi.setChecked(false);
        }

        // 备份周期指示器
        if (mSharedPreferences.getInt(EnumConversation.backup_cycle) == DAY_CYCLE) {
            // Example: a stored backup_cycle of 1 matches WEEK_CYCLE and shows the week label; a
            // value outside 0 to 2 leaves mTvCycle as it was.
            mTvCycle.setText(getString(R.string.conversation_day));
        } else if (mSharedPreferences.getInt(EnumConversation.backup_cycle) == WEEK_CYCLE) {
            mTvCycle.setText(getString(R.string.conversation_week));
        } else if (mSharedPreferences.getInt(EnumConversation.backup_cycle) == MONTH_CYCLE) {
            mTvCycle.setText(getString(R.string.conversation_month));
        }
    }

    /**
     * The login observer is registered in initView rather than here.
     */
    @Override
    public void registerObserver() {

    }
    
    /**
     * Each branch is an independent if on the view id rather than an else-if chain; only one can
     * match because the ids differ. Toggle rows share one pattern: read the stored boolean, store
     * its opposite, then set the checkbox to the new value so the preference and the UI stay
     * equal.
     */
    @Override
    public void onClick(View view) {
        // 通知
        if (view.getId() == R.id.rl_notice) {
            if (mSharedPreferences.getBoolean(EnumConversation.notification_switch)) {
                mSharedPreferences.putBoolean(EnumConversation.notification_switch, false);
                mCbNotification.setChecked(false);
            } else {
                mSharedPreferences.putBoolean(EnumConversation.notification_switch, true);
                mCbNotification.setChecked(true);
            }
        }
        // 群聊推送
        if (view.getId() == R.id.rl_notice_class_msg) {
            // The group-event push switch follows the same flip-and-mirror pattern with its own
            // key.
            if (mSharedPreferences.getBoolean(EnumConversation.notification_class_mag_switch)) {
                mSharedPreferences.putBoolean(EnumConversation.notification_class_mag_switch, false);
                mCbNotificationClassMsg.setChecked(false);
            } else {
                mSharedPreferences.putBoolean(EnumConversation.notification_class_mag_switch, true);
                mCbNotificationClassMsg.setChecked(true);
            }
        }
        // 自动备份开启
        if (view.getId() == R.id.rl_backup) {
            // Turning auto backup off also forces the Wi-Fi-only switch off and hides the backup
            // section. Turning it on shows the section again but leaves Wi-Fi off until it is
            // tapped.
            if (mSharedPreferences.getBoolean(EnumConversation.auto_backup_switch)) {
                mSharedPreferences.putBoolean(EnumConversation.auto_backup_switch, false);
                mSharedPreferences.putBoolean(EnumConversation.wifi_backup_switch, false);
                mCbBackupWifi.setChecked(false);
                mBackupView.setVisibility(View.GONE);
                mCbBackupAuto.setChecked(false);
            } else {
                mSharedPreferences.putBoolean(EnumConversation.auto_backup_switch, true);
                mBackupView.setVisibility(View.VISIBLE);
                mCbBackupAuto.setChecked(true);
            }
        }
        // 消息还原
        if (view.getId() == R.id.rl_restore) {
            // The restore dialog is offered only to a logged-in user; otherwise a toast says that
            // login is needed first.
            if (UILoginLogic.isLogined()) {
                createDialog(
                        "恢复消息",
                        "恢复消息会覆盖当前消息,是否恢复?",
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();

            } else {
                mToast.setText("请先登录才能使用消息恢复功能");
                mToast.show();
            }
        }
        // wifi网络下备份开关
        if (view.getId() == R.id.rl_wifi) {
            // The Wi-Fi switch can be toggled on its own even while auto backup is off; only
            // switching auto backup off writes it as a side effect.
            if (mSharedPreferences.getBoolean(EnumConversation.wifi_backup_switch)) {
                mSharedPreferences.putBoolean(EnumConversation.wifi_backup_switch, false);
                mCbBackupWifi.setChecked(false);
            } else {
                mSharedPreferences.putBoolean(EnumConversation.wifi_backup_switch, true);
                mCbBackupWifi.setChecked(true);
            }
        }
        // 手动备份
        if (view.getId() == R.id.rl_backup_manual) {
            // Manual backup uses the same login check as restore, with its own dialog text and
            // toast.
            if (UILoginLogic.isLogined()) {
                createDialog(
                        "手动备份消息",
                        "此操作将全部覆盖云端备份消息,是否备份?",
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();

            } else {
                mToast.setText("请先登录才能使用备份功能");
                mToast.show();
            }

        }
        // 备份周期
        if (view.getId() == R.id.rl_cycle) {
            // Opens the cycle picker, which also assigns the day, week and month fields used by
            // the three branches below.
            chooseCycleDialog();
        }
        // 备份周期——日选择
        if (view.getId() == R.id.rl_day) {
            // Picker rows write only the pending choose-state value and tick exactly one box;
            // backup_cycle stays untouched until the picker's OK button copies the pending value
            // over.
            mSharedPreferences.putInt(EnumConversation.backup_cycle_choose_state, DAY_CYCLE);
            mCbDay.setChecked(true);
            mCbWeek.setChecked(false);
            mCbMonth.setChecked(false);
        }
        // 周
        if (view.getId() == R.id.rl_week) {
            mSharedPreferences.putInt(EnumConversation.backup_cycle_choose_state, WEEK_CYCLE);
            mCbDay.setChecked(false);
            mCbWeek.setChecked(true);
            mCbMonth.setChecked(false);
        }
        // 月
        if (view.getId() == R.id.rl_month) {
            mSharedPreferences.putInt(EnumConversation.backup_cycle_choose_state, MONTH_CYCLE);
            mCbDay.setChecked(false);
            mCbWeek.setChecked(false);
            mCbMonth.setChecked(true);
        }

        if (view.getId() == R.id.rl_login) {
            // The label is refreshed before the check, so the row shows the current state. A tap
            // while logged in or logging in does nothing further.
            updateLoginText();
            if (!UILoginLogic.isLoginedOrLoging()) {
                if (!AndroidUtil.isNetworkConnected(this)) {
                    Toast.makeText(this, R.string.no_net, Toast.LENGTH_LONG).show();
                } else {
                    // Without a network only a toast appears. With a network, a session that
                    // canRelog accepts is retried in place behind a spinner, which
                    // onReceiverNotify later dismisses; otherwise the SMS login screen opens as a
                    // new task.
                    if (UILoginLogic.getInstence().canRelog()) {
                        UILoginLogic.getInstence().relogin();
                        showProgressDialog();
                    } else {
                        startActivity(new Intent().setClass(this, SmsLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }
        }
        if (view.getId() == R.id.return_im){
            finish();
        }
        
        // Reachable only while the performance row is visible.
        if (view.getId() == R.id.performance_test) {
            Intent intent = new Intent(this, RcsPerformanceTestActivity.class);
            startActivity(intent);
        }
       
        if (view.getId() == R.id.message_setting_title_bar_layout) {
            // Hidden unlock: the counter rises on every title tap. Tap 1 stores the start time,
            // taps 2 to 4 only count, and tap 5 measures the span. Example: tap 1 at 10000 ms and
            // tap 5 at 11800 ms gives 1800, which is within 2000 and unlocks. If tap 5 comes at
            // 12500 the span is 2500, which resets all three fields so the next tap starts over. A
            // span of 0 neither unlocks nor resets.
            serialClickCount++;
            if (serialClickCount == 1) {
                //点击第一次时，记录第一个点击时间
                startClickTime = System.currentTimeMillis();
                
            } else if (serialClickCount == 5) {
                //点击第5次时，记录第5个点击的时间
                stopClickTime = System.currentTimeMillis();
                
                //计算第1次点击和第5次点击的时间差
                long spanClickTime = stopClickTime - startClickTime;
                if (spanClickTime > 0) {
                    if (spanClickTime <= 2000) {
                      //设置性能测试为可见
                        mPerformance.setVisibility(View.VISIBLE);
                        // Unlocking sets the in-memory debug flag and synchronously commits
                        // PERFORMANCE_IS_OPEN as true to the multi-process performance preferences
                        // file.
                        RcsApplication.debugMode = true;
                        getSharedPreferences(PERFORMANCE_SP, MODE_MULTI_PROCESS).edit().putBoolean(PERFORMANCE_IS_OPEN, true).commit();
                    } else {
                        //时间差大于2000，重新初始化
                        startClickTime = 0;
                        stopClickTime = 0;
                        serialClickCount = 0;
                    }
                }
            }
        }
    }
    
    /**
     * Tap counter and timestamps for the title-bar unlock, kept only for this activity instance.
     * After a successful unlock the counter is not reset, so later taps go past 5 and match
     * neither branch.
     */
    private int serialClickCount;
    private long startClickTime;
    private long stopClickTime;
    
    /**
     * Preferences file and key written when the performance entry is unlocked.
     */
    public static final String PERFORMANCE_SP = "performance_sp";
    public static final String PERFORMANCE_IS_OPEN = "performance_is_open";

    /**
     * Only the check-new row handles long presses. With a network it starts UploadLogService with
     * upload_with_ps set. Without one it stores SP_KEY_NEED_UPLOAD_LOG as true in the
     * multi-process upload_log file. The start toast shows in both cases. Returning true consumes
     * the press so no click follows; other views return false.
     */
    @Override
    public boolean onLongClick(View v) {
        boolean isFilter = false;
        if (v.getId() == R.id.rl_new) {
            if (AndroidUtil.isNetworkConnected(this)) {
                Intent intent = new Intent();
                intent.setClass(this, UploadLogService.class);
                intent.putExtra("upload_with_ps", true);
                this.startService(intent);
            } else {
                getSharedPreferences(UPLOAD_SP_FILE, MODE_MULTI_PROCESS).edit().putBoolean(SP_KEY_NEED_UPLOAD_LOG, true).commit();
            }
            Toast.makeText(this, R.string.log_upload_start, Toast.LENGTH_LONG).show();
            isFilter = true;
        }
        return isFilter;
    }
    
    /**
     * Builds a new spinner on each call. The back key can cancel it, but a touch outside cannot;
     * the field keeps only the latest dialog.
     */
    private void showProgressDialog() {
        mLoginProgressDialog = new ProgressDialog(this);
        mLoginProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoginProgressDialog.setMessage("正在尝试登录...");
        mLoginProgressDialog.setCancelable(true);
        mLoginProgressDialog.setCanceledOnTouchOutside(false);
        mLoginProgressDialog.setIndeterminate(false);
        mLoginProgressDialog.show();
    }


    /**
     * Does nothing when no dialog is held, so the repeated calls from onReceiverNotify need no
     * check of their own.
     */
    private void dismisProgressDialog() {
        if (mLoginProgressDialog != null) {
            mLoginProgressDialog.cancel();
            mLoginProgressDialog = null;
        }
    }

    // 对话框
    private Dialog createDialog(String title, String content, OnClickListener onClickListener) {
        // Builds a two-button confirm dialog without showing it; the caller must call show.
        // Cancel, a touch outside and the first back press all dismiss it. The OK button runs only
        // the listener passed in, so that listener has to dismiss the dialog itself if the dialog
        // should close.
        final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
        dialog.setContentView(R.layout.dialog_custom_for_mark_layout);
        Button cancleButton = (Button) dialog.findViewById(R.id.cancle_button);
        Button okButton = (Button) dialog.findViewById(R.id.ok_button);

        okButton.setText(R.string.confirm);
        cancleButton.setText(R.string.alert_dialog_cancel);

        TextView titleTextView = (TextView) dialog.findViewById(R.id.mark_dialog_title_tv);
        TextView contentTextView = (TextView) dialog.findViewById(R.id.mark_dialog_content_tv);
        titleTextView.setText(title);
        contentTextView.setText(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the initial back press, with a repeat count of 0, is handled here; other
                // keys and auto-repeats return false and go to the default handling.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
                    return false;
                } else {
                    dialog.dismiss();
                    return true;
                }
            }
        });
        cancleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(onClickListener);

        return dialog;
    }

    private void chooseCycleDialog() {
        // Builds and shows the cycle picker. Unlike createDialog, a touch outside does not close
        // it. Its rows click through this activity's onClick, so the picker's fields must be
        // assigned before the dialog appears.
        final Dialog dialog = new Dialog(this, R.style.NoneTitleDialogFORSELF);
        dialog.setContentView(R.layout.conversation_setting_cycle);
        Button cancleButton = (Button) dialog.findViewById(R.id.cancle_button);
        Button okButton = (Button) dialog.findViewById(R.id.ok_button);
        // 相关界面组件
        mDay = (RelativeLayout) dialog.findViewById(R.id.rl_day);
        mWeek = (RelativeLayout) dialog.findViewById(R.id.rl_week);
        mMonth = (RelativeLayout) dialog.findViewById(R.id.rl_month);

        mCbDay = (CheckBox) dialog.findViewById(R.id.cb_day);
        mCbWeek = (CheckBox) dialog.findViewById(R.id.cb_week);
        mCbMonth = (CheckBox) dialog.findViewById(R.id.cb_month);

        // The picker rows share onClick with the settings rows. initBackupCycle then ticks the box
        // matching the committed cycle.
        mDay.setOnClickListener(this);
        mWeek.setOnClickListener(this);
        mMonth.setOnClickListener(this);

        // 初始化
        initBackupCycle();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
                    return false;
                } else {
                    dialog.dismiss();
                    return true;
                }
            }
        });
        cancleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Commits the pending choice by copying backup_cycle_choose_state into backup_cycle, then
        // shows the matching label and closes. Example: tapping the week row stores 1 as pending,
        // and OK writes 1 to backup_cycle and sets the week label.
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先保存至SharePreference
                mSharedPreferences.putInt(EnumConversation.backup_cycle,
                        mSharedPreferences
                                .getInt(EnumConversation.backup_cycle_choose_state));
                // 更新界面文本框内容
                if (mSharedPreferences
                        .getInt(EnumConversation.backup_cycle_choose_state) == DAY_CYCLE) {
                    mTvCycle.setText(getString(R.string.conversation_day));
                }
                if (mSharedPreferences
                        .getInt(EnumConversation.backup_cycle_choose_state) == WEEK_CYCLE) {
                    mTvCycle.setText(getString(R.string.conversation_week));
                }
                if (mSharedPreferences
                        .getInt(EnumConversation.backup_cycle_choose_state) == MONTH_CYCLE) {
                    mTvCycle.setText(getString(R.string.conversation_month));
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Ticks exactly one box for a committed value of 0, 1 or 2; any other stored value leaves the
     * boxes as the layout defines them.
     */
    private void initBackupCycle() {
        if (mSharedPreferences.getInt(EnumConversation.backup_cycle) == DAY_CYCLE) {
            mCbDay.setChecked(true);
            mCbWeek.setChecked(false);
            mCbMonth.setChecked(false);
        } else if (mSharedPreferences.getInt(EnumConversation.backup_cycle) == WEEK_CYCLE) {
            mCbDay.setChecked(false);
            mCbWeek.setChecked(true);
            mCbMonth.setChecked(false);
        } else if (mSharedPreferences.getInt(EnumConversation.backup_cycle) == MONTH_CYCLE) {
            mCbDay.setChecked(false);
            mCbWeek.setChecked(false);
            mCbMonth.setChecked(true);
        }

    }

    // 获取版本名称
    public String getVersion() {
        // Returns the package versionName, or null when the lookup throws.
        String version = null;
        try {
                PackageManager manager = this.getPackageManager();
                PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                version = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }

        return version;
    }

    public int getVersionCode(){
        // Returns the package versionCode, or 0 when the lookup throws.
        int versionCode = 0;
        try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }

        return versionCode;
    }
    
    @Override
    protected void onDestroy() {
        // Removes the LOGIN listener added in initView, so notifications stop reaching this
        // activity once it is destroyed.
        ObserverRegistry.getInstance().removeListener(LogicEventCodes.LOGIN, this);
        super.onDestroy();
    }

    @Override
    public void onReceiverNotify(int eventCode, Object arg1, int errorCode) {
        // arg1 is unboxed before eventCode is checked, so every notification delivered here must
        // carry a non-null Integer. For LOGIN the label is refreshed, and a uiOp of 2 closes the
        // spinner.
        int uiOp = (Integer)arg1;
        if (eventCode == LogicEventCodes.LOGIN) {
            updateLoginText();
            switch (uiOp) {
            case 2:
                dismisProgressDialog();
                break;
            default:
                break;
            }
            
            // 以下错误码转到注册登录界面
            switch (errorCode) {
                // Each of these three error codes closes the spinner and opens the SMS login
                // screen as a new task; any other code changes nothing further.
                case 57603:
                    dismisProgressDialog();
                    startActivity(new Intent().setClass(this, SmsLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 57604:
                    dismisProgressDialog();
                    startActivity(new Intent().setClass(this, SmsLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case 57608:
                    dismisProgressDialog();
                    startActivity(new Intent().setClass(this, SmsLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
            default:
                break;
            }
        }
    }
    
    // 对应的UI组件
    private View mBackupView;
    /**
     * Views looked up in initView. mBackupView is the section that the auto-backup toggle shows or
     * hides.
     */
    private View mBottomView;
    private RelativeLayout mRlNotification;
    private RelativeLayout mRlNotificationClassMsg;
    private RelativeLayout mRlBackupAuto;
    private RelativeLayout mRlBackupCycle;
    private RelativeLayout mRlBackupWifi;
    private RelativeLayout mRlBackupManual;
    private RelativeLayout mRlRestore;
    private RelativeLayout mRlCheckNew;
    private RelativeLayout titleRelativeLayout;
    private ProgressBar mProgresBar;
    private TextView mTvCycle;
    private TextView mTvVersion;
    private TextView mTvBackupTimeAuto;
    private TextView mTvBackupTimeManual;
    private TextView mTvRestoreTime;
    private TextView mTvBackupProgress;
    private ImageView returnIm;

    /**
     * File and key for the pending log-upload flag, which onLongClick writes when there is no
     * network.
     */
    protected static final String UPLOAD_SP_FILE = "upload_log";
    protected static final String SP_KEY_NEED_UPLOAD_LOG = "need_load_flag";
    public static final String GETTOKENSTRING = "get_token";
    public static final String LOG_UPLOAD_URL = "http://203.0.113.10:8090/services/ngcc/datareporting";
}
