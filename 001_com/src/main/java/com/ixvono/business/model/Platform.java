/*
 * Describes one persisted message row for the "Platform" table. String constants name the columns,
 * and fields tagged with the ORM's @Column annotation bind each stored value to one of those
 * names. An object starts either from the no-argument constructor, which leaves every mapped field
 * at its initializer (-1 for numbers, an empty string for text, "16" for text size), or from the
 * all-fields constructor, which overwrites each mapped field in one pass. Nearly every method
 * overrides a Message accessor as a plain field read or write; setRead(boolean) is the only setter
 * that changes two fields, and copyTo pushes a content-only subset into another Message. Four
 * unannotated fields hold per-instance state outside the column mapping.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * Subclass of Message that keeps its own copy of every value the base type exposes through
 * accessors, so reads and writes through a Message reference land on the fields declared here.
 */
public class Platform extends Message {

	/**
	 * Table name under which this model's rows are stored; the column constants below are the
	 * names used inside it.
	 */
	public static final String TABLE_NAME = "Platform";

	/**
	 * Column bound to the id field further down, which starts at -1 until the constructor or setId
	 * assigns a value.
	 */
	public static final String COLUMN_NAME_ID = "_id";
	/**
	 * Bound to the pre_message field; the values it may hold relate to the PREMSG_ constants
	 * declared after the unannotated fields.
	 */
	public static final String COLUMN_NAME_PRE_MESSAGE="pre_message";
	public static final String COLUMN_NAME_MSG_ID = "msg_id";
	public static final String COLUMN_NAME_ICON_PATH = "icon_path";

	public static final String COLUMN_NAME_TYPE = "type";
	public static final String COLUMN_NAME_THREAD_ID = "thread_id";
	public static final String COLUMN_NAME_BODY = "body";
	/**
	 * The read field is annotated with COLUMN_NAME_READ ("read"), not with this name, so queries
	 * on the read flag of this table go through "read".
	 */
	public static final String COLUMN_NAME_iSREAD = "is_read";

	public static final String COLUMN_NAME_FROMADDRESS = "from_address";
	public static final String COLUMN_NAME_TOADDRESS = "to_address";
	public static final String COLUMN_NAME_FROMNUMBER = "from_number";
	public static final String COLUMN_NAME_SENDTIME = "send_time";
	public static final String COLUMN_NAME_AUTHOR = "author";
	public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";

    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
	/**
	 * Holds the same string as COLUMN_NAME_GROUP_ID, so both constants refer to one column name
	 * "group_id" and either can be used in a query.
	 */
	public static final String COLUMN_NAME_GROUPID = "group_id";
	public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
	public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";

	public static final String COLUMN_NAME_STATUS = "status";

	public static final String COLUMN_NAME_DATE = "date";
	public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
	public static final String COLUMN_NAME_READ = "read";
	public static final String COLUMN_NAME_SEEN = "seen";
	public static final String COLUMN_NAME_PHOTOID = "photo_id";
	public static final String COLUMN_NAME_NAME = "name";
	public static final String COLUMN_NAME_OWNER = "owner";
	public static final String COLUMN_NAME_NOTES = "notes";
	public static final String COLUMN_NAME_NUMBER = "number";

	/**
	 * The constant is named for the platform while its stored value is "sub_active_status"; raw
	 * queries must use the string, and the platform_active_status field is bound to it.
	 */
	public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
	public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
	public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
	public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
	public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
	public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR="template_top_color";
	public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT="template_first_text";
	public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR="template_first_color";
	public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR="template_value_color";
	public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT="template_last_text";
	public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR="template_last_color";
	public static final String COLUMN_NAME_TEMPLATE_URL="template_url";
	public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
	public static final String COLUMN_NAME_MESSAGE_RECEIPT="message_receipt";
	public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
	public static final String COLUMN_NAME_SHOW_SEND="show_send";
	/**
	 * Unlike most names here this value is camel-cased, and the offline field is annotated with
	 * it, so hand-written SQL must match "isOffline" exactly.
	 */
	public static final String COLUMN_NAME_OFFLINE="isOffline";
	public static final String COLUMN_NAME_APP_NAME="appname";
	public static final String COLUMN_NAME_APP_URL="appurl";

	public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
	public static final String COLUMN_NAME_CREATER = "creater";
	/**
	 * Same value as COLUMN_NAME_GROUPID above.
	 */
	public static final String COLUMN_NAME_GROUP_ID = "group_id";
	public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";

	public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
	public static final String COLUMN_NAME_EXT_URL = "ext_url";
	public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
	public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
	public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
	public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
	public static final String COLUMN_NAME_EXT_FILE_TYPE = "ext_file_type";
	public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";

	public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
	public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
	public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
	public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
	public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
	public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";

	public static final String COLUMN_NAME_DISABLE = "disable";
	public static final String COLUMN_NAME_CONT_ID = "contribution_id";
	public static final String COLUMN_NAME_CONV_ID = "conversation_id";

	public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
	public static final String COLUMN_NAME_SUB_BODY = "sub_body";
	public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
	public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
	public static final String COLUMN_NAME_SUB_URL = "sub_url";
	public static final String COLUMN_NAME_ERROR_CODE = "error_code";
	/**
	 * The stored name says "original" while the field it annotates is subOriginUrl; lookups by
	 * column must use "sub_original_link".
	 */
	public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
	public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
	public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
	public static final String COLUMN_NAME_DATA1="data1";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
	public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
	public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
	public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_TEXT_SIZE="text_size";

	public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
	public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
	public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
	public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
	public static final String COLUMN_NAME_NEW = "new";
	public static final String COLUMN_NAME_LOCKED = "locked";
	public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
	public static final String COLUMN_NAME_BOX_TYPE = "box_type";
	public static final String COLUMN_NAME_HASCONTACT = "has_contact";
	public static final String COLUMN_NAME_PERSON = "person";
	public static final String COLUMN_NAME_TITLE = "title";
	public static final String COLUMN_NAME_CALLMANNER="callmanner";
	public static final String COLUMN_NAME_CALLTYPE = "calltype";

	public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
	public static final String COLUMN_NAME_MAILTITLE = "mail_title";
	public static final String COLUMN_NAME_MAILURL = "mail_url";
	public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
	public static final String COLUMN_NAME_MAILID = "mail_id";

	public static final String COLUMN_NAME_PHOTOPATH = "photo_path";

	public static final String COLUMN_NAME_URL = "url";
	public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
	public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
	public static final String COLUMN_NAME_TOP_DATE = "top_date";
	public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
	public static final String COLUMN_NAME_IMG_PATH = "img_path";
	public static final String COLUMN_NAME_ANIM_ID = "anim_id";
	public static final String COLUMN_NAME_IDENTIFY = "identify";
	public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
	public static final String COLUMN_NAME_DURATION = "duration";
	public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_IS_MARK = "is_mark";

	protected int flag;
	protected int bubbleType;
	protected boolean bigMargin;
	protected boolean isLast;

	/**
	 * Named values for pre_message; note that the field's own default of -1 equals neither
	 * constant, so code testing for them sees a fresh object as matching neither.
	 */
	public static final int PREMSG_NOSUBSCRIBE=-10;
	public static final int PREMSG_PREMSG=1;
	/**
	 * Leaves all fields at their declared initializers, so a new object reads id -1, read -1, seen
	 * -1 and empty strings until setters run.
	 */
	public Platform() {
	}

	/**
	 * Field initializers run before this body, so every argument replaces the default of its
	 * field; passing null for a String stores null rather than the empty default. Arguments are
	 * positional and many share the type String or int, so swapping two of them still compiles and
	 * silently fills the wrong columns. The four unannotated fields (flag, bubbleType, bigMargin,
	 * isLast) keep their Java defaults of 0 and false.
	 */
	public Platform(long id, int type, String address, int addressId,
			String conversationId, String contributionId, String sendAddress,
			String person, long date, long timestamp, long notifyDate,
			String identify, int addressFlag, String threadId, String body,
			String textSize, int read, int seen, String extUrl,
			String extShortUrl, String extTitle, String extFileName,
			String extFilePath, String extFileType, String extThumbPath,
			String extSizeDescript, long extFileSize, long extDownSize,
			int extStatus, int animId, int status, int boxType, String title,
			String url, String subTitle, String subBody, String subImgPath,
			String subUrl, String subOriginUrl, String subSourceUrl,
			String subMainText, String media_uuid, String pa_uuid,
			String author, int platform_active_status, int platform_forward,
			String template_title, String template_name,
			String template_value_text,String xml_content, int message_receipt,
			int show_send,int offline,String appName,String appUrl,String atList,long update_time,long send_time,String msgId,int pre_message) {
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
		this.identify = identify;
		this.addressFlag = addressFlag;
		this.threadId = threadId;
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
		this.template_title = template_title;
		this.template_name = template_name;
		this.template_value_text = template_value_text;
		this.xml_content=xml_content;
		this.message_receipt = message_receipt;
		this.show_send = show_send;
		this.offline=offline;
		this.appName=appName;
		this.appUrl=appUrl;
		this.atList=atList;
		// The snake-cased parameters update_time and send_time fill the camel-cased fields
		// updateTime and sendTime, which are the ones bound to COLUMN_NAME_UPDATE_TIME and
		// COLUMN_NAME_SENDTIME.
		this.updateTime=update_time;
		this.sendTime=send_time;
		this.msgId=msgId;
		// Last positional argument; callers must pass it after msgId to keep the order above.
		this.pre_message=pre_message;
	}

    /**
     * Returns the stored at-list text as is; it is an empty string on a new object, not null.
     */
    @Override
    public String getAtList() {
        return atList;
    }

    @Override
    public void setAtList(String atList) {
        this.atList = atList;
    }

    @Override
    public String getAppName() {
		return appName;
	}

	@Override
	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	public String getAppUrl() {
		return appUrl;
	}

	@Override
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	@Override
	public int getOffline() {
		return offline;
	}

	@Override
	public void setOffline(int offline) {
		this.offline = offline;
	}

	@Override
	public String getSubMainText() {
		return subMainText;
	}

	@Override
	public void setSubMainText(String subMainText) {
		this.subMainText = subMainText;
	}

	/**
	 * Accessors keep the snake-cased field name in their method names; the value round-trips
	 * through the xml_content column without parsing.
	 */
	@Override
	public String getXml_content() {
		return xml_content;
	}

	@Override
	public void setXml_content(String xml_content) {
		this.xml_content = xml_content;
	}

	/**
	 * Reads the unannotated flag field, which starts at 0 because it has no initializer.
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

	@Override
	public void setBubbleType(int type) {
		this.bubbleType = type;
	}

	/**
	 * Boolean read with a get prefix rather than is; overriding depends on matching this exact
	 * name from Message.
	 */
	@Override
	public boolean getBigMargin() {
		return bigMargin;
	}

	@Override
	public void setBigMargin(boolean bigMargin) {
		this.bigMargin = bigMargin;
	}

	@Override
	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}

	@Override
	public boolean getIsLast() {
		return isLast;
	}

	/**
	 * Each annotated field below is bound to the column whose constant it names; renaming a
	 * constant's string changes the column the field maps to.
	 */
	@Column(name = COLUMN_NAME_ID)
	protected long id=-1;
	@Column(name = COLUMN_NAME_TYPE)
	protected int type=-1;
	@Column(name = COLUMN_NAME_ADDRESS)
	protected String address = "";
	@Column(name = COLUMN_NAME_ADDRESS_ID)
	protected int addressId=-1;
	@Column(name = COLUMN_NAME_CONV_ID)
	protected String conversationId = "";
	@Column(name = COLUMN_NAME_CONT_ID)
	protected String contributionId = "";
	@Column(name = COLUMN_NAME_SEND_ADDRESS)
	protected String sendAddress = "";
	@Column(name = COLUMN_NAME_PERSON)
	protected String person = "";
	@Column(name = COLUMN_NAME_DATE)
	protected long date=-1;
	@Column(name = COLUMN_NAME_TIMESTAMP)
	protected long timestamp=-1;
	/**
	 * Public unlike its neighbours, so callers can assign it directly and bypass setNotifyDate;
	 * both paths change the same field.
	 */
	@Column(name = COLUMN_NAME_NOTIFY_DATE)
	public long notifyDate=-1;
	@Column(name = COLUMN_NAME_IDENTIFY)
	protected String identify = "";
	@Column(name = COLUMN_NAME_ADDRESS_EXT_FLAG)
	protected int addressFlag=-1;
	@Column(name = COLUMN_NAME_THREAD_ID)
	protected String threadId = "";
	@Column(name = COLUMN_NAME_BODY)
	protected String body = "";
	/**
	 * Stored as text, defaulting to "16"; callers that need a number must parse it, and copyTo
	 * passes the string through unchanged.
	 */
	@Column(name = COLUMN_TEXT_SIZE)
	protected String textSize="16";
	/**
	 * read and seen act as tri-state ints: -1 on a new object, then 0 or 1 once a boolean setter
	 * runs. isRead and isSeen test for greater than 0, so -1 and 0 both read as false.
	 */
	@Column(name = COLUMN_NAME_READ)
	protected int read=-1;
	@Column(name = COLUMN_NAME_SEEN)
	protected int seen=-1;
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
	@Column(name = COLUMN_NAME_EXT_FILE_TYPE)
	protected String extFileType = "";
	@Column(name = COLUMN_NAME_EXT_THUMB_PATH)
	protected String extThumbPath = "";
	@Column(name = COLUMN_NAME_EXT_SIZE_DESCRIPT)
	protected String extSizeDescript = "";
	/**
	 * Both sizes start at -1, so a fresh object reports negative sizes until real values are set;
	 * any percentage built from them sees -1 first.
	 */
	@Column(name = COLUMN_NAME_EXT_FILE_SIZE)
	protected long extFileSize=-1;
	@Column(name = COLUMN_NAME_EXT_DOWN_SIZE)
	protected long extDownSize=-1;
	@Column(name = COLUMN_NAME_EXT_STATUS)
	protected int extStatus=-1;
	@Column(name = COLUMN_NAME_ANIM_ID)
	protected int animId=-1;
	@Column(name = COLUMN_NAME_STATUS)
	protected int status=-1;
	@Column(name = COLUMN_NAME_BOX_TYPE)
	protected int boxType=-1;
	@Column(name = COLUMN_NAME_TITLE)
	protected String title = "";
	@Column(name = COLUMN_NAME_URL)
	protected String url = "";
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
	@Column(name = COLUMN_NAME_SUB_MAIN_TEXT)
	protected String subMainText = "";
	@Column(name = COLUMN_NAME_SUB_MEDIA_UUID)
	protected String media_uuid = "";
	@Column(name = COLUMN_NAME_PA_UUID)
	protected String pa_uuid = "";
	@Column(name = COLUMN_NAME_AUTHOR)
	protected String author = "";
	/**
	 * Bound to "sub_active_status" through COLUMN_NAME_PLATFORM_ACTIVE_STATUS, despite the
	 * platform wording in both names.
	 */
	@Column(name = COLUMN_NAME_PLATFORM_ACTIVE_STATUS)
	protected int platform_active_status = -1;
	@Column(name = COLUMN_NAME_PLATFORM_FORWARD)
	protected int platform_forward = -1;
	@Column(name = COLUMN_NAME_TEMPLATE_TITLE)
	protected String template_title = "";
	@Column(name = COLUMN_NAME_TEMPLATE_NAME)
	protected String template_name = "";
	@Column(name = COLUMN_NAME_TEMPLATE_VALUE_TEXT)
	protected String template_value_text = "";
	@Column(name = COLUMN_NAME_XML_CONTENT)
	protected String xml_content = "";
	@Column(name = COLUMN_NAME_MESSAGE_RECEIPT)
	protected int message_receipt = -1;
	@Column(name = COLUMN_NAME_SHOW_SEND)
	protected int show_send = -1;
	@Column(name = COLUMN_NAME_OFFLINE)
	protected int offline = -1;
	@Column(name= COLUMN_NAME_APP_NAME)
	protected String appName = "";
	@Column(name= COLUMN_NAME_APP_URL)
	protected String appUrl = "";
    @Column(name = COLUMN_NAME_AT_LIST)
	protected String atList = "";
	@Column(name = COLUMN_NAME_UPDATE_TIME)
	protected long updateTime=-1;
	@Column(name = COLUMN_NAME_SENDTIME,type="INTEGER")
	protected long sendTime=-1;
	@Column(name = COLUMN_NAME_MSG_ID)
	protected String msgId = "";
	/**
	 * Starts at -1, which is neither PREMSG_NOSUBSCRIBE (-10) nor PREMSG_PREMSG (1).
	 */
	@Column(name = COLUMN_NAME_PRE_MESSAGE)
	protected int pre_message = -1;;

	/**
	 * Copies content and display values into msg through its setters: address, body, attachment
	 * path, name, size and thumbnail, box type, type, the sub-fields, media and pa uuids, author,
	 * platform status and forward, xml content, receipt, show-send and text size. It leaves the
	 * target's id, dates, thread, read and seen state, status and ext type, title and urls as they
	 * were, so the copy keeps its own identity. Strings are shared by reference, which is harmless
	 * as Java strings cannot change.
	 */
	@Override
	public void copyTo(Message msg) {
		msg.setAddress(this.address);
		msg.setBody(this.body);
		msg.setExtFilePath(this.extFilePath);
		msg.setExtFileName(this.extFileName);
		msg.setExtFileSize(this.extFileSize);
		msg.setExtThumbPath(this.extThumbPath);
		msg.setBoxType(this.boxType);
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
		// Text size is copied last; the order of these calls has no effect on the result since
		// each sets a different value.
		msg.setTextSize(this.textSize);
	}
	@Override
	public String getTextSize() {
		return textSize;
	}

	@Override
	public void setTextSize(String textSize) {
		this.textSize = textSize;
	}

	/**
	 * Returns -1 until an id is assigned, either by the all-fields constructor or by setId.
	 */
	@Override
	public long getId() {
		return id;
	}

	@Override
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

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public int getAddressId() {
		return addressId;
	}

	@Override
	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	@Override
	public String getConversationId() {
		return conversationId;
	}

	@Override
	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	@Override
	public String getContributionId() {
		return contributionId;
	}

	@Override
	public void setContributionId(String contributionId) {
		this.contributionId = contributionId;
	}

	@Override
	public String getSendAddress() {
		return sendAddress;
	}

	@Override
	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	@Override
	public String getPerson() {
		return person;
	}

	@Override
	public void setPerson(String person) {
		this.person = person;
	}

	@Override
	public long getDate() {
		return date;
	}

	@Override
	public void setDate(long date) {
		this.date = date;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Returns the same public field that callers may also set directly.
	 */
	@Override
	public long getNotifyDate() {
		return notifyDate;
	}

	@Override
	public void setNotifyDate(long notifyDate) {
		this.notifyDate = notifyDate;
	}



    @Override
    public String getMsgId() {
		return msgId;
	}

	@Override
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public int getPre_message() {
		return pre_message;
	}

	public void setPre_message(int pre_message) {
		this.pre_message = pre_message;
	}

	@Override
	public long getSendTime() {
		return sendTime;
	}

	@Override
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	@Override
	public long getUpdateTime() {
		return updateTime;
	}

	@Override
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String getIdentify() {
		return identify;
	}

	@Override
	public void setIdentify(String identify) {
		this.identify = identify;
	}

	@Override
	public String getThreadId() {
		return threadId;
	}

	@Override
	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	@Override
	public String getBody() {
		return body;
	}

	@Override
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Returns the raw stored value, including -1 on a new object, whereas isRead folds it to a
	 * boolean.
	 */
	@Override
    public int getRead() {
        return read;
    }

    /**
     * Any value above 0 counts as read; for example read = 1 gives true, while 0 and the default
     * -1 both give false.
     */
    @Override
    public boolean isRead() {
        return read > 0;
    }

    /**
     * Marking read also marks seen, since a read message is taken as seen as well. Marking unread
     * sets read to 0 but leaves seen as it was, so a message set read then unread ends with read 0
     * and seen 1.
     */
    @Override
    public void setRead(boolean read) {
        if (read) {
            this.read = 1;
			this.seen = 1;
        }
        else {
            // seen is left untouched here, unlike the true branch.
            this.read = 0;
        }
    }

	@Override
	public int getSeen() {
		return seen;
	}

	@Override
	public boolean isSeen() {
		return seen > 0;
	}

	/**
	 * Changes only seen; read keeps its value, so calling setSeen(false) after setRead(true) gives
	 * read 1 and seen 0.
	 */
	@Override
	public void setSeen(boolean seen) {
		this.seen = seen ? 1 : 0;
	}

	/**
	 * Stores the raw int with no coupling to seen, unlike the boolean overload, so setRead(1)
	 * leaves seen at whatever it held before.
	 */
	@Override
	public void setRead(int read) {
		this.read = read;
	}

	/**
	 * Raw counterpart of setSeen(boolean); any int is accepted, and isSeen later treats only
	 * values above 0 as seen.
	 */
	@Override
	public void setSeen(int seen) {
		this.seen = seen;
	}

	@Override
	public String getExtUrl() {
		return extUrl;
	}

	@Override
	public void setExtUrl(String extUrl) {
		this.extUrl = extUrl;
	}

	@Override
	public String getExtShortUrl() {
		return extShortUrl;
	}

	@Override
	public void setExtShortUrl(String extShortUrl) {
		this.extShortUrl = extShortUrl;
	}

	@Override
	public String getExtTitle() {
		return extTitle;
	}

	@Override
	public void setExtTitle(String extTitle) {
		this.extTitle = extTitle;
	}

	@Override
	public String getExtFileName() {
		return extFileName;
	}

	@Override
	public void setExtFileName(String extFileName) {
		this.extFileName = extFileName;
	}

	@Override
	public String getExtFilePath() {
		return extFilePath;
	}

	@Override
	public void setExtFilePath(String extFilePath) {
		this.extFilePath = extFilePath;
	}

	@Override
	public String getExtThumbPath() {
		return extThumbPath;
	}

	@Override
	public void setExtThumbPath(String extThumbPath) {
		this.extThumbPath = extThumbPath;
	}

	@Override
	public String getExtSizeDescript() {
		return extSizeDescript;
	}

	@Override
	public void setExtSizeDescript(String extSizeDescript) {
		this.extSizeDescript = extSizeDescript;
	}

	@Override
	public long getExtFileSize() {
		return extFileSize;
	}

	@Override
	public void setExtFileSize(long extFileSize) {
		this.extFileSize = extFileSize;
	}

	@Override
	public long getExtDownSize() {
		return extDownSize;
	}

	@Override
	public void setExtDownSize(long extDownSize) {
		this.extDownSize = extDownSize;
	}

	@Override
	public int getAnimId() {
		return animId;
	}

	@Override
	public void setAnimId(int animId) {
		this.animId = animId;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * boxType is among the values copyTo passes on, so a copy keeps the same box as its source.
	 */
	@Override
	public int getBoxType() {
		return boxType;
	}

	@Override
	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getSubTitle() {
		return subTitle;
	}

	@Override
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	@Override
	public String getSubBody() {
		return subBody;
	}

	@Override
	public void setSubBody(String subBody) {
		this.subBody = subBody;
	}

	@Override
	public String getSubImgPath() {
		return subImgPath;
	}

	@Override
	public void setSubImgPath(String subImgPath) {
		this.subImgPath = subImgPath;
	}

	@Override
	public String getSubUrl() {
		return subUrl;
	}

	@Override
	public void setSubUrl(String subUrl) {
		this.subUrl = subUrl;
	}

	@Override
	public int getAddressFlag() {
		return addressFlag;
	}

	@Override
	public void setAddressFlag(int addressFlag) {
		this.addressFlag = addressFlag;
	}

	@Override
	public int getExtStatus() {
		return extStatus;
	}

	@Override
	public void setExtStatus(int extStatus) {
		this.extStatus = extStatus;
	}


	/**
	 * This field is bound to the column "sub_original_link" via COLUMN_NAME_SUB_ORIGIN_LINK;
	 * copyTo passes it on together with subSourceUrl.
	 */
	@Override
	public String getSubOriginUrl() {
		return subOriginUrl;
	}

	@Override
	public void setSubOriginUrl(String subOriginUrl) {
		this.subOriginUrl = subOriginUrl;
	}

	@Override
	public String getSubSourceUrl() {
		return subSourceUrl;
	}

	@Override
	public void setSubSourceUrl(String subSourceUrl) {
		this.subSourceUrl = subSourceUrl;
	}

	@Override
	public String getMedia_uuid() {
		return media_uuid;
	}

	@Override
	public void setMedia_uuid(String media_uuid) {
		this.media_uuid = media_uuid;
	}

	@Override
	public String getPa_uuid() {
		return pa_uuid;
	}

	@Override
	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public void setAuthor(String author) {
		this.author = author;
	}


	/**
	 * The value travels through the "sub_active_status" column, and copyTo copies it together with
	 * platform_forward.
	 */
	@Override
	public int getPlatform_active_status() {
		return platform_active_status;
	}

	@Override
	public void setPlatform_active_status(int platform_active_status) {
		this.platform_active_status = platform_active_status;
	}

	@Override
	public int getPlatform_forward() {
		return platform_forward;
	}

	@Override
	public void setPlatform_forward(int platform_forward) {
		this.platform_forward = platform_forward;
	}

	@Override
	public String getTemplate_title() {
		return template_title;
	}

	@Override
	public void setTemplate_title(String template_title) {
		this.template_title = template_title;
	}

	@Override
	public String getTemplate_name() {
		return template_name;
	}

	@Override
	public void setTemplate_name(String template_name) {
		this.template_name = template_name;
	}

	@Override
	public String getTemplate_value_text() {
		return template_value_text;
	}

	@Override
	public void setTemplate_value_text(String template_value_text) {
		this.template_value_text = template_value_text;
	}

	/**
	 * An int defaulting to -1; copyTo passes it on unchanged alongside show_send.
	 */
	@Override
	public int getMessage_receipt() {
		return message_receipt;
	}

	@Override
	public void setMessage_receipt(int message_receipt) {
		this.message_receipt = message_receipt;
	}

	@Override
	public int getShow_send() {
		return show_send;
	}

	@Override
	public void setShow_send(int show_send) {
		this.show_send = show_send;
	}

	/**
	 * Unlike the attachment path, name, size and thumbnail, the file type is not among the values
	 * copyTo passes on, so a copied message keeps its own type.
	 */
	@Override
	public String getExtFileType() {
		return extFileType;
	}

	@Override
	public void setExtFileType(String extFileType) {
		this.extFileType = extFileType;
	}
}
