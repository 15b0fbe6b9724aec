/*
 * Shows an enterprise contact directory: a stack of EnterpriseContactFragment pages under a
 * breadcrumb bar, one page per department level, plus a keyword search that swaps those pages for
 * a result list. Fragments report back in two ways: through the shared mHandler (ADD_FRAGMENT
 * pushes a child department, SCROLL_CRUMB_BAR moves the breadcrumbs) and through getCurrentId,
 * which sets the search scope. Typing in the action bar's edit box runs loadSearchData, which
 * waits SEARCH_TIME_CONTROL ms on a background thread; loadData then calls
 * ErpRequestUtils.searchMulti and reports each outcome as a handler message. Switches among the
 * normal, loading, results, no-data and retry views all happen in handleMessage. Tapping a result
 * opens either the user's own profile or the employee's detail screen.
 */
package com.welravio.rcs.ui.activity.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentBreadCrumbs;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.MyProfileDetailActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.ixvono.business.http.ErpError;
import com.welravio.rcs.business.http.ErpReqListener;
import com.welravio.rcs.business.http.ErpRequestUtils;
import com.welravio.rcs.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.EmployeeActivity;
import com.welravio.rcs.ui.adapter.enterprise.EnterpriseSearchContactAdapter;
import com.welravio.rcs.ui.enterprise.employeeselsect.view.EnterPriseActionbar;
import com.welravio.rcs.ui.fragment.enterprise.EnterpriseContactFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 通讯录界面
 *
 */
public class EnterPriseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        EnterpriseContactFragment.DepartmentIdCallback {

    protected static final String TAG = "EnterPriseActivity";

    /**
     * 搜索时间点
     */
    public static final long SEARCH_TIME_CONTROL = 500;

    /**
     * Intent extra keys read in initData: TITLE_STR gives the action bar title and CRUMB_TITLE
     * gives the root breadcrumb title.
     */
    public static final String TITLE_STR = "TITLE";
    public static final String CRUMB_TITLE = "CRUMB_TITLE";

    /**
     * Message codes for mHandler, used alongside the bare codes 100 to 104 in handleMessage;
     * CURRENT_FRAGMENT_DEPARTMETID is accepted but does nothing.
     */
    public static final int SCROLL_CRUMB_BAR = 580;
    public static final int REFRESH_UI_NOMAL = 666;
    public static final int ADD_FRAGMENT = 555;
    public static final int CURRENT_FRAGMENT_DEPARTMETID = 888;

    /**
     * 定义的一些控件
     */
    private static String crumbStr;
    /**
     * Both titles are static, so every instance of this activity shares them and they hold
     * whatever the most recent initData read.
     */
    private static String titleStr;

    private View mSearchView;
    private EditText mSearchEditText;
    private TextView mSearchText;
    private ListView mSearchDataListView;

    private View mNoDataLayout;
    private View mReLoadView;
    private View mLoadingLayout;
    private View mNomalLayout;
    private View mFloatLayer;

    public EnterPriseActionbar mActionBarView;

    private FragmentBreadCrumbs mCrumbs;

    /**
     * 一些标志变量
     */
    private Handler mHandler;


    /**
     * Set true when a non-empty keyword is entered and false when the box is emptied. loadData and
     * all three request callbacks check it, so results arriving after the search is closed are
     * dropped.
     */
    private boolean isSearching = false;
    // 判读的时间标签
    private Thread mSearchThread;
    /**
     * Time of the latest accepted keystroke, recorded just before each search thread starts.
     */
    private long lastEditor = 0;
    // 数据
    private List<BaseModel> mSearchDataSet;
    /**
     * The adapter and the list view share the mSearchDataSet list object, so the results view is
     * updated by clearing or filling that list and then calling notifyDataSetChanged.
     */
    private EnterpriseSearchContactAdapter mSearchAdapter;

    /**
     * addfragment必要参数
     */
    private String enterpriseId = "0";
    /**
     * "0" is the fallback for a missing or empty intent extra and marks the enterprise root;
     * onClick uses it to choose the back-button event code.
     */
    private String departmentId = "0";
    private String departmentName = "";
    /**
     * Scope passed to searchMulti. getCurrentId sets it to the showing fragment's department, or
     * to null when that fragment is the root "0"; it stays "0" until the first callback.
     */
    private String departmentFragmentId = "0";// 记录当前新增的fragment所属
                                            // departmentId，为搜索提供参数

    String lastKeyWord = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_enterprise_contact;
    }

    /**
     * Creates the adapter, title strings, ids and mHandler; initView and the fragment setup in
     * onCreate both depend on these, so this must run first.
     */
    @Override
    public void initData(Bundle saveInstance) {

        mSearchDataSet = new ArrayList<BaseModel>();
        mSearchAdapter = new EnterpriseSearchContactAdapter(this, mSearchDataSet);

        titleStr = getIntent().getStringExtra(TITLE_STR);
        crumbStr = getIntent().getStringExtra(CRUMB_TITLE);

        enterpriseId = getIntent().getStringExtra("INTENT_ENTERPRISE_ID");
        departmentId = getIntent().getStringExtra("INTENT_DEPARTMENT_ID");
        departmentName = getIntent().getStringExtra("INTENT_DEPARTMENT_NAME");

        // Only the two ids get the "0" default; departmentName may stay null and is passed on
        // unchanged.
        enterpriseId = TextUtils.isEmpty(enterpriseId) ? "0" : enterpriseId;
        departmentId = TextUtils.isEmpty(departmentId) ? "0" : departmentId;

        // Built without a Looper, so the Handler binds to the thread that runs initData. Request
        // callbacks reach the views only through its messages.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Loading state, sent by loadData just before the request starts.
                    case 100:
                        mLoadingLayout.setVisibility(View.VISIBLE);// 加载中...
                        mReLoadView.setVisibility(View.GONE);
                        mSearchDataListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.GONE);

                        break;
                    // Clears and refills the data set only when obj carries a list. loadSearchData
                    // sends this code with no obj, which reveals the already cleared list and
                    // hides the normal layout during the debounce wait. An empty result list never
                    // arrives here, because onSuccess sends 103 for that case.
                    case 102:
                        if (msg.obj != null) {
                            mSearchDataSet.clear();
                            mSearchDataSet.addAll((List<BaseModel>) msg.obj);
                        }
                        mSearchAdapter.notifyDataSetChanged();
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchDataListView.setVisibility(View.VISIBLE);
                        mNoDataLayout.setVisibility(View.GONE);
                        mNomalLayout.setVisibility(View.GONE);
                        break;
                    // No-data state, used for empty results, request errors and offline failures.
                    // mNomalLayout is left as it was, already hidden by the 102 sent when the
                    // search began.
                    case 103:
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchDataListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                        break;
                    // Retry view. It is chosen only when an HTTP failure other than code 5 happens
                    // while the device reports a connection; tapping it reruns the search through
                    // onClick.
                    case 101:
                        mLoadingLayout.setVisibility(View.GONE); // 加载失败点击重试
                        mReLoadView.setVisibility(View.VISIBLE);
                        mSearchDataListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.GONE);
                        break;
                    // Shows a toast and changes no layout, so onHttpFail sends 103 right after it.
                    case 104:
                        Toast.makeText(EnterPriseActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                        break;
                    // Sent by fragments created with this handler when a department is opened; any
                    // other type in obj is logged and ignored.
                    case ADD_FRAGMENT:
                        if (msg.obj instanceof Department) {
                            Department department = (Department) msg.obj;
                            addFragmentToStack(department.enterpriseId, department.departmentId, department.name);
                        } else {
                            LogF.d(TAG, "handleMessage---数据类型非部门！！！");
                        }
                        break;
                    case CURRENT_FRAGMENT_DEPARTMETID:
                        break;
                    // Returns to the department pages: every search view is hidden and
                    // mNomalLayout is shown, as after closing the search or clearing the keyword.
                    case REFRESH_UI_NOMAL:
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchDataListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.GONE);
                        mNomalLayout.setVisibility(View.VISIBLE);
                        break;
                    // mCrumbs is null-checked in case this message arrives before initView assigns
                    // it.
                    case SCROLL_CRUMB_BAR:
                        if (mCrumbs != null) {
                            mCrumbs.scroll();
                        }
                        break;
                    default:
                        LogF.d(TAG, "handleMessage---收到未知操作！！！");
                        break;
                }
            }

        };
    }

    /**
     * Binds the list view to mSearchAdapter, so initData must already have built the adapter.
     */
    @Override
    public void initView() {
        mSearchText = (TextView) findViewById(R.id.search_tag_tv);
        mNomalLayout = findViewById(R.id.layout_nomal_enterprise_actiity);
        mNoDataLayout = findViewById(R.id.layout_nodata_enterprise_activity);
        mLoadingLayout = findViewById(R.id.layout_loading_enterprise_activity);

        // Any failure while loading or starting the animation is swallowed, so the loading layout
        // still appears, just without the animation.
        try {
            AnimationDrawable mAnimation = (AnimationDrawable) this.getResources().getDrawable(R.drawable.loading_chick_animation);
            ImageView mProcessBar = (ImageView) mLoadingLayout.findViewById(R.id.img_loading);
            mProcessBar.setImageDrawable(mAnimation);
            mAnimation.start();
        } catch (Exception e) {
        }

        mReLoadView = findViewById(R.id.layout_reload_enterprise_activity);
        mSearchView = findViewById(R.id.layout_search_enterprise_actiity);

        // The breadcrumb bar gets crumbStr as its root title; deeper levels take the titles set in
        // addFragmentToStack.
        mCrumbs = (FragmentBreadCrumbs) findViewById(R.id.breadCrumbs_enterprise_actiity);
        mCrumbs.setActivity(this, false, true, crumbStr, null);
        mCrumbs.setTitle(crumbStr, null);

        mFloatLayer = findViewById(R.id.layout_floatlayer_enterprise_contact_activity);

        mSearchDataListView = (ListView) findViewById(R.id.lv_search_enterprise_activity);
        mSearchDataListView.setAdapter(mSearchAdapter);
    }

    @Override
    public void initTitle() {

        mActionBarView = (EnterPriseActionbar) findViewById(R.id.actionbar_enterprise_contact_activity);
        mActionBarView.updataView(1);
        mActionBarView.setSearchFloatLayerView(mFloatLayer);
        mActionBarView.setTitle(titleStr);
        mActionBarView.getmIBback().setOnClickListener(this);
        mActionBarView.getmIBsearchBack().setOnClickListener(this);

        // The search box belongs to the action bar, so initEvent can attach its text watcher only
        // after this assignment.
        mSearchEditText = mActionBarView.getmETsearchEdit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar((Activity) this);
        super.onCreate(savedInstanceState);
        // When saved state exists, the fragment manager restores the existing back stack itself,
        // so adding a root fragment here would stack a duplicate page. The root fragment reads
        // enterpriseId, departmentId, departmentName and mHandler, so these must be set before
        // this point.
        if (savedInstanceState == null) {
            // 上次非正常退出，不添加fragment
            EnterpriseContactFragment mFirstFragment = EnterpriseContactFragment.newInstance(enterpriseId, departmentId, departmentName,
                    mHandler);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.add(R.id.enterprise_fragment_actiivty, mFirstFragment);
            mFragmentTransaction.commit();
        }
        initEvent();
    }

    /**
     * 初始化控件监听器
     */
    public void initEvent() {
        // Each control gets its listener here, so the views from initView and the search box from
        // initTitle must already exist.
        mReLoadView.setOnClickListener(this);

        mSearchView.setOnClickListener(this);
        mFloatLayer.setOnClickListener(this);

        mSearchDataListView.setOnItemClickListener(this);
        // These touch listeners only hide the keyboard and return false. The list therefore still
        // scrolls and takes item clicks, and the other layouts keep their normal touch handling.
        mSearchDataListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AndroidUtil.hideSoftInput(EnterPriseActivity.this, mSearchEditText);
                return false;
            }
        });

        mLoadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AndroidUtil.hideSoftInput(EnterPriseActivity.this, mSearchEditText);
                return false;
            }
        });
        mNoDataLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AndroidUtil.hideSoftInput(EnterPriseActivity.this, mSearchEditText);
                return false;
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence keyWord, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            // Fires on every change, including setText("") when the search is closed. That is how
            // closing resets the screen, through loadSearchData's empty-keyword branch.
            @Override
            public void afterTextChanged(Editable keyWord) {
                loadSearchData(keyWord.toString().trim());
            }
        });
    }


    /**
     * Rebinds the result rows from the current models when the screen returns, for example after
     * onItemClick has blanked an address on the shared Employee object.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * @param keyWord
     *            搜索关键字
     */
    private void loadSearchData(final String keyWord) {

        LogF.d(TAG, "loadSearchData---keyWord:" + keyWord);

        // The same non-empty keyword twice in a row is ignored, but an empty keyword always
        // passes, so clearing the box always restores the normal view. Example: "li" followed by
        // "li " trims to "li" and stops here; "li" followed by "" continues.
        if (!TextUtils.isEmpty(lastKeyWord) && lastKeyWord.equals(keyWord)) {

            LogF.d(TAG, "afterTextChanged---文字未发生更改");
            return;

        }
        lastKeyWord = keyWord.toString().trim();

        // Old rows are cleared at once, so the list never shows results for the previous keyword
        // while the new one waits.
        mSearchDataSet.clear();
        mSearchAdapter.notifyDataSetChanged();

        // Interrupting a thread still asleep in its wait ends it through InterruptedException,
        // with no request sent. Example: typing "a" and then "ab" 200 ms later cancels the "a"
        // thread, and "ab" is searched 500 ms after the second key.
        try {
            if (mSearchThread != null)
                mSearchThread.interrupt();
        } catch (Exception e) {
            LogF.d(TAG, "afterTextChanged---打断搜索线程异常:" + e.toString());
        }

        // afterTextChanged already trims the keyword, so text made only of whitespace counts as
        // empty.
        if (keyWord.toString().length() > 0) {

            isSearching = true;
            mHandler.sendEmptyMessage(102);

            lastEditor = System.currentTimeMillis();
            // The thread only waits. loadData then runs on the UI thread through runOnUiThread,
            // because it touches the adapter and starts the request.
            mSearchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Thread.sleep takes milliseconds, so this gives a quiet period of
                        // SEARCH_TIME_CONTROL = 500 ms.
                        Thread.sleep(SEARCH_TIME_CONTROL);
                        if (lastEditor != 0) {

                            if (mSearchEditText != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadData(keyWord);
                                    }
                                });

                            } else {
                                LogF.d(TAG, "mSearchThread---mSearchEditText is null");
                            }

                        } else {
                            LogF.d(TAG, "mSearchThread---未编辑过");
                        }

                    } catch (InterruptedException e) {
                        LogF.d(TAG, "mSearchThread---打断搜索线程:" + e.toString());
                    }
                }
            });
            mSearchThread.start();

        } else {
            // An empty keyword ends the search state: with isSearching false, any pending loadData
            // or callback drops its work, and REFRESH_UI_NOMAL brings the department pages back.
            isSearching = false;
            mHandler.sendEmptyMessage(REFRESH_UI_NOMAL);
            LogF.d(TAG, "mSearchThread---isSearching=false");
        }

    }

    /**
     * Runs the real search for keyWord within enterpriseId and departmentFragmentId once the wait
     * is over. It stops early if the search was closed during the wait.
     */
    private void loadData(final String keyWord) {
        if (!isSearching) {
            LogF.d(TAG, "loadSearchData---isSearching=false");
            return;
        }
        // Set before the request, so the adapter already holds this keyword when the result rows
        // are drawn.
        mSearchAdapter.setKeyWord(keyWord);
        mHandler.sendEmptyMessage(100);

        if (this == null) {
            return;
        }

        // Every outcome goes through mHandler: onSuccess sends 102 or 103, onHttpFail sends 101 or
        // 103 (or 104 then 103), and onFail sends 103.
        ErpRequestUtils.searchMulti(this, enterpriseId, departmentFragmentId, keyWord, new ErpReqListener() {

            @Override
            public void onSuccess(ErpResult result) {
                if (isSearching) {
                    if (result != null) {
                        List<BaseModel> tempDataSet = new ArrayList<BaseModel>();
                        List<? extends BaseModel> modelList = result.items;
                        // isSearching is checked again, so a search closed after the request
                        // started does not refill the list.
                        if (isSearching && modelList != null && modelList.size() > 0) {
                            // 兼职人员按所属部门数展开为多条
                            for (BaseModel baseModel : modelList) {

                                // Each item is cast to Employee, so every item searchMulti returns
                                // must be an Employee.
                                Employee employee = (Employee) baseModel;
                                if (employee.departmentRenderNames != null && employee.departmentRenderNames.size() > 0) {

                                    // Example: an employee with three departmentRenderNames
                                    // becomes three rows: the original object, plus two copies
                                    // with showDepartPosition 1 and 2. Index 0 reuses the
                                    // original, so its showDepartPosition stays as received.
                                    for (int i = 0; i < employee.departmentRenderNames.size(); i++) {
                                        Employee temp;
                                        if (i == 0) {
                                            temp = employee;
                                        } else {
                                            temp = new Employee(employee);
                                            temp.showDepartPosition = i;
                                        }
                                        tempDataSet.add(temp);
                                    }

                                } else {
                                    tempDataSet.add(employee);
                                }
                            }

                            if (tempDataSet.size() >= 0) {
                                Message message = Message.obtain();
                                message.what = 102;
                                message.obj = tempDataSet;
                                mHandler.sendMessage(message);
                                LogF.d(TAG, "data size is:" + modelList.size());
                            } else {
                                LogF.d(TAG, "loadSearchData---onSuccess---tempDataSet is null");
                                mHandler.sendEmptyMessage(103);
                            }
                        } else {
                            LogF.d(TAG, "loadSearchData---onSuccess---result.items is null");
                            mHandler.sendEmptyMessage(103);
                        }
                    } else {
                        LogF.d(TAG, "loadSearchData---onSuccess---result is null");
                        mHandler.sendEmptyMessage(103);
                    }
                } else {
                    LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                }

            }

            @Override
            public void onHttpFail(int arg1) {
                // Failures that arrive after the search was closed are only logged.
                if (isSearching) {
                    LogF.d(TAG, "loadSearchData---onHttpFail---statusCode:" + arg1);
                    // 没有网络，连接对方服务器异常
                    if (5 == arg1) {
                        // Code 5 shows the network toast and then the no-data view. Any other code
                        // shows the retry view (101) when a connection exists and the no-data view
                        // (103) when offline.
                        mHandler.sendEmptyMessage(104);
                        // no data
                        mHandler.sendEmptyMessage(103);
                    } else {
                        if (AndroidUtil.isNetworkConnected(EnterPriseActivity.this)) {
                            mHandler.sendEmptyMessage(101);
                        } else {
                            mHandler.sendEmptyMessage(103);
                        }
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

                    // Any business error ends in the no-data view, whether or not an ErpError is
                    // given; its code and message are only logged.
                    mHandler.sendEmptyMessage(103);
                } else {
                    LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                }

            }
        });
    }

    /**
     * 根据回退键,关闭底部搜索框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the search is open, back closes it instead of leaving: the keyboard is hidden, the
        // box is emptied, the action bar search layout and float layer are hidden, and the search
        // entry is shown again. Default handling runs only when the search layout is not visible.
        if (keyCode == KeyEvent.KEYCODE_BACK && mActionBarView.getSearchLayout().getVisibility() == View.VISIBLE) {
            AndroidUtil.hideSoftInput(this, mSearchEditText);
            // Emptying the text also runs loadSearchData(""), which sets isSearching to false
            // before REFRESH_UI_NOMAL is sent again below.
            mSearchEditText.setText("");
            mActionBarView.getSearchLayout().setVisibility(View.GONE);
            mFloatLayer.setVisibility(View.GONE);
            mSearchView.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(REFRESH_UI_NOMAL);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mSearchDataSet directly, which works because the list view's adapter is
        // built on this same list.
        BaseModel bean = mSearchDataSet.get(position);
        if (bean instanceof Employee) {
            Employee employee = (Employee) bean;

            String regMobile = employee.regMobile;
            // An address equal to this literal is blanked on the shared Employee before either
            // screen opens.
            if ("12345678".equals(employee.address)) {
                employee.address = "";
            }
            if (!TextUtils.isEmpty(regMobile)) {

                String currnetAccountNum = AccountManager2.getInstance().getPhoneNumber(this);

                String formatPhoneNumber = NumberUtils.getformatPhone(currnetAccountNum);

                // endsWith still matches when regMobile has extra leading characters in front of
                // the formatted login number. A match means the signed-in user, who gets
                // MyProfileDetailActivity instead of the employee page.
                if (regMobile.endsWith(formatPhoneNumber)) {// 当前登录人,跳转到个人信息页面
                    Intent intent = MyProfileDetailActivity.createIntent(this);
                    this.startActivity(intent);
                } else {
                    // 跳转到员工详细信息页面
                    Intent intent = new Intent(this, EmployeeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FROM_EMPLOYEE", employee);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            } else {
                // 跳转到员工详细信息页面
                Intent intent = new Intent(this, EmployeeActivity.class);
                // With no registered mobile, the entry can't be matched to the signed-in user, so
                // it always goes to the employee detail screen.
                Bundle bundle = new Bundle();
                bundle.putSerializable("FROM_EMPLOYEE", employee);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else {
            LogF.d(TAG, "onItemClick---数据类型非成员！！！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_actionbar:
                // The event code depends on departmentId from the launching intent, not on which
                // department page is showing; "0" means the activity was opened at the enterprise
                // root.
                if ("0".equals(departmentId)) {
                    YoushuUtil.onEventVersionNew(this, "con", "000181");
                } else {
                    YoushuUtil.onEventVersionNew(this, "con", "000185");
                }
                finish();
                break;
            case R.id.btn_back: // back ablout search layer
            case R.id.layout_floatlayer_enterprise_contact_activity:
                // Emptying the box resets the search through afterTextChanged; the hide and
                // visibility calls that follow undo what the search-entry case below set up.
                mSearchEditText.setText("");
                mActionBarView.hideSearchLayout();
                mFloatLayer.setVisibility(View.GONE);
                AndroidUtil.hideSoftInput(EnterPriseActivity.this, mSearchEditText);
                // actionbar may changed the visibility
                mSearchView.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(REFRESH_UI_NOMAL);
                break;
            case R.id.layout_reload_enterprise_activity:
                // Retry runs the same keyword again; lastKeyWord is cleared first because it blocks
                // a repeat of the same non-empty keyword, and an empty box simply shows the normal
                // layout.
                lastKeyWord = "";
                loadSearchData(mSearchEditText.getText().toString().trim());
                break;
            case R.id.layout_search_enterprise_actiity:
                YoushuUtil.onEventVersionNew(this, "con", "000182");
                // Opening the search only shows and focuses the box and shows the float layer;
                // nothing is searched until text is typed. The float layer covers the pages, and
                // tapping it closes the search through the case above.
                mActionBarView.showSearchLayout();
                mSearchEditText.requestFocus();
                AndroidUtil.showSoftInput(EnterPriseActivity.this, mSearchEditText);
                mFloatLayer.setVisibility(View.VISIBLE);
                // actionbar may changed the visibility
                mSearchView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 添加fragment
     * 
     * @param enterpriseId
     * @param departmentId
     * @param departmentName
     *            存储的标题
     */
    private void addFragmentToStack(String enterpriseId, String departmentId, String departmentName) {
        // Called only for ADD_FRAGMENT messages. The new page gets the same mHandler, so it can
        // push further levels in turn.
        EnterpriseContactFragment mFirstFragment = EnterpriseContactFragment.newInstance(enterpriseId, departmentId, departmentName, mHandler);
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // mCrumbs takes its titles from back-stack entries, so this is how each level shows its
        // departmentName.
        mFragmentTransaction.setBreadCrumbTitle(departmentName);
        mFragmentTransaction.replace(R.id.enterprise_fragment_actiivty, mFirstFragment);
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace plus addToBackStack makes the back key pop to the parent department's page
        // instead of closing the activity, until the root page is reached.
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int type, Object msg, int arg) {

    }

    /**
     * Called by the showing fragment to report its department; this sets the scope of later
     * searches and the wording of the search entry and hint. The root "0" is stored as null, and a
     * null argument changes nothing.
     */
    @Override
    public void getCurrentId(String departmentId) {
        if (departmentId != null) {
            if (departmentId.equals("0")) {
                departmentFragmentId = null;
                mSearchText.setText("搜索：当前企业");
                mSearchEditText.setHint("搜索：当前企业");
            } else {
                departmentFragmentId = departmentId;
                mSearchText.setText("搜索：当前部门");
                mSearchEditText.setHint("搜索：当前部门");
            }
        }

    }
}
