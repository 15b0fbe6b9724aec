package greenDao;

import com.ixvono.business.model.VNetEmplpyee;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VNetEmplpyee".
 */
public class VNetEmplpyeeDao extends ColumnDao<VNetEmplpyee> {

    public static final String TABLENAME = "VNetEmplpyee";

    /**
     * Properties of entity VNetEmplpyee: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * No property is flagged as primary key and none maps to _id.
         */
        public final static Property EnterpriseId = new Property(0, String.class, "enterpriseId", false, "enterprise_id");
        public final static Property EnterpriseName = new Property(1, String.class, "enterpriseName", false, "enterprise_name");
        public final static Property DepartmentName = new Property(2, String.class, "departmentName", false, "department_name");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "mobile");
        public final static Property Email = new Property(5, String.class, "email", false, "email");
        public final static Property Position = new Property(6, String.class, "position", false, "position");
        public final static Property OtherPhone = new Property(7, String.class, "otherPhone", false, "otherPhone");
        /**
         * userType and departmentType are Strings here, while the other DAOs keep their type
         * values as int.
         */
        public final static Property UserType = new Property(8, String.class, "userType", false, "user_type");
        public final static Property DepartmentType = new Property(9, String.class, "departmentType", false, "department_type");
        /**
         * longMobile is a separate String column beside mobile.
         */
        public final static Property LongMobile = new Property(10, String.class, "longMobile", false, "longMobile");
        public final static Property DepartmentNamePath = new Property(11, String.class, "departmentNamePath", false, "department_name_path");
        /**
         * Field vnetCode is stored in networkCode, so queries must use that column name.
         */
        public final static Property VnetCode = new Property(12, String.class, "vnetCode", false, "networkCode");
        /**
         * Field cacheType is stored in the column type, so a filter on type in this table reads
         * this value.
         */
        public final static Property CacheType = new Property(13, String.class, "cacheType", false, "type");
    }

    public VNetEmplpyeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, VNetEmplpyee.class);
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
