package greenDao;

import com.ixvono.business.model.MessageBackup;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MessageBackup".
 */
public class MessageBackupDao extends ColumnDao<MessageBackup> {

    /**
     * createTable and dropTable both use this name, so they always act on the same table.
     */
    public static final String TABLENAME = "MessageBackup";

    /**
     * Properties of entity MessageBackup: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 62 with no gaps, in declaration order. Adding a property in the
         * middle renumbers every later one. The key is a primitive long in _id, so it is never
         * null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        public final static Property AddressId = new Property(3, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(4, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(5, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(6, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(7, String.class, "person", false, "person");
        public final static Property Date = new Property(8, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "timestamp");
        /**
         * The same field-to-column renames as in MailOA apply here: person_pinyin, person_letter
         * and addr_ext_flag.
         */
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(11, String.class, "letter", false, "person_letter");
        public final static Property AddressFlag = new Property(12, int.class, "addressFlag", false, "addr_ext_flag");
        /**
         * msgId sits at ordinal 13 here but at 70 in MailOA. An ordinal belongs to one DAO only
         * and cannot be reused for the same column in another.
         */
        public final static Property MsgId = new Property(13, String.class, "msgId", false, "msg_id");
        public final static Property Identify = new Property(14, String.class, "identify", false, "identify");
        public final static Property ThreadId = new Property(15, String.class, "threadId", false, "thread_id");
        public final static Property IconPath = new Property(16, String.class, "iconPath", false, "icon_path");
        public final static Property Body = new Property(17, String.class, "body", false, "body");
        public final static Property Read = new Property(18, int.class, "read", false, "read");
        public final static Property Seen = new Property(19, int.class, "seen", false, "seen");
        public final static Property Locked = new Property(20, int.class, "locked", false, "locked");
        public final static Property ExtUrl = new Property(21, String.class, "extUrl", false, "ext_url");
        public final static Property ExtShortUrl = new Property(22, String.class, "extShortUrl", false, "ext_short_url");
        public final static Property ExtTitle = new Property(23, String.class, "extTitle", false, "ext_title");
        public final static Property ExtFileName = new Property(24, String.class, "extFileName", false, "ext_file_name");
        public final static Property ExtFilePath = new Property(25, String.class, "extFilePath", false, "ext_file_path");
        public final static Property ExtThumbPath = new Property(26, String.class, "extThumbPath", false, "ext_thumb_path");
        public final static Property ExtSizeDescript = new Property(27, String.class, "extSizeDescript", false, "ext_size_descript");
        public final static Property ExtFileSize = new Property(28, long.class, "extFileSize", false, "ext_file_size");
        public final static Property ExtDownSize = new Property(29, long.class, "extDownSize", false, "ext_down_size");
        public final static Property ExtStatus = new Property(30, int.class, "extStatus", false, "ext_status");
        public final static Property ExtSpam = new Property(31, int.class, "extSpam", false, "ext_spam");
        public final static Property AnimId = new Property(32, int.class, "animId", false, "anim_id");
        public final static Property ErrorCode = new Property(33, int.class, "errorCode", false, "error_code");
        public final static Property Status = new Property(34, int.class, "status", false, "status");
        public final static Property BoxType = new Property(35, int.class, "boxType", false, "box_type");
        /**
         * SubMainText and Xml_content come earlier in this list than in MailOA, so their ordinals
         * differ from MailOA's too.
         */
        public final static Property SubMainText = new Property(36, String.class, "subMainText", false, "sub_main_text");
        public final static Property Xml_content = new Property(37, String.class, "xml_content", false, "xml_content");
        public final static Property Title = new Property(38, String.class, "title", false, "title");
        public final static Property Url = new Property(39, String.class, "url", false, "url");
        public final static Property ImgPath = new Property(40, String.class, "imgPath", false, "img_path");
        public final static Property SubTitle = new Property(41, String.class, "subTitle", false, "sub_title");
        public final static Property SubBody = new Property(42, String.class, "subBody", false, "sub_body");
        public final static Property SubImgPath = new Property(43, String.class, "subImgPath", false, "sub_img_path");
        public final static Property SubUrl = new Property(44, String.class, "subUrl", false, "sub_url");
        /**
         * These fields are stored in *_link columns, as in MailOA.
         */
        public final static Property SubOriginUrl = new Property(45, String.class, "subOriginUrl", false, "sub_original_link");
        public final static Property SubSourceUrl = new Property(46, String.class, "subSourceUrl", false, "sub_source_link");
        /**
         * media_uuid is stored as sub_media_uuid; the platform_* fields are stored as
         * sub_active_status and sub_forward.
         */
        public final static Property Media_uuid = new Property(47, String.class, "media_uuid", false, "sub_media_uuid");
        public final static Property Pa_uuid = new Property(48, String.class, "pa_uuid", false, "pa_uuid");
        public final static Property Author = new Property(49, String.class, "author", false, "author");
        public final static Property Platform_active_status = new Property(50, int.class, "platform_active_status", false, "sub_active_status");
        public final static Property Platform_forward = new Property(51, int.class, "platform_forward", false, "sub_forward");
        /**
         * The notify_date column is at ordinal 52 here, 10 in MailOA and 3 in MessageDao.
         */
        public final static Property NotifyDate = new Property(52, long.class, "notifyDate", false, "notify_date");
        public final static Property Template_top_color = new Property(53, String.class, "template_top_color", false, "template_top_color");
        public final static Property Template_title = new Property(54, String.class, "template_title", false, "template_title");
        public final static Property Template_first_text = new Property(55, String.class, "template_first_text", false, "template_first_text");
        public final static Property Template_first_color = new Property(56, String.class, "template_first_color", false, "template_first_color");
        public final static Property Template_last_text = new Property(57, String.class, "template_last_text", false, "template_last_text");
        public final static Property Template_last_color = new Property(58, String.class, "template_last_color", false, "template_last_color");
        public final static Property Template_url = new Property(59, String.class, "template_url", false, "template_url");
        public final static Property Template_name = new Property(60, String.class, "template_name", false, "template_name");
        public final static Property Template_value_text = new Property(61, String.class, "template_value_text", false, "template_value_text");
        /**
         * This is the last ordinal, 62. The table has no text_size, isOffline, message_receipt,
         * appname or mail columns, so those values have no place here.
         */
        public final static Property Template_value_color = new Property(62, String.class, "template_value_color", false, "template_value_color");
    }

    /**
     * MessageBackup.class is handed to the base class as this DAO's entity type.
     */
    public MessageBackupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, MessageBackup.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only the columns declared in Properties are passed. Locked is one of them, so no extra
        // column names are needed.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping needs only the table name.
        dropTable(db, ifExists, TABLENAME);
    }
}
