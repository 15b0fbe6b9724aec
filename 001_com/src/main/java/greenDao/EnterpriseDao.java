package greenDao;

import com.ixvono.business.model.Enterprise;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "enterprise".
 */
public class EnterpriseDao extends ColumnDao<Enterprise> {

    /**
     * This table name is lower case, unlike the other tables. SQLite matches table names without
     * regard to case, so no table named Enterprise can exist beside it in the same database.
     */
    public static final String TABLENAME = "enterprise";

    /**
     * Properties of entity Enterprise: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * DaoConfig places each public static Property of this class at the index given by its
         * ordinal. Declaration order is free, but the 36 ordinals must be exactly 0 to 35: a
         * repeat throws DaoException, and a gap puts some ordinal past the last slot. Id is the
         * only primary key property, stored in _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Address = new Property(2, String.class, "address", false, "address");
        public final static Property AddressId = new Property(3, int.class, "addressId", false, "address_id");
        public final static Property ConversationId = new Property(4, String.class, "conversationId", false, "conversation_id");
        public final static Property ContributionId = new Property(5, String.class, "contributionId", false, "contribution_id");
        public final static Property SendAddress = new Property(6, String.class, "sendAddress", false, "send_address");
        public final static Property Person = new Property(7, String.class, "person", false, "person");
        public final static Property Date = new Property(8, long.class, "date", false, "date");
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "timestamp");
        public final static Property NotifyDate = new Property(10, long.class, "notifyDate", false, "notify_date");
        /**
         * Pinyin and Letter live in person_pinyin and person_letter. Queries built from these
         * constants use those column names, not the field names.
         */
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "person_pinyin");
        public final static Property Letter = new Property(12, String.class, "letter", false, "person_letter");
        public final static Property Identify = new Property(13, String.class, "identify", false, "identify");
        public final static Property EnterpriseId = new Property(14, String.class, "enterpriseId", false, "enterprise_id");
        public final static Property Name = new Property(15, String.class, "name", false, "name");
        public final static Property AdminUserId = new Property(16, String.class, "adminUserId", false, "admin_user_id");
        public final static Property AdminCount = new Property(17, int.class, "adminCount", false, "admin_count");
        public final static Property UserCount = new Property(18, int.class, "userCount", false, "user_count");
        public final static Property ContactCount = new Property(19, int.class, "contactCount", false, "contact_count");
        public final static Property DepartmentDepth = new Property(20, int.class, "departmentDepth", false, "department_depth");
        public final static Property ServiceStatus = new Property(21, int.class, "serviceStatus", false, "service_status");
        /**
         * ServiceStartTime and ServiceEndTime are Strings, while Date, Timestamp and NotifyDate
         * are longs. Comparing the two groups needs one side converted first.
         */
        public final static Property ServiceStartTime = new Property(22, String.class, "serviceStartTime", false, "service_start_time");
        public final static Property ServiceEndTime = new Property(23, String.class, "serviceEndTime", false, "service_end_time");
        public final static Property PayType = new Property(24, int.class, "payType", false, "pay_type");
        public final static Property IsAdc = new Property(25, String.class, "isAdc", false, "is_adc");
        public final static Property Eversion = new Property(26, String.class, "eversion", false, "e_version");
        public final static Property Departments = new Property(27, String.class, "departments", false, "departments");
        public final static Property HasCache = new Property(28, int.class, "hasCache", false, "has_cache");
        public final static Property ReqTime = new Property(29, String.class, "reqTime", false, "req_time");
        public final static Property IsCmcc = new Property(30, int.class, "isCmcc", false, "is_cmcc");
        /**
         * The column penterpriseid has no underscores, unlike enterprise_id above it. Keep the
         * string as written.
         */
        public final static Property PEnterpriseId = new Property(31, String.class, "pEnterpriseId", false, "penterpriseid");
        public final static Property EnterprisePath = new Property(32, String.class, "enterprisePath", false, "enterprise_path");
        public final static Property GroupFlag = new Property(33, String.class, "groupFlag", false, "group_flag");
        public final static Property GroupName = new Property(34, String.class, "groupName", false, "group_name");
        public final static Property Sort = new Property(35, int.class, "sort", false, "sort");
    }

    /**
     * config must be the DaoConfig built for EnterpriseDao, since its properties come from this
     * class's Properties.
     */
    public EnterpriseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Enterprise.class);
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
