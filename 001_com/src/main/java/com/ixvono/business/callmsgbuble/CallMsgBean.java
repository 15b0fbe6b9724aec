/*
 * Plain data holder describing one call; CallBubleMsgUtil.insertCallBubleMsg reads its fields to
 * build and store a call message.
 */
package com.ixvono.business.callmsgbuble;

public class CallMsgBean {
    /**
     * Must equal one of the CallMsgConst.CallType strings for a fill method to run.
     */
    public String mCallType;//1语音通话，2视频通话，3普通电话,4和飞信电话
    public int mCallState;

    /**
     * Milliseconds; it is divided by 1000 before being formatted for display.
     */
    public long mCallDuration;//通话时长
    public String mCallerNumber;//主叫号码
    public String mCalledNumber;//被叫号码
    public int msgId;//数据库中消息Id，即业务逻辑层主动调用插入接口后返回的Id
    public long mMsgTime;//消息时间
    public long mCallStartTime;//呼叫起始时间

    @Override
    public String toString() {
        return "CallMsgBean{" +
                "mCallType = " + mCallType +
                ", mCallState = " + mCallState +
                ", mCallDuration = '" + mCallDuration + '\'' +
                ", mCallerNumber = '" + mCallerNumber + '\'' +
                ", mCalledNumber = '" + mCalledNumber + '\'' +
                ", msgId = " + msgId +
                ", mMsgTime = " + mMsgTime +
                ", mCallStartTime = " + mCallStartTime +
                "}";
    }
}
