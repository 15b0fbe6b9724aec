package greenDao;

import com.ixvono.business.model.GroupNotify;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GroupNotify".
 */
public class GroupNotifyDao extends ColumnDao<GroupNotify> {

    public static final String TABLENAME = "GroupNotify";

    /**
     * Properties of entity GroupNotify: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * DaoConfig stores each Property at the slot of its ordinal, so these 13 must use 0 to 12
         * with no repeat or gap. A repeat throws DaoException. Id is the only primary key
         * property, stored in _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        public final static Property SendAddress = new Property(3, String.class, "sendAddress", false, "send_address");
        /**
         * SendeeName sits where the other message-like tables have no counterpart, so MsgId is 5
         * here while it is 16 in FavoriteDao.
         */
        public final static Property SendeeName = new Property(4, String.class, "sendeeName", false, "sendee_name");
        public final static Property MsgId = new Property(5, String.class, "msgId", false, "msg_id");
        public final static Property Body = new Property(6, String.class, "body", false, "body");
        public final static Property Date = new Property(7, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(8, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(9, long.class, "notifyDate", false, "notify_date");
        public final static Property Status = new Property(10, int.class, "status", false, "status");
        public final static Property Read = new Property(11, int.class, "read", false, "read");
        public final static Property Seen = new Property(12, int.class, "seen", false, "seen");
    }

    /**
     * config must be the DaoConfig built for GroupNotifyDao.
     */
    public GroupNotifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, GroupNotify.class);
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
