/*
 * Describes one enterprise as a data object with two mappings. @Column annotations bind fields to
 * columns for the project's ORM, while Gson's @Expose and @SerializedName decide which fields take
 * part in JSON and under which keys. It also declares a long list of column-name constants, and
 * most of them name columns that no field of this class maps. Instances start either from the
 * empty constructor, which keeps the -1 and empty-string defaults, or from the positional
 * all-fields constructor. They are then read and changed through getters and setters, and no
 * method except toString does more than return or assign a field.
 */
package com.ixvono.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixvono.business.db.orm.annotation.Column;

import java.util.List;

/**
 * Extends BaseModel and overrides its getId, getType, setType, getSendAddress, getDate,
 * getAddress, getNotifyDate and setNotifyDate. Each of these overrides just returns or assigns the
 * matching field of this class.
 */
public class Enterprise extends BaseModel {
    /**
     * Table name for this model. Nothing in this class reads it, so it has an effect only where
     * other code passes it along.
     */
    public final static String TABLE_NAME = "enterprise";
    public final static String ENTERPRISE_ID = "enterprise_id";
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_DATE = "date";

    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

    public static final String COLUMN_NAME_NAME = "name";

    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_NOTES = "notes";
    public final static String COLUMN_NAME_NEW = "new";


    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";

    //添加预留字段data1
    public final static String COLUMN_NAME_DATA1 = "data1";

    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_DURATION = "duration";

    public static final String COLUMN_NAME_RAW_ID = "raw_id";

    /**
     * 字段名：出错次数
     * 说明：消息发送出错次数
     */
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";

    public static final String COLUMN_NAME_TOP_DATE = "top_date";

    public static final String COLUMN_NAME_AUTHOR = "author";
    //公众账号字段
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";


    /*
     * 视讯通讯录数据库存储字段使用
     * */
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    /**
     * Holds the same string as COLUMN_NAME_GROUP_ID, so both constants name one column and either
     * can be used for lookups.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";

    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_iSREAD = "is_read";

    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";

    public static final String COLUMN_NAME_OFFLINE = "isOffline";

    public final static String COLUMN_NAME_LOCKED = "locked";
    /**
     * Like COLUMN_IS_MARK, COLUMN_MARK_CONTENT and COLUMN_MARK_TYPE, this constant lacks the
     * COLUMN_NAME_ prefix, so a search for that prefix will not find it.
     */
    public final static String COLUMN_TEXT_SIZE = "text_size";

    public final static String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public final static String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    // 平台消息子号Original link
    public final static String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    // 平台消息子号Source link
    public final static String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    // 平台消息子号mediaUuid
    public final static String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    // 平台消息子号标题
    public final static String COLUMN_NAME_SUB_TITLE = "sub_title";
    // 平台消息子号模板URL
    public final static String COLUMN_NAME_SUB_URL = "sub_url";
    // 平台消息子号正文内容
    public final static String COLUMN_NAME_SUB_BODY = "sub_body";
    // 平台消息子号图片路径（网络或本地）
    public final static String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    // 平台消息子号主文字
    public final static String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";

    /* 模板字段 */
    public final static String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public final static String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public final static String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public final static String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public final static String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public final static String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public final static String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public final static String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public final static String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public final static String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";

    /* 消息添加安全标志字段 */
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_MARK_TYPE = "mark_type";

    public final static String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public final static String COLUMN_NAME_SLIENT_DATE = "slient_date";

    @Expose
    public List<List<Department>> departmentListOfUser;
    /**
     * Single department for the user. Like its neighbours it is public, Gson-exposed, not
     * column-mapped and null until assigned.
     */
    @Expose
    public Department departmentOfUser;
    /**
     * Flat list form of the user's departments. It is separate from the nested list above, and
     * nothing here keeps the two consistent.
     */
    @Expose
    public List<Department> departmentsOfUser;

    /**
     * No field in this class carries this column name.
     */
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

    @Column(name = "_id")
    protected long id = -1L;

    @Column(name = "type")
    protected int type = -1;

    @Column(name = "address")
    protected String address = "";

    @Column(name = "address_id")
    protected int addressId = -1;

    @Column(name = "conversation_id")
    protected String conversationId = "";

    @Column(name = "contribution_id")
    protected String contributionId = "";

    @Column(name = "send_address")
    protected String sendAddress = "";

    @Column(name = "person")
    protected String person = "";

    /**
     * date and timestamp are separate long columns, and each defaults to -1. Only date is exposed
     * through the BaseModel override getDate.
     */
    @Column(name = "date")
    protected long date = -1L;

    @Column(name = "timestamp")
    protected long timestamp = -1L;

    /**
     * Public, unlike the protected fields around it, so callers can change it without going
     * through setNotifyDate.
     */
    @Column(name = "notify_date")
    public long notifyDate = -1L;

    /**
     * Private, so subclasses reach pinyin and letter only through getPinyin, setPinyin, getLetter
     * and setLetter.
     */
    @Column(name = "person_pinyin")
    private String pinyin = "";

    @Column(name = "person_letter")
    private String letter = "";

    @Column(name = "identify")
    protected String identify = "";

    /**
     * Exposed for JSON and stored under the same string held by ENTERPRISE_ID.
     */
    @Expose
    /** 企业ID **/
    @Column(name = "enterprise_id")
    public String enterpriseId = "";

    /**
     * For Gson, this field is written as "name" and read from either "name" or "enterpriseName".
     * If both keys appear in one object, the parse fails.
     */
    @Expose
    @SerializedName(value = "name", alternate = "enterpriseName")
    /** 企业名称 **/
    @Column(name = "name")
    public String name = "";

    @Expose
    /** 管理员ID **/
    @Column(name = "admin_user_id")
    public String adminUserId = "";

    /**
     * The counters here and below default to -1. A value of -1 therefore means the count was never
     * supplied, while 0 is a real count.
     */
    @Expose
    @Column(name = "admin_count")
    public int adminCount = -1;

    @Expose
    /** 人员数量 **/
    @Column(name = "user_count")
    public int userCount = -1;

    @Expose
    @Column(name = "contact_count")
    public int contactCount = -1;

    @Expose
    /** 部门深度 **/
    @Column(name = "department_depth")
    public int departmentDepth = -1;

    @Expose
    /** 企业状态 **/
    @Column(name = "service_status")
    public int serviceStatus = -1;

    /**
     * Service times are kept as plain strings. No parsing or format check happens in this class.
     */
    @Expose
    @Column(name = "service_start_time")
    public String serviceStartTime = "";

    @Expose
    @Column(name = "service_end_time")
    public String serviceEndTime = "";

    @Expose
    @Column(name = "pay_type")
    public int payType = -1;

    /**
     * A string, while the similar flag isCmcc is an int, so the two cannot be compared or set the
     * same way.
     */
    @Expose
    @Column(name = "is_adc")
    public String isAdc = "";

    @Expose
    /** 当前通讯录版本号 **/
    @Column(name = "e_version")
    public String eversion = "";

    /**
     * Has no initializer, unlike the other strings, so it is null until set. getDepartments can
     * return null, and toString then prints 'null'.
     */
    @Expose
    @Column(name = "departments")

    public String departments;

    @Expose
    @Column(name = "has_cache")
    public int hasCache = -1;
    /** 接口请求数据时锁存的时间 **/
    @Column(name = "req_time")
    public String reqTime = "";

    @Column(name = "is_cmcc")
    public int isCmcc = -1;

    /**
     * Package-private. Two accessor pairs read and write it, getpEnterpriseId/setpEnterpriseId and
     * getPEnterpriseId/setPEnterpriseId, and the pairs are interchangeable.
     */
    @Expose
    @Column(name = "penterpriseid")//上级企业id
    String pEnterpriseId = "";

    /**
     * Package-private like groupFlag below, so outside the package these fields are reached only
     * through their getters and setters.
     */
    @Expose
    @Column(name = "enterprise_path")
    String enterprisePath = "";

    @Expose
    @Column(name = "group_flag")
    String groupFlag = "";

    @Expose
    Enterprise groupInfo;

    @Column(name = "group_name")
    public String groupName = "";

    @Column(name = "sort")
    public int sort = -1;

    /**
     * Keeps every field initializer. Because this no-argument constructor exists, Gson builds
     * objects through it, so JSON without a "userCount" key leaves userCount at -1 and not 0.
     */
    public Enterprise() {
    }


    /**
     * Takes 36 values in the order the fields are declared and assigns them by position. Many
     * neighbouring parameters share a type, such as the five ints from adminCount to
     * serviceStatus, so swapped arguments still compile. A null argument replaces the empty-string
     * default. The three department fields and groupInfo are not set here.
     */
    public Enterprise(long id,
                      int type,
                      String address,
                      int addressId,
                      String conversationId,
                      String contributionId,
                      String sendAddress,
                      String person,
                      long date,
                      long timestamp,
                      long notifyDate,
                      String pinyin,
                      String letter,
                      String identify,
                      String enterpriseId,
                      String name,
                      String adminUserId,
                      int adminCount,
                      int userCount,
                      int contactCount,
                      int departmentDepth,
                      int serviceStatus,
                      String serviceStartTime,
                      String serviceEndTime,
                      int payType,
                      String isAdc,
                      String eversion,
                      String departments,
                      int hasCache,
                      String reqTime,
                      int isCmcc,
                      String pEnterpriseId,
                      String enterprisePath,
                      String groupFlag,
                      String groupName,
                      int sort) {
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
        this.enterpriseId = enterpriseId;
        this.name = name;
        this.adminUserId = adminUserId;
        this.adminCount = adminCount;
        this.userCount = userCount;
        this.contactCount = contactCount;
        this.departmentDepth = departmentDepth;
        this.serviceStatus = serviceStatus;
        this.serviceStartTime = serviceStartTime;
        this.serviceEndTime = serviceEndTime;
        this.payType = payType;
        this.isAdc = isAdc;
        this.eversion = eversion;
        this.departments = departments;
        this.hasCache = hasCache;
        this.reqTime = reqTime;
        this.isCmcc = isCmcc;
        this.pEnterpriseId = pEnterpriseId;
        this.enterprisePath = enterprisePath;
        this.groupFlag = groupFlag;
        this.groupName = groupName;
        this.sort = sort;
    }


    /**
     * Overrides BaseModel. setId just below is not an override.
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

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public int getAdminCount() {
        return adminCount;
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public int getDepartmentDepth() {
        return departmentDepth;
    }

    public void setDepartmentDepth(int departmentDepth) {
        this.departmentDepth = departmentDepth;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Returns the string form of the flag, so callers must compare text and not a number.
     */
    public String getIsAdc() {
        return isAdc;
    }

    public void setIsAdc(String isAdc) {
        this.isAdc = isAdc;
    }

    public String getEversion() {
        return eversion;
    }

    public void setEversion(String eversion) {
        this.eversion = eversion;
    }

    public int getHasCache() {
        return hasCache;
    }

    public void setHasCache(int hasCache) {
        this.hasCache = hasCache;
    }

    public String getReqTime() {
        return reqTime;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * May return null, because departments has no default value.
     */
    public String getDepartments() {
        return departments;
    }

    public int getIsCmcc() {
        return isCmcc;
    }

    public void setIsCmcc(int isCmcc) {
        this.isCmcc = isCmcc;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }


    /**
     * Reads the same field as getPEnterpriseId further down. The lower-case p form follows common
     * bean naming for a field whose name starts with one lower-case letter.
     */
    public String getpEnterpriseId() {
        return pEnterpriseId;
    }

    public void setpEnterpriseId(String pEnterpriseId) {
        this.pEnterpriseId = pEnterpriseId;
    }

    public String getEnterprisePath() {
        return enterprisePath;
    }

    public void setEnterprisePath(String enterprisePath) {
        this.enterprisePath = enterprisePath;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    /**
     * Null unless set here or filled from JSON.
     */
    public Enterprise getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(Enterprise groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Builds a single-line dump of the fields, with quotes around strings. It includes the
     * department fields and calls groupInfo's own toString. The sort field is not part of the
     * output.
     */
    @Override
    public String toString() {
        return "Enterprise{" +
                "id=" + id +
                ", type=" + type +
                ", address='" + address + '\'' +
                ", addressId=" + addressId +
                ", conversationId='" + conversationId + '\'' +
                ", contributionId='" + contributionId + '\'' +
                ", sendAddress='" + sendAddress + '\'' +
                ", person='" + person + '\'' +
                ", date=" + date +
                ", timestamp=" + timestamp +
                ", notifyDate=" + notifyDate +
                ", pinyin='" + pinyin + '\'' +
                ", letter='" + letter + '\'' +
                ", identify='" + identify + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", name='" + name + '\'' +
                ", adminUserId='" + adminUserId + '\'' +
                ", adminCount=" + adminCount +
                ", userCount=" + userCount +
                ", contactCount=" + contactCount +
                ", departmentDepth=" + departmentDepth +
                ", serviceStatus=" + serviceStatus +
                ", serviceStartTime='" + serviceStartTime + '\'' +
                ", serviceEndTime='" + serviceEndTime + '\'' +
                ", payType=" + payType +
                ", isAdc='" + isAdc + '\'' +
                ", eversion='" + eversion + '\'' +
                ", departments='" + departments + '\'' +
                ", departmentOfUser=" + departmentOfUser +
                ", departmentsOfUser=" + departmentsOfUser +
                ", departmentListOfUser=" + departmentListOfUser +
                ", hasCache=" + hasCache +
                ", reqTime='" + reqTime + '\'' +
                ", isCmcc=" + isCmcc +
                ", pEnterpriseId='" + pEnterpriseId + '\'' +
                ", enterprisePath='" + enterprisePath + '\'' +
                ", groupFlag='" + groupFlag + '\'' +
                ", groupInfo=" + groupInfo +
                ", groupName='" + groupName + '\'' +
                '}';
    }

    /**
     * Same field as getpEnterpriseId, so a value set through either pair is seen by both getters.
     */
    public String getPEnterpriseId() {
        return pEnterpriseId;
    }

    public void setPEnterpriseId(String pEnterpriseId) {
        this.pEnterpriseId = pEnterpriseId;
    }

    /**
     * sort is neither exposed to JSON nor printed by toString. Only the ORM mapping and these
     * accessors touch it.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
