/*
 * Describes one stored message-receipt row for the ORM and names the columns of its table. The
 * long block of string constants gives the table name and column names, and only some of them are
 * bound to fields through @Column. Each bound field starts with a default: -1 for id, type,
 * addressId and the three time values, "" for the strings, and 0 for raw_id, show_send and
 * message_receipts. Several getters and setters override BaseModel, so code holding a BaseModel
 * reads and writes these same fields. The two constructors either keep every default or set all
 * eighteen bound fields at once.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class MsgReceipt extends BaseModel {

    /**
     * Table name the ORM reads and writes for this model; every COLUMN_ constant below is a column
     * name inside this table.
     */
    public static final String TABLE_NAME = "MsgReceipt";

    /**
     * Primary-key column, bound to the id field, which stays -1 until a value is assigned.
     */
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id"; // rcs会话id
    public static final String COLUMN_NAME_CONT_ID = "contribution_id"; // rcs消息id
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag"; // 0:第一个联系人有电话(or email) 1:其他情况
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact"; // 联系人
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner"; // 1: 呼出 0:呼入
    /**
     * Holds the same string as COLUMN_NAME_GROUPID, so either constant names the one group_id
     * column.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";//联系人id
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path"; // 群聊图标
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_IDENTIFY = "identify"; //类型

    /**
     * 公众账号信息
     */
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";

    /**
     * 公众账号的信息
     */
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    /**
     * 卡片信息
     */
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";

    /**
     * The template columns come in text and colour pairs (first, last, value), plus title, top
     * colour, name and url; none is bound to a field here.
     */
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";  //卡片标题
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";

    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";

    /**
     * app链接
     */
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";

    /**
     * 消息接收通知   显示不显示发送远程消息
     * <p>
     * 需要pa才需要此字段     1    （不需要解析）
     */
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";

    /**
     * 一条消息当前回执状态0/1/2 默认0
     */
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    /**
     * 显示不显示发送远程信息该回执的状态  0/1/2 默认0
     * <p>
     * 0 是不显示状态，用户未设置。
     * 1 是默认显示状态。
     * 2 是显示状态。
     */
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    /**
     * 文件发送状态
     */
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";// 文件服务端返回tid 继传使用
    /**
     * Second tid column beside ext_tid_1; no field in this class is bound to either one.
     */
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status"; // 状态解析用来分别跟前台处理关系
    /**
     * Total size, paired with ext_down_size for the part already fetched; both are column names
     * only and have no bound field here.
     */
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";// 文件总大小
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";//已下载大小
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";//描述
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";// 文件名称
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path"; // 存储路径
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path"; //缩略图
    public static final String COLUMN_NAME_EXT_URL = "ext_url";// CT服务安全路径 收藏页面
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title"; //展示文本 收藏页面展示title
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";// 任务URL 数据库用来存储URI
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";// 垃圾信息

    // 数据库表主键
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;
    // 消息类型参考 DeliverConstants 中 MsgReceiptManager 的 MSG_TYPE_XXX 系列
    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;
    // 消息地址 | 短群名片时存储群号
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String address = "";
    // 消息地址真实id，libcontroller群时使用，短群时存群id,其它存死0
    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int addressId = -1;
    // caas群或讨论组时会话ID(phone、email账户存储为消息线程来源：群为
    @Column(name = COLUMN_NAME_CONV_ID)
    protected String conversationId = "";
    // 会话ID（msgid或Groupinfo）
    @Column(name = COLUMN_NAME_CONT_ID)
    protected String contributionId = "";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    // 本次有效会话的群组Info消息的sendAddress字段
    @Column(name = COLUMN_NAME_SEND_ADDRESS)
    protected String sendAddress = "";
    // 群组Info消息发送号码 （服务器时间点）
    @Column(name = COLUMN_NAME_PERSON)
    protected String person = "";
    // 消息发送时间或接收时间服务器时间系统时间
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;
    // 发送时间timestamp（controller）
    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;
    // 发送时间notify_date （工程模式备用
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;
    // 消息地址真实姓名拼音
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";
    // 消息地址真实姓名首字母
    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";
    //消息类型
    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";
    /**
     * Bound to msg_id with an empty-string default; getMsgId overrides the BaseModel accessor, so
     * this value is what BaseModel callers see.
     */
    @Column(name = COLUMN_NAME_MSG_ID)
    protected String msgId = "";
    /**
     * Starts at 0, unlike id, type and addressId, which start at -1, so an unset raw_id cannot be
     * told apart from a real id of 0.
     */
    @Column(name = COLUMN_NAME_RAW_ID)
    protected long raw_id=0;
    //显示不显示发送远程信息该回执的状态  0/1/2 默认0
    @Column(name = MsgReceipt.COLUMN_NAME_SHOW_SEND)
    protected int show_send=0;
    //一条消息当前回执状态0/1/2 默认0
    @Column(name = MsgReceipt.COLUMN_NAME_MESSAGE_RECEIPTS)
    protected int message_receipts=0;
    /**
     * Named values for show_send; the documented third state, 0, has no constant and is the
     * field's default.
     */
    public static final int SHOW_SEND_ONE = 1;
    public static final int SHOW_SEND_TWO = 2;

    /**
     * Named values for the per-message receipt state; 0, the default of message_receipts, again
     * has no constant.
     */
    public static final int MSG_RECEIPT_ONE = 1;
    public static final int MSG_RECEIPT_TWO = 2;

    /**
     * Accessors keep the field's underscore spelling in their names (getRaw_id, setRaw_id), unlike
     * the camel-case accessors further down.
     */
    public long getRaw_id() {
        return raw_id;
    }

    public void setRaw_id(long raw_id) {
        this.raw_id = raw_id;
    }

    public int getShow_send() {
        return show_send;
    }

    public void setShow_send(int show_send) {
        this.show_send = show_send;
    }


    /**
     * Overrides BaseModel, so a MsgReceipt handled as a BaseModel still exposes the msg_id column
     * value.
     */
    @Override
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    /**
     * Reads the field bound to the message_receipts column through COLUMN_NAME_MESSAGE_RECEIPTS; 0
     * unless it was set.
     */
    public int getMessage_receipts() {
        return message_receipts;
    }

    public void setMessage_receipts(int message_receipts) {
        this.message_receipts = message_receipts;
    }

    /**
     * Returns -1 until setId or the full constructor assigns a value.
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * Not marked as an override, unlike getId, so only code typed as MsgReceipt can set the id
     * through this method.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns -1 while no type has been assigned.
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Unlike most setters here, this one overrides BaseModel, so code typed as BaseModel can
     * change the type.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns "" by default, so callers get an empty string rather than null unless null was
     * passed in.
     */
    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The field is an int, while id, raw_id and the time fields are long.
     */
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

    /**
     * Overrides BaseModel; the default is "".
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
     * Returns -1 until a date is set.
     */
    @Override
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns -1 until a timestamp is set; it is kept apart from date and notifyDate.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The notifyDate field is public, so writes made straight to the field skip this override pair
     * and still show up here.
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
     * pinyin and letter are private, unlike the other mapped fields, so subclasses must go through
     * these accessors.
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

    /**
     * Returns the identify column value as a String, with "" as the default.
     */
    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    /**
     * Prints all eighteen bound fields in declaration order, with string values in single quotes;
     * for new MsgReceipt() the text starts "MsgReceipt{id=-1, type=-1, address='', addressId=-1,"
     * and ends with "raw_id=0, show_send=0, message_receipts=0}".
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("MsgReceipt{");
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
        sb.append(", raw_id=").append(raw_id);
        sb.append(", show_send=").append(show_send);
        sb.append(", message_receipts=").append(message_receipts);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves every field at its declared default.
     */
    public MsgReceipt() {

    }

    /**
     * Assigns each argument to its field as given, with no checks, so a null string argument
     * replaces the "" default and later prints as 'null' in toString.
     */
    public MsgReceipt(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String msgId, long raw_id, int show_send, int message_receipts) {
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
        this.raw_id = raw_id;
        this.show_send = show_send;
        this.message_receipts = message_receipts;
    }

}
