/*
 * Downloads a file over HTTP with OkHttp into an "andPrinofen/download" folder under external
 * storage and reports progress and result as notifications. startDownload derives and URL-decodes
 * a file name, deletes any old copy, and enqueues a request on a client whose network interceptor
 * wraps each response body in ProgressResponseBody. As onResponse drains that body, the wrapper
 * counts bytes and calls the shared progressListener, which redraws the progress notification
 * built by initNotification. The name, target file, progress builder and notification manager are
 * all static, so a newer startDownload replaces the ones a running download's progress updates
 * use.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.broadcast.OpenFileReceiver;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;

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

/**
 * 简单的文件下载工具，带进度回调。
 */
public class DownloadProgressUtil{
    private static final String TAG = "DownloadProgressUtil";
    private static DownloadManager mDownloadManager;
    /**
     * Progress notification builder, recreated by initNotification on each startDownload and
     * updated from the OkHttp worker thread by progressListener.
     */
    private static NotificationCompat.Builder builder;
    private static NotificationManager notificationManager;
    //进度通知id
    private static final int PROCESS_ID = 578657;
    //文件下载完成的id
    private static final int FINISH_ID = 675986;
    /**
     * Holds the decoded name of the latest download; progressListener shows it as the progress
     * title.
     */
    private static String fileName = "unknown";
    private static String formfileName = "unknown";
    private static File mTargetFile;

    /**
     * Must run before any progress update, because progressListener dereferences both the builder
     * and the notification manager it assigns; startDownload calls it before enqueuing the
     * request.
     */
    private static void initNotification() {
        notificationManager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(MyApplication.getAppContext(),
                    "id_prinofen_message_notification");
        } else {
            builder = new NotificationCompat.Builder(MyApplication.getAppContext());
        }
        builder.setSmallIcon(R.drawable.logo_notify);
        // The small icon set just above is kept on pre-Lollipop devices; on newer ones it is
        // replaced by the app's own icon.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.logo_notify);
        } else {
            builder.setSmallIcon(MyApplication.getAppContext().getApplicationInfo().icon);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.logo_notify));
        builder.setColor(Color.parseColor("#157CF8"));
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
    }

    /**
     * Builds a separate builder with the same look for one-shot finish or failure notifications,
     * so their text and auto-cancel setting never leak into the shared progress builder.
     */
    private static NotificationCompat.Builder newBuild() {
        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(MyApplication.getAppContext(),
                    "id_prinofen_message_notification");
        } else {
            builder = new NotificationCompat.Builder(MyApplication.getAppContext());
        }
        builder.setSmallIcon(R.drawable.logo_notify);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.logo_notify);
        } else {
            builder.setSmallIcon(MyApplication.getAppContext().getApplicationInfo().icon);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.logo_notify));
        builder.setColor(Color.parseColor("#157CF8"));
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setAutoCancel(false);
        return builder;
    }


    /**
     * Returns at once; the transfer runs asynchronously. from_name is preferred over the URL's
     * last path segment as the file name, and useagen is sent as the User-Agent.
     */
    public static void startDownload(String url, String from_name, String useagen) {
        LogF.i(TAG, "startDownload url = " + url);
        formfileName = from_name;
        fileName = getNameFromUrl(url, from_name);
        try {
            // For example "a%20b.pdf" becomes "a b.pdf"; a '+' also decodes to a space.
            fileName = URLDecoder.decode(fileName, "utf-8");
            // A name that resolves outside the download folder, such as "../x", throws here; the
            // catch only prints it, and the same check in onResponse then turns the download into
            // a failure notification.
            mTargetFile = checkInTargetDir(new File(getTargetDir(), fileName));
            if (mTargetFile.exists()){
                mTargetFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callbacks run on an OkHttp worker thread and need an effectively final copy of the
        // name. Their file path uses this copy too, so a later startDownload call cannot change
        // it.
        String finalfileName = fileName;
        initNotification();
        // Asking for identity encoding keeps the body uncompressed, so the byte count seen by the
        // progress wrapper is comparable with Content-Length.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("Accept-Encoding", "identity")
                .addHeader("User-Agent", useagen)
                .build();
        // A network interceptor sees the raw response, so every body read through this client goes
        // through ProgressResponseBody and reports to the static progressListener.
        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(url).newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                            .build();
                })
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG, "Download onFailure");
                NotificationCompat.Builder builder = newBuild();
                builder.setContentTitle(finalfileName).setContentText("下载失败，请重试").setAutoCancel(true);
                notificationManager.notify(FINISH_ID, builder.build());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogF.i(TAG, "onResponse Download response");
                File file = new File(getTargetDir(), finalfileName);
                int code = response.code();
                LogF.i(TAG, "onResponse code = " + code);
                // Only 200 and 201 are treated as success; any other final status, including 206
                // or 404, posts the failure notification.
                if(code == 200||code == 201){
                    // Reading this stream is what drives ProgressResponseBody.read and so the
                    // progress updates; try-with-resources closes both streams on success and on
                    // error.
                    try (InputStream inputStream = response.body().byteStream();
                         OutputStream outputStream = new FileOutputStream(checkInTargetDir(file))){
                        if (inputStream == null) {
                            return;
                        }
                        byte[] bt = new byte[4096];
                        int len = 0;
                        // read returns -1 at end of stream, which ends the loop; each pass copies
                        // up to 4096 bytes.
                        while ((len = inputStream.read(bt)) > 0){
                            outputStream.write(bt,0,len);
                        }
                        LogF.i(TAG, "onResponse Download over");
                        // 下载完成发送通知
                        NotificationCompat.Builder builder = newBuild();
                        builder.setContentTitle(finalfileName).setContentText("下载完成").setAutoCancel(true);
                        Intent intent=new Intent(MyApplication.getAppContext(), OpenFileReceiver.class);
                        intent.setAction("open_file_action");
                        Bundle b = new Bundle();
                        b.putString("open_file_path", file.getAbsolutePath());
                        intent.putExtras(b);
                        //通过广播接收器启动PendingActivity
                        PendingIntent pendingIntent= PendingIntent.getBroadcast(MyApplication.getAppContext(), 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pendingIntent);
                        notificationManager.notify(FINISH_ID, builder.build());
                        // The finish notification is posted first, then the progress notification
                        // is removed.
                        notificationManager.cancel(PROCESS_ID);
                    }catch (Exception e){
                        LogF.e(TAG, "下载失败", e);
                        NotificationCompat.Builder builder = newBuild();
                        builder.setContentTitle(finalfileName).setContentText("下载失败，请重试").setAutoCancel(true);
                        notificationManager.notify(FINISH_ID, builder.build());
                        notificationManager.cancel(PROCESS_ID);
                    }
                }else {
                    LogF.i(TAG, "onResponse 失败 code = "+ code);
                    NotificationCompat.Builder builder = newBuild();
                    builder.setContentTitle(finalfileName).setContentText("下载失败，请重试").setAutoCancel(true);
                    notificationManager.notify(FINISH_ID, builder.build());
                    notificationManager.cancel(PROCESS_ID);
                }
            }
        });

    }

    @NonNull
    private static String getNameFromUrl(String url, String from_name) {
        String name = from_name;
        if (TextUtils.isEmpty(name)) {
            name = url.substring(url.lastIndexOf("/") + 1);
            if (TextUtils.isEmpty(name)) {
                name = "unknown";
            }
        }
        return name;
    }

    /**
     * Compares canonical paths against the folder path plus a trailing separator, so a sibling
     * such as ".../download2/f" or a "../" name fails the prefix test and throws.
     */
    private static File checkInTargetDir(File file) throws IOException {
        String base = getTargetDir().getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + file.getName());
        }
        return file;
    }

    /**
     * The results of mkdir are ignored; if a folder cannot be created, the later FileOutputStream
     * open fails and is reported as a download failure.
     */
    private static File getTargetDir() throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), "andPrinofen");
        if (!f.exists()) f.mkdir();
        File target = new File(f, "download");
        if (!target.exists()) target.mkdir();
        return target;
    }


    /**
     * One instance serves every download, so its firstUpdate flag makes the content length print
     * only once per process. With 512 of 2048 bytes read, the notification shows "正在下载:25%"; when
     * the length is unknown (-1), no percentage is shown.
     */
    public final static ProgressListener progressListener = new ProgressListener() {
        @Override public void update(long bytesRead, long contentLength, boolean done) {
            if (done) {
                LogF.i(TAG, "Progress done");
            } else {
                if (firstUpdate) {
                    firstUpdate = false;
                    if (contentLength == -1) {
                        System.out.println(TAG + " content-length: unknown");
                    } else {
                        System.out.format(TAG+" content-length: %d\n", contentLength);
                    }
                }

                System.out.println(bytesRead);
                if (contentLength != -1) {
                    System.out.format(TAG+" %d%% done\n", (100 * bytesRead) / contentLength);
                    // Multiplying by 100 before dividing keeps the integer result from collapsing
                    // to 0; 100*512/2048 = 25.
                    builder.setContentText("正在下载:" + (int) (100 * bytesRead / contentLength) + "%");
                    builder.setContentTitle(fileName);
                    builder.setAutoCancel(false);
                    notificationManager.notify(PROCESS_ID, builder.build());
                }
            }
        }
        boolean firstUpdate = true;
    };


    /**
     * Receives the running total of body bytes, the body's declared length (-1 when unknown) and
     * whether the end of the stream was reached.
     */
    interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Passes the type and length of the wrapped body through unchanged, and counts bytes only as
     * they are pulled through source().
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override public long contentLength() {
            return responseBody.contentLength();
        }

        /**
         * Caches the buffered source, so repeated calls share one wrapper and one running total
         * instead of restarting the count.
         */
        @Override public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Running total for this body only; each wrapped response starts again from zero.
                long totalBytesRead = 0L;

                @Override public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // At end of stream the total stays the same and done is true, so the listener
                    // logs completion and leaves the notification alone.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
