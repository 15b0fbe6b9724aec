/*
 * Maps one account summary to the PlatformInfo table. Each field with a DbColumn annotation
 * becomes a column named by the matching constant, and the accessors only store and return values.
 * It shares most column names with PlatformDetailInfo and adds an updatetimestamp column, plus two
 * fields with no annotation. Defaults come from the field initializers.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

@DbTable(name = PlatformInfo.TABLE_NAME)
public class PlatformInfo extends BaseModel  { 
	public static final String TABLE_NAME = "PlatformInfo";

	/**
	 * Constant values are compile-time strings, as annotation values must be; changing one renames
	 * the column of the field that uses it.
	 */
	public static final String UPDATETIME = "updateTime";
	public static final String ACCEPTSTATUS = "acceptStatus";
	public static final String COLUMN_NAME_ACCOUNT_TYPE = "accounttype";
	public static final String COLUMN_NAME_UPDATETIMESTAMP = "updatetimestamp";
	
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
	
	/**
	 * Named account-type values for the accounttype field. The field's own default of -1 matches
	 * none of them, so an unset record carries none of these three types.
	 */
	public static final int ACCOUNT_TYPE_SERVICES = 1;
	public static final int ACCOUNT_TYPE_ENTERPRISE = 2;
	public static final int ACCOUNT_TYPE_DEFAULT = 5;
	
	/**
	 * pa_uuid is the only field marked Unique in this class.
	 */
	@DbColumn(name = PA_UUID)
	@Unique
	protected String pa_uuid = "";
	@DbColumn(name = NAME)
	protected String name = "";
	@DbColumn(name = RECOMMENDLEVEL, type = "INTEGER")
	protected int recommendlevel = -1;
	@DbColumn(name = LOGO)
	protected String logo = "";
	@DbColumn(name = SUBSCRIBESTATUS, type = "INTEGER")
	protected int subscribeStatus = -1;
	@DbColumn(name = ACTIVESTATUS, type = "INTEGER")
	protected int activeStatus = -1;
	/**
	 * The field idType maps to the lowercase column idtype.
	 */
	@DbColumn(name = IDTYPE,type = "INTEGER")
	protected int idType = -1;
    @DbColumn(name = COLUMN_NAME_ACCOUNT_TYPE,type = "INTEGER")
	protected int accounttype = -1;
    /**
     * updatetimestamp is a String that starts as "0" rather than empty, unlike the other string
     * fields here.
     */
    @DbColumn(name = COLUMN_NAME_UPDATETIMESTAMP)
	protected String updatetimestamp = "0";
	@DbColumn(name = COMPANY)
	protected String company = "";
	@DbColumn(name = COMPANYID)
	protected String companyId = "";
	@DbColumn(name = ACCOUNT)
	protected String account = "";
	/**
	 * acceptStatus starts at 1, while the other int fields start at -1.
	 */
	@DbColumn(name = ACCEPTSTATUS,type = "INTEGER")
	protected int acceptStatus = 1;
	@DbColumn(name = UPDATETIME)
	protected String updateTime = "";
	/**
	 * content is stored in a column named body through a literal, not one of the constants above.
	 */
	@DbColumn(name = "body")
	protected String content = "";
    
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
    public String getUpdatetimestamp() {
		return updatetimestamp;
	}
	public void setUpdatetimestamp(String updatetimestamp) {
		this.updatetimestamp = updatetimestamp;
	}
	public int getAccounttype() {
		return accounttype;
	}
	public void setAccounttype(int accounttype) {
		this.accounttype = accounttype;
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
	/**
	 * pinyin2 and sortKey have no DbColumn annotation, unlike every other field here, and start as
	 * null rather than an empty string.
	 */
	public String getPinyin2() {
		return pinyin2;
	}
	public void setPinyin2(String pinyin2) {
		this.pinyin2 = pinyin2;
	}
	//名称拼音字符串
	private String pinyin2;
	
	//排序字段
	private String sortKey;
	
	public String getSortKey() {
		return sortKey;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
