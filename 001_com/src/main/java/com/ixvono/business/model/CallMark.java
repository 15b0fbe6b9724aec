/*
 * Holds one call mark record for storage: each field carries an @Column annotation naming one of
 * the column constants declared below, and plain get/set pairs and a full constructor fill and
 * read those fields. CallMark extends BaseModel and overrides several of its accessors, so code
 * holding a BaseModel reaches id, type, send address, date and notify date here. A
 * default-constructed instance holds -1 in its numeric fields, 0 in isMark and empty strings in
 * its text fields until something sets them.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class CallMark extends BaseModel {
    /**
     * A compile-time constant, so other code and annotations can use it without a CallMark
     * instance.
     */
    public static final String TABLE_NAME = "CallMark";

    /**
     * Annotation arguments must be compile-time constants. The static final String literals
     * further down qualify, which is why they can be referenced here before they are declared.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    /**
     * type defaults to -1. getType and setType override BaseModel members, so the value is also
     * visible through a BaseModel reference.
     */
    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;

    /**
     * addressId is an int kept apart from the string fields sendAddress and number, and each of
     * the three is set independently.
     */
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
     * date, timestamp and notifyDate are separate long columns, each defaulting to -1.
     */
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;

    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;

    /**
     * notifyDate is public while the other fields are protected or private, so callers can assign
     * it directly as well as through setNotifyDate.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;

    /**
     * pinyin and letter are private, so subclasses must use getPinyin, getLetter and their setters
     * rather than the fields.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    /**
     * identify is held as text and is only read and written through getIdentify and setIdentify.
     */
    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";

    /**
     * The field named number is bound to COLUMN_NAME_ADDRESS, whose value is address, and not to
     * COLUMN_NAME_NUMBER. getNumber and setNumber work on this address-column field.
     */
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String number = "";


    @Column(name = COLUMN_MARK_CONTENT)
    protected String markContent = "";

    @Column(name = COLUMN_MARK_TYPE)
    protected int markType = -1;

    /**
     * isMark starts at 0, unlike markType and the other numeric fields, which start at -1.
     */
    @Column(name = COLUMN_IS_MARK)
    protected int isMark = 0;

    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_TEXT_SIZE = "text_size";

    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    /**
     * notify_date is the column that the public notifyDate field is bound to.
     */
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

    //MarkMs
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    /**
     * mark_type and is_mark back markType and isMark. mark_content, declared just above, backs
     * markContent.
     */
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_IS_MARK = "is_mark";

    /**
     * Returns the field stored under the address column, not the number column.
     */
    public String getNumber() {
        return number;
    }

    /**
     * No check is made. A null argument replaces the empty-string default and later appears as
     * 'null' in toString.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getMarkContent() {
        return markContent;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public int getMarkType() {
        return markType;
    }

    /**
     * Any int is accepted, and -1 is the value a new instance has before this is called.
     */
    public void setMarkType(int markType) {
        this.markType = markType;
    }

    public int getIsMark() {
        return isMark;
    }

    /**
     * Any int is stored as given, and nothing restricts it to 0 or 1.
     */
    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    /**
     * Leaves every field at its initializer value: -1, 0 or an empty string.
     */
    public CallMark() {
    }

    /**
     * Assigns all 17 parameters directly to the fields of the same name, with no checks. type and
     * addressId are adjacent ints, and date, timestamp and notifyDate are adjacent longs, so
     * swapping them still compiles. For example, passing a timestamp in the date slot stores it as
     * date. A null string argument replaces the empty-string default.
     */
    public CallMark(long id, int type, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String number, String markContent, int markType, int isMark) {
        this.id = id;
        this.type = type;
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
        this.number = number;
        this.markContent = markContent;
        this.markType = markType;
        this.isMark = isMark;
    }

    /**
     * Overrides the BaseModel accessor, so a BaseModel reference yields this class's id field.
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
     * Overrides the BaseModel setter, so setting type through a BaseModel reference writes this
     * field.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    public int getAddressId() {
        return addressId;
    }

    /**
     * No range check is made, so any int, including a negative one, is stored.
     */
    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Strings are immutable, so storing the reference is enough. null is stored unchanged.
     */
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
     * Overrides BaseModel, so a BaseModel reference reads this sendAddress. It is distinct from
     * the number field on the address column.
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
     * Returns date, which is stored separately from timestamp and notifyDate. Each of them has its
     * own column and setter.
     */
    @Override
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns timestamp, which stays -1 unless setTimestamp or the full constructor sets it.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    /**
     * Has the same effect as assigning the public notifyDate field directly.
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
     * Builds a debug string in field order, wrapping string values in single quotes and leaving
     * numbers bare. A default instance gives CallMark{id=-1, type=-1, addressId=-1,
     * conversationId='', ..., markType=-1, isMark=0}. A null string field prints as 'null' because
     * StringBuffer.append writes the text null.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("CallMark{");
        sb.append("id=").append(id);
        sb.append(", type=").append(type);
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
        // Labelled number even though this field is bound to the address column constant.
        sb.append(", number='").append(number).append('\'');
        sb.append(", markContent='").append(markContent).append('\'');
        sb.append(", markType=").append(markType);
        sb.append(", isMark=").append(isMark);
        sb.append('}');
        return sb.toString();
    }
}
