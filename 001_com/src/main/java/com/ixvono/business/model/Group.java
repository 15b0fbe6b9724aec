/*
 * Holds one row of the GroupChat table as a plain object. Each field tagged with @Column is bound,
 * through the project's ORM annotation, to the column named by one of the string constants above
 * it. Persisted numbers start at -1 and persisted strings at the empty string, except textSize,
 * which starts at "16"; a Group made with the no-argument constructor keeps those values until
 * setters or the full constructor replace them. Four unannotated fields hold extra state behind
 * BaseModel's overridden accessors. The boolean read setter also raises seen, copyTo pushes a
 * chosen subset of fields into a Message, and toString renders most fields as text.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class Group extends BaseModel {
    public static final String TABLE_NAME = "GroupChat";

    /**
     * Column bound to the id field below and read back through the overridden getId.
     */
    public static final String COLUMN_NAME_ID = "_id";

    public static final String COLUMN_NAME_IDENTIFY = "identify";

    public static final String COLUMN_NAME_TYPE = "type";

    public static final String COLUMN_NAME_BOX_TYPE = "box_type";

    public static final String COLUMN_NAME_STATUS = "status";

    public static final String COLUMN_NAME_OWNER = "owner";

    public static final String COLUMN_NAME_NUMBER = "number";

    public static final String COLUMN_NAME_PERSON = "person";

    public static final String COLUMN_NAME_DATE = "date";

    public static final String COLUMN_NAME_NAME = "name";

    public static final String COLUMN_NAME_BODY = "body";

    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";

    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";

    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";

    public static final String COLUMN_NAME_ADDRESS = "address";

    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";

    public static final String COLUMN_NAME_CONV_ID = "conversation_id";

    public static final String COLUMN_NAME_CONT_ID = "contribution_id";

    public static final String COLUMN_NAME_TOADDRESS = "to_address";

    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";

    public static final String COLUMN_NAME_FROMADDRESS = "from_address";

    /**
     * Holds the same string, group_id, as COLUMN_NAME_GROUPID further down, so the two constants
     * name one column and either can be used when building a query.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";

    public static final String COLUMN_NAME_FROMNUMBER = "from_number";

    /**
     * The column string starts with sub_ although the constant says PLATFORM, and the next
     * constant maps to sub_forward in the same way. The platform_active_status and
     * platform_forward fields are bound through these two, so hand-written SQL must use the sub_
     * strings.
     */
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";

    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

    public static final String COLUMN_NAME_NEW = "new";

    public static final String COLUMN_NAME_SEEN = "seen";

    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_TOP_DATE = "top_date";

    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";

    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";

    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

    public static final String COLUMN_NAME_RAW_ID = "raw_id";

    public static final String COLUMN_NAME_AT_LIST = "at_list";

    public static final String COLUMN_NAME_iSREAD = "is_read";

    public static final String COLUMN_TEXT_SIZE = "text_size";

    public static final String COLUMN_EXACT_READ = "exact_read";

    public static final String COLUMN_EXD_SEND_STATUS = "exd_send_status";

    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_MARK_CONTENT = "mark_content";

    public static final String COLUMN_MARK_TYPE = "mark_type";

    public static final String COLUMN_NAME_ACCESSNO = "access_no";

    public static final String COLUMN_NAME_ACCOUNTID = "account_id";

    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";

    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    public static final String COLUMN_NAME_ANIM_ID = "anim_id";

    public static final String COLUMN_NAME_APP_NAME = "appname";

    public static final String COLUMN_NAME_APP_URL = "appurl";

    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";

    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";

    public static final String COLUMN_NAME_AUTHOR = "author";

    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";

    public static final String COLUMN_NAME_CALLMANNER = "callmanner";

    public static final String COLUMN_NAME_CALLTYPE = "calltype";

    public static final String COLUMN_NAME_CALL_MSG = "call_message";

    public static final String COLUMN_NAME_CREATER = "creater";

    public static final String COLUMN_NAME_DATA1 = "data1";

    public static final String COLUMN_NAME_DISABLE = "disable";

    public static final String COLUMN_NAME_DURATION = "duration";

    public static final String COLUMN_NAME_ERROR_CODE = "error_code";

    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";

    public static final String COLUMN_NAME_EXT_FILE_HEIGHT = "ext_file_height";

    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";

    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";

    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";

    public static final String COLUMN_NAME_EXT_FILE_TYPE = "ext_file_type";

    public static final String COLUMN_NAME_EXT_FILE_URL = "ext_file_url";

    public static final String COLUMN_NAME_EXT_FILE_WIDTH = "ext_file_width";

    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";

    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";

    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";

    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";

    public static final String COLUMN_NAME_EXT_THUMB_HEIGHT = "ext_thumb_height";

    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";

    public static final String COLUMN_NAME_EXT_THUMB_SIZE = "ext_thumb_size";

    public static final String COLUMN_NAME_EXT_THUMB_STATUS = "ext_thumb_status";

    /**
     * The column string is ext_thum_type, without the b that the constant name carries. The
     * extThumbType field is bound through this constant, so SQL built by hand must use
     * ext_thum_type as written.
     */
    public static final String COLUMN_NAME_EXT_THUMB_TYPE = "ext_thum_type";

    public static final String COLUMN_NAME_EXT_THUMB_URL = "ext_thumb_url";

    public static final String COLUMN_NAME_EXT_THUMB_WIDTH = "ext_thumb_width";

    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";

    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";

    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";

    public static final String COLUMN_NAME_EXT_URL = "ext_url";

    public static final String COLUMN_NAME_FAVORITES = "favorites";

    /**
     * The column string begins with new_message_, unlike the constant name. The mTid field is
     * bound through this constant, and mMsgUUid is bound the same way to new_message_uuid.
     */
    public static final String COLUMN_NAME_FILE_TID = "new_message_file_tid";

    /**
     * Same string as COLUMN_NAME_GROUP_ID above.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";

    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";

    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";

    public static final String COLUMN_NAME_HASCONTACT = "has_contact";

    public static final String COLUMN_NAME_ICON_PATH = "icon_path";

    public static final String COLUMN_NAME_IMG_PATH = "img_path";

    public static final String COLUMN_NAME_LOCKED = "locked";

    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";

    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";

    public static final String COLUMN_NAME_MAILID = "mail_id";

    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";

    public static final String COLUMN_NAME_MAILTITLE = "mail_title";

    public static final String COLUMN_NAME_MAILURL = "mail_url";

    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";

    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";

    public static final String COLUMN_NAME_MSG_ID = "msg_id";

    public static final String COLUMN_NAME_MSG_UUID = "new_message_uuid";

    public static final String COLUMN_NAME_NOTES = "notes";

    /**
     * The column string is camel-cased isOffline rather than snake_case like its neighbours. The
     * offline field is bound through it.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";

    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";

    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";

    public static final String COLUMN_NAME_PHOTOID = "photo_id";

    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";

    public static final String COLUMN_NAME_READ = "read";

    public static final String COLUMN_NAME_SENDTIME = "send_time";

    public static final String COLUMN_NAME_SHOW_SEND = "show_send";

    public static final String COLUMN_NAME_SUB_BODY = "sub_body";

    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";

    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";

    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

    /**
     * The column string is sub_original_link. The subOriginUrl field is bound to it even though
     * the field and constant names differ.
     */
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";

    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";

    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";

    public static final String COLUMN_NAME_SUB_URL = "sub_url";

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

    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

    public static final String COLUMN_NAME_TITLE = "title";

    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";

    public static final String COLUMN_NAME_URL = "url";

    public static final String COLUMN_NAME_URL_PARSE_STATE = "url_parse_state";

    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";

    /**
     * A Group built with the no-argument constructor reports -1 from getId until setId or the full
     * constructor replaces it.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;

    /**
     * address, sendAddress and person are separate text columns. copyTo passes address to a
     * Message, but it passes neither sendAddress nor person.
     */
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String address = "";

    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int addressId = -1;

    /**
     * Both ids are stored as text rather than numbers and default to empty. copyTo does not carry
     * either one to Message.
     */
    @Column(name = COLUMN_NAME_CONV_ID)
    protected String conversationId = "";

    @Column(name = COLUMN_NAME_CONT_ID)
    protected String contributionId = "";

    @Column(name = COLUMN_NAME_SEND_ADDRESS)
    protected String sendAddress = "";

    @Column(name = COLUMN_NAME_PERSON)
    protected String person = "";

    /**
     * date, timestamp, notifyDate, updateTime and sendTime are all longs starting at -1, each
     * stored independently. Nothing in this class keeps any of them in step with another or fills
     * them from the clock.
     */
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;

    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;

    /**
     * The first persisted field declared public. Code can read and write it directly as well as
     * through the overridden getNotifyDate and setNotifyDate, and both routes touch the same
     * value.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;

    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";

    @Column(name = COLUMN_NAME_ADDRESS_EXT_FLAG)
    protected int addressFlag = -1;

    @Column(name = COLUMN_NAME_OFFLINE)
    protected int offline = -1;

    /**
     * msgId and threadId are held as strings. Only msgId is exposed through an overridden getter,
     * and copyTo passes neither one to Message.
     */
    @Column(name = COLUMN_NAME_MSG_ID)
    protected String msgId = "";

    @Column(name = COLUMN_NAME_THREAD_ID)
    protected String threadId = "";

    @Column(name = COLUMN_NAME_BODY)
    protected String body = "";

    /**
     * Unlike the other text fields, which default to empty, textSize starts as the string "16".
     * Because it is stored as text, a caller needing a number must parse it; copyTo hands this
     * string to Message.setTextSize as it is.
     */
    @Column(name = COLUMN_TEXT_SIZE)
    protected String textSize = "16";

    /**
     * read and seen are kept as ints rather than booleans. isRead and isSeen treat any value above
     * zero as true, so both the -1 default and 0 count as false.
     */
    @Column(name = COLUMN_NAME_READ)
    protected int read = -1;

    @Column(name = COLUMN_NAME_SEEN)
    protected int seen = -1;

    @Column(name = COLUMN_NAME_EXT_URL)
    protected String extUrl = "";

    @Column(name = COLUMN_NAME_EXT_SHORT_URL)
    protected String extShortUrl = "";

    @Column(name = COLUMN_NAME_EXT_TITLE)
    protected String extTitle = "";

    @Column(name = COLUMN_NAME_EXT_FILE_NAME)
    protected String extFileName = "";

    @Column(name = COLUMN_NAME_EXT_FILE_PATH)
    protected String extFilePath = "";

    @Column(name = COLUMN_NAME_EXT_FILE_TYPE)
    protected String extFileType = "";

    @Column(name = COLUMN_NAME_EXT_THUMB_PATH)
    protected String extThumbPath = "";

    @Column(name = COLUMN_NAME_EXT_SIZE_DESCRIPT)
    protected String extSizeDescript = "";

    /**
     * extFileSize and extDownSize are longs, while extThumbSize below is an int. A thumbnail size
     * above 2147483647 therefore cannot be held in its field.
     */
    @Column(name = COLUMN_NAME_EXT_FILE_SIZE)
    protected long extFileSize = -1;

    @Column(name = COLUMN_NAME_EXT_DOWN_SIZE)
    protected long extDownSize = -1;

    @Column(name = COLUMN_NAME_EXT_FILE_URL)
    protected String extFileUrl = "";

    @Column(name = COLUMN_NAME_EXT_THUMB_URL)
    protected String extThumbUrl = "";

    @Column(name = COLUMN_NAME_EXT_THUMB_STATUS)
    protected int extThumbStatus = -1;

    @Column(name = COLUMN_NAME_EXT_THUMB_SIZE)
    protected int extThumbSize = -1;

    @Column(name = COLUMN_NAME_EXT_THUMB_TYPE)
    protected String extThumbType = "";

    @Column(name = COLUMN_NAME_EXT_THUMB_HEIGHT)
    protected int extThumbHeight = -1;

    @Column(name = COLUMN_NAME_EXT_THUMB_WIDTH)
    protected int extThumbWidth = -1;

    @Column(name = COLUMN_NAME_EXT_FILE_HEIGHT)
    protected int extFileHeight = -1;

    @Column(name = COLUMN_NAME_EXT_FILE_WIDTH)
    protected int extFileWidth = -1;

    @Column(name = COLUMN_NAME_EXT_STATUS)
    protected int extStatus = -1;

    @Column(name = COLUMN_NAME_ANIM_ID)
    protected int animId = -1;

    /**
     * status and boxType are plain ints read through overridden getters. copyTo carries boxType
     * and type to Message but not status.
     */
    @Column(name = COLUMN_NAME_STATUS)
    protected int status = -1;

    @Column(name = COLUMN_NAME_BOX_TYPE)
    protected int boxType = -1;

    @Column(name = COLUMN_NAME_TITLE)
    protected String title = "";

    @Column(name = COLUMN_NAME_URL)
    protected String url = "";

    /**
     * Of the sub fields from here down to subMainText, copyTo passes subTitle, subBody,
     * subImgPath, subUrl, subOriginUrl and subSourceUrl to Message, but not subMainText.
     */
    @Column(name = COLUMN_NAME_SUB_TITLE)
    protected String subTitle = "";

    @Column(name = COLUMN_NAME_SUB_BODY)
    protected String subBody = "";

    @Column(name = COLUMN_NAME_SUB_IMG_PATH)
    protected String subImgPath = "";

    @Column(name = COLUMN_NAME_SUB_URL)
    protected String subUrl = "";

    @Column(name = COLUMN_NAME_SUB_ORIGIN_LINK)
    protected String subOriginUrl = "";

    @Column(name = COLUMN_NAME_SUB_SOURCE_LINK)
    protected String subSourceUrl = "";

    @Column(name = COLUMN_NAME_SUB_MAIN_TEXT)
    protected String subMainText = "";

    /**
     * The field name media_uuid differs from its column, sub_media_uuid. getMedia_uuid and
     * setMedia_uuid reach it, and copyTo passes it to Message.
     */
    @Column(name = COLUMN_NAME_SUB_MEDIA_UUID)
    protected String media_uuid = "";

    @Column(name = COLUMN_NAME_PA_UUID)
    protected String pa_uuid = "";

    @Column(name = COLUMN_NAME_AUTHOR)
    protected String author = "";

    @Column(name = COLUMN_NAME_PLATFORM_ACTIVE_STATUS)
    protected int platform_active_status = -1;

    @Column(name = COLUMN_NAME_PLATFORM_FORWARD)
    protected int platform_forward = -1;

    @Column(name = COLUMN_NAME_TEMPLATE_TITLE)
    protected String template_title = "";

    @Column(name = COLUMN_NAME_TEMPLATE_NAME)
    protected String template_name = "";

    @Column(name = COLUMN_NAME_TEMPLATE_VALUE_TEXT)
    protected String template_value_text = "";

    @Column(name = COLUMN_NAME_XML_CONTENT)
    protected String xml_content = "";

    /**
     * URL parse state
     */
    @Column(name = COLUMN_NAME_URL_PARSE_STATE)
    protected String urlParseState = "";

    /**
     * message_receipt and show_send are copied into Message by copyTo. None of the template_title,
     * template_name or template_value_text fields above is copied, so they stay with this Group
     * only.
     */
    @Column(name = COLUMN_NAME_MESSAGE_RECEIPT)
    protected int message_receipt = -1;

    @Column(name = COLUMN_NAME_SHOW_SEND)
    protected int show_send = -1;

    /**
     * appName, appUrl and atList are stored as given and are not copied by copyTo.
     */
    @Column(name = COLUMN_NAME_APP_NAME)
    protected String appName = "";

    @Column(name = COLUMN_NAME_APP_URL)
    protected String appUrl = "";

    /**
     * atList is a single string column. Any list structure inside it is left to the code that
     * writes and reads it, since this class only stores and returns the string.
     */
    @Column(name = COLUMN_NAME_AT_LIST)
    protected String atList = "";

    @Column(name = COLUMN_NAME_UPDATE_TIME)
    protected long updateTime = -1;

    /**
     * This annotation and the five after it pass type = "INTEGER" explicitly. Every persisted
     * field declared before sendTime gives only a name and leaves the type to the annotation's
     * default.
     */
    @Column(name = COLUMN_NAME_SENDTIME, type = "INTEGER")
    protected long sendTime = -1;

    /*
     * exact message read receipt support;
     */
    @Column(name = COLUMN_EXACT_READ, type = "INTEGER")
    protected int exactRead = -1;

    /*
     * exd messages send status;
     */
    @Column(name = COLUMN_EXD_SEND_STATUS, type = "INTEGER")
    protected int exdSendStuaus = -1;

    /*
     * call message extra info;
     */
    @Column(name = COLUMN_NAME_CALL_MSG, type = "INTEGER")
    public String callMsgExtra = "";

    /*
     * msg_uuid info;
     */
    @Column(name = COLUMN_NAME_MSG_UUID, type = "INTEGER")
    public String mMsgUUid = "";

    /*
     * file tid info;
     */
    @Column(name = COLUMN_NAME_FILE_TID, type = "INTEGER")
    public String mTid = "";

    protected int flag;

    protected int bubbleType;

    protected boolean bigMargin;

    protected boolean isLast;

    /**
     * Leaves every field at its declared default. Until values are set, getId returns -1,
     * getTextSize returns "16", and isRead and isSeen return false.
     */
    public Group() {

    }

    /**
     * Assigns each persisted field from the parameter of the same name, in the order the fields
     * are declared, while the four unannotated fields keep their defaults. Arguments are stored as
     * given, so a null String replaces the empty-string default and later shows as null in
     * toString.
     */
    public Group(long id, int type, String address, int addressId, String conversationId, String contributionId,
            String sendAddress, String person, long date, long timestamp, long notifyDate, String identify,
            int addressFlag, int offline, String msgId, String threadId, String body, String textSize, int read,
            int seen, String extUrl, String extShortUrl, String extTitle, String extFileName, String extFilePath,
            String extFileType, String extThumbPath, String extSizeDescript, long extFileSize, long extDownSize,
            String extFileUrl, String extThumbUrl, int extThumbStatus, int extThumbSize, String extThumbType,
            int extThumbHeight, int extThumbWidth, int extFileHeight, int extFileWidth, int extStatus, int animId,
            int status, int boxType, String title, String url, String subTitle, String subBody, String subImgPath,
            String subUrl, String subOriginUrl, String subSourceUrl, String subMainText, String media_uuid,
            String pa_uuid, String author, int platform_active_status, int platform_forward, String template_title,
            String template_name, String template_value_text, String xml_content, String urlParseState,
            int message_receipt, int show_send, String appName, String appUrl, String atList, long updateTime,
            long sendTime, int exactRead, int exdSendStuaus, String callMsgExtra, String mMsgUUid, String mTid) {
        // Runs BaseModel's no-argument constructor first. The field initialisers such as id = -1
        // and textSize = "16" run after it and before the assignments below, which then overwrite
        // each of them.
        super();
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
        this.identify = identify;
        this.addressFlag = addressFlag;
        this.offline = offline;
        this.msgId = msgId;
        this.threadId = threadId;
        this.body = body;
        this.textSize = textSize;
        this.read = read;
        this.seen = seen;
        this.extUrl = extUrl;
        this.extShortUrl = extShortUrl;
        this.extTitle = extTitle;
        this.extFileName = extFileName;
        this.extFilePath = extFilePath;
        this.extFileType = extFileType;
        this.extThumbPath = extThumbPath;
        this.extSizeDescript = extSizeDescript;
        this.extFileSize = extFileSize;
        this.extDownSize = extDownSize;
        this.extFileUrl = extFileUrl;
        this.extThumbUrl = extThumbUrl;
        this.extThumbStatus = extThumbStatus;
        this.extThumbSize = extThumbSize;
        this.extThumbType = extThumbType;
        this.extThumbHeight = extThumbHeight;
        this.extThumbWidth = extThumbWidth;
        this.extFileHeight = extFileHeight;
        this.extFileWidth = extFileWidth;
        this.extStatus = extStatus;
        this.animId = animId;
        this.status = status;
        this.boxType = boxType;
        this.title = title;
        this.url = url;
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
        this.template_title = template_title;
        this.template_name = template_name;
        this.template_value_text = template_value_text;
        this.xml_content = xml_content;
        this.urlParseState = urlParseState;
        this.message_receipt = message_receipt;
        this.show_send = show_send;
        this.appName = appName;
        this.appUrl = appUrl;
        this.atList = atList;
        this.updateTime = updateTime;
        this.sendTime = sendTime;
        this.exactRead = exactRead;
        this.exdSendStuaus = exdSendStuaus;
        this.callMsgExtra = callMsgExtra;
        this.mMsgUUid = mMsgUUid;
        this.mTid = mTid;
    }

    /**
     * @return the atList
     */
    public String getAtList() {
        return atList;
    }

    /**
     * @param atList the atList to set
     */
    public void setAtList(String atList) {
        this.atList = atList;
    }

    /**
     * @return the appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * @param appName the appName to set
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * @return the appUrl
     */
    public String getAppUrl() {
        return appUrl;
    }

    /**
     * @param appUrl the appUrl to set
     */
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * @return the offline
     */
    public int getOffline() {
        // Returns the raw int from the isOffline column. There is no boolean form of it here, so
        // callers compare the number themselves.
        return offline;
    }

    /**
     * @param offline the offline to set
     */
    public void setOffline(int offline) {
        this.offline = offline;
    }

    /**
     * @return the subMainText
     */
    public String getSubMainText() {
        return subMainText;
    }

    /**
     * @param subMainText the subMainText to set
     */
    public void setSubMainText(String subMainText) {
        this.subMainText = subMainText;
    }

    /**
     * @return the xml_content
     */
    public String getXml_content() {
        return xml_content;
    }

    /**
     * @param xml_content the xml_content to set
     */
    public void setXml_content(String xml_content) {
        this.xml_content = xml_content;
    }

    /**
     * @return the urlParseState
     */
    public String getUrlParseState() {
        return urlParseState;
    }

    /**
     * @param urlParseState the urlParseState to set
     */
    public void setUrlParseState(String urlParseState) {
        // urlParseState is held as a String, not a number. copyTo passes it to
        // Message.setUrlParseState.
        this.urlParseState = urlParseState;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public void setFlag(int position) {
        // The parameter is named position but is stored as flag and returned unchanged by getFlag.
        // Nothing here checks its range.
        flag = position;
    }

    @Override
    public int getBubbleType() {
        return bubbleType;
    }

    @Override
    public void setBubbleType(int type) {
        // Stored as given. toString reports it, but copyTo does not pass it to Message.
        bubbleType = type;

    }

    @Override
    public boolean getBigMargin() {
        return bigMargin;
    }

    @Override
    public void setBigMargin(boolean bigMargin) {
        this.bigMargin = bigMargin;
    }

    @Override
    public void setIsLast(boolean lastHint) {
        // Stores the hint returned by getIsLast. Like bigMargin, it is not passed on by copyTo.
        isLast = lastHint;
    }

    @Override
    public boolean getIsLast() {
        return isLast;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getRead() {
        return read;
    }

    @Override
    public boolean isRead() {
        // Any read value above zero counts as read: 1 gives true, while 0 and the -1 default both
        // give false.
        return read > 0;
    }

    /**
     * Passing true sets both read and seen to 1, so marking a row read also marks it seen. Passing
     * false resets only read to 0 and leaves seen as it was. Example: from read 1 and seen 1,
     * setRead(false) gives read 0 and seen 1, so isRead becomes false while isSeen stays true.
     */
    public void setRead(boolean flag) {
        if (flag) {
            read = 1;
            seen = 1;
        } else {
            read = 0;
        }
    }

    public int getSeen() {
        return seen;
    }

    public boolean isSeen() {
        // Uses the same above-zero threshold as isRead, applied to seen.
        return seen > 0;
    }

    public void setSeen(boolean flag) {
        // Changes only seen and never touches read. On a fresh Group, setSeen(true) gives seen 1
        // while read is still -1, so isSeen is true and isRead is false.
        seen = flag ? 1 : 0;
    }

    public void setRead(int read) {
        // This overload and setSeen(int) store the raw number without linking the two fields and
        // without a range check. setRead(1) leaves seen untouched, unlike setRead(true).
        this.read = read;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    @Override
    public String getExtShortUrl() {
        return this.extShortUrl;
    }

    public void setExtShortUrl(String shortUrl) {
        this.extShortUrl = shortUrl;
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

    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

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

    public int getAddressFlag() {
        return addressFlag;
    }

    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
    }

    @Override
    public int getExtStatus() {
        return extStatus;
    }

    public void setExtStatus(int extStatus) {
        this.extStatus = extStatus;
    }

    /**
     * @return the subOriginUrl value
     */
    public String getSubOriginUrl() {
        return subOriginUrl;
    }

    /**
     * @param subOriginUrl set to the subOriginUrl
     */
    public void setSubOriginUrl(String subOriginUrl) {
        this.subOriginUrl = subOriginUrl;
    }

    /**
     * @return the subSourceUrl value
     */
    public String getSubSourceUrl() {
        return subSourceUrl;
    }

    /**
     * @param subSourceUrl set to the subSourceUrl
     */
    public void setSubSourceUrl(String subSourceUrl) {
        this.subSourceUrl = subSourceUrl;
    }

    /**
     * @return the media_uuid value
     */
    public String getMedia_uuid() {
        return media_uuid;
    }

    /**
     * @param media_uuid set to the media_uuid
     */
    public void setMedia_uuid(String media_uuid) {
        this.media_uuid = media_uuid;
    }

    /**
     * @return the pa_uuid value
     */
    public String getPa_uuid() {
        return pa_uuid;
    }

    /**
     * @param pa_uuid set to the pa_uuid
     */
    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
    }

    /**
     * @return the author value
     */
    @Override
    public String getAuthor() {
        return author;
    }

    /**
     * @param author set to the author
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * @return the platform_active_status value
     */
    public int getPlatform_active_status() {
        return platform_active_status;
    }

    /**
     * @param platform_active_status set to the platform_active_status
     */
    public void setPlatform_active_status(int platform_active_status) {
        this.platform_active_status = platform_active_status;
    }

    /**
     * @return the platform_forward value
     */
    public int getPlatform_forward() {
        return platform_forward;
    }

    /**
     * @param platform_forward set to the platform_forward
     */
    public void setPlatform_forward(int platform_forward) {
        this.platform_forward = platform_forward;
    }

    /**
     * @return the template_title value
     */
    public String getTemplate_title() {
        return template_title;
    }

    /**
     * @param template_title set to the template_title
     */
    public void setTemplate_title(String template_title) {
        this.template_title = template_title;
    }

    /**
     * @return the template_name value
     */
    public String getTemplate_name() {
        return template_name;
    }

    /**
     * @param template_name set to the template_name
     */
    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    /**
     * @return the template_value_text value
     */
    public String getTemplate_value_text() {
        return template_value_text;
    }

    /**
     * @param template_value_text set to the template_value_text
     */
    public void setTemplate_value_text(String template_value_text) {
        this.template_value_text = template_value_text;
    }

    /**
     * @return the message_receipt value
     */
    public int getMessage_receipt() {
        return message_receipt;
    }

    /**
     * @param message_receipt set to the message_receipt
     */
    public void setMessage_receipt(int message_receipt) {
        this.message_receipt = message_receipt;
    }

    /**
     * @return the show_send value
     */
    public int getShow_send() {
        return show_send;
    }

    /**
     * @param show_send set to the show_send
     */
    public void setShow_send(int show_send) {
        this.show_send = show_send;
    }

    /**
     * Copies 24 fields into msg through its setters, one call each, in the order listed. Fields
     * not named here, such as id, date, read, seen, msgId, threadId, title, url, extUrl and the
     * template fields, are left as msg already had them. msg must not be null, since the first
     * call would then throw NullPointerException.
     */
    public void copyTo(Message msg) {
        msg.setAddress(this.address);
        msg.setBody(this.body);
        msg.setExtFilePath(this.extFilePath);
        msg.setExtFileName(this.extFileName);
        msg.setExtFileSize(this.extFileSize);
        msg.setExtThumbPath(this.extThumbPath);
        // Both boxType and type are carried over, so the Message ends with the same two numbers as
        // this Group.
        msg.setBoxType(this.boxType);
        msg.setType(this.type);
        msg.setSubBody(this.subBody);
        msg.setSubTitle(this.subTitle);
        msg.setSubImgPath(this.subImgPath);
        msg.setSubUrl(this.subUrl);
        msg.setSubOriginUrl(this.subOriginUrl);
        msg.setSubSourceUrl(this.subSourceUrl);
        msg.setMedia_uuid(this.media_uuid);
        msg.setPa_uuid(this.pa_uuid);
        msg.setAuthor(this.author);
        msg.setPlatform_active_status(this.platform_active_status);
        msg.setPlatform_forward(this.platform_forward);
        msg.setXml_content(this.xml_content);
        msg.setMessage_receipt(this.message_receipt);
        msg.setShow_send(this.show_send);
        // textSize goes across in its string form, which is "16" if it was never set.
        msg.setTextSize(this.textSize);
        msg.setUrlParseState(this.urlParseState);

    }

    @Override
    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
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
        // Returns the public notifyDate field, so a direct write to that field shows up here at
        // once.
        return notifyDate;
    }

    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    public long getSendTime() {
        // sendTime and updateTime are never set by this class on its own, so each stays -1 until
        // the constructor or its setter assigns it.
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Builds the text in one StringBuffer. Numbers and booleans appear bare, Strings are
        // wrapped in single quotes, and a null String shows as null. A fresh Group begins
        // Group{id=-1, type=-1, address='', addressId=-1 and goes on in the same style.
        final StringBuffer sb = new StringBuffer("Group{");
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
        sb.append(", identify='").append(identify).append('\'');
        sb.append(", addressFlag=").append(addressFlag);
        sb.append(", offline=").append(offline);
        sb.append(", msgId='").append(msgId).append('\'');
        sb.append(", threadId='").append(threadId).append('\'');
        sb.append(", body='").append(body).append('\'');
        sb.append(", textSize='").append(textSize).append('\'');
        sb.append(", read=").append(read);
        sb.append(", seen=").append(seen);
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
        sb.append(", animId=").append(animId);
        sb.append(", status=").append(status);
        sb.append(", boxType=").append(boxType);
        sb.append(", title='").append(title).append('\'');
        sb.append(", url='").append(url).append('\'');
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
        sb.append(", template_title='").append(template_title).append('\'');
        sb.append(", template_name='").append(template_name).append('\'');
        sb.append(", template_value_text='").append(template_value_text).append('\'');
        sb.append(", xml_content='").append(xml_content).append('\'');
        sb.append(", urlParseState='").append(urlParseState).append('\'');
        sb.append(", message_receipt=").append(message_receipt);
        sb.append(", show_send=").append(show_send);
        sb.append(", appName='").append(appName).append('\'');
        sb.append(", appUrl='").append(appUrl).append('\'');
        sb.append(", atList='").append(atList).append('\'');
        sb.append(", updateTime=").append(updateTime);
        sb.append(", sendTime=").append(sendTime);
        // The four unannotated fields close the list. extFileType, extFileUrl, extThumbUrl, the
        // extThumb status, size and type fields, the thumb and file width and height fields,
        // exactRead, exdSendStuaus, callMsgExtra, mMsgUUid and mTid have no append line, so they
        // never appear in the output; a field added later needs its own line here.
        sb.append(", flag=").append(flag);
        sb.append(", bubbleType=").append(bubbleType);
        sb.append(", bigMargin=").append(bigMargin);
        sb.append(", isLast=").append(isLast);
        sb.append('}');
        return sb.toString();
    }

    public int getExactRead() {
        // Returns the int stored under exact_read. Unlike read, no boolean helper here interprets
        // it.
        return exactRead;
    }

    public void setExactRead(int exactRead) {
        this.exactRead = exactRead;
    }

    public int getExdSendStuaus() {
        return exdSendStuaus;
    }

    public void setExdSendStuaus(int exdSendStuaus) {
        this.exdSendStuaus = exdSendStuaus;
    }

    public String getCallMsgExtra() {
        // callMsgExtra, mMsgUUid and mTid are public fields, so these accessors and direct field
        // access reach the same values.
        return callMsgExtra;
    }

    public void setCallMsgExtra(String callMsgExtra) {
        this.callMsgExtra = callMsgExtra;
    }

    public String getExtFileType() {
        // extFileType has accessors here but is neither copied by copyTo nor shown by toString.
        return extFileType;
    }

    public void setExtFileType(String extFileType) {
        this.extFileType = extFileType;
    }

    public String getMMsgUUid() {
        return mMsgUUid;
    }

    public void setMMsgUUid(String mMsgUUid) {
        this.mMsgUUid = mMsgUUid;
    }

    public String getMTid() {
        return mTid;
    }

    public void setMTid(String mTid) {
        this.mTid = mTid;
    }

    /**
     * @return the ext_file_url
     */
    public String getExtFileUrl() {
        // extFileUrl and extThumbUrl are kept apart from the local paths extFilePath and
        // extThumbPath. copyTo carries the two paths to Message but neither URL.
        return extFileUrl;
    }

    /**
     * @param extFileUrl
     *            the ext_file_url to set
     */
    public void setExtFileUrl(String extFileUrl) {
        this.extFileUrl = extFileUrl;
    }

    /**
     * @return the ext_thumb_url
     */
    public String getExtThumbUrl() {
        return extThumbUrl;
    }

    /**
     * @param extThumbUrl
     *            the ext_thumb_url to set
     */
    public void setExtThumbUrl(String extThumbUrl) {
        this.extThumbUrl = extThumbUrl;
    }

    /**
     * @return the ext_thumb_status
     */
    public int getExtThumbStatus() {
        // Starts at -1 like the other thumb fields. No method here derives anything from it.
        return extThumbStatus;
    }

    /**
     * @param extThumbStatus
     *            the ext_thumb_status to set
     */
    public void setExtThumbStatus(int extThumbStatus) {
        this.extThumbStatus = extThumbStatus;
    }

    /**
     * @return the ext_thumb_size
     */
    public int getExtThumbSize() {
        return extThumbSize;
    }

    /**
     * @param extThumbSize
     *            the ext_thumb_size to set
     */
    public void setExtThumbSize(int extThumbSize) {
        this.extThumbSize = extThumbSize;
    }

    /**
     * @return the ext_thum_type
     */
    public String getExtThumbType() {
        return extThumbType;
    }

    /**
     * @param extThumbType
     *            the ext_thum_type to set
     */
    public void setExtThumbType(String extThumbType) {
        this.extThumbType = extThumbType;
    }

    /**
     * @return the ext_thumb_height
     */
    public int getExtThumbHeight() {
        // Thumb and file widths and heights are separate ints, each -1 until set. No method here
        // relates one to another, for example by computing a ratio, so each is read and written
        // alone.
        return extThumbHeight;
    }

    /**
     * @param extThumbHeight
     *            the ext_thumb_height to set
     */
    public void setExtThumbHeight(int extThumbHeight) {
        this.extThumbHeight = extThumbHeight;
    }

    /**
     * @return the ext_thumb_width
     */
    public int getExtThumbWidth() {
        return extThumbWidth;
    }

    /**
     * @param extThumbWidth
     *            the ext_thumb_width to set
     */
    public void setExtThumbWidth(int extThumbWidth) {
        this.extThumbWidth = extThumbWidth;
    }

    /**
     * @return the ext_file_height
     */
    public int getExtFileHeight() {
        return extFileHeight;
    }

    /**
     * @param extFileHeight
     *            the ext_file_height to set
     */
    public void setExtFileHeight(int extFileHeight) {
        this.extFileHeight = extFileHeight;
    }

    /**
     * @return the ext_file_width
     */
    public int getExtFileWidth() {
        return extFileWidth;
    }

    /**
     * @param extFileWidth
     *            the ext_file_width to set
     */
    public void setExtFileWidth(int extFileWidth) {
        // Like the other dimension setters, this stores the value without a range check, so a zero
        // or negative width is kept as given.
        this.extFileWidth = extFileWidth;
    }
}
