/*
 * Maps Login objects to rows of the keyless Login table through greenDAO. Its two nullable TEXT
 * columns, login_id and cmcc_number, keep the same order in createTable, the Properties ordinals,
 * the bind indexes and the cursor positions, so ordinal n is bound at index n+1 and read at
 * offset+n. The AbstractDao base class calls bindValues when writing and readEntity when reading,
 * and because there is no key, the key methods return null or false.
 */
package greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixvono.business.model.Login;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Login".
 */
public class LoginDao extends AbstractDao<Login, Void> {

    public static final String TABLENAME = "Login";

    /**
     * Properties of entity Login.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java field loginID is stored in column login_id; queries built from these properties
         * use the column names, not the field names.
         */
        public final static Property LoginID = new Property(0, String.class, "loginID", false, "login_id");
        public final static Property CmccNumber = new Property(1, String.class, "cmccNumber", false, "cmcc_number");
    }

    public LoginDao(DaoConfig config) {
        super(config);
    }

    public LoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No primary key column is declared, which matches the Void key type.
        db.execSQL("CREATE TABLE " + constraint + "\"Login\" (" + //
                "\"login_id\" TEXT," + // 0: loginID
                "\"cmcc_number\" TEXT);"); // 1: cmccNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Login\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Login entity) {
        // Both columns are nullable and are skipped when null, so clearing old bindings is what
        // leaves them NULL on a reused statement.
        stmt.clearBindings();

        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(1, loginID);
        }

        String cmccNumber = entity.getCmccNumber();
        if (cmccNumber != null) {
            stmt.bindString(2, cmccNumber);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same values at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Login entity) {
        stmt.clearBindings();

        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(1, loginID);
        }

        String cmccNumber = entity.getCmccNumber();
        if (cmccNumber != null) {
            stmt.bindString(2, cmccNumber);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public Login readEntity(Cursor cursor, int offset) {
        // With offset 0, loginID comes from cursor position 0 and cmccNumber from position 1;
        // isNull turns SQL NULL into Java null.
        Login entity = new Login( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // loginID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // cmccNumber
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Login entity, int offset) {
        // Refills an existing instance in the same order as the constructor call above.
        entity.setLoginID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCmccNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Login entity, long rowId) {
        // The insert's row id is discarded because Login has no key field.
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(Login entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Login entity) {
        // Always false, because no Login carries a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
