/*
 * Downloads a file over HTTP with OkHttp into a folder on external storage and shows its progress
 * in a notification. startDownload works out a local file name, prepares the notification builder
 * and channel, then enqueues a request whose network interceptor wraps the response body in
 * ProgressResponseBody. Each read through that body calls progressListener, which posts the
 * percentage to the progress notification until isOver is set. On a 200 or 201 response the body
 * is copied to the target file and sendSuccess posts a notification that broadcasts an open-file
 * action to OpenFileReceiver. Other codes and request failures call sendFail, and a copy exception
 * hands the URL to the system browser.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.broadcast.OpenFileReceiver;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadProgress {

    private static final String TAG = "DownloadProgress";
    /**
     * Id of the progress notification; startDownload replaces it with the current millis mod
     * 100000, so it lies in 0..99999, and the final notifications use PROCESS_ID + 1.
     */
    private int PROCESS_ID = 578657;
    private DownloadManager mDownloadManager;
    private File mTargetFile;
    private String fileName = "unknown";
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    /**
     * Static, so it is shared by every instance and set by each startDownload call; when positive
     * it is used as the content length for progress instead of the response's own value.
     */
    private static Long FILE_LENGTH = 0L;
    private static final String CHANNEL_ID = "download_channel";
    private String formfileName = "unknown";

    /**
     * Set by sendSuccess and sendFail; once true, later read callbacks stop posting the progress
     * notification, so it does not reappear over the final one.
     */
    private boolean isOver = false;

    /**
     * Registers CHANNEL_ID with minimum importance, no vibration and no sound; below API 26 it
     * does nothing.
     */
    public void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = MyApplication.getAppContext().getSystemService(NotificationManager.class);
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "download", importance);
            String description = MyApplication.getAppContext().getResources().getString(R.string.msg_notification_description);
            notificationChannel.setDescription(description);
            notificationChannel.enableVibration(false);
            // A null sound Uri makes the channel silent.
            notificationChannel.setSound(null, audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);

        }
    }

    /**
     * bytesRead is the running total, contentLength is -1 when unknown, and done is true once the
     * source is exhausted.
     */
    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Wraps a response body so that every read from its source reports the running byte count to
     * the listener.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            if (FILE_LENGTH > 0) {
                return FILE_LENGTH;
            }
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one buffer and one running
            // total; a fresh wrapper per call would restart the count and drop buffered bytes.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Example: with FILE_LENGTH 0 and a 2048-byte body read as 1024, 1024, then
                    // -1, the listener gets (1024, 2048, false), (2048, 2048, false), (2048, 2048,
                    // true).
                    if (FILE_LENGTH > 0) {
                        progressListener.update(totalBytesRead, FILE_LENGTH, bytesRead == -1);
                    } else {
                        progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    }

                    return bytesRead;
                }
            };
        }
    }

    /**
     * Runs on the thread reading the body and relies on builder and notificationManager, which
     * initNotification sets before the request starts.
     */
    public final ProgressListener progressListener = new ProgressListener() {
        boolean firstUpdate = true;

        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            if (done) {
                LogF.i(TAG, "Progress done");
            } else {
                if (firstUpdate) {
                    firstUpdate = false;
                    // -1 is the length reported when the response has no known size.
                    if (contentLength == -1) {
                        System.out.println(TAG + " content-length: unknown");
                    } else {
                        System.out.format(TAG + " content-length: %d\n", contentLength);
                    }
                }

                System.out.println(bytesRead);

                if (contentLength != -1) {
                    System.out.format(TAG + " %d%% done\n", (100 * bytesRead) / contentLength);

                    // Multiplying before dividing keeps integer division from truncating to 0; for
                    // example 512 of 2048 bytes gives 100 * 512 / 2048 = 25, so the text ends in
                    // "25%".
                    int process = (int) ((100 * bytesRead) / contentLength);
                    // At 100% no progress update is posted; the finished state is shown by
                    // sendSuccess instead.
                    if (process < 100) {
                        if (!isOver) {
                            Log.d(TAG, "progressListener update: process = ");

                            builder.setContentText(MyApplication.getAppContext().getString(R.string.h5_download_loading_text) + process + "%");
                            builder.setContentTitle(fileName);
                            builder.setAutoCancel(false);

                            notificationManager.notify(PROCESS_ID, builder.build());
                        }

                    }

                }
            }
        }
    };

    /**
     * Returns a new builder for the final success or failure notification, on CHANNEL_ID from API
     * 26, with default sound, vibration and lights and maximum priority.
     */
    private NotificationCompat.Builder newBuild() {
        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(MyApplication.getAppContext(), CHANNEL_ID);
        } else {
            mBuilder = new NotificationCompat.Builder(MyApplication.getAppContext());
        }


        mBuilder.setSmallIcon(R.drawable.logo_notify);
        // Before Lollipop the small icon stays logo_notify; later versions use the application's
        // own icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.logo_notify);
        } else {
            mBuilder.setSmallIcon(MyApplication.getAppContext().getApplicationInfo().icon);
        }
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.logo_notify));
        mBuilder.setColor(Color.parseColor("#157CF8"));

        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL).
                setPriority(NotificationCompat.PRIORITY_MAX);

        mBuilder.setAutoCancel(false);

        return mBuilder;
    }

    /**
     * Sets the shared notificationManager and builder that the progress listener reuses for every
     * update.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(
                Context.NOTIFICATION_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(MyApplication.getAppContext(), "id_prinofen_message_notification");
        } else {
            builder = new NotificationCompat.Builder(MyApplication.getAppContext());
        }


        builder.setSmallIcon(R.drawable.logo_notify);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.logo_notify);
        } else {
            builder.setSmallIcon(MyApplication.getAppContext().getApplicationInfo().icon);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.logo_notify));
        builder.setColor(Color.parseColor("#157CF8"));


        // Repeated notify calls for the same id then alert only the first time, so each progress
        // step does not sound again.
        builder.setOnlyAlertOnce(true);

        builder.setDefaults(NotificationCompat.DEFAULT_ALL).
                setPriority(NotificationCompat.PRIORITY_MAX);


    }

    /**
     * Returns once the request is queued; the response, file copy and notifications happen on
     * OkHttp's callback thread.
     */
    public void startDownload(String url, String from_name, String useagen, Long fileLength) {
        LogF.i(TAG, "startDownload url = " + url);
        // Example: a time of 1700000034567 ms gives 1700000034567 % 100000 = 34567 as the
        // notification id.
        PROCESS_ID = new Long(TimeManager.currentTimeMillis() % 100000l).intValue();
        formfileName = from_name;
        fileName = toLocalFileName(getNameFromUrl(url, formfileName));
        FILE_LENGTH = fileLength;

        // A malformed percent escape or a directory error is only printed, and fileName then keeps
        // its undecoded value.
        try {
            // 解码文件名，防止中文乱码
            fileName = toLocalFileName(URLDecoder.decode(fileName, "utf-8"));
            mTargetFile = new File(getTargetDir(), fileName);
            // A file left from an earlier download with the same name is removed before writing.
            if (mTargetFile.exists()) {
                mTargetFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String fileName_t = fileName;

        initNotification();

        createNotificationChannel();

        // The identity encoding asks for an uncompressed body, so the counted bytes line up with
        // the content length.
        Request request = new Request.Builder()
                .url(url).addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("Accept-Encoding", "identity")
                /* 传入h5的useragent */
                .addHeader("User-Agent", useagen)
                .build();

        // As a network interceptor it sees the raw response body; newBuilder leaves the shared
        // client returned by getClientForUrl unchanged.
        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(url).newBuilder().addNetworkInterceptor(chain -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                    .build();
        }).build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG, "Download onFailure");
                sendFail();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogF.i(TAG, "onResponse Download response");
                // Rebuilt from fileName, so the file written is the one whose name startDownload
                // settled on.
                File target_file = new File(getTargetDir(), fileName);
                int code = response.code();

                LogF.i(TAG, "onResponse code = " + code);

                // Only 200 and 201 are saved; every other code goes to sendFail.
                if (code == 200 || code == 201) {
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(target_file)) {
                        if (in == null) {
                            return;
                        }
                        byte[] bt = new byte[4096];
                        // Reading byteStream pulls through ProgressResponseBody, so this copy loop
                        // is what drives the progress notification; it stops when read returns -1.
                        for (int n; (n = in.read(bt)) > 0; ) {
                            out.write(bt, 0, n);
                        }
                        LogF.i(TAG, "onResponse Download over");
                        sendSuccess(target_file);
                    } catch (Exception e) {
                        // Any failure while copying clears the notifications and lets the browser
                        // try the same URL.
                        LogF.e(TAG, "Exception 下载失败", e);
                        notificationManager.cancelAll();
                        downloadInSystemBrowser(url);
                    }
                } else {
                    LogF.i(TAG, "onResponse 失败 code = " + code);
                    sendFail();
                }

            }
        });

    }

    /**
     * Opens the URL with a VIEW intent; NEW_TASK is needed because the application context is not
     * an activity, and a missing handler is only logged.
     */
    public void downloadInSystemBrowser(String url) {
        try {
            Intent i = new Intent("android.intent.action.VIEW");
            Uri u = Uri.parse(url);
            LogF.i(TAG, u == null ? "Null" : u.toString());
            i.setData(u);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(i);
        } catch (ActivityNotFoundException anf) {
            LogF.e(TAG, anf.getMessage());
        }
    }

    /**
     * Marks the download over, cancels all notifications of the app, including the progress one,
     * and posts a failure notice whose tap broadcasts fail_download_action to OpenFileReceiver.
     */
    private void sendFail() {
        isOver = true;
        NotificationCompat.Builder builder = newBuild();
        builder.setContentTitle(fileName).setContentText(MyApplication.getAppContext().getString(R.string.h5_download_fail)).setAutoCancel(true);

        Intent intent = new Intent(MyApplication.getAppContext(), OpenFileReceiver.class);
        intent.setAction("fail_download_action");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for each notification
        // with this action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApplication.getAppContext(),
                0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        notificationManager.cancelAll();
        notificationManager.notify(PROCESS_ID + 1, builder.build());
    }

    /**
     * Like sendFail, but the tap broadcasts open_file_action carrying the file's absolute path
     * under open_file_path.
     */
    private void sendSuccess(File file) {
        isOver = true;
        NotificationCompat.Builder builder = newBuild();
        builder.setContentTitle(fileName).setContentText(MyApplication.getAppContext().getString(R.string.h5_download_success)).setAutoCancel(true);

        Intent intent = new Intent(MyApplication.getAppContext(), OpenFileReceiver.class);
        intent.setAction("open_file_action");
        Bundle bundle = new Bundle();
        bundle.putString("open_file_path", file.getAbsolutePath());
        intent.putExtras(bundle);
        // Intents that differ only in extras match the same PendingIntent, so FLAG_UPDATE_CURRENT
        // replaces open_file_path and an earlier success notification then opens the newest file.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MyApplication.getAppContext(),
                0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        notificationManager.cancelAll();
        notificationManager.notify(PROCESS_ID + 1, builder.build());
    }


    @NonNull
    private static String getNameFromUrl(String url, String from_name) {
        String filename = "unknown";
        if (TextUtils.isEmpty(from_name)) {
            filename = url.substring(url.lastIndexOf("/") + 1);
            if (TextUtils.isEmpty(filename)) {
                filename = "unknown";
            }
        } else {
            filename = from_name;
        }


        return filename;
    }

    /**
     * File.getName keeps the text after the last separator, so "../../etc/x" becomes "x", while an
     * empty name, "." or ".." becomes "unknown".
     */
    private static String toLocalFileName(String name) {
        String base = new File(name).getName();
        if (TextUtils.isEmpty(base) || ".".equals(base) || "..".equals(base)) {
            return "unknown";
        }
        return base;
    }

    /**
     * Resolves to andPrinofen/download under the external storage root, creating each level with
     * mkdir when it is absent.
     */
    private static File getTargetDir() throws IOException {
        File parentFile = null;

        String rootPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        parentFile = new File(rootPath + "/andPrinofen");
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }


        File targetFile = new File(parentFile, "download");
        if (!targetFile.exists()) {
            targetFile.mkdir();
        }

        return targetFile;
    }
}
