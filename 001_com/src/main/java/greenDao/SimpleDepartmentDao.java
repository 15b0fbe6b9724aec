package greenDao;

import com.ixvono.business.model.SimpleDepartment;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "simple_department".
 */
public class SimpleDepartmentDao extends ColumnDao<SimpleDepartment> {

    public static final String TABLENAME = "simple_department";

    /**
     * Properties of entity SimpleDepartment: the field, and the column it is stored in.
     */
    public static class Properties {
        /**
         * No property is flagged as primary key and none maps to _id. departmentId is an ordinary
         * String column.
         */
        public final static Property DepartmentId = new Property(0, String.class, "departmentId", false, "department_id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property EnterpriseId = new Property(2, String.class, "enterpriseId", false, "enterprise_id");
        public final static Property EnterpriseName = new Property(3, String.class, "enterpriseName", false, "enterprise_name");
        /**
         * Sort and VersionCode are Strings. Compared as text, "10" sorts before "9".
         */
        public final static Property Sort = new Property(4, String.class, "sort", false, "sort");
        public final static Property Type = new Property(5, int.class, "type", false, "type");
        public final static Property ParentId = new Property(6, String.class, "parentId", false, "parent_id");
        public final static Property Depth = new Property(7, int.class, "depth", false, "depth");
        public final static Property ParentPath = new Property(8, String.class, "parentPath", false, "parent_path");
        /**
         * SubDepartments, ParentPath and ParentNamePath each hold the hierarchy as a single String
         * value.
         */
        public final static Property SubDepartments = new Property(9, String.class, "subDepartments", false, "sub_departments");
        /**
         * totalEmployees keeps a camel-case column name, unlike the snake-case columns around it.
         */
        public final static Property TotalEmployees = new Property(10, int.class, "totalEmployees", false, "totalEmployees");
        /**
         * parentNamePath is stored in parent_namepath, with no underscore between name and path.
         */
        public final static Property ParentNamePath = new Property(11, String.class, "parentNamePath", false, "parent_namepath");
        public final static Property VersionCode = new Property(12, String.class, "versionCode", false, "versionCode");
    }

    public SimpleDepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, SimpleDepartment.class);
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
