/*
 * Application class that runs once in each app process. onCreate first calibrates time, applies
 * the saved language and stores the instance in mApp. It then calls initallProcess, which does the
 * setup every process shares: the WebView data directory, the crash handler, log directories and
 * foreground/background monitoring. After that it branches on the process name, so the main,
 * :picture and :browser processes each start their own services and receivers. In the main
 * process, onCreate also adds an activity counter that tracks app-level foreground and background,
 * and a login listener that preloads enterprise data. init() and initUmeng() are public and are
 * not called from onCreate.
 */
package com.cmcc.cmrcs.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.chinamobile.app.utils.CrashHandler;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import core.MailCoreMgr;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.PatchLoaderHelper;
import com.cmcc.cmrcs.android.ui.utils.RcsNetworkHelper;
import com.cmcc.cmrcs.android.ui.utils.RxScreenShot;
import com.cmcc.cmrcs.android.ui.utils.SmsRightsUtils;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.meituan.android.walle.WalleChannelReader;
import com.ixvono.business.http.ErpDisplayContentsResult;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.model.Enterprise;
import com.ixvono.business.service.UploadLogService;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.business.util.UploadLogUtil;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.PinyinUtils;
import com.ixvono.common.utils.Setting;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.XLogHelper;
import com.ixvono.core.listener.HolidayActivityUtil;
import com.ixvono.core.util.TimeManager;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.fendarel.module.proxys.moduleredpager.RedpagerProxy;
import com.squareup.otto.Bus;
import com.system.MetYouActivityManager;
import com.system.ProcessManager;
import com.system.ScreenOnOffManager;
import com.system.fbs.FBSListener;
import com.system.fbs.FBSManager;
import com.system.wlr.holmes.WLRManager;
import com.umeng.commonsdk.UMConfigure;
import com.welravio.rcs.util.MultiCardIdMananger;

import greenDao.db.MyEncryptedOpenHelper;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Android creates one instance per process. Every static field below is therefore per process: a
 * value set in the main process is not seen by the :picture or :browser process. The class is
 * registered with FBSManager as its listener in initFBS.
 */
public class MyApplication extends BaseApplication implements
        FBSListener {

    /**
     * Used both as the package name and as the main process name in the process checks below. A
     * process named "com.welravio.rcs:picture" therefore does not match.
     */
    public static final String PACKAGE_NAME="com.welravio.rcs";
    /**
     * Same value as PACKAGE_NAME, but only onCreate compares against it.
     */
    private static final String MAIN_PROCESS_NAME = "com.welravio.rcs";
    /**
     * Directory name passed to FileUtil.initSDKDirs in init() and in the :picture and :browser
     * steps. initallProcess passes the same text as a literal.
     */
    private static final String APP_NAME="andPrinofen";

    /**
     * Starts true in every newly created process. It is cleared only through setIsFirstStart.
     */
    public static boolean FIRST_START = true;

    public static boolean INCLUDE_YOUSHU = false;

    public static long APP_START_TIME = 0;
    public static long APP_LOGIN_TIME = 0;
    public static long startTimeForPerformance; /*点亮性能监测链路起始时间*/

    /**
     * Assigned in onCreate before any other setup runs. getApplication and getAppContext read it,
     * so getAppContext must not be called before onCreate has run.
     */
    private static Application mApp;
    private static Context mContext;

    /** 创建系列组ID通知 */
    public static final String ACTION_SYNC_GROUP_GO_TO = "com.welravio.rcs.sync_group";
    /**
     * When this action reaches the receiver built in initSyncGroupReceiver, the group sub-list
     * listener is stopped.
     */
    public static final String ACTION_SYNC_GROUP_DONE = "com.welravio.rcs.sync_group_DONE";
    /** 标识系列群组identifyId */
    public static final String KEY_GROUP_IDENTIFY_ID = "com.welravio.rcs.sync_group_identify_id";
    /** 系列群组GroupId */
    public static final String KEY_GROUP_ID = "com.welravio.rcs.sync_group_group_id";

    /**
     * Crash callbacks installed in initallProcess through CrashHandler.init. onPreTerminate builds
     * a text report and appends it to two files in FileUtil.LOG_DIR_CRASH. It then starts the
     * exception upload service. onTerminate ends the process through restartAppIfNeed.
     */
    private class AppOnCrash implements CrashHandler.OnCrash {

        @Override
        public void onPreTerminate(Thread thread, Throwable ex) {
            // The patch loader is told about the crash before anything else. It is still notified
            // even if building the report below throws.
            PatchLoaderHelper.onAppCrash(getApplicationContext());

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The report header uses the calibrated TimeManager clock, but the file names below
            // use the device clock. Near midnight, or when the device clock is off, the header
            // date and the file date can differ.
            String currentTime = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss").format(new Date(TimeManager.currentTimeMillis()));
            pw.write("Crash time: " + currentTime + "\n");
            pw.write("App verson: " + CommonUtils.getVersionName(getApplicationContext()) + "\n");
            pw.write(CommonUtils.collectExtraCrashInfo(getApplicationContext()) + "\n");
            pw.write("FATAL EXCEPTION: " + thread.getName() + "\n");

            // getPackageName returns the package, not the process name. A crash in the :picture or
            // :browser process reports the same name, and only the PID separates it from the main
            // process.
            pw.write("Process " + getPackageName() + ", PID: " + android.os.Process.myPid()
                    + ", TID: " + android.os.Process.myTid() + "\n");

            ex.printStackTrace(pw);
            pw.write("\n\n\n\n\n");
            pw.close();
            String error = sw.toString();

            // If external storage is not ready, no file is written and uploadFileName stays null.
            // The upload service is still started with that null name.
            String uploadFileName = null;
            if (!AndroidUtil.isSdcardReady()) {
            } else {
                File logfileDir = new File(FileUtil.LOG_DIR_CRASH);
                String number = null;
                try {
                    // Reading the logged-in user name can throw while the user is logging out. The
                    // exception is swallowed, and the name falls back to "unkown" below.
                    number = MainProxy.instance.getServiceInterface().getLoginUserName();
                } catch (Exception e) {	// 做退出操作时,这里会抛出异常
                }
                if (TextUtils.isEmpty(number)) {
                    number = "unkown";
                }
                // The per-user file name has the pattern "." + number + "." + yyyy.MM.dd + ".log".
                // All crashes of one user on one day append to the same file.
                uploadFileName = "." + number + "." + new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + ".log";

                // Two copies of each report are kept: one daily file shared by all users, and the
                // per-user file named above that is handed to the upload service.
                File file = new File(logfileDir, "andfetion.crash." + new SimpleDateFormat("yyyy.MM.dd").format(new Date()) + ".log");
                File uploadFile = new File(logfileDir, uploadFileName);

                // The lock is the application instance. Two threads crashing at once in this
                // process then append whole reports one after the other instead of interleaving
                // the text.
                synchronized (MyApplication.this) {
                    FileUtil.writeStringToFile(file, error, true);
                    FileUtil.writeStringToFile(uploadFile, error, true);
                }
            }
            LogF.e(TAG, "start to upload log");
            // The account is read from the "login_info" preferences, with an empty default, so the
            // upload service always gets a non-null phone value.
            String phone = (String) SharePreferenceUtils.getDBParam("login_info",
                    MyApplication.getApplication(), "login_account", "");
            UploadLogUtil.startUploadExceptionService(mApp, uploadFileName, phone);
        }

        @Override
        public void onTerminate(Thread thread, Throwable ex) {
            restartAppIfNeed();
        }
    }

    private boolean mIsBackground;
    private static final String TAG = "MyApplication";
    /**
     * A single Otto bus shared by the whole process. Otto's default Bus enforces the main thread,
     * so registering and posting must happen there.
     */
    private static Bus sBus = new Bus();

    public static Bus getBus() {
        return sBus;
    }

    /**
     * mApp must be set before initallProcess. The crash handler and the old-log cleanup both read
     * mApp. Setup that is limited to the main process runs only after the shared setup.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Time is calibrated first, so the timestamps logged below and in initallProcess already
        // use the corrected clock.
        TimeManager.CalibrationTime();//校正一下系统时间
        LocalManageUtil.setApplicationLanguage(this);
        LogF.d("tigger-for-performance", "-----MyApplication onCreate-----"+TimeManager.currentTimeMillis());
        LogF.i(TAG, "-----MyApplication onCreate-----"+getCurProcessName(this));
        mApp = this;
        initallProcess();
        //只在主进程中执行以下操作
        if(getCurProcessName(this).equals(MAIN_PROCESS_NAME)){
            this.registerActivityLifecycleCallback();
            if (!(Boolean)SharePreferenceUtils.getDBParam(this, "APP_MIGRAION_DONE", false)) {
                LogF.i(TAG, "start to migrate db");
            }
            // Installed only in the main process. After login, the listener preloads enterprise
            // data and display templates.
            MainProxy.instance.getServiceInterface().setLoginStateListener(loginStateListener);
        }

        // This runs in every process. Android fixes a channel's sound and vibration once the
        // channel exists. The ring and vibrate settings read in createNotificationChannel
        // therefore only take effect the first time this channel ID is created on the device.
        createNotificationChannel();

    }



    ///https请求使用系统默认的证书和主机名校验
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    /**
     * The channel ID used for new-message notifications. The name constant below is the label
     * users see in system settings.
     */
    public static final String CHANNEL_ID_MSG_NOTIFICATION = "id_prinofen_message_notification";
    public static final String CHANNEL_NAME_MSG_NOTIFICATION = "新消息通知";
    public static final String OTHER_CHANNEL_NAME = "其他通知";
    public static final String OTHER_CHANNEL_ID = "AND_PRINOFEN_ID_UPDATE";
    /**
     * 创建通知栏通道
     */
    public void createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            NotificationChannel notificationChannel;
            boolean isRing = Setting.getInstance().getNewMessageRing();
            boolean isVibrate = Setting.getInstance().getNewMessageShock();
            if (isRing && isVibrate) { //声音+震动
                notificationChannel = new NotificationChannel(CHANNEL_ID_MSG_NOTIFICATION,CHANNEL_NAME_MSG_NOTIFICATION , NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(getResources().getString(com.cmic.module_base.R.string.msg_notification_description));
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{0, 200, 100, 200});
                notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
            } else if (isRing && !isVibrate) { //声音
                notificationChannel = new NotificationChannel(CHANNEL_ID_MSG_NOTIFICATION,CHANNEL_NAME_MSG_NOTIFICATION , NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(getResources().getString(com.cmic.module_base.R.string.msg_notification_description));
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), attributes);
            } else if (!isRing && isVibrate) { //震动
                notificationChannel = new NotificationChannel(CHANNEL_ID_MSG_NOTIFICATION,CHANNEL_NAME_MSG_NOTIFICATION , NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(getResources().getString(com.cmic.module_base.R.string.msg_notification_description));
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{0, 200, 100, 200});
                // A null sound URI with vibration enabled gives a channel that only vibrates.
                notificationChannel.setSound(null, attributes);
            } else { //无声音无震动
                notificationChannel = new NotificationChannel(CHANNEL_ID_MSG_NOTIFICATION,CHANNEL_NAME_MSG_NOTIFICATION , NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription(getResources().getString(com.cmic.module_base.R.string.msg_notification_description));
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, attributes);
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        LocalManageUtil.saveSystemCurrentLanguage(base);
        super.attachBaseContext(LocalManageUtil.setLocal(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The app locale is applied again after every configuration change. Without this, a system
        // language or rotation change could reset resources to the system locale.
        super.onConfigurationChanged(newConfig);
        LocalManageUtil.onConfigurationChanged(getApplicationContext());
    }

    /**
     * Runs in every process. The shared setup comes first, and then the four process steps, each
     * of which checks the process name itself. At most one of the main, :picture and :browser
     * steps applies to any one process.
     */
    private void initallProcess() {

        final long beginTime = TimeManager.currentTimeMillis();

        // From Android P on, two processes cannot share a WebView data directory. The suffix must
        // be set before the first WebView is created in this process, so it is set here, at the
        // start of startup.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            WebView.setDataDirectorySuffix(SystemUtil.getProcessName(this));
        }

        NumberUtils.init(getApplicationContext());
        MailCoreMgr.getInstance().initialize(this, getApplicationContext(), "", "");

        MetYouActivityManager.getInstance().initate(MyApplication.this);
        initFBS(this);
        WLRManager.getInstance().init(this);
        // SQLCipher's native libraries are loaded before initMainProcess calls
        // MyEncryptedOpenHelper.checkAppTypeAndInit, which comes later in this method.
        SQLiteDatabase.loadLibs(this);
        App.changeApp(this);
        com.zentezo.yellowpage.main.App.changeApp(this);
        // The crash handler is installed before the per-process steps below. A crash during those
        // steps is then still recorded by AppOnCrash.
        CrashHandler ch = new CrashHandler(TAG);
        ch.init(1000, new AppOnCrash());
        FileUtil.initSDKDirs(this,FileUtil.DIR_PUBLLIC_ROOT,"andPrinofen");
        initLog();
        initMainProcess();
        initServiceProcess();
        initImageProcessStep();
        initBrowserProcessStep();

        // Logs how long the shared and per-process setup took together, measured on the calibrated
        // clock.
        LogF.d(TAG, "initallProcess time :" + (TimeManager.currentTimeMillis() - beginTime));

    }

    private void initServiceProcess() {

    }

    /**
     * The literal has the same value as PACKAGE_NAME, so this step runs only in the main process.
     * The encrypted database, screen on/off listening, multi-card IDs and SMS rights are set up
     * only there.
     */
    private void initMainProcess() {
        if ("com.welravio.rcs".equals(SystemUtil.getProcessName(this))) {
            MyEncryptedOpenHelper.checkAppTypeAndInit();
            // 设置屏幕唤醒广播接收的监听
            ScreenOnOffManager.getInstance().init(this);
            MultiCardIdMananger.init(this);
            this.initSyncGroupReceiver();
            SmsRightsUtils.init();
        }
    }

    /**
     * Called from the login listener after a successful login. The enterprise list is fetched
     * first. The enterprise IDs it contains are then used to request display contents, preloading
     * the templates for those enterprises. The callbacks take no action on failure at either
     * stage.
     */
    private void getEnterpriseDisplayContent() {
        //预先获取企业列表
        LogF.d("MyApplicationksbk","预先获取企业列表为了预加载企业模板");
        ErpRequestUtils.getInstance(getAppContext()).getEnterprisesByNet(new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                if (null != result) {
                    // The ID loop and the second request run on a new plain thread, not on the
                    // thread that delivered onSuccess.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 按企业ID预加载企业模板
                            List<Enterprise> enterPriseList = result.enterprises;
                            // An empty or null list makes no second request. Null entries and
                            // entries with an empty ID are skipped. For example, [A, null, entry
                            // with empty ID] gives ids = [A].
                            if (enterPriseList != null && enterPriseList.size() > 0) {
                                ArrayList<String> ids = new ArrayList<>();
                                int size = enterPriseList.size();
                                for (int i = 0; i < size; i++) {
                                    Enterprise enterprise = enterPriseList.get(i);
                                    if (enterprise != null) {
                                        if (!TextUtils.isEmpty(enterprise.enterpriseId)) {
                                            ids.add(enterprise.enterpriseId);
                                        }
                                    }
                                }
                                LogF.d("MyApplicationksbk","开始预加载企业模板");
                                // If every entry lacked an ID, ids is empty, but the request is
                                // still made with that empty list.
                                ErpRequestUtils.getInstance(getAppContext()).getDisplayContents(ids, new IErpRequest.ErpDisplayContentsResultRequest() {
                                    @Override
                                    public void onSuccess(ErpDisplayContentsResult erpDisplayContentsResult) {
                                    }

                                    @Override
                                    public void onFail(ErpError error) {

                                    }

                                    @Override
                                    public void onHttpFail(int httpStatusCode) {

                                    }
                                });

                            }
                        }
                    }).start();
                }

            }

            @Override
            public void onFail(ErpError error) {

            }

            @Override
            public void onHttpFail(int httpStatusCode) {

            }

        });
    }

    /**
     * Runs only in the :picture process. It starts listening for that process, then starts and
     * binds the AIDL service through IPCUtils so this process can reach it.
     */
    private void initImageProcessStep() {
        TimeManager.currentTimeMillis();

        if ("com.welravio.rcs:picture".equals(SystemUtil.getProcessName(this))) {
            App.changeApp(this);
            UIObserverManager.getInstance();
            FileUtil.initSDKDirs(this, FileUtil.DIR_PUBLLIC_ROOT, APP_NAME);
            MetYouActivityManager.getInstance().NeedSaveActivitys(true);

            ProcessManager.getInstance().startListenImageProcess(this);
            IPCUtils.getInstance().startService("initImageProcessStep start");
            IPCUtils.getInstance().bindAidlService();
        }
    }

    /**
     * Runs only in the :browser process. It binds the AIDL service and registers this object for
     * logout events. It also installs the receiver that can end the process, then calls loginInit
     * for this process.
     */
    private void initBrowserProcessStep() {
        if ("com.welravio.rcs:browser".equals(SystemUtil.getProcessName(this))) {
            LogF.d(TAG, "initBrowserProcessStep: "+TimeManager.currentTimeMillis());
            FileUtil.initSDKDirs(this,FileUtil.DIR_PUBLLIC_ROOT,APP_NAME);
            IPCUtils.getInstance().startService("initBrowserProcessStep start");
            IPCUtils.getInstance().bindAidlService();
            EnterPriseProxy.instance.getServiceInterface().registerLogoutListener(this);
            MetYouActivityManager.getInstance().NeedSaveActivitys(true);
            this.initBrowserProcessReceiver();
            MainProxy.instance.getServiceInterface().loginInit();

        }
    }

    /**
     * Called only from initMainProcess. One receiver handles four actions: start and stop group
     * sync, and delayed launch of the :browser or :picture process.
     */
    private void initSyncGroupReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SYNC_GROUP_GO_TO);
        intentFilter.addAction(ACTION_SYNC_GROUP_DONE);
        intentFilter.addAction(ACTION_START_BROWSER_PROCESS);
        intentFilter.addAction(ACTION_START_IMAGE_PROCESS);
        BroadcastReceiver syncGroupReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogF.d(TAG, "onReceive: "+action);
                if (ACTION_SYNC_GROUP_GO_TO.equals(action)) {
                    final String identifyId = intent.getStringExtra(KEY_GROUP_IDENTIFY_ID);
                    // The group sync starts 300 ms later on the main looper. identifyId is
                    // captured as it was when the broadcast arrived, and is null if the extra was
                    // absent.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GroupChatControl.startListenerGroupSubListChange(identifyId);
                            GroupOperationUtils.groupListSub();
                        }
                    }, 300);
                } else if (ACTION_SYNC_GROUP_DONE.equals(action)) {
                    GroupChatControl.stopListenerGroupSubListChange();
                } else if (ACTION_START_BROWSER_PROCESS.equals(action)) {
                    // Launching the browser process is posted with a 1 * 1000 = 1000 ms delay to
                    // the background handler thread with this name. The image process start below
                    // does the same.
                    HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread")
                            .postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    EnterPriseProxy.instance.getServiceInterface().startBrowserProcess(MyApplication.this);
                                }
                            }, 1 * 1000);
                } else if (ACTION_START_IMAGE_PROCESS.equals(action)) {
                    HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread")
                            .postDelay(new Runnable() {
                                @Override
                                public void run() {
                                    LogF.d(TAG, "start ACTION_START_IMAGE_PROCESS: ");
                                    ProcessManager.getInstance().startImageProcess();
                                }
                            }, 1 * 1000);
                }
            }
        };
        // The RECEIVER_NOT_EXPORTED flag exists only from API 33 on. With it, the receiver accepts
        // broadcasts from this app only. On older versions it is registered without any flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(syncGroupReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(syncGroupReceiver, intentFilter);
        }
    }

    /**
     * 注册监听浏览器子进程需要症退出的广播
     */
    private void initBrowserProcessReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_STOP_BROWSER_PROCESS);
        this.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogF.d(TAG, "onReceive: "+action);
                if (ACTION_STOP_BROWSER_PROCESS.equals(action)) {
                    MetYouActivityManager.getInstance().killSelfProcess();
                }
            }
        }, intentFilter);
    }

    /**
     * These actions are handled by the main-process receiver, except the stop action, which only
     * the :browser process listens for.
     */
    public static final String ACTION_START_IMAGE_PROCESS = "com.welravio.rcs.start_image_process";
    public static final String ACTION_START_BROWSER_PROCESS = "com.welravio.rcs.start_browser_process";
    public static final String ACTION_STOP_BROWSER_PROCESS = "com.welravio.rcs.stop_browser_process";

    /**
     * Further SDK and app setup that onCreate does not call. It sets up push, network helpers,
     * contacts UI and the restart receiver. It then runs loginInit and, when isDebug is true,
     * turns on StrictMode.
     */
    public void init() {
        LogF.i(TAG, "start SDK init and app init");

        MessageProxy.instance.getServiceInterface().InitPush(this);

        UIObserverManager.getInstance();

        this.initReStartAppConfig();
        PinyinUtils.getInstance(this);
        RcsNetworkHelper.initialize(getApplicationContext());
        FileUtil.initSDKDirs(this,FileUtil.DIR_PUBLLIC_ROOT,APP_NAME);
        ContactProxy.instance.getUiInterface().initContactUIModule(this);
        // The flag is set before loginInit, so any check of hasInitSdk reached during loginInit
        // already reads true.
        hasInitSdk = true;
        MainProxy.instance.getServiceInterface().loginInit();


        // isDebug is false unless something sets it before init runs. Both policies only log their
        // detections, so they never crash the app.
        if (isDebug) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()   // or .detectAll() for all detectable problems
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .build());
        }
        isUMengInit = true;
    }

    public static boolean isUMengInit = false;

    //友盟初始化
    public void initUmeng(){
        boolean hasRead = (boolean) SharePreferenceUtils.getDBParam("login_info", this, "has_read_service_agreement", false);
        if(hasRead) {
            //初始化正式key
            String umeng_key = "YOUR_UMENG_APPKEY";

            boolean result = (boolean) SharePreferenceUtils.getDBParam(this, "key_switch_umeng", false);
            if(result) {
                //初始化测试Key
                umeng_key = "YOUR_UMENG_TEST_APPKEY";
                LogF.e(TAG, "initUmeng(): 测试模式");
            }else{
                LogF.e(TAG, "initUmeng(): 正式模式");
            }


            String umeng_channel = getAppMetaData(getAppContext(), "UMENG_CHANNEL");
            String walle_channel = WalleChannelReader.getChannel(getApplicationContext());
            LogF.e(TAG, "initUmeng(): umeng_channel = " + umeng_channel);
            LogF.e(TAG, "initUmeng(): walle_channel = " + walle_channel);
            String processName = this.getCurProcessName(this);
            Log.d(TAG, "initUmeng(): processName = "+processName);
            if(this.getCurProcessName(this).equals("com.welravio.rcs")){
                if (TextUtils.isEmpty(walle_channel)) {
                    LogF.e(TAG, "initUmeng(): select umeng_channel ");
                    UMConfigure.init(this, umeng_key, umeng_channel, UMConfigure.DEVICE_TYPE_PHONE, null);
                } else {
                    LogF.e(TAG, "initUmeng(): select walle_channel");
                    UMConfigure.init(this, umeng_key, walle_channel, UMConfigure.DEVICE_TYPE_PHONE, null);
                }
            }else{
                UMConfigure.init(this, umeng_key, "", UMConfigure.DEVICE_TYPE_PHONE, null);
            }

            UMConfigure.setProcessEvent(true);//支持多进程

            UMConfigure.setLogEnabled(true);

            String[] testDeviceInfo =  UMConfigure.getTestDeviceInfo(this);

            // Device info is logged only when the SDK returns exactly two entries: index 0 is the
            // device ID and index 1 is the MAC.
            if(testDeviceInfo!=null && testDeviceInfo.length == 2){
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("device_id",testDeviceInfo[0]);
                    obj.put("mac",testDeviceInfo[1]);
                    LogF.e(TAG, "initUmeng(): device Info = "+obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取APP meta-data信息
     * */
    public static String getAppMetaData(Context ctx, String key) {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String channerName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channerName = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            LogF.e(TAG, e.getMessage());
        }
        return channerName;
    }

    /**
     * Called by the crash handler's onTerminate and by restartAppReceiver. Both paths end with
     * MetYouActivityManager ending the current process.
     */
    private void restartAppIfNeed() {
        if (isOpenRestart) {
        }
        MetYouActivityManager.getInstance().killSelfProcess();
    }

    /**
     * The receiver is registered with a permission. Only senders holding
     * "com.welravio.rcs.permission.app" can trigger restartAppReceiver.
     */
    private void initReStartAppConfig() {
        IntentFilter restartAppExceptionFilter = new IntentFilter(
                "com.welravio.rcs.restartApp");
        this.registerReceiver(restartAppReceiver, restartAppExceptionFilter, "com.welravio.rcs.permission.app", null);
    }

    /**
     * Runs in every process via initallProcess. Each process sets up xlog and registers for
     * connectivity changes. A receiver registered on a context still gets CONNECTIVITY_ACTION on
     * newer Android, where manifest receivers do not.
     */
    private void initLog() {

        XLogHelper.initXlog(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkStatusReceiver, filter);

        // Old log files are deleted only in the main process, so the processes do not delete the
        // same files at the same time. The 5000 ms sleep runs on the worker thread and pushes the
        // cleanup past startup.
        if (PACKAGE_NAME.equals(SystemUtil.getProcessName(this))) {
            //利用rxjava异步删除旧的log文件
            new RxAsyncHelper<String>("")
                    .runInThread(new Func1() {
                        @Override
                        public Object call(Object o) {
                            try {
                                Thread.sleep(5000);
                                UploadLogService.deleteOldLog(mApp);
                            } catch (InterruptedException e) {
                                LogF.e(TAG, e.getMessage());
                            }
                            return null;
                        }
                    }).subscribe();
        }
    }

    /**
     * The number of main-process activities that have started but not yet stopped. 0 to 1 means
     * the app came to the front, and 1 to 0 means it went to the background. For example, if A
     * starts (1), B starts (2) and A stops (1), there is no transition.
     */
    protected int count = 0;
    public boolean isDebug = false;
    protected boolean isOpenRestart = false;
    public boolean hasInitSdk = false;

    /**
     * On every connectivity change, checks whether a saved crash log should be uploaded now.
     */
    private BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UploadLogUtil.checkNeedUploadCrashLog();
        }
    };

    /**
     * 进入前台
     */
    @Override
    public void OnEnterForground() {
        LogF.d(TAG, "OnEnterForground");
        TimeManager.CalibrationTime();//同步一下世界时间
        WLRManager.getInstance().OnEnterForground();
        mIsBackground = false;
        sendBroadcast(new Intent("com.welravio.rcs.action_on_enter_foreground"));//发进入前台的广播

    }

    @Override
    public void OnEnterBackground() {
        LogF.d(TAG, "OnEnterBackground");
        WLRManager.getInstance().OnEnterBackground();
        mIsBackground = true;
        sendBroadcast(new Intent("com.welravio.rcs.action_on_enter_background"));//发进入后台的广播

    }

    /**
     * Only action code 1001 is handled. The enterprise data and template preload runs only when
     * that action's result is 2. Every other action or result is ignored.
     */
    private LoginStateListener loginStateListener = (int action, int result) -> {
        if (action == 1001) {
            LogF.d("MyApplicationksbk", "onLoginStateChange: "+result);
            if (2 == result) {
                EnterPriseProxy.instance.getServiceInterface().preloadEnterpriseData(getApplicationContext());
                getEnterpriseDisplayContent();
            }
        }
    };

    private BroadcastReceiver restartAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            restartAppIfNeed();
        }
    };

    private void initRedPaper() {
        RedpagerProxy.instance.getUiInterface().initRedPaper(mApp);
    }

    /**
     * Returns the name of the process with the given PID, or "" when there is no match or the list
     * is null. On current Android, getRunningAppProcesses lists only the caller's own processes,
     * so other apps cannot be found.
     */
    public static String getAppNameByPID(Context context, int pid) {
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> listRunning = manager.getRunningAppProcesses();
        if (listRunning != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : listRunning) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return "";
    }

    /**
     * 监听前后台改变
     */
    Subscription subscription;

    /**
     * Installed only in the main process. Foreground and background are derived from count rather
     * than from resume and pause, so moving between two activities of this app does not cause a
     * transition.
     */
    private void registerActivityLifecycleCallback() {
        MetYouActivityManager.getInstance().registerActivityLifecycleCallback(new ActivityLifecycleCallbacks() {

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogF.d(TAG, "onActivityCreated : " + activity.getClass().getSimpleName());
            }

            public void onActivityStarted(Activity activity) {
                LogF.d(TAG, "onActivityStarted : " + activity.getClass().getSimpleName());
                count++;
                // Runs only on the first start after count was 0, which is each time the app comes
                // to the front.
                if (count == 1) {
                    IPCUtils.getInstance().setScreenSenseState("1");
                    LogF.d(TAG, "------Switch to the front------");
                    // Unless the stored icon type is 5, the New Year check runs on a worker
                    // thread. A positive result stores 1 and a negative result stores 0, while
                    // zero keeps the stored value. "action_notify" is then broadcast locally on
                    // the main thread.
                    final int homeIconType = (int) SharePreferenceUtils.getDBParam(getAppContext(), "home_icon_type", 0);
                    if (homeIconType != 5) {
                        new RxAsyncHelper<>("").runInThread(new Func1() {
                            @Override
                            public Object call(Object o) {
                                int inNewYear = HolidayActivityUtil.isInNewYear();
                                if (inNewYear > 0) {
                                    SharePreferenceUtils.setDBParam(getAppContext(), "home_icon_type", 1);
                                } else if (inNewYear < 0) {
                                    SharePreferenceUtils.setDBParam(getAppContext(), "home_icon_type", 0);
                                }
                                return null;
                            }
                        }).runOnMainThread(new Func1() {
                            @Override
                            public Object call(Object o) {
                                LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(new Intent("action_notify"));
                                return null;
                            }
                        }).subscribe();
                    }
                    // The welcome activity does not start or bind the AIDL service. Any other
                    // first activity does.
                    if (!MainProxy.instance.getUiInterface().isWelcomeActivity(activity)) {
                        IPCUtils.getInstance().startService("App Switch to the front");
                        IPCUtils.getInstance().bindAidlService();
                    }

                    boolean isFeekbackOpen = UrlHandler.getIsOpen(getAppContext(), "url_scFeedBack_open");
                    LogF.i("xyz", "isFeekbackOpen="+isFeekbackOpen);

                    if (isFeekbackOpen) {
                        // throttleFirst delivers a screenshot and then drops others for 1800 ms.
                        // For example, screenshots at 0, 1000 and 2000 ms deliver the ones at 0
                        // and 2000. Each delivered path is broadcast as "ImagePath".
                        subscription = RxScreenShot.getInstance().startObservable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .throttleFirst(1800, TimeUnit.MILLISECONDS)
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        System.out.println("RxScreenshot-onCompleted");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(String path) {
                                        Intent it = new Intent("com.welravio.rcs.NeedFeekback");
                                        it.putExtra("ImagePath", path);
                                        sendBroadcast(it);
                                        LogF.d(TAG, "观察者: call"+path);
                                    }
                                });
                    }

                    // Runs on every move to the foreground, even when the first activity is the
                    // welcome screen.
                    MainProxy.instance.getServiceInterface().loginKeepAlive();
                }
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                LogF.d(TAG, "onActivityStopped : " + activity.getClass().getSimpleName());
                count--;
                // When the last started activity stops, screenshot watching ends. The background
                // state is then sent through IPCUtils, and buffered xlog output is flushed so it
                // is not lost if the process is killed.
                if (count == 0) {
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    LogF.d(TAG, "------Switch to the background------");
                    IPCUtils.getInstance().setScreenSenseState("0");
                    XLogHelper.flush();
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
                LogF.d(TAG, "onActivityDestroyed : " + activity.getClass().getSimpleName());
            }
        });
    }

    /**
     * Five process names are passed along with the main package name. registerListener makes this
     * class receive the foreground and background callbacks.
     */
    private void initFBS(Application application) {
        ArrayList<String> allProcessNames = new ArrayList<>();
        allProcessNames.add(MyApplication.PACKAGE_NAME);
        allProcessNames.add("com.welravio.rcs:browser");
        allProcessNames.add("com.welravio.rcs:picture");
        allProcessNames.add("com.welravio.rcs:service");
        allProcessNames.add("com.welravio.rcs:office");
        FBSManager.getInstance().init(application, MyApplication.PACKAGE_NAME, allProcessNames);
        FBSManager.getInstance().registerListener(this);
    }

    private TelephonyManager mTelephonyManager;

    /**
     * The service is fetched on the first call and cached for later calls.
     */
    public TelephonyManager getTelephonyManager() {
        if (mTelephonyManager == null) {
            mTelephonyManager = (TelephonyManager) getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return mTelephonyManager;
    }

    public static synchronized Application getApplication(){
        return mApp;
    }

    /**
     * Throws NullPointerException if called before onCreate has assigned mApp.
     */
    public static synchronized Context getAppContext(){
        return mApp.getApplicationContext();
    }

    /**
     * Finds this process's name by matching its PID in the running-process list. Any exception,
     * including a null list, is caught and gives "", so callers comparing names fall through to
     * their not-main branch.
     */
    private String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }catch (Exception e){
            LogF.e(TAG, "getCurProcessName exception,e = "+e);
        }
        return "";
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogF.d(TAG, "app onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogF.d(TAG, "app onTrimMemory");
    }

    /**
     * True only in the main process and only while FIRST_START has not been cleared. In any other
     * process it returns false.
     */
    public static boolean isFirstStart(){

        return PACKAGE_NAME.equals(SystemUtil.getProcessName(getAppContext()))&&FIRST_START;
    }

    /**
     * Clears FIRST_START in this process, so later isFirstStart calls return false.
     */
    public static void setIsFirstStart(boolean b){
        FIRST_START = false;
    }

    /**
     * False until the first background callback arrives, and then follows the latest foreground or
     * background callback.
     */
    public boolean isBackground(){
        return mIsBackground;
    }


}
