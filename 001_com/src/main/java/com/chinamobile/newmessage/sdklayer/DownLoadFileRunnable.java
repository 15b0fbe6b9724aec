/*
 * Downloads one URL into a local file on a background thread, optionally resuming from a byte
 * offset, and reports progress and results through a DownLoadListener. The work runs in two steps.
 * The first run stores a token and resubmits the same runnable to the thread pool. The second
 * claims the save path in a static map shared by all instances, then enqueues an OkHttp call with
 * this object as its callback, and onResponse streams the body into the file. A first 401 triggers
 * one access-token refresh that resubmits the runnable, while success, failure and stop each
 * release the path claim.
 */
package com.chinamobile.newmessage.sdklayer;

import android.text.TextUtils;

import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.oauth.OAuth2Helper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载
 */
public class DownLoadFileRunnable implements Runnable, Callback, OAuth2Helper.GetTokenCallBack {
    public static final String TAG = "mqttsdk-DownLoadFileRunnable";
    private DownLoadListener mListener;
    private String mUrl;
    private String mFileSavePath;
    /**
     * Reported to the listener when the body ends before the expected total arrived, e.g. 600 of
     * 1000 bytes read gives -100.
     */
    private static final int DOWNLOAD_IS_NOT_FINISHED = -100;

    private Call mDownloadCall;
    /**
     * Set only by stopDownload and checked in runStep, at the top of onResponse and after each
     * chunk write, so a stopped task ends at the next check.
     */
    private boolean mHasStopDownload;
    /**
     * Only compared with the start offset to decide whether to send a Range header; its own value
     * is never sent.
     */
    private long mEndDownloadPos;
    private long mStartDownloadPos;
    private String mRcsToken;
    /**
     * Begins at DOWNLOAD_INFO_PREPARE and becomes START_DOWNLOAD once a token is stored; it is
     * never reset, so later resubmissions go straight to the download.
     */
    private int mCurrentStep;
    /**
     * Limits the 401 refresh to one per instance.
     */
    private boolean mTokenRefreshed;
    private int DOWNLOAD_INFO_PREPARE = 1;
    private int START_DOWNLOAD = 2;
    private static Object mDownloadFileMapLock = new Object();
    /**
     * Static, so every instance shares the claims: a save path maps to 1 while some instance
     * downloads into it and is removed when that download ends.
     */
    private static ConcurrentHashMap<String, Integer> mDownloadingfile = new ConcurrentHashMap<>();

    public DownLoadFileRunnable(String url, String saveFileSavePath, long startPos, long endPos) {
        this.mUrl = url;
        this.mStartDownloadPos = startPos;
        this.mEndDownloadPos = endPos;
        this.mFileSavePath = saveFileSavePath;
        this.mCurrentStep = DOWNLOAD_INFO_PREPARE;
    }

    public DownLoadFileRunnable(String url, String saveFilePath) {
        this(url, saveFilePath, 0, 0);
    }

    public void setDownLoadListener(DownLoadListener listener) {
        this.mListener = listener;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mFileSavePath)) {
            LogF.e(TAG, "mUrl or mFileSavePath is null,abort download ");
            return;
        }
        LogF.i(TAG, "startDownloadFile,path= " + mFileSavePath + ",url=" + mUrl + ",pos=" + mStartDownloadPos + "/" + mEndDownloadPos);

        runStep(mCurrentStep);
    }

    /**
     * Takes the same lock as the other map operations, and because Java monitors are reentrant it
     * can be called from inside isCanContinueDownload.
     */
    public static boolean isDownloadingFile(String filePath) {
        boolean res;
        synchronized (mDownloadFileMapLock) {
            Integer isDownloading = mDownloadingfile.get(filePath);
            res = isDownloading != null && isDownloading == 1;
        }
        return res;
    }

    /**
     * Check and put hold the lock together, so only one caller can mark the path.
     */
    private boolean isCanContinueDownload(String filePath) {
        boolean isContinue = true;
        synchronized (mDownloadFileMapLock) {
            if (isDownloadingFile(filePath)) {
                isContinue = false;
            } else {
                mDownloadingfile.put(filePath, 1);
            }
        }
        return isContinue;
    }

    /**
     * Removing a path that is not in the map has no effect, so error paths can release without
     * checking first.
     */
    private void downloadFileFinish(String filePath) {
        synchronized (mDownloadFileMapLock) {
            mDownloadingfile.remove(filePath);
        }
    }

    private void runStep(int step) {
        if (mHasStopDownload) {
            return;
        }
        if (step == DOWNLOAD_INFO_PREPARE) {
            // The prepare step passes a fixed string to the token callback, which stores it as the
            // token and resubmits this runnable with the step advanced.
            mRcsTokenCb.onSuccess("mqtttoken");
        } else if (step == START_DOWNLOAD) {
            // A busy save path ends this task with only a log line and no listener callback, since
            // this instance never claimed the path.
            if (!isCanContinueDownload(mFileSavePath)) {
                LogF.e(TAG, "mFileSavePath is Downloading,abort download," + mFileSavePath);
                return;
            }
            startDownload(mUrl);
        }

    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogF.e(TAG, "DownLoadFileTask onFailure:" + e.getMessage() + ",mUrl = " + mUrl);
        downloadFileFinish(mFileSavePath);
        if (mListener != null) {
            mListener.onDownloadFailed(-1);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        int code = response.code();
        if (mHasStopDownload) {
            return;
        }

        // Both 200 and 206 carry body data; 200 means the whole file, so writing restarts at
        // offset 0 whatever offset was requested.
        if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
            if (code == HttpURLConnection.HTTP_OK) {
                mStartDownloadPos = 0;
            }
            boolean isError = false;
            File file = null;
            InputStream is = response.body().byteStream();
            byte[] buf;
            RandomAccessFile accessFile = null;
            try {
                // The total is the full file size: the body length plus the bytes already on disk,
                // e.g. Content-Length 9000 after resuming at 1000 gives 10000. A missing header
                // makes Long.valueOf throw, and the catch below reports that with the HTTP code.
                long total = Long.valueOf(response.header("Content-Length")) + mStartDownloadPos;
                long current = mStartDownloadPos;
                int len;
                long bufLen = 0;
                // The buffer size and progress interval are about 1% of the total, clamped to 40
                // KiB to 400 KiB: 10,000,000 bytes gives 100,000, and 1,000,000 gives 10,000,
                // which is raised to 40,960.
                long limitBuf = total / 100;
                if (limitBuf < MIN_FILE_SIZE) {
                    limitBuf = MIN_FILE_SIZE;
                } else if (limitBuf > MAX_FILE_SIZE) {
                    limitBuf = MAX_FILE_SIZE;
                }
                buf = new byte[(int) limitBuf];
                is = response.body().byteStream();
                file = new File(mFileSavePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                //随机访问文件流
                accessFile = new RandomAccessFile(file, "rwd");
                // Mode rwd writes each chunk's content to storage synchronously, and the file is
                // not truncated, so a resume keeps the bytes before the offset.
                accessFile.seek(mStartDownloadPos);//跳过startPos个字节，表明从第startPos个字节开始写数据
                while ((len = is.read(buf, 0, buf.length)) != -1) {
                    accessFile.write(buf, 0, len);
                    bufLen += len;
                    current += len;
                    if (mHasStopDownload) {
                        return;
                    }
                    // Progress fires each time at least limitBuf bytes have built up since the
                    // last report, and on any chunk once current reaches total.
                    if (bufLen >= limitBuf || (current >= total)) {
                        bufLen = 0;
                        if (mListener != null) {
                            mListener.onDownloading(current, total, file);
                        }
                    }
                }
                // A body that ends early counts as a failure, and isError keeps the success
                // callback below from firing.
                if (current < total) {
                    downloadFileFinish(mFileSavePath);
                    isError = true;
                    if (mListener != null) {
                        mListener.onDownloadFailed(DOWNLOAD_IS_NOT_FINISHED);
                    }
                }

            } catch (final Exception e) {

                LogF.e(TAG, "download failed,error = " + e);
                downloadFileFinish(mFileSavePath);
                isError = true;
                if (mListener != null) {
                    mListener.onDownloadFailed(code);
                }
            } finally {
                // A close failure also sets isError, so success is not reported even if every byte
                // was written.
                if (null != is) {
                    try {
                        is.close();
                    } catch (final IOException e) {
                        downloadFileFinish(mFileSavePath);
                        isError = true;
                        if (mListener != null) {
                            mListener.onDownloadFailed(code);
                        }
                    }

                }
                if (null != accessFile) {
                    try {
                        accessFile.close();
                    } catch (final IOException e) {
                        downloadFileFinish(mFileSavePath);
                        isError = true;
                        if (mListener != null) {
                            mListener.onDownloadFailed(code);
                        }
                    }
                }
            }


            // The path is released on success; success is reported only when a listener is set.
            if (!isError) {
                downloadFileFinish(mFileSavePath);
            }
            if (mListener != null && !isError) {
                mListener.onDownloadSuccess(file);
                LogF.i(TAG, "file download success,url = " + mUrl + ",save path = " + file.getPath());
            }

        } else if (code == HttpURLConnection.HTTP_UNAUTHORIZED && !mTokenRefreshed) {
            // The token is refreshed once; a repeated 401 fails the download below.
            mTokenRefreshed = true;
            LogF.e(TAG, "DownLoadFileTask failed,code = 401，refresh token now");
            // The claim is released before the refresh because the resubmitted run goes through
            // START_DOWNLOAD again and must be able to claim the path anew.
            downloadFileFinish(mFileSavePath);
            // This object receives the result: onSuccess stores the new token and resubmits, and
            // onFail reports the error code.
            OAuth2Helper.getAccessToken(this);
        } else {
            LogF.e(TAG, "DownLoad failed,code = " + code + ",download url = " + mUrl);
            downloadFileFinish(mFileSavePath);
            if (mListener != null) {
                mListener.onDownloadFailed(code);
            }
        }
    }

    /**
     * An unparsable URL is reported as -1, the same code onFailure uses, and releases the claim
     * taken in runStep.
     */
    private void startDownload(String url) {
        HttpUrl parsedUrl = HttpUrl.parse(url);
        if (parsedUrl == null) {
            LogF.e(TAG, "invalid url, abort download: " + url);
            downloadFileFinish(mFileSavePath);
            if (mListener != null) {
                mListener.onDownloadFailed(-1);
            }
            return;
        }
        HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
        Request.Builder reqBuild = new Request.Builder();
        reqBuild.url(urlBuilder.build());

        reqBuild.addHeader("Authorization", "Bearer " + MqttManager.getInstance().getMqttAccessToken());
        // The token header carries the value stored by the prepare step, while the bearer value is
        // read from MqttManager each time a request is built.
        reqBuild.addHeader("token", mRcsToken);
        // Only a later end offset sends an open-ended range, e.g. start 1000 and end 5000 gives
        // bytes=1000-; the two-argument constructor's 0,0 sends none.
        if (mEndDownloadPos > mStartDownloadPos) {
            reqBuild.addHeader("range", "bytes=" + mStartDownloadPos + "-");
        }
        Request request = reqBuild.build();
        OkHttpClient httpClient = HttpClinentManager.getInstance().getUploadDownloadClient(request.url().toString());

        mDownloadCall = httpClient.newCall(request);
        // Asynchronous: onResponse or onFailure runs later on an OkHttp thread.
        mDownloadCall.enqueue(this);
    }

    /**
     * Releases the claim, sets the stop flag read by runStep and onResponse, cancels any in-flight
     * call and reports onDownloadStop with an empty id.
     */
    public void stopDownload() {
        LogF.i(TAG, "call stopDownload");
        downloadFileFinish(mFileSavePath);
        mHasStopDownload = true;
        if (mDownloadCall != null) {
            mDownloadCall.cancel();
        }
        if (mListener != null) {
            mListener.onDownloadStop("");
        }
    }

    /**
     * Lower and upper bounds, in bytes, for the read buffer and the progress interval computed in
     * onResponse.
     */
    private static final long MIN_FILE_SIZE = 40 * 1024;
    private static final long MAX_FILE_SIZE = 400 * 1024;


    //首次进来获取Rcs token逻辑
    AuthWrapper.RequestTokenListener mRcsTokenCb = new AuthWrapper.RequestTokenListener() {
        @Override
        public void onSuccess(String account, String rcsAccessToken) {
        }

        @Override
        public void onSuccess(String rcsToken) {
            // The token is stored and the step advanced before resubmitting, so the next run()
            // performs START_DOWNLOAD on a pool thread.
            mRcsToken = rcsToken;
            mCurrentStep = START_DOWNLOAD;
            HandlerThreadFactory.runToThreadPool(DownLoadFileRunnable.this);
        }

        @Override
        public void onFail(int errcode) {
            LogF.i(TAG, "get rcs token failed:" + errcode);
            downloadFileFinish(mFileSavePath);
            if (mListener != null) {
                mListener.onDownloadFailed(errcode);
            }
        }
    };

    @Override
    public void onSuccess(String accessToken) {
        MqttManager.getInstance().setRefreshToken(accessToken);
        HandlerThreadFactory.runToThreadPool(this);
    }

    @Override
    public void onFail(int errcode) {
        LogF.e(TAG, "refresh token failed ,errcode = " + errcode);
        downloadFileFinish(mFileSavePath);
        if (mListener != null) {
            mListener.onDownloadFailed(errcode);
        }

    }
}
