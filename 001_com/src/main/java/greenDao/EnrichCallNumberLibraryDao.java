/*
 * Maps EnrichCallNumberLibrary objects to rows of a SQLite table with seven text columns, using
 * greenDAO's AbstractDao and no primary key. createTable and dropTable manage the table. The two
 * bindValues methods copy an object's fields into a write statement, and the two readEntity
 * methods build or refill an object from a cursor row. One column order is shared by the
 * Properties ordinals, the CREATE TABLE text, the 1-based bind slots and the 0-based cursor
 * offsets, so all four must change together. The key type is Void and hasKey returns false, so no
 * object carries an identity that points back to its row.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.EnrichCallNumberLibrary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EnrichCallNumberLibrary".
 */
public class EnrichCallNumberLibraryDao extends AbstractDao<EnrichCallNumberLibrary, Void> {

    /**
     * Must equal the quoted table name used in createTable and dropTable, or queries built from
     * this constant will target a different table.
     */
    public static final String TABLENAME = "EnrichCallNumberLibrary";

    /**
     * Properties of entity EnrichCallNumberLibrary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that the bind and read methods also use, false
         * marks the column as not the primary key, and the last argument is the SQL column name.
         */
        public final static Property ShopID = new Property(0, String.class, "shopID", false, "shop_id");
        public final static Property ShopName = new Property(1, String.class, "shopName", false, "shop_name");
        public final static Property ShopTel = new Property(2, String.class, "shopTel", false, "shop_tel");
        public final static Property TempType = new Property(3, String.class, "tempType", false, "temp_type");
        public final static Property TempUrl = new Property(4, String.class, "tempUrl", false, "temp_url");
        public final static Property LocalPath = new Property(5, String.class, "localPath", false, "local_path");
        public final static Property ShopUrl = new Property(6, String.class, "shopUrl", false, "shop_url");
    }


    public EnrichCallNumberLibraryDao(DaoConfig config) {
        super(config);
    }
    
    public EnrichCallNumberLibraryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there, so it
        // can run on every database open without raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // shop_tel is the only constrained column: a second row with the same non-null shop_tel
        // text fails the UNIQUE check on a plain insert, while under SQLite's rules rows whose
        // shop_tel is NULL never conflict with each other.
        db.execSQL("CREATE TABLE " + constraint + "\"EnrichCallNumberLibrary\" (" +
                "\"shop_id\" TEXT," + // 0: shopID
                "\"shop_name\" TEXT," + // 1: shopName
                "\"shop_tel\" TEXT UNIQUE ," + // 2: shopTel
                "\"temp_type\" TEXT," + // 3: tempType
                "\"temp_url\" TEXT," + // 4: tempUrl
                "\"local_path\" TEXT," + // 5: localPath
                "\"shop_url\" TEXT);"); // 6: shopUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every stored row; with ifExists false this throws when the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EnrichCallNumberLibrary\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnrichCallNumberLibrary entity) {
        // Clearing first matters because statements are reused: a null field skips its bind, so
        // its slot must already be empty for SQLite to store NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        String shopID = entity.getShopID();
        if (shopID != null) {
            // Bind slots are 1-based, one above the Property ordinal, so shopID (ordinal 0) goes
            // to slot 1 and shopUrl (ordinal 6) to slot 7.
            stmt.bindString(1, shopID);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(2, shopName);
        }
 
        String shopTel = entity.getShopTel();
        if (shopTel != null) {
            stmt.bindString(3, shopTel);
        }
 
        String tempType = entity.getTempType();
        if (tempType != null) {
            stmt.bindString(4, tempType);
        }
 
        String tempUrl = entity.getTempUrl();
        if (tempUrl != null) {
            stmt.bindString(5, tempUrl);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(6, localPath);
        }
 
        String shopUrl = entity.getShopUrl();
        if (shopUrl != null) {
            stmt.bindString(7, shopUrl);
        }
    }

    /**
     * Same mapping for Android's raw SQLiteStatement, and it must stay identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EnrichCallNumberLibrary entity) {
        stmt.clearBindings();
 
        String shopID = entity.getShopID();
        if (shopID != null) {
            stmt.bindString(1, shopID);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(2, shopName);
        }
 
        String shopTel = entity.getShopTel();
        if (shopTel != null) {
            stmt.bindString(3, shopTel);
        }
 
        String tempType = entity.getTempType();
        if (tempType != null) {
            stmt.bindString(4, tempType);
        }
 
        String tempUrl = entity.getTempUrl();
        if (tempUrl != null) {
            stmt.bindString(5, tempUrl);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(6, localPath);
        }
 
        String shopUrl = entity.getShopUrl();
        if (shopUrl != null) {
            stmt.bindString(7, shopUrl);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    @Override
    public EnrichCallNumberLibrary readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity begins. With offset 0, shopID is column 0
        // and shopUrl column 6, and with offset 7 they are columns 7 and 13. The isNull checks
        // turn SQL NULL into a Java null.
        EnrichCallNumberLibrary entity = new EnrichCallNumberLibrary(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // shopID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shopTel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tempType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tempUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // localPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // shopUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EnrichCallNumberLibrary entity, int offset) {
        // Refills an existing object through its setters, reading the same column positions as the
        // constructor form above.
        entity.setShopID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setShopName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShopTel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTempType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTempUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShopUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * The SQLite row id is discarded because the entity has no field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(EnrichCallNumberLibrary entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(EnrichCallNumberLibrary entity) {
        return null;
    }

    /**
     * Always false, which matches getKey returning null for every object.
     */
    @Override
    public boolean hasKey(EnrichCallNumberLibrary entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
