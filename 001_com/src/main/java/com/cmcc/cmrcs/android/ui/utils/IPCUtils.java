/*
 * Handles the app's side of the binder link to RcsService. It starts and binds the service, wraps
 * its command interface in one-call getters, and routes asynchronous requests with replies and
 * timeouts. getInstance hands out one shared object. Every wrapper depends on mRcsService, which
 * onServiceConnected sets and onServiceDisconnected clears before it restarts and rebinds; until
 * the link is up, the wrappers return defaults. send posts a SendTask, which stores the caller's
 * callback in sendingReqMap under the message seq, substitutes the shared callback and arms a
 * TimeOutTask. Whichever of the reply or the timeout removes the entry first delivers the result.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.aidl.IActionCallBack;
import com.ixvono.business.aidl.IBusinessService;
import com.ixvono.business.aidl.IServiceCallMainProcess;
import com.ixvono.business.aidl.ReceiveServiceMsg;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SystemUtil;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.TimeManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description:Ipc 跨进程服务 aidl utils
 */
public class IPCUtils {
    private static final String TAG = "IPCUtils";
    private static IPCUtils mIPCUtils;
    /**
     * Applied to any SendServiceMsg whose timeOut is below 1. The field is public and not final,
     * so a change affects only tasks that run afterwards.
     */
    public static long DEFAULT_TIMEOUT = 30000L;
    /**
     * Holds each pending request's own callback, keyed by seq. It is synchronized because the
     * reply callback, the timeout thread and the send thread all remove from it.
     */
    private Map<Integer, IActionCallBack> sendingReqMap = Collections.synchronizedMap(new HashMap<Integer, IActionCallBack>());
    private IBusinessService mRcsService;
    /**
     * A single callback is handed to the service for every tracked request. It looks up the
     * caller's callback by seq and removes it, so a reply arriving after a timeout, or a second
     * reply for the same seq, is dropped.
     */
    private IActionCallBack callback = new IActionCallBack.Stub() {
        @Override
        public void onActionResult(final ReceiveServiceMsg receiveMsg) throws RemoteException {
            IActionCallBack callback = sendingReqMap.remove(receiveMsg.seq);
            if (callback != null) {
                callback.onActionResult(receiveMsg);
            }
        }
    };
    private Handler timeOutHandler;
    private HandlerThread timeOutThread;
    private int mServicePid = -1;
    private boolean isBinded = false;
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            LogF.d("IPCUtils", "--- ServiceConnection onServiceConnected ---");
            mRcsService = IBusinessService.Stub.asInterface(iBinder);
            RegisterMainProcessServiceCb();
            int pid = SystemUtil.getProcessPid(MyApplication.getAppContext(), "com.welravio.rcs:service");
            mServicePid = pid;
            LogF.i("IPCUtils", "--- ServiceConnection onServiceConnected mServicePid: " + mServicePid + "---");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogF.d("IPCUtils", "--- ServiceConnection onServiceDisconnected ---");
            isBinded = false;
            unRegisterMainProcessServiceCb();
            mRcsService = null;
            startService("onServiceDisconnected restart");
            bindAidlService();
        }
    };
    /**
     * aidl反向通知主进程cmd命令
     */
    private IServiceCallMainProcess.Stub mServiceCallMainProcess = new IServiceCallMainProcess.Stub() {

        @Override
        public String doCallMainProcessCmd(int cmd, String extra) throws RemoteException {
            return ServiceCallMainUtils.mainProcessReplayCmd(cmd, extra);
        }
    };
    /**
     * Shared by every SendTask run to throttle restarts. It is read and written only inside
     * SendTask, which always runs on the send handler thread.
     */
    private long time = 0;

    private IPCUtils() {

    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized IPCUtils getInstance() {
        if (mIPCUtils == null) {
            mIPCUtils = new IPCUtils();
        }
        return mIPCUtils;
    }

    /**
     * Starts the service by explicit class and package and records the reason in the intent.
     * Starting a background service can throw IllegalStateException on newer Android versions;
     * here it is only logged.
     */
    public void startService(String whyStart) {
        LogF.d("IPCUtilstigger", " startService: " + whyStart);
        Intent intent = new Intent(MyApplication.getApplication(), RcsService.class);
        intent.setPackage(MyApplication.getApplication().getPackageName());
        intent.putExtra("why_start_service", whyStart);
        try {
            MyApplication.getApplication().startService(intent);
        } catch (IllegalStateException e) {
            LogF.e("IPCUtils", "-- start RcsService服务异常 e: " + e.getLocalizedMessage() + " --");
        }

    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. isBinded records only whether the bind
     * request was accepted. mRcsService stays null until onServiceConnected runs later on the main
     * thread.
     */
    public void bindAidlService() {
        LogF.d("IPCUtilstigger", " bindAidlService: " + isBinded);
        Intent intent = new Intent(MyApplication.getApplication(), RcsService.class);
        try {
            isBinded = MyApplication.getApplication().bindService(intent, mConn, Service.BIND_AUTO_CREATE);
            LogF.d("IPCUtilstigger", " bindAidlService done: " + isBinded);
        } catch (IllegalStateException e) {
            LogF.e("IPCUtils", "-- bind RcsService服务异常 e: " + e.getLocalizedMessage() + " --");
        }

    }

    /**
     * 主进程注册aidl反向调用回调接口
     */
    private void RegisterMainProcessServiceCb() {
        if (mRcsService == null) {
            LogF.e("IPCUtils", "mRcsService is null,RegisterMainProcessServiceCb failed ");
        } else {
            String processName = SystemUtil.getProcessName(MyApplication.getApplication());
            if ("com.welravio.rcs".equals(processName)) {
                try {
                    mRcsService.registenerListener(mServiceCallMainProcess);
                } catch (Exception e) {
                    LogF.e("IPCUtils", "---   mRcsService.registenerListener exception ---");
                }
            }
        }
    }

    private void unRegisterMainProcessServiceCb() {
        if (mRcsService == null) {
            LogF.e("IPCUtils", "mRcsService is null,unRegisterMainProcessServiceCb failed ");
        } else {
            String processName = SystemUtil.getProcessName(MyApplication.getApplication());
            if ("com.welravio.rcs".equals(processName)) {
                try {
                    mRcsService.unRegistenerListener(mServiceCallMainProcess);
                } catch (Exception e) {
                    LogF.e("IPCUtils", "Rcs service unRegistenerListener exception");
                }
            }
        }

    }

    /**
     * 给远程服务发送消息
     *
     * @param msg
     */
    public void send(SendServiceMsg msg) {
        LogF.d("IPCUtils", "sendToService");
        SendTask sendtask = new SendTask(msg);
        HandlerThreadFactory.getHandlerThread("yuliao_send_msg_HandlerThread").post(sendtask);
    }

    /**
     * 是否是多人视频通话
     *
     * @return
     */
    public boolean isMutilVideoCall() {
        // Wrappers of this shape send a command number, with an optional argument, through
        // doCommond. Only the exact reply "1" counts as true; a null service, a RemoteException or
        // any other reply gives false.
        boolean bCalling = false;
        if (mRcsService != null) {
            String  calling;
            try {
                calling = mRcsService.doCommond(1, null);
                if ("1".equals(calling)) {
                    bCalling = true;
                }
            } catch (RemoteException e) {

            }

        }
        return bCalling;
    }

    /**
     * 是否是视频会议
     *
     * @return
     */
    public boolean isVideoMeetingCall() {
        boolean callT = false;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(5, null);
                if ("1".equals(result)) {
                    callT = true;
                }
            } catch (RemoteException e) {

            }
        }

        return callT;
    }

    /**
     * 是否在传文件
     *
     * @param messageId 消息id
     * @return
     */
    public boolean isFileTransfing(String messageId) {
        boolean isFileTransfing = false;
        if (mRcsService != null) {
            try {
                // messageId is forwarded as the command argument exactly as given.
                String  result = mRcsService.doCommond(18, messageId);
                if ("1".equals(result)) {
                    isFileTransfing = true;
                }
            } catch (RemoteException e) {

            }
        }
        return isFileTransfing;
    }

    /**
     * 是否在合并中
     *
     * @return
     */
    public boolean isMergeCall() {
        boolean callT = false;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(4, null);
                if ("1".equals(result)) {
                    callT = true;
                }
            } catch (RemoteException e) {

            }
        }
        return callT;
    }

    /**
     * 是否是视频通话
     *
     * @return
     */
    public boolean isVideoCall() {
        boolean callT = false;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(2, null);
                if ("1".equals(result)) {
                    callT = true;
                }
            } catch (RemoteException e) {

            }
        }

        return callT;
    }

    /**
     * 是否是语音通话
     *
     * @return
     */
    public boolean isVoiceCall() {
        boolean callT = false;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(3, null);
                if ("1".equals(result)) {
                    callT = true;
                }
            } catch (RemoteException e) {

            }
        }

        return callT;
    }

    /**
     * Same pattern as the other boolean wrappers: true only for the reply "1".
     */
    public boolean isMultiCsCall() {
        boolean showCS = false;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(17, null);
                if ("1".equals(result)) {
                    showCS = true;
                }
            } catch (RemoteException e) {

            }
        }

        return showCS;
    }

    /**
     * 是否有通话类型显示浮窗显示
     *
     * @return
     */
    public boolean isShowCallFloatView() {
        boolean showCS = false;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(8, null);
                if ("1".equals(result)) {
                    showCS = true;
                }

            } catch (RemoteException e) {

            }
        }

        return showCS;
    }

    /**
     * 设置不显示通话范型页面
     *
     * @param state
     */
    public void setScreenSenseState(String state) {
        // Sends state as the argument and ignores the reply. Nothing is sent while the service is
        // unbound.
        if (mRcsService != null) {
            try {

                mRcsService.doCommond(13, state);

            } catch (RemoteException e) {

            }
        }
    }

    /**
     * 是否在通话中
     *
     * @return
     */
    public boolean isCalling() {
        boolean callT = false;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(12, null);
                if ("1".equals(result)) {
                    callT = true;
                }
            } catch (RemoteException e) {

            }
        }

        return callT;
    }

    /**
     * 是否有浮窗权限
     *
     * @return
     */
    public boolean hasFloatPermisson() {
        boolean callT = false;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(14, null);
                if ("1".equals(result)) {
                    callT = true;
                }
            } catch (RemoteException e) {

            }
        }

        return callT;
    }

    /**
     * 开始通讯录缓存
     *
     * @return
     */
    public boolean startServiceContactCache() {
        boolean callT = false;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(15, null);
                if ("1".equals(result)) {
                    callT = true;
                }
            } catch (RemoteException e) {

            }
        }

        return callT;
    }

    /**
     * 获得当前通话类型
     *
     * @return video audio
     */
    public int getCallType() {
        // The reply is parsed as a decimal int, and an empty or null reply gives 0. A reply that
        // is not a number throws NumberFormatException out of this method, because only
        // RemoteException is caught.
        int callT = 0;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(9, null);
                if (!TextUtils.isEmpty(result)) {
                    callT = Integer.parseInt(result);
                }
            } catch (RemoteException e) {

            }
        }

        return callT;
    }

    /**
     * 获得当前通话类名
     *
     * @return
     */
    public String getClassName() {
        // A missing service, a RemoteException, or a null or empty reply all give "".
        String  result = "";
        if (mRcsService == null) {
            return result;
        }

        try {
            result = mRcsService.doCommond(11, null);
            if(TextUtils.isEmpty(result) ){
                result = "";
            }

        } catch (RemoteException e) {

            result = "";
        }
        return result;
    }

    /**
     * 获得通话时间
     *
     * @return
     */
    public long getCallTime() {
        // Same parsing rules as getCallType, but as a long.
        long callT = 0;
        if (mRcsService != null) {
            try {
                String  result = mRcsService.doCommond(10, null);
                if (!TextUtils.isEmpty(result)) {
                    callT = Long.parseLong(result);
                }
            } catch (RemoteException e) {

            }
        }

        return callT;
    }

    /**
     * 是否在会议中判断号码
     *
     * @return
     */
    public String judgeNum() {
        // Unlike getClassName, the reply is returned unchanged, so a null answer from the service
        // reaches the caller as null.
        String result = "";
        if (mRcsService == null) {
            return result;
        }

        try {
            result = mRcsService.doCommond(6, null);

        } catch (RemoteException e) {

            result = "";
        }
        return result;
    }

    /**
     * 是否是受限用户
     *
     * @return
     */
    public boolean isLimitUser() {
        boolean callT = false;
        if (mRcsService == null) {
            LogF.e("IPCUtils", "---isLimitUser error----mRcsService 为空");
        } else {
            try {
                String  limitState = mRcsService.doCommond(7, null);
                if (limitState.equals("1")) {
                    callT = true;
                }

            } catch (RemoteException e) {
                LogF.e("IPCUtils", "---isLimitUser error----" + e.getLocalizedMessage());
            }
        }

        return callT;
    }

    /**
     * 更新Log开关
     */
    public void flushLog() {
        if (mRcsService != null) {
            try {
                //no need return value
                mRcsService.doCommond(16, null);
            } catch (RemoteException e) {
                LogF.e("IPCUtils", "---flushLog error----" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * 获取IP外拨号码的号码前缀
     */
    public String getIpCallNumber() {
        try {
            // Unlike the checks above, this method has no null check on mRcsService: while the
            // service is unbound the NullPointerException is caught below and "" is returned.
            String result = mRcsService.doCommond(19, null);
            if (!TextUtils.isEmpty(result)) {
                return result;
            } else {
                return "";
            }
        } catch (RemoteException e) {
            LogF.e("IPCUtils", "---getIpCallNumber----" + e.getLocalizedMessage());
        } catch (NullPointerException e) {
            //ignore
        }
        return "";
    }

    /**
     * 获取彩云token值
     */
    public String getCaiyunToken() {
        // Same shape as getIpCallNumber: a missing service is absorbed by the NullPointerException
        // handler, and an empty reply falls through to "".
        try {
            String result = mRcsService.doCommond(20, null);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (RemoteException e) {
            LogF.e("IPCUtils", "---getCaiyunToker----" + e.getLocalizedMessage());
        } catch (NullPointerException e) {
            //ignore
        }
        return "";

    }

    /**
     * 获取彩云登录手机号
     */
    public String getCaiyunPhoneNumber() {
        try {
            String result = mRcsService.doCommond(21, null);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (RemoteException e) {
            LogF.e("IPCUtils", "---getCaiyunPhoneNumber----" + e.getLocalizedMessage());
        } catch (NullPointerException e) {
            //ignore
        }
        return "";
    }

    /**
     * 退出彩云登录
     */
    public String logoutCaiyun() {
        // The service's reply string is returned as is; a missing service or an empty reply gives
        // "".
        try {
            String result = mRcsService.doCommond(22, null);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (RemoteException e) {
            LogF.e("IPCUtils", "---getCaiyunPhoneNumber----" + e.getLocalizedMessage());
        } catch (NullPointerException e) {
            //ignore
        }
        return "";
    }

 /*
     * 	是否是显示重拨浮窗
	 */

    public String isRejoinCall() {
        // Returns the raw reply string rather than a boolean, so callers must interpret the text
        // themselves.
        try {
            String result = mRcsService.doCommond(24, null);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (RemoteException e) {
            LogF.e("IPCUtils", "---getCaiyunPhoneNumber----" + e.getLocalizedMessage());
        } catch (NullPointerException e) {
            //ignore
        }
        return "";
    }
    public void checkRestartMultiCallActivity() {
        // The reply is discarded, and an unbound service is silently ignored.
        try {
           mRcsService.doCommond(26,null);
        } catch (RemoteException e) {
            LogF.e("IPCUtils", "---getCaiyunPhoneNumber----" + e.getLocalizedMessage());
        } catch (NullPointerException e) {
            //ignore
        }

    }

    /**
     * 向Service发送keepAlive命令，Service未连接时每300毫秒重试一次
     */
    public void keepAlive() {
        // The first attempt is also delayed 300 ms. The retry loop has no limit, so it stops only
        // once mRcsService is set, and then keepAlive is called once. The network state is only
        // logged and does not affect the call.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                if (AndroidUtil.isNetworkConnected(MyApplication.getAppContext())) {
                    LogF.i("IPCUtils", "isNetworkConnected is true");
                } else {
                    LogF.i("IPCUtils", "isNetworkConnected is false");
                }

                LogF.e("IPCUtils", "  rcsService..keepAlive():" + mRcsService);
                try {
                    if (mRcsService != null) {
                        mRcsService.keepAlive();
                    } else {
                        HandlerThreadFactory.getHandlerThread("yuliao_send_msg_HandlerThread").postDelay(this, 300);
                    }
                } catch (Exception e) {
                    LogF.d("IPCUtils", "keepAlive() e:" + e.getMessage());
                }
            }
        };

        HandlerThreadFactory.getHandlerThread("yuliao_send_msg_HandlerThread").postDelay(run, 300);
    }

    /**
     * Returns 0 when unbound or on a RemoteException, so callers cannot tell these cases apart
     * from a service that reports 0.
     */
    public int getLoginState() {
        int loginState = 0;
        if (mRcsService != null) {
            try {
                loginState = mRcsService.getLoginState();
            } catch (RemoteException e) {
                LogF.d("IPCUtils", "getLoginState() " + e.getMessage());
            }
        } else {
            LogF.d("IPCUtils", "mRcsService null");
        }
        return loginState;
    }

    /**
     * Same fallback to 0 as getLoginState.
     */
    public int getZenrimexLoginState() {
        int loginState = 0;
        if (mRcsService != null) {
            try {
                loginState = mRcsService.getZenrimexLoginState();
            } catch (RemoteException e) {
                LogF.d("IPCUtils", "getZenrimexLoginState() " + e.getMessage());
            }
        } else {
            LogF.d("IPCUtils", "mRcsService null");
        }
        return loginState;
    }

    /**
     * 服务是否断开连接
     *
     * @return
     */
    public boolean isServiceDisconnected() {
        // Depends only on whether onServiceConnected has set the proxy. isBinded is not consulted,
        // so a bind that is still pending reads as disconnected.
        boolean disconnect = true;
        if (mRcsService != null) {
            disconnect = false;
        }
        return disconnect;
    }

    /**
     * 是否是和MQTT连接中
     * @return
     */
    public boolean getMqttConnectState() {
        String  limitState;
        boolean callT = false;
        if (mRcsService == null) {
            LogF.e("IPCUtils", "---getMqttConnectState error----mRcsService 为空");
        } else {
            try {
                limitState = mRcsService.doCommond(23, null);
                if (limitState.equals("1")) {
                    callT = true;
                }
            } catch (RemoteException e) {
                LogF.e("IPCUtils", "---getMqttConnectState error----" + e.getLocalizedMessage());
            }
        }
        return callT;
    }

    /**
     * Runs on timeOutThread once the message's timeout has passed. If the seq is still pending, it
     * removes the entry and gives the caller an empty ReceiveServiceMsg. A reply that arrives
     * later then finds no entry and is dropped.
     */
    private class TimeOutTask implements Runnable {

        private SendServiceMsg sendServiceMsg;

        public TimeOutTask(SendServiceMsg sendServiceMsg) {
            this.sendServiceMsg = sendServiceMsg;
        }

        @Override
        public void run() {
            IActionCallBack callback = sendingReqMap.remove(sendServiceMsg.seq);
            if (callback != null) {
                try {
                    callback.onActionResult(new ReceiveServiceMsg());
                    LogF.v("IPCUtils", "callback.timeout:" + sendServiceMsg);
                } catch (Exception e) {
                    LogF.e("IPCUtils", e.getLocalizedMessage() + " 3333");
                    e.printStackTrace();
                }
            }
        }

    }

    private class SendTask implements Runnable {

        private SendServiceMsg sendServiceMsg;

        public SendTask(SendServiceMsg sendServiceMsg) {
            this.sendServiceMsg = sendServiceMsg;
        }

        @Override
        public void run() {
            // Declared outside the try so the catch block can cancel the same timeout that was
            // armed.
            TimeOutTask timeOutTask = null;
            try {
                // Only messages with a callback are tracked; messages without one skip the map and
                // the timeout entirely.
                if (sendServiceMsg.callBack != null) {
                    LogF.w("IPCUtils", "onSendTask :" + this.sendServiceMsg);

                    // The timeout thread is created on first use. The check and creation happen on
                    // the send handler thread, where every SendTask runs.
                    if (timeOutThread == null) {
                        timeOutThread = new HandlerThread("TimeOutThread");
                        timeOutThread.start();
                        timeOutHandler = new Handler(timeOutThread.getLooper());
                    }
                    // The entry is stored before the binder call so that a reply arriving straight
                    // after send still finds the caller's callback.
                    sendingReqMap.put(this.sendServiceMsg.seq, this.sendServiceMsg.callBack);//缓存是否定时要有清除

                    timeOutTask = new TimeOutTask(sendServiceMsg);
                    // Example: a timeOut of 0 or below becomes 30000, so the empty reply comes
                    // after 30 s with no answer.
                    if (this.sendServiceMsg.timeOut < 1) {
                        this.sendServiceMsg.timeOut = DEFAULT_TIMEOUT;
                    }
                    timeOutHandler.postDelayed(timeOutTask, this.sendServiceMsg.timeOut);

                    // The service sees only the shared callback and replies through the seq
                    // lookup; the caller's callback now lives only in sendingReqMap.
                    sendServiceMsg.callBack = callback;
                }

                LogF.d("IPCUtils", String.valueOf(mRcsService) + " SendTask " + this.sendServiceMsg.action);
                if (mRcsService != null) {
                    mRcsService.send(this.sendServiceMsg);
                } else {
                    // While unbound, tracking is undone and the caller's callback is put back on
                    // the message. The whole task is then reposted after 200 ms. The next run
                    // registers the callback again and arms a fresh timeout, so the wait restarts
                    // on each retry.
                    if (sendServiceMsg.callBack != null) {//发送失败
                        sendServiceMsg.callBack = sendingReqMap.remove(sendServiceMsg.seq);
                        timeOutHandler.removeCallbacks(timeOutTask);
                    }
                    HandlerThreadFactory.getHandlerThread("yuliao_send_msg_HandlerThread").postDelay(this, 200);
                }
            } catch (Exception e) {
                LogF.e("IPCUtils", e.getLocalizedMessage() + "1");
                e.printStackTrace();
                LogF.e("IPCUtils", e.getLocalizedMessage() + "2");
                LogF.i("IPCUtils", ",send msg is crash : " + Log.getStackTraceString(new Throwable()));
                // Same rollback as in the unbound case: the caller's callback is taken back from
                // the map and its pending timeout is cancelled, so this path alone reports the
                // failure.
                if (sendServiceMsg.callBack != null) {//发送失败
                    sendServiceMsg.callBack = sendingReqMap.remove(sendServiceMsg.seq);
                    timeOutHandler.removeCallbacks(timeOutTask);
                }
                // The caller receives an empty ReceiveServiceMsg, as on a timeout.
                if (sendServiceMsg.callBack != null) {
                    try {
                        sendServiceMsg.callBack.onActionResult(new ReceiveServiceMsg());
                    } catch (Exception ex) {
                        LogF.e("IPCUtils", ex.getLocalizedMessage() + " 4444");
                    }
                }

                // 异常后最多每10秒重启并重新绑定一次服务
                long newTime = TimeManager.currentTimeMillis();
                if (newTime - time > 10 * 1000) {
                    time = newTime;
                    startService("exception restart");
                    bindAidlService();
                }
            }
        }

    }

}
