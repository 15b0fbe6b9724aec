/*
 * Maps one call log row for multi-party and one-to-one calls to the MultiCallLog table. Each
 * @DbColumn field is one column, named in its annotation, and the getters and setters only read
 * and assign the fields. Integer fields start at -1 and text fields at "", so a row built without
 * setters stores those defaults. The later columns keep public name constants so other code can
 * refer to the same column names.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;

@DbTable(name = MultiCallLog.TABLE_NAME)
public class MultiCallLog extends BaseModel  {
	public static final String TABLE_NAME = "MultiCallLog";

	// 通话类型
	public static final int TYPE_CONFCALL_CALLOG_CALL = 2;// 普通多方通话

	// 通话结果
	public static final int TYPE_CONFCALL_CALLOG_MISSCALL = 7;// 普通多方呼叫未接
	public static final int TYPE_CONFCALL_CALLOG_VIDEO_CALL_INVITE = 5;
	public static final int TYPE_CONFCALL_CALLOG_VIDEO_CALL_RECV = 6;
	/**
	 * Some codes share numbers: 7 is both the missed-call value and this multi-video invite value,
	 * and 2 is both TYPE_CONFCALL_CALLOG_CALL and TYPE_CALLOG_AUDIO_CALL_RECV, so a stored number
	 * alone does not tell which constant set it.
	 */
	public static final int TYPE_CONFCALL_CALLOG_MULTIVIDEO_INVITE = 7;// 普通多方视频呼叫未接
	public static final int TYPE_CONFCALL_CALLOG_MULTIVIDEO_RECV = 8;// 普通多方视频呼叫已接收
	/**
	 * Equals the -1 used as the starting value of the integer columns below.
	 */
	public static final int TYPE_CALLOG_COMMON_CALL = -1;
	/**
	 * The one-to-one results run from 1 to 4: audio invite, audio receive, video invite, video
	 * receive.
	 */
	public static final int TYPE_CALLOG_AUDIO_CALL_INVITE = 1;
	public static final int TYPE_CALLOG_AUDIO_CALL_RECV = 2;
	public static final int TYPE_CALLOG_VIDEO_CALL_INVITE = 3;
	public static final int TYPE_CALLOG_VIDEO_CALL_RECV = 4;

	/**
	 * 主叫、被叫号码
	 */
	@DbColumn(name = "number")
	protected String number = "";

	/**
	 * 会议时长
	 */
	@DbColumn(name = "duration", type = "INTEGER")
	protected long duration = -1;
	
	/**
	 * 最后一次通信的联系人名称，绝大多数情况下是网络上传来的联系人名称
	 */
	@DbColumn(name = "name")
	protected String name = "";
	
	/**
	 * 是否读取（0 未读，1已读）
	 */
	@DbColumn(name = "new", type = "INTEGER")
	protected int news = -1;
	
	/**
	 * CallLog.Calls.TYPE
	 */
	@DbColumn(name = "calltype", type = "INTEGER")
	protected int callType = -1;
	
	@DbColumn(name = "group_id", type = "INTEGER")
	protected int groupId = -1;
	
	/**
	 * 0:未读
	 */
	@DbColumn(name = "is_read", type = "INTEGER")
	protected int isRead = -1;
	
	/**
	 * 手机联系人辅助信息
	 */
	@DbColumn(name = "lookup_uri")
	protected String lookupUri = "";
	
	/**
	 * 头像ID
	 */
	@DbColumn(name = "photo_id", type = "INTEGER")
	protected int photoId = -1;
	
	@DbColumn(name = "photo_path")
	protected String photoPath = "";
	
	/**
	 * 账号所属人
	 */
	@DbColumn(name = "account_name")
	protected String accountName = "";
	
	/**
	 * 账号所属人ID
	 */
	@DbColumn(name = "account_id", type = "INTEGER")
	protected int accountId = -1;
	
	/**
	 * 是否有联系人
	 */
	@DbColumn(name = "has_contact", type = "INTEGER")
	protected int hasContact = -1;
	
	/**
	 * 手机所属联系人
	 */
	@DbColumn(name = "data1")
	protected String data1 = "";
	
	/**
	 * 是否创建群聊
	 */
	public static final String COLUMN_NAME_ISCREATETEAM = "isCreateTeam";
	/**
	 * The same constant names the column in the annotation and is public for other code, so
	 * changing it changes both at once.
	 */
	@DbColumn(name = COLUMN_NAME_ISCREATETEAM, type = "INTEGER")
	protected int isCreateTeam = -1;
	
	/**
	 * 企业通信录方式（0：普通电话联系人；1：企业联系人；2：partner联系人）
	 */
	public static final String COLUMN_NAME_ENTERPRISETYPE = "enterpriseType";
	@DbColumn(name = COLUMN_NAME_ENTERPRISETYPE, type = "INTEGER")
	protected int enterpriseType = -1;
	
	/**
	 * 企业通信录快链
	 */
	public static final String COLUMN_NAME_ENTERPRISELINK = "enterpriseLink";
	@DbColumn(name = COLUMN_NAME_ENTERPRISELINK)
	protected String enterpriseLink = "";
	
	/**
	 * 企业通信录图片
	 */
	public static final String COLUMN_NAME_ENTERPRISEPATH = "enterprisePath";
	@DbColumn(name = COLUMN_NAME_ENTERPRISEPATH)
	protected String enterprisePath = "";
	
	/**
	 * 企业通信录名称
	 */
	public static final String COLUMN_NAME_ENTERPRISENAME = "enterpriseName";
	@DbColumn(name = COLUMN_NAME_ENTERPRISENAME)
	protected String enterpriseName = "";
	
	/**
	 * 企业通信录地址
	 */
	public static final String COLUMN_NAME_ENTERPRISEURL = "enterpriseUrl";
	@DbColumn(name = COLUMN_NAME_ENTERPRISEURL)
	protected String enterpriseUrl = "";
	
	/**
	 * 企业通信录 状态（1：客户端激活（客户端可以下载该客户端）；
	 * 2：公益视频和照片开关（充电界面是否显示公益视频和照片数据）；3：云通信录开关（是否将该信息写入云通信录））
	 */
	public static final String COLUMN_NAME_ENTERPRISESERVICETYPE = "enterpriseServicetype";
	/**
	 * Kept as a String field, although the documented states are the numbers 1 to 3.
	 */
	@DbColumn(name = COLUMN_NAME_ENTERPRISESERVICETYPE)
	protected String enterpriseServicetype = "";
	
	/**
	 * 企业通信录快链显示时间
	 */
	public static final String COLUMN_NAME_ENTERPRISEDISPLAYTIMER = "enterpriseDisplaytimer";
	@DbColumn(name = COLUMN_NAME_ENTERPRISEDISPLAYTIMER)
	protected String enterpriseDisplaytimer = "";

	
	public long getDuration() {
		return duration;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setDuration(long mDuration) {
		this.duration = mDuration;
	}
	public String getName() {
		return name;
	}
	public void setName(String mName) {
		this.name = mName;
	}
	public int getNews() {
		return news;
	}
	/**
	 * Writes the field mapped to the column "new"; the field is called news because new is a Java
	 * keyword.
	 */
	public void setNews(int new1) {
		this.news = new1;
	}
	public int getCallType() {
		return callType;
	}
	public void setCallType(int mCallType) {
		this.callType = mCallType;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public String getLookupUri() {
		return lookupUri;
	}
	public void setLookupUri(String lookupUri) {
		this.lookupUri = lookupUri;
	}
	public int getPhotoId() {
		return photoId;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public int getAccountId() {
		return accountId;
	}
	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}
	public int getHasContact() {
		return hasContact;
	}
	public void setHasContact(int hasContact) {
		this.hasContact = hasContact;
	}
	public String getData1() {
		return data1;
	}
	public void setData1(String data1) {
		this.data1 = data1;
	}
	public int getEnterpriseType() {
		return enterpriseType;
	}
	public void setEnterpriseType(int enterpriseType) {
		this.enterpriseType = enterpriseType;
	}
	public String getEnterpriseLink() {
		return enterpriseLink;
	}
	public void setEnterpriseLink(String enterpriseLink) {
		this.enterpriseLink = enterpriseLink;
	}
	public String getEnterprisePath() {
		return enterprisePath;
	}
	public void setEnterprisePath(String enterprisePath) {
		this.enterprisePath = enterprisePath;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	public String getEnterpriseUrl() {
		return enterpriseUrl;
	}
	public void setEnterpriseUrl(String enterpriseUrl) {
		this.enterpriseUrl = enterpriseUrl;
	}
	public String getEnterpriseServicetype() {
		return enterpriseServicetype;
	}
	public void setEnterpriseServicetype(String enterpriseServicetype) {
		this.enterpriseServicetype = enterpriseServicetype;
	}
	public String getEnterpriseDisplaytimer() {
		return enterpriseDisplaytimer;
	}
	public void setEnterpriseDisplaytimer(String enterpriseDisplaytimer) {
		this.enterpriseDisplaytimer = enterpriseDisplaytimer;
	}
	
}
