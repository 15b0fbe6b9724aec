/*
 * Holds one row of the PlatformInfo table as a BaseModel subclass. The @Column annotations tie a
 * set of fields to column names, and most of the many name constants have no field bound to them
 * in this class. State lives only in those fields, which the getters and setters read and write
 * with no checks. Numeric fields start at -1 and text fields at the empty string, except that
 * acceptStatus starts at 1 and updatetimestamp at "0". An object comes either from the empty
 * constructor, keeping those defaults, or from the all-fields constructor, and toString prints
 * every bound field for debugging.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class PlatformInfo extends BaseModel {

    /**
     * None of the sub_ columns is bound to a field here, so an instance of this class carries no
     * value for them.
     */
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    /**
     * The constant says ORIGIN but the column string says original; use the constant rather than
     * retyping a name built from it.
     */
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    /**
     * The constant name says PLATFORM but the stored column is sub_forward, so search for the
     * string and the constant separately.
     */
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    /**
     * Unlike most columns here, these two names have no underscore between the words.
     */
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    /**
     * Holds the same string as COLUMN_NAME_PA_UUID further down, so both constants name the one
     * column the pa_uuid field is bound to.
     */
    public static final String PA_UUID = "pa_uuid";
    /**
     * Same value as COLUMN_NAME_NAME; the name field is bound through this constant.
     */
    public static final String NAME = "name";
    public static final String RECOMMENDLEVEL = "recommendlevel";
    public static final String LOGO = "logo";
    /**
     * These column names are camelCase, unlike the snake_case majority, so a hand-typed query must
     * keep that exact spelling.
     */
    public static final String SUBSCRIBESTATUS = "subscribeStatus";
    public static final String ACTIVESTATUS = "activeStatus";
    /**
     * This is a different column from ACTIVESTATUS. No field here is bound to it; the activeStatus
     * field uses ACTIVESTATUS.
     */
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String IDTYPE = "idtype";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String ACCOUNT = "account";
    public static final String COMPANY = "company";
    public static final String COMPANYID = "companyId";
    public static final String UPDATETIME = "updateTime";
    public static final String ACCEPTSTATUS = "acceptStatus";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_ADDRESS = "address";
    /**
     * Column bound to the long id field.
     */
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    /**
     * The table name is spelled the same as the class name.
     */
    public static final String TABLE_NAME = "PlatformInfo";
    //消息状态
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_DATA1 = "data1";

    /**
     * Of this block, contribution_id, conversation_id, timestamp, updatetimestamp, notify_date and
     * send_address are bound to fields below; the rest have no field in this class.
     */
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    /**
     * Bound to a String field, not to a long like timestamp, and that field defaults to "0".
     */
    public static final String COLUMN_NAME_UPDATETIMESTAMP = "updatetimestamp";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";

    /**
     * None of the ext_ columns, text_size, or the contact and group columns down to member_count
     * is bound to a field here.
     */
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";//标记垃圾短信
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    // text_size
    public static final String COLUMN_TEXT_SIZE = "text_size";

    public static final String COLUMN_NAME_HASCONTACT = "has_contact";

    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";

    public static final String COLUMN_NAME_PHOTOID = "photo_id";

    public static final String COLUMN_NAME_OWNER = "owner";

    public static final String COLUMN_NAME_RAW_ID = "raw_id";

    public static final String COLUMN_NAME_GROUP_ID = "group_id";

    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";

    /**
     * In this block only person, person_letter, person_pinyin and identify are bound through these
     * constants. The fields for name and pa_uuid are bound through NAME and PA_UUID, which hold
     * the same strings.
     */
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_NEW = "new";

    /**
     * Bound to the int field addressId, while id itself is a long.
     */
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";

    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";

    /**
     * Repeats the value of COLUMN_NAME_GROUP_ID, so both constants refer to one column.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_DISABLE = "disable";
    /**
     * Bound to the date field.
     */
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_CREATER = "creater";

    /**
     * This column name is camelCase, unlike its neighbours.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";

    /**
     * These are values meant for the accounttype field. None of them equals that field's default
     * of -1, so a new object reports no account type until setAccounttype or the full constructor
     * gives one.
     */
    public static final int ACCOUNT_TYPE_SERVICES = 1;
    public static final int ACCOUNT_TYPE_ENTERPRISE = 2;//CPM平台账号
    /**
     * The mark columns are not bound to any field here.
     */
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_NAME_ACCOUNT_TYPE = "accounttype";
    public static final int ACCOUNT_TYPE_DEFAULT = 5;  //会话信息账号默认值 5-7是扩展
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";//静默消息状态
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";   //窗口推送时间
    /**
     * Defaults to -1 rather than 0, so an id that was never set stays distinct from a stored id of
     * 0.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;

    /**
     * Text fields start as empty strings, but the setters and the full constructor accept null and
     * store it as given.
     */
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
     * A value of -1 marks an unset date. The same holds for timestamp and notifyDate below, and
     * notifyDate is public, so code can write it without going through setNotifyDate.
     */
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;
    //插入消息数据库的时间，不刷新，用来定位消息位置
    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;

    /**
     * 通知时间
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;

    /**
     * These two fields are private while the rest are protected, so subclasses reach pinyin and
     * letter only through their getters and setters.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";

    /**
     * Bound through PA_UUID, whose value equals COLUMN_NAME_PA_UUID.
     */
    @Column(name = PA_UUID)
    protected String pa_uuid = "";

    @Column(name = NAME)
    protected String name = "";

    /**
     * The int status fields use -1 as their unset value, like the other numeric fields.
     */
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

    /**
     * Bound to the accounttype column; it is compared with nothing here, so any int is kept.
     */
    @Column(name = COLUMN_NAME_ACCOUNT_TYPE)
    protected int accounttype = -1;


    /**
     * This timestamp is kept as text with a default of "0", while updateTime below defaults to ""
     * instead.
     */
    @Column(name = COLUMN_NAME_UPDATETIMESTAMP)
    protected String updatetimestamp = "0";

    @Column(name = COMPANY)
    protected String company = "";

    @Column(name = COMPANYID)
    protected String companyId = "";

    @Column(name = ACCOUNT)
    protected String account = "";

    /**
     * This is the only numeric field whose default is 1 rather than -1, so a new object already
     * reads as accepted status 1.
     */
    @Column(name = ACCEPTSTATUS)
    protected int acceptStatus = 1;


    @Column(name = UPDATETIME)
    protected String updateTime = "";

    /**
     * The field is named content but is stored in the body column, so a query on this value must
     * use COLUMN_NAME_BODY.
     */
    @Column(name = COLUMN_NAME_BODY)
    protected String content = "";


    /**
     * Leaves every field at the default given in its declaration.
     */
    public PlatformInfo() {
    }

    /**
     * Takes one argument per bound field, in the same order the fields are declared. Nothing is
     * checked or copied, so a null argument replaces the non-null default.
     */
    public PlatformInfo(long id, int type, String address,
                        int addressId, String conversationId, String contributionId,
                        String sendAddress, String person, long date, long timestamp, long notifyDate,
                        String pinyin, String letter, String identify, String pa_uuid, String name, int recommendlevel, String logo, int subscribeStatus,
                        int activeStatus, int idType, int accounttype, String updatetimestamp, String company, String companyId,
                        String account, int acceptStatus, String updateTime, String content) {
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
        // The field is public, but it is set here like the others so a full construction fixes
        // every bound value.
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns the raw string. A caller that needs a number must parse it; the default "0" parses
     * as zero, but an empty or null value would fail to parse.
     */
    public String getUpdatetimestamp() {
        return updatetimestamp;
    }

    public void setUpdatetimestamp(String updatetimestamp) {
        this.updatetimestamp = updatetimestamp;
    }

    public int getAccounttype() {
        return accounttype;
    }

    /**
     * No check against ACCOUNT_TYPE_SERVICES, ACCOUNT_TYPE_ENTERPRISE or ACCOUNT_TYPE_DEFAULT, so
     * out-of-range values are stored as given.
     */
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

    /**
     * Overwrites the default of 1 without validation.
     */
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
     * Returns what was read from or will be written to the body column.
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
     * The getter and setter names keep the field's underscore spelling.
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

    /**
     * Overrides the declaration above this class, so callers typed as BaseModel see this id.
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
     * Overrides the supertype setter, so a type set through a BaseModel reference lands in this
     * field.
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

    /**
     * Returns -1 until an address id is assigned.
     */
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
     * Overrides the supertype getter and returns this class's send_address value.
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
     * Returns -1 when no date was given.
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
     * Because notifyDate is public, this getter may return a value that was written directly
     * rather than through setNotifyDate.
     */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    /**
     * A direct write to the public field bypasses this setter and any subclass override of it.
     */
    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    /**
     * Returns the person_pinyin value; the default is an empty string.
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

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("PlatformInfo{");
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
        sb.append(", pa_uuid='").append(pa_uuid).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", recommendlevel=").append(recommendlevel);
        sb.append(", logo='").append(logo).append('\'');
        sb.append(", subscribeStatus=").append(subscribeStatus);
        sb.append(", activeStatus=").append(activeStatus);
        sb.append(", idType=").append(idType);
        sb.append(", accounttype=").append(accounttype);
        // Quoted because the field is a String even though it holds a timestamp; the default shows
        // as '0'.
        sb.append(", updatetimestamp='").append(updatetimestamp).append('\'');
        sb.append(", company='").append(company).append('\'');
        sb.append(", companyId='").append(companyId).append('\'');
        sb.append(", account='").append(account).append('\'');
        sb.append(", acceptStatus=").append(acceptStatus);
        sb.append(", updateTime='").append(updateTime).append('\'');
        // The body text is printed in full and last, so a long message makes the whole dump long.
        sb.append(", content='").append(content).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
