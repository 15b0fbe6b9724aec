/*
 * Keeps the call state of the service process in one lazily created singleton and exchanges
 * integer-coded commands with registered binder callbacks. Inbound commands enter through
 * replayCmd, which answers from the flags that the setters fill in, or from native databases,
 * proxies and the MQTT manager; flags come back as "1"/"0" strings. Outbound commands go through
 * doCallMainCmd, which talks to a cached callback or broadcasts to all registered ones.
 * checkIfNeedBackToSuperMeeting restores a cached multi-party call after a restart by querying the
 * conference and then showing either a float view or the rejoin screen.
 */
package com.ixvono.business.service;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Chronometer;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.MqttConnectStateManage;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.cmcc.cmrcs.android.ui.utils.FloatWindowPermissionChecker;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcConfDb;
import com.zenrimex.cmcc.app.lemon.MtcImFile;
import com.zenrimex.cmcc.app.lemon.MtcUtil;
import com.ixvono.business.aidl.IServiceCallMainProcess;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.business.util.MtcProximity;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.XLogHelper;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.List;

public class RcsServiceAIDLManager {
    private final String TAG = "RcsServiceAIDLManager";
    /**
     * Codes 1 to 26 are the inbound commands that replayCmd dispatches on; any value outside this
     * set falls to the default branch and yields an empty string.
     */
    public static final int MAIN_CALL_SERVICE_CMD_IS_MUTIL_VIDEO_CALL = 1; //判断是否是多方视频
    public static final int MAIN_CALL_SERVICE_CMD_IS_SINGLE_VIDEO_CALL = 2; //判断是否是2单聊视频
    public static final int MAIN_CALL_SERVICE_CMD_IS_SINGLE_VOICE_CALL = 3; //判断是否是2单聊语音
    public static final int MAIN_CALL_SERVICE_CMD_IS_SINGLE_MERGE_CALL = 4; //判断是否是合并电话
    public static final int MAIN_CALL_SERVICE_CMD_IS_VIDEO_MEETING = 5; //判断是否是视频会议
    public static final int MAIN_CALL_SERVICE_CMD_JUDGE_VIDEO_MEETING = 6; //判断是否是共享白板的视频会议
    public static final int MAIN_CALL_SERVICE_CMD_JUDGE_LIMIT_USER = 7; //判断是否是受限用户
    public static final int MAIN_CALL_SERVICE_CMD_IS_SHOW_FLOAT_VIEW = 8; //判断通话列表是否显示小窗
    public static final int MAIN_CALL_SERVICE_CMD_GET_CALL_TYPE = 9; //获取当前通话的类型
    public static final int MAIN_CALL_SERVICE_CMD_GET_CALL_TIME = 10; //获取当前通话时长
    public static final int MAIN_CALL_SERVICE_CMD_GET_CALL_VIEW_CLASS_NAME = 11; //获取当前通话所在的界面ClassName
    public static final int MAIN_CALL_SERVICE_CMD_IS_CALLING = 12; //判断是否正在通话中
    public static final int MAIN_CALL_SERVICE_CMD_UPDATE_VOICE_CALL_SCREEN_SENSE = 13; //开启或关闭感应开关
    public static final int MAIN_CALL_SERVICE_CMD_HAS_FLOAT_PERMISSION = 14; //是否有浮窗权限
    public static final int MAIN_CALL_SERVICE_CMD_START_CONTACT_CACHE = 15; //通知提前启动联系人缓存
    public static final int MAIN_CALL_SERVICE_CMD_FLUSH_LOG = 16; //flush log
    public static final int MAIN_CALL_SERVICE_CMD_IS_MULTI_CS_CALL = 17; //判断是否在通话
    public static final int MAIN_CALL_SERVICE_CMD_IS_FILE_TRANSFING = 18; //判断是否在传输中
    public static final int MAIN_CALL_SERVICE_CMD_IP_CALL_NUMBER = 19; //获取电话本发起的呼叫号码
    public static final int MAIN_CALL_SERVICE_CMD_GET_CAIYUN_TOKEN = 20;
    public static final int MAIN_CALL_SERVICE_CMD_GET_CAIYUN_PHONENUMBER = 21;
    public static final int MAIN_CALL_SERVICE_CMD_LOGOUT_CAIYUN = 22;
    public static final int MAIN_CALL_SERVICE_CMD_MQTT_CONN_STATE = 23; //获取mqtt连接状态
    public static final int MAIN_CALL_SERVICE_CMD_IS_REJOIN_CALL = 24; //判断是否正在重连恢复会议主页面
    public static final int MAIN_CALL_SERVICE_CMD_DISMISS_FLOAT_VIEW = 25;//dismiss float
    public static final int MAIN_CALL_SERVICE_CMD_CHECK_RESTART_MULTI_CALL_ACTIVITY = 26;//check if need to back to multi call activity

    /**
     * Codes from 10000 up are outbound commands passed to doCallMainCmd, so they can never collide
     * with the inbound range above.
     */
    public static final int SERVICE_CALL_MAIN_CMD_TEST_AIDL = 10000;
    public static final int SERVICE_CALL_MAIN_CMD_GET_NAME = 10001;
    public static final int SERVICE_CALL_MAIN_CMD_RESPONSE_REJOIN_MULTI_CALL = 10002;
    public static final int SERVICE_CALL_MAIN_CMD_RESPONSE_CLOSE_VOICE_INCOME_CALL_VIEW = 10003;
    public static final int SERVICE_CALL_MAIN_CMD_RESPONSE_SHOWE_VOICE_INCOME_CALL_VIEW = 10004;
    public static final int SERVICE_CALL_MAIN_CMD_SHOW_NOT_RCS_DIALOG = 10005;
    public static final int SERVICE_CALL_MAIN_CMD_SET_UI_PROCESS_MERGE_CALL_STATE = 10006;
    public static final int SERVICE_CALL_MAIN_CMD_UPDATE_MSG_CALL_VIEW = 10007;
    public static final int SERVICE_CALL_MAIN_CMD_SHOW_HOME_CALL_VIEW = 10008;
    public static final int SERVICE_CALL_MAIN_CMD_QUERY_MULTI_CALL_DURATION = 10009;
    public static final int SERVICE_CALL_MAIN_CMD_HANDUPSHOWAD = 10010;
    public static final int SERVICE_CALL_MAIN_CMD_FINISH_ACTIVITY = 10011;
    public static final int SERVICE_CALL_MAIN_CMD_GET_PRE_CALL_SWITCH = 10012;
    public static final int SERVICE_CALL_MAIN_CMD_CLOSE_LAST_PRE_CALL_CARD = 10013;
    public static final int SERVICE_CALL_MAIN_CMD_GET_PHONE_CONTACT_NAME = 10014;
    public static final int SERVICE_CALL_MAIN_CMD_FLOAT_PERMISSION_DIALOG = 10015;
    public static final int SERVICE_CALL_MAIN_CMD_BURY_UMENG = 10016;


    /**
     * Set when a cached multi-party call is being restored by checkIfNeedBackToSuperMeeting;
     * inbound command 24 reads it.
     */
    private boolean isRejoinCall;

    /**
     * Created on first use by getInstance and never replaced.
     */
    private static RcsServiceAIDLManager mInstance;

    /**
     * Plain flags written by the setters below and read back through the int-returning getters;
     * nothing here clears them except the matching setter or setMultiCallEndState.
     */
    private boolean mVideoMeetingCall = false;
    private boolean mIsMutilVideoCall = false;
    private boolean mIsVideoCall = false;
    private boolean mIsMultiCsCall = false;
    private boolean mIsVoiceCall = false;

    private boolean mIsMergeCall = false;
    private boolean mIsShowFloatView = false;
    /**
     * Holds whatever integer the caller sets; the restore path in checkIfNeedBackToSuperMeeting
     * stores 2.
     */
    private int mCallType = 0;
    /**
     * Only the chronometer's base time is read, in getCallTime; null means no call is being timed.
     */
    private Chronometer mChronometer;
    private boolean isCalling = false;
    private String mClassName;
    private boolean hasFloatPermission = false;
    private boolean mScreenSense = false;
    private String mIpCallNumber;

    /**
     * Synchronized, so two threads racing on the first call still get the same instance.
     */
    public static synchronized RcsServiceAIDLManager getInstance() {
        if (null == mInstance) {
            mInstance = new RcsServiceAIDLManager();
        }
        return mInstance;
    }

    /**
     * Returns the answer as a string: flag queries give "1" or "0" via int-to-string
     * concatenation, action commands (13, 16, 25, 26) and unknown codes give "", and commands 11
     * and 19 can give null if the field was never set. strParameter is only read by commands 13
     * and 18.
     */
    public String replayCmd(int cmd, String strParameter) {
        String strReturn = "";

        switch (cmd) {
            case MAIN_CALL_SERVICE_CMD_IS_MUTIL_VIDEO_CALL:
                strReturn = isMutilVideoCall() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_IS_SINGLE_VIDEO_CALL:
                strReturn = isVideoCall() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_IS_SINGLE_VOICE_CALL:
                strReturn = isVoiceCall() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_IS_SINGLE_MERGE_CALL:
                strReturn = isMergeCall() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_IS_VIDEO_MEETING:
                strReturn = isVideoMeetingCall() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_JUDGE_VIDEO_MEETING:
                strReturn = judgeCode();
                break;
            case MAIN_CALL_SERVICE_CMD_JUDGE_LIMIT_USER:
                strReturn = isLimitUser() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_IS_SHOW_FLOAT_VIEW:
                strReturn = isShowFloatView() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_GET_CALL_TYPE:
                strReturn = getCallType() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_GET_CALL_TIME:
                strReturn = getCallTime() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_GET_CALL_VIEW_CLASS_NAME:
                strReturn = getClassName();
                break;
            case MAIN_CALL_SERVICE_CMD_IS_CALLING:
                strReturn = isCalling() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_UPDATE_VOICE_CALL_SCREEN_SENSE:
                // Returns nothing for this command, so the caller receives an empty string.
                updateScreenSenseState(strParameter);
                break;
            case MAIN_CALL_SERVICE_CMD_HAS_FLOAT_PERMISSION:
                strReturn = hasFloatPermisson() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_START_CONTACT_CACHE:
                // Starts contact loading and replies "1" at once, without waiting for loading to
                // finish.
                ContactsCache.getInstance().startLoading();
                strReturn = "1";
                break;
            case MAIN_CALL_SERVICE_CMD_FLUSH_LOG:
                flushLog();
                break;
            case MAIN_CALL_SERVICE_CMD_IS_MULTI_CS_CALL:
                strReturn = isMultiCsCall() + "";
                break;
            case MAIN_CALL_SERVICE_CMD_IS_FILE_TRANSFING:
                strReturn = isFileTransfing(strParameter) + "";
                break;
            case MAIN_CALL_SERVICE_CMD_IP_CALL_NUMBER:
                strReturn = getIpCallNumber();
                break;
            case MAIN_CALL_SERVICE_CMD_GET_CAIYUN_TOKEN:
                strReturn = getCaiyunToken();
                break;
            case MAIN_CALL_SERVICE_CMD_GET_CAIYUN_PHONENUMBER:
                strReturn = getCaiyunPhoneNumber();
                break;
            case MAIN_CALL_SERVICE_CMD_LOGOUT_CAIYUN:
                strReturn = logoutCaiyun();
                break;
            case MAIN_CALL_SERVICE_CMD_MQTT_CONN_STATE:
                strReturn = getMqttConnectState()+"";
                break;
            case MAIN_CALL_SERVICE_CMD_IS_REJOIN_CALL:
                strReturn = isRejoinCall()+"";
                break;
            case MAIN_CALL_SERVICE_CMD_DISMISS_FLOAT_VIEW:
                dismissCallFloatView();
                break;
            case MAIN_CALL_SERVICE_CMD_CHECK_RESTART_MULTI_CALL_ACTIVITY:
                checkIfNeedBackToSuperMeeting();
                break;
            default:
                break;
        }

        return strReturn;
    }

    /**
     * Each isXxx method below turns its flag into 1 or 0 so that replayCmd can send it as "1" or
     * "0".
     */
    public int isMutilVideoCall() {
        int isMutilVideo = 0;
        if (mIsMutilVideoCall) {
            isMutilVideo = 1;
        }
        return isMutilVideo;
    }

    private int isVideoCall() {
        int isVideoCall = 0;
        if (mIsVideoCall) {
            isVideoCall = 1;
        }
        return isVideoCall;
    }

    public int isMultiCsCall() {
        int isMultiCall = 0;
        if (mIsMultiCsCall) {
            isMultiCall = 1;
        }
        return isMultiCall;
    }

    /**
     * Asks the native file layer for the transfer state of the given transfer, then maps it to 1
     * for every state except the two idle ones.
     */
    private int isFileTransfing(String strParameter) {
        int state = MtcImFile.Mtc_ImFileGetTransState(strParameter);
        // 0 and 4 are the states in which no transfer is running
        return ((state == 0 || state == 4) ? 0 : 1);
    }

    private int isVoiceCall() {
        int isVoice = 0;
        if (mIsVoiceCall) {
            isVoice = 1;
        }
        return isVoice;
    }

    public int isMergeCall() {
        int isMergeCall = 0;
        if (mIsMergeCall) {
            isMergeCall = 1;
        }
        return isMergeCall;
    }

    public int isVideoMeetingCall() {
        int isVideoMeetingCall = 0;
        if (mVideoMeetingCall) {
            isVideoMeetingCall = 1;
        }
        return isVideoMeetingCall;
    }

    public int isShowFloatView() {
        int isShow = 0;
        if (mIsShowFloatView) {
            isShow = 1;
        }

        return isShow;
    }

    /**
     * Needs a non-null parameter, because equals is called on it directly. "1" starts the
     * proximity sensor only if MtcProximity.mScreenSenseState is set and stops it otherwise, "0"
     * always stops it, and any other value does nothing. With no running service there is no
     * context, so nothing changes.
     */
    public void updateScreenSenseState(String strParameter) {
        Context context = RcsService.getService();
        if (null == context) {
            return;
        }

        if (strParameter.equals("1")) {
            if (MtcProximity.mScreenSenseState) {
                LogF.d("MtcProximity", "start");
                MtcProximity.start(context);
            } else {
                LogF.d("MtcProximity", "stop");
                MtcProximity.stop();
            }
        } else if (strParameter.equals("0")) {
            MtcProximity.stop();
            LogF.d("MtcProximity", "stop");
        }
    }

    public int getCallType() {
        return mCallType;
    }

    /**
     * Returns the chronometer's base, a point on the elapsed-realtime clock, not the length of the
     * call; a caller has to subtract it from the current elapsed realtime. Returns 0 once
     * setMultiCallEndState has cleared the chronometer.
     */
    public long getCallTime() {
        return mChronometer == null ? 0 : mChronometer.getBase();
    }

    public String getClassName() {
        return mClassName;
    }

    public int isCalling() {
        return isCalling ? 1 : 0;
    }

    public int hasFloatPermisson() {
        return hasFloatPermission ? 1 : 0;
    }

    public int isRejoinCall(){
        return  isRejoinCall?1:0;
    }

    /**
     * Only forwards to the call module's UI interface; no flag in this class changes.
     */
    public void dismissCallFloatView(){
        CallProxy.instance.getUiInterface().dismissCallFloatView();
    }

    /**
     * Passes through the native user state unchanged, so the caller gets whatever code the native
     * database reports.
     */
    public int isLimitUser() {
        return MtcCliDb.Mtc_CliDbGetUserState();
    }

    /**
     * Returns the conference MCU prefix string from the native conference database as is.
     */
    public String judgeCode() {
        return MtcConfDb.Mtc_ConfGetMcuPrefix();
    }



    /**
     * Flushes both the XLog back end and the native log so that buffered lines reach storage.
     */
    public void flushLog() {
        LogF.i(TAG, "-----flushLog-----");
        XLogHelper.flush();
        MtcUtil.Mtc_AnyLogFlush();
    }

    public String getIpCallNumber() {
        return mIpCallNumber;
    }

    public void setVideoMeetingCall(boolean isVideoMeetingCall) {
        mVideoMeetingCall = isVideoMeetingCall;
    }

    public void setMutilVideoCall(boolean isMutilVideoCall) {
        mIsMutilVideoCall = isMutilVideoCall;
    }

    public void setVideoCall(boolean IsVideoCall) {
        mIsVideoCall = IsVideoCall;
    }

    public void setMultiCsCall(boolean isMultiCsl) {
        mIsMultiCsCall = isMultiCsl;
    }

    public void setRejoinCall(boolean isRejoinCall) {
        this.isRejoinCall = isRejoinCall;
    }

    public void voiceCallStart(boolean IsVoiceCall) {
        mIsVoiceCall = IsVoiceCall;
    }

    /**
     * Unlike the other setters, this one also pushes the new state out as command 10006 with "1"
     * or "0", so the other side stays in step.
     */
    public void setMergeCall(boolean isMergeCall) {
        mIsMergeCall = isMergeCall;
        doCallMainCmd(SERVICE_CALL_MAIN_CMD_SET_UI_PROCESS_MERGE_CALL_STATE, isMergeCall ? "1" : "0");
    }

    public void setShowFloatView(boolean isShowFloatView) {
        mIsShowFloatView = isShowFloatView;
    }

    public void setCallType(int callType) {
        mCallType = callType;
    }

    /**
     * Keeps a reference to the caller's chronometer rather than a time value, so getCallTime
     * always reflects its current base.
     */
    public void setCallTime(Chronometer chronometer) {
        mChronometer = chronometer;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    public void setCalling(boolean isCalling) {
        this.isCalling = isCalling;
    }

    public void setFloatPermission(boolean has) {
        hasFloatPermission = has;
    }

    public void setScreenSense(boolean mScreen) {
        mScreenSense = mScreen;
    }

    public void setIpCallNumber(String mIpCallNumber) {
        this.mIpCallNumber = mIpCallNumber;
    }


    /**
     * Binder callbacks registered by the other process; RemoteCallbackList drops an entry on its
     * own when that process dies.
     */
    final RemoteCallbackList<IServiceCallMainProcess> mCallBacks = new RemoteCallbackList<IServiceCallMainProcess>();

    /**
     * Clearing the cached callback makes the next doCallMainCmd broadcast again, so the newly
     * registered listener gets picked up.
     */
    public void registerCallMainProcessListener(IServiceCallMainProcess listener) {
        if (null != mCallBacks) {
            mCallBacks.register(listener);
            mServiceCallMainProcess = null;
        }
    }

    public void unRegisterCallMainProcessListener(IServiceCallMainProcess listener) {
        if (null != mCallBacks) {
            mCallBacks.unregister(listener);
        }
    }

    /**
     * The callback that last handled a broadcast; while it is set, doCallMainCmd calls it directly
     * instead of broadcasting.
     */
    IServiceCallMainProcess mServiceCallMainProcess = null;

    /**
     * Synchronized so that only one beginBroadcast/finishBroadcast pair is open at a time, since
     * RemoteCallbackList does not allow nested broadcasts. Returns "" when no callback is
     * registered or when the call fails.
     */
    synchronized public String doCallMainCmd(int cmd, String strParameter) {
        String strReturn = "";
        if (null == mCallBacks) {
            return strReturn;
        }

        if (null != mServiceCallMainProcess) {
            try {
                LogF.d(TAG, "serviceCallMainProcess.doCallMainProcessCmd, cmd = " + cmd);
                strReturn = mServiceCallMainProcess.doCallMainProcessCmd(cmd, strParameter);
            } catch (RemoteException e) {
                // Dropping the cache after a failed call means the next command falls back to a
                // broadcast over the callbacks that are still registered.
                mServiceCallMainProcess = null;
                e.printStackTrace();
                LogF.e(TAG, "serviceCallMainProcess.doCallMainProcessCmd exception,cmd = " + cmd);
            }
        } else {
            // During a broadcast every callback receives the command and each reply overwrites the
            // last, so the result, and the cache, come from the final item. For example, with two
            // callbacks the second one's reply is returned and the second one becomes the cached
            // target.
            final int N = mCallBacks.beginBroadcast();
            for (int i = 0; i < N; i++) {
                mServiceCallMainProcess = mCallBacks.getBroadcastItem(i);
                if (null != mServiceCallMainProcess) {
                    try {
                        LogF.d(TAG, "serviceCallMainProcess.doCallMainProcessCmd, cmd = " + cmd);
                        strReturn = mServiceCallMainProcess.doCallMainProcessCmd(cmd, strParameter);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        LogF.e(TAG, "serviceCallMainProcess.doCallMainProcessCmd exception,cmd = " + cmd);
                    }
                }
            }
            // Must run after every beginBroadcast, even when N is 0; otherwise the next
            // beginBroadcast would fail.
            mCallBacks.finishBroadcast();
        }
        return strReturn;
    }

    /**
     * The three cloud helpers below call the message module with the service as context. Logout
     * always replies "", whatever the outcome.
     */
    private String getCaiyunToken() {
        return MessageProxy.instance.getServiceInterface().getCaiyunToken(RcsService.getService());
    }

    private String getCaiyunPhoneNumber() {
        return MessageProxy.instance.getServiceInterface().getCaiyunPhoneNumber(RcsService.getService());
    }

    private String logoutCaiyun() {
        MessageProxy.instance.getServiceInterface().logoutCloudDisk(RcsService.getService());
        return "";
    }

    /**
     * Resets the flags of a multi-party call. Clearing the chronometer makes getCallTime return 0
     * from then on.
     */
    public void setMultiCallEndState() {
        setCalling(false);
        setMultiCsCall(false);
        setCallTime(null);
    }

    private int getMqttConnectState() {
        return MqttConnectStateManage.getInstance().getMqttConnectState() ? 1 : 0;
    }

    /**
     * Restores a multi-party call after a service restart. The conference cache stored under the
     * login number must be non-empty. The call must not already be marked active, and the phone
     * must be in a system call. Otherwise the method returns or clears the cache. The cache is a
     * comma-separated string: a conference id, then a float-view flag. The conference is queried
     * asynchronously, and the callback picks between showing the float view and reopening the
     * rejoin screen.
     */
    public void checkIfNeedBackToSuperMeeting() {
        String localNumber = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
        // The preference key joins the login number with a fixed suffix, so each account keeps its
        // own cached conference.
        String mConfInfoBeanSp = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), localNumber + "sp_multi_call_conference_info", "");
        if (TextUtils.isEmpty(mConfInfoBeanSp)) {
            //不处理
        } else {
            LogF.i(TAG, "Service进程飞信电话重启-信息缓存 : " + mConfInfoBeanSp);
            // If a multi-party call is already running, the cache is left as is and nothing is
            // restored.
            if (RcsServiceAIDLManager.getInstance().isMultiCsCall() == 1) {
                //不处理
                LogF.i(TAG, "Service进程飞信电话重启-飞信电话页面已启动");
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                //在线查询会议状态
                if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                    //没有系统电话通话中，清除缓存
                    LogF.i(TAG, "Service进程飞信电话重启-当前没有系统通话");
                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), localNumber + "sp_multi_call_conference_info", "");
                } else {
                    // Fewer than two fields means nothing is queried and the cache stays as it
                    // was.
                    String[] infos = mConfInfoBeanSp.split(",");
                    if (infos.length > 1) {
                        String confId = infos[0];
                        String floatShowStatus = infos[1];
                        CallProxy.instance.getServiceInterface().queryConferenceInfo(confId, new IMultipartyCallback<MultiCallConferenceInfo>() {
                            @Override
                            public void onError(String s) {
                                LogF.i(TAG, "Service进程飞信电话重启失败 : " + s);
                            }

                            @Override
                            public void onResponse(MultiCallConferenceInfo multiCallConferenceInfo) {
                                if (multiCallConferenceInfo != null) {
                                    MultiCallConferenceInfo.ConferenceInfoBean conferenceInfo = multiCallConferenceInfo.getConferenceInfo();
                                    if (conferenceInfo != null) {
                                        // An ended conference will not come back, so the cache is
                                        // cleared and nothing is shown.
                                        if ("End".equals(conferenceInfo.getConfStatus())) {
                                            //会议已结束,清除缓存
                                            LogF.i(TAG, "Service进程飞信电话重启-会议已结束");
                                            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), localNumber + "sp_multi_call_conference_info", "");
                                        } else {
                                            // Checked again because the flag can change while the
                                            // asynchronous query is in flight; this avoids a
                                            // second screen for a call that has already resumed.
                                            if (RcsServiceAIDLManager.getInstance().isMultiCsCall() == 1) {
                                                //不处理
                                                LogF.i(TAG, "Service进程飞信电话重启-飞信电话页面已启动");
                                            } else {
                                                String chairmanNumber = conferenceInfo.getSponsor();
                                                NumberUtils.getRcsDialablePhoneWithCountryCode(LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext()));
                                                // The float-view path needs both the cached flag "1"
                                                // and float-window permission; if either is missing,
                                                // the participant-list path below runs.
                                                if ("1".equals(floatShowStatus) && FloatWindowPermissionChecker.checkFloatWindowPermission()) {
                                                    //开启多方通话悬浮窗
                                                    final int CALL_TYPE = 2;
                                                    // These flags are set before the view appears, so
                                                    // any inbound query arriving now sees an active
                                                    // restored call of type 2.
                                                    RcsServiceAIDLManager.getInstance().setCalling(true);
                                                    RcsServiceAIDLManager.getInstance().setMultiCsCall(true);
                                                    RcsServiceAIDLManager.getInstance().setCallType(CALL_TYPE);
                                                    RcsServiceAIDLManager.getInstance().setRejoinCall(true);
                                                    String startTime = conferenceInfo.getStartTime();
                                                    long tempTime = 0;
                                                    if (!TextUtils.isEmpty(startTime)) {
                                                        long duration = conferenceInfo.getDuration();
                                                        LogF.i(TAG, "Service进程飞信电话重启-显示悬浮窗 : " + duration);
                                                        if (duration > 0) {
                                                            // The base is moved back by the elapsed duration, so
                                                            // the chronometer shows the real length of the call.
                                                            // For example, at an elapsed realtime of 500000 ms
                                                            // with a duration of 90 s, the base is 500000 -
                                                            // 90000 = 410000. A duration of 0 or less starts the
                                                            // count now, and an empty start time leaves the base
                                                            // at 0.
                                                            tempTime = SystemClock.elapsedRealtime() - duration * 1000L;
                                                        } else {
                                                            tempTime = SystemClock.elapsedRealtime();
                                                        }
                                                    } else {
                                                        LogF.i(TAG, "Service进程飞信电话重启-显示悬浮窗 : 主席未接听12560");
                                                    }
                                                    final long finalbaseTime = tempTime;
                                                    HandlerThreadFactory.runToMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The float view is a UI element, so it is created
                                                            // on the main thread.
                                                            CallProxy.instance.getUiInterface().showCallFloatView(RcsService.getService(), CALL_TYPE, finalbaseTime);
                                                        }
                                                    });
                                                    //通知主进程
                                                    final String params = "1001," + finalbaseTime;
                                                    // The parameter string carries 1001 and the computed
                                                    // base separated by a comma, for example
                                                    // "1001,410000".
                                                    RcsServiceAIDLManager.getInstance().doCallMainCmd(SERVICE_CALL_MAIN_CMD_SHOW_HOME_CALL_VIEW, params);
                                                    //延迟再刷新一次通话时间
                                                    if (finalbaseTime > 0) {
                                                        // A second update is scheduled with a delay of 500,
                                                        // but only when there is a real base time to
                                                        // refresh; with a base of 0 it is skipped.
                                                        HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                RcsServiceAIDLManager.getInstance().doCallMainCmd(SERVICE_CALL_MAIN_CMD_UPDATE_MSG_CALL_VIEW, params);
                                                            }
                                                        }, 500);
                                                    }
                                                } else {
                                                    // Collects the other participants for the rejoin
                                                    // screen. The list is walked from the end, so the
                                                    // numbers come out in reverse order. Empty numbers
                                                    // and the sponsor's number are skipped, and a
                                                    // leading "tel:" is cut off, so "tel:123" becomes
                                                    // "123". A bare "tel:" is kept, because the length
                                                    // must be over 4.
                                                    List<MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean> participantsInfoBeanList = conferenceInfo.getParticipantsInfo();
                                                    //主动拉起拨号页面
                                                    if (participantsInfoBeanList != null && !participantsInfoBeanList.isEmpty()) {
                                                        ArrayList<String> numbers = new ArrayList<>();
                                                        for (int i = participantsInfoBeanList.size() - 1; i >= 0; i--) {
                                                            String phone = participantsInfoBeanList.get(i).getPhone();
                                                            if (!TextUtils.isEmpty(phone) && !phone.equals(chairmanNumber)) {
                                                                //数字去除tel:
                                                                if (phone.length() > 4 && phone.startsWith("tel:")) {
                                                                    phone = phone.substring(4);
                                                                }
                                                                numbers.add(phone);
                                                            }
                                                        }
                                                        LogF.i(TAG, "Service进程飞信电话重启-号码列表 : " + numbers);
                                                        // With no other participants left there is nothing
                                                        // to rejoin, so neither the flag nor the screen
                                                        // changes.
                                                        if (!numbers.isEmpty()) {
                                                            RcsServiceAIDLManager.getInstance().setRejoinCall(true);
                                                            HandlerThreadFactory.runToMainThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    String logMsg = "主叫恢复会控页面";
                                                                    final int callType = 1000;
                                                                    LogF.i(TAG, logMsg + " - " + confId);
                                                                    // Opens the rejoin screen with call type 1000 and
                                                                    // the last argument false, passing the full
                                                                    // conference info and the collected numbers.
                                                                    CallProxy.instance.getUiInterface().reJoinMultiCall(RcsService.getService(), confId, callType, false, multiCallConferenceInfo, numbers);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
