/*
 * Holds one row of the TempMessage table as a flat record. Each field tagged with @Column is
 * paired with a column name. Numeric fields start at -1, strings at an empty string and textSize
 * at "16", so a field that was never assigned reads as -1 or empty. Values come in through the
 * all-field constructor or the setters and go out through the getters, through copyTo, which
 * pushes a fixed subset into a Message, and through toString, which dumps every field. The boolean
 * setRead also writes seen, so read and seen change together there, while the int overloads write
 * raw values. The COLUMN_NAME constants are plain strings kept apart from the annotations, and
 * they name more columns than this class maps.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class TempMessage extends BaseModel {
    public static final String TABLE_NAME = "TempMessage";

    /**
     * Declared before _id, so it is the first parameter of the full constructor and the first
     * entry printed by toString.
     */
    @Column(name = "pre_message")
    protected int pre_message = -1;
    /**
     * The Java field is id but the column is "_id", the same string as COLUMN_NAME_ID. The
     * annotation does not read that constant, so renaming one string leaves the other unchanged.
     */
    @Column(name = "_id")
    protected long id = -1;
    @Column(name = "type")
    protected int type = -1;
    @Column(name = "address")
    protected String address = "";
    /**
     * Uses -1 as its unset default like the other numeric columns, so 0 is a real value here and
     * not "missing".
     */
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
     * date, timestamp and notifyDate are separate long columns that all default to -1. getDate is
     * the one a supertype declares; timestamp has plain accessors only.
     */
    @Column(name = "date")
    protected long date = -1;
    @Column(name = "timestamp")
    protected long timestamp = -1;
    /**
     * Unlike its neighbours this field is public, so it can be written directly as well as through
     * setNotifyDate; both routes change the same value.
     */
    @Column(name = "notify_date")
    public long notifyDate = -1;
    /**
     * pinyin and letter are private, unlike most fields here, so a subclass must use getPinyin and
     * getLetter. Their field names also differ from their columns, person_pinyin and
     * person_letter.
     */
    @Column(name = "person_pinyin")
    private String pinyin = "";
    @Column(name = "person_letter")
    private String letter = "";
    @Column(name = "identify")
    protected String identify = "";
    /**
     * The field is addressFlag but its column is addr_ext_flag, matching
     * COLUMN_NAME_ADDRESS_EXT_FLAG.
     */
    @Column(name = "addr_ext_flag")
    protected int addressFlag = -1;
    @Column(name = "thread_id")
    protected String threadId = "";
    @Column(name = "icon_path")
    protected String iconPath = "";
    @Column(name = "body")
    protected String body = "";
    /**
     * Stored as a String, and the only field whose default is not -1 or empty. copyTo passes it to
     * Message unchanged.
     */
    @Column(name = "text_size")
    protected String textSize = "16";
    /**
     * read, seen and locked are ints. isRead, isSeen and isLocked count any value above 0 as true,
     * so both the -1 default and 0 read as false.
     */
    @Column(name = "read")
    protected int read = -1;
    @Column(name = "seen")
    protected int seen = -1;
    @Column(name = "locked")
    protected int locked = -1;
    @Column(name = "ext_url")
    protected String extUrl = "";
    @Column(name = "ext_short_url")
    protected String extShortUrl = "";
    @Column(name = "ext_title")
    protected String extTitle = "";
    @Column(name = "ext_file_name")
    protected String extFileName = "";
    @Column(name = "ext_file_path")
    protected String extFilePath = "";
    @Column(name = "ext_thumb_path")
    protected String extThumbPath = "";
    @Column(name = "ext_size_descript")
    protected String extSizeDescript = "";
    @Column(name = "ext_file_size")
    protected long extFileSize = -1;
    @Column(name = "ext_down_size")
    protected long extDownSize = -1;
    @Column(name = "ext_status")
    protected int extStatus = -1;
    @Column(name = "ext_spam")
    protected int extSpam = -1;
    @Column(name = "anim_id")
    protected int animId = -1;
    @Column(name = "error_code")
    protected int errorCode = -1;
    @Column(name = "status")
    protected int status = -1;
    @Column(name = "box_type")
    protected int boxType = -1;
    @Column(name = "title")
    protected String title = "";
    @Column(name = "url")
    protected String url = "";
    @Column(name = "img_path")
    protected String imgPath = "";
    @Column(name = "sub_title")
    protected String subTitle = "";
    @Column(name = "sub_body")
    protected String subBody = "";
    @Column(name = "sub_img_path")
    protected String subImgPath = "";
    @Column(name = "sub_url")
    protected String subUrl = "";
    @Column(name = "sub_original_link")
    protected String subOriginUrl = "";
    @Column(name = "sub_source_link")
    protected String subSourceUrl = "";
    @Column(name = "sub_main_text")
    protected String subMainText = "";
    /**
     * The field name drops the "sub" prefix its column sub_media_uuid has. The same happens for
     * platform_active_status and platform_forward, which map to sub_active_status and sub_forward.
     */
    @Column(name = "sub_media_uuid")
    protected String media_uuid = "";
    @Column(name = "pa_uuid")
    protected String pa_uuid = "";
    @Column(name = "author")
    protected String author = "";
    @Column(name = "sub_active_status")
    protected int platform_active_status = -1;
    @Column(name = "sub_forward")
    protected int platform_forward = -1;
    @Column(name = "template_top_color")
    protected String template_top_color = "";
    @Column(name = "template_title")
    protected String template_title = "";
    @Column(name = "template_first_text")
    protected String template_first_text = "";
    @Column(name = "template_first_color")
    protected String template_first_color = "";
    @Column(name = "template_last_text")
    protected String template_last_text = "";
    @Column(name = "template_last_color")
    protected String template_last_color = "";
    @Column(name = "template_url")
    protected String template_url = "";
    @Column(name = "template_name")
    protected String template_name = "";
    @Column(name = "template_value_text")
    protected String template_value_text = "";
    @Column(name = "template_value_color")
    protected String template_value_color = "";
    @Column(name = "xml_content")
    protected String xml_content = "";
    @Column(name = "message_receipt")
    protected int message_receipt = -1;
    @Column(name = "show_send")
    protected int show_send = -1;
    /**
     * The column name is the camel-case "isOffline", unlike the snake-case names around it;
     * COLUMN_NAME_OFFLINE holds the same string.
     */
    @Column(name = "isOffline")
    protected int offline = -1;
    @Column(name = "appname")
    protected String appName = "";
    @Column(name = "appurl")
    protected String appUrl = "";
    @Column(name = "at_list")
    protected String atList = "";
    /**
     * Long column defaulting to -1 like the other time fields; it is the last column set by the
     * constructor before msgId and the mail columns.
     */
    @Column(name = "update_time")
    protected long updateTime = -1;

    protected int flag;
    protected int bubbleType;
    protected boolean bigMargin;
    protected boolean isLast;

    /**
     * Declared after the display fields but still annotated, so it maps to msg_id and is a
     * constructor parameter following updateTime.
     */
    @Column(name = "msg_id")
    protected String msgId = "";

    @Column(name = "mail_id")
    protected String mailId = "";
    /**
     * mailUrl and accessNo are private, like pinyin and letter, so subclasses reach them only
     * through getMailUrl, setMailUrl, getAccessNo and setAccessNo.
     */
    @Column(name = "mail_url")
    private String mailUrl = "";
    @Column(name = "access_no")
    private String accessNo = "";
    @Column(name = "from_address")
    protected String fromAddress = "";
    @Column(name = "from_number")
    protected String fromNumber = "";
    @Column(name = "to_address")
    protected String toAddress = "";
    /**
     * mailCount and attachedCount are counts held as Strings, so they default to "" rather than -1
     * and are never parsed by this class.
     */
    @Column(name = "mail_count")
    protected String mailCount = "";
    @Column(name = "mail_title")
    protected String mailTitle = "";
    @Column(name = "mail_summary")
    protected String mailSummary = "";
    /**
     * The only numeric field among the mail columns, defaulting to -1 like the other longs.
     */
    @Column(name = "send_time")
    protected long sendTime = -1;
    @Column(name = "attached_count")
    protected String attachedCount = "";
    @Column(name = "attached_namestring")
    protected String attachedNameString = "";

    /**
     * Leaves every field at its declared default: -1, empty string, "16" for textSize, and 0 or
     * false for the display fields. Values are then filled in through the setters.
     */
    public TempMessage() {
    }

    public TempMessage(int pre_message, long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, int addressFlag, String threadId, String iconPath, String body, String textSize, int read, int seen, int locked, String extUrl, String extShortUrl, String extTitle, String extFileName, String extFilePath, String extThumbPath, String extSizeDescript, long extFileSize, long extDownSize, int extStatus, int extSpam, int animId, int errorCode, int status, int boxType, String title, String url, String imgPath, String subTitle, String subBody, String subImgPath, String subUrl, String subOriginUrl, String subSourceUrl, String subMainText, String media_uuid, String pa_uuid, String author, int platform_active_status, int platform_forward, String template_top_color, String template_title, String template_first_text, String template_first_color, String template_last_text, String template_last_color, String template_url, String template_name, String template_value_text, String template_value_color, String xml_content, int message_receipt, int show_send, int offline, String appName, String appUrl, String atList, long updateTime, String msgId, String mailId, String mailUrl, String accessNo, String fromAddress, String fromNumber, String toAddress, String mailCount, String mailTitle, String mailSummary, long sendTime, String attachedCount, String attachedNameString) {
        this.pre_message = pre_message;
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
        this.addressFlag = addressFlag;
        this.threadId = threadId;
        this.iconPath = iconPath;
        this.body = body;
        this.textSize = textSize;
        this.read = read;
        this.seen = seen;
        this.locked = locked;
        this.extUrl = extUrl;
        this.extShortUrl = extShortUrl;
        this.extTitle = extTitle;
        this.extFileName = extFileName;
        this.extFilePath = extFilePath;
        this.extThumbPath = extThumbPath;
        this.extSizeDescript = extSizeDescript;
        this.extFileSize = extFileSize;
        this.extDownSize = extDownSize;
        this.extStatus = extStatus;
        this.extSpam = extSpam;
        this.animId = animId;
        this.errorCode = errorCode;
        this.status = status;
        this.boxType = boxType;
        this.title = title;
        this.url = url;
        this.imgPath = imgPath;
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
        this.template_top_color = template_top_color;
        this.template_title = template_title;
        this.template_first_text = template_first_text;
        this.template_first_color = template_first_color;
        this.template_last_text = template_last_text;
        this.template_last_color = template_last_color;
        this.template_url = template_url;
        this.template_name = template_name;
        this.template_value_text = template_value_text;
        this.template_value_color = template_value_color;
        this.xml_content = xml_content;
        this.message_receipt = message_receipt;
        this.show_send = show_send;
        this.offline = offline;
        this.appName = appName;
        this.appUrl = appUrl;
        this.atList = atList;
        this.updateTime = updateTime;
        this.msgId = msgId;
        this.mailId = mailId;
        this.mailUrl = mailUrl;
        this.accessNo = accessNo;
        this.fromAddress = fromAddress;
        this.fromNumber = fromNumber;
        this.toAddress = toAddress;
        this.mailCount = mailCount;
        this.mailTitle = mailTitle;
        this.mailSummary = mailSummary;
        this.sendTime = sendTime;
        this.attachedCount = attachedCount;
        this.attachedNameString = attachedNameString;
    }

    /**
     * Plain accessor for pre_message; -1 until it is set here or through the constructor.
     */
    public int getPre_message() {
        return pre_message;
    }

    public void setPre_message(int pre_message) {
        this.pre_message = pre_message;
    }

    /**
     * atList is a single String column; this class stores it as given and does not split or parse
     * it.
     */
    public String getAtList() {
        return atList;
    }

    public void setAtList(String atList) {
        this.atList = atList;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String _appName) {
        appName = _appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String _appUrl) {
        appUrl = _appUrl;
    }

    /**
     * Returns the raw int stored under the "isOffline" column; unlike read there is no boolean
     * view, so callers compare the value themselves.
     */
    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    /**
     * subMainText has accessors and is printed by toString, but copyTo does not pass it to
     * Message, unlike subTitle and subBody.
     */
    public String getSubMainText() {
        return subMainText;
    }

    public void setSubMainText(String mSubMainText) {
        subMainText = mSubMainText;
    }

    public String getXml_content() {
        return xml_content;
    }

    public void setXml_content(String xml_content) {
        this.xml_content = xml_content;
    }

    /**
     * Overrides the supertype. The value lives only in this object, has no column attached, and is
     * not copied by copyTo.
     */
    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public void setFlag(int mFlag) {
        flag = mFlag;
    }

    @Override
    public int getBubbleType() {
        return bubbleType;
    }

    /**
     * Stores the bubble type in a field separate from type; setType and setBubbleType do not
     * affect each other.
     */
    @Override
    public void setBubbleType(int type) {
        bubbleType = type;
    }

    @Override
    public boolean getBigMargin() {
        return bigMargin;
    }

    @Override
    public void setBigMargin(boolean isBig) {
        bigMargin = isBig;
    }

    /**
     * setIsLast and getIsLast are a plain stored pair; nothing else in this class reads or writes
     * isLast except toString.
     */
    @Override
    public void setIsLast(boolean last) {
        isLast = last;
    }

    @Override
    public boolean getIsLast() {
        return isLast;
    }

    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_BODY = "body";
    /**
     * Holds the same "text_size" string the textSize field's annotation uses, though it lacks the
     * NAME_ part of its neighbours' names.
     */
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_NAME_READ = "read";
    /**
     * "is_read" is a different string from the "read" column the read field is mapped to; the two
     * constants are not interchangeable.
     */
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    /**
     * "message_receipts", with an s, differs from the mapped "message_receipt" held in the next
     * constant; only the latter matches the message_receipt field.
     */
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    /**
     * Holds "group_id", the same string as COLUMN_NAME_GROUP_ID further down; the two are separate
     * constants, so changing one leaves the other as is.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    /**
     * Matches the annotation on pre_message, though it is declared far from the other constants
     * for mapped fields.
     */
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";


    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";

    /**
     * mark_content, mark_type and is_mark have no matching field in this class.
     */
    public static final String COLUMN_MARK_CONTENT = "mark_content";

    public static final String COLUMN_MARK_TYPE = "mark_type";

    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";

    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    /**
     * account_id and account_name sit among the mail constants but have no field here.
     */
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";

    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    /**
     * Same string value as COLUMN_NAME_GROUPID.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    /**
     * Holds "isOffline", the exact camel-case string used by the annotation on offline.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_DISABLE = "disable";

    /**
     * Overrides the supertype; returns -1 until an id is given by setId or the constructor.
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

    /**
     * Returns address, which is separate from sendAddress, fromAddress and toAddress; each is its
     * own column.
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
     * Overrides the supertype and returns the send_address column, which copyTo does not pass on.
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
     * Overrides the supertype; date and timestamp are separate fields, and this returns only date.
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
     * Overridden pair for notifyDate; because the field is also public, a direct write bypasses
     * setNotifyDate.
     */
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

    /**
     * Overrides the supertype; body defaults to "" and is one of the fields copyTo passes to
     * Message.
     */
    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the raw int, which can be -1, 0, 1 or any value stored through setRead(int); isRead
     * gives the boolean view.
     */
    public int getRead() {
        return read;
    }

    /**
     * Any positive read counts as read. For example read=-1 (the default) and read=0 both give
     * false, and read=2 set through setRead(int) gives true.
     */
    @Override
    public boolean isRead() {
        return read > 0;
    }

    /**
     * true writes 1 to both read and seen, so isSeen() also returns true afterwards; false writes
     * only read and leaves seen alone. Example: starting from seen=1, setRead(false) gives read=0
     * and seen=1, so isRead() is false while isSeen() stays true.
     */
    public void setRead(boolean mIsread) {
        if (mIsread) {
            read = 1;
            seen = 1;
        } else {
            read = 0;
        }
    }

    public int getSeen() {
        return seen;
    }

    /**
     * Same rule as isRead: only seen > 0 is true, so the -1 default reports not seen.
     */
    public boolean isSeen() {
        return seen > 0;
    }

    /**
     * Writes seen only and never touches read. For example setSeen(false) after setRead(true)
     * leaves read=1 and seen=0.
     */
    public void setSeen(boolean mIsseen) {
        seen = mIsseen ? 1 : 0;
    }

    public int getLocked() {
        return locked;
    }

    /**
     * Any positive locked value counts as locked; -1 and 0 do not.
     */
    public boolean isLocked() {
        return locked > 0;
    }

    /**
     * Writes exactly 1 or 0, so after this call getLocked returns one of those two, not the -1
     * default.
     */
    public void setLocked(boolean isLocked) {
        locked = isLocked ? 1 : 0;
    }

    /**
     * Stores the raw value without the seen side effect of setRead(boolean). Switching a call from
     * setRead(true) to setRead(1) therefore stops marking the row seen.
     */
    public void setRead(int read) {
        this.read = read;
    }

    /**
     * Raw counterpart of setSeen(boolean); any int is stored, and isSeen counts only values above
     * 0.
     */
    public void setSeen(int seen) {
        this.seen = seen;
    }

    /**
     * Raw counterpart of setLocked(boolean), storing the int unchanged.
     */
    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    /**
     * Overrides the supertype. The ext getters from here to getExtDownSize are all overridden, but
     * copyTo passes on only the file path, name, size and thumb path, not the URLs, title or down
     * size.
     */
    @Override
    public String getExtShortUrl() {
        return extShortUrl;
    }

    public void setExtShortUrl(String extShortUrl) {
        this.extShortUrl = extShortUrl;
    }

    @Override
    public String getExtTitle() {
        return extTitle;
    }

    public void setExtTitle(String extTitle) {
        this.extTitle = extTitle;
    }

    @Override
    public String getExtFileName() {
        return extFileName;
    }

    public void setExtFileName(String extFileName) {
        this.extFileName = extFileName;
    }

    @Override
    public String getExtFilePath() {
        return extFilePath;
    }

    public void setExtFilePath(String extFilePath) {
        this.extFilePath = extFilePath;
    }

    @Override
    public String getExtThumbPath() {
        return extThumbPath;
    }

    public void setExtThumbPath(String extThumbPath) {
        this.extThumbPath = extThumbPath;
    }

    @Override
    public String getExtSizeDescript() {
        return extSizeDescript;
    }

    public void setExtSizeDescript(String extSizeDescript) {
        this.extSizeDescript = extSizeDescript;
    }

    /**
     * extFileSize and extDownSize are separate longs defaulting to -1, so a size of 0 is
     * distinguishable from an unset one.
     */
    @Override
    public long getExtFileSize() {
        return extFileSize;
    }

    public void setExtFileSize(long extFileSize) {
        this.extFileSize = extFileSize;
    }

    @Override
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

    /**
     * Overrides the supertype; status defaults to -1 and is not copied by copyTo.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Overrides the supertype; boxType is one of the values copyTo passes to Message.
     */
    @Override
    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    /**
     * Overrides the supertype; title is distinct from subTitle, extTitle, template_title and
     * mailTitle, each its own column.
     */
    @Override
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

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String getSubBody() {
        return subBody;
    }

    public void setSubBody(String subBody) {
        this.subBody = subBody;
    }

    @Override
    public String getSubImgPath() {
        return subImgPath;
    }

    public void setSubImgPath(String subImgPath) {
        this.subImgPath = subImgPath;
    }

    @Override
    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    /**
     * Field name addressFlag, column addr_ext_flag; the value is stored and returned unchanged.
     */
    public int getAddressFlag() {
        return addressFlag;
    }

    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
    }

    /**
     * Overrides the supertype; extStatus is separate from status, and neither is copied by copyTo.
     */
    @Override
    public int getExtStatus() {
        return extStatus;
    }

    public void setExtStatus(int extStatus) {
        this.extStatus = extStatus;
    }

    public int getExtSpam() {
        return extSpam;
    }

    public void setExtSpam(int extSpam) {
        this.extSpam = extSpam;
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

    /**
     * The field maps to sub_media_uuid, and copyTo forwards it through Message.setMedia_uuid.
     */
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

    @Override
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * The field maps to the sub_active_status column; copyTo forwards it.
     */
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

    /**
     * The template getters and setters from here to setTemplate_value_color only store and return
     * strings. copyTo forwards none of the template fields.
     */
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

    /**
     * Raw int for the message_receipt column (not the "message_receipts" constant); copyTo
     * forwards it.
     */
    public int getMessage_receipt() {
        return message_receipt;
    }

    public void setMessage_receipt(int message_receipt) {
        this.message_receipt = message_receipt;
    }

    /**
     * Raw int for show_send, defaulting to -1; copyTo forwards it.
     */
    public int getShow_send() {
        return show_send;
    }

    public void setShow_send(int show_send) {
        this.show_send = show_send;
    }

    /**
     * Pushes a fixed set of this object's values into msg through its setters: address, body, four
     * ext file fields, boxType, type, six sub fields, media_uuid, pa_uuid, author, the two
     * platform ints, xml_content, message_receipt, show_send and textSize. This method passes
     * nothing else, for example id, date, read, seen, status, subMainText, the template fields or
     * the mail fields. A field added here later must also exist as a setter on Message.
     */
    public void copyTo(Message msg) {
        msg.setAddress(address);
        msg.setBody(body);
        msg.setExtFilePath(extFilePath);
        msg.setExtFileName(extFileName);
        msg.setExtFileSize(extFileSize);
        msg.setExtThumbPath(extThumbPath);
        // boxType and type are both forwarded, so msg gets this record's box and type together.
        msg.setBoxType(boxType);
        msg.setType(type);
        msg.setSubBody(subBody);
        msg.setSubTitle(subTitle);
        msg.setSubImgPath(subImgPath);
        msg.setSubUrl(subUrl);
        msg.setSubOriginUrl(subOriginUrl);
        msg.setSubSourceUrl(subSourceUrl);
        msg.setMedia_uuid(media_uuid);
        msg.setPa_uuid(pa_uuid);
        msg.setAuthor(author);
        msg.setPlatform_active_status(platform_active_status);
        msg.setPlatform_forward(platform_forward);
        msg.setXml_content(xml_content);
        msg.setMessage_receipt(message_receipt);
        msg.setShow_send(show_send);
        // textSize is forwarded last, as a String, including the "16" default when it was never
        // set.
        msg.setTextSize(textSize);
    }

    /**
     * Overrides the supertype and returns the String size, "16" unless changed.
     */
    @Override
    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Overrides the supertype; msgId defaults to "" rather than -1 because it is a String column.
     */
    @Override
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * The mail getters and setters below are not overridden and only store and return their field;
     * none of these values is forwarded by copyTo.
     */
    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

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

    /**
     * Returns the count as stored text, "" when unset; callers must parse it themselves.
     */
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

    /**
     * Returns -1 until a send time is set.
     */
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Like mailCount, a count held as text, "" when unset.
     */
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

    /**
     * Public accessor for the private mailUrl field.
     */
    public String getMailUrl() {
        return mailUrl;
    }

    public void setMailUrl(String mailUrl) {
        this.mailUrl = mailUrl;
    }

    /**
     * Public accessor for the private accessNo field.
     */
    public String getAccessNo() {
        return accessNo;
    }

    public void setAccessNo(String accessNo) {
        this.accessNo = accessNo;
    }

    /**
     * Returns -1 until an update time is set through the setter or the constructor.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Builds one line listing every field, including the four display fields that have no column.
     * String fields are wrapped in single quotes and numbers and booleans appear bare.
     */
    @Override
    public String toString() {
        // The buffer is local to this call and its contents are returned as a new String at the
        // end.
        final StringBuffer sb = new StringBuffer("TempMessage{");
        sb.append("pre_message=").append(pre_message);
        sb.append(", id=").append(id);
        sb.append(", type=").append(type);
        // A null String field appends as the text null inside the quotes, so address=null prints
        // as address='null', the same as the literal text "null".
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
        sb.append(", addressFlag=").append(addressFlag);
        sb.append(", threadId='").append(threadId).append('\'');
        sb.append(", iconPath='").append(iconPath).append('\'');
        // body is appended in full, so the output grows with the message text.
        sb.append(", body='").append(body).append('\'');
        sb.append(", textSize='").append(textSize).append('\'');
        sb.append(", read=").append(read);
        sb.append(", seen=").append(seen);
        sb.append(", locked=").append(locked);
        sb.append(", extUrl='").append(extUrl).append('\'');
        sb.append(", extShortUrl='").append(extShortUrl).append('\'');
        sb.append(", extTitle='").append(extTitle).append('\'');
        sb.append(", extFileName='").append(extFileName).append('\'');
        sb.append(", extFilePath='").append(extFilePath).append('\'');
        sb.append(", extThumbPath='").append(extThumbPath).append('\'');
        sb.append(", extSizeDescript='").append(extSizeDescript).append('\'');
        sb.append(", extFileSize=").append(extFileSize);
        sb.append(", extDownSize=").append(extDownSize);
        sb.append(", extStatus=").append(extStatus);
        sb.append(", extSpam=").append(extSpam);
        sb.append(", animId=").append(animId);
        sb.append(", errorCode=").append(errorCode);
        sb.append(", status=").append(status);
        sb.append(", boxType=").append(boxType);
        sb.append(", title='").append(title).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", imgPath='").append(imgPath).append('\'');
        sb.append(", subTitle='").append(subTitle).append('\'');
        sb.append(", subBody='").append(subBody).append('\'');
        sb.append(", subImgPath='").append(subImgPath).append('\'');
        sb.append(", subUrl='").append(subUrl).append('\'');
        sb.append(", subOriginUrl='").append(subOriginUrl).append('\'');
        sb.append(", subSourceUrl='").append(subSourceUrl).append('\'');
        sb.append(", subMainText='").append(subMainText).append('\'');
        sb.append(", media_uuid='").append(media_uuid).append('\'');
        sb.append(", pa_uuid='").append(pa_uuid).append('\'');
        sb.append(", author='").append(author).append('\'');
        sb.append(", platform_active_status=").append(platform_active_status);
        sb.append(", platform_forward=").append(platform_forward);
        sb.append(", template_top_color='").append(template_top_color).append('\'');
        sb.append(", template_title='").append(template_title).append('\'');
        sb.append(", template_first_text='").append(template_first_text).append('\'');
        sb.append(", template_first_color='").append(template_first_color).append('\'');
        sb.append(", template_last_text='").append(template_last_text).append('\'');
        sb.append(", template_last_color='").append(template_last_color).append('\'');
        sb.append(", template_url='").append(template_url).append('\'');
        sb.append(", template_name='").append(template_name).append('\'');
        sb.append(", template_value_text='").append(template_value_text).append('\'');
        sb.append(", template_value_color='").append(template_value_color).append('\'');
        sb.append(", xml_content='").append(xml_content).append('\'');
        sb.append(", message_receipt=").append(message_receipt);
        sb.append(", show_send=").append(show_send);
        sb.append(", offline=").append(offline);
        sb.append(", appName='").append(appName).append('\'');
        sb.append(", appUrl='").append(appUrl).append('\'');
        sb.append(", atList='").append(atList).append('\'');
        sb.append(", updateTime=").append(updateTime);
        // flag, bubbleType, bigMargin and isLast print as 0 or false on an instance built by
        // either constructor until their setters are called.
        sb.append(", flag=").append(flag);
        sb.append(", bubbleType=").append(bubbleType);
        sb.append(", bigMargin=").append(bigMargin);
        sb.append(", isLast=").append(isLast);
        // msgId and the mail fields are printed after the display fields, matching their
        // declaration order.
        sb.append(", msgId='").append(msgId).append('\'');
        sb.append(", mailId='").append(mailId).append('\'');
        sb.append(", mailUrl='").append(mailUrl).append('\'');
        sb.append(", accessNo='").append(accessNo).append('\'');
        sb.append(", fromAddress='").append(fromAddress).append('\'');
        sb.append(", fromNumber='").append(fromNumber).append('\'');
        sb.append(", toAddress='").append(toAddress).append('\'');
        sb.append(", mailCount='").append(mailCount).append('\'');
        sb.append(", mailTitle='").append(mailTitle).append('\'');
        sb.append(", mailSummary='").append(mailSummary).append('\'');
        sb.append(", sendTime=").append(sendTime);
        sb.append(", attachedCount='").append(attachedCount).append('\'');
        sb.append(", attachedNameString='").append(attachedNameString).append('\'');
        // The closing brace pairs with "TempMessage{" from the start of the buffer.
        sb.append('}');
        return sb.toString();
    }

}
