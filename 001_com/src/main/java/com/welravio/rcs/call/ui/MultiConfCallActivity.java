/*
 * Runs the screen for one multi-party conference call, both when the user starts it from a list of
 * picked contacts and when an invitation arrives. Conference SDK callbacks (the rcsConfDelegate
 * and rcsConfCb methods) and broadcast receivers drive state changes, while sHandler serializes
 * list edits, call-log writes, SDK requests and delayed teardown on the main thread. Members live
 * in mFirstMemberList (active or pending) and mSecondMemberList (gone offline), and every change
 * rebuilds mMultiCallMemberList as first followed by second before it goes to the grid adapter.
 * Member management, muting and recording need a talking CS call leg and an intact join. Teardown
 * goes through rcsConfDelegateDisced, which updates the call log and finishes the activity two
 * seconds later.
 */
package com.welravio.rcs.call.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.strangecallssdk.model.MarkType;
import com.chinamobile.callview.RCallInfoShowManager;
import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.PhoneInterceptDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.listener.BusinessCallCbListener;
import com.welravio.rcs.business.logic.BusinessCallLogic;
import com.welravio.rcs.business.service.RcsService;
import com.welravio.rcs.call.CallNetwork;
import com.welravio.rcs.call.HomeWatcher;
import com.welravio.rcs.call.ScreenObserver;
import com.welravio.rcs.call.util.CallExecutor;
import com.welravio.rcs.call.util.CallRingtoneHelper;
import com.welravio.rcs.call.util.PhoneNumberUtil;
import com.welravio.rcs.call.adapter.GridViewAdapter;
import com.welravio.rcs.call.model.CallLogRecord;
import com.welravio.rcs.call.model.ContactBean;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.core.wrapper.ConfCallWrapper;
import com.welravio.rcs.core.wrapper.SdkWrapperManager;
import com.welravio.rcs.core.wrapper.impl.zenrimex.ZenrimexMultiConfCallWrapper;
import com.welravio.rcs.ui.view.CallPanelButton;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallLogUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LogUtil;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.PermissionUtils;
import com.welravio.rcs.util.YoushuUtil;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcMedia;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the global conference delegate and CS call listener in onCreate, so SDK
 * callbacks arrive on this instance; finish() clears the delegate only if it still points here, so
 * a newer instance stays registered.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MultiConfCallActivity extends Activity implements BusinessCallCbListener.ConfDelegateListener,
        BusinessCallLogic.CsCallListener, BusinessCallLogic.CallLogicListener, BusinessCallLogic.CallStateListener,
        ScreenObserver.ScreenListener, CallNetwork.EventListener, GridViewAdapter.AddMemberListener, ZmfAudio.Callback {

    private static final String TAG = "MultiConfCallActivity";

    public static final String EXTRA_IS_INVITE_CALL = "isSenderCall";

    /**
     * Session states are numerically ordered, and range checks depend on that order: isTalking
     * accepts values above ANSWERING and below ENDING, onPause acts on values above NONE and below
     * ENDING, and rcsConfDelegateIncoming rejects a second invitation between NONE and ENDED. New
     * states must keep this order.
     */
    private static final int CALL_STATE_NONE = 0;
    private static final int CALL_STATE_CALLING = 1;
    private static final int CALL_STATE_OUTGOING = 2;
    private static final int CALL_STATE_INCOMING = 3;
    private static final int CALL_STATE_ALERTED = 4;
    private static final int CALL_STATE_ANSWERING = 5;
    private static final int CALL_STATE_DECLINING = 6;
    private static final int CALL_STATE_TALKING = 7;
    private static final int CALL_STATE_ENDING = 8;
    private static final int CALL_STATE_ENDED = 9;

    public static final String EXTRA_BEGINTIME = "receiverBeginTime";

    public static final String EXTRA_CALLID = "receiverCallId";

    public static final String EXTRA_PEER_LIST_NUMBERS = "number";

    private static final String INTENT_FROM_NOTIFICATION = "multicall_notification_intent";
    public static final String EXTRA_CHAIRMAN = "chairman";
    public static final String EXTRA_CONFERENCE_ID = "conferenceId";
    /**
     * Message codes for sHandler. Callbacks, receivers, executor threads and the grid adapter post
     * these instead of touching views and member lists directly, so all list edits happen one at a
     * time on the main thread.
     */
    private static final int MSG_SAVE_CALL_LOG_OPERATION = 0x00;
    private static final int MSG_UPDATE_CALL_LOG_OPERATION = 0x01;
    private static final int MSG_MULTICALL_SESS_TERM = 0x02;
    private static final int MSG_MULTICALL_AUDIO_SWITCH = 0x03;
    private static final int MSG_NETWORK_UNAVAILABLE_TERMINAL = 0x04;
    private static final int MSG_OFFLINE_MULTICALL_PARTICIPANT_MEMBER = 0x05;
    private static final int MSG_REMOVE_MULTICALL_INVITE_MEMBER = 0x06;
    private static final int CONF_CALL_MEMBER_STATE_NONE = 0;
    private static final int CONF_CALL_MEMBER_STATE_CALLING = 1;
    private static final int CONF_CALL_MEMBER_STATE_PENDING = 2;
    private static final int CONF_CALL_MEMBER_STATE_CONNECTED = 3;
    private static final int CONF_CALL_MEMBER_STATE_DISCONNECT = 4;
    private static final int MSG_UPDATE_MULTICALL_VIEWS = 0x07;
    private static final int MSG_SET_MULTICALL_INVITEMEMBER = 0x08;
    private static final int MSG_CS_CALL_INCOMING_MESSAGE = 0x09;
    private static final int MSG_REMOVE_ADD_BUTTON_MESSAGE = 0x0A;
    private static final int MSG_SET_INCOMING_NUMBER_PHOTO_MESSAGE = 0x0B;
    private static final int MSG_SET_INVITE_NUMBERS_PHOTO_MESSAGE = 0x0C;
    private static final int MSG_CS_CALL_OUTGOING_MESSAGE = 0x0D;
    private static final int MSG_SET_INVITEMEMBER_VISIBLE = 0x0E;
    private static final int MSG_SET_INCOMING_SETCONTANT_NAME = 0x0F;
    private static final int MSG_SET_RESUME_HIDE_NOTIFATIONI = 0x10;
    private static final int MSG_CS_CALL_TALKING_MESSAGE = 0x11;
    private static final int MSG_CLOSE_DIALOG_MESSAGE = 0x12;
    /**
     * Public so that code outside this class holding sHandler can post removal and redial
     * requests; the grid adapter is given sHandler in handleIntent.
     */
    public static final int MSG_MENU_REMOVE_PARTICIPANT = 0X13;
    public static final int MSG_MENU_REDIAL = 0X14;
    /**
     * Id of the ongoing call notification that hangUpCallNotification posts; onResume and
     * onDestroy cancel it.
     */
    public static final int HOME_KEY_NOTIFICATION_ID = 0x14e;

    private static final int MSG_SET_CMCC_TERM = 0X15;

    private static final int MSG_SET_CMCC_JOIN = 0X16;

    private static final int MSG_IS_NETCONNECTED = 0X17;

    public static final String VOLTESHARE = "VOLTE";

    public static final String HUAWEIOPEN = "在 手机系统设置—更多—移动网络—VoLTE通话 进行开启。";

    public static final String SAMSUNGOPEN = "在 手机系统设置—移动网络—高清语音 进行开启。";

    public static final String PROMPTCOPY = "开通VOLTE业务请发送短信KTVOLTE到10086";
    public static final String PROMPTCOPYGOOD = "多方通话会场管理需在wifi或移动数据网络下使用，让您轻松管理会场。";
    public static final int MSG_SET_ONE_UNVIOCE = 0x18;

    public static final int MSG_CANCLE_ONE_UNVIOCE = 0X19;

    private AudioManager mAudioManager;
    private boolean isChronometerStart = false;

    private Chronometer mConfStatus;

    private TextView mConfStatusTitle;

    private View mMultiIncommingCallViewHolder; // 多方呼叫来电占位图
    private Chronometer mMultiIncomingCallHoldingStatus;
    private TextView mMultiCallOnlineStatus;
    public static final int NOTIFICATION_ID = 0x0de;

    private NotificationCompat.Builder mBuilder;

    private Context mContext;

    private boolean mIsInviteCall = false; // 判断是否是发起多方通话
    /**
     * Current session state, one of the CALL_STATE constants; it starts at NONE so the first
     * invitation is accepted, and finish() sets it to ENDED.
     */
    private int mCurSessState = CALL_STATE_NONE;
    private View mMultiCallOperationPanel;

    private View mMultiCallDefaultPartrait;

    private View mMultiIncommingCallOperationPanel;
    private Button mAnswer;
    private ImageView mIncomingUserPortrait; // 多方来电 呼叫发起人的头像
    private ImageView mChairmanUserPortrait;
    private TextView mIncomingChairmanNameView; // 呼叫发起人姓名
    private String mChairmanNumber; // 呼叫发起人号码
    private HomeWatcher mHomeWatcher;
    private CallNetwork rcsNetwork;

    private int currentCallParticipantTagId = 0;

    private int mParticipListViewsSize = 0;

    private GridView mGridView_Member;

    private GridViewAdapter gridViewAdapter;

    private ArrayList<ContactBean> mMultiCallMemberList; // 显示所有呼叫成员集合

    /**
     * Copy of mMultiCallMemberList refreshed after every rebuild; only the invite path in
     * initViews creates it.
     */
    private ArrayList<ContactBean> mConfCallMemberUnvioced;

    /**
     * Numbers, without +86, that have reached participant state 4. A remove request kicks through
     * the SDK only for numbers in this list and removes any other member locally.
     */
    private ArrayList<String> mConfCallPartInTalkingNumberList;

    /**
     * Snapshot of the talking list, taken when mute-all succeeds.
     */
    private ArrayList<String> mConfCallPartInUnVioce;

    /**
     * True while the ongoing notification is posted. updateInviteViews posts it again after each
     * member change so its text stays current, and onResume removes it.
     */
    private boolean mShowNotification = false;

    /**
     * Set by the HomeWatcher listener. onPause posts the notification when it is true, and
     * onResume clears it right after starting the watcher.
     */
    private boolean isHomeKeyPress = false;

    private ScreenObserver mScreenObserver;

    private boolean isOnCalling = false;
    private boolean isCallAcitityInBackground = false;

    private ImageView mConfCallBg;

    private View mMultiCallPartraitViewsHolder;

    /**
     * True from ring() until rcsConfDelegateConned, so while an invitation rings the volume keys
     * only silence the ring and leave the stream volume alone.
     */
    private boolean isDisableKeycodeVolume = false;

    private String tempValue = null;
    /**
     * Contact name, or the number itself, that setContactName(String) finds for the chairman; used
     * for the notification title and the missed-call notice.
     */
    private String callName = "";

    private String mAdress;
    private String loginNumber;

    /**
     * Single-entry list, name and number of the caller whose conference is rejected on arrival;
     * createThirdMissCallNotify fills and reads them.
     */
    private ArrayList<String> thirdCallNumberList = new ArrayList<String>();
    private String thirdCallName = "";
    private String thirdCallNumber = "";
    private StringBuffer callLogTitle; // 呼叫成员标题，用于记录呼叫成员记录

    private boolean isDiscedByDecline = false;
    private TextView arrawTextView;
    private TextView goSetTextView;
    /**
     * Static flags shared beyond this instance. isJoining is true from login success until a
     * rejoin callback, isJoined turns false on login failure or a failed rejoin, and
     * isCsPhoneConnecting follows whether the CS leg is talking. isValid reads all three and
     * onDestroy resets them.
     */
    public static boolean isJoining = false;
    public static boolean isJoined = true;
    public static boolean isCsPhoneConnecting = false;
    /**
     * Set by the mute-all callbacks and cleared by unmute-all success.
     */
    public static boolean UnVicoed = false;
    /**
     * True from onCreate until onDestroy.
     */
    public static boolean precallNorY = false;
    private RelativeLayout rLWifiDialog;

    private boolean isCallingNotify = false;

    private View mArrowStatusbarView;
    private TextView mArrowStatusTextView;

    private boolean isOnResume;
    private boolean isShowArrowStatusbar;

    private AnimationDrawable calling_animation;

    private String IncomingNumber = "";

    private CSPhoneReceiver csPhoneReceiver;

    private Chronometer mMultiIncomingCallStatus;

    private boolean isSpeakerOn = false;

    private SharedPreferences mSharedPreferences;

    private HashMap<String, String> contactNameMap = new HashMap<String, String>();

    /**
     * Last participant state seen per number: 0 on invite accept or state 0, and 4 on state 4.
     * MSG_OFFLINE_MULTICALL_PARTICIPANT_MEMBER gives an offline member status 200 when this is
     * non-zero and 100 otherwise.
     */
    private HashMap<String, Integer> contactLastStateMap = new HashMap<String, Integer>();

    /**
     * Time of the last onResume. CSPhoneReceiver only posts the notification for the recents key
     * when it arrives more than 1000 ms after this.
     */
    private long onResumeTime = 0L;

    private boolean isMainUiBackground = true;

    private boolean isTermByCsPhone = false;

    private ArrayList<String> listInFullNtfy;

    /**
     * Numbers expected back after a rejoin. Each full participant update removes the numbers it
     * reports, and whatever remains is treated as gone offline.
     */
    private ArrayList<String> listOutFullNtfy;

    public MessageOprationDialog messageOprationDialog = null;
    /**
     * Conference URI captured in rcsConfDelegateAlerted and used by the rejoin message.
     */
    private String uriForResume;
    /**
     * True once every expected member has reported state 8; onUnvioce then sends unmute-all
     * instead of mute-all. State 4 on any member or a single unmute success clears it.
     */
    private boolean mSetUnVicoe = false;

    private long mNotificationBase;
    private boolean mSetOneUnVicoe = false;
    /**
     * Blocks further unvoice taps until one of the mute-all or unmute-all callbacks clears it.
     */
    public boolean mBtnUnvoiceClick = false;
    private Button mBtnUnvoice;
    private CallPanelButton mBtnMute;
    private CallPanelButton mBtnSpeaker;
    private PingThread pingThread;
    private boolean isThreadRun = false;
    private int pingCount;
    private Button mBtnEnd;
    private Button mBtnDecline;
    private CheckBox noMore;
    private SharedPreferences spf;
    private ArrayList<String> tempList;
    private int mRawId;
    private ImageView pinjieTX;
    private AlertDialog mAirplaneModeRadiosAlert;
    private Window mAirplaneModeRadiosWindow;

    int photoModelId = 1;
    boolean isSupportVolte;

    /**
     * Device models for which the VoLTE hint dialog is offered; setVolteDialog matches entries
     * that contain the current model string.
     */
    public List<String> volteModelList = Arrays.asList(
            "MHA-AL00", "EVA-AL00", "HUAWEI GRA-UL00", "SM-G9250", "SM-G9300");

    /**
     * arraw status bar timer
     */
    private Handler mArrowNotifyHandler = new Handler() {
        // Refreshes the overlay bar text once a second by posting itself again. The loop ends when
        // the overlay text view is null, or when the incoming chronometer is shown while the
        // session is ENDING, because that branch posts nothing.
        @Override
        public void handleMessage(Message msg) {
            if (mArrowNotifyHandler == null || mArrowStatusTextView == null) {
                return;
            }

            try {
                // Prefers the outgoing chronometer; the incoming one is used only once the session
                // is TALKING. Before that, or when neither chronometer is visible, fixed
                // invitation text or the status title is shown instead.
                Chronometer chr = null;
                if (mConfStatus != null
                        && mConfStatus.getVisibility() == View.VISIBLE) {
                    chr = mConfStatus;
                } else if (mMultiIncomingCallStatus != null
                        && mMultiIncomingCallStatus.getVisibility() == View.VISIBLE) {
                    if (mCurSessState == CALL_STATE_TALKING) {
                        chr = mMultiIncomingCallStatus;
                    } else if (mCurSessState == CALL_STATE_ENDING) {
                    } else {
                        mArrowStatusTextView.setText("邀请你进行多方电话");
                        mArrowStatusbarView.requestLayout();// 重新布局
                        mArrowNotifyHandler.sendEmptyMessageDelayed(0x01, 1000);
                        return;
                    }
                } else {
                    mArrowStatusTextView.setText(mConfStatusTitle.getText()
                            .toString());
                    mArrowStatusbarView.requestLayout();// 重新布局
                    mArrowNotifyHandler.sendEmptyMessageDelayed(0x01, 1000);
                    return;
                }
                if (chr != null) {
                    String time = chr.getText().toString();
                    // Seconds since the chronometer base. For example, a base 75 s behind now
                    // gives 75, and formatElapsedTime shows 01:15.
                    long sysTime = (SystemClock.elapsedRealtime() - chr.getBase()) / 1000;
                    
                    // Only text that already looks like a time is recomputed from the base, and
                    // only once the base has been set above 0. Any other text is copied as it is.
                    if(time.indexOf(":") > 0){
                        if (chr.getBase() > 0L) {
                            mArrowStatusTextView.setText(DateUtils.formatElapsedTime(sysTime));
                        }
                    }else{
                        mArrowStatusTextView.setText(time);
                    }
                    
                    mArrowStatusbarView.requestLayout();// 重新布局

                    mArrowNotifyHandler.sendEmptyMessageDelayed(0x01, 1000);
                }
            } catch (Exception ex) {
                LogF.d(TAG, "error", ex);
            }
        }

    };

    /**
     * Main-thread dispatcher for member list edits, call-log writes, SDK requests and delayed
     * teardown. Several cases rebuild the combined member list, which keeps the grid order as
     * active members first, then offline ones.
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            case MSG_SAVE_CALL_LOG_OPERATION:// 存入数据库
                mCallLog.setDate(System.currentTimeMillis());
                int callRead = 1;
                int callType = 0;

                // Type 7 is set for an incoming invitation and is written with callType 1 and
                // callRead 0; every other type is written with callType 0 and callRead 1.
                if (mCallLog.getType() == 7) {
                    callType = 1;
                    callRead = 0;
                }

                // Keeps the returned row URI so MSG_UPDATE_CALL_LOG_OPERATION can later update the
                // same row with the duration and type.
                callLogUri = CallLogUtils.insertDb(MultiConfCallActivity.this,
                        mCallLog.getNumber(), mCallLog.getName(),
                        mCallLog.getPhotoId(), mCallLog.getNumberList(),
                        mCallLog.getDuration(), mCallLog.getDate(), callRead,
                        callType);

                LogF.d(TAG, "MSG_SAVE_CALL_LOG_OPERATION -->mCallLog: "
                        + mCallLog.toString());

                break;
            case MSG_UPDATE_CALL_LOG_OPERATION:// 修改
                // Duration is 0 when no member ever reached state 4 and no incoming call
                // connected. For example, a start of 10000 ms and an end of 70000 ms give 60000,
                // and the record becomes type 2.
                long duration = (sessMultiCallStartTime == 0) ? 0
                        : sessMultiCallEndedTime - sessMultiCallStartTime;
                mCallLog.setDuration(duration);
                if (duration > 0) {
                    mCallLog.setType(2);
                }
                CallLogUtils.updateMessage(MultiConfCallActivity.this,
                        callLogUri, mCallLog);

                LogF.d(TAG,
                                "===MSG_SAVE_CALL_LOG_OPERATION=====call type : callLogUri="
                                        + callLogUri + "mCallLog=" + mCallLog
                                        + mCallLog.getNumberList());

                break;
            case MSG_MULTICALL_SESS_TERM:
                // Looks up whichever activity is currently registered as the conference delegate
                // rather than using this instance; finish() clears that registration only while it
                // still points here.
                MultiConfCallActivity conf = (MultiConfCallActivity) BusinessCallCbListener
                        .getConfDelegateListener();
                if (conf != null) {
                    conf.finish();
                }
                break;
            case MSG_MULTICALL_AUDIO_SWITCH:
                conf = (MultiConfCallActivity) BusinessCallCbListener
                        .getConfDelegateListener();
                if (conf != null) {
                    conf.speaker();
                }
                break;
            case MSG_NETWORK_UNAVAILABLE_TERMINAL:
                multiConfCallWrapper.rcsConfTerm(mConferenceId, 0);
                break;
            case MSG_OFFLINE_MULTICALL_PARTICIPANT_MEMBER:
                String number = (String) msg.obj;
                // 1259922 is the conference recording number
                if (number != null && number.contains("1259922")) {
                    // The recording participant went offline: the recording state returns to 1,
                    // ready to start, and the member lists stay untouched.
                    mLuYin = 1;
                    Toast.makeText(MultiConfCallActivity.this, "录音异常，终端该录音已保存", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored numbers are compared with +86 removed, because the posting code already
                // strips msg.obj.
                for (int i = 0; i < mMultiCallMemberList.size(); i++) {
                    String UNSET_NUMBER = mMultiCallMemberList.get(i).getContactNumber();
                    if (UNSET_NUMBER != null && UNSET_NUMBER.startsWith("+86")){
                        UNSET_NUMBER = UNSET_NUMBER.replace("+86", "");
                    }
                    if (TextUtils.equals(number, UNSET_NUMBER)) {
                        // A non-zero last state means the member had been in the call, giving
                        // status 200; otherwise it never connected and gets 100. Either way the
                        // bean goes to the head of the offline list, unless it is already there,
                        // and leaves the active list.
                        if (contactLastStateMap.get(number) != null && contactLastStateMap.get(number) != 0) {
                            LogF.d(TAG, "200  MSG_OFFLINE_MULT  number " + number + " contactLastStateMap.get(number) "
                                    + contactLastStateMap.get(number));
                            mMultiCallMemberList.get(i).setStatusCode(200);
                            if (!mSecondMemberList.contains((mMultiCallMemberList.get(i)))) {
                                mSecondMemberList.add(0, (mMultiCallMemberList.get(i)));
                            }
                            for (int k = 0; k < mFirstMemberList.size(); k++) {
                                String UNSET_CON_NUM = mFirstMemberList.get(k).getContactNumber();
                                if (UNSET_CON_NUM != null && UNSET_CON_NUM.startsWith("+86")){
                                    UNSET_CON_NUM = UNSET_CON_NUM.replace("+86", "");
                                }
                                if (TextUtils.equals(number, UNSET_CON_NUM)) {
                                    mFirstMemberList.remove(k);
                                    break;
                                }
                            }
                        } else {
                            LogF.d(TAG, "100  MSG_OFFLINE_MULT  number" + number + " contactLastStateMap.get(number) "
                                    + contactLastStateMap.get(number) + ", mMultiCallMemberList.get(i).getNumber:: "
                                            + mMultiCallMemberList.get(i).getContactNumber());
                            mMultiCallMemberList.get(i).setStatusCode(100);
                            if (!mSecondMemberList.contains((mMultiCallMemberList.get(i)))){
                                mSecondMemberList.add(0, (mMultiCallMemberList.get(i)));                                
                            }
                            for (int k = 0; k < mFirstMemberList.size(); k++) {
                                String UNSET_CON_NUM = mFirstMemberList.get(k).getContactNumber();
                                if (UNSET_CON_NUM != null && UNSET_CON_NUM.startsWith("+86")){
                                    UNSET_CON_NUM = UNSET_CON_NUM.replace("+86", "");
                                }
                                if (TextUtils.equals(number, UNSET_CON_NUM)) {
                                    mFirstMemberList.remove(k);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
                // Rebuilds the combined list as active members followed by offline ones and pushes
                // it to the adapter. The other list-editing cases repeat this same sequence, so
                // the grid order stays first-then-second.
                mMultiCallMemberList.clear();
                mMultiCallMemberList.addAll(mFirstMemberList);
                mMultiCallMemberList.addAll(mSecondMemberList);
                mConfCallMemberUnvioced.clear();
                mConfCallMemberUnvioced.addAll(mMultiCallMemberList);
                gridViewAdapter.UpdateList(mMultiCallMemberList);
                updateViews();
                LogF.d(TAG,
                        "MSG_OFFLINE_MULTICALL_PARTICIPANT_MEMBER"
                                + "  number" + number + " mMultiCallMemberList.size  "+mMultiCallMemberList.size());
                break;
            case MSG_REMOVE_MULTICALL_INVITE_MEMBER:
                // Matches by exact number, so msg.obj must be in the stored form;
                // updateInviteViews posts the stored, unstripped number for this reason.
                String removeNumber = (String) msg.obj;
                mConfCallNumberList.remove(removeNumber);
                int size = mMultiCallMemberList.size();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(mMultiCallMemberList.get(i).getContactNumber(), removeNumber)) {
                        mMultiCallMemberList.remove(i);
                        break;
                    }
                }
                // Drops the first matching bean from each list, so a number listed twice loses
                // only one entry per list.
                int size1 = mFirstMemberList.size();
                for (int i = 0; i < size1; i++) {
                    if (TextUtils.equals(
                            mFirstMemberList.get(i).getContactNumber(),
                            removeNumber)) {
                        mFirstMemberList.remove(i);
                        break;
                    }
                }

                int size2 = mSecondMemberList.size();
                for (int i = 0; i < size2; i++) {
                    if (TextUtils.equals(
                            mSecondMemberList.get(i).getContactNumber(),
                            removeNumber)) {
                        mSecondMemberList.remove(i);
                        break;
                    }
                }

                mMultiCallMemberList.clear();
                mMultiCallMemberList.addAll(mFirstMemberList);
                mMultiCallMemberList.addAll(mSecondMemberList);
                mConfCallMemberUnvioced.clear();
                mConfCallMemberUnvioced.addAll(mMultiCallMemberList);
                gridViewAdapter.UpdateList(mMultiCallMemberList);
                updateViews();
                LogF.d(TAG, " MSG_REMOVE_MULTICALL_INVITE_MEMBER " + " size:" + size+"mMultiCallMemberList.size"+mMultiCallMemberList.size());
                break;
            case MSG_UPDATE_MULTICALL_VIEWS:
                updateViews();
                break;
            case MSG_SET_MULTICALL_INVITEMEMBER:
                // Numbers picked in the contact selector, posted by onReceiverNotifyUI.
                ArrayList<String> inviteNumberList = (ArrayList<String>) msg.obj;
                ArrayList<String> newAdd = new ArrayList<String>();
                int inviteNumberCount = inviteNumberList.size();
                Cursor inviteNumberNameCursor = null;
                String inviteNumberName = null;
                for (int i = 0; i < inviteNumberCount; i++) {
                    inviteNumberName = inviteNumberList.get(i);
                    // A number containing the recording address returns from handleMessage, so the
                    // remaining numbers and the list rebuild below are skipped.
                    if(inviteNumberName.contains("1259922")){
                        return;
                    }
                    // Each number is added to the number list and to the expected-member list that
                    // the all-muted count uses. It is then invited in +86 form, while the bean
                    // keeps the number as it was picked.
                    mConfCallNumberList.add(inviteNumberName);
                    mConfCallAllTempNumberList.add(inviteNumberName);
                    String num = null;
                    if (inviteNumberName.contains("+86")) {
                        num = inviteNumberName;
                    } else {
                        num = PhoneNumberUtil.toDialableWithCountry(inviteNumberName);
                    }
                    String IIMS_URI = MtcUri.Mtc_UriFormatX(num, false);
                    multiConfCallWrapper.rcsConfIvtUser(mConferenceId, IIMS_URI);
                    String name = num;
                    ContactBean cb = new ContactBean();
                    cb.setContactNumber(inviteNumberName);
                    try {
                        // 查询的列
                        String[] projection = {ContactsContract.Data.CONTACT_ID,
                                ContactsContract.Data.RAW_CONTACT_ID,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER};

                        // Looks up a display name; when no contact matches, the bean keeps the +86
                        // form as its name.
                        inviteNumberNameCursor = getContentResolver().query(
                                ContactsContract.Data.CONTENT_URI,
                                projection,
                                "PHONE_NUMBERS_EQUAL(data1,?) AND mimetype='vnd.android.cursor.item/phone_v2'",
                                new String[]{inviteNumberName}, null);

                        // 只取第一行的联系人姓名
                        if (inviteNumberNameCursor != null
                                && inviteNumberNameCursor.moveToFirst()) {
                            name = inviteNumberNameCursor
                                    .getString(inviteNumberNameCursor
                                            .getColumnIndexOrThrow(projection[2]));
                        }
                        cb.setContactName(name);
                        // New members start with mute marker 2, which state 4 leaves unchanged,
                        // and with status 0.
                        cb.setUnVioced(2);
                        cb.setStatusCode(0);
                        contactNameMap.put(inviteNumberName, name);
                        mFirstMemberList.add(cb);
                        LogF.d(TAG, " MSG_SET_MULTICALL_INVITEMEMBER mMultiCallMemberList.size "+mMultiCallMemberList.size());
                    } catch (Exception e) {
                        LogF.d(TAG, "get contact user name && rawid exception : " + e.toString());
                    }
                    // Closed on every pass, so at most one cursor is open at a time.
                    if (inviteNumberNameCursor != null) {
                        inviteNumberNameCursor.close();
                        inviteNumberNameCursor = null;
                    }
                }
                mMultiCallMemberList.clear();
                mMultiCallMemberList.addAll(mFirstMemberList);
                mMultiCallMemberList.addAll(mSecondMemberList);
                mConfCallMemberUnvioced.clear();
                mConfCallMemberUnvioced.addAll(mMultiCallMemberList);
                gridViewAdapter.UpdateList(mMultiCallMemberList);
                updateViews();
                break;
            // 接电话时的通知
            case MSG_CS_CALL_INCOMING_MESSAGE:
                LogF.d(TAG, "MSG_CS_CALL_INCOMING_MESSAGE mIsInviteCall:"
                        + mIsInviteCall + "---mCurSessState:" + mCurSessState);
                break;
            // 拨打电话时的通知
            case MSG_CS_CALL_OUTGOING_MESSAGE:
                // Placing an outgoing CS call ends the conference with reason 0.
                multiConfCallWrapper.rcsConfTerm(mConferenceId, 0);
                break;
            case MSG_REMOVE_ADD_BUTTON_MESSAGE:
                break;
            case MSG_SET_INVITEMEMBER_VISIBLE:
                // nameList grows as setContactName(int) resolves names, and index i pairs each
                // name with the bean and number at the same index. This holds because handleIntent
                // built both lists from the same intent list in the same order.
                List<String> nameList = (List<String>) msg.obj;
                for (int i = 0; i < nameList.size(); i++) {
                    String contactName = nameList.get(i);
                    mMultiCallMemberList.get(i).setContactName(contactName);
                    String contactNumber = mConfCallNumberList.get(i);
                    if (contactNumber != null && contactNumber.startsWith("+86")) {
                        contactNumber = contactNumber.replace("+86", "");
                    }
                    contactNameMap.put(contactNumber, contactName);
                }
                break;
            case MSG_SET_INCOMING_NUMBER_PHOTO_MESSAGE:
                break;
            case MSG_SET_INCOMING_SETCONTANT_NAME:
                // Runs after setContactName(String). msg.obj holds location text only when no
                // contact matched; in that case the location and any mark info are shown above the
                // invitation text. Otherwise only the chairman number is shown there.
                mIncomingChairmanNameView.setText(callName);
                mConfStatusTitle.setText("");
                mMultiIncomingCallStatus.setVisibility(View.VISIBLE);
                String marInfo = (String) msg.obj;
                if (!TextUtils.isEmpty(marInfo)) {
                    String addrNum = getMarkInfo(mChairmanNumber);
                    if (!TextUtils.isEmpty(addrNum)) {
                        marInfo = marInfo + "\n\n" + addrNum;
                    }
                    mMultiIncomingCallStatus.setText(marInfo + "\n\n邀请你进行多方电话");
                } else {
                    mMultiIncomingCallStatus.setText(mChairmanNumber + "\n\n邀请你进行多方电话");
                }
                break;
            case MSG_SET_INVITE_NUMBERS_PHOTO_MESSAGE:
                updateViews();
                break;
            case MSG_SET_RESUME_HIDE_NOTIFATIONI:
                break;
            case MSG_CS_CALL_TALKING_MESSAGE:
                String loginNum = AccountManager2.getInstance().getLoginNumber(mContext);
                LogF.d(TAG, " MSG_CS_CALL_TALKING_MESSAGE IncomingNumber" + IncomingNumber + ", loginNumber == " + loginNum);
                // Because && binds tighter than ||, these are three alternatives: the talking
                // number equals the login number; or it is 5 to 10 characters long and ends in
                // 12560; or it is longer than 11 characters and its last 11 equal the login
                // number. For example, a 14-character +86 form of the login number matches by its
                // last 11 characters.
                if (!TextUtils.isEmpty(loginNum)
                        && loginNum.equals(IncomingNumber)
                        || (IncomingNumber != null
                                && IncomingNumber.length() < 11
                                && IncomingNumber.length() >= 5
                                && IncomingNumber.substring(IncomingNumber.length() - 5,
                                        IncomingNumber.length()).equals("12560"))
                                || !TextUtils.isEmpty(loginNum)
                                && IncomingNumber.length() > 11
                                && loginNum.equals(IncomingNumber.substring(IncomingNumber.length() - 11,
                                        IncomingNumber.length()))) {
                    isCsPhoneConnecting = true;
                    updateViews();
                    // Relaunches this activity with the notification extra and starts the
                    // conference chronometer from now. The float view gets the new base so both
                    // show the same time.
                    Intent intent = new Intent(getApplicationContext(), MultiConfCallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(INTENT_FROM_NOTIFICATION, true);
                    getApplicationContext().startActivity(intent);
                    overridePendingTransition(0, 0);
                    mConfStatusTitle.setText("多方电话");
                    mConfStatusTitle.setVisibility(View.INVISIBLE);
                    mConfStatus.setVisibility(View.VISIBLE);
                    mConfStatus.setBase(SystemClock.elapsedRealtime());
                    mConfStatus.start();
                    if (floatViewManager.isShowing()) {
                        floatViewManager.updateBase(mConfStatus.getBase());
                    }
                    mCallLog.setType(2);
                }
                break;
            case MSG_CLOSE_DIALOG_MESSAGE:
                // Closes the alerted dialog when its 6000 ms timeout fires and releases audio
                // through clearCallMode.
                if (rspDiolog != null && rspDiolog.isShowing()) {
                    calling_animation.stop();
                    rspDiolog.dismiss();
                    clearCallMode();
                }
                break;
            case MSG_MENU_REMOVE_PARTICIPANT:
                String removeAddress = (String) msg.obj;
                LogF.d(TAG, " MSG_MENU_REMOVE_PARTICIPANT address:" + removeAddress);
                // Members never seen at state 4 are removed locally through code 99. Members in
                // the call are kicked through the SDK, whose accept callback then runs the same
                // code 99 path.
                if (!mConfCallPartInTalkingNumberList.contains(removeAddress)) {
                    LogF.d(TAG, "not in talkingList");
                    updateInviteViews(99, MtcUri.Mtc_UriFormatX(removeAddress, false));
                    break;
                }
                String number1 = removeAddress;
                if (!removeAddress.contains("+86")) {
                    number1 = PhoneNumberUtil.toDialableWithCountry(removeAddress);
                }
                multiConfCallWrapper.rcsConfKickUser(mConferenceId, MtcUri.Mtc_UriFormatX(number1, false));
                break;
            case MSG_MENU_REDIAL:
                String reDialAddress = (String) msg.obj;
                // Re-invites a member in +86 form, then moves its bean from the offline list back
                // to the active list, matching by the number with +86 removed. A null address only
                // refreshes the grid.
                if (reDialAddress != null) {
                    if (!reDialAddress.contains("+86")) {
                        reDialAddress = PhoneNumberUtil.toDialableWithCountry(reDialAddress);
                    }
                    multiConfCallWrapper.rcsConfIvtUser(mConferenceId, MtcUri.Mtc_UriFormatX(reDialAddress, false));
                    if (reDialAddress.startsWith("+86")) {
                        reDialAddress = reDialAddress.replace("+86", "");
                    }
                    int secondSize = mSecondMemberList.size();
                    for (int i = 0; i < secondSize; i++) {
                        ContactBean cb = mSecondMemberList.get(i);
                        if (TextUtils.equals(cb.getContactNumber(), reDialAddress)) {
                            if (!mFirstMemberList.contains(cb)) {
                                LogF.d(TAG, "DKP ====== ");
                                mFirstMemberList.add(cb);
                                mSecondMemberList.remove(i);
                            }
                            break;
                        }
                    }
                    mMultiCallMemberList.clear();
                    mMultiCallMemberList.addAll(mFirstMemberList);
                    mMultiCallMemberList.addAll(mSecondMemberList);
                } else {
                    LogF.d(TAG, " MSG_MENU_REDIAL address is null !!");
                }
                gridViewAdapter.UpdateList(mMultiCallMemberList);
                updateViews();
                break;
            case MSG_SET_CMCC_JOIN:
                // Snapshots the current numbers before rejoining. The next full participant update
                // removes each number it reports and treats the rest as offline.
                if (listOutFullNtfy == null) {
                    listOutFullNtfy = new ArrayList<String>();
                } else {
                    listOutFullNtfy.clear();
                }
                listOutFullNtfy.addAll(mConfCallNumberList);
                LogF.d(TAG, "Join: mConfId:" + mConferenceId + " --- uri:"
                            + uriForResume + ", mConfCallNumberList.size()="
                            + mConfCallNumberList.size() + ",listOutFullNtfy.size="
                            + listOutFullNtfy.size());
                // Rejoins the conference by the URI captured in getConfUri; rcsConfDelegateJoinOk
                // or rcsConfDelegateJoinFailed then clears isJoining.
                multiConfCallWrapper.rcsConfJoin(mConferenceId, null, uriForResume);
                break;
            case MSG_SET_ONE_UNVIOCE:
                // Mutes a single participant; mSetOneUnVicoe records that a single mute is in
                // effect.
                mSetOneUnVicoe = true;
                String unVioceNumber = (String) msg.obj;
                String cmcc_Uri_un = MtcUri.Mtc_UriFormatX(unVioceNumber, false);
                multiConfCallWrapper.rcsConfSetMute(mConferenceId, cmcc_Uri_un);
                break;
            case MSG_CANCLE_ONE_UNVIOCE:
                // Unmutes a single participant and clears the single-mute flag.
                mSetOneUnVicoe = false;
                String cancleUnVioce = (String) msg.obj;
                String cmcc_Uri = MtcUri.Mtc_UriFormatX(cancleUnVioce, false);
                multiConfCallWrapper.rcsConfSetUnmute(mConferenceId, cmcc_Uri);
                break;
            case MSG_IS_NETCONNECTED:
                // Posted by PingThread when a ping succeeds.
                showCustomDialog("当前无网络", "无法进行会场管理，请尝试连接\nwifi");
                break;
            default:
                break;
            }
        }
    };
    private Uri callLogUri;
    private CallLogRecord mCallLog; // 呼叫成员记录，呼入记录
    private CallLogRecord thirdCallLog; // 呼叫成员记录，呼入记录

    /**
     * Numbers from the intent or added later, in their stored form; BusinessCallLogic and the call
     * log receive this list.
     */
    private ArrayList<String> mConfCallNumberList;
    /**
     * Active and pending member beans; the grid shows them first.
     */
    private ArrayList<ContactBean> mFirstMemberList;
    /**
     * Members that went offline, newest first; the grid shows them after the active ones.
     */
    private ArrayList<ContactBean> mSecondMemberList;
    private static int missedCallNumber = 0;
    /**
     * Conference SDK wrapper obtained in initData; every conference request in this class goes
     * through it, except the self-kick calls.
     */
    private ConfCallWrapper multiConfCallWrapper;
    private Uri ThirdCallLogUri;
    /**
     * Conference id: taken from the intent for an invitation, returned by rcsConfCreate when
     * starting, and replaced by the connect and rejoin callbacks.
     */
    private int mConferenceId;
    /**
     * Set once, when the first member reaches state 4 or an incoming call connects. It stays 0
     * otherwise, which makes the logged duration 0.
     */
    private long sessMultiCallStartTime;
    private long sessMultiCallEndedTime;
    /**
     * Numbers expected in the conference. The state 8 branch counts muted members against its
     * size, and departures or kicks remove entries.
     */
    private ArrayList<String> mConfCallAllTempNumberList;

    
    /**
     * A new intent marked termed tears down the conference whose id it carries;
     * rcsConfDelegateDisced ignores an id that differs from mConferenceId.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("termed", false)) {
            int sessId = intent.getIntExtra("dwConfId", 0);
            rcsConfDelegateDisced(sessId);
            LogF.d(TAG, " onNewIntent( mConferenceId ==  " + sessId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate so the call screen turns the display on,
        // stays on and shows over the lock screen.
        Window window2 = this.getWindow();
        WindowManager.LayoutParams params = window2.getAttributes();
        params.flags |= (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window2.setAttributes(params);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_call_main);
        log("onCreate()");
        mContext = MultiConfCallActivity.this;
        precallNorY = true;
        // From here on, conference SDK callbacks and CS call events arrive on this instance.
        BusinessCallCbListener.setConfDelegateListener(this);
        BusinessCallLogic.getInstance().setCsCallListener(this);
        registerHeadsetPlugReceiver();
        if (csPhoneReceiver == null) {
            csPhoneReceiver = new CSPhoneReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("call.cs.call.incoming.action");
            intentFilter.addAction("call.cs.call.outgoing.action");
            intentFilter.addAction("call.cs.call.ending.action");
            intentFilter.addAction("call.cs.call.talking.action");
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(csPhoneReceiver, intentFilter);
        }
        registerLoginReceiver();
        Intent intent = getIntent();
        mIsInviteCall = intent.getBooleanExtra(EXTRA_IS_INVITE_CALL, false);
        thirdCallNumber = intent.getStringExtra(EXTRA_CHAIRMAN);
        LogF.d(TAG, "number=" + thirdCallNumber);
        mConferenceId = intent.getIntExtra(EXTRA_CONFERENCE_ID, 0);
        mChairmanNumber = intent.getStringExtra(EXTRA_CHAIRMAN);
        // The login number lookup and the contacts check run on the executor. loginNumber is kept
        // in +86 form for the self-kick after a failed rejoin.
        CallExecutor.execute(new Runnable() {
            
            @Override
            public void run() {
                String loginNum = AccountManager2.getInstance().getLoginNumber(MultiConfCallActivity.this);
                LogF.d(TAG, "----loginNumber-----:" + loginNum);
                if (!TextUtils.isEmpty(loginNum)) {
                    loginNumber = loginNum;
                    if (!loginNum.contains("+86")) {
                        loginNumber = PhoneNumberUtil.toDialableWithCountry(loginNum);
                        LogF.d(TAG, "-----loginNumber----DialablePhoneWithCountry:" + loginNum);
                    }
                }
                if (PermissionUtils.checkPermissionStatus(mContext, "android.permission.WRITE_CONTACTS")) {
                    ContactsCache.getInstance().checkBuildInContact(mContext);
                } else {
                    PermissionUtils.requestPermission((Activity) mContext, "android.permission.WRITE_CONTACTS",
                            1020);
                }
            }
        });

        // Order matters: mIsInviteCall is read above because initViews lays out either the caller
        // screen or the invitation screen from it. initData creates the wrapper, lists and network
        // monitor that showWIFIdialog and handleIntent need.
        initViews();
        initData();
        showWIFIdialog();
        // A launch marked termed or coming from the notification finishes at once.
        // floatViewManager, audio and the call itself are set up only in the last branch.
        if (intent.getBooleanExtra("termed", false)) {
            LogF.d(TAG, " gua duan dian hua BusinessCallCbListener.TERMED ::termed");
            finish();
        } else if (intent.getBooleanExtra(INTENT_FROM_NOTIFICATION, false)) {
            LogF.d(TAG, " INTENT_FROM_NOTIFICATION ::");
            CallActivity.missedCallNumber = 0;
            removeNotification(222);
            finish();
        } else {
            floatViewManager = FloatViewManager.getInstance(getApplicationContext());
            floatViewManager.setActivity(this);
            boolean csCallActive = BusinessCallLogic.getInstance().isCsCallActive();
            boolean csCallTalking = BusinessCallLogic.getInstance().isCsCallTalking();
            // A CS call that is active but not talking, or a system call that is ringing or off
            // hook, blocks the conference. A start attempt shows a toast; an invitation is
            // rejected with reason 1 and logged as missed.
            if ((csCallActive && !csCallTalking) || isNormalCSCallIn()) {
                if (mIsInviteCall) {
                    Toast.makeText(this, "正在通话中，请结束通话后再试", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    multiConfCallWrapper.rcsConfTerm(mConferenceId, 1);
                    mNotificationBase = System.currentTimeMillis();
                    createThirdMissCallNotify(false);
                    finish();
                }
            } else {
                // The intercept switch defaults to on. A blocked chairman number rejects only
                // invitations, never calls the user starts, and is logged to the intercept table.
                SharedPreferences sharedPrefs = getSharedPreferences("donot_disturbe", Context.MODE_MULTI_PROCESS);
                boolean isOpenInterceptSwitch = sharedPrefs.getBoolean("intercept_switch_state", true);
                if (isOpenInterceptSwitch) {
                    boolean isBlackListNumber = BlackWhiteListDBManager.isNeedIntercept(thirdCallNumber);
                    LogF.d(TAG, "isBlackListNumber : " + isBlackListNumber + " number : " + thirdCallNumber);
                    if (isBlackListNumber && !mIsInviteCall) {
                        multiConfCallWrapper.rcsConfTerm(mConferenceId, 2);
                        mNotificationBase = System.currentTimeMillis();
                        createThirdMissCallNotify(true);
                        finish();
                        return;
                    }
                }
                // The audio manager and audio callback are set before handleIntent, because the
                // invite path calls setCallMode, which requests audio focus.
                mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                ZmfAudio.addCallback(MultiConfCallActivity.this);
                handleIntent(intent);
                isChronometerStart = false;
                AndroidUtil.collapseStatusBar(this);
                PerformanceLogF.d("MultiConfCall_Open", PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
            }
        }
    }

    private void showWIFIdialog() {
        // Shows the Wi-Fi hint banner for any network type other than 256 and hides it for 256.
        if (rcsNetwork.getNetworkType() != 256) {
            rLWifiDialog.setVisibility(View.VISIBLE);
        } else {
            rLWifiDialog.setVisibility(View.GONE);
        }
    }

    private boolean isNormalCSCallIn() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // True while the system phone is ringing or off hook.
        return tm.getCallState() == TelephonyManager.CALL_STATE_RINGING || tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    public boolean isOnAirplaneMode(Context context) {
        // Reads the global airplane flag; 1 means on, and an unset value counts as 0.
        return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
    }

    /**
     * Both buttons end the conference with reason 3 and finish the activity one second later, and
     * the confirm button first opens airplane settings. The dialog is shown only while the
     * activity is not finishing.
     */
    public void showAirplaneModeRadiosAlert() {
        mAirplaneModeRadiosAlert = new AlertDialog.Builder(this).create();
        mAirplaneModeRadiosAlert.setCanceledOnTouchOutside(false);
        boolean isForeground = !isFinishing();
        if(isForeground){
            mAirplaneModeRadiosAlert.show();
            mAirplaneModeRadiosWindow = mAirplaneModeRadiosAlert.getWindow();
            mAirplaneModeRadiosWindow.setContentView(R.layout.layout_call_add_video_dialog);
            TextView dialogMessageView = (TextView) mAirplaneModeRadiosWindow
                    .findViewById(R.id.dialog_message);
            dialogMessageView.setText(R.string.airplane_dialog_text);
            TextView cancel = (TextView) mAirplaneModeRadiosWindow
                    .findViewById(R.id.custom_dialog_cancel);
            TextView sure = (TextView) mAirplaneModeRadiosWindow
                    .findViewById(R.id.custom_dialog_sure);

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //退出当前多方通话

                    multiConfCallWrapper.rcsConfTerm(mConferenceId, 3);
                    sHandler.sendEmptyMessageDelayed(MSG_MULTICALL_SESS_TERM, 1000);
                    mAirplaneModeRadiosAlert.dismiss();

                }
            });
            sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent3 = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                    startActivity(intent3);
                    //退出当前多方通话
                    multiConfCallWrapper.rcsConfTerm(mConferenceId, 3);
                    sHandler.sendEmptyMessageDelayed(MSG_MULTICALL_SESS_TERM, 1000);
                    mAirplaneModeRadiosAlert.dismiss();

                }
            });
        }

    }

    private void initData() {
        // Must run before handleIntent and showWIFIdialog, which use the wrapper, the number and
        // member lists, and rcsNetwork created here.
        multiConfCallWrapper = SdkWrapperManager.getInstance();
        mHomeWatcher = new HomeWatcher(this);
        rcsNetwork = new CallNetwork();
        rcsNetwork.init(this);
        rcsNetwork.setCallEventListener(this);
        mBuilder = new NotificationCompat.Builder(MultiConfCallActivity.this);

        mCallLog = new CallLogRecord();
        thirdCallLog = new CallLogRecord();
        callLogTitle = new StringBuffer();
        mConfCallNumberList = new ArrayList<String>();
        mFirstMemberList = new ArrayList<ContactBean>();
        mSecondMemberList = new ArrayList<ContactBean>();
        tempList = new ArrayList<String>();
        mConfCallPartInTalkingNumberList = new ArrayList<String>();
        mConfCallPartInUnVioce = new ArrayList<String>();
        
        
        mScreenObserver = new ScreenObserver(this);
        mScreenObserver.setScreenListener(this);
        mSharedPreferences = mContext.getSharedPreferences("rcs_sp",
                MultiConfCallActivity.this.MODE_MULTI_PROCESS);
    }

    
    /**
     * Lays out either the caller screen with the member grid or the invitation screen with answer
     * and decline. Only the caller branch creates mConfCallAllTempNumberList and
     * mConfCallMemberUnvioced.
     */
    @SuppressWarnings("deprecation")
    public void initViews() {
        mConfCallBg = (ImageView) findViewById(R.id.multi_call_portrait_in_bg);// 背景图
        mMultiCallPartraitViewsHolder = findViewById(R.id.multi_call_partrait_views_holder);
        mMultiCallDefaultPartrait = findViewById(R.id.multi_call_default_portrait);
        mConfStatusTitle = (TextView) findViewById(R.id.multi_call_status_title);
        mConfStatus = (Chronometer) findViewById(R.id.multi_call_status);// 秒表
        mConfStatus.setVisibility(View.INVISIBLE);
        mConfStatus.setBase(0);
        mGridView_Member = (GridView) findViewById(R.id.gridView_member); 
        mMultiCallOperationPanel = findViewById(R.id.multi_call_operation_panel);
        mBtnSpeaker = (CallPanelButton) findViewById(R.id.multi_call_speaker);// 扬声器
        mBtnMute = (CallPanelButton) findViewById(R.id.multi_call_mute);
        mBtnEnd = (Button) findViewById(R.id.multi_call_operation_end);
        mAnswer = (Button) findViewById(R.id.answer_btn);
        mBtnDecline = (Button) findViewById(R.id.decline_btn);
        mBtnUnvoice = (Button) findViewById(R.id.multi_call_operation_unvoice);
        // The unvoice button starts inert; onNotifyCsTalking makes it clickable.
        mBtnUnvoice.setClickable(false);
        rLWifiDialog = (RelativeLayout) findViewById(R.id.multi_call_wifi);
        arrawTextView = (TextView) findViewById(R.id.arraw_status);
        goSetTextView = (TextView) findViewById(R.id.arraw_time);
        arrawTextView.setText("如无法进行通话成员管理，请开启WIFI");
        goSetTextView.getPaint().setFlags((Paint.UNDERLINE_TEXT_FLAG)); // 下划线
        goSetTextView.getPaint().setAntiAlias(true); // 抗锯齿
        if (mIsInviteCall) {
            mBtnEnd.setEnabled(true);
            mMultiCallPartraitViewsHolder.setVisibility(View.VISIBLE);
            mChairmanUserPortrait = (ImageView) (findViewById(R.id.chairman_portrait));
            mConfCallAllTempNumberList = new ArrayList<String>();
            mConfCallMemberUnvioced = new ArrayList<ContactBean>();
        } else {
            mConfStatus.setVisibility(View.GONE);

            mMultiCallPartraitViewsHolder.setVisibility(View.GONE);
            mMultiIncommingCallViewHolder = findViewById(R.id.multi_incomming_call_views_holder);
            mMultiIncommingCallViewHolder.setVisibility(View.VISIBLE);
            mMultiCallOperationPanel.setVisibility(View.GONE);
            mIncomingUserPortrait = (ImageView) (findViewById(R.id.incomming_user_portrait));
            mIncomingChairmanNameView = (TextView) findViewById(R.id.multi_call_chairman_name);
            mIncomingChairmanNameView.setVisibility(View.VISIBLE);
            mMultiIncomingCallStatus = (Chronometer) findViewById(R.id.multi_call_chairman_status);
            mMultiIncomingCallStatus.setVisibility(View.INVISIBLE);
            mMultiIncomingCallStatus.setBase(0);
            mMultiIncommingCallOperationPanel = findViewById(R.id.multi_incomming_call_operation_panel);
            mMultiIncommingCallOperationPanel.setVisibility(View.VISIBLE);
        }
        switchBackgroundImg = (ImageView) findViewById(R.id.multicall_arrow_switch);
        // The arrow button sends the task to the back and sets isShowArrowStatusbar, which
        // onResume clears again.
        switchBackgroundImg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000133");
                isShowArrowStatusbar = true;
                moveTaskToBack(true);
                overridePendingTransition(0, 0);
            }
        });
        rLWifiDialog.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000207");
                //跳转到wifi设置页面
                Intent intent0 = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent0);
            }
        });
    }

    public void rotateBgAnimation(ImageView view) {
        // Spins the view once every 5000 ms around its centre, at constant speed, until its
        // animation is cleared.
        RotateAnimation ra = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setRepeatCount(Animation.INFINITE);// 设置重复次数
        ra.setRepeatMode(Animation.RESTART);
        ra.setDuration(5000);// 持续时间
        LinearInterpolator lin = new LinearInterpolator();// 匀速

        ra.setInterpolator(lin);
        view.startAnimation(ra);
    }

    @SuppressLint("NewApi")
    public void scaleDismissAndShowAnimation(final TextView dismTextView,
            final View dismView, final View showView) {
        // Shrinks dismView to nothing in 500 ms, then hides it, clears the text view, and grows
        // showView back in 500 ms. setFillAfter keeps the shrunk frame until the view is hidden.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        sa.setDuration(500);
        sa.setFillAfter(true);
        final ScaleAnimation scaleShowAni = new ScaleAnimation(0f, 1.0f, 0f,
                1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleShowAni.setDuration(500);
        sa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画监听，当动画结束时，开始放大
                dismView.setVisibility(View.GONE);
                dismView.clearAnimation();
                dismTextView.setHint(null);
                dismTextView.setText(null);

                showView.setVisibility(View.VISIBLE);
                showView.startAnimation(scaleShowAni);
            }
        });

        scaleShowAni.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showView.clearAnimation();

            }
        });
        dismView.startAnimation(sa);

    }

    public void scaleDismissAnimation(final View dismView, int sceAll) {
        // Shrinks the view to nothing over 500 ms and hides it when done.
        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        sa.setDuration(500);
        sa.setFillAfter(true);
        dismView.startAnimation(sa);
        sa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismView.setVisibility(View.GONE);
                dismView.clearAnimation();
            }
        });
    }

    public void scaleShowAnimation(final View showView) {
        // Grows the view from zero to full size over 1000 ms.
        ScaleAnimation scaleShowAni = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scaleShowAni.setDuration(1000);

        showView.startAnimation(scaleShowAni);
        scaleShowAni.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showView.clearAnimation();
            }
        });
    }

    private void updateViews() {
        // Redraws the grid; does nothing before handleIntent creates the adapter, which happens
        // only on the invite path.
        if (gridViewAdapter != null) {
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    private void handleIntent(Intent intent) {
        log("handleIntent()");
        Bundle bundle = intent.getExtras();
        // Invite path: copies the picked members into every list, resolves names in the
        // background, builds the grid adapter with sHandler so it can post menu actions, starts
        // audio and creates the conference.
        if (mIsInviteCall) {
            mMultiCallMemberList = bundle
                    .getParcelableArrayList(EXTRA_PEER_LIST_NUMBERS);

            if (mMultiCallMemberList != null && mMultiCallMemberList.size() > 0) {
                int size = mMultiCallMemberList.size();
                for (int i = 0; i < size; i++) {
                    mConfCallNumberList.add(mMultiCallMemberList.get(i)
                            .getContactNumber());
                    tempList.add(mMultiCallMemberList.get(i)
                            .getContactNumber());
                }
                mConfCallAllTempNumberList.addAll(mConfCallNumberList);
                mConfCallMemberUnvioced.clear();
                mConfCallMemberUnvioced.addAll(mMultiCallMemberList);
                mFirstMemberList.clear();
                mFirstMemberList.addAll(mMultiCallMemberList);
                setContactName(size);
            }
            gridViewAdapter = new GridViewAdapter(MultiConfCallActivity.this,
                    mMultiCallMemberList, sHandler);
            mGridView_Member.setAdapter(gridViewAdapter);
            gridViewAdapter.setOnAddMemberListener((GridViewAdapter.AddMemberListener) mContext);
            setCallMode();
            startMultiCall();
        } else {
            // Incoming path: the chairman number is stored without +86 so later comparisons with
            // stripped numbers match. Its name is then resolved and the session enters the ringing
            // state.
            if (mChairmanNumber.startsWith("+86")){
                mChairmanNumber = mChairmanNumber.replace("+86", "");
            }
            setContactName(mChairmanNumber);
            mConfCallNumberList.add(mChairmanNumber);
            rcsConfDelegateIncoming(mConferenceId);
        }
    }

    /**
     * Coming back to the screen removes the overlay bar, the float view and the ongoing
     * notification. It also re-arms the home key watcher and re-syncs the speaker with the button
     * state.
     */
    @Override
    protected void onResume() {
        log("onResume()");
        super.onResume();
        isOnResume = true;
        isShowArrowStatusbar = false;
        dismissArrowNotification();
        overridePendingTransition(R.anim.asp_popup_center_enter, 0);
        isCallAcitityInBackground = false;
        // Audio focus is taken again only while isTalking holds, i.e. in the DECLINING or TALKING
        // state.
        if (isTalking()) {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        if (floatViewManager.isShowing()) {
            floatViewManager.hide();
        }
        if (mShowNotification) {
            LogF.d(TAG, "MtcProximity STOP::onResume ");
            CallNotificationManager.stopProximity(this);
            removeNotification(HOME_KEY_NOTIFICATION_ID);
        }
        mHomeWatcher.setHomeKeyListener(new HomeWatcher.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                isHomeKeyPress = true;
                log("onHomePressed");
            }

            @Override
            public void onHomeLongPressed() {
                isHomeKeyPress = true;
                log("onHomeLongPressed");
            }
        });
        mHomeWatcher.start();
        // Cleared after the watcher starts, so only a Home press during this resumed period counts
        // in onPause.
        isHomeKeyPress = false;

        // CSPhoneReceiver uses this to ignore a recents broadcast that arrives within 1000 ms of
        // resuming.
        onResumeTime = System.currentTimeMillis();

        speaker();
    }

    /**
     * While a session is in progress (a state above NONE and below ENDING), leaving through Home
     * or to another activity posts the ongoing notification. It also shows the float view at the
     * conference chronometer's base.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (messageOprationDialog != null && messageOprationDialog.isShowing()) {
            messageOprationDialog.dismiss();
        }
        isOnResume = false;
        isCallAcitityInBackground = true;
        boolean isTopActivity = false;
        // The top-activity check runs only below LOLLIPOP. On newer releases isTopActivity stays
        // false, so any pause during a session posts the notification.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isTopActivity = isTopActiivty();
        }
        log("onPause()");
        log("onPause()isHomeKeyPress=" + isHomeKeyPress + "isTopActiivty="
                + isTopActiivty());
        log("mCurSessState < CALL_STATE_ENDING && mCurSessState > CALL_STATE_NONE="
                + (mCurSessState < CALL_STATE_ENDING && mCurSessState > CALL_STATE_NONE));
        if (mCurSessState < CALL_STATE_ENDING
                && mCurSessState > CALL_STATE_NONE) {
            // Perform home key operation, display notification

            if (isHomeKeyPress || !isTopActivity) {
                postNotification();
                floatViewManager.showFloatView(2, mConfStatus.getBase());
                LogF.d(TAG, "MtcProximity STOP::onPause ");
            }
        }
        mHomeWatcher.stop();
    }

    private boolean isTopActiivty() {
        // Compares the class name of the top activity of the most recent task with this class.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            String cmpNameTemp = runningTaskInfos.get(0).topActivity
                    .getClassName();
            LogF.d(TAG, "topactivity=" + cmpNameTemp);
            if (cmpNameTemp.equals("com.welravio.rcs.call.ui.MultiConfCallActivity")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // Broadcasts the selection-finish action and marks the session ENDED before finishing, so
        // later state checks see the session as over.
        Intent intent = new Intent();
        intent.setAction("com.welravio.rcs.action.finish.selectionActivity");
        sendBroadcast(intent);
        mCurSessState = CALL_STATE_ENDED;
        super.finish();
        overridePendingTransition(0, R.anim.call_zoom_out);
        if (BusinessCallCbListener.getConfDelegateListener() == this) {
            BusinessCallCbListener.setConfDelegateListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the shared static flags, removes overlays, dialogs and notifications, releases
        // audio and the proximity hold, and unregisters the receivers registered in onCreate.
        super.onDestroy();
        log("onDestroy()");
        precallNorY = false;
        isCsPhoneConnecting = false;
        isJoining = false;
        isJoined = true;
        dismissArrowNotification();
        if (rspDiolog != null) {
            rspDiolog.dismiss();
            rspDiolog = null;
        }
        PerformanceLogF.d("MultiConfCall_Close", PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
        rcsNetwork.release();
        removeNotification(HOME_KEY_NOTIFICATION_ID);
        UnRegisterHeadsetPlugReceiver();
        unRegisterLoginReceiver();
        clearCallMode();
        CallNotificationManager.clearProximity();
        LogF.d(TAG, "MtcProximity STOP::onDestroy ");
        ZmfAudio.removeCallback(MultiConfCallActivity.this);
        if (csPhoneReceiver != null) {
            unregisterReceiver(csPhoneReceiver);
            csPhoneReceiver = null;
        }
        if (mScreenObserver != null) {
            mScreenObserver.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys always stop the ring and adjust the voice-call stream unless ring() has
        // disabled that. Back only dismisses the dialog and, like menu, is consumed, so it never
        // leaves the screen.
        boolean handle = true;
        LogUtil.d(TAG, "keyCode=" + keyCode);
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP: {
            ringStop();
            if (!isDisableKeycodeVolume) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            }
            break;
        }
        case KeyEvent.KEYCODE_VOLUME_DOWN: {
            ringStop();
            if (!isDisableKeycodeVolume) {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            }
            break;
        }
        case KeyEvent.KEYCODE_MENU: {
            break;
        }
        case KeyEvent.KEYCODE_BACK: {
            if (rspDiolog != null) {
                rspDiolog.dismiss();
                rspDiolog = null;
            }
            break;
        }
        default:
            handle = super.onKeyDown(keyCode, event);
            break;
        }
        return handle;
    }

    /**
     * Creates the conference and puts every member into one participant list in +86 form. It
     * invites them all with a single call and publishes the call state and numbers to
     * BusinessCallLogic. Runs after handleIntent has filled the lists and setCallMode has started
     * audio.
     */
    private void startMultiCall() {
        mConferenceId = multiConfCallWrapper.rcsConfCreate();// 后台产生ID
        if (LogF.isDebug())
            LogF.d(TAG, "startMultiCall --> mConferenceId : " + mConferenceId);
        mCurSessState = CALL_STATE_CALLING;
        // Participant list handle, filled below and passed to rcsConfIvtUserLst.
        int PartpList = MtcPartp.Mtc_PartpLstCreate(2);
        for (int i = 0, size = mMultiCallMemberList.size(); i < size; i++) {
            String number = mMultiCallMemberList.get(i).getContactNumber();
            // Numbers without +86 are converted with PhoneNumberUtil before the URI is built.
            if (!number.contains("+86")) {
                number = PhoneNumberUtil.toDialableWithCountry(number);
            }
            MtcPartp.Mtc_PartpLstAddPartp(PartpList, "",
                    MtcUri.Mtc_UriFormatX(number, false));
        }
        multiConfCallWrapper.rcsConfIvtUserLst(mConferenceId, 100,
                PartpList);
        BusinessCallLogic.getInstance().setCallState(true, null, true);
        BusinessCallLogic.getInstance().setNumberList(mConfCallNumberList);
        isJoining = false;
        updateViews();
        String portraitName = AccountManager2.getInstance().getLoginNumber(mContext);
        // Loads the user's own portrait for the chairman slot, keyed by the login number.
        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext,
                mChairmanUserPortrait, portraitName, 0L);
    }

    @Override
    public void rcsConfDelegateOutgoing(int dwConfId) {
        // Marks the session OUTGOING, refreshes the grid through sHandler, and stops the proximity
        // hold.
        if(LogF.isDebug())LogF.d(TAG, "rcsConfDelegateOutgoing --> dwConfId : " + dwConfId);
        sHandler.sendEmptyMessage(MSG_SET_INVITE_NUMBERS_PHOTO_MESSAGE);
        mCurSessState = CALL_STATE_OUTGOING;
        LogF.d(TAG, "MtcProximity STOP::rcsConfDelegateOutgoing ");
        CallNotificationManager.stopProximity(this);
    }

    public void rcsConfDelegateIncoming(int dwConfId) {
        LogF.d(TAG,
                "rcsConfDelegateIncoming --> dwConfId : " + dwConfId
                        + " callLogTitle = " + callLogTitle.toString()
                        + " mConfCallNumberList = " + mConfCallNumberList);
        // A second invitation while any session is between NONE and ENDED is rejected with reason
        // 1 and logged as missed. Otherwise the session enters INCOMING, the call-log row is
        // written 100 ms later, and the ring starts.
        if (mCurSessState > CALL_STATE_NONE && mCurSessState < CALL_STATE_ENDED) {
            thirdCallNumber = getChairmanNum(dwConfId);
            multiConfCallWrapper.rcsConfTerm(dwConfId, 1);
            // 来电拒绝会议记录
            createThirdMissCallNotify(false);

            LogF.d(TAG, " is rcsConfDelegateIncoming");
        } else {
            mCurSessState = CALL_STATE_INCOMING;
            sHandler.sendEmptyMessage(MSG_SET_INCOMING_NUMBER_PHOTO_MESSAGE);
            BusinessCallLogic.getInstance().setCallState(true, null, true);
            BusinessCallLogic.getInstance().setNumberList(mConfCallNumberList);
            // callLogTitle may still be empty here, because setContactName(String) fills it on the
            // executor.
            mCallLog.setName(callLogTitle.toString());
            mCallLog.setNumberList(mConfCallNumberList);
            mCallLog.setType(7);
            mCallLog.setStatus(6);
            sHandler.sendEmptyMessageDelayed(MSG_SAVE_CALL_LOG_OPERATION, 100);
            ring();

            updateViews();
        }

    }

    @Override
    public void rcsConfDelegateIvtAcpt(int dwConfId, String uri) {
        // An accepted invite records last state 0. For the recording address it also switches the
        // recording state to 0, recording, before the grid update.
        String number = getNumberFromUri(uri);
        LogF.d(TAG, "rcsConfDelegateIvtAcpt  dwConfId :: " + dwConfId
                + ", uri " + uri + " ,number:: " + number);
        contactLastStateMap.put(number, 0);

        if (number != null) {
            if (number.contains("1259922")) {
                Toast.makeText(this, "开始录音", Toast.LENGTH_SHORT).show();
                mLuYin = 0;
                gridViewAdapter.changeButtonBg(mLuYin);
                gridViewAdapter.notifyDataSetChanged();
            }
        }
        updateInviteViews(0, uri);
    }

    @Override
    public void rcsConfDelegateIvtFail(int dwConfId, String uri) {
        // Only the recording address is handled here: its state returns to 1 so the user can try
        // again.
        String number = getNumberFromUri(uri);
        LogF.d(TAG, "rcsConfDelegateIvtFail  dwConfId :: " + dwConfId
                + ", uri " + uri + " ,number:: " + number);
        if (number != null) {
            if (number.contains("1259922")) {
                Toast.makeText(this, "录音失败，请重试", Toast.LENGTH_SHORT).show();
                mLuYin = 1;
                gridViewAdapter.changeButtonBg(mLuYin);
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void rcsConfDelegateKickAcpt(int dwConfId, String uri) {
    	// A kicked member goes through code 99 removal; kicking the recording address ends
    	// recording and returns its state to 1.
    	String number = getNumberFromUri(uri);
        LogF.d(TAG, "rcsConfDelegateKickAcpt  dwConfId :: " + dwConfId
                + ", uri " + uri + " ,number:: " + number);
        updateInviteViews(99, uri);
        if (number != null) {
            if (number.contains("1259922")) {
                Toast.makeText(this, "录音已保存，请到消息列表查看", Toast.LENGTH_SHORT).show();
                mLuYin = 1;
                gridViewAdapter.changeButtonBg(mLuYin);
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void rcsConfDelegateKickFail(int dwConfId, String uri) {
    	String number = getNumberFromUri(uri);
        LogF.d(TAG, "rcsConfDelegateKickFail  dwConfId :: " + dwConfId
                + ", uri " + uri + " ,number:: " + number);
        // A failed kick of the recording address returns the recording state to 1; any other
        // failure only shows a toast.
        if (number != null && number.contains("1259922")) {
            mLuYin = 1;
            Toast.makeText(this, "结束录音失败，请重试", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(this, "移除成员失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void rcsConfDelegateConned(int dwConfId) {
        // 连接多方通话
        LogF.d(TAG, "rcsConfDelegateConned --> dwConfId : " + dwConfId);
        // For an invitation, the incoming chronometer and the call start time begin here and the
        // session becomes TALKING; the invite path waits for member state 4 instead. Volume keys
        // are re-enabled either way.
        mConferenceId = dwConfId;
        if (!mIsInviteCall) {
            mMultiIncomingCallStatus.setVisibility(View.VISIBLE);
            mMultiIncomingCallStatus.setBase(SystemClock.elapsedRealtime());
            mMultiIncomingCallStatus.start();
            sessMultiCallStartTime = System.currentTimeMillis();
            mCallLog.setType(2);
            mCurSessState = CALL_STATE_TALKING;
        }

        isDisableKeycodeVolume = false;
        CallNotificationManager.stopProximity(this);
        LogF.d(TAG, "MtcProximity STOP::rcsConfDelegateConned ");
    }

    @Override
    public void rcsConfDelegateAlerted(int dwConfId) {
        LogF.d(TAG, "rcsConfDelegateAlerted --> dwConfId : " + dwConfId);
        // Shows a non-cancelable waiting dialog with a frame animation, which sHandler closes
        // after 6000 ms. It also stores the conference URI for a later rejoin.
        mCurSessState = CALL_STATE_ALERTED;
        mBtnEnd.setEnabled(true);
        // Any dialog already shown is dismissed first, so rspDiolog refers to a single window.
        if(rspDiolog!=null && rspDiolog.isShowing()){
        	rspDiolog.dismiss();
        }
        rspDiolog = new AlertDialog.Builder(MultiConfCallActivity.this)
                .create();
        rspDiolog.setCanceledOnTouchOutside(false);
        rspDiolog.setCancelable(false);
        if (!rspDiolog.isShowing()) {
            rspDiolog.show();
        }
        rspWindow = rspDiolog.getWindow();
        rspWindow.setContentView(R.layout.layout_call_add_video_dialog);
        TextView dialogMessageView = (TextView) rspWindow
                .findViewById(R.id.dialog_message);
        ImageView dialogImageView = (ImageView) rspWindow
        		.findViewById(R.id.dialog_img);
        dialogImageView.setVisibility(View.VISIBLE);
        dialogMessageView.setText("注意接听来电，返回和飞信即可轻松管理会场");
        dialogImageView.setBackgroundResource(R.anim.asp_multiconfcall_dialog_calling);
        
        calling_animation = (AnimationDrawable) dialogImageView.getBackground();
        calling_animation.start();
        
        
        TextView cancel = (TextView) rspWindow
                .findViewById(R.id.custom_dialog_cancel);
        TextView sure = (TextView) rspWindow
        		.findViewById(R.id.custom_dialog_sure);
        cancel.setVisibility(View.GONE);
        sure.setVisibility(View.GONE);

        sHandler.sendEmptyMessageDelayed(MSG_CLOSE_DIALOG_MESSAGE, 6000);
        getConfUri(dwConfId);
    }

    @Override
    public void rcsConfDelegateJoinOk(int mConferenceId) {
        // 重连
        LogF.d(TAG, " rcsConfDelegateJoinOk --> dwConfId : " + mConferenceId);
        // Rejoin succeeded: clears isJoining, sets isJoined and adopts the id the SDK reports.
        isJoining = false;
        isJoined = true;
        this.mConferenceId = mConferenceId;
    }

    @Override
    public void rcsConfDelegateJoinFailed(int dwConfId) {
        // 重连失败
        LogF.d(TAG, " rcsConfDelegateJoinFailed --> dwConfId : " + dwConfId);
        // Clears the join flags and call state, tears down locally, then kicks the user's own URI
        // using loginNumber in +86 form; an empty loginNumber gives an empty number for the URI.
        isJoining = false;
        isJoined = false;
        BusinessCallLogic.getInstance().setCallState(false, null, true);
        BusinessCallLogic.getInstance().setNumberList((ArrayList<String>) null);
        rcsConfDelegateDisced(mConferenceId);
        String ChairmanNumber = "";
        if (!TextUtils.isEmpty(loginNumber)) {
            if (!loginNumber.contains("+86")) {
                ChairmanNumber = PhoneNumberUtil.toDialableWithCountry(loginNumber);
            } else {
                ChairmanNumber = loginNumber;
            }
        }

        ZenrimexMultiConfCallWrapper.getInstance().rcsConfKickUser(mConferenceId, MtcUri.Mtc_UriFormatX(ChairmanNumber, false));
    }

    @Override
    public void rcsConfCbSetMuteAllOk(int dwConfId) {
        // Records everyone currently talking as muted, re-enables the button with the
        // disabled-look background, and releases the tap lock so the next tap is accepted.
        UnVicoed = true;
        LogF.d(TAG, " rcsConfCbSetMuteAllOk --> dwConfId : " + dwConfId + " ,UnVicoed = " + UnVicoed);
        Toast.makeText(this, "全员已禁声", 2000).show();
        if (mConfCallPartInUnVioce == null) {
            mConfCallPartInUnVioce = new ArrayList<String>();
        } else {
            mConfCallPartInUnVioce.clear();
        }
        mConfCallPartInUnVioce.addAll(mConfCallPartInTalkingNumberList);
        mBtnUnvoice.setClickable(true);
        mBtnUnvoice.setEnabled(true);
        mBtnUnvoiceClick = false;
        mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_disabled);
    }

    public void rcsConfCbSetMuteAllFailed(int dwConfId) {
        // Restores the normal background and releases the tap lock.
        mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_normal);
        Toast.makeText(this, "禁声失败", 2000).show();
        UnVicoed = true;
        LogF.d(TAG, " rcsConfCbSetMuteAllFailed --> dwConfId : " + dwConfId + " ,UnVicoed = " + UnVicoed);
        mBtnUnvoiceClick = false;
    }

    @Override
    public void rcsConfCbSetUnmuteAllOk(int dwConfId) {
        // Clears UnVicoed, releases the tap lock and restores the normal background.
        Toast.makeText(this, "取消全员禁声", 2000).show();
        UnVicoed = false;
        mBtnUnvoiceClick = false;
        mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_normal);
        LogF.d(TAG, " rcsConfCbSetUnmuteAllOk --> dwConfId : " + dwConfId + " ,UnVicoed = " + UnVicoed);
    }

    @Override
    public void rcsConfCbSetUnmuteAllFailed(int dwConfId) {
        // Releases the tap lock and leaves the disabled-look background in place.
        Toast.makeText(this, "取消禁声失败", 2000).show();
        mBtnUnvoiceClick = false;
        mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_disabled);
        LogF.d(TAG, " rcsConfCbSetUnmuteAllFailed --> dwConfId : " + dwConfId + " ,UnVicoed = " + UnVicoed);
    }

    @Override
    public void rcsConfCbSetMuteOk(int iConfId, String uri) {
        LogF.d(TAG, " rcsConfCbSetMuteOk --> iConfId : " + iConfId + " ,UnVicoed = " + UnVicoed + ",uri = " + uri);
        String num = getNumberFromUri(uri);
        if (num.startsWith("+86")) {
            num = num.replace("+86", "");
        }
    }

    @Override
    public void rcsConfCbSetMuteFailed(int iConfId, String uri) {
        Toast.makeText(this, "禁声失败,请稍后重试", 2000).show();
        LogF.d(TAG, " rcsConfCbSetMuteFailed --> iConfId : " + iConfId + " ,UnVicoed = " + UnVicoed + ",uri = " + uri);
    }

    @Override
    public void rcsConfCbSetUnmuteOk(int iConfId, String uri) {
        // A single unmute success clears mSetUnVicoe, so the next unvoice tap sends mute-all.
        LogF.d(TAG, " rcsConfCbSetUnmuteOk --> iConfId : " + iConfId + " ,UnVicoed = " + UnVicoed + ",uri = " + uri);
        mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_normal);
        mSetUnVicoe = false;
    }

    @Override
    public void rcsConfCbSetUnmuteFailed(int iConfId, String uri) {
        Toast.makeText(this, "取消禁声失败,请稍后重试", 2000).show();
        LogF.d(TAG, " rcsConfCbSetUnmuteFailed --> iConfId : " + iConfId + " ,UnVicoed = " + UnVicoed + ",uri = " + uri);

    }

    /**
     * 监听成员变化回调。bFullNtfy为true时iPartpLstId代表会议全部成员，否则代表发生变化的成员列表
     */
    @Override
    public void rcsConfDelegatePtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy) {

        // Does nothing until handleIntent sets mMultiCallMemberList, which only the invite path
        // does.
        if (mMultiCallMemberList != null) {
            LogF.d(TAG, "rcsConfDelegatePtptUpdt==dwConfId --> " + dwConfId + " ---> iPartpLstId --> " + iPartpLstId
                    + " bFullNtfy --> " + bFullNtfy);
            
            // Output holders that Mtc_PartpLstGetPartp fills for each index; numberjh carries the
            // participant handle whose state Mtc_PartpGetStat reads.
            MtcNumber numberjh = new MtcNumber();
            MtcString uristring = new MtcString();
            MtcString myuri = new MtcString();
            int iCount = MtcPartp.Mtc_PartpLstGetSize(iPartpLstId);
            // A full notification lists every current member. Each one is applied through
            // updateInviteViews and struck from listOutFullNtfy when it matches a known number.
            if (bFullNtfy) {
                for (int i = 0;i < iCount; i++) {
                    MtcPartp.Mtc_PartpLstGetPartp(iPartpLstId, i,uristring, myuri, numberjh);
                    int iState = MtcPartp.Mtc_PartpGetStat(numberjh.getValue());
                    
                    String number = getNumberFromUri(myuri.getValue());
                    if (number.startsWith("+86")) {
                        number = number.replace("+86", "");
                    }
                    LogF.d(TAG, "PtptUpdt true dwConfId = " + dwConfId
                            + ", iPartpLstId ::" + iPartpLstId + " ,bFullNtfy ::"
                            + bFullNtfy + " , iState  ::" + iState+",number = "+number);
                    updateInviteViews(iState, myuri.getValue());
                    if (listOutFullNtfy != null) {
                        for (int j = 0; j < mConfCallNumberList.size(); j++) {
                            String mConfCallNumber = mConfCallNumberList.get(j);

                            if (mConfCallNumber.startsWith("+86")) {
                                mConfCallNumber = mConfCallNumber.replace("+86", "");
                            }
                            LogF.d(TAG, "rcsConfPtptUpdt bFullNtfy number "
                                    + number + ",mConfCallNumber"
                                    + mConfCallNumber);
                            if (mConfCallNumber.equals(number)) {

                                listOutFullNtfy.remove(number);
                            }
                        }
                    }
                }
            
                // Numbers still in listOutFullNtfy were missing from the full list. They leave the
                // talking list, get offline handling after 1000 ms with a vibration, and drop out
                // of the expected-member list.
                if(listOutFullNtfy != null && listOutFullNtfy.size()>0){
                    for (int a = 0; a < listOutFullNtfy.size(); a++) {
                        String outNumber = listOutFullNtfy.get(a);
                        if (outNumber != null && outNumber.startsWith("+86")) {
                            outNumber = outNumber.replace("+86", "");
                        }
                        for (int i = 0; i < mMultiCallMemberList.size(); i++) {
                            String inviteNumber = mMultiCallMemberList.get(i).getContactNumber();
                            if(inviteNumber != null && inviteNumber.startsWith("+86")) {
                                inviteNumber = inviteNumber.replace("+86", "");
                            }
                            LogF.d(TAG, "rcsConfDelegatePtptUpdt_DISCED ,inviteNumber : "
                                    + inviteNumber + ",outNumber=" + outNumber+",listOutFullNtfy.size() ="+listOutFullNtfy.size());
                            if (TextUtils.equals(outNumber, inviteNumber)) {
                                mConfCallPartInTalkingNumberList.remove(inviteNumber);
    
                                Message msg = Message.obtain();
                                msg.what = MSG_OFFLINE_MULTICALL_PARTICIPANT_MEMBER;
                                msg.obj = outNumber;
                                sHandler.sendMessageDelayed(msg, 1000);
                                vibrate();
                                LogF.d(
                                    TAG,
                                    "rcsConfDelegatePtptUpdt_DISCED "
                                        + " invite value i : " + i
                                        + " ,outNumber : " + outNumber);
                            }
                        }
                        mConfCallAllTempNumberList.remove(outNumber);
                    }
                }
            } else {
                // A partial notification carries only the changed members, and each is applied by
                // its state.
                for (int i = 0; i < iCount; i++) {
                    MtcPartp.Mtc_PartpLstGetPartp(iPartpLstId, i,uristring, myuri, numberjh);
                    int iState = MtcPartp.Mtc_PartpGetStat(numberjh.getValue());
                    LogF.d(TAG, "PtptUpdt false  dwConfId ==" + dwConfId
							+ ", iPartpLstId ::" + iPartpLstId + " ,bFullNtfy ::"
							+ bFullNtfy + " , iState  ::" + iState);
                	updateInviteViews(iState, myuri.getValue());
				}
            }
        }
    }
    
    /**
     * Applies one participant state to the member beans, matching by number with tel: and +86
     * removed, and skips the recording address entirely. State 4 marks the member talking, 7
     * schedules offline handling, 8 sets mute marker 1, and 99 schedules removal.
     */
    private void updateInviteViews(int dwStatCode,String uri){
    	String num = getNumberFromUri(uri);
    	LogF.d(TAG,  "rcsConfDelegatePtptUpdt==dwStatCode --> " + dwStatCode
                + " uri--> " + uri + ", number ::" + num);
    	if (num.startsWith("+86")) {
    	    num = num.replace("+86", "");
        }
    	if(!num.contains("1259922")){
    		  switch (dwStatCode) {
		        case 0:
		            for (int i = 0; i < mMultiCallMemberList.size(); i++) {
		                String inviteNumber = mMultiCallMemberList.get(i).getContactNumber();
		                if(inviteNumber != null && inviteNumber.startsWith("+86")){
		                    inviteNumber = inviteNumber.replace("+86", "");
		                }
		                if (TextUtils.equals(num, inviteNumber)) {
		                    contactLastStateMap.put(num, 0);
		                    mMultiCallMemberList.get(i).setStatusCode(0);
		                    break;
		                }
		            }
		            gridViewAdapter.UpdateList(mMultiCallMemberList);
		            updateViews();
		            break;
		        case 4: {
		            // The start time is set once, by the first member to reach state 4, and
		            // determines the logged duration.
		            if (sessMultiCallStartTime == 0) {
		                sessMultiCallStartTime = System.currentTimeMillis();
		            }
		            // 开始计时
		            if (!isChronometerStart) {
		                isChronometerStart = true;
		            }
		            
		            // Only active-list beans can become talking; a bean already in the offline
		            // list is not matched here.
		            for (int i = 0; i < mFirstMemberList.size(); i++) {
		                ContactBean cb = mFirstMemberList.get(i);
		                
		                String inviteNumber = cb.getContactNumber();
		                int isUnVioced = cb.getUnVioced();
		                if (inviteNumber.startsWith("+86")){
		                    inviteNumber = inviteNumber.replace("+86", "");
		                }
		                if (TextUtils.equals(num, inviteNumber)) {
		                    LogF.d(TAG, "inviteNumber = " + inviteNumber + ",statusCode = " + cb.getStatusCode());
		                    cb.setStatusCode(4);
		                    contactLastStateMap.put(num, 4);
		                    if (!mConfCallPartInTalkingNumberList.contains(inviteNumber)) {
		                        mConfCallPartInTalkingNumberList.add(inviteNumber);
		                    }
		                    mCurSessState = CALL_STATE_TALKING;
		                    LogF.d(TAG, "isUnVioced= "+isUnVioced);
		                    // On talking, mute marker 1 is cleared to 0; markers 2, 3 and 4
		                    // survive, and any other value becomes 0.
		                    if(isUnVioced ==1){
		                        cb.setUnVioced(0);
		                    }else{
		                        if(isUnVioced == 2||isUnVioced ==3||isUnVioced==4){
		                        }else{
		                            cb.setUnVioced(0);
		                        }
		                    }

		                }
		            }
		            // If any member has marker 0, not everyone is muted, so the button returns to
		            // normal and the next tap mutes all.
		            for (int i = 0; i < mMultiCallMemberList.size(); i++) {
		                if (mMultiCallMemberList.get(i).getUnVioced() == 0) {
		                    mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_normal);
		                    mSetUnVicoe = false;
		                    break;
		                }
		            }
		            mMultiCallMemberList.clear();
		            mMultiCallMemberList.addAll(mFirstMemberList);
		            mMultiCallMemberList.addAll(mSecondMemberList);
		            gridViewAdapter.UpdateList(mMultiCallMemberList);
		            updateViews();
		        }
		            break;
		        case 7:
		            for (int i = 0; i < mMultiCallMemberList.size(); i++) {
		                String   inviteNumber = mMultiCallMemberList.get(i).getContactNumber();
		                if(inviteNumber != null && inviteNumber.startsWith("+86")){
		                    inviteNumber = inviteNumber.replace("+86", "");
		                }
		                if (TextUtils.equals(num, inviteNumber)) {
		                    mConfCallPartInTalkingNumberList.remove(inviteNumber);
		                    // Marker 3 flags the departure until the delayed offline message moves
		                    // the bean to the offline list.
		                    mMultiCallMemberList.get(i).setUnVioced(3);
		                    mConfCallAllTempNumberList.remove(num);
		                    Message msg = Message.obtain();
		                    msg.what = MSG_OFFLINE_MULTICALL_PARTICIPANT_MEMBER;
		                    msg.obj = num;
		                    LogF.d(TAG, "MtcConfConstants.EN_MTC_CONF_PARTP_STATE_DISCED ");
		                    sHandler.sendMessageDelayed(msg, 1000);
		                    vibrate();
		                    LogF.d(TAG,  "EN_MTC_CONF_PARTP_STATE_DISCED "
		                            + " invite value i : " + i + " ,number : " + num);
		                }
		            }
		            break;
		        case 8:
		        {
		            
		            for (int i = 0; i < mMultiCallMemberList.size(); i++) {
		                String inviteNumber = mMultiCallMemberList.get(i).getContactNumber();
		                if(inviteNumber != null && inviteNumber.startsWith("+86")){
		                    inviteNumber = inviteNumber.replace("+86", "");
		                }
		                if (TextUtils.equals(num, inviteNumber)) {
		                    mMultiCallMemberList.get(i).setUnVioced(1);
		                    LogF.d(TAG, "mMultiCallMemberList--unvioce =  "+mMultiCallMemberList.get(i).getUnVioced());
		                }
		            }
		            // Counts members with marker 1 against the expected-member count. For example,
		            // with 3 expected numbers, the third report of state 8 makes 3 of 3 and
		            // switches the next tap to unmute-all.
		            int callInTalking=0;

		            for (int i=0;i<mMultiCallMemberList.size();i++){
		                if(mMultiCallMemberList.get(i).getUnVioced() == 1 ){
		                    callInTalking++;
		                }
		            }
		            LogF.d(TAG, "callInTalking= "+ callInTalking+",size ="+mConfCallAllTempNumberList.size());
		            if(callInTalking == mConfCallAllTempNumberList.size()){
		                mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_disabled);
		                mSetUnVicoe = true;
		            }
		            gridViewAdapter.UpdateList(mMultiCallMemberList);
		        }
		            break;
		        case 99:
		            for (int i = 0; i < mMultiCallMemberList.size(); i++) {
		                String kickNumber = mMultiCallMemberList.get(i).getContactNumber();
		                if (kickNumber != null && kickNumber.startsWith("+86")) {
		                    kickNumber = kickNumber.replace("+86", "");
		                }
		                if (TextUtils.equals(num, kickNumber)) {
		                    mMultiCallMemberList.get(i).setUnVioced(4);
		                    Message msg = Message.obtain();
		                    msg.what = MSG_REMOVE_MULTICALL_INVITE_MEMBER;
		                    // Sends the stored, unstripped number, because the removal message
		                    // matches by exact number.
		                    msg.obj = mMultiCallMemberList.get(i).getContactNumber();
		                    sHandler
		                            .sendMessageDelayed(msg, 1000);
		                    LogF.d(TAG, "==rcsConfDelegatePtptUpdt==EN_MTC_CONF_PARTP_STATE_DISCED "
		                                    + " invite value i : " + i
		                                    + " number : " + num);
		                    break;
		                }
		            }
		
		            mConfCallAllTempNumberList.remove(num);
		            break;
		        default:
		            break;
		    }
    	    LogF.d(TAG, " ====return text ====== mShowNotification is : " + mShowNotification);
    	    // Posts the ongoing notification again while it is shown, so its content follows the
    	    // member change.
    	    if(mShowNotification){
    		    postNotification();
    	    }
    	}
    }
    public String getNumberFromUri(String uri){
    	String result;
    	// Strips a leading tel: scheme, e.g. tel:12345 gives 12345; any other form is returned
    	// unchanged.
    	if (uri.startsWith("tel:")) {
			result = uri.substring(4, uri.length());
			return result;
		}
    	return uri;
    }

    public void rcsConfDelegateNetStaChanged(int dwConfId, boolean bNet, int iType) {
        LogF.d(TAG, "rcsConfDelegateNetStaChanged --> dwConfId : " + dwConfId
                + "--> dwConfId : " + bNet + "--> iType : " + iType);
    }

    /**
     * Local teardown shared by decline, end, a failed rejoin and SDK disconnects. It ignores other
     * conference ids and logs a missed call if the invitation was never answered. It then updates
     * the call log after 500 ms and finishes after 2000 ms.
     */
    public void rcsConfDelegateDisced(int dwConfId) {
        LogF.d(TAG, "state:" + mCurSessState + " --- mConferenceId:" + mConferenceId + " --- dwConfId:" + dwConfId);
        if (mConferenceId != dwConfId) {
            LogF.d(TAG, "IS not same talking ,do nothing!");
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.welravio.rcs.action.finish.selectionActivity");
        sendBroadcast(intent);

        if (mBtnEnd != null && mBtnDecline != null && mAnswer != null) {
            mBtnEnd.setEnabled(false);
            mBtnDecline.setEnabled(false);
            mAnswer.setEnabled(false);
        }

        LogF.d(TAG, "rcsConfDelegateDisced --> dwConfId : " + dwConfId
                + " mChairmanNumber = " + mChairmanNumber + " missCallName = "
                + callName + " mCurSessState = " + mCurSessState);
        String missCallName = callName;
        
        // Skipped when the flag says the call was hung up from the notification; the flag is then
        // reset below for the next call.
        if (mCurSessState == CALL_STATE_INCOMING
                && CallActivity.isTermedByNotifyHungUp == false) {
            missedCallNotification(getResources().getString(R.string.missed_multi_call_title),
                    missCallName,
                    mChairmanNumber);
        }

        mCurSessState = CALL_STATE_ENDING;

        if (CallActivity.isTermedByNotifyHungUp) {
            CallActivity.isTermedByNotifyHungUp = !CallActivity.isTermedByNotifyHungUp;
        }

        BusinessCallLogic.getInstance().setCallState(false, null, true);
        BusinessCallLogic.getInstance().setNumberList((ArrayList<String>) null);
        // Only the chronometer used on this side of the call is stopped; the invite side also
        // drops notification 222.
        if (mIsInviteCall) {
            mConfStatus.stop();
            removeNotification();
        } else {
            mMultiIncomingCallStatus.stop();
        }
        sessMultiCallEndedTime = System.currentTimeMillis();
        sHandler.sendEmptyMessageDelayed(MSG_UPDATE_CALL_LOG_OPERATION, 500);

        ringStop();
        sHandler.sendEmptyMessageDelayed(MSG_MULTICALL_SESS_TERM, 2000);

    }

    @Override
    public void rcsConfDelegateDisced(int dwConfId, int dwStatCode) {
        // SDK disconnect: local teardown runs only when the login status is 2, but the float view
        // is always hidden.
        LogF.d(TAG, "rcsConfDelegateDisced -> dwStatCode is : "
                + dwStatCode);
        if (AccountManager2.getInstance().getLoginStatus(this) == 2) {
            rcsConfDelegateDisced(dwConfId);
        }
        if (floatViewManager.isShowing()) {
            floatViewManager.hide();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) this
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 123 ms to signal a member change.
        vibrator.vibrate(123);
    }

    private void ring() {
        // Until the call connects, volume keys only silence the ring and do not change the stream
        // volume.
        isDisableKeycodeVolume = true;
        RingPlayer.play(getApplicationContext(),
                CallRingtoneHelper.getRingtoneUri());
    }

    private void ringStop() {
        RingPlayer.stop();
    }

    /**
     * Runs its body once per activity: mCallMode stays true afterwards, so a second call from
     * onAnswer or handleIntent does nothing.
     */
    private synchronized void setCallMode() {
        if (!mCallMode) {
            mCallMode = true;
            mAudioManager.requestAudioFocus(null,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN);
            startAudio();
        }
    }
    
    private void startAudio() {
        // Starts output and then input on a separate thread, with devices chosen by the media
        // layer; outputDidStart later aligns AudioManager's mode.
        new Thread(new Runnable() {
            @Override
            public void run() {
            	int w = 16000;
            	int iAoutDev =  MtcMedia.Mtc_MdmGetAndroidAudioOutputDevice();
            	int iAinDev = MtcMedia.Mtc_MdmGetAndroidAudioInputDevice();
                ZmfAudio.outputStart(iAoutDev, w, 1);
                ZmfAudio.inputStart(iAinDev, w, 1, 1,1);
            }
        }).start();
    }
    private boolean mCallMode;
    /**
     * Stops all audio under the same lock that setCallMode uses, abandons focus, and puts the
     * audio mode back to normal. Does nothing if the audio manager was never obtained.
     */
    private void clearCallMode() {
        if (mAudioManager != null) {
            synchronized (this) {
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
            }
            mAudioManager.abandonAudioFocus(null);
            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }

    @Override
    public void onScreenOff() {
        // Turning the screen off silences the ring.
        ringStop();
    }

    @Override
    public void onScreenOn() {
        
    }

    @Override
    public void onReceiverNotifyUI(ArrayList<String> inviteNumberList) {
        // Called when the contact selector returns new members. The list is handed to sHandler so
        // list edits stay on the main thread; an empty or null list is ignored.
        PerformanceLogF.d("MultiConfCall_AddParticipant", PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
        if (inviteNumberList != null && !inviteNumberList.isEmpty()) {
            Message mMessage = new Message();
            
            mMessage.what = MSG_SET_MULTICALL_INVITEMEMBER;
            mMessage.obj = inviteNumberList;
            sHandler.sendMessage(mMessage);
        }
    }

    @Override
    public void onNetworkChanged(int nNetworkType, int nPreNetworkType) {
        LogF.d(TAG, "onNetworkChanged net=" + nNetworkType + " preNet="+ nPreNetworkType);
        // Type -2 with airplane mode on asks the user to leave airplane mode or end the call; the
        // Wi-Fi hint follows the same 256 rule as showWIFIdialog.
        if(nNetworkType == -2){
            if(isOnAirplaneMode(this)){
                showAirplaneModeRadiosAlert();
            }
        }
        if(nNetworkType != 256){
            rLWifiDialog.setVisibility(View.VISIBLE);
            
        }else{
            rLWifiDialog.setVisibility(View.GONE);
        }
    }
    
    /**
     * Recording state: 1 means ready to start, 0 recording, and 2 locked while a request is
     * pending or the CS leg is down. It starts at 8, where OnLuyinButtonClick sends nothing until
     * another path sets it to 1.
     */
    private  int mLuYin = 8;

    private void removeNotification(int notificationID) {
        // Cancels the given notification id and records that no notification is shown.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(notificationID);// 删除上一次的通知
        mShowNotification = false;
    }

    private void removeNotification() {
        // Cancels id 222, the same id that a launch from the notification cancels.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(222);// 删除上一次的通知
        mShowNotification = false;
    }

    private synchronized void showArrowNotification() {
        // Keeps at most one overlay bar: returns if one exists or the activity is going away, and
        // logs any failure from adding the window.
        if (mArrowStatusbarView != null || isFinishing() || isDestroyed()) {
            return;
        }
        try {
            doShowArrowNotification();
        } catch (Exception ex) {
            LogF.d(TAG, "error", ex);
        }
    }

    private synchronized void doShowArrowNotification() {
        int statusBarHeight = getStatusBarHeight();
        LayoutInflater layoutInflater = getLayoutInflater();
        
        RelativeLayout view = (RelativeLayout) layoutInflater.inflate(R.layout.layout_multi_call_arraw_bar, null);
        int screenWidth = -1;
        // A full-width (-1) window the height of the status bar, non-focusable and not
        // touch-modal, so touches outside it reach other windows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                screenWidth, statusBarHeight,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.RGBA_8888);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, lp);
        TextView t = (TextView) view.findViewById(R.id.arraw_status);
        TextView p = (TextView) view.findViewById(R.id.arraw_time);

        t.setText("当前未连接WI-FI，无法进行通话成员管理");
        p.getPaint().setFlags((Paint.UNDERLINE_TEXT_FLAG));
        p.getPaint().setAntiAlias(true);

        mArrowStatusbarView = view;

        // Tapping the bar removes it and opens Wi-Fi settings.
        mArrowStatusbarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogF.d(TAG, "showArrowNotification onClick");
                YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000137");
                dismissArrowNotification();
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the platform status bar height through reflection on the internal dimen class;
            // if that fails, it falls back to the top of this window's visible frame.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        return statusBarHeight;
    }

    private synchronized void dismissArrowNotification() {
        // Nulling both fields lets showArrowNotification add a new bar and makes the timer handler
        // stop at its next tick.
        if (mArrowStatusbarView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(mArrowStatusbarView);
            mArrowStatusbarView = null;
            mArrowStatusTextView = null;
        }
    }

    /**
     * 通知栏
     */
    private synchronized void postNotification() {
        // Uses the contact name as the title when known, else the chairman number, and posts the
        // ongoing notification in talking or calling form depending on whether the session is
        // TALKING.
        Context _context = getApplicationContext();
        NotificationCompat.Builder _builder = new NotificationCompat.Builder(_context);
        String title = mChairmanNumber;
        if (!TextUtils.isEmpty(callName)) {
            title = callName;
        }
        _builder.setWhen(mNotificationBase);
        _builder.setUsesChronometer(true);
        _builder.setContentText(getResources().getString(
                R.string.talking));
        _builder.setTicker(getResources().getString(
                R.string.talking));
        LogF.d(TAG, "mCurSessState is : " + mCurSessState);
        hangUpCallNotification(title, "多方电话呼叫中", mCurSessState == CALL_STATE_TALKING);
    }

    private synchronized void missedCallNotification(String title,
            String contactName, String phoneNumber) {
        LogF.d(TAG,
                "==missedCallNotification==" + title + "phoneNumber : " + contactName);
        // The shared missed list is cleared when the counter is 0, so the first miss of a batch
        // starts a new list. The broadcast says whether every number in the list is the same.
        if (CallActivity.missedCallNumber == 0) {
            CallActivity.missCallNumberList.clear();
        }
        CallActivity.missedCallNumber++;
        CallActivity.missCallNumberList.add(phoneNumber);
        Intent intent = new Intent("com.welravio.rcs.util.notificationForMissedCall");
        intent.putExtra("title", title);
        intent.putExtra("contactName", contactName);
        intent.putExtra("number", phoneNumber);
        intent.putExtra("isHasVideo", false);
        intent.putExtra("missedCallNumber", missedCallNumber);
        intent.putExtra("isSameOneNumber", isSameOneNumber());
        intent.putExtra("MultiConfCall", true);
        sendBroadcast(intent);
    }

    private void hangUpCallNotification(String title, String content,
            boolean isTalking) {
        // Builds one custom view for both the normal and expanded notification. Before talking it
        // hides the timer and shows calling or invitation text; while talking it copies the time
        // and base from the visible chronometer.
        RemoteViews contentView99 = new RemoteViews(getPackageName(), R.layout.layout_call_notification);
        long base = 0L;
        String time = "";
        if (!isTalking) {
            contentView99.setViewVisibility(R.id.tv_custom_time, View.GONE);
            // isCallingNotify is set only when the notification was not caused by the Home key.
            if (!isHomeKeyPress) {
                isCallingNotify = true;
            }
            if (mIsInviteCall) {
                title = "多方电话";
                time = "";
            } else {
                content = "邀请你进行多方电话";
                time = "";
            }
        } else {
            if (mIsInviteCall) {
                time = mConfStatus.getText().toString();
                base = mConfStatus.getBase();
                title = "多方电话";
                content = "正在进行多方电话";
            } else {
                time = mMultiIncomingCallStatus.getText().toString();
                base = mMultiIncomingCallStatus.getBase();
                content = "正在进行多方电话";
            }
        }
        contentView99.setImageViewResource(R.id.custom_icon,
                R.drawable.call_notificationbar_icon_phone);// 设置图标
        contentView99.setViewVisibility(R.id.custom_icon, View.VISIBLE);
        contentView99.setViewVisibility(R.id.miss_call_more_operate_notification,
                View.GONE);
        contentView99.setViewVisibility(R.id.notify_layout_goto_hang_up,
                View.VISIBLE);
        // 秒表
        contentView99.setChronometer(R.id.tv_custom_time,
                base, null, true);
        // 标题
        contentView99.setTextViewText(R.id.tv_custom_title, title);
        // 通话时长
        contentView99.setTextViewText(R.id.tv_custom_time, time);

        // 内容
        contentView99.setTextViewText(R.id.tv_custom_content, content);
        // Tapping opens this activity with the notification extra, which onCreate handles by
        // clearing the missed count and finishing; the hang-up area broadcasts termcall with the
        // conference id.
        Intent resultIntent = new Intent(getApplicationContext(),
                MultiConfCallActivity.class);
        resultIntent.putExtra(INTENT_FROM_NOTIFICATION, true);
        PendingIntent goForecastActivity = PendingIntent.getActivity(
                getApplicationContext(), 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        PendingIntent pintent = PendingIntent.getBroadcast(this, 0, new Intent(
                "termcall").putExtra("sess_id",
                        mConferenceId), PendingIntent.FLAG_UPDATE_CURRENT);
        
        contentView99.setOnClickPendingIntent(R.id.notify_layout_goto_hang_up,
                pintent);
        
        mBuilder.setContentIntent(goForecastActivity).setContent(contentView99);
        mBuilder.setWhen(mNotificationBase).setTicker(content)
                .setOngoing(false)
                .setSmallIcon(R.drawable.call_ic_notify)
                .setPriority(NotificationCompat.PRIORITY_MAX);// 设置该通知优先级

        Notification notification = mBuilder.build();
        // The ongoing flag is set on the built notification, so it overrides setOngoing(false) and
        // the user cannot swipe the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        notification.bigContentView = contentView99;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(HOME_KEY_NOTIFICATION_ID, notification);
        mShowNotification = true;
    }

    private String getLocalNumber() {
        // Reads the auto_login number from shared preferences without its +86 prefix, e.g.
        // +8612345 becomes 12345; an unset value gives an empty string.
        SharedPreferences spf = RcsService.getContext().getSharedPreferences("rcs_sp", MODE_MULTI_PROCESS);
        String onlineNumber = spf.getString("auto_login", "");
        return onlineNumber.startsWith("+86") ? onlineNumber.replace("+86", "") : onlineNumber;
    }

    public void setContactName(final int size) {
        // On the executor, resolves a name for each of the first size numbers and appends the
        // names comma-separated to callLogTitle. After each lookup it posts the growing name list;
        // at the end it saves the outgoing call-log row 100 ms later.
        CallExecutor.execute(new Runnable() {
            
            Cursor cursor = null;
            String[] projection = null;
            String selection = null;
            List<String> nameList = new ArrayList<String>();
            @Override
            public void run() {
                try {
                    for (int i = 0; i < size; i++) {
                        String name = mConfCallNumberList.get(i);
                        projection = new String[] { Data.CONTACT_ID,
                                Data.RAW_CONTACT_ID,
                                CommonDataKinds.Phone.DISPLAY_NAME,
                                CommonDataKinds.Phone.NUMBER };
                        selection = "PHONE_NUMBERS_EQUAL(data1,?) AND mimetype='vnd.android.cursor.item/phone_v2'";

                        cursor = getContentResolver().query(
                                ContactsContract.Data.CONTENT_URI,
                                projection,
                                selection,
                                new String[] { name }, null);

                        // With no matching contact, the number itself is used as the name.
                        if (cursor != null && cursor.moveToFirst()) {
                            name = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow(projection[2]));
                        }
                        callLogTitle.append(name);
                        callLogTitle.append(",");
                        nameList.add(name);
                        Message msg = sHandler.obtainMessage();
                        msg.what = MSG_SET_INVITEMEMBER_VISIBLE;
                        msg.obj = nameList;
                        sHandler.sendMessage(msg);
                    }
                    // Drops the trailing comma, e.g. A,B, becomes A,B.
                    if (callLogTitle.length() > 0) {
                        callLogTitle.deleteCharAt(callLogTitle.length() - 1);
                    }
                } catch (Exception e) {
                    LogF.e(TAG,
                            "get contact user name && rawid exception : "
                                    + e.toString());
                } finally{
                    if (cursor != null){
                        cursor.close();
                        cursor = null;
                        projection = null;
                        selection = null;
                    }
                }

                mCallLog.setName(callLogTitle.toString());
                mCallLog.setNumberList(mConfCallNumberList);
                mCallLog.setType(2);
                mCallLog.setStatus(5);
                LogF.d(TAG, "startMultiCall -->mCallLog: " + mCallLog.toString());
                sHandler.sendEmptyMessageDelayed(MSG_SAVE_CALL_LOG_OPERATION, 100); 
                
            }
        });
        
    }

    public void setContactName(final String strnumber) {
        // Resolves the chairman's contact name on the executor. With no match, the number itself
        // becomes the name and a location-plus-operator string is built.
        CallExecutor.execute(new Runnable() {
            
            Cursor cursor = null;
            String[] projection = null;
            String selection = null;
            String strname = null;
            private String location;
            @Override
            public void run() {
                try {
                    
                    projection = new String[] { Data.CONTACT_ID,
                            Data.RAW_CONTACT_ID,
                            CommonDataKinds.Phone.DISPLAY_NAME,
                            CommonDataKinds.Phone.NUMBER };
                    selection = "PHONE_NUMBERS_EQUAL(data1,?) AND mimetype='vnd.android.cursor.item/phone_v2'";

                    cursor = getContentResolver().query(
                            ContactsContract.Data.CONTENT_URI,
                            projection,
                            selection,
                            new String[] { strnumber }, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        strname = cursor
                                .getString(cursor
                                        .getColumnIndexOrThrow(projection[2]));
                    }else{
                        strname = strnumber;
                        location = Jni.findLoc(strnumber) +" "+ContactUtils.queryMobileOperators(strnumber);
                    }
                    callLogTitle.append(strname);
                    callName = strname;
                } catch (Exception e) {
                        LogF.d(TAG,
                                "get contact user name && rawid exception : "
                                        + e.toString());
                } finally{
                    // The finally block always posts the name message, with location null when a
                    // contact matched, so the invitation text appears even when the lookup throws.
                    Message msg = sHandler.obtainMessage();
                    msg.obj = location;
                    msg.what = MSG_SET_INCOMING_SETCONTANT_NAME;
                    sHandler.sendMessage(msg);
                    sHandler.sendEmptyMessage(MSG_UPDATE_MULTICALL_VIEWS);
                    if(cursor != null){
                        cursor.close();
                        cursor = null;
                        projection = null;
                        selection = null;
                        strname = null;
                    }
                }
            }
        });
    }

    /**
     * get mark info for a phone number
     * @param number
     * @return
     */
    private String getMarkInfo(String number) {
        // Removes every +86 before the mark lookup. A user mark is prefixed with the marked-as
        // text, other marks are returned as they are, and no mark gives an empty string.
        String finalnum = number;
        if (finalnum.contains("+86")) {
            finalnum = finalnum.replaceAll("\\+86", "");
        }
        MarkNumberInfo info = MarkNumberManager.getInstance(
                mContext.getApplicationContext()).getMarkNumberInfo(finalnum);
        LogUtil.d(TAG, "mark=" + info);
        if (info != null) {
            return info.getMarkType() == MarkType.USER_MARKED ? "已标记为"
                    + info.getMarkContent() : info.getMarkContent();
        }
        return "";
    }

    /**
     * Gate for member management, unvoice and recording. In order it checks the network with a
     * ping, login status 2, that no rejoin is in progress, and that the join is intact and the CS
     * leg is talking. Each failure shows its own message and returns false.
     */
    private boolean isValid() {
        boolean isValid = false;
        if (!isNetworkConnected(MultiConfCallActivity.this)) {
            showCustomDialog("当前无网络", "无法进行会场管理，请尝试连接\nWiFi");
        } else if (AccountManager2.getInstance().getLoginStatus(MultiConfCallActivity.this) != 2) {
            Toast.makeText(MultiConfCallActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        } else if (isJoining) {
            Toast.makeText(MultiConfCallActivity.this, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            LogF.d(TAG, " isValid() isJoining::" + isJoining + ", isJoined  ::"
                        + isJoined + ", isCsPhoneConnecting  ::" + isCsPhoneConnecting);
            if (!isJoined || !isCsPhoneConnecting) {
                showCustomDialog("会场管理失效", "连接超时，如需进行会场管理，可挂断后重新发起");
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Shows a non-cancelable title-and-body dialog that only its footer closes; it reuses
     * rspDiolog and dismisses whatever dialog was there.
     */
    private void showCustomDialog(String title, String body) {
        if (rspDiolog != null && rspDiolog.isShowing()) {
            rspDiolog.dismiss();
        }
        rspDiolog = new AlertDialog.Builder(MultiConfCallActivity.this).create();
        rspDiolog.setCanceledOnTouchOutside(false);
        rspDiolog.setCancelable(false);
        if (!rspDiolog.isShowing()) {
            rspDiolog.show();
        }
        rspWindow = rspDiolog.getWindow();
        rspWindow.setContentView(R.layout.layout_call_add_video_dialog);
        TextView dialogTitleView = (TextView) rspWindow.findViewById(R.id.dialog_title);
        TextView dialogMessageView = (TextView) rspWindow.findViewById(R.id.dialog_message);
        TextView dialogFootView = (TextView) rspWindow.findViewById(R.id.dialog_foot);
        dialogTitleView.setText(title);
        dialogTitleView.setVisibility(View.VISIBLE);
        dialogMessageView.setText(body);
        dialogFootView.setVisibility(View.VISIBLE);
        dialogFootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rspDiolog != null && rspDiolog.isShowing()) {
                    rspDiolog.dismiss();
                }
            }
        });
        TextView cancel = (TextView) rspWindow
                .findViewById(R.id.custom_dialog_cancel);
        TextView sure = (TextView) rspWindow
                .findViewById(R.id.custom_dialog_sure);
        cancel.setVisibility(View.GONE);
        sure.setVisibility(View.GONE);
    }

    public void onMute(View view) {
        YoushuUtil.onEventVersionNew(this, "cal", "000135");
        // Toggles the conference microphone mute from the button's new selected state.
        boolean selected = !mBtnMute.isSelected();
        mBtnMute.setSelected(selected);
        multiConfCallWrapper.rcsConfSetMicMute(mConferenceId, mBtnMute.isSelected());// 音频静音
        
    }

    private void speaker() {
        // Calls setSpeakerphoneOn only when the button and the audio route disagree.
        if ((mAudioManager.isSpeakerphoneOn() && mBtnSpeaker.isSelected())
                || (!mAudioManager.isSpeakerphoneOn() && !mBtnSpeaker.isSelected())) {
            // ignore
        } else {
            mAudioManager.setSpeakerphoneOn(mBtnSpeaker.isSelected());
        }
    }

    public void onSpeaker(View view) {
        YoushuUtil.onEventVersionNew(this, "cal", "000134");
        boolean selected = !mBtnSpeaker.isSelected();
        mBtnSpeaker.setSelected(selected);
        // A pending switch is replaced, so taps within 50 ms apply once, with the final button
        // state that speaker() reads.
        if (sHandler.hasMessages(MSG_MULTICALL_AUDIO_SWITCH)) {
            sHandler.removeMessages(MSG_MULTICALL_AUDIO_SWITCH);
            sHandler.sendEmptyMessageDelayed(MSG_MULTICALL_AUDIO_SWITCH, 50);
        } else {
            sHandler.sendEmptyMessageDelayed(MSG_MULTICALL_AUDIO_SWITCH, 50);
        }
    }

    public void onAnswer(View view) {
        // Accepts the invitation with 100 after stopping the ring and starting audio; the session
        // becomes TALKING only in rcsConfDelegateConned.
        mCurSessState = CALL_STATE_ANSWERING;
        ringStop();
        setCallMode();
        multiConfCallWrapper.rcsConfAcpt(mConferenceId, 100);
        LogF.d(TAG, "onAnswer:: ");
        updateViews();
    }

    /**
     * Asks for confirmation first. On confirm it tears down locally and then kicks the user's own
     * URI, built from the login number in +86 form.
     */
    public void onEnd(View view) {
    	LogF.d(TAG, "onEnd:: , mConferenceId::"+mConferenceId);
        YoushuUtil.onEventVersionNew(this, "cal", "000136");
        PerformanceLogF.d("MultiConfCall_Close", PerformanceLogF.StartEndEnum.start, System.currentTimeMillis());
        if (rspDiolog != null && rspDiolog.isShowing()) {
            rspDiolog.dismiss();
        }
        rspDiolog = new AlertDialog.Builder(MultiConfCallActivity.this)
                .create();
        rspDiolog.setCanceledOnTouchOutside(false);
        rspDiolog.setCancelable(false);
        if (!rspDiolog.isShowing()) {
            rspDiolog.show();
        }
        rspWindow = rspDiolog.getWindow();
        rspWindow.setContentView(R.layout.layout_call_add_video_dialog);
        TextView dialogMessageView = (TextView) rspWindow
                .findViewById(R.id.dialog_message);
        dialogMessageView.setText("结束多方电话并关闭会场管理？");
        TextView cancel = (TextView) rspWindow
                .findViewById(R.id.custom_dialog_cancel);
        TextView sure = (TextView) rspWindow
                .findViewById(R.id.custom_dialog_sure);
        sure.setText("确定");
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rspDiolog.dismiss();
                YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000173");

            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000174");
                rspDiolog.dismiss();
                mCallLog.setType(2);
                rcsConfDelegateDisced(mConferenceId);
                String ChairmanNumber = AccountManager2.getInstance().getLoginNumber(MultiConfCallActivity.this);
                LogF.d(TAG, "lpf---------ChairmanNumber:" + ChairmanNumber);
                if (!TextUtils.isEmpty(ChairmanNumber)) {
                    if (!ChairmanNumber.contains("+86")) {
                        ChairmanNumber = PhoneNumberUtil.toDialableWithCountry(ChairmanNumber);
                        LogF.d(TAG, "lpf---------DialablePhoneWithCountry:" + ChairmanNumber);
                    }
                }
                LogF.d(TAG, "lpf---------multiUri:" + MtcUri.Mtc_UriFormatX(ChairmanNumber, false));
                // 主动退出时踢出自己
                ZenrimexMultiConfCallWrapper.getInstance().rcsConfKickUser(mConferenceId, MtcUri.Mtc_UriFormatX(ChairmanNumber, false));
                if (isCsPhoneConnecting) {

                } 
            }
        });
    }
    
    
    
    /**
     * Accepted only when no mute-all request is pending and isValid passes. mSetUnVicoe chooses
     * unmute-all or mute-all, sent on a new thread, and the pressed background stays until a
     * callback replaces it.
     */
    public void onUnvioce(View view){
    	if (!mBtnUnvoiceClick) {
    	if (isValid()) {
    		mBtnUnvoiceClick = true;
    		if (mSetUnVicoe) {
    			LogF.d(TAG, " onUnvioce --- unset: + mIsUnVicoe = "+mSetUnVicoe+",mConferenceId ="+mConferenceId);
    			YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000180");
    			new Thread(new Runnable() {
    			    @Override
    			    public void run() {
    			        multiConfCallWrapper.rcsConfSetUnmuteAll(mConferenceId);
    			    }
    			}).start();
			}else{
				LogF.d(TAG, " onUnvioce --- set: + mIsUnVicoe = "+mSetUnVicoe+",mConferenceId ="+mConferenceId);
				YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000181");
				new Thread(new Runnable() {
					@Override
					public void run() {
					    multiConfCallWrapper.rcsConfSetMuteAll(mConferenceId);
					}
				}).start();
			}
			mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_press);
    	}

        }
    }

    public void onDecline(View view) {
        LogF.d(TAG, "onDecline::  , mConferenceId ::" + mConferenceId);
        // Rejects the invitation with reason 2 and then tears down locally.
        mCurSessState = CALL_STATE_DECLINING;
        mCallLog.setType(2);
        isDiscedByDecline = true;
        multiConfCallWrapper.rcsConfTerm(mConferenceId, 2);
        rcsConfDelegateDisced(mConferenceId);
    }

    public boolean isTalking() {
        // True only in states 6 and 7, DECLINING and TALKING.
        return mCurSessState > CALL_STATE_ANSWERING
                && mCurSessState < CALL_STATE_ENDING;
    }

    /**
     * Shared slot for the dialogs shown here; each new dialog dismisses the one before it.
     */
    private AlertDialog rspDiolog;
    private Window rspWindow;


    @Override
    public void OnAddButtonClick(ArrayList<String> list) {
        // Allows at most 8 members: the picker is offered 8 minus the current count, e.g. 3
        // members leave room for 5. Nothing opens once 8 are present.
        PerformanceLogF.d("MultiConfCall_AddParticipant", PerformanceLogF.StartEndEnum.start, System.currentTimeMillis());
        YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000151");
        if (isValid()) {
            int maxCount = 8;
            if (list != null) {
                maxCount -= list.size();
            }
            if (maxCount > 0) {
                Intent intent = ContactSelectActivity.createIntentForMultiCall(mContext, getLocalNumber(), list, maxCount, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.asp_activity_start_up_in, 0);
            }
        }
    }

    @Override
    public void OnLuyinButtonClick(){
        LogF.e(TAG, "OnLuyinButtonClick");
            // Ignores taps within 1600 ms of the previous one. In state 1 it invites a new
            // recording address, the recording prefix plus the current seconds; in state 0 it
            // kicks that same address. Both lock the state at 2 until an SDK callback answers.
            if(isFastClick()){
                if(!isValid()){
                    mLuYin =1;
                }else{
                    if(mLuYin == 1){
                        YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000182");
                        mLuYin =2;
                        // mAdress is kept so the stop request kicks the exact address that was
                        // invited.
                        mAdress = "1259922"+getSecondTimestamp(new Date(System.currentTimeMillis()));
                        String cmcc_Uri = MtcUri.Mtc_UriFormatX(mAdress, false);
                        multiConfCallWrapper.rcsConfIvtUser(mConferenceId,cmcc_Uri);
                        LogF.e(TAG, "OnLuyinButtonClick mLuYin true mAdress ="+ mAdress);
                    }else if (mLuYin == 0) {
                        
                        YoushuUtil.onEventVersionNew(MultiConfCallActivity.this, "cal", "000183");
                        mLuYin =2;
                        String recordUri = MtcUri.Mtc_UriFormatX(mAdress, false);
                        multiConfCallWrapper.rcsConfKickUser(mConferenceId,recordUri);
                        LogF.e(TAG, "OnLuyinButtonClick mLuYin false mAdress="+mAdress);
                    }else if(mLuYin == 2){
                        //锁定状态，不发送业务消息
                        
                    }
                    gridViewAdapter.changeButtonBg(mLuYin);
                    gridViewAdapter.notifyDataSetChanged();
                }
            }
    }

    @Override
    public void onNotifyCsCallIncoming() {
        LogF.d(TAG, "onNotifyCsCallIncoming()");
        // Forwarded to sHandler, so the handling runs on the main thread.
        sHandler.sendEmptyMessage(MSG_CS_CALL_INCOMING_MESSAGE);
    }

    @Override
    public void onNotifyCsOutgoing() {
        LogF.d(TAG, "onNotifyCsOutgoing()");
        // Forwarded to sHandler, which ends the conference with reason 0.
        sHandler.sendEmptyMessage(MSG_CS_CALL_OUTGOING_MESSAGE);
    }
    
    public void onNotifyCsCallEnding() {
        // CS call ended: isValid now fails, the float view is hidden, recording is locked and the
        // unvoice button is disabled.
        isCsPhoneConnecting = false;
        LogF.d(TAG, "onNotifyCsCallEnding::  , mConferenceId ::" + mConferenceId
                + " ,isCsPhoneConnecting ::" + isCsPhoneConnecting);
        if (floatViewManager.isShowing()) {
            floatViewManager.hide();
        }
        mLuYin = 2;
        gridViewAdapter.changeButtonBg(mLuYin);
        mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_press);
        mBtnUnvoice.setClickable(false);
    }

    public void onNotifyCsTalking(String number) {
        LogF.d(TAG,"onNotifyCsTalking number ==" + number + " ,isCsPhoneConnecting:: "+ isCsPhoneConnecting);
        // CS call talking: recording and the unvoice button are unlocked, and after 1000 ms
        // sHandler compares the number with the login number. The VoLTE hint may also be shown.
        IncomingNumber = number;
        isCsPhoneConnecting = true;
        sHandler.sendEmptyMessageDelayed(MSG_CS_CALL_TALKING_MESSAGE, 1000);
        mLuYin = 1;
        gridViewAdapter.changeButtonBg(mLuYin);
        mBtnUnvoice.setBackgroundResource(R.drawable.btn_confcall_unvioce_normal);
        mBtnUnvoice.setClickable(true);
        setVolteDialog();
    }
    
    
    public void setVolteDialog() {
        // Offered only for listed models or the model-prefix field, and only while the stored
        // isChecked flag is false; the checkbox writes that flag as soon as it changes.
        spf = mContext.getSharedPreferences(VOLTESHARE, mContext.MODE_MULTI_PROCESS);
        String systemModel = getSystemModel();
        
        for(String model : volteModelList){
            // Matches when a list entry contains the model string, so a model equal to an entry,
            // or a part of one, matches.
            if(model.contains(systemModel) || systemModel.startsWith(HUAWEI_NXT)){
                isSupportVolte = true;
                break;
            }
        }
        if (!(spf.getBoolean("isChecked", false)) && isSupportVolte) {
            LogF.d(TAG, "===setVolteDialog() AlertDialog.Builder create===");
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("设置VOLTE");

            builder.setCancelable(false);

            LayoutInflater inflater = getLayoutInflater();

            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.volte_dialog_layout, null);
            builder.setView(layout);

            noMore = (CheckBox) layout.findViewById(R.id.nomore);
            TextView promptCopy = (TextView) layout.findViewById(R.id.prompt_copy);
            TextView promptInfo = (TextView) layout.findViewById(R.id.prompt_copy_info);
            TextView open = (TextView) layout.findViewById(R.id.volte_open);
            promptCopy.setText(PROMPTCOPYGOOD);
            promptInfo.setText(PROMPTCOPY);

            // The first three list entries and the prefix get one settings instruction text; the
            // remaining list entries get the other.
            if ("MHA-AL00".equals(systemModel) 
                        || "EVA-AL00".equals(systemModel)
                        || "HUAWEI GRA-UL00".equals(systemModel)  || systemModel.startsWith(HUAWEI_NXT)){
                open.setText(HUAWEIOPEN);
            } else {
                open.setText(SAMSUNGOPEN);
            }

            noMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        spf.edit().putBoolean("isChecked", true).commit();
                    } else {
                        spf.edit().putBoolean("isChecked", false).commit();
                    }

                }
            });

            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

    }
    
    public static String getSystemModel(){
        return android.os.Build.MODEL;
    }

    private void log(String string) {
        LogF.d(TAG, string);
    }
    
    private class CSPhoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast first dismisses the caller-info view, then is routed by action.
            RCallInfoShowManager.getInstance(context).dismissCallView();
            if (intent.getAction().equals("call.cs.call.incoming.action")) {
                onNotifyCsCallIncoming();
            }else if (intent.getAction().equals("call.cs.call.outgoing.action")) {
                onNotifyCsOutgoing();
            }else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                // The recents key, when pressed more than 1000 ms after resuming, posts the
                // ongoing notification and clears the proximity hold.
                if ("recentapps".equals(intent.getStringExtra("reason")) 
                        && System.currentTimeMillis() - onResumeTime > 1000) {
                    postNotification();
                    CallNotificationManager.clearProximity();
                    LogF.d(TAG, "MtcProximity STOP::CSPhoneReceiver ");
                }
            }else if (intent.getAction().equals("call.cs.call.ending.action")) {
                onNotifyCsCallEnding();
            }else if (intent.getAction().equals("call.cs.call.talking.action")) {
                String number = intent.getStringExtra("number");
                onNotifyCsTalking(number);
            }
        }
    }

    @Override
    public void onUserPresent() {
    }
    @Override
    public void audioErrorOccurred(String codecName) {
    }

    @Override
    public void inputDidStart(String device, int codecId, int localCodecId) {
    }

    @Override
    public void inputRequestStart(String device, int codecId, int timestamp,
            int localCodecId, int ptime) {
    }

    @Override
    public void inputRequestStop(String device) {
    }

    @Override
    public void outputDidStart(String device, int codecId, int timestamp) {
        LogUtil.i(TAG, "outputDidStart");
        // Once output starts, aligns AudioManager's mode with the mode the media layer reports.
        int mode = MtcMedia.Mtc_MdmGetAndroidAudioMode();
        if (null != this.mAudioManager &&  mode != this.mAudioManager.getMode()) {
            this.mAudioManager.setMode(mode);
        }
    }

    @Override
    public void outputRequestStart(String device, int codecId, int timestamp) {
    }

    @Override
    public void outputRequestStop(String device) {
    }

    private void registerLoginReceiver() {
        // Login-state broadcasts from the SDK wrapper; onDestroy unregisters them through
        // unRegisterLoginReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState");
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.netWorkFailedState");
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginFailedState");
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.offline;");
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.notAccountState");
        registerReceiver(loginReceiver, intentFilter);
    }

    private void unRegisterLoginReceiver() {
        unregisterReceiver(loginReceiver);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Login success starts a rejoin through sHandler and sets isJoining. Any other listed
            // action marks the conference as not joined, which isValid reports as expired
            // management.
            String action = intent.getAction();
            LogF.d(TAG, "action====》" + action);
            if ("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState".equals(action)) {
                LogF.d(TAG , "login success MSG_SET_CMCC_JOIN  ");
                isJoining = true;
                sHandler.sendEmptyMessage(MSG_SET_CMCC_JOIN);
                
            } else {
                LogF.d(TAG , " login fail");
                isJoined = false;
            }
        }
    };
    
    public static boolean isNetworkConnected(Context context) {  
        // Requires both a connected active network and a ping answered within 1500; an exception
        // from the ping counts as not connected. The ping runs on the calling thread.
        ConnectivityManager cm = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo ni = cm.getActiveNetworkInfo();
        boolean isConnect = false;
        try {
            isConnect = AndroidUtil.ping(1500);
        } catch (Exception e) {
            e.toString();
            isConnect = false;
        }

        return ni != null && ni.isConnected()&& isConnect;  
    }

    /**
     * Pings with a 2000 limit until three failures have been counted in the activity's pingCount,
     * and posts MSG_IS_NETCONNECTED to sHandler on the first success.
     */
    private class PingThread extends Thread {
        MultiConfCallActivity activity;
        @Override
        public void run() {
            super.run();
            while(activity.isThreadRun){
                if(activity.pingCount>=3){
                    activity.isThreadRun = false;
                    break;
                }
                    try {
                        boolean isconnect = true;
                        if(!AndroidUtil.ping(2000))isconnect=false;
                        if (!isconnect) {
                            LogF.e(TAG, " ping unconnect");
                            activity.pingCount++;
                            continue;
                        } else {
                            LogF.e(TAG, " ping connect");
                            activity.sHandler.sendEmptyMessage(MSG_IS_NETCONNECTED);
                            break;
                        }
                    } catch (Exception e ) {
                        LogF.e(TAG, "   e.message:" + e.toString());

                    }
        }
            
    }
    }
    /**
     * Whole seconds from milliseconds, by dropping the last three digits: e.g. 12345 ms gives 12.
     * A value of 999 ms or less, or a null date, gives 0.
     */
    public static int getSecondTimestamp(Date date) {
        if (null == date) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }
    private String HUAWEI_NXT="HUAWEI NXT";
  
    private boolean isSameOneNumber() {
        // True when every entry equals the first one, and also for an empty list.
        boolean isSameTel = true;
        for (String string : CallActivity.missCallNumberList) {
            if (CallActivity.missCallNumberList.size() > 0) {
                String firstNumber = CallActivity.missCallNumberList.get(0);
                if (!firstNumber.equals(string)) {
                    isSameTel = false;
                    break;
                }
            }
        }
        return isSameTel;
    }

    private String getChairmanNum(int conId) {
        // Returns the user part of the conference initiator URI.
        MtcString subject = new MtcString();
        MtcString initiatorUri = new MtcString();
        MtcConf.Mtc_ConfGetInitiatorUri(conId, subject, initiatorUri);
        String initiatorNum = MtcUri.Mtc_UriGetUserPart(initiatorUri.getValue());
        return initiatorNum;
    }

    private void getConfUri(int conId) {
        // Stores the conference URI that the rejoin message uses.
        MtcString subject = new MtcString();
        MtcString confUri = new MtcString();
        multiConfCallWrapper.rcsConfGetConfUri(conId, subject, confUri);
        uriForResume = confUri.getValue();
        LogF.d("xxx", "getConfUri is :" + uriForResume);
    }

    private void createThirdMissCallNotify(final boolean isIntercept) {
        // Logs a conference rejected on arrival, keeping the number without +86. On the executor
        // the contact name is looked up; an intercepted call then goes to the intercept table with
        // 3. Any other call becomes a missed call-log row with duration 0 and is announced through
        // missedCallNotification.
        thirdCallNumberList.clear();

        if (thirdCallNumber.startsWith("+86")) {
            thirdCallNumber = thirdCallNumber.replace("+86", "");
        }
        thirdCallNumberList.add(thirdCallNumber);

        CallExecutor.execute(new Runnable() {

            Cursor cursor = null;
            String[] projection = null;
            String selection = null;

            @Override
            public void run() {
                try {
                    

                    projection = new String[] { Data.CONTACT_ID,
                            Data.RAW_CONTACT_ID,
                            CommonDataKinds.Phone.DISPLAY_NAME,
                            CommonDataKinds.Phone.NUMBER };
                    selection = "PHONE_NUMBERS_EQUAL(data1,?) AND mimetype='vnd.android.cursor.item/phone_v2'";

                    cursor = getContentResolver().query(
                            ContactsContract.Data.CONTENT_URI,
                            projection,
                            selection,
                            new String[] { thirdCallNumberList.get(0) }, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        String thirdCallNumber = cursor.getString(cursor
                                .getColumnIndexOrThrow(projection[2]));
                        thirdCallName =  thirdCallNumber;
                    }
                } catch (Exception e) {
                    LogF.d(TAG, "get contact user name exception : "  + e.toString());
                } finally{
                    if (cursor != null){
                        cursor.close();
                        cursor = null;
                        projection = null;
                        selection = null;
                    }
                    String finalName = "";
                    if (isIntercept) {
                        PhoneInterceptDBManager.insertDB(RcsService.getContext(), thirdCallNumberList.get(0), 
                                3);
                    } else {
                        // Without a contact name, the number itself is written as the name.
                        if (TextUtils.isEmpty(thirdCallName)) {
                            finalName = thirdCallNumberList.get(0);
                        } else {
                            finalName = thirdCallName;
                        }

                        thirdCallLog.setName(finalName);
                        thirdCallLog.setNumberList(thirdCallNumberList);
                        thirdCallLog.setType(7);
                        thirdCallLog.setStatus(6);
                        thirdCallLog.setDate(System.currentTimeMillis());

                        int callRead = 1;
                        int callType;

                        if (thirdCallLog.getType() == 7) {
                            callType = 0;
                        } else {
                            callType = 1;
                            callRead = 0;
                        }
                        ThirdCallLogUri = CallLogUtils.insertDb(MultiConfCallActivity.this,
                                thirdCallLog.getNumber(),
                                thirdCallLog.getName(),
                                thirdCallLog.getPhotoId(),
                                thirdCallLog.getNumberList(),
                                0L,
                                thirdCallLog.getDate(), callType, callRead);

                        CallLogUtils.updateMessage(MultiConfCallActivity.this,
                                ThirdCallLogUri, thirdCallLog);
                        missedCallNotification(
                                getResources()
                                        .getString(R.string.missed_multi_call_title),
                                        finalName, thirdCallNumberList.get(0));
                    }
                }
            }
        });

    }

    private void registerMainUiReceiver() {
        // Listens for the main UI moving between background and foreground.
        IntentFilter imi = new IntentFilter();
        imi.addAction("RCS_MAINUI_BACKGROUND");
        imi.addAction("RCS_MAINUI_FOREGROUND");
        registerReceiver(mainUiReceiver, imi);
    }

    private void unRegisterMainUiReceiver() {
        unregisterReceiver(mainUiReceiver);
    }

    private BroadcastReceiver mainUiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.d(TAG, "onReceive Action:" + intent.getAction());
            if (intent.getAction().equals("RCS_MAINUI_BACKGROUND")) {
                isMainUiBackground = true;
                if (!isOnResume) {
                     LogF.d(TAG, "onReceive dismissArrowNotification Action:" + intent.getAction());
                }
            } else if (intent.getAction().equals("RCS_MAINUI_FOREGROUND")) {
                isMainUiBackground = false;
                if (!isOnResume && isShowArrowStatusbar) {
                    LogF.d(TAG, "onReceive showArrowNotification Action:" + intent.getAction());
                    switchBackgroundImg.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                        }
                    }, 300);
                }
            }
        }
    };

    private ImageView switchBackgroundImg;

    private void registerHeadsetPlugReceiver() {
        // Listens for wired headset plugs and Bluetooth headset connection changes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headsetPlugReceiver, filter);
    }
    
    private void UnRegisterHeadsetPlugReceiver() {
        unregisterReceiver(headsetPlugReceiver);
    }
    
    /** Receives headset-related events. */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The Bluetooth branch reads the current profile state from the adapter rather than
            // the intent; the wired branch needs the state extra, where 0 means unplugged.
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
                if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    handleHeadsetDisconnected();
                } else {
                    handleHeadsetConnected();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action) && intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    handleHeadsetDisconnected();
                } else {
                    handleHeadsetConnected();
                }
            }
        }
    };
    
    private void handleHeadsetDisconnected() {
        // Restores the speaker only if it was on when the headset connected.
        if (isSpeakerOn) {
            mBtnSpeaker.setSelected(true);
            mAudioManager.setSpeakerphoneOn(isSpeakerOn);
        }
    }
    
    private void handleHeadsetConnected() {
        // 断开扬声器
        isSpeakerOn = mAudioManager.isSpeakerphoneOn() && mBtnSpeaker.isSelected();
        mBtnSpeaker.setSelected(false);// 取消扬声器按钮选中
        mAudioManager.setSpeakerphoneOn(false);// 设置为false表示扬声器状态断开
    }

    private FloatViewManager floatViewManager;

    public boolean isFastClick() {
        // True when at least 1600 ms have passed since the previous call, and every call updates
        // the timestamp. For example, taps at t, t+1000 and t+2700 ms give true, false, true.
        long time = System.currentTimeMillis();
        boolean changeMain = (time  - lastClickTime) >= MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return changeMain;
    }
    private long lastClickTime;
    private final int  MIN_CLICK_DELAY_TIME = 1600;
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Request code 1020 is the contacts write request from onCreate; when it is granted, the
        // built-in contact check runs.
        if (requestCode == 1020 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ContactsCache.getInstance().checkBuildInContact(mContext);
        } 
    }
    
    
}
