package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * A row of table "PublcformConversation" (greenDao.PublcformConversationDao).
 */
public class PublcformConversation extends BaseModel {

    /** Whether the chat is checked while choosing public-account chats (the list's state, not stored). */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Must stay spelled as Conversations.PlatFormConversation.TABLE spells it; both name the same
     * stored table.
     */
    public static final String TABLE_NAME = "PublcformConversation";

    /**
     * Stored as "_id", the column that Conversations matches when a content uri ends in a row id.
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
    @Column(name = "notify_date")
    public long notifyDate;
    /**
     * The field names pinyin and letter differ from their columns, person_pinyin and
     * person_letter; the column names are what the database holds.
     */
    @Column(name = "person_pinyin")
    public String pinyin;
    @Column(name = "person_letter")
    public String letter;
    @Column(name = "identify")
    public String identify;
    @Column(name = "address")
    public String address;
    @Column(name = "msg_id")
    public String msgId;
    @Column(name = "icon_path")
    public String iconPath;
    /**
     * content is stored in the "body" column; a query or selection must use "body", not the field
     * name.
     */
    @Column(name = "body")
    public String content;
    @Column(name = "unread_count")
    public int unReadCount;
    @Column(name = "status")
    public int status;
    @Column(name = "box_type")
    public int boxType;
    @Column(name = "read")
    public int read;
    /**
     * threadId is a String here, not a number, so it is compared as text.
     */
    @Column(name = "thread_id")
    public String threadId;
    @Column(name = "update_time")
    public long updateTime;

    public PublcformConversation() {
    }

    /**
     * Takes every stored column in field order, from id to updateTime; select is not among them
     * and stays false.
     */
    public PublcformConversation(long id, int type, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String address, String msgId, String iconPath, String content, int unReadCount, int status, int boxType, int read, String threadId, long updateTime) {
        this.id = id;
        this.type = type;
        this.addressId = addressId;
        this.conversationId = conversationId;
        this.contributionId = contributionId;
        this.sendAddress = sendAddress;
        this.person = person;
        this.date = date;
        this.timestamp = timestamp;
        this.notifyDate = notifyDate;
        this.pinyin = pinyin;
        this.letter = letter;
        this.identify = identify;
        this.address = address;
        this.msgId = msgId;
        this.iconPath = iconPath;
        this.content = content;
        // unReadCount is kept as given, with no check that it is non-negative or matches the read
        // column.
        this.unReadCount = unReadCount;
        this.status = status;
        this.boxType = boxType;
        this.read = read;
        this.threadId = threadId;
        this.updateTime = updateTime;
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

    public long getNotifyDate() {
        return notifyDate;
    }

    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
