/*
 * Maps Group objects to and from rows of the SQLite table GroupChat, building on greenDAO's
 * AbstractDao with a Long key. Properties lists the 74 columns by ordinal, createTable and
 * dropTable create or remove the table and its index on address, bindValues copies an entity into
 * a prepared statement, and the readKey and readEntity methods copy a cursor row back. Every one
 * of these paths uses the same column order: ordinal n is bind position n+1 and cursor column
 * offset+n. Adding, removing or moving a column therefore means changing Properties, the CREATE
 * TABLE text, both bindValues methods and both readEntity methods together. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.Group;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long although the id field is a primitive long, so keys are boxed when handed to
 * the base class and unboxed when written back.
 */
public class GroupDao extends AbstractDao<Group, Long> {

    /**
     * The CREATE TABLE, CREATE INDEX and DROP TABLE statements below spell out "GroupChat"
     * literally rather than using this constant, so a rename has to change all of them.
     */
    public static final String TABLENAME = "GroupChat";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only entry flagged true and maps to the _id column. Ordinal 0 means bind
         * position 1 and cursor column offset+0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Each ordinal must equal the column's place in the CREATE TABLE text and the argument
         * position in readEntity. For example, Type is ordinal 1, bound at position 2 and read
         * from offset+1.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        /**
         * Address is declared TEXT NOT NULL and is the only column covered by an index
         * (IDX_GroupChat_address), so queries that filter on it can use that index.
         */
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        public final static Property AddressId = new Property(3, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(4, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(5, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(6, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(7, String.class, "person", false, "person");
        public final static Property Date = new Property(8, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(10, long.class, "notifyDate", false, "notify_date");
        public final static Property Identify = new Property(11, String.class, "identify", false, "identify");
        /**
         * The column name differs from the field name here (addr_ext_flag, not address_flag), so
         * raw SQL has to use the column name given in this table, not one derived from the field.
         */
        public final static Property AddressFlag = new Property(12, int.class, "addressFlag", false, "addr_ext_flag");
        /**
         * Stored in a column named isOffline, not offline; QueryBuilder conditions built from this
         * Property get the right name, but hand-written SQL must use isOffline.
         */
        public final static Property Offline = new Property(13, int.class, "offline", false, "isOffline");
        /**
         * msg_id is the one column declared UNIQUE. Inserting a second row with the same non-null
         * msgId fails with a constraint error, while SQLite lets any number of rows hold NULL in a
         * UNIQUE column.
         */
        public final static Property MsgId = new Property(14, String.class, "msgId", false, "msg_id");
        public final static Property ThreadId = new Property(15, String.class, "threadId", false, "thread_id");
        public final static Property Body = new Property(16, String.class, "body", false, "body");
        public final static Property TextSize = new Property(17, String.class, "textSize", false, "text_size");
        public final static Property Read = new Property(18, int.class, "read", false, "read");
        public final static Property Seen = new Property(19, int.class, "seen", false, "seen");
        public final static Property ExtUrl = new Property(20, String.class, "extUrl", false, "ext_url");
        public final static Property ExtShortUrl = new Property(21, String.class, "extShortUrl", false, "ext_short_url");
        public final static Property ExtTitle = new Property(22, String.class, "extTitle", false, "ext_title");
        public final static Property ExtFileName = new Property(23, String.class, "extFileName", false, "ext_file_name");
        public final static Property ExtFilePath = new Property(24, String.class, "extFilePath", false, "ext_file_path");
        public final static Property ExtFileType = new Property(25, String.class, "extFileType", false, "ext_file_type");
        public final static Property ExtThumbPath = new Property(26, String.class, "extThumbPath", false, "ext_thumb_path");
        public final static Property ExtSizeDescript = new Property(27, String.class, "extSizeDescript", false, "ext_size_descript");
        public final static Property ExtFileSize = new Property(28, long.class, "extFileSize", false, "ext_file_size");
        public final static Property ExtDownSize = new Property(29, long.class, "extDownSize", false, "ext_down_size");
        public final static Property ExtFileUrl = new Property(30, String.class, "extFileUrl", false, "ext_file_url");
        public final static Property ExtThumbUrl = new Property(31, String.class, "extThumbUrl", false, "ext_thumb_url");
        public final static Property ExtThumbStatus = new Property(32, int.class, "extThumbStatus", false, "ext_thumb_status");
        public final static Property ExtThumbSize = new Property(33, int.class, "extThumbSize", false, "ext_thumb_size");
        /**
         * Column name is ext_thum_type, which does not follow the field name; use it exactly when
         * writing SQL against this table.
         */
        public final static Property ExtThumbType = new Property(34, String.class, "extThumbType", false, "ext_thum_type");
        public final static Property ExtThumbHeight = new Property(35, int.class, "extThumbHeight", false, "ext_thumb_height");
        public final static Property ExtThumbWidth = new Property(36, int.class, "extThumbWidth", false, "ext_thumb_width");
        public final static Property ExtFileHeight = new Property(37, int.class, "extFileHeight", false, "ext_file_height");
        public final static Property ExtFileWidth = new Property(38, int.class, "extFileWidth", false, "ext_file_width");
        public final static Property ExtStatus = new Property(39, int.class, "extStatus", false, "ext_status");
        public final static Property AnimId = new Property(40, int.class, "animId", false, "anim_id");
        public final static Property Status = new Property(41, int.class, "status", false, "status");
        public final static Property BoxType = new Property(42, int.class, "boxType", false, "box_type");
        public final static Property Title = new Property(43, String.class, "title", false, "title");
        public final static Property Url = new Property(44, String.class, "url", false, "url");
        public final static Property SubTitle = new Property(45, String.class, "subTitle", false, "sub_title");
        public final static Property SubBody = new Property(46, String.class, "subBody", false, "sub_body");
        public final static Property SubImgPath = new Property(47, String.class, "subImgPath", false, "sub_img_path");
        public final static Property SubUrl = new Property(48, String.class, "subUrl", false, "sub_url");
        /**
         * This field maps to sub_original_link, and SubSourceUrl on the next line maps to
         * sub_source_link, not to names built from their fields.
         */
        public final static Property SubOriginUrl = new Property(49, String.class, "subOriginUrl", false, "sub_original_link");
        public final static Property SubSourceUrl = new Property(50, String.class, "subSourceUrl", false, "sub_source_link");
        public final static Property SubMainText = new Property(51, String.class, "subMainText", false, "sub_main_text");
        /**
         * Media_uuid is stored in sub_media_uuid. Platform_active_status and Platform_forward
         * below are likewise stored under sub_ prefixed names.
         */
        public final static Property Media_uuid = new Property(52, String.class, "media_uuid", false, "sub_media_uuid");
        public final static Property Pa_uuid = new Property(53, String.class, "pa_uuid", false, "pa_uuid");
        public final static Property Author = new Property(54, String.class, "author", false, "author");
        public final static Property Platform_active_status = new Property(55, int.class, "platform_active_status", false, "sub_active_status");
        public final static Property Platform_forward = new Property(56, int.class, "platform_forward", false, "sub_forward");
        public final static Property Template_title = new Property(57, String.class, "template_title", false, "template_title");
        public final static Property Template_name = new Property(58, String.class, "template_name", false, "template_name");
        public final static Property Template_value_text = new Property(59, String.class, "template_value_text", false, "template_value_text");
        public final static Property Xml_content = new Property(60, String.class, "xml_content", false, "xml_content");
        public final static Property UrlParseState = new Property(61, String.class, "urlParseState", false, "url_parse_state");
        public final static Property Message_receipt = new Property(62, int.class, "message_receipt", false, "message_receipt");
        public final static Property Show_send = new Property(63, int.class, "show_send", false, "show_send");
        public final static Property AppName = new Property(64, String.class, "appName", false, "appname");
        public final static Property AppUrl = new Property(65, String.class, "appUrl", false, "appurl");
        public final static Property AtList = new Property(66, String.class, "atList", false, "at_list");
        public final static Property UpdateTime = new Property(67, long.class, "updateTime", false, "update_time");
        public final static Property SendTime = new Property(68, long.class, "sendTime", false, "send_time");
        public final static Property ExactRead = new Property(69, int.class, "exactRead", false, "exact_read");
        public final static Property ExdSendStuaus = new Property(70, int.class, "exdSendStuaus", false, "exd_send_status");
        /**
         * CallMsgExtra, MMsgUUid and MTid are stored as call_message, new_message_uuid and
         * new_message_file_tid, so their column names share nothing obvious with the field names.
         */
        public final static Property CallMsgExtra = new Property(71, String.class, "callMsgExtra", false, "call_message");
        public final static Property MMsgUUid = new Property(72, String.class, "mMsgUUid", false, "new_message_uuid");
        /**
         * MTid has the highest ordinal, 73, so the table has 74 columns and the last bind position
         * used anywhere in this class is 74.
         */
        public final static Property MTid = new Property(73, String.class, "mTid", false, "new_message_file_tid");
    }


    /**
     * Builds the DAO without a session; everything mapping-related comes from the config, which
     * the base class keeps.
     */
    public GroupDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also hands the owning DaoSession to the base class.
     */
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index. With ifNotExists true, running
        // this on a database that already has them does nothing. With false, the second run makes
        // execSQL fail on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT, except
        // address, which is TEXT NOT NULL. The readEntity methods rely on this split: they check
        // isNull only for the nullable TEXT columns. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // SQLite assigns increasing ids that are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"GroupChat\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"address\" TEXT NOT NULL ," + // 2: address
                "\"address_id\" INTEGER NOT NULL ," + // 3: addressId
                "\"conversation_id\" TEXT," + // 4: conversationId
                "\"contribution_id\" TEXT," + // 5: contributionId
                "\"send_address\" TEXT," + // 6: sendAddress
                "\"person\" TEXT," + // 7: person
                "\"date\" INTEGER NOT NULL ," + // 8: date
                "\"timestamp\" INTEGER NOT NULL ," + // 9: timestamp
                "\"notify_date\" INTEGER NOT NULL ," + // 10: notifyDate
                "\"identify\" TEXT," + // 11: identify
                "\"addr_ext_flag\" INTEGER NOT NULL ," + // 12: addressFlag
                "\"isOffline\" INTEGER NOT NULL ," + // 13: offline
                "\"msg_id\" TEXT UNIQUE ," + // 14: msgId
                "\"thread_id\" TEXT," + // 15: threadId
                "\"body\" TEXT," + // 16: body
                "\"text_size\" TEXT," + // 17: textSize
                "\"read\" INTEGER NOT NULL ," + // 18: read
                "\"seen\" INTEGER NOT NULL ," + // 19: seen
                "\"ext_url\" TEXT," + // 20: extUrl
                "\"ext_short_url\" TEXT," + // 21: extShortUrl
                "\"ext_title\" TEXT," + // 22: extTitle
                "\"ext_file_name\" TEXT," + // 23: extFileName
                "\"ext_file_path\" TEXT," + // 24: extFilePath
                "\"ext_file_type\" TEXT," + // 25: extFileType
                "\"ext_thumb_path\" TEXT," + // 26: extThumbPath
                "\"ext_size_descript\" TEXT," + // 27: extSizeDescript
                "\"ext_file_size\" INTEGER NOT NULL ," + // 28: extFileSize
                "\"ext_down_size\" INTEGER NOT NULL ," + // 29: extDownSize
                "\"ext_file_url\" TEXT," + // 30: extFileUrl
                "\"ext_thumb_url\" TEXT," + // 31: extThumbUrl
                "\"ext_thumb_status\" INTEGER NOT NULL ," + // 32: extThumbStatus
                "\"ext_thumb_size\" INTEGER NOT NULL ," + // 33: extThumbSize
                "\"ext_thum_type\" TEXT," + // 34: extThumbType
                "\"ext_thumb_height\" INTEGER NOT NULL ," + // 35: extThumbHeight
                "\"ext_thumb_width\" INTEGER NOT NULL ," + // 36: extThumbWidth
                "\"ext_file_height\" INTEGER NOT NULL ," + // 37: extFileHeight
                "\"ext_file_width\" INTEGER NOT NULL ," + // 38: extFileWidth
                "\"ext_status\" INTEGER NOT NULL ," + // 39: extStatus
                "\"anim_id\" INTEGER NOT NULL ," + // 40: animId
                "\"status\" INTEGER NOT NULL ," + // 41: status
                "\"box_type\" INTEGER NOT NULL ," + // 42: boxType
                "\"title\" TEXT," + // 43: title
                "\"url\" TEXT," + // 44: url
                "\"sub_title\" TEXT," + // 45: subTitle
                "\"sub_body\" TEXT," + // 46: subBody
                "\"sub_img_path\" TEXT," + // 47: subImgPath
                "\"sub_url\" TEXT," + // 48: subUrl
                "\"sub_original_link\" TEXT," + // 49: subOriginUrl
                "\"sub_source_link\" TEXT," + // 50: subSourceUrl
                "\"sub_main_text\" TEXT," + // 51: subMainText
                "\"sub_media_uuid\" TEXT," + // 52: media_uuid
                "\"pa_uuid\" TEXT," + // 53: pa_uuid
                "\"author\" TEXT," + // 54: author
                "\"sub_active_status\" INTEGER NOT NULL ," + // 55: platform_active_status
                "\"sub_forward\" INTEGER NOT NULL ," + // 56: platform_forward
                "\"template_title\" TEXT," + // 57: template_title
                "\"template_name\" TEXT," + // 58: template_name
                "\"template_value_text\" TEXT," + // 59: template_value_text
                "\"xml_content\" TEXT," + // 60: xml_content
                "\"url_parse_state\" TEXT," + // 61: urlParseState
                "\"message_receipt\" INTEGER NOT NULL ," + // 62: message_receipt
                "\"show_send\" INTEGER NOT NULL ," + // 63: show_send
                "\"appname\" TEXT," + // 64: appName
                "\"appurl\" TEXT," + // 65: appUrl
                "\"at_list\" TEXT," + // 66: atList
                "\"update_time\" INTEGER NOT NULL ," + // 67: updateTime
                "\"send_time\" INTEGER NOT NULL ," + // 68: sendTime
                "\"exact_read\" INTEGER NOT NULL ," + // 69: exactRead
                "\"exd_send_status\" INTEGER NOT NULL ," + // 70: exdSendStuaus
                "\"call_message\" TEXT," + // 71: callMsgExtra
                "\"new_message_uuid\" TEXT," + // 72: mMsgUUid
                "\"new_message_file_tid\" TEXT);"); // 73: mTid
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GroupChat_address ON \"GroupChat\"" +
                " (\"address\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no GroupChat table present, execSQL fails. SQLite removes the
        // address index together with the table, so no separate DROP INDEX is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GroupChat\"";
        // Runs immediately on the given database; all stored Group rows are lost. Recreating the
        // table needs a separate call to createTable.
        db.execSQL(sql);
    }

    /**
     * Fills a statement whose parameters follow the column order of createTable. Position k
     * receives the value of ordinal k-1, so the statement text must list all 74 columns in that
     * order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Reset first because null strings below are skipped rather than bound. Without this, a
        // skipped position would keep whatever value was bound there last, so on a reused
        // statement a null field could be written with the previous entity's value instead of
        // NULL.
        stmt.clearBindings();
        // SQLite parameters are numbered from 1, hence id (ordinal 0) goes to position 1 and type
        // (ordinal 1) to position 2.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // Bound with no null check, unlike the other strings, matching the NOT NULL address
        // column; the entity must carry a non-null address before it is bound.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Nullable string pattern used for every String field except address: a null value is
        // simply not bound, so after clearBindings the position stays NULL and the column stores
        // NULL.
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(5, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(6, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(7, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(8, person);
        }
        // Primitive longs are always bound, so an unset field is stored as 0 rather than NULL,
        // which keeps these NOT NULL columns satisfied.
        stmt.bindLong(9, entity.getDate());
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getNotifyDate());
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(12, identify);
        }
        stmt.bindLong(13, entity.getAddressFlag());
        stmt.bindLong(14, entity.getOffline());
 
        // A null msgId leaves position 15 as NULL, which the UNIQUE constraint allows for many
        // rows; a non-null msgId that another row already has makes the insert fail.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(15, msgId);
        }
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(16, threadId);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(17, body);
        }
 
        String textSize = entity.getTextSize();
        if (textSize != null) {
            stmt.bindString(18, textSize);
        }
        // Int getters are widened to long for bindLong; SQLite stores them as INTEGER, and
        // readEntity narrows them back with getInt.
        stmt.bindLong(19, entity.getRead());
        stmt.bindLong(20, entity.getSeen());
 
        String extUrl = entity.getExtUrl();
        if (extUrl != null) {
            stmt.bindString(21, extUrl);
        }
 
        String extShortUrl = entity.getExtShortUrl();
        if (extShortUrl != null) {
            stmt.bindString(22, extShortUrl);
        }
 
        String extTitle = entity.getExtTitle();
        if (extTitle != null) {
            stmt.bindString(23, extTitle);
        }
 
        String extFileName = entity.getExtFileName();
        if (extFileName != null) {
            stmt.bindString(24, extFileName);
        }
 
        String extFilePath = entity.getExtFilePath();
        if (extFilePath != null) {
            stmt.bindString(25, extFilePath);
        }
 
        String extFileType = entity.getExtFileType();
        if (extFileType != null) {
            stmt.bindString(26, extFileType);
        }
 
        String extThumbPath = entity.getExtThumbPath();
        if (extThumbPath != null) {
            stmt.bindString(27, extThumbPath);
        }
 
        String extSizeDescript = entity.getExtSizeDescript();
        if (extSizeDescript != null) {
            stmt.bindString(28, extSizeDescript);
        }
        // File size and downloaded size are longs, matching long.class in Properties and getLong
        // in readEntity.
        stmt.bindLong(29, entity.getExtFileSize());
        stmt.bindLong(30, entity.getExtDownSize());
 
        String extFileUrl = entity.getExtFileUrl();
        if (extFileUrl != null) {
            stmt.bindString(31, extFileUrl);
        }
 
        String extThumbUrl = entity.getExtThumbUrl();
        if (extThumbUrl != null) {
            stmt.bindString(32, extThumbUrl);
        }
        stmt.bindLong(33, entity.getExtThumbStatus());
        stmt.bindLong(34, entity.getExtThumbSize());
 
        String extThumbType = entity.getExtThumbType();
        if (extThumbType != null) {
            stmt.bindString(35, extThumbType);
        }
        // Positions 36 to 43 are a run of int fields with no gaps, ordinals 35 to 42, bound
        // unconditionally.
        stmt.bindLong(36, entity.getExtThumbHeight());
        stmt.bindLong(37, entity.getExtThumbWidth());
        stmt.bindLong(38, entity.getExtFileHeight());
        stmt.bindLong(39, entity.getExtFileWidth());
        stmt.bindLong(40, entity.getExtStatus());
        stmt.bindLong(41, entity.getAnimId());
        stmt.bindLong(42, entity.getStatus());
        stmt.bindLong(43, entity.getBoxType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(44, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(45, url);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(46, subTitle);
        }
 
        String subBody = entity.getSubBody();
        if (subBody != null) {
            stmt.bindString(47, subBody);
        }
 
        String subImgPath = entity.getSubImgPath();
        if (subImgPath != null) {
            stmt.bindString(48, subImgPath);
        }
 
        String subUrl = entity.getSubUrl();
        if (subUrl != null) {
            stmt.bindString(49, subUrl);
        }
 
        String subOriginUrl = entity.getSubOriginUrl();
        if (subOriginUrl != null) {
            stmt.bindString(50, subOriginUrl);
        }
 
        String subSourceUrl = entity.getSubSourceUrl();
        if (subSourceUrl != null) {
            stmt.bindString(51, subSourceUrl);
        }
 
        String subMainText = entity.getSubMainText();
        if (subMainText != null) {
            stmt.bindString(52, subMainText);
        }
 
        String media_uuid = entity.getMedia_uuid();
        if (media_uuid != null) {
            stmt.bindString(53, media_uuid);
        }
 
        String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(54, pa_uuid);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(55, author);
        }
        // Positions 56 and 57 are ints that sit between strings, so the bind positions jump back
        // and forth between the nullable and the always-bound patterns.
        stmt.bindLong(56, entity.getPlatform_active_status());
        stmt.bindLong(57, entity.getPlatform_forward());
 
        String template_title = entity.getTemplate_title();
        if (template_title != null) {
            stmt.bindString(58, template_title);
        }
 
        String template_name = entity.getTemplate_name();
        if (template_name != null) {
            stmt.bindString(59, template_name);
        }
 
        String template_value_text = entity.getTemplate_value_text();
        if (template_value_text != null) {
            stmt.bindString(60, template_value_text);
        }
 
        String xml_content = entity.getXml_content();
        if (xml_content != null) {
            stmt.bindString(61, xml_content);
        }
 
        String urlParseState = entity.getUrlParseState();
        if (urlParseState != null) {
            stmt.bindString(62, urlParseState);
        }
        // Message_receipt and Show_send, ordinals 62 and 63, go to positions 63 and 64.
        stmt.bindLong(63, entity.getMessage_receipt());
        stmt.bindLong(64, entity.getShow_send());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(65, appName);
        }
 
        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(66, appUrl);
        }
 
        String atList = entity.getAtList();
        if (atList != null) {
            stmt.bindString(67, atList);
        }
        // Positions 68 to 71 take ordinals 67 to 70: two long times followed by two int flags.
        stmt.bindLong(68, entity.getUpdateTime());
        stmt.bindLong(69, entity.getSendTime());
        stmt.bindLong(70, entity.getExactRead());
        stmt.bindLong(71, entity.getExdSendStuaus());
 
        String callMsgExtra = entity.getCallMsgExtra();
        if (callMsgExtra != null) {
            stmt.bindString(72, callMsgExtra);
        }
 
        String mMsgUUid = entity.getMMsgUUid();
        if (mMsgUUid != null) {
            stmt.bindString(73, mMsgUUid);
        }
 
        // mTid is ordinal 73 and so goes to position 74, the last parameter; a new column would
        // start at position 75 and ordinal 74.
        String mTid = entity.getMTid();
        if (mTid != null) {
            stmt.bindString(74, mTid);
        }
    }

    /**
     * Same binding as the DatabaseStatement version but for the Android framework SQLiteStatement.
     * The two bodies have to stay identical, because a change made in only one would bind columns
     * differently depending on which statement type is in use.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        // Needed for the same reason as in the other overload: the null strings below are skipped
        // and must end up NULL, not the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // Android's SQLiteStatement rejects a null string passed to bindString, so a Group with a
        // null address fails here before the insert runs.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(5, conversationId);
        }
 
        String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(6, contributionId);
        }
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(7, sendAddress);
        }
 
        String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(8, person);
        }
        stmt.bindLong(9, entity.getDate());
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getNotifyDate());
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(12, identify);
        }
        stmt.bindLong(13, entity.getAddressFlag());
        stmt.bindLong(14, entity.getOffline());
 
        // A null msgId stays NULL; a duplicate non-null msgId breaks the UNIQUE constraint on
        // msg_id when the statement executes.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(15, msgId);
        }
 
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(16, threadId);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(17, body);
        }
 
        String textSize = entity.getTextSize();
        if (textSize != null) {
            stmt.bindString(18, textSize);
        }
        stmt.bindLong(19, entity.getRead());
        stmt.bindLong(20, entity.getSeen());
 
        String extUrl = entity.getExtUrl();
        if (extUrl != null) {
            stmt.bindString(21, extUrl);
        }
 
        String extShortUrl = entity.getExtShortUrl();
        if (extShortUrl != null) {
            stmt.bindString(22, extShortUrl);
        }
 
        String extTitle = entity.getExtTitle();
        if (extTitle != null) {
            stmt.bindString(23, extTitle);
        }
 
        String extFileName = entity.getExtFileName();
        if (extFileName != null) {
            stmt.bindString(24, extFileName);
        }
 
        String extFilePath = entity.getExtFilePath();
        if (extFilePath != null) {
            stmt.bindString(25, extFilePath);
        }
 
        String extFileType = entity.getExtFileType();
        if (extFileType != null) {
            stmt.bindString(26, extFileType);
        }
 
        String extThumbPath = entity.getExtThumbPath();
        if (extThumbPath != null) {
            stmt.bindString(27, extThumbPath);
        }
 
        String extSizeDescript = entity.getExtSizeDescript();
        if (extSizeDescript != null) {
            stmt.bindString(28, extSizeDescript);
        }
        stmt.bindLong(29, entity.getExtFileSize());
        stmt.bindLong(30, entity.getExtDownSize());
 
        String extFileUrl = entity.getExtFileUrl();
        if (extFileUrl != null) {
            stmt.bindString(31, extFileUrl);
        }
 
        String extThumbUrl = entity.getExtThumbUrl();
        if (extThumbUrl != null) {
            stmt.bindString(32, extThumbUrl);
        }
        stmt.bindLong(33, entity.getExtThumbStatus());
        stmt.bindLong(34, entity.getExtThumbSize());
 
        String extThumbType = entity.getExtThumbType();
        if (extThumbType != null) {
            stmt.bindString(35, extThumbType);
        }
        stmt.bindLong(36, entity.getExtThumbHeight());
        stmt.bindLong(37, entity.getExtThumbWidth());
        stmt.bindLong(38, entity.getExtFileHeight());
        stmt.bindLong(39, entity.getExtFileWidth());
        stmt.bindLong(40, entity.getExtStatus());
        stmt.bindLong(41, entity.getAnimId());
        stmt.bindLong(42, entity.getStatus());
        stmt.bindLong(43, entity.getBoxType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(44, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(45, url);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(46, subTitle);
        }
 
        String subBody = entity.getSubBody();
        if (subBody != null) {
            stmt.bindString(47, subBody);
        }
 
        String subImgPath = entity.getSubImgPath();
        if (subImgPath != null) {
            stmt.bindString(48, subImgPath);
        }
 
        String subUrl = entity.getSubUrl();
        if (subUrl != null) {
            stmt.bindString(49, subUrl);
        }
 
        String subOriginUrl = entity.getSubOriginUrl();
        if (subOriginUrl != null) {
            stmt.bindString(50, subOriginUrl);
        }
 
        String subSourceUrl = entity.getSubSourceUrl();
        if (subSourceUrl != null) {
            stmt.bindString(51, subSourceUrl);
        }
 
        String subMainText = entity.getSubMainText();
        if (subMainText != null) {
            stmt.bindString(52, subMainText);
        }
 
        String media_uuid = entity.getMedia_uuid();
        if (media_uuid != null) {
            stmt.bindString(53, media_uuid);
        }
 
        String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(54, pa_uuid);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(55, author);
        }
        stmt.bindLong(56, entity.getPlatform_active_status());
        stmt.bindLong(57, entity.getPlatform_forward());
 
        String template_title = entity.getTemplate_title();
        if (template_title != null) {
            stmt.bindString(58, template_title);
        }
 
        String template_name = entity.getTemplate_name();
        if (template_name != null) {
            stmt.bindString(59, template_name);
        }
 
        String template_value_text = entity.getTemplate_value_text();
        if (template_value_text != null) {
            stmt.bindString(60, template_value_text);
        }
 
        String xml_content = entity.getXml_content();
        if (xml_content != null) {
            stmt.bindString(61, xml_content);
        }
 
        String urlParseState = entity.getUrlParseState();
        if (urlParseState != null) {
            stmt.bindString(62, urlParseState);
        }
        stmt.bindLong(63, entity.getMessage_receipt());
        stmt.bindLong(64, entity.getShow_send());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(65, appName);
        }
 
        String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(66, appUrl);
        }
 
        String atList = entity.getAtList();
        if (atList != null) {
            stmt.bindString(67, atList);
        }
        stmt.bindLong(68, entity.getUpdateTime());
        stmt.bindLong(69, entity.getSendTime());
        stmt.bindLong(70, entity.getExactRead());
        stmt.bindLong(71, entity.getExdSendStuaus());
 
        String callMsgExtra = entity.getCallMsgExtra();
        if (callMsgExtra != null) {
            stmt.bindString(72, callMsgExtra);
        }
 
        String mMsgUUid = entity.getMMsgUUid();
        if (mMsgUUid != null) {
            stmt.bindString(73, mMsgUUid);
        }
 
        String mTid = entity.getMTid();
        if (mTid != null) {
            stmt.bindString(74, mTid);
        }
    }

    /**
     * The key is the first column of the entity's block, so reading starts at offset.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id as a primitive long and boxes it; the column is NOT NULL, so no isNull check
        // is made.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order has to match the Group constructor exactly. Two
        // adjacent String or int fields swapped here would still compile but fill the wrong
        // fields. offset lets the 74 columns begin later in a wider cursor; with offset 5, mTid
        // comes from column 78.
        Group entity = new Group( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getString(offset + 2), // address
            cursor.getInt(offset + 3), // addressId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conversationId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contributionId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sendAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // person
            cursor.getLong(offset + 8), // date
            cursor.getLong(offset + 9), // timestamp
            cursor.getLong(offset + 10), // notifyDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // identify
            cursor.getInt(offset + 12), // addressFlag
            cursor.getInt(offset + 13), // offline
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // msgId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // threadId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // body
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // textSize
            cursor.getInt(offset + 18), // read
            cursor.getInt(offset + 19), // seen
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // extUrl
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // extShortUrl
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // extTitle
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // extFileName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extFilePath
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // extFileType
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // extThumbPath
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // extSizeDescript
            cursor.getLong(offset + 28), // extFileSize
            cursor.getLong(offset + 29), // extDownSize
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // extFileUrl
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // extThumbUrl
            cursor.getInt(offset + 32), // extThumbStatus
            cursor.getInt(offset + 33), // extThumbSize
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // extThumbType
            cursor.getInt(offset + 35), // extThumbHeight
            cursor.getInt(offset + 36), // extThumbWidth
            cursor.getInt(offset + 37), // extFileHeight
            cursor.getInt(offset + 38), // extFileWidth
            cursor.getInt(offset + 39), // extStatus
            cursor.getInt(offset + 40), // animId
            cursor.getInt(offset + 41), // status
            cursor.getInt(offset + 42), // boxType
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // title
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // url
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // subTitle
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // subBody
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // subImgPath
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // subUrl
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // subOriginUrl
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // subSourceUrl
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // subMainText
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // media_uuid
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // pa_uuid
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // author
            cursor.getInt(offset + 55), // platform_active_status
            cursor.getInt(offset + 56), // platform_forward
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // template_title
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // template_name
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // template_value_text
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // xml_content
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // urlParseState
            cursor.getInt(offset + 62), // message_receipt
            cursor.getInt(offset + 63), // show_send
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // appName
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65), // appUrl
            cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66), // atList
            cursor.getLong(offset + 67), // updateTime
            cursor.getLong(offset + 68), // sendTime
            cursor.getInt(offset + 69), // exactRead
            cursor.getInt(offset + 70), // exdSendStuaus
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // callMsgExtra
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // mMsgUUid
            cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73) // mTid
        );
        // Returns a new instance on every call; nothing here looks it up in or adds it to any
        // cache.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Fills an existing instance in place instead of building a new one. Every one of the 74
        // mapped fields is overwritten from the row, so any unsaved change to those fields on this
        // object is lost.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        // Read without an isNull check because address is declared NOT NULL; other String columns
        // are checked before getString.
        entity.setAddress(cursor.getString(offset + 2));
        entity.setAddressId(cursor.getInt(offset + 3));
        // For nullable TEXT columns, isNull is tested first so that an SQL NULL becomes a Java
        // null.
        entity.setConversationId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContributionId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPerson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
        entity.setNotifyDate(cursor.getLong(offset + 10));
        entity.setIdentify(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddressFlag(cursor.getInt(offset + 12));
        entity.setOffline(cursor.getInt(offset + 13));
        // msgId may come back null, since the UNIQUE column allows NULL values.
        entity.setMsgId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setThreadId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBody(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTextSize(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRead(cursor.getInt(offset + 18));
        entity.setSeen(cursor.getInt(offset + 19));
        entity.setExtUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setExtShortUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExtTitle(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExtFileName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtFilePath(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtFileType(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtThumbPath(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExtSizeDescript(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // Long columns use getLong and int columns use getInt, mirroring long.class and int.class
        // in Properties; reading a long column with getInt would truncate values above the int
        // range.
        entity.setExtFileSize(cursor.getLong(offset + 28));
        entity.setExtDownSize(cursor.getLong(offset + 29));
        entity.setExtFileUrl(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setExtThumbUrl(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setExtThumbStatus(cursor.getInt(offset + 32));
        entity.setExtThumbSize(cursor.getInt(offset + 33));
        entity.setExtThumbType(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setExtThumbHeight(cursor.getInt(offset + 35));
        entity.setExtThumbWidth(cursor.getInt(offset + 36));
        entity.setExtFileHeight(cursor.getInt(offset + 37));
        entity.setExtFileWidth(cursor.getInt(offset + 38));
        entity.setExtStatus(cursor.getInt(offset + 39));
        entity.setAnimId(cursor.getInt(offset + 40));
        entity.setStatus(cursor.getInt(offset + 41));
        entity.setBoxType(cursor.getInt(offset + 42));
        entity.setTitle(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setUrl(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setSubTitle(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setSubBody(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setSubImgPath(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setSubUrl(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setSubOriginUrl(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setSubSourceUrl(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setSubMainText(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setMedia_uuid(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setPa_uuid(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setAuthor(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setPlatform_active_status(cursor.getInt(offset + 55));
        entity.setPlatform_forward(cursor.getInt(offset + 56));
        entity.setTemplate_title(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setTemplate_name(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setTemplate_value_text(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setXml_content(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setUrlParseState(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setMessage_receipt(cursor.getInt(offset + 62));
        entity.setShow_send(cursor.getInt(offset + 63));
        entity.setAppName(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setAppUrl(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setAtList(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        // The two time columns are longs and the two flags after them are ints, the same types
        // used at positions 68 to 71 in bindValues.
        entity.setUpdateTime(cursor.getLong(offset + 67));
        entity.setSendTime(cursor.getLong(offset + 68));
        entity.setExactRead(cursor.getInt(offset + 69));
        entity.setExdSendStuaus(cursor.getInt(offset + 70));
        entity.setCallMsgExtra(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setMMsgUUid(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        // Last column, offset+73; a column appended later has to be read at offset+74 here and in
        // the constructor call above.
        entity.setMTid(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Group entity, long rowId) {
        // Copies the rowid SQLite reports for the insert into the entity. Because _id is INTEGER
        // PRIMARY KEY it is the rowid, so an insert that returns 42 leaves entity.getId() at 42.
        entity.setId(rowId);
        // The same rowid is returned as the boxed key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Group entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            // Boxes the primitive id; a Group that was never inserted still yields a key, whatever
            // its id field holds, usually 0.
            return entity.getId();
        } else {
            // Only reached when the entity itself is null.
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Group entity) {
        // The id property isn't nullable, so there is no way to tell whether a key has been assigned.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true allows updates of existing rows keyed by _id. Because hasKey always throws,
     * the caller has to choose between insert and update; it cannot ask the DAO whether an entity
     * is already stored.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Constant answer; it does not depend on any entity or on the database.
        return true;
    }
    
}
