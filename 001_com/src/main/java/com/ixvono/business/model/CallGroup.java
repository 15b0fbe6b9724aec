/*
 * Holds one row of the CallGroup table as a plain data object: string constants give the table
 * name and column names, and each persisted field carries one of those names in its @Column
 * annotation. Numeric fields start at -1 and string fields at the empty string. An instance from
 * the no-argument constructor keeps those defaults until setters fill it. The long constructor
 * sets all 23 annotated fields in one call. Several accessors override BaseModel, and toString
 * renders every annotated field in declaration order.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class CallGroup extends BaseModel {
    /**
     * The table name string is the same as the class's simple name.
     */
    public static final String TABLE_NAME = "CallGroup";

    /**
     * The id field binds to this column, and getId returns it.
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

    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

    /**
     * Bound to the private pinyin field, not to a field named after person.
     */
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";

    /**
     * Bound to the private letter field, the companion of person_pinyin.
     */
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";

    public static final String COLUMN_NAME_IDENTIFY = "identify";

    public static final String COLUMN_NAME_NAME = "name";

    public static final String COLUMN_NAME_ACCESSNO = "access_no";

    /**
     * Holds the same string as COLUMN_NAME_GROUP_ID further down, so both constants name one
     * column.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";

    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";

    public static final String COLUMN_NAME_CALLTYPE = "calltype";

    public static final String COLUMN_NAME_DURATION = "duration";

    public static final String COLUMN_NAME_NUMBER = "number";

    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";

    public static final String COLUMN_NAME_DISABLE = "disable";

    public static final String COLUMN_NAME_CALLMANNER = "callmanner";

    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";

    public static final String COLUMN_NAME_THREAD_ID = "thread_id";

    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";

    public static final String COLUMN_NAME_ACCOUNTID = "account_id";

    public static final String COLUMN_NAME_NOTES = "notes";

    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";

    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";

    public static final String COLUMN_NAME_FAVORITES = "favorites";

    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";

    public static final String COLUMN_NAME_TITLE = "title";

    public static final String COLUMN_NAME_BODY = "body";

    public static final String COLUMN_NAME_FROMNUMBER = "from_number";

    public static final String COLUMN_NAME_ICON_PATH = "icon_path";

    public static final String COLUMN_NAME_AUTHOR = "author";

    public static final String COLUMN_NAME_URL = "url";

    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";

    public static final String COLUMN_NAME_FROMADDRESS = "from_address";

    public static final String COLUMN_NAME_TOADDRESS = "to_address";

    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";

    public static final String COLUMN_NAME_AT_LIST = "at_list";

    public static final String COLUMN_NAME_RAW_ID = "raw_id";

    public static final String COLUMN_NAME_PHOTOID = "photo_id";

    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";

    public static final String COLUMN_NAME_BOX_TYPE = "box_type";

    public static final String COLUMN_NAME_READ = "read";

    public static final String COLUMN_NAME_NEW = "new";

    public static final String COLUMN_NAME_LOCKED = "locked";

    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";

    public static final String COLUMN_NAME_STATUS = "status";

    public static final String COLUMN_NAME_SENDTIME = "send_time";

    public static final String COLUMN_NAME_ERROR_CODE = "error_code";

    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";

    public static final String COLUMN_NAME_MSG_ID = "msg_id";

    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";

    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";

    public static final String COLUMN_NAME_SUB_URL = "sub_url";

    public static final String COLUMN_NAME_MAILTITLE = "mail_title";

    public static final String COLUMN_NAME_MAILURL = "mail_url";

    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";

    public static final String COLUMN_NAME_MAILID = "mail_id";

    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";

    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";

    public static final String COLUMN_NAME_HASCONTACT = "has_contact";

    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

    public static final String COLUMN_TEXT_SIZE = "text_size";

    public static final String COLUMN_NAME_iSREAD = "is_read";

    public static final String COLUMN_NAME_SHOW_SEND = "show_send";

    /**
     * This column string is camelCase, while the strings around it use lower case with
     * underscores.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";

    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";

    public static final String COLUMN_NAME_SEEN = "seen";

    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";

    public static final String COLUMN_NAME_SUB_BODY = "sub_body";

    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";

    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";

    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";

    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";

    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";

    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";

    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";

    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";

    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";

    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";

    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";

    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";

    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";

    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";

    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";

    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";

    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";

    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";

    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";

    public static final String COLUMN_NAME_EXT_URL = "ext_url";

    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";

    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";

    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";

    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";

    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";

    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_MARK_TYPE = "mark_type";

    public static final String COLUMN_MARK_CONTENT = "mark_content";

    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";

    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";

    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";

    public static final String COLUMN_NAME_TOP_DATE = "top_date";

    public static final String COLUMN_NAME_ANIM_ID = "anim_id";

    /**
     * Same value as COLUMN_NAME_GROUPID, so either constant can stand for the group_id column.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";

    public static final String COLUMN_NAME_APP_URL = "appurl";

    public static final String COLUMN_NAME_APP_NAME = "appname";

    public static final String COLUMN_NAME_CREATER = "creater";

    public static final String COLUMN_NAME_OWNER = "owner";

    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";

    public static final String COLUMN_NAME_IMG_PATH = "img_path";

    public static final String COLUMN_NAME_DATA1 = "data1";

    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    /**
     * The id is a long, while addressId and accountId below are ints. A new instance reports -1
     * from getId until setId or the long constructor assigns a value.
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
     * Both date and timestamp are longs that default to -1. Each is set only through its own
     * setter or the constructor, and neither is derived from the other.
     */
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;

    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;

    /**
     * Unlike its protected neighbours, this field is public. Outside code can write it directly,
     * bypassing setNotifyDate, and getNotifyDate still returns whatever was written.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;

    /**
     * Private rather than protected, as is letter, so a subclass reaches these two values only
     * through getPinyin, setPinyin, getLetter and setLetter.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";

    @Column(name = COLUMN_NAME_NAME)
    protected String name = "";

    @Column(name = COLUMN_NAME_PHOTOPATH)
    protected String photoPath = "";

    @Column(name = COLUMN_NAME_ACCOUNTNAME)
    protected String accountName = "";

    @Column(name = COLUMN_NAME_ACCOUNTID)
    protected int accountId = -1;

    @Column(name = COLUMN_NAME_NOTES)
    protected String notes = "";

    /**
     * These three flags are held as ints, not booleans, and start at -1. A fresh instance
     * therefore reports -1 for them, not 0 or 1.
     */
    @Column(name = COLUMN_NAME_GROUPVISIBLE)
    protected int groupVisible = -1;

    @Column(name = COLUMN_NAME_SHOULDSYNC)
    protected int shouldSync = -1;

    @Column(name = COLUMN_NAME_FAVORITES)
    protected int favorites = -1;

    @Column(name = COLUMN_NAME_GROUPRINGTONE)
    protected String groupRingtone = "";

    /**
     * Leaves every field at its declared default, so for example getId and getType both return -1
     * and getName returns the empty string.
     */
    public CallGroup() {

    }

    /**
     * Assigns all 23 annotated fields, in the same order they are declared. Arguments are stored
     * as given, with no checks. A null String replaces the empty-string default, and toString
     * later shows it as 'null' within its quotes.
     */
    public CallGroup(long id, int type, String address, int addressId, String conversationId,
            String contributionId, String sendAddress, String person, long date, long timestamp,
            long notifyDate, String pinyin, String letter, String identify, String name,
            String photoPath, String accountName, int accountId, String notes, int groupVisible,
            int shouldSync, int favorites, String groupRingtone) {
        // The field initializers run after this call and before the assignments below, and those
        // assignments then overwrite every initialized value.
        super();
        // The argument order must match the parameter list exactly. Because many neighbouring
        // parameters share a type, swapping two of them still compiles. For example, passing date
        // and timestamp in reverse stores each in the other field.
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
        this.name = name;
        this.photoPath = photoPath;
        this.accountName = accountName;
        this.accountId = accountId;
        this.notes = notes;
        this.groupVisible = groupVisible;
        this.shouldSync = shouldSync;
        this.favorites = favorites;
        this.groupRingtone = groupRingtone;
    }

    /**
     * Plain accessors over the fields. They do no validation or copying, so a setter given null
     * stores null, and the getter then returns it.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getGroupVisible() {
        return groupVisible;
    }

    public void setGroupVisible(int groupVisible) {
        this.groupVisible = groupVisible;
    }

    public int getShouldSync() {
        return shouldSync;
    }

    public void setShouldSync(int shouldSync) {
        this.shouldSync = shouldSync;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public String getGroupRingtone() {
        return groupRingtone;
    }

    public void setGroupRingtone(String groupRingtone) {
        this.groupRingtone = groupRingtone;
    }

    /**
     * Overrides BaseModel and returns the stored id, which is -1 until it has been assigned.
     */
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The type stays -1 until the constructor or setType stores a value.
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
     * Returns the stored address as given. The empty-string default means a new instance returns
     * an empty string here, not null.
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
     * Overrides BaseModel and returns the send address as stored, so a fresh instance returns the
     * empty string.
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
     * Overrides BaseModel and returns the date field, not timestamp.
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
     * Reads the public notifyDate field, so a direct field write and setNotifyDate are both seen
     * here.
     */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    /**
     * Writes the same public field that outside code can also set directly.
     */
    @Override
    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    /**
     * The pinyin and letter accessors are the only way a subclass can reach these two private
     * fields.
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

    /**
     * The identify accessors read and write the identify column field without transforming the
     * value.
     */
    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    /**
     * Appends every annotated field in declaration order. String values are wrapped in single
     * quotes and numbers are left bare. A default instance yields CallGroup{id=-1, type=-1,
     * address='', addressId=-1, ..., groupRingtone=''}.
     */
    @Override
    public String toString() {
        // The buffer is local to this call and is never shared, so the locking that StringBuffer
        // does protects nothing here.
        final StringBuffer sb = new StringBuffer("CallGroup{");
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
        sb.append(", name='").append(name).append('\'');
        sb.append(", photoPath='").append(photoPath).append('\'');
        sb.append(", accountName='").append(accountName).append('\'');
        sb.append(", accountId=").append(accountId);
        sb.append(", notes='").append(notes).append('\'');
        sb.append(", groupVisible=").append(groupVisible);
        sb.append(", shouldSync=").append(shouldSync);
        sb.append(", favorites=").append(favorites);
        sb.append(", groupRingtone='").append(groupRingtone).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
