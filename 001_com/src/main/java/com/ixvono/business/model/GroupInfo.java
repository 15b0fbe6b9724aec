/*
 * Maps one row of the GroupInfo table to a Java object through @Column annotations, each binding a
 * field to one of the column-name constants declared here. Only some two dozen fields are bound,
 * while the constants name many more columns. Every bound field starts at -1 or an empty string.
 * The constructors, getters and setters copy values in and out with no checks or conversion.
 * pinyin2 and sortKey carry no @Column binding.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class GroupInfo extends BaseModel {
    /**
     * Table name, spelled the same as the class's simple name.
     */
    public static final String TABLE_NAME = "GroupInfo";
    /**
     * A field annotated with one of these names is tied to exactly that string, so editing a value
     * here changes which column the field maps to, not just a label.
     */
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_NAME = "name";
    /**
     * COLUMN_NAME_GROUP_ID and COLUMN_NAME_GROUPID hold the same string, so code using either one
     * names the same column.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_VERSION = "version";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_DISABLE = "disable";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";

    public static final String COLUMN_COMMOND_ID = "commond_id";
    public static final String COLUMN_ENTERPRISE_ID = "enterprise_id";
    public static final String COLUMN_JOIN_THE_WAY = "jointheway";
    public static final String COLUMN_NAME_AT_LIST = "at_list";

    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_HAVE_NEW_PIN_BOARD = "have_new_pin_board";

    /**
     * Codes for the jointheway field. The values shown are 1, 3, 4 and 5; no constant here has the
     * value 2.
     */
    public static final int ACCEPT_INVITE_JOIN_GROUP = 1;
    public static final int GROUP_SWEEP_CODE_JOIN_GROUP = 3;
    public static final int GROUP_PASSWORD_JOIN_GROUP = 4;
    public static final int FACE_TO_FACE_JOIN_GROUP = 5;

    /**
     * Starts at -1, as does every numeric column field below. A GroupInfo made with the
     * no-argument constructor therefore returns -1 from getId until setId or the full constructor
     * assigns a value.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;
    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;
    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int addressId = -1;
    /**
     * String columns start as empty strings, so a fresh object's getters return "" rather than
     * null. The full constructor and the setters still store a null if one is passed in.
     */
    @Column(name = COLUMN_NAME_CONV_ID)
    protected String conversationId = "";
    @Column(name = COLUMN_NAME_CONT_ID)
    protected String contributionId = "";
    @Column(name = COLUMN_NAME_SEND_ADDRESS)
    protected String sendAddress = "";
    @Column(name = COLUMN_NAME_PERSON)
    protected String person = "";
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;
    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;
    /**
     * Unlike the other column fields, notifyDate is public, so it can be changed directly without
     * going through setNotifyDate.
     */
    @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;
    /**
     * pinyin and letter are private, unlike the protected columns around them, so subclasses reach
     * them only through getPinyin, getLetter and their setters.
     */
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";
    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";

    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String address = "";
    @Column(name = COLUMN_NAME_OWNER)
    protected String owner = "";
    @Column(name = COLUMN_NAME_CREATER)
    protected String creater = "";
    @Column(name = COLUMN_NAME_BODY)
    protected String body = "";
    @Column(name = COLUMN_NAME_STATUS)
    protected int status = -1;
    @Column(name = COLUMN_NAME_MEMBER_COUNT)
    protected int memberCount = -1;
    @Column(name = COLUMN_NAME_VERSION)
    protected int version = -1;

    /**
     * Meant to hold one of the join codes declared above. It starts at -1, and neither the
     * constructor nor setJointheway checks that a value is one of those codes.
     */
    @Column(name = COLUMN_JOIN_THE_WAY)
    protected int jointheway = -1;

    @Column(name = COLUMN_ENTERPRISE_ID)
    protected String enterpriseId = "";
    @Column(name = COLUMN_COMMOND_ID)
    protected String commondId = "";
    /**
     * Kept as an int that starts at -1, not a boolean, and no range is enforced on it. toString
     * leaves this field out.
     */
    @Column(name = COLUMN_HAVE_NEW_PIN_BOARD)
    protected int haveNewPinBoard = -1;

    private String pinyin2;
    /** The name's pinyin sort key, for ordering a list (not stored). */
    private String sortKey;


    /**
     * Leaves every column field at its -1 or "" default, and pinyin2 and sortKey at null.
     */
    public GroupInfo() {
    }

    /**
     * Copies all 24 arguments into the column fields in the order those fields are declared, with
     * no trimming or null checks; enterprise_id and commond_id fill enterpriseId and commondId.
     * Several neighbouring parameters share a type (date, timestamp and notifyDate are three
     * longs, and status, memberCount, version and jointheway are four ints), so passing two of
     * them in the wrong order still compiles.
     */
    public GroupInfo(long id, int type, int addressId, String conversationId,
                     String contributionId, String sendAddress, String person,
                     long date, long timestamp, long notifyDate, String pinyin,
                     String letter, String identify, String address,
                     String owner, String creater, String body,
                     int status, int memberCount, int version, int jointheway,
                     String enterprise_id, String commond_id, int haveNewPinBoard) {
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
        this.address = address;
        this.owner = owner;
        this.creater = creater;
        this.body = body;
        this.status = status;
        this.memberCount = memberCount;
        this.version = version;
        this.jointheway = jointheway;
        this.enterpriseId = enterprise_id;
        this.commondId = commond_id;
        this.haveNewPinBoard = haveNewPinBoard;
    }

    /**
     * Returns -1 until a value has been set through the full constructor or setHaveNewPinBoard.
     */
    public int getHaveNewPinBoard() {
        return haveNewPinBoard;
    }

    public void setHaveNewPinBoard(int haveNewPinBoard) {
        this.haveNewPinBoard = haveNewPinBoard;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    /**
     * Returns the stored status unchanged, which is -1 on an object that was never filled.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Returns null until setPinyin2 is called, since the field has no initial value.
     */
    public String getPinyin2() {
        return pinyin2;
    }

    public void setPinyin2(String pinyin2) {
        this.pinyin2 = pinyin2;
    }

    /**
     * Returns null until setSortKey is called; nothing in this class derives the key from the name
     * or pinyin fields.
     */
    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Fulfils the supertype's id accessor with this row's _id value, which is -1 on a fresh
     * object.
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
     * Overrides the supertype's setter and writes only this class's type field.
     */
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

    /**
     * Returns the stored send address, an empty string by default.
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
     * Returns the raw date value as stored, with no conversion.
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

    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    /**
     * Writes the same public field that other code can also assign directly.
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

    @Override
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the raw join code, compared only against the constants above, if at all, by the
     * caller.
     */
    public int getJointheway() {
        return jointheway;
    }

    public void setJointheway(int jointheway) {
        this.jointheway = jointheway;
    }

    /**
     * Builds a debug string from the column fields plus pinyin2, but leaves out haveNewPinBoard
     * and sortKey. For example, a new GroupInfo() gives "GroupInfo{id=-1, type=-1, addressId=-1,
     * conversationId='', ..." and then "pinyin2='null'" later on, because a null String is
     * appended as the text null.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("GroupInfo{");
        sb.append("id=").append(id);
        sb.append(", type=").append(type);
        sb.append(", addressId=").append(addressId);
        // String fields are wrapped in single quotes and numeric fields are not, so an empty
        // string shows as '' while an unset number shows as -1.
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
        sb.append(", address='").append(address).append('\'');
        sb.append(", owner='").append(owner).append('\'');
        sb.append(", creater='").append(creater).append('\'');
        sb.append(", body='").append(body).append('\'');
        sb.append(", status=").append(status);
        sb.append(", memberCount=").append(memberCount);
        sb.append(", version=").append(version);
        // pinyin2 is printed even though it is not a column, and here it sits between version and
        // jointheway rather than in the order the fields are declared.
        sb.append(", pinyin2='").append(pinyin2).append('\'');
        sb.append(", jointheway=").append(jointheway);
        // The labels here use the constructor's parameter spellings enterprise_id and commond_id,
        // not the field names enterpriseId and commondId.
        sb.append(", enterprise_id='").append(enterpriseId).append('\'');
        sb.append(", commond_id='").append(commondId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns the stored enterprise id, an empty string unless it has been set.
     */
    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    /**
     * Returns the stored commond id, an empty string unless it has been set.
     */
    public String getCommondId() {
        return commondId;
    }

    public void setCommondId(String commondId) {
        this.commondId = commondId;
    }
}
