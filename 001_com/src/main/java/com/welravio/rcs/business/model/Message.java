/*
 * Holds one stored message as a flat record in which each field tagged with @DbColumn names its
 * column in the Message table. String fields start as the empty string, and numeric fields other
 * than flag start at -1, so an unset value can be told apart from a real zero. Read, seen and
 * locked are stored as ints but also exposed as booleans, where only a value above zero counts as
 * true. A few fields have no column tag and stay outside the table mapping: the two Views, the
 * parsed SmsAnalysisData, uid, folder and flag. copyTo writes this message's content fields onto
 * another message, including some fields inherited from BaseModel.
 */
package com.welravio.rcs.business.model;

import android.view.View;

import com.chinamobile.SmsParsing.SmsAnalysisData;
import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

/**
 * 消息体基类
 *
 */
@DbTable(name = Message.TABLE_NAME)
public class Message extends BaseModel {

	public static final String TABLE_NAME = "Message";

	@DbColumn(name = "addr_ext_flag")
	protected int addressFlag = -1;

	@DbColumn(name = "msg_id")
	@Unique
	protected String msgId = "";

	@DbColumn(name = "msg_id_backup")
	protected String msgIdBackup = "";

	@DbColumn(name = "msg_id_revoke")
	private String msgIdRevoke = "";

	@DbColumn(name = "identify")
	protected String identify = "";

	@DbColumn(name = "thread_id")
	protected String threadId = "";

	@DbColumn(name = "icon_path")
	protected String iconPath = "";

	@DbColumn(name = "body")
	protected String body = "";

	/**
	 * read, seen and locked use -1 for never set, 0 for false and 1 for true; the boolean getters
	 * further down treat both -1 and 0 as false.
	 */
	@DbColumn(name = "read", type = "INTEGER")
	protected int read = -1;

	@DbColumn(name = "seen", type = "INTEGER")
	protected int seen = -1;

	@DbColumn(name = "locked", type = "INTEGER")
	protected int locked = -1;

	@DbColumn(name = "ext_url")
	protected String extUrl = "";

	@DbColumn(name = "ext_short_url")
	protected String extShortUrl = "";

	@DbColumn(name = "ext_title")
	protected String extTitle = "";

	@DbColumn(name = "ext_file_name")
	protected String extFileName = "";

	@DbColumn(name = "ext_file_path")
	protected String extFilePath = "";

	@DbColumn(name = "ext_thumb_path")
	protected String extThumbPath = "";

	@DbColumn(name = "ext_size_descript")
	protected String extSizeDescript = "";

	/**
	 * Sizes are longs that start at -1, so a stored 0 means a real zero size rather than an
	 * unknown one.
	 */
	@DbColumn(name = "ext_file_size", type = "INTEGER")
	protected long extFileSize = -1;

	@DbColumn(name = "ext_down_size", type = "INTEGER")
	protected long extDownSize = -1;

	@DbColumn(name = "ext_status", type = "INTEGER")
	protected int extStatus = -1;// 扩展短信状态

	@DbColumn(name = "ext_spam", type = "INTEGER")
	protected int extSpam = -1;

	@DbColumn(name = "anim_id", type = "INTEGER")
	protected int animId = -1;

	@DbColumn(name = "error_code", type = "INTEGER")
	protected int errorCode = -1;

	@DbColumn(name = "status", type = "INTEGER")
	protected int status = -1;

	@DbColumn(name = "box_type", type = "INTEGER")
	protected int boxType = -1;

	@DbColumn(name = "title")
	protected String title = "";

	@DbColumn(name = "url")
	protected String url = "";

	@DbColumn(name = "img_path")
	protected String imgPath = "";

	@DbColumn(name = "sub_title")
	protected String subTitle = "";

	@DbColumn(name = "sub_body")
	protected String subBody = "";

	@DbColumn(name = "sub_img_path")
	protected String subImgPath = "";

	@DbColumn(name = "sub_url")
	protected String subUrl = "";
	

	@DbColumn(name = "sub_original_link")
	protected String subOriginUrl = "";

	@DbColumn(name = "sub_source_link")
	protected String subSourceUrl = "";

	@DbColumn(name = "sub_main_text")
	protected String subMainText = "";

	@DbColumn(name = "sub_media_uuid")
	protected String media_uuid = "";

	@DbColumn(name = "pa_uuid")
	protected String pa_uuid = "";

	@DbColumn(name = "author")
	protected String author = "";

	/**
	 * These two field names differ from their column names (sub_active_status, sub_forward), so a
	 * search by column name will not find them.
	 */
	@DbColumn(name = "sub_active_status", type = "INTEGER")
	protected int platform_active_status = -1;

	@DbColumn(name = "sub_forward", type = "INTEGER")
	protected int platform_forward = -1;

	/**
	 * notifyDate is public, so other code can read and write it directly without an accessor; like
	 * sendTime and expiration_date it starts at -1 for unset.
	 */
	@DbColumn(name = "notify_date", type = "INTEGER")
	public long notifyDate = -1; // 通知时间

	private View templateView;

	@DbColumn(name = "template_top_color")
	protected String template_top_color = "";

	@DbColumn(name = "template_title")
	protected String template_title = "";

	@DbColumn(name = "template_first_text")
	protected String template_first_text = "";

	@DbColumn(name = "template_first_color")
	protected String template_first_color = "";

	@DbColumn(name = "template_last_text")
	protected String template_last_text = "";

	@DbColumn(name = "template_last_color")
	protected String template_last_color = "";

	@DbColumn(name = "template_url")
	protected String template_url = "";

	@DbColumn(name = "template_name")
	protected String template_name = "";

	@DbColumn(name = "template_value_text")
	protected String template_value_text = "";
	
	@DbColumn(name = "template_value_color")
	protected String template_value_color = "";
	
	@DbColumn(name = "xml_content")
	protected String xml_content = "";

	/**
	 * message_receipt and show_send are int columns starting at -1, and copyTo copies both.
	 */
	@DbColumn(name = "message_receipt")
	protected int message_receipt = -1;

	@DbColumn(name = "show_send")
	protected int show_send = -1;
	
	/**
	 * The column is named isOffline while the field is offline; only values set through setOffline
	 * or the mapping change the -1 default.
	 */
	@DbColumn(name = "isOffline", type = "INTEGER")
	protected int offline = -1;
	
	@DbColumn(name = "appname")
	protected String appName = "";
	
	@DbColumn(name = "appurl")
	protected String appUrl = "";
	
	/**
	 * These accessors come before the declaration of expiration_date, which Java allows because
	 * field order in a class does not limit access from methods.
	 */
	public long getExpiration_date() {
		return expiration_date;
	}

	public void setExpiration_date(long expiration_date) {
		this.expiration_date = expiration_date;
	}

	@DbColumn(name = "expiration_date", type = "INTEGER")
	protected long expiration_date = -1;

	/**
	 * starred is a long column defaulting to -1, unlike the int flags read, seen and locked, and
	 * it has no boolean helper.
	 */
	@DbColumn(name = "starred", type = "INTEGER")
	protected long starred = -1;
	
	public void setStarred(long starred) {
		this.starred = starred;
	}

	public long getStarred() {
		return starred;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	/**
	 * Despite the short names, getV and setV read and write templateView.
	 */
	public View getV() {
		return templateView;
	}

	public void setV(View view) {
		this.templateView = view;
	}

	/**
	 * mailId is protected, but mailUrl and accessNo are private, so subclasses can reach those two
	 * only through getMailUrl and getAccessNo.
	 */
	@DbColumn(name = "mail_id")
	protected String mailId = "";
	
	@DbColumn(name = "mail_url")
	private String mailUrl = "";
	
	@DbColumn(name = "access_no")
	private String accessNo = "";
	
	public String getMailId() {
		return mailId;
	}

	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	@DbColumn(name = "from_address")
	protected String fromAddress = "";
	
	@DbColumn(name = "from_number")
	protected String fromNumber = "";
	
	@DbColumn(name = "to_address")
	protected String toAddress = "";
	
	@DbColumn(name = "mail_count")
	protected String mailCount = "";
	
	@DbColumn(name = "mail_title")
	protected String mailTitle = "";
	
	@DbColumn(name = "mail_summary")
	protected String mailSummary = "";
	
	
	@DbColumn(name = "send_time", type = "INTEGER")
	protected long sendTime = -1;
	
	@DbColumn(name = "attached_count")
	protected String attachedCount = "";
	
	@DbColumn(name = "attached_namestring")
	protected String attachedNameString = "";
	
	protected String uid = "";
	protected String folder = "";
	
	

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

	protected int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String id) {
		this.identify = id;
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
	 * A message counts as read only when the value is above zero. With the defaults, -1 and 0 both
	 * give false and 1 gives true.
	 */
	public boolean isRead() {
		return read > 0;
	}

	/**
	 * Marking a message read also marks it seen, but marking it unread leaves seen alone. For
	 * example, read=1, seen=1 becomes read=0, seen=1 after setRead(false).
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

	public boolean isSeen() {
		return seen > 0;
	}

	/**
	 * This overload stores only 1 or 0; setSeen(int) further down accepts any value, including -1,
	 * which puts the field back in the unset state.
	 */
	public void setSeen(boolean seen) {
		this.seen = seen ? 1 : 0;
	}

	public int getLocked() {
		return locked;
	}

	/**
	 * Same rule as isRead: only locked values above zero count, so both the -1 default and 0 mean
	 * not locked.
	 */
	public boolean isLocked() {
		return locked > 0;
	}

	public void setLocked(boolean locked) {
		this.locked = locked ? 1 : 0;
	}

	/**
	 * The int overloads store the raw value with no mapping, so setRead(5) makes isRead true and
	 * setRead(-1) restores the unset state. Unlike setRead(true), they never change seen.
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

	public String getExtShortUrl() {
		return extShortUrl;
	}

	public void setExtShortUrl(String extShortUrl) {
		this.extShortUrl = extShortUrl;
	}

	public String getExtTitle() {
		return extTitle;
	}

	public void setExtTitle(String extTitle) {
		this.extTitle = extTitle;
	}

	public String getExtFileName() {
		return extFileName;
	}

	public void setExtFileName(String extFileName) {
		this.extFileName = extFileName;
	}

	public String getExtFilePath() {
		return extFilePath;
	}

	public void setExtFilePath(String extFilePath) {
		this.extFilePath = extFilePath;
	}

	public String getExtThumbPath() {
		return extThumbPath;
	}

	public void setExtThumbPath(String extThumbPath) {
		this.extThumbPath = extThumbPath;
	}

	public String getExtSizeDescript() {
		return extSizeDescript;
	}

	public void setExtSizeDescript(String extSizeDescript) {
		this.extSizeDescript = extSizeDescript;
	}

	public long getExtFileSize() {
		return extFileSize;
	}

	public void setExtFileSize(long fileSize) {
		this.extFileSize = fileSize;
	}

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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getBoxType() {
		return boxType;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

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

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getSubBody() {
		return subBody;
	}

	public void setSubBody(String subBody) {
		this.subBody = subBody;
	}

	public String getSubImgPath() {
		return subImgPath;
	}

	public void setSubImgPath(String subImgPath) {
		this.subImgPath = subImgPath;
	}

	public String getSubUrl() {
		return subUrl;
	}

	public void setSubUrl(String subUrl) {
		this.subUrl = subUrl;
	}

	public int getAddressFlag() {
		return addressFlag;
	}

	public void setAddressFlag(int iAddrFlag) {
		this.addressFlag = iAddrFlag;
	}

	public int getExtStatus() {
		return extStatus;
	}

	public void setExtStatus(int iExtStatus) {
		this.extStatus = iExtStatus;
	}

	public int getExtSpam() {
		return extSpam;
	}

	public void setExtSpam(int iSpam) {
		this.extSpam = iSpam;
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

	public String getMsgIdBackup() {
		return msgIdBackup;
	}

	public void setMsgIdBackup(String msgIdBackup) {
		this.msgIdBackup = msgIdBackup;
	}

	/**
	 * The smart-SMS View and its parsed SmsAnalysisData are held only in memory, have no column
	 * mapping, and are not carried over by copyTo.
	 */
	protected View smartSmsView;
	protected SmsAnalysisData smartSmsViewData;

	public void setSmartView(View smartView) {
		this.smartSmsView = smartView;
	}

	public View getSmartSmsView() {
		return smartSmsView;
	}

	public void setSmartViewData(SmsAnalysisData smartData) {
		this.smartSmsViewData = smartData;
	}

	public SmsAnalysisData getSmartSmsViewData() {
		return smartSmsViewData;
	}

	/**
	 * 将本消息的内容字段复制到目标消息
	 */
	public void copyTo(Message dest) {
		// Overwrites dest's content fields with this message's values, including address, type and
		// paid, which are inherited rather than declared here. Identity and state fields such as
		// msgId, threadId, read, seen, status, extStatus, extUrl, extDownSize, the template fields
		// and the mail fields keep whatever values dest already had. Only four ext fields are
		// copied: path, name, size and thumb path. A null dest throws NullPointerException on this
		// first call, before anything is written. Strings are copied as shared references, which
		// is harmless because Java Strings are immutable.
		dest.setAddress(this.address);
		dest.setBody(this.body);
		dest.setExtFilePath(this.extFilePath);
		dest.setExtFileName(this.extFileName);
		dest.setExtFileSize(this.extFileSize);
		dest.setExtThumbPath(this.extThumbPath);
		// boxType is copied along with the content, so dest ends up in the same box as this
		// message.
		dest.setBoxType(this.boxType);
		dest.setType(this.type);
		dest.setSubBody(this.subBody);
		dest.setSubTitle(this.subTitle);
		dest.setSubImgPath(this.subImgPath);
		dest.setSubUrl(this.subUrl);
		dest.setSubOriginUrl(this.subOriginUrl);
		dest.setSubSourceUrl(this.subSourceUrl);
		dest.setMedia_uuid(this.media_uuid);
		dest.setPa_uuid(this.pa_uuid);
		dest.setAuthor(this.author);
		dest.setPlatform_active_status(this.platform_active_status);
		dest.setPlatform_forward(this.platform_forward);
		dest.setXml_content(this.xml_content);
		dest.setMessage_receipt(this.message_receipt);
		dest.setShow_send(this.show_send);
		// paid is not declared in this class; it is inherited, and it is the last of the fields
		// copied.
		dest.setPaid(this.paid);
	}

	public String getMsgIdRevoke() {
		return msgIdRevoke;
	}

	/**
	 * msgIdRevoke is private, so subclasses reach it only through this pair of accessors, unlike
	 * the protected msgId and msgIdBackup.
	 */
	public void setMsgIdRevoke(String msgIdRevoke) {
		this.msgIdRevoke = msgIdRevoke;
	}
	
}
