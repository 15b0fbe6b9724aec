/*
 * Database-mapped model of one group member. Each stored field carries a @Column annotation naming
 * its column, and that name is also kept as a public constant, so queries and the mapping use the
 * same string. Fields start at sentinel defaults (-1 for numbers, empty strings, level 1) and keep
 * them until a constructor, a setter or a loaded row replaces them. Identity rests on the address
 * alone: equals and hashCode both read only that field, so hash-based collections treat two
 * members with the same address as one, whatever their id, group or level.
 */
package com.ixvono.business.model;

import android.text.TextUtils;

import com.ixvono.business.db.orm.annotation.Column;

public class GroupMember extends BaseModel {

    /** 属性键值**/

    public static final String TABLE_NAME = "GroupMember";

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
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    /**
     * Holds the same string as COLUMN_NAME_GROUP_ID, so it names the column bound to the group_id
     * field.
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
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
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
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_TEXT_SIZE = "text_size";

    public static final String COLUMN_NAME_ID = "_id";

    /**
     * Row key column; stays -1 until the full constructor, setId or a loaded row supplies a value.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long           id = -1;

    public static final String COLUMN_NAME_TYPE = "type";

    /**
     * Numeric fields in this class default to -1 rather than 0, so an unset value can be told
     * apart from a stored zero.
     */
    @Column(name = COLUMN_NAME_TYPE)
    protected int           type = -1;

    public static final String COLUMN_NAME_ADDRESS = "address";

    /**
     * String fields default to the empty string, not null, so TextUtils.isEmpty in hashCode and
     * string concatenation work on a fresh object. The full constructor can still store null here.
     */
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String      address = "";

    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";

    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int           addressId = -1;

    public static final String COLUMN_NAME_CONV_ID = "conversation_id";

    @Column(name = COLUMN_NAME_CONV_ID)
    protected String        conversationId = "";

    public static final String COLUMN_NAME_CONT_ID = "contribution_id";

    @Column(name = COLUMN_NAME_CONT_ID)
    protected String         contributionId = "";

    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";

    @Column(name = COLUMN_NAME_SEND_ADDRESS)
    protected String      sendAddress = "";

    public static final String COLUMN_NAME_PERSON = "person";

    @Column(name = COLUMN_NAME_PERSON)
    protected String         person = "";

    public static final String COLUMN_NAME_DATE = "date";

    /**
     * date and timestamp are separate columns with separate setters; setting one leaves the other
     * untouched.
     */
    @Column(name = COLUMN_NAME_DATE)
    protected long          date = -1;

    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";

    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long             timestamp = -1;

    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

    /**
     * Public, unlike the other mapped fields, so callers may write it directly as well as through
     * setNotifyDate.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long            notifyDate = -1;

    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";

    /**
     * Private; outside code reaches it only through getPinyin and setPinyin.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";

    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";

    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";
    
    public static final String COLUMN_NAME_IDENTIFY = "identify";

    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String         identify = "";

    public static final String COLUMN_NAME_STATUS = "status";

    @Column(name = COLUMN_NAME_STATUS)
    protected int              status = -1;

    public static final String COLUMN_NAME_BOX_TYPE = "box_type";

    @Column(name = COLUMN_NAME_BOX_TYPE)
    protected int              boxType = -1;

    public static final String COLUMN_EXT_TYPE = "ext_type";

    @Column(name = COLUMN_EXT_TYPE)
    protected int              extType = -1;

    /**    所属群的ID  **/
    public static final String COLUMN_NAME_GROUP_ID = "group_id";

    /**
     * Bound to the "group_id" column. Both getGroupId/setGroupId and getGroup_id/setGroup_id read
     * and write this one field.
     */
    @Column(name = COLUMN_NAME_GROUP_ID)
    protected String           group_id = "";


    public static final String COLUMN_LEVEL = "level";

    /**
     * Defaults to 1 instead of -1, so a member built without an explicit level reads as level 1.
     * The full constructor fills it from its level argument.
     */
    @Column(name = COLUMN_LEVEL)
    private int memberLevel = 1;

    /**
     *  联系人拼音
     **/
    private String pinyin2;

    /**
     * Leaves every field at its declared default: -1 numbers, empty strings, level 1, and pinyin2
     * null.
     */
    public GroupMember() {
    }

    /**
     * Assigns every annotated field from its arguments, in declaration order. pinyin2 is not a
     * parameter and stays null. String arguments are stored as given, so passing null replaces the
     * empty-string default, and toString then prints "null".
     */
    public GroupMember(long id, int type, String address, int addressId,
            String conversationId, String contributionId, String sendAddress,
            String person, long date, long timestamp, long notifyDate,
            String pinyin, String letter, String identify, int status,
            int boxType, int extType, String group_id, int level) {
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
        this.pinyin = pinyin;
        this.letter = letter;
        this.identify = identify;
        this.status = status;
        this.boxType = boxType;
        this.extType = extType;
        this.group_id = group_id;
        // The parameter is named level, but the value is stored in memberLevel, which maps to the
        // "level" column.
        this.memberLevel = level;
    }

    /**
     * Returns the raw status; -1 if it was never set or loaded.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same field as getGroup_id; the two accessors can be used interchangeably.
     */
    public String getGroupId() {
        return group_id;
    }

    public void setGroupId(String groupId) {
        this.group_id = groupId;
    }

    @Override
    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public int getExtType() {
        return extType;
    }

    public void setExtType(int extType) {
        this.extType = extType;
    }

    /**
     * Compares only address, through TextUtils.equals, which is case-sensitive and treats two
     * nulls as equal. id, group, level and every other field are ignored. For example, two objects
     * with address "123" but different group_id values are equal, and a List.remove or contains
     * call will match either one.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof GroupMember) {
            GroupMember member = (GroupMember) o;
            return TextUtils.equals(address, member.getAddress());
        }
        return false;
    }

    /**
     * Follows equals by hashing only address. A null or empty address leaves hash at 1 and returns
     * 31. For "abc", whose String hash is 96354, the result is 31 * 96354 = 2986974. Equal
     * addresses always give equal hashes. null and "" are not equal but both hash to 31, which the
     * hashCode contract allows.
     */
    @Override
    public int hashCode() {
        int hash = 1;
        if (!TextUtils.isEmpty(address)) {
            hash = address.hashCode();
        }

        return 31 * hash;
    }

    public String getPinyin2() {
        return pinyin2;
    }

    public void setPinyin2(String pinyin2) {
        this.pinyin2 = pinyin2;
    }

    /**
     * Overrides BaseModel; returns the _id value, -1 if none was assigned.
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

    @Override
    public String getAddress() {
        return address;
    }

    /**
     * The address drives both equals and hashCode. Changing it on a member already stored in a
     * HashSet or used as a HashMap key leaves the entry filed under the old hash, so later lookups
     * with the new address miss it.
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

    /**
     * Returns the value of the "level" column; 1 when nothing else was set.
     */
    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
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

    /**
     * Independent of getDate: each reads its own column, and nothing here keeps the two in step.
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
     * Overrides BaseModel; gives the same result as assigning the public notifyDate field
     * directly.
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
     * Prints every field, including the unmapped pinyin2, with string values wrapped in single
     * quotes. Null strings appear as the text null.
     */
    @Override
    public String toString() {
        return "GroupMember{" +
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
                ", status=" + status +
                ", boxType=" + boxType +
                ", extType=" + extType +
                ", group_id='" + group_id + '\'' +
                ", memberLevel='" + memberLevel + '\'' +
                ", pinyin2='" + pinyin2 + '\'' +
                '}';
    }

    /**
     * Same field as getGroupId; this spelling matches the field name.
     */
    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
