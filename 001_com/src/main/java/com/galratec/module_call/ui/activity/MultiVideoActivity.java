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

@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity implements ZmfVideo.Callback,
        ZmfAudio.Callback,
        BusinessVideoCbListener.MultiVideoCallback,
        BusinessCallLogic.OnAddParticipantsObserver {
    private static final String TAG = "MultiVideoActivity";
    private static MultiVideoActivity mInstance;
    private static final int MSG_SET_OUTGOING = 0;
    private static final int MSG_FINISH_CALL = 1;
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
    public static boolean mHasEnterpriseFlag = false;
    private RelativeLayout rltStatusHint;
    private TextView tvStatusHint;
    private ViewGroup mInviteView;
    private RecycleSafeImageView ivCallerAvatar;
    private TextView tvCallerName;
    private TextView tvCallerPhone;
    private TextView tvCallerCompany;
    private TextView tvCallerDepartment;
    private RelativeLayout rltOtherUser;
    private ImageView ivAnswer;
    private ImageView ivDecline;
    private ViewGroup mTalkingView;
    private ImageView ivAddPerson;
    private RecyclerView mRecyclerView;
    private CardView cardViewBig;
    private ImageView ivBigHeadPhoto;
    private ImageView ivBigSwitchCamera;
    private ImageView ivSwitchCamera;
    private TextView tvSwitchCamera;
    private ImageView ivSpeaker;
    private TextView tvSpeaker;
    private ImageView ivMute;
    private Chronometer chronometer;
    private MultiVideoAdapter mAdapter;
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
    private int mInitalState = 0;
    private String mToken = null;
    //整个应用的Context
    private Context mAppContext;
    private Context mContext;
    private NetChangeBroadcast mMyNetReceiver;
    /**
     * 多方视频通话封装
     */
    private ZenrimexMultiVideoCallWrapper jMultiPartyCallWrapper;
    /**
     * 来电显示的语音或者视频 弹出框对象
     */
    private CustomItemDialog mDialog;
    private AlertDialog mDialogTwo;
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
    private AudioManager mAudioManager;
    private OnePhoneStateListener phoneStateListener;
    private HashMap<String, String> mMissCallRecallTimeMap = new HashMap<>();
    private static final int HOME_KEY_NOTIFICATION_ID = 337;
    private boolean hasFirstUpdateAlready;
    private boolean delayTerminate;

    /**
     * 蓝牙耳机
     */
    private boolean isBlueToothTakeUp;
    private boolean isBlueToothConnected;
    /**
     * wire耳机
     */
    private boolean isHeadsetTakeUp;
    public static final String EXTRA_PEER_LIST_NUMBERS = "number";
    private static final int REQUEST_CODE_SELECT_CONTACT_CODE = 2;
    private String incomingNumber;
    private static final int REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_MULTI = 3;
    private boolean isHeadsetConnected = false;
    private boolean isSpeakerOn = false;
    private boolean floatCheck = false;//判断当前活动是否在悬浮框中
    private boolean cameraCheck = false;//判断摄像头是否转换正常
    private boolean closedCamera = false;//是否因为其他因素关闭摄像头
    private boolean hasCameraPermission = false;
    private PermissionUtil.PermissionRequestObject requestObject;
    /**
     * The handler is bound to the main looper because the activity is created on the UI thread.
     * Messages can still be delivered after the activity has finished.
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
                    // The HTTP conference token is set before the call is placed, because
                    // startMultiVideoCall depends on it. Only the caller side starts a call here;
                    // the callee waits for the answer button instead.
                    if (!TextUtils.isEmpty(mToken)) {
                        MtcConfDb.Mtc_ConfDbSetHttpConfToken(mToken);
                        LogF.i(TAG, "MtcConfDb.Mtc_ConfDbSetHttpConfToken, token设置成功");
                    }
                    if (mIsCaller) {
                        startMultiVideoCall();
                    }
                    break;
                default:
                    break;

            }
        }
    };
    int getRcsAuthTime = 0;
    boolean changeOnce = true;
    /**
     * This listener is empty, so clicking the first item does nothing.
     */
    public View.OnClickListener onFirstItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private long cameraCloseTime = 0L;
    boolean isKickUser = false;
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This receiver reacts only to the logout close-call action; on that action the call
            // is ended like a hang-up.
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
        // These flags let an incoming call light the screen and show above the lock screen, and
        // they keep the display on for the call. They are set on the window before super.onCreate
        // and setContentView, so they take effect before the first layout is shown.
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
        if (ContactsCache.getInstance().isUnLoaded()) {
            ContactsCache.getInstance().startLoading();
        }
        setContentView(R.layout.activity_multi_video_call);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_black));
        // initUI must run before initData, because initData attaches click listeners to
        // cardViewBig, ivAnswer and ivDecline and would throw a NullPointerException if those
        // views were not yet bound.
        initUI();
        mContext = this;
        Intent intent = getIntent();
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

        // The calling flags, the business callbacks and the Zmf audio and video callbacks are set
        // before getRcsAuth, so a token arriving quickly and a call starting right away already
        // find this activity registered.
        BusinessCallLogic.getInstence().setCalling(true);
        BusinessCallLogic.getInstence().setOnAddParticipantsObserver(this);
        BusinessVideoCbListener.setMultiCallback(this);
        RcsServiceAIDLManager.getInstance().setMutilVideoCall(true);
        ZmfVideo.addCallback(this);
        ZmfAudio.addCallback(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        floatViewManager = CallFloatViewManager.getInstance(mContext.getApplicationContext());

        // initData reads myLocalNumber when it builds the local entry, so it has to run after the
        // number is resolved above, or the local entry would carry a null number.
        initData();

        //初始化群成员或者拿到呼出信息
        handleIntent(intent);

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
                // The token is handed to the main-thread handler rather than used here, so that
                // setting the conference token and starting the call both run on the UI thread, in
                // that order.
                Message msg = new Message();
                msg.what = MSG_SET_OUTGOING;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String account, String password) {
            }

            @Override
            public void onFail(int errorCode) {
                // A failed token request is retried right away with no delay. getRcsAuthTime is
                // incremented before the comparison, so there are three retries after the first
                // failure, four requests in total. After the fourth failure a toast is shown and
                // the activity finishes. A success resets the counter to 0.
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
        // The local entry starts in state 9, the same value as CALL_STATE_ENDED, and with no
        // stream. It is always placed first in mMemberVideoItemEntryList, so index 0 is the local
        // member.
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
                // The talking UI is switched in before onAnswer runs, so the answer flow works
                // against the talking views and not the invite screen.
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
                    // A null active network and a network that is present but not connected are
                    // both treated as a lost connection, and either one ends the whole call.
                    if (mNetInfo == null || !mNetInfo.isConnected()) {
                        finishCall();
                        showToast(getString(R.string.net_disconnect));
                    }
                }
            }
        }
    }

    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.i(TAG, "headsetPlugReceiver -> onReceive()");
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                LogF.i(TAG, "BlueTooth State: " + state);
                // Only the fully connected and fully disconnected states are acted on. The
                // intermediate connecting and disconnecting states, and the -1 default for a
                // missing extra, are ignored.
                if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    //蓝牙断开了
                    blueToothHeadSetDisconnected();
                } else if (BluetoothHeadset.STATE_CONNECTED == state) {
                    //连上了蓝牙
                    blueToothHeadSetConnected();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) { // 有线耳机插入广播
                // ACTION_HEADSET_PLUG is also delivered as a sticky broadcast when the receiver is
                // registered. An intent without "state" is ignored rather than being read as the
                // default 0, which would wrongly count as a disconnect.
                if (intent.hasExtra("state")) {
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
}
