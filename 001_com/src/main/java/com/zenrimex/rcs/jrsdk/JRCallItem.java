/*
 * Mutable state holder for one call: the numeric type decides the conference, video and MCU
 * checks, and the member list can be replaced, read in place or pruned by number. All other
 * members are plain get/set pairs with no validation or synchronization.
 */
package com.zenrimex.rcs.jrsdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 会话.
 */
public class JRCallItem {

    private int type;
    private boolean isConn;
    private boolean rtpConnected;
    private String selfNumber;
    /**
     * Starts as an empty list so reading or pruning works before any setter runs; if
     * setCallMembers stores null, removeCallMemberWithNumber will throw.
     */
    private List<JRCallMember> callMembers = new ArrayList<JRCallMember>();
    private int direction;
    private int state;
    private boolean hold;
    private boolean held;
    private boolean mute;
    private int netStatus;
    private long beginTime;
    private long endTime;
    private long talkingBeginTime;
    private int callId;
	private String confUri;

    public JRCallItem() {
    }

    // 会话类型 2、3、4 为会议
    public boolean isConf() {
        // Example: type 3 passes both this check and isVideo, type 1 is video-only, and type 2 is
        // conference-only.
        return type == 2 || type == 3 || type == 4;
    }

    // 会话类型 1、3、4 为视频
    public boolean isVideo() {
        return type == 1 || type == 3 || type == 4;
    }

    // 会话类型 4 为 MCU
    public boolean isMcu() {
        // Type 4 also satisfies isConf and isVideo, so an MCU call always counts as a video
        // conference.
        return type == 4;
    }

    /**
     * Removes every member whose number equals any entry of delNumberList and logs each removal.
     * TextUtils.equals treats two nulls as equal, so a null entry removes members with a null
     * number. A repeated number finds nothing on its later pass.
     */
    public void removeCallMemberWithNumber(List<String> delNumberList) {
        for (final String number : delNumberList) {
            // An explicit Iterator is used because removing from the list inside a for-each loop
            // would throw ConcurrentModificationException.
            for (final Iterator<JRCallMember> itr = callMembers.iterator(); itr.hasNext(); ) {
                final JRCallMember jrCallMember = itr.next();
                if (TextUtils.equals(jrCallMember.getNumber(), number)) {
                    itr.remove();
                    JRLog.printf("移除成员 号码:%s", number);
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so callers' changes alter this call's members
     * directly.
     */
    public List<JRCallMember> getCallMembers() {
        return callMembers;
    }

    /**
     * Keeps the given list reference itself, so later edits made through either holder are shared.
     */
    public void setCallMembers(List<JRCallMember> callMembers) {
        this.callMembers = callMembers;
    }

    public String getSelfNumber() {
        return selfNumber;
    }

    public void setSelfNumber(String selfNumber) {
        this.selfNumber = selfNumber;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTalkingBeginTime() {
        return talkingBeginTime;
    }

    public void setTalkingBeginTime(long talkingBeginTime) {
        this.talkingBeginTime = talkingBeginTime;
    }

    public boolean isHold() {
        return hold;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public boolean isHeld() {
        return held;
    }

    public void setHeld(boolean held) {
        this.held = held;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public boolean isConn() {
        return isConn;
    }

    public void setConn(boolean conn) {
        isConn = conn;
    }

    public boolean isRtpConnected() {
        return rtpConnected;
    }

    public void setRtpConnected(boolean rtpConnected) {
        this.rtpConnected = rtpConnected;
    }

    public String getConfUri() {
        return confUri;
    }

    public void setConfUri(String confUri) {
        this.confUri = confUri;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

}
