/*
 * Defines the shared serializable base for the program's record and message models. The public
 * string constants are the column keys that model fields map to, and the integer and string
 * defaults give unset values. Each concrete subclass must supply the notify date and the type.
 * Every other accessor has a harmless default, so callers can read any model through this one type
 * and subclasses override only the fields they actually carry. One field caches formatted display
 * text for reuse between calls.
 */
package com.ixvono.business.model;

import java.io.Serializable;

/**
 * Being abstract, it can only be used through a subclass. Because it implements Serializable, the
 * whole field state of a subclass, including the cache declared here, takes part in Java
 * serialization.
 */
public abstract class BaseModel implements Serializable {

    /**
     * Each constant names a column and is shared by every model. Renaming a value changes the key
     * that all readers and writers of that column use, so rename it everywhere at once.
     */
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_OWNER = "owner";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_DEPARTMENT = "department";
    public static final String COLUMN_NAME_COMPANY = "company";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_ENTERPRISE_TYPE = "enterprise_type";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_STATUS = "status";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String COLUMN_NAME_FAVORITES = "favorites";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    /**
     * These two keys carry a "new_message_" prefix, unlike most keys, so the constant name and the
     * column string differ.
     */
    public static final String COLUMN_NAME_FILE_TID = "new_message_file_tid";
    public static final String COLUMN_NAME_MSG_UUID = "new_message_uuid";
    public static final String COLUMN_NAME_BODY = "body";
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_NAME_USER_NUMBER = "user_number";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";
    public static final String COLUMN_NAME_EXT_URL = "ext_url";
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";
    public static final String COLUMN_NAME_EXT_FILE_TYPE = "ext_file_type";
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    public static final String COLUMN_NAME_READ = "read";
    public static final String COLUMN_NAME_UPDATE_TIME = "update_time";
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    /**
     * COLUMN_NAME_GROUPID and COLUMN_NAME_GROUP_ID both hold "group_id", so code using either one
     * refers to the same column.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_NEW = "new";
    /**
     * This value is camel-cased, unlike the snake_case keys around it, so it must be written
     * exactly as given when matching a column.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_RAW_ID = "raw_id";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    public static final String COLUMN_NAME_OA_MSG_ID = "oa_msg_id";
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_NAME_iSREAD = "is_read";
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_ADDRESS = "address";
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_EXACT_READ = "exact_read";
    public static final String COLUMN_NAME_NOTES = "notes";
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_EXD_SEND_STATUS = "exd_send_status";

    /**
     * The spelling "slient" is part of both the constant names and the column strings, so lookups
     * must use it as written.
     */
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";

    public static final String COLUMN_NAME_CALL_NOTIFY_DATE = "notify_call_date";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_CALL_MSG = "call_message";
    public static final String NO_ANSWER_CALL_NOTIFY_DATE = "no_answer_call_notify_date";

    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";

    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";

    public static final String COLUMN_NAME_TOP_DATE = "top_date";

    public static final String COLUMN_NAME_DISABLE = "disable";

    /**
     * The default text size is held as a string, matching getTextSize's String return type. The
     * base getTextSize still returns an empty string, so this value applies only where code uses
     * it explicitly.
     */
    public static final String DEFAULT_TEXT_SIZE = "16";

    /**
     * Integer fallback for unset numeric fields. Note that the numeric getters below return 0, not
     * this value.
     */
    public static final int DEFAULT_VALUE_INTEGER = -1;
    /**
     * String fallback for unset text fields. It equals what most string getters in this class
     * return.
     */
    public static final String DEFAULT_VALUE_STRING = "";

    /**
     * Holds formatted text produced elsewhere so it need not be rebuilt. It starts as null and
     * stays null until setCachedFormattedMessage is called. Nothing in this class clears or
     * refreshes it when other fields change.
     */
    private CharSequence cachedFormattedMessage;
    
    /**
     * The notify date and the type are the only abstract members. Every concrete subclass must
     * store and return both, unlike the optional fields below.
     */
    public abstract long getNotifyDate();

    public abstract void setNotifyDate(long date);

    public abstract int getType();

    public abstract void setType(int type);

    /**
     * Returns whatever was last stored, or null if nothing has been stored yet. Callers must
     * handle null and build the text themselves in that case.
     */
    public CharSequence getCachedFormattedMessage() {
        return cachedFormattedMessage;
    }

    /**
     * Replaces the cached text outright. Passing null resets the cache to its initial empty state.
     */
    public void setCachedFormattedMessage(CharSequence cachedFormattedMessage) {
        this.cachedFormattedMessage = cachedFormattedMessage;
    }

    /**
     * The default returns 0 instead of the notify date. A subclass that does not override this
     * reports 0 even when getNotifyDate has a real value.
     */
    public long getDate() {
        return 0;
    }

    /**
     * This setter and the other void setters in this class do nothing by default. The value passed
     * in is dropped, and the matching getter keeps its default unless a subclass overrides both.
     */
    public void setFlag(int flag){
        
    }
    
    /**
     * Like most string getters here, this returns an empty string rather than null, so callers can
     * call string methods on the result without a null check.
     */
    public String getSendAddress(){
        return "";
        
    }
    
    public int getFlag(){
        return 0;
    }

    /**
     * The layout-related pair setBigMargin and getBigMargin is not linked by default. After
     * setBigMargin(true), getBigMargin() still returns false unless a subclass stores the flag.
     */
    public void setBigMargin(boolean bigMargin) {
        
    }

    public int getBoxType() {
        return 0;
    }

    /**
     * setIsLast, like setBubbleType below, discards its argument. getIsLast() returns false and
     * getBubbleType() returns 0 for any subclass that does not override them.
     */
    public void setIsLast(boolean isLast) {
        
    }

    public void setBubbleType(int bubbleType) {
        
    }

    /**
     * Numeric getters default to 0. For a model without the field, callers cannot tell this apart
     * from a real stored 0.
     */
    public int getStatus() {
        return 0;
    }

    /**
     * With both sizes at 0 by default, any ratio of downloaded size to file size divides by zero
     * unless the subclass overrides getExtFileSize. For example, 0 / 0 as long division throws
     * ArithmeticException.
     */
    public long getExtFileSize() {
        return 0;
    }

    public long getExtDownSize() {
        return 0;
    }

    public String getTitle() {
        return "";
    }

    public int getExtStatus() {
        return 0;
    }

    public int getBubbleType() {
        return 0;
    }

    public String getAddress() {
        return "";
    }

    /**
     * Boolean getters default to false, so a model that does not override them reads as not last,
     * not big-margin and unread.
     */
    public boolean getIsLast() {
        return false;
    }

    public String getBody() {
        return "";
    }

    public boolean getBigMargin() {
        return false;
    }

    /**
     * The default is an empty string, not DEFAULT_TEXT_SIZE. Code that parses this as a number,
     * for example with Integer.parseInt, fails on the base value unless a subclass overrides it.
     */
    public String getTextSize() {
        return "";
    }

    public String getExtFilePath() {
        return "";
    }

    public String getExtThumbPath() {
        return "";
    }

    public String getMsgId() {
        return "";
    }

    /**
     * This is the only string getter that returns "0" instead of an empty string, so a size
     * description shows as "0" for models that do not carry one.
     */
    public String getExtSizeDescript() {
        return "0";
    }

    /**
     * The default is false, so models that do not override this count as unread wherever the flag
     * is checked.
     */
    public boolean isRead() {
        return false;
    }

    /**
     * The default id is 0, so every model that does not override this shares the same id. Lookups
     * or equality checks by id cannot tell such models apart.
     */
    public long getId() {
        return 0;

    }

    public String getExtTitle() {
        return "";
    }

    public String getExtFileName() {
        return "";
    }

    public String getAuthor() {
        return "";
    }

    public String getSubTitle() {
        return "";
    }

    public String getSubBody() {
        return "";
    }

    public String getSubImgPath() {
        return "";
    }

    public String getExtShortUrl() {
        return "";
    }

    /**
     * This is the last of the optional getters. Like the others, it returns an empty string until
     * a subclass overrides it.
     */
    public String getSubUrl() {
        return "";
    }
    
}
