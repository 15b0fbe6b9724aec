/*
 * Maps LinkedEnterprise objects to rows of the linked_enterprise SQLite table through greenDAO.
 * The table has no key, so every key method returns null or false. Six columns keep one order
 * across createTable, the Properties ordinals, both bindValues overloads and both readEntity
 * methods: ordinal n is bound at statement index n+1 and read at cursor position offset+n. The
 * AbstractDao base class calls bindValues when writing and readEntity when reading. A column that
 * is added or reordered must be changed in all of these places together.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.LinkedEnterprise;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "linked_enterprise".
 */
public class LinkedEnterpriseDao extends AbstractDao<LinkedEnterprise, Void> {

    public static final String TABLENAME = "linked_enterprise";

    /**
     * Properties of entity LinkedEnterprise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, Java type, field name, primary-key flag and column name;
         * ordinal 0 is the first column created and is read at offset+0.
         */
        public final static Property LinkedEnterprise = new Property(0, String.class, "linkedEnterprise", false,
                "linkedEnterprise");
        public final static Property EnterpriseId = new Property(1, String.class, "enterpriseId", false, "enterpriseId");
        /**
         * The Java field is name but the column is enterpriseName, so queries built from this
         * property filter on enterpriseName.
         */
        public final static Property Name = new Property(2, String.class, "name", false, "enterpriseName");
        /**
         * Declared with primitive int to match the INTEGER NOT NULL column; every other column is
         * nullable TEXT.
         */
        public final static Property CurrentCount = new Property(3, int.class, "currentCount", false, "currentCount");
        public final static Property EnterpriseType = new Property(4, String.class, "enterpriseType", false,
                "enterpriseType");
        public final static Property EnterpriseRegion = new Property(5, String.class, "enterpriseRegion", false,
                "enterpriseRegion");
    }

    public LinkedEnterpriseDao(DaoConfig config) {
        super(config);
    }

    public LinkedEnterpriseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared a primary key, which matches the Void key type of this DAO.
        db.execSQL("CREATE TABLE " + constraint + "\"linked_enterprise\" (" + //
                "\"linkedEnterprise\" TEXT," + // 0: linkedEnterprise
                "\"enterpriseId\" TEXT," + // 1: enterpriseId
                "\"enterpriseName\" TEXT," + // 2: name
                "\"currentCount\" INTEGER NOT NULL ," + // 3: currentCount
                "\"enterpriseType\" TEXT," + // 4: enterpriseType
                "\"enterpriseRegion\" TEXT);"); // 5: enterpriseRegion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"linked_enterprise\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LinkedEnterprise entity) {
        // Clearing first matters because null fields are skipped below; without it, a reused
        // compiled statement would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();

        String linkedEnterprise = entity.getLinkedEnterprise();
        if (linkedEnterprise != null) {
            stmt.bindString(1, linkedEnterprise);
        }

        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(2, enterpriseId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // currentCount is bound unconditionally because it is a primitive int; index 4 is ordinal
        // 3 plus one.
        stmt.bindLong(4, entity.getCurrentCount());

        String enterpriseType = entity.getEnterpriseType();
        if (enterpriseType != null) {
            stmt.bindString(5, enterpriseType);
        }

        String enterpriseRegion = entity.getEnterpriseRegion();
        if (enterpriseRegion != null) {
            stmt.bindString(6, enterpriseRegion);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two must
     * stay identical so both paths write the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LinkedEnterprise entity) {
        stmt.clearBindings();

        String linkedEnterprise = entity.getLinkedEnterprise();
        if (linkedEnterprise != null) {
            stmt.bindString(1, linkedEnterprise);
        }

        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(2, enterpriseId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getCurrentCount());

        String enterpriseType = entity.getEnterpriseType();
        if (enterpriseType != null) {
            stmt.bindString(5, enterpriseType);
        }

        String enterpriseRegion = entity.getEnterpriseRegion();
        if (enterpriseRegion != null) {
            stmt.bindString(6, enterpriseRegion);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read.
        return null;
    }

    /** @inheritdoc */
    @Override
    public LinkedEnterprise readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor; with offset 6,
        // linkedEnterprise is read from position 6 and enterpriseRegion from 11. Nullable TEXT
        // columns are checked with isNull so that SQL NULL becomes Java null.
        LinkedEnterprise entity = new LinkedEnterprise( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // linkedEnterprise
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // enterpriseId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3), // currentCount
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // enterpriseType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // enterpriseRegion
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LinkedEnterprise entity, int offset) {
        // Refills an existing instance in the same column order as the constructor call above.
        entity.setLinkedEnterprise(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnterpriseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentCount(cursor.getInt(offset + 3));
        entity.setEnterpriseType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnterpriseRegion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LinkedEnterprise entity, long rowId) {
        // The row id produced by the insert is not stored on the entity, since it has no key
        // field.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(LinkedEnterprise entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LinkedEnterprise entity) {
        // Always false because entities of this table carry no key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that an existing entity may have its fields overwritten in
        // place.
        return true;
    }

}
