package greenDao;

import com.ixvono.business.model.MailOA;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MailOA".
 */
public class MailOADao extends ColumnDao<MailOA> {

    /**
     * createTable and dropTable both take this name, so the two always act on the same table.
     */
    public static final String TABLENAME = "MailOA";

    /**
     * Properties of entity MailOA: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 83 with no gaps, in declaration order. greenDAO treats the
         * ordinal as the property's position among the columns, so inserting a property renumbers
         * every one after it. This key is a primitive long in column _id, so it is never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Field names and column names often differ in this list. Query by the column name; the
         * field name is what the entity carries.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        public final static Property AddressId = new Property(3, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(4, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(5, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(6, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(7, String.class, "person", false, "person");
        public final static Property Date = new Property(8, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(10, long.class, "notifyDate", false, "notify_date");
        /**
         * The fields pinyin and letter are stored as person_pinyin and person_letter.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        /**
         * The field addressFlag is stored as addr_ext_flag, the same as in the other message
         * tables.
         */
        public final static Property AddressFlag = new Property(14, int.class, "addressFlag", false, "addr_ext_flag");
        public final static Property ThreadId = new Property(15, String.class, "threadId", false, "thread_id");
        public final static Property IconPath = new Property(16, String.class, "iconPath", false, "icon_path");
        public final static Property Body = new Property(17, String.class, "body", false, "body");
        public final static Property TextSize = new Property(18, String.class, "textSize", false, "text_size");
        public final static Property Read = new Property(19, int.class, "read", false, "read");
        public final static Property Seen = new Property(20, int.class, "seen", false, "seen");
        public final static Property Locked = new Property(21, int.class, "locked", false, "locked");
        public final static Property ExtUrl = new Property(22, String.class, "extUrl", false, "ext_url");
        public final static Property ExtShortUrl = new Property(23, String.class, "extShortUrl", false, "ext_short_url");
        public final static Property ExtTitle = new Property(24, String.class, "extTitle", false, "ext_title");
        public final static Property ExtFileName = new Property(25, String.class, "extFileName", false, "ext_file_name");
        public final static Property ExtFilePath = new Property(26, String.class, "extFilePath", false, "ext_file_path");
        public final static Property ExtThumbPath = new Property(27, String.class, "extThumbPath", false, "ext_thumb_path");
        public final static Property ExtSizeDescript = new Property(28, String.class, "extSizeDescript", false, "ext_size_descript");
        public final static Property ExtFileSize = new Property(29, long.class, "extFileSize", false, "ext_file_size");
        public final static Property ExtDownSize = new Property(30, long.class, "extDownSize", false, "ext_down_size");
        public final static Property ExtStatus = new Property(31, int.class, "extStatus", false, "ext_status");
        public final static Property ExtSpam = new Property(32, int.class, "extSpam", false, "ext_spam");
        public final static Property AnimId = new Property(33, int.class, "animId", false, "anim_id");
        public final static Property ErrorCode = new Property(34, int.class, "errorCode", false, "error_code");
        public final static Property Status = new Property(35, int.class, "status", false, "status");
        public final static Property BoxType = new Property(36, int.class, "boxType", false, "box_type");
        public final static Property Title = new Property(37, String.class, "title", false, "title");
        public final static Property Url = new Property(38, String.class, "url", false, "url");
        public final static Property ImgPath = new Property(39, String.class, "imgPath", false, "img_path");
        public final static Property SubTitle = new Property(40, String.class, "subTitle", false, "sub_title");
        public final static Property SubBody = new Property(41, String.class, "subBody", false, "sub_body");
        public final static Property SubImgPath = new Property(42, String.class, "subImgPath", false, "sub_img_path");
        public final static Property SubUrl = new Property(43, String.class, "subUrl", false, "sub_url");
        /**
         * The fields subOriginUrl and subSourceUrl are stored in columns ending in _link, not
         * _url.
         */
        public final static Property SubOriginUrl = new Property(44, String.class, "subOriginUrl", false, "sub_original_link");
        public final static Property SubSourceUrl = new Property(45, String.class, "subSourceUrl", false, "sub_source_link");
        public final static Property SubMainText = new Property(46, String.class, "subMainText", false, "sub_main_text");
        /**
         * The field media_uuid is stored as sub_media_uuid.
         */
        public final static Property Media_uuid = new Property(47, String.class, "media_uuid", false, "sub_media_uuid");
        public final static Property Pa_uuid = new Property(48, String.class, "pa_uuid", false, "pa_uuid");
        public final static Property Author = new Property(49, String.class, "author", false, "author");
        /**
         * The platform_* fields are stored as sub_active_status and sub_forward.
         */
        public final static Property Platform_active_status = new Property(50, int.class, "platform_active_status", false, "sub_active_status");
        public final static Property Platform_forward = new Property(51, int.class, "platform_forward", false, "sub_forward");
        public final static Property Template_top_color = new Property(52, String.class, "template_top_color", false, "template_top_color");
        public final static Property Template_title = new Property(53, String.class, "template_title", false, "template_title");
        public final static Property Template_first_text = new Property(54, String.class, "template_first_text", false, "template_first_text");
        public final static Property Template_first_color = new Property(55, String.class, "template_first_color", false, "template_first_color");
        public final static Property Template_last_text = new Property(56, String.class, "template_last_text", false, "template_last_text");
        public final static Property Template_last_color = new Property(57, String.class, "template_last_color", false, "template_last_color");
        public final static Property Template_url = new Property(58, String.class, "template_url", false, "template_url");
        public final static Property Template_name = new Property(59, String.class, "template_name", false, "template_name");
        public final static Property Template_value_text = new Property(60, String.class, "template_value_text", false, "template_value_text");
        public final static Property Template_value_color = new Property(61, String.class, "template_value_color", false, "template_value_color");
        public final static Property Xml_content = new Property(62, String.class, "xml_content", false, "xml_content");
        public final static Property Message_receipt = new Property(63, int.class, "message_receipt", false, "message_receipt");
        public final static Property Show_send = new Property(64, int.class, "show_send", false, "show_send");
        /**
         * The field offline is stored in column isOffline as an int. MessageBeanSave maps a
         * boolean field to a column of the same name.
         */
        public final static Property Offline = new Property(65, int.class, "offline", false, "isOffline");
        /**
         * The fields appName and appUrl are stored in lowercase columns, appname and appurl.
         */
        public final static Property AppName = new Property(66, String.class, "appName", false, "appname");
        public final static Property AppUrl = new Property(67, String.class, "appUrl", false, "appurl");
        public final static Property AtList = new Property(68, String.class, "atList", false, "at_list");
        public final static Property UpdateTime = new Property(69, long.class, "updateTime", false, "update_time");
        public final static Property MsgId = new Property(70, String.class, "msgId", false, "msg_id");
        public final static Property OaMsgId = new Property(71, String.class, "oaMsgId", false, "oa_msg_id");
        public final static Property MailId = new Property(72, String.class, "mailId", false, "mail_id");
        public final static Property MailUrl = new Property(73, String.class, "mailUrl", false, "mail_url");
        public final static Property AccessNo = new Property(74, String.class, "accessNo", false, "access_no");
        public final static Property FromAddress = new Property(75, String.class, "fromAddress", false, "from_address");
        public final static Property FromNumber = new Property(76, String.class, "fromNumber", false, "from_number");
        public final static Property ToAddress = new Property(77, String.class, "toAddress", false, "to_address");
        /**
         * mail_count and attached_count are text columns, so they compare as strings. For example,
         * "10" sorts before "9".
         */
        public final static Property MailCount = new Property(78, String.class, "mailCount", false, "mail_count");
        public final static Property MailTitle = new Property(79, String.class, "mailTitle", false, "mail_title");
        public final static Property MailSummary = new Property(80, String.class, "mailSummary", false, "mail_summary");
        /**
         * sendTime is a long, unlike the text counts around it.
         */
        public final static Property SendTime = new Property(81, long.class, "sendTime", false, "send_time");
        public final static Property AttachedCount = new Property(82, String.class, "attachedCount", false, "attached_count");
        /**
         * This is the last ordinal, 83, so the table maps 84 columns and a new property would take
         * ordinal 84.
         */
        public final static Property AttachedNameString = new Property(83, String.class, "attachedNameString", false, "attached_namestring");
    }

    /**
     * MailOA.class is handed to the base class as this DAO's entity type.
     */
    public MailOADao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, MailOA.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // No extra column names are passed here, unlike MessageDao's "locked" and "pre_message".
        // This table declares Locked in Properties instead.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping needs only the table name; Properties plays no part.
        dropTable(db, ifExists, TABLENAME);
    }
}
