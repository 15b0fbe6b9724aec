/*
 * Runs the call-history screen with its dial pad. It shows grouped call records from the shared
 * CallRecordsCacheUtils cache, filtered by the all, missed or multiparty tab, and switches to a
 * contact search list whenever the pad holds digits. getContentView inflates and wires the layout
 * once and reuses it. initData subscribes callLogChanged to the cache and registers a login
 * receiver, and onResume starts ContactLoadTask, which fills the static mBaseContactList that
 * SearchTask searches. Typed input goes through afterTextChanged into searchContactByKeyWord,
 * which submits a throttled SearchTask to a shared pool and applies its results on the main thread
 * when that thread is idle. Long-pressing a record opens a MessageOprationDialog whose labels
 * mOnMessageItemClickListener dispatches to calls, messaging, blacklist edits and permission-gated
 * deletion, which DeleteRecordsTask runs on its own thread.
 */
package com.welravio.rcs.ui.fragment;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.htm.MarkNumberInfo;
import com.chinamobile.rcs.contacts.htm.MarkNumberManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.IcloudUsefulPhoneUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.utils.SearchUtility;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.MarkNumberDialog;
import com.welravio.rcs.Enriched_call_activity;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.business.calllog.dao.SystemCallLogDao;
import com.welravio.rcs.business.database.dao.CallDao;
import com.welravio.rcs.business.calllog.dao.RcsCallLogDao;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.CallRecordModel;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.EnrichCallCfg;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.DeleteProgressDialog;
import com.welravio.rcs.core.dialog.MarkOprationDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.heduohao.HeDuoHaoManager;
import com.welravio.rcs.ui.activity.GlobalSearchActivity;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.welravio.rcs.ui.activity.call.CallRecordsActivity;
import com.welravio.rcs.ui.activity.call.MultipartyCallDetailActivity;
import com.welravio.rcs.ui.activity.call.MultipartySelectCallActivity;
import com.welravio.rcs.ui.activity.call.RcsCallRecordsActivity;
import com.welravio.rcs.ui.activity.setting.SettingNumpad;
import com.welravio.rcs.ui.adapter.CallRecordsAdapter;
import com.welravio.rcs.ui.adapter.CallSearchAdapter;
import com.welravio.rcs.ui.dialog.AlertDialog;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.ui.logic.CallStateManager;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.viewpager.TabViewPager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallRecordsCacheUtils;
import com.welravio.rcs.util.ContactsOperationUtils;
import com.welravio.rcs.util.EnRichCallNumberUtils;
import com.welravio.rcs.util.EnterpriseDbUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MarkUtils;
import com.welravio.rcs.util.NumPadUtils;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.PlatformUtils;
import com.welravio.rcs.util.RcsNumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.TeamUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.widget.ActionBarMainView;
import com.welravio.widget.PullDownRefreshListViewF;
import com.welravio.widget.view.numpad.DigitsEditText;
import com.welravio.widget.view.numpad.Numpad;
import com.bellarix.oblenix.PublicAccountDetailActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The fragment is the listener for numpad text, for every view it wires a click to, for list
 * touches and scrolls, and for the adapter's row callbacks. onClick therefore dispatches by view
 * id, and onTouch dispatches by event action.
 */
public class CallRecordsFragment extends BaseFragment
        implements TextWatcher, View.OnClickListener,
        View.OnTouchListener, AbsListView.OnScrollListener, CallRecordsAdapter.CallRecordCallback {

    /**
     * Request code for both the new-contact and the add-to-existing-contact screens.
     * onActivityResult opens the saved contact's detail page only for RESULT_OK with an "_id"
     * extra other than -1.
     */
    private static final int TYPE_CREATE_CONTACT = 0x10;

    public static final String SWITCHSTATE = "switchstate";

    static int t9CallType = -1;
    private static String TAG = CallRecordsFragment.class.getSimpleName();

    private static long callLoadTime;
    /**
     * Static, so it outlives any single fragment instance. ContactLoadTask replaces it with a
     * fresh copy and SearchTask reads it from a pool thread, so code must not mutate it in place
     * while a search may be running.
     */
    private static ArrayList<SimpleContact> mBaseContactList = new ArrayList<SimpleContact>();
    public static final int REQUEST_CODE_FOR_CREATE_GROUP = 100;
    public static boolean isHideHeDuoHao = false;

    public ActionBarMainView actionView;
    public FrameLayout bottomActionView;
    private PopupWindow filterPopWindow;

    /**
     * Collapses the dial pad when the list is touched, unless the sub-number list is open. If
     * digits remain, only the keys are hidden (hideNumPad plus setHideTag), so the typed number
     * and its search results stay. With an empty pad, the whole pad hides and both bars come back.
     */
    private View.OnTouchListener listViewOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            if (!mNumpad.isSubNumShow()) {
                if (mNumpad.getNumber().length() > 0) {
                    showBottomBar();
                    mNumpad.hideNumPad();
                    mNumpad.setHideTag();
                } else {
                    mNumpad.hide();
                    mT9Show.setVisibility(View.VISIBLE);
                    showTopBar();// 显示顶部控制区域
                    showBottomBar();
                }
            }
            // Returning false leaves the event unconsumed, so the list still scrolls and its rows
            // still receive clicks after the pad collapses.
            return false;
        }
    };

    private CallListener callListener;
    /**
     * Menu label picked on each long press from BlackWhiteListDBManager.isNeedIntercept. The label
     * text is also the key that mOnMessageItemClickListener matches on, so the two literals must
     * stay identical.
     */
    private String blackName = "";
    private View black_list;
    private View bulk_delete;
    public Dialog dialog;

    private String mNumber;
    private boolean flag_audioType;
    private boolean flag_videoType;
    private boolean flag_multiTypeInvite;
    private boolean flag_multiTypeRecv;
    /**
     * The long-pressed record's number split on "#". The "多方语音通话" menu action passes the array to
     * makeMultiCall as the participant list.
     */
    private String[] participantNumbers;
    private boolean multiVideo;
    private String number;
    private String loginNum;
    private boolean isBlack;
    private View missdeCall;
    private View mButtonDelete;
    /**
     * Guards the one-time startup timing report in the posted runnable. onResume also uses it to
     * log the end of call-records startup only after the first layout pass.
     */
    private boolean firstLoaded = false;
    private Animation hideAnim;
    private Animation showAnim;
    /**
     * Set on every getContentView. onResume consumes the host intent's "NUMBER" extra once while
     * this is true and then clears it, so returning to the screen does not refill the pad.
     */
    private boolean isStartedFromNewIntent = false;
    private View rView;
    private View setup;
    public LinearLayout mNoSearchResultLayout;
    boolean isShowNumpad;
    /**
     * Last non-empty pad text. SearchTask captures it when it starts, and its idle handler
     * compares the capture with the current value so stale results are dropped.
     */
    private String inputString = "";
    // 记录点击创建联系人的号码
    private String inputClString = "";
    private LinearLayout mShowNumpad;
    private Dialog callSelectDialog;
    private Dialog itemCallSelectDialog;
    private String itemCallSelectDialogCallNumber;

    /*
     * 通话选择对话框
     */
    private View callDialogVoiceLayout;
    private View callDialogVideoLayout;
    private View callDialogCallLayout;
    private View callDialogSimLayout;
    private TextView callDialogTitle;

    /**
     * Holds exactly the one long-pressed group, built in onItemLongClick. Every menu action reads
     * element [0][0] of it, so it must be set before the dialog is shown.
     */
    public ArrayList<List<CallRecordModel>> mSelectCallRecordList;

    private PullDownRefreshListViewF mCallRecordsListView;
    private PullDownRefreshListViewF mSearchListView;
    public ListView mCallList;
    public TextView tvTitle;
    private ImageView ivArrow;
    public ListView mSearchList;
    public CallRecordsAdapter mCallRecordsAdapter;
    public CallSearchAdapter mSearchedAdapter;
    public TextView mTvCallTitleAllCall;
    private View mViewCallTitleAllCall;
    public TextView mTvCallTitleMissCall;
    private View mViewCallTitleMissCall;
    public TextView mTvCallTitleMultiCall;
    private View mViewCallTitleMultiCall;
    public Numpad mNumpad;
    public ImageView mT9Show;
    private ImageView mImgNumpad;
    private LinearLayout mMultipartyCall;
    private LinearLayout defaultLoading;
    private TextView loading_tv;
    private LinearLayout secondTieleBar;
    /**
     * 滚动半隐藏后，顶部使用的占位符
     */
    private View vTop;
    /**
     * 底部布局
     */
    public View bottomLayout;
    /**
     * 列表底部View
     */
    public View footerView;
    private boolean isEditStatus;

    private OvershootInterpolator shootInter = new OvershootInterpolator(0.6f);

    public String mFlagTabTitle = "TAB_TITLE_ALLCALLLOG";

    private ImageView moreButton;
    private PopupWindow popupWindow;

    private TabViewPager.IndexChangeListener mModeListener;
    /**
     * Selects which cached list is displayed and which empty view is built. It is compared against
     * the literal titles "未接来电" and "多方通话", while onClick assigns it from string resources, so the
     * comparisons only match when those resources hold exactly that text.
     */
    private String mTitle = "通话";

    private int callTypes;

    /**
     * False while a finger is down or moving on the records list (see onTouch). It makes
     * showNumPad a no-op so a drag cannot pop the pad up.
     */
    private boolean canShowNumPad = true;

    public MessageOprationDialog messageOprationDialog = null;

    private boolean allDelete = false;
    private boolean isDelete = false;
    private boolean isMulti = false;
    private boolean isUnreadCallMode = false;

    private CallDao callDao = new CallDao();

    /**
     * 创建群聊的会话id
     */
    private String createGroupId = "";
    /**
     * 多方会话详单id
     */
    private int mulCallId;

    /**
     * Records whether the last tapped row came from the search list. onItemClick uses it to pick
     * the event code reported for a normal compose call.
     */
    private boolean isSearchShow = false;

    /**
     * Chooses between markUtil.updateMarkContent and markUtil.insert when a mark label is picked.
     */
    private boolean isMark = false;

    private BroadcastReceiver loginBroadcastReceiver = new LoginBroadcastReceiver();
    private List<SimpleContact> mFavoriteContactList;
    private List<SimpleContact> mPlatformContactList;
    private List<SimpleContact> mTempPlatformContactList;
    private ArrayList<SimpleContact> mTempBaseContactList = new ArrayList<SimpleContact>();
    /**
     * Holds the last search's matches. SearchTask passes it to SearchUtility together with
     * mPrevInput, then replaces its contents with the new result. afterTextChanged clears it when
     * the pad empties.
     */
    private List<SimpleContact> mSearchCache = new ArrayList<SimpleContact>();
    private String mPrevInput;
    /**
     * Shared pool for contact merges, searches and unread clearing. It is shut down and set to
     * null in onDestroyView, and created again in getContentView.
     */
    private ExecutorService mExecutorSingleService = Executors.newFixedThreadPool(5);

    private boolean unknownNumber;

    private ViewStub mStub;

    /**
     * Snapshot of the full sorted list, taken in onResume, setEmptyView and the login receiver.
     * The more-menu state, the t9_call redial and the bulk-delete "all selected" check read it,
     * and it can differ from what the adapter shows under the missed or multiparty filter.
     */
    public List<List<CallRecordModel>> mCallRecordList;
    private View mEmptyView;
    private Animation animHide;
    private Animation animShow;

    private int mCurrentPagePosition;
    private boolean videoCall;
    private MarkUtils markUtil;
    private HintsDialog hintsDialog;
    private int lastPosition;
    float previousY;

    /**
     * Any message posted here only refreshes the records adapter. The handler is given to
     * MarkNumberDialog so that dialog can trigger the refresh after marking. With no Looper
     * argument it binds to the thread that builds the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mCallRecordsAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Runs before the view exists. It prepares the bar animations, makes sure the records cache
     * singleton exists before subscribing callLogChanged to it, registers the login receiver and
     * reads the login number.
     */
    @Override
    public void initData() {
        Animation.AnimationListener animatione = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        };
        // Slides the view from its own position down by its full height (Y fraction 0 to 1.0) over
        // 300 ms. animShow below runs the reverse, from one height down back to 0. Both share the
        // empty listener.
        animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animHide.setDuration(300);
        // 监听动画的操作情况
        animHide.setAnimationListener(animatione);
        animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animShow.setDuration(300);
        animShow.setAnimationListener(animatione);
        // If getInstance returns null, or throws, init is called so that the
        // addCacheChangeListener call below has an instance to subscribe to.
        try {
            if (null == CallRecordsCacheUtils.getInstance()) {
                CallRecordsCacheUtils.init(baseActivity.getApplication());
            }
        } catch (Exception e) {
            CallRecordsCacheUtils.init(baseActivity.getApplication());
        }
        // 订阅更新通话记录
        CallRecordsCacheUtils.getInstance().addCacheChangeListener(callLogChanged);
        // 注册登录状态广播
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens to all of these actions, but LoginBroadcastReceiver only acts on
        // the loginSuccessState action. The others reach onReceive and are ignored.
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.inTheLoginState");
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginFailedState");
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.netWorkFailedState");
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState");
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.loginNumber");
        intentFilter.addAction("com.welravio.rcs.core.wrapper.impl.zenrimex.offline;");
        intentFilter.addAction("com.heduohao.data.change.action");
        intentFilter.addAction("com.heduohao.data.hide.action");
        // Registered on the host activity and undone in onDestroy, so registration and
        // unregistration pair up per fragment instance, not per view.
        getActivity().registerReceiver(loginBroadcastReceiver, intentFilter);
        loginNum = AccountManager2.getInstance().getLoginNumber(baseActivity);
        showAnim = AnimationUtils.loadAnimation(baseActivity, R.anim.push_in_from_bottom);
        hideAnim = AnimationUtils.loadAnimation(baseActivity, R.anim.push_out_from_top);
    }

    /**
     * Falls back to finding the numpad inside the retained rView when mNumpad is not assigned yet.
     * It then turns HeDuoHao display off in the adapter and in ContactDetailActivity's static
     * state.
     */
    public void hideHeDuoHao() {
        if (mNumpad != null) {
            mNumpad.hideHeDuoHao();
        } else {
            if (rView != null) {
                Numpad mPad = (Numpad) rView.findViewById(R.id.numpad);
                mPad.hideHeDuoHao();
            }
        }
        if (mCallRecordsAdapter != null) {
            mCallRecordsAdapter.setHeDuoHaoState(false);
        }
        ContactDetailActivity.setHeDuoHaoState(false);
    }

    /**
     * Stores the number first, so the posted setup runnable in getContentView can apply it if the
     * pad is not built yet. With a pad, it fills it immediately, dismisses the more-menu popup so
     * it does not cover the pad, and shows the pad.
     */
    public void setNumber(String number) {
        mNumber = number;
        if (mNumpad != null) {
            this.mNumpad.setNumber(mNumber);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (!mNumpad.isShown()) {
                showNumPad();
            }
        }
    }

    /**
     * Builds the layout only on the first call (rView == null) and reuses it afterwards, keeping
     * list state across view recreation. The two "PerformanceCallLoadLogAction" broadcasts,
     * MessageType 1 now and 2 after the first layout, bracket the load time. The call-select
     * dialogs are rebuilt on every call.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("my_test", " callrecordfragment  getContentView");
        isStartedFromNewIntent = true;
        Intent intent = new Intent();
        intent.setAction("PerformanceCallLoadLogAction");
        intent.putExtra("CurrentTime", System.currentTimeMillis());
        intent.putExtra("MessageType", 1);
        baseActivity.sendBroadcast(intent);
        dialog = new Dialog(baseActivity, R.style.Dialog_Fullscreen);
        // onDestroyView shuts the pool down and nulls it, so a view recreated on the same instance
        // needs a fresh pool before onResume calls mergeData.
        if (mExecutorSingleService == null) {
            mExecutorSingleService = Executors.newFixedThreadPool(5);
        }
        if (rView == null) {
            rView = inflater.inflate(R.layout.dial_fragment, container, false);
            secondTieleBar = (LinearLayout) rView.findViewById(R.id.second_title_bar);
            mTvCallTitleAllCall = (TextView) rView.findViewById(R.id.tv_calltile_allcall);
            mTvCallTitleAllCall.setOnClickListener(this);
            mViewCallTitleAllCall = rView.findViewById(R.id.view_calltile_allcall);
            mTvCallTitleMissCall = (TextView) rView.findViewById(R.id.tv_calltile_misscall);
            mTvCallTitleMissCall.setOnClickListener(this);
            mViewCallTitleMissCall = rView.findViewById(R.id.view_calltile_misscall);
            mTvCallTitleMultiCall = (TextView) rView.findViewById(R.id.tv_calltile_multicall);
            mTvCallTitleMultiCall.setOnClickListener(this);
            mViewCallTitleMultiCall = rView.findViewById(R.id.view_calltile_multicall);
            defaultLoading = (LinearLayout) rView.findViewById(R.id.ll_loading);
            loading_tv = (TextView) rView.findViewById(R.id.loading_tv);
            mCallRecordsListView = (PullDownRefreshListViewF) rView.findViewById(R.id.records_list_view);
            vTop = rView.findViewById(R.id.topstaut);
            mCallRecordsListView.setHeaderEnable(false);
            mCallRecordsListView.setFooterEnable(false);
            mSearchListView = (PullDownRefreshListViewF) rView.findViewById(R.id.search_list_view);
            mSearchListView.setHeaderEnable(false);
            mSearchListView.setFooterEnable(false);
            mCallRecordsListView.refreshView = true;
            mSearchListView.refreshView = true;
            // The loading indicator stays up until updateCallDate, which onResume posts with a 50
            // ms delay, hides it.
            defaultLoading.setVisibility(View.VISIBLE);
            loading_tv.setText("加载中");

            bottomLayout = rView.findViewById(R.id.call_main_bottom_layout);
            mMultipartyCall = (LinearLayout) rView.findViewById(R.id.ll_multiparty_call);
            mShowNumpad = (LinearLayout) rView.findViewById(R.id.ll_show_numpad);
            mMultipartyCall.setOnClickListener(this);
            moreButton = (ImageView) rView.findViewById(R.id.more_button);
            mShowNumpad.setOnClickListener(this);
            mImgNumpad = (ImageView) rView.findViewById(R.id.img_numpad);
            mButtonDelete = rView.findViewById(R.id.btn_delete);
            mButtonDelete.setOnClickListener(this);
            mButtonDelete.setEnabled(false);
            mSearchListView.setVisibility(View.INVISIBLE);
            rView.findViewById(R.id.action_bar_global_search_rl).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000516");
                    Intent intent = GlobalSearchActivity.createIntent(baseActivity);
                    intent.setAction(Intent.ACTION_INSERT);
                    intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,
                            ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
                    intent.putExtra("addContact", true);
                    baseActivity.startActivity(intent);
                }

            });

            setPopViewEvent();
            // Inflated without a parent. setViewEnable and afterTextChanged remove it and then add
            // it to a list, so it appears once at the bottom of whichever list is showing.
            footerView = inflater.inflate(R.layout.callrecords_listview_footer, null);
            mCallList = mCallRecordsListView.getListView();
            // The same touch listener is used on both inner ListViews, and this.onTouch is set on
            // their wrappers below, so a touch both collapses the pad and updates canShowNumPad.
            mCallList.setOnTouchListener(listViewOnTouchListener);
            mSearchList = mSearchListView.getListView();
            mSearchList.setOnTouchListener(listViewOnTouchListener);
            mCallRecordsAdapter = new CallRecordsAdapter(baseActivity, mButtonDelete, this, mCallList);
            mCallList.setAdapter(mCallRecordsAdapter);
            mSearchedAdapter = new CallSearchAdapter(this, mSearchList);
            mSearchList.setAdapter(mSearchedAdapter);
            this.mCallRecordsListView.setOnTouchListener(this);
            this.mSearchListView.setOnTouchListener(this);
            this.mCallRecordsListView.setOnScrollListener(this);
            this.mSearchListView.setOnScrollListener(this);
            mT9Show = (ImageView) rView.findViewById(R.id.t9_show);
            mT9Show.setOnClickListener(this);
            mStub = (ViewStub) rView.findViewById(R.id.viewStub);
            // The stub is inflated at once rather than on demand, then its own visibility is set
            // to GONE. The numpad lookup follows this call.
            mStub.inflate();
            mStub.setVisibility(View.GONE);
            mNumpad = (Numpad) rView.findViewById(R.id.numpad);
            DigitsEditText mInputView = mNumpad.getInputView();
            // When the pad is half hidden (keys gone, input still visible), tapping the input
            // field brings the keys back through showNumPad.
            if (mInputView != null) {
                mInputView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (mNumpad.isHidePart) {
                            showNumPad();
                        }
                    }
                });
            }
            // Deferred until after the first layout. The text watcher, the numpad click routing
            // and the no-result panel are wired here, and a number stored by setNumber before the
            // view existed is applied after the watcher is attached, so it also starts a search.
            bottomLayout.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("PerformanceCallLoadLogAction");
                    intent.putExtra("CurrentTime", System.currentTimeMillis());
                    intent.putExtra("MessageType", 2);
                    baseActivity.sendBroadcast(intent);
                    mNumpad.addTextChangedListener(CallRecordsFragment.this);
                    if (!TextUtils.isEmpty(mNumber)) {
                        mNumpad.setNumber(mNumber);
                        if (!mNumpad.isShown()) {
                            showNumPad();
                        }
                    }
                    mNumpad.setOnCallViewClickListener(CallRecordsFragment.this);
                    mNumpad.setOnVideoViewClickListener(CallRecordsFragment.this);
                    mNumpad.setOnHideNumpadViewClickListener(CallRecordsFragment.this);
                    mNumpad.setOnSubNumCallViewClickListener(CallRecordsFragment.this);
                    // 加载无搜索结果显示视图
                    ((ViewStub) rView.findViewById(R.id.noSearchResultViewstub)).inflate();
                    // The no-result panel exists only after this runnable runs, which is why
                    // afterTextChanged checks mNoSearchResultLayout for null.
                    mNoSearchResultLayout = (LinearLayout) rView.findViewById(R.id.layoutNoSearchResult);
                    mNoSearchResultLayout.setVisibility(View.INVISIBLE);
                    rView.findViewById(R.id.layoutCreateContact).setOnClickListener(CallRecordsFragment.this);
                    rView.findViewById(R.id.layoutModifyContact).setOnClickListener(CallRecordsFragment.this);
                    rView.findViewById(R.id.layoutSendSms).setOnClickListener(CallRecordsFragment.this);

                    // The timing is measured once per fragment: uptime since
                    // RcsApplication.startTime, reported with event "000010".
                    if (!firstLoaded) {
                        firstLoaded = true;
                        RcsCallRecordsActivity.logStartCallRecordsEnd();
                        callLoadTime = SystemClock.uptimeMillis() - RcsApplication.startTime;
                        YoushuUtil.onEventVersionTimeNew(baseActivity, "abi", "000010", callLoadTime);
                    }
                }
            });

            // Attaches the footer to the records list and applies the current edit state. It does
            // nothing until bottomLayout, mButtonDelete and footerView all exist, which they do at
            // this point.
            setViewEnable();
        }

        // A View can have only one parent, so a reused rView is detached from the container it was
        // last attached to before it is returned.
        ViewGroup parent = (ViewGroup) rView.getParent();
        if (parent != null) {
            parent.removeView(rView);
            parent.clearFocus();
        }

        // Rebuilt each time, so the callDialog* fields always refer to views of the latest dialog.
        // showSelectDiolag clicks those fields directly.
        this.initCallSelectDialog();
        this.initItemCallSelectDialog();

        return rView;
    }

    /**
     * Every option uses mCallSelectDialogItemOnclick, which switches on the view id.
     * callDialogSimLayout gets no listener itself; its SIM 1 and SIM 2 children do.
     */
    private void initCallSelectDialog() {
        callSelectDialog = new Dialog(getActivity(), R.style.dialog_alert);
        callSelectDialog.setContentView(R.layout.dialog_callselect);
        callSelectDialog.setCanceledOnTouchOutside(true);

        callDialogTitle = (TextView) callSelectDialog.findViewById(R.id.callselectdialog_tv_title);
        callSelectDialog.findViewById(R.id.callselectdialog_tv_set).setOnClickListener(mCallSelectDialogItemOnclick);

        callDialogVoiceLayout = callSelectDialog.findViewById(R.id.callselectdialog_llyt_voice);
        callDialogVoiceLayout.setOnClickListener(mCallSelectDialogItemOnclick);
        callDialogVideoLayout = callSelectDialog.findViewById(R.id.callselectdialog_llyt_video);
        callDialogVideoLayout.setOnClickListener(mCallSelectDialogItemOnclick);

        callDialogCallLayout = callSelectDialog.findViewById(R.id.callselectdialog_tv_call);
        callDialogCallLayout.setOnClickListener(mCallSelectDialogItemOnclick);
        callDialogSimLayout = callSelectDialog.findViewById(R.id.callselectdialog_llyt_sim);
        callSelectDialog.findViewById(R.id.callselectdialog_tv_sim1).setOnClickListener(mCallSelectDialogItemOnclick);
        callSelectDialog.findViewById(R.id.callselectdialog_tv_sim2).setOnClickListener(mCallSelectDialogItemOnclick);
    }

    /**
     * A second dialog with only two SIM choices. Its buttons dial itemCallSelectDialogCallNumber
     * rather than the pad text.
     */
    private void initItemCallSelectDialog() {
        itemCallSelectDialog = new Dialog(getActivity(), R.style.dialog_alert);
        itemCallSelectDialog.setContentView(R.layout.dialog_item_callselect);
        itemCallSelectDialog.setCanceledOnTouchOutside(true);

        itemCallSelectDialog.findViewById(R.id.tv_callselectdialog_sim1)
                .setOnClickListener(mCallSelectDialogItemOnclick);
        itemCallSelectDialog.findViewById(R.id.tv_callselectdialog_sim2)
                .setOnClickListener(mCallSelectDialogItemOnclick);
    }

    @Override
    public void registerObserver() {
        ObserverRegistry.getInstance().register(LogicEventCodes.EVENT_GROUP_READY, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.EVENT_CREATE_GROUP, this);
    }

    /**
     * Both events are expected to carry an Intent with "GROUP_CHAT_ID". EVENT_CREATE_GROUP
     * remembers the id. A later EVENT_GROUP_READY with the same id marks the multiparty record in
     * mulCallId as having its group created, so the next long press on it disables menu item 1
     * ("创建为群").
     */
    @Override
    public void onReceiverNotify(int eventcode, Object obj, int status) {
        Intent intent = (Intent) obj;
        String mCreateGroupId = intent.getStringExtra("GROUP_CHAT_ID");
        if (eventcode == LogicEventCodes.EVENT_CREATE_GROUP) {
            createGroupId = intent.getStringExtra("GROUP_CHAT_ID");
        }
        // createGroupId starts as "", so a ready event is matched only against an id recorded from
        // an earlier create event in this fragment instance.
        if (createGroupId.equals(mCreateGroupId)) {
            if (eventcode == LogicEventCodes.EVENT_GROUP_READY) {
                callDao.markGroupTalkCreated(baseActivity, mulCallId);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (messageOprationDialog != null && messageOprationDialog.isShowing()) {
            messageOprationDialog.dismiss();
        }
    }

    /**
     * Position 1 is treated as the call page: arriving there clears unread call counts in the
     * background. An empty pad gets its hint shown again.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogF.e(TAG, "onStart");
        // 当前页为通话页
        if (mCurrentPagePosition == 1) {
            LogF.e(TAG, "mCurrentPagePosition == MainRCSActivity.CALL_PAGE");
            clearCsCallUnreadCount();
        }
        if (this.mNumpad != null && this.mNumpad.getNumber().length() == 0) {
            this.mNumpad.mInputDialHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the screen each time it becomes visible. It re-runs the search if the pad still
     * holds digits, closes a leftover delete or data-warning dialog, starts a new contact merge,
     * consumes a "NUMBER" extra from the host intent once, and refreshes the list after a 50 ms
     * delay.
     */
    @Override
    public void onResume() {
        Log.i(TAG, " callrecordfragment  onResume");
        super.onResume();
        hideSoftInput(baseActivity.getCurrentFocus());
        if (mNumpad != null && mNumpad.getNumber().length() > 0) {
            mCallList.setVisibility(View.GONE);
            mSearchList.setVisibility(View.VISIBLE);
            searchContactByKeyWord();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000090");
        }
        // The merge runs on every resume, so contacts edited elsewhere while this screen was
        // hidden show up in the next search.
        mergeData();
        if (firstLoaded) {
            RcsCallRecordsActivity.logStartCallRecordsEnd();
        }
        // The extra is read on every resume, but it is applied only while isStartedFromNewIntent
        // is true. The flag is then cleared, so the same intent does not refill the pad twice.
        String number = getActivity().getIntent().getStringExtra("NUMBER");
        if (isStartedFromNewIntent && !TextUtils.isEmpty(number)) {
            setNumber(number);
            setStartedFromNewIntent(false);
        }
        mCallRecordList = CallRecordsCacheUtils.getInstance().getSortedCallRecords();

        if (bottomLayout != null) {
            // Posted with a delay so the refresh runs after resume finishes. Any exception inside
            // the refresh is logged rather than propagated to the looper.
            bottomLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        updateCallDate(false);
                        LogF.d(TAG, "onResume postDelayed");
                    } catch (Exception e) {
                        LogF.e(TAG, "onResum run " + e.getMessage());
                    }
                }

            }, 50);
        }
        LogF.d(TAG, "onResume finish");
    }

    @Override
    public void onStop() {
        Log.i("my_test", " callrecordfragment  onstop");
        if (isSearchShow) {
            isSearchShow = false;
        }
        if (this.mNumpad != null && this.mNumpad.getNumber().length() == 0) {
            this.mNumpad.mInputDialHint.setVisibility(View.VISIBLE);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(loginBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Unsubscribes from the cache so callbacks stop touching the detached views, cancels a running
     * search, and interrupts pool work with shutdownNow. The pool is then nulled so getContentView
     * knows to recreate it.
     */
    @Override
    public void onDestroyView() {
        defaultLoading.setVisibility(View.GONE);
        CallRecordsCacheUtils.getInstance().removeCacheChangeListener(callLogChanged);
        cancelSearchFuture();
        if (mExecutorSingleService != null) {
            mExecutorSingleService.shutdownNow();
            mExecutorSingleService = null;
        }
        super.onDestroyView();
    }

    /**
     * isClear is not used here. When actionView has been set, the list is chosen by mTitle:
     * missed, multiparty, or the full sorted list for any other title. Without actionView the full
     * sorted list is always shown.
     */
    private void updateCallDate(boolean isClear) {
        if (defaultLoading != null)
            defaultLoading.setVisibility(View.GONE);

        // 更新UI
        if (mCallRecordsAdapter != null) {
            if (actionView != null) {
                if (mTitle.equals("未接来电")) {
                    mCallRecordsAdapter.updateAppItems(CallRecordsCacheUtils.getInstance().getMissedCallRecords());
                } else if (mTitle.equals("多方通话")) {
                    mCallRecordsAdapter.updateAppItems(CallRecordsCacheUtils.getInstance().getMultiCallRecords());
                } else {
                    mCallRecordsAdapter.updateAppItems(CallRecordsCacheUtils.getInstance().getSortedCallRecords());
                }
            } else {
                mCallRecordsAdapter.updateAppItems(CallRecordsCacheUtils.getInstance().getSortedCallRecords());
            }
        }
    }

    /**
     * Lets the host mirror the adapter's select-all state and react to the pad input length (see
     * afterTextChanged).
     */
    public interface CallListener {

        void onAllSelected();

        void onNoneSelected();

        void onTextLengthChanged(int length);

    }

    /**
     * While the long-press menu is showing, down and move events are consumed (true) so the list
     * cannot scroll under it. Otherwise the event only blocks showNumPad during the drag and
     * refreshes the pad button icon, and false keeps normal list handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            if (messageOprationDialog != null && messageOprationDialog.isShowing()) {
                return true;
            }
            canShowNumPad = false;
            if (isEditStatus()) {
                mT9Show.setVisibility(View.GONE);
            } else {
                mT9Show.setVisibility(View.VISIBLE);
            }

            if (mNumpad != null && !mNumpad.isShown()) {
                mImgNumpad.setImageResource(R.drawable.call_btn_opendial_selector);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            canShowNumPad = true;
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * Call types 5, 7 and 8 are treated as multiparty, with 7 and 8 the video variants (same
     * grouping as onItemClick). Any other type opens ContactDetailActivity. from is 0 for callType
     * -1 and 1 otherwise, and an enrich configuration of type 1 switches the page to "enrich" mode
     * with its name and template URL. Example: callType 7 opens MultipartyCallDetailActivity with
     * isVideo true and reports "000217".
     */
    @Override
    public void showCallLogDetail(String name, String[] ids, int callType, ArrayList<String> idlist, String ReallyName,
            String displayName) {
        if (callType != 5 && callType != 7 && callType != 8) {
            int from = 1;
            if (callType == -1) {
                from = 0;
            }

            EnrichCallCfg enrichCallCfg = EnRichCallNumberUtils.getEnrichCallCfgByShopTel(baseActivity, name);
            if (enrichCallCfg != null && enrichCallCfg.getType() == 1) {
                startActivity(ContactDetailActivity.createEnrichCalllogDetailIntent(baseActivity, name, "enrich", ids,
                        from, enrichCallCfg.getName(), enrichCallCfg.getTempUrl(), ReallyName, displayName));
            } else {
                startActivity(ContactDetailActivity.createEnrichCalllogDetailIntent(baseActivity, name, "calllog", ids,
                        from, null, null, ReallyName, displayName));
            }
        } else {
            boolean isVideo = callType != 7 && callType != 8 ? false : true;
            Intent intent = new Intent(baseActivity, MultipartyCallDetailActivity.class);
            intent.putExtra("multiCallIds", ids);
            intent.putStringArrayListExtra("recordId", idlist);
            intent.putExtra("phoneNumber", name);
            intent.putExtra("isVideo", isVideo);
            baseActivity.startActivity(intent);
            String myNumber = getMyNumber();
            String callNum = myNumber + "#" + name;
            if (isVideo) {
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000217");
            }
        }
    }

    /**
     * 标记弹出框
     *
     * @param phoneNum
     */
    @Override
    public void showMarkDialog(String phoneNum) {
        // The dialog receives mHandler, so any message it posts redraws the records list with the
        // new mark.
        MarkNumberDialog markNumberDialog = new MarkNumberDialog(baseActivity, phoneNum, mHandler);
        markNumberDialog.setCancelable(true);
        markNumberDialog.setCanceledOnTouchOutside(true);
        markNumberDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        markNumberDialog.show();
    }

    @Override
    public void setMenuIconAllSelected() {
        if (callListener != null) {
            callListener.onAllSelected();
        }
    }

    @Override
    public void setMenuIconNoAllSelected() {
        if (callListener != null) {
            callListener.onNoneSelected();
        }
    }

    long lastCallTime;

    /**
     * A tap on a search row uses its searchNumber, falling back to number when that is empty or
     * "-1", and leaves callType at -1. A tap on a record row is ignored in edit mode and takes its
     * type, number and enterprise fields from the group's first entry, with every id in the group
     * collected in callIds. The one-second check against lastCallTime guards repeat dialing, and
     * lastCallTime is set only on the callType -1 compose path.
     */
    @Override
    public void onItemClick(View view, int index) {
        String phoneNum = "";
        String[] callIds = null;
        int callType = -1;
        String enpriseName = null;
        int enpriseType = 0;
        String enpriseLink = null;
        String enprisePath = null;
        String DisplayName = null;
        // index can be past the search adapter's count (for example the footer row), in which case
        // the tap is ignored.
        if (mSearchListView.isShown()) {
            if (index >= mSearchedAdapter.getCount()) {
                return;
            } else {
                if (!TextUtils.isEmpty(mSearchedAdapter.getItem(index).getSearchNumber())
                        && !mSearchedAdapter.getItem(index).getSearchNumber().equals("-1")) {
                    phoneNum = mSearchedAdapter.getItem(index).getSearchNumber();
                } else {
                    phoneNum = mSearchedAdapter.getItem(index).getNumber();
                }
                isSearchShow = true;
            }
        } else {
            if (isEditStatus == true) {
                return;
            }

            // 通话记录
            ArrayList<CallRecordModel> itemList = (ArrayList<CallRecordModel>) mCallRecordsAdapter.getItem(index);
            int size = itemList.size();
            callIds = new String[size];
            for (int i = 0; i < size; i++)
                callIds[i] = String.valueOf(itemList.get(i).getId());
            callType = itemList.get(0).callType;
            phoneNum = itemList.get(0).phonenum;
            enpriseName = itemList.get(0).enterpriseName;
            enpriseType = itemList.get(0).enterpriseType;
            enpriseLink = itemList.get(0).enterpriseLink;
            enprisePath = itemList.get(0).enterprisePath;
            DisplayName = itemList.get(0).displayName;
            isSearchShow = false;
        }
        // Both an empty number and "-1" count as unknown, and only a toast is shown.
        if (TextUtils.isEmpty(phoneNum) || phoneNum.equals("-1")) {
            BaseToast.makeText(baseActivity, "未知号码，不可拨打", Toast.LENGTH_SHORT).show();
            return;
        }
        // Multiparty numbers are stored "#"-joined. Example: "A#B#C" gives participantIds
        // {"A","B","C"}, and callType 6 dials only "A".
        String[] participantIds = phoneNum.split("#");
        if (System.currentTimeMillis() - lastCallTime > 1000) {
            // For voice types 1 and 2 without a display name, the enterprise type decides the
            // path. Type 1 places an enriched call, and type 2 needs a network connection and
            // opens Enriched_call_activity with the enterprise name, link and path. Any other
            // value, or a named record, places a plain voice call (video flag false).
            if (callType == 1 || callType == 2) {
                if (TextUtils.isEmpty(DisplayName)) {
                    if (enpriseType == 1) {
                        CallStateManager.getInstance().makeEnrichCall(baseActivity, phoneNum, enpriseName, enpriseType,
                                enpriseLink, enprisePath);
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000161");
                    } else if (enpriseType == 2) {
                        if (!AndroidUtil.isNetworkConnected(baseActivity)) {
                            BaseToast.makeText(baseActivity, getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Intent intent = new Intent(baseActivity, Enriched_call_activity.class);
                            intent.putExtra("enterprisename", enpriseName);
                            intent.putExtra("enterprisetype", enpriseType);
                            intent.putExtra("url", enpriseLink);
                            intent.putExtra("PHONE_NUMBER", phoneNum);
                            intent.putExtra("enterprisepath", enprisePath);
                            intent.putExtra("enricheda", true);
                            startActivity(intent);
                        }

                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000160");
                    } else {
                        CallStateManager.getInstance().makeCall(baseActivity, phoneNum, true, false);
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000006");
                    }
                } else {
                    CallStateManager.getInstance().makeCall(baseActivity, phoneNum, true, false);
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000006");
                }
            } else if (callType == 3 || callType == 4) {
                CallStateManager.getInstance().makeCall(baseActivity, phoneNum, true, true);
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000007");
            } else if (callType == 5 || callType == 7 || callType == 8) {
                // A multiparty redial is refused while this app or the system phone is in a call.
                // Otherwise MultipartySelectCallActivity gets the record ids and the caller's own
                // number.
                if (CallStateManager.getInstance().isInCall() || isNormalCSCallIn()) {
                    BaseToast.makeText(baseActivity, baseActivity.getString(R.string.call_is_busy_please_wait), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                boolean isVideo = callType == 7 || callType == 8 ? true : false;
                Intent intent = new Intent(baseActivity, MultipartySelectCallActivity.class);
                intent.putExtra("isVideo", isVideo);
                intent.putExtra("multiCallIds", callIds);
                // The own number comes first from the "cmcc_number" entry in "rcs_sp", then from
                // getMyNumber. Every "+86" is removed, for example "+86123" becomes "123".
                SharedPreferences sharedPreferences = baseActivity.getSharedPreferences("rcs_sp",
                        Context.MODE_MULTI_PROCESS);
                String loginNum = sharedPreferences.getString("cmcc_number", "");
                if (TextUtils.isEmpty(loginNum)) {
                    loginNum = getMyNumber();
                }
                if (loginNum.contains("+86")) {
                    loginNum = loginNum.replace("+86", "");
                }
                intent.putExtra("MYNUMBER", loginNum);
                startActivity(intent);

                String callMembers = getMyNumber() + "#" + phoneNum;
                Log.e("CallRecordAdapter", "phoneNumber:" + callMembers);
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000212");
            } else if (callType == 6) {
                CallStateManager.getInstance().makeCall(baseActivity, participantIds[0], true, false);
            } else if (callType == -1) {
                SimpleContact con = null;
                try {
                    con = mSearchedAdapter.getItem(index);
                } catch (Exception e) {
                    LogF.d(TAG, "onItemClick---获取搜索列表第" + index + "个条目出错");
                    LogF.d(TAG, Log.getStackTraceString(e));
                }
                // 进入公众号页面
                if (mSearchListView.isShown() && con != null && !TextUtils.isEmpty(con.getContactId())) {
                    LogF.d(TAG, "onItemClick---跳转公众页面");
                    Intent intent = new Intent(baseActivity, PublicAccountDetailActivity.class);
                    // 公众号UUID
                    intent.putExtra("pa_uuid", con.getContactId());
                    intent.putExtra("name", con.getName());
                    intent.putExtra("isSearch", true);
                    startActivity(intent);
                } else {
                    // startComposeCall's boolean result gates both the debounce timestamp and the
                    // event report, so a refused call does not block the next tap for a second.
                    if (NumPadUtils.startComposeCall(phoneNum, baseActivity)) {
                        LogF.d(TAG, "onItemClick---拨打普通电话【CS电话】");
                        lastCallTime = System.currentTimeMillis();
                        if (isSearchShow) {
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000099");
                        } else
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000005");
                    }
                }
            }
            // After any handled tap the pad, if shown, is closed and cleared, so the dialed digits
            // do not trigger a new search.
            if (mNumpad.isShown()) {
                mNumpad.hide();
                mNumpad.setNumber("");
            }
        }
    }

    /**
     * Works only outside edit mode and only for the records list; search rows fall through and
     * return false. The menu labels depend on the call type, display name, enterprise type and
     * whether the number is unknown. Returning true consumes the long press so no click follows
     * it.
     */
    @Override
    public boolean onItemLongClick(View view, int index) {
        checkDeviceHasNavigationBar(baseActivity);
        // checkDeviceHasNavigationBar above is evaluated, but its result is not stored.
        if (!isEditStatus()) {
            isMulti = false;
            if (!mSearchListView.isShown()) {
                mSelectCallRecordList = new ArrayList<List<CallRecordModel>>();
                mSelectCallRecordList.add(mCallRecordsAdapter.getItem(index));

                if (messageOprationDialog != null && messageOprationDialog.isShowing()) {
                    messageOprationDialog.dismiss();
                }
                /*
                 * 加入黑名单
                 */
                number = mSelectCallRecordList.get(0).get(0).phonenum;
                // The blacklist entry toggles: a number already intercepted gets "移出黑名单", any
                // other number "加入黑名单".
                isBlack = BlackWhiteListDBManager.isNeedIntercept(number);
                if (isBlack) {
                    blackName = "移出黑名单";
                } else {
                    blackName = "加入黑名单";
                }
                // type
                CallRecordModel callModel = mCallRecordsAdapter.getItem(index).get(0);
                videoCall = NumPadUtils.isVideoCall(callModel);
                participantNumbers = number.split("#");
                callTypes = callModel.callType;
                // The flags split call types into pairs. 1/2 is audio, 3/4 video, 5/7 multiparty
                // initiated, 6/8 multiparty received, and 7/8 multiparty video. Example: callType
                // 7 sets flag_multiTypeInvite and multiVideo, so the group-style menu is built.
                flag_audioType = callTypes == 1 || callTypes == 2;
                flag_videoType = callTypes == 3 || callTypes == 4;
                flag_multiTypeInvite = callTypes == 5 || callTypes == 7;
                flag_multiTypeRecv = callTypes == 6 || callTypes == 8;
                multiVideo = callTypes == 7 || callTypes == 8 ? true : false;

                if (multiVideo) {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000220");
                }
                if (!flag_audioType && !flag_multiTypeRecv && !flag_videoType) {
                    String call = videoCall == true ? this.getString(R.string.menu_audio_call)
                            : this.getString(R.string.menu_video_call);
                }
                String nameStrings[];
                // An initiated multiparty record gets group actions (mass message, create group)
                // plus delete and bulk delete. isMulti then makes the code below collect its ids.
                if (flag_multiTypeInvite) {
                    // 发起
                    isMulti = true;
                    nameStrings = new String[] { "群发消息", "创建为群",
                            getString(R.string.menu_delete_callrecords), "批量删除" };
                } else {
                    // An unnamed record from enterprise type 1 or 2 gets delete-only options.
                    // Other unnamed and named records also get send-message and the blacklist
                    // toggle. The event code depends on whether the adapter's yellow-page map has
                    // the number.
                    if (TextUtils.isEmpty(mSelectCallRecordList.get(0).get(0).getDisplayName())) {
                        if (mSelectCallRecordList.get(0).get(0).getEnterpriseType() == 1
                                || mSelectCallRecordList.get(0).get(0).getEnterpriseType() == 2) {
                            nameStrings = new String[] { getString(R.string.menu_delete_callrecords), "批量删除" };
                        } else {
                            nameStrings = new String[] { getString(R.string.menu_send_message), blackName,
                                    getString(R.string.menu_delete_callrecords), "批量删除" };
                        }
                        if (mCallRecordsAdapter.getYellowPagedata().get(number) == null)
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000051");
                        else
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000069");
                    } else {
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000062");
                        // 含姓名
                        nameStrings = new String[] { getString(R.string.menu_send_message), blackName,
                                getString(R.string.menu_delete_callrecords), "批量删除" };
                    }
                }
                // Stores the number on the shared listener object before the dialog exists, so
                // actions that read address (the call entries) dial this record.
                mOnMessageItemClickListener.address = number;
                String name;
                if (TextUtils.isEmpty(mSelectCallRecordList.get(0).get(0).getDisplayName())) {
                    name = mSelectCallRecordList.get(0).get(0).phonenum;
                } else {
                    name = mSelectCallRecordList.get(0).get(0).displayName;
                }
                String phoneNum = mSelectCallRecordList.get(0).get(0).phonenum;
                unknownNumber = false;
                // An empty name or a "-1" number overrides every earlier choice: the menu is cut
                // to delete and bulk delete, and the title becomes the unknown-number string.
                if (TextUtils.isEmpty(name) || phoneNum.equals("-1")) {
                    name = getString(R.string.unknown_number);
                    nameStrings = new String[] { getString(R.string.menu_delete_callrecords), "批量删除" };
                    unknownNumber = true;
                }
                messageOprationDialog = new MessageOprationDialog(baseActivity, name, nameStrings, number);

                // The "保存联系人" header is added only for a record that is unnamed, not an initiated
                // multiparty call, and not enterprise type 1 or 2. The header label is routed to
                // addContanctDialog by the item listener.
                if (!flag_multiTypeInvite && TextUtils.isEmpty(mSelectCallRecordList.get(0).get(0).getDisplayName())
                        && mSelectCallRecordList.get(0).get(0).getEnterpriseType() != 1
                        && mSelectCallRecordList.get(0).get(0).getEnterpriseType() != 2) {
                    View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.message_opration_list_header_add_contanct, null);
                    ((TextView) inflate.findViewById(R.id.tv_view)).setText("保存联系人");
                    ((ImageView) inflate.findViewById(R.id.image_arraw)).setBackgroundResource(R.drawable.arrow_open_down);
                    messageOprationDialog.addHeadView(inflate);
                }

                // All ids of the group are checked against the group-talk table. mulCallId keeps
                // the first id so onReceiverNotify can mark the group created later.
                if (isMulti) {
                    ArrayList<String> idlist = new ArrayList<String>();
                    for (CallRecordModel callRecordModel : mCallRecordsAdapter.getItem(index)) {
                        idlist.add(String.valueOf(callRecordModel.getId()));
                    }
                    mulCallId = Integer.parseInt(idlist.get(0));
                    if (callDao.isGroupTalkCreated(baseActivity, idlist)) {
                        messageOprationDialog.setItemEnable(1);
                    }
                }

                messageOprationDialog.setOnMessageItemClickListener(mOnMessageItemClickListener);
                messageOprationDialog.show();
                return true;
            }
        }
        return false;
    }

    // 长按条目弹出新建保存联系人
    private void addContanctDialog(String address) {
        // Opens a second menu for saving the number. Its local dialog shadows the field, so
        // messageOprationDialog still refers to the long-press menu, and the "保存联系人" header in
        // this menu re-shows that first menu. Tapping the header therefore switches back.
        String[] nameStrings = getResources().getStringArray(R.array.conversation_dialog_item_add_contact);
        MessageOprationDialog messageOprationDialog = new MessageOprationDialog(baseActivity, address, nameStrings,
                address);
        View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.message_opration_list_header_add_contanct,
                null);
        ((TextView) inflate.findViewById(R.id.tv_view)).setText("保存联系人");
        ((ImageView) inflate.findViewById(R.id.image_arraw)).setBackgroundResource(R.drawable.arrow_open_up);
        messageOprationDialog.addHeadView(inflate);
        messageOprationDialog.setOnMessageItemClickListener(mOnAddContanctItemClickListener);
        messageOprationDialog.show();
    }

    /**
     * Handles the save-contact submenu. Both contact actions start their screen for a result with
     * TYPE_CREATE_CONTACT, so onActivityResult can open the saved contact.
     */
    private MessageOprationDialog.MessageOprationClickListener mOnAddContanctItemClickListener = new MessageOprationDialog.MessageOprationClickListener() {

        @Override
        public void onClick(String name, int position, String address) {
            if ("保存联系人".equalsIgnoreCase(name)) {
                messageOprationDialog.show();
            } else if ("新建联系人".equalsIgnoreCase(name)) {
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000053");
                Intent intent = ContactsOperationUtils.getEditContactIntent(baseActivity, address);
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                startActivityForResult(intent, TYPE_CREATE_CONTACT);
            } else if ("添加到已有联系人".equalsIgnoreCase(name)) {
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000056");
                Intent intent = ContactsOperationUtils.getAddToContactIntent(baseActivity, address);
                intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                startActivityForResult(intent, TYPE_CREATE_CONTACT);
            }
        }
    };

    /**
     * Only the five listed mark labels are acted on. A number whose cached mark info matches the
     * mark type compared here is refused with a toast. Otherwise isMark picks an update or an
     * insert through markUtil, and the list is redrawn.
     */
    private MarkOprationDialog.MarkOprationClickListener mOnMarkItemClickListener = new MarkOprationDialog.MarkOprationClickListener() {

        @Override
        public void onClick(String name, int position, String address) {
            if ("诈骗".equalsIgnoreCase(name) || "推销".equalsIgnoreCase(name) || "中介".equalsIgnoreCase(name)
                    || "快递".equalsIgnoreCase(name) || "送餐".equalsIgnoreCase(name)) {
                MarkNumberInfo markNumberInfo = MarkNumberManager.getInstance(baseActivity.getApplicationContext())
                        .getMarkNumberInfoFromCache(address);
                if (markNumberInfo != null && markNumberInfo.getMarkType() == com.zentezo.strangecallssdk.a.b.i) {
                    BaseToast.makeText(baseActivity, "特殊号码，不可标记", Toast.LENGTH_SHORT).show();
                } else {
                    if (isMark) {
                        markUtil.updateMarkContent(baseActivity, address, name);
                    } else {
                        markUtil.insert(baseActivity, address, name);
                    }
                    mCallRecordsAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 对话框中的条目列表的点击事件响应 mOnMessageItemClickListener加入黑名单之后刷新条目,
     */
    private MessageOprationDialog.MessageOprationClickListener mOnMessageItemClickListener = new MessageOprationDialog.MessageOprationClickListener() {

        // Dispatches on the visible label text, so each literal here must match the strings built
        // in onItemLongClick and in the string resources. All data comes from
        // mSelectCallRecordList[0][0] or from the listener's address field.
        @Override
        public void onClick(String name, int position, String address) {
            // Bulk delete reports its event, then asks for WRITE_CALL_LOG. Only after a grant does
            // it switch the host's tab pager to mode 1. When no mode listener was set, it is taken
            // from a MainRCSActivity host, which also gets a reference to this fragment.
            if ("批量删除".equalsIgnoreCase(name)) {
                isDelete = true;

                String yellowPage = mCallRecordsAdapter.getYellowPagedata()
                        .get(mSelectCallRecordList.get(0).get(0).phonenum);
                int enpriseType = mSelectCallRecordList.get(0).get(0).getEnterpriseType();
                if (multiVideo) {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000226");
                }
                if (yellowPage == null) {
                    if (flag_multiTypeInvite && !multiVideo) {
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000085");
                    } else {
                        if (TextUtils
                                .isEmpty(mSelectCallRecordList.get(0).get(0).getDisplayName()))
                        {
                            if (enpriseType == 1)
                                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000163");
                            else if (enpriseType == 2)
                                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000135");
                            else
                                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000061");
                        } else {
                            if (!multiVideo)
                                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000068");
                        }
                    }
                } else {
                    if (enpriseType == 1)
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000163");
                    else if (enpriseType == 2)
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000135");
                    else
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000077");
                }

                // Request code 1026 is shared by every call-log permission request in this
                // fragment. The two callbacks do the same thing, whether the permission was just
                // granted or was already held.
                baseActivity.checkPermissionStatus(Manifest.permission.WRITE_CALL_LOG,
                        getResources().getString(R.string.permission_delete_call_log),
                        1026, new PermissionCallback2() {
                            @Override
                            public void onPermissionGrantedByUser() {
                                if (mModeListener == null) {
                                    FragmentActivity activity = getActivity();
                                    if (null != activity && activity instanceof MainRCSActivity) {
                                        mModeListener = (MainRCSActivity) activity;
                                        ((MainRCSActivity) activity).mCallRecordsFragment = CallRecordsFragment.this;
                                    }
                                }
                                if (mModeListener != null) {
                                    mModeListener.onChange(1);
                                }

                            }

                            @Override
                            public void onPermissionGranted() {
                                if (mModeListener == null) {
                                    FragmentActivity activity = getActivity();
                                    if (null != activity && activity instanceof MainRCSActivity) {
                                        mModeListener = (MainRCSActivity) activity;
                                        ((MainRCSActivity) activity).mCallRecordsFragment = CallRecordsFragment.this;
                                    }
                                }
                                if (mModeListener != null) {
                                    mModeListener.onChange(1);
                                }

                            }
                        });
            } else if ("多方语音通话".equalsIgnoreCase(name)) {
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000079");
                CallStateManager.getInstance().makeMultiCall(baseActivity, participantNumbers);
            } else if ("群发消息".equalsIgnoreCase(name)) {
                if (multiVideo) {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000221");
                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000080");
                }
                TeamUtil teamUtil = new TeamUtil();
                teamUtil.createMulMsgTeam(baseActivity,
                        mSelectCallRecordList.get(0).get(0).phonenum);
            } else if ("创建为群".equalsIgnoreCase(name)) {
                if (multiVideo) {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000222");
                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000081");
                }
                TeamUtil teamUtil = new TeamUtil();
                teamUtil.createMulTalkTeam(baseActivity,
                        mSelectCallRecordList.get(0).get(0).phonenum);
            } else if ("发送消息".equalsIgnoreCase(name)) {
                sendMSM(mSelectCallRecordList.get(0).get(0).phonenum);

                String yellowPage = mCallRecordsAdapter.getYellowPagedata()
                        .get(mSelectCallRecordList.get(0).get(0).phonenum);
                if (yellowPage == null) {
                    if (TextUtils.isEmpty(mSelectCallRecordList.get(0).get(0).getDisplayName()))
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000052");
                    else
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000063");
                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000070");
                }

            } else if ("复制号码".equalsIgnoreCase(name)) {
                ClipboardManager cmb = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mSelectCallRecordList.get(0).get(0).phonenum.trim());

                String yellowPage = mCallRecordsAdapter.getYellowPagedata()
                        .get(mSelectCallRecordList.get(0).get(0).phonenum);
                if (yellowPage == null) {
                    if (TextUtils.isEmpty(mSelectCallRecordList.get(0).get(0).getDisplayName()))
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000060");
                    else
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000064");
                } else {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000073");
                }

            } else if ("删除通话记录".equalsIgnoreCase(name)) {
                if (multiVideo) {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000225");
                }
                // Single delete also needs WRITE_CALL_LOG. deleteOrRefreshRecord then deletes
                // without confirmation outside edit mode.
                baseActivity.checkPermissionStatus(Manifest.permission.WRITE_CALL_LOG,
                        getResources().getString(R.string.permission_delete_call_log),
                        1026, new PermissionCallback2() {
                            @Override
                            public void onPermissionGrantedByUser() {
                                deleteOrRefreshRecord(mSelectCallRecordList);
                            }

                            @Override
                            public void onPermissionGranted() {
                                deleteOrRefreshRecord(mSelectCallRecordList);
                            }
                        });

            } else if ("加入黑名单".equalsIgnoreCase(name)) {
                // The raw contact id for the blacklist entry is resolved in order. First a local
                // contact with the same number, then a local contact matching an enterprise
                // employee's regMobile for that virtual number, else 0. The employee path stores
                // the contact's name instead of the record's display name.
                if (mSelectCallRecordList != null) {
                    CallRecordModel model = mSelectCallRecordList.get(0).get(0);
                    String phoneNum = model.getPhonenum();
                    String displayName = model.getDisplayName();
                    SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phoneNum);
                    if (contact != null) {
                        // 加入黑名单
                        addBlackList((int) contact.getRawId(), phoneNum, displayName);
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000066");
                    } else {
                        Employee employee2 = EnterpriseDbUtils.queryEmployeeByVNumber(baseActivity, phoneNum);
                        if (employee2 != null && employee2.regMobile != null) {
                            SimpleContact contact2 = ContactsCache.getInstance()
                                    .searchContactByNumber(employee2.regMobile);
                            if (contact2 != null) {
                                // 加入黑名单
                                addBlackList((int) contact2.getRawId(), phoneNum, contact2.getName());
                            } else {
                                addBlackList(0, phoneNum, displayName);
                            }
                        } else {
                            addBlackList(0, phoneNum, displayName);
                        }
                        String yellowPage = mCallRecordsAdapter.getYellowPagedata()
                                .get(mSelectCallRecordList.get(0).get(0).phonenum);
                        if (yellowPage == null) {
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000058");
                        } else {
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000075");
                        }
                    }
                }
            } else if ("移出黑名单".equalsIgnoreCase(name)) {
                // 移出黑名单列表
                String phoneNum = mSelectCallRecordList.get(0).get(0).getPhonenum();
                String displayName = mSelectCallRecordList.get(0).get(0).getDisplayName();
                moveBlackList(phoneNum, displayName);
                if (ContactsCache.getInstance().searchContactByNumber(phoneNum) == null) {
                    String yellowPage = mCallRecordsAdapter.getYellowPagedata()
                            .get(mSelectCallRecordList.get(0).get(0).phonenum);
                    if (yellowPage == null) {
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000059");
                    } else {
                        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000076");
                    }
                    moveBlackList(phoneNum, displayName);
                } else {
                    // 移出的号码是通讯录中联系人
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000067");

                }
            } else if ("保存联系人".equalsIgnoreCase(name)) {
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000159");
                addContanctDialog(mSelectCallRecordList.get(0).get(0).getPhonenum());
            } else if ("新建联系人".equalsIgnoreCase(name)) {
                newContacts(mSelectCallRecordList.get(0).get(0).getPhonenum());
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000053");

            } else if ("添加到已有联系人".equalsIgnoreCase(name)) {
                appendContacts(mSelectCallRecordList.get(0).get(0).getPhonenum());
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000056");

            } else if ("语音通话 (建议wifi下使用)".equalsIgnoreCase(name)) {
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000198");
                // On a connection reported as "Mobile", the call waits behind a data-usage warning
                // that reuses deleteDialog. On any other connection it dials at once. A successful
                // makeCall clears the pad in both paths.
                String mobileType = AndroidUtil.getConnectType(baseActivity);
                if ("Mobile".equals(mobileType)) {
                    deleteDialog = new DeleteOprationDialog(baseActivity, "提示",
                            "在移动网络环境下，可能会影响视频通话和网络通话质量，并产生手机流量。");
                    deleteDialog.setPositiveName(getString(R.string.btn_continue));
                    deleteDialog.show();
                    deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000201");
                            if (CallStateManager.getInstance().makeCall(baseActivity, address, true, false)) {
                                mNumpad.setNumber("");
                            }
                        }
                    });
                    deleteDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000200");
                        }
                    });
                } else {
                    if (CallStateManager.getInstance().makeCall(baseActivity, address, true, false)) {
                        mNumpad.setNumber("");
                    }
                }
            } else if ("视频通话 (建议wifi下使用)".equalsIgnoreCase(name)) {
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000199");
                String mobileType = AndroidUtil.getConnectType(baseActivity);
                if ("Mobile".equals(mobileType)) {
                    deleteDialog = new DeleteOprationDialog(baseActivity, "提示",
                            "在移动网络环境下，可能会影响视频通话和网络通话质量，并产生手机流量。");
                    deleteDialog.setPositiveName(getString(R.string.btn_continue));
                    deleteDialog.show();
                    deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000203");
                            if (CallStateManager.getInstance().makeCall(baseActivity, address, true, true)) {
                                mNumpad.setNumber("");
                            }
                        }
                    });
                    deleteDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
                        @Override
                        public void onClick() {
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000202");
                        }
                    });
                } else {
                    if (CallStateManager.getInstance().makeCall(baseActivity, address, true, true)) {
                        mNumpad.setNumber("");
                    }
                }
            } else if ("普通电话".equalsIgnoreCase(name)) {
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000095");
                // Places a plain circuit-switched call to the stored address through NumPadUtils
                // and clears the pad only if the call was started.
                if (NumPadUtils.startComposeCall(address, baseActivity, mNumpad)) {
                    mNumpad.setNumber("");
                }
            }
        }
    };

    /**
     * Shared by the delete confirmation and the mobile-data warnings. onResume dismisses whichever
     * one is still showing.
     */
    private DeleteOprationDialog deleteDialog;

    private DeleteProgressDialog deleteProgressDialog;

    /**
     * 加入黑名单
     *
     * @param contactId
     * @param phoneNum
     * @param displayName
     */
    public void addBlackList(int contactId, String phoneNum, String displayName) {
        // Contact type argument 0 is passed unchanged to the database manager. Only a result of 1
        // shows the toast and redraws the list, and any other result is silent.
        int result = BlackWhiteListDBManager.insertBlackWhiteList(contactId, phoneNum, displayName, 0);
        switch (result) {
        case 1:
            BaseToast.makeText(baseActivity, "已加入黑名单", Toast.LENGTH_SHORT).show();
            mCallRecordsAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    /**
     * 移出黑名单
     *
     * @param phoneNum
     * @param displayName
     */
    public void moveBlackList(String phoneNum, String displayName) {
        // As in addBlackList, result 1 means the entry was removed and the list is redrawn to drop
        // the blacklist indicator. Other results do nothing visible.
        int result = BlackWhiteListDBManager.deleteBlackWhiteListByNum(phoneNum, 0);
        switch (result) {
        case 1:
            BaseToast.makeText(baseActivity, "已移出黑名单", Toast.LENGTH_SHORT).show();
            mCallRecordsAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    /**
     * 标记号码弹出框
     *
     * @param number
     */
    private void markNumberChoose(final String number) {
        // which indexes the same R.array.callrecord_mark_type that fills the list, so the chosen
        // label is markTypes[which].
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity, true);
        builder.setTitle(R.string.menu_mark);
        builder.setItems(R.array.callrecord_mark_type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] markTypes = getResources().getStringArray(R.array.callrecord_mark_type);
                markNumber(markTypes[which], number);
            }
        });
        builder.create().show();
    }

    private void markNumber(final String markType, final String phoneNum) {
        // Without a network, only a toast is shown. With one, the mark is sent from a background
        // thread and the outcome is reported through showToastOnUiThread. An exception counts as
        // failure.
        if (ApplicationUtils.isNetworkAvailable(baseActivity)) {

            Executors.newCachedThreadPool().execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (MarkNumberManager.getInstance(baseActivity.getApplicationContext()).addNumberMark(phoneNum,
                                markType)) {
                            showToastOnUiThread("标记成功");
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCallRecordsAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            showToastOnUiThread("标记失败，请连接网络后重试");
                        }
                    } catch (Exception e) {
                        showToastOnUiThread("标记失败，请连接网络后重试");
                    }
                }

            });
        } else {
            BaseToast.makeText(baseActivity, "请连接网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Besides the toast, always dismisses a pending delete progress dialog and keeps both bars
     * hidden while the sub-number list is open. Calling it with "" therefore runs only those side
     * effects, which is how DeleteRecordsTask uses it.
     */
    private void showToastOnUiThread(final String msg) {
        baseActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (null != deleteProgressDialog) {
                    deleteProgressDialog.dismiss();
                }
                if (mNumpad != null && mNumpad.isSubNumShow()) {
                    actionView.setVisibility(View.GONE);
                    bottomActionView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(msg)) {
                    BaseToast.makeText(baseActivity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 发送短信
     *
     * @param number
     */
    private void sendMSM(String number) {
        // Opens the message editor through the host activity with the number as "address" and
        // animation type 0.
        Bundle bundle = new Bundle();
        if (isEditStatus) {
            setEditStatus(true);
        } else {
            setEditStatus(false);
        }
        bundle.putString("address", number);
        bundle.putInt("ACTIVITY_ANIMATION_TYPE", 0);
        baseActivity.startMessageFragment(MessageEditorFrament.class.getName(), bundle);
    }

    public void newContacts(String number) {

        Intent intent = ContactsOperationUtils.getEditContactIntent(baseActivity, number);
        intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
        startActivityForResult(intent, TYPE_CREATE_CONTACT);
    }

    public void appendContacts(String number) {
        Intent intent = ContactsOperationUtils.getAddToContactIntent(baseActivity, number);
        intent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
        startActivityForResult(intent, TYPE_CREATE_CONTACT);
    }

    /**
     * In edit mode (bulk selection) the user must confirm, after which a progress dialog appears
     * and the deletion starts. Outside edit mode the single long-pressed group is deleted
     * immediately. The msg values computed here are not shown to the user.
     */
    private void deleteOrRefreshRecord(final List<List<CallRecordModel>> recordModels) {
        String msg;
        String title = "通话选项";

        if (isEditStatus) {
            msg = RcsApplication.getApplication().getResources().getString(R.string.delete_blacklist);

            msg = "删除通话记录？";
            deleteDialog = new DeleteOprationDialog(baseActivity, title, msg);
            deleteDialog.setPositiveName(getString(R.string.delete));
            deleteDialog.show();
            deleteDialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                @Override
                public void onClick() {
                    //日志上报
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000091");
                    deleteProgressDialog = new DeleteProgressDialog(baseActivity, null);
                    deleteProgressDialog.show();
                    deleteCallRecords(recordModels);
                }
            });
            deleteDialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                @Override
                public void onClick() {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000090");
                }
            });
        } else {
            msg = RcsApplication.getApplication().getResources().getString(R.string.delete_one);
            deleteCallRecords(recordModels);
        }

    }

    /**
     * Set by DeleteRecordsTask before deleting. afterDelete returns early unless it is true.
     */
    private boolean deleting = false;
    /**
     * Main-thread handler that SearchTask uses to hand its results back to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because pool threads and the main thread both touch it. A SearchTask sets it before
     * searching, and the main-thread idle handler clears it after applying results, so a second
     * task waits until the first one's results are on screen.
     */
    private volatile boolean searching = false;
    /**
     * Time of the last finished search. searchInterval measures against it to keep searches at
     * least 500 ms apart.
     */
    private volatile long lastSearchTime = 0L;

    /**
     * Compares the lower-cased Build.BRAND against "xiaomi". DeleteRecordsTask uses the result to
     * choose its timed fallback.
     */
    private static boolean isXiaoMi() {
        String brand = Build.BRAND.toLowerCase();
        return brand.contains("xiaomi");
    }

    /**
     * Runs on the deleting thread or from the 3-second fallback. It posts the mode switch back to
     * 0 and the search refresh to the UI thread, and showToastOnUiThread("") closes the progress
     * dialog. On the fallback path it can run both from the timer and at task end.
     */
    private void afterDelete(boolean finished) {
        if (!deleting) {
            deleting = false;
            return;
        }
        Log.d(TAG, "afterDelete finished=" + finished);

        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModeListener != null) {
                    mModeListener.onChange(0);
                }
            }
        });
        showToastOnUiThread("");
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchContactByKeyWord();
            }
        });
    }

    /**
     * Flattens the selected groups into one model list and deletes it in a single SystemCallLogDao
     * call. Example: groups of 3 and 1 records give 4 models. If the delete fails, only the
     * progress dialog is closed and afterDelete is skipped, so edit mode stays on.
     */
    public class DeleteRecordsTask implements Runnable {
        List<List<CallRecordModel>> recordList;

        public DeleteRecordsTask(List<List<CallRecordModel>> recordList) {
            this.recordList = recordList;
        }

        @Override
        public void run() {
            deleting = true;
            // On devices where isXiaoMi is true and more than 10 groups are selected,
            // afterDelete(false) is scheduled 3000 ms later on the main looper, whether or not the
            // delete has finished by then.
            if (isXiaoMi() && recordList != null && recordList.size() > 10) {
                // 小米机型批量删除时，3秒后强制执行删除后的处理
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        afterDelete(false);
                    }
                }, 3000);
            }

            Log.w(CallRecordsFragment.class.getSimpleName(), "delStart");
            List<List<CallRecordModel>> tempList = new ArrayList<List<CallRecordModel>>();
            ArrayList<CallRecordModel> modelList = new ArrayList<CallRecordModel>();
            for (List<CallRecordModel> list : recordList) {
                tempList.add(list);
                for (CallRecordModel callRecordModel : list) {
                    modelList.add(callRecordModel);
                }
            }

            if (!SystemCallLogDao.getInstance(RcsApplication.getApplication()).delete(modelList)) {
                showToastOnUiThread("");
                return;
            }
            showToastOnUiThread("");
            isDelete = true;
            if (tempList != null && tempList.size() != 0) {
                for (int i = 0; i < tempList.size(); i++) {
                    tempList.remove(i);
                }
            }
            afterDelete(true);
        }
    }

    /**
     * 显示过滤popWindow
     */
    private void showFilterPopWindow(View parent) {
        // The popup is positioned from the anchor's screen location: x is shifted left by dip_6,
        // and y is the anchor height plus dip_17. The window is dimmed to 0.4 while the popup is
        // open and restored to 1 on dismiss.
        View contentView = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_callrecords_filter, null);
        View all_calls = contentView.findViewById(R.id.all_calls);
        View missed_calls = contentView.findViewById(R.id.missed_calls);
        View multi_calls = contentView.findViewById(R.id.multi_calls);
        all_calls.setOnClickListener(this);
        missed_calls.setOnClickListener(this);
        multi_calls.setOnClickListener(this);
        // Each option uses this fragment's onClick, where the all, missed and multi-call ids are
        // handled.
        filterPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopWindow.setFocusable(true);
        filterPopWindow.setOutsideTouchable(true);
        filterPopWindow.setBackgroundDrawable(new BitmapDrawable());
        filterPopWindow.setAnimationStyle(R.style.asp_popupAnimation);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        backgroundAlpha(0.4f);
        // 设置popupWindow的位置
        filterPopWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT,
                location[0] - getResources().getDimensionPixelOffset(R.dimen.dip_6),
                parent.getHeight() + getResources().getDimensionPixelOffset(R.dimen.dip_17));
        filterPopWindow.update();
        filterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND. The popup's
        // dismiss listener resets it to 1.
        WindowManager.LayoutParams lp = baseActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        baseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        baseActivity.getWindow().setAttributes(lp);
    }

    /**
     * 判断此设备是否存在导航栏
     * 
     * @param context
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the framework resource config_showNavigationBar. The qemu.hw.mainkeys system
        // property, read by reflection, overrides it: "1" means no bar and "0" means a bar. A
        // failed reflective read leaves the resource value.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;

    }

    /**
     * The more-menu popup is built once and reused. The third constructor argument makes it
     * focusable, so the content view's key listener receives BACK and dismisses it. The view found
     * as multi_call, kept in black_list, opens the blacklist screen in onClick.
     */
    private void createPoupWindow() {
        LayoutInflater inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.call_main_more_layout, null, false);
        bulk_delete = customView.findViewById(R.id.bulk_delete);
        bulk_delete.setOnClickListener(this);
        black_list = customView.findViewById(R.id.multi_call);
        black_list.setOnClickListener(this);
        setup = customView.findViewById(R.id.setup);
        setup.setOnClickListener(this);
        View yellow_page = customView.findViewById(R.id.yellow_page);
        yellow_page.setOnClickListener(this);

        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.asp_popupAnimation);

        customView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    if ((popupWindow != null) && popupWindow.isShowing()) {
                        if ((popupWindow != null) && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Before showing the menu, the dial pad is closed and bulk delete is greyed out and
     * unclickable when there are no records. The popup is anchored top-right at the button's
     * bottom minus 32 px.
     */
    private void setPopViewEvent() {
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mNumpad.isShown()) {
                    mNumpad.hide();
                    mT9Show.setVisibility(View.VISIBLE);
                }

                if (popupWindow == null) {
                    createPoupWindow();
                }
                if (mCallRecordList == null || mCallRecordList.isEmpty()) {
                    bulk_delete.setAlpha(0.5f);
                    bulk_delete.setClickable(false);
                } else {
                    bulk_delete.setAlpha(1.0f);
                    bulk_delete.setClickable(true);
                }
                // Counts groups whose first entry has type 3. Only when missdeCall is set does
                // that count enable or grey it.
                List<List<CallRecordModel>> tempList = new ArrayList<List<CallRecordModel>>();
                for (int i = 0; (mCallRecordList != null) && i < mCallRecordList.size(); i++) {
                    List<CallRecordModel> models = mCallRecordList.get(i);
                    int type = models.get(0).type;
                    // 未接来电
                    if (type == 3) {
                        tempList.add(models);
                    }
                }
                if (missdeCall != null && tempList.isEmpty()) {
                    missdeCall.setAlpha(0.5f);
                    missdeCall.setClickable(false);
                } else if (missdeCall != null) {
                    missdeCall.setAlpha(1.0f);
                    missdeCall.setClickable(true);
                }
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 0, location[1] + v.getHeight() - 32);
                popupWindow.update();

            }
        });
    }

    /**
     * Dispatches all clicks wired to this fragment by view id. The three tab headers do nothing in
     * edit mode. Each tab swaps the adapter's data to its cached list, rebuilds the matching empty
     * view and moves the highlight color and underline to itself.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_calltile_allcall) {
            if (!isEditStatus) {
                mFlagTabTitle = "TAB_TITLE_ALLCALLLOG";
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000003");

                isUnreadCallMode = false;
                isDelete = false;
                mTitle = getResources().getString(R.string.all_call);
                // 更新UI
                mCallRecordsAdapter.updateAppItems(CallRecordsCacheUtils.getInstance().getSortedCallRecords());
                setEmptyView();

                if (filterPopWindow != null) {
                    filterPopWindow.dismiss();
                    filterPopWindow = null;
                }

                mTvCallTitleAllCall.setTextColor(Color.parseColor("#30C5C3"));
                mTvCallTitleMissCall.setTextColor(Color.parseColor("#7b7b7b"));
                mTvCallTitleMultiCall.setTextColor(Color.parseColor("#7b7b7b"));
                mViewCallTitleAllCall.setVisibility(View.VISIBLE);
                mViewCallTitleMissCall.setVisibility(View.GONE);
                mViewCallTitleMultiCall.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.tv_calltile_misscall) {
            if (!isEditStatus) {
                mFlagTabTitle = "TAB_TITLE_MISSCALLLOG";
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000004");

                if (mCallRecordsAdapter != null) {
                    isUnreadCallMode = true;
                    isDelete = false;
                    mTitle = getResources().getString(R.string.missed_calls);
                    mCallRecordsAdapter.updateAppItems(CallRecordsCacheUtils.getInstance().getMissedCallRecords());
                    setMissEmptyView(true);

                    if (filterPopWindow != null) {
                        filterPopWindow.dismiss();
                        filterPopWindow = null;
                    }
                }

                mTvCallTitleAllCall.setTextColor(Color.parseColor("#7b7b7b"));
                mTvCallTitleMissCall.setTextColor(Color.parseColor("#30C5C3"));
                mTvCallTitleMultiCall.setTextColor(Color.parseColor("#7b7b7b"));
                mViewCallTitleAllCall.setVisibility(View.GONE);
                mViewCallTitleMissCall.setVisibility(View.VISIBLE);
                mViewCallTitleMultiCall.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.tv_calltile_multicall) {
            if (!isEditStatus) {
                mFlagTabTitle = "TAB_TITLE_MULTICALLLOG";
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000190");

                if (mCallRecordsAdapter != null) {
                    isUnreadCallMode = true;
                    isDelete = false;
                    mTitle = getResources().getString(R.string.multi_call);
                    mCallRecordsAdapter.updateAppItems(CallRecordsCacheUtils.getInstance().getMultiCallRecords());
                    setMissEmptyView(false);

                    if (filterPopWindow != null) {
                        filterPopWindow.dismiss();
                        filterPopWindow = null;
                    }
                }
                mTvCallTitleAllCall.setTextColor(Color.parseColor("#7b7b7b"));
                mTvCallTitleMissCall.setTextColor(Color.parseColor("#7b7b7b"));
                mTvCallTitleMultiCall.setTextColor(Color.parseColor("#30C5C3"));
                mViewCallTitleAllCall.setVisibility(View.GONE);
                mViewCallTitleMissCall.setVisibility(View.GONE);
                mViewCallTitleMultiCall.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.bulk_delete) {
            // Enters selection mode. isShowNumpad remembers whether the pad keys were visible so
            // setViewEnable can restore them when edit mode ends.
            mCallRecordsAdapter.changeModle(true);
            doBulkDelete();
            isShowNumpad = mNumpad.isNumLayoutVisibilty();
            mNoSearchResultLayout.setVisibility(View.INVISIBLE);
        } else if (view.getId() == R.id.multi_call) {
            Intent multiPartyCallBlackListIntent = BlackListMainActivity
                    .createIntent(baseActivity, 0);
            startActivity(multiPartyCallBlackListIntent);
            popupWindow.dismiss();
        } else if (view.getId() == R.id.ll_show_numpad) {
            if (popupWindow != null && popupWindow.isShowing()) {
                // 更多菜单弹出中，不显示拨号盘
                LogF.e(TAG, "显示拨号盘---popupWindow展示中，跳过显示拨号盘");
            } else {
                if (mNumpad.isShown()) {
                    LogF.e(TAG, "拨号盘显示中，关闭拨号盘");
                    mNumpad.hide();
                    mT9Show.setVisibility(View.VISIBLE);
                    mImgNumpad.setImageResource(R.drawable.call_btn_opendial_selector);
                } else {
                    LogF.e(TAG, "显示拨号盘");
                    showNumPad();
                    mImgNumpad.setImageResource(R.drawable.call_btn_closedial_selector);
                }
            }
        } else if (view.getId() == R.id.btn_delete) {
            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000089");
            // allDelete is true when the number of selected groups equals the full snapshot size.
            // callLogChanged then closes the "deleteCallRecords" timing log it starts here.
            if (mCallRecordsAdapter.mselectCallRecrodsList.size() == mCallRecordList.size()) {
                PerformanceLogF.d("deleteCallRecords", PerformanceLogF.StartEndEnum.start, System.currentTimeMillis());
                allDelete = true;
            } else {
                allDelete = false;
            }
            deleteOrRefreshRecord(mCallRecordsAdapter.getSelcetDeleteCallRecord());
        } else if (view.getId() == R.id.layoutCreateContact) {
            // 日志上报
            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000101");
            // inputString is checked with isPhoneNumChar before use. Setting inputClString makes
            // the next afterTextChanged skip its search once.
            if (RcsNumberUtils.isPhoneNumChar(inputString)) {
                newContacts(inputString);
                inputClString = inputString;
            } else {
                BaseToast.makeText(baseActivity, "输入的号码无效，请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.layoutModifyContact) {
            // 日志上报
            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000102");
            if (RcsNumberUtils.isPhoneNumChar(inputString)) {
                appendContacts(inputString);
                inputClString = inputString;
            } else {
                BaseToast.makeText(baseActivity, "输入的号码无效，请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.layoutSendSms) {
            // 日志上报
            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000103");
            String number = mNumpad.getNumber();
            if (!TextUtils.isEmpty(number) && RcsNumberUtils.isPhoneNumInternational(number)) {
                sendMSM(mNumpad.getNumber());
                inputClString = mNumpad.getNumber();
            } else {
                BaseToast.makeText(baseActivity, "输入的号码无效，请重新输入", Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == R.id.t9_call) {
            // 日志上报
            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000197");
            // t9_call dials the pad number, choosing the call type as described below.
            String number = mNumpad.getNumber();
            SimpleContact contact;
            // With an empty pad the call button only fills in a number. It takes the first group
            // whose first entry has callType -1, then returns without dialing, so a second press
            // dials it.
            if (TextUtils.isEmpty(number)) {
                // 号码为空时填入最近一条通话记录的号码
                if (mCallRecordList == null || mCallRecordList.isEmpty()) {
                    return;
                }
                int size = mCallRecordList.size();
                for (int i = 0; i < size; i++) {
                    if (mCallRecordList.get(i).get(0).callType == -1) {
                        mNumpad.setNumber(mCallRecordList.get(i).get(0).getPhonenum());
                        return;
                    }
                }
                return;

            } else if (RcsNumberUtils.isPhoneNumInternational(number)) {
                // A number that matches a named local contact skips the enrich lookup and goes to
                // the call-type choice after getNumberBySubType adjusts it.
                contact = ContactsCache.getInstance().searchContactByNumber(number);
                String displayName = null;
                if (contact != null) {
                    displayName = contact.getName();
                }
                if (TextUtils.isEmpty(displayName)) {
                    // 判断是否是通话富化号码
                    EnrichCallCfg enrichCallCfg = EnRichCallNumberUtils.getEnrichCallCfgByShopTel(baseActivity, number);
                    // An enrich configuration of type 1 places an enriched call when online and
                    // otherwise falls back to the normal call choice. Type 2 needs a network and
                    // opens Enriched_call_activity with the shop URL. Any other type uses the
                    // normal choice.
                    if (enrichCallCfg != null) {
                        String name = enrichCallCfg.getName();
                        int enpriseType = enrichCallCfg.getType();
                        String enprisePath = enrichCallCfg.getLocalPath();
                        if (enpriseType == 1) {
                            if (!AndroidUtil.isNetworkConnected(baseActivity)) {
                                showSelectDiolag(number);
                            } else {
                                String enpriseLink = enrichCallCfg.getTempUrl();
                                CallStateManager.getInstance().makeEnrichCall(baseActivity, number, name,
                                        enpriseType, enpriseLink, enprisePath);
                                mNumpad.setNumber("");
                            }
                        } else if (enpriseType == 2) {
                            if (!AndroidUtil.isNetworkConnected(baseActivity)) {
                                BaseToast.makeText(baseActivity,
                                        baseActivity.getResources().getString(R.string.network_status_error_toast),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                String enpriseLink = enrichCallCfg.getShopUrl();
                                Intent intent = new Intent(baseActivity, Enriched_call_activity.class);
                                intent.putExtra("enterprisename", name);
                                intent.putExtra("url", enpriseLink);
                                intent.putExtra("enterprisetype", enpriseType);
                                intent.putExtra("PHONE_NUMBER", number);
                                intent.putExtra("enterprisepath", enprisePath);
                                intent.putExtra("enricheda", true);

                                startActivity(intent);
                                mNumpad.setNumber("");
                            }
                        } else {
                            showSelectDiolag(number);
                        }
                    } else {
                        // 分析号码内容
                        number = mNumpad.getNumberBySubType(number);
                        LogF.e(TAG, "拨打陌生人号码:" + number);
                        showSelectDiolag(number);
                    }
                } else {
                    number = mNumpad.getNumberBySubType(number);
                    showSelectDiolag(number);
                }
            } else {
                BaseToast.makeText(baseActivity, "输入的号码无效，请重新输入", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.t9_start_video_call) {
            // 日志上报
            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000094");
            if (CallStateManager.getInstance().isInCall() || isNormalCSCallIn()) {
                BaseToast.makeText(baseActivity, "正在通话中，请结束通话后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            List<String> participans = new ArrayList<String>();
            String myNumber = UILoginLogic.getLoginUserName();
            participans.add(myNumber);
            CallStateManager.getInstance().isInCall();
            ArrayList<String> callParticipants = CallStateManager.getInstance().getCallParticipants();
            // A multiparty video call allows 8 members in total. The current participant count is
            // subtracted, for example 3 already present leaves 5 selectable, and at 0 nothing
            // opens.
            int number = 8;
            if (callParticipants != null) {
                number -= callParticipants.size();
            }

            if (number > 0) {
                Intent selectIntent = ContactSelectActivity.createIntentForMultiCall(baseActivity, myNumber,
                        callParticipants, number, true);
                selectIntent.putExtra("ACTIVITY_ANIMATION_TYPE", 0);
                selectIntent.putExtra("IS_SHOW_GUIDE_DIALOG", true);
                startActivity(selectIntent);
            }
        } else if (view.getId() == R.id.t9_show) {
            // 日志上报
            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000092");
            // Starts the numpad timing log before the pad is shown and both bars are hidden.
            PerformanceLogF.d("numpadShow", PerformanceLogF.StartEndEnum.start, System.currentTimeMillis());

            Log.i(TAG, "显示拨号盘,隐藏上下导航栏");
            // 显示拨号盘
            mNumpad.show();
            hideTopBar();
            hideBottomBar();
        } else if (view.getId() == R.id.hideNumIcon) {
            // Toggles the keys. When they are visible and digits exist, only the keys hide and the
            // top bar stays hidden so the search results keep the screen; with no digits the whole
            // pad closes and the top bar returns. When the keys are hidden, pad and bars swap
            // back.
            String number = mNumpad.getNumber();
            mT9Show.setVisibility(View.VISIBLE);
            if (mNumpad.isNumLayoutVisibilty()) {
                if (!TextUtils.isEmpty(number) && number.length() > 0) {
                    hideTopBar();
                    mNumpad.hideNumPad();
                    mNumpad.setHideTag();
                } else {
                    mNumpad.hide();
                    showTopBar();
                }
                showBottomBar();
            } else {
                hideTopBar();
                hideBottomBar();
                mNumpad.show();
            }
        } else if (view.getId() == R.id.layout_sub_number) {
            // 日志上报
            YoushuUtil.onEventVersionNew(baseActivity, "hcal", "000001");
            // Toggles the sub-number chooser. Opening it also hides the bottom bar.
            if (this.mNumpad.isSubNumShow()) {
                this.mNumpad.dismissSubNumList();
            } else {
                this.mNumpad.showSubNumList();
                hideBottomBar();
            }
        }

    }

    /**
     * 未接电话和多方通话的空布局，与全部电话空布局区分
     *
     * @param isMiss
     */
    private void setMissEmptyView(boolean isMiss) {
        // Rebuilds the empty view on every call. The old one is removed, a new one is inserted at
        // index 0 of the list's parent and handed to setEmptyView, so ListView shows it only while
        // the adapter is empty.
        removeEmptyView();
        if ((baseActivity != null) && (mCallRecordsListView != null)) {
            LayoutInflater inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mEmptyView = inflater.inflate(R.layout.fragment_callrecords_empty_list, null);
            mEmptyView.setOnTouchListener(listViewOnTouchListener);// 设置触摸监听
            View imageView = mEmptyView.findViewById(R.id.img_null);
            View security_errror = mEmptyView.findViewById(R.id.text_security_error);

            // The image and the tip text are changed only when the cached missed or multiparty
            // list is null or empty.
            TextView call_Tips_Text = (TextView) mEmptyView.findViewById(R.id.call_count_Text);
            ((ViewGroup) mCallList.getParent()).addView(mEmptyView, 0);
            mCallList.setEmptyView(mEmptyView);

            if (isMiss) {
                List<List<CallRecordModel>> list = CallRecordsCacheUtils.getInstance().getMissedCallRecords();
                if ((list == null || list.size() == 0) && imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    call_Tips_Text.setText("暂无未接通话记录");
                }
            } else {
                List<List<CallRecordModel>> list = CallRecordsCacheUtils.getInstance().getMultiCallRecords();
                if ((list == null || list.size() == 0) && imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    call_Tips_Text.setText("暂无多方通话记录");
                }

            }
        }
    }

    /**
     * A group-creation result joins the returned contacts' numbers with "#" and dials them as one
     * call. Example: [A, B] builds "A#B#", and the last "#" is removed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_CREATE_GROUP) {
            if (data != null) {
                ArrayList<BaseContact> mList = (ArrayList<BaseContact>) data
                        .getSerializableExtra("BASECONTACT_LIST_KEY");
                StringBuffer numberBuilder = new StringBuffer();
                for (BaseContact target : mList) {
                    numberBuilder.append(target.getNumber());
                    numberBuilder.append("#");
                }
                numberBuilder.deleteCharAt(numberBuilder.length() - 1);
                CallStateManager.getInstance().makeCall(baseActivity, numberBuilder.toString(), true, false);
            }
        } else {
            // Contact screens started with TYPE_CREATE_CONTACT open the saved contact's detail
            // page only on RESULT_OK with an "_id" other than -1.
            if (Activity.RESULT_OK == resultCode) {
                switch (requestCode) {
                case TYPE_CREATE_CONTACT: {
                    int contactId = data.getIntExtra("_id", -1);
                    if (contactId != -1) {
                        Intent intent = new Intent(baseActivity, ContactDetailNoCallLogActivity.class);
                        intent.putExtra("_id", contactId);
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
                }
            }

        }
    }

    /**
     * Ignored while a finger is on the list (canShowNumPad false). A half-hidden pad only hides
     * the top bar, because its keys are not covering the bottom bar.
     */
    private void showNumPad() {
        if (canShowNumPad) {
            // 日志上报
            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000092");
            mNumpad.show();

            if (mNumpad.isHidePart) {
                hideTopBar();
            } else {
                hideTopBar();
                hideBottomBar();
            }
        }

    }

    /**
     * Shared by both call-select dialogs and by showSelectDiolag's direct callOnClick. The voice,
     * video and call buttons dial the current pad text, not the number passed to showSelectDiolag.
     * SIM 1 and SIM 2 map to slot indexes 0 and 1, and tv_call uses the stored SIM id, -1 when
     * none. After any case both dialogs are dismissed if showing.
     */
    private View.OnClickListener mCallSelectDialogItemOnclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.callselectdialog_tv_set:
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000204");
                startActivity(new Intent(getActivity(), SettingNumpad.class));
                callSelectDialog.dismiss();
                break;

            case R.id.callselectdialog_llyt_voice:
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000198");
                if (CallStateManager.getInstance().makeCall(baseActivity, mNumpad.getNumber(), true, false)) {
                    mNumpad.setNumber("");
                }
                break;

            case R.id.callselectdialog_llyt_video:
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000199");
                if (CallStateManager.getInstance().makeCall(baseActivity, mNumpad.getNumber(), true, true)) {
                    mNumpad.setNumber("");
                }

                break;
            case R.id.callselectdialog_tv_call:
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000095");
                // Reads the SIM bound in the "NAME_CALLSELECT" preferences, so a user who bound a
                // card always dials through it.
                int simIdhh = getActivity()
                        .getSharedPreferences("NAME_CALLSELECT", Context.MODE_PRIVATE)
                        .getInt("KEY_CALLSELECT_SIMID", -1);
                LogF.d(TAG, "普通拨号，指定的simId为：" + simIdhh);
                if (NumPadUtils.startComposeCall(mNumpad.getNumber(), baseActivity, mNumpad, simIdhh)) {
                    mNumpad.setNumber("");
                }
                break;

            case R.id.callselectdialog_tv_sim1:
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000205");
                if (NumPadUtils.startComposeCall(mNumpad.getNumber(), baseActivity, mNumpad, 0)) {
                    if (mNumpad.isShown()) {
                        mNumpad.hide();
                        mNumpad.setNumber("");
                    }
                }
                break;
            case R.id.callselectdialog_tv_sim2:
                YoushuUtil.onEventVersionNew(baseActivity, "cal", "000206");
                if (NumPadUtils.startComposeCall(mNumpad.getNumber(), baseActivity, mNumpad, 1)) {
                    if (mNumpad.isShown()) {
                        mNumpad.hide();
                        mNumpad.setNumber("");
                    }
                }
                break;
            case R.id.tv_callselectdialog_sim1:
                if (NumPadUtils.startComposeCall(itemCallSelectDialogCallNumber, baseActivity, mNumpad, 0)) {
                    if (mNumpad.isShown()) {
                        mNumpad.hide();
                        mNumpad.setNumber("");
                    }
                }
                break;
            case R.id.tv_callselectdialog_sim2:
                if (NumPadUtils.startComposeCall(itemCallSelectDialogCallNumber, baseActivity, mNumpad, 1)) {
                    if (mNumpad.isShown()) {
                        mNumpad.hide();
                        mNumpad.setNumber("");
                    }
                }
                break;
            default:
                break;
            }
            if (callSelectDialog != null && callSelectDialog.isShowing()) {
                callSelectDialog.dismiss();
            }
            if (itemCallSelectDialog != null && itemCallSelectDialog.isShowing()) {
                itemCallSelectDialog.dismiss();
            }
        }
    };

    /**
     * HeDuoHao numbers are dialed at once as plain calls. Otherwise the "KEY_CALLSELECT_TYPE"
     * preference (default 3) decides: 1 clicks voice, 2 clicks video, and 3 with a bound SIM
     * clicks call. The number argument only feeds the HeDuoHao check and the dialog title.
     */
    private void showSelectDiolag(String number) {
        // 判断是否是合多号
        if (isHeDuoHao(number)) {

            if (NumPadUtils.startComposeCall(number, baseActivity, mNumpad)) {
                mNumpad.setNumber("");
            }
            return;
        }
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences("NAME_CALLSELECT", Context.MODE_PRIVATE);
        int callSelectType = 0;
        callSelectType = sharedPreferences.getInt("KEY_CALLSELECT_TYPE", 3);
        int simId2 = sharedPreferences.getInt("KEY_CALLSELECT_SIMID", -1);
        if (callSelectType == 1) {
            callDialogVoiceLayout.callOnClick();
        } else if (callSelectType == 2) {
            callDialogVideoLayout.callOnClick();
        } else if (callSelectType == 3 && simId2 != -1) {
            // 用户绑定过sim卡，根据绑定拨打sim卡
            callDialogCallLayout.callOnClick();
        } else {
            if (callSelectDialog == null) {
                initCallSelectDialog();
            }
            callDialogTitle.setText(getString(R.string.callselect_dialog_title, number));
            // With type 3 the voice and video rows are hidden and the call row is clicked below,
            // so no dialog appears. With another type the dialog shows the voice and call rows,
            // and the video row stays hidden.
            if (callSelectType == 3) {
                callDialogVoiceLayout.setVisibility(View.GONE);
                callDialogVideoLayout.setVisibility(View.GONE);
            } else {
                callDialogVoiceLayout.setVisibility(View.VISIBLE);
                callDialogVideoLayout.setVisibility(View.GONE);
            }

            callDialogCallLayout.setVisibility(View.VISIBLE);
            callDialogSimLayout.setVisibility(View.GONE);

            if (callSelectType == 3) {
                callDialogCallLayout.callOnClick();
            } else {
                if (callSelectDialog.isShowing()) {
                    callSelectDialog.dismiss();
                }

                // show is skipped while the activity is finishing, since showing a dialog then
                // would attach a window to a dying activity.
                if (!getActivity().isFinishing()) {
                    callSelectDialog.show();
                }
            }
        }
    }

    /**
     * All three must hold: the own number passes AndroidUtil.isCMCCMobileByNumber, HeDuoHaoManager
     * reports the feature open, and the dialed number's type from HeDuoHaoManager is not 0.
     */
    private boolean isHeDuoHao(String number) { // 是合多号运营商并且是合多号其中一个号码
        boolean isCmccOperator = false;
        String phone = getMyNumber();
        if (!TextUtils.isEmpty(phone)) {
            // A number longer than 11 characters that contains "+86" loses its first three
            // characters. Example: "+86" followed by 11 digits (14 characters) becomes the 11
            // digits.
            if (phone.length() > 11) {
                if (phone.contains("+86")) {
                    phone = phone.substring(3, phone.length());
                }
            }
            isCmccOperator = AndroidUtil.isCMCCMobileByNumber(phone);
        }
        if (isCmccOperator) {
            isCmccOperator = HeDuoHaoManager.getInstance().isHeDuoHaoOpen(baseActivity);
        } else {
            return false;
        }
        if (isCmccOperator) {
            return HeDuoHaoManager.getInstance().getNumberType(number) != 0;
        }
        return false;
    }

    /**
     * 批量删除
     */
    public void doBulkDelete() {
        // Enters edit mode, then asks the host to switch tabs, and closes the more-menu popup that
        // launched it.
        setEditStatus(true);
        onToggleTabs();
        popupWindow.dismiss();
    }

    /**
     * Removing the footer before adding it keeps exactly one footer on the list. In edit mode the
     * pad and t9 button are hidden. Leaving edit mode shows t9, reopens the pad if it was open
     * when editing began, and turns off selection in the adapter.
     */
    private void setViewEnable() {
        if ((this.bottomLayout != null) && (this.mButtonDelete != null) && (footerView != null)) {
            mCallList.removeFooterView(footerView);
            mCallList.addFooterView(footerView);
            if (isEditStatus) {
                mT9Show.setVisibility(View.GONE);
                mNumpad.hide();

            } else {
                mT9Show.setVisibility(View.VISIBLE);
                if (isShowNumpad)
                    mNumpad.show();
                mCallRecordsAdapter.changeModle(false);
            }
        }

    }

    // 是否处在编辑模式
    public boolean isEditStatus() {
        return isEditStatus;
    }

    /**
     * Only a real change triggers setViewEnable, so repeated calls with the same value do not
     * re-add the footer or reset the pad.
     */
    public void setEditStatus(boolean isStatus) {
        if (isEditStatus != isStatus) {
            isEditStatus = isStatus;
            setViewEnable();
        }
    }

    /**
     * Casts the host to CallRecordsActivity, so this and setMenuAllSelect111 only work under that
     * activity.
     */
    public void onToggleTabs() {
        ((CallRecordsActivity) baseActivity).onToggleTabs();
    }

    public void setMenuAllSelect111() {
        ((CallRecordsActivity) baseActivity).changeSelectAll();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Drives the switch between the records list and search results. When inputClString is set (a
     * contact or message action from the no-result panel), one change is skipped without touching
     * the lists, and the flag is reset at the end either way.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        boolean showfooter = true;
        if (TextUtils.isEmpty(inputClString)) {
            if (callListener != null) {
                callListener.onTextLengthChanged(length);
            }

            ActionBar actionBar = baseActivity.getActionBar();
            if (length > 0) {
                String input = s.toString();
                // Text equal to the last searched input is ignored, so re-setting the same number
                // does not cancel and restart a search.
                if (input.equals(inputString)) {
                    return;
                }
                inputString = input;
                removeEmptyView();
                searchContactByKeyWord();
                // 切换搜索结果
            } else {
                // 字符长度 == 0，显示通话记录列表
                if (mTitle.equals("未接来电")) {
                    setMissEmptyView(true);
                } else if (mTitle.equals("多方通话")) {
                    setMissEmptyView(false);
                } else {
                    setEmptyView();
                }
                // With an empty pad, the host is told to leave edit or search mode, any queued
                // search is cancelled, the search state and results are cleared, and the records
                // list returns.
                if (this.mModeListener != null) {
                    mModeListener.onChange(0);
                }
                if (mNumpad.isSubNumShow()) {
                    hideTopBar();
                    hideBottomBar();
                }

                cancelSearchFuture();
                inputString = "";
                mSearchList.setVisibility(View.GONE);
                mCallList.setVisibility(View.VISIBLE);

                if (mNoSearchResultLayout != null) {
                    mNoSearchResultLayout.setVisibility(View.INVISIBLE);
                }

                if (mSearchCache != null) {
                    mSearchCache.clear();
                }

                mSearchedAdapter.changeDataSource(null, inputString);

                showfooter = false;
            }
            // The footer is moved onto the search list only when results are being shown, so the
            // search list ends with the same spacer.
            if ((footerView != null) && showfooter) {
                mSearchList.removeFooterView(footerView);
                mSearchList.addFooterView(footerView);
            }
        }
        inputClString = "";
    }

    /**
     * Runs on the pool, and only one task searches at a time. It waits until no other search is
     * running and at least 500 ms have passed since the last one finished. It searches a snapshot
     * of inputString, then applies the result on the main thread only if the input has not changed
     * meanwhile.
     */
    class SearchTask implements Runnable {
        @Override
        public void run() {
            final String input = inputString;
            Log.d(TAG, "SearchTask Start waiting " + input + " searching:" + searching);
            // After an idle gap longer than 500 ms, lastSearchTime is moved to 200 ms ago, so the
            // wait below ends about 300 ms later. Example: first digit after two idle seconds
            // waits about 300 ms; a digit 100 ms after the previous search finished waits about
            // 400 ms.
            if (searchInterval() > 500) { // 超过500ms
                lastSearchTime = System.currentTimeMillis() - 200; // 提前200ms启动下一次查找
            }
            // Polls every 50 ms instead of blocking, so cancelSearchFuture's interrupt ends the
            // wait through InterruptedException.
            while (searching || searchInterval() < 500) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Log.d(TAG, "SearchTask waiting Canceled " + input + " searching:" + searching);
                    return;
                }
            }
            // Claimed only after the wait. It stays true until the main-thread idle handler
            // releases it, so the next task cannot start searching before these results are shown.
            searching = true;

            Log.d(TAG, "SearchTask begin " + input + " searching:" + searching);
            if (!TextUtils.isEmpty(input)) {
                List<SimpleContact> result = null;
                try {
                    // The full-keyboard layout searches by text with searchCallContact; the T9
                    // layout maps digits with searchT9StringInContacts. Both get the previous
                    // input and cached matches along with the full contact list.
                    if ((mNumpad != null) && mNumpad.isFulNumLayout()) {
                        result = SearchUtility.searchCallContact(input, mPrevInput, mSearchCache, mBaseContactList);
                    } else {
                        result = SearchUtility.searchT9StringInContacts(input, mPrevInput, mSearchCache, mBaseContactList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                    searching = false;
                    return;
                }

                // mPrevInput and mSearchCache are updated only after a successful search, so a
                // failed search leaves the last good state for the next attempt.
                mPrevInput = input;
                mSearchCache.clear();
                if (result != null) {
                    mSearchCache.addAll(result);
                }
                Log.d(TAG, "searchT9StringInContacts query:" + input + " cache:" + mSearchCache.size() + " list:"
                        + mBaseContactList.size() + " result:" + (result == null ? "null" : Integer.toString(result.size())));
            }
            // Thread.interrupted also clears the flag. A task cancelled after searching releases
            // searching itself, because its results will never reach the idle handler.
            if (Thread.interrupted()) {
                searching = false;
                Log.d(TAG, "SearchTask ok but canceled!! " + input + " searching:" + searching);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 在主线程空闲时刷新搜索结果
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            // Runs once when the main queue is idle, and returning false removes
                            // the handler. A result whose input no longer equals inputString is
                            // discarded, and lastSearchTime is then not updated.
                            if (!input.equals(inputString)) { // 查询字符串不一样就什么都不干！
                                Log.d(TAG, "InputString Changed, Cancel! " + input + "->" + inputString);
                                searching = false;
                                return false;
                            }
                            if (TextUtils.isEmpty(inputString)) {
                                mSearchedAdapter.changeDataSource(null, "");
                                if ((mSearchList.isShown()) || (!mCallList.isShown())) {
                                    mCallList.setVisibility(View.VISIBLE);
                                    mSearchList.setVisibility(View.INVISIBLE);
                                }
                                mNoSearchResultLayout.setVisibility(View.INVISIBLE);
                            } else {
                                mNoSearchResultLayout.setVisibility(View.INVISIBLE);
                                mSearchList.setVisibility(View.VISIBLE);
                                mCallList.setVisibility(View.GONE);
                                // With matches, the search list is shown with the results. With
                                // none, the search list stays visible but empty and the no-result
                                // panel offers to create a contact, add to a contact or send a
                                // message.
                                if ((mSearchCache != null) && (mSearchCache.size() > 0)) {
                                    mSearchedAdapter.changeDataSource(mSearchCache, inputString);
                                    mNoSearchResultLayout.setVisibility(View.INVISIBLE);
                                    if ((mCallList.isShown()) || (!mSearchList.isShown())) {
                                        mCallList.setVisibility(View.INVISIBLE);
                                        mSearchList.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mSearchedAdapter.changeDataSource(null, inputString);
                                    mNoSearchResultLayout.setVisibility(View.VISIBLE);
                                    mCallList.setVisibility(View.GONE);
                                    mSearchList.setVisibility(View.VISIBLE);
                                }
                            }
                            Log.d(TAG, "end searchTask show " + inputString);
                            lastSearchTime = System.currentTimeMillis();
                            searching = false;
                            return false;
                        }
                    });
                }
            });
        }
    }

    private Future<?> searchFuture;

    /**
     * cancel(true) interrupts the task, which SearchTask detects while waiting or after searching.
     */
    private void cancelSearchFuture() {
        if (searchFuture != null) {
            searchFuture.cancel(true);
        }
    }

    /**
     * Does nothing until RcsApplication.initialized is set. It always cancels the previous task
     * first, so at most one search from this method is queued at a time. Empty input only cancels.
     */
    public void searchContactByKeyWord() {
        if (RcsApplication.initialized) {
            cancelSearchFuture();
            if (!TextUtils.isEmpty(inputString)) {
                Log.w(CallRecordsFragment.class.getSimpleName(), "searchStart");
                searchFuture = mExecutorSingleService.submit(new SearchTask());
            }
        }
    }

    /**
     * 删除通话记录
     *
     * @param recordModels
     */
    private void deleteCallRecords(final List<List<CallRecordModel>> recordModels) {
        // Outside edit mode this is the single long-press delete, and only the event report
        // depends on the record kind. The yellow-page key comes from mSelectCallRecordList while
        // the type and name come from recordModels, and on this path both hold the same group.
        if (!isEditStatus()) {
            String yellowPage = mCallRecordsAdapter.getYellowPagedata()
                    .get(mSelectCallRecordList.get(0).get(0).phonenum);
            int enpriseType = recordModels.get(0).get(0).getEnterpriseType();
            if (yellowPage == null) {
                if (flag_multiTypeInvite && !multiVideo) {
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000084");
                } else {
                    if (TextUtils
                            .isEmpty(recordModels.get(0).get(0).getDisplayName()))
                    {
                        if (enpriseType == 1)
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000162");
                        else if (enpriseType == 2)
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000134");
                        else
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000057");
                    } else {
                        if (!multiVideo)
                            YoushuUtil.onEventVersionNew(baseActivity, "cal", "000065");
                    }
                }
            } else {
                if (enpriseType == 1)
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000162");
                else if (enpriseType == 2)
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000134");
                else
                    YoushuUtil.onEventVersionNew(baseActivity, "cal", "000074");
            }
        }
        // The permission is checked again here, even when a caller already checked it, and on a
        // grant the deletion runs on a new thread rather than the shared pool.
        baseActivity.checkPermissionStatus(Manifest.permission.WRITE_CALL_LOG, getString(R.string.permission_delete_call_log),

                1026, new PermissionCallback2() {
                    @Override
                    public void onPermissionGrantedByUser() {
                        isDelete = false;
                        new Thread(new DeleteRecordsTask(recordModels)).start();
                    }

                    @Override
                    public void onPermissionGranted() {
                        isDelete = false;
                        new Thread(new DeleteRecordsTask(recordModels)).start();

                    }
                });
    }

    /**
     * Returns milliseconds since the last finished search. If the clock moved backwards (diff
     * negative), it resets lastSearchTime to now and returns 0, so the caller waits a full 500 ms.
     */
    private long searchInterval() {
        long interval = 0L;
        long currentTimeMillis = System.currentTimeMillis();
        long diff = currentTimeMillis - lastSearchTime;
        if (diff < 0L) {
            lastSearchTime = currentTimeMillis;
        } else {
            interval = diff;
        }
        return interval;
    }

    /**
     * Merges the searchable sources into one list in this order: favorites, platform contacts
     * (number type -3) and normal local contacts. Call-log numbers not already present are then
     * inserted at the front as number type -2. The result is copied into the static
     * mBaseContactList and the temporary list is cleared.
     */
    class ContactLoadTask implements Runnable {

        @Override
        public void run() {
            // Favorites and platform contacts are loaded only once per fragment instance and
            // reused by later merges. Only the normal contact list and the call log are read on
            // every merge.
            if (mFavoriteContactList == null) {
                mFavoriteContactList = IcloudUsefulPhoneUtils.loadFavoriteContactInfo(baseActivity);
            }
            if (mFavoriteContactList != null) {
                mTempBaseContactList.addAll(mFavoriteContactList);
            }

            if (mPlatformContactList == null) {
                mPlatformContactList = PlatformUtils.getPlatformService(baseActivity);
                for (int i = 0; i < mPlatformContactList.size(); i++) {
                    SimpleContact contact = mPlatformContactList.get(i);
                    contact.setNumberType(-3);
                    if (mTempPlatformContactList == null) {
                        mTempPlatformContactList = new ArrayList<SimpleContact>();
                    }
                    mTempPlatformContactList.add(contact);
                }
            }
            if (mTempPlatformContactList != null) {
                mTempBaseContactList.addAll(mTempPlatformContactList);
            }
            ContactList normalList = ContactsCache.getInstance().getContactList().getNormalList();
            if (normalList != null) {
                mTempBaseContactList.addAll(normalList);
            }

            // The set holds the getMinMatchNumber form of every contact number, including each
            // address entry. A record is added only if numSet.add of its raw number succeeds,
            // which also keeps one entry per repeated number.
            if (mCallRecordList != null && !mCallRecordList.isEmpty()) {
                HashSet<String> numSet = new HashSet<String>();
                for (int i = 0; (mTempBaseContactList != null) && i < mTempBaseContactList.size(); i++) {
                    for (PhoneKind num : mTempBaseContactList.get(i).getAddressList()) {
                        String min = PhoneNumUtilsEx.getMinMatchNumber(num.getNumber());
                        numSet.add(min);
                    }
                    String min = PhoneNumUtilsEx.getMinMatchNumber(mTempBaseContactList.get(i).getNumber());
                    numSet.add(min);
                }
                for (int i = 0; i < mCallRecordList.size(); i++) {
                    CallRecordModel callLog = mCallRecordList.get(i).get(0);
                    String addr = callLog.getPhonenum();
                    boolean isMulti = callLog.callType == 5 || callLog.callType == 7;
                    // Initiated multiparty records (types 5 and 7) are skipped because their
                    // number is a "#"-joined list, not one dialable number.
                    if (!isMulti && numSet.add(addr)) {
                        String number = callLog.getPhonenum();
                        String name = callLog.getDisplayName();
                        if (name == null) {
                            name = "";
                        }
                        SimpleContact contact = new SimpleContact();
                        contact.setName(name);
                        contact.setId(0l);
                        contact.setNumber(number);
                        contact.setDate(StringUtil.parseLong(callLog.getDate(), 0L));
                        contact.setPinyin(PinYin.buildPinYin(name));
                        contact.setNumberType(-2);
                        // Inserting at index 0 places each later record before the earlier ones,
                        // ahead of all contacts.
                        mTempBaseContactList.add(0, contact);
                    }
                }
                numSet.clear();
            }

            // The static list is cleared before being replaced, so a search that runs between
            // these two steps sees an empty list.
            mBaseContactList.clear();
            if (mTempBaseContactList != null && mTempBaseContactList.size() > 0) {
                Log.i("CallRecordsFragment", "mTempBaseContactList.size():" + mTempBaseContactList.size());
                mBaseContactList = new ArrayList<SimpleContact>(mTempBaseContactList);
                mTempBaseContactList.clear();
            }
        }
    }

    private Future<?> mergeFuture;

    /**
     * Cancels the previous merge before starting a new one. While the pool is null (between
     * onDestroyView and getContentView), nothing is submitted.
     */
    private void mergeData() {
        if (this.mergeFuture != null) {
            mergeFuture.cancel(true);
        }
        Log.w(CallRecordsFragment.class.getSimpleName(), "mergeData");
        if (mExecutorSingleService != null) {
            mergeFuture = mExecutorSingleService.submit(new ContactLoadTask());
        }
    }

    /**
     * Starting a touch scroll clears focus from the focused view. Nothing else runs in edit mode.
     * On the records list a fling sets the adapter's scroll flag, idle clears it and redraws, and
     * a touch scroll collapses the pad as listViewOnTouchListener does.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            Activity activity = getActivity();
            if (activity != null) {
                View currentView = activity.getCurrentFocus();
                if (currentView != null) {
                    currentView.clearFocus();
                }
            }
        }
        if (!isEditStatus()) {
            if (view == this.mCallList) {
                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    this.mCallRecordsAdapter.setScroll(false);
                    mCallRecordsAdapter.notifyDataSetChanged();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    // 滚动监听
                    if (!mNumpad.isSubNumShow()) {

                        if (mNumpad.getNumber().length() > 0) {
                            showBottomBar();
                            mNumpad.hideNumPad();
                            mNumpad.setHideTag();
                        } else {
                            mNumpad.hide();
                            mT9Show.setVisibility(View.VISIBLE);
                            showTopBar();// 显示顶部控制区域
                            // Unlike showBottomBar, this makes the bottom bar visible directly,
                            // without the slide-in animation.
                            bottomActionView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    this.mCallRecordsAdapter.setScroll(true);
                    break;
                default:
                    break;
                }
            } else if (view == this.mSearchList) { // 搜索列表
                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    mSearchedAdapter.setScroll(false);
                    mSearchedAdapter.notifyDataSetChanged();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    // 滚动监听
                    if ((mNumpad != null) && (mNumpad.getNumber().length() > 0) && !mNumpad.isSubNumShow()
                            && mNumpad.isNumLayoutVisibilty()) {
                        // On the search list, a touch scroll only hides the keys, and only when
                        // digits exist, the sub-number list is closed and the keys are showing.
                        // The input and results stay.
                        mNumpad.hideNumPad();
                        mNumpad.setHideTag();
                        showBottomBar();
                    }
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    mSearchedAdapter.setScroll(true);
                    break;
                default:
                    break;
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * Opens the detail page in "calllog" mode for a number, with calllogs_type -1.
     */
    public void showContactDetail(String name) {
        Intent intent = ContactDetailActivity.createIntent(getActivity(), name, "calllog");
        intent.putExtra("calllogs_type", -1);
        startActivity(intent);
    }

    /**
     * Enrich configuration type 1 opens the "enrich" detail page, a non-empty ContactId opens the
     * public-account page, and any other row opens the "calllog" detail page. In both detail cases
     * the calllogs_type extra set by createIntent is overwritten with -1.
     */
    public void showSearchContactDetail(String name, int calllogs_type, String ContactId, String DisplayName) {
        // 日志上报
        YoushuUtil.onEventVersionNew(baseActivity, "cal", "000100");
        EnrichCallCfg enrichCallCfg = EnRichCallNumberUtils.getEnrichCallCfgByShopTel(baseActivity, name);
        if (enrichCallCfg != null && enrichCallCfg.getType() == 1) {
            Intent intent = ContactDetailActivity.createIntent(getActivity(), name, "enrich", calllogs_type);
            intent.putExtra("calllogs_type", -1);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(ContactId)) {
            // 进入公众号页面
            Intent intent = new Intent(baseActivity, PublicAccountDetailActivity.class);
            intent.putExtra("pa_uuid", ContactId);
            intent.putExtra("name", DisplayName);
            intent.putExtra("isSearch", true);
            startActivity(intent);
        } else {
            Intent intent = ContactDetailActivity.createIntent(getActivity(), name, "calllog", calllogs_type);
            intent.putExtra("calllogs_type", -1);
            startActivity(intent);
        }
    }

    /** 订阅更新通话记录 **/
    CallRecordsCacheUtils.OnCacheChangeListener callLogChanged = new CallRecordsCacheUtils.OnCacheChangeListener() {
        @Override
        public void onChange(ArrayList<CallRecordModel> arrayList, boolean isClear) {
            LogF.d(TAG, "callLogChanged");
            // Called whenever the cache reports a change. It refreshes the current tab's list,
            // rebuilds its empty view, closes the bulk-delete timing log when allDelete is set,
            // and re-runs the contact merge when the change cleared the cache, so call-log-only
            // numbers stay searchable.
            updateCallDate(isClear);
            if (mTitle.equals("未接来电")) {
                setMissEmptyView(true);
            } else if (mTitle.equals("多方通话")) {
                setMissEmptyView(false);
            } else {
                setEmptyView();
            }
            if (mCallRecordList != null) {
                LogF.d(CallRecordsFragment.class.getSimpleName(), "callLogChanged_count:" + mCallRecordList.size());
            }
            if (allDelete) {
                PerformanceLogF.d("deleteCallRecords", PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
            }
            if (isClear) {
                mergeData();
            }
        }
    };

    /**
     * The host registers here to receive selection and input-length callbacks. A null listener
     * disables them, since each call site checks for null.
     */
    public void setHandleCallListener(CallListener listener) {
        callListener = listener;
    }

    public boolean isStartedFromNewIntent() {
        return isStartedFromNewIntent;
    }

    public void setStartedFromNewIntent(boolean isStartedFromNewIntent) {
        this.isStartedFromNewIntent = isStartedFromNewIntent;
    }

    /**
     * Empty view for the all-calls tab. When SystemCallLogDao reports a security exception, the
     * snapshot and the adapter are reloaded and an error text replaces the empty image. The image
     * or text is shown only when the snapshot is null or empty.
     */
    private void setEmptyView() {

        removeEmptyView();
        if ((baseActivity != null) && (mCallRecordsListView != null)) {
            LayoutInflater inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mEmptyView = inflater.inflate(R.layout.fragment_callrecords_empty_list, null);
            mEmptyView.setOnTouchListener(listViewOnTouchListener);// 设置触摸监听
            View imageView = mEmptyView.findViewById(R.id.img_null);
            View security_errror = mEmptyView.findViewById(R.id.text_security_error);

            ((ViewGroup) mCallList.getParent()).addView(mEmptyView, 0);
            // setEmptyView lets ListView hide itself and show this view whenever the adapter
            // reports no rows.
            mCallList.setEmptyView(mEmptyView);

            boolean isSecurityEx = SystemCallLogDao.getInstance(RcsApplication.getApplication()).isSecurityException();
            if (isSecurityEx) {
                mCallRecordList = CallRecordsCacheUtils.getInstance().getSortedCallRecords();
                mCallRecordsAdapter.updateAppItems(mCallRecordList);
            }
            LogF.d(TAG, "isSecurityEx = " + isSecurityEx);
            if (mCallRecordList == null || mCallRecordList.size() == 0) {
                if (isSecurityEx) {
                    if (security_errror != null)
                        security_errror.setVisibility(View.VISIBLE);
                } else {
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * mEmptyView is nulled only when it was attached to a parent, so a detached view is kept and
     * replaced on the next rebuild.
     */
    private void removeEmptyView() {

        if (mEmptyView != null) {
            ViewParent parent = mEmptyView.getParent();
            if ((parent != null) && (parent instanceof ViewGroup)) {

                ((ViewGroup) parent).removeView(mEmptyView);
                mEmptyView = null;
            }
        }
    }

    public boolean isNumpadShown() {
        return mNumpad != null ? mNumpad.isShown() : false;
    }

    /**
     * Clearing the input through setText also runs afterTextChanged, which restores the records
     * list. The bars are restored only if the pad was showing.
     */
    public void clearAndHideNumPad() {
        if (mNumpad != null) {
            mNumpad.getInputView().setText("");
            if (mNumpad.isShown()) {
                mNumpad.hide();
                mT9Show.setVisibility(View.VISIBLE);
                showTopBar();
                showBottomBar();
            }
        }
    }

    public void setModeChangeListener(TabViewPager.IndexChangeListener listener) {
        mModeListener = listener;
    }

    /**
     * Acts only on the login-success action. It reloads the list for the new SIM, shows it unless
     * in edit mode or on the missed-calls tab, resets the sub-number choice and HeDuoHao state,
     * and clears ContactDetailActivity's static number caches so they are rebuilt for the new
     * account.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState".equals(action)) {
                LogF.d(TAG, "换卡登录成功,更新通话记录========");
                if (defaultLoading != null)
                    defaultLoading.setVisibility(View.GONE);
                mCallRecordList = CallRecordsCacheUtils.getInstance().getChangeSimSortedCallRecords();
                if (!isEditStatus && mCallRecordsAdapter != null && !mTitle.equals("未接来电")) {
                    mCallRecordsAdapter.updateAppItems(mCallRecordList);
                }
                if ((mNumpad != null)) {
                    mNumpad.initSubTypeSelect();
                }
                if (mCallRecordsAdapter != null) {
                    mCallRecordsAdapter.checkHeDuoHaoState();
                }
                ContactDetailActivity.NUMBERS = null;
                ContactDetailActivity.ARRAY_SUB_NUMBER.clear();
            }
        }
    }

    public void hideFilterPopWindow() {
        if (filterPopWindow != null) {
            filterPopWindow.dismiss();
            filterPopWindow = null;
        }
    }

    /**
     * Uses the system TelephonyManager: ringing or off-hook counts as busy. onItemClick and the
     * video-call button use it with CallStateManager.isInCall to refuse starting another call.
     */
    private boolean isNormalCSCallIn() {
        TelephonyManager tm = (TelephonyManager) baseActivity.getSystemService(Context.TELEPHONY_SERVICE);
        if ((tm.getCallState() == TelephonyManager.CALL_STATE_RINGING)
                || (tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK)) {
            return true;
        }
        return false;
    }

    private void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) baseActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setActionbarTitle(TextView view) {
        tvTitle = view;
    }

    public void setActionbarArrow(ImageView arrowImg) {
        ivArrow = arrowImg;
    }

    public void setActionView(ActionBarMainView actionView) {
        this.actionView = actionView;
    }

    public void setBottomActionView(FrameLayout bottomActionView) {
        this.bottomActionView = bottomActionView;
    }

    /**
     * @param loginNum
     *            the loginNum to set
     */
    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum;
    }

    /**
     * Cached in loginNum after the first lookup. The sources in order are the first phone in the
     * locally saved profile, "cmcc_number" in "rcs_sp", then AccountManager2. Every "+86" is
     * removed from the result. It may return an empty string when all sources are empty.
     */
    private String getMyNumber() {
        if (TextUtils.isEmpty(loginNum)) {
            MyProfileModel mDataModel = MyProfileUtils.readDataFromLocal(baseActivity);
            if (mDataModel != null && mDataModel.getPhones() != null && mDataModel.getPhones().size() > 0) {
                loginNum = mDataModel.getPhones().get(0).getValue();
                mDataModel.getFamilyName();
            } else {
                loginNum = baseActivity.getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS)
                        .getString("cmcc_number", "");
                if (TextUtils.isEmpty(loginNum)) {
                    loginNum = AccountManager2.getInstance().getLoginNumber(baseActivity);
                }
            }
            if (!TextUtils.isEmpty(loginNum) && loginNum.contains("+86")) {
                loginNum = loginNum.replace("+86", "");
            }
        }
        return loginNum;
    }

    /**
     * The host calls this on page changes. Arriving at position 1 clears unread counts, and if the
     * sub-number list is open the bars are hidden again.
     */
    public void setmCurrentPagePosition(int mCurrentPagePosition) {
        this.mCurrentPagePosition = mCurrentPagePosition;
        // 当前页为通话页
        if (mCurrentPagePosition == 1) {
            LogF.e(TAG, "setmCurrentPagePosition mCurrentPagePosition == MainRCSActivity.CALL_PAGE");
            clearCsCallUnreadCount();
            if ((mNumpad != null) && mNumpad.isSubNumShow() && (actionView != null) && (bottomActionView != null)) {
                hideTopBar();
                hideBottomBar();
            }
        }
    }

    private void clearMultiCallUnreadCount() {
        RcsCallLogDao.getInstance(RcsApplication.getApplication()).clearUnread();
    }

    /**
     * Runs on the pool. When system call-log unread records exist, it calls the host's public
     * checkPermissionStatus by reflection, so any host class declaring that signature works.
     * Multiparty unread counts are cleared afterwards unless reflection throws, in which case the
     * exception is only printed.
     */
    private void clearCsCallUnreadCount() {
        mExecutorSingleService.submit(new Runnable() {
            @Override
            public void run() {
                Class currentClass = getActivity().getClass();
                try {
                    int totalUnread = SystemCallLogDao.getInstance(baseActivity).getUnreadCount(baseActivity);
                    if (totalUnread > 0) {
                        Method checkPermissionStatus = currentClass.getMethod("checkPermissionStatus", String.class, String.class, int.class, PermissionCallback2.class);
                        String permissionWriteCallLog = Manifest.permission.WRITE_CALL_LOG;
                        checkPermissionStatus.invoke(getActivity(),
                                permissionWriteCallLog, getString(R.string.permission_add_update_call_log),
                                1026, new PermissionCallback2() {
                                    @Override
                                    public void onPermissionGrantedByUser() {
                                        SystemCallLogDao.getInstance(RcsApplication.getApplication()).clearUnread(RcsApplication.getApplication());
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        SystemCallLogDao.getInstance(RcsApplication.getApplication()).clearUnread(RcsApplication.getApplication());
                                    }
                                }
                        );
                    }
                    clearMultiCallUnreadCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * vTop keeps the space under the hidden bars so the list does not jump upward.
     */
    public void hideTopBar() {
        secondTieleBar.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        vTop.setVisibility(View.VISIBLE);
    }

    /**
     * The action bar stays INVISIBLE while it slides in from one bar height above over 100 ms with
     * overshoot, and becomes VISIBLE at the animation end. Nothing happens if it is already shown.
     */
    public void showTopBar() {
        if (secondTieleBar != null && secondTieleBar.getVisibility() == View.GONE) {
            secondTieleBar.setVisibility(View.VISIBLE);
        }

        if (actionView != null && actionView.getVisibility() == View.GONE) {
            vTop.setVisibility(View.GONE);
            actionView.setVisibility(View.INVISIBLE);
            TranslateAnimation animation = new TranslateAnimation(actionView.getLeft(), actionView.getLeft(),
                    -actionView.getHeight(), 0);
            animation.setDuration(100);
            animation.setInterpolator(shootInter);
            actionView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    actionView.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * 展示底部bar
     */
    public void showBottomBar() {
        // Mirrors showTopBar from below: the bar enters from its own height under its position
        // over 100 ms, and only a GONE bar is animated.
        if (this.bottomActionView != null && this.bottomActionView.getVisibility() == View.GONE) {
            TranslateAnimation animation = new TranslateAnimation(bottomActionView.getLeft(), bottomActionView.getLeft(),
                    bottomActionView.getHeight(), 0);
            animation.setDuration(100);
            bottomActionView.setVisibility(View.INVISIBLE);
            animation.setInterpolator(shootInter);
            bottomActionView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomActionView.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * The bar is set GONE as the push-out animation starts, and the animation still plays. Only a
     * VISIBLE bar is hidden, so repeated calls do nothing.
     */
    public void hideBottomBar() {
        if (this.bottomActionView != null && this.bottomActionView.getVisibility() == View.VISIBLE) {
            bottomActionView.startAnimation(hideAnim);
            bottomActionView.setVisibility(View.GONE);
        }
    }
}
