/*
 * Builds and runs the app's main tabbed screen. The constructor asks module proxies for the
 * message, workbench, contact and "me" fragments and keeps each non-null one in a tab-to-item map
 * and in two ordered lists, one with the workbench tab and one without. init attaches one list to
 * the HomeTabViewPager, and onResume swaps lists whenever workbench visibility changes. onCreate
 * registers many broadcast receivers and init registers content observers on call-log and
 * conversation tables; onDestroy unregisters them, so these lifecycle steps must stay paired.
 * Receivers and observers drive tab badges, the "me" red dot kept in shared preferences,
 * version-update dialogs and call bubbles built from the system call log.
 */
package com.cmic.module_main.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.AppBrowserIntent;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.schedule.ScheduleEntity;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.bean.EnterpriseBean;
import com.cmcc.cmrcs.android.ui.bean.InviteMessage;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.interfaces.IOnFragmentBackPressedListener;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.cmcc.cmrcs.android.ui.interfaces.ShowCallingViewListener;
import com.cmcc.cmrcs.android.ui.utils.AdConfigRequestUtil;
import com.cmcc.cmrcs.android.ui.utils.BadgeUtil;
import com.cmcc.cmrcs.android.ui.utils.BitmapUtils;
import com.cmcc.cmrcs.android.ui.utils.CallAccountManager;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.HomeCallViewListenerUtil;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.MailSwitchUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.version.VersionUpdate;
import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.cmcc.cmrcs.android.ui.view.HomeTabViewPager;
import com.cmcc.cmrcs.android.ui.view.dragbubble.DragBubbleView;
import com.cmcc.cmrcs.android.ui.view.schedule.ScheduleFloatingView;
import com.cmic.module_main.utils.AgreementUtil;
import com.cmic.module_main.utils.MainUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ixvono.business.callmsgbuble.CallBubleMsgUtil;
import com.ixvono.business.callmsgbuble.CallMsgBean;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.listener.GetGenericsListener;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.business.util.UploadLogUtil;
import com.ixvono.business.util.VNetUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Setting;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.BlueBubblePopHelper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.system.MetYouActivityManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * 这个类负责管理主页面中各种fragment的显示和切换
 */
public class HomeActivity extends BaseActivity implements ShowCallingViewListener, ConvCache.ConvCacheFinishCallback, HomeTab{

    /**
     * Built from the runtime class's simple name, so a subclass would log under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private DragBubbleView mDragBubble;
    public Toolbar mToolbar;
    private Point mPoint = new Point();
    /**
     * Set true in onResume and false in onStop, so it is true only while the activity is in the
     * foreground.
     */
    private boolean isShow = false;
    private LoginBroadcast loginBroadcast;
    /**
     * Set the first time checkUpdate finds a network, so each instance asks for a version check at
     * most once, even though onStart calls checkUpdate on every start.
     */
    private boolean hasCheckUpdate;
    /**
     * Makes buryPointCsCallByUmeng return at once while this flag is set; the method sets and
     * clears it around its own loop.
     */
    private boolean isBuryingCsCallUmeng;
    private UpdateReceiver mUpdateReceiver;
    /**
     * Static handle to the running instance, set in onCreate and cleared at the start of
     * onDestroy; other code can read it without a reference to the activity.
     */
    public static Activity activity;
    /**
     * Only read here for logging in LoginBroadcast.
     */
    public static boolean isLoadGroup = false;
    private SreenBroadcastReceiver mScreenReceiver;
    private ScheduleHintBroadcastReceiver mScheduleReceiver;
    private PinboardMsgReceiver mPinboardMsgReceiver;
    private GroupListReceiver mGroupListReceiver;
    private KillUIProcessReceiver mKillUIProcessReceiver;
    private HomeTabViewPager mHomeView;
    /**
     * Becomes true only after the call-log observer has been registered and READ_CALL_LOG is
     * granted; while it stays false, registerCsCall repeats its whole sequence on each call.
     */
    private boolean isRegisterCsCall;
    /**
     * Created in init, registered with LocalBroadcastManager in onResume and unregistered in
     * onPause; on each broadcast it asks the pager to refresh its tab icons.
     */
    private BroadcastReceiver holidayreceiver;
    private BlueBubblePopHelper mBlueBubblePopHelper;
    /**
     * Lets onResume switch to the workbench tab only once, and only after the enterprise module
     * reports it as the default platform.
     */
    private boolean mIsFirstlySet = true;
    /**
     * Holds the tabs in the order message, workbench, contact, me, each present only if its
     * fragment was non-null at construction; used while the workbench tab is visible.
     */
    private final ArrayList<HomeTabViewPager.Item> NORMAL_ITEMS = new ArrayList<>(4);

    /**
     * Same items as NORMAL_ITEMS without the workbench entry; used when the workbench tab is
     * hidden. Both lists share the same Item objects.
     */
    private final ArrayList<HomeTabViewPager.Item> NO_WORK_BRANCH_ITEMS = new ArrayList<>(3);
    /**
     * Maps a tab to its item for direct lookup; goToWorkPlatform reads the workbench fragment from
     * it, so that entry must exist whenever goToWorkPlatform runs.
     */
    private final ArrayMap<BottomTab, HomeTabViewPager.Item> NORMAL_ITEMS_MAP = new ArrayMap<>(4);

    /**
     * The message-tab fragment, passed to MessageProxy for the missed-call badge and the calling
     * view; it stays null if the message module supplied no fragment.
     */
    private Fragment mConvListFragment;

    /**
     * Last workbench visibility applied to the pager; onResume compares it with the current value
     * to decide whether the tab list must be rebuilt.
     */
    private boolean mWorkBranchVisible;
    /**
     * Set from the "is_multi_lan" intent extra in onCreate and cleared through
     * resetMultiLanChange.
     */
    private boolean isMultiLanChange;
    /**
     * Kept in a field so the same instance can be removed from the main service in onDestroy after
     * init registered it.
     */
    private LoginStateListener mLoginStateListener;

    /**
     * Java runs all field initializers before this body, so contactItem, sideslip and
     * shouldJumpSichuanManager are already set or defaulted here, and the proxies must be usable
     * when the activity object is created, before onCreate.
     */
    public HomeActivity(){
        HomeTabViewPager.Item msgItem = new HomeTabViewPager.Item(MessageProxy.instance.getUiInterface().getFragment(0,null),
                BottomTab.TAB_MESSAGE);

        HomeTabViewPager.Item enterpriseItem = new HomeTabViewPager.Item(EnterPriseProxy.instance.getUiInterface().getEnterpriseNativeFragment(),
                BottomTab.TAB_WORK_BRANCH);
        // Must run before the contactItem null check below, since it is what assigns contactItem.
        createContactItem();
        HomeTabViewPager.Item meItem = new HomeTabViewPager.Item(AboutMeProxy.instance.getUiInterface().getMeFragment(),
                BottomTab.TAB_ME);

        // Fragments are checked one by one, so a missing module leaves its tab out of both lists
        // and out of the map instead of adding a null page.
        if(msgItem.fragment!=null){
            NORMAL_ITEMS_MAP.put(BottomTab.TAB_MESSAGE, msgItem);
            NORMAL_ITEMS.add(msgItem);
            NO_WORK_BRANCH_ITEMS.add(msgItem);
        }

        // The workbench item goes only into NORMAL_ITEMS and the map, which is what makes
        // NO_WORK_BRANCH_ITEMS the list without it.
        if (enterpriseItem.fragment != null) {
            NORMAL_ITEMS_MAP.put(BottomTab.TAB_WORK_BRANCH, enterpriseItem);
            NORMAL_ITEMS.add(enterpriseItem);
        }

        if(contactItem.fragment!=null){
            NORMAL_ITEMS_MAP.put(BottomTab.TAB_CONTACT, contactItem);
            NORMAL_ITEMS.add(contactItem);
            NO_WORK_BRANCH_ITEMS.add(contactItem);
        }
        if(meItem.fragment!=null){
            NORMAL_ITEMS_MAP.put(BottomTab.TAB_ME, meItem);
            NORMAL_ITEMS.add(meItem);
            NO_WORK_BRANCH_ITEMS.add(meItem);
        }

        // A placeholder until initFragment reads the real visibility from the enterprise module.
        mWorkBranchVisible = false;

        // Acts only when what is 1001 and success is 2. It requests call duration, triggers two
        // bonus-point tasks, then checks the conference info cached under the login number plus a
        // fixed suffix to decide whether a multi-party call must be restored.
        mLoginStateListener = new LoginStateListener() {
            @Override
            public void onLoginStateChange(int what, int success) {
                if (what == 1001) {
                    switch (success) {
                        case 2:
                            LogF.i(TAG, "--------onLoginStateChange------" + success + ":登录成功后，请求飞信电话时长");
                            AboutMeProxy.instance.getServiceInterface().requestMultiCallDuration(HomeActivity.this, null);
                            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_update_tasks");
                            BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_get_user_point");
                            String localNumber = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
                            String conferenceInfo = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), localNumber + "sp_multi_call_conference_info", "");
                            if (!TextUtils.isEmpty(conferenceInfo)) {
                                LogF.i(TAG, "Service进程飞信电话重启-信息缓存 : " + conferenceInfo);
                                // The break statements here and in the idle branch leave the
                                // switch, so the agreement dialog below is skipped whenever cached
                                // conference info exists and either the meeting screen is running
                                // or no system call is in progress.
                                if(RcsServiceAIDLManager.getInstance().isMultiCsCall() == 1){
                                    LogF.i(TAG, "Service进程飞信电话重启-超级会议页面已启动");
                                    break;
                                }else{
                                    // With no system call active, the cached conference info is
                                    // cleared so later logins do not try to restore it again.
                                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                                    if(tm.getCallState() == TelephonyManager.CALL_STATE_IDLE){
                                        LogF.i(TAG, "Service进程飞信电话重启-当前没有系统通话");
                                        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), localNumber + "sp_multi_call_conference_info", "");
                                        break;
                                    }else{
                                        // The restart check runs on the thread pool, and the code
                                        // then falls through to the agreement dialog without
                                        // waiting for it.
                                        HandlerThreadFactory.runToThreadPool(new Runnable() {
                                            @Override
                                            public void run() {
                                                //Service进程飞信电话重启
                                                IPCUtils.getInstance().checkRestartMultiCallActivity();
                                            }
                                        });
                                    }
                                }
                            }
                            // Reached only when no conference info is cached or a restart check
                            // has just been scheduled.
                            AgreementUtil.checkAndShowDialog(HomeActivity.this);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    private HomeTabViewPager.Item contactItem;
    private Fragment enterpriseContainerFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (data != null) {
                final Serializable serializable = data.getSerializableExtra("DetailContact");
                if (serializable instanceof DetailContact)
                    ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(HomeActivity.this, (DetailContact) serializable, 0);
            }
        }
    }

    /**
     * Empty hook called by SreenBroadcastReceiver when the screen turns on.
     */
    public void onSreenOn() {
    }

    /**
     * Empty hook called by SreenBroadcastReceiver when the screen turns off.
     */
    public void onSreenOff() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
        LocalManageUtil.notifyLanChangeToServiceProcess();
    }

    @Override
    public void showCallingView() {
        showCalllingView();
        LogF.d(TAG, "janedoe   showCallingView");
    }

    @Override
    public void setCurrentTab(BottomTab tab) {
        mHomeView.setCurrentTab(tab);
    }

    @Override
    public void setCurrentPosition(int position) {
        mHomeView.setCurrentPosition(position);
    }

    @Override
    public void setScrollable(boolean canScroll) {
        mHomeView.setScrollable(canScroll);
    }

    /**
     * 展示更新标识
     */
    private void showUpdateMark(boolean show) {
        // Persisting first matters: updateUpdateMarkToSP may raise the red-dot preference, which
        // updateMeHintRedDot then reads.
        updateUpdateMarkToSP(show);
        AboutMeProxy.instance.getServiceInterface().showUpdateMark(show);
        updateMeHintRedDot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the window background before super.onCreate so it is in place before the layout is
        // drawn.
        getWindow().setBackgroundDrawableResource(com.galratec.module_main.R.color.conv_item_bg);
        super.onCreate(savedInstanceState);
        // A system share intent is forwarded with its extras to the contact selection screen,
        // while this activity still goes on to build its own UI.
        if (Intent.ACTION_SEND.equals(getIntent().getAction()) ||
                Intent.ACTION_SEND_MULTIPLE.equals(getIntent().getAction())) {
            Log.d(TAG, "onCreate: system share");
            Intent intentS = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(this);
            intentS.putExtras(getIntent().getExtras());
            startActivity(intentS);
        }

        if(getIntent().getBooleanExtra("is_multi_lan",false)){
            LogF.d("is_multi_lan","yes");
            isMultiLanChange = true;
        }else{
            LogF.d("is_multi_lan","no");
        }
        // Published before the isFinishing check, so even a finishing instance is briefly visible
        // through the static field.
        activity = this;
        // Returning early skips setContentView and all receiver registrations; the null checks in
        // onDestroy skip the receivers that were never created.
        if (isFinishing()) {
            LogF.d(TAG, " onCreate is finish");
            return;
        }
        // Kept in a field so ScheduleHintBroadcastReceiver can add received schedule entries to
        // the floating view.
        scheduleFloatingView = ScheduleFloatingView.get();
        scheduleFloatingView.add();
        LogF.d(TAG, " onCreate(Bundle savedInstanceState)" + savedInstanceState);
        setContentView(com.galratec.module_main.R.layout.activity_home);
        // A context-registered receiver for login success, contact lookup, log upload progress and
        // clearing selected enterprise contacts; LoginBroadcast handles each action.
        loginBroadcast = new LoginBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.loginSuccessState");
        filter.addAction("com.welravio.rcs.search_contact");
        filter.addAction("com.welravio.rcs.action.upload.all.log");
        filter.addAction("com.welravio.rcs.action.upload.all.log.ing.home");
        filter.addAction("com.welravio.rcs.action.upload.all.log.ing");
        filter.addAction("com.welravio.rcs.com.cmcc.cmrcs.android.action.EMPTY_SELECT_CONTACTSEMTY");
        registerReceiver(loginBroadcast, filter);
        // Version-update actions are registered through LocalBroadcastManager, so only broadcasts
        // sent within this process reach UpdateReceiver.
        IntentFilter versionfilter = new IntentFilter();
        versionfilter.addAction("com.welravio.rcs.com.cmcc.cmrcs.android.action.CHECK_SUCCESS");
        versionfilter.addAction("com.welravio.rcs.com.cmcc.cmrcs.android.action.CHECK_FAIL");
        versionfilter.addAction("com.welravio.rcs.hide_new_tag");
        versionfilter.addAction("com.welravio.rcs.display_update_mark");
        versionfilter.addAction("com.welravio.rcs.hide_update_mark");
        versionfilter.addAction("com.welravio.rcs.display_copy_writing");
        versionfilter.addAction("com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_SUCCESS");
        versionfilter.addAction("com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_FAIL");
        mUpdateReceiver = new UpdateReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateReceiver, versionfilter);
        MainUtils.getInstance().setMainContext(this);
        mScreenReceiver = new SreenBroadcastReceiver();
        // ACTION_USER_PRESENT is in the filter, but SreenBroadcastReceiver only reacts to screen
        // on and off.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, screenFilter);

        mScheduleReceiver = new ScheduleHintBroadcastReceiver();
        IntentFilter scheduleFilter = new IntentFilter();
        scheduleFilter.addAction("com.welravio.rcs.action.calendar.msg");
        registerReceiver(mScheduleReceiver, scheduleFilter);

        mPinboardMsgReceiver = new PinboardMsgReceiver();
        IntentFilter pinboardFilter = new IntentFilter();
        pinboardFilter.addAction("com.welravio.rcs.action.pin.board.update");
        registerReceiver(mPinboardMsgReceiver, pinboardFilter);

        mGroupListReceiver = new GroupListReceiver();
        IntentFilter groupListFilter = new IntentFilter();
        groupListFilter.addAction("com.welravio.rcs.action.grouplist.update");
        registerReceiver(mGroupListReceiver, groupListFilter);


        mKillUIProcessReceiver = new KillUIProcessReceiver();
        IntentFilter killProcessListFilter = new IntentFilter();
        killProcessListFilter.addAction("com.welravio.rcs.action.kill_ui_process");
        // Registered with a sender permission string, so only senders holding that permission can
        // make this receiver kill the UI process.
        registerReceiver(mKillUIProcessReceiver, killProcessListFilter, "com.welravio.rcs.permission.app", null);

        // Handles a pending deep link left in AppBrowserIntent at creation; onNewIntent calls the
        // same method for later intents.
        checkAndHandleDeepLink();
        GlidePhotoLoader.getInstance(MyApplication.getApplication());
        HomeCallViewListenerUtil.getInstance().setShowCallingViewListener(this);

        EnterPriseProxy.instance.getUiInterface().checkIfNeedShowDialog(this,mHomeView);
        // Contact cache loading starts only with READ_CONTACTS granted; without it nothing is
        // loaded here.
        if (PermissionUtil.with(this).has(Manifest.permission.READ_CONTACTS)) {
            ContactsCache.getInstance().startLoading();
        }

        // The three VNet refreshes run off the main thread; the returned null is ignored and
        // subscribe only starts the work.
        new RxAsyncHelper<>("").runInThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                //刷新VNet开关
                VNetUtil.refreshVnetCache(getApplicationContext());
                //刷新是否为四川企业
                VNetUtil.refreshMainSichuanEnterprise(getApplicationContext());
                //刷新主界面展示数据
                VNetUtil.refreshDisplayContents(getApplicationContext());
                return null;
            }
        }).subscribe();

        MessageProxy.instance.getServiceInterface().syncSearchDb(this);

        // After a language change the conversation cache is cleared before initLoader, so the
        // loader starts from an empty cache instead of reusing earlier entries.
        if(MainProxy.instance.getUiInterface().getMultiLanChange(this)){
            MainProxy.instance.getUiInterface().resetMultiLanChange(this);
            ConvCache.getInstance().clear();
        }

        // Registers this activity as the ConvCache callback, so notifyDatasetChanged updates the
        // message badge; onDestroy clears the callback.
        ConvCache.getInstance().initLoader(mContext, getSupportLoaderManager(), this);
        UploadLogUtil.checkNeedUploadCrashLog();
        String loginPhone = MainProxy.instance.getServiceInterface().getLoginUserName();
        if(!TextUtils.isEmpty(loginPhone)) {
            // The login user's avatar is preloaded into BitmapUtils.mCacheCircleBitmap. If the
            // first attempt, logged as "net", returns a null or recycled bitmap, a second call
            // with the last flag true, logged as "cache", is tried and its result is stored even
            // if null.
            GlidePhotoLoader.getInstance(this).preLoadPhoto(loginPhone, true, true, false, new GlidePhotoLoader.LoadPhotoCallback() {
                @Override
                public void onLoadDone(Bitmap bmp) {
                    LogF.i(TAG, "preload loginUser bitmap net:" + bmp);
                    if (bmp != null && !bmp.isRecycled()) {
                        BitmapUtils.mCacheCircleBitmap = bmp;
                    } else {
                        GlidePhotoLoader.getInstance(HomeActivity.this).preLoadPhoto(loginPhone, true, true, true, new GlidePhotoLoader.LoadPhotoCallback() {
                            @Override
                            public void onLoadDone(Bitmap bmp) {
                                LogF.i(TAG, "preload loginUser bitmap cache:" + bmp);
                                BitmapUtils.mCacheCircleBitmap = bmp;
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onAppFontSizeChanged(float fontScale) {
        super.onAppFontSizeChanged(fontScale);

        if (mHomeView != null) {
            mHomeView.onAppFontSizeChanged(fontScale);
        }
    }

    /**
     * Forwarded to the pager's workbench tab; needs mHomeView from findViews.
     */
    public void setWorkbenchIcon(String workbenchIcon) {
        mHomeView.setWorkbenchIcon(workbenchIcon);
    }

    public void setWorkbenchTitle(String name) {
        mHomeView.setWorkbenchTitle(name);
    }

    @Override
    protected void findViews() {
        // Assigns mDragBubble and mHomeView; most other methods here read mHomeView and rely on
        // this having run.
        mDragBubble = (DragBubbleView) findViewById(com.galratec.module_main.R.id.dragBubble);
        mHomeView = findViewById(com.galratec.module_main.R.id.home_tag_view_pager);
    }

    /**
     * 中文繁体切换重建
     */
    public void resetMultiLanChange() {
        isMultiLanChange = false;
    }

    public boolean getMultiLanChange(){
        return isMultiLanChange;
    }

    public BottomTab getCurrentTab() {
        return mHomeView.getCurrentTab();
    }

    //check 深度链接，如果是自渲染工作台就跳转到指定工作台
    private void checkAndHandleDeepLink() {
        try {
            if (AppBrowserIntent.getInstance().isValid()) {
                boolean isNative = AppBrowserIntent.getInstance().getBooleanValue("isNative");
                if (isNative) {
                    String enterpriseId = AppBrowserIntent.getInstance().getValue("enterpriseId");
                    LogF.d(TAG, " enterpriseId:" + enterpriseId);
                    goToWorkPlatform(enterpriseId);
                    AppBrowserIntent.getInstance().clearIntent();
                }
            }
        } catch (Exception ex) {
            LogF.i(TAG, ex.getMessage());
        }
    }

    @Override
    protected void onPause() {
        // Undoes the two LocalBroadcastManager registrations made in onResume, so each pause and
        // resume cycle registers them once.
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(holidayreceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sichuanReceiver);
    }

    /**
     * Only ever turns phone-contact sync on when READ_CONTACTS is held; it never turns it off.
     */
    private void setPermission() {
        if (PermissionUtil.with(this).has(
                Manifest.permission.READ_CONTACTS)) {
            Setting.getInstance().setSyncPhoneContact(true);
        }
    }

    public void goToWorkPlatform(String enterpriseId) {
        goToWorkPlatform(enterpriseId, true);
    }

    /**
     * With a non-empty id and the workbench tab visible, it selects that tab and switches its
     * enterprise. With the tab hidden, it switches the enterprise on the same fragment and opens
     * the workbench home page, optionally without setting a default team. An empty id selects the
     * visible tab with an empty enterprise and does nothing when the tab is hidden.
     */
    public void goToWorkPlatform(String enterpriseId, boolean setDefaultTeam) {
        if (!TextUtils.isEmpty(enterpriseId)) {
            if (EnterPriseProxy.instance.getServiceInterface().getWorkBranchTabVisible()) {
                mHomeView.setCurrentTab(BottomTab.TAB_WORK_BRANCH);
                EnterPriseProxy.instance.getUiInterface().changeEnterprise(enterpriseId, NORMAL_ITEMS_MAP.get(BottomTab.TAB_WORK_BRANCH).fragment);
            } else {
                EnterPriseProxy.instance.getUiInterface().changeEnterprise(enterpriseId, NORMAL_ITEMS_MAP.get(BottomTab.TAB_WORK_BRANCH).fragment);
                if (setDefaultTeam) {
                    EnterPriseProxy.instance.getUiInterface().openWorkBranchHomePage(HomeActivity.this);
                } else {
                    EnterPriseProxy.instance.getUiInterface().openWorkBranchHomePageWithNotSetDefaultTeam(HomeActivity.this);
                }
            }
        } else if (EnterPriseProxy.instance.getServiceInterface().getWorkBranchTabVisible()) {
            mHomeView.setCurrentTab(BottomTab.TAB_WORK_BRANCH);
            EnterPriseProxy.instance.getUiInterface().changeEnterprise("", NORMAL_ITEMS_MAP.get(BottomTab.TAB_WORK_BRANCH).fragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && "com.welravio.rcs.exit".equals(intent.getAction())) {
            finish();
        }
        if (intent.getBooleanExtra("from_msg_notification", false)) {
            mHomeView.setCurrentTab(BottomTab.TAB_MESSAGE);
        } else if (intent.getBooleanExtra("from_webview_js", false)) {
            mHomeView.setCurrentTab(BottomTab.TAB_CONTACT);
        } else if (intent.getBooleanExtra("go_to_work_platform", false)) {
            String enterpriseId = intent.getStringExtra("key_enterprise_id");
            // A missing extra becomes "", which goToWorkPlatform treats as no specific enterprise.
            if (enterpriseId == null) {
                enterpriseId = "";
            }
            goToWorkPlatform(enterpriseId);
        } else {
            checkAndHandleDeepLink();
        }
        if (intent.getBooleanExtra("isShortCut", false) ||
                intent.getBooleanExtra("isOuterDial", false)) {
            mHomeView.setCurrentTab(BottomTab.TAB_MESSAGE);
        }
    }

    @Override
    protected void init() {
        // Configures the global image loader: priority NORM_PRIORITY - 2 (5 - 2 = 3), one cached
        // size per image, MD5 file names, last-in-first-out task order and three worker threads.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                // 线程优先级
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 不缓存多尺寸图片内存中
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                // 缓存文件名称
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                // 后进先出
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                // 线程池大小
                .threadPoolSize(3).build();

        ImageLoader.getInstance().init(config);
        setPermission();
        // A limit of 4 keeps pages on each side of the current one alive, which covers all four
        // tabs, so switching tabs does not recreate fragments.
        mHomeView.setOffscreenPageLimit(4);
        // On each tab change, "me" clears its red dot and hides the guide bubble, and contact
        // re-runs the Sichuan enterprise check. Only the message and contact lists currently shown
        // may open their "more" menus. An analytics event is then logged per tab.
        mHomeView.setOnHomeTabChangeListener(new HomeTabViewPager.OnHomeTabChangeListener() {
            @Override
            public void onHomeTabSelected(BottomTab tab) {
                if (tab == BottomTab.TAB_ME) {
                    HomeActivity.this.clearMeRedDot();
                    if (mBlueBubblePopHelper != null) {
                        mBlueBubblePopHelper.hidePop();
                    }
                }else if (tab == BottomTab.TAB_CONTACT) {
                    HomeActivity.this.checkSichuanMainEnterprise();
                }

                if (tab != BottomTab.TAB_MESSAGE) {
                    MessageProxy.instance.getUiInterface().canConvListMoreItemMenuOpen(mHomeView.getFragment(BottomTab.TAB_MESSAGE), false);
                } else {
                    MessageProxy.instance.getUiInterface().canConvListMoreItemMenuOpen(mHomeView.getFragment(BottomTab.TAB_MESSAGE), true);
                }

                if(tab!=BottomTab.TAB_CONTACT) {
                    ContactProxy.instance.getUiInterface().canContactListMoreItemMenuOpen(mHomeView.getFragment(BottomTab.TAB_CONTACT), false);
                }else{
                    ContactProxy.instance.getUiInterface().canContactListMoreItemMenuOpen(mHomeView.getFragment(BottomTab.TAB_CONTACT), true);
                }

                switch (tab) {
                    case TAB_MESSAGE:
                        UmengUtil.buryPoint(getApplicationContext(), "message", "消息", 0);
                        break;
                    case TAB_WORK_BRANCH:
                        UmengUtil.buryPoint(getApplicationContext(), "work", "工作台tab", 0);
                        break;
                    case TAB_CONTACT:
                        UmengUtil.buryPoint(getApplicationContext(), "contacts", "通讯录tab", 0);
                        break;
                    case TAB_ME:
                        UmengUtil.buryPoint(getApplicationContext(), "me", "我tab", 0);
                        break;
                }
            }
        });
        // Attaches fragments before the badge and red-dot refreshes below, which need the pager's
        // tabs to exist.
        initFragment();
        updateMeHintRedDot();
        restoreGroupInviteBadge();
        // Watches the "is_read" path of the voice-call-log conversation table, descendants
        // included, with the same observer that registerCsCall attaches to the system call log.
        Uri uri = Uri.parse(Conversations.VoiceCallLogConversation.CONTENT_URI + "/is_read");
        getContentResolver().registerContentObserver(uri, true, mContentObserver);
        registerCsCall();
        // Group invite changes recount invites and refresh the contact-tab badge.
        getContentResolver().registerContentObserver(Conversations.GroupInvite.CONTENT_URI, true, mGroupInviteContentObserver);
        // One observer covers both the normal and platform conversation tables and refreshes the
        // launcher badge on either change.
        getContentResolver().registerContentObserver(Conversations.Conversation.CONTENT_URI, true, mMessageContentObserver);
        getContentResolver().registerContentObserver(Conversations.PlatFormConversation.CONTENT_URI, true, mMessageContentObserver);

        // Created here but registered only in onResume with the "action_notify" filter.
        holidayreceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                mHomeView.notifyIconChange();
            }
        };
        // Paired with removeLoginStateListener in onDestroy.
        MainProxy.instance.getServiceInterface().setLoginStateListener(mLoginStateListener);

        // When no call account is cached, the enterprise list is fetched first and the cache is
        // built in the callback; the returned list itself is not used.
        String callAccountCache = CallAccountManager.getInstance().getCallAccountCache();
        if (TextUtils.isEmpty(callAccountCache)) {
            EnterPriseProxy.instance.getUiInterface().getEnterpriseIdWithName(new Callback<List<EnterpriseBean>>() {
                @Override
                public void call(List<EnterpriseBean> enterpriseBeans) {
                    CallRecordsUtils.setCallAccountCache();
                }
            });
        }
    }

    /**
     * Its Handler is bound to the thread that creates the activity. On each change it reads the
     * call-bubble logs in a background thread, inserts bubbles, logs analytics and checks the
     * stranger-call float, then sets the missed-call count as the message badge on the main
     * thread.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            new RxAsyncHelper<>("")
                    .runInThread(new Func1<String, Integer>() {
                        @Override
                        public Integer call(String s) {
                            List<VoiceCallLog> voiceCallLogs = CallProxy.instance.getServiceInterface().getCsCallBubbleLogs(mContext);
                            insertCsCallBubble(voiceCallLogs);
                            buryPointCsCallByUmeng(voiceCallLogs);
                            LogF.i(TAG, "陌电权限提示-主页面onChange-检查悬浮窗弹框");
                            CallRecordsUtils.checkStrangerNeedShowFloat(voiceCallLogs);
                            return CallProxy.instance.getServiceInterface().getMissedVoiceCallSize(mContext);
                        }
                    })
                    .runOnMainThread(new Func1<Integer, Object>() {
                        @Override
                        public Object call(Integer integer) {
                            MessageProxy.instance.getUiInterface().setCallMissedBadge(mConvListFragment, integer);
                            return null;
                        }
                    })
                    .subscribe();
        }
    };

    /**
     * Recounts invites directly on the observer's handler thread and pushes the count to the
     * badge, preferences and EventBus.
     */
    private ContentObserver mGroupInviteContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int groupInviteCount = MessageProxy.instance.getServiceInterface().getGroupInviteCount();
            setGroupInviteBadge(groupInviteCount);
        }
    };

    /**
     * The builder gets a channel id only on Android O and later, where channels are required; the
     * empty notification is passed to BadgeUtil to update the launcher badge count.
     */
    private ContentObserver mMessageContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(MyApplication.getAppContext(), "id_prinofen_message_notification");
            } else {
                notificationBuilder = new NotificationCompat.Builder(MyApplication.getAppContext());
            }
            Notification buildNormalNotification = notificationBuilder.build();
            BadgeUtil.updateBadgeCount(buildNormalNotification, MyApplication.getAppContext());
        }
    };

    @Override
    protected void onResume() {
        isShow = true;
        LogF.d("tigger-for-performance", "-----home activity load done-----" + TimeManager.currentTimeMillis());
        super.onResume();
        boolean workBranchVisible = EnterPriseProxy.instance.getServiceInterface().getWorkBranchTabVisible();
        // When workbench visibility has changed since the last attach, the pager gets the other
        // item list and the contact tab is selected; for example, a workbench that becomes hidden
        // leaves three tabs with contact shown.
        if (workBranchVisible != mWorkBranchVisible) {
            mWorkBranchVisible = workBranchVisible;
            mHomeView.setItems(workBranchVisible ? NORMAL_ITEMS : NO_WORK_BRANCH_ITEMS);
            mHomeView.setCurrentTab(BottomTab.TAB_CONTACT);
        }
        // Registered on every resume and unregistered in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(sichuanReceiver, new IntentFilter("sichuan_login_notify"));
        // The Sichuan check repeats on resume only while the contact tab is current and the last
        // check did not return an empty result.
        if (getCurrentTab() == BottomTab.TAB_CONTACT && shouldJumpSichuanManager) {
            checkSichuanMainEnterprise();
        }

        // The calling view is shown only when the message module reports it is not already shown.
        if (!MessageProxy.instance.getServiceInterface().isShowCallView(mConvListFragment)) {
            showCalllingView();
        }

        LocalBroadcastManager.getInstance(this).registerReceiver(holidayreceiver, new IntentFilter("action_notify"));
        if (mHomeView != null) mHomeView.notifyIconChange();

        // Retried on every resume while the tab is visible, until isDefaultWorkPlatform first
        // returns true; after that switch it never runs again for this instance.
        if (mIsFirstlySet && workBranchVisible) {
            if (EnterPriseProxy.instance.getUiInterface().isDefaultWorkPlatform(this)) {
                mIsFirstlySet = false;
                mHomeView.setCurrentTab(BottomTab.TAB_WORK_BRANCH);
            }
        }

        LogF.d(TAG, "Login State:" + MainProxy.instance.getServiceInterface().getLoginState());
        showMeRedDot();
    }


    /**
     * The existing call-bubble logs are processed on a background thread, and mContentObserver is
     * attached to the system call log with descendants. An exception resets the flag, and so does
     * a missing READ_CALL_LOG permission, leaving the next call to repeat these steps.
     */
    public void registerCsCall() {
        if (!isRegisterCsCall) {
            try {
                HandlerThreadFactory.runToBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        List<VoiceCallLog> voiceCallLogs = CallProxy.instance.getServiceInterface().getCsCallBubbleLogs(mContext);
                        insertCsCallBubble(voiceCallLogs);
                        LogF.i(TAG, "陌电权限提示-主页面registerCsCall-检查悬浮窗弹框");
                        CallRecordsUtils.checkStrangerNeedShowFloat(voiceCallLogs);
                    }
                });
                LogF.d(TAG, "mCallLogsContentObserver-registerContentObserver");
                getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mContentObserver);
                if (PermissionUtil.with((Activity) mContext).has(Manifest.permission.READ_CALL_LOG)) {
                    isRegisterCsCall = true;
                    CallProxy.instance.getServiceInterface().setIsRegisterCsCall(true);
                }

            } catch (Exception e) {
                LogF.i(TAG, "mCallLogsContentObserver-Exception : " + e.getMessage());
                isRegisterCsCall = false;
            }
        }
    }

    /**
     * Runs only while the "me tab guide showed" setting is true and the tab view exists;
     * dismissing the bubble sets it false, so the guide appears until it is dismissed once. The
     * 100 ms delay runs the popup setup after the tab views have been laid out.
     */
    private void checkIfNeedShowGuide(){
        final View meTab = mHomeView.getItemViewBy(BottomTab.TAB_ME);
        if (Setting.getInstance().isMeTabGuideShowed() && meTab != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The ViewStub is inflated only on the first show; later shows find the
                    // inflated parent by its id.
                    ViewGroup parent = (ViewGroup) findViewById(com.galratec.module_main.R.id.sub_inflated_id);
                    if (parent == null) {
                        ViewStub viewStub = (ViewStub) findViewById(com.galratec.module_main.R.id.pop_view_stub);
                        parent = (ViewGroup) viewStub.inflate();
                    }
                    mBlueBubblePopHelper = new BlueBubblePopHelper();
                    mBlueBubblePopHelper.setOnDismissListener(new BlueBubblePopHelper.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Setting.getInstance().setMeTabGuideShowed(false);
                        }
                    });
                    mBlueBubblePopHelper.showPop(getString(com.galratec.module_main.R.string.s_me_tab_guide_tip), meTab, parent, new BlueBubblePopHelper.LocationXYHandler() {
                        @Override
                        public void onHandlerXY(View popContentView, int[] points) {
                            View tabViews = mHomeView.findViewById(com.galratec.module_main.R.id.view_bg_home_tab);
                            int[] anchorLoc = new int[2];
                            tabViews.getLocationOnScreen(anchorLoc);
                            int statusHeight = 0;
                            int resourceId = popContentView.getResources().getIdentifier("status_bar_height", "dimen", "android");
                            if (resourceId > 0) {
                                statusHeight = popContentView.getResources().getDimensionPixelOffset(resourceId);
                            }
                            // Puts the bubble just above the tab bar, adjusted for the status bar.
                            // For example, a tab bar at y 1800, a bubble 120 px tall and a 60 px
                            // status bar give 1800 - 120 - 60 = 1620.
                            points[1] = anchorLoc[1] - popContentView.getMeasuredHeight() - statusHeight;
                        }

                        @Override
                        public void contentMargin(int[] contentMargins) {
                            contentMargins[2] = getResources().getDimensionPixelSize(com.galratec.module_main.R.dimen.d_me_tab_guide_margin_right);
                        }

                        @Override
                        public void onHandlerTriangleLocation(ConstraintLayout contentView, ConstraintLayout.LayoutParams triangleLP, View anchor) {
                            DisplayMetrics displayMetrics = anchor.getResources().getDisplayMetrics();
                            // Aligns the triangle under the anchor's center: half the anchor width
                            // minus half of 21 dp. For example, width 270 at density 3 gives 135 -
                            // (int)(63 / 2) = 135 - 31 = 104.
                            triangleLP.rightMargin = anchor.getMeasuredWidth() / 2 - (int) ((displayMetrics.density * 21) / 2);
                        }
                    });
                }
            }, 100);
        }
    }

    /**
     * mConvListFragment stays null when no message tab exists. Visibility is read fresh here, so
     * onResume compares later values with what was actually attached.
     */
    private void initFragment() {
        if(NORMAL_ITEMS_MAP.get(BottomTab.TAB_MESSAGE)!=null){
            mConvListFragment = NORMAL_ITEMS_MAP.get(BottomTab.TAB_MESSAGE).fragment;
        }
        mWorkBranchVisible = EnterPriseProxy.instance.getServiceInterface().getWorkBranchTabVisible();
        mHomeView.attach(getSupportFragmentManager(), mWorkBranchVisible ? NORMAL_ITEMS : NO_WORK_BRANCH_ITEMS);
    }

    public void setMessageBadge(int unreadCount) {
        mHomeView.setMessageBadge(unreadCount);
    }

    /**
     * Besides the contact-tab badge, the count is saved under "groupInviteCount" and posted on
     * EventBus as an InviteMessage for other listeners.
     */
    public void setGroupInviteBadge(int unreadCount) {
        mHomeView.setContactBadge(unreadCount);
        SharePreferenceUtils.setParam("navigation", mContext, "groupInviteCount", unreadCount);
        EventBus.getDefault().post(new InviteMessage(unreadCount));
    }

    /**
     * The invite count is read off the main thread, and only the badge update runs on the main
     * thread.
     */
    private void restoreGroupInviteBadge() {
        new RxAsyncHelper<>("").runInThread(new Func1<Object,Integer>() {
            @Override
            public Integer call(Object o) {
                int groupInviteCount = MessageProxy.instance.getServiceInterface().getGroupInviteCount();
                return groupInviteCount;
            }
        }).runOnMainThread(new Func1<Integer, Object>() {
            @Override
            public Object call(Integer count) {
                setGroupInviteBadge(count);
                return null;
            }
        }).subscribe();
    }

    /**
     * The red dot is raised only while the version key is still empty, meaning the "me" tab has
     * not been opened since; the Boolean returned is null and ignored, and the view is refreshed
     * from preferences on the main thread.
     */
    private void showMeRedDot(){
        new RxAsyncHelper<>("").runInThread(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                boolean isShowRedDot = TextUtils.isEmpty((String) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "key_point_tab_new_show_version_1", ""));
                if (isShowRedDot) {
                    LogF.i(TAG, "update meFragment red dot from point task,show:true");
                }
                if (isShowRedDot && !(boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "key_red_dot_tab_new_show", false)) {
                    SharePreferenceUtils.setParam(MyApplication.getAppContext(), "key_red_dot_tab_new_show", true);
                }
                return null;
            }
        }).runOnMainThread(new Func1<Boolean, Object>() {
            @Override
            public Object call(Boolean isShow) {

                updateMeHintRedDot();
                return null;
            }
        }).subscribe();
    }

    /**
     * Writing "1" into the version key stops showMeRedDot from raising the dot again, and the
     * red-dot flag is cleared before the view refreshes.
     */
    private void clearMeRedDot(){
        new RxAsyncHelper<>("").runInThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                String version = "1";
                if (TextUtils.isEmpty((String) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "key_point_tab_new_show_version_1", ""))) {
                    SharePreferenceUtils.setParam(MyApplication.getAppContext(), "key_point_tab_new_show_version_1", version);
                }
                if ((boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "key_red_dot_tab_new_show", false)) {
                    SharePreferenceUtils.setParam(MyApplication.getAppContext(), "key_red_dot_tab_new_show", false);
                }
                return null;
            }
        }).runOnMainThread(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                updateMeHintRedDot();
                return null;
            }
        }).subscribe();
    }

    /**
     * Drops the red-dot flag only once the version key is set, so a dot still owed to an unseen
     * "me" tab survives a "no new version" result; it also resets the two version-status flags
     * whose hint flags are false.
     */
    private void versionUpdateClearMeRedDot(){
        new RxAsyncHelper<>("").runInThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                boolean isShowRedDot = TextUtils.isEmpty((String) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "key_point_tab_new_show_version_1", ""));
                if (!isShowRedDot) {
                    SharePreferenceUtils.setParam(MyApplication.getAppContext(), "key_red_dot_tab_new_show", false);
                }
                if (!VersionUpdate.getSettingVersionStatusHintToSP()) {
                    VersionUpdate.updateSettingVersionStatusToSP(false);
                }
                if (!VersionUpdate.getAboutMeVersionStatusHintToSP()) {
                    VersionUpdate.updateAboutMeVersionStatusToSP(false);
                }
                return null;
            }
        }).runOnMainThread(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                updateMeHintRedDot();
                return null;
            }
        }).subscribe();
    }

    @Override
    protected void onDestroy() {
        // Cleared first so nothing reaches this instance through the static field during teardown.
        activity = null;
        fixInputMethodManagerLeak(this);
        if (mLoginStateListener != null) {
            MainProxy.instance.getServiceInterface().removeLoginStateListener(mLoginStateListener);
        }
        // Each observer, receiver and listener registered in onCreate or init is released here;
        // the null checks cover an early return from onCreate.
        if (mContentObserver != null) {
            getContentResolver().unregisterContentObserver(mContentObserver);
        }
        if (mGroupInviteContentObserver != null) {
            getContentResolver().unregisterContentObserver(mGroupInviteContentObserver);
        }
        if (mMessageContentObserver != null) {
            getContentResolver().unregisterContentObserver(mMessageContentObserver);
        }
        if (loginBroadcast != null) {
            unregisterReceiver(loginBroadcast);
        }
        if (mUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateReceiver);
        }
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
        if (mScheduleReceiver != null) {
            unregisterReceiver(mScheduleReceiver);
        }
        if (mPinboardMsgReceiver != null) {
            unregisterReceiver(mPinboardMsgReceiver);
        }
        if (mGroupListReceiver != null) {
            unregisterReceiver(mGroupListReceiver);
        }
        if (mKillUIProcessReceiver != null) {
            unregisterReceiver(mKillUIProcessReceiver);
        }
        // Detaches this activity from ConvCache so no further notifyDatasetChanged calls reach a
        // destroyed instance.
        ConvCache.getInstance().setConvCacheFinishCallback1(null);
        MainUtils.getInstance().removeContext();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Checks on every start, but hasCheckUpdate limits the real request to once per instance.
        super.onStart();
        checkUpdate();
    }

    /**
     * Stores the mark under "config". The red-dot flag is raised only when the mark is shown and
     * the login number is not a Hong Kong number; hiding the mark never lowers the flag here.
     */
    private void updateUpdateMarkToSP(boolean show) {
        SharePreferenceUtils.setParam("config", "update_mark", show);
        if(show && !PhoneUtils.isHongKongPhone(MainProxy.instance.getServiceInterface().getLoginUserName())){
            LogF.i(TAG, "update meFragment red dot from mark,show:" + show);
            SharePreferenceUtils.setParam(MyApplication.getAppContext(), "key_red_dot_tab_new_show", true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops tab Lottie animations while hidden; isShow is cleared after super.onStop.
        mHomeView.cancelAllLottieAnim();
        isShow = false;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = mHomeView.getFragment(mHomeView.getCurrentTab());
        if (fragment instanceof IOnFragmentBackPressedListener) {
            ((IOnFragmentBackPressedListener) fragment).onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }

    /*
     * 获取toolbar
     */
    public View getToolBar() {
        return mToolbar;
    }

    public DragBubbleView getDragBubble() {
        return mDragBubble;
    }

    public HomeTabViewPager getHomeTabViewPager(){
        return mHomeView;
    }

    /**
     * 版本更新的观察者
     *
     */
    public class UpdateReceiver extends BroadcastReceiver {
        private UpdateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Acts only when there are no extras or the "from" extra is "from_home"; a bundle
            // without that key defaults to "from_about" and is ignored.
            if (bundle == null || bundle.getString("from", "from_about").equals("from_home")) {
                String action = intent.getAction();
                if ("com.welravio.rcs.com.cmcc.cmrcs.android.action.CHECK_SUCCESS".equals(action)) {
                    // On CHECK_SUCCESS the intent flags carry the result: 0 is logged as a new
                    // version, 1 as no new version, and 2 shows the dialog with true and no
                    // dismiss listener.
                    int flag = intent.getFlags();
                    if (flag == 0) {
                        LogF.d("checkupdate", "has new version action=" + action + " flag=" + flag);
                        boolean shouldShowDialog = VersionUpdate.getInstance().shouldShowDialog(HomeActivity.this);
                        if (shouldShowDialog) {
                            VersionUpdate.getInstance().showUpdateDialog(HomeActivity.this, "from_home", false, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    Log.i("首页弹框优先级","111");
                                    EventBus.getDefault().post("popup_priority_advertisement");
                                }
                            });
                        }
                        // Compares the stored version group with the incoming one. For example,
                        // stored "A" and incoming "A" only refreshes the dot; incoming "B" shows
                        // the new tag and stores "B"; if either is empty, the tag is shown and the
                        // incoming value, possibly "", is stored.
                        String string = VersionUpdate.getVersionGroupToSP();
                        String tempString = bundle.getString("version_group", "");
                        if ((!TextUtils.isEmpty(string)) && (!TextUtils.isEmpty(tempString))) {
                            if (string.equals(tempString)) {
                                //版本组未变，不改变状态
                                updateMeHintRedDot();
                            } else {
                                showHasNewTag(true);
                                VersionUpdate.updateVersionGroupToSP(tempString);
                            }
                        } else {
                            showHasNewTag(true);
                            VersionUpdate.updateVersionGroupToSP(tempString);
                        }

                        // The advertisement popup event follows the update dialog's dismissal when
                        // a dialog is shown, and is posted right away otherwise.
                        if (!shouldShowDialog) {
                            Log.i("首页弹框优先级","222");
                            EventBus.getDefault().post("popup_priority_advertisement");
                        }

                    } else if (flag == 1) {
                        LogF.d("checkupdate", "no new version action=" + action + " flag=" + flag);
                        versionUpdateClearMeRedDot();
                        showHasNewTag(false);
                        Log.i("首页弹框优先级","333");
                        EventBus.getDefault().post("popup_priority_advertisement");
                    } else if (flag == 2) {
                        VersionUpdate.getInstance().showUpdateDialog(HomeActivity.this, "from_home", true, null);
                        String string = VersionUpdate.getVersionGroupToSP();
                        String tempString = bundle.getString("version_group", "");
                        if ((!TextUtils.isEmpty(string)) && (!TextUtils.isEmpty(tempString))) {
                            if (string.equals(tempString)) {
                                //版本组未变，不改变状态
                                updateMeHintRedDot();
                            } else {
                                showHasNewTag(true);
                                VersionUpdate.updateVersionGroupToSP(tempString);
                            }
                        } else {
                            showHasNewTag(true);
                            VersionUpdate.updateVersionGroupToSP(tempString);
                        }
                    }
                } else if ("com.welravio.rcs.com.cmcc.cmrcs.android.action.CHECK_FAIL".equals(action)) {
                    LogF.d("checkupdate", "check update fail action=" + action);
                } else if ("com.welravio.rcs.display_update_mark".equals(action)) {
                    LogF.d("update", "display update mark");
                    showUpdateMark(true);
                } else if ("com.welravio.rcs.hide_update_mark".equals(action)) {
                    LogF.d("update", "hide update mark");
                    showUpdateMark(false);
                } else if ("com.welravio.rcs.display_copy_writing".equals(action)) {
                    LogF.d("update", "show copy writing");
                    AboutMeProxy.instance.getServiceInterface().showCopyWriting(context);
                }
                // Every action except CHECK_SUCCESS posts the popup event, including CHECK_FAIL
                // and the hide-new-tag action, which has no branch above.
                if(!"com.welravio.rcs.com.cmcc.cmrcs.android.action.CHECK_SUCCESS".equals(action)){
                    Log.i("首页弹框优先级","444");
                    EventBus.getDefault().post("popup_priority_advertisement");
                }

            }

        }
    }

    private void checkUpdate() {
        // Marks the check as done before starting it, so another onStart cannot start a second one
        // while the first is running.
        if (AndroidUtil.isNetworkConnected(this) && !hasCheckUpdate) {
            hasCheckUpdate = true;
            VersionUpdate.getInstance().checkVersionUpdate(this, "from_home");
        }
    }

    private void showCalllingView() {
        // Acts only during a call, with a network or a multi-party circuit call. The UI work is
        // posted with runOnUiThread because this method may also be reached from listener
        // callbacks.
        if (IPCUtils.getInstance().isCalling() && (AndroidUtil.isNetworkConnected(this) || IPCUtils.getInstance().isMultiCsCall())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mConvListFragment != null) {
                        MessageProxy.instance.getUiInterface().showCallingView(mConvListFragment, true);
                    }

                    // The call-records screen is updated only while CallRecordsUtils says it is
                    // open.
                    if(CallRecordsUtils.isEnterCallRecords){
                        CallProxy.instance.getUiInterface().showCallingView();
                    }
                }
            });
        }
    }

    class LoginBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            LogF.d(TAG, "broadcast receive" + isLoadGroup);
            String action = intent.getAction();
            LogF.d(TAG, "homeActivity LoginBroadcast action:" + action);
            // Answers a number lookup with a "search_contact_result" broadcast limited to this
            // package; the number is always echoed, and the contact is attached only if found in
            // ContactsCache.
            if ("com.welravio.rcs.search_contact".equals(action)) {

                String phone = intent.getStringExtra("number");
                SimpleContact searchContact = ContactsCache.getInstance().searchContactByNumber(phone);

                Intent result = new Intent("com.welravio.rcs.search_contact_result");
                result.setPackage(context.getPackageName());
                result.putExtra("number", phone);
                if (searchContact != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("contact", searchContact);
                    result.putExtras(mBundle);
                }
                context.sendBroadcast(result);

            } else if ("com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.loginSuccessState".equals(action)) {
                LogF.i(TAG, "MESSAGE_LOGIN_SUCCESS_STATE");
                LoginDaoImpl.getInstance().queryLoginUser(HomeActivity.this.getBaseContext());
                LogF.i(TAG, "Login Success");
                // Requests a start advertisement if none was ever requested (-1) or more than
                // 14,400,000 ms (4 hours) have passed. For example, last 1,000,000 and now
                // 15,500,000 differ by 14,500,000, so a request is made.
                long currentTime = TimeManager.currentTimeMillis();
                long lastRequestTime = (long) SharePreferenceUtils.getParam("rcs_sp",
                        "requestAdvertTime", -1L);
                if (lastRequestTime == -1 ||
                        currentTime - lastRequestTime > 14400000L) {
                    LogF.i(TAG, "Login Success,request Advert again");
                    AdConfigRequestUtil.getStartAdRequest(HomeActivity.this.getApplicationContext());
                }
                if(MainProxy.instance.getServiceInterface().isLogined()) {
                    String number = MainProxy.instance.getServiceInterface().getLoginUserName();
                    if(PhoneUtils.isNotChinaNum(number)){
                        //非大陆号码登录后关闭139邮箱
                        MailSwitchUtils.close139Email(null);
                    }
                }
            } else if ("com.welravio.rcs.action.upload.all.log".equals(action)
                    || "com.welravio.rcs.action.upload.all.log.ing.home".equals(action)
                    || "com.welravio.rcs.action.upload.all.log.ing".equals(action)
                    ) {
                // All three upload-log actions are passed to the about-me module with the intent,
                // which carries the progress.
                AboutMeProxy.instance.getUiInterface().updateUploadLogHint(HomeActivity.this, intent);
            }else if("com.welravio.rcs.com.cmcc.cmrcs.android.action.EMPTY_SELECT_CONTACTSEMTY".equals(action)){
                // Clears enterprise contacts selected elsewhere when the empty-selection broadcast
                // arrives.
                ContactProxy.instance.getServiceInterface().clearEnterPriseSelected();
                LogF.d(TAG,"清空联系人");
            }
        }
    }

    private void showHasNewTag(boolean show) {
        // Also saves the status and refreshes the red dot, so the tag and the dot stay in step.
        AboutMeProxy.instance.getServiceInterface().showHasNewTag(show);
        VersionUpdate.updateVersionStatusToSP(show);
        updateMeHintRedDot();
    }

    /**
     * 根据记录的状态显示或隐藏“我”tab的红点
     */

    private void updateMeHintRedDot() {
        LogF.d(TAG, "-----updateMeHintRedDot-----");
        // Does nothing before findViews has set mHomeView; the boxed value is compared with
        // equals(true), and a missing key defaults to false.
        if (mHomeView!=null) {
            if (SharePreferenceUtils.getParam(MyApplication.getAppContext(), "key_red_dot_tab_new_show",false).equals(true)) {
                mHomeView.showMeHintRedDot(true);
            } else {
                mHomeView.showMeHintRedDot(false);
                LogF.d(TAG, "-----updateMeHintRedDot-----showMeHintRedDot false");
            }
        }
    }

    class KillUIProcessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("KillUIProcessReceiver", "KillUIProcessReceiver");
            // Kills the current process; the registration in onCreate requires the sender to hold
            // the app permission.
            MetYouActivityManager.getInstance().killSelfProcess();
        }

    }

    class GroupListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes the cached group names whenever the group list changes.
            GroupInfoUtils.getInstance().upDateGroupNameCache();
        }
    }

    public class PinboardMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The message module parses the pin-board update from the intent.
            MessageProxy.instance.getServiceInterface().handlePinBoardMsgReceive(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LogF.d("tigger-for-performance", "-----home activity onWindowFocusChanged-----" + TimeManager.currentTimeMillis());
            // Reports login time once: the elapsed milliseconds are rounded to seconds, values
            // above 30 go into a bucket of 31, and the start time is reset to 0. For example,
            // 12,400 ms reports "12" and 45,000 ms reports "31".
            if (MyApplication.APP_LOGIN_TIME != 0) {
                long time = TimeManager.currentTimeMillis() - MyApplication.APP_LOGIN_TIME;
                //transfer to second.
                int iTime = (int) Math.round(time / 1000.0);
                if (iTime > 30) {
                    iTime = 31;
                }
                MyApplication.APP_LOGIN_TIME = 0;
                HashMap<String,String> map = new HashMap<>();
                map.put("login_time", ""+iTime);
                MobclickAgent.onEvent(mContext,"login_new",map);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public void onLoadFinished(Cursor data) {

    }

    @Override
    public void notifyDatasetChanged() {
        int unreadCount = ConvCache.getInstance().getUnreadCountAllConvs();
        LogF.e(TAG, "AllConvs unread count = " + unreadCount);

        MainProxy.instance.getUiInterface().setMessageBadge(this, unreadCount);
    }

    /**
     * Turns each call-log entry into a call bubble of type "3". Entries with an empty number, or
     * that end with the number_12560 string while being at most 9 characters long, are skipped.
     * The fields depend on the call type: for type 2 the login user is the caller, otherwise the
     * other party.
     */
    public void insertCsCallBubble(List<VoiceCallLog> voiceCallLogs) {
        if (voiceCallLogs != null && !voiceCallLogs.isEmpty()) {
            LogF.i(TAG, "insertCsCallBubble : " + voiceCallLogs);
            for (VoiceCallLog voiceCallLog : voiceCallLogs) {
                String number = voiceCallLog.getNumber();
                if (!TextUtils.isEmpty(number) && (!number.endsWith(getString(com.galratec.module_main.R.string.number_12560)) || number.length() > 9)) {
                    CallMsgBean csCallBubbleLog = new CallMsgBean();
                    csCallBubbleLog.mCallType = "3";
                    // For type 2, a positive duration gives state 10004 and the duration in
                    // milliseconds, zero gives 10005; for type 1, 10007 or 10006; any other type
                    // gives 10006 without a duration.
                    if (voiceCallLog.getCallType() == 2) {
                        if (voiceCallLog.getDuration() > 0) {
                            csCallBubbleLog.mCallState = 10004;
                            csCallBubbleLog.mCallDuration = voiceCallLog.getDuration() * 1000;
                        } else {
                            csCallBubbleLog.mCallState = 10005;
                        }
                        csCallBubbleLog.mCallerNumber = NumberUtils.getMinMatchNumber(LoginDaoImpl.getInstance().queryLoginUser(mContext));
                        csCallBubbleLog.mCalledNumber = NumberUtils.getMinMatchNumber(voiceCallLog.getNumber());
                    } else {
                        if (voiceCallLog.getCallType() == 1) {
                            if (voiceCallLog.getDuration() > 0) {
                                csCallBubbleLog.mCallState = 10007;
                                csCallBubbleLog.mCallDuration = voiceCallLog.getDuration() * 1000;
                            } else {
                                csCallBubbleLog.mCallState = 10006;
                            }
                        } else {
                            csCallBubbleLog.mCallState = 10006;
                        }
                        csCallBubbleLog.mCallerNumber = NumberUtils.getMinMatchNumber(voiceCallLog.getNumber());
                        csCallBubbleLog.mCalledNumber = NumberUtils.getMinMatchNumber(LoginDaoImpl.getInstance().queryLoginUser(mContext));
                    }
                    csCallBubbleLog.mCallStartTime = voiceCallLog.getDate();
                    // The message time is the start plus the duration in milliseconds. For
                    // example, a start of 1,000,000 and 30 s give 1,000,000 + 30,000 = 1,030,000;
                    // entries without a duration use the start time alone.
                    csCallBubbleLog.mMsgTime = csCallBubbleLog.mCallStartTime + csCallBubbleLog.mCallDuration;
                    LogF.i(TAG, "插入普通电话气泡 : " + csCallBubbleLog.toString());
                    CallBubleMsgUtil.insertCallBubleMsg(csCallBubbleLog);
                }
            }
        }
    }

    /**
     * Registered in onResume with the "sichuan_login_notify" filter and unregistered in onPause;
     * incoming broadcasts are ignored.
     */
    private BroadcastReceiver sichuanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Cleared when the Sichuan check returns an empty result, so onResume stops re-running the
     * check for a user already sent to the manager screen.
     */
    private boolean shouldJumpSichuanManager = true;

    private ScheduleFloatingView scheduleFloatingView;

    public class ScheduleHintBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The schedule arrives as XML in "key_xml_msg"; its ActMsg thumb link holds JSON that
            // Gson turns into a ScheduleEntity for the floating view. Empty content or an empty
            // link is ignored.
            if (intent != null) {
                String msgContent = intent.getStringExtra("key_xml_msg");
                if (!TextUtils.isEmpty(msgContent)) {
                    OAMessage oaTextMessage = MsgContentBuilder.getOAResult(msgContent);
                    OAMessage.ActMsg actMsgText = oaTextMessage.getActMsg();
                    String data = actMsgText.getThumbLink();
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        ScheduleEntity scheduleEntity = gson.fromJson(data, ScheduleEntity.class);
                        if (scheduleEntity != null) {
                            LogF.i(TAG, "onReceive: scheduleEntity = " + data);
                            if (scheduleFloatingView != null) {
                                scheduleFloatingView.addSchedule(scheduleEntity);
                            }
                        }
                    }
                }

            }
        }
    }

    public class SreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only screen on and off are forwarded; other registered actions are only logged.
            Log.d(TAG, "SreenLockReceiver-->监听到系统广播：" + action);
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                onSreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onSreenOff();
            }
        }
    }

    /**
     * Asks the contact module whether the view is slid and records the sign of the answer on the
     * main thread. The tab is rebuilt only when the result is nonzero and differs in sign from the
     * last one: sideslip 0 then result 1 gives 1 * 0 = 0 and updates, a repeated 1 gives 1 > 0 and
     * is skipped, and -1 updates again.
     */
    private void notifyContactItem() {
        LogF.d(TAG + "ksbk", "notifyContactItem: ");
        long performanceStart = TimeManager.currentTimeMillis();
        ContactProxy.instance.getUiInterface().isSildeView(HomeActivity.this, new GetGenericsListener<Integer>() {
            @Override
            public void onResult(Integer result) {
                LogF.d(TAG +"ksbk performance", "notifyContactItem: onResult : " + (TimeManager.currentTimeMillis() - performanceStart));

                LogF.d(TAG + "ksbk", "onResult: " + result);
                new RxAsyncHelper<>("").runOnMainThread(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (result != 0 && result * sideslip <= 0) {
                            sideslip = result;
                            changeContactFragment(sideslip > 0);
                        }
                        return null;
                    }
                }).subscribe();
            }
        });

    }

    private void checkSichuanMainEnterprise() {
        // Reset to true before each check, so only the latest result decides whether onResume
        // checks again.
        shouldJumpSichuanManager = true;
        long performanceStart = TimeManager.currentTimeMillis();
        if (ContactProxy.instance.getUiInterface().isSiChuanUser(HomeActivity.this)) {
            ContactProxy.instance.getUiInterface().checkSichuanMainEnterprise(this, new GetGenericsListener<String>() {
                @Override
                public void onResult(String result) {
                    LogF.d(TAG +"ksbk performance", "checkSichuanMainEnterprise: result : " + (TimeManager.currentTimeMillis() - performanceStart));

                    // An empty result opens the Sichuan manager, but only if the contact tab is
                    // still current when the asynchronous callback arrives.
                    if (TextUtils.isEmpty(result)) {
                        shouldJumpSichuanManager = false;
                        if(getCurrentTab() == BottomTab.TAB_CONTACT) {
                            ContactProxy.instance.getUiInterface().startSichuanManager(HomeActivity.this);
                        }
                    }
                }
            });
        }

    }

    private void changeContactFragment(boolean isLeft) {
        // Puts the fragment chosen in createContactItem back into the shared contact item, then
        // reapplies the current item list and restores the tab that was selected before.
        contactItem.fragment = enterpriseContainerFragment;
        BottomTab bottomTab = mHomeView.getCurrentTab();
        mHomeView.setItems(mWorkBranchVisible ? NORMAL_ITEMS : NO_WORK_BRANCH_ITEMS);
        mHomeView.setCurrentTab(bottomTab);
    }

    /**
     * Sign of the last nonzero result in notifyContactItem; 0 until the first one arrives.
     */
    private int sideslip = 0;

    private void createContactItem(){
        // Runs from the constructor, so the login user name and this preference must be readable
        // before onCreate. An empty stored code picks the enterprise container; otherwise a
        // Sichuan user gets the Sichuan fragment and anyone else the plain contact list.
        String siChuanCode = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "sichuan_qiye_id_code" + MainProxy.instance.getServiceInterface().getLoginUserName(), "");
        if (TextUtils.isEmpty(siChuanCode)) {
            enterpriseContainerFragment = ContactProxy.instance.getUiInterface().getEnterpriseContainerFragment();
        } else if (ContactProxy.instance.getUiInterface().isSiChuanUser(MyApplication.getAppContext())) {
            enterpriseContainerFragment = ContactProxy.instance.getUiInterface().getSichuanUserEnterpriseFragment();
        } else {
            enterpriseContainerFragment = ContactProxy.instance.getUiInterface().getContactListFragment();
        }

        contactItem = new HomeTabViewPager.Item(enterpriseContainerFragment, BottomTab.TAB_CONTACT);
    }

    private void buryPointCsCallByUmeng(List<VoiceCallLog> list) {
        // Returns at once for a null or empty list or while the flag is set; otherwise logs one
        // analytics event per entry, with the duration passed as a string.
        if(isBuryingCsCallUmeng || list == null || list.isEmpty()){
            return;
        }

        isBuryingCsCallUmeng = true;
        for(VoiceCallLog log : list){
            String duration = log.getDuration() + "";
            UmengUtil.buryPointCallEvent("普通电话", "1", duration);
        }
        isBuryingCsCallUmeng = false;
    }
}
