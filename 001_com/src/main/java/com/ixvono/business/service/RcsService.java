/*
 * Runs the background service that initializes the messaging SDK, attempts a cached OAuth2 login
 * and serves an IBusinessService binder to clients. onCreate and onStartCommand both initialize
 * the SDK only if it is not yet initialized, register its callbacks on success and then call
 * tryLogin, so repeated starts do not repeat the setup. Call-state changes reach the call module
 * through both a PhoneStateListener and a PHONE_STATE receiver. When online, the binder's
 * keepAlive refreshes or re-registers the SDK session. When offline, it starts a PingThread that
 * retries until a ping succeeds or six fail. The static rcsService field exposes the running
 * instance through getService.
 */
package com.ixvono.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.chinamobile.newmessage.sdklayer.MqttManager;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.cmcc.cmrcs.android.data.contact.data.ContactAccessor;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.ixvono.business.aidl.IBusinessService;
import com.ixvono.business.aidl.IServiceCallMainProcess;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.logic.common.BusinessLogicManager;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.PinyinUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexLoginWrapper;
import com.ixvono.core.oauth.OAuth2;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.system.fbs.FBSListener;
import com.system.fbs.FBSManager;

import java.io.IOException;

public class RcsService extends Service implements FBSListener {

    /**
     * Passed to SdkWrapperManager.initSdk as the application name whenever the SDK is initialized.
     */
    public static final String APP_NAME = "andPrinofen";

    private static final String TAG = "RcsService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogF.d(TAG, " --- RcsService onBind --- ");
        // Every bind gets the same binder stub, so all clients share one IBusinessService
        // implementation.
        return mBusinessService;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogF.d(TAG, " --- RcsService onUnbind --- ");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        LogF.d(TAG, " --- RcsService onRebind --- ");
        super.onRebind(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocalManageUtil.setLocal returns before the
        // service attaches it, so resources resolve against that context.
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the LocalManageUtil settings to the running instance after a configuration
        // change.
        LocalManageUtil.onConfigurationChanged(rcsService);
    }

    @Override
    public void onCreate() {
        LogF.d(TAG, " --- RcsService onCreate --- ");
        LogF.d("loginlogin", "--- RcsService onCreate ---");
        super.onCreate();
        // Assigned first so that getService returns this instance to any code the later
        // initialization steps call.
        rcsService = this;
        PinyinUtils.getInstance(this);
        // Registering here is what delivers OnEnterForground and OnEnterBackground to this
        // service.
        FBSManager.getInstance().registerListener(RcsService.this);

        ContactAccessor.getT9Map();

        businessLogicManager = BusinessLogicManager.getInstence();
        businessLogicManager.initALlLogic();

        String processName = CommonUtils.getProcessName(this);
        String packageName = getPackageName();
        // Skips a second SDK initialization if onStartCommand ran first or the SDK was set up
        // elsewhere; callbacks are only registered after a successful init.
        if (!SdkWrapperManager.getSdkInitWrapper().hasInit()) {

            boolean isSuccess = initRcsSdk(APP_NAME);
            if (isSuccess) {
                //注册系统回调方法
                initCallback();
            }
        }

        tryLogin();
        LogF.d(TAG, " --- onCreate processName: " + processName + " packageName: " + packageName + "--- ");

        // getSystemService can return null, in which case no call-state listener is registered and
        // only the receiver below reports phone state.
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            Log.e(TAG, "注册监听");
            andPrinofenPhoneStateListener = new AndPrinofenPhoneStateListener();
            telManager.listen(andPrinofenPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        LogF.i(TAG, "注册亲情电广播registerPreCallBroadcast");
        mCallShowReceiver = new AndCallShowReceiver();
        // Registered dynamically for the PHONE_STATE action; onDestroy unregisters it and clears
        // the field.
        registerReceiver(mCallShowReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        RcsServiceAIDLManager.getInstance().checkIfNeedBackToSuperMeeting();

    }

    private AndPrinofenPhoneStateListener andPrinofenPhoneStateListener;
    private AndCallShowReceiver mCallShowReceiver;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // why stays an empty string when the service is started with a null intent; the extra only
        // feeds the log line.
        String why = "";
        if (intent != null) {
            why = intent.getStringExtra("why_start_service");
        }

        LogF.i(TAG, " --- RcsService onStartCommand why : " + why + " --- ");
        if (!SdkWrapperManager.getSdkInitWrapper().hasInit()) {
            boolean isSuccess = initRcsSdk(APP_NAME);
            if (isSuccess) {
                //注册系统回调方法
                initCallback();
            }
        }

        tryLogin();

        // START_NOT_STICKY tells Android not to recreate the service after it is killed unless new
        // start intents are pending.
        return START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        LogF.d(TAG, " --- RcsService onDestroy --- ");
        super.onDestroy();
        // The null check plus clearing the field keeps a second onDestroy from unregistering the
        // same receiver again, which would throw IllegalArgumentException.
        if (mCallShowReceiver != null) {
            LogF.i(TAG, "注销亲情电广播unRegisterPreCallBroadcast");
            unregisterReceiver(mCallShowReceiver);
            mCallShowReceiver = null;
        }
    }


    /**
     * Set in onCreate to the shared BusinessLogicManager after initALlLogic has been called on it.
     */
    public BusinessLogicManager businessLogicManager;

    private boolean initRcsSdk(final String appName) {
        LogF.d(TAG, "start initRcsSdk");
        // Returns the SDK's success flag; callers only call initCallback when this is true.
        boolean isSuccess = SdkWrapperManager.initSdk(getApplication(), appName);
        LogF.d(TAG, "SdkWrapperManager.initSdk  ---isSuccess-- " + isSuccess);
        return isSuccess;
    }

    /**
     * 初始化callback
     */
    private void initCallback() {
        BusinessGlobalLogic.getInstantce().initCallback();
    }

    private void tryLogin() {
        LogF.d("loginlogin", "--- RcsService tryLogin ---");
        // The logging-in flag keeps onCreate and repeated onStartCommand calls from starting
        // overlapping logins; it is set to true before the token is read, whether or not a cached
        // login then starts.
        if (!BusinessLoginLogic.getInstence().getIsLogining()) {
            LogF.i(TAG, "tryLogin isLogining is false");
            BusinessLoginLogic.getInstence().setIsLogining(true);
            String refreshToken1 = OAuth2.getInstance().getRefreshToken();
            // A cached OAuth2 login is only attempted when a refresh token is stored; with an
            // empty or null token nothing more happens here.
            if (!TextUtils.isEmpty(refreshToken1)) {

                LogF.i(TAG, "----当前sim卡信息与缓存一致，进行缓存自动登录----");
                BusinessLoginLogic.getInstence().tryCacheLoginOAuth2();
            }
        }
    }

    public static RcsService getService() {
        // Java assertions only run when enabled; otherwise this returns null if called before
        // onCreate has set the field.
        assert (rcsService != null) : "RcsService 未被初始化！";
        return rcsService;
    }

    private static RcsService rcsService;

    @Override
    public void OnEnterForground() {
        // Tells MQTT the app is in front, then lets the call module open its call screen if an
        // incoming call is pending.
        MqttManager.getInstance().onAppEnterForground();
        CallProxy.instance.getServiceInterface().goToCallActivityIfHasIncomingCall(getApplicationContext());
    }

    @Override
    public void OnEnterBackground() {
        MqttManager.getInstance().onAppEnterBackground();

    }


    private IBusinessService.Stub mBusinessService = new IBusinessService.Stub() {

        @Override
        public void send(SendServiceMsg msg) throws RemoteException {
            // Reapplies LocalManageUtil to the service before each message, so action handling
            // sees its settings.
            LocalManageUtil.onConfigurationChanged(rcsService);
            LogF.d(TAG, "-------action---------send:" + msg.action);
            LogF.d(TAG, "---MESSAGE_CONTENT-----" + msg.bundle.getString("MESSAGE_CONTENT"));
            // Exceptions from consumeAction are logged and swallowed, so a failing action never
            // reaches the remote caller as an error.
            try {
                ActionManager.getInstance().consumeAction(msg);
            } catch (Exception e) {
                LogF.i(TAG, "service exception msg:" + e.getMessage() + ",栈：" + Log.getStackTraceString(new Throwable()));
            }
        }

        @Override
        public void keepAlive() throws RemoteException {
            // Does nothing but log when the SDK is not initialized.
            if (SdkWrapperManager.getSdkInitWrapper().hasInit()) {
                int regStatus = MtcCli.Mtc_CliGetRegState();
                int result = 0;

                int netType = 0;
                // netType becomes 256 only when AndroidUtil reports "WIFI" and is otherwise 0; it
                // is only passed to Mtc_CliRelogin.
                if ("WIFI".equals(AndroidUtil.getNetWorkType(getApplicationContext()))) {
                    netType = 256;
                }

                if (AndroidUtil.isNetworkConnected(getApplicationContext())) {
                    // A registration state of 2 leads to a keep-alive on the existing session; any
                    // other state triggers a full relogin, and both paths then post a cached
                    // login.
                    if (regStatus == 2)
                        result = MtcCli.Mtc_CliKeepAlive();
                    else
                        result = MtcCli.Mtc_CliRelogin(netType, null);
                    LogF.i(TAG, "keepAlive result = " + result + "   netType" + netType + ",regState=" + regStatus);
                    BusinessLoginLogic.getInstence().postCacheLoginRightNow();
                } else {
                    LogF.e("RcsService", "netWork is unconnect");
                    // The old PingThread is interrupted and dropped before a fresh one starts; the
                    // new thread's constructor resets pingCount to 0 and sets isThreadRun to true
                    // again.
                    isThreadRun = false;
                    if (pingThread != null) {
                        pingThread.interrupt();
                        pingThread = null;
                    }
                    pingThread = new PingThread();
                    pingThread.start();
                }
            } else {
                LogF.e(TAG, "keepAlive mtcsdk 未初始化");
            }
        }

        @Override
        public String getProfileServAddr() throws RemoteException {
            // This and the next three getters return the server address and port values read
            // through MtcCliDb.
            return MtcCliDb.Mtc_CliDbGetProfileServAddr();
        }

        @Override
        public int getProfileServPort() throws RemoteException {
            return MtcCliDb.Mtc_CliDbGetProfileServPort();
        }

        @Override
        public String getPaServAddr() throws RemoteException {
            return MtcCliDb.Mtc_CliDbGetPaServAddr();
        }

        @Override
        public int getPaServPort() throws RemoteException {
            return MtcCliDb.Mtc_CliDbGetPaServPort();
        }

        @Override
        public String doCommond(int cmd, String params) throws RemoteException {
            // Commands and main-process listener registration are delegated to
            // RcsServiceAIDLManager.
            return RcsServiceAIDLManager.getInstance().replayCmd(cmd, params);
        }

        @Override
        public void registenerListener(IServiceCallMainProcess listener) throws RemoteException {
            RcsServiceAIDLManager.getInstance().registerCallMainProcessListener(listener);
        }

        @Override
        public void unRegistenerListener(IServiceCallMainProcess listener) throws RemoteException {
            RcsServiceAIDLManager.getInstance().unRegisterCallMainProcessListener(listener);
        }

        @Override
        public int getLoginState() throws RemoteException {
            return BusinessLoginLogic.getInstence().getLoginState();
        }

        @Override
        public int getZenrimexLoginState() throws RemoteException {

            return ZenrimexLoginWrapper.getInstance().getLoginState();
        }
    };


    private PingThread pingThread;

    /**
     * Shared between keepAlive and the current PingThread: the loop runs while it is true and ends
     * when it is cleared or six pings have failed.
     */
    private boolean isThreadRun = false;

    /**
     * ping 检测网路
     *
     * @param netTimeout 等待 ping 结束的毫秒数
     * @param url        为 1 时 ping 备用地址
     * @return ping 是否成功
     */
    public static boolean ping(long netTimeout, int url) throws IOException, InterruptedException {
        boolean result;
        String cmd = "ping -c 1 -W 2 rcs.example";
        if (url == 1)
            cmd = "ping -c 1 -W 2 www.baidu.com";
        // The command runs as a separate process sending one packet with a two-second reply wait,
        // while netTimeout bounds how long this method blocks.
        Process p = Runtime.getRuntime().exec(cmd);

        Worker worker = new Worker(p);
        worker.start();


        try {
            // join returns after netTimeout milliseconds even if ping is still running; exit is
            // then still null and the result is false, so ping(2000, 0) that has not exited within
            // 2000 ms reports failure.
            worker.join(netTimeout);
            if (worker.exit != null && worker.exit == 0) {
                result = true;//网络连接成功
            } else {
                result = false;
            }

        } catch (InterruptedException e) {
            worker.interrupt();
            // The interrupt flag is restored for the caller and the exception rethrown; finally
            // still destroys the process.
            Thread.currentThread().interrupt();
            throw e;
        } finally {
            // Destroying the process in every case ends a ping that outlived the timeout, which
            // also lets waitFor in Worker return.
            p.destroy();
        }
        return result;


    }

    /**
     * Waits for the ping process on its own thread so ping can bound the wait with join; exit
     * stays null until the process has finished.
     */
    private static class Worker extends Thread {
        private final Process process;
        private Integer exit;

        private Worker(Process process) {
            this.process = process;
        }


        public void run() {
            try {
                exit = process.waitFor();
            } catch (InterruptedException ignore) {
                // do nothing
            }
        }
    }


    /**
     * Number of consecutive failed pings in the current PingThread; reset on construction and on
     * success.
     */
    private int pingCount;

    private class PingThread extends Thread {

        /**
         * Runs on the creating thread, so pingCount and isThreadRun are set before start is
         * called.
         */
        public PingThread() {
            pingCount = 0;
            isThreadRun = true;
        }

        @Override
        public void run() {
            super.run();

            while (isThreadRun) {
                LogF.e(TAG, "pingCount = " + pingCount);
                if (pingCount >= 6) {
                    isThreadRun = false;
                    break;
                }
                try {
                    //前三次 ping 主地址，之后 ping 备用地址
                    if (RcsService.ping(2 * 1000, (pingCount > 2 ? 1 : 0))) {
                        LogF.i(TAG, "pingThread...ping connect");
                        pingCount = 0;
                        int regState = MtcCli.Mtc_CliGetRegState();
                        // The registration state is stored through LoginDaoImpl before the session
                        // is refreshed.
                        LoginDaoImpl.getInstance().insertLoginState(getApplicationContext(), regState);
                        int result = 0;
                        int netType = 0;
                        if ("WIFI".equals(AndroidUtil.getNetWorkType(getApplicationContext()))) {
                            netType = 256;
                        }
                        LogF.e(TAG, "keepalive..regState:" + regState);
                        if (regState == 2) {
                            result = MtcCli.Mtc_CliKeepAlive();
                            LogF.e(TAG, "keepalive..result:" + result);
                        } else {
                            result = MtcCli.Mtc_CliRelogin(netType, null);
                            LogF.e(TAG, "Mtc_CliRelogin..result:" + result);
                        }
                        BusinessLoginLogic.getInstence().postCacheLoginRightNow();
                        // Announces restored connectivity with a broadcast, then leaves the loop
                        // after this single success.
                        sendBroadcast(new Intent("com.welravio.rcs.action.front.ping.connect"));
                        break;
                    } else {
                        LogF.e(TAG, "pingThread...ping unconnect");
                        pingCount++;
                        LogF.e(TAG, "pingThread...ping unconnect pingCount= " + pingCount);
                    }
                } catch (Exception e) {
                    LogF.e(TAG, "e.message:" + e.getMessage());
                    // Any exception, including an interrupt from keepAlive during the ping wait or
                    // an IOException from exec, ends the thread.
                    break;
                }
            }
        }
    }
}
