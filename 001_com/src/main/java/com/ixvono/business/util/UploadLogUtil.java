/*
 * Starts log uploads in one of two ways: on API level 22 and above it passes the request to
 * UploadLogJobService and logs the id that call returns, and below that it calls UploadLogService
 * directly. checkNeedUploadCrashLog builds the crash log file name from the logged-in user and the
 * current day, then starts the crash upload through the same split.
 */
package com.ixvono.business.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.service.UploadLogJobService;
import com.ixvono.business.service.UploadLogService;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传log工具类
 */
public class UploadLogUtil {
    private static final String TAG = UploadLogUtil.class.getSimpleName();

    /**
     * Log type codes 1 to 4, passed through unchanged as logType to the upload services.
     */
    public static final int LOG_TYPE_ALL = 1;
    public static final int LOG_TYPE_JUFENG = 2;
    public static final int LOG_TYPE_XLOG = 3;
    public static final int LOG_TYPE_LOGIN = 4;

    /**
     * 上传崩溃日志
     *
     * @param context
     * @param uploadFileName 上传文件名称
     * @param phoneNumber    上传号码
     */


    public static void startUploadExceptionService(Context context, String uploadFileName, String phoneNumber) {

        // Both branches get the same file name and number; only the API 22 path returns an id to
        // log.
        if (Build.VERSION.SDK_INT >= 22) {
            int JobInfoId = UploadLogJobService.uploadExceptionLog(context, uploadFileName, phoneNumber);
            LogF.i(TAG, "startUploadExceptionService UploadLogJobService code:" + JobInfoId);
        } else {
            UploadLogService.startUploadExceptionService(context, uploadFileName, phoneNumber);
        }
    }


    /**
     * 上传登录信息
     *
     * @param context
     * @param number         上传号码
     * @param dayBefore      上传上N天的日志
     * @param autoniym       是否匿名上传
     * @param logType        上传日志的类型
     * @param loginErrorCode 登录错误码，只用于失败
     */


    public static void startUploadLoginLogService(Context context, String number, int dayBefore, boolean autoniym, int logType, String loginErrorCode) {

        if (Build.VERSION.SDK_INT >= 22) {
            int JobInfoId = UploadLogJobService.uploadLoginLog(context, number, dayBefore, autoniym, logType, loginErrorCode);
            LogF.i(TAG, "startUploadExceptionService UploadLogJobService code:" + JobInfoId);
        } else {
            // UploadLogService takes loginErrorCode before autoniym and logType, an order that
            // differs from this method and from UploadLogJobService, so match arguments by
            // position when editing.
            UploadLogService.startUploadLoginLogService(context, number, dayBefore, loginErrorCode, autoniym, logType);
        }
    }


    /**
     * This overload has no anonymity flag or log type and forwards number, dayBefore and
     * loginErrorCode to the shorter overloads of both services.
     */
    public static void startUploadLoginLogService(Context context, String number, int dayBefore, String loginErrorCode) {

        if (Build.VERSION.SDK_INT >= 22) {
            int JobInfoId = UploadLogJobService.uploadLoginLog(context, number, dayBefore, loginErrorCode);
            LogF.i(TAG, "startUploadExceptionService UploadLogJobService code:" + JobInfoId);
        } else {
            UploadLogService.startUploadLoginLogService(context, number, dayBefore, loginErrorCode);
        }
    }

    /**
     * 检查是否需要上传崩溃日志
     */
    public static void checkNeedUploadCrashLog() {
        // Stays null if the proxy lookup throws, because the exception is swallowed; a null or
        // empty name then means no upload is started.
        String username = null;
        try{
            username = MainProxy.instance.getServiceInterface().getLoginUserName();
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(username)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // .USERNAME.yyyy.MM.dd.log
            String exceptionFileName = "." + username + "." + sdf.format(new Date()) + ".log";
            // The login user name is fetched again here and passed as the phone number argument.
            UploadLogUtil.startUploadExceptionService(MyApplication.getAppContext(), exceptionFileName,
                    MainProxy.instance.getServiceInterface().getLoginUserName());//手机号码
        }
    }

}
