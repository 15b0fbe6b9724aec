package com.galratec.module_enterprise.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.chinamobile.app.utils.MyBase64Util;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.todoview.view.TodoView;
import com.chinamobile.todoview.view.onLoadListener;
import com.chinamobile.todoview.view.onTimeoutListener;
import com.cmcc.cmrcs.android.animal.permission.PermissionManager;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.adapter.WrapHeaderFooterRecyclerAdapter;
import com.cmcc.cmrcs.android.ui.control.LimitedUserControl;
import com.cmcc.cmrcs.android.ui.fragments.HomeFragment;
import com.cmcc.cmrcs.android.ui.interfaces.IOnFragmentBackPressedListener;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.HttpUrl;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.utils.osutils.EnterpriseContactNameCompatHelper;
import com.cmcc.cmrcs.android.ui.view.GifImageRefreshHeaderView;
import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.cmcc.cmrcs.android.ui.view.NoScrollViewPager;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseModuleInfoResponse;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.bean.InternalItem;
import com.galratec.module_enterprise.contract.EnterpriseNativeContract;
import com.galratec.module_enterprise.presenter.EnterpriseNativePresenterImpl;
import com.galratec.module_enterprise.ui.activity.EnterpriseH5Activity;
import com.galratec.module_enterprise.ui.activity.EnterpriseSettingActivity;
import com.galratec.module_enterprise.ui.adapter.CustomAdvertsAdapter;
import com.galratec.module_enterprise.ui.adapter.DropDownController;
import com.galratec.module_enterprise.ui.adapter.EnterpriseApplyViewAdapter;
import com.galratec.module_enterprise.ui.adapter.EnterpriseBottomAdapter;
import com.galratec.module_enterprise.ui.adapter.EnterpriseNativeAdaper;
import com.galratec.module_enterprise.ui.adapter.MyPopuListAdapter;
import com.galratec.module_enterprise.ui.adapter.NativePagerAdapter;
import com.galratec.module_enterprise.ui.interfaces.Item;
import com.galratec.module_enterprise.ui.util.DiffCallBack;
import com.galratec.module_enterprise.ui.util.EnterpriseRequestUtil;
import com.galratec.module_enterprise.ui.util.EnterpriseShortcutHelper;
import com.galratec.module_enterprise.ui.util.MOAFloatingWindow;
import com.galratec.module_enterprise.ui.view.EnterPriseActionbar;
import com.galratec.module_enterprise.ui.view.LoadingController;
import com.ixvono.business.model.EDropListDataBean;
import com.ixvono.business.model.Employee;
import com.ixvono.business.util.BuriedPointUtil;
import com.ixvono.business.util.EnterpriseDbUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.PopWindowFor10GUtil;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.ShortCutHelper;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.common.view.PopWindowFor10G;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Func1;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EnterpriseNativeFragment extends HomeFragment implements EnterpriseNativeContract.View, IOnFragmentBackPressedListener {
    /**
     * App id given to the service entry in the bottom grid; it is the third key in APP_IDS_ORDER,
     * and an invisibleButtons entry equal to TYPE_APP_STORE is rewritten to this id in
     * showEnterpriseModules.
     */
    public static final String APP_ID_ADVISORY = "-1001";
    /**
     * Module codes that key ICONS and NAMES; a module from showEnterpriseModules reaches the
     * bottom grid only if its moduleCode is one of these three keys.
     */
    public static final String TYPE_CRATE_TEAM = "1001";
    public static final String TYPE_APP_MANAGER = "1002";
    public static final String TYPE_APP_STORE = "1004";

    /**
     * Number of apps a category shows while collapsed; with the four-column grid this is two rows,
     * and the expand link appears only when a category has more than this many apps.
     */
    public static final int MAX_DISPLAY_COUNT = 8;

    private static final String TAG = "EpNativeFm";
    private static final String MOA_SESSIONDATA_APPID = "YOUR_MOA_APP_ID";
    /**
     * Base action bar title size; onAppFontSizeChanged multiplies it by the app font scale, so a
     * scale of 1.25 gives a 30 title.
     */
    private static final float TITLE_FONT_SIZE = 24.0f;

    /**
     * 当前选中的企业ID
     */
    public static String mEnterId = "";

    /**
     * 设置为MOA企信业务功能
     */
    public static final boolean mEnableMoaSdk = true;

    /**
     * ICONS and NAMES are filled with the same three keys in the static block, so once
     * ICONS.get(code) is non-null, NAMES.get(code) also yields a string resource.
     */
    private static final Map<String, Integer> ICONS = new HashMap<>();
    private static final Map<String, Integer> NAMES = new HashMap<>();

    static {
        ICONS.put(TYPE_CRATE_TEAM, R.drawable.cc_work_ic_create);
        NAMES.put(TYPE_CRATE_TEAM, R.string.s_work_config_create_enterprise);
        ICONS.put(TYPE_APP_MANAGER, R.drawable.cc_work_ic_management);
        NAMES.put(TYPE_APP_MANAGER, R.string.s_work_config_app_sort);
        ICONS.put(TYPE_APP_STORE, R.drawable.cc_work_ic_reconmend);
        NAMES.put(TYPE_APP_STORE, R.string.s_work_config_app_recommend);
    }

    private EnterpriseApplyViewAdapter mApplyViewAdapter;
    /**
     * App ids whose web pages urlAddToken opens with the browser process turned off.
     */
    private static final List<String> sRunInMainProcessApps = Arrays.asList("509", "347", "743", "2847");
    /**
     * Device models, compared with SystemUtil.getSystemModel(), on which every web app opened by
     * urlAddToken runs without the browser process.
     */
    private static final List<String> sNotAllowBrowserProcessDevices = Arrays.asList("SM-G9300");
    private WrapContentLinearLayoutManager mLayoutManager;
    private CustomAdvertsAdapter mCustomAdvertsAdapter;
    private WrapHeaderFooterRecyclerAdapter mEnterPriseAdapter;
    private EnterpriseBottomAdapter mEnterpriseBottomAdapter;
    /**
     * Banner items last given to showBannerView; the pager click listener, mHandler's tick and
     * onPageSelected all read it, and onFragmentStartLazy and onResumeLazy restart autoplay only
     * when it holds more than one item.
     */
    private List<EnterpriseResponseModel.BannerItem> mBannerList;
    private List<EnterpriseResponseModel.EnterpriseItem> mEnterpriseList;
    EnterPriseActionbar mEnterPriseActionbar;
    String mEnterDeptId = "";
    /**
     * Background colours for category head bars, picked by category index modulo three, so the
     * fourth category (index 3) reuses the first colour.
     */
    private static int[] applyHeadColors = new int[]{R.color.apply_head_1, R.color.apply_head_2, R.color.apply_head_3};
    /**
     * Single expand state shared by every category; showApplyView resets it to false on each
     * rebuild, and any category's expand link sets it for that category's adapter.
     */
    private boolean mExpanded;
    private View mBottomView; // 底部企信应用
    private View mHeaderBannerView;
    private boolean mBottomTabChanged;
    private EnterpriseNativeContract.Presenter mPresenter;
    private View mMOALayout;
    private TodoView mMOAView;
    private LinearLayout mMOALoading;
    private Button mMOAReload;
    /**
     * Created with the fragment so showMOAFloatWindow and onFragmentStopLazy can show and hide it
     * without null checks.
     */
    private MOAFloatingWindow mMOAFloatingWindow = new MOAFloatingWindow();
    /**
     * True until the first onResumeLazy completes; on that first resume the detail refresh is
     * skipped because initDataLazy has just started the presenter.
     */
    private boolean mIsFirstIn = true;
    /**
     * One-shot retry flag for the MOA section: it is set when the section is built or loads
     * successfully, and the first session or load failure clears it and retries, so a second
     * failure in a row shows the reload button.
     */
    private boolean isReloadMOA = false;
    private boolean mHasCache = false; // 首次进入时，MOA显示RCS缓存还是loading
    /**
     * Category list last rendered by showApplyView, used to skip a rebuild when DiffCallBack
     * reports no change; showContent(false) and showCustomAdvertView set it to null so the next
     * showApplyView always rebuilds.
     */
    private List<EnterpriseResponseModel.EnterpriseItem> mEnterpriseItems;
    /**
     * Embedded web page controller, created on the first showEmptyWebView and reused afterwards;
     * lifecycle, back, permission and activity-result events are forwarded to it while it exists.
     */
    private WebViewController mWebViewController;
    private ViewGroup mRootContainer;
    /**
     * Read from the arguments in onAttach; it picks action bar mode 1 (with back icon) or 3,
     * decides whether onCreateView builds the lazy view at once, and is passed to
     * WebViewController.
     */
    private boolean mHasBackIcon;
    /**
     * True while showWorkConfigs has a management section on screen; while it is true the "消息应用"
     * category is laid out like every other category instead of in its header-less full form.
     */
    private boolean mShowWorkManagerUI;
    private RecyclerView mSwipeTarget;
    SwipeToLoadLayout swipeToLoadLayout;
    GifImageRefreshHeaderView refreshHeaderView;

    /**
     * Factory that stores only the back-icon flag, so initDataLazy finds no
     * KEY_BUNDLE_SET_DEFAULT_TEAM and tells the presenter to set a default team.
     */
    public static EnterpriseNativeFragment getBy(boolean hasBackIcon) {

        Bundle args = new Bundle();
        args.putBoolean(KEY_BUNDLE_BACK_ICON, hasBackIcon);

        EnterpriseNativeFragment fragment = new EnterpriseNativeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by the team-change broadcast, which has already sent its own request; the next
     * onResumeLazy then skips its refresh and clears the flag.
     */
    private boolean mIsChangingEnterprise;
    /**
     * Set by tryToChangeEnterprise when a presenter exists; the next onResumeLazy with network
     * calls mPresenter.start() once and clears it.
     */
    private boolean mEnterpriseChangeAlready;
    /**
     * True when the last drop-down choice came from the FREQUENTLY_APP group; onBackPressed then
     * moves the task back without letting the web page handle the back press.
     */
    private boolean mIsFrequentlyApp;
    private PopWindowFor10G m10GPopWindow;
    private View mPop10GWindowDropView;

    /**
     * Registered in onCreate and unregistered in onDestroy; it switches the workbench to the team
     * id carried in the intent extra.
     */
    private BroadcastReceiver mOnChangeEnterpriseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Acts only while the workbench tab is enabled and the action matches the one
                // registered in onCreate.
                if (EnterPriseProxy.instance.getServiceInterface().getWorkBranchTabVisible() && context.getString(R.string.s_action_returnHomePage).equals(intent.getAction())) {
                    mIsChangingEnterprise = true;
                    String key = context.getString(R.string.s_bundle_key_returnHomePage);
                    String value = intent.getStringExtra(key);
                    LogF.i(TAG, "onReceive: "+value);
                    // Kept as pending so needResetSelected can apply it after the presenter
                    // exists; when the presenter already exists the same id is also applied right
                    // below.
                    mNeedSelected = value;
                    if(mPresenter != null) {
                        // With no saved default team the presenter is asked to pick a default team
                        // and to treat it as the first pick; otherwise default selection is turned
                        // off.
                        String enterpriseIdSaved = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "oa_default_enterprise_id_key", "");
                        LogF.i(TAG, "onReceive: enterpriseIdSaved = " + enterpriseIdSaved);
                        if (TextUtils.isEmpty(enterpriseIdSaved)) {
                            mPresenter.setSetDefaultTeam(true);
                            mPresenter.setmIsFirstSetDefaultTeam(true);
                        }else{
                            mPresenter.setSetDefaultTeam(false);
                        }
                        mPresenter.setOaSelected(value);
                        mPresenter.setOaSelectedContactId("");
                        // Selection is set with an empty contact id before the request, so
                        // showTitleList matches the team on its id together with an empty contact
                        // id.
                        mPresenter.sendRequest(true);
                    }

                    // On the home screen the bottom tab is switched to the workbench so the newly
                    // chosen team is visible.
                    if (MainProxy.instance.getUiInterface().isHomeActivity(getActivity())) {
                        LogF.i(TAG, "onReceive: isHomeActivity");
                        MainProxy.instance.getUiInterface().setCurrentTab(getActivity(), HomeTab.BottomTab.TAB_WORK_BRANCH);
                    }
                    // Hides any embedded web page so the native list for the new team can show.
                    if(mEmptyContainer != null){
                        mEmptyContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
    /**
     * Argument keys; the back-icon key is read in onAttach and the default-team key in
     * initDataLazy, where its absence means true.
     */
    private static final String KEY_BUNDLE_BACK_ICON = "EnterpriseNativeFragment.back.icon";
    private static final String KEY_BUNDLE_SET_DEFAULT_TEAM = "EnterpriseNativeFragment_not_set_default_team";

    /**
     * Factory for a screen with a back icon whose presenter must not choose a default team on its
     * own.
     */
    public static EnterpriseNativeFragment withBackIconAndNotSetDefaultTeam() {

        Bundle args = new Bundle();
        args.putBoolean(KEY_BUNDLE_BACK_ICON, true);
        args.putBoolean(KEY_BUNDLE_SET_DEFAULT_TEAM, false);

        EnterpriseNativeFragment fragment = new EnterpriseNativeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enterprise_native;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mHasBackIcon is already known when onCreateView
        // decides whether to build the lazy view at once.
        if(getArguments()!=null){
            mHasBackIcon = getArguments().getBoolean(KEY_BUNDLE_BACK_ICON,false);
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // With a back icon the fragment is not waiting for a tab switch, so when it is already
        // visible and the lazy view is not built yet it marks it built and builds it now; every
        // other case goes through the base class.
        if(mHasBackIcon && getUserVisibleHint() && !isInitView ){
            isInitView = true;
            onCreateViewLazy(savedInstanceState);
        }else{
            super.onCreateView(savedInstanceState);
        }
    }

    @Override
    public void initDataLazy() {
        super.initDataLazy();
        setHasOptionsMenu(true);
        mEnterPriseActionbar.updataView(mHasBackIcon ? 1 : 3);
        mEnterpriseDataSet = new ArrayList<>();
        swipeToLoadLayout.setRefreshHeaderView(refreshHeaderView);
        EnterpriseNativePresenterImpl presenter = new EnterpriseNativePresenterImpl(getActivity(), this);
        mPresenter = presenter;
        if(getArguments() != null) {
            // Missing key means true, so only withBackIconAndNotSetDefaultTeam turns default team
            // selection off.
            presenter.setSetDefaultTeam(getArguments().getBoolean(KEY_BUNDLE_SET_DEFAULT_TEAM,true));
        }
        mLoginState = MainProxy.instance.getServiceInterface().getLoginState();
        // Same listener object is removed in onDestroy.
        MainProxy.instance.getServiceInterface().setLoginStateListener(mLoginStateListener);
        initEvent();
        mPresenter.setmIsFirstSetDefaultTeam(true);
        mPresenter.start();

        // Applies a team id that arrived by broadcast before the presenter was created.
        needResetSelected();
        // 临时修复数据库问题：版本号小于34时清空企业相关表
        try {
            // Stored version defaults to -1, so the first run and any stored version below 34
            // clear the team, department and employee tables on a background thread; the current
            // version code is stored first, so this runs only once, and a non-numeric version code
            // throws and lands in the catch.
            if ((int) SharePreferenceUtils.getParam(getActivity(), "app_version", -1) < 34)
            {
                SharePreferenceUtils.setParam(getActivity(), "app_version", Integer.parseInt(CommonUtils.getVersionCode(getActivity())));
                new RxAsyncHelper<>("").runInThread(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        EnterpriseDbUtils.deleterAllEnterprise(getActivity());
                        EnterpriseDbUtils.deleteAllDepartment(getActivity());
                        EnterpriseDbUtils.deleteAllEmployees(getActivity());
                        return null;
                    }
                }).subscribe();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initCustomAdvertsAdapter() {
        mCustomAdvertsAdapter = new CustomAdvertsAdapter(getActivity());
        mCustomAdvertsAdapter.setItemClickListener(new CustomAdvertsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(Object obj) {
                // Advert detail items go through open() so native apps are handled, while any
                // other advert object goes straight to urlAddToken with the forward flag set.
                if (obj instanceof EnterpriseResponseModel.DetailItem) {
                    open((EnterpriseResponseModel.DetailItem) obj);
                } else {
                    urlAddToken(obj, true);
                }
            }
        });
    }

    /**
     * Sort order for the bottom grid; the comparator subtracts indexOf positions, so
     * TYPE_APP_STORE (0) comes before TYPE_APP_MANAGER (1), and an id not in this list gets -1 and
     * sorts ahead of all of them.
     */
    public static final List<String> APP_IDS_ORDER = Arrays.asList(TYPE_APP_STORE, TYPE_APP_MANAGER, APP_ID_ADVISORY, TYPE_CRATE_TEAM);
    private static final float BANNER_RATIO = 2.4328358f; // 宽/高
    private static final float BANNER_WIDTH_RATIO = 0.90555555f;

    public void initEvent() {
        // Pull-to-refresh: offline it stops the spinner at once and shows a toast; online it sends
        // a request, and the spinner is stopped later by requestSuccess, requestFail,
        // showNoNetworkView or requestWebSuccess.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (!AndroidUtil.isNetworkConnected(getActivity())) {
                    swipeToLoadLayout.setRefreshing(false);
                    BaseToast.show(R.string.network_disconnect);
                } else {
                    mPresenter.sendRequest(false);
                }
            }
        });

        mEnterPriseActionbar.setDropListItemClick(new MyPopuListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(EDropListDataBean item, MyPopuListAdapter.MyItemClickListener.GroupType groupType) {
                // 点击指定项目之后，关闭Popup
                dimissEnterpriseDropListWindow();
                // Popup is dismissed before the selection is applied; the tracking map gets a
                // select_team value only for ALL and FREQUENTLY, so a FREQUENTLY_APP pick is
                // tracked with an empty map.
                onHandleSelectEnterprise(item);
                // 埋点
                HashMap<String, String> map = new HashMap<>();
                if(groupType == MyPopuListAdapter.MyItemClickListener.GroupType.ALL){
                    map.put("select_team", "所有团队");
                }else if(groupType == MyPopuListAdapter.MyItemClickListener.GroupType.FREQUENTLY){
                    map.put("select_team", "常用团队");
                }
                UmengUtil.buryWorkBenchClick("work_team", map);
                // Any group other than FREQUENTLY_APP clears the flag, so it always reflects the
                // latest pick.
                mIsFrequentlyApp = groupType == MyPopuListAdapter.MyItemClickListener.GroupType.FREQUENTLY_APP;
            }
        });
    }

    /**
     * Walks both the main and the extended list and compares by reference, so only the clicked
     * bean is marked "1" and every other bean in either list becomes "0"; for the match it saves
     * the team and contact ids, tells the presenter, and requests that team's details with the
     * same flags each time.
     */
    private void onHandleSelectEnterprise(EDropListDataBean item) {
        for (int i = 0; i < mEnterpriseDataSet.size(); i++) {
            EDropListDataBean bean = mEnterpriseDataSet.get(i);
            if (bean == item) {
                bean.selected = "1";
                String enterpriseId = bean.id;

                String contactId = bean.contactId;
                // Static id is updated at once, so links opened before the detail response arrives
                // already carry the new team id.
                mEnterId = enterpriseId;

                //保存到本地
                SharePreferenceUtils.setDBParam(getContext(), "new_oa_selected", enterpriseId);
                SharePreferenceUtils.setDBParam(getContext(), "oaSelectedContactId", contactId);

                mPresenter.onChangeEnterprise();

                mPresenter.setOaSelected(enterpriseId);
                mPresenter.setOaSelectedContactId(contactId);

                // 获取企业Detail数据
                mPresenter.oaDetailRequest(enterpriseId, true, false);
            } else {
                bean.selected = "0";
            }
        }
        // Extended list is guarded for null; its matching bean is handled the same way as in the
        // main list.
        int len = mExtendDataBean == null ? 0 : mExtendDataBean.size();
        for (int i = 0; i < len; i++) {
            EDropListDataBean bean = mExtendDataBean.get(i);
            if (bean == item) {
                bean.selected = "1";
                String enterpriseId = bean.id;

                String contactId = bean.contactId;
                mEnterId = enterpriseId;

                //保存到本地
                SharePreferenceUtils.setDBParam(getContext(), "new_oa_selected", enterpriseId);
                SharePreferenceUtils.setDBParam(getContext(), "oaSelectedContactId", contactId);

                mPresenter.onChangeEnterprise();

                mPresenter.setOaSelected(enterpriseId);
                mPresenter.setOaSelectedContactId(contactId);

                // 获取企业Detail数据
                mPresenter.oaDetailRequest(enterpriseId, true, false);
            } else {
                bean.selected = "0";
            }
        }
        // Marked lists are pushed back so the drop-down shows the new selection the next time it
        // opens.
        mEnterPriseActionbar.setDropListDataSet(mEnterpriseDataSet, mExtendDataBean);
    }

    /**
     * 关闭企业列表Window
     */
    private void dimissEnterpriseDropListWindow() {
        mEnterPriseActionbar.dismissPopup();
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // mContext is cast to Activity, so this line assumes the fragment is hosted by an
        // Activity.
        m10GPopWindow = new PopWindowFor10G((Activity)mContext);
        mPop10GWindowDropView = rootView.findViewById(R.id.pop_10g_window_drop_view);
        mRootContainer = rootView.findViewById(R.id.rl_content);

        mEnterPriseActionbar = (EnterPriseActionbar) rootView.findViewById(R.id.actionbar_main_enterprise);
        // Action bar content height is forced to 60dp and the title enlarged to TITLE_FONT_SIZE;
        // the layout params are reassigned so the new height takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEnterPriseActionbar.getContentRootLl().getLayoutParams();
        layoutParams.height = AndroidUtil.dip2px(mContext, 60);
        mEnterPriseActionbar.gettitleTv().setTextSize(TITLE_FONT_SIZE);
        mEnterPriseActionbar.getContentRootLl().setLayoutParams(layoutParams);
        mEnterPriseActionbar.setTitlePadding();
        // Mode 1 shows the back icon and mode 3 hides it; initDataLazy sets the same mode again
        // after the lazy load.
        mEnterPriseActionbar.updataView(mHasBackIcon ? 1 : 3);
        mEnterPriseActionbar.getBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back icon finishes the host activity rather than popping the fragment.
                if (getActivity() != null) getActivity().finish();
            }
        });
        mEnterPriseActionbar.setDropDownOpenRes(R.drawable.hfx_title_ic_expand);
        mEnterPriseActionbar.setDropDownCloseRes(R.drawable.hfx_title_ic_putaway);
        mEnterPriseActionbar.setDrawableAndClick1(R.drawable.selector_icon_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("workapp_click", "工作台设置");
                UmengUtil.buryWorkBenchClick("work_appclick", map);
                EnterpriseSettingActivity.start(v.getContext());
            }
        });
        mEnterPriseActionbar.setOnDropDrownLongClickListener(new MyPopuListAdapter.OnEnterpriseLongClickListener() {
            @Override
            public void onEnterpriseLongClick(final EDropListDataBean bean) {
                // Long press on the entry with id "1", or on any entry whose createChannel is
                // "020", does nothing; every other entry opens the exit dialog fragment.
                if (!"1".equalsIgnoreCase(bean.id)) {
                    if ("020".equalsIgnoreCase(bean.createChannel)) {
                        return;
                    } else {
                        ExitEnterpriseFragment.newInstance(bean, new ExitEnterpriseFragment.OnExitListener() {
                            private static final long serialVersionUID = 7581850084214476638L;

                            @Override
                            public void onExited(final EDropListDataBean dataBean) {
                                // Creators, or admins when the creator flag is empty, only see an
                                // information dialog and are never sent through the exit request.
                                boolean isAdmin = isEnterpriseCreator(dataBean);
                                if (isAdmin) {
                                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_admin_exit, null);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setView(view);
                                    builder.setPositiveButton(R.string.s_ensure, null);
                                    builder.show();
                                } else {
                                    // Confirmation dialog is skipped when the host activity is
                                    // gone or finishing.
                                    if (getActivity() == null || getActivity().isFinishing()) {
                                        return;
                                    }
                                    CommonDialogUtil.showDlgDef(getActivity(),
                                            getString(R.string.s_ensure_exit),
                                            getString(R.string.s_ensure_exit_msg),
                                            getString(R.string.sure),
                                            //按钮确定事件
                                            (dialog, which) -> mPresenter.exitEnterprise(dataBean.id, dataBean.contactId,
                                                    new EnterpriseRequestUtil.Callback() {
                                                        @Override
                                                        public void onSuccess(String sessionData) {
                                                            // After a successful exit the static team id is
                                                            // cleared and the presenter restarts, reloading the
                                                            // team list so a different team gets selected.
                                                            dimissEnterpriseDropListWindow();
                                                            BaseToast.show(R.string.s_exit_success);
                                                            mEnterId = "";
                                                            mPresenter.start();
                                                        }

                                                        @Override
                                                        public void onFailed() {
                                                            // Failure only closes the drop-down and shows a
                                                            // toast; selection and data stay as they were.
                                                            dimissEnterpriseDropListWindow();
                                                            BaseToast.show(R.string.s_exit_failed);
                                                        }
                                                    }));
                                }
                            }
                        }).show(getChildFragmentManager(), "ExitEnterpriseFragment");
                    }
                }
            }
        });
        mEnterPriseActionbar.setOnPopupWindowShowListener(new DropDownController.OnPopupWindowShowListener() {
            @Override
            public void onShow() {
                // Team titles are requested each time the drop-down opens, and the result comes
                // back through showTitleList.
                mPresenter.requestOaTitles();
            }
        });
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoad);
        refreshHeaderView = (GifImageRefreshHeaderView) rootView.findViewById(R.id.swipe_refresh_header);
        mSwipeTarget = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        // Vertical list whose wrapped adapter is chosen and attached in showContent.
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mSwipeTarget.setLayoutManager(mLayoutManager);

        mApplyViewAdapter = new EnterpriseApplyViewAdapter();
        initCustomAdvertsAdapter();
        // Banner header and bottom footer are inflated once and reused; showBannerView adds the
        // header and showContent adds the footer to whichever wrapper adapter is current.
        mHeaderBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_enterprise_banner_view, null);
        mBottomView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recyclerview, null);

        // Banner pager, its container and dot group live inside the header view, not the fragment
        // layout.
        llViewPager = (LinearLayout) mHeaderBannerView.findViewById(R.id.ll_viewpager);
        mViewPager = (NoScrollViewPager) mHeaderBannerView.findViewById(R.id.viewpager);
        mRadioGroup = (RadioGroup) mHeaderBannerView.findViewById(R.id.group);

        rlBlankPage = (ViewGroup) rootView.findViewById(R.id.blank_page);
        // Tapping the blank page retries with sendRequest(true) when online and only shows a toast
        // when offline.
        rlBlankPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AndroidUtil.isNetworkConnected(getActivity())) {
                    BaseToast.show(R.string.network_disconnect);
                } else {
                    mPresenter.sendRequest(true);
                }
            }
        });

        // Container for the embedded web page; its visibility is what isInWebStatus reports.
        mEmptyContainer = (FrameLayout) rootView.findViewById(R.id.fl_empty_enterprise);
        mLoadController = new LoadingController((ViewGroup) rootView);
        mIvError = (ImageView) rootView.findViewById(R.id.blank_image);
        mTvError = (TextView)rootView.findViewById(R.id.tv_error);
        mNoPermissionCl = (ConstraintLayout) rootView.findViewById(R.id.cl_no_permission_page);
        mAskPermissionTv = (TextView) rootView.findViewById(R.id.tv_give_permission);

        // An empty click listener makes the no-permission overlay clickable, so it consumes taps
        // instead of passing them to the views beneath it.
        mNoPermissionCl.setOnClickListener(v -> {});
        // Dialog callback hides the overlay and stores false, so initViews keeps the overlay
        // hidden on later visits.
        mAskPermissionTv.setOnClickListener(v -> {
            PermissionManager.getInstance().showWorkBenchPermissionTipDialog(getActivity(), new Callback<DialogInterface>() {
                @Override
                public void call(DialogInterface dialog) {
                    if (mNoPermissionCl != null) {
                        mNoPermissionCl.setVisibility(View.GONE);
                        SharePreferenceUtils.setDBParam(mContext, KEY_IF_SHOW_NO_PERMISSION_PAGE, false);
                    }
                }
            });
        });
        // Stored flag defaults to true; showPermissionTipDialog below can show the overlay again
        // when the agreement version changed.
        boolean ifShow = (boolean) SharePreferenceUtils.getDBParam(mContext, KEY_IF_SHOW_NO_PERMISSION_PAGE, true);
        if (!ifShow) {
            mNoPermissionCl.setVisibility(View.GONE);
        }
        showPermissionTipDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with a broadcast permission, so only senders holding that permission reach
        // mOnChangeEnterpriseReceiver.
        IntentFilter intent = new IntentFilter();
        intent.addAction(getString(R.string.s_action_returnHomePage));
        getActivity().registerReceiver(mOnChangeEnterpriseReceiver, intent, "com.welravio.rcs.permission.app", null);

        // 一进入, 开启浏览器进程
        EnterPriseProxy.instance.getServiceInterface().startBrowserProcess(getActivity());
    }

    @Override
    public void onDestroy() {
        // Tear-down undoes onCreate and initDataLazy: presenter view released, receiver
        // unregistered, banner timer stopped, pending handler messages dropped, login listener
        // removed and web page destroyed.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onViewDestroy();
        }
        getActivity().unregisterReceiver(mOnChangeEnterpriseReceiver);
        if (timer != null) {
            timer.cancel();
        }
        if (mHandler != null) {
            // Passing null removes every pending message, including queued banner ticks that would
            // otherwise touch the pager after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        MainProxy.instance.getServiceInterface().removeLoginStateListener(mLoginStateListener);
        if (mWebViewController != null) {
            mWebViewController.onDestroy();
        }
    }

    @Override
    public void requestFail() {
        // Uses the server-error text as the message, and does nothing when the fragment has no
        // activity.
        if(getActivity() != null) {
            requestFail(getActivity().getString(R.string.s_server_error));
        }
    }

    @Override
    public void requestFail(String msg) {
        LogF.i(TAG, "requestFail: " + msg);
        showContent(false, false);
        mIvError.setImageResource(R.drawable.hfx_pic_a_3);
        mTvError.setText(msg);
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void showNoNetworkView() {
        LogF.d(TAG, "showNoNetworkView: ");
        showContent(false, false);
        mIvError.setImageResource(R.drawable.hfx_pic_a_4);
        mTvError.setText(R.string.s_net_error);
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void requestSuccess(boolean forceRefresh) {
        LogF.i(TAG, "requestSuccess: ");
        showContent(true, forceRefresh);
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void showBlankPager() {
        LogF.d(TAG, "showBlankPager: ");
        showContent(false, false);
    }

    @Override
    public void showContent(boolean isShow, boolean forceRefresh) {
        // Inner adapter depends on mAsWishes: "10" uses the advert adapter and any other value the
        // category adapter; a fresh wrapper is created on every call.
        if (isShow) {
            boolean forceChange = false;
            RecyclerView.Adapter oldAdapter = null;
            if (mSwipeTarget.getAdapter() != null)
                oldAdapter = ((WrapHeaderFooterRecyclerAdapter) mSwipeTarget.getAdapter()).getWrapAdapter();

            // forceChange is true when the inner adapter type differs from the attached one, for
            // example switching from categories to adverts after mAsWishes becomes "10".
            if ("10".equals(mAsWishes)) {
                mEnterPriseAdapter = new WrapHeaderFooterRecyclerAdapter(mCustomAdvertsAdapter);
                if (oldAdapter != null && oldAdapter instanceof EnterpriseApplyViewAdapter) {
                    forceChange = true;
                }
            } else {
                mEnterPriseAdapter = new WrapHeaderFooterRecyclerAdapter(mApplyViewAdapter);
                if (oldAdapter != null && oldAdapter instanceof CustomAdvertsAdapter) {
                    forceChange = true;
                }
            }
            // Wrapper is attached, with the footer added, only when forced, when nothing is
            // attached yet or when the inner type changed; otherwise the existing list is only
            // asked to redraw.
            if (forceRefresh || mSwipeTarget.getAdapter() == null || forceChange) {
                mSwipeTarget.setAdapter(mEnterPriseAdapter);
                mEnterPriseAdapter.addFooterView(mBottomView);
            } else {
                mEnterPriseAdapter.notifyDataSetChanged();
            }
            mSwipeTarget.setVisibility(View.VISIBLE);
            rlBlankPage.setVisibility(View.GONE);
            mEmptyContainer.setVisibility(View.GONE);
        } else {
            mSwipeTarget.setVisibility(View.GONE);
            rlBlankPage.setVisibility(View.VISIBLE);
            // Clearing mEnterpriseItems makes the next showApplyView rebuild even if the same list
            // comes back.
            mEnterpriseItems = null;
        }
        // Loading indicator is hidden in both branches.
        mLoadController.hideLoading();
    }

    @Override
    public void showEnterImfor(String enterId, String enterDeptId, String firstDeptId, String contactId, String isAdmin, String EUserID, String cCpAuthflag, String asWishes) {
        // Stores the selected team's values that urlAddToken and generateAppUrl add as query
        // parameters; mAsWishes also picks the adapter in showContent.
        mEnterId = enterId;
        mEnterDeptId = enterDeptId;
        this.mFirstDeptId = firstDeptId;
        this.mContactId = contactId;
        this.mIsAdmin = isAdmin;
        this.mEUserID = EUserID;
        this.mCCpAuthflag = cCpAuthflag;
        this.mAsWishes = asWishes;
    }

    private static final String KEY_IF_SHOW_NO_PERMISSION_PAGE = "key_if_show_no_permission_page";
    private TextView mAskPermissionTv;
    ViewGroup rlBlankPage;
    private FrameLayout mEmptyContainer;
    private ConstraintLayout mNoPermissionCl;
    private LoadingController mLoadController;
    private int mLoginState;
    private ImageView mIvError;
    private TextView mTvError;
    /**
     * Compares the stored local agreement version (default -1) with the stored remote version
     * string (default "-2", which also remains when the string is not a number); a fresh install
     * gives -1 against -2, so the overlay and dialog show once and -2 is saved as local, and they
     * return only when the remote value changes.
     */
    private void showPermissionTipDialog() {
        Activity activity = getActivity();
        if (activity != null) {
            final String KEY_WORK_BENCH_AGREEMENT_VERSION = "key_work_bench_agreement_version";
            final String key = "key_work_bench_agreement_remote_version";
            int localPermissionVer = (int) SharePreferenceUtils.getDBParam(activity, KEY_WORK_BENCH_AGREEMENT_VERSION, -1);
            int remotePermissionVer = -2;
            String remotePermissionVerStr = (String) SharePreferenceUtils.getDBParam(activity, key, "-2");
            try {
                remotePermissionVer = Integer.parseInt(remotePermissionVerStr);
            } catch (NumberFormatException e) {
                LogF.e(TAG, "【showPermissionTipDialog】 error: " + e.getMessage());
            }
            LogF.i(TAG, "【showPermissionTipDialog】 local ver is: " + localPermissionVer + "; remote ver is " + remotePermissionVer);
            boolean isShowPermissionTipDialog = false;
            if (localPermissionVer != remotePermissionVer) {
                isShowPermissionTipDialog = true;
            }

            if (isShowPermissionTipDialog) {
                mNoPermissionCl.setVisibility(View.VISIBLE);
                SharePreferenceUtils.setDBParam(activity, KEY_IF_SHOW_NO_PERMISSION_PAGE, true);
                PermissionManager.getInstance().showWorkBenchPermissionTipDialog(activity, new Callback<DialogInterface>() {
                    @Override
                    public void call(DialogInterface dialog) {
                        if (mNoPermissionCl != null) {
                            mNoPermissionCl.setVisibility(View.GONE);
                            SharePreferenceUtils.setDBParam(activity, KEY_IF_SHOW_NO_PERMISSION_PAGE, false);
                        }
                    }
                });
                LogF.i(TAG, "【showPermissionTipDialog】 update local permission version: " + remotePermissionVer);
                // Local version is saved as soon as the dialog is shown, whatever the user then
                // does with it.
                SharePreferenceUtils.setDBParam(activity, KEY_WORK_BENCH_AGREEMENT_VERSION, remotePermissionVer);
            }
        }
    }

    @Override
    public void showEnterpriseModules(ArrayList<EnterpriseModuleInfoResponse.Module> modules) {
        // Builds the bottom grid from the modules, hides codes listed in the selected team's
        // invisibleButtons and sorts by APP_IDS_ORDER.
        LogF.i(TAG, "showEnterpriseModules" + modules);
        this.mEnterpriseModules = modules;

        List<Item> items = new ArrayList<>();
        String appName = "";
        // Service name stays empty when the fragment is not attached, because getString needs a
        // context.
        if (isAdded()) {
            appName = getString(R.string.s_work_config_service);
        }
        new InternalItem(R.drawable.cc_wrok_ic_advisory, appName, null, APP_ID_ADVISORY);

        // Invisible codes come from the title item that matches the presenter's selected team and
        // contact id.
        EnterpriseResponseModel.OaTitleItem oaTitleItem = mPresenter.getOaSelectedOaTitleItem(mPresenter.getOaSelected(),mPresenter.getOaSelectedContactId());
        List<String> invisibleIds = new ArrayList<>();
        if (oaTitleItem != null) {
            String invisibleStr = oaTitleItem.invisibleButtons;
            if (!TextUtils.isEmpty(invisibleStr)) {
                String[] split = TextUtils.split(invisibleStr, ",");
                if (split != null) {
                    int len = split.length;
                    // Each entry is rewritten at most once: "1003" becomes TYPE_APP_STORE and
                    // TYPE_APP_STORE becomes APP_ID_ADVISORY, so "1003,1004" turns into
                    // "1004,-1001" and hides the app store module.
                    for (int i = 0; i < len; i++) {
                        if ("1003".equalsIgnoreCase(split[i])) {
                            split[i] = TYPE_APP_STORE;
                        } else if (TYPE_APP_STORE.equalsIgnoreCase(split[i])) {
                            split[i] = APP_ID_ADVISORY;
                        }
                    }
                    invisibleIds.addAll(Arrays.asList(split));
                }
            }
        }

        for (EnterpriseModuleInfoResponse.Module m : modules) {
            // Modules whose code has no icon are dropped, and so are codes in the invisible list.
            if (ICONS.get(m.moduleCode) != null) { // 只显示ICONS中有的模块
                if (!invisibleIds.contains(m.moduleCode)) {
                    items.add(new InternalItem(ICONS.get(m.moduleCode), getString(NAMES.get(m.moduleCode)), m.moduleUrl, m.moduleCode));
                }
            }
        }
        // Collections.sort is stable, so items with equal order keep the order the server sent.
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item o1, Item o2) {
                int i = 0;
                try {
                    i = APP_IDS_ORDER.indexOf(o1.appId()) - APP_IDS_ORDER.indexOf(o2.appId());
                }catch (Exception e){

                }
                return i;
            }
        });

        // Same footer RecyclerView is set up on every call; a new adapter and layout manager are
        // set each time.
        RecyclerView recyclerView = mBottomView.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Decoration is added only once because the same RecyclerView is reused, and a second
        // decoration would add the gaps again.
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    float density = view.getResources().getDisplayMetrics().density;
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    // Left column (even positions) gets a 5dp gap on its right and the right
                    // column a 5dp gap on its left, both with 10dp below; at density 3 that is
                    // 15px and 30px.
                    if (childAdapterPosition % 2 == 0) {
                        outRect.set(0, 0, (int) (5 * density), (int) (10 * density));
                    } else {
                        outRect.set((int) (5 * density), 0, 0, (int) (10 * density));
                    }
                }
            };
            recyclerView.addItemDecoration(itemDecoration);
        }
        mEnterpriseBottomAdapter = new EnterpriseBottomAdapter();
        mEnterpriseBottomAdapter.onAppFontSizeChanged(mFontScale);
        // Service entry is recognised by its display name and opens the stored online service URL,
        // or shows a server-error toast when none is stored.
        mEnterpriseBottomAdapter.setOnItemClickListener( (v, item, position) -> {
            String url = item.url();
            if (getString(R.string.s_work_config_service).equals(item.appName())) { //企信客服
                String csUrl = (String) SharePreferenceUtils.getDBParam(mContext, "url_online_custom_service", "");
                if (!TextUtils.isEmpty(csUrl)) {
                    EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, csUrl);
                } else {
                    BaseToast.show(mContext, getString(R.string.s_server_error));
                }
            } else if (!TextUtils.isEmpty(url)) {
                // Non-numeric app ids leave 0, which is then looked up in the share list like any
                // other id.
                int appId = 0;
                try {
                    appId = Integer.valueOf(item.appId());
                } catch (Exception e) {
                }
                urlAddToken(item, filterApply(appId));
            }
        });
        recyclerView.setAdapter(mEnterpriseBottomAdapter);
        if (mEnterpriseBottomAdapter != null) {
            // Items are set after the adapter is attached; hideEnterpriseModules clears them by
            // passing null.
            mEnterpriseBottomAdapter.setItems(items);
        }
    }

    @Override
    public void hideEnterpriseModules() {
        if (mEnterpriseBottomAdapter != null) {
            mEnterpriseBottomAdapter.setItems(null);
        }
    }

    @Override
    public void showWorkConfigs(ArrayList<EnterpriseResponseModel.DetailItem> workConfigs) {
        // Null or empty configs remove the management section; otherwise it is built as one
        // category view and handed to the category adapter.
        if (workConfigs == null || workConfigs.isEmpty()) {
            hideWorkConfigs();
        } else {
            mShowWorkManagerUI = true;
            EnterpriseResponseModel.DetailItem rightItem = null;
            // Item with position "1" is taken out of the grid and shown as the right-hand link;
            // with several such items the last one wins.
            rightItem = removeWorkConfigByRightsAndReturn(workConfigs);

            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_enterprise_native_category, null);
            ImageView ivHead = itemView.findViewById(R.id.iv_head);
            GradientDrawable ivHeadBackground = (GradientDrawable) ivHead.getBackground();
            if (isAdded()) {
                ivHeadBackground.setColor(getResources().getColor(applyHeadColors[0]));
            }
            ViewGroup.LayoutParams iAvatarParams = ivHead.getLayoutParams();
            // Head bar base size is 4dp by 12dp scaled by the font scale, so 1.5 gives 6dp by
            // 18dp.
            iAvatarParams.height = (int) (mIvHeadHeight * mFontScale);
            iAvatarParams.width = (int) (mIvHeadWidth * mFontScale);
            ivHead.setLayoutParams(iAvatarParams);

            RecyclerView recyclerView = itemView.findViewById(R.id.member_list);
            recyclerView.setNestedScrollingEnabled(false);
            // Four-column grid, the same as in showApplyView.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            EnterpriseNativeAdaper mAdaper = new EnterpriseNativeAdaper(getActivity(), workConfigs);
            mAdaper.onAppFontSizeChanged(mFontScale);
            mAdaper.setMyItemClickListener(new EnterpriseNativeAdaper.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Non-numeric app ids stay -1 and go through urlAddToken.
                    int appid = -1;
                    try {
                        appid = Integer.valueOf(mAdaper.getData().get(position).appId);
                    } catch (Exception e) {
                    }
                    // App id 2849 opens a public account conversation through the message module
                    // instead of a web page.
                    if (appid == 2849) {
                        String address = "125200024021003459@pa.example";
                        String name = getActivity().getString(R.string.faction_search);
                        String iconPath = PlatformUtils.getPlatformIcon(getActivity(), "http://img.example/portrait/public_account_c.jpg");
                        Bundle bundle = MessageProxy.instance.getServiceInterface().getPublicAccountBundle(getActivity(), address, name, iconPath, null);
                        MessageProxy.instance.getUiInterface().goMessageDetailActivity(getActivity(), bundle);
                    } else {
                        urlAddToken(mAdaper.getData().get(position), filterApply(appid));
                    }
                }
            });
            recyclerView.setAdapter(mAdaper);

            RelativeLayout rlCategory = itemView.findViewById(R.id.rl_category);
            TextView tvRights = itemView.findViewById(R.id.tv_expanded);
            tvRights.setTextColor(ContextCompat.getColor(tvRights.getContext(), R.color.c_157CF8));
            // Final copy so the click listener can capture the item.
            final EnterpriseResponseModel.DetailItem finalRightItem = rightItem;
            if (finalRightItem != null) {
                tvRights.setText(finalRightItem.appName);
                tvRights.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urlAddToken(finalRightItem, false);
                    }
                });
            }
            // Right-hand link is shown only when an item with position "1" was found.
            tvRights.setVisibility(rightItem != null ? View.VISIBLE : View.GONE);
            rlCategory.setVisibility(View.VISIBLE);
            TextView tvCategory = itemView.findViewById(R.id.tv_category);
            // requireContext throws when the fragment is detached, unlike the isAdded-guarded
            // colour lookup above.
            tvCategory.setText(requireContext().getString(R.string.management_app));
            tvCategory.setTextSize(mTvCategorySize * mFontScale);
            // Management view is placed into the category adapter, which is then redrawn.
            mApplyViewAdapter.setWorkConfigView(itemView);
            mApplyViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mutates the given list by removing the returned item, so the caller's grid no longer
     * contains it.
     */
    private EnterpriseResponseModel.DetailItem removeWorkConfigByRightsAndReturn(@NonNull ArrayList<EnterpriseResponseModel.DetailItem> workConfigs) {
        EnterpriseResponseModel.DetailItem rightItem = null;
        for (EnterpriseResponseModel.DetailItem item : workConfigs) {
            if ("1".equalsIgnoreCase(item.position)) {
                rightItem = item;
            }
        }
        if (rightItem != null) {
            workConfigs.remove(rightItem);
        }
        return rightItem;
    }

    @Override
    public void hideWorkConfigs() {
        // Clears the flag so the "消息应用" category returns to its header-less full layout on the
        // next rebuild.
        mShowWorkManagerUI = false;
        mApplyViewAdapter.setWorkConfigView(null);
        mApplyViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyWebView(String url, boolean isShowActionBar, boolean isOpenNewWindow) {
        LogF.d(TAG, "showEmptyWebView - url" + url + " isShowActionBar - " + isShowActionBar);
        // Captured activity is reused inside the delayed task below.
        FragmentActivity activity = getActivity();
        if(activity == null){
            return;
        }
        // Workbench tab icon is reset to none on the home screen.
        if (MainProxy.instance.getUiInterface().isHomeActivity(getActivity())) {
            MainProxy.instance.getUiInterface().setWorkbenchIcon(activity, null);
        }
        // Work is posted to the main looper with a 200ms delay; it runs even if the fragment has
        // detached in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mEmptyContainer.setVisibility(View.VISIBLE);
                // First call creates the controller, inflates its view into the container and
                // finishes its setup; later calls reuse it, re-adding the view if it lost its
                // parent, and load the new config.
                if (mWebViewController == null) {
                    WebConfig config = new WebConfig.Builder()
                            .isOpenNewWindow(isOpenNewWindow)
                            .enableTopBar(isShowActionBar)
                            .enableRequestToken(false)
                            .build(url);
                    mWebViewController = new WebViewController(activity, config, mHasBackIcon);
                    View view = mWebViewController.onCreateView(LayoutInflater.from(activity), mEmptyContainer);
                    mEmptyContainer.addView(view);
                    mWebViewController.onViewCreated(view);
                } else if (mWebViewController.isViewCreated()) {
                    if (mWebViewController.getView().getParent() == null) {
                        mEmptyContainer.addView(mWebViewController.getView());
                    }
                    WebConfig config = new WebConfig.Builder()
                            .isOpenNewWindow(isOpenNewWindow)
                            .enableTopBar(isShowActionBar)
                            .enableRequestToken(false)
                            .build(url);
                    mWebViewController.reloadUrl(config);
                }
            }
        }, 200);
    }

    @Override
    public void showSpinner() {
        mLoadController.showLoading();
    }

    @Override
    public void hideSpinner() {
        mLoadController.hideLoading();
    }

    @Override
    public void showWorkBranchIconAndTitle(EnterpriseResponseModel.OaTitleItem item) {
        FragmentActivity activity = getActivity();
        // Icon and title are changed only on the home screen and only for a non-null item.
        if (MainProxy.instance.getUiInterface().isHomeActivity(activity) && item != null) {
            MainProxy.instance.getUiInterface().setWorkbenchIcon(activity, item.enterpriseLogo);
            MainProxy.instance.getUiInterface().setWorkbenchTitle(activity, item.specName);
        }
    }

    @Override
    public void hideEnterPriseActionbar() {
        mEnterPriseActionbar.setVisibility(View.GONE);
    }

    @Override
    public boolean isAttachToActivity() {
        return isAdded();
    }

    @Override
    public void requestWebSuccess(boolean isShow) {
        LogF.i(TAG, "requestSuccess: ");
        // Loading indicator is hidden only when asked, while the refresh spinner always stops.
        if (isShow) {
            mLoadController.hideLoading();
        }
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // While a web page exists and the last pick was not a frequent app, the page handles
            // back first; if it does not consume it, or in every other case, the task moves to the
            // background instead of finishing.
            if (mWebViewController != null && !mIsFrequentlyApp) {
                if (!mWebViewController.onBackPressed()) {
                    getActivity().moveTaskToBack(true);
                }
            }else{
                getActivity().moveTaskToBack(true);
            }
        }
    }

    /**
     * 保存要切换到的团队，选中的联系人ID置空
     *
     * @param enterpriseId 团队ID
     */
    public void tryToChangeEnterprise(String enterpriseId) {
        LogF.d(TAG, "tryToChangeEnterprise: " + enterpriseId);
        // Both branches save the team with an empty contact id; only with a presenter is the flag
        // set that makes the next onResumeLazy restart it.
        if (mPresenter != null) {
            SharePreferenceUtils.setDBParam(MyApplication.getApplication(), "new_oa_selected", enterpriseId);
            SharePreferenceUtils.setDBParam(MyApplication.getApplication(), "oaSelectedContactId", "");
            mEnterpriseChangeAlready = true;
        } else {
            SharePreferenceUtils.setDBParam(MyApplication.getApplication(), "new_oa_selected", enterpriseId);
            SharePreferenceUtils.setDBParam(MyApplication.getApplication(), "oaSelectedContactId", "");
        }
    }

    /**
     * Link depends on the object type: adverts use url, banners linkUrl, detail items prefer
     * appLocalUrl over appJumpUrl, and grid items url(); an empty link opens nothing.
     */
    private void urlAddToken(Object obj, boolean isShowForward) {
        LogF.d(TAG, "urlAddToken: " + TimeManager.currentTimeMillis());
        String linkUrl = null;
        if (obj instanceof EnterpriseResponseModel.AdvertItem) {
            linkUrl = ((EnterpriseResponseModel.AdvertItem) obj).url;
        } else if (obj instanceof EnterpriseResponseModel.BannerItem) {
            linkUrl = ((EnterpriseResponseModel.BannerItem) obj).linkUrl;
        } else if (obj instanceof EnterpriseResponseModel.DetailItem) {
            String appLocalUrl = ((EnterpriseResponseModel.DetailItem) obj).appLocalUrl;
            if (TextUtils.isEmpty(appLocalUrl)) {
                linkUrl = ((EnterpriseResponseModel.DetailItem) obj).appJumpUrl;
            } else {
                linkUrl = appLocalUrl;
            }
        } else if (obj instanceof Item) {
            linkUrl = ((Item) obj).url();
        }
        LogF.i(TAG, "urlAddToken - " + linkUrl);

        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }

        String url = linkUrl;
        // Team name is Base64-encoded and '+' is escaped as %2B, because a bare '+' in a query
        // string decodes to a space.
        String name = mPresenter.getOaSelectedEnterpriseName(mEnterId);
        name = MyBase64Util.encode(name).replace("+", "%2B");
        LogF.d(TAG, name);
        String appId = null;
        String title = "";
        if (obj instanceof EnterpriseResponseModel.DetailItem) {
            EnterpriseResponseModel.DetailItem detailItem = (EnterpriseResponseModel.DetailItem) obj;
            appId = String.valueOf(detailItem.appId);
            title = detailItem.appName;
            String authType = detailItem.authType;
        } else if (obj instanceof Item) {
            appId = ((Item) obj).appId();
        }
        String tempUrl = url;
        WebConfig.Builder builder = new WebConfig.Builder();
        // Only objects with an app id, which are detail items and grid items, get query parameters
        // and web options; banners and adverts open their raw link.
        if (appId != null){
            HttpUrl.UrlBuilder urlBuilder = new HttpUrl.Builder().url(url);
            urlBuilder.addOrUpdateQueryParameter("enterId", mEnterId);
            urlBuilder.addOrUpdateQueryParameter("enterDeptId", mEnterDeptId);
            urlBuilder.addOrUpdateQueryParameter("enterName", name);
            urlBuilder.addOrUpdateQueryParameter("enterName2", name);
            urlBuilder.addOrUpdateQueryParameter("contactId", mContactId);
            urlBuilder.addOrUpdateQueryParameter("cCpAuthflag",mCCpAuthflag);
            urlBuilder.addOrUpdateQueryParameter("EUserID",mEUserID);
            // languageType is "1" when the language selection status is 2 and "0" otherwise.
            urlBuilder.addOrUpdateQueryParameter("languageType", isHK() ? "1" : "0");
            urlBuilder.addOrUpdateQueryParameter("isAdmin",mIsAdmin);
            // firstDeptId is added only when the department id starts with "36101-".
            if(!TextUtils.isEmpty(mEnterDeptId) && mEnterDeptId.startsWith("36101-")) {
                urlBuilder.addOrUpdateQueryParameter("firstDeptId", mFirstDeptId);
            }

            // Substring test: appId is appended only when the text "appId" appears nowhere in the
            // original link.
            if (!url.contains("appId")) {
                urlBuilder.addOrUpdateQueryParameter("appId", appId);
            }
            // Link with its parameters, which the MOA branch below can still replace.
            tempUrl = urlBuilder.build().url();

            // MOA企信专区
            WebConfig.MoaItem moaItem = mPresenter.checkAndReturnMoaItem();
            // With an MOA item every web app carries it, and a detail item whose moduleName starts
            // with "moa" in any case opens full screen without a top bar using its raw appJumpUrl,
            // dropping the parameters added above.
            if (moaItem != null) {
                builder.moaItem(moaItem);
                if (obj instanceof EnterpriseResponseModel.DetailItem){// 全屏 MOA
                    EnterpriseResponseModel.DetailItem detailItem = (EnterpriseResponseModel.DetailItem) obj;
                    if (detailItem.moduleName.toLowerCase().startsWith("moa")) {
                        builder.enableFullMoaMode(); //open full screen
                        builder.enableTopBar(false);
                        tempUrl = ((EnterpriseResponseModel.DetailItem) obj).appJumpUrl;
                    }
                }
            }

            // 指定的应用和机型不使用浏览器进程
            if (sRunInMainProcessApps.contains(appId)
                    || sNotAllowBrowserProcessDevices.contains(SystemUtil.getSystemModel())) {
                // Listed apps and devices open inside the main process.
                builder.enableBrowserProcess(false);
            }
            // Id, app id, title and department id are set only on this branch, so banners and
            // adverts open without them.
            builder.enablePreDismissLoading();

            builder.enterpriseId(mEnterId)
                    .appId(appId)
                    .title(title)
                    .enterpriseDepartmentId(mEnterDeptId);
        }

        // Banner links get a share item with share type 178.
        if (obj instanceof EnterpriseResponseModel.BannerItem) {
            WebConfig.ShareItem shareItem = new WebConfig.ShareItem();
            shareItem.shareType = 178;
            builder.shareItem(shareItem);
        }

        EnterpriseResponseModel.OaTitleItem oaSelectedOaTitleItem =
                mPresenter.getOaSelectedOaTitleItem(mEnterId,mContactId);
        // "040" is used as the channel when no title item matches, and the channel is turned into
        // the team type passed with the page.
        String createChannel = "040";
        if (oaSelectedOaTitleItem != null){
            createChannel = oaSelectedOaTitleItem.createChannel;
        }
        int type = EnterpriseContactNameCompatHelper.getTypeByCreateChannelInWorkPlatform(createChannel);

        builder.enterpriseType(type);
        LogF.i(TAG, "tempUrl---"+tempUrl);
        // Final URL and config go to the browser through the enterprise proxy.
        EnterPriseProxy.instance.getUiInterface().jumpToBrowser(getActivity(), builder.build(tempUrl));
        LogF.d(TAG, "urlAddToken: after - " + TimeManager.currentTimeMillis());
    }

    /**
     * Language selection status 2 is read from the application context.
     */
    private boolean isHK() { return LocalManageUtil.getSelectStatus(mContext.getApplicationContext()) == 2;}
    /**
     * Head bar sizes are computed in pixels when the fragment is constructed, then multiplied by
     * the font scale whenever a head bar is laid out.
     */
    private int mIvHeadHeight = SystemUtil.dip2px(12);
    private int mIvHeadWidth = SystemUtil.dip2px(4);

    @Override
    public void showCustomAdvertView(List<EnterpriseResponseModel.AdvertItem> list) {
        // Type 4 adverts without app configs are dropped, so a list of one empty type 4 advert and
        // one banner advert keeps just the banner advert.
        if (list != null) {
            mEnterpriseItems = null;
            List<EnterpriseResponseModel.AdvertItem> temp = new ArrayList<>();
            for (EnterpriseResponseModel.AdvertItem item : list) {
                if (item.type == 4 && (item.appConfigs==null || item.appConfigs.size() <=0)) {
                    continue;
                }
                temp.add(item);
            }
            if(mCustomAdvertsAdapter != null) {
                mCustomAdvertsAdapter.setAdvertItemList(temp);
                mCustomAdvertsAdapter.notifyDataSetChanged();
            }
            // A bottom space footer is added to the current wrapper on each non-null call.
            View space = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_space,null);
            mEnterPriseAdapter.addFooterView(space);
        }
    }

    /**
     * Pager position starts at banner count times 100 (300 for three banners), so the dot index
     * position % count starts at 0 and the pager has many pages on both sides.
     */
    private int index = 0;
    /**
     * Index of the dot currently enabled, with -1 meaning none yet.
     */
    private int preIndex = -1;
    LinearLayout llViewPager;
    NoScrollViewPager mViewPager; // Banner内部的ViewPager
    RadioGroup mRadioGroup;
    private NativePagerAdapter adpter;
    private boolean isContinue = true;
    /**
     * Alignment toggle used only when exactly two banners are shown; each flip swaps left and
     * right alignment.
     */
    private boolean changeView = false;
    private int currentPager = 0;
    String mEUserID = "";
    String mCCpAuthflag = "";
    String mContactId = "";
    String mFirstDeptId = "";
    String mIsAdmin = "";
    String mAsWishes = "";

    /**
     * Team beans for the drop-down, created in initDataLazy and refilled by showTitleList;
     * selection marks them "1" or "0".
     */
    private List<EDropListDataBean> mEnterpriseDataSet;
    /**
     * Extra team beans for the drop-down's second list, filled only from the extended title list.
     */
    private ArrayList<EDropListDataBean> mExtendDataBean = new ArrayList<>();


    @Override
    public void showBannerView(List<EnterpriseResponseModel.BannerItem> list) {
        // Header is added to the current wrapper and the pager state reset before anything is
        // drawn; an empty list hides the banner area, and null changes nothing.
        if (list != null) {
            mEnterPriseAdapter.addHeaderView(mHeaderBannerView);
            mBannerList = list;
            LogF.d(TAG, "mBannerList.size: " + mBannerList.size());
            // resetVars reads mBannerList, so mBannerList must be assigned first.
            resetVars();
            /**
             * 设置banner
             */
            if (mBannerList.size() > 0) {
                // Exactly two banners use the alternating left/right layout; any other count
                // centres the pager with no margins.
                if (mBannerList.size() == 2) {
                    changeViewPager();
                }else{
                    LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                }
                llViewPager.setVisibility(View.VISIBLE);
                // New pager adapter for each list; a tap opens the banner at that page position.
                adpter = new NativePagerAdapter(getActivity(), mBannerList);
                adpter.setMyItemClick(new NativePagerAdapter.MyItemClick() {
                    @Override
                    public void onClick(int position) {
                        urlAddToken(mBannerList.get(position), false);
                    }
                }); // 设置适配器
                mViewPager.setAdapter(adpter);
                mViewPager.setOnPageChangeListener(onPageChangeListener);
                // 触摸时暂停轮播定时
                llViewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Log.d(TAG, "onTouch: 1");
                        // Touching the banner area stops the host from paging and pauses autoplay;
                        // releasing or any other action restores paging and restarts autoplay, and
                        // the event is then passed to the pager itself.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                MainProxy.instance.getUiInterface().setScrollable(getActivity(), false);
                                pauseTimer();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                MainProxy.instance.getUiInterface().setScrollable(getActivity(), true);
                                startTimer();
                                break;
                            default:
                                MainProxy.instance.getUiInterface().setScrollable(getActivity(), true);
                                startTimer();
                                break;
                        }
                        return mViewPager.onTouchEvent(event); // 交给ViewPager自己处理事件
                    }
                });
                // Pager's own listener also pauses on down or move and restarts on anything else;
                // it returns false so the pager still handles the touch.
                mViewPager.setOnTouchListener(onTouchListener);
                mViewPager.setOffscreenPageLimit(2);
                // Starts at the large reset index so swiping backward works from the start.
                mViewPager.setCurrentItem(index);
                // Autoplay starts here only while the fragment is started; otherwise
                // onFragmentStartLazy or onResumeLazy starts it.
                if (isStart()) {
                    startTimer();
                }
            } else {
                llViewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Banner autoplay timer; cancelled Timers cannot be reused, so startTimer always makes a new
     * one.
     */
    private Timer timer;
    /**
     * Handler without a looper argument binds to the looper of the thread that constructs the
     * fragment; message 1 is one autoplay tick.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each tick flips the two-banner alignment and jumps to the next page without
                // animation.
                case 1:
                    if(mBannerList!=null) {
                        if (mBannerList.size() == 2){
                            changeViewPager();
                        }
                    }
                    index++;
                    mViewPager.setCurrentItem(index,false);
                    break;
            }
        }
    };

    /**
     * Any running timer is cancelled first, so at most one is active; the first tick comes after
     * five seconds and then every five seconds, and the timer thread only posts a message so the
     * pager changes on the handler's thread.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 5000, 5000);
    }

    /**
     * Cancels without clearing the field; startTimer replaces it later.
     */
    public void pauseTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "onTouch: 2");
                // ACTION_DOWN falls through to ACTION_MOVE, so both pause autoplay; any other
                // action restarts it.
                case MotionEvent.ACTION_MOVE:
                    Log.d(TAG, "onTouch: 3");
                    pauseTimer();
                    break;
                default:
                    startTimer();
                    break;
            }
            return false;
        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps index in step with swipes so the next tick continues from the shown page; with
            // three banners, position 302 lights dot 2.
            index = position;
            if(mBannerList.size()!=0) {
                setCurrentDot(index % mBannerList.size());
            }else {
                setCurrentDot(0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * True when the app id appears in the enterprise_share_array resource; the result is used as
     * the forward flag when opening the page, and an entry that is not a number makes parseInt
     * throw.
     */
    private boolean filterApply(int appId) {
        Activity activity = getActivity();
        if (null != activity) {
            String[] systemIdArray = activity.getResources().getStringArray(R.array.enterprise_share_array);
            for (int i = 0; i < systemIdArray.length; ++i) {
                if (appId == Integer.parseInt(systemIdArray[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One disabled indicator per banner, 18dp by 2dp; the first is enabled, and the group is
     * hidden for zero or one banner.
     */
    private void initRadioButton(int length) {
        mRadioGroup.removeAllViews();
        mRadioGroup.setVisibility(length <= 1 ? View.INVISIBLE : View.VISIBLE);
        Activity attachActivity = getActivity();
        if (null != attachActivity) {
            for (int i = 0; i < length; i++) {
                ImageView imageview = new ImageView(attachActivity);
                imageview.setImageResource(R.drawable.banner_rb_selector);
                imageview.setPadding(AndroidUtil.dip2px(attachActivity, 3), 0, 0, 0);
                mRadioGroup.addView(imageview, AndroidUtil.dip2px(attachActivity, 18),
                        AndroidUtil.dip2px(attachActivity, 2));
                // Disabled marks an indicator as not current; setCurrentDot enables the current
                // one.
                imageview.setEnabled(false);
            }
            if (mRadioGroup.getChildCount() > 0) {
                mRadioGroup.getChildAt(0).setEnabled(true);
            }
        }
    }

    private void setCurrentDot(int i) {

        // New dot is enabled first and the previous one disabled afterwards.
        if (mRadioGroup.getChildAt(i) != null) {
            mRadioGroup.getChildAt(i).setEnabled(true);
        }

        if (preIndex != -1 && mRadioGroup.getChildAt(preIndex) != null) {
            mRadioGroup.getChildAt(preIndex).setEnabled(false);
        }

        preIndex = i;
    }

    /**
     * Called before each new banner list: stops autoplay, restarts index at count times 100,
     * clears dot and layout state, and rebuilds the dots.
     */
    public void resetVars() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Three banners give 300, and 300 % 3 = 0, so paging starts on the first banner.
        index = mBannerList.size() * 100;
        preIndex = -1;
        isContinue = true;
        changeView = false;
        initRadioButton(mBannerList.size());
    }

    private void changeViewPager() {

        LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();

        // First call aligns left with a 4dp left margin, the next aligns right with a 4dp right
        // margin, and so on.
        if (!changeView) {

            layoutParams.setMargins(AndroidUtil.dip2px(getActivity(), 4), 0, 0, 0);
            layoutParams.gravity = Gravity.LEFT;
        } else {
            layoutParams.setMargins(0, 0, AndroidUtil.dip2px(getActivity(), 4), 0);
            layoutParams.gravity = Gravity.RIGHT;
        }
        changeView = !changeView;
    }

    @Override
    public void showApplyView(List<EnterpriseResponseModel.EnterpriseItem> list, boolean forceRefresh) {
        // Null list only drops the MOA view reference and leaves the categories on screen.
        if (list == null) {
            mMOAView = null;
        } else {
            // Rebuild happens when forced, when nothing was rendered yet or when DiffCallBack
            // finds a difference; otherwise the old views stay.
            if (forceRefresh){
                mExpanded = false;
            }
            if (forceRefresh || mEnterpriseItems == null || !DiffCallBack.compare(new DiffCallBack<>(mEnterpriseItems, list))) {
                mExpanded = false;
                // Shortcut guide page is checked on each rebuild, and any embedded web page is
                // hidden.
                EnterpriseShortcutHelper.checkIfNeedShowGuidePage(getActivity(), mRootContainer);
                mEmptyContainer.setVisibility(View.GONE);
                mMOAView = null;
                mEnterpriseItems = list;
                mEnterpriseList = list;
                List<View> views = new ArrayList<>();
                boolean isMOA = false;
                for (int i = 0; i < mEnterpriseList.size(); i++) {
                    // Category named "MOA专区" becomes the MOA view and starts loading; isMOA then
                    // stays true, so every following category uses the MOA category layout and
                    // skips font sizing.
                    if ("MOA专区".equals(mEnterpriseList.get(i).moduleName)) {
                        isReloadMOA = true;
                        isMOA = true;
                        mMOALayout = LayoutInflater.from(getActivity()).inflate(R.layout.item_enterprise_native_moa, null);
                        mMOAView = mMOALayout.findViewById(R.id.todo);
                        mMOALoading = mMOALayout.findViewById(R.id.moa_loading);
                        mMOAReload = mMOALayout.findViewById(R.id.moa_reload);
                        mMOAReload.setOnClickListener(reloadMOAListener);
                        mMOAView.setOnTimeoutListener(MOATimeoutListener);
                        startLoadMOA();
                        views.add(mMOALayout);
                    } else {
                        View itemView;
                        Activity activity = getActivity();
                        if (isMOA) {
                            itemView = LayoutInflater.from(activity).inflate(R.layout.item_enterprise_native_category_moa, null);
                        } else {
                            itemView = LayoutInflater.from(activity).inflate(R.layout.item_enterprise_native_category, null);
                            ImageView ivHead = itemView.findViewById(R.id.iv_head);
                            GradientDrawable ivHeadBackground = (GradientDrawable) ivHead.getBackground();
                            // Head bar colour cycles through applyHeadColors by category index.
                            ivHeadBackground.setColor(getResources().getColor(applyHeadColors[i % applyHeadColors.length]));
                            ViewGroup.LayoutParams iAvatarParams = ivHead.getLayoutParams();
                            iAvatarParams.height = (int) (mIvHeadHeight * mFontScale);
                            iAvatarParams.width = (int) (mIvHeadWidth * mFontScale);
                            ivHead.setLayoutParams(iAvatarParams);
                        }
                        RecyclerView recyclerView = itemView.findViewById(R.id.member_list);
                        ViewGroup.MarginLayoutParams rvLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
                        List<EnterpriseResponseModel.DetailItem> detailList = new ArrayList<>();
                        List<EnterpriseResponseModel.DetailItem> wholeDetailList = new ArrayList<>();
                        ArrayList<EnterpriseResponseModel.DetailItem> appConfigs = mEnterpriseList.get(i).appConfigs;
                        if (appConfigs != null) {
                            int tempCount = appConfigs.size();
                            // mExpanded was just reset, so a rebuild always shows at most eight
                            // apps; eleven apps show eight plus the expand link.
                            if (!mExpanded && tempCount > MAX_DISPLAY_COUNT) {
                                tempCount = MAX_DISPLAY_COUNT;
                            }
                            detailList.addAll(appConfigs.subList(0, tempCount));
                        }
                        if (appConfigs != null) {
                            wholeDetailList.addAll(appConfigs);
                        }
                        EnterpriseNativeAdaper adapter;
                        // "消息应用" without a management section shows all its apps with native
                        // images, a larger top margin and no header; all other categories use the
                        // collapsed list and the smaller margin.
                        if ("消息应用".equals(mEnterpriseList.get(i).moduleName) && !mShowWorkManagerUI) {
                            adapter = new EnterpriseNativeAdaper(getActivity(), wholeDetailList);
                            adapter.setNativeImage(true);
                            int topMargin = getResources().getDimensionPixelSize(R.dimen.d_item_top_margin);
                            rvLayoutParams.setMargins(rvLayoutParams.leftMargin
                                    , topMargin
                                    , rvLayoutParams.rightMargin
                                    , rvLayoutParams.bottomMargin);
                        } else {
                            int topMargin = getResources().getDimensionPixelSize(R.dimen.d_item_top_margin_small);
                            rvLayoutParams.setMargins(rvLayoutParams.leftMargin
                                    , topMargin
                                    , rvLayoutParams.rightMargin
                                    , rvLayoutParams.bottomMargin);
                            adapter = new EnterpriseNativeAdaper(getActivity(), detailList);
                        }
                        adapter.setIsMOA(isMOA);
                        adapter.onAppFontSizeChanged(mFontScale);
                        EnterpriseNativeAdaper adaper = adapter;
                        adapter.setMyItemClickListener(new EnterpriseNativeAdaper.MyItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // App id 58 opens at once, 88 first goes through the limited-user
                                // check and opens only on normal operation, and any other id,
                                // including a non-numeric one, shows infoTips when isAllowEnter is
                                // "0" and opens otherwise.
                                EnterpriseResponseModel.DetailItem detailItem = adaper.getData().get(position);
                                int appid = -1;
                                try {
                                    appid = Integer.valueOf(detailItem.appId);
                                } catch (Exception e) {
                                }
                                int action = -1;
                                if (appid == 58) {
                                    action = 3;
                                } else if (appid == 88) {
                                    action = 4;
                                }

                                if (action == 3) {
                                    open(detailItem);
                                } else if (action == 4) {
                                    LimitedUserControl.limitedUserDialog(mContext, MainProxy.instance.getServiceInterface().isLimitUser(), action, new LimitedUserControl.OnLimitedUserLinster() {
                                        @Override
                                        public void onLimitedOperation() {
                                        }

                                        @Override
                                        public void onNormalOperation() {
                                            open(detailItem);
                                        }
                                    });
                                } else {
                                    if ("0".equals(detailItem.isAllowEnter)) {
                                        showTipsDialog(detailItem.infoTips);
                                    } else {
                                        open(detailItem);
                                    }
                                }
                            }
                        });

                        // Long press needs the icon image and an item; app id 88 passes the
                        // limited-user check first, and then the shortcut menu is shown.
                        adapter.setOnItemLongClickListener(new EnterpriseNativeAdaper.OnItemLongClickListener() {
                            @Override
                            public void OnItemLongClick(View view, final int position) {
                                ImageView imageView = view.findViewById(R.id.iv_iron);
                                final EnterpriseResponseModel.DetailItem detailItem = adaper.getData().get(position);
                                if (imageView == null || detailItem == null) {
                                    LogF.e(TAG, "invalid data, return long click action");
                                    return;
                                }

                                int appid = -1;
                                try {
                                    appid = Integer.valueOf(detailItem.appId);
                                } catch (Exception e) {
                                }

                                if (appid == 88) {
                                    int action = 4;
                                    LimitedUserControl.limitedUserDialog(mContext, MainProxy.instance.getServiceInterface().isLimitUser(), action, new LimitedUserControl.OnLimitedUserLinster() {
                                        @Override
                                        public void onLimitedOperation() {
                                        }

                                        @Override
                                        public void onNormalOperation() {
                                            addShortCut(imageView, detailItem, position);
                                        }
                                    });
                                } else {
                                    addShortCut(imageView, detailItem, position);
                                }
                            }
                        });

                        recyclerView.setAdapter(adapter);

                        RelativeLayout rlCategory = itemView.findViewById(R.id.rl_category);
                        TextView tvCategory = itemView.findViewById(R.id.tv_category);
                        TextView tvExpanded = itemView.findViewById(R.id.tv_expanded);
                        if (!isMOA) {
                            tvCategory.setTextSize(mTvCategorySize * mFontScale);
                        }

                        // Header is hidden for an empty name and for the full-form "消息应用";
                        // otherwise the expand link shows only for more than eight apps.
                        if (TextUtils.isEmpty(mEnterpriseList.get(i).moduleName)) {
                            rlCategory.setVisibility(View.GONE);
                        } else if ("消息应用".equals(mEnterpriseList.get(i).moduleName) && !mShowWorkManagerUI) {
                            rlCategory.setVisibility(View.GONE);
                        } else {
                            rlCategory.setVisibility(View.VISIBLE);
                            tvCategory.setText(mEnterpriseList.get(i).moduleName);
                            tvExpanded.setVisibility(wholeDetailList.size() > MAX_DISPLAY_COUNT ? View.VISIBLE : View.GONE);
                            tvExpanded.setText(getString(mExpanded ? R.string.close : R.string.open_));
                            // Link's tag holds its own expand state; a click flips it and the
                            // shared mExpanded, then swaps the adapter between the full list and
                            // the first-eight list.
                            tvExpanded.setTag(mExpanded);
                            EnterpriseNativeAdaper adaper1 = adapter;
                            tvExpanded.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!(boolean)v.getTag()) {
                                        mExpanded = true;
                                        v.setTag(true);
                                        adaper1.setData(wholeDetailList);
                                        tvExpanded.setText(getString(R.string.close));
                                    } else {
                                        mExpanded = false;
                                        v.setTag(false);
                                        adaper1.setData(detailList);
                                        tvExpanded.setText(getString(R.string.open_));
                                    }
                                    adaper1.notifyDataSetChanged();
                                }
                            });
                        }
                        Log.d(TAG, "showApplyView: ");
                        views.add(itemView);
                    }
                }
                // New category views replace the old ones in the adapter.
                mApplyViewAdapter.setContentViews(views);
                mApplyViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Icon bitmap is taken only from a BitmapDrawable and is otherwise null; the shortcut id is
     * the team id and app id joined by "&".
     */
    private void addShortCut(ImageView imageView, final EnterpriseResponseModel.DetailItem detailItem, int position) {
        EnterpriseShortcutHelper.showShortcutMenu(imageView, position, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bmp = null;
                Drawable drawable = imageView.getDrawable();

                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bdrawable = (BitmapDrawable) drawable;
                    bmp = bdrawable.getBitmap();
                }

                final Bitmap bitmap = bmp;
                final Context context = v.getContext();
                final Bundle bundle = new Bundle();
                // Bundle carries the generated link and the team id at the time of the click.
                bundle.putString("appUrl", generateAppUrl(detailItem));
                bundle.putString("enterpriseId", mEnterId);
                // Confirmation dialog appears unless the "don't show again" preference is true;
                // either path pins the same shortcut.
                if (!(boolean)SharePreferenceUtils.getDBParam(mContext, "SHORTCUT_DIALOG_DONT_SHOW_AGAIN", false)) {
                    ShortCutHelper.showShortCutConfirmDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShortCutHelper.pinShortCut(context, MainProxy.instance.getServiceInterface().getLoginUserName(),
                                    mEnterId + "&" + detailItem.appId, 2,
                                    bitmap, detailItem.appName, bundle);
                        }
                    });
                } else {
                    ShortCutHelper.pinShortCut(context, MainProxy.instance.getServiceInterface().getLoginUserName(),
                            mEnterId + "&" + detailItem.appId , 2,
                            bitmap, detailItem.appName, bundle);
                }
            }
        });
    }

    /**
     * Known native names map to fixed scheme links and "partyGroup?" links keep their own text,
     * each with enterId, contactId and createChannel; anything else becomes a web link with the
     * same team parameters urlAddToken adds, plus createChannel and without languageType.
     */
    private String generateAppUrl(EnterpriseResponseModel.DetailItem detailItem) {
        String appJumpUrl = detailItem.appLocalUrl;
        // Channel is read from the title item matching the current team and contact id.
        String createChannel = mPresenter.getOaSelectedOaTitleItem(mEnterId, mContactId).createChannel;
        String tempUrl;

        if ("openEnterpriseContacts".equalsIgnoreCase(appJumpUrl)) { // 通讯录
            HttpUrl.UrlBuilder urlBuilder = new HttpUrl.Builder().url("openEnterpriseContacts://app.example?");
            urlBuilder.addOrUpdateQueryParameter("enterId", mEnterId);
            urlBuilder.addOrUpdateQueryParameter("contactId", mContactId);
            urlBuilder.addOrUpdateQueryParameter("createChannel",createChannel);
            tempUrl = urlBuilder.build().url();
        } else if ("secmweVideoCommunicate".equalsIgnoreCase(appJumpUrl)) { // 视频会议
            HttpUrl.UrlBuilder urlBuilder = new HttpUrl.Builder().url("secmweVideoCommunicate://app.example?");
            urlBuilder.addOrUpdateQueryParameter("enterId", mEnterId);
            urlBuilder.addOrUpdateQueryParameter("contactId", mContactId);
            urlBuilder.addOrUpdateQueryParameter("createChannel",createChannel);
            tempUrl = urlBuilder.build().url();
        } else if (appJumpUrl != null && appJumpUrl.startsWith("partyGroup?")) {
            HttpUrl.UrlBuilder urlBuilder = new HttpUrl.Builder().url(appJumpUrl);
            urlBuilder.addOrUpdateQueryParameter("enterId", mEnterId);
            urlBuilder.addOrUpdateQueryParameter("contactId", mContactId);
            urlBuilder.addOrUpdateQueryParameter("createChannel",createChannel);
            tempUrl = urlBuilder.build().url();
        } else if ("videoCommunicate".equalsIgnoreCase(appJumpUrl)) { // 视频通信
            HttpUrl.UrlBuilder urlBuilder = new HttpUrl.Builder().url("videoCommunicate://app.example?");
            urlBuilder.addOrUpdateQueryParameter("enterId", mEnterId);
            urlBuilder.addOrUpdateQueryParameter("contactId", mContactId);
            urlBuilder.addOrUpdateQueryParameter("createChannel",createChannel);
            tempUrl = urlBuilder.build().url();
        } else {
            // Web fallback starts from the item's appJumpUrl.
            String appLocalUrl = detailItem.appJumpUrl;
            String url = TextUtils.isEmpty(appLocalUrl) ? detailItem.appJumpUrl : appLocalUrl;
            String name = mPresenter.getOaSelectedEnterpriseName(mEnterId);
            name = MyBase64Util.encode(name).replace("+", "%2B");
            String appId = String.valueOf(detailItem.appId);
            String tempUrl1 = url;

            // String.valueOf never returns null, so every web fallback link gets the team
            // parameters.
            if (appId != null) {
                HttpUrl.UrlBuilder urlBuilder = new HttpUrl.Builder().url(url);
                urlBuilder.addOrUpdateQueryParameter("enterId", mEnterId);
                urlBuilder.addOrUpdateQueryParameter("enterDeptId", mEnterDeptId);
                urlBuilder.addOrUpdateQueryParameter("enterName", name);
                urlBuilder.addOrUpdateQueryParameter("enterName2", name);
                urlBuilder.addOrUpdateQueryParameter("contactId", mContactId);
                urlBuilder.addOrUpdateQueryParameter("cCpAuthflag", mCCpAuthflag);
                urlBuilder.addOrUpdateQueryParameter("EUserID", mEUserID);
                urlBuilder.addOrUpdateQueryParameter("isAdmin", mIsAdmin);
                if (!TextUtils.isEmpty(mEnterDeptId) && mEnterDeptId.startsWith("36101-")) {
                    urlBuilder.addOrUpdateQueryParameter("firstDeptId", mFirstDeptId);
                }

                if (!url.contains("appId")) {
                    urlBuilder.addOrUpdateQueryParameter("appId", appId);
                }
                urlBuilder.addOrUpdateQueryParameter("createChannel",createChannel);
                tempUrl1 = urlBuilder.build().url();
            }

            tempUrl = tempUrl1;
        }

        LogF.i(TAG, "generate shortcut url : " + tempUrl);
        return tempUrl;
    }

    @Override
    public void showBottomView() {
        LogF.i(TAG, "showBottomView");
    }

    /**
     * Dispatches on the item's appLocalUrl: known names open native screens and anything else
     * opens as a web page through urlAddToken.
     */
    private void open(EnterpriseResponseModel.DetailItem detailItem) {
        boolean isOpenByWeb = false;

        final String appJumpUrl = detailItem.appLocalUrl;
        String appName= detailItem.appName;

        if ("openSuperMeeting".equalsIgnoreCase(appJumpUrl)) { // 超级会议
            //查看通话记录
            Intent intent = CallProxy.instance.getUiInterface().goToSuperMeetingCalllogActivityIntent(getActivity());
            // Team extras are added only when a team id is set.
            if (!TextUtils.isEmpty(mEnterId)) {
                intent.putExtra("intent_enterprise_id", mEnterId);
                String entName = mPresenter.getOaSelectedEnterpriseName(mEnterId);
                intent.putExtra("intent_enterprise_name", entName);
                String createChannel = mPresenter.getOaSelectedOaTitleItem(mEnterId,mContactId).createChannel;
                intent.putExtra("intent_create_channel",createChannel);
            }
            startActivity(intent);
        } else if ("openEnterpriseContacts".equalsIgnoreCase(appJumpUrl)) { // 企业通讯录

            BuriedPointUtil.burySearch("entrance", "企业通讯录");

            // Request code 1 comes back through onActivityResult, which clears the team id and
            // refreshes on RESULT_OK.
            Intent intent = ContactProxy.instance.getUiInterface().createEnterPriseHomeActivity(getActivity());
            if (!TextUtils.isEmpty(mEnterId)) {
                intent.putExtra("INTENT_ENTERPRISE_ID", mEnterId);
            }
            // 企信通讯录名称兼容
            EnterpriseResponseModel.OaTitleItem oaSelectedOaTitleItem = mPresenter.getOaSelectedOaTitleItem(mEnterId,mContactId);
            // Channel of the current title item is turned into the type passed as
            // from_work_branch.
            String createChannel = oaSelectedOaTitleItem.createChannel;
            int type = EnterpriseContactNameCompatHelper.getTypeByCreateChannelInWorkPlatform(createChannel);
            intent.putExtra("from_work_branch",type);
            startActivityForResult(intent, 1);
        } else if ("secmweVideoCommunicate".equalsIgnoreCase(appJumpUrl)) { // 视频会议

            // 企信通讯录名称兼容
            EnterpriseResponseModel.OaTitleItem oaSelectedOaTitleItem = mPresenter.getOaSelectedOaTitleItem(mEnterId,mContactId);
            // 渠道为020的企业从企业通讯录选择成员
            if ("020".equals(oaSelectedOaTitleItem.createChannel)) {
                // Channel "020" picks up to eight people from the team contact selector with
                // request code 768; other channels open the general selector with 14 and 8 and
                // expect no result.
                Intent intent = ContactProxy.instance.getUiInterface().getEnterPriseContactSelectActivity(mContext);
                intent.putExtra("INTENT_MAX_SELECT_COUNT",8);
                if (!TextUtils.isEmpty(mEnterId)) {
                    intent.putExtra("INTENT_ENTERPRISE_ID", mEnterId);
                }

                intent.putExtra("SOURCE", 41);
                intent.putExtra("CANSELF", false);
                int type = EnterpriseContactNameCompatHelper.getTypeByCreateChannelInWorkPlatform(oaSelectedOaTitleItem.createChannel);
                intent.putExtra("from_work_branch",type);
                startActivityForResult(intent, 768);
            } else {
                Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(getContext(), 14, 8);
                int type = EnterpriseContactNameCompatHelper.getTypeByCreateChannelInWorkPlatform(oaSelectedOaTitleItem.createChannel);
                intent.putExtra("from_work_branch",type);
                startActivity(intent);
            }
        }else if(appJumpUrl != null && appJumpUrl.startsWith("partyGroup?")) { // 打开群聊
            // Text after "partyGroup?" is split on '='; "partyGroup?id=abc" gives ["id","abc"] and
            // opens group "abc", while any other split length opens nothing.
            String[] split = appJumpUrl.replace("partyGroup?","").split("=");
            LogF.d(TAG, appJumpUrl.replace("partyGroup?",""));
            if (split.length == 2) {
                browserGroupChatPage(split[1]);
            }
        } else if ("videoCommunicate".equalsIgnoreCase(appJumpUrl)) { // 视频通话
            // Video call opens the general selector with 14 and 1.
            Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(getContext(), 14, 1);
            startActivity(intent);
        } else { // 网页应用
            isOpenByWeb = true;
            try{
                // Non-numeric app id is logged and nothing is opened.
                int appid = Integer.valueOf(detailItem.appId);
                urlAddToken(detailItem, filterApply(appid));
            }catch(Exception e){
                LogF.e(TAG,"Exception:"+e);
            }
        }
        // Native opens are logged through sendOpenAppLog, and every path, web ones too, triggers
        // the bonus task keyed by team id and app id.
        if (!isOpenByWeb) {
            mPresenter.sendOpenAppLog(detailItem);
        }
        // 触发积分任务
        BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_enterprise_app", mEnterId + "-" + detailItem.appId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled here; the web page receives every result below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Contacts screen result clears the team id and refreshes the team data.
                case 1:
                    mEnterId = "";
                    mPresenter.sendRequest(false);
                    break;
                // Selector result: each selected employee's regMobile is collected.
                case 768:
                    ArrayList<Employee> mutilDataSet = ContactProxy.instance.getServiceInterface().getEnterPriseContactSelected();
                    LogF.i(TAG, mutilDataSet.toString());
                    ArrayList<String> numbers = new ArrayList<String>();
                    for (Employee e : mutilDataSet) {
                        numbers.add(e.regMobile);
                    }
                    EnterpriseResponseModel.OaTitleItem oaSelectedOaTitleItem =
                            mPresenter.getOaSelectedOaTitleItem(mEnterId, mContactId);
                    int type = EnterpriseContactNameCompatHelper.getTypeByCreateChannelInWorkPlatform(oaSelectedOaTitleItem.createChannel);
                    // With the 10G popup needed and more than one number, the popup lists them;
                    // otherwise one number starts a voice call, several start a multi-party video
                    // call and none does nothing.
                    if(PopWindowFor10GUtil.isNeedPop() && numbers.size() > 1){
                        m10GPopWindow.setSelectorSource(14);
                        m10GPopWindow.setType(3);
                        m10GPopWindow.setJustDismiss(true);
                        PopWindowFor10G.hideKeyBoard(mPop10GWindowDropView);
                        m10GPopWindow.setMutilCallerInfo("", numbers);
                        m10GPopWindow.showAsDropDown(mPop10GWindowDropView,0,0,Gravity.CENTER);
                    }else {
                        if (numbers.size() == 1) {
                            CallRecordsUtils.voiceCall((Activity)mContext, numbers.get(0), true, "");
                        }else if (numbers.size() > 1) {
                            CallRecordsUtils.multiVideoCall((Activity)mContext, numbers, mEnterId,type);
                        }
                    }
                    break;
            }
        }
        if (mWebViewController != null) {
            mWebViewController.onActivityResult(requestCode, resultCode, data);
        }
    }

    private ProgressDialog mProgressDialog;
    /**
     * Dialog is built once and reused; hide() keeps it for the next show.
     */
    private void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getResources().getString(R.string.s_sync_group_loading));
        }
        mProgressDialog.show();
    }

    private void hideProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }

    private void browserGroupChatPage(final String conversationAddress) {
        // Progress shows while group members are looked up, and hideProgressBar runs before the
        // chat opens.
        showProgressBar();

        // 获取群成员数据后打开群聊
        new RxAsyncHelper<>(conversationAddress).runInThread(new Func1<String, String>() {
            @Override
            public String call(String s) {
                // Background step: cached members are used when present; otherwise a group-list
                // sync starts and the cache is polled every 200ms until members appear, the
                // fragment detaches or 30 seconds pass.
                String person  = null;
                FragmentActivity activity = getActivity();
                if(activity != null) {
                    person = GroupInfoUtils.getInstance().getGroupPerson(s);

                    if (TextUtils.isEmpty(person)) {
                        GroupOperationUtils.groupListSub();
                        // The group is polled until its members appear, the fragment is detached
                        // or the wait times out.
                        long deadline = System.currentTimeMillis() + 30000L;
                        // Members appearing after 1.2 seconds are found on about the sixth poll.
                        while(getActivity() != null && System.currentTimeMillis() < deadline) {
                            person = GroupInfoUtils.getInstance().getGroupPerson(s);
                            if (!TextUtils.isEmpty(person)) {
                                break;
                            }
                            SystemClock.sleep(200L);
                        }
                    }
                }
                return person;
            }
        }).runOnMainThread(new Func1<String, Object>() {
            @Override
            public Object call(String person) {
                hideProgressBar();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Main-thread step opens the group chat with whatever was found, even null, as
                    // long as the fragment is attached.
                    Bundle bundle = MessageProxy.instance.getServiceInterface().getGroupBundle(activity, conversationAddress, person, null);
                    Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(activity, 1);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                return null;
            }
        }).subscribe();
    }

    // 以下是 MOA企信专区 的内容

    private onTimeoutListener MOATimeoutListener = new onTimeoutListener() {
        @Override
        public void onTimeout() {
            LogF.i(TAG,"MOA timeout");
            startLoadMOA();
        }
    };

    private onLoadListener MOALoadListener = new onLoadListener() {
        @Override
        public void onLoadStart() {
            LogF.d(TAG, "MOA　onLoadStart");
        }

        @Override
        public void onLoadSuccess() {
            LogF.i(TAG, "MOA　onLoadSuccess");
            isReloadMOA = true;
            showMOAView();
        }

        @Override
        public void onLoadError(String url) {
            LogF.e(TAG, "MOA　onLoadError :" + url);
            if (isReloadMOA) {
                LogF.e(TAG, "MOA　onLoadError and try to reload");
                isReloadMOA = false;
                startLoadMOA();
            } else {
                showMOAReload();
            }
        }
    };

    private View.OnClickListener reloadMOAListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reload button loads again only when the network is up.
            if(AndroidUtil.isNetworkConnected(getActivity())){
                startLoadMOA();
            } else {
                BaseToast.show(R.string.network_disconnect);
            }
        }
    };

    @Override
    public void onPageSelected(int current, int prev) {
        super.onPageSelected(current, prev);
        // Records whether the bottom tab position changed.
        mBottomTabChanged = current != prev;
    }

    @Override
    public void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        if(mPresenter != null){
            mPresenter.onViewStart();
        }
        if (mBannerList != null && mBannerList.size() > 1) {
            startTimer();
        }
        if (mPresenter != null) {
            needResetSelected();
            mPresenter.sendRequest(false);
        }
        showMOAFloatWindow();
        if (mMOAView != null){
            mMOAView.updateUnRead();
        }
        if (mWebViewController != null) {
            mWebViewController.onResume();
        }
        boolean enterpriseChange = (boolean) SharePreferenceUtils.getDBParam(getActivity(), "enterprise_change_key", false);
        // While the web container is visible and online, a second sendRequest(false) is made.
        if(isInWebStatus()){
            if (AndroidUtil.isNetworkConnected(getActivity())){
                mPresenter.sendRequest(false);
            }
        }
    }

    @Override
    public boolean isInWebStatus(){
        return mEmptyContainer != null && mEmptyContainer.getVisibility() == View.VISIBLE;
    }

    private void needResetSelected(){
        // Pending team id goes to the presenter with an empty contact id and is then cleared, so
        // it is applied once.
        if(!TextUtils.isEmpty(mNeedSelected)){
            LogF.i(TAG, "这里就是因为懒加载导致需要再presenter初始化后再做操作");
            mPresenter.setOaSelected(mNeedSelected);
            mPresenter.setOaSelectedContactId("");
            mNeedSelected = "";
        }

    }

    /**
     * 收到切换团队广播时待选中的团队ID，在presenter可用后再设置
     */
    private String mNeedSelected = "";
    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Autoplay stops while the page is paused.
        pauseTimer();
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        // Autoplay resumes only for more than one banner and while started.
        if (mBannerList != null && mBannerList.size() > 1 && isStart()) {
            startTimer();
        }
        SelectedContactsData.getInstance().clearSelectedDataCache();
        LogF.d(TAG, "onResumeLazy: ");
        // Refresh is skipped offline and right after a broadcast change; a pending
        // tryToChangeEnterprise restarts the presenter, and otherwise, after the first visit with
        // a team set and no web page showing, details are reloaded.
        if (AndroidUtil.isNetworkConnected(getActivity()) && !mIsChangingEnterprise) {
            if (mEnterpriseChangeAlready) {
                mPresenter.start();
                mEnterpriseChangeAlready = false;
            } else {
                if (!mIsFirstIn && !TextUtils.isEmpty(mEnterId) && !isInWebStatus()){
                    mPresenter.oaDetailRequest(mEnterId, false, false);
                }
            }
        }
        // Broadcast flag lasts one resume, and mIsFirstIn becomes false after the first.
        mIsChangingEnterprise = false;
        showMOAFloatWindow();
        mIsFirstIn = false;
    }

    private void showMOAFloatWindow() {
        final String moaFullUrl = EnterPriseProxy.instance.getUiInterface().getMoaFullUrl(getActivity());
        // Float window appears only when a full MOA URL exists and the fragment is started; it
        // also sends a request and opens that URL full screen with a token.
        if (!TextUtils.isEmpty(moaFullUrl)) {
            if (isStart()) {
                mPresenter.sendRequest(false);
                mMOAFloatingWindow.showPopupWindow(getActivity());
                mMOAFloatingWindow.setTextView(R.string.s_moa);
                mMOAFloatingWindow.setMOAOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebConfig webConfig = new WebConfig.Builder()
                                .enableTopBar(false)
                                .enableFullMoaMode() //open full screen
                                .enableRequestToken(true)
                                .build(moaFullUrl);
                        EnterpriseH5Activity.start(getActivity(), webConfig);
                    }
                });
            }
        }
    }

    @Override
    public void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // Autoplay stops, the float window hides and the web page is told to stop.
        pauseTimer();
        mMOAFloatingWindow.hidePopupWindow();
        if (mWebViewController != null) {
            mWebViewController.onStop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWebViewController != null) {
            mWebViewController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 判断是否为团队创建者，创建者标志为空时按管理员标志判断
     */
    static boolean isEnterpriseCreator(EDropListDataBean bean) {
        // isCreator "" with isAdmin "1" gives true; isCreator "0" gives false whatever isAdmin
        // says.
        boolean flag;
        if (TextUtils.isEmpty(bean.isCreator)) {
            flag = "1".equalsIgnoreCase(bean.isAdmin);
        } else {
            flag = "1".equalsIgnoreCase(bean.isCreator);
        }
        return flag;
    }

    private ArrayList<EnterpriseModuleInfoResponse.Module> mEnterpriseModules;

    @Override
    protected int getPageIndex() {
        // Page index 2 identifies this page to HomeFragment.
        return 2;
    }

    @Override
    protected void onAppFontSizeChanged(float scale) {
        super.onAppFontSizeChanged(scale);
        // New scale sets the title size and rebuilds the categories with a forced showApplyView; a
        // null list only drops the MOA view, and the management section takes the scale the next
        // time it is built.
        mFontScale = scale;
        // 修改默认字号
        mEnterPriseActionbar.getTitleView().setTextSize(TITLE_FONT_SIZE * scale);

        // 企业应用字号设置
        showApplyView(mEnterpriseList, true);

        // 底部企信服务字号设置
        if (mEnterpriseBottomAdapter != null) {
            // Bottom grid adapter is rescaled in place.
            mEnterpriseBottomAdapter.onAppFontSizeChanged(mFontScale);
        }
    }

    private LoginStateListener mLoginStateListener = new LoginStateListener() {
        @Override
        public void onLoginStateChange(int action, int state) {
            // Records the latest state for action 1001, so the next callback can tell whether
            // state 2 is new.
            if (action == 1001) {
                LogF.i(TAG, "--------onLoginStateChange------" + state);
                switch (state) {
                    case 2:
                        if (2 != mLoginState) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                        break;
                }
                mLoginState = state;
            }
        }
    };

    @Override
    public void showTitleList(ArrayList<EnterpriseResponseModel.OaTitleItem> list,ArrayList<EnterpriseResponseModel.OaTitleItem> extendOaTitleLis) {
        // Both lists are rebuilt from scratch; a bean is selected when both its team id and
        // contact id equal the presenter's selection, and its values are stored through
        // showEnterImfor.
        mEnterPriseActionbar.setVisibility(View.VISIBLE);
        mExtendDataBean.clear();
        mEnterpriseDataSet.clear();

        boolean flag = false;
        for (EnterpriseResponseModel.OaTitleItem item : list) {
            EDropListDataBean bean = new EDropListDataBean();
            bean.id = item.enterpriseId;
            bean.name = item.enterpriseName;
            bean.appType = item.authType;
            bean.authType = item.authType;
            bean.isAdmin = item.isAdmin;
            bean.createChannel = item.createChannel;
            bean.isCreator = item.isCreator;
            bean.loginName = item.loginName;
            bean.contactId = item.contactId;
            if(TextUtils.equals(item.enterpriseId,mPresenter.getOaSelected())
                    && TextUtils.equals(item.contactId,mPresenter.getOaSelectedContactId())){
                bean.selected = "1";
                flag = true;
                // Team id is passed as both id and department id, so mEnterDeptId holds the team
                // id for the "36101-" check in urlAddToken.
                showEnterImfor(item.enterpriseId, item.enterpriseId, item.firstDeptId,item.contactId, item.isAdmin, item.eUserId, item.authType, item.asWishes);
            }

            mEnterpriseDataSet.add(bean);
        }

        // Extended items can be selected on a match but are never chosen as the default.
        if (extendOaTitleLis != null  && extendOaTitleLis.size() > 0) {
            for(EnterpriseResponseModel.OaTitleItem item : extendOaTitleLis){
                EDropListDataBean bean = new EDropListDataBean();
                bean.id = item.enterpriseId;
                bean.name = item.enterpriseName;
                bean.appType = item.authType;
                bean.authType = item.authType;
                bean.isAdmin = item.isAdmin;
                bean.createChannel = item.createChannel;
                bean.isCreator = item.isCreator;
                bean.loginName = item.loginName;
                bean.contactId = item.contactId;
                if(TextUtils.equals(item.enterpriseId,mPresenter.getOaSelected())
                        && TextUtils.equals(item.contactId,mPresenter.getOaSelectedContactId())){
                    bean.selected = "1";
                    flag = true;
                    showEnterImfor(item.enterpriseId, item.enterpriseId, item.firstDeptId,item.contactId, item.isAdmin, item.eUserId, item.authType, item.asWishes);
                }

                mExtendDataBean.add(bean);

            }
        }
        LogF.i(TAG, "oaSelected = " + mPresenter.getOaSelected());
        LogF.i(TAG, "contact id = " + mPresenter.getOaSelectedContactId());
        // No match selects the first main item and stores its values; an empty main list selects
        // nothing.
        if (!flag && mEnterpriseDataSet.size() > 0) {
            mEnterpriseDataSet.get(0).selected = "1"; // 默认选中第一个
            EnterpriseResponseModel.OaTitleItem item = list.get(0);
            LogF.i(TAG, "默认第一个，" + item.toString());
            showEnterImfor(item.enterpriseId, item.enterpriseId, item.firstDeptId,item.contactId, item.isAdmin, item.eUserId, item.authType, item.asWishes);
        }
        // Updated lists are pushed to the drop-down.
        mEnterPriseActionbar.setDropListDataSet(mEnterpriseDataSet, mExtendDataBean);
    }

    private void showMOAView() {
        if (getActivity() != null) {
            // Session and load callbacks may arrive off the main thread, so the MOA visibility
            // changes are posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMOAReload.setVisibility(View.GONE);
                    if (mMOAView != null) {
                        mMOAView.setVisibility(View.VISIBLE);
                    }
                    mMOALoading.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showMOALoading() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMOAReload.setVisibility(View.GONE);
                    if (mMOAView != null) {
                        mMOAView.setVisibility(View.GONE);
                    }
                    mMOALoading.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void showMOAReload() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMOAReload.setVisibility(View.VISIBLE);
                    if (mMOAView != null) {
                        mMOAView.setVisibility(View.GONE);
                    }
                    mMOALoading.setVisibility(View.GONE);
                }
            });
        }
    }

    private String getPhoneNumber() {
        String phone = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        // Numbers that are not HK logins are normalised by getNumForStore.
        if (!NumberUtils.isHKLoginNum(mContext)) {
            phone = NumberUtils.getNumForStore(phone);
        }
        return phone;
    }

    private void startLoadMOA() {
        if (mMOAView != null) {
            mHasCache = mMOAView.isCache();
            if (mHasCache) {
                showMOAView();
            } else {
                showMOALoading();
            }
            String phoneNumber = getPhoneNumber();
            EnterpriseRequestUtil.requestSmapSessionData(phoneNumber, MOA_SESSIONDATA_APPID, new EnterpriseRequestUtil.Callback() {
                @Override
                public void onSuccess(final String sessionData) {
                    LogF.i(TAG, "sessionData = " + sessionData);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mMOAView) {
                                    mMOAView.setSessionData(sessionData, MOALoadListener);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailed() {
                    LogF.e(TAG, "Failed to get sessionData");
                    if (isReloadMOA) {
                        LogF.e(TAG, "Failed to get sessionData and try to reload");
                        isReloadMOA = false;
                        startLoadMOA();
                    } else if (mHasCache) {
                        showMOAView();
                    } else {
                        showMOAReload();
                    }
                }
            });
        }
    }

    private void showTipsDialog(String message) {
        if (getActivity() != null) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setCanceledOnTouchOutside(true);
            // Dialog can be dismissed by tapping outside and has no buttons.
            dialog.setTitle("提示");
            dialog.setMessage(message);
            dialog.show();
        }
    }

    /**
     * 企信应用字号适配
     */
    private float mTvCategorySize = 13;
    /**
     * App font scale, starting at 1.0; category title size 13 becomes 15.6 at scale 1.2.
     */
    private float mFontScale = 1.0f;
}
