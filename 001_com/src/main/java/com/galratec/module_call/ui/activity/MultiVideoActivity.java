/*
 * Runs the screen for a multi-party video conference, either as the caller who creates the
 * conference and invites the numbers passed in the intent, or as the callee who sees an invite
 * screen with a ringtone until answering. Conference SDK callbacks (rcsConfVideoIncoming, Conned,
 * PtptUpdt, StrmPtptUpdt, Disced and others) drive the shared state: mCurSessState, the number
 * lists (memberNumberList, callingNumberList, connectedNumberList, rcsMap) and the LinkedList of
 * MultiVideoItemEntry that the grid RecyclerView displays. Remote members are inserted at the
 * front of that list, so the local entry added in initData stays at the tail. Ending paths go
 * through finishCall or the SDK's disconnect callback into rcsConfVideoDisced, which writes the
 * call log and finishes after a short hint. onCreate registers SDK callbacks, broadcast receivers
 * and a phone-state listener, and onDestroy releases them, restores audio and clears the shared
 * call flags.
 */
package com.galratec.module_call.ui.activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.view.RecycleSafeImageView;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.ui.adapter.MultiVideoAdapter;
import com.galratec.module_call.ui.view.CustomItemDialog;
import com.galratec.module_call.ui.view.NoScrollGridLayoutManager;
import com.galratec.module_call.utils.floatPermission.CallFloatViewManager;
import com.zenrimex.cmcc.app.lemon.MtcConfDb;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.common.utils.statusbar.StatusBarCompat;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexMultiVideoCallWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexSdkInitWrapper;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.animal.permission.PermissionManager;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.common.utils.permission.Func;
import com.ixvono.common.utils.permission.Func2;
import com.ixvono.common.utils.permission.Func4;
import com.ixvono.common.utils.permission.PermissionUtils;
import jp.wasabeef.recyclerview.animators.ScaleInAnimator;
import android.os.Build;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.listener.BusinessCallCbListener;
import com.galratec.module_call.model.CallPandonCache;
import com.galratec.module_call.precall.AndPhoneShowUtil;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallUtil;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.listener.GetNewEmployeeListener;
import com.ixvono.business.model.VNetEmplpyee;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import android.os.AsyncTask;
import com.cmcc.cmrcs.android.ui.utils.romutil.MyRonUtil;
import com.galratec.module_call.utils.MtcRing;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.modulemain.MainProxy;
import android.os.SystemClock;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.ixvono.business.logic.BusinessMsgLogic;
import com.ixvono.core.util.RcsCliDb;
import java.util.Iterator;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.PhoneNumUtilsEx;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import rx.functions.Func1;
import android.app.Service;
import android.graphics.PixelFormat;
import android.os.RemoteException;
import com.cmcc.cmrcs.android.cap.CheckOpeningIxvoNoUtil;
import com.cmcc.cmrcs.android.data.contact.util.BigFileIPCUtil;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.ixvono.business.model.Employee;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import android.view.Gravity;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Description:群视频界面
 */
/**
 * 多方视频页面
 */
/**
 * 多方视频通话界面
 */
/**
 * @deprecated 多方视频通话已废弃
 */
@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity implements ZmfVideo.Callback,
        ZmfAudio.Callback,
        BusinessVideoCbListener.MultiVideoCallback,
        BusinessCallLogic.OnAddParticipantsObserver {
    /**
     * Log tag used by the handler; most other logs in the class pass the same text as a literal.
     */
    private static final String TAG = "MultiVideoActivity";

    /**
     * Filled lazily by getInstance(); the activity the system starts never assigns itself here.
     */
    private static MultiVideoActivity mInstance;

    /**
     * Sent by the token callback in getRcsAuth; mHandler then installs the token and, for a
     * caller, starts the conference.
     */
    private static final int MSG_SET_OUTGOING = 0;

    /**
     * mHandler ends the call on this code; checkAllDisConn posts the literal 1, which equals this
     * value, with a 700 ms delay.
     */
    private static final int MSG_FINISH_CALL = 1;

    /**
     * These values match the literals assigned to mCurSessState: 2 in rcsConfVideoOutgoing, 3 for
     * an incoming invite, 5 in doAnswer, 6 in onDecline, 7 in rcsConfVideoConned and 9 in
     * onDestroy. isCalling treats 1 through 7 as an active call, and showFloat and onPause branch
     * on the same ranges.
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

    /**
     * Static, so it survives across instances. When true, onDestroy clears it and calls
     * showFloatApplyDialog, and while it is true the stranger-number float checks after kicks,
     * picker results and call-log writes are skipped.
     */
    public static boolean mHasEnterpriseFlag = false;

    /**
     * Container for the end-of-call hint; rcsConfVideoDisced makes it visible and positions
     * tvStatusHint inside it before finishing.
     */
    private RelativeLayout rltStatusHint;

    private TextView tvStatusHint;

    /**
     * Invite layout shown to a callee by setIncomingUI; setCallingUI hides it when the callee
     * answers.
     */
    private ViewGroup mInviteView;

    private RecycleSafeImageView ivCallerAvatar;

    private TextView tvCallerName;

    private TextView tvCallerPhone;

    private TextView tvCallerCompany;

    private TextView tvCallerDepartment;

    /**
     * Holds the avatars of other invited members on the callee's invite screen;
     * showOtherCalledInfo fills it and adjusts its top margin.
     */
    private RelativeLayout rltOtherUser;

    private ImageView ivAnswer;

    private ImageView ivDecline;

    /**
     * Talking layout; a caller sees it straight from handleIntent, a callee only after
     * setCallingUI(false).
     */
    private ViewGroup mTalkingView;

    private ImageView ivAddPerson;

    private RecyclerView mRecyclerView;

    /**
     * Enlarged single-member view. It stays hidden until a grid item is tapped; tapping it calls
     * stopBigVideo and returns to the grid.
     */
    private CardView cardViewBig;

    private ImageView ivBigHeadPhoto;

    private ImageView ivBigSwitchCamera;

    private ImageView ivSwitchCamera;

    private TextView tvSwitchCamera;

    private ImageView ivSpeaker;

    private TextView tvSpeaker;

    private ImageView ivMute;

    /**
     * Its base is the call start time: rcsConfVideoConned sets it, and insertMultiLog and the
     * missed-call messages subtract it from elapsedRealtime to get durations. It is also handed to
     * RcsServiceAIDLManager in initUI and cleared on finish.
     */
    private Chronometer chronometer;

    /**
     * Stays null until rcsConfVideoConned calls initRecyclerView, so every list mutation checks it
     * before notifying; entries added earlier are picked up when the adapter is created over the
     * same list.
     */
    private MultiVideoAdapter mAdapter;

    /**
     * Created with 2 or 3 columns in initRecyclerView; changeGridLayoutSpanCount switches it when
     * the member count crosses four.
     */
    private NoScrollGridLayoutManager mGridLayoutManager;

    /**
     * 保存当前会话中，作为视频源的成员，key=成员号码，value=视频画面通知返回的ID
     */
    private HashMap<String, String> streamNumberList = new HashMap<>();

    /**
     * 保存当前会话中成员的视频条目，第一个为本机
     */
    private LinkedList<MultiVideoItemEntry> mMemberVideoItemEntryList;

    /**
     * 记录本地视频流的StreamID
     */
    private int mLocalStreamId;

    /**
     * 保存当前会话中，所有参与会话的成员的号码
     */
    private ArrayList<String> memberNumberForRecordList = new ArrayList<>();

    /**
     * 保存当前会话中，所有邀请进来的成员的号码
     */
    private ArrayList<String> memberNumberList = new ArrayList<>();

    /**
     * 保存当前的大屏成员
     */
    private MultiVideoItemEntry mSelectBigVideoEntry;

    /**
     * 保存当前所有建立会话的成员(NoInviteState)
     */
    private ArrayList<String> connectedNumberList = new ArrayList<>();

    /**
     * 保存所有正在呼叫或者接通的成员号码
     */
    private ArrayList<String> callingNumberList = new ArrayList<>();

    /**
     * 保存当前所有的摄像头被关闭的成员
     */
    private HashSet<String> cameraCloseNumberList = new HashSet<>();

    /**
     * 保存当前的会话ID
     */
    private String mCallId;

    /**
     * Set by getCallTime to the stored miss count for this conference plus one, as a decimal
     * string; insertMultiLog parses it for a callee to decide whether to write a log.
     */
    private String mMissCallTime;

    /**
     * 保存是否有呼叫成员被挂断
     */
    private boolean mIsTermCall;

    /**
     * 保存发起呼叫还是被呼叫
     */
    private boolean mIsCaller = true;

    /**
     * 是否显示大视频流
     */
    private boolean mIsBigVideoEntryShowing;

    /**
     * 关联的群聊ID
     */
    private String mLabelOrGroupId;

    /**
     * 是否显示在通知栏
     */
    private boolean mShowNotification = false;

    /**
     * 保存在其他成员手机正在响铃的成员
     */
    private LinkedHashSet<String> mOtherCalledNumbers = new LinkedHashSet<>();

    /**
     * 其它通知的成员信息展示所涉及到的变量
     */
    private ViewGroup[] mOtherCalledViewGroups;

    private ImageView[] mOtherCalledImageViews;

    private TextView[] mOtherCalledTextViews;

    /**
     * 保存本终端的成员实体
     */
    private MultiVideoItemEntry myLocalVideoItemEntry = null;

    /**
     * 保存本终端的电话号码
     */
    private String myLocalNumber = null;

    /**
     * 记录从哪个界面进入
     */
    private int selectorSource = -1;

    /**
     * 当前会话ID
     */
    private int mCurSessId = -1;

    /**
     * 保存会话成员的UA头
     */
    private HashMap<String, String> rcsMap = new HashMap<>();

    /**
     * 会议的状态
     */
    private int mCurSessState = 0;

    /**
     * Becomes 2 only in rcsConfVideoOutgoing; insertMultiLog uses that to record call type 2 when
     * the callee branch does not apply.
     */
    private int mInitalState = 0;

    /**
     * Conference token from getRcsAuth or ConfCbGetConfStateFailed, installed into MtcConfDb
     * before the conference is created or re-queried.
     */
    private String mToken = null;

    //整个应用的Context
    private Context mAppContext;

    /**
     * Set to this activity in onCreate after initUI; createPhoneListener, getRcsAuth and the
     * notification code read it, so they must run after that assignment.
     */
    private Context mContext;

    /**
     * Connectivity receiver registered in createBroadcast and released in UnRegisterReceiver.
     */
    private NetChangeBroadcast mMyNetReceiver;

    /**
     * 多方视频通话封装
     */
    private ZenrimexMultiVideoCallWrapper jMultiPartyCallWrapper;

    /**
     * 来电显示的语音或者视频 弹出框对象
     */
    private CustomItemDialog mDialog;

    /**
     * End-confirmation dialog built by showDialog; each call dismisses the previous one before
     * creating a new one.
     */
    private AlertDialog mDialogTwo;

    /**
     * Read from the isHide extra with default 0 and passed to the name lookup in pandonSearchName.
     */
    private int isHidePhone;

    /**
     * 记录摄像头名字
     */
    private String mCaptureName;

    /**
     * 记录摄像头切换时间
     */
    private long cameraSwitchTime;

    /**
     * 悬浮框管理
     */
    private CallFloatViewManager floatViewManager;

    /**
     * Used for call mode, focus, speaker and Bluetooth SCO routing; assigned in onCreate before
     * any audio path runs.
     */
    private AudioManager mAudioManager;

    /**
     * Registered in createPhoneListener; UnRegisterReceiver stops it with LISTEN_NONE and nulls
     * it.
     */
    private OnePhoneStateListener phoneStateListener;

    /**
     * Per-member counter of missed-call template messages, kept as decimal strings. The first send
     * stores "1" and each later send stores the previous value plus one, for example "1" then "2".
     */
    private HashMap<String, String> mMissCallRecallTimeMap = new HashMap<>();

    /**
     * The same id appears as the literal 337 in hangUpCallNotification, removeNotification calls
     * and the PendingIntent request code.
     */
    private static final int HOME_KEY_NOTIFICATION_ID = 337;

    /**
     * Turns true after the first participant update is processed; onAddPerson ignores clicks until
     * then.
     */
    private boolean hasFirstUpdateAlready;

    /**
     * Turns true two seconds after onCreate; onEnd does nothing before that.
     */
    private boolean delayTerminate;


    /**
     * 蓝牙耳机
     */
    private boolean isBlueToothTakeUp;

    /**
     * Tracks whether audio is routed to a Bluetooth headset; onSpeaker is disabled while it or
     * isHeadsetConnected is true.
     */
    private boolean isBlueToothConnected;

    /**
     * wire耳机
     */
    private boolean isHeadsetTakeUp;

    /**
     * Same key that handleIntent reads with the literal "number" for both the caller's list and
     * the callee's peer number.
     */
    public static final String EXTRA_PEER_LIST_NUMBERS = "number";

    /**
     * The literal 2 used in onAddPerson and onActivityResult equals this value; it selects the
     * personal contact picker result.
     */
    private static final int REQUEST_CODE_SELECT_CONTACT_CODE = 2;

    /**
     * Normalized peer number of a callee, from the intent or rcsConfVideoIncoming; it drives the
     * invite screen and is added back to the callee's call-log numbers.
     */
    private String incomingNumber;

    /**
     * The literal 3 used in onAddPerson and onActivityResult equals this value; it selects the
     * enterprise picker result.
     */
    private static final int REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_MULTI = 3;

    /**
     * Wired-headset state; set by setCallMode and the headset broadcasts, and it blocks onSpeaker.
     */
    private boolean isHeadsetConnected = false;

    /**
     * Speaker choice restored when a Bluetooth headset disconnects; setCallMode sets it true
     * whenever no wired headset is present.
     */
    private boolean isSpeakerOn = false;

    /**
     * Makes onResume run the float-permission check and the callee's getCallTime only once.
     */
    private boolean floatCheck = false;//判断当前活动是否在悬浮框中

    /**
     * Makes onResume call checkPermission only once per activity instance.
     */
    private boolean cameraCheck = false;//判断摄像头是否转换正常

    /**
     * True while the user has turned the local camera off with onSwitchCamera;
     * onSwitchCameraBtnClick refuses to switch while it is set.
     */
    private boolean closedCamera = false;//是否因为其他因素关闭摄像头

    /**
     * Recomputed on every onResume and updated from permission results; onAnswer and
     * onSwitchCamera skip camera work when it is false.
     */
    private boolean hasCameraPermission = false;

    /**
     * Permission request built in checkPermission; onRequestPermissionsResult forwards results for
     * codes 0 to 2 to it.
     */
    private PermissionUtil.PermissionRequestObject requestObject;

    /**
     * Handler on the main looper; finishing and starting the conference both run on the UI thread
     * through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH_CALL:
                    LogF.i(TAG, "handler -> MSG_FINISH_CALL");
                    finishCall();
                    break;
                case MSG_SET_OUTGOING:
                    LogF.i(TAG, "handler -> MSG_SET_OUTGOING");
                    // The token must be installed before startMultiVideoCall creates the
                    // conference. An empty token skips the install, but a caller still proceeds.
                    if (!TextUtils.isEmpty(mToken)) {
                        MtcConfDb.Mtc_ConfDbSetHttpConfToken(mToken);
                        LogF.i(TAG, "MtcConfDb.Mtc_ConfDbSetHttpConfToken, token设置成功");
                    }
                    // A callee already has its session from the intent or rcsConfVideoIncoming, so
                    // only a caller creates one here; the finishing check stops a create after the
                    // screen is closing.
                    if (mIsCaller && !isFinishing()) {
                        startMultiVideoCall();
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Counts consecutive token failures; reset to zero on success.
     */
    int getRcsAuthTime = 0;

    boolean changeOnce = true;

    public View.OnClickListener onFirstItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private long cameraCloseTime = 0L;

    boolean isKickUser = false;

    /**
     * Ends the call when the logout-close broadcast arrives; it is registered in
     * registerHeadsetPlugReceiver.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.welravio.rcs.action.logout.close.call".equals(action)) {
                finishCall();
            }//if
        }//onReceive
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogF.d(TAG, "onCreate() -> start");
        // 屏幕保持唤醒，忽略锁屏
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dismissing the keyguard, showing over the lock screen and keeping the screen on let an
        // incoming invite appear and stay visible on a locked device. The flags are applied before
        // super.onCreate.
        params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        window.setAttributes(params);
        super.onCreate(savedInstanceState);
        // Every later step calls into the Zenrimex SDK through MtcConfDb, ZmfVideo and the call
        // wrapper, so without an initialised SDK the activity closes before inflating any layout
        // or registering callbacks or receivers.
        if (!ZenrimexSdkInitWrapper.getInstance().hasInit()) {
            LogF.d(TAG, "onCreate -> 菊风SDK没有初始化");
            finishRightNow();
            return;
        }
        // Starts loading the contacts cache if it is not loaded yet, so later name lookups have
        // data to use.
        if (ContactsCache.getInstance().isUnLoaded()) {
            ContactsCache.getInstance().startLoading();
        }
        setContentView(R.layout.activity_multi_video_call);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_black));
        initUI();
        mContext = this;
        Intent intent = getIntent();
        // selectorSource defaults to -1. onAddPerson later uses it: 8 makes the picker group-chat
        // scoped, and 27 makes it label scoped.
        if (intent.getExtras() != null) {
            selectorSource = intent.getExtras().getInt("SOURCE", -1);
            if (selectorSource == -1) {
                selectorSource = intent.getIntExtra("SOURCE", -1);
            }
        }
        mLabelOrGroupId = intent.getStringExtra("GROUP_CHAT_ID");
        isHidePhone = intent.getIntExtra("isHide", 0);
        //获取本地用户电话号码
        if (TextUtils.isEmpty(intent.getStringExtra("PHONE_NUMBER"))) {
            myLocalNumber = LoginDaoImpl.getInstance().queryLoginUser(this);
        } else {
            myLocalNumber = intent.getStringExtra("PHONE_NUMBER");
        }
        //设置本地本机号码为带区号+86
        myLocalNumber = NumberUtils.getDialablePhoneWithCountryCode(myLocalNumber);

        // Registers this activity with the call logic, the video callback hub and the service.
        // onDestroy reverses these, clearing the hub only if it still points here.
        BusinessCallLogic.getInstence().setCalling(true);
        BusinessCallLogic.getInstence().setOnAddParticipantsObserver(this);
        BusinessVideoCbListener.setMultiCallback(this);
        RcsServiceAIDLManager.getInstance().setMutilVideoCall(true);
        ZmfVideo.addCallback(this);
        ZmfAudio.addCallback(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        floatViewManager = CallFloatViewManager.getInstance(mContext.getApplicationContext());

        // Must run after initUI, which creates the views it wires, and after myLocalNumber is set,
        // because it stores that number in the local entry. It also sets mAppContext, which
        // setIncomingUI in handleIntent needs.
        initData();

        //初始化群成员或者拿到呼出信息
        handleIntent(intent);

        // Conference creation for a caller is asynchronous: success posts MSG_SET_OUTGOING, and
        // the handler then calls startMultiVideoCall.
        getRcsAuth();
        createBroadcast();
        createPhoneListener();

        registerHeadsetPlugReceiver();

        RcsServiceAIDLManager.getInstance().setCalling(true);
        RcsServiceAIDLManager.getInstance().setCallType(4);
        // 2秒后置位 delayTerminate
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayTerminate = true;
            }
        }, 2000);
        LogF.d(TAG, "onCreate() -> end");
    }


    /**
     * 获取注册Token
     * 把token设置进菊风
     */
    private void getRcsAuth() {
        LogF.d(TAG, "getRcsAuth() -> start");
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                getRcsAuthTime = 0;
                mToken = token;
                LogF.i(TAG, "获取token成功");
                Message msg = new Message();
                msg.what = MSG_SET_OUTGOING;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String account, String password) {
            }

            @Override
            public void onFail(int errorCode) {
                // Trace: failures 1, 2 and 3 give counts 1, 2 and 3, each below 4, so each
                // retries; failure 4 gives 4 and takes the else branch.
                if (++getRcsAuthTime < 4) {
                    getRcsAuth();
                } else {
                    BaseToast.makeText(getApplicationContext(), "多方视频统一认证失败", Toast.LENGTH_LONG).show();
                    LogF.e(TAG, "多方视频统一认证失败：" + "errorCode：" + errorCode);
                    finish();
                }
            }
        });
        LogF.d(TAG, "getRcsAuth() -> end");
    }


    /**
     * 初始化界面
     */
    private void initUI() {
        LogF.d(TAG, "initUI() -> start");
        rltStatusHint = (RelativeLayout) findViewById(R.id.rltStatusHint);
        tvStatusHint = (TextView) findViewById(R.id.tvStatusHint);

        mInviteView = (ViewGroup) findViewById(R.id.layout_multi_video_invite);
        ivCallerAvatar = (RecycleSafeImageView) findViewById(R.id.ivCallerAvatar);
        tvCallerName = (TextView) findViewById(R.id.tvCallerName);
        tvCallerPhone = (TextView) findViewById(R.id.tvCallerPhone);
        tvCallerCompany = (TextView) findViewById(R.id.tvCallerCompany);
        tvCallerDepartment = (TextView) findViewById(R.id.tvCallerDepartment);
        rltOtherUser = (RelativeLayout) findViewById(R.id.rltOtherUser);
        ivAnswer = (ImageView) findViewById(R.id.ivAnswer);
        ivDecline = (ImageView) findViewById(R.id.ivDecline);

        mTalkingView = (ViewGroup) findViewById(R.id.layout_multi_video_talking);
        ivAddPerson = (ImageView) findViewById(R.id.ivAddPerson);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        cardViewBig = (CardView) findViewById(R.id.cardViewBig);
        ivBigHeadPhoto = (ImageView) findViewById(R.id.ivBigHeadPhoto);
        ivBigSwitchCamera = (ImageView) findViewById(R.id.ivBigSwitchCamera);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        // The service holds this chronometer so it can read call time; finish, finishRightNow and
        // onDestroy set it back to null.
        RcsServiceAIDLManager.getInstance().setCallTime(chronometer);

        ivSwitchCamera = (ImageView) findViewById(R.id.ivSwitchCamera);
        tvSwitchCamera = (TextView) findViewById(R.id.tvSwitchCamera);
        ivSpeaker = (ImageView) findViewById(R.id.ivSpeaker);
        tvSpeaker = (TextView) findViewById(R.id.tvSpeaker);
        ivMute = (ImageView) findViewById(R.id.ivMute);
        LogF.d(TAG, "initUI() -> end");
    }


    /**
     * 初始化数据和事件响应
     */
    private void initData() {
        LogF.d(TAG, "initData() -> start");
        jMultiPartyCallWrapper = ZenrimexMultiVideoCallWrapper.getInstance();
        mAppContext = getApplicationContext();
        myLocalVideoItemEntry = new MultiVideoItemEntry();
        myLocalVideoItemEntry.setPhoneNumber(myLocalNumber);
        myLocalVideoItemEntry.setCallState(9);
        myLocalVideoItemEntry.setNoStream(true);
        myLocalVideoItemEntry.setLocal(true);
        mMemberVideoItemEntryList = new LinkedList<>();
        mMemberVideoItemEntryList.add(myLocalVideoItemEntry);

        cardViewBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭大视频流显示，不再显示大视频流
                stopBigVideo();
            }
        });

        // 接听视频通话
        ivAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer button switches to the talking layout before answering, the same as
                // onAcceptInComingCallBtnClick.
                setCallingUI(mIsCaller);
                onAnswer(v);
            }
        });
        // 拒绝视频通话，直接挂断电话
        ivDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCall();
            }
        });

        LogF.d(TAG, "initData() -> end");
    }


    /**
     * Ends the call and shows a toast as soon as a connectivity change leaves no connected active
     * network.
     */
    class NetChangeBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.i(TAG, "NetChangeBroadcast -> onReceive()");
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    //获取当前活动网络
                    NetworkInfo mNetInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetInfo == null || !mNetInfo.isConnected()) {
                        finishCall();
                        showToast(getString(R.string.net_disconnect));
                    }
                }
            }
        }
    }


    /**
     * Handles Bluetooth headset connection changes, wired headset plug events and the Bluetooth
     * adapter switch, and routes each to the matching handler.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.i(TAG, "headsetPlugReceiver -> onReceive()");
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                LogF.i(TAG, "BlueTooth State: " + state);
                if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    //蓝牙断开了
                    blueToothHeadSetDisconnected();
                } else if (BluetoothHeadset.STATE_CONNECTED == state) {
                    //连上了蓝牙
                    blueToothHeadSetConnected();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) { // 有线耳机插入广播
                if (intent.hasExtra("state")) {
                    // A state extra of 0 means the wired headset was removed; any other value is
                    // treated as inserted.
                    if (intent.getIntExtra("state", 0) == 0) {
                        //断开了
                        handleHeadsetDisconnected();
                    } else {
                        handleHeadsetConnected();
                    }
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) { // 蓝牙开关状态广播
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                LogF.i(TAG, "Mobile BlueTooth State: " + state);
                //Mobile BlueTooth State: 10 表示蓝牙开关关闭
                if (state == 10) {
                    //蓝牙断开了
                    blueToothHeadSetDisconnected();
                }
            }
        }
    };


    /**
     * Called once when the conference connects. It sizes the grid from memberNumberList (two
     * columns up to four members, three above) and creates the adapter over the shared entry list.
     */
    private void initRecyclerView() {
        LogF.d("MultiVideoActivity", "initRecyclerView()");
        int spanCount = 2;
        if (memberNumberList.size() > 4) {
            spanCount = 3;
        }
        mGridLayoutManager = new NoScrollGridLayoutManager(this, spanCount);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Each side gets half of 5 dp, so two neighbouring items are separated by the full 5 dp.
        final int space = (int) (AndroidUtil.dip2px(mContext, 5) / 2.0F);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                LogF.i("MultiVideoActivity", "getItemOffsets() -> position : " + position);
                int viewWidth = 0;
                if (memberNumberList.size() <= 4) {
                    //如果总人数小于等于4,按2列铺满屏幕
                    viewWidth = (int) ((AndroidUtil.getScreenWidth(mContext) -
                            AndroidUtil.dip2px(mContext, 15)) / 2f);
                } else {
                    //如果总人数大于等于5,按3列铺满屏幕
                    viewWidth = (AndroidUtil.getScreenWidth(mContext) -
                            AndroidUtil.dip2px(mContext, 20)) / 3;
                }
                // Resizing here keeps every bound item square and matched to the current column
                // count, including items just inserted.
                changeItemWidth(view);
                // With 3 members in 2 columns, index 2 is alone in row two and is centred.
                if (memberNumberList.size() == 3 && position == 2) {
                    //总人数为3,索引为2的元素
                    int marginLeft = (AndroidUtil.getScreenWidth(mContext) - viewWidth) / 2;
                    outRect.set(marginLeft, space, space, space);
                } else if (memberNumberList.size() == 5 && (position == 3 || position == 4)) {
                    //总人数为5,索引为3和索引为4的元素
                    int marginLeft = (AndroidUtil.getScreenWidth(mContext) - viewWidth * 2) / 2;
                    outRect.set(marginLeft, space, space, space);
                } else if (memberNumberList.size() == 7 && position == 6) {
                    //总人数为7,索引为6的元素
                    int marginLeft = (AndroidUtil.getScreenWidth(mContext) - viewWidth) / 2;
                    outRect.set(marginLeft, space, space, space);
                } else if (memberNumberList.size() == 8 && (position == 6 || position == 7)) {
                    //总人数为8,索引为6和索引为7的元素
                    int marginLeft = (AndroidUtil.getScreenWidth(mContext) - viewWidth * 2) / 2;
                    outRect.set(marginLeft, space, space, space);
                } else {
                    //其他情况
                    outRect.set(space, space, space, space);
                }
            }
        });

        // The adapter reads mMemberVideoItemEntryList directly, so each addFirst or remove
        // elsewhere is followed by a matching notify call when the adapter exists.
        mAdapter = new MultiVideoAdapter(this, mMemberVideoItemEntryList);
        mAdapter.setSwitchLister(new MultiVideoAdapter.ISwitchCameraListener() {
            @Override
            public void onSwitchCamera() {
                onSwitchCameraBtnClick(null);
            }
        });
        mAdapter.setDisConClickLister(new MultiVideoAdapter.IDisConStateClickListener() {
            @Override
            public void onDisConStateClick(int position, String num) {
                // Only the caller gets the redial or kick dialog when tapping a disconnected
                // member.
                if (mIsCaller) {
                    pandonSearchName(position, num);
                }
            }
        });
        mAdapter.setItemClickLister(new MultiVideoAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isSelf) {
                LogF.d("MultiVideoActivity", "onItemClick(), position : " + position);
                // Switches to the enlarged view: it plays the member's video when the video is
                // started and not paused, and otherwise shows the large photo.
                mIsBigVideoEntryShowing = true;
                cardViewBig.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                MultiVideoItemEntry entry = mMemberVideoItemEntryList.get(position);
                if (entry.isStartVideo() && !entry.isPauseVideo()) {
                    bigStateStartVideo(entry, isSelf);
                } else {
                    // 没有视频流时显示头像
                    if (!isSelf) {
                        ivBigSwitchCamera.setVisibility(View.GONE);
                    }
                    GlidePhotoLoader.getInstance(mContext).loadBigPhoto(mContext, ivBigHeadPhoto,
                            entry.getPhoneNumber(), null);
                    ivBigHeadPhoto.setVisibility(View.VISIBLE);
                }

            }
        });
        // Span count is checked after every insertion or removal so the grid moves between 2 and 3
        // columns as members join or leave.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                LogF.d("MultiVideoActivity", "onChanged()");
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                LogF.d("MultiVideoActivity", "onItemRangeInserted(), itemCount : " + itemCount);
                changeGridLayoutSpanCount();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                LogF.d("MultiVideoActivity", "onItemRangeRemoved(), itemCount : " + itemCount);
                changeGridLayoutSpanCount();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new ScaleInAnimator());
    }


    /**
     * Each resume removes the home-key notification, hides the float window and refreshes the
     * camera permission flag; first-resume-only work is gated by floatCheck and cameraCheck.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogF.d("MultiVideoActivity", "onResume -> start");

        if (mShowNotification) {
            removeNotification(337);
        }

        if (!floatCheck) {
            floatCheck = true;
            floatViewManager.checkFloatPermission(this);
            // Only a callee reads the conference id and miss count here; by then mCurSessId has
            // been set from the intent.
            if (!mIsCaller) {
                getCallTime();
            }
        }

        if (floatViewManager != null) {
            floatViewManager.dismissCallFloatView();
        }
        //是否拥有摄像头权限
        hasCameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission
                .CAMERA) != PackageManager.PERMISSION_DENIED;

        if (!cameraCheck) {
            cameraCheck = true;
            checkPermission();
        }
        LogF.d("MultiVideoActivity", "onResume -> end");
    }


    /**
     * Adds contacts delivered to an already running instance. New numbers get a calling-state
     * entry at the front of the grid, and every delivered number, new or not, is invited into the
     * current session.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogF.d("MultiVideoActivity", "onNewIntent -> start");
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArrayList<BaseContact> list = bundle.getParcelableArrayList("KEY_INTENT_RESULT_CODE");
            if (list != null) {
                for (BaseContact entry : list) {
                    String number = NumberUtils.getRcsDialablePhoneWithCountryCode(entry.getNumber());
                    if (!memberNumberList.contains(number)) {
                        memberNumberList.add(number);
                        MultiVideoItemEntry item = new MultiVideoItemEntry();
                        item.setPhoneNumber(number);
                        item.setCallState(0);
                        item.setNoStream(true);

                        // Inserting at the front keeps the local entry last; position 0 is what is
                        // reported to the adapter.
                        mMemberVideoItemEntryList.addFirst(item);
                        if (mAdapter != null) {
                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : 0");
                            mAdapter.notifyItemInserted(0);
                        }
                        LogF.i("MultiVideoActivity", "rcsConfVideoPtptUpdt邀请增加0==成员状态" + item.toString());
                    }

                    String inviteNum = NumberUtils.getRcsDialablePhoneWithCountryCode(entry.getNumber());
                    inviteNum = MtcUri.Mtc_UriFormatX(inviteNum, false);
                    // Invitation goes out even when the number was already listed, which
                    // re-invites an existing member.
                    jMultiPartyCallWrapper.rcsSessAddPerson(mCurSessId, inviteNum);
                }
            }
        }

        LogF.d("MultiVideoActivity", "onNewIntent -> end");
    }


    /**
     * Registers NetChangeBroadcast for the connectivity action; the literal string equals
     * ConnectivityManager.CONNECTIVITY_ACTION.
     */
    private void createBroadcast() {
        LogF.d("MultiVideoActivity", "createBroadcast -> start");
        mMyNetReceiver = new NetChangeBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mMyNetReceiver, filter);
        LogF.d("MultiVideoActivity", "createBroadcast -> end");
    }


    /**
     * Registers OnePhoneStateListener for call-state changes. TelephonyManager reports the current
     * state right after listen, so the IDLE branch also runs once at start-up. It uses mContext
     * and must run after that field is set.
     */
    public void createPhoneListener() {
        LogF.d("MultiVideoActivity", "createPhoneListener -> start");
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        //设置一个监听器
        phoneStateListener = new OnePhoneStateListener();
        //开始监听
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        LogF.d("MultiVideoActivity", "createPhoneListener -> end");
    }


    /**
     * Sets caller or callee mode from the incomming_video extra, which defaults to true. A caller
     * takes its invite list from the number string-list extra. A callee takes the peer number and
     * session id, shows the invite screen, starts the ringtone and binds the seven slots for other
     * invitees.
     */
    private void handleIntent(Intent intent) {
        LogF.d("MultiVideoActivity", "handleIntent -> start");
        Bundle mBundle;
        if (intent == null) {
            //结束
            finishCall();
            return;
        } else {
            mBundle = intent.getExtras();
        }


        // A missing extra means caller mode, so only an explicit false produces a callee.
        mIsCaller = intent.getBooleanExtra("incomming_video", true);

        if (mIsCaller) {
            // 从Intent中获取存储的号码
            if (mBundle == null) {
                // 结束
                finishCall();
                return;
            }

            memberNumberForRecordList = mBundle.getStringArrayList("number");

            if (memberNumberList == null) {
                memberNumberList = new ArrayList<>();
            }
            memberNumberList.clear();
            // The local number is always the first element of memberNumberList, and the 9-member
            // limit and grid sizing count it.
            memberNumberList.add(myLocalNumber);

            if (memberNumberForRecordList == null) {
                LogF.i("MultiVideoActivity", "发起通话的号码列表为空");
                finish();
            }

            mTalkingView.setVisibility(View.VISIBLE);
        } else {
            String number = intent.getStringExtra("number");
            incomingNumber = number;
            memberNumberList.add(myLocalNumber);

            // The callee's session id arrives with the intent; -1 means none, and
            // rcsConfVideoIncoming can later adopt one.
            mCurSessId = intent.getIntExtra("sess_id", -1);
            // 3 is CALL_STATE_INCOMING; showFloat, onPause and isCalling all see this as an active
            // call.
            mCurSessState = 3;
            setIncomingUI();
            ring();
            ivAddPerson.setVisibility(View.GONE);
        }

        if (!mIsCaller) {
            // Seven fixed slots, ll_user0 to ll_user6, hold the other invitees shown on the
            // callee's invite screen; showOtherCalledInfo fills them in order.
            mOtherCalledViewGroups = new ViewGroup[7];
            mOtherCalledTextViews = new TextView[7];
            mOtherCalledImageViews = new ImageView[7];

            mOtherCalledViewGroups[0] = (ViewGroup) findViewById(R.id.ll_user0);
            mOtherCalledTextViews[0] = (TextView) findViewById(R.id.tvUser0);
            mOtherCalledImageViews[0] = (ImageView) findViewById(R.id.ivUser0);

            mOtherCalledViewGroups[1] = (ViewGroup) findViewById(R.id.ll_user1);
            mOtherCalledTextViews[1] = (TextView) findViewById(R.id.tvUser1);
            mOtherCalledImageViews[1] = (ImageView) findViewById(R.id.ivUser1);

            mOtherCalledViewGroups[2] = (ViewGroup) findViewById(R.id.ll_user2);
            mOtherCalledTextViews[2] = (TextView) findViewById(R.id.tvUser2);
            mOtherCalledImageViews[2] = (ImageView) findViewById(R.id.ivUser2);

            mOtherCalledViewGroups[3] = (ViewGroup) findViewById(R.id.ll_user3);
            mOtherCalledTextViews[3] = (TextView) findViewById(R.id.tvUser3);
            mOtherCalledImageViews[3] = (ImageView) findViewById(R.id.ivUser3);

            mOtherCalledViewGroups[4] = (ViewGroup) findViewById(R.id.ll_user4);
            mOtherCalledTextViews[4] = (TextView) findViewById(R.id.tvUser4);
            mOtherCalledImageViews[4] = (ImageView) findViewById(R.id.ivUser4);

            mOtherCalledViewGroups[5] = (ViewGroup) findViewById(R.id.ll_user5);
            mOtherCalledTextViews[5] = (TextView) findViewById(R.id.tvUser5);
            mOtherCalledImageViews[5] = (ImageView) findViewById(R.id.ivUser5);

            mOtherCalledViewGroups[6] = (ViewGroup) findViewById(R.id.ll_user6);
            mOtherCalledTextViews[6] = (TextView) findViewById(R.id.tvUser6);
            mOtherCalledImageViews[6] = (ImageView) findViewById(R.id.ivUser6);

        }
        LogF.d("MultiVideoActivity", "handleIntent -> end");
    }


    /**
     * Asks for microphone and camera together with request code 2. If the permission manager
     * intercepts by showing its tip, nothing is requested here. Otherwise one device model uses
     * the platform request directly and every other device uses PermissionUtil, whose results
     * arrive through onRequestPermissionsResult.
     */
    public void checkPermission() {
        LogF.d("MultiVideoActivity", "checkPermission -> start");
        String[] PERMISSIONS = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        };
        boolean isIntercept = PermissionManager.getInstance().checkPermissionAndShowFloatTip(this,
                PERMISSIONS, R.array.combination_1,
                dialog -> BaseToast.makeText(MultiVideoActivity.this,
                        getString(R.string.need_voice_pic_permission),
                        Toast.LENGTH_LONG).show());
        if (isIntercept == false) {
            if(PermissionUtils.isViVOX9()){
                ActivityCompat.requestPermissions(MultiVideoActivity.this, PERMISSIONS, 2);
            }else{
                requestObject = PermissionUtil.with(MultiVideoActivity.this)
                        .request("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                        .onAllGranted(new Func() {
                            @Override
                            protected void call() {
                            }
                        })
                        .onAnyDenied(new Func4() {
                            @Override
                            protected void call(String[] sysNoGrantedPermissions) {
                            }
                        })
                        .onHasAlwaysDenied(new Func4() {
                            @Override
                            protected void call(String[] sysAlwaysDeniedPermissions) {
                                BaseToast.makeText(MultiVideoActivity.this, getString(R.string.need_voice_pic_permission), Toast.LENGTH_LONG).show();
                            }
                        })
                        .onResult(new Func2() {
                            @Override
                            protected void call(String[] sysResultPermission, int[] grantResults) {
                                if (grantResults != null && grantResults.length > 0) {
                                    LogF.d("MultiVideoActivity", "onResult---grantResults[0]:" + grantResults[0] + ",permissions[0]:" + sysResultPermission[0]);
                                } else {
                                    LogF.d("MultiVideoActivity", "onResult---grantResults[0]: null");
                                }
                            }
                        })
                        .ask(2);
            }

            LogF.d("MultiVideoActivity", "checkPermission -> end");
        }
    }


    /**
     * For a callee it swaps the invite layout for the talking layout. A caller already shows the
     * talking layout, so nothing visible changes for a caller.
     */
    private void setCallingUI(boolean isCaller) {
        LogF.d("MultiVideoActivity", "setCallingUI -> start");
        DisplayMetrics dm;
        WindowManager wm;
        if (!isCaller) {
            //设置布局
            mInviteView.setVisibility(View.GONE);
            mTalkingView.setVisibility(View.VISIBLE);
        }

        dm = new DisplayMetrics();
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        LogF.d("MultiVideoActivity", "setCallingUI -> end");
    }


	/**
	 * Fills the callee's invite screen: it loads the avatar and then resolves a display record for
	 * incomingNumber asynchronously; handleIncomingContact writes the text once the record is
	 * known.
	 */
	private void setIncomingUI() {
		LogF.d("MultiVideoActivity", "setIncomingUI -> start");

		mInviteView.setVisibility(View.VISIBLE);
		//加载头像
		GlidePhotoLoader.getInstance(mAppContext).loadPhoto(mAppContext, ivCallerAvatar, incomingNumber);
		//设置标记号码信息
		CallPandonUtil.getSilgleCallPandonName(incomingNumber, new IMultiPandonNameCallback<ContactPandorasBox>() {
            @Override
            public void onSuccess(ContactPandorasBox box) {
                // Any non-null record whose type is not 0 counts as found data for the
                // stranger-call statistic.
                boolean hasData = box != null && box.getType() != 0;
                UmengUtil.buryStrangeCall(MultiVideoActivity.this.getApplicationContext(), hasData, null, "多方视频");
                if (box == null) {
                    handleIncomingContact (box);
                }else if(box.getType() == 4 || box.getType() == 2 || box.getType() == 3 || box.getType() == 5 ){
					// A type 4 record gets a second lookup: it opens the logged-in user's own
					// record, and if that record has a non-zero type and a department path, it
					// searches that department for the caller. A found employee replaces the
					// record with a new type 4 record.
					if(box.getType() == 4){
						ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
							@Override
							public void onOpenBoxes(List<ContactPandorasBox> loginBoxes) {
								ContactPandorasBox loginBox = loginBoxes.get(0);
								if(loginBox.getType() == 0){
									handleIncomingContact (box);
								}else {
									String departmentPath = loginBox.getDepartmentPath();
									if(!TextUtils.isEmpty(departmentPath)){

										ContactProxy.instance.getServiceInterface().
												getVnetMemberInDepartment(box.getNumber(), departmentPath, new GetNewEmployeeListener() {
													@Override
													public void onResult(VNetEmplpyee employee) {
														LogF.i("MultiVideoActivity", "贝壳getVnetMemberInDepartment接口回调, 数据 : " + employee);
														if(employee == null){

															handleIncomingContact (box);
														}else {
															int type = 4;
															ContactPandorasBox newBox = new ContactPandorasBox(employee, type);
															handleIncomingContact (newBox);
														}
													}
												});
									}else {
										handleIncomingContact (box);
									}
								}
							}
						}, Arrays.asList(ApplicationUtils.getMobileByLogin(getApplicationContext())), 2);
					}else {
                 		   handleIncomingContact (box);
					}
                }else {

                	// A type 1 record also triggers the stranger float check with mode "3" for the
                	// minimum-match form of the number.
                	if(box.getType() == 1){
						List<String> numList = Collections.singletonList(NumberUtils.getMinMatchNumber(incomingNumber));
						CallUtil.checkIPCallStrangerNeedShowFloat(numList, "3");
					}

                    handleIncomingContact (box);
                }
            }
        });

		LogF.d("MultiVideoActivity", "setIncomingUI -> end");
	}


	/**
	 * 显示来电号码的名称、号码及公司部门信息
	 *
	 * @param box
	 */
	private void handleIncomingContact(ContactPandorasBox box) {

		LogF.i("MultiVideoActivity", "handleIncomingContact : " + (box != null ? box.toString() : null));

		if (box == null) {
			String number = NumberUtils.getNumForStore(incomingNumber);
			String location = PhoneUtils.getPhoneNumLoc(this, number);
			if (TextUtils.isEmpty(location)) {
			    location = getString(com.galratec.module_call.R.string.unknown_location);
            }
			tvCallerName.setText(number);
			tvCallerPhone.setText(location);
		} else if(box.getType() == 4 || box.getType() == 2 || box.getType() == 3 || box.getType() == 5){
            tvCallerName.setText(!TextUtils.isEmpty(box.getName()) ? box.getName() : box.getNumber());
			tvCallerPhone.setText(box.getNumber());
			// Company and department details appear only while the incoming-call display switch is
			// on.
			if (AndPhoneShowUtil.getIncomeCallShowSwitch()) {
				if (!TextUtils.isEmpty(box.getCompany())) {
					tvCallerCompany.setVisibility(View.VISIBLE);
					tvCallerCompany.setText(box.getCompany());
				}
				// The department line appears when the record has a department or a title or both.
				if (!(TextUtils.isEmpty(box.getDepartment()) && TextUtils.isEmpty(box.getTitle()))) {
					tvCallerDepartment.setVisibility(View.VISIBLE);
					tvCallerDepartment.setText(getDepartmentAndPosition(box));
				}
				// Mark content fills an empty slot: the company line if there is no company,
				// otherwise the department line if there is neither department nor title.
				if (TextUtils.isEmpty(box.getCompany()) && !TextUtils.isEmpty(box.getMarkContent())) {
					tvCallerCompany.setVisibility(View.VISIBLE);
					tvCallerCompany.setText(box.getMarkContent());
				} else if (TextUtils.isEmpty(box.getDepartment()) && TextUtils.isEmpty(box.getTitle()) &&
						!TextUtils.isEmpty(box.getMarkContent())) {
					tvCallerDepartment.setVisibility(View.VISIBLE);
					tvCallerDepartment.setText(box.getMarkContent());
				}
			}
		} else if(box.getType() == 1){
            tvCallerName.setText(!TextUtils.isEmpty(box.getName()) ? box.getName() : box.getNumber());
			tvCallerPhone.setText(box.getNumber());
        }else {
            String number = NumberUtils.getNumForStore(incomingNumber);
            String location = PhoneUtils.getPhoneNumLoc(this, number);
			if (TextUtils.isEmpty(location)) {
			    location = getString(com.galratec.module_call.R.string.unknown_location);
            }
            tvCallerName.setText(number);
            tvCallerPhone.setText(location);
        }

	}


	/**
	 * Uses the department path, or the department when the path is empty, keeps only its last two
	 * dash-separated parts and appends the title after a space. Example: path "A-B-C-D" with title
	 * "Lead" gives "C-D Lead"; no department and no title gives an empty string.
	 */
	private String getDepartmentAndPosition(ContactPandorasBox box) {
		String departmentName = box.getDepartmentPath();
		if (TextUtils.isEmpty(departmentName)) {
			departmentName = box.getDepartment();
		}

		String[] array;
		if (!TextUtils.isEmpty(departmentName)) {
			array = departmentName.split("-");
			if (array != null && array.length > 2) {
				departmentName = array[array.length - 2] + "-" + array[array.length - 1];
			}
		}

        StringBuilder stringBuilder = new StringBuilder();
        if (departmentName != null) {
			stringBuilder.append(departmentName);
        }

        if (box.getTitle() != null) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(box.getTitle());
        }

        return stringBuilder.toString();
	}


    /**
     * 接听请求
     * return  void
     */
	public void onAcceptInComingCallBtnClick(View view) {
	    setCallingUI(mIsCaller);
		onAnswer(view);
	}


    /**
     * 拒绝/结束通话请求
     * param @param view
     * return  void
     */
	public void onEndCallBtnClick(View view) {
		finishCall();
	}


	/**
	 * Runs only when a session exists. It selects the front camera, takes stream index 0 of the
	 * conference as the local stream, stores both on the local entry and starts capture. onAnswer
	 * and rcsConfVideoOutgoing call it.
	 */
	public void rcsCallDelegateStartPreview() {
		LogF.i("MultiVideoActivity", "rcsCallDelegateStartPreview -> start");

		if(mCurSessId != -1){
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			mCaptureName = ZmfVideo.CaptureFront();
			LogF.d("MultiVideoActivity", "rcsCallDelegateStartPreview -> mCapture:" + mCaptureName);
            mLocalStreamId = jMultiPartyCallWrapper.rcsConfGetVideoStrmIdByIndex(mCurSessId, 0);
			LogF.i("MultiVideoActivity", "本地视频流的id, localStreamId : " + mLocalStreamId);
            myLocalVideoItemEntry.setStreamId(mLocalStreamId);
            myLocalVideoItemEntry.setStreamName(mCaptureName);
			startCapture();

			LogF.i("MultiVideoActivity", "rcsCallDelegateStartPreview -> end");
		}
	}


	/**
	 * Captures at 480 x 480 and 30 fps. Adaptive aspect is set to 1.0, matching the square grid
	 * items, and the camera is attached to the local stream before capture starts.
	 */
	private void startCapture() {
		int captureWidth = 480;
		int captureHeight = 480;
		int captureFrameRate = 30;

        jMultiPartyCallWrapper.rcsConfEnableAdaptiveAspect(mCurSessId, true, 1.0f);
		jMultiPartyCallWrapper.rcsConfCameraAttach(mCurSessId, mLocalStreamId, mCaptureName);
		ZmfVideo.captureStart(mCaptureName, captureWidth, captureHeight, captureFrameRate);
	}


	/**
	 * Detaches the camera from the given stream and stops every capture device; used when ending
	 * the call and when the user closes the camera.
	 */
	public void rcsCallDelegateStopVideo(int iStrmId, SurfaceView mRemoteView) {
		LogF.i("MultiVideoActivity", "rcsCallDelegateStopVideo -> start");
        jMultiPartyCallWrapper.rcsConfCameraDetach(mCurSessId, iStrmId);
		ZmfVideo.captureStopAll();
		LogF.i("MultiVideoActivity", "rcsCallDelegateStopVideo -> end");
	}


	/**
	 * Strips the scheme from a participant URI. Example: "tel:+8613800001111" gives
	 * "+8613800001111", and "sip:+8613800001111@host" gives "+8613800001111". A sip URI must
	 * contain '@'. Any other text comes back unchanged.
	 */
	public String getNumberFromUri(String uri) {
		if(uri.startsWith("tel:")){
			uri = uri.substring(4, uri.length());
		} else if(uri.startsWith("sip:")) {
			int end = uri.indexOf('@');
			uri = uri.substring(4, end);
		}
		return uri;
	}


	@Override
	protected void onPause() {
		LogF.d("MultiVideoActivity", "onPause");
		super.onPause();
		boolean isTopApp = false;
		// Before Lollipop the running-task list can be read, so the top-activity check decides
		// whether the screen is still in front; on later versions isTopApp stays false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			isTopApp = isTopActivity();
		}
		// States 1 to 7 are an unfinished call, so leaving the screen posts the ongoing-call
		// notification.
		if (mCurSessState < 8 && mCurSessState > 0 && !isTopApp)
			hangUpCallNotification();
	}


	@Override
	protected void onStop() {
		LogF.d("MultiVideoActivity", "onStop");
		super.onStop();
		// Leaving the screen shows the float window that matches the current call state.
		showFloat();
	}


	/**
	 * Tears the call down: it stops each member's video and the enlarged video, marks the state 9
	 * so isCalling is false and any pending audioStart starts nothing, tells the service the call
	 * ended, releases audio and callbacks, and unregisters all receivers.
	 */
	@Override
	protected void onDestroy() {

		LogF.d("MultiVideoActivity", "onDestroy -> start");

		super.onDestroy();
        if (mMemberVideoItemEntryList != null) {
            for (MultiVideoItemEntry item : mMemberVideoItemEntryList) {
                if(item.getRemoteSurfaceView() != null){
                    item.stopVideo();
                }
            }
        }

		stopBigVideo();
		mCurSessState = 9;
        String params = "1002,0";
        BusinessCallLogic.getInstence().setCalling(false);
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);

		if(floatViewManager != null){
			floatViewManager.dismissCallFloatView();
            floatViewManager.dismissDialog();
		}

		if (mHasEnterpriseFlag) {
			mHasEnterpriseFlag = false;
			showFloatApplyDialog();
		}

		ringStop();

        RcsServiceAIDLManager.getInstance().setMutilVideoCall(false);
        BusinessVideoCbListener.termSess(mCurSessId);

        // Only clears the static callback when it still points to this instance, so a newer
        // screen's registration is not wiped.
        if (BusinessVideoCbListener.getMultiViedioCallback() == this) {
            BusinessVideoCbListener.setMultiCallback(null);
        }

        // Must run after mCurSessState becomes 9, because clearCallMode stops audio under the same
        // lock audioStart checks.
        clearCallMode();

        ZmfAudio.removeCallback(this);
        ZmfVideo.removeCallback(this);

		if (mShowNotification) {
			removeNotification(337);
		}

		RcsServiceAIDLManager.getInstance().setCalling(false);
	    RcsServiceAIDLManager.getInstance().setCallTime(null);

		//清空号码标记缓存
		CallPandonCache.getInstance().clear();
		UnRegisterReceiver();
		LogF.d("MultiVideoActivity", "onDestroy -> end");
	}


    /**
     * Every finish clears the service's calling flag and chronometer reference, so the service
     * does not keep reporting a call after this screen closes.
     */
    @Override
    public void finish() {
        RcsServiceAIDLManager.getInstance().setCalling(false);
        RcsServiceAIDLManager.getInstance().setCallTime(null);
        super.finish();
    }


    /**
     * Used by onCreate when the SDK is not initialised; it skips any subclass override of finish
     * and clears the same service flags.
     */
    public void finishRightNow() {
        RcsServiceAIDLManager.getInstance().setCalling(false);
        RcsServiceAIDLManager.getInstance().setCallTime(null);
        super.finish();
    }



    /**
    * 主动发起多方视频通话，开始邀请成员进入
    * return  void
    */
	private void startMultiVideoCall() {

		LogF.i("MultiVideoActivity", "startMultiVideoCall -> start");
        mCurSessId = jMultiPartyCallWrapper.rcsConfCreate(2);

        BusinessCallLogic.getInstence().rcsSessChangeCallAction(true, null, true);
        int dwPartpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        int size = memberNumberForRecordList.size();
        ArrayList<String> numberList = new ArrayList<>();

        for (int i=0; i < size; i++) {
            String number = NumberUtils.getRcsDialablePhoneWithCountryCode(memberNumberForRecordList.get(i));
            LogF.i("MultiVideoActivity", "发起多方视频, 添加号码 : " + number);

            // The contains test skips the local number in any form that includes the normalized
            // local number, so the caller never invites itself.
            if (!number.contains(myLocalNumber)) {
                rcsMap.put(number, "1");
				memberNumberList.add(number);
				numberList.add(number);

				MultiVideoItemEntry addItem = new MultiVideoItemEntry();
				addItem.setPhoneNumber(number);
				addItem.setCallState(0);
				addItem.setNoStream(true);
				mMemberVideoItemEntryList.addFirst(addItem);

                // Tel URIs are turned off before formatting, so participant URIs come out in the
                // SDK's non-tel form.
                MtcCliDb.Mtc_CliDbSetUseTelUri(false);
                String uri = MtcUri.Mtc_UriFormatX(number, false);
                MtcPartp.Mtc_PartpLstAddPartp(dwPartpLstId, "", uri);
				LogF.i("MultiVideoActivity", "Mtc_PartpLstAddPartp -> number : " + number);

            }
        }

        jMultiPartyCallWrapper.rcsConfIvtUserLst(mCurSessId, Integer.valueOf(100), dwPartpLstId, true);
		setCallingUI(mIsCaller);
		if(floatViewManager != null){
			floatViewManager.dismissCallFloatView();
		}
		// Runs the stranger float check on the invited numbers with mode "1".
		CallUtil.checkIPCallStrangerNeedShowFloat(numberList,"1");

		// The task count is the size of the intent list, which counts every number passed in,
		// including a skipped local one.
		BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_multi_video_call",size);

		LogF.i("MultiVideoActivity", "startMultiVedioCall -> end");
	}

	/**
	 * Changes the column count only when the member count crosses the 4/5 boundary, then resizes
	 * the visible items. Example: a fifth member turns 2 columns into 3; dropping back to four
	 * turns it into 2.
	 */
	private void changeGridLayoutSpanCount() {

        boolean isChangeSpanCount = false;
        if (memberNumberList.size() <= 4) {
			if (mGridLayoutManager.getSpanCount() == 3) {
				isChangeSpanCount = true;
				mGridLayoutManager.setSpanCount(2);
				LogF.i("MultiVideoActivity", "changeGridLayoutSpanCount() -> spanCount变为 2");
			}
		} else if (memberNumberList.size() > 4) {
			if (mGridLayoutManager.getSpanCount() == 2) {
				isChangeSpanCount = true;
				mGridLayoutManager.setSpanCount(3);
				LogF.i("MultiVideoActivity", "changeGridLayoutSpanCount() -> spanCount变为 3");
			}
		}

		if (isChangeSpanCount) {
			changeAllItemWidth();
		}
	}


	/**
	 * Makes an item square, one column wide. Example on a 1080 px screen at density 3 with five
	 * members: (1080 - 60) / 3 = 340 px. It only sets layout params when the width changes,
	 * because setLayoutParams requests a new layout and this runs during item decoration.
	 */
	private void changeItemWidth(View view) {
		if (view != null) {
			int viewWidth;
			if (memberNumberList.size() <= 4) {
                viewWidth = (int)((AndroidUtil.getScreenWidth(mContext) - AndroidUtil.dip2px(mContext, 15)) / 2f);
			} else {
                viewWidth = (AndroidUtil.getScreenWidth(mContext) - AndroidUtil.dip2px(mContext, 20)) / 3;
			}
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			if (layoutParams.width != viewWidth) {
                LogF.d("MultiVideoActivity", "item的setLayoutParams()执行了, item的宽度改变了, 位置 : "
                        + mRecyclerView.getChildAdapterPosition(view)
                        + ", 旧的width : " + layoutParams.width
                        + ", 新的width : " + viewWidth);

                layoutParams.width = viewWidth;
                layoutParams.height = viewWidth;
                view.setLayoutParams(layoutParams);
			}

		}
	}


	/**
	 * Walks as many child indexes as there are entries; getChildAt returns null past the attached
	 * children, and changeItemWidth ignores null.
	 */
	private void changeAllItemWidth() {
		LogF.d("MultiVideoActivity", "changeAllItemWidth()");

		for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
			View itemView = mRecyclerView.getChildAt(i);
			changeItemWidth(itemView);
		}
	}

	/**
	 * Marks the session as declining (6), stops the ringtone and terminates the session with
	 * reason code 2.
	 */
	public void onDecline(View view){

		LogF.i("MultiVideoActivity", "onDecline -> start");

		ringStop();
		mCurSessState = 6;
        jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 2, mIsCaller);

		LogF.i("MultiVideoActivity", "onDecline -> end");
	}


	/**
	 * Local preview starts only with camera permission; answering proceeds either way, leaving the
	 * local tile without video when permission is missing.
	 */
	public void onAnswer(View view) {

		LogF.i("MultiVideoActivity", "onAnswer -> start");

		if(hasCameraPermission){
			rcsCallDelegateStartPreview();
		}

		doAnswer();

		LogF.i("MultiVideoActivity", "onAnswer -> end");
	}


	/**
	 * Terminates the session and then runs the disconnect handler directly, so cleanup does not
	 * wait for the SDK. The mIsTermCall guard in rcsConfVideoDisced stops a later SDK disconnect
	 * from repeating it.
	 */
	private void finishCall() {

		LogF.i("MultiVideoActivity", "finishCall -> start");

        jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 0, mIsCaller);
        rcsConfVideoDisced(mCurSessId, 0);

		LogF.i("MultiVideoActivity", "finishCall -> end");
	}


	/**
	 * Stops the ringtone, marks the state answering (5), sets up audio (which starts audio because
	 * 5 counts as calling) and tells the service the call began with the chronometer base. If
	 * accepting returns non-zero, the session is terminated and handled as disconnected with code
	 * 3.
	 */
	private void doAnswer() {

		LogF.i("MultiVideoActivity", "doAnswer -> start");

		ringStop();

		mCurSessState = 5;
        setCallMode();

        String params = "1001," + chronometer.getBase();
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);
        if(jMultiPartyCallWrapper.rcsConfAcpt(mCurSessId, null) != 0){
            jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 3, mIsCaller);
            BusinessCallCbListener.termSess(mCurSessId);
            rcsConfVideoDisced(mCurSessId, 3);
            LogF.d("MultiVideoActivity", "doAnswer -> Mtc_SessTerm");
        }

		LogF.i("MultiVideoActivity", "doAnswer -> end");
	}


    /** 初始化音频输出 */
    private void setCallMode() {
        LogF.i("MultiVideoActivity","setCallMode -> start");
        int mode = AudioManager.MODE_IN_COMMUNICATION;

        LogF.d("MultiVideoActivity", "setCallMode() -> mode : " + mode);
        if (mAudioManager != null && mode != mAudioManager.getMode()) {
            mAudioManager.setMode(mode);
        }

        AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int arg0) {
                switch (arg0) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        LogF.d("MultiVideoActivity", "===get audio focus ");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_LOSS:
                        LogF.d("MultiVideoActivity", "===lose audio focus ");
                        break;
                }
            }
        };

        if (mAudioManager != null) {
            int result = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            //如果有耳机，设置耳机
            boolean isHeadSet = mAudioManager.isWiredHeadsetOn();
            boolean isBlueToothHeadSet = mAudioManager.isBluetoothA2dpOn();

            LogF.i("MultiVideoActivity","isHeadSet: " + isHeadSet + " isBlueToothHeadSet: " + isBlueToothHeadSet);

            if (!isHeadSet){
                isSpeakerOn = true;

                if (isBlueToothHeadSet){
                    isBlueToothConnected = isBlueToothHeadSet;
                    mAudioManager.setBluetoothScoOn(true);
                    mAudioManager.startBluetoothSco();

                    // While audio goes to Bluetooth the speaker button is disabled, so onSpeaker
                    // cannot reroute it.
                    ivSpeaker.setEnabled(false);
                    tvSpeaker.setEnabled(false);

                }else {
                    mAudioManager.setSpeakerphoneOn(true);
                    ivSpeaker.setSelected(true);
                    ivSpeaker.setEnabled(true);
                    tvSpeaker.setEnabled(true);
                }

            }else {

                if (isBlueToothHeadSet){
                    isHeadsetTakeUp = true;
                    isBlueToothConnected = true;
                    isHeadsetConnected = true;
                }else {

                    isBlueToothConnected = false;
                    isHeadsetConnected = true;
                }

            }

            LogF.d("MultiVideoActivity", "mode = " + mode + " requestAudioFocus success = " + (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED));
        }

        /*启动音频设备*/
        audioStart();

        LogF.i("MultiVideoActivity","setCallMode -> end");
    }


    /**无话务时，将CallMode清空*/
    private void clearCallMode() {
        LogF.i("MultiVideoActivity","clearCallMode -> start");
        if (mAudioManager != null) {
            // 释放音频采集与播放设备
            synchronized (this) {
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
            }

            mAudioManager.abandonAudioFocus(null);

            if(mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
            LogF.i("MultiVideoActivity","clearCallMode -> end");
        }
    }


    /**
     * Plays the bundled ringtone for an incoming invite; ringStop ends it when answering,
     * declining or destroying.
     */
    private void ring() {
        LogF.i("MultiVideoActivity","ring()");
        MtcRing.startRing(this.getApplicationContext(), R.raw.ringtone_music_box);
    }


    private void ringStop() {
        LogF.i("MultiVideoActivity","ringStop()");
        MtcRing.stop();
    }


    /**
     * Sets Term.wav as the custom tone and plays it either looped at ringInterval or once.
     * rcsConfVideoIncoming plays it once when a second conference is turned away.
     */
    private void ringAlert(boolean isPlayLoop, int ringInterval) {

        LogF.i("MultiVideoActivity","ringAlert()");

        // 设置自定义铃音文件,Term_Rag_Alert铃音的铃音文件
        com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingSetCtmName(12, "Term.wav");

        if (isPlayLoop) {
            // 播放Term_Rag_Alert铃音,循环模式
            com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingPlay(-2147483636, ringInterval);
        } else {
            // 播放Term_Rag_Alert铃音,非循环模式
            com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingPlayNoLoop(-2147483636);
        }
    }


    /**
     * 结束通话
     */
    public void onEnd(View view) {
        if (!delayTerminate || isFinishing()) {
            return;
        }

        showDialog(getString(R.string.confirm_end_video_call), getString(R.string.btn_cancel), getString(R.string.btn_sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogTwo.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogTwo.dismiss();
                        LogF.d("MultiVideoActivity","======onEnd======");
                        finishCall();
                    }
                });
    }


    /**
     * 界面上扬声器按钮点击事件,控制扬声器开关
     * 如果有耳机连接，不做处理
     */
    public void onSpeaker(View v) {
        LogF.i("MultiVideoActivity","onSpeaker()");
        if (!isBlueToothConnected && !isHeadsetConnected){
            isSpeakerOn = !ivSpeaker.isSelected();
            ivSpeaker.setSelected(isSpeakerOn);
            mAudioManager.setSpeakerphoneOn(isSpeakerOn);
        }
    }


    /**
     * 界面上添加按钮点击事件
     */
    public void onAddPerson(View v) {
        LogF.i("MultiVideoActivity","onAddPerson()");
        // Adding waits for the first participant update, so memberNumberList reflects the server
        // before the remaining slots are computed.
        if (!hasFirstUpdateAlready) {
            return;
        }
        if (memberNumberList.size() == 9) {
            BaseToast.makeText(this, "当前已经是最大通话人数9人，不能添加", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> selectedNumbers = new ArrayList<>();
        String myNumber = NumberUtils.getRcsDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        for (String selectedNumber : memberNumberList) {
            if (!TextUtils.equals(selectedNumber, myNumber)) {
                selectedNumbers.add(selectedNumber);
            }
        }

        String enterpriseId = getIntent().getStringExtra("enterprise_id");
        int channelType = getIntent().getIntExtra("channel_type", -1);
        // An enterprise id together with a channel type opens the enterprise picker (result code
        // 3); otherwise the regular picker is opened (result code 2).
        if (!TextUtils.isEmpty(enterpriseId) && channelType != -1) {
            Intent intent = ContactProxy.instance.getUiInterface().getEnterPriseContactSelectActivity(mContext);
            intent.putExtra("INTENT_MAX_SELECT_COUNT", 9 - memberNumberList.size());
            intent.putExtra("INTENT_ENTERPRISE_ID", enterpriseId);
            intent.putExtra("from_work_branch", channelType);
            intent.putExtra("SOURCE", 45);
            intent.putExtra("CANSELF", false);
            intent.putExtra("intent_default_phone_list", selectedNumbers);
            startActivityForResult(intent, 3);
        } else {
            Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(this, 36, 9 - memberNumberList.size());
            // Source 8 opens the picker scoped to the group chat, and source 27 to a label whose
            // id is parsed from mLabelOrGroupId, passing -1 when it does not parse.
            if (selectorSource == 8) {
                intent.putExtra("SOURCE", 45);
                intent.putExtra("group_chat_id", mLabelOrGroupId);
                intent.putExtra("my_num", LoginDaoImpl.getInstance().queryLoginUser(this));
            }
            if (selectorSource == 27) {
                //多人通话时选择联系人，标签来源
                intent.putExtra("SOURCE", 44);
                int labelId = -1;
                try {
                    labelId = Integer.parseInt(mLabelOrGroupId);
                } catch (Exception e) {
                    LogF.e("MultiVideoActivity",e.getMessage());
                }
                intent.putExtra("label_group_id", labelId);
            }
            intent.putStringArrayListExtra("add_person_selected_numbers", selectedNumbers);
            startActivityForResult(intent, 2);
        }
    }


    /**
     * 界面上静音按钮点击事件,控制静音开关
     */
    public void onMute(View v) {
        LogF.i("MultiVideoActivity","onMute()");
        boolean isMute = !ivMute.isSelected();
        ivMute.setSelected(isMute);
        jMultiPartyCallWrapper.rcsSessSetMicMute(mCurSessId, isMute);
    }


    /**
     * Posts the ongoing-call notification and moves the task to the front. On one ROM, or on
     * Android M and later without overlay permission, it also sends the service command 10008.
     */
    public void onHide(View v) {
        LogF.i("MultiVideoActivity","onHide()");
        hangUpCallNotification();
        CallUtil.changeTaskFront(this);

        if (MyRonUtil.isVivoRom()|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !floatViewManager.isHasFloatPermission())) {
            //设置全局应用在前台
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10008, "");
        }
    }



    /**
     * States below 6 (ringing, outgoing, incoming, answering) show the float view without a timer,
     * with incoming and answering marked. Talking (7) shows it with the chronometer base. Any
     * other state dismisses it.
     */
    private void showFloat() {
        LogF.i("MultiVideoActivity","showFloat()");
        if (mCurSessState < 6) {
            floatViewManager.showCallFloatView(4, 0, null);
            if (mCurSessState == 3) {
                floatViewManager.setIncomingStatus();
            }
            if (mCurSessState == 5) {
                floatViewManager.setAnsweringStatus();
            }
        } else if (mCurSessState == 7) {
            floatViewManager.showCallFloatView(4, chronometer.getBase(), null);
        } else {
            if (floatViewManager != null) {
                floatViewManager.dismissCallFloatView();
            }
        }
    }


    /**
     * 打开/关闭摄像头点击方法
     */
    public void onSwitchCamera(View v) {
        LogF.i("MultiVideoActivity","onSwitchCamera()");
        try {
            if (hasCameraPermission){
                if (TextUtils.isEmpty(mCaptureName)) {
                    LogF.i("MultiVideoActivity","mCapture为null");
                    return;
                }
                long currentTimeMillis = TimeManager.currentTimeMillis();
                if (currentTimeMillis - cameraCloseTime < 600) {
                    return;
                }
                if (!closedCamera) {
                    closedCamera = true;
                    //关闭摄像头
                    rcsCallDelegateStopVideo(mLocalStreamId, myLocalVideoItemEntry.getRemoteSurfaceView());
                    tvSwitchCamera.setText(getString(R.string.open_camera));
                    ivSwitchCamera.setBackgroundResource(R.drawable.selector_open_self_camera);
                    // 更新数据集，数据集中最后一个就是自己的头像
                    mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size()-1).setCallState(5);
                    if (mAdapter != null) {
                        LogF.i("MultiVideoActivity","更新recyclerView -> notifyItemChanged, position : " + (mMemberVideoItemEntryList.size()-1));
                        mAdapter.notifyItemChanged(mMemberVideoItemEntryList.size()-1);
                    }
                    // If the enlarged view shows the local user, its video is removed and the
                    // large photo is shown instead.
                    if (mSelectBigVideoEntry != null && mIsBigVideoEntryShowing
                            && mSelectBigVideoEntry.getPhoneNumber().equals(myLocalNumber)) {
                        mSelectBigVideoEntry.stopVideo();
                        cardViewBig.removeView(mSelectBigVideoEntry.getRemoteSurfaceView());
                        GlidePhotoLoader.getInstance(mContext).loadBigPhoto(mContext,ivBigHeadPhoto,mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size()-1).getPhoneNumber(),null);
                        ivBigHeadPhoto.setVisibility(View.VISIBLE);
                    }
                } else {
                    closedCamera = false;
                    //打开摄像头
                    if (mCaptureName.equals(ZmfVideo.CaptureFront())) {
                        mCaptureName = ZmfVideo.CaptureFront();
                    } else if (mCaptureName.equals(ZmfVideo.CaptureBack())) {
                        mCaptureName = ZmfVideo.CaptureBack();
                    }
                    startCapture();
                    tvSwitchCamera.setText(getString(R.string.close_camera));
                    ivSwitchCamera.setBackgroundResource(R.drawable.selector_close_self_camera);
                    // 更新数据集，数据集中最后一个就是自己的头像
                    mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size()-1).setCallState(6);
                    if (mAdapter != null) {
                        LogF.i("MultiVideoActivity","更新recyclerView -> notifyItemChanged, position : " + (mMemberVideoItemEntryList.size()-1));
                        mAdapter.notifyItemChanged(mMemberVideoItemEntryList.size()-1);
                    }
                    // 如果正在大窗口展示，重新开启大窗口视频
                    if (mIsBigVideoEntryShowing) {
                        bigStateStartVideo(mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size()-1), true);
                    }
                }
                // The timestamp is updated after either branch, so both closing and opening start
                // the 600 ms window.
                cameraCloseTime = TimeManager.currentTimeMillis();
            }

        } catch (Exception e) {
            LogF.i("MultiVideoActivity","onCloseCamera异常-" + e.toString());
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase.getApplicationContext()));
    }


    /** 前后摄像头切换*/
    public void onSwitchCameraBtnClick(View view) {
        LogF.d("MultiVideoActivity", "onSwitchCameraBtnClick start");
        //摄像头关闭时不允许切换
        if(closedCamera){
            BaseToast.makeText(MultiVideoActivity.this, getString(R.string.camera_closed), Toast.LENGTH_LONG).show();
            return;
        }
        // 1s内不重复切换
        long currentTimeMillis = TimeManager.currentTimeMillis();
        if (currentTimeMillis - cameraSwitchTime < 1000) {
            return;
        }
        // 根据当前采集设备名判断切换方向
        boolean switchOperated = false;
        if (mCaptureName == null) {
            return;
        }
        String oldCaptureName;
        if (mCaptureName.equals(ZmfVideo.CaptureFront())) {
            mCaptureName = ZmfVideo.CaptureBack();
            switchOperated = true;
        } else if (mCaptureName.equals(ZmfVideo.CaptureBack())) {
            mCaptureName = ZmfVideo.CaptureFront();
            switchOperated = true;
        }
        // The previous device name comes from the literals "Camera@0" and "Camera@1" and is used
        // as the source to replace in the renderers.
        if ("Camera@1".equals(mCaptureName)) {
            oldCaptureName = "Camera@0";
        } else {
            oldCaptureName = "Camera@1";
        }
        if (switchOperated) {
            ZmfVideo.captureStopAll();
            startCapture();
            // 更新放大窗口的渲染源
            if (mIsBigVideoEntryShowing && mSelectBigVideoEntry != null) {
                ZmfVideo.renderReplace(mSelectBigVideoEntry.getRemoteSurfaceView(),
                        oldCaptureName, mCaptureName);
                LogF.i("MultiVideoActivity","切换放大展示的视频流 : " + mSelectBigVideoEntry.toString());
            }
            ZmfVideo.renderReplace(myLocalVideoItemEntry.getRemoteSurfaceView(),
                    oldCaptureName, mCaptureName);
            // 更新本地视频流名
            myLocalVideoItemEntry.setStreamName(mCaptureName);
            myLocalVideoItemEntry.setOldStreamName(null);
            LogF.i("MultiVideoActivity","切换本地视频流 : " + myLocalVideoItemEntry.toString());
        }

        // The timestamp is updated even when no switch happened, for example with an unrecognised
        // camera name.
        cameraSwitchTime = TimeManager.currentTimeMillis();
        LogF.d("MultiVideoActivity", "onSwitchCameraBtnClick end");
    }


    /**
     * 在后台启动音频输入输出设备，仅在通话中启动
     */
    private void audioStart() {
        LogF.i("MultiVideoActivity","audioStart()");
        new AsyncTask<Void, Void, Void>() {
            // 在后台线程启动音频设备
            @Override
            protected Void doInBackground(Void... params) {
                synchronized (MultiVideoActivity.this) {
                    boolean isCalling =  isCalling();
                    LogF.d("MultiVideoActivity", "audioStart mCurSessState = " + mCurSessState + ",isCalling = " + isCalling);
                    if (isCalling()) {
                        LogF.d("MultiVideoActivity", "audioStart ");
                        ZmfAudio.outputStart("STREAM_VOICE_CALL", 16000, 1);
                        ZmfAudio.inputStart("VOICE_COMMUNICATION", 16000, 1, 1, 1);
                    }

                    return null;
                }
            }
        }.execute();
    }


    /**
     * 检查话务状态
     *
     * @return true:表示通话中 false:表示未通话状态
     */
    public boolean isCalling() {
        return mCurSessState > 0 && mCurSessState <= 7;
    }


    /**
     * The ZmfAudio and ZmfVideo callbacks in this block only log their arguments; capture and
     * rendering are driven by the activity's own calls.
     */
    @Override
    public void audioErrorOccurred(String arg0) {
        LogF.d("MultiVideoActivity", "audioErrorOccurred errorCode= "+ arg0);
    }


    @Override
    public void inputDidStart(String arg0, int arg1, int arg2) {
        LogF.d("MultiVideoActivity", "inputDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2);
    }


    @Override
    public void inputRequestStart(String arg0, int arg1, int arg2, int arg3,
                                  int arg4) {
        LogF.d("MultiVideoActivity", "inputDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2 + " arg3= " + arg3 + " arg4" + arg4);

    }


    @Override
    public void inputRequestStop(String arg0) {
        LogF.d("MultiVideoActivity", "inputRequestStop arg0= " + arg0);
    }


    @Override
    public void outputDidStart(String arg0, int arg1, int arg2) {
        LogF.d("MultiVideoActivity", "outputDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2);
    }


    @Override
    public void outputRequestStart(String arg0, int arg1, int arg2) {
        LogF.d("MultiVideoActivity", "outputRequestStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2);
    }


    @Override
    public void outputRequestStop(String arg0) {
        LogF.d("MultiVideoActivity", "outputRequestStop arg0= " + arg0);
    }


    @Override
    public void captureDidStart(String arg0, int arg1, int arg2, int arg3,
                                int arg4) {
        LogF.d("MultiVideoActivity", "captureDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2= " + arg2 + " arg3= " + arg3 + " arg4= " + arg4);
    }


    @Override
    public void captureStatus(String i, int i1) {
        LogF.w("MultiVideoActivity", "captureStatus -> i : " + i1);
    }


    @Override
    public void captureRequestChange(String arg0, int arg1, int arg2, int arg3) {
        LogF.d("MultiVideoActivity", "captureRequestChange arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2 + " arg3= " + arg3);
    }


    @Override
    public void captureRequestStart(String arg0, int arg1, int arg2, int arg3) {
        LogF.d("MultiVideoActivity", "captureRequestStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2 + " arg3= " + arg3);
    }


    @Override
    public void captureRequestStop(String arg0) {
        LogF.d("MultiVideoActivity", "captureRequestStop arg0= " + arg0);
    }


    @Override
    public void renderDidReceive(View view, int arg1, String arg2, int arg3, int arg4) {
        LogF.d("MultiVideoActivity", "renderDidReceive -> view : " + view + ", iSource : "+ arg1
            + ", mCapture : " + mCaptureName  + ", arg3 : " + arg3 +  ", arg4 : " + arg4);
    }


    @Override
    public void renderDidResize(View zView, int iRender,
                                String mCapture, int iWidth, int iHeight) {
        LogF.w("MultiVideoActivity", "renderDidResize -> arg1 : " + iRender
                + ", args2 : " + mCapture + ", args3 : " + iWidth + ", args4 : " + iHeight);
    }


    @Override
    public void renderDidStart(View zView, int iSource, String iRender, int iWidth, int iHeight) {
        LogF.d("MultiVideoActivity", "renderDidStart iWidth : " + iWidth + " iHeight : " + iHeight
                + " iSource: " + iSource + " iRender: " + iRender);
    }


    @Override
    public void renderRequestAdd(String arg0, int arg1) {
        LogF.w("MultiVideoActivity", "renderRequestAdd -> arg0 : " + arg0 + ", args1 : " + arg1);
    }


    @Override
    public void renderRequestRemove(View view, int index, String value) {
        LogF.w("MultiVideoActivity", "renderRequestRemove -> arg1 : " + index + ", args2 : " + value);
    }


    @Override
    public void videoErrorOccurred(String errorCode) {
        LogF.w("MultiVideoActivity", "videoErrorOccurred :" + errorCode);
    }


    /**
     * Logs the delegate call and changes nothing.
     */
    @Override
    public void rcsCallDelegateCall(int contactId, String number) {
        LogF.d("MultiVideoActivity", " rcsCallDelegateCall --> contactId : " + contactId + ", number" + number);
    }


    /**
     * Handles a new incoming conference. During an active state (1 to 8) it is rejected with
     * reason 1. Otherwise the ringtone starts. A different conference while one is tracked is
     * rejected and the alert tone plays once. With no tracked session this screen becomes the
     * callee: it adopts the id, reads the caller number and conference id from the SDK and enters
     * state 3.
     */
    @Override
    public void rcsConfVideoIncoming(int dwConfId) {
        LogF.i("MultiVideoActivity", " rcsConfVideoIncoming --> dwConfId : " + dwConfId);

        if (mCurSessState > 0 && mCurSessState < 9) {
            jMultiPartyCallWrapper.rcsConfTerm(dwConfId, 1, mIsCaller);
            LogF.i("MultiVideoActivity", "rcsConfVideoIncoming-挂断");
        } else {
            ring();
            if (mCurSessId != -1) {
                if (mCurSessId != dwConfId) {//来第二个电话时挂断来电
                    jMultiPartyCallWrapper.rcsConfTerm(dwConfId, 1,mIsCaller);
                    BusinessVideoCbListener.termSess(mCurSessId);
                    LogF.i("MultiVideoActivity", "rcsConfVideoIncoming===>Mtc_SessTerm");
                    ringAlert(false, 0);
                }
            } else {
                mIsCaller = false;
                mCurSessId = dwConfId;
                setStateText(getString(com.galratec.module_call.R.string.invite_for_video_call));
                MtcString ppcDispName = new MtcString();
                MtcString ppcUri = new MtcString();
                jMultiPartyCallWrapper.rcsConfGetPeerUri(dwConfId, ppcDispName, ppcUri);
                // The user part of the peer URI is normalized so it compares equal to numbers
                // built in participant updates.
                String number = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
                number = NumberUtils.getRcsDialablePhoneWithCountryCode(number);
                incomingNumber = number;

                BusinessCallLogic.getInstence().rcsSessChangeCallAction(true, number,false);

                mCurSessState = 3;

                BusinessCallLogic.getInstence().setCalling(true);

                MtcString ppName = new MtcString();
                MtcString ppUri = new MtcString();
                // The conference URI's user part becomes mCallId, the key for missed-call counts
                // and template messages.
                MtcConf.Mtc_ConfGetConfUri(mCurSessId, ppName, ppUri);
                mCallId = MtcUri.Mtc_UriGetUserPart(ppUri.getValue());
            }
        }

    }


    /**
     * Marks this side as the caller in outgoing state and records mInitalState 2 for the call log.
     * Preview can start here because startMultiVideoCall has already set mCurSessId.
     */
    @Override
    public void rcsConfVideoOutgoing(int dwConfId) {
        LogF.i("MultiVideoActivity", " rcsConfVideoOutgoing --> dwConfId : " + dwConfId);
        mIsCaller = true;
        mCurSessState = 2;
        mInitalState = 2;
        rcsCallDelegateStartPreview();
    }


    @Override
    public void rcsConfVideoAlerted(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoAlerted --> dwConfId : " + dwConfId);
    }


    /**
     * Handles only the tracked conference. It enters talking state 7, starts audio, reads the
     * conference id, marks the local entry as having a started stream, builds the grid and starts
     * the chronometer from now.
     */
    @Override
    public void rcsConfVideoConned(int dwConfId) {
        LogF.i("MultiVideoActivity", " rcsConfVideoConned --> dwConfId : " + dwConfId);

        if (dwConfId == mCurSessId) {
            mCurSessState = 7;
            String params = "1001," + chronometer.getBase();
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);

            setCallMode();
            MtcString ppcDispName = new MtcString();
            MtcString ppcUri = new MtcString();
            MtcConf.Mtc_ConfGetConfUri(dwConfId, ppcDispName, ppcUri);
            mCallId = MtcUri.Mtc_UriGetUserPart(ppcUri.getValue());
            LogF.i("MultiVideoActivity", "多方视频创建成功, 会议id : " + mCallId);
            myLocalVideoItemEntry.setCallState(4);
            myLocalVideoItemEntry.setStartVideo(true);
            myLocalVideoItemEntry.setNoStream(false);
            // The grid is created only here; updates before connection only touched the list, and
            // the adapter renders them on creation.
            initRecyclerView();
            //开始通话，开启电话计时器
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        }
    }



    /**
     * When an invitee accepts, the caller attaches its camera to the local stream again, so the
     * new member receives it.
     */
    @Override
    public void rcsConfVideoIvtAcpt(int dwConfId, String tel) {
        LogF.d("MultiVideoActivity", " rcsConfVideoIvtAcpt --> dwConfId : " + dwConfId + "--> tel : " + tel);

        if (mIsCaller) {
            //主叫方挂载本地摄像头
            jMultiPartyCallWrapper.rcsConfCameraAttach(mCurSessId, mLocalStreamId, mCaptureName);
        }
    }


    /**
     * Shows a short toast naming the number whose invitation failed.
     */
    @Override
    public void rcsConfVideoIvtFail(int dwConfId, String tel, int statusCode) {
        LogF.i("MultiVideoActivity", " rcsConfVideoIvtFail --> dwConfId : " + dwConfId + "--> tel : " + tel + ",statusCode = " + statusCode);
        BaseToast.makeText(this, "邀请" + tel + "失败", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void rcsConfVideoKickAcpt(int dwConfId, String uri) {
        LogF.d("MultiVideoActivity", " rcsConfVideoKickAcpt --> dwConfId : " + dwConfId + "--> uri : " + uri);
    }


    @Override
    public void rcsConfVideoKickFail(int dwConfId, String uri, int statusCode) {
        LogF.d("MultiVideoActivity", " rcsConfVideoKickFail --> dwConfId : " + dwConfId + "--> uri : " + uri + ",statusCode = " + statusCode);
    }


    /**
     * 会议成员状态有更新
     */
    @Override
    public void rcsConfVideoPtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy) {

            if (dwConfId == mCurSessId) {
                MtcNumber iPartpId = new MtcNumber();//iPartpId 保存当前参与者的Id
                MtcString pcName = new MtcString();
                MtcString pcUri = new MtcString();
                int iSize = MtcPartp.Mtc_PartpLstGetSize(iPartpLstId);
                LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt -> 更新数组大小, iSize : " + iSize + ", 是否是全量 : " + bFullNtfy);
                boolean isCalledListChange = false;
                for (int i = 0; i < iSize; i++) {
                    MtcPartp.Mtc_PartpLstGetPartp(iPartpLstId, i, pcName, pcUri, iPartpId);
                    int iState = MtcPartp.Mtc_PartpGetStat(iPartpId.getValue());
                    String numberWithCountryCode = NumberUtils.getRcsDialablePhoneWithCountryCode(getNumberFromUri(pcUri.getValue()));
                    LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt -> index : " + i + ", 号码 : " + numberWithCountryCode + ", 状态码 : " + iState);
                    // For a callee, any participant still at state 7 or below other than the
                    // caller is listed as another invitee, and disconnected ones are dropped; a
                    // change refreshes the invite screen after the loop.
                    if (!mIsCaller) {
                        if (iState > 7) {//已断开
                            if (mOtherCalledNumbers.contains(numberWithCountryCode)) {
                                mOtherCalledNumbers.remove(numberWithCountryCode);
                                isCalledListChange = true;
                            }
                        } else {
                            if (!mOtherCalledNumbers.contains(numberWithCountryCode) && !numberWithCountryCode.equals(incomingNumber)) {
                                mOtherCalledNumbers.add(numberWithCountryCode);
                                isCalledListChange = true;
                            }
                        }
                    }
                    if (iState < 7) {//未接通
                        rcsMap.put(numberWithCountryCode, "1");
                        //把号码添加到callingNumberList
                        if (!callingNumberList.contains(numberWithCountryCode)) {
                            callingNumberList.add(numberWithCountryCode);
                        }
                        // Only the first entry with that number and a non-zero state is handled;
                        // once the session is past answering (state above 5) a remote member is
                        // reset to the calling state and redrawn.
                        if (memberNumberList.contains(numberWithCountryCode)) {
                            for (int m = 0; m < mMemberVideoItemEntryList.size(); m++) {//遍历ui list，更新状态
                                MultiVideoItemEntry videoItemEntry = mMemberVideoItemEntryList.get(m);
                                if (videoItemEntry.getPhoneNumber().equals(numberWithCountryCode) && videoItemEntry.getCallState() != 0) {

                                    videoItemEntry.setNoStream(true);

                                    if (mCurSessState > 5) {
                                        if (!videoItemEntry.getPhoneNumber().equals(myLocalNumber)) {
                                            mMemberVideoItemEntryList.get(m).setCallState(0);
                                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + m);
                                            refreshSpecificPosition(m);
                                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-正在呼叫 -> 该号码 : " + numberWithCountryCode);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        } else {
                            memberNumberList.add(numberWithCountryCode);
                            if (!mIsCaller) {
                                memberNumberForRecordList.add(numberWithCountryCode);
                            }
                            MultiVideoItemEntry addItem = new MultiVideoItemEntry();
                            addItem.setPhoneNumber(numberWithCountryCode);
                            addItem.setCallState(0);
                            addItem.setNoStream(true);
                            mMemberVideoItemEntryList.addFirst(addItem);
                            if (mAdapter != null) {
                                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : 0");
                                mAdapter.notifyItemInserted(0);
                            }
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-正在呼叫 -> 更新的状态是未接通, 添加memberNumberList里不存在的号码, 成员状态 : " + addItem.toString());
                        }
                    } else if (iState == 7) {//已接通

                        rcsMap.put(numberWithCountryCode, "1");
                        //如果这个号码正在callingNumberList中，移除
                        if (callingNumberList.contains(numberWithCountryCode)) {
                            callingNumberList.remove(numberWithCountryCode);
                        }
                        // A connected member whose video has not started gets state 9 with no
                        // stream, or 4 with one. It is not redrawn here because
                        // rcsConfVideoStrmPtptUpdt refreshes it when the stream arrives.
                        if (memberNumberList.contains(numberWithCountryCode)) {//如果已经存在，更新状态
                            for (int m = 0; m < mMemberVideoItemEntryList.size(); m++) {
                                MultiVideoItemEntry videoItemEntry = mMemberVideoItemEntryList.get(m);
                                if (videoItemEntry.getPhoneNumber().equals(numberWithCountryCode)) {
                                    if (!videoItemEntry.isStartVideo()) {
                                        if (videoItemEntry.isNoStream()) {
                                            videoItemEntry.setCallState(9);
                                        } else {
                                            videoItemEntry.setCallState(4);
                                        }
                                    LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已接通 -> 不更新RecyclerView, 改为在rcsConfVideoStrmPtptUpdt回调中刷新,防止刷新两次 : " + videoItemEntry.toString());

                                    }
                                    break;
                                }
                            }
                        } else {//如果添加进来的号码不在memberNumberList里，那么添加进memberNumberList，并且插入adapter
                            memberNumberList.add(numberWithCountryCode);
                            if (!mIsCaller) {
                                memberNumberForRecordList.add(numberWithCountryCode);
                            }
                            MultiVideoItemEntry addItem = new MultiVideoItemEntry();
                            addItem.setPhoneNumber(numberWithCountryCode);

                            if (addItem.isNoStream()) {
                                addItem.setCallState(9);
                            } else {
                                addItem.setCallState(4);
                            }
                            mMemberVideoItemEntryList.addFirst(addItem);
                            if (mAdapter != null) {
                                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : 0");
                                mAdapter.notifyItemInserted(0);

                            }
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已接通 -> 更新的状态是已接通, 添加memberNumberList里不存在的号码, 成员状态 : " + addItem.toString());
                        }
                    } else if (iState > 7) {//断开

                        if (!mIsCaller) {
                            memberNumberForRecordList.remove(numberWithCountryCode);
                        }

                        //被叫收到全量通知时只更新成员状态
                        if (bFullNtfy && !mIsCaller) {
                            for (int m = 0; m < mMemberVideoItemEntryList.size(); m++) {
                                MultiVideoItemEntry videoItemEntry = mMemberVideoItemEntryList.get(m);
                                if (videoItemEntry.getPhoneNumber().equals(numberWithCountryCode)) {
                                    if (iState == 13) {
                                        videoItemEntry.setCallState(10);
                                    } else {
                                        videoItemEntry.setCallState(7);
                                    }
                                    break;
                                }
                            }
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 被叫第一次加入会议，全量返回所有号码, bFullNtfy : " + bFullNtfy);
                            continue;
                        }
                        // A number still in callingNumberList never connected, so its miss counter
                        // is bumped and a missed-call template message is sent with the elapsed
                        // call time in seconds. Example: 95,000 ms since the chronometer base
                        // gives 95.
                        if (callingNumberList.contains(numberWithCountryCode)) {//如果呼叫中的号码中包含这个号码

                            //正在呼叫中列表删除这个号码
                            callingNumberList.remove(numberWithCountryCode);
                            if (TextUtils.isEmpty(mMissCallRecallTimeMap.get(numberWithCountryCode))) {
                                mMissCallRecallTimeMap.put(numberWithCountryCode, "1");
                            } else {
                                int missCallRecallTime = Integer.parseInt(mMissCallRecallTimeMap.get(numberWithCountryCode)) + 1;
                                mMissCallRecallTimeMap.put(numberWithCountryCode, "" + missCallRecallTime);
                            }
                            long callTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 多方视频未接ip-挂断状态通知--挂断状态号码 : " + numberWithCountryCode + ", 发送未接模板消息");
                            BusinessMsgLogic.getInstence().sendMessageBubbleXML(RcsCliDb.getUserName(), NumberUtils.getDialablePhoneWithCountryCode(numberWithCountryCode), mCallId, "5", callTime / 1000, SystemClock.elapsedRealtime(), 2, 10, memberNumberList, mMissCallRecallTimeMap);
                        }
                        connectedNumberList.remove(numberWithCountryCode);

                        String rcsType = rcsMap.get(numberWithCountryCode);

                        // These disconnect states mark the number as unsupported in rcsMap and
                        // start an asynchronous RCS check; dealRCSResultAndRefresh then updates
                        // the entry and checks whether to end the call.
                        if (iState == 12 || iState == 16 || iState == 18 || iState == 19 || iState == 21 || iState == 23 || iState == 15) {

                            rcsMap.put(numberWithCountryCode, "0");
                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 调用checkRcsUser()查询是否是RCS用户, 号码 : " + numberWithCountryCode);
                            checkRcs(numberWithCountryCode);
                        } else {
                            //遍历ui list，更新状态
                            for (int m = 0; m < mMemberVideoItemEntryList.size(); m++) {
                                MultiVideoItemEntry videoItemEntry = mMemberVideoItemEntryList.get(m);
                                if (videoItemEntry.getPhoneNumber().equals(numberWithCountryCode)) {
                                    // With no rcsMap value the continue moves to the next entry,
                                    // so this member's entry is left unchanged.
                                    if (TextUtils.isEmpty(rcsType)) {
                                        LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 在rcsMap里找不到该号码的值, 执行continue, 该号码 : " + numberWithCountryCode);
                                        continue;
                                    }
                                    if(rcsType.equals("0")){//不是rcs用户
                                        if (videoItemEntry.getCallState() != 8) {
                                            videoItemEntry.setCallState(8);
                                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + m);
                                            refreshSpecificPosition(m);
                                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 该号码不是RCS用户, 该号码 : " + numberWithCountryCode);
                                        }
                                    }else{
                                        // Supported members end in 10 when the disconnect state is
                                        // 13 and in 7 otherwise; unsupported ones end in 8. All
                                        // three states are excluded from checkAllDisConn's count.
                                        if(iState == 13){
                                            videoItemEntry.setCallState(10);
                                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已拒接 -> 关闭video, 该号码在recyclerview的位置 : " + m + ", 该号码 : " + numberWithCountryCode);
                                        }else{
                                            videoItemEntry.setCallState(7);
                                            LogF.i("MultiVideoActivity", "状态rcsConfVideoPtptUpdt-已挂断 -> 关闭video, 该号码在recyclerview的位置 : " + m + ", 该号码 : " + numberWithCountryCode);
                                        }

                                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + m);
                                            refreshSpecificPosition(m);

                                        //挂断的人正在大窗口显示时, 停止大窗口视频
                                        if (mIsBigVideoEntryShowing && mSelectBigVideoEntry != null && mSelectBigVideoEntry.getPhoneNumber().equals(numberWithCountryCode)) {
                                            stopBigVideo();
                                        }
                                    }
                                    break;
                                }
                            }

                            //检查是否全部已经挂断
                            checkAllDisConn();
                        }
                    }
                }

                // The invite screen's invitee row is redrawn only while still ringing (state 3).
                if (!mIsCaller && mCurSessState == 3 && isCalledListChange) {
                    showOtherCalledInfo();
                }

                if (!hasFirstUpdateAlready) {//首次状态更新完成
                    LogF.i("MultiVideoActivity", "首次状态更新完，设置可添加成员");
                    hasFirstUpdateAlready = true;
                }
            }

    }


    /**
     * Redraws the callee's invitee row from mOtherCalledNumbers in insertion order. It hides every
     * slot, fills one slot per number with a masked number and avatar, then shows the filled
     * slots. Example: "13800001111" shows as "138********" until the name lookup returns. Each
     * number needs at least three characters after NumberUtils.getPhone.
     */
    private void showOtherCalledInfo(){
        LogF.i("MultiVideoActivity", "showOtherCalledInfo, mOtherCalledNumbers.size == " + mOtherCalledNumbers.size());
        Iterator<String> it = mOtherCalledNumbers.iterator();
        int index = 0;

        for (ViewGroup viewGroup : mOtherCalledViewGroups) {
            viewGroup.setVisibility(View.GONE);
        }

        while (it.hasNext()) {
            String number = it.next();

            if (index >= mOtherCalledTextViews.length) {
                index++;
                continue;
            }

            final TextView textView = mOtherCalledTextViews[index];
            final ImageView imageView = mOtherCalledImageViews[index];
            String neatNumber = NumberUtils.getPhone(number);
            String name = neatNumber.substring(0, 3) + "********";
            textView.setText(name);


            LogF.i("MultiVideoActivity", "设置了其他成员信息, 号码 : " + neatNumber + " , 名字 : " + name);
            // The lookup result arrives asynchronously and is written on the UI thread only while
            // the activity is not finishing or destroyed.
            CallPandonUtil.getMultiPandonName(number,1,new IMultiPandonNameCallback<String>(){
                @Override
                public void onSuccess(String name) {
                    boolean hasData = !TextUtils.isEmpty(name);
                    UmengUtil.buryStrangeCall(getApplicationContext(), hasData, null, "多方视频");
                    if (!isFinishing() && !isDestroyed()) {
                        MultiVideoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textView.setText(name);
                            }
                        });
                    }
                }
            });

            GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext,imageView,number);

            index++;
        }
        for (int i = 0; i < index; i++) {
            mOtherCalledViewGroups[i].setVisibility(View.VISIBLE);
        }

        LogF.i("MultiVideoActivity", "显示了index :  " + index + ", 的其他成员信息");
        // After layout, the row's top margin is a third of what remains of half the screen once
        // the row and a 93 dp header are subtracted. Example: 1920 px screen, 300 px row, 279 px
        // header gives (960 - 300 - 279) / 3 = 127.
        rltOtherUser.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = AndroidUtil.getScreenHeight(getApplicationContext());
                int onlineMemberViewHeight = screenHeight/2;
                int rltOtherUerViewHeight = rltOtherUser.getHeight();
                int topPicHeight = AndroidUtil.dip2px(getApplicationContext(),93);

                int margin = (onlineMemberViewHeight - rltOtherUerViewHeight - topPicHeight)/3;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rltOtherUser.getLayoutParams();
                params.setMargins(0, margin, 0, 0);
            }
        });
    }


    /**
     * 刷新指定位置的item
     *
     * @param refreshPosition ：对应返回后的条目项的索引position
     */
    private void refreshSpecificPosition(int refreshPosition) {
        LogF.i("MultiVideoActivity", "refreshSpecificPosition() -> position : " + refreshPosition);

        NoScrollGridLayoutManager linearLayoutManager = (NoScrollGridLayoutManager) mRecyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

        if (refreshPosition >= firstItemPosition && refreshPosition <= lastItemPosition) {
            // 如果要刷新的position在显示的position之间，就通知刷新那一条Item
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(refreshPosition);
            }
        }
    }


    /**
     * Applies one video stream update. The uri carries a member number with a :VOL or :SLI suffix,
     * "clear", or a number with a PIC suffix for a closed camera. Repeats for connected members
     * are dropped early. A PIC update marks the member's camera closed. Any other stream updates
     * the member's entry or adds a new one.
     */
    @Override
    public void rcsConfVideoStrmPtptUpdt(int iConfId, int iStrmId, final String uri) {
        final String streamName = MtcConf.Mtc_ConfGetStrmName(iConfId, iStrmId);
        LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt --> iConfId : " + iConfId + ", iStrmId = " + iStrmId + ", streamName :" + streamName + ", uri = " + uri);
        if (iConfId != mCurSessId) {
            //当前会议号码不一致则不处理视频相关的回调
            return;
        }
        // For the caller, a connected member whose camera is open and whose stream id equals the
        // last recorded one is a repeat and is ignored; a member listed as camera-closed is
        // removed from that set so the stream is handled as a reopen.
        if (mIsCaller) {
            if (uri.endsWith(":VOL")) {
                String number1 = uri.replace(":VOL", "").replace(":SLI", "");
                if (connectedNumberList.contains(number1)) {
                    LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt --> " + cameraCloseNumberList.toString());
                    if (!cameraCloseNumberList.contains(number1)) {
                        if (!TextUtils.isEmpty(streamNumberList.get(number1)) && streamNumberList.get(number1).equals(String.valueOf(iStrmId))) {
                            return;
                        }
                    } else {
                        cameraCloseNumberList.remove(number1);
                    }
                }
            }

            if (uri.endsWith(":SLI")) {
                String number2 = uri.replace(":VOL", "").replace(":SLI", "");
                if (connectedNumberList.contains(number2)) {
                    LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -->" + cameraCloseNumberList.toString());
                    if (!cameraCloseNumberList.contains(number2)) {
                        if (!TextUtils.isEmpty(streamNumberList.get(number2)) && streamNumberList.get(number2).equals(String.valueOf(iStrmId))) {
                            return;
                        }
                    } else {
                        // 将该成员的摄像头状态从关闭转为打开
                        cameraCloseNumberList.remove(number2);
                    }
                }
            }
        } else {
            final String number = uri.replace(":VOL", "").replace(":SLI", "");
            if (connectedNumberList.contains(number)) {
                LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -->" + cameraCloseNumberList.toString());
                if (!cameraCloseNumberList.contains(number)) {
                    return;
                } else {
                    // 将该成员的摄像头状态从关闭转为打开
                    cameraCloseNumberList.remove(number);
                }
            }
        }

        final String number = uri.replace(":VOL", "").replace(":SLI", "");
        // 该参数默认情况下是uri,但是如果是：uri= PIC，说明是关闭了摄像头显示头像的情况。
        if ("clear".equals(number)) {
            // clear类型的流直接跳过不处理
            LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> clear清除流 : " + iStrmId);
            return;
        } else {
            final String dialablePhoneNumber = NumberUtils.getRcsDialablePhoneWithCountryCode(number);
            if (dialablePhoneNumber.equals(myLocalNumber)) {
                //广播自己的号码，不处理
                LogF.d("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 自己的流, 不处理, 直接return");
                return;
            }

            // Receiving a stream proves the member is a supported user, which later keeps the
            // redial option in the disconnect dialog.
            rcsMap.put(dialablePhoneNumber, "1");

            // 关闭摄像头显示头像的情况
            if (dialablePhoneNumber.contains("PIC")) {
                // Drops the last four characters, so a value ending in ":PIC" yields the bare
                // number used in memberNumberList.
                String cutPhoneNumber = dialablePhoneNumber.substring(0, dialablePhoneNumber.length()-4);
                if (memberNumberList.contains(cutPhoneNumber)) {
                    for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                        MultiVideoItemEntry entry = mMemberVideoItemEntryList.get(i);
                        if (entry.getPhoneNumber().equals(cutPhoneNumber)) {
                            // A member already in state 5 is already shown as camera-closed, so
                            // nothing changes.
                            if (entry.getCallState() == 5) {
                                //对方关闭了摄像头
                                return;
                            } else {
                                cameraCloseNumberList.add(cutPhoneNumber);
                                entry.setCallState(5);
                                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                                refreshSpecificPosition(i);
                                LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 号码为 : " + cutPhoneNumber + "的用户关闭了摄像头" + entry.toString());
                            }

                            // 大屏是别人
                            if (mSelectBigVideoEntry != null && entry.getPhoneNumber().equals(mSelectBigVideoEntry.getPhoneNumber())) {
                                stopBigVideo();
                            }
                            return;
                        }
                    }
                }
                return;
            }

            // 以下是开启状态的流处理
            // 遍历视频条目
            for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                MultiVideoItemEntry entry = mMemberVideoItemEntryList.get(i);
                if (entry.getPhoneNumber().equals(dialablePhoneNumber)) {
                    // State 7 means the hang-up was processed first, so a late stream must not
                    // bring the member back.
                    if (entry.getCallState() == 7) {
                        LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 挂断通知到了，流滞后更新" + entry.toString());
                        return;
                    }
                    if (!connectedNumberList.contains(dialablePhoneNumber)) {
                        connectedNumberList.add(dialablePhoneNumber);
                    }
                    entry.setCallState(4);
                    entry.setPhoneNumber(dialablePhoneNumber);
                    entry.setNoStream(false);//有流
                    entry.setOldStreamName(entry.getStreamName());
                    entry.setStreamName(streamName);
                    //更新流图像
                    if (entry.getRemoteSurfaceView() == null) {
                        //1、摄像头开启，开始设置videoView,开始播放
                        entry.setStreamId(iStrmId);
                        LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                        refreshSpecificPosition(i);
                        LogF.d("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 更新recycleView, streamItem.remoteSurfaceView == null");
                    } else {
                        streamNumberList.put(dialablePhoneNumber, iStrmId + "");
                        if (entry.getStreamId() == iStrmId) {
                            //2、流id没变，刷新该条目
                            entry.setCallState(6);
                            LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                            refreshSpecificPosition(i);
                            LogF.d("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> streamId没变 : 重新打开摄像头");
                        } else {
                            //3、流id改变了，重新播放
                            entry.setStreamId(iStrmId);
                            entry.startVideo();
                            LogF.d("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> streamId改变了 : 调用streamItem.startVideo()重新显示流");
                        }
                    }
                    LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 更新流图像" + entry.toString());
                    return;
                }
            }

            // 以下是新来的成员
            if (!memberNumberList.contains(dialablePhoneNumber)) {
                memberNumberList.add(dialablePhoneNumber);
                rcsMap.put(dialablePhoneNumber, "1");
            }
            if (!connectedNumberList.contains(dialablePhoneNumber)) {
                connectedNumberList.add(dialablePhoneNumber);
            }
            final MultiVideoItemEntry multiVideoItemEntry = new MultiVideoItemEntry();
            multiVideoItemEntry.setPhoneNumber(dialablePhoneNumber);
            multiVideoItemEntry.setCallState(4);
            multiVideoItemEntry.setStreamName(streamName);
            multiVideoItemEntry.setStreamId(iStrmId);
            multiVideoItemEntry.setNoStream(false);//有流
            mMemberVideoItemEntryList.addFirst(multiVideoItemEntry);
            if (mAdapter != null) {
                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : 0" );
                mAdapter.notifyItemInserted(0);
            }
            LogF.i("MultiVideoActivity", "视频流rcsConfVideoStrmPtptUpdt -> 在rcsConfVideoPtptUpdt没有收到回调, 所以在rcsConfVideoStrmPtptUpdt这里添加一个MultiVideoItemEntry");
        }
    }


    /**
     * Parses the selected user's number from the URI and logs it; no activity state changes.
     */
    @Override
    public void rcsConfSelectUsrOk(int dwConfId, String uri) {
        LogF.d("MultiVideoActivity", "rcsConfSelectUsrOk --> dwConfId : " + dwConfId + ", uri : " + uri);
        String phoneNumber = getNumberFromUri(uri);
        LogF.d("MultiVideoActivity", "rcsConfSelectUsrOk --> number = " + phoneNumber);

        if (phoneNumber.startsWith("+86")) {
            uri.replace("+86", "");
        }
    }


    /**
     * Status 59137 means the token needs replacing, so a new one is requested, installed and the
     * same conference's state queried again. Other statuses and token failures are only logged or
     * ignored.
     */
    @Override
    public void ConfCbGetConfStateFailed(int iConfId, int iStatCode) {
        LogF.i("MultiVideoActivity", "ConfCbGetConfStateFailed --> iConfId : " + iConfId + ", iStatCode : " + iStatCode);
        if (iStatCode == 59137) {

            // 更换token了
            final int callId = iConfId;
            AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {

                @Override
                public void onSuccess(String account, String password) {

                }

                @Override
                public void onSuccess(String token) {

                    mToken = token;
                    LogF.i("MultiVideoActivity", "获取新token");
                    if (!TextUtils.isEmpty(mToken)) {
                        MtcConfDb.Mtc_ConfDbSetHttpConfToken(mToken);
                        MtcConf.Mtc_ConfGetState(callId);
                    }
                }

                @Override
                public void onFail(int error) {

                }
            });
        }
    }


    @Override
    public void rcsNoPtptSpk(int iConfId) {
        LogF.i("MultiVideoActivity", "rcsNoPtptSpk: iConfId=" + iConfId);
    }


    @Override
    public void rcsPtptSpkStateUpdt(int iConfId, String uri) {
        LogF.i("MultiVideoActivity", "rcsPtptSpkStateUpdt -> iConfId : " + iConfId + ", uri : " + uri);
    }


    /**
     * Shows or hides the speaking icon on the first grid entry only, and only when the list holds
     * more than the local entry and the uri number matches it. A :VOL suffix means speaking; the
     * entry is flagged as speaking either way.
     */
    @Override
    public void rcsConfCbVideoStrmSpkStateUpdt(int iConfId, int iStrmId, String uri) {

        LogF.i("MultiVideoActivity", "rcsConfCbVideoStrmSpkStateUpdt -->  正在说话的成员喇叭显示"
                + ", iConfId : " + iConfId + ", iStrmId : " + iStrmId + ",uri : " + uri);
        if (!TextUtils.isEmpty(uri)) {
            boolean isSpeaking = false;
            if (uri.endsWith(":VOL")) {
                isSpeaking = true;
            }
            String rcsPhoneNumber = NumberUtils.getRcsDialablePhoneWithCountryCode(uri.replace(":VOL", "").replace(":SLI", ""));
            if (mMemberVideoItemEntryList != null) {
                if (mMemberVideoItemEntryList.size() > 0) {
                    MultiVideoItemEntry multiVideoItemEntry = mMemberVideoItemEntryList.get(0);
                    if (rcsPhoneNumber.equals(multiVideoItemEntry.getPhoneNumber()) && mMemberVideoItemEntryList.size() - 1 != 0) {
                        multiVideoItemEntry.setSpeaking(true);
                        int position = 0;
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder != null && viewHolder instanceof MultiVideoAdapter.MyViewHolder) {
                            MultiVideoAdapter.MyViewHolder holder = (MultiVideoAdapter.MyViewHolder) viewHolder;
                            if (isSpeaking) {
                                holder.switchCamera.setEnabled(false);
                                holder.switchCamera.setImageResource(R.drawable.cc_call_groupvideo_speaking);
                                holder.switchCamera.setVisibility(View.VISIBLE);
                            } else {
                                holder.switchCamera.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Removes kicked members when the uri holds KICK. Example:
     * "+8613900000000:KICK:+8613800001111:+8613700002222" splits into the chair and
     * ":+8613800001111:+8613700002222", whose leading colon is dropped before splitting on ':'
     * into two numbers. If the chair part contains the local number nothing is removed.
     */
    @Override
    public void rcsConfCbVideoStrmRmvWinUpdt(int iConfId, int iStrmId, String uri) {
        LogF.i("MultiVideoActivity", "rcsConfCbVideoStrmRmvWinUpdt -> 移除视频会议成员画面窗口"
                + ", iConfId : " + iConfId + ", iStrmId : " + iStrmId + ",uri : " + uri);
        // uri格式：主持人号码:KICK:被踢号码1:被踢号码2...
        if (uri.contains("KICK")) {
            String[] userArray = uri.split(":KICK");

            if (userArray == null || userArray.length < 2) {
                return;
            }

            String chairNumber = userArray[0]; //自己或者主持人
            String mutilKickNumber = userArray[1];
            if (!TextUtils.isEmpty(chairNumber) && !TextUtils.isEmpty(mutilKickNumber)) {
                // 自己是主持人时不处理
                if (chairNumber.contains(myLocalNumber)) {
                    return;
                }

                if (mutilKickNumber.startsWith(":")) {
                    mutilKickNumber = mutilKickNumber.substring(1, mutilKickNumber.length()).trim();
                }

                String[] mutilNumberArray = mutilKickNumber.split(":");
                if (mutilNumberArray != null && mutilNumberArray.length > 0) {
                    for (String kickNumber : mutilNumberArray) {
                        // 遍历视频条目
                        for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                            MultiVideoItemEntry itemEntry = mMemberVideoItemEntryList.get(i);
                            // Each kicked number loses its first matching entry and its
                            // memberNumberList item; a callee also drops it from the call-log list
                            // and runs the stranger float check.
                            if (itemEntry.getPhoneNumber().equals(kickNumber)) {
                                memberNumberList.remove(kickNumber);
                                if (!mIsCaller) {
                                    memberNumberForRecordList.remove(kickNumber);
                                    if(!mHasEnterpriseFlag){
                                        ArrayList<String> callNumbers = new ArrayList<>();
                                        callNumbers.add(kickNumber);
                                        CallUtil.checkIPCallStrangerNeedShowFloat(callNumbers,"1");
                                    }
                                }
                                mMemberVideoItemEntryList.remove(i);
                                if (mAdapter != null) {
                                    LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemRemoved, position : " + i);
                                    mAdapter.notifyItemRemoved(i);
                                }

                                LogF.d("MultiVideoActivity", "被叫收到移除成员-" + kickNumber);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void rcsConfSelectUsrFail(int dwConfId, String uri, int iStatCode) {
        LogF.d("MultiVideoActivity", " rcsConfSelectUsrFail --> dwConfId : " + dwConfId + ", uri:" + uri + ",iStatCode = " + iStatCode);
    }


    @Override
    public void rcsConfVideoMdfyAcpt(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoMdfyAcpt --> dwConfId : " + dwConfId);
    }


    @Override
    public void rcsConfVideoMdfyed(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoMdfyed --> dwConfId : " + dwConfId);
    }



    @Override
    public void rcsConfVideoHoldOk(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoHoldOk --> dwConfId : " + dwConfId);
    }


    @Override
    public void rcsConfVideoHoldFailed(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoHoldFailed --> dwConfId : " + dwConfId);
    }


    @Override
    public void rcsConfVideoUnHoldOk(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoUnHoldOk --> dwConfId : " + dwConfId);
    }


    @Override
    public void rcsConfVideoUnHoldFailed(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoUnHoldFailed --> dwConfId : " + dwConfId);
    }


    @Override
    public void rcsConfVideoHeld(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoHeld --> dwConfId : " + dwConfId);
    }


    @Override
    public void rcsConfVideoUnHeld(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoUnHeld --> dwConfId : " + dwConfId);
    }


    @Override
    public void rcsConfVideoNetStaChanged(int dwConfId) {

    }


    @Override
    public void rcsConfVideoError(int dwConfId, int dwStatCode) {
        LogF.d("MultiVideoActivity", " rcsConfVideoError --> dwConfId : " + dwConfId);
    }


    @Override
    public void rcsConfVideoSetMuteAllOk(int iConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoSetMuteAllOk --> iConfId : " + iConfId);
    }


    @Override
    public void rcsConfVideoSetMuteAllFailed(int iConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoSetMuteAllFailed --> iConfId : " + iConfId);
    }


    @Override
    public void rcsConfVideoSetUnmuteAllOk(int iConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoSetUnmuteAllOk --> iConfId : " + iConfId);
    }


    @Override
    public void rcsConfVideoSetUnmuteAllFailed(int iConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoSetUnmuteAllFailed --> iConfId : " + iConfId);
    }


    /**
     * Handles the end of the tracked conference once. mIsTermCall blocks repeats, and a callback
     * for another id resets the guard and returns. It writes the call log, stops local video and,
     * after 1.5 s, shows a hint chosen from the status code and finishes.
     */
    @Override
    public void rcsConfVideoDisced(final int dwConfId, final int dwStatCode) {
        LogF.i("MultiVideoActivity", "rcsConfVideoDisced --> dwConfId : " + dwConfId + ", dwStatCode : " + dwStatCode);
        if (!mIsTermCall) {
            mIsTermCall = true;
            if (dwConfId != mCurSessId) {
                mIsTermCall = false;
                LogF.i("MultiVideoActivity", "错误会话id，当前的mCurSessId : " + mCurSessId + ", 回调的dwConfId : " + dwConfId);
                return;
            }

            insertMultiLog();
            /* 关闭视频 */
            rcsCallDelegateStopVideo(mLocalStreamId, myLocalVideoItemEntry.getRemoteSurfaceView());
            if (mShowNotification) {
                removeNotification(337);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    String mHintString;
                    //显示提示语对话框
                    if (mIsCaller) {//主叫
                        mHintString = getString(com.galratec.module_call.R.string.call_end);//"通话已结束";
                    } else {
                        // A caller always sees the generic end text; a callee sees cancelled,
                        // ended or another-device texts for three status codes. finishCall passes
                        // 0, which gives the generic text.
                        if (dwStatCode == 59153) {//"对方呼叫已取消";
                            mHintString = getString(com.galratec.module_call.R.string.video_caller_side_cancel);
                        } else if (dwStatCode == 59149) {//"对方呼叫已结束";
                            mHintString = getString(com.galratec.module_call.R.string.video_caller_side_end);
                        } else if (dwStatCode == 59147) {//"当前有其他设备通话中";
                            mHintString = getString(com.galratec.module_call.R.string.other_device_talking);
                        } else {
                            mHintString = getString(com.galratec.module_call.R.string.call_end);//"通话已结束";
                        }
                    }
                    //状态提示语控件距离顶部的高度
                    int leftMargin = AndroidUtil.dip2px(getApplicationContext(), 16);
                    int parentHeight = ((RelativeLayout) (rltStatusHint.getParent())).getHeight();
                    // Puts the hint near the middle of its parent. Example: parent 1800 px high
                    // and 16 dp = 48 px gives a top margin of 852.
                    int toMargin = parentHeight / 2 - leftMargin;

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvStatusHint.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin,

                            toMargin,

                            layoutParams.rightMargin,

                            layoutParams.bottomMargin);


                    rltStatusHint.setVisibility(View.VISIBLE);
                    tvStatusHint.setText(mHintString);

                    RcsServiceAIDLManager.getInstance().setCalling(false);
                    RcsServiceAIDLManager.getInstance().setCallTime(null);//清空当前通话的时间

                    finish();
                }
            }, 1500);

        }
    }


    @Override
    public void rcsConfVideoStrmInfoUpdt(int iConfId, int iPartpLstId) {
        LogF.d("MultiVideoActivity", "rcsConfVideoStrmInfoUpdt --> iConfId : " + iConfId + ", iPartpLstId : " + iPartpLstId);
    }


    /**
     * 设置通话界面状态文字
     */
    private void setStateText(final CharSequence text) {
        LogF.i("MultiVideoActivity", "setStateText() -> text : " + text);
        if (TextUtils.isEmpty(text)) {
            if (chronometer.getBase() != 0) {
                chronometer.start();
            } else {
                chronometer.setText("");
            }
        } else {
            chronometer.stop();
            if (getString(com.galratec.module_call.R.string.call_end).equals(text)) {
                chronometer.setBase(0L);
            }
            chronometer.setText(text);
        }
    }


    /**
     * 多方视频UI界面是否在前台
     */
    private boolean isTopActivity() {
        LogF.i("MultiVideoActivity", "isTopActivity()");
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName f = runningTaskInfos.get(0).topActivity;
            String className = f.getClassName();
            if (className.equals("com.welravio.rcs.call.ui.MultiVideoCallActivity")) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否处于普通电话响铃或通话中
     */
    private boolean isNormalCSCallIn() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getCallState() == TelephonyManager.CALL_STATE_RINGING||tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }


    /**
     * @param notifyId 需要移除的NOTIFY ID
     */
    public void removeNotification(int notifyId) {
        LogF.i("MultiVideoActivity", "removeNotification()");
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
        mShowNotification = false;
    }


    /**
     * Posts at most one ongoing-call notification, and none after the call terminated. Tapping it
     * relaunches this activity class. Android O and later use a notification channel id, and the
     * small icon depends on the API level.
     */
    private void hangUpCallNotification() {
        LogF.i("MultiVideoActivity", "hangUpCallNotification()");
        if (!mIsTermCall && !mShowNotification) {
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new NotificationCompat.Builder(mContext, "id_prinofen_message_notification");
            } else {
                mBuilder = new NotificationCompat.Builder(mContext);
            }
            String mContent = mContext.getResources().getString(com.galratec.module_call.R.string.is_in_muti_call);
            mBuilder.setContentTitle(mContext.getResources().getString(com.galratec.module_call.R.string.multi_video_call_toolbar_title));
            mBuilder.setContentText(mContent);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setSmallIcon(com.galratec.module_call.R.drawable.logo_notify);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(com.galratec.module_call.R.drawable.logo_notify);
            } else {
                mBuilder.setSmallIcon(com.galratec.module_call.R.mipmap.ic_launcher_home_notification_small_white);
            }
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), com.galratec.module_call.R.drawable.logo_notify));
            mBuilder.setColor(Color.parseColor("#157CF8"));

            // Two manufacturers, matched from Build.MANUFACTURER, also get ticker text.
            if (Build.MANUFACTURER.toLowerCase().contains("vivo") || Build.MANUFACTURER.toLowerCase().contains("oppo")) {
                mBuilder.setTicker(mContent);
            }

            Intent resultIntent = new Intent(mContext, mContext.getClass());
            PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 337, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);

            Notification notification = mBuilder.build();
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(337, notification);
            mShowNotification = true;
        }
    }


    @Override
    public void onReceiverNotifyUI(final ArrayList<String> numbersList) {
        LogF.d("MultiVideoActivity", "onReceiverNotifyUI");
    }


    /**
     * Forwards codes 0 to 2 to the PermissionUtil request object. For code 2 it also reads the
     * CAMERA result: denial puts the last entry, which is the local one, into state 9, redraws it
     * and clears hasCameraPermission; a grant sets it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogF.d("MultiVideoActivity", "onRequestPermissionsResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestObject != null && (requestCode == 0 || requestCode == 1 || requestCode == 2)) {
            requestObject.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == 2 && grantResults != null && grantResults.length > 0 && permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //权限被拒绝的情况下,关闭此Item的视频
                        mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size() - 1).setCallState(9);//摄像头关闭中断状态

                        int refreshPosition = mMemberVideoItemEntryList.size() - 1;
                        LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + refreshPosition);
                        refreshSpecificPosition(refreshPosition);
                        hasCameraPermission = false;

                    } else {
                        hasCameraPermission = true;
                    }
                }

            }
            LogF.d("MultiVideoActivity", "grantResults[0]:" + grantResults[0] + ",permissions[0]:" + permissions[0]);
        } else {
            LogF.d("MultiVideoActivity", "grantResults[0]: null");
        }
    }


    /**
     * Back is consumed, so the call screen can only be left with the hang-up or hide controls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


    /**
     * 二次拨号弹框
     */
    private void showDialog(String message, String strLeftBtn, String strRightBtn, View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener) {
        LogF.i("MultiVideoActivity", "showDialog()");
        if (mDialogTwo != null && mDialogTwo.isShowing()) {
            mDialogTwo.dismiss();
        }
        mDialogTwo = new AlertDialog.Builder(mContext).create();
        mDialogTwo.setCanceledOnTouchOutside(false);
        mDialogTwo.setCancelable(false);
        if (!this.isFinishing()) {
            mDialogTwo.show();
        }
        View contentView = LayoutInflater.from(mContext).inflate(com.galratec.module_call.R.layout.call_dialog_common, null);
        mDialogTwo.setContentView(contentView);

        //弹框内容控件
        TextView tvMessage = (TextView) contentView.findViewById(com.galratec.module_call.R.id.dialog_message);
        tvMessage.setText(message);

        TextView btn_cancel = (TextView) contentView.findViewById(com.galratec.module_call.R.id.btn_cancel);
        btn_cancel.setText(strLeftBtn);
        btn_cancel.setOnClickListener(leftBtnListener);

        TextView btn_ok = (TextView) contentView.findViewById(com.galratec.module_call.R.id.btn_ok);
        btn_ok.setText(strRightBtn);
        btn_ok.setOnClickListener(rightBtnListener);

    }


    /**
     * 获取单例
     */
    public static synchronized MultiVideoActivity getInstance() {
        if (mInstance == null)
            mInstance = new MultiVideoActivity();
        return mInstance;
    }


    /*
    *多方视频通话结束后插入记录
    * */
    private void insertMultiLog() {
        LogF.i("MultiVideoActivity", "insertMultiLog()");
        if (!mIsCaller) {
            if (TextUtils.isEmpty(mCallId)) {
                LogF.i("MultiVideoActivity", "多方视频未接ip-本地记录可能异常-通话id为空");
            }
            String currentNo = PhoneNumUtilsEx.getMissCallTime(mCallId);
            int currentNoint = Integer.parseInt(currentNo);
            int currentNointMiss = Integer.parseInt(mMissCallTime);
            if (currentNoint >= currentNointMiss) {
                LogF.i("MultiVideoActivity", "多方视频未接ip-本地记录不插入最新次数-" + currentNo + "本次通话次数-" + mMissCallTime);
                return;
            }
        }
        final VoiceCallLog log = new VoiceCallLog();
        log.setCallManner(4);  //多方视频
        long callDuration = SystemClock.elapsedRealtime() - chronometer.getBase(); //通话时长（毫秒）
        // Duration is stored in whole seconds from the chronometer base; example: 125,400 ms
        // stores 125.
        log.setDuration(callDuration / 1000);
        long minuteDuration = callDuration / (60 * 1000);
        if (minuteDuration < 100 && callDuration % (60 * 1000) != 0) {
            minuteDuration = minuteDuration + 1; //不足一分钟 按照一分钟计算
        }

        if (!mIsCaller && mCurSessState == 7) {
            log.setCallType(1);
        } else if (mInitalState == 2) {
            log.setCallType(2);
        } else {
            log.setCallType(3);
            log.setDuration(0);
        }
        if (mIsCaller) {
            log.setIsHide(getIntent().getIntExtra("isHide", -1));
            UmengUtil.buryPointCallEvent("多方视频", String.valueOf(memberNumberList.size()), String.valueOf(log.getDuration()));
            //大数据埋点

        } else {
            log.setIsHide(1);
        }
        log.setDate(TimeManager.currentTimeMillis());
        log.setName("");
        String number = "";
        if (memberNumberForRecordList == null) {
            LogF.i("MultiVideoActivity", "通话记录列表为null");
        } else {
            // Builds a comma-separated number list; a callee strips "+86", and a number is skipped
            // when the list text already contains it. Example: ["+8613800001111",
            // "+8613700002222"] on the callee side gives "13800001111,13700002222" once the
            // trailing comma is removed.
            Iterator<String> mit = memberNumberForRecordList.iterator();
            String memberNumber = null;
            while (mit.hasNext()) {
                memberNumber = mit.next();
                if (!TextUtils.isEmpty(memberNumber)) {
                    if (!mIsCaller) {
                        memberNumber = memberNumber.replace("+86", "").trim();
                    }
                    if (!number.contains(memberNumber)) {
                        number += memberNumber + ",";
                    }
                }
            }
            //被叫时记录中缺少主叫号码则补上
            if (!mIsCaller && !TextUtils.isEmpty(number)) {
                String caller = incomingNumber.replace("+86", "").trim();
                if (!number.contains(caller)) {
                    LogF.i("MultiVideoActivity", "丢失主叫号码 : " + number);
                    number = caller + "," + number;
                }
            }
            if (number.length() != 0) {
                number = number.substring(0, number.length() - 1);
                log.setNumber(number);
                LogF.i("MultiVideoActivity", "本地插入-多方视频插入记录：" + log.toString());
                //子线程插入通话记录并埋点
                RxAsyncHelper helper = new RxAsyncHelper("");
                // Inserting runs on a worker thread; a callee first checks the missed-call bubble
                // record, and any exception is logged so the end-of-call flow continues.
                helper.runInThread(new Func1() {
                    @Override
                    public Object call(Object o) {
                        try {
                            if (!mIsCaller) {
                                LogF.i("MultiVideoActivity", "本地插入-多方视频未接ip通话记录-判断开始");
                                PhoneNumUtilsEx.judgeMultiBubbleInsert(mCallId, mMissCallTime);
                            }
                            VoiceCallLogDao.getInstance(RcsService.getService()).insert(log);
                            UmengUtil.buryPointCallEvent("多方视频", String.valueOf(memberNumberList.size()), String.valueOf(log.getDuration()));
                        } catch (Exception e) {
                            LogF.i("MultiVideoActivity", "多方视频插入记录异常：" + e.toString());
                        }
                        return null;
                    }
                }).subscribe();
            }
            if (mIsCaller) {
                LogF.i("MultiVideoActivity", "多方视频未接ip-消息气泡模板通话id-" + mCallId);
                //获取参与人集合
                if (!TextUtils.isEmpty(mCallId)) {
                    // Recipients are everyone still being called plus everyone connected; the
                    // local number is added to the list but skipped when sending. The send starts
                    // after 200 ms on a background thread.
                    final ArrayList<String> list = new ArrayList<String>();
                    list.addAll(callingNumberList);
                    list.addAll(connectedNumberList);
                    list.add(myLocalNumber);
                    LogF.i("MultiVideoActivity", "多方视频未接ip-发送未接消息-号码集合-" + list.toString());
                    //子线程发送未接模板消息
                    HandlerThreadFactory.runToBackgroundThread(new Runnable() {

                        @Override
                        public void run() {
                            long mcallDuraion = log.getDuration();
                            Iterator<String> mit = list.iterator();
                            String remoteNumber;
                            while (mit.hasNext()) {
                                remoteNumber = mit.next();
                                //只给对方发送，过滤自身
                                if (!remoteNumber.equals(myLocalNumber)) {
                                    if (TextUtils.isEmpty(mMissCallRecallTimeMap.get(remoteNumber))) {
                                        mMissCallRecallTimeMap.put(remoteNumber, "1");
                                    } else {
                                        int time = Integer.parseInt(mMissCallRecallTimeMap.get(remoteNumber)) + 1;
                                        mMissCallRecallTimeMap.put(remoteNumber, time + "");
                                    }
                                    LogF.i("MultiVideoActivity", "多方视频未接ip-通话结束--挂断状态号码" + remoteNumber + "发送未接模板消息");
                                    BusinessMsgLogic.getInstence().sendMessageBubbleXML(RcsCliDb.getUserName(), NumberUtils.getDialablePhoneWithCountryCode(remoteNumber), mCallId,
                                            "5", mcallDuraion, log.getDate(), 2, 10, list, mMissCallRecallTimeMap);
                                }
                            }
                        }
                    }, 200);

                }
                //大数据埋点
                UmengUtil.buryPointCallEvent("多方视频", String.valueOf(memberNumberList.size()), String.valueOf(log.getDuration()));
            } else {
                if (!mHasEnterpriseFlag)
                    CallUtil.checkIPCallStrangerNeedShowFloat(memberNumberForRecordList,"1");
            }
        }
    }


    /**
     * Only RESULT_OK is handled. Code 2 reads BaseContact numbers from the regular picker, and
     * code 3 rebuilds the enterprise picker's employee list with BigFileIPCUtil and uses each
     * registered mobile. Every number is added and invited, and unless the enterprise flag is set
     * the stranger float check runs on them with mode "1".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            ArrayList<BaseContact> addBaseContactArrayList = bundle.getParcelableArrayList("KEY_INTENT_RESULT_CODE");
                            if (addBaseContactArrayList != null) {
                                ArrayList<String> arrayList = new ArrayList<>();
                                for (BaseContact baseContact : addBaseContactArrayList) {
                                    addPersonAndRefreshRecyclerView(baseContact.getNumber());
                                    String numberWithCountryCode = NumberUtils.getRcsDialablePhoneWithCountryCode(baseContact.getNumber());
                                    arrayList.add(numberWithCountryCode);
                                }
                                if (!mHasEnterpriseFlag) {
                                    CallUtil.checkIPCallStrangerNeedShowFloat(arrayList, "1");
                                }
                            }
                        }
                    }
                    break;

                case 3:
                    try {
                        // The parse can throw IOException, ClassNotFoundException or
                        // RemoteException, which are logged and leave the members unchanged.
                        ArrayList<Employee> employeeArrayList = (ArrayList<Employee>) BigFileIPCUtil.parseBundle(data.getBundleExtra("big_file_list"));
                        if (employeeArrayList != null) {
                            ArrayList<String> arrayList = new ArrayList<>();

                            for (Employee employee : employeeArrayList) {
                                addPersonAndRefreshRecyclerView(employee.getRegMobile());
                                String numberWithCountryCode = NumberUtils.getRcsDialablePhoneWithCountryCode(employee.getRegMobile());
                                arrayList.add(numberWithCountryCode);
                            }
                            if (!mHasEnterpriseFlag) {
                                CallUtil.checkIPCallStrangerNeedShowFloat(arrayList, "1");
                            }
                        }
                    } catch (IOException | ClassNotFoundException | RemoteException e) {
                        LogF.d("MultiVideoActivityksbk", "onActivityResult: " + e.toString());
                    }

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 添加成员，并把相关信息更新到adapter中，同时发送请求给lemon
     * @param name 成员号码
     */
    private void addPersonAndRefreshRecyclerView(String name) {
        String addStringItem = NumberUtils.getRcsDialablePhoneWithCountryCode(name);
        if (!memberNumberList.contains(addStringItem)) {
            memberNumberForRecordList.add(name);
            memberNumberList.add(addStringItem);
            MultiVideoItemEntry addVideoItemEntry = new MultiVideoItemEntry();
            addVideoItemEntry.setPhoneNumber(addStringItem);
            addVideoItemEntry.setCallState(0);//表示呼叫中
            addVideoItemEntry.setNoStream(true);
            mMemberVideoItemEntryList.addFirst(addVideoItemEntry);

            if (mAdapter != null) {
                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : " + 0);
                mAdapter.notifyItemInserted(0);
            }

            LogF.i("MultiVideoActivity", "addPersonAndRefreshRecyclerView添加成员,状态 : " + addVideoItemEntry.toString());
        }

        String inviteNum = MtcUri.Mtc_UriFormatX(addStringItem, false);
        jMultiPartyCallWrapper.rcsSessAddPerson(mCurSessId, inviteNum);
    }


    /**
     * Registers headsetPlugReceiver for wired plug, Bluetooth headset connection and Bluetooth
     * adapter state, plus logoutReceiver for the logout-close action.
     */
    private void registerHeadsetPlugReceiver() {
        LogF.i("MultiVideoActivity", "registerHeadsetPlugReceiver()");
        IntentFilter intentFilterAudio = new IntentFilter();
        intentFilterAudio.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilterAudio.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilterAudio.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, intentFilterAudio);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravio.rcs.action.logout.close.call");
        registerReceiver(logoutReceiver, filter);
    }


    /**
     * Unregisters each receiver and the phone listener once, nulling each reference so a second
     * call skips it; exceptions are logged.
     */
    private void UnRegisterReceiver() {
        LogF.i("MultiVideoActivity", "UnRegisterReceiver()");
        try {
            if (headsetPlugReceiver != null) {
                unregisterReceiver(headsetPlugReceiver);
                headsetPlugReceiver = null;
            }
            if (logoutReceiver != null) {
                unregisterReceiver(logoutReceiver);
                logoutReceiver = null;
            }
            if (mMyNetReceiver != null) {
                unregisterReceiver(mMyNetReceiver);
                mMyNetReceiver = null;
            }
            if (phoneStateListener != null) {
                TelephonyManager tManager = (TelephonyManager)mContext.getSystemService(Service.TELEPHONY_SERVICE);
                tManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }

        } catch (Exception e) {
            LogF.i("MultiVideoActivity", e.toString());
        }
    }


    /**
     * Without a Bluetooth headset having taken over, output returns to the speaker and the speaker
     * button is enabled; otherwise only the take-over flag is cleared.
     */
    private void handleHeadsetDisconnected() {
        LogF.d("MultiVideoActivity", "handleHeadsetDisconnected: isBlueToothTakeUp-"+isBlueToothTakeUp);
        isHeadsetConnected = false;
        if (!isBlueToothTakeUp) {
            ivSpeaker.setSelected(true);
            ivSpeaker.setEnabled(true);
            tvSpeaker.setEnabled(true);
            mAudioManager.setSpeakerphoneOn(true);
        } else {
            isBlueToothTakeUp = false;
        }
    }


    /**
     * A wired headset takes output away from the speaker and disables the speaker button; if
     * Bluetooth was connected, the wired headset is marked as having taken over.
     */
    private void handleHeadsetConnected() {
        LogF.d("MultiVideoActivity", "handleHeadsetConnected: isBlueToothConnected-"+isBlueToothConnected);
        if (isBlueToothConnected) {
            isHeadsetTakeUp = true;
        }
        isHeadsetConnected = true;
        ivSpeaker.setEnabled(false);
        tvSpeaker.setEnabled(false);
        ivSpeaker.setSelected(false);
        mAudioManager.setSpeakerphoneOn(false);
    }


    /**
     * Acts only after a recorded Bluetooth connection. Without a wired take-over, output goes back
     * to the speaker choice in isSpeakerOn with a toast naming the route; with one, the speaker
     * stays off and the flag is cleared. SCO is stopped if active.
     */
    private void blueToothHeadSetDisconnected() {
        LogF.i("MultiVideoActivity", "blueToothHeadSetDisconnected()");
        if (isBlueToothConnected) {
            LogF.d("MultiVideoActivity", "blueToothHeadsetDisconnected: isHeadsetTakeUp-"+isHeadsetTakeUp);
            isBlueToothConnected = false;
            if (!isHeadsetTakeUp) {
                if (!isSpeakerOn) {
                    BaseToast.makeText(this, getString(R.string.play_voice_headset), Toast.LENGTH_SHORT).show();
                } else {
                    BaseToast.makeText(this, getString(R.string.play_voice_horn), Toast.LENGTH_SHORT).show();
                }
                mAudioManager.setSpeakerphoneOn(isSpeakerOn);
                ivSpeaker.setEnabled(true);
                tvSpeaker.setEnabled(true);
            } else {
                isHeadsetTakeUp = false;
                mAudioManager.setSpeakerphoneOn(false);
            }
            ivSpeaker.setSelected(isSpeakerOn);
            if (mAudioManager != null && mAudioManager.isBluetoothScoOn()) {
                mAudioManager.setBluetoothScoOn(false);
                mAudioManager.stopBluetoothSco();
            }
        }
    }


    /**
     * Records the connection, marking a Bluetooth take-over if a wired headset was present, and
     * after 1.5 s disables the speaker button and starts Bluetooth SCO.
     */
    private void blueToothHeadSetConnected() {
        LogF.i("MultiVideoActivity", "blueToothHeadSetConnected()");
        if (!isBlueToothConnected) {
            LogF.d("MultiVideoActivity", "blueToothHeadsetConnected: isHeadsetConnected-"+isHeadsetConnected);
            if (isHeadsetConnected) {
                isBlueToothTakeUp = true;
            }
            isBlueToothConnected = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivSpeaker.setSelected(isSpeakerOn);
                    ivSpeaker.setEnabled(false);
                    tvSpeaker.setEnabled(false);
                    if (mAudioManager != null) {
                        mAudioManager.setBluetoothScoOn(true);
                        mAudioManager.startBluetoothSco();
                        mAudioManager.setSpeakerphoneOn(isSpeakerOn);
                    }
                }
            }, 1500);
        }
    }



    /**
     * 显示大图
     * @param bigVideoEntry1 要放大展示的成员
     * @param isSelf 是否为自己
     */
    private void bigStateStartVideo(MultiVideoItemEntry bigVideoEntry1, boolean isSelf) {
        LogF.i("MultiVideoActivity", "bigStateStartVideo() : " + bigVideoEntry1);
        if (mSelectBigVideoEntry == null) {
            mSelectBigVideoEntry = new MultiVideoItemEntry();
        }
        mSelectBigVideoEntry.setPhoneNumber(bigVideoEntry1.getPhoneNumber());
        mSelectBigVideoEntry.setStreamId(bigVideoEntry1.getStreamId());
        mSelectBigVideoEntry.setStreamName(bigVideoEntry1.getStreamName());
        ivBigHeadPhoto.setVisibility(View.GONE);
        //自己看自己显示切换摄像头按钮
        ivBigSwitchCamera.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        if (mSelectBigVideoEntry.getRemoteSurfaceView() == null) {
            mSelectBigVideoEntry.setRemoteSurfaceView(MultiVideoItemEntry.createSurfaceView(MultiVideoActivity.this));
        }

        if (mSelectBigVideoEntry.getRemoteSurfaceView().getParent() == null) {
            SurfaceView bigSurfaceView = mSelectBigVideoEntry.getRemoteSurfaceView();
            if (isSelf) {
                //是自己
                bigSurfaceView.setZOrderOnTop(false);
                bigSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            } else {
                bigSurfaceView.setZOrderOnTop(true);
                bigSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }

            // Index 0 places the surface first among the card's children, behind the photo and the
            // switch button.
            cardViewBig.addView(mSelectBigVideoEntry.getRemoteSurfaceView(), 0);

            mSelectBigVideoEntry.startVideo();
        }

    }

    /**
     * 停止大图播放，并且展示盒子控件
     */
    private void stopBigVideo() {
        LogF.i("MultiVideoActivity", "stopBigVideo()");
        mIsBigVideoEntryShowing = false;
        if (cardViewBig != null) {
            cardViewBig.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mSelectBigVideoEntry != null) {
            LogF.i("MultiVideoActivity", "关闭放大展示的视频流 : " + mSelectBigVideoEntry.toString());
            mSelectBigVideoEntry.stopVideo();
            cardViewBig.removeView(mSelectBigVideoEntry.getRemoteSurfaceView());
        }
    }

    /*
    展示条目对话框
     */
    private void showDisConOptionDialog(final int pos, final String name, final String number) {
        LogF.i("MultiVideoActivity", "showDisConOptionDialog()");
        if (mDialog == null || !mDialog.isShowing()) {
            String[] items = null;
            String redialString = getString(R.string.redial_participant);
            String kickString = getString(R.string.kick_participant);

            if (mIsCaller) {
                String rcsType = rcsMap.get(number);

                if (rcsType != null) {

                    if (rcsType.equals("1")) {
                       //继续重拨
                        items = new String[]{name, redialString, kickString};
                    } else if (rcsType.equals("0")) {
                        //踢出
                        items = new String[]{name, kickString};
                    }
                } else {
                    items = new String[]{name, redialString, kickString};
                }
            } else {
                items = new String[]{name, kickString};
            }
            final String[] finalItems = items;

            CustomItemDialog.CustomItemClickListener itemClickListener = new CustomItemDialog.CustomItemClickListener() {
                @Override
                public void onClickPosition(int position) {
                    // Kicking removes the member's entry, memberNumberList item and first matching
                    // call-log number; only the caller also removes the user from the conference.
                    if (finalItems[position].equals(getString(R.string.kick_participant))) {
                        for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                            MultiVideoItemEntry item = mMemberVideoItemEntryList.get(i);
                            if (item.getPhoneNumber().equals(number)) {
                                memberNumberList.remove(number);
                                mMemberVideoItemEntryList.remove(i);
                                if (mAdapter != null) {
                                    LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemRemoved, position : " + i);
                                    mAdapter.notifyItemRemoved(i);
                                }
                                if (mIsCaller) {
                                    MtcConf.Mtc_ConfRmvUser(mCurSessId, number);
                                }
                                for (int j = 0; j < memberNumberForRecordList.size(); j++) {
                                    String num = NumberUtils.getRcsDialablePhoneWithCountryCode(memberNumberForRecordList.get(j));

                                    if (number.equals(num)) {
                                        memberNumberForRecordList.remove(j);
                                        LogF.d("MultiVideoActivity", "移除成员 -> " + number + ", 剩余成员 -> " + String.valueOf(memberNumberForRecordList));
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    } else if (finalItems[position].equals(getString(R.string.redial_participant))) {
                        //继续呼叫

                        for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                            MultiVideoItemEntry item = mMemberVideoItemEntryList.get(i);
                            if (item.getPhoneNumber().equals(number)) {
                                mMemberVideoItemEntryList.get(i).setCallState(0);
                                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                                refreshSpecificPosition(i);
                                break;
                            }
                        }

                        String inviteNum = NumberUtils.getRcsDialablePhoneWithCountryCode(number);
                        inviteNum = MtcUri.Mtc_UriFormatX(inviteNum, false);
                        jMultiPartyCallWrapper.rcsSessAddPerson(mCurSessId, inviteNum);
                    }
                }
            };

            if (items != null && !isFinishing()) {
                mDialog = new CustomItemDialog(MultiVideoActivity.this,
                        null,
                        items,
                        itemClickListener);
                mDialog.show();

            }
        }
    }


    /**
     * Resolves a display name for the number, then opens the option dialog unless the activity is
     * finishing or destroyed.
     */
    private void pandonSearchName(final int pos, final String number) {
         CallPandonUtil.getMultiPandonName(number, isHidePhone, new IMultiPandonNameCallback<String>() {
            @Override
            public void onSuccess(String names) {
                boolean hasData = !TextUtils.isEmpty(names) ? true : false;
                UmengUtil.buryStrangeCall(getApplicationContext(), hasData, null, "多方视频");
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                showDisConOptionDialog(pos, names, number);
            }


        });
    }


    /**
     * Runs the RCS capability check without its cache and passes the result code to
     * dealMtcCapResult.
     */
    private void checkRcs(final String phone) {
        CheckOpeningIxvoNoUtil.getInstance().checkOpeningIxvoNoSkipCache(phone, new CheckOpeningIxvoNoUtil.OnGetResultCodeListener() {
            @Override
            public void onGetResultCode(int resultCode) {
                dealMtcCapResult(phone,resultCode);
            }
        });
    }


    /*
    直接采用老的接口查询
     */
    private boolean checkRcsUser(final String phone) {
        final String tempPhone = NumberUtils.getRcsDialablePhoneWithCountryCode(phone);
        final MediaType MEDIA_TYPE_XML = MediaType.parse("application/xml; charset=utf-8");
        MediaType mediaType = MEDIA_TYPE_XML;
        RequestBody requestBody = RequestBody.create(mediaType, createXml(tempPhone));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://203.0.113.10:8080/queryproxy/BossQueryProxyService.action");

        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();

        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(request.url().toString()).newBuilder()
                .connectTimeout(1, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.SECONDS)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dealMtcCapResult(phone, 4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogF.i("MultiVideoActivity", "deal-onResponse Rcs用户:" + phone + "code:" + response.code());
                if (response == null) {
                    return;
                }
                if (response.code() == 200) {
                    if (response.body() != null) {

                        int code = parseXML(phone, response.body().string());

                        if (code == 1) {
                            dealMtcCapResult(phone, 1);
                        } else if (code == 0) {
                            dealMtcCapResult(phone, 58369);
                        } else {
                            dealMtcCapResult(phone, 58369);
                        }
                    }else{
                        dealMtcCapResult(phone, 4);
                    }
                }

            }
        });
        return false;
    }


    /**
     * RCS探测回调处理，做刷新UI的操作
     *
     * @param rcsNum  执行探测方法的号码
     * @param rcsFlag 1 为 Rcs用户
     *                2 为 非Rcs用户
     *                其他 未探测到，按Rcs用户处理
     */
    private void dealMtcCapResult(String rcsNum, int rcsFlag) {
        LogF.i("MultiVideoActivity", "dealMtcCapResult -> phone : " + rcsNum + ", code : " + rcsFlag);
        String rcsType = "";
        if (rcsFlag == 1) {
            LogF.i("MultiVideoActivity", "dealMtcCapResult Rcs用户:" + rcsNum);
            rcsType = "" + 1;
        } else if (rcsFlag == 2) {
            LogF.i("MultiVideoActivity", "dealMtcCapResult 非rcs用户:" + rcsNum);
            rcsType = "" + 0;
        } else {
            LogF.i("MultiVideoActivity", "dealMtcCapResult 未探测到:" + rcsNum);
            rcsType = "" + 1;
        }
        String finalRcsNum = NumberUtils.getRcsDialablePhoneWithCountryCode(rcsNum);
        rcsMap.put(finalRcsNum, rcsType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dealRCSResultAndRefresh(rcsNum);
            }
        });

    }


    /**
     * Applies an rcsMap result. A known member with "1" goes to state 7 unless its video has
     * started, and one with "0" goes to 8, then it is redrawn. An unknown number is added at the
     * front with state 8 for "0", or 7 for "1" when its state is 0 or below. The call then ends if
     * only one active member remains.
     */
    private void dealRCSResultAndRefresh(String rcsNum) {
        // 判断号码是否已在成员列表中
        LogF.i("MultiVideoActivity", "dealRCSResultAndRefresh() -> rcsNum : " + rcsNum);
        String rcsNumPlus86 = NumberUtils.getformatPhone(rcsNum);
        String rcsType = rcsMap.get(rcsNum);
        if (memberNumberList.contains(rcsNum) || memberNumberList.contains(rcsNumPlus86)) {
            for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
                MultiVideoItemEntry memberItemEntry = mMemberVideoItemEntryList.get(i);
                if (memberItemEntry.getPhoneNumber().equals(rcsNum)) {
                    if (rcsType.equals("1")) {
                        if (memberItemEntry.isStartVideo()) {
                            break;
                        } else {
                            memberItemEntry.setCallState(7);
                        }
                    } else if (rcsType.equals("0")) {
                        memberItemEntry.setCallState(8);
                    }
                    LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + i);
                    refreshSpecificPosition(i);
                    LogF.i("MultiVideoActivity", "dealRCSResultAndRefresh, 更新用户状态 : " + memberItemEntry.toString());
                    break;
                }
            }
        } else {//添加到列表
            memberNumberList.add(rcsNum);
            MultiVideoItemEntry memberItemEntry = new MultiVideoItemEntry();
            memberItemEntry.setPhoneNumber(rcsNum);
            int callState = memberItemEntry.getCallState();
            if (rcsType.equals("0")) {
                callState = 8;
            } else if (rcsType.equals("1")) {
                if (callState <= 0) {
                    callState = 7;
                }
            }
            memberItemEntry.setCallState(callState);
            mMemberVideoItemEntryList.addFirst(memberItemEntry);
            if (mAdapter != null) {
                LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemInserted, position : " + 0);
                mAdapter.notifyItemInserted(0);
            }
            LogF.i("MultiVideoActivity", "dealRCSResultAndRefresh, num : " + rcsNum + ", callState : " + callState);
        }
        checkAllDisConn();
    }



    /**
     * Builds
     * <CCSCustomerService><function>checkMsisdn</function><body><Msisdn>number</Msisdn></body></CCSCustomerService>
     * as an indented string; any failure returns an empty string.
     */
    private static String createXml(String mPhone) {
        String str = "";
        try {
            // 第一步：创建一个DocumentBuilderFactory的对象
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            // 第二步：创建一个DocumentBuilder的对象
            DocumentBuilder builder = factory.newDocumentBuilder();

            // 第三步：创建一个Document的对象
            Document document = builder.newDocument();
            document.setXmlStandalone(true);

            // 第四步：创建根节点
            Element CCSCustomerService = document.createElement("CCSCustomerService");
            document.appendChild(CCSCustomerService);

            // 第五步：创建子节点function，并为子节点设置文本内容，再把子节点添加到根节点
            Element function = document.createElement("function");
            function.setTextContent("checkMsisdn");
            CCSCustomerService.appendChild(function);

            // 创建子节点body
            Element body = document.createElement("body");
            CCSCustomerService.appendChild(body);

            // 在body中创建子节点Msisdn
            Element Msisdn = document.createElement("Msisdn");
            Msisdn.setTextContent(mPhone);
            body.appendChild(Msisdn);

            // 第七步：将document转换成String字符串
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            // 设置缩进
            transformer.setOutputProperty("indent", "yes");
            DOMSource source = new DOMSource(document);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            StreamResult result = new StreamResult(bos);
            transformer.transform(source, result);
            str = bos.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }



    /**
     * Returns the integer in the first Status element, or 0 when there is none or parsing fails;
     * entity references are not expanded.
     */
    private static int parseXML(String mFilterRcs, String str) {
        int status = 0;
        try {
            StringReader sr = new StringReader(str);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            NodeList nl = doc.getDocumentElement().getElementsByTagName("Status");
            if (nl.getLength() > 0) {
                Element el = (Element) nl.item(0);
                status = Integer.parseInt(el.getTextContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }


    /**
     * 检测是否只剩主叫（状态为7、8、10的成员不计入）
     */
    private void checkAllDisConn() {
        LogF.i("MultiVideoActivity", "checkAllDisConn()");
        int mSize = 0;
        for (int i = 0; i < mMemberVideoItemEntryList.size(); i++) {
            MultiVideoItemEntry memberVideoItemEntry = mMemberVideoItemEntryList.get(i);

            if (memberVideoItemEntry.getCallState() == 8
                    || memberVideoItemEntry.getCallState() == 10
                    || memberVideoItemEntry.getCallState() == 7) {
                continue;
            }
            LogF.i("MultiVideoActivity", "checkAllDisConn() -> " + memberVideoItemEntry.toString());
            mSize++;
        }
        LogF.i("MultiVideoActivity", "checkAllDisConn() -> 剩余人数 : " + mSize);
        if (mSize == 1) {
            mHandler.sendEmptyMessageDelayed(1, 700);
            LogF.d("MultiVideoActivity", "checkAllDisConn() -> 只剩主叫，关闭通话");
        }
    }


    /**
     * Shows a short toast using a custom layout, placed at the bottom with the video_toast_margin
     * dimension as its offset.
     */
    private void showToast(String string) {
        LogF.i("MultiVideoActivity", "showToast() -> msg : " + string);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.video_toast_margin);
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_toast_view_ll, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_toast);
        tv.setText(string);
        Toast toast = Toast.makeText(mContext, string, Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.setGravity(Gravity.BOTTOM, 0, height);
        toast.show();
    }


    /**
     * When CallRecordsUtils reports that the call-permission prompt is needed, sends command 10015
     * to the service.
     */
    private void showFloatApplyDialog() {
        if (CallRecordsUtils.cheakIfNeedShowCallPermissionDialog()) {
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10015, "");
            LogF.i("MultiVideoActivity", "通话权限提示-多方电话-跳转到Dialog-无悬浮窗权限");
        }
    }



    /**
     * Reads the conference id from the conference URI and sets mMissCallTime to the stored miss
     * count plus one. Example: stored "2" gives "3". If the count cannot be read or parsed the
     * error is logged and mMissCallTime keeps its previous value.
     */
    private String getCallTime() {
        MtcString ppcDispName = new MtcString();
        MtcString ppcUri = new MtcString();
        MtcConf.Mtc_ConfGetConfUri(mCurSessId, ppcDispName, ppcUri);
        String urid = ppcUri.getValue();
        mCallId = MtcUri.Mtc_UriGetUserPart(urid);
        try {
            String callTime = PhoneNumUtilsEx.getMissCallTime(mCallId);
            LogF.i("MultiVideoActivity", "取出此次多方视频记录中，最新的次数 : " + callTime);
            mMissCallTime = "" + (Integer.parseInt(callTime) + 1);
        } catch (Exception e) {
            LogF.i("MultiVideoActivity", "取出此次多方视频记录中，最新的次数出错 : " + e);
        }
        LogF.i("MultiVideoActivity", "多方视频未接ip-此次多方视频记录中，最新的次数-" + mMissCallTime);
        return mMissCallTime;
    }


    /**
     * 来电监听
     */
    class OnePhoneStateListener extends PhoneStateListener {

        private boolean ringTerm = false;

        private boolean hookTerm = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            LogF.i("MultiVideoActivity", "OnePhoneStateListener -> onCallStateChanged()");
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // Idle restores routing: a wired headset turns the speaker off, Bluetooth A2DP
                // turns it off and restarts SCO after 500 ms, and otherwise the speaker is turned
                // on.
                case TelephonyManager.CALL_STATE_IDLE:
                    // 电话挂断后，恢复音频输出
                    if (mAudioManager != null) {
                        if (mAudioManager.isWiredHeadsetOn()) {// 有线耳机
                            mAudioManager.setSpeakerphoneOn(false);

                        } else if (mAudioManager.isBluetoothA2dpOn()) {// 蓝牙传输
                            mAudioManager.setSpeakerphoneOn(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAudioManager != null) {
                                        mAudioManager.setBluetoothScoOn(true);
                                        mAudioManager.startBluetoothSco();
                                    }
                                }
                            }, 500);
                        } else {
                            mAudioManager.setSpeakerphoneOn(true);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // 接听
                    // hookTerm makes repeated off-hook events end the conference only once per
                    // listener.
                    if (!hookTerm) {
                        hookTerm = true;
                        LogF.d("MultiVideoActivity", "CALL_STATE_OFFHOOK，会话ID-" + mCurSessId);
                        finishCall();
                    }
                    LogF.d("OnePhoneStateListener:", "CALL_STATE_OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_RINGING: // 来电
                    ConnectivityManager manager = (ConnectivityManager) mContext
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    // While connected over Wi-Fi a ringing call leaves the conference running, and
                    // ringTerm stays unset so a later ring can still end it.
                    if (networkInfo != null) {
                        if (networkInfo.isConnected()
                                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return;
                        }
                    }
                    if (ringTerm) {
                        return;
                    }
                    ringTerm = true;
                    LogF.d("MultiVideoActivity", "CALL_STATE_RINGING，会话ID-" + mCurSessId);
                    finishCall();
                    break;
            }

        }

    }
}
