package greenDao;

import com.ixvono.business.model.Department;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "department".
 */
public class DepartmentDao extends ColumnDao<Department> {

    public static final String TABLENAME = "department";

    /**
     * Properties of entity Department: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * Ordinal i is column i for binding and reading. Every field name must exist on Department
         * or a superclass, or construction throws.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        /**
         * Type, AddressId, Date, Timestamp, NotifyDate, DepartmentOfUser, HasCache, Employees and
         * TotalEmployees are primitives, so their columns are NOT NULL.
         */
        public final static Property AddressId = new Property(3, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(4, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(5, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(6, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(7, String.class, "person", false, "person");
        public final static Property Date = new Property(8, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(10, long.class, "notifyDate", false, "notify_date");
        /**
         * The field name differs from the column. Pinyin and Letter are stored in person_pinyin
         * and person_letter.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        public final static Property DepartmentId = new Property(14, String.class, "departmentId", false, "department_id");
        public final static Property Name = new Property(15, String.class, "name", false, "name");
        /**
         * Sort, ParentId and Depth are Strings stored as TEXT. Ordering by them compares text, so
         * "10" sorts before "9".
         */
        public final static Property Sort = new Property(16, String.class, "sort", false, "sort");
        public final static Property ParentId = new Property(17, String.class, "parentId", false, "parent_id");
        public final static Property Depth = new Property(18, String.class, "depth", false, "depth");
        public final static Property EnterpriseId = new Property(19, String.class, "enterpriseId", false, "enterprise_id");
        public final static Property DepartmentOfUser = new Property(20, int.class, "departmentOfUser", false, "department_of_user");
        public final static Property HasCache = new Property(21, int.class, "hasCache", false, "has_cache");
        public final static Property DVersion = new Property(22, String.class, "dVersion", false, "d_version");
        public final static Property CVersion = new Property(23, String.class, "cVersion", false, "c_version");
        public final static Property ReqTime = new Property(24, String.class, "reqTime", false, "req_time");
        public final static Property Employees = new Property(25, int.class, "employees", false, "employees");
        public final static Property TotalEmployees = new Property(26, int.class, "totalEmployees", false, "totalEmployees");
    }

    public DepartmentDao(DaoConfig config, DaoSession daoSession) {
        // Department needs a no-argument constructor for readEntity.
        super(config, daoSession, Department.class);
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
