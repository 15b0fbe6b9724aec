/*
 * Receives provisioning callbacks from the Mtc client stack, and most of them are only logged.
 * When a provisioning message arrives, it accepts that message at once. On success it records
 * timings and writes two conference settings. It then reads every service address from MtcCliDb
 * and stores them through LoginDaoImpl and shared preferences. After that it marks success,
 * applies and saves the provisioning, and starts login. On failure it either logs in directly or
 * asks BusinessLoginLogic to retry or reset its retry timer, depending on version state and the
 * failure code. One lazily built instance holds the context and login logic captured at
 * construction.
 */
package com.ixvono.business.listener;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;

import com.chinaMobile.MobileAgent;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcConfDb;
import com.zenrimex.cmcc.app.lemon.MtcCp;
import com.zenrimex.cmcc.app.lemon.MtcCpDb;
import com.zenrimex.cmcc.app.lemon.MtcProf;
import com.zenrimex.cmcc.app.lemon.MtcUtil;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.service.RcsService;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.db.bean.DMAdressBean;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexLoginWrapper;
import com.ixvono.core.listener.DMCallbackListener;

public class BusinessDmCbListener implements DMCallbackListener {
    private static final String TAG = "BusinessDmCbListener";

    /**
     * Created by the first getInstance call and never cleared here, so all callers share one
     * instance.
     */
    private static BusinessDmCbListener mBusinessDmCbListener = null;

    private BusinessLoginLogic mBusinessLoginLogic = null;
    private Context mContext = null;

    /**
     * The service context and login logic are read once, so later calls use whatever
     * RcsService.getService returned at first construction.
     */
    private BusinessDmCbListener() {
        mContext = RcsService.getService();
        mBusinessLoginLogic = BusinessLoginLogic.getInstence();
    }

    /**
     * A static synchronized method already holds the class monitor, so the inner block re-enters
     * the same lock. The first caller builds the instance and every later call returns it.
     */
    public static synchronized BusinessDmCbListener getInstance() {
        synchronized (BusinessDmCbListener.class) {
            if (mBusinessDmCbListener == null) {
                mBusinessDmCbListener = new BusinessDmCbListener();
            }
        }
        return mBusinessDmCbListener;
    }

    @Override
    public void mtcCpCbEMsgReq(int dwMsgId, String subject, String txt, String acptBtnTxt, String declBtnTxt, boolean needPin) {
        LogF.e(TAG, "mtcCpCbEMsgReq dwMsgId:" + dwMsgId + " subject:" + subject + " txt:" + txt + " acptBtnTxt:" + acptBtnTxt + " declBtnTxt:" + declBtnTxt + " needPin:" + String.valueOf(needPin));
    }

    @Override
    public void mtcCpCbEMsgNtfy(int dwMsgId, String subject, String txt, String okBtnTxt) {
        LogF.e(TAG, "mtcCpCbEMsgNtfy dwMsgId:" + dwMsgId + " subject:" + subject + " txt:" + txt);
    }

    @Override
    public void mtcCpCbEMsgAck(int dwMsgId, String subject, String txt) {
        LogF.e(TAG, "mtcCpCbEMsgAck dwMsgId:" + dwMsgId + " subject:" + subject + " txt:" + txt);
    }

    @Override
    public void mtcCpCbCpRecvMsg(int dwCpId, String title, String msg) {
        LogF.e(TAG, "mtcCpCbCpRecvMsg dwCpId:" + dwCpId + " title:" + title + " msg:" + msg);
        // Accepts the incoming message immediately, without showing title or msg to the user.
        acceptCp(dwCpId);
    }


    @Override
    public void mtcCpCbCpReCfgInd() {
        LogF.e(TAG, "mtcCpCbCpReCfgInd");
    }

    @Override
    public void mtcCpCbCpPromptOTPSMS(int dwCpId) {
        LogF.e(TAG, "mtcCpCbCpPromptOTPSMS dwCpId:" + dwCpId);
    }

    @Override
    public void mtcCpCbCpPromptOTPPIN(int dwCpId) {
        LogF.e(TAG, "mtcCpCbCpPromptOTPPIN dwCpId:" + dwCpId);
    }

    @Override
    public void mtcCpCbCpPromptOTP(int dwCpId) {
        LogF.e(TAG, "mtcCpCbCpPromptOTP dwCpId:" + dwCpId);
    }

    @Override
    public void mtcCpCbCpPromptMSISDN(int dwCpId) {
        LogF.e(TAG, "mtcCpCbCpPromptMSISDN dwCpId:" + dwCpId);
    }

    @Override
    public void mtcCpCbCpAuthInd(int dwCpId) {
        // Only logged; no token is supplied in response.
        LogF.e(TAG, "mtcCpCbCpAuthInd 需要token dwCpId:" + dwCpId);
        LogF.e(TAG, "mtcCpCbCpAuthInd 在PGW插入手机号失败后这个方法会被回调--dwCpId:" + dwCpId);
    }

    @Override
    public void mtcCpCbCpOk(int dwCpId) {
        LogF.e(TAG, "mtcCpCbCpOk dwCpId:" + dwCpId);

        // The youshu duration is measured from DMStartTime_youshu and is only reported when
        // INCLUDE_YOUSHU is set. For example, a start of 10000 and now of 12500 sends "2500" with
        // DM_success.
        ZenrimexLoginWrapper.DMEndTime_youshu = SystemClock.elapsedRealtime() - ZenrimexLoginWrapper.DMStartTime_youshu;
        if(MyApplication.INCLUDE_YOUSHU){
            MobileAgent.onEvent(MyApplication.getAppContext(), "DM_success", String.valueOf(ZenrimexLoginWrapper.DMEndTime_youshu));
        }

        // A second duration is taken from DMStartTime and used only for the two log lines below.
        ZenrimexLoginWrapper.DMElapseTime = SystemClock.elapsedRealtime() - ZenrimexLoginWrapper.DMStartTime;
        LogF.d(TAG, "DM配置成功耗时:" + ZenrimexLoginWrapper.DMElapseTime + " ms");
        MtcUtil.Mtc_AnyLogDbgStr(TAG, "DM配置成功耗时:" + ZenrimexLoginWrapper.DMElapseTime + " ms");

        // These two conference settings are written before the addresses are read and before
        // Mtc_CliDbApplyAll runs.
        MtcConfDb.Mtc_ConfDbSetConfHttpsEnable(true);

        MtcConfDb.Mtc_ConfDbSetConfSubsEnable(false);

        // Each address and port is read from MtcCliDb after provisioning succeeded. The values
        // feed both the bean and the preferences below.
        String profileServiceAddres = MtcCliDb.Mtc_CliDbGetProfileServAddr();
        int profileServicePort = MtcCliDb.Mtc_CliDbGetProfileServPort();

        String paServiceAddres = MtcCliDb.Mtc_CliDbGetPaServAddr();
        int paServicePort = MtcCliDb.Mtc_CliDbGetPaServPort();

        String qrcardServiceAddres = MtcCliDb.Mtc_CliDbGetQrcardServAddr();
        int qrcardServicePort = MtcCliDb.Mtc_CliDbGetQrcardServPort();
        LogF.e(TAG, "profileHost:" + profileServiceAddres + ":" + profileServicePort);
        LogF.e(TAG, "paHost:" + paServiceAddres + ":" + paServicePort);
        LogF.e(TAG, "qrcardHost:" + qrcardServiceAddres + ":" + qrcardServicePort);

        String onlineAddrServiceAddres = MtcCliDb.Mtc_CliDbGetNabServAddr();
        LogF.e(TAG, "onlineAddrServiceAddres:" + onlineAddrServiceAddres);

        String enricheCalldServiceAddres = MtcCliDb.Mtc_CliDbGetEcscmsServAddr();
        LogF.e(TAG, "enricheCalldServiceAddres:" + enricheCalldServiceAddres);

        String iapServiceAddres = MtcCliDb.Mtc_CliDbGetIapServAddr();
        LogF.e(TAG, "iapServiceAddres:" + iapServiceAddres);

        String numberPrefixes = MtcCliDb.Mtc_CliDbGetEcscmsNumberPrefixes();
        LogF.e(TAG, "numberPrefixes:" + numberPrefixes);

        String userMangerServAddr = MtcCliDb.Mtc_CliDbGetUserMangerServAddr();
        LogF.e(TAG, "userMangerServAddr:" + userMangerServAddr);

        // The same values go into one DMAdressBean persisted by LoginDaoImpl.insertDMInfo.
        DMAdressBean dmAdressBean = new DMAdressBean();
        dmAdressBean.setProfileServiceAddres(profileServiceAddres);
        dmAdressBean.setProfileServicePort(profileServicePort);

        dmAdressBean.setPaServiceAddres(paServiceAddres);
        dmAdressBean.setPaServicePort(paServicePort);

        dmAdressBean.setQrcardHost(qrcardServiceAddres);
        dmAdressBean.setQrcardPort(qrcardServicePort);

        dmAdressBean.setOnlineAddrServiceAddres(onlineAddrServiceAddres);
        dmAdressBean.setEnricheCalldServiceAddres(enricheCalldServiceAddres);
        dmAdressBean.setIapServiceAddres(iapServiceAddres);
        dmAdressBean.setUserManagerServAddr(userMangerServAddr);
        LogF.e(TAG, "   " + dmAdressBean.toString());
        LoginDaoImpl.getInstance().insertDMInfo(mContext, dmAdressBean);

        // Each value is also stored under a fixed preference key, and readers must use these exact
        // strings. The qrcard pair is stored as qrcardHost and qrcardPort, and the user manager
        // address as userMangerServAddr.
        SharePreferenceUtils.setDBParam(mContext, "profileServiceAddres", profileServiceAddres);
        SharePreferenceUtils.setDBParam(mContext, "profileServicePort", profileServicePort);

        SharePreferenceUtils.setDBParam(mContext, "paServiceAddres", paServiceAddres);
        SharePreferenceUtils.setDBParam(mContext, "paServicePort", paServicePort);

        SharePreferenceUtils.setDBParam(mContext, "qrcardHost", qrcardServiceAddres);
        SharePreferenceUtils.setDBParam(mContext, "qrcardPort", qrcardServicePort);

        SharePreferenceUtils.setDBParam(mContext, "onlineAddrServiceAddres", onlineAddrServiceAddres);
        SharePreferenceUtils.setDBParam(mContext, "enricheCalldServiceAddres", enricheCalldServiceAddres);
        SharePreferenceUtils.setDBParam(mContext, "iapServiceAddres", iapServiceAddres);
        SharePreferenceUtils.setDBParam(mContext, "userMangerServAddr", userMangerServAddr);

        // Success is marked and the provisioned data applied and saved before login starts. Login
        // therefore runs only after these steps have returned.
        ZenrimexLoginWrapper.markDmSuccess();
        MtcCliDb.Mtc_CliDbApplyAll();
        MtcProf.Mtc_ProfSaveProvision();

        // Login is started with empty strings for both arguments.
        BusinessLoginLogic.getInstence().login("", "");

    }

    @Override
    public void mtcCpCbCpCfgInd() {
        LogF.e(TAG, "mtcCpCbCpCfgInd");
    }

    @Override
    public void mtcCpCbCpFailed(int dwCpId, String pcRspCode, final int failedCode) {
        LogF.e(TAG, "mtcCpCbCpFailed dwCpId:" + dwCpId + "---pcRspCode:" + pcRspCode + "---failedCode:" + failedCode);
        // The failure event value joins the elapsed time and failure code with "@@". For example,
        // 3000 ms and code 57346 gives "3000@@57346".
        ZenrimexLoginWrapper.DMEndTime_youshu = SystemClock.elapsedRealtime() - ZenrimexLoginWrapper.DMStartTime_youshu;
        if(MyApplication.INCLUDE_YOUSHU){
            MobileAgent.onEvent(MyApplication.getAppContext(), "DM_failure", String.valueOf(ZenrimexLoginWrapper.DMEndTime_youshu) + "@@" + failedCode);
        }
        // Logs whether BusinessLoginLogic reports a cached login; the value does not affect the
        // branch below.
        LogF.e(TAG, "mtcCpCbCpFailed isCacheLogin: " + mBusinessLoginLogic.isCacheLogin());

        //如果之前发送过DM成功的话，是否需要重新发起DM
        int version = MtcCpDb.Mtc_CpDbGetVer();
        // With a stored version above zero and isFirstDmCurVersion false, login starts directly
        // and no retry or reset happens. For example, version 3 on a non-first run goes straight
        // to login. A version of 0 or a first run for the current version falls to the switch.
        if ((version > 0) && (!ZenrimexLoginWrapper.isFirstDmCurVersion())) {//如果DM Version已经大于0，则直接发起出sip注册
            mBusinessLoginLogic.login("", "");
        } else {
            // Each failure code either schedules another provisioning attempt through
            // retryZenrimexDM or resets the retry timer through resetZenrimexRetryTime; any code not
            // listed, including new ones, falls to the reset branch.
            switch (failedCode) {
                // Only 57345, 57346, 57354 and 57360 call retryZenrimexDM.
                case 57345:
                case 57346:
                    mBusinessLoginLogic.retryZenrimexDM();
                    break;
                case 57347:
                case 57348:
                case 57349:
                    mBusinessLoginLogic.resetZenrimexRetryTime();
                    break;
                case 57350:
                case 57351:
                    mBusinessLoginLogic.resetZenrimexRetryTime();
                    break;
                case 57354:
                    mBusinessLoginLogic.retryZenrimexDM();
                    break;
                case 57357:
                case 57358:
                case 57359:
                    mBusinessLoginLogic.resetZenrimexRetryTime();
                    break;
                case 57360:
                    mBusinessLoginLogic.retryZenrimexDM();
                    break;
                case 57364:
                    mBusinessLoginLogic.resetZenrimexRetryTime();
                    break;
                case 57365:
                    mBusinessLoginLogic.resetZenrimexRetryTime();
                    break;
                default:
                    mBusinessLoginLogic.resetZenrimexRetryTime();
                    break;
            }
        }
        // The toast is shown only in debuggable builds. It is posted to the main thread through
        // HandlerThreadFactory, and failedCode is final so the anonymous Runnable can capture it.
        if (isDebugMode(mContext)) {
            HandlerThreadFactory.runToMainThread(new Runnable() {
                @Override
                public void run() {
                    BaseToast.show("dm failedCode:" + failedCode);
                }
            });
        }

    }

    @Override
    public void mtcCpCbCpExpire(int iExpireType) {
        // Only logged; iExpireType is not used.
        LogF.e(TAG, "mtcCpCbCpExpire");
    }

    @Override
    public void mtcCpCbCpAutoAuthInd(int dwCpId) {
        LogF.e(TAG, "mtcCpCbCpAutoAuthInd");
        LogF.e(TAG, "mtcCpCbCpAutoAuthInd   dwCpId:" + dwCpId);

    }

    private void acceptCp(int dwCpId) {
        // Passes the received id straight to Mtc_CpAct with a second argument of 0.
        MtcCp.Mtc_CpAct(dwCpId, 0);
    }

    private void notifyDMStateToApp(int dwCpId, String pcRspCode, int failedCode) {
        // Builds a bundle with action 1002 and the failure code under dmFailCode, then hands it to
        // BusinessLoginLogic.sendMsgToApp. dwCpId and pcRspCode are not put in the bundle.
        Bundle msg = new Bundle();
        msg.putInt("action", 1002);
        msg.putInt("dmFailCode", failedCode);
        mBusinessLoginLogic.sendMsgToApp(msg);
    }

    /**
     * 判断是否DEBUG模式
     */
    public static boolean isDebugMode(Context context) {
        // Starts false, so any exception while reading the application info, such as a null
        // context, yields false.
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the flags. A set bit gives true, and any flags
            // value without that bit gives false.
            isDebug = (0 != ((info.flags) & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDebug;
    }
}
