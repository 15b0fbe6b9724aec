/*
 * Describes one row of the BlackListConv table. It holds a long list of string constants naming
 * columns, plus a smaller set of fields, each tagged with @Column, that hold one row's values. The
 * class extends BaseModel, and several of its accessors override BaseModel members, so code
 * written against BaseModel can read id, type, address, send address, date, notify date, message
 * id, body, status and box type from a row, and can set type and notify date. An instance starts
 * either with -1 or empty-string defaults, or with all 26 values passed at once to the full
 * constructor. After that, each value is read and written only through its own getter and setter,
 * with no checks and no derived state.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class BlackListConv extends BaseModel {
    /**
     * Table name for this model. Only some of the column constants below have a matching field in
     * this class. The template, call, email, notification and external-card columns, among others,
     * are named here but hold no value in this class.
     */
    public static final String TABLE_NAME = "BlackListConv";

    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";

    public static final String COLUMN_NAME_OWNER = "owner";
    /**
     * Holds the same string as COLUMN_NAME_GROUPID further down, so both constants name the single
     * column group_id and either can be used in a query.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";

    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";

    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

    public static final String COLUMN_NAME_CONV_ID = "conversation_id"; /* conversation id
																		 * in box_core */
    public static final String COLUMN_NAME_CONT_ID = "contribution_id"; /* last msg id in
																		 * box_core */
    public static final String COLUMN_NAME_SENDTIME = "send_time"; /* last msg send time in
																	* box_core */
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";

    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";

    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_NAME = "name";

    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";// call manner -- "KT": audio; "KV": video
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";

    public static final String COLUMN_NAME_SEEN = "seen";

    // email
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    /**
     * Names a column separate from COLUMN_NAME_READ; the read field of this class is mapped to
     * read, not to is_read.
     */
    public static final String COLUMN_NAME_iSREAD = "is_read";

    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";

    // notification
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

    // dialog
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    // pre_show

    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_TOP_DATE = "top_date";

    public static final String COLUMN_NAME_ACCESSNO = "access_no";

    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";

    // add for group notify which is used to show say-hi btn
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    // add for external card
    public static final String COLUMN_NAME_EXT_URL = "ext_url";

    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";

    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";

    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";

    // share card
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";

    // share card for log collect
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";

    // red dot
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";

    // add thumb path
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";

    // test column
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";

    // add mark
    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_MARK_CONTENT = "mark_content";

    public static final String COLUMN_MARK_TYPE = "mark_type";

    // add platform active status column
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";

    // add platform forward column
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

    /**
     * Starts at -1 and is overwritten by either the full constructor or setId. getId overrides
     * BaseModel, so generic callers see this value.
     */
    @Column(name = "_id")
    protected long id = -1;
    /**
     * Stored under the column type; the getter and setter both override BaseModel, so this is one
     * of only two fields that BaseModel-typed code can both read and change.
     */
    @Column(name = "type")
    protected int type = -1;
    @Column(name = "address")
    protected String address = "";
    @Column(name = "address_id")
    protected int addressId = -1;
    /**
     * Held as a String even though it is an identifier, so comparisons must use equals and an
     * empty string is the initial value rather than a number.
     */
    @Column(name = "conversation_id")
    protected String conversationId = "";
    @Column(name = "contribution_id")
    protected String contributionId = "";
    @Column(name = "send_address")
    protected String sendAddress = "";
    @Column(name = "person")
    protected String person = "";
    @Column(name = "date")
    protected long date = -1;
    @Column(name = "timestamp")
    protected long timestamp = -1;
    /**
     * Declared public, unlike the other fields, so code can assign it directly and skip
     * setNotifyDate; both paths write the same column notify_date.
     */
    @Column(name = "notify_date")
    public long notifyDate = -1;
    /**
     * Private, unlike its neighbours, so a subclass can reach pinyin and letter only through their
     * getters and setters. The field name differs from its column, person_pinyin.
     */
    @Column(name = "person_pinyin")
    private String pinyin = "";
    @Column(name = "person_letter")
    private String letter = "";
    @Column(name = "identify")
    protected String identify = "";
    @Column(name = "addr_ext_flag")
    protected int addressFlag = -1;
    @Column(name = "msg_id")
    protected String msgId = "";
    @Column(name = "icon_path")
    protected String iconPath = "";
    @Column(name = "body")
    protected String body = "";
    /**
     * Starts at -1, which no count of zero or more can equal, so a row that never had a count
     * assigned stays distinguishable from one with a zero count.
     */
    @Column(name = "unread_count")
    protected int unReadCount = -1;
    @Column(name = "status")
    protected int status = -1;
    @Column(name = "box_type")
    protected int boxType = -1;
    @Column(name = "read")
    protected int read = -1;// 0:unread,1:reading,2:read
    /**
     * Mapped to snippet_cs, a column name that appears only in this annotation. hiddle and
     * thread_id_ext are likewise named only in their annotations, so renaming any of the three
     * means editing the annotation string itself.
     */
    @Column(name = "snippet_cs")
    protected int charSet = -1;
    @Column(name = "hiddle")
    protected int hiddle = -1;
    /**
     * A String here, matching the string type of the conversation and contribution ids above.
     */
    @Column(name = "thread_id")
    protected String threadId = "";
    @Column(name = "thread_id_ext")
    protected String threadIdExt = "";

    /**
     * Leaves every field at its declared default, -1 for numbers and an empty string for text.
     */
    public BlackListConv() {
    }

    /**
     * Parameters follow the field declaration order exactly and are stored without checks. A null
     * String replaces the empty-string default, so getters can then return null. Several
     * same-typed parameters sit side by side, for example conversationId and contributionId, so
     * swapping two of them still compiles and silently writes each value to the other's column.
     */
    public BlackListConv(long id, int type, String address, int addressId,
            String conversationId, String contributionId, String sendAddress,
            String person, long date, long timestamp, long notifyDate,
            String pinyin, String letter, String identify, int addressFlag,
            String msgId, String iconPath, String body, int unReadCount,
            int status, int boxType, int read, int charSet, int hiddle,
            String threadId, String threadIdExt) {
        // Runs BaseModel's no-argument constructor before any field here is assigned, so the
        // values set below are the ones left in place.
        super();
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
    }

    /**
     * Satisfies BaseModel's contract and returns the field mapped to _id.
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * Not an override, unlike getId, so BaseModel-typed code can read the id but cannot change it.
     */
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * One of two overridden setters, with setNotifyDate; other setters, such as setAddress or
     * setStatus, are reachable only through this concrete type.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the address column value, which is separate from the sendAddress field returned by
     * getSendAddress.
     */
    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Returns the date column; timestamp and notifyDate are kept in their own columns and are not
     * derived from this value.
     */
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

    /**
     * Reads the public field, so the result also reflects any direct assignment made without the
     * setter.
     */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    /**
     * Returns the value stored under person_pinyin; it is kept apart from person and is not
     * computed from it here.
     */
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

    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
    }

    /**
     * Overrides BaseModel and returns the String held in msg_id, whose initial value is the empty
     * string.
     */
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

    /**
     * Overrides BaseModel and returns the body column value unchanged.
     */
    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    /**
     * Overrides BaseModel; the -1 default is returned until a status is set.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    /**
     * Returns the raw int from the read column, with no mapping to a boolean.
     */
    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    /**
     * The value stored in and read from the column snippet_cs, despite the accessor name.
     */
    public int getCharSet() {
        return charSet;
    }

    public void setCharSet(int charSet) {
        this.charSet = charSet;
    }

    /**
     * Returns the int held in the column hiddle, -1 until set.
     */
    public int getHiddle() {
        return hiddle;
    }

    public void setHiddle(int hiddle) {
        this.hiddle = hiddle;
    }

    /**
     * Returns the String held in thread_id, as set by the constructor or setThreadId.
     */
    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * Backed by thread_id_ext, a column kept separately from thread_id; neither value is derived
     * from the other here.
     */
    public String getThreadIdExt() {
        return threadIdExt;
    }

    /**
     * Like every setter in this class, stores the argument as given, including null, with no check
     * against threadId.
     */
    public void setThreadIdExt(String threadIdExt) {
        this.threadIdExt = threadIdExt;
    }

}
