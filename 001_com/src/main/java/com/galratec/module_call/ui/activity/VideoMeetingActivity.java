/*
 * Runs a multi-party video meeting screen. It either joins a meeting by code when the intent
 * carries ACTIVE_JOIN, or shows an incoming invite to answer, and drives the session through the
 * conference wrapper and the ZmfVideo/ZmfAudio calls. onCreate binds the views and then calls
 * init(), which registers this activity as the multi-video callback, sets the global calling
 * flags, adds the render surface and picks the join or invite path. The SDK callbacks move
 * mCurCallState: rcsConfVideoConned starts local capture and rendering, and rcsConfVideoDisced
 * tears everything down and finishes two seconds later. The end buttons, network loss, a cellular
 * call and a login-state event all lead to onEndMeeting, while onStop and onDestroy handle the
 * floating call window and global cleanup.
 */
package com.galratec.module_call.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.cmcc.cmrcs.android.ui.utils.romutil.MyRonUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.listener.BusinessCallCbListener;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.utils.CallUtil;
import com.galratec.module_call.utils.MtcRing;
import com.galratec.module_call.utils.floatPermission.CallFloatViewManager;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.permission.Func;
import com.ixvono.common.utils.permission.Func2;
import com.ixvono.common.utils.permission.Func4;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.common.utils.permission.PermissionUtils;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexMultiVideoCallWrapper;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexSdkInitWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.functions.Func1;

/**
 * VideoMeeting-Multi Call
 * 当前类已经没用
 */
@Deprecated
public class VideoMeetingActivity extends RxAppCompatActivity implements BusinessVideoCbListener.MultiVideoCallback, View.OnClickListener {
    private final static String TAG = "VideoMeetingActivity";
    /**
     * Request code shared by both permission paths in checkPermission; onRequestPermissionsResult
     * only updates hasCameraPermission for this code.
     */
    private static int PERMISSION_REQUEST_CODE = 2;
    /**
     * The numeric order of these states matters: showFloat compares mCurCallState with
     * CALL_STATE_DECLINING, so everything below 6 (NONE through ANSWERING) counts as a pre-talk
     * state.
     */
    private final static int CALL_STATE_NONE = 0;
    private final static int CALL_STATE_CALLING = 1;
    private final static int CALL_STATE_OUTGOING = 2;
    private final static int CALL_STATE_INCOMING = 3;
    private final static int CALL_STATE_ALERTED = 4;
    private final static int CALL_STATE_ANSWERING = 5;
    private final static int CALL_STATE_DECLINING = 6;
    private final static int CALL_STATE_TALKING = 7;
    private final static int CALL_STATE_ENDING = 8;
    private final static int CALL_STATE_ENDED = 9;
    /**
     * Guard that lets rcsConfVideoDisced run its teardown only once. It is cleared again when a
     * disconnect arrives for a different session id.
     */
    private boolean mIsTermCall;
    private ViewGroup mInviteView;
    private ViewGroup mTalkingView;
    private FrameLayout mFlVideoView;
    private SurfaceView mSurfaceView;
    private TextView mTvCloseCameraHint;
    private ImageView mIvCloseCamera;
    private ImageView mIvMute;
    private Chronometer mTvCallDuration;
    private ImageView ivAnswer;
    private ImageView ivCallerAvatar;
    private TextView tvCallerName;
    private TextView tvCallerPhone;
    private TextView tvHint;
    private CallFloatViewManager floatViewManager;
    private Intent intent;
    private NetChangeBroadcast mMyNetReceiver;
    private OnePhoneStateListener phoneStateListener;
    /**
     * Wrapper singleton, fetched in init only after the SDK-initialized check passes.
     */
    private ZenrimexMultiVideoCallWrapper jMultiPartyCallWrapper;
    /**
     * Id of the video stream at index 0, re-read from the wrapper before every camera attach.
     */
    private int mStreamId;
    private String mCallerNum;
    private String mLocalNumber;
    private String mMeetingCode;
    /**
     * Set by setCallMode and cleared by clearCallMode, so the audio mode, focus and speaker setup
     * happen only once per call.
     */
    private boolean mCallMode;
    private AudioManager mAudioManager;
    /**
     * True when the intent asked to join by meeting code. It suppresses ringing in onResume and
     * the invite-to-talking layout swap in setVideoMeetingView.
     */
    private boolean mActiveJoin;
    private PermissionUtil.PermissionRequestObject requestObject;
    /**
     * Each of these two flags makes onResume ask for permissions, or check the overlay permission,
     * only once for this activity instance.
     */
    private boolean cameraCheck = false;
    private boolean floatCheck = false;
    /**
     * True while the user has turned the camera off; switchCamera refuses to run while it is set.
     */
    private boolean closedCamera = false;
    // 视频会议摄像头权限
    private boolean hasCameraPermission = false;
    /**
     * Time of the last camera switch, used for the one-second debounce in switchCamera.
     */
    private long cameraSwitchTime;
    /**
     * -1 means no session. It is set from the intent's sess_id or from rcsConfCreate, and reset to
     * -1 once a disconnect is handled.
     */
    private int mSessionId = -1;
    /**
     * Stream name bound to mSurfaceView in startVideo; stopVideo needs the same name to remove the
     * binding.
     */
    private String mStreamName;
    /**
     * Current capture device id. It stays null until addLocalVideo sets it to the front camera,
     * which keeps closeOpenCamera and switchCamera inert before the meeting connects.
     */
    private String mCapture;
    private int mCurCallState = 0;
    /**
     * Set once the invite is answered, so later resumes do not start the ringtone again.
     */
    private boolean mAnswer;

    /**
     * Only action 1001 combined with state 3 ends the meeting; every other value is ignored.
     * Registered in createBroadcast and removed in unRegisterBroadcast.
     */
    private LoginStateListener mLoginStateListener = new LoginStateListener() {
        @Override
        public void onLoginStateChange(int action, int state) {
            if (action == 1001) {
                switch (state) {
                    case 3:
                        LogF.i(TAG, "--------onLoginStateChange------" + state + ":登录退出后，关闭企业视频会议");
                        onEndMeeting();
                        break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogF.d("findaa", getClass().getSimpleName());
        setContentView(R.layout.activity_video_meeting_call);

        initView();

        init();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase
                .getApplicationContext()));
    }

    @Override
    protected void onStop() {
        LogF.d(TAG, "onStop");
        super.onStop();

        showFloat();
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (!mAnswer && !mActiveJoin) {
            ring();//先播放回铃音，直到接听
        }

        judgeHasCameraPermission();
        if (!cameraCheck) {
            cameraCheck = true;
            checkPermission();
        }

        if (!floatCheck) {
            floatCheck = true;
            floatViewManager.checkFloatPermission(this);
        }
        // Any floating view left from onStop is removed once the full screen is back in front.
        if (floatViewManager != null) {
            floatViewManager.dismissCallFloatView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mCurCallState = CALL_STATE_ENDED;
        ringStop();
        clearCallMode();
        if (floatViewManager != null) {
            floatViewManager.dismissCallFloatView();
            floatViewManager.dismissDialog();
        }

        // Sent with command 10007, the counterpart of the "1001," + chronometer base value that
        // setVideoMeetingView sends with the same command.
        String params = "1002,0";

        BusinessCallLogic.getInstence().setCalling(false);
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);
        RcsServiceAIDLManager.getInstance().setCalling(false);
        RcsServiceAIDLManager.getInstance().setVideoMeetingCall(false);
        RcsServiceAIDLManager.getInstance().setCallTime(null);
        BusinessVideoCbListener.termSess(mSessionId);
        // The callback is cleared only if it still points at this instance, so a callback
        // registered by a newer screen is not removed.
        if (BusinessVideoCbListener.getMultiViedioCallback() == VideoMeetingActivity.this) {
            BusinessVideoCbListener.setMultiCallback(null);
        }
        unRegisterBroadcast();
    }

    /**
     * Looks up the views and routes every button to onClick.
     */
    private void initView() {
        mInviteView = (ViewGroup) findViewById(R.id.layout_video_meeting_invite);
        mTalkingView = (ViewGroup) findViewById(R.id.layout_video_meeting_talking);
        ivAnswer = (ImageView) findViewById(R.id.ivAnswer);
        ivCallerAvatar = (ImageView) findViewById(R.id.ivCallerAvatar);
        tvCallerName = (TextView) findViewById(R.id.tvCallerName);
        tvCallerPhone = (TextView) findViewById(R.id.tvCallerPhone);
        mFlVideoView = (FrameLayout) findViewById(R.id.fl_video_meeting_view);
        mIvCloseCamera = (ImageView) findViewById(R.id.video_meeting_iv_close_camera);
        mTvCloseCameraHint = (TextView) findViewById(R.id.video_meeting_tv_close_camera);
        mIvMute = (ImageView) findViewById(R.id.video_meeting_iv_mute);
        mTvCallDuration = (Chronometer) findViewById(R.id.video_meeting_tv_call_duration);
        tvHint = (TextView) findViewById(R.id.tvHint);

        ivAnswer.setOnClickListener(this);
        findViewById(R.id.video_meeting_iv_end_call).setOnClickListener(this);
        findViewById(R.id.ivDecline).setOnClickListener(this);
        findViewById(R.id.video_meeting_iv_close_camera).setOnClickListener(this);
        findViewById(R.id.video_meeting_iv_switch_camera).setOnClickListener(this);
        findViewById(R.id.video_meeting_iv_mute).setOnClickListener(this);
        findViewById(R.id.iv_video_meeting_hide).setOnClickListener(this);
    }

    /**
     * 会话初始化
     */
    private void init() {
        if (!ZenrimexSdkInitWrapper.getInstance().hasInit()) {
            LogF.i(TAG, "--onCreate 菊风SDK没有初始化--");
            finish();
            return;
        }

        RcsServiceAIDLManager.getInstance().setCallType(7);
        judgeHasCameraPermission();

        RcsServiceAIDLManager.getInstance().setVideoMeetingCall(true);
        RcsServiceAIDLManager.getInstance().setCallTime(mTvCallDuration);
        RcsServiceAIDLManager.getInstance().setCalling(true);
        // The wrapper must be set before either branch below, because startJoinMeeting uses it at
        // once.
        jMultiPartyCallWrapper = ZenrimexMultiVideoCallWrapper.getInstance();
        BusinessCallLogic.getInstence().setCalling(true);
        BusinessVideoCbListener.setMultiCallback(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        floatViewManager = CallFloatViewManager.getInstance(getApplicationContext());
        int bigCardWidth = AndroidUtil.getScreenWidth(this) - AndroidUtil.dip2px(this, 32);
        RelativeLayout.LayoutParams mBoxCameraParams = new RelativeLayout.LayoutParams(bigCardWidth, bigCardWidth);
        // A single surface is created here and reused by startVideo and stopVideo for the whole
        // meeting.
        mSurfaceView = createSurfaceView(this);
        mFlVideoView.addView(mSurfaceView);

        ZmfVideo.captureListenRotation(0, 90);
        ZmfVideo.renderListenRotation(0, 90);

        intent = getIntent();
        if (intent != null) {
            mActiveJoin = intent.getBooleanExtra("ACTIVE_JOIN", false);
            if (mActiveJoin) {//如果主动参加视频会议，默认横屏显示
                // Landscape is requested only when the current orientation is portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                // The join path shows the talking layout at once and starts joining; the
                // connection is reported later through rcsConfVideoConned.
                mMeetingCode = intent.getStringExtra("MEETING_CODE");
                mInviteView.setVisibility(View.GONE);
                mTalkingView.setVisibility(View.VISIBLE);
                startJoinMeeting();
            } else {
                // Invite path: sess_id defaults to -1 when missing. The avatar and number are
                // shown right away, and the display name is filled in asynchronously by findName.
                mCurCallState = CALL_STATE_INCOMING;
                mCallerNum = intent.getStringExtra("number");
                mLocalNumber = intent.getStringExtra("PHONE_NUMBER");
                mSessionId = intent.getIntExtra("sess_id", -1);

                GlidePhotoLoader.getInstance(this).loadPhoto(this, ivCallerAvatar, mCallerNum);
                tvCallerPhone.setText(mCallerNum);
                tvHint.setText(R.string.invite_for_video_meeting);
                findName();
            }
        }
        // Listeners are registered on both paths; unRegisterBroadcast in onDestroy undoes each of
        // them.
        createBroadcast();
    }

    //注册监听广播
    private void createBroadcast() {
        mMyNetReceiver = new NetChangeBroadcast();
        IntentFilter intentFilterNet = new IntentFilter();
        intentFilterNet.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mMyNetReceiver, intentFilterNet);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new OnePhoneStateListener();
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        MainProxy.instance.getServiceInterface().setLoginStateListener(mLoginStateListener);
    }

    //注销监听广播
    private void unRegisterBroadcast() {
        // Each reference is nulled after unregistering, so a repeated call skips the receiver and
        // telephony steps.
        if (mMyNetReceiver != null) {
            unregisterReceiver(mMyNetReceiver);
            mMyNetReceiver = null;
        }
        if (phoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        if (mLoginStateListener != null) {
            MainProxy.instance.getServiceInterface().removeLoginStateListener(mLoginStateListener);
        }
    }

    /**
     * Runs command 10001 with the caller number on a background thread, then sets the name on the
     * main thread. If the result is null or empty, the number itself is shown.
     */
    public void findName() {
        RxAsyncHelper asyncHelper = new RxAsyncHelper<>("");
        asyncHelper.runInThread(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return RcsServiceAIDLManager.getInstance().doCallMainCmd(10001, mCallerNum);
            }
        }).runOnMainThread(new Func1<String, String>() {
            @Override
            public String call(String name) {
                if (TextUtils.isEmpty(name)) {
                    tvCallerName.setText(mCallerNum);
                } else {
                    tvCallerName.setText(name);
                }
                return null;
            }
        }).subscribe();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAnswer) {
            doAnswer();
        } else if (id == R.id.ivDecline || id == R.id.video_meeting_iv_end_call) {
            onEndMeeting();
        } else if (id == R.id.video_meeting_iv_mute) {
            onMute();
        } else if (id == R.id.video_meeting_iv_switch_camera) {
            switchCamera();
        } else if (id == R.id.video_meeting_iv_close_camera) {
            closeOpenCamera();
        } else if (id == R.id.iv_video_meeting_hide) {
            onHide(null);
        }
    }

    /**
     * Terminates the session with code 0 and then calls rcsConfVideoDisced directly, so teardown
     * does not wait for the SDK. When the SDK's own disconnect callback arrives later, the
     * mIsTermCall guard turns it into a no-op.
     */
    private void onEndMeeting() {
        mCurCallState = CALL_STATE_ENDED;
        jMultiPartyCallWrapper.rcsConfTerm(mSessionId, 0, false);
        rcsConfVideoDisced(mSessionId, 0);
    }

    /**
     * Does nothing without camera permission or before local capture exists. The button's selected
     * state means the camera is off: selecting it detaches and stops capture, and deselecting it
     * restarts capture at 640x480 and 30 fps on stream index 0.
     */
    private void closeOpenCamera() {
        if (hasCameraPermission && !TextUtils.isEmpty(mCapture)) {
            boolean isCamera = !mIvCloseCamera.isSelected();
            mIvCloseCamera.setSelected(isCamera);
            if (isCamera) {
                closedCamera = true;
                rcsCallDelegateStopVideo(mStreamId, mSurfaceView);
                mTvCloseCameraHint.setText(getString(R.string.close_camera));
            } else {
                closedCamera = false;
                mTvCloseCameraHint.setText(getString(R.string.open_camera));
                try {
                    // All capture is stopped before the stream is re-read and reattached, so the
                    // restart begins from a stopped camera.
                    ZmfVideo.captureStopAll();

                    if (mCapture.equals(ZmfVideo.CaptureFront())) {
                        mCapture = ZmfVideo.CaptureFront();
                    } else if (mCapture.equals(ZmfVideo.CaptureBack())) {
                        mCapture = ZmfVideo.CaptureBack();
                    }

                    jMultiPartyCallWrapper.rcsConfEnableAdaptiveAspect(mSessionId, true, 1.0f);
                    mStreamId = jMultiPartyCallWrapper.rcsConfGetVideoStrmIdByIndex(mSessionId, 0);
                    jMultiPartyCallWrapper.rcsConfCameraAttach(mSessionId, mStreamId, mCapture);

                    int width = 640;
                    int height = 480;
                    int fps = 30;
                    ZmfVideo.captureStart(mCapture, width, height, fps);
                } catch (Exception e) {
                    LogF.i(TAG, "closeOpenCamera--" + e.toString());
                }
            }
        }
    }

    /**
     * The mute icon's selected state is the mute state itself: each tap flips it and passes the
     * new value to the session.
     */
    private void onMute() {
        boolean isMute = !mIvMute.isSelected();
        mIvMute.setSelected(isMute);
        jMultiPartyCallWrapper.rcsSessSetMicMute(mSessionId, isMute);
    }

    /**
     * Toggles between the front and back capture devices. Taps within 1000 ms of the last switch
     * are ignored: after a switch at 10000 ms, a tap at 10600 ms gives 600 < 1000 and returns.
     */
    private void switchCamera() {
        if (closedCamera) {
            BaseToast.makeText(this, getString(R.string.camera_closed), Toast.LENGTH_LONG).show();
            return;
        }
        if (TimeManager.currentTimeMillis() - cameraSwitchTime < 1000) {
            // 切换间隔不少于1s
            return;
        }
        boolean shouldSwitch = true;
        // With no capture yet, nothing happens and the timestamp is left as it was. An
        // unrecognized capture id skips the switch but still updates the timestamp.
        if (mCapture != null) {
            if (mCapture.equals(ZmfVideo.CaptureFront())) {
                mCapture = ZmfVideo.CaptureBack();
            } else if (mCapture.equals(ZmfVideo.CaptureBack())) {
                mCapture = ZmfVideo.CaptureFront();
            } else {
                shouldSwitch = false;
            }
            if (shouldSwitch) {
                ZmfVideo.captureStopAll();
                int width = 640;
                int height = 480;
                int fps = 30;

                // The same order as addLocalVideo: read the stream id, attach the new camera, then
                // start capture at 640x480 and 30 fps.
                mStreamId = jMultiPartyCallWrapper.rcsConfGetVideoStrmIdByIndex(mSessionId, 0);
                jMultiPartyCallWrapper.rcsConfEnableAdaptiveAspect(mSessionId, true, 1.0f);
                jMultiPartyCallWrapper.rcsConfCameraAttach(mSessionId, mStreamId, mCapture);
                ZmfVideo.captureStart(mCapture, width, height, fps);
            }
            cameraSwitchTime = TimeManager.currentTimeMillis();
        }
    }

    /**
     * Creates a conference with argument 1 and joins it at the URI "tel:" plus the meeting code,
     * so code 123456 becomes "tel:123456".
     */
    private void startJoinMeeting() {
        mSessionId = jMultiPartyCallWrapper.rcsConfCreate(1);
        jMultiPartyCallWrapper.rcsSessVideoMeetingJoin(mSessionId, null, "tel:" + mMeetingCode, true);
    }

    /**
     * The talking layout and chronometer start before the accept result is known. If rcsConfAcpt
     * returns non-zero, the session is terminated with code 3 and the local disconnect path runs
     * with status 3.
     */
    private void doAnswer() {
        mCurCallState = CALL_STATE_ANSWERING;
        setVideoMeetingView();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        mAnswer = true;
        // The ringtone is stopped before setCallMode switches the audio mode and starts call
        // audio.
        ringStop();  //停止回铃音

        setCallMode();
        if (jMultiPartyCallWrapper.rcsConfAcpt(mSessionId, null) != 0) {

            jMultiPartyCallWrapper.rcsConfTerm(mSessionId, 3, false);
            BusinessCallCbListener.termSess(mSessionId);
            rcsConfVideoDisced(mSessionId, 3);
        }
    }

    /**
     * Reached from doAnswer and from rcsConfVideoConned, so an answered invite passes through it
     * twice. The layout swap applies only to the invite path, because the join path already
     * swapped in init.
     */
    private void setVideoMeetingView() {
        mCurCallState = CALL_STATE_TALKING;

        if (!mActiveJoin) {
            mInviteView.setVisibility(View.GONE);
            mTalkingView.setVisibility(View.VISIBLE);
        }

        mTvCallDuration.start();

        // Reports the chronometer base to the main service with command 10007; onDestroy later
        // sends "1002,0" on the same command.
        String params = "1001," + mTvCallDuration.getBase();
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);
    }

    /**
     * Calls CallUtil.changeTaskFront. On a vivo ROM, or on API 23 and above without overlay
     * permission, it also sends command 10008. The view argument is not read, which is why onClick
     * passes null.
     */
    public void onHide(View view) {
        CallUtil.changeTaskFront(this);
        if (MyRonUtil.isVivoRom() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !floatViewManager.isHasFloatPermission())) {
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10008, "");
        }
    }

    private void ringStop() {
        MtcRing.stop();
    }

    /**
     * Started from onResume while the invite is neither answered nor joined, and stopped by
     * doAnswer and onDestroy.
     */
    private void ring() {
        MtcRing.startRing(getApplicationContext(), R.raw.ringtone_music_box);
    }

    /**
     * Creates the render surface through ZmfVideo, sized to fill its parent. Both z-order flags
     * are false, so the surface stays behind the window and the controls drawn above it remain
     * visible.
     */
    public SurfaceView createSurfaceView(Context context) {
        FrameLayout.LayoutParams mBoxLipLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        SurfaceView mRemoteView = ZmfVideo.renderNew(context);
        mRemoteView.setLayoutParams(mBoxLipLayoutParams);
        mRemoteView.setZOrderOnTop(false);
        mRemoteView.setZOrderMediaOverlay(false);
        return mRemoteView;
    }

    /**
     * 停止视频采集
     */
    public void rcsCallDelegateStopVideo(int iStrmId, SurfaceView mRemoteView) {
        LogF.i(TAG, "=rcsCallDelegateStopVideo=");
        if (jMultiPartyCallWrapper != null) {
            jMultiPartyCallWrapper.rcsConfCameraDetach(mSessionId, iStrmId);
            ZmfVideo.captureStopAll();
        }
    }

    /**
     * Sets the front camera as mCapture, attaches it to the stream at index 0, and starts capture
     * at 640x480 and 30 fps. mStreamId must be set here before startVideo reads the stream name.
     */
    private void addLocalVideo() {
        mCapture = ZmfVideo.CaptureFront();
        mStreamId = jMultiPartyCallWrapper.rcsConfGetVideoStrmIdByIndex(mSessionId, 0);
        jMultiPartyCallWrapper.rcsConfEnableAdaptiveAspect(mSessionId, true, 0.0f);
        jMultiPartyCallWrapper.rcsConfCameraAttach(mSessionId, mStreamId, mCapture);

        int width = 640;
        int height = 480;
        int fps = 30;
        mCapture = ZmfVideo.CaptureFront();
        ZmfVideo.captureStart(mCapture, width, height, fps);
    }

    /**
     * Binds the stream name reported for mSessionId and mStreamId to the surface and starts
     * rendering. Nothing happens when the name is empty or the surface is null.
     */
    public void startVideo() {
        mStreamName = jMultiPartyCallWrapper.rcsGetStreamName(mSessionId, mStreamId);
        if (mSurfaceView != null && !TextUtils.isEmpty(mStreamName)) {
            ZmfVideo.renderAdd(mSurfaceView, mStreamName, 0, -1);
            ZmfVideo.renderStart(mSurfaceView);
            LogF.i(TAG, "开启sdk视频流");
        }
    }

    /**
     * Removes the binding with the name stored by startVideo, so this depends on startVideo having
     * run first.
     */
    public void stopVideo() {
        if (mSurfaceView != null) {
            ZmfVideo.renderStop(mSurfaceView);
            ZmfVideo.renderRemove(mSurfaceView, mStreamName);

            LogF.i(TAG, "rcsConfVideoPtptUpdt -- app关闭sdk视频流" + VideoMeetingActivity.this.toString());
        }
    }

    @Override
    public void rcsConfVideoIncoming(int dwConfId) {

    }

    @Override
    public void rcsConfVideoOutgoing(int dwConfId) {
        mCurCallState = CALL_STATE_OUTGOING;
    }

    @Override
    public void rcsConfVideoAlerted(int dwConfId) {

    }

    @Override
    public void rcsConfVideoConned(int dwConfId) {
        LogF.i(TAG, "rcsConfVideoConned会议dwConfId-" + dwConfId);
        addLocalVideo();
        startVideo();
        setVideoMeetingView();
    }

    @Override
    public void rcsConfVideoDisced(int dwConfId, int dwStatCode) {
        LogF.i(TAG, " rcsConfVideoDisced --> dwConfId : " + dwConfId + "--> dwStatCode : " + dwStatCode);
        if (mIsTermCall) {
            return;
        }
        mIsTermCall = true;
        mCurCallState = CALL_STATE_ENDED;
        if (dwConfId != mSessionId) {
            mIsTermCall = false;
            LogF.i(TAG, "错误回话id，mCurSessId:" + mSessionId + "-dwConfId:" + dwConfId);
            return;
        }

        // Only these three status codes show the failure toast; every other code ends the meeting
        // silently.
        if (dwStatCode == 59142 ||
                dwStatCode == 59140 ||
                dwStatCode == 59144) {
            BaseToast.show(R.string.video_meeting_fail);
        }

        mTvCallDuration.stop();
        stopVideo();
        // Once mSessionId is -1, later callbacks with the old id fail the id check.
        mSessionId = -1;
        insertMultiLog();
        // The activity stays visible for 2000 ms before the global flags are cleared and it
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RcsServiceAIDLManager.getInstance().setCalling(false);
                RcsServiceAIDLManager.getInstance().setCallTime(null);
                VideoMeetingActivity.this.finish();
            }
        }, 2000);
    }

    @Override
    public void rcsConfVideoHoldOk(int dwConfId) {

    }

    @Override
    public void rcsConfVideoHoldFailed(int dwConfId) {

    }

    @Override
    public void rcsConfVideoUnHoldOk(int dwConfId) {

    }

    @Override
    public void rcsConfVideoUnHoldFailed(int dwConfId) {

    }

    @Override
    public void rcsConfVideoHeld(int dwConfId) {

    }

    @Override
    public void rcsConfVideoUnHeld(int dwConfId) {

    }

    @Override
    public void rcsConfVideoNetStaChanged(int dwConfId) {

    }

    @Override
    public void rcsConfVideoError(int dwConfId, int dwStatCode) {

    }

    @Override
    public void rcsConfVideoPtptUpdt(int iConfId, int iPartpLstId, boolean bTerm) {

    }

    @Override
    public void rcsConfVideoStrmPtptUpdt(int iConfId, int iStrmId, String argUri) {

    }

    @Override
    public void rcsConfVideoSetMuteAllOk(int iConfId) {

    }

    @Override
    public void rcsConfVideoSetMuteAllFailed(int iConfId) {

    }

    @Override
    public void rcsConfVideoSetUnmuteAllOk(int iConfId) {

    }

    @Override
    public void rcsConfVideoSetUnmuteAllFailed(int iConfId) {

    }

    @Override
    public void rcsConfVideoMdfyAcpt(int iConfId) {

    }

    @Override
    public void rcsConfVideoMdfyed(int iConfId) {

    }

    @Override
    public void rcsConfVideoStrmInfoUpdt(int iConfId, int iStrmId) {

    }

    @Override
    public void rcsConfVideoIvtAcpt(int iConfId, String argUri) {

    }

    @Override
    public void rcsConfVideoIvtFail(int iConfId, String argUri, int iErrCode) {

    }

    @Override
    public void rcsConfVideoKickAcpt(int iConfId, String argUri) {

    }

    @Override
    public void rcsConfVideoKickFail(int iConfId, String argUri, int iErrCode) {

    }

    @Override
    public void rcsConfSelectUsrOk(int iConfId, String argUri) {

    }

    @Override
    public void rcsConfSelectUsrFail(int iConfId, String argUri, int iErrCode) {

    }

    @Override
    public void ConfCbGetConfStateFailed(int iConfId, int iErrCode) {

    }

    @Override
    public void rcsPtptSpkStateUpdt(int iConfId, String uri) {

    }

    @Override
    public void rcsNoPtptSpk(int iConfId) {

    }

    @Override
    public void rcsConfCbVideoStrmRmvWinUpdt(int iConfId, int StrmId, String uri) {

    }

    @Override
    public void rcsConfCbVideoStrmSpkStateUpdt(int iConfId, int StrmId, String uri) {

    }

    @Override
    public void rcsCallDelegateCall(int dwSessId, String argUri) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 判断当前用户是否有摄像头权限
     */
    private void judgeHasCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasCameraPermission = PackageManager.PERMISSION_DENIED != PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
        } else {
            hasCameraPermission = PackageManager.PERMISSION_DENIED != ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
        }
    }


    /**
     * Asks for microphone and camera with request code 2. On devices where
     * PermissionUtils.isViVOX9 is true, the request goes straight to ActivityCompat; otherwise it
     * goes through the PermissionUtil chain, which shows a toast when the permissions are
     * permanently denied.
     */
    public void checkPermission() {
        LogF.d(TAG, "checkPermission-----");
        // 检测麦克风,摄像头权限
        if (PermissionUtils.isViVOX9()) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        } else {
            requestObject = PermissionUtil.with(this).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).onAllGranted(new Func() {
                @Override
                protected void call() {
                }
            }).onAnyDenied(new Func4() {
                @Override
                protected void call(String[] permission) {

                }
            }).onHasAlwaysDenied(new Func4() {
                @Override
                protected void call(String[] permission) {
                    BaseToast.makeText(VideoMeetingActivity.this, getString(R.string.need_voice_pic_permission), Toast.LENGTH_LONG).show();
                }
            }).onResult(new Func2() {
                @Override
                protected void call(String[] permissions, int[] grantResults) {
                    if (null != grantResults && grantResults.length > 0) {
                        LogF.d(TAG, "onResult---grantResults[0]:" + grantResults[0] + ",permissions[0]:" + permissions[0]);
                    } else {
                        LogF.d(TAG, "onResult---grantResults[0]: null");
                    }
                }
            })
                    .ask(PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != requestObject) {
            if (requestCode == 0 || requestCode == 1 || requestCode == 2) {
                requestObject.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        if (requestCode == PERMISSION_REQUEST_CODE && null != grantResults && grantResults.length > 0 && null != permissions && permissions.length > 0) {
            for (int index = 0; index < permissions.length; index++) {
                if (Manifest.permission.CAMERA.equals(permissions[index])) {
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        hasCameraPermission = false;
                    } else {
                        hasCameraPermission = true;
                    }
                }
            }

            LogF.d(TAG, "grantResults[0]:" + grantResults[0] + ",permissions[0]:" + permissions[0]);
        } else {
            LogF.d(TAG, "grantResults[0]: null");
        }
    }

    /**
     * On any connectivity change, the meeting ends when there is no active network or the active
     * network is not connected.
     */
    class NetChangeBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mNetInfo = mConnectivityManager.getActiveNetworkInfo();
                        if (mNetInfo == null || !mNetInfo.isConnected()) {
                            onEndMeeting();
                        }
                    }
                }
            }
        }
    }

    private void insertMultiLog() {
        VoiceCallLog mVoiceCallLog = new VoiceCallLog();
        mVoiceCallLog.setCallManner(4);
    }

    /**
     * Switches to MODE_IN_COMMUNICATION, requests voice-call audio focus with a listener that only
     * logs, and turns on the speaker unless a wired headset is connected. It then starts SDK audio
     * in the background.
     */
    private void setCallMode() {
        LogF.d(TAG, "setCallMode() = " + mCallMode);
        if (mCallMode == false) {
            mCallMode = true;
            int mode = AudioManager.MODE_IN_COMMUNICATION;
            LogF.d(TAG, "setCallMode() mode = " + mode);

            if (mAudioManager != null && mode != mAudioManager.getMode()) {
                mAudioManager.setMode(mode);
            }
            final AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int arg0) {
                    switch (arg0) {
                        case AudioManager.AUDIOFOCUS_GAIN:

                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                            LogF.d(TAG, "===get audio focus ");
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            LogF.d(TAG, "===lose audio focus ");
                            break;
                        default:
                            break;
                    }
                }
            };
            if (mAudioManager != null) {
                mAudioManager.requestAudioFocus(listener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
                final boolean isHeadSet = mAudioManager.isWiredHeadsetOn();
                if (!isHeadSet) {
                    mAudioManager.setSpeakerphoneOn(true);
                }
                audioStart();
            }
        }
    }

    /**
     * A cellular call going off-hook always ends the meeting. An incoming ring ends it unless the
     * active network is connected Wi-Fi. Each flag fires once per listener instance.
     */
    class OnePhoneStateListener extends PhoneStateListener {
        private boolean ringTerm = false;
        private boolean hookTerm = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (!hookTerm) {
                        hookTerm = true;
                        LogF.d(TAG, "CALL_STATE_OFFHOOK，会话ID-" + mSessionId);
                        onEndMeeting();
                    }
                    LogF.d("OnePhoneStateListener:", "CALL_STATE_OFFHOOK");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:

                    ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo info = manager.getActiveNetworkInfo();
                    if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {

                    } else {
                        if (!ringTerm) {
                            ringTerm = true;
                            LogF.d(TAG, "CALL_STATE_RINGING，会话ID-" + mSessionId);
                            onEndMeeting();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops SDK input and output while holding the activity's lock, the same lock audioStart
     * holds, so a stop does not interleave with a background start. It then restores MODE_NORMAL
     * if the mode was changed.
     */
    private void clearCallMode() {
        LogF.i(TAG, "clearCallMode()  mode = " + mCallMode);
        mCallMode = false;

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

    /**
     * Starts SDK output and input on a background thread, holding the activity's lock, with the
     * arguments shown.
     */
    private void audioStart() {
        RxAsyncHelper audioStartAsyncHelper = new RxAsyncHelper<>("");
        audioStartAsyncHelper.runInThread(new Func1<String, String>() {
            @Override
            public String call(String s) {
                synchronized (VideoMeetingActivity.this) {
                    ZmfAudio.outputStart("STREAM_VOICE_CALL", 16000, 1);
                    ZmfAudio.inputStart("VOICE_COMMUNICATION", 16000, 1, 1, 1);
                    return null;
                }
            }
        }).subscribe();
    }

    /**
     * States below DECLINING (NONE through ANSWERING) show the float with base 0, plus an incoming
     * or answering status. TALKING shows it with the chronometer base so the timer continues. Any
     * other state, such as ENDED (9), dismisses it.
     */
    private void showFloat() {
        int floatViewCallType = 5;
        if (mCurCallState < CALL_STATE_DECLINING) {
            floatViewManager.showCallFloatView(floatViewCallType, 0, null);

            if (mCurCallState == CALL_STATE_INCOMING) {
                floatViewManager.setIncomingStatus();
            }
            if (mCurCallState == CALL_STATE_ANSWERING) {
                floatViewManager.setAnsweringStatus();
            }
        } else if (mCurCallState == CALL_STATE_TALKING) {
            floatViewManager.showCallFloatView(floatViewCallType, mTvCallDuration.getBase(), null);
        } else {
            if (floatViewManager != null) {
                floatViewManager.dismissCallFloatView();
            }
        }
    }
}
