/*
 * Maps one detailed account record to the PlatformDetailInfo table through the DbColumn
 * annotations on its fields, one column per field. The public String constants give the column
 * names and are the values those annotations read, so each column name is written in one place.
 * Accessors only store and return values. Defaults come from the field initializers: empty
 * strings, -1 for most ints and 1 for acceptStatus.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = PlatformDetailInfo.TABLE_NAME)
public class PlatformDetailInfo extends BaseModel {
	/**
	 * Column-name constants must be compile-time constants because Java requires annotation values
	 * to be; changing a value here renames the column its field maps to.
	 */
	public static final String TABLE_NAME = "PlatformDetailInfo";
	public static final String COLUMN_NAME_ACCOUNT_TYPE = "accounttype";
	public static final String COLUMN_NAME_BIG_IMAGE = "bigimage";
	public static final String COLUMN_NAME_SERVIECE_TEL = "servicetel";
	public static final String COLUMN_NAME_WEBSITE = "website";
	public static final String COLUMN_NAME_APP_LOGO = "applogo";
	public static final String COLUMN_NAME_APP_URL = "appurl";
	public static final String COLUMN_NAME_APP_NAME = "appname";
	
	public static final String ISNEEDREFRESH = "isrefresh";
	public static final String PA_UUID = "pa_uuid";
	public static final String NAME = "name";
	public static final String RECOMMENDLEVEL = "recommendlevel";
	public static final String LOGO = "logo";
	public static final String SUBSCRIBESTATUS = "subscribeStatus";
	public static final String ACTIVESTATUS = "activeStatus";
	public static final String IDTYPE = "idtype";
	public static final String COMPANY = "company";
	public static final String COMPANYID = "companyId";
	public static final String ACCOUNT = "account";
	public static final String UPDATETIME = "updateTime";
	public static final String ACCEPTSTATUS = "acceptStatus";
	public static final String QRCODE = "qrCode";	
	
	/**
	 * pa_uuid is the only field in this class marked Unique, and it defaults to the empty string.
	 */
	@DbColumn(name = PA_UUID)
	@Unique
	protected String pa_uuid = "";
	@DbColumn(name = NAME)
	protected String name = "";
	/**
	 * Integer columns start at -1, so an unset value differs from 0. For example, a freshly built
	 * object holds -1 for recommendlevel until setRecommendlevel is called.
	 */
	@DbColumn(name = RECOMMENDLEVEL, type = "INTEGER")
	protected int recommendlevel = -1;
	@DbColumn(name = LOGO)
	protected String logo = "";
	@DbColumn(name = SUBSCRIBESTATUS, type = "INTEGER")
	protected int subscribeStatus = -1;
	@DbColumn(name = ACTIVESTATUS, type = "INTEGER")
	protected int activeStatus = -1;
	/**
	 * The field idType maps to the lowercase column idtype, so the Java name and the column name
	 * differ in case.
	 */
	@DbColumn(name = IDTYPE,type = "INTEGER")
	protected int idType = -1;
	@DbColumn(name = COMPANY)
	protected String company = "";
	@DbColumn(name = COMPANYID)
	protected String companyId = "";
	@DbColumn(name = ACCOUNT)
	protected String account = "";
	/**
	 * acceptStatus is the only int here that starts at 1 rather than -1.
	 */
	@DbColumn(name = ACCEPTSTATUS,type = "INTEGER")
	protected int acceptStatus = 1;
	/**
	 * updateTime is kept as a String, so its format is whatever the setter receives; nothing here
	 * parses it.
	 */
	@DbColumn(name = UPDATETIME)
	protected String updateTime = "";
	@DbColumn(name = ISNEEDREFRESH ,type = "INTEGER")
	protected int isNeedRefresh = -1;
	@DbColumn(name = QRCODE)
	protected String qrCode = "";
	
    /**
     * These account, app and contact fields take their names from the COLUMN_NAME_ constants as
     * spelled. For example, servicetel comes from COLUMN_NAME_SERVIECE_TEL.
     */
    @DbColumn(name = COLUMN_NAME_ACCOUNT_TYPE,type = "INTEGER")
	protected int accounttype = -1;
    @DbColumn(name = COLUMN_NAME_BIG_IMAGE)
	protected String bigimage = "";
    @DbColumn(name = COLUMN_NAME_SERVIECE_TEL)
	protected String servicetel = "";
    @DbColumn(name = COLUMN_NAME_WEBSITE)
	protected String website = "";
    @DbColumn(name = COLUMN_NAME_APP_LOGO)
	protected String applogo = "";
    @DbColumn(name = COLUMN_NAME_APP_URL)
	protected String appurl = "";
    @DbColumn(name = COLUMN_NAME_APP_NAME)
	protected String appname = "";
    
    /**
     * content maps to a column named body through a literal rather than a constant, so getContent
     * and setContent read and write that column.
     */
    @DbColumn(name = "body")
    protected String content = "";
	public String getBigimage() {
		return bigimage;
	}
	public void setBigimage(String bigimage) {
		this.bigimage = bigimage;
	}
	public String getServicetel() {
		return servicetel;
	}
	public void setServicetel(String servicetel) {
		this.servicetel = servicetel;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getApplogo() {
		return applogo;
	}
	public void setApplogo(String applogo) {
		this.applogo = applogo;
	}
	public String getAppurl() {
		return appurl;
	}
	public void setAppurl(String appurl) {
		this.appurl = appurl;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	public int getAccounttype() {
		return accounttype;
	}
	public void setAccounttype(int accounttype) {
		this.accounttype = accounttype;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}	
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public int getAcceptStatus() {
		return acceptStatus;
	}
	public void setAcceptStatus(int acceptStatus) {
		this.acceptStatus = acceptStatus;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public int getIdType() {
		return idType;
	}
	public void setIdType(int idType) {
		this.idType = idType;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getActiveStatus() {
		return activeStatus;
	}
	public void setActiveStatus(int activeStatus) {
		this.activeStatus = activeStatus;
	}
	public int getSubscribeStatus() {
		return subscribeStatus;
	}
	public void setSubscribeStatus(int subscribeStatus) {
		this.subscribeStatus = subscribeStatus;
	}
	public String getPa_uuid() {
		return pa_uuid;
	}
	public void setPa_uuid(String pa_uuid) {
		this.pa_uuid = pa_uuid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRecommendlevel() {
		return recommendlevel;
	}
	public void setRecommendlevel(int recommendlevel) {
		this.recommendlevel = recommendlevel;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
