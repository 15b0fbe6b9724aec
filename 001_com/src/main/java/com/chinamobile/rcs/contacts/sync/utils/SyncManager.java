/*
 * Wraps a contact sync SDK (ContactSyncManager) in a process-wide singleton and turns its listener
 * callbacks into progress updates, toasts, preference writes and broadcasts. init must run first:
 * it builds the instance and registers the device if it is not registered yet. startSyncTask then
 * stamps a start time, makes this object the SDK listener and starts the sync with an Auth built
 * from saved preferences. Callbacks post their UI work to a Handler and report progress through a
 * SyncStatusCallback set by setUT. Response text from onHttpResponeText is parsed into the shared
 * values map, which OnSyncTask reads after a successful sync to build the summary toast or record
 * the auto-sync date.
 */
package com.chinamobile.rcs.contacts.sync.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.interval.ContactSyncService;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.ContactAction;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.ContactSyncListener;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.IntervalAction;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager.SyncAction;
import com.chinamobile.rcs.contacts.config.SyncSP;
import com.chinamobile.rcs.contacts.sync.SyncActivity;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.util.profile.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 同步的封装管理类。
 */
public class SyncManager implements ContactSyncListener{
    /**
     * Stays null until init runs, so getInstance returns null before that. Each init call replaces
     * it.
     */
    private static SyncManager instance = null;
    /**
     * Cached credentials, reused by getAuth only while their result code is 1.
     */
    private Auth syncAuth;
    private String token;
    /**
     * Must be set through setUT before a sync starts, because the failure branch of onSync calls
     * it outside any try block.
     */
    private SyncStatusCallback statusCallback;
    private Context ctx = null;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the instance (the thread
     * calling init), and every callback posts its UI work here.
     */
    private Handler handler = new Handler();

    private final String TAG = "SyncManager";
    /**
     * Formats the last auto-sync date as year, month and day separated by dots.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * The SDK gets the application context, so it does not hold the caller's context.
     */
    private SyncManager(Context context)
    {
        ctx = context;
        ContactSyncManager.init(ctx.getApplicationContext());
        ContactSyncManager.setDebugMode(true);
    }

    /**
     * Registers with the same version and channel strings that getAuth later puts into each Auth.
     */
    public static void init(Context context)
    {
        instance = new SyncManager(context);
        if (!ContactSyncManager.getRegisterStatus(context))
            ContactSyncManager.registerDevice(context, instance.getVersion(), instance.getFrom(), null);
    }

    public void setUT(SyncStatusCallback ut)
    {
        this.statusCallback = ut;
    }

    /**
     * Set when a sync starts and read in onSync to record how long the upload took.
     */
    private long startUploadTime;

    /**
     * The listener is installed before the task starts, so the SDK's first callbacks already reach
     * this object. The context argument is not used.
     */
    public void startSyncTask(Context context, SyncAction action)
    {
        startUploadTime = System.currentTimeMillis();
        ContactSyncManager.getInstance().setContactSyncListener(this);
        ContactSyncManager.getInstance().startSyncTask(getAuth(), action);
    }

    public static SyncManager getInstance()
    {
        return instance;
    }

    /**
     * Builds a new Auth when there is none or the last one's result code is not 1. Once a result
     * code of 1 is set, the cached session is reused and the preferences are not read again.
     */
    public Auth getAuth()
    {
        if (syncAuth == null || syncAuth.getResult_code() != 1)
        {
            syncAuth = new Auth();

            syncAuth.setDeviceId(ContactSyncManager.getDeviceId(ctx));
            syncAuth.setChannelId(getFrom());
            syncAuth.setSession(getAuthToken());
            syncAuth.setApkVersion(getVersion());
        }
        return syncAuth;
    }

    public String getAuthToken()
    {
        // The token is read from the "loginSP" preferences on every call, so a session saved
        // later is picked up.
        SharedPreferences preferences = ctx.getSharedPreferences("loginSP", Context.MODE_PRIVATE);
        token = preferences.getString("session", null);
        // Logs only whether a session exists, never its value.
        Log.i(TAG, "Token loaded: " + (token != null));
        return token;
    }

    /**
     * Fixed version string sent at device registration and in every Auth.
     */
    public String getVersion()
    {
        return "3.0.5";
    }
    /**
     * Fixed channel id used for registration and as the Auth channel.
     */
    public String getFrom()
    {
        return "mcontact_sdk_rcs";
    }

    /**
     * Only a result code of 0 is handled. It clears the login flag, stores sync status 3, reports
     * -4 and shows an expired-session toast. The state flag is ignored.
     */
    @Override
    public void onAuthSession(final Auth auth, boolean state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (auth.getResult_code() == 0) {
                    try {
                        ApplicationUtils.SaveLogin(ctx, false);
                        SyncSP.saveContactSyncStatus(ctx, 3);
                        statusCallback.onThrowException(-4, "");
                        BaseToast.makeText(ctx, "token失败，登录过期请重新登录", 1000).show();
                    } catch (Exception e) {
                        Log.i(TAG, "onAuthSession fail: " + e);
                    }
                }

            }
        });
    }

    /**
     * Progress 50 marks the gap between the read band (10–50) and the write bands (50 and up) used
     * in onProgress.
     */
    @Override
    public void onExecuting(Auth auth, SyncAction state) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    statusCallback.update(50, "读取完毕，提交数据，等待服务器响应...");
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * Runs on the SDK's calling thread. The two runnables post in order, so the update to 100
     * reaches the callback before the result handling below.
     */
    @Override
    public void onSync(Auth auth, SyncAction state, final boolean result) {
        Utils.recordCostTime(ctx,startUploadTime,System.currentTimeMillis(),"通讯录上传");
        Log.e(TAG, "onSync");
        final String errorMsg = auth.getError_message();
        final int error_code = auth.getError_code();
        if(result){
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        statusCallback.update(100, "同步成功");
                    }catch (Exception e){
                    }
                }
            });
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                // Mode 0 is treated as backup and mode 1 as restore, as their toasts show. Any
                // other mode on failure gets no callback or toast, but the manual flag is still
                // cleared.
                int syncstatus = SyncSP.getSyncMode(ctx);
                if (result) {
                    new OnSyncTask().execute();
                } else
                {
                    if (syncstatus == 0){
                        // Error -32025 during a backup resets SyncActivity.localCount. Error
                        // -32026 during a restore resets SyncActivity.netCount.
                        if(error_code == -32025){
                            SyncActivity.localCount=0;
                        }
                        statusCallback.onThrowException(-1,"");
                        Toast.makeText(ctx,"备份失败，"+errorMsg,1000).show();
                    } else if (syncstatus ==1){
                        if(error_code == -32026){
                            SyncActivity.netCount = 0;
                        }
                        statusCallback.onThrowException(-2,"");
                        Toast.makeText(ctx,"恢复失败，"+errorMsg,1000).show();
                    }
                    SyncSP.saveCurrentSyncIsManual(ctx, false);
                }
                // The end timestamp is broadcast on both success and failure, pairing with the
                // begin broadcast in onPreExecuteAuthSession.
                Intent endService = new Intent();
                endService.setAction("PerformanceContactsBackupLogAction");
                endService.putExtra("ContactsBackupEnd",System.currentTimeMillis());
                ctx.sendBroadcast(endService);
            }
        });
    }

    /**
     * The manual flag is cleared right away on the calling thread, before the posted runnable
     * shows its toast.
     */
    @Override
    public void onThrowException(final Auth result, SyncAction action, final Exception e) {
        LogUtils.e(TAG, "onThrowException"+result.getError_code()+e.toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After an IOException the SDK is told not to retry.
                if (e instanceof IOException){
                    ContactManager.getInstance().setRetry(false);
                }
                try {
                    statusCallback.onThrowException(-3, "");
                }catch (Exception ex){
                }
                // Checked in order. Code 0 in restore mode gives the permission toast, while code
                // 0 in any other mode falls through to the generic message. Codes -101 and -102
                // show the network toast only in mode 0 or 1, and -100 shows it in every mode.
                if (result.getError_code() == 0&&SyncSP.getSyncMode(ctx)==1){
                    BaseToast.makeText(ctx, "恢复联系人失败，请检查是否禁止了联系人权限", 1000).show();
                }else if(result.getError_code() == -102 || result.getError_code() == -101){
                    try {
                        if (SyncSP.getSyncMode(ctx)==0){
                            BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", 1000).show();
                        }else if (SyncSP.getSyncMode(ctx)==1){
                            BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", 1000).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (result.getError_code() == -100){
                    BaseToast.makeText(ctx, "当前网络不可用，请检查网络设置", 1000).show();
                }else {
                    BaseToast.makeText(ctx, "出现异常了！", 1000).show();
                }
            }
        });
        SyncSP.saveCurrentSyncIsManual(ctx, false);
    }

    @Override
    public void onSyncFailData(List result) {

    }

    /**
     * Written by onHttpResponeText and read by OnSyncTask.doInBackground on a background thread.
     * It is null until the first response arrives.
     */
    private ContentValues values;
    /**
     * Runs after a successful sync. doInBackground fills the count fields from values, and
     * onPostExecute on the main thread turns them into a summary or an auto-sync date.
     */
    private  class OnSyncTask extends AsyncTaskEx{
        private int syncstatus;
        private boolean ismanual;
        /**
         * Restore counts from the "add", "replace" and "delete" response keys. They stay 0 unless
         * the sync was manual and in restore mode.
         */
        private int locadd,locreplace,locdelete;
        /**
         * Backup counts from the server keys, filled only for a manual sync in backup mode.
         */
        private int serverAddIds,serverUpdateIds,serverDeleteIds;
        private int serverafter;
        /**
         * Bound the run for threadtime's padding delay.
         */
        private long startTime = 0;
        private long endTime = 0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startTime = System.currentTimeMillis();
            LogUtils.e("==sync==time====", "onPreExecute======startTime=="+startTime);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Defaults to 2, the auto-sync path. A manual sync uses its own mode only when that
            // mode is 0 or 1. For example, manual with mode 1 takes case 1, and a non-manual run
            // takes case 2.
            int syncMode = 2;
            if (ismanual){
                if (syncstatus == 0){
                    syncMode = 0;
                }else if (syncstatus == 1){
                    syncMode = 1;
                }
            }
            switch (syncMode) {
                case 0:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The server total after backup becomes the new network count.
                                SyncActivity.netCount = serverafter;//获取网络
                                threadtime();
                                statusCallback.update(111, "结束");
                            }catch (Exception e){
                            }
                            // Outside the try, so the manual flag is cleared and the toast shown
                            // even if the callback throws.
                            SyncSP.saveCurrentSyncIsManual(ctx, false);
                            BaseToast.makeText(ctx, "已备份，网络通讯录:"+"增加"+serverAddIds
                                    +"条;更新"+serverUpdateIds+"条;删除"+serverDeleteIds+"条",
                                    3000).show();
                        }
                    });

                    break;
                case 1:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Queries the local contact count on the handler's thread.
                                SyncActivity.localCount = getLocalContactCOunts();//计数本地
                                threadtime();
                                statusCallback.update(111, "结束");
                            }catch (Exception e){
                            }
                            SyncSP.saveCurrentSyncIsManual(ctx, false);
                            BaseToast.makeText(ctx, "已恢复，本地通讯录:"+"增加"+locadd
                                    +"条;更新"+locreplace+"条;删除"+locdelete+"条",
                                    3000).show();
                        }
                    });
                    break;
                case 2:
                    // Non-manual runs only record today's date, in the format above, as the last
                    // auto-sync.
                    String currentSyncTime = format.format(new Date());
                    ApplicationUtils.SaveLastAutoSyncDate(ctx, currentSyncTime);
                    SyncActivity.refreshautosync(currentSyncTime);
                    break;
            }

        }
        /**
         * Compares 5-second buckets, not exact elapsed time. From 4999 ms to 5001 ms gives 1
         * bucket, so it sleeps 800 ms after only 2 ms. From 0 to 12000 ms gives 2, so it sleeps
         * 500 ms, and 3 or more buckets sleep nothing. The sleep blocks the handler's thread.
         */
        private void threadtime() {
            endTime = System.currentTimeMillis();
            int resulttime = (int) (endTime/5000- startTime/5000);
            LogUtils.e("==sync==time====", "onPostExecute======endTime=="+endTime+"；resulttime："+resulttime);
            switch (resulttime) {
                case 0:
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        /**
         * Values are stored as strings, so they are parsed here. For example "7" gives 7, and a
         * value of "x" throws NumberFormatException.
         */
        private int countOf(ContentValues cv, String key) {
            Object v = cv == null ? null : cv.get(key);
            return v == null ? 0 : Integer.parseInt(String.valueOf(v));
        }
        @Override
        protected Object doInBackground() {
            // Both settings are read again here, not taken from onSync, so they reflect the
            // preferences when the task runs.
            syncstatus = SyncSP.getSyncMode(ctx);
            ismanual = SyncSP.getCurrentSyncIsManual(ctx);
            LogUtils.e("onSyncTask ", "syncstatus:"+syncstatus+";ismanual:"+ismanual+";values:"
                    +values);
            if ( ismanual) {
                if (syncstatus == 0) {
                    // The backup branch treats a null map or a missing key as a count of 0. A
                    // present but non-numeric value still throws.
                    ContentValues cv = values;
                    serverAddIds= countOf(cv, "serverAddIds");
                    serverUpdateIds= countOf(cv, "serverUpdateIds");
                    serverDeleteIds= countOf(cv, "serverDeleteIds");
                    serverafter= countOf(cv, "serverafter");
                } else if (syncstatus == 1) {
                    // Same rules as countOf, written out: a null map or an absent key gives 0.
                    if (values == null){
                        locadd = 0; locreplace = 0; locdelete = 0;
                    }else {
                        Object locaddt = values.get("locadd");
                        Object locreplacet = values.get("locreplace");
                        Object locdeletet = values.get("locdelete");
                        if (locaddt != null){
                            locadd = Integer.parseInt(String.valueOf(values.get("locadd")));
                        }else {
                            locadd = 0;
                        }
                        if (locreplacet != null){
                            locreplace = Integer.parseInt(String.valueOf(values.get("locreplace")));
                        }else {
                            locreplace = 0;
                        }
                        if (locdeletet != null){
                            locdelete = Integer.parseInt(String.valueOf(values.get("locdelete")));
                        }else {
                            locdelete = 0;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Each response replaces the whole map. The status code is only logged.
     */
    @Override
    public void onHttpResponeText(String result, String statusCode) {
        LogUtils.e(TAG, "onHttpResponeText message:"+result+" ;String2:"+statusCode);
        values = CreateMap(result);
    }
    /**
     * Splits the text into lines on newlines and each line on colons, keeping the first two parts.
     * "add:3\nserverafter:120" gives locadd "3" and serverafter "120". Lines without a colon are
     * skipped, and "a:b:c" keeps only "b". "add" must match exactly, while the other keys ignore
     * case. A repeated key keeps its last value. Null input returns null, and any other input
     * returns a map, possibly empty.
     */
    public static ContentValues CreateMap(String result_str) {
        Pattern pattern = Pattern.compile(":");
        Pattern pattern1 = Pattern.compile("\n");
        ContentValues n = null;
        if (result_str != null) {
            n = new ContentValues();
            String[] substr = pattern1.split(result_str);
            for (String s : substr) {
                String[] strs = pattern.split(s);
                if (strs.length > 1) {
                    if (strs[0].equals("add")) {
                        n.put("locadd", strs[1]);
                    } else if (strs[0].equalsIgnoreCase("replace")) {
                        n.put("locreplace", strs[1]);
                    } else if (strs[0].equalsIgnoreCase("delete")) {
                        n.put("locdelete", strs[1]);
                    } else if (strs[0].equalsIgnoreCase("serverAddIds")) {
                        n.put("serverAddIds", strs[1]);
                    } else if (strs[0].equalsIgnoreCase("serverUpdateIds")) {
                        n.put("serverUpdateIds", strs[1]);
                    } else if (strs[0].equalsIgnoreCase("serverDeleteIds")) {
                        n.put("serverDeleteIds", strs[1]);
                    } else if (strs[0].equalsIgnoreCase("serverafter")) {
                        n.put("serverafter", strs[1]);
                    }
                }
            }
        }
        return n;
    }
	//同步中
    @Override
    public void onRunning() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaseToast.makeText(ctx, "正在备份/恢复中，请稍候再试", 1000).show();
            }
        });
    }

    @Override
    public void onPreExecuteAuthSession(Auth auth) {
        Log.e(TAG, "onPreExecuteAuthSession");
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    statusCallback.update(0, "\u036c正在验证token...");
                    Intent endService = new Intent();
                    endService.setAction("PerformanceContactsBackupLogAction");
                    endService.putExtra("ContactsBackupBegin",System.currentTimeMillis());
                    ctx.sendBroadcast(endService);
                }catch (Exception e) {
                }
            }
        });
    }




    /**
     * Failure codes sent here are -1 for backup, -2 for restore, -3 for an exception and -4 for an
     * expired session. Update statuses 0–100 are progress, and 111 marks the end.
     */
    public interface SyncStatusCallback{
        public void onThrowException(int localStatus,String netmsg);
        public void update(int status,String content);
    }

    @Override
    public void onProgress(Auth auth,final ContactAction actions,final int syncItems,final int totalItems) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("contact_Action",""+actions);
                try {
                    if (actions == ContactAction.CONTACT_ACTION_ADD){
                        float currentProgress = 0;
                        currentProgress = 50+((float)syncItems/totalItems)*30;
                        statusCallback.update((int)currentProgress, "正在写入联系人");
                    }else if (actions == ContactAction.CONTACT_ACTION_UPDATE){
                        float currentProgress = 0;
                        currentProgress = 80+((float)syncItems/totalItems)*15;
                        statusCallback.update((int)currentProgress, "正在更新联系人");
                    }else if (actions == ContactAction.CONTACT_ACTION_DELETE){
                        float currentProgress = 0;
                        currentProgress = 95+((float)syncItems/totalItems)*5;
                        statusCallback.update((int)currentProgress, "正在删除联系人");
                    }else if(actions == ContactAction.CONTACT_ACTION_READ){
                        float currentProgress = 0;
                        currentProgress = 10+((float)syncItems/totalItems)*40;
                        statusCallback.update((int)currentProgress, "正在读取联系人");
                    }
                }catch (Exception e){
                }
            }
        });
    }

    public int getContactCounts(){
        // Counts remote contacts with the current Auth from getAuth.
        int count = ContactSyncManager.getInstance().getRemoteContactCounts(getAuth());
        return count;
    }
    public int getLocalContactCOunts(){
        int count = ContactAccessor.getInstance().getLocalContactsCount(ctx);
        return count;
    }
    /**
     * 开启自动同步。每隔一段时间就同步一次。
     */
    public void startIntervalSync(SyncAction syncAction,IntervalAction intervalAction,long interval){
        // Cancels any running schedule first, so repeated calls leave only the newest interval.
        ContactSyncManager.cancelIntervalSync(ctx);
        ContactSyncManager.saveAuth(ctx, getAuth());
        ContactSyncManager.startIntervalSync(ctx, getAuth(), syncAction, intervalAction, interval);
    }

    /**
     *　取消自动同步
     */
    public void cancelIntervalSync(){
        ContactSyncManager.cancelIntervalSync(ctx);
    }

    /**
     * 设置自动同步之后，每当有通讯录变动。就同步一次。
     */
    public void setEnableAutoSync(boolean isenble){
        // Always uses the upload action. It saves the Auth for the service and makes this object
        // the listener again.
        ContactSyncManager.setEnableAutoSync(ctx,isenble,SyncAction.CONTACT_UPLOAD);
        ContactSyncManager.saveAuth(ctx, getAuth());
        Intent startService= new Intent(ctx,ContactSyncService.class);
        ctx.startService(startService);
        ContactSyncManager.getInstance().setContactSyncListener(this);
    }

    /**
     * 判断自动同步是否开启。
     */
    public boolean getEnableAuthStatus(){
        boolean enableAuth = false;
        enableAuth = ContactSyncManager.getEnableAutoSync(ctx);
        return enableAuth;
    }


    public boolean isRunning(){
        // Asks ContactManager whether a sync is in progress.
        return ContactManager.getInstance().isRunning();
    }
    public void setSyncActionListener(final SyncActivity context){
        Log.e(TAG, "setSyncActionListener");
    }
    public void setContactSyncListener(){
        // Routes SDK callbacks back to this instance, for example after another object has taken
        // the listener.
        ContactSyncManager.getInstance().setContactSyncListener(this);
    }

    public void setWifiEnable(boolean enable){
        // Stores whether the SDK may sync only over Wi-Fi.
        ContactSyncManager.setOnlySyncEnableViaWifi(ctx, enable);
    }
    public boolean getWifiEnable(){
        boolean isOnlywifi = ContactSyncManager.getOnlySyncEnableViaWifi(ctx);
        return isOnlywifi;
    }

    @Override
    public boolean isContactCanReadAndWrite() {
        // Always reports contacts as readable and writable to the SDK.
        return true;
    }
}
