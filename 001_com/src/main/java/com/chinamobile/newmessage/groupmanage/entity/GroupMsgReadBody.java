/*
 * Plain data holder for a group message read report: seven string fields, each with a getter and
 * setter. It has no annotations and no logic, so every value, including datetime, is stored and
 * returned as given, and unset fields stay null. msgId and messageId are separate fields; setting
 * one leaves the other unchanged.
 */
package com.chinamobile.newmessage.groupmanage.entity;

public class GroupMsgReadBody {
    private String msgId;
    private String destUri;
    private String msgStatus;
    private String datetime;
    private String sendUri;
    private String groupId;
    private String messageId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getDestUri() {
        return destUri;
    }

    public void setDestUri(String destUri) {
        this.destUri = destUri;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getSendUri() {
        return sendUri;
    }

    public void setSendUri(String sendUri) {
        this.sendUri = sendUri;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
