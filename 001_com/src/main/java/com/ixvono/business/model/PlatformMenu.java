/*
 * Holds one platform menu entry as an ORM row of the "PlatformMenu" table. Each @Column field maps
 * to the column named in its annotation, and unset fields keep -1 for numbers or "" for strings.
 * An entry can be built empty and filled through setters, or filled at once through the full
 * constructor. Child entries are attached by adding them to an in-memory sub-menu list. Several
 * accessors override BaseModel, so code that holds the base type reads the id, type, address, send
 * address, date and notify date stored here.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

import java.util.ArrayList;

public class PlatformMenu extends BaseModel {
    /**
     * Table name for this model, kept beside the column-name constants below so queries can spell
     * both from the class.
     */
    public static final String TABLE_NAME = "PlatformMenu";

    /**
     * Maps to "_id", the same string as COLUMN_NAME_ID. The -1 default is a sentinel for an entry
     * with no id assigned yet, so any check for "no id" should compare against -1, not 0.
     */
    @Column(name = "_id")
    protected long id = -1;
    @Column(name = "type")
    protected int type = -1;
    @Column(name = "address")
    protected String address = "";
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
    @Column(name = "date")
    protected long date = -1;
    @Column(name = "timestamp")
    protected long timestamp = -1;
    /**
     * Unlike the other mapped fields this one is public, so direct field writes and setNotifyDate
     * change the same value and either path is seen by getNotifyDate.
     */
    @Column(name = "notify_date")
    public long notifyDate = -1;
    /**
     * The field name differs from its column, "person_pinyin", and the field is private.
     * Subclasses must go through getPinyin and setPinyin, and queries must use
     * COLUMN_NAME_PERSON_PINYIN rather than the field name.
     */
    @Column(name = "person_pinyin")
    private String pinyin = "";
    /**
     * Same pattern as pinyin: the private field letter maps to "person_letter", which
     * COLUMN_NAME_PERSON_LETTER also holds.
     */
    @Column(name = "person_letter")
    private String letter = "";
    @Column(name = "identify")
    protected String identify = "";

    @Column(name = "pa_uuid")
    protected String pa_uuid = "";

    /**
     * Kept as a String rather than a long, unlike date and timestamp. Its column name is camelCase
     * "menuTimestamp", so only the MENUTIMESTAMP constant matches it, and a snake_case spelling
     * would not.
     */
    @Column(name = "menuTimestamp")
    protected String menuTimestamp = "";

    /**
     * The menu_* fields carry snake_case Java names equal to their column names, and the MENU_*
     * constants below hold the same strings.
     */
    @Column(name = "menu_type")
    protected int menu_type = -1;
    @Column(name = "menu_title")
    protected String menu_title = "";
    @Column(name = "menu_commandid")
    protected String menu_commandid = "";

    /**
     * Order and priority both default to -1, so an entry whose values were never set reads as -1
     * in any comparison. It is not left at 0.
     */
    @Column(name = "menu_order")
    protected int menu_order = -1;
    @Column(name = "menu_priority")
    protected int menu_priority = -1;

    /**
     * Stored as a String; the empty default means no parent value has been set.
     */
    @Column(name = "parent_menu")
    protected String parent_menu = "";


    protected ArrayList<PlatformMenu> subMenuList = new ArrayList<>();


    public PlatformMenu() {

    }

    /**
     * Arguments are assigned in the same order as the field declarations, with menu columns last;
     * swapping two same-typed neighbours such as date and timestamp compiles silently. subMenuList
     * is not a parameter and stays the empty list from its initializer.
     */
    public PlatformMenu(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String pa_uuid, String menuTimestamp, int menu_type, String menu_title, String menu_commandid, int menu_order, int menu_priority, String parent_menu) {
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
        this.pa_uuid = pa_uuid;
        this.menuTimestamp = menuTimestamp;
        this.menu_type = menu_type;
        this.menu_title = menu_title;
        this.menu_commandid = menu_commandid;
        this.menu_order = menu_order;
        this.menu_priority = menu_priority;
        this.parent_menu = parent_menu;
    }

    public String getMenuTimestamp() {
        return menuTimestamp;
    }

    public void setMenuTimestamp(String menuTimestamp) {
        this.menuTimestamp = menuTimestamp;
    }

    /**
     * Returns the live list, not a copy, so adding or removing children through the result changes
     * this entry directly.
     */
    public ArrayList<PlatformMenu> getSubMenuList() {
        return subMenuList;
    }

    /**
     * Replaces the list reference without copying. Later changes to the caller's list show up
     * here, and passing null makes toString print "subMenuList=null".
     */
    public void setSubMenuList(ArrayList<PlatformMenu> subMenuList) {
        this.subMenuList = subMenuList;
    }

    public String getParent_menu() {
        return parent_menu;
    }

    public void setParent_menu(String parent_menu) {
        this.parent_menu = parent_menu;
    }

    public int getMenu_order() {
        return menu_order;
    }

    public void setMenu_order(int menu_order) {
        this.menu_order = menu_order;
    }

    public int getMenu_priority() {
        return menu_priority;
    }

    public void setMenu_priority(int menu_priority) {
        this.menu_priority = menu_priority;
    }

    public String getPa_uuid() {
        return pa_uuid;
    }

    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
    }

    public int getMenu_type() {
        return menu_type;
    }

    public void setMenu_type(int menu_type) {
        this.menu_type = menu_type;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public String getMenu_commandid() {
        return menu_commandid;
    }

    public void setMenu_commandid(String menu_commandid) {
        this.menu_commandid = menu_commandid;
    }

    /**
     * Overrides BaseModel, so code holding a BaseModel reference gets this class's id field.
     */
    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * getType and setType both override BaseModel, so type can be read and written through the
     * base type.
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
     * Only the getter overrides BaseModel; setAddress below is specific to this class.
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
     * Exposes sendAddress through the BaseModel getter; the matching setter is specific to this
     * class.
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
     * Overrides BaseModel for the row's date; timestamp has its own separate getter that does not
     * override anything.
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
     * Reads the public notifyDate field, so a value written straight to the field is returned here
     * as well.
     */
    @Override
    public long getNotifyDate() {
        return notifyDate;
    }

    /**
     * Overrides BaseModel, so notify dates can be updated without knowing the concrete class.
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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null string, which
        // only a setter or the constructor can introduce, is appended as null.
        final StringBuffer sb = new StringBuffer("PlatformMenu{");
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
        sb.append(", pa_uuid='").append(pa_uuid).append('\'');
        sb.append(", menuTimestamp='").append(menuTimestamp).append('\'');
        sb.append(", menu_type=").append(menu_type);
        sb.append(", menu_title='").append(menu_title).append('\'');
        sb.append(", menu_commandid='").append(menu_commandid).append('\'');
        sb.append(", menu_order=").append(menu_order);
        sb.append(", menu_priority=").append(menu_priority);
        sb.append(", parent_menu='").append(parent_menu).append('\'');
        // ArrayList.toString calls toString on every child, so each child's own subMenuList is
        // printed inside it and the output nests the whole sub-tree. For example, one child with
        // two grandchildren yields three PlatformMenu{...} blocks nested two levels deep.
        sb.append(", subMenuList=").append(subMenuList);
        sb.append('}');
        return sb.toString();
    }

    public static final String COLUMN_NAME_ID = "_id";
    /**
     * Holds the same value as COLUMN_NAME_PA_UUID further down; either constant matches the
     * pa_uuid field.
     */
    public static final String PA_UUID = "pa_uuid";


    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_CREATER = "creater";
    /**
     * COLUMN_NAME_GROUP_ID and COLUMN_NAME_GROUPID hold the same string "group_id", so code using
     * either one refers to the same column.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    /**
     * Matches the pa_uuid field's column, the same as PA_UUID above.
     */
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    /**
     * Matches the date field's column, while COLUMN_NAME_TIMESTAMP above matches the separate
     * timestamp field.
     */
    public static final String COLUMN_NAME_DATE = "date";
    /**
     * Matches contributionId's column; the constant is shortened to CONT_ID while the column keeps
     * "contribution_id".
     */
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_DURATION = "duration";
    /**
     * Matches addressId, the int column beside address, which keeps its own constant
     * COLUMN_NAME_ADDRESS.
     */
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    /**
     * Matches the person field, whose derived pinyin and letter columns have their own constants
     * further down.
     */
    public static final String COLUMN_NAME_PERSON = "person";
    /**
     * These five constants and PARENT_MENU hold the exact column names of the menu_* and
     * parent_menu fields.
     */
    public static final String MENU_TYPE = "menu_type";
    public static final String MENU_TITLE = "menu_title";
    public static final String MENU_COMMANDID = "menu_commandid";
    public static final String MENU_ORDER = "menu_order";
    public static final String MENU_PRIORITY = "menu_priority";
    public static final String PARENT_MENU = "parent_menu";

    public static final String MENUTIMESTAMP = "menuTimestamp";


    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_DISABLE = "disable";

    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    /**
     * Matches the public notifyDate field's column.
     */
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    /**
     * These two constants give the column names for the pinyin and letter fields, whose Java names
     * differ from their columns.
     */
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    /**
     * Matches conversationId's column, under the shorter constant name CONV_ID.
     */
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    /**
     * Matches the sendAddress field's column, which getSendAddress exposes through BaseModel.
     */
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";

    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    // mark columns
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_TEXT_SIZE = "text_size";

}
