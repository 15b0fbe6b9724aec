/*
 * Defines a row model for the MailOA table: one record whose fields hold message, extension,
 * sub-item, template and mail data. Each stored field is tied to its column by a literal name in a
 * @Column annotation. The COLUMN_NAME constants spell the same names for code that builds queries,
 * so a rename must touch both places. Every @Column numeric field starts at -1 and every @Column
 * text field at an empty string, except textSize, which starts at "16". Read, seen and locked are
 * kept as ints but read back as booleans through a greater-than-zero test. copyTo pushes a chosen
 * subset of fields onto a Message, and toString prints every field.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class MailOA extends BaseModel {
    /**
     * The table name equals the class's simple name. Query code that uses this constant keeps
     * working if the class is renamed, but only as long as the string itself is left alone.
     */
    public static final String TABLE_NAME = "MailOA";

    /**
     * 主键
     */
    public static final String COLUMN_NAME_ID = "_id";

    /**
     * 类型
     */
    public static final String COLUMN_NAME_TYPE = "type";

    /**
     * 用户串
     */
    public static final String COLUMN_NAME_ADDRESS = "address";

    /**
     * 用户ID
     */
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";

    /**
     * 会话ID
     */
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";

    /**
     * Contribution ID
     */
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";

    /**
     * 发送地址
     */
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";

    /**
     * 联系人
     */
    public static final String COLUMN_NAME_PERSON = "person";

    /**
     * 消息日期
     */
    public static final String COLUMN_NAME_DATE = "date";

    /**
     * 发送时间戳
     */
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

    /**
     * 通知时间
     */
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

    /**
     * 人名拼音形式存储便于查询
     */
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";

    /**
     * 人名拼音首字母存储便于查询
     */
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";

    /**
     * 唯一性标识
     */
    public static final String COLUMN_NAME_IDENTIFY = "identify";

    /**
     * 地址扩展标识
     */
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    /**
     * 会话ID
     */
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";

    /**
     * 会话头像
     */
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";

    /**
     * 消息内容
     */
    public static final String COLUMN_NAME_BODY = "body";

    /**
     * 消息内容字体大小
     */
    public static final String COLUMN_TEXT_SIZE = "text_size";

    /**
     * 阅读状态
     */
    public static final String COLUMN_NAME_READ = "read";

    /**
     * 可见状态
     */
    public static final String COLUMN_NAME_SEEN = "seen";

    /**
     * 锁定状态
     */
    public static final String COLUMN_NAME_LOCKED = "locked";

    /**
     * Extend.URL
     */
    public static final String COLUMN_NAME_EXT_URL = "ext_url";

    /**
     * Extend.ShortURL
     */
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";

    /**
     * Extend.Title
     */
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";

    /**
     * Extend.FileName
     */
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";

    /**
     * Extend.FilePath
     */
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";

    /**
     * Extend.ThumbPath
     */
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";

    /**
     * Extend.SizeDescript
     */
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";

    /**
     * Extend.FileSize
     */
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";

    /**
     * Extend.DownSize
     */
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";

    /**
     * Extend.Status
     */
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";

    /**
     * Extend.Spam
     */
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";

    /**
     * Extend.AnimId
     */
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";

    /**
     * Extend.Update Time 操作时间
     */
    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";

    public static final String COLUMN_NAME_TOP_DATE = "top_date";

    /**
     * As with top_date, no field in this class is annotated with the disable column name. The
     * constant exists only as a string for query code.
     */
    public static final String COLUMN_NAME_DISABLE = "disable";

    /**
     * Extend.异常原因
     */
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";

    /**
     * 状态
     */
    public static final String COLUMN_NAME_STATUS = "status";

    /**
     * 帐号返回的消息类型ID
     */
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";

    /**
     * Extend.Title
     */
    public static final String COLUMN_NAME_TITLE = "title";

    /**
     * Extend.Url
     */
    public static final String COLUMN_NAME_URL = "url";

    /**
     * Extend.ICON图片路径
     */
    public static final String COLUMN_NAME_IMG_PATH = "img_path";

    /**
     * Extend.CYMultiPush.SubTitle
     */
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";

    /**
     * Extend.CYMultiPush.Body
     */
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";

    /**
     * Extend.CYMultiPush.ICON图片路径
     */
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";

    /**
     * Extend.CYMultiPush.Url
     */
    public static final String COLUMN_NAME_SUB_URL = "sub_url";

    /**
     * 公众帐号 Extend.CYMultiPush.原文链接
     */
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";

    /**
     * 公众帐号 Extend.CYMultiPush.来源链接
     */
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";

    /**
     * 公众帐号 Extend.CYMultiPush.正文摘要
     */
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";

    /**
     * 公众帐号 Extend.CYMultiPush.UUID
     */
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

    /**
     * 公众帐号 Extend.CYMultiPush.VendorUUID
     */
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";

    /**
     * 公众帐号 Extend.CYMultiPush.Author
     */
    public static final String COLUMN_NAME_AUTHOR = "author";

    /**
     * 跟帐号关注状态
     */
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";

    /**
     * 是否是转发消息
     */
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    /**
     * 模板
     */

    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    /**
     * 图文消息, XML 内容
     */
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    /** 消息回执，是否已经回复*/
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";

    /** 是否显示回复 按钮*/
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    /** 是否离线消息* */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";

    /**
     * < @ >
     */
    public static final String COLUMN_NAME_AT_LIST = "at_list";

    /**
     * < 应用名 >
     */
    public static final String COLUMN_NAME_APP_NAME = "appname";

    /**
     * < 应用H5 >
     */
    public static final String COLUMN_NAME_APP_URL = "appurl";

    /**
     * 消息ID
     */
    public static final String COLUMN_NAME_MSG_ID = "msg_id";

    /**
     * OA消息ID
     */
    public static final String COLUMN_NAME_OA_MSG_ID = "oa_msg_id";
    /**
     * 邮件ID
     */
    public static final String COLUMN_NAME_MAILID = "mail_id";

    /**
     * 邮件Url
     */
    public static final String COLUMN_NAME_MAILURL = "mail_url";

    /**
     * 发送号码
     */
    public static final String COLUMN_NAME_ACCESSNO = "access_no";

    /**
     * 发送地址
     */
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";

    /**
     * 发送号码
     */
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";

    /**
     * 接收地址
     */
    public static final String COLUMN_NAME_TOADDRESS = "to_address";

    /**
     * 邮件条数
     */
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";

    /**
     * 邮件标题
     */
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";

    /**
     * 某一封邮件摘要
     */
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";

    /**
     * 发送时间
     */
    public static final String COLUMN_NAME_SENDTIME = "send_time";

    /**
     * 附件数量
     */
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";

    /**
     * 附件名称
     */
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";

    /**
     * 保留字段
     */
    public static final String COLUMN_NAME_DATA1 = "data1";

    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    /**
     * COLUMN_NAME_GROUPID and COLUMN_NAME_GROUP_ID both resolve to "group_id". Either constant
     * therefore names the same column, and a change to one string without the other would split
     * them.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    /**
     * "message_receipts" differs by a trailing s from COLUMN_NAME_MESSAGE_RECEIPT's
     * "message_receipt", which is the name the message_receipt field is mapped to. The two
     * constants name different columns.
     */
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    /**
     * "is_read" is a separate name from COLUMN_NAME_READ's "read". isRead, setRead and getRead in
     * this class work only on the field mapped to "read".
     */
    public static final String COLUMN_NAME_iSREAD = "is_read";

    /**
     * The row key starts at -1 and keeps that value until it is filled from a row, passed to the
     * full constructor, or set through setId.
     */
    @Column(name = "_id")
    protected long id = -1;

    /**
     * type is one of the values copyTo hands to the Message, and setType is an override of the
     * BaseModel method.
     */
    @Column(name = "type")
    protected int type = -1;

    /**
     * address is copied to the Message by copyTo. sendAddress, fromAddress and toAddress are
     * separate columns, and copyTo does not copy them.
     */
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

    /**
     * date, timestamp, notifyDate, updateTime and sendTime are all longs that default to -1.
     * Nothing in this class converts between them or checks which unit they hold.
     */
    @Column(name = "date")
    protected long date = -1;

    @Column(name = "timestamp")
    protected long timestamp = -1;

    /**
     * Unlike its neighbours, notifyDate is public. Code can therefore assign it directly,
     * bypassing setNotifyDate, which overrides the BaseModel method.
     */
    @Column(name = "notify_date")
    public long notifyDate = -1;

    @Column(name = "person_pinyin")
    private String pinyin = "";

    @Column(name = "person_letter")
    private String letter = "";

    @Column(name = "identify")
    protected String identify = "";

    /**
     * addressFlag is bound to the shortened column name "addr_ext_flag". Its constant is
     * COLUMN_NAME_ADDRESS_EXT_FLAG, so search by the string when tracing its use.
     */
    @Column(name = "addr_ext_flag")
    protected int addressFlag = -1;

    @Column(name = "thread_id")
    protected String threadId = "";

    @Column(name = "icon_path")
    protected String iconPath = "";

    @Column(name = "body")
    protected String body = "";

    @Column(name = "text_size")
    protected String textSize = "16";

    /**
     * read, seen and locked each default to -1. The boolean readers test for a value greater than
     * zero, so an untouched record reports not read, not seen and not locked.
     */
    @Column(name = "read")
    protected int read = -1;

    @Column(name = "seen")
    protected int seen = -1;

    @Column(name = "locked")
    protected int locked = -1;

    @Column(name = "ext_url")
    protected String extUrl = "";

    @Column(name = "ext_short_url")
    protected String extShortUrl = "";

    @Column(name = "ext_title")
    protected String extTitle = "";

    @Column(name = "ext_file_name")
    protected String extFileName = "";

    @Column(name = "ext_file_path")
    protected String extFilePath = "";

    @Column(name = "ext_thumb_path")
    protected String extThumbPath = "";

    @Column(name = "ext_size_descript")
    protected String extSizeDescript = "";

    /**
     * Both sizes are longs starting at -1. Code comparing downloaded size to file size must first
     * check that neither is still -1.
     */
    @Column(name = "ext_file_size")
    protected long extFileSize = -1;

    @Column(name = "ext_down_size")
    protected long extDownSize = -1;

    @Column(name = "ext_status")
    protected int extStatus = -1;

    @Column(name = "ext_spam")
    protected int extSpam = -1;

    @Column(name = "anim_id")
    protected int animId = -1;

    @Column(name = "error_code")
    protected int errorCode = -1;

    @Column(name = "status")
    protected int status = -1;

    @Column(name = "box_type")
    protected int boxType = -1;

    @Column(name = "title")
    protected String title = "";

    @Column(name = "url")
    protected String url = "";

    @Column(name = "img_path")
    protected String imgPath = "";

    @Column(name = "sub_title")
    protected String subTitle = "";

    @Column(name = "sub_body")
    protected String subBody = "";

    @Column(name = "sub_img_path")
    protected String subImgPath = "";

    @Column(name = "sub_url")
    protected String subUrl = "";

    /**
     * subOriginUrl and subSourceUrl are mapped to "sub_original_link" and "sub_source_link". The
     * field names say Url where the columns say link.
     */
    @Column(name = "sub_original_link")
    protected String subOriginUrl = "";

    @Column(name = "sub_source_link")
    protected String subSourceUrl = "";

    @Column(name = "sub_main_text")
    protected String subMainText = "";

    /**
     * media_uuid is mapped to "sub_media_uuid", with the sub_ prefix only on the column side.
     * pa_uuid below is mapped to a column of the same name.
     */
    @Column(name = "sub_media_uuid")
    protected String media_uuid = "";

    @Column(name = "pa_uuid")
    protected String pa_uuid = "";

    @Column(name = "author")
    protected String author = "";

    /**
     * platform_active_status and platform_forward are mapped to "sub_active_status" and
     * "sub_forward". The field names and column names share no prefix.
     */
    @Column(name = "sub_active_status")
    protected int platform_active_status = -1;

    @Column(name = "sub_forward")
    protected int platform_forward = -1;

    @Column(name = "template_top_color")
    protected String template_top_color = "";

    @Column(name = "template_title")
    protected String template_title = "";

    @Column(name = "template_first_text")
    protected String template_first_text = "";

    @Column(name = "template_first_color")
    protected String template_first_color = "";

    @Column(name = "template_last_text")
    protected String template_last_text = "";

    @Column(name = "template_last_color")
    protected String template_last_color = "";

    @Column(name = "template_url")
    protected String template_url = "";

    @Column(name = "template_name")
    protected String template_name = "";

    @Column(name = "template_value_text")
    protected String template_value_text = "";

    @Column(name = "template_value_color")
    protected String template_value_color = "";

    @Column(name = "xml_content")
    protected String xml_content = "";

    @Column(name = "message_receipt")
    protected int message_receipt = -1;

    @Column(name = "show_send")
    protected int show_send = -1;

    /**
     * This is the only column literal in mixed case, "isOffline". Any query string that names it
     * must match that spelling.
     */
    @Column(name = "isOffline")
    protected int offline = -1;

    @Column(name = "appname")
    protected String appName = "";

    @Column(name = "appurl")
    protected String appUrl = "";

    @Column(name = "at_list")
    protected String atList = "";

    @Column(name = "update_time")
    protected long updateTime = -1;

    @Column(name = "msg_id")
    protected String msgId = "";

    @Column(name = "oa_msg_id")
    protected String oaMsgId = "";

    @Column(name = "mail_id")
    protected String mailId = "";

    /**
     * mailUrl and accessNo are private, so a subclass must go through getMailUrl, getAccessNo and
     * their setters.
     */
    @Column(name = "mail_url")
    private String mailUrl = "";

    @Column(name = "access_no")
    private String accessNo = "";

    @Column(name = "from_address")
    protected String fromAddress = "";

    @Column(name = "from_number")
    protected String fromNumber = "";

    @Column(name = "to_address")
    protected String toAddress = "";

    /**
     * mailCount is held as a String, not a number. A caller that needs arithmetic must parse it
     * and handle the empty-string default. attachedCount below works the same way.
     */
    @Column(name = "mail_count")
    protected String mailCount = "";

    @Column(name = "mail_title")
    protected String mailTitle = "";

    @Column(name = "mail_summary")
    protected String mailSummary = "";

    /**
     * sendTime is a long defaulting to -1, unlike the String-typed mail count and attachment count
     * around it.
     */
    @Column(name = "send_time")
    protected long sendTime = -1;

    /**
     * attachedCount is text, and attachedNameString holds the attachment names as one String. This
     * class does no splitting or counting of the names.
     */
    @Column(name = "attached_count")
    protected String attachedCount = "";

    @Column(name = "attached_namestring")
    protected String attachedNameString = "";

    /**
     * Leaves every field at its declared initializer. Numeric columns are -1, text columns are ""
     * except textSize at "16", flag and bubbleType are 0, and bigMargin and isLast are false.
     */
    public MailOA() {
    }

    public MailOA(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, int addressFlag, String threadId, String iconPath, String body, String textSize, int read, int seen, int locked, String extUrl, String extShortUrl, String extTitle, String extFileName, String extFilePath, String extThumbPath, String extSizeDescript, long extFileSize, long extDownSize, int extStatus, int extSpam, int animId, int errorCode, int status, int boxType, String title, String url, String imgPath, String subTitle, String subBody, String subImgPath, String subUrl, String subOriginUrl, String subSourceUrl, String subMainText, String media_uuid, String pa_uuid, String author, int platform_active_status, int platform_forward, String template_top_color, String template_title, String template_first_text, String template_first_color, String template_last_text, String template_last_color, String template_url, String template_name, String template_value_text, String template_value_color, String xml_content, int message_receipt, int show_send, int offline, String appName, String appUrl, String atList, long updateTime, String msgId, String oaMsgId, String mailId, String mailUrl, String accessNo, String fromAddress, String fromNumber, String toAddress, String mailCount, String mailTitle, String mailSummary, long sendTime, String attachedCount, String attachedNameString) {
        // The assignments follow declaration order, which makes it easier to check the parameter
        // list against the fields one by one.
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
        this.threadId = threadId;
        this.iconPath = iconPath;
        this.body = body;
        this.textSize = textSize;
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
        this.template_top_color = template_top_color;
        this.template_title = template_title;
        this.template_first_text = template_first_text;
        this.template_first_color = template_first_color;
        this.template_last_text = template_last_text;
        this.template_last_color = template_last_color;
        this.template_url = template_url;
        this.template_name = template_name;
        this.template_value_text = template_value_text;
        this.template_value_color = template_value_color;
        this.xml_content = xml_content;
        this.message_receipt = message_receipt;
        this.show_send = show_send;
        this.offline = offline;
        this.appName = appName;
        this.appUrl = appUrl;
        this.atList = atList;
        this.updateTime = updateTime;
        this.msgId = msgId;
        this.oaMsgId = oaMsgId;
        this.mailId = mailId;
        this.mailUrl = mailUrl;
        this.accessNo = accessNo;
        this.fromAddress = fromAddress;
        this.fromNumber = fromNumber;
        this.toAddress = toAddress;
        this.mailCount = mailCount;
        this.mailTitle = mailTitle;
        this.mailSummary = mailSummary;
        this.sendTime = sendTime;
        this.attachedCount = attachedCount;
        this.attachedNameString = attachedNameString;
    }

    /**
     * atList, appName and appUrl have plain getters and setters with no conversion. A null passed
     * in is stored as null.
     */
    public String getAtList() {
        return atList;
    }

    public void setAtList(String atList) {
        this.atList = atList;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * 是否离线消息
     */
    public int getOffline() {
        return offline;
    }

    //离线消息本地标记
    public void setOffline(int offline) {
        this.offline = offline;
    }

    public String getSubMainText() {
        return subMainText;
    }

    public void setSubMainText(String subMainText) {
        this.subMainText = subMainText;
    }

    /**
     * The getter and setter keep the underscore field name, so the bean property name is
     * Xml_content. copyTo passes this value to Message.setXml_content.
     */
    public String getXml_content() {
        return xml_content;
    }

    public void setXml_content(String xml_content) {
        this.xml_content = xml_content;
    }

    protected int flag;

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }


    /**
     * bubbleType is a separate field from type. setBubbleType(int) writes only this field and
     * leaves the column-mapped type untouched.
     */
    protected int bubbleType;

    @Override
    public int getBubbleType() {
        return this.bubbleType;
    }

    @Override
    public void setBubbleType(int type) {
        this.bubbleType = type;
    }

    /**
     * bigMargin defaults to false and is changed only through setBigMargin. It has no column
     * counterpart.
     */
    protected boolean bigMargin;

    @Override
    public boolean getBigMargin() {
        return this.bigMargin;
    }

    @Override
    public void setBigMargin(boolean bigMargin) {
        this.bigMargin = bigMargin;
    }

    /**
     * isLast defaults to false. The getter is named getIsLast rather than isIsLast because it
     * overrides the BaseModel method of that name.
     */
    protected boolean isLast;

    @Override
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    @Override
    public boolean getIsLast() {
        return this.isLast;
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

    /**
     * getBody overrides BaseModel, while setBody is a plain method of this class.
     */
    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }


    /**
     * getRead returns the raw stored int, which can be -1, 0, 1 or any value passed to
     * setRead(int). isRead collapses that int to a boolean.
     */
    public int getRead() {
        return read;
    }

    /**
     * Only values above zero count as read. For example, the default -1 and an explicit 0 both
     * give false, and 1 gives true.
     */
    @Override
    public boolean isRead() {
        return this.read > 0;
    }

    /**
     * Marking a record read also marks it seen: setRead(true) leaves read=1 and seen=1 whatever
     * seen held before. Marking it unread does not undo seen, so a record that was 1/1 becomes
     * 0/1.
     */
    public void setRead(boolean read) {
        if (read) {
            this.read = 1;
            this.seen = 1;
        } else {
            // Only read changes here. A record can therefore end up unread but still seen, and
            // isSeen keeps returning true for it.
            this.read = 0;
        }
    }

    public int getSeen() {
        return seen;
    }

    /**
     * Same greater-than-zero rule as isRead, so the -1 default reads as not seen.
     */
    public boolean isSeen() {
        return this.seen > 0;
    }

    /**
     * Writes 1 or 0 and touches no other field. Marking a record seen does not mark it read.
     */
    public void setSeen(boolean seen) {
        this.seen = seen ? 1 : 0;
    }

    public int getLocked() {
        return locked;
    }

    /**
     * A locked value of -1 or 0 reports false, and any positive value reports true.
     */
    public boolean isLocked() {
        return locked > 0;
    }

    public void setLocked(boolean locked) {
        this.locked = locked ? 1 : 0;
    }

    /**
     * The int overloads store the value exactly as given and do not couple read to seen.
     * setRead(1) leaves seen as it was, while setRead(true) also sets seen to 1.
     */
    public void setRead(int read) {
        this.read = read;
    }

    /**
     * Stores any int, including negative values, which isSeen then reports as false.
     */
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


    /**
     * Returns the raw long, which is -1 until set.
     */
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

    /**
     * animId and errorCode are plain int accessors defaulting to -1, with no overrides.
     */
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

    /**
     * getStatus and getBoxType override BaseModel, so status and boxType are visible through a
     * BaseModel reference. extStatus is a separate column with its own override.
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

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getUrl and getImgPath are plain accessors. getTitle, getSubTitle, getSubBody, getSubImgPath
     * and getSubUrl override BaseModel.
     */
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

    /**
     * subOriginUrl and subSourceUrl are copied to the Message by copyTo, but subMainText, which
     * sits beside them, is not.
     */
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
     * The template getters and setters pass values through unchanged. copyTo copies none of the
     * template fields.
     */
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
     * message_receipt and show_send are ints defaulting to -1 and are both copied by copyTo. This
     * class gives them no boolean readers.
     */
    public int getMessage_receipt() {
        return message_receipt;
    }

    public void setMessage_receipt(int message_receipt) {
        this.message_receipt = message_receipt;
    }

    public int getShow_send() {
        return show_send;
    }

    public void setShow_send(int show_send) {
        this.show_send = show_send;
    }

    /**
     * Writes a chosen set of this record's fields onto an existing Message by calling one setter
     * per field, and returns nothing. It makes no call for id, date, timestamp, read, seen,
     * locked, subMainText, the template fields or the mail fields. Whatever the Message already
     * held there stays as it was. A null msg throws NullPointerException at the first setter call.
     */
    public void copyTo(Message msg) {
        // The copy begins with the address, body, attachment file fields, boxType and type. Of the
        // attachment fields, extUrl, extShortUrl, extTitle, extSizeDescript and extDownSize are
        // not included.
        msg.setAddress(this.address);
        msg.setBody(this.body);
        msg.setExtFilePath(this.extFilePath);
        msg.setExtFileName(this.extFileName);
        msg.setExtFileSize(this.extFileSize);
        msg.setExtThumbPath(this.extThumbPath);
        msg.setBoxType(this.boxType);
        msg.setType(this.type);

        // The sub-item fields are copied next. subMainText is left out of this group.
        msg.setSubBody(this.subBody);
        msg.setSubTitle(this.subTitle);
        msg.setSubImgPath(this.subImgPath);
        msg.setSubUrl(this.subUrl);
        msg.setSubOriginUrl(this.subOriginUrl);
        msg.setSubSourceUrl(this.subSourceUrl);


        // These use the bare field names, which refer to the same fields as this.field because no
        // local variable or parameter shadows them.
        msg.setMedia_uuid(media_uuid);
        msg.setPa_uuid(pa_uuid);
        msg.setAuthor(author);

        // The platform fields are copied as raw ints, so the -1 default is passed on unchanged.
        msg.setPlatform_active_status(platform_active_status);
        msg.setPlatform_forward(platform_forward);


        msg.setXml_content(xml_content);
        msg.setMessage_receipt(message_receipt);
        msg.setShow_send(show_send);
        // textSize is copied last, and because its default is "16", a record where it was never
        // set still passes "16" on.
        msg.setTextSize(this.textSize);
    }

    @Override
    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    /**
     * getId overrides BaseModel and returns -1 until the id is set.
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
     * setType is an override, unlike most setters in this class, so code holding a BaseModel can
     * change this column-mapped field.
     */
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

    /**
     * getSendAddress is an override. sendAddress still differs from address, which copyTo copies,
     * and from fromAddress, which copyTo does not.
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
     * Writes the same public notifyDate field that code can also assign directly.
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

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * getMsgId overrides BaseModel. oaMsgId and mailId are separate Strings with plain accessors.
     */
    @Override
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMailId() {
        return mailId;
    }

    public String getOaMsgId() {
        return oaMsgId;
    }

    public void setOaMsgId(String oaMsgId) {
        this.oaMsgId = oaMsgId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromNumber() {
        return fromNumber;
    }

    public void setFromNumber(String fromNumber) {
        this.fromNumber = fromNumber;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getMailCount() {
        return mailCount;
    }

    public void setMailCount(String mailCount) {
        this.mailCount = mailCount;
    }

    public String getMailTitle() {
        return mailTitle;
    }

    public void setMailTitle(String mailTitle) {
        this.mailTitle = mailTitle;
    }

    public String getMailSummary() {
        return mailSummary;
    }

    public void setMailSummary(String mailSummary) {
        this.mailSummary = mailSummary;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getAttachedCount() {
        return attachedCount;
    }

    public void setAttachedCount(String attachedCount) {
        this.attachedCount = attachedCount;
    }

    public String getAttachedNameString() {
        return attachedNameString;
    }

    public void setAttachedNameString(String attachedNameString) {
        this.attachedNameString = attachedNameString;
    }

    public String getMailUrl() {
        return mailUrl;
    }

    public void setMailUrl(String mailUrl) {
        this.mailUrl = mailUrl;
    }

    public String getAccessNo() {
        return accessNo;
    }

    public void setAccessNo(String accessNo) {
        this.accessNo = accessNo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds a single line of the form MailOA{id=..., type=..., ...}. Every field declared in this
     * class appears, including the body and all addresses in full. String values are wrapped in
     * single quotes and numbers and booleans are not. A null String shows as the text null between
     * the quotes.
     */
    @Override
    public String toString() {
        // The buffer is local, so each call builds its own string.
        final StringBuffer sb = new StringBuffer("MailOA{");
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
        sb.append(", addressFlag=").append(addressFlag);
        sb.append(", threadId='").append(threadId).append('\'');
        sb.append(", iconPath='").append(iconPath).append('\'');
        sb.append(", body='").append(body).append('\'');
        sb.append(", textSize='").append(textSize).append('\'');
        sb.append(", read=").append(read);
        sb.append(", seen=").append(seen);
        sb.append(", locked=").append(locked);
        sb.append(", extUrl='").append(extUrl).append('\'');
        sb.append(", extShortUrl='").append(extShortUrl).append('\'');
        sb.append(", extTitle='").append(extTitle).append('\'');
        sb.append(", extFileName='").append(extFileName).append('\'');
        sb.append(", extFilePath='").append(extFilePath).append('\'');
        sb.append(", extThumbPath='").append(extThumbPath).append('\'');
        sb.append(", extSizeDescript='").append(extSizeDescript).append('\'');
        sb.append(", extFileSize=").append(extFileSize);
        sb.append(", extDownSize=").append(extDownSize);
        sb.append(", extStatus=").append(extStatus);
        sb.append(", extSpam=").append(extSpam);
        sb.append(", animId=").append(animId);
        sb.append(", errorCode=").append(errorCode);
        sb.append(", status=").append(status);
        sb.append(", boxType=").append(boxType);
        sb.append(", title='").append(title).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", imgPath='").append(imgPath).append('\'');
        sb.append(", subTitle='").append(subTitle).append('\'');
        sb.append(", subBody='").append(subBody).append('\'');
        sb.append(", subImgPath='").append(subImgPath).append('\'');
        sb.append(", subUrl='").append(subUrl).append('\'');
        sb.append(", subOriginUrl='").append(subOriginUrl).append('\'');
        sb.append(", subSourceUrl='").append(subSourceUrl).append('\'');
        sb.append(", subMainText='").append(subMainText).append('\'');
        sb.append(", media_uuid='").append(media_uuid).append('\'');
        sb.append(", pa_uuid='").append(pa_uuid).append('\'');
        sb.append(", author='").append(author).append('\'');
        sb.append(", platform_active_status=").append(platform_active_status);
        sb.append(", platform_forward=").append(platform_forward);
        sb.append(", template_top_color='").append(template_top_color).append('\'');
        sb.append(", template_title='").append(template_title).append('\'');
        sb.append(", template_first_text='").append(template_first_text).append('\'');
        sb.append(", template_first_color='").append(template_first_color).append('\'');
        sb.append(", template_last_text='").append(template_last_text).append('\'');
        sb.append(", template_last_color='").append(template_last_color).append('\'');
        sb.append(", template_url='").append(template_url).append('\'');
        sb.append(", template_name='").append(template_name).append('\'');
        sb.append(", template_value_text='").append(template_value_text).append('\'');
        sb.append(", template_value_color='").append(template_value_color).append('\'');
        sb.append(", xml_content='").append(xml_content).append('\'');
        sb.append(", message_receipt=").append(message_receipt);
        sb.append(", show_send=").append(show_send);
        sb.append(", offline=").append(offline);
        sb.append(", appName='").append(appName).append('\'');
        sb.append(", appUrl='").append(appUrl).append('\'');
        sb.append(", atList='").append(atList).append('\'');
        sb.append(", updateTime=").append(updateTime);
        // flag, bubbleType, bigMargin and isLast are included even though they have no column. Two
        // records with equal column data can therefore print differently.
        sb.append(", flag=").append(flag);
        sb.append(", bubbleType=").append(bubbleType);
        sb.append(", bigMargin=").append(bigMargin);
        sb.append(", isLast=").append(isLast);
        sb.append(", msgId='").append(msgId).append('\'');
        sb.append(", oaMsgId='").append(oaMsgId).append('\'');
        sb.append(", mailId='").append(mailId).append('\'');
        sb.append(", mailUrl='").append(mailUrl).append('\'');
        sb.append(", accessNo='").append(accessNo).append('\'');
        sb.append(", fromAddress='").append(fromAddress).append('\'');
        sb.append(", fromNumber='").append(fromNumber).append('\'');
        sb.append(", toAddress='").append(toAddress).append('\'');
        sb.append(", mailCount='").append(mailCount).append('\'');
        sb.append(", mailTitle='").append(mailTitle).append('\'');
        sb.append(", mailSummary='").append(mailSummary).append('\'');
        sb.append(", sendTime=").append(sendTime);
        sb.append(", attachedCount='").append(attachedCount).append('\'');
        sb.append(", attachedNameString='").append(attachedNameString).append('\'');
        // The closing brace is appended after attachedNameString, the last field in the list.
        sb.append('}');
        return sb.toString();
    }
}
