/*
 * Holds one call-log row as a plain mutable record, and publishes a long list of column-name
 * string constants for other code to use. Each persisted field carries a @Column name. An object
 * is filled either field by field through the setters or all at once by the fifteen-argument
 * constructor, and nothing here checks the values or keeps fields consistent with each other.
 * Eight accessors are marked @Override, so code that holds the object as a BaseModel reads id,
 * type, address, send address, date and notify date from these fields. Unset numbers start at -1
 * and unset strings at the empty string, except duration, which starts at 0.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class SystemCallLog extends BaseModel {

    /**
     * Table name; it equals the class's simple name, but it is a fixed literal, so renaming the
     * class does not change it.
     */
    public static final String TABLE_NAME = "SystemCallLog";

    /**
     * Starts at -1 and keeps that value until setId or the full constructor assigns a key.
     */
    @Column(name = "_id")
    protected long id = -1;
    /**
     * The -1 default stays until setType or the constructor runs; neither one limits the range of
     * the int it stores.
     */
    @Column(name = "type")
    protected int type = -1;
    /**
     * Setters and the constructor store null as given, so the empty-string default holds only
     * until one of them is passed null.
     */
    @Column(name = "address")
    protected String address = "";
    /**
     * Held as an int while id is a long; setAddress never updates it, so callers must keep address
     * and addressId in step themselves.
     */
    @Column(name = "address_id")
    protected int addressId = -1;
    /**
     * This literal equals COLUMN_NAME_CONV_ID, but it does not refer to it, so changing that
     * constant leaves this mapping unchanged.
     */
    @Column(name = "conversation_id")
    protected String conversationId = "";
    /**
     * This literal equals COLUMN_NAME_CONT_ID; as with conversationId, the two values are kept in
     * step only by hand.
     */
    @Column(name = "contribution_id")
    protected String contributionId = "";
    @Column(name = "send_address")
    protected String sendAddress = "";
    @Column(name = "person")
    protected String person = "";
    /**
     * date and timestamp are separate columns, each defaulting to -1. Only getDate overrides a
     * base accessor; getTimestamp does not.
     */
    @Column(name = "date")
    protected long date = -1;
    @Column(name = "timestamp")
    protected long timestamp = -1;
    /**
     * This field is public, unlike its neighbours, so it can be written directly, which bypasses
     * setNotifyDate.
     */
    @Column(name = "notify_date")
    public long notifyDate = -1;
    /**
     * The field is private, so subclasses must use getPinyin and setPinyin. The column name comes
     * from the annotation, not from the field name.
     */
    @Column(name = "person_pinyin")
    private String pinyin = "";
    @Column(name = "person_letter")
    private String letter = "";
    /**
     * The annotation reads COLUMN_NAME_IDENTIFY, declared further down. Java allows this because
     * the value is a compile-time constant, and changing that constant also changes this field's
     * column.
     */
    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";
    /**
     * It has no initializer, so it starts at 0 rather than -1; a value of 0 cannot tell "never
     * set" apart from a zero-length duration.
     */
    @Column(name = COLUMN_NAME_DURATION)
    private long duration;

    /**
     * Leaves every field at its declared default, for example id -1, address "" and duration 0.
     */
    public SystemCallLog(){

    }

    /**
     * The arguments are copied one to one. date, timestamp and notifyDate are three adjacent
     * longs, so passing them in the wrong order still compiles and silently stores values in the
     * wrong columns.
     */
    public SystemCallLog(long id, int type, String address,int addressId, String conversationId, String contributionId, String sendAddress,
                   String person, long date, long timestamp, long notifyDate, String pinyin, String letter,String identify,
                         long duration) {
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
        this.duration = duration;
    }

    /**
     * Returns 0 for an object built with the no-argument constructor and never given a duration.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Returns the long key, which is -1 until a key is assigned.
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
     * Overrides the base setter and stores any int unchanged.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getAddress() {
        return address;
    }

    /**
     * Stores the value as given, null included, and leaves addressId untouched.
     */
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

    /**
     * Overrides the base accessor, so the base type sees the date column and not timestamp.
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
     * Returns the same public field that other code may also write directly.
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

    /**
     * Backed by the column named in COLUMN_NAME_IDENTIFY.
     */
    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    /**  
     * TODO:   收件人地址字段名  
     *   
     */  
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    
    /**
     * Within this class, only COLUMN_NAME_IDENTIFY and COLUMN_NAME_DURATION are read, by the field
     * annotations; the other constants are published for other code.
     */
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    
    public static final String COLUMN_NAME_DATA1 = "data1";
    
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    
    public static final String COLUMN_NAME_ID = "_id";
    
    public static final String COLUMN_NAME_ADDRESS = "address";

    public static final String COLUMN_NAME_NAME = "name";

    public static final String COLUMN_NAME_NOTES = "notes";
    
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    
    public static final String COLUMN_NAME_GROUPID = "group_id";
    
    /**
     * Same string as the literal on the type field's annotation.
     */
    public static final String COLUMN_NAME_TYPE = "type";
    
    public static final String COLUMN_NAME_DATE = "date";
    
    public static final String COLUMN_NAME_READ = "read";
    
    public static final String COLUMN_NAME_SEEN = "seen";
    
    public static final String COLUMN_NAME_STATUS = "status";
    
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
   
    public static final String COLUMN_NAME_NEW = "new";
    
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    
    public static final String COLUMN_NAME_AUTHOR = "author";
    
    public static final String COLUMN_NAME_CREATER = "creater";
    
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    
    public static final String COLUMN_NAME_OWNER = "owner";
    
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    
    public static final String COLUMN_NAME_DISABLE = "disable";
    
    public static final String COLUMN_NAME_LOCKED = "locked";
    
    public static final String COLUMN_NAME_NUMBER = "number";
    
    public static final String COLUMN_NAME_PERSON = "person";
    
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";

    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";

    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    
    /**
     * This value is camelCase, unlike the snake_case values around it, and it must be used exactly
     * as written.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    
    public static final String COLUMN_NAME_CALLTYPE = "calltype";

    public static final String COLUMN_NAME_DURATION = "duration";
    
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    
    /**
     * Same value as COLUMN_NAME_GROUPID, so both names refer to the one column group_id.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";

    /**
     * This value and COLUMN_NAME_PERSON_LETTER match the literals on the pinyin and letter fields.
     */
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";

    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    
    /**  
     * text_size  
     *   
     */  
    public static final String COLUMN_TEXT_SIZE = "text_size";
    
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    
    /**  
     * TODO: 邮件  
     */  
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    
    public static final String COLUMN_NAME_MAILID = "mail_id";
    
    public static final String COLUMN_NAME_APP_NAME = "appname";
    
    public static final String COLUMN_NAME_APP_URL = "appurl";

    /**  
     * TODO: 彩信  
     */  
    public static final String COLUMN_NAME_TITLE = "title";
    
    public static final String COLUMN_NAME_URL = "url";
    
    /**  
     * TODO: 富媒体  
     */  
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    
    /**
     * TODO:群发状态
     */  
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
   
    /**
     * Declared here, between the two receipt constants; Threads declares the same name after
     * COLUMN_NAME_MESSAGE_RECEIPT instead.
     */
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    
    /**  
     * 开关群发回执
     */  
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    
    /**  
     * TODO:  标识@的Json
     */  
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    
    public static final String COLUMN_NAME_BODY = "body";
    
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";

    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_MARK_CONTENT = "mark_content";

    public static final String COLUMN_MARK_TYPE = "mark_type";

    /**
     * Read by the identify field's annotation, so editing this value renames that field's column.
     */
    public static final String COLUMN_NAME_IDENTIFY = "identify";

    public static final String COLUMN_NAME_IMG_PATH = "img_path";

    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";

    /**
     * Equals the literal on notifyDate's annotation, but the two are written separately.
     */
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

    public static final String COLUMN_NAME_THREAD_ID = "thread_id";

    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

    public static final String COLUMN_NAME_iSREAD = "is_read";

    /**  
     * TODO:消息防骚扰
     */  
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";

    /**  
     * TODO:消息防骚扰
     */  
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";

    /**  
     * sub_main_text  
     *   
     */  
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";

    public static final String COLUMN_NAME_SUB_URL = "sub_url";

    public static final String COLUMN_NAME_SUB_BODY = "sub_body";

    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";

    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";

    /**
     * This value and COLUMN_NAME_PLATFORM_ACTIVE_STATUS use the sub_ prefix even though their
     * constant names say PLATFORM.
     */
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";

    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";

    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";

    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    /**  
     * 短连接存储  
     *   
     */  
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";

    /**
     * The template keys come in text and color pairs for first, last and value, plus a top color
     * that has no text pair.
     */
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";

    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";

    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";

    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";

    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";

    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";

    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";

    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";

    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";

    /**
     * Last constant; the field annotations above reference none of the template keys.
     */
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
}
