/*
 * Maps PinBoardMsg objects to the SQLite table PinBoardMsg for greenDAO, and maps rows back to
 * objects. The Properties ordinals fix the column order: field n is bound to parameter n+1 and
 * read from cursor column offset+n, in both bindValues overloads and both readEntity forms. The
 * table has no primary-key column, and msgId is only NOT NULL UNIQUE. The DAO's key type is
 * therefore Void, and every key method here returns null or false.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.PinBoardMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PinBoardMsg".
*/
public class PinBoardMsgDao extends AbstractDao<PinBoardMsg, Void> {

    /**
     * Also repeated as a quoted literal in createTable and dropTable.
     */
    public static final String TABLENAME = "PinBoardMsg";

    /**
     * Properties of entity PinBoardMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 match the column order in createTable and the cursor offsets in
         * readEntity. No Property is marked as primary key, and every column name equals its field
         * name.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", false, "msgId");
        public final static Property SendAddress = new Property(1, String.class, "sendAddress", false, "sendAddress");
        public final static Property PinAddress = new Property(2, String.class, "pinAddress", false, "pinAddress");
        public final static Property SendTime = new Property(3, long.class, "sendTime", false, "sendTime");
        public final static Property PinTime = new Property(4, long.class, "pinTime", false, "pinTime");
        public final static Property GroupId = new Property(5, String.class, "groupId", false, "groupId");
        public final static Property Body = new Property(6, String.class, "body", false, "body");
        public final static Property SenderNickName = new Property(7, String.class, "senderNickName", false, "senderNickName");
        public final static Property PinerNickName = new Property(8, String.class, "pinerNickName", false, "pinerNickName");
    }


    public PinBoardMsgDao(DaoConfig config) {
        super(config);
    }
    
    public PinBoardMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so the call does
        // nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY is declared, so only the UNIQUE msgId keeps rows apart. A second row with
        // the same msgId breaks that constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"PinBoardMsg\" (" + //
                "\"msgId\" TEXT NOT NULL UNIQUE ," + // 0: msgId
                "\"sendAddress\" TEXT," + // 1: sendAddress
                "\"pinAddress\" TEXT," + // 2: pinAddress
                "\"sendTime\" INTEGER NOT NULL ," + // 3: sendTime
                "\"pinTime\" INTEGER NOT NULL ," + // 4: pinTime
                "\"groupId\" TEXT," + // 5: groupId
                "\"body\" TEXT," + // 6: body
                "\"senderNickName\" TEXT," + // 7: senderNickName
                "\"pinerNickName\" TEXT);"); // 8: pinerNickName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PinBoardMsg\"";
        db.execSQL(sql);
    }

    /**
     * Binds one message into a reused statement at index ordinal + 1. This overload and the
     * SQLiteStatement one below must bind the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PinBoardMsg entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below does not
        // carry over the previous message's value.
        stmt.clearBindings();
        // msgId is bound without a null check because its column is NOT NULL UNIQUE. Each message
        // needs an id before it is written.
        stmt.bindString(1, entity.getMsgId());
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(2, sendAddress);
        }
 
        String pinAddress = entity.getPinAddress();
        if (pinAddress != null) {
            stmt.bindString(3, pinAddress);
        }
        // sendTime and pinTime are primitive longs for NOT NULL columns, so an unset time is
        // stored as 0.
        stmt.bindLong(4, entity.getSendTime());
        stmt.bindLong(5, entity.getPinTime());
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(6, groupId);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(7, body);
        }
 
        String senderNickName = entity.getSenderNickName();
        if (senderNickName != null) {
            stmt.bindString(8, senderNickName);
        }
 
        String pinerNickName = entity.getPinerNickName();
        if (pinerNickName != null) {
            stmt.bindString(9, pinerNickName);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement. Keep its indexes and null checks identical to
     * the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PinBoardMsg entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getMsgId());
 
        String sendAddress = entity.getSendAddress();
        if (sendAddress != null) {
            stmt.bindString(2, sendAddress);
        }
 
        String pinAddress = entity.getPinAddress();
        if (pinAddress != null) {
            stmt.bindString(3, pinAddress);
        }
        stmt.bindLong(4, entity.getSendTime());
        stmt.bindLong(5, entity.getPinTime());
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(6, groupId);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(7, body);
        }
 
        String senderNickName = entity.getSenderNickName();
        if (senderNickName != null) {
            stmt.bindString(8, senderNickName);
        }
 
        String pinerNickName = entity.getPinerNickName();
        if (pinerNickName != null) {
            stmt.bindString(9, pinerNickName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the key is null whatever the row holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PinBoardMsg readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+8 in ordinal order. Every text column except msgId goes
        // through isNull, so SQL NULL maps to Java null. With offset 0, pinerNickName comes from
        // column 8.
        PinBoardMsg entity = new PinBoardMsg( //
            cursor.getString(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sendAddress
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pinAddress
            cursor.getLong(offset + 3), // sendTime
            cursor.getLong(offset + 4), // pinTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // body
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // senderNickName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // pinerNickName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PinBoardMsg entity, int offset) {
        // Refills an existing message object in place from the same column positions, instead of
        // building a new one.
        entity.setMsgId(cursor.getString(offset + 0));
        entity.setSendAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendTime(cursor.getLong(offset + 3));
        entity.setPinTime(cursor.getLong(offset + 4));
        entity.setGroupId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBody(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSenderNickName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPinerNickName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PinBoardMsg entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PinBoardMsg entity) {
        // Returns null for every entity, including a null one, since the type has no key.
        return null;
    }

    @Override
    public boolean hasKey(PinBoardMsg entity) {
        // Reports every entity, null included, as having no key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Marks PinBoardMsg as mutable, so readEntity can refill an existing object.
        // updateKeyAfterInsert still sets nothing because there is no key.
        return true;
    }
    
}
