/*
 * Carries one row of the Threads table, linking an address to a thread id, a conversation id, a
 * type and an address flag. Each of the five fields carries a @Column name, and for convId and
 * addressFlag that name differs from the field name. An instance starts empty and is filled
 * through its public fields or setters, or it is built by the four-argument constructor, which
 * leaves addressFlag at -1, or by the five-argument one. toString renders all five fields in one
 * line. The rest of the class is a list of column-name constants that mostly repeats the names and
 * values declared in SystemCallLog.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**     
 * 会话信息threads表
 */  
public class Threads {

    /**
     * Table name; it equals the class's simple name but is a fixed literal.
     */
    public static final String TABLE_NAME = "Threads";

    /**
     * This field is public, as are threadId, convId and type, so any code can change it without
     * the setter; no path guards against null.
     */
    @Column(name = "address")
    public String address = "";
    /**
     * The thread id is kept as a String, so ids must be compared with equals, not ==.
     */
    @Column(name = "thread_id")
    public String threadId = "";
    /**
     * Maps to conversation_id, the same value as COLUMN_NAME_CONV_ID, although the field is named
     * convId.
     */
    @Column(name = "conversation_id")
    public String convId = "";
    /**
     * -1 until set. No constructor or setter limits the range of the value.
     */
    @Column(name = "type")
    public int type = -1;
    /**
     * It is protected, unlike the other four fields, so code outside this package and its
     * subclasses must use getAddressFlag and setAddressFlag.
     */
    @Column(name = "addr_ext_flag")
    protected int addressFlag = -1;

    /**
     * Leaves the strings empty and both ints at -1.
     */
    public Threads(){

    }

    /**
     * Does not touch addressFlag, which stays -1. For example, new Threads("a","1","c",2) has
     * addressFlag -1.
     */
    public Threads(String address,String threadId,String convId,int type){
        this.address = address;
        this.threadId = threadId;
        this.convId = convId;
        this.type = type;
    }

    /**
     * The only constructor that sets all five fields.
     */
    public Threads(String address,String threadId,String convId,int type,int addressFlag){
        this.address = address;
        this.threadId = threadId;
        this.convId = convId;
        this.type = type;
        this.addressFlag = addressFlag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the String id as stored, which is empty if it was never set.
     */
    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns -1 unless the five-argument constructor or setAddressFlag supplied a value.
     */
    public int getAddressFlag() {
        return addressFlag;
    }

    public void setAddressFlag(int addressFlag) {
        this.addressFlag = addressFlag;
    }

    /**
     * Builds one line in declaration order, with the strings in single quotes and the ints bare.
     * For example, new Threads("a","1","c",2) gives Threads{address='a', threadId='1', convId='c',
     * type=2, addressFlag=-1}.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Threads{");
        // A null field is appended as null inside the quotes, so it prints the same as the literal
        // string "null".
        sb.append("address='").append(address).append('\'');
        sb.append(", threadId='").append(threadId).append('\'');
        sb.append(", convId='").append(convId).append('\'');
        sb.append(", type=").append(type);
        sb.append(", addressFlag=").append(addressFlag);
        sb.append('}');
        return sb.toString();
    }



    /**  
     * TODO:   收件人地址字段名  
     *   
     */  
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    
    /**
     * Within this class, the field annotations repeat these values as literals and do not read the
     * constants.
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
    
    public static final String COLUMN_NAME_TYPE = "type";
    
    public static final String COLUMN_NAME_DATE = "date";
    
    public static final String COLUMN_NAME_READ = "read";
    
    public static final String COLUMN_NAME_SEEN = "seen";
    
    public static final String COLUMN_NAME_STATUS = "status";
    
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    
    /**
     * Equals the literal on addressFlag's annotation.
     */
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
    
    /**
     * Equals the literal on convId's annotation.
     */
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";
    
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";
    
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";

    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";

    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    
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
     * 开关群发回执
     */  
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    
    /**
     * Declared after COLUMN_NAME_MESSAGE_RECEIPT here, while SystemCallLog declares it between the
     * two receipt constants.
     */
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    
    /**  
     * TODO:  标识@的Json
     */  
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    
    public static final String COLUMN_NAME_BODY = "body";
    
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    
    /**  
     * TODO:消息防骚扰
     */  
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";  
    
    /**  
     * TODO:消息防骚扰
     */  
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";  
    
    /**
     * Here this constant and COLUMN_NAME_BOX_TYPE follow the two slient constants; in
     * SystemCallLog they come before them.
     */
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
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

    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";

    /**
     * No field in this class maps to this column; the constant is published for other code.
     */
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";

    public static final String COLUMN_IS_MARK = "is_mark";

    public static final String COLUMN_MARK_CONTENT = "mark_content";

    public static final String COLUMN_MARK_TYPE = "mark_type";

    /**
     * The Threads fields do not reference this constant, unlike SystemCallLog's identify field.
     */
    public static final String COLUMN_NAME_IDENTIFY = "identify";

    public static final String COLUMN_NAME_IMG_PATH = "img_path";

    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";

    /**
     * Equals the literal on threadId's annotation.
     */
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";

    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

    /**
     * Last constant. Its name uses a lowercase i, and it must be referenced exactly as written.
     */
    public static final String COLUMN_NAME_iSREAD = "is_read";
}
