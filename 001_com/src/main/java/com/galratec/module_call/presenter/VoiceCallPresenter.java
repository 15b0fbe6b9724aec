/*
 * Presenter for a single voice or video call, sitting between the call screen view and the call
 * SDK wrapper. initManager must run first, because it creates the wrapper, the call log entry, the
 * audio manager and the float-window manager that later methods use. dealCall then starts an
 * outgoing call or shows an incoming one, and BusinessCallCbListener callbacks move mCurSessState
 * through the CALL_STATE_* values. Delayed and repeating steps (auto-dial, countdowns, timeouts,
 * closing) are messages on the shared mHandler. Every ending path passes through
 * rcsCallDelegateTermed, which picks a status text and bubble type, saves the log and schedules
 * finish, which restores audio and releases listeners.
 */
package com.galratec.module_call.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.CallLog.Calls;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.HomeWatcher;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.cap.CheckOpeningIxvoNoUtil;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.VibratorUtil;
import com.galratec.module_call.R;
import com.galratec.module_call.contract.IVoiceCallContract;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.galratec.module_call.listener.BusinessCallCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.manager.AndCallShowManager;
import com.galratec.module_call.ui.activity.SmartMergeCallActivity;
import com.galratec.module_call.ui.doodle.JCDoodle;
import com.galratec.module_call.ui.doodle.JCDoodleAction;
import com.galratec.module_call.ui.doodle.JCDoodleCallback;
import com.galratec.module_call.ui.doodle.doodle.DoodleLayout;
import com.galratec.module_call.utils.CallUtil;
import com.galratec.module_call.utils.MtcRing;
import com.galratec.module_call.utils.MtcVideo;
import com.galratec.module_call.utils.floatPermission.CallFloatViewManager;
import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.callmsgbuble.CallBubleMsgUtil;
import com.ixvono.business.callmsgbuble.CallMsgBean;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.logic.BusinessMsgLogic;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.business.util.MtcProximity;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.juphoonwrapper.ICallWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class VoiceCallPresenter implements IVoiceCallContract.ICallPresenter,
        ZmfAudio.Callback, BusinessCallCbListener.Callback, ZmfVideo.Callback {
    private static final String TAG = "VoiceCallPresenter";
    // 2.5 秒-Toast弹出间隔
    private static final long TOAST_DURATION = (long) (2.5 * 1000);
    /**
     * Used both as the notification id and as the PendingIntent request code; releaseManager
     * cancels the literal 3, which is the same value.
     */
    public static final int HOME_KEY_NOTIFICATION_ID = 3;
    public final static String INTENT_FROM_NOTIFICATION = "notification_intent";
    private static final int INVITE_CALL_TIMEOUT = 40 * 1000;//视频通话请求超时定时，40s
    private static final int VOICE_TO_VIDEO_OUTOFF_TIME = 30 * 1000;//语音通话界面弹出的30s内，并且从没成功接听的情况下，可以变成视频通话
    /**
     * Also used as the 40 s delay of TWENTY_SECOND_NO_RESPONSE_COUNT_TIME, posted when the
     * outgoing callback arrives.
     */
    private static final int WAIT_VOICE_TO_VIDEO_TIMEOUT = 40 * 1000;//发起变更视频处理的超时定时40s
    private static final int WAIT_FIFTY_RESPONSE_TIMEOUT = 20 * 1000;//待机状态发出20s没有响应，切换待机挂机
    /**
     * Delay after a non-RCS result before SHOW_NORMAL_CALL_EIGHT_SECOND_FINISH calls refuseCall,
     * if the user has not acted by then.
     */
    private static final int WAIT_EIGHT_RESPONSE_TIMEOUT = 8 * 1000;//待机状态发出8s没有响应，切换普通电话
    public static final int MULTIPARTY_CALL_NOTIFICATION_ID = 819;
    private AudioManager mAudioManager;
    private boolean mVideoCall;
    private String mPhoneStr;
    /**
     * -1 means no SDK session. call() and rcsCallDelegateCall only dial while it is -1, and the
     * terminated handler sets it back to -1.
     */
    private int mCurSessId = -1;
    private Context mContext;
    private IVoiceCallContract.IVoiceCallView mVoiceCallView;
    private String mCapture;
    private SurfaceView mLocalView;
    private SurfaceView mRemoteView;
    private boolean isLocal;
    private JCDoodle mJCDoodle;
    private DoodleLayout mDoodleLayout;
    private AudioManager.OnAudioFocusChangeListener listener;
    private long cameraSwitchTime;
    private long mCallStartTime;
    private ICallWrapper mCallWrapper;
    private AlertDialog dialog;
    private boolean mIsHomeKeyPress = false;
    /**
     * Message codes for mHandler. They must stay distinct from one another and from
     * INCOMING_VIDEO_START (11), because they share one switch.
     */
    private static final int MSG_SESS_CALL = 0;
    private static final int MSG_SESS_TERM = 1;
    private static final int MSG_SET_NAME = 2;
    private static final int MSG_UPDATE_STATE_TEXT_VIEW = 5;
    private static final int MSG_INVITE_VIDEO_CALL = 6;
    private static final int MSG_SEND_INVITE_VIDEO_CALL_TIMEOUT = 7;
    private static final int NORMAL_CALL = 8;
    private static final int NO_USER_ANSWER_COUNT_TIME = 9;
    private static final int NEAR_BY_COUNT_TIME = 10;
    private static final int TWENTY_SECOND_NO_RESPONSE_COUNT_TIME = 12;
    private static final int SHOW_NORMAL_CALL_EIGHT_SECOND_FINISH = 13;
    private static final int SHOW_NORMAL_CALL_VIEW = 14;
    private static final int SHOW_CHECK_RCS_USER_DELAY = 15;

    /**
     * Seconds left in the NORMAL_CALL countdown. Each tick subtracts one first, so a start of 6
     * shows 5s down to 1s and switches to a normal call when it reaches 0.
     */
    private int totalTime = 6;
    private TextView tvCallTime;
    private VoiceCallLog mVoiceCallLog;

    /**
     * Set once this side answers (answerCall, videoCallSwitchVoice) or the peer answers an
     * outgoing call. It selects the bubble type and whether the hang-up tone plays.
     */
    public boolean isAlreadyPicked;//是否已经接听了
    private boolean floatCheck = false;
    private CallFloatViewManager floatViewManager;

    /**
     * The states are consecutive integers 0 to 10. showFloat, isTalking, startHomeWatch and the
     * terminated handler compare them with < and >, so reordering them changes those ranges.
     */
    private static final int CALL_STATE_NONE = 0;
    private static final int CALL_STATE_CALLING = (CALL_STATE_NONE + 1);
    private static final int CALL_STATE_OUTGOING = (CALL_STATE_CALLING + 1);
    private static final int CALL_STATE_INCOMING = (CALL_STATE_OUTGOING + 1);
    private static final int CALL_STATE_ALERTED = (CALL_STATE_INCOMING + 1);
    private static final int CALL_STATE_ANSWERING = (CALL_STATE_ALERTED + 1);
    private static final int CALL_STATE_DECLINING = (CALL_STATE_ANSWERING + 1);
    private static final int CALL_STATE_TALKING = (CALL_STATE_DECLINING + 1);
    private static final int CALL_STATE_HOLD = (CALL_STATE_TALKING + 1);
    private static final int CALL_STATE_HELD = (CALL_STATE_HOLD + 1);
    private static final int CALL_STATE_ENDING = (CALL_STATE_HELD + 1);
    private static final int VOICE_TALKING = 3;
    private static final int VIDEO_TALKING = 4;
    /**
     * Message code for the delayed incoming-video preview. It sits among the state constants but
     * is only used with mHandler.
     */
    private static final int INCOMING_VIDEO_START = 11;

    private static final int INVALID = -1;

    /**
     * Current call stage. Callbacks and user actions move it forward, and every ending path sets
     * CALL_STATE_ENDING.
     */
    private int mCurSessState = CALL_STATE_NONE;
    private String mUserName;
    private String className = "";
    private OnePhoneStateListener phoneStateListener;

    public boolean isRelease;
    private boolean mRcsUser;
    private int mLastNetType;
    private boolean mIsSuccessTalk = false;
    /**
     * Time of the alerted callback; nothing else in this class reads it.
     */
    private long mNotificationBase;
    private boolean mShowNotification = false;
    /**
     * Chosen in rcsCallDelegateTermed from who called, whether the call was answered and the
     * status code. saveCallLog stores it in the bubble message and maps it to the peer's bubble
     * type.
     */
    private int bubbleType; //气泡类型
    private boolean isIncommingCall;
    private boolean mCameraErr;
    private String mLocation;
    private boolean isDeclineCall;
    private boolean isNeedShrinkPreview = false;
    private boolean alreadySetPosition;
    private long toastNetWorkChangeTimeInterval = 0;//网络变化toast的弹出间隔
    private long lastToastTime;
    /**
     * Set when the user taps either button of the add-video dialog. It stops MSG_INVITE_VIDEO_CALL
     * from auto-declining the request after 30 s.
     */
    private boolean isUserResponed = false;
    private long downTime = 0;
    private long upTime = 0;
    /**
     * A touch on the small video view counts as a tap only if it moves less than 10 px on each
     * axis and lasts under 150 ms. sx/sy hold the last drag position, and firstX/firstY the press
     * position.
     */
    private final int transSensitivity = 10;
    private final int timeSensitivity = 150;
    private int sx = 0;
    private int sy = 0;
    private int firstX = 0;
    private int firstY = 0;
    /**
     * Unique call id from the SDK, or a millisecond timestamp for incoming calls without one.
     * saveCallLog compares it with stored preferences so each call adds at most one bubble and one
     * missed-call record.
     */
    private String mCallId;
    private boolean declineActive;
    /**
     * Tick budgets, one per second, for the two "user not nearby" countdowns.
     */
    private int hintCountTime = 20;
    private int nearByCountTime = 20;
    /**
     * mCallerDecline marks a local hang-up for analytics. mInCallDecline marks a declined incoming
     * call, so saveCallLog does not log it as missed.
     */
    private boolean mCallerDecline;
    private boolean mInCallDecline;

    /**
     * Runs every timed step of the call on the thread that created the presenter. Each case reads
     * or changes the same fields that the callbacks update.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogF.v(TAG, "mHandler : handleMessage()");
            switch (msg.what) {
                case MSG_SESS_CALL:
                    call();
                    break;
                case MSG_SESS_TERM:
                    finish();
                    break;
                case MSG_UPDATE_STATE_TEXT_VIEW:
                    // Clears the status hint; clearHintText removes this message when the hint is
                    // reset sooner.
                    mVoiceCallView.setHintText("");
                    break;
                case MSG_INVITE_VIDEO_CALL:
                    // Auto-response after 30 s with no tap on the add-video dialog: close it and
                    // answer the update request with video refused (false), as the cancel button
                    // does.
                    if (!isUserResponed) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mCallWrapper.rcsSessUpdateRsp(mCurSessId, true, false);
                    }
                    break;
                case MSG_SEND_INVITE_VIDEO_CALL_TIMEOUT:
                    // Add-video request timed out with no OK or failure callback, so the view goes
                    // back to voice layout (1). Both result callbacks remove this message.
                    mVoiceCallView.switchVoiceOrVideo(1);
                    break;
                case INCOMING_VIDEO_START:
                    rcsCallDelegateStartPreview();
                    break;
                case NORMAL_CALL:
                    // Once-per-second countdown shown in the call dialog. Example: totalTime 2
                    // becomes 1, the label shows "1s" and the next tick comes in 1 s; at 0 the
                    // dialog closes and the view switches to a normal call.
                    totalTime--;
                    if (totalTime == 0) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        mVoiceCallView.normalCall();
                    } else {
                        mHandler.sendEmptyMessageDelayed(NORMAL_CALL, 1000);
                        tvCallTime.setText(totalTime + "s");
                    }
                    break;
                case NO_USER_ANSWER_COUNT_TIME:
                    // Stops as soon as a talk has started. Otherwise it counts hintCountTime down
                    // once per second; at zero, video calls show the nearby layout and start the
                    // second countdown, and voice calls show a toast.
                    if (mIsSuccessTalk) {
                        mHandler.removeMessages(NO_USER_ANSWER_COUNT_TIME);
                    } else {
                        hintCountTime--;
                        if (hintCountTime > 0) {
                            mHandler.sendEmptyMessageDelayed(NO_USER_ANSWER_COUNT_TIME, 1000);
                        } else {
                            if (mVideoCall) {
                                mVoiceCallView.setNearByLayout(true);
                                mHandler.sendEmptyMessageDelayed(NEAR_BY_COUNT_TIME, 0);
                            } else {
                                showToast(mContext.getString(R.string.user_not_nearby));
                            }
                        }
                    }
                    break;
                case NEAR_BY_COUNT_TIME:
                    // Keeps the nearby layout up for nearByCountTime seconds, or hides it early
                    // once the talk succeeds.
                    if (mIsSuccessTalk) {
                        mVoiceCallView.setNearByLayout(false);
                        mHandler.removeMessages(NEAR_BY_COUNT_TIME);
                    } else {
                        nearByCountTime--;
                        if (nearByCountTime > 0) {
                            mHandler.sendEmptyMessageDelayed(NEAR_BY_COUNT_TIME, 1000);
                        } else {
                            if (mVideoCall) {
                                mVoiceCallView.setNearByLayout(false);
                            }
                        }
                    }
                    break;
                case TWENTY_SECOND_NO_RESPONSE_COUNT_TIME:
                    // Posted 40 s after the outgoing callback and removed when talking starts.
                    // When it fires, isDeclineCall is set so releaseManager skips the hang-up
                    // tone, and the user is told the peer is not nearby.
                    if (mIsSuccessTalk) {
                        mHandler.removeMessages(TWENTY_SECOND_NO_RESPONSE_COUNT_TIME);
                    } else {
                        isDeclineCall = true;
                        if (mVideoCall) {
                            mVoiceCallView.setNearByLayout(true);
                        } else {
                            showLongToast(mContext.getString(R.string.user_not_nearby));
                        }
                    }
                    break;
                case SHOW_NORMAL_CALL_EIGHT_SECOND_FINISH:
                    // No choice was made within 8 s of the non-RCS prompt, so the call is rejected
                    // as if the user had done it.
                    refuseCall();
                    break;
                case SHOW_NORMAL_CALL_VIEW:
                    mVoiceCallView.showNormalCallChooseView();
                    break;
                case SHOW_CHECK_RCS_USER_DELAY:
                    // Runs the RCS capability check of the dialled number; queued when the call
                    // ends with 57865 or 57860.
                    checkRcs(mPhoneStr);
                    break;
            }
        }
    };

    /**
     * Registers as the single BusinessCallCbListener callback right away, so SDK events reach this
     * presenter; releaseManager unregisters it.
     */
    public VoiceCallPresenter(Context context, IVoiceCallContract.IVoiceCallView callView) {
        mContext = context;
        mVoiceCallView = callView;
        BusinessCallCbListener.setCallback(this);
    }

    @Override
    public void initManager(int sessId, String phone, boolean videoCall) {
        LogF.i(TAG, "initManager start");
        RcsServiceAIDLManager.getInstance().setCalling(true);
        mJCDoodle = JCDoodle.create(mDoodleCallback);
        mVideoCall = videoCall;
        if (mVideoCall) {
            RcsServiceAIDLManager.getInstance().setVideoCall(true);
            RcsServiceAIDLManager.getInstance().voiceCallStart(false);
            className = "SmartMergeCallActivity";
            // Video calls report call type 3 and voice calls type 1; rcsCallCbAddVideoOk and
            // rcsCallCbRmvVideoOk switch between the same two values.
            RcsServiceAIDLManager.getInstance().setCallType(3);
        } else {
            RcsServiceAIDLManager.getInstance().setVideoCall(false);
            RcsServiceAIDLManager.getInstance().voiceCallStart(true);

            if (isIncommingCall) {
                className = "SmartMergeCallTranslucentActivity";
            } else {
                className = "SmartMergeCallActivity";
            }
            RcsServiceAIDLManager.getInstance().setCallType(1);
        }
        RcsServiceAIDLManager.getInstance().setClassName(className);
        mCurSessId = sessId;
        mPhoneStr = phone;

        mVoiceCallLog = new VoiceCallLog();

        mCallWrapper = SdkWrapperManager.getCallWrapper();
        ZmfAudio.addCallback(this);
        ZmfVideo.addCallback(this);
        mAudioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        floatViewManager = CallFloatViewManager.getInstance(mContext.getApplicationContext());
        LogF.i(TAG, "initManager end");
    }

    @Override
    public void setIsIncomingCall(boolean isIncomingCall) {
        this.isIncommingCall = isIncomingCall;
    }

    @Override
    public void releaseManager() {
        if (floatViewManager != null) {
            floatViewManager.dismissCallFloatView();
            floatViewManager.dismissDialog();
        }
        BusinessCallCbListener.termSess(mCurSessId);
        BusinessCallCbListener.setCallback(null);
        ZmfAudio.removeCallback(this);
        ZmfVideo.removeCallback(this);
        removeNotification(3);

        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // The hang-up tone plays only for a call that was answered and not declined. The stop
        // posted below ends it, or any other ring, 1 s later.
        if (!isDeclineCall && isAlreadyPicked) {
            MtcRing.startRing(mContext, R.raw.hang_up_music);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MtcRing.stop();
            }
        }, (long) (1000));

        LogF.i(TAG, "releaseManager");

    }

    @Override
    public void call() {
        LogF.i(TAG, "call");
        if (mCurSessId == -1 && mCurSessState == CALL_STATE_CALLING) {
            String number = NumberUtils.getDialablePhoneWithCountryCode(mPhoneStr);
            MtcCliDb.Mtc_CliDbSetUseTelUri(false);
            String uri = MtcUri.Mtc_UriFormatX(number, false);
            // When the client database reports no user registration, the SIP transport is added to
            // the URI: value 1 appends ";transport=tcp", 2 appends ";transport=tls", and other
            // values add nothing.
            if (!MtcCliDb.Mtc_CliDbGetUserReg()) {
                int tpt = MtcCliDb.Mtc_CliDbGetSipRegTpt();
                if (tpt == 1) {
                    uri = uri + ";transport=tcp";
                } else if (tpt == 2) {
                    uri = uri + ";transport=tls";
                }
            }
            mCurSessId = mCallWrapper.rcsSessCall(uri, null, true, mVideoCall);

            LogF.i(TAG, "rcsSessCall,呼出mCurSessId：" + mCurSessId);
            // A -1 session id means the call could not be placed; termCall(0) then runs the normal
            // terminated path, which saves the log and closes the screen.
            if (mCurSessId == -1) {
                termCall(0);
            } else {
                MtcRing.startRingBack(mContext, R.raw.ring_back);
            }
        }
    }

    @Override
    public void finish() {
        isRelease = true;
        mCurSessState = CALL_STATE_ENDING;
        mHandler.removeMessages(NO_USER_ANSWER_COUNT_TIME);
        mHandler.removeMessages(NEAR_BY_COUNT_TIME);
        mHandler.removeMessages(TWENTY_SECOND_NO_RESPONSE_COUNT_TIME);
        mHandler.removeMessages(SHOW_NORMAL_CALL_EIGHT_SECOND_FINISH);

        RcsServiceAIDLManager.getInstance().setMergeCall(false);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ringStop();
        clearCallMode();
        releaseManager();
        RcsServiceAIDLManager.getInstance().setCalling(false);
        RcsServiceAIDLManager.getInstance().setCallTime(null);
        LogF.i(TAG, "finish-context:" + mContext.hashCode());
        ((Activity)mContext).finish();
    }

    /**
     * Same teardown as finish, except that isRelease is not set, the call time is not cleared and
     * the Activity stays open.
     */
    public void finishPresenter() {
        mCurSessState = CALL_STATE_ENDING;
        mHandler.removeMessages(NO_USER_ANSWER_COUNT_TIME);
        mHandler.removeMessages(NEAR_BY_COUNT_TIME);
        mHandler.removeMessages(TWENTY_SECOND_NO_RESPONSE_COUNT_TIME);
        mHandler.removeMessages(SHOW_NORMAL_CALL_EIGHT_SECOND_FINISH);

        RcsServiceAIDLManager.getInstance().setMergeCall(false);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ringStop();
        clearCallMode();
        releaseManager();
        RcsServiceAIDLManager.getInstance().setCalling(false);
        LogF.i(TAG, "finishPresenter-context:" + mContext.hashCode());
    }

    @Override
    public void dealCall() {
        LogF.i(TAG, "dealCall()");
        if (mCurSessId == -1) {
            if (!TextUtils.isEmpty(mPhoneStr)) {
                if (mVoiceCallLog != null) {
                    mVoiceCallLog.setDate(TimeManager.currentTimeMillis());
                    mVoiceCallLog.setNumber(NumberUtils.getNumForStore(mPhoneStr));
                    mVoiceCallLog.setCallType(Calls.OUTGOING_TYPE);
                    if (mVideoCall) {
                        // Call manner 0 marks video and 3 marks voice; saveCallLog turns 0 into
                        // bubble call type "2" and anything else into "1".
                        mVoiceCallLog.setCallManner(0);
                    } else {
                        mVoiceCallLog.setCallManner(3);
                    }
                }

                if (mVideoCall) {
                    mVoiceCallView.showCallOutView(2);
                    mVoiceCallView.setHintText(mContext.getString(R.string.video_calling_begin));
                } else {
                    mVoiceCallView.showCallOutView(1);
                    mVoiceCallView.setHintText(mContext.getString(R.string.voice_calling_begin));
                }
                LogF.i(TAG, "dealCall--SHOW_CHECK_RCS_USER_DELAY");
                String tempPhone = NumberUtils
                        .getDialablePhoneWithCountryCode(mPhoneStr);
                rcsCallDelegateCall(mCurSessId, tempPhone, false);
            }

        } else {
            rcsCallDelegateIncoming(mCurSessId);
        }
        startHomeWatch();
    }

    @Override
    public void declineCall() {
        LogF.i(TAG, "declineCall()，会话ID-" + mCurSessId);
        isDeclineCall = true;
        mCallerDecline = true;
        if (isIncommingCall) {
            mInCallDecline = true;
        }
        mVoiceCallView.disableButtons();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                termCall(0);
            }
        }, 200);
    }

    @Override
    public void switchToVoice() {
        LogF.i(TAG, "switchVoice()");
        if (mJCDoodle != null) {
            if (mDoodleLayout != null) {
                mDoodleLayout.clearDoodleView();
            }
            JCDoodleAction doodleAction = new JCDoodleAction.Builder(19).build();
            MtcCall.Mtc_SessInfo(mCurSessId, mJCDoodle.stringFromDoodleAction(doodleAction));
        }
        mCallWrapper.rcsSessUpdate(mCurSessId, true, false);
        mVideoCall = false;
    }

    @Override
    public void switchToVideo() {
        LogF.d(TAG, "switchToVideo()");
        // A return of exactly 57874 only shows a hint toast. Any other return starts the local
        // preview and a 40 s timeout that restores the voice layout if no add-video result
        // arrives.
        if (mCallWrapper.rcsSessUpdate(mCurSessId, true, true) == 57874) {
            if (mContext != null) {
                showToast(mContext.getString(R.string.switch_to_video_hint));
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_SEND_INVITE_VIDEO_CALL_TIMEOUT, 40 * 1000);
            rcsCallDelegateStartPreview();
        }
    }

    @Override
    public void answerCall() {
        LogF.v(TAG, "answerCall()");
        mCurSessState = CALL_STATE_ANSWERING;
        isAlreadyPicked = true;
        mVoiceCallView.showCallPickupView();

        boolean isVideo = mCallWrapper
                .rcsSessPeerOfferVideo(mCurSessId);
        if (isVideo) {
            if (mCameraErr) {
                ZmfVideo.captureStopAll();
            }
            rcsCallDelegateStartPreview();
            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_video_call");
        } else {
            closeVoiceIncomeCallView();
            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_audio_call");
        }
        MtcRing.stop();
        MtcRing.startRing(mContext, R.raw.accept_music);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setAudioCallMode();
        if (mCallWrapper.rcsSessAnswer(mCurSessId,
                0, true, true) != 0) {
            termCall(0);
        }
        MtcRing.stop();
    }

    /**
     * Closes the incoming-call overlay 1 s later on the main thread, independent of mHandler.
     */
    public void closeVoiceIncomeCallView() {
        LogF.v(TAG, "closeVoiceIncomeCallView()");
        HandlerThreadFactory.getMainThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AndCallShowManager.getInstance(MyApplication.getAppContext())
                        .closeVoiceIncomeCallView();
            }
        }, (long) (1000));
    }

    /**
     * Only looks up the number in local contacts and logs a match; nothing is shown.
     */
    public void showVoiceIncomeCallView(String phone) {
        LogF.v(TAG, "showVoiceIncomeCallView()");
        PureContact contact = PureContactAccessor.getInstance().queryPhoneContact(phone);
        if (contact != null) {
            LogF.i(TAG, "AndPhoneShowUtil-本地已有联系人" + phone);
        }
    }

    @Override
    public void refuseCall() {
        LogF.i(TAG, "refuseCall()");
        isAlreadyPicked = false;
        declineActive = true;
        RcsServiceAIDLManager.getInstance().setCalling(false);
        mCurSessState = CALL_STATE_DECLINING;
        mVoiceCallView.disableButtons();
        if (isIncommingCall) {
            termCall(2);
        } else {
            termCall(0);
        }
    }

    @Override
    public void termCall(int sessionId) {
        LogF.i(TAG, "termCall()");
        RcsServiceAIDLManager.getInstance().setCalling(false);
        mCurSessState = CALL_STATE_ENDING;
        mCallWrapper.rcsSessTerm(mCurSessId, sessionId);
        BusinessCallCbListener.termSess(mCurSessId);
        rcsCallDelegateTermed(mCurSessId, sessionId);
    }

    private void setAudioCallMode() {
        // Switches to communication mode only if it is not already set, and keeps the focus
        // listener in a field so clearCallMode can abandon the same focus later. The media streams
        // start last.
        LogF.i(TAG, "setAudioCallMode()");
        int mode = AudioManager.MODE_IN_COMMUNICATION;
        if (mAudioManager != null && mode != mAudioManager.getMode()) {
            mAudioManager.setMode(mode);
        }
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(listener,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        audioStart();
    }

    private void audioStart() {
        // Starts speaker output and microphone input off the main thread through an AsyncTask.
        LogF.i(TAG, "audioStart()");
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                synchronized (this) {
                    ZmfAudio.outputStart("STREAM_VOICE_CALL", 0, 0);
                    ZmfAudio.inputStart("VOICE_COMMUNICATION", 0, 0, 1, 0);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Shows the single shared dialog, with both buttons bound to the given listeners. A visible
     * earlier dialog is closed first, so at most one is on screen. The dialog is shown before its
     * content view is replaced with the inflated layout.
     */
    private void showDialog(String content, String leftText, String rightText, View.OnClickListener lClickListener, View.OnClickListener rClickListener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        View view = LayoutInflater.from(mContext).inflate(R.layout.call_dialog_common, null);
        dialog.setContentView(view);
        TextView dialogMessage = (TextView) view.findViewById(R.id.dialog_message);
        dialogMessage.setText(content);
        TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
        cancel.setText(leftText);
        cancel.setOnClickListener(lClickListener);
        TextView sure = (TextView) view.findViewById(R.id.btn_ok);
        sure.setText(rightText);
        sure.setOnClickListener(rClickListener);
    }

    /**
     * Count-down dialog for the switch to a normal call. It sets tvCallTime and posts the first
     * NORMAL_CALL tick, which drives the label and the switch.
     */
    private void showCallDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_call_count_time, null);
        dialog.setContentView(view);
        tvCallTime = (TextView) view.findViewById(R.id.tv_count_time);
        mHandler.sendEmptyMessageDelayed(NORMAL_CALL, 0);
    }

    /**
     * Cancel closes the screen. Transfer starts a system call to the same number and finishes this
     * screen 1 s later through MSG_SESS_TERM.
     */
    private void showVoIPInvalidDialog() {
        showDialog(mContext.getString(R.string.change_call_type), App.getAppContext().getString(R.string.btn_cancel), App.getAppContext().getString(R.string.transfer), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取消
                dialog.dismiss();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //拨打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + mPhoneStr));
                mContext.startActivity(intent);
                mHandler.sendEmptyMessageDelayed(MSG_SESS_TERM, 1 * 1000);
            }
        });
    }

    /**
     * Restores audio routing in order: speaker off, Bluetooth SCO off, streams stopped, mode back
     * to normal, focus abandoned. mAudioManager is then set to null, so a second call does
     * nothing.
     */
    private void clearCallMode() {
        if (mAudioManager != null) {
            setSpeaker(false);
            if (mAudioManager.isBluetoothScoOn()) {
                mAudioManager.setBluetoothScoOn(false);
                mAudioManager.stopBluetoothSco();
            }
            synchronized (this) {
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
            }

            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }

            if (listener != null) {
                mAudioManager.abandonAudioFocus(listener);
            }
            mAudioManager = null;
        }
    }

    @Override
    public void saveCallLog() {
        LogF.i(TAG, "saveCallLog");
        if (mVoiceCallLog != null) {
            long millsDuration = TimeManager.currentTimeMillis() - mCallStartTime;
            long duration = (millsDuration / 1000);
            long minute = duration / 60;
            if (mIsSuccessTalk) {
                mIsSuccessTalk = false;
                mVoiceCallLog.setDuration(duration);
            } else {
                if (isIncommingCall) {
                    if (!mInCallDecline) {
                        mVoiceCallLog.setCallType(Calls.MISSED_TYPE);
                    }
                }
                millsDuration = 0;
                mVoiceCallLog.setDuration(0);
            }
            String callType = "1";
            if (mVoiceCallLog.getCallManner() == 0) {
                callType = "2";
            }

            // Outgoing side: build the local bubble with this user as caller, send the bubble XML
            // to the peer and insert locally. The peer's bubble type is derived from ours: 1→6,
            // 2→10, 3→7, 4→8, 5→9; other values keep the default 9.
            if (!isIncommingCall) {
                CallMsgBean callMsgBean = createCallMsgBean(callType, bubbleType, millsDuration,
                        NumberUtils.getMinMatchNumber(RcsCliDb.getUserName()),
                        NumberUtils.getMinMatchNumber(mPhoneStr));
                int calledBubbleType = 9;
                // 主叫
                switch (bubbleType) {
                    case 1:
                        calledBubbleType = 6;
                        break;
                    case 2:
                        calledBubbleType = 10;
                        break;
                    case 3:
                        calledBubbleType = 7;
                        break;
                    case 4:
                        calledBubbleType = 8;
                        break;
                    case 5:
                        calledBubbleType = 9;
                        break;
                }
                BusinessMsgLogic.getInstence().sendMessageBubbleXML(RcsCliDb.getUserName(),
                        NumberUtils.getDialablePhoneWithCountryCode(mPhoneStr), mCallId,
                        callType, millsDuration, mVoiceCallLog.getDate(), bubbleType, calledBubbleType,
                        null, null);
                LogF.i(TAG, "sendMessageBubbleXML-callId :" + mCallId + ", startTime :" + mVoiceCallLog.getDate() + ", " + callMsgBean.toString());
                CallBubleMsgUtil.insertCallBubleMsg(callMsgBean);
            } else {
                CallMsgBean callMsgBean = createCallMsgBean(callType, bubbleType, millsDuration,
                        NumberUtils.getMinMatchNumber(mPhoneStr),
                        NumberUtils.getMinMatchNumber(RcsCliDb.getUserName()));
                String callBubbleSp = (String) SharePreferenceUtils.getDBParam(mContext, "call_bubble_key", "");
                // Counts as started only if this is not the first application start and the main
                // task is not empty.
                boolean isAppStart = MyApplication.isFirstStart() || CallUtil.isMainTaskEmpty(mContext) ? false : true;

                LogF.i(TAG, "insertCallBubleMsg-callBubbleSp : " + callBubbleSp + ", callId : " + mCallId + ", isInsert : " + !callBubbleSp.equals(mCallId) + ", isAppStart : " + isAppStart);
                // 同一个通话只插入一次气泡消息
                if (!mCallId.equals(callBubbleSp)) {
                    SharePreferenceUtils.setDBParam(mContext, "call_bubble_key", mCallId);
                    LogF.i(TAG, "insertCallBubleMsg-callId :" + mCallId + ", startTime :" + mVoiceCallLog.getDate() + ", " + callMsgBean.toString());
                    CallBubleMsgUtil.insertCallBubleMsg(callMsgBean);
                    if (!isAppStart && SmartMergeCallActivity.mHasEnterpriseFlag) {
                        SharePreferenceUtils.setDBParam(mContext, "float_permission_dialog", "float_permission_dialog");
                    }
                }
            }

            // The log is handed to a background thread and the field cleared first, so the insert
            // cannot race a second saveCallLog. Missed calls are deduplicated by call id under
            // "miss_online_ip_call"; other types are always inserted.
            final VoiceCallLog log = mVoiceCallLog;
            mVoiceCallLog = null;
            HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    if (log != null && !TextUtils.isEmpty(log.getNumber())) {
                        UmengUtil.buryPointCallEvent(mVideoCall ? "视频通话" : "语音通话", "1", String.valueOf(log.getDuration()));
                        LogF.i(TAG, "通话记录用户号码：" + log.toString());
                        if (log.getCallType() == Calls.MISSED_TYPE) {
                            String callMissSp = (String) SharePreferenceUtils.getDBParam(mContext, "miss_online_ip_call", "");
                            // 同一个通话只保存一次未接通话记录
                            if (!mCallId.equals(callMissSp)) {
                                SharePreferenceUtils.setDBParam(mContext, "miss_online_ip_call", mCallId);
                                VoiceCallLogDao.getInstance(RcsService.getService()).insert(log);
                            }
                        } else {
                            VoiceCallLogDao.getInstance(RcsService.getService()).insert(log);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setMute(boolean bMute) {
        mCallWrapper.rcsSessSetMicMute(mCurSessId, bMute);
    }

    @Override
    public void setSpeaker(boolean speakerON) {
        LogF.i(TAG, "setSpeaker: " + speakerON);
        if (mAudioManager != null) {
            if (!mAudioManager.isSpeakerphoneOn() || !speakerON) {
                if (mAudioManager.isSpeakerphoneOn() || speakerON) {
                    //切换扬声器状态
                    mAudioManager.setSpeakerphoneOn(speakerON);
                }
            }
        }
    }

    @Override
    public void setBlueToothState(boolean state) {
        LogF.i(TAG, "setBlueToothState: " + state);
        if (mAudioManager != null) {
            if (!state) {
                if (mAudioManager.isBluetoothScoOn()) {
                    mAudioManager.setBluetoothScoOn(false);
                    mAudioManager.stopBluetoothSco();
                }
            } else {
                // 1500 ms 后启动系统蓝牙
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mAudioManager != null) {
                            mAudioManager.setBluetoothScoOn(true);
                            mAudioManager.startBluetoothSco();
                        }
                    }
                }, 1500);
            }
        }
    }

    @Override
    public void createPhoneListener() {
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE); //获取系统服务
        phoneStateListener = new OnePhoneStateListener();
        telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);//创建监听
    }

    /**
     * Reacts to regular phone calls during this call. ringTerm and hookTerm make the ringing and
     * off-hook cases each end this call at most once, with status code 4.
     */
    class OnePhoneStateListener extends PhoneStateListener {
        private boolean ringTerm = false;
        private boolean hookTerm = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: {
                    mVoiceCallView.setRingCancelCard(true);
                    ConnectivityManager manager = (ConnectivityManager) (mContext.getSystemService(Context.CONNECTIVITY_SERVICE));
                    final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    // On Wi-Fi an incoming cellular ring only shows the ring-cancel card; the
                    // early return also skips the super call.
                    if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        // wifi环境不处理  直接返回
                        return;
                    }

                    if (!ringTerm) {
                        ringTerm = true;
                        LogF.d(TAG, "CALL_STATE_RINGING，会话ID-" + mCurSessId);
                        termCall(4);
                    }

                    break;
                }
                case TelephonyManager.CALL_STATE_IDLE:
                    // When the cellular call ends, wired headsets keep the speaker off. A2DP
                    // devices get the speaker off and SCO restarted 500 ms later, again checking
                    // that audio has not been released.
                    if (mAudioManager != null) {
                        if (mAudioManager.isWiredHeadsetOn()) {
                            setSpeaker(false);
                        } else if (mAudioManager.isBluetoothA2dpOn()) {
                            setSpeaker(false);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mAudioManager != null) {
                                        mAudioManager.setBluetoothScoOn(true);
                                        mAudioManager.startBluetoothSco();
                                    }
                                }
                            }, 500);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    if (!hookTerm) {
                        hookTerm = true;
                        LogF.d(TAG, "CALL_STATE_OFFHOOK，会话ID-" + mCurSessId);
                        termCall(4);
                    }
                    break;
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    @Override
    public void dealPause() {
        sendNotification();
    }

    @Override
    public void showFloat() {
        int floatViewCallType;
        if (mVideoCall) {
            floatViewCallType = 3;
        } else {
            floatViewCallType = 1;
        }
        if(mCurSessState < CALL_STATE_DECLINING){
            floatViewManager.showCallFloatView(floatViewCallType, 0, className);
            if(mCurSessState == CALL_STATE_INCOMING){
                floatViewManager.setIncomingStatus();
            }
            if(mCurSessState == CALL_STATE_ANSWERING){
                floatViewManager.setAnsweringStatus();
            }
        }else if (mCurSessState == CALL_STATE_TALKING) {
            floatViewManager.showCallFloatView(floatViewCallType, mVoiceCallView.getChronometer().getBase(), className);
        } else {
            floatViewManager.dismissCallFloatView();
        }
    }

    @Override
    public void checkFloat() {
        floatViewManager.checkFloatPermission(mContext);
    }

    @Override
    public void videoCallSwitchVoice() {
        LogF.i(TAG, "videoCallSwitchVoice");
        int ret = MtcCall.Mtc_SessAnswer(mCurSessId, 0, true, false);
        if (ret == 0) {
            mCurSessState = CALL_STATE_ANSWERING;
            isAlreadyPicked = true;
            RcsServiceAIDLManager.getInstance().setCallType(1);
            closeVoiceIncomeCallView();
            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_audio_call");
            MtcRing.stop();
            MtcRing.startRing(mContext, R.raw.accept_music);

            HandlerThreadFactory.runToMainThread(new Runnable() {
                @Override
                public void run() {
                    setAudioCallMode();
                    if (mCallWrapper.rcsSessAnswer(mCurSessId,
                            0, true, true) != 0) {
                        termCall(0);
                    }
                    MtcRing.stop();
                }
            }, 1000);
        }
    }

    @Override
    public void dealResumeState() {
        LogF.i(TAG, "dealResumeState");
        mIsHomeKeyPress = false;
        if (mShowNotification) {
            removeNotification(HOME_KEY_NOTIFICATION_ID);
        }
        if (!floatCheck) {
            floatCheck = true;
            checkFloat();
        }
        floatViewManager.dismissCallFloatView();
    }

    /**
     * mContext must be a SmartMergeCallActivity, because its HomeWatcher is used directly.
     */
    private void startHomeWatch() {
        LogF.i(TAG, "startHomeWatch");
        ((SmartMergeCallActivity) mContext).getHomeWatcher().setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {

                // On API below 21 the top task is also checked. The notification is posted only
                // while the state is strictly between NONE and ENDING, and the proximity sensor is
                // stopped either way.
                mIsHomeKeyPress = true;
                boolean bTopApp = false;
                if (Build.VERSION.SDK_INT < 21) {
                    bTopApp = isTopActiivty();
                }
                if (mCurSessState < CALL_STATE_ENDING && mCurSessState > CALL_STATE_NONE) {
                    if (mIsHomeKeyPress || !bTopApp) {
                        sendNotification();
                    }
                }
                MtcProximity.stop();
            }


            @Override
            public void onHomeLongPressed() {
                // Long press is handled exactly like a short press of the home key.
                mIsHomeKeyPress = true;
                boolean bTopApp = false;
                if (Build.VERSION.SDK_INT < 21) {
                    bTopApp = isTopActiivty();
                }
                if (mCurSessState < CALL_STATE_ENDING && mCurSessState > CALL_STATE_NONE) {
                    if (mIsHomeKeyPress || !bTopApp) {
                        sendNotification();
                    }
                }
                MtcProximity.stop();
            }
        });
    }

    /**
     * Posts the tap-to-return notification once; mShowNotification blocks repeats until
     * removeNotification clears it. API 26 and up need the channel id. The small icon is chosen by
     * API level, and a ticker is set for two manufacturers matched by name. The PendingIntent
     * opens the current activity class, and FLAG_UPDATE_CURRENT reuses an existing intent with the
     * same request code.
     */
    private void sendNotification() {
        LogF.i(TAG, "sendNotification");
        if (!mShowNotification) {
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= 26) {
                mBuilder = new NotificationCompat.Builder(mContext, "id_prinofen_message_notification");
            } else {
                mBuilder = new NotificationCompat.Builder(mContext);
            }
            String notifyTitle;
            if (mVideoCall) {
                notifyTitle = mContext.getResources().getString(R.string.video_call_notification_title);
            } else {
                notifyTitle = mContext.getResources().getString(R.string.voice_call_notification_title);
            }
            mBuilder.setContentTitle(mUserName);
            mBuilder.setContentText(notifyTitle);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setSmallIcon(R.drawable.logo_notify);
            if (Build.VERSION.SDK_INT < 21) {
                mBuilder.setSmallIcon(R.drawable.logo_notify);
            } else {
                mBuilder.setSmallIcon(R.mipmap.ic_launcher_home_notification_small_white);
            }
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_notify));
            mBuilder.setColor(Color.parseColor("#157CF8"));
            if (Build.MANUFACTURER.toLowerCase().contains("vivo") ||
                    Build.MANUFACTURER.toLowerCase().contains("oppo")) {
                mBuilder.setTicker(notifyTitle);
            }
            Intent resultIntent = new Intent(mContext, mContext.getClass());
            PendingIntent pi = PendingIntent.getActivity(mContext, HOME_KEY_NOTIFICATION_ID,
                    resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pi);
            Notification notification = mBuilder.build();
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(HOME_KEY_NOTIFICATION_ID, notification);
            mShowNotification = true;
        }
    }

    @Override
    public void removeNotification(int notifyId) {
        LogF.i(TAG, "removeNotification");
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
        mShowNotification = false;
    }

    /**
     * True for states 6 to 9: DECLINING, TALKING, HOLD and HELD.
     */
    public boolean isTalking() {
        return mCurSessState > CALL_STATE_ANSWERING && mCurSessState < CALL_STATE_ENDING;
    }

    @SuppressWarnings("deprecation")
    private boolean isTopActiivty() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            if (cn.getClassName().equals("com.ixvono.business.call.ui.activity")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void setUserName(String userName) {
        mUserName = (TextUtils.isEmpty(userName)) ? mPhoneStr : userName;
        if (mVoiceCallLog != null) {
            mVoiceCallLog.setName(mUserName);
        }
    }

    @Override
    public void findName() {
    }

    public void ringStop() {
        MtcRing.stop();
    }

    @Override
    public void voiceUp() {
        if (mAudioManager != null) {
            if (isIncommingCall) {
                //停止铃声
                ringStop();
            }
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        }
    }

    @Override
    public void voiceDown() {
        if (mAudioManager != null) {
            if (isIncommingCall) {
                //停止铃声
                ringStop();
            }
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Plays the custom ringback file on ring slot 13; ringBackStop stops the same slot once
     * talking begins.
     */
    private void ringBack() {
        LogF.i(TAG, "ring-Back");
        com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingSetCtmName(13, "RingBack.wav");
        com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingPlay(-2147483635, 0);
    }

    private void ringBackStop() {
        LogF.i(TAG, "ringBackStop");
        com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingStop(13);
    }

    /**
     * Plays the termination sound on ring slot 12, either repeated with loopMs between plays or
     * once.
     */
    private void ringAlert(boolean looping, int loopMs) {
        LogF.i(TAG, "ringAlert");
        com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingSetCtmName(12, "Term.wav");
        if (looping) {
            com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingPlay(-2147483636, loopMs);
        } else {
            com.zenrimex.cmcc.app.lemon.MtcRing.Mtc_RingPlayNoLoop(-2147483636);
        }
    }

    @Override
    public void rcsCallDelegateCall(int dwSessId, String pDest, boolean bVideo) {
        LogF.v(TAG, "rcsCallDelegateCal()");
        if (mCurSessId != -1 || TextUtils.isEmpty(pDest)
                || (mContext != null && (((Activity) mContext).isFinishing()
                || ((Activity) mContext).isDestroyed()))) {
            return;
        }
        mCurSessState = CALL_STATE_CALLING;
        if (!mHandler.hasMessages(MSG_SESS_CALL)) {
            mHandler.sendEmptyMessageDelayed(MSG_SESS_CALL, 200);
        }
    }

    @Override
    public void rcsCallDelegateIncoming(int dwSessId) {
        LogF.v(TAG, "rcsCallDelegateIncoming()：" + dwSessId);
        mCurSessState = CALL_STATE_INCOMING;

        if (mHandler.hasMessages(MSG_SESS_TERM)) {
            mHandler.removeMessages(MSG_SESS_TERM);
        }
        if (mHandler.hasMessages(MSG_SESS_CALL)) {
            mHandler.removeMessages(MSG_SESS_CALL);
        }
        BusinessCallLogic.getInstence().setCalling(true);
        mCurSessId = dwSessId;
        MtcString ppcDispName = new MtcString();
        MtcString ppcUri = new MtcString();
        mCallWrapper.rcsSessGetPeerId(dwSessId, ppcDispName, ppcUri);
        MtcRing.startRing(mContext, R.raw.ringtone_music_box);
        mVoiceCallLog.setDate(TimeManager.currentTimeMillis());
        mVoiceCallLog.setNumber(NumberUtils.getNumForStore(mPhoneStr));
        mVoiceCallLog.setCallType(Calls.INCOMING_TYPE);
        if (mVideoCall) {
            mVoiceCallView.showCallInView(mContext.getString(R.string.invite_video_call));
            mVoiceCallLog.setCallManner(0);
        } else {
            mVoiceCallView.showCallInView(mContext.getString(R.string.invite_voice_call));
            mVoiceCallLog.setCallManner(3);
        }
        boolean isVideo = mCallWrapper
                .rcsSessPeerOfferVideo(mCurSessId);
        if (isVideo) {
            mHandler.sendEmptyMessageDelayed(INCOMING_VIDEO_START, 500);
        }
    }

    @Override
    public void rcsCallCbInfo(int dwSessId, String info) {
        LogF.v(TAG, "rcsCallCbInfo()");
        mtcCallCbInfo(dwSessId, info);
    }

    @Override
    public void rcsCallDelegateOutgoing(int dwSessId) {
        LogF.i(TAG, "rcsCallDelegateOutgoing,呼出mCurSessId：" + mCurSessId);
        if (dwSessId != mCurSessId) {
            mHandler.sendEmptyMessage(MSG_SESS_TERM);
            return;
        }

        mCallId = MtcCall.Mtc_SessGetUniqueCallId(dwSessId);
        if (mVideoCall) {//电话预览
            rcsCallDelegateStartPreview();
        }
        mCallId = MtcCall.Mtc_SessGetUniqueCallId(dwSessId);

        mCurSessState = CALL_STATE_OUTGOING;
        mHandler.sendEmptyMessageDelayed(TWENTY_SECOND_NO_RESPONSE_COUNT_TIME, WAIT_VOICE_TO_VIDEO_TIMEOUT);
    }

    @Override
    public void rcsCallDelegateAlerted(int dwSessId, int eType) {
        LogF.v(TAG, "rcsCallDelegateAlerted()");
        if (dwSessId != mCurSessId) {
            mHandler.sendEmptyMessage(MSG_SESS_TERM);
        } else {
            mCurSessState = CALL_STATE_ALERTED;
            mNotificationBase = TimeManager.currentTimeMillis();
        }
    }

    @Override
    public void rcsCallDelegateTalking(int dwSessId) {
        LogF.i(TAG, "rcsCallDelegateTalking");
        if (!isIncommingCall) {
            isAlreadyPicked = true;
            MtcRing.startRing(mContext, R.raw.accept_music);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MtcRing.stop();
            setAudioCallMode();
        }
        LogF.i(TAG, "rcsCallDelegateTalking会话ID-" + mCurSessId);
        mIsSuccessTalk = true;
        mVoiceCallView.stopRippleAnimation();
        mHandler.removeMessages(TWENTY_SECOND_NO_RESPONSE_COUNT_TIME);
        if (dwSessId != mCurSessId) {
            mHandler.sendEmptyMessageDelayed(MSG_SESS_TERM, 2 * 1000);
        } else {
            if (mCurSessState > CALL_STATE_OUTGOING) {
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator
                        .vibrate(123);
            }
            ringBackStop();
            mCallStartTime = TimeManager.currentTimeMillis();
            mCurSessState = CALL_STATE_TALKING;
            mVoiceCallView.setVoiceSwitchBtn(true);
            clearHintText();
            boolean isHasVideo = mCallWrapper.rcsSessPeerOfferVideo(dwSessId);
            boolean isHeadSet = mAudioManager.isWiredHeadsetOn();
            mVoiceCallView.setHeadsetConnected(isHeadSet);
            boolean isBlueToothHeadSet = mAudioManager.isBluetoothA2dpOn();
            // Video routing: wired headset → speaker off, with Bluetooth marked if A2DP is also
            // on; A2DP only → SCO started and speaker off; neither → speaker on. Video then starts
            // on the remote view.
            if (isHasVideo) {
                mVoiceCallView.setSpeakMuteView(true, false);
                mVoiceCallView.showCallPickupView();

                if (isHeadSet) {
                    if (isBlueToothHeadSet){
                        mVoiceCallView.setIsTakeUp(true, false);
                        mVoiceCallView.setBlueToothHeadSet(true);
                    }else {
                        mVoiceCallView.setBlueToothHeadSet(false);
                    }
                    mVoiceCallView.setHeadsetConnected(true);
                    mVoiceCallView.enableSpeaker(false);
                    setSpeaker(false);

                } else {
                    if (isBlueToothHeadSet){
                        mVoiceCallView.setSpeakerOn(true);
                        mAudioManager.setBluetoothScoOn(true);
                        mAudioManager.startBluetoothSco();
                        mVoiceCallView.enableSpeaker(false);
                        setSpeaker(false);
                        mVoiceCallView.setBlueToothHeadSet(true);
                        mVoiceCallView.setHeadsetConnected(false);
                    }else {
                        setSpeaker(true);
                        mVoiceCallView.enableSpeaker(true);
                        mVoiceCallView.setBlueToothHeadSet(false);
                        mVoiceCallView.setHeadsetConnected(false);
                    }
                }
                setMute(false);
                rcsCallDelegateStartVideo(dwSessId);
            } else {
                //语音通话
                if (mLocalView != null) {
                    ZmfVideo.renderRemoveAll(mLocalView);
                    ZmfVideo.renderStop(mLocalView);
                    mLocalView.setOnTouchListener(null);
                    mVoiceCallView.getVideoShowView().removeView(mLocalView);
                    mLocalView = null;
                }

                if (mRemoteView != null) {
                    ZmfVideo.renderRemoveAll(mRemoteView);
                    ZmfVideo.renderStop(mRemoteView);
                    mVoiceCallView.getVideoShowView().removeView(mRemoteView);
                    mRemoteView = null;
                }

                if (mVoiceCallLog.getCallManner() != 3) {
                    if (isIncommingCall) {
                        showToast(mContext.getString(R.string.video_switch_voice_toast_out));
                    } else {
                        showToast(mContext.getString(R.string.video_switch_voice_toast_in));
                    }
                } else {
                    if (mVideoCall) {
                        showToast(mContext.getString(R.string.change_to_voice_answer));
                    }
                }
                mVideoCall = isHasVideo;
                mVoiceCallView.setHasVideo(mVideoCall);
                mVoiceCallView.showCallPickupView();

                setSpeaker(false);
                setMute(false);
                mVoiceCallView.setSpeakMuteView(false, false);
                if (isHeadSet) {
                    if (isBlueToothHeadSet){
                        mVoiceCallView.setIsTakeUp(true, false);
                        mVoiceCallView.setBlueToothHeadSet(true);
                    }else {
                        mVoiceCallView.setBlueToothHeadSet(false);
                    }
                    mVoiceCallView.setHeadsetConnected(true);
                    mVoiceCallView.enableSpeaker(false);
                } else {
                    if (isBlueToothHeadSet){
                        mAudioManager.setBluetoothScoOn(true);
                        mAudioManager.startBluetoothSco();
                        mVoiceCallView.enableSpeaker(false);
                        mVoiceCallView.setHeadsetConnected(false);
                        mVoiceCallView.setBlueToothHeadSet(true);
                    }else {
                        mVoiceCallView.setHeadsetConnected(false);
                        mVoiceCallView.setBlueToothHeadSet(false);
                    }
                }
            }
            if (floatViewManager.isCallFloatViewShowing()) {
                floatViewManager.startChronometer();
            }

            // Tells the main process the talk started, passing the chronometer base after code
            // 1001.
            String params = "1001," + mVoiceCallView.getChronometer().getBase();
            RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);

        }
    }

    @Override
    public void rcsCallDelegateTermed(int dwSessId, int iStatCode) {
        LogF.i(TAG, "rcsCallDelegateTermed会话,dwSessId =" + dwSessId + ",dwStatCode = " + iStatCode);
        RcsServiceAIDLManager.getInstance().setCalling(false);
        String params = "1002,0";
        RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);

        mCallId = MtcCall.Mtc_SessGetUniqueCallId(dwSessId);
        if (isIncommingCall && TextUtils.isEmpty(mCallId)) {//取不到callId时用当前时间代替
            mCallId = TimeManager.currentTimeMillis() + "";
        }
        LogF.i(TAG, "rcsCallDelegateTermed会话,callId = " + mCallId);
        int termTime = 500;
        if (mVideoCall) {
            rcsCallDelegateStopVideo(dwSessId);
        }
        if (dwSessId != mCurSessId) {
            mHandler.sendEmptyMessageDelayed(MSG_SESS_TERM, termTime);
        } else {
            if (mVoiceCallLog != null) {
                String elementText = mContext.getString(R.string.net_voice_call);
                if (mVideoCall) {
                    elementText = mContext.getString(R.string.net_video_call);
                }
                int callTime = 0;
                // Talk length in whole seconds for analytics, 0 if the talk never started. The
                // default bubble type is 10 or 2 (incoming or outgoing) when answered and 7 or 3
                // otherwise; the switch below may overwrite it.
                if (mIsSuccessTalk) {
                    long hookTime = TimeManager.currentTimeMillis();
                    callTime = (int) ((hookTime - mCallStartTime) / 1000);
                }

                if (isAlreadyPicked) {
                    // 已接听
                    bubbleType = isIncommingCall ? 10 : 2;
                } else {
                    bubbleType = isIncommingCall ? 7 : 3;
                }
                LogF.d(TAG, "callRecordSensorsBuryPoint--" + elementText + "--" + iStatCode + "==" + callTime + "==" + isIncommingCall);
                // Analytics are recorded only for outgoing calls. The connected label is the raw
                // status code unless the peer answered or this side hung up.
                if (!isIncommingCall) {
                    String callIsConnected = "" + iStatCode;
                    if (mIsSuccessTalk) {
                        callIsConnected = "被叫已接听";
                    } else if (mCallerDecline) {
                        callIsConnected = "主叫挂断";
                    }
                    CallUtil.callRecordSensorsBuryPoint(elementText, callIsConnected, callTime, 1, !isIncommingCall);
                }
            }

            // These two codes do not end the screen here: the ring stops and the RCS check decides
            // whether to offer a normal call.
            if (iStatCode == 57865 || iStatCode == 57860) {
                MtcRing.stop();
                mHandler.sendEmptyMessageDelayed(SHOW_CHECK_RCS_USER_DELAY, 0);
            } else if (iStatCode == 57859
                    || iStatCode == 57860
                    || iStatCode == 57861
                    || iStatCode == 57862
                    || iStatCode == 57864
                    || iStatCode == 57865
                    || iStatCode == 57863
                    || iStatCode == 57879) {
                // This group ends the session again, saves the log, shows "call end" and closes
                // the screen right away, without the delayed close used below.
                mCallWrapper.rcsSessTerm(mCurSessId, 0);
                BusinessCallCbListener.termSess(mCurSessId);
                LogF.i(TAG, "rcsCallDelegateTermed，会话ID:" + mCurSessId + ",返回码：" + iStatCode);
                if (mVoiceCallLog != null) {
                    saveCallLog();
                }
                if (mContext != null) {
                    mVoiceCallView.setHintText(mContext.getString(R.string.call_end));
                    showToast(mContext.getString(R.string.call_end));
                }
                finish();
            } else {
                // The end tone plays only if the call had got past INCOMING. The session id is
                // cleared so later callbacks for it count as foreign.
                if (mCurSessState > CALL_STATE_INCOMING
                        && mCurSessState < CALL_STATE_ENDING) {
                    ringAlert(true, 2 * 1000);
                }
                mCurSessState = CALL_STATE_ENDING;

                if (mShowNotification) {
                    removeNotification(HOME_KEY_NOTIFICATION_ID);
                }

                mCurSessId = -1;
                String statusStr = "";
                int waitTime = 0;

                switch (iStatCode) {
                    // Remote or network end of a connected call. The hang-up tone is skipped and
                    // the default bubble type is restored.
                    case 57872:
                    case 58056:
                        isDeclineCall = true;
                        if (isAlreadyPicked) {
                            bubbleType = isIncommingCall ? 10 : 2;
                        } else {
                            bubbleType = isIncommingCall ? 7 : 3;
                        }
                        break;
                    case 57880:
                        bubbleType = 4;
                        statusStr = mContext
                                .getString(R.string.call_busy);
                        break;
                    case 57879:
                        bubbleType = 3;
                        statusStr = mContext
                                .getString(R.string.no_answer);
                        break;
                    // Status -3 comes from rcsCallDelegateNetStaChanged. The bubble type changes
                    // only if answered; otherwise the default stays.
                    case -3://无网络或网络异常
                        statusStr = mContext
                                .getString(R.string.caller_side_network_abnormal);
                        isDeclineCall = true;
                        if (isAlreadyPicked) {
                            bubbleType = isIncommingCall ? 10 : 2;
                        }
                        break;
                    case 57867:
                        bubbleType = 3;
                        statusStr = mContext
                                .getString(R.string.out_line);
                        break;
                    case 57881:
                        bubbleType = 1;
                        statusStr = mContext
                                .getString(R.string.refuse_call);
                        break;
                    // Code 2 is what refuseCall sends for incoming calls. The hint depends on
                    // whether the peer is an RCS user and whether this side declined. Only code 2
                    // sets the bubble type, 5 outgoing or 6 incoming, and an unanswered INCOMING
                    // log entry becomes MISSED.
                    case 2:
                    case 57878:
                        if (mVoiceCallView.isUserNotRcs()) {
                            statusStr = mContext
                                    .getString(R.string.call_end);
                        } else {
                            if (!declineActive) {
                                statusStr = mContext
                                        .getString(R.string.call_cancel);
                            } else {
                                statusStr = mContext
                                        .getString(R.string.refuse_call_by_user);
                            }
                        }

                        if (iStatCode == 2) {
                            bubbleType = !isIncommingCall ? 5 : 6;
                        }

                        if (mVoiceCallLog != null && mVoiceCallLog.getCallType() == Calls.INCOMING_TYPE) {
                            mVoiceCallLog.setCallType(Calls.MISSED_TYPE);
                            if (mVideoCall) {
                                mVoiceCallLog.setCallManner(0);
                            } else {
                                mVoiceCallLog.setCallManner(3);
                            }
                        }
                        break;
                    // Code 0 is a local end: "call end" if answered, otherwise "caller cancelled"
                    // with bubble type 5.
                    case 0:
                        if (isAlreadyPicked) {
                            statusStr = mContext
                                    .getString(R.string.call_end);
                        } else {
                            statusStr = mContext
                                    .getString(R.string.caller_side_cancel);
                        }
                        if (isAlreadyPicked) {
                            bubbleType = isIncommingCall ? 10 : 2;
                        } else {
                            bubbleType = 5;
                        }
                        break;
                    case 3:
                    case 57860:
                        statusStr = mContext
                                .getString(R.string.no_response);
                        break;
                    case 57859:
                        break;
                    case 57877:
                    case 57884:
                        statusStr = mContext
                                .getString(R.string.called_side_end);
                        bubbleType = isIncommingCall ? 10 : 2;
                        break;
                    case 57886:
                        statusStr = mContext
                                .getString(R.string.other_device_talking);
                        break;
                    case 57885:
                        if (isIncommingCall) {
                            statusStr = mContext
                                    .getString(R.string.PC_calling);
                        }
                        break;
                    default:
                        statusStr = mContext
                                .getString(R.string.call_end);
                        break;
                }
                // Saving is wrapped so that a database error cannot stop the screen from closing.
                try {
                    saveCallLog();
                } catch (Exception e) {
                    LogF.i(TAG, "VoiceCallPresenter--insert callLog wrong--" + e.toString());
                }
                mVoiceCallView.stopChronometer();
                // Answered calls show the status in both the hint and the status area and close
                // after 1.5 s. Unanswered ones show a toast and close as soon as mHandler runs the
                // message (waitTime 0).
                if (isAlreadyPicked) {
                    if (!TextUtils.isEmpty(statusStr)) {
                        mVoiceCallView.setHintText(statusStr);
                        mVoiceCallView.showStatusHint(statusStr);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_SESS_TERM, (long) (1.5 * 1000));
                } else {
                    if (!TextUtils.isEmpty(statusStr)) {
                        mVoiceCallView.setHintText(statusStr);
                        showToast(statusStr);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_SESS_TERM, waitTime);
                }
            }
        }
    }

    @Override
    public void rcsNetErrRetryConnect() {
        LogF.v(TAG, "rcsNetErrRetryConnect()");
    }

    @Override
    public void rcsCallDelegateStartPreview() {
        LogF.v(TAG, "rcsCallDelegateStartPreview()");
        ZmfVideo.captureListenRotation(0, 0);
        ZmfVideo.renderListenRotation(0, 0);
        createVideoViews();
        mCapture = ZmfVideo.CaptureFront();
        videoCaptureStart();
        mCallWrapper.rcsSessCameraAttach(mCurSessId, mCapture);
    }

    @Override
    public void rcsCallDelegateStartVideo(int dwSessId) {
        LogF.v(TAG, "rcsCallDelegateStartVideo()");
        if (dwSessId != mCurSessId) {
            termCall(0);
        } else {
            mCallWrapper.rcsSessCameraAttach(mCurSessId, mCapture);
            clearHintText();
            mCallWrapper.rcsSessVideoStart(dwSessId);
            ZmfVideo.renderAdd(mRemoteView,
                    mCallWrapper.rcsSessGetName(dwSessId),
                    0, 0);
        }
    }

    @Override
    public void rcsCallDelegateStopVideo(int dwSessId) {
        LogF.v(TAG, "rcsCallDelegateStopVideo()");
        if (dwSessId != mCurSessId) {
            mHandler.sendEmptyMessageDelayed(MSG_SESS_TERM, 2000);
        } else {
            mCallWrapper.rcsSessCameraDetach(dwSessId);
            ZmfVideo.captureStopAll();
            if (mLocalView != null) {
                ZmfVideo.renderRemoveAll(mLocalView);
                ZmfVideo.renderStop(mLocalView);
                mLocalView.setOnTouchListener(null);
                mVoiceCallView.getVideoShowView().removeView(mLocalView);
                mLocalView = null;
            }

            if (mRemoteView != null) {
                ZmfVideo.renderRemoveAll(mRemoteView);
                ZmfVideo.renderStop(mRemoteView);
                mVoiceCallView.getVideoShowView().removeView(mRemoteView);
                mRemoteView = null;
            }

            mCallWrapper.rcsSessSetMicMute(mCurSessId, false);
        }
    }

    @Override
    public void rcsCallCbAddVideoOk(int dwSessId) {
        LogF.d(TAG, "rcsCallCbAddVideoOk()");
        VibratorUtil.getInstance(MyApplication.getApplication()).vibrator(100);
        if (mHandler.hasMessages(MSG_SEND_INVITE_VIDEO_CALL_TIMEOUT)) {
            mHandler.removeMessages(MSG_SEND_INVITE_VIDEO_CALL_TIMEOUT);
        }
        mVoiceCallView.switchVoiceOrVideo(2);
        rcsCallDelegateStartVideo(dwSessId);
        mVideoCall = true;
        RcsServiceAIDLManager.getInstance().setCallType(3);
        RcsServiceAIDLManager.getInstance().setVideoCall(true);
        boolean isHeadSet = mAudioManager.isWiredHeadsetOn();
        mVoiceCallView.setHeadsetConnected(isHeadSet);
        boolean isBlueToothHeadSet = mAudioManager.isBluetoothA2dpOn();

        if (isHeadSet) {
            if (isBlueToothHeadSet) {
                mVoiceCallView.setIsTakeUp(true, false);
                mVoiceCallView.setBlueToothHeadSet(true);
            } else {
                mVoiceCallView.setBlueToothHeadSet(false);
            }
            mVoiceCallView.setHeadsetConnected(true);
            mVoiceCallView.enableSpeaker(false);
            setSpeaker(false);
        } else {
            if (isBlueToothHeadSet) {
                mVoiceCallView.setSpeakerOn(true);
                mAudioManager.setBluetoothScoOn(true);
                mAudioManager.startBluetoothSco();
                mVoiceCallView.enableSpeaker(false);
                setSpeaker(false);
                mVoiceCallView.setBlueToothHeadSet(true);
                mVoiceCallView.setHeadsetConnected(false);
            } else {
                setSpeaker(true);
                mVoiceCallView.setBlueToothHeadSet(false);
                mVoiceCallView.setHeadsetConnected(false);
            }
        }
        setMute(false);
        mVoiceCallView.setSpeakMuteView(true, false);
        MtcProximity.stop();
        MtcProximity.mScreenSenseState = false;
    }

    @Override
    public void rcsCallCbAddVideoFailed(int dwSessId) {
        LogF.d(TAG, "rcsCallCbAddVideoFailed()");
        if (mHandler.hasMessages(MSG_SEND_INVITE_VIDEO_CALL_TIMEOUT)) {
            mHandler.removeMessages(MSG_SEND_INVITE_VIDEO_CALL_TIMEOUT);
        }
        rcsCallDelegateStopVideo(dwSessId);
        showToast(mContext.getString(R.string.refuse_switch_to_video));
    }

    @Override
    public void rcsCallCbRmvVideoOk(int dwSessId) {
        LogF.d(TAG, "rcsCallCbRmvVideoOk()");
        alreadySetPosition = false;
        VibratorUtil.getInstance(MyApplication.getApplication()).vibrator(100);
        RcsServiceAIDLManager.getInstance().setCallType(1);
        mVideoCall = false;
        RcsServiceAIDLManager.getInstance().setVideoCall(false);
        if (mDoodleLayout != null) {
            setDoodleVisibility(View.INVISIBLE, false);
        }
        mVoiceCallView.switchVoiceOrVideo(1);
        rcsCallDelegateStopVideo(dwSessId);
        mVoiceCallView.setHintText(mContext.getString(R.string.video_to_voicecall));
        clearHintText();
        boolean isHeadSet = mAudioManager.isWiredHeadsetOn();
        mVoiceCallView.setHeadsetConnected(isHeadSet);
        boolean isBlueToothHeadSet = mAudioManager.isBluetoothA2dpOn();
        if (isHeadSet) {
            if (isBlueToothHeadSet) {
                mVoiceCallView.setIsTakeUp(true, false);
                mVoiceCallView.setBlueToothHeadSet(true);
            } else {
                mVoiceCallView.setBlueToothHeadSet(false);
            }
            mVoiceCallView.enableSpeaker(false);
            setSpeaker(false);
            mVoiceCallView.setHeadsetConnected(true);
        } else {
            if (isBlueToothHeadSet) {
                mAudioManager.setBluetoothScoOn(true);
                mAudioManager.startBluetoothSco();
                mVoiceCallView.enableSpeaker(false);
                setSpeaker(false);
                mVoiceCallView.setBlueToothHeadSet(true);
                mVoiceCallView.setHeadsetConnected(false);
            } else {
                setSpeaker(false);
                mVoiceCallView.setBlueToothHeadSet(false);
                mVoiceCallView.setHeadsetConnected(false);
            }
        }
        setMute(false);
        mVoiceCallView.setSpeakerOn(false);
        mVoiceCallView.setSpeakMuteView(false, false);
        mVoiceCallView.showCallPickupView();
    }

    @Override
    public void rcsCallCbRmvVideoFailed(int dwSessId) {
        LogF.d(TAG, "rcsCallCbRmvVideoFailed()");
        mVoiceCallView.switchVoiceOrVideo(1);
        setMute(false);
        mVoiceCallView.setSpeakMuteView(true, false);
        rcsCallDelegateStopVideo(dwSessId);
    }

    @Override
    public void rcsCallDelegateSetRtpConnectivity(int dwSessId, boolean bConnected) {
        LogF.d(TAG, "===rcsCallDelegateSetRtpConnectivity===mCurSessId===" + mCurSessId + "==dwSessId====bConnected==" + bConnected);
        if (mCurSessId == dwSessId && !bConnected) {
            LogF.d(TAG, "rcsCallDelegateSetRtpConnectivity，会话ID-" + mCurSessId);
            termCall(0);
        }
    }

    @Override
    public void rcsCallDelegateNetStaChanged(int dwSessId, boolean bVideo, boolean bSend, int iType) {
        LogF.v(TAG, "rcsCallDelegateNetStaChanged()");
        if (dwSessId == mCurSessId) {

            if (iType == -3) {
                isDeclineCall = true;
                mCallWrapper.rcsSessTerm(dwSessId, 0);
                BusinessCallCbListener.termSess(dwSessId);
                rcsCallDelegateTermed(dwSessId, -3);
            } else {
                LogF.d(TAG, "网络变化iType-" + iType);
                LogF.d(TAG, "网络变化mLastNetType-" + mLastNetType);
                if (!mVideoCall) {
                    return;
                }
                if(iType == -2 || iType == -1){
                    mVoiceCallView.showBadCallQualityHint(true);
                } else {
                    //表示有网络变化，网络变好了
                    if(mLastNetType > -1){
                        mVoiceCallView.showBadCallQualityHint(false);
                    }
                }
            }
            mLastNetType = iType;
        }
    }

    @Override
    public void rcsCallDelegateAddVideoReq(int dwSessId) {
        LogF.v(TAG, "rcsCallDelegateAddVideoReq()");
        showAddVideoRspDialog(dwSessId);
        if (RcsService.getService() != null && !CallUtil.isBackground(RcsService.getService())) {
            floatViewManager.turnToCallActivity();
        }
    }

    @Override
    public void rcsCallDelegateMdfyed(int dwSessId) {
        LogF.v(TAG, "rcsCallDelegateMdfyed()");
        if (mCallWrapper.rcsSessHasVideo(dwSessId)) {
            rcsCallDelegateStartVideo(dwSessId);
        } else {
            rcsCallDelegateStopVideo(dwSessId);
        }
    }

    /**
     * The ZmfAudio.Callback methods are required by the interface; only outputDidStart acts.
     */
    @Override
    public void inputRequestStart(String name, int sampleHz, int channelCount, int type, int bufTime) {

    }

    @Override
    public void inputRequestStop(String name) {

    }

    @Override
    public void inputDidStart(String name, int iRet, int bufLen) {

    }

    @Override
    public void outputRequestStart(String name, int format, int sampleHz) {

    }

    @Override
    public void outputRequestStop(String name) {

    }

    /**
     * Sets communication mode again once audio output has started, if it changed in between.
     */
    @Override
    public void outputDidStart(String name, int iRet, int bufLen) {
        LogF.i(TAG, "outputDidStart");
        int mode = AudioManager.MODE_IN_COMMUNICATION;
        if (mAudioManager != null && mode != mAudioManager.getMode()) {
            mAudioManager.setMode(mode);
        }
    }

    @Override
    public void audioErrorOccurred(String name) {

    }

    @Override
    public void captureRequestStart(String name, int width, int height, int minFps) {

    }

    @Override
    public void captureRequestChange(String name, int width, int height, int minFps) {

    }

    @Override
    public void captureRequestStop(String name) {

    }

    @Override
    public void captureDidStart(String name, int errCode, int width, int height,
                                int fps) {

    }

    @Override
    public void captureStatus(String name, int status) {

    }

    @Override
    public void renderRequestAdd(String name, int location) {

    }

    /**
     * The first received frame makes the local preview visible; createVideoViews leaves it hidden
     * until then.
     */
    @Override
    public void renderDidReceive(View renderView, int isPublisher, String name,
                                 int width, int height) {
        LogF.v(TAG, "renderDidReceive");
        if (mLocalView != null) {
            mLocalView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void renderDidResize(View renderView, int isPublisher, String name,
                                int width, int height) {

    }

    /**
     * When the remote stream starts rendering, the local view is shown and moved into the small
     * movable window.
     */
    @Override
    public void renderDidStart(View renderView, int isPublisher, String name,
                               int width, int height) {
        LogF.v(TAG, "renderDidStart()");
        if (renderView == mRemoteView) {
            if (mLocalView != null) {
                mLocalView.setVisibility(View.VISIBLE);
            }
            shrinkLocalPreview();
        }
    }

    @Override
    public void renderRequestRemove(View renderView, int isPublisher, String name) {

    }

    @Override
    public void videoErrorOccurred(String name) {
        LogF.w(TAG, "videoErrorOccurred() :" + name);
        showToast(mContext.getString(R.string.camera_useless));
        mCameraErr = true;
    }

    private void createVideoViews() {
        // Builds both render views only once, while mRemoteView is null: the remote full screen at
        // child index 0 and the local one as a media overlay at index 2, hidden until frames
        // arrive.
        LogF.i(TAG, "createVideoViews");
        if (mRemoteView == null) {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mRemoteView = ZmfVideo.renderNew(mContext);
            mRemoteView.setLayoutParams(flp);
            mVoiceCallView.getVideoShowView().addView(mRemoteView, 0);
            ZmfVideo.renderStart(mRemoteView);
            mLocalView = ZmfVideo.renderNew(mContext);
            mLocalView.setLayoutParams(flp);
            mLocalView.setZOrderMediaOverlay(true);
            mVoiceCallView.getVideoShowView().addView(mLocalView, 2);
            ZmfVideo.renderStart(mLocalView);
            mLocalView.setVisibility(View.GONE);
        }

    }


    /**
     * Captures at 640×480 and 30 fps and draws the capture in the local view.
     */
    private void videoCaptureStart() {
        LogF.i(TAG, "videoCaptureStart");
        ZmfVideo.captureStart(mCapture,
                640, 480, 30);
        ZmfVideo.renderAdd(mLocalView,
                mCapture,
                0, 0);
    }

    /**
     * Size of the video container, taken in shrinkLocalPreview and used to keep dragged views on
     * screen.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Whichever view is currently the small draggable one; touchListener moves this view.
     */
    private SurfaceView touchView;

    /**
     * Puts the local preview in the small window, 108×192 dp. The first time it goes to the
     * top-right with a 12 dp margin and 60 dp from the top; for example, at 3× density on a 1080
     * px wide container, width 324 px and iX = 1080 − 324 − 36 = 720, iY = 180. Later calls reuse
     * the window location of mRemoteView.
     */
    private void shrinkLocalPreview() {
        LogF.i(TAG, "shrinkLocalPreview");
        MtcNumber pHeight = new MtcNumber();
        MtcNumber pWidth = new MtcNumber();
        mCallWrapper.rcsSessGetVideoLocalSize(mCurSessId,
                pWidth, pHeight);

        if (mLocalView.getWidth() != pHeight.getValue() ||
                mLocalView.getHeight() != pWidth.getValue()) {
            screenWidth = mVoiceCallView.getVideoShowView().getWidth();
            screenHeight = mVoiceCallView.getVideoShowView().getHeight();
            int width = AndroidUtil.dip2px(mContext, 108);
            int height = AndroidUtil.dip2px(mContext, 192);
            int iX;
            int iY;

            if (!alreadySetPosition) {
                alreadySetPosition = true;
                iX = screenWidth - width - AndroidUtil.dip2px(mContext, 12);
                iY = AndroidUtil.dip2px(mContext, 60);
            } else {
                int[] location = new int[2];
                mRemoteView.getLocationInWindow(location);
                iX = location[0];
                iY = location[1];
            }

            MtcVideo.ST_MTC_RECT v = MtcVideo.setLocalViewLocal(iX, iY, width, height, screenWidth, screenHeight);
            MtcVideo.setViewRect(mLocalView, v);
            // After shrinkRemoteView has swapped the views, both are re-added so the remote is
            // full screen under the local overlay again.
            if (isNeedShrinkPreview) {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                mRemoteView.setLayoutParams(flp);
                mVoiceCallView.getVideoShowView().removeView(mLocalView);
                mVoiceCallView.getVideoShowView().removeView(mRemoteView);

                mRemoteView.setZOrderMediaOverlay(false);
                mLocalView.setZOrderMediaOverlay(true);
                mVoiceCallView.getVideoShowView().addView(mRemoteView, 0);
                mVoiceCallView.getVideoShowView().addView(mLocalView, 2);
            }
            isLocal = true;

            touchView = mLocalView;
            mLocalView.setOnTouchListener(touchListener);
            mRemoteView.setOnTouchListener(stopViewTouchListener);
        }
    }

    /**
     * On the small view: a short, still tap swaps which side is full screen; a drag moves it. The
     * bounds are clamped before the move is added, e.g. left 0 dragged −20 px is reset to 0 and
     * then laid out at −20. Returning true keeps the move and up events coming.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = TimeManager.currentTimeMillis();
                    firstX = sx = (int) event.getRawX();
                    firstY = sy = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    upTime = TimeManager.currentTimeMillis();
                    long timeSpaw = upTime - downTime;
                    int upX = (int) event.getRawX() - firstX;
                    int upY = (int) event.getRawY() - firstY;
                    //手动认为是一个点击事件
                    if (Math.abs(upX) < transSensitivity
                            && Math.abs(upY) < transSensitivity
                            && timeSpaw < timeSensitivity) {
                        if (isLocal) {
                            shrinkRemoteView();
                        } else {
                            shrinkLocalPreview();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - sx;
                    int movedY = nowY - sy;

                    int l = touchView.getLeft();
                    int r = touchView.getRight();
                    int t = touchView.getTop();
                    int b = touchView.getBottom();
                    if ((l + movedX) < 0) {
                        l = 0;
                        r = l + v.getWidth();
                    }
                    if (r > screenWidth) {
                        r = screenWidth;
                        l = r - v.getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + v.getHeight();
                    }
                    if (b > screenHeight) {
                        b = screenHeight;
                        t = b - v.getHeight();
                    }

                    touchView.layout(l + movedX, t + movedY,
                            r + movedX, b + movedY);

                    sx = (int) event.getRawX();
                    sy = (int) event.getRawY();
                    break;
            }
            //此处要返回true，要不然只会有一个downtouch时间，其余时间没有
            return true;
        }
    };

    /**
     * Returns false, so the full-screen view does not take touches meant for the views under it.
     */
    private View.OnTouchListener stopViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }
    };


    /**
     * Swaps roles: the local view fills the container at index 0 and the remote view becomes the
     * small draggable overlay, placed like shrinkLocalPreview places the local one.
     * isNeedShrinkPreview is set so the next shrinkLocalPreview swaps the views back.
     */
    private void shrinkRemoteView() {
        LogF.v(TAG, "shrinkRemoteView");
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mLocalView.setLayoutParams(flp);
        mVoiceCallView.getVideoShowView().removeView(mLocalView);
        mVoiceCallView.getVideoShowView().removeView(mRemoteView);

        mLocalView.setZOrderMediaOverlay(false);
        mRemoteView.setZOrderMediaOverlay(true);
        mVoiceCallView.getVideoShowView().addView(mLocalView, 0);
        mVoiceCallView.getVideoShowView().addView(mRemoteView, 2);

        //对方的小窗模式可以移动
        MtcNumber pHeight = new MtcNumber();
        MtcNumber pWidth = new MtcNumber();
        mCallWrapper.rcsSessGetVideoLocalSize(mCurSessId,
                pWidth, pHeight);

        int screenWidth = mVoiceCallView.getVideoShowView().getWidth();
        int screenHeight = mVoiceCallView.getVideoShowView().getHeight();
        int width = AndroidUtil.dip2px(mContext, 108);
        int height = AndroidUtil.dip2px(mContext, 192);
        int iX;
        int iY;

        if (!alreadySetPosition) {
            alreadySetPosition = true;
            iX = screenWidth - width - AndroidUtil.dip2px(mContext, 12);
            iY = AndroidUtil.dip2px(mContext, 60);
        } else {
            int[] location = new int[2];
            mLocalView.getLocationInWindow(location);
            iX = location[0];
            iY = location[1];
        }
        MtcVideo.ST_MTC_RECT v = MtcVideo.setLocalViewLocal(iX, iY, width, height, screenWidth, screenHeight);
        MtcVideo.setViewRect(mRemoteView, v);
        touchView = mRemoteView;

        isLocal = false;
        mRemoteView.setOnTouchListener(touchListener);
        mLocalView.setOnTouchListener(stopViewTouchListener);
        isNeedShrinkPreview = true;
    }

    @Override
    public void onSwitchCamera() {
        LogF.v(TAG, "onSwitchCamera");
        if (TimeManager.currentTimeMillis() - cameraSwitchTime >= 1000) {
            boolean changed = false;
            if (mCapture.equals(ZmfVideo.CaptureFront())) {
                mCapture = ZmfVideo.CaptureBack();
                changed = true;
            } else if (mCapture.equals(ZmfVideo.CaptureBack())) {
                mCapture = ZmfVideo.CaptureFront();
                changed = true;
            }
            if (changed) {
                ZmfVideo.renderRemoveAll(mLocalView);
                ZmfVideo.captureStopAll();
                videoCaptureStart();
                mCallWrapper.rcsSessCameraAttach(mCurSessId, mCapture);
            }
            cameraSwitchTime = TimeManager.currentTimeMillis();
        }
    }

    /**
     * Clears the hint at once and cancels any pending delayed clear.
     */
    private void clearHintText() {
        LogF.v(TAG, "clearHintText");
        if (mHandler.hasMessages(MSG_UPDATE_STATE_TEXT_VIEW)) {
            mHandler.removeMessages(MSG_UPDATE_STATE_TEXT_VIEW);
        }
        mVoiceCallView.setHintText("");
    }

    /**
     * Shows the add-video request with the peer's name, or the number if there is none. Refuse
     * answers false; accept starts the preview before answering true, so local video is ready. If
     * neither is tapped within 30 s, MSG_INVITE_VIDEO_CALL refuses.
     */
    public void showAddVideoRspDialog(final int dwSessId) {
        LogF.v(TAG, "showAddVideoRspDialog");
        String inviteStr = mUserName;
        if(TextUtils.isEmpty(inviteStr)){
            inviteStr = mPhoneStr;
        }
        showDialog(mContext.getString(R.string.call_add_video_title, inviteStr), mContext.getString(R.string.btn_cancel),
                mContext.getString(R.string.accept), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //拒绝
                        mCallWrapper.rcsSessUpdateRsp(dwSessId, true, false);
                        isUserResponed = true;
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //接受
                        isUserResponed = true;
                        dialog.dismiss();
                        rcsCallDelegateStartPreview();
                        mCallWrapper.rcsSessUpdateRsp(dwSessId, true, true);
                    }
                });
        //30s后默认回响应
        mHandler.sendEmptyMessageDelayed(MSG_INVITE_VIDEO_CALL, 30 * 1000);
    }

    /**
     * Throttles toasts to one per 2.5 s: if at least 2500 ms have passed it shows now, otherwise
     * it waits the elapsed time plus 500 ms. Example: 1000 ms since the last toast gives a 1500 ms
     * delay. lastToastTime changes only when a toast is actually shown.
     */
    private void showToast(final String msg) {
        LogF.v(TAG, "showToast");
        long curTime = TimeManager.currentTimeMillis();
        long duration = curTime - lastToastTime;
        LogF.d(TAG, "delayTime-" + duration + ", msg-" + msg);
        if (duration >= TOAST_DURATION) {
            showToastForDelay(msg);
        } else {
            long delay = duration + 500;
            HandlerThreadFactory.runToMainThread(new Runnable() {
                @Override
                public void run() {
                    showToastForDelay(msg);
                }
            }, delay);
        }
    }

    /**
     * The bottom margin depends on whether the call is video. The custom layout is used only if
     * its text view is found; otherwise the plain toast text is shown.
     */
    private void showToastForDelay(final String msg) {
        LogF.v(TAG, "showToastForDelay");
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.video_toast_margin);
        if (!mVideoCall){
            height = mContext.getResources().getDimensionPixelSize(R.dimen.d_toast_margin_b);
        }
        final Toast toast = Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1 = inflate.inflate(R.layout.layout_toast_view_ll, null);
        TextView tv = (TextView) v1.findViewById(R.id.tv_toast);
        if (tv != null) {
            tv.setText(msg);
            toast.setView(v1);
        }
        toast.setGravity(Gravity.BOTTOM, 0, height);
        toast.show();
        lastToastTime = TimeManager.currentTimeMillis();
    }

    /**
     * Same layout as showToastForDelay but long, and it looks up tvNearByTips. It does not update
     * lastToastTime, so the throttle does not apply.
     */
    private void showLongToast(final String msg) {
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.video_toast_margin);
        if (!mVideoCall){
            height = mContext.getResources().getDimensionPixelSize(R.dimen.d_toast_margin_b);
        }
        final Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_toast_view_ll, null);
        TextView tv = (TextView) v.findViewById(R.id.tvNearByTips);
        if (tv != null) {
            tv.setText(msg);
            toast.setView(v);
        }
        toast.setGravity(Gravity.BOTTOM, 0, height);
        toast.show();
    }

    private final DoodleLayout.DoodleControllerListener mDoodleControllerListener = new DoodleLayout.DoodleControllerListener() {
        @Override
        public void onFaceMode() {

        }

        @Override
        public void onExitDoodle() {
            if (mCurSessId != -1) {
                setDoodleVisibility(View.INVISIBLE, true);

                JCDoodleAction doodleAction = new JCDoodleAction.Builder(17).build();
                MtcCall.Mtc_SessInfo(mCurSessId, mJCDoodle.stringFromDoodleAction(doodleAction));
            }

        }

        @Override
        public void onShareDoodle(final Bitmap bitmap) {
            LogF.i(TAG, "onShareDoodle-显示涂鸦分享布局");
            final String backBitmapFolder = CallUtil.createBitmapPath();
            final String picName = TimeManager.currentTimeMillis() + ".jpg";
            final String picPath = backBitmapFolder + "/" + picName;
            ZmfVideo.renderSnapshot(mCallWrapper.rcsSessGetName(mCurSessId), AndroidUtil.getScreenWidth(mContext),
                    AndroidUtil.getScreenHeight(mContext), picPath);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap backgroundBitmap = CallUtil.getImageThumbnail(picPath, AndroidUtil.getScreenWidth(mContext), AndroidUtil.getScreenHeight(mContext));
                        if (backgroundBitmap == null) {
                            LogF.d(TAG, "backgroundBitmap不存在");
                        } else {
                            CallUtil.writeBitmap(backBitmapFolder, picName, CallUtil.mergeThumbnailBitmap(backgroundBitmap, bitmap));
                            mVoiceCallView.showShareLayout(true, picPath);
                        }

                    } catch (Exception e) {
                        LogF.d(TAG, e.toString());
                    }
                }
            }, 500);
        }
    };
    /**
     * Sends every locally generated doodle action to the peer while a session exists.
     */
    private final JCDoodleCallback mDoodleCallback = new JCDoodleCallback() {
        @Override
        public void onDoodleActionGenerated(JCDoodleAction doodleAction) {
            if (mCurSessId != -1) {
                MtcCall.Mtc_SessInfo(mCurSessId, mJCDoodle.stringFromDoodleAction(doodleAction));
            }
        }
    };

    /**
     * Handles peer doodle actions with the codes this class sends: 16 shows the layer, 19 clears
     * it, 17 hides it; other actions are ignored.
     */
    private void mtcCallCbInfo(int sessId, String info) {
        LogF.v(TAG, "mtcCallCbInfo");
        JCDoodleAction doodleAction = mJCDoodle.doodleActionFromString(info);
        int action = doodleAction.getActionType();
        if (action == 16) {
            setDoodleVisibility(View.VISIBLE, false);
        } else if (action == 19) {
            if (mDoodleLayout != null) {
                mDoodleLayout.clearDoodleView();
            }
        } else if (action == 17) {
            setDoodleVisibility(View.INVISIBLE, false);
        }


    }

    @Override
    public void setDoodleVisibility(int visibility, boolean resetDoodle) {
        LogF.v(TAG, "setDoodleVisibility");
        try {
            mVoiceCallView.getDoodleLayer().setVisibility(visibility);
            if (mDoodleLayout == null) {
                mDoodleLayout = new DoodleLayout(mContext);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.NO_GRAVITY;
                mDoodleLayout.setLayoutParams(flp);
                mVoiceCallView.getDoodleLayer().addView(mDoodleLayout);
                mDoodleLayout.injectJCDoodle(mJCDoodle);
                mDoodleLayout.setDoodleControllerListener(mDoodleControllerListener);
                mJCDoodle.bindDoodleInteractor(mDoodleLayout);
            }

            int animateActionType = 16;
            if (visibility == View.VISIBLE) {
                mVoiceCallView.showDoodleEntrance(false);
            } else {
                mVoiceCallView.showDoodleEntrance(true);
                animateActionType = 17;
            }
            if (resetDoodle) {
                JCDoodleAction doodleAction = new JCDoodleAction.Builder(animateActionType).build();
                MtcCall.Mtc_SessInfo(mCurSessId, mJCDoodle.stringFromDoodleAction(doodleAction));
            }
        } catch (Exception e) {
            LogF.i(TAG, "setDoodleVisibility-" + e.toString());
        }
    }

    /**
     * Checks the number, skipping the cache; the result code goes to dealMtcCapResult.
     */
    private void checkRcs(final String phone) {
        LogF.v(TAG, "checkRcs");
        CheckOpeningIxvoNoUtil.getInstance().checkOpeningIxvoNoSkipCache(phone, new CheckOpeningIxvoNoUtil.OnGetResultCodeListener() {
            @Override
            public void onGetResultCode(final int resultCode) {
                dealMtcCapResult(phone, resultCode);
            }
        });
    }

    /**
     * Acts only while BusinessCallLogic still reports a call. Code 1 is only logged. Code 2 ends
     * the call state in the main process and shows the normal-call choice. If the screen is not in
     * front, the main process gets the number and this screen closes; otherwise the call is
     * rejected after 8 s, for voice and video alike. Other codes are logged.
     */
    private void dealMtcCapResult(String phoneNum, int resultCode){
        LogF.v(TAG, "dealMtcCapResult");
        if(BusinessCallLogic.getInstence().isCalling()){
            String tempPhone = NumberUtils.getDialablePhoneWithCountryCode(mPhoneStr);
            if (resultCode == 1) {
                LogF.i(TAG, "dealMtcCapResult Rcs用户:" + phoneNum);
            } else if (resultCode == 2) {
                LogF.i(TAG, "dealMtcCapResult 非rcs用户:" + phoneNum);
                String params = "1002,0";
                RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, params);

                mHandler.sendEmptyMessage(SHOW_NORMAL_CALL_VIEW);

                if (mContext != null) {
                    if(((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed()){
                        return;
                    }
                }

                if (!mVideoCall) {
                    if (!CallUtil.isForeground(mContext, SmartMergeCallActivity.class.getName())) {
                        RcsServiceAIDLManager.getInstance().doCallMainCmd(10005, phoneNum);
                        finish();
                    } else {
                        mHandler.sendEmptyMessageDelayed(SHOW_NORMAL_CALL_EIGHT_SECOND_FINISH, WAIT_EIGHT_RESPONSE_TIMEOUT);
                    }
                } else {
                    if (!CallUtil.isForeground(mContext, SmartMergeCallActivity.class.getName())) {
                        RcsServiceAIDLManager.getInstance().doCallMainCmd(10005, phoneNum);
                        finish();
                    } else {
                        mHandler.sendEmptyMessageDelayed(SHOW_NORMAL_CALL_EIGHT_SECOND_FINISH, WAIT_EIGHT_RESPONSE_TIMEOUT);
                    }
                }
            } else {
                LogF.i(TAG, "dealMtcCapResult 未探测到:" + phoneNum);
            }
        }
    }

    /**
     * Returns the integer in the first Status element. Entity expansion is turned off, and 0 comes
     * back if the element is missing or parsing or number conversion fails.
     */
    private int parseXML(final String phone, final String xmlString) {
        LogF.v(TAG, "parseXML");
        int result = 0;
        try {
            StringReader sr = new StringReader(xmlString);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 不展开实体引用
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);

            NodeList nodeList = doc.getDocumentElement().getElementsByTagName("Status");

            if (nodeList.getLength() > 0) {
                Element element = (Element) nodeList.item(0);
                result = Integer.parseInt(element.getTextContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.i(TAG, "deal-parseXML 失败:" + e.toString());
        }
        return result;
    }

    /**
     * Builds an indented document CCSCustomerService › function "checkMsisdn" and body › Msisdn
     * with the number. Returns an empty string on any failure.
     */
    private String createXml(String phone) {
        LogF.v(TAG, "createXml");
        String result = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            document.setXmlStandalone(true);// xml文件独立出来

            Element CCSCustomerService = document.createElement("CCSCustomerService");
            document.appendChild(CCSCustomerService);
            Element function = document.createElement("function");
            function.setTextContent("checkMsisdn");
            CCSCustomerService.appendChild(function);
            Element body = document.createElement("body");
            CCSCustomerService.appendChild(body);

            Element Msisdn = document.createElement("Msisdn");
            Msisdn.setTextContent(phone);
            body.appendChild(Msisdn);

            // 将document输出为字符串, 默认是没有缩进的
            TransformerFactory transFactory = TransformerFactory.newInstance();
            Transformer transformer = transFactory.newTransformer();
            // 设置属性, 缩进
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            DOMSource domSource = new DOMSource(document);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            transformer.transform(domSource, new StreamResult(bos));
            result = bos.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The start time is taken from mVoiceCallLog, so it must still be non-null; the end time is
     * start plus duration, e.g. 1 000 000 + 65 000 gives 1 065 000. msgId -1 marks a message not
     * yet stored.
     */
    private CallMsgBean createCallMsgBean(String callType, int callState, long callDuration, String callerNumber, String calledNumber) {
        LogF.v(TAG, "createCallMsgBean");
        CallMsgBean callMsgBean = new CallMsgBean();
        callMsgBean.mCallType = callType; // 跟服务端的关系
        callMsgBean.mCallState = callState; // 跟自己的关系
        callMsgBean.mCallDuration = callDuration; // 通话时长
        callMsgBean.mCallerNumber = callerNumber; // 主叫号码
        callMsgBean.mCalledNumber = calledNumber; // 被叫号码
        callMsgBean.mCallStartTime = mVoiceCallLog.getDate(); // 拨打时间
        callMsgBean.mMsgTime = mVoiceCallLog.getDate() + callDuration; // 通话结束时间
        callMsgBean.msgId = -1;
        return callMsgBean;
    }
}
