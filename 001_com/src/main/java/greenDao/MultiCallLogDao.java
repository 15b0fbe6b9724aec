/*
 * Maps MultiCallLog entities to and from the "MultiCallLog" SQLite table through the greenDAO
 * AbstractDao base class. Properties fixes each field's ordinal and column name, and createTable
 * lays the columns out in that same order. The two bindValues overloads write ordinal n to
 * statement parameter n + 1, and the readEntity methods read ordinal n from cursor column offset +
 * n. These pieces must stay in step: adding, removing or reordering a column means changing
 * Properties, the CREATE TABLE text, both bind methods and both read methods together. The long
 * _id is the key, and after an insert updateKeyAfterInsert copies the new row id back into the
 * entity.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.MultiCallLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "MultiCallLog".
*/
public class MultiCallLogDao extends AbstractDao<MultiCallLog, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MultiCallLog";

    /**
     * Properties of entity MultiCallLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Id is
         * the only property flagged as primary key, and it maps to the "_id" column. Ordinals run
         * from 0 to 32 without gaps and give both the cursor column (offset + ordinal) and the
         * bind parameter (ordinal + 1).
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
         * The column names differ from the field names here (pinyin is stored in person_pinyin,
         * letter in person_letter), so queries should use these Property objects rather than the
         * field names.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        public final static Property Number = new Property(14, String.class, "number", false, "number");
        public final static Property Duration = new Property(15, long.class, "duration", false, "duration");
        public final static Property Name = new Property(16, String.class, "name", false, "name");
        /**
         * The field news is stored in the column named "new", so query conditions must go through
         * this Property to hit the right column.
         */
        public final static Property News = new Property(17, int.class, "news", false, "new");
        public final static Property CallType = new Property(18, int.class, "callType", false, "calltype");
        public final static Property GroupId = new Property(19, int.class, "groupId", false, "group_id");
        public final static Property IsRead = new Property(20, int.class, "isRead", false, "is_read");
        public final static Property LookupUri = new Property(21, String.class, "lookupUri", false, "lookup_uri");
        public final static Property PhotoId = new Property(22, int.class, "photoId", false, "photo_id");
        public final static Property PhotoPath = new Property(23, String.class, "photoPath", false, "photo_path");
        public final static Property AccountName = new Property(24, String.class, "accountName", false, "account_name");
        public final static Property AccountId = new Property(25, int.class, "accountId", false, "account_id");
        public final static Property HasContact = new Property(26, int.class, "hasContact", false, "has_contact");
        public final static Property Data1 = new Property(27, String.class, "data1", false, "data1");
        public final static Property IsCreateTeam = new Property(28, int.class, "isCreateTeam", false, "isCreateTeam");
        public final static Property EnterpriseType = new Property(29, int.class, "enterpriseType", false, "enterpriseType");
        public final static Property EnterpriseLink = new Property(30, String.class, "enterpriseLink", false, "enterpriseLink");
        public final static Property EnterprisePath = new Property(31, String.class, "enterprisePath", false, "enterprisePath");
        public final static Property EnterpriseName = new Property(32, String.class, "enterpriseName", false, "enterpriseName");
    }


    /**
     * Builds the DAO from its table configuration alone, with no session passed to the base class.
     */
    public MultiCallLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to the base class along with the table configuration.
     */
    public MultiCallLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, IF NOT EXISTS is added, so running this against a database that
        // already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive-typed property is INTEGER NOT NULL, and so is address, which is TEXT NOT
        // NULL. The other String columns accept NULL, and the bind and read methods check for null
        // only on those. Because _id is INTEGER PRIMARY KEY, it is SQLite's rowid, and
        // AUTOINCREMENT stops the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MultiCallLog\" (" + //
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
                "\"person_pinyin\" TEXT," + // 11: pinyin
                "\"person_letter\" TEXT," + // 12: letter
                "\"identify\" TEXT," + // 13: identify
                "\"number\" TEXT," + // 14: number
                "\"duration\" INTEGER NOT NULL ," + // 15: duration
                "\"name\" TEXT," + // 16: name
                "\"new\" INTEGER NOT NULL ," + // 17: news
                "\"calltype\" INTEGER NOT NULL ," + // 18: callType
                "\"group_id\" INTEGER NOT NULL ," + // 19: groupId
                "\"is_read\" INTEGER NOT NULL ," + // 20: isRead
                "\"lookup_uri\" TEXT," + // 21: lookupUri
                "\"photo_id\" INTEGER NOT NULL ," + // 22: photoId
                "\"photo_path\" TEXT," + // 23: photoPath
                "\"account_name\" TEXT," + // 24: accountName
                "\"account_id\" INTEGER NOT NULL ," + // 25: accountId
                "\"has_contact\" INTEGER NOT NULL ," + // 26: hasContact
                "\"data1\" TEXT," + // 27: data1
                "\"isCreateTeam\" INTEGER NOT NULL ," + // 28: isCreateTeam
                "\"enterpriseType\" INTEGER NOT NULL ," + // 29: enterpriseType
                "\"enterpriseLink\" TEXT," + // 30: enterpriseLink
                "\"enterprisePath\" TEXT," + // 31: enterprisePath
                "\"enterpriseName\" TEXT);"); // 32: enterpriseName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, IF EXISTS is added, so dropping a table that is absent does not raise
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MultiCallLog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MultiCallLog entity) {
        // The statement may be reused across entities. Clearing first means a parameter skipped
        // for a null String stays unbound, and SQLite reads that as NULL. Without the clear, the
        // previous entity's value would be written instead.
        stmt.clearBindings();
        // The primitive id is bound at parameter 1 on every call, with no null case, because
        // property ordinal 0 maps to parameter 0 + 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
        // Address is bound without a null check, so the entity must carry a non-null address to
        // match the NOT NULL column.
        stmt.bindString(3, entity.getAddress());
        stmt.bindLong(4, entity.getAddressId());
 
        // Each nullable String follows the same pattern: bind only when non-null and otherwise
        // leave the parameter cleared so the column gets NULL. For example, conversationId has
        // ordinal 4, so it uses parameter 5.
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
        // The date, timestamp and notifyDate fields are primitive longs bound at parameters 9 to
        // 11 for ordinals 8 to 10, so they are always written and can never be NULL.
        stmt.bindLong(9, entity.getDate());
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getNotifyDate());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(12, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(13, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(14, identify);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(15, number);
        }
        stmt.bindLong(16, entity.getDuration());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
        // The four int fields from news to isRead are bound as longs at parameters 18 to 21 to
        // match their INTEGER NOT NULL columns.
        stmt.bindLong(18, entity.getNews());
        stmt.bindLong(19, entity.getCallType());
        stmt.bindLong(20, entity.getGroupId());
        stmt.bindLong(21, entity.getIsRead());
 
        String lookupUri = entity.getLookupUri();
        if (lookupUri != null) {
            stmt.bindString(22, lookupUri);
        }
        stmt.bindLong(23, entity.getPhotoId());
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(24, photoPath);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(25, accountName);
        }
        stmt.bindLong(26, entity.getAccountId());
        stmt.bindLong(27, entity.getHasContact());
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(28, data1);
        }
        stmt.bindLong(29, entity.getIsCreateTeam());
        stmt.bindLong(30, entity.getEnterpriseType());
 
        String enterpriseLink = entity.getEnterpriseLink();
        if (enterpriseLink != null) {
            stmt.bindString(31, enterpriseLink);
        }
 
        String enterprisePath = entity.getEnterprisePath();
        if (enterprisePath != null) {
            stmt.bindString(32, enterprisePath);
        }
 
        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            // Parameter 33 is the last one, for ordinal 32, so the statement carries 33
            // parameters, one for each column including _id.
            stmt.bindString(33, enterpriseName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MultiCallLog entity) {
        // This overload for the platform SQLiteStatement repeats the DatabaseStatement version
        // parameter for parameter, so any mapping change must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());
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
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(12, pinyin);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(13, letter);
        }
 
        String identify = entity.getIdentify();
        if (identify != null) {
            stmt.bindString(14, identify);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(15, number);
        }
        stmt.bindLong(16, entity.getDuration());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
        stmt.bindLong(18, entity.getNews());
        stmt.bindLong(19, entity.getCallType());
        stmt.bindLong(20, entity.getGroupId());
        stmt.bindLong(21, entity.getIsRead());
 
        String lookupUri = entity.getLookupUri();
        if (lookupUri != null) {
            stmt.bindString(22, lookupUri);
        }
        stmt.bindLong(23, entity.getPhotoId());
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(24, photoPath);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(25, accountName);
        }
        stmt.bindLong(26, entity.getAccountId());
        stmt.bindLong(27, entity.getHasContact());
 
        String data1 = entity.getData1();
        if (data1 != null) {
            stmt.bindString(28, data1);
        }
        stmt.bindLong(29, entity.getIsCreateTeam());
        stmt.bindLong(30, entity.getEnterpriseType());
 
        String enterpriseLink = entity.getEnterpriseLink();
        if (enterpriseLink != null) {
            stmt.bindString(31, enterpriseLink);
        }
 
        String enterprisePath = entity.getEnterprisePath();
        if (enterprisePath != null) {
            stmt.bindString(32, enterprisePath);
        }
 
        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(33, enterpriseName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the long in the first column of this entity's block, that is, _id at ordinal
        // 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MultiCallLog readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order, so the MultiCallLog constructor's parameter order
        // must match ordinals 0 to 32 exactly. Offset is where this entity's columns begin in the
        // cursor row.
        MultiCallLog entity = new MultiCallLog( //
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
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // number
            cursor.getLong(offset + 15), // duration
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // name
            cursor.getInt(offset + 17), // news
            cursor.getInt(offset + 18), // callType
            cursor.getInt(offset + 19), // groupId
            cursor.getInt(offset + 20), // isRead
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lookupUri
            cursor.getInt(offset + 22), // photoId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // photoPath
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // accountName
            cursor.getInt(offset + 25), // accountId
            cursor.getInt(offset + 26), // hasContact
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // data1
            cursor.getInt(offset + 28), // isCreateTeam
            cursor.getInt(offset + 29), // enterpriseType
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // enterpriseLink
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // enterprisePath
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // enterpriseName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MultiCallLog entity, int offset) {
        // Refills an existing object from the row using the same offset + ordinal layout as the
        // constructor form, so both read methods must change together.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setAddress(cursor.getString(offset + 2));
        entity.setAddressId(cursor.getInt(offset + 3));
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
        entity.setNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDuration(cursor.getLong(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNews(cursor.getInt(offset + 17));
        entity.setCallType(cursor.getInt(offset + 18));
        entity.setGroupId(cursor.getInt(offset + 19));
        entity.setIsRead(cursor.getInt(offset + 20));
        entity.setLookupUri(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPhotoId(cursor.getInt(offset + 22));
        entity.setPhotoPath(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAccountName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAccountId(cursor.getInt(offset + 25));
        entity.setHasContact(cursor.getInt(offset + 26));
        entity.setData1(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIsCreateTeam(cursor.getInt(offset + 28));
        entity.setEnterpriseType(cursor.getInt(offset + 29));
        entity.setEnterpriseLink(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setEnterprisePath(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setEnterpriseName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MultiCallLog entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the row id SQLite returns for the insert is the
        // stored _id. Copying it into the entity lets later updates and key lookups find the row,
        // and it is also returned as the boxed key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MultiCallLog entity) {
        // A null entity yields a null key. Otherwise the primitive id is boxed, so a non-null
        // entity always has a non-null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MultiCallLog entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be written back and
        // refreshed in place.
        return true;
    }
    
}
