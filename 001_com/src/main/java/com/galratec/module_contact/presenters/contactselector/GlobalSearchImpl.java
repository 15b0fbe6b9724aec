/*
 * Runs one keyword across several sources at once, chosen by the bit flags in search_type: local
 * phone contacts, group chats, message conversations, in-app functions, platforms, caller-supplied
 * contact data, a stranger number entry, and remote directory lookups for employees, departments
 * and positions. Local sources are gathered by searchAll on a pooled background thread into one
 * SearchResult, which reaches OnSearchListener.onFinish on the Android main thread. Remote
 * requests go through ErpRequestUtils and report later through the listener's notifyResult,
 * notifyDepartment and notifyPosition methods. Each of these callbacks carries the keyword and
 * page so the listener can match a reply to its request. The ids that scope remote requests are
 * read from the ISearchParam presenter at the moment each request is built. search, searchAsync
 * and searchEnterprise share mSubscription, and each cancels the previous chain before starting.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.GlobalSearch;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.PureSearchContactsUtil;
import com.cmcc.cmrcs.android.data.contact.util.SearchUtility;
import com.cmcc.cmrcs.android.search.ISearchInfo;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.interfaces.ISearchParam;
import com.google.gson.JsonObject;
import com.ixvono.business.contact.model.PinYin;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.http.BeFoundContacts;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.http.ErpSearchDepartmentResult;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.http.IErpRequest$$CC;
import com.ixvono.business.model.ConvSearch;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.OAList;
import com.ixvono.business.model.PlatformInfo;
import com.ixvono.business.model.SearchDepartment;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GlobalSearchImpl
{
    public static final String TAG = "GlobalSearchImpl";
    /**
     * Page size for every remote request. Offset-based employee requests start at page *
     * DEFAULT_ITEM_NUM, so page 2 asks for 50 items starting at offset 100.
     */
    public static final int DEFAULT_ITEM_NUM = 50;

    /**
     * The flags are distinct powers of two, so they can be OR-ed into one search type and tested
     * with a bitwise AND. For example, SEARCH_GROUP | SEARCH_CONTACT | SEARCH_ENTERPRISE is 1 + 2
     * + 256 = 259, and 259 & SEARCH_CONV (8) is 0, so conversations are skipped. SEARCH_NUll (0)
     * selects no source at all.
     */
    public static int SEARCH_NUll = 0;
    /** 搜索群聊*/
    public static int SEARCH_GROUP = 1;
    /** 搜索联系人 */
    public static int SEARCH_CONTACT = 2;
    /** 搜索陌生人*/
    public static int SEARCH_STRANGER = 4;
    /** 搜索会话*/
    public static int SEARCH_CONV = 8;
    /** 搜索功能*/
    public static int SEARCH_FEATURE = 16;
    /** 搜索自定义数据*/
    public static int SEARCH_GIVEN_DATA = 32;
    /** 搜索普通文字*/
    public static int SEARCH_NORMAL = 64;
    /** 搜索显示企业*/
    public static int SEARCH_SHOW_ENTERPRISE = 128;
    /**通讯录企业*/
    public static int SEARCH_ENTERPRISE = 256;
    /**搜索平台*/
    public static int SEARCH_PLATFORM = 512;
    /**搜索部门*/
    public static int SEARCH_DAPARTMENT = 1024;
    /**搜索职位*/
    public static int SEARCH_POSITION = 2048;

    private ISearchInfo<Cursor> searchImpl;
    /**
     * Bit set of SEARCH_* flags. Every step reads this field when it runs rather than when the
     * search starts, so a call to setSearchStype during a search affects the steps that have not
     * run yet.
     */
    private int search_type = SEARCH_NUll;
    private Context mContext;

    /**
     * Performs the local group chat, function and platform lookups inside searchAll. The same
     * instance is returned by getGlobalSearch.
     */
    private GlobalSearch mGlobalSearch;
    /**
     * Receives every result, both the combined local result and the separate remote notifications.
     * It is set through setSearchFinishListener.
     */
    private OnSearchListener searchFinishListener;
    /**
     * Supplies the enterprise, attached enterprise, department and group ids that scope remote
     * requests. It also supplies the rule that decides whether a typed number may be offered as a
     * stranger entry.
     */
    private ISearchParam presenter;

    /**
     * Takes the flag set to search with and the presenter queried for ids. The listener is not
     * part of construction and must be set separately.
     */
    public GlobalSearchImpl(Context context, int searchType, ISearchParam presenter)
    {
        mContext = context;
        search_type = searchType;
        mGlobalSearch = new GlobalSearch();
        this.presenter = presenter;
    }

    public int getSearchStype() {
        return search_type;
    }

    public void setSearchStype(int search_type) {
        this.search_type = search_type;
    }

    /**
     * Handle of the latest chain started by search, searchAsync or searchEnterprise. Each of them
     * unsubscribes it first, so an older keyword's result stops flowing through its Rx chain once
     * a newer search begins. searchDepartment and searchPosition do not store their chains here.
     */
    private Subscription mSubscription;

    /**
     * Searches the local sources plus, when SEARCH_ENTERPRISE is set, one page of remote
     * employees, and delivers everything in a single onFinish call. The remote list is fetched
     * first and wrapped in a SearchResult, which searchAll then extends with local data. As a
     * result, the listener sees nothing until the network reply arrives.
     */
    public void search(final String keyword, final int page)
    {
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }

        // Emits exactly one list or null, then completes. Every listener outcome (success without
        // items, business failure, HTTP failure) becomes null instead of an error, so the local
        // searches still run.
        Observable<SearchResult> contactResults = Observable.create(new Action1<Emitter<List<Employee>>>()
        {
            @Override
            public void call(final Emitter<List<Employee>> emitter)
            {
                if ((search_type&SEARCH_ENTERPRISE) != 0){

                    ErpReqListener erpReqListener = new ErpReqListener() {
                        @Override
                        public void onSuccess(ErpResult result) {
                            if (result.items != null) {
                                emitter.onNext(result.items);
                            } else {
                                emitter.onNext(null);
                            }
                            emitter.onCompleted();
                        }

                        @Override
                        public void onFail(ErpError error) {
                            emitter.onNext(null);
                            emitter.onCompleted();
                        }

                        @Override
                        public void onHttpFail(int responseCode) {
                            emitter.onNext(null);
                            emitter.onCompleted();
                        }


                    };

                    // With an enterprise id, the search is limited to that enterprise with
                    // department "0". Without one, searchAll covers every enterprise. Both
                    // requests use an item offset; for example, page 1 gives offset 50 and size
                    // 50.
                    String enterpriseId = presenter.getEnterpriseId();
                    if (!TextUtils.isEmpty(enterpriseId)) {
                        ErpRequestUtils.getInstance(mContext).searchMulti("", enterpriseId, "0", keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                    } else {
                        ErpRequestUtils.getInstance(mContext).searchAll(keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                    }


                }else {
                    // Enterprise search is off, so null is emitted at once and the local searches
                    // proceed without waiting.
                    emitter.onNext(null);
                    emitter.onCompleted();
                }
            }
        }, Emitter.BackpressureMode.DROP).map(new Func1<List<Employee>, SearchResult>() {
            // Wraps the employee list, null included, into a fresh SearchResult that searchAll
            // then fills with local results.
            @Override
            public SearchResult call(List<Employee> enterprises) {
                SearchResult searchResult = new SearchResult();
                searchResult.setEmployeeList(enterprises);
                return searchResult;
            }
        });


        // The combined result is moved to the main thread before it reaches the listener.
        mSubscription = searchAll(contactResults, keyword, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchResult>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    // Any failure in the chain still produces an onFinish call, carrying an empty
                    // SearchResult, so the listener always learns that this keyword has finished.
                    @Override
                    public void onError(Throwable e)
                    {
                        if (searchFinishListener != null) {
                            searchFinishListener.onFinish(new SearchResult(), keyword);
                        }

                    }

                    // searchAll emits one result per upstream item, and the upstream here emits
                    // only once, so onFinish runs once per search.
                    @Override
                    public void onNext(SearchResult result)
                    {
                        if (searchFinishListener != null) {
                            searchFinishListener.onFinish(result, keyword);
                        }
                    }
                });

    }

    /**
     * Reports local results first and remote results later. Local sources are searched as in
     * search; then the employee, position and department requests are started without waiting, and
     * onFinish receives the SearchResult right away. Remote callbacks later write into that same
     * SearchResult object or pass their own data through notifyResult, notifyPosition or
     * notifyDepartment. isContactSelector only matters for a user matched by isSiChuanUser who has
     * no enterprise, department or group id.
     */
    public void searchAsync(final String keyword, final int page, final boolean isContactSelector ){
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        // This seed item makes the flatMap in searchAll run once and gives it a SearchResult to
        // fill.
        Observable<SearchResult> contactResults = Observable.create(new Action1<Emitter<SearchResult>>() {
            @Override
            public void call(Emitter<SearchResult> searchResultEmitter) {

                //这里传一个空的search result回来,为确保下面进入,这样能让searchAll能进入
                searchResultEmitter.onNext(new SearchResult());
                searchResultEmitter.onCompleted();
            }
        }, Emitter.BackpressureMode.DROP);

        // This map runs on the pooled thread that searchAll observes on, so the requests below are
        // started from that thread. Only the final subscriber is moved to the main thread.
        mSubscription=searchAll(contactResults, keyword, isContactSelector).map(new Func1<SearchResult, SearchResult>() {
            @Override
            public SearchResult call(final SearchResult searchResult) {
                if ((search_type&SEARCH_ENTERPRISE) != 0){
                    // The main enterprise and isSiChuanUser select between two request sets. The
                    // second set, further down, is used when either check fails.
                    String mainEnterprise=CloudEnterprisePresenter.getMainEnterprise(mContext);
                    if (CloudEnterprisePresenter.isSiChuanUser(mContext)&&!TextUtils.isEmpty(mainEnterprise)){
                        // A non-empty attached enterprise id replaces the network request with a
                        // synchronous lookup in the enterprise cache.
                        String enterpriseId = presenter.getAttachedEnterpriseId();
                        if (TextUtils.isEmpty(enterpriseId)){
                            ErpReqListener erpReqListener = new ErpReqListener() {
                                @Override
                                public void onSuccess(ErpResult result) {
                                    if(result!=null&&result.items!=null){
                                        LogF.d(TAG, "SEARCH_ENTERPRISE sichuan: " + (result == null ? "0" : result.items.size()) + "  key: " + keyword + "  page : " + page);
                                    }
                                    // The employee list is written into the SearchResult that
                                    // onFinish may already hold, and then announced with
                                    // notifyResult.
                                    searchResult.setEmployeeList(result.items);
                                    searchFinishListener.notifyResult(searchResult, keyword, page);
                                }

                                @Override
                                public void onFail(ErpError error) {
                                    LogF.d(TAG, "SEARCH_ENTERPRISE sichuan: " + "onFail" + " key: " + keyword + "  page : " + page);
                                    // On failure, notifyResult receives null so the listener can
                                    // end loading for this keyword and page.
                                    searchFinishListener.notifyResult(null, keyword, page);
                                }

                                @Override
                                public void onHttpFail(int responseCode) {
                                    LogF.d(TAG, "SEARCH_ENTERPRISE sichuan: " + "onHttpFail" + " key: " + keyword + "  page : " + page);
                                    searchFinishListener.notifyResult(null, keyword, page);
                                }


                            };
                            // Scope choice. With neither a department nor a group id, the request
                            // targets the given enterprise; when no enterprise id exists either,
                            // it targets all enterprises for a contact selector and the main
                            // enterprise otherwise. A group id other than "0" scopes the request
                            // to that group. In every other case, the enterprise and department
                            // ids are used together.
                            String eId = presenter.getEnterpriseId();
                            String departmentId = presenter.getDepartmentId();
                            String groupId = presenter.getGroupId();
                            if (TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(groupId)) {
                                if (!TextUtils.isEmpty(eId)) {
                                    LogF.d(TAG, "SEARCH_ENTERPRISE:type6" + " enterpriseId=" + eId + " keyword=" + keyword + " page=" + page);
                                    ErpRequestUtils.getInstance(mContext).searchMulti("", eId, "0", keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                                } else {
                                    if (isContactSelector) {
                                        ErpRequestUtils.getInstance(mContext).searchAll(keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                                    } else {
                                        LogF.d(TAG, "SEARCH_ENTERPRISE:type7" + " enterpriseId=" + mainEnterprise + " keyword=" + keyword + " page=" + page);
                                        ErpRequestUtils.getInstance(mContext).searchMulti("", mainEnterprise, "0", keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(groupId) && !groupId.equals("0")) {
                                // The group id fills both of the first two arguments of the
                                // request.
                                LogF.d(TAG, "SEARCH_ENTERPRISE:type8" + " groupId=" + groupId + " departmentId=" + departmentId + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchMulti(groupId, groupId, departmentId, keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                            } else {
                                // This branch also covers a group id of "0". For example, groupId
                                // "0" with departmentId "12" searches enterprise eId within
                                // department "12".
                                LogF.d(TAG, "SEARCH_ENTERPRISE:type8" + " enterpriseId=" + eId + " departmentId=" + departmentId + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchMulti("", eId, departmentId, keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                            }
                        }else {
                            // The cached list is set before the map returns, so it reaches the
                            // listener inside the onFinish result instead of through notifyResult.
                            List<Employee> employeeList=CloudEnterprisePresenter.searchEnterpriseCacheEmployee(mContext,enterpriseId,keyword,page*DEFAULT_ITEM_NUM,DEFAULT_ITEM_NUM);
                            searchResult.setEmployeeList(employeeList);
                        }
                    }else {
                        // Uses the same listener behaviour and scope rules as above, except that
                        // an empty enterprise id with no department or group id falls back to
                        // searchAll.
                        ErpReqListener erpReqListener = new ErpReqListener() {
                            @Override
                            public void onSuccess(ErpResult result) {
                                if(result!=null&&result.items!=null){
                                    LogF.d(TAG, "SEARCH_ENTERPRISE: " + (result == null ? "0" : result.items.size()) + "  key: " + keyword + "  page : " + page);
                                }
                                searchResult.setEmployeeList(result.items);
                                searchFinishListener.notifyResult(searchResult, keyword, page);
                            }

                            @Override
                            public void onFail(ErpError error) {
                                LogF.d(TAG, "SEARCH_ENTERPRISE: " + "onFail" + " key: " + keyword + "  page : " + page);
                                searchFinishListener.notifyResult(null, keyword, page);
                            }

                            @Override
                            public void onHttpFail(int responseCode) {
                                LogF.d(TAG, "SEARCH_ENTERPRISE: " + "onHttpFail" + " key: " + keyword + "  page : " + page);
                                searchFinishListener.notifyResult(null, keyword, page);
                            }


                        };
                        String departmentId = presenter.getDepartmentId();
                        String groupId = presenter.getGroupId();
                        String enterpriseId = presenter.getEnterpriseId();
                        if (TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(groupId)) {
                            if (!TextUtils.isEmpty(enterpriseId)) {
                                LogF.d(TAG, "SEARCH_ENTERPRISE:type1" + " enterpriseId=" + enterpriseId + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchMulti("", enterpriseId, "0", keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                            } else {
                                LogF.d(TAG, "SEARCH_ENTERPRISE:type2" + " enterpriseId=" + enterpriseId + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchAll(keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                            }
                        } else if (!TextUtils.isEmpty(groupId) && !groupId.equals("0")) {
                            LogF.d(TAG, "SEARCH_ENTERPRISE:type3" + " groupId=" + groupId + " departmentId=" + departmentId + " keyword=" + keyword + " page=" + page);
                            ErpRequestUtils.getInstance(mContext).searchMulti(groupId, groupId, departmentId, keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                        } else {
                            LogF.d(TAG, "SEARCH_ENTERPRISE:type5" + " enterpriseId=" + enterpriseId + " departmentId=" + departmentId + " keyword=" + keyword + " page=" + page);
                            ErpRequestUtils.getInstance(mContext).searchMulti("", enterpriseId, departmentId, keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                        }
                    }

                }
                // Position search. Each returned contact record is turned into an Employee, so
                // positions can be shown with the same model as employees.
                if ((search_type&SEARCH_POSITION) != 0){
                    ErpReqListener erpReqListener = new ErpReqListener() {
                        @Override
                        public void onSuccess(ErpResult result) {
                            // A missing or empty record list still yields an empty position list,
                            // not null.
                            List<Employee> employeeList = new ArrayList<Employee>();
                            if (result.beFoundContacts != null && result.beFoundContacts.size() > 0) {
                                for (BeFoundContacts beFoundContacts:result.beFoundContacts){
                                    Employee employee = new Employee();
                                    employee.setRegMobile(beFoundContacts.regMobile);
                                    employee.setCodeMobile(beFoundContacts.regMobile);
                                    employee.setOtherPhones(beFoundContacts.otherPhone);
                                    employee.setTels(beFoundContacts.tel);
                                    employee.setContactId(beFoundContacts.contactId);
                                    employee.setEnterpriseName(beFoundContacts.enterpriseName);
                                    employee.setEmails(beFoundContacts.email);
                                    employee.setPositions(beFoundContacts.position);
                                    employee.setEnterpriseId(beFoundContacts.enterpriseId);
                                    employee.setContactId(beFoundContacts.contactId);
                                    employee.setAlias(beFoundContacts.alias);
                                    employee.setContactUserId(beFoundContacts.userId);
                                    employee.setSex(beFoundContacts.sex);
                                    employee.setAddress(beFoundContacts.address);
                                    employee.setTels(beFoundContacts.tel);
                                    employee.setContactLevel(Integer.valueOf(beFoundContacts.contactLevel));
                                    employee.setName(beFoundContacts.name);
                                    // The department path becomes one render list plus one joined
                                    // string that starts with the enterprise name. For enterprise
                                    // "E" and path ["A","B"], the string is "E-A-B"; with an empty
                                    // enterprise name it is "A-B".
                                    if(beFoundContacts.departmentNamePath!=null&&beFoundContacts.departmentNamePath.size()>0){
                                        List<List<String>> lists=new ArrayList<List<String>>();
                                        List<String> l=new ArrayList<String>();
                                        StringBuffer buffer=new StringBuffer();
                                        buffer.append(beFoundContacts.enterpriseName);
                                        for (String departmentName:beFoundContacts.departmentNamePath){
                                            l.add(departmentName);
                                            if(TextUtils.isEmpty(buffer)){
                                                buffer.append(departmentName);
                                            }else{
                                                buffer.append("-").append(departmentName);
                                            }
                                        }
                                        lists.add(l);
                                        employee.setDepartmentRenderNames(lists);
                                        employee.setDepartments(buffer+"");
                                    }
                                    // Comma-separated email text is split into a list, so text
                                    // holding two comma-separated entries gives a two-element
                                    // list. Empty text leaves the email list unset.
                                    if(!TextUtils.isEmpty(beFoundContacts.email)){
                                        List<String> emailList=new ArrayList<>();
                                        Collections.addAll(emailList,TextUtils.split(beFoundContacts.email, (",")));
                                        employee.setEmail(emailList);
                                    }

                                    employeeList.add(employee);
                                }
                            }
                            // Positions are stored on the shared SearchResult and announced
                            // through notifyPosition, not through onFinish.
                            searchResult.setPositionList(employeeList);
                            searchFinishListener.notifyPosition(searchResult, keyword, page);
                        }

                        @Override
                        public void onFail(ErpError error) {
                            searchFinishListener.notifyPosition(null, keyword, page);
                        }

                        @Override
                        public void onHttpFail(int responseCode) {
                            searchFinishListener.notifyPosition(null, keyword, page);
                        }


                    };
                    String departmentId = presenter.getDepartmentId();
                    String groupId = presenter.getGroupId();
                    String enterpriseId = presenter.getEnterpriseId();
                    // A department id of "0" is sent as null, the same as having no department id.
                    if("0".equals(departmentId)){
                        departmentId = null;
                    }
                    // Page 0 is sent as 1, and any other page is sent unchanged. Position requests
                    // take a page number, not the item offset used for employees.
                    if(page==0){
                        LogF.d(TAG, "SEARCH_POSITION0:" + " enterpriseId=" + enterpriseId + " departmentId=" + departmentId + " keyword=" + keyword + " page=" + page);
                        ErpRequestUtils.getInstance(mContext).searchPosition(enterpriseId,departmentId,keyword,1,DEFAULT_ITEM_NUM,erpReqListener);
                    }else{
                        LogF.d(TAG, "SEARCH_POSITION:" + " enterpriseId=" + enterpriseId + " departmentId=" + departmentId + " keyword=" + keyword + " page=" + page);
                        ErpRequestUtils.getInstance(mContext).searchPosition(enterpriseId,departmentId,keyword,page,DEFAULT_ITEM_NUM,erpReqListener);
                    }
                }
                // Department search. Its results bypass the SearchResult and go straight to
                // notifyDepartment as the returned department list, or null on failure.
                if ((search_type&SEARCH_DAPARTMENT) != 0){
                    IErpRequest<ErpSearchDepartmentResult> erpReqListener = new IErpRequest<ErpSearchDepartmentResult>() {
                        @Override
                        public void onSuccess(ErpSearchDepartmentResult result) {
                            searchFinishListener.notifyDepartment(result.departmentList, keyword, page);
                        }

                        @Override
                        public void onSuccess(JsonObject result) {
                            IErpRequest$$CC.onSuccess(this, result);
                        }

                        @Override
                        public void onFail(ErpError error) {
                            searchFinishListener.notifyDepartment(null, keyword, page);
                        }

                        @Override
                        public void onHttpFail(int responseCode) {
                            searchFinishListener.notifyDepartment(null, keyword, page);
                        }

                    };
                    // Scope rules when there is no department or group id: a user matched by
                    // isSiChuanUser who has a main enterprise searches the given enterprise, or
                    // the main enterprise if none is given. Any other user searches the given
                    // enterprise, or all departments if none is given.
                    String mainEnterprise=CloudEnterprisePresenter.getMainEnterprise(mContext);
                    String eId = presenter.getEnterpriseId();
                    String departmentId = presenter.getDepartmentId();
                    String groupId = presenter.getGroupId();
                    if (TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(groupId)) {
                        if (CloudEnterprisePresenter.isSiChuanUser(mContext)&&!TextUtils.isEmpty(mainEnterprise)) {
                            if (!TextUtils.isEmpty(eId)) {
                                LogF.d(TAG, "SEARCH_DAPARTMENT type90:" + " enterpriseId=" + eId + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchDepartment("", eId, null, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                            } else {
                                LogF.d(TAG, "SEARCH_DAPARTMENT type3:" + " mainEnterprise=" + mainEnterprise + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchDepartment("", mainEnterprise, null, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                            }
                        }else {
                            if (!TextUtils.isEmpty(eId)) {
                                LogF.d(TAG, "SEARCH_DAPARTMENT type1:" + " enterpriseId=" + eId + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchDepartment("", eId, null, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                            } else {
                                LogF.d(TAG, "SEARCH_DAPARTMENT type2:" + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchAllDepartment(keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                            }
                        }
                    } else if (!TextUtils.isEmpty(groupId) && !groupId.equals("0")) {
                        // A group id other than "0" fills both id arguments and sends no
                        // department.
                        LogF.d(TAG, "SEARCH_DAPARTMENT type4:" + " groupId=" + groupId + " keyword=" + keyword + " page=" + page);
                        ErpRequestUtils.getInstance(mContext).searchDepartment(groupId, groupId, null, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                    } else {
                        // This branch also covers group id "0". A department id of "0" is cleared
                        // to null, so the search covers the whole enterprise eId.
                        if ("0".equals(departmentId)) {
                            departmentId = null;
                        }
                        LogF.d(TAG, "SEARCH_DAPARTMENT type5:" + " enterpriseId=" + eId + " departmentId=" + departmentId + " keyword=" + keyword + " page=" + page);
                        ErpRequestUtils.getInstance(mContext).searchDepartment("", eId, departmentId, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                    }

                }
                // Returned before any remote reply arrives. Only the cached employee list from the
                // attached-enterprise branch is already included at this point.
                return searchResult;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SearchResult>() {
            // Delivers the local part on the main thread; the remote parts follow through the
            // notify callbacks.
            @Override
            public void call(SearchResult searchResult) {
                searchFinishListener.onFinish(searchResult, keyword);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors in the chain still end the keyword with an empty SearchResult.
                if (searchFinishListener != null) {
                    searchFinishListener.onFinish(new SearchResult(), keyword);
                }
            }
        });
    }

    /**
     * Remote employee search alone, with no local sources. Results arrive only through
     * notifyResult, never through onFinish. The chain is stored in mSubscription so that a later
     * search cancels it, and requests use an offset of page * DEFAULT_ITEM_NUM.
     */
    public void searchEnterprise(final String keyword, final int page) {

        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }

        // The seed value given to RxAsyncHelper is ignored; the first step only starts a request
        // and returns null.
        mSubscription =  new RxAsyncHelper<>("")
                .runOnMainThread(new Func1<Object, SearchResult>() {
                    @Override
                    public SearchResult call(Object o) {
                        ErpReqListener erpReqListener = new ErpReqListener() {
                            @Override
                            public void onSuccess(ErpResult result) {
                                LogF.d(TAG, "searchall end: " + TimeManager.currentTimeMillis());
                                SearchResult searchResult = new SearchResult();
                                searchResult.setEmployeeList(result.items);
                                searchFinishListener.notifyResult(searchResult, keyword, page);

                            }

                            @Override
                            public void onFail(ErpError error) {
                                LogF.d(TAG, "searchall endfail: " + TimeManager.currentTimeMillis());
                                searchFinishListener.notifyResult(null, keyword, page);

                            }

                            @Override
                            public void onHttpFail(int responseCode) {
                                LogF.d(TAG, "searchall endfail: " + TimeManager.currentTimeMillis());
                                searchFinishListener.notifyResult(null, keyword, page);

                            }


                        };
                        // Scope follows the same three cases as in searchAsync: no department and
                        // no group id, a group id other than "0", or otherwise enterprise plus
                        // department.
                        String eId = presenter.getEnterpriseId();
                        String mainEnterprise=CloudEnterprisePresenter.getMainEnterprise(mContext);
                        String departmentId = presenter.getDepartmentId();
                        String groupId = presenter.getGroupId();
                        if (TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(groupId)) {
                            if (CloudEnterprisePresenter.isSiChuanUser(mContext)&&!TextUtils.isEmpty(mainEnterprise)&&TextUtils.isEmpty(eId)) {
                                ErpRequestUtils.getInstance(mContext).searchMulti("", mainEnterprise, "0", keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                            }
                            // A non-empty enterprise id limits the search to that enterprise with
                            // department "0". Without one, searchAll spans every enterprise.
                            if (!TextUtils.isEmpty(eId)) {
                                ErpRequestUtils.getInstance(mContext).searchMulti("", eId, "0", keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                            } else {
                                LogF.d(TAG, "searchall start: " + TimeManager.currentTimeMillis());
                                ErpRequestUtils.getInstance(mContext).searchAll(keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                            }
                        } else if (!TextUtils.isEmpty(groupId) && !groupId.equals("0")) {
                            ErpRequestUtils.getInstance(mContext).searchMulti(groupId, groupId, departmentId, keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                        } else {
                            ErpRequestUtils.getInstance(mContext).searchMulti("", eId, departmentId, keyword, page * DEFAULT_ITEM_NUM, DEFAULT_ITEM_NUM, erpReqListener);
                        }
                        // The step returns null, and the next step ignores its input and returns
                        // null too, so nothing is emitted to the listener by the chain itself.
                        return null;
                    }
                })
                .runOnMainThread(new Func1<SearchResult, Object>() {
                    @Override
                    public Object call(SearchResult o) {
                        return null;
                    }
                })
                .subscribe();
    }

    /**
     * Remote department search alone, run only when SEARCH_DAPARTMENT is set, with results sent to
     * notifyDepartment. Its chain is not stored in mSubscription, so search, searchAsync and
     * searchEnterprise never cancel it.
     */
    public void searchDepartment(final String keyword, final int page) {
        new RxAsyncHelper<>("")
                .runOnMainThread(new Func1<Object, SearchResult>() {
                    @Override
                    public SearchResult call(Object o) {
                        // When the flag is clear, no request starts and the listener hears nothing
                        // for this call.
                        if ((search_type&SEARCH_DAPARTMENT) != 0){
                            IErpRequest<ErpSearchDepartmentResult> erpReqListener = new IErpRequest<ErpSearchDepartmentResult>() {
                                @Override
                                public void onSuccess(ErpSearchDepartmentResult result) {
                                    searchFinishListener.notifyDepartment(result.departmentList, keyword, page);
                                }

                                @Override
                                public void onSuccess(JsonObject result) {
                                    IErpRequest$$CC.onSuccess(this, result);
                                }

                                @Override
                                public void onFail(ErpError error) {
                                    searchFinishListener.notifyDepartment(null, keyword, page);
                                }

                                @Override
                                public void onHttpFail(int responseCode) {
                                    searchFinishListener.notifyDepartment(null, keyword, page);
                                }

                            };
                            // Same scope rules as the department branch of searchAsync, chosen
                            // from the main enterprise, isSiChuanUser and the presenter's ids.
                            String mainEnterprise=CloudEnterprisePresenter.getMainEnterprise(mContext);
                            String eId = presenter.getEnterpriseId();
                            String departmentId = presenter.getDepartmentId();
                            String groupId = presenter.getGroupId();
                            if (TextUtils.isEmpty(departmentId) && TextUtils.isEmpty(groupId)) {
                                if (CloudEnterprisePresenter.isSiChuanUser(mContext)&&!TextUtils.isEmpty(mainEnterprise)) {
                                    if (!TextUtils.isEmpty(eId)) {
                                        LogF.d(TAG, "SEARCH_DAPARTMENT type90:" + " enterpriseId=" + eId + " keyword=" + keyword + " page=" + page);
                                        ErpRequestUtils.getInstance(mContext).searchDepartment("", eId, null, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                                    } else {
                                        LogF.d(TAG, "SEARCH_DAPARTMENT type3:" + " mainEnterprise=" + mainEnterprise + " keyword=" + keyword + " page=" + page);
                                        ErpRequestUtils.getInstance(mContext).searchDepartment("", mainEnterprise, null, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                                    }
                                }else {
                                    if (!TextUtils.isEmpty(eId)) {
                                        LogF.d(TAG, "SEARCH_DAPARTMENT type1:" + " enterpriseId=" + eId + " keyword=" + keyword + " page=" + page);
                                        ErpRequestUtils.getInstance(mContext).searchDepartment("", eId, null, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                                    } else {
                                        LogF.d(TAG, "SEARCH_DAPARTMENT type2:" + " keyword=" + keyword + " page=" + page);
                                        ErpRequestUtils.getInstance(mContext).searchAllDepartment(keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                                    }
                                }
                            } else if (!TextUtils.isEmpty(groupId) && !groupId.equals("0")) {
                                LogF.d(TAG, "SEARCH_DAPARTMENT type4:" + " groupId=" + groupId + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchDepartment(groupId, groupId, null, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                            } else {
                                // A department id of "0" is cleared to null before the
                                // enterprise-wide department search.
                                if ("0".equals(departmentId)) {
                                    departmentId = null;
                                }
                                LogF.d(TAG, "SEARCH_DAPARTMENT type5:" + " enterpriseId=" + eId + " departmentId=" + departmentId + " keyword=" + keyword + " page=" + page);
                                ErpRequestUtils.getInstance(mContext).searchDepartment("", eId, departmentId, keyword, page, DEFAULT_ITEM_NUM, erpReqListener);
                            }

                        }
                        // The chain's own value is null; results arrive only through
                        // notifyDepartment.
                        return null;
                    }
                })
                .subscribe();
    }

    /**
     * Remote position search alone, with results sent to notifyPosition. Unlike the copy inside
     * searchAsync, it runs whatever search_type holds and sends page unchanged, so page 0 is sent
     * as 0. Its chain is not stored in mSubscription.
     */
    public void searchPosition(final String keyword, final int page) {
        // The seed value is ignored by the step, which only starts the request.
        new RxAsyncHelper<>("")
                .runOnMainThread(new Func1<Object, SearchResult>() {
                    @Override
                    public SearchResult call(Object o) {
                        ErpReqListener erpReqListener = new ErpReqListener() {
                            @Override
                            public void onSuccess(ErpResult result) {
                                // Each record becomes an Employee in the same way as in
                                // searchAsync. For example, enterprise "E" with path ["A"] gives
                                // departments "E-A".
                                List<Employee> employeeList = new ArrayList<Employee>();
                                if (result.beFoundContacts != null && result.beFoundContacts.size() > 0) {
                                    for (BeFoundContacts beFoundContacts:result.beFoundContacts){
                                        Employee employee = new Employee();
                                        employee.setRegMobile(beFoundContacts.regMobile);
                                        employee.setCodeMobile(beFoundContacts.regMobile);
                                        employee.setOtherPhones(beFoundContacts.otherPhone);
                                        employee.setTels(beFoundContacts.tel);
                                        employee.setContactId(beFoundContacts.contactId);
                                        employee.setEnterpriseName(beFoundContacts.enterpriseName);
                                        employee.setEmails(beFoundContacts.email);
                                        employee.setPositions(beFoundContacts.position);
                                        employee.setEnterpriseId(beFoundContacts.enterpriseId);
                                        employee.setContactId(beFoundContacts.contactId);
                                        employee.setAlias(beFoundContacts.alias);
                                        employee.setContactUserId(beFoundContacts.userId);
                                        employee.setSex(beFoundContacts.sex);
                                        employee.setAddress(beFoundContacts.address);
                                        employee.setTels(beFoundContacts.tel);
                                        employee.setContactLevel(Integer.valueOf(beFoundContacts.contactLevel));
                                        employee.setName(beFoundContacts.name);
                                        if(beFoundContacts.departmentNamePath!=null&&beFoundContacts.departmentNamePath.size()>0){
                                            List<List<String>> lists=new ArrayList<List<String>>();
                                            List<String> l=new ArrayList<String>();
                                            StringBuffer buffer=new StringBuffer();
                                            buffer.append(beFoundContacts.enterpriseName);
                                            for (String departmentName:beFoundContacts.departmentNamePath){
                                                l.add(departmentName);
                                                if(TextUtils.isEmpty(buffer)){
                                                    buffer.append(departmentName);
                                                }else{
                                                    buffer.append("-").append(departmentName);
                                                }
                                            }
                                            lists.add(l);
                                            employee.setDepartmentRenderNames(lists);
                                            employee.setDepartments(buffer+"");
                                        }
                                        if(!TextUtils.isEmpty(beFoundContacts.email)){
                                            List<String> emailList=new ArrayList<>();
                                            Collections.addAll(emailList,TextUtils.split(beFoundContacts.email, (",")));
                                            employee.setEmail(emailList);
                                        }

                                        employeeList.add(employee);
                                    }
                                }
                                // A fresh SearchResult carries only the position list, so data
                                // from other searches is absent here.
                                SearchResult searchResult = new SearchResult();
                                searchResult.setPositionList(employeeList);
                                searchFinishListener.notifyPosition(searchResult, keyword, page);


                            }

                            @Override
                            public void onFail(ErpError error) {
                                searchFinishListener.notifyPosition(null, keyword, page);

                            }

                            @Override
                            public void onHttpFail(int responseCode) {
                                searchFinishListener.notifyPosition(null, keyword, page);
                            }


                        };
                        String departmentId = presenter.getDepartmentId();
                        String groupId = presenter.getGroupId();
                        String enterpriseId = presenter.getEnterpriseId();
                        // A department id of "0" is sent as null.
                        if("0".equals(departmentId)){
                            departmentId = null;
                        }


                        // The page is passed as given, so the caller decides whether numbering
                        // starts at 0 or 1.
                        ErpRequestUtils.getInstance(mContext).searchPosition(enterpriseId,departmentId,keyword,page,DEFAULT_ITEM_NUM,erpReqListener);
                        return null;
                    }
                })
                .subscribe();
    }

    /**
     * Extends a stream of partial SearchResults with every enabled local source. Each upstream
     * item first passes through the local contact search and then through a map that adds groups,
     * conversations, functions, custom data, platforms and possibly a stranger entry. The same
     * object is emitted at the end. Subscription and the map both run on RxAsyncHelper's cached
     * thread pool, so the cursor and lookup work stays off the caller's thread.
     */
    private Observable<SearchResult> searchAll(Observable<SearchResult> result, final String keyword, final boolean isContactSelector) {
        return result
                .flatMap(new Func1<SearchResult, Observable<SearchResult>>() {
                    @Override
                    public Observable<SearchResult> call(final SearchResult searchResult) {
                        //开始搜索联系人
                        return Observable.create(new Action1<Emitter<SearchResult>>() {
                            @Override
                            public void call(final Emitter<SearchResult> emitter) {
                                // Local contacts are searched only when SEARCH_CONTACT is set and
                                // ContactsCache reports read permission. Otherwise the item passes
                                // on unchanged.
                                if ( (search_type&SEARCH_CONTACT) != 0  && ContactsCache.getInstance().hasReadContactPermission()) {
                                    final long start0 = TimeManager.currentTimeMillis();
                                    // The lookup answers through a callback, and the emitter
                                    // completes only inside it, so the later steps wait for that
                                    // answer.
                                    PureSearchContactsUtil.getInstance().searchLocalContacts(keyword, new PureSearchContactsUtil.OnSearchContactsListener() {
                                        @Override
                                        public void onSearchContacts(List<PureContact> contactsFound) {
                                            LogF.d("GlobalSearchImplksbk performance", "searchLocalContacts:  : " + (TimeManager.currentTimeMillis() - start0));
                                            long start = TimeManager.currentTimeMillis();
                                            // The found contacts are wrapped in a ContactList and
                                            // attached to the same SearchResult that came from
                                            // upstream.
                                            ContactList contacts = new ContactList(contactsFound);
                                            searchResult.setContactSearchList(contacts);
                                            emitter.onNext(searchResult);

                                            LogF.d("GlobalSearchImplksbk performance", "onSearchContacts:  : " + (TimeManager.currentTimeMillis() - start));
                                            emitter.onCompleted();
                                        }
                                    });

                                } else {
                                    // Contacts are skipped, so the incoming result is forwarded as
                                    // is.
                                    emitter.onNext(searchResult);
                                    emitter.onCompleted();
                                }
                            }
                        }, Emitter.BackpressureMode.DROP);

                    }
                })

                .subscribeOn(Schedulers.from(RxAsyncHelper.getCacheThreadPool()))
                .observeOn(Schedulers.from(RxAsyncHelper.getCacheThreadPool()))
                .map(new Func1<SearchResult, SearchResult>() {
                    @Override
                    public SearchResult call(SearchResult searchResult) {
                        // searchSpeedtime is reset after each source, so each performance log
                        // shows the time for that source alone.
                        LogF.d(TAG, "searchAll: " + keyword);
                        long searchSpeedtime = TimeManager.currentTimeMillis();
                        //群聊
                        if ( (search_type&SEARCH_GROUP) != 0 ) {
                            // Group chats are found by the shared GlobalSearch instance using the
                            // keyword.
                            ArrayList<GroupInfo> groups = mGlobalSearch.searchGroupChat(mContext, keyword);
                            searchResult.setGroupSearchList(groups);
                            LogF.d("GlobalSearchImplksbk performance", "searchAll:SEARCH_GROUP: " + (TimeManager.currentTimeMillis() - searchSpeedtime));
                            searchSpeedtime = TimeManager.currentTimeMillis();
                        }

                        //消息
                        if ( (search_type&SEARCH_CONV) != 0 ) {
                            // Conversations come from searchMessage, which merges rows per number
                            // and sorts them newest first.
                            List<ConvSearch> conversations = searchMessage(keyword);
                            searchResult.setConvSearchList(conversations);
                            LogF.d("GlobalSearchImplksbk performance", "searchAll:SEARCH_CONV: " + (TimeManager.currentTimeMillis() - searchSpeedtime));
                            searchSpeedtime = TimeManager.currentTimeMillis();
                        }

                        //功能
                        if ( (search_type&SEARCH_FEATURE) != 0 ) {
                            // Functions are found by the shared GlobalSearch instance.
                            ArrayList<OAList> functions = mGlobalSearch.searchFunction(mContext, keyword);
                            searchResult.setFunctionList(functions);
                            LogF.d("GlobalSearchImplksbk performance", "searchAll:SEARCH_FEATURE: " + (TimeManager.currentTimeMillis() - searchSpeedtime));
                            searchSpeedtime = TimeManager.currentTimeMillis();
                        }

                        //自定义数据
                        if ( (search_type&SEARCH_GIVEN_DATA) != 0 && searchFinishListener != null) {
                            // Custom data is supplied by the listener and then filtered by
                            // SearchUtility against the keyword, with a null keyword searched as
                            // "". It is stored through the same setter that local contacts used in
                            // the earlier step, and it runs after that step.
                            ContactList customData = searchFinishListener.onSearchCustomResult(keyword);
                            customData = SearchUtility.searchContactAdvanced(mContext, (keyword!=null?keyword.toString():"") , customData, true);
                            searchResult.setContactSearchList(customData);
                            LogF.d("GlobalSearchImplksbk performance", "searchAll:SEARCH_GIVEN_DATA: " + (TimeManager.currentTimeMillis() - searchSpeedtime));
                            searchSpeedtime = TimeManager.currentTimeMillis();
                        }
                        if( (search_type&SEARCH_PLATFORM) != 0 ) {
                            // Platforms are found by the shared GlobalSearch instance.
                            ArrayList<PlatformInfo> platform = mGlobalSearch.searchPlatform(mContext, keyword);
                            searchResult.setPlatformInfos(platform);
                            LogF.d("GlobalSearchImplksbk performance", "searchAll:SEARCH_PLATFORM: " + (TimeManager.currentTimeMillis() - searchSpeedtime));
                            searchSpeedtime = TimeManager.currentTimeMillis();
                        }
                        //搜索正常文字

                        if ( (search_type&SEARCH_NORMAL) != 0 ) {

                        }

                        //搜索陌生人
                        //已经有联系人了,就不再搜索陌生人
                        if ( (search_type&SEARCH_STRANGER) != 0  && !searchResult.hasContact()) {
                            // The stranger entry also needs the keyword to look like a phone
                            // number and the presenter's rule to accept it. Without a presenter,
                            // no entry is made.
                            boolean isNumber = PhoneUtils.isPhoneNumber(keyword);

                            boolean can = false;
                            if (isNumber && presenter != null) {
                                //判断这个号码是否符合陌生人规则
                                can = presenter.isMatchStrangerRule(keyword);
                            }
                            if (can) {
                                //格式化号码

                                String number = NumberUtils.getDialablePhoneWithCountryCode(keyword);

                                // The entry uses the dialable number with country code for both
                                // the number and its pinyin, while the display name stays exactly
                                // as typed.
                                SimpleContact bean = new SimpleContact();
                                bean.setPinyin(PinYin.buildPinYin(number));
                                bean.setNumber(number);
                                //将陌生号码当做是用户名称
                                bean.setName(keyword);
                                //是否选中
                                boolean isContain = SelectedContactsData.getInstance().isContain(bean);
                                // The unknown flag is set to whether this entry is already present
                                // in SelectedContactsData.
                                if (isContain) {
                                    bean.setIsUnknown(true);
                                } else {
                                    bean.setIsUnknown(false);
                                }
                                searchResult.setStrangerContact(bean);
                            }
                            LogF.d("GlobalSearchImplksbk performance", "searchAll:SEARCH_STRANGER: " + (TimeManager.currentTimeMillis() - searchSpeedtime));
                            searchSpeedtime = TimeManager.currentTimeMillis();
                        }
                        // The same object received from upstream, now filled by every enabled
                        // source.
                        return searchResult;
                    }
                });
    }

    /**
     * Searches message conversations and merges rows that share a number into one entry per
     * number, newest first. An empty keyword, or one longer than 100 characters, returns an empty
     * list without querying.
     */
    private List<ConvSearch> searchMessage(String keyword) {

        final List<ConvSearch> conversations;

        if (TextUtils.isEmpty(keyword) || keyword.length() > 100) {
            conversations = new ArrayList<>();
        } else {
            long start = TimeManager.currentTimeMillis();
            // The message module returns a cursor that may be null. Every path below closes the
            // cursor whenever it is non-null.
            Cursor cursor = MessageProxy.instance.getServiceInterface().searchConv(mContext, keyword);
            // A null cursor counts as zero rows.
            int count = cursor != null ? cursor.getCount() : 0;

            LogF.d("GlobalSearchImplksbk performance", "searchMessage: search : " + (TimeManager.currentTimeMillis() - start));
            start = TimeManager.currentTimeMillis();

            //按号码归并会话搜索结果
            Map<String, ConvSearch> number2info = new HashMap<>();

            // Columns are read by name on every row. The finally block closes the cursor even if a
            // read throws.
            if (cursor != null && cursor.moveToFirst()) {
                count =  cursor.getCount();
                LogF.d(TAG, "searchMessage: moveToFirst");
                try {
                    do {
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String name =  cursor.getString(cursor.getColumnIndex("person"));
                        long date =  cursor.getLong(cursor.getColumnIndex("date"));
                        String body = cursor.getString(cursor.getColumnIndex("body"));
                        int type =  cursor.getInt(cursor.getColumnIndex("box_type"));
                        int count2 =  cursor.getInt(cursor.getColumnIndex("count"));
                        long thread_id = cursor.getLong(cursor.getColumnIndex("thread_id"));


                        // Each row becomes one ConvSearch with its thread id attached.
                        ConvSearch newItem = new ConvSearch(14, address, body, type, count2, date, 1, name);
                        newItem.setThread_id(thread_id);

                        //查看有没有这个联系人,只保留最新一条记录,并把数量加起来
                        String min = NumberUtils.getMinMatchNumber(address);

                        // Rows whose addresses produce the same getMinMatchNumber key merge into
                        // the first item stored for that key.
                        ConvSearch oldItem = number2info.get(min);

                        if (oldItem != null) {
                            //有多的一条,是比较新的
                            if (newItem.date > oldItem.date) {
                                // Example: rows for one key dated 100 with count 2 and dated 200
                                // with count 3 give a single item dated 200, with that row's body
                                // and box type, and a count of 5.
                                oldItem.date = newItem.date;
                                oldItem.body = newItem.body;
                                oldItem.boxType = newItem.boxType;
                            }
                            oldItem.count+= newItem.count;

                            //如果老的是无效的,用新的替换
                            long old_id = oldItem.thread_id < 0 ? newItem.thread_id : oldItem.thread_id;
                            // A negative thread id on the stored item is replaced with the new
                            // row's id; otherwise the stored id is kept.
                            oldItem.setThread_id(old_id);

                        } else {
                            number2info.put(min, newItem);
                        }

                    } while (cursor.moveToNext());
                } finally {
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }

            LogF.d("GlobalSearchImplksbk performance", "searchMessage: number : " + count + "  , transform : " + (TimeManager.currentTimeMillis() - start));
            start = TimeManager.currentTimeMillis();

            // HashMap values have no defined order, so the list is sorted next.
            conversations = new ArrayList<>(number2info.values());

            // The comparator orders by date, newest first. Collections.sort is stable, so items
            // with equal dates keep their relative order.
            Collections.sort(conversations, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    ConvSearch lcs = (ConvSearch) lhs;
                    ConvSearch rcs = (ConvSearch) rhs;
                    if (lcs.date < rcs.date) {
                        return 1;
                    } else if (lcs.date == rcs.date) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            LogF.d("GlobalSearchImplksbk performance", "searchMessage: sort : " + (TimeManager.currentTimeMillis() - start));

        }
        return conversations;
    }


    /**
     * Must be called before a search whose callbacks reach the listener, because several of those
     * callbacks call it without checking for null.
     */
    public void setSearchFinishListener(OnSearchListener searchFinishListener) {
        this.searchFinishListener = searchFinishListener;
    }

    /**
     * Callback contract for all searches. onFinish receives the combined local result, and
     * onSearchCustomResult supplies data for SEARCH_GIVEN_DATA on the worker thread. The notify
     * methods report remote employees, departments and positions, with null on failure. Their
     * default bodies do nothing, so an implementer overrides only the remote searches it starts.
     */
    public interface OnSearchListener{
        public void onFinish(SearchResult searchResult, String keyword);

        /**
         * Called on the pooled worker thread during searchAll, only when SEARCH_GIVEN_DATA is set.
         * The returned list is filtered by the keyword afterwards.
         */
        public ContactList onSearchCustomResult(String keyword);

        default void notifyResult(SearchResult searchResult, String keyword, int page) {
        }

        default void notifyDepartment(List<SearchDepartment> departmentList, String keyword, int page) {
        }

        default void notifyPosition(SearchResult searchResult, String keyword, int page) {
        }
    }

    /**
     * Exposes the GlobalSearch instance that searchAll uses for groups, functions and platforms.
     */
    public GlobalSearch getGlobalSearch() {
        return mGlobalSearch;
    }

}
