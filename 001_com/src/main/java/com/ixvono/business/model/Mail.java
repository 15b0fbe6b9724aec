/*
 * Holds one message row. The Column annotations map its fields to columns of the table named by
 * TABLE_NAME, and the class also publishes a long list of column-name constants so other code can
 * refer to columns by name. Only some of those constants are bound to fields here; the rest are
 * names only. Unset fields default to -1 or "". The read and seen flags are ints: the boolean
 * setters write 1 or 0, the int setters store any raw value, and isRead and isSeen treat only
 * positive values as true.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class Mail extends BaseModel {

    public static final String TABLE_NAME = "Mail";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    /**
     * The "_id" column is bound to the id field below.
     */
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    /**
     * This "read" column is the one bound to the read field; COLUMN_NAME_iSREAD names a separate
     * "is_read" column.
     */
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";//联系人缩略照片ID
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    /**
     * COLUMN_NAME_GROUP_ID and COLUMN_NAME_GROUPID further down both hold "group_id", so either
     * constant refers to the same column.
     */
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";  // 为一对一消息加已读、未读标识
    public static final String COLUMN_NAME_DATA1 = "data1"; // 标识此消息是否收到好友已读 0：未读 1：已读
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message"; // 标识此消息为锚点消息的前一条消息，内容为该消息id
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path"; // 此消息文件所在路径
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url"; // 此消息文件下载的短链地址
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript"; // 此消息为文件消息，标记文件大小描述
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size"; // 此消息为文件消息，文件大小
    public static final String COLUMN_NAME_ERROR_CODE = "error_code"; // 发送消息，错误码
    public static final String COLUMN_NAME_EXT_URL = "ext_url"; // 此消息为第三方分享，消息URL
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title"; // 此消息为第三方分享，消息标题
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1"; // 此消息为第三方会话, 是否能发送消息标记
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2"; // 此消息为第三方会话，标记app来源
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count"; // 会话成员数量
    public static final String COLUMN_NAME_OWNER = "owner"; // 会话群主
    public static final String COLUMN_NAME_NOTES = "notes"; // 会话备注
    public static final String COLUMN_NAME_ICON_PATH = "icon_path"; // 会话头像路径
    public static final String COLUMN_NAME_SENDTIME = "send_time"; // 会话发送时间
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";

    /**
     * These two constants break the COLUMN_NAME_ prefix pattern, so a search on that prefix misses
     * them.
     */
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_MARK_CONTENT = "mark_content";

    /**
     * The id starts at -1 until setId or the full constructor supplies one.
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
     * notifyDate is public, unlike its protected neighbours, so callers can change it without
     * going through setNotifyDate. Its annotation uses the same constant qualified by Mail.
     */
    @Column(name = Mail.COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;

    /**
     * pinyin and letter are private, so subclasses must reach them through their getters and
     * setters.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    @Column(name = COLUMN_NAME_MSG_ID)
    protected String msgId = "";

    @Column(name = COLUMN_NAME_ICON_PATH)
    protected String iconPath = "";

    @Column(name = COLUMN_NAME_BODY)
    protected String body = "";

    /**
     * With the default of -1, isRead returns false while getRead returns -1, so a flag never set
     * can be told apart from an explicit 0.
     */
    @Column(name = Mail.COLUMN_NAME_READ)
    protected int read = -1;

    @Column(name = Mail.COLUMN_NAME_SEEN)
    protected int seen = -1;

    @Column(name = Mail.COLUMN_NAME_STATUS)
    protected int status = -1;


    public Mail() {
    }

    /**
     * The parameters follow the field order. Several neighbours share a type (date, timestamp and
     * notifyDate are longs; read, seen and status are ints), so passing two of them in the wrong
     * order still compiles without an error.
     */
    public Mail(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String msgId, String iconPath, String body, int read, int seen, int status) {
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
        this.msgId = msgId;
        this.iconPath = iconPath;
        this.body = body;
        this.read = read;
        this.seen = seen;
        this.status = status;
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

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A value of 1 gives true, while 0 and -1 give false. Any other positive value stored through
     * setRead(int) also reads as true.
     */
    @Override
    public boolean isRead() {
        return read > 0;
    }

    public int getRead() {
        return read;
    }

    /**
     * This overload maps true to 1 and false to 0. A call with an int argument goes to
     * setRead(int) below instead and stores the value unchanged.
     */
    public void setRead(boolean read) {
        this.read = read ? 1 : 0;
    }

    /**
     * isSeen follows the same rule as isRead: only a value above 0 counts as seen.
     */
    public boolean isSeen() {
        return seen > 0;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen ? 1 : 0;
    }


    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Unlike LinkedEnterprise, this class actually stores the type, so setType and getType
     * round-trip.
     */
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

    /**
     * Notify-date writes are kept here, whereas LinkedEnterprise discards them.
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

    /**
     * The int overloads bypass the 1/0 mapping of the boolean setters, so a raw value such as -1
     * can be restored, for example when copying a stored row.
     */
    public void setRead(int read) {
        this.read = read;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }
}
