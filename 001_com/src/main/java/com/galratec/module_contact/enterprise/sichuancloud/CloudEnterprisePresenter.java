/*
 * Resolves a per-account main enterprise and a region flag from preference storage, loads
 * enterprise lists from the network with a cache fallback, and reads cached employees, departments
 * and company totals from the local encrypted database. The shared step is getCacheVersion.
 * Employee, department, structure and search queries all filter rows on the package version it
 * picks, so they only see one consistent download of an enterprise's data. getEnterpriseStructure
 * builds one company node whose children come from getDepartments. Linked-enterprise lists are
 * served from local rows first and then merged with each enterprise's cache parse status, giving
 * the view wrappers that close the file.
 */
package com.galratec.module_contact.enterprise.sichuancloud;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galratec.module_contact.R;
import com.galratec.module_contact.sichuan.ITeamManagerViewItem;
import com.galratec.module_contact.sichuan.SichuanContactTeamActivity;
import com.google.gson.JsonObject;
import com.ixvono.business.db.dao.MessageEncryptedDao;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.model.EnterpriseCacheModel;
import com.ixvono.business.model.LinkedEnterprise;
import com.ixvono.business.model.SimpleDepartment;
import com.ixvono.business.model.SimpleEmployee;
import com.ixvono.business.model.interfaces.IContactParent;
import com.ixvono.business.util.DbOperateUtil;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.business.util.NodeMap;
import com.ixvono.business.util.VNetDbUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.modulemain.MainProxy;

import greenDao.EnterpriseCacheModelDao;
import greenDao.LinkedEnterpriseDao;
import greenDao.SimpleDepartmentDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Every method here is static, so it holds no instance state; all state lives in preferences and
 * the database.
 */
public class CloudEnterprisePresenter {
    public static final String TAG = "CloudEnterprisePresenter";
    /**
     * Both keys get the login user name appended at each use, so each account on the device keeps
     * its own main enterprise id and name.
     */
    private static final String MAIN_ENTERPRISE = "sichuan_main_enterprise";
    private static final String MAIN_ENTERPRISE_NAME = "sichuan_main_enterprise_name";

    /**
     * The stored code is read under a key suffixed with the login user name. The result is true
     * only when that value is exactly the string "10"; a missing value comes back as the default
     * "" and gives false.
     */
    public static boolean isSiChuanUser(Context context) {
        String qiyeIdCode = (String) SharePreferenceUtils.getDBParam(context, "sichuan_qiye_id_code" + MainProxy.instance.getServiceInterface().getLoginUserName(), "");
        return "10".equals(qiyeIdCode);
    }

    /**
     * Returns whatever setDBParam reports for the write; the key is scoped to the current login
     * user name.
     */
    public static boolean setMainEnterprise(Context context, String enterpriseid) {
        return SharePreferenceUtils.setDBParam(context, MAIN_ENTERPRISE + MainProxy.instance.getServiceInterface().getLoginUserName(), enterpriseid);
    }

    public static boolean setMainEnterpriseName(Context context, String enterpriseName) {
        return SharePreferenceUtils.setDBParam(context, MAIN_ENTERPRISE_NAME + MainProxy.instance.getServiceInterface().getLoginUserName(), enterpriseName);
    }

    /**
     * Unlike getMainEnterpriseName, which defaults to "", this returns null when nothing was
     * stored, so callers must handle null.
     */
    public static String getMainEnterprise(Context context) {
        return (String) SharePreferenceUtils.getDBParam(context, MAIN_ENTERPRISE + MainProxy.instance.getServiceInterface().getLoginUserName(), null);
    }

    public static String getMainEnterpriseName(Context context) {
        return (String) SharePreferenceUtils.getDBParam(context, MAIN_ENTERPRISE_NAME + MainProxy.instance.getServiceInterface().getLoginUserName(), "");
    }

    /**
     * Tries the network first. Cached enterprises are consulted only when the request fails,
     * whether through onFail or onHttpFail. The fallback counts only if the cache result and its
     * list are non-null and non-empty; otherwise the original error is forwarded unchanged.
     */
    public static void getMainEnterpriseList(final Context context, final IErpRequest<List<EnterpriseDecorate>> listener) {
        ErpRequestUtils.getInstance(context).getEnterprisesByNet(new ErpReqListener() {
            @Override
            public void onFail(ErpError erpError) {
                // A server-side failure is reported as success when the cache has enterprises, so
                // the listener cannot tell cached data from fresh data.
                ErpResult erpResult = ErpRequestUtils.getInstance(context).getEnterprisesByCache();
                if (erpResult != null && erpResult.enterprises != null && erpResult.enterprises.size() != 0) {
                    List<EnterpriseDecorate> enterpriseList = getEnterpriseDecorates(erpResult.enterprises);
                    listener.onSuccess(enterpriseList);
                } else {
                    listener.onFail(erpError);
                }

            }

            @Override
            public void onHttpFail(int errCode) {
                ErpResult erpResult = ErpRequestUtils.getInstance(context).getEnterprisesByCache();
                if (erpResult != null && erpResult.enterprises != null && erpResult.enterprises.size() != 0) {
                    List<EnterpriseDecorate> enterpriseList = getEnterpriseDecorates(erpResult.enterprises);
                    listener.onSuccess(enterpriseList);
                } else {
                    listener.onHttpFail(errCode);
                }
            }

            @Override
            public void onSuccess(ErpResult erpResult) {
                // The success path wraps the network list directly and never reads the cache.
                List<EnterpriseDecorate> enterpriseList = getEnterpriseDecorates(erpResult.enterprises);
                listener.onSuccess(enterpriseList);
            }
        });
    }

    /**
     * Wraps each enterprise in input order with checked set to false; an empty input yields an
     * empty list.
     */
    @NonNull
    private static List<EnterpriseDecorate> getEnterpriseDecorates(List<Enterprise> enterprises) {
        List<EnterpriseDecorate> enterpriseList = new ArrayList<>();
        for (Enterprise enterprise : enterprises) {
            enterpriseList.add(new EnterpriseDecorate(enterprise));
        }
        return enterpriseList;
    }

    /**
     * The LEFT JOIN keeps employees whose department_id has no department row, with
     * parent_namepath null. That holds unless a WHERE clause below also tests d.versionCode, which
     * discards such rows.
     */
    private static final String EMPLOYEE_SQL = "SELECT DISTINCT e.*,d.parent_namepath FROM simple_employee e LEFT JOIN simple_department d ON e.department_id = d.department_id ";

    /**
     * Pages through cached employees in one of three ways. With no department, or "0", it reads
     * the whole enterprise at the employee version. For a department unknown at the department
     * version it returns an empty list. For a department with no sub-departments it reads that
     * department alone; otherwise it reads the department together with every id in its
     * subDepartments list.
     */
    public static List<SimpleEmployee> getEmployees(String enterpriseId, String department, int offset, int limit) {
        LogF.d("CloudEnterprisePresenterksbk", "getEmployees: " + enterpriseId + " depart : " + department);
        SQLiteDatabase db = MessageEncryptedDao.getDbHelper(MyApplication.getAppContext()).getEncryptedReadableDb();
        // Employees and departments are cached as separate packages, so each carries its own
        // version and queries filter both tables by their own value.
        String versionDepart = getCacheVersion(MyApplication.getAppContext(), enterpriseId, true);
        String version = getCacheVersion(MyApplication.getAppContext(), enterpriseId, false);
        List<SimpleEmployee> mServerEmployeeList;
        if (TextUtils.isEmpty(department) || "0".equals(department)) {
            // Limit and offset are ints formatted in with %d, while the enterprise id and version
            // are bound as arguments.
            String sql = EMPLOYEE_SQL + String.format("where e.enterprise_id = ? and e.versionCode = ?  limit %d OFFSET %d", limit, offset);
            Cursor cursor = db.rawQuery(sql, new String[]{enterpriseId, version});
            mServerEmployeeList = cursorToCacheEmployee(cursor);
            LogF.d("CloudEnterprisePresenterksbk", "getEmployees: " + mServerEmployeeList.size());
        } else {
            SimpleDepartmentDao simpleDepartmentDao = DbOperateUtil.getDaoSession().getSimpleDepartmentDao();
            // The department row must match the department-cache version, so a department present
            // only in another download counts as unknown.
            List<SimpleDepartment> simpleDepartments = simpleDepartmentDao.queryRaw("where enterprise_id  = ? and department_id = ? and versionCode = ? ", enterpriseId, department, versionDepart);
            // An unknown department yields an empty page rather than falling back to the whole
            // enterprise.
            if (simpleDepartments.size() <= 0) {
                mServerEmployeeList = new ArrayList<>();
                LogF.d("CloudEnterprisePresenterksbk", "getEmployees: " + 0);
                return mServerEmployeeList;
            }
            SimpleDepartment simpleDepartment = simpleDepartments.get(0);
            String subDepartments = simpleDepartment.subDepartments;

            if (TextUtils.isEmpty(subDepartments)) {
                // Because d.versionCode is tested in WHERE, an employee whose department row is
                // missing at that version is dropped, even though the join is a LEFT JOIN.
                Cursor cursor = db.rawQuery(EMPLOYEE_SQL + String.format("where e.department_id = ? and e.versionCode = ? and d.versionCode = ? limit %d OFFSET %d", limit, offset), new String[]{department, version, versionDepart});
                mServerEmployeeList = cursorToCacheEmployee(cursor);
                LogF.d("CloudEnterprisePresenterksbk", "getEmployees: " + mServerEmployeeList.size());
                return mServerEmployeeList;
            }
            // include the department itself alongside its sub-departments
            subDepartments += "," + department;
            // Builds one placeholder per non-blank id. Example: subDepartments "12, 15,,18"
            // becomes "12, 15,,18,7" for department 7. It splits into "12", " 15", "", "18" and
            // "7", the empty piece is skipped, and the result is "?,?,?,?" with args [12, 15, 18,
            // 7].
            List<String> args = new ArrayList<>();
            StringBuilder placeholders = new StringBuilder();
            for (String id : subDepartments.split(",")) {
                String trimmed = id.trim();
                if (trimmed.isEmpty()) {
                    continue;
                }
                if (placeholders.length() > 0) {
                    placeholders.append(',');
                }
                placeholders.append('?');
                args.add(trimmed);
            }
            // The two versions are appended after the ids because their placeholders follow the IN
            // list in the SQL; swapping the order would bind ids to the wrong slots.
            args.add(version);
            args.add(versionDepart);
            Cursor cursor = db.rawQuery(EMPLOYEE_SQL + String.format("where e.department_id in ( %s ) and e.versionCode = ? and d.versionCode = ? limit %d OFFSET %d", placeholders.toString(), limit, offset), args.toArray(new String[0]));
            mServerEmployeeList = cursorToCacheEmployee(cursor);
            LogF.d("CloudEnterprisePresenterksbk", "getEmployees: " + mServerEmployeeList.size());
            return mServerEmployeeList;
        }

        // Only the whole-enterprise branch reaches this line; the department branches return
        // earlier.
        return mServerEmployeeList;
    }

    /**
     * Picks the version string that cached reads for one enterprise must match. If several cache
     * models share a type, the last one listed wins. When either the organization or contact model
     * is absent, the result is "0". When both have finished parsing, the current package version
     * of the requested type is used; otherwise it is that type's old version, so neither table
     * switches until both are ready.
     */
    public static String getCacheVersion(Context context, String enterpriseId, boolean isDepartment) {
        String version = "0";
        List<EnterpriseCacheModel> enterpriseCacheModels = VNetDbUtil.searchCacheModelAll(context, enterpriseId);
        EnterpriseCacheModel mDepartMentCache = null;
        EnterpriseCacheModel mEmployCache = null;
        for (EnterpriseCacheModel model : enterpriseCacheModels) {
            if (EnterpriseCacheModel.TYPE_SICHUAN_ORGANIZATION.equals(model.getCacheType())) {
                mDepartMentCache = model;
            } else if (EnterpriseCacheModel.TYPE_SICHUAN_CONATCT.equals(model.getCacheType())) {
                mEmployCache = model;
            }
        }
        // Both models are required even when only one type is asked for, which keeps the employee
        // and department versions paired.
        if (mEmployCache != null && mDepartMentCache != null) {
            if (mEmployCache.getIsParseFinish() && mDepartMentCache.getIsParseFinish()) {
                if (isDepartment) {
                    version = mDepartMentCache.getEntrPkgVersion();
                } else {
                    version = mEmployCache.getEntrPkgVersion();
                }
            } else {
                if (isDepartment) {
                    version = mDepartMentCache.getOldVersion();
                } else {
                    version = mEmployCache.getOldVersion();
                }
            }
        }
        // A null or empty stored version is normalised to "0", so callers never bind an empty
        // version.
        if (TextUtils.isEmpty(version)) {
            version = "0";
        }
        return version;
    }

    /**
     * Maps each row to a SimpleEmployee by column name, so the query must select every listed
     * column, including parent_namepath from the join. A null or closed cursor, or one with no
     * rows, yields an empty list.
     */
    private static List<SimpleEmployee> cursorToCacheEmployee(Cursor cursor) {
        List<SimpleEmployee> simpleEmployees = new ArrayList<>();
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            do {
                SimpleEmployee employee = new SimpleEmployee();
                employee.name = cursor.getString(cursor.getColumnIndex("name"));
                employee.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
                employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                employee.email = cursor.getString(cursor.getColumnIndex("email"));
                employee.otherPhone = cursor.getString(cursor.getColumnIndex("otherPhone"));
                // The extra semicolon is an empty statement and has no effect.
                employee.fixedPhone = cursor.getString(cursor.getColumnIndex("fixedPhone"));;
                employee.position = cursor.getString(cursor.getColumnIndex("position"));
                employee.departmentId = cursor.getString(cursor.getColumnIndex("department_id"));
                employee.departmentName = cursor.getString(cursor.getColumnIndex("department_name"));
                employee.enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
                employee.enterpriseName = cursor.getString(cursor.getColumnIndex("enterprise_name"));
                employee.sort = cursor.getString(cursor.getColumnIndex("sort"));
                employee.other_contact = cursor.getString(cursor.getColumnIndex("other_contact"));
                employee.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                // The department path comes from the joined department row, not the employee
                // table.
                employee.departments = cursor.getString(cursor.getColumnIndex("parent_namepath"));
                employee.versionCode = cursor.getString(cursor.getColumnIndex("versionCode"));
                simpleEmployees.add(employee);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return simpleEmployees;
    }

    /**
     * Loads every department of the enterprise at the department-cache version. Each department is
     * registered in the node map under its own id and its parent's id, and the list produced by
     * start() is returned as is.
     */
    public static ArrayList<IContactParent> getDepartments(String enterpriseId) {
        LogF.d("CloudEnterprisePresenterksbk", "getDepartments: " + enterpriseId);
        SimpleDepartmentDao simpleDepartmentDao = DbOperateUtil.getDaoSession().getSimpleDepartmentDao();
        String versionCodeDepart = getCacheVersion(MyApplication.getAppContext(), enterpriseId, true);
        List<SimpleDepartment> simpleDepartmentList = new ArrayList<>();
        // getCacheVersion never returns an empty string, so in practice only a blank enterprise id
        // skips the query and leaves the list empty.
        if (!TextUtils.isEmpty(versionCodeDepart) && !TextUtils.isEmpty(enterpriseId)) {
            simpleDepartmentList = DbOperateUtil.querySiChuanEnterprisees("simple_department", enterpriseId, versionCodeDepart);
            // A null result from the query is replaced by an empty list, so the node map always
            // receives a list.
            if (simpleDepartmentList == null) {
                simpleDepartmentList = new ArrayList<>();
            }
        }
        LogF.d("CloudEnterprisePresenterksbk", "getDepartments: size : " + simpleDepartmentList.size());
        NodeMap.SimpleDepartmentNodeMap departmentNodeMap = new NodeMap.SimpleDepartmentNodeMap();
        for (SimpleDepartment department : simpleDepartmentList) {
            departmentNodeMap.put(department.departmentId, department, department.parentId);
        }
        ArrayList<IContactParent> departments = departmentNodeMap.start();
        return departments;
    }

    /**
     * Builds at most one company node for the enterprise, with its name, an employee total and the
     * department list from getDepartments as children. It returns an empty list for a blank id or
     * when the query finds no row.
     */
    public static ArrayList<IContactParent> getEnterpriseStructure(String enterpriseId) {
        ArrayList<IContactParent> mCompanys = new ArrayList<>();
        // The employee-cache version is used here because the count below is taken over
        // simple_employee.
        String version = getCacheVersion(MyApplication.getAppContext(), enterpriseId, false);
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(enterpriseId)) {
            return mCompanys;
        }
        // The first SELECT reads the linked-enterprise row with its stored count, and the second
        // reads the enterprise row with a live count of employees at the cached version. UNION
        // drops identical rows, and the code keeps only the first row returned.
        String searchSql = "SELECT enterpriseId,enterpriseName,currentCount FROM linked_enterprise \n" +
                " WHERE enterpriseId = ?" +
                " UNION\n" +
                " SELECT enterprise_id,name,(SELECT count(*) FROM simple_employee WHERE enterprise_id = ? and versionCode = ?) FROM enterprise WHERE enterprise_id = ?";
        // Arguments follow placeholder order: the id for linked_enterprise, then the id and
        // version for the count subquery, then the id for enterprise.
        Cursor cursor = DbOperateUtil.query(MyApplication.getAppContext(), searchSql, new String[]{enterpriseId, enterpriseId, version, enterpriseId});
        if (cursor != null && cursor.moveToFirst()) {
            SimpleDepartment company = new SimpleDepartment();
            company.versionCode = version;
            // Columns are read by position because the two halves of the UNION name them
            // differently.
            company.enterpriseId = cursor.getString(0);
            company.enterpriseName = cursor.getString(1);
            company.name = cursor.getString(1);
            // Depth -1 marks this node as the company above its departments.
            company.depth = -1;
            company.totalEmployees = cursor.getInt(2);
            LogF.d("CloudEnterprisePresenterksbk", "totalEmployees: " + company.totalEmployees);
            ArrayList<IContactParent> mDepartments = getDepartments(enterpriseId);
            company.setChild(mDepartments);
            mCompanys.add(company);
        }
        return mCompanys;
    }

    /**
     * Finds cached employees at the employee-cache version whose name or mobile contains key as a
     * substring. It maps each row to an Employee and always closes a non-null cursor.
     */
    public static List<Employee> searchEnterpriseCacheEmployee(Context context, String enterpriseId, String key, int offset, int limit) {
        String version = getCacheVersion(context, enterpriseId, false);
        // The escaped key is concatenated into the LIKE patterns, while the id, version, limit and
        // offset are bound as arguments.
        Cursor cursor = DbOperateUtil.query(context, "select * from simple_employee where enterprise_id = ? and versionCode = ? and (name LIKE '%" + DbOperateUtil.sqliteEscape(key) + "%' or mobile LIKE '%" + DbOperateUtil.sqliteEscape(key) + "%') LIMIT ? OFFSET ?",
                new String[]{enterpriseId, version, String.valueOf(limit), String.valueOf(offset)});
        List<Employee> employeeList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Employee employee = new Employee();
                employee.contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                employee.name = cursor.getString(cursor.getColumnIndex("name"));
                employee.regMobile = cursor.getString(cursor.getColumnIndex("mobile"));
                // The registered mobile is also used as codeMobile, since the cache row holds a
                // single mobile column.
                employee.codeMobile = employee.regMobile;
                employee.emails = cursor.getString(cursor.getColumnIndex("email"));
                employee.otherPhones = cursor.getString(cursor.getColumnIndex("otherPhone"));
                employee.tels = cursor.getString(cursor.getColumnIndex("fixedPhone"));
                employee.positions = cursor.getString(cursor.getColumnIndex("position"));
                employee.departmentId = cursor.getString(cursor.getColumnIndex("department_id"));
                employee.departmentName = cursor.getString(cursor.getColumnIndex("department_name"));
                employee.enterpriseId = cursor.getString(cursor.getColumnIndex("enterprise_id"));
                employee.enterpriseName = cursor.getString(cursor.getColumnIndex("enterprise_name"));
                employee.sort = cursor.getString(cursor.getColumnIndex("sort"));
                employee.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
                employeeList.add(employee);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return employeeList;
    }

    /**
     * Forwards errors unchanged. On success it wraps each linked enterprise and marks whether its
     * contact and organization caches have finished parsing, and a null or empty list yields an
     * empty result.
     */
    public static void getLinkedEnterpriseList(final Context context, final String enterpriseId, final IErpRequest<List<LinkEnterpriseDecorate>> listener) {
        LogF.d("CloudEnterprisePresenterksbk", "getLinkedEnterpriseList: " + enterpriseId);
        getLinkedList(context, enterpriseId, new IErpRequest<List<LinkedEnterprise>>() {
            @Override
            public void onFail(ErpError error) {
                listener.onFail(error);
            }

            @Override
            public void onHttpFail(int errcode) {
                listener.onHttpFail(errcode);
            }

            @Override
            public void onSuccess(List<LinkedEnterprise> linkedEnterpriseList) {
                if (linkedEnterpriseList != null && linkedEnterpriseList.size() != 0) {
                    LogF.d("CloudEnterprisePresenterksbk", "getLinkedEnterpriseList  onSuccess: " + linkedEnterpriseList.size());
                    EnterpriseCacheModelDao enterpriseCacheModelDao = DbOperateUtil.getDaoSession().getEnterpriseCacheModelDao();
                    // loadAll returns cache models for every enterprise; those whose id is not in
                    // the map are ignored by the null checks below.
                    List<EnterpriseCacheModel> enterpriseCacheModels = enterpriseCacheModelDao.loadAll();
                    // Keyed by enterprise id, so a later duplicate replaces an earlier one. The
                    // final list follows HashMap order, not the input order.
                    Map<String, LinkEnterpriseDecorate> linkEnterpriseDecorateMap = new HashMap<>();
                    for (LinkedEnterprise linkedEnterprise : linkedEnterpriseList) {
                        linkEnterpriseDecorateMap.put(linkedEnterprise.enterpriseId, new LinkEnterpriseDecorate(linkedEnterprise));
                    }
                    for (EnterpriseCacheModel enterpriseCacheModel : enterpriseCacheModels) {
                        // If several models of one type exist for the same enterprise, the last
                        // one seen sets the flag.
                        if (EnterpriseCacheModel.TYPE_SICHUAN_CONATCT.equals(enterpriseCacheModel.getCacheType())) {
                            LinkEnterpriseDecorate linkEnterpriseDecorate = linkEnterpriseDecorateMap.get(enterpriseCacheModel.getEnterpriseId());
                            if (linkEnterpriseDecorate != null)
                                linkEnterpriseDecorate.setContactCache(enterpriseCacheModel.getIsParseFinish());
                        } else if (EnterpriseCacheModel.TYPE_SICHUAN_ORGANIZATION.equals(enterpriseCacheModel.getCacheType())) {
                            LinkEnterpriseDecorate linkEnterpriseDecorate = linkEnterpriseDecorateMap.get(enterpriseCacheModel.getEnterpriseId());
                            if (linkEnterpriseDecorate != null)
                                linkEnterpriseDecorate.setDepartmentCache(enterpriseCacheModel.getIsParseFinish());
                        }
                    }
                    listener.onSuccess(new ArrayList<>(linkEnterpriseDecorateMap.values()));
                } else {
                    listener.onSuccess(new ArrayList<LinkEnterpriseDecorate>());
                }
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                // Delegates to the interface's default handling for raw JSON results.
                IErpRequest.super.onSuccess(jsonObject);
            }
        });
    }

    /**
     * Reads linked enterprises from local rows whose linkedEnterprise column equals the given id.
     * Cached rows are delivered at once, and a network refresh is started with no listener, so its
     * result never reaches this caller. With no cached rows the network result or error is
     * forwarded instead.
     */
    private static void getLinkedList(final Context context, String enterpriseId, final IErpRequest<List<LinkedEnterprise>> listener) {
        LogF.d("CloudEnterprisePresenterksbk", "getLinkedList: " + enterpriseId);
        LinkedEnterpriseDao linkedEnterpriseDao = DbOperateUtil.getDaoSession().getLinkedEnterpriseDao();
        List<LinkedEnterprise> linkedEnterprises = linkedEnterpriseDao.queryRaw("where linkedEnterprise = ?", enterpriseId);
        if (linkedEnterprises != null && linkedEnterprises.size() != 0) {
            LogF.d("CloudEnterprisePresenterksbk", "getLinkedList cache: " + linkedEnterprises.size());
            listener.onSuccess(linkedEnterprises);
            ErpRequestUtils.getInstance(context).getLinkedEnterpriseByNet(enterpriseId, null);
        } else {
            ErpRequestUtils.getInstance(context).getLinkedEnterpriseByNet(enterpriseId, new ErpReqListener() {
                @Override
                public void onFail(ErpError erpError) {
                    listener.onFail(erpError);
                }

                @Override
                public void onHttpFail(int errCode) {
                    listener.onHttpFail(errCode);
                }

                @Override
                public void onSuccess(ErpResult erpResult) {
                    // The forwarded list may be null; getLinkedEnterpriseList treats null like an
                    // empty list.
                    listener.onSuccess(erpResult.linkedEnterprises);
                }
            });
        }
    }

    /**
     * Adds a checked selection state to an Enterprise for the team view; checked starts false.
     */
    public static class EnterpriseDecorate implements ITeamManagerViewItem {
        private Enterprise enterprise;
        private boolean checked;

        public EnterpriseDecorate(Enterprise enterprise) {
            this.enterprise = enterprise;
        }

        @Override
        public String name() {
            return enterprise.name;
        }

        @Override
        public boolean checked() {
            return this.checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public Enterprise wrapper() {
            return enterprise;
        }
    }

    /**
     * Adds a checked state and two cache flags to a linked enterprise. Both flags start false, so
     * an enterprise whose models were never seen shows as DOWNLOAD.
     */
    public static class LinkEnterpriseDecorate implements SichuanContactTeamActivity.IViewItem {
        private LinkedEnterprise enterprise;
        private boolean checked;

        private boolean contactCache = false;
        private boolean departmentCache = false;

        public LinkEnterpriseDecorate(LinkedEnterprise enterprise) {
            this.enterprise = enterprise;
        }

        public void setContactCache(boolean contactCache) {
            this.contactCache = contactCache;
        }

        public void setDepartmentCache(boolean departmentCache) {
            this.departmentCache = departmentCache;
        }

        public LinkedEnterprise getEnterprise() {
            return enterprise;
        }

        @Override
        public CharSequence name() {
            return enterprise.name;
        }

        /**
         * Picks the string resource by icon type and formats in the enterprise's current count.
         * The result stays "" only for other icon types, which iconType never returns.
         */
        @Override
        public CharSequence desc() {
            String c = "";
            switch (iconType()) {
                case DOWNLOAD:
                    c = String.format(MyApplication.getAppContext().getString(R.string.total_contact), enterprise.currentCount);
                    break;
                case SYNC:
                    c = String.format(MyApplication.getAppContext().getString(R.string.sichuan_download_contact), enterprise.currentCount);
                    break;
            }
            return c;
        }

        @Override
        public IconType iconType() {
            // SYNC requires both the contact and the organization cache to have finished parsing;
            // either one missing gives DOWNLOAD.
            return isCached() ? IconType.SYNC : IconType.DOWNLOAD;
        }

        @Override
        public boolean checked() {
            return this.checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public LinkedEnterprise wrapper() {
            return enterprise;
        }

        /**
         * Both flags must be true, mirroring getCacheVersion, which advances only when both caches
         * are parsed.
         */
        private boolean isCached() {
            return contactCache && departmentCache;
        }
    }
}
