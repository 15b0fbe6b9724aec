/*
 * Runs the screen for a multi-party phone call. It reads the participant numbers from the
 * launching intent and builds one LinkedList of MultipartyCallModel rows, which the grid adapter
 * and the presenter share by reference, so every row the activity adds is visible to both. The
 * call either starts fresh through startMultipartyCall or, for source 1000, rejoins an existing
 * conference; in both cases the activity then registers with MultiCallPollingManager and passes
 * each status update to the presenter. The system phone-state listener and presenter callbacks
 * move the screen into the connected state through callOffHook, which starts the timer and unlocks
 * the member and invite actions. onDestroy removes the listeners, sends the closing service
 * commands and clears the shared caches.
 */
package com.galratec.module_call.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.HomeWatcher;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.cmcc.cmrcs.android.ui.utils.FloatWindowPermissionChecker;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.aotoAcceptCall.CallHelper;
import com.cmcc.cmrcs.android.ui.view.RecycleSafeImageView;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.callback.IMultiCallPollingCb;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.contract.IMultipartyContract;
import com.galratec.module_call.manager.MultiCallPollingManager;
import com.galratec.module_call.model.CallPandonCache;
import com.galratec.module_call.model.MultipartyCallModel;
import com.galratec.module_call.presenter.MultipartyPresenter;
import com.galratec.module_call.ui.adapter.MultipartyCallAdapter;
import com.galratec.module_call.ui.view.CustomItemDialog;
import com.galratec.module_call.ui.view.MultiCallItemDecoration;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.business.model.MultiCallStatusModel;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.permission.Func;
import com.ixvono.common.utils.permission.Func2;
import com.ixvono.common.utils.permission.Func4;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MultipartyCallActivity extends BaseActivity implements IMultipartyContract.IMultipartyView,MultipartyCallAdapter.MultipartyListener,
        View.OnClickListener, IMultiCallPollingCb {
    private static final String TAG = MultipartyCallActivity.class.getSimpleName();
    /**
     * Request code for the contact picker; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int SELECT_CONTACT_CODE = 1;
    private static final int START_FAIL_FINISH_ACTIVITY = 10;
    /**
     * Set when the call cannot start: no numbers, a null presenter, a presenter error or the
     * START_FAIL_BLACK tip. onDestroy then skips mPresenter.finish(), and finish() does not call
     * CallUtil.changeTaskFront.
     */
    private boolean isStartCallFailed;

    /**
     * Starts true and is refreshed by initData and showViewBgError; the member, invite, mute and
     * hang-up actions check it before they do any network work.
     */
    private boolean mIsNetworkConnected = true;
    /**
     * 入口来源
     **/
    private int mSource;
    /**
     * Passed on to the contact picker: parsed as an int label id for source 26, or sent as the
     * group chat id for sources 13, 49 and 50.
     */
    private String mLabelGroupId;
    /**
     * Given to the presenter, and to the picker for source 61; when it is empty, onDestroy also
     * sends service command 10009.
     */
    private String mEnterpriseId;
    private MultipartyCallAdapter mAdapter;

    private View viewBgError;
    private TextView tvErrorNotice;
    private CommonDialog mErrorDialog;

    private RecyclerView recylerView;
    private HomeWatcher mHomeWatcher;
    private Chronometer chronometerView;
    /**
     * Read from the intent with default 0 and handed to the adapter, the presenter and the
     * CallPandonUtil name lookup.
     */
    private int isHide;

    private TextView tvAcceptTip;
    private ImageView ivGroupMute;
    private TextView tvGroupMuteText;
    private LinearLayout llGroupcallMute;
    private ImageView ivDecline;
    private RecycleSafeImageView ivAvatar;
    private ImageView imgCallHide;
    /**
     * The adapter and the presenter hold this same list, so contacts appended here are seen by
     * both before updateAllDataAndRefresh pushes the list to the grid.
     */
    private LinkedList<MultipartyCallModel> mCallModelArrayList;
    /**
     * Null when the intent lacks the extra; initData treats that as a failed start and init stops
     * early.
     */
    private ArrayList<String> numberArrayList;
    private String localNumber;
    /**
     * Holds the last operation dialog so that the cancel entry of each item listener can dismiss
     * it.
     */
    private CustomItemDialog dialog;
    private IMultipartyContract.IMultipartyPresenter mPresenter;
    /**
     * Set once in callOffHook and never cleared; until then, taps on a member or on the add icon
     * only show a tip.
     */
    private boolean mIsAlreadyPicked;
    /**
     * Flag values that showFailTips switches on; each selects a toast or a dialog there.
     */
    private static final int START_FAIL_NOTICE = 5;
    private static final int START_FAIL_BLACK = 6;
    private static final int DEAL_FAIL = 7;
    private static final int MC_FAIL_BLACK = 8;
    private static final int CALL_COUNT_LIMIT = 9;
    private static final int COLLECT_INFO_PRIVACY = 10;
    /**
     * Set when the device rings; after that, setCallOffHook no longer starts the timer and the
     * listener's OFFHOOK state does it instead.
     */
    private boolean isLocalAccount;
    /**
     * Kept so that onRequestPermissionsResult can forward results to the request built in
     * setPermisson.
     */
    private PermissionUtil.PermissionRequestObject requestObject;
    /**
     * 标识是否已响铃，响铃后电话回到空闲状态时关闭页面
     **/
    private boolean mIsAlreadyRinged;
    /**
     * Watches the device call state: RINGING may auto-answer, OFFHOOK marks the call connected,
     * and IDLE after a ring closes the screen.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, final String phoneNumber) {
            LogF.i(TAG, "来电电话号：" + (TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber));
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    LogF.i(TAG, "TelephonyManager.CALL_STATE_RINGING");
                    mIsAlreadyRinged = true;
                    isLocalAccount = true;
                    // Auto-answers only when the ringing number is known and CallHelper.isAutoRing
                    // accepts it. The accept runs on the main thread one second later, is skipped
                    // if the screen is already closing, and any exception it throws is only
                    // logged.
                    if (!TextUtils.isEmpty(phoneNumber) && CallHelper
                            .isAutoRing(MultipartyCallActivity.this, phoneNumber)) {
                        HandlerThreadFactory.runToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isDetached()){
                                    //自动接听
                                    try {
                                        CallHelper.getsInstance().acceptCall(MultipartyCallActivity.this);
                                    } catch (Exception e) {
                                        LogF.i(TAG,"acceptCall: " + e.getMessage());
                                    }
                                }
                            }
                        }, 1000);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogF.i(TAG, "TelephonyManager.CALL_STATE_OFFHOOK");
                    // Going off-hook starts the timer from zero; callOffHook ignores every call
                    // after the first, so repeated OFFHOOK reports are harmless.
                    callOffHook(0L);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    LogF.i(TAG, "TelephonyManager.CALL_STATE_IDLE");
                    // IDLE without an earlier ring does nothing; only ringing followed by idle
                    // ends the screen, one second later, and clearing the flag first stops a
                    // second IDLE from posting another finish.
                    if (mIsAlreadyRinged) {
                        mIsAlreadyRinged = false;
                        HandlerThreadFactory.runToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!isDetached()){
                                    LogF.i(TAG, "主叫挂断系统电话");
                                    finishActivity();
                                }
                            }
                        }, 1000);
                    }
                    break;
            }
            super.onCallStateChanged(state, phoneNumber);
        }
    };
    /**
     * Sends the call to the background: it moves the task, posts the ongoing-call notification,
     * shows a tip when floating-window permission is missing, and then sends service command
     * 10008.
     */
    public void onHide(View v) {
        //移动到后台运行
        UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size() + "", "缩小悬浮窗", "成功");

        CallUtil.changeTaskFront(this);
        mPresenter.postNotification();
        if (!FloatWindowPermissionChecker.checkFloatWindowPermission()) {
            BaseToast.show(R.string.back_to_multi_call_tip);
        }
        // The AIDL command runs on the thread pool so that the click handler does not block on the
        // service.
        HandlerThreadFactory.runToThreadPool(new Runnable() {
            @Override
            public void run() {
                //通知服务最小化
                RcsServiceAIDLManager.getInstance().doCallMainCmd(10008,"");
            }
        });
    }
    /**
     * Listens for the logout action, which closes the call, and for the two connectivity-related
     * actions, which toggle the offline banner.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored, so the string switch never sees null.
            if (TextUtils.isEmpty(action)){
                return;
            }
            switch (action) {
                case "com.welravio.rcs.action.logout.close.call":
                    LogF.i(TAG, "收到退出登录广播，关闭会控");
                    finishActivity();
                    break;
                case "com.welravio.rcs.action.front.ping.connect":
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    // Both actions re-read the current connectivity instead of reading anything
                    // from the intent, so either one brings the banner into line with the real
                    // state.
                    boolean connected = AndroidUtil.isNetworkConnected(context);
                    LogF.i(TAG, "--------收到网络变动广播--------"+intent.getAction()+"---"+connected);
                    if (connected) {
                        showViewBgError(false);
                    } else {
                        showViewBgError(true);
                    }
                    break;
            }
        }
    };
    private View mLoadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED; //锁屏设备上显示Activity
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; //保持亮屏
        attrs.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON; //点亮屏幕
        // NOT_TOUCH_MODAL lets touches outside the window reach windows behind it, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status bar colour below to take effect.
        attrs.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        attrs.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.setAttributes(attrs);
        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_black));
        }
        setContentView(R.layout.activity_smart_multiparty_call);
    }

    @Override
    protected void findViews() {

        viewBgError = findViewById(R.id.viewBgError);
        tvErrorNotice = findViewById(R.id.tvErrorNotice);
        recylerView = findViewById(R.id.recyclerView);
        chronometerView = findViewById(R.id.chronometer);
        tvAcceptTip = findViewById(R.id.accept_tip);
        ivGroupMute = findViewById(R.id.iv_group_mute);
        tvGroupMuteText = findViewById(R.id.tv_group_mute_text);
        llGroupcallMute = findViewById(R.id.ll_groupcall_mute);
        ivDecline = findViewById(R.id.ivDecline);
        ivAvatar = findViewById(R.id.ivAvatar);
        imgCallHide = findViewById(R.id.smart_multi_call_hide);
        mLoadingLayout = findViewById(R.id.view_loading);
        // When a navigation bar is present, the decline button gets an 18dp top margin and the
        // mute block gets 50dp right and 18dp bottom margins.
        if (CallUtil.hasNavBar(this)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivDecline.getLayoutParams();
            lp.setMargins(0, AndroidUtil.dip2px(this, 18), 0, 0);
            ivDecline.setLayoutParams(lp);

            ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) llGroupcallMute.getLayoutParams();
            llp.setMargins(0, 0, AndroidUtil.dip2px(this, 50), AndroidUtil.dip2px(this, 18));
            llGroupcallMute.setLayoutParams(llp);
        }
        mErrorDialog = CommonDialogUtil.getDialogBuilderDef(this)
                .setTitle(getString(R.string.network_cannot_use_title))
                .initContentTV()
                .setContentText(getString(R.string.make_sure_connected_tips))
                .setPositiveBtn(getString(R.string.got_it), null)
                .build();
        ivDecline.setOnClickListener(this);
        llGroupcallMute.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        LogF.i(TAG, "onResume dealNotice：");
        super.onResume();
        if (mPresenter != null) {
            mPresenter.dealNotice(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogF.i(TAG, "onStop-showFloat");
        if (mPresenter != null) {
            mPresenter.showFloat();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogF.i(TAG, "onNewIntent - ");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ArrayList<BaseContact> list = bundle
                    .getParcelableArrayList("KEY_INTENT_RESULT_CODE");
            if (list != null && list.size() > 0) {
                String inviteNumers = "";
                for (BaseContact item : list) {
                    String inviteNum = item.getNumber();
                    inviteNumers = inviteNumers + inviteNum + ",";
                    MultipartyCallModel model = new MultipartyCallModel();
                    if (mPresenter.checkHasName(item.getName(), inviteNum)) {
                        model.setContactName(item.getName());
                    }
                    model.setContactNumber(inviteNum);
                    model.setStatus("Connecting");
                    mCallModelArrayList.add(model);
                }
                // Removes the trailing comma, e.g. "111,222," becomes "111,222"; the list is not
                // empty here, so at least one comma is present.
                inviteNumers = inviteNumers.substring(0, inviteNumers.length() - 1);
                // The invite is sent before the grid is refreshed, and the rows are already marked
                // Connecting.
                mPresenter.startInvite(inviteNumers);
                mAdapter.updateAllDataAndRefresh(mCallModelArrayList);
            }
        }
    }

    @Override
    protected void init() {
        initData();
        // Without the participant numbers initData has posted the finish; nothing else is set up.
        if (numberArrayList == null) {
            return;
        }
        initRecyclerView();
        initPresenter();
        // Source 1000 rejoins an existing conference from the serialized info and conference id in
        // the intent, instead of placing a new call.
        if (mSource==1000) {
            //重入会议
            MultiCallConferenceInfo infoBean = (MultiCallConferenceInfo) getIntent().getSerializableExtra("multi_call_rejoin_info");
            String confId = this.getIntent().getStringExtra("multi_call_rejoin_confId");
            LogF.i(TAG, "飞信电话重入会 : confId - " + confId + ", infoBean - " + infoBean);
            // If any piece of the rejoin data is missing, the screen closes before setListener
            // runs.
            if (infoBean == null || infoBean.getConferenceInfo() == null || TextUtils.isEmpty(confId)) {
                finishActivity();
                LogF.i(TAG, "飞信电话重入会 : 信息为null");
                return;
            }
            // Stores "<confId>,0" under a key formed from the logged-in user followed by a fixed
            // suffix.
            SharePreferenceUtils.setDBParam(
                    MyApplication.getAppContext(),
                    LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext())+"sp_multi_call_conference_info",
                    confId+","+0);
            // The timer resumes from the server-reported duration only when the conference has a
            // start time; otherwise it waits for the off-hook event.
            long duration = infoBean.getConferenceInfo().getDuration();
            if (!TextUtils.isEmpty(infoBean.getConferenceInfo().getStartTime())) {
                callOffHook(duration);
            }

            mPresenter.initMeetingByRejoin(confId,infoBean,false);
            // On rejoin, polling is registered at once; a new call registers it only after
            // startCall succeeds.
            MultiCallPollingManager.getInstance().addCallback(this);
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // A system call that is ringing or active blocks the start, and the screen closes
            // without registering any listeners.
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING
                    || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                LogF.i(TAG, "有cs通话在进行");
                finishActivity();
                return;
            }
            // The member count includes the local user, e.g. three participant numbers give 4.
            startMultipartyCall(numberArrayList.size() + 1);
        }
        // Reached only by the rejoin and new-call paths that did not return early.
        setListener();
    }

    /**
     * Marks the service as calling a multi-party call before anything else; source 61 sets call
     * type 9 and every other source sets 2.
     */
    private void initData() {
        initExtraData();
        RcsServiceAIDLManager.getInstance().setCalling(true);
        RcsServiceAIDLManager.getInstance().setMultiCsCall(true);
        RcsServiceAIDLManager.getInstance().setRejoinCall(false);
        if (mSource != 61) {
            RcsServiceAIDLManager.getInstance().setCallType(2);
        } else {
            RcsServiceAIDLManager.getInstance().setCallType(9);
        }
        // Loading starts only when the contact cache is not yet loaded, so that names can resolve
        // later.
        if (ContactsCache.getInstance().isUnLoaded()) {
            ContactsCache.getInstance().startLoading();
        }
        // The local number is used for the avatar, the start request and the certification key in
        // showFailTips.
        localNumber = LoginDaoImpl.getInstance().queryLoginUser(this);
        LogF.i(TAG, "本机号码是 : " + localNumber);
        mIsNetworkConnected = AndroidUtil.isNetworkConnected(mContext);
        GlidePhotoLoader.getInstance(getApplicationContext()).loadPhoto(this,ivAvatar,localNumber);
        // Marking the start as failed makes onDestroy skip mPresenter.finish() once the posted
        // finish completes.
        if (numberArrayList == null) {
            LogF.i(TAG, "飞信电话numberArrayList 为空");
            isStartCallFailed = true;
            finishActivity();
        } else {
            LogF.i(TAG, "飞信电话发起号码 : numberArrayList - " + numberArrayList);
            mCallModelArrayList = new LinkedList<>();
            // Each row starts with only a number; names and statuses are filled in later by the
            // presenter and the name cache.
            for (int i = 0; i < numberArrayList.size(); i++) {
                MultipartyCallModel model = new MultipartyCallModel();
                model.setContactNumber(numberArrayList.get(i));
                mCallModelArrayList.add(model);
            }
        }
    }

    /**
     * 初始化传递进来的值
     */
    private void initExtraData() {
        // A missing SOURCE gives -1, which takes the default branch of every switch on mSource.
        mSource = getIntent().getIntExtra("SOURCE", -1);
        mLabelGroupId = getIntent().getStringExtra("multiparty_group_id");
        mEnterpriseId = getIntent().getStringExtra("multiparty_enterprise_id");
        numberArrayList = getIntent().getStringArrayListExtra("multiparty_participant_numbers");
        getIntent().getStringExtra("multiparty_participant_names");
        isHide = getIntent().getIntExtra("multiparty_participant_ishidenum", 0);
    }

    /**
     * Lays members out in a 4-column grid; the adapter receives the shared row list and isHide.
     */
    private void initRecyclerView() {
        recylerView.setLayoutManager(new GridLayoutManager(this, 4));
        recylerView.addItemDecoration(new MultiCallItemDecoration(4, 13, false));
        mAdapter = new MultipartyCallAdapter(mCallModelArrayList, this,isHide);
        recylerView.setAdapter(mAdapter);
        // Once CallPandonUtil has cached names for the numbers, the grid is redrawn from the
        // shared list, unless the activity is finishing or destroyed.
        CallPandonUtil.setMultiCallPandonCache(numberArrayList, new IMultiPandonNameCallback<String>(){
            @Override
            public void onSuccess(String data) {
                if(!isFinishing() && !isDestroyed()){
                    updateParticipantListView(mCallModelArrayList);
                }
            }
        });
    }

    private void initPresenter() {
        // The presenter receives the same row list that the adapter holds, so its status updates
        // change the rows the grid displays.
        mPresenter = new MultipartyPresenter(this, this, mCallModelArrayList, mEnterpriseId);
        mPresenter.init(isHide,mSource);
    }

    /**
     * Issues the start request with the local number; memberSize is used only for the bonus task.
     */
    private void startMultipartyCall(int memberSize) {
        LogF.i(TAG, "startMultipartyCall：");
        if (mPresenter == null) {
            isStartCallFailed = true;
            finishActivity();
        } else {
            mPresenter.startCall(localNumber, new IMultipartyCallback<String>() {
                @Override
                public void onError(String e) {
                    // On failure, the start is marked failed, the presenter checks its call bubble
                    // with a zero value, and the screen closes.
                    isStartCallFailed = true;
                    mPresenter.checkPrinofenCallBubble(0L);
                    finishActivity();
                }

                @Override
                public void onResponse(String s) {
                    // After a successful start, the app asks for the answer-calls permission and
                    // subscribes to polling updates.
                    setPermisson();
                    // 轮询请求
                    MultiCallPollingManager.getInstance().addCallback(MultipartyCallActivity.this);
                }
            });
            //触发积分任务
            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_andfetion_call",memberSize);
        }
    }

    private void setListener() {
        // Registers the three sources of outside events; removeListener undoes all of them in
        // onDestroy.
        TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        mHomeWatcher = new HomeWatcher(this);
        // A short or long press of Home posts the ongoing-call notification.
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                mPresenter.postNotification();
            }

            @Override
            public void onHomeLongPressed() {
                mPresenter.postNotification();
            }
        });
        mHomeWatcher.startWatch();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welravio.rcs.action.logout.close.call");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.welravio.rcs.action.front.ping.connect");
        // Registered with a permission, so only senders that hold it can deliver these actions.
        registerReceiver(mReceiver, intentFilter, "com.welravio.rcs.permission.app", null);
    }

    /**
     * Each listener is nulled after removal, so a second call skips it. Any exception, such as
     * unregistering a receiver that was never registered, is logged and does not interrupt
     * onDestroy.
     */
    private void removeListener() {
        try {
            if(mHomeWatcher!=null) {
                mHomeWatcher.stopWatch();
            }
            if (mPhoneStateListener != null) {
                TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                telManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                mPhoneStateListener = null;
            }
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        }catch (Exception e){
            LogF.i(TAG, "超级会议注销监听异常 : " + e.getMessage());
        }
    }

    @Override
    public void finishActivity() {
        HandlerThreadFactory.runToMainThread(new Runnable() {
            @Override
            public void run() {
                if(!isDetached()){
                    finish();
                }
            }
        });

    }

    /**
     * Shows or hides the offline banner and moves the avatar and hide button to make room.
     */
    private void showViewBgError(final boolean isShow) {
        // The flag changes at once on the calling thread, so click handlers see the new state
        // before the posted layout change runs.
        mIsNetworkConnected = !isShow;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewBgError != null) {
                    viewBgError.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
                if (tvErrorNotice != null && ivAvatar != null && imgCallHide != null) {
                    tvErrorNotice.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    ConstraintLayout.LayoutParams ivParams =
                            (ConstraintLayout.LayoutParams) ivAvatar.getLayoutParams();
                    ConstraintLayout.LayoutParams imgParams =
                            (ConstraintLayout.LayoutParams) imgCallHide.getLayoutParams();
                    // Offline: avatar top margin 8dp and hide button 15dp; online: 42dp and 19dp.
                    if (isShow) {
                        ivParams.topMargin = AndroidUtil.dip2px(mContext, 8);
                        imgParams.topMargin = AndroidUtil.dip2px(mContext, 15);
                    } else {
                        ivParams.topMargin = AndroidUtil.dip2px(mContext, 42);
                        imgParams.topMargin = AndroidUtil.dip2px(mContext, 19);
                    }
                    ivAvatar.setLayoutParams(ivParams);
                    imgCallHide.setLayoutParams(imgParams);
                }
            }
        });
    }

    @Override
    public void updateParticipantListView(final List<MultipartyCallModel> callModelArrayList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isDetached()){
                    mAdapter.updateAllDataAndRefresh(callModelArrayList);
                }
            }
        });
    }

    @Override
    public void startContactSelectForMultipartyCall() {
        ArrayList<String> list = new ArrayList<String>();
        List<MultipartyCallModel> modelList = mCallModelArrayList;
        for (MultipartyCallModel item : modelList) {
            // Numbers are compared in their dialable form with country code, so the local user is
            // excluded even if the stored forms differ; rows whose number normalizes to null are
            // left out.
            String phone = NumberUtils.getDialablePhoneWithCountryCode(item.getContactNumber());
            String myPhone = LoginDaoImpl.getInstance().queryLoginUser(this);
            myPhone = NumberUtils.getDialablePhoneWithCountryCode(myPhone);
            if (phone != null && !phone.equals(myPhone)) {
                list.add(item.getContactNumber());
            }
        }
        // The last argument is 63 minus the collected numbers, e.g. four rows of which one is the
        // local user give 63 - 3 = 60.
        Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(this, mSource, 63 - list.size());
        // The picker's SOURCE depends on this screen's source: 26 gives 43, 13/49/50 give 42, 61
        // gives 63, and any other value gives 40.
        switch (mSource) {
            case 26:
                intent.putExtra("SOURCE", 43);
                // labelId stays -1 when mLabelGroupId is null or not numeric.
                int labelId = -1;
                try {
                    labelId = Integer.parseInt(mLabelGroupId);
                } catch (Exception e) {

                }
                intent.putExtra("label_group_id", labelId);
                break;
            case 13:
            case 50:
            case 49:
                intent.putExtra("SOURCE", 42);
                intent.putExtra("my_num", LoginDaoImpl.getInstance().queryLoginUser(this));
                intent.putExtra("group_chat_id", mLabelGroupId);
                break;
            case 61:
                intent.putExtra("SOURCE", 63);
                if (!TextUtils.isEmpty(mEnterpriseId)) {
                    intent.putExtra("ENTERPRISE_ID", mEnterpriseId);
                }
                break;
            default:
                intent.putExtra("SOURCE", 40);
                break;
        }
        intent.putStringArrayListExtra("add_person_selected_numbers", list);
        startActivityForResult(intent, SELECT_CONTACT_CODE);
    }

    @Override
    public void showFailTips(int flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isDetached()) {
                    switch (flag) {
                        case START_FAIL_NOTICE:
                            BaseToast.show(R.string.multiparty_start_fail);
                            break;
                        case START_FAIL_BLACK: {
                            // Marking the start as failed stops onDestroy from running
                            // mPresenter.finish().
                            isStartCallFailed = true;
                            String content = getString(R.string.calltype_multicall_duration_tip);
                            CommonDialogUtil.getDialogBuilderDef(MultipartyCallActivity.this)
                                    .setContentText(content)
                                    .setCanceledOnTouchOutside(false)
                                    .setPositiveBtn(getString(R.string.got_it), (dialog, which) -> {
                                        finishActivity();
                                    })
                                    .build()
                                    .show();
                            break;
                        }
                        case DEAL_FAIL:
                            BaseToast.show(R.string.multi_call_deal_failed);
                            break;
                        case MC_FAIL_BLACK:
                            CommonDialogUtil.getDialogBuilderDef(MultipartyCallActivity.this)
                                    .setTitle(getString(R.string.multi_call_number_exception))
                                    .setContentText(getString(R.string.multi_call_black_list_content))
                                    .setCanceledOnTouchOutside(false)
                                    .setPositiveBtn(getString(R.string.got_it), (dialog, which) -> {
                                        finishActivity();
                                    })
                                    .build()
                                    .show();
                            break;
                        case CALL_COUNT_LIMIT:
                            CommonDialogUtil.getDialogBuilderDef(MultipartyCallActivity.this)
                                    .setContentText(getString(R.string.multi_call_call_count_limit))
                                    .setCanceledOnTouchOutside(false)
                                    .setPositiveBtn(getString(R.string.btn_sure), (dialog, which) -> {
                                        finishActivity();
                                    })
                                    .build()
                                    .show();
                            break;
                        case COLLECT_INFO_PRIVACY:
                            // The privacy flow takes two agreement dialogs; declining either one
                            // closes the screen.
                            CommonDialogUtil.getDialogBuilderDef(MultipartyCallActivity.this)
                                    .setContentText(getString(R.string.des_of_collect_personal_info))
                                    .setPositiveBtnAndChangeBtnColor(
                                            getString(R.string.agree),
                                            (dialog, which) -> {
                                                dialog.dismiss();
                                                //弹出提示框
                                                CommonDialogUtil.getDialogBuilderDef(MultipartyCallActivity.this)
                                                        .setContentText(getString(R.string.call_cert_dialog_content))
                                                        .setCanceledOnTouchOutside(false)
                                                        .setPositiveBtnAndChangeBtnColor(
                                                                getString(R.string.agree),
                                                                (dialog1, which1) -> {

                                                                    // A stored per-user flag decides the route:
                                                                    // certified users go to the H5 page, and the others
                                                                    // open CallCertifyActivity.
                                                                    boolean isCertified = (boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(),
                                                                            localNumber + "sp_call_certify_is_certified",
                                                                            false);
                                                                    if (isCertified) {
                                                                        // The loading overlay also guards against double
                                                                        // taps: a second tap while it is visible returns
                                                                        // without a second jump.
                                                                        if (mLoadingLayout.getVisibility() != View.VISIBLE) {
                                                                            mLoadingLayout.setVisibility(View.VISIBLE);
                                                                        } else {
                                                                            return;
                                                                        }
                                                                        // Both outcomes hide the loading overlay and close
                                                                        // the call screen.
                                                                        CallUtil.jumpToCallCertifyH5(MultipartyCallActivity.this, new IMultipartyCallback<String>() {
                                                                            @Override
                                                                            public void onError(String e) {
                                                                                LogF.i(TAG,"飞信电话5G快签有缓存跳转失败");
                                                                                mLoadingLayout.setVisibility(View.GONE);
                                                                                finishActivity();
                                                                            }

                                                                            @Override
                                                                            public void onResponse(String s) {
                                                                                LogF.i(TAG,"飞信电话5G快签无缓存跳转成功");
                                                                                mLoadingLayout.setVisibility(View.GONE);
                                                                                finishActivity();
                                                                            }
                                                                        });
                                                                    } else {
                                                                        Intent intent = new Intent(MultipartyCallActivity.this, CallCertifyActivity.class);
                                                                        startActivity(intent);
                                                                        finishActivity();
                                                                    }
                                                                },
                                                                R.color.color_main_theme
                                                        )
                                                        .setNegativeBtn(getString(R.string.agreement_privacy_noagree),
                                                                (dialog1, which1) -> {
                                                                    finishActivity();
                                                                }
                                                        )
                                                        .build()
                                                        .show();
                                            },
                                            R.color.color_main_theme
                                    )
                                    .setNegativeBtn(getString(R.string.agreement_privacy_noagree),
                                            (dialog, which) -> {
                                                finishActivity();
                                            }
                                    )
                                    .build()
                                    .show();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void reLightMuteBt(final boolean isLight) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isDetached()) {
                    if (isLight) {
                        ivGroupMute.setBackgroundResource(R.drawable.cc_call_groupcall_mic_selected);
                        tvGroupMuteText.setTextColor(getResources().getColor(R.color.color_157cf8));
                    } else {
                        ivGroupMute.setBackgroundResource(R.drawable.cc_call_groupcall_mic_normal);
                        tvGroupMuteText.setTextColor(getResources().getColor(R.color.color_a1a1a1));
                    }
                }
            }
        });
    }

    @Override
    public void updateItemData(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isDetached()){
                    if(mCallModelArrayList.size()<63){
                        mAdapter.notifyItemChanged(position+1);
                        return;
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void setCallOffHook() {
        if (!(isLocalAccount)) {
            //主叫
            LogF.i(TAG, "setCallOffHook: call offhook.");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!isDetached()) {
                        callOffHook(0L);
                    }
                }
            });
        }
    }

    @Override
    public boolean isDetached() {
        return isDestroyed() || isFinishing();
    }

    /**
     * The first call switches the screen to connected; later calls do nothing because
     * mIsAlreadyPicked stays true.
     */
    private void callOffHook(long duration) {
        if (!(mIsAlreadyPicked)) {
            mIsAlreadyPicked = true;
            tvAcceptTip.setVisibility(View.GONE);
            long baseTime=0;
            if (chronometerView != null) {
                // A null format restores the chronometer's default MM:SS display.
                chronometerView.setFormat(null);
                if (duration>0){
                    // The duration is taken as seconds, with one extra second, e.g. 30 sets the
                    // base 31000 ms in the past, so the display starts at 00:31.
                    baseTime = SystemClock.elapsedRealtime()-(duration+1)*1000;
                }else {
                    baseTime = SystemClock.elapsedRealtime() ;
                }
                chronometerView.setBase(baseTime);
                chronometerView.start();
                RcsServiceAIDLManager.getInstance().setCallTime(chronometerView);
            }

            // The base time is copied into a final local so the runnable can capture it, then sent
            // to the service as "1001,<base>" with command 10007.
            long finalTime = baseTime;
            HandlerThreadFactory.runToThreadPool(new Runnable() {
                @Override
                public void run() {
                    String params = "1001,"+finalTime;
                    RcsServiceAIDLManager.getInstance().doCallMainCmd(10007,params);
                }
            });

            // The presenter's own timer starts after the view timer has been set.
            if (mPresenter != null) {
                mPresenter.startChronometer();
            }
        }
    }

    @Override
    public Chronometer getChronometerView() {
        return chronometerView;
    }

    @Override
    public void showOperationDialog(final MultipartyCallModel model) {
        if (!mIsNetworkConnected) {
            mErrorDialog.getContentTv().setText(R.string.make_sure_connected_tips);
            mErrorDialog.show();
            return;
        }
        /*
         * 重新拨号
         * 禁言
         * 挂断
         * 取消
         */
        String[] stringsList = null;
        String redialString;
        String muteString;
        String muteCancelString;
        String kickString;
        String cancelString;
        String titleString = "";
        redialString = getString(R.string.redial_participant);
        muteString = getString(R.string.mute_participant);
        muteCancelString = getString(R.string.mute_cancel);
        kickString = getString(R.string.kick_participant);
        cancelString = getString(R.string.cancel);
        String name;
        // The contact name is used when the presenter accepts it; otherwise a name is read from
        // the cache for the number and isHide.
        if (mPresenter.checkHasName(model.getContactName(), model.getContactNumber())) {
            name = model.getContactName();
        } else {
            name = CallPandonUtil.getMultiPandonNameWithoutCallback(model.getContactNumber(),isHide);
        }
        CustomItemDialog.CustomItemClickListener itemClickListener = createCustomItemClickListener(model);
        // The order of entries in each array must match the position checks in
        // createCustomItemClickListener, e.g. for Connected, 0 is mute, 1 is kick and 2 is cancel.
        switch (model.getStatus()) {
            // Initial leaves stringsList null, so no dialog opens for that status.
            case "Initial":
                break;
            case "Connecting":
            case "Ringing":
                stringsList = new String[]{kickString, cancelString};
                titleString = name + " " + getString(R.string.multiparty_connecting);
                break;
            case "Connected":
                stringsList = new String[]{muteString, kickString, cancelString};
                titleString = name + " " + getString(R.string.has_been_conned);
                break;
            case "Noanswer":
            case "Busy":
                stringsList = new String[]{redialString, kickString, cancelString};
                titleString = name + " " + getString(R.string.no_conned);
                break;
            case "HangUp":
                stringsList = new String[]{redialString, kickString, cancelString};
                titleString = name + " " + getString(R.string.has_been_disced);
                break;
            case "Mute":
                stringsList = new String[]{muteCancelString, kickString, cancelString};
                titleString = name + " " + getString(R.string.has_been_conned);
                break;
            default:
                stringsList = new String[]{redialString, kickString, cancelString};
                titleString = name + " " + getString(R.string.no_conned);
                break;
        }
        if (stringsList != null) {
            dialog = new CustomItemDialog(this, titleString, stringsList, itemClickListener);
            dialog.show();
        }
    }

    /**
     * 创建自定义Item的单击监听
     *
     * @param model {@link MultipartyCallModel}对象
     * @return {@link CustomItemDialog.CustomItemClickListener}对象
     */
    private CustomItemDialog.CustomItemClickListener createCustomItemClickListener(
            final MultipartyCallModel model) {
        CustomItemDialog.CustomItemClickListener itemClickListener = null;
        switch (model.getStatus()) {
            case "Initial":
                break;
            case "Connecting":
            case "Ringing":
                // 呼叫或者响铃
                itemClickListener = new CustomItemDialog.CustomItemClickListener() {

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onClickPosition(int position) {
                        if (position == 0) {
                            MobclickAgent.onEvent(
                                    MultipartyCallActivity.this,
                                    "multipartyphone_remove",
                                    "移除联系人");
                            mPresenter.startKick(model.getContactNumber());
                        } else if (position == 1) {
                            dialog.dismiss();
                        }
                    }
                };
                break;
            case "Connected":
                // 已接通
                itemClickListener = new CustomItemDialog.CustomItemClickListener() {

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onClickPosition(int position) {
                        if (position == 0) {
                            mPresenter.startMute(model.getContactNumber());
                        } else if (position == 1) {
                            MobclickAgent.onEvent(
                                    MultipartyCallActivity.this,
                                    "multipartyphone_remove",
                                    "移除联系人");
                            mPresenter.startKick(model.getContactNumber());
                        } else if (position == 2) {
                            dialog.dismiss();
                        }
                    }
                };
                break;
            // For unconnected statuses, removal goes through kickParticipant with the whole model,
            // whereas ringing, connected and muted rows use startKick with the number.
            case "Noanswer":
            case "Busy":
            case "HangUp":
                // 未接通 没接、忙、挂断
                itemClickListener = new CustomItemDialog.CustomItemClickListener() {
                    @Override
                    public void onClickPosition(int position) {
                        if (position == 0) {
                            MobclickAgent.onEvent(
                                    MultipartyCallActivity.this,
                                    "multipartyphone_redial",
                                    "重新拨号");
                            mPresenter.startRedial(model.getContactNumber());
                        } else if (position == 1) {
                            MobclickAgent.onEvent(
                                    MultipartyCallActivity.this,
                                    "multipartyphone_remove",
                                    "移除联系人");
                            mPresenter.kickParticipant(model);
                        } else if (position == 2) {
                            dialog.dismiss();
                        }
                    }
                };
                break;
            case "Mute":
                // 禁言
                itemClickListener = new CustomItemDialog.CustomItemClickListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onClickPosition(int position) {
                        if (position == 0) {
                            mPresenter.startRestore(model.getContactNumber());
                            // After a restore or a kick, the group mute button is dimmed when the
                            // presenter reports that no muted participant remains.
                            if (!mPresenter.checkHasMute(model)) {
                                reLightMuteBt(false);
                            }
                        } else if (position == 1) {
                            MobclickAgent.onEvent(
                                    MultipartyCallActivity.this,
                                    "multipartyphone_remove",
                                    "移除联系人");
                            mPresenter.startKick(model.getContactNumber());
                            if (!mPresenter.checkHasMute(model)) {
                                reLightMuteBt(false);
                            }
                        } else if (position == 2) {
                            dialog.dismiss();
                        }
                    }
                };
                break;
            default:
                // Unknown statuses get the same redial, remove and cancel actions as the
                // unconnected ones, matching the default options list.
                itemClickListener = new CustomItemDialog.CustomItemClickListener() {
                    @Override
                    public void onClickPosition(int position) {
                        if (position == 0) {
                            MobclickAgent.onEvent(
                                    MultipartyCallActivity.this,
                                    "multipartyphone_redial",
                                    "重新拨号");
                            mPresenter.startRedial(model.getContactNumber());
                        } else if (position == 1) {
                            MobclickAgent.onEvent(
                                    MultipartyCallActivity.this,
                                    "multipartyphone_remove",
                                    "移除联系人");
                            mPresenter.kickParticipant(model);
                        } else if (position == 2) {
                            dialog.dismiss();
                        }
                    }
                };
                break;
        }
        return itemClickListener;
    }

    /**
     * 参会人员头像点击，弹出自定义对话框
     *
     * @param model
     */
    @Override
    public void onMemberAvatarClick(MultipartyCallModel model) {
        if (!mIsAlreadyPicked) {
            Toast toast = BaseToast.makeText(MultipartyCallActivity.this, getText(R.string
                    .create_meeting_tip), Toast
                    .LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, getWindowManager().getDefaultDisplay()
                    .getHeight() / 4);
            toast.show();
        } else {
            showOperationDialog(model);
        }
    }

    @Override
    public void onAddIconClick() {
        if (!mIsNetworkConnected) {
            mErrorDialog.getContentTv().setText(R.string.make_sure_connected_tips);
            mErrorDialog.show();
            return;
        }
        if (!mIsAlreadyPicked) {
            Toast toast = Toast.makeText(MultipartyCallActivity.this, getText(R.string
                    .create_meeting_tip), Toast
                    .LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, getWindowManager().getDefaultDisplay()
                    .getHeight() / 4);
            toast.show();
        } else {
            MobclickAgent.onEvent(this, "multipartyphone_add", "增加联系人");
            LogF.i(TAG, "飞信电话点击邀请成员按钮");
            startContactSelectForMultipartyCall();
        }
    }

    /**
     * 通讯录选择号码返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogF.i(TAG, "飞信电话onActivityResult返回会控页面");
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_CONTACT_CODE:
                // Only RESULT_OK results reach this point; an empty or missing contact list
                // changes nothing.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<BaseContact> list = bundle
                            .getParcelableArrayList("KEY_INTENT_RESULT_CODE");
                    if (list != null && list.size() > 0) {
                        String inviteNumers = "";
                        ArrayList<String> arr = new ArrayList<>();
                        for (BaseContact item : list) {
                            String inviteNum = item.getNumber();
                            inviteNumers = inviteNumers + inviteNum + ",";
                            MultipartyCallModel model = new MultipartyCallModel();
                            if (mPresenter.checkHasName(item.getName(), inviteNum)) {
                                model.setContactName(item.getName());
                            }
                            model.setContactNumber(inviteNum);
                            arr.add(inviteNum);
                            model.setStatus("Connecting");
                            mCallModelArrayList.add(model);
                        }
                        CallUtil.checkIPCallStrangerNeedShowFloat(arr, "2");
                        // Removes the trailing comma, e.g. "111," becomes "111", before the
                        // numbers are sent as one invite.
                        inviteNumers = inviteNumers.substring(0, inviteNumers.length() - 1);
                        mPresenter.startInvite(inviteNumers);
                        mAdapter.updateAllDataAndRefresh(mCallModelArrayList);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogF.i(TAG, "onDestroy : ");
        if (mPresenter != null) {
            if(!(isStartCallFailed)) {
                mPresenter.finish();
            } else {
                LogF.i(TAG, "飞信电话发起失败，不更新通话记录");
            }
            mPresenter.dealNotice(true);
            mPresenter.clearModel();
            mPresenter.hangUpShowAd();
            mPresenter.checkShowFloatApplyDialog();
        }
        HandlerThreadFactory.runToThreadPool(new Runnable() {
            @Override
            public void run() {
                // On the thread pool, command 10009 is sent first when there is no enterprise id,
                // then command 10007 with "1002,0".
                if(TextUtils.isEmpty(mEnterpriseId)){
                    //无企业ID时才发送该命令
                    RcsServiceAIDLManager.getInstance().doCallMainCmd(10009,"");
                }
                String params = "1002,0";
                RcsServiceAIDLManager.getInstance().doCallMainCmd(10007,params);

            }
        });

        // Listener removal comes before the service end state and polling removal, so no late
        // phone or network events act on the closing screen.
        removeListener();
        RcsServiceAIDLManager.getInstance().setMultiCallEndState();
        MultiCallPollingManager.getInstance().removeCallback(this);
        CallPandonCache.getInstance().clear();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivDecline) {
            MobclickAgent.onEvent(this, "multipartyphone_hangup", "结束电话");
            // Offline, hang-up shows the shared error dialog with its own hit_top_to_finish text
            // and does not end the call.
            if (!mIsNetworkConnected) {
                mErrorDialog.getContentTv().setText(R.string.hit_top_to_finish);
                mErrorDialog.show();
                return;
            }
            CommonDialogUtil.showDlgDef(MultipartyCallActivity.this, getString(R.string.prinofen_call_end),
                    getString(R.string.prinofen_call_end_msg), (dialog, which) -> {
                        mPresenter.endCall();
                    });
        } else if (id == R.id.ll_groupcall_mute) {
            // Grey text means nobody is muted, so the tap mutes everyone; any other colour
            // restores everyone.
            if (tvGroupMuteText.getCurrentTextColor() == getResources().getColor(R.color.color_a1a1a1)) {
                if (mIsNetworkConnected) {
                    mPresenter.startMultiMute();
                } else {
                    mErrorDialog.getContentTv().setText(R.string.make_sure_connected_tips);
                    mErrorDialog.show();
                }
            } else {
                if (mIsNetworkConnected) {
                    mPresenter.startMultiRestore();
                } else {
                    mErrorDialog.getContentTv().setText(R.string.make_sure_connected_tips);
                    mErrorDialog.show();
                }
            }
        }
    }

    @Override
    public void updateStatus(MultiCallStatusModel multiCallStatusModel) {
        if(!isDetached()){
            if(multiCallStatusModel==null || multiCallStatusModel.getParticipantsInfo()==null){
                return;
            }
            LogF.d(TAG, "飞信电话会控更新 : " + multiCallStatusModel.toString());
            if(mPresenter!=null) {
                mPresenter.pollingRequest(multiCallStatusModel);
            }
        }

    }
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestObject != null && (requestCode == 0 || requestCode == 1 || requestCode == 2)) {
            requestObject.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * From API 26, asks for ANSWER_PHONE_CALLS only if it is missing; every result callback is
     * empty, so the outcome changes no state in this class.
     */
    private void setPermisson() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!PermissionUtil.with(this).has(Manifest.permission.ANSWER_PHONE_CALLS)) {
                String[] permissions = new String[1];
                permissions[0] = Manifest.permission.ANSWER_PHONE_CALLS;
                requestObject = PermissionUtil.with(this)
                        .request(Manifest.permission.ANSWER_PHONE_CALLS)
                        .onAllGranted(new Func() {
                            @Override
                            protected void call() {

                            }
                        })
                        .onAnyDenied(new Func4() {
                            @Override
                            protected void call(
                                    @NonNull String[] permissions) {

                            }
                        })
                        .onHasAlwaysDenied(new Func4() {
                            @Override
                            protected void call(
                                    @NonNull String[] permissions) {

                            }
                        })
                        .onResult(new Func2() {
                            @Override
                            protected void call(
                                    @NonNull String[] permissions,
                                    @NonNull int[] grantResults) {

                            }
                        })
                        .ask(1, R.array.call_3);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if(!(isStartCallFailed)) {
                CallUtil.changeTaskFront(this);
            }
            finishAndRemoveTask();
        } else {
            super.finish();
        }
    }
}
