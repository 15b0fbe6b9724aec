package com.welravio.rcs.util.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the new version's package) into a folder of the phone's storage, telling the
 * listener the start, the progress in percent, the saved file's path or the failure. The listener is
 * told on the download's thread.
 */
public class DownloadUtil {
    private static DownloadUtil sInstance;

    private final Context mContext;
    private final OkHttpClient mClient = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadStart();

        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private DownloadUtil(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadUtil get(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadUtil(context);
        }
        return sInstance;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        listener.onDownloadStart();
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File file = null;
                try (InputStream in = body.byteStream()) {
                    file = new File(isExistDir(saveDir), getNameFromUrl(url));
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    int len;
                    try (OutputStream out = new FileOutputStream(file)) {
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    if (file != null) {
                        file.delete();
                    }
                    listener.onDownloadFailed();
                } finally {
                    response.close();
                }
            }
        });
    }

    /** The folder saveDir on the phone's storage (made when missing), as a path. */
    public String isExistDir(String saveDir) throws IOException {
        File root = Environment.getExternalStorageDirectory();
        if (root == null || !root.canWrite()) {
            root = mContext.getFilesDir();
        }
        File dir = new File(root, saveDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        return dir.getAbsolutePath();
    }

    /** The file name the address ends with. */
    public String getNameFromUrl(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
