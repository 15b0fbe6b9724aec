/*
 * Runs a paged employee search over the network and shows the results in a pull-to-refresh list.
 * search(String) starts at page 0 and records the keyword. Load-more and reload call back into the
 * private search, which sends the request and handles the reply in listener callbacks. Results are
 * expanded to one row per department, then merged into mSearchDataSet on the main thread.
 * refreshUI and loadFail switch which of four views is visible. Requests and replies only act
 * while isSearching is true, which onResume sets and onPause clears.
 */
package com.galratec.module_contact.enterprise.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.PullToRefreshRecyclerView;
import com.galratec.module_contact.R;
import com.galratec.module_contact.adapter.EmployeeListAdapter;
import com.galratec.module_contact.adapter.GroupSearchAdapter;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.Employee;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class EnterpriseSearchFragment extends BaseFragment {
    public static final String TAG = "EnterpriseSearchFragment";
    /**
     * In refreshUI each status makes exactly one of the four views visible: 0 the result list, 1
     * loading, 2 reload and 3 no data.
     */
    private static final int STATUS_NORMAL = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_RELOAD = 2;
    private static final int STATUS_EMPTY = 3;
    private View mNoDataLayout;
    private View mLoadingLayout;
    private View mReLoadView;
    private PullToRefreshRecyclerView mSearchDataListView;
    private EmployeeListAdapter mSearchAdapter;
    private List<Employee> mSearchDataSet = new ArrayList<>();
    private String groupId;
    /**
     * initData replaces this default with the argument, which may be null; search treats null,
     * empty and "0" alike and then uses the unfiltered searchAll request.
     */
    private String enterpriseId = "0";
    private String departmentId = "0";
    private int searchStatus = STATUS_NORMAL;
    /**
     * True only between onResume and onPause. A search started while paused does nothing, and a
     * reply that arrives after onPause is logged and dropped.
     */
    private boolean isSearching = false;

    /**
     * initData reads these arguments back under the same keys. Of the three, only enterpriseId
     * affects the request.
     */
    public static EnterpriseSearchFragment newInstance(String groupid, String enterpriseid, String departmentid) {
        Bundle args = new Bundle();
        args.putString("groupid", groupid);
        args.putString("enterpriseid", enterpriseid);
        args.putString("departmentid", departmentid);
        EnterpriseSearchFragment fragment = new EnterpriseSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        groupId = getArguments().getString("groupid");
        enterpriseId = getArguments().getString("enterpriseid");
        departmentId = getArguments().getString("departmentid");
    }

    @Override
    public void initViews(View rootView) {
        mNoDataLayout = rootView.findViewById(R.id.layout_nodata_enterprise_activity);
        mLoadingLayout = rootView.findViewById(R.id.layout_loading_enterprise_activity);
        mReLoadView = rootView.findViewById(R.id.layout_reload_enterprise_activity);
        mSearchDataListView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.lv_search_enterprise_activity);
        mSearchDataListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchAdapter = new EmployeeListAdapter(mContext, mSearchDataSet);
        mSearchAdapter.setSearch(true);
        mSearchDataListView.setAdapter(mSearchAdapter);
        // Touching the list, loading or no-data view hides the soft keyboard. Returning false lets
        // the touch carry on, so the list still scrolls.
        mSearchDataListView.setOnTouchListener((v, event) -> {
            AndroidUtil.hideSoftInput(getActivity(), null);
            return false;
        });
        mLoadingLayout.setOnTouchListener((v, event) -> {
            AndroidUtil.hideSoftInput(getActivity(), null);
            return false;
        });
        mNoDataLayout.setOnTouchListener((v, event) -> {
            AndroidUtil.hideSoftInput(getActivity(), null);
            return false;
        });
        // Reload reruns the last keyword from page 0 through the public search.
        mReLoadView.setOnClickListener(view -> search(keyWord));
        mSearchDataListView.setOnRefreshListener(new PullToRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request, so the offset is page * 100. For example,
                // the second load-more asks for rows 200 to 299.
                page++;
                search(keyWord, page);
            }
        });
        mSearchAdapter.setClickListener(new GroupSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the expanded rows, so an employee in several departments has
                // one clickable row per department, each holding its own showDepartPosition.
                Employee employee = mSearchDataSet.get(position);
                String number = employee.regMobile;
                // A null or empty number is normalised to an empty string, with an empty area
                // code, before the employee is passed to the detail screen.
                if (TextUtils.isEmpty(number)) {
                    employee.setAreaCode("");
                    employee.regMobile = "";
                    LogF.d(TAG, "onListItemClick---号码为空");
                }
                ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForEmployee(getContext(), employee, 1, true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_enterprise_search;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag follows the fragment's visible lifetime. Every path in search and its listener
        // checks it before touching the views.
        isSearching = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isSearching = false;
    }

    private int page = 0;

    private String keyWord;

    /**
     * A new keyword restarts paging. The stored keyword is what the main-thread callback compares
     * against, so a reply for an older keyword is discarded.
     */
    public void search(String key) {
        page = 0;
        keyWord = key;
        search(key, page);
    }

    /**
     * 加载搜索结果
     */
    private void search(final String keyWord, final int page) {
        if (!isSearching) {
            LogF.d(TAG, "loadSearchData---isSearching=false");
            return;
        }
        // The adapter gets the keyword before the empty check, so it is updated even when no
        // request is sent.
        mSearchAdapter.setKeyWord(keyWord);
        // An empty keyword never reaches the server. On page 0, loadFail shows the no-data view.
        if (TextUtils.isEmpty(keyWord)) {
            loadFail(page, STATUS_EMPTY);
            return;
        }
        // Only the first page replaces the screen with the loading view; later pages keep the
        // current list on screen.
        if (page == 0) {
            refreshUI(STATUS_LOADING);
        }
        ErpReqListener listener = new ErpReqListener() {
            @Override
            public void onFail(ErpError error) {
                if (isSearching) {
                    if (error != null) {
                        LogF.d(TAG, "loadSearchData---onFail---code:" + error.getCode() + ",msg:" + error.getMessage());
                    } else {
                        LogF.d(TAG, "loadSearchData---onFail---error is null!!!");
                    }
                    loadFail(page, STATUS_RELOAD);
                } else {
                    LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                }
            }

            @Override
            public void onHttpFail(int statusCode) {
                if (isSearching) {
                    LogF.d(TAG, "loadSearchData---onHttpFail---statusCode:" + statusCode);
                    // The toast appears only when there is no network. Either way the reload view,
                    // or the end-of-list state for later pages, follows.
                    if (!AndroidUtil.isNetworkConnected(getContext())) {
                        BaseToast.show(com.cmic.module_base.R.string.net_connect_error);
                    }
                    loadFail(page, STATUS_RELOAD);
                } else {
                    LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                }
            }

            @Override
            public void onSuccess(ErpResult result) {
                if (!isSearching) {
                    LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                    return;
                }
                // A null result is treated like an empty one, not like a failure, so no reload
                // view is offered.
                if (result == null) {
                    LogF.d(TAG, "loadSearchData---onSuccess---result is null");
                    loadFail(page, STATUS_EMPTY);
                    return;
                }
                // Each employee becomes as many rows as it has departmentRenderNames, or one row
                // if it has none.
                final List<Employee> tempDataSet = new ArrayList<>();
                List<Employee> employeeList = result.items;
                // 有数据
                if (isSearching && employeeList != null && employeeList.size() > 0) {
                    int size = employeeList.size();
                    for (int i = 0; i < size; i++) {
                        Employee employee = employeeList.get(i);
                        // For three department names, the original object is row 0 with
                        // showDepartPosition unchanged. The copies get 1 and 2, so the list can
                        // render each department separately.
                        if (employee.departmentRenderNames != null && employee.departmentRenderNames.size() > 0) {
                            int num = employee.departmentRenderNames.size();
                            for (int j = 0; j < num; j++) {
                                Employee e;
                                if (j == 0) {
                                    e = employee;
                                } else {
                                    e = new Employee(employee);
                                    e.showDepartPosition = j;
                                }
                                tempDataSet.add(e);
                            }
                        } else {
                            tempDataSet.add(employee);
                        }
                    }
                    if (tempDataSet.size() > 0) {
                        // The merge runs on the main thread because it mutates the adapter's list
                        // and calls notifyDataSetChanged.
                        new RxAsyncHelper<String>("").runOnMainThread(new Func1<String, Object>() {
                            @Override
                            public Object call(String s) {
                                // The final keyWord parameter is the keyword this request was sent
                                // for, and the field is the latest one. If they differ, the user
                                // has typed again and this reply is stale.
                                if (!TextUtils.equals(keyWord, EnterpriseSearchFragment.this.keyWord)) {
                                    LogF.d(TAG, "loadSearchData---onSuccess---keyword changed");
                                    return null;
                                }
                                refreshUI(STATUS_NORMAL);
                                // Page 0 replaces the list; later pages append to it.
                                if (page == 0) {
                                    mSearchDataSet.clear();
                                    mSearchDataSet.addAll(tempDataSet);
                                } else {
                                    mSearchDataSet.addAll(tempDataSet);
                                }
                                // The check counts expanded rows, not server items. For example,
                                // 60 employees with two departments each give 120 rows, which
                                // leaves load-more enabled.
                                if (tempDataSet.size() < 100) {
                                    mSearchDataListView.onNoMoreLoad();
                                } else {
                                    mSearchDataListView.onLoadFinish();
                                }
                                mSearchAdapter.notifyDataSetChanged();
                                return null;
                            }
                        }).subscribe();
                    } else {
                        LogF.d(TAG, "loadSearchData---onSuccess---tempDataSet is null");
                        loadFail(page, STATUS_EMPTY);
                    }
                } else {
                    LogF.d(TAG, "loadSearchData---onSuccess---result.items is null");
                    loadFail(page, STATUS_EMPTY);
                }
            }
        };
        // 搜索
        if (TextUtils.isEmpty(enterpriseId) || enterpriseId.equals("0")) {
            // Offset and count both use the page size of 100, which matches the end-of-list check.
            // With an enterprise id, searchMulti narrows the search to that enterprise.
            ErpRequestUtils.getInstance(mContext).searchAll(keyWord, page * 100, 100, listener);
        } else {
            ErpRequestUtils.getInstance(mContext).searchMulti("", enterpriseId, "", keyWord, page * 100, 100, listener);
        }
    }

    /**
     * On page 0 a failure shows the given status view and resets the list's load state. On a later
     * page the existing rows stay visible and load-more is turned off.
     */
    private void loadFail(final int page, final int failType) {
        new RxAsyncHelper<String>("").runOnMainThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                if (page == 0) {
                    refreshUI(failType);
                    mSearchDataListView.onLoadReset();
                } else {
                    refreshUI(STATUS_NORMAL);
                    mSearchDataListView.onNoMoreLoad();
                }
                return null;
            }
        }).subscribe();
    }

    private void refreshUI(int status) {
        // The status is stored before posting, and the posted code reads the field when it runs.
        // If two calls are queued, both render the latest status.
        searchStatus = status;
        new RxAsyncHelper<String>("").runOnMainThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                mLoadingLayout.setVisibility(searchStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
                mReLoadView.setVisibility(searchStatus == STATUS_RELOAD ? View.VISIBLE : View.GONE);
                mSearchDataListView.setVisibility(searchStatus == STATUS_NORMAL ? View.VISIBLE : View.GONE);
                mNoDataLayout.setVisibility(searchStatus == STATUS_EMPTY ? View.VISIBLE : View.GONE);
                return null;
            }
        }).subscribe();
    }

}
