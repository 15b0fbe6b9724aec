/*
 * Holds one row of the PlatformServiceInfo table, with each @Column annotation tying a field to
 * the column name it corresponds to. The field initializers give the values an object carries
 * until it is filled: mostly -1 for numbers and an empty string for text. The class also publishes
 * the table name and a long list of column-name string constants as query keys, and many of these
 * name columns that no field here maps. Several getters and setters override BaseModel members, so
 * code written against BaseModel sees this object's id, type, address, send address, date and
 * notify date. Objects are filled field by field through setters or in one step through the
 * positional all-fields constructor, and toString renders every mapped field as text.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * Mutable and unchecked: the setters and the constructor store whatever they receive, including
 * null, so callers cannot count on the non-null defaults once a value has been set.
 */
public class PlatformServiceInfo extends BaseModel {

    /**
     * Each default below holds until a setter or the full constructor replaces it: -1 for most
     * numbers and an empty string for most text, with updatetimestamp and acceptStatus as the
     * exceptions further down.
     */
    @Column(name = "phones")
    protected String phones = "";
    /**
     * Stored under the "_id" column, the same string as COLUMN_NAME_ID; it stays at -1 until set
     * and is what the getId override returns.
     */
    @Column(name = "_id")
    protected long id = -1L;
    @Column(name = "type")
    protected int type = -1;
    @Column(name = "address")
    protected String address = "";
    @Column(name = "address_id")
    protected int addressId = -1;
    /**
     * conversationId and contributionId use the same column strings as COLUMN_NAME_CONV_ID and
     * COLUMN_NAME_CONT_ID.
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
     * date, timestamp and notifyDate are three separate long columns, and the constructor takes
     * them back to back, so a swapped pair still compiles.
     */
    @Column(name = "date")
    protected long date = -1L;
    @Column(name = "timestamp")
    protected long timestamp = -1L;
    /**
     * notifyDate is public, unlike the other mapped fields, so other code can change it directly
     * as well as through setNotifyDate.
     */
    @Column(name = "notify_date")
    public long notifyDate = -1L;

    /**
     * pinyin and letter are private and stored in the person_pinyin and person_letter columns, so
     * field name and column name differ; COLUMN_NAME_PERSON_PINYIN and COLUMN_NAME_PERSON_LETTER
     * hold those column strings.
     */
    @Column(name = "person_pinyin")
    private String pinyin = "";
    @Column(name = "person_letter")
    private String letter = "";

    //身份唯一标示
    @Column(name = "identify")
    protected String identify = "";
    /**
     * Stored under pa_uuid; PA_UUID and COLUMN_NAME_PA_UUID both hold that same string.
     */
    @Column(name = "pa_uuid")
    protected String pa_uuid = "";
    @Column(name = "name")
    protected String name = "";
    @Column(name = "recommendlevel")
    protected int recommendlevel = -1;
    @Column(name = "logo")
    protected String logo = "";
    @Column(name = "subscribeStatus")
    protected int subscribeStatus = -1;
    @Column(name = "activeStatus")
    protected int activeStatus = -1;
    /**
     * Field idType maps to the lower-case column idtype, which matches the IDTYPE constant rather
     * than the field spelling.
     */
    @Column(name = "idtype")
    protected int idType = -1;
    /**
     * Starts at -1, not at ACCOUNT_TYPE_DEFAULT (5), ACCOUNT_TYPE_SERVICES (1) or
     * ACCOUNT_TYPE_ENTERPRISE (2); no code in this class assigns any of those constants to it.
     */
    @Column(name = "accounttype")
    protected int accounttype = -1;
    /**
     * Kept as text with a default of "0" rather than an empty string, separate from the long
     * timestamp column; its column name matches COLUMN_NAME_UPDATETIMESTAMP.
     */
    @Column(name = "updatetimestamp")
    protected String updatetimestamp = "0";
    @Column(name = "company")
    protected String company = "";
    @Column(name = "companyId")
    protected String companyId = "";
    @Column(name = "account")
    protected String account = "";
    /**
     * The one int field whose default is 1 instead of -1.
     */
    @Column(name = "acceptStatus")
    protected int acceptStatus = 1;
    /**
     * updateTime (column updateTime, camel case) is a different column from updatetimestamp (all
     * lower case); the UPDATETIME constant names this one.
     */
    @Column(name = "updateTime")
    protected String updateTime = "";
    /**
     * Field content is stored in the body column, the value of COLUMN_NAME_BODY, so no column is
     * called content.
     */
    @Column(name = "body")
    protected String content = "";


    //身份信息

    public final static String TABLE_NAME = "PlatformServiceInfo";

    //身份信息字段


    //号码
    public final static String PHONES = "phones";
    public final static String IDTYPE = "idtype";
    public final static String PA_UUID = "pa_uuid";
    public final static String NAME = "name";
    public final static String RECOMMENDLEVEL = "recommendlevel";
    public final static String LOGO = "logo";
    public final static String SUBSCRIBESTATUS = "subscribeStatus";
    public final static String ACTIVESTATUS = "activeStatus";
    /**
     * An int code placed among the string column names; ACCOUNT_TYPE_SERVICES and
     * ACCOUNT_TYPE_ENTERPRISE near the end of the list are the other account-type ints.
     */
    public final static int ACCOUNT_TYPE_DEFAULT = 5;
    public final static String UPDATETIME = "updateTime";
    public final static String COMPANY = "company";
    public final static String COMPANYID = "companyId";
    public final static String ACCOUNT = "account";
    public final static String ACCEPTSTATUS = "acceptStatus";
    public final static String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_DISABLE = "disable";
    /**
     * The column strings in this pair start with sub_ even though the constant names say PLATFORM,
     * so a query must use the string value, not a guess from the constant name.
     */
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public final static String COLUMN_NAME_ICON_PATH = "icon_path";
    public final static String COLUMN_NAME_SUB_TITLE = "sub_title";
    public final static String COLUMN_NAME_SUB_BODY = "sub_body";
    public final static String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    /**
     * The constant says ORIGIN but its column string is sub_original_link.
     */
    public final static String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public final static String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public final static String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public final static String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public final static String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_EXT_FILE_SIZE ="ext_file_size";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT="ext_size_descript";
    public static final String COLUMN_NAME_EXT_SHORT_URL="ext_short_url";
    public static final String COLUMN_NAME_EXT_THUMB_PATH="ext_thumb_path";
    public static final String COLUMN_NAME_EXT_TITLE="ext_title";
    public static final String COLUMN_NAME_EXT_URL="ext_url";
    public static final String COLUMN_NAME_EXT_FILE_PATH="ext_file_path";
    public static final String COLUMN_NAME_EXT_STATUS="ext_status";
    public static final String COLUMN_NAME_EXT_TID_1="ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2="ext_tid_2";
    public static final String COLUMN_NAME_EXT_SPAM="ext_spam";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_UPDATETIMESTAMP = "updatetimestamp";
    public final static String COLUMN_TEXT_SIZE = "text_size";
    public final static String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public final static String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public final static String COLUMN_NAME_TIMESTAMP = "timestamp";
    public final static String COLUMN_IS_MARK = "is_mark";
    public final static String COLUMN_MARK_TYPE = "mark_type";
    public final static String COLUMN_MARK_CONTENT = "mark_content";
    public final static String COLUMN_NAME_NUMBER = "number";
    /**
     * This column string is camel case, unlike most of its neighbours.
     */
    public final static String COLUMN_NAME_OFFLINE = "isOffline";
    public final static String COLUMN_NAME_PERSON = "person";
    public final static String COLUMN_NAME_TOP_DATE = "top_date";
    public final static String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public final static String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNT_TYPE = "accounttype";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    /**
     * COLUMN_NAME_GROUPID and COLUMN_NAME_GROUP_ID both hold group_id, so either refers to the
     * same column.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    /**
     * message_receipt here and message_receipts in COLUMN_NAME_MESSAGE_RECEIPTS differ by one
     * letter and name two different columns.
     */
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_TYPE = "type";

    /**
     * is_read is a different column string from read in COLUMN_NAME_READ.
     */
    public final static String COLUMN_NAME_iSREAD = "is_read";  //是否已读

    /**
     * Int codes, not column names; the accounttype field starts at -1, which matches neither.
     */
    public static final int ACCOUNT_TYPE_SERVICES = 1;
    public static final int ACCOUNT_TYPE_ENTERPRISE = 2;



    /**
     * Leaves every field at its declared default, e.g. id -1, phones "", acceptStatus 1.
     */
    public PlatformServiceInfo(){

    }

    /**
     * Copies all 30 arguments straight into the fields, in field declaration order, with no
     * checks; many neighbouring parameters share a type (three longs for date, timestamp and
     * notifyDate, runs of Strings and ints), so a swapped argument still compiles and lands in the
     * wrong column, and a null argument replaces an empty-string default.
     */
    public PlatformServiceInfo(String phones, long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String pa_uuid, String name, int recommendlevel, String logo, int subscribeStatus, int activeStatus, int idType, int accounttype, String updatetimestamp, String company, String companyId, String account, int acceptStatus, String updateTime, String content) {
        this.phones = phones;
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
        this.pa_uuid = pa_uuid;
        this.name = name;
        this.recommendlevel = recommendlevel;
        this.logo = logo;
        this.subscribeStatus = subscribeStatus;
        this.activeStatus = activeStatus;
        this.idType = idType;
        this.accounttype = accounttype;
        this.updatetimestamp = updatetimestamp;
        this.company = company;
        this.companyId = companyId;
        this.account = account;
        this.acceptStatus = acceptStatus;
        this.updateTime = updateTime;
        this.content = content;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns text, "0" by default; a caller that needs a number has to parse it.
     */
    public String getUpdatetimestamp() {
        return updatetimestamp;
    }

    public void setUpdatetimestamp(String updatetimestamp) {
        this.updatetimestamp = updatetimestamp;
    }

    /**
     * Returns -1 unless set, since the field default is not one of the ACCOUNT_TYPE constants.
     */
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

    /**
     * Returns 1 on a new object, the only int getter here that does not start at -1.
     */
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

    /**
     * Value of the idtype column.
     */
    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    /**
     * Value stored in the body column.
     */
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
     * Overrides BaseModel, so BaseModel code receives this object's _id value, -1 until set.
     */
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Overrides BaseModel, returning the type column, -1 until set.
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Overrides BaseModel, so BaseModel code can change this object's type column.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overrides BaseModel, returning the address column, empty until set.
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
     * Overrides BaseModel, returning the send_address column rather than the address column.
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
     * Overrides BaseModel, returning the date column; timestamp and notify_date are kept apart and
     * have their own getters.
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

    /**
     * Overrides BaseModel and reads the public notifyDate field, so it also sees any direct
     * assignment to that field.
     */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    /**
     * Overrides BaseModel; writes the same public field that other code may set directly.
     */
    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    /**
     * Value of the person_pinyin column.
     */
    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Value of the person_letter column.
     */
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

    /**
     * Builds one line with every mapped field in declaration order; text values are wrapped in
     * single quotes and numbers are not, so a new object starts as PlatformServiceInfo{phones='',
     * id=-1, type=-1, ... and a null text field shows as 'null'.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("PlatformServiceInfo{");
        sb.append("phones='").append(phones).append('\'');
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
        sb.append(", pa_uuid='").append(pa_uuid).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", recommendlevel=").append(recommendlevel);
        sb.append(", logo='").append(logo).append('\'');
        sb.append(", subscribeStatus=").append(subscribeStatus);
        sb.append(", activeStatus=").append(activeStatus);
        sb.append(", idType=").append(idType);
        sb.append(", accounttype=").append(accounttype);
        sb.append(", updatetimestamp='").append(updatetimestamp).append('\'');
        sb.append(", company='").append(company).append('\'');
        sb.append(", companyId='").append(companyId).append('\'');
        sb.append(", account='").append(account).append('\'');
        sb.append(", acceptStatus=").append(acceptStatus);
        sb.append(", updateTime='").append(updateTime).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
