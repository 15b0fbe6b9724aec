package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * A group notification: a row of table "GroupNotify" (greenDao.GroupNotifyDao), written by {@link GroupNotifyUtils}.
 */
public class GroupNotify extends BaseModel {

    public static final String TABLE_NAME = "GroupNotify";

    /**
     * Unset fields read -1 or "", never 0 or null, until a setter runs. The id, type, msg id,
     * body, timestamp and status columns take BaseModel's names, and the rest use literal strings.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;
    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;
    @Column(name = "address")
    protected String address = "";
    @Column(name = "send_address")
    protected String sendAddress = "";
    /**
     * sendeeName is written only: it has a setter but no getter, as does timestamp. read and seen
     * have neither a getter nor a setter.
     */
    @Column(name = "sendee_name")
    protected String sendeeName = "";
    @Column(name = COLUMN_NAME_MSG_ID)
    protected String msgId = "";
    @Column(name = COLUMN_NAME_BODY)
    protected String body = "";
    @Column(name = "date")
    protected long date = -1;
    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;
    @Column(name = "notify_date")
    protected long notifyDate = -1;
    @Column(name = COLUMN_NAME_STATUS)
    protected int status = -1;
    @Column(name = "read")
    protected int read = -1;
    @Column(name = "seen")
    protected int seen = -1;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public void setSendeeName(String sendeeName) {
        this.sendeeName = sendeeName;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    /**
     * This overrides BaseModel's setter. notify_date is stored apart from date and timestamp.
     */
    @Override
    public void setNotifyDate(long date) {
        this.notifyDate = date;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
