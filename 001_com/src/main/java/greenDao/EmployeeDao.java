package greenDao;

import com.ixvono.business.model.Employee;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Employee".
 */
public class EmployeeDao extends ColumnDao<Employee> {

    public static final String TABLENAME = "Employee";

    /**
     * Properties of entity Employee: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * DaoConfig finds this nested class by the name Properties and collects its public static
         * Property fields. It stores each one at the slot given by its ordinal, so declaration
         * order doesn't matter, but the ordinals must run 0 to 25 with none repeated or skipped. A
         * repeated ordinal throws DaoException, and a skipped one pushes a later ordinal past the
         * last slot. Id is the only primary key property, and its column is _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property EuserId = new Property(1, String.class, "euserId", false, "e_user_id");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property ContactId = new Property(3, String.class, "contactId", false, "contact_id");
        public final static Property Departments = new Property(4, String.class, "departments", false, "departments");
        public final static Property DepartmentId = new Property(5, String.class, "departmentId", false, "department_id");
        public final static Property DepartmentName = new Property(6, String.class, "departmentName", false, "department_name");
        public final static Property RegMobile = new Property(7, String.class, "regMobile", false, "reg_mobile");
        public final static Property Positions = new Property(8, String.class, "positions", false, "positions");
        public final static Property EnterpriseId = new Property(9, String.class, "enterpriseId", false, "enterprise_id");
        public final static Property EnterpriseName = new Property(10, String.class, "enterpriseName", false, "enterprise_name");
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "pinyin");
        public final static Property ContactUserId = new Property(12, String.class, "contactUserId", false, "contact_user_id");
        public final static Property Emails = new Property(13, String.class, "emails", false, "emails");
        public final static Property Tels = new Property(14, String.class, "tels", false, "tels");
        public final static Property Address = new Property(15, String.class, "address", false, "address");
        public final static Property Birthday = new Property(16, String.class, "birthday", false, "birthday");
        public final static Property Faxs = new Property(17, String.class, "faxs", false, "faxs");
        public final static Property Remark = new Property(18, String.class, "remark", false, "remark");
        public final static Property SameGroup = new Property(19, String.class, "sameGroup", false, "same_group");
        public final static Property VNumber = new Property(20, String.class, "vNumber", false, "v_number");
        public final static Property Sort = new Property(21, String.class, "sort", false, "sort");
        public final static Property AreaCode = new Property(22, String.class, "areaCode", false, "area_code");
        /**
         * The columns otherPhones and groupCornets keep the field's camel case, unlike the
         * snake_case columns around them. The last argument is the name in the table, so it stays
         * exactly as written.
         */
        public final static Property OtherPhones = new Property(23, String.class, "otherPhones", false, "otherPhones");
        public final static Property GroupCornets = new Property(24, String.class, "groupCornets", false, "groupCornets");
        /**
         * A new property takes ordinal 26, the next free slot.
         */
        public final static Property ContactLevel = new Property(25, int.class, "contactLevel", false, "contact_level");
    }

    /**
     * config must be the DaoConfig built for EmployeeDao, since its property array is read from
     * this class's Properties.
     */
    public EmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, Employee.class);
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
