/*
 * Describes a notification row for the table named by TABLE_NAME. Three fields, mapped to columns
 * by @Column, hold the notification address, the id of its contact or group set, and an
 * availability flag. A long list of string constants names further columns for other code to use
 * in queries; this class holds no values for them. Constructors and accessors only store and
 * return values, with no checks. The comments above each block group the constants by message
 * kind, such as mail, MMS, service, RCS, public-account, group notice and file.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class Notify {
    /**
     * The mapped fields below take their column names from the constants, so renaming a column
     * means changing only its constant.
     */
    public static final String TABLE_NAME = "Notify";
    /**
     * 通知类型
     */
    public static final String COLUMN_NAME_ADDRESS = "address";//通知地址，即一个通知的唯一标识
    /**
     * Stored in the int field addressId below, so an id that does not fit an int cannot be kept in
     * this object.
     */
    public static final String COLUMN_NAME_ADDRESS_ID = "address_id";//通知地址ID，联系人ID或者群ID的集合
    /**
     * An int rather than a boolean, so the column can also hold the -1 that the disable field
     * below starts with.
     */
    public static final String COLUMN_NAME_DISABLE = "disable";//地址是否可用， 0是不可用，1是可用


    /**
     * Defaults to an empty string rather than null, so string calls on a new Notify do not throw
     * before setAddress runs.
     */
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String address = "";
    /**
     * -1 is the unset default. The no-arg constructor keeps it, and the three-argument constructor
     * overwrites it.
     */
    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int addressId = -1;
    /**
     * Also starts at -1, which is neither value the column comment lists, so a Notify that was
     * never filled differs from both a usable and an unusable one.
     */
    @Column(name = COLUMN_NAME_DISABLE)
    protected int disable = -1;


    /**
     * Keeps the defaults above: an empty address and -1 for both ints.
     */
    public Notify() {
    }

    /**
     * Assigns all three fields directly, so passing null for address replaces the empty-string
     * default with null.
     */
    public Notify(String address, int addressId, int disable) {
        this.address = address;
        this.addressId = addressId;
        this.disable = disable;
    }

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

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    @Override
    public String toString() {
        // The buffer is local, so only its output matters. For example, address "a", id 3 and
        // disable 1 give Notify{address='a', addressId=3, disable=1}.
        final StringBuffer sb = new StringBuffer("Notify{");
        sb.append("address='").append(address).append('\'');
        sb.append(", addressId=").append(addressId);
        sb.append(", disable=").append(disable);
        sb.append('}');
        return sb.toString();
    }
    public static final String COLUMN_NAME_ID = "_id";
    public static final String COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    public static final String COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";
    public static final String COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";
    public static final String COLUMN_NAME_LOCKED = "locked";
    public static final String COLUMN_NAME_ERROR_CODE = "error_code";
    public static final String COLUMN_NAME_NAME = "name";
    /**
     * Described as usually holding a contact address, so it can overlap with the address column
     * above. Check which one a query uses before changing either.
     */
    public static final String COLUMN_NAME_NUMBER = "number";// 一般存放联系人地址

    public static final String COLUMN_NAME_BODY = "body";

    public static final String COLUMN_NAME_DURATION = "duration";
    /**
     * Described as usually holding the notification type, so a value here names a kind of
     * notification rather than a read state. Read states use the new, read and seen columns below.
     */
    public static final String COLUMN_NAME_STATUS = "status";// 一般存通知类型
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";
    public static final String COLUMN_NAME_NOTIFY_DATE = "notify_date";
    /**
     * Use the constant rather than typing the text, since the stored column name is exactly
     * "slient_date". The same holds for slient_status below.
     */
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_HASCONTACT = "has_contact";
    public static final String COLUMN_NAME_PRE_MESSAGE = "pre_message";//是否发送过群公告预加载消息
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_OWNER = "owner";//群主
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_AT_LIST = "at_list";//@列表
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";//群设置响铃 0 响铃， 1静音 默认0
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";//群设置显示 0 显示， 1 不显示 默认1
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";//群设置铃声；0 特定， 1全局
    public static final String COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";//公众号是否被激活，0 未激活，1 激活， 2待定
    public static final String COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";//公众号或会话是否允许转发，true 允许，false 不允许， 默认向他服务器请求
    public static final String COLUMN_NAME_SHOW_SEND = "show_send";//是否显示“送出”，1是0否，默认是0
    public static final String COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";//设置的读执行开关，默认 0 , 1：关
    public static final String COLUMN_NAME_CALLTYPE = "calltype";//回呼类型 0: 回拨 1：回呼
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";//推荐回拨回呼，类型是回拨还是回呼 0：回拨 1：回呼
    public static final String COLUMN_NAME_GROUPID = "group_id";
    /**
     * Has the same text as COLUMN_NAME_GROUPID, so both constants address one column, and changing
     * one without the other would split them.
     */
    public static final String COLUMN_NAME_GROUP_ID = "group_id";//存放群聊ID

    /**
     * 通知状态
     */
    public static final String COLUMN_NAME_AUTHOR = "author";
    /**
     * New, read and seen each have their own column name, so these three states are stored
     * separately rather than as one status value.
     */
    public static final String COLUMN_NAME_NEW = "new"; // 新的
    public static final String COLUMN_NAME_READ = "read"; // 已经读
    public static final String COLUMN_NAME_SEEN = "seen"; // 看过
    //公众号会话设置
    public static final String COLUMN_NAME_FAVORITES = "favorites";//会话收藏
    public static final String COLUMN_NAME_NOTES = "notes";//会话备注
    //公众号或群或会话收藏
    public static final String COLUMN_NAME_IDENTIFY = "identify";//用来存放收藏的唯一标识，如流水ID/群ID/唯一号（6000000）
    //群聊SDK添加字段
    public static final String COLUMN_NAME_OFFLINE = "isOffline";//XMPP是否处于离线消息模式
    /**
     * 已读未读临时解决方案
     */
    public static final String COLUMN_NAME_iSREAD = "is_read"; // 是否是第一次启动读
    /**
     * 类型
     */
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_ICON_PATH = "icon_path";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";//用户uri
    public static final String COLUMN_NAME_RAW_ID = "raw_id";// ID 对应contacts2数据库rawcontacts表中的_id
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";//推荐回拨回呼，隶属于哪个组
    public static final String COLUMN_NAME_SEND_ADDRESS = "send_address";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    /**
     * 附加属性，该属性内是具体实现
     */
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    /**
     * Together with the from, to, summary, url and attachment names nearby, these parallel the
     * fields of OAMessage.MailNotify in this package. If those fields change, these names need
     * checking.
     */
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_DATA1 = "data1";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_TIMESTAMP = "timestamp";
    //彩信
    public static final String COLUMN_NAME_IMG_PATH = "img_path";
    public static final String COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    /**
     * This name and the mark columns below use the shorter COLUMN_ prefix, so search for COLUMN_
     * as well as COLUMN_NAME_ when looking for a column.
     */
    public static final String COLUMN_TEXT_SIZE = "text_size";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_URL = "url";
    /**
     * 服务消息
     */
    public static final String COLUMN_NAME_ANIM_ID = "anim_id";//形象AnimID
    public static final String COLUMN_NAME_XML_CONTENT = "xml_content";//形象XML报文MsgBody详细,包括耗时机票酒店等
    public static final String COLUMN_NAME_ACCESSNO = "access_no";

    /**
     * Rcs消息
     */
    public static final String COLUMN_NAME_MSG_ID = "msg_id";
    public static final String COLUMN_MARK_TYPE = "mark_type";
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_IS_MARK = "is_mark";

    /**
     * 公众号消息
     */
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    //本地文件路径
    public static final String COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";
    //外部链接
    public static final String COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";
    public static final String COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";
    public static final String COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";
    public static final String COLUMN_NAME_SUB_TITLE = "sub_title";
    public static final String COLUMN_NAME_SUB_URL = "sub_url";
    public static final String COLUMN_NAME_SUB_BODY = "sub_body";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";//对应邮件标题
    //公众号模版消息模版名称，用来解析内容
    public static final String COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";
    public static final String COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";
    public static final String COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";
    public static final String COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";
    public static final String COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";//加精的时候需要群主的加精ID，知道是哪个群的哪个公告

    //群公告
    public static final String COLUMN_NAME_EXT_URL = "ext_url";//后台生成的链接，使用WEB预览功能

    public static final String COLUMN_NAME_EXT_TITLE = "ext_title";//仅用于收发彩短信时保存彩短信标题

    //文件
    public static final String COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    public static final String COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    public static final String COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    public static final String COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";//表示文件接收大小，群公告保存当前上传下载状态，0：待上传，1：上传中，2：上传成功，3：上传失败，4：下载中，5：下载成功，6：下载失败
    public static final String COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";//保存彩短信大小，格式为xkb（保留1位）
    /**
     * Ext_tid_1 and ext_tid_2 are shared by large attachments and group notices, so what a stored
     * value means depends on which kind the row holds.
     */
    public static final String COLUMN_NAME_EXT_TID_1 = "ext_tid_1";//保存大附件或群公告的orgTid
    public static final String COLUMN_NAME_EXT_TID_2 = "ext_tid_2";//保存大附件或群公告的flag
    //链接生成短链、大附件、文件
    public static final String COLUMN_NAME_EXT_STATUS = "ext_status";//0：待上传，1：上传中，2：上传成功，3：上传失败，4：下载中，5：下载成功，6：下载失败
    public static final String COLUMN_NAME_EXT_SPAM = "ext_spam";//0：红色，1：橙色，2：黄色，3：绿色
    public static final String COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";//短链，三级查询时使用
    /**
     * Like ext_file_path, this holds a local path as text; the class itself reads and writes no
     * files.
     */
    public static final String COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";//仅用于收发彩短信或群公告时保存彩短信或群公告里的缩略图

    /**
     * 群功能
     */
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
}
