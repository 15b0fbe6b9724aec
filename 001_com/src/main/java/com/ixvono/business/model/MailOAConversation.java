/*
 * Holds one record of a mail conversation as a plain object whose fields are tagged with @Column,
 * and publishes a long list of string constants that name table columns. Every numeric field
 * starts at -1 and every string field starts as the empty string, so an object made with the
 * no-argument constructor keeps those values until a setter or the full constructor replaces them.
 * Accessors read and write fields directly, with no checks or conversion. The methods marked
 * @Override implement signatures inherited through BaseModel. Some constants repeat a @Column name
 * used on a field, such as "_id" or "unread_count", and the rest name columns that no field here
 * maps.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class MailOAConversation extends BaseModel {
	
	@Column(name = "_id")
	protected long id = -1;

	@Column(name = "type")
	protected int type = -1;
	
	@Column(name = "address_id")
	protected int addressId = -1;

	/**
	 * conversationId and contributionId are strings mapped to conversation_id and contribution_id;
	 * their getters return the empty string until set, and return null only if a setter or the
	 * constructor passed null.
	 */
	@Column(name = "conversation_id")
	protected String conversationId = "";
	
	@Column(name = "contribution_id")
	protected String contributionId = "";
	
	@Column(name = "send_address")
	protected String sendAddress = "";
	
	@Column(name = "person")
	protected String person = "";

	/**
	 * date and timestamp are separate long columns, both -1 until set; their getters return them
	 * unchanged, with no unit conversion in this class.
	 */
	@Column(name = "date")
	protected long date = -1L;

	@Column(name = "timestamp")
	protected long timestamp = -1L;

	/**
	 * notifyDate is public, unlike the other mapped fields, so code can assign it directly instead
	 * of calling setNotifyDate; both paths write the same field.
	 */
	@Column(name = "notify_date")
	public long notifyDate = -1L;

	/**
	 * pinyin and letter are private, so a subclass must use getPinyin/setPinyin and
	 * getLetter/setLetter; they map to person_pinyin and person_letter, the columns named after
	 * person.
	 */
	@Column(name = "person_pinyin")
	private String pinyin = "";

	@Column(name = "person_letter")
	private String letter = "";

	@Column(name = "identify")
	protected String identify = "";
	
	@Column(name = "address")
	protected String address = "";

	@Column(name = "msg_id")
	protected String msgId = "";

	@Column(name = "icon_path")
	protected String iconPath = "";

	/**
	 * content maps to the body column, whose name is also held in COLUMN_NAME_BODY.
	 */
	@Column(name = "body")
	protected String content = "";

	/**
	 * The four counts start at -1 rather than 0. That value is distinct from a real zero count, so
	 * code that adds or compares counts must check for -1 first; for example, an unset unReadCount
	 * added to 3 gives 2.
	 */
	@Column(name = "unread_count")
	protected int unReadCount = -1;
	
	@Column(name = "unseen_count")
	protected int unSeenCount = -1;
	
	@Column(name = "mail_count")
	protected int mailCount = -1;
	
	@Column(name = "attached_count")
	protected int attachedCount = -1;
	
	@Column(name = "status")
	protected int status = -1;
	
	@Column(name = "box_type")
	protected int boxType = -1;
	
	/**
	 * fromNumber is private as well; it maps to from_number, the same string held in
	 * COLUMN_NAME_FROMNUMBER.
	 */
	@Column(name = "from_number")
	private String fromNumber="";

	@Column(name = "update_time")
	protected long updateTime = -1L;

	public static final String COLUMN_IS_MARK = "is_mark";
	public static final String COLUMN_MARK_TYPE = "mark_type";
	public static final String COLUMN_MARK_CONTENT = "mark_content";
	public static final String COLUMN_NAME_NOTES = "notes";
	public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
	public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
	public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
	public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
	public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
	public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
	public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
	public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
	public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
	public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
	public static final String COLUMN_NAME_AUTHOR = "author";

	// 表名
	public static final String TABLE_NAME = "MailOAConversation";
	// 群ID
	public static final String COLUMN_NAME_GROUP_ID = "group_id";

	public static final String COLUMN_NAME_ID = "_id";

	/** 消息全局ID */
	public static final String COLUMN_NAME_MSG_ID = "msg_id";

	/** 所属会话ID */
	public static final String COLUMN_NAME_THREAD_ID = "thread_id";

	/** 发送方地址 */
	public static final String COLUMN_NAME_FROMADDRESS = "from_address";

	/** 接收方地址 */
	public static final String COLUMN_NAME_TOADDRESS = "to_address";

	public static final String COLUMN_NAME_FROMNUMBER = "from_number";

	/** 标题 */
	public static final String COLUMN_NAME_TITLE = "title";
	
	public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

	public static final String COLUMN_NAME_URL = "url";

	/** 已读状态 */
	public static final String COLUMN_NAME_READ = "read";

	/** 状态 */
	public static final String COLUMN_NAME_STATUS = "status";

	// 地址
	public static final String COLUMN_NAME_ADDRESS = "address";

	/** 具体内容 */
	public static final String COLUMN_NAME_BODY = "body";

	/** 时间 */
	public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

	/**
	 * COLUMN_NAME_DATE and COLUMN_NAME_TIMESTAMP hold the column names mapped to the date and
	 * timestamp fields.
	 */
	public static final String COLUMN_NAME_DATE = "date";

	/** 原始ID */
	public static final String COLUMN_NAME_RAW_ID = "raw_id";

	/** 应用程序名 */
	public static final String COLUMN_NAME_APP_NAME = "appname";

	/** 应用程序URL */
	public static final String COLUMN_NAME_APP_URL = "appurl";

	/** 联系人 */
	public static final String COLUMN_NAME_PERSON = "person";

	/** 联系人拼音 */
	public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";

	/** 联系人首字母 */
	public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";

	/** 文字大小 */
	public static final String COLUMN_TEXT_SIZE = "text_size";

	/** 会话类型 */
	public static final String COLUMN_NAME_TYPE = "type";

	/** 群铃声 */
	public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";

	/** 群图头像 */
	public static final String COLUMN_NAME_PHOTOPATH = "photo_path";

	/** notify time */
	public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

	/** 图片路径 */
	public static final String COLUMN_NAME_IMG_PATH = "img_path";

	/** 接入号 */
	public static final String COLUMN_NAME_ACCESSNO = "access_no";

	/** 动画ID */
	public static final String COLUMN_NAME_ANIM_ID = "anim_id";
	
	/**
	 * data1 has no field in this class. The next constant, COLUMN_NAME_GROUPID, holds the same
	 * "group_id" string as COLUMN_NAME_GROUP_ID near the top, so either name gives the same
	 * column.
	 */
	public static final String COLUMN_NAME_DATA1 = "data1";

	/** group column */
	public static final String COLUMN_NAME_GROUPID = "group_id";
	/** groupvisible column */
	public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
	/** creater */
	public static final String COLUMN_NAME_CREATER = "creater";
	/** groupowner column */
	public static final String COLUMN_NAME_OWNER = "owner";
	/** group disable column */
	public static final String COLUMN_NAME_DISABLE = "disable";
	/** group locked column */
	public static final String COLUMN_NAME_LOCKED = "locked";
	/** group message receipts column */
	public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
	/** group_call_id column */
	public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";

	/** call types */
	public static final String COLUMN_NAME_CALLTYPE = "calltype";

	public static final String COLUMN_NAME_CALLMANNER = "callmanner";

	public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";

	public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";

	/** Uri formmated String */
	public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";

	public static final String COLUMN_NAME_NEW = "new";
	
	/** 邮件总数 */
	public static final String COLUMN_NAME_MAILCOUNT= "mail_count";
	
	/** 是否包含联系人 */
	public static final String COLUMN_NAME_HASCONTACT = "has_contact";

	/** 邮超消息的所属邮箱 */
	public static final String COLUMN_NAME_MAILURL = "mail_url";

	/** 邮超消息标识 */
	public static final String COLUMN_NAME_IDENTIFY = "identify";

	/** 邮超消息id */
	public static final String COLUMN_NAME_MAILID = "mail_id";

	/** 邮件标题 */
	public static final String COLUMN_NAME_MAILTITLE = "mail_title";

	/** 邮件摘要 */
	public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";

	/** 邮超未读条数 */
	public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

	/** 未查看条数 */
	public static final String COLUMN_NAME_UNSEEN_COUNT = "unseen_count";

	/** 是否走离线 */
	public static final String COLUMN_NAME_OFFLINE = "isOffline";

	public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";

	public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";

	public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";

	public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

	public static final String COLUMN_NAME_SUB_BODY = "sub_body";

	/** 是否需要同步 */
	public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";

	
	/**
	 * COLUMN_NAME_MESSAGE_RECEIPT ("message_receipt") differs by one letter from
	 * COLUMN_NAME_MESSAGE_RECEIPTS ("message_receipts") above; they are distinct strings and name
	 * distinct columns.
	 */
	public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";

	public static final String COLUMN_NAME_SENDTIME = "send_time";

	/** 所属会话ID */
	public static final String COLUMN_NAME_CONV_ID = "conversation_id";

	/** 账号ID */
	public static final String COLUMN_NAME_ACCOUNTID = "account_id";

	/** 账号名称 */
	public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";

	/** 信箱类型 */
	public static final String COLUMN_NAME_BOX_TYPE = "box_type";
	/** 头像路径 */
	public static final String COLUMN_NAME_ICON_PATH = "icon_path";
	
	/** 外部 URL */
	public static final String COLUMN_NAME_EXT_URL = "ext_url";

	/** 外部 文件名 */
	public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";

	/** 外部 缩略图PATH */
	public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";

	/** 外部 文件PATH */
	public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";

	/** 外部 文件大小ID */
	public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";

	/** 外部 标题ID */
	public static final String COLUMN_NAME_EXT_TITLE = "ext_title";

	/** 外部短链接ID */
	public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";

	/** 外部文件状态字段ID */
	public static final String COLUMN_NAME_EXT_STATUS = "ext_status";

	/** 外部已下载大小ID */
	public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
	/** 文件大小描述ID */
	public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
	/** 外部标识1ID */
	public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
	/** 外部标识2ID */
	public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
	/** 外部是否垃圾文件ID */
	public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
	
	public static final String COLUMN_NAME_DURATION = "duration";

	public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
	/** 是否已读 **/
	public static final String COLUMN_NAME_iSREAD = "is_read";
	/** 错误码 */
	public static final String COLUMN_NAME_ERROR_CODE = "error_code";

	/** 地址ID */
	public static final String COLUMN_NAME_ADDRESS_ID = "address_id";

	public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

	public static final String COLUMN_NAME_CONT_ID = "contribution_id";
	public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
	public static final String COLUMN_NAME_SEEN = "seen";
	public static final String COLUMN_NAME_TOP_DATE = "top_date";
	public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
	public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
	public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
	public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";

	public static final String COLUMN_NAME_AT_LIST = "at_list";
	public static final String COLUMN_NAME_SHOW_SEND = "show_send";
	public static final String COLUMN_NAME_NUMBER = "number";
	public static final String COLUMN_NAME_NAME = "name";
	public static final String COLUMN_NAME_PHOTOID = "photo_id";
	public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
	public static final String COLUMN_NAME_SUB_URL = "sub_url";
	public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
	// PA唯一标识
	public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
	// 订阅激活状态
	public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
	public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

	public static final String COLUMN_NAME_FAVORITES = "favorites";

	/**
	 * Leaves every field at its declared default: -1 for numbers and the empty string for text.
	 */
	public MailOAConversation() {

	}

	/**
	 * Assigns all 25 mapped fields in the order they are declared. The parameters are positional,
	 * and many neighbours share a type (date, timestamp and notifyDate are all long), so swapped
	 * arguments still compile.
	 */
	public MailOAConversation(long id, int type, int addressId,
			String conversationId, String contributionId, String sendAddress,
			String person, long date, long timestamp, long notifyDate,
			String pinyin, String letter, String identify, String address,
			String msgId, String iconPath, String content, int unReadCount,
			int unSeenCount, int mailCount, int attachedCount, int status,
			int boxType, String fromNumber, long updateTime) {
		this.id = id;
		this.type = type;
		this.addressId = addressId;
		// String arguments are stored as given, so passing null replaces the empty-string default
		// with null.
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
		this.address = address;
		this.msgId = msgId;
		this.iconPath = iconPath;
		this.content = content;
		this.unReadCount = unReadCount;
		this.unSeenCount = unSeenCount;
		this.mailCount = mailCount;
		this.attachedCount = attachedCount;
		this.status = status;
		this.boxType = boxType;
		this.fromNumber = fromNumber;
		this.updateTime = updateTime;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	/**
	 * Setters store the value as given, with no range check, so a negative count other than -1 is
	 * accepted and later reads cannot tell it apart from real data.
	 */
	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public int getMailCount() {
		return mailCount;
	}

	public void setMailCount(int mailCount) {
		this.mailCount = mailCount;
	}

	public int getAttachedCount() {
		return attachedCount;
	}

	public void setAttachedCount(int attachedCount) {
		this.attachedCount = attachedCount;
	}

	@Override
	public int getBoxType() {
		return boxType;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public String getFromNumber() {
		return fromNumber;
	}

	public void setFromNumber(String fromNumber) {
		this.fromNumber = fromNumber;
	}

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

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getUnSeenCount() {
		return unSeenCount;
	}

	public void setUnSeenCount(int unSeenCount) {
		this.unSeenCount = unSeenCount;
	}
	/**
	 * Builds a one-line description with text fields in single quotes and numbers bare; for
	 * example, id 5 and msgId "a1" give "MailOAConversation{id=5, ..., msgId='a1', ...}", and a
	 * null string prints as null.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("MailOAConversation{");
		sb.append("id=").append(id);
		sb.append(", type=").append(type);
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
		sb.append(", address='").append(address).append('\'');
		sb.append(", msgId='").append(msgId).append('\'');
		sb.append(", iconPath='").append(iconPath).append('\'');
		sb.append(", content='").append(content).append('\'');
		sb.append(", unReadCount=").append(unReadCount);
		sb.append(", mailCount=").append(mailCount);
		sb.append(", attachedCount=").append(attachedCount);
		sb.append(", status=").append(status);
		sb.append(", boxType=").append(boxType);
		sb.append(", fromNumber='").append(fromNumber).append('\'');
		sb.append(", updateTime=").append(updateTime);
		sb.append('}');
		return sb.toString();
	}
}
