/*
 * Maps enterprise, department and employee model objects to and from three content-provider tables
 * (Conversations.Enterprise, Department and Employee) through the Context's ContentResolver.
 * Writes turn each model into ContentValues with BeanUtils.fillContentValues after normalising
 * some fields. Empty employee addresses get a fixed placeholder, and department version strings
 * get a "v2_" prefix. Reads build new model objects column by column and undo those changes: the
 * placeholder becomes "" and the prefix is stripped. Queries catch every exception, log it and
 * return whatever they hold, usually null, so null means either no rows or a failure. The update
 * methods read a row, change it and write the whole object back under the same key.
 */
package com.welravio.rcs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.welravio.rcs.business.provider.Conversations;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A holder of static methods with no instance state. Each method first checks the Context and does
 * nothing, or returns null, when it is null. Exactly three methods are synchronized, and they
 * share the class lock: both insertEnterprise overloads and the list form of insertDepartment. The
 * other methods can run at the same time as these.
 */
public class EnterpriseDbUtils{

	private static final String TAG = "EnterpriseDbUtils";

	/**
	 * Written into an employee's address when it is empty on insert. Every employee query compares
	 * the stored address with this value and hands back "" instead. Callers therefore see an empty
	 * address rather than this string, as long as they read through these queries.
	 */
	public static final String EMPLOYEE_ADDRESS_DEFAULT = "12345678";
	/**
	 * Older version prefix. The insertDepartment methods remove it before adding VERSION_V2, so
	 * "v1_9" is stored as "v2_9".
	 */
	private static final String VERSION_V1 = "v1_";
	/**
	 * Prefix carried by every non-empty department version in storage. Both insertDepartment
	 * overloads add it, and queryDepartment and querySubDepartment strip it. The two department
	 * update methods add it back before writing, so it is never stored twice.
	 */
	private static final String VERSION_V2 = "v2_";

	public synchronized static void insertEnterprise(Context context, List<Enterprise> enterprises){
		LogF.d(TAG, "insterEnterprise(list)");
		// A null Context, a null list or an empty list ends the call without touching the
		// provider.
		if(context != null && enterprises != null && !enterprises.isEmpty()){
			LogF.d(TAG, "insterEnterprise() enterprises.size="+enterprises.size());
			// Each enterprise is inserted if its id is not yet stored, and then its
			// departmentsOfUser list is bulk-inserted. The department insert runs even when the
			// enterprise row already existed. Both calls take the class lock again, which is
			// reentrant, so no other synchronized insert can interleave while the whole list is
			// written.
			Iterator iterator = enterprises.iterator();
			while (iterator.hasNext()) {
				Enterprise enterprise = (Enterprise) iterator.next();
				insertEnterprise(context, enterprise);
				// A null element is passed to the single insertEnterprise, which ignores it, but
				// it cannot be dereferenced here. So its departments are looked up only for
				// non-null entries.
				if(enterprise != null)
					insertDepartment(context, enterprise.departmentsOfUser);
			}
		}
	}

	public synchronized static void insertEnterprise(Context context, Enterprise enterprise){
		LogF.d(TAG, "insertEnterprise() Enterprise="+(enterprise == null?"null": enterprise.name));
		// This is an insert-if-absent keyed on enterpriseId. An existing row is left exactly as it
		// is: none of the new values replace it.
		if(context != null && enterprise != null){
			// The address is overwritten on the caller's own object before the existence check.
			// The caller's Enterprise is therefore changed even when nothing gets inserted.
			enterprise.setAddress("123456");
			// queryEnterprise returns null both when there is no row and when the query throws. In
			// either case the code falls through to the insert.
			Enterprise queryEnterprise = queryEnterprise(context, enterprise.enterpriseId);
			if(queryEnterprise != null){
				LogF.d(TAG, "insertEnterprise() queryEnterprise(context, enterprise.enterpriseId)!=null");
				return;
			}else{
				// The ContentValues are built after the address change, so the stored row carries
				// the fixed address. The Uri returned by insert is not checked.
				ContentValues fillContentValues = BeanUtils.fillContentValues(enterprise);
				context.getContentResolver().insert(Conversations.Enterprise.CONTENT_URI, fillContentValues);
			}
		}
	}


	public synchronized static void insertDepartment(Context context, List<Department> departments){
		LogF.d(TAG, "insertDepartment(Context context,List<Department> departments)");
		// The list form returns early for a null or empty list, before any array is allocated or
		// any provider call is made.
		if(context != null){
			if(departments == null || departments.isEmpty()){
				LogF.d(TAG, "insertDepartment(Context context,List<Department> departments) departments == null");
				return;
			}
			int size = departments.size();
			// The array has one slot per list position, and slot i is filled from list element i
			// in order.
			ContentValues[] contentValues = new ContentValues[size];
			for(int i=0;i<size;i++){
				Department department = departments.get(i);
				if(department != null){

					//先千篇一律的都保存为空地址
					department.setAddress("1234567");

					// Version normalisation, shared with the single-object overload, with worked
					// values. "v2_9" is left unchanged. "v1_9" becomes "9" after the substring(3)
					// and then "v2_9". "9" becomes "v2_9". A null or empty version is skipped, so
					// it stays empty in storage and the read methods leave it empty too.
					if(!TextUtils.isEmpty(department.dVersion) && !department.dVersion.startsWith(VERSION_V2)){
						if(department.dVersion.contains(VERSION_V1)){
							department.dVersion = department.dVersion.substring(3);
							department.dVersion = VERSION_V2 + department.dVersion;
						}else{
							department.dVersion = VERSION_V2 + department.dVersion;
						}
					}
					// cVersion follows the same rule as dVersion. For example, "v1_4" and "4" are
					// both stored as "v2_4".
					if(!TextUtils.isEmpty(department.cVersion) && !department.cVersion.startsWith(VERSION_V2)){
						if(department.cVersion.contains(VERSION_V1)){
							department.cVersion = department.cVersion.substring(3);
							department.cVersion = VERSION_V2 + department.cVersion;
						}else{
							department.cVersion = VERSION_V2 + department.cVersion;
						}
					}

					// The values are taken only after the address and versions have been
					// rewritten, so the stored row holds the prefixed versions.
					contentValues[i] = BeanUtils.fillContentValues(department);
				}
			}
			// All rows go to the provider in one bulkInsert call. Nothing here checks for
			// departments that are already stored.
			context.getContentResolver().bulkInsert(Conversations.Department.CONTENT_URI, contentValues);
		}
	}

	public static void insertDepartment(Context context, Department department){
		LogF.d(TAG, "insertDepartment(Context context,Department department)");
		// Single-department insert with the same address and version handling as the list form.
		// Unlike the list form it is not synchronized, and it does not check whether the
		// department already exists.
		if(context != null && department != null){
			//先千篇一律的都保存为空地址
			department.setAddress("1234567");
			//版本号统一加上v2_前缀保存
			if(!TextUtils.isEmpty(department.dVersion) && !department.dVersion.startsWith(VERSION_V2)){
				// For example, a dVersion of "v1_21" is cut to "21" and stored as "v2_21", while
				// "21" alone is also stored as "v2_21".
				if(department.dVersion.contains(VERSION_V1)){
					department.dVersion = department.dVersion.substring(3);
					department.dVersion = VERSION_V2 + department.dVersion;
				}else{
					department.dVersion = VERSION_V2 + department.dVersion;
				}
			}
			// cVersion follows the same rule. A value that already starts with "v2_" is not
			// prefixed again.
			if(!TextUtils.isEmpty(department.cVersion) && !department.cVersion.startsWith(VERSION_V2)){
				if(department.cVersion.contains(VERSION_V1)){
					department.cVersion = department.cVersion.substring(3);
					department.cVersion = VERSION_V2 + department.cVersion;
				}else{
					department.cVersion = VERSION_V2 + department.cVersion;
				}
			}
			// The ContentValues are built from the already mutated object, so the caller's
			// Department now holds the stored form of its versions.
			ContentValues fillContentValues = BeanUtils.fillContentValues(department);
			context.getContentResolver().insert(Conversations.Department.CONTENT_URI, fillContentValues);
		}
	}


	public static void insertEmployee(Context context, List<Employee> employees){
		LogF.d(TAG, "insertEmployee(Context context,List<Employee> employees)");
		// Bulk insert of employees. It does not check contact ids against existing rows, unlike
		// insertEmployeeNotExist.
		if(context != null){
			// A null or empty list returns after logging, without calling bulkInsert.
			if(employees == null || employees.isEmpty()){
				LogF.d(TAG, "insertEmployee(Context context,List<Employee> employees) employees == null");
				return;
			}
			LogF.d(TAG, "insertEmployee(Context context,List<Employee> employees) employees.size() = "+employees.size());
			int size = employees.size();
			ContentValues[] contentValues = new ContentValues[size];
			for(int i=0;i<size;i++){
				Employee employee = employees.get(i);
				if(employee != null){
					// Only an empty or null address is replaced by EMPLOYEE_ADDRESS_DEFAULT, and a
					// real address is stored as given. The replacement is made on the caller's
					// Employee object.
					if(TextUtils.isEmpty(employee.address))
						employee.setAddress(EMPLOYEE_ADDRESS_DEFAULT);
					contentValues[i] = BeanUtils.fillContentValues(employee);
				}
			}
			// One bulkInsert call carries every row in list order.
			context.getContentResolver().bulkInsert(Conversations.Employee.CONTENT_URI, contentValues);
		}
	}

	public static void insertEmployee(Context context, Employee employee){
		LogF.d(TAG, "insertEmployee(Context context,Employee employee)");
		// Single-employee insert with the same address rule as the list form. It does not check
		// for an existing row; insertEmployeeNotExist adds that check.
		if(context != null){
			if(employee == null){
				LogF.d(TAG, "insertEmployee(Context context,Employee employee) null == employee");
				return;
			}
			// The placeholder is set on the caller's object, so the caller's address reads
			// EMPLOYEE_ADDRESS_DEFAULT afterwards.
			if(TextUtils.isEmpty(employee.address))
				employee.setAddress(EMPLOYEE_ADDRESS_DEFAULT);
			ContentValues fillContentValues = BeanUtils.fillContentValues(employee);
			context.getContentResolver().insert(Conversations.Employee.CONTENT_URI, fillContentValues);
		}
	}

	public static void deleteEnterprise(Context context, List<Enterprise> enterprises){
		// Deletes each enterprise in turn, one provider call per element. Null elements are
		// ignored by the single-object overload.
		if(context != null && enterprises != null && !enterprises.isEmpty()){
			Iterator iterator = enterprises.iterator();
			while(iterator.hasNext()){
				Enterprise enterprise = (Enterprise) iterator.next();
				deleteEnterprise(context, enterprise);
			}
		}
	}

	public static void deleteEnterprise(Context context, Enterprise enterprise){
		// Removes only the enterprise table row with this enterprise_id. Department and employee
		// rows that carry the same enterprise id are not touched here.
		if(context != null && enterprise != null){
			String sql = "enterprise_id=?";
			// The id is passed as a bound selection argument, not concatenated into the selection
			// string.
			context.getContentResolver().delete(Conversations.Enterprise.CONTENT_URI, sql, new String[]{String.valueOf(enterprise.enterpriseId)});
		}

	}	

	public static void deleterAllEnterprise(Context context){
		// A null selection and null arguments delete every row of the enterprise table.
		// Departments and employees are left in place.
		if(context != null)
			context.getContentResolver().delete(Conversations.Enterprise.CONTENT_URI, null, null);
	}

	public static void deleteDepartment(Context context, Department department){
		// The selection has no enterprise_id, so every department row with this department_id is
		// removed, whichever enterprise it belongs to.
		if(context != null && department != null){
			String sql = "department_id=?";
			context.getContentResolver().delete(Conversations.Department.CONTENT_URI, sql, new String[]{String.valueOf(department.departmentId)});
		}
	}	

	public static void deleteEmployee(Context context, List<Employee> employees){
		// Deletes each employee in turn with one provider call per element, keyed on contactId.
		if(context != null && employees != null && !employees.isEmpty()){
			Iterator iterator = employees.iterator();
			while(iterator.hasNext()){
				Employee employee = (Employee) iterator.next();
				deleteEmployee(context, employee);
			}
		}
	}

	public static void deleteEmployee(Context context, Employee employee){
		// Removes every employee row whose contact_id matches, across all enterprises and
		// departments.
		if(context != null && employee != null){
			String sql = "contact_id=?";
			context.getContentResolver().delete(Conversations.Employee.CONTENT_URI, sql, new String[]{String.valueOf(employee.contactId)});
		}
	}

	public static void insertEmployeeNotExist(Context context, Employee employee){
		// Inserts the employee only when queryEmployee finds no row for its contactId.
		// queryEmployee also returns null for an empty contactId and when its query throws, so in
		// those cases the employee is inserted as well. The check and the insert are separate
		// provider calls.
		if(context != null && employee != null){
			LogF.d(TAG, "updateEmployee() employee.contactId="+employee.contactId);
			Employee cacheEmployee = queryEmployee(context, employee.contactId);
			if(cacheEmployee == null){
				insertEmployee(context, employee);
			}
		}
	}

	public static List<Enterprise> queryEnterprise(Context context){
		// Reads every enterprise row, ordered by enterprise_id. It returns null, never an empty
		// list, when the table is empty or the query fails.
		if(context == null) return null;
		List<Enterprise> enterprises = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Conversations.Enterprise.CONTENT_URI, null, null, null, "enterprise_id asc");
			if (cursor != null && cursor.moveToFirst()) {
				// The list is created only after moveToFirst succeeds. If an exception is thrown
				// after some rows were added, those rows are still returned, because the catch
				// does not clear the list.
				enterprises = new ArrayList<>();
				do{
					String enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					int hasCache = cursor.getInt(cursor.getColumnIndex("has_cache"));
					String departments = cursor.getString(cursor.getColumnIndex("departments"));
					// Runs one more provider query per enterprise row while this cursor is still
					// open. queryDepartmentOfUser catches its own errors and returns null, so a
					// failure there gives an enterprise with no departments rather than ending
					// this loop.
					List<Department> queryDepartmentOfUser = queryDepartmentOfUser(context, enterpriseId);
					Enterprise enterprise = new Enterprise();
					enterprise.enterpriseId = enterpriseId;
					enterprise.name = name;
					enterprise.departmentsOfUser = queryDepartmentOfUser;
					enterprise.hasCache = hasCache;
					enterprise.departments = departments;
					// The first of those departments becomes departmentOfUser. That is the one
					// with the lowest department_id, because that query sorts ascending. When
					// there are none, the field keeps whatever the Enterprise constructor leaves.
					if(queryDepartmentOfUser != null && !queryDepartmentOfUser.isEmpty())
						enterprise.departmentOfUser = queryDepartmentOfUser.get(0);
					enterprises.add(enterprise);
				}while(cursor.moveToNext());
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryEnterprise(Context context) e="+e.toString());
		}finally {
			// The finally block closes the cursor on every path, including after an exception, and
			// the isClosed check avoids a second close.
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return enterprises;
	}

	public static List<Department> queryDepartmentOfUser(Context context,String enterpriseId){
		LogF.d(TAG, "queryDepartmentOfUser(Context context,String enterpriseId) enterpriseId="+enterpriseId);
		// Returns only rows of this enterprise whose department_of_user is 1 and whose depth is 1,
		// ordered by department_id. Each object built here carries just id, name, enterpriseId and
		// reqTime. Versions, sort, depth and parent id are not read.
		if(context == null) return null;
		List<Department> departments = null;
		Cursor cursor = null;
		try {

			String selection = "enterprise_id=? and department_of_user=1 and depth=1";
			// String.valueOf makes the argument a String for the bound selection.
			cursor = context.getContentResolver().query(Conversations.Department.CONTENT_URI,  null,  selection, new String[]{String.valueOf(enterpriseId)},"department_id asc");
			if (cursor != null && cursor.moveToFirst()) {
				departments = new ArrayList<>();
				do{
					String departmentId = cursor.getString(cursor.getColumnIndex("department_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String reqTime = cursor.getString(cursor.getColumnIndex("req_time"));
					Department department = new Department();
					department.departmentId = departmentId;
					department.name = name;
					// enterpriseId comes from the argument rather than the row, since the
					// selection already fixes it.
					department.enterpriseId = enterpriseId;
					department.reqTime = reqTime;
					departments.add(department);
				}while(cursor.moveToNext());
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryDepartmentOfUser(Context context,String enterpriseId) e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return departments;
	}


	public static Department queryDepartment(Context context,String departmentId,String enterpriseId){

		LogF.d(TAG, "queryDepartment(Context context,String departmentId,String enterpriseId) departmentId="+departmentId+", enterpriseId="+enterpriseId);
		// Looks up one department. An empty departmentId returns null without a query, while an
		// empty enterpriseId is allowed and widens the search.
		if(context == null || TextUtils.isEmpty(departmentId)) return null;
		Department department = null;
		Cursor cursor = null;
		try {

			String selection = null;
			String[] selectionArgs = null;
			// Without an enterpriseId the match is on department_id alone, across all enterprises.
			// With one, both columns must match.
			if(TextUtils.isEmpty(enterpriseId)) {
				selection = "department_id=?";
				selectionArgs = new String[]{departmentId};
			} else {
				selection = "department_id=? and enterprise_id=?";
				selectionArgs = new String[]{departmentId, enterpriseId};
			}
			// sort is cast to an integer for ordering, so "10" comes after "9" rather than before
			// "2".
			cursor = context.getContentResolver().query(Conversations.Department.CONTENT_URI,  null,  selection, selectionArgs, "cast(sort as integer) asc");
			if (cursor != null && cursor.moveToFirst()) {
				department = new Department();
				do{
					department.name = cursor.getString(cursor.getColumnIndex("name"));
					department.sort = cursor.getString(cursor.getColumnIndex("sort"));
					department.hasCache = cursor.getInt(cursor.getColumnIndex("has_cache"));
					department.dVersion = cursor.getString(cursor.getColumnIndex("d_version"));
					department.cVersion = cursor.getString(cursor.getColumnIndex("c_version"));
					department.depth = cursor.getString(cursor.getColumnIndex("depth"));
					department.reqTime = cursor.getString(cursor.getColumnIndex("req_time"));
					department.parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
					// departmentId and enterpriseId are copied from the arguments, not from the
					// row. With an empty enterpriseId the returned object therefore has that empty
					// value.
					department.departmentId = departmentId;
					department.enterpriseId = enterpriseId;
					//去掉版本号的v2_前缀，其他版本号视为0
					if(!TextUtils.isEmpty(department.dVersion)){
						// Worked values for reading versions back. "v2_12" gives "12", while
						// "v1_12" or a bare "12" gives "0". A null or empty version is left
						// unchanged. updateDepartmentCache and updateDepartmentOfUser depend on
						// this form when they add the prefix again.
						if(!department.dVersion.startsWith(VERSION_V2))
							department.dVersion = "0";
						else
							department.dVersion = department.dVersion.substring(3);
					}
					// cVersion is read with the same rule. For example, "v2_5" gives "5" and "5"
					// gives "0".
					if(!TextUtils.isEmpty(department.cVersion)){
						if(!department.cVersion.startsWith(VERSION_V2))
							department.cVersion = "0";
						else
							department.cVersion = department.cVersion.substring(3);
					}
				}while(cursor.moveToNext());
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryDepartment(Context context,String departmentId,String enterpriseId) e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return department;
	}

	public static List<Department> querySubDepartment(Context context,String departmentId,String enterpriseId){

		LogF.d(TAG, "querySubDepartment() departmentId="+departmentId+", enterpriseId="+enterpriseId);
		// Returns the direct children of departmentId within the enterprise, ordered by integer
		// sort. Grandchildren are not included. An empty departmentId returns null without a
		// query.
		if(context == null || TextUtils.isEmpty(departmentId)) return null;
		List<Department> departments = null;
		Cursor cursor = null;
		try {

			String selection = "parent_id=? and enterprise_id=?";
			// enterpriseId goes through String.valueOf so that the selection argument array holds
			// Strings.
			cursor = context.getContentResolver().query(Conversations.Department.CONTENT_URI,  null,  selection, new String[]{departmentId, String.valueOf(enterpriseId)}, "cast(sort as integer) asc");
			if (cursor != null && cursor.moveToFirst()) {
				departments = new ArrayList<>();
				do{
					Department department = new Department();
					department.name = cursor.getString(cursor.getColumnIndex("name"));
					department.sort = cursor.getString(cursor.getColumnIndex("sort"));
					department.parentId = cursor.getString(cursor.getColumnIndex("parent_id"));
					department.departmentId = cursor.getString(cursor.getColumnIndex("department_id"));
					department.enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
					department.depth = cursor.getString(cursor.getColumnIndex("depth"));
					department.hasCache = cursor.getInt(cursor.getColumnIndex("has_cache"));
					department.dVersion = cursor.getString(cursor.getColumnIndex("d_version"));
					department.cVersion = cursor.getString(cursor.getColumnIndex("c_version"));
					// Unlike queryDepartment, every field here is read from the row, including
					// department_of_user and the row's own ids.
					department.departmentOfUser = cursor.getInt(cursor.getColumnIndex("department_of_user"));
					department.reqTime = cursor.getString(cursor.getColumnIndex("req_time"));
					//去掉版本号的v2_前缀，其他版本号视为0
					if(!TextUtils.isEmpty(department.dVersion)){
						if(!department.dVersion.startsWith(VERSION_V2))
							department.dVersion = "0";
						else
							department.dVersion = department.dVersion.substring(3);
					}
					if(!TextUtils.isEmpty(department.cVersion)){
						if(!department.cVersion.startsWith(VERSION_V2))
							department.cVersion = "0";
						else
							department.cVersion = department.cVersion.substring(3);
					}
					// A department is added only after its fields and versions are final. If an
					// exception is thrown part-way through a row, that row is left out, but
					// earlier rows are still returned.
					departments.add(department);
				}while(cursor.moveToNext());
			}
		}catch (Exception e) {
			LogF.d(TAG, "querySubDepartment() e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return departments;
	}

	/**通过手机号查询员工信息
	 * @param context
	 * @param phone
	 * @param eId
	 * @return
	 */

	public static Employee queryEmployeePhone(Context context,String phone,String eId){
		LogF.d(TAG, "queryEmployeePhone(Context context, String phone) phone="+phone);
		// An empty phone returns null without a query, while eId is optional. Only the first
		// matching row is read, and because no sort order is given, the row chosen among several
		// matches is up to the provider.
		if(context == null  || TextUtils.isEmpty(phone)) return null;
		Employee employee = null;
		Cursor cursor = null;
		try {
			String selection = null;
			String[] selectionArgs = null;
			// Without eId the phone is matched in every enterprise. With it, the match is limited
			// to that enterprise.
			if(StringUtil.isEmpty(eId)) {
				selection = "reg_mobile=?";
				selectionArgs = new String[]{phone};
			} else {
				selection = "reg_mobile=? and enterprise_id=?";
				selectionArgs = new String[]{phone, String.valueOf(eId)};
			}
			cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI,  null,  selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				employee = new Employee();
				employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
				employee.name = cursor.getString(cursor.getColumnIndex("name"));
				employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
				employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
				employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
				employee.mobiles = cursor.getString(cursor.getColumnIndex("mobiles"));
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
				// List-field parsing, repeated in each employee query. The column is trimmed as a
				// whole and split on commas, and pieces that StringUtil.trim leaves empty are
				// dropped. Kept pieces are stored as they were, without trimming. For example,
				// "111,, 222" gives ["111", " 222"]. A null or empty column leaves the list field
				// unset.
				String tels = cursor.getString(cursor.getColumnIndex("tels"));
				if(!TextUtils.isEmpty(tels)){
					String[] telsArray = tels.trim().split(",");
					List<String> tel = new ArrayList<String>();
					for(int i=0;i<telsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(telsArray[i])))
							tel.add(telsArray[i]);
					employee.tel = tel;
				}
				// mobiles, emails, positions and faxs follow the same rule as tels, filling
				// mobileList, email, position and fax respectively.
				if(!TextUtils.isEmpty(employee.mobiles)){
					String[] mobilesArray = employee.mobiles.trim().split(",");
					List<String> mobiles = new ArrayList<String>();
					for(int i=0;i<mobilesArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(mobilesArray[i])))
							mobiles.add(mobilesArray[i]);
					employee.mobileList = mobiles;
				}
				if(!TextUtils.isEmpty(employee.emails)){
					String[] emailsArray = employee.emails.trim().split(",");
					List<String> emails = new ArrayList<String>();
					for(int i=0;i<emailsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(emailsArray[i])))
							emails.add(emailsArray[i]);
					employee.email = emails;
				}
				if(!TextUtils.isEmpty(employee.positions)){
					String[] positionsArray = employee.positions.trim().split(",");
					List<String> positions = new ArrayList<String>();
					for(int i=0;i<positionsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(positionsArray[i])))
							positions.add(positionsArray[i]);
					employee.position = positions;
				}
				if(!TextUtils.isEmpty(employee.faxs)){
					String[] faxsArray = employee.faxs.trim().split(",");
					List<String> faxs = new ArrayList<String>();
					for(int i=0;i<faxsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(faxsArray[i])))
							faxs.add(faxsArray[i]);
					employee.fax = faxs;
				}
				//保存的空地址是"12345678"
				if(EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) employee.address = "";
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryEmployeePhone(Context context, String phone) e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		// The whole Employee's toString goes to the log, or "null" when nothing matched.
		LogF.d(TAG, "queryEmployeePhone(Context context, String phone,String eId) queryEmployee="+(employee == null?"null":employee.toString()));
		return employee;
	}


	/**通过联系人ID查询员工信息
	 * @param context
	 * @param contactId
	 * @return
	 */
	public static Employee queryEmployee(Context context,String contactId){
		LogF.d(TAG, "queryEmployee(Context context, String contactId) contactId="+contactId);
		// Looks up an employee by contact_id, reading only the first matching row.
		// insertEmployeeNotExist relies on this method to decide whether to insert. Unlike the
		// lookups by eUserId, phone or V number, it does not read same_group or v_number.
		if(context == null  || TextUtils.isEmpty(contactId)) return null;
		Employee employee = null;
		Cursor cursor = null;
		try {
			String selection  = "contact_id=?";
			cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI,  null,  selection, new String[]{contactId}, null);
			if (cursor != null && cursor.moveToFirst()) {
				employee = new Employee();
				employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
				employee.name = cursor.getString(cursor.getColumnIndex("name"));
				// contactId is taken from the argument, which is the same value the selection
				// matched on.
				employee.contactId = contactId;
				employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
				employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
				employee.mobiles = cursor.getString(cursor.getColumnIndex("mobiles"));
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
				String tels = cursor.getString(cursor.getColumnIndex("tels"));
				if(!TextUtils.isEmpty(tels)){
					String[] telsArray = tels.trim().split(",");
					List<String> tel = new ArrayList<String>();
					for(int i=0;i<telsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(telsArray[i])))
							tel.add(telsArray[i]);
					employee.tel = tel;
				}
				if(!TextUtils.isEmpty(employee.mobiles)){
					String[] mobilesArray = employee.mobiles.trim().split(",");
					List<String> mobiles = new ArrayList<String>();
					for(int i=0;i<mobilesArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(mobilesArray[i])))
							mobiles.add(mobilesArray[i]);
					employee.mobileList = mobiles;
				}
				if(!TextUtils.isEmpty(employee.emails)){
					String[] emailsArray = employee.emails.trim().split(",");
					List<String> emails = new ArrayList<String>();
					for(int i=0;i<emailsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(emailsArray[i])))
							emails.add(emailsArray[i]);
					employee.email = emails;
				}
				if(!TextUtils.isEmpty(employee.positions)){
					String[] positionsArray = employee.positions.trim().split(",");
					List<String> positions = new ArrayList<String>();
					for(int i=0;i<positionsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(positionsArray[i])))
							positions.add(positionsArray[i]);
					employee.position = positions;
				}
				if(!TextUtils.isEmpty(employee.faxs)){
					String[] faxsArray = employee.faxs.trim().split(",");
					List<String> faxs = new ArrayList<String>();
					for(int i=0;i<faxsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(faxsArray[i])))
							faxs.add(faxsArray[i]);
					employee.fax = faxs;
				}
				//保存的空地址是"12345678"
				if(EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) employee.address = "";
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryEmployee(Context context, String contactId) e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return employee;
	}

	public static List<Employee> queryEmployee(Context context,String departmentId,String enterpriseId){
		LogF.d(TAG, "queryEmployee(Context context, String departmentId,String enterpriseId) departmentId="+departmentId+", enterpriseId="+enterpriseId);
		// With a non-empty departmentId it returns that department's employees in the given
		// enterprise. An empty departmentId leaves both the selection and its arguments null, so
		// every employee row is returned.
		if(context == null) return null;
		List<Employee> employees = null;
		Cursor cursor = null;
		try {
			String selection = null;
			String[] selectionArgs = null;
			if(!TextUtils.isEmpty(departmentId)) {
				selection  = "enterprise_id=? and department_id=?";
				selectionArgs = new String[]{String.valueOf(enterpriseId), departmentId};
			}
			// Rows are ordered by sort cast to an integer, with pinyin as the tiebreaker. This is
			// the only employee query here that reads the sort column.
			cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI,  null,  selection, selectionArgs, "cast(sort as integer) asc,pinyin asc");
			if (cursor != null && cursor.moveToFirst()) {
				employees = new ArrayList<>();
				do{
					Employee employee = new Employee();
					employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
					employee.name = cursor.getString(cursor.getColumnIndex("name"));
					employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
					employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
					employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
					employee.mobiles = cursor.getString(cursor.getColumnIndex("mobiles"));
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
					// same_group and v_number are read here and in the lookups by eUserId, phone
					// and V number, but not in the contactId or queryEmployeePhone lookups.
					employee.sameGroup = cursor.getString(cursor.getColumnIndex("same_group"));
					employee.vNumber = cursor.getString(cursor.getColumnIndex("v_number"));
					employee.sort = cursor.getString(cursor.getColumnIndex("sort"));
					String tels = cursor.getString(cursor.getColumnIndex("tels"));
					if(!TextUtils.isEmpty(tels)){
						String[] telsArray = tels.trim().split(",");
						List<String> tel = new ArrayList<String>();
						for(int i=0;i<telsArray.length;i++)
							if(!TextUtils.isEmpty(StringUtil.trim(telsArray[i])))
								tel.add(telsArray[i]);
						employee.tel = tel;
					}
					if(!TextUtils.isEmpty(employee.mobiles)){
						String[] mobilesArray = employee.mobiles.trim().split(",");
						List<String> mobiles = new ArrayList<String>();
						for(int i=0;i<mobilesArray.length;i++)
							if(!TextUtils.isEmpty(StringUtil.trim(mobilesArray[i])))
								mobiles.add(mobilesArray[i]);
						employee.mobileList = mobiles;
					}
					if(!TextUtils.isEmpty(employee.emails)){
						String[] emailsArray = employee.emails.trim().split(",");
						List<String> emails = new ArrayList<String>();
						for(int i=0;i<emailsArray.length;i++)
							if(!TextUtils.isEmpty(StringUtil.trim(emailsArray[i])))
								emails.add(emailsArray[i]);
						employee.email = emails;
					}
					if(!TextUtils.isEmpty(employee.positions)){
						String[] positionsArray = employee.positions.trim().split(",");
						List<String> positions = new ArrayList<String>();
						for(int i=0;i<positionsArray.length;i++)
							if(!TextUtils.isEmpty(StringUtil.trim(positionsArray[i])))
								positions.add(positionsArray[i]);
						employee.position = positions;
					}
					if(!TextUtils.isEmpty(employee.faxs)){
						String[] faxsArray = employee.faxs.trim().split(",");
						List<String> faxs = new ArrayList<String>();
						for(int i=0;i<faxsArray.length;i++)
							if(!TextUtils.isEmpty(StringUtil.trim(faxsArray[i])))
								faxs.add(faxsArray[i]);
						employee.fax = faxs;
					}
					//保存的空地址是"12345678"
					if(EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) employee.address = "";
					// An employee is appended only after its address placeholder has been cleared.
					employees.add(employee);
				}while(cursor.moveToNext());
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryEmployee(Context context, String departmentId,String enterpriseId) e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return employees;
	}

	public static Employee queryEmployeeByEUserId(Context context,String eUserId){
		LogF.d(TAG, "queryEmployeeByEUserId() eUserId="+eUserId);
		// Looks up an employee by e_user_id and reads only the first match. An empty id returns
		// null without a query.
		if(context == null  || TextUtils.isEmpty(eUserId)) return null;
		Employee employee = null;
		Cursor cursor = null;
		try {
			String selection = "e_user_id=?";
			cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI,  null,  selection, new String[]{eUserId}, null);
			if (cursor != null && cursor.moveToFirst()) {
				employee = new Employee();
				employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
				employee.name = cursor.getString(cursor.getColumnIndex("name"));
				employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
				employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
				employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
				employee.mobiles = cursor.getString(cursor.getColumnIndex("mobiles"));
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
				employee.sameGroup = cursor.getString(cursor.getColumnIndex("same_group"));
				employee.vNumber = cursor.getString(cursor.getColumnIndex("v_number"));
				String tels = cursor.getString(cursor.getColumnIndex("tels"));
				if(!TextUtils.isEmpty(tels)){
					String[] telsArray = tels.trim().split(",");
					List<String> tel = new ArrayList<String>();
					for(int i=0;i<telsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(telsArray[i])))
							tel.add(telsArray[i]);
					employee.tel = tel;
				}
				if(!TextUtils.isEmpty(employee.mobiles)){
					String[] mobilesArray = employee.mobiles.trim().split(",");
					List<String> mobiles = new ArrayList<String>();
					for(int i=0;i<mobilesArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(mobilesArray[i])))
							mobiles.add(mobilesArray[i]);
					employee.mobileList = mobiles;
				}
				if(!TextUtils.isEmpty(employee.emails)){
					String[] emailsArray = employee.emails.trim().split(",");
					List<String> emails = new ArrayList<String>();
					for(int i=0;i<emailsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(emailsArray[i])))
							emails.add(emailsArray[i]);
					employee.email = emails;
				}
				if(!TextUtils.isEmpty(employee.positions)){
					String[] positionsArray = employee.positions.trim().split(",");
					List<String> positions = new ArrayList<String>();
					for(int i=0;i<positionsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(positionsArray[i])))
							positions.add(positionsArray[i]);
					employee.position = positions;
				}
				if(!TextUtils.isEmpty(employee.faxs)){
					String[] faxsArray = employee.faxs.trim().split(",");
					List<String> faxs = new ArrayList<String>();
					for(int i=0;i<faxsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(faxsArray[i])))
							faxs.add(faxsArray[i]);
					employee.fax = faxs;
				}
				//保存的空地址是"12345678"
				if(EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) employee.address = "";
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryEmployeeByEUserId() e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return employee;
	}


	/**通过注册号码查询员工信息
	 * @param context
	 * @param phone
	 * @return
	 */
	public static Employee queryEmployeeByPhone(Context context,String phone){
		LogF.d(TAG, "queryEmployeeByPhone() phone="+phone);
		// Looks up an employee by reg_mobile in any enterprise, using only the first row. It
		// differs from queryEmployeePhone with no eId only in also reading same_group and
		// v_number.
		if(context == null  || TextUtils.isEmpty(phone)) return null;
		Employee employee = null;
		Cursor cursor = null;
		try {
			String selection  = "reg_mobile=?";
			cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI,  null,  selection, new String[]{phone}, null);
			if (cursor != null && cursor.moveToFirst()) {
				employee = new Employee();
				employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
				employee.name = cursor.getString(cursor.getColumnIndex("name"));
				employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
				employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
				employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
				employee.mobiles = cursor.getString(cursor.getColumnIndex("mobiles"));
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
				employee.sameGroup = cursor.getString(cursor.getColumnIndex("same_group"));
				employee.vNumber = cursor.getString(cursor.getColumnIndex("v_number"));
				String tels = cursor.getString(cursor.getColumnIndex("tels"));
				if(!TextUtils.isEmpty(tels)){
					String[] telsArray = tels.trim().split(",");
					List<String> tel = new ArrayList<String>();
					for(int i=0;i<telsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(telsArray[i])))
							tel.add(telsArray[i]);
					employee.tel = tel;
				}
				if(!TextUtils.isEmpty(employee.mobiles)){
					String[] mobilesArray = employee.mobiles.trim().split(",");
					List<String> mobiles = new ArrayList<String>();
					for(int i=0;i<mobilesArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(mobilesArray[i])))
							mobiles.add(mobilesArray[i]);
					employee.mobileList = mobiles;
				}
				if(!TextUtils.isEmpty(employee.emails)){
					String[] emailsArray = employee.emails.trim().split(",");
					List<String> emails = new ArrayList<String>();
					for(int i=0;i<emailsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(emailsArray[i])))
							emails.add(emailsArray[i]);
					employee.email = emails;
				}
				if(!TextUtils.isEmpty(employee.positions)){
					String[] positionsArray = employee.positions.trim().split(",");
					List<String> positions = new ArrayList<String>();
					for(int i=0;i<positionsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(positionsArray[i])))
							positions.add(positionsArray[i]);
					employee.position = positions;
				}
				if(!TextUtils.isEmpty(employee.faxs)){
					String[] faxsArray = employee.faxs.trim().split(",");
					List<String> faxs = new ArrayList<String>();
					for(int i=0;i<faxsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(faxsArray[i])))
							faxs.add(faxsArray[i]);
					employee.fax = faxs;
				}
				//保存的空地址是"12345678"
				if(EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) employee.address = "";
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryEmployeeByPhone() e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return employee;
	}

	/**通过V号查询员工信息
	 * @param context
	 * @param vNumber
	 * @return
	 */
	public static Employee queryEmployeeByVNumber(Context context,String vNumber){
		LogF.d(TAG, "queryEmployeeByVNumber() vNumber="+vNumber);
		// Matches only rows whose same_group is the text '1'. A v_number held by an employee
		// outside that group is not found here, and only the first such row is read.
		if(context == null  || TextUtils.isEmpty(vNumber)) return null;
		Employee employee = null;
		Cursor cursor = null;
		try {
			String selection  = "same_group='1' and v_number=?";
			cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI,  null,  selection, new String[]{vNumber}, null);
			if (cursor != null && cursor.moveToFirst()) {
				employee = new Employee();
				employee.euserId = cursor.getString(cursor.getColumnIndex("e_user_id"));
				employee.name = cursor.getString(cursor.getColumnIndex("name"));
				employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
				employee.departments = cursor.getString(cursor.getColumnIndex("departments"));
				employee.regMobile = cursor.getString(cursor.getColumnIndex("reg_mobile"));
				employee.mobiles = cursor.getString(cursor.getColumnIndex("mobiles"));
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
				employee.sameGroup = cursor.getString(cursor.getColumnIndex("same_group"));
				employee.vNumber = cursor.getString(cursor.getColumnIndex("v_number"));
				String tels = cursor.getString(cursor.getColumnIndex("tels"));
				if(!TextUtils.isEmpty(tels)){
					String[] telsArray = tels.trim().split(",");
					List<String> tel = new ArrayList<String>();
					for(int i=0;i<telsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(telsArray[i])))
							tel.add(telsArray[i]);
					employee.tel = tel;
				}
				if(!TextUtils.isEmpty(employee.mobiles)){
					String[] mobilesArray = employee.mobiles.trim().split(",");
					List<String> mobiles = new ArrayList<String>();
					for(int i=0;i<mobilesArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(mobilesArray[i])))
							mobiles.add(mobilesArray[i]);
					employee.mobileList = mobiles;
				}
				if(!TextUtils.isEmpty(employee.emails)){
					String[] emailsArray = employee.emails.trim().split(",");
					List<String> emails = new ArrayList<String>();
					for(int i=0;i<emailsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(emailsArray[i])))
							emails.add(emailsArray[i]);
					employee.email = emails;
				}
				if(!TextUtils.isEmpty(employee.positions)){
					String[] positionsArray = employee.positions.trim().split(",");
					List<String> positions = new ArrayList<String>();
					for(int i=0;i<positionsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(positionsArray[i])))
							positions.add(positionsArray[i]);
					employee.position = positions;
				}
				if(!TextUtils.isEmpty(employee.faxs)){
					String[] faxsArray = employee.faxs.trim().split(",");
					List<String> faxs = new ArrayList<String>();
					for(int i=0;i<faxsArray.length;i++)
						if(!TextUtils.isEmpty(StringUtil.trim(faxsArray[i])))
							faxs.add(faxsArray[i]);
					employee.fax = faxs;
				}
				//保存的空地址是"12345678"
				if(EMPLOYEE_ADDRESS_DEFAULT.equals(employee.address)) employee.address = "";
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryEmployeeByPhone() e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return employee;
	}

	public static Enterprise queryEnterprise(Context context, String enterpriseId){
		LogF.d(TAG, "queryEnterprise(Context context, String enterpriseId) enterpriseId="+enterpriseId);
		// Reads the enterprise row for enterpriseId, taking only the first match. insertEnterprise
		// uses a non-null result to skip its insert, and the update method below uses it as the
		// base object to write back.
		if(context == null ) return null;
		Enterprise enterprise = null;
		Cursor cursor = null;
		try {
			String selection  = "enterprise_id=?";
			LogF.d(TAG, "queryEnterprise() sql="+selection);
			cursor = context.getContentResolver().query(Conversations.Enterprise.CONTENT_URI,  null,  selection, new String[]{String.valueOf(enterpriseId)}, null);
			// The Enterprise is created before any column is read. An exception thrown while
			// reading columns therefore returns a partly filled object rather than null.
			if (cursor != null && cursor.moveToFirst()) {
				LogF.d(TAG, "queryEnterprise() cursor!=null");
				enterprise = new Enterprise();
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
				enterprise.name = cursor.getString(cursor.getColumnIndex("name"));
				enterprise.hasCache = cursor.getInt(cursor.getColumnIndex("has_cache"));
				enterprise.reqTime = cursor.getString(cursor.getColumnIndex("req_time"));
				// enterpriseId is copied from the argument, because it is the value the selection
				// matched.
				enterprise.enterpriseId = enterpriseId;
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryEnterprise(Context context, String enterpriseId) e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return enterprise;
	}

	//更新企业缓存状态
	public static void updateEnterpriseCache(Context context,String enterpriseId){
		LogF.d(TAG, "updateEnterpriseCache() ");
		// Read-modify-write. An empty enterpriseId or a missing row ends the call without writing.
		if(context == null || TextUtils.isEmpty(enterpriseId)) return;
		try {
			// Every field that queryEnterprise fills comes from the stored row, so the update
			// writes those values back unchanged apart from the two set below.
			Enterprise enterprise = queryEnterprise(context, enterpriseId);
			if(enterprise == null) return;
			// hasCache set to 1 marks the enterprise as cached.
			enterprise.hasCache = 1;
			// reqTime becomes today's date as a year-month-day string, formatted with the default
			// locale and time zone.
			enterprise.reqTime = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());//缓存的日期
			ContentValues contentValues = BeanUtils.fillContentValues(enterprise);
			String sql = "enterprise_id=?";
			// The update is keyed on enterprise_id. An exception from the read, the formatting or
			// the update is logged and swallowed.
			context.getContentResolver().update(Conversations.Enterprise.CONTENT_URI, contentValues, sql, new String[]{enterpriseId});
		} catch (Exception e) {
			LogF.d(TAG, "updateEnterpriseCache() e="+e.toString());
		}
	}

	//更新部门缓存状态
	public static void updateDepartmentCache(Context context,String departmentId,String enterpriseId){
		LogF.d(TAG, "updateDepartmentCache() departmentId="+departmentId+", enterpriseId="+enterpriseId);
		// Read-modify-write on one department. It returns without writing when departmentId is
		// empty or queryDepartment finds nothing.
		if(context == null || TextUtils.isEmpty(departmentId)) return;
		try {
			// queryDepartment returns versions without their prefix, so the prefix is added back
			// below before the write.
			Department department = queryDepartment(context, departmentId, enterpriseId);
			if(department == null) return;
			department.hasCache = 1;
			// Worked values: a version read as "12" is written as "v2_12", and one that
			// queryDepartment turned into "0" is written as "v2_0". Without this step the next
			// read would turn "12" into "0".
			if(!TextUtils.isEmpty(department.dVersion)) department.dVersion = VERSION_V2 + department.dVersion;
			if(!TextUtils.isEmpty(department.cVersion)) department.cVersion = VERSION_V2 + department.cVersion;
			// reqTime is today's date as a year-month-day string, matching the format used in
			// updateEnterpriseCache.
			department.reqTime = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());//缓存的日期
			ContentValues contentValues = BeanUtils.fillContentValues(department);
			String sql = "enterprise_id=? and department_id=?";
			// The update matches both enterprise_id and department_id, so only the row in this
			// enterprise changes.
			context.getContentResolver().update(Conversations.Department.CONTENT_URI, contentValues, sql, new String[]{String.valueOf(enterpriseId), departmentId});
		} catch (Exception e) {
			LogF.d(TAG, "updateDepartmentCache() e="+e.toString());
		}
	}

	/**
	 * Sets department_of_user to i. Like updateDepartmentCache, it writes back the whole object as
	 * read by queryDepartment, with its versions given the "v2_" prefix again.
	 */
	public static void updateDepartmentOfUser(Context context,String departmentId,String enterpriseId,int i){
		LogF.d(TAG, "updateDepartmentOfUser() departmentId="+departmentId+", enterpriseId="+enterpriseId+", i="+i);
		if(context == null || TextUtils.isEmpty(departmentId)) return;
		try {
			// The row is loaded with its versions stripped, and any update failure is logged and
			// swallowed.
			Department department = queryDepartment(context, departmentId, enterpriseId);
			if(department == null) return;
			// i is stored as given, with no range check. queryDepartmentOfUser and
			// deleteAllDepartmentsOfUser select only rows where this value is 1.
			department.departmentOfUser = i;
			if(!TextUtils.isEmpty(department.dVersion)) department.dVersion = VERSION_V2 + department.dVersion;
			if(!TextUtils.isEmpty(department.cVersion)) department.cVersion = VERSION_V2 + department.cVersion;
			ContentValues contentValues = BeanUtils.fillContentValues(department);
			String sql = "enterprise_id=? and department_id=?";
			context.getContentResolver().update(Conversations.Department.CONTENT_URI, contentValues, sql, new String[]{String.valueOf(enterpriseId), departmentId});
		} catch (Exception e) {
			LogF.d(TAG, "updateDepartmentOfUser() e="+e.toString());
		}
	}

	//删除子部门
	public static void deleteAllSubDepartments(Context context,String enterpriseId,String departmentId){
		// Removes only the direct children of departmentId in one enterprise, and deeper levels
		// stay. An empty departmentId becomes "0", the same parent_id value that
		// deleteAllDepartmentsOfUser matches.
		if(context == null || TextUtils.isEmpty(enterpriseId)) return;
		String sql = "enterprise_id=? and parent_id=?";
		context.getContentResolver().delete(Conversations.Department.CONTENT_URI, sql, new String[]{enterpriseId, TextUtils.isEmpty(departmentId)?"0":departmentId});
	}

	//删除用户所属的一级部门
	public static void deleteAllDepartmentsOfUser(Context context,String enterpriseId){
		// Removes this enterprise's rows with parent_id '0' and department_of_user 1. Rows with
		// parent_id '0' whose flag is not 1 stay.
		if(context == null || TextUtils.isEmpty(enterpriseId)) return;
		String sql = "enterprise_id=? and parent_id='0' and department_of_user=1";
		context.getContentResolver().delete(Conversations.Department.CONTENT_URI, sql, new String[]{enterpriseId});
	}

	//删除员工
	public static void deleteAllSubEmployees(Context context,String enterpriseId,String departmentId){
		// Removes employees of one department in one enterprise. An empty departmentId is replaced
		// with "0" before the delete.
		if(context == null || TextUtils.isEmpty(enterpriseId)) return;
		String sql = "enterprise_id=? and department_id=?";
		context.getContentResolver().delete(Conversations.Employee.CONTENT_URI, sql, new String[]{enterpriseId, TextUtils.isEmpty(departmentId)?"0":departmentId});
	}

	public static String queryEmployeeVNumber(Context context,List<String> contactNumbers){
		// Returns the v_number of the employee that the given registered numbers match, or null.
		// It returns null without a query when the list is null or empty.
		if(context == null || contactNumbers == null || contactNumbers.isEmpty()) return null;
		Cursor cursor = null;
		String v = null;
		try {
			String selection = null;
			StringBuilder sb = new StringBuilder();
			List<String> selectionArgs = new ArrayList<String>();
			// Empty numbers are skipped, and each other number adds one OR term and one argument.
			// For example, ["111", "", "222"] gives "reg_mobile=? or reg_mobile=?" with the
			// arguments ["111", "222"].
			for(String num:contactNumbers){
				if(!TextUtils.isEmpty(num)){
					if(TextUtils.isEmpty(sb.toString())){
						sb.append("reg_mobile=?");
					}else{
						selection = "reg_mobile=?";
						sb.append(" or "+selection);
					}
					selectionArgs.add(num);
				}
			}
			LogF.d(TAG, "queryEmployeeVNumber() sb="+sb.toString());
			cursor = context.getContentResolver().query(Conversations.Employee.CONTENT_URI, null,  sb.toString(), selectionArgs.toArray(new String[selectionArgs.size()]), null);
			// Only the first matching row is examined, and no sort order is set. If that row fails
			// the test below, null is returned even when a later row would pass.
			if (cursor != null && cursor.moveToFirst()) {
				String sameGroup = cursor.getString(cursor.getColumnIndex("same_group"));
				v = cursor.getString(cursor.getColumnIndex("v_number"));
				// The v_number is returned only when same_group is exactly "1" and the number is
				// non-empty. Otherwise the result is null.
				if(!TextUtils.equals("1", sameGroup) || TextUtils.isEmpty(v)) v = null;
			}
		}catch (Exception e) {
			LogF.d(TAG, "queryEmployeeVNumber() e="+e.toString());
		}finally {
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
		return v;
	}
}
