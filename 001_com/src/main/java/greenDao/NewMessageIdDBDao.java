package greenDao;

import com.ixvono.business.model.NewMessageIdDB;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NewMessageIdDB".
 */
public class NewMessageIdDBDao extends ColumnDao<NewMessageIdDB> {

    public static final String TABLENAME = "NewMessageIdDB";

    /**
     * Properties of entity NewMessageIdDB: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * The flag true makes id the primary key, stored as _id. Ordinals must run 0, 1, … in the
         * order listed here.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Field messageId is stored as message_id. Migration copies data by column name, so
         * renaming the column loses its data.
         */
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "message_id");
    }

    public NewMessageIdDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, NewMessageIdDB.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
