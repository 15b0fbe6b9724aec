/*
 * Singleton service-side logic for call actions: it subscribes to a set of action codes, turns
 * message bundles into launches of VideoMeetingActivity or MultiVideoActivity from the service
 * context, and keeps simple call-state flags. rcsSessChangeCallAction is the one path that reports
 * state outward. It stores the new state and multi-call flag and sends them to the app as action
 * 234, and getCallState and getCallType then return those stored values. A weakly held observer
 * lets UI code register for participant-list notifications.
 */
package com.galratec.module_call.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galratec.module_call.listener.BusinessCallCbListener;
import com.galratec.module_call.ui.activity.MultiVideoActivity;
import com.galratec.module_call.ui.activity.VideoMeetingActivity;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BusinessCallLogic extends BusinessBaseLogic{

    private static final String TAG = "BusinessCallLogic";
    private static BusinessCallLogic sCallLogic;
    private Context mContext;
    private boolean mCalling = false;
    private boolean isMultiCallType = false;
    private boolean newState = false;
    // 观察者模式
    public interface OnAddParticipantsObserver {
        void onReceiverNotifyUI(ArrayList<String> number);
    }
    /**
     * Held weakly so a registered screen is not kept alive; passing null to the setter clears the
     * registration.
     */
    private WeakReference<OnAddParticipantsObserver> mOnAddParticipantsObserver;
    public void setOnAddParticipantsObserver(OnAddParticipantsObserver OnAddParticipantsObserver) {
        mOnAddParticipantsObserver = (OnAddParticipantsObserver == null ? null : new WeakReference<OnAddParticipantsObserver>(OnAddParticipantsObserver));
    }
    public OnAddParticipantsObserver getOnAddParticipantsObserver() {
        return mOnAddParticipantsObserver == null ? null : mOnAddParticipantsObserver.get();
    }

    public BusinessCallLogic() {
        // Captures the service context once, using whatever RcsService.getService() returns at
        // construction time.
        mContext = RcsService.getService();
    }

    public static BusinessCallLogic getInstence() {
        if (sCallLogic == null) {
            sCallLogic = new BusinessCallLogic();
        }
        return sCallLogic;
    }

    @Override
    public void initActionListener() {
            // These codes are registered here, but onReceiveAction below only logs the received
            // code and dispatches nothing.
            addActionListener(217);
            addActionListener(239);
            addActionListener(238);
            addActionListener(240);
    }

    @Override
    public void onReceiveAction(SendServiceMsg msg) {
        int action = msg.action;
        LogF.i(TAG, "【onReceive】 action is " + action);
    }

    public void rcsStartVideoMeeting(SendServiceMsg msg) {
        // A missing code defaults to an empty string and ACTIVE_JOIN to false, so an absent code
        // falls into the else branch and no activity starts.
        String meetingCode = msg.bundle.getString("MEETING_CODE","");
        boolean mActiveJoin=msg.bundle.getBoolean("ACTIVE_JOIN");
        Intent intent = new Intent(RcsService.getService(), VideoMeetingActivity.class);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance at the top, which then receives the extras
        // through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(!TextUtils.isEmpty(meetingCode)){
            intent.putExtra("MEETING_CODE",meetingCode);
            LogF.i(TAG,"rcsStartVideoMeeting-拨号盘进入视频会议成功，会议码-"+meetingCode);
            intent.putExtra("ACTIVE_JOIN",mActiveJoin);
            RcsService.getService().startActivity(intent);
        }else{
            LogF.i(TAG,"rcsStartVideoMeeting-拨号盘进入视频会议失败，会议码为空");
        }
    }

    public void rcsSessMultiVideoPartyCall(SendServiceMsg msg) {
        // A null list launches nothing, while an empty list still starts the activity.
        ArrayList<String> numberList = msg.bundle.getStringArrayList("PARTICIPANT_NUMBERS");
        if (numberList != null) {
            Intent intent = new Intent(RcsService.getService(), MultiVideoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle mBundle = new Bundle();
            // The list is re-keyed from PARTICIPANT_NUMBERS to number; the other extras keep their
            // names.
            mBundle.putStringArrayList("number", numberList);
            mBundle.putString("PHONE_NUMBER",msg.bundle.getString("PHONE_NUMBER"));
            // Integer extras missing from the incoming bundle are passed on as -1 rather than 0.
            mBundle.putInt("isHide",msg.bundle.getInt("isHide",-1));
            mBundle.putString("GROUP_CHAT_ID",msg.bundle.getString("GROUP_CHAT_ID"));
            mBundle.putInt("SOURCE",msg.bundle.getInt("SOURCE",-1));
            mBundle.putString("enterprise_id",msg.bundle.getString("enterprise_id"));
            mBundle.putInt("channel_type",msg.bundle.getInt("channel_type",-1));
            intent.putExtras(mBundle);
            RcsService.getService().startActivity(intent);
        }
    }

    private void rcsSessCall(String number, boolean videoCall, String twinuri, String notify_ucs) {
        if(LogF.isDebug()){
            LogF.v(TAG, "=======rcsSessCall========" + number);
        }

        String uri = MtcUri.Mtc_UriFormatX(number, false);
        if (!MtcCliDb.Mtc_CliDbGetUserReg()) {
            // When the user registration flag is false, the SIP transport code picks a suffix: 1
            // appends ;transport=tcp, 2 appends ;transport=tls, and any other value leaves the URI
            // plain.
            int sipType = MtcCliDb.Mtc_CliDbGetSipRegTpt();
            if (sipType == 1) {
                uri += ";transport=tcp";
            } else if (sipType == 2) {
                uri += ";transport=tls";
            }
        }
        // The call screen is opened with the raw number, not with the formatted URI.
        BusinessCallCbListener.callVoiceActivity(0, number, videoCall, twinuri, notify_ucs);
    }

    public boolean isCalling() {
        return mCalling;
    }

    public void setCalling(boolean state) {
        this.mCalling = state;
    }

    public boolean getCallType() {
        return this.isMultiCallType;
    }

    public boolean getCallState() {
        return this.newState;
    }

    /**
     * 设置通话状态并发送给应用
     *
     * @param newState          通话状态
     * @param callStateAddress  通话号码
     * @param isMultiCall       是否多方通话
     */
    public void rcsSessChangeCallAction(boolean newState, String callStateAddress, boolean isMultiCall) {
        if(LogF.isDebug()){
            LogF.v(TAG, "rcsSessChangeCallState : " + newState);
        }
        // Stored before sending, so getCallState and getCallType already reflect this change when
        // the app reacts to the message.
        this.newState = newState;
        this.isMultiCallType = isMultiCall;
        Bundle bundle = new Bundle();
        bundle.putInt("action", 234);
        bundle.putBoolean("call_state", newState);
        bundle.putString("call_state_number", callStateAddress);
        sendMsgToApp(bundle);

    }
}
