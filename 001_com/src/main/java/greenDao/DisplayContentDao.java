/*
 * Maps DisplayContent entities to rows of the DISPLAY_CONTENT table, which has eight nullable TEXT
 * columns and no primary key. createTable and dropTable manage the table itself; the two
 * bindValues overloads write an entity's fields into statements in column order, and the two
 * readEntity methods read them back from a cursor starting at a given column offset. Because the
 * key type is Void, every key hook returns null or false, so rows carry no key by which this DAO
 * could look up or target a single row.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.DisplayContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DisplayContentDao extends AbstractDao<DisplayContent, Void> {

    public static final String TABLENAME = "DISPLAY_CONTENT";

    /**
     * Properties of entity DisplayContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which must match both the CREATE
         * TABLE order and the cursor offsets in readEntity; false marks the column as not a
         * primary key, and no column here is one.
         */
        public final static Property EnterpriseId = new Property(0, String.class, "enterpriseId", false, "enterpriseId");
        public final static Property TemplateType = new Property(1, String.class, "templateType", false, "templateType");
        public final static Property ParamName = new Property(2, String.class, "paramName", false, "paramName");
        public final static Property ParamIndex = new Property(3, String.class, "paramIndex", false, "paramIndex");
        public final static Property ShowName = new Property(4, String.class, "showName", false, "showName");
        /**
         * showSort is stored as TEXT, so ordering by it in SQL compares strings: "10" sorts before
         * "2".
         */
        public final static Property ShowSort = new Property(5, String.class, "showSort", false, "showSort");
        public final static Property Dispaly = new Property(6, String.class, "dispaly", false, "dispaly");
        public final static Property DataType = new Property(7, String.class, "dataType", false, "dataType");
    }


    public DisplayContentDao(DaoConfig config) {
        super(config);
    }
    
    public DisplayContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists becomes IF NOT EXISTS, letting this run against a database that already has
        // the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISPLAY_CONTENT\" (" + //
                "\"enterpriseId\" TEXT," + // 0: enterpriseId
                "\"templateType\" TEXT," + // 1: templateType
                "\"paramName\" TEXT," + // 2: paramName
                "\"paramIndex\" TEXT," + // 3: paramIndex
                "\"showName\" TEXT," + // 4: showName
                "\"showSort\" TEXT," + // 5: showSort
                "\"dispaly\" TEXT," + // 6: dispaly
                "\"dataType\" TEXT);"); // 7: dataType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISPLAY_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DisplayContent entity) {
        // Bindings are cleared first because the statement may be reused for several entities; a
        // null field is then skipped and its slot stays SQL NULL instead of keeping the previous
        // entity's value, so an entity whose paramName is null inserts NULL into that column.
        stmt.clearBindings();
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            // Bind indices start at 1 and follow the column order of createTable, one above the
            // Property ordinal: enterpriseId, ordinal 0, binds at 1, and dataType, ordinal 7,
            // binds at 8.
            stmt.bindString(1, enterpriseId);
        }
 
        String templateType = entity.getTemplateType();
        if (templateType != null) {
            stmt.bindString(2, templateType);
        }
 
        String paramName = entity.getParamName();
        if (paramName != null) {
            stmt.bindString(3, paramName);
        }
 
        String paramIndex = entity.getParamIndex();
        if (paramIndex != null) {
            stmt.bindString(4, paramIndex);
        }
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
 
        String showSort = entity.getShowSort();
        if (showSort != null) {
            stmt.bindString(6, showSort);
        }
 
        String dispaly = entity.getDispaly();
        if (dispaly != null) {
            stmt.bindString(7, dispaly);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(8, dataType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DisplayContent entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; the
        // two must be changed together when columns change.
        stmt.clearBindings();
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(1, enterpriseId);
        }
 
        String templateType = entity.getTemplateType();
        if (templateType != null) {
            stmt.bindString(2, templateType);
        }
 
        String paramName = entity.getParamName();
        if (paramName != null) {
            stmt.bindString(3, paramName);
        }
 
        String paramIndex = entity.getParamIndex();
        if (paramIndex != null) {
            stmt.bindString(4, paramIndex);
        }
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
 
        String showSort = entity.getShowSort();
        if (showSort != null) {
            stmt.bindString(6, showSort);
        }
 
        String dispaly = entity.getDispaly();
        if (dispaly != null) {
            stmt.bindString(7, dispaly);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(8, dataType);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DisplayContent readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so offset 0 reads
        // columns 0 to 7 and offset 8 reads columns 8 to 15; each SQL NULL becomes a Java null.
        DisplayContent entity = new DisplayContent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // enterpriseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // templateType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // paramName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paramIndex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // showSort
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dispaly
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // dataType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DisplayContent entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor path
        // above, overwriting every field, with null where the column is NULL.
        entity.setEnterpriseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTemplateType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParamName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParamIndex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShowSort(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDispaly(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDataType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DisplayContent entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DisplayContent entity) {
        // Always null, matching readKey, so no entity of this type has a key.
        return null;
    }

    @Override
    public boolean hasKey(DisplayContent entity) {
        // Reports false for every entity, so greenDAO operations that need an entity's key find
        // none here.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
