/*
 * Holds one message as a plain data object mapped to the "Message" table. Public string constants
 * name the columns, @Column annotations bind most fields to those names, and the getters and
 * setters read and write the fields with no checks. Mapped numeric fields start at -1 and mapped
 * strings at "", except textSize, which starts at "16", so a number that was never assigned stays
 * distinct from a stored 0. isRead and isSeen count the int flags as true only when positive, and
 * setRead(true) raises both flags together. Fields without @Column hold bubble layout state,
 * copyTo pushes a subset of content fields into another instance, and toString builds a debug
 * dump.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class Message extends BaseModel {

    public static final String TABLE_NAME = "Message";
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_TYPE = "type";

    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_MSG_ID_BACKUP = "msg_id_backup";
    public static final String COLUMN_NAME_MSG_UUID = "new_message_uuid";
    public static final String COLUMN_NAME_FILE_TID = "new_message_file_tid";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    /**
     * The read field is annotated with this "read" name; COLUMN_NAME_iSREAD above holds a
     * different string, "is_read".
     */
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_SEEN = "seen";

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
    public static final String COLUMN_NAME_EXT_FILE_URL = "ext_file_url";
    public static final String COLUMN_NAME_EXT_THUMB_URL = "ext_thumb_url";
    public static final String COLUMN_NAME_EXT_THUMB_STATUS = "ext_thumb_status";
    public static final String COLUMN_NAME_EXT_THUMB_SIZE = "ext_thumb_size";
    public static final String COLUMN_NAME_EXT_THUMB_TYPE = "ext_thum_type";
    public static final String COLUMN_NAME_EXT_THUMB_HEIGHT = "ext_thumb_height";
    public static final String COLUMN_NAME_EXT_THUMB_WIDTH = "ext_thumb_width";
    public static final String COLUMN_NAME_EXT_FILE_HEIGHT = "ext_file_height";
    public static final String COLUMN_NAME_EXT_FILE_WIDTH = "ext_file_width";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";

    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";

    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_URL_PARSE_STATE = "url_parse_state";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
    public static final String COLUMN_NAME_CALL_MSG = "call_message";
    public static final String COLUMN_EXACT_READ = "exact_read";
    public static final String COLUMN_EXD_SEND_STATUS = "exd_send_status";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    /**
     * COLUMN_NAME_GROUPID and COLUMN_NAME_GROUP_ID hold the same string, so either constant refers
     * to the same column.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_LOCKED = "locked";

    public static final String COLUMN_NAME_RAW_ID = "raw_id";

    public static final String COLUMN_NAME_EXT_FILE_TYPE = "ext_file_type";

    public boolean isCanEditRevoke;

    /**
     * This annotation, like those on mTid, sendTime, exactRead, callMsgExtra and exdSendStuaus,
     * passes an explicit type = "INTEGER". The other annotations give only the column name.
     */
    @Column(name = COLUMN_NAME_MSG_UUID, type = "INTEGER")
    public String mMsgUUid = "";

    @Column(name = COLUMN_NAME_FILE_TID, type = "INTEGER")
    public String mTid = "";

    /**
     * notifyDate is public, like mMsgUUid and mTid. It can be written directly as well as through
     * the overridden setNotifyDate, and both routes change the same field.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;
    /**
     * id starts at -1, so getId returns -1 for an instance built with the no-arg constructor until
     * something assigns it.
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
     * date, timestamp, updateTime, sendTime and notifyDate are separate long fields, each -1 by
     * default. Nothing in this class derives one from another, so each must be set on its own.
     */
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;
    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;
    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";
    @Column(name = COLUMN_NAME_ADDRESS_EXT_FLAG)
    protected int addressFlag = -1;
    @Column(name = COLUMN_NAME_OFFLINE)
    protected int offline = -1;
    @Column(name = COLUMN_NAME_MSG_ID)
    protected String msgId = "";
    @Column(name = COLUMN_NAME_THREAD_ID)
    protected String threadId = "";
    @Column(name = COLUMN_NAME_BODY)
    protected String body = "";
    /**
     * textSize is kept as a string and starts at "16" rather than "". copyTo carries it to the
     * target together with the body.
     */
    @Column(name = COLUMN_TEXT_SIZE)
    protected String textSize = "16";
    /**
     * read and seen share the -1 default. isRead and isSeen return false for both -1 and 0, so
     * only positive values such as 1 count as set.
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
     * The file and download sizes are longs, while the thumbnail size and the dimensions further
     * down are ints. All of them start at -1.
     */
    @Column(name = COLUMN_NAME_EXT_FILE_SIZE)
    protected long extFileSize = -1;
    @Column(name = COLUMN_NAME_EXT_DOWN_SIZE)
    protected long extDownSize = -1;
    @Column(name = COLUMN_NAME_EXT_STATUS)
    protected int extStatus = -1;

    /**
     * The remote URL, thumbnail status, size, type and dimension fields from here to extFileWidth
     * are written in this class only by the full constructor and their own setters. copyTo does
     * not transfer them and toString does not print them.
     */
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

    @Column(name = COLUMN_NAME_ANIM_ID)
    protected int animId = -1;
    @Column(name = COLUMN_NAME_STATUS)
    protected int status = -1;
    @Column(name = COLUMN_NAME_BOX_TYPE)
    protected int boxType = -1;
    @Column(name = COLUMN_NAME_TITLE)
    protected String title = "";
    @Column(name = COLUMN_NAME_URL)
    protected String url = "";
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
    @Column(name = COLUMN_NAME_SUB_MEDIA_UUID)
    protected String media_uuid = "";
    @Column(name = COLUMN_NAME_PA_UUID)
    protected String pa_uuid = "";
    @Column(name = COLUMN_NAME_AUTHOR)
    protected String author = "";
    /**
     * These two ints start at -1 and are among the fields copyTo transfers to another message.
     */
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
    @Column(name = COLUMN_NAME_URL_PARSE_STATE)
    protected String urlParseState = "";
    @Column(name = COLUMN_NAME_MESSAGE_RECEIPT)
    protected int message_receipt = -1;
    @Column(name = COLUMN_NAME_SHOW_SEND)
    protected int show_send = -1;
    @Column(name = COLUMN_NAME_APP_NAME)
    protected String appName = "";
    @Column(name = COLUMN_NAME_APP_URL)
    protected String appUrl = "";
    @Column(name = COLUMN_NAME_AT_LIST)
    protected String atList = "";
    @Column(name = COLUMN_NAME_UPDATE_TIME)
    protected long updateTime = -1;
    //消息发送的时间
    @Column(name = COLUMN_NAME_SENDTIME, type = "INTEGER")
    protected long sendTime = -1;
    @Column(name = COLUMN_EXACT_READ, type = "INTEGER")
    protected int exactRead = -1;   //消息精确已读状态，-1 为默认
    /**
     * Public like notifyDate, and also reachable through setCallMsgExtra and getCallMsgExtra.
     * toString leaves it out.
     */
    @Column(name = COLUMN_NAME_CALL_MSG, type = "INTEGER")
    public String callMsgExtra = "";

    /**
     * The annotation names the column explicitly through COLUMN_EXD_SEND_STATUS. The accessors
     * further down use the same field name, getExdSendStuaus and setExdSendStuaus.
     */
    @Column(name = COLUMN_EXD_SEND_STATUS, type = "INTEGER")
    protected int exdSendStuaus = -1;

    public void setCallMsgExtra(String extra) {
        this.callMsgExtra = extra;
    }

    public String getCallMsgExtra() {
        return callMsgExtra;
    }

    public String getAtList() {
        return atList;
    }

    public void setAtList(String atList) {
        this.atList = atList;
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
    /**
     * Leaves every field at its declared start value: -1 for mapped numbers, "" for mapped
     * strings, "16" for textSize, and 0 or false for the unannotated layout fields and
     * isCanEditRevoke.
     */
    public Message() {

    }

    /**
     * Assigns each parameter to the field of the same name, in the same order as the field
     * declarations. Many neighbouring parameters share a type (String, int or long), so a call
     * that swaps two of them still compiles and silently stores values in the wrong columns. A
     * null string is stored as given, replacing the "" default. flag, bubbleType, bigMargin,
     * isLast, isFirst, smallPadding and isCanEditRevoke are not parameters and keep 0 or false.
     */
    public Message(String mMsgUUid, String mTid, long notifyDate, long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long
            timestamp, String identify, int addressFlag, int offline, String msgId, String threadId, String body, String textSize, int read, int seen, String extUrl, String extShortUrl, String extTitle, String
                           extFileName, String extFilePath, String extFileType, String extThumbPath, String extSizeDescript, long extFileSize, long extDownSize, int extStatus, String extFileUrl, String
                           extThumbUrl, int extThumbStatus, int extThumbSize, String extThumbType, int extThumbHeight, int extThumbWidth, int extFileHeight, int extFileWidth, int animId, int status, int boxType,
                   String title, String url, String subTitle, String subBody, String subImgPath, String subUrl, String subOriginUrl, String subSourceUrl, String subMainText, String media_uuid, String
            pa_uuid, String author, int platform_active_status, int platform_forward, String template_title, String template_name, String template_value_text, String xml_content, String urlParseState, int
            message_receipt, int show_send, String appName, String appUrl, String atList
                            , long updateTime, long sendTime, int exactRead, String callMsgExtra, int exdSendStuaus) {
        this.mMsgUUid = mMsgUUid;
        this.mTid = mTid;
        this.notifyDate = notifyDate;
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
        this.extStatus = extStatus;

        this.extFileUrl = extFileUrl;
        this.extThumbUrl = extThumbUrl;
        this.extThumbStatus = extThumbStatus;
        this.extThumbSize = extThumbSize;
        this.extThumbType = extThumbType;
        this.extThumbHeight = extThumbHeight;
        this.extThumbWidth = extThumbWidth;
        this.extFileHeight = extFileHeight;
        this.extFileWidth = extFileWidth;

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
        this.callMsgExtra = callMsgExtra;
        this.exdSendStuaus = exdSendStuaus;
    }

    protected int flag;
    protected int bubbleType; //标识气泡布局类型
    protected boolean bigMargin; //标识增加外边距的条件
    protected boolean isLast;
    protected boolean isFirst;
    protected boolean smallPadding;  //标识加小的padding

    /**
     * Returns the raw int. No boolean helper exists for it as there does for read and seen, so a
     * caller must itself tell the -1 default from 0.
     */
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

    public String getUrlParseState() {
        return urlParseState;
    }

    public void setUrlParseState(String urlParseState) {
        this.urlParseState = urlParseState;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getBubbleType() {
        return bubbleType;
    }

    @Override
    public void setBubbleType(int mBubbleType) {
        this.bubbleType = mBubbleType;
    }

    @Override
    public boolean getBigMargin() {
        return bigMargin;
    }

    @Override
    public void setBigMargin(boolean isBigMargin) {
        this.bigMargin = isBigMargin;
    }

    public boolean getSmallPadding() {
        return smallPadding;
    }

    public void setSmallPadding(boolean isSmallPadding) {
        this.smallPadding = isSmallPadding;
    }

    @Override
    public boolean getIsLast() {
        return isLast;
    }

    @Override
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public boolean getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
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

    /**
     * Returns the stored int as is, including -1 when it was never set. Use this rather than
     * isRead when the unset case matters, because isRead folds -1 and 0 together.
     */
    public int getRead() {
        return read;
    }

    /**
     * True only for a positive value. For example, -1 (never set) and 0 both give false, and 1
     * gives true.
     */
    @Override
    public boolean isRead() {
        return read > 0;
    }

    /**
     * Stores the value unchanged and leaves seen alone, unlike the boolean overload. A literal 1
     * selects this overload and true selects the other.
     */
    public void setRead(int read) {
        this.read = read;
    }

    /**
     * Marking a message read also marks it seen, but marking it unread resets only read. For
     * example, read=1 and seen=1, then setRead(false), gives read=0 and seen=1, so isRead turns
     * false while isSeen stays true.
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

    /**
     * True only for a positive value, so the -1 default and 0 both report unseen.
     */
    public boolean isSeen() {
        return seen > 0;
    }

    /**
     * Stores the value unchanged, so a caller can put back -1 or any other raw value that
     * setSeen(boolean) cannot produce.
     */
    public void setSeen(int seen) {
        this.seen = seen;
    }

    /**
     * Writes 1 or 0 and touches nothing else. Unlike setRead, this never changes read.
     */
    public void setSeen(boolean seen) {
        this.seen = seen ? 1 : 0;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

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
     * Returns -1 until a size is stored. copyTo transfers this value but not extDownSize.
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

    /**
     * status is not among the fields copyTo transfers, so a copy keeps its own value.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * boxType, unlike status, is copied by copyTo, so a target takes over the source's value.
     */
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

    /**
     * extStatus is not transferred by copyTo; a target keeps its own -1 or earlier value.
     */
    @Override
    public int getExtStatus() {
        return extStatus;
    }

    public void setExtStatus(int extStatus) {
        this.extStatus = extStatus;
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
     * The underscore-style accessors from here on follow the field names as written, and the full
     * constructor and toString use those names too.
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

    /**
     * Overrides a supertype getter; author is also one of the strings copyTo transfers.
     */
    @Override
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

    public String getTemplate_title() {
        return template_title;
    }

    public void setTemplate_title(String template_title) {
        this.template_title = template_title;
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

    /**
     * Raw int with -1 as default; copyTo carries it, along with show_send, to the target.
     */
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
    /**
     * Writes a chosen subset of this message's content into msg through msg's setters, so any
     * override of those setters in msg's class runs. Strings are passed as references, not
     * duplicated. id, msgId, threadId, date, read, seen, status, extStatus, sendAddress, the
     * remote URLs, the thumbnail dimensions and the layout fields are not copied and keep msg's
     * own values. A null msg throws NullPointerException at the first call.
     */
    public void copyTo(Message msg){
        msg.setAddress(address);
        msg.setBody(body);
        msg.setExtFilePath(extFilePath);
        msg.setExtFileName(extFileName);
        msg.setExtFileSize(extFileSize);
        msg.setExtThumbPath(extThumbPath);
        msg.setBoxType(boxType);
        // setType is an overridden setter, so a subclass version of it is the one that runs here.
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
        // Each of this class's setters writes a separate field, so the order of these calls does
        // not change the result for a plain Message target.
        msg.setTextSize(textSize);
        msg.setUrlParseState(urlParseState);
    }

    /**
     * Returns the size as a string, "16" unless something replaced it.
     */
    @Override
    public String getTextSize() {
        return textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    /**
     * -1 means no value has been assigned since construction by the no-arg constructor.
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException. A primitive long argument
     * selects the overload below instead.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns -1 until a type is stored by the constructor, setType, or copyTo on a source
     * message.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overrides a supertype getter; address is copied by copyTo, unlike sendAddress.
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
     * sendAddress is a separate field from address and is not transferred by copyTo.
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
     * Returns -1 when no date was stored; this getter is the one base-type callers reach.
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
     * Both accessors override supertype methods, and they read and write the same public field
     * that code may also set directly.
     */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    /**
     * sendTime has its own column and is not derived from date or timestamp here.
     */
    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Returns -1 until set; the full constructor and setUpdateTime are the only writers in this
     * class.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Builds a single-line dump of the form Message{id=5, type=1, address='x', ...}. A null field
     * prints as null. It leaves out mMsgUUid, mTid, extFileType, the remote URL, thumbnail status,
     * size, type and dimension fields, exactRead, callMsgExtra, exdSendStuaus and isCanEditRevoke.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Message{");
        sb.append("id=").append(id);
        sb.append(", type=").append(type);
        // String fields are wrapped in single quotes and numbers are not. A quote inside a value
        // is appended unescaped.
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
        // The whole body text is appended with no truncation, so a long body gives a long result.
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
        // The layout fields come last, after every mapped field that is printed.
        sb.append(", flag=").append(flag);
        sb.append(", bubbleType=").append(bubbleType);
        sb.append(", bigMargin=").append(bigMargin);
        sb.append(", isLast=").append(isLast);
        sb.append(", isFirst=").append(isFirst);
        sb.append(", smallPadding=").append(smallPadding);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns the raw int, -1 by default; no boolean helper folds it the way isRead does.
     */
    public int getExactRead() {
        return exactRead;
    }

    public void setExactRead(int exactRead) {
        this.exactRead = exactRead;
    }

    /**
     * Raw int, -1 by default; the full constructor and its setter are the only writers in this
     * class.
     */
    public int getExdSendStuaus() {
        return exdSendStuaus;
    }

    public void setExdSendStuaus(int exdSendStuaus) {
        this.exdSendStuaus = exdSendStuaus;
    }

    /**
     * Plain accessors for the public unmapped flag, which defaults to false.
     */
    public boolean getIsCanEditRevoke() {
        return isCanEditRevoke;
    }

    public void setIsCanEditRevoke(boolean canEditRevoke) {
        isCanEditRevoke = canEditRevoke;
    }

    public String getExtFileType() {
        return extFileType;
    }

    public void setExtFileType(String extFileType) {
        this.extFileType = extFileType;
    }

    /**
     * Reads the public field of the same name; copyTo and toString leave it out.
     */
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
     * Within this class only the constructor and setExtFileUrl set it; copyTo does not carry it.
     */
    public String getExtFileUrl() {
        return extFileUrl;
    }

    public void setExtFileUrl(String extFileUrl) {
        this.extFileUrl = extFileUrl;
    }

    public String getExtThumbUrl() {
        return extThumbUrl;
    }

    public void setExtThumbUrl(String extThumbUrl) {
        this.extThumbUrl = extThumbUrl;
    }

    public int getExtThumbStatus() {
        return extThumbStatus;
    }

    public void setExtThumbStatus(int extThumbStatus) {
        this.extThumbStatus = extThumbStatus;
    }

    public int getExtThumbSize() {
        return extThumbSize;
    }

    public void setExtThumbSize(int extThumbSize) {
        this.extThumbSize = extThumbSize;
    }

    public String getExtThumbType() {
        return extThumbType;
    }

    public void setExtThumbType(String extThumbType) {
        this.extThumbType = extThumbType;
    }

    public int getExtThumbHeight() {
        return extThumbHeight;
    }

    public void setExtThumbHeight(int extThumbHeight) {
        this.extThumbHeight = extThumbHeight;
    }

    public int getExtThumbWidth() {
        return extThumbWidth;
    }

    public void setExtThumbWidth(int extThumbWidth) {
        this.extThumbWidth = extThumbWidth;
    }

    /**
     * The file height and width start at -1 and, like the thumbnail dimensions, are set only by
     * the full constructor or these setters here.
     */
    public int getExtFileHeight() {
        return extFileHeight;
    }

    public void setExtFileHeight(int extFileHeight) {
        this.extFileHeight = extFileHeight;
    }

    public int getExtFileWidth() {
        return extFileWidth;
    }

    public void setExtFileWidth(int extFileWidth) {
        this.extFileWidth = extFileWidth;
    }
}
