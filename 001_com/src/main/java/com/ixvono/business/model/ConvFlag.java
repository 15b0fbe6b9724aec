package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * A row of table "ConvFlag" (greenDao.ConvFlagDao).
 */
public class ConvFlag extends BaseModel {

    public static final String TABLE_NAME = "ConvFlag";

    /**
     * This is 0 until set, since no default is given here, unlike the -1 defaults in GroupNotify.
     */
    @Column(name = "_id")
    public long id;
    @Column(name = "type")
    public int type;
    @Column(name = "address_id")
    public int addressId;
    @Column(name = "conversation_id")
    public String conversationId;
    @Column(name = "contribution_id")
    public String contributionId;
    @Column(name = "send_address")
    public String sendAddress;
    @Column(name = "person")
    public String person;
    @Column(name = "date")
    public long date;
    @Column(name = "timestamp")
    public long timestamp;
    @Column(name = "person_pinyin")
    public String pinyin;
    @Column(name = "person_letter")
    public String letter;
    @Column(name = "identify")
    public String identify;
    @Column(name = "address")
    public String address;
    @Column(name = "tid")
    public int tid;
    /**
     * The column is spelled "slient_date", as is "slient_status" below, and the getters and
     * setters carry the same spelling.
     */
    @Column(name = "slient_date")
    public long slientDate;
    @Column(name = "top_date")
    public long topDate;
    @Column(name = "notify_date")
    public long notifyDate;
    /**
     * This field starts with a capital, unlike the rest. Its accessors are getCallNotifyDate and
     * setCallNotifyDate, and its column is no_answer_call_notify_date.
     */
    @Column(name = "no_answer_call_notify_date")
    public long CallNotifyDate;
    @Column(name = "ext_tid_1")
    public int extTid1;
    @Column(name = "ext_tid_2")
    public int extTid2;
    @Column(name = "slient_status")
    public int slientStatus;
    @Column(name = "box_type")
    public int boxType;
    /**
     * The draft is kept as text and is null when none is set.
     */
    @Column(name = "draft")
    public String draft;

    public ConvFlag() {
    }

    /**
     * The arguments follow the field order exactly. With 23 positional values of few types,
     * swapping two of the same type, such as two longs or two Strings, still compiles and stores
     * them in the wrong columns.
     */
    public ConvFlag(long id, int type, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, String pinyin, String letter, String identify, String address, int tid, long slientDate, long topDate, long notifyDate, long CallNotifyDate, int extTid1, int extTid2, int slientStatus, int boxType, String draft) {
        this.id = id;
        this.type = type;
        this.addressId = addressId;
        this.conversationId = conversationId;
        this.contributionId = contributionId;
        this.sendAddress = sendAddress;
        this.person = person;
        this.date = date;
        this.timestamp = timestamp;
        this.pinyin = pinyin;
        this.letter = letter;
        this.identify = identify;
        this.address = address;
        this.tid = tid;
        this.slientDate = slientDate;
        this.topDate = topDate;
        this.notifyDate = notifyDate;
        this.CallNotifyDate = CallNotifyDate;
        this.extTid1 = extTid1;
        this.extTid2 = extTid2;
        this.slientStatus = slientStatus;
        this.boxType = boxType;
        this.draft = draft;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getContributionId() {
        return contributionId;
    }

    public void setContributionId(String contributionId) {
        this.contributionId = contributionId;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public long getSlientDate() {
        return slientDate;
    }

    public void setSlientDate(long slientDate) {
        this.slientDate = slientDate;
    }

    public long getTopDate() {
        return topDate;
    }

    public void setTopDate(long topDate) {
        this.topDate = topDate;
    }

    public long getNotifyDate() {
        return notifyDate;
    }

    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    public long getCallNotifyDate() {
        return CallNotifyDate;
    }

    public void setCallNotifyDate(long CallNotifyDate) {
        this.CallNotifyDate = CallNotifyDate;
    }

    public int getExtTid1() {
        return extTid1;
    }

    public void setExtTid1(int extTid1) {
        this.extTid1 = extTid1;
    }

    public int getExtTid2() {
        return extTid2;
    }

    public void setExtTid2(int extTid2) {
        this.extTid2 = extTid2;
    }

    public int getSlientStatus() {
        return slientStatus;
    }

    public void setSlientStatus(int slientStatus) {
        this.slientStatus = slientStatus;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
