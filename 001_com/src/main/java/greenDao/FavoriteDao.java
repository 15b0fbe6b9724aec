package greenDao;

import com.ixvono.business.model.Favorite;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Favorite".
 */
public class FavoriteDao extends ColumnDao<Favorite> {

    public static final String TABLENAME = "Favorite";

    /**
     * Properties of entity Favorite: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * DaoConfig collects the public static Property fields of this nested Properties class and
         * stores each at the slot of its ordinal, so declaration order is free. The 76 ordinals
         * must be exactly 0 to 75: a repeat throws DaoException, and a gap leaves some ordinal
         * past the last slot. Id is the only primary key property, in column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Pre_message takes ordinal 1, so every later property sits one index higher than in
         * EnterpriseDao. For example, Type is 1 there and 2 here. A property name doesn't carry
         * the same index from one DAO to another.
         */
        public final static Property Pre_message = new Property(1, int.class, "pre_message", false, "pre_message");
        public final static Property Type = new Property(2, int.class, "type", false, "type");
        public final static Property Address = new Property(3, String.class, "address", false, "address");
        public final static Property AddressId = new Property(4, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(5, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(6, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(7, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(8, String.class, "person", false, "person");
        public final static Property Date = new Property(9, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(10, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(11, long.class, "notifyDate", false, "notify_date");
        /**
         * Pinyin and Letter are stored in person_pinyin and person_letter, not in columns named
         * after the fields.
         */
        public final static Property Pinyin = new Property(12, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(13, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(14, String.class, "identify", false, "identify");
        /**
         * AddressFlag is stored in addr_ext_flag.
         */
        public final static Property AddressFlag = new Property(15, int.class, "addressFlag", false, "addr_ext_flag");
        public final static Property MsgId = new Property(16, String.class, "msgId", false, "msg_id");
        public final static Property ThreadId = new Property(17, String.class, "threadId", false, "thread_id");
        public final static Property IconPath = new Property(18, String.class, "iconPath", false, "icon_path");
        public final static Property Body = new Property(19, String.class, "body", false, "body");
        public final static Property TextSize = new Property(20, String.class, "textSize", false, "text_size");
        public final static Property Read = new Property(21, int.class, "read", false, "read");
        public final static Property Seen = new Property(22, int.class, "seen", false, "seen");
        public final static Property ExtUrl = new Property(23, String.class, "extUrl", false, "ext_url");
        public final static Property ExtShortUrl = new Property(24, String.class, "extShortUrl", false, "ext_short_url");
        public final static Property ExtTitle = new Property(25, String.class, "extTitle", false, "ext_title");
        public final static Property ExtFileName = new Property(26, String.class, "extFileName", false, "ext_file_name");
        public final static Property ExtFilePath = new Property(27, String.class, "extFilePath", false, "ext_file_path");
        public final static Property ExtFileType = new Property(28, String.class, "extFileType", false, "ext_file_type");
        public final static Property ExtThumbPath = new Property(29, String.class, "extThumbPath", false, "ext_thumb_path");
        public final static Property ExtSizeDescript = new Property(30, String.class, "extSizeDescript", false, "ext_size_descript");
        public final static Property ExtFileSize = new Property(31, long.class, "extFileSize", false, "ext_file_size");
        public final static Property ExtDownSize = new Property(32, long.class, "extDownSize", false, "ext_down_size");
        public final static Property ExtStatus = new Property(33, int.class, "extStatus", false, "ext_status");
        public final static Property AnimId = new Property(34, int.class, "animId", false, "anim_id");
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
         * SubOriginUrl, SubSourceUrl, Media_uuid, Platform_active_status and Platform_forward use
         * column names that differ from their fields: sub_original_link, sub_source_link,
         * sub_media_uuid, sub_active_status and sub_forward. Queries go to the column string.
         */
        public final static Property SubOriginUrl = new Property(44, String.class, "subOriginUrl", false, "sub_original_link");
        public final static Property SubSourceUrl = new Property(45, String.class, "subSourceUrl", false, "sub_source_link");
        public final static Property SubMainText = new Property(46, String.class, "subMainText", false, "sub_main_text");
        public final static Property Media_uuid = new Property(47, String.class, "media_uuid", false, "sub_media_uuid");
        public final static Property Pa_uuid = new Property(48, String.class, "pa_uuid", false, "pa_uuid");
        public final static Property Author = new Property(49, String.class, "author", false, "author");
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
         * Offline is stored in isOffline, AppName in appname and AppUrl in appurl. The column
         * string is what the table holds, so each stays as written.
         */
        public final static Property Offline = new Property(65, int.class, "offline", false, "isOffline");
        public final static Property AppName = new Property(66, String.class, "appName", false, "appname");
        public final static Property AppUrl = new Property(67, String.class, "appUrl", false, "appurl");
        public final static Property AtList = new Property(68, String.class, "atList", false, "at_list");
        public final static Property UpdateTime = new Property(69, long.class, "updateTime", false, "update_time");
        public final static Property CloudName = new Property(70, String.class, "cloudName", false, "cloud_name");
        public final static Property CloudId = new Property(71, String.class, "cloudId", false, "cloud_id");
        public final static Property CloudMd5 = new Property(72, String.class, "cloudMd5", false, "cloud_md5");
        public final static Property CloudThumbUrl = new Property(73, String.class, "cloudThumbUrl", false, "cloud_thumb_url");
        public final static Property CloudSyncState = new Property(74, String.class, "cloudSyncState", false, "cloud_sync_state");
        /**
         * A new property takes ordinal 76, the next free slot.
         */
        public final static Property BubbleType = new Property(75, int.class, "bubbleType", false, "bubble_type");
    }

    /**
     * config must be the DaoConfig built for FavoriteDao, since its property array is read from
     * this class's Properties.
     */
    public FavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Favorite.class);
    }

    /**
     * Columns of a message that a favourite keeps though the entity doesn't read them: FavoriteUtil.addToFavorite
     * inserts the message's own values.
     */
    private static final String[] MESSAGE_COLUMNS = {"call_message", "ext_file_height", "ext_file_url", "ext_file_width",
            "ext_thum_type", "ext_thumb_height", "ext_thumb_size", "ext_thumb_status", "ext_thumb_url", "ext_thumb_width",
            "new_message_file_tid", "url_parse_state"};

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The extra names are not Property fields, so DaoConfig gives them no ordinal, and the
        // entity is never loaded from them or bound to them. Moving one into Properties would need
        // ordinal 76 or above.
        createTable(db, ifNotExists, TABLENAME, Properties.class, MESSAGE_COLUMNS);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
