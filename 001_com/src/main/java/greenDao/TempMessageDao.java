/*
 * Maps TempMessage objects to and from rows of a SQLite table named TempMessage, using greenDAO's
 * AbstractDao. The Properties list gives each of the 84 fields an ordinal, a Java type and a
 * column name. That ordinal fixes three things: the field's place in the CREATE TABLE column list,
 * its 1-based bind index (ordinal + 1) in both bindValues methods, and its cursor position (offset
 * + ordinal) in readKey and both readEntity methods. On insert the library binds every field, runs
 * the statement, then calls updateKeyAfterInsert to copy SQLite's row id back into the entity.
 * Adding, removing or reordering a field means editing all of these places together.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.TempMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long. The key is the entity's long id field, stored in the _id column, and it is
 * the only Property marked as primary key.
 */
public class TempMessageDao extends AbstractDao<TempMessage, Long> {

    /**
     * Holds the same name that createTable and dropTable spell out inside their SQL strings. Those
     * methods do not read this constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "TempMessage";

    /**
     * Each Property is built from ordinal, Java type, field name, primary-key flag and column
     * name. Query conditions built from these objects use the column name, so where the two names
     * differ (pinyin is stored as person_pinyin, offline as isOffline) the column name is what
     * reaches the SQL. Ordinals run from 0 to 83 without gaps and must stay equal to the positions
     * used in the bind and read methods.
     */
    public static class Properties {
        /**
         * Ordinal 0 belongs to this field, not to the key. That is why the key sits at ordinal 1
         * and readKey reads offset + 1 rather than offset.
         */
        public static final Property Pre_message = new Property(0, int.class, "pre_message", false, "pre_message");
        /**
         * This is the only Property whose primary-key flag is true. Its column is _id, and the
         * Java type is primitive long, so an entity always carries some id value and never a null
         * one.
         */
        public static final Property Id = new Property(1, long.class, "id", true, "_id");
        public static final Property Type = new Property(2, int.class, "type", false, "type");
        /**
         * This is the only String column declared NOT NULL. The bind methods write it without the
         * null check that every other String field gets.
         */
        public static final Property Address = new Property(3, String.class, "address", false, "address");
        public static final Property AddressId = new Property(4, int.class, "addressId", false, "address_id");
        public static final Property ConversationId = new Property(5, String.class, "conversationId", false, "conversation_id");
        public static final Property ContributionId = new Property(6, String.class, "contributionId", false, "contribution_id");
        public static final Property SendAddress = new Property(7, String.class, "sendAddress", false, "send_address");
        public static final Property Person = new Property(8, String.class, "person", false, "person");
        public static final Property Date = new Property(9, long.class, "date", false, "date");
        public static final Property Timestamp = new Property(10, long.class, "timestamp", false, "timestamp");
        public static final Property NotifyDate = new Property(11, long.class, "notifyDate", false, "notify_date");
        /**
         * The field name pinyin and the column person_pinyin differ. The next field (letter /
         * person_letter) differs in the same way, so raw SQL must use the column names.
         */
        public static final Property Pinyin = new Property(12, String.class, "pinyin", false, "person_pinyin");
        public static final Property Letter = new Property(13, String.class, "letter", false, "person_letter");
        public static final Property Identify = new Property(14, String.class, "identify", false, "identify");
        /**
         * The field addressFlag is stored in the column addr_ext_flag. It is an int, so its column
         * is NOT NULL.
         */
        public static final Property AddressFlag = new Property(15, int.class, "addressFlag", false, "addr_ext_flag");
        public static final Property ThreadId = new Property(16, String.class, "threadId", false, "thread_id");
        public static final Property IconPath = new Property(17, String.class, "iconPath", false, "icon_path");
        public static final Property Body = new Property(18, String.class, "body", false, "body");
        public static final Property TextSize = new Property(19, String.class, "textSize", false, "text_size");
        public static final Property Read = new Property(20, int.class, "read", false, "read");
        public static final Property Seen = new Property(21, int.class, "seen", false, "seen");
        public static final Property Locked = new Property(22, int.class, "locked", false, "locked");
        public static final Property ExtUrl = new Property(23, String.class, "extUrl", false, "ext_url");
        public static final Property ExtShortUrl = new Property(24, String.class, "extShortUrl", false, "ext_short_url");
        public static final Property ExtTitle = new Property(25, String.class, "extTitle", false, "ext_title");
        public static final Property ExtFileName = new Property(26, String.class, "extFileName", false, "ext_file_name");
        public static final Property ExtFilePath = new Property(27, String.class, "extFilePath", false, "ext_file_path");
        public static final Property ExtThumbPath = new Property(28, String.class, "extThumbPath", false, "ext_thumb_path");
        public static final Property ExtSizeDescript = new Property(29, String.class, "extSizeDescript", false, "ext_size_descript");
        public static final Property ExtFileSize = new Property(30, long.class, "extFileSize", false, "ext_file_size");
        public static final Property ExtDownSize = new Property(31, long.class, "extDownSize", false, "ext_down_size");
        public static final Property ExtStatus = new Property(32, int.class, "extStatus", false, "ext_status");
        public static final Property ExtSpam = new Property(33, int.class, "extSpam", false, "ext_spam");
        public static final Property AnimId = new Property(34, int.class, "animId", false, "anim_id");
        public static final Property ErrorCode = new Property(35, int.class, "errorCode", false, "error_code");
        public static final Property Status = new Property(36, int.class, "status", false, "status");
        public static final Property BoxType = new Property(37, int.class, "boxType", false, "box_type");
        public static final Property Title = new Property(38, String.class, "title", false, "title");
        public static final Property Url = new Property(39, String.class, "url", false, "url");
        public static final Property ImgPath = new Property(40, String.class, "imgPath", false, "img_path");
        public static final Property SubTitle = new Property(41, String.class, "subTitle", false, "sub_title");
        public static final Property SubBody = new Property(42, String.class, "subBody", false, "sub_body");
        public static final Property SubImgPath = new Property(43, String.class, "subImgPath", false, "sub_img_path");
        public static final Property SubUrl = new Property(44, String.class, "subUrl", false, "sub_url");
        /**
         * The field names end in Url, but this column and the next are stored under names ending
         * in _link.
         */
        public static final Property SubOriginUrl = new Property(45, String.class, "subOriginUrl", false, "sub_original_link");
        public static final Property SubSourceUrl = new Property(46, String.class, "subSourceUrl", false, "sub_source_link");
        public static final Property SubMainText = new Property(47, String.class, "subMainText", false, "sub_main_text");
        /**
         * The field media_uuid is stored as sub_media_uuid, while pa_uuid on the next line keeps
         * the same name for field and column.
         */
        public static final Property Media_uuid = new Property(48, String.class, "media_uuid", false, "sub_media_uuid");
        public static final Property Pa_uuid = new Property(49, String.class, "pa_uuid", false, "pa_uuid");
        public static final Property Author = new Property(50, String.class, "author", false, "author");
        /**
         * These two int fields are stored as sub_active_status and sub_forward. Both columns are
         * NOT NULL because the fields are primitives.
         */
        public static final Property Platform_active_status = new Property(51, int.class, "platform_active_status", false, "sub_active_status");
        public static final Property Platform_forward = new Property(52, int.class, "platform_forward", false, "sub_forward");
        public static final Property Template_top_color = new Property(53, String.class, "template_top_color", false, "template_top_color");
        public static final Property Template_title = new Property(54, String.class, "template_title", false, "template_title");
        public static final Property Template_first_text = new Property(55, String.class, "template_first_text", false, "template_first_text");
        public static final Property Template_first_color = new Property(56, String.class, "template_first_color", false, "template_first_color");
        public static final Property Template_last_text = new Property(57, String.class, "template_last_text", false, "template_last_text");
        public static final Property Template_last_color = new Property(58, String.class, "template_last_color", false, "template_last_color");
        public static final Property Template_url = new Property(59, String.class, "template_url", false, "template_url");
        public static final Property Template_name = new Property(60, String.class, "template_name", false, "template_name");
        public static final Property Template_value_text = new Property(61, String.class, "template_value_text", false, "template_value_text");
        public static final Property Template_value_color = new Property(62, String.class, "template_value_color", false, "template_value_color");
        public static final Property Xml_content = new Property(63, String.class, "xml_content", false, "xml_content");
        public static final Property Message_receipt = new Property(64, int.class, "message_receipt", false, "message_receipt");
        public static final Property Show_send = new Property(65, int.class, "show_send", false, "show_send");
        /**
         * The field offline maps to the column isOffline, the only column name here written in
         * mixed case.
         */
        public static final Property Offline = new Property(66, int.class, "offline", false, "isOffline");
        /**
         * The column names appname and appurl are all lower case, while the field names appName
         * and appUrl are not.
         */
        public static final Property AppName = new Property(67, String.class, "appName", false, "appname");
        public static final Property AppUrl = new Property(68, String.class, "appUrl", false, "appurl");
        public static final Property AtList = new Property(69, String.class, "atList", false, "at_list");
        public static final Property UpdateTime = new Property(70, long.class, "updateTime", false, "update_time");
        /**
         * Its column is declared UNIQUE, as is mail_id on the next line. A second row with the
         * same non-null msg_id is rejected by SQLite, but any number of rows may leave it NULL.
         */
        public static final Property MsgId = new Property(71, String.class, "msgId", false, "msg_id");
        public static final Property MailId = new Property(72, String.class, "mailId", false, "mail_id");
        public static final Property MailUrl = new Property(73, String.class, "mailUrl", false, "mail_url");
        public static final Property AccessNo = new Property(74, String.class, "accessNo", false, "access_no");
        public static final Property FromAddress = new Property(75, String.class, "fromAddress", false, "from_address");
        public static final Property FromNumber = new Property(76, String.class, "fromNumber", false, "from_number");
        public static final Property ToAddress = new Property(77, String.class, "toAddress", false, "to_address");
        public static final Property MailCount = new Property(78, String.class, "mailCount", false, "mail_count");
        public static final Property MailTitle = new Property(79, String.class, "mailTitle", false, "mail_title");
        public static final Property MailSummary = new Property(80, String.class, "mailSummary", false, "mail_summary");
        public static final Property SendTime = new Property(81, long.class, "sendTime", false, "send_time");
        public static final Property AttachedCount = new Property(82, String.class, "attachedCount", false, "attached_count");
        /**
         * This is the last field, ordinal 83, so the table has 84 columns and the highest bind
         * index used is 84.
         */
        public static final Property AttachedNameString = new Property(83, String.class, "attachedNameString", false, "attached_namestring");
    }


    /**
     * Passes the config straight to AbstractDao. The config supplies the database, the table
     * statements and the column lists built from Properties. No session is attached here.
     */
    public TempMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also passes the DaoSession that owns this DAO to
     * AbstractDao.
     */
    public TempMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing. With false, an existing
        // table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field and address get NOT NULL columns, and the other String fields get
        // nullable TEXT. Because _id is INTEGER PRIMARY KEY it is SQLite's rowid, and
        // AUTOINCREMENT stops SQLite from handing out an id that an earlier, deleted row already
        // used. The UNIQUE constraints on msg_id and mail_id apply only between non-null values.
        // Each trailing comment gives the Property ordinal and field that the column belongs to.
        db.execSQL("CREATE TABLE " + constraint + "\"TempMessage\" (" + //
                "\"pre_message\" INTEGER NOT NULL ," + // 0: pre_message
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 1: id
                "\"type\" INTEGER NOT NULL ," + // 2: type
                "\"address\" TEXT NOT NULL ," + // 3: address
                "\"address_id\" INTEGER NOT NULL ," + // 4: addressId
                "\"conversation_id\" TEXT," + // 5: conversationId
                "\"contribution_id\" TEXT," + // 6: contributionId
                "\"send_address\" TEXT," + // 7: sendAddress
                "\"person\" TEXT," + // 8: person
                "\"date\" INTEGER NOT NULL ," + // 9: date
                "\"timestamp\" INTEGER NOT NULL ," + // 10: timestamp
                "\"notify_date\" INTEGER NOT NULL ," + // 11: notifyDate
                "\"person_pinyin\" TEXT," + // 12: pinyin
                "\"person_letter\" TEXT," + // 13: letter
                "\"identify\" TEXT," + // 14: identify
                "\"addr_ext_flag\" INTEGER NOT NULL ," + // 15: addressFlag
                "\"thread_id\" TEXT," + // 16: threadId
                "\"icon_path\" TEXT," + // 17: iconPath
                "\"body\" TEXT," + // 18: body
                "\"text_size\" TEXT," + // 19: textSize
                "\"read\" INTEGER NOT NULL ," + // 20: read
                "\"seen\" INTEGER NOT NULL ," + // 21: seen
                "\"locked\" INTEGER NOT NULL ," + // 22: locked
                "\"ext_url\" TEXT," + // 23: extUrl
                "\"ext_short_url\" TEXT," + // 24: extShortUrl
                "\"ext_title\" TEXT," + // 25: extTitle
                "\"ext_file_name\" TEXT," + // 26: extFileName
                "\"ext_file_path\" TEXT," + // 27: extFilePath
                "\"ext_thumb_path\" TEXT," + // 28: extThumbPath
                "\"ext_size_descript\" TEXT," + // 29: extSizeDescript
                "\"ext_file_size\" INTEGER NOT NULL ," + // 30: extFileSize
                "\"ext_down_size\" INTEGER NOT NULL ," + // 31: extDownSize
                "\"ext_status\" INTEGER NOT NULL ," + // 32: extStatus
                "\"ext_spam\" INTEGER NOT NULL ," + // 33: extSpam
                "\"anim_id\" INTEGER NOT NULL ," + // 34: animId
                "\"error_code\" INTEGER NOT NULL ," + // 35: errorCode
                "\"status\" INTEGER NOT NULL ," + // 36: status
                "\"box_type\" INTEGER NOT NULL ," + // 37: boxType
                "\"title\" TEXT," + // 38: title
                "\"url\" TEXT," + // 39: url
                "\"img_path\" TEXT," + // 40: imgPath
                "\"sub_title\" TEXT," + // 41: subTitle
                "\"sub_body\" TEXT," + // 42: subBody
                "\"sub_img_path\" TEXT," + // 43: subImgPath
                "\"sub_url\" TEXT," + // 44: subUrl
                "\"sub_original_link\" TEXT," + // 45: subOriginUrl
                "\"sub_source_link\" TEXT," + // 46: subSourceUrl
                "\"sub_main_text\" TEXT," + // 47: subMainText
                "\"sub_media_uuid\" TEXT," + // 48: media_uuid
                "\"pa_uuid\" TEXT," + // 49: pa_uuid
                "\"author\" TEXT," + // 50: author
                "\"sub_active_status\" INTEGER NOT NULL ," + // 51: platform_active_status
                "\"sub_forward\" INTEGER NOT NULL ," + // 52: platform_forward
                "\"template_top_color\" TEXT," + // 53: template_top_color
                "\"template_title\" TEXT," + // 54: template_title
                "\"template_first_text\" TEXT," + // 55: template_first_text
                "\"template_first_color\" TEXT," + // 56: template_first_color
                "\"template_last_text\" TEXT," + // 57: template_last_text
                "\"template_last_color\" TEXT," + // 58: template_last_color
                "\"template_url\" TEXT," + // 59: template_url
                "\"template_name\" TEXT," + // 60: template_name
                "\"template_value_text\" TEXT," + // 61: template_value_text
                "\"template_value_color\" TEXT," + // 62: template_value_color
                "\"xml_content\" TEXT," + // 63: xml_content
                "\"message_receipt\" INTEGER NOT NULL ," + // 64: message_receipt
                "\"show_send\" INTEGER NOT NULL ," + // 65: show_send
                "\"isOffline\" INTEGER NOT NULL ," + // 66: offline
                "\"appname\" TEXT," + // 67: appName
                "\"appurl\" TEXT," + // 68: appUrl
                "\"at_list\" TEXT," + // 69: atList
                "\"update_time\" INTEGER NOT NULL ," + // 70: updateTime
                "\"msg_id\" TEXT UNIQUE ," + // 71: msgId
                "\"mail_id\" TEXT UNIQUE ," + // 72: mailId
                "\"mail_url\" TEXT," + // 73: mailUrl
                "\"access_no\" TEXT," + // 74: accessNo
                "\"from_address\" TEXT," + // 75: fromAddress
                "\"from_number\" TEXT," + // 76: fromNumber
                "\"to_address\" TEXT," + // 77: toAddress
                "\"mail_count\" TEXT," + // 78: mailCount
                "\"mail_title\" TEXT," + // 79: mailTitle
                "\"mail_summary\" TEXT," + // 80: mailSummary
                "\"send_time\" INTEGER NOT NULL ," + // 81: sendTime
                "\"attached_count\" TEXT," + // 82: attachedCount
                "\"attached_namestring\" TEXT);"); // 83: attachedNameString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored. With false, dropping a table that does
        // not exist makes execSQL fail. Every row is lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TempMessage\"";
        // Runs directly on the given Database, with no transaction of its own. A caller that drops
        // and recreates the table must supply one if both steps need to succeed together.
        db.execSQL(sql);
    }

    /**
     * Writes all 84 fields of one entity into a prepared insert or update statement, in Property
     * order. Bind index n receives the field with ordinal n - 1. For example, msgId has ordinal 71
     * and goes to index 72. Primitive fields are always bound. String fields other than address
     * are bound only when non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TempMessage entity) {
        // Clearing first resets every parameter to NULL. A statement reused for a second entity
        // would otherwise keep the first entity's string wherever the second entity's field is
        // null and its bind call is skipped.
        stmt.clearBindings();

        // The int value is widened to long, because bindLong is the only integer bind method.
        stmt.bindLong(1, entity.getPre_message());
        // The key is bound like any other column, so the row is written with whatever id the
        // entity holds.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
        // Called with no null check, so a non-null address is a precondition of every insert and
        // update. It also matches the column's NOT NULL constraint.
        stmt.bindString(4, entity.getAddress());
        stmt.bindLong(5, entity.getAddressId());
 
        // Each nullable String follows this pattern: when the value is null the call is skipped,
        // and the position keeps the NULL set by clearBindings. A null conversationId is therefore
        // stored as SQL NULL, not as an empty string.
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(6, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(7, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(8, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(9, person);
        }
        // The three long fields at ordinals 9 to 11 fill indexes 10 to 12. They are bound
        // unconditionally, so an unset value is stored as 0.
        stmt.bindLong(10, entity.getDate());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getNotifyDate());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(13, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(14, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(15, identify);
        }
        // addressFlag has ordinal 15 and takes index 16, between the identify and threadId
        // strings.
        stmt.bindLong(16, entity.getAddressFlag());
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(17, threadId);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(18, iconPath);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(19, body);
        }
 
        String textSize = entity.getTextSize();
        if (textSize != null) {
            stmt.bindString(20, textSize);
        }
        // read, seen and locked are ints at ordinals 20 to 22. Each is stored exactly as held,
        // with no mapping to or from a boolean.
        stmt.bindLong(21, entity.getRead());
        stmt.bindLong(22, entity.getSeen());
        stmt.bindLong(23, entity.getLocked());
 
        String extUrl = entity.getExtUrl();
        if (extUrl != null) {
            stmt.bindString(24, extUrl);
        }
 
        String extShortUrl = entity.getExtShortUrl();
        if (extShortUrl != null) {
            stmt.bindString(25, extShortUrl);
        }
 
        String extTitle = entity.getExtTitle();
        if (extTitle != null) {
            stmt.bindString(26, extTitle);
        }
 
        String extFileName = entity.getExtFileName();
        if (extFileName != null) {
            stmt.bindString(27, extFileName);
        }
 
        String extFilePath = entity.getExtFilePath();
        if (extFilePath != null) {
            stmt.bindString(28, extFilePath);
        }
 
        String extThumbPath = entity.getExtThumbPath();
        if (extThumbPath != null) {
            stmt.bindString(29, extThumbPath);
        }
 
        String extSizeDescript = entity.getExtSizeDescript();
        if (extSizeDescript != null) {
            stmt.bindString(30, extSizeDescript);
        }
        // The two size fields are longs and are stored at their full 64-bit width. The six ints
        // that follow them fill indexes 33 to 38.
        stmt.bindLong(31, entity.getExtFileSize());
        stmt.bindLong(32, entity.getExtDownSize());
        stmt.bindLong(33, entity.getExtStatus());
        stmt.bindLong(34, entity.getExtSpam());
        stmt.bindLong(35, entity.getAnimId());
        stmt.bindLong(36, entity.getErrorCode());
        stmt.bindLong(37, entity.getStatus());
        stmt.bindLong(38, entity.getBoxType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(39, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(40, url);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(41, imgPath);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(42, subTitle);
        }
 
        String subBody = entity.getSubBody();
        if (subBody != null) {
            stmt.bindString(43, subBody);
        }
 
        String subImgPath = entity.getSubImgPath();
        if (subImgPath != null) {
            stmt.bindString(44, subImgPath);
        }
 
        String subUrl = entity.getSubUrl();
        if (subUrl != null) {
            stmt.bindString(45, subUrl);
        }
 
        String subOriginUrl = entity.getSubOriginUrl();
        if (subOriginUrl != null) {
            stmt.bindString(46, subOriginUrl);
        }
 
        String subSourceUrl = entity.getSubSourceUrl();
        if (subSourceUrl != null) {
            stmt.bindString(47, subSourceUrl);
        }
 
        String subMainText = entity.getSubMainText();
        if (subMainText != null) {
            stmt.bindString(48, subMainText);
        }
 
        String media_uuid = entity.getMedia_uuid();
        if (media_uuid != null) {
            stmt.bindString(49, media_uuid);
        }
 
        String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(50, pa_uuid);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(51, author);
        }
        // These two ints sit between the author and template_top_color strings, at ordinals 51 and
        // 52.
        stmt.bindLong(52, entity.getPlatform_active_status());
        stmt.bindLong(53, entity.getPlatform_forward());
 
        String template_top_color = entity.getTemplate_top_color();
        if (template_top_color != null) {
            stmt.bindString(54, template_top_color);
        }
 
        String template_title = entity.getTemplate_title();
        if (template_title != null) {
            stmt.bindString(55, template_title);
        }
 
        String template_first_text = entity.getTemplate_first_text();
        if (template_first_text != null) {
            stmt.bindString(56, template_first_text);
        }
 
        String template_first_color = entity.getTemplate_first_color();
        if (template_first_color != null) {
            stmt.bindString(57, template_first_color);
        }
 
        String template_last_text = entity.getTemplate_last_text();
        if (template_last_text != null) {
            stmt.bindString(58, template_last_text);
        }
 
        String template_last_color = entity.getTemplate_last_color();
        if (template_last_color != null) {
            stmt.bindString(59, template_last_color);
        }
 
        String template_url = entity.getTemplate_url();
        if (template_url != null) {
            stmt.bindString(60, template_url);
        }
 
        String template_name = entity.getTemplate_name();
        if (template_name != null) {
            stmt.bindString(61, template_name);
        }
 
        String template_value_text = entity.getTemplate_value_text();
        if (template_value_text != null) {
            stmt.bindString(62, template_value_text);
        }
 
        String template_value_color = entity.getTemplate_value_color();
        if (template_value_color != null) {
            stmt.bindString(63, template_value_color);
        }
 
        String xml_content = entity.getXml_content();
        if (xml_content != null) {
            stmt.bindString(64, xml_content);
        }
        // These three ints, at ordinals 64 to 66, go to message_receipt, show_send and isOffline.
        stmt.bindLong(65, entity.getMessage_receipt());
        stmt.bindLong(66, entity.getShow_send());
        stmt.bindLong(67, entity.getOffline());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(68, appName);
        }
 
        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(69, appUrl);
        }
 
        String atList = entity.getAtList();
        if (atList != null) {
            stmt.bindString(70, atList);
        }
        // updateTime is bound as held; nothing here stamps it with the current time.
        stmt.bindLong(71, entity.getUpdateTime());
 
        // msg_id is UNIQUE. Inserting a second entity with the same non-null msgId makes SQLite
        // reject the statement. A null msgId leaves the column NULL, and SQLite allows any number
        // of NULLs in a UNIQUE column.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(72, msgId);
        }
 
        // The same rule as msgId applies: non-null mailId values must be distinct across rows,
        // while a null mailId never conflicts.
        String mailId = entity.getMailId();
        if (mailId != null) {
            stmt.bindString(73, mailId);
        }
 
        String mailUrl = entity.getMailUrl();
        if (mailUrl != null) {
            stmt.bindString(74, mailUrl);
        }
 
        String accessNo = entity.getAccessNo();
        if (accessNo != null) {
            stmt.bindString(75, accessNo);
        }
 
        String fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            stmt.bindString(76, fromAddress);
        }
 
        String fromNumber = entity.getFromNumber();
        if (fromNumber != null) {
            stmt.bindString(77, fromNumber);
        }
 
        String toAddress = entity.getToAddress();
        if (toAddress != null) {
            stmt.bindString(78, toAddress);
        }
 
        String mailCount = entity.getMailCount();
        if (mailCount != null) {
            stmt.bindString(79, mailCount);
        }
 
        String mailTitle = entity.getMailTitle();
        if (mailTitle != null) {
            stmt.bindString(80, mailTitle);
        }
 
        String mailSummary = entity.getMailSummary();
        if (mailSummary != null) {
            stmt.bindString(81, mailSummary);
        }
        // The last primitive field, ordinal 81, bound to index 82.
        stmt.bindLong(82, entity.getSendTime());
 
        String attachedCount = entity.getAttachedCount();
        if (attachedCount != null) {
            stmt.bindString(83, attachedCount);
        }
 
        // This is the final field: ordinal 83, bind index 84. A new field added after it would
        // take index 85 and ordinal 84.
        String attachedNameString = entity.getAttachedNameString();
        if (attachedNameString != null) {
            stmt.bindString(84, attachedNameString);
        }
    }

    /**
     * Does the same work as the DatabaseStatement version, but against Android's own
     * SQLiteStatement. The two bodies must list the same fields at the same indexes, or rows
     * written through one path would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempMessage entity) {
        // Clears earlier values so that skipped null strings end up as NULL, not as leftovers from
        // the last entity bound to this statement.
        stmt.clearBindings();

        // Android's SQLiteStatement indexes start at 1, so pre_message (ordinal 0) goes to index 1
        // and id (ordinal 1) to index 2.
        stmt.bindLong(1, entity.getPre_message());
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getType());
        // Android's SQLiteStatement.bindString throws IllegalArgumentException when given null, so
        // on this path a null address fails before the statement runs.
        stmt.bindString(4, entity.getAddress());
        stmt.bindLong(5, entity.getAddressId());
 
        // Every nullable String from here on is bound only when present. Absent values stay NULL
        // after clearBindings.
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(6, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(7, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(8, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(9, person);
        }
        // Index 10 holds date (ordinal 9), followed by timestamp and notifyDate, all bound without
        // a null check because they are primitives.
        stmt.bindLong(10, entity.getDate());
        stmt.bindLong(11, entity.getTimestamp());
        stmt.bindLong(12, entity.getNotifyDate());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(13, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(14, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(15, identify);
        }
        // The int addressFlag is widened to long; its column addr_ext_flag is NOT NULL.
        stmt.bindLong(16, entity.getAddressFlag());
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(17, threadId);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(18, iconPath);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(19, body);
        }
 
        String textSize = entity.getTextSize();
        if (textSize != null) {
            stmt.bindString(20, textSize);
        }
        stmt.bindLong(21, entity.getRead());
        stmt.bindLong(22, entity.getSeen());
        stmt.bindLong(23, entity.getLocked());
 
        String extUrl = entity.getExtUrl();
        if (extUrl != null) {
            stmt.bindString(24, extUrl);
        }
 
        String extShortUrl = entity.getExtShortUrl();
        if (extShortUrl != null) {
            stmt.bindString(25, extShortUrl);
        }
 
        String extTitle = entity.getExtTitle();
        if (extTitle != null) {
            stmt.bindString(26, extTitle);
        }
 
        String extFileName = entity.getExtFileName();
        if (extFileName != null) {
            stmt.bindString(27, extFileName);
        }
 
        String extFilePath = entity.getExtFilePath();
        if (extFilePath != null) {
            stmt.bindString(28, extFilePath);
        }
 
        String extThumbPath = entity.getExtThumbPath();
        if (extThumbPath != null) {
            stmt.bindString(29, extThumbPath);
        }
 
        String extSizeDescript = entity.getExtSizeDescript();
        if (extSizeDescript != null) {
            stmt.bindString(30, extSizeDescript);
        }
        // Both sizes are long on the entity, so values beyond the int range are stored intact.
        stmt.bindLong(31, entity.getExtFileSize());
        stmt.bindLong(32, entity.getExtDownSize());
        stmt.bindLong(33, entity.getExtStatus());
        stmt.bindLong(34, entity.getExtSpam());
        stmt.bindLong(35, entity.getAnimId());
        stmt.bindLong(36, entity.getErrorCode());
        stmt.bindLong(37, entity.getStatus());
        stmt.bindLong(38, entity.getBoxType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(39, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(40, url);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(41, imgPath);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(42, subTitle);
        }
 
        String subBody = entity.getSubBody();
        if (subBody != null) {
            stmt.bindString(43, subBody);
        }
 
        String subImgPath = entity.getSubImgPath();
        if (subImgPath != null) {
            stmt.bindString(44, subImgPath);
        }
 
        String subUrl = entity.getSubUrl();
        if (subUrl != null) {
            stmt.bindString(45, subUrl);
        }
 
        String subOriginUrl = entity.getSubOriginUrl();
        if (subOriginUrl != null) {
            stmt.bindString(46, subOriginUrl);
        }
 
        String subSourceUrl = entity.getSubSourceUrl();
        if (subSourceUrl != null) {
            stmt.bindString(47, subSourceUrl);
        }
 
        String subMainText = entity.getSubMainText();
        if (subMainText != null) {
            stmt.bindString(48, subMainText);
        }
 
        String media_uuid = entity.getMedia_uuid();
        if (media_uuid != null) {
            stmt.bindString(49, media_uuid);
        }
 
        String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(50, pa_uuid);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(51, author);
        }
        // The two ints that end the sub_ field group, bound at indexes 52 and 53.
        stmt.bindLong(52, entity.getPlatform_active_status());
        stmt.bindLong(53, entity.getPlatform_forward());
 
        String template_top_color = entity.getTemplate_top_color();
        if (template_top_color != null) {
            stmt.bindString(54, template_top_color);
        }
 
        String template_title = entity.getTemplate_title();
        if (template_title != null) {
            stmt.bindString(55, template_title);
        }
 
        String template_first_text = entity.getTemplate_first_text();
        if (template_first_text != null) {
            stmt.bindString(56, template_first_text);
        }
 
        String template_first_color = entity.getTemplate_first_color();
        if (template_first_color != null) {
            stmt.bindString(57, template_first_color);
        }
 
        String template_last_text = entity.getTemplate_last_text();
        if (template_last_text != null) {
            stmt.bindString(58, template_last_text);
        }
 
        String template_last_color = entity.getTemplate_last_color();
        if (template_last_color != null) {
            stmt.bindString(59, template_last_color);
        }
 
        String template_url = entity.getTemplate_url();
        if (template_url != null) {
            stmt.bindString(60, template_url);
        }
 
        String template_name = entity.getTemplate_name();
        if (template_name != null) {
            stmt.bindString(61, template_name);
        }
 
        String template_value_text = entity.getTemplate_value_text();
        if (template_value_text != null) {
            stmt.bindString(62, template_value_text);
        }
 
        String template_value_color = entity.getTemplate_value_color();
        if (template_value_color != null) {
            stmt.bindString(63, template_value_color);
        }
 
        String xml_content = entity.getXml_content();
        if (xml_content != null) {
            stmt.bindString(64, xml_content);
        }
        stmt.bindLong(65, entity.getMessage_receipt());
        stmt.bindLong(66, entity.getShow_send());
        stmt.bindLong(67, entity.getOffline());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(68, appName);
        }
 
        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(69, appUrl);
        }
 
        String atList = entity.getAtList();
        if (atList != null) {
            stmt.bindString(70, atList);
        }
        // updateTime, ordinal 70, goes to index 71, just before the two UNIQUE text columns.
        stmt.bindLong(71, entity.getUpdateTime());
 
        // A worked example of the index rule: msgId has ordinal 71, is bound at index 72 here, and
        // is read back from cursor column offset + 71.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(72, msgId);
        }
 
        String mailId = entity.getMailId();
        if (mailId != null) {
            stmt.bindString(73, mailId);
        }
 
        String mailUrl = entity.getMailUrl();
        if (mailUrl != null) {
            stmt.bindString(74, mailUrl);
        }
 
        String accessNo = entity.getAccessNo();
        if (accessNo != null) {
            stmt.bindString(75, accessNo);
        }
 
        String fromAddress = entity.getFromAddress();
        if (fromAddress != null) {
            stmt.bindString(76, fromAddress);
        }
 
        String fromNumber = entity.getFromNumber();
        if (fromNumber != null) {
            stmt.bindString(77, fromNumber);
        }
 
        String toAddress = entity.getToAddress();
        if (toAddress != null) {
            stmt.bindString(78, toAddress);
        }
 
        String mailCount = entity.getMailCount();
        if (mailCount != null) {
            stmt.bindString(79, mailCount);
        }
 
        String mailTitle = entity.getMailTitle();
        if (mailTitle != null) {
            stmt.bindString(80, mailTitle);
        }
 
        String mailSummary = entity.getMailSummary();
        if (mailSummary != null) {
            stmt.bindString(81, mailSummary);
        }
        // sendTime, ordinal 81, is bound at index 82.
        stmt.bindLong(82, entity.getSendTime());
 
        String attachedCount = entity.getAttachedCount();
        if (attachedCount != null) {
            stmt.bindString(83, attachedCount);
        }
 
        String attachedNameString = entity.getAttachedNameString();
        if (attachedNameString != null) {
            // This is the highest index the statement receives, 84, one per Property.
            stmt.bindString(84, attachedNameString);
        }
    }

    /**
     * Returns only the primary key from a cursor row without building the whole entity. The _id
     * column is the second column of the row (ordinal 1), not the first.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 0 this reads column 1. With offset 10 it would read column 11, because
        // offset is where this entity's first column begins in the row.
        return cursor.getLong(offset + 1);
    }    

    /**
     * Builds a new entity from one cursor row, reading each field at offset plus its ordinal. For
     * every nullable String column, isNull is checked first so that SQL NULL becomes a Java null.
     * The primitive columns and address are read directly, because their columns are NOT NULL.
     */
    @Override
    public TempMessage readEntity(Cursor cursor, int offset) {
        // The arguments are positional and must follow the TempMessage constructor's parameter
        // order exactly. Many neighbouring parameters are Strings, so swapping two of them would
        // still compile and silently store data in the wrong field.
        TempMessage entity = new TempMessage( //
            cursor.getInt(offset + 0), // pre_message
            cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // type
            cursor.getString(offset + 3), // address
            cursor.getInt(offset + 4), // addressId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // conversationId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contributionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // person
            cursor.getLong(offset + 9), // date
            cursor.getLong(offset + 10), // timestamp
            cursor.getLong(offset + 11), // notifyDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pinyin
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // letter
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // identify
            cursor.getInt(offset + 15), // addressFlag
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // threadId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // iconPath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // body
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // textSize
            cursor.getInt(offset + 20), // read
            cursor.getInt(offset + 21), // seen
            cursor.getInt(offset + 22), // locked
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // extUrl
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extShortUrl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // extTitle
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // extFileName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // extFilePath
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // extThumbPath
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // extSizeDescript
            cursor.getLong(offset + 30), // extFileSize
            cursor.getLong(offset + 31), // extDownSize
            cursor.getInt(offset + 32), // extStatus
            cursor.getInt(offset + 33), // extSpam
            cursor.getInt(offset + 34), // animId
            cursor.getInt(offset + 35), // errorCode
            cursor.getInt(offset + 36), // status
            cursor.getInt(offset + 37), // boxType
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // title
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // url
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // imgPath
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // subTitle
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // subBody
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // subImgPath
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // subUrl
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // subOriginUrl
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // subSourceUrl
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // subMainText
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // media_uuid
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // pa_uuid
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // author
            cursor.getInt(offset + 51), // platform_active_status
            cursor.getInt(offset + 52), // platform_forward
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // template_top_color
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // template_title
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // template_first_text
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // template_first_color
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // template_last_text
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // template_last_color
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // template_url
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // template_name
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // template_value_text
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // template_value_color
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // xml_content
            cursor.getInt(offset + 64), // message_receipt
            cursor.getInt(offset + 65), // show_send
            cursor.getInt(offset + 66), // offline
            cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67), // appName
            cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68), // appUrl
            cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69), // atList
            cursor.getLong(offset + 70), // updateTime
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // msgId
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // mailId
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73), // mailUrl
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // accessNo
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // fromAddress
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // fromNumber
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // toAddress
            cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78), // mailCount
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // mailTitle
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // mailSummary
            cursor.getLong(offset + 81), // sendTime
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // attachedCount
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83) // attachedNameString
        );
        // The entity is returned as built; registering it in any identity scope is left to the
        // library code that calls this method.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity with the values in one cursor row, using the
     * same offset-plus-ordinal positions as the constructing version. Nothing is left unchanged: a
     * NULL text column sets the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, TempMessage entity, int offset) {
        // Ordinal 0, read as an int with no null check; its column is NOT NULL.
        entity.setPre_message(cursor.getInt(offset + 0));
        // Also replaces the id, so the entity takes the key of whatever row the cursor is on.
        entity.setId(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        // Read without isNull because the address column is NOT NULL.
        entity.setAddress(cursor.getString(offset + 3));
        entity.setAddressId(cursor.getInt(offset + 4));
        // A SQL NULL is turned into a Java null explicitly, instead of relying on what getString
        // returns for such a column.
        entity.setConversationId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContributionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPerson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The three long fields are read with getLong at offsets 9 to 11, matching their bind
        // indexes 10 to 12.
        entity.setDate(cursor.getLong(offset + 9));
        entity.setTimestamp(cursor.getLong(offset + 10));
        entity.setNotifyDate(cursor.getLong(offset + 11));
        entity.setPinyin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLetter(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdentify(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddressFlag(cursor.getInt(offset + 15));
        entity.setThreadId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIconPath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBody(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTextSize(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRead(cursor.getInt(offset + 20));
        entity.setSeen(cursor.getInt(offset + 21));
        entity.setLocked(cursor.getInt(offset + 22));
        entity.setExtUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtShortUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtTitle(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtFileName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExtFilePath(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtThumbPath(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtSizeDescript(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // The sizes use getLong, so values larger than an int come back unchanged.
        entity.setExtFileSize(cursor.getLong(offset + 30));
        entity.setExtDownSize(cursor.getLong(offset + 31));
        entity.setExtStatus(cursor.getInt(offset + 32));
        entity.setExtSpam(cursor.getInt(offset + 33));
        entity.setAnimId(cursor.getInt(offset + 34));
        entity.setErrorCode(cursor.getInt(offset + 35));
        entity.setStatus(cursor.getInt(offset + 36));
        entity.setBoxType(cursor.getInt(offset + 37));
        entity.setTitle(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setUrl(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setImgPath(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setSubTitle(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setSubBody(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setSubImgPath(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setSubUrl(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSubOriginUrl(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setSubSourceUrl(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setSubMainText(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setMedia_uuid(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setPa_uuid(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setAuthor(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setPlatform_active_status(cursor.getInt(offset + 51));
        entity.setPlatform_forward(cursor.getInt(offset + 52));
        entity.setTemplate_top_color(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setTemplate_title(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setTemplate_first_text(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setTemplate_first_color(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setTemplate_last_text(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setTemplate_last_color(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setTemplate_url(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setTemplate_name(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setTemplate_value_text(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setTemplate_value_color(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setXml_content(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setMessage_receipt(cursor.getInt(offset + 64));
        entity.setShow_send(cursor.getInt(offset + 65));
        entity.setOffline(cursor.getInt(offset + 66));
        entity.setAppName(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setAppUrl(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setAtList(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setUpdateTime(cursor.getLong(offset + 70));
        // msgId is read from offset + 71, the same column that the bind methods fill at index 72.
        entity.setMsgId(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setMailId(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setMailUrl(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setAccessNo(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setFromAddress(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setFromNumber(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setToAddress(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setMailCount(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setMailTitle(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setMailSummary(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setSendTime(cursor.getLong(offset + 81));
        entity.setAttachedCount(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        // This is the last read, at offset + 83, so the row must contain at least offset + 84
        // columns.
        entity.setAttachedNameString(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
     }
    
    /**
     * Called after an insert with the row id SQLite returned. Because _id is INTEGER PRIMARY KEY,
     * that row id is the _id value itself.
     */
    @Override
    protected final Long updateKeyAfterInsert(TempMessage entity, long rowId) {
        // Writes the new id into the entity, so the caller's object carries its key after insert.
        // For example, a row stored with id 57 leaves getId() returning 57.
        entity.setId(rowId);
        // The returned value is the one the library uses as this entity's key.
        return rowId;
    }
    
    /**
     * Returns the entity's id as a Long, or null for a null entity.
     */
    @Override
    public Long getKey(TempMessage entity) {
        if(entity != null) {
            // getId returns a primitive long that is boxed here. For a non-null entity the result
            // is never null, and an id that was never set comes back as 0.
            return entity.getId();
        } else {
            // Only a null entity reaches this branch.
            return null;
        }
    }

    /**
     * Any call throws UnsupportedOperationException, so library operations that ask hasKey cannot
     * be used with this DAO.
     */
    @Override
    public boolean hasKey(TempMessage entity) {
        // The exception is thrown for every input, including a null entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets the library run update and refresh operations for this entity, using the
     * _id key in their WHERE clause.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // A constant; nothing about the entity's state is checked here.
        return true;
    }
    
}
