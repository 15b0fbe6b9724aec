/*
 * Holds one mail-assistant row as a flat set of fields, each tagged by @Column with one of the
 * name constants declared above it, plus a few untagged fields used only for display state. A new
 * instance starts with -1 in numeric fields, empty strings in text fields and "16" in textSize.
 * The long constructor instead overwrites every tagged field from its arguments. Getters and
 * setters expose the fields one by one, and read, seen and locked also have boolean views that
 * treat any value above zero as true. copyTo pushes a fixed subset of fields into a Message, and
 * toString renders every field, tagged or not.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class MailAssistant extends BaseModel {
    public static final String TABLE_NAME = "MailAssistant";
    /**
     * Backs the id field, whose default of -1 stays in place until the constructor or setId
     * assigns a key.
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
    /**
     * The column names carry a person_ prefix, but the fields they back are the private fields
     * pinyin and letter.
     */
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    /**
     * Backs addressFlag; the field name and the column name share no common word, so search by the
     * constant.
     */
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_BODY = "body";
    /**
     * Unlike its neighbours, this constant has no NAME_ part, so a search for COLUMN_NAME_ misses
     * it. Its column backs textSize, which is held as a String rather than a number.
     */
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_LOCKED = "locked";
	
	
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    /**
     * The size description is text, while ext_file_size and ext_down_size below back long fields.
     */
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";

    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";

    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";

	/**
	 * The column is sub_original_link, but the field it tags is subOriginUrl and its accessors are
	 * getSubOriginUrl and setSubOriginUrl.
	 */
	public static final String COLUMN_NAME_SUB_ORIGIN_LINK="sub_original_link";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK="sub_source_link";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT="sub_main_text";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID="sub_media_uuid";
    public static final String COLUMN_NAME_PA_UUID="pa_uuid";
    public static final String COLUMN_NAME_AUTHOR="author";
    /**
     * The constant names say PLATFORM while the column strings start with sub_. The fields they
     * back are platform_active_status and platform_forward.
     */
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS="sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD="sub_forward";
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
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT= "message_receipt";
    public static final String COLUMN_NAME_SHOW_SEND= "show_send";

    /**
     * This column name is camel-case while the others use underscores, and it backs the int field
     * offline. A query has to use the exact spelling held in this constant.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";

    public static final  String COLUMN_IS_MARK = "is_mark";
    public static final  String COLUMN_MARK_TYPE = "mark_type";
    public static final  String COLUMN_MARK_CONTENT = "mark_content";
    public static final  String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final  String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    // 邮件助手
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    /**
     * Mail count is stored and held as a String, not a number, just like attached_count below.
     * Only send_time in this group backs a long field.
     */
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    /**
     * This holds the same string as COLUMN_NAME_GROUPID above, so both constants name one and the
     * same column.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    /**
     * This differs from COLUMN_NAME_MESSAGE_RECEIPT only by the final s, so the two constants name
     * two distinct columns.
     */
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_iSREAD = "is_read";

    /**
     * Keeps -1 until a key is assigned, so -1 marks an instance whose id was never set.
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

    /**
     * date, timestamp and notifyDate are three separate long columns, each starting at -1. Setting
     * one never changes the others.
     */
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;

    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;

    /**
     * This field is public, unlike its neighbours. A direct write skips setNotifyDate, which
     * overrides a BaseModel method.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;

    /**
     * pinyin and letter are private, while every other tagged field is protected. Subclasses must
     * reach them through getPinyin, setPinyin, getLetter and setLetter.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";

    @Column(name = COLUMN_NAME_ADDRESS_EXT_FLAG)
    protected int addressFlag = -1;

    @Column(name = COLUMN_NAME_THREAD_ID)
    protected String threadId = "";

    @Column(name = COLUMN_NAME_ICON_PATH)
    protected String iconPath = "";

    @Column(name = COLUMN_NAME_BODY)
    protected String body = "";

    /**
     * The default is the string "16", not a number. copyTo passes this value on to a Message
     * unchanged.
     */
    @Column(name = COLUMN_TEXT_SIZE)
    protected String textSize = "16";

    /**
     * read, seen and locked start at -1. Their boolean views test for a value above zero, so -1
     * and 0 both read as false.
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
     * Both sizes start at -1, which is distinct from a real size of 0.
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

	// original link
	@Column(name = COLUMN_NAME_SUB_ORIGIN_LINK)
    protected String subOriginUrl = "";

	@Column(name = COLUMN_NAME_SUB_SOURCE_LINK)
    protected String subSourceUrl = "";

	@Column(name = COLUMN_NAME_SUB_MAIN_TEXT)
	protected String subMainText= "";

	@Column(name = COLUMN_NAME_SUB_MEDIA_UUID)
    protected String media_uuid = "";

	@Column(name = COLUMN_NAME_PA_UUID)
    protected String pa_uuid = "";

	@Column(name = COLUMN_NAME_AUTHOR)
    protected String author = "";

	/**
	 * These two ints also start at -1, and the class has no boolean view for them.
	 */
	@Column(name=COLUMN_NAME_PLATFORM_ACTIVE_STATUS)
    protected int platform_active_status = -1;

	@Column(name=COLUMN_NAME_PLATFORM_FORWARD)
    protected int platform_forward = -1;

	@Column(name = COLUMN_NAME_TEMPLATE_TOP_COLOR)
	protected String template_top_color = "";

	@Column(name = COLUMN_NAME_TEMPLATE_TITLE)
    protected String template_title = "";

	@Column(name = COLUMN_NAME_TEMPLATE_FIRST_TEXT)
    protected String template_first_text = "";

	@Column(name = COLUMN_NAME_TEMPLATE_FIRST_COLOR)
    protected String template_first_color = "";

	@Column(name = COLUMN_NAME_TEMPLATE_LAST_TEXT)
    protected String template_last_text = "";

	@Column(name = COLUMN_NAME_TEMPLATE_LAST_COLOR)
    protected String template_last_color = "";

	@Column(name = COLUMN_NAME_TEMPLATE_URL)
    protected String template_url = "";

	@Column(name = COLUMN_NAME_TEMPLATE_NAME)
    protected String template_name = "";

	@Column(name = COLUMN_NAME_TEMPLATE_VALUE_TEXT)
    protected String template_value_text = "";

	@Column(name = COLUMN_NAME_TEMPLATE_VALUE_COLOR)
    protected String template_value_color = "";
	/**
	 * The XML content is kept as a raw string; nothing in this class parses it.
	 */
	@Column(name = COLUMN_NAME_XML_CONTENT)
	protected String xml_content = "";

	@Column(name = COLUMN_NAME_MESSAGE_RECEIPT)
	protected int message_receipt = -1;

	@Column(name = COLUMN_NAME_SHOW_SEND)
	protected int show_send = -1;

    /**
     * offline is an int, not a boolean, and it starts at -1. getOffline returns the raw value.
     */
    @Column(name = COLUMN_NAME_OFFLINE)
    protected int offline = -1;

    @Column(name = COLUMN_NAME_APP_NAME)
    protected String appName = "";

    @Column(name = COLUMN_NAME_APP_URL)
    protected String appUrl = "";

    @Column(name = COLUMN_NAME_AT_LIST)
    protected String atList = "";

    @Column(name = COLUMN_NAME_UPDATE_TIME)
    protected long updateTime = -1;

    @Column(name = COLUMN_NAME_MSG_ID)
    protected String msgId = "";

    // 邮件助手
    @Column(name = COLUMN_NAME_MAILID)
    protected String mailId = "";

    @Column(name = COLUMN_NAME_FROMADDRESS)
    protected String fromAddress = "";

    @Column(name = COLUMN_NAME_FROMNUMBER)
    protected String fromNumber = "";
    @Column(name = COLUMN_NAME_TOADDRESS)
    protected String toAddress = "";
    @Column(name = COLUMN_NAME_MAILCOUNT)
    protected String mailCount = "";
    @Column(name = COLUMN_NAME_MAILTITLE)
    protected String mailTitle = "";
    @Column(name = COLUMN_NAME_MAILSUMMARY)
    protected String mailSummary = "";
    /**
     * sendTime is the only long field in the mail group. It starts at -1, like date and timestamp.
     */
    @Column(name = COLUMN_NAME_SENDTIME)
    protected long sendTime = -1;
    @Column(name = COLUMN_NAME_ATTACHEDCOUNT)
    protected String attachedCount = "";
    @Column(name = COLUMN_NAME_ATTACHEDNAMESTRING)
    protected String attachedNameString = "";

    protected boolean isLast;

    protected int flag;

    protected int bubbleType;

    /**
     * 是否需要大间隔
     */
    protected boolean bigMargin;

    /**
     * Leaves every field at its declared default. For example, id is -1, body is "" and textSize
     * is "16".
     */
    public MailAssistant() {

    }

    /**
     * The arguments are positional and assigned in order, one per tagged field. Many neighbours
     * share a type, so swapping two adjacent Strings or ints compiles without complaint and stores
     * values in the wrong columns. A null argument replaces the "" default with null, which
     * toString prints as null.
     */
    public MailAssistant(long id, int type, String address, int addressId, String conversationId,
	    String contributionId, String sendAddress, String person, long date, long timestamp,
	    long notifyDate, String pinyin, String letter, String identify, int addressFlag,
	    String threadId, String iconPath, String body, String textSize, int read, int seen,int locked,
	    String extUrl, String extShortUrl, String extTitle, String extFileName, String extFilePath,
	    String extThumbPath, String extSizeDescript, long extFileSize, long extDownSize,
	    int extStatus, int extSpam, int animId, int errorCode, int status, int boxType,
	    String title, String url, String imgPath, String subTitle, String subBody,
	    String subImgPath, String subUrl, String subOriginUrl, String subSourceUrl,
	    String subMainText, String media_uuid, String pa_uuid, String author,
	    int platform_active_status, int platform_forward, String template_top_color,
	    String template_title, String template_first_text, String template_first_color,
	    String template_last_text, String template_last_color, String template_url,
	    String template_name, String template_value_text, String template_value_color,
	    String xml_content, int message_receipt, int show_send, int offline, String appName,
	    String appUrl, String atList, long updateTime, String msgId, String mailId, String
			    fromAddress, String fromNumber, String toAddress, String mailCount, String mailTitle, String
			    mailSummary, long sendTime, String attachedCount, String attachedNameString)
    {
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
	this.threadId = threadId;
	this.iconPath = iconPath;
	this.body = body;
	// A null passed for textSize replaces the "16" default here.
	this.textSize = textSize;
	// read, seen and locked are stored as given, not forced to 0 or 1. Because the boolean views
	// test for a value above zero, read=2 still makes isRead true.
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

	// The sub-link, uuid, author, platform and template values are copied in the same order as the
	// parameter list. When adding a field, a new parameter and a new assignment must both be added
	// to keep the two lists aligned.
	this.subOriginUrl=subOriginUrl;
	this.subSourceUrl=subSourceUrl;
	this.subMainText=subMainText;
	this.media_uuid =media_uuid;
	this.pa_uuid=pa_uuid;
	this.author=author;
	this.platform_active_status=platform_active_status;
	this.platform_forward=platform_forward;
	this.template_top_color= template_top_color;
	this.template_title= template_title;
	this.template_first_text=template_first_text;
	this.template_first_color=template_first_color;
	this.template_last_text=template_last_text;
	this.template_last_color=template_last_color;
	this.template_url=template_url;
	this.template_name=template_name;
	this.template_value_text= template_value_text;
	this.template_value_color=template_value_color;
	this.xml_content=xml_content;
	this.message_receipt=message_receipt;
	this.show_send= show_send;
    // offline and the fields after it through msgId are assigned in the same order as the
    // parameters.
    this.offline= offline;
    this.appName = appName;
    this.appUrl = appUrl;
    this.atList = atList;
    this.updateTime = updateTime;
    this.msgId = msgId;
    // 邮件助手
    this.mailId = mailId;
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
     * atList is one String, not a collection, so any splitting into entries happens outside this
     * class.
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
     * Returns the raw int, which can still be the -1 default.
     */
    public int getOffline() {
        return offline;
    }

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
	 * Accessors for underscore-named fields keep the underscore, as in getXml_content, so a
	 * standard bean-name lookup for xmlContent would not find them.
	 */
	public String getXml_content() {
		return xml_content;
	}

	public void setXml_content(String xml_content) {
		this.xml_content = xml_content;
	}



	/**
	 * flag is display state only; it is neither persisted nor set by the long constructor.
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
    public int getBubbleType() {
        return bubbleType;
    }

    /**
     * The parameter is named type, but it writes bubbleType; the type field changes only through
     * setType.
     */
    @Override
    public void setBubbleType(int type) {
        this.bubbleType = type;
    }

    /**
     * Returns the untagged bigMargin field, which starts at false.
     */
    @Override
    public boolean getBigMargin() {
        return bigMargin;
    }

    @Override
    public void setBigMargin(boolean bigMargin) {
        this.bigMargin = bigMargin;
    }


    /**
     * isLast is set only through this method and starts at false.
     */
    @Override
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    @Override
    public boolean getIsLast() {
        return isLast;
    }


	/**
	 * getMsgId overrides a BaseModel method, while setMsgId below does not.
	 */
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

    /**
     * Returns the body as stored; it is an empty string on a new instance and null only if null
     * was passed in.
     */
    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the raw int, so callers can tell the -1 default apart from an explicit 0, which
     * isRead cannot.
     */
    public int getRead() {
        return read;
    }

    /**
     * Returns read > 0. Default -1 gives false, 0 gives false and 1 gives true.
     */
    @Override
    public boolean isRead() {
        return read > 0;
    }

    /**
     * Marking as read also marks as seen, but marking as unread leaves seen alone. For example,
     * with seen=1, calling setRead(false) gives read=0 and seen=1, so isSeen is true while isRead
     * is false.
     */
    public void setRead(boolean read) {
        if (read) {
            this.read = 1;
			this.seen = 1;
        } else {
            this.read = 0;
        }
    }
	
	public int getSeen(){
		return seen;
	}
	
	/**
	 * Returns seen > 0, with the same rule as isRead.
	 */
	public boolean isSeen() {
        return seen > 0;
    }

    /**
     * Writes only seen. After setRead(true), calling setSeen(false) leaves read=1 and seen=0.
     */
    public void setSeen(boolean seen) {
        this.seen = seen ? 1 : 0;
    }

	public int getLocked(){
		return locked;
	}
	
    /**
     * Returns locked > 0, with the same rule as isRead.
     */
    public boolean isLocked() {
        return locked > 0;
    }

    public void setLocked(boolean locked) {
        this.locked = locked ? 1 : 0;
    }

    /**
     * Overload resolution picks this version for an int argument and the boolean version for a
     * boolean. So setRead(1) stores 1 without touching seen, while setRead(true) also sets seen to
     * 1.
     */
    public void setRead(int read) {
        this.read = read;
    }

    /**
     * Stores the raw int, so values such as -1 or 2 pass through unchanged.
     */
    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    /**
     * Unlike getExtShortUrl and the other ext getters, this one is not an override of BaseModel.
     */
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
     * Returns -1 until a size is assigned.
     */
    @Override
    public long getExtFileSize() {
        return extFileSize;
    }

    public void setExtFileSize(long extFileSize) {
        this.extFileSize = extFileSize;
    }

    /**
     * The download size is a separate long from extFileSize, and both start at -1.
     */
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

    /**
     * Returns the raw status int, -1 by default; no mapping of its values happens here.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * boxType is one of the values that copyTo hands to a Message.
     */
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
     * url is a separate column from subUrl, extUrl, appUrl and template_url; each has its own
     * field.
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

    /**
     * Returns the raw int stored under addr_ext_flag.
     */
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

    /**
     * extSpam is exposed only as a raw int, with no boolean view like isRead's.
     */
    public int getExtSpam() {
        return extSpam;
    }

    public void setExtSpam(int extSpam) {
        this.extSpam = extSpam;
    }

	/**
	 * These accessors use the field names subOriginUrl and subSourceUrl, not the column strings
	 * sub_original_link and sub_source_link.
	 */
	public String getSubOriginUrl() {
		return subOriginUrl;
	}
	public void setSubOriginUrl(String subOriginUrl){
		this.subOriginUrl = subOriginUrl;
	}
	public String getSubSourceUrl() {
		return subSourceUrl;
	}
	public void setSubSourceUrl(String subSourceUrl){
		this.subSourceUrl = subSourceUrl;
	}

	/**
	 * The column behind this field is sub_media_uuid, while pa_uuid below maps to a column of the
	 * same name.
	 */
	public String getMedia_uuid() {
		return media_uuid;
	}
	public void setMedia_uuid(String media_uuid){
		this.media_uuid = media_uuid;
	}

	public String getPa_uuid() {
		return pa_uuid;
	}
	public void setPa_uuid(String pa_uuid){
		this.pa_uuid = pa_uuid;
	}

	@Override
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author){
		this.author = author;
	}

	/**
	 * Returns the int stored under sub_active_status, -1 by default.
	 */
	public int getPlatform_active_status() {
		return platform_active_status;
	}
	public void setPlatform_active_status(int platform_active_status){
		this.platform_active_status = platform_active_status;
	}

	public int getPlatform_forward() {
		return platform_forward;
	}
	public void setPlatform_forward(int platform_forward){
		this.platform_forward = platform_forward;
	}

	/**
	 * The ten template fields are plain strings, colours included, and none is checked or parsed
	 * here. copyTo does not pass any of them to a Message.
	 */
	public String getTemplate_top_color() {
		return template_top_color;
	}
	public void setTemplate_top_color(String template_top_color){
		this.template_top_color = template_top_color;
	}

	public String getTemplate_title() {
		return template_title;
	}
	public void setTemplate_title(String template_title){
		this.template_title = template_title;
	}

	public String getTemplate_first_text() {
		return template_first_text;
	}
	public void setTemplate_first_text(String template_first_text){
		this.template_first_text = template_first_text;
	}

	public String getTemplate_first_color() {
		return template_first_color;
	}
	public void setTemplate_first_color(String template_first_color){
		this.template_first_color = template_first_color;
	}

	public String getTemplate_last_text() {
		return template_last_text;
	}
	public void setTemplate_last_text(String template_last_text){
		this.template_last_text = template_last_text;
	}

	public String getTemplate_last_color() {
		return template_last_color;
	}
	public void setTemplate_last_color(String template_last_color){
		this.template_last_color = template_last_color;
	}

	public String getTemplate_url() {
		return template_url;
	}
	public void setTemplate_url(String template_url){
		this.template_url = template_url;
	}

	public String getTemplate_name() {
		return template_name;
	}
	public void setTemplate_name(String template_name){
		this.template_name = template_name;
	}

	public String getTemplate_value_text() {
		return template_value_text;
	}
	public void setTemplate_value_text(String template_value_text){
		this.template_value_text = template_value_text;
	}

	public String getTemplate_value_color() {
		return template_value_color;
	}
	public void setTemplate_value_color(String template_value_color){
		this.template_value_color = template_value_color;
	}

	/**
	 * Backs message_receipt, not the separate message_receipts column.
	 */
	public int getMessage_receipt() {
		return message_receipt;
	}
	public void setMessage_receipt(int message_receipt) {
		this.message_receipt = message_receipt;
	}

	/**
	 * Returns the raw int stored under show_send, -1 by default.
	 */
	public int getShow_send() { return show_send; }
	public void setShow_send(int show_send) {
		this.show_send = show_send;
	}

    /**
     * Sends a fixed subset of fields through msg's setters, with values passed as they are, so -1
     * and "" defaults arrive unchanged. Fields not listed keep whatever msg already held,
     * including id, date, read, seen, title, status, subMainText, the template fields and all mail
     * fields. A null msg throws a NullPointerException at the first call.
     */
    public void copyTo(Message msg) {
        msg.setAddress(this.address);
        msg.setBody(this.body);
        msg.setExtFilePath(this.extFilePath);
        msg.setExtFileName(this.extFileName);
        msg.setExtFileSize(this.extFileSize);
        msg.setExtThumbPath(this.extThumbPath);
        msg.setBoxType(this.boxType);
        msg.setType(this.type);
		// sub_main_text is not among the sub fields copied here, although subBody, subTitle,
		// subImgPath and the sub links are.
		msg.setSubBody(this.subBody);
        msg.setSubTitle(this.subTitle);
        msg.setSubImgPath(this.subImgPath);
        msg.setSubUrl(this.subUrl);
		msg.setSubOriginUrl(this.subOriginUrl);
        msg.setSubSourceUrl(this.subSourceUrl);
        msg.setMedia_uuid(this.media_uuid);
        msg.setPa_uuid(this.pa_uuid);
        msg.setAuthor(this.author);
        msg.setPlatform_active_status(this.platform_active_status);
        msg.setPlatform_forward(this.platform_forward);
		msg.setXml_content(this.xml_content);
		msg.setMessage_receipt(this.message_receipt);
		msg.setShow_send(this.show_send);
        // textSize is copied as the String it is stored as, for example the default "16".
        msg.setTextSize(this.textSize);
    }

    /**
     * Returns a String, so any numeric use of the size requires parsing outside this class.
     */
    @Override
    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * type and boxType are separate ints; setBubbleType never changes type.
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

    /**
     * timestamp is kept apart from date, and neither getter derives one value from the other.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The same value is also reachable through the public notifyDate field.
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
     * Reads the private pinyin field stored under person_pinyin.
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


    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * The mail getters and setters below work on plain fields, with no conversion between the
     * String counts and numbers.
     */
    public String getMailId() {
        return mailId;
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

    /**
     * Returns a String that is empty on a new instance. A caller converting it with
     * Integer.parseInt must handle that case, because Integer.parseInt("") throws
     * NumberFormatException.
     */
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

    /**
     * Returns -1 until a send time is set.
     */
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Like mailCount, this is a String and is empty by default.
     */
    public String getAttachedCount() {
        return attachedCount;
    }

    public void setAttachedCount(String attachedCount) {
        this.attachedCount = attachedCount;
    }

    /**
     * All attachment names are held in one String; any splitting is left to the caller.
     */
    public String getAttachedNameString() {
        return attachedNameString;
    }

    public void setAttachedNameString(String attachedNameString) {
        this.attachedNameString = attachedNameString;
    }

    /**
     * updateTime is a separate long from date, timestamp and sendTime, and starts at -1.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Lists every field, including the untagged flag, bubbleType, bigMargin and isLast, so the
     * output also shows display state. String values appear in single quotes and numbers appear
     * bare. A default instance begins MailAssistant{id=-1, type=-1, address='', addressId=-1.
     */
    @Override
    public String toString() {
        // The buffer is local to this call. Appending a null String writes the text null, so a
        // null field shows as 'null' in quotes.
        final StringBuffer sb = new StringBuffer("MailAssistant{");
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
        // The four display-state fields come right after updateTime and before msgId, not in the
        // order they are declared.
        sb.append(", flag=").append(flag);
        sb.append(", bubbleType=").append(bubbleType);
        sb.append(", bigMargin=").append(bigMargin);
        sb.append(", isLast=").append(isLast);
        sb.append(", msgId='").append(msgId).append('\'');
        sb.append(", mailId='").append(mailId).append('\'');
        sb.append(", fromAddress='").append(fromAddress).append('\'');
        sb.append(", fromNumber='").append(fromNumber).append('\'');
        sb.append(", toAddress='").append(toAddress).append('\'');
        sb.append(", mailCount='").append(mailCount).append('\'');
        sb.append(", mailTitle='").append(mailTitle).append('\'');
        sb.append(", mailSummary='").append(mailSummary).append('\'');
        sb.append(", sendTime=").append(sendTime);
        sb.append(", attachedCount='").append(attachedCount).append('\'');
        sb.append(", attachedNameString='").append(attachedNameString).append('\'');
        // The output includes the full body, summary and addresses, so its length grows with the
        // message content.
        sb.append('}');
        return sb.toString();
    }
}
