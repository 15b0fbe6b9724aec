package greenDao;

import com.ixvono.business.model.SmsMmsReadStatus;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "smsmmsreadstatus".
 */
public class SmsMmsReadStatusDao extends ColumnDao<SmsMmsReadStatus> {

    public static final String TABLENAME = "smsmmsreadstatus";

    /**
     * Properties of entity SmsMmsReadStatus: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * id is the primary key in _id. thread_id and msg_id are longs whose column names match
         * their field names.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Thread_id = new Property(1, long.class, "thread_id", false, "thread_id");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        /**
         * msg_id is a separate long, distinct from the row's own _id.
         */
        public final static Property Msg_id = new Property(3, long.class, "msg_id", false, "msg_id");
        /**
         * Read is stored as an int, not a boolean.
         */
        public final static Property Read = new Property(4, int.class, "read", false, "read");
        public final static Property Type = new Property(5, int.class, "type", false, "type");
    }

    public SmsMmsReadStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, SmsMmsReadStatus.class);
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
