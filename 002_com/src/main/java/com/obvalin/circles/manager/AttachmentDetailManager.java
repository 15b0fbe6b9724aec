/*
 * Keeps the attachment list shown by a detail screen, saves or forwards attachment files, and
 * downloads remote attachments into a per-type cache while reporting progress. A caller fills the
 * shared list with one of the two start methods, which then asks the given opener to show a
 * position. The local-file variant also keeps a result callback that onAttachmentDetailResult
 * fires once and then clears. Downloads are tracked in a concurrent map keyed by url, so a second
 * request for a url still in flight re-points the running handler to the new listener instead of
 * starting again. Saved copies go to the account's external storage dir, named by the url's
 * hashCode plus an extension chosen by type.
 */
package com.obvalin.circles.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.FileUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AttachmentDetailManager extends BaseManager {
    public static final int REQUEST_CODE_FORWARD = 1130;

    /**
     * Action placed on both forward intents built by this class.
     */
    public static final String FORWARD_INTENT_ACTION = "com.welravio.rcs.ui.activity.message.MgForwardSelectionActivity";

    public static final String RESULT_STATE = "result_state"; // 切换预览页结果状态

    /**
     * Implemented by the caller to show the detail screen at a position; both start methods call
     * it only after the shared list has been filled.
     */
    public interface OpenAttachmentDetailActivity {
        public void openAttachmentDetail(int position);
    }

    public interface AttachmentDetailResult {
        public void onAttachmentDetailResult(List<String> localUrls, boolean success);
    }

    private static AttachmentDetailManager INSTANCE;
    /**
     * Set only by the local-file start method, and cleared after it fires once.
     */
    private AttachmentDetailResult mAttachmentDetailResult;

    // AMR 文件头 "#!AMR\n"
    private final byte[] AMR_HEADER = {35, 33, 65, 77, 82, 10};

    /**
     * Handlers of downloads still in flight, keyed by url; each handler removes itself in
     * onFinish. The concurrent map lets removeDownloadListener iterate while a download finishes.
     */
    private Map<String, DownloadAsyncHttpResponseHandler> mDownloadingMap;
    /**
     * Shared with the detail screen through getAttachmentList; each start call clears and refills
     * it in place, so the list object itself never changes.
     */
    private List<Attachment> mAttachmentList = new ArrayList<Attachment>();

    private AttachmentDetailManager() {
        mDownloadingMap = new ConcurrentHashMap<String, DownloadAsyncHttpResponseHandler>();
    }

    /**
     * Created on the first call and reused afterwards.
     */
    static AttachmentDetailManager getAttachmentDetailManager() {
        if (INSTANCE == null) {
            INSTANCE = new AttachmentDetailManager();
        }

        return INSTANCE;
    }

    public List<Attachment> getAttachmentList() {
        return mAttachmentList;
    }

    public void startAttachmentDetailWithAttachment(List<Attachment> attachmentList, int index,
                                                    OpenAttachmentDetailActivity mOpenAttachmentDetailActivity) {
        // Null or empty input returns before the list is cleared, so the previous contents stay
        // and no screen opens.
        if (attachmentList == null || attachmentList.size() <= 0) {
            return;
        }

        mAttachmentList.clear();
        mAttachmentList.addAll(attachmentList);
        // index is passed through without being checked against the list size.
        mOpenAttachmentDetailActivity.openAttachmentDetail(index);
    }

    /**
     * Returns false only for a null attachment. Otherwise the copy runs on a new thread and true
     * is returned at once, before the copy finishes and whether or not it succeeds.
     */
    public boolean saveAttachment(final Attachment attachment, final Context context) {
        boolean result = false;
        if (attachment == null) {
            return result;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                File cacheFile = null;
                File savePngFile = null;

                // Type 1 images come from the image loader's disk cache and keep the url's own
                // suffix, e.g. .../a.jpg is saved as <hash>.jpg. The other types come from the
                // per-type circle file and get a fixed extension: 3 gives .amr, 2 gives .mp4, and
                // anything else gives .gif.
                if (attachment.type == 1) {
                    cacheFile = ImageFetcher.getFetcherInstance(mContext).getImageLoader()
                            .getDiskCache().get(attachment.getDataUrl());
                    if (cacheFile != null && cacheFile.exists()) {
                        String fileSuffix = attachment.getDataUrl().substring(
                                attachment.getDataUrl().lastIndexOf("."));
                        savePngFile = new File(Account.getExternalStorageDir(),
                                String.valueOf(attachment.getDataUrl().hashCode()) + fileSuffix);
                    }
                } else if (attachment.type == 3) {
                    cacheFile = FileUtils.getCircleFile(mContext, attachment.getDataUrl(),
                            attachment.type);
                    if (cacheFile != null && cacheFile.exists()) {
                        savePngFile = new File(Account.getExternalStorageDir(),
                                String.valueOf(attachment.getDataUrl().hashCode()) + ".amr");
                    }
                } else if (attachment.type == 2) {
                    cacheFile = FileUtils.getCircleFile(mContext, attachment.getDataUrl(),
                            attachment.type);
                    if (cacheFile != null && cacheFile.exists()) {
                        savePngFile = new File(Account.getExternalStorageDir(),
                                String.valueOf(attachment.getDataUrl().hashCode()) + ".mp4");
                    }
                } else {
                    cacheFile = FileUtils.getCircleFile(mContext, attachment.getDataUrl(),
                            attachment.type);
                    if (cacheFile != null && cacheFile.exists()) {
                        savePngFile = new File(Account.getExternalStorageDir(),
                                String.valueOf(attachment.getDataUrl().hashCode()) + ".gif");
                    }
                }

                // savePngFile stays null when no cached copy exists, so nothing is written and the
                // caller is not told.
                if (savePngFile != null) {
                    try {
                        FileUtils.copyFile(cacheFile.getAbsolutePath(),
                                savePngFile.getAbsolutePath());
                        // Images, video and gif are sent to the media scanner so galleries list
                        // them; amr voice files are not.
                        if (attachment.type != 3) {
                            Intent mediaScanIntent = new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(Uri.fromFile(savePngFile));
                            context.sendBroadcast(mediaScanIntent);
                        }
                    } catch (Exception e) {
                        // Copy errors are only printed; the caller already has its result.
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        result = true;

        return result;
    }

    /**
     * Names are built from the url's hashCode plus an extension per type, so two urls with
     * the same hash share a file. Type 1 is checked with the url's own suffix, as it is saved.
     */
    public boolean isAttachmentSaved(Attachment attachment) {
        boolean result = false;
        File savePngFile = null;
        if (attachment.type == 1) {
            // A url without a dot falls back to .png here.
            int dotIndex = attachment.getDataUrl().lastIndexOf(".");
            savePngFile = new File(Account.getExternalStorageDir(),
                    String.valueOf(attachment.getDataUrl().hashCode())
                            + (dotIndex >= 0 ? attachment.getDataUrl().substring(dotIndex) : ".png"));
        } else if (attachment.type == 3) {
            savePngFile = new File(Account.getExternalStorageDir(),
                    String.valueOf(attachment.getDataUrl().hashCode()) + ".amr");
        } else if (attachment.type == 2) {
            savePngFile = new File(Account.getExternalStorageDir(),
                    String.valueOf(attachment.getDataUrl().hashCode()) + ".mp4");
        } else {
            savePngFile = new File(Account.getExternalStorageDir(),
                    String.valueOf(attachment.getDataUrl().hashCode()) + ".gif");
        }

        if (savePngFile != null && savePngFile.exists()) {
            result = true;
        }

        return result;
    }

    /**
     * Builds the list from local paths by extension. Pictures (type 1) and gif (type 4)
     * accumulate. An mp4 (type 2) or an existing amr (type 3) ends the loop after itself and takes
     * the second path, if there is one, as its thumbnail. An amr whose local_ copy is missing, or
     * an unknown extension, returns without opening the screen or storing the callback, leaving
     * the list holding only earlier entries.
     */
    public void startAttachmentDetailWithLocalFileForResult(List<String> localUrl, int index,
                                                            AttachmentDetailResult mAttachmentDetailResult,
                                                            OpenAttachmentDetailActivity mOpenAttachmentDetailActivity) {
        if (localUrl == null || localUrl.size() <= 0) {
            return;
        }

        mAttachmentList.clear();
        Attachment attachment;
        for (String url : localUrl) {
            attachment = new Attachment();

            String str = FileUtils.getFileExtension(url);
            if (FileUtils.isPicture(str)) {
                attachment.type = 1;
                attachment.localAttachmentUri = url;
            } else if ("gif".equals(str)) {// 判断是否是gif
                attachment.type = 4;
                attachment.localAttachmentUri = url;
            } else if ("mp4".equals(str)) {
                attachment.type = 2;
                attachment.localAttachmentUri = url;

                if (localUrl.size() > 1) {
                    attachment.localThumbUri = localUrl.get(1);
                }

                mAttachmentList.add(attachment);
                break;
            } else if ("amr".equals(str)) {// 判断是否是amr语音
                // The last path segment gets a local_ prefix, e.g. /sd/v/x.amr becomes
                // /sd/v/local_x.amr; replace changes every occurrence of that segment in the path.
                String temp[] = url.split("/");
                String newName = "local_" + temp[temp.length - 1];// 如果是本地replace原名
                String path = url.replace(temp[temp.length - 1], newName);
                if (new File(path).exists()) {
                    attachment.type = 3;
                    attachment.localAttachmentUri = path;

                    if (localUrl.size() > 1) {
                        attachment.localThumbUri = localUrl.get(1);
                    }

                    mAttachmentList.add(attachment);
                    break;
                } else {
                    LogF.e(TAG, "video path error");
                    return;
                }
            } else {
                Log.e("zy", ".xxx : " + str);
                return;
            }

            // Reached only for picture and gif entries; the mp4 and amr branches add themselves
            // before breaking.
            mAttachmentList.add(attachment);
        }

        // Stored only after the whole list is built, so an early return leaves any older callback
        // in place.
        this.mAttachmentDetailResult = mAttachmentDetailResult;
        mOpenAttachmentDetailActivity.openAttachmentDetail(index);
    }

    public void onAttachmentDetailResult(List<Attachment> currentAttachmentList, boolean isOK) {
        if (mAttachmentDetailResult != null) {
            List<String> dataList = new ArrayList<String>();
            for (Attachment attachment : currentAttachmentList) {
                String path = TextUtils
                        .isEmpty(attachment.localAttachmentUri) ? attachment.datauri
                        : attachment.localAttachmentUri;
                dataList.add(path.replace("file://", ""));
            }

            mAttachmentDetailResult.onAttachmentDetailResult(dataList, isOK);
            mAttachmentDetailResult = null;
        }
    }

    @Override
    public void init() {
        super.init();
        // A fresh map replaces the one from the constructor and drops any tracked handlers.
        mDownloadingMap = new ConcurrentHashMap<String, DownloadAsyncHttpResponseHandler>();
    }

    @Override
    public void onDestory() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
        // Clears tracking only; downloads already started are not cancelled here, and their
        // onFinish still runs against the emptied map.
        mDownloadingMap.clear();
    }

    public File FileEixsts(String file, int type) {
        File fileEixsts = null;
        String url = null;
        if (file.startsWith("http")) {
            url = file;
            File cacheFile = FileUtils.getCircleFile(mContext, url, type);
            if (cacheFile != null && cacheFile.exists()) {
                LogF.d(TAG, "文件存在,无需下载 ,path=" + cacheFile.getAbsolutePath());
                fileEixsts = cacheFile;
            } else {
                fileEixsts = null;
            }
        } else {
            String str = file;
            if (FileUtils.islocalImage(str)) {
                str = str.replace("file://", "");
            }
            file = str;
            fileEixsts = new File(file);
            if (fileEixsts != null && fileEixsts.exists()) {

            } else {
                fileEixsts = null;
            }
        }

        return fileEixsts;
    }

    /**
     * True only while a handler is registered, from downloadFile until that handler's onFinish.
     */
    public boolean isDownloading(String url) {
        return mDownloadingMap.get(url) != null;
    }

    /**
     * An url already in flight only swaps the handler's listener. Otherwise nothing happens, not
     * even onLoadFail, unless external storage is mounted.
     */
    public void downloadFile(int type, String url, long size, DownloadListener listener,
                             int activityIdentifier) {
        LogF.d("BroadcastMediaPlayerView", "downloadFile 1");
        if (mDownloadingMap.containsKey(url)) {
            LogF.d("BroadcastMediaPlayerView", "downloadFile 2");
            mDownloadingMap.get(url).setListener(listener, activityIdentifier);
        } else if (Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED)) {
            LogF.d("BroadcastMediaPlayerView", "downloadFile 3");
            if (url.startsWith("http")) {
                LogF.d("BroadcastMediaPlayerView", "downloadFile 4");
                File cacheFile = FileUtils.getCircleFile(mContext, url, type);
                // A cached copy returns onLoadSuccess at once, without onLoadStart or onLoading.
                if (cacheFile != null && cacheFile.exists()) {
                    LogF.d(TAG, "文件存在,无需下载 ,path=" + cacheFile.getAbsolutePath());
                    listener.onLoadSuccess(url, cacheFile);
                } else {
                    LogF.d(TAG, "文件不存在,需下载 ,url= " + url);
                    DownloadAsyncHttpResponseHandler handler =
                            new DownloadAsyncHttpResponseHandler(url, listener, activityIdentifier,
                                    size, type);
                    // The handler is registered under its url so that later calls for the same url
                    // attach to it.
                    httpClient.getDownload(url, handler, null);
                    mDownloadingMap.put(url, handler);
                }
            } else {
                // Non-http urls are treated as local paths and answered at once with success or
                // failure.
                LogF.d("BroadcastMediaPlayerView", "downloadFile 5");
                String str = url;
                if (FileUtils.islocalImage(str)) {
                    str = str.replace("file://", "");
                }

                File localFile = new File(str);
                if (localFile != null && localFile.exists()) {
                    listener.onLoadSuccess(str, localFile);
                } else {
                    listener.onLoadFail(str);
                }
            }
        }
    }

    /**
     * Copies an image from the loader's disk cache into external storage as <hash of uri><suffix>,
     * e.g. .../b.png becomes <hash>.png, and returns that path. Any exception inside the try
     * leaves null, which callers treat as failure.
     */
    private String makeImageForward(String uri) {
        String targetPath = null;
        File cacheFile = ImageFetcher.getFetcherInstance(mContext).getImageLoader().getDiskCache()
                .get(uri);
        String fileSuffix = uri.substring(uri.lastIndexOf("."));
        File targetFile = new File(Account.getExternalStorageDir(), String.valueOf(uri.hashCode())
                + fileSuffix);
        try {
            FileUtils.copyFile(cacheFile.getAbsolutePath(), targetFile.getAbsolutePath());
            targetPath = targetFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetPath;
    }

    /**
     * Builds a forward intent for one attachment, or shows a toast and returns null if a thumbnail
     * or original path cannot be found. msg_type is 48 for video and 16 for image or gif; other
     * types get no msg_type.
     */
    public Intent getForwardAttachmentIntent(Context context, Attachment mAttachment) {
        Intent intent = null;
        intent = new Intent();
        intent.setAction(FORWARD_INTENT_ACTION);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMsgForwardCircle", true);
        bundle.putBoolean("isMsgForward", true);
        bundle.putString("msg_content", "");
        if (mAttachment.type == 2) {
            // 视频分享
            bundle.putString("msg_type", "48");
        } else if (mAttachment.type == 1 || mAttachment.type == 4) {
            // 图片分享
            bundle.putString("msg_type", "16");
        }

        String thumb;
        // Thumbnail order: the local thumb, then the local file for a gif, else a copy of the show
        // url made by makeImageForward.
        if (!TextUtils.isEmpty(mAttachment.localThumbUri)) {
            thumb = mAttachment.localThumbUri;
        } else {
            if (mAttachment.type == 4 && !TextUtils.isEmpty(mAttachment.localAttachmentUri)) {
                thumb = mAttachment.localAttachmentUri;
            } else {
                thumb = makeImageForward(mAttachment.getMediaShowUrl());
            }
        }

        if (LogF.DEBUG) {
            LogF.d("hdhd", "getForwardAttachmentIntent thumb = " + thumb);
        }
        if (TextUtils.isEmpty(thumb)) {
            Toast.makeText(mContext, "附件提取失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return null;
        }
        bundle.putString("msg_thumb_path", thumb);

        String original;
        // Images forward a fresh copy of the data url. Other types use the local file or, failing
        // that, the cache file path for datauri, which is not checked for existence.
        if (mAttachment.type == 1) {
            original = makeImageForward(mAttachment.getDataUrl());
        } else {
            if (!TextUtils.isEmpty(mAttachment.localAttachmentUri)) {
                original = mAttachment.localAttachmentUri;
            } else {
                File cacheOriginalFile = FileUtils.getCircleFile(mContext, mAttachment.datauri, mAttachment.type);
                original = cacheOriginalFile.getAbsolutePath();
            }
        }

        if (LogF.DEBUG) {
            LogF.d("hdhd", "getForwardAttachmentIntent originalPath = " + original);
        }
        if (TextUtils.isEmpty(original)) {
            Toast.makeText(mContext, "附件提取失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return null;
        }
        bundle.putString("msg_original_path", original);

        if (LogF.DEBUG) {
            LogF.d("hdhd", "forwardAttachment bundle = " + bundle.toString());
        }
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Wraps a non-empty text payload as msg_content with msg_type 176; null or empty input gives
     * null.
     */
    public Intent getForwardAttachmentIntent(String attachment) {
        Intent intent = null;
        if (TextUtils.isEmpty(attachment)) {
            return intent;
        }
        LogF.d("hdhd", "getForwardAttachmentIntent xml = " + attachment);

        intent = new Intent();
        intent.setAction(FORWARD_INTENT_ACTION);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMsgForwardCircle", true);
        bundle.putBoolean("isMsgForward", true);
        bundle.putString("msg_type", "176");
        bundle.putString("msg_content", attachment);

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Streams one url into its per-type cache file and reports to whichever listener is attached
     * at the time. current counts bytes written and total the expected size; onFinish treats the
     * download as complete only when total is non-zero and the two match.
     */
    private class DownloadAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
        private String url;
        private long total;
        private long current;
        private File cacheFile;
        private DownloadListener listener;
        /**
         * Matched by removeDownloadListener to detach this handler's listener.
         */
        int activityIdentifier;

        DownloadAsyncHttpResponseHandler(String url, DownloadListener listener,
                                         int activityIdentifier, long size, int type) {
            super();
            this.url = url;
            this.listener = listener;
            this.total = size;
            this.activityIdentifier = activityIdentifier;
            this.cacheFile = FileUtils.getCircleFile(mContext, url, type);
        }

        /**
         * Re-attaching the same listener does nothing. A different listener is given onLoadStart
         * and the current progress, plus onLoadSuccess if the bytes already match total, so it
         * catches up without waiting for the next chunk.
         */
        void setListener(DownloadListener listener, int activityIdentifier) {
            LogF.d("BroadcastMediaPlayerView", "setListener 1");
            if (this.listener != null && this.listener.equals(listener)) {
                LogF.d("BroadcastMediaPlayerView", "setListener 2");
                return;
            }
            LogF.d("BroadcastMediaPlayerView", "setListener 3");
            this.activityIdentifier = activityIdentifier;
            this.listener = listener;
            this.listener.onLoadStart(url);
            this.listener.onLoading(url, current, total);
            if (total != 0 && current == total) {
                this.listener.onLoadSuccess(url, cacheFile);
            }
        }

        /**
         * The download keeps running; progress and the result go unreported until setListener
         * attaches a listener again.
         */
        void removeListener() {
            listener = null;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (null != listener) {
                listener.onLoadStart(url);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Removed before the listener is called, so isDownloading is already false inside the
            // callbacks.
            mDownloadingMap.remove(url);
            // E.g. total 5000 with current 4096 after an IOException counts as failure: onLoadFail
            // fires and the partial file is deleted.
            if (total == 0 || current != total) {
                if (null != listener) {
                    listener.onLoadFail(url);
                }
                cacheFile.delete();
            } else {
                if (null != listener) {
                    listener.onLoadSuccess(url, cacheFile);
                }
            }

            total = 0;
            current = 0;
        }

        @Override
        public void storeData(String url, InputStream inputStream, long total) {
            // Data is copied in 2048-byte chunks, with onLoading after each chunk.
            byte[] buffer = new byte[2048];
            int count = 0;
            try {
                OutputStream outputStream =
                        new BufferedOutputStream(new FileOutputStream(cacheFile));
                // A size passed to downloadFile wins over the server's length. If both are 0,
                // available() is only what can be read without blocking, so it serves for progress
                // only, and total is set to the bytes read once the stream ends.
                boolean sizeUnknown = false;
                if (this.total == 0) {
                    if (total != 0) {
                        this.total = total;
                    } else {
                        this.total = inputStream.available();
                        sizeUnknown = true;
                    }
                }

                // current accumulates across the whole stream and is the value onFinish compares
                // with total.
                while ((count = inputStream.read(buffer)) > 0) {
                    current += count;
                    outputStream.write(buffer, 0, count);

                    if (null != listener) {
                        listener.onLoading(url, current, this.total);
                    }
                }
                outputStream.close();
                if (sizeUnknown) {
                    this.total = current;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Callbacks for downloadFile. A fresh download calls onLoadStart, then onLoading per chunk,
     * then onLoadSuccess or onLoadFail from onFinish; cached and local files get only the final
     * call.
     */
    public static interface DownloadListener {
        public void onLoadStart(String url);

        public void onLoading(String url, long current, long total);

        public void onLoadSuccess(String url, File cacheFile);

        public void onLoadFail(String url);
    }

    /**
     * Detaches the listener from each in-flight download that was started or last joined with this
     * identifier; the downloads themselves go on.
     */
    public void removeDownloadListener(int activityIdentifier) {
        for (Map.Entry<String, DownloadAsyncHttpResponseHandler> entry : mDownloadingMap.entrySet()) {
            DownloadAsyncHttpResponseHandler handler = entry.getValue();
            if (handler.activityIdentifier == activityIdentifier) {
                handler.removeListener();
            }
        }
    }

}
