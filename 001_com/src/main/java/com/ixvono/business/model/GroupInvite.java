/*
 * Holds one row of the GroupInvite table as a plain model object extending BaseModel. Each
 * persisted field carries an @Column annotation naming its column and starts at -1 for numbers or
 * an empty string for text until a constructor or setter replaces it. The string constants name
 * columns as plain text: the first block matches the mapped fields, while the later blocks also
 * name many columns that no field in this class maps. The accessors read and write fields directly
 * with no checks or conversion, except the seen flag, which is stored as an int but can be read
 * and set as a boolean.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class GroupInvite extends BaseModel {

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
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_SEEN = "seen";
    /**
     * Unlike the names above, no field in this class is annotated with member_count, so this
     * constant has no value to read or write through this model.
     */
    public static final String COLUMN_NAME_MEMBER_COUNT="member_count";
    public static final String COLUMN_NAME_UPDATE_TIME="update_time";

    /**
     * This block mixes two prefixes, COLUMN_ and COLUMN_NAME_, and none of its names matches a
     * field declared in this class.
     */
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
     * COLUMN_NAME_GROUPID and COLUMN_NAME_GROUP_ID both hold "group_id", so either constant refers
     * to the same column as the groupId field.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_NUMBER = "number";
    /**
     * This value is camel-case while every other column name here is lower case with underscores,
     * so a query must use it exactly as written.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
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
     * Same string as the annotation on the group_type field, so this constant is the way to name
     * that column in code.
     */
    public static final String GROUP_INVITATION_TYPE = "group_type";

    /**
     * Table name as a string; it matches the class name exactly, including case.
     */
    public static final String TABLE_NAME = "GroupInvite";

    /**
     * Row key, defaulting to -1 until the object is filled from storage or given an id through the
     * constructor or setId.
     */
    @Column(name = "_id")
    protected long id = -1;
    @Column(name = "type")
    protected int type = -1;
    @Column(name = "address")
    protected String address = "";
    @Column(name = "address_id")
    protected int addressId = -1;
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
     * Public, unlike the other mapped fields, so code outside the package can assign it without
     * going through setNotifyDate.
     */
    @Column(name = "notify_date")
    public long notifyDate = -1;
    //账号或群组别名的拼音
    @Column(name = "person_pinyin")
    private String pinyin = "";
    //账号或群组别名的声母
    @Column(name = "person_letter")
    private String letter = "";
    // which is a string to identify a pre-conversation
    @Column(name = "identify")
    protected String identify = "";
    // which is returned when sending messages
    @Column(name = "msg_id")
    protected String msgId = "";
    /**
     * group_id column, named by both COLUMN_NAME_GROUP_ID and COLUMN_NAME_GROUPID.
     */
    @Column(name = "group_id")
    protected String groupId = "";
    @Column(name = "title")
    protected String title = "";
    @Column(name = "icon_path")
    protected String iconPath = "";
    @Column(name = "body")
    protected String body = "";
    /**
     * Kept as a raw int; no status values are defined or checked in this class, so any int a
     * caller passes is stored.
     */
    @Column(name = "status")
    protected int status = -1;
    /**
     * Three-state in practice: -1 before anything is set, then 0 or 1 when set through
     * setSeen(boolean), or any int through setSeen(int). isSeen treats only positive values as
     * seen.
     */
    @Column(name = "seen")
    protected int seen = -1;
    /**
     * Stored as a long like date, timestamp and notifyDate; each starts at -1 and gets no
     * conversion or range check.
     */
    @Column(name = "update_time")
    protected long updateTime = -1;//会话更新时间

    /**
     * Named with an underscore, unlike the other camel-case fields, and its accessors keep that
     * spelling as getGroup_type and setGroup_type.
     */
    @Column(name = "group_type")
    protected int group_type = -1;//区别是群邀请还是会话邀请


    /**
     * Leaves every field at its declared default: -1 for numeric fields and an empty string for
     * text fields.
     */
    public GroupInvite() {

    }

    /**
     * Assigns all twenty-three mapped fields in declaration order, with no null or range checks.
     * Passing null for a String argument replaces the empty-string default with null, which later
     * string getters then return as is.
     */
    public GroupInvite(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String msgId, String groupId, String title, String iconPath, String body, int status, int seen, long updateTime, int group_type) {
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
     * @param address the address to set
     */
    public void setAddress(String address) {
        // Has no @Override, although getAddress above overrides BaseModel's getter; whether
        // BaseModel declares a matching setter cannot be seen here.
        this.address = address;
    }

    /**
     * @return the msgId
     */
    @Override
    public String getMsgId() {
        // Identifier stored with a sent message, per the field's comment; returned unchanged, so
        // it is an empty string until setMsgId or the constructor assigns it.
        return msgId;
    }

    /**
     * @param msgId the msgId to set
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    /**
     * @return the title
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the stored path string as is; no file lookup or existence check happens here.
     */
    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * @return the body
     */
    @Override
    public String getBody() {
        return body;
    }

    /**
     * @param body the body to set
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * @return the status
     */
    @Override
    public int getStatus() {
        // Returns the raw int, so -1 means status was never assigned on this instance.
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the seen (read)
     */
    public boolean isSeen() {
        // Positive means seen. Worked values: default -1 gives false, 0 gives false, 1 gives true,
        // and 2, reachable only through setSeen(int), also gives true.
        return this.seen > 0;
    }

    /**
     * Returns the raw stored int, which isSeen collapses to a boolean; use this getter when the -1
     * "never set" state must be told apart from 0.
     */
    public int getSeen(){
        return this.seen;
    }

    public void setSeen(boolean seen) {
        // Normalises the boolean to 1 or 0, so after this call getSeen never returns -1.
        this.seen = seen ? 1 : 0;
    }

    @Override
    public long getId() {
        // Returns -1 for an object built with the no-argument constructor before setId is called.
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /* (non-Javadoc)
     * @see com.ixvono.business.model.BaseModel#getType()
     */
    @Override
    public int getType() {
        // Plain int with a -1 default; this class gives the values no meaning beyond storing them.
        return type;
    }

    /* (non-Javadoc)
     * @see com.ixvono.business.model.BaseModel#setType(int)
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /* (non-Javadoc)
     * @see com.ixvono.business.model.BaseModel#getAddress()
     */
    @Override
    public String getAddress() {
        // Returns the stored string, which may be null if a caller passed null to setAddress or
        // the constructor.
        return address;
    }

    /**
     * @return the addressId
     */
    public int getAddressId() {
        return addressId;
    }

    /**
     * @param addressId the addressId to set
     */
    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * @return the conversationId
     */
    public String getConversationId() {
        return conversationId;
    }

    /**
     * @param conversationId the conversationId to set
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * @return the contributionId
     */
    public String getContributionId() {
        return contributionId;
    }

    /**
     * @param contributionId the contributionId to set
     */
    public void setContributionId(String contributionId) {
        this.contributionId = contributionId;
    }

    /* (non-Javadoc)
     * @see com.ixvono.business.model.BaseModel#getSendAddress()
     */
    @Override
    public String getSendAddress() {
        // Kept separate from address; both are plain strings with no link between them enforced
        // here.
        return sendAddress;
    }

    /**
     * @param sendAddress the sendAddress to set
     */
    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    /**
     * @return the person
     */
    public String getPerson() {
        return person;
    }

    /**
     * @param person the person to set
     */
    public void setPerson(String person) {
        this.person = person;
    }

    /* (non-Javadoc)
     * @see com.ixvono.business.model.BaseModel#getDate()
     */
    @Override
    public long getDate() {
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(long date) {
        this.date = date;
    }

    /**
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the notifyDate
     */
    @Override
    public long getNotifyDate() {
        // Returns the public field, so a direct assignment to notifyDate elsewhere is seen here
        // too.
        return notifyDate;
    }

    /**
     * @param notifyDate the notifyDate to set
     */
    @Override
    public void setNotifyDate(long notifyDate) {
        // Overrides BaseModel's setter, so code holding only a BaseModel can change this row's
        // notifyDate.
        this.notifyDate = notifyDate;
    }

    /**
     * pinyin is private, so subclasses must use this getter and setPinyin rather than the field.
     */
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Like pinyin, the letter field is private and reachable only through this getter and
     * setLetter.
     */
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

    public void setSeen(int seen) {
        // Stores any int unchanged, including negatives and values above 1, unlike
        // setSeen(boolean), which writes only 1 or 0.
        this.seen = seen;
    }

    public long getUpdateTime() {
        // Returns -1 until setUpdateTime or the full constructor supplies a time.
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getGroup_type() {
        // Raw int with a -1 default; the class defines no constants for the values that separate
        // the two invitation kinds.
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    @Override
    public String toString() {
        // StringBuffer is synchronized; the buffer here is local to one call, so its locking plays
        // no part in the result.
        final StringBuffer sb = new StringBuffer("GroupInvite{");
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
        // Prints the raw int, so -1, 0 and 1 appear as stored rather than as the boolean isSeen
        // would give.
        sb.append(", seen=").append(seen);
        sb.append(", updateTime=").append(updateTime);
        // The output ends after updateTime and never includes group_type, so two invites that
        // differ only in that field print the same text.
        sb.append('}');
        return sb.toString();
    }
}
