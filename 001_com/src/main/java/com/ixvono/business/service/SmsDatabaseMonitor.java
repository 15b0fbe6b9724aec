/*
 * Watches the app's conversation content URI and, once a burst of changes settles, pulls system
 * SMS and MMS newer than a stored cutoff into the app's message store. A ContentObserver folds
 * change callbacks into one delayed FLAG message on mHandler. Handling that message either waits
 * another second while a sync is running or submits this Runnable to a single-thread executor.
 * run() requires the stored switch, a non-empty login user and the READ_SMS permission.
 * syncUnreadSmsMms() then does the queries on an RxAsyncHelper thread and clears mIsRunning back
 * on the main thread; that flag is the state the handler, executor and async callback share.
 */
package com.ixvono.business.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.functions.Func1;

public class SmsDatabaseMonitor implements Runnable {
    private Context mContext;
    private final static  String        TAG       = "SmsDatabaseMonitor";

    /**
     * A single thread means queued run() calls execute one after another; run() itself only starts
     * the async sync and returns.
     */
    private       ExecutorService mExec       = Executors.newSingleThreadExecutor();
    /**
     * True from the moment run() decides to sync until the main-thread callback in
     * syncUnreadSmsMms() clears it, and also cleared when READ_SMS is missing; while true, change
     * triggers are postponed.
     */
    protected     boolean         mIsRunning  = false;
    private Handler         mHandler;
    private       ContentObserver mObserver;

    private static final int    DB_CHANGE_TYPE_NO_CHANGE = -110;
    /**
     * The what-code of every trigger this monitor posts, which is what lets removeMessages(FLAG)
     * cancel pending triggers.
     */
    private static final int    FLAG                     = 140;

    public SmsDatabaseMonitor(Context context) {
        // With a null context nothing is created or registered, so mHandler and mObserver stay
        // null.
        if (context == null) {
            LogF.e(TAG, "SmsDatabaseMonitor context == null!! ");
            return;
        }
        mContext = context;
        LogF.i(TAG, "SmsDatabaseMonitor on create");
        if(mHandler == null){
            // The no-argument Handler binds to the looper of the thread constructing the monitor,
            // which is where handleMessage and onChange then run.
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // A sync is still running, so the trigger reschedules itself every second
                    // until mIsRunning drops, so a change seen during a sync still leads to one
                    // more run.
                    if(mIsRunning){
                        sendEmptyMessageDelayed(FLAG, 1000);
                    }else {
                        mExec.submit(SmsDatabaseMonitor.this);
                        // Drops triggers queued since this one, so a burst results in a single
                        // submitted run.
                        mHandler.removeMessages(FLAG);
                    }
                }
            };
        }
        if (mObserver == null) {
            mObserver = new ContentObserver(mHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    // Debounce: each change cancels the pending trigger and restarts the delay,
                    // e.g. five changes 100 ms apart yield one trigger 300 ms after the last, or
                    // 1000 ms if a sync is running.
                    mHandler.removeMessages(FLAG);
                    mHandler.sendEmptyMessageDelayed(FLAG,mIsRunning?1000:300);
                }
            };
            // notifyForDescendants is false, so only changes reported on this exact URI fire the
            // observer.
            mContext.getContentResolver()
                    .registerContentObserver(Conversations.SMS.CONTENT_URI_CONVERSATION, false, mObserver);
        }
    }

    /**
     * Only unregisters the observer; afterwards a sync can still be requested through execute().
     */
    public void destroy() {
        if (mContext != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
        }
        LogF.i(TAG, "destroy");
    }

    public void run(){
        if(mContext != null) {
            // Without the switch or a logged-in user, mIsRunning stays false and nothing is
            // synced.
            boolean swStatus = (boolean)SharePreferenceUtils.getDBParam(mContext,
                    "OPEN_SMS_STATUS", false);
            String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
            LogF.i(TAG, "-----swStatus-----" + swStatus + "-----loginUser-----"+loginUser);

            if (swStatus && !TextUtils.isEmpty(loginUser)) {
                // Set before the permission check so triggers arriving meanwhile are postponed;
                // reset below if READ_SMS is denied.
                mIsRunning = true;
                //判断是否有权限
                if (ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED) {
                    syncUnreadSmsMms();
                }else{
                    LogF.i(TAG, "----无短信权限----");
                    mIsRunning = false;
                }
            }
        }
    }

    /**
     * Runs the sync on an RxAsyncHelper worker, broadcasts a notification when exactly one message
     * came in, and moves the stored cutoff to the newest message now in the app store.
     */
    private void syncUnreadSmsMms() {
        RxAsyncHelper rxAsyncHelper = new RxAsyncHelper("");
        rxAsyncHelper.runInThread(new Func1() {
        @Override
        public Object call(Object o) {

            String smsUser = (String)SharePreferenceUtils.getDBParam(mContext,
                    "SMS_SYS_USER", "");
            long smsDate = (long)SharePreferenceUtils.getDBParam(mContext,
                    "SMS_SYS_TIME", 0L);
            LogF.i("tigger", "-----insertMsgDb 登录账号：" + MainProxy.instance.getServiceInterface().getLoginUserName()
                    + "--------存储账号: " + smsUser + "---------");
            // When the logged-in account differs from the one that set the cutoff, the cutoff
            // restarts at the current time, so a switched account does not pull older system
            // messages.
            if(!MainProxy.instance.getServiceInterface().getLoginUserName().equals(smsUser)){
                smsDate = TimeManager.currentTimeMillis();
                SharePreferenceUtils.setDBParam(mContext,
                        "SMS_SYS_USER",
                        MainProxy.instance.getServiceInterface().getLoginUserName());
                SharePreferenceUtils.setDBParam(mContext,
                        "SMS_SYS_TIME",
                        smsDate);
            }
            LogF.i("tigger", "insertMsgDb 短信开关开启时间-----------------"+smsDate);
            long sysDate = 0;
            long mmsDate = MessageUtils.getLastMmsDateFromMessage(mContext);
            long smseDate = MessageUtils.getLastSmsDateFromMessage(mContext);
            if (mmsDate > smseDate) {
                sysDate = mmsDate;
            }else{
                sysDate = smseDate;
            }

            LogF.i("tigger", "insertMsgDb 最新短信时间-----------------"+sysDate);
            // The cutoff is never earlier than the stored time: stored 1000 with newest app
            // message 800 gives 1000; newest 1500 gives 1500.
            if(sysDate < smsDate){
                sysDate = smsDate;
            }
            LogF.i("tigger", "insertMsgDb 最终提取时间-----------------"+sysDate);
            int recemmsSize = 0;
            int recesmsSize = 0;
            // Fallback address for the broadcast, replaced by the sender when exactly one message
            // is synced.
            String address = "smsmms_receive";
            Cursor mmsCursor = MessageUtils.getSysMmsCount(mContext, sysDate);
            if (mmsCursor != null) {
                LogF.i("tigger", "insertMsgDb 需同步的彩信数量-----------------" + mmsCursor.getCount());
                if(mmsCursor.getCount() > 0){
                    recemmsSize = MessageUtils.synMmsToMessage(mContext, mmsCursor);
                    // Only a single synced MMS supplies the sender, read from the cursor's first
                    // row and normalized by NumberUtils.getNumForStore.
                    if(recemmsSize == 1){
                        mmsCursor.moveToFirst();
                        address = mmsCursor.getString(mmsCursor.getColumnIndex("address"));
                        mmsCursor.getString(mmsCursor.getColumnIndex("body"));
                        address = NumberUtils.getNumForStore(address);
                    }
                    LogF.i("tigger", "insertMsgDb 同步彩信数量-----------------" + recemmsSize);
                }
                mmsCursor.close();
            }

            Cursor smsCursor = MessageUtils.getSysSmsCount(mContext, sysDate);
            if (smsCursor != null) {
                LogF.i("tigger", "insertMsgDb 需同步的短信数量-----------------" + smsCursor.getCount());
                if(smsCursor.getCount() > 0) {
                    recesmsSize = MessageUtils.synSmsToMessage(mContext, smsCursor);
                    // An SMS sender is taken only if no MMS was synced, keeping the MMS address
                    // when both arrived.
                    if(recesmsSize == 1 && recemmsSize == 0){
                        smsCursor.moveToFirst();
                        address = smsCursor.getString(smsCursor.getColumnIndex("address"));
                        smsCursor.getString(smsCursor.getColumnIndex("body"));
                        address = NumberUtils.getNumForStore(address);
                    }
                    LogF.i("tigger", "insertMsgDb 同步短信数量-----------------" + recesmsSize);
                }
                smsCursor.close();
            }
            // True only for exactly one message in total: one MMS and no SMS, or one SMS and no
            // MMS.
            if (recesmsSize + recemmsSize > 0 && recesmsSize + recemmsSize <= 1) {
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext, address);
            }

            mmsDate = MessageUtils.getLastMmsDateFromMessage(mContext);
            smseDate = MessageUtils.getLastSmsDateFromMessage(mContext);
            if (mmsDate > smseDate) {
                sysDate = mmsDate;
            }else{
                sysDate = smseDate;
            }
            // The stored cutoff only moves forward, so later runs skip what was just synced.
            if(sysDate > smsDate){
                SharePreferenceUtils.setDBParam(mContext,
                        "SMS_SYS_TIME",
                        sysDate);
            }
            return null;
        }
    }).runOnMainThread(new Func1() {
        @Override public Object call(Object o) {
            // Cleared on the main thread after the worker finishes, letting the next FLAG message
            // submit a fresh run.
            mIsRunning = false;
            return null;
        }
    }).subscribe();
    }

    /**
     * Sends FLAG through the same handler path as observer changes, skipped while a sync is
     * running.
     */
    public void execute(){
        if(!mIsRunning){
            mHandler.sendEmptyMessage(FLAG);
        }
    }

}
