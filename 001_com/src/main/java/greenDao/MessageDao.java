package greenDao;

import com.ixvono.business.model.Message;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Message".
 */
public class MessageDao extends ColumnDao<Message> {

    /**
     * createTable and dropTable both use this name, so they always act on the same table.
     */
    public static final String TABLENAME = "Message";

    /**
     * Properties of entity Message: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 73 with no gaps. Columns shared with the other tables sit at
         * different positions here; for example, notify_date is 3. Ordinals from one DAO never
         * carry over to another. The key is a primitive long in _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * The field mMsgUUid is stored as new_message_uuid, and mTid as new_message_file_tid.
         */
        public final static Property MMsgUUid = new Property(1, String.class, "mMsgUUid", false, "new_message_uuid");
        public final static Property MTid = new Property(2, String.class, "mTid", false, "new_message_file_tid");
        public final static Property NotifyDate = new Property(3, long.class, "notifyDate", false, "notify_date");
        public final static Property Type = new Property(4, int.class, "type", false, "type");
        public final static Property Address = new Property(5, String.class, "address", false, "address");
        public final static Property AddressId = new Property(6, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(7, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(8, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(9, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(10, String.class, "person", false, "person");
        public final static Property Date = new Property(11, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(12, long.class, "timestamp", false, "timestamp");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        public final static Property AddressFlag = new Property(14, int.class, "addressFlag", false, "addr_ext_flag");
        /**
         * The field offline is stored in column isOffline as an int, as in MailOA.
         */
        public final static Property Offline = new Property(15, int.class, "offline", false, "isOffline");
        public final static Property MsgId = new Property(16, String.class, "msgId", false, "msg_id");
        public final static Property ThreadId = new Property(17, String.class, "threadId", false, "thread_id");
        public final static Property Body = new Property(18, String.class, "body", false, "body");
        public final static Property TextSize = new Property(19, String.class, "textSize", false, "text_size");
        public final static Property Read = new Property(20, int.class, "read", false, "read");
        public final static Property Seen = new Property(21, int.class, "seen", false, "seen");
        public final static Property ExtUrl = new Property(22, String.class, "extUrl", false, "ext_url");
        public final static Property ExtShortUrl = new Property(23, String.class, "extShortUrl", false, "ext_short_url");
        public final static Property ExtTitle = new Property(24, String.class, "extTitle", false, "ext_title");
        public final static Property ExtFileName = new Property(25, String.class, "extFileName", false, "ext_file_name");
        public final static Property ExtFilePath = new Property(26, String.class, "extFilePath", false, "ext_file_path");
        /**
         * This table alone carries the file-type, file-url, thumbnail and image-size columns
         * listed from here to ordinal 41.
         */
        public final static Property ExtFileType = new Property(27, String.class, "extFileType", false, "ext_file_type");
        public final static Property ExtThumbPath = new Property(28, String.class, "extThumbPath", false, "ext_thumb_path");
        public final static Property ExtSizeDescript = new Property(29, String.class, "extSizeDescript", false, "ext_size_descript");
        public final static Property ExtFileSize = new Property(30, long.class, "extFileSize", false, "ext_file_size");
        public final static Property ExtDownSize = new Property(31, long.class, "extDownSize", false, "ext_down_size");
        public final static Property ExtStatus = new Property(32, int.class, "extStatus", false, "ext_status");
        public final static Property ExtFileUrl = new Property(33, String.class, "extFileUrl", false, "ext_file_url");
        public final static Property ExtThumbUrl = new Property(34, String.class, "extThumbUrl", false, "ext_thumb_url");
        public final static Property ExtThumbStatus = new Property(35, int.class, "extThumbStatus", false, "ext_thumb_status");
        public final static Property ExtThumbSize = new Property(36, int.class, "extThumbSize", false, "ext_thumb_size");
        /**
         * The column name ext_thum_type differs from the field name extThumbType. Rows are stored
         * under the column name, so queries must use it as written.
         */
        public final static Property ExtThumbType = new Property(37, String.class, "extThumbType", false, "ext_thum_type");
        public final static Property ExtThumbHeight = new Property(38, int.class, "extThumbHeight", false, "ext_thumb_height");
        public final static Property ExtThumbWidth = new Property(39, int.class, "extThumbWidth", false, "ext_thumb_width");
        public final static Property ExtFileHeight = new Property(40, int.class, "extFileHeight", false, "ext_file_height");
        public final static Property ExtFileWidth = new Property(41, int.class, "extFileWidth", false, "ext_file_width");
        public final static Property AnimId = new Property(42, int.class, "animId", false, "anim_id");
        public final static Property Status = new Property(43, int.class, "status", false, "status");
        public final static Property BoxType = new Property(44, int.class, "boxType", false, "box_type");
        public final static Property Title = new Property(45, String.class, "title", false, "title");
        public final static Property Url = new Property(46, String.class, "url", false, "url");
        public final static Property SubTitle = new Property(47, String.class, "subTitle", false, "sub_title");
        public final static Property SubBody = new Property(48, String.class, "subBody", false, "sub_body");
        public final static Property SubImgPath = new Property(49, String.class, "subImgPath", false, "sub_img_path");
        public final static Property SubUrl = new Property(50, String.class, "subUrl", false, "sub_url");
        public final static Property SubOriginUrl = new Property(51, String.class, "subOriginUrl", false, "sub_original_link");
        public final static Property SubSourceUrl = new Property(52, String.class, "subSourceUrl", false, "sub_source_link");
        public final static Property SubMainText = new Property(53, String.class, "subMainText", false, "sub_main_text");
        public final static Property Media_uuid = new Property(54, String.class, "media_uuid", false, "sub_media_uuid");
        public final static Property Pa_uuid = new Property(55, String.class, "pa_uuid", false, "pa_uuid");
        public final static Property Author = new Property(56, String.class, "author", false, "author");
        public final static Property Platform_active_status = new Property(57, int.class, "platform_active_status", false, "sub_active_status");
        public final static Property Platform_forward = new Property(58, int.class, "platform_forward", false, "sub_forward");
        public final static Property Template_title = new Property(59, String.class, "template_title", false, "template_title");
        public final static Property Template_name = new Property(60, String.class, "template_name", false, "template_name");
        public final static Property Template_value_text = new Property(61, String.class, "template_value_text", false, "template_value_text");
        public final static Property Xml_content = new Property(62, String.class, "xml_content", false, "xml_content");
        /**
         * urlParseState is held as a String, not a number.
         */
        public final static Property UrlParseState = new Property(63, String.class, "urlParseState", false, "url_parse_state");
        public final static Property Message_receipt = new Property(64, int.class, "message_receipt", false, "message_receipt");
        public final static Property Show_send = new Property(65, int.class, "show_send", false, "show_send");
        public final static Property AppName = new Property(66, String.class, "appName", false, "appname");
        public final static Property AppUrl = new Property(67, String.class, "appUrl", false, "appurl");
        public final static Property AtList = new Property(68, String.class, "atList", false, "at_list");
        public final static Property UpdateTime = new Property(69, long.class, "updateTime", false, "update_time");
        public final static Property SendTime = new Property(70, long.class, "sendTime", false, "send_time");
        public final static Property ExactRead = new Property(71, int.class, "exactRead", false, "exact_read");
        /**
         * The field callMsgExtra is stored in column call_message.
         */
        public final static Property CallMsgExtra = new Property(72, String.class, "callMsgExtra", false, "call_message");
        /**
         * This is the last ordinal, 73. The column exd_send_status is spelled differently from the
         * field. "locked" and "pre_message" are not declared in this list, so no Property constant
         * here names them.
         */
        public final static Property ExdSendStuaus = new Property(73, int.class, "exdSendStuaus", false, "exd_send_status");
    }

    /**
     * Message.class is handed to the base class as this DAO's entity type.
     */
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Message.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "locked": kept as a favourite (FavoriteUtil.updateLock), as the other message tables have it;
        // "pre_message": a public account's preview message (1), which its gallery and searches leave out
        createTable(db, ifNotExists, TABLENAME, Properties.class, "locked", "pre_message");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping needs only the table name. The extra columns given to createTable play no part
        // here.
        dropTable(db, ifExists, TABLENAME);
    }
}
