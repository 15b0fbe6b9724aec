package com.cmcc.sso.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.sso.dynamic.AuthHelperLoader;
import com.cmcc.sso.dynamic.SdkLogManager;
import com.cmcc.sso.sdk.common.Config;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.SpUtils;

import java.io.File;
import java.io.IOException;

/**
 * Facade over the loaded IAuthHelper. Each call first makes sure the logcat copying thread runs,
 * logs the call name, then forwards to the shared static helper.
 */
public class AuthnHelper implements IAuthHelper {

    /**
     * Static, so every AuthnHelper instance shares the helper that init loads once per process.
     */
    private static IAuthHelper helper = null;
    private Thread logThread = null;
    private Context mContext = null;

    /**
     * Order matters: logging starts before the version line is logged, and init runs before
     * setDefaultUI is forwarded to the loaded helper.
     */
    public AuthnHelper(Context context) {
        mContext = context;

        startLogOutput(context);

        LogUtil.info("SSO SDK VERSION: " + Config.CMCC_SSO_SDK_VERION);

        SdkLogManager.init(context);

        init(mContext);
        // init leaves helper null when loading yields nothing, so the forward is guarded here.
        if(helper != null){
            helper.setDefaultUI(false);
        }
    }

    /**
     * Runs a shell command. On any exception it prints the trace and returns null, so callers must
     * accept a null Process.
     */
    final Process excuteProcess(String command) {
        Process mProcess = null;
        try {
            mProcess = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mProcess;
    }

    /**
     * Picks the file logcat output is appended to and records the start time of the current log
     * period under "lastLogTime". Returns null only when the file is missing and cannot be
     * created.
     */
    private File initLogFile(Context context) {
        File logFile = null;
        logFile = new File(Config.getLogFilePath(context));
        if (logFile.exists()) {
            // An empty default means no period has been recorded yet.
            String lastLogTime = SpUtils.get4Sp(context, "lastLogTime", "");
            LogUtil.debug("last log time: " + lastLogTime);

            if (TextUtils.isEmpty(lastLogTime)) {
                // The file exists but no start time was stored, so the current time starts a new
                // period.
                SpUtils.save2Sp(context, "lastLogTime", "" + System.currentTimeMillis());
            } else {
                // 日志时间已失效时重置日志文件
                float fileLenth = logFile.length();
                // When the stored period is no longer valid, the log files are reset and a new
                // period begins now.
                if (!SdkLogManager.isLogTimeValid(lastLogTime)) {
                    SdkLogManager.resetLogFiles(context);
                    SpUtils.save2Sp(context, "lastLogTime", "" + System.currentTimeMillis());

                    // The path is read again after the reset so the file object matches the
                    // current path.
                    logFile = new File(Config.getLogFilePath(context));
                }else {
                    // 如果日志大小超过阈值，生成新log文件
                    if (fileLenth > 1.048576E07F) {
                        String newLogFilePath = SdkLogManager.createNewLogFilePath(context);
                        LogUtil.debug(logFile.getName() + " log file is full, changing log file to " + newLogFilePath);
                        logFile = new File(newLogFilePath);
                    }
                }
            }
        } else {
            // No log file yet, so the current time starts the period.
            SpUtils.save2Sp(context, "lastLogTime", "" + System.currentTimeMillis());
        }

        // Covers both a fresh path after rollover and a file removed by the reset.
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                logFile = null;
            }
        }

        return logFile;
    }

    /**
     * Called on every public entry point. It starts a daemon LogWriter only when none is alive, so
     * repeated calls after a dump finishes start a new dump.
     */
    private void startLogOutput(Context context) {
        File logFile = null;

        // 已经开启了日志线程，则不用再开启
        if(logThread != null && logThread.isAlive()){
            return;
        }

        // A null context gives no log path, so logging is skipped and the SDK keeps working
        // without it.
        if (context == null)
            return;

        logFile = initLogFile(context);

        if (logFile == null) {
            return;
        }

        logThread = new Thread(new LogWriter(this, logFile));
        // Daemon, so the copy never keeps the process alive on exit.
        logThread.setDaemon(true);
        logThread.start();
    }


    /**
     * The argument is only logged. The loaded helper always receives false.
     */
    @Override
    public void setDefaultUI(boolean isDefaultUI) {
        startLogOutput(mContext);
        LogUtil.info("isDefaultUI = " + isDefaultUI);
        if (helper != null) {
            helper.setDefaultUI(false);
        }
    }

    @Override
    public void setConnectUrl(String name, String url) {
        startLogOutput(mContext);
        LogUtil.info("setConnectUrl called.");
        if (helper != null) {
            helper.setConnectUrl(name, url);
        }
    }

    /**
     * Synchronized so concurrent first calls load the shared helper only once. Later calls only
     * log.
     */
    @Override
    public synchronized void init(Context context) {
        startLogOutput(context);
        if (helper == null) {
            helper = AuthHelperLoader.loadHelper(context);
        } else {
            LogUtil.info("helper already inited...");
        }
    }

    @Override
    public void getAppPasswordByCondition(String appId, String appKey, int timeoutInMills, String sign,
                                          String uid, TokenListener listener) {

        startLogOutput(mContext);
        LogUtil.info("getAppPasswordByCondition called.");

        if (helper != null) {
            helper.getAppPasswordByCondition(appId, appKey, timeoutInMills, sign, uid, listener);
        }
    }

    @Override
    public void getAccessTokenBySimId(String appId, String appKey, int simId, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("getAccessTokenBySimId called.");

        if (helper != null) {
            helper.getAccessTokenBySimId(appId, appKey, simId, listener);
        }
    }

    @Override
    public void getAccessTokenByCondition(String appId, String appKey, int timeoutInMills, String sign,
                                          String uid, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("getAccessTokenByCondition called.");

        if (helper != null) {
            helper.getAccessTokenByCondition(appId, appKey, timeoutInMills, sign, uid, listener);
        }
    }

    @Override
    public void registerUser(String userTel, String appID, String appKey, String sign, String uid, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("registerUser called.");

        if (helper != null) {
            helper.registerUser(userTel, appID, appKey, sign, uid, listener);
        }
    }

    @Override
    public void registerForRandom(String userTel, String appID, String appKey, String sign, String uid,
                                  TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("registerUser called.");

        if (helper != null) {
            helper.registerForRandom(userTel, appID, appKey, sign, uid, listener);
        }
    }

    @Override
    public void resetPwdForRandom(String userTel, String appID, String appKey, String sign, String uid,
                                  TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("resetPwdForRandom called.");

        if (helper != null) {
            helper.resetPwdForRandom(userTel, appID, appKey, sign, uid, listener);
        }
    }

    @Override
    public void resetPassword(String mobile, String appId, String appKey, String userIdType,
                              String isPromptCode, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("resetPassword called.");

        if (helper != null) {
            helper.resetPassword(mobile, appId, appKey, userIdType, isPromptCode, listener);
        }
    }

    @Override
    public void changePassword(String mobileNumber, String oldPassword, String newPassword, String appId,
                               String appKey, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("changePassword called.");

        if (helper != null) {
            helper.changePassword(mobileNumber, oldPassword, newPassword, appId, appKey, listener);
        }
    }

    @Override
    public void getAccessToken(String appId, String appKey, String sign, String uid, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("getAccessToken called.");

        if (helper != null) {
            helper.getAccessToken(appId, appKey, sign, uid, listener);
        }
    }

    @Override
    public void getAppPassword(String appId, String appKey, String sign, String uid, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("getAppPassword called.");

        if (helper != null) {
            helper.getAppPassword(appId, appKey, sign, uid, listener);
        }
    }

    @Override
    public void getAppPasswordWithoutCache(String appId, String appKey, String sign, String uid, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("getAppPasswordWithoutCache called.");

        if (helper != null) {
            helper.getAppPasswordWithoutCache(appId, appKey, sign, uid, listener);
        }
    }

    @Override
    public void getAppPasswordBySimId(String appId, String appKey, int imsi, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("getAppPasswordBySimId called.");

        if (helper != null) {
            helper.getAppPasswordBySimId(appId, appKey, imsi, listener);
        }
    }

    @Override
    public void cleanSSO(TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("cleanSSO called.");

        if (helper != null) {
            helper.cleanSSO(listener);
        }
    }

    @Override
    public void checkNewVersion(TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("checkNewVersion called.");

        if (helper != null) {
            helper.checkNewVersion(listener);
        }
    }

    @Override
    public void disableLog() {
        startLogOutput(mContext);
        LogUtil.info("disableLog called.");

        if (helper != null) {
            helper.disableLog();
        }
    }

    @Override
    public void changeAccount(String imsi, TokenListener listner) {
        startLogOutput(mContext);
        LogUtil.info("changAccount called.");

        if (helper != null) {
            helper.changeAccount(imsi, listner);
        }
    }

    @Override
    public void getAccountList(String appId, String appKey, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("getAccountList called.");

        if (helper != null) {
            helper.getAccountList(appId, appKey, listener);
        }
    }

    @Override
    public void checkSmsCode(String imsi, String code, String appId, String appKey, String uid,
                             final TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("checkSmsCode called.");

        if (helper != null) {
            helper.checkSmsCode(imsi, code, appId, appKey, uid, listener);
        }
    }

    @Override
    public void getSimInfo(String appId, String appKey, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("getSimInfo called.");

        if (helper != null) {
            helper.getSimInfo(appId, appKey, listener);
        }
    }

    @Override
    public void selectSimLogin(int simId, long outTime, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("selectSimLogin called.");

        if (helper != null) {
            helper.selectSimLogin(simId, outTime, listener);
        }
    }

    @Override
    public void dial(String appId, String appKey, String content, int outTime, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("dial called.");

        if (helper != null) {
            helper.dial(appId, appKey, content, outTime, listener);
        }
    }

    @Override
    public void sendMessage(String appId, String appKey, String appPackage, String businessType, int outTime,
                            TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("sendMessage called.");

        if (helper != null) {
            helper.sendMessage(appId, appKey, appPackage, businessType, outTime, listener);
        }
    }

    @Override
    public void getSmsCode(String imsi, String uid, String sign, String extm, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("getSmsCode called.");

        if (helper != null) {
            helper.getSmsCode(imsi, uid, sign, extm, listener);
        }
    }


}
