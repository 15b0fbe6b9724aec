/*
 * Runs the call-history screen: one RecyclerView shows either the grouped call records or T9
 * contact search results, chosen by whether the dial input is empty. The ICallListPresenter loads
 * and deletes records and reports back through loadData, deleteCallBack and multiDeleteCallBack.
 * Content observers, a network broadcast receiver and the call-account observer each trigger a
 * reload or a duration refresh. initData uses both the presenter built in init and the adapter
 * built in initViews, so it needs both to have run first. The T9 keyboard is inflated from a
 * ViewStub on first use, so t9Keyboard and etInputNum stay null until then. Multi-select mode,
 * account-change animations and the no-duration tip are driven by fields plus shared-preference
 * flags.
 */
package com.galratec.module_call.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.bean.CallRedPointMessage;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseBean;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.interfaces.ICallAccountObserver;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.cmcc.cmrcs.android.ui.utils.CallAccountManager;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.HttpUrl;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.ui.utils.WrapContentLinearLayoutManager;
import com.cmcc.cmrcs.android.ui.view.AndPrinofenTipDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenu;
import com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu.CommonFloatMenuUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.contract.ICallListContract;
import com.galratec.module_call.model.CallPandonCache;
import com.galratec.module_call.presenter.CallRecordsListPresenter;
import com.galratec.module_call.ui.activity.MultiVideoDetailActivity;
import com.galratec.module_call.ui.activity.MultipartyCallDetailActivity;
import com.galratec.module_call.ui.adapter.CallRecordsListAdapter;
import com.galratec.module_call.ui.adapter.CallSearchListAdapter;
import com.galratec.module_call.ui.view.CallListBarTop;
import com.galratec.module_call.ui.view.KeyboardlessEditText;
import com.galratec.module_call.ui.view.T9Keyboard;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallSearchUtil;
import com.galratec.module_call.utils.CallUtil;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ixvono.business.contact.model.CallSearchContact;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.provider.Conversations;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.PopWindowFor10GUtil;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.common.view.PopWindowFor10G;
import com.fendarel.constvalue.CallTypeSettingUtil;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.moduleenterprise.IEnterPriseUI;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 通话记录页
 */
public class CallRecordsListFragment extends BaseFragment implements ICallListContract.ICallListView, View.OnClickListener, ICallAccountObserver {
    /**
     * Compared with the URI passed to mCallLogsContentObserver.onChange; only a change reported on
     * exactly this URI also makes the list adapter request duration, while changes on the system
     * call log only reload records.
     */
    private static final String VOICE_CALL_URI_CONTENT = "content://com.bellarix.conversation/voicecalllog";
    ConstraintLayout clRoot;
    View viewBgTitle;
    TextView tvTitle;
    ViewStub noRecordsLayoutViewStub;
    T9Keyboard t9Keyboard;
    /**
     * Holds the keyboard state last requested through showInputAndKeyboard or
     * showInputAndKeyboardForDial; jumpMultiSelected reads it to decide whether to collapse the
     * keyboard before entering multi-select.
     */
    private boolean isShowT9 = false;
    KeyboardlessEditText etInputNum;
    RelativeLayout mLayoutLoginNotice;
    private ImageView ivSettings;
    private LinearLayout mllKeyBoard;
    private LinearLayout mllPrinofenCall;
    private ImageView mIvBack;
    private RelativeLayout mRlBack;
    private LinearLayout mLlCallListBottom;
    private TextView mTvDelete;
    private TextView mTvSelectAll;
    private View mPopWindowDropView;
    RecyclerView rvCallRecords;
    private WrapContentLinearLayoutManager mLayoutManager;
    private CallRecordsListAdapter mCallListAdapter;
    private ViewStub mCallAccountChangeTip;

    /**
     * True while the list is in batch-select mode; item clicks, detail clicks and long presses
     * then toggle selection instead of calling or opening details.
     */
    private boolean isMultiSelected;
    /**
     * One row per outer entry, each inner list being the call logs grouped under that row; click
     * handlers treat get(0) as the row's representative entry. loadData refills it in place rather
     * than reassigning it, so it stays the same instance that was handed to the list adapter's
     * constructor.
     */
    private ArrayList<ArrayList<VoiceCallLog>> mVoiceCallLogList = new ArrayList<>();
    /**
     * Starts false and is set lazily once READ_CALL_LOG is found granted; jumpMultiSelected uses
     * it to reload records the first time permission is confirmed.
     */
    private boolean hasReadCallLogsPermission;
    public ICallListContract.ICallListPresenter mPresenter;

    /**
     * Guards the single registration on CallLog.Calls so initData and registerCsCall do not
     * register twice; a failed registration leaves it false so registerCsCall can retry, and
     * onDestroyView resets it.
     */
    private boolean mRegistered = false;
    /**
     * Set in onPause and cleared in onResume; while true, mCallLogsContentObserver ignores
     * changes, and onResume does not replay them, it only refreshes the visible rows.
     */
    private boolean isOnPause = false;
    /**
     * True while the network notice is shown; showNoDurationTip does nothing then, and
     * showLoginNotice hides the no-duration tip, so the two banners never show together.
     */
    private boolean isShowNetWorkTip;
    private FrameLayout mFlNoDurationTip;
    private TextView mTvNoDurationTip;
    private CallSearchListAdapter mCallSearchAdapter;
    /**
     * Result of the last T9 search; refreshAdapter reuses it as a narrower base when the next
     * input extends the previous one, and onSearchNormalItemClick indexes it by adapter position.
     */
    private List<CallSearchContact> mSearchContactList;
    /**
     * The input that produced mSearchContactList; both are updated together on the main thread so
     * the pair always matches.
     */
    private String mPreInputString;
    private PopWindowFor10G m10GPopWindow;
    private static final String TAG = CallRecordsListFragment.class.getSimpleName();

    /**
     * The Handler is created on the thread that constructs the fragment, so onChange is delivered
     * on that thread's looper.
     */
    private ContentObserver mCallLogsContentObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            LogF.i(TAG, "CallLogs ContentObserver onchange()调用了");

            // Records are refreshed only while the fragment is resumed; a change during pause is
            // dropped, not queued.
            if (!isOnPause) {
                if (mPresenter != null) {
                    mPresenter.getRecordsDataForAddCall();
                }
                if (mCallListAdapter != null && VOICE_CALL_URI_CONTENT.equals(uri.toString())) {
                    mCallListAdapter.requestDuration();
                }
            }
        }
    };

    /**
     * 监听联系人数据库的改变
     */
    private ContentObserver mContactsContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogF.i(TAG, "Contacts ContentObserver ()调用了");

            // The refresh waits 500 ms on the main thread, so a change arrives after the contact
            // write it reports instead of in the middle of it.
            HandlerThreadFactory.runToMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyWithContentChange();
                }
            }, 500);
        }
    };

    /**
     * 联系人变化后刷新当前可见条目
     */
    private void notifyWithContentChange() {
        // Only the adapter currently attached to the RecyclerView is refreshed, checked by
        // identity, so a detached adapter is never asked to load rows.
        if (mCallListAdapter != null && mLayoutManager != null
                && rvCallRecords.getAdapter() == mCallListAdapter) {

            // findFirstVisibleItemPosition and findLastVisibleItemPosition return
            // RecyclerView.NO_POSITION (-1) when nothing is laid out; the values go to the adapter
            // unchanged.
            int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();

            mCallListAdapter.requestBatchPandon(firstItemPosition, lastItemPosition);
        } else if (mCallSearchAdapter != null && mLayoutManager != null
                && rvCallRecords.getAdapter() == mCallSearchAdapter) {
            // For search results the search is run again first, so contacts changed in the
            // database show up before the visible rows reload their details.
            refreshAdapter();
            int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();

            mCallSearchAdapter.requestBatchPandon(firstItemPosition, lastItemPosition);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_records_list;
    }

    @Override
    protected void onAppFontSizeChanged(float scale) {
        super.onAppFontSizeChanged(scale);
        // Requires mCallListAdapter to exist already; the title keeps 20 as its base size, so a
        // scale of 1.2 gives 24.
        mCallListAdapter.onAppFontSizeChanged(scale);
        tvTitle.setTextSize(20 * scale);
    }

    @Override
    public void initData() {
        // Starts the first record load; the presenter answers through loadData.
        mPresenter.getRecordsData();

        setHasOptionsMenu(true); //加这一句就可以在Fragment里调用activity的onCreateOptionsMenu

        if (getActivity() != null) {
            //不弹出键盘
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            //监听Contacts数据库的改变
            if (PermissionUtil.with(this).has(Manifest.permission.READ_CONTACTS)) {
                // Registered only when READ_CONTACTS is held; onDestroyView repeats the same check
                // before unregistering.
                getActivity().getContentResolver().registerContentObserver
                        (ContactsContract.Contacts.CONTENT_URI, true, mContactsContentObserver);
            }

            //监听VoiceCallLog数据库的改变
            getActivity().getContentResolver().registerContentObserver(
                    Conversations.VoiceCallLogConversation.CONTENT_URI, true, mCallLogsContentObserver);

            // Only register one observer for CallLogs - The entire DB
            if (!mRegistered) {
                try {
                    //监听系统CallLog数据库的改变
                    LogF.i(TAG, "mCallLogsContentObserver-registerContentObserver");
                    // Registering on the system call log can throw, for example without the
                    // call-log permission, so the failure is caught and mRegistered stays false;
                    // registerCsCall can then register later.
                    getActivity().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI,
                            true, mCallLogsContentObserver);
                    mRegistered = true;
                } catch (Exception ex) {
                    LogF.i(TAG, "mCallLogsContentObserver-Exception" );
                    mRegistered = false;
                }
            }
        }
        // Asks the list adapter for duration data once at startup; network, login and account
        // callbacks repeat this request later.
        mCallListAdapter.requestDuration();

        // Makes onCallAccountChangge reach this fragment; onDestroy removes it, not onDestroyView.
        CallAccountManager.getInstance().registerObserver(this);

        // mNetworkReceiver handles both actions the same way, re-checking connectivity on each.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.welravio.rcs.action.front.ping.connect");

        if (getActivity() != null) {
            // Registered only when an activity exists; onDestroyView tolerates the "Receiver not
            // registered" error for the case where this was skipped.
            getActivity().registerReceiver(mNetworkReceiver, filter);
        }
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        // Views are looked up from mView, so the layout from getLayoutId must contain every id
        // used here, including the stubs inflated later.
        clRoot = mView.findViewById(R.id.clRoot);
        viewBgTitle = mView.findViewById(R.id.viewBgTitle);
        mPopWindowDropView = mView.findViewById(R.id.pop_10g_window_drop_view);
        tvTitle = mView.findViewById(R.id.tvTitle);
        noRecordsLayoutViewStub = mView.findViewById(R.id.no_records_layout);
        rvCallRecords = mView.findViewById(R.id.rvCallRecords);
        mLayoutLoginNotice = mView.findViewById(R.id.rl_ErrorNotice);
        ivSettings = mView.findViewById(R.id.iv_call_list_settings);
        mllKeyBoard = mView.findViewById(R.id.ll_t9_keyboard);
        mllPrinofenCall = mView.findViewById(R.id.ll_prinofen_call);
        mRlBack = mView.findViewById(R.id.rl_back);
        mIvBack = mView.findViewById(R.id.iv_call_list_back);
        mTvSelectAll = mView.findViewById(R.id.tv_select_all);
        mTvDelete = mView.findViewById(R.id.call_list_delete_bottom);
        mLlCallListBottom = mView.findViewById(R.id.ll_call_record_list_bottom);
        mFlNoDurationTip = mView.findViewById(R.id.fl_no_duration_tip);
        mTvNoDurationTip = mView.findViewById(R.id.tv_no_duration_tip);
        mCallAccountChangeTip = mView.findViewById(R.id.vs_change_account_tip);
        ivRedPointGuide = mView.findViewById(R.id.iv_red_point);

        // Order matters: initView reads ivRedPointGuide found above, and initRecyclerView builds
        // the adapters that initData and onAppFontSizeChanged use.
        setViewOnClickListener();

        initView();

        initRecyclerView();
    }

    @Override
    public void init() {
        super.init();
        // Built here because initData calls mPresenter.getRecordsData right away.
        mPresenter = new CallRecordsListPresenter(getContext(), this);
        // One-time migration keyed by a preference that defaults to true: on the first run a
        // stored select status of 2 or 4 becomes 1, then the flag is saved as false so it never
        // runs again.
        if ((boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(),
                "sp_update_default_call_setting", true)) {
            int selectStatus = CallTypeSettingUtil.getSelectStatus();
            LogF.d(TAG, "更新默认拨号方式 : " + selectStatus);

            if (selectStatus == 2 || selectStatus == 4) {
                CallTypeSettingUtil.saveSelectStatus(1);
            }
            SharePreferenceUtils.setParam(MyApplication.getAppContext(),
                    "sp_update_default_call_setting", false);
        }

        // The enterprise-count check and its animations run only when that update dialog is not
        // due to be shown.
        if (!MultiCallTipUtils.isShowPrinofenCallUpdateDialog()) {
            checkEntCountChange();
        }
    }

    private void setViewOnClickListener() {
        ivSettings.setOnClickListener(this);
        mllKeyBoard.setOnClickListener(this);
        mllPrinofenCall.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    private void initView() {
        // One popup instance is reused for every call that needs it; setType and the caller info
        // are reset before each show.
        m10GPopWindow = new PopWindowFor10G(getActivity());

        // The guide dot shows until the preference is cleared; EventBus is registered only in that
        // case so onClearRedPoint can hide it, and onDestroyView unregisters only when
        // isRegistered holds.
        isShowRedPoint = (Boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(),
                "sp_show_call_account_red_point_guide", true);
        if (isShowRedPoint) {
            ivRedPointGuide.setVisibility(View.VISIBLE);

            EventBus.getDefault().register(this);
        }
        showViewBgTitle(true);

    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity());

        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCallRecords.setLayoutManager(mLayoutManager);
        // Keeps up to 10 recycled holders for view type 0.
        rvCallRecords.getRecycledViewPool().setMaxRecycledViews(0, 10);
        rvCallRecords.setHasFixedSize(true);

        // Both adapters are created once and swapped by refreshAdapter and showInputAndKeyboard;
        // the rest of the class tells them apart by identity through getAdapter.
        mCallSearchAdapter = new CallSearchListAdapter(getContext(), this);
        mCallListAdapter = new CallRecordsListAdapter(getContext(), this, mVoiceCallLogList);

        rvCallRecords.setAdapter(mCallListAdapter);
        // When scrolling stops, the rows now visible request their details, so rows passed over
        // during a fling are not loaded.
        rvCallRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyRvVisableWithPandon();
                }
            }
        });
        // Adds the in-call banner at setup if a call is shown globally and the adapter has none
        // yet.
        if (!mCallListAdapter.getHasCallingView() && CallRecordsUtils.hasCallViewShow) {
            showCallingView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            if (PermissionUtil.with(this).has(Manifest.permission.READ_CONTACTS)) {
                getActivity().getContentResolver().unregisterContentObserver(mContactsContentObserver);
            }
            getActivity().getContentResolver().unregisterContentObserver(mCallLogsContentObserver);
            mRegistered = false;

            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered; only that message is swallowed and any other IllegalArgumentException is
            // rethrown.
            try {
                getActivity().unregisterReceiver(mNetworkReceiver);
            } catch (IllegalArgumentException e) {
                if (!e.getMessage().contains("Receiver not registered")) {
                    throw e;
                }
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing these makes the next showInputAndKeyboard call initT9 again against the new
        // view hierarchy.
        t9Keyboard = null;
        etInputNum = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the visible rows first, then lets the content observer act again.
        notifyRvVisableWithPandon();
        isOnPause = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only hides the notice when online; the offline notice is left to the receiver and
        // showLoginNotice.
        boolean network = AndroidUtil.isNetworkConnected(getActivity());

        if (network) {
            //隐藏Notice
            hideLoginNotice();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    /**
     * 创建t9
     */
    public void initT9() {
        // ViewStub.inflate works once per stub, so this must run only once per view hierarchy;
        // every caller checks t9Keyboard == null first.
        ViewStub stub = mView.findViewById(R.id.t9_viewstub);
        stub.inflate();
        t9Keyboard = mView.findViewById(R.id.t9Keyboard);
        etInputNum = t9Keyboard.getT9InputView();
        etInputNum.setMaxLines(1);
        SpannableString ss = new SpannableString(getString(R.string.input_num));
        // The hint is drawn at 18 dip (the true argument means dip), independent of the input's
        // own text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etInputNum.setHint(ss);

        // Needs etInputNum and t9Keyboard set above, since the listeners read both.
        setT9Listener();
    }

    @Override
    public void loadData(ArrayList<ArrayList<VoiceCallLog>> voiceCallLogList) {
        if (getActivity() != null) {

            // With no records, the empty layout appears only when the input is empty; with input,
            // the search list is on screen and the empty layout stays hidden.
            if (voiceCallLogList.size() == 0) {
                if (etInputNum != null && etInputNum.length() > 0) {
                    noRecordsLayoutViewStub.setVisibility(View.GONE);
                } else {
                    setNoRecordsLayoutVisable();
                }
            } else {
                noRecordsLayoutViewStub.setVisibility(View.GONE);
            }
            // Refilled in place so the list the adapter was built with and the one indexed by the
            // click handlers stay the same instance.
            mVoiceCallLogList.clear();
            mVoiceCallLogList.addAll(voiceCallLogList);
            mCallListAdapter.updateDataAndRefresh(voiceCallLogList);

            // Recomputed after every load because deletions change the row count that the
            // select-all label compares against.
            updateAllSelectTitle();
        }
    }

    /**
     * 显示提示条
     *
     * @param msg 提示信息
     */
    @Override
    public void showLoginNotice(String msg) {
        // Posts to the main thread, so the receiver and other callbacks may call it from any
        // thread; the no-duration tip is hidden first because the two banners are exclusive.
        if (getActivity() != null) {
            HandlerThreadFactory.runToMainThread(new Runnable() {
                @Override
                public void run() {
                    isShowNetWorkTip = true;
                    if (isShowNoDurationTip) {
                        hideNoDurationTip();
                    }
                    mLayoutLoginNotice.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 隐藏提示条
     */
    @Override
    public void hideLoginNotice() {
        if (getActivity() != null) {
            HandlerThreadFactory.runToMainThread(new Runnable() {
                @Override
                public void run() {
                    isShowNetWorkTip = false;
                    mLayoutLoginNotice.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public String getInputNumber() {
        // Returns "" until the T9 keyboard has been inflated.
        return etInputNum != null ? etInputNum.getText().toString() : "";
    }

    @Override
    public void requestPermissions(BaseActivity.OnPermissionResultListener listener, String[] permissions, int tipArrayKey) {
        // When the host is not a BaseActivity the request is dropped and the listener is never
        // called.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).requestPermissions(listener, tipArrayKey, permissions);
        }
    }

    @Override
    public Context getIContext() {
        return getActivity();
    }

    @Override
    public void onCheckChange(int count) {
        if (count > 0) {
            // Counts of 1000 or more show "999+"; 999 shows "999" and 5 shows "5". Zero switches
            // back to the plain delete label in grey.
            String s = count >= 1000 ? "999+" : String.valueOf(count);
            mTvDelete.setText(mContext.getString(R.string.call_multi_delete, s));
            mTvDelete.setTextColor(getResources().getColor(R.color.color_f74640));
        } else {
            mTvDelete.setText(R.string.delete);
            mTvDelete.setTextColor(getResources().getColor(R.color.color_d5d5d5));
        }
    }

    @Override
    public void updateAllSelectTitle() {
        // Compares the row count with the adapter's selected count; with 0 rows and 0 selected
        // they are equal, so the label reads as cancel-all.
        if (mVoiceCallLogList.size() == mCallListAdapter.getSelectedCallLogNum()) {//全选
            if (!getString(R.string.cancel_total_selection).equals(mTvSelectAll.getText().toString())) {
                // Text is set only when it differs, so repeated calls do not reset the view.
                mTvSelectAll.setText(R.string.cancel_total_selection);
            }
        } else { //非全选
            if (!getString(R.string.select_all).equals(mTvSelectAll.getText().toString())) {
                mTvSelectAll.setText(R.string.select_all);
            }
        }
    }

    @Override
    public void multiDeleteCallBack(ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogList) {
        if (getActivity() != null) {
            // Leaves multi-select first so the reloaded list is drawn without check boxes.
            multiSelect(false);
            BaseToast.show(R.string.mutli_delete_success);

            loadData(newVoiceCalllogList);
        }
    }

    @Override
    public void deleteCallBack(ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogs) {
        if (getActivity() != null) {
            loadData(newVoiceCalllogs);
        }
    }

    @Override
    public void registerCsCall() {
        // 监听系统通话记录的改变
        if (getActivity() != null && !mRegistered) {
            try {
                // Only register one observer for CallLogs - The entire DB
                LogF.i(TAG, "mCallLogsContentObserver-registerContentObserver");
                getActivity().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
                        mCallLogsContentObserver);
                mRegistered = true;
            } catch (Exception ex) {
                LogF.i(TAG, "mCallLogsContentObserver-Exception" );
                mRegistered = false;
            }

        }
    }

    @Override
    public void onCallLogListItemClick(int position) {
        LogF.i(TAG, "onCallLogListItemClick ");

        // Rejects positions outside mVoiceCallLogList, such as -1 or a row removed after the click
        // was queued.
        if (position < 0 || position > mVoiceCallLogList.size() - 1) {
            return;
        }

        if (isMultiSelected) { //多选状态
            mCallListAdapter.clickVoiceCallLogForSelect(position);
        } else {
            // The first log in a group supplies the number, name, call manner and hide flag for
            // the call back.
            VoiceCallLog voiceCallLog = mVoiceCallLogList.get(position).get(0);
            String number = voiceCallLog.getNumber();
            String name = voiceCallLog.getName();
            int callManner = voiceCallLog.getCallManner();
            int hide = voiceCallLog.getIsHide();
            boolean isSuccess = false;
            boolean isFuhao = CallRecordsUtils.isFuhaoDialNumber(number);
            UmengUtil.buryPointCallAppClick("通话记录", "call_record", "通话记录回呼");
            // Numbers flagged by isFuhaoDialNumber or logs with call manner 1 always take the
            // normal call path, whatever else the manner says.
            if (isFuhao || callManner == 1) {
                CallPandonUtil.getCallPandonForCsUmeng("通话页", number, "普通电话记录点击回拨");
                isSuccess = CallRecordsUtils.normalCall(getActivity(), number);
            } else {
                // Manners 0 and 3 call back one party by video or voice, 2 and 5 start a
                // multiparty call after a duration check, and 4 starts a multi-video call; any
                // other manner does nothing.
                switch (callManner) {
                    case 0:
                    case 3:
                        //普通视频通话，普通音频通话
                        boolean isVideo = false;
                        if (callManner == 0) { //视频通话
                            isVideo = true;
                        }

                        // When the popup is needed it is shown instead of placing the call, so
                        // isSuccess stays false and the keyboard is not collapsed.
                        if (PopWindowFor10GUtil.isNeedPop()) {
                            m10GPopWindow.setType(0); //音视频
                            m10GPopWindow.setCallerInfo(number, name);
                            m10GPopWindow.setJustDismiss(true);
                            m10GPopWindow.showAsDropDown(mPopWindowDropView, 0, 0, Gravity.CENTER);
                        } else {
                            isSuccess = CallRecordsUtils.voiceCall(getActivity(), number, isVideo, name);
                        }
                        break;

                    case 2:
                    case 5:
                        // The duration check answers through a callback, so isSuccess is never set
                        // on this path and the keyboard state is left as is.
                        MultiCallTipUtils.checkHasDuration(mContext, new Callback<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (getActivity() != null) {
                                    if (!aBoolean) {
                                        CallRecordsUtils.createNoDurationTipDialog((Activity) mContext);
                                    } else {
                                        ArrayList<String> numbers = new ArrayList<>();
                                        String name = CallPandonUtil.getMultiRecordsName(number, voiceCallLog.getIsHide(),
                                                voiceCallLog.getCallType() == 2);
                                        // A multiparty log stores its participants
                                        // comma-separated; "a,b,c" becomes three numbers and the
                                        // count goes to the tracking call as "3".
                                        Collections.addAll(numbers, number.split(","));

                                        UmengUtil.buryPointStartPrinofenCall(getString(R.string.call_module),
                                                "通话记录点击回拨飞信电话", numbers.size() + "");

                                        CallRecordsUtils.multipartyCall(getActivity(), name, numbers, hide);
                                    }
                                }
                            }
                        });
                        break;
                    case 4:
                        ArrayList<String> numbers = new ArrayList<>();
                        Collections.addAll(numbers, number.split(","));

                        CallRecordsUtils.startCallSensorsBuryPoint(
                                mContext.getString(R.string.multi_video_call_toolbar_title),
                                mContext.getString(R.string.call_module), "多方视频通话记录点击回拨", numbers.size());

                        if (PopWindowFor10GUtil.isNeedPop()) {
                            // The hide flag picks between two popup types; any non-zero value
                            // counts as hidden.
                            if (hide != 0) { //是否保护号码
                                m10GPopWindow.setType(7); //多方视频保护号码
                            } else {
                                m10GPopWindow.setType(3); //多方视频
                            }
                            m10GPopWindow.setMutilCallerInfo(voiceCallLog.getName(), numbers);
                            m10GPopWindow.setJustDismiss(true);
                            m10GPopWindow.showAsDropDown(mPopWindowDropView, 0, 0, Gravity.CENTER);
                        } else {
                            // A group with a single number is called back as a one-to-one video
                            // call with the stored name; otherwise all numbers go to the
                            // multi-video call.
                            if (numbers.size() == 1) {
                                CallRecordsUtils.voiceCall(getActivity(), number, true, name);
                            } else {
                                CallRecordsUtils.multiVideoCall(getActivity(), numbers, hide);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            // Only a successful direct call collapses the dial input.
            if (isSuccess) {
                showInputAndKeyboard(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() == null) {
            return;
        }

        // Request code 10 is the contact-pick result; only the type equal to ANDFETION_CALL does
        // anything, other types are ignored.
        if (requestCode == 10) { //选联系人
            final String number = data.getStringExtra("call_number");
            final String name = data.getStringExtra("caller_name");
            int type = data.getIntExtra("caller_type", -1);

            if (type == MultiCallTipUtils.ANDFETION_CALL) {  //飞信电话，弹出提示对话框
                // The call starts only after the user acknowledges the tip dialog, and only if
                // checkCallPhone accepts the number; the single picked number becomes a one-entry
                // multiparty list.
                AndPrinofenTipDialog dialog = new AndPrinofenTipDialog(mContext, new AndPrinofenTipDialog.OnIkowClick() {
                    @Override
                    public void onClick() {
                        MultiCallTipUtils.setFirstMultiCall(mContext);
                        if (CallRecordsUtils.checkCallPhone(getActivity(), number)) {
                            ArrayList<String> nums = new ArrayList<>();
                            nums.add(number);

                            UmengUtil.buryPointKeypadclick("选择呼叫方式页面-呼出", "" + number.length(), "飞信电话"); //拨号盘-选择呼叫方式页面-呼出-飞信电话

                            UmengUtil.buryPointStartPrinofenCall(getString(R.string.call_module),
                                    "拨号盘-拨号方式选择-飞信电话", "1");
                            CallRecordsUtils.multipartyCall(getActivity(), name, nums);
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 去联系人详情页面
     *
     * @param view
     * @param type 通话方式
     */
    @Override
    public void toDetailActivityClick(View view, int type, int position) {
        // Same bounds rule as onCallLogListItemClick: a position past the last row is ignored.
        if (position < 0 || mVoiceCallLogList.size() <= position) {
            return;
        }
        if (isMultiSelected) {
            mCallListAdapter.clickVoiceCallLogForSelect(position);
        } else {
            // Types 2, 4 and 5 are multiparty logs; the rest fall to the single-contact detail in
            // default.
            switch (type) {
                case 2:
                case 4:
                case 5:
                    // A multiparty log whose number has no comma has one participant, so it opens
                    // the single contact card; "123" splits to length 1, "123,456" to 2.
                    if (mVoiceCallLogList.get(position).get(0).getNumber().split(",").length == 1) { //多方单呼号码
                        MessageModuleConst.BuryPoint.ProfileToMessage = 7;
                        PureContactUtil.mProfileBurryPointEntry = "通话记录-通话记录profile";
                        CallUtil.showCardForSingleCalllog(getActivity(), mVoiceCallLogList.get(position).get(0));
                    } else if (type == 4) {
                        UmengUtil.buryPointCallAppClick("通话记录", "call_record",
                                "通话记录详情页-多方视频");
                        MultiVideoDetailActivity.launch(getActivity(), null, mVoiceCallLogList.get(position));
                    } else {
                        UmengUtil.buryPointCallAppClick("通话记录", "call_record", "通话记录详情页-飞信电话");
                        MultipartyCallDetailActivity.launch(getActivity(), mVoiceCallLogList.get(position));
                    }
                    break;
                default:
                    if (type == 0 || type == 3) {
                        UmengUtil.buryPointCallAppClick("通话记录", "call_record",
                                "通话记录详情页-音视频电话");
                    } else if (type == 1) {
                        UmengUtil.buryPointCallAppClick("通话记录", "call_record",
                                "通话记录详情页-普通电话");
                    }
                    UmengUtil.buryPointCallProfileEntry("通话记录-通话记录profile");

                    String number = mVoiceCallLogList.get(position).get(0).getNumber();
                    ArrayList<VoiceCallLog> voiceCallLogs;

                    // Numbers with that five-digit prefix and longer than six characters lose
                    // their first six characters; a 17-character number keeps its last 11.
                    if (number.startsWith("12583") && number.length() > 6) {
                        number = number.substring(6);

                        // Builds a one-entry list for the stripped number with call manner 1,
                        // copying type, date and duration from the group's first log.
                        VoiceCallLog voiceCallLog = new VoiceCallLog();
                        voiceCallLogs = new ArrayList<>();
                        // The name is looked up by the min-match key of the stripped number; a
                        // missing cache entry or an empty cached name both fall back to the number
                        // itself.
                        if (CallPandonCache.getInstance().containsCache(NumberUtils.getMinMatchNumber(number))) {
                            String name = CallPandonCache.getInstance().get(NumberUtils.getMinMatchNumber(number)).getName();
                            if (TextUtils.isEmpty(name)) {
                                name = number;
                            }
                            voiceCallLog.setName(name);
                        } else {
                            voiceCallLog.setName(number);
                        }
                        voiceCallLog.setNumber(number);
                        voiceCallLog.setCallManner(1);
                        voiceCallLog.setCallType(mVoiceCallLogList.get(position).get(0).getCallType());
                        voiceCallLog.setDate(mVoiceCallLogList.get(position).get(0).getDate());
                        voiceCallLog.setDuration(mVoiceCallLogList.get(position).get(0).getDuration());

                        voiceCallLogs.add(voiceCallLog);
                    } else {
                        // Other numbers pass the whole group, so the detail page receives every
                        // log in the row.
                        voiceCallLogs = mVoiceCallLogList.get(position);
                    }

                    MessageModuleConst.BuryPoint.ProfileToMessage = 7;
                    PureContactUtil.mProfileBurryPointEntry = "通话记录-通话记录profile";

                    ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForCallRecords(getActivity(), voiceCallLogs);
                    break;
            }

        }
    }

    @Override
    public void onSearchNormalItemClick(int position) {
        // Indexes the list last delivered by refreshAdapter, which is the list the search adapter
        // was given.
        if (position >= 0 && position < mSearchContactList.size()) {

            CallSearchContact simpleContact = mSearchContactList.get(position);
            CallUtil.callLogSearchItemClick(getActivity(), simpleContact.getNumber(), simpleContact.getName(), new Callback<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // After a successful call the input is cleared, which the debounced text
                    // listener turns back into the call list, and the keypad area is reopened.
                    if (aBoolean) {
                        setEtInputNumEmpty();
                        if (t9Keyboard != null && !t9Keyboard.isTypeAreaVisible()) {
                            t9Keyboard.showTypeArea();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSearchMessageItemClick() {
        // The raw dial input is used both as address and as person for the message page.
        String number = etInputNum.getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("address", number);
        bundle.putString("person", number);
        MessageProxy.instance.getUiInterface().goMessageDetailActivity(this.getContext(), bundle);
    }

    @Override
    public void showOperationDialog(int position, View v, final List<VoiceCallLog> voiceCallLogList,
                                    ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogList) {
        // In multi-select a long press toggles the row like a tap.
        if(isMultiSelected) {
            mCallListAdapter.clickVoiceCallLogForSelect(position);
        } else {
            String[] stringsList = {getString(R.string.delete_this_call_records)};
            // The menu needs a live BaseActivity because it is positioned at
            // BaseActivity.getPoint().
            if (getActivity() == null || getActivity().isFinishing() || !(getActivity() instanceof BaseActivity)) {
                return;
            }

            CommonFloatMenu floatMenu = null;
            floatMenu = CommonFloatMenuUtil.configFloatMenuDef(getActivity(), (view, item, positionMenu) -> {
                if (getString(R.string.delete_this_call_records).equals(item.getItemText())) {
                    // The menu item is matched by its text, so it must equal the delete string
                    // used to build stringsList.
                    mPresenter.delete(voiceCallLogList, newVoiceCalllogList);
                }
            }, stringsList);
            floatMenu.show((((BaseActivity) getActivity()).getPoint()));
            // Highlights the pressed row while the menu is open; the dismiss listener restores the
            // row's selector drawable.
            View itemRl = v.findViewById(R.id.rl_call_records_list_item);
            if (itemRl != null) {
                itemRl.setBackgroundColor(mContext.getResources().getColor(R.color.color_list_item_on_click));
            }
            floatMenu.setOnDismissListener(() ->
            {
                if (null != itemRl) {
                    itemRl.setBackground(mContext.getResources().getDrawable(R.drawable.selector_call_record_list));
                }

            });
        }
    }

    @Override
    public void showMultiDeleteDialog(List<List<VoiceCallLog>> mList, ArrayList<ArrayList<VoiceCallLog>> newVoiceCalllogList) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The presenter is told whether every row is selected, along with the selected groups and
        // the list it should treat as the new list.
        CommonDialogUtil.showDlgDef(getActivity(), "",
                getString(R.string.delete_multi_select_calllogs),
                getString(R.string.delete), (dialog, which) -> mPresenter.multiDelete(mList, mCallListAdapter.isAllSelected(), newVoiceCalllogList));
    }

    private void setT9Listener() {
        // Added on top of the listener from initRecyclerView, so once T9 exists an idle scroll
        // refreshes the visible rows through both.
        rvCallRecords.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    // Scrolling with input present only folds the keypad area; scrolling with
                    // empty input closes the whole keyboard and returns to the call list.
                    if (t9Keyboard.getVisibility() == View.VISIBLE) {
                        if (etInputNum.getText().toString().length() != 0) { //有输入时收起拨号盘
                            if (t9Keyboard.isTypeAreaVisible()) {
                                UmengUtil.buryPointKeypadclick("拨号盘收起", "", ""); //拨号盘收起
                                t9Keyboard.hideTypeArea();
                            }
                        } else {
                            showInputAndKeyboard(false);
                        }
                    }
                } else {
                    notifyRvVisableWithPandon();
                }
            }
        });


        // Waits 300 ms after the last change before searching, so typing "138" quickly runs one
        // search instead of three; results are applied on the main thread.
        RxTextView.textChanges(etInputNum)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        refreshAdapter();
                    }
                });

        t9Keyboard.setDialListener(new T9Keyboard.OnDialOnClickListener() {

            @Override
            public void onDigitClick(String mDigit) {
                // Digits are inserted at the cursor, not appended, so editing in the middle of a
                // number works.
                int start = etInputNum.getSelectionStart();
                etInputNum.getText().insert(start, mDigit);
            }

            @Override
            public void onDial() {
                // The input is cleared only when the call helper reports success, leaving the
                // number in place after a failure.
                CallUtil.callLogVoiceCall(getActivity(), etInputNum.getText().toString(), new Callback<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            setEtInputNumEmpty();
                        }
                    }
                });
            }

            @Override
            public void onKeyboardShow() {
            }

            @Override
            public void onKeyboardHidden() {
                // Empty input closes the whole keyboard; with input only the keypad area folds so
                // the search stays on screen.
                if (TextUtils.isEmpty(etInputNum.getText().toString())) {
                    hideKeyboard();
                } else {
                    if (t9Keyboard.isTypeAreaVisible()) {
                        t9Keyboard.hideTypeArea();
                    }
                }

            }

            @Override
            public void onDelete() {
                // With a caret and no selection the character before it is deleted; with a
                // selection the selected range is. For "1234" with the caret at 4, "4" goes; with
                // 1..3 selected, "23" goes.
                int length = etInputNum.getText().length();

                if (length > 0) {

                    int beginPosition = etInputNum.getSelectionStart();
                    int endPosition = etInputNum.getSelectionEnd();
                    // A negative selection start means the field has no cursor, so deletion works
                    // from the end of the text.
                    if (beginPosition < 0) {
                        beginPosition = etInputNum.getEditableText().length();
                    }

                    if (beginPosition == endPosition && beginPosition > 0) {
                        UmengUtil.buryPointKeypadclick("删除号码", "", ""); //拨号盘删除号码

                        etInputNum.getEditableText().delete(beginPosition - 1, beginPosition);
                    }

                    if (endPosition > beginPosition) {
                        UmengUtil.buryPointKeypadclick("删除号码", "", ""); //拨号盘删除号码

                        etInputNum.getEditableText().delete(beginPosition, endPosition);
                    }
                }

                // Once the input is empty the full keyboard is shown again, even after deleting
                // the last digit.
                if (etInputNum.getText().length() == 0) {
                    showKeyboard();
                }
            }
        });

    }

    public void setEtInputNumEmpty() {
        if (etInputNum != null) {
            etInputNum.setText("");
        }
    }

    public void setEtInputNumEmptyAndShowT9() {
        if (etInputNum != null) {
            etInputNum.setText("");
        }

        // Reopens the keypad only when it is folded, so the tracking event fires once per actual
        // change.
        if (t9Keyboard != null && !t9Keyboard.isTypeAreaVisible()) {
            UmengUtil.buryPointKeypadclick("拨号盘调起", "", ""); //拨号盘调起
            t9Keyboard.showTypeArea();
        }
    }

    /**
     * 根据输入框内容切换通话记录列表和搜索结果列表
     */
    private void refreshAdapter() {
        // Nothing to do before the T9 input exists.
        if (etInputNum == null) {
            return;
        }
        String inputString = etInputNum.getText().toString();
        //根据输入框内容显示不同内容
        if (inputString.length() == 0) {
            // Empty input restores the call list and shows the empty layout when there are no
            // records.
            if (rvCallRecords.getAdapter() != mCallListAdapter) {
                rvCallRecords.setAdapter(mCallListAdapter);
            }

            if (mVoiceCallLogList.size() == 0) {
                setNoRecordsLayoutVisable();
            }
        } else {
            //输入框有数字时显示搜索结果
            if (rvCallRecords.getAdapter() != mCallSearchAdapter) {
                // The empty layout is hidden as soon as search results take over the list.
                noRecordsLayoutViewStub.setVisibility(View.GONE);
                if (rvCallRecords.getAdapter() != mCallSearchAdapter) {
                    rvCallRecords.setAdapter(mCallSearchAdapter);
                }
            }

            // Searches off the main thread. When the new input strictly extends the previous one
            // and the previous results are non-empty, only those results are searched; otherwise
            // the full T9 contact list is loaded. Typing "12" then "123" narrows; "12" then "13"
            // or "1" reloads.
            new RxAsyncHelper<String>("")
                    .runInThread(new Func1<String, List<CallSearchContact>>() {
                        @Override
                        public List<CallSearchContact> call(String s) {
                            List<CallSearchContact> contacts = null;
                            //如果上次输入为空，或者新的输入不是以上次输入为头
                            if (TextUtils.isEmpty(mPreInputString)
                                    || (inputString.length() <= mPreInputString.length()
                                    ||
                                    !inputString.startsWith(mPreInputString))
                                    || mSearchContactList == null
                                    || mSearchContactList.isEmpty()) {
                                contacts = CallUtil.getT9SimpleContacts();
                            } else {
                                //新输入以上次输入为头且上次输入有数据
                                contacts = mSearchContactList;
                            }
                            // If the search throws, contacts keeps the base list it started with,
                            // so the adapter receives that unfiltered list.
                            try {
                                contacts = CallSearchUtil.searchT9StringInContacts(inputString, contacts);
                            } catch (Exception e) {
                                LogF.i(TAG, "拨号盘搜索异常 : " + e.toString());
                            }
                            return contacts;
                        }
                    })
                    .runOnMainThread(new Func1<List<CallSearchContact>, Object>() {
                        @Override
                        public Object call(List<CallSearchContact> simpleContacts) {
                            // Results are applied only while the fragment is attached; the list,
                            // adapter and previous input are updated together so the next
                            // narrowing check uses matching data.
                            if (isAdded()) {
                                mSearchContactList = simpleContacts;
                                mCallSearchAdapter.setContactList(mSearchContactList, inputString);
                                mPreInputString = inputString;
                            }
                            return null;
                        }
                    })
                    .subscribe();
        }

        // The 54 dp bottom padding applies only while search results show; it is set right after
        // the adapter swap, before the background search finishes.
        if (rvCallRecords.getAdapter() == mCallSearchAdapter) {
            rvCallRecords.setPadding(0,0,0,AndroidUtil.dip2px(getContext(),54));
        }else{
            rvCallRecords.setPadding(0,0,0,0);
        }
    }

    /**
     * 显示或收起拨号盘
     *
     * @param isShow true为显示拨号盘
     */
    private void showInputAndKeyboard(boolean isShow) {
        // Detached fragments skip the request, because initT9 and the views it needs would fail.
        if (!isAdded()) {
            LogF.i(TAG, TAG + "未添加到Activity");
            return;
        }

        if (t9Keyboard == null) {
            LogF.i(TAG, "showInputAndKeyboard-initT9");
            initT9();
        }

        isShowT9 = isShow;

        // Showing always opens the full keyboard; hiding depends on the input.
        if (isShow) {
            showKeyboard();
        } else {
            String inputString = etInputNum.getText().toString();
            // With input present the call only toggles the keypad area, keeping the search list; a
            // folded keypad is reopened.
            if (!TextUtils.isEmpty(inputString)) {
                if (t9Keyboard.isTypeAreaVisible()) {
                    UmengUtil.buryPointKeypadclick("拨号盘收起", "", ""); //拨号盘收起
                    t9Keyboard.hideTypeArea();
                } else {
                    UmengUtil.buryPointKeypadclick("拨号盘调起", "", ""); //拨号盘调起
                    t9Keyboard.showTypeArea();
                }
            } else {
                //当输入为空切换回通话记录列表
                hideKeyboard();
                // Empty input closes the keyboard and returns to the call list, showing the empty
                // layout when there are no records.
                if (mVoiceCallLogList.size() == 0) {
                    setNoRecordsLayoutVisable();
                }

                if (rvCallRecords.getAdapter() != mCallListAdapter) {
                    rvCallRecords.setAdapter(mCallListAdapter);
                }
            }
        }
    }

    /**
     * 显示拨号盘并填入号码
     *
     * @param number 拨号盘显示时输入框的内容
     */
    public void showInputAndKeyboardForDial(String number) {
        if (!isAdded()) {
            LogF.i(TAG, TAG + "未添加到Activity");
            return;
        }

        if (t9Keyboard == null) {
            LogF.i(TAG, "showInputAndKeyboard-initT9");
            initT9();
        }

        // Setting the text starts the debounced search; the cursor is then moved to the end so
        // further digits append.
        isShowT9 = true;
        showKeyboard();
        etInputNum.setText(number);
        etInputNum.setFocusableInTouchMode(true);
        etInputNum.setSelection(etInputNum.getText().length());
    }


    private void showViewBgTitle(boolean isShow) {
        viewBgTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The bottom bar is hidden while the keyboard shows and restored by hideKeyboard.
     */
    private void showKeyboard() {
        UmengUtil.buryPointKeypadclick("拨号盘调起", "", ""); //拨号盘调起
        t9Keyboard.showKeyboard();
        mLlCallListBottom.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        UmengUtil.buryPointKeypadclick("拨号盘收起", "", ""); //拨号盘收起
        t9Keyboard.hideKeyboard();
        mLlCallListBottom.setVisibility(View.VISIBLE);
    }

    /**
     * @return 未处于多选状态时返回true
     */
    public boolean onBackPressed() {
        // Returns false when the press was consumed by leaving multi-select, true when the host
        // should handle it.
        boolean result = false;
        if (isMultiSelected) {
            multiSelect(false);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; no_records_bt is wired only after setNoRecordsLayoutVisable has
        // inflated the empty layout.
        int id = v.getId();
        if (id == R.id.iv_call_list_settings) {// 通话设置按钮
            UmengUtil.buryPointCallAppClick("通话页", "call_homepage", "右上角辅助入口");//右上角辅助入口
            showCallItemMenu();

        } else if (id == R.id.ll_t9_keyboard) { //拨号盘按钮
            // Removes the account-change tip before the keyboard or the multiparty picker opens.
            displayExitAnim();
            showInputAndKeyboard(true);

        } else if (id == R.id.ll_prinofen_call) { //多方电话按钮
            displayExitAnim();
            toMultiCall();

        } else if (id == R.id.rl_back) { //退出多选
            // The back area closes multi-select if active, otherwise forwards back to the
            // activity.
            if (!isMultiSelected) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            } else {
                multiSelect(false);
            }

        } else if (id == R.id.no_records_bt) { //无通话记录时查看攻略
            UmengUtil.buryPointCallAppClick("通话页", "call_homepage", "查看飞信电话攻略");//查看飞信电话攻略
            // The guide URL is resolved by key and given the locale parameter before the browser
            // opens it with a request token.
            String url = UrlHandler.getUrl(App.getAppContext(), "url_scMultiCallUseGuide"); //多方电话使用攻略
            url = HttpUrl.addLocaleParam(url);
            WebConfig config;
            config = new WebConfig.Builder().enableRequestToken(true).title(getString(R.string.prinofen_call_use_strategy)).build(url);
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, config);

        } else if (id == R.id.tv_select_all) { //全选或者取消全选
            // The label text is the toggle state: the select-all text selects everything, any
            // other text clears the selection.
            if (getString(R.string.select_all).equals(mTvSelectAll.getText().toString())) {//全选
                mTvSelectAll.setText(R.string.cancel_total_selection);
                mCallListAdapter.selectAll();
                onCheckChange(mVoiceCallLogList.size());
            } else { //取消全选
                mTvSelectAll.setText(R.string.select_all);
                mCallListAdapter.cancelSelectAll();
                onCheckChange(0);
            }
        } else if (id == R.id.call_list_delete_bottom) { //多选删除
            // Nothing happens when no row is selected.
            if (mCallListAdapter.getSelectedCallLogNum() > 0) {
                mCallListAdapter.getMultiDeleteVoiceCallLog();
            }
        }
    }

    private void toMultiCall() {
        MobclickAgent.onEvent(getActivity(), "button1_multipartyphone", "飞信电话按钮");

        // The duration check is asynchronous; the contact picker opens only when it reports
        // duration, otherwise a tip dialog is shown.
        MultiCallTipUtils.checkHasDuration(mContext, new Callback<Boolean>() {

            @Override
            public void call(Boolean aBoolean) {
                if (getActivity() != null) {
                    if (!aBoolean) {
                        CallRecordsUtils.createNoDurationTipDialog(getActivity());
                    } else {
                        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntentForMultiCall(getActivity(), 47);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 是否展示语音充值入口
     */
    private boolean isShowVoiceCharge() {
        // Requires the local-number check to pass and the stored switch, default false, to be on.
        if (!PhoneUtils.localNumIsCMCC()) {
            return false;
        }
        return (boolean) SharePreferenceUtils.getDBParam(mContext, "key_get_voice_charge_switch_open", false);
    }

    private void showCallItemMenu() {
        String[] titles;
        // Four title sets: with records on screen the full menu with or without the recharge
        // entry, otherwise a shorter menu or just call settings. The click handlers below assume
        // these arrays keep the order recharge, settings, batch delete.
        if (mVoiceCallLogList.size() > 0 && rvCallRecords.getAdapter() == mCallListAdapter) {
            if (isShowVoiceCharge()) {
                titles = mContext.getResources().getStringArray(R.array.call_list_menu_items_title2);
            } else {
                titles = mContext.getResources().getStringArray(R.array.call_list_menu_items_title);
            }
        } else {
            if (isShowVoiceCharge()) {
                titles = mContext.getResources().getStringArray(R.array.call_list_menu_items_title3);
            } else {
                titles = new String[]{mContext.getString(R.string.call_settings)};
            }
        }
        CallListBarTop barTop = new CallListBarTop(getActivity(), titles);
        // Dims the window while the menu is open; the dismiss listener restores alpha 1.
        setBackgroundAlpha(getActivity(), 0.5f);
        // With recharge shown, positions are 0 recharge, 1 settings, 2 batch delete; without it, 0
        // settings and 1 batch delete.
        if (isShowVoiceCharge()) {
            barTop.setOnActionBarPopItemClick(new CallListBarTop.OnBarPopItemClick() {
                @Override
                public void itemClick(int position) {
                    switch (position) {
                        case 0:
                            //充值中心
                            Map<String, String> param = new HashMap<>();
                            param.put("pay_start_Modular", "通话页-充值中心");
                            UmengUtil.buryPoint(getActivity(), "pay_Prinofen", param);
                            // Opening the recharge page clears its red-dot preference.
                            SharePreferenceUtils.setDBParam(mContext, "key_get_show_voice_charge_switch_reddot", false);
                            String url = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_voice_charge_switch_url");
                            WebConfig webConfig = new WebConfig.Builder()
                                    .enableRequestToken(true)
                                    .build(url);
                            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(mContext, webConfig);
                            break;
                        case 1:
                            UmengUtil.buryPointCallAppClick("通话页", "call_homepage", "通话设置");//通话设置
                            AboutMeProxy.instance.getUiInterface().goToCallSettingActivity(mContext);
                            break;
                        case 2:
                            //批量删除通话记录
                            if (!hasReadCallLogsPermission
                                    && ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                                hasReadCallLogsPermission = true;
                            }

                            UmengUtil.buryPointCallAppClick("通话页", "call_homepage", "批量删除通话记录");//批量删除通话记录
                            jumpMultiSelected();
                            break;
                        default:
                            break;
                    }
                    // The menu closes after every item, including unknown positions.
                    barTop.dismiss();
                }
            });
        } else {
            barTop.setOnActionBarPopItemClick(new CallListBarTop.OnBarPopItemClick() {
                @Override
                public void itemClick(int position) {
                    switch (position) {
                        case 0:
                            UmengUtil.buryPointCallAppClick("通话页", "call_homepage", "通话设置");//通话设置
                            AboutMeProxy.instance.getUiInterface().goToCallSettingActivity(mContext);
                            break;
                        case 1:
                            //批量删除通话记录
                            if (!hasReadCallLogsPermission
                                    && ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                                hasReadCallLogsPermission = true;
                            }
                            UmengUtil.buryPointCallAppClick("通话页", "call_homepage", "批量删除通话记录");//批量删除通话记录
                            jumpMultiSelected();
                            break;
                        default:
                            break;
                    }
                    barTop.dismiss();
                }
            });
        }
        // The menu is anchored to the settings icon, shifted 127 dp left and 3 dp down.
        barTop.showAsDropDown(ivSettings, -AndroidUtil.dip2px(getActivity(), 127), AndroidUtil.dip2px(getActivity(), 3));
        barTop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getActivity() != null) {
                    setBackgroundAlpha(getActivity(), 1f);
                }
            }
        });
    }

    private void jumpMultiSelected() {
        // Asks for WRITE_CALL_LOG; when granted the first time it reloads records, later it only
        // folds the keyboard if shown, and in both cases it enters multi-select.
        requestPermissions(new BaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllGranted() {
                if (!hasReadCallLogsPermission) {
                    hasReadCallLogsPermission = true;
                    mPresenter.getRecordsData();
                } else {
                    if (isShowT9) {
                        showInputAndKeyboard(false);
                    }
                }
                multiSelect(true);
            }

            @Override
            public void onAnyDenied(String[] requestPermissions) {
                if (requestPermissions != null && requestPermissions.length == 0) {

                }
            }

            @Override
            public void onAlwaysDenied(String[] deniedPermissions) {
                super.onAlwaysDenied(deniedPermissions);
            }
        }, new String[]{
                Manifest.permission.WRITE_CALL_LOG,
        }, R.array.call_record_1);
    }

    /**
     * 多选
     *
     * @param isMultiSelected true：multi，false
     */
    private void multiSelect(boolean isMultiSelected) {
        // Multi-select hides the settings icon and bottom bar and shows select-all and delete;
        // leaving it reverses this.
        this.isMultiSelected = isMultiSelected;

        ivSettings.setVisibility(isMultiSelected ? View.GONE : View.VISIBLE);
        mLlCallListBottom.setVisibility(isMultiSelected ? View.GONE : View.VISIBLE);
        mTvSelectAll.setVisibility(isMultiSelected ? View.VISIBLE : View.GONE);
        mTvDelete.setVisibility(isMultiSelected ? View.VISIBLE : View.GONE);
        mCallListAdapter.setIsMultiSelected(isMultiSelected);
        // The guide dot is hidden in multi-select and returns on exit only while its preference is
        // still true.
        if (isMultiSelected && ivRedPointGuide.getVisibility() == View.VISIBLE) {
            ivRedPointGuide.setVisibility(View.GONE);
        } else if (!isMultiSelected && (Boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(),
                "sp_show_call_account_red_point_guide", true)) {
            ivRedPointGuide.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(isMultiSelected ? R.string.has_selected : R.string.home_call);
        // Every mode change resets the delete label to zero selected.
        onCheckChange(0);

        // Leaving multi-select clears the adapter selection and resets the label, so the next
        // entry starts from nothing selected.
        if (!isMultiSelected) {
            mCallListAdapter.cancelSelectAll();
            mTvSelectAll.setText(R.string.select_all);
        }
        // Rebinds every row so check boxes appear or disappear.
        mCallListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is released here, after the views are torn down in onDestroyView.
        t9Keyboard = null;

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        // Matches registerObserver in initData.
        CallAccountManager.getInstance().unRegisterObserver(this);
    }


    /**
     * 设置空记录文字的显示
     */
    private void setNoRecordsLayoutVisable() {
        // Making a ViewStub visible inflates it the first time, so no_records_bt can be found only
        // after this line; the listener is set again on each call.
        noRecordsLayoutViewStub.setVisibility(View.VISIBLE);
        TextView noRecordsBtn = mView.findViewById(R.id.no_records_bt);
        noRecordsBtn.setOnClickListener(this);
    }

    /**
     * 网络变化监听
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Both the connectivity change and the ping broadcast lead to the same connectivity
            // check.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    || intent.getAction().equals("com.welravio.rcs.action.front.ping.connect") //前台ping通发出的广播
                    ) {

                boolean network = AndroidUtil.isNetworkConnected(context);
                LogF.i(TAG, "--------收到网络变动广播--------" + intent.getAction() + "---" + network);
                // Online hides the notice and refreshes duration; offline shows the notice.
                if (network) {
                    //有网络
                    hideLoginNotice();
                    if (mCallListAdapter != null) {
                        mCallListAdapter.requestDuration();
                    }
                } else {
                    //没有网络
                    showLoginNotice(getActivity().getResources().getString(R.string.network_error));
                }
            }
        }
    };

    /**
     * 登录状态回调
     */
    private LoginStateListener mLoginStateListener = new LoginStateListener() {
        // Only action 1001 is handled; states 0 and 6 check connectivity, states 1, 2 and 5 always
        // hide the notice and refresh duration, and any other state is ignored.
        @Override
        public void onLoginStateChange(int action, int state) {
            if (action == 1001) {
                LogF.i(TAG, "--------onLoginStateChange------" + state);
                switch (state) {
                    case 0:
                    case 6:

                        boolean network = AndroidUtil.isNetworkConnected(getActivity());//判断是否联网就显示提示条
                        if (network) {
                            //有网络
                            hideLoginNotice();
                            if (mCallListAdapter != null) {
                                mCallListAdapter.requestDuration();
                            }
                        } else {
                            showLoginNotice(getActivity().getResources().getString(R.string.network_error));
                        }
                        break;
                    case 1:

                        hideLoginNotice();
                        if (mCallListAdapter != null) {
                            mCallListAdapter.requestDuration();
                        }
                        break;
                    case 2:
                    case 5:
                        hideLoginNotice();
                        if (mCallListAdapter != null) {
                            mCallListAdapter.requestDuration();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * @param bgAlpha  1为不变暗，越小越暗
     */
    private void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the host window's alpha; 0.5f dims it for the menu and 1f restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;

        // On one device model the dim amount is forced to 0, so only the alpha change darkens the
        // window.
        if (Build.MODEL.equals("Redmi 6 Pro")) {
            lp.dimAmount = 0;
        }

        // FLAG_DIM_BEHIND is cleared only for exactly 1 and added for any other value.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }


        activity.getWindow().setAttributes(lp);
    }


    /**
     * 刷新当前可见范围的item
     */
    private void notifyRvVisableWithPandon() {
        // Refreshes only while the call list is attached; search results are refreshed by
        // notifyWithContentChange instead.
        if (mCallListAdapter != null && mLayoutManager != null
                && rvCallRecords.getAdapter() == mCallListAdapter) {

            int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();

            mCallListAdapter.requestBatchPandon(firstItemPosition, lastItemPosition);
        }
    }

    @Override
    public void showNoDurationTip() {
        // The tip needs multiparty calling enabled, no network notice, and no in-call banner.
        if (PhoneUtils.isMultiCallEnable()) {
            if (!isShowNetWorkTip && mCallListAdapter != null && !mCallListAdapter.getHasCallingView()) {
                String spCallAccount = CallAccountManager.getInstance().getCallAccountCache();

                if (!TextUtils.isEmpty(spCallAccount)) {
                    // A cached account "name,id" splits into two parts and shows the tip at once;
                    // a single-part account shows it only after the asynchronous enterprise list
                    // comes back non-empty.
                    String[] split = spCallAccount.split(",");
                    if (split.length > 1) {
                        displayNoDurationTip();
                    } else {
                        IEnterPriseUI enterPriseUI = EnterPriseProxy.instance.getUiInterface();
                        enterPriseUI.getEnterpriseIdWithName(new Callback<List<EnterpriseBean>>() {
                            @Override
                            public void call(List<EnterpriseBean> enterpriseBeans) {
                                if (getActivity() != null && enterpriseBeans != null && enterpriseBeans.size() > 0) {
                                    HandlerThreadFactory.runToMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            displayNoDurationTip();
                                        }
                                    });
                                }

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The last four characters of the tip text become a clickable link; the text must be at least
     * four characters long, and a 10-character text links positions 6 to 10.
     */
    private void displayNoDurationTip() {
        isShowNoDurationTip = true;
        mFlNoDurationTip.setVisibility(View.VISIBLE);

        String content = mTvNoDurationTip.getText().toString();
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        spannable.setSpan(new TextClick(), content.length() - 4, content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        mTvNoDurationTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTvNoDurationTip.setText(spannable);
    }

    @Override
    public void hideNoDurationTip() {
        // Acts only when the flag and the view agree the tip is shown.
        if (isShowNoDurationTip && mFlNoDurationTip.getVisibility() != View.GONE) {
            isShowNoDurationTip = false;
            mFlNoDurationTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallAccountChangge(String msg) {
        // Any account change refreshes duration data for the list.
        if (getActivity() != null && mCallListAdapter != null) {
            mCallListAdapter.requestDuration();
        }

    }

    @Override
    public void checkEntCountChange() {
        // Reads the stored enterprise count, default -1, and passes it along with the enterprise
        // list.
        int spEntCount = (int) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(),
                "sp_enterprise_count", -1);
        final IEnterPriseUI enterPriseUI = EnterPriseProxy.instance.getUiInterface();
        // Online the enterprise list is fetched without cache; offline the cached list is used at
        // once.
        if (AndroidUtil.isNetworkConnected(MyApplication.getAppContext())) {
            enterPriseUI.getEnterpriseIdWithNameWithoutCache(new Callback<List<EnterpriseBean>>() {
                @Override
                public void call(final List<EnterpriseBean> enterpriseBeans) {
                    checkIsDisplayAnim(enterpriseBeans, spEntCount);
                }
            });
        } else {
            List<EnterpriseBean> enterpriseBeans = enterPriseUI.getEnterpriseIdWithNameByCache();
            checkIsDisplayAnim(enterpriseBeans, spEntCount);
        }

    }

    /**
     * 更新通话横幅
     *
     * @param status   通话状态
     * @param baseTime 连接时间
     */
    @Override
    public void updateCallView(final int status, final long baseTime) {
        // Moves the update to the UI thread; status 1002 removes the banner, any other status
        // updates its text and timer.
        LogF.d(TAG, "更新通话横幅入口-updateCallingView--- status:" + status + ", base:" + baseTime);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallListAdapter != null && mCallListAdapter.isShowCallingView()) {
                        if (status == 1002) {
                            LogF.d(TAG, "更新通话横幅入口-通话finish关闭");
                            mCallListAdapter.removeCallingView();
                        } else {
                            int type = IPCUtils.getInstance().getCallType();
                            mCallListAdapter.updateCallingView(isVoice(type), getCallViewText(type), baseTime);
                            // The holder is null when the banner is off screen; then only the
                            // adapter's state is updated and the chronometer starts when it
                            // rebinds.
                            RecyclerView.ViewHolder viewHolder = rvCallRecords.findViewHolderForAdapterPosition(mCallListAdapter.getCallViewPosition());
                            if (viewHolder instanceof CallRecordsListAdapter.HeaderCallingViewHolder) {
                                CallRecordsListAdapter.HeaderCallingViewHolder callingViewHolder = (CallRecordsListAdapter.HeaderCallingViewHolder) viewHolder;
                                callingViewHolder.timeCh.setVisibility(View.VISIBLE);
                                callingViewHolder.timeCh.setBase(baseTime);
                                callingViewHolder.timeCh.start();
                            }
                        }
                    }
                }
            });
        }
    }

    //是否展示入驻动画
    private void checkIsDisplayAnim(List<EnterpriseBean> enterpriseBeans, int spEntCount) {
        // Works only with an activity, a non-null enterprise list and multiparty calling enabled;
        // checkHasCurEnt runs afterwards in every case that passes this guard.
        if (getActivity() != null && enterpriseBeans != null && PhoneUtils.isMultiCallEnable()) {
            int entCount = enterpriseBeans.size();
            String spCallAccount = CallAccountManager.getInstance().getCallAccountCache();

            boolean isShowEntAnim = (boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(),
                    "sp_is_show_enterprise_change_anim", true);
            boolean isShowPersonalAnim = (boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(),
                    "sp_is_show_personal_change_anim", true);
            boolean isShowAnim = isShowEntAnim || isShowPersonalAnim;

            // The account cache is "name,id" for an enterprise and a single label for the personal
            // account.
            if (isShowAnim && !TextUtils.isEmpty(spCallAccount)) {
                String[] split = spCallAccount.split(",");
                if (split.length > 1) {
                    // With an enterprise selected and enterprises present the enterprise animation
                    // runs; with none left and the personal animation still allowed, the cache
                    // resets to the personal label.
                    if (entCount > 0) {
                        HandlerThreadFactory.runToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                displayEnterAnim(true);
                            }
                        });
                    } else if (isShowPersonalAnim) {
                        //当前为企业账户但已无企业，切回个人账户
                        HandlerThreadFactory.runToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                displayEnterAnim(false);
                                CallAccountManager.getInstance().setCallAccountCache(MyApplication.getAppContext().getString(com.cmic.module_base.R.string.my_account));
                                updateHeadView();
                            }
                        });
                    }
                } else if (entCount > 0 && isShowEntAnim) {
                    HandlerThreadFactory.runToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            displayEnterAnim(true);
                            EnterpriseBean bean = enterpriseBeans.get(0);
                            CallAccountManager.getInstance().setCallAccountCache(bean.getEnterpriseName()
                                    + "," + bean.getEnterpriseId());
                            updateHeadView();
                        }
                    });
                }
            }

            checkHasCurEnt(enterpriseBeans);
        }
    }

    /**
     * Resets the account to the personal label when the cached enterprise id is missing from the
     * list or the list is empty; "Name,42" with ids {7, 9} resets.
     */
    private void checkHasCurEnt(List<EnterpriseBean> enterpriseBeans) {
        if (enterpriseBeans != null) {
            final String spCallAccount = CallAccountManager.getInstance().getCallAccountCache();

            if (!TextUtils.isEmpty(spCallAccount)) {
                String[] split = spCallAccount.split(",");
                if (split.length > 1) {
                    if (enterpriseBeans.size() > 0) {
                        String curEntId = split[1];
                        boolean hasCurEnt = false;
                        for (EnterpriseBean bean : enterpriseBeans) {
                            if (curEntId.equals(bean.getEnterpriseId())) {
                                hasCurEnt = true;
                                break;
                            }
                        }
                        if (!hasCurEnt) { //当前展示企业已失效
                            //将本地数据设为"我的通话记录"
                            CallAccountManager.getInstance().setCallAccountCache(MyApplication.getAppContext().getString(com.cmic.module_base.R.string.my_account));
                            updateHeadView();
                        }
                    } else {
                        //无企业
                        CallAccountManager.getInstance().setCallAccountCache(MyApplication.getAppContext().getString(com.cmic.module_base.R.string.my_account));
                        updateHeadView();
                    }
                }
            }
        }
    }

    /**
     * Refreshes duration on the main thread, and only while the call list is attached.
     */
    private void updateHeadView() {
        HandlerThreadFactory.runToMainThread(new Runnable() {
            @Override
            public void run() {
                if (rvCallRecords.getAdapter() == mCallListAdapter) {
                    mCallListAdapter.requestDuration();
                }
            }
        });
    }

    /**
     * Each kind of animation is one-shot: its preference is set to false before showing, so a
     * second call returns early.
     */
    private void displayEnterAnim(boolean isEnt) {
        //企业状态改变时的展示
        if (isEnt) {
            boolean isShowEntAnim = (boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(),
                    "sp_is_show_enterprise_change_anim", true);
            if (isShowEntAnim) {
                SharePreferenceUtils.setParam(MyApplication.getAppContext(),
                        "sp_is_show_enterprise_change_anim", false);
            } else {
                return;
            }
        } else {
            boolean isShowPersonalAnim = (boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(),
                    "sp_is_show_personal_change_anim", true);
            if (isShowPersonalAnim) {
                SharePreferenceUtils.setParam(MyApplication.getAppContext(),
                        "sp_is_show_personal_change_anim", false);
            } else {
                return;
            }
        }

        // Shows the stub, sets the text for the account kind, runs the enter animation and
        // schedules the exit 4000 ms later.
        mCallAccountChangeTip.setVisibility(View.VISIBLE);
        TextView textView = mView.findViewById(R.id.tv_call_module_tip);
        textView.setText(isEnt ? R.string.call_change_enterprise_account : R.string.call_change_person_account);

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_call_module_tip_enter);//加载动画资源文件

        mView.findViewById(R.id.ll_call_module_move).startAnimation(animation);

        HandlerThreadFactory.runToMainThread(new Runnable() {
            @Override
            public void run() {
                displayExitAnim();
            }
        }, 4000);
    }

    /**
     * Set in displayExitAnim and not cleared elsewhere in this class, so the exit animation runs
     * at most once per fragment instance.
     */
    private boolean isShowExitAnim;
    private ImageView ivRedPointGuide;
    private boolean isShowRedPoint;
    private boolean isShowNoDurationTip;

    /**
     * Synchronized because both click handlers and the delayed runnable call it; it acts only
     * while the tip is visible.
     */
    private synchronized void displayExitAnim() {
        if (getActivity() != null && mCallAccountChangeTip.getVisibility() == View.VISIBLE && !isShowExitAnim) {
            isShowExitAnim = true;

            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_call_module_tip_exit);//加载动画资源文件

            mView.findViewById(R.id.ll_call_module_move).startAnimation(animation);
            mCallAccountChangeTip.setVisibility(View.GONE);
        }
    }

    /**
     * Link span at the end of the no-duration tip: a tap clears the guide dot and its preference,
     * then opens the call-account page.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            if (isShowRedPoint) {
                SharePreferenceUtils.setParam(MyApplication.getAppContext(),
                        "sp_show_call_account_red_point_guide", false);
                ivRedPointGuide.setVisibility(View.GONE);
                isShowRedPoint = false;
            }
            // Resets the highlight to the white color so the tapped link keeps no pressed
            // background.
            mTvNoDurationTip.setHighlightColor(getResources().getColor(R.color.color_ffffff));
            AboutMeProxy.instance.getUiInterface().goToCallAccountActivity(mContext);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the link in the blue color without underline.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.color_157cf8));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Delivered on the main thread; only the "msg_clear_call_red_point" message hides the guide
     * dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearRedPoint(CallRedPointMessage message) {
        if ("msg_clear_call_red_point".equals(message.getMessage())) {
            ivRedPointGuide.setVisibility(View.GONE);
            isShowRedPoint = false;
        }
    }

    /**
     * Types 1, 2 and 9 count as voice; every other type is treated as video.
     */
    private boolean isVoice(int type) {
        return type == 2 ||
                type == 1 ||
                type == 9;
    }

    /**
     * Maps call types to banner text; types without a case, such as 5, get the plain video text.
     */
    private String getCallViewText(int type) {
        return type == 2 ? getString(R.string.you_calling_multi_voice) :
                type == 4 ? getString(R.string.you_calling_multi_video) :
                        type == 1 ? getString(R.string.you_calling_voice) :
                                type == 3 ? getString(R.string.you_calling_video) :
                                        type == 7 ? getString(R.string.you_calling_video_meeting) :
                                                type == 9 ? getString(R.string.you_calling_super_meeting_call) :
                                                        getString(R.string.you_calling_video);
    }

    @Override
    public void showCallingView() {
        // Adds the banner only when the adapter has none, using the current call type and start
        // time.
        if (mCallListAdapter == null || !mCallListAdapter.getHasCallingView()) {
            int type = IPCUtils.getInstance().getCallType();
            long base = IPCUtils.getInstance().getCallTime();
            LogF.d(TAG, "updateCallingView--- type:" + type + ", base:" + base);
            if (mCallListAdapter != null) {
                mCallListAdapter.showCallingView(
                        isVoice(type),
                        getCallViewText(type),
                        base);
            }
        }
    }
}
