/*
 * Holds one call-record row as a plain object for an annotation-driven ORM: each field carrying
 * @Column is bound to a column through the name string in one of the COLUMN_NAME_ constants. Every
 * bound field starts at -1 or the empty string until the full constructor or a setter replaces it.
 * The class extends BaseModel and overrides several of its accessors (id, type, address,
 * sendAddress, date, notifyDate), so code written against BaseModel reads these values straight
 * from the fields here. Beyond the bound fields, it publishes a larger set of column-name and type
 * constants that other code can refer to by name. No accessor checks or converts its input, and
 * toString prints all 33 bound fields for logging.
 */
package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

public class MultiCallLog extends BaseModel{
    /**
     * Name of the table these rows belong to; referring to this constant instead of the literal
     * keeps every caller pointed at the same table if the string changes.
     */
    public static final String 	TABLE_NAME = "MultiCallLog";
    /**
     * Primary key column, bound to the id field below; a fresh object from the no-arg constructor
     * carries -1 there until a value is set.
     */
    public static final String 	COLUMN_NAME_ID = "_id";
    /**
     * Of the names in this run (raw_id, status, type, read, timestamp, title), only type and
     * timestamp are bound to fields of this class.
     */
    public static final String 	COLUMN_NAME_RAW_ID = "raw_id";
    public static final String 	COLUMN_NAME_STATUS = "status";
    public static final String 	COLUMN_NAME_TYPE = "type";
    public static final String 	COLUMN_NAME_READ = "read";
    public static final String 	COLUMN_NAME_TIMESTAMP = "timestamp";
    public static final String 	COLUMN_NAME_TITLE = "title";
    //此条消息是否处都是保密或者隐私限制
    public static final String 	COLUMN_NAME_LOCKED = "locked";
    //报错 的 errorcode
    public static final String 	COLUMN_NAME_ERROR_CODE = "error_code";
    //回执消息，发送回执中的状态，当收到接收回执时，本字段值覆盖 message_receipts字段
    // （0–收到发送回执，1–收到接收回执）
    public static final String 	COLUMN_NAME_MESSAGE_RECEIPT = "message_receipt";
    //回执消息，收到接收回执后的状态（0–收到发送回执，1–收到接收回执）
    public static final String 	COLUMN_NAME_MESSAGE_RECEIPTS = "message_receipts";
    public static final String 	COLUMN_NAME_BOX_TYPE = "box_type";
    public static final String 	COLUMN_NAME_THREAD_ID = "thread_id";
    public static final String 	COLUMN_NAME_ADDRESS = "address";
    public static final String 	COLUMN_NAME_ADDRESS_ID = "address_id";
    public static final String 	COLUMN_NAME_DATE = "date";
    /**
     * The constant name says ORIGIN while its string says original, so search for the string
     * itself when tracing queries that use this column.
     */
    public static final String 	COLUMN_NAME_SUB_ORIGIN_LINK = "sub_original_link";
    public static final String COLUMN_NAME_PERSON = "person";
    public static final String COLUMN_NAME_OWNER = "owner";
    //表示很 布局文件中 话费这个字段显示时间还是 发送回执
    public static final String 	COLUMN_NAME_SHOW_SEND = "show_send";
    public static final String 	COLUMN_NAME_SEND_ADDRESS = "send_address";
    /**
     * Bound to the data1 field further down.
     */
    public static final String 	COLUMN_NAME_DATA1 = "data1";
    //每项Key值均有其对应的格式值  格式值和内容值用；分隔
    public static final String 	COLUMN_NAME_XML_CONTENT = "xml_content";
    // body 	 char*  发送/接收的消息内容
    public static final String 	COLUMN_NAME_BODY = "body";
    // address_ext_flag int*预发送消息标识（1 表示预发送消息)
    public static final String 	COLUMN_NAME_ADDRESS_EXT_FLAG = "addr_ext_flag";

    //per_messageid 	char* 	预发送消息id
    public static final String 	COLUMN_NAME_PRE_MESSAGE = "pre_message";

    // msg_id  	char* 	IM消息id
    public static final String 	COLUMN_NAME_MSG_ID = "msg_id";

    //url 			char*	流媒体下载url（包括pre消息根据该字段发送消息）
    public static final String 	COLUMN_NAME_URL = "url";

    //icon_path 	char* 	公众账号头像路径
    public static final String 	COLUMN_NAME_ICON_PATH = "icon_path";

    //img_path 		char* 	表情下载路径
    public static final String 	COLUMN_NAME_IMG_PATH = "img_path";


    //表情作者    json；
    public static final String 	COLUMN_NAME_AUTHOR = "author";

    //表情名称      json；
    public static final String 	COLUMN_NAME_NAME = "name";

    //取值：1-是已读，0-是未读
    public static final String 	COLUMN_NAME_iSREAD = "is_read";

    //取值：1-表示收藏，2-表示未收藏
    public static final String 	COLUMN_NAME_FAVORITES = "favorites";

    //每个子消息的xml内容
    public static final String 	COLUMN_NAME_SUB_BODY = "sub_body";


    //当卡片为do任务卡时，该子消息为最后一条会保存首尾栏内容，可以为空，公众账号时，并没有文本的主字段，将第一个子消息的文本，做为主字段的内容
    //两个字段：文本的内容，和文本的颜色
    public static final String 	COLUMN_NAME_SUB_MAIN_TEXT = "sub_main_text";

    /**
     * Template first and last lines are each stored as two separate columns, one for the text and
     * one for the colour.
     */
    public static final String 	COLUMN_NAME_TEMPLATE_FIRST_TEXT = "template_first_text";

    public static final String 	COLUMN_NAME_TEMPLATE_FIRST_COLOR = "template_first_color";

    public static final String 	COLUMN_NAME_TEMPLATE_LAST_TEXT = "template_last_text";

    public static final String 	COLUMN_NAME_TEMPLATE_LAST_COLOR = "template_last_color";

    /**
     * The sub_ columns describe one sub-message each; none of them is bound to a field in this
     * class.
     */
    public static final String 	COLUMN_NAME_SUB_TITLE = "sub_title";

    public static final String 	COLUMN_NAME_SUB_IMG_PATH = "sub_img_path";

    public static final String 	COLUMN_NAME_SUB_SOURCE_LINK = "sub_source_link";

    public static final String 	COLUMN_NAME_SUB_URL = "sub_url";

//     单优众点特殊性数据
    public static final String 	COLUMN_NAME_TEMPLATE_NAME = "template_name";
    public static final String 	COLUMN_NAME_TEMPLATE_TITLE = "template_title";
    public static final String 	COLUMN_NAME_TEMPLATE_TOP_COLOR = "template_top_color";
    public static final String 	COLUMN_NAME_TEMPLATE_URL = "template_url";
    public static final String 	COLUMN_NAME_TEMPLATE_VALUE_TEXT = "template_value_text";
    public static final String 	COLUMN_NAME_TEMPLATE_VALUE_COLOR = "template_value_color";


    //卡片XML＝靓卡子消息＋分享卡片
    //媒体UUID
    public static final String 	COLUMN_NAME_SUB_MEDIA_UUID = "sub_media_uuid";

    //该子消息撤回状态，默认为2(正常状态）
    //1-该子消息已经被撤回，客户端不显示该子消息内容或若客户端未显示该子
    //消息内容;
    //2-该子消息正常状态;
    public static final String 	COLUMN_NAME_PLATFORM_ACTIVE_STATUS = "sub_active_status";
    //子消息disable
    public static final String 	COLUMN_NAME_DISABLE = "disable";

    //子消息转发权限（由下层存储写入），默认为2(可转发：NORMAL_FORWARD）
    //1：不可转发，
    //2：可转发。
    public static final String 	COLUMN_NAME_PLATFORM_FORWARD = "sub_forward";

    //"是否生效：1-生效，0-失效";
    public static final String 	COLUMN_NAME_EXT_SPAM = "ext_spam";
    //"是否保密：1-保密，0-不保密;";
    public static final String 	COLUMN_NAME_EXT_STATUS = "ext_status";
    //文件缩略图路径"
    public static final String 	COLUMN_NAME_EXT_THUMB_PATH = "ext_thumb_path";
    //缩略图id";
    public static final String 	COLUMN_NAME_EXT_TID_1 = "ext_tid_1";
    //另一个缩略图id"
    public static final String 	COLUMN_NAME_EXT_TID_2 = "ext_tid_2";
    //cid分享链接"
    public static final String 	COLUMN_NAME_EXT_URL = "ext_url";
    //cid分享链接可访问路径，推送过来的长链";
    public static final String 	COLUMN_NAME_EXT_SHORT_URL = "ext_short_url";
    //弹窗注意大小";
    public static final String 	COLUMN_NAME_EXT_SIZE_DESCRIPT = "ext_size_descript";
    //文件大小";
    public static final String 	COLUMN_NAME_EXT_FILE_SIZE = "ext_file_size";
    //文件名";
    public static final String 	COLUMN_NAME_EXT_FILE_NAME = "ext_file_name";
    //文件路径";
    public static final String 	COLUMN_NAME_EXT_FILE_PATH = "ext_file_path";
    //已经下载文件大小";
    public static final String 	COLUMN_NAME_EXT_DOWN_SIZE = "ext_down_size";
    //消息标题";
    public static final String 	COLUMN_NAME_EXT_TITLE = "ext_title";

    //通知时间，防止多终端时间戳不一致引起的bug
    public static final String 	COLUMN_NAME_NOTIFY_DATE = "notify_date";

    public static final String COLUMN_NAME_ANIM_ID = "anim_id";

    //文本消息字号，取值0小/1中/2大（老化文本使用）
    public static final String COLUMN_TEXT_SIZE = "text_size";

    /**
     * From/to number and address columns; this class binds none of them, and its own address field
     * uses COLUMN_NAME_ADDRESS instead.
     */
    public static final String COLUMN_NAME_FROMNUMBER = "from_number";
    public static final String COLUMN_NAME_FROMADDRESS = "from_address";
    public static final String COLUMN_NAME_TOADDRESS = "to_address";

    public static final String COLUMN_NAME_HASCONTACT = "has_contact";

    /**
     * These mark columns use the COLUMN_ prefix without NAME_, like COLUMN_TEXT_SIZE, so a search
     * for COLUMN_NAME_ misses them.
     */
    public static final String COLUMN_MARK_CONTENT = "mark_content";
    public static final String COLUMN_IS_MARK = "is_mark";
    public static final String COLUMN_MARK_TYPE = "mark_type";

    /**
     * From this account, mail, group and contact set, the fields below bind accountId,
     * accountName, identify, lookupUri, photoId, photoPath, pinyin and letter.
     */
    public static final String COLUMN_NAME_ACCESSNO = "access_no";
    public static final String COLUMN_NAME_ACCOUNTID = "account_id";
    public static final String COLUMN_NAME_ACCOUNTNAME = "account_name";
    public static final String COLUMN_NAME_APP_NAME = "appname";
    public static final String COLUMN_NAME_APP_URL = "appurl";
    public static final String COLUMN_NAME_ATTACHEDCOUNT = "attached_count";
    public static final String COLUMN_NAME_ATTACHEDNAMESTRING = "attached_namestring";
    public static final String COLUMN_NAME_AT_LIST = "at_list";
    /**
     * Holds the same string as COLUMN_NAME_GROUP_ID, the constant the groupId field actually uses,
     * so both constants name one column and changing either string alone splits them.
     */
    public static final String COLUMN_NAME_GROUPID = "group_id";
    public static final String COLUMN_NAME_GROUPRINGTONE = "group_ringtone";
    public static final String COLUMN_NAME_GROUPVISIBLE = "group_visible";
    public static final String COLUMN_NAME_IDENTIFY = "identify";
    public static final String COLUMN_NAME_LOOKUPURI = "lookup_uri";
    public static final String COLUMN_NAME_MAILCOUNT = "mail_count";
    public static final String COLUMN_NAME_MAILID = "mail_id";
    public static final String COLUMN_NAME_MAILSUMMARY = "mail_summary";
    public static final String COLUMN_NAME_MAILTITLE = "mail_title";
    public static final String COLUMN_NAME_MAILURL = "mail_url";
    public static final String COLUMN_NAME_NOTES = "notes";
    /**
     * The stored column name is the camel-case string "isOffline", unlike most names here, and is
     * used exactly as written.
     */
    public static final String COLUMN_NAME_OFFLINE = "isOffline";
    public static final String COLUMN_NAME_PA_UUID = "pa_uuid";
    public static final String COLUMN_NAME_PERSON_LETTER = "person_letter";
    public static final String COLUMN_NAME_PERSON_PINYIN = "person_pinyin";
    public static final String COLUMN_NAME_PHOTOID = "photo_id";
    public static final String COLUMN_NAME_PHOTOPATH = "photo_path";
    public static final String COLUMN_NAME_SEEN = "seen";
    public static final String COLUMN_NAME_SENDTIME = "send_time";
    public static final String COLUMN_NAME_SHOULDSYNC = "should_sync";
    public static final String COLUMN_NAME_SLIENT_DATE = "slient_date";
    public static final String COLUMN_NAME_SLIENT_STATUS = "slient_status";
    public static final String COLUMN_NAME_TOP_DATE = "top_date";
    public static final String COLUMN_NAME_UNREAD_COUNT = "unread_count";

    //语音通话通知时使用到的 通话记录表中的字段，防止漫游普通短信传输 短信内容和 彩信内容 字段无法完全兼容 特增加￥ 字段
    public static final String COLUMN_NAME_CALLGROUPID = "callgroup_id";
    public static final String COLUMN_NAME_CALLMANNER = "callmanner";
    public static final String COLUMN_NAME_MEMBER_COUNT = "member_count";
    public static final String COLUMN_NAME_CREATER = "creater";
    public static final String COLUMN_NAME_CONT_ID = "contribution_id";  //单优点对点webapp消息 对应  contribution_id
    public static final String COLUMN_NAME_CONV_ID = "conversation_id";  //单优点对点webapp消息 对应 conversation_id
    /**
     * Number, duration, new and calltype are bound below to number, duration, news and callType;
     * the field for "new" is named news because new is a reserved word in Java.
     */
    public static final String COLUMN_NAME_NUMBER = "number";
    public static final String COLUMN_NAME_DURATION = "duration";
    public static final String COLUMN_NAME_NEW = "new";
    public static final String COLUMN_NAME_CALLTYPE = "calltype";
    public static final String COLUMN_NAME_GROUP_ID = "group_id";
    /**
     * The enterprise column strings are camel-case, matching the names of the fields they bind at
     * the end of the field list.
     */
    public static final String COLUMN_NAME_ISCREATETEAM = "isCreateTeam";
    public static final String COLUMN_NAME_ENTERPRISETYPE = "enterpriseType";
    public static final String COLUMN_NAME_ENTERPRISELINK = "enterpriseLink";
    public static final String COLUMN_NAME_ENTERPRISEPATH = "enterprisePath";
    public static final String COLUMN_NAME_ENTERPRISENAME = "enterpriseName";

    /**
     * Call-record type codes; this class stores and checks none of them, so nothing here ties them
     * to the type field or to callType.
     */
    public static final int TYPE_CALLOG_AUDIO_CALL_INVITE = 1;
    public static final int TYPE_CALLOG_AUDIO_CALL_RECV = 2;
    public static final int TYPE_CALLOG_VIDEO_CALL_INVITE = 3;
    public static final int TYPE_CALLOG_VIDEO_CALL_RECV = 4;
    public static final int TYPE_CONFCALL_CALLOG_VIDEO_CALL_INVITE = 5;
    public static final int TYPE_CONFCALL_CALLOG_VIDEO_CALL_RECV = 6;
    public static final int TYPE_CONFCALL_CALLOG_MISSCALL = 7;
    /**
     * Shares the value 2 with TYPE_CALLOG_AUDIO_CALL_RECV, so a stored 2 matches both constants in
     * any equality check.
     */
    public static final int TYPE_CONFCALL_CALLOG_CALL = 2;

    /**
     * The value -1 equals the default of both type and callType, so an object whose type was never
     * set compares equal to this constant.
     */
    public static final int TYPE_CALLOG_COMMON_CALL = -1;


    /**
     * Because getId overrides the BaseModel getter, BaseModel callers see this -1 until setId or
     * the full constructor assigns a real key.
     */
    @Column(name = COLUMN_NAME_ID)
    protected long id = -1;

    /**
     * Bound to the type column; the TYPE_ constants above are not applied to it anywhere in this
     * class.
     */
    @Column(name = COLUMN_NAME_TYPE)
    protected int type = -1;
    /**
     * String fields default to "" rather than null, so callers can use an untouched value without
     * a null check; a null passed to a setter or the constructor replaces that.
     */
    @Column(name = COLUMN_NAME_ADDRESS)
    protected String address = "";
    /**
     * Defaults to -1, which a real id supplied through setAddressId or the constructor would
     * overwrite.
     */
    @Column(name = COLUMN_NAME_ADDRESS_ID)
    protected int addressId = -1;
    /**
     * conversationId and contributionId are adjacent String parameters of the full constructor, so
     * swapping them compiles and stores each in the other's column.
     */
    @Column(name = COLUMN_NAME_CONV_ID)
    protected String conversationId = "";
    @Column(name = COLUMN_NAME_CONT_ID)
    protected String contributionId = "";

    /**
     * Returned by the overridden getSendAddress, so BaseModel callers read this field.
     */
    @Column(name = COLUMN_NAME_SEND_ADDRESS)
    protected String sendAddress = "";
    //abook通讯录联系人名称或者号码
    @Column(name = COLUMN_NAME_PERSON)
    protected String person = "";
    /**
     * date and timestamp are distinct long columns, both starting at -1; getDate is the one that
     * overrides a BaseModel accessor.
     */
    @Column(name = COLUMN_NAME_DATE)
    protected long date = -1;
    @Column(name = COLUMN_NAME_TIMESTAMP)
    protected long timestamp = -1;
    //消息通知时间，发送和接收的消息：服务器时间	抄送草稿：空。多终端依然会产生时间戳不一致带来bug
   @Column(name = COLUMN_NAME_NOTIFY_DATE)
    public long notifyDate = -1;
    //通讯录联系人名称索引(全拼)
    @Column(name = COLUMN_NAME_PERSON_PINYIN)
    private String pinyin = "";
    //名称索引的索引字符,索引字段为其它字符时名称索引内容为"#"，其余为大写首拼字母
    @Column(name = COLUMN_NAME_PERSON_LETTER)
    private String letter = "";
    /**
     * Bound to the identify column and carried through the full constructor and toString like
     * every other bound field.
     */
    @Column(name = COLUMN_NAME_IDENTIFY)
    protected String identify = "";


    /********语音通话********/
    @Column(name = COLUMN_NAME_NUMBER)
    protected String number = "";
    /**
     * Starting at -1 keeps a never-set duration apart from a real call of length 0.
     */
    @Column(name = COLUMN_NAME_DURATION)
    protected long duration = -1;
    /**
     * Bound to the column named by COLUMN_NAME_NAME, the string "name".
     */
    @Column(name = COLUMN_NAME_NAME)
    protected String name = "";
    /**
     * Stored in the "new" column; like the other int fields it starts at -1.
     */
    @Column(name = COLUMN_NAME_NEW)
    protected int news = -1;
    @Column(name = COLUMN_NAME_CALLTYPE)
    protected int callType = -1;

    /**
     * Uses COLUMN_NAME_GROUP_ID, whose string "group_id" is the same as that of
     * COLUMN_NAME_GROUPID.
     */
    @Column(name = COLUMN_NAME_GROUP_ID)
    protected int groupId = -1;
    /**
     * The column comment above gives 1 for read and 0 for unread; the default -1 is neither, so a
     * fresh object is in neither state.
     */
    @Column(name = COLUMN_NAME_iSREAD)
    protected int isRead = -1;
    @Column(name = COLUMN_NAME_LOOKUPURI)
    protected String lookupUri = "";
    /**
     * Defaults to -1 and is written only through setPhotoId or the full constructor.
     */
    @Column(name = COLUMN_NAME_PHOTOID)
    protected int photoId = -1;
    @Column(name = COLUMN_NAME_PHOTOPATH)
    protected String photoPath = "";
    @Column(name = COLUMN_NAME_ACCOUNTNAME)
    protected String accountName = "";
    @Column(name = COLUMN_NAME_ACCOUNTID)
    protected int accountId = -1;
    /**
     * Defaults to -1 like the other int flags here, a value distinct from both 0 and 1.
     */
    @Column(name = COLUMN_NAME_HASCONTACT)
    protected int hasContact = -1;
    // 另加额外字段 e4g相关
    @Column(name = COLUMN_NAME_DATA1)
    protected String data1 = "";

    /**企业相关**/
    @Column(name = COLUMN_NAME_ISCREATETEAM)
    protected int isCreateTeam = -1;
    /**
     * Enterprise ints start at -1 and enterprise strings at "", as in the rest of the field list.
     */
    @Column(name = COLUMN_NAME_ENTERPRISETYPE)
    protected int enterpriseType = -1;
    @Column(name = COLUMN_NAME_ENTERPRISELINK)
    protected String enterpriseLink = "";
    @Column(name = COLUMN_NAME_ENTERPRISEPATH)
    protected String enterprisePath = "";
    @Column(name = COLUMN_NAME_ENTERPRISENAME)
    protected String enterpriseName = "";

    /**
     * The getters and setters from here on read or write one field directly, with no range check,
     * null check or conversion.
     */
    public long getDuration() {
        return duration;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Accepts null, which replaces the "" default and later prints as null in toString.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNews() {
        return news;
    }

    public void setNews(int news) {
        this.news = news;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getLookupUri() {
        return lookupUri;
    }

    public void setLookupUri(String lookupUri) {
        this.lookupUri = lookupUri;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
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

    public int getHasContact() {
        return hasContact;
    }

    public void setHasContact(int hasContact) {
        this.hasContact = hasContact;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(int enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public String getEnterpriseLink() {
        return enterpriseLink;
    }

    public void setEnterpriseLink(String enterpriseLink) {
        this.enterpriseLink = enterpriseLink;
    }

    public String getEnterprisePath() {
        return enterprisePath;
    }

    public void setEnterprisePath(String enterprisePath) {
        this.enterprisePath = enterprisePath;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
    /**
     * Leaves every field at its declared default (-1 or ""), so an object built here and filled by
     * setters starts from those values.
     */
    public MultiCallLog() {

    }
    // 语音通话
    public MultiCallLog(long id, int type, String address, int addressId, String conversationId, String contributionId, String sendAddress, String person, long date, long timestamp, long notifyDate, String pinyin, String letter, String identify, String number, long duration, String name, int news, int callType, int groupId, int isRead, String lookupUri, int photoId, String photoPath, String accountName, int accountId, int hasContact, String data1, int isCreateTeam, int enterpriseType, String enterpriseLink, String enterprisePath, String enterpriseName) {
        // Assigns each of the 33 parameters to the field of the same name in declaration order;
        // neighbours of one type (date, timestamp and notifyDate are all long) can be passed out
        // of order without a compile error. A new bound field has to be added to the declarations,
        // this constructor and toString alike.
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
        // notifyDate is the only bound field declared public, so code outside the class can also
        // change it without calling setNotifyDate.
        this.notifyDate = notifyDate;
        // pinyin and letter are private, so a subclass reaches them only through this constructor
        // or setPinyin and setLetter.
        this.pinyin = pinyin;
        this.letter = letter;
        this.identify = identify;
        this.number = number;
        this.duration = duration;
        this.name = name;
        this.news = news;
        this.callType = callType;
        this.groupId = groupId;
        this.isRead = isRead;
        this.lookupUri = lookupUri;
        this.photoId = photoId;
        this.photoPath = photoPath;
        this.accountName = accountName;
        this.accountId = accountId;
        this.hasContact = hasContact;
        this.data1 = data1;
        this.isCreateTeam = isCreateTeam;
        this.enterpriseType = enterpriseType;
        this.enterpriseLink = enterpriseLink;
        this.enterprisePath = enterprisePath;
        this.enterpriseName = enterpriseName;
    }
    /**
     * Overrides the BaseModel getter so BaseModel code sees this class's id field.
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
     * class's type field.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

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
     * Overrides the BaseModel setter, so BaseModel code writes the public notifyDate field
     * declared here.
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

    public int getIsCreateTeam() {
        return isCreateTeam;
    }

    public void setIsCreateTeam(int isCreateTeam) {
        this.isCreateTeam = isCreateTeam;
    }
    /**
     * Builds the text with StringBuffer, wrapping String fields in single quotes and printing
     * numbers bare; a fresh object gives MultiCallLog{id=-1, type=-1, address='', addressId=-1,
     * ...}. A null String field prints as null inside the quotes, because
     * StringBuffer.append(String) writes "null" for a null argument.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("MultiCallLog{");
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
        sb.append(", number='").append(number).append('\'');
        sb.append(", duration=").append(duration);
        sb.append(", name='").append(name).append('\'');
        sb.append(", news=").append(news);
        sb.append(", callType=").append(callType);
        sb.append(", groupId=").append(groupId);
        sb.append(", isRead=").append(isRead);
        sb.append(", lookupUri='").append(lookupUri).append('\'');
        sb.append(", photoId=").append(photoId);
        sb.append(", photoPath='").append(photoPath).append('\'');
        sb.append(", accountName='").append(accountName).append('\'');
        sb.append(", accountId=").append(accountId);
        sb.append(", hasContact=").append(hasContact);
        sb.append(", data1='").append(data1).append('\'');
        sb.append(", isCreateTeam=").append(isCreateTeam);
        sb.append(", enterpriseType=").append(enterpriseType);
        sb.append(", enterpriseLink='").append(enterpriseLink).append('\'');
        sb.append(", enterprisePath='").append(enterprisePath).append('\'');
        sb.append(", enterpriseName='").append(enterpriseName).append('\'');
        // Closes the braces opened by the MultiCallLog{ prefix, so the printed text is always
        // bracketed even when every field holds its default.
        sb.append('}');
        return sb.toString();
    }
}
