/*
 * Maps BlackListMessage objects to and from the rows of one SQLite table for the greenDAO
 * framework. createTable and dropTable manage the table's 71-column schema. The two bindValues
 * overloads copy an entity's fields into a prepared insert or update statement, and readKey and
 * the two readEntity methods rebuild entities from cursor rows. Every one of these relies on a
 * single column order: a field's Properties ordinal is its cursor index relative to the row
 * offset, and that ordinal plus one is its statement parameter index. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the entity, so later updates and
 * deletes reach the same row.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.BlackListMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Data access object for BlackListMessage rows, keyed by a Long id. AbstractDao builds, caches and
 * runs the SQL statements and manages the identity scope. This subclass supplies only the
 * per-column mapping: how to bind an entity into a statement, how to read one back, and how to get
 * and set its key.
 */
public class BlackListMessageDao extends AbstractDao<BlackListMessage, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL. greenDAO's DaoConfig
     * looks this constant and the Properties class up by reflection, so renaming either of them
     * breaks DAO setup at runtime.
     */
    public static final String TABLENAME = "BlackListMessage";

    /**
     * Builds the DAO from a DaoConfig alone, with no owning session.
     */
    public BlackListMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument constructor, but it also records the DaoSession that owns this DAO.
     */
    public BlackListMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with _id as an autoincrementing integer primary key. The column list must
     * stay in the same order as the Properties ordinals and the bind indexes, because reads and
     * binds go by position, not by name.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS" and does nothing
        // when the table already exists. With false it is a plain CREATE TABLE, which makes SQLite
        // raise an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to INTEGER NOT NULL columns, and so does address, the one TEXT NOT
        // NULL column. The other text columns accept NULL. msg_id carries a UNIQUE constraint, so
        // two rows may not share a non-null msg_id.
        db.execSQL("CREATE TABLE " + constraint + "\"BlackListMessage\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," +
                "\"type\" INTEGER NOT NULL ," +
                "\"address\" TEXT NOT NULL ," +
                "\"address_id\" INTEGER NOT NULL ," +
                "\"conversation_id\" TEXT," +
                "\"contribution_id\" TEXT," +
                "\"send_address\" TEXT," +
                "\"person\" TEXT," +
                "\"date\" INTEGER NOT NULL ," +
                "\"timestamp\" INTEGER NOT NULL ," +
                "\"notify_date\" INTEGER NOT NULL ," +
                "\"person_pinyin\" TEXT," +
                "\"person_letter\" TEXT," +
                "\"identify\" TEXT," +
                "\"addr_ext_flag\" INTEGER NOT NULL ," +
                "\"msg_id\" TEXT UNIQUE ," +
                "\"thread_id\" TEXT," +
                "\"icon_path\" TEXT," +
                "\"body\" TEXT," +
                "\"text_size\" TEXT," +
                "\"read\" INTEGER NOT NULL ," +
                "\"seen\" INTEGER NOT NULL ," +
                "\"locked\" INTEGER NOT NULL ," +
                "\"ext_url\" TEXT," +
                "\"ext_short_url\" TEXT," +
                "\"ext_title\" TEXT," +
                "\"ext_file_name\" TEXT," +
                "\"ext_file_path\" TEXT," +
                "\"ext_thumb_path\" TEXT," +
                "\"ext_size_descript\" TEXT," +
                "\"ext_file_size\" INTEGER NOT NULL ," +
                "\"ext_down_size\" INTEGER NOT NULL ," +
                "\"ext_status\" INTEGER NOT NULL ," +
                "\"ext_spam\" INTEGER NOT NULL ," +
                "\"anim_id\" INTEGER NOT NULL ," +
                "\"error_code\" INTEGER NOT NULL ," +
                "\"status\" INTEGER NOT NULL ," +
                "\"box_type\" INTEGER NOT NULL ," +
                "\"title\" TEXT," +
                "\"url\" TEXT," +
                "\"img_path\" TEXT," +
                "\"sub_title\" TEXT," +
                "\"sub_body\" TEXT," +
                "\"sub_img_path\" TEXT," +
                "\"sub_url\" TEXT," +
                "\"sub_original_link\" TEXT," +
                "\"sub_source_link\" TEXT," +
                "\"sub_main_text\" TEXT," +
                "\"sub_media_uuid\" TEXT," +
                "\"pa_uuid\" TEXT," +
                "\"author\" TEXT," +
                "\"sub_active_status\" INTEGER NOT NULL ," +
                "\"sub_forward\" INTEGER NOT NULL ," +
                "\"template_top_color\" TEXT," +
                "\"template_title\" TEXT," +
                "\"template_first_text\" TEXT," +
                "\"template_first_color\" TEXT," +
                "\"template_last_text\" TEXT," +
                "\"template_last_color\" TEXT," +
                "\"template_url\" TEXT," +
                "\"template_name\" TEXT," +
                "\"template_value_text\" TEXT," +
                "\"template_value_color\" TEXT," +
                "\"xml_content\" TEXT," +
                "\"message_receipt\" INTEGER NOT NULL ," +
                "\"show_send\" INTEGER NOT NULL ," +
                "\"isOffline\" INTEGER NOT NULL ," +
                "\"appname\" TEXT," +
                "\"appurl\" TEXT," +
                "\"at_list\" TEXT," +
                "\"update_time\" INTEGER NOT NULL );");
    }

    /**
     * Removes the table and all its rows. A later createTable call is needed before this DAO can
     * be used again.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists false gives DROP TABLE "BlackListMessage", and SQLite then fails
        // if the table is missing. ifExists true inserts IF EXISTS, which turns that case into a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BlackListMessage\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement from the entity, one parameter per column, numbered from
     * 1 in schema order. AbstractDao calls it for inserts and updates. Parameter n holds the field
     * whose Properties ordinal is n - 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackListMessage entity) {
        // Cached statements are reused from one entity to the next, and null string fields below
        // are skipped rather than bound. Without this clear, a field that is null on this entity
        // would keep the value bound for the previous entity instead of being stored as NULL.
        stmt.clearBindings();
 
        
        // The id is bound unconditionally as a long. The statement therefore always carries
        // whatever id the entity currently holds in parameter 1.
        stmt.bindLong(1, entity.getId());    
        stmt.bindLong(2, entity.getType());    
        // Unlike the other text fields, address is bound with no null check, and its column is NOT
        // NULL. Callers must set a non-null address before saving.
        stmt.bindString(3, entity.getAddress());    
        stmt.bindLong(4, entity.getAddressId());    
        // Nullable text field pattern, repeated for every String column below: bind only when
        // non-null. Otherwise the parameter stays unbound after clearBindings, and SQLite stores
        // NULL.
        java.lang.String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(5, conversationId);    
        }
 
        java.lang.String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(6, contributionId);    
        }
 
        java.lang.String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(7, sendAddress);    
        }
 
        java.lang.String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(8, person);    
        }
 
        // The three long fields go to parameters 9 to 11, which are Properties ordinals 8 to 10
        // and the date, timestamp and notify_date columns.
        stmt.bindLong(9, entity.getDate());    
        stmt.bindLong(10, entity.getTimestamp());    
        stmt.bindLong(11, entity.getNotifyDate());    
        java.lang.String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(12, pinyin);    
        }
 
        java.lang.String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(13, letter);    
        }
 
        java.lang.String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(14, identify);    
        }
 
        // The addressFlag field is stored under the column name addr_ext_flag. Its position, 15,
        // is what links the two; the names do not.
        stmt.bindLong(15, entity.getAddressFlag());    
        // msg_id is UNIQUE, so inserting a second row with the same non-null msgId fails with a
        // constraint error. A null msgId is left unbound and stored as NULL, and SQLite allows
        // many NULLs in a unique column.
        java.lang.String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(16, msgId);    
        }
 
        java.lang.String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(17, threadId);    
        }
 
        java.lang.String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(18, iconPath);    
        }
 
        java.lang.String body = entity.getBody();
        if (body != null) {
            stmt.bindString(19, body);    
        }
 
        java.lang.String textSize = entity.getTextSize();
        if (textSize != null) {
            stmt.bindString(20, textSize);    
        }
 
        // read, seen and locked are int fields, bound as longs into INTEGER NOT NULL columns 21 to
        // 23.
        stmt.bindLong(21, entity.getRead());    
        stmt.bindLong(22, entity.getSeen());    
        stmt.bindLong(23, entity.getLocked());    
        java.lang.String extUrl = entity.getExtUrl();
        if (extUrl != null) {
            stmt.bindString(24, extUrl);    
        }
 
        java.lang.String extShortUrl = entity.getExtShortUrl();
        if (extShortUrl != null) {
            stmt.bindString(25, extShortUrl);    
        }
 
        java.lang.String extTitle = entity.getExtTitle();
        if (extTitle != null) {
            stmt.bindString(26, extTitle);    
        }
 
        java.lang.String extFileName = entity.getExtFileName();
        if (extFileName != null) {
            stmt.bindString(27, extFileName);    
        }
 
        java.lang.String extFilePath = entity.getExtFilePath();
        if (extFilePath != null) {
            stmt.bindString(28, extFilePath);    
        }
 
        java.lang.String extThumbPath = entity.getExtThumbPath();
        if (extThumbPath != null) {
            stmt.bindString(29, extThumbPath);    
        }
 
        java.lang.String extSizeDescript = entity.getExtSizeDescript();
        if (extSizeDescript != null) {
            stmt.bindString(30, extSizeDescript);    
        }
 
        // File sizes are long fields. Parameters 31 and 32 correspond to cursor offsets 30 and 31,
        // which readEntity reads back with getLong.
        stmt.bindLong(31, entity.getExtFileSize());    
        stmt.bindLong(32, entity.getExtDownSize());    
        stmt.bindLong(33, entity.getExtStatus());    
        stmt.bindLong(34, entity.getExtSpam());    
        stmt.bindLong(35, entity.getAnimId());    
        stmt.bindLong(36, entity.getErrorCode());    
        stmt.bindLong(37, entity.getStatus());    
        stmt.bindLong(38, entity.getBoxType());    
        java.lang.String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(39, title);    
        }
 
        java.lang.String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(40, url);    
        }
 
        java.lang.String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(41, imgPath);    
        }
 
        java.lang.String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(42, subTitle);    
        }
 
        java.lang.String subBody = entity.getSubBody();
        if (subBody != null) {
            stmt.bindString(43, subBody);    
        }
 
        java.lang.String subImgPath = entity.getSubImgPath();
        if (subImgPath != null) {
            stmt.bindString(44, subImgPath);    
        }
 
        java.lang.String subUrl = entity.getSubUrl();
        if (subUrl != null) {
            stmt.bindString(45, subUrl);    
        }
 
        // The getter names and column names differ here: subOriginUrl goes to sub_original_link
        // and subSourceUrl to sub_source_link. Parameter numbers 46 and 47 are what tie them
        // together.
        java.lang.String subOriginUrl = entity.getSubOriginUrl();
        if (subOriginUrl != null) {
            stmt.bindString(46, subOriginUrl);    
        }
 
        java.lang.String subSourceUrl = entity.getSubSourceUrl();
        if (subSourceUrl != null) {
            stmt.bindString(47, subSourceUrl);    
        }
 
        java.lang.String subMainText = entity.getSubMainText();
        if (subMainText != null) {
            stmt.bindString(48, subMainText);    
        }
 
        // media_uuid is stored in the column sub_media_uuid, at parameter 49 and Properties
        // ordinal 48.
        java.lang.String media_uuid = entity.getMedia_uuid();
        if (media_uuid != null) {
            stmt.bindString(49, media_uuid);    
        }
 
        java.lang.String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(50, pa_uuid);    
        }
 
        java.lang.String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(51, author);    
        }
 
        // The platform_* fields are stored in the sub_active_status and sub_forward columns.
        stmt.bindLong(52, entity.getPlatform_active_status());    
        stmt.bindLong(53, entity.getPlatform_forward());    
        java.lang.String template_top_color = entity.getTemplate_top_color();
        if (template_top_color != null) {
            stmt.bindString(54, template_top_color);    
        }
 
        java.lang.String template_title = entity.getTemplate_title();
        if (template_title != null) {
            stmt.bindString(55, template_title);    
        }
 
        java.lang.String template_first_text = entity.getTemplate_first_text();
        if (template_first_text != null) {
            stmt.bindString(56, template_first_text);    
        }
 
        java.lang.String template_first_color = entity.getTemplate_first_color();
        if (template_first_color != null) {
            stmt.bindString(57, template_first_color);    
        }
 
        java.lang.String template_last_text = entity.getTemplate_last_text();
        if (template_last_text != null) {
            stmt.bindString(58, template_last_text);    
        }
 
        java.lang.String template_last_color = entity.getTemplate_last_color();
        if (template_last_color != null) {
            stmt.bindString(59, template_last_color);    
        }
 
        java.lang.String template_url = entity.getTemplate_url();
        if (template_url != null) {
            stmt.bindString(60, template_url);    
        }
 
        java.lang.String template_name = entity.getTemplate_name();
        if (template_name != null) {
            stmt.bindString(61, template_name);    
        }
 
        java.lang.String template_value_text = entity.getTemplate_value_text();
        if (template_value_text != null) {
            stmt.bindString(62, template_value_text);    
        }
 
        java.lang.String template_value_color = entity.getTemplate_value_color();
        if (template_value_color != null) {
            stmt.bindString(63, template_value_color);    
        }
 
        java.lang.String xml_content = entity.getXml_content();
        if (xml_content != null) {
            stmt.bindString(64, xml_content);    
        }
 
        // message_receipt, show_send and the offline flag are int fields bound to parameters 65 to
        // 67. The offline flag lands in the column named isOffline.
        stmt.bindLong(65, entity.getMessage_receipt());    
        stmt.bindLong(66, entity.getShow_send());    
        stmt.bindLong(67, entity.getOffline());    
        java.lang.String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(68, appName);    
        }
 
        java.lang.String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(69, appUrl);    
        }
 
        java.lang.String atList = entity.getAtList();
        if (atList != null) {
            stmt.bindString(70, atList);    
        }
 
        // The last parameter, 71, matches Properties ordinal 70 and cursor offset + 70. Adding a
        // column means appending it in the same position to createTable, both bindValues
        // overloads, both readEntity methods and Properties.
        stmt.bindLong(71, entity.getUpdateTime());    
    }

    /**
     * Does the same binding for a raw Android SQLiteStatement, which AbstractDao uses when it
     * works on the framework statement directly. Any mapping change made in the DatabaseStatement
     * overload must be made here too, or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackListMessage entity) {
        // The reason is the same as in the other overload. A reused statement still holds the
        // previous entity's parameters, and skipped null fields would otherwise inherit them.
        stmt.clearBindings();
 
        
        stmt.bindLong(1, entity.getId());    
        stmt.bindLong(2, entity.getType());    
        // Android's SQLiteStatement.bindString throws IllegalArgumentException when given null. An
        // entity whose address is null therefore fails here before any SQL runs.
        stmt.bindString(3, entity.getAddress());    
        stmt.bindLong(4, entity.getAddressId());    
        // Skipped null strings become NULL only because of the clearBindings call above.
        java.lang.String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(5, conversationId);    
        }
 
        java.lang.String contributionId = entity.getContributionId();
        if (contributionId != null) {
            stmt.bindString(6, contributionId);    
        }
 
        java.lang.String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(7, sendAddress);    
        }
 
        java.lang.String person = entity.getPerson();
        if (person != null) {
            stmt.bindString(8, person);    
        }
 
        stmt.bindLong(9, entity.getDate());    
        stmt.bindLong(10, entity.getTimestamp());    
        stmt.bindLong(11, entity.getNotifyDate());    
        java.lang.String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(12, pinyin);    
        }
 
        java.lang.String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(13, letter);    
        }
 
        java.lang.String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(14, identify);    
        }
 
        stmt.bindLong(15, entity.getAddressFlag());    
        // A repeated non-null msgId makes the statement fail on the UNIQUE column. A null one does
        // not.
        java.lang.String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(16, msgId);    
        }
 
        java.lang.String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(17, threadId);    
        }
 
        java.lang.String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(18, iconPath);    
        }
 
        java.lang.String body = entity.getBody();
        if (body != null) {
            stmt.bindString(19, body);    
        }
 
        java.lang.String textSize = entity.getTextSize();
        if (textSize != null) {
            stmt.bindString(20, textSize);    
        }
 
        stmt.bindLong(21, entity.getRead());    
        stmt.bindLong(22, entity.getSeen());    
        stmt.bindLong(23, entity.getLocked());    
        java.lang.String extUrl = entity.getExtUrl();
        if (extUrl != null) {
            stmt.bindString(24, extUrl);    
        }
 
        java.lang.String extShortUrl = entity.getExtShortUrl();
        if (extShortUrl != null) {
            stmt.bindString(25, extShortUrl);    
        }
 
        java.lang.String extTitle = entity.getExtTitle();
        if (extTitle != null) {
            stmt.bindString(26, extTitle);    
        }
 
        java.lang.String extFileName = entity.getExtFileName();
        if (extFileName != null) {
            stmt.bindString(27, extFileName);    
        }
 
        java.lang.String extFilePath = entity.getExtFilePath();
        if (extFilePath != null) {
            stmt.bindString(28, extFilePath);    
        }
 
        java.lang.String extThumbPath = entity.getExtThumbPath();
        if (extThumbPath != null) {
            stmt.bindString(29, extThumbPath);    
        }
 
        java.lang.String extSizeDescript = entity.getExtSizeDescript();
        if (extSizeDescript != null) {
            stmt.bindString(30, extSizeDescript);    
        }
 
        stmt.bindLong(31, entity.getExtFileSize());    
        stmt.bindLong(32, entity.getExtDownSize());    
        stmt.bindLong(33, entity.getExtStatus());    
        stmt.bindLong(34, entity.getExtSpam());    
        stmt.bindLong(35, entity.getAnimId());    
        stmt.bindLong(36, entity.getErrorCode());    
        stmt.bindLong(37, entity.getStatus());    
        stmt.bindLong(38, entity.getBoxType());    
        java.lang.String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(39, title);    
        }
 
        java.lang.String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(40, url);    
        }
 
        java.lang.String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(41, imgPath);    
        }
 
        java.lang.String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(42, subTitle);    
        }
 
        java.lang.String subBody = entity.getSubBody();
        if (subBody != null) {
            stmt.bindString(43, subBody);    
        }
 
        java.lang.String subImgPath = entity.getSubImgPath();
        if (subImgPath != null) {
            stmt.bindString(44, subImgPath);    
        }
 
        java.lang.String subUrl = entity.getSubUrl();
        if (subUrl != null) {
            stmt.bindString(45, subUrl);    
        }
 
        // Parameters 46 and 47 feed the sub_original_link and sub_source_link columns despite the
        // getter names.
        java.lang.String subOriginUrl = entity.getSubOriginUrl();
        if (subOriginUrl != null) {
            stmt.bindString(46, subOriginUrl);    
        }
 
        java.lang.String subSourceUrl = entity.getSubSourceUrl();
        if (subSourceUrl != null) {
            stmt.bindString(47, subSourceUrl);    
        }
 
        java.lang.String subMainText = entity.getSubMainText();
        if (subMainText != null) {
            stmt.bindString(48, subMainText);    
        }
 
        java.lang.String media_uuid = entity.getMedia_uuid();
        if (media_uuid != null) {
            stmt.bindString(49, media_uuid);    
        }
 
        java.lang.String pa_uuid = entity.getPa_uuid();
        if (pa_uuid != null) {
            stmt.bindString(50, pa_uuid);    
        }
 
        java.lang.String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(51, author);    
        }
 
        stmt.bindLong(52, entity.getPlatform_active_status());    
        stmt.bindLong(53, entity.getPlatform_forward());    
        java.lang.String template_top_color = entity.getTemplate_top_color();
        if (template_top_color != null) {
            stmt.bindString(54, template_top_color);    
        }
 
        java.lang.String template_title = entity.getTemplate_title();
        if (template_title != null) {
            stmt.bindString(55, template_title);    
        }
 
        java.lang.String template_first_text = entity.getTemplate_first_text();
        if (template_first_text != null) {
            stmt.bindString(56, template_first_text);    
        }
 
        java.lang.String template_first_color = entity.getTemplate_first_color();
        if (template_first_color != null) {
            stmt.bindString(57, template_first_color);    
        }
 
        java.lang.String template_last_text = entity.getTemplate_last_text();
        if (template_last_text != null) {
            stmt.bindString(58, template_last_text);    
        }
 
        java.lang.String template_last_color = entity.getTemplate_last_color();
        if (template_last_color != null) {
            stmt.bindString(59, template_last_color);    
        }
 
        java.lang.String template_url = entity.getTemplate_url();
        if (template_url != null) {
            stmt.bindString(60, template_url);    
        }
 
        java.lang.String template_name = entity.getTemplate_name();
        if (template_name != null) {
            stmt.bindString(61, template_name);    
        }
 
        java.lang.String template_value_text = entity.getTemplate_value_text();
        if (template_value_text != null) {
            stmt.bindString(62, template_value_text);    
        }
 
        java.lang.String template_value_color = entity.getTemplate_value_color();
        if (template_value_color != null) {
            stmt.bindString(63, template_value_color);    
        }
 
        java.lang.String xml_content = entity.getXml_content();
        if (xml_content != null) {
            stmt.bindString(64, xml_content);    
        }
 
        stmt.bindLong(65, entity.getMessage_receipt());    
        stmt.bindLong(66, entity.getShow_send());    
        // getOffline feeds the isOffline column at parameter 67.
        stmt.bindLong(67, entity.getOffline());    
        java.lang.String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(68, appName);    
        }
 
        java.lang.String appUrl = entity.getAppUrl();
        if (appUrl != null) {
            stmt.bindString(69, appUrl);    
        }
 
        java.lang.String atList = entity.getAtList();
        if (atList != null) {
            stmt.bindString(70, atList);    
        }
 
        // Parameter 71 must stay the last one and in step with the DatabaseStatement overload.
        stmt.bindLong(71, entity.getUpdateTime());    
    }

    /**
     * Reads the primary key from the first column of this entity's block in the cursor. With
     * offset 0 that is _id in a plain query on this table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from the current cursor row. Each field is read at offset plus its
     * Properties ordinal, so offset 0 reads a plain row. A larger offset skips columns that come
     * first, as in a joined query: with offset 5, body comes from column 23. Nullable text columns
     * are checked with isNull so the entity receives an explicit null. Non-null columns are read
     * with getInt or getLong according to the field type.
     */
    @Override
    public BlackListMessage readEntity(Cursor cursor, int offset) {
        // The argument order must match the BlackListMessage constructor's parameter order, which
        // the trailing comments name. Swapping two arguments of the same type would still compile
        // and silently mix up the fields.
        BlackListMessage entity = new BlackListMessage(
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
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pinyin
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // letter
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // identify
            cursor.getInt(offset + 14), // addressFlag
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // msgId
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
            cursor.getLong(offset + 70) // updateTime
        );
        // The new, fully populated entity goes back to AbstractDao, which decides whether to keep
        // it in the identity scope.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the current row, including id, at the same
     * offsets as the constructor-based readEntity. Nullable columns are set to null when the row
     * holds NULL, so no stale values from the earlier state survive.
     */
    @Override
    public void readEntity(Cursor cursor, BlackListMessage entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        // address is read without an isNull check, which relies on the column's NOT NULL
        // constraint.
        entity.setAddress(cursor.getString(offset + 2));
        entity.setAddressId(cursor.getInt(offset + 3));
        // Same null handling as the constructor form, for each nullable text column from here to
        // atList.
        entity.setConversationId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContributionId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPerson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
        entity.setNotifyDate(cursor.getLong(offset + 10));
        entity.setPinyin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLetter(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIdentify(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Offset + 14 is the addr_ext_flag column.
        entity.setAddressFlag(cursor.getInt(offset + 14));
        // msgId may be null here. The UNIQUE constraint on msg_id does not forbid NULL.
        entity.setMsgId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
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
        // Sizes are read with getLong, which matches their long fields and INTEGER columns.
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
        // Offsets 45 and 46 are the sub_original_link and sub_source_link columns.
        entity.setSubOriginUrl(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setSubSourceUrl(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setSubMainText(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setMedia_uuid(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setPa_uuid(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setAuthor(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        // Offsets 51 and 52 are the sub_active_status and sub_forward columns.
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
        // Offset + 66 is the isOffline column.
        entity.setOffline(cursor.getInt(offset + 66));
        entity.setAppName(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setAppUrl(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setAtList(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        // updateTime is the last column, at offset + 70. Offsets must stay in step with Properties
        // and with the bind index minus one.
        entity.setUpdateTime(cursor.getLong(offset + 70));
     }
    
    /**
     * Called after a successful insert with the row id that SQLite returns. Because _id is an
     * INTEGER PRIMARY KEY, that row id is the _id value. Storing it on the entity keeps later
     * updates and deletes pointed at the new row. For example, rowId 42 sets id to 42 and returns
     * 42L as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(BlackListMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Gives the key AbstractDao uses for updates, deletes and the identity scope. A null entity
     * yields null. Otherwise the id is returned boxed, so id 7 becomes 7L.
     */
    @Override
    public Long getKey(BlackListMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Always throws, whatever entity is passed. Any caller that asks whether a BlackListMessage
     * has a key gets an UnsupportedOperationException instead of a boolean.
     */
    @Override
    public boolean hasKey(BlackListMessage entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells AbstractDao that entities of this type support update operations
     * through this DAO.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

    /** Properties of entity BlackListMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes the field ordinal, Java type, entity property name, primary-key flag
         * and SQL column name. Id is the only one flagged as primary key, and it maps to _id.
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
        public final static Property NotifyDate = new Property(10, long.class, "notifyDate", false, "notify_date");
        /**
         * Property names and column names diverge here: pinyin lives in person_pinyin and letter
         * in person_letter. Queries built from these constants use the column name automatically.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        /**
         * addressFlag maps to addr_ext_flag.
         */
        public final static Property AddressFlag = new Property(14, int.class, "addressFlag", false, "addr_ext_flag");
        /**
         * Filtering on MsgId matches at most one row for a given non-null value, because msg_id is
         * UNIQUE.
         */
        public final static Property MsgId = new Property(15, String.class, "msgId", false, "msg_id");
        public final static Property ThreadId = new Property(16, String.class, "threadId", false, "thread_id");
        public final static Property IconPath = new Property(17, String.class, "iconPath", false, "icon_path");
        public final static Property Body = new Property(18, String.class, "body", false, "body");
        public final static Property TextSize = new Property(19, String.class, "textSize", false, "text_size");
        public final static Property Read = new Property(20, int.class, "read", false, "read");
        public final static Property Seen = new Property(21, int.class, "seen", false, "seen");
        public final static Property Locked = new Property(22, int.class, "locked", false, "locked");
        public final static Property ExtUrl = new Property(23, String.class, "extUrl", false, "ext_url");
        public final static Property ExtShortUrl = new Property(24, String.class, "extShortUrl", false, "ext_short_url");
        public final static Property ExtTitle = new Property(25, String.class, "extTitle", false, "ext_title");
        public final static Property ExtFileName = new Property(26, String.class, "extFileName", false, "ext_file_name");
        public final static Property ExtFilePath = new Property(27, String.class, "extFilePath", false, "ext_file_path");
        public final static Property ExtThumbPath = new Property(28, String.class, "extThumbPath", false, "ext_thumb_path");
        public final static Property ExtSizeDescript = new Property(29, String.class, "extSizeDescript", false, "ext_size_descript");
        /**
         * ExtFileSize and ExtDownSize are the long-typed properties at ordinals 30 and 31.
         */
        public final static Property ExtFileSize = new Property(30, long.class, "extFileSize", false, "ext_file_size");
        public final static Property ExtDownSize = new Property(31, long.class, "extDownSize", false, "ext_down_size");
        public final static Property ExtStatus = new Property(32, int.class, "extStatus", false, "ext_status");
        public final static Property ExtSpam = new Property(33, int.class, "extSpam", false, "ext_spam");
        public final static Property AnimId = new Property(34, int.class, "animId", false, "anim_id");
        public final static Property ErrorCode = new Property(35, int.class, "errorCode", false, "error_code");
        public final static Property Status = new Property(36, int.class, "status", false, "status");
        public final static Property BoxType = new Property(37, int.class, "boxType", false, "box_type");
        public final static Property Title = new Property(38, String.class, "title", false, "title");
        public final static Property Url = new Property(39, String.class, "url", false, "url");
        public final static Property ImgPath = new Property(40, String.class, "imgPath", false, "img_path");
        public final static Property SubTitle = new Property(41, String.class, "subTitle", false, "sub_title");
        public final static Property SubBody = new Property(42, String.class, "subBody", false, "sub_body");
        public final static Property SubImgPath = new Property(43, String.class, "subImgPath", false, "sub_img_path");
        public final static Property SubUrl = new Property(44, String.class, "subUrl", false, "sub_url");
        /**
         * subOriginUrl and subSourceUrl map to the sub_original_link and sub_source_link columns.
         */
        public final static Property SubOriginUrl = new Property(45, String.class, "subOriginUrl", false, "sub_original_link");
        public final static Property SubSourceUrl = new Property(46, String.class, "subSourceUrl", false, "sub_source_link");
        public final static Property SubMainText = new Property(47, String.class, "subMainText", false, "sub_main_text");
        /**
         * media_uuid maps to sub_media_uuid.
         */
        public final static Property Media_uuid = new Property(48, String.class, "media_uuid", false, "sub_media_uuid");
        public final static Property Pa_uuid = new Property(49, String.class, "pa_uuid", false, "pa_uuid");
        public final static Property Author = new Property(50, String.class, "author", false, "author");
        /**
         * The platform_* properties map to the sub_active_status and sub_forward columns.
         */
        public final static Property Platform_active_status = new Property(51, int.class, "platform_active_status", false, "sub_active_status");
        public final static Property Platform_forward = new Property(52, int.class, "platform_forward", false, "sub_forward");
        public final static Property Template_top_color = new Property(53, String.class, "template_top_color", false, "template_top_color");
        public final static Property Template_title = new Property(54, String.class, "template_title", false, "template_title");
        public final static Property Template_first_text = new Property(55, String.class, "template_first_text", false, "template_first_text");
        public final static Property Template_first_color = new Property(56, String.class, "template_first_color", false, "template_first_color");
        public final static Property Template_last_text = new Property(57, String.class, "template_last_text", false, "template_last_text");
        public final static Property Template_last_color = new Property(58, String.class, "template_last_color", false, "template_last_color");
        public final static Property Template_url = new Property(59, String.class, "template_url", false, "template_url");
        public final static Property Template_name = new Property(60, String.class, "template_name", false, "template_name");
        public final static Property Template_value_text = new Property(61, String.class, "template_value_text", false, "template_value_text");
        public final static Property Template_value_color = new Property(62, String.class, "template_value_color", false, "template_value_color");
        public final static Property Xml_content = new Property(63, String.class, "xml_content", false, "xml_content");
        public final static Property Message_receipt = new Property(64, int.class, "message_receipt", false, "message_receipt");
        public final static Property Show_send = new Property(65, int.class, "show_send", false, "show_send");
        /**
         * The offline property maps to isOffline, and appName and appUrl on the next lines map to
         * the lowercase appname and appurl.
         */
        public final static Property Offline = new Property(66, int.class, "offline", false, "isOffline");
        public final static Property AppName = new Property(67, String.class, "appName", false, "appname");
        public final static Property AppUrl = new Property(68, String.class, "appUrl", false, "appurl");
        public final static Property AtList = new Property(69, String.class, "atList", false, "at_list");
        /**
         * The highest ordinal, 70, matches the 71st column and the 71st bind parameter. A new
         * property must take ordinal 71 and be added at the end of every mapping above.
         */
        public final static Property UpdateTime = new Property(70, long.class, "updateTime", false, "update_time");
    }

}
