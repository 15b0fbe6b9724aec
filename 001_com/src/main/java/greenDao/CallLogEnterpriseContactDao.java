package greenDao;

import com.ixvono.business.model.CallLogEnterpriseContact;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CallLogEnterpriseContact".
 */
public class CallLogEnterpriseContactDao extends ColumnDao<CallLogEnterpriseContact> {

    public static final String TABLENAME = "CallLogEnterpriseContact";

    /**
     * Properties of entity CallLogEnterpriseContact: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * Ordinal i is the column position used for binding and reading. The field names must
         * exist on CallLogEnterpriseContact or a superclass.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserNumber = new Property(1, String.class, "userNumber", false, "user_number");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property Number = new Property(3, String.class, "number", false, "number");
        public final static Property Type = new Property(4, int.class, "type", false, "type");
        /**
         * NotifyDate, Type and EnterpriseType are primitives, so their columns are NOT NULL.
         */
        public final static Property NotifyDate = new Property(5, long.class, "notifyDate", false, "notify_date");
        public final static Property Company = new Property(6, String.class, "company", false, "company");
        public final static Property Department = new Property(7, String.class, "department", false, "department");
        public final static Property Title = new Property(8, String.class, "title", false, "title");
        public final static Property EnterpriseType = new Property(9, int.class, "enterpriseType", false, "enterprise_type");
    }

    public CallLogEnterpriseContactDao(DaoConfig config, DaoSession daoSession) {
        // CallLogEnterpriseContact needs a no-argument constructor for readEntity.
        super(config, daoSession, CallLogEnterpriseContact.class);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // No further columns past the properties.
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
