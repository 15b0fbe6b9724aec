/*
 * Shows the user's enterprise address book: a list of enterprises, each followed by the user's own
 * departments, plus a debounced member search across those enterprises. initData posts a loading
 * state and calls loadData(), which asks ErpRequestUtils for enterprises, flattens them into
 * BaseModel rows and records the enterprise ids that later searches are scoped to. Typing in the
 * action bar search box goes through loadSearchData, which waits 500 ms on a worker thread and
 * then runs loadData(keyWord) on the UI thread. Network callbacks never touch views directly; they
 * post message codes to mHandler, which switches the loading, list, empty and search-result views.
 * Taps on a list row open either a department browser or an employee detail screen.
 */
package com.welravio.rcs.ui.activity.enterprise;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.ixvono.business.model.Enterprise;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.EmployeeActivity;
import com.welravio.rcs.ui.adapter.enterprise.EnterpriseAdapter;
import com.welravio.rcs.ui.adapter.enterprise.EnterpriseSearchContactAdapter;
import com.welravio.rcs.ui.enterprise.employeeselsect.view.EnterPriseActionbar;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 企业通讯录首页
 */
public class EnterPriseHomeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Extra key for the enterprise to show; it is read in initData and also written into the
     * intent that opens EnterPriseActivity, so both screens share one key.
     */
    public static final String INTENT_ENTERPRISE_ID = "INTENT_ENTERPRISE_ID";

    public static final String INTENT_DEPARTMENT_ID = "INTENT_DEPARTMENT_ID";

    public static final String INTENT_DEPARTMENT_NAME = "INTENT_DEPARTMENT_NAME";

    /**
     * Boolean extra; when true the back and mask taps close this screen, and the data and no-data
     * messages apply the caller's keyword instead of filling the enterprise list.
     */
    public static final String INTENT_IS_OTHER = "INTENT_IS_OTHER";

    /**
     * Extra key for a search keyword supplied by the opening screen; it becomes mOtherIntoKeyword
     * and is typed into the search box once loading finishes.
     */
    public static final String OTHER_ACTIVITY_KEYWORD = "OTHER_ACTIVITY_KEYWORD";

    /**
     * Message codes handled by mHandler; background callbacks send these rather than changing
     * views themselves.
     */
    public static final int REFRESH_UI_LOADING = 100;

    public static final int REFRESH_UI_RELOAD = 101;

    public static final int REFRESH_UI_DATA = 102;

    public static final int REFRESH_UI_NODATA = 103;

    public static final int REFRESH_UI_TIMEOUT = 104;

    /**
     * Carries the expanded search rows in msg.obj and swaps the enterprise list for the search
     * result list.
     */
    public static final int ALL_REFRESH_UI_DATA = 105;

    /**
     * Shows the search empty view and hides the loading, reload, result and no-data views.
     */
    public static final int SEARCH_UI_NODATA = 106;

    private static final String TAG = "EnterPriseHomeActivity";

    public EnterPriseActionbar mActionBarView;

    private View mSearchNoData;

    private TextView mSearchText;

    private View mLoadingView;

    private View mReLoadView;

    private View mNoDataView;

    private View mSearchResultView;

    private ListView mDataListView;

    private ListView mSearchDataListView;

    /**
     * Mask shown over the list while the search box is open; it is passed to the action bar in
     * initTitle, and tapping it leaves search.
     */
    private View mFloatLayer;

    private EnterpriseAdapter mEnterpriseAdapter;

    /**
     * Rows backing mDataListView: each Enterprise followed by the Department rows of that
     * enterprise, in the order loadData() builds them.
     */
    private List<BaseModel> mEnterpriseDataSet;

    /**
     * Rows backing mSearchDataListView; it is cleared on each new keyword and refilled only from
     * ALL_REFRESH_UI_DATA.
     */
    private List<BaseModel> mSearchDataSet;

    private EnterpriseSearchContactAdapter mSearchAdapter;

    /**
     * Enterprise id from the intent; when empty, loadData() keeps every enterprise, otherwise only
     * the one whose id matches.
     */
    private String curEnterpriseId;

    /**
     * Scope passed to searchMulti; it starts as curEnterpriseId and, after a successful load,
     * becomes every listed enterprise id followed by a semicolon.
     */
    private String mEnterpriseIds; // 所有企业ID

    /**
     * Also chooses which branch mHandler takes for REFRESH_UI_DATA and REFRESH_UI_NODATA.
     */
    private boolean mIsOther; // 标记是否从其他页面进来

    private String mOtherIntoKeyword; // 其他页面传入的搜索关键字

    // 以下几个是当搜索有内容时必须
    private boolean isSearching = false;

    /**
     * Pending debounce worker; loadSearchData interrupts it before starting another, so only the
     * latest keyword reaches the server. isSearching, declared just above, is true only while the
     * trimmed keyword is non-empty and gates both loadData(keyWord) and every search callback.
     */
    private Thread mSearchThread;

    /**
     * Set to the current time when a debounce starts; the worker only checks that it is non-zero
     * before searching.
     */
    private long lastEditor = 0;

    /**
     * Last trimmed keyword handled by loadSearchData; an identical non-empty keyword is ignored,
     * so repeated text-change events do not restart the search.
     */
    String lastKeyWord = "";

    private EditText mSearchEditText;

    private AnimationDrawable mLoadingAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar transparency is applied before super.onCreate.
        RcsApplication.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Both adapters are created here over lists that are later only cleared and refilled,
        // never replaced, so notifyDataSetChanged on the same adapter is enough to redraw them.
        mSearchDataSet = new ArrayList<BaseModel>();
        mSearchAdapter = new EnterpriseSearchContactAdapter(this, mSearchDataSet);

        mEnterpriseDataSet = new ArrayList<BaseModel>();
        mEnterpriseAdapter = new EnterpriseAdapter(this, mEnterpriseDataSet);

        // 获取当前企业ID
        curEnterpriseId = getIntent().getStringExtra(INTENT_ENTERPRISE_ID);
        // Missing extras give false and null; initEvent and mHandler treat a null keyword like an
        // empty one.
        mIsOther = getIntent().getBooleanExtra(INTENT_IS_OTHER, false);
        mOtherIntoKeyword = getIntent().getStringExtra(OTHER_ACTIVITY_KEYWORD);
        // Search scope before the enterprise list arrives; loadData() replaces it when the request
        // succeeds.
        mEnterpriseIds = curEnterpriseId;

        // Posted rather than applied directly, so the views are changed only when the message is
        // handled on the handler's thread.
        mHandler.sendEmptyMessage(REFRESH_UI_LOADING); // 展示等待界面
        loadData(); // 加载企业通讯录数据
    }

    /**
     * Created with the no-argument constructor during construction of the activity, so it runs on
     * the main thread's looper; every view change requested by network callbacks and the search
     * worker comes through here.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_UI_LOADING:
                    mLoadingView.setVisibility(View.VISIBLE);
                    mDataListView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    mSearchResultView.setVisibility(View.GONE);
                    break;

                case REFRESH_UI_TIMEOUT:
                    break;

                case REFRESH_UI_DATA:
                    // In this branch msg.obj is not copied into mEnterpriseDataSet; it only
                    // applies the caller's keyword and shows the list views.
                    if (mIsOther) {
                        if (!TextUtils.isEmpty(mOtherIntoKeyword)) {
                            // Typing the keyword into the search box triggers the TextWatcher, so
                            // the caller's search starts only after the enterprise request has
                            // finished and mEnterpriseIds is set.
                            showSearchingView();
                            // Cleared after use so that later REFRESH_UI_DATA messages, including
                            // the one loadSearchData sends, do not type the keyword again.
                            mOtherIntoKeyword = "";
                        }
                        mLoadingView.setVisibility(View.GONE);
                        mDataListView.setVisibility(View.VISIBLE);
                        mNoDataView.setVisibility(View.GONE);
                        mSearchResultView.setVisibility(View.GONE);
                        mSearchNoData.setVisibility(View.GONE);
                    } else {
                        // loadSearchData sends this code without an object; the null check keeps
                        // the current rows in that case and only redraws.
                        if (null != msg.obj) {
                            mEnterpriseDataSet.clear();
                            mEnterpriseDataSet.addAll((List<BaseModel>) msg.obj);
                        }
                        mEnterpriseAdapter.notifyDataSetChanged();
                        mLoadingView.setVisibility(View.GONE);
                        mDataListView.setVisibility(View.VISIBLE);
                        mNoDataView.setVisibility(View.GONE);
                        mSearchResultView.setVisibility(View.GONE);
                    }
                    break;
                case SEARCH_UI_NODATA:
                    mLoadingView.setVisibility(View.GONE);
                    mReLoadView.setVisibility(View.GONE);
                    mSearchResultView.setVisibility(View.GONE);
                    mNoDataView.setVisibility(View.GONE);
                    mSearchNoData.setVisibility(View.VISIBLE);
                    break;
                case ALL_REFRESH_UI_DATA:
                    if (null != msg.obj) {
                        mSearchDataSet.clear();
                        mSearchDataSet.addAll((List<BaseModel>) msg.obj);
                    }
                    mLoadingView.setVisibility(View.GONE);
                    mSearchNoData.setVisibility(View.GONE);
                    mSearchResultView.setVisibility(View.VISIBLE);
                    mNoDataView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.GONE);
                    mSearchAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_UI_RELOAD:
                    break;
                // With mIsOther the caller's keyword is still applied after a failed load, so its
                // search runs against the id from the intent.
                case REFRESH_UI_NODATA:
                    if (mIsOther) {
                        if (!TextUtils.isEmpty(mOtherIntoKeyword)) {
                            showSearchingView();
                            mOtherIntoKeyword = "";
                        }
                        mLoadingView.setVisibility(View.GONE);
                        mDataListView.setVisibility(View.VISIBLE);
                        mNoDataView.setVisibility(View.GONE);
                        mSearchResultView.setVisibility(View.GONE);
                        mSearchNoData.setVisibility(View.GONE);
                    } else {
                        mLoadingView.setVisibility(View.GONE);
                        mDataListView.setVisibility(View.GONE);
                        mNoDataView.setVisibility(View.VISIBLE);
                        mSearchResultView.setVisibility(View.GONE);
                    }
                    break;
                // Sent when search is left or the keyword becomes empty: hides the search views
                // and shows the enterprise list again without reloading it.
                case 666:
                    mReLoadView.setVisibility(View.GONE);
                    mSearchNoData.setVisibility(View.GONE);
                    mSearchResultView.setVisibility(View.GONE);
                    mDataListView.setVisibility(View.VISIBLE);
                    break;
            }
        };
    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_enterprise_contact;
    }

    @Override
    public void initView() {

        // Search empty, reload and result views, plus the enterprise list views, are looked up
        // here; mHandler assumes all of them exist when it handles its first message.
        mSearchNoData = findViewById(R.id.layout_nodata_enterprise_activity);
        mSearchText = (TextView) findViewById(R.id.search_tag_tv);
        mReLoadView = findViewById(R.id.layout_reload_enterprise_activity);
        mSearchResultView = findViewById(R.id.lv_search_enterprise_lly);
        mSearchDataListView = (ListView) findViewById(R.id.lv_search_enterprise_home_activity);
        // mSearchAdapter must already exist, since it is created in initData.
        mSearchDataListView.setAdapter(mSearchAdapter);
        mFloatLayer = findViewById(R.id.layout_floatlayer_enterprise_home_contact_activity);
        mDataListView = (ListView) findViewById(R.id.lv_data_enterprise_fragment);
        mDataListView.setAdapter(mEnterpriseAdapter);
        mNoDataView = findViewById(R.id.layout_noNet_enterprise_fragment);
        mLoadingView = findViewById(R.id.layout_loading_enterprise_fragment);

        try {
            // If the drawable cannot be loaded or cast to AnimationDrawable, the error is logged
            // and the loading view is left without the animation.
            mLoadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_chick_animation);
            ImageView view = (ImageView) mLoadingView.findViewById(R.id.img_loading);
            view.setImageDrawable(mLoadingAnim);
            mLoadingAnim.start();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Listeners are attached after every view above has been found, because initEvent uses
        // mSearchText, mReLoadView, mFloatLayer and both list views.
        initEvent();
    }

    @Override
    public void initTitle() {
        mActionBarView = (EnterPriseActionbar) findViewById(R.id.actionbar_enterprise_fragment);
        mActionBarView.updataView(1);
        mActionBarView.setTitle("企业通讯录");
        mActionBarView.getmIBback().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActionBarView.getmIBsearchClear().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptying the text fires the TextWatcher, which turns isSearching off and shows
                // the enterprise list; the soft keyboard is then reopened so the user can type
                // again.
                mActionBarView.getmETsearchEdit().setText("");
                AndroidUtil.showSoftInput(EnterPriseHomeActivity.this, mActionBarView.getmETsearchEdit());
            }
        });
        // Gives the action bar the mask view that covers the list while the search box is open.
        mActionBarView.setSearchFloatLayerView(mFloatLayer);
        mActionBarView.getmIBsearchBack().setOnClickListener(this);
        mSearchEditText = mActionBarView.getmETsearchEdit();
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including text set by code in showSearchingView and onClick, reaches
                // loadSearchData with the trimmed text.
                loadSearchData(s.toString().trim());
            }
        });
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int what, Object data, int intExData) {
    }

    private void initEvent() {

        // With no caller keyword a hint is shown; otherwise the keyword itself appears in the
        // search label.
        if (mOtherIntoKeyword == null || mOtherIntoKeyword.isEmpty()) {
            mSearchText.setHint("搜索:全部成员");
        } else {
            mSearchText.setText(mOtherIntoKeyword);
        }
        mReLoadView.setOnClickListener(this);
        mFloatLayer.setOnClickListener(this);
        mSearchDataListView.setOnItemClickListener(this);
        // Enterprise rows use onEnterPriseItemClick while search rows use this activity's
        // onItemClick, because the two lists hold different model types.
        mDataListView.setOnItemClickListener(onEnterPriseItemClick);
    }

    /**
     * Requests the enterprise list and flattens it into rows: each enterprise followed by
     * departmentsOfUser, with each department's childDepts built from the enterprise's department
     * paths. The result goes to mHandler as REFRESH_UI_DATA; a null result, an empty list, an HTTP
     * failure or an error all end in REFRESH_UI_NODATA.
     */
    public void loadData() {

        // 加载企业数据（含部门）
        ErpRequestUtils.getEnterprises(this, new ErpReqListener() {

            @Override
            public void onSuccess(ErpResult result) {
                if (null != result) {
                    List<BaseModel> tempEnterpriseDataSet = new ArrayList<BaseModel>();
                    List<Enterprise> tempEnterPrises = result.enterprises;
                    if (tempEnterPrises != null && tempEnterPrises.size() > 0) {
                        for (int i = 0; i < tempEnterPrises.size(); i++) {
                            Enterprise enterPrise = tempEnterPrises.get(i);
                            if (enterPrise != null) {
                                LogF.d(TAG, "loadData---onSuccess---enterPrise.name:" + enterPrise.name + ", id"
                                        + enterPrise.enterpriseId);
                                LogF.d(TAG, "loadData---onSuccess---curEnterpriseId:" + curEnterpriseId);

                                // Empty current id: every enterprise is kept. Otherwise only the
                                // enterprise whose id equals curEnterpriseId is kept, and the rest
                                // are skipped without logging.
                                if (TextUtils.isEmpty(curEnterpriseId)) {
                                    tempEnterpriseDataSet.add(enterPrise);
                                    if (enterPrise.departmentsOfUser != null && enterPrise.departmentsOfUser.size() > 0) {
                                        // enterprise.departments is treated as paths separated by
                                        // "/", where a segment "Parent>Child" names a child of
                                        // Parent.
                                        if (!TextUtils.isEmpty(enterPrise.departments)) {
                                            List<String> allDepartMents = Arrays.asList(enterPrise.departments
                                                    .split("/"));
                                            for (Department userDep : enterPrise.departmentsOfUser) {
                                                for (String dep : allDepartMents) {
                                                    if (!TextUtils.isEmpty(dep)
                                                            && dep.startsWith(userDep.name + ">")) {
                                                        // Example, starting from an empty childDepts:
                                                        // departments "Sales>East/Sales>West/HR" and user
                                                        // department "Sales" match the first two segments,
                                                        // giving "East", then "East / West". The other
                                                        // branch joins with "/" and no spaces, giving
                                                        // "East/West".
                                                        String result1 = dep.replace(userDep.name + ">", "");
                                                        if (TextUtils.isEmpty(userDep.childDepts)) {
                                                            userDep.childDepts += result1;
                                                        } else {
                                                            userDep.childDepts += " / " + result1;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // An enterprise with no departmentsOfUser is still listed,
                                        // but no department rows follow it.
                                        tempEnterpriseDataSet.addAll(enterPrise.departmentsOfUser);
                                    } else {
                                        LogF.d(TAG, "loadData---onSuccess---enterPrise.enterpriseId:"
                                                + enterPrise.enterpriseId + ",enterPrise.departmentsOfUser is null !!!");
                                    }
                                } else {
                                    // The id is compared case-sensitively with equals.
                                    if (curEnterpriseId.equals(enterPrise.enterpriseId)) {
                                        LogF.d(TAG, "loadData---onSuccess---enterPrise.name:" + enterPrise.name
                                                + ", id" + enterPrise.enterpriseId);
                                        tempEnterpriseDataSet.add(enterPrise);
                                        if (enterPrise.departmentsOfUser != null && enterPrise.departmentsOfUser.size() > 0) {
                                            if (!TextUtils.isEmpty(enterPrise.departments)) {
                                                List<String> allDepartMents = Arrays.asList(enterPrise.departments
                                                        .split("/"));
                                                for (Department userDep : enterPrise.departmentsOfUser) {
                                                    for (String dep : allDepartMents) {
                                                        if (!TextUtils.isEmpty(dep)
                                                                && dep.startsWith(userDep.name + ">")) {
                                                            String result1 = dep.replace(userDep.name + ">", "");
                                                            if (TextUtils.isEmpty(userDep.childDepts)) {
                                                                userDep.childDepts += result1;
                                                            } else {
                                                                userDep.childDepts += "/" + result1;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            tempEnterpriseDataSet.addAll(enterPrise.departmentsOfUser);
                                        } else {
                                            LogF.d(TAG, "loadData---onSuccess---enterPrise.enterpriseId:"
                                                    + enterPrise.enterpriseId
                                                    + ",enterPrise.departmentsOfUser is null !!!");
                                        }
                                    }
                                }
                            } else {
                                LogF.d(TAG, "loadData---onSuccess---enterPrise is null position=" + i);
                            }
                        }

                        LogF.d(TAG, "loadData---onSuccess---1");
                        // Rebuilt from the Enterprise rows only; for enterprises "A" and "B" it
                        // becomes "A;B;". If no enterprise matched it stays empty.
                        mEnterpriseIds = "";
                        for (BaseModel baseModel : tempEnterpriseDataSet) {
                            if (baseModel instanceof Enterprise) {
                                Enterprise enterprise = (Enterprise) baseModel;
                                mEnterpriseIds += (enterprise.enterpriseId + ";");
                            }
                        }

                        // The new list goes to the main thread in msg.obj, and mEnterpriseDataSet
                        // is replaced there, so the adapter's list changes only on that thread.
                        Message msg = Message.obtain();
                        msg.what = REFRESH_UI_DATA;
                        msg.obj = tempEnterpriseDataSet;
                        mHandler.sendMessage(msg);
                    } else {
                        LogF.d(TAG, "loadData---onSuccess---2");
                        mHandler.sendEmptyMessage(REFRESH_UI_NODATA); // 展示無數據界面
                    }
                } else {
                    LogF.d(TAG, "loadData---onSuccess---3");
                    mHandler.sendEmptyMessage(REFRESH_UI_NODATA); // 展示無數據界面
                }
            }

            @Override
            public void onHttpFail(int statusCode) {
                LogF.d(TAG, "loadData---onHttpFail---statusCode:" + statusCode);
                mHandler.sendEmptyMessage(REFRESH_UI_NODATA); // 展示無數據界面
            }

            @Override
            public void onFail(ErpError error) {
                if (null != error) {
                    LogF.d(TAG, "loadData---onFail---code:" + error.getCode() + ",msg:" + error.getMessage());
                } else {
                    LogF.d(TAG, "loadData---onFail---error is null!!!");
                }
                mHandler.sendEmptyMessage(REFRESH_UI_NODATA); // 展示無數據界面
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The action bar back button and the mask share one path.
        switch (v.getId()) {
            case R.id.btn_back: // 回退按钮
            case R.id.layout_floatlayer_enterprise_home_contact_activity: // 遮罩层布局
                // When opened from another screen with a search, leaving search closes this
                // screen.
                if (mIsOther) {
                    finish();
                } else {
                    // Clearing the text runs loadSearchData with an empty keyword first, which
                    // sets isSearching to false so any late search callback is ignored.
                    mSearchEditText.setText("");
                    mActionBarView.hideSearchLayout();
                    mFloatLayer.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(666);
                }

                break;
            case R.id.btn_back_actionbar: // 回退按钮
                finish();
                break;
            case R.id.layout_reload_enterprise_activity: // 重新搜索
                // Repeats the search with the box's current trimmed text.
                loadSearchData(mSearchEditText.getText().toString().trim());
                break;
        }
    }

    /**
     * Opens the search box holding the caller's keyword and puts the cursor at its end; setting
     * the text starts the search through the TextWatcher.
     */
    private void showSearchingView() {
        mSearchEditText.setText(mOtherIntoKeyword);
        mActionBarView.showSearchLayout();
        mSearchEditText.requestFocus();
        Editable editable = mSearchEditText.getText();
        Selection.setSelection(editable, editable.length());

        // The mask is hidden so the results list can be touched as soon as the search starts.
        mFloatLayer.setVisibility(View.GONE);
    }

    /**
     * Description: //加载搜索数据
     */
    private void loadSearchData(final String keyWord) { // 需在主线程执行

        LogF.d(TAG, "loadSearchData---keyWord:" + keyWord);
        // An empty lastKeyWord never matches, so an empty keyword is always processed and resets
        // the view to the enterprise list.
        if (!TextUtils.isEmpty(lastKeyWord) && lastKeyWord.equals(keyWord)) {
            LogF.d(TAG, "afterTextChanged---文字未发生更改");
        } else {
            lastKeyWord = keyWord.toString().trim();
            // Old results are cleared before any new request so rows from the previous keyword are
            // not shown.
            mSearchDataSet.clear();
            mSearchAdapter.notifyDataSetChanged();
            try {
                // Interrupting a worker still in its 500 ms sleep throws InterruptedException
                // there, so that worker never searches.
                if (mSearchThread != null) {
                    mSearchThread.interrupt();
                }
            } catch (Exception e) {
                LogF.d(TAG, "afterTextChanged---打断搜索线程异常:" + e.toString());
            }

            // Example: typing "a" then "b" within 500 ms starts a worker for "a", interrupts it,
            // then starts one for "ab", so only "ab" is searched.
            if (keyWord.toString().length() > 0) {
                isSearching = true;
                // Shows the enterprise list views while the 500 ms wait runs.
                mHandler.sendEmptyMessage(REFRESH_UI_DATA);
                lastEditor = System.currentTimeMillis();
                // 延迟500毫秒后再发起搜索，期间的新输入会打断本线程
                mSearchThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Waits off the main thread, then uses runOnUiThread to run
                            // loadData(keyWord), because the request and adapter calls below need
                            // the main thread.
                            Thread.sleep(500);
                            if (lastEditor != 0) {// 在执行搜索调用中或等待中
                                if (null != mSearchEditText) { // 需在主线程执行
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
                // An empty keyword turns search off, so loadData(keyWord) and any pending
                // callbacks ignore their results.
                isSearching = false;
                mHandler.sendEmptyMessage(666);
                LogF.d(TAG, "mSearchThread---isSearching=false");
            }
        }

    }

    /**
     * Description: // 按关键字检索企业成员
     */
    private void loadData(String keyWord) {
        // Searches mEnterpriseIds for keyWord and shows the rows through ALL_REFRESH_UI_DATA.
        // Every callback checks isSearching again because search may have ended while the request
        // was running.
        if (!isSearching) {
            LogF.d(TAG, "loadSearchData---isSearching=false");
        } else {

            // The adapter receives the keyword before the results arrive.
            mSearchAdapter.setKeyWord(keyWord);
            // Shows the loading view while the request runs.
            mHandler.sendEmptyMessage(REFRESH_UI_LOADING); // 展示加载界面

            if (null != this) {
                // 检索所有企业成员
                ErpRequestUtils.searchMulti(this, mEnterpriseIds, null, keyWord, new ErpReqListener() {

                    @Override
                    public void onSuccess(ErpResult result) {
                        // Results that arrive after search ended are logged and dropped.
                        if (isSearching) {
                            if (null != result) {
                                List<BaseModel> tempDataSet = new ArrayList<BaseModel>();
                                List tempEmployees = result.items;
                                // A null or empty result list goes to the search empty view.
                                if (isSearching && tempEmployees != null && tempEmployees.size() > 0) {
                                    for (Employee employee : (List<Employee>) tempEmployees) {
                                        if (employee.departmentRenderNames != null
                                                && employee.departmentRenderNames.size() > 0) {
                                            // An employee with several department names gets one
                                            // row for each. Example: three names give the original
                                            // object plus two copies whose showDepartPosition is 1
                                            // and 2; the first row keeps the original object.
                                            for (int i = 0; i < employee.departmentRenderNames.size(); i++) {
                                                Employee tempEmployee = employee;
                                                if (i > 0) {
                                                    tempEmployee = new Employee(employee);
                                                    tempEmployee.showDepartPosition = i;
                                                }

                                                tempDataSet.add(tempEmployee);
                                            }
                                        } else {
                                            // An employee with no department names still gets one
                                            // row.
                                            tempDataSet.add(employee);
                                        }

                                    }
                                    if (tempDataSet.size() >= 0) {
                                        Message msg = Message.obtain();
                                        msg.what = ALL_REFRESH_UI_DATA; // 展示列表數據
                                        msg.obj = tempDataSet;
                                        // The log reports the number of employees returned, not
                                        // the number of expanded rows.
                                        mHandler.sendMessage(msg);
                                        LogF.d(TAG, "data size is:" + tempEmployees.size());
                                    } else {
                                        LogF.d(TAG, "loadSearchData---onSuccess---tempDataSet is null");
                                        mHandler.sendEmptyMessage(SEARCH_UI_NODATA); // 展示搜索无数据
                                    }
                                } else {
                                    LogF.d(TAG, "loadSearchData---onSuccess---result.items is null");
                                    mHandler.sendEmptyMessage(SEARCH_UI_NODATA); // 展示搜索无数据
                                }
                            } else {
                                LogF.d(TAG, "loadSearchData---onSuccess---result is null");
                                mHandler.sendEmptyMessage(SEARCH_UI_NODATA); // 展示搜索无数据
                            }
                        } else {
                            LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                        }
                    }

                    @Override
                    public void onHttpFail(int statusCode) {
                        if (isSearching) {
                            LogF.d(TAG, "loadSearchData---onHttpFail---statusCode:" + statusCode);
                            // Status 5 sends REFRESH_UI_TIMEOUT and then SEARCH_UI_NODATA; other
                            // statuses send REFRESH_UI_RELOAD when a network is connected and
                            // SEARCH_UI_NODATA when it is not.
                            if (5 == statusCode) { // 超时处理
                                mHandler.sendEmptyMessage(REFRESH_UI_TIMEOUT);
                                mHandler.sendEmptyMessage(SEARCH_UI_NODATA); // 展示搜索无数据
                            } else {
                                if (AndroidUtil.isNetworkConnected(EnterPriseHomeActivity.this)) {
                                    mHandler.sendEmptyMessage(REFRESH_UI_RELOAD);
                                } else {
                                    mHandler.sendEmptyMessage(SEARCH_UI_NODATA); // 展示搜索无数据
                                }
                            }
                        } else {
                            LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                        }
                    }

                    @Override
                    public void onFail(ErpError error) {
                        // Any ERP error while searching shows the search empty view; the error is
                        // only logged.
                        if (isSearching) {
                            if (null != error) {
                                LogF.d(TAG, "loadSearchData---onFail---code:" + error.getCode() + ",msg:"
                                        + error.getMessage());
                            } else {
                                LogF.d(TAG, "loadSearchData---onFail---error is null!!!");
                            }
                            mHandler.sendEmptyMessage(SEARCH_UI_NODATA); // 展示搜索无数据
                        } else {
                            LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mSearchDataSet directly, so it must match the rows the search
        // adapter shows.
        BaseModel baseModel = mSearchDataSet.get(position);
        if (baseModel instanceof Employee) {
            Employee employee = (Employee) baseModel;
            String regMobile = employee.regMobile;
            // An address equal to this fixed marker is blanked on the shared row object before it
            // is passed on, so the change stays for later taps.
            if ("12345678".equals(employee.address)) { // 清除占位地址
                employee.address = "";
            }
            if (!TextUtils.isEmpty(regMobile)) {
                // If the registered number ends with this account's formatted number, the user's
                // own profile opens instead of the employee screen.
                if (regMobile.endsWith(NumberUtils
                        .getformatPhone(AccountManager2.getInstance().getAccountNumber(this)))) { // 如果成员是自己，显示“我的名片信息”页面
                    startActivity(MyProfileDetailActivity.createIntent(this));
                } else { // 查看成员详情信息
                    Intent intent = new Intent(this, EmployeeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FROM_EMPLOYEE", employee);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else { // 查看成员详情信息
                // With no registered number the employee screen always opens, carrying the row
                // under the "FROM_EMPLOYEE" key.
                Intent intent = new Intent(this, EmployeeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("FROM_EMPLOYEE", employee);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            LogF.d(TAG, "onItemClick---数据类型非成员！！！");
        }
    }

    /**
     * On ACTION_DOWN, if an EditText has focus and the touch falls outside its bounds, the soft
     * keyboard is hidden and the event then goes through the normal dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // 点击输入框以外的区域时收起软键盘
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {

                // Example: an EditText at (0,100) that is 720 by 96 covers x in (0,720) and y in
                // (100,196); a touch at y 300 hides the keyboard. The test uses strict inequality,
                // so a touch exactly on an edge counts as outside.
                int[] l = { 0, 0 };
                v.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();

                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                } else {
                    AndroidUtil.hideSoftInput(this, v);
                }
            }
            // Down events still take the default dispatch after the check, so the tap also reaches
            // the view under it.
            return super.dispatchTouchEvent(ev);
        }

        // Other actions go straight to the window and then to onTouchEvent, which matches the
        // default Activity dispatch for events other than ACTION_DOWN.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Opens EnterPriseActivity for the tapped enterprise or department, passing a title, a crumb
     * title, the enterprise id and a department id. With no network and no cached data for that
     * target it shows a toast and does not open the screen.
     */
    private AdapterView.OnItemClickListener onEnterPriseItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BaseModel baseModel = mEnterpriseDataSet.get(position);
            Intent siIntent = new Intent(EnterPriseHomeActivity.this, EnterPriseActivity.class);
            // 查看部门信息
            String enterprsiseName = "";
            String enterpriseId = "";
            String departmentName = "";
            String departmentIds = "";
            // An Enterprise row uses its own name as both titles and "0" as the department id, and
            // checks the cache with an empty department id.
            if (baseModel instanceof Enterprise) {
                // 友薯埋点统计
                YoushuUtil.onEventVersionNew(EnterPriseHomeActivity.this, "con", "000179");

                LogF.d(TAG, "onItemClick---数据类型Enterprise");
                enterprsiseName = ((Enterprise) baseModel).name;
                departmentName = enterprsiseName;
                enterpriseId = ((Enterprise) baseModel).enterpriseId;
                departmentIds = "0";

                if (!AndroidUtil.isNetworkConnected(EnterPriseHomeActivity.this)
                        && !ErpRequestUtils.hasDBCache(EnterPriseHomeActivity.this, enterpriseId, "")) {
                    Toast.makeText(EnterPriseHomeActivity.this, R.string.no_net_p, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (baseModel instanceof Department) {
                // 友薯埋点统计
                YoushuUtil.onEventVersionNew(EnterPriseHomeActivity.this, "con", "000180");

                LogF.d(TAG, "onItemClick---数据类型Department");
                // 向上查找部门所属的企业名称
                for (int i = position; i >= 0; i--) {
                    if (mEnterpriseDataSet.get(i) instanceof Enterprise) {
                        enterprsiseName = ((Enterprise) mEnterpriseDataSet.get(i)).name;
                        break;
                    }
                    // If no Enterprise row is found by position 0, the fixed address book title is
                    // used.
                    if (i == 0) {
                        enterprsiseName = "企业通讯录";
                        break;
                    }
                }

                // The department's own enterpriseId and departmentId are used, not the ones from
                // the row found above.
                departmentName = ((Department) baseModel).name;
                enterpriseId = ((Department) baseModel).enterpriseId;
                departmentIds = ((Department) baseModel).departmentId;

                if (!AndroidUtil.isNetworkConnected(EnterPriseHomeActivity.this)
                        && !ErpRequestUtils.hasDBCache(EnterPriseHomeActivity.this, enterpriseId, departmentIds)) {
                    Toast.makeText(EnterPriseHomeActivity.this, R.string.no_net_p, Toast.LENGTH_SHORT).show();
                    return;
                }

            } else {
                // Any other row type opens the screen with empty ids; departmentName stays empty,
                // so the crumb title is empty too.
                enterprsiseName = "企业通讯录";
                enterpriseId = "";
                departmentIds = "";
                LogF.d(TAG, "onItemClick---数据类型出错！！！");
            }
            LogF.d(TAG, "onItemClick---enterprsiseName:" + enterprsiseName + ",enterpriseId:" + enterpriseId
                    + ",departmentId:" + departmentIds);
            // "TITLE" and "CRUMB_TITLE" are plain string keys; the ids use the public constants,
            // so EnterPriseActivity must read the same names.
            siIntent.putExtra("TITLE", enterprsiseName);
            siIntent.putExtra("CRUMB_TITLE", departmentName);
            siIntent.putExtra(INTENT_ENTERPRISE_ID, enterpriseId); // 部门所在企业ID
            siIntent.putExtra(INTENT_DEPARTMENT_ID, departmentIds);
            startActivity(siIntent);
        }
    };
}
