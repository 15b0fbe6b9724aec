/*
 * Represents one row of the table named by TABLE_NAME, and lists many column-name strings for that
 * table. Only six of those constants are tied to fields, through Column annotations on id,
 * thread_id, address, msg_id, read and type. Each field starts at -1, or at an empty string for
 * address, until a constructor, a setter or a direct write changes it. The getters and setters
 * read and write those fields with no checks, and toString prints all six fields in declaration
 * order.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class SmsMmsReadStatus {

    /**
     * The table name that the column constants below belong to.
     */
    public static final String TABLE_NAME = "smsmmsreadstatus";

    /**
     * Key column name; the Column annotation on the id field refers to this constant rather than
     * to the literal.
     */
    public static final String COLUMN_NAME_ID = "_id";
    /**
     * Bound to the thread_id field below; most of the other constants in this list have no field
     * in this class.
     */
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public final static String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public final static String COLUMN_NAME_TIMESTAMP = "timestamp";
    public final static String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    /**
     * This constant and COLUMN_NAME_GROUPID both hold "group_id", so either name refers to the
     * same column.
     */
    public final static String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public final static String COLUMN_NAME_AT_LIST = "at_list";
    public final static String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_DATA1 = "data1";
    /**
     * Differs from COLUMN_NAME_MESSAGE_RECEIPTS only by the trailing "s", so the two constants
     * name two different columns.
     */
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    /**
     * The constant name and its value are spelled as shown; queries built from it use this exact
     * column text.
     */
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public final static String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public final static String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public final static String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public final static String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public final static String COLUMN_NAME_EXT_STATUS = "ext_status";
    public final static String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    /**
     * Plain column-name text like the others; nothing in this class binds it to a field.
     */
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    /**
     * Protected rather than public like the other mapped fields, so code outside the package and
     * subclasses reaches it only through getId and setId; -1 is its value until something assigns
     * it.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    /**
     * Public, so callers can write it directly as well as through setThread_id; it starts at -1.
     */
    @Column(name = COLUMN_NAME_THREAD_ID)
    public long thread_id = -1;

    /**
     * Starts as an empty string, not null, so toString on a fresh object prints address=''. The
     * constructor and setAddress store whatever they are given, null included.
     */
    @Column(name = COLUMN_NAME_ADDRESS)
    public String address = "";

    /**
     * Bound to the msg_id column; like the other long fields it starts at -1.
     */
    @Column(name = COLUMN_NAME_MSG_ID)
    public long msg_id = -1;

    /**
     * Any int is accepted; -1 is only the starting value, and no method here checks or limits the
     * range.
     */
    @Column(name = COLUMN_NAME_READ)
    public int read = -1;

    /**
     * Mapped to the "type" column; holds -1 until assigned, and no code in this class reads it for
     * any decision.
     */
    @Column(name = COLUMN_NAME_TYPE)
    public int type = -1;

    /**
     * Leaves all six fields at their starting values, for callers that fill them afterwards
     * through setters or public fields.
     */
    public SmsMmsReadStatus(){}


    /**
     * Copies the six arguments into the fields in declaration order with no validation. For
     * example, (5, 2, "123", 9, 1, 1) gives id 5, thread_id 2, address "123", msg_id 9, read 1 and
     * type 1.
     */
    public SmsMmsReadStatus(long id, long thread_id, String address, long msg_id, int read, int type) {
        this.id = id;
        this.thread_id = thread_id;
        this.address = address;
        this.msg_id = msg_id;
        this.read = read;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    /**
     * This setter is the only way to change id from outside the package or its subclasses, because
     * the field is protected.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getThread_id() {
        return thread_id;
    }

    public void setThread_id(long thread_id) {
        this.thread_id = thread_id;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Stores the reference as given; a null here prints as 'null' in toString.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public int getRead() {
        return read;
    }

    /**
     * Overwrites the value with no range check, so setRead(-1) returns the object to its starting
     * state for this field.
     */
    public void setRead(int read) {
        this.read = read;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String toString() {
        // The buffer is local to this call, so no other thread shares it.
        final StringBuffer sb = new StringBuffer("SmsMmsReadStatus{");
        // Fields are appended in declaration order. For an object built with (5, 2, "123", 9, 1,
        // 1), the result is SmsMmsReadStatus{id=5, thread_id=2, address='123', msg_id=9, read=1,
        // type=1}.
        sb.append("id=").append(id);
        sb.append(", thread_id=").append(thread_id);
        // Only address is wrapped in single quotes, so an empty address still shows as '' and
        // spaces in it stay visible.
        sb.append(", address='").append(address).append('\'');
        sb.append(", msg_id=").append(msg_id);
        sb.append(", read=").append(read);
        sb.append(", type=").append(type);
        // The closing brace is the last thing appended. With every field at its starting value,
        // the result is SmsMmsReadStatus{id=-1, thread_id=-1, address='', msg_id=-1, read=-1,
        // type=-1}.
        sb.append('}');
        return sb.toString();
    }
}
