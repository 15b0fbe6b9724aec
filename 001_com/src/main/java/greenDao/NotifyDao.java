/*
 * Maps Notify entities to the three-column "Notify" table through the greenDAO AbstractDao base
 * class, with Void as the key type because the table declares no primary key. Address, addressId
 * and disable are written to statement parameters 1 to 3 and read from cursor columns offset + 0
 * to offset + 2. All three columns are NOT NULL, so neither direction checks for null. The key
 * methods return null or false, and the row id from an insert is dropped.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.Notify;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "Notify".
*/
public class NotifyDao extends AbstractDao<Notify, Void> {

    public static final String TABLENAME = "Notify";

    /**
     * Properties of entity Notify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give each field's cursor column (offset + ordinal) and bind parameter
         * (ordinal + 1). No property is flagged as primary key.
         */
        public final static Property Address = new Property(0, String.class, "address", false, "address");
        public final static Property AddressId = new Property(1, int.class, "addressId", false, "address_id");
        public final static Property Disable = new Property(2, int.class, "disable", false, "disable");
    }


    public NotifyDao(DaoConfig config) {
        super(config);
    }
    
    public NotifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No key column is declared. SQLite still keeps its implicit rowid, but nothing here maps
        // or reads it.
        db.execSQL("CREATE TABLE " + constraint + "\"Notify\" (" + //
                "\"address\" TEXT NOT NULL ," + // 0: address
                "\"address_id\" INTEGER NOT NULL ," + // 1: addressId
                "\"disable\" INTEGER NOT NULL );"); // 2: disable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Notify\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notify entity) {
        stmt.clearBindings();
        // The statement is cleared and then all three parameters are bound on every call, since
        // none of the columns may be NULL. Address is bound without a null check, so the entity
        // must supply a non-null one.
        stmt.bindString(1, entity.getAddress());
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindLong(3, entity.getDisable());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notify entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getAddress());
        stmt.bindLong(2, entity.getAddressId());
        stmt.bindLong(3, entity.getDisable());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read, and null is the only value a Void can hold.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Notify readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinal order address, addressId, disable, starting at
        // the given cursor offset.
        Notify entity = new Notify( //
            cursor.getString(offset + 0), // address
            cursor.getInt(offset + 1), // addressId
            cursor.getInt(offset + 2) // disable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Notify entity, int offset) {
        entity.setAddress(cursor.getString(offset + 0));
        entity.setAddressId(cursor.getInt(offset + 1));
        entity.setDisable(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Notify entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Notify entity) {
        // Returns null for every entity, since Notify has no key field.
        return null;
    }

    @Override
    public boolean hasKey(Notify entity) {
        // Reports that no entity has a key, matching the null values from readKey and getKey.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
