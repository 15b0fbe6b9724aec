/*
 * Holds one backed-up message as a flat record of columns: a long list of string constants names
 * the columns, and most instance fields carry a @Column annotation naming one of them. A field
 * that is never assigned keeps -1 or an empty string. An object is filled either through the
 * no-argument constructor and then setters, or through the all-fields constructor, which
 * overwrites every annotated field in one call. The read, seen and locked values are stored as
 * ints and read back as booleans, and setRead(true) also marks the message seen. copyTo pushes a
 * chosen subset of fields into another MessageBackup through its setters and leaves the rest of
 * the target alone.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class MessageBackup extends BaseModel
{
    /**
     * Name of the table these rows belong to, declared beside the column names below.
     */
    public static final String TABLE_NAME = "MessageBackup";

    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id"; // 定向群发中的地址id
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_LOCKED = "locked";

    /**
     * Attachment-related column names; the ext-prefixed fields below, such as extFilePath and
     * extFileSize, are annotated with these.
     */
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_SPAM= "ext_spam";

    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";

    public static final String COLUMN_NAME_ANIM_ID = "anim_id"; //消息气泡动画ID
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";

    // 公共帐号
    public static final String COLUMN_NAME_TITLE      = "title";
    /**
     * Columns for the public-account fields (title, url, imgPath and the sub-prefixed fields)
     * declared further down the class.
     */
    public static final String COLUMN_NAME_URL        = "url";
    public static final String COLUMN_NAME_IMG_PATH   = "img_path";
    public static final String COLUMN_NAME_SUB_TITLE  = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY   = "sub_body";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_URL    = "sub_url";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid"; //服务平台媒资UUID
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";               //公共号媒资UUID
    public static final String COLUMN_NAME_AUTHOR = "author";                 //公共号消息作者
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status"; //公共帐号消息阅读状态
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";//公共帐号消息允许转发状态

    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";     // 群发消息时间

    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";  //顶部颜色
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";      //模板名称title
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";     //第一列文本信息
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";    //第一列文本颜色
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";      //第二列文本信息
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";    //第二列文本颜色
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";     //模板名称text
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";  //模板内容value
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";  //模板内容颜色

    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";                  // xml格式消息

    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";

    public static final String COLUMN_NAME_CALLTYPE = "calltype";

    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";

    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_SHOW_SEND="show_send";
    public static final String COLUMN_NAME_SHOULDSYNC="should_sync";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_NEW="new";
    public static final String COLUMN_NAME_APP_NAME="appname";
    public static final String COLUMN_NAME_APP_URL="appurl";
    public static final String COLUMN_NAME_DISABLE ="disable";
    public static final String COLUMN_NAME_AT_LIST ="at_list"; // 消息群聊的at列表
    /**
     * COLUMN_NAME_GROUP_ID above holds the same string as this constant, so either one names the
     * same column.
     */
    public static final String COLUMN_NAME_GROUPID="group_id";
    public static final String COLUMN_NAME_GROUPVISIBLE="group_visible";
    public static final String COLUMN_NAME_FROMNUMBER="from_number";
    public static final String COLUMN_NAME_FROMADDRESS="from_address";
    public static final String COLUMN_NAME_TOADDRESS="to_address";
    public static final String COLUMN_NAME_PHOTOPATH="photo_path";//联系人照片存贮路径
    public static final String COLUMN_NAME_PHOTOID="photo_id";
    public static final String COLUMN_NAME_GROUPRINGTONE="group_ringtone";
    public static final String COLUMN_NAME_SLIENT_STATUS="slient_status";
    public static final String COLUMN_NAME_DATA1="data1";
    public static final String COLUMN_NAME_SLIENT_DATE="slient_date";

    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";

    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count"; // 存储未读消息数

    public static final String COLUMN_NAME_TOP_DATE = "top_date";   //存储消息列表置顶时间

    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";

    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_TEXT_SIZE = "text_size";

    protected int flag;

    /**
     * Record id; -1 until the long constructor or setId assigns a value.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;

    /**
     * String fields default to an empty string rather than null, so a freshly built object returns
     * "" from its getters. The setters and the long constructor store whatever they are given,
     * including null.
     */
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String address = "";
    /**
     * 用于定向群发中 记录 address所在位置ID
     */
    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int addressId = -1;

    @Column(name = COLUMN_NAME_CONV_ID)
    protected String conversationId ="";

    @Column(name = COLUMN_NAME_CONT_ID)
    protected String contributionId ="";

    @Column(name = COLUMN_NAME_SEND_ADDRESS)
    protected String sendAddress = "";

    @Column(name = COLUMN_NAME_PERSON)
    protected String person = "";

    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;

    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;

    /**
     * pinyin and letter are private, unlike the protected fields around them, so a subclass has to
     * reach them through getPinyin, getLetter and their setters.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    @Column(name = COLUMN_NAME_ADDRESS_EXT_FLAG)
    protected int addressFlag = -1; //地址的一些信息 比如是否需要发送校验

    @Column(name = COLUMN_NAME_MSG_ID)
    protected String msgId = "";

    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";

    @Column(name = COLUMN_NAME_THREAD_ID)
    protected String threadId = "";

    @Column(name = COLUMN_NAME_ICON_PATH)
    protected String iconPath = "";

    @Column(name = COLUMN_NAME_BODY)
    protected String body = "";

    /**
     * read, seen and locked are kept as ints: -1 means never set. The boolean views below treat
     * only values above 0 as true, so both -1 and 0 read as false.
     */
    @Column(name = COLUMN_NAME_READ)
    protected int read = -1;

    @Column(name = COLUMN_NAME_SEEN)
    protected int seen = -1;

    @Column(name = COLUMN_NAME_LOCKED)
    protected int locked = -1;

    @Column(name = COLUMN_NAME_EXT_URL)
    protected String extUrl = "";

    @Column(name = COLUMN_NAME_EXT_SHORT_URL)
    protected String extShortUrl = "";

    @Column(name = COLUMN_NAME_EXT_TITLE)
    protected String extTitle = "";

    @Column(name = COLUMN_NAME_EXT_FILE_NAME)
    protected String extFileName = "";

    @Column(name = COLUMN_NAME_EXT_FILE_PATH)
    protected String extFilePath = "";

    @Column(name = COLUMN_NAME_EXT_THUMB_PATH)
    protected String extThumbPath = "";

    @Column(name = COLUMN_NAME_EXT_SIZE_DESCRIPT)
    protected String extSizeDescript = "";

    /**
     * Sizes default to -1, so an unset size stays distinct from a stored size of 0.
     */
    @Column(name = COLUMN_NAME_EXT_FILE_SIZE)
    protected long extFileSize = -1;

    @Column(name = COLUMN_NAME_EXT_DOWN_SIZE)
    protected long extDownSize = -1;

    @Column(name = COLUMN_NAME_EXT_STATUS)
    protected int extStatus = -1;

    @Column(name = COLUMN_NAME_EXT_SPAM)
    protected int extSpam = -1;

    @Column(name = COLUMN_NAME_ANIM_ID)
    protected int animId = -1;

    @Column(name = COLUMN_NAME_ERROR_CODE)
    protected int errorCode = -1;

    @Column(name = COLUMN_NAME_STATUS)
    protected int status = -1;

    @Column(name = COLUMN_NAME_BOX_TYPE)
    protected int boxType = -1;

    /**
     * Leaves every field at its declared default: -1 for numbers, "" for strings, and 0 for flag.
     * Callers fill in values through the setters.
     */
    public MessageBackup() {
    }

    public MessageBackup(long id, int type, String address, int addressId,
                         String conversationId, String contributionId, String sendAddress,String person,
                         long date, long timestamp, String pinyin, String letter,
                         int addressFlag, String msgId, String identify, String threadId,
                         String iconPath, String body, int read, int seen, int locked,
                         String extUrl, String extShortUrl, String extTitle, String extFileName,
                         String extFilePath, String extThumbPath, String extSizeDescript,
                         long extFileSize, long extDownSize, int extStatus, int extSpam,
                         int animId, int errorCode, int status, int boxType,String title,
                         String url, String imgPath, String subTitle, String subBody,
                         String subImgPath, String subUrl, String subOriginUrl,
                         String subSourceUrl, String subMainText, String media_uuid, String pa_uuid,
                         String author, int platform_active_status, int platform_forward,
                         long notifyDate,
                         String template_top_color, String template_title, String template_first_text,
                         String template_first_color, String template_last_text, String template_last_color,
                         String template_url, String template_name, String template_value_text,
                         String template_value_color, String xml_content
    ) {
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
        this.pinyin = pinyin;
        this.letter = letter;
        this.addressFlag = addressFlag;
        this.msgId = msgId;
        this.identify = identify;
        this.threadId = threadId;
        this.iconPath = iconPath;
        this.body = body;
        this.read = read;
        this.seen = seen;
        this.locked = locked;
        this.extUrl = extUrl;
        this.extShortUrl = extShortUrl;
        this.extTitle = extTitle;
        this.extFileName = extFileName;
        this.extFilePath = extFilePath;
        this.extThumbPath = extThumbPath;
        this.extSizeDescript = extSizeDescript;
        this.extFileSize = extFileSize;
        this.extDownSize = extDownSize;
        this.extStatus = extStatus;
        this.extSpam = extSpam;
        this.animId = animId;
        this.errorCode = errorCode;
        this.status = status;
        this.boxType = boxType;

        // The public-account and template fields are declared lower in the class. Java allows
        // assigning them here because field declaration order does not matter inside a constructor
        // body.
        this.title = title;
        this.url = url;
        this.imgPath = imgPath;
        this.subTitle = subTitle;
        this.subBody = subBody;
        this.subImgPath = subImgPath;
        this.subUrl = subUrl;
        this.subOriginUrl = subOriginUrl;
        this.subSourceUrl = subSourceUrl;
        this.subMainText = subMainText;
        this.media_uuid = media_uuid;
        this.pa_uuid = pa_uuid;
        this.author = author;
        this.platform_active_status = platform_active_status;
        this.platform_forward = platform_forward;
        this.notifyDate = notifyDate;

        this.template_top_color = template_top_color; //顶部颜色
        this.template_title = template_title;          //模板名称title
        this.template_first_text = template_first_text; //第一列文本信息
        this.template_first_color = template_first_color; //第一列文本颜色
        this.template_last_text = template_last_text;      //第二列文本信息
        this.template_last_color = template_last_color;    //第二列文本颜色
        this.template_url = template_url;
        this.template_name = template_name;          //模板名称text
        this.template_value_text = template_value_text; //模板内容value
        this.template_value_color = template_value_color; //模板内容颜色
        this.xml_content = xml_content;

    }

    /**
     * Both fields default to empty strings and are set by the long constructor; copyTo also
     * carries xml_content across but not subMainText.
     */
    @Column(name = COLUMN_NAME_SUB_MAIN_TEXT)
    protected String subMainText = "";

    @Column(name = COLUMN_NAME_XML_CONTENT)
    protected String xml_content = "";

    public String getSubMainText() {
        return subMainText;
    }

    public void setSubMainText(String subMainText) {
        this.subMainText = subMainText;
    }

    public String getXml_content() {
        return xml_content;
    }

    public void setXml_content(String xml_content) {
        this.xml_content = xml_content;
    }

    /**
     * Overrides the supertype's flag accessor by returning the plain int field.
     */
    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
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

    public int getRead() {
        return read;
    }

    /**
     * Only a positive read value counts as read: 1 gives true, while 0 or the -1 default gives
     * false.
     */
    @Override
    public boolean isRead() {
        return (read > 0) ? true : false;
    }

    /**
     * Setting true writes 1 to both read and seen, so afterwards isRead and isSeen both return
     * true. Setting false clears only read and leaves seen as it was. Example: starting from
     * read=1, seen=1, a call to setRead(false) gives read=0, seen=1.
     */
    public void setRead(boolean read) {
        if (read) {
            this.read = 1;
            this.seen = 1;
        } else {
            this.read = 0;
        }
    }

    public int getSeen() {
        return seen;
    }

    /**
     * Same rule as isRead: true only when seen is above 0, so the -1 default reads as not seen.
     */
    public boolean isSeen() {
        return (seen > 0) ? true : false;
    }

    /**
     * Stores 1 or 0 and, unlike setRead(true), changes no other field.
     */
    public void setSeen(boolean seen) {
        this.seen = (seen ? 1 : 0);
    }

    public int getLocked() {
        return locked;
    }

    /**
     * True only for a positive stored value. setLocked(boolean) below writes 1 or 0, and the int
     * overload may store anything.
     */
    public boolean isLocked() {
        return (locked > 0) ? true : false;
    }

    public void setLocked(boolean locked) {
        this.locked = locked ? 1 : 0;
    }

    /**
     * The raw int setters store the value unchecked, so they can put back -1 or any other stored
     * number as it was. The boolean getters still treat every positive number as true: setRead(2)
     * makes isRead() return true while getRead() returns 2.
     */
    public void setRead(int read) {
        this.read = read;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    @Override
    public String getExtShortUrl() {
        return extShortUrl;
    }

    public void setExtShortUrl(String extShortUrl) {
        this.extShortUrl = extShortUrl;
    }

    @Override
    public String getExtTitle() {
        return extTitle;
    }

    public void setExtTitle(String extTitle) {
        this.extTitle = extTitle;
    }

    @Override
    public String getExtFileName() {
        return extFileName;
    }

    public void setExtFileName(String extFileName) {
        this.extFileName = extFileName;
    }

    @Override
    public String getExtFilePath() {
        return extFilePath;
    }

    public void setExtFilePath(String extFilePath) {
        this.extFilePath = extFilePath;
    }

    @Override
    public String getExtThumbPath() {
        return extThumbPath;
    }

    public void setExtThumbPath(String extThumbPath) {
        this.extThumbPath = extThumbPath;
    }

    @Override
    public String getExtSizeDescript() {
        return extSizeDescript;
    }

    public void setExtSizeDescript(String extSizeDescript) {
        this.extSizeDescript = extSizeDescript;
    }

    @Override
    public long getExtFileSize() {
        return extFileSize;
    }

    public void setExtFileSize(long extFileSize) {
        this.extFileSize = extFileSize;
    }

    @Override
    public long getExtDownSize() {
        return extDownSize;
    }

    public void setExtDownSize(long extDownSize) {
        this.extDownSize = extDownSize;
    }

    public int getAnimId() {
        return animId;
    }

    public void setAnimId(int animId) {
        this.animId = animId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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
     * Public-account message columns. Like the fields above they default to "", and the long
     * constructor fills all of them.
     */
    @Column(name = COLUMN_NAME_TITLE)
    protected String title = "";

    @Column(name = COLUMN_NAME_URL)
    protected String url = "";

    @Column(name = COLUMN_NAME_IMG_PATH)
    protected String imgPath = "";

    @Column(name = COLUMN_NAME_SUB_TITLE)
    protected String subTitle = "";

    @Column(name = COLUMN_NAME_SUB_BODY)
    protected String subBody = "";

    @Column(name = COLUMN_NAME_SUB_IMG_PATH)
    protected String subImgPath = "";

    @Column(name = COLUMN_NAME_SUB_URL)
    protected String subUrl = "";

    @Column(name = COLUMN_NAME_SUB_ORIGIN_LINK)
    protected String subOriginUrl = "";

    @Column(name = COLUMN_NAME_SUB_SOURCE_LINK)
    protected String subSourceUrl = "";

    @Column(name = COLUMN_NAME_SUB_MEDIA_UUID)
    protected String media_uuid = "";

    @Column(name = COLUMN_NAME_PA_UUID)
    protected String pa_uuid = "";

    @Column(name = COLUMN_NAME_AUTHOR)
    protected String author = "";

    /**
     * Stored as ints with -1 when unset; unlike read, seen and locked, the code adds no boolean
     * view for these two.
     */
    @Column(name = COLUMN_NAME_PLATFORM_ACTIVE_STATUS)
    protected int platform_active_status = -1;

    @Column(name = COLUMN_NAME_PLATFORM_FORWARD)
    protected int platform_forward = -1;

    /**
     * Unlike the other mapped fields, this one is public, so other code can write it directly as
     * well as through setNotifyDate.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1; // 群发消息时间

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String getSubBody() {
        return subBody;
    }

    public void setSubBody(String subBody) {
        this.subBody = subBody;
    }

    @Override
    public String getSubImgPath() {
        return subImgPath;
    }

    public void setSubImgPath(String subImgPath) {
        this.subImgPath = subImgPath;
    }

    @Override
    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public int getAddressFlag() {
        return addressFlag;
    }

    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
    }

    @Override
    public int getExtStatus() {
        return extStatus;
    }

    public void setExtStatus(int extStatus) {
        this.extStatus = extStatus;
    }

    public int getExtSpam() {
        return extSpam;
    }

    public void setExtSpam(int extSpam) {
        this.extSpam = extSpam;
    }

    public String getSubOriginUrl() {
        return subOriginUrl;
    }

    public void setSubOriginUrl(String subOriginUrl) {
        this.subOriginUrl = subOriginUrl;
    }

    public String getSubSourceUrl() {
        return subSourceUrl;
    }

    public void setSubSourceUrl(String subSourceUrl) {
        this.subSourceUrl = subSourceUrl;
    }

    public String getMedia_uuid() {
        return media_uuid;
    }

    public void setMedia_uuid(String media_uuid) {
        this.media_uuid = media_uuid;
    }

    public String getPa_uuid() {
        return pa_uuid;
    }

    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getPlatform_active_status() {
        return platform_active_status;
    }

    public void setPlatform_active_status(int platform_active_status) {
        this.platform_active_status = platform_active_status;
    }

    public int getPlatform_forward() {
        return platform_forward;
    }

    public void setPlatform_forward(int platform_forward) {
        this.platform_forward = platform_forward;
    }

    /**
     * Template fields are touched only by their own accessors and the long constructor; copyTo
     * does not carry any of them across.
     */
    @Column(name = COLUMN_NAME_TEMPLATE_TOP_COLOR)
    protected String template_top_color = "";  //顶部颜色

    @Column(name = COLUMN_NAME_TEMPLATE_TITLE)
    protected String template_title = "";      //模板名称title

    @Column(name = COLUMN_NAME_TEMPLATE_FIRST_TEXT)
    protected String template_first_text = "";     //第一列文本信息

    @Column(name = COLUMN_NAME_TEMPLATE_FIRST_COLOR)
    protected String template_first_color = "";    //第一列文本颜色

    @Column(name = COLUMN_NAME_TEMPLATE_LAST_TEXT)
    protected String template_last_text = "";      //第二列文本信息

    @Column(name = COLUMN_NAME_TEMPLATE_LAST_COLOR)
    protected String template_last_color = "";    //第二列文本颜色

    @Column(name = COLUMN_NAME_TEMPLATE_URL)
    protected String template_url = "";

    @Column(name = COLUMN_NAME_TEMPLATE_NAME)
    protected String template_name = "";     //模板名称text

    @Column(name = COLUMN_NAME_TEMPLATE_VALUE_TEXT)
    protected String template_value_text = ""; //模板内容value

    @Column(name = COLUMN_NAME_TEMPLATE_VALUE_COLOR)
    protected String template_value_color = ""; //模板内容颜色

    public String getTemplate_top_color() {
        return template_top_color;
    }

    public void setTemplate_top_color(String template_top_color) {
        this.template_top_color = template_top_color;
    }

    public String getTemplate_title() {
        return template_title;
    }

    public void setTemplate_title(String template_title) {
        this.template_title = template_title;
    }

    public String getTemplate_first_text() {
        return template_first_text;
    }

    public void setTemplate_first_text(String template_first_text) {
        this.template_first_text = template_first_text;
    }

    public String getTemplate_first_color() {
        return template_first_color;
    }

    public void setTemplate_first_color(String template_first_color) {
        this.template_first_color = template_first_color;
    }

    public String getTemplate_last_text() {
        return template_last_text;
    }

    public void setTemplate_last_text(String template_last_text) {
        this.template_last_text = template_last_text;
    }

    public String getTemplate_last_color() {
        return template_last_color;
    }

    public void setTemplate_last_color(String template_last_color) {
        this.template_last_color = template_last_color;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public String getTemplate_value_text() {
        return template_value_text;
    }

    public void setTemplate_value_text(String template_value_text) {
        this.template_value_text = template_value_text;
    }

    public String getTemplate_value_color() {
        return template_value_color;
    }

    public void setTemplate_value_color(String template_value_color) {
        this.template_value_color = template_value_color;
    }

    /**
     * Copies part of this message into msg by calling msg's setters: address, body, the attachment
     * path, name, size and thumbnail, box type, type, the sub-prefixed public-account fields, both
     * UUIDs, author, the two platform ints and xml_content. Everything else in msg keeps its own
     * value, including id, msgId, date, read, seen, locked, extUrl, extStatus, title, url,
     * imgPath, notifyDate and the template fields. A null msg throws NullPointerException at the
     * first setter call. Strings are shared by reference, which is harmless because String is
     * immutable.
     */
    public void copyTo(MessageBackup msg) {
        msg.setAddress(address);
        msg.setBody(body);
        msg.setExtFilePath(extFilePath);
        msg.setExtFileName(extFileName);
        msg.setExtFileSize(extFileSize);
        msg.setExtThumbPath(extThumbPath);
        msg.setBoxType(boxType);
        msg.setType(type);

        // Each setter only assigns a field, so the order of these calls does not change the
        // result.
        msg.setSubBody(subBody);
        msg.setSubTitle(subTitle);
        msg.setSubImgPath(subImgPath);
        msg.setSubUrl(subUrl);
        msg.setSubOriginUrl(subOriginUrl);
        msg.setSubSourceUrl(subSourceUrl);
        msg.setMedia_uuid(media_uuid);
        msg.setPa_uuid(pa_uuid);
        msg.setAuthor(author);
        msg.setPlatform_active_status(platform_active_status);
        msg.setPlatform_forward(platform_forward);
        msg.setXml_content(xml_content);

    }

    /**
     * pinyin and letter default to empty strings and are not passed to a target by copyTo.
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
     * Returns -1 until an id has been set.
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

    /**
     * conversationId, contributionId, sendAddress and person are left out of copyTo, so a copy
     * target keeps its own values for them.
     */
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
     * Returns -1 when unset; the separate timestamp field below has its own -1 default and is not
     * copied by copyTo.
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

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Returns -1 until the long constructor, setNotifyDate or a direct write to the public field
     * assigns it; copyTo does not carry it across.
     */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }
}
