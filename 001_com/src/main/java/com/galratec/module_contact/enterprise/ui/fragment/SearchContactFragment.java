/*
 * Runs a debounced, paged server search of enterprise employees for a key pushed in through
 * setSearchKey, and lists the results in a RecyclerView. Each new key clears the list, interrupts
 * any pending delay thread and starts a new one that sleeps 500 ms before posting loadData to the
 * UI thread, so key changes less than 500 ms apart end in one request. Scrolling to the last row
 * while more pages may exist calls loadMoreSearchData, which asks for the next page from
 * mServerOffset without clearing. Request outcomes reach the views only as mHandler codes (100
 * loading, 101 reload, 102 show rows, 103 no data, 666 hide all). initData must run before any
 * search starts, because it builds the adapter and handler and sets initFinish.
 */
package com.galratec.module_contact.enterprise.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.interfaces.OnRecyclerItemClickListener;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.ui.adapter.EnterpriseSearchRecyclerAdapter;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Employee;
import com.ixvono.business.util.EnterpriseDbUtils;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.ISearchContact;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ISearchContact so a host can feed it search keys, and is itself the click listener
 * for the reload view and for result rows.
 */
public class SearchContactFragment extends BaseFragment implements View.OnClickListener, OnRecyclerItemClickListener, ISearchContact {
    public static final String TAG = "SearchContactFragment";
    /**
     * Debounce delay in milliseconds that each search thread sleeps before posting its request; an
     * interrupt during this sleep cancels that pending request.
     */
    public static final long SEARCH_TIME_CONTROL = 500; // ms
    /**
     * Page size sent to searchAll; the handler compares a page's row count against 100 to decide
     * whether more pages may exist.
     */
    private static final int DEFAULT_ROWCOUNT = 100;
    /**
     * searchType value for which a tapped employee is returned to the calling activity instead of
     * opening its detail screen.
     */
    private static int SEARCH_TYPE_CONTACT_SELECT = 4;
    /**
     * The latest delay thread, kept so the next search can interrupt it before it posts its
     * request.
     */
    private Thread mSearchThread;
    /**
     * True while a non-empty key is being searched; loadData and the request callbacks return
     * early when it is false, so results for a cleared key are dropped.
     */
    private boolean isSearching = false;
    private RecyclerView mSearchRecyclerview;
    private EnterpriseSearchRecyclerAdapter mSearchAdapter;
    private List<BaseModel> mSearchDataSet = new ArrayList<>();
    private Handler mHandler;
    private View mLoadingLayout;
    private View mReLoadView;
    private View mNoDataLayout;
    /**
     * Current search key; onSuccess compares the key it was started with against this to discard
     * responses for an outdated key.
     */
    String keyWord = "";
    /**
     * Whether another page may exist; the scroll listener loads more only while it is true.
     */
    private boolean mHasMore = true;
    /**
     * Number of employees the server has returned so far for the current key, counted before rows
     * are split per department, and used as the next page offset.
     */
    private int mServerOffset = 0;
    /**
     * Last visible adapter position, updated on every scroll and read when scrolling stops.
     */
    private int  lastVisibleP;
    private LinearLayoutManager layoutManager;
    /**
     * Set at the end of initData; until then setSearchKey only stores the key, and initData runs
     * the stored key.
     */
    private boolean initFinish = false;

    private static final String SEARCH_TYPE = "search_type";

    /**
     * Read from the arguments in initData; stays 0 when there are no arguments and becomes -1 when
     * the arguments lack the key.
     */
    private int searchType;


    @Override
    public void initViews(View rootView) {

        mNoDataLayout = rootView.findViewById(R.id.layout_nodata_enterprise_activity);
        mLoadingLayout = rootView.findViewById(R.id.layout_loading_enterprise_activity);
        Glide.with(this).asGif().load(R.drawable.loadingnew).into((ImageView) (rootView.findViewById(R.id.img_loading)));
        mReLoadView = rootView.findViewById(R.id.layout_reload_enterprise_activity);
        mSearchRecyclerview = rootView.findViewById(R.id.search_recyclerview);


        layoutManager = new LinearLayoutManager(getContext());
        mSearchRecyclerview.setLayoutManager(layoutManager);
        mSearchRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page only when scrolling comes to rest with the last row visible;
                // with 100 rows, position 99 or more qualifies. Repeated triggers within 500 ms
                // collapse into one because each call interrupts the previous delay thread.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleP >= mSearchDataSet.size() - 1 && mHasMore) {

                    loadMoreSearchData(keyWord);

                }
            }

            @Override

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                lastVisibleP = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void initData() {

        if (getArguments() != null) {
            searchType = getArguments().getInt(SEARCH_TYPE, -1);
        }

        mSearchAdapter = new EnterpriseSearchRecyclerAdapter(getContext(), mSearchDataSet);

        mSearchAdapter.setShowEnterpriseName(true);

        mSearchRecyclerview.setAdapter(mSearchAdapter);

        mReLoadView.setOnClickListener(this);

        mSearchAdapter.setOnItemClickListener(this);

        // Created without a Looper, so it is bound to the thread running initData; request
        // callbacks post codes here so every view change happens on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Loading state, sent only for the first page so paging keeps the current rows
                    // visible.
                    case 100:
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchRecyclerview.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.GONE);
                        break;
                    // Reload state, used when a request failed while the network was connected;
                    // tapping it restarts the search.
                    case 101:
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.VISIBLE);
                        mSearchRecyclerview.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        // A null obj comes from loadSearchData, which only reveals the
                        // just-cleared list, and it leaves mHasMore as it was.
                        if (msg.obj != null) {
                            List<Employee> employees = (List<Employee>) msg.obj;
                            // The count here is rows after per-department splitting, not
                            // employees: 60 employees each in two departments give 120 rows and
                            // keep mHasMore true, while an empty later page gives 0 and stops
                            // paging.
                            if (employees.size() >= 100) {
                                mHasMore = true;
                            } else {
                                mHasMore = false;
                            }
                            // Appends, so pages accumulate; only loadSearchData clears the list.
                            mSearchDataSet.addAll(employees);
                        }
                        mSearchAdapter.setData(mSearchDataSet);
                        mSearchAdapter.notifyDataSetChanged();
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchRecyclerview.setVisibility(View.VISIBLE);
                        mNoDataLayout.setVisibility(View.GONE);
                        break;
                    // No-data state, used for an empty first page, a null result, an ErpError, or
                    // an HTTP failure while offline.
                    case 103:
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchRecyclerview.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                        break;
                    // Hides every view, used when the key becomes empty.
                    case 666:
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchRecyclerview.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.GONE);
                        break;
                    default:
                        LogF.d(TAG, "handleMessage---收到未知操作！！！");
                }

            }
        };
        initFinish = true;
        // Runs a key that setSearchKey stored before initialisation finished.
        if (!TextUtils.isEmpty(keyWord)) {
            loadSearchData(keyWord);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.enterprise_search_contact;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSearchAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(View v, Object o, int position) {
        // Position indexes mSearchDataSet, the list handed to the adapter, so a split row yields
        // its own Employee copy.
        BaseModel bean = mSearchDataSet.get(position);

        if (bean instanceof Employee) {
            Employee employee = (Employee) bean;
            HashMap<String, String> map = new HashMap<>();
            map.put("ref", "通讯录-和通讯录");
            MobclickAgent.onEvent(mContext, "Search_click", map);
            // In contact-select mode the chosen employee goes back as the contact_search_result
            // extra and the activity closes; otherwise the employee is saved locally if absent and
            // its detail screen opens.
            if (searchType == SEARCH_TYPE_CONTACT_SELECT) {
                Intent intent = new Intent();
                intent.putExtra("contact_search_result", employee);
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            } else {
                new SaveEmployeeTask(employee).execute();
            }
        } else {
            LogF.d(TAG, "onItemClick---数据类型非成员！！！");
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Reload clears the list and restarts the current key from offset 0.
        if (i == R.id.layout_reload_enterprise_activity) {
            loadSearchData(keyWord);

        }
    }


    /**
     * Starts a new search: clears the rows and offset and cancels a pending delay. It then either
     * schedules the first page after the debounce delay or, for an empty key, turns searching off
     * and hides every view.
     */
    private void loadSearchData(final String keyWord) {
        LogF.d(TAG, "loadSearchData---keyWord:" + keyWord);
        mSearchDataSet.clear();
        mServerOffset = 0;
        mSearchAdapter.setData(mSearchDataSet);
        mSearchAdapter.notifyDataSetChanged();
        try {
            // Interrupting only cancels a thread that is still sleeping; once its task is posted
            // to the UI thread it still runs, and a request already sent is filtered by key in
            // onSuccess instead.
            if (mSearchThread != null) {
                mSearchThread.interrupt();
            }
        } catch (Exception ignored) {
            LogF.d(TAG, "afterTextChanged---打断搜索线程异常:" + ignored.toString());
        }
        // The key must be non-null, since its length is read directly.
        if (keyWord.length() > 0) {
            isSearching = true;
            // Shows the emptied list right away; the null obj leaves mHasMore untouched.
            mHandler.sendEmptyMessage(102);
            mSearchThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    LogF.d("SearchContactFragmentksbk", "mSearchThread run: start");
                    try {
                        Thread.sleep(SEARCH_TIME_CONTROL);
                        // If the fragment has lost its activity during the delay, no request is
                        // made.
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Resets paging for the new key before the first page is
                                    // requested.
                                    mHasMore = true;
                                    loadData(keyWord, 0);
                                }
                            });
                        }

                    } catch (InterruptedException e) {
                        LogF.d(TAG, "mSearchThread---打断搜索线程:" + e.toString());
                        // Restores the interrupt flag, which is cleared when InterruptedException
                        // is thrown.
                        Thread.currentThread().interrupt();
                    }
                }
            });
            mSearchThread.start();
        } else {
            isSearching = false;
            mHandler.sendEmptyMessage(666);
            LogF.d(TAG, "mSearchThread---isSearching=false");
        }
    }

    /**
     * Requests the next page for the same key after the same debounce delay; unlike loadSearchData
     * it keeps the current rows and offset and shows no loading state.
     */
    private void loadMoreSearchData(final String keyWord) {
        LogF.d(TAG, "loadSearchData---keyWord:" + keyWord);
        try {
            if (mSearchThread != null) {
                mSearchThread.interrupt();
            }
        } catch (Exception ignored) {
            LogF.d(TAG, "afterTextChanged---打断搜索线程异常:" + ignored.toString());
        }
        if (keyWord.toString().length() > 0) {
            isSearching = true;
            mSearchThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    LogF.d("SearchContactFragmentksbk", "mSearchThread run: start");
                    try {
                        Thread.sleep(SEARCH_TIME_CONTROL);
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The offset is the number of employees the server has sent
                                    // for this key, read when the delayed task runs.
                                    loadData(keyWord, mServerOffset);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        LogF.d(TAG, "mSearchThread---打断搜索线程:" + e.toString());
                        Thread.currentThread().interrupt();
                    }
                }
            });
            mSearchThread.start();
        } else {
            // An empty key also turns searching off, so callbacks of any request still in flight
            // are ignored.
            isSearching = false;
            LogF.d(TAG, "mSearchThread---isSearching=false");
        }
    }


    /**
     * Sends one searchAll request for up to 100 employees starting at offSet and turns its outcome
     * into a handler code; it does nothing once searching is off.
     */
    private void loadData(final String keyWord, final int offSet) {
        if (!isSearching) {
            LogF.d(TAG, "loadSearchData---isSearching=false");
            return;
        }
        if (offSet <= 0) {
            mHandler.sendEmptyMessage(100);
        }
        mSearchAdapter.setKeyWord(keyWord);
        ErpRequestUtils.getInstance(getContext()).searchAll(keyWord, offSet, DEFAULT_ROWCOUNT, new ErpReqListener() {
            @Override
            public void onSuccess(final ErpResult result) {
                // Drops responses that arrive after searching stopped or after the key changed; a
                // late answer for "an" is ignored once the key is "ann".
                if (isSearching && keyWord.equals(SearchContactFragment.this.keyWord)) {
                    if (result != null) {
                        List<BaseModel> tempDataSet = new ArrayList<BaseModel>();
                        List<Employee> employeeList = result.items;
                        if (isSearching && (employeeList != null) && (employeeList.size() > 0)) {
                            // The offset advances by employees received, not by rows shown: 100
                            // employees from offset 0 set it to 100 even if splitting gives 130
                            // rows.
                            mServerOffset = offSet + employeeList.size();
                            Employee emp;
                            for (Employee employee : employeeList) {
                                // An employee with several department names becomes one row per
                                // department. The first row is the original object and each later
                                // row is a copy with showDepartPosition set to its index, so three
                                // departments give the original, then copies at positions 1 and 2.
                                if (employee.departmentRenderNames != null && employee.departmentRenderNames.size() > 0) {
                                    for (int i = 0; i < employee.departmentRenderNames.size(); i++) {
                                        if (i == 0) {
                                            emp = employee;
                                        } else {
                                            emp = new Employee(employee);
                                            emp.showDepartPosition = i;
                                        }
                                        tempDataSet.add(emp);
                                    }
                                } else {
                                    tempDataSet.add(employee);
                                }
                            }
                            if (tempDataSet.size() > 0) {
                                Message msg = Message.obtain();
                                msg.what = 102;
                                msg.obj = tempDataSet;
                                mHandler.sendMessage(msg);
                                LogF.d(TAG, "data size is:" + employeeList.size());
                            } else {
                                LogF.d(TAG, "loadSearchData---onSuccess---tempDataSet is null");
                                // On a later page the loaded rows stay shown and paging stops.
                                if (offSet > 0) {
                                    mHandler.sendMessage(mHandler.obtainMessage(102, tempDataSet));
                                } else {
                                    mHandler.sendEmptyMessage(103);
                                }
                            }
                        } else {
                            LogF.d(TAG, "loadSearchData---onSuccess---result.items is null");
                            // An empty later page keeps the loaded rows and sends an empty list,
                            // which sets mHasMore false; an empty first page shows no data.
                            if (offSet > 0) {
                                mHandler.sendMessage(mHandler.obtainMessage(102, tempDataSet));
                            } else {
                                mHandler.sendEmptyMessage(103);
                            }
                        }
                    } else {
                        LogF.d(TAG, "loadSearchData---onSuccess---result is null");
                        // A null result shows the no-data state whatever the offset.
                        mHandler.sendEmptyMessage(103);
                    }
                } else {
                    LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                }
            }

            @Override
            public void onHttpFail(int statusCode) {
                if (isSearching) {
                    LogF.d(TAG, "loadSearchData---onHttpFail---statusCode:" + statusCode);
                    // When offline, a toast is shown along with the no-data state; with a
                    // connection the reload view is shown so the user can retry.
                    if (!AndroidUtil.isNetworkConnected(getContext())) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BaseToast.show(com.cmic.module_base.R.string.network_invalid);
                                }
                            });
                        }
                        mHandler.sendEmptyMessage(103);
                    } else {
                        mHandler.sendEmptyMessage(101);
                    }
                } else {
                    LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                }
            }

            @Override
            public void onFail(ErpError error) {
                if (isSearching) {
                    if (error != null) {
                        LogF.d(TAG, "loadSearchData---onFail---code:" + error.getCode() + ",msg:" + error.getMessage());
                    } else {
                        LogF.d(TAG, "loadSearchData---onFail---error is null!!!");
                    }
                    // Any ErpError, including a null one, shows the no-data state.
                    mHandler.sendEmptyMessage(103);
                } else {
                    LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                }
            }
        });
    }

    @Override
    public void setSearchKey(String keyWord) {
        setSearchKey(keyWord, true);
    }

    private void setSearchKey(String keyWord, boolean judgeSame) {
        // With judgeSame false the search restarts even for an unchanged key; before initFinish
        // the key is only stored.
        if (!this.keyWord.equals(keyWord) || !judgeSame) {
            this.keyWord = keyWord;
            if (initFinish) {
                loadSearchData(keyWord);
            }
        }
    }

    /**
     * 成员不在本地数据库时先保存，然后打开成员详情
     */
    private class SaveEmployeeTask extends AsyncTask {
        private Employee employee;

        public SaveEmployeeTask(Employee employee) {
            this.employee = employee;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs in doInBackground, away from the main thread; the detail screen opens only in
            // onPostExecute, after the insert has returned.
            EnterpriseDbUtils.insertEmployeeNotExist(getContext(), employee);
            return objects;
        }

        @Override
        protected void onPostExecute(Object object) {
            ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForEmployee(getContext(), employee, 1, false);
            super.onPostExecute(object);
        }
    }
}
