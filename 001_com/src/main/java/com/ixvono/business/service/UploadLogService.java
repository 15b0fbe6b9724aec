package com.ixvono.business.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.XLogHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads logs to the log server (the url setting {@value #URL_KEY}): a crash log that the crash handler left in
 * {@link FileUtil#LOG_DIR_CRASH} (deleted once it is up), or the day logs of the last days with the login number
 * and error code. {@link UploadLogJobService} runs the same upload as a job.
 */
public class UploadLogService extends IntentService {

    private static final String TAG = "UploadLogService";

    static final String URL_KEY = "url_scNLUpload";

    static final String ACTION_EXCEPTION = "upload_exception_log";
    static final String ACTION_LOGIN = "upload_login_log";

    static final String EXTRA_ACTION = "action";
    static final String EXTRA_FILE_NAME = "file_name";
    static final String EXTRA_NUMBER = "number";
    static final String EXTRA_DAY_BEFORE = "day_before";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_AUTO = "auto";
    static final String EXTRA_LOG_TYPE = "log_type";
    static final String EXTRA_REPLY = "reply";

    /** How many days of logs are kept. */
    private static final int KEEP_DAYS = 7;

    private static final MediaType TEXT = MediaType.parse("text/plain");

    public UploadLogService() {
        super(TAG);
    }

    public static void startUploadExceptionService(Context context, String uploadFileName, String phoneNumber) {
        Intent intent = new Intent(context, UploadLogService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_EXCEPTION);
        intent.putExtra(EXTRA_FILE_NAME, uploadFileName);
        intent.putExtra(EXTRA_NUMBER, phoneNumber);
        context.startService(intent);
    }

    public static void startUploadLoginLogService(Context context, String number, int dayBefore, String loginErrorCode,
                                                  boolean autoniym, int logType) {
        Intent intent = new Intent(context, UploadLogService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_LOGIN);
        intent.putExtra(EXTRA_NUMBER, number);
        intent.putExtra(EXTRA_DAY_BEFORE, dayBefore);
        intent.putExtra(EXTRA_ERROR_CODE, loginErrorCode);
        intent.putExtra(EXTRA_AUTO, autoniym);
        intent.putExtra(EXTRA_LOG_TYPE, logType);
        context.startService(intent);
    }

    public static void startUploadLoginLogService(Context context, String number, int dayBefore, String loginErrorCode) {
        startUploadLoginLogService(context, number, dayBefore, loginErrorCode, false, 0);
    }

    /** The older settings' "upload my logs": today's log of the logged-in number (withPs: with the phone's state). */
    public static Intent getUploadIntent(Context context, boolean withPs) {
        Intent intent = new Intent(context, UploadLogService.class);
        intent.putExtra(EXTRA_ACTION, ACTION_LOGIN);
        intent.putExtra(EXTRA_NUMBER, com.welravio.rcs.core.account.AccountManager2.getInstance().getPhoneNumber(context));
        intent.putExtra(EXTRA_DAY_BEFORE, 1);
        intent.putExtra(EXTRA_AUTO, withPs);
        return intent;
    }

    /** {@link #getUploadIntent(Context, boolean)} whose end is told to {@code handler} (what 0 uploaded, 1 failed). */
    public static Intent getUploadIntent(Context context, android.os.Handler handler) {
        Intent intent = getUploadIntent(context, true);
        intent.putExtra(EXTRA_REPLY, new android.os.Messenger(handler));
        return intent;
    }

    /** Deletes the day logs and crash logs older than a week. */
    public static void deleteOldLog(Context context) {
        long limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(KEEP_DAYS);
        for (File dir : new File[]{XLogHelper.getLogDir(), new File(FileUtil.LOG_DIR_CRASH)}) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isFile() && f.lastModified() < limit && !f.delete()) {
                    LogF.w(TAG, "deleteOldLog: cannot delete " + f);
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle task = intent.getExtras();
            if (task.getString(EXTRA_ACTION) == null) {
                // The older settings start the service bare ("upload_with_ps"): the login log.
                task = getUploadIntent(this, task.getBoolean("upload_with_ps")).getExtras();
            }
            boolean done = upload(this, task);
            android.os.Messenger reply = intent.getParcelableExtra(EXTRA_REPLY);
            if (reply != null) {
                try {
                    reply.send(android.os.Message.obtain(null, done ? 0 : 1));
                } catch (android.os.RemoteException e) {
                    LogF.w(TAG, "the caller is gone");
                }
            }
        }
    }

    /**
     * Runs one upload that {@code task} describes (the extras above); false when it failed and is worth another try
     * (true when the server took it, or when there is no log to send).
     */
    static boolean upload(Context context, BaseBundle task) {
        String action = task.getString(EXTRA_ACTION);
        String number = task.getString(EXTRA_NUMBER);
        List<File> files = new ArrayList<>();
        File crashLog = null;
        if (ACTION_EXCEPTION.equals(action)) {
            String name = task.getString(EXTRA_FILE_NAME);
            crashLog = TextUtils.isEmpty(name) ? null : new File(FileUtil.LOG_DIR_CRASH, name);
            if (crashLog != null && crashLog.isFile()) {
                files.add(crashLog);
            }
        } else if (ACTION_LOGIN.equals(action)) {
            XLogHelper.flush();
            File dir = XLogHelper.getLogDir();
            int days = Math.max(1, task.getInt(EXTRA_DAY_BEFORE));
            for (int i = 0; dir != null && i < days; i++) {
                File f = XLogHelper.getLogFile(dir, new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(i)));
                if (f.isFile()) {
                    files.add(f);
                }
            }
        }
        if (files.isEmpty()) {
            LogF.i(TAG, "upload " + action + ": no log to upload");
            return true;
        }
        String url = UrlHandler.getUrl(context, URL_KEY);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", action)
                .addFormDataPart("number", number == null ? "" : number)
                .addFormDataPart("errorCode", String.valueOf(task.getString(EXTRA_ERROR_CODE, "")))
                .addFormDataPart("auto", String.valueOf(task.getBoolean(EXTRA_AUTO)))
                .addFormDataPart("logType", String.valueOf(task.getInt(EXTRA_LOG_TYPE)));
        for (File f : files) {
            body.addFormDataPart("file", f.getName(), RequestBody.create(TEXT, f));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            LogF.i(TAG, "upload " + action + " " + files.size() + " file(s): " + response.code());
            if (!response.isSuccessful()) {
                return false;
            }
        } catch (IOException | IllegalArgumentException e) {
            LogF.e(TAG, "upload " + action + " failed: " + e);
            return false;
        }
        if (crashLog != null && !crashLog.delete()) {
            LogF.w(TAG, "cannot delete uploaded " + crashLog);
        }
        return true;
    }
}
