/*
 * Stores and reads enterprises, departments and employees through a content resolver, turning
 * model beans into ContentValues on the way in and cursor rows back into beans on the way out.
 * Writes fill a bean through BeanUtils and send it to the Enterprise, Department or Employee
 * content URI. Reads build beans column by column and normalise stored values before returning
 * them. Two conventions tie writers to readers: department versions are stored with the VERSION_V1
 * prefix and stripped when read, and an empty employee address is stored as
 * EMPLOYEE_ADDRESS_DEFAULT and turned back into an empty string by every employee query.
 * Enterprise lists also load each enterprise's user departments through queryDepartmentOfUser,
 * which reorders rows to follow the stored path.
 */
package com.ixvono.business.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.utils.StringUtil;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * DB工具类
 */
public class EnterpriseDbUtils {

    /** tag */
    private final static String TAG = "EnterpriseDbUtils";

    /** 默认地址 */
    public static final String EMPLOYEE_ADDRESS_DEFAULT = "12345678";

    /** 版本号前缀 */
    private static final String VERSION_V1 = "v1_";

    /**
     * Enterprise 批量插入数据库操作，同时插入各企业的用户所在部门
     */
    public synchronized static void insertEnterprise(Context context, List<Enterprise> list, int isCMCC) {
        // Runs under the class lock, as the other synchronized methods here do, so its lookups and
        // inserts do not interleave with theirs; the unsynchronized methods take no lock. The
        // nested calls to the single insertEnterprise and the bulk insertDepartment re-enter the
        // same lock. Each enterprise is stamped with isCMCC before it is inserted, and its
        // departmentsOfUser list is then bulk inserted whether or not the enterprise row itself
        // was new.
        Log.d(TAG, "insterEnterprise(list)");
        // A null context, a null list or an empty list ends the call with nothing written.
        if (context == null || list == null || list.isEmpty()) {
            return;
        }
        Log.d(TAG, "insterEnterprise() enterprises.size=" + list.size());
        for (Enterprise enterprise : list) {
            enterprise.setIsCmcc(isCMCC);
            insertEnterprise(context, enterprise);
            // A null departmentsOfUser list is passed on, and insertDepartment returns early for
            // it.
            if (enterprise != null) {
                List<Department> departmentsOfUser = enterprise.departmentsOfUser;
                insertDepartment(context, departmentsOfUser);
            }
        }
    }

    /**
     * Enterprise 插入数据库操作
     */
    public synchronized static void insertEnterprise(Context context, Enterprise enterprise) {
        // This is an insert-if-absent: a stored row with the same enterprise id is left untouched,
        // so this method never refreshes stored data; updateEnterprise does that. The address
        // field is overwritten with a fixed value before the check, so the caller's bean is
        // changed even when nothing is written.
        Log.d(TAG, "insertEnterprise() Enterprise=" + (enterprise == null ? "null" : enterprise.name));
        if (context == null || enterprise == null) {
            return;
        }

        enterprise.setAddress("123456");
        // queryEnterprise binds the id through String.valueOf, so a null id is looked up as the
        // text "null".
        Enterprise temPenterprise = queryEnterprise(context, enterprise.enterpriseId);
        if (temPenterprise != null) {
            Log.d(TAG, "insertEnterprise() queryEnterprise(context, enterprise.enterpriseId)!=null");
            return;
        }
        // The bean is converted only after the existence check, so a skipped enterprise costs no
        // conversion.
        ContentValues values = BeanUtils.fillContentValuesForInsert(enterprise);

        context.getContentResolver().insert(Conversations.Enterprise.CONTENT_URI, values);
    }

    /**
     * Enterprise 更新数据库操作
     */
    public synchronized static void updateEnterprise(Context context, Enterprise enterprise) {
        // This is the counterpart of insertEnterprise. It writes only when a row with this
        // enterprise id already exists, and otherwise returns without inserting. The values come
        // from the same filler the inserts use, and the number of rows updated is only logged.
        Log.d(TAG, "updateEnterprise() Enterprise=" + (enterprise == null ? "null" : enterprise.name));
        if (context == null || enterprise == null) {
            return;
        }
        Enterprise tempEnterprise = queryEnterprise(context, enterprise.enterpriseId);
        if (tempEnterprise == null) {
            Log.d(TAG, "updateEnterprise() queryEnterprise(context, enterprise.enterpriseId)!=null");
            return;
        }
        ContentValues values = BeanUtils.fillContentValuesForInsert(enterprise);
        String where = "enterprise_id=?";
        // The same String.valueOf binding as the lookup, so both calls address the same row.
        String[] whereArgs = {String.valueOf(enterprise.enterpriseId)};

        int i = context.getContentResolver().update(Conversations.Enterprise.CONTENT_URI, values, where, whereArgs);
        Log.d(TAG, "updateEnterprise: " + i);
    }

    /** Department 批量插入数据库操作 */
    public synchronized static void insertDepartment(Context context, List<Department> departments) {
        // Bulk insert with no existence check, unlike the single-department insert, which deletes
        // a matching row first. Each department's address is set to a fixed value and its versions
        // gain the VERSION_V1 prefix, so the caller's objects are changed in place.
        Log.d(TAG, "insertDepartment(Context context,List<Department> departments)");
        if (context==null){
            return;
        }
        if (departments == null || departments.isEmpty()) {
            Log.d(TAG, "insertDepartment(Context context,List<Department> departments) departments == null");
            return;
        }
        int length = departments.size();
        ContentValues[] vtArray = new ContentValues[length];
        for (int i = 0; i < length; i++) {
            Department department = departments.get(i);
            // A null department is skipped, which leaves its slot in vtArray unassigned.
            if (department == null) {
                continue;
            }
            department.setAddress("1234567");
            // The prefix is added only once, so a bean written twice keeps a single prefix. For
            // example, dVersion "20" is stored as "v1_20", and "v1_20" stays as it is.
            // queryDepartment strips the prefix again, and querySubDepartment reads any unprefixed
            // value as "0".
            if (!TextUtils.isEmpty(department.dVersion)) {
                if (!department.dVersion.startsWith(VERSION_V1)) {
                    department.dVersion = VERSION_V1 + department.dVersion;
                }
            }
            if (!TextUtils.isEmpty(department.cVersion)) {
                if (!department.cVersion.startsWith(VERSION_V1)) {
                    department.cVersion = VERSION_V1 + department.cVersion;
                }
            }

            ContentValues values = BeanUtils.fillContentValuesForInsert(department);
            vtArray[i] = values;
        }

        // The whole batch goes to the provider in one call, and the returned count is not checked.
        context.getContentResolver().bulkInsert(Conversations.Department.CONTENT_URI, vtArray);
    }

    /** Department 数据库操作 */
    public static void insertDepartment(Context context, Department department) {
        // Replace-style insert without the class lock. It normalises the version prefixes the same
        // way as the bulk insert, removes any stored row that matches, and inserts the bean again.
        // Unlike the bulk path, it does not overwrite the address.
        Log.d(TAG, "insertDepartment(Context context,Department department)");
        if (context == null || department == null) {
            return;
        }

        if (!TextUtils.isEmpty(department.dVersion)) {
            if (!department.dVersion.startsWith(VERSION_V1)) {
                department.dVersion = VERSION_V1 + department.dVersion;
            }
        }
        if (!TextUtils.isEmpty(department.cVersion)) {
            if (!department.cVersion.startsWith(VERSION_V1)) {
                department.cVersion = VERSION_V1 + department.cVersion;
            }
        }

        // 已存在时先删除旧记录再插入
        Department temClientDepartment = queryDepartment(context, department.departmentId, department.enterpriseId);
        // queryDepartment matches on the department id alone when enterpriseId is empty, and the
        // deletion follows the same split. deleteDepartment removes every row with this department
        // id across all enterprises, while the else branch removes only this enterprise's row. An
        // empty departmentId makes queryDepartment return null, so nothing is deleted and the
        // insert still runs.
        if (temClientDepartment != null) {
            Log.d(TAG, "insertDepartment(Context context,Department department) queryDepartment()!=null");
            if (TextUtils.isEmpty(department.enterpriseId)) {
                deleteDepartment(context, department);
            } else {
                String where = "department_id=? and enterprise_id=?";
                String[] whereArgs = {department.departmentId, department.enterpriseId};
                context.getContentResolver().delete(Conversations.Department.CONTENT_URI, where, whereArgs);
            }
        }

        // The bean already carries the prefixed versions at this point, so the stored row has them
        // too.
        ContentValues values = BeanUtils.fillContentValuesForInsert(department);

        context.getContentResolver().insert(Conversations.Department.CONTENT_URI, values);
    }

    /** Employee 批量插入操作 */
    public static void insertEmployee(Context context, List<Employee> list) {
        // Bulk insert with no duplicate check. A null or empty address is replaced by
        // EMPLOYEE_ADDRESS_DEFAULT, which the employee queries map back to "", so callers see the
        // empty value again.
        Log.d(TAG, "insertEmployee(Context context,List<Employee> employees)");
        if (context == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            Log.d(TAG, "insertEmployee(Context context,List<Employee> employees) employees == null");
            return;
        }
        Log.d(TAG, "insertEmployee(Context context,List<Employee> employees) employees.size() = " + list.size());
        int length = list.size();
        ContentValues[] vtArray = new ContentValues[length];
        for (int i = 0; i < length; i++) {
            Employee employee = list.get(i);
            // A null entry is skipped and leaves its array slot unassigned.
            if (employee == null) {
                continue;
            }
            if (TextUtils.isEmpty(employee.address)) {
                employee.setAddress(EMPLOYEE_ADDRESS_DEFAULT);
            }
            ContentValues values = BeanUtils.fillContentValuesForInsert(employee);
            vtArray[i] = values;
        }
        context.getContentResolver().bulkInsert(Conversations.Employee.CONTENT_URI, vtArray);

    }

    /** Employee 插入数据库操作 */
    public static void insertEmployee(Context context, Employee employee) {
        // Single-row version of the bulk insert with the same address default. It inserts even
        // when an employee with the same contact id exists; insertEmployeeNotExist adds that
        // guard.
        Log.d(TAG, "insertEmployee(Context context,Employee employee)");
        if (context == null) {
            return;
        }
        if (employee == null) {
            Log.d(TAG, "insertEmployee(Context context,Employee employee) null == employee");
            return;
        }

        if (TextUtils.isEmpty(employee.address)) {
            employee.setAddress(EMPLOYEE_ADDRESS_DEFAULT);
        }

        ContentValues values = BeanUtils.fillContentValuesForInsert(employee);
        context.getContentResolver().insert(Conversations.Employee.CONTENT_URI, values);
    }


    /** ---------------------------------删-----------------------------------begin */
    /** Enterprise 数据库操作 */
    public static void deleteEnterprise(Context context, Enterprise enterpriseId) {
        // The parameter is a whole Enterprise, and only its enterpriseId field is used. A null id
        // becomes the literal "null" through String.valueOf. Departments and employees of that
        // enterprise are not removed here.
        if (context == null || enterpriseId == null) {
            return;
        }
        String where = "enterprise_id=?";
        String[] whereArgs = {String.valueOf(enterpriseId.enterpriseId)};

        context.getContentResolver().delete(Conversations.Enterprise.CONTENT_URI, where, whereArgs);
    }

    /** 删除所有企业  */
    public static  void  deleterAllEnterprise(Context context){
        if (context == null ){
            return;
        }
        // No selection is passed, so the delete is not narrowed to any row of the enterprise
        // table.
        context.getContentResolver().delete(Conversations.Enterprise.CONTENT_URI, null, null);
    }


    /** Department 删除数据库操作 */
    public static void deleteAllDepartment(Context context) {
        if (context == null) {
            return;
        }
        // Without a selection this clears the department table, including the rows flagged as the
        // user's departments.
        context.getContentResolver().delete(Conversations.Department.CONTENT_URI, null, null);
    }

    /** Employee 删除所有用户 */
    public static void deleteAllEmployees(Context context) {
        if (context == null) {
            return;
        }
        // Without a selection this clears the employee table for every enterprise and department.
        context.getContentResolver().delete(Conversations.Employee.CONTENT_URI, null, null);
    }


    /**
     * 根据department_id删除
     */
    public static void deleteDepartment(Context context, Department department) {
        // Matches on department_id only, so the same department id in other enterprises is deleted
        // too. insertDepartment relies on this when its bean has no enterprise id.
        if (context == null || department == null) {
            return;
        }
        String where = "department_id=?";
        String[] whereArgs = {String.valueOf(department.departmentId)};

        context.getContentResolver().delete(Conversations.Department.CONTENT_URI, where, whereArgs);
    }
    /** ---------------------------------删-----------------------------------end */
    /** ---------------------------------插-----------------------------------begin */

    /**
     * 插入不存在的员工
     */
    public static void insertEmployeeNotExist(Context context, Employee employee) {
        // Existence is judged by contactId alone. An empty contactId makes queryEmployee return
        // null, so such an employee is inserted every time this is called.
        if (context == null || employee == null) {
            return;
        }
        Log.d(TAG, "updateEmployee() employee.contactId=" + employee.contactId);
        Employee temEmployee = queryEmployee(context, employee.contactId);

        if (temEmployee == null) {
            insertEmployee(context, employee);
        }
    }
    /** ---------------------------------查-----------------------------------begin */
    /**
     * 查询 is_cmcc 为 -1 的企业
     */
    public static List<Enterprise> queryNormalEnterprise(Context context) {
        // The literal -1 is compared with is_cmcc. The bulk insertEnterprise stores whatever
        // isCMCC its caller passes, so only enterprises written with -1 come back here.
        String where = "is_cmcc" + " = -1";
        return queryEnterprises(context, where);
    }

    /** 根据群id查询企业 */
    public static List<Enterprise> queryGroupEnterprise(Context context, String enterpriseId) {
        // The id is bound as a LIKE pattern with no wildcards added, so the match follows the
        // provider's LIKE rules on the given text, and any % or _ in it acts as a wildcard.
        // String.valueOf turns a null id into "null".
        String where = "penterpriseid" + " like ?";
        return queryEnterprises(context, where, new String[]{String.valueOf(enterpriseId)});
    }

    /**
     * 查询
     */
    public static List<Enterprise> queryEnterprises(Context context, String where) {
        // The where text goes to the provider unbound, so callers write any values into it
        // themselves.
        return queryEnterprises(context, where, null);
    }

    /**
     * Shared by the public enterprise queries. It returns null only for a null context; otherwise
     * it returns a list holding every row read before any exception, which is empty when nothing
     * matches. For each row it also resolves departmentsOfUser from the row's departments path and
     * takes the first one as departmentOfUser, so every enterprise costs one extra department
     * query.
     */
    private static List<Enterprise> queryEnterprises(Context context, String where, String[] whereArgs) {
        Cursor cursor = null;
        List<Enterprise> elist = new ArrayList<Enterprise>();
        if (context == null) {
            return null;
        }

        try {
            // Rows are ordered by the sort column as stored, without the integer cast that the
            // department and employee queries apply.
            cursor = context.getContentResolver().query(Conversations.Enterprise.CONTENT_URI, null, where, whereArgs, "sort");
            if (null != cursor && cursor.moveToFirst()) {
                Enterprise enterprise;
                do {
                    enterprise = cursorToEnterprise(cursor);
                    // queryDepartmentOfUser returns null when none of the path ids has a row, and
                    // also when the path is empty it returns an empty list; in both cases
                    // departmentOfUser is not assigned here.
                    List<Department> departments = queryDepartmentOfUser(context, enterprise.departments);
                    enterprise.departmentsOfUser = departments;
                    if (departments != null && !departments.isEmpty()) {
                        enterprise.departmentOfUser = departments.get(0);
                    }

                    elist.add(enterprise);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogF.e(TAG, "queryEnterprises  ", e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return elist;
    }

    /**
     * Reads the row the cursor points at and never moves the cursor, so callers position it first.
     * departmentsOfUser and departmentOfUser are left unset; only queryEnterprises fills them.
     * Every column is found by name on each call.
     */
    @NonNull
    private static Enterprise cursorToEnterprise(Cursor cursor) {
        Enterprise enterprise;
        String enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        int cache = cursor.getInt(cursor.getColumnIndex("has_cache"));
        String penterpriseId = cursor.getString(cursor.getColumnIndex("penterpriseid"));
        String groupFlag = cursor.getString(cursor.getColumnIndex("group_flag"));
        String groupName = cursor.getString(cursor.getColumnIndex("group_name"));
        enterprise = new Enterprise();
        enterprise.enterpriseId = enterpriseId;
        enterprise.name = name;
        enterprise.hasCache = cache;
        enterprise.setpEnterpriseId(penterpriseId);
        enterprise.setGroupFlag(groupFlag);
        enterprise.setGroupName(groupName);
        enterprise.adminUserId = cursor.getString(cursor.getColumnIndex("admin_user_id"));
        enterprise.adminCount = cursor.getInt(cursor.getColumnIndex("admin_count"));
        enterprise.userCount = cursor.getInt(cursor.getColumnIndex("user_count"));
        enterprise.contactCount = cursor.getInt(cursor.getColumnIndex("contact_count"));
        enterprise.departmentDepth = cursor.getInt(cursor.getColumnIndex("department_depth"));
        enterprise.serviceStatus = cursor.getInt(cursor.getColumnIndex("service_status"));
        enterprise.serviceStartTime = cursor.getString(cursor.getColumnIndex("service_start_time"));
        enterprise.serviceEndTime = cursor.getString(cursor.getColumnIndex("service_end_time"));
        enterprise.payType = cursor.getInt(cursor.getColumnIndex("pay_type"));
        enterprise.isAdc = cursor.getString(cursor.getColumnIndex("is_adc"));
        enterprise.eversion = cursor.getString(cursor.getColumnIndex("e_version"));
        enterprise.reqTime = cursor.getString(cursor.getColumnIndex("req_time"));

        enterprise.departments = cursor.getString(cursor.getColumnIndex("departments"));
        enterprise.setEnterprisePath(cursor.getString(cursor.getColumnIndex("enterprise_path")));
        return enterprise;
    }

    /**
     * 查询员工所在部门
     */
    public static List<Department> queryDepartmentOfUser(Context context, String departments) {
        // Turns a department path string into Department rows in path order. It returns null for a
        // null context, an empty list for an empty path, null when no rows match, and otherwise
        // the matched rows with only the id, name, enterprise id and request time filled. Rows are
        // matched by department id alone, so the same id in two enterprises gives two entries.
        Cursor cursor = null;
        List<Department> departmentList = null;
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(departments)) {
            return new ArrayList<Department>();
        }

        // Both ">" and "," separate ids, so "a>b>c" and "a,b,c" are treated alike. One trailing
        // separator is then dropped, so "a>b>" becomes "a,b," and then "a,b".
        departments = departments.replaceAll(">", ",");
        if (departments.endsWith(",")) {
            departments = departments.substring(0, departments.length() - 1);
        }
        try {
            // Ids are bound as arguments, one per placeholder, so "a,b,c" gives "department_id IN
            // (?,?,?)". An empty id between two separators is kept as an empty argument.
            String[] whereArgs = departments.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int k = 0; k < whereArgs.length; k++) {
                if (k > 0) {
                    placeholders.append(',');
                }
                placeholders.append('?');
            }
            String where = String.format("department_id IN (%s)", placeholders);
            // instr gives the character position of each id inside the quoted path, so rows come
            // back roughly in path order. instr matches substrings, so in the path "11,1" both "1"
            // and "11" get position 1; the loop below therefore reorders the rows by exact token
            // position. sqlEscapeString quotes the path so it can be placed in the ORDER BY text.
            String sort = String.format("instr (%s,department_id)", DatabaseUtils.sqlEscapeString(departments));

            cursor = context.getContentResolver().query(Conversations.Department.CONTENT_URI, null, where, whereArgs, sort);
            if (null != cursor && cursor.moveToFirst()) {

                // The list is created only once at least one row exists, which is why a query with
                // no matches returns null rather than an empty list.
                departmentList = new ArrayList<Department>();
                String departmentId;
                String name;
                String reqTime;
                do {
                    departmentId = cursor.getString(cursor.getColumnIndex("department_id"));
                    name = cursor.getString(cursor.getColumnIndex("name"));
                    reqTime = cursor.getString(cursor.getColumnIndex("req_time"));

                    Department department = new Department();
                    department.departmentId = departmentId;
                    department.name = name;
                    department.enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
                    department.reqTime = reqTime;
                    departmentList.add(department);

                } while (cursor.moveToNext());
                // 按传入的部门id顺序重排，交换后重新检查当前位置
                String[] departmentSplit = departments.split(",");
                // Example with the path ["11","1"] and rows read as [1, 11]. At i=0, row "1" has
                // rank 1 and one row ranks lower, so p=1 and the rows swap to [11, 1]. Rechecking
                // i=0 gives p=0, so i moves on; at i=1, p=1, so i moves on again, and the list
                // ends in path order.
                int i = 0;
                while (i < departmentList.size()) {
                    Department departmentIndex = departmentList.get(i);
                    int rank = pathIndex(departmentSplit, departmentIndex.departmentId);
                    int p = 0;
                    for (Department other : departmentList) {
                        if (pathIndex(departmentSplit, other.departmentId) < rank) {
                            p++;
                        }
                    }
                    // Rows with the same rank are duplicates of one id, which the IN match can
                    // return from several enterprises. Skipping the ones already at p keeps two
                    // equal rows from swapping back and forth.
                    while (p > i && pathIndex(departmentSplit, departmentList.get(p).departmentId) == rank) {
                        p++;
                    }
                    // The index p is the row's place among the listed rows in path order, moved
                    // past rows with the same id that already sit there; p <= i leaves the row.
                    if (p <= i) {
                        i++;
                        continue;
                    }
                    Department departmentP = departmentList.get(p);
                    departmentList.set(i, departmentP);
                    departmentList.set(p, departmentIndex);
                }
            }
        } catch (Exception e) {
            // The exception is only logged, and the list built so far is returned. That list may
            // be partial, unsorted or null.
            Log.d(TAG, "queryDepartmentOfUser(Context context,String enterpriseId) e=" + e.toString());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return departmentList;
    }

    /** 返回部门id在路径中首次出现的位置，不存在时返回路径长度 */
    private static int pathIndex(String[] path, String departmentId) {
        // Matches exact whole tokens, unlike the SQL instr. The first occurrence wins, so an id
        // listed twice ranks by its earlier position. An id missing from the path ranks
        // path.length, after every listed id; for example, the path ["a","b"] and the id "c" give
        // 2.
        for (int j = 0; j < path.length; j++) {
            if (path[j].equals(departmentId)) {
                return j;
            }
        }
        return path.length;
    }

    /**
     * 查询部门
     */
    public static Department queryDepartment(Context context, String departmentId, String enterpriseId) {
        // Returns one Department or null; null covers a null context, an empty id, no rows, or a
        // failure before the first row. The loop writes every matching row into the same object,
        // so with the ascending numeric sort the row with the largest sort value is the one kept.
        // departmentId and enterpriseId are assigned from the arguments, not from the row, so a
        // lookup without an enterprise id returns a bean whose enterpriseId is that empty or null
        // argument.
        Log.d(TAG, "queryDepartment(Context context,String departmentId,String enterpriseId) departmentId=" + departmentId + ", enterpriseId=" + enterpriseId);
        Cursor cursor = null;
        Department department = null;

        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(departmentId)) {
            return null;
        }

        try {
            String where;
            String[] whereArgs;
            // An empty enterpriseId widens the match to every enterprise that holds this
            // department id.
            if (TextUtils.isEmpty(enterpriseId)) {
                where = "department_id=?";
                whereArgs = new String[]{departmentId};
            } else {
                where = " department_id=? and enterprise_id=?";
                whereArgs = new String[]{departmentId, enterpriseId};
            }
            // Casting sort to an integer gives numeric order, so "9" sorts before "10".
            String sort = "cast(sort as integer) asc";
            cursor = context.getContentResolver().query(Conversations.Department.CONTENT_URI, null, where, whereArgs, sort);

            if (null != cursor && cursor.moveToFirst()) {
                department = new Department();
                do {
                    department.name = cursor.getString(cursor.getColumnIndex("name"));
                    department.sort = cursor.getString(cursor.getColumnIndex("sort"));
                    department.hasCache = cursor.getInt(cursor.getColumnIndex("has_cache"));
                    department.dVersion = cursor.getString(cursor.getColumnIndex("d_version"));

                    department.cVersion = cursor.getString(cursor.getColumnIndex("c_version"));
                    department.depth = cursor.getString(cursor.getColumnIndex("depth"));

                    department.reqTime = cursor.getString(cursor.getColumnIndex("req_time"));
                    department.parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
                    department.departmentId = departmentId;
                    department.enterpriseId = enterpriseId;

                    // Strips the VERSION_V1 prefix that the insert paths add, so "v1_20" becomes
                    // "20". An unprefixed value is returned unchanged, whereas querySubDepartment
                    // turns it into "0".
                    if (!TextUtils.isEmpty(department.dVersion)) {
                        if (department.dVersion.startsWith(VERSION_V1)) {
                            department.dVersion = department.dVersion.substring(VERSION_V1.length());
                        }
                    }

                    if (!TextUtils.isEmpty(department.cVersion)) {
                        if (department.cVersion.startsWith(VERSION_V1)) {
                            department.cVersion = department.cVersion.substring(VERSION_V1.length());
                        }
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d(TAG, "queryDepartment(Context context,String departmentId,String enterpriseId) e=" + e.toString());

        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return department;

    }
    /** 查询子部门 */
    public static List<Department> querySubDepartment(Context context, String parentId, String enterpriseId) {
        // Lists the direct children of parentId inside one enterprise, ordered by sort read as an
        // integer. It returns null for a null context, an empty parentId, no children, or a
        // failure before the first row. A null enterpriseId is bound as the text "null". Unlike
        // queryDepartment, it reads every field from the row, including the department_of_user
        // flag and totalEmployees.
        Log.d(TAG, "querySubDepartment() departmentId=" + parentId + ", enterpriseId=" + enterpriseId);
        Cursor cursor = null;
        List<Department> deparList = null;

        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(parentId)) {
            return null;
        }

        try {
            String where = " parent_id=? and enterprise_id=?";
            String[] whereArgs = {parentId, String.valueOf(enterpriseId)};
            String sort = "cast(sort as integer) asc";
            cursor = context.getContentResolver().query(Conversations.Department.CONTENT_URI, null, where, whereArgs, sort);

            if (null != cursor && cursor.moveToFirst()) {
                Department department;
                deparList = new ArrayList<Department>();
                do {
                    department = new Department();
                    department.name = cursor.getString(cursor.getColumnIndex("name"));
                    department.sort = cursor.getString(cursor.getColumnIndex("sort"));
                    department.parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
                    department.departmentId = cursor.getString(cursor.getColumnIndex("department_id"));
                    department.enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
                    department.depth = cursor.getString(cursor.getColumnIndex("depth"));
                    department.hasCache = cursor.getInt(cursor.getColumnIndex("has_cache"));
                    department.dVersion = cursor.getString(cursor.getColumnIndex("d_version"));
                    department.cVersion = cursor.getString(cursor.getColumnIndex("c_version"));
                    department.departmentOfUser = cursor.getInt(cursor.getColumnIndex("department_of_user"));
                    department.reqTime = cursor.getString(cursor.getColumnIndex("req_time"));
                    department.totalEmployees = cursor.getInt(cursor.getColumnIndex("totalEmployees"));
                    // Versions are normalised three ways. A prefixed value loses the prefix, so
                    // "v1_7" gives "7"; any other non-empty value becomes "0"; a null or empty
                    // value is kept as it is. A row whose version was written without the prefix
                    // therefore reads as version "0".
                    if (!TextUtils.isEmpty(department.dVersion)) {
                        if (!department.dVersion.startsWith(VERSION_V1)) {
                            department.dVersion = "0";
                        } else {
                            department.dVersion = department.dVersion.substring(VERSION_V1.length());
                        }

                    }
                    if (!TextUtils.isEmpty(department.cVersion)) {
                        if (!department.cVersion.startsWith(VERSION_V1)) {
                            department.cVersion = "0";
                        } else {
                            department.cVersion = department.cVersion.substring(VERSION_V1.length());
                        }

                    }
                    // A failure part way through leaves the children read so far in deparList, and
                    // that partial list is returned.
                    deparList.add(department);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d(TAG, "querySubDepartment() e=" + e.toString());

        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return deparList;

    }

    /** 查询员工 */
    public static Employee queryEmployee(Context context, String contactId) {
        // Looks up by contact_id and maps only the first row, even when several rows match.
        // contactId is taken from the argument. sameGroup, vNumber, sort and contactLevel are not
        // read here.
        Log.d(TAG, "queryEmployee(Context context, String contactId) contactId=" + contactId);
        Cursor cursor = null;
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        Employee employee = null;
        try {
            String where = "contact_id=?";
            String[] whereArgs = {contactId};
            cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI, null, where, whereArgs, null);

            if (null != cursor && cursor.moveToFirst()) {
                employee = new Employee();
                employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
                employee.name = cursor.getString(cursor.getColumnIndex("name"));
                employee.contactId = contactId;
                employee.departments = cursor.getString(cursor.getColumnIndex("departments"));

                employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
                employee.positions = cursor.getString(cursor.getColumnIndex("positions"));
                employee.enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
                employee.enterpriseName = cursor.getString(cursor.getColumnIndex("enterprise_name"));
                employee.departmentId = cursor.getString(cursor.getColumnIndex("departmentId"));

                employee.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                employee.contactUserId = cursor.getString(cursor.getColumnIndex("contact_user_id"));
                employee.emails = cursor.getString(cursor.getColumnIndex("emails"));
                employee.tels = cursor.getString(cursor.getColumnIndex("tels"));
                employee.address = cursor.getString(cursor.getColumnIndex("address"));
                employee.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                employee.faxs = cursor.getString(cursor.getColumnIndex("faxs"));
                employee.remark = cursor.getString(cursor.getColumnIndex("remark"));

                employee.areaCode = cursor.getString(cursor.getColumnIndex("area_code"));

                // The emails text is split on commas and blank pieces are dropped, but the pieces
                // kept are not trimmed. For example, " a, ,b " is trimmed to "a, ,b", splits into
                // "a", " " and "b", and keeps "a" and "b"; in "a, c" the second entry keeps its
                // leading space.
                if (!TextUtils.isEmpty(employee.emails)) {
                    String[] emailList = employee.emails.trim().split(",");
                    List<String> emails = new ArrayList<String>();
                    for (String email2 : emailList) {
                        if (!TextUtils.isEmpty(StringUtil.trim(email2))) {
                            emails.add(email2);
                        }
                    }
                    employee.email = emails;
                }
                // Positions are parsed the same way as emails, into the position list.
                if (!TextUtils.isEmpty(employee.positions)) {
                    String[] positionList = employee.positions.trim().split(",");
                    List<String> positions = new ArrayList<String>();
                    for (String position : positionList) {
                        if (!TextUtils.isEmpty(StringUtil.trim(position))) {
                            positions.add(position);
                        }
                    }
                    employee.position = positions;
                }

                // Undoes the address default that the insert methods write, so a bean stored with
                // an empty address reads back as "".
                if (EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) {
                    employee.address = "";
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "queryEmployee(Context context, String contactId) e=" + e.toString());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return employee;
    }

    /** 查询员工 */
    public static List<Employee> queryEmployee(Context context, String departmentId, String enterpriseId) {
        // With a non-empty departmentId, this lists the employees of that department in that
        // enterprise. With an empty one, the selection is dropped and every employee row is
        // returned. Either way, enterpriseId and departmentId on each bean come from the
        // arguments, not from the row. It returns null for a null context, no rows, or a failure
        // before the first row.
        Log.d(TAG, "queryEmployee(Context context, String departmentId,String enterpriseId) departmentId=" + departmentId + ", enterpriseId=" + enterpriseId);
        Cursor cursor = null;
        if (context == null) {
            return null;
        }

        List<Employee> employList = null;
        try {
            String where = null;
            String[] whereArgs = null;
            if (!TextUtils.isEmpty(departmentId)) {
                where = " enterprise_id=? and department_id=?";
                // String.valueOf binds a null enterpriseId as the text "null".
                whereArgs = new String[]{String.valueOf(enterpriseId), departmentId};
            }
            // The provider's order is only a starting point; the in-memory sort below decides the
            // final order.
            String sort = "cast(sort as integer) asc,pinyin asc";
            cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI, null, where, whereArgs, sort);

            if (null != cursor && cursor.moveToFirst()) {
                employList = new ArrayList<Employee>();
                Employee employee;
                do {
                    employee = new Employee();
                    employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
                    employee.name = cursor.getString(cursor.getColumnIndex("name"));
                    employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                    employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
                    employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
                    employee.positions = cursor.getString(cursor.getColumnIndex("positions"));
                    employee.enterpriseId = enterpriseId;
                    employee.enterpriseName = cursor.getString(cursor.getColumnIndex("enterprise_name"));
                    employee.departmentId = departmentId;
                    employee.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                    employee.contactUserId = cursor.getString(cursor.getColumnIndex("contact_user_id"));
                    employee.emails = cursor.getString(cursor.getColumnIndex("emails"));
                    employee.tels = cursor.getString(cursor.getColumnIndex("tels"));
                    employee.address = cursor.getString(cursor.getColumnIndex("address"));
                    employee.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                    employee.faxs = cursor.getString(cursor.getColumnIndex("faxs"));
                    employee.remark = cursor.getString(cursor.getColumnIndex("remark"));
                    employee.sameGroup = cursor.getString(cursor.getColumnIndex("same_group"));
                    employee.vNumber = cursor.getString(cursor.getColumnIndex("v_number"));
                    employee.sort = cursor.getString(cursor.getColumnIndex("sort"));
                    employee.areaCode = cursor.getString(cursor.getColumnIndex("area_code"));
                    employee.otherPhones = cursor.getString(cursor.getColumnIndex("otherPhones"));
                    employee.groupCornets = cursor.getString(cursor.getColumnIndex("groupCornets"));

                    // contactLevel is read only by this query, and it is the first key of the sort
                    // below.
                    employee.contactLevel = cursor.getInt(cursor.getColumnIndex("contact_level"));
                    if (!TextUtils.isEmpty(employee.emails)) {
                        String[] emailList = employee.emails.trim().split(",");
                        List<String> emails = new ArrayList<String>();
                        for (String email2 : emailList) {
                            if (!TextUtils.isEmpty(StringUtil.trim(email2))) {
                                emails.add(email2);
                            }
                        }
                        employee.email = emails;
                    }
                    if (!TextUtils.isEmpty(employee.positions)) {
                        String[] positionList = employee.positions.trim().split(",");
                        List<String> positions = new ArrayList<String>();
                        for (String position : positionList) {
                            if (!TextUtils.isEmpty(StringUtil.trim(position))) {
                                positions.add(position);
                            }
                        }
                        employee.position = positions;
                    }

                    if (EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) {
                        employee.address = "";
                    }
                    employList.add(employee);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d(TAG, "queryEmployee(Context context, String departmentId,String enterpriseId) e=" + e.toString());

        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Final order: null entries last, then contactLevel ascending, then numeric sort
        // ascending, then name. When either sort value is missing or not numeric, the comparison
        // falls through to the name.
        if (employList != null) {
            // Collections.sort is stable, so employees that compare equal keep the provider's
            // order by integer sort and pinyin.
            Collections.sort(employList, new Comparator<Employee>() {
                @Override
                public int compare(Employee e1, Employee e2) {
                    if (e1 == null && e2 == null) {
                        return 0;
                    }
                    if (e1 == null) {
                        return 1;
                    }
                    if (e2 == null) {
                        return -1;
                    }

                    // Subtraction gives the order: levels 1 and 3 give -2, so level 1 comes first.
                    if (e1.contactLevel != e2.contactLevel) {
                        return e1.contactLevel - e2.contactLevel;
                    }

                    try {
                        if (e1.sort != null && e2.sort != null && !e1.sort.equals(e2.sort)) {
                            // The numeric difference puts sort "9" before "10", which plain string
                            // order would not. Equal sort texts skip straight to the name.
                            return Integer.parseInt(e1.sort) - Integer.parseInt(e2.sort);
                        }
                    } catch (NumberFormatException ne) {
                    }
                    // An employee with no name sorts after those with one.
                    if (e1.name == null || e2.name == null) {
                        return e1.name == null ? (e2.name == null ? 0 : 1) : -1;
                    }
                    // compareTo orders names by their char values, not by pinyin.
                    return e1.name.compareTo(e2.name);
                }
            });
        }
        return employList;
    }

    /**
     * 查询企业
     */
    public static Enterprise queryEnterprise(Context context, String enterpriseId) {
        // Returns the first matching row mapped by cursorToEnterprise, or null. Unlike
        // queryEnterprises, it does not load departmentsOfUser. insertEnterprise and
        // updateEnterprise use it as their existence check.
        Log.d(TAG, "queryEnterprise(Context context, String enterpriseId) enterpriseId=" + enterpriseId);
        Cursor cursor = null;
        if (context == null) {
            return null;
        }

        Enterprise enter = null;

        try {
            String where = "enterprise_id=?";
            String[] whereArgs = {String.valueOf(enterpriseId)};

            Log.d(TAG, "queryEnterprise() sql=" + where);
            cursor = context.getContentResolver().query(Conversations.Enterprise.CONTENT_URI, null, where, whereArgs, null);

            if (null != cursor && cursor.moveToFirst()) {
                Log.d(TAG, "queryEnterprise() cursor!=null");
                enter = cursorToEnterprise(cursor);

            }
        } catch (Exception e) {
            Log.d(TAG, "queryEnterprise(Context context, String enterpriseId) e=" + e.toString());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }

        }
        return enter;
    }

    /** ---------------------------------查-----------------------------------end */
    /** ---------------------------------改-----------------------------------begin */
    /** 更新部门的 department_of_user 标记 */
    public static void updateDepartmentOfUser(Context context, String departmentId, String enterpriseId, int departmentOfUser) {
        // Read-modify-write: the stored department is loaded, its departmentOfUser flag is
        // replaced, and the bean is written back through BeanUtils.fillContentValues, so its other
        // fields go back with the values queryDepartment produced. Nothing happens when the
        // department is missing or the lookup fails. The update always filters by enterprise_id
        // and binds a null enterpriseId as the text "null".
        Log.d(TAG, "updateDepartmentOfUser() departmentId=" + departmentId + ", enterpriseId=" + enterpriseId + ", i=" + departmentOfUser);

        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(departmentId)) {
            return;
        }

        try {
            // This lookup must run first: the update writes the whole bean back, not just the
            // flag.
            Department department = queryDepartment(context, departmentId, enterpriseId);
            if (department == null) {
                return;
            }
            department.departmentOfUser = departmentOfUser;
            ContentValues values = BeanUtils.fillContentValues(department);

            String where = " enterprise_id=? and department_id=?";
            String[] whereArgs = {String.valueOf(enterpriseId), departmentId};

            context.getContentResolver().update(Conversations.Department.CONTENT_URI, values, where, whereArgs);
        } catch (Exception e) {
            Log.d(TAG, "updateDepartmentOfUser() e=" + e.toString());
        }
    }




    /** Department 删除用户部门 */
    public static void deleteAllDepartmentsOfUser(Context context, String enterpriseId) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(enterpriseId)) {
            return;
        }
        // The format expands to "enterprise_id=? and parent_id='0' and department_of_user=1", so
        // only top-level departments of this enterprise that carry the user flag are deleted. Only
        // the enterprise id is bound.
        String where = String.format("%s=? and %s='%s' and %s=%s",
                "enterprise_id",
                "parent_id", "0",
                "department_of_user", 1);
        String[] whereArgs = {enterpriseId};

        context.getContentResolver().delete(Conversations.Department.CONTENT_URI, where, whereArgs);
    }

    /** Employee 删除部门下的员工 */
    public static void deleteAllSubEmployees(Context context, String enterpriseId, String departmentId) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(enterpriseId)) {
            return;
        }
        if (TextUtils.isEmpty(departmentId)) {
            // An empty departmentId is treated as "0", so the call clears the employees filed
            // under department "0" of this enterprise rather than the whole enterprise.
            departmentId = "0";
        }
        String where = " enterprise_id=? and department_id=?";
        String[] whereArgs = {enterpriseId, departmentId};
        context.getContentResolver().delete(Conversations.Employee.CONTENT_URI, where, whereArgs);

    }

    /** Employee 根据手机号查询员工 */
    public static Employee queryEmployeeByPhone(Context context, String phone) {
        // Matches reg_mobile exactly across all enterprises and maps only the first row. No order
        // is given, so when a number appears in several enterprises, the provider decides which
        // row comes first.
        Log.d(TAG, "queryEmployeeByPhone() phone=" + phone);
        Cursor cursor = null;
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        Employee employee = null;
        try {
            String where = "reg_mobile=?";
            String[] whereArgs = {phone};
            cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI, null, where, whereArgs, null);

            if (null != cursor && cursor.moveToFirst()) {
                employee = new Employee();
                employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
                employee.name = cursor.getString(cursor.getColumnIndex("name"));
                employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
                employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
                employee.positions = cursor.getString(cursor.getColumnIndex("positions"));
                employee.enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
                employee.enterpriseName = cursor.getString(cursor.getColumnIndex("enterprise_name"));
                employee.departmentId = cursor.getString(cursor.getColumnIndex("department_id"));
                employee.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                employee.contactUserId = cursor.getString(cursor.getColumnIndex("contact_user_id"));
                employee.emails = cursor.getString(cursor.getColumnIndex("emails"));
                employee.tels = cursor.getString(cursor.getColumnIndex("tels"));
                employee.address = cursor.getString(cursor.getColumnIndex("address"));
                employee.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                employee.faxs = cursor.getString(cursor.getColumnIndex("faxs"));
                employee.remark = cursor.getString(cursor.getColumnIndex("remark"));
                // This lookup also reads same_group and v_number, which the contact-id and
                // e_user_id lookups leave unset.
                employee.sameGroup = cursor.getString(cursor.getColumnIndex("same_group"));
                employee.vNumber = cursor.getString(cursor.getColumnIndex("v_number"));

                if (!TextUtils.isEmpty(employee.emails)) {
                    String[] emailList = employee.emails.trim().split(",");
                    List<String> emails = new ArrayList<String>();
                    for (String email2 : emailList) {
                        if (!TextUtils.isEmpty(StringUtil.trim(email2))) {
                            emails.add(email2);
                        }
                    }
                    employee.email = emails;
                }
                if (!TextUtils.isEmpty(employee.positions)) {
                    String[] positionList = employee.positions.trim().split(",");
                    List<String> positions = new ArrayList<String>();
                    for (String position : positionList) {
                        if (!TextUtils.isEmpty(StringUtil.trim(position))) {
                            positions.add(position);
                        }
                    }
                    employee.position = positions;
                }

                if (EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) {
                    employee.address = "";
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "queryEmployeeByPhone() e=" + e.toString());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return employee;
    }

    /**
     * 根据手机号和企业id去查员工
     */
    public static Employee queryEmployeePhone(Context context, String phone, String enterpriseId) {

        Cursor cursor = null;
        Log.d(TAG, "queryEmployeePhone(Context context, String phone) phone=" + phone);
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        Employee employee = null;
        try {
            String where;
            String[] whereArgs;

            // Without an enterprise id, this is the same match as queryEmployeeByPhone; with one,
            // the match is narrowed to that enterprise.
            if (TextUtils.isEmpty(enterpriseId)) {
                where = "reg_mobile=?";
                whereArgs = new String[]{phone};
            } else {
                where = " reg_mobile=? and enterprise_id=?";
                whereArgs = new String[]{phone, enterpriseId};
            }

            cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI, null, where, whereArgs, null);

            if (null != cursor && cursor.moveToFirst()) {
                employee = new Employee();
                employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
                employee.name = cursor.getString(cursor.getColumnIndex("name"));
                employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
                employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
                employee.positions = cursor.getString(cursor.getColumnIndex("positions"));
                employee.enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
                employee.enterpriseName = cursor.getString(cursor.getColumnIndex("enterprise_name"));
                employee.departmentId = cursor.getString(cursor.getColumnIndex("departmentId"));
                employee.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                employee.contactUserId = cursor.getString(cursor.getColumnIndex("contact_user_id"));
                employee.emails = cursor.getString(cursor.getColumnIndex("emails"));
                employee.tels = cursor.getString(cursor.getColumnIndex("tels"));
                employee.address = cursor.getString(cursor.getColumnIndex("address"));
                employee.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                employee.faxs = cursor.getString(cursor.getColumnIndex("faxs"));
                employee.remark = cursor.getString(cursor.getColumnIndex("remark"));
                cursor.getString(cursor.getColumnIndex("tels"));

                if (!TextUtils.isEmpty(employee.emails)) {
                    String[] emailList = employee.emails.trim().split(",");
                    List<String> emails = new ArrayList<String>();
                    for (String email2 : emailList) {
                        if (!TextUtils.isEmpty(StringUtil.trim(email2))) {
                            emails.add(email2);
                        }
                    }
                    employee.email = emails;
                }
                if (!TextUtils.isEmpty(employee.positions)) {
                    String[] positionList = employee.positions.trim().split(",");
                    List<String> positions = new ArrayList<String>();
                    for (String position : positionList) {
                        if (!TextUtils.isEmpty(StringUtil.trim(position))) {
                            positions.add(position);
                        }
                    }
                    employee.position = positions;
                }
                if (EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) {
                    employee.address = "";
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "queryEmployeePhone(Context context, String phone) e=" + e.toString());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(TAG, "queryEmployeePhone(Context context, String phone,String eId) queryEmployee=" + (employee == null ? "null" : employee.toString()));
        return employee;
    }

    /** Employee 根据EUserId查询员工 */
    public static Employee queryEmployeeByEUserId(Context context, String eUserId) {
        // Looks up by e_user_id and maps the first row only. Field mapping, list parsing and the
        // address reset follow queryEmployeePhone.
        Log.d(TAG, "queryEmployeeByEUserId(Context context,String eUserId) eUserId=" + eUserId);
        Cursor cursor = null;
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(eUserId)) {
            return null;
        }
        Employee employee = null;
        try {
            String where = "e_user_id=?";
            String[] whereArgs = {eUserId};
            cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI, null, where, whereArgs, null);

            if (null != cursor && cursor.moveToFirst()) {
                employee = new Employee();
                employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
                employee.name = cursor.getString(cursor.getColumnIndex("name"));
                employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
                employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
                employee.positions = cursor.getString(cursor.getColumnIndex("positions"));
                employee.enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
                employee.enterpriseName = cursor.getString(cursor.getColumnIndex("enterprise_name"));
                employee.departmentId = cursor.getString(cursor.getColumnIndex("departmentId"));
                employee.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                employee.contactUserId = cursor.getString(cursor.getColumnIndex("contact_user_id"));
                employee.emails = cursor.getString(cursor.getColumnIndex("emails"));
                employee.tels = cursor.getString(cursor.getColumnIndex("tels"));
                employee.address = cursor.getString(cursor.getColumnIndex("address"));
                employee.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                employee.faxs = cursor.getString(cursor.getColumnIndex("faxs"));
                employee.remark = cursor.getString(cursor.getColumnIndex("remark"));
                cursor.getString(cursor.getColumnIndex("tels"));

                if (!TextUtils.isEmpty(employee.emails)) {
                    String[] emailList = employee.emails.trim().split(",");
                    List<String> emails = new ArrayList<String>();
                    for (String email2 : emailList) {
                        if (!TextUtils.isEmpty(StringUtil.trim(email2))) {
                            emails.add(email2);
                        }
                    }
                    employee.email = emails;
                }
                if (!TextUtils.isEmpty(employee.positions)) {
                    String[] positionList = employee.positions.trim().split(",");
                    List<String> positions = new ArrayList<String>();
                    for (String position : positionList) {
                        if (!TextUtils.isEmpty(StringUtil.trim(position))) {
                            positions.add(position);
                        }
                    }
                    employee.position = positions;
                }

                if (EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) {
                    employee.address = "";
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "queryEmployeeByEUserId(Context context,String eUserId) e=" + e.toString());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        Log.d(TAG, "queryEmployeeByEUserId(Context context,String eUserId) queryEmployee=" + (employee == null ? "null" : employee.toString()));
        return employee;
    }

    /** Department 更新数据库操作 */
    public static void updateDepartment(Context context, String departmentId, ContentValues cv) {
        // Applies the caller's values to every row with this department id in any enterprise. No
        // version prefix is added here, so a d_version or c_version in cv is stored exactly as
        // given. querySubDepartment then reads it back as "0" unless it already starts with
        // VERSION_V1.
        if (context == null || TextUtils.isEmpty(departmentId)) {
            return;
        }
        String where = "department_id=?";
        String[] whereArgs = {departmentId};

        context.getContentResolver().update(Conversations.Department.CONTENT_URI, cv, where, whereArgs);
    }

    /** Employee 更新数据库操作 */
    public static void updateEmployee(Context context, String contactId, ContentValues cv) {
        // Applies the caller's values to every row with this contact id. No address default is
        // applied, so an empty address in cv is stored as empty.
        if (context == null || TextUtils.isEmpty(contactId)) {
            return;
        }
        String where = "contact_id=?";
        String[] whereArgs = {contactId};

        context.getContentResolver().update(Conversations.Employee.CONTENT_URI, cv, where, whereArgs);
    }
}
