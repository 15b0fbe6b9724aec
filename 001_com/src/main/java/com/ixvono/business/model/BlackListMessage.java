/*
 * Holds one message row as a flat set of fields, each tied to a column name through the Column
 * annotation, plus public string constants naming those columns and many more. Numeric fields
 * start at -1 and strings at the empty string, except textSize, which starts at "16". Four fields
 * (flag, bubbleType, bigMargin, isLast) carry no annotation and are reached through accessors that
 * override BaseModel. The read, seen and locked columns are ints shown as booleans by testing for
 * a value above zero, and setRead(true) also sets seen. copyTo pushes a subset of fields into a
 * Message, and toString renders every field, mapped or not.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class BlackListMessage extends BaseModel {
    /**
     * Column name for textSize. It lacks the COLUMN_NAME_ prefix the others use, and the
     * annotation on textSize refers to it without the class qualifier.
     */
    public static final String COLUMN_TEXT_SIZE = "text_size";

    /**
     * Table name string, public and constant. No member of this class reads it, so changing it
     * affects only code that refers to BlackListMessage.TABLE_NAME.
     */
    public static final String TABLE_NAME = "BlackListMessage";

    /**
     * The constants here and below are the strings the Column annotations point to. Editing a
     * value changes the column name carried by the field whose annotation names that constant, so
     * stored data under the old name no longer lines up with the field.
     */
    public static final String COLUMN_NAME_ID = "_id";

    public static final String COLUMN_NAME_TYPE = "type";

    public static final String COLUMN_NAME_ADDRESS = "address";

    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";

    public static final String COLUMN_NAME_CONV_ID = "conversation_id";

    public static final String COLUMN_NAME_CONT_ID = "contribution_id";

    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";

    public static final String COLUMN_NAME_PERSON = "person";

    public static final String COLUMN_NAME_DATE = "date";

    /**
     * Separate from COLUMN_NAME_DATE. Each is bound to its own long field (date and timestamp),
     * and neither value is derived from the other in this class.
     */
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

    /**
     * Bound to notifyDate, the one mapped field declared public, so it is reachable both directly
     * and through the overridden getNotifyDate and setNotifyDate.
     */
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";

    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";

    public static final String COLUMN_NAME_IDENTIFY = "identify";

    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    public static final String COLUMN_NAME_MSG_ID = "msg_id";

    public static final String COLUMN_NAME_THREAD_ID = "thread_id";

    public static final String COLUMN_NAME_ICON_PATH = "icon_path";

    public static final String COLUMN_NAME_BODY = "body";

    public static final String COLUMN_NAME_READ = "read";

    /**
     * Not the same string as COLUMN_NAME_READ. The read field below is bound to "read", so this
     * name and "read" refer to two different columns.
     */
    public static final String COLUMN_NAME_iSREAD = "is_read";

    public static final String COLUMN_NAME_SEEN = "seen";

    public static final String COLUMN_NAME_LOCKED = "locked";

    /**
     * The ext_ constants back the ext fields: URL, short URL, title, file name and paths, size
     * text, byte counts, status and spam. Of these, copyTo passes on only the file name, file
     * path, file size and thumbnail path.
     */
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

    public static final String COLUMN_NAME_ERROR_CODE = "error_code";

    public static final String COLUMN_NAME_STATUS = "status";

    public static final String COLUMN_NAME_BOX_TYPE = "box_type";

    public static final String COLUMN_NAME_TITLE = "title";

    public static final String COLUMN_NAME_URL = "url";

    public static final String COLUMN_NAME_IMG_PATH = "img_path";

    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";

    public static final String COLUMN_NAME_SUB_BODY = "sub_body";

    /**
     * Declared among the sub_ constants, but its field animId sits between extSpam and errorCode
     * in the field list. The field order, not the constant order, is what the constructor and
     * toString follow.
     */
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";

    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";

    public static final String COLUMN_NAME_SUB_URL = "sub_url";

    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";

    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";

    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";

    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

    /**
     * Bound to pa_uuid. That field keeps the underscore spelling, and so do its getPa_uuid and
     * setPa_uuid accessors.
     */
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";

    public static final String COLUMN_NAME_AUTHOR = "author";

    /**
     * The constant name says PLATFORM, but the column string starts with sub_, like the group
     * above. The field platform_active_status is bound to it.
     */
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";

    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

    /**
     * Bound to xml_content. The string is stored and returned as is, and no XML handling happens
     * in this class.
     */
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";

    /**
     * Only this singular column is bound to a field (message_receipt). The plural constant that
     * follows has no field here.
     */
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";

    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";

    public static final String COLUMN_NAME_SHOW_SEND = "show_send";

    /**
     * The only column string in camel case ("isOffline") rather than snake case. The offline field
     * is bound to it, so a query must use this exact spelling.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";

    public static final String COLUMN_NAME_APP_NAME = "appname";

    public static final String COLUMN_NAME_APP_URL = "appurl";

    public static final String COLUMN_NAME_AT_LIST = "at_list";

    /**
     * Bound to updateTime, a long that defaults to -1 like the other numeric fields.
     */
    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";

    /**
     * template_top_color,template_title,template_first_text,
     * template_first_color,template_last_text,template_last_color,template_url
     * ,template_name,template_value_text,template_value_color
     */
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";

    /**
     * The template_ constants each bind one String field of the same name, declared together
     * further down. None of them is passed on by copyTo.
     */
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";

    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";

    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";

    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";

    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";

    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";

    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";

    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";

    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";

    /**
     * From here to the end of the constant list, no field of this class is annotated with these
     * names. They are plain public strings that code outside the class can use.
     */
    public static final String COLUMN_NAME_SENDTIME = "send_time";

    public static final String COLUMN_NAME_FAVORITES = "favorites";

    public static final String COLUMN_NAME_NEW = "new";

    public static final String COLUMN_NAME_NAME = "name";

    public static final String COLUMN_NAME_NUMBER = "number";

    public static final String COLUMN_NAME_PHOTOID = "photo_id";

    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";

    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";

    public static final String COLUMN_NAME_CALLTYPE = "calltype";

    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";

    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";

    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";

    public static final String COLUMN_NAME_CALLMANNER = "callmanner";

    public static final String COLUMN_NAME_FROMNUMBER = "from_number";

    public static final String COLUMN_NAME_DURATION = "duration";

    public static final String COLUMN_NAME_HASCONTACT = "has_contact";

    public static final String COLUMN_NAME_FROMADDRESS = "from_address";

    public static final String COLUMN_NAME_GROUPID = "group_id";

    public static final String COLUMN_NAME_TOADDRESS = "to_address";

    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";

    public static final String COLUMN_NAME_MAILURL = "mail_url";

    public static final String COLUMN_NAME_MAILTITLE = "mail_title";

    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";

    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";

    public static final String COLUMN_NAME_CREATER = "creater";

    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";

    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";

    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";

    public static final String COLUMN_NAME_DATA1 = "data1";

    public static final String COLUMN_NAME_RAW_ID = "raw_id";

    public static final String COLUMN_NAME_OWNER = "owner";

    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";

    public static final String COLUMN_NAME_ACCOUNTID = "account_id";

    public static final String COLUMN_NAME_GROUP_ID = "group_id";

    public static final String COLUMN_NAME_DISABLE = "disable";

    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

    public static final String COLUMN_NAME_ACCESSNO = "access_no";

    public static final String COLUMN_NAME_NOTES = "notes";

    public static final String COLUMN_NAME_MAILID = "mail_id";

    public static final String COLUMN_NAME_TOP_DATE = "top_date";

    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";

    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";

    /**
     * These three lack the COLUMN_NAME_ prefix, like COLUMN_TEXT_SIZE. They are still plain column
     * name strings with no field bound to them here.
     */
    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_MARK_TYPE = "mark_type";

    public static final String COLUMN_MARK_CONTENT = "mark_content";

    /**
     * The display-state fields run from here to isLast. They have no Column annotation, are set
     * only through the BaseModel overrides below, are not constructor parameters, and start at the
     * Java defaults of false and 0.
     */
    protected boolean bigMargin;

    /**
     * Written by setBubbleType, whose parameter is named type. This field is still separate from
     * the mapped type field.
     */
    protected int bubbleType;

    /**
     * Read and written only through getFlag and setFlag. It is printed near the end of toString,
     * after updateTime.
     */
    protected int flag;

    /**
     * Set through setIsLast and read through getIsLast. It stays false unless a caller sets it.
     */
    protected boolean isLast;

    /**
     * Mapped fields start here. Every numeric field defaults to -1 and every String to "", so a
     * new instance reports -1, not 0, for a number that was never assigned.
     */
    @Column(name = BlackListMessage.COLUMN_NAME_ID)
    protected long id = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_TYPE)
    protected int type = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_ADDRESS)
    protected String address = "";

    @Column(name = BlackListMessage.COLUMN_NAME_ADDRESS_ID)
    protected int addressId = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_CONV_ID)
    protected String conversationId = "";

    @Column(name = BlackListMessage.COLUMN_NAME_CONT_ID)
    protected String contributionId = "";

    @Column(name = BlackListMessage.COLUMN_NAME_SEND_ADDRESS)
    protected String sendAddress = "";

    @Column(name = BlackListMessage.COLUMN_NAME_PERSON)
    protected String person = "";

    @Column(name = BlackListMessage.COLUMN_NAME_DATE)
    protected long date = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;

    /**
     * Public, unlike the protected fields around it. Writing it directly and calling setNotifyDate
     * change the same value.
     */
    @Column(name = BlackListMessage.COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;

    /**
     * Private rather than protected, as is letter below, so subclasses reach these two only
     * through getPinyin/setPinyin and getLetter/setLetter.
     */
    @Column(name = BlackListMessage.COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    @Column(name = BlackListMessage.COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    @Column(name = BlackListMessage.COLUMN_NAME_IDENTIFY)
    protected String identify = "";

    @Column(name = BlackListMessage.COLUMN_NAME_ADDRESS_EXT_FLAG)
    protected int addressFlag = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_MSG_ID)
    protected String msgId = "";

    @Column(name = BlackListMessage.COLUMN_NAME_THREAD_ID)
    protected String threadId = "";

    @Column(name = BlackListMessage.COLUMN_NAME_ICON_PATH)
    protected String iconPath = "";

    @Column(name = BlackListMessage.COLUMN_NAME_BODY)
    protected String body = "";

    /**
     * Held as a String, not a number. The default "16" is what getTextSize returns, and what
     * copyTo hands to a Message, until something else is set.
     */
    @Column(name = COLUMN_TEXT_SIZE)
    protected String textSize = "16";

    /**
     * read, seen and locked hold -1 until set. The boolean views test for a value above zero, so
     * -1 reads the same as 0.
     */
    @Column(name = BlackListMessage.COLUMN_NAME_READ)
    protected int read = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_SEEN)
    protected int seen = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_LOCKED)
    protected int locked = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_URL)
    protected String extUrl = "";

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_SHORT_URL)
    protected String extShortUrl = "";

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_TITLE)
    protected String extTitle = "";

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_FILE_NAME)
    protected String extFileName = "";

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_FILE_PATH)
    protected String extFilePath = "";

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_THUMB_PATH)
    protected String extThumbPath = "";

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_SIZE_DESCRIPT)
    protected String extSizeDescript = "";

    /**
     * Byte counts are longs. The -1 default comes back from getExtFileSize and is passed to
     * Message.setExtFileSize by copyTo if never assigned.
     */
    @Column(name = BlackListMessage.COLUMN_NAME_EXT_FILE_SIZE)
    protected long extFileSize = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_DOWN_SIZE)
    protected long extDownSize = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_STATUS)
    protected int extStatus = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_EXT_SPAM)
    protected int extSpam = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_ANIM_ID)
    protected int animId = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_ERROR_CODE)
    protected int errorCode = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_STATUS)
    protected int status = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_BOX_TYPE)
    protected int boxType = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_TITLE)
    protected String title = "";

    @Column(name = BlackListMessage.COLUMN_NAME_URL)
    protected String url = "";

    @Column(name = BlackListMessage.COLUMN_NAME_IMG_PATH)
    protected String imgPath = "";

    @Column(name = BlackListMessage.COLUMN_NAME_SUB_TITLE)
    protected String subTitle = "";

    @Column(name = BlackListMessage.COLUMN_NAME_SUB_BODY)
    protected String subBody = "";

    @Column(name = BlackListMessage.COLUMN_NAME_SUB_IMG_PATH)
    protected String subImgPath = "";

    @Column(name = BlackListMessage.COLUMN_NAME_SUB_URL)
    protected String subUrl = "";

    @Column(name = BlackListMessage.COLUMN_NAME_SUB_ORIGIN_LINK)
    protected String subOriginUrl = "";

    @Column(name = BlackListMessage.COLUMN_NAME_SUB_SOURCE_LINK)
    protected String subSourceUrl = "";

    @Column(name = BlackListMessage.COLUMN_NAME_SUB_MAIN_TEXT)
    protected String subMainText = "";

    /**
     * Bound to the sub_media_uuid column even though the field name has no sub prefix.
     */
    @Column(name = BlackListMessage.COLUMN_NAME_SUB_MEDIA_UUID)
    protected String media_uuid = "";

    @Column(name = BlackListMessage.COLUMN_NAME_PA_UUID)
    protected String pa_uuid = "";

    @Column(name = BlackListMessage.COLUMN_NAME_AUTHOR)
    protected String author = "";

    @Column(name = BlackListMessage.COLUMN_NAME_PLATFORM_ACTIVE_STATUS)
    protected int platform_active_status = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_PLATFORM_FORWARD)
    protected int platform_forward = -1;

    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_TOP_COLOR)
    protected String template_top_color = "";
    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_TITLE)
    protected String template_title = "";
    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_FIRST_TEXT)
    protected String template_first_text = "";
    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_FIRST_COLOR)
    protected String template_first_color = "";
    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_LAST_TEXT)
    protected String template_last_text = "";
    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_LAST_COLOR)
    protected String template_last_color = "";
    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_URL)
    protected String template_url = "";
    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_NAME)
    protected String template_name = "";
    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_VALUE_TEXT)
    protected String template_value_text = "";
    @Column(name = BlackListMessage.COLUMN_NAME_TEMPLATE_VALUE_COLOR)
    protected String template_value_color = "";

    @Column(name = BlackListMessage.COLUMN_NAME_XML_CONTENT)
    protected String xml_content = "";

    @Column(name = BlackListMessage.COLUMN_NAME_MESSAGE_RECEIPT)
    protected int message_receipt = -1;//已读回执
    /**
     * Copied to a Message by copyTo, along with message_receipt just above.
     */
    @Column(name = BlackListMessage.COLUMN_NAME_SHOW_SEND)
    protected int show_send = -1;
    @Column(name = BlackListMessage.COLUMN_NAME_OFFLINE)
    protected int offline = -1;//是否离线
    @Column(name = BlackListMessage.COLUMN_NAME_APP_NAME)
    protected String appName = "";//下载应用名字
    @Column(name = BlackListMessage.COLUMN_NAME_APP_URL)
    protected String appUrl = "";//下载应用url
    @Column(name = BlackListMessage.COLUMN_NAME_AT_LIST)
    protected String atList = "";//@List
    /**
     * Apart from the full constructor, only setUpdateTime writes this. copyTo does not pass it on.
     */
    @Column(name = BlackListMessage.COLUMN_NAME_UPDATE_TIME)
    protected long updateTime = -1;

    /**
     * Leaves every field at its declared default: -1 for numbers, "" for strings, "16" for
     * textSize, and false or 0 for the display-state fields.
     */
    public BlackListMessage() {
    }

    /**
     * Takes one parameter per mapped field, in the same order as the field declarations, and
     * assigns each as given. A null String replaces the "" default, and 0 replaces the -1 default.
     * The four display-state fields are not parameters and stay at false or 0. Many neighbouring
     * parameters share a type, so swapped arguments still compile; match them by name against the
     * field list.
     */
    public BlackListMessage(long id, int type, String address, int addressId, String conversationId,
            String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate,
            String pinyin, String letter, String identify, int addressFlag, String msgId, String threadId,
            String iconPath, String body, String textSize, int read, int seen, int locked, String extUrl,
            String extShortUrl, String extTitle, String extFileName, String extFilePath, String extThumbPath,
            String extSizeDescript, long extFileSize, long extDownSize, int extStatus, int extSpam, int animId,
            int errorCode, int status, int boxType, String title, String url, String imgPath, String subTitle,
            String subBody, String subImgPath, String subUrl, String subOriginUrl, String subSourceUrl,
            String subMainText, String media_uuid, String pa_uuid, String author, int platform_active_status,
            int platform_forward, String template_top_color, String template_title, String template_first_text,
            String template_first_color, String template_last_text, String template_last_color, String template_url,
            String template_name, String template_value_text, String template_value_color, String xml_content,
            int message_receipt, int show_send, int offline, String appName, String appUrl, String atList,
            long updateTime) {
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
        this.msgId = msgId;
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
    }

    /**
     * Plain access to the stored string. Nothing in this class splits or parses it.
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
     * Returns the raw int, -1 if never assigned. Unlike read or seen, there is no boolean view for
     * it.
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

    /**
     * Returns the stored string untouched. The accessor keeps the field's underscore spelling, as
     * do the other snake_case accessors below.
     */
    public String getXml_content() {
        return xml_content;
    }

    public void setXml_content(String xml_content) {
        this.xml_content = xml_content;
    }

    /**
     * Overrides BaseModel. The value lives only in this object's memory, since flag has no Column
     * annotation.
     */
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

    /**
     * The parameter is called type, but it writes bubbleType. The mapped type field changes only
     * through setType or the full constructor.
     */
    @Override
    public void setBubbleType(int type) {
        this.bubbleType = type;
    }

    /**
     * Overrides BaseModel and returns the display flag, false unless set.
     */
    @Override
    public boolean getBigMargin() {
        return bigMargin;
    }

    @Override
    public void setBigMargin(boolean bigMargin) {
        this.bigMargin = bigMargin;
    }

    /**
     * Overrides BaseModel. Like the other display-state setters, it does not touch any mapped
     * field.
     */
    @Override
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    @Override
    public boolean getIsLast() {
        return isLast;
    }

    /**
     * Overrides BaseModel and returns the string id, which is "" until set. It is separate from
     * the numeric id returned by getId.
     */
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

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Raw stored value: -1 if never set, 0 or 1 after setRead(boolean), or any int passed to
     * setRead(int).
     */
    public int getRead() {
        return read;
    }

    /**
     * True only for a stored value above zero. For example, -1 and 0 both give false, and 1 or 2
     * gives true.
     */
    @Override
    public boolean isRead() {
        return read > 0;
    }

    /**
     * Marking as read sets seen to 1 as well, so isSeen becomes true with it. Marking unread sets
     * read to 0 but leaves seen alone. Starting from read=-1 and seen=-1, setRead(true) gives 1
     * and 1; a later setRead(false) gives 0 and 1.
     */
    public void setRead(boolean read) {
        if (read) {
            this.read = 1;
            this.seen = 1;
        } else {
            this.read = 0;
        }
    }

    /**
     * Raw stored value; -1 means never set.
     */
    public int getSeen() {
        return seen;
    }

    /**
     * Follows the same rule as isRead: true only when seen is above zero, so the -1 default yields
     * false.
     */
    public boolean isSeen() {
        return seen > 0;
    }

    /**
     * Changes seen only and never touches read, so seen=1 with read=0 is a reachable state.
     */
    public void setSeen(boolean seen) {
        this.seen = seen ? 1 : 0;
    }

    public int getLocked() {
        return locked;
    }

    /**
     * True only when locked is above zero, so the -1 default counts as unlocked.
     */
    public boolean isLocked() {
        return locked > 0;
    }

    /**
     * Stores 1 or 0. The -1 default is lost after any call, and only setLocked(int) can set -1
     * again.
     */
    public void setLocked(boolean locked) {
        this.locked = locked ? 1 : 0;
    }

    /**
     * The int overloads store the value exactly as given, with no mapping to 0 or 1. Unlike
     * setRead(boolean), this one does not touch seen. These overloads are the only way back to the
     * -1 default.
     */
    public void setRead(int read) {
        this.read = read;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    /**
     * Plain access. copyTo does not pass extUrl, extShortUrl or extTitle on to a Message.
     */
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
     * Returns -1 until a size is assigned, so callers comparing sizes should treat negatives as
     * unknown.
     */
    @Override
    public long getExtFileSize() {
        return extFileSize;
    }

    public void setExtFileSize(long extFileSize) {
        this.extFileSize = extFileSize;
    }

    /**
     * Separate from extFileSize, and also -1 until set. Nothing here relates the two values or
     * checks one against the other.
     */
    @Override
    public long getExtDownSize() {
        return extDownSize;
    }

    public void setExtDownSize(long extDownSize) {
        this.extDownSize = extDownSize;
    }

    /**
     * Plain access to animId, -1 until set.
     */
    public int getAnimId() {
        return animId;
    }

    public void setAnimId(int animId) {
        this.animId = animId;
    }

    /**
     * Plain access; -1 until set.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Overrides BaseModel and returns the stored int, -1 if never assigned. Nothing here limits
     * the range.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Overrides BaseModel. copyTo passes this value to Message.setBoxType unchanged.
     */
    @Override
    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    /**
     * Overrides BaseModel. The title is not among the fields copyTo sends to a Message.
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

    /**
     * The sub getters from here to getSubUrl override BaseModel. copyTo passes each of these four
     * values on.
     */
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
     * Plain access to addressFlag, an int that is -1 until set.
     */
    public int getAddressFlag() {
        return addressFlag;
    }

    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
    }

    /**
     * Overrides BaseModel; -1 until set.
     */
    @Override
    public int getExtStatus() {
        return extStatus;
    }

    public void setExtStatus(int extStatus) {
        this.extStatus = extStatus;
    }

    /**
     * Plain access; copyTo does not pass extSpam on.
     */
    public int getExtSpam() {
        return extSpam;
    }

    public void setExtSpam(int extSpam) {
        this.extSpam = extSpam;
    }

    /**
     * Stored under the sub_original_link column; copyTo passes it to setSubOriginUrl.
     */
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
     * Underscore-named accessors such as this one mirror the field name exactly, which is what
     * Message's matching setters take in copyTo.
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
     * Stored under sub_active_status. The value is copied to a Message by copyTo.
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
     * The template accessors below are plain field access. None of these values reaches a Message
     * through copyTo.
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
     * Stored under message_receipt; the value is copied to a Message by copyTo.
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
     * Overwrites a subset of msg's values with this object's own values, through msg's setters.
     * Defaults go across too: a never-set boxType sends -1 and an unset body sends "". Fields not
     * listed, such as id, msgId, threadId, the dates, read/seen/locked, title, the template
     * fields, offline, the app fields, atList and updateTime, are left as msg had them. A null msg
     * throws NullPointerException at the first call.
     */
    public void copyTo(Message msg) {
        // Address and body first, then four ext file fields. extUrl, extShortUrl, extTitle,
        // extSizeDescript, extDownSize, extStatus and extSpam are not copied.
        msg.setAddress(address);
        msg.setBody(body);
        msg.setExtFilePath(extFilePath);
        msg.setExtFileName(extFileName);
        msg.setExtFileSize(extFileSize);
        msg.setExtThumbPath(extThumbPath);

        // Box type and type, then the sub_ group. subMainText is the one sub field left out.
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
        // Platform values, xml_content and the receipt and send flags, all copied as raw ints or
        // strings including any -1 default.
        msg.setPlatform_active_status(platform_active_status);
        msg.setPlatform_forward(platform_forward);
        msg.setXml_content(xml_content);
        msg.setMessage_receipt(message_receipt);
        msg.setShow_send(show_send);
        // Copied last, as a String, so the "16" default travels to the Message when unset.
        msg.setTextSize(textSize);
    }

    /**
     * Overrides BaseModel; returns "16" until set.
     */
    @Override
    public String getTextSize() {
        return this.textSize;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    /**
     * Overrides BaseModel; -1 until assigned by the full constructor or setId.
     */
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Overrides BaseModel and returns the mapped type column, not bubbleType.
     */
    @Override
    public int getType() {
        return type;
    }

    /**
     * Overrides BaseModel. It writes the mapped type field, which copyTo also forwards.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overrides BaseModel and returns the String address. The separate numeric addressId is left
     * unchanged.
     */
    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * An int, unlike the String address; the two are stored in different columns and never synced
     * here.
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
     * Overrides BaseModel; "" until set.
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
     * Overrides BaseModel; -1 until set. It is independent of timestamp and notifyDate.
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
     * Overrides BaseModel and reads the public field, so a direct write to notifyDate shows up
     * here.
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
     * Returns the private pinyin field, "" until set.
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

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Returns -1 until updateTime is assigned.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Lists the mapped fields in declaration order, then flag, bubbleType, bigMargin and isLast.
     * String values sit in single quotes and numbers do not, so a new instance begins
     * BlackListMessage{id=-1, type=-1, address='', and so on. A null string prints as null inside
     * the quotes. Body and other text are written out whole.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("BlackListMessage{");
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
        sb.append(", addressFlag=").append(addressFlag);
        sb.append(", msgId='").append(msgId).append('\'');
        sb.append(", threadId='").append(threadId).append('\'');
        sb.append(", iconPath='").append(iconPath).append('\'');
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
        // The display-state fields come last here although they are declared first.
        sb.append(", flag=").append(flag);
        sb.append(", bubbleType=").append(bubbleType);
        sb.append(", bigMargin=").append(bigMargin);
        sb.append(", isLast=").append(isLast);
        sb.append('}');
        return sb.toString();
    }
}
