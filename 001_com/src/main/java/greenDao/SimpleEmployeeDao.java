package greenDao;

import com.ixvono.business.model.SimpleEmployee;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "simple_employee".
 */
public class SimpleEmployeeDao extends ColumnDao<SimpleEmployee> {

    public static final String TABLENAME = "simple_employee";

    /**
     * Properties of entity SimpleEmployee: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * No property is the primary key. contactId is an ordinary String column, and the table
         * has no _id.
         */
        public final static Property ContactId = new Property(0, String.class, "contactId", false, "contact_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        /**
         * Mobile, Email, OtherPhone and FixedPhone are separate String columns. otherPhone and
         * fixedPhone keep camel-case column names.
         */
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "mobile");
        public final static Property Email = new Property(3, String.class, "email", false, "email");
        public final static Property OtherPhone = new Property(4, String.class, "otherPhone", false, "otherPhone");
        public final static Property FixedPhone = new Property(5, String.class, "fixedPhone", false, "fixedPhone");
        public final static Property Position = new Property(6, String.class, "position", false, "position");
        /**
         * Department and enterprise are each stored twice, by id and by name, side by side.
         */
        public final static Property DepartmentId = new Property(7, String.class, "departmentId", false, "department_id");
        public final static Property DepartmentName = new Property(8, String.class, "departmentName", false, "department_name");
        public final static Property EnterpriseId = new Property(9, String.class, "enterpriseId", false, "enterprise_id");
        public final static Property EnterpriseName = new Property(10, String.class, "enterpriseName", false, "enterprise_name");
        /**
         * Sort and VersionCode are Strings, so a text comparison puts "10" before "9".
         */
        public final static Property Sort = new Property(11, String.class, "sort", false, "sort");
        public final static Property Other_contact = new Property(12, String.class, "other_contact", false, "other_contact");
        public final static Property Pinyin = new Property(13, String.class, "pinyin", false, "pinyin");
        public final static Property ContactLevel = new Property(14, int.class, "contactLevel", false, "contact_level");
        public final static Property VersionCode = new Property(15, String.class, "versionCode", false, "versionCode");
        /**
         * Type is the last column, at ordinal 16. A new property takes 17.
         */
        public final static Property Type = new Property(16, int.class, "type", false, "type");
    }

    public SimpleEmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, SimpleEmployee.class);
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
