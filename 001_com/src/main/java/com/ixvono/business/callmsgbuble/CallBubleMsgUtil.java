/*
 * Turns a call described by a CallMsgBean into a chat message and stores it, and offers helpers
 * that parse, rebuild and format the key=value text those messages carry. insertCallBubleMsg picks
 * one of three fill methods by the bean's call-type string. Each fill method writes a body of the
 * form callstate=…&calltype=…&make_call_time=… followed by display pairs, then sets direction
 * type, address, read flags, date and status on the same Message. The finished Message is inserted
 * on a background thread, and its new row id is handed to the optional listener. getCallBodyMap
 * and MapToString convert between that body text and a map, and deleteOldTargetCallMsg removes
 * stored calltype 1, 2 and 5 messages for one address.
 */
package com.ixvono.business.callmsgbuble;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmic.module_base.R;
import com.ixvono.business.callmsgbuble.CallMsgConst.CallStateType;
import com.ixvono.business.callmsgbuble.CallMsgConst.CallType;
import com.ixvono.business.callmsgbuble.CallMsgConst.NoAnswer;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.constvalue.CallTypeSettingUtil;

import java.util.HashMap;
import java.util.Map;

public class CallBubleMsgUtil {

    private static final String TAG = "CallBubleMsgUtil";

    /**
     * 插入呼叫气泡消息
     */
    public static void insertCallBubleMsg(final CallMsgBean bean) {
        // Delegates with no listener, so the insert still happens but no caller learns the new row
        // id.
        insertCallBubleMsg(bean, null);
    }

    /**
     * Returns at once, before the row exists; when bean is null or CallTypeSettingUtil reports
     * call messages switched off, nothing is built or inserted and the listener is never called.
     */
    public static void insertCallBubleMsg(final CallMsgBean bean, final CallMsgInsertFinishListener listener) {
        if (bean == null) {
            LogF.e(TAG, "insertCallBubleMsg  bean is null");
            return;
        }
        if (!CallTypeSettingUtil.isShowCallMsg()) {
            return;
        }
        final Context context = MyApplication.getAppContext();
        LogF.i(TAG, "insertCallBubleMsg ,bean info = " + bean.mCallState + "," + bean.mCallType + "," + bean.mCallerNumber
                + "," + bean.mCalledNumber + "," + bean.mCallDuration + "," + bean.mMsgTime);
        final Message message = new Message();
        // The id -1 marks the Message as not yet stored; it is replaced by the id parsed from the
        // insert Uri once the background insert returns.
        message.setId(-1);
        // Call types are compared with equals on the constant, so a null or unmatched type such as
        // "5" selects no branch and the Message reaches the insert with none of the fill fields
        // set.
        if (CallType.VOICE_CALL.equals(bean.mCallType)) {
            //普通语音通话
            fillIPCallMsgInfo(bean, message, context);
        } else if (CallType.VIDEO_CALL.equals(bean.mCallType)) {
            //普通视频通话
            fillIPCallMsgInfo(bean, message, context);
        } else if (CallType.NORMAL_PHONE_CALL.equals(bean.mCallType)) {
            //普通电话
            fillNormalCallMsgInfo(bean, message, context);
        } else if (CallType.ANDFETION_CALL.equals(bean.mCallType)) {
            //和飞信电话
            fillAndfetionCallMsgInfo(bean, message, context);
        }
        // insert to db

        HandlerThreadFactory.runToBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // The insert runs on a background handler thread; the fill method above has
                // already finished synchronously, so every Message field is set before this
                // runnable can run.
                Uri uri = MessageUtils.insertMessage(context, message);
                int newidOne = MessageUtils.getIdFromUri(uri);
                message.setId(newidOne);
                if (listener != null) {
                    // The listener is called on that background thread, not on the caller's
                    // thread, so UI work inside onInsertFinish needs its own hand-off.
                    listener.onInsertFinish(newidOne);
                }
            }
        });
    }

    /**
     * 封装和飞信电话气泡消息信息
     */
    private static void fillAndfetionCallMsgInfo(final CallMsgBean bean, final Message message, final Context context) {
        // set msgbody
        String bodyString = "";
        // Every body starts with callstate, then calltype, then make_call_time, and the LIKE
        // patterns in CallMsgConst.SqlProjectionOfCallMsg and deleteOldTargetCallMsg depend on
        // that order; for state 10001, type "4" and start time 5000 the prefix is
        // callstate=10001&calltype=4&make_call_time=5000.
        bodyString = CallMsgConst.CALL_STATE_STR + "=" + bean.mCallState + "&"
                + CallMsgConst.CALL_TYPE_STR + "=" + bean.mCallType + "&" +
                CallMsgConst.MAKE_CALL_TIME + "=" + getCallTime(bean.mCallStartTime);
        // Only the three caller-side states 10001 to 10003 are handled; any other state leaves
        // type, address and read flags at the Message defaults, while body, date and status are
        // still set below.
        switch (bean.mCallState) {
            case CallStateType.CALLER_ANDFETION_CALL_STATE:
                // In every fill method, caller-side messages use type 434 with the called number
                // as address, and called-side ones use 433 with the caller's number as address.
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                // An answered outgoing call is stored as already seen and read, with red dot flag
                // 0 and the call label wrapped in square brackets for the conversation list.
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.prinofen_call) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_BUBLE_CONV_LIST_SHOW_TXT + "=[" + context.getResources().getString(R.string.prinofen_call) + "]"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
            case CallStateType.CALLER_ANDFETION_CALL_NO_ANSWER_STATE:
                //发起和飞信电话，对方无应答
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                // The no-answer case is the only state in this method stored unseen and unread
                // with red dot 1.
                message.setSeen(false);
                message.setRead(false);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_cancle_txt) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=1"
                        + "&" + CallMsgConst.CALL_BUBLE_CONV_LIST_SHOW_TXT + "=[" + context.getResources().getString(R.string.prinofen_call) + "]"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
            case CallStateType.CALLER_ANDFETION_CALL_NORMAL_HANGUP_STATE:
                //主叫方发起和飞信电话,和飞信电话通话结束
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                // mCallDuration is in milliseconds and getCallDurationStr expects seconds; 65000
                // ms becomes 65 s, and the text "  01:05" is appended after the duration label.
                String time = getCallDurationStr(bean.mCallDuration / 1000);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_call_duration) + time + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_BUBLE_CONV_LIST_SHOW_TXT + "=[" + context.getResources().getString(R.string.prinofen_call) + "]"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
        }
        // Body and call extra receive the identical string, so either can be parsed with
        // getCallBodyMap.
        message.setBody(bodyString);
        message.setCallMsgExtra(bodyString);
        message.setDate(bean.mMsgTime);
        message.setStatus(2);
    }

    /**
     * 封装普通电话气泡消息信息
     */
    private static void fillNormalCallMsgInfo(final CallMsgBean bean, final Message message, final Context context) {
        // set msgbody
        String bodyString = "";
        bodyString = CallMsgConst.CALL_STATE_STR + "=" + bean.mCallState + "&"
                + CallMsgConst.CALL_TYPE_STR + "=" + bean.mCallType + "&" +
                CallMsgConst.MAKE_CALL_TIME + "=" + getCallTime(bean.mCallStartTime);
        switch (bean.mCallState) {
            case CallStateType.CALLER_NORMAL_CALL_STATE:
                //主叫方发起普通电话
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                String time = getCallDurationStr(bean.mCallDuration / 1000);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_call_duration) + time + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_BUBLE_CONV_LIST_SHOW_TXT + "=[" + context.getResources().getString(R.string.normal_call) + "]"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
            case CallStateType.CALLER_NORMAL_CALL_NO_ANSWER_STATE:
                //主叫方拨打普通电话，对方无应答
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(false);
                message.setRead(false);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_other_no_answer) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=1"
                        + "&" + CallMsgConst.CALL_BUBLE_CONV_LIST_SHOW_TXT + "=[" + context.getResources().getString(R.string.normal_call) + "]"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
            case CallStateType.CALLED_NORMAL_CALL_NO_ANSWER_STATE:
                //被叫方普通电话无应答
                message.setType(433);
                message.setAddress(NumberUtils.getNumForStore(bean.mCallerNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(false);
                message.setRead(false);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_no_answer) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=1"
                        + "&" + CallMsgConst.CALL_BUBLE_CONV_LIST_SHOW_TXT + "=[" + context.getResources().getString(R.string.normal_call) + "]"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCallerNumber;
                // 设置提醒功能
                HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is posted as its own background task before the insert task; the
                        // caller's number goes through getNumForStore, the same form used for the
                        // message address.
                        ConversationUtils.setCallNotify(context, NumberUtils.getNumForStore(bean.mCallerNumber),
                                NoAnswer.NORMAL_PHONE_CALL_NO_ANSWER);
                    }
                });
                break;
            case CallStateType.CALLED_NORMAL_CALL_NORMAL_HANGUP_STATE:
                //被叫方普通电话通话结束
                message.setType(433);
                message.setAddress(NumberUtils.getNumForStore(bean.mCallerNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                String time1 = getCallDurationStr(bean.mCallDuration / 1000);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_call_duration) + time1 + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_BUBLE_CONV_LIST_SHOW_TXT + "=[" + context.getResources().getString(R.string.normal_call) + "]"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCallerNumber;
                break;
        }
        message.setBody(bodyString);
        message.setCallMsgExtra(bodyString);
        message.setDate(bean.mMsgTime);
        message.setStatus(2);
    }

    /**
     * 封装IP-Base类型的通话气泡消息信息(普通视频，语音类型通话)
     */
    private static void fillIPCallMsgInfo(final CallMsgBean bean, final Message message, final Context context) {
        // set msgbody
        boolean isNoAnswer = false;
        String bodyString = "";
        // IP call bodies also carry the raw duration in milliseconds between callstate and
        // calltype, e.g. callstate=2&duration=65000&calltype=2&make_call_time=5000; the % after
        // callstate= in the LIKE patterns absorbs that extra pair.
        bodyString = CallMsgConst.CALL_STATE_STR + "=" + bean.mCallState + "&"
                + CallMsgConst.CALL_DURARION_STR + "=" + bean.mCallDuration + "&"
                + CallMsgConst.CALL_TYPE_STR + "=" + bean.mCallType + "&"
                + CallMsgConst.MAKE_CALL_TIME + "=" + getCallTime(bean.mCallStartTime);
        // Caller-side IP states 1 to 5 are all stored seen and read with red dot 0, even refused
        // or unanswered ones. Called-side states 6 to 9 are unread with red dot 1 and set
        // isNoAnswer, while state 10 is read.
        switch (bean.mCallState) {
            case CallStateType.CALLER_GET_REFUSED_STATE:
                //主叫方拨打视频电话，对方拒接通话
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_other_refuse) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
            case CallStateType.CALLER_GET_BUSY_STATE:
                //主叫方拨打视频电话，对方忙碌中
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_other_busy) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
            case CallStateType.CALLER_GET_NORMAL_HANGUP_STATE:
                //主叫方视频电话正常结束
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                String time = getCallDurationStr(bean.mCallDuration / 1000);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_call_duration) + time + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
            case CallStateType.CALLER_GET_NO_ANSWERED_STATE:
                //主叫方视频电话，对方无应答
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_other_no_answer) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
            case CallStateType.CALLER_CANCEL_STATE:
                //主叫方视频电话,自动取消拨打电话
                message.setType(434);
                message.setAddress(NumberUtils.getNumForStore(bean.mCalledNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_cancle_txt) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCalledNumber;
                break;
            case CallStateType.CALLED_REFUSE_STATE:
                //被叫方视频电话，自动拒接
                message.setType(433);
                message.setAddress(NumberUtils.getNumForStore(bean.mCallerNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(false);
                message.setRead(false);
                // isNoAnswer only records that a reminder is needed; the reminder code is chosen
                // after the call type is resolved below.
                isNoAnswer = true;
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_refuse) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=1"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCallerNumber;
                break;
            case CallStateType.CALLED_NO_ANSWER_STATE:
                //被叫方视频电话无应答
                message.setType(433);
                message.setAddress(NumberUtils.getNumForStore(bean.mCallerNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(false);
                message.setRead(false);
                isNoAnswer = true;
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_no_answer) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=1"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCallerNumber;
                break;
            case CallStateType.CALLED_BUSY_STATE:
                //被叫方视频电话，占线忙碌无处理
                message.setType(433);
                message.setAddress(NumberUtils.getNumForStore(bean.mCallerNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(false);
                message.setRead(false);
                isNoAnswer = true;
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_busy_no_answer) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=1"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCallerNumber;
                break;
            case CallStateType.CALLED_GET_CANCEL_STATE:
                //被叫方视频电话，忙碌中对方视频电话取消
                message.setType(433);
                message.setAddress(NumberUtils.getNumForStore(bean.mCallerNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(false);
                message.setRead(false);
                isNoAnswer = true;
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_busy_other_cancel) + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=1"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCallerNumber;
                break;
            case CallStateType.CALLED_GET_NORMAL_HANGUP_STATE:
                //被叫方视频电话，正常结束
                message.setType(433);
                message.setAddress(NumberUtils.getNumForStore(bean.mCallerNumber));
                message.setSendAddress(NumberUtils.getDialablePhoneWithCountryCode(bean.mCallerNumber));
                message.setSeen(true);
                message.setRead(true);
                String time1 = getCallDurationStr(bean.mCallDuration / 1000);
                bodyString += "&" + CallMsgConst.CALL_BUBLE_DETAIL_SHOW_TXT + "=" + context.getResources().getString(R.string.call_buble_msg_call_duration) + time1 + "&"
                        + CallMsgConst.CALL_MESSAGE_SHOW_RED_DOT + "=0"
                        + "&" + CallMsgConst.CALL_NUMBER + "=" + bean.mCallerNumber;
                break;
        }

        // 判断通话类型
        int callType = -1;
        // Maps the string type to 0 for voice and 1 for video; insertCallBubleMsg calls this
        // method only for those two types, so on that path callType never stays -1.
        switch (bean.mCallType) {
            case CallType.VOICE_CALL:
                //普通语音通话
                callType = 0;
                break;
            case CallType.VIDEO_CALL:
                //普通视频通话
                callType = 1;
                break;
        }
        switch (callType) {
            case 0:
                // Here the conversation-list label is appended after the state pairs and without
                // the square brackets the other fill methods add.
                bodyString += "&" + CallMsgConst.CALL_BUBLE_CONV_LIST_SHOW_TXT + "="
                        + context.getResources().getString(R.string.call_buble_msg_voice_call_txt);
                if (isNoAnswer) {
                    // 设置提醒功能
                    HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            // The voice and video reminders differ only in the NoAnswer code
                            // passed: 1 for voice, 2 for video.
                            ConversationUtils.setCallNotify(context, NumberUtils.getNumForStore(bean.mCallerNumber),
                                    NoAnswer.VOICE_CALL_NO_ANSWER);
                        }
                    });
                }
                break;
            case 1:
                bodyString += "&" + CallMsgConst.CALL_BUBLE_CONV_LIST_SHOW_TXT + "="
                        + context.getResources().getString(R.string.call_buble_msg_voideo_call_txt);
                if (isNoAnswer) {
                    // 设置提醒功能
                    HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            ConversationUtils.setCallNotify(context, NumberUtils.getNumForStore(bean.mCallerNumber),
                                    NoAnswer.VIDEO_CALL_NO_ANSWER);
                        }
                    });
                }
                break;
        }
        message.setBody(bodyString);
        message.setCallMsgExtra(bodyString);
        message.setDate(bean.mMsgTime);
        message.setStatus(2);
    }

    private static String getCallTime(long mCallStartTime) {
        // Writes the start time as its decimal millisecond value, so getCallDate can parse
        // make_call_time back with Long.valueOf.
        return "" + mCallStartTime;
    }

    /**
     * 格式化时间并拼接成字符串
     */
    public static String getCallDate(String millSecond) {
        // Null or empty input returns an empty string. Any other input ends with two spaces, and
        // if it is not a valid long, the parse exception is swallowed and the result is just those
        // two spaces.
        String callDate = "";
        if (!TextUtils.isEmpty(millSecond)) {
            callDate = "";
            try {
                long date = Long.valueOf(millSecond);
                // Turning the parsed milliseconds into display text is left to
                // CallRecordsUtils.getDetailTimeByDate.
                callDate = CallRecordsUtils.getDetailTimeByDate(date);
            } catch (Exception E) {
            }
            callDate += "  ";
        }
        return callDate;
    }

    /**
     * 解析气泡呼叫消息字段
     */
    public static Map<String, String> getCallBodyMap(String body) {
        // Returns null only for a null body; any other body, even an empty one, yields a map.
        Map<String, String> callMap = null;
        if (body != null) {
            String[] keyValues = body.split("&");
            if (keyValues != null) {
                callMap = new HashMap<String, String>();
                for (String keyValue : keyValues) {
                    // Splitting on every '=' means a value that contains '=' keeps only the text
                    // before it. A pair like "key=" splits to one element and is skipped, and a
                    // repeated key keeps its last value. Display text containing '&' is cut into
                    // separate pairs by the split above.
                    String[] entry = keyValue.split("=");
                    if (entry != null && entry.length >= 2) {
                        //尽量增加取key时的个数判断，防止开发者在封装数据时没有按照规范，导致ArrayIndexOutOfBoundsException
                        callMap.put(entry[0], entry[1]);
                    }
                }
            }
        }
        return callMap;
    }

    /**
     * 将map中原有数据转为指定字符串
     */
    public static String MapToString(Map<String, String> map) {
        // Pairs are joined with '&' in the map's iteration order, so a HashMap from getCallBodyMap
        // need not reproduce the callstate, calltype, make_call_time order that the LIKE filters
        // match. An empty map gives an empty string.
        if (map == null) {
            return null;
        } else {
            String bodyString = "";
            int count = 0;
            int size = map.size();
            for (String key : map.keySet()) {
                String value = map.get(key);
                bodyString = bodyString + key + "=" + value;
                // count tracks the position so the separator goes between pairs but not after the
                // last one.
                if (count < size - 1) {
                    bodyString += "&";
                }
                count++;
            }
            return bodyString;
        }
    }

    /**
     * Takes seconds and returns minutes:seconds, with hours in front only when at least one hour
     * has passed. Each part is padded to two digits and the whole is led by two spaces; 3725 gives
     * "  01:02:05" and 59 gives "  00:59".
     */
    public static String getCallDurationStr(long callDuration) {

        String mCallDurationStr = "";
        String str = "";
        long second = callDuration % 60;
        if (second < 10) {
            str += "0" + second;
        } else {
            str += second;
        }
        mCallDurationStr += str;

        str = "";
        // Minutes wrap at 60 because whole hours are printed separately.
        long minute = (callDuration / 60) % 60;
        if (minute < 10) {
            str += "0" + minute;
        } else {
            str += minute;
        }
        mCallDurationStr = str + ":" + mCallDurationStr;

        str = "";
        // Hours do not wrap, so a value of 100 hours or more prints three or more digits.
        long hour = (callDuration / 60) / 60;
        if (hour > 0) {
            if (hour < 10) {
                str += "0" + hour;
            } else {
                str += hour;
            }
            mCallDurationStr = str + ":" + mCallDurationStr;
        }
        mCallDurationStr = "  " + mCallDurationStr;

        return mCallDurationStr;


    }


    /**
     * Asynchronously deletes, for one address, every stored message whose body matches the
     * calltype 1, 2 or 5 patterns, keeping calltype 3 and 4 messages. address is compared exactly
     * with the stored address column, which the insert path fills with NumberUtils.getNumForStore
     * output.
     */
    public static void deleteOldTargetCallMsg(final Context context, final String address) {
        // A null context or empty address only logs and returns, without posting anything.
        if (context == null || TextUtils.isEmpty(address)) {
            LogF.e(TAG, "【deleteOldTargetCallMsg】" + "no to delete any message, context=" + context + "; address=" + address);
            return;
        }
        HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread").post(() -> {
            try {
                // The LIKE patterns mirror the body prefix written by the fill methods and the
                // fragments in SqlProjectionOfCallMsg; address is bound as a selection argument.
                String whereStr = "(address=?)" +
                        " AND (body LIKE 'callstate=%&calltype=1%&make_call_time=%' " +
                        "OR body LIKE 'callstate=%&calltype=2%&make_call_time=%' " +
                        "OR body LIKE 'callstate=%&calltype=5%&make_call_time=%')";
                int num = context.getContentResolver().delete(Conversations.Message.CONTENT_URI,
                        whereStr,
                        new String[]{address});
                LogF.i(TAG, "【deleteOldTargetCallMsg】" + " delete number: " + num);
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "【deleteOldTargetCallMsg】" + " delete error: " + e.getMessage());
            }
        });
    }
}
