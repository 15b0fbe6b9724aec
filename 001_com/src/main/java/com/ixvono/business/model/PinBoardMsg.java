/*
 * Holds one pinned message: who sent it and who pinned it, both timestamps, its group, its body
 * and both nicknames. Nine fields carry @Column annotations whose names come from the string
 * constants. Three more fields carry extra values without annotations. The class only stores and
 * returns values through plain getters and setters, with no checks or conversions.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class PinBoardMsg {


    /**
     * Each column constant holds the same text as the field it labels, so column names and field
     * names match one to one, and the annotations reuse these constants instead of repeating the
     * literals.
     */
    public static final String TABLE_NAME = "PinBoardMsg";
    public static final String MSG_ID = "msgId";
    public static final String SEND_ADDRESS = "sendAddress";
    public static final String PIN_ADDRESS = "pinAddress";
    public static final String SEND_TIME = "sendTime";
    public static final String PIN_TIME = "pinTime";
    public static final String GROUP_ID = "groupId";
    public static final String BODY = "body";
    public static final String SENDER_NICK_NAME = "senderNickName";
    public static final String PINER_NICK_NAME = "pinerNickName";

    @Column(name = MSG_ID)
    protected String msgId;

    @Column(name = SEND_ADDRESS)
    protected String sendAddress;

    @Column(name = PIN_ADDRESS)
    protected String pinAddress;

    @Column(name = SEND_TIME)
    protected long sendTime;

    @Column(name = PIN_TIME)
    protected long pinTime;

    @Column(name = GROUP_ID)
    protected String groupId;

    @Column(name = BODY)
    protected String body;

    @Column(name = SENDER_NICK_NAME)
    protected String senderNickName;

    @Column(name = PINER_NICK_NAME)
    protected String pinerNickName;

    protected int operationType;
    protected String fromEpid;
    protected long notifyDate;
    /**
     * Copies the nine annotated values as given, in the order the columns are declared; null
     * strings and any long values are accepted without validation.
     */
    public PinBoardMsg(String msgId, String sendAddress, String pinAddress, long sendTime, long pinTime, String groupId, String body,
                       String senderNickName, String pinerNickName) {
        this.msgId = msgId;
        this.sendAddress = sendAddress;
        this.pinAddress = pinAddress;
        this.sendTime = sendTime;
        this.pinTime = pinTime;
        this.groupId = groupId;
        this.body = body;
        this.senderNickName = senderNickName;
        this.pinerNickName = pinerNickName;
    }

    /**
     * Leaves every field at its Java default, null for strings and 0 for numbers, so callers must
     * fill it through the setters.
     */
    public PinBoardMsg() {
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getPinAddress() {
        return pinAddress;
    }

    public void setPinAddress(String pinAddress) {
        this.pinAddress = pinAddress;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getPinTime() {
        return pinTime;
    }

    public void setPinTime(long pinTime) {
        this.pinTime = pinTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns 0 unless setOperationType was called, because no constructor sets it.
     */
    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getFromEpid() {
        return fromEpid;
    }

    public void setFromEpid(String fromEpid) {
        this.fromEpid = fromEpid;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getPinerNickName() {
        return pinerNickName;
    }

    public void setPinerNickName(String pinerNickName) {
        this.pinerNickName = pinerNickName;
    }

    /**
     * Returns 0 for an object built by either constructor until setNotifyDate is called.
     */
    public long getNotifyDate() {
        return notifyDate;
    }

    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

}
