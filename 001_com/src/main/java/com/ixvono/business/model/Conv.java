/*
 * Represents one conversation row as a mapped object. Each instance field carries a @Column
 * annotation that names its column. A new object holds -1 in every numeric field and an empty
 * string in every text field until the 26-argument constructor or the setters fill it. The getters
 * marked @Override are the ones reachable through a BaseModel reference. toString prints every
 * mapped field, and the constants at the end supply column-name strings, several of which equal
 * the @Column names used here.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * 会话的业务Model
 */

public class Conv extends BaseModel {
    /**
     * Equals the class name, "Conv", and is kept as a constant so callers can name the table
     * without a hand-typed literal.
     */
    public static final String TABLE_NAME = "Conv";

    /**
     * The column name is "_id" while the field is id, so code that reads the column by name must
     * use "_id" (also available as COLUMN_NAME_ID).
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
    @Column(name = "notify_date")
    public long notifyDate = -1;

    /**
     * pinyin and letter are private, so even subclasses must use getPinyin/setPinyin and
     * getLetter/setLetter to reach them. Their columns are person_pinyin and person_letter, not
     * the field names.
     */
    @Column(name = "person_pinyin")
    private String pinyin = "";
    @Column(name = "person_letter")
    private String letter = "";
    /**
     * Its column is "identify", the same string as COLUMN_NAME_IDENTIFY below.
     */
    @Column(name = "identify")
    protected String identify = "";
    /**
     * The field name differs from its column, addr_ext_flag, which COLUMN_NAME_ADDRESS_EXT_FLAG
     * also holds.
     */
    @Column(name = "addr_ext_flag")
    protected int addressFlag = -1;
    @Column(name = "msg_id")
    protected String msgId = "";
    @Column(name = "icon_path")
    protected String iconPath = "";

    @Column(name = "body")
    protected String body = "";
    @Column(name = "unread_count")
    protected int unReadCount = -1;
    @Column(name = "status")
    protected int status = -1;
    @Column(name = "box_type")
    protected int boxType = -1;
    @Column(name = "read")
    protected int read = -1;
    /**
     * The Java name charSet maps to the column snippet_cs, so a search by field name will not find
     * the column.
     */
    @Column(name = "snippet_cs")
    protected int charSet = -1;
    /**
     * The field and column share the name hiddle.
     */
    @Column(name = "hiddle")
    protected int hiddle = -1;

    @Column(name = "thread_id")
    protected String threadId = "";
    @Column(name = "thread_id_ext")
    protected String threadIdExt = "";

    /**
     * Leaves every field at its declared default: -1 for numbers and "" for strings.
     */
    public Conv() {
    }

    /**
     * 带有参数的构造函数，请按照属性在数据库的顺序(数据库表的顺序)进行赋值
     */
    public Conv(long id, int type, String address, int addressId, String conversationId, String contributionId,
                String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter,
                String identify, int addressFlag, String msgId, String iconPath, String body, int unReadCount, int status,
                int boxType, int read, int charSet, int hiddle, String threadId, String threadIdExt) {
        // Parameters arrive in the same order as the fields are declared, and each is copied
        // straight across. Many neighbouring parameters share a type (date, timestamp and
        // notifyDate are all long; unReadCount through hiddle are five ints), so swapped arguments
        // still compile and end up in the wrong columns. A null string argument is stored as null
        // and replaces the "" default.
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
     * Overrides the BaseModel accessor, so code that holds a BaseModel gets this row's _id value.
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
     * Both getType and setType override BaseModel, so the type can be read and written through
     * either reference.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * getAddress, getSendAddress, getDate, getMsgId, getBody, getStatus and getBoxType also
     * override BaseModel; their setters do not.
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
     * getNotifyDate and setNotifyDate both override BaseModel and reach the same public notifyDate
     * field.
     */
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

    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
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

    /**
     * Returns whatever was last stored, which is -1 on a Conv made with the no-arg constructor.
     */
    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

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
     * read is a plain int here, with -1 as the starting value.
     */
    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getCharSet() {
        return charSet;
    }

    public void setCharSet(int charSet) {
        this.charSet = charSet;
    }

    /**
     * Returns the value of the hiddle column, -1 by default.
     */
    public int getHiddle() {
        return hiddle;
    }

    public void setHiddle(int hiddle) {
        this.hiddle = hiddle;
    }

    /**
     * threadId and threadIdExt are Strings here, unlike the long thread_id in ConvSearch, so
     * moving a value between the two needs a conversion.
     */
    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadIdExt() {
        return threadIdExt;
    }

    public void setThreadIdExt(String threadIdExt) {
        this.threadIdExt = threadIdExt;
    }

    /**
     * Lists every mapped field in declaration order. Numbers appear bare, and strings appear
     * inside single quotes. For new Conv() the output starts Conv{id=-1, type=-1, address='',
     * addressId=-1 and ends threadIdExt=''}.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Conv{");
        sb.append("id=").append(id);
        sb.append(", type=").append(type);
        // A null address appends the four characters null between the quotes, because
        // StringBuffer.append writes "null" for a null String.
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
        sb.append(", addressFlag=").append(addressFlag);
        sb.append(", msgId='").append(msgId).append('\'');
        sb.append(", iconPath='").append(iconPath).append('\'');
        // body is printed whole with no truncation, so a long message body makes the whole string
        // long.
        sb.append(", body='").append(body).append('\'');
        sb.append(", unReadCount=").append(unReadCount);
        sb.append(", status=").append(status);
        sb.append(", boxType=").append(boxType);
        sb.append(", read=").append(read);
        sb.append(", charSet=").append(charSet);
        sb.append(", hiddle=").append(hiddle);
        sb.append(", threadId='").append(threadId).append('\'');
        sb.append(", threadIdExt='").append(threadIdExt).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * These strings name columns for code that builds queries by column name. Only some of them
     * match a field of this class.
     */
    public static final String COLUMN_NAME_ID = "_id";

    public static final String COLUMN_NAME_NAME = "name";
    /**
     * Names such as name, number, calltype and duration have no field in Conv, so an annotation
     * lookup on this class cannot reach them.
     */
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    /**
     * conversation_id and contribution_id match the columns of conversationId and contributionId.
     */
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    /**
     * unread_count matches unReadCount's column. read and address_id match read and addressId.
     */
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    /**
     * box_type and thread_id match boxType and threadId.
     */
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    /**
     * icon_path matches iconPath's column.
     */
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    /**
     * person_letter and person_pinyin are the columns behind the private letter and pinyin fields.
     */
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    /**
     * The template_ names have no matching Conv field; they are column strings for callers only.
     */
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    /**
     * xml_content is the last constant and has no matching field in Conv.
     */
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
}
