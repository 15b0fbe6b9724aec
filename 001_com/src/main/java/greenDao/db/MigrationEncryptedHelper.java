package greenDao.db;

import android.content.Context;
import android.database.Cursor;

import com.ixvono.business.util.Type;
import com.ixvono.common.utils.LogF;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrade steps of {@link MyEncryptedOpenHelper}: a table is brought to its DAO's current schema keeping its
 * rows (the columns that the old and new table share), and the data moves between tables that some versions made.
 */
public class MigrationEncryptedHelper {

    private static final String TAG = "MigrationEncryptedHelper";

    private static final String ADDRESS_GROUP_MASS = "@GroupMass";

    private static final String ADDRESS_GROUP_MASS_GUIDE = "@groupMassGuide";

    /**
     * Rebuilds each DAO's table with its current columns and copies the rows over; a table that is not there yet is
     * created. A new NOT NULL column takes 0 (or "" for text) where the old rows have nothing.
     */
    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            if (daoClass == null) {
                continue;
            }
            String table = new DaoConfig(db, daoClass).tablename;
            if (columns(db, table).isEmpty()) {
                createTable(db, daoClass);
                continue;
            }
            String temp = table + "_TEMP";
            // A _TEMP table left over from an earlier failed run would make the rename fail.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            // The rename must come before createTable so the original name is free for the new
            // schema.
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            createTable(db, daoClass);
            List<String> old = columns(db, temp);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            // This walks the new table's columns. A kept column is copied from the old table,
            // matched ignoring case. A new nullable column is left out and takes its default. A
            // new NOT NULL column gets the empty value.
            Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            try {
                while (c.moveToNext()) {
                    String name = c.getString(c.getColumnIndex("name"));
                    boolean notNull = c.getInt(c.getColumnIndex("notnull")) != 0;
                    // Only a declared type of exactly TEXT, in any case, gets ''. INTEGER, VARCHAR
                    // and all other types get 0.
                    String empty = "TEXT".equalsIgnoreCase(c.getString(c.getColumnIndex("type"))) ? "''" : "0";
                    boolean had = containsIgnoreCase(old, name);
                    if (!had && !notNull) {
                        continue;
                    }
                    into.append(into.length() == 0 ? "" : ",").append('"').append(name).append('"');
                    String value = had ? "\"" + name + "\"" : empty;
                    select.append(select.length() == 0 ? "" : ",")
                            .append(notNull && had ? "IFNULL(" + value + "," + empty + ")" : value);
                }
            } finally {
                c.close();
            }
            // With no column to fill, no rows are carried over, and the old data is lost when the
            // temp table is dropped.
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
            LogF.i(TAG, "migrated " + table);
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // Each DAO must declare a public static createTable(Database, boolean); passing true
            // adds IF NOT EXISTS. If the method is missing, the upgrade stops with an
            // IllegalStateException.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the table of " + daoClass.getName(), e);
        }
    }

    /** The table's columns, none when it is not there. */
    static List<String> columns(Database db, String table) {
        List<String> list = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (c.moveToNext()) {
                list.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static boolean containsIgnoreCase(List<String> list, String name) {
        for (String s : list) {
            if (s.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** The columns but _id that both tables have, quoted and comma-separated. */
    private static String sharedColumns(Database db, String from, String to) {
        List<String> target = columns(db, to);
        StringBuilder sb = new StringBuilder();
        for (String col : columns(db, from)) {
            // _id is left out so copied rows do not carry their source ids into the target table.
            if (!"_id".equalsIgnoreCase(col) && containsIgnoreCase(target, col)) {
                sb.append(sb.length() == 0 ? "" : ",").append('"').append(col).append('"');
            }
        }
        return sb.toString();
    }

    /** Group invitations, which system messages held before the GroupInvite table, are copied into it. */
    public static void insertGroupInviteData(Database db) {
        String cols = sharedColumns(db, "SysMsg", "GroupInvite");
        if (!cols.isEmpty()) {
            db.execSQL("INSERT INTO GroupInvite (" + cols + ") SELECT " + cols + " FROM SysMsg WHERE type = ?",
                    new Object[]{Type.TYPE_SYSMSG_INVITE});
        }
    }

    /** Each chat's flags row takes the box type (message, group, platform…) of its conversation. */
    public static void insertBoxTypeToConvFlag(Database db, Context context) {
        // The EXISTS guard keeps box_type on flags rows that have no conversation; without it, the
        // subquery would set those to NULL. When several conversations share an address, LIMIT 1
        // takes one of them.
        db.execSQL("UPDATE ConvFlag SET box_type = (SELECT Conversation.box_type FROM Conversation"
                + " WHERE Conversation.address = ConvFlag.address LIMIT 1)"
                + " WHERE EXISTS (SELECT 1 FROM Conversation WHERE Conversation.address = ConvFlag.address)");
    }

    /** The group-mass guide chat goes, with its messages. */
    public static void deleteGroupMassGuide(Database db) {
        db.execSQL("DELETE FROM Conversation WHERE address = ?", new Object[]{ADDRESS_GROUP_MASS_GUIDE});
        db.execSQL("DELETE FROM Message WHERE address = ?", new Object[]{ADDRESS_GROUP_MASS_GUIDE});
    }

    /** The group-mass chat gets its flags row (box type group mass) from its conversation, if it has none. */
    public static void copyGroupMassData(Database db) {
        String cols = sharedColumns(db, "Conversation", "ConvFlag");
        if (cols.isEmpty()) {
            return;
        }
        // A row rejected by a ConvFlag constraint, for example a duplicate key, is skipped instead
        // of failing the upgrade. The UPDATE below runs either way.
        db.execSQL("INSERT OR IGNORE INTO ConvFlag (" + cols + ") SELECT " + cols + " FROM Conversation WHERE address = ?",
                new Object[]{ADDRESS_GROUP_MASS});
        db.execSQL("UPDATE ConvFlag SET box_type = ? WHERE address = ?",
                new Object[]{Type.TYPE_BOX_GROUP_MASS, ADDRESS_GROUP_MASS});
    }

    /** Drafts move from the conversation rows to the chat's flags row. */
    public static void reConstrutDraftData(Database db) {
        // Only non-null drafts are copied. A flags row whose conversations have no draft keeps its
        // current draft.
        db.execSQL("UPDATE ConvFlag SET draft = (SELECT Conversation.draft_msg FROM Conversation"
                + " WHERE Conversation.address = ConvFlag.address AND Conversation.draft_msg IS NOT NULL LIMIT 1)"
                + " WHERE EXISTS (SELECT 1 FROM Conversation WHERE Conversation.address = ConvFlag.address"
                + " AND Conversation.draft_msg IS NOT NULL)");
    }
}
