/*
 * Connects the contact-sync library to the app's screens. init creates a single SyncManager that
 * builds an Auth from stored preferences and starts manual or scheduled sync through
 * ContactSyncManager. It also registers itself as the library's listener, so the library's
 * callbacks come back here. Most callbacks post their UI work to a Handler created with the
 * instance. onHttpResponeText parses the server's text summary into the shared values field. After
 * a successful onSync, OnSyncTask reads that summary to build a result message, which goes out as
 * a local broadcast and, on most screens, a dialog. init must run before getInstance returns
 * anything other than null.
 */
package com.galratec.module_aboutme.presenter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.interval.ContactSyncService;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.cmcc.cmrcs.android.ui.AppConfig;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.GradientCircleProgressBar;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.config.SyncSP;
import com.galratec.module_aboutme.ui.activity.ContactBackActivity;
import com.galratec.module_aboutme.utils.AsyncTaskEx;
import com.ixvono.common.utils.ApplicationUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;
import com.system.MetYouActivityManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class SyncManager implements ContactSyncManager.ContactSyncListener {

    public static final String ACTION_BACKUPS_ERR = "action_backups_err";
    public static final String ACTION_BACKUPS_SUCCESS = "action_backups_success";
    public static final String EXT_TIP_INFO = "ext_tip_info";
    /**
     * Set once by init and never replaced, so getInstance is null until init has run.
     */
    private static SyncManager instance = null;
    /**
     * The context passed to the first init call; later init calls with another context do not
     * change it.
     */
    private Context ctx = null;
    private Listener listener;
    private Auth syncAuth;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that first calls
     * init. Every posted callback body runs on that thread.
     */
    private Handler handler = new Handler();
    private final String TAG = "SyncManager";
    private long startUploadTime;
    private GradientCircleProgressBar mProgressBar;
    /**
     * Used only to stamp the last automatic sync date, in year.month.day form.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Holds the last summary parsed by onHttpResponeText; OnSyncTask reads it, and it stays null
     * until a response arrives.
     */
    private ContentValues values;

    private SyncManager(Context ctx) {
        this.ctx = ctx;
        ContactSyncManager.init(ctx.getApplicationContext());
        ContactSyncManager.setDebugMode(true);
    }

    public void setListener(Listener l) {
        this.listener = l;
    }


    /**
     * Synchronized so that two concurrent first calls cannot create two instances. The
     * registration check still runs on every call, so a device that is not yet registered is
     * registered with the fixed version and channel strings.
     */
    public synchronized static void init(Context ctx) {

        if (instance == null) {
            instance = new SyncManager(ctx);
        }

        // register the device if it is not registered yet
        if (!ContactSyncManager.getRegisterStatus(ctx)) {
            ContactSyncManager.registerDevice(ctx, instance.getVersion(), instance.getFrom(), null);
        }

    }

    private SyncStatusCallback statusCallback;

    public void setUT(SyncStatusCallback ut) {
        this.statusCallback = ut;
    }

    /**
     * Start Synchronization
     *
     * @param c
     * @param actionEnum {@link ContactSyncManager.SyncAction}
     */
    public void startSyncTask(Context c, ContactSyncManager.SyncAction actionEnum) {
        // Records the start time and registers this object as the listener before starting, so the
        // callbacks for this task reach this class.
        LogF.d("SyncManager", "通讯录同步:开始同步任务action:" + actionEnum.getName());
        this.startUploadTime = TimeManager.currentTimeMillis();
        ContactSyncManager.getInstance().setContactSyncListener(this);
        ContactSyncManager.getInstance().startSyncTask(getAuth(), actionEnum);
    }


    public static SyncManager getInstance() {
        return instance;
    }

    /**
     * get auth
     *
     * @return
     */
    public Auth getAuth() {

        // rebuild the auth unless the last one succeeded
        if (syncAuth == null || syncAuth.getResult_code() != 1) {
            syncAuth = new Auth();
            syncAuth.setDeviceId(ContactSyncManager.getDeviceId(ctx));
            syncAuth.setChannelId(getFrom());
            syncAuth.setSession(getAuthToken());
            syncAuth.setApkVersion(getVersion());
            syncAuth.setUserId(getUserId());
        }

        return syncAuth;
    }


    /**
     * Read the user id
     *
     * @return
     */
    public String getUserId() {
        // Returns null when no user id has been stored under this key.
        String userId = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "contact_back_userid", null);
        return userId;
    }

    private String token;

    /**
     * Get token
     *
     * @return
     */
    public String getAuthToken() {
        // The token is read from preferences on every call, so a session saved later is picked up.
        token = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "contact_back_session", null);

        // Only logs that a token was found; an empty or null token is still returned and used as
        // the session.
        if (!TextUtils.isEmpty(token)) {
            LogF.e("通讯录同步", "读取最新token：");
        }

        return token;
    }


    /**
     * get apkversion
     *
     * @return
     */
    public String getVersion() {
        return "3.1.5";
    }

    public String getFrom() {
        return "mcontact_sdk_hefeixinzyblxrbfandroid";
    }

    /*
    认证的session
     */
    @Override
    public void onAuthSession(final Auth auth, boolean success) {
        LogF.d("SyncManager", "通讯录同步:回调onAuthSession");
        // The decision rests on the Auth result code, not on the success flag. Code 0 clears the
        // saved login, stores sync status 3 and shows the retry toast.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (auth.getResult_code() == 0) {
                    try {
                        ApplicationUtils.SaveLogin(ctx, false);
                        SyncSP.saveContactSyncStatus(ctx, 3);
                        BaseToast.makeText(ctx, ctx.getString(R.string.backup_fail_please_try_again_later), 1000).show();
                    } catch (Exception e) {
                        Log.i(TAG, "onAuthSession fail: " + e);
                    }
                }
            }
        });
    }


    @Override
    public void onExecuting(Auth auth, ContactSyncManager.SyncAction actionEnum) {
        LogF.d("SyncManager", "通讯录同步:回调 onExecuting");
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    @Override
    public void onSync(Auth auth, ContactSyncManager.SyncAction actionEnum, boolean success) {
        LogF.d("SyncManager", "通讯录同步:onSync");

        Log.e("SyncManager", "onSync");
        // The error code is copied into a final local before the post, so the posted runnable can
        // read it.
        auth.getError_message();
        final int error_code = auth.getError_code();
        if (success) {
            // On success the progress jumps to 100 right away on the callback thread, before the
            // posted work runs. This also queries both the local and the remote counts.
            if (listener != null) listener.updateProgress(100, getLocalContactCOunts(), getContactCounts());
        }
        handler.post(new Runnable() {

            @Override
            public void run() {

                int syncstatus = SyncSP.getSyncMode(ctx);
                // Success hands the counting and messaging to OnSyncTask. Failure is handled by
                // sync mode: 0 is backup and 1 is restore.
                if (success) {
                    //sync same contacts completion
                    new OnSyncTask().execute();
                } else {
                    if (syncstatus == 0) {
                        // Only error code -32025 during mode 0 resets the stored local count. Any
                        // other code just shows the failure toast and broadcast.
                        if (error_code == -32025) {
                            AppConfig.getInstance().setLocalCount(0);
                        }
                        sendBroadcastToUpdateUiTip(ACTION_BACKUPS_ERR, ctx.getString(R.string.backup_fail_please_try_again_later));
                        BaseToast.show(ctx.getString(R.string.backup_fail_please_try_again_later));
                        if (listener != null) {
                            listener.finish();
                        }
                    } else if (syncstatus == 1) {

                        // In mode 1 it is error code -32026 that resets the stored net count
                        // instead.
                        if (error_code == -32026) {
                            AppConfig.getInstance().setNetCount(0);
                        }
                        sendBroadcastToUpdateUiTip(ACTION_BACKUPS_ERR, ctx.getString(R.string.backup_fail_please_try_again_later));
                        BaseToast.show(ctx.getString(R.string.backup_fail_please_try_again_later));
                        if (listener != null) {
                            listener.finish();
                        }
                    }
                    //unmanaul
                    SyncSP.saveCurrentSyncIsManual(ctx, false);
                }

                //sync end  ContactsBackupEnd --time
                Intent intent = new Intent();
                // Sent whether the sync succeeded or failed, as a global broadcast rather than a
                // local one, carrying the end timestamp.
                intent.setAction("PerformanceContactsBackupLogAction");
                intent.putExtra("ContactsBackupEnd", TimeManager.currentTimeMillis());
                ctx.sendBroadcast(intent);

            }
        });
    }


    @Override
    public void onThrowException(Auth auth, ContactSyncManager.SyncAction actionEnum, final Exception e) {
        LogF.d("SyncManager", "通讯录同步:回调 onThrowException");
        Log.e(TAG, "onThrowException" + auth.getError_code() + e.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e instanceof IOException) {
                    // An IOException turns off the library's retry before any message is chosen.
                    ContactManager.getInstance().setRetry(false);
                }
                // The toast is picked in order. Error code 0 during a restore means the contacts
                // permission hint. Codes -101 or -102 give the network toast, but only in mode 0
                // or 1. Code -100 gives the network toast in any mode. Anything else gives the
                // generic retry message.
                if (auth.getError_code() == 0 && SyncSP.getSyncMode(ctx) == 1) {   //获取不到联系人权限
                    BaseToast.makeText(ctx, "恢复联系人失败，请检查是否禁止了联系人权限", 1000).show();
                } else if (auth.getError_code() == -101 || auth.getError_code() == -102) {     // 网络不可用
                    try {
                        if (SyncSP.getSyncMode(ctx) == 0) {

                            BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", 1000).show();

                        } else if (SyncSP.getSyncMode(ctx) == 1) {
                            BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", 1000).show();
                        }
                    } catch (Exception e1) {
                        LogF.e(TAG, e1.getMessage());
                    }
                } else if (auth.getError_code() == -100) {     // 网络不可用
                    BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", 1000).show();
                } else {
                    BaseToast.makeText(ctx, ctx.getString(R.string.backup_fail_please_try_again_later), 1000).show();
                }
            }
        });
        //unmanaul
        SyncSP.saveCurrentSyncIsManual(ctx, false);
    }

    @Override
    public void onHttpResponeText(String message, String String2) {
        LogF.d("SyncManager", "通讯录同步:回调 onHttpResponeText");
        Log.e(TAG, "onHttpResponeText message:" + message + " ;String2:" + String2);
        // Each response replaces the previous summary, so only the latest one is seen by
        // OnSyncTask.
        values = SyncManager.CreateMap(message);
    }

    //locadd添加；locreplace替换；locdelete删除；server*为服务端统计
    public static ContentValues CreateMap(String result) {
        // Splits the text into lines, then each line at ":". For example,
        // "add:3\nreplace:1\nserverafter:120" gives locadd=3, locreplace=1 and serverafter=120.
        Pattern pat = Pattern.compile(":");
        Pattern params = Pattern.compile("\n");
        ContentValues values = null;
        if (result != null) {
            values = new ContentValues();
            for (String param : params.split(result)) {
                String temp[] = pat.split(param);
                // Lines without a value after the colon are skipped. For a line such as "add:",
                // String.split drops the trailing empty piece, leaving length 1. With several
                // colons, only the piece after the first colon is kept.
                if (temp.length > 1) {
                    // "add" must match exactly, while every other key is matched ignoring case.
                    // Unknown keys are dropped. A later duplicate key overwrites an earlier one.
                    if (temp[0].equals("add")) values.put("locadd", temp[1]);
                    else if (temp[0].equalsIgnoreCase("replace")) values.put("locreplace", temp[1]);
                    else if (temp[0].equalsIgnoreCase("delete")) values.put("locdelete", temp[1]);
					else if (temp[0].equalsIgnoreCase("serverAddIds")) values.put("serverAddIds", temp[1]);
					 else if (temp[0].equalsIgnoreCase("serverUpdateIds")) values.put("serverUpdateIds", temp[1]);
					 else if (temp[0].equalsIgnoreCase("serverDeleteIds")) values.put("serverDeleteIds", temp[1]);
					 else if (temp[0].equalsIgnoreCase("serverafter")) values.put("serverafter", temp[1]);
                }
            }
        }
        // Returns null for null input, and an empty map when no line matches.
        return values;
    }

    @Override
    public void onRunning() {
        LogF.d("SyncManager", "通讯录同步:回调 onRunning");
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaseToast.makeText(ctx, ctx.getResources().getString(R.string.backing_or_restoring_plase_try_later), 1000).show();
            }
        });


    }


    @Override
    public void onPreExecuteAuthSession(Auth auth) {
        LogF.d("SyncManager", "通讯录同步:回调 onPreExecuteAuthSession");
        Log.e(TAG, "onPreExecuteAuthSession");


    }

    @Override
    public void onProgress(Auth auth, ContactSyncManager.ContactAction actionEnum, int now, int value) {
        LogF.d("SyncManager", "通讯录同步:回调 onProgress");
        // Integer percentage. For example, now=37 and value=150 gives 3700/150 = 24. Each call
        // also queries the local count and the remote count.
        if (listener != null) listener.updateProgress(now * 100 / value, getLocalContactCOunts(), getContactCounts());
    }

    public int getContactCounts() {
        // Asks the library for the server-side count using the current Auth, which may be rebuilt
        // by getAuth.
        return ContactSyncManager.getInstance().getRemoteContactCounts(getAuth());
    }

    public int getLocalContactCOunts() {
        return ContactAccessor.getInstance().getLocalContactsCount(ctx);
    }

    /**
     * Start automatic synchronization
     *
     * @param action
     * @param intervalAction
     * @param intervalMillis
     */
    public void startIntervalSync(ContactSyncManager.SyncAction action, ContactSyncManager.IntervalAction intervalAction, long intervalMillis) {
        // Cancels any existing schedule first, so that only one interval sync is active. The Auth
        // is saved before scheduling so the scheduled run can use it.
        ContactSyncManager.cancelIntervalSync(ctx);
        ContactSyncManager.saveAuth(ctx, getAuth());
        ContactSyncManager.startIntervalSync(ctx, getAuth(), action, intervalAction, intervalMillis);
    }

    /**
     * Cancel automatic synchronization
     */
    public void cancelIntervalSync() {
        ContactSyncManager.cancelIntervalSync(ctx);
    }

    /**
     * Set automatic backup mode
     *
     * @param isAutoSync true or false
     */
    public void setEnableAutoSync(boolean isAutoSync) {
        try {
            // Stores the flag for uploads, saves the Auth, starts ContactSyncService and
            // re-registers this object as listener. Any exception is logged and swallowed, so a
            // failure partway leaves the earlier steps in place.
            ContactSyncManager.setEnableAutoSync(ctx, isAutoSync, ContactSyncManager.SyncAction.CONTACT_UPLOAD);
            ContactSyncManager.saveAuth(ctx, getAuth());
            Intent update = new Intent(ctx, ContactSyncService.class);
            ctx.startService(update);
            ContactSyncManager.getInstance().setContactSyncListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "setEnableAutoSync FAIL:" + e.getMessage());
        }
    }

    /**
     * Get automatic backup mode
     *
     * @return true or false
     */
    public boolean getEnableAuthStatus() {
        return ContactSyncManager.getEnableAutoSync(ctx);
    }

    public boolean isRunning() {
        return ContactManager.getInstance().isRunning();
    }

    public void setSyncActionListener(ContactBackPresenter SettingsContact) {
        Log.e(TAG, "setSyncActionListener");
    }

    public void setContactSyncListener() {
        ContactSyncManager.getInstance().setContactSyncListener(this);
    }

    public void setWifiEnable(boolean isWifiEnable) {
        ContactSyncManager.setOnlySyncEnableViaWifi(ctx, isWifiEnable);
    }

    public boolean getWifiEnable() {
        return ContactSyncManager.getOnlySyncEnableViaWifi(ctx);
    }

    @Override
    public boolean isReContactCanReadAndWrite() {
        LogF.d("SyncManager", "通讯录同步:回调 isReContactCanReadAndWrite");
        // Tells the library that contacts may be read and written, without checking any permission
        // here.
        return true;
    }

    @Override
    public boolean isContactCanReadAndWrite() {
        LogF.d("SyncManager", "通讯录同步:回调 isContactCanReadAndWrite");
        return true;
    }

    @Override
    public void onSyncFailData(List arrayList) {
        LogF.d("SyncManager", "通讯录同步:回调 onSyncFailData");
    }

    /**
     * Sync status callback
     */
    public interface SyncStatusCallback {
        /**
         * Update UI
         *
         * @param progress Progress
         * @param message  Information display
         */
        void update(int progress, String message);

        /**
         * Failed to execute task
         *
         * @param errorCode    Error code
         * @param errorMessage Prompt information
         */
        void onThrowException(int errorCode, String errorMessage);
    }


    /**
     * Contact Synchronization Callback Method
     */
    public interface Listener {

        /**
         * Update progress
         *
         * @param progress progress
         */
        void updateProgress(int progress, int locVal, int netVal);


        void finish();

    }


    /**
     * Runs after a successful sync. doInBackground reads the sync mode, the manual flag and the
     * parsed summary into these fields. onPostExecute then uses those fields to choose and build
     * the result message, so they must be filled before it runs.
     */
    private class OnSyncTask extends AsyncTaskEx {
        private int locadd;
        private int locreplace;
        private int locdelete;
        private int serverAddIds;
        private int serverUpdateIds;
        private int serverDeleteIds;
        private boolean ismanual;
        private int syncstatus;
        private int serverafter;
        private long startTime = 0;
        private long endTime = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startTime = TimeManager.currentTimeMillis();
            Log.e("==sync==time====", "onPreExecute" + "======startTime==" + startTime);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The result defaults to 2 when the sync was not manual or the mode is neither 0 nor
            // 1. Only 2 records the automatic sync date.
            int sync_result = 2;
            if (ismanual) {
                if (syncstatus == 0) sync_result = 0;
                else if (syncstatus == 1) sync_result = 1;
            }
            //存通讯录backup数据
            switch (sync_result) {
                case 0:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A backup stores the server's after-sync count as the net count,
                                // then pauses before showing the result. Exceptions from these two
                                // steps are silently ignored.
                                AppConfig.getInstance().setNetCount(serverafter);
                                threadtime();
                            } catch (Exception e) {
                            }

                            SyncSP.saveCurrentSyncIsManual(ctx, false);
                            String format = ctx.getString(R.string.already_back_add);
                            String item_update = ctx.getString(R.string.item_update);
                            String item_delete = ctx.getString(R.string.item_delete);
                            String item = ctx.getString(R.string.item);
                            // Concatenates the resource strings with the counts. For example, adds
                            // 5, updates 2 and deletes 0 yields
                            // already_back_add+"5"+item_update+"2"+item_delete+"0"+item.
                            String tipInfo = format + serverAddIds + item_update + serverUpdateIds + item_delete + serverDeleteIds + item;
                            sendBroadcastToUpdateUiTip(ACTION_BACKUPS_SUCCESS, tipInfo);
                            showSuccessInfoDialog(tipInfo);
                        }
                    });

                    break;
                case 1:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A restore stores the device's current local contact count rather
                                // than a parsed value.
                                AppConfig.getInstance().setLocalCount(getLocalContactCOunts());
                                threadtime();
                            } catch (Exception e) {
                            }

                            SyncSP.saveCurrentSyncIsManual(ctx, false);
                            String format = ctx.getString(R.string.already_restore_add);
                            String item_update = ctx.getString(R.string.item_update);
                            String item_delete = ctx.getString(R.string.item_delete);
                            String item = ctx.getString(R.string.item);
                            // Built the same way as the backup message, but from the local add,
                            // replace and delete counts.
                            String tipInfo = format + locadd + item_update + locreplace + item_delete + locdelete + item;
                            sendBroadcastToUpdateUiTip(ACTION_BACKUPS_SUCCESS, tipInfo);
                            showSuccessInfoDialog(tipInfo);
                        }
                    });

                    break;
                case 2:
                    // here to init AutoSyncLastDateKey in the later of backups once or the operate of getting contacts;
                    String autoSyncLastDate = format.format(new Date());
                    ApplicationUtils.SaveLastAutoSyncDate(ctx, autoSyncLastDate);
                    break;
            }
        }

        private void threadtime() {
            endTime = TimeManager.currentTimeMillis();
            // Counts how many 5-second boundaries were crossed, not the exact elapsed time. For
            // example, start 4999 and end 5001 gives 1, even though only 2 ms passed.
            int resulttime = (int) (endTime / 5000 - startTime / 5000);
            Log.e("==sync==time====", "onPostExecute" + "======endTime==" + endTime + "；resulttime：" + resulttime);
            // Sleeps 1000, 800 or 500 ms for 0, 1 or 2 boundaries, and not at all after that.
            // Since it is called from a Handler post, the sleep blocks that Handler's thread.
            switch (resulttime) {
                case 0:
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        LogF.e(TAG, e.getMessage());
                    }
                    break;
                case 1:
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                        LogF.e(TAG, e.getMessage());
                    }
                    break;
                case 2:
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        LogF.e(TAG, e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }

        private int countOf(ContentValues cv, String key) {
            Object v = cv == null ? null : cv.get(key);
            // A missing map or key gives 0. A value that is not an integer string makes
            // Integer.parseInt throw NumberFormatException.
            return v == null ? 0 : Integer.parseInt(String.valueOf(v));
        }

        @Override
        protected Object doInBackground() {

            syncstatus = SyncSP.getSyncMode(ctx);
            // Both flags are read here, so a change to preferences after this point does not
            // affect this task's message.
            ismanual = SyncSP.getCurrentSyncIsManual(ctx);

            Log.e("onSyncTask ", "syncstatus:" + syncstatus + ";ismanual:" + ismanual + ";values:" + values);

            if (ismanual) {
                if (syncstatus == 0) {
                    // Only a manual backup (sync mode 0) parses the server counts here. A null map
                    // or a missing key counts as 0.
                    serverAddIds = countOf(values, "serverAddIds");
                    serverUpdateIds = countOf(values, "serverUpdateIds");
                    serverDeleteIds = countOf(values, "serverDeleteIds");
                    serverafter = countOf(values, "serverafter");
                } else if (syncstatus == 1) {
                    // Restore counts use the same rule as countOf: a null map or a missing key
                    // gives 0.
                    if (values == null) {
                        locadd = 0;
                        locreplace = 0;
                        locdelete = 0;
                    } else {
                        Object olocadd = values.get("locadd");
                        Object olocreplace = values.get("locreplace");
                        Object olocdelete = values.get("locdelete");

                        if (olocadd != null) {
                            locadd = Integer.parseInt(String.valueOf(values.get("locadd")));
                        } else {
                            locadd = 0;
                        }

                        if (olocreplace != null) {
                            locreplace = Integer.parseInt(String.valueOf(values.get("locreplace")));
                        } else {
                            locreplace = 0;
                        }
                        if (olocdelete != null) {
                            locdelete = Integer.parseInt(String.valueOf(values.get("locdelete")));
                        } else {
                            locdelete = 0;
                        }

                    }

                }
            }
            return null;
        }

    }


    /**
     * 发送广播给界面，通知"通讯录备份或恢复"的结果
     *
     * @param successInfo
     */
    private void sendBroadcastToUpdateUiTip(String action, String successInfo) {
        // Uses LocalBroadcastManager, so only receivers in this process see the result. Nothing is
        // sent if the context is null.
        if (ctx != null) {
            Intent intent = new Intent(action);
            intent.putExtra(EXT_TIP_INFO, successInfo);
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
    }

    /**
     * 展示同步备份成功之后的信息对话框。
     *
     * @param info 对话框message信息字符串
     */
    private void showSuccessInfoDialog(final String info) {
        // Posted to the main thread because it reads the activity stack and shows a dialog.
        HandlerThreadFactory.runToMainThread(() -> {
            try {
                Activity topActivity = MetYouActivityManager.getInstance().getCurrentActivity(); // 获取activity栈顶正在展示的activity
                if (topActivity != null && !topActivity.isFinishing()) {
                    // 顶层activity为同步页面，则不触发对话框
                    if (topActivity instanceof ContactBackActivity && "fragment_upload_download".equals(((ContactBackActivity) topActivity).getCurrentFragmentFlg())) {
                        return;
                    }
                    CommonDialogUtil.showDlgDef(topActivity, ctx.getString(R.string.backup_already), info, ctx.getString(R.string.i_know));
                } else {
                    LogF.d(TAG, "No activity is showing so that we can't show a dialog.");
                }
            } catch (Exception e) {
                LogF.e(TAG, "Showing information dialog when backups successfully has error: " + e.toString());
            }
        });
    }

}
