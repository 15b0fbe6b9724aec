/*
 * Drives a client library's account lifecycle. cp opens the client for an account, fills the
 * provisioning, call, conference and media settings, starts the client, applies and saves the
 * settings and then launches device-management provisioning. login and relogin start registration
 * over a network type chosen from the current connection, and logout closes the client. init must
 * run first, because login, relogin, cp and getVersionCode read mContext. A per-account
 * shared-preference key records which app version finished provisioning: isFirstDmCurVersion
 * compares against it and markDmSuccess writes it.
 */
package com.ixvono.core.juphoonwrapper.impl;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.chinaMobile.MobileAgent;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.zenrimex.cmcc.app.lemon.MtcCallDb;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliCfg;
import com.zenrimex.cmcc.app.lemon.MtcCliDb;
import com.zenrimex.cmcc.app.lemon.MtcConfDb;
import com.zenrimex.cmcc.app.lemon.MtcCp;
import com.zenrimex.cmcc.app.lemon.MtcCpDb;
import com.zenrimex.cmcc.app.lemon.MtcMedia;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcProf;
import com.zenrimex.cmcc.app.lemon.MtcProfDb;
import com.zenrimex.cmcc.app.lemon.MtcProvDb;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.juphoonwrapper.ILoginWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

/**
 * Wraps the Zenrimex client login, relogin, logout and DM provisioning calls behind ILoginWrapper;
 * init(Context) must run before login, relogin, cp or getVersionCode, since they read mContext.
 */
public class ZenrimexLoginWrapper implements ILoginWrapper {

    private static final String TAG = "ZenrimexLoginWrapper";

    /**
     * When true, login and relogin choose WiFi or PS from the live connection; when false, both
     * pass 0.
     */
    private static final boolean DEBUG = true;

    /**
     * Set only by init and null before that; getVersionCode then falls back to "1.0.0" through its
     * catch, while cp throws a NullPointerException at its getString call.
     */
    private Context mContext;
    private Application application;
    /**
     * Cached instance that getInstance returns, assigned on its first call.
     */
    private static ZenrimexLoginWrapper zenrimexLoginInterface;
    /**
     * Public static timestamps shared across the process; within this class only ZTEStartTime (in
     * login), CMCCStartTime and DMStartTime_youshu (both in cp) are written.
     */
    public static long ZTEStartTime;
    public static long DMEndTime_youshu;
    public static long DMStartTime;
    public static long DMElapseTime;
    public static long CMCCStartTime;
    public static long CMCCElapseTime;
    public static long DMStartTime_youshu;

    public static ZenrimexLoginWrapper getInstance() {

        if (zenrimexLoginInterface == null) {
            zenrimexLoginInterface = new ZenrimexLoginWrapper();
        }

        return zenrimexLoginInterface;

    }

    /**
     * Picks the network type and starts login through MtcCli.Mtc_CliLogin. The return code is only
     * logged, with 0 logged as launched and any other value as failed, and nothing is returned to
     * the caller.
     */
    @Override
    public void login(String account, String password) {

        LogF.i(TAG, "发起注册");
        Log.d(TAG, String.format("login: %s", account));
        int netType;

        // The result is compared to the literal "WIFI"; any other value, including null, takes the
        // PS branch.
        String networktype = AndroidUtil.getNetWorkType(mContext);

        if (DEBUG) {
            if ("WIFI".equals(networktype)) {
                LogF.i(TAG, "login NetWorkType:WIFI");
                // The WiFi branch passes 1 << 8, which is 256, while PS passes 0.
                netType = 1 << 8; // WiFi
            } else {
                LogF.i(TAG, "login NetWorkType:PS");
                netType = 0; // PS
            }
        } else {
            netType = 0;
        }

        // Monotonic mark taken just before the login call, so elapsed times measured from it are
        // unaffected by wall-clock changes.
        ZTEStartTime = SystemClock.elapsedRealtime();
        int ret = MtcCli.Mtc_CliLogin(netType, null);
        if (ret == 0) {
            LogF.e(TAG, "登录发起成功" + "login" + " onCpOkLoginSip---ret:" + ret);
        } else {
            LogF.e(TAG, "登录发起失败" + "login" + " onCpOkLoginSip---ret:" + ret);
        }

    }

    /**
     * Reads the user name held in the MtcCliDb client database.
     */
    @Override
    public String getLoginedUser() {
        return MtcCliDb.Mtc_CliDbGetUserName();
    }

    @Override
    public int getLoginState() {
        // Returns the registration state as the library's raw int, with no mapping.
        return MtcCli.Mtc_CliGetRegState();
    }

    /**
     * Uses the same network choice as login but calls Mtc_CliRelogin, takes no timestamp and logs
     * the result at error level whatever its value.
     */
    @Override
    public void relogin() {
        int netType;

        String networktype = AndroidUtil.getNetWorkType(mContext);

        if (DEBUG) {
            if ("WIFI".equals(networktype)) {
                netType = 1 << 8; // WiFi
            } else {
                netType = 0; // PS
            }
        } else {
            netType = 0;
        }

        int ret = MtcCli.Mtc_CliRelogin(netType, null);
        LogF.e(TAG, "relogin" + " Mtc_CliRelogin---ret:" + ret);
    }

    @Override
    public void logout() {
        MtcCli.Mtc_CliClose();
    }

    @Override
    public void init(Context context) {
        // Keeps a reference to the given context; everything that reads mContext depends on this
        // call.
        mContext = context;
    }

    /**
     * Runs setup and the provisioning launch in a fixed order: open the client, set the vendor,
     * version and terminal fields, start the client, set the remaining fields and the server
     * address, apply and save, record start times, then call Mtc_Cp. Results are only logged, so a
     * failed open, start or Mtc_Cp does not stop the later steps and is not reported to the
     * caller.
     */
    @Override
    public void cp(String account, String password, String imei, String imsi, String token) {

        LogF.i(TAG, "发起DM");
        LogF.i(TAG, "----cp--- account:"+account+" imei:"+imei+" imsi:"+imsi);
        // account opens the client here and is also sent as the MSISDN further down when it is not
        // empty.
        int open = MtcCli.Mtc_CliOpen(account);
        LogF.i(TAG, "----open acount--- account:"+account+" openResult:"+open);
        MtcCliCfg.Mtc_CliCfgSetLogFileSize(5000000);
        MtcProvDb.Mtc_ProvDbSetCliVendor("andPrinofen");
        // The client version sent is the package versionName from getVersionCode, or "1.0.0" if
        // that lookup throws.
        MtcProvDb.Mtc_ProvDbSetCliVer(getVersionCode() + "");
        // Terminal vendor and model come from android.os.Build for the running device.
        MtcProvDb.Mtc_ProvDbSetTmnlVendor(Build.MANUFACTURER);
        MtcProvDb.Mtc_ProvDbSetTmnlModel(Build.MODEL);
        MtcNumber piBrHi = new MtcNumber();
        MtcNumber piBrLo = new MtcNumber();
        MtcNumber piFrHi = new MtcNumber();
        MtcNumber piFrLo = new MtcNumber();
        MtcCallDb.Mtc_CallDbGetVideoArsParm(piBrHi, piBrLo, piFrHi, piFrLo);
        MtcNumber piVideoresolutionW = new MtcNumber();
        MtcNumber piVideoresolutionH = new MtcNumber();
        MtcCallDb.Mtc_CallDbGetVideoResolution(piVideoresolutionW, piVideoresolutionH);
        MtcNumber piSesstmrInfoType = new MtcNumber();
        MtcNumber piSesstmrInfoLen = new MtcNumber();
        MtcNumber piSesstmrInfoMinLen = new MtcNumber();
        MtcNumber piMinTmrLen = new MtcNumber();
        MtcCallDb.Mtc_CallDbGetSessTmrInfo(piSesstmrInfoType, piSesstmrInfoLen, piSesstmrInfoMinLen, piMinTmrLen);
        MtcCliCfg.Mtc_CliCfgSetRegCap(0);
        MtcCliCfg.Mtc_CliCfgSetCmccExtRegCap(0);
        MtcCliCfg.Mtc_CliCfgSetRegCap(14); // 注册需要加的参数
        MtcCliCfg.Mtc_CliCfgSetRegCap(15);

        // The client starts after the open and the first group of settings; the settings written
        // after this line still come before Mtc_CliDbApplyAll below.
        int ret = MtcCli.Mtc_CliStart();
        LogF.e(TAG, "----" + "MtcCli.Mtc_CliStart: ret=" + ret);
        LogF.i(TAG, "----" + "currentThread name=" + Thread.currentThread().getName());

        boolean regNoDigest = false;//true：不用鉴权  false：需要鉴权
        MtcCliDb.Mtc_CliDbSetRegNoDigest(regNoDigest);

        MtcProvDb.Mtc_ProvDbSetImei("");//DM认证使用的imei
        MtcCpDb.Mtc_CpDbSetImsi("");
        MtcProfDb.Mtc_ProfDbSetCpEnable(true);// 是否使用旧版DM ,true表示使用旧版本DM，falsse表示使用新版本DM。
        MtcCliDb.Mtc_CliDbSetLocalIp("0.0.0.0");// 本地IP地址
        MtcCliDb.Mtc_CliDbSetRoamType(0);// 漫游标识

        MtcConfDb.Mtc_ConfDbSetMaxPartpCount(9);//最多参与人数
        MtcConfDb.Mtc_ConfDbSetMaxImageCount(8);//设置最多可以缩略图个数
        MtcConfDb.Mtc_ConfDbSetConfAppId("34");
        MtcMedia.Mtc_MdmAnSetBitrateMode((short) 3);//接收的多媒体比特率模式
        MtcMedia.Mtc_MdmAnSetSendBitrateMode((short) 3);//发送的多媒体比特率模式
        // 根据版本号判断是不是第一次DM新版本
        if (isFirstDmCurVersion()) {
            // Version 0 is set only while the stored version for this account differs from the
            // running one; once markDmSuccess stores the current version, later calls skip this
            // line.
            LogF.i(TAG, "MtcCpDb.Mtc_CpDbSetVer 传0时dm下发全量配置");
            MtcCpDb.Mtc_CpDbSetVer(0);
        }

        // The server address comes from the url_dm string resource; a null mContext, when init has
        // not run, throws here.
        String dmurl = mContext.getString(R.string.url_dm);
        LogF.i(TAG, "  dmurl:" + dmurl);

        MtcCpDb.Mtc_CpDbSetSrvAddr(dmurl);// DM地址

        MtcProvDb.Mtc_ProvDbSetTmnlType("APP"); // 标示DM请求终端类型设置"APP"

        // A null or empty account leaves the MSISDN unset, because TextUtils.isEmpty covers both
        // cases.
        if (!TextUtils.isEmpty(account)) {
            String msisdn = account;
            MtcCpDb.Mtc_CpDbSetMsisdn(msisdn);//和IMSI二选一--DM服务端鉴权使用电话号码或者IMSI，若有号码则优先使用号码认证
        }

        MtcCallDb.Mtc_CallDbSetMdmEnable(false);
        MtcCallDb.Mtc_CallDbSetResolutionControl(false);
        MtcCallDb.Mtc_CallDbSetVideoFecType(2);

        // 使所有配置生效
        MtcCliDb.Mtc_CliDbApplyAll();
        // 保存配置
        MtcProf.Mtc_ProfSaveProvision();
        // The channel id is read from the app's "MTA_CHANNEL" meta-data through MyApplication, and
        // it is set after Mtc_ProfSaveProvision.
        MtcProvDb.Mtc_ProvDbSetChnnlId(MyApplication.getAppMetaData(MyApplication.getAppContext(), "MTA_CHANNEL"));

        //CMCC dm 鉴权 时间统计
        CMCCStartTime = TimeManager.currentTimeMillis();
        // CMCCStartTime uses TimeManager wall-clock millis while this one uses monotonic
        // elapsedRealtime; both are taken just before Mtc_Cp.
        DMStartTime_youshu = SystemClock.elapsedRealtime();

        //dm 鉴权 时间统计
        if (MyApplication.INCLUDE_YOUSHU)
            MobileAgent.onEvent(MyApplication.getAppContext(), "DM_Initiate");

        //发起DM
        int cpId = MtcCp.Mtc_Cp(2, token);

        // Mtc_Cp is called with 2 and the token. A result of -1 is logged as a launch failure and
        // any other value as success.
        LogF.i(TAG, "----" + "MtcCp.Mtc_Cp: cpId=" + cpId);
        if (cpId == -1) {
            LogF.e(TAG, "cpId == -1 DM发起失败");
        } else {
            LogF.i(TAG, "DM发起成功");
        }
    }

    /**
     * Returns PackageInfo.versionName for this package, not the numeric versionCode. Any
     * exception, including one from a null mContext before init, yields "1.0.0".
     */
    public String getVersionCode() {

        String name;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            name = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            name = "1.0.0";
        }
        return name;
    }

    /**
     * 判断是否第一次dm新版本
     *
     * @return true, 则是, false, 则不是
     */
    public static boolean isFirstDmCurVersion() {
        int versionCode = AndroidUtil.getVersionCode(MyApplication.getAppContext());
        String versionName = AndroidUtil.getVersionName(MyApplication.getAppContext());
        // cur joins versionName and versionCode with no separator; for example, "2.3.1" and 45
        // give "2.3.145".
        String cur = versionName + versionCode;
        String account = MainProxy.instance.getServiceInterface().getLoginUserName();
        // The key is per logged-in account, and a null account name makes it end in "null".
        String key = "last_dm_app_version_" + account;
        // A missing key yields "", which never equals cur because cur always has at least the
        // version code digits. So with no stored value the method reports true.
        String cache = (String) SharePreferenceUtils.getParam(key, "");
        LogF.i(TAG, "isFirstDmCurVersion key=" + key + " cur=" + cur + " cache=" + cache);
        return !cur.equals(cache);
    }

    /**
     * 标记DM成功，以后当前版本不用再发DM
     */
    public static void markDmSuccess() {
        int versionCode = AndroidUtil.getVersionCode(MyApplication.getAppContext());
        String versionName = AndroidUtil.getVersionName(MyApplication.getAppContext());
        String cur = versionName + versionCode;
        String account = MainProxy.instance.getServiceInterface().getLoginUserName();
        // An empty account returns before writing, so in that case isFirstDmCurVersion keeps
        // reporting true as far as this class is concerned.
        if (TextUtils.isEmpty(account)){
            LogF.i(TAG, "markDmSuccess account empty");
            return;
        }
        String key = "last_dm_app_version_" + account;
        // Stores the same versionName+versionCode string that isFirstDmCurVersion compares
        // against, under the same per-account key.
        SharePreferenceUtils.setParam(key, cur);
        LogF.i(TAG, "markDmSuccess key=" + key + " cur=" + cur);
    }
}
