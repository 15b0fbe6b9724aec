/*
 * Runs one multi-party call session for the whole process as a lazily created singleton. A caller
 * first calls init with a context and a listener, then creates, joins, changes or leaves a
 * conference; each of those conference requests first asks the listener for a token and then
 * passes the work to the HTTP helper. Results come back through the do…Success and do…Failed
 * methods. These update the shared call record, start or stop the keep-alive alarm, and post
 * RFEBMultiCallEvent messages on the default EventBus. Server notifications arrive as XML, are
 * routed by event type and are filtered against the current room number.
 */
package com.prinofen.calllib.manager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bridgeminds.blink.engine.binstack.http.BlinkHttpClient;
import com.obvalin.base.log.CrashHandler;
import com.obvalin.base.log.LogObvalin;
import com.obvalin.base.utils.StringUtils;
import com.obvalin.base.utils.SystemUtils;
import com.obvalin.base.utils.XmlUtil;
import com.obvalin.base.xmlobject.InviteMultiAVRsp;
import com.obvalin.base.xmlobject.MultiCallMember;
import com.obvalin.base.xmlobject.MultiCallStatus;
import com.obvalin.base.xmlobject.VideoConferenceNotifyContent;
import com.obvalin.event.RFEBMultiCallEvent;
import com.obvalin.event.RFEBMultiCallEvent.EBEventMultiCall;
import com.obvalin.network.RFHttpClient;
import com.prinofen.calllib.bean.RFMultiCallInfo;
import com.prinofen.calllib.bean.RFMultiCallStatusType;
import com.prinofen.calllib.bean.RFSdkType;
import com.prinofen.calllib.listener.IBlinkTokenListener;
import com.prinofen.calllib.listener.ICreateConferenceListener;
import com.prinofen.calllib.listener.IMultiCallListener;
import com.prinofen.calllib.listener.ITokenListener;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public class RFMultiCallManger {

    /**
     * Defaults to APP and is changed only by the three-argument init.
     */
    public RFSdkType sdktype = RFSdkType.APP;
    private static final String TAG = "RF_MultiCall_" + RFMultiCallManger.class.getSimpleName();
    private Context mContext;
    private String mBlinkToken;
    private IMultiCallListener mListener;
    private RFMultiCallHttpHelper mCallHelper;
    /**
     * Single instance, created on the first getInstance call and never replaced.
     */
    private static RFMultiCallManger mMgr;
    /**
     * Empty or null means no active room: quitConference, keepAlive and the statusnotify, bye and
     * cancel notifications all do nothing then. It is set only through setCurrentRoomNum and
     * emptied by clear.
     */
    private String currentRoomNum;
    /**
     * The caller's number, set by connect, setMoblieNum or createConference (normalised by
     * StringUtils.checkPhone there). It is used as the token uid, the keep-alive identity and the
     * number in invite replies.
     */
    private String moblieNum;
    private String inviteName;
    /**
     * Empty after the plain createConference and set to the url by the URL variant;
     * startSelectMemberActivity uses it to pick the listener overload.
     */
    private String groupUri;

    private AlarmManager alarmManager;
    private PendingIntent alarmSender;


    /**
     * Created on demand by getAudioManager and dropped by closeAudioManager, so a closed manager
     * is rebuilt on the next get.
     */
    private AppRTCAudioManager audioManager = null;

    /**
     * Synchronized so that two callers cannot both build an instance; creation uses mContext, so
     * init or connect must have run first.
     */
    synchronized public AppRTCAudioManager getAudioManager() {
        if (audioManager == null) {
            initAudioManager();
        }
        return audioManager;
    }

    private void initAudioManager() {
        // The Runnable forwards audio state changes to onAudioManagerChangedState.
        audioManager = AppRTCAudioManager.create(mContext, new Runnable() {
                    @Override
                    public void run() {
                        onAudioManagerChangedState();
                    }
                }
        );
        LogObvalin.d(TAG, "Initializing the audio manager...");
        // init is called only after create has returned and the field has been assigned.
        audioManager.init();
    }

    /**
     * Audio state callback; nothing to do yet.
     */
    private void onAudioManagerChangedState() {
    }

    /**
     * Works on the field directly, so getAudioManager must already have created the manager. The
     * value returned is the requested state, not a state read back from the device.
     */
    public boolean onToggleSpeaker(boolean isOn) {
        audioManager.onToggleSpeaker(isOn);
        return isOn;
    }

    /**
     * Nulling after close makes the next getAudioManager create and init a fresh manager instead
     * of reusing the closed one.
     */
    public void closeAudioManager() {
        if(audioManager != null){
            audioManager.close();
            audioManager = null;
        }

    }


    public String getMoblieNum() {
        return moblieNum;
    }

    public void setMoblieNum(String moblieNum) {
        this.moblieNum = moblieNum;
    }

    /**
     * Synchronized lazy creation; every caller shares the same instance and therefore the same
     * room, token and alarm state.
     */
    public static synchronized RFMultiCallManger getInstance() {
        if (mMgr == null) {
            mMgr = new RFMultiCallManger();
        }
        return mMgr;
    }


    /**
     * Cache for the server URL, filled from the listener on the first getMultiCallServerUrl call.
     */
    String multiCallServerUrl;

    private RFMultiCallManger() {
    }

    public IMultiCallListener getMultiCallListener(){
        return mListener;
    }

    /**
     * Assigns the context and listener before initSDK, because the helper, the utility singletons
     * and the alarm all read mContext.
     */
    public void init(Context c, IMultiCallListener listener, RFSdkType type) {
        mListener = listener;
        mContext = c;
        sdktype = type;
        initSDK();
        initCrash();
    }

    /**
     * Same as the three-argument init but leaves sdktype at its current value.
     */
    public void init(Context c, IMultiCallListener listener) {
        mListener = listener;
        mContext = c;
        initSDK();
        initCrash();
    }


    /**
     * The helper receives this manager along with the context. initAlarm runs last and needs the
     * context assigned in init.
     */
    private void initSDK() {
        mCallHelper = new RFMultiCallHttpHelper(this,mContext);
        SystemUtils.createInstance(mContext);
        RFHttpClient.createInstance(mContext);
        initAlarm();
    }


    /**
     * Stores the identity before the token fetch, because the fetch reads moblieNum for its uid.
     * The fetch gets no listener, so its result is only cached in mBlinkToken.
     */
    public void connect(Context context, String mobile, String name) {
        mContext = context;
        moblieNum = mobile;
        inviteName = name;
        // 初始化SDK
        SDKManager.getInstance().init(context.getApplicationContext(), mobile, name);
        getBlinkToken(null);
    }

    private void initCrash() {
        CrashHandler mCrashHandler = new CrashHandler(mContext, "1.0");
        mCrashHandler.init(3000L, new LogObvalin.AppOnCrash());
    }

    /**
     * Returns the cached token if it is non-empty. Otherwise it starts a background fetch and
     * returns the current empty or null value at once. The listener, if given, is called on that
     * background thread, and only when the fetched token is non-empty. The synchronized lock
     * covers the check and the thread start, not the network request.
     */
    public synchronized String getBlinkToken(final IBlinkTokenListener listener){
        if(!TextUtils.isEmpty(mBlinkToken)){
            return mBlinkToken;
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String uri = "https://api.blinktalk.top:8800/token";
                    String content = "uid=" + moblieNum + "&appid=BLINK_APP_ID";
                    mBlinkToken = BlinkHttpClient.getInstance().doPost(uri,content);//blink token
                    Log.e(TAG,"token empty = " + TextUtils.isEmpty(mBlinkToken));
                    if(!TextUtils.isEmpty(mBlinkToken) && listener != null){
                        listener.getBlinkToken(mBlinkToken);
                    }
                }
            }).start();
        }
        return mBlinkToken;
    }


    public void createConference(String userId, final String aliasName, final List<MultiCallMember> members,
                                 final ICreateConferenceListener iConferenceListener) {
        // Normalising the initiator here lets the member loop compare numbers in the same form.
        final String tempMoblieNum =  StringUtils.checkPhone(userId);
        moblieNum = tempMoblieNum;
        this.inviteName = aliasName;
        // Cleared so that later member selection uses the listener overload without a group URI.
        groupUri = "";
        // The empty check runs before the initiator is removed. A list holding only the initiator
        // passes here, is empty after the loop, and the token callback then skips the request.
        if (members == null || members != null && members.size() <= 0) {
            Toast.makeText(mContext, "没有邀请成员", Toast.LENGTH_LONG).show();
            if (iConferenceListener != null) {
                iConferenceListener.doCreateConferenceFailed();
            }
            return;
        }

        // 去除重复的隐号
        for (Iterator<MultiCallMember> it = members.iterator(); it.hasNext(); ) {
            MultiCallMember member = it.next();

            String moblie = member.getMobile();
            String moblie2 = StringUtils.checkPhone(moblie);
            member.setMobile(moblie2);
            if(moblie2.equals(tempMoblieNum)){
                it.remove();
            }
        }
        // The limit counts invitees after the initiator is removed. Nine entries including the
        // initiator shrink to eight and pass; nine other people are rejected.
        if (members != null && members.size() > 8) {
            Toast.makeText(mContext, "人数超过限制", Toast.LENGTH_LONG).show();
            if (iConferenceListener != null) {
                iConferenceListener.doCreateConferenceFailed();
            }
            return;
        }
        // 创建会话
        createMultiCallInfo(false,tempMoblieNum,members);

        // With no listener the method ends here, and iConferenceListener gets neither a success
        // nor a failure.
        if (mListener != null) {
            mListener.getToken(new ITokenListener() {
                @Override
                public void getTokenSuccess(String token) {
                    if (!TextUtils.isEmpty(token)) {
                        if (members != null && members.size() > 0) {
                            LogObvalin.e(TAG, "createConference  members = " + members);
                            // The normalised initiator number is passed both as the caller number
                            // and as the initiator id.
                            mCallHelper.createConference(tempMoblieNum, aliasName, members, token, iConferenceListener,tempMoblieNum);
                        }
                    }
                }

                @Override
                public void getTokenFailed(String token) {
                    LogObvalin.e(TAG, "createConference getTokenFailed ");
                    Toast.makeText(mContext, "创建会场失败", Toast.LENGTH_SHORT).show();
                    // doCreateConferenceFailed shows its own toast as well, so a token failure
                    // shows two toasts.
                    doCreateConferenceFailed();
                    if (iConferenceListener != null) {
                        iConferenceListener.doCreateConferenceFailed();
                    }

                }
            });
        }

    }


    /**
     * Same steps as the overload above, except that groupUri keeps the given url for later member
     * selection.
     */
    public void createConference(String url, String userId, final String aliasName, final List<MultiCallMember> members,
                                 final ICreateConferenceListener iConferenceListener) {
        final String tempMoblieNum =  StringUtils.checkPhone(userId);
        moblieNum = tempMoblieNum;
        this.inviteName = aliasName;
        groupUri = url;
        if (members == null || members != null && members.size() <= 0) {
            Toast.makeText(mContext, "没有邀请成员", Toast.LENGTH_LONG).show();
            if (iConferenceListener != null) {
                iConferenceListener.doCreateConferenceFailed();
            }
            return;
        }

        // 去除重复的隐号
        for (Iterator<MultiCallMember> it = members.iterator(); it.hasNext(); ) {
            MultiCallMember member = it.next();

            String moblie = member.getMobile();
            String moblie2 = StringUtils.checkPhone(moblie);
            member.setMobile(moblie2);
            if(moblie2.equals(tempMoblieNum)){
                it.remove();
            }
        }
        if (members != null && members.size() > 8) {
            Toast.makeText(mContext, "人数超过限制", Toast.LENGTH_LONG).show();
            if (iConferenceListener != null) {
                iConferenceListener.doCreateConferenceFailed();
            }
            return;
        }
        createMultiCallInfo(false,tempMoblieNum,members);

        if (mListener != null) {
            mListener.getToken(new ITokenListener() {
                @Override
                public void getTokenSuccess(String token) {
                    if (!TextUtils.isEmpty(token)) {
                        if (members != null && members.size() > 0) {
                            LogObvalin.e(TAG, "createConference  members = " + members);
                            mCallHelper.createConference(tempMoblieNum, aliasName, members, token, iConferenceListener,tempMoblieNum);
                        }
                    }
                }

                @Override
                public void getTokenFailed(String token) {
                    LogObvalin.e(TAG, "createConference getTokenFailed ");
                    Toast.makeText(mContext, "创建会场失败", Toast.LENGTH_SHORT).show();
                    doCreateConferenceFailed();
                    if (iConferenceListener != null) {
                        iConferenceListener.doCreateConferenceFailed();
                    }

                }
            });
        }

    }

    // CALL 创建会场 or 邀请人员成功
    public void doCreateConferenceSucess(String roomNum, String moblieNum, List<MultiCallMember> members, String aliasName, String initiatorId) {
        // Posts the room number first, then opens the call view with the incoming flag false.
        // Keep-alive then sends a request only if currentRoomNum and moblieNum are non-empty at
        // that moment; otherwise it cancels the alarm.
        LogObvalin.e(TAG, "doCreateConferenceSucess  currentRoomNum = " + roomNum);
        {
            RFEBMultiCallEvent event = new RFEBMultiCallEvent(EBEventMultiCall.upadteRoomNum);
            event.setRoomNum(roomNum);
            EventBus.getDefault().post(event);
        }
        SDKManager.getInstance().openMultiCall(mContext, roomNum, false, members,moblieNum,aliasName,initiatorId);
        keepAliveMultiCall();
    }


    /**
     * Through buildMultiCallInfo this marks the record UnConnected with time 0 and reports it to
     * the listener, but only if both a record and a listener exist.
     */
    public void doCreateConferenceFailed() {
        buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
        Toast.makeText(mContext, "创建会场失败", Toast.LENGTH_SHORT).show();
    }


    /**
     * memberChange is passed through unchanged to the helper or to the failure event.
     */
    public void addOrRemoveConference(final String roomNum, final String userId,
                                      final String aliasName,final List<MultiCallMember> members,final int memberChange) {

        if(mListener != null){
            mListener.getToken(new ITokenListener() {
                @Override
                public void getTokenSuccess(String token) {
                    // An empty token counts as a failure, just like getTokenFailed, so both paths
                    // post addOrRemoveMembersFail.
                    if (!TextUtils.isEmpty(token)) {
                        mCallHelper.addOrRemoveConference(roomNum, StringUtils.checkPhone(userId),
                                aliasName, members, token,memberChange);
                    } else {
                        doAddOrRemoveConferenceFailed(memberChange,members);
                    }
                }

                @Override
                public void getTokenFailed(String token) {
                    LogObvalin.e(TAG, "addOrRemoveConference getTokenFailed ");
                    doAddOrRemoveConferenceFailed(memberChange,members);
                }
            });
        }
    }


    //通知成功
    public void doAddOrRemoveConferenceSuccess(InviteMultiAVRsp response) {
        // A successful member change is only logged; no event is posted.
        if(response != null){
            LogObvalin.e(TAG, "doAddOrRemoveConferenceSucess  code = " + response.getStatuscode());
        }
    }


    public void doAddOrRemoveConferenceFailed(int memberChange,List<MultiCallMember> members) {
        // The event carries the same members and memberChange that were sent, so a subscriber can
        // tell which change failed.
        RFEBMultiCallEvent event = new RFEBMultiCallEvent(EBEventMultiCall.addOrRemoveMembersFail);
        event.setMembers(members);
        event.setMemberChange(memberChange);
        EventBus.getDefault().post(event);
    }

    public void quitConference(final String roomNum, final String userId, final String aliasName) {

        // The guard checks the stored currentRoomNum, but the request sends the roomNum argument;
        // both must be non-empty for anything to happen.
        if(TextUtils.isEmpty(currentRoomNum) || TextUtils.isEmpty(userId)){
            return;
        }

        if (mListener == null) {
            return;
        }
        mListener.getToken(new ITokenListener() {
            @Override
            public void getTokenSuccess(String token) {
                if (!TextUtils.isEmpty(token)) {
                    mCallHelper.quitConference(roomNum, userId, aliasName, token);
                }
            }

            @Override
            public void getTokenFailed(String token) {
                // A token failure is only logged; the quit request is not retried.
                LogObvalin.e(TAG, "quitConference getTokenFailed ");
            }
        });

    }

    // CALL 挂断会话 or 主席释放会话
    public void doQuitConferenceSuccess(InviteMultiAVRsp response) {
        if(response != null){
            LogObvalin.e(TAG, "doQuitConferenceSucess  code = " + response.getStatuscode());
        }
    }

    public void doQuitConferenceFailed() {
    }

    //对多人会话按钮操作
    public void setStatusConference(final String roomNum, final String mobile,
                                    final String aliasName, final String status,
                                    final String initiatorId) {

        // Status strings seen in this code are "ring", "busy" and "accept"; the helper receives
        // them unchanged.
        if(mListener != null){
            mListener.getToken(new ITokenListener() {
                @Override
                public void getTokenSuccess(String token) {
                    if (!TextUtils.isEmpty(token)) {
                        mCallHelper.setStatusConference(roomNum, mobile, aliasName,
                                status, token,initiatorId);
                    }

                }

                @Override
                public void getTokenFailed(String token) {
                    LogObvalin.e(TAG, "setStatusConference getTokenFailed ");
                    // Only a failed "accept" is reported, with status code 403. A failed "ring" or
                    // "busy" reply is only logged.
                    if (status.equals("accept")) {
                        doSetStatusConferenceFailed(403, status);
                    }
                }
            });
        }
    }

    // Call 回复通知
    public void doSetStatusConferenceSuccess(int code, String roomNum, String moblieNum, String aliasName, String status, String initiatorId) {
        // Anything other than code 200 is ignored. A ring reply opens the call view with the
        // incoming flag true and no member list. An accept reply starts keep-alive and posts
        // acceptStatus with the code.
        if (code == 200) {
            if (status.equals("ring")) {
                SDKManager.getInstance().openMultiCall(mContext, roomNum, true, null,moblieNum,aliasName,initiatorId);
            } else if (status.equals("accept")) {
                keepAliveMultiCall();
                RFEBMultiCallEvent event = new RFEBMultiCallEvent(EBEventMultiCall.acceptStatus);
                event.setStatuscode(code);
                EventBus.getDefault().post(event);
            }
        }
    }

    public void doSetStatusConferenceFailed(int statuscode, String status) {
        // Only an accept failure changes state: the record becomes UnConnected and acceptStatus
        // carries the failing code, for example 403 from a token failure.
        if (status.equals("accept")) {
            buildMultiCallInfo(RFMultiCallStatusType.UnConnected, 0);
            RFEBMultiCallEvent event = new RFEBMultiCallEvent(EBEventMultiCall.acceptStatus);
            event.setStatuscode(statuscode);
            EventBus.getDefault().post(event);
        }
    }

    private void keepAlive() {
        // Keep-alive needs both a room and a caller number; if either is missing, the alarm loop
        // is stopped instead.
        if(TextUtils.isEmpty(currentRoomNum) || TextUtils.isEmpty(moblieNum)){
            cancleAlarmManager();
            return;
        }
        mCallHelper.keepAlive(currentRoomNum, moblieNum, inviteName, "60", "");
    }



    // 服务器进来的会话通知
    public void onHandleVideoConferenceNotify(String content) {
        LogObvalin.e(TAG, "onHandleRoomInviteNotify content = " + content);
        // Any exception, such as a parse error or a missing element, is caught and logged, so a
        // malformed notification is dropped without effect.
        try {
            VideoConferenceNotifyContent entity = XmlUtil.xmlToObj(content, VideoConferenceNotifyContent.class);
            String event = entity.getEvent();
            String roomNum = entity.getConferenceroom().getNum();
            LogObvalin.e(TAG, "onHandleRoomInviteNotify roomNum = " + roomNum
                    + " currentRoomNum = " + currentRoomNum);
            // Invites are answered even when no room is active. The reply is "busy" if the SDK has
            // already joined a call or the listener reports busy, and "ring" otherwise.
            if (event.equals("invite")) {
                {// 邀请
                    LogObvalin.e(TAG, "onHandleRoomInviteNotify invite isJoid = " + SDKManager.getInstance().isJoided());
                    boolean imtelBusy = mListener.isCallBusy();
                    String chairmanId = entity.getInitiator().getMobile();
                    String chairmanName = entity.getInitiator().getName();
                    String status;
                    if (SDKManager.getInstance().isJoided() || imtelBusy)// 使用忙了
                    {
                        status = "busy";
                    } else {
                        status = "ring";
                    }
                    // The reply carries this device's number and the initiator's name and number.
                    // A "ring" answered with 200 then opens the incoming call in
                    // doSetStatusConferenceSuccess.
                    setStatusConference(roomNum, moblieNum, chairmanName, status, chairmanId);
                }
            } else if (event.equals("statusnotify")) {// 状态通知
                // Passes only when currentRoomNum is non-empty and equal to the notified room.
                // Example: current "1001" with a notify for "1002" returns here.
                if(TextUtils.isEmpty(currentRoomNum) ||
                        !TextUtils.isEmpty(currentRoomNum) && !roomNum.equals(currentRoomNum)){
                    return;
                }
                MultiCallStatus status = entity.getStatus();
                String mobile = entity.getMember().getMobile();
                String name = entity.getMember().getName();
                String statusValue = status.getValue();
                RFEBMultiCallEvent event2 = new RFEBMultiCallEvent(EBEventMultiCall.updateStatus);
                event2.setUserId(mobile);
                event2.setUserName(name);
                event2.setMultiCallStatus(status.getValue());
                EventBus.getDefault().post(event2);
                // Any member's accept marks the record Connected. The listener is not told,
                // because updataMultiCallStatus does not call updateCallInfo.
                if (statusValue.equals("accept")) {
                    updataMultiCallStatus(RFMultiCallStatusType.Connected);
                }

            } else if (event.equals("bye"))// 释放会话
            {
                if(TextUtils.isEmpty(currentRoomNum) ||
                        !TextUtils.isEmpty(currentRoomNum) && !roomNum.equals(currentRoomNum)){
                    return;
                }
                {
                    // bye and cancel post the same multiDisconnect event; the event name stored as
                    // the status is what lets subscribers tell them apart.
                    RFEBMultiCallEvent event2 = new RFEBMultiCallEvent(EBEventMultiCall.multiDisconnect);
                    event2.setOtherDone(entity.isOtherDone());
                    event2.setMultiCallStatus(event);
                    EventBus.getDefault().post(event2);
                }
            } else if (event.equals("cancel"))
            {
                if(TextUtils.isEmpty(currentRoomNum) ||
                        !TextUtils.isEmpty(currentRoomNum) && !roomNum.equals(currentRoomNum)){
                    return;
                }
                {
                    RFEBMultiCallEvent event2 = new RFEBMultiCallEvent(EBEventMultiCall.multiDisconnect);
                    event2.setOtherDone(entity.isOtherDone());
                    event2.setMultiCallStatus(event);
                    EventBus.getDefault().post(event2);
                }
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "onHandleVideoConferenceNotify e ", e);
        }
    }

    public String getMultiCallServerUrl() {
        // Once a non-empty URL is cached, it is never asked for again. An empty answer from the
        // listener is requested again on the next call.
        if (TextUtils.isEmpty(multiCallServerUrl) && mListener!= null) {
            multiCallServerUrl = mListener.getMultiCallServerUrl();
        }
        return multiCallServerUrl;
    }

    public void startSelectMemberActivity(Context context,List<MultiCallMember> existMembers){
        if(mListener != null){
            // A non-empty groupUri (set only by the URL variant of createConference) selects the
            // listener overload that takes the group URI.
            if (!TextUtils.isEmpty(groupUri)){
                mListener.startSelectMemberActivity(context, groupUri, existMembers);
            }else {
                mListener.startSelectMemberActivity(context, existMembers);
            }
        }
    }

    public void doSelectMemberFinish(List<MultiCallMember> members) {
        // The selected members are only broadcast; adding them on the server is left to whoever
        // handles addMembers.
        RFEBMultiCallEvent event2 = new RFEBMultiCallEvent(EBEventMultiCall.addMembers);
        event2.setMembers(members);
        EventBus.getDefault().post(event2);
    }

    /**
     * Ends the session's local state: room, group, joined flag, keep-alive alarm and audio. The
     * caller number, token and call record stay as they are.
     */
    public void clear() {
        LogObvalin.e(TAG,"clear... ");
        currentRoomNum = "";
        groupUri = "";
        SDKManager.getInstance().setJoided(false);
        // 取消保活定时器
        cancleAlarmManager();
        closeAudioManager();
    }

    public String getCurrentRoomNum() {
        return currentRoomNum;
    }

    public void setCurrentRoomNum(String currentRoomNum) {
        this.currentRoomNum = currentRoomNum;
    }

    public void initAlarm() {
        // The PendingIntent starts RFMultiCallKeepAliveService with a fixed action. Request code 0
        // with FLAG_UPDATE_CURRENT means repeated init calls yield the same PendingIntent, so
        // cancel still matches it.
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, RFMultiCallKeepAliveService.class);
        intent.setAction("cn.com.prinofen.multicall.MultiCallKeepAlive");
        try {
            alarmSender = PendingIntent.getService(mContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            // If creation throws, the failure is only logged and alarmSender keeps its previous
            // value.
            LogObvalin.e("ServiceUtil-AlarmManager",
                    "failed to start " + e.toString());
        }
    }


    public void keepAliveMultiCall() {
        keepAlive();
    }


    /**
     * Delay between keep-alive rounds: 40 seconds in milliseconds.
     */
    public static final long ALARM_TIME = 40L * 1000;

    @SuppressLint("NewApi")
    public void startAlarmManager() {
        LogObvalin.i(TAG,"startAlarmManager  to start ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + ALARM_TIME, alarmSender);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogObvalin.i(TAG, "keepAliveAlarm2 setExactAndAllowWhileIdle");
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                                + ALARM_TIME, alarmSender);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + ALARM_TIME, alarmSender);
            }
        }
    }

    /**
     * Cancelling matches alarmSender, so it has an effect only after initAlarm has set up the
     * manager and the PendingIntent.
     */
    public void cancleAlarmManager() {
        LogObvalin.i(TAG,"cancleAlarmManager to start ");
        if (alarmManager != null) {
            alarmManager.cancel(alarmSender);
        }
    }

    /**
     * Each successful keep-alive, retried or not, arms the next alarm, which forms the repeating
     * loop.
     */
    public void doKeepAliveSuccess(boolean isRetry) {
        LogObvalin.i(TAG,"doKeepAliveSuccess  retry =  " + isRetry);
        startAlarmManager();
    }


    /**
     * A failure stops the loop before posting keepAliveFail; needBye tells subscribers whether the
     * call should also be ended.
     */
    public void doKeepAliveFailed(boolean isNeedBye) {
        LogObvalin.i(TAG,"doKeepAliveFailed isNeedBye = " + isNeedBye);
        cancleAlarmManager();
        RFEBMultiCallEvent event = new RFEBMultiCallEvent(
        		EBEventMultiCall.keepAliveFail);
        event.setNeedBye(isNeedBye);
        EventBus.getDefault().post(event);
    }


    /**
     * The record for the latest call; createMultiCallInfo replaces it and the status methods
     * change it in place.
     */
    public RFMultiCallInfo mMultiCallInfo;

    /**
     * The previous record is discarded. The creation time is the wall-clock time in milliseconds,
     * and the member list is stored as passed.
     */
    public void createMultiCallInfo(boolean isIncoming,String initiatorID,List<MultiCallMember> members){
        if (mMultiCallInfo != null) {
            mMultiCallInfo = null;
        }
        mMultiCallInfo = new RFMultiCallInfo();
        mMultiCallInfo.setIncoming(isIncoming);
        mMultiCallInfo.setDateOfCreation(System.currentTimeMillis());
        mMultiCallInfo.setInitiatorID(initiatorID);
        mMultiCallInfo.setMembers(members);
        LogObvalin.i(TAG,"createMultiCallInfo mMultiCallInfo = " + mMultiCallInfo);
    }

    /**
     * Changes only the status and does not notify the listener; nothing happens when there is no
     * record.
     */
    public void updataMultiCallStatus(RFMultiCallStatusType status){
        if(mMultiCallInfo != null){
            mMultiCallInfo.setStatus(status);
        }

    }

    /**
     * Does nothing without a record or a listener. A Connected status keeps a time of at least 1,
     * so 0 becomes 1 and 35 stays 35; any other status sets the time to 0. The record is then
     * passed to the listener.
     */
    public void buildMultiCallInfo(RFMultiCallStatusType status,int time){
        if(mMultiCallInfo == null){
            return;
        }
        if(mListener == null){
            return;
        }
        LogObvalin.i(TAG,"buildMultiCallInfo time = " + time);
        mMultiCallInfo.setStatus(status);
        if(status.equals(RFMultiCallStatusType.Connected)){
            if(time == 0){
                time = 1;
            }
            mMultiCallInfo.setTime(time);
        }else {
            mMultiCallInfo.setTime(0);
        }
        LogObvalin.i(TAG,"buildMultiCallInfo mMultiCallInfo = " + mMultiCallInfo);
        mListener.updateCallInfo(mMultiCallInfo);
    }

    /**
     * Returns null when no call record has been created yet.
     */
    public RFMultiCallStatusType getMultiCallStatus(){
        if(mMultiCallInfo != null){
           return mMultiCallInfo.getStatus();
        }else {
            return null;
        }
    }


    /**
     * Busy here means only that the SDK reports it has joined a call; the listener's own busy
     * check is not consulted.
     */
    public boolean isMultiCallBusy(){
        return SDKManager.getInstance().isJoided();
    }




}
