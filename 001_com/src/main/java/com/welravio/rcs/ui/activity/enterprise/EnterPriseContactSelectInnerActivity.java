/*
 * Lets the user pick employees from an enterprise directory, either by browsing an enterprise and
 * its departments through a stack of EnterpriseContactSelectFragment levels under a breadcrumb
 * bar, or by typing a keyword that searches the server. The chosen numbers live in static
 * collections on EnterPriseContactSelectActivity and in the SelectedContactsData singleton, so
 * this screen, its fragments, the search adapter and the avatar strip all read and change the same
 * selection. A main-thread Handler is the hub: fragments, the debounced search thread and the
 * network callbacks send it message codes, and it switches between the loading, retry, empty,
 * result and browse layouts or pushes a new fragment. Pressing the OK button hands the selection
 * to a flow picked by the FROM_WHERE extra, such as a vCard share, a multi-party call or video
 * call, a group edit, an MMS forward or a plain result, and may save up to ten of the chosen
 * contacts as recent contacts.
 */
package com.welravio.rcs.ui.activity.enterprise;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentBreadCrumbs;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactselect.BaseContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.contactselect.data.SelectedContactsData;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.ixvono.business.contact.model.RawContactModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterfaceImpl;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.VcardContactUtils;
import com.chinamobile.rcs.contacts.view.SureDialog;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.ixvono.business.http.ErpError;
import com.welravio.rcs.business.http.ErpReqListener;
import com.welravio.rcs.business.http.ErpRequestUtils;
import com.welravio.rcs.business.http.ErpResult;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Enterprise;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.adapter.enterprise.EnterpriseSearchSelectContactAdapter;
import com.welravio.rcs.ui.enterprise.employeeselsect.view.EnterPriseCustomSearchBar;
import com.welravio.rcs.ui.fragment.enterprise.EnterpriseContactSelectFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as its own click listener for the OK and retry views, the item listener for the search
 * result list, the listener for avatar clicks in the search bar, and the callback through which a
 * fragment reports which department it is showing.
 */
public class EnterPriseContactSelectInnerActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, EnterPriseCustomSearchBar.AvatarItemClickListener,
        EnterpriseContactSelectFragment.DepartmentIdCallback {
    protected static final String TAG = "EnterPriseContactSelectInnerActivity";
    /**
     * Numbers that are already chosen before this screen opens; clicking one of them in the
     * results only clears the search. Null when the starting intent has no such list.
     */
    public List<String> mDefaultCheckedPhoneList;
    protected boolean isForwardVcard;
    protected Context mContext;
    /**
     * Static, so every instance of this screen shares it; initData sets it to the name extra and
     * initView uses it as the first breadcrumb title.
     */
    private static String crumbStr = "";
    private String enterpriseId;
    private String departmentId;
    private String name;
    private TextView mTvOK;
    private TextView mTvTitle;
    private MessageOprationDialog messageOprationDialog;
    private View mNoDataLayout;
    private View mNomalLayout;
    private View mLoadingLayout;
    private View mReLoadView;

    // 搜索组件
    private EnterPriseCustomSearchBar mSearchView;
    /**
     * Disabled in initView and only enabled by handler message 888, so typing is not possible
     * before that message arrives.
     */
    private EditText mSearchEditText;
    // 搜索数据列表
    private ListView mSearchDataListView;
    private EnterpriseSearchSelectContactAdapter mSearchAdapter;
    /**
     * Rows shown in search mode, owned by this activity and shared by reference with
     * mSearchAdapter; only the main thread changes it.
     */
    private List<BaseModel> mSearchDataSet;
    private String vcardString;
    // 操作内部组件（显示消息，切换窗口）
    private Handler mHandler;
    /**
     * The most recent debounce thread; a newer keystroke interrupts it, so only the last keyword
     * typed within 500 ms reaches loadData.
     */
    private Thread mSearchThread;
    /**
     * Department that limits the search scope; null while the visible fragment is the enterprise
     * root, so the search covers the whole enterprise.
     */
    private String departmentFragmentId;
    private int fromWhere;
    private Intent resultIntent;
    private FragmentBreadCrumbs mCrumbs;
    /**
     * Time of the latest keyword that started a search; the debounce thread skips the search while
     * it is still 0.
     */
    private long lastEditor = 0;
    /**
     * Last keyword accepted by loadSearchData, used to ignore repeated text-change events that
     * carry the same text.
     */
    String lastKeyWord = "";
    /**
     * True only while the search box holds non-empty text; every network callback and loadData
     * check it so late results are dropped once the user has left search mode.
     */
    private boolean isSearching = false;
    public ActionBar mActionBar;
    /**
     * Five worker threads for this instance, used only to store recent contacts off the main
     * thread after OK.
     */
    protected ExecutorService mExecutorService = Executors.newFixedThreadPool(5);

    /**
     * Closes this screen when the selection-finish action is broadcast, so a sender can close
     * every open instance at once; registered in initData and unregistered in onDestroy.
     */
    private BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.d(TAG, "接收到关闭广播，关闭界面");
            finish();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_enterprise_contactselect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing or empty IDs fall back to "0", which the fragment and getCurrentId treat as the
        // enterprise root rather than a department.
        enterpriseId = getIntent().getStringExtra("enterpriseId");
        departmentId = getIntent().getStringExtra("departmentId");
        enterpriseId = TextUtils.isEmpty(enterpriseId) ? "0" : enterpriseId;
        departmentId = TextUtils.isEmpty(departmentId) ? "0" : departmentId;
        name = getIntent().getStringExtra("name");
        isForwardVcard = getIntent().getBooleanExtra("IS_FORWARD_VCARD", false);
        vcardString = getIntent().getStringExtra("VCARD_STRING");
        // FROM_WHERE picks the OK-button flow in onClick; 0 when absent, which falls into the
        // default branch that just returns a result.
        fromWhere = getIntent().getIntExtra("FROM_WHERE", 0);
        resultIntent = new Intent();

        mDefaultCheckedPhoneList = getIntent().getStringArrayListExtra("defaultCheckedPhoneList");
        mSearchDataSet = new ArrayList<BaseModel>();
        // The adapter receives the static set of checked numbers by reference, so check marks
        // follow changes made by the fragments and by onItemClick without copying.
        mSearchAdapter = new EnterpriseSearchSelectContactAdapter(this, mSearchDataSet,
                EnterPriseContactSelectActivity.mCheckedPhoneDataSet, mDefaultCheckedPhoneList);
        mSearchAdapter.setIsShowCheckBox(EnterPriseContactSelectActivity.mIsShowCheckBox);
        crumbStr = name;

        // Must stay paired with the unregisterReceiver call in onDestroy; if it is registered
        // twice or never unregistered, the receiver leaks with the activity.
        IntentFilter closeActivityFilter = new IntentFilter(
                "com.welravio.rcs.action.finish.selectionActivity");
        registerReceiver(closeActivityReceiver, closeActivityFilter);
        // Created without a Looper argument, so it runs on the looper of the thread that calls
        // initData; the network callbacks and fragments post here so every view change happens on
        // that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 100: show only the loading layout while a search request is in flight.
                    case 100:// 搜索中
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchDataListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.GONE);
                        break;
                    // 101: show the retry view; clicking it reruns the current keyword through
                    // onClick.
                    case 101:// 重试
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.VISIBLE);
                        mSearchDataListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.GONE);
                        break;
                    // 102: show the result list and hide the browse layout. With a null obj the
                    // list is not replaced, which loadSearchData uses to show the already cleared
                    // list right away.
                    case 102:// 搜索成功、展示数据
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
                    // 103: show the empty-result layout. The browse layout stays hidden because it
                    // was hidden when search mode began.
                    case 103:// 暂无数据
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchDataListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.VISIBLE);
                        break;
                    // 104: only shows a toast saying the network connection failed; the caller
                    // sends 103 right after to change the layout.
                    case 104:// 网络连接异常
                        Toast.makeText(EnterPriseContactSelectInnerActivity.this, "网络连接异常",
                                Toast.LENGTH_SHORT).show();
                        break;
                    // 555: open a deeper level. An Enterprise opens its root (department "0"); a
                    // Department opens that department; any other object is only logged. This
                    // class never sends 555 itself; it arrives through the handler passed to every
                    // fragment.
                    case 555:
                        if (msg.obj instanceof Enterprise) {
                            Enterprise enterprise = (Enterprise) msg.obj;
                            addFragmentToStack(enterprise.enterpriseId, "0", enterprise.name);
                        } else if (msg.obj instanceof Department) {
                            Department department = (Department) msg.obj;
                            addFragmentToStack(department.enterpriseId, department.departmentId,
                                    department.name);
                        } else {
                            LogF.d(TAG, "handleMessage---数据类型非部门！！！");
                        }
                        break;
                    // 666: leave search mode and show the browse layout again, then scroll the
                    // breadcrumb bar so the current level stays in view.
                    case 666:
                        mLoadingLayout.setVisibility(View.GONE);
                        mReLoadView.setVisibility(View.GONE);
                        mSearchDataListView.setVisibility(View.GONE);
                        mNoDataLayout.setVisibility(View.GONE);
                        mNomalLayout.setVisibility(View.VISIBLE);
                        mCrumbs.scroll();
                        break;
                    // 777: redraw the selected-avatar strip and its hint after the selection
                    // changed, then update the OK button text and the visible fragment's list.
                    case 777:
                        if (mSearchView != null && mSearchView.getmAdapter() != null) {
                            mSearchView.getmAdapter().notifyDataSetChanged();
                            mSearchView.setHint();
                        }
                        updateSelectCount();
                        break;
                    // 888: takes the enterprise ID in obj (an empty string when obj is null) and
                    // enables the search box that initView disabled. Like 555, it is sent from
                    // outside this class.
                    case 888:
                        if (msg.obj == null) {
                            enterpriseId = "";
                        } else {
                            enterpriseId = msg.obj.toString();
                        }
                        mSearchEditText.setEnabled(Boolean.TRUE);
                        // Sizes the search bar's avatar area from the number of selected employees
                        // held in the shared list.
                        mSearchView.refreshDrawableLeft(EnterPriseContactSelectActivity.CheckedMutilDataSet.size());
                        mSearchView.setHint();
                        mSearchView.setBackgroundColor(Color.TRANSPARENT);
                        break;
                    default:
                        LogF.d(TAG, "handleMessage---收到未知操作！！！");
                        break;
                }
            }
        };
    }

    @Override
    public void initView() {
        // Runs after initData when the fragment and handler are created in onCreate, so views are
        // looked up here before anything can send the handler a message.
        mContext = this;
        mNomalLayout = findViewById(R.id.layout_nomal_enterprise_contactSelect_activity);
        mNoDataLayout = findViewById(R.id.layout_nodata_enterprise_contactSelect_activity);
        mLoadingLayout = findViewById(R.id.layout_loading_enterprise_contactSelect_activity);
        try {
            // Done in a try block because the drawable cast or the image lookup can fail; then the
            // loading layout simply has no animation and the screen still works.
            AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(
                    R.drawable.loading_chick_animation);
            ImageView iv_loadingView = (ImageView) mLoadingLayout.findViewById(R.id.img_loading);
            iv_loadingView.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } catch (Exception e) {
            LogF.e(TAG, e.toString());
        }
        mReLoadView = findViewById(R.id.layout_reload_enterprise_contactSelect_activity);
        // 搜索栏
        mSearchView = (EnterPriseCustomSearchBar) findViewById(R.id.layout_search_enterprise_contactSelect_activity);
        // The hint reads "N selected", e.g. three selected employees give "已选3人".
        mSearchView.setHint("已选" + EnterPriseContactSelectActivity.CheckedMutilDataSet.size() + "人");
        // The search bar draws its avatars from the shared selected list itself, so changes to
        // that list show after the adapter is told in message 777.
        mSearchView.setDataSet(EnterPriseContactSelectActivity.CheckedMutilDataSet);
        mSearchView.setOnAvatarItemClickListener(this);
        mSearchEditText = mSearchView.getEditText();
        // Clears the EditText's built-in compound drawables; the avatar area is drawn by
        // refreshDrawableLeft instead.
        mSearchEditText.setCompoundDrawables(null, null, null, null);
        mSearchEditText.setEnabled(Boolean.FALSE);
        mCrumbs = (FragmentBreadCrumbs) findViewById(R.id.breadCrumbs_enterprise_contactSelect_activity);
        // The first breadcrumb is the name extra; deeper levels add their titles through
        // setBreadCrumbTitle in addFragmentToStack.
        mCrumbs.setActivity(this, false, true, crumbStr, null);
        mCrumbs.setTitle(crumbStr, null);
        mSearchDataListView = (ListView) findViewById(R.id.lv_search_enterprise_contactSelect_activity);
        // The list is attached now but stays hidden until the handler receives 102.
        mSearchDataListView.setAdapter(mSearchAdapter);
    }

    @Override
    public void initTitle() {
        View titleView = findViewById(R.id.actionbar_enterprise_contactselect_activity);
        titleView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves with RESULT_CANCELED and hides the soft keyboard first, so it does not
                // stay open over the previous screen.
                setResult(Activity.RESULT_CANCELED);
                InputMethodManager inputMethodManager = (InputMethodManager) EnterPriseContactSelectInnerActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView()
                            .getWindowToken(), 0);
                }
                finish();
            }
        });
        mTvTitle = (TextView) titleView.findViewById(R.id.textview_action_bar_title);

        mTvOK = (TextView) findViewById(R.id.imagebutton_choose_file_cancel);
        mTvOK.setVisibility(View.VISIBLE);
        // The label comes from the static string on EnterPriseContactSelectActivity, and
        // updateSelectCount adds the count to it later.
        mTvOK.setText(EnterPriseContactSelectActivity.btnOkStr);
        // Starts disabled; updateSelectCount enables it once at least one number is chosen.
        mTvOK.setEnabled(Boolean.FALSE);

        ColorStateList colorStateList = getResources().getColorStateList(
                R.color.tv_btn_enable_selector);
        // The selector color list gives the enabled and disabled states their own text colors.
        mTvOK.setTextColor(colorStateList);
        mTvOK.setOnClickListener(this);
        // In mode 30 a single click on a result returns at once (see onItemClick), so the OK
        // button is hidden but keeps its space in the layout.
        if (fromWhere == 30) {
            mTvOK.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared by the list and the state layouts so a touch hides the keyboard. It returns false, so
     * the touch is still handled by the view as usual.
     */
    private View.OnTouchListener closeKeyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            AndroidUtil.hideSoftInput(EnterPriseContactSelectInnerActivity.this, null);
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the transparent status bar is set before the content view
        // is built.
        RcsApplication.setTransparentStatusBar((Activity) this);
        super.onCreate(savedInstanceState);
        setTitle(EnterPriseContactSelectActivity.titleStr);
        // mNomalLayout, mLoadingLayout, mHandler and the intent fields must already be set when
        // super.onCreate returns, because they are used right below.
        mNomalLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        // The root fragment gets the handler and the shared selection sets, so its clicks reach
        // this activity and change the same selection as search does.
        EnterpriseContactSelectFragment contactSelectFragment = EnterpriseContactSelectFragment
                .newInstance(enterpriseId, departmentId, name, EnterPriseContactSelectActivity.mMaxSelectCount,
                        EnterPriseContactSelectActivity.CheckedMutilDataSet,
                        EnterPriseContactSelectActivity.mCheckedPhoneDataSet, mDefaultCheckedPhoneList,
                        mHandler);
        contactSelectFragment.setFromWhere(fromWhere);
        // Added without addToBackStack, so Back on the first level leaves the activity instead of
        // emptying the container.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.enterprise_fragment_contactSelect_activity,
                contactSelectFragment);
        fragmentTransaction.commit();

        // Queued messages run after onCreate returns: 666 swaps the loading layout for the browse
        // layout and 777 brings the OK button and avatar strip in line with any selection made
        // before this screen opened.
        mHandler.sendEmptyMessage(666);
        mHandler.sendEmptyMessage(777);

        // Listeners are attached only now, after the views exist and the initial messages are
        // queued.
        initEvent();
    }

    public void initEvent() {
        // 监听操作
        mReLoadView.setOnClickListener(this);
        // Clicks on search results go to onItemClick, where the position indexes mSearchDataSet
        // directly.
        mSearchDataListView.setOnItemClickListener(this);
        mSearchDataListView.setOnTouchListener(closeKeyboardTouchListener);
        mSearchView.getHeaderGridView().setOnTouchListener(closeKeyboardTouchListener);
        mLoadingLayout.setOnTouchListener(closeKeyboardTouchListener);
        mReLoadView.setOnTouchListener(closeKeyboardTouchListener);
        mNoDataLayout.setOnTouchListener(closeKeyboardTouchListener);

        // 监听输入框内容变化
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the setText("") calls that leave search mode, goes through
                // loadSearchData with trimmed text.
                loadSearchData(s.toString().trim());
            }
        });

        mSearchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent motionEvent) {
                // Sends event "000213" under "con" once per touch-down on the search box. It
                // returns false, so the EditText still gets focus and the caret.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    YoushuUtil.onEventVersionNew(EnterPriseContactSelectInnerActivity.this, "con",
                            "000213");
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared selection sets may have changed on another screen, so the adapter redraws its
        // check marks on return.
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the window is torn down, so it does not stay over the next
        // screen.
        InputMethodManager inputMethodManager = (InputMethodManager) EnterPriseContactSelectInnerActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView()
                    .getWindowToken(), 0);
        }

        if (closeActivityReceiver != null) {
            // Pairs with registerReceiver in initData; the field is never null here, so the
            // receiver is always unregistered.
            unregisterReceiver(closeActivityReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Entry point for each change to the search text. A repeated keyword is ignored, an empty
     * keyword returns to browse mode, and a new non-empty keyword starts a 500 ms debounce thread
     * that then runs loadData on the main thread.
     */
    private void loadSearchData(String keyWord) {
        LogF.d(TAG, "loadSearchData---keyWord:" + keyWord);
        // Accepts the keyword when it is the first one or differs from the last. For example, two
        // afterTextChanged calls both carrying "li" search only once, while clearing to "" after
        // "li" is accepted and returns to browse mode.
        if (TextUtils.isEmpty(lastKeyWord) || !lastKeyWord.equals(keyWord)) {
            lastKeyWord = keyWord.toString().trim();
        } else {
            LogF.d(TAG, "afterTextChanged---文字未发生更改");
            return;
        }

        // 清空中间结果集
        mSearchDataSet.clear();
        mSearchAdapter.notifyDataSetChanged();
        // 打断进行中的线程
        try {
            // Interrupting a thread that is still sleeping throws InterruptedException in it, so
            // that keystroke never triggers a request.
            if (mSearchThread != null) {
                mSearchThread.interrupt();
            }
        } catch (Exception e) {
            LogF.d(TAG, "afterTextChanged---打断搜索线程异常:" + e.toString());
        }

        if (keyWord.toString().length() > 0) {
            // Set before the thread starts so that loadData and the callbacks accept results for
            // this keyword.
            isSearching = true;
            // Switches to the result list at once, showing it empty until the request answers.
            mHandler.sendEmptyMessage(102);
            lastEditor = System.currentTimeMillis();
            mSearchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Debounce. Typing "l" at 0 ms and "li" at 200 ms interrupts the first
                        // thread during its sleep, so only "li" is searched, at about 700 ms.
                        Thread.sleep(500);
                        if (lastEditor != 0) {
                            if (mSearchEditText != null) {
                                // loadData changes the adapter, which must happen on the main
                                // thread, so it is posted there from this worker thread.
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
            // An empty box means the user left search mode: the browse layout returns and
            // isSearching is cleared so late network replies are ignored.
            mHandler.sendEmptyMessage(666);
            isSearching = false;
            LogF.d(TAG, "mSearchThread---isSearching=false");
        }
    }

    /**
     * Sends the search request for one keyword and turns the reply into handler messages. It is
     * called only from the debounce thread through runOnUiThread.
     */
    private void loadData(String keyWord) {
        // The text may have been cleared during the 500 ms wait; in that case no request is sent.
        if (!isSearching) {
            LogF.d(TAG, "loadSearchData---isSearching=false");
            return;
        }
        // The adapter receives the keyword before the results arrive so it can use it while
        // drawing those rows.
        mSearchAdapter.setKeyWord(keyWord);
        mHandler.sendEmptyMessage(100);
        if (this != null) {
            // The search is limited to departmentFragmentId when getCurrentId has set one; with
            // null it covers the whole enterprise in enterpriseId.
            ErpRequestUtils.searchMulti(this, enterpriseId, departmentFragmentId, keyWord,
                    new ErpReqListener() {

                        @Override
                        public void onSuccess(ErpResult result) {
                            // Each callback checks isSearching again because the user may clear
                            // the box while the request is in flight; then the reply is only
                            // logged.
                            if (isSearching) {
                                if (result != null) {
                                    List<BaseModel> tempDataSet = new ArrayList<BaseModel>();
                                    List<Employee> data = result.items;
                                    // A null or empty item list counts as no result and leads to
                                    // message 103.
                                    if (isSearching && data != null && data.size() > 0) {
                                        Employee employeeTemp;
                                        for (Employee employee : data) {
                                            // rowRegMobile keeps the employee's own registered
                                            // number; onItemClick saves the employee under it even
                                            // when the clicked row shows another number.
                                            employee.rowRegMobile = employee.regMobile;
                                            tempDataSet.add(employee);
                                            // Each employee becomes one row per number. For
                                            // example, regMobile A, tel [B] and fax [C] give three
                                            // rows whose regMobile is A, B and C, so each number
                                            // can be checked on its own.
                                            if (employee.tel != null) {
                                                for (String number : employee.tel) {
                                                    employeeTemp = new Employee(employee);
                                                    employeeTemp.regMobile = number;
                                                    tempDataSet.add(employeeTemp);
                                                }
                                            }
                                            if (employee.mobileList != null) {
                                                for (String number : employee.mobileList) {
                                                    employeeTemp = new Employee(employee);
                                                    employeeTemp.regMobile = number;
                                                    tempDataSet.add(employeeTemp);
                                                }
                                            }
                                            if (employee.fax != null) {
                                                for (String number : employee.fax) {
                                                    employeeTemp = new Employee(employee);
                                                    employeeTemp.regMobile = number;
                                                    tempDataSet.add(employeeTemp);
                                                }
                                            }
                                        }
                                        if (tempDataSet.size() >= 0) {
                                            // The whole expanded list travels in msg.obj and
                                            // replaces mSearchDataSet in the 102 handler on the
                                            // main thread.
                                            Message msg = Message.obtain();
                                            msg.what = 102;
                                            msg.obj = tempDataSet;
                                            mHandler.sendMessage(msg);
                                            LogF.d(TAG, "data size is:" + data.size());
                                        } else {
                                            LogF.d(TAG,
                                                    "loadSearchData---onSuccess---tempDataSet is null");
                                            mHandler.sendEmptyMessage(103);
                                        }
                                    } else {
                                        LogF.d(TAG,
                                                "loadSearchData---onSuccess---result.items is null");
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
                        public void onHttpFail(int httpCode) {
                            if (isSearching) {
                                LogF.d(TAG, "loadSearchData---onHttpFail---statusCode:" + httpCode);
                                // Code 5 shows the network error toast and then the empty view,
                                // and returns before the other cases are checked.
                                if (httpCode == 5) {
                                    mHandler.sendEmptyMessage(104);
                                    mHandler.sendEmptyMessage(103);
                                    return;
                                } else {
                                    // For other codes, a working connection shows the retry view
                                    // and no connection shows the empty view.
                                    if (AndroidUtil
                                            .isNetworkConnected(EnterPriseContactSelectInnerActivity.this)) {
                                        mHandler.sendEmptyMessage(101);
                                    } else {
                                        mHandler.sendEmptyMessage(103);
                                    }
                                }
                            } else {
                                LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                            }
                            Exception exception = new Exception();
                        }

                        @Override
                        public void onFail(ErpError error) {
                            if (isSearching) {
                                // Both a null and a non-null error end in the empty view; only the
                                // log line differs.
                                if (error != null) {
                                    LogF.d(TAG, "loadSearchData---onFail---code:" + error.getCode()
                                            + ",msg:" + error.getMessage());
                                } else {
                                    LogF.d(TAG, "loadSearchData---onFail---error is null!!!");
                                }
                                mHandler.sendEmptyMessage(103);
                            } else {
                                LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                            }
                        }
                    });
        }

    }

    /**
     * Toggles the clicked result's number in the shared selection and then clears the search box,
     * which sends the screen back to browse mode through loadSearchData.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so position maps straight to mSearchDataSet.
        BaseModel model = mSearchDataSet.get(position);
        if (model instanceof Employee) {
            Employee employee = (Employee) model;
            // Rows without a number cannot be selected and are ignored.
            if (TextUtils.isEmpty(employee.regMobile)) {
                LogF.d(TAG, "onListItemClick---该联系人无号码，不处理");
                return;
            }
            // The number is formatted before the lookup, since the preset numbers are stored in
            // that format; a preset number cannot be unchecked and the click only ends the search.
            if (mDefaultCheckedPhoneList != null
                    && mDefaultCheckedPhoneList.contains(NumberUtils
                    .getformatPhone(employee.regMobile))) {
                mSearchEditText.setText("");
                return;
            }
            // Mode 30 returns a single number at once. "+86" is removed anywhere in it, e.g.
            // "+86123" becomes "123", and it goes back under KEY_ONLINEHALL with RESULT_OK.
            if (fromWhere == 30) {
                ArrayList<String> phoneNumlist = new ArrayList<String>();
                String num = employee.regMobile;
                if (!TextUtils.isEmpty(num)) {
                    num = num.replace("+86", "");
                }
                phoneNumlist.add(num);
                Intent intent = new Intent();
                intent.putStringArrayListExtra(BaseContactSelectActivity.KEY_ONLINEHALL, phoneNumlist);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }
            if (EnterPriseContactSelectActivity.CheckedMutilDataSet != null) {
                // The raw regMobile of the clicked row is the key in the checked set, so a click
                // on a checked number removes it and a click on any other number adds it.
                if (EnterPriseContactSelectActivity.mCheckedPhoneDataSet.contains(employee.regMobile)) {
                    EnterPriseContactSelectActivity.mCheckedPhoneDataSet.remove(employee.regMobile);
                    // The contact is also removed from the SelectedContactsData singleton, which
                    // the OK flows read.
                    SelectedContactsData.getInstance().removeSelectedContact(
                            employee.toBaseContact());
                    // Removes the first selected employee whose formatted number is a suffix of
                    // the clicked number, e.g. clicked "+86123" matches a stored "123". The loop
                    // stops right after the removal, so it does not go on over a list it just
                    // changed.
                    for (Employee employee1 : EnterPriseContactSelectActivity.CheckedMutilDataSet) {
                        if (employee.regMobile.endsWith(NumberUtils
                                .getformatPhone(employee1.regMobile))) {
                            EnterPriseContactSelectActivity.CheckedMutilDataSet.remove(employee1);
                            break;
                        }
                    }
                    // Message 777 redraws the avatar strip and the OK count for the new selection.
                    mHandler.sendEmptyMessage(777);
                } else {
                    // At the limit a tip dialog is shown instead of adding, and it is skipped
                    // while the activity is finishing so no dialog opens on a dying window.
                    if (EnterPriseContactSelectActivity.CheckedMutilDataSet.size()
                            >= EnterPriseContactSelectActivity.mMaxSelectCount) {
                        SureDialog sureDialog = new SureDialog(this, EnterPriseContactSelectActivity.tipStr,
                                EnterPriseContactSelectActivity.tipBtnStr);
                        if (!isFinishing()) {
                            sureDialog.show();
                        }
                    } else {
                        // The saved copy carries the employee's own registered number
                        // (rowRegMobile), while the selection sets below keep the number that was
                        // clicked.
                        Employee temp = new Employee(employee);
                        temp.regMobile = employee.rowRegMobile;
                        ErpRequestUtils.saveEmployee(this, temp);
                        EnterPriseContactSelectActivity.mCheckedPhoneDataSet.add(employee.regMobile);
                        EnterPriseContactSelectActivity.CheckedMutilDataSet.add(employee);
                        SelectedContactsData.getInstance().addSelectedContact(
                                employee.toBaseContact());
                        mHandler.sendEmptyMessage(777);
                    }

                }
            }
            // Reached after a toggle or the limit dialog; clearing the text ends search mode and
            // shows the browse level again.
            mSearchEditText.setText("");
        } else {
            LogF.d(TAG, "onItemClick---数据类型非成员！！！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While searching, Back clears the search instead of leaving; the cleared text takes
        // loadSearchData down its browse-mode branch.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSearching) {
            mSearchEditText.setText("");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Reached only by a view with this id that has this activity as its listener; the
            // title back button uses its own listener from initTitle.
            case R.id.btn_back: {
                finish();
            }
            break;
            case R.id.imagebutton_choose_file_cancel: {
                // The keyboard is hidden before any dialog, call screen or finish that follows.
                InputMethodManager inputMethodManager = (InputMethodManager) EnterPriseContactSelectInnerActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView()
                            .getWindowToken(), 0);
                }

                // finish closes the screen with RESULT_OK at the end; addToRecent stores recent
                // contacts. Some branches set both, some one, and the call branches close nothing
                // here.
                boolean finish = false;
                boolean addToRecent = false;
                // The vCard flag is checked before FROM_WHERE, so it wins over every mode.
                if (isForwardVcard) {
                    // All selected contacts are joined into one recipient string by
                    // getSelectContactString.
                    String phoneNumber = ContactSelectActivity
                            .getSelectContactString(SelectedContactsData.getInstance()
                                    .getSelectContacts(true));
                    // Without a vCard string, the user's own local profile is shared; otherwise
                    // the given vCard is parsed and shared under its display string.
                    if (TextUtils.isEmpty(vcardString)) {
                        MyProfileModel profile = MyProfileUtils.readDataFromLocal(this);
                        VcardContactUtils.getInstance().startShareVcard1(
                                this,
                                getResources().getString(R.string.share_content),
                                MyProfileUtils.mprofileModelToRawContact(profile), phoneNumber,
                                4);
                    } else {
                        try {
                            // If parsing fails, the error is printed and nothing is shared; finish
                            // stays false, so the screen stays open.
                            RawContactModel model = VcardContactUtils.parseVcardString(vcardString);
                            VcardContactUtils.getInstance().startShareVcard1(this,
                                    model.getDisplayString(), model, phoneNumber,
                                    4);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (a_vcard.android.syncml.pim.vcard.VCardException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (fromWhere == 13) {
                    // Mode 13 asks in a dialog whether to start a multi-party phone call or a
                    // multi-party video call. Both need audio recording and video also needs the
                    // camera; the screen stays open and only the result is set to OK.
                    addToRecent = true;
                    final ArrayList<BaseContact> selectedContacts = (ArrayList<BaseContact>) SelectedContactsData
                            .getInstance().getSelectContacts(true);
                    String[] callType = new String[]{"多方电话",
                            "多方视频"};
                    messageOprationDialog = new MessageOprationDialog(EnterPriseContactSelectInnerActivity.this,
                            "呼叫", callType, "");
                    messageOprationDialog
                            .setOnMessageItemClickListener(new MessageOprationDialog.MessageOprationClickListener() {
                                @Override
                                public void onClick(final String item, int position, String content) {
                                    // With audio already granted, the chosen option runs now;
                                    // otherwise the else branch asks for audio first and runs the
                                    // same option from the grant callback.
                                    if (PermissionChecker.hasPermission((Context) EnterPriseContactSelectInnerActivity.this
                                            , Manifest.permission.RECORD_AUDIO)) {
                                        if ("多方电话".equalsIgnoreCase(item)) {
                                            messageOprationDialog.dismiss();
                                            ChinasoftInterfaceImpl.getInstance().startCallMeet(EnterPriseContactSelectInnerActivity.this,
                                                    selectedContacts);
                                            // The result is set but the screen is not finished
                                            // here.
                                            setResult(Activity.RESULT_OK, resultIntent);
                                        } else if ("多方视频".equalsIgnoreCase(item)) {
                                            messageOprationDialog.dismiss();
                                            // The camera is checked only for video. Both callbacks
                                            // start the same video call: one when the permission
                                            // was already there, one when the user grants it in
                                            // the prompt.
                                            checkPermissionStatus(new String[]{Manifest.permission.CAMERA},
                                                    new String[]{getString(R.string.permission_camera)},
                                                    new int[]{1025}, new PermissionCallback2() {
                                                        @Override
                                                        public void onPermissionGrantedByUser() {
                                                            LogF.d(TAG, "onPermissionGrantedByUser");
                                                            ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectInnerActivity.this,
                                                                    selectedContacts, null);
                                                            setResult(Activity.RESULT_OK, resultIntent);
                                                        }

                                                        @Override
                                                        public void onPermissionGranted() {
                                                            LogF.d(TAG, "onPermissionGranted");

                                                            ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectInnerActivity.this,
                                                                    selectedContacts, null);
                                                            setResult(Activity.RESULT_OK, resultIntent);
                                                        }
                                                    });
                                        }
                                    } else {
                                        // Both grant callbacks repeat the dialog's logic, so the
                                        // chosen option behaves the same whether audio was granted
                                        // earlier or just now.
                                        PermissionRequest permissionRequest = new PermissionRequest(new String[]{Manifest.permission.RECORD_AUDIO},
                                                new String[]{getString(R.string.permission_record_audio)},
                                                1025,
                                                new PermissionCallback2() {
                                                    @Override
                                                    public void onPermissionGrantedByUser() {

                                                        if ("多方电话".equalsIgnoreCase(item)) {
                                                            messageOprationDialog.dismiss();
                                                            ChinasoftInterfaceImpl.getInstance().startCallMeet(EnterPriseContactSelectInnerActivity.this,
                                                                    selectedContacts);
                                                            setResult(Activity.RESULT_OK, resultIntent);
                                                        } else if ("多方视频".equalsIgnoreCase(item)) {
                                                            messageOprationDialog.dismiss();
                                                            checkPermissionStatus(new String[]{Manifest.permission.CAMERA},
                                                                    new String[]{getString(R.string.permission_camera)},
                                                                    new int[]{1025},
                                                                    new PermissionCallback2() {
                                                                        @Override
                                                                        public void onPermissionGrantedByUser() {
                                                                            LogF.d(TAG, "onPermissionGrantedByUser");
                                                                            ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                                                    EnterPriseContactSelectInnerActivity.this,
                                                                                    selectedContacts, null);
                                                                            setResult(Activity.RESULT_OK, resultIntent);
                                                                        }

                                                                        @Override
                                                                        public void onPermissionGranted() {
                                                                            LogF.d(TAG, "onPermissionGranted");
                                                                            ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                                                    EnterPriseContactSelectInnerActivity.this,
                                                                                    selectedContacts, null);
                                                                            setResult(Activity.RESULT_OK, resultIntent);
                                                                        }
                                                                    });
                                                        }
                                                    }

                                                    @Override
                                                    public void onPermissionGranted() {
                                                        if ("多方电话".equalsIgnoreCase(item)) {
                                                            messageOprationDialog.dismiss();
                                                            ChinasoftInterfaceImpl.getInstance().startCallMeet(EnterPriseContactSelectInnerActivity.this,
                                                                    selectedContacts);
                                                            setResult(Activity.RESULT_OK, resultIntent);
                                                        } else if ("多方视频".equalsIgnoreCase(item)) {
                                                            messageOprationDialog.dismiss();
                                                            checkPermissionStatus(new String[]{Manifest.permission.CAMERA},
                                                                    new String[]{getString(R.string.permission_camera)},
                                                                    new int[]{1025},
                                                                    new PermissionCallback2() {
                                                                        @Override
                                                                        public void onPermissionGrantedByUser() {
                                                                            LogF.d(TAG, "onPermissionGrantedByUser");
                                                                            ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                                                    EnterPriseContactSelectInnerActivity.this,
                                                                                    selectedContacts, null);
                                                                            setResult(Activity.RESULT_OK, resultIntent);
                                                                        }

                                                                        @Override
                                                                        public void onPermissionGranted() {
                                                                            LogF.d(TAG, "onPermissionGranted");
                                                                            ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                                                    EnterPriseContactSelectInnerActivity.this,
                                                                                    selectedContacts, null);
                                                                            setResult(Activity.RESULT_OK, resultIntent);
                                                                        }
                                                                    });
                                                        }
                                                    }
                                                });
                                        // The request is handed to the permission manager, which
                                        // calls back into the callback above after the user
                                        // answers.
                                        PermissionManager.getInstance().requestPermission(permissionRequest);
                                    }

                                }
                            });
                    // The dialog is shown without finishing; the chosen option and the permission
                    // callbacks decide what happens next.
                    messageOprationDialog.show();
                } else if (fromWhere == 25) {
                    // Modes 25 and 7 only store recent contacts and return RESULT_OK; the caller
                    // reads the selection from SelectedContactsData.
                    addToRecent = true;
                    finish = true;
                } else if (fromWhere == 26) {
                    // Mode 26 starts a multi-party video call straight away, needing audio first
                    // and then the camera; it stores recent contacts but does not finish here.
                    final ArrayList<BaseContact> selectedContacts = (ArrayList<BaseContact>) SelectedContactsData
                            .getInstance().getSelectContacts(true);
                    // With audio already granted, only the camera is checked; otherwise audio is
                    // requested and the camera check runs from its grant callback.
                    if (PermissionChecker.hasPermission((Context) EnterPriseContactSelectInnerActivity.this
                            , Manifest.permission.RECORD_AUDIO)) {
                        checkPermissionStatus(new String[]{Manifest.permission.CAMERA},
                                new String[]{getString(R.string.permission_camera)},
                                new int[]{1025},
                                new PermissionCallback2() {
                                    @Override
                                    public void onPermissionGrantedByUser() {
                                        LogF.d(TAG, "onPermissionGrantedByUser");
                                        ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                EnterPriseContactSelectInnerActivity.this,
                                                selectedContacts, null);
                                        setResult(Activity.RESULT_OK, resultIntent);
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        LogF.d(TAG, "onPermissionGranted");
                                        ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                EnterPriseContactSelectInnerActivity.this,
                                                selectedContacts, null);
                                        setResult(Activity.RESULT_OK, resultIntent);
                                    }
                                });
                    } else {
                        PermissionRequest permissionRequest = new PermissionRequest(new String[]{Manifest.permission.RECORD_AUDIO},
                                new String[]{getString(R.string.permission_record_audio)},
                                1025,
                                new PermissionCallback2() {
                                    @Override
                                    public void onPermissionGrantedByUser() {

                                        checkPermissionStatus(new String[]{Manifest.permission.CAMERA},
                                                new String[]{getString(R.string.permission_camera)},
                                                new int[]{1025},
                                                new PermissionCallback2() {
                                                    @Override
                                                    public void onPermissionGrantedByUser() {
                                                        LogF.d(TAG, "onPermissionGrantedByUser");
                                                        ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                                EnterPriseContactSelectInnerActivity.this,
                                                                selectedContacts, null);
                                                        setResult(Activity.RESULT_OK, resultIntent);
                                                    }

                                                    @Override
                                                    public void onPermissionGranted() {
                                                        LogF.d(TAG, "onPermissionGranted");
                                                        ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                                EnterPriseContactSelectInnerActivity.this,
                                                                selectedContacts, null);
                                                        setResult(Activity.RESULT_OK, resultIntent);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        checkPermissionStatus(new String[]{Manifest.permission.CAMERA},
                                                new String[]{getString(R.string.permission_camera)},
                                                new int[]{1025},
                                                new PermissionCallback2() {
                                                    @Override
                                                    public void onPermissionGrantedByUser() {
                                                        LogF.d(TAG, "onPermissionGrantedByUser");
                                                        ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                                EnterPriseContactSelectInnerActivity.this,
                                                                selectedContacts, null);
                                                        setResult(Activity.RESULT_OK, resultIntent);
                                                    }

                                                    @Override
                                                    public void onPermissionGranted() {
                                                        LogF.d(TAG, "onPermissionGranted");
                                                        ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(
                                                                EnterPriseContactSelectInnerActivity.this,
                                                                selectedContacts, null);
                                                        setResult(Activity.RESULT_OK, resultIntent);
                                                    }
                                                });

                                    }
                                });
                        PermissionManager.getInstance().requestPermission(permissionRequest);
                    }
                    // Recent contacts are stored at once, even while the permission prompts are
                    // still open.
                    addToRecent = true;
                } else if (fromWhere == 6) {
                    // Mode 6 opens the group edit page with the selected contacts, then stores
                    // recent contacts and finishes.
                    ChinasoftInterface.getInstance()
                            .enterEditGroupPage(this,
                                    (ArrayList<BaseContact>) SelectedContactsData.getInstance()
                                            .getSelectContacts(true));
                    addToRecent = true;
                    finish = true;
                } else if (fromWhere == 7) {
                    addToRecent = true;
                    finish = true;
                } else if (fromWhere == 10) {
                    // Mode 10 first adds every employee from the static default-received list to
                    // the selection, so they are returned and stored as recent too.
                    if (EnterPriseContactSelectActivity.DefaultCheckedEmpReceiveList != null) {
                        for (Employee employee : EnterPriseContactSelectActivity.DefaultCheckedEmpReceiveList) {
                            String number = employee.regMobile;
                            SimpleContact simpleContact = ContactsCache.getInstance()
                                    .searchContactByNumber(number);
                            BaseContact baseContact = new BaseContact();
                            // A number found in the local contact cache takes that contact's id,
                            // name and raw id; an unknown number gets id 0, the employee's name,
                            // and a raw id parsed from its minimum-match form.
                            if (simpleContact != null) {
                                baseContact.setId(simpleContact.getId());
                                baseContact.setName(simpleContact.getName());
                                baseContact.setNumber(number);
                                baseContact.setRawId(simpleContact.getRawId());
                            } else {
                                baseContact.setId(0);
                                baseContact.setName(employee.getName());
                                baseContact.setNumber(number);
                                baseContact.setRawId(Long.valueOf(PhoneNumUtilsEx.getMinMatchNumber(number)));
                            }
                            SelectedContactsData.getInstance().addSelectedContact(baseContact);
                        }
                    }
                    addToRecent = true;
                    finish = true;
                } else if (fromWhere == 12) {
                    // Mode 12 forwards the MMS whose id came in the intent to all selected
                    // numbers, but only for a positive id; 0 means none was given, and the screen
                    // still finishes.
                    long mmsPDUID = getIntent().getLongExtra("mms_pdu_id", 0L);
                    if (mmsPDUID > 0) {
                        String forwardRecNumber = null;
                        forwardRecNumber = ContactSelectActivity
                                .getSelectContactString(SelectedContactsData.getInstance()
                                        .getSelectContacts(true));
                        ChinasoftInterface.getInstance().forwardMms(this, mmsPDUID,
                                forwardRecNumber);
                        Toast.makeText(this, "已转发", Toast.LENGTH_SHORT).show();
                    }
                    finish = true;
                } else {
                    // Default mode: sends event "000217", then returns RESULT_OK with the two
                    // pass-through extras copied from the starting intent.
                    YoushuUtil.onEventVersionNew(this, "con", "000217");
                    finish = true;
                    resultIntent.putExtra("INTENT_RESULE_TEMP",
                            getIntent().getStringExtra("INTENT_RESULE_TEMP"));
                    resultIntent.putExtra("INTEN_BACK_ID", getIntent().getStringExtra("INTEN_BACK_ID"));
                }
                // The selection is read on the main thread, and the list is then handled on a
                // worker from mExecutorService.
                if (addToRecent) {
                    final List<BaseContact> saveContacts = SelectedContactsData.getInstance()
                            .getSelectContacts(true);
                    mExecutorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            List<BaseContact> keepHistoryContacts = new ArrayList<BaseContact>();
                            // Walks from the end so that only the last ten entries are kept,
                            // newest first. With 12 selected, indices 11 down to 2 are added and 1
                            // and 0 are skipped.
                            for (int i = saveContacts.size() - 1; i >= 0; i--) {
                                if (i >= saveContacts.size() - 10) {
                                    BaseContact baseContact = saveContacts.get(i);
                                    baseContact.setContactId(baseContact.getContactId());
                                    // Each saved contact is given contact type 1 before
                                    // insertRecentContacts stores the list.
                                    baseContact.setContactType(1);
                                    keepHistoryContacts.add(baseContact);
                                }
                            }
                            ChinasoftInterface.getInstance().insertRecentContacts(
                                    EnterPriseContactSelectInnerActivity.this,
                                    keepHistoryContacts);
                        }
                    });
                }

                // Only the branches that set finish close the screen here; the call flows and a
                // failed vCard parse keep it open.
                if (finish) {
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            }
            break;
            case R.id.layout_reload_enterprise_contactSelect_activity: {
                // Retry reruns the current text. lastKeyWord is cleared first so the duplicate
                // check lets the same keyword through.
                lastKeyWord = "";
                loadSearchData(mSearchEditText.getText().toString().trim());
            }
            break;
            default:
                break;
        }
    }

    /**
     * Opens a deeper enterprise or department level. It replaces the current fragment and adds the
     * change to the back stack under the level's name, so the breadcrumb bar shows it and Back
     * returns to the parent level.
     */
    private void addFragmentToStack(String enterpriseId, String departmentId, String choseName) {
        EnterpriseContactSelectFragment contactSelectFragment = EnterpriseContactSelectFragment
                .newInstance(enterpriseId, departmentId, choseName, EnterPriseContactSelectActivity.mMaxSelectCount,
                        EnterPriseContactSelectActivity.CheckedMutilDataSet,
                        EnterPriseContactSelectActivity.mCheckedPhoneDataSet, mDefaultCheckedPhoneList,
                        mHandler);
        // Each level gets the same mode, handler and shared selection sets as the root fragment,
        // so a deeper level selects and reports just as the first one does.
        contactSelectFragment.setFromWhere(fromWhere);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setBreadCrumbTitle(choseName);
        fragmentTransaction.replace(R.id.enterprise_fragment_contactSelect_activity,
                contactSelectFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Overridden with an empty body; this screen observes nothing.
     */
    @Override
    public void registerObserver() {
    }

    /**
     * Overridden with an empty body; notifications are ignored here.
     */
    @Override
    public void onReceiverNotify(int type, Object data, int arg0) {
    }

    // 更新确定按钮
    public void updateSelectCount() {
        // The count comes from the checked-number set, so each selected number counts once, even
        // when several belong to one employee.
        if (mTvOK != null && EnterPriseContactSelectActivity.mCheckedPhoneDataSet != null) {
            int selectCount = EnterPriseContactSelectActivity.mCheckedPhoneDataSet.size();
            mSearchView.refreshDrawableLeft(selectCount);
            if (selectCount >= 0) {
                String text;
                // Normal mode shows "OK(3)"; in call-meeting or multi-video mode the limit is
                // added, e.g. with a limit of 9 it shows "OK(3/9)". With no selection the bare
                // label is shown and the button is disabled.
                if (!EnterPriseContactSelectActivity.mIsCallMeet
                        && !EnterPriseContactSelectActivity.mIsMultiVideoCall) {
                    if (selectCount == 0) {
                        text = EnterPriseContactSelectActivity.btnOkStr;
                    } else {
                        text = EnterPriseContactSelectActivity.btnOkStr + "(" + selectCount + ")";
                    }
                } else {
                    if (selectCount == 0) {
                        text = EnterPriseContactSelectActivity.btnOkStr;
                    } else {
                        text = EnterPriseContactSelectActivity.btnOkStr + "(" + selectCount + "/"
                                + EnterPriseContactSelectActivity.mMaxSelectCount + ")";
                    }
                }
                mTvOK.setText(text);
                mTvOK.setEnabled(selectCount == 0 ? false : true);
            } else {
                mTvOK.setEnabled(false);
            }
        }
        // The visible fragment redraws its rows so its check marks follow the new selection; any
        // failure here is ignored so the count update still takes effect.
        try {
            Fragment current = getSupportFragmentManager().findFragmentById(
                    R.id.enterprise_fragment_contactSelect_activity);
            if (current != null) {
                if (current instanceof EnterpriseContactSelectFragment) {
                    ((EnterpriseContactSelectFragment) current).refreshListView();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Redraws the check marks of the visible search rows only. ListView children hold just the
     * visible rows, so row i is child i - start: with rows 5 to 9 visible, row 7 is child 2.
     */
    public void refreshListView() {
        int start = mSearchDataListView.getFirstVisiblePosition();
        int end = mSearchDataListView.getLastVisiblePosition();

        for (int i = start; i <= end; i++) {
            if (mSearchDataSet.get(i) instanceof Employee) {
                Employee employee = (Employee) mSearchDataSet.get(i);
                mSearchAdapter.updataCheckView(mSearchDataListView.getChildAt(i - start),
                        EnterPriseContactSelectActivity.mCheckedPhoneDataSet.contains(employee.regMobile));
            } else if (mSearchDataSet.get(i) instanceof BaseModel) {
                continue;
            }
        }
    }

    /**
     * Called when an avatar in the search bar is clicked. It removes that employee's number from
     * the checked set, then refreshes the OK count and the visible search rows.
     */
    @Override
    public void onAvatarItemClick(Employee employee) {
        EnterPriseContactSelectActivity.mCheckedPhoneDataSet.remove(employee.regMobile);
        updateSelectCount();
        refreshListView();
        Fragment current = getSupportFragmentManager().findFragmentById(
                R.id.enterprise_fragment_contactSelect_activity);
        // A department fragment on screen gets the bar's default hint; any other fragment gets the
        // "N selected" text.
        if (current != null) {
            if (current instanceof EnterpriseContactSelectFragment) {
                mSearchView.setHint();
            } else {
                mSearchView.setHint("已选" + EnterPriseContactSelectActivity.CheckedMutilDataSet.size() + "人");
            }
        }
    }

    /**
     * A fragment reports the department it shows. "0" means the enterprise root, so the scope is
     * cleared and the hint reads "search current enterprise"; any other ID limits search to that
     * department. A null ID changes nothing.
     */
    @Override
    public void getCurrentId(String departmentId) {
        if (departmentId != null) {
            if (departmentId.equals("0")) {
                EnterPriseContactSelectInnerActivity.this.departmentFragmentId = null;
                mSearchView.setHintTxt("搜索当前企业");
            } else {
                EnterPriseContactSelectInnerActivity.this.departmentFragmentId = departmentId;
                mSearchView.setHintTxt("搜索当前部门");
            }
        }
    }

}
