/*
 * Singleton that receives login and registration callbacks from the client stack and turns a few
 * of them into app notifications, retries and analytics. Most callbacks only log.
 * mtcCliCbBeforeLogin stamps a start time. mtcCliCbRegStatChanged measures the elapsed time from
 * that stamp, optionally reports it, and then either restarts DM, retries login, resets the retry
 * count or forwards the state to the app through BusinessLoginLogic. The measured duration is only
 * meaningful when mtcCliCbBeforeLogin ran before the state change.
 */
package com.ixvono.business.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.chinaMobile.MobileAgent;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcCpDb;
import com.zenrimex.cmcc.app.lemon.MtcUtil;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexLoginWrapper;
import com.ixvono.core.listener.LoginCallbackListener;

public class BusinessLoginCbListener implements LoginCallbackListener {
    private static final String TAG = "BusinessLoginCbListener";
    /**
     * Created lazily by the synchronized getInstance and never cleared, so one listener serves the
     * whole process.
     */
    private static BusinessLoginCbListener mBusinessLoginCbListener = null;
    /**
     * Captured once at construction; several methods call BusinessLoginLogic.getInstence()
     * directly instead, which reaches the same object only if that method returns the same
     * instance each time.
     */
    private BusinessLoginLogic mBusinessLoginLogic = BusinessLoginLogic.getInstence();
    /**
     * Set from SystemClock.elapsedRealtime in mtcCliCbBeforeLogin; being public static, any other
     * writer changes the duration computed in mtcCliCbRegStatChanged.
     */
    public static long LoginStartTime_youshu;
    /**
     * Holds a duration, not a time point: the milliseconds from LoginStartTime_youshu to the
     * latest registration-state change.
     */
    public static long LoginEndTime_youshu;

    private BusinessLoginCbListener() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized BusinessLoginCbListener getInstance() {
        if (mBusinessLoginCbListener == null) {
            mBusinessLoginCbListener = new BusinessLoginCbListener();
        }
        return mBusinessLoginCbListener;
    }

    @Override
    public void mtcCliCbRegOk() {
        // Registration success and failure are only logged; in this class the app is notified of
        // login state solely from mtcCliCbRegStatChanged.
        LogF.e(TAG, "mtcCliCbRegOk");
        MtcUtil.Mtc_AnyLogDbgStr("BusinessLoginCbListener", "mtcCliCbRegOk");

    }

    @Override
    public void mtcCliCbRegFailed(int dwStatCode) {
        LogF.e(TAG, "mtcCliCbRegFailed---dwStatCode:"+dwStatCode);
        MtcUtil.Mtc_AnyLogDbgStr("BusinessLoginCbListener", "mtcCliCbRegFailed");
    }

    @Override
    public void mtcCliCbServLoginOk() {
        LogF.e(TAG, "mtcCliCbServLoginOk");
        // Elapsed ms since ZenrimexLoginWrapper.ZTEStartTime; that field must also be set from
        // SystemClock.elapsedRealtime or the figure is meaningless.
        long countMistiming = SystemClock.elapsedRealtime() - ZenrimexLoginWrapper.ZTEStartTime;
        LogF.d(TAG, "登录中兴服务器耗时:" + countMistiming + " ms");
        MtcUtil.Mtc_AnyLogDbgStr("BusinessLoginCbListener", "mtcCliCbServLoginOk"+"登录中兴服务器耗时:" + countMistiming + " ms");
        // After server login, fixes the group HTTP server host and turns off tel URI use in the
        // client database.
        MtcCliDb.Mtc_CliDbSetGrpHttpServAddr("ndm.rcs-server.example");
        MtcCliDb.Mtc_CliDbSetUseTelUri(false);
        Intent intent=new Intent();
        intent.setAction("com.welravio.rcs.core.juphoonwrapper.impl.zenrimex.loginSuccessState");
    }

    @Override
    public void mtcCliCbLclLoginOk() {
        LogF.e(TAG, "mtcCliCbLclLoginOk");
        MtcUtil.Mtc_AnyLogDbgStr("BusinessLoginCbListener", "mtcCliCbLclLoginOk");

    }

    /**
     * Login failure is only logged here; retries are chosen from the status code in
     * mtcCliCbRegStatChanged.
     */
    @Override
    public void mtcCliCbLoginFailed(int dwStatCode) {
        //事件：从中兴服务器登录失败了
        LogF.e(TAG, "mtcCliCbLoginFailed dwStatCode: " + dwStatCode);

    }

    @Override
    public void mtcCliCbRefreshOk(boolean bActive, boolean bChanged) {
        LogF.e(TAG, "mtcCliCbRefreshOk:  bActive: " + bActive + " bChanged:" + bChanged);

    }

    @Override
    public void mtcCliCbRefreshFailed(boolean bActive, int dwStatCode) {
        LogF.e(TAG, "mtcCliCbRefreshFailed:  bActive: " + bActive + " dwStatCode:" + dwStatCode);

    }

    @Override
    public void mtcCliCbLclLogout() {
        LogF.e(TAG, "mtcCliCbLclLogout");

    }

    @Override
    public void mtcCliCbServLogout(boolean bActive, int dwStatCode, int dwExpires) {
        LogF.i(TAG, "mtcCliCbServLogout  bActive: " + bActive + " dwStatCode: " + dwStatCode + " dwExpires: " + dwExpires);

    }

    //事件：收到 客户端状态改变的call back

    /**
     * 登录状态的枚举
     * MTC_CLI_REG_STAT_INITZING = 0, ///< initializing
     * MTC_CLI_REG_STAT_INIT     = 1, ///< initialized
     * MTC_CLI_REG_STAT_REGED    = 2, ///< registered
     *
     * @param iRegStat
     * @param dwStatCode
     */
    @Override
    public void mtcCliCbRegStatChanged(int iRegStat, int dwStatCode) {
        LogF.i(TAG, "mtcCliCbRegStatChanged  iRegStat:" + iRegStat + " dwStatCode:" + dwStatCode);
        // If mtcCliCbBeforeLogin stamped 10000 and this runs at 12500, the duration is 2500; if no
        // stamp was taken, the start is 0 and the value equals the device uptime.
        LoginEndTime_youshu = SystemClock.elapsedRealtime() - LoginStartTime_youshu;
        // With analytics enabled, the label joins state and duration, e.g. state 2 after 2500 ms
        // gives "2@@2500".
        if (MyApplication.INCLUDE_YOUSHU) {
            MobileAgent.onEvent(MyApplication.getAppContext(), "login_success", iRegStat + "@@" + String.valueOf(LoginEndTime_youshu));
        }

        //如果返回的状态为未注册，并且是指定的错误码，则重置版本并重新进行DM
        if (iRegStat == 0 && (dwStatCode == 57626 || dwStatCode == 57621)) {
            // The stored version is reset to 0 before DM is retried; this branch sends the app no
            // state notification and leaves the retry count untouched.
            MtcCpDb.Mtc_CpDbSetVer(0);
            BusinessLoginLogic.getInstence().retryZenrimexDM();
        } else {

            //通知APP最新的登录状态
            notifyLoginStateToApp(iRegStat, dwStatCode);
            //登录失败，尝试进行重连
            if (iRegStat == 0) {

                // Only the listed codes trigger retryZenrimexLogin; any other failure code is just
                // forwarded to the app. The last case has no break but falls into default, which
                // only breaks.
                switch (dwStatCode) {
                    case 57603:
                    case 57604:
                    case 57608:
                    case 57616:
                    case 57619:
                    case 57621:
                    case 57622:
                    case 57623:
                    case 57624:
                        BusinessLoginLogic.getInstence().retryZenrimexLogin();
                    default:
                        break;
                }
            }
            else if (iRegStat == 2) {
                //登录成功，重置重试次数
                BusinessLoginLogic.getInstence().resetZenrimexRetryTime();
            }
        }

        // Debug builds also show a toast; it is posted to the main thread because this callback
        // may arrive on another thread.
        if (BusinessDmCbListener.isDebugMode(MyApplication.getAppContext())) {
            HandlerThreadFactory.runToMainThread(new Runnable() {
                @Override
                public void run() {
                    // State 2 shows the success text; any other state shows its code unless the
                    // code is 57600, e.g. state 0 with 57603 shows "login StatCode:57603".
                    if (iRegStat == 2) {
                        BaseToast.show("login StatCode:" + dwStatCode+" 登录基础平台成功");
                    } else if (dwStatCode != 57600) {
                        BaseToast.show("login StatCode:" + dwStatCode);
                    }
                }
            });
        }
    }

    @Override
    public void mtcCliCbBeforeLogin() {
        LogF.i(TAG, "mtcCliCbBeforeLogin before login");
        // Uses elapsedRealtime so the later subtraction is unaffected by wall-clock changes.
        LoginStartTime_youshu = SystemClock.elapsedRealtime();
        if (MyApplication.INCLUDE_YOUSHU) {
            MobileAgent.onEvent(MyApplication.getAppContext(), "login_Initiate");
        }
    }

    @Override
    public void mtcCliCbAuthInd(int iAuthType, int iRegId, String pcNonce) {
        LogF.e(TAG, "mtcCliCbAuthInd iAuthType: " + iAuthType + "---iRegId: " + iRegId + "---pcRand:" + pcNonce + "---pcAutn:" + pcNonce);

    }

    /**
     * 通知当前的登录状态到APP
     */
    private void notifyLoginStateToApp(int loginState, int loginStateCode) {
        // The app side tells login-state messages apart by action 1004 and reads the state and
        // code under these two keys.
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1004);
        bundle.putInt("loginState", loginState);
        bundle.putInt("loginStateCode", loginStateCode);
        mBusinessLoginLogic.sendMsgToApp(bundle);
    }

    //事件：密码失效了

    private void notifyPasswordInvalid() {
        // Besides sending action 9 to the app, the same bundle is handed to setErrorAction so
        // BusinessLoginLogic keeps it.
        Bundle bundle = new Bundle();
        bundle.putInt("action", 9);
        mBusinessLoginLogic.sendMsgToApp(bundle);
        BusinessLoginLogic.getInstence().setErrorAction(bundle);
    }

    private void sendBroadcast(Intent intent) {
        // Broadcasts go through BusinessLoginLogic rather than a Context held here.
        mBusinessLoginLogic.sendBroadcast(intent);
    }
}
