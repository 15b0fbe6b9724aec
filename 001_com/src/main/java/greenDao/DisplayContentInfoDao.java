/*
 * Maps DisplayContentInfo entities to the DISPLAY_CONTENT_INFO table, keyed by the text column
 * enterpriseId, with a nullable templateVersion and a boolean isDefault stored as an integer.
 * bindValues writes fields in column order, readEntity and readKey read them back from a cursor
 * offset, and the key hooks all use enterpriseId, so the table holds at most one row per
 * enterprise id.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.DisplayContentInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DisplayContentInfoDao extends AbstractDao<DisplayContentInfo, String> {

    public static final String TABLENAME = "DISPLAY_CONTENT_INFO";

    /**
     * Properties of entity DisplayContentInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes enterpriseId the primary key, matching its PRIMARY KEY NOT NULL
         * column in createTable.
         */
        public final static Property EnterpriseId = new Property(0, String.class, "enterpriseId", true, "enterpriseId");
        public final static Property TemplateVersion = new Property(1, String.class, "templateVersion", false, "templateVersion");
        public final static Property IsDefault = new Property(2, boolean.class, "isDefault", false, "isDefault");
    }


    public DisplayContentInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DisplayContentInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // enterpriseId is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose enterpriseId is
        // null leaves that slot NULL and fails with a constraint error; isDefault can be NOT NULL
        // because bindValues always binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"DISPLAY_CONTENT_INFO\" (" + //
                "\"enterpriseId\" TEXT PRIMARY KEY NOT NULL ," + // 0: enterpriseId
                "\"templateVersion\" TEXT," + // 1: templateVersion
                "\"isDefault\" INTEGER NOT NULL );"); // 2: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISPLAY_CONTENT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DisplayContentInfo entity) {
        stmt.clearBindings();
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(1, enterpriseId);
        }
 
        String templateVersion = entity.getTemplateVersion();
        if (templateVersion != null) {
            stmt.bindString(2, templateVersion);
        }
        // The primitive boolean is always bound, as 1 for true and 0 for false, so this slot is
        // never left NULL after clearBindings.
        stmt.bindLong(3, entity.getIsDefault() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DisplayContentInfo entity) {
        stmt.clearBindings();
 
        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(1, enterpriseId);
        }
 
        String templateVersion = entity.getTemplateVersion();
        if (templateVersion != null) {
            stmt.bindString(2, templateVersion);
        }
        // Kept identical to the DatabaseStatement overload above.
        stmt.bindLong(3, entity.getIsDefault() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null for a SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DisplayContentInfo readEntity(Cursor cursor, int offset) {
        // isDefault is read back as nonzero meaning true, so a stored 1 gives true and 0 gives
        // false; the text columns map NULL to null.
        DisplayContentInfo entity = new DisplayContentInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // enterpriseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // templateVersion
            cursor.getShort(offset + 2) != 0 // isDefault
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DisplayContentInfo entity, int offset) {
        entity.setEnterpriseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTemplateVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsDefault(cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DisplayContentInfo entity, long rowId) {
        // rowId is ignored because the key is the text enterpriseId already set on the entity, not
        // SQLite's row id; the entity's own value is returned as its key.
        return entity.getEnterpriseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DisplayContentInfo entity) {
        // Null-safe on the entity itself, giving null for a null argument.
        return entity != null ? entity.getEnterpriseId() : null;
    }

    @Override
    public boolean hasKey(DisplayContentInfo entity) {
        // Unlike getKey this dereferences the entity, so it must not be null; an entity without an
        // enterpriseId counts as having no key.
        return entity.getEnterpriseId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
