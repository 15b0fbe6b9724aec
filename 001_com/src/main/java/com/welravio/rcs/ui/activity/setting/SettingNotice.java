/*
 * Runs the message-notification settings screen and keeps each switch in step with a "switchstate"
 * SharedPreferences file, with server-side personal configuration and with BackupService. initData
 * prepares account data and receivers that initView reads while binding views. initView restores
 * saved states through initSwitchState and attaches the checked-change listeners last, so
 * restoring a state never saves it again or sends an event. A tap on an ordinary switch reaches
 * onCheckedChanged first, which saves the state under the button's tag and refreshes dependent
 * rows through updateNotifiClassStatus, and then onClick, which sends the matching value to
 * ManagePersonalCfg or starts a flow. The style and quiet-hours switches go through onTouch and
 * change only after the server replies; backup progress arrives through spReceiver and receipt
 * status through InitStatus.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.Switch;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.http.XCAPRequestUtils;
import com.welravio.rcs.business.http.XCAPResponse;
import com.welravio.rcs.business.service.BackupService;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.account.LoginInfoDao;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.dialog.MsgAndSmsOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.call.RcsCallRecordsActivity;
import com.welravio.rcs.ui.activity.contact.RcsContactsActivity;
import com.welravio.rcs.ui.activity.message.RcsMessageActivity;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.dialog.MessageReceiptDialog;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.ManagePersonalCfg;
import com.welravio.rcs.util.NotificationBrodcastReceiver;
import com.welravio.rcs.util.RcsShortCutUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

/**
 * Acts as the click, touch and checked-change listener for its own views; each handler branches on
 * the view id.
 */
public class SettingNotice extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "SettingNotice";

    private Context mContext;
    private Switch mCbMsgAndSms;
    private LinearLayout mLLMsgAndSms;
    private ImageView return_im_set_notice;
    private CompoundButton mCbNotification;
    private CompoundButton mCbNotifyDetail;
    private CompoundButton mCbNotificationWithSound;
    private CompoundButton mCbNotificationWithVibration;
    private CompoundButton mCbNotificationQuietly;
    private TextView textViewNotifyQuietlyTime;
    private TextView textNotificationStyleSetting;
    private View mNotifyQuietlySettingDetail;
    private TextView lastManualBackupTime;
    private TextView lastManualRestoreTime;
    private View backupButton;
    private LinearLayout ll_super_sms_block;
    private CompoundButton cb_super_sms_shortcut_send;

    private View restoreButton;

    private CompoundButton mCbBackupAuto;
    /**
     * Static, and reassigned from ManagePersonalCfg.getInstance on every initData; the server
     * updates in onClick, handleNotifyDetailClick and handleNoticeQuietlyClick all go through it.
     */
    private static ManagePersonalCfg managePersonalCfg;
    /**
     * The "switchstate" preferences. The handler, onCheckedChanged, reloadTime and initSwitchState
     * each open it lazily, and whichever runs first does so. Every switch state is stored here
     * under the switch's tag.
     */
    private SharedPreferences mSharedPreferences;

    /** 点击回执信息 */
    private CompoundButton message_receipt;
    /** 消息回执状态 */
    private boolean RECEIPT_STATUS = false;
    LoginInfoDao logindao;
    private ProgressBar mCbNotifyDetailProgress;
    private TextView mNotifyClassMsgTv;
    private CompoundButton mCbNotificationClassMsg;
    private RelativeLayout mRelNotificationMerge;
    private TextView mNotificationMergeMsg;
    private CompoundButton mCbNotificationMeger;
    private ProgressBar mNotificationQuietlyProgress;
    private View tv_import_divide_line;
    private ImageButton mCbNotificationWithMailAssistant;
    /**
     * Current state of the mail-assistant ImageButton, which has no checked state of its own.
     * updateMailAssistantStatus flips it before the request, and mHandler flips it back when the
     * server rejects the change. The parameter of onCheckedChanged and the locals in onClick
     * shadow it.
     */
    private boolean isChecked=false;
    private CompoundButton mCbNotificationShowSmsmms;
    /**
     * InitStatus sets this just before it checks the receipt switch, and onCheckedChanged clears
     * it. As a result, a switch-on that comes from a broadcast skips the confirmation dialog.
     */
    boolean isReceiverStatus; //是否由广播改变回执开关

    private InitStatus initStatus;

    private SharedPreferences shared_super_sms;
    /**
     * Loaded from the per-number preferences in initData and applied to the super-SMS shortcut
     * switch in initView.
     */
    private boolean super_sms_status;
    /**
     * Stays false when no login number is available, and initView then hides the super-SMS and
     * message-and-SMS rows.
     */
    private boolean isMobile;
    private CompoundButton mCbNotificationWithLockscreen;
    private TextView mNoticeWithLockscreenDesp;
    private RelativeLayout mRelNoticeClassMsg;
    private RelativeLayout mRelNoticeWithLockscreen;
    private CompoundButton mCbNotificationWithFullscreen;
    private RelativeLayout mRelNoticeWithFullscreen;
    private RelativeLayout mRelNoticeWithRange;
    private TextView mtvImportNticeDesc;
    private CompoundButton mCbImportNotify;
    Window mWindow;
    private TextView tv_import_headsup_desc;
    private DeleteProgressDialog deleteProgressDialog = null;

    /**
     * Built as a field while the activity is constructed on the main thread. The mail-assistant
     * callback, which is started from a worker thread, posts through it to get back to the UI;
     * msg.what carries the server status code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Codes 200 and 201 confirm the change: the already-flipped isChecked is committed
            // under the mail button's tag and ConvCache is notified.
            case 200:
            case 201:
                if (mSharedPreferences == null) {
                    mSharedPreferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
                }
                mSharedPreferences.edit().putBoolean(mCbNotificationWithMailAssistant.getTag().toString(), isChecked)
                        .commit();
                ConvCache.get().onSharedPreferenceChanged(mSharedPreferences,
                        mCbNotificationWithMailAssistant.getTag().toString());
                break;
            // Any other code, including 0 or a negative value, shows a failure toast and undoes
            // the early flip of isChecked and the button image.
            default:
                ToastHelper.show(mContext, "设置失败");
                isChecked = !isChecked;
                if (isChecked) {
                    mCbNotificationWithMailAssistant.setImageResource(R.drawable.mail_switch_on);
                } else {
                    mCbNotificationWithMailAssistant.setImageResource(R.drawable.mail_switch_off);
                }
                break;
            }
        };
    };

    public static final String SWITCHSTATE = "switchstate";
    public static final String BACKUP_LAST_TIME = "backup_last_time";
    public static final String RESTORE_LAST_TIME = "restore_last_time";
    public static final String BACKUP_RUNING_TYPE = "runing_type";

    /**
     * Registered for the SWITCHSTATE action only between onResume and onPause. A missing extra
     * defaults to -1, which reloadTime treats as "use the saved value".
     */
    private BroadcastReceiver spReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            long backup_time = intent.getLongExtra(BACKUP_LAST_TIME, -1);
            long restore_time = intent.getLongExtra(RESTORE_LAST_TIME, -1);
            int runing_type = intent.getIntExtra(BACKUP_RUNING_TYPE, -1);
            reloadTime(backup_time, restore_time, runing_type);

        };
    };

    /**
     * Created on the first message-and-SMS toggle made while online; later toggles reuse the same
     * instance.
     */
    private RCSProgressDialog progressDialog;
    /**
     * The state just stored for the message-and-SMS switch. The XCAP callbacks read it to decide
     * what to restore, and the show-SMS/MMS dialogs read it to decide whether to call
     * showMsgAndSmsDialog. It starts false.
     */
    private boolean ShowMsgAndSmsStatus;
    /**
     * Holds only the flag show_smsmms_switch_dialog. The show-SMS/MMS case in onClick writes it,
     * and the message-and-SMS branch of onCheckedChanged reads it.
     */
    private SharedPreferences showDialogShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        RcsApplication.setTransparentStatusBar(this);
        // A caller can pass LockIntent=true so that this screen dismisses the keyguard. The flag
        // is added before super.onCreate and cleared in onPause; nothing adds it back on resume.
        boolean isLockIntent = getIntent().getBooleanExtra("LockIntent", false);
        mWindow = getWindow();
        if (isLockIntent) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化数据
     * @param arg0
     * @see com.welravio.rcs.ui.activity.BaseActivity#initData(android.os.Bundle)
     */
    @Override
    public void initData(Bundle arg0) {
        // initView reads isMobile and super_sms_status, so it depends on this method having
        // already run.
        mContext = this;
        initStatus = new InitStatus();
        IntentFilter filter = new IntentFilter("com.welravio.rcs.ui.activity.setting.SettingNotice.Status");
        // Registered before the receipt-status query below and released by unregisterReceiver in
        // onDestroy.
        this.registerReceiver(initStatus, filter);

        logindao = AccountManager2.getLoginInfoDao();
        String phoneNum = logindao.getLoginNumber(this);
        LogF.d(TAG, "手机号 = " + phoneNum);

        // The preferences file is named after the login number, so the super-SMS shortcut flag is
        // kept separately for each account.
        shared_super_sms = getSharedPreferences(phoneNum, MODE_PRIVATE);
        super_sms_status = shared_super_sms.getBoolean("super_sms_shortcut_status", false);

        // With an empty number, the isCMCCMobileByNumber check is skipped and isMobile keeps its
        // default of false.
        if (!TextUtils.isEmpty(phoneNum)) {
            isMobile = AndroidUtil.isCMCCMobileByNumber(phoneNum);
            LogF.d(TAG, "是否为移动号 = " + isMobile);
        }

        // InitStatus is already registered at this point, so a status broadcast on its action can
        // reach the receipt switch.
        MessageSender.queryReceiptStatus();

        managePersonalCfg = ManagePersonalCfg.getInstance(mContext);

        getIntent().putExtra("title", "消息设置");

        showDialogShared = mContext.getSharedPreferences("show_smsmms_switch_dialog_share", Context.MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in initData.
        this.unregisterReceiver(initStatus);
        super.onDestroy();
    }

    @Override
    public int getContentViewId() {
        return R.layout.settings_notice;
    }

    @Override
    public void initView() {

        // Binds views, restores saved states and attaches listeners. The checked-change listeners
        // come last, so the setChecked calls made before them, including initSwitchState, neither
        // write preferences nor send events.
        mCbMsgAndSms = (Switch) findViewById(R.id.cb_msg_and_sms);
        mLLMsgAndSms = (LinearLayout) findViewById(R.id.ll_msg_and_sms);

        mCbNotification = (CompoundButton) findViewById(R.id.cb_settings_notice);
        mCbNotification.setOnClickListener(this);
        mCbNotifyDetail = (CompoundButton) findViewById(R.id.cb_settings_notification_style);
        mCbNotifyDetailProgress = (ProgressBar) findViewById(R.id.cb_settings_notification_progress);
        // The style and quiet-hours switches get touch listeners rather than click listeners.
        // onTouch consumes their events, so they change only after the server answers.
        mCbNotifyDetail.setOnTouchListener(this);
        textNotificationStyleSetting = (TextView) findViewById(R.id.textview_notification_style_setting);

        mNotifyClassMsgTv = (TextView) findViewById(R.id.tv_notice_class_msg);
        mCbNotificationClassMsg = (CompoundButton) findViewById(R.id.cb_settings_notice_switch);
        mCbNotificationClassMsg.setOnClickListener(this);

        mNotificationMergeMsg = (TextView) findViewById(R.id.tv_notification_merge_msg);
        mRelNotificationMerge = (RelativeLayout) findViewById(R.id.notification_merge);
        mCbNotificationMeger = (CompoundButton) findViewById(R.id.cb_notification_merge_switch);
        mCbNotificationMeger.setOnClickListener(this);
        mCbNotificationShowSmsmms = (CompoundButton) findViewById(R.id.cb_notification_show_smsmms_switch);
        mCbNotificationShowSmsmms.setOnClickListener(this);
        
        mCbBackupAuto = (CompoundButton) findViewById(R.id.cb_settings_backup);
        mCbBackupAuto.setOnClickListener(this);

        mCbNotificationWithSound = (CompoundButton) findViewById(R.id.cb_settings_notice_with_sound_switch);
        mCbNotificationWithSound.setOnClickListener(this);
        mCbNotificationWithVibration = (CompoundButton) findViewById(R.id.cb_settings_notice_with_vibration_switch);
        mCbNotificationWithVibration.setOnClickListener(this);
        
        mCbNotificationWithMailAssistant = (ImageButton) findViewById(R.id.cb_settings_notice_with_mail_assistant_switch);
        mCbNotificationWithMailAssistant.setOnClickListener(this);

        mCbNotificationQuietly = (CompoundButton) findViewById(R.id.cb_settings_notice_quietly_switch);
        mNotificationQuietlyProgress = (ProgressBar) findViewById(R.id.cb_settings_notice_quietly_progress);
        mCbNotificationQuietly.setOnTouchListener(this);
        //消息回执
        message_receipt = (CompoundButton) findViewById(R.id.cb_message_receipt);
        //是否显示超级短信 布局
        ll_super_sms_block = (LinearLayout) findViewById(R.id.ll_super_sms_block);
        cb_super_sms_shortcut_send = (CompoundButton) findViewById(R.id.cb_super_sms_shortcut_send);
        // Applied before the change listener is attached, so this does not rewrite any preference.
        cb_super_sms_shortcut_send.setChecked(super_sms_status);
        // When isCMCCMobileByNumber returned false, or no number was available, the super-SMS
        // block and the message-and-SMS row are hidden and the stored super-SMS flag is forced
        // back to false.
        if (!isMobile) {
            ll_super_sms_block.setVisibility(View.GONE);
            cb_super_sms_shortcut_send.setChecked(false);

            SharedPreferences.Editor editor = shared_super_sms.edit();
            editor.putBoolean("super_sms_shortcut_status", false);
            editor.commit();

            //不是移动号码 隐藏消息与短信开关
            mLLMsgAndSms.setVisibility(View.GONE);
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("switchstate", Context.MODE_PRIVATE);
            // The message-and-SMS switch is restored from sp_key_msg_and_sms and defaults to off.
            boolean switch_state = sharedPreferences.getBoolean("sp_key_msg_and_sms", false);
            if (switch_state) {
                mCbMsgAndSms.setTextOn(new String(""));
            } else {
                mCbMsgAndSms.setTextOff(new String(""));
            }
            mCbMsgAndSms.setChecked(switch_state);
        }

        mNotifyQuietlySettingDetail = findViewById(R.id.notice_quietly_time_setting);
        mNotifyQuietlySettingDetail.setOnClickListener(this);
        textViewNotifyQuietlyTime = (TextView) findViewById(R.id.textview_notify_quietly_time_detail);

        backupButton = findViewById(R.id.manual_backup);
        backupButton.setOnClickListener(this);

        restoreButton = findViewById(R.id.resume_message);
        restoreButton.setOnClickListener(this);

        View smsLayout = findViewById(R.id.setting_sms_layout);
        findViewById(R.id.settings_sms).setOnClickListener(this);
        // The default-SMS row is hidden on devices that DefaultSmsModelUtils does not support, but
        // its click listener stays attached.
        if (!DefaultSmsModelUtils.isSupportModel(mContext)) {
            smsLayout.setVisibility(View.GONE);
        }

        lastManualBackupTime = (TextView) findViewById(R.id.textview_last_manual_backup_time);
        lastManualRestoreTime = (TextView) findViewById(R.id.textview_last_manual_restore_time);

        mtvImportNticeDesc = (TextView) findViewById(R.id.tv_import_notice_desc);
        tv_import_headsup_desc = (TextView) findViewById(R.id.tv_import_headsup_desc);

        mCbImportNotify = (CompoundButton) findViewById(R.id.cb_settings_notice_with_import_notice_switch);
        mCbImportNotify.setOnClickListener(this);
        mCbNotificationWithLockscreen = (CompoundButton) findViewById(R.id.cb_settings_notice_with_lockscreen_switch);
        mCbNotificationWithLockscreen.setOnClickListener(this);
        mCbNotificationWithFullscreen = (CompoundButton) findViewById(R.id.cb_settings_notice_with_fullscreen_switch);
        mCbNotificationWithFullscreen.setOnClickListener(this);
        // Runs before the checked-change listeners below are attached.
        initSwitchState();
        mRelNoticeWithRange = (RelativeLayout) findViewById(R.id.rel_notice_with_range);
        mRelNoticeWithRange.setOnClickListener(this);
        mRelNoticeWithLockscreen = (RelativeLayout) findViewById(R.id.rel_notice_with_lockscreen);
        mRelNoticeWithFullscreen = (RelativeLayout) findViewById(R.id.rel_notice_with_fullscreen);
        mNoticeWithLockscreenDesp = (TextView) findViewById(R.id.tv_notice_with_lockscreen_desp);
        tv_import_divide_line = findViewById(R.id.tv_import_divide_line);

        mCbMsgAndSms.setOnCheckedChangeListener(this);
        mCbNotification.setOnCheckedChangeListener(this);
        mCbNotifyDetail.setOnCheckedChangeListener(this);
        mCbNotificationClassMsg.setOnCheckedChangeListener(this);
        mCbNotificationShowSmsmms.setOnCheckedChangeListener(this);
        mCbNotificationMeger.setOnCheckedChangeListener(this);
        mCbBackupAuto.setOnCheckedChangeListener(this);
        mCbNotificationWithSound.setOnCheckedChangeListener(this);
        mCbNotificationWithVibration.setOnCheckedChangeListener(this);
        mCbNotificationQuietly.setOnCheckedChangeListener(this);
        message_receipt.setOnCheckedChangeListener(this);
        cb_super_sms_shortcut_send.setOnCheckedChangeListener(this);
        mCbNotificationWithLockscreen.setOnCheckedChangeListener(this);
        mCbNotificationWithFullscreen.setOnCheckedChangeListener(this);
        mCbImportNotify.setOnCheckedChangeListener(this);
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int type, Object info, int cache) {

    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        // Every button wired to this listener must carry a tag, because the tag is used as the
        // preference key. An empty tag skips saving but the dependent rows are still refreshed.
        String key = buttonView.getTag().toString();
        Log.d(TAG, isChecked + " onCheckedChanged " + key);
        buttonView.playSoundEffect(SoundEffectConstants.CLICK);
        if (!TextUtils.isEmpty(key)) {
            if (mSharedPreferences == null) {
                mSharedPreferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
            }
            // commit writes synchronously, so the value is stored before ConvCache is notified.
            mSharedPreferences.edit().putBoolean(key, isChecked).commit();
            ConvCache.get().onSharedPreferenceChanged(mSharedPreferences, key);
        }
        // Runs for every switch, because several rows depend on the notification, merge,
        // show-SMS/MMS, important-notice and quiet-hours switches.
        updateNotifiClassStatus();
        // Most branches below only pass an open or close event code to
        // YoushuUtil.onEventVersionNew. The receipt, super-SMS and message-and-SMS branches also
        // change behaviour.
        if (buttonView.getId() == R.id.cb_settings_notice) {// 新消息通知
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000092", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000093", "close");
            }
        } else if (buttonView.getId() == R.id.cb_notification_merge_switch) {// 消息归档
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000096", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000097", "close");
            }
        } else if (buttonView.getId() == R.id.cb_notification_show_smsmms_switch) {// 是否展示手机短彩信
            // Events for this switch are sent only when the app is not the default SMS app.
            if (!AndroidUtil.isDefaultSms(mContext)) {
                if (isChecked) {
                    YoushuUtil.onEventVersionNew(this, "set", "000330", "open");
                } else {
                    YoushuUtil.onEventVersionNew(this, "set", "000331", "close");
                }
            }

        } else if (buttonView.getId() == R.id.cb_settings_notification_style) {// 通知样式详情
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000094", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000095", "close");
            }
        } else if (buttonView.getId() == R.id.cb_settings_notice_switch) {// 默认通知分类样式
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000098", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000099", "close");
            }
        } else if (buttonView.getId() == R.id.cb_settings_notice_with_sound_switch) {// 通知声音开关
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000100", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000101", "close");
            }
        } else if (buttonView.getId() == R.id.cb_settings_notice_with_vibration_switch) {// 震动提醒开关
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000102", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000103", "close");
            }
        } else if (buttonView.getId() == R.id.cb_settings_notice_quietly_switch) {// 免打扰
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000104", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000105", "close");
            }
        } else if (buttonView.getId() == R.id.cb_message_receipt) {// 消息回执
            if (buttonView.isChecked()) {// 开启回执
                if (isReceiverStatus) {// 若isReceiverStatus为true
                                       // 则为广播改变开关状态，不弹出对话框
                    isReceiverStatus = false;
                } else {
                    YoushuUtil.onEventVersionNew(this, "set", "000328");
                    LogF.d(TAG, "点击回执按钮==true");
                    // The receipt is opened only after the user confirms in MessageReceiptDialog;
                    // meanwhile the switch already shows as on and its preference is saved.
                    final MessageReceiptDialog msgReceiptDialog = new MessageReceiptDialog(SettingNotice.this);
                    msgReceiptDialog.setMessageReceiptListener(new MessageReceiptDialog.MessageReceiptListener() {

                        @Override
                        public void onOpen(Dialog dialog) {
                            MessageSender.openReceipt();
                            LogF.d(TAG, "开启回执");
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            // Unchecking here re-enters onCheckedChanged through the close branch,
                            // so MessageSender.closeReceipt runs and the saved preference becomes
                            // false.
                            buttonView.setChecked(false);
                            LogF.d(TAG, "开启回执");
                        }
                    });
                    msgReceiptDialog.show();
                }

            } else {// 关闭回执
                MessageSender.closeReceipt();
                YoushuUtil.onEventVersionNew(this, "set", "000329");
                LogF.d(TAG, "关闭回执");
            }
        } else if (buttonView.getId() == R.id.cb_super_sms_shortcut_send) {//是否显示超级短信

            // Mirrors the switch into the per-number file that initData reads back. The
            // switchstate file already received the value above under the tag, if the tag is
            // non-empty.
            super_sms_status = buttonView.isChecked();
            LogF.d(TAG, "超级短信 开启 = " + super_sms_status);

            SharedPreferences.Editor editor = shared_super_sms.edit();
            if (super_sms_status) {
                editor.putBoolean("super_sms_shortcut_status", true);
            } else {
                editor.putBoolean("super_sms_shortcut_status", false);
            }
            editor.commit();
        } else if (buttonView.getId() == R.id.cb_settings_notice_with_lockscreen_switch) {
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000346", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000347", "close");
            }
        } else if (buttonView.getId() == R.id.cb_settings_notice_with_fullscreen_switch) {
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000348", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000349", "close");
            }
        } else if (buttonView.getId() == R.id.cb_settings_notice_with_import_notice_switch) {
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000357", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000358", "close");
            }
        } else if (buttonView.getId() == R.id.cb_msg_and_sms) {
            //消息与短信开关状态
            if (isChecked) {
                YoushuUtil.onEventVersionNew(this, "set", "000355", "open");
            } else {
                YoushuUtil.onEventVersionNew(this, "set", "000356", "close");
            }
            // Reads back the value committed above under this switch's tag. The failure paths
            // below restore the switch through the sp_key_msg_and_sms key.
            ShowMsgAndSmsStatus = mSharedPreferences.getBoolean(key, false);
            if (AndroidUtil.isNetworkConnected(mContext)) {
                boolean showDialog = showDialogShared.getBoolean("show_smsmms_switch_dialog", false);
                boolean isDefaultSms = AndroidUtil.isDefaultSms(mContext);
                // Shown only when the switch is turning on, and then either when the show-SMS/MMS
                // flag is set or, with the flag unset, when this app is the default SMS app.
                // Example: showDialog=false, isDefaultSms=true, new state on shows it;
                // showDialog=false, isDefaultSms=false does not.
                if ((showDialog && ShowMsgAndSmsStatus) || (isDefaultSms && !showDialog && ShowMsgAndSmsStatus)) {
                    showMsgAndSmsDialog();
                }
                // The dialog is built and shown only while the field is still null; both XCAP
                // callbacks dismiss it.
                if (progressDialog == null) {
                    // Back can cancel it, but a touch outside cannot.
                    progressDialog = new RCSProgressDialog(mContext, "请稍候...");
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                // Sends the new state as XML built by strToXml. The callbacks are not assumed to
                // run on the UI thread, so each one switches over with runOnUiThread.
                XCAPRequestUtils.getProfileConfigRequest(mContext, 21,
                        XCAPRequestUtils.strToXml(ShowMsgAndSmsStatus), null, new XCAPRequestUtils.OnXCAPResponse() {

                            @Override
                            public void onXCAPResponse(final XCAPResponse response) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogF.d(TAG, "getProfileConfigRequest()");
                                        // Success is a non-null response with code 200, and the
                                        // switch is set to the requested state.
                                        if (response != null && response.getCode() == 200) {
                                            //设置成功
                                            if (ShowMsgAndSmsStatus) {
                                                mCbMsgAndSms.setTextOn(new String(""));
                                                mCbMsgAndSms.setChecked(true);
                                            } else {
                                                mCbMsgAndSms.setTextOff(new String(""));
                                                mCbMsgAndSms.setChecked(false);
                                            }
                                            LogF.d(TAG, "onCheckedChanged() onXCAPResponse response.getBodyString():"
                                                    + response.getBodyString());
                                        } else {
                                            //设置失败
                                            boolean switch_state = mSharedPreferences.getBoolean("sp_key_msg_and_sms",
                                                    false);
                                            if (switch_state) {
                                                mCbMsgAndSms.setTextOn(new String(""));
                                            } else {
                                                mCbMsgAndSms.setTextOff(new String(""));
                                            }
                                            mCbMsgAndSms.setChecked(switch_state);
                                            LogF.d(TAG,
                                                    "onCheckedChanged() onXCAPResponse response.getCode():"
                                                            + (response != null ? response.getCode() : null));
                                            ToastHelper.show(mContext, "请求失败,请重试!");
                                        }
                                        // Dismissed on both the success and failure response
                                        // paths.
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.setCancelable(true);
                                            progressDialog.dismiss();
                                        }
                                    }
                                });

                            };

                            @Override
                            public void onXCAPFailure(Call call, IOException e) {
                                LogF.d(TAG, "onCheckedChanged() onXCAPFailure() ioException:" + e.toString());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.show(mContext, "请求失败,请重试!");
                                        // On an I/O failure, the opposite of the requested state
                                        // is written back to sp_key_msg_and_sms and ConvCache is
                                        // notified.
                                        boolean previous = !ShowMsgAndSmsStatus;
                                        mSharedPreferences.edit().putBoolean("sp_key_msg_and_sms", previous).commit();
                                        ConvCache.get().onSharedPreferenceChanged(mSharedPreferences, "sp_key_msg_and_sms");
                                        // The listener is detached around setChecked so that
                                        // reverting does not re-enter onCheckedChanged and send a
                                        // second request.
                                        mCbMsgAndSms.setOnCheckedChangeListener(null);
                                        if (previous) {
                                            mCbMsgAndSms.setTextOn(new String(""));
                                        } else {
                                            mCbMsgAndSms.setTextOff(new String(""));
                                        }
                                        mCbMsgAndSms.setChecked(previous);
                                        mCbMsgAndSms.setOnCheckedChangeListener(SettingNotice.this);
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.setCancelable(true);
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });

            } else {
                // Offline: shows a network toast and sets the switch to the opposite of the state
                // just chosen.
                ToastHelper.show(mContext, getString(R.string.network_error_toast));
                //网络请求失败
                if (ShowMsgAndSmsStatus) {
                    mCbMsgAndSms.setTextOff(new String(""));
                } else {
                    mCbMsgAndSms.setTextOn(new String(""));
                }
                mCbMsgAndSms.setChecked(ShowMsgAndSmsStatus ? false : true);
            }
        }
    }

    /**
     * Recomputes visibility and text colours of dependent rows from the switches' current checked
     * states, without touching preferences. It is called after every checked change and on each
     * onResume.
     */
    private void updateNotifiClassStatus() {
        // The style switch is visible only while notifications are on; otherwise its label is
        // dimmed.
        mCbNotifyDetail.setVisibility(mCbNotification.isChecked() ? View.VISIBLE : View.GONE);
        int colorId = mCbNotification.isChecked() ? getResources().getColor(R.color.text_black_222222) : getResources()
                .getColor(R.color.text_disable_color);
        textNotificationStyleSetting.setTextColor(colorId);
        // The notice-class switch needs both notifications and merging on. For example,
        // notifications on with merge off hides it and dims its label.
        if (mCbNotification.isChecked() && mCbNotificationMeger.isChecked()) {
            mCbNotificationClassMsg.setVisibility(View.VISIBLE);
            mNotifyClassMsgTv.setTextColor(getResources().getColor(R.color.text_black_222222));
        } else {
            mCbNotificationClassMsg.setVisibility(View.GONE);
            mNotifyClassMsgTv.setTextColor(getResources().getColor(R.color.text_disable_color));
        }
        // The merge switch follows the show-SMS/MMS switch. Turning that off hides only the merge
        // switch and dims its label; the merge row is only ever set visible here.
        if (mCbNotificationShowSmsmms.isChecked()) {
            mRelNotificationMerge.setVisibility(View.VISIBLE);
            mCbNotificationMeger.setVisibility(View.VISIBLE);
            mNotificationMergeMsg.setTextColor(getResources().getColor(R.color.text_black_222222));
        } else {
            mCbNotificationMeger.setVisibility(View.GONE);
            mNotificationMergeMsg.setTextColor(getResources().getColor(R.color.text_disable_color));
        }
        // Turning important notices on shows the range row, the lockscreen row and the divider.
        // Turning them off also hides the fullscreen row and the heads-up description, which this
        // class never sets visible again.
        if (mCbImportNotify.isChecked()) {
            mRelNoticeWithRange.setVisibility(View.VISIBLE);
            mRelNoticeWithLockscreen.setVisibility(View.VISIBLE);
            tv_import_divide_line.setVisibility(View.VISIBLE);
        } else {
            mRelNoticeWithRange.setVisibility(View.GONE);
            mRelNoticeWithLockscreen.setVisibility(View.GONE);
            mRelNoticeWithFullscreen.setVisibility(View.GONE);
            tv_import_headsup_desc.setVisibility(View.GONE);
            tv_import_divide_line.setVisibility(View.GONE);
        }
        if (mCbNotificationQuietly.isChecked()) {
            mNotifyQuietlySettingDetail.setVisibility(View.VISIBLE);
            // The saved quiet time is read as four values: indices 0 and 1 form the start and 2
            // and 3 the end. The two formatted parts are joined with 至.
            int[] time = SetNotifyQuietlyTimeActivity.getSettedTimeArray(mContext);
            String startTime = SetNotifyQuietlyTimeActivity.getFormatTimeString(time[0], time[1]);
            String endTime = SetNotifyQuietlyTimeActivity.getFormatTimeString(time[2], time[3]);
            String timeStr = startTime + "至" + endTime;
            textViewNotifyQuietlyTime.setText(timeStr);
        } else {
            mNotifyQuietlySettingDetail.setVisibility(View.GONE);
        }
        //重要消息提醒
        if (NotificationBrodcastReceiver.getContactsRange(mContext)) {
            mNoticeWithLockscreenDesp.setText("通讯录联系人");
        } else {
            mNoticeWithLockscreenDesp.setText("仅星标联系人");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so spReceiver runs only while the screen is in the
        // foreground.
        unregisterReceiver(spReceiver);
        if (mWindow != null) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes dependent rows and the quiet-time text each time the screen returns to the
        // foreground.
        updateNotifiClassStatus();
        // Passing -1 for all three makes reloadTime read the backup time, restore time and running
        // type from preferences.
        reloadTime(-1, -1, -1);
        registerReceiver(spReceiver, new IntentFilter(SWITCHSTATE));
        // Sends command 3 to BackupService on every resume.
        queryServiceStatus(mContext);
        // When this app is the default SMS app, SMS notifications are forced on and the
        // show-SMS/MMS switch is checked. That setChecked runs onCheckedChanged, which saves the
        // value, but not onClick.
        if (AndroidUtil.isDefaultSms(mContext)
                && !RcsApplication.isSmsNotifyEnabled()) {
            RcsApplication.enableSmsNotify();
            mCbNotificationShowSmsmms.setChecked(true);
        }
    }

    /**
     * Enables or disables the manual backup and restore entries together, and logs a stack trace
     * on each call.
     */
    private void setClickable(boolean enable) {
        Log.d("backupsetting", Log.getStackTraceString(new Exception()));
        Log.d("backupsetting", "set clickable:" + enable);
        backupButton.setEnabled(enable);
        restoreButton.setEnabled(enable);
    }

    /**
     * Negative times and a running type of -1 mean "use the saved value". Running type 1 marks a
     * backup in progress and 2 a restore in progress; each replaces its time label and disables
     * both buttons. Any other type leaves them enabled.
     */
    private void reloadTime(long backup_time, long restore_time, int runing_type) {
        boolean clickEnable = true;
        // Type 0 enables the buttons at once; the final setClickable also enables them, since
        // neither in-progress case applies.
        if (runing_type == 0) {
            setClickable(true);
        }

        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
        }

        // Example: a broadcast with backup_time=-1, restore_time=T and type 2 takes the backup
        // time from preferences, labels the restore as in progress and disables both buttons.
        if (backup_time < 0) {
            backup_time = mSharedPreferences.getLong(BACKUP_LAST_TIME, -1);
        }
        if (restore_time < 0) {
            restore_time = mSharedPreferences.getLong(RESTORE_LAST_TIME, -1);
        }
        if (runing_type == -1) {
            runing_type = mSharedPreferences.getInt(BACKUP_RUNING_TYPE, -1);
        }

        Log.d(TAG, "reload time:" + "backup:" + backup_time + ",restore:" + restore_time);
        if (lastManualBackupTime != null) {
            if (runing_type == 1) {

                lastManualBackupTime.setText("正在备份");
                clickEnable = false;
            }

            else if (backup_time <= 0) {
                lastManualBackupTime.setText("尚未进行备份");
            } else {

                // The no-argument SimpleDateFormat uses the default pattern for the device's
                // default locale and time zone.
                SimpleDateFormat format = new SimpleDateFormat();
                String timeForShow = format.format(new Date(backup_time));
                lastManualBackupTime.setText("备份于" + timeForShow);
                Log.d(TAG, "set backup time:" + timeForShow);
            }
        }
        if (lastManualRestoreTime != null) {
            if (runing_type == 2) {
                lastManualRestoreTime.setText("正在恢复");
                clickEnable = false;
            } else if (restore_time <= 0) {
                lastManualRestoreTime.setText("尚未进行恢复");
            } else {
                SimpleDateFormat format = new SimpleDateFormat();
                String timeForShow = format.format(new Date(restore_time));
                lastManualRestoreTime.setText("恢复于" + timeForShow);
                Log.d(TAG, "set restore time:" + timeForShow);
            }
        }
        setClickable(clickEnable);
    }

    /**
     * Reads each switch's state from switchstate under its tag. The defaults are on for every
     * switch except auto-backup, show-SMS/MMS, quiet hours and the mail assistant.
     */
    private void initSwitchState() {
        if (mSharedPreferences == null) {
            mSharedPreferences = getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
        }
        mCbNotification.setChecked(mSharedPreferences.getBoolean(mCbNotification.getTag().toString(), true));
        mCbNotifyDetail.setChecked(mSharedPreferences.getBoolean(mCbNotifyDetail.getTag().toString(), true));
        mCbNotificationClassMsg.setChecked(mSharedPreferences.getBoolean(mCbNotificationClassMsg.getTag().toString(),
                true));
        mCbBackupAuto.setChecked(mSharedPreferences.getBoolean(mCbBackupAuto.getTag().toString(), false));
        mCbNotificationMeger.setChecked(mSharedPreferences.getBoolean(mCbNotificationMeger.getTag().toString(), true));
        mCbNotificationShowSmsmms.setChecked(mSharedPreferences.getBoolean(
                mCbNotificationShowSmsmms.getTag().toString(), false));
        mCbNotificationWithSound.setChecked(mSharedPreferences.getBoolean(mCbNotificationWithSound.getTag().toString(),
                true));
        mCbNotificationWithVibration.setChecked(mSharedPreferences.getBoolean(mCbNotificationWithVibration.getTag()
                .toString(), true));
        mCbNotificationQuietly.setChecked(
        		mSharedPreferences.getBoolean(mCbNotificationQuietly.getTag().toString(), false));

        mCbNotificationWithLockscreen.setChecked(mSharedPreferences.getBoolean(mCbNotificationWithLockscreen.getTag().toString(), true));
        mCbNotificationWithFullscreen.setChecked(mSharedPreferences.getBoolean(mCbNotificationWithFullscreen.getTag().toString(), true));
        mCbImportNotify.setChecked(mSharedPreferences.getBoolean(mCbImportNotify.getTag().toString(), true));

        // 设置是否勾选139邮箱，默认为不勾选
        isChecked = mSharedPreferences.getBoolean(mCbNotificationWithMailAssistant.getTag().toString(), false);
        if (isChecked) {
            mCbNotificationWithMailAssistant.setImageResource(R.drawable.mail_switch_on);
        } else {
            mCbNotificationWithMailAssistant.setImageResource(R.drawable.mail_switch_off);
        }

    }

    /**
     * Always returns true, consuming every touch so the two switches never toggle themselves. On
     * ACTION_UP the matching handler decides whether and when to flip them; other ids are ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        LogF.d(TAG, " onClick : " + v.getTag());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (id) {
            case R.id.cb_settings_notification_style: {
                handleNotifyDetailClick();
                break;
            }

            case R.id.cb_settings_notice_quietly_switch: {
                handleNoticeQuietlyClick();
                break;
            }

            default:
                break;
            }
        }
        return true;
    }

    private void handleNoticeQuietlyClick() {
        // A server request is made only when the device is online and getLoginStatus returns 2.
        // Otherwise the switch is flipped locally with no request, which runs onCheckedChanged and
        // saves the new state.
        int loginStatus = AccountManager2.getLoginInfoDao().getLoginStatus(this);
        if (!AndroidUtil.isNetworkConnected(this) || loginStatus != 2) {
            mCbNotificationQuietly.setChecked(!mCbNotificationQuietly.isChecked());
            return;
        }
        // The switch is disabled and replaced by a progress bar while the request runs, which
        // blocks repeat taps.
        mCbNotificationQuietly.setEnabled(false);
        mCbNotificationQuietly.setVisibility(View.GONE);
        mNotificationQuietlyProgress.setVisibility(View.VISIBLE);
        // The switch has not flipped yet, so the requested value is the opposite of its current
        // state: checked sends off and unchecked sends on.
        String newStatus = mCbNotificationQuietly.isChecked() ? "off" : "on";
        String timeValue = SetNotifyQuietlyTimeActivity.getSettedTimeString(mContext);
        managePersonalCfg.updateNoticeQuietly(newStatus, timeValue, new ManagePersonalCfg.UiCallback() {

            @Override
            public void onResult(final boolean success, int statusCode) {
                LogF.d(TAG, " handleNoticeQuietlyClick statusCode: " + statusCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the views on the UI thread. Only a successful update flips the
                        // switch, and that flip goes through onCheckedChanged to be saved; a
                        // failure leaves it unchanged and shows a toast.
                        mCbNotificationQuietly.setEnabled(true);
                        mCbNotificationQuietly.setVisibility(View.VISIBLE);
                        mNotificationQuietlyProgress.setVisibility(View.GONE);
                        if (success) {
                            mCbNotificationQuietly.setChecked(!mCbNotificationQuietly.isChecked());
                        } else {
                            Toast.makeText(SettingNotice.this, R.string.update_settings_failed, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as handleNoticeQuietlyClick, for the key displaymsg-indetailed and
     * without a time value.
     */
    private void handleNotifyDetailClick() {
        int loginStatus = AccountManager2.getLoginInfoDao().getLoginStatus(this);
        if (!AndroidUtil.isNetworkConnected(this) || loginStatus != 2) {
            mCbNotifyDetail.setChecked(!mCbNotifyDetail.isChecked());
            return;
        }
        mCbNotifyDetail.setEnabled(false);
        mCbNotifyDetail.setVisibility(View.GONE);
        mCbNotifyDetailProgress.setVisibility(View.VISIBLE);
        String newStatus = mCbNotifyDetail.isChecked() ? "off" : "on";
        managePersonalCfg.updatePersonalCfgWithUiCallback("displaymsg-indetailed", newStatus, new ManagePersonalCfg.UiCallback() {

            @Override
            public void onResult(final boolean success, int statusCode) {
                LogF.d(TAG, " handleNotifyDetailClick statusCode: " + statusCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCbNotifyDetail.setEnabled(true);
                        mCbNotifyDetail.setVisibility(View.VISIBLE);
                        mCbNotifyDetailProgress.setVisibility(View.GONE);
                        if (success) {
                            mCbNotifyDetail.setChecked(!mCbNotifyDetail.isChecked());
                        } else {
                            Toast.makeText(SettingNotice.this, R.string.update_settings_failed, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        // For CompoundButtons this runs after the button has toggled itself and after
        // onCheckedChanged, so isChecked() returns the new state.
        int id = v.getId();
        LogF.d(TAG, " onClick : " + v.getTag());
        // The quiet-time row starts its activity here; the switch below has no case for this id
        // and falls to default.
        if (id == R.id.notice_quietly_time_setting) {
            Intent i = new Intent(mContext, SetNotifyQuietlyTimeActivity.class);
            mContext.startActivity(i);
        }
        Intent intent;
        Resources res = getResources();
        // Network info is fetched on every click, although only backup and restore use it; null
        // means there is no active network.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        switch (id) {
            // The sound, vibration, important-notice, lockscreen, fullscreen and merge cases send
            // "on" or "off" to updatePersonalCfg under a fixed key and handle no result here.
            // onCheckedChanged has already saved the local preference.
            case R.id.cb_settings_notice_with_sound_switch: {
                boolean isChecked = ((CompoundButton) v).isChecked();
                LogF.d(TAG, "个人配置-消息设置 ： 声音提醒 " + isChecked);
                if (isChecked) {
                    managePersonalCfg.updatePersonalCfg("via-voice", "on");
                } else {
                    managePersonalCfg.updatePersonalCfg("via-voice", "off");
                }
                break;
            }

            case R.id.cb_settings_notice_with_vibration_switch: {
                boolean isChecked = ((CompoundButton) v).isChecked();
                LogF.d(TAG, "个人配置-消息设置 ： 震动提醒 " + isChecked);
                if (isChecked) {
                    managePersonalCfg.updatePersonalCfg("via-vibration", "on");
                } else {
                    managePersonalCfg.updatePersonalCfg("via-vibration", "off");
                }
                break;
            }
            case R.id.cb_settings_notice_with_import_notice_switch: {
                boolean isChecked = ((CompoundButton) v).isChecked();
                LogF.d(TAG, "个人配置-消息设置 ： 重要消息提醒" + isChecked);
                if (isChecked) {
                    managePersonalCfg.updatePersonalCfg("cb_notification_with_import_notice_tag", "on");
                } else {
                    managePersonalCfg.updatePersonalCfg("cb_notification_with_import_notice_tag", "off");
                }
                break;
            }

            // 消息提醒范围
            case R.id.rel_notice_with_range: {
                // Opens SettingLockRange, whose choice updateNotifiClassStatus later reads through
                // getContactsRange.
                LogF.d(TAG, "个人配置-消息设置 ： 消息提醒范围设置");
                Intent i = new Intent(mContext, SettingLockRange.class);
                mContext.startActivity(i);
                YoushuUtil.onEventVersionNew(this, "set", "000350", "open");
                break;
            }

            // 锁屏显示消息弹框
            case R.id.cb_settings_notice_with_lockscreen_switch: {
                boolean isChecked = ((CompoundButton) v).isChecked();
                LogF.d(TAG, "个人配置-消息设置 ： 锁屏显示消息弹框" + isChecked);
                if (isChecked) {
                    managePersonalCfg.updatePersonalCfg("cb_notification_with_lockscreen_tag", "on");
                } else {
                    managePersonalCfg.updatePersonalCfg("cb_notification_with_lockscreen_tag", "off");
                }
                break;
            }

            case R.id.cb_settings_notice_with_fullscreen_switch: {
                boolean isChecked = ((CompoundButton) v).isChecked();
                LogF.d(TAG, "个人配置-消息设置 ： 横幅消息显示" + isChecked);
                if (isChecked) {
                    managePersonalCfg.updatePersonalCfg("cb_notification_with_fullscreen_tag", "on");
                } else {
                    managePersonalCfg.updatePersonalCfg("cb_notification_with_fullscreen_tag", "off");
                }
                break;
            }
            // 139邮箱助手开关
            case R.id.cb_settings_notice_with_mail_assistant_switch: {
                LogF.d(TAG, "个人配置-消息设置 ： 接收139邮箱助手消息");
                updateMailAssistantStatus();
                break;
            }

            // 是否在桌面添加新消息、新联系、新通话
            case R.id.cb_notification_show_smsmms_switch: {
                boolean isChecked = ((CompoundButton) v).isChecked();
                // Stores the new state in show_smsmms_switch_dialog, which decides whether the
                // message-and-SMS branch of onCheckedChanged shows its dialog.
                showDialogShared.edit().putBoolean("show_smsmms_switch_dialog", isChecked).commit();
                LogF.d(TAG, "个人配置-消息设置 ： 展示手机短彩信  " + isChecked);
                final boolean isDefaultSms = AndroidUtil.isDefaultSms(mContext);
                final RcsShortCutUtil shortCutUtil = new RcsShortCutUtil(mContext);
                // Turning on asks before creating the three shortcuts. Either button shows
                // showMsgAndSmsDialog when the message-and-SMS state is on, but only confirm
                // creates the shortcuts.
                if (isChecked) {
                    final DeleteOprationDialog deleteOprationDialog = new DeleteOprationDialog(mContext, "提示",
                            mContext.getString(R.string.show_smsmms_switch_create_icon));
                    deleteOprationDialog.setPositiveName(mContext
                            .getString(R.string.show_smsmms_switch_create_icon_confirm));
                    deleteOprationDialog.setCanceledOnTouchOutside(false);
                    deleteOprationDialog.show();
                    deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.OnDeleteClickListener() {

                        @Override
                        public void onClick() {
                            // ShowMsgAndSmsStatus starts false, so until the message-and-SMS
                            // switch is toggled on this screen these dialogs never appear.
                            if (ShowMsgAndSmsStatus) {
                                showMsgAndSmsDialog();
                            }
                            YoushuUtil.onEventVersionNew(SettingNotice.this, "set", "000354");
                            shortCutUtil.createRCSShortCuts(true, true, true);
                        }
                    });
                    deleteOprationDialog.setOnCancelClickListener(new DeleteOprationDialog.OnDeleteClickListener() {

                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(SettingNotice.this, "set", "000353");
                            if (ShowMsgAndSmsStatus) {
                                showMsgAndSmsDialog();
                            }
                        }
                    });
                } else {

                    // Turning off removes the three shortcuts by label and target activity class.
                    shortCutUtil.delShortCut(this, "新消息", RcsMessageActivity.class.getName());
                    shortCutUtil.delShortCut(this, "新联系", RcsContactsActivity.class.getName());
                    shortCutUtil.delShortCut(this, "新通话", RcsCallRecordsActivity.class.getName());

                }
                //默认短信应用时不允许关闭短彩信展示
                if (isDefaultSms && !isChecked) {
                    mCbNotificationShowSmsmms.setChecked(true);
                    final DeleteOprationDialog deleteOprationDialog = new DeleteOprationDialog(mContext, "提示",
                            mContext.getString(R.string.show_smsmms_switch));
                    deleteOprationDialog.setPositiveName(mContext.getString(R.string.show_smsmms_confirm));
                    deleteOprationDialog.show();
                    deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.OnDeleteClickListener() {

                        @Override
                        public void onClick() {
                            if (ShowMsgAndSmsStatus) {
                                showMsgAndSmsDialog();
                            }

                        }
                    });
                    deleteOprationDialog.setOnCancelClickListener(new DeleteOprationDialog.OnDeleteClickListener() {

                        @Override
                        public void onClick() {

                            if (ShowMsgAndSmsStatus) {
                                showMsgAndSmsDialog();
                            }

                        }
                    });

                }

                break;
            }

            // 通知分类消息归档
            case R.id.cb_notification_merge_switch: {
                boolean isChecked = ((CompoundButton) v).isChecked();
                LogF.d(TAG, "个人配置-消息设置 ： 通知类消息归档  " + isChecked);
                if (isChecked) {
                    managePersonalCfg.updatePersonalCfg("archive", "on");
                } else {
                    managePersonalCfg.updatePersonalCfg("archive", "off");
                }

                break;
            }

            // Backup requires a login, a non-empty user name and an active network. Wi-Fi starts
            // the backup at once, mobile data asks first, and any other network type does nothing.
            case R.id.manual_backup: {
                YoushuUtil.onEventVersionNew(this, "set", "000106");
                if (!UILoginLogic.isLogined()) {
                    ToastHelper.show(mContext, getString(R.string.network_error_toast));
                    return;
                }
                if (TextUtils.isEmpty(UILoginLogic.getLoginUserName())) {
                    ToastHelper.show(mContext, "用户名为空,请确保登录状态");
                    return;
                }
                if (ni == null) {
                    ToastHelper.show(mContext, getString(R.string.network_error_toast));
                    return;
                }
                int type = ni.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    YoushuUtil.onEventVersionNew(this, "set", "000107");
                    backupMessage(mContext);
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // On mobile data, confirm starts the backup; cancel only sends an event.
                    DeleteOprationDialog deleteOprationDialog = new DeleteOprationDialog(mContext,
                            res.getString(R.string.backup_message),
                            res.getString(R.string.whether_backup_in_non_wifi_condition));
                    deleteOprationDialog.setPositiveName(getResources().getString(R.string.backup_message_confirm));
                    deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.OnDeleteClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(SettingNotice.this, "set", "000109");
                            backupMessage(mContext);
                        }
                    });
                    deleteOprationDialog.setOnCancelClickListener(new DeleteOprationDialog.OnDeleteClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(SettingNotice.this, "set", "000110");
                        }
                    });
                    deleteOprationDialog.show();
                }
                break;
            }

            // Restore applies the same checks and the same Wi-Fi and mobile split as backup, and
            // ends in restoreMessage.
            case R.id.resume_message: {
                YoushuUtil.onEventVersionNew(this, "set", "000112");
                if (!UILoginLogic.isLogined()) {
                    ToastHelper.show(mContext, getString(R.string.network_error_toast));
                    return;
                }
                if (TextUtils.isEmpty(UILoginLogic.getLoginUserName())) {
                    ToastHelper.show(mContext, "用户名为空,请确保登录状态");
                    return;
                }
                if (ni == null) {
                    ToastHelper.show(mContext, getString(R.string.network_error_toast));
                    return;
                }
                int type = ni.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    YoushuUtil.onEventVersionNew(this, "set", "000113");
                    restoreMessage(mContext);
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    DeleteOprationDialog deleteOprationDialog = new DeleteOprationDialog(mContext,
                            res.getString(R.string.restore_backup_message),
                            res.getString(R.string.whether_to_restore_in_non_wifi_condition));
                    deleteOprationDialog.setPositiveName(getResources().getString(R.string.restore_message_confirm));
                    deleteOprationDialog.setOnDeleteClickListener(new DeleteOprationDialog.OnDeleteClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(SettingNotice.this, "set", "000115");
                            restoreMessage(mContext);
                        }
                    });
                    deleteOprationDialog.setOnCancelClickListener(new DeleteOprationDialog.OnDeleteClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(SettingNotice.this, "set", "000116");
                        }
                    });
                    deleteOprationDialog.show();
                }
                break;
            }

            // Opens the default-SMS settings. initView may hide this row, but this case stays.
            case R.id.settings_sms:
                intent = new Intent(mContext, SettingDefaultSms.class);
                mContext.startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Each of the three helpers starts BackupService with a different cmd_name: 1 here, 2 for
     * restore and 3 for the status query in onResume.
     */
    private void backupMessage(Context mContext2) {
        Intent i = new Intent(mContext2, BackupService.class);
        i.putExtra("cmd_name", 1);
        mContext2.startService(i);

    }

    private void restoreMessage(Context mContext2) {
        Intent i = new Intent(mContext2, BackupService.class);
        i.putExtra("cmd_name", 2);
        mContext2.startService(i);
    }

    private void queryServiceStatus(Context mContext2) {
        Intent i = new Intent(mContext2, BackupService.class);
        i.putExtra("cmd_name", 3);
        mContext2.startService(i);
    }

    /**
     * Set on the UI thread before the worker thread starts, and read by that thread as the
     * requested value.
     */
    private String change = "";

    // 调用接口切换139邮箱助手
    private void updateMailAssistantStatus() {

        // Without a login nothing is flipped and no request is sent.
        if (!UILoginLogic.isLogined()) {
            ToastHelper.show(mContext, getString(R.string.network_error_toast));
            return;
        }
        // index is set to 1 before every request.
        index = 1;
        // Early flip: the image changes at once, and mHandler reverts it unless the server returns
        // 200 or 201.
        isChecked = !isChecked;

        if (isChecked) {
            YoushuUtil.onEventVersionNew(this, "set", "000119", "open");
            change = "on";
            mCbNotificationWithMailAssistant.setImageResource(R.drawable.mail_switch_on);
        } else {
            YoushuUtil.onEventVersionNew(this, "set", "000120", "close");
            change = "off";
            mCbNotificationWithMailAssistant.setImageResource(R.drawable.mail_switch_off);
        }
        // The request runs on a new thread. Its callback only builds a Message carrying the status
        // code and posts it to mHandler, which does all UI work.
        new Thread(new Runnable() {

            @Override
            public void run() {

                ManagePersonalCfg.getInstance(mContext).getChangeServiceCfg(index, change, new ManagePersonalCfg.MailCallBack() {

                    @Override
                    public void onFinish(int statusCode) {
                        LogF.e(TAG, "139 callback code = " + statusCode);
                        Message msg = new Message();
                        msg.what = statusCode;
                        mHandler.sendMessage(msg);

                    }

                });
            }
        }).start();
    }

    /**
     * Passed as the first argument to getChangeServiceCfg and set to 1 in
     * updateMailAssistantStatus.
     */
    private int index = 0;

    /**
     * Informational dialog. Its confirm listener does nothing, and a touch outside closes it.
     */
    private void showMsgAndSmsDialog() {
        final MsgAndSmsOprationDialog msgAndSmsOprationDialog = new MsgAndSmsOprationDialog(mContext, "提示",
                mContext.getString(R.string.show_msg_and_sms_content));
        msgAndSmsOprationDialog.setPositiveName(mContext.getString(R.string.show_smsmms_switch_create_icon_confirm));
        msgAndSmsOprationDialog.setCanceledOnTouchOutside(true);
        msgAndSmsOprationDialog.show();
        msgAndSmsOprationDialog.setOnSureClickListener(new MsgAndSmsOprationDialog.OnOprationItemClickListener() {

            @Override
            public void onClick() {

            }
        });
    }

    /**
     * 接收消息回执状态的广播
     */
    private class InitStatus extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the status extra into the receipt switch; a missing extra counts as off. When
            // the status is on and the switch is off, isReceiverStatus is set first so
            // onCheckedChanged skips the dialog. A status of off on a checked switch runs the
            // close branch of onCheckedChanged, which calls MessageSender.closeReceipt.
            if (intent != null) {
                RECEIPT_STATUS = intent.getBooleanExtra("status", false);
                LogF.d(TAG, "是否开启回执： RECEIPT_STATUS = " + RECEIPT_STATUS);
                if (message_receipt != null) {
                    if (RECEIPT_STATUS && !message_receipt.isChecked()) {
                        isReceiverStatus = true;
                    }
                    message_receipt.setChecked(RECEIPT_STATUS);
                }
            }

        }
    }

}
