/*
 * Background service that runs actions named by incoming intents. Each start request goes to a
 * worker pool, where the action string is loaded as a class, checked to be a BaseAction, built
 * with this service and the intent, and run. After each completed action it schedules a check one
 * minute later; the check stops the service only when the pool is idle, and otherwise schedules
 * itself again. It also passes HTTP calls to NetworkManager and reports connectivity changes to it
 * through a registered receiver. Its broadcasts are restricted to this app's package.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.PausableThreadPoolExecutor;
import com.chinamobile.app.utils.PriorityThreadFactory;
import com.ixvono.common.utils.LogF;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 内核服务。<br/>
 * 包含正常service的所有特性，以外包装Runn到线程池类去执行，默认为三个线程队列。
 */
public class CoreService extends Service {
    public static final String KEY_CURRENT_USER_ID = "KEY_CURRENT_USER_ID";
    public static final String KEY_CURRENT_MOBILE_NO = "KEY_CURRENT_MOBILE_NO";
    public static final String PREFS_COMMONS = "PREFS_COMMONS";

    /** 服务进程异常崩溃广播 */
    public static final String ACTION_SERVICE_CRASH = "com.example.native_friend_apk_service.service.CoreService.ACTION_SERVICE_CRASH";
    public static final String EXTRA_ACTION_HASHCODE = "com.example.native_friend_apk_service.service.CoreService.EXTRA_ACTION_HASHCODE";
    public static final String PRINOFEN_ASSISTANT_BROADCAST_PERMISSION = "com.example.native_friend_apk_service.service.CoreService.PRINOFEN_ASSISTANT_BROADCAST_PERMISSION";

    private final String fTag = "CoreService";
    private PausableThreadPoolExecutor mExecutorAccount;
    private NetworkManager mNetworkManager;
    private ConnectivityReceiver mConnectivityReceiver = null;
    /**
     * Created with no looper argument, so it runs on the thread that constructs the service, where
     * it carries out the delayed idle check.
     */
    private Handler mHandler;

    public CoreService() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    BlockingQueue<Runnable> queue = mExecutorAccount.getQueue();
                    // Stops only when no task is queued or running; otherwise checks again a
                    // minute later.
                    if (queue != null && queue.size() == 0 && mExecutorAccount.getActiveCount() == 0) {
                        CoreService.this.stopSelf();
                    } else {
                        stopSelfDelay();
                    }
                }
            }
        };
    }

    @Override
    public void onCreate() {
        getPackageName();

        mExecutorAccount = new PausableThreadPoolExecutor(0,// 空闲的线程数量
                3, // 线程池里，运行的最大线程数量
                1000 * 10, // 空闲线程的最大生存时间
                TimeUnit.SECONDS, // 时间单位
                new LinkedBlockingQueue<Runnable>(), // 任务放入的队列
                new PriorityThreadFactory(fTag),
                new RejectedExecutionHandler() { // 被拒绝的任务
                    // A rejected FutureTask is cancelled, so any get call on it ends with a
                    // CancellationException instead of waiting; other runnables are only logged.
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        if (r instanceof FutureTask<?>) {
                            ((FutureTask<?>) r).cancel(true);
                        }
                        LogF.d(fTag, "mExecutorAccount.rejectedExecution.r = " + r);
                    }
                });

        // Registered here and unregistered in onDestroy, so connectivity changes reach
        // NetworkManager only while the service exists.
        mConnectivityReceiver = new ConnectivityReceiver();
        registerReceiver(mConnectivityReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        mNetworkManager = NetworkManager.getInstance();
        // NetworkManager is a singleton set up with this service as its context; destroy tears it
        // down again.
        mNetworkManager.init(this);
        LogF.d(fTag, "onCreate() change login status");

        // Creates the manager singleton with this service as its context, unless one already
        // exists.
        ActionProxyManager.getInstance(this);
    }

    public void destroy() {
        LogF.d("CoreService", "destroy");
        try {
            // Teardown errors are caught so that onDestroy still finishes.
            mNetworkManager.destroy();
            LogF.destroy();
        } catch (Exception e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start request is handed to the pool, including a null intent (which Service's
        // default sticky restart can deliver); onHandleAction accepts it.
        onHandleAction(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Limiting delivery to this package keeps replies, such as ActionProxyManager's callback
        // broadcasts, inside the app.
        intent.setPackage(getPackageName());
        super.sendBroadcast(intent);
    }

    public void onHandleAction(final Intent intent) {
        if (intent != null) {
            LogF.d(fTag, "onHandleAction.intent = " + intent.getAction());
        }
        mExecutorAccount.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    // Null intents and empty actions are dropped on the pool thread without
                    // rearming the idle check.
                    if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                        // 非法intent
                        return;
                    }

                    // The sender set this service as the component. Clearing it means the intent,
                    // if sent again as a broadcast, is delivered by action and not only to that
                    // component.
                    intent.setComponent(null);

                    // 开始处理action：action名即BaseAction子类的类名
                    String action = intent.getAction();
                    try {
                        // Loading with initialize set to false defers static initializers. The
                        // assignability check then rejects any loadable class that is not a
                        // BaseAction before anything is created.
                        Class<?> rawClass = Class.forName(action, false, CoreService.this.getClassLoader());
                        if (!BaseAction.class.isAssignableFrom(rawClass)) {
                            LogF.e(fTag, "onHandleAction.intent not a BaseAction: " + action);
                            return;
                        }
                        Class<? extends BaseAction> actionLogicClass = rawClass.asSubclass(BaseAction.class);
                        // getConstructor finds only a public constructor; if it is missing,
                        // NoSuchMethodException is logged by the catch below.
                        Constructor<? extends BaseAction> actionLogicCt =
                                actionLogicClass.getConstructor(CoreService.class, Intent.class);

                        BaseAction logic = actionLogicCt.newInstance(CoreService.this, intent);
                        logic.onHandleAction();

                        // The check is rearmed only after a handler returns normally, and each
                        // call cancels the pending check. So if actions finish at 0 s and 30 s,
                        // the check runs at 90 s.
                        stopSelfDelay();
                    } catch (ClassNotFoundException e) {
                        LogF.e(fTag, "onHandleAction.intent ClassNotFoundException ", e);
                    } catch (Exception e) {
                        LogF.e(fTag, "onHandleAction.intent Exception ", e);
                    }
                } catch (Throwable e) {
                    Log.e(fTag, e.toString());
                }

            }
        });
    }

    public void sendHttpRequest(HttpRequest httpRequest) {
        mNetworkManager.sendHttpRequest(httpRequest);
    }

    /**
     * An IOException from NetworkManager becomes a response with code -102 and null for its other
     * arguments, instead of being thrown to the caller.
     */
    public HttpResponse getHttpResult(HttpRequest httpRequest) {
        LogF.d(fTag, "getHttpResult.httpRequest = " + httpRequest);

        HttpResponse httpResponse = null;
        try {
            httpResponse = mNetworkManager.getHttpResult(httpRequest);
        } catch (IOException e) {
            Log.e(fTag, e.toString());
            httpResponse = new HttpResponse(null, -102, null);
        }

        return httpResponse;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mConnectivityReceiver != null) {
            // Unregisters only if onCreate created the receiver; destroy then shuts down
            // NetworkManager and the log.
            unregisterReceiver(mConnectivityReceiver);
        }
        destroy();
        int myPid = android.os.Process.myPid();
        LogF.d(fTag, "onDestroy.myPid = " + myPid);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is refused by returning null.
        return null;
    }

    private void stopSelfDelay() {
        // Removing any earlier check first keeps at most one pending, so a burst of actions
        // postpones the stop instead of stacking checks.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 60 * 1000);
    }

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogF.d(fTag, "ConnectivityReceiver.onReceive.intent = " + intent.getAction());
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent
                        .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // The network counts as connected if either the broadcast's NetworkInfo or
                // AndroidUtil.isNetworkConnected reports a connection, so a missing extra alone
                // does not report offline.
                boolean connected = (info != null) && info.isConnected();
                connected = connected || AndroidUtil.isNetworkConnected(context);
                mNetworkManager.onNetworkChanged(connected);
            }
        }
    }
}
