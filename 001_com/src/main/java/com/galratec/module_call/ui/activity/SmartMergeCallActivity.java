/*
 * Runs a one-to-one voice or video call screen. It reads the call's number, direction and mode
 * from the launching intent and hands call control to a VoiceCallPresenter. It also implements
 * that presenter's view callbacks, which switch among the incoming, outgoing and picked-up
 * layouts. onCreate must run first: it builds the presenter, binds the views, registers the
 * network, headset and logout receivers, and marks the call active in shared singletons; onDestroy
 * undoes most of this. Caller identity flows from getUserName through an asynchronous lookup into
 * handleCompanyInfo or handleSimpleContact, which fill the labels of every layout. Audio-routing
 * booleans are shared between the broadcast handlers and the button handlers.
 */
package com.galratec.module_call.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.HomeWatcher;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sendMessage.action.singlechat.SingleChatTextAction;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.FloatWindowPermissionChecker;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.romutil.MyRonUtil;
import com.cmcc.cmrcs.android.ui.view.RecycleSafeImageView;
import com.cmcc.cmrcs.android.ui.view.ShadowCardView;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.contract.IVoiceCallContract;
import com.galratec.module_call.listener.BusinessCallCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.manager.AndCallShowManager;
import com.galratec.module_call.precall.AndPhoneShowUtil;
import com.galratec.module_call.presenter.VoiceCallPresenter;
import com.galratec.module_call.ui.view.NewQuickReplyDialog;
import com.galratec.module_call.ui.view.OldQuickReplyDialog;
import com.galratec.module_call.ui.view.ShareDoodleDialog;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallUtil;
import com.galratec.module_call.utils.MtcRing;
import com.galratec.module_call.utils.floatPermission.CallFloatViewManager;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.listener.GetNewEmployeeListener;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.business.util.MtcProximity;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.permission.Func;
import com.ixvono.common.utils.permission.Func2;
import com.ixvono.common.utils.permission.Func4;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.common.utils.statusbar.StatusBarCompat;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexSdkInitWrapper;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

@Deprecated
public class SmartMergeCallActivity extends RxAppCompatActivity implements IVoiceCallContract.IVoiceCallView {

    private static final String TAG = "SmartMergeCallActivity";
    private String mPhoneStr;
    private String mUserName;
    /**
     * Read from preferences in loadUserInfo with a default of true; getStrangerCard shows the
     * post-hangup card only while this is true.
     */
    private boolean mHandupShowSwitch;
    private boolean mIsTouchable;
    /**
     * The intent captured in onCreate; onNewIntent reads its own argument and never replaces this
     * field.
     */
    private Intent intent;
    /**
     * Starts equal to the "incoming" extra. initView reads it while it is still true, to wire the
     * reply, answer and refuse buttons. onResume then clears it, so the navigation-bar margin
     * shift and the permission request run only on the first resume.
     */
    private boolean mIncomingCheck = false;
    /**
     * Unlike mIncomingCheck, this copy of the "incoming" extra is never cleared, so transitions,
     * the stranger card and number normalisation can rely on it for the whole activity lifetime.
     */
    private boolean mIncomingCall;
    /**
     * Set by the presenter through setRingCancelCard; while true, getStrangerCard shows nothing.
     */
    private boolean mRingCancelCard;
    /**
     * Not fixed at launch: switchVoiceOrVideo and setHasVideo overwrite it, and the switch,
     * speaker and camera handlers read the current value.
     */
    private boolean mIsVideo;
    private boolean isSpeakerOn = false;
    /**
     * Only a "1" from command 10012 sets this true and only a "0" sets it false; any other reply
     * leaves the previous value, which is false on first load.
     */
    private boolean mPreCallSwitch;
    private HomeWatcher mHomeWatcher;
    /**
     * Last non-empty doodle image path received by showShareLayout; every share method reads it,
     * and an empty update keeps the older path.
     */
    private String bitmapPath;
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo mNetInfo;
    private NetChangeBroadcast mMyNetReceiver;
    /**
     * Set true only by showNormalCallChooseView and never reset. Once true, it suppresses the
     * enterprise labels, the stranger card and the float-permission dialog.
     */
    private boolean mUserNotRcs;
    private int statusBarHeight;
    /**
     * Audio-route flags: these two track whether a Bluetooth or wired headset is connected, and
     * they block the voice speaker toggle while either is true.
     */
    private boolean isBlueToothConnected;
    private boolean isBlueToothTakeUp;
    /**
     * "Take-up" flags record which headset arrived second while the other was already connected.
     * When that later device disconnects, audio stays off the speaker instead of being restored.
     */
    private boolean isHeadsetConnected;
    private boolean isHeadsetTakeUp;
    /**
     * Taken from the "is_background" extra and updated in onNewIntent. While an unanswered
     * incoming voice call is shown, it picks the full-screen voiceCallInView (true) or the compact
     * card callInView (false).
     */
    private boolean mIsBackground;
    /**
     * Set by quickReply so that onDestroy skips the post-hangup stranger card for a call that was
     * declined with a message.
     */
    private boolean declineByQuickReply;
    /**
     * Assigned only inside the getUserName callbacks, always just before handleCompanyInfo, which
     * dereferences it without a null check.
     */
    private ContactPandorasBox mContactPandorasBox;

    /**
     * Null before onCreate creates it, when onCreate returns early, and after onDestroy. The
     * receivers, finish paths and permission callbacks therefore check it before use.
     */
    private VoiceCallPresenter mPresenter;

    private RelativeLayout rltStatusHint; //顶部状态显示(等待被叫)
    private TextView tvStatusHint;

    private ViewGroup voiceCallInView; //语音来电界面
    private ShadowCardView cardCallIn; //来电界面卡片
    private ImageView ivHideVoiceCallIn;
    private RecycleSafeImageView ivAvatarVoiceCallIn;
    private TextView tvNameVoiceCallIn;
    private TextView tvPhoneVoiceCallIn;
    private TextView tvCompanyVoiceCallIn;
    private TextView tvDepartmentVoiceCallIn;
    private ImageView ivRefuseVoiceCallIn;
    private ImageView ivPickupVoiceCallIn;
    private TextView tvVoiceQuickReply;

    private ViewGroup callInView; //来电界面
    private CardView cardQuickReply; //快捷回复卡片
    private ImageView ivHideCallIn; //隐藏
    private TextView tvHintCallIn;
    private RecycleSafeImageView ivAvatarCallIn;
    private TextView tvNameCallIn;
    private TextView tvPhoneCallIn;
    private TextView tvCompanyCallIn;
    private TextView tvDepartmentCallIn;
    private View rltRefusePickupCallIn;
    private ImageView ivRefuseCallIn;
    private TextView tvQuickReply; //快捷回复
    private TextView tvSwitchCallIn;
    private ImageView ivPickupCallIn;

    private View rltCallIn;
    private TextView tvReply1;
    private TextView tvReply2;
    private TextView tvReply3;
    private TextView tvReply4;
    private TextView tvHintVideoCallIn;
    private TextView tvVideoQuickReply; //快捷回复
    private ImageView ivRefuseVideoCallIn;
    private TextView tvSwitchToVoice;
    private ImageView ivPickupVideoCallIn;

    private ViewGroup callOutView; //去电界面
    private ImageView ivHideCallOut;
    private RecycleSafeImageView ivAvatarCallOut;
    private TextView tvNameCallOut;
    private TextView tvPhoneCallOut;
    private TextView tvCompanyCallOut;
    private TextView tvDepartmentCallOut;
    private TextView tvHintCallOut; //来电提示
    private TextView tvFirstHintCallOut; //提示一
    private TextView tvSecondHintCallOut; //提示二
    private LinearLayout lltNearByCallOut;
    private RelativeLayout rltNormalDialCallOut;
    private ImageView ivCancelCallOut;

    private ViewGroup pickUpView; //视频接听界面
    private ViewGroup fltVideoShowPickup; //视频展示布局
    private ImageView ivHidePickup;
    private FrameLayout fltDoodlePickup; //涂鸦布局
    private ViewGroup rltTopPickup; //顶部布局
    private ImageView ivAvatarPickup;
    private TextView tvNamePickup;
    private TextView tvPhonePickup;
    private TextView tvCompanyPickup;
    private TextView tvDepartmentPickup;
    private ImageButton ivDoodlePickup;
    private ImageView ivSpeakerPickup;
    private TextView tvBadQualityHintPickup;
    private Chronometer chronometerPickup;
    private ViewGroup rltOperationPickup; //底部操作布局
    private ViewGroup rltSwitchPickup; //切换会话布局
    private ImageView ivSwitchPickup;
    private TextView tvSwitchTipsPickup;
    private ViewGroup rltSwitchCameraOrSpeaker;
    private ImageView ivSwitchCameraOrSpeaker;
    private TextView tvSwitchCameraOrSpeaker;
    private ImageView ivMutePickup;
    private TextView tvMutePickup;
    private ImageView ivTermPickup;
    /**
     * Created on the first showShareLayout call and then reused for later show and dismiss calls.
     */
    private ShareDoodleDialog mShareDialog;
    /**
     * Both quick-reply dialogs are built lazily on first use and kept for later taps.
     */
    private OldQuickReplyDialog oldQuickReplyDialog = null;
    private NewQuickReplyDialog newQuickReplyDialog = null;
    /**
     * Holds the latest pending permission request; onRequestPermissionsResult forwards results to
     * it. checkPermission asks with code 2 and normalCall with code 1, and normalCall replaces any
     * earlier request.
     */
    private PermissionUtil.PermissionRequestObject requestObject;
    /**
     * Layout types passed to showCallOutView and switchVoiceOrVideo; showCallPickupView derives
     * the type from mIsVideo.
     */
    public static final int VOICE_VIEW_TYPE = 1;
    public static final int VIDEO_VIEW_TYPE = 2;
    /**
     * Static, so it is shared by every instance in the process. The code here only ever sets it to
     * true, when enterprise info is found, and checkFloatPermissionDialog reads it.
     */
    public static boolean mHasEnterpriseFlag = false;

    /**
     * Routes three broadcasts to the audio-routing handlers: Bluetooth headset connection changes,
     * wired headset plug events, and the Bluetooth adapter's power state.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // 蓝牙耳机，连接状态发生变化
                int blueToothState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                LogF.i(TAG, "BlueTooth State: " + blueToothState);
                // A missing EXTRA_STATE defaults to -1, which matches neither branch; intermediate
                // states such as connecting or disconnecting are ignored as well.
                if (blueToothState == BluetoothHeadset.STATE_DISCONNECTED) {
                    blueToothHeadsetDisconnected();
                } else if (BluetoothHeadset.STATE_CONNECTED == blueToothState) {
                    blueToothHeadsetConnected();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // Plug broadcasts without a "state" extra are ignored. A state of 0 means
                // unplugged and any other value means plugged.
                if (intent.hasExtra("state")){
                    if (intent.getIntExtra("state", 0) == 0) {
                        handleHeadsetDisconnected();
                    } else {
                        handleHeadsetConnected();
                    }
                }

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Switching the adapter off is treated as a Bluetooth headset disconnect.
                // blueToothHeadsetDisconnected does nothing unless a Bluetooth headset was
                // recorded as connected, so a second notice is harmless.
                int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                LogF.i(TAG, "Mobile BlueTooth State: " + blueToothState);
                if (blueToothState == BluetoothAdapter.STATE_OFF) {
                    blueToothHeadsetDisconnected();
                }
            }
        }
    };

    /**
     * On the logout-close-call action, ends the call through the presenter. Without a presenter,
     * it clears the shared calling state and the call time itself before finishing.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.welravio.rcs.action.logout.close.call".equals(action)) {
                if (mPresenter != null) {
                    mPresenter.finish();
                } else {
                    RcsServiceAIDLManager.getInstance().setCalling(false);
                    RcsServiceAIDLManager.getInstance().setCallTime(null);
                    finish();
                }
            }
        }

    };


    /**
     * The intent extras and window flags are applied before super.onCreate and setContentView. The
     * call state, presenter, views and receivers are then set up in an order that later steps
     * depend on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogF.i(TAG, "onCreate");
        LogF.d("findaa", this.getClass().getSimpleName());
        intent = getIntent();
        // Absent extras default to false for the booleans and null for number and name.
        mIsBackground = intent.getBooleanExtra("is_background", false);
        mIsVideo = intent.getBooleanExtra("video", false);
        changeLayoutPadding(mIsVideo);
        mPhoneStr = intent.getStringExtra("number");
        mUserName = intent.getStringExtra("name");
        mIncomingCheck = intent.getBooleanExtra("incoming", false);
        mIncomingCall = mIncomingCheck;
        LogF.d(TAG, "IncomingCheck: " + mIncomingCheck);
        super.onCreate(savedInstanceState);


        // If the Zenrimex SDK is not initialised, the activity closes through finishRightNow, which
        // calls super.finish. That skips the overridden finish and its task removal and animation
        // choice. Nothing is registered yet, but onDestroy still runs against null presenter and
        // unregistered receivers.
        if (!ZenrimexSdkInitWrapper.getInstance().hasInit()) {
            LogF.i(TAG, "--onCreate  菊风SDK没有初始化--");
            finishRightNow();
            return;
        }

        // Starts filling the contacts cache if it is empty, because later number lookups such as
        // getLoaderName and getStrangerCard read from it.
        if (ContactsCache.getInstance().isUnLoaded()) {
            ContactsCache.getInstance().startLoading();
        }
        // These shared flags mark a call in progress. loadUserInfo reverts the calling and
        // merge-call flags when the number is empty, and onDestroy resets the calling flags.
        BusinessCallCbListener.getInstance().resetIncomingCache();
        BusinessCallLogic.getInstence().setCalling(true);
        RcsServiceAIDLManager.getInstance().setMergeCall(true);

        setContentView(R.layout.activity_voice_call_main);

        // The presenter must exist before the transition choice below, which reads its
        // isAlreadyPicked flag, and before initView's listeners can fire.
        mPresenter = new VoiceCallPresenter(this, this);

        // The slide-from-top transition is used only for an unanswered incoming voice call shown
        // in the foreground; every other case fades. onNewIntent and finish apply the same rule.
        if (!mIsVideo && mIncomingCall && !mPresenter.isAlreadyPicked && !mIsBackground) {
            overridePendingTransition(R.anim.anim_in_from_top, R.anim.anim_out_to_top);
        } else {
            overridePendingTransition(R.anim.asp_fade_in, R.anim.asp_fade_out);
        }
        initView();

        mHomeWatcher = new HomeWatcher(this);

        // The direction flag is set before initManager, and dealCall runs last because it can call
        // back into showCallInView or showCallOutView, which need the views bound by initView. A
        // missing "sess_id" extra defaults to -1.
        mPresenter.setIsIncomingCall(mIncomingCall);

        mPresenter.initManager(intent.getIntExtra("sess_id", -1),
                intent.getStringExtra("number"), mIsVideo);

        mPresenter.dealCall();

        // loadUserInfo can call finish() when the number is empty, yet onCreate still registers
        // its receivers afterwards; onDestroy unregisters them.
        loadUserInfo();
        mMyNetReceiver = new NetChangeBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mMyNetReceiver, intentFilter);
        mHomeWatcher.startWatch();

        mPresenter.createPhoneListener();

        registerHeadsetPlugReceiver();
        // The proximity sensor runs only for voice calls. mScreenSenseState records that it was
        // started, so onRestart knows whether to restart it.
        if (!mIsVideo) {
            MtcProximity.start(RcsService.getService());
            MtcProximity.mScreenSenseState = true;
        }
        // The two switch buttons are wired only for video calls. Each listener checks the mode at
        // tap time: while still in video it converts the call to voice, otherwise it asks to
        // switch to video.
        if (!mIsVideo) {
        } else {
            tvSwitchCallIn.setVisibility(View.VISIBLE);
            tvSwitchCallIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsVideo) {
                        if (mPresenter != null) {
                            mPresenter.videoCallSwitchVoice();
                        }
                    } else switchToVideo(v);
                }
            });
            tvSwitchToVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsVideo) {
                        if (mPresenter != null) {
                            mPresenter.videoCallSwitchVoice();
                        }
                    } else switchToVideo(v);
                }
            });
        }
        // Publishes the number in its minimum-match form for other components, then flags the call
        // as active; onDestroy clears both.
        RcsServiceAIDLManager.getInstance().setIpCallNumber(NumberUtils.getMinMatchNumber(mPhoneStr));
        RcsServiceAIDLManager.getInstance().setCalling(true);
        // Status bar height in pixels, or 0 when the framework dimension cannot be found.
        statusBarHeight = getStatusBarHeight(this);
    }


    /**
     * Wraps the base context with the app's locale setting, so resources loaded by this activity
     * follow that language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
    }

    /**
     * Binds every view of the four layouts, then attaches listeners. The reply, answer and refuse
     * listeners are attached only for incoming calls, while the switch and cancel buttons are
     * always wired.
     */
    private void initView() {
        rltStatusHint = findViewById(R.id.rltStatusHint);
        tvStatusHint = findViewById(R.id.tvStatusHint);


        voiceCallInView = findViewById(R.id.voiceCallInView);
        cardCallIn = findViewById(R.id.cardCallIn);
        ivHideVoiceCallIn = findViewById(R.id.ivHideVoiceCallIn);
        ivAvatarVoiceCallIn = findViewById(R.id.ivAvatarVoiceCallIn);
        tvNameVoiceCallIn = findViewById(R.id.tvNameVoiceCallIn);
        tvPhoneVoiceCallIn = findViewById(R.id.tvPhoneVoiceCallIn);
        tvCompanyVoiceCallIn = findViewById(R.id.tvCompanyVoiceCallIn);
        tvDepartmentVoiceCallIn = findViewById(R.id.tvDepartmentVoiceCallIn);
        ivRefuseVoiceCallIn = findViewById(R.id.ivRefuseVoiceCallIn);
        tvVoiceQuickReply = findViewById(R.id.tvVoiceQuickReply);
        ivPickupVoiceCallIn = findViewById(R.id.ivPickupVoiceCallIn);

        callInView = findViewById(R.id.callInView);
        cardQuickReply = findViewById(R.id.cardQuickReply);
        ivHideCallIn = findViewById(R.id.ivHideCallIn);
        tvHintCallIn = findViewById(R.id.tvHintCallIn);
        ivAvatarCallIn = findViewById(R.id.ivAvatarCallIn);
        tvNameCallIn = findViewById(R.id.tvNameCallIn);
        tvPhoneCallIn = findViewById(R.id.tvPhoneCallIn);
        tvCompanyCallIn = findViewById(R.id.tvCompanyCallIn);
        tvDepartmentCallIn = findViewById(R.id.tvDepartmentCallIn);
        rltRefusePickupCallIn = findViewById(R.id.rltRefusePickupCallIn);
        ivRefuseCallIn = findViewById(R.id.ivRefuseCallIn);
        tvQuickReply = findViewById(R.id.tvQuickReply);
        tvSwitchCallIn = findViewById(R.id.tvSwitchCallIn);
        ivPickupCallIn = findViewById(R.id.ivPickupCallIn);
        rltCallIn = findViewById(R.id.rltCallIn);
        tvReply1 = findViewById(R.id.tvReply1);
        tvReply2 = findViewById(R.id.tvReply2);
        tvReply3 = findViewById(R.id.tvReply3);
        tvReply4 = findViewById(R.id.tvReply4);
        tvHintVideoCallIn = findViewById(R.id.tvHintVideoCallIn);
        tvVideoQuickReply = findViewById(R.id.tvVideoQuickReply);
        ivRefuseVideoCallIn = findViewById(R.id.ivRefuseVideoCallIn);
        tvSwitchToVoice = findViewById(R.id.tvSwitchToVoice);
        ivPickupVideoCallIn = findViewById(R.id.ivPickupVideoCallIn);

        callOutView = findViewById(R.id.callOutView);
        ivHideCallOut = findViewById(R.id.ivHideCallOut);
        ivAvatarCallOut = findViewById(R.id.ivAvatarCallOut);
        tvNameCallOut = findViewById(R.id.tvNameCallOut);
        tvPhoneCallOut = findViewById(R.id.tvPhoneCallOut);
        tvCompanyCallOut = findViewById(R.id.tvCompanyCallOut);
        tvDepartmentCallOut = findViewById(R.id.tvDepartmentCallOut);
        tvHintCallOut = findViewById(R.id.tvHintCallOut);
        tvFirstHintCallOut = findViewById(R.id.tvFirstHintCallOut);
        tvSecondHintCallOut = findViewById(R.id.tvSecondHintCallOut);
        lltNearByCallOut = findViewById(R.id.lltNearByCallOut);
        rltNormalDialCallOut = findViewById(R.id.rltNormalDialCallOut);
        ivCancelCallOut = findViewById(R.id.ivCancelCallOut);

        pickUpView = findViewById(R.id.pickUpView);
        fltVideoShowPickup = findViewById(R.id.fltVideoShowPickup);
        ivHidePickup = findViewById(R.id.ivHidePickup);
        fltDoodlePickup = findViewById(R.id.fltDoodlePickup);
        rltTopPickup = findViewById(R.id.rltTopPickup);
        ivAvatarPickup = findViewById(R.id.ivAvatarPickup);
        tvNamePickup = findViewById(R.id.tvNamePickup);
        tvPhonePickup = findViewById(R.id.tvPhonePickup);
        tvCompanyPickup = findViewById(R.id.tvCompanyPickup);
        tvDepartmentPickup = findViewById(R.id.tvDepartmentPickup);
        ivDoodlePickup = findViewById(R.id.ivDoodlePickup);
        ivSpeakerPickup = findViewById(R.id.ivSpeakerPickup);
        tvBadQualityHintPickup = findViewById(R.id.tvBadQualityHintPickup);
        chronometerPickup = findViewById(R.id.chronometerPickup);
        rltOperationPickup = findViewById(R.id.rltOperationPickup);
        rltSwitchPickup = findViewById(R.id.rltSwitchPickup);
        ivSwitchPickup = findViewById(R.id.ivSwitchPickup);
        tvSwitchTipsPickup = findViewById(R.id.tvSwitchTipsPickup);
        rltSwitchCameraOrSpeaker = findViewById(R.id.rltSwitchCameraOrSpeaker);
        ivSwitchCameraOrSpeaker = findViewById(R.id.ivSwitchCameraOrSpeaker);
        tvSwitchCameraOrSpeaker = findViewById(R.id.tvSwitchCameraOrSpeaker);
        ivMutePickup = findViewById(R.id.ivMutePickup);
        tvMutePickup = findViewById(R.id.tvMutePickup);
        ivTermPickup = findViewById(R.id.ivTermPickup);

        // Toggles by the current mode, which switchVoiceOrVideo keeps up to date.
        ivSwitchPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsVideo) mPresenter.switchToVoice();
                else mPresenter.switchToVideo();
            }
        });

        // The hang-up button stays disabled for 1500 ms after the views are built, so a tap
        // carried over from the incoming screen cannot end the call at once.
        ivTermPickup.setEnabled(false);
        ivTermPickup.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivTermPickup.setEnabled(true);
            }
        }, 1500);

        // Quick-reply wiring exists only for incoming calls; on an outgoing call these views get
        // no listeners.
        if (mIncomingCheck) {
            ivHideCallIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardQuickReply.setVisibility(View.GONE);
                    onHide(v);
                }
            });
            // Each fixed reply sends its string resource through quickReply, which also declines
            // the call, then slides the reply card away.
            tvReply1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quickReply(getString(R.string.quick_reply_1));
                    showCardQuickReply(false);
                }
            });
            tvReply2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quickReply(getString(R.string.quick_reply_2));
                    showCardQuickReply(false);
                }
            });
            tvReply3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quickReply(getString(R.string.quick_reply_3));
                    showCardQuickReply(false);
                }
            });
            tvReply4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quickReply(getString(R.string.quick_reply_4));
                    showCardQuickReply(false);
                }
            });
            // The quick-reply entries on the compact, full-screen voice and video incoming layouts
            // all open the same lazily built dialog.
            tvQuickReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOldQuickReplyDialog(v);
                }
            });
            tvVoiceQuickReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOldQuickReplyDialog(v);
                }
            });
            tvVideoQuickReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOldQuickReplyDialog(v);
                }
            });
        }
        // A single answer listener and a single refuse listener are shared by the three incoming
        // layouts, so each layout behaves the same.
        View.OnClickListener ansewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerCall();
            }
        };

        View.OnClickListener refuseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseCall(null);
            }
        };
        if (mIncomingCheck) {
            ivPickupCallIn.setVisibility(View.VISIBLE);
            ivPickupCallIn.setOnClickListener(ansewClickListener);
            ivPickupVoiceCallIn.setOnClickListener(ansewClickListener);
            ivPickupVideoCallIn.setOnClickListener(ansewClickListener);
            tvQuickReply.setVisibility(View.VISIBLE);
            ivRefuseCallIn.setVisibility(View.VISIBLE);
            ivRefuseCallIn.setOnClickListener(refuseClickListener);
            ivRefuseVoiceCallIn.setOnClickListener(refuseClickListener);
            ivRefuseVideoCallIn.setOnClickListener(refuseClickListener);
        } else {
            ivPickupCallIn.setVisibility(View.GONE);
            ivRefuseCallIn.setVisibility(View.GONE);
            tvQuickReply.setVisibility(View.GONE);
        }
        // The cancel button on the outgoing screen reuses the refuse path, so hanging up while
        // dialing also goes through presenter.refuseCall.
        ivCancelCallOut.setOnClickListener(refuseClickListener);
        View.OnClickListener switchOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToVideo(v);
            }
        };
        // The voice/video switch row and the doodle button start disabled; the presenter enables
        // them later through setVoiceSwitchBtn(true).
        setVoiceSwitchBtn(false);
    }

    /**
     * Plays the slide animation and then sets the final visibility at once, instead of waiting for
     * onAnimationEnd; the animation listeners have empty bodies.
     */
    private void showCardQuickReply(boolean isShow) {
        if (!isShow) {
            Animation animGone = AnimationUtils.loadAnimation(this, R.anim.anim_out_to_bottom);
            animGone.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            cardQuickReply.startAnimation(animGone);
            cardQuickReply.setVisibility(View.GONE);
        } else {
            Animation animVisible = AnimationUtils.loadAnimation(this, R.anim.anim_in_from_bottom);
            animVisible.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            cardQuickReply.startAnimation(animVisible);
            cardQuickReply.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Layout dimension minus the status bar height. For example, 200 px minus a 72 px status bar
     * gives a 128 px top margin.
     */
    private int getVoiceCallContainerMarginTop() {
        return getResources().getDimensionPixelSize(R.dimen.d_voice_container_margin_t)
                - getStatusBarHeight(this);

    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's "status_bar_height" dimension by name; an identifier of 0 means
        // it was not found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * Reads the pre-call switch and the hang-up card preference, then either starts the caller
     * lookup and avatar loads or, with no number, tears down the call state and finishes.
     */
    @Override
    public void loadUserInfo() {
        // Command 10013 is sent for its effect only; its reply is discarded.
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10013, "");

        String mSwitch = RcsServiceAIDLManager.getInstance().doCallMainCmd(10012, "");
        if (mSwitch.equals("0")) {
            mPreCallSwitch = false;
        } else if (mSwitch.equals("1")) {
            mPreCallSwitch = true;
        }

        mHandupShowSwitch = (boolean) SharePreferenceUtils.getDBParam(MyApplication.getApplication(), "handup_show_switch", true);
        if (!TextUtils.isEmpty(mPhoneStr)) {
            // Incoming numbers are normalised to their stored form before the name lookup and
            // avatar loads; outgoing numbers are used as dialed.
            if (mIncomingCall) {
                mPhoneStr = NumberUtils.getNumForStore(mPhoneStr);
            }
            getUserName();
            // The pre-call card is requested only for incoming voice calls, and only when command
            // 10012 enabled it.
            if (!mIsVideo && mIncomingCall) {
                LogF.i(TAG, "通话秀-电后名片开关" + mPreCallSwitch);
                if (mPreCallSwitch) mPresenter.showVoiceIncomeCallView(mPhoneStr);
            }
            // Loads the caller's photo into all four layouts' avatars; only the outgoing-screen
            // call passes true as the last argument.
            GlidePhotoLoader.getInstance(getApplicationContext()).loadProfilePhotoFromNet(ivAvatarCallOut, mPhoneStr, true);
            GlidePhotoLoader.getInstance(getApplicationContext()).loadProfilePhotoFromNet(ivAvatarCallIn, mPhoneStr, false);
            GlidePhotoLoader.getInstance(getApplicationContext()).loadProfilePhotoFromNet(ivAvatarVoiceCallIn, mPhoneStr, false);
            GlidePhotoLoader.getInstance(getApplicationContext()).loadProfilePhotoFromNet(ivAvatarPickup, mPhoneStr, false);
        } else {
            // With an empty number there is no call to show, so the ring, proximity sensor,
            // callback and merge-call flag are cleared before finishing.
            MtcRing.stop();
            BusinessCallLogic.getInstence().setCalling(false);
            MtcProximity.stop();
            MtcProximity.mScreenSenseState = false;
            BusinessCallCbListener.setCallback(null);
            RcsServiceAIDLManager.getInstance().setMergeCall(false);
            LogF.i(TAG, "loadUserInfo--finish");
            finish();
        }

    }


    /**
     * Picks the name and second line when no enterprise data applies. A box with an empty name
     * gives the number plus its location (or the "unknown location" string). A box with a name
     * gives that name plus the raw number. A null box is treated like an empty name.
     */
    private void handleSimpleContact(ContactPandorasBox contactPandorasBox) {
        String nameStr = mPhoneStr;
        String locationStr = mPhoneStr;
        if (contactPandorasBox != null) {
            String pandornaName = contactPandorasBox.getName();
            LogF.i(TAG, mPhoneStr + "联系人姓名" + pandornaName);
            if (TextUtils.isEmpty(pandornaName)) {
                locationStr = PhoneUtils.getPhoneNumLoc(this, mPhoneStr);
                if (TextUtils.isEmpty(locationStr)) {
                    locationStr = getString(R.string.unknown_location);
                }
            } else {
                nameStr = pandornaName;
            }
            showUserName(nameStr, locationStr);
        } else {
            locationStr = PhoneUtils.getPhoneNumLoc(this, mPhoneStr);
            if (TextUtils.isEmpty(locationStr)) {
                locationStr = getString(R.string.unknown_location);
            }
            showUserName(nameStr, locationStr);
        }
    }

    /**
     * Requires mContactPandorasBox to be set, since its first line dereferences it. After showing
     * the box's name and number, it fills the company and department labels of all four layouts.
     * That happens only when the incoming call-show switch is on, the peer is not marked non-RCS,
     * and the number is not a local contact.
     */
    private void handleCompanyInfo() {
        showUserName(mContactPandorasBox.getName(), mContactPandorasBox.getNumber());
        // Returns early for local contacts, so a saved contact's own details are not overwritten
        // with enterprise info.
        if (AndPhoneShowUtil.getIncomeCallShowSwitch() && !mUserNotRcs) {
            String phone = NumberUtils.getMinMatchNumber(mPhoneStr);
            PureContact pureContact = PureContactAccessor.getInstance().queryPhoneContact(phone);
            if (pureContact != null) {
                LogF.i(TAG, "本地已有联系人,不显示企业信息 : " + mPhoneStr);
                return;
            }
            if (mContactPandorasBox != null) {
                LogF.i(TAG, mContactPandorasBox.toString());
                if (!TextUtils.isEmpty(mContactPandorasBox.getCompany())) {
                    tvCompanyCallIn.setVisibility(View.VISIBLE);
                    tvCompanyCallIn.setText(getCompany());
                    tvCompanyVoiceCallIn.setVisibility(View.VISIBLE);
                    tvCompanyVoiceCallIn.setText(getCompany());
                    tvCompanyPickup.setVisibility(View.VISIBLE);
                    tvCompanyPickup.setText(getCompany());
                    tvCompanyCallOut.setVisibility(View.VISIBLE);
                    tvCompanyCallOut.setText(getCompany());
                }
                // The department line is shown when either the trimmed department path or the
                // title is non-empty; getDepartmentAndPosition joins both.
                if (!TextUtils.isEmpty(getDepartmentAndPosition())
                        || !TextUtils.isEmpty(mContactPandorasBox.getTitle())) {
                    tvDepartmentCallIn.setVisibility(View.VISIBLE);
                    tvDepartmentCallIn.setText(getDepartmentAndPosition());
                    tvDepartmentVoiceCallIn.setVisibility(View.VISIBLE);
                    tvDepartmentVoiceCallIn.setText(getDepartmentAndPosition());
                    tvDepartmentPickup.setVisibility(View.VISIBLE);
                    tvDepartmentPickup.setText(getDepartmentAndPosition());
                    tvDepartmentCallOut.setVisibility(View.VISIBLE);
                    tvDepartmentCallOut.setText(getDepartmentAndPosition());
                }

                // The mark content fills whichever slot is still free. For example, with no
                // company but a department, it goes into the company line; with a company but no
                // department, it goes into the department line.
                if (TextUtils.isEmpty(mContactPandorasBox.getCompany())
                        && !TextUtils.isEmpty(mContactPandorasBox.getMarkContent())) {
                    tvCompanyCallIn.setVisibility(View.VISIBLE);
                    tvCompanyCallIn.setText(mContactPandorasBox.getMarkContent());
                    tvCompanyVoiceCallIn.setVisibility(View.VISIBLE);
                    tvCompanyVoiceCallIn.setText(mContactPandorasBox.getMarkContent());
                    tvCompanyPickup.setVisibility(View.VISIBLE);
                    tvCompanyPickup.setText(mContactPandorasBox.getMarkContent());
                    tvCompanyCallOut.setVisibility(View.VISIBLE);
                    tvCompanyCallOut.setText(mContactPandorasBox.getMarkContent());
                } else if (TextUtils.isEmpty(getDepartmentAndPosition())
                        && !TextUtils.isEmpty(mContactPandorasBox.getMarkContent())) {
                    tvDepartmentCallIn.setVisibility(View.VISIBLE);
                    tvDepartmentCallIn.setText(mContactPandorasBox.getMarkContent());
                    tvDepartmentVoiceCallIn.setVisibility(View.VISIBLE);
                    tvDepartmentVoiceCallIn.setText(mContactPandorasBox.getMarkContent());
                    tvDepartmentPickup.setVisibility(View.VISIBLE);
                    tvDepartmentPickup.setText(mContactPandorasBox.getMarkContent());
                    tvDepartmentCallOut.setVisibility(View.VISIBLE);
                    tvDepartmentCallOut.setText(mContactPandorasBox.getMarkContent());
                }

            } else {
                LogF.i(TAG, "handleCompanyInfo-潘多拉数据为空");
            }

            // When either label ended up with text, the top margin of the three name labels is set
            // to 0 to make room for the extra lines.
            String company = (String) tvCompanyCallIn.getText();
            String deparmtnet = (String) tvDepartmentCallIn.getText();
            if (!TextUtils.isEmpty(company) || !TextUtils.isEmpty(deparmtnet)) {
                ViewGroup.MarginLayoutParams nameCallInMarginLayoutParams = (ViewGroup.MarginLayoutParams) tvNameCallIn.getLayoutParams();
                nameCallInMarginLayoutParams.setMargins(nameCallInMarginLayoutParams.leftMargin
                        , 0, nameCallInMarginLayoutParams.rightMargin, nameCallInMarginLayoutParams.bottomMargin);
                ViewGroup.MarginLayoutParams nameCallOutMarginLayoutParams = (ViewGroup.MarginLayoutParams) tvNameCallOut.getLayoutParams();
                nameCallOutMarginLayoutParams.setMargins(nameCallOutMarginLayoutParams.leftMargin
                        , 0, nameCallOutMarginLayoutParams.rightMargin, nameCallOutMarginLayoutParams.bottomMargin);

                ViewGroup.MarginLayoutParams nameOtherMarginLayoutParams = (ViewGroup.MarginLayoutParams) tvNamePickup.getLayoutParams();
                nameOtherMarginLayoutParams.setMargins(nameOtherMarginLayoutParams.leftMargin
                        , 0, nameOtherMarginLayoutParams.rightMargin, nameOtherMarginLayoutParams.bottomMargin);
            }
        }
    }

    /**
     * Drops everything up to and including the first hyphen. For example, "Group-Branch-Office"
     * becomes "Branch-Office", while a name without a hyphen is returned unchanged. Callers check
     * that the company is non-empty first.
     */
    private String getCompany() {
        String company = mContactPandorasBox.getCompany();
        if (company.contains("-"))
            company = company.substring(company.indexOf("-") + 1);
        return company;
    }

    /**
     * Prefers the department path over the plain department. It keeps only the last two
     * hyphen-separated levels and then appends the title after a space. For example, "A-B-C-D"
     * with the title "Engineer" gives "C-D Engineer". It returns "" when department and title are
     * both null.
     */
    private String getDepartmentAndPosition() {
        String departmentName = mContactPandorasBox.getDepartmentPath();
        if (TextUtils.isEmpty(departmentName)) {
            departmentName = mContactPandorasBox.getDepartment();
        }
        if (!TextUtils.isEmpty(departmentName)) {
            // Paths with one or two levels pass through unchanged, and an empty department is
            // never split.
            String[] splits = departmentName.split("-");
            if (splits == null) {
            } else if (splits.length <= 2) {
            } else {
                // 只保留最后两级部门
                departmentName = splits[splits.length - 2] + "-" + splits[splits.length - 1];
            }
        }

        // A null title adds nothing, but an empty non-null title still adds the separating space
        // after a department.
        StringBuilder departmentAndTitle = new StringBuilder();
        if (departmentName != null) {
            departmentAndTitle.append(departmentName);
        }
        if (mContactPandorasBox.getTitle() != null) {
            if (departmentAndTitle.length() > 0) {
                departmentAndTitle.append(" ");
            }
            departmentAndTitle.append(mContactPandorasBox.getTitle());
        }

        return departmentAndTitle.toString();
    }

    /**
     * A non-empty hint is shown on both the incoming and outgoing screens, replacing the two
     * secondary outgoing hints. An empty hint instead starts the call timer and hides both hint
     * labels.
     */
    @Override
    public void setHintText(final String hintText) {
        if (!TextUtils.isEmpty(hintText)) {
            tvHintCallIn.setVisibility(View.VISIBLE);
            tvHintCallIn.setText(hintText);

            tvFirstHintCallOut.setVisibility(View.GONE);
            tvSecondHintCallOut.setVisibility(View.GONE);
            tvHintCallOut.setVisibility(View.VISIBLE);
            tvHintCallOut.setText(hintText);
        } else {
            startCountTime();
            tvHintCallOut.setVisibility(View.GONE);
            tvHintCallIn.setVisibility(View.GONE);
        }
    }


    /**
     * Video calls show the picked-up layout with an answer button. Voice calls show the
     * full-screen view when in the background, and otherwise the compact card.
     */
    @Override
    public void showCallInView(String ringHint) {
        LogF.d(TAG, "showCallInView");
        setHintText(ringHint);
        if (mIsVideo) {
            ivPickupVideoCallIn.setImageResource(R.drawable.selector_video_call_answer);
            pickUpView.setVisibility(View.VISIBLE);
            tvHintVideoCallIn.setText(R.string.invite_video_call);
            tvSwitchCallIn.setVisibility(View.VISIBLE);
        } else {
            if (mIsBackground) {
                voiceCallInView.setVisibility(View.VISIBLE);
            } else {
                callInView.setVisibility(View.VISIBLE);
                // Posted so the card has been measured. The window is then shrunk to the card
                // height plus 28 dp, which turns the screen into a compact banner.
                callInView.post(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                cardCallIn.getHeight() + AndroidUtil.dip2px(getApplicationContext(), 28));
                    }
                });

            }
        }
    }

    /**
     * The share methods pass the stored doodle path to their targets; the two transfer-activity
     * entries differ only in the "share_qq_zone" flag.
     */
    public void shareQQ(View view) {
        Intent intent = new Intent(SmartMergeCallActivity.this, ShareQQTransferActivity.class);
        intent.putExtra("doodle_bitmap_path", bitmapPath);
        intent.putExtra("share_qq_zone", false);
        startActivity(intent);
    }

    public void shareWX(View view) {
        CallUtil.shareWx(bitmapPath, SmartMergeCallActivity.this);
    }

    /**
     * Needs a stored doodle path, otherwise it only logs. It makes a thumbnail and opens the
     * contact selector with the file and thumbnail paths as a message of type 18.
     */
    public void shareMeetYou(View view) {
        if (TextUtils.isEmpty(bitmapPath)) {
            LogF.d("VideoCallShareBroadcast", "分享的图片不存在");
            return;
        }
        String bitmapThumbPath = ThumbnailUtils.createThumb(bitmapPath, false);
        Intent contactIntent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(getApplicationContext(),
                2, 1);
        Bundle bundle = new Bundle();

        bundle.putInt("MESSAGE_TYPE", 18);
        bundle.putString("MESSAGE_FILE_PATH", bitmapPath);
        bundle.putString("MESSAGE_FILE_THUMB_PATH", bitmapThumbPath);
        contactIntent.putExtras(bundle);
        contactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(contactIntent);
    }

    public void shareQQZone(View view) {
        Intent intent = new Intent(SmartMergeCallActivity.this, ShareQQTransferActivity.class);
        intent.putExtra("doodle_bitmap_path", bitmapPath);
        intent.putExtra("share_qq_zone", true);
        startActivity(intent);
    }

    public void shareCircle(View view) {
        CallUtil.shareCircle(bitmapPath, SmartMergeCallActivity.this);
    }

    /**
     * Shows the doodle layer through the presenter and hides the call controls, which keep their
     * layout space.
     */
    public void onShowDoodle(View view) {
        mPresenter.setDoodleVisibility(View.VISIBLE, true);
        hideOperateButton(false);
    }

    /**
     * hideOperateButton's argument actually means "show", so showing the doodle entrance also
     * shows the call controls.
     */
    @Override
    public void showDoodleEntrance(boolean show) {
        if (show) {
            ivDoodlePickup.setVisibility(View.VISIBLE);
            hideOperateButton(true);
        } else {
            ivDoodlePickup.setVisibility(View.INVISIBLE);
            hideOperateButton(false);
        }

    }

    /**
     * true gives VISIBLE and false gives INVISIBLE, never GONE, so the controls keep their space
     * and the layout does not shift.
     */
    private void hideOperateButton(boolean isShow) {
        int showOrHide;
        if (isShow) {
            showOrHide = View.VISIBLE;
        } else {
            showOrHide = View.INVISIBLE;
        }
        ivSpeakerPickup.setVisibility(showOrHide);
        ivMutePickup.setVisibility(showOrHide);
        ivHidePickup.setVisibility(showOrHide);
        chronometerPickup.setVisibility(showOrHide);
        ivTermPickup.setVisibility(showOrHide);
        rltSwitchPickup.setVisibility(showOrHide);
        rltSwitchCameraOrSpeaker.setVisibility(showOrHide);
        tvMutePickup.setVisibility(showOrHide);
    }

    @Override
    public FrameLayout getDoodleLayer() {
        return fltDoodlePickup;
    }

    /**
     * Keeps the previous image path when the new one is empty. The dialog is built once and then
     * shown or dismissed as asked.
     */
    @Override
    public void showShareLayout(boolean show, String bitmapPath) {
        if (!TextUtils.isEmpty(bitmapPath)) {
            this.bitmapPath = bitmapPath;
        }
        if (null == mShareDialog) {
            mShareDialog = new ShareDoodleDialog(
                    this, new ShareDoodleDialog.ShareItemClickListener() {
                @Override
                public void onClickPosition(int position) {
                    // Maps positions 0 to 4 to the five share targets; unknown positions share
                    // nothing, and the dialog is dismissed after every click.
                    switch (position) {
                        case 0:
                            shareMeetYou(null);
                            break;
                        case 1:
                            shareQQ(null);
                            break;
                        case 2:
                            shareWX(null);
                            break;
                        case 3:
                            shareCircle(null);
                            break;
                        case 4:
                            shareQQZone(null);
                            break;
                        default:
                            break;
                    }
                    if (mShareDialog != null) {
                        mShareDialog.dismiss();
                    }
                }
            });
        }
        if (show) {
            LogF.i(TAG, "显示涂鸦分享布局");
            mShareDialog.show();
        } else {
            mShareDialog.dismiss();
        }


    }

    /**
     * One-shot guard: once the chronometer has started, later calls (for example a second empty
     * hint) do not reset its base. No code here clears it again.
     */
    private boolean isCountTime = false;

    /**
     * Sets the base to the current elapsed-realtime clock, so the timer counts from this moment.
     * It also hands the chronometer to the shared manager, and the finish paths clear it again
     * with null.
     */
    @Override
    public void startCountTime() {
        if (!isCountTime) {
            isCountTime = true;
            chronometerPickup.setVisibility(View.VISIBLE);
            chronometerPickup.setBase(SystemClock.elapsedRealtime());
            chronometerPickup.start();
            RcsServiceAIDLManager.getInstance().setCallTime(chronometerPickup);
        }
    }

    /**
     * An empty name falls back to the number. The name and second line go to all four layouts and
     * to the presenter.
     */
    public void showUserName(String name, String area) {
        try {
            if (TextUtils.isEmpty(name)) {
                name = mPhoneStr;
            }
            mUserName = name;
            tvNameCallOut.setText(name);
            tvNameCallIn.setVisibility(View.VISIBLE);
            tvNameCallIn.setText(name);
            tvNameVoiceCallIn.setText(name);
            tvNamePickup.setText(name);
            tvPhoneCallOut.setVisibility(View.VISIBLE);
            tvPhoneCallIn.setText(area);
            tvPhoneVoiceCallIn.setText(area);
            tvPhoneCallOut.setText(area);
            tvPhonePickup.setText(area);
            mPresenter.setUserName(name);
        } catch (Exception e) {
            // Exceptions are only logged, so a failure part way through can leave some labels
            // updated and the presenter without the name.
            LogF.i(TAG, "showUserName - " + e.toString());
        }

    }

    @Override
    public Chronometer getChronometer() {
        return chronometerPickup;
    }

    @Override
    public void stopChronometer() {
        chronometerPickup.stop();
    }

    @Override
    public void setNearByLayout(boolean show) {
        if (show) {
            lltNearByCallOut.setVisibility(View.VISIBLE);
        } else {
            lltNearByCallOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void disableButtons() {

        ivMutePickup.setEnabled(false);
        ivSpeakerPickup.setEnabled(false);
        ivTermPickup.setEnabled(false);
        ivMutePickup.setEnabled(false);
        rltSwitchCameraOrSpeaker.setEnabled(false);
        ivSwitchCameraOrSpeaker.setEnabled(false);
        rltSwitchPickup.setEnabled(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The presenter is asked to show its floating window every time the activity stops, including
     * when the user leaves the call screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.showFloat();
    }

    /**
     * Restarts the proximity sensor only if it was on before the stop; the speaker toggle keeps
     * mScreenSenseState current.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (MtcProximity.mScreenSenseState) {
            MtcProximity.start(RcsService.getService());
        } else {
            MtcProximity.stop();
        }

    }

    /**
     * Lets the presenter restore its state on every resume; the block below runs only on the first
     * resume of an incoming call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.dealResumeState();
        // On a device with a navigation bar, an incoming video call moves the chronometer up by 14
        // dp. For example, a 100 px top margin at 3x density drops to 58 px.
        if (mIncomingCheck) {
            mIncomingCheck = false;
            if (CallUtil.hasNavBar(this) && mIsVideo) {
                ViewGroup.MarginLayoutParams callSuccessMarginLayoutParams = (ViewGroup.MarginLayoutParams) chronometerPickup.getLayoutParams();
                callSuccessMarginLayoutParams.setMargins(callSuccessMarginLayoutParams.leftMargin
                        , callSuccessMarginLayoutParams.topMargin - AndroidUtil.dip2px(this, 14)
                        , callSuccessMarginLayoutParams.rightMargin, callSuccessMarginLayoutParams.bottomMargin);
            }
            checkPermission();
        }
        // When a CallTypeSelectActivity instance exists, sends command 10011 with that class's
        // name.
        if (CallUtil.isExitActivity(CallTypeSelectActivity.class)) {
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10011, CallTypeSelectActivity.class.getName());
        }

    }

    /**
     * Moves the task out of the way and pauses the presenter. It also sends command 10008 on ROMs
     * matched by MyRonUtil.isVivoRom, or on Android 6.0+ when the app lacks float-window
     * permission.
     */
    public void onHide(View view) {
        CallUtil.changeTaskFront(this);
        mPresenter.dealPause();

        if (MyRonUtil.isVivoRom() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !CallFloatViewManager.getInstance(getApplicationContext()).isHasFloatPermission())) {
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10008, "");
        }
    }

    public void checkPermission() {
        // On devices whose manufacturer name contains the checked substring, it returns without
        // requesting any permission.
        if (Build.MANUFACTURER.toLowerCase().contains("oppo")) {
            if (PermissionUtil.with(this).has(Manifest.permission.RECORD_AUDIO) && !PermissionUtil.with(this).has(Manifest.permission.CAMERA)) {
            }
            return;
        }
        // Asks for microphone and camera with request code 2; only the "always denied" outcome
        // shows a toast, and the other callbacks do nothing.
        requestObject = PermissionUtil.with(this)
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA)
                .onAllGranted(new Func() {
                    @Override
                    protected void call() {
                    }
                })
                .onAnyDenied(new Func4() {
                    @Override
                    protected void call(@NonNull String[] permissions) {
                    }
                })
                .onHasAlwaysDenied(new Func4() {
                    @Override
                    protected void call(@NonNull String[] permissions) {
                        BaseToast.makeText(SmartMergeCallActivity.this, getString(R.string.need_voice_pic_permission), Toast.LENGTH_LONG).show();
                    }
                })
                .onResult(new Func2() {
                    @Override
                    protected void call(@NonNull String[] permissions, @NonNull int[] results) {
                    }
                }).ask(2);


    }

    /**
     * Runs super.onDestroy first, then closes the pre-call card: at once through the presenter, or
     * after 1000 ms through the manager when no presenter exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.closeVoiceIncomeCallView();
        } else {
            HandlerThreadFactory.getMainThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndCallShowManager.getInstance(MyApplication.getAppContext()).closeVoiceIncomeCallView();
                }
            }, 1000);
        }
        // Runs before mPresenter is cleared and before the shared flags are reset.
        checkFloatPermissionDialog();
        // Skips finishPresenter when the presenter has already released itself, then drops the
        // reference so late callbacks see null.
        if (mPresenter != null && !mPresenter.isRelease) mPresenter.finishPresenter();
        mPresenter = null;
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
        // Null when onCreate returned early, so the unregister call is skipped; clearing the field
        // makes a repeat call harmless.
        if (mMyNetReceiver != null) {
            unregisterReceiver(mMyNetReceiver);
            mMyNetReceiver = null;
        }
        // The post-hangup stranger card is considered only for incoming calls not declined with a
        // quick reply; getStrangerCard applies further checks.
        if (mIncomingCall && !declineByQuickReply) {
            getStrangerCard();
        }
        MtcProximity.stop();
        MtcProximity.mScreenSenseState = false;
        // When the receivers were never registered, unregisterReceiver throws
        // IllegalArgumentException; the helper catches and logs it.
        UnRegisterHeadsetPlugReceiver();
        BusinessCallLogic.getInstence().setCalling(false);
        RcsServiceAIDLManager.getInstance().setIpCallNumber("");
        LogF.i(TAG, "onDestroy" + this.hashCode());
        RcsServiceAIDLManager.getInstance().setCallTime(null);
        RcsServiceAIDLManager.getInstance().setCalling(false);
    }

    public void onNormalCall(View view) {
        normalCall();
    }

    /**
     * Built on the first tap and reused afterwards; a chosen text goes to quickReply, which
     * declines the call.
     */
    public void showOldQuickReplyDialog(View view) {
        if (oldQuickReplyDialog == null) {
            oldQuickReplyDialog = new OldQuickReplyDialog(SmartMergeCallActivity.this, new OldQuickReplyDialog.QuickItemClickListener() {
                @Override
                public void sendText(String text) {
                    quickReply(text);
                }
            });
            oldQuickReplyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }

        oldQuickReplyDialog.show();
    }

    /**
     * The top margin is measured only on the first call, as the compact card height plus 12 dp;
     * later calls reuse that dialog and margin.
     */
    public void shownewQuickReplyDialog(View view) {
        if (newQuickReplyDialog == null) {
            int marginTop = cardCallIn.getHeight() + AndroidUtil.dip2px(getApplicationContext(), 12);
            newQuickReplyDialog = new NewQuickReplyDialog(SmartMergeCallActivity.this, marginTop,
                    new NewQuickReplyDialog.QuickItemClickListener() {
                        @Override
                        public void sendText(String text) {
                            quickReply(text);
                        }
                    });
        }
        newQuickReplyDialog.show();
    }

    /**
     * Marks the decline as a quick reply, then refuses the call. An empty text opens the message
     * screen for the caller; any other text is sent as a single-chat text.
     */
    private void quickReply(String text) {
        declineByQuickReply = true;
        if (TextUtils.isEmpty(text)) {
            mPresenter.refuseCall();
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to three running tasks. If the second one's top activity is the message
            // detail screen, that screen is reopened with the keyboard up; otherwise the
            // service-process entry is used.
            List<ActivityManager.RunningTaskInfo> appTask = mActivityManager.getRunningTasks(3);
            if (appTask.size() > 1 && "com.galratec.module_message.ui.activity.MessageDetailActivity".equals(appTask.get(1).topActivity.getClassName())) {
                Bundle bundle = new Bundle();
                bundle.putString("address", mPhoneStr);
                bundle.putString("person", mPhoneStr);
                bundle.putBoolean("showKeyboard", true);
                MessageProxy.instance.getUiInterface().goMessageDetailActivity(
                        getApplicationContext(), bundle);
            } else {
                MessageProxy.instance.getUiInterface().goMessageDetailActivityForServiceProcess(SmartMergeCallActivity.this, mPhoneStr);
            }
        } else {
            // The text is sent 500 ms after refuseCall, through a Handler on the current thread's
            // looper.
            mPresenter.refuseCall();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SendServiceMsg sendServiceMsg = new SendServiceMsg();
                    sendServiceMsg.action = 25;
                    sendServiceMsg.bundle.putString("PARTICIPANT_URI",
                            mPhoneStr);
                    sendServiceMsg.bundle.putString("MESSAGE_CONTENT", text);
                    sendServiceMsg.bundle.putInt("MESSAGE_TYPE", 2);
                    sendServiceMsg.bundle.putInt("USER_ID", -1);
                    sendServiceMsg.bundle.putString("MESSAGE_SIZE", null);
                    sendServiceMsg.bundle.putBoolean("MESSAGE_REVOKE_EDIT", false);
                    new SingleChatTextAction().consumeAction(sendServiceMsg);
                }
            }, 500);
        }
    }

    /**
     * Logs an analytics click before asking the presenter to convert the video call to voice.
     */
    public void onVideoSwitchVoice(View view) {
        UmengUtil.buryPointCallAppClick("其它按钮", "call_otherbutton", "视频通话切换语音接听");
        if (mPresenter != null) {
            mPresenter.videoCallSwitchVoice();
        }
    }

    /**
     * Disables the hang-up button before declining, so repeated taps cannot decline twice.
     */
    public void declineCall(View view) {
        ivTermPickup.setEnabled(false);
        mPresenter.declineCall();
    }


    public void switchToVideo(View v) {
        mPresenter.switchToVideo();
    }

    public void switchToVoice(View v) {
        mPresenter.switchToVoice();
    }

    /**
     * Ignored while any wired or Bluetooth headset is connected. Otherwise it flips the speaker
     * based on the button's selected state.
     */
    public void onVoiceSpeaker(View v) {
        if (!isBlueToothConnected && !isHeadsetConnected) {
            // Speaker on stops the proximity sensor; speaker off starts it again, so the screen
            // blanks near the ear only in earpiece mode.
            isSpeakerOn = !ivSwitchCameraOrSpeaker.isSelected();
            ivSwitchCameraOrSpeaker.setSelected(isSpeakerOn);
            mPresenter.setSpeaker(isSpeakerOn);
            if (!isSpeakerOn) {
                MtcProximity.start(RcsService.getService());
                MtcProximity.mScreenSenseState = true;
            } else {
                MtcProximity.stop();
                MtcProximity.mScreenSenseState = false;
            }
        }

    }

    /**
     * Unlike the voice toggle, this does not check for headsets and does not touch the proximity
     * sensor.
     */
    public void onVideoSpeaker(View v) {
        isSpeakerOn = !ivSpeakerPickup.isSelected();
        ivSpeakerPickup.setSelected(isSpeakerOn);
        mPresenter.setSpeaker(isSpeakerOn);
    }

    public void onSwitchCameraOrSpeaker(View v) {
        if (mIsVideo) {
            mPresenter.onSwitchCamera();
        } else {
            onVoiceSpeaker(v);
        }
    }

    /**
     * The new mute state comes from the button's selected state, so the view and the presenter
     * stay in step.
     */
    public void onMute(View v) {
        boolean isMute = !ivMutePickup.isSelected();
        ivMutePickup.setSelected(isMute);
        mPresenter.setMute(isMute);
    }

    public void answerCall() {
        mPresenter.answerCall();
    }

    /**
     * Hides the answer and refuse row and the cancel button, and disables hang-up before refusing,
     * so no second action can be taken.
     */
    public void refuseCall(View v) {
        setNearByLayout(false);
        rltRefusePickupCallIn.setVisibility(View.GONE);
        ivCancelCallOut.setVisibility(View.GONE);
        ivTermPickup.setEnabled(false);
        mPresenter.refuseCall();
    }

    /**
     * Returns the cached contact's name when it has one, otherwise the "stranger" string resource.
     */
    private String getLoaderName(String number) {
        String name = "";
        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumberInHash(number);
        if (simpleContact != null && !TextUtils.isEmpty(simpleContact.getName())) {
            name = simpleContact.getName();
        } else if (TextUtils.isEmpty(name)) {
            name = getApplicationContext().getResources().getString(R.string.stranger_detail);
        }
        return name;
    }

    /**
     * The volume keys adjust call volume through the presenter, and Back is swallowed. Returning
     * true for these three stops the default handling, while all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mPresenter.voiceUp();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mPresenter.voiceDown();
                break;
            case KeyEvent.KEYCODE_BACK:
                // 屏蔽返回键
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;

    }

    /**
     * Forwards only request codes 0 to 2, the range used by checkPermission and normalCall, and
     * only while a request object is held.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestObject != null && (requestCode == 0 || requestCode == 1 || requestCode == 2)) {
            requestObject.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public HomeWatcher getHomeWatcher() {
        return mHomeWatcher;
    }


    @Override
    public ViewGroup getVideoShowView() {
        return fltVideoShowPickup;
    }

    /**
     * In voice mode the shared camera/speaker button mirrors the speaker state; in video it is the
     * camera switch, so its selection is left alone.
     */
    @Override
    public void setSpeakMuteView(boolean isSpeaker, boolean isMute) {
        ivMutePickup.setVisibility(View.VISIBLE);
        ivSwitchCameraOrSpeaker.setVisibility(View.VISIBLE);
        ivSpeakerPickup.setVisibility(View.VISIBLE);
        ivSpeakerPickup.setSelected(isSpeaker);
        if (!mIsVideo) {
            ivSwitchCameraOrSpeaker.setSelected(isSpeaker);
        }
        ivMutePickup.setSelected(isMute);
    }

    @Override
    public void setBlueToothHeadSet(boolean enable) {

        isBlueToothConnected = enable;
    }

    /**
     * Both speaker buttons are enabled or disabled together; the headset handlers disable them
     * while audio is routed to a headset.
     */
    @Override
    public void enableSpeaker(boolean enable) {

        ivSpeakerPickup.setEnabled(enable);
        ivSwitchCameraOrSpeaker.setEnabled(enable);
    }

    /**
     * Shows the outgoing layout and then preloads the avatars that the chosen mode will show.
     * Unknown types show the layout with no extra work.
     */
    @Override
    public void showCallOutView(int type) {
        LogF.d(TAG, "showCallOutView");

        callOutView.setVisibility(View.VISIBLE);
        switch (type) {
            case VOICE_VIEW_TYPE:
                GlidePhotoLoader.getInstance(getApplicationContext()).loadProfilePhotoFromNet(ivAvatarCallIn, mPhoneStr, false);
                GlidePhotoLoader.getInstance(getApplicationContext()).loadProfilePhotoFromNet(ivAvatarVoiceCallIn, mPhoneStr, false);
                break;
            case VIDEO_VIEW_TYPE:
                GlidePhotoLoader.getInstance(getApplicationContext()).loadProfilePhotoFromNet(ivAvatarPickup, mPhoneStr, false);
                ivDoodlePickup.setVisibility(View.VISIBLE);
                // Moves the chronometer up by 14 dp from its current top margin, like the
                // incoming-video branch of onResume.
                if (CallUtil.hasNavBar(this)) {
                    ViewGroup.MarginLayoutParams callSuccessMarginLayoutParams = (ViewGroup.MarginLayoutParams) chronometerPickup.getLayoutParams();
                    callSuccessMarginLayoutParams.setMargins(callSuccessMarginLayoutParams.leftMargin
                            , callSuccessMarginLayoutParams.topMargin - AndroidUtil.dip2px(this, 14)
                            , callSuccessMarginLayoutParams.rightMargin, callSuccessMarginLayoutParams.bottomMargin);
                }
                break;
            default:
                break;
        }

    }

    /**
     * If the compact card had shrunk the window, the window is restored to full screen before the
     * picked-up layout replaces the incoming and outgoing views.
     */
    @Override
    public void showCallPickupView() {
        LogF.d(TAG, "showCallPickupView");
        if (callInView.getVisibility() == View.VISIBLE) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // 隐藏原有的一对一视图
        callInView.setVisibility(View.GONE);
        callOutView.setVisibility(View.GONE);
        pickUpView.setVisibility(View.VISIBLE);
        switchVoiceOrVideo(mIsVideo ? VIDEO_VIEW_TYPE : VOICE_VIEW_TYPE);

    }

    /**
     * 语音和视频切换
     *
     * @param type 1:语音接听,2:视频接听
     */
    @Override
    public void switchVoiceOrVideo(int type) {
        LogF.d(TAG, "switchVoiceOrVideo");
        // Hides every incoming-video control and shows the operation bar for any type, so an
        // unknown type still leaves the call in the picked-up state.
        tvHintVideoCallIn.setVisibility(View.GONE);
        tvVideoQuickReply.setVisibility(View.GONE);
        ivRefuseVideoCallIn.setVisibility(View.GONE);
        tvSwitchToVoice.setVisibility(View.GONE);
        ivPickupVideoCallIn.setVisibility(View.GONE);
        rltOperationPickup.setVisibility(View.VISIBLE);
        switch (type) {
            case VOICE_VIEW_TYPE:
                // Updating mIsVideo here makes later taps on the switch, camera/speaker and
                // speaker buttons follow the new mode.
                mIsVideo = false;
                ivAvatarPickup.setVisibility(View.VISIBLE);
                tvNamePickup.setVisibility(View.VISIBLE);
                tvPhonePickup.setVisibility(View.VISIBLE);
                tvCompanyPickup.setVisibility(View.VISIBLE);
                tvDepartmentPickup.setVisibility(View.VISIBLE);
                fltVideoShowPickup.setVisibility(View.GONE);
                ivDoodlePickup.setVisibility(View.GONE);
                ivSwitchPickup.setImageResource(R.drawable.selector_call_switch_to_video);
                tvSwitchTipsPickup.setText(R.string.s_switch_video);
                ivSwitchCameraOrSpeaker.setImageResource(R.drawable.selector_call_switch_speaker);
                tvSwitchCameraOrSpeaker.setText(R.string.s_call_speaker);
                break;
            case VIDEO_VIEW_TYPE:
                mIsVideo = true;
                ivAvatarPickup.setVisibility(View.GONE);
                tvNamePickup.setVisibility(View.GONE);
                tvPhonePickup.setVisibility(View.GONE);
                tvCompanyPickup.setVisibility(View.GONE);
                tvDepartmentPickup.setVisibility(View.GONE);
                fltVideoShowPickup.setVisibility(View.VISIBLE);
                ivDoodlePickup.setVisibility(View.VISIBLE);
                ivSwitchPickup.setImageResource(R.drawable.selector_call_switch_to_voice);
                tvSwitchTipsPickup.setText(R.string.s_switch_voice);
                ivSwitchCameraOrSpeaker.setImageResource(R.drawable.selector_call_switch_camera);
                tvSwitchCameraOrSpeaker.setText(R.string.s_switch_camera);
                if (CallUtil.hasNavBar(this)) {
                    ViewGroup.MarginLayoutParams callSuccessMarginLayoutParams = (ViewGroup.MarginLayoutParams) chronometerPickup.getLayoutParams();
                    callSuccessMarginLayoutParams.setMargins(callSuccessMarginLayoutParams.leftMargin
                            , callSuccessMarginLayoutParams.topMargin - AndroidUtil.dip2px(this, 14)
                            , callSuccessMarginLayoutParams.rightMargin, callSuccessMarginLayoutParams.bottomMargin);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the peer as non-RCS, disables hiding, and replaces the call controls with the
     * normal-dial option and its hints. For voice calls, it sets the second hint to a fixed text.
     */
    @Override
    public void showNormalCallChooseView() {
        mUserNotRcs = true;
        ivHidePickup.setEnabled(false);
        ivHideCallIn.setEnabled(false);
        ivCancelCallOut.setVisibility(View.INVISIBLE);
        rltOperationPickup.setVisibility(View.INVISIBLE);
        tvHintCallIn.setVisibility(View.GONE);
        tvHintCallOut.setVisibility(View.INVISIBLE);
        tvFirstHintCallOut.setVisibility(View.VISIBLE);
        if (!mIsVideo) {
            tvSecondHintCallOut.setText("无法拨打语音通话");
        }

        tvSecondHintCallOut.setVisibility(View.VISIBLE);
        rltNormalDialCallOut.setVisibility(View.VISIBLE);
        tvCompanyCallIn.setVisibility(View.INVISIBLE);

        tvCompanyVoiceCallIn.setVisibility(View.INVISIBLE);
        tvDepartmentCallIn.setVisibility(View.INVISIBLE);

        tvDepartmentVoiceCallIn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBadCallQualityHint(boolean show) {
        if (show) {
            tvBadQualityHintPickup.setVisibility(View.VISIBLE);
        } else {
            tvBadQualityHintPickup.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIsTakeUp(boolean isHeadsetTakeUp, boolean isBlueToothTakeUp) {

        this.isHeadsetTakeUp = isHeadsetTakeUp;
        this.isBlueToothTakeUp = isBlueToothTakeUp;
    }

    @Override
    public void setHeadsetConnected(boolean isConnected) {
        isHeadsetConnected = isConnected;
    }

    @Override
    public void setSpeakerOn(boolean isSpeaker) {
        this.isSpeakerOn = isSpeaker;
    }

    @Override
    public void setRingCancelCard(boolean ring) {
        this.mRingCancelCard = ring;
    }

    @Override
    public void setHasVideo(boolean hasVideo) {
        mIsVideo = hasVideo;
    }

    @Override
    public void stopRippleAnimation() {
    }

    @Override
    public boolean isUserNotRcs() {
        return mUserNotRcs;
    }

    /**
     * Centres the status text vertically. For example, a 400 px parent and a 16 dp text at 3x
     * density give a top margin of 200 − 48 = 152 px. Before the parent is laid out, its height is
     * 0 and the margin is negative.
     */
    @Override
    public void showStatusHint(String sHint) {
        int textHeight = AndroidUtil.dip2px(getApplicationContext(), 16);
        int mTopMargin = ((RelativeLayout) rltStatusHint.getParent()).getHeight() / 2 - textHeight;
        ViewGroup.MarginLayoutParams statusHintMarginLayoutParams = (ViewGroup.MarginLayoutParams) tvStatusHint.getLayoutParams();
        statusHintMarginLayoutParams.setMargins(statusHintMarginLayoutParams.leftMargin
                , mTopMargin, statusHintMarginLayoutParams.rightMargin, statusHintMarginLayoutParams.bottomMargin);
        rltStatusHint.setVisibility(View.VISIBLE);
        tvStatusHint.setText(sHint);
    }

    /**
     * true shows the switch row and enables doodling; false only disables the row and doodle
     * button without hiding the row.
     */
    @Override
    public void setVoiceSwitchBtn(boolean enable) {
        rltSwitchPickup.setEnabled(enable);
        if (enable) {
            rltSwitchPickup.setVisibility(View.VISIBLE);
            ivDoodlePickup.setEnabled(true);
        } else {
            ivDoodlePickup.setEnabled(false);
        }

    }

    /**
     * Swaps between the compact card and the full-screen incoming voice view when the background
     * flag changes. It re-applies the transition rule and finishes when the new intent carries
     * "termed".
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        LogF.i(TAG, "onNewIntent");

        boolean isBackground = newIntent.getBooleanExtra("is_background", false);
        if (mIsBackground != isBackground) {
            mIsBackground = isBackground;
            // The layouts are swapped only for an unanswered incoming voice call; otherwise only
            // the flag changes.
            if (!mIsVideo && mIncomingCall && !mPresenter.isAlreadyPicked) {
                if (isBackground) {
                    Window window = getWindow();
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    voiceCallInView.setVisibility(View.VISIBLE);
                    callInView.setVisibility(View.GONE);
                } else {
                    voiceCallInView.setVisibility(View.GONE);
                    callInView.setVisibility(View.VISIBLE);
                    callInView.post(new Runnable() {
                        @Override
                        public void run() {
                            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                    cardCallIn.getHeight() + AndroidUtil.dip2px(getApplicationContext(), 28));
                        }
                    });
                }
            }
        }

        if (!mIsVideo && mIncomingCall && !mPresenter.isAlreadyPicked && !mIsBackground) {
            overridePendingTransition(R.anim.anim_in_from_top, R.anim.anim_out_to_top);
        } else {
            overridePendingTransition(R.anim.asp_fade_in, R.anim.asp_fade_out);
        }

        // The new intent is not stored with setIntent, so getIntent() still returns the launching
        // intent.
        super.onNewIntent(newIntent);
        if (newIntent != null && newIntent.getBooleanExtra("termed", false)) {
            if (mPresenter != null) {
                mPresenter.finish();
            } else {
                RcsServiceAIDLManager.getInstance().setCalling(false);
                RcsServiceAIDLManager.getInstance().setCallTime(null);
                finish();
            }
            LogF.i(TAG, "onNewIntent--finish");
        }

    }

    /**
     * Called before setContentView. It sets the status bar mode and adds window flags so the call
     * shows over the lock screen, turns on and keeps the screen awake, and pins the window to the
     * top.
     */
    private void changeLayoutPadding(boolean isVideo) {
        this.mIsVideo = isVideo;
        Window window = getWindow();
        if (mIncomingCall) {
            StatusBarCompat.setTransparentStatusBarWithLightMode(this, true);
        } else {
            StatusBarCompat.setTransparentStatusBarWithLightMode(this, false);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, which
        // matters when the window is shrunk to the compact card.
        params.flags |= (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        params.gravity = Gravity.TOP;
        int watchOutsideTouchFlag = params.flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        if (mIsVideo) {
        }
        window.setAttributes(params);
    }


    @Override
    public void normalCall() {
        requestObject=null;
        // Asks for CALL_PHONE with request code 1. Every outcome, granted or not, ends by
        // finishing this call screen.
        requestObject = PermissionUtil.with(this)
                .request(Manifest.permission.CALL_PHONE)
                .onAllGranted(new Func() {
                    @Override
                    protected void call() {
                        try {
                            Intent intent = new Intent();// 创建Intent对象。
                            intent.setAction(Intent.ACTION_CALL);// 设置Intent action属性
                            // The number is converted to a dialable form with a country code
                            // before it is placed in a tel: URI for the system dialer.
                            String diaNum = NumberUtils.getDialablePhoneWithCountryCode(mPhoneStr);
                            intent.setData(Uri.parse("tel:" + diaNum));// 设置Intent data属性
                            startActivity(intent);
                        } catch (Exception e) {
                            LogF.i(TAG, "normalCall-" + e.toString());
                        }
                        if (mPresenter != null) {
                            mPresenter.finish();
                        } else {
                            RcsServiceAIDLManager.getInstance().setCalling(false);
                            RcsServiceAIDLManager.getInstance().setCallTime(null);
                            finish();
                        }
                    }
                })
                .onAnyDenied(new Func4() {
                    @Override
                    protected void call(@NonNull String[] permissions) {
                        if (mPresenter != null) {
                            mPresenter.finish();
                        } else {
                            RcsServiceAIDLManager.getInstance().setCalling(false);
                            RcsServiceAIDLManager.getInstance().setCallTime(null);
                            finish();
                        }
                    }
                })
                .onHasAlwaysDenied(new Func4() {
                    @Override
                    protected void call(@NonNull String[] permissions) {
                        if (mPresenter != null) {
                            mPresenter.finish();
                        } else {
                            RcsServiceAIDLManager.getInstance().setCalling(false);
                            RcsServiceAIDLManager.getInstance().setCallTime(null);
                            finish();
                        }
                    }
                })
                .onResult(new Func2() {
                    @Override
                    protected void call(@NonNull String[] permissions, @NonNull int[] results) {
                        if (mPresenter != null) {
                            mPresenter.finish();
                        } else {
                            RcsServiceAIDLManager.getInstance().setCalling(false);
                            RcsServiceAIDLManager.getInstance().setCallTime(null);
                            finish();
                        }
                    }
                }).ask(1);

    }

    /**
     * On a connectivity change, ends the call through termCall(4) when there is no active network
     * or it is not connected.
     */
    class NetChangeBroadcast extends BroadcastReceiver {

        @SuppressLint("MissingPermission")

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    mNetInfo = mConnectivityManager.getActiveNetworkInfo();
                    // A null active network means no connection at all, so it is treated the same
                    // as a disconnected one.
                    if (mNetInfo == null || !mNetInfo.isConnected()) {
                        // 设置网络退出状态
                        if (mPresenter != null) {
                            mPresenter.termCall(4);
                        }

                    }
                }
            }
        }
    }


    /**
     * Both receivers are registered together here, and UnRegisterHeadsetPlugReceiver removes them
     * together.
     */
    private void registerHeadsetPlugReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, intentFilter);

        IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("com.welravio.rcs.action.logout.close.call");
        registerReceiver(logoutReceiver, logoutFilter);

    }

    /**
     * Nulls each field after unregistering, so a second call does nothing.
     */
    private void UnRegisterHeadsetPlugReceiver() {
        try {
            if (headsetPlugReceiver != null) {
                unregisterReceiver(headsetPlugReceiver);
                headsetPlugReceiver = null;
            }

            if (logoutReceiver != null) {
                unregisterReceiver(logoutReceiver);
                logoutReceiver = null;
            }
        } catch (Exception e) {
            LogF.i(TAG, e.toString());

        }
    }

    /**
     * Marks the wired headset as gone. If Bluetooth did not take over, it re-enables the speaker:
     * video is forced to the speaker, and voice returns to the user's last speaker choice.
     */
    public void handleHeadsetDisconnected() {
        LogF.d(TAG, "handleHeadsetDisconnected: " + "isBlueToothTakeUp-" + isBlueToothTakeUp);
        isHeadsetConnected = false;
        if (!isBlueToothTakeUp) { // 如果此时鸳鸯耳机的接听者不是耳机，才起效果
            enableSpeaker(true);
            ivSpeakerPickup.setSelected(true);
            ivSwitchCameraOrSpeaker.setSelected(isSpeakerOn);
            if (mIsVideo) {
                mPresenter.setSpeaker(true);
            } else {
                mPresenter.setSpeaker(isSpeakerOn);
            }
        } else {
            // Bluetooth had taken over from the wired headset, so the take-up flag is cleared and
            // audio stays off the speaker, on the Bluetooth headset.
            isBlueToothTakeUp = false;
            mPresenter.setSpeaker(false);
        }
    }

    /**
     * If Bluetooth was already connected, the wired headset becomes the device that took over.
     * Audio always leaves the speaker, and the speaker buttons are disabled.
     */
    public void handleHeadsetConnected() {
        LogF.d(TAG, "handleHeadsetConnected: " + "isBlueToothConnected-" + isBlueToothConnected);
        isHeadsetConnected = true;
        if (isBlueToothConnected) {
            isHeadsetTakeUp = true;
        }
        ivSpeakerPickup.setSelected(isSpeakerOn);
        ivSwitchCameraOrSpeaker.setSelected(false);
        enableSpeaker(false);
        mPresenter.setSpeaker(false);
    }

    public void blueToothHeadsetDisconnected() {
        // The guard makes the duplicate notices (connection change and adapter off) run the
        // teardown only once.
        if (isBlueToothConnected) {
            LogF.d(TAG, "blueToothHeadsetDisconnected: " + "isHeadsetTakeUp-" + isHeadsetTakeUp);
            isBlueToothConnected = false;
            // Unless a wired headset took over, voice returns to the last speaker choice with a
            // matching toast, and video always switches to the speaker; both re-enable the speaker
            // buttons.
            if (!isHeadsetTakeUp) {
                if (!mIsVideo) {
                    if (!isSpeakerOn) {
                        BaseToast.makeText(this, getString(R.string.play_voice_headset), Toast.LENGTH_SHORT).show();
                    } else {
                        BaseToast.makeText(this, getString(R.string.play_voice_horn), Toast.LENGTH_SHORT).show();
                    }
                    mPresenter.setSpeaker(isSpeakerOn);
                } else {
                    BaseToast.makeText(this, getString(R.string.play_voice_horn), Toast.LENGTH_SHORT).show();
                    mPresenter.setSpeaker(true);
                }
                enableSpeaker(true);
            } else {
                isHeadsetTakeUp = false;
                mPresenter.setSpeaker(false);
            }
            ivSpeakerPickup.setSelected(isSpeakerOn);
            ivSwitchCameraOrSpeaker.setSelected(isSpeakerOn);
            mPresenter.setBlueToothState(false);
        }
    }

    public void blueToothHeadsetConnected() {
        // Skips duplicate connect notices. When a wired headset is already in, Bluetooth is marked
        // as the one that took over; audio then moves off the speaker.
        if (!isBlueToothConnected) {
            LogF.d(TAG, "blueToothHeadsetConnected: " + "isHeadsetConnected-" + isHeadsetConnected);
            if (isHeadsetConnected) {
                isBlueToothTakeUp = true;
            }
            isBlueToothConnected = true;
            enableSpeaker(false);
            ivSpeakerPickup.setSelected(isSpeakerOn);
            ivSwitchCameraOrSpeaker.setSelected(isSpeakerOn);
            mPresenter.setSpeaker(false);
            mPresenter.setBlueToothState(true);
        }
    }

    /**
     * Calls the superclass finish directly, skipping this class's finish override with its task
     * removal and transition.
     */
    public void finishRightNow() {
        super.finish();
    }

    private void getStrangerCard() {
        LogF.i(TAG, "通话秀-电后名片开关" + mHandupShowSwitch);
        // Shown only when the preference allows it, the ring did not cancel the card, and the peer
        // is not non-RCS. It also needs float-window permission and a number that is not a local
        // contact.
        if (mHandupShowSwitch && !mRingCancelCard && !mUserNotRcs) {
            if (!FloatWindowPermissionChecker.checkFloatWindowPermission()) {
                LogF.i(TAG, "getStrangerCard-无悬浮窗权限");
                return;
            }
            String phone = NumberUtils.getMinMatchNumber(mPhoneStr);
            PureContact pureContact = ContactsCache.getInstance().searchPureContactByNumber(phone);
            boolean isOurContact = null != pureContact;
            if (isOurContact) {
                LogF.i(TAG, "AndPhoneShowUtil-本地已有联系人" + mPhoneStr);
                return;
            }
            // The hang-up card is requested on a worker thread, and its success and failure
            // callbacks do nothing.
            RxAsyncHelper<String> helper = new RxAsyncHelper<>("");
            helper.runInThread(new Func1() {
                @Override
                public Object call(Object o) {
                    AndCallShowManager.getInstance(getApplicationContext()).showCustomHangupView(mPhoneStr, new AndCallShowManager.HangUpShowListener() {
                        @Override
                        public void showFailed() {

                        }

                        @Override
                        public void showSuccess() {

                        }
                    });
                    return null;
                }
            }).subscribe();

        }
    }

    /**
     * Only after an enterprise match for an RCS peer, and only when the helper says the dialog is
     * needed. Command 10015 is then sent from a background thread.
     */
    private void checkFloatPermissionDialog() {
        if (mHasEnterpriseFlag && !mUserNotRcs) {
            if (CallRecordsUtils.cheakIfNeedShowCallPermissionDialog()) {
                HandlerThreadFactory.runToBackgroundThread((new Runnable() {
                    @Override
                    public void run() {
                        RcsServiceAIDLManager.getInstance().doCallMainCmd(10015, "");
                        LogF.i(TAG, "陌电权限提示-一对一通话-跳转到FloatPermissionHintActivity-无悬浮窗权限");
                    }
                }));
            }
        }
    }

    /**
     * Looks up the caller asynchronously. No result goes to the simple display; types 2 to 5 go to
     * the enterprise display, type 4 after an extra department check; every other type goes to the
     * simple display.
     */
    private void getUserName() {
        CallPandonUtil.getSilgleCallPandonName(mPhoneStr, new IMultiPandonNameCallback<ContactPandorasBox>() {
            @Override
            public void onSuccess(ContactPandorasBox result) {
                boolean pandornaSuccess = false;
                // The analytics call records a match only when a result exists and its type is not
                // 0.
                if (null != result && result.getType() != 0) {
                    pandornaSuccess = true;
                }
                UmengUtil.buryStrangeCall(getApplicationContext(),pandornaSuccess, null, mIsVideo ? "视频通话" : "语音通话");
                if (result == null) {
                    handleSimpleContact(result);
                } else {
                    int type = result.getType();
                    if (type == 4 || type == 2 || type == 3
                            || type == 5) {
                        // For type 4, it first opens the boxes for the logged-in user's own mobile
                        // number; the first entry describes that user.
                        if (type == 4) {
                            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                                @Override
                                public void onOpenBoxes(List<ContactPandorasBox> boxes) {
                                    //第一条为本人，根据department查询同部门下的联系人
                                    ContactPandorasBox pandorasBox = boxes.get(0);
                                    // Assumes the returned list has at least one entry. When the
                                    // user's own entry has type 0, the caller's result is used as
                                    // is.
                                    if (pandorasBox.getType() == 0) {
                                        mContactPandorasBox = result;
                                        mHasEnterpriseFlag = true;
                                        handleCompanyInfo();
                                        return;
                                    }
                                    // With a department path, asks for the caller's record in that
                                    // department. The reply replaces the box as type 4, and a null
                                    // reply falls back to the original result.
                                    final String department = pandorasBox.getDepartmentPath();
                                    if (!TextUtils.isEmpty(department)) {
                                        ContactProxy.instance.getServiceInterface().getVnetMemberInDepartment(result.getNumber(),
                                                department, new GetNewEmployeeListener() {
                                                    @Override
                                                    public void onResult(VNetEmplpyee emplpyee) {
                                                        LogF.i(TAG, "贝壳getVnetMemberInDepartment接口回调, 数据 : " + emplpyee);
                                                        if (emplpyee == null) {
                                                            LogF.i(TAG, "来电秀 : 调用贝壳getVnetMemberInDepartment接口数据返回null, 号码 : " + mPhoneStr
                                                                    + ", 直接显示之前潘多拉接口返回的数据");
                                                            mContactPandorasBox = result;
                                                            mHasEnterpriseFlag = true;
                                                            handleCompanyInfo();
                                                        } else {
                                                            mContactPandorasBox = new ContactPandorasBox(emplpyee, 4);
                                                            mHasEnterpriseFlag = true;
                                                            handleCompanyInfo();
                                                        }

                                                    }
                                                });
                                    } else {
                                        mContactPandorasBox = result;
                                        mHasEnterpriseFlag = true;
                                        handleCompanyInfo();
                                    }
                                }
                            }, Arrays.asList(ApplicationUtils.getMobileByLogin(getApplicationContext())), 2);
                        } else {
                            mContactPandorasBox = result;
                            mHasEnterpriseFlag = true;
                            handleCompanyInfo();
                        }
                    } else {
                        // Type 1 also runs the IP-call stranger float check on the minimum-match
                        // number before the simple display.
                        if (type == 1) {
                            List<String> number = Collections.singletonList(NumberUtils.getMinMatchNumber(mPhoneStr));
                            CallUtil.checkIPCallStrangerNeedShowFloat(number,"3");
                        }
                        handleSimpleContact(result);
                    }
                }
            }

        });

    }

    /**
     * On Android 5.0+, finishAndRemoveTask also drops the task from recents; older versions finish
     * normally.
     */
    @Override
    public void finish() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { //大于等于5.0
            finishAndRemoveTask();
        } else {
            super.finish();
        }
        // Uses the same transition rule as onCreate. When the presenter is already null, the
        // answered check is skipped.
        boolean customAnim = !mIsVideo && mIncomingCall && !mIsBackground;
        if (mPresenter != null) customAnim = customAnim && !mPresenter.isAlreadyPicked;
        if (customAnim) {
            overridePendingTransition(R.anim.anim_in_from_top, R.anim.anim_out_to_top);
        } else {
            overridePendingTransition(R.anim.asp_fade_in, R.anim.asp_fade_out);
        }
    }

}
