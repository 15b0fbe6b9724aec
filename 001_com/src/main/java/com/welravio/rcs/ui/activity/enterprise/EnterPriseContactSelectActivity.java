package com.welravio.rcs.ui.activity.enterprise;

import android.Manifest;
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
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.welravio.rcs.ui.fragment.enterprise.EnterPriseContactSelectFirstFragment;
import com.welravio.rcs.ui.fragment.enterprise.EnterpriseContactSelectFragment;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.EnterpriseDbUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * @Description:企业通讯录选择 入口类
 *
 */
public class EnterPriseContactSelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, EnterPriseCustomSearchBar.AvatarItemClickListener {
    protected static final String TAG = "EnterPriseContactSelectActivity";
    /**
     * What-codes for mHandler. START_ACTIVITY expects an Enterprise or Department in obj. The
     * handler's literal case 777 is SELECT_EMPLOYEE_COUNT_CHANGE, and SEARCH_BAR_CHANGE_STATE
     * expects a list of BaseModel in obj.
     */
    public final static int START_ACTIVITY = 444;
    public final static int ADD_FRAGMENT = 555;
    public final static int REFRESH_UI_NOMAL = 666;
    public final static int SELECT_EMPLOYEE_COUNT_CHANGE = 777;
    public final static int SEARCH_BAR_CHANGE_STATE = 888;


    /** 保存选中联系人结果 */
    public static ArrayList<Employee> CheckedMutilDataSet = new ArrayList<Employee>();
    /** 保存选中的电话号码，去除重复号码 */
    public static ArrayList<String> mCheckedPhoneDataSet = new ArrayList<String>();
    /** 传送选中id */
    public static ArrayList<String> CheckedContactIdReceiveList = new ArrayList<String>();
    /** 传送选中id */
    public static ArrayList<Employee> CheckedContactIdReceiveEmpList = new ArrayList<Employee>();
    /** 传送默认选中号码 */
    public static ArrayList<Employee> DefaultCheckedEmpReceiveList = new ArrayList<Employee>();
    /** 是否显示选择框 */
    public static boolean mIsShowCheckBox = true;

    /**
     * Static mode flags, reset and then read from the intent in initData. The first true flag
     * picks the title, button text, limit tip and default limit. Call meet and multi video also
     * make updateSelectCount show "selected/max" instead of just the count.
     */
    public static boolean mIsCallMeet = false;
    public static boolean mIsGroupMail = false;
    public static boolean mIsCreatGroupChat = false;
    public static boolean mIsMultiVideoCall;
    /**
     * Intent extra keys for the mode flags and the checkbox switch. A missing extra falls back to
     * false, or to true for INTENT_IS_SHOW_CHECKBOX.
     */
    public final static String INTENT_IS_CALL_MEET = "INTENT_IS_CALL_MEET";
    public final static String INTENT_IS_GROUP_MAIL = "INTENT_IS_GROUP_MAIL";
    public final static String INTENT_IS_CREAT_GROUP_CHAT = "INTENT_IS_CREAT_GROUP_CHAT";
    public final static String INTENT_IS_MULTI_VIDEO_CALL = "INTENT_IS_MULTI_VIDEO_CALL";
    public final static String INTENT_IS_SHOW_CHECKBOX = "IS_SHOW_CHECKBOX";

    /**
     * Optional caller overrides for the texts. initData keeps the mode default whenever the extra
     * is missing or empty, so an empty string cannot blank a label.
     */
    public final static String INTENT_TITLE_STR = "INTENT_TITLE_STR";
    public final static String INTENT_TITLE_BTN_OK_STR = "INTENT_TITLE_BTN_OK_STR";
    public final static String INTENT_TIP_STR = "INTENT_TIP_STR";
    public final static String INTENT_TIP_BTN_STR = "INTENT_TIP_BTN_STR";

    /**
     * INTENT_RESULE_TEMP and INTEN_BACK_ID are copied unchanged from the incoming intent into
     * resultIntent in the default OK branch. INTENT_ENTERPRISE_ID seeds both curEnterpriseId and
     * the search scope.
     */
    public final static String INTENT_ENTERPRISE_ID = "INTENT_ENTERPRISE_ID";
    public final static String INTENT_RESULE_TEMP = "INTENT_RESULE_TEMP";
    public final static String INTEN_BACK_ID = "INTEN_BACK_ID";

    /**
     * When this extra is present it replaces the per-mode limit, for example 64 for call meet.
     * Both onItemClick and the "n/max" button label compare against it.
     */
    public final static String INTENT_MAX_SELECT_COUNT = "INTENT_MAX_SELECT_COUNT";

    /**
     * True while the search box holds a non-empty keyword. loadData and every network callback
     * check it, so results that arrive after the box is cleared are dropped instead of covering
     * the browse layout.
     */
    private boolean isSearching = false;// 是否面处于搜索界面

    /** 默认最大可选择联系人个数 多方电话、多方视频 */
    public final static int DEFAULT_SELECT_MAX_COUNT_CALL_MEET = 64;
    /** 默认最大可选择联系人个数 群发短信 */
    public final static int DEFAULT_SELECT_MAX_COUNT_GROUP_MAIL = 500;
    /** 默认最大可选择联系人个数 创建群聊 */
    public final static int DEFAULT_SELECT_MAX_COUNT_CREAT_GROUP_CHAT = 1000;
    /** 最大选择联系人个数（超过则提示不可再选） */
    public static int mMaxSelectCount;

    /** 当前Activity标题 */
    public static String titleStr;
    /** 确定按钮文字 */
    public static String btnOkStr;;
    /** 当前提示文字 */
    public static String tipStr = "";
    /** 当前提示按钮文字 */
    public static String tipBtnStr = "";

    private TextView mTvTitle;
    private TextView mTvOK;
    /**
     * Enterprise id from the intent. It is handed to each new first fragment in onResume and is
     * also the initial value of mEnterpriseIds.
     */
    private String curEnterpriseId;
    /**
     * Caller code read from the FROM_WHERE extra, defaulting to 0. onClick branches on it for the
     * OK action. With 30 the OK button is hidden and onItemClick returns the tapped number at
     * once.
     */
    private int fromWhere;
    /**
     * The pending debounce thread for the current keyword. Each new keyword interrupts it, so only
     * the last keystroke within 500 ms reaches loadData.
     */
    private Thread mSearchThread;

    /**
     * State views that the handler cases show and hide. Only REFRESH_UI_NOMAL shows mNomalLayout,
     * and only case 102 hides it. Cases 100, 101 and 103 leave it unchanged.
     */
    private View mNomalLayout;
    private View mNoDataLayout;
    private View mLoadingLayout;
    private View mReLoadView;

    /**
     * Backing list of mSearchAdapter, replaced wholesale by handler case 102. onItemClick indexes
     * it by list position, so it must stay in step with the adapter.
     */
    private List<BaseModel> mSearchDataSet;

    private EnterPriseCustomSearchBar mSearchView;
    private EnterpriseSearchSelectContactAdapter mSearchAdapter;
    private EditText mSearchEditText;
    private ListView mSearchDataListView;

    /**
     * Created in initData without a looper argument, so it runs on the looper of the thread that
     * calls initData. All view and shared-list updates are routed through it.
     */
    private Handler mHandler;

    /**
     * lastEditor is stamped each time a search is scheduled; the debounce thread only checks that
     * it is non-zero. lastKeyWord lets loadSearchData skip a repeated non-empty keyword.
     */
    private long lastEditor = 0;
    String lastKeyWord = "";

    /**
     * Formatted numbers of employees that come pre-checked and cannot be toggled. It stays null
     * until onResume finds default entries. The adapter, onItemClick and the inner activity all
     * read it.
     */
    public ArrayList<String> mDefaultCheckedPhoneList;
    /**
     * A single intent reused as the result of every OK path, including the delayed call callbacks
     * that set RESULT_OK after the dialog or permission flow.
     */
    private Intent resultIntent;
    /**
     * Five-thread pool used by onClick only, to insert recent contacts off the UI thread.
     */
    protected ExecutorService mExecutorService = Executors.newFixedThreadPool(5);
    /**
     * vCard text from the VCARD_STRING extra. When it is empty, the OK action shares the user's
     * own profile instead.
     */
    private String vcardString;
    //转发Vcard
    protected boolean isForwardVcard;

    /**
     * Kept in a field so that the nested option and permission callbacks can dismiss the dialog
     * that opened them.
     */
    private MessageOprationDialog messageOprationDialog;

    /**
     * Search scope passed to searchMulti. It starts as the single intent enterprise id.
     * SEARCH_BAR_CHANGE_STATE replaces it with a list of enterprise ids, each followed by ";".
     */
    private String mEnterpriseIds;//企业id，搜索条件用

    @Override
    public int getContentViewId() {
        return R.layout.activity_enterprise_contactselect;
    }

    /**
     * Resets the shared static selection and mode state so that picks from an earlier instance do
     * not carry over. It then derives the mode, texts, limit and caller code from the intent,
     * registers the close receiver and builds mHandler. The receive lists are not cleared here,
     * because onResume consumes them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mSearchDataSet = new ArrayList<BaseModel>();
        CheckedMutilDataSet.clear();
        mCheckedPhoneDataSet.clear();
        mIsCallMeet = false;
        mIsGroupMail = false;
        mIsCreatGroupChat = false;
        mIsMultiVideoCall = false;

        // Created before any OK path runs, so every branch of onClick and the permission callbacks
        // can fill and return the same instance.
        resultIntent = new Intent();

        mIsCallMeet = getIntent().getBooleanExtra(INTENT_IS_CALL_MEET, false);
        mIsGroupMail = getIntent().getBooleanExtra(INTENT_IS_GROUP_MAIL, false);
        mIsCreatGroupChat = getIntent().getBooleanExtra(INTENT_IS_CREAT_GROUP_CHAT, false);
        mIsShowCheckBox = getIntent().getBooleanExtra(INTENT_IS_SHOW_CHECKBOX, true);
        mIsMultiVideoCall = getIntent().getBooleanExtra(INTENT_IS_MULTI_VIDEO_CALL, false);
        curEnterpriseId = getIntent().getStringExtra(INTENT_ENTERPRISE_ID);
        mEnterpriseIds = curEnterpriseId;

        // The first true flag wins, in this order: call meet, group mail, group chat, multi video.
        // For example, if both INTENT_IS_CALL_MEET and INTENT_IS_GROUP_MAIL are true, the screen
        // uses the call-meet texts and a limit of 64.
        if (mIsCallMeet) {
            titleStr = "多方电话";
            btnOkStr = "呼叫";
            tipStr = "人数已达上限";
            tipBtnStr = "确定";
            mMaxSelectCount = DEFAULT_SELECT_MAX_COUNT_CALL_MEET;
        } else if (mIsGroupMail) {
            titleStr = "群发短信";
            btnOkStr = "发送";
            tipStr = "群发短信人数已达上限";
            tipBtnStr = "确定";
            mMaxSelectCount = DEFAULT_SELECT_MAX_COUNT_GROUP_MAIL;
        } else if (mIsCreatGroupChat) {
            titleStr = "创建群聊";
            btnOkStr = "建群";
            tipStr = "创建群人数已达上限";
            tipBtnStr = "确定";
            mMaxSelectCount = DEFAULT_SELECT_MAX_COUNT_CREAT_GROUP_CHAT;
        } else if (mIsMultiVideoCall) {
            titleStr = "多方视频";
            btnOkStr = "呼叫";
            tipStr = "人数已达上限";
            tipBtnStr = "确定";
            mMaxSelectCount = DEFAULT_SELECT_MAX_COUNT_CALL_MEET;
        } else {
            titleStr = "选择联系人";
            btnOkStr = "确定";
            tipStr = "已达最大可选数量";
            tipBtnStr = "确定";
            // With no mode flag the limit is effectively unbounded, unless INTENT_MAX_SELECT_COUNT
            // supplies a value below.
            mMaxSelectCount = 99999;// 如果没有设置则默认为最大
        }
        // Each override takes the extra only when it is non-empty. For example, an
        // INTENT_TITLE_STR of "" keeps the mode title, while "X" replaces it.
        titleStr =
                TextUtils.isEmpty(getIntent().getStringExtra(INTENT_TITLE_STR)) ? titleStr : getIntent()
                        .getStringExtra(INTENT_TITLE_STR);
        btnOkStr =
                TextUtils.isEmpty(getIntent().getStringExtra(INTENT_TITLE_BTN_OK_STR)) ? btnOkStr : getIntent()
                        .getStringExtra(INTENT_TITLE_BTN_OK_STR);
        tipStr =
                TextUtils.isEmpty(getIntent().getStringExtra(INTENT_TIP_STR)) ? tipStr : getIntent().getStringExtra(
                        INTENT_TIP_STR);
        // Compares against the caller-supplied or default tip text, so this default button text
        // applies only when the tip equals that exact string. It runs before the
        // INTENT_TIP_BTN_STR override, which can still replace it.
        if ("邀请群聊人数已达上限".equals(tipStr)) {
            tipBtnStr = "知道了";
        }
        tipBtnStr =
                TextUtils.isEmpty(getIntent().getStringExtra(INTENT_TIP_BTN_STR)) ? tipBtnStr : getIntent()
                        .getStringExtra(INTENT_TIP_BTN_STR);
        // The intent extra overrides the per-mode limit set above only when the caller passes it;
        // otherwise the per-mode default is kept.
        mMaxSelectCount =
                getIntent().getIntExtra(INTENT_MAX_SELECT_COUNT, mMaxSelectCount);

        // Read once here; onClick checks isForwardVcard before any FROM_WHERE branch.
        isForwardVcard = getIntent().getBooleanExtra("IS_FORWARD_VCARD", false);
        vcardString = getIntent().getStringExtra("VCARD_STRING");

        fromWhere =
                getIntent().getIntExtra("FROM_WHERE", 0);
        // Any broadcast with this action finishes the screen. The receiver is unregistered in
        // onDestroy, so the two must stay paired.
        registerReceiver(closeActivityReceiver, new IntentFilter("com.welravio.rcs.action.finish.selectionActivity"));
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // Reuses the incoming intent, so every extra (mode flags, texts, limit,
                // FROM_WHERE) reaches the inner screen unchanged. An Enterprise opens at
                // departmentId "0", and a Department opens at its own id. Request code 1011 is
                // what onActivityResult matches to pass the inner result back.
                case START_ACTIVITY: {// 跳转
                    Intent intent = getIntent();
                    intent.setClass(EnterPriseContactSelectActivity.this,
                            EnterPriseContactSelectInnerActivity.class);
                    if (msg.obj instanceof Enterprise) {
                        Enterprise enterprise = (Enterprise) msg.obj;
                        intent.putExtra("enterpriseId", enterprise.enterpriseId);
                        intent.putExtra("departmentId", "0");
                        intent.putExtra("name", enterprise.name);
                    } else if (msg.obj instanceof Department) {
                        Department mDepartment = (Department) msg.obj;
                        intent.putExtra("enterpriseId", mDepartment.enterpriseId);
                        intent.putExtra("departmentId", mDepartment.departmentId);
                        intent.putExtra("name", mDepartment.name);
                    } else {
                        LogF.d(TAG, "handleMessage---数据类型非部门！！！");
                    }
                    if (msg.obj != null)
                        LogF.d(TAG, "跳转企业或部门：" + msg.obj.toString());
                    // Passes the current default-checked numbers, which may still be null if
                    // onResume found none.
                    intent.putStringArrayListExtra("defaultCheckedPhoneList", mDefaultCheckedPhoneList);
                    startActivityForResult(intent, 1011);
                    break;
                }
                // Back to browsing: hides every search state and shows the fragment layout.
                // loadSearchData sends this when the keyword becomes empty.
                case REFRESH_UI_NOMAL:
                    mLoadingLayout.setVisibility(View.GONE);
                    mReLoadView.setVisibility(View.GONE);
                    mSearchDataListView.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.GONE);
                    mNomalLayout.setVisibility(View.VISIBLE);
                    break;
                // 100 shows the loading view, 101 the reload view and 103 the no-data view, each
                // hiding the other search views. Case 102 shows the results and 104 only toasts a
                // network error.
                case 100:
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    mReLoadView.setVisibility(View.GONE);
                    mSearchDataListView.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.GONE);
                    break;
                case 101:
                    mLoadingLayout.setVisibility(View.GONE);
                    mReLoadView.setVisibility(View.VISIBLE);
                    mSearchDataListView.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.GONE);
                    break;
                case 102:
                    // A null obj keeps the current list. loadSearchData relies on this: it clears
                    // the list first and then sends 102 without obj, so an empty result list is
                    // shown while the debounce waits.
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
                case 103:
                    mLoadingLayout.setVisibility(View.GONE);
                    mReLoadView.setVisibility(View.GONE);
                    mSearchDataListView.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    break;
                case 104:
                    Toast.makeText(EnterPriseContactSelectActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                // Rebuilds the search scope from the selected models, joining enterprise ids with
                // ";". For example, enterprises "1" and "2" give "1;2;". An empty or null list
                // keeps the previous scope. A non-empty list with no Enterprise in it leaves the
                // scope as "".
                case SEARCH_BAR_CHANGE_STATE:
                    List<BaseModel> models = new ArrayList<>();
                    if (msg.obj != null) {
                        models.addAll((List<BaseModel>)msg.obj);
                    }
                    //搜索范围改为所有已选人的企业
                    if(models.size() > 0) {
                        mEnterpriseIds = "";
                    }
                    for(BaseModel model : models) {
                        if(model instanceof Enterprise) {
                            Enterprise enterprise = (Enterprise) model;
                            mEnterpriseIds += enterprise.enterpriseId + ";";
                        }
                    }
                    //避免在其他地方关闭了EditText，这里需要开启
                    mSearchEditText.setEnabled(true);
                    // Updates the search bar's left drawable and hint from the shared selection
                    // size.
                    mSearchView.refreshDrawableLeft(CheckedMutilDataSet.size());
                    if (CheckedMutilDataSet.size() == 0) {
                        mSearchView.setHint();
                    } else {
                        mSearchView.setHint("已选" + CheckedMutilDataSet.size() + "人");
                    }
                    mSearchView.setBackgroundColor(Color.TRANSPARENT);
                    break;
                // Selection changed. The header avatar grid scrolls to the last selected avatar,
                // which is position -1 when nothing is selected. updateSelectCount runs even when
                // the search view or its adapter is missing.
                case 777:
                    if (mSearchView != null) {
                        if (mSearchView.getmAdapter() != null) {
                            mSearchView.getmAdapter().notifyDataSetChanged();
                            if (CheckedMutilDataSet.size() == 0) {
                                mSearchView.setHint();
                            } else {
                                mSearchView.setHint("已选" + CheckedMutilDataSet.size() + "人");
                            }
                            mSearchView.getHeaderGridView().setSelection(CheckedMutilDataSet.size() - 1);
                        }
                    }
                    updateSelectCount();
                    break;
                default:
                    LogF.d(TAG, "handleMessage---收到未知操作！！！");
                    break;
                }
            };
        };
    }

    /**
     * Binds the state views and the search bar to the shared static lists and builds the search
     * adapter over mSearchDataSet. The search box starts disabled until SEARCH_BAR_CHANGE_STATE
     * enables it.
     */
    @Override
    public void initView() {
        findViewById(R.id.breadCrumbs_enterprise_contactSelect_activity).setVisibility(View.GONE);
        findViewById(R.id.line_top_contactSelect_activity).setVisibility(View.GONE);
        mNomalLayout = findViewById(R.id.layout_nomal_enterprise_contactSelect_activity);
        mNoDataLayout = findViewById(R.id.layout_nodata_enterprise_contactSelect_activity);
        mLoadingLayout = findViewById(R.id.layout_loading_enterprise_contactSelect_activity);

        // The cast and the animation start are inside the try, so a drawable that is not an
        // AnimationDrawable only logs and leaves the loading image unset.
        try {
            AnimationDrawable contactAbd =
                    (AnimationDrawable) getResources().getDrawable(R.drawable.loading_chick_animation);
            ImageView loadIV = (ImageView)mLoadingLayout.findViewById(R.id.img_loading);
            loadIV.setImageDrawable(contactAbd);
            contactAbd.start();
        } catch (Exception e) {
            LogF.e(TAG, e.toString());
        }
        mReLoadView = findViewById(R.id.layout_reload_enterprise_contactSelect_activity);
        mSearchView = (EnterPriseCustomSearchBar) findViewById(R.id.layout_search_enterprise_contactSelect_activity);
        mSearchView.setHintTxt("搜索全部企业");
        if (CheckedMutilDataSet.size() == 0) {
            mSearchView.setHint();
        } else {
            mSearchView.setHint("已选" + CheckedMutilDataSet.size() + "人");
        }
        // Hands the bar the shared static list itself, so its avatars reflect CheckedMutilDataSet
        // as the handler changes it.
        mSearchView.setDataSet(CheckedMutilDataSet);
        mSearchView.setOnAvatarItemClickListener(this);
        mSearchEditText = mSearchView.getEditText();
        mSearchEditText.setCompoundDrawables(null, null, null, null);
        // Disabled here and re-enabled by SEARCH_BAR_CHANGE_STATE, so a search cannot start before
        // the first fragment reports the selectable enterprises.
        mSearchEditText.setEnabled(false);
        // mDefaultCheckedPhoneList is only assigned in onResume, so the adapter gets its current
        // value here. onResume later passes the list through refreshDefaultCheckedPhoneDataSet.
        mSearchAdapter =
                new EnterpriseSearchSelectContactAdapter(this, mSearchDataSet, // 搜索显示集合
                        mCheckedPhoneDataSet,//选中
                        mDefaultCheckedPhoneList);//不可被选

        mSearchAdapter.setIsShowCheckBox(mIsShowCheckBox);

        mSearchDataListView = (ListView) findViewById(R.id.lv_search_enterprise_contactSelect_activity);
        mSearchDataListView.setAdapter(mSearchAdapter);
        initEvent();
    }

    /**
     * Every touchable area hides the keyboard through a listener that returns false, so scrolling
     * and clicks still reach the views.
     */
    public void initEvent() {
        mReLoadView.setOnClickListener(this);
        mSearchDataListView.setOnItemClickListener(this);
        mSearchDataListView.setOnTouchListener(closeKeyboardTouchListener);
        mSearchView.getHeaderGridView().setOnTouchListener(closeKeyboardTouchListener);
        mLoadingLayout.setOnTouchListener(closeKeyboardTouchListener);
        mReLoadView.setOnTouchListener(closeKeyboardTouchListener);
        mNoDataLayout.setOnTouchListener(closeKeyboardTouchListener);
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Runs on every edit, including the setText("") calls in onItemClick. An empty
                // result sends the screen back to the browse layout.
                loadSearchData(text.toString().trim());
            }
        });
        mSearchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires the event only on ACTION_DOWN, so one tap counts once. Returning false
                // lets the EditText still take focus and handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    YoushuUtil.onEventVersionNew(EnterPriseContactSelectActivity.this,"con","000213");
                }
                return false;
            }
        });
    }

    /**
     * Shared by the list, the avatar grid and the state views. It passes null to hideSoftInput and
     * returns false so the touch continues normally.
     */
    private View.OnTouchListener closeKeyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            AndroidUtil.hideSoftInput(EnterPriseContactSelectActivity.this, null);
            return false;
        }
    };

    /**
     * The back button cancels and hides the keyboard before finishing. The OK button starts
     * disabled with the mode's text until updateSelectCount enables it. With fromWhere 30 it is
     * hidden, because a tap on a result returns immediately.
     */
    @Override
    public void initTitle() {
        View actionBar = findViewById(R.id.actionbar_enterprise_contactselect_activity);
        actionBar.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
                }
                finish();
            }
        });
        mTvTitle = (TextView) actionBar.findViewById(R.id.textview_action_bar_title);
        mTvOK = (TextView) findViewById(R.id.imagebutton_choose_file_cancel);
        mTvOK.setVisibility(View.VISIBLE);
        mTvOK.setText(btnOkStr);
        mTvOK.setEnabled(false);
        ColorStateList others = getResources().getColorStateList(R.color.tv_btn_enable_selector);
        mTvOK.setTextColor(others);
        mTvOK.setOnClickListener(this);
        if (fromWhere == 30) {
         	mTvOK.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The status bar is made transparent before super.onCreate. setTitle ignores the call while
     * mTvTitle is still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setTitle(titleStr);
    }

    /**
     * Each resume turns the pending receive lists into selections and replaces the first fragment.
     * The id list is copied and cleared on the UI thread before the worker starts, so the worker
     * reads only its private copy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The employee database is queried on a worker thread. The shared static selection lists,
        // the first fragment and the adapter are only touched on the UI thread.
        final ArrayList<String> pendingIds = new ArrayList<String>();
        if (CheckedContactIdReceiveList != null) {// 全部
            pendingIds.addAll(CheckedContactIdReceiveList);
            CheckedContactIdReceiveList.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Employee> queriedEmployees = new ArrayList<Employee>();
                // Ids with no matching employee in the local database are skipped.
                for (String str : pendingIds) {
                    Employee threadEmployee =
                            EnterpriseDbUtils.queryEmployee(EnterPriseContactSelectActivity.this, str);
                    if (threadEmployee != null) {
                        queriedEmployees.add(threadEmployee);
                    }
                }
                // Posts back to mHandler so that the shared lists, the fragment transaction and
                // the adapter are only changed on the handler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Employee threadEmployee : queriedEmployees) {
                            CheckedMutilDataSet.add(threadEmployee);
                            mCheckedPhoneDataSet.add(threadEmployee.regMobile);
                        }
                        // Employee objects passed directly are appended and the list is cleared,
                        // so they are consumed once, like the id list.
                        if (CheckedContactIdReceiveEmpList != null && CheckedContactIdReceiveEmpList.size() > 0) {// 全部
                            for (Employee emp : CheckedContactIdReceiveEmpList) {
                                if (emp != null) {
                                    CheckedMutilDataSet.add(emp);
                                    mCheckedPhoneDataSet.add(emp.regMobile);
                                }
                            }
                            CheckedContactIdReceiveEmpList.clear();
                        }
                        // The default list is rebuilt from formatted numbers each time. With no
                        // default entries, any previous mDefaultCheckedPhoneList is left as it
                        // was.
                        if (DefaultCheckedEmpReceiveList != null && DefaultCheckedEmpReceiveList.size() > 0) {// 默认选中
                            if (mDefaultCheckedPhoneList == null) {
                                mDefaultCheckedPhoneList = new ArrayList<String>();
                            }
                            mDefaultCheckedPhoneList.clear();
                            for (Employee employee : DefaultCheckedEmpReceiveList) {
                                mDefaultCheckedPhoneList.add(NumberUtils.getformatPhone(employee.regMobile));
                            }
                        }
                        // A new first fragment replaces the current one on every resume. It uses
                        // commitAllowingStateLoss, so the commit does not throw if the state has
                        // already been saved.
                        EnterPriseContactSelectFirstFragment mFirstFragment =
                                EnterPriseContactSelectFirstFragment.newInstance(mHandler);
                        mFirstFragment.setCurEnterpriseId(curEnterpriseId);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.enterprise_fragment_contactSelect_activity, mFirstFragment);
                        ft.commitAllowingStateLoss();
                        // Refreshes the avatar grid, the hint and the OK button for the selections
                        // just added.
                        mHandler.sendEmptyMessage(SELECT_EMPLOYEE_COUNT_CHANGE);
                        mSearchAdapter.notifyDataSetChanged();
                        mSearchAdapter.refreshDefaultCheckedPhoneDataSet(mDefaultCheckedPhoneList);
                    }
                });
            }
        }).start();
    }

    /**
     * Clears only the default-checked receive list; the other shared lists are reset by the next
     * initData. The keyboard is hidden and the close receiver is unregistered before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (DefaultCheckedEmpReceiveList != null) {
            DefaultCheckedEmpReceiveList.clear();
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
        }
        if (closeActivityReceiver != null) {
            unregisterReceiver(closeActivityReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int code, Object object, int subscript) {

    }

    /**
     * Sends titles to the action-bar TextView instead of the window title. Calls made before
     * initTitle has bound mTvTitle are dropped.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Debounces search input. A non-empty keyword interrupts the pending thread and starts a new
     * one that waits 500 ms before calling loadData on the UI thread. For example, typing "a" and
     * then "ab" within 500 ms interrupts the first thread, so only "ab" is searched. A repeated
     * non-empty keyword is skipped. An empty keyword always returns to the browse layout.
     */
    private void loadSearchData(String keyWord) {
        LogF.d(TAG, "loadSearchData---keyWord:" + keyWord);
        if (!TextUtils.isEmpty(lastKeyWord) && lastKeyWord.equals(keyWord)) {
            LogF.d(TAG, "afterTextChanged---文字未发生更改");
            return;
        }
        lastKeyWord = keyWord.trim();
        mSearchDataSet.clear();
        mSearchAdapter.notifyDataSetChanged();
        // Interrupting a thread that already finished has no effect, so only a still-sleeping
        // search is cancelled.
        try {
            if (mSearchThread != null) {
                mSearchThread.interrupt();
            }
        } catch (Exception e) {
            LogF.d(TAG, "afterTextChanged---打断搜索线程异常:" + e.toString());
        }
        // Sets isSearching before the thread starts, so loadData and the callbacks accept the
        // results. Message 102 without obj shows the just-cleared list.
        if (keyWord.length() > 0) {
            isSearching = true;
            mHandler.sendEmptyMessage(102);
            lastEditor = System.currentTimeMillis();
            mSearchThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        // lastEditor was set just before this thread started, so on this path it
                        // is non-zero by the time the check runs.
                        if (lastEditor == 0) {
                            LogF.d(TAG, "mSearchThread---未编辑过");
                        } else if (mSearchEditText != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadData(keyWord);
                                }
                            });
                        } else {
                            LogF.d(TAG, "mSearchThread---mSearchEditText is null");
                        }
                    } catch (InterruptedException e) {
                        LogF.d(TAG, "mSearchThread---打断搜索线程:" + e.toString());
                    }
                }
            });
            mSearchThread.start();
        } else {
            mHandler.sendEmptyMessage(REFRESH_UI_NOMAL);// 搜索没根据情况回到普通界面
            isSearching = false;
            LogF.d(TAG, "mSearchThread---isSearching=false");
        }
    }

    /**
     * Runs on the UI thread after the debounce. It sets the highlight keyword, shows loading and
     * searches within mEnterpriseIds. Each callback first checks isSearching, so a cleared box
     * discards late answers.
     */
    private void loadData(final String keyWord) {
        if (!isSearching) {
            LogF.d(TAG, "loadSearchData---isSearching=false");
            return;
        }
        mSearchAdapter.setKeyWord(keyWord);// 高亮
        mHandler.sendEmptyMessage(100);// 转圈圈
        if (this != null) {
            ErpRequestUtils.searchMulti(this, this.mEnterpriseIds, null, keyWord, new ErpReqListener() {

                @Override
                public void onSuccess(ErpResult result) {
                    if (!isSearching) {
                        LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                        return;
                    }
                    // A null result shows the no-data view, not the reload view.
                    if (result == null) {
                        LogF.d(TAG, "loadSearchData---onSuccess---result is null");
                        mHandler.sendEmptyMessage(103);
                        return;
                    }
                    // Each employee gives one row for its own regMobile and one extra row per
                    // entry of tel, mobileList and fax, with regMobile set to that entry. For
                    // example, regMobile M, tel [T] and mobileList [P1, P2] give four rows: M, T,
                    // P1 and P2. rowRegMobile is set on the original before the copies are made
                    // from it.
                    List<Employee> tempDataSet = new ArrayList<Employee>();
                    List<Employee> list = result.items;
                    if (isSearching && list != null && list.size() > 0) {
                        //遍历数据，电话和邮箱需要分开
                        for(Employee employee : list) {
                            employee.rowRegMobile = employee.regMobile;
                            tempDataSet.add(employee);
                            if(employee.tel != null) {
                                for(String phone : employee.tel) {
                                    Employee tempEmployee = new Employee(employee);
                                    tempEmployee.regMobile = phone;
                                    tempDataSet.add(tempEmployee);
                                }
                            }
                            if(employee.mobileList != null) {
                                for(String phone : employee.mobileList) {
                                    Employee tempEmployee = new Employee(employee);
                                    tempEmployee.regMobile = phone;
                                    tempDataSet.add(tempEmployee);
                                }
                            }
                            if(employee.fax != null) {
                                for(String email : employee.fax) {
                                    Employee tempEmployee = new Employee(employee);
                                    tempEmployee.regMobile = email;
                                    tempDataSet.add(tempEmployee);
                                }
                            }
                        }
                        // Sends the expanded rows to case 102. The log reports the server item
                        // count, not the row count.
                        if (tempDataSet.size() >= 0) {
                            Message msg = Message.obtain();
                            msg.what = 102;
                            msg.obj = tempDataSet;
                            mHandler.sendMessage(msg);
                            LogF.d(TAG, "data size is:" + list.size());
                        } else {
                            LogF.d(TAG, "loadSearchData---onSuccess---tempDataSet is null");
                            mHandler.sendEmptyMessage(103);
                        }

                    } else {
                        LogF.d(TAG, "loadSearchData---onSuccess---result.items is null");
                        mHandler.sendEmptyMessage(103);
                    }
                }

                @Override
                public void onHttpFail(int statusCode) {
                    if (!isSearching) {
                        LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                        return;
                    }
                    LogF.d(TAG, "loadSearchData---onHttpFail---statusCode:" + statusCode);
                    if (statusCode == 5) {
                        mHandler.sendEmptyMessage(104);
                        mHandler.sendEmptyMessage(103);
                    } else {
                        if (AndroidUtil.isNetworkConnected(EnterPriseContactSelectActivity.this)) {
                            mHandler.sendEmptyMessage(101);
                        } else {
                            mHandler.sendEmptyMessage(103);
                        }
                    }
                }

                @Override
                public void onFail(ErpError error) {
                    if (!isSearching) {
                        LogF.d(TAG, "loadSearchData---onSuccess---已退出搜索");
                        return;
                    }
                    if (error != null) {
                        LogF.d(TAG, "loadSearchData---onFail---code:" + error.getCode() + ",msg:"
                                + error.getMessage());
                    } else {
                        LogF.d(TAG, "loadSearchData---onFail---error is null!!!");
                    }
                    mHandler.sendEmptyMessage(103);
                }
            });
        }
    }

    /**
     * Finishes on the close broadcast without setting a result, so the caller sees whatever result
     * was last set.
     */
    private BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.d(TAG, "接收到关闭广播，关闭界面");
            finish();
        }
    };

    /**
     * Only an OK result from the inner screen (request 1011) is passed on unchanged before
     * finishing. A cancel leaves this screen open with its selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1011) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }


    /**
     * Handles a tap on a search row. Rows without a number are ignored. Default-checked numbers
     * only clear the search. With fromWhere 30 the tapped number is returned at once. Otherwise
     * the tap toggles the row in the shared selection, subject to mMaxSelectCount.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseModel mbm = mSearchDataSet.get(position);
        if (mbm instanceof Employee) {//搜索出来的是个体
            Employee employee = (Employee) mbm;
            if (TextUtils.isEmpty(employee.regMobile)) {
                LogF.d(TAG, "onListItemClick---该联系人无号码，不处理");
            } else {
                if (mDefaultCheckedPhoneList != null
                        && mDefaultCheckedPhoneList.contains(NumberUtils.getformatPhone(employee.regMobile))) {
                    // 该人选中、不可取消
                    mSearchEditText.setText("");
                } else if (fromWhere == 30) {
                    // Returns a single number with "+86" removed; for example, "+86" followed by N
                    // digits becomes those N digits. It goes under KEY_ONLINEHALL and the screen
                    // finishes.
                    ArrayList<String> orderer = new ArrayList<String>();
                    String phoneNumber = employee.regMobile;
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        orderer.add(phoneNumber.replace("+86", ""));
                    } else {
                        orderer.add(phoneNumber);
                    }
                    Intent data = new Intent();
                    data.putStringArrayListExtra(BaseContactSelectActivity.KEY_ONLINEHALL, orderer);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    if (CheckedMutilDataSet != null) {
                        // Deselecting matches on the exact row number. It then removes the first
                        // selected employee whose formatted number is a suffix of the tapped
                        // number, so "+86" plus N digits also matches a stored entry of those N
                        // digits.
                        if (mCheckedPhoneDataSet.contains(employee.regMobile)) { // 取消
                            mCheckedPhoneDataSet.remove(employee.regMobile);
                            SelectedContactsData.getInstance().removeSelectedContact(employee.toBaseContact());
                            for (Employee emp : CheckedMutilDataSet) {
                                if (employee.regMobile.endsWith(NumberUtils.getformatPhone(emp.regMobile))) {
                                    CheckedMutilDataSet.remove(emp);
                                    break;
                                }
                            }
                            mHandler.sendEmptyMessage(SELECT_EMPLOYEE_COUNT_CHANGE);
                        } else {// 选择
                            // The limit is checked against CheckedMutilDataSet's size. At the
                            // limit a dialog with tipStr and tipBtnStr is shown, only while the
                            // activity is not finishing.
                            if (CheckedMutilDataSet.size() >= mMaxSelectCount) {
                                SureDialog mDlg = new SureDialog(this, tipStr, tipBtnStr);
                                if (!isFinishing()) {
                                    mDlg.show();
                                }
                            } else {
                                // The saved copy carries rowRegMobile, the employee's main number,
                                // while the selection keeps the tapped row with the alternative
                                // number it shows.
                                Employee tempEmployee = new Employee(employee);
                                tempEmployee.regMobile = employee.rowRegMobile;
                                ErpRequestUtils.saveEmployee(this, tempEmployee);
                                mCheckedPhoneDataSet.add(employee.regMobile);
                                CheckedMutilDataSet.add(employee);
                                SelectedContactsData.getInstance().addSelectedContact(employee.toBaseContact());
                                mHandler.sendEmptyMessage(SELECT_EMPLOYEE_COUNT_CHANGE);
                            }
                        }
                    }
                    // Clearing the text ends the search, and afterTextChanged switches back to the
                    // browse layout.
                    mSearchEditText.setText("");
                }
            }
        } else {
            LogF.d(TAG, "onItemClick---数据类型非成员！！！");
        }
    }

    @Override
    public void onClick(View v) {
        boolean finish = false;
        boolean isInsertRecent = false;
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.imagebutton_choose_file_cancel:
            // 强制隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
            }
            // Forwarding a vCard sends to every selected contact and shares either the user's own
            // profile or the parsed VCARD_STRING. The break skips the FROM_WHERE branches, so no
            // recent contacts are recorded and the screen stays open.
            if (isForwardVcard) {
                List<BaseContact> selectList = SelectedContactsData.getInstance().getSelectContacts(true);
                String sendNumber = ContactSelectActivity.getSelectContactString(selectList);

                if (TextUtils.isEmpty(vcardString)) {
                    MyProfileModel myProfileModel = MyProfileUtils.readDataFromLocal(this);
                    RawContactModel mprofileModel = MyProfileUtils.mprofileModelToRawContact(myProfileModel);
                    VcardContactUtils.getInstance().startShareVcard1(this,
                            this.getResources().getString(R.string.share_content), mprofileModel, sendNumber,
                            4);
                } else {
                    RawContactModel rawContactModel = null;
                    try {
                        // A parse failure is only printed, and nothing is shared.
                        rawContactModel = VcardContactUtils.parseVcardString(vcardString);
                        VcardContactUtils.getInstance().startShareVcard1(this, rawContactModel.getDisplayString(),
                                rawContactModel, sendNumber, 4);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (a_vcard.android.syncml.pim.vcard.VCardException e) {
                        e.printStackTrace();
                    }
                }

                break;
            }
            // Offers two call types in a dialog and keeps the screen open. Both need RECORD_AUDIO;
            // the video option also asks for CAMERA. Each success path starts the call with the
            // snapshot list and sets RESULT_OK on resultIntent.
            if (fromWhere == 13) {
                final ArrayList<BaseContact> selectList =
                        (ArrayList<BaseContact>) SelectedContactsData.getInstance().getSelectContacts(true);
               
                String[] list = {"多方电话","多方视频"};             
                messageOprationDialog = new MessageOprationDialog(EnterPriseContactSelectActivity.this, "呼叫", list, "");
                messageOprationDialog.setOnMessageItemClickListener(new MessageOprationDialog.MessageOprationClickListener() {
                    @Override
                    public void onClick(String tag, final int position, String msg) {
                        // When audio is already granted, the chosen option runs directly.
                        // Otherwise the request below asks for it first and then runs the same
                        // branching.
                        if (PermissionChecker.hasPermission(EnterPriseContactSelectActivity.this, Manifest.permission.RECORD_AUDIO)) {
                            if ("多方电话".equalsIgnoreCase(tag)) {
                                messageOprationDialog.dismiss();
                                ChinasoftInterfaceImpl.getInstance().startCallMeet(EnterPriseContactSelectActivity.this,
                                        selectList);
                                EnterPriseContactSelectActivity.this.setResult(RESULT_OK, resultIntent);
        
                            } else if ("多方视频".equalsIgnoreCase(tag)) {
                                messageOprationDialog.dismiss();
                                checkPermissionStatus(new String[] { Manifest.permission.CAMERA },
                                        new String[] { getString(R.string.permission_camera)}, new int[] { 1025 },
                                        new PermissionCallback2() {
        
                                            @Override
                                            public void onPermissionGrantedByUser() {
                                                LogF.d(TAG, "onPermissionGrantedByUser");
                                                ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectActivity.this,
                                                        selectList, null);
                                                EnterPriseContactSelectActivity.this.setResult(RESULT_OK, resultIntent);
                                            }
        
                                            @Override
                                            public void onPermissionGranted() {
                                                LogF.d(TAG, "onPermissionGranted");
                                                ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectActivity.this,
                                                        selectList, null);
                                                EnterPriseContactSelectActivity.this.setResult(RESULT_OK, resultIntent);
                                            }
                                        });
                            }
                        } else {
                            // Request code 1025 is shared with the camera checks. Both success
                            // callbacks repeat the option branching, so the tag the user chose is
                            // acted on once audio is granted.
                            PermissionRequest request = new PermissionRequest(
                                    new String[] { Manifest.permission.RECORD_AUDIO },
                                    new String[] { getString(R.string.permission_record_audio)},
                                    1025,
                                    new PermissionCallback2() {
        
                                        @Override
                                        public void onPermissionGranted() {
                                            if ("多方电话".equalsIgnoreCase(tag)) {
                                                messageOprationDialog.dismiss();
                                                ChinasoftInterfaceImpl.getInstance().startCallMeet(EnterPriseContactSelectActivity.this,
                                                        selectList);
                                                EnterPriseContactSelectActivity.this.setResult(RESULT_OK, resultIntent);
        
                                            } else if ("多方视频".equalsIgnoreCase(tag)) {
                                                messageOprationDialog.dismiss();
                                                checkPermissionStatus(new String[] { Manifest.permission.CAMERA },
                                                        new String[] { getString(R.string.permission_camera)},
                                                        new int[] { 1025 },
                                                        new PermissionCallback2() {
        
                                                            @Override
                                                            public void onPermissionGrantedByUser() {
                                                                LogF.d(TAG, "onPermissionGrantedByUser");
                                                                ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectActivity.this,
                                                                        selectList, null);
                                                                EnterPriseContactSelectActivity.this
                                                                        .setResult(RESULT_OK, resultIntent);
                                                            }
        
                                                            @Override
                                                            public void onPermissionGranted() {
                                                                LogF.d(TAG, "onPermissionGranted");
                                                                ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectActivity.this,
                                                                        selectList, null);
                                                                EnterPriseContactSelectActivity.this
                                                                        .setResult(RESULT_OK, resultIntent);
                                                            }
                                                        });
                                            }
                                        }
        
                                        @Override
                                        public void onPermissionGrantedByUser() {
                                            if ("多方电话".equalsIgnoreCase(tag)) {
                                                messageOprationDialog.dismiss();
                                                ChinasoftInterfaceImpl.getInstance().startCallMeet(EnterPriseContactSelectActivity.this,
                                                        selectList);
                                                EnterPriseContactSelectActivity.this.setResult(RESULT_OK, resultIntent);
        
                                            } else if ("多方视频".equalsIgnoreCase(tag)) {
                                                messageOprationDialog.dismiss();
                                                checkPermissionStatus(new String[] { Manifest.permission.CAMERA },
                                                        new String[] { getString(R.string.permission_camera)},
                                                        new int[] { 1025 },
                                                        new PermissionCallback2() {
        
                                                            @Override
                                                            public void onPermissionGrantedByUser() {
                                                                LogF.d(TAG, "onPermissionGrantedByUser");
                                                                ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectActivity.this,
                                                                        selectList, null);
                                                                EnterPriseContactSelectActivity.this
                                                                        .setResult(RESULT_OK, resultIntent);
                                                            }
        
                                                            @Override
                                                            public void onPermissionGranted() {
                                                                LogF.d(TAG, "onPermissionGranted");
                                                                ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectActivity.this,
                                                                        selectList, null);
                                                                EnterPriseContactSelectActivity.this
                                                                        .setResult(RESULT_OK, resultIntent);
                                                            }
                                                        });
                                            }
                                        }
                                    });
                            PermissionManager.getInstance().request(request);
                        }
                    }            	
                	
                });
                messageOprationDialog.show();
                // finish stays false because the dialog and the permission callbacks run later.
                // Recent contacts are recorded at once from the current selection.
                finish = false;
                isInsertRecent = true;
            } else if (fromWhere == 25) {
                // This caller only needs the result: finish with RESULT_OK and record recent
                // contacts.
                finish = true;
                isInsertRecent = true;
            } else if (fromWhere == 26) {
                // Asks for camera and audio together and then starts the video call. The screen
                // stays open, and RESULT_OK is set only when a grant callback runs.
                final ArrayList<BaseContact> selectList =
                        (ArrayList<BaseContact>) SelectedContactsData.getInstance().getSelectContacts(true);
                checkPermissionStatus(new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO },
                        new String[] { getString(R.string.permission_camera),
                                       getString(R.string.permission_record_audio)}, new int[] { 1025,
                                1025 }, new PermissionCallback2() {

                    @Override
                    public void onPermissionGrantedByUser() {
                        LogF.d(TAG, "onPermissionGrantedByUser");
                        ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectActivity.this,
                                selectList, null);
                        EnterPriseContactSelectActivity.this.setResult(RESULT_OK, resultIntent);
                    }

                    @Override
                    public void onPermissionGranted() {
                        LogF.d(TAG, "onPermissionGranted");
                        ChinasoftInterfaceImpl.getInstance().startMultiVideoCall(EnterPriseContactSelectActivity.this,
                                selectList, null);
                        EnterPriseContactSelectActivity.this.setResult(RESULT_OK, resultIntent);
                    }
                });
                finish = false;
                isInsertRecent = true;
            } else if (fromWhere == 6) {
                // Opens group editing with the selected contacts, then finishes and records them
                // as recent.
                ArrayList<BaseContact> selectList =
                        (ArrayList<BaseContact>) SelectedContactsData.getInstance().getSelectContacts(true);

                ChinasoftInterface.getInstance().enterEditGroupPage(EnterPriseContactSelectActivity.this, selectList);
                finish = true;
                isInsertRecent = true;
            } else if (fromWhere == 7) {
                finish = true;
                isInsertRecent = true;
            } else if (fromWhere == 10) {
                // 默认选中的成员也加入已选联系人
                if (DefaultCheckedEmpReceiveList != null) {
                    for (Employee employee : DefaultCheckedEmpReceiveList) {
                        String phoneNumber = employee.regMobile;
                        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(phoneNumber);
                        BaseContact baseContact = new BaseContact();
                        if (simpleContact != null) {
                            baseContact.setId(simpleContact.getId());
                            baseContact.setName(simpleContact.getName());
                            baseContact.setNumber(phoneNumber);
                            baseContact.setRawId(simpleContact.getRawId());
                        } else {
                            baseContact.setId(0L);
                            baseContact.setName(employee.getName());
                            baseContact.setNumber(phoneNumber);
                            baseContact.setRawId(Long.valueOf(PhoneNumUtilsEx.getMinMatchNumber(phoneNumber)));
                        }
                        SelectedContactsData.getInstance().addSelectedContact(baseContact);
                    }
                }
                finish = true;
                isInsertRecent = true;
            } else if (fromWhere == 12) {
                // Forwards the MMS only when a positive pdu id is passed. The screen finishes
                // either way and no recent contacts are recorded.
                long pduId = getIntent().getLongExtra("mms_pdu_id", 0);
                if (pduId > 0) {
                    final ArrayList<BaseContact> selectList =
                            (ArrayList<BaseContact>) SelectedContactsData.getInstance().getSelectContacts(true);
                    String sendNumber = ContactSelectActivity.getSelectContactString(selectList);
                    ChinasoftInterface.getInstance().forwardMms(this, pduId, sendNumber);
                    Toast.makeText(this, "已转发", Toast.LENGTH_SHORT).show();
                }
                finish = true;

            } else {
                // Default caller: fires event 000217 and returns the two pass-through extras in
                // resultIntent.
                YoushuUtil.onEventVersionNew(EnterPriseContactSelectActivity.this,"con","000217");
                resultIntent.putExtra(INTENT_RESULE_TEMP,
                        getIntent().getStringExtra(INTENT_RESULE_TEMP));
                resultIntent.putExtra(INTEN_BACK_ID,
                        getIntent().getStringExtra(INTEN_BACK_ID));
                finish = true;
            }
            // Takes the selection list on the UI thread, then on the pool walks it from the end
            // and keeps indexes at or above size - 10, newest first. For example, 13 selected
            // contacts give indexes 12 down to 3. Each kept contact is marked with contact type 1
            // before insertion.
            if (isInsertRecent) {
                final List<BaseContact> selectedContacts =
                        SelectedContactsData.getInstance().getSelectContacts(true);
                mExecutorService.execute(new Runnable() {

                    @Override
                    public void run() {
                        List<BaseContact> recentContacts = new ArrayList<BaseContact>();
                        for (int i = selectedContacts.size() - 1; i >= 0; i--) {
                            if (i >= selectedContacts.size() - 10) {
                                BaseContact baseContact = selectedContacts.get(i);
                                baseContact.setContactId(baseContact.getContactId());
                                baseContact.setContactType(1);
                                recentContacts.add(baseContact);
                            }
                        }
                        ChinasoftInterface.getInstance().insertRecentContacts(EnterPriseContactSelectActivity.this,
                                recentContacts);
                    }
                });
            }
            // setResult is called before finish, so the caller receives resultIntent with any
            // extras added above.
            if (finish) {
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            break;
        }
    }

    /**
     * Counts mCheckedPhoneDataSet, not CheckedMutilDataSet. The count is 0 or more, so the else
     * branch is never reached. For example, button text "X" with 3 selected gives "X(3/64)" in
     * call meet with a limit of 64, and "X(3)" in other modes. The button is enabled only when the
     * count is non-zero. Afterwards the current fragment is refreshed if it is an
     * EnterpriseContactSelectFragment; any exception there is swallowed.
     */
    public void updateSelectCount() {
        if (mTvOK != null && mCheckedPhoneDataSet != null) {
            int selectedCount = mCheckedPhoneDataSet.size();
            mSearchView.refreshDrawableLeft(selectedCount);
            if (selectedCount >= 0) {
                String result = "";
                if (mIsCallMeet || mIsMultiVideoCall) {
                    if (selectedCount == 0) {
                        result = btnOkStr;
                    } else {
                        result = btnOkStr + "(" + selectedCount + "/" + mMaxSelectCount + ")";
                    }
                } else {
                    if (selectedCount == 0) {
                        result = btnOkStr;
                    } else {
                        result = btnOkStr + "(" + selectedCount + ")";
                    }
                }
                mTvOK.setText(result);
                mTvOK.setEnabled(selectedCount != 0);
            } else {
                mTvOK.setEnabled(false);
            }
        }
        try {
            Fragment fragment =
                    getSupportFragmentManager().findFragmentById(R.id.enterprise_fragment_contactSelect_activity);
            if (fragment != null && fragment instanceof EnterpriseContactSelectFragment) {
                ((EnterpriseContactSelectFragment) fragment).refreshListView();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called when the user taps an avatar in the search bar. This method only removes the number
     * from mCheckedPhoneDataSet. The hint then reads CheckedMutilDataSet's size as it stands when
     * the callback runs.
     */
    @Override
    public void onAvatarItemClick(Employee employee) {
        mCheckedPhoneDataSet.remove(employee.regMobile);
        updateSelectCount();
        if (CheckedMutilDataSet.size() == 0) {
            mSearchView.setHint();
        } else {
            mSearchView.setHint("已选" + CheckedMutilDataSet.size() + "人");
        }
    }
}
