/*
 * Initializes a native calling SDK for the process and records which step, if any, stopped it. The
 * public init hands off to a private sequence that runs in a fixed order: check the CPU ABI, load
 * the native libraries, set up the data and log directories, refresh the license file, register
 * three SDK modules and initialize the client with a profile path. Each failing step stores a
 * negative result code and returns false before any later step runs. The shared singleton keeps
 * the last result code and a success flag, which getInitResult and hasInit expose to callers.
 */
package com.ixvono.core.juphoonwrapper.impl;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import com.chinamobile.app.utils.CommonUtils;
import com.zenrimex.cmcc.app.avatar.ZpandTimer;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliCfg;
import com.zenrimex.cmcc.app.lemon.MtcCliHelper;
import com.zenrimex.cmcc.app.lemon.MtcModCom;
import com.zenrimex.cmcc.app.lemon.MtcModCp;
import com.zenrimex.cmcc.app.lemon.MtcModVoip;
import com.zenrimex.cmcc.app.lemon.MtcProvDb;
import com.zenrimex.cmcc.app.lemon.MtcUtil;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.juphoonwrapper.ISdkInitWrapper;
import com.ixvono.core.util.LoadZenrimexSoLib;

import java.io.File;

public class ZenrimexSdkInitWrapper implements ISdkInitWrapper {

    private static final String TAG = "ZenrimexSdkInitWrapper";

    /**
     * RESULT_NONE holds until an attempt runs; a negative code names the step that stopped it;
     * RESULT_SUCCESS (901) means every step passed.
     */
    public static final int RESULT_NONE = 0;

    public static final int RESULT_CPU_NOT_SUPPORTED = -901;

    public static final int RESULT_LICENSE_EXPIRED = -902;

    public static final int RESULT_SDK_FLODER_CREATE_ERROR = -903;

    public static final int RESULT_UNSATISFIED_LINK_ERROR = -904;

    public static final int RESULT_INIT_ERROR = -905;

    public static final int RESULT_DOWNLOAD_LICENSE_ERROR = -906;

    public static final int RESULT_GET_DEVICEID_ERROR = -907;

    public static final int RESULT_SUCCESS = 901;

    /**
     * Overwritten by each attempt, so it always reflects the most recent call to init.
     */
    private int result = RESULT_NONE;

    private static ZenrimexSdkInitWrapper zenrimexSdkInitWrapper;
    /**
     * Set only on success and never cleared, so after one successful attempt hasInit stays true
     * even if a later attempt fails.
     */
    private boolean success = false;

    private ZenrimexSdkInitWrapper() {

    }

    /**
     * Creates the shared instance lazily on first call and returns the same one afterwards.
     */
    public static ZenrimexSdkInitWrapper getInstance() {
        if (zenrimexSdkInitWrapper == null) {
            zenrimexSdkInitWrapper = new ZenrimexSdkInitWrapper();
        }
        return zenrimexSdkInitWrapper;
    }

    @Override
    public boolean init(Context context, String dirName) {
        LogF.i(TAG, "---mtcsdk正在初始化---");
        // Always passes true, so every public init refreshes the license before the modules
        // register.
        boolean isSuccess = init(context, dirName, true);
        if (isSuccess) {
            success = true;
        }
        LogF.i(TAG, "初始化菊风Sdk,isSuccess=" + isSuccess);
        return isSuccess;
    }

    @Override
    public boolean hasInit() {
        return success;
    }

    public int getInitResult() {
        return result;
    }

    /**
     * Each failure returns early and leaves the later modules unregistered. For example, a device
     * that reports arm64-v8a in both ABI fields stops at the ABI check with -901 and loads no
     * libraries.
     */
    private boolean init(Context applicationContext,
                         String applicationName, boolean isNeedUpdate) {

        long startTime = SystemClock.uptimeMillis();
        LogF.i(TAG, "MtcSdk init state:" + result);

        // The native libraries are only available for armeabi-v7a
        String abi1 = Build.CPU_ABI;
        String abi2 = Build.CPU_ABI2;
        boolean noArmeabi = !("armeabi-v7a".equals(abi1) || "armeabi-v7a".equals(abi2));
        if (noArmeabi) {
            result = RESULT_CPU_NOT_SUPPORTED;
            LogF.e(TAG, "MtcSdk init load lib fail "
                    + " sResult: " + result
                    + " RESULT_CPU_NOT_SUPPORTED:" + RESULT_CPU_NOT_SUPPORTED);
            return false;
        } else {
            try {
                // A link failure in any of these three calls maps to -904. Other exceptions are
                // not caught and propagate to the caller.
                LoadZenrimexSoLib.loadJuphoonso();
                ZmfAudio.initialize(applicationContext);
                ZmfVideo.initialize(applicationContext);
                LogF.e(TAG, "init load lib ok");
            } catch (UnsatisfiedLinkError e) {
                result = RESULT_UNSATISFIED_LINK_ERROR;
                return false;
            }
        }

        LogF.e(TAG, "MtcSdk->initialize SDK environment  expends time("
                + (SystemClock.uptimeMillis() - startTime) + ")ms");

        // A null data dir stops init with -903 before any SDK path is built from it.
        String dataDir = FileUtil.getDataDir(applicationContext);
        if (dataDir == null) {
            result = RESULT_SDK_FLODER_CREATE_ERROR;
            LogF.e(TAG, "MtcSdk init dataDir is null");
            return false;
        }
        // priPath is used only by initSDKDirs. The SDK's own data, profile and log paths below are
        // built from dataDir instead.
        String priPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + applicationName;
        FileUtil.initSDKDirs(applicationContext, priPath, applicationName);
        LogF.e(TAG, "MtcSdk->FileUtil.initSDKDirs  expends time("
                + (SystemClock.uptimeMillis() - startTime) + ")ms");
        // The data and log paths sit under the app data dir, while priPath sits under external
        // storage; e.g. dataDir "/d" and name "app" give profiles "/d/app/profiles" and logs
        // "/d/app/zenrimex_log".
        final String MTC_DATA_PATH = dataDir + "/" + applicationName;
        final String MTC_PROFILE_PATH = MTC_DATA_PATH + "/profiles";
        final String MTC_LOG_PATH = dataDir + "/" + applicationName + "/zenrimex_log";
        LogF.e(TAG, "菊风Log输出路径--MTC_LOG_PATH:" + MTC_LOG_PATH);
        // The log dir and context are set before module registration and client init, so those
        // steps run with them already configured.
        MtcCliCfg.Mtc_CliCfgSetLogDir(MTC_LOG_PATH);
        MtcCliCfg.Mtc_CliCfgSetContext(applicationContext);

        if (isNeedUpdate) {
            configLicense(applicationContext, applicationContext.getFilesDir().getAbsolutePath());
        }
        ZpandTimer.init(applicationContext, applicationName);
        // A nonzero return from any of the three module registrations is reported as
        // RESULT_LICENSE_EXPIRED, so the license configured above must already be in place.
        int retCom = MtcModCom.Mtc_ModCom_Register();
        if (retCom != 0) {
            result = RESULT_LICENSE_EXPIRED;
            LogF.e(TAG, " Mtc_ModCom_Register Failed");
            MtcUtil.Mtc_AnyLogErrStr(TAG, "Mtc_ModCom_Register Failed");
            return false;
        }
        int retCp = MtcModCp.Mtc_ModCp_Register();
        if (retCp != 0) {
            result = RESULT_LICENSE_EXPIRED;
            LogF.e(TAG, " Mtc_ModCp_Register Failed");
            MtcUtil.Mtc_AnyLogErrStr(TAG, "Mtc_ModCp_Register Failed");
            return false;
        }
        int retVoip = MtcModVoip.Mtc_ModVoip_Register();
        if (retVoip != 0) {
            result = RESULT_LICENSE_EXPIRED;
            LogF.e(TAG, " Mtc_ModVoip_Register Failed");
            MtcUtil.Mtc_AnyLogErrStr(TAG, "Mtc_ModVoip_Register Failed");
            return false;
        }
        // Runs only after all three modules registered; a nonzero return gives -905.
        if (MtcCli.Mtc_CliInit(MTC_PROFILE_PATH) != 0) {
            result = RESULT_INIT_ERROR;
            LogF.e(TAG, MTC_PROFILE_PATH
                    + " MtcSdk init MtcCli.Mtc_CliInit(MTC_PROFILE_PATH) != MtcCommonConstants.ZOK");
            return false;
        }
        // The helper is initialized only once the client init has returned zero.
        MtcCliHelper.initialize(applicationContext, applicationName);
        LogF.e(TAG, "MtcSdk init MtcCliHelper.initialize time("
                + (SystemClock.uptimeMillis() - startTime) + ")ms");

        // A stored ring-mute flag is cleared on every successful init.
        if (MtcProvDb.Mtc_ProvDbGetRingMute()) {
            MtcProvDb.Mtc_ProvDbSetRingMute(false);
        }

        // The result becomes success only when every step above has passed.
        result = RESULT_SUCCESS;
        return true;
    }

    /**
     * Sets the context and key, then points the SDK at license.sign inside licenseDir and copies
     * the bundled asset there when needed. For example, licenseDir "/f" gives "/f/license.sign".
     */
    private static void configLicense(Context context, String licenseDir) {
        MtcCliCfg.Mtc_CliCfgSetContext(context);
        MtcCliCfg.Mtc_CliCfgSetAesKey("AES_KEY_PLACEHOLDER");
        String LicenseName = "license.sign";
        String LicensePath = licenseDir + "/" + LicenseName;
        MtcCliCfg.Mtc_CliCfgSetLicenseFileName(LicensePath);
        String thisVersion = CommonUtils.getAppVersion(context);
        // Copy the bundled license when the app version changed or the file is missing
        if (!thisVersion.equals(SharePreferenceUtils.getParam("version", "")) || !new File(LicensePath).exists()) {
            CommonUtils.saveAssetFile(context, LicenseName, LicensePath);
            // The version is stored only after the copy, so a later init with the same version and
            // an existing file skips the copy.
            SharePreferenceUtils.setParam("version", thisVersion);
        }
    }
}
