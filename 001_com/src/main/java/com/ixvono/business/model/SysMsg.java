/*
 * Holds one system message as a record whose fields map to the columns of the table named by
 * TABLE_NAME. The COLUMN_NAME_* constants give the column names, and 23 fields carry @Column(name
 * = ...) to tie each one to its column. A record is built either with the 23-argument constructor,
 * which sets every mapped field at once, or with the no-argument constructor and then the setters.
 * Several getters and setters override BaseModel members, so code that holds a BaseModel reads
 * this record's id, type, address, body and dates through them. One extra field, select, is plain
 * list state and has no column.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * Description: 系统消息
 */
public class SysMsg extends BaseModel {

    /**
     * Table that stores these records; every column constant below names one of its columns.
     */
    public static final String TABLE_NAME = "SysMsg";

    /**
     * Key column. The id field is bound to it and starts at -1 until a real key is assigned.
     */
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

    public static final String COLUMN_NAME_MSG_ID = "msg_id";

    public static final String COLUMN_NAME_TITLE = "title";

    public static final String COLUMN_NAME_ICON_PATH = "icon_path";

    public static final String COLUMN_NAME_BODY = "body";

    public static final String COLUMN_NAME_STATUS = "status";

    public static final String COLUMN_NAME_SEEN = "seen";

    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";

    /**
     * Column of the group_type field. It is named "group_type" even though the constant lacks the
     * COLUMN_NAME_ prefix the others use.
     */
    public static final String GROUP_INVITATION_TYPE = "group_type";

    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_MARK_CONTENT = "mark_content";

    public static final String COLUMN_MARK_TYPE = "mark_type";

    public static final String COLUMN_NAME_ACCESSNO = "access_no";

    public static final String COLUMN_NAME_ACCOUNTID = "account_id";

    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";

    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    public static final String COLUMN_NAME_ANIM_ID = "anim_id";

    public static final String COLUMN_NAME_APP_NAME = "appname";

    public static final String COLUMN_NAME_APP_URL = "appurl";

    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";

    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";

    public static final String COLUMN_NAME_AT_LIST = "at_list";

    public static final String COLUMN_NAME_AUTHOR = "author";

    public static final String COLUMN_NAME_BOX_TYPE = "box_type";

    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";

    public static final String COLUMN_NAME_CALLMANNER = "callmanner";

    public static final String COLUMN_NAME_CALLTYPE = "calltype";

    public static final String COLUMN_NAME_CREATER = "creater";

    public static final String COLUMN_NAME_DATA1 = "data1";

    public static final String COLUMN_NAME_DISABLE = "disable";

    public static final String COLUMN_NAME_DURATION = "duration";

    public static final String COLUMN_NAME_ERROR_CODE = "error_code";

    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";

    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";

    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";

    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";

    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";

    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";

    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";

    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";

    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";

    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";

    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";

    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";

    public static final String COLUMN_NAME_EXT_URL = "ext_url";

    public static final String COLUMN_NAME_FAVORITES = "favorites";

    public static final String COLUMN_NAME_FROMADDRESS = "from_address";

    public static final String COLUMN_NAME_FROMNUMBER = "from_number";

    /**
     * Holds the same text, "group_id", as COLUMN_NAME_GROUP_ID below, so both constants name one
     * column; the groupId field is annotated with COLUMN_NAME_GROUP_ID.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";

    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";

    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";

    public static final String COLUMN_NAME_GROUP_ID = "group_id";

    public static final String COLUMN_NAME_HASCONTACT = "has_contact";

    public static final String COLUMN_NAME_IMG_PATH = "img_path";

    public static final String COLUMN_NAME_LOCKED = "locked";

    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";

    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";

    public static final String COLUMN_NAME_MAILID = "mail_id";

    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";

    public static final String COLUMN_NAME_MAILTITLE = "mail_title";

    public static final String COLUMN_NAME_MAILURL = "mail_url";

    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";

    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";

    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";

    public static final String COLUMN_NAME_NAME = "name";

    public static final String COLUMN_NAME_NEW = "new";

    public static final String COLUMN_NAME_NOTES = "notes";

    public static final String COLUMN_NAME_NUMBER = "number";

    public static final String COLUMN_NAME_OFFLINE = "isOffline";

    public static final String COLUMN_NAME_OWNER = "owner";

    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";

    public static final String COLUMN_NAME_PHOTOID = "photo_id";

    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";

    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";

    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_RAW_ID = "raw_id";

    public static final String COLUMN_NAME_READ = "read";

    public static final String COLUMN_NAME_SENDTIME = "send_time";

    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";

    public static final String COLUMN_NAME_SHOW_SEND = "show_send";

    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";

    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";

    public static final String COLUMN_NAME_SUB_BODY = "sub_body";

    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";

    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";

    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";

    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";

    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";

    public static final String COLUMN_NAME_SUB_URL = "sub_url";

    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";

    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";

    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";

    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";

    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";

    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";

    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";

    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";

    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";

    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";

    public static final String COLUMN_NAME_THREAD_ID = "thread_id";

    public static final String COLUMN_NAME_TOADDRESS = "to_address";

    public static final String COLUMN_NAME_TOP_DATE = "top_date";

    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

    public static final String COLUMN_NAME_URL = "url";

    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";

    public static final String COLUMN_NAME_iSREAD = "is_read";

    public static final String COLUMN_TEXT_SIZE = "text_size";

    /**
     * Numeric fields start at -1 and text fields at the empty string. A record made with the
     * no-argument constructor and never filled therefore reads -1 or "" rather than 0 or null.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;

    @Column(name = COLUMN_NAME_ADDRESS)
    protected String address = "";

    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int addressId = -1;

    @Column(name = COLUMN_NAME_CONV_ID)
    protected String conversationId = "";

    @Column(name = COLUMN_NAME_CONT_ID)
    protected String contributionId = "";

    @Column(name = COLUMN_NAME_SEND_ADDRESS)
    protected String sendAddress = "";

    @Column(name = COLUMN_NAME_PERSON)
    protected String person = "";

    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;

    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;

    /**
     * Unlike the protected fields around it, notifyDate is public, so callers can read or assign
     * it directly as well as through getNotifyDate and setNotifyDate.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;

    /**
     * pinyin and letter are private, so a subclass reaches them only through getPinyin/setPinyin
     * and getLetter/setLetter.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";

    @Column(name = COLUMN_NAME_MSG_ID)
    protected String msgId = "";

    @Column(name = COLUMN_NAME_GROUP_ID)
    protected String groupId = "";

    @Column(name = COLUMN_NAME_TITLE)
    protected String title = "";

    @Column(name = COLUMN_NAME_ICON_PATH)
    protected String iconPath = "";

    @Column(name = COLUMN_NAME_BODY)
    protected String body = "";

    @Column(name = COLUMN_NAME_STATUS)
    protected int status = -1;

    /**
     * Holds the seen flag as an int: -1 when never set, 1 or 0 after setSeen(boolean), or any
     * value passed to setSeen(int). isSeen treats only values above zero as seen.
     */
    @Column(name = COLUMN_NAME_SEEN)
    protected int seen = -1;

    /**
     * Stored in the update_time column; set only through the full constructor or setUpdateTime,
     * never changed by the other setters.
     */
    @Column(name = COLUMN_NAME_UPDATE_TIME)
    protected long updateTime = -1;

    /**
     * Bound to the "group_type" column through GROUP_INVITATION_TYPE. It is set by the full
     * constructor and its own setter, but toString does not print it.
     */
    @Column(name = GROUP_INVITATION_TYPE)
    protected int group_type = -1;

    /**
     * Assigns all 23 mapped fields in declaration order and leaves select at false. Arguments are
     * stored as given, so passing null for a text field replaces its "" default with null, and
     * toString then prints that field as 'null'.
     */
    public SysMsg(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String msgId, String groupId, String title, String iconPath, String body, int status, int seen, long updateTime, int group_type) {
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
        this.msgId = msgId;
        this.groupId = groupId;
        this.title = title;
        this.iconPath = iconPath;
        this.body = body;
        this.status = status;
        this.seen = seen;
        this.updateTime = updateTime;
        this.group_type = group_type;
    }

    /**
     * Leaves every mapped field at its -1 or "" default; the setters fill the record afterwards.
     */
    public SysMsg() {
    }

    /**
     * The parameter is final only inside this method; the address is stored as passed, including
     * null.
     */
    public void setAddress(final String address) {
        this.address = address;
    }

    /**
     * Overrides the BaseModel member, so a caller holding a BaseModel gets this record's msgId
     * here.
     */
    @Override
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Overrides the BaseModel member and returns the stored title, which is "" until set.
     */
    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * Overrides the BaseModel member and returns the stored body text unchanged.
     */
    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Overrides the BaseModel member and returns the raw status; -1 means it was never assigned.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads the int flag as a boolean: seen = 1 gives true, while 0 and the -1 default both give
     * false. A record that never had its flag set therefore counts as unseen.
     */
    public boolean isSeen() {
        return this.seen > 0;
    }

    /**
     * Returns the raw stored value, which can be -1. Callers that need a yes/no answer should use
     * isSeen instead.
     */
    public int getSeen() {
        return seen;
    }

    /**
     * Stores 1 for true and 0 for false, so after this call getSeen returns only 1 or 0 and never
     * the -1 default.
     */
    public void setSeen(boolean seen) {
        this.seen = seen ? 1 : 0;
    }

    /** Whether the row is checked while choosing system messages (the list's state, not stored). */
    private boolean select;

    /**
     * Reports the list selection flag, which starts false and is changed only by setSelect.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Overrides the BaseModel member and returns the value of the "_id" column, or -1 for a record
     * without a key.
     */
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

    /**
     * Overrides the BaseModel setter, so a caller can change the type through a BaseModel
     * reference as well.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overrides the BaseModel member and returns the address column as stored, which is "" until
     * set.
     */
    @Override
    public String getAddress() {
        return address;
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

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    public String getContributionId() {
        return contributionId;
    }

    public void setContributionId(final String contributionId) {
        this.contributionId = contributionId;
    }

    /**
     * Overrides the BaseModel member and returns the send_address column, kept separately from
     * address.
     */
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
     * Overrides the BaseModel member and returns the date column. It is kept apart from timestamp,
     * notifyDate and updateTime, each of which has its own column.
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
     * Overrides the BaseModel member and reads the same public field that callers can also access
     * directly.
     */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    /**
     * Overrides the BaseModel setter. It writes the public notifyDate field, so a direct
     * assignment and this call have the same effect.
     */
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

    /**
     * Stores the value without checking it, so a negative number such as -1 puts the flag back to
     * its unset state and isSeen returns false.
     */
    public void setSeen(int seen) {
        this.seen = seen;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The name with an underscore matches the group_type field; callers reach the field through
     * these accessors.
     */
    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    @Override
    public String toString() {
        // Builds a single-line dump: text fields appear in single quotes and numbers are printed
        // bare. For example, a fresh record prints id=-1 and address=''. group_type and select are
        // not included.
        final StringBuffer sb = new StringBuffer("SysMsg{");
        sb.append("id=").append(id);
        sb.append(", type=").append(type);
        sb.append(", address='").append(address).append('\'');
        sb.append(", addressId=").append(addressId);
        sb.append(", conversationId='").append(conversationId).append('\'');
        sb.append(", contributionId='").append(contributionId).append('\'');
        sb.append(", sendAddress='").append(sendAddress).append('\'');
        sb.append(", person='").append(person).append('\'');
        sb.append(", date=").append(date);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", notifyDate=").append(notifyDate);
        sb.append(", pinyin='").append(pinyin).append('\'');
        sb.append(", letter='").append(letter).append('\'');
        sb.append(", identify='").append(identify).append('\'');
        sb.append(", msgId='").append(msgId).append('\'');
        sb.append(", groupId='").append(groupId).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", iconPath='").append(iconPath).append('\'');
        sb.append(", body='").append(body).append('\'');
        sb.append(", status=").append(status);
        sb.append(", seen=").append(seen);
        sb.append(", updateTime=").append(updateTime);
        // Closes the dump with '}' so it mirrors the "SysMsg{" prefix that starts the buffer.
        sb.append('}');
        return sb.toString();
    }

}
