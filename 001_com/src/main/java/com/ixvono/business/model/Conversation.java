package com.ixvono.business.model;

import android.text.SpannableStringBuilder;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.db.orm.annotation.Column;

public class Conversation extends BaseModel {

    public static final String TABLE_NAME = "Conversation";

    /**
     * Marks a numeric field as unset. Long fields such as id and the dates share this -1, so a
     * real value of -1 cannot be told apart from "never assigned".
     */
    public static final int DEFAULT_VALUE_INTEGER = -1;
    /**
     * Marks a string field as unset. It is an empty string, not null, so fields left at their
     * default can be concatenated or compared without a null check.
     */
    public static final String DEFAULT_VALUE_STRING = "";

    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_DRAFT_MESSAGE = "draft_msg";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    @Column(name = COLUMN_NAME_ID)
    protected long id = DEFAULT_VALUE_INTEGER;
    @Column(name = COLUMN_NAME_TYPE)
    protected int type = DEFAULT_VALUE_INTEGER;
    protected String sendName;
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String address = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int addressId = DEFAULT_VALUE_INTEGER;
    @Column(name = COLUMN_NAME_CONV_ID)
    protected String conversationId = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_CONT_ID)
    protected String contributionId = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_SEND_ADDRESS)
    protected String sendAddress = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_PERSON)
    protected String person = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_DATE)
    protected long date = DEFAULT_VALUE_INTEGER;
    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = DEFAULT_VALUE_INTEGER;
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = DEFAULT_VALUE_INTEGER;
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_ADDRESS_EXT_FLAG)
    protected int addressFlag = DEFAULT_VALUE_INTEGER;
    @Column(name = COLUMN_NAME_MSG_ID)
    protected String msgId = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_ICON_PATH)
    protected String iconPath = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_BODY)
    protected String body = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_UNREAD_COUNT)
    public int unReadCount = DEFAULT_VALUE_INTEGER;
    @Column(name = COLUMN_NAME_STATUS)
    protected int status = DEFAULT_VALUE_INTEGER;
    @Column(name = COLUMN_NAME_BOX_TYPE)
    protected int boxType = DEFAULT_VALUE_INTEGER;
    /**
     * These mappings use literal column names rather than COLUMN_NAME_ constants. A column rename
     * must be made here directly.
     */
    @Column(name = "read")
    protected int read = DEFAULT_VALUE_INTEGER;
    @Column(name = "snippet_cs")
    protected int charSet = DEFAULT_VALUE_INTEGER;
    @Column(name = "hiddle")
    protected int hiddle = DEFAULT_VALUE_INTEGER;
    @Column(name = "thread_id")
    protected String threadId = DEFAULT_VALUE_STRING;
    @Column(name = "thread_id_ext")
    protected String threadIdExt = DEFAULT_VALUE_STRING;
    @Column(name = COLUMN_NAME_UPDATE_TIME)
    protected long updateTime = DEFAULT_VALUE_INTEGER;
    @Column(name = COLUMN_NAME_EXT_FILE_NAME)
    protected String extFileName = DEFAULT_VALUE_STRING;
    protected long topDate = DEFAULT_VALUE_INTEGER;
    protected long slientDate = DEFAULT_VALUE_INTEGER;
    /**
     * Public, and defaults to -1. getUnReadCount ignores it until it is set to a positive value.
     */
    public int unReadCountExt = DEFAULT_VALUE_INTEGER;
    public int unReadCountMMS = DEFAULT_VALUE_INTEGER;
    protected boolean supportBurn = false;
    protected int groupType = DEFAULT_VALUE_INTEGER;
    /**
     * Null until setLatestContent is called. Callers must handle a null result from
     * getLatestContent.
     */
    protected SpannableStringBuilder latestContent = null;
    public long noAnswerCallDate = DEFAULT_VALUE_INTEGER;
    protected String accountType;
    /**
     * Kept separately from draftMsg. Setting one does not update the other, so a caller can see
     * hasDraft false while draftMsg holds text, or the reverse.
     */
    protected boolean hasDraft;
    /**
     * Unlike the other mapped string fields, this one has no default and starts as null.
     */
    @Column(name = COLUMN_NAME_DRAFT_MESSAGE)
    protected String draftMsg;
    private boolean isGif;

    /**
     * Defaults to an empty string. The full constructor and both setter pairs replace it with
     * whatever is passed, including null.
     */
    private String mStrangerEnterprise = "";

    /**
     * Leaves every field at its declared default, so addressFlag stays -1 until setAddress or
     * setAddressFlag is called.
     */
    public Conversation() {

    }

    /**
     * Copies every value as given, with no null checks. addressFlag is stored directly, not
     * derived from address as setAddress would do, so the two can disagree. sendName, topDate,
     * slientDate, the extra unread counts, supportBurn, groupType, latestContent, accountType,
     * hasDraft and isGif keep their field defaults.
     */
    public Conversation(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, int addressFlag, String msgId, String iconPath, String body, int unReadCount, int status, int boxType, int read, int charSet, int hiddle, String threadId, String threadIdExt, long updateTime, String draftMsg, String extFileName, String strangerEnterprise) {
        this.id = id;
        this.type = type;
        this.address = address;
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
        this.addressFlag = addressFlag;
        this.msgId = msgId;
        this.iconPath = iconPath;
        this.body = body;
        this.unReadCount = unReadCount;
        this.status = status;
        this.boxType = boxType;
        this.read = read;
        this.charSet = charSet;
        this.hiddle = hiddle;
        this.threadId = threadId;
        this.threadIdExt = threadIdExt;
        this.updateTime = updateTime;
        this.draftMsg = draftMsg;
        this.extFileName = extFileName;
        mStrangerEnterprise = strangerEnterprise;
    }

    /**
     * Goes through setAddress so that addressFlag is derived from the address. Every other field
     * keeps its default.
     */
    public Conversation(String address) {
        setAddress(address);
    }

    /**
     * Writes the same field as setMStrangerEnterprise. Both setter names, and both getter names,
     * are interchangeable.
     */
    public void setStrangerEnterprise(String name) {
        mStrangerEnterprise = name;
    }

    public String getStrangerEnterprise() {
        return mStrangerEnterprise;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String type) {
        accountType = type;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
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

    public String getThreadIdExt() {
        return threadIdExt;
    }

    public void setThreadIdExt(String threadIdExt) {
        this.threadIdExt = threadIdExt;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public int getHiddle() {
        return hiddle;
    }

    public void setHiddle(int hiddle) {
        this.hiddle = hiddle;
    }

    @Override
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

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getAddress() {
        return address;
    }

    /**
     * Storing an address also recomputes addressFlag: 1 when NumberUtils.isGroup accepts the
     * address, otherwise 0. A later setAddressFlag call overrides this, so the order of the two
     * calls decides the final flag.
     */
    public void setAddress(String address) {
        this.address = address;
        this.addressFlag = NumberUtils.isGroup(address) ? 1 : 0;
    }

    /**
     * Adds up the SMS, extension and MMS unread counts, skipping any part that is zero or
     * negative. The -1 default therefore counts as "none" rather than lowering the total. For
     * example, unReadCount=3, unReadCountExt=-1 and unReadCountMMS=2 give 5. The public
     * unReadCount field holds only one part and can still be -1, so callers wanting the total must
     * use this getter.
     */
    public int getUnReadCount() {
        int totalCount = 0;
        if (unReadCount > 0) {
            totalCount += unReadCount;
        }
        if (unReadCountExt > 0) {
            totalCount += unReadCountExt;
        }
        if (unReadCountMMS > 0) {
            totalCount += unReadCountMMS;
        }
        return totalCount;
    }

    /**
     * Sets just the SMS part. getUnReadCount still adds the extension and MMS parts if they are
     * positive.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUnReadCountExt(int unReadCount) {
        this.unReadCountExt = unReadCount;
    }

    public void setUnReadCountMMS(int unReadCount) {
        this.unReadCountMMS = unReadCount;
    }

    @Override
    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public int getCharSet() {
        return charSet;
    }

    public void setCharSet(int charSet) {
        this.charSet = charSet;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    /**
     * Only a positive flag counts. The -1 default and the 0 that setAddress stores for a non-group
     * address both read as false.
     */
    public boolean isMulitAddr() {
        return addressFlag > 0;
    }

    public boolean isSupportBurn() {
        return supportBurn;
    }

    public void setSupportBurn(boolean isSupportBurn) {
        this.supportBurn = isSupportBurn;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public SpannableStringBuilder getLatestContent() {
        return latestContent;
    }

    public void setLatestContent(SpannableStringBuilder latestContent) {
        this.latestContent = latestContent;
    }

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

    @Override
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

    @Override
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

    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    @Override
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

    public int getAddressFlag() {
        return addressFlag;
    }

    /**
     * Bypasses the group check in setAddress. Any positive value makes isMulitAddr true whatever
     * the address is.
     */
    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Only records the flag. It does not touch draftMsg.
     */
    public void setHasDraft(boolean hasDraft) {
        this.hasDraft = hasDraft;
    }

    public boolean getHasDraft() {
        return hasDraft;
    }

    public void setDraftMsg(String draftMsg) {
        this.draftMsg = draftMsg;
    }

    public String getDraftMsg() {
        return draftMsg;
    }

    public boolean isGif() {
        return isGif;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public void setNoAnswerCallDate(long callTime) {
        noAnswerCallDate = callTime;
    }

    public long getNoAnswerCallDate() {
        return noAnswerCallDate;
    }

    /**
     * Leaves out draftMsg, hasDraft, isGif, noAnswerCallDate, extFileName and the stranger
     * enterprise. Two objects that differ only in those fields print the same.
     */
    @Override
    public String toString() {
        return "Conversation{" +
                "id=" + id +
                ", type=" + type +
                ", address='" + address + '\'' +
                ", addressId=" + addressId +
                ", conversationId='" + conversationId + '\'' +
                ", contributionId='" + contributionId + '\'' +
                ", sendAddress='" + sendAddress + '\'' +
                ", person='" + person + '\'' +
                ", date=" + date +
                ", timestamp=" + timestamp +
                ", notifyDate=" + notifyDate +
                ", pinyin='" + pinyin + '\'' +
                ", letter='" + letter + '\'' +
                ", identify='" + identify + '\'' +
                ", addressFlag=" + addressFlag +
                ", msgId='" + msgId + '\'' +
                ", iconPath='" + iconPath + '\'' +
                ", body='" + body + '\'' +
                ", unReadCount=" + unReadCount +
                ", status=" + status +
                ", boxType=" + boxType +
                ", read=" + read +
                ", charSet=" + charSet +
                ", hiddle=" + hiddle +
                ", threadId='" + threadId + '\'' +
                ", threadIdExt='" + threadIdExt + '\'' +
                ", updateTime=" + updateTime +
                ", topDate=" + topDate +
                ", slientDate=" + slientDate +
                ", unReadCountExt=" + unReadCountExt +
                ", unReadCountMMS=" + unReadCountMMS +
                ", supportBurn=" + supportBurn +
                ", groupType=" + groupType +
                ", latestContent=" + latestContent +
                ", accountType='" + accountType + '\'' +
                '}';
    }

    /**
     * Same field as getStrangerEnterprise.
     */
    public String getMStrangerEnterprise() {
        return mStrangerEnterprise;
    }

    public void setMStrangerEnterprise(String mStrangerEnterprise) {
        this.mStrangerEnterprise = mStrangerEnterprise;
    }

    @Override
    public String getExtFileName() {
        return extFileName;
    }

    public void setExtFileName(String extFileName) {
        this.extFileName = extFileName;
    }
}
