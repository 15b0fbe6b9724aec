/*
 * Holds one row of the Favorite table as a flat bean. Each field annotated with @Column is tied to
 * a column name through one of the string constants, so the db.orm annotation layer can map rows
 * to instances and back. A new instance starts from sentinel defaults: -1 for most numbers, empty
 * strings, "16" for text size and 0 for bubble type. The setters or the all-fields constructor
 * then overwrite those defaults. The read and seen values are coupled through setRead(boolean),
 * the one setter with logic; copyTo pushes a subset of fields into a Message, and toString dumps
 * most of the state for logging.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * Extends BaseModel, whose accessors several methods below override. Fields are protected so
 * subclasses can read them directly, except pinyin and letter, which are private and reachable
 * only through their getters and setters.
 */
public class Favorite extends BaseModel{

	protected int flag;
	
	/**
	 * Unannotated like flag and starts false. The full constructor does not take it, so a caller
	 * building an instance that way must call setBigMargin separately to change it.
	 */
	protected boolean bigMargin;

	/**
	 * Unannotated like flag and bigMargin; getIsLast and setIsLast are its only accessors, and
	 * every new instance starts with false.
	 */
	protected boolean isLast;


	public final static String TABLE_NAME = "Favorite";
	
	/**
	 * Key column; the id field bound to it holds -1 until setId or the full constructor assigns a
	 * value.
	 */
	public final static String COLUMN_NAME_ID = "_id";
	public final static String COLUMN_NAME_TYPE= "type";
	public final static String COLUMN_NAME_ADDRESS = "address";
	public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
	public static final String COLUMN_NAME_CONV_ID = "conversation_id";
	public static final String COLUMN_NAME_CONT_ID = "contribution_id";
	public final static String COLUMN_NAME_SEND_ADDRESS = "send_address";
	public final static String COLUMN_NAME_PERSON =	"person"; 
	public final static String COLUMN_NAME_DATE =	"date";
	public final static String COLUMN_NAME_TIMESTAMP = "timestamp";
	public final static String COLUMN_NAME_NOTIFY_DATE = "notify_date";
	public final static String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
	public final static String COLUMN_NAME_PERSON_LETTER ="person_letter";
	public final static String COLUMN_NAME_IDENTIFY = "identify";
	public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
	
	/**
	 * Message-content columns. Of the fields bound to these names, body and textSize are passed on
	 * by copyTo, while msgId, threadId, iconPath, read and seen stay on this instance.
	 */
	public final static String COLUMN_NAME_MSG_ID="msg_id";
	public final static String COLUMN_NAME_THREAD_ID="thread_id";
	public final static String COLUMN_NAME_ICON_PATH="icon_path";
	public final static String COLUMN_NAME_BODY="body";
	public final static String COLUMN_TEXT_SIZE = "text_size";
	public final static String COLUMN_NAME_READ = "read";
	public final static String COLUMN_NAME_SEEN = "seen";
	
	/**
	 * Columns for an attached link or file: URL, title, file name, path, type, thumbnail, size
	 * text, byte counts and status. Of these, copyTo forwards only the file path, file name, file
	 * size and thumbnail path.
	 */
	public final static String COLUMN_NAME_EXT_URL = "ext_url";
	public final static String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
	public final static String COLUMN_NAME_EXT_TITLE = "ext_title";
	public final static String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
	public final static String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
	public final static String COLUMN_NAME_EXT_FILE_TYPE = "ext_file_type";
	public final static String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
	public final static String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
	public final static String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
	public final static String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
	public final static String COLUMN_NAME_EXT_STATUS = "ext_status";
	public final static String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
	public final static String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
	public final static String COLUMN_NAME_EXT_SPAM = "ext_spam";
	public final static String COLUMN_NAME_ANIM_ID = "anim_id";
	public final static String COLUMN_NAME_STATUS = "status";
	public final static String COLUMN_NAME_BOX_TYPE = "box_type";
	
	/**
	 * Columns for a titled entry with sub_* parts. Every sub_* field bound here except subMainText
	 * is copied into a Message by copyTo.
	 */
	public final static String COLUMN_NAME_TITLE = "title";
	public final static String COLUMN_NAME_URL = "url";
	public final static String COLUMN_NAME_IMG_PATH = "img_path";
	public final static String COLUMN_NAME_SUB_TITLE = "sub_title";
	public final static String COLUMN_NAME_SUB_BODY = "sub_body";
	public final static String COLUMN_NAME_SUB_IMG_PATH="sub_img_path";
	public final static String COLUMN_NAME_SUB_URL="sub_url";
	/**
	 * The column string is sub_original_link, while the constant says ORIGIN_LINK and the field is
	 * called subOriginUrl; the string is what the annotation stores.
	 */
	public final static String COLUMN_NAME_SUB_ORIGIN_LINK="sub_original_link";
	public final static String COLUMN_NAME_SUB_SOURCE_LINK="sub_source_link";
	public final static String COLUMN_NAME_SUB_MAIN_TEXT ="sub_main_text";
	public final static String COLUMN_NAME_SUB_MEDIA_UUID="sub_media_uuid";
	public final static String COLUMN_NAME_PA_UUID="pa_uuid";
	public final static String COLUMN_NAME_AUTHOR="author";
	/**
	 * These two column strings keep a sub_ prefix, while the constants and fields use platform_.
	 * Both values are ints with a default of -1.
	 */
	public final static String COLUMN_NAME_PLATFORM_ACTIVE_STATUS="sub_active_status";
	public final static String COLUMN_NAME_PLATFORM_FORWARD="sub_forward";
	
	
	/**
	 * Every template_* column maps to a String field, colours included, so this class does no
	 * colour or number parsing. In this block, only xml_content is forwarded by copyTo.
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
	public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
	
	/**
	 * The singular message_receipt is the column bound to a field; the message_receipts constant
	 * further down is a different string.
	 */
	public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
	
	public static final String COLUMN_NAME_SHOW_SEND = "show_send";
	
	/**
	 * This column string is camel-cased isOffline, unlike the snake_case of the other names. The
	 * offline field holds it as an int, starting at -1.
	 */
	public static final String COLUMN_NAME_OFFLINE="isOffline";
	
	public final static String COLUMN_NAME_APP_NAME = "appname";
	public final static String COLUMN_NAME_APP_URL = "appurl";
	public final static String COLUMN_NAME_AT_LIST = "at_list";
	
	/**
	 * COLUMN_NAME_GROUPID and COLUMN_NAME_GROUP_ID both hold group_id, so either constant names
	 * the same column. From this block, pre_message, update_time, bubble_type and the cloud_*
	 * names annotate fields below.
	 */
	public static final String COLUMN_IS_MARK = "is_mark";
	public static final String COLUMN_MARK_CONTENT = "mark_content";
	public static final String COLUMN_MARK_TYPE = "mark_type";
	public static final String COLUMN_NAME_ACCESSNO = "access_no";
	public static final String COLUMN_NAME_ACCOUNTID = "account_id";
	public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
	public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
	public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
	public static final String COLUMN_NAME_BUBBLE_TYPE = "bubble_type";
	public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
	public static final String COLUMN_NAME_CALLMANNER = "callmanner";
	public static final String COLUMN_NAME_CALLTYPE = "calltype";
	/**
	 * The cloud_* names are bound to String fields further down, and cloud_sync_state is one of
	 * them, so that state is kept as text rather than as a number.
	 */
	public static final String COLUMN_NAME_CLOUD_ID = "cloud_id";
	public static final String COLUMN_NAME_CLOUD_MD5 = "cloud_md5";
	public static final String COLUMN_NAME_CLOUD_NAME = "cloud_name";
	public static final String COLUMN_NAME_CLOUD_SYNC_STATE = "cloud_sync_state";
	public static final String COLUMN_NAME_CLOUD_THUMB_URL = "cloud_thumb_url";
	public static final String COLUMN_NAME_CREATER = "creater";
	public static final String COLUMN_NAME_DATA1 = "data1";
	public static final String COLUMN_NAME_DISABLE = "disable";
	public static final String COLUMN_NAME_DURATION = "duration";
	public static final String COLUMN_NAME_ERROR_CODE = "error_code";
	public static final String COLUMN_NAME_FAVORITES = "favorites";
	public static final String COLUMN_NAME_FROMADDRESS = "from_address";
	public static final String COLUMN_NAME_FROMNUMBER = "from_number";
	public static final String COLUMN_NAME_GROUPID = "group_id";
	public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
	public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
	public static final String COLUMN_NAME_GROUP_ID = "group_id";
	public static final String COLUMN_NAME_HASCONTACT = "has_contact";
	public static final String COLUMN_NAME_LOCKED = "locked";
	public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
	public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
	public static final String COLUMN_NAME_MAILID = "mail_id";
	public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
	public static final String COLUMN_NAME_MAILTITLE = "mail_title";
	public static final String COLUMN_NAME_MAILURL = "mail_url";
	public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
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
	public static final String COLUMN_NAME_SENDTIME = "send_time";
	public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
	public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
	public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
	public static final String COLUMN_NAME_TOADDRESS = "to_address";
	public static final String COLUMN_NAME_TOP_DATE = "top_date";
	public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
	public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
	public static final String COLUMN_NAME_iSREAD = "is_read";
	
	/**
	 * Defaults to 0 rather than the -1 that most int columns use, so on a fresh instance this
	 * column reads as a plain 0 and not as an unset marker.
	 */
	@Column(name = COLUMN_NAME_PRE_MESSAGE)
	protected int pre_message = 0;
	
	/**
	 * -1 marks an instance that has no key yet. getId returns the value unchanged, and copyTo does
	 * not pass it to a Message.
	 */
	@Column(name = COLUMN_NAME_ID )
	protected long id = -1;

	/**
	 * Starts at -1 and is copied into a Message by copyTo, alongside boxType.
	 */
	@Column(name = COLUMN_NAME_TYPE)
	protected int type = -1;

	/**
	 * String columns start as empty strings, so their getters return "" rather than null, unless
	 * null is passed to a setter or the constructor.
	 */
	@Column(name = COLUMN_NAME_ADDRESS)
	protected String address = "";

	/**
	 * Kept as an int with a -1 default, while the conversation and contribution ids below are
	 * strings with "" defaults.
	 */
	@Column(name = COLUMN_NAME_ADDRESS_ID)
	protected int addressId = -1;

	@Column(name = COLUMN_NAME_CONV_ID)
	protected String conversationId = "";
	
	@Column(name = COLUMN_NAME_CONT_ID)
	protected String contributionId = "";
	
	/**
	 * Exposed through the overridden getSendAddress. copyTo passes address to the Message but not
	 * this field.
	 */
	@Column(name = COLUMN_NAME_SEND_ADDRESS)
	protected String sendAddress = "";

	@Column(name = COLUMN_NAME_PERSON)
	protected String person = "";

	/**
	 * date and timestamp are separate long columns, both -1 until set, and copyTo copies neither
	 * of them.
	 */
	@Column(name = COLUMN_NAME_DATE)
	protected long date = -1;
	
	@Column(name = COLUMN_NAME_TIMESTAMP)
	protected long timestamp = -1;
	
	/**
	 * The only public field, so code can assign notifyDate directly or through setNotifyDate; both
	 * write the same value.
	 */
	@Column(name = COLUMN_NAME_NOTIFY_DATE)
	public  long notifyDate = -1;
	
	
	/**
	 * Private, unlike its neighbours, so subclasses must use getPinyin/setPinyin. The column it
	 * maps to is person_pinyin.
	 */
	@Column(name = COLUMN_NAME_PERSON_PINYIN)
	private String pinyin = "";
	
	/**
	 * Private like pinyin, and mapped to person_letter through the constant above.
	 */
	@Column(name = COLUMN_NAME_PERSON_LETTER)
	private String letter = "";
	
	@Column(name = COLUMN_NAME_IDENTIFY)
	protected String identify = "";
	
	/**
	 * The field is called addressFlag, but the column string is addr_ext_flag; it starts at -1.
	 */
	@Column(name = COLUMN_NAME_ADDRESS_EXT_FLAG)
	protected int addressFlag = -1;
	
	@Column(name = COLUMN_NAME_MSG_ID)
	protected String msgId="";
	
	@Column(name = COLUMN_NAME_THREAD_ID)
	protected String threadId="";
	
	@Column(name = COLUMN_NAME_ICON_PATH)
	protected String iconPath="";
	
	@Column(name = COLUMN_NAME_BODY)
	protected String body="";
	
	/**
	 * Stored as text with a default of "16", the only non-empty String default in the class.
	 * copyTo passes it on unchanged.
	 */
	@Column(name = COLUMN_TEXT_SIZE)
	protected String textSize = "16";
	
	/**
	 * read and seen use -1 for unset. isRead and isSeen count only values above 0 as true, so -1
	 * and 0 look the same through them.
	 */
	@Column(name = COLUMN_NAME_READ)
	protected int read = -1;
	
	@Column(name = COLUMN_NAME_SEEN)
	protected int seen = -1;
	
	@Column(name = COLUMN_NAME_EXT_URL)
	protected String extUrl="";
	
	@Column(name = COLUMN_NAME_EXT_SHORT_URL)
	protected String extShortUrl="";
	
	@Column(name = COLUMN_NAME_EXT_TITLE)
	protected String extTitle="";
	
	@Column(name = COLUMN_NAME_EXT_FILE_NAME)
	protected String extFileName="";
	
	@Column(name = COLUMN_NAME_EXT_FILE_PATH)
	protected String extFilePath="";
	
	@Column(name = COLUMN_NAME_EXT_FILE_TYPE)
	protected String extFileType="";
	
	@Column(name = COLUMN_NAME_EXT_THUMB_PATH)
	protected String extThumbPath="";

	
	@Column(name = COLUMN_NAME_EXT_SIZE_DESCRIPT)
	protected String extSizeDescript="";
	
	/**
	 * Sizes are longs that start at -1, so an unset size can be told apart from a real 0.
	 */
	@Column(name = COLUMN_NAME_EXT_FILE_SIZE)
	protected long extFileSize = -1;

	@Column(name = COLUMN_NAME_EXT_DOWN_SIZE)
	protected long extDownSize = -1;
	
	@Column(name = COLUMN_NAME_EXT_STATUS)
	protected int extStatus = -1;
	
	@Column(name = COLUMN_NAME_ANIM_ID)
	protected int animId = -1;
	
	/**
	 * status and boxType start at -1. Both have overridden getters, and copyTo forwards boxType
	 * but not status.
	 */
	@Column(name = COLUMN_NAME_STATUS)
	protected int status = -1;
	
	@Column(name = COLUMN_NAME_BOX_TYPE)
	protected int boxType = -1;
	
	@Column(name = COLUMN_NAME_TITLE)
	protected String title="";
	
	@Column(name = COLUMN_NAME_URL)
	protected String url="";
	
	@Column(name = COLUMN_NAME_IMG_PATH)
	protected String imgPath="";
	
	@Column(name = COLUMN_NAME_SUB_TITLE)
	protected String subTitle="";
	
	@Column(name = COLUMN_NAME_SUB_BODY)
	protected String subBody="";
	
	@Column(name = COLUMN_NAME_SUB_IMG_PATH)
	protected String subImgPath="";
	
	@Column(name = COLUMN_NAME_SUB_URL)
	protected String subUrl="";
	
	@Column(name=COLUMN_NAME_SUB_ORIGIN_LINK)
	protected String subOriginUrl="";
	
	@Column(name=COLUMN_NAME_SUB_SOURCE_LINK)
	protected String subSourceUrl="";
	
	@Column(name=COLUMN_NAME_SUB_MAIN_TEXT)
	protected String subMainText="" ;
	
	/**
	 * From here the field names use underscores, and their accessors follow suit, for example
	 * getMedia_uuid and setPa_uuid.
	 */
	@Column(name=COLUMN_NAME_SUB_MEDIA_UUID)
	protected String media_uuid="";
	
	@Column(name=COLUMN_NAME_PA_UUID)
	protected String pa_uuid="";
	
    @Column(name=COLUMN_NAME_AUTHOR)
	protected String author="";
	
	/**
	 * Both platform ints start at -1 and are forwarded by copyTo without being checked.
	 */
	@Column(name=COLUMN_NAME_PLATFORM_ACTIVE_STATUS)
	protected int platform_active_status = -1;
	
	@Column(name=COLUMN_NAME_PLATFORM_FORWARD)
	protected int platform_forward = -1;
	
	/**
	 * The template_* text and colour fields all start empty. Only their own getters, the
	 * constructor and toString read them.
	 */
	@Column(name = COLUMN_NAME_TEMPLATE_TOP_COLOR)
	protected String template_top_color="";
	
	@Column(name = COLUMN_NAME_TEMPLATE_TITLE)
	protected String template_title="";
	
	@Column(name = COLUMN_NAME_TEMPLATE_FIRST_TEXT)
	protected String template_first_text="";
	
	@Column(name = COLUMN_NAME_TEMPLATE_FIRST_COLOR)
	protected String template_first_color="";
	
	@Column(name = COLUMN_NAME_TEMPLATE_LAST_TEXT)
	protected String template_last_text="";
	
	@Column(name = COLUMN_NAME_TEMPLATE_LAST_COLOR)
	protected String template_last_color="";
	
	@Column(name = COLUMN_NAME_TEMPLATE_URL)
	protected String template_url="";
	
	@Column(name = COLUMN_NAME_TEMPLATE_NAME)
	protected String template_name="";
	
	@Column(name = COLUMN_NAME_TEMPLATE_VALUE_TEXT)
	protected String template_value_text="";
	
	@Column(name = COLUMN_NAME_TEMPLATE_VALUE_COLOR)
	protected String template_value_color="";
	
	/**
	 * Passed into a Message by copyTo as is; this class never parses it.
	 */
	@Column(name = COLUMN_NAME_XML_CONTENT)
	protected String xml_content="";
	
	@Column(name = COLUMN_NAME_MESSAGE_RECEIPT)
	protected int message_receipt = -1;
	
	/**
	 * show_send and message_receipt are ints with a -1 default, and both are forwarded by copyTo.
	 */
	@Column(name = COLUMN_NAME_SHOW_SEND)
	protected int show_send = -1;
	
	/**
	 * Backed by the camel-cased isOffline column and readable through getOffline as a raw int.
	 */
	@Column(name = COLUMN_NAME_OFFLINE)
	protected int offline = -1;

	@Column(name = COLUMN_NAME_APP_NAME)
	protected String appName="";

	@Column(name = COLUMN_NAME_APP_URL)
	protected String appUrl="";
	
	/**
	 * Held as a single string; this class does not split it into entries.
	 */
	@Column(name =COLUMN_NAME_AT_LIST )
	protected String atList = "";


	/**
	 * Starts at -1. Only its accessors, the constructor and toString touch it.
	 */
	@Column(name = COLUMN_NAME_UPDATE_TIME)
	protected long updateTime = -1;
	
	
	/**
	 * The cloud_* fields start empty, and neither copyTo nor toString includes them.
	 */
	@Column(name =COLUMN_NAME_CLOUD_NAME )
	protected String cloudName ="";
	
	@Column(name =COLUMN_NAME_CLOUD_ID )
	protected String cloudId ="";

	@Column(name =COLUMN_NAME_CLOUD_MD5)
	protected String cloudMd5 ="";
	
	@Column(name =COLUMN_NAME_CLOUD_THUMB_URL )
	protected String cloudThumbUrl ="";
	
	@Column(name=COLUMN_NAME_CLOUD_SYNC_STATE)
	protected String cloudSyncState = "";
	
	/**
	 * Has no initializer, so it starts at Java's 0 rather than -1. Its getter and setter are
	 * overrides.
	 */
	@Column(name=COLUMN_NAME_BUBBLE_TYPE)
	protected int bubbleType;

	/**
	 * Leaves every field at its declared default, so a bare new Favorite() has id -1, pre_message
	 * 0, read -1, textSize "16", bubbleType 0 and empty strings.
	 */
	public Favorite() {
	}

	public Favorite(int pre_message, long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, int addressFlag, String msgId, String threadId, String iconPath, String body, String textSize, int read, int seen, String extUrl, String extShortUrl, String extTitle, String extFileName, String extFilePath, String extFileType, String extThumbPath, String extSizeDescript, long extFileSize, long extDownSize, int extStatus, int animId, int status, int boxType, String title, String url, String imgPath, String subTitle, String subBody, String subImgPath, String subUrl, String subOriginUrl, String subSourceUrl, String subMainText, String media_uuid, String pa_uuid, String author, int platform_active_status, int platform_forward, String template_top_color, String template_title, String template_first_text, String template_first_color, String template_last_text, String template_last_color, String template_url, String template_name, String template_value_text, String template_value_color, String xml_content, int message_receipt, int show_send, int offline, String appName, String appUrl, String atList, long updateTime, String cloudName, String cloudId, String cloudMd5, String cloudThumbUrl, String cloudSyncState, int bubbleType) {
		this.pre_message = pre_message;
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
		this.threadId = threadId;
		this.iconPath = iconPath;
		this.body = body;
		this.textSize = textSize;
		this.read = read;
		this.seen = seen;
		this.extUrl = extUrl;
		this.extShortUrl = extShortUrl;
		this.extTitle = extTitle;
		this.extFileName = extFileName;
		this.extFilePath = extFilePath;
		this.extFileType = extFileType;
		this.extThumbPath = extThumbPath;
		this.extSizeDescript = extSizeDescript;
		this.extFileSize = extFileSize;
		this.extDownSize = extDownSize;
		this.extStatus = extStatus;
		this.animId = animId;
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
		this.cloudName = cloudName;
		this.cloudId = cloudId;
		this.cloudMd5 = cloudMd5;
		this.cloudThumbUrl = cloudThumbUrl;
		this.cloudSyncState = cloudSyncState;
		this.bubbleType = bubbleType;
	}
	
	/**
	 * Plain accessors for the at_list text, with no trimming or validation.
	 */
	public String getAtList() {
		return atList;
	}
	
	public void setAtList(final String atList) {
		this.atList = atList;
	}
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(final String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(final String appUrl) {
		this.appUrl = appUrl;
	}

	/**
	 * Returns the raw int, -1 when never set; this class offers no boolean view for it.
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

	public String getXml_content() {
		return xml_content;
	}

	public void setXml_content(String xml_content) {
		this.xml_content = xml_content;
	}

	/**
	 * Overrides the base accessor using the unannotated flag field, so the value lives only on
	 * this instance.
	 */
	@Override
	public int getFlag() {
		return flag;
	}
	
	@Override
	public void setFlag(final int flag) {
		this.flag = flag;
	}
	
	/**
	 * Backed by the bubbleType field, which, unlike flag, bigMargin and isLast, carries a column
	 * name.
	 */
	@Override
	public int getBubbleType() {
		return bubbleType;
	}
	
	/**
	 * The parameter is named type, but it writes bubbleType and leaves the type field untouched.
	 */
	@Override
	public void setBubbleType(final int type) {
		this.bubbleType = type;
	}
	
	/**
	 * Returns the unannotated bigMargin field, which is false unless setBigMargin has been called.
	 */
	@Override
	public boolean getBigMargin() {
		return bigMargin;
	}
	
	@Override
	public void setBigMargin(final boolean bigMargin) {
		this.bigMargin = bigMargin;
	}
	
	/**
	 * Writes only the in-memory isLast field, which toString also prints.
	 */
	@Override
	public void setIsLast(final boolean isLast) {
		this.isLast = isLast;
	}
	
	@Override
	public boolean getIsLast() {
		return this.isLast;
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

	public void setIdentify(final String identify) {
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

	/**
	 * Returns the raw int, including the -1 unset marker; isRead gives the boolean view.
	 */
	public int getRead() {
		return read;
	}
	
	/**
	 * Only positive values count as read. -1 (unset) and 0 both give false, and any value above 0,
	 * not just 1, gives true.
	 */
	@Override
	public boolean isRead() {
		return read > 0;
	}

	/**
	 * Marking read also marks seen: true stores 1 in both fields. false stores 0 in read but
	 * leaves seen alone, so after setRead(true) then setRead(false) the state is read=0, seen=1,
	 * and isSeen() still returns true.
	 */
	public void setRead(boolean read) {
		if (read) {
			this.read = 1;
			this.seen = 1;
		} else {
			this.read = 0;
		}
	}

	/**
	 * Raw seen value, -1 when never set.
	 */
	public int getSeen(){
		return this.seen;
	}
	
	/**
	 * Like isRead, this returns true only for values above 0.
	 */
	public boolean isSeen(){
		return this.seen > 0;
	}
	
	/**
	 * Stores 1 or 0 and does not touch read, so calling setSeen(false) after setRead(true) leaves
	 * read=1, seen=0.
	 */
	public void setSeen(boolean seen){
		this.seen = seen? 1:0;
	}
	
	/**
	 * Stores the raw value with none of the seen coupling in setRead(boolean). Passing -1 restores
	 * the unset marker, and passing 2 still makes isRead true.
	 */
	public void setRead(int read) {
		this.read = read;
	}
	
	/**
	 * Raw setter for seen; like setRead(int), it accepts any int, including -1.
	 */
	public void setSeen(int seen){
		this.seen = seen;
	}
	
	public String getExtUrl() {
		return extUrl;
	}

	public void setExtUrl(String extUrl) {
		this.extUrl = extUrl;
	}
	/**
	 * Overridden getter; setExtShortUrl is a plain setter.
	 */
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
	 * Returns -1 when no size was set, which callers can tell apart from a real 0.
	 */
	@Override
	public long getExtFileSize() {
		return extFileSize;
	}

	public void setExtFileSize(long extFileSize) {
		this.extFileSize = extFileSize;
	}
	/**
	 * Same -1 default as extFileSize; the two are set independently, and nothing here compares
	 * them.
	 */
	@Override
	public long getExtDownSize() {
		return extDownSize;
	}
	public void setExtDownSize(long extDownSize) {
		this.extDownSize = extDownSize;
	}

	/**
	 * animId has no override and starts at -1.
	 */
	public int getAnimId() {
		return animId;
	}

	public void setAnimId(int animId) {
		this.animId = animId;
	}
	/**
	 * Overridden getter for the status column; setStatus stores any int without checks.
	 */
	@Override
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * boxType is one of the fields copyTo forwards to a Message.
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
	 * Accessors for the addr_ext_flag column.
	 */
	public int getAddressFlag() {
		return addressFlag;
	}
	public void setAddressFlag(int addressFlag) {
		this.addressFlag = addressFlag;
	}
	/**
	 * Overridden getter for ext_status, -1 until set.
	 */
	@Override
	public int getExtStatus() {
		return extStatus;
	}
	public void setExtStatus(int extStatus) {
		this.extStatus = extStatus;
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
	/**
	 * Accessor names keep the underscore of the field, so they read getMedia_uuid and getPa_uuid.
	 */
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
	/**
	 * The platform_* accessors pass raw ints through in both directions.
	 */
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
	 * The template_* accessors are plain pass-throughs with no formatting of colours or text.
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
	 * Raw int accessors for the message_receipt column, -1 when unset.
	 */
	public int getMessage_receipt() {
		return message_receipt;
	}
	public void setMessage_receipt(int message_receipt) {
		this.message_receipt = message_receipt;
	}
	/**
	 * Raw int accessors for show_send, also forwarded by copyTo.
	 */
	public int getShow_send() {
		return show_send;
	}
	public void setShow_send(int show_send) {
		this.show_send = show_send;
	}
	
	/**
	 * Pushes display fields into msg through its setters: address, body, ext file path, name, size
	 * and thumb, box type, type, the sub_* links and texts, the uuids, author, the platform
	 * values, xml_content, message_receipt, show_send and textSize. id, dates, read, seen, msgId,
	 * threadId, subMainText, and the template_* and cloud_* values are not copied, so msg keeps
	 * its own values for those. A null msg throws NullPointerException at the first call.
	 */
	public void copyTo(Message msg){
		
		// Strings are passed by reference. Java strings are immutable, so later setter calls on
		// either object do not change the other's text.
		msg.setAddress(this.address);
		msg.setBody(this.body);
		msg.setExtFilePath(this.extFilePath);
		msg.setExtFileName(this.extFileName);
		msg.setExtFileSize(this.extFileSize);
		msg.setExtThumbPath(this.extThumbPath);
		msg.setBoxType(this.boxType);
		// type is copied through msg.setType, which is separate from the bubble type that
		// setBubbleType here writes.
		msg.setType(this.type);	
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
		// textSize is copied as text, so the default "16" arrives as the string "16".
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
	 * Overridden getter returning -1 for an instance that has no key yet.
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
	 * Overrides a base setter and writes the type column field, not bubbleType.
	 */
	@Override
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The overridden getter returns the address that copyTo forwards first.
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

	/**
	 * Overridden getter; no code in this class copies sendAddress anywhere.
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
	 * Overridden getter for date, -1 when unset; setDate below is plain.
	 */
	@Override
	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * Plain accessors for the timestamp column, kept apart from date.
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Both accessors override base members and read or write the public notifyDate field.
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
	 * The only way for subclasses to reach the private pinyin field.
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
	 * Raw accessors for pre_message, whose default is 0 rather than -1.
	 */
	public int getPre_message() {
		return pre_message;
	}

	public void setPre_message(int pre_message) {
		this.pre_message = pre_message;
	}
	
	/**
	 * Accessors for the update_time column, -1 when unset.
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Builds a one-line dump for logging. Strings are wrapped in single quotes and numbers and
	 * booleans are appended bare, so an empty address prints as address='' and a null one as
	 * address='null'.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("Favorite{");
		sb.append("pre_message=").append(pre_message);
		sb.append(", id=").append(id);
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
		sb.append(", msgId='").append(msgId).append('\'');
		sb.append(", threadId='").append(threadId).append('\'');
		sb.append(", iconPath='").append(iconPath).append('\'');
		sb.append(", body='").append(body).append('\'');
		sb.append(", textSize='").append(textSize).append('\'');
		sb.append(", read=").append(read);
		sb.append(", seen=").append(seen);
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
		sb.append(", animId=").append(animId);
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
		// The unannotated flag, bigMargin and isLast are appended after the column fields.
		// extFileType and the cloud_* fields do not appear in the output.
		sb.append(", flag=").append(flag);
		sb.append(", bubbleType=").append(bubbleType);
		sb.append(", bigMargin=").append(bigMargin);
		sb.append(", isLast=").append(isLast);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Apart from the constructor and these accessors, nothing in this class reads it: copyTo and
	 * toString both skip it.
	 */
	public String getExtFileType() {
		return extFileType;
	}

	public void setExtFileType(String extFileType) {
		this.extFileType = extFileType;
	}

	/**
	 * Plain accessors for the cloud name and id, which start as empty strings.
	 */
	public String getCloudName() {
		return cloudName;
	}

	public void setCloudName(String cloudName) {
		this.cloudName = cloudName;
	}

	public String getCloudId() {
		return cloudId;
	}

	public void setCloudId(String cloudId) {
		this.cloudId = cloudId;
	}

	/**
	 * The MD5 value is stored as given, with no check of its length or format.
	 */
	public String getCloudMd5() {
		return cloudMd5;
	}

	public void setCloudMd5(String cloudMd5) {
		this.cloudMd5 = cloudMd5;
	}

	public String getCloudThumbUrl() {
		return cloudThumbUrl;
	}

	public void setCloudThumbUrl(String cloudThumbUrl) {
		this.cloudThumbUrl = cloudThumbUrl;
	}


	/**
	 * Sync state is kept as a String, so any comparison against numeric states is left to callers.
	 */
	public String getCloudSyncState() {
		return cloudSyncState;
	}

	public void setCloudSyncState(String cloudSyncState) {
		this.cloudSyncState = cloudSyncState;
	}

}
