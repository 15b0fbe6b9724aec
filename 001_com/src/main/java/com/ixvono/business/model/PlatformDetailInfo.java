/*
 * Holds one row of the PlatformDetailInfo table as a plain data object. Public string constants
 * name the columns, and each field marked with @Column is tied to one of those names. An instance
 * comes either from the no-argument constructor, which keeps every field at its initializer, or
 * from the all-fields constructor, and after that it is read and changed through getters and
 * setters (notifyDate is also a public field). No value is derived or checked anywhere in the
 * class, so whatever is stored is exactly what the getters and toString report.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class PlatformDetailInfo extends BaseModel{
    /**
     * The table name is the same string as the class's simple name, but it is a literal, so
     * renaming the class leaves the table name as it is.
     */
    public static final String TABLE_NAME = "PlatformDetailInfo";

    /**
     * These thirteen names are bound, one each, to the first block of fields below, from id
     * through identify.
     */
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_IDENTIFY = "identify";

    /**
     * These fourteen names lack the COLUMN_NAME_ prefix, and each is bound to one field in the
     * second block, pa_uuid through qrCode. PA_UUID and NAME hold the same strings as
     * COLUMN_NAME_PA_UUID and COLUMN_NAME_NAME further down, so either constant names the same
     * column.
     */
    public static final String LOGO = "logo";
    public static final String ACCOUNT = "account";
    public static final String ACTIVESTATUS = "activeStatus";
    public static final String NAME = "name";
    public static final String ISNEEDREFRESH = "isrefresh";
    public static final String PA_UUID = "pa_uuid";
    public static final String RECOMMENDLEVEL = "recommendlevel";
    public static final String SUBSCRIBESTATUS = "subscribeStatus";
    public static final String IDTYPE = "idtype";
    public static final String COMPANY = "company";
    public static final String COMPANYID = "companyId";
    public static final String ACCEPTSTATUS = "acceptStatus";
    public static final String UPDATETIME = "updateTime";
    public static final String QRCODE = "qrCode";
    /**
     * Of the constants from here to the end of the list, only ADDRESS_ID, ACCOUNT_TYPE, BODY,
     * WEBSITE and the five in the APP_NAME group are bound to fields of this class. The others are
     * public names that other code can refer to when it addresses these columns.
     */
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    /**
     * Bound to addressId, which is an int, unlike the String address field.
     */
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    /**
     * The column string has no underscore, unlike COLUMN_NAME_ACCOUNTID and
     * COLUMN_NAME_ACCOUNTNAME, so each name must be copied exactly when it is used in a query.
     */
    public static final String COLUMN_NAME_ACCOUNT_TYPE = "accounttype";
    public static final String COLUMN_NAME_NAME = "name";
    /**
     * Bound to the field content, not to a field named body, so a search for "body" finds this
     * constant and not the field.
     */
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_URL = "url";
    /**
     * Bound to the website field among the service-detail fields near the end of the field list.
     */
    public static final String COLUMN_NAME_WEBSITE = "website";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";

    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_MAILURL = "mail_url";


    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    /**
     * Holds the same string as PA_UUID above, so the two constants are interchangeable wherever a
     * column name is expected.
     */
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";


    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    /**
     * Holds the same string "group_id" as COLUMN_NAME_GROUP_ID, so both constants refer to one
     * column.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";

    /**
     * Each of these five is bound to the field of the matching name (appname, applogo, appurl,
     * bigimage, servicetel).
     */
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_LOGO = "applogo";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_BIG_IMAGE = "bigimage";
    public static final String COLUMN_NAME_SERVIECE_TEL = "servicetel";

    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";

    /**
     * Differs from COLUMN_NAME_MESSAGE_RECEIPT only by the trailing s, so the two name separate
     * columns.
     */
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";

    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_DISABLE = "disable";
    
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";

    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name"; 
    /**
     * The template names come in text and color pairs for the first, value and last parts, with
     * title, top color and url standing alone.
     */
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color"; 
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text"; 
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text"; 
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";




    /**
     * Every annotated field starts at a fixed value: -1 for numbers, an empty string for text, and
     * 1 for acceptStatus. An object that is never filled in still reports these values.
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
     * date, timestamp and notifyDate are longs, while updateTime further down is a String, so the
     * two kinds of time value cannot be compared without converting one of them.
     */
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;
    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;
    /**
     * This is the only public field, so other code can change it directly without going through
     * setNotifyDate.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;
    /**
     * pinyin and letter are private rather than protected, so subclasses reach them only through
     * getPinyin, getLetter and their setters. Their column names start with person_, while the
     * field names do not.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";
    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";
    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";


    /**
     * The field name keeps the underscore of its column, and so do its accessors, getPa_uuid and
     * setPa_uuid.
     */
    @Column(name = PA_UUID)
    protected String pa_uuid = "";
    @Column(name = NAME)
    protected String name = "";
    @Column(name = RECOMMENDLEVEL)
    protected int recommendlevel = -1;
    @Column(name = LOGO)
    protected String logo = "";
    @Column(name = SUBSCRIBESTATUS)
    protected int subscribeStatus = -1;
    @Column(name = ACTIVESTATUS)
    protected int activeStatus = -1;
    @Column(name = IDTYPE)
    protected int idType = -1;
    @Column(name = COMPANY)
    protected String company = "";
    @Column(name = COMPANYID)
    protected String companyId = "";
    @Column(name = ACCOUNT)
    protected String account = "";
    /**
     * This is the only field that does not start at -1 or an empty string. A fresh object
     * therefore reports acceptStatus=1 until something sets it.
     */
    @Column(name = ACCEPTSTATUS)
    protected int acceptStatus = 1;
    @Column(name = UPDATETIME)
    protected String updateTime = "";
    /**
     * isNeedRefresh is an int that starts at -1 and is stored under the column isrefresh, so a
     * fresh object holds neither 0 nor 1 here.
     */
    @Column(name = ISNEEDREFRESH)
    protected int isNeedRefresh = -1;
    @Column(name = QRCODE)
    protected String qrCode = "";

    @Column(name = COLUMN_NAME_ACCOUNT_TYPE)
    protected int accounttype = -1;
    @Column(name = COLUMN_NAME_BIG_IMAGE)
    protected String bigimage = "";
    @Column(name = COLUMN_NAME_SERVIECE_TEL)
    protected String servicetel = "";
    @Column(name = COLUMN_NAME_WEBSITE)
    protected String website = "";
    @Column(name = COLUMN_NAME_APP_LOGO)
    protected String applogo = "";
    @Column(name = COLUMN_NAME_APP_URL)
    protected String appurl = "";
    @Column(name = COLUMN_NAME_APP_NAME)
    protected String appname = "";
    /**
     * The text of the row lives in content, which is stored under the column body.
     */
    @Column(name = COLUMN_NAME_BODY)
    protected String content = "";

    /**
     * Leaves every field at its initializer. For example, new PlatformDetailInfo().getId() returns
     * -1 and getAddress() returns an empty string.
     */
    public PlatformDetailInfo() {
    }

    /**
     * Sets each of the 36 annotated fields from its argument, in the order the fields are
     * declared, with no checks. Passing null for a String replaces the empty-string default with
     * null. Neighbouring parameters often share a type (date, timestamp and notifyDate are three
     * longs in a row), so arguments passed in the wrong order still compile and go into the wrong
     * fields.
     */
    public PlatformDetailInfo(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String pa_uuid, String name, int recommendlevel, String logo, int subscribeStatus, int activeStatus, int idType, String company, String companyId, String account, int acceptStatus, String updateTime, int isNeedRefresh, String qrCode, int accounttype, String bigimage, String servicetel, String website, String applogo, String appurl, String appname,String content) {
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
        this.company = company;
        this.companyId = companyId;
        this.account = account;
        this.acceptStatus = acceptStatus;
        this.updateTime = updateTime;
        this.isNeedRefresh = isNeedRefresh;
        this.qrCode = qrCode;
        this.accounttype = accounttype;
        this.bigimage = bigimage;
        this.servicetel = servicetel;
        this.website = website;
        this.applogo = applogo;
        this.appurl = appurl;
        this.appname = appname;
        this.content = content;
    }

    /**
     * Like every accessor in this class, the getters return the stored value as is, and the
     * setters store what they are given without checking it, null included.
     */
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

    /**
     * Returns 1 on a fresh object, unlike the other int getters, which return -1.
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

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    /**
     * Returns the value stored under the body column.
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

    /**
     * The underscore in the name follows the field, which follows its column name.
     */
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


    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns -1 until a type is set, because that is the field's initializer.
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Overrides a supertype setter, so a call through a BaseModel reference writes this class's
     * type field.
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
     * Returns sendAddress, a field separate from address, and it has its own column.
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
     * Returns the raw long, which is -1 until a date is set.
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
     * Gives the same value that direct reads of the public notifyDate field see.
     */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    /**
     * Because notifyDate is public, this setter is not the only way the value can change.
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


    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    /**
     * Returns an int, not a boolean, and the value is -1 on a fresh object.
     */
    public int getIsNeedRefresh() {
        return isNeedRefresh;
    }

    public void setIsNeedRefresh(int isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    /**
     * Builds a single line that lists each of the 36 annotated fields in the order they are
     * declared. Text values are wrapped in single quotes and numbers are written bare. A fresh
     * object gives "PlatformDetailInfo{id=-1, type=-1, address='', addressId=-1, ..." ending with
     * "appname='', content=''}", and a null String field prints as 'null'.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("PlatformDetailInfo{");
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
        // Labels use field names, so pa_uuid and the later content entry appear under their field
        // names and not their column names.
        sb.append(", pa_uuid='").append(pa_uuid).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", recommendlevel=").append(recommendlevel);
        sb.append(", logo='").append(logo).append('\'');
        sb.append(", subscribeStatus=").append(subscribeStatus);
        sb.append(", activeStatus=").append(activeStatus);
        sb.append(", idType=").append(idType);
        sb.append(", company='").append(company).append('\'');
        sb.append(", companyId='").append(companyId).append('\'');
        sb.append(", account='").append(account).append('\'');
        // On a fresh object this prints acceptStatus=1, while its neighbours print -1.
        sb.append(", acceptStatus=").append(acceptStatus);
        sb.append(", updateTime='").append(updateTime).append('\'');
        sb.append(", isNeedRefresh=").append(isNeedRefresh);
        sb.append(", qrCode='").append(qrCode).append('\'');
        sb.append(", accounttype=").append(accounttype);
        sb.append(", bigimage='").append(bigimage).append('\'');
        sb.append(", servicetel='").append(servicetel).append('\'');
        sb.append(", website='").append(website).append('\'');
        sb.append(", applogo='").append(applogo).append('\'');
        sb.append(", appurl='").append(appurl).append('\'');
        sb.append(", appname='").append(appname).append('\'');
        // The row text is printed as content, even though its column is body.
        sb.append(", content='").append(content).append('\'');
        // The closing brace goes on last, after content, the final field.
        sb.append('}');
        return sb.toString();
    }


}
