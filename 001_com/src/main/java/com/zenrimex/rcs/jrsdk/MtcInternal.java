/*
 * Prepares the SDK on Android. It builds a directory tree under a given root and keeps the paths
 * in public static fields, loads the native libraries, checks for a license file, then configures
 * and starts the native client. initSDKDirs must run before initSDK, because Mtc_CliInit receives
 * RCS_PROFILE_DIR, and the native libraries must be loaded before any native call. Each initSDK
 * call reapplies the config and the client, cp and zmf callback registrations. Message, call,
 * capability and profile callbacks and the client itself are set up only until one call succeeds,
 * tracked by mInited.
 */
package com.zenrimex.rcs.jrsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cmcc.app.avatar.ZpandTimer;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcCliCfg;
import com.zenrimex.cmcc.app.lemon.MtcCliHelper;
import com.zenrimex.cmcc.app.lemon.MtcModCmcc;
import com.zenrimex.cmcc.app.lemon.MtcProvDb;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class MtcInternal {
    private static MtcInternal sInternal;
    private static String TAG = MtcInternal.class.getSimpleName();

    /**
     * These two flags choose which callback groups initSDK registers; both are true here.
     */
    private boolean mContainVoip = true;
    private boolean mContainMsg = true;
    /**
     * Becomes true only after Mtc_CliInit succeeds, so a failed initSDK can be retried in full.
     */
    private boolean mInited = false;

    /**
     * All path fields stay null until initSDKDirs or initCacheDir assigns them.
     */
    public static String RCS_DATA_DIR;
    public static String RCS_PROFILE_DIR;
    public static String RCS_CERT_DIR; //cert documents
    public static String RCS_CACHE_DIR;
    public static String RCS_RECORD_DIR;
    public static String RCS_TEMP_FILE_DIR;
    public static String RCS_THUMBNAIL_DIR;
    public static String RCS_DOWNLOAD_DIR;
    public static String RCS_ALL_LOG_DIR;
    public static String RCS_CRASH_DIR;
    public static String RCS_LOGIN_LOG_DIR; //登录/注销的日志

    static MtcInternal getInstance() {
        if (sInternal == null) {
            sInternal = new MtcInternal();
        }
        return sInternal;
    }

    /**
     * An empty or null path returns false and leaves every path field untouched; for example, path
     * "/data/x" with appName "Rcs" gives RCS_DATA_DIR "/data/x/Rcs" and RCS_CERT_DIR
     * "/data/x/Rcs/profiles/cert".
     */
    boolean initSDKDirs(String path, String appName) {
        boolean isSucceed = false;
        if (TextUtils.isEmpty(path)) {
            isSucceed = false;
            return isSucceed;
        }

        RCS_DATA_DIR = path + "/" + appName;
        File dirData = new File(RCS_DATA_DIR);
        // The results of these mkdirs calls are ignored; only the last directory decides the
        // return value.
        dirData.mkdirs();

        RCS_PROFILE_DIR = RCS_DATA_DIR + "/profiles";
        File dirProfile = new File(RCS_PROFILE_DIR);
        dirProfile.mkdirs();

        RCS_CERT_DIR = RCS_PROFILE_DIR + "/cert";
        File certDir = new File(RCS_CERT_DIR);
        certDir.mkdirs();

        RCS_ALL_LOG_DIR = RCS_DATA_DIR + "/log";
        File dirAllLog = new File(RCS_ALL_LOG_DIR);
        dirAllLog.mkdirs();

        RCS_LOGIN_LOG_DIR = RCS_ALL_LOG_DIR + "/login";
        File dirLoginLog = new File(RCS_LOGIN_LOG_DIR);
        dirLoginLog.mkdirs();

        RCS_CRASH_DIR = RCS_ALL_LOG_DIR + "/crash";
        File dirCrash = new File(RCS_CRASH_DIR);
        dirCrash.mkdirs();

        RCS_RECORD_DIR = RCS_DATA_DIR + "/record";
        File dirRecord = new File(RCS_RECORD_DIR);
        dirRecord.mkdirs();

        RCS_DOWNLOAD_DIR = RCS_DATA_DIR + "/download";
        File dirDownload = new File(RCS_DOWNLOAD_DIR);
        dirDownload.mkdirs();

        RCS_TEMP_FILE_DIR = RCS_DATA_DIR + "/temp";
        File dirTempFiles = new File(RCS_TEMP_FILE_DIR);
        dirTempFiles.mkdirs();

        RCS_THUMBNAIL_DIR = RCS_TEMP_FILE_DIR + "/thumbnails";
        File dirThumbnails = new File(RCS_THUMBNAIL_DIR);
        // mkdirs returns false when the directory already exists, so the exists check makes a
        // repeat call succeed; because the thumbnail directory is nested under temp and data, its
        // existence implies its parents exist.
        isSucceed = dirThumbnails.mkdirs();
        if (dirThumbnails.exists()) {
            isSucceed = true;
        }

        return isSucceed;
    }

    /**
     * The field is set even when creation fails; an existing path returns true without creating
     * anything.
     */
    boolean initCacheDir(String path) {
        RCS_CACHE_DIR = path;
        File cache = new File(RCS_CACHE_DIR);
        if (!cache.exists()) {
            return cache.mkdirs();
        } else {
            return true;
        }
    }

    boolean loadLibrary() {
        boolean isSucceed = false;
        // Loads the libraries only when the primary or secondary ABI is armeabi-v7a, and otherwise
        // returns false without loading; a missing library throws UnsatisfiedLinkError, which is
        // not caught here.
        if (!(Build.CPU_ABI.equals("armeabi-v7a") || Build.CPU_ABI2.equals("armeabi-v7a"))) {
            isSucceed = false;
        } else {
            System.loadLibrary("breakpad");
            System.loadLibrary("zvs");
            System.loadLibrary("zmf");
            System.loadLibrary("lemon");
            isSucceed = true;
        }
        return isSucceed;
    }

    boolean existsLicenseInAsset(JRClientParam.InitSDK params) {
        Context context = params.context;
        AssetManager am = context.getAssets();
        boolean result = false;
        // AssetManager.open throws IOException for a missing asset, so the result is false in that
        // case and true whenever the file opens.
        try (InputStream is = am.open("license.sign")) {
            result = is != null;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Looks for the license only at the root of the app's private files directory.
     */
    boolean existsLicenseInFiles(JRClientParam.InitSDK params) {
        Context context = params.context;
        String licensePath = context.getFilesDir().getAbsolutePath() + "/license.sign";
        File licenseFile = new File(licensePath);
        return licenseFile.exists();
    }

    /**
     * Returns true on the first successful setup and on every later call, and false if module
     * registration or Mtc_CliInit reports a nonzero code.
     */
    boolean initSDK(Context context, String logDir, String profileDir, String licensePath, String tmnlType, String aesKey) {
        boolean isSucceed = false;
        // 是否加密文件
        MtcCliCfg.Mtc_CliCfgSetFileEncrypt(false);
        // AES加密的key
        if (!TextUtils.isEmpty(aesKey)) {
            Log.e("JRLog", "initSDK: aesKey set");
            MtcCliCfg.Mtc_CliCfgSetAesKey(aesKey);
        }

        MtcCliCfg.Mtc_CliCfgSetLicenseFileName(licensePath);
        MtcCliCfg.Mtc_CliCfgSetLogDir(logDir);
        MtcCliCfg.Mtc_CliCfgSetLoginLogDir(logDir + "/Login");
        MtcCliCfg.Mtc_CliCfgSetContext(context);

        ZpandTimer.init(context, MtcUtils.getAppName(context));
        ZmfAudio.initialize(context);
        ZmfVideo.initialize(context);
        // These three registrations run on every call, before the mInited check.
        MtcClientCallback.getInstance().init();
        MtcCpCallback.getInstance().init();
        MtcZmfCallback.getInstance().init();
        if (!mInited) {
            if (mContainMsg) {
                MtcImCallback.getInstance().init(context);
                MtcImCmccCallback.getInstance().init(context);
                MtcGsCallback.getInstance().init();
            }

            if (mContainVoip) {
                MtcCallCallback.getInstance().init(context);
            }

            MtcCapCallback.getInstance().init();
            MtcProfileCallback.getInstance().init();

            MtcCliHelper.initialize(context, MtcUtils.getAppName(context));

            // The module is registered before Mtc_CliInit; a nonzero code skips client init and
            // leaves mInited false.
            int ret_ModCmcc_Register = MtcModCmcc.Mtc_ModCmcc_Register();
            if (ret_ModCmcc_Register != 0) {
                isSucceed = false;
            } else {

                int ret = MtcCli.Mtc_CliInit(RCS_PROFILE_DIR);
                if (ret != 0) {
                    isSucceed = false;
                } else {
                    isSucceed = true;
                    // 默认关闭铃声静音
                    if (MtcProvDb.Mtc_ProvDbGetRingMute()) {
                        MtcProvDb.Mtc_ProvDbSetRingMute(false);
                    }
                    if (!TextUtils.isEmpty(tmnlType)) {
                        Log.e("JRLog", "initSDK: tmnlType: " + tmnlType);
                        MtcProvDb.Mtc_ProvDbSetTmnlType(tmnlType);
                    }

                    JRLog.printf(TAG + "INIT SUCCEED");
                    mInited = true;
                }
            }
        } else {
            // When the SDK is already initialised, this returns true without running the setup
            // block again.
            isSucceed = true;
        }

        return isSucceed;
    }
}
