/*
 * Connects the enterprise address-book screens to the network layer and the local databases. It
 * fetches enterprise, department and employee data, reconciles that data with the stored rows, and
 * keeps two in-memory enterprise lists that later searches reuse. Network results arrive through
 * listener callbacks. Most results are processed here first (fields decrypted, department groups
 * flattened, lists joined into strings) and then passed to the caller through an ErpReqListenerImp
 * wrapper. Offline cache packages are version-checked against stored cache rows, then downloaded,
 * unzipped and parsed line by line into database rows, with progress reported to a shared counter
 * that completes at 100.
 */
package com.ixvono.business.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseCacheFinishMsg;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseLoadFinishMsg;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ixvono.business.db.bean.EnterpriseCacheData;
import com.ixvono.business.http.ErpDepartmentParams;
import com.ixvono.business.http.ErpDisplayContentsResult;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpPositionSearchParams;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.http.ErpSearchDepartmentResult;
import com.ixvono.business.http.ErpSearchParams;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.DisplayContent;
import com.ixvono.business.model.DisplayContentInfo;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.model.EnterpriseCacheModel;
import com.ixvono.business.model.LinkedEnterprise;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.business.netframe.base.RequestCommon;
import com.ixvono.business.netframe.impl.EnterpriseNetImpl;
import com.ixvono.business.netframe.impl.SearchEnterpriseNetImpl;
import com.ixvono.business.netframe.impl.SichuangEnterpriseNetImpl;
import com.ixvono.business.netframe.listener.ErpReqListenerImp;
import com.ixvono.business.netframe.utils.BusinessCommonUtil;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.PinyinUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one set of network helpers and the application context. The enterprise lists fill up on
 * whichever instance runs the fetch, so a separate instance built with the public constructor
 * starts with empty lists of its own.
 */
public class ErpRequestUtils {

    private static final String TAG = "ErpRequestUtils";
    private EnterpriseNetImpl enterpriseNetImpl;
    private SichuangEnterpriseNetImpl sichuangEnterpriseNetImpl;
    private SearchEnterpriseNetImpl searchEnterpriseNetImpl;
    /**
     * Shared request helper used for session caching, token fetches and the search endpoints.
     * Several callbacks below call its setRequestEnd once their response is handled.
     */
    private RequestCommon requestCommon;
    private Context context;
    /**
     * Lazily created shared instance; nothing in this class resets it.
     */
    private static ErpRequestUtils instance;

    /**
     * Double-checked lazy creation under the class lock, so the first call's context builds the
     * instance.
     */
    public static ErpRequestUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ErpRequestUtils.class) {
                if (instance == null) {
                    instance = new ErpRequestUtils(context);
                }
            }
        }
        // A null context keeps the stored one, while any non-null context replaces it with its
        // application context.
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Stores the application context but passes the context as given to the three net
     * implementations and to the request helper.
     */
    public ErpRequestUtils(Context context) {
        this.context = context.getApplicationContext();
        enterpriseNetImpl = new EnterpriseNetImpl(context);
        sichuangEnterpriseNetImpl = new SichuangEnterpriseNetImpl(context);
        searchEnterpriseNetImpl = new SearchEnterpriseNetImpl(context);
        requestCommon = new RequestCommon(context);
    }

    /**
     * Answers from the database only. An empty enterpriseId gives false. An empty departmentId is
     * treated as "0", which checks the enterprise row's hasCache flag; any other id checks that
     * department's row within the enterprise. Only a flag equal to 1 counts, so a missing row or
     * any other value gives false.
     */
    public static boolean hasDBCache(Context context, String enterpriseId, String departmentId) {
        boolean hasDBCache = false;
        if (TextUtils.isEmpty(enterpriseId)) {
            return hasDBCache;
        }
        if (TextUtils.isEmpty(departmentId)) {
            departmentId = "0";
        }
        if (departmentId.equals("0")) {
            // 是请求的组织列表
            Enterprise enterprise = EnterpriseDbUtils.queryEnterprise(context, enterpriseId);
            if (enterprise != null && enterprise.hasCache == 1) {
                hasDBCache = true;
            }
        } else {
            Department department = EnterpriseDbUtils.queryDepartment(context, departmentId, enterpriseId);
            if (department != null && department.hasCache == 1) {
                hasDBCache = true;
            }
        }
        return hasDBCache;
    }


    /**
     * Fetches the user's enterprise list, normalises each entry, synchronises the enterprise table
     * with it and refreshes the in-memory lists, then forwards the result through
     * ErpReqListenerImp. On success the listener is therefore called only after all database
     * writes in this callback. Failures are logged and forwarded unchanged.
     */
    public void getEnterprisesByNet(final ErpReqListener listener) {
        final long performanceStart = TimeManager.currentTimeMillis();
        enterpriseNetImpl.getEnterprisesByNetRequest(new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG, " tester onSuccess: " + GsonUtil.getInstance().toJson(result));
                LogF.d(TAG+"ksbk", "getEnterprisesByNet  onSuccess: ");
                LogF.d(TAG+"ksbk performance", "getEnterprisesByNet:net  : " + (TimeManager.currentTimeMillis() - performanceStart));
                long performanceStart1 = TimeManager.currentTimeMillis();
                // Each enterprise arrives with departmentListOfUser, a list of department groups.
                // They are flattened in order into departmentsOfUser, skipping null groups and
                // null departments.
                List<Enterprise> enterprises = result.enterprises;
                if (enterprises != null && !enterprises.isEmpty()) {
                    int sort = 0;
                    for (Enterprise enterprise : enterprises) {
                        if (enterprise != null) {
                            if (enterprise.departmentListOfUser != null && !enterprise.departmentListOfUser.isEmpty()) {
                                enterprise.departmentsOfUser = new ArrayList<>();
                                for (List<Department> departments : enterprise.departmentListOfUser) {
                                    // The departments string is reset at the start of every group,
                                    // so after the loop it holds only the ids of the last group,
                                    // each followed by '>'. For a last group with ids 10 and 20 it
                                    // ends as "10>20>".
                                    enterprise.departments = "";
                                    if (departments != null) {
                                        for (int i = 0; i < departments.size(); i++) {
                                            Department depart = departments.get(i);
                                            if (depart != null) {
                                                enterprise.departmentsOfUser.add(depart);
                                                enterprise.departments += depart.departmentId + ">";
                                            }
                                        }
                                    }
                                }
                                LogF.d(TAG, "enterprise.departmentsOfUser  size=" + enterprise.departmentsOfUser.size() + " " + enterprise.name);
                            }

                            // groupName is copied only when the group info and its name are both
                            // present; otherwise the received groupName stays as it is.
                            if (enterprise.getGroupInfo() != null && enterprise.getGroupInfo().getName() != null) {
                                enterprise.setGroupName(enterprise.getGroupInfo().getName());
                            }
                            // sort records the position among non-null entries of the server list:
                            // the first non-null enterprise gets 0, the next gets 1, and so on.
                            enterprise.sort = sort;
                            sort++;
                        }
                    }
                }
                LogF.d(TAG+"ksbk performance", "onSuccess:数据处理  : " + (TimeManager.currentTimeMillis() - performanceStart1));
                performanceStart1 = TimeManager.currentTimeMillis();
                // Reconciliation with the stored list. When the table has rows, each server
                // enterprise with an id is inserted or updated, and stored enterprises missing
                // from the reply are deleted. When the table is empty, the whole reply is
                // bulk-inserted.
                List<Enterprise> enterprisesCache = EnterpriseDbUtils.queryNormalEnterprise(context);
                if (enterprisesCache != null && !enterprisesCache.isEmpty()) {
                    LogF.d(TAG+"ksbk", "enterprises change: " + (enterprises == null ? 0 : enterprises.size()));
                    for (Enterprise er : enterprises) {
                        // Every server entry is stamped with -1 here, the same value the bulk
                        // insert below receives; the group variant uses 1.
                        er.setIsCmcc(-1);
                        if (er != null && !TextUtils.isEmpty(er.enterpriseId)) {
                            Enterprise tmp = containEnterprise(enterprisesCache, er);
                            if (tmp == null) {
                                EnterpriseDbUtils.insertEnterprise(context, er);
                            } else {
                                // An updated row keeps the userCount already stored, which
                                // parseCacheSiChuanContact sets from the number of parsed
                                // contacts.
                                er.userCount = tmp.userCount;
                                EnterpriseDbUtils.updateEnterprise(context, er);

                                // The user's department rows for this enterprise are deleted and
                                // then rewritten from departmentsOfUser, so an enterprise that
                                // came back without groups ends up with none.
                                EnterpriseDbUtils.deleteAllDepartmentsOfUser(context, er.enterpriseId);
                                if (er.departmentsOfUser != null && !er.departmentsOfUser.isEmpty()) {
                                    for (Department dp : er.departmentsOfUser) {
                                        EnterpriseDbUtils.insertDepartment(context, dp);
                                    }
                                }
                            }
                        }
                    }
                    // Matching uses enterpriseId through containEnterprise; a stored enterprise
                    // absent from the server reply is removed.
                    for (Enterprise temp : enterprisesCache) {
                        Enterprise enterprise = containEnterprise(enterprises, temp);
                        if (enterprise == null) {
                            EnterpriseDbUtils.deleteEnterprise(context, temp);
                        }
                    }
                } else {
                    LogF.d(TAG, "enterprisesCache.isEmpty()");
                    EnterpriseDbUtils.insertEnterprise(context, enterprises, -1);
                }
                LogF.d(TAG+"ksbk performance", "onSuccess:写入  : " + (TimeManager.currentTimeMillis() - performanceStart1));

                // enterprisesListCache is replaced with the reply, and searchAll and
                // searchAllDepartment reuse it. orgListCache is appended to without being cleared
                // first; getOrgList serves from it.
                if (result.enterprises != null) {
                    enterprisesListCache.clear();
                    enterprisesListCache.addAll(result.enterprises);
                    orgListCache.addAll(result.enterprises);
                }
                (new ErpReqListenerImp(context, listener)).onSuccess(result);
            }

            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "getEnterprisesByNet  onFail: " + (error == null ? "null" : error.toString()));
                (new ErpReqListenerImp(context, listener)).onFail(error);
            }

            public void onHttpFail(int status) {
                LogF.d(TAG+"ksbk", "getEnterprisesByNet  onHttpFail: " + status);
                (new ErpReqListenerImp(context, listener)).onHttpFail(status);
            }
        });
    }

    /**
     * In-memory enterprise lists shared by the methods of this instance. They are written by
     * getEnterprisesByNet and getEnterprisesByCache.
     */
    private List<Enterprise> enterprisesListCache = new ArrayList<>();
    private List<Enterprise> orgListCache = new ArrayList<>();

    /**
     * Serves a copy of orgListCache synchronously when it has entries. Otherwise it runs the full
     * network fetch, which also fills the cache for the next call.
     */
    public void getOrgList(ErpReqListener listener) {
        ErpResult result = new ErpResult();
        if (orgListCache.size() > 0) {
            result.enterprises = new ArrayList<>();
            result.enterprises.addAll(orgListCache);
            listener.onSuccess(result);
        } else {
            getEnterprisesByNet(listener);
        }
    }

    /**
     * Reads the stored enterprises and, when the query returns a list, replaces
     * enterprisesListCache with it; an empty list therefore also clears the cache.
     */
    public ErpResult getEnterprisesByCache() {
        ErpResult erpResult = new ErpResult();
        erpResult.enterprises = EnterpriseDbUtils.queryNormalEnterprise(context);
        if (erpResult.enterprises != null) {
            enterprisesListCache.clear();
            enterprisesListCache.addAll(erpResult.enterprises);
        }
        return erpResult;
    }
    /**
     * May call the listener twice: first with the stored list when it is non-empty, then again
     * after the network fetch and database sync finish.
     */
    public void getEnterprises(final ErpReqListener listener) {
        ErpResult erpResult = getEnterprisesByCache();
        if (erpResult != null && erpResult.enterprises != null && erpResult.enterprises.size() != 0) {
            listener.onSuccess(erpResult);
        }
        getEnterprisesByNet(listener);
    }

    /**
     * Database-only read of the enterprises stored for the given group id.
     */
    public ErpResult getGroupEnterprisesByCache(String groupid) {
        ErpResult erpResult = new ErpResult();
        erpResult.enterprises = EnterpriseDbUtils.queryGroupEnterprise(context, groupid);
        return erpResult;
    }
    /**
     * Unlike getEnterprises, the cached result is delivered even when it is empty. The network
     * callback then notifies the listener before it writes to the database.
     */
    public void getGroupEnterprises(final String groupId, final ErpReqListener listener) {
        listener.onSuccess(getGroupEnterprisesByCache(groupId));

        enterpriseNetImpl.getGroupEnterprisesRequest(groupId, new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG+"ksbk", "getGroupEnterprisesByNet  onSuccess: ");
                List<Enterprise> enterprises = result.enterprises;
                if (enterprises != null && !enterprises.isEmpty()) {
                    for (Enterprise enterprise : enterprises) {
                        if (enterprise != null) {
                            // Same flattening of department groups as in getEnterprisesByNet,
                            // including the reset of the departments string for each group.
                            if (enterprise.departmentListOfUser != null && !enterprise.departmentListOfUser.isEmpty()) {
                                enterprise.departmentsOfUser = new ArrayList<>();
                                for (List<Department> departments : enterprise.departmentListOfUser) {
                                    enterprise.departments = "";
                                    for (int i = 0; i < departments.size(); i++) {
                                        Department depart = departments.get(i);
                                        if (depart != null) {
                                            enterprise.departmentsOfUser.add(depart);
                                            enterprise.departments += depart.departmentId + ">";
                                        }
                                    }
                                }
                                LogF.d(TAG, "enterprise.departmentsOfUser  size=" + enterprise.departmentsOfUser.size() + " " + enterprise.name);
                            }
                        }
                    }
                }
                (new ErpReqListenerImp(context, listener)).onSuccess(result);
                // The listener was already called above, so this sync runs after the caller has
                // the result, and its outcome is not reported.
                List<Enterprise> enterprisesCache = EnterpriseDbUtils.queryGroupEnterprise(context, groupId);
                if (enterprisesCache != null && !enterprisesCache.isEmpty()) {
                    LogF.d(TAG+"ksbk", "enterprises change: " + (enterprises == null ? 0 : enterprises.size()));
                    for (Enterprise er : enterprises) {
                        er.setIsCmcc(1);
                        if (er != null && !TextUtils.isEmpty(er.enterpriseId)) {
                            // For an enterprise that is already stored, the enterprise row itself
                            // is not updated; only its user-department rows are reconciled.
                            Enterprise tmp = containEnterprise(enterprisesCache, er);
                            if (tmp == null) {
                                EnterpriseDbUtils.insertEnterprise(context, er);
                            } else {
                                // Each reported department is inserted when missing, or has its
                                // departmentOfUser flag set to 1 when it is stored with another
                                // value. Stored departments missing from the reply are kept,
                                // unless the reply has no departments at all, in which case all of
                                // them are deleted.
                                if (er.departmentsOfUser != null && !er.departmentsOfUser.isEmpty()) {
                                    for (Department dp : er.departmentsOfUser) {
                                        Department department = EnterpriseDbUtils.queryDepartment(context, dp.departmentId, er.enterpriseId);
                                        if (department == null) {
                                            EnterpriseDbUtils.insertDepartment(context, dp);
                                        } else if (department.departmentOfUser != 1) {
                                            EnterpriseDbUtils.updateDepartmentOfUser(context, department.departmentId, department.enterpriseId, 1);
                                        }
                                    }
                                } else {
                                    EnterpriseDbUtils.deleteAllDepartmentsOfUser(context, er.enterpriseId);
                                }
                            }
                        }
                    }
                    for (Enterprise temp : enterprisesCache) {
                        Enterprise enterprise = containEnterprise(enterprises, temp);
                        if (enterprise == null) {
                            EnterpriseDbUtils.deleteEnterprise(context, temp);
                        }
                    }
                } else {
                    LogF.d(TAG, "enterprisesCache.isEmpty()");
                    // First sync for this group: the whole list is bulk-inserted with the value 1.
                    EnterpriseDbUtils.insertEnterprise(context, enterprises, 1);
                }
            }

            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "getGroupEnterprisesByNet  onFail: " + (error == null ? "null" : error.toString()));
                (new ErpReqListenerImp(context, listener)).onFail(error);
            }

            public void onHttpFail(int status) {
                LogF.d(TAG+"ksbk", "getGroupEnterprisesByNet  onHttpFail: " + status);
                (new ErpReqListenerImp(context, listener)).onHttpFail(status);
            }
        });
    }

    /**
     * 解析企业，转换成通用展示层级结构
     */
    public static List<BaseModel> parseEnterpriseForShow(List<Enterprise> enterPriseList, @Nullable String curEnterprise) {
        // Builds a flat display list. Each enterprise comes first; then, when its parent
        // enterprise id is set and not "0", a virtual department carrying the enterprise's id and
        // name; then its departmentsOfUser. With curEnterprise empty every enterprise is included,
        // otherwise only the matching one. Example: A (parent "0", departments d1, d2) and B
        // (parent "7", none) give [A, d1, d2, B, virtual B].
        LogF.i(TAG+"ksbk", "parseEnterpriseForShow: start :size = " + enterPriseList.size());
        List<Enterprise> enterPriseListResult = new ArrayList<>();
        List<BaseModel> tempDataSet = new ArrayList<>();

        for (int i = 0; i < enterPriseList.size(); i++) {
            Enterprise enterPrise = enterPriseList.get(i);
            if (enterPrise == null) {
                LogF.d(TAG, "loadData---onSuccess---enterPrise is null" + " position=" + i);
            } else {
                if (TextUtils.isEmpty(curEnterprise) || curEnterprise.equals(enterPrise.enterpriseId)) {
                    tempDataSet.add(enterPrise);
                    //有上级企业时，新增与企业同名的虚拟部门，作为第二级
                    if (!TextUtils.isEmpty(enterPrise.getpEnterpriseId())) {
                        if (!enterPrise.getpEnterpriseId().equals("0")) {
                            Department virtualdepatrment = new Department();
                            virtualdepatrment.setEnterpriseId(enterPrise.getEnterpriseId());
                            virtualdepatrment.setName(enterPrise.getName());
                            tempDataSet.add(virtualdepatrment);
                        }
                    }
                    if (enterPrise.departmentsOfUser != null && enterPrise.departmentsOfUser.size() > 0) {
                        tempDataSet.addAll(enterPrise.departmentsOfUser);
                    }
                }
            }
        }
        return tempDataSet;
    }

    /**
     * Prepares one employee from a search or department reply, in place. It decrypts name,
     * regMobile and tels, joins the email, otherPhone and position lists into comma strings,
     * derives pinyin, defaults sort and builds the departments display string.
     */
    private void disposeEmployee(Employee employee) {
        employee.name = BusinessCommonUtil.aesDecrypt(employee.name, false);// 解密
        employee.regMobile = BusinessCommonUtil.aesDecrypt(employee.regMobile, true);//解密
        employee.tels = BusinessCommonUtil.aesDecrypt(employee.tels, true);//解密
        employee.emails = list2String(employee.email, ",", false);
        employee.otherPhones = list2String(employee.otherPhone, ",", false);
        employee.positions = list2String(employee.position, ",", false);
        // Pinyin is taken from the name after decryption, so this line must stay below the decrypt
        // of name.
        employee.pinyin = PinyinUtils.getInstance(context).getPinyin(employee.name);
        // A missing or empty sort becomes "999".
        if (TextUtils.isEmpty(employee.sort))
            employee.sort = "999";

        // employee.departments统一拼成   企业名称 - 部门名称1 - 部门名称2  形式，多组之间以 / 分隔
        if (employee.departmentRenderNames == null || employee.departmentRenderNames.isEmpty()) {
            // Without render names, the departments field is left as received.
            return;
        }
        // Each non-empty render-name list becomes "enterpriseName - part1 - part2", with blank
        // parts skipped, and the groups are joined with " / ". Example: enterprise Acme with
        // [[Sales, East], [HQ]] gives "Acme - Sales - East / Acme - HQ". A group holding only
        // blanks adds nothing.
        StringBuilder departs = new StringBuilder("");
        for (List<String> departmentRenderName : employee.departmentRenderNames) {
            StringBuilder depart = new StringBuilder("");
            if (departmentRenderName == null || departmentRenderName.isEmpty()) {
                continue;
            }
            for (String string : departmentRenderName) {
                if (TextUtils.isEmpty(StringUtil.trim(string))) continue;
                if (TextUtils.isEmpty(depart.toString())) {
                    depart.append(employee.enterpriseName).append(" - ").append(string);
                } else {
                    depart.append(" - ").append(string);
                }
            }
            if (TextUtils.isEmpty(depart.toString())) continue;
            if (TextUtils.isEmpty(departs.toString())) {
                departs.append(depart.toString());
            } else {
                departs.append(" / ").append(depart.toString());
            }
        }
        employee.departments = departs.toString();
    }

    /**
     * Database-only read of one department: its direct sub-departments go into departments and its
     * employees into items.
     */
    public ErpResult getDepartmentsByCache(String departmentId, String enterpriseId) {
        ErpResult erpResult = new ErpResult();
        List<Department> departments = EnterpriseDbUtils.querySubDepartment(context, departmentId, enterpriseId);
        List<Employee> employees = EnterpriseDbUtils.queryEmployee(context, departmentId, enterpriseId);
        erpResult.departments = departments;
        erpResult.items = employees;
        return erpResult;
    }
    /**
     * 根据部门id获取部门的信息，包括其子部门，以及下面的员工
     */
    public void getDepartments(String enterpriseId, String departmentId, final ErpReqListener listener) {
        // An empty enterpriseId fails at once with an empty ErpError, and an empty departmentId
        // becomes "0". After these checks the request goes to the network starting at offset 0;
        // getDepartmentsByCache is not consulted.
        LogF.d(TAG, "getDepartments: " + "enterpriseId - " + enterpriseId + " departmentId - " + departmentId);
        if (TextUtils.isEmpty(enterpriseId)) {
            LogF.d(TAG, "getDepartments() enterpriseId == null");
            listener.onFail(new ErpError());
            return;
        }
        if (TextUtils.isEmpty(departmentId)) {
            LogF.d(TAG, "getDepartments() departmentId == null");
            departmentId = "0";
        }
        getDepartmentsByNet(departmentId, enterpriseId, 0, listener);
    }

    /**
     * Entry point for the first page, with no accumulated result yet.
     */
    public void getDepartmentsByNet(String departmentId, String enterpriseId, int offset, ErpReqListener listener) {
        getDepartmentsByNet(departmentId, enterpriseId, offset, listener, null);
    }

    //递归查询部门员工, 每次查询100人
    public void getDepartmentsByNet(final String departmentId, final String enterpriseId, final int offset, final ErpReqListener listener, final ErpResult res) {
        // Requests one page. The success handler rebuilds the page parameters with a row count of
        // 100 and passes them to disposeDepartment, which either finishes or asks for the next
        // page.
        enterpriseNetImpl.getDepartmentsByNetRequest(departmentId, enterpriseId, offset, new ErpReqListener() {

            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG+"ksbk", "getDepartmentsByNet   onSuccess: ");
                ErpDepartmentParams params = new ErpDepartmentParams();
                params.enterpriseId = enterpriseId;
                params.departmentId = departmentId;
                params.offset = offset;
                params.rowCount = 100;
                disposeDepartment(result, params, listener, res);
            }

            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "getDepartmentsByNet  onFail: " + (error == null ? "null" : error.toString()));
                (new ErpReqListenerImp(context, listener)).onFail(error);
            }

            public void onHttpFail(int status) {
                LogF.d(TAG+"ksbk", "getDepartmentsByNet  onHttpFail: " + status);
                (new ErpReqListenerImp(context, listener)).onHttpFail(status);
            }
        });
    }

    /**
     * Processes one page and decides whether to continue: a page of 100 or more employees means
     * another page may exist. Pages accumulate into the first page's result object. Example with
     * 250 employees: offsets 0 and 100 each return 100 and recurse, then offset 200 returns 50 and
     * the listener receives all 250. A total that is an exact multiple of 100 costs one more
     * request, which returns none.
     */
    private void disposeDepartment(final ErpResult result, final ErpDepartmentParams params, final ErpReqListener listener, final ErpResult res) {
        boolean next = false;//查询结果是否是100
        List<Employee> employees = result.contactList;
        if (employees != null && employees.size() >= 100)
            next = true;
        if (employees == null || employees.isEmpty()) {
        } else {
            for (Employee employee : employees) {
                if (employee != null) {
                    // Each employee is decrypted and formatted in place, then tagged with the
                    // requested department id and the params' department name.
                    disposeEmployee(employee);
                    employee.departmentId = params.departmentId;
                    employee.departmentName = params.departmentName;
                }
            }
        }

        // On the first page res is null, so the page itself becomes the accumulator. Later pages
        // append their contacts into it, and the accumulator is passed down the recursion.
        ErpResult result2 = res;
        if (result2 != null && result2.contactList != null) {//累计每次获取的组织联系人结果
            result2.contactList.addAll(employees);//将此次查询加入
            result2 = res;
        } else {
            result2 = result;
        }
        // Final page: items and departments are filled from the accumulator's contactList and
        // deptList, so the departments are those of the first page.
        if (!next) {//没有下一批查询了
            result2.items = result2.contactList;
            result2.departments = result2.deptList;
            (new ErpReqListenerImp(context, listener)).onSuccess(result2);
        } else {//继续递归查询
            // Advances the shared params by one page before recursing with the accumulated result.
            params.offset += 100;
            final ErpResult finalResult = result2;
            getDepartmentsByNet(params.departmentId, params.enterpriseId, params.offset, listener, finalResult);
            requestCommon.setRequestEnd();
        }

    }

    /**
     * Searches employees across all of the user's enterprises. When enterprisesListCache is empty,
     * the enterprise list is fetched from the network first and the search runs on that reply;
     * network failures go straight to the caller.
     */
    public void searchAll(String matchHint, int offset, int rowCount, final ErpReqListener erpReqListener) {
        LogF.d(TAG+"ksbk", "searchAll: total start : " + TimeManager.currentTimeMillis());
        if (enterprisesListCache == null || enterprisesListCache.size() <= 0) {
            ErpReqListener listener = new ErpReqListener() {
                @Override
                public void onSuccess(ErpResult result) {
                    List<Enterprise> enterpriseList = result.enterprises;
                    searchAll(enterpriseList, matchHint, offset, rowCount, erpReqListener);
                }

                @Override
                public void onFail(ErpError error) {
                    erpReqListener.onFail(error);
                }

                @Override
                public void onHttpFail(int errorCode) {
                    erpReqListener.onHttpFail(errorCode);
                }
            };
            getEnterprisesByNet(listener);
        } else {
            searchAll(enterprisesListCache, matchHint, offset, rowCount, erpReqListener);
        }
    }

    /**
     * Turns the enterprise list into a comma-separated id list and a group id, then runs one
     * multi-enterprise search from the root department.
     */
    private void searchAll(List<Enterprise> enterpriseList, String matchHint, int offset, int rowCount, final ErpReqListener erpReqListener) {
        LogF.d(TAG+"ksbk", "searchAll: ready add to list " + TimeManager.currentTimeMillis());

        // group takes the parent id of each enterprise whose parent is set and not "0", and the
        // last such parent wins. Once group equals "36101" it is kept. Example: parents "0", "5",
        // "9" give "9".
        String group = "";
        StringBuilder enterpriseBuilder = new StringBuilder();
        for (Enterprise e : enterpriseList) {
            if (!TextUtils.isEmpty(e.getpEnterpriseId())) {
                if (!e.getpEnterpriseId().equals("0")) {
                    if (!group.equals("36101")) {
                        group = e.getpEnterpriseId();
                    }
                }
            }
            enterpriseBuilder.append(e.enterpriseId).append(",");
        }
        // Drops the trailing comma, so ids a, b, c give "a,b,c"; an empty list gives an empty
        // string.
        if (enterpriseBuilder.length() > 0) {
            enterpriseBuilder.deleteCharAt(enterpriseBuilder.length() - 1);
        }
        searchMulti(group, enterpriseBuilder.toString(), "0", matchHint, offset, rowCount, erpReqListener);
    }

    /**
     * Convenience overload that fetches the first page of 100 rows.
     */
    public void searchMulti(String groupId, String enterpriseId, String departmentId, String matchHint, final ErpReqListener listener) {
        searchMulti(groupId, enterpriseId, departmentId, matchHint, 0, 100, listener);

    }
    /**
     * Looks up employees by phone number across the given comma-separated enterprises: first page
     * of 100, checkPrivilege "1" and no group. When no session is cached, a token is fetched and
     * cached with its expiry before the search. Login failures go to the listener when it is not
     * null.
     */
    public void searchMultiByPhone(String enterpriseId, String phoneNumber, final ErpReqListener listener) {
        String session = requestCommon.getSessionCache(context);

        final ErpSearchParams searchParams = new ErpSearchParams();
        searchParams.checkPrivilege = "1";
        if (enterpriseId != null) {
            Collections.addAll(searchParams.enterpriseId, TextUtils.split(enterpriseId, ","));
        }
        searchParams.groupId = "";
        searchParams.matchHint = phoneNumber;
        searchParams.offset = "0";
        searchParams.rowCount = "100";
        // Parameters are built before the session is known; in both branches the session is
        // assigned to the params afterwards.
        requestCommon.buildPara(searchParams);

        if (TextUtils.isEmpty(session)) {
            requestCommon.getAccessToken(new ErpReqListener() {
                @Override
                public void onSuccess(ErpResult result) {
                    requestCommon.setSessionCache(context, result.qytxl_session, result.expire_time);
                    searchParams.qytxl_session = result.qytxl_session;
                    searchEnterpriseNetImpl.realSearchMultiByPhone(searchParams, listener);
                }

                @Override
                public void onFail(ErpError error) {
                    LogF.d(TAG+"ksbk", "REQUEST_TYPE_LOGIN onFail: " + (error == null ? "null" : error.toString()));
                    if (listener != null) {
                        listener.onFail(error);
                    }

                }

                @Override
                public void onHttpFail(int errorCode) {
                    LogF.d(TAG+"ksbk", "REQUEST_TYPE_LOGIN onHttpFail: " + errorCode);
                    if (listener != null) {
                        listener.onHttpFail(errorCode);
                    }
                }
            });
        } else {
            searchParams.qytxl_session = session;
            searchEnterpriseNetImpl.realSearchMultiByPhone(searchParams, listener);
        }
    }

    /**
     * Plain string callback used by searchMultiByContactId, which reports network errors as text.
     */
    public interface ICallback {
        void onFailed(String errorInfo);

        void onSuccess(String result);
    }

    /**
     * Same session handling as searchMultiByPhone, but no parameters receive the session here. The
     * contact search starts once a session is cached, and HTTP failures are turned into a message
     * that includes the status code.
     */
    public void searchMultiByContactId(String contactId, String entrId, final ICallback callback) {
        String session = requestCommon.getSessionCache(context);
        if (TextUtils.isEmpty(session)) {
            requestCommon.getAccessToken(new ErpReqListener() {
                @Override
                public void onSuccess(ErpResult result) {
                    requestCommon.setSessionCache(context, result.qytxl_session, result.expire_time);
                    searchEnterpriseNetImpl.realSearchMultiByContactId(contactId, entrId, callback);
                }

                @Override
                public void onFail(ErpError error) {
                    LogF.d(TAG+"ksbk", "REQUEST_TYPE_LOGIN onFail: " + (error == null ? "null" : error.toString()));
                    if (callback != null) {
                        callback.onFailed(error.getMessage());
                    }

                }

                @Override
                public void onHttpFail(int errorCode) {
                    LogF.d(TAG+"ksbk", "REQUEST_TYPE_LOGIN onHttpFail: " + errorCode);
                    if (callback != null) {
                        callback.onFailed("REQUEST_TYPE_LOGIN onHttpFail: " + errorCode);
                    }
                }
            });
        } else {
            searchEnterpriseNetImpl.realSearchMultiByContactId(contactId, entrId, callback);
        }
    }

    /**
     * Builds the search parameters and sends them to the "eab/io/query" endpoint. enterpriseId is
     * split on commas into the params' list, offset and rowCount are sent as strings, and a
     * departmentId of "0" or empty leaves the department filter unset. Each returned employee goes
     * through disposeEmployee before the listener sees the result.
     */
    public void searchMulti(String groupId, String enterpriseId, String departmentId, String matchHint, int offset, int rowCount, final ErpReqListener listener) {
        final ErpSearchParams searchParams = new ErpSearchParams();
        searchParams.checkPrivilege = "1";
        if (enterpriseId != null) {
            Collections.addAll(searchParams.enterpriseId, TextUtils.split(enterpriseId, ","));
        }
        searchParams.groupId = groupId;
        searchParams.matchHint = matchHint;
        searchParams.offset = "" + offset;
        searchParams.rowCount = "" + rowCount;

        if (!TextUtils.isEmpty(departmentId) && !"0".equals(departmentId)) {
            searchParams.inDeparentmentId = departmentId;
        }
        LogF.d(TAG, "searchMulti: groupId=" + groupId + " enterpriseId=" + enterpriseId + " departmentId=" + departmentId + " matchHint=" + matchHint + " offset=" + offset + " rowConut=" + rowCount);
        // This search uses addSingle, while searchPosition uses add; both take the endpoint path,
        // the parameters and a listener.
        requestCommon.addSingle("eab/io/query", searchParams, new ErpReqListener() {

            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG+"ksbk", "searchMulti  onSuccess: " + TimeManager.currentTimeMillis());
                if (result.items != null && !result.items.isEmpty()) {
                    LogF.d(TAG, "searchMulti: result.items=" + result.items.size());
                    for (Employee employee : result.items) {
                        if (employee != null) {
                            disposeEmployee(employee);
                        }
                    }
                }
                LogF.d(TAG+"ksbk", "searchMulti  onSuccess disposeover: " + TimeManager.currentTimeMillis());
                (new ErpReqListenerImp(context, listener)).onSuccess(result);
            }

            @Override
            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "searchMulti onFail: " + (error == null ? "null" : error.toString()));
                (new ErpReqListenerImp(context, listener)).onFail(error);
            }

            @Override
            public void onHttpFail(int errorCode) {
                LogF.d(TAG+"ksbk", "searchMulti  onHttpFail: " + errorCode);
                (new ErpReqListenerImp(context, listener)).onHttpFail(errorCode);
            }
        });
    }

    /**
     * Position search against "eab/io/searchContactsByPosition", with page index and row count
     * sent as numbers. Results are prepared the same way as in searchMulti.
     */
    public void searchPosition(String enterpriseId, String departmentId, String matchHint, int pageIndex, int rowCount, final ErpReqListener listener) {
        final ErpPositionSearchParams searchParams = new ErpPositionSearchParams();
        searchParams.enterpriseId = enterpriseId;
        searchParams.matchHint = matchHint;
        searchParams.specifiedDeptId = departmentId;
        searchParams.rowCount = rowCount;
        searchParams.pageIndex = pageIndex;
        LogF.d(TAG, "searchPosition: enterpriseId=" + enterpriseId + " departmentId=" + departmentId + " matchHint=" + matchHint + " pageIndex=" + pageIndex + " rowConut=" + rowCount);
        requestCommon.add("eab/io/searchContactsByPosition", searchParams, new ErpReqListener() {

            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG+"ksbk", "searchMulti  onSuccess: " + TimeManager.currentTimeMillis());
                if (result.items != null && !result.items.isEmpty()) {
                    LogF.d(TAG, "searchMulti: result.items=" + result.items.size());
                    for (Employee employee : result.items) {
                        if (employee != null) {
                            disposeEmployee(employee);
                        }
                    }
                }
                LogF.d(TAG+"ksbk", "searchMulti  onSuccess disposeover: " + TimeManager.currentTimeMillis());
                (new ErpReqListenerImp(context, listener)).onSuccess(result);
            }

            @Override
            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "searchMulti onFail: " + (error == null ? "null" : error.toString()));
                (new ErpReqListenerImp(context, listener)).onFail(error);
            }

            @Override
            public void onHttpFail(int errorCode) {
                LogF.d(TAG+"ksbk", "searchMulti  onHttpFail: " + errorCode);
                (new ErpReqListenerImp(context, listener)).onHttpFail(errorCode);
            }
        });
    }


    /**
     * Department counterpart of searchAll: same fallback to a network fetch of the enterprise
     * list, with results and failures delivered to an IErpRequest.
     */
    public void searchAllDepartment(String matchHint, int offset, int rowCount, final IErpRequest<ErpSearchDepartmentResult> erpReqListener) {
        LogF.d(TAG+"ksbk", "searchAll: total start : " + TimeManager.currentTimeMillis());
        if (enterprisesListCache == null || enterprisesListCache.size() <= 0) {
            ErpReqListener listener = new ErpReqListener() {
                @Override
                public void onSuccess(ErpResult result) {
                    List<Enterprise> enterpriseList = result.enterprises;
                    searchAllDepartment(enterpriseList, matchHint, offset, rowCount, erpReqListener);
                }

                @Override
                public void onFail(ErpError error) {
                    erpReqListener.onFail(error);
                }

                @Override
                public void onHttpFail(int errorCode) {
                    erpReqListener.onHttpFail(errorCode);
                }
            };
            getEnterprisesByNet(listener);
        } else {
            searchAllDepartment(enterprisesListCache, matchHint, offset, rowCount, erpReqListener);
        }
    }

    /**
     * Builds the same group id and comma-separated id list as the private searchAll, then searches
     * departments with no department filter.
     */
    private void searchAllDepartment(List<Enterprise> enterpriseList, String matchHint, int offset, int rowCount, final IErpRequest<ErpSearchDepartmentResult> erpReqListener) {
        LogF.d(TAG+"ksbk", "searchAll: ready add to list " + TimeManager.currentTimeMillis());

        String group = "";
        StringBuilder enterpriseBuilder = new StringBuilder();
        for (Enterprise e : enterpriseList) {
            if (!TextUtils.isEmpty(e.getpEnterpriseId())) {
                if (!e.getpEnterpriseId().equals("0")) {
                    if (!group.equals("36101")) {
                        group = e.getpEnterpriseId();
                    }
                }
            }
            enterpriseBuilder.append(e.enterpriseId).append(",");
        }
        if (enterpriseBuilder.length() > 0) {
            enterpriseBuilder.deleteCharAt(enterpriseBuilder.length() - 1);
        }
        searchDepartment(group, enterpriseBuilder.toString(), null, matchHint, offset, rowCount, erpReqListener);
    }

    /**
     * Convenience overload with no department filter, fetching the first page of 100 rows.
     */
    public void searchDepartment(String groupId, String enterpriseId, String matchHint, final IErpRequest<ErpSearchDepartmentResult> listener) {
        searchDepartment(groupId, enterpriseId, null, matchHint, 0, 100, listener);

    }

    /**
     * Delegates to the search implementation. A raw JSON reply is converted with Gson and then
     * handled like a typed one. A typed reply whose departmentList is null is reported as a
     * failure with code "001", so success always carries a list.
     */
    public void searchDepartment(String groupId, String enterpriseId, String departmentId, String matchHint, int offset, int rowCount, final IErpRequest<ErpSearchDepartmentResult> listener) {
        LogF.d(TAG, "searchDepartment: groupId=" + groupId + " enterpriseId=" + enterpriseId + " departmentId=" + departmentId + " matchHint=" + matchHint + " offset=" + offset + " rowConut=" + rowCount);
        searchEnterpriseNetImpl.searchDepartmentRequest(groupId, enterpriseId, departmentId, matchHint, offset, rowCount, new IErpRequest<ErpSearchDepartmentResult>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                Gson gson = new GsonBuilder().create();
                onSuccess(gson.fromJson(jsonObject, ErpSearchDepartmentResult.class));
            }

            @Override
            public void onSuccess(ErpSearchDepartmentResult result) {
                LogF.d(TAG+"ksbk", "searchDepartment  onSuccess: ");
                if (result.departmentList != null) {
                    LogF.d(TAG+"ksbk", "searchDepartment onSuccess: " + result.departmentList.size());
                    (new ErpReqListenerImp(context, listener)).onSuccess(result);
                } else {
                    (new ErpReqListenerImp(context, listener)).onFail(new ErpError("001","null"));
                }
            }

            @Override
            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "searchDepartment onFail: " + (error == null ? "null" : error.toString()));
                (new ErpReqListenerImp(context, listener)).onFail(error);
            }

            @Override
            public void onHttpFail(int errorCode) {
                LogF.d(TAG+"ksbk", "searchDepartment  onHttpFail: " + errorCode);
                (new ErpReqListenerImp(context, listener)).onHttpFail(errorCode);
            }
        });
    }

    /**
     * Returns the first entry of erps whose non-empty enterpriseId equals erp's. It returns null
     * for a null or empty list, a null erp, or no match. The object returned is the one from erps,
     * not erp.
     */
    private static Enterprise containEnterprise(List<Enterprise> erps, Enterprise erp) {
        Enterprise enterprise = null;
        if (erps == null || erps.isEmpty()) {
            return enterprise;
        }
        if (erp == null) {
            LogF.d(TAG, "hasContainEnterprise erp == null");
            return enterprise;
        }
        for (Enterprise temp : erps) {
            if (temp != null && !TextUtils.isEmpty(temp.enterpriseId) && TextUtils.equals(temp.enterpriseId, erp.enterpriseId)) {
                return temp;
            }
        }
        return enterprise;
    }

    /**
     * Formats the employee without decryption, then stores it only when it is not already present.
     */
    public static void saveEmployee(Context context, Employee employee) {
        EnterpriseDbUtils.insertEmployeeNotExist(context, convert2Model(employee, false));
    }

    /**
     * Formats the employee in place and returns the same object; null comes back as null. Compared
     * with disposeEmployee, it decrypts only when asked, and then only name and regMobile, and it
     * leaves tels, otherPhones, pinyin and sort untouched.
     */
    public static Employee convert2Model(Employee employee, boolean decrypt) {
        if (employee == null)
            return employee;
        if (decrypt) {
            employee.name = BusinessCommonUtil.aesDecrypt(employee.name, false);// 解密
            // regMobile is decrypted with false here, while disposeEmployee passes true for the
            // same field.
            employee.regMobile = BusinessCommonUtil.aesDecrypt(employee.regMobile, false);// 解密
        }
        employee.emails = list2String(employee.email, ",", false);
        employee.positions = list2String(employee.position, ",", false);

        // Same departments string as in disposeEmployee: "enterpriseName - part - part" for each
        // group, with groups joined by " / ".
        if (employee.departmentRenderNames == null || employee.departmentRenderNames.isEmpty()) {
            return employee;
        }
        StringBuilder departs = new StringBuilder("");
        for (List<String> departmentRenderName : employee.departmentRenderNames) {
            StringBuilder depart = new StringBuilder("");
            if (departmentRenderName == null || departmentRenderName.isEmpty()) {
                continue;
            }
            for (String string : departmentRenderName) {
                if (TextUtils.isEmpty(StringUtil.trim(string))) continue;
                if (TextUtils.isEmpty(depart.toString())) {
                    depart.append(employee.enterpriseName).append(" - ").append(string);
                } else {
                    depart.append(" - ").append(string);
                }
            }
            if (TextUtils.isEmpty(depart.toString())) continue;
            if (TextUtils.isEmpty(departs.toString())) {
                departs.append(depart.toString());
            } else {
                departs.append(" / ").append(depart.toString());
            }
        }
        employee.departments = departs.toString();
        return employee;
    }

    /**
     * Joins the non-blank entries with split, decrypting each one when asked. Returns null for a
     * null or empty list, and also when every entry is blank. Example: ["a", " ", "b"] with ","
     * gives "a,b".
     */
    private static String list2String(List<String> list, String split, boolean decrypt) {
        String desString = null;
        if (list == null || list.isEmpty()) return desString;
        for (String string : list) {
            if (TextUtils.isEmpty(StringUtil.trim(string))) continue;
            if (decrypt) {
                string = BusinessCommonUtil.aesDecrypt(string, false);//解密
            }
            if (TextUtils.isEmpty(desString)) {
                desString = string;
            } else {
                desString += (split + string);
            }
        }
        return desString;
    }


    /**
     * 根据特定的格式转化为long类型时间
     * @param inVal 时间字符串
     * @return 毫秒数
     */
    public static long fromDateStringToLong(String inVal)    //将字符串转为时间戳
    {
        Date date = null;   //定义时间类型
        // The pattern puts milliseconds after a colon and uses hh, the 12-hour field of
        // SimpleDateFormat. The result is milliseconds since the epoch, read in the device's
        // default time zone.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSS");
        try {
            date = inputFormat.parse(inVal); //将字符型转换成日期型
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();    //返回毫秒数
    }

    private static long cacheTime = 10;

    /**
     * Per-number back-off state for getCallingColleagueInfo: how many times each number was
     * queried, and the second of its last query. Both maps are static, so all instances share
     * them, and nothing in this class removes entries.
     */
    private static HashMap<String, Integer> numbersCache = new HashMap<>();
    private static HashMap<String, Long> timesCache = new HashMap<>();

    /**
     * Looks up a colleague by calling number, caches the decrypted record and forwards it. Before
     * the request, a repeated number must wait longer each time. These checks run only for a
     * non-empty number while a network is connected; otherwise the request is sent directly.
     */
    public void getCallingColleagueInfo(final String number, final IErpRequest.CallingColleagueInfoRequest listener) {

        //同一号码重复查询时，允许的间隔按查询次数从5秒起翻倍，最多600秒，间隔太短则直接失败
        if (!TextUtils.isEmpty(number) && AndroidUtil.isNetworkConnected(MyApplication.getAppContext())) {
            if (numbersCache.containsKey(number)) {
                Integer numberCur = numbersCache.get(number);
                // The allowed gap starts at 5 seconds and doubles once for each earlier query
                // beyond the first, capped at 600. Example: the second query of a number allows 5
                // seconds, the third 10 and the fourth 20. From the ninth query on, the doubling
                // would pass 600, so the gap stays at 600.
                int curTime = 5;
                Long preTime = timesCache.get(number);
                long curms = TimeManager.currentTimeMillis() / 1000;
                for (int i = 1; i < numberCur; i++) {
                    curTime *= 2;
                    if (curTime < 0 || curTime > 600) {
                        curTime = 600;
                        break;
                    }
                }
                // The count grows on every attempt, including rejected ones.
                numbersCache.put(number, numberCur + 1);
                // A query inside the gap fails with a message and no request is sent. A difference
                // of zero, meaning a repeat within the same second, is not rejected.
                if (preTime != null && (curms - preTime) < curTime && (curms - preTime) > 0) {
                    if (listener != null) {
                        ErpError error = new ErpError();
                        error.setMessage("查询间隔时间太短");
                        LogF.e(TAG+"ksbk", "getCallingColleagueInfo  stop: "+error.getMessage());
                        listener.onFail(error);
                    }
                    // The timestamp is updated even on rejection, so a caller that retries too
                    // early pushes its own window further out.
                    timesCache.put(number, curms);
                    return;
                }
                timesCache.put(number, curms);
            } else {
                // First query of a number: its time and a count of 1 are recorded, and no gap
                // applies.
                timesCache.put(number, TimeManager.currentTimeMillis() / 1000);
                numbersCache.put(number, 1);
            }
        }

        enterpriseNetImpl.getCallingColleagueInfoRequest(number, new IErpRequest.CallingColleagueInfoRequest() {
            @Override
            public void onSuccess(VNetEmplpyee result) {
                if (result != null) {
                    // A found record is marked as a search-type cache entry, its fields are
                    // decrypted, and it replaces the stored employee before the listener is
                    // called. A null result is forwarded as it is.
                    result.setCacheType(EnterpriseCacheModel.TYPE_SEARCH);
                    //解密name mobile，通用化处理
                    result.setName(BusinessCommonUtil.aesDecrypt(result.getName(), false));
                    result.setMobile(BusinessCommonUtil.aesDecrypt(result.getMobile(), false));
                    result.setLongMobile(BusinessCommonUtil.aesDecrypt(result.getMobile(), false));
                    result.setEmail(BusinessCommonUtil.aesDecrypt(result.getEmail(), true));
                    result.setOtherPhone(BusinessCommonUtil.aesDecrypt(result.getOtherPhone(), true));

                    LogF.d(TAG+"ksbk", "getCallingColleagueInfo  onSuccess: "+result.toString());
                    VNetDbUtil.replaceEmplpyee(context, result);
                }
                (new ErpReqListenerImp(context, listener)).onSuccess(result);
            }

            @Override
            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "getCallingColleagueInfo onFail: " + (error == null ? "null" : error.toString()));
                // Error code "-50011" removes any search-type cached record for this number before
                // the failure is forwarded.
                if("-50011".equals(error.getCode()))
                    VNetDbUtil.deleteEmplpyee(context, number, EnterpriseCacheModel.TYPE_SEARCH);

                (new ErpReqListenerImp(context, listener)).onFail(error);
            }

            @Override
            public void onHttpFail(int errorCode) {
                LogF.d(TAG+"ksbk", "getCallingColleagueInfo  onHttpFail: " + errorCode);
                (new ErpReqListenerImp(context, listener)).onHttpFail(errorCode);
            }
        });
    }

    /**
     * Fetches display templates for the given enterprises, and writes nothing when the reply has
     * no templates. Enterprises that get no template are then passed through the same update check
     * as default entries.
     */
    public void getDisplayContents(final List<String> enterprises, final IErpRequest.ErpDisplayContentsResultRequest listener) {
        enterpriseNetImpl.getDisplayContentsRequest(enterprises, new IErpRequest.ErpDisplayContentsResultRequest() {
            @Override
            public void onSuccess(ErpDisplayContentsResult result) {
                LogF.d(TAG+"ksbk", "getDisplayContents  onSuccess: " + TimeManager.currentTimeMillis());
                List<DisplayContentInfo> templateInfo = result.templateInfo;
                if (templateInfo != null && templateInfo.size() > 0) {
                    // Entries are removed from the passed list itself, so after success the
                    // caller's list holds only the enterprises that got no template.
                    List<String> ens = enterprises;
                    if (ens == null) {
                        ens = new ArrayList<>();
                    }
                    for (DisplayContentInfo entr : templateInfo) {
                        ens.remove(entr.getEnterpriseId());//移除后台已返回模板的企业
                        entr.setIsDefault(false);
                        // The enterprise's stored templates are deleted and reinserted, each
                        // tagged with the enterprise id, only when isNeedUpdateDisplayContentInfo
                        // returns true.
                        boolean needUpdate = VNetDbUtil.isNeedUpdateDisplayContentInfo(context, entr);
                        if (needUpdate) {
                            VNetDbUtil.deleteDisplayContent(context, entr.getEnterpriseId());
                            for (DisplayContent content : entr.getTemplateList()) {
                                content.setEnterpriseId(entr.getEnterpriseId());
                                VNetDbUtil.insertDisplayContent(context, content);
                            }
                        }
                    }
                    //后台未返回模板的企业记为默认
                    for (String en : ens) {
                        DisplayContentInfo empty = new DisplayContentInfo();
                        empty.setEnterpriseId(en);
                        empty.setIsDefault(true);
                        // Only the call matters here; its boolean result is ignored.
                        VNetDbUtil.isNeedUpdateDisplayContentInfo(context, empty);
                    }
                }
                (new ErpReqListenerImp(context, listener)).onSuccess(result);
            }

            @Override
            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "getDisplayContents onFail: " + (error == null ? "null" : error.toString()));
                (new ErpReqListenerImp(context, listener)).onFail(error);
            }

            @Override
            public void onHttpFail(int errorCode) {
                LogF.d(TAG+"ksbk", "getDisplayContents  onHttpFail: " + errorCode);
                (new ErpReqListenerImp(context, listener)).onHttpFail(errorCode);
            }
        });
    }

    /**
     * Progress sink for cache downloads. Several steps add to one shared counter, and
     * onSuccess("") fires each time a new value reaches 100 or more. Because the counter is an
     * AtomicInteger, additions from different download callbacks each apply in full.
     */
    public static abstract class ProgressRequestListener implements IErpRequest<String> {
        private AtomicInteger atomicInteger = new AtomicInteger(0);

        /**
         * Overwrites the counter, so setProgress(100) completes regardless of earlier additions.
         */
        public void setProgress(int progress) {
            atomicInteger.set(progress);
            notifyProgress(atomicInteger.get());
        }

        public void addProgress(int prog) {
            notifyProgress(atomicInteger.addAndGet(prog));
        }

        public int getProgress() {
            return atomicInteger.get();
        }

        /**
         * Completion is only a threshold check, so any later value above 100 calls onSuccess
         * again.
         */
        public void notifyProgress(int progress) {
            LogF.d(TAG+"ksbk", "notifyProgress: " + progress);
            if (progress >= 100) {
                onSuccess("");
            }
        }
    }

    /**
     * 根据用户登录的企业id，获取主企业缓存
     *
     * @param enterpriseId key
     * @param listener     下载完毕及错误监听
     */
    public void getMainEnterpriseCache(String enterpriseId, final boolean checkOnly, ProgressRequestListener listener) {
        // Uses the stored contact and department cache rows for the enterprise. When either is
        // missing, the packages are requested from the network. When both exist, the listener is
        // moved to 50 and then to 100, completing once.
        LogF.d(TAG+"ksbk", "getMainEnterpriseCache: " + enterpriseId);
        EnterpriseCacheData cacheData = VNetDbUtil.getEnterpriseCacheModel(context, enterpriseId);
        if (cacheData.contact == null || cacheData.department == null) {//没有缓存文件，请求拉取
            LogF.i(TAG+"ksbk", "getMainEnterpriseCache: net");
            getRelateEnterpriseCache(enterpriseId, "",checkOnly, listener);
        } else {
            LogF.i(TAG+"ksbk", "getMainEnterpriseCache: cache");
            listener.setProgress(50);
            listener.setProgress(100);
        }
    }

    /**
     * 根据用户登录的企业id和关联企业id，获取主企业及关联企业缓存
     *
     * @param enterpriseId 用户登录企业id
     * @param relatedEnterpriseId 关联企业id
     * @param listener     下载完毕及错误监听
     */
    public void getRelateEnterpriseCache(final String enterpriseId, final String relatedEnterpriseId, final boolean checkCanDownload, final ProgressRequestListener listener) {
        // Asks the server for the enterprise's contact and organisation cache packages. With
        // checkCanDownload set, the reply only moves progress to 100. Otherwise progress starts at
        // 10 and each of the two packages adds 45, whether it is downloaded or already current: 10
        // + 45 + 45 = 100.
        long time = System.currentTimeMillis();
        sichuangEnterpriseNetImpl.getRelateEnterpriseCacheRequest(enterpriseId, relatedEnterpriseId, new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG+"ksbk", "getRelateEnterpriseCache  onSuccess: " + TimeManager.currentTimeMillis());
                LogF.d(TAG+"ksbk", "getRelateEnterpriseCache新包版本号: "+(result.contactCachePkg == null ? null : result.contactCachePkg.pkgVrsn) + ":" + (result.organizationCachePkg == null ? null : result.organizationCachePkg.pkgVrsn));
                requestCommon.setRequestEnd();
                ErpResult.CachePkg contactCachePkg = result.contactCachePkg; //联系人包
                ErpResult.CachePkg organizationCachePkg = result.organizationCachePkg; //组织包
                // In check-only mode nothing is downloaded, and the listener completes as soon as
                // the server answers.
                if (checkCanDownload && listener != null) {
                    listener.setProgress(100);
                } else {
                    if (listener != null) {
                        // The first 10 points of the 100; each package adds 45 more, through
                        // checkCacheVersion or downloadCacheFile.
                        listener.setProgress(10);
                    }
                    // Both packages are required. If either is missing, nothing is downloaded and
                    // the listener gets a "nocache" error carrying the enterprise id.
                    if (contactCachePkg != null && organizationCachePkg != null) {
                        EnterpriseCacheData cacheData = VNetDbUtil.getEnterpriseCacheModel(context, enterpriseId);
                        checkCacheWithDownload(cacheData.contact, contactCachePkg.enterpriseId,
                                contactCachePkg.pkgVrsn,
                                contactCachePkg.filePath,
                                EnterpriseCacheModel.TYPE_SICHUAN_CONATCT, listener);

                        checkCacheWithDownload(cacheData.department, organizationCachePkg.enterpriseId,
                                organizationCachePkg.pkgVrsn,
                                organizationCachePkg.filePath,
                                EnterpriseCacheModel.TYPE_SICHUAN_ORGANIZATION, listener);
                    } else if (listener != null) {
                        listener.onFail(new ErpError("nocache",enterpriseId));
                    }
                }
            }

            @Override
            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "getRelateEnterpriseCache onFail: " + (error == null ? "null" : error.toString()));
                requestCommon.setRequestEnd();
                // Error code "-50010" is reported as the same "nocache" error; other errors pass
                // through unchanged.
                if (error.getCode().equals("-50010")) {
                    if (listener != null) {
                        listener.onFail(new ErpError("nocache",enterpriseId));
                    }
                } else {
                    if (listener != null) {
                        listener.onFail(error);
                    }
                }
            }

            @Override
            public void onHttpFail(int errorCode) {
                LogF.d(TAG+"ksbk", "getRelateEnterpriseCache  onHttpFail: " + errorCode);
                requestCommon.setRequestEnd();
                if (listener != null) {
                    listener.onHttpFail(errorCode);
                }
            }
        });
    }

    /**
     * Fetches the enterprises linked to enterpriseId and replaces that enterprise's rows in
     * linked_enterprise: its existing rows are deleted, then each linked entry is inserted with
     * linkedEnterprise set to it. The beans in the result carry the same value, and the listener
     * is called after the write.
     */
    public void getLinkedEnterpriseByNet(final String enterpriseId, final ErpReqListener listener) {
        sichuangEnterpriseNetImpl.getLinkedEnterpriseByNetRequest(enterpriseId, new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG+"ksbk", "getLinkedEnterprise  onSuccess: " + TimeManager.currentTimeMillis());
                requestCommon.setRequestEnd();
                List<LinkedEnterprise> linkedEnterprises = result.linkedEnterprises;
                List<ContentValues> values = new ArrayList<>();
                for (LinkedEnterprise linked : linkedEnterprises) {
                    ContentValues value = BeanUtils.fillContentValues(linked);
                    value.put("linkedEnterprise", enterpriseId);
                    linked.linkedEnterprise = enterpriseId;
                    values.add(value);
                }
                DbOperateUtil.delete(context, "linked_enterprise", "linkedEnterprise = ?", new String[]{enterpriseId});
                DbOperateUtil.insertBean("linked_enterprise", values);
                (new ErpReqListenerImp(context, listener)).onSuccess(result);
            }

            @Override
            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "getLinkedEnterprise onFail: " + (error == null ? "null" : error.toString()));
                requestCommon.setRequestEnd();
                (new ErpReqListenerImp(context, listener)).onFail(error);
            }

            @Override
            public void onHttpFail(int errorCode) {
                LogF.d(TAG+"ksbk", "getLinkedEnterprise  onHttpFail: " + errorCode);
                requestCommon.setRequestEnd();
                (new ErpReqListenerImp(context, listener)).onHttpFail(errorCode);
            }
        });
    }

    /**
     * Refreshes the offline caches for the given time value. On success, local cache rows the
     * server no longer reports are deleted together with their employees. Each reported VNET
     * package and the enterprise package are then checked and downloaded when needed, without a
     * progress listener. Failures only end the request.
     */
    public void getOfflineCache(String dateTime) {
        sichuangEnterpriseNetImpl.getOfflineCacheRequest(dateTime, new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG+"ksbk", "getOfflineCache  onSuccess: " + TimeManager.currentTimeMillis());
                requestCommon.setRequestEnd();
                // Starts from every stored cache model. Each model the reply still mentions is
                // removed from this list, and whatever remains is deleted below.
                List<EnterpriseCacheModel> enterpriseCacheModels = VNetDbUtil.searchAllVNetCacheModel(context);
                if (result.vnetData != null) {
                    for (ErpResult.VNetData vnetData : result.vnetData) {
                        for (EnterpriseCacheModel model : enterpriseCacheModels){
                            // A VNET model is kept when some vnetData entry carries its enterprise
                            // id. The removal is followed by break, so the loop does not continue
                            // over the changed list.
                            if (vnetData.enterpriseId != null && vnetData.enterpriseId.equals(model.getEnterpriseId()) && EnterpriseCacheModel.TYPE_VNET.equals(model.getCacheType())) {
                                enterpriseCacheModels.remove(model);//服务器发来的还在就安全
                                break;
                            }
                        }
                        // Each reported VNET package is compared with its stored TYPE_VNET model
                        // and downloaded when needed.
                        checkCacheWithDownload(VNetDbUtil.searchCacheModel(context,vnetData.enterpriseId,EnterpriseCacheModel.TYPE_VNET),
                                vnetData.enterpriseId,
                                vnetData.entrPkgVersion,
                                vnetData.entrPkgFilePath,
                                EnterpriseCacheModel.TYPE_VNET, null);
                    }
                }

                // The single enterprise package is matched by result.enterpriseId against
                // TYPE_ENTR models.
                for (EnterpriseCacheModel model : enterpriseCacheModels){
                    if (result.enterpriseId != null && result.enterpriseId.equals(model.getEnterpriseId()) && EnterpriseCacheModel.TYPE_ENTR.equals(model.getCacheType())) {
                        enterpriseCacheModels.remove(model);//服务器发来的还在就安全
                        break;
                    }
                }
                // Models left in the list were not reported, so their cache rows and cached
                // employees are deleted.
                for (EnterpriseCacheModel model : enterpriseCacheModels){
                    VNetDbUtil.deleteEnterpriseCache(context, model.getEnterpriseId(), model.getCacheType());
                    VNetDbUtil.deleteAllEmplpyees(context, model.getEnterpriseId(), model.getCacheType());
                }

                // The enterprise package is checked last, against its stored TYPE_ENTR model.
                EnterpriseCacheModel enterpriseCacheModel = VNetDbUtil.searchCacheModel(context,result.enterpriseId,EnterpriseCacheModel.TYPE_ENTR);
                checkCacheWithDownload(enterpriseCacheModel,
                        result.enterpriseId,
                        result.entrPkgVersion,
                        result.entrPkgFilePath,
                        EnterpriseCacheModel.TYPE_ENTR, null);
                VNetUtil.refreshOver(context);
            }

            @Override
            public void onFail(ErpError error) {
                LogF.d(TAG+"ksbk", "getOfflineCache onFail: " + (error == null ? "null" : error.toString()));
                requestCommon.setRequestEnd();
            }

            @Override
            public void onHttpFail(int errorCode) {
                LogF.d(TAG+"ksbk", "getOfflineCache  onHttpFail: " + errorCode);
                requestCommon.setRequestEnd();
            }
        });

    }

    /**
     * Downloads only when checkCacheVersion asks for it. When it does not, the listener has
     * already received that package's 45 progress points.
     */
    private void checkCacheWithDownload(final EnterpriseCacheModel model, String enterId, String pkgVersion,
                                        String filePath, String type, ProgressRequestListener listener) {
        if (checkCacheVersion(model, enterId, pkgVersion, filePath,  type, listener)){
            LogF.i(TAG+"ksbk", "checkCacheWithDownload: "+model+" : "+enterId+" : "+pkgVersion+" : "+filePath+" : "+type);
            downloadCacheFile(enterId, pkgVersion, model, type, filePath, listener);
        }else {
            LogF.i(TAG+"ksbk", "checkCacheWithDownload: no need download ");
        }
    }

    /**
     * 检查本地缓存版本号和文件是否完整
     * @return 是否需要下载
     */
    private boolean checkCacheVersion(EnterpriseCacheModel model, String enterId, String pkg,
                                      String filePath,  String type, ProgressRequestListener listener) {
        // A download is needed unless a stored model exists with the same package version and its
        // parse-finished flag set. Example: stored "8" fully parsed and server "8" means skip and
        // add 45; stored "8" not parsed, stored "7", or no model at all means download.
        boolean needDownload = true;
        LogF.d(TAG+"ksbk", "checkCacheVersion: start");
        if (model == null) {
            LogF.i(TAG+"ksbk", "checkCacheVersion: cacheModel null");
        } else {
            if (model.getEntrPkgVersion().equals(pkg)) {
                if (!model.getIsParseFinish()) {    //不完整
                    LogF.i(TAG+"ksbk", "checkCacheVersion: refresh  "+enterId);
                } else {                            //完整
                    LogF.i(TAG+"ksbk", "checkCacheVersion: don`t need refresh  "+enterId);
                    if (listener != null) {
                        listener.addProgress(45);
                    }
                    needDownload = false;
                }
            } else {                                //版本不同
                LogF.i(TAG+"ksbk", "checkCacheVersion update version:" + pkg);
            }
        }
        return needDownload;
    }


    /**
     * 下载缓存文件，解压并解析入库
     */
    private void downloadCacheFile(final String enterpriseid, final String version,
                                   final EnterpriseCacheModel cacheModel,
                                   final String enterpriseType, String path,
                                   final ProgressRequestListener listener) {
        // Downloads one package, saves and unzips it, records a cache row marked unparsed and
        // parses it by type. It then either marks the row parsed and drops the previous version's
        // row, or deletes the new row and reports "parse fail". On success, progress grows by 20,
        // 5, 10 and 10, the 45 points a package is worth.
        final long dStartTime = System.currentTimeMillis();
        LogF.i(TAG, "downloadCacheFile start : " + "enterpriseid="+enterpriseid+",time=" + TimeManager.currentTimeMillis());
        sichuangEnterpriseNetImpl.downloadCacheFile(enterpriseid, version, enterpriseType, path, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogF.d(TAG+"ksbk", "downloadCacheFile : " + enterpriseid + "  ,fail: " + e.getMessage());
                if (listener != null) {
                    listener.onFail(new ErpError("001", "download fail"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    long time = TimeManager.currentTimeMillis();
                    LogF.i(TAG+"ksbk", "downloadCacheFile "+" success: "+enterpriseid + ",下载时间="+(System.currentTimeMillis()-dStartTime));
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;

                    if (listener != null) {
                        // The first 20 of the package's 45 points, added before the body is
                        // written.
                        listener.addProgress(20);
                    }

                    try {
                        is = response.body().byteStream();
                        final long total = response.body().contentLength();
                        // Each download gets its own folder under the app cache directory
                        // (type/enterprise/current millis), so the unzip and the search for the
                        // .dat file see only files from this package.
                        File file = new File(context.getCacheDir(), enterpriseType+"/"+enterpriseid+"/"+ TimeManager.currentTimeMillis()+"/" + "download.zip");
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                        }
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        // The body is copied in 2048-byte chunks until the stream ends.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                        }

                        fos.flush();
                        response.close();
                        LogF.d(TAG+"ksbk", "time : " + (TimeManager.currentTimeMillis() - time) + "  , downloadCacheFile save finish " + file.toString());
                        if (listener != null) {
                            // 5 more points once the file is fully written.
                            listener.addProgress(5);
                        }

                        //解压
                        String password = MD5Util.getMD5(enterpriseid + version + "<ZIP_PASSWORD_SALT>");
                        // The archive is unzipped into the download's own folder using a password:
                        // the MD5 of the enterprise id, the package version and a fixed suffix.
                        ZipUtil.unZip(file.getPath(), file.getParent(), password);
                        LogF.i(TAG+"ksbk", "time : " + (TimeManager.currentTimeMillis() - time) + "  , unzip success: ");

                        //插入缓存版本号
                        EnterpriseCacheModel model = new EnterpriseCacheModel();
                        // The new version row is written with parse_finish false before parsing.
                        // An interrupted parse therefore leaves a row that checkCacheVersion
                        // treats as incomplete, and the package is downloaded again.
                        model.setEnterpriseId(enterpriseid);
                        model.setEntrPkgVersion(version);
                        model.setEntrPkgFilePath(path);
                        model.setCacheType(enterpriseType);
                        model.setIsParseFinish(false);
                        // When an older cache row exists, its version is recorded on the new row.
                        if (cacheModel != null)
                            model.setOldVersion(cacheModel.getEntrPkgVersion());
                        VNetDbUtil.insertEnterpriseCache(context, model);

                        //解析数据和存入数据库
                        boolean cachesuccess;
                        // The two package types of getRelateEnterpriseCache get their own parsers,
                        // which also receive the old version; every other type, such as VNET and
                        // ENTR, goes to parseCacheFile.
                        if(EnterpriseCacheModel.TYPE_SICHUAN_CONATCT.equals(enterpriseType)){
                            cachesuccess = parseCacheSiChuanContact(file, enterpriseid, version, cacheModel==null?"":cacheModel.getEntrPkgVersion());
                        } else if(EnterpriseCacheModel.TYPE_SICHUAN_ORGANIZATION.equals(enterpriseType)){
                            cachesuccess = parseCacheSiChuanDepartment(file, enterpriseid, version, cacheModel==null?"":cacheModel.getEntrPkgVersion());
                        }else{
                            cachesuccess = parseCacheFile(file, enterpriseid, enterpriseType, version);
                        }
                        if (listener != null) {
                            // 10 more points after parsing, whether or not it succeeded.
                            listener.addProgress(10);
                        }
                        LogF.i(TAG+"ksbk", "time : " + (TimeManager.currentTimeMillis() - time) + "  , parseCache finish: " + cachesuccess);
                        // On success the new row is marked parsed, and the previous version's row,
                        // if there is one, is deleted.
                        if (cachesuccess) {
                            ContentValues values = new ContentValues();
                            values.put("parse_finish", true);
                            VNetDbUtil.updateEnterpriseCache(context, enterpriseid, enterpriseType, version, values);
                            if (cacheModel != null) {
                                VNetDbUtil.deleteEnterpriseCache(context, enterpriseid, enterpriseType, cacheModel.getEntrPkgVersion());
                            }
                            // Event bus listeners are told to reload: the contact and organisation
                            // types post EnterpriseCacheFinishMsg, and the enterprise type posts
                            // EnterpriseLoadFinishMsg.
                            if(EnterpriseCacheModel.TYPE_SICHUAN_CONATCT.equals(enterpriseType) || EnterpriseCacheModel.TYPE_SICHUAN_ORGANIZATION.equals(enterpriseType)){
                                // 刷新 本地缓存及内存数据
                                EnterpriseCacheFinishMsg cacheFinishMsg = new EnterpriseCacheFinishMsg();
                                EventBus.getDefault().post(cacheFinishMsg);
                                LogF.i(TAG, "onResponse: enterpriseType=" + enterpriseType+", load version=" +version);
                            }
                            if (EnterpriseCacheModel.TYPE_ENTR.equals(enterpriseType)) {
                                EventBus.getDefault().post(new EnterpriseLoadFinishMsg());
                                LogF.i(TAG, "onResponse: enterpriseType=" + enterpriseType+", load version=" +version);
                            }
                            if (listener != null) {
                                // The last 10 points, added only on success, which complete the
                                // package's 45.
                                listener.addProgress(10);
                            }
                        } else {
                            //失败继续用老的数据，并将刚加入数据库的标记删除
                            VNetDbUtil.deleteEnterpriseCache(context, enterpriseid, enterpriseType, version);
                            if (listener != null) {
                                listener.onFail(new ErpError("002", "parse fail"));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while saving, unzipping or parsing is reported with code
                        // "003". A row already inserted before parsing stays marked unparsed.
                        LogF.d(TAG+"ksbk", "downloadCacheFile  fail: " + e.getMessage());
                        if (listener != null) {
                            listener.onFail(new ErpError("003", e.getMessage()));
                        }
                    } finally {
                        // Both streams are closed here, ignoring errors on close.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }else {

                    // A response outside the 2xx range reports its status code through onHttpFail.
                    if (listener != null) {
                        listener.onHttpFail(response.code());
                    }
                    response.close();
                    LogF.d(TAG+"ksbk", "downloadCacheFile  fail: " + enterpriseid + "    " + response.code());
                }
            }
        });
    }


    /**
     * 解析存入数据库
     */
    private boolean parseCacheFile(File file, String enterpriseid, String enterpriseType, String version) {
        // Parses the first .dat file beside the download into VNetEmplpyee rows. Fields are
        // separated by "|@|", and each line gives one row plus one copy per other phone number.
        // The result is whether the bulk insert succeeded; a missing file or an exception gives
        // false.
        boolean cachesuccess = false;
        File fileContact = null;

        // Only the first name ending in .dat is used, in the order the file system lists them.
        for (String filename : file.getParentFile().list()) {
            if (filename.endsWith(".dat")) {
                fileContact = new File(file.getParentFile(), filename);
                LogF.d(TAG+"ksbk", "parseCacheFile: name :" + filename);
                break;
            }
        }
        if(fileContact != null){
            try(FileInputStream inputStream = new FileInputStream(fileContact);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))){
                LogF.d(TAG+"ksbk performance", "parseCacheFile: start load : " + TimeManager.currentTimeMillis());
                // Deletion runs before any line is read, so a later exception leaves this
                // enterprise and type with no stored employees.
                int delnum = VNetDbUtil.deleteAllEmplpyees(context, enterpriseid, enterpriseType);
                LogF.d(TAG+"ksbk", "parseCacheFile: delete : " + delnum);
                LogF.d(TAG+"ksbk performance", "parseCacheFile: delete time : " + TimeManager.currentTimeMillis());
                List<ContentValues> values = new ArrayList<>();
                String line;
                List<String> lineList = new ArrayList<>();
                String myVnetCode = "";
                // First pass: all lines are kept in memory while looking for the user's own line,
                // the one whose field 3 equals the user's number; its field 9, when present, is
                // the user's network code. A line that contains the number only in another field
                // is ignored.
                String myPhone = PhoneUtils.getMinMatchNumber(MainProxy.instance.getServiceInterface().getLoginUserName());
                while ((line = bufferedReader.readLine()) != null) {
                    lineList.add(line);
                    if (line.contains(myPhone)) {
                        try {
                            String[] strings = line.split("\\|@\\|");
                            if(TextUtils.equals(myPhone, strings[3])){
                                if(strings.length>9){
                                    myVnetCode = strings[9];
                                }
                            }
                        } catch (Exception e) {
                            LogF.d(TAG+"ksbk", "parseCacheFile : " + e.toString());
                        }
                    }
                }
                // Second pass: fields 0 to 8 map to fixed columns, field 3 fills both mobile and
                // longMobile, and field 9 is optional. A line with fewer than 9 fields throws
                // inside the try and only that line is skipped.
                for (String str : lineList) {
                    try {
                        String[] strings = str.split("\\|@\\|");
                        ContentValues value = new ContentValues();
                        value.put("enterprise_id", enterpriseid);
                        value.put("type", enterpriseType);
                        value.put("enterprise_name", strings[0]);
                        value.put("department_name_path", strings[1]);
                        value.put("name", strings[2]);
                        value.put("mobile", strings[3]);
                        value.put("email", strings[4]);
                        value.put("position", strings[5]);
                        value.put("otherPhone", strings[6]);
                        value.put("user_type", strings[7]);
                        value.put("department_type", strings[8]);
                        value.put("longMobile", strings[3]);
                        value.put("versionCode",version);
                        String netcode = "";
                        if(strings.length>9){
                            value.put("networkCode",strings[9]);
                            netcode = strings[9];
                        }
                        values.add(value);

                        // When the row's network code differs from the user's, other numbers of 3
                        // to 6 characters that start with '6' are removed. Example: "612,6,8765"
                        // becomes "6,8765".
                        String[] otherPhoneStrs = strings[6].split(",");
                        //与自己不在同一网内时，去掉6开头的3~6位短号
                        if(!TextUtils.equals(myVnetCode, netcode)) {
                            List<String> list = new ArrayList<>();
                            for (String otherPhone : otherPhoneStrs) {
                                if(otherPhone.length()<3||otherPhone.length()>6||!TextUtils.equals(otherPhone.charAt(0)+"", "6")) {
                                    list.add(otherPhone);
                                }
                            }
                            String otherPhone = org.jsoup.helper.StringUtil.join(list, ",");
                            value.put("otherPhone", otherPhone);
                        }
                        // Each non-empty other number adds a copy of the row with that number as
                        // mobile, so a line with two other numbers yields three rows, the main row
                        // first.
                        String otherPhone = (String)value.get("otherPhone");
                        String[] otherPhones = otherPhone.split(",");
                        for(String phone:otherPhones){
                            if(!TextUtils.isEmpty(phone)) {
                                ContentValues valueT = new ContentValues();
                                valueT.putAll(value);
                                valueT.put("mobile", phone);
                                values.add(valueT);
                            }
                        }
                    } catch (Exception e) {
                        LogF.d(TAG+"ksbk", "parseCacheFile : " + e.toString());
                    }
                }
                LogF.d(TAG+"ksbk", "parseCacheFile: " + Thread.currentThread().getName() + " " + Thread.currentThread().getId());
                // All rows go into VNetEmplpyee in one bulk call, and its boolean becomes the
                // method's result.
                cachesuccess = DbOperateUtil.insertBean("VNetEmplpyee", values);
                LogF.d(TAG+"ksbk", "parseCacheFile:  insert result" + cachesuccess);
                // After the insert, the last stored row of this type is read back, but only for
                // logging.
                Cursor cursor = context.getContentResolver().query(Conversations.VNetEmplpyee.CONTENT_URI,null,"type = ?", new String[]{enterpriseType},null);
                if (cursor!=null&& cursor.getCount()>0) {
                    LogF.d(TAG+"ksbk", "parseCacheFile:  cursor count " + cursor.getCount()+enterpriseType);
                    cursor.moveToLast();
                    VNetEmplpyee emp = new VNetEmplpyee();
                    VNetDbUtil.cursorToVNetEmplpyee(cursor, emp);
                    LogF.d(TAG+"ksbk", "parseCacheFile: " + emp.toString());
                    cursor.close();
                }
                LogF.d(TAG+"ksbk performance", "parseCacheFile: write end : " + TimeManager.currentTimeMillis());
                return cachesuccess;
            } catch (Exception e) {
                LogF.d(TAG, "parseCacheFile : " + e.toString());
            }
        }
        LogF.d(TAG+"ksbk", "parseCacheFile: file is null");
        return false;
    }

    //新四川省联系人缓存 联系人
    private boolean parseCacheSiChuanContact(File file, String enterpriseid, String version, String oldVersion) {
        // Parses the contact package's first .dat file into simple_employee rows, using an
        // enterprise name looked up locally. Fields are separated by "|@|" with indexes 0 to 11,
        // so a line with fewer than 12 fields throws and is skipped. The rows are inserted
        // together with the new and old versions, and on success the enterprise's userCount is set
        // to the number of parsed rows.
        boolean insertBean = false;
        File fileContact = null;

        for (String filename : file.getParentFile().list()) {
            if (filename.endsWith(".dat")) {
                fileContact = new File(file.getParentFile(), filename);
                LogF.d(TAG+"ksbk", "parseCacheSiChuanContact: name :" + filename);
                break;
            }
        }
        if(fileContact != null){
            try(FileInputStream inputStream = new FileInputStream(fileContact);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))){
                LogF.d(TAG+"ksbk performance", "parseCacheSiChuanContact: start load : " + TimeManager.currentTimeMillis());
                String line;

                String enterprise_name = "";
                // The name is read from linked_enterprise or from enterprise, taking the first row
                // of the UNION; with no row the name stays empty.
                Cursor cursor = DbOperateUtil.query(context, "SELECT enterpriseName FROM linked_enterprise WHERE enterpriseId = ? UNION  SELECT name FROM enterprise WHERE enterprise_id = ?", new String[]{enterpriseid, enterpriseid});
                if (cursor != null && cursor.moveToFirst()) {
                    enterprise_name = cursor.getString(0);
                }
                List<ContentValues> values = new ArrayList<>();
                while ((line = bufferedReader.readLine()) != null) {
                    try {
                        String[] strings = line.split("\\|@\\|");
                        ContentValues value = new ContentValues();
                        value.put("enterprise_id", enterpriseid);
                        value.put("enterprise_name", enterprise_name);
                        value.put("contact_id", strings[0]);
                        value.put("name", strings[1]);
                        value.put("mobile", strings[2]);
                        value.put("otherPhone", strings[3]);
                        value.put("fixedPhone", strings[4]);
                        value.put("email", strings[5]);
                        value.put("position", strings[6]);
                        value.put("department_id", strings[7]);
                        value.put("department_name", strings[8]);
                        value.put("type", strings[9]);
                        value.put("contact_level", strings[10]);
                        value.put("sort", strings[11]);
                        if (strings.length>10){
                            value.put("other_contact", strings[11]);
                        }
                        value.put("versionCode",version);
                        values.add(value);
                    } catch (Exception e) {
                        LogF.d(TAG+"ksbk", "parseCacheSiChuanContact-" + e.toString());

                    }
                }
                LogF.d(TAG+"ksbk", "parseCacheSiChuanContact-" + enterpriseid + " insertsize : " + values.size() + ";version:" + version );
                // The condition names this enterprise's rows for the new version. Both values are
                // quoted by sqlEscapeString, so they enter the SQL as literals.
                insertBean = DbOperateUtil.insertBeanWithDelString("simple_employee", values, String.format("enterprise_id = %s and versionCode = %s ", DatabaseUtils.sqlEscapeString(enterpriseid), DatabaseUtils.sqlEscapeString(version)), enterpriseid, version, oldVersion);   //添加新版本,同时删除老版本
                if(insertBean){
                    // getEnterprisesByNet reads userCount back and keeps it when it updates an
                    // enterprise.
                    Enterprise enterprise = EnterpriseDbUtils.queryEnterprise(context, enterpriseid);
                    if(enterprise!=null){
                        enterprise.userCount = values.size();
                        EnterpriseDbUtils.updateEnterprise(context, enterprise);
                    }
                }
                LogF.d(TAG+"ksbk", "parseCacheSiChuanContact: write end  " + values.size());
                LogF.d(TAG+"ksbk performance", "parseCacheSiChuanContact: write end : " + TimeManager.currentTimeMillis());
                return insertBean;
            } catch (Exception e) {
                LogF.d(TAG, "parseCacheSiChuanContact : " + e.toString());
            }
        }
        LogF.d(TAG+"ksbk", "parseCacheSiChuanContact file is null: ");
        return false;
    }
    //新四川省联系人缓存 部门
    private boolean parseCacheSiChuanDepartment(File file, String enterpriseid, String version, String oldVersion) {
        // Parses the organisation package's first .dat file into simple_department rows. Fields 0
        // to 6 are id, name, parent id, parent path, sort, type and employee total, and depth is
        // derived from the path. A line with fewer than 7 fields throws and is skipped. Whatever
        // the node map's start() returns is inserted together with the new and old versions.
        boolean insertBuilderWithDelString = false;
        File fileContact = null;
        for (String filename : file.getParentFile().list()) {
            if (filename.endsWith(".dat")) {
                fileContact = new File(file.getParentFile(), filename);
                LogF.d(TAG+"ksbk", "parseCacheSiChuanDepartment: name :" + filename);
                break;
            }
        }
        if (fileContact != null) {
            try (FileInputStream inputStream = new FileInputStream(fileContact);
                 BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                LogF.d(TAG+"ksbk performance", "parseCacheSiChuanDepartment: start load : " + TimeManager.currentTimeMillis());
                long performanceStart = TimeManager.currentTimeMillis();
                String line;

                String enterprise_name = "";
                // Here the name comes only from the enterprise table, through the content
                // provider; an unknown enterprise leaves it empty.
                Cursor cursor = context.getContentResolver().query(Conversations.Enterprise.CONTENT_URI, new String[]{"name"}, "enterprise_id = ?", new String[]{enterpriseid}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    enterprise_name = cursor.getString(0);
                }

                // Rows are collected under their department id along with their parent id, instead
                // of being appended to a plain list.
                NodeMap.ContentValuesNodeMap departmentNodeMap = new NodeMap.ContentValuesNodeMap();

                while ((line = bufferedReader.readLine()) != null) {
                    try {
                        String[] strings = line.split("\\|@\\|");
                        ContentValues value = new ContentValues();
                        value.put("enterprise_id", enterpriseid);
                        value.put("enterprise_name", enterprise_name);
                        String department_id = strings[0];
                        value.put("department_id", department_id);
                        value.put("name", strings[1]);
                        String parent_id = strings[2];
                        value.put("parent_id", parent_id);
                        String parent_path = strings[3];
                        value.put("parent_path", parent_path);
                        value.put("sort", strings[4]);
                        value.put("type", strings[5]);
                        value.put("totalEmployees", strings[6]);
                        // Depth is the number of '@'-separated parts minus one, so the path
                        // "0@12@34" gives 2.
                        value.put("depth", parent_path.split("@").length - 1);
                        value.put("versionCode", version);
                        departmentNodeMap.put(department_id, value, parent_id);
                    } catch (Exception e) {
                        LogF.d(TAG+"ksbk", "parseCacheSiChuanDepartment " + e.toString());
                    }
                }
                LogF.d(TAG+"ksbk performance", "parseCacheSiChuanDepartment 解析:  : " + (TimeManager.currentTimeMillis() - performanceStart));
                performanceStart = TimeManager.currentTimeMillis();
                insertBuilderWithDelString = DbOperateUtil.insertBeanWithDelString("simple_department",
                        departmentNodeMap.start(),
                        String.format("enterprise_id = %s and versionCode = %s ", DatabaseUtils.sqlEscapeString(enterpriseid), DatabaseUtils.sqlEscapeString(version)), enterpriseid, version, oldVersion);
                LogF.d(TAG+"ksbk performance", "parseCacheSiChuanDepartment 子层级转化:  : " + (TimeManager.currentTimeMillis() - performanceStart));
                return insertBuilderWithDelString;
            } catch (Exception e) {
                LogF.d(TAG, "parseCacheSiChuanDepartment : " + e.toString());
            }
        }
        LogF.d(TAG+"ksbk", "parseCacheSiChuanDepartment: file is null");
        return false;
    }
}
