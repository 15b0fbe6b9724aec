/*
 * Runs one download of a message's thumbnail or original file and reports progress and outcome to
 * a DownLoadMsgFileListener according to the chosen mode. Each instance joins a static task list
 * and registers with the default EventBus when it is constructed. The success, failure and stop
 * callbacks unregister the instance and remove it from the list, so the list holds only unfinished
 * tasks. isTaskRunning scans that list by file key or save path. A stop event carrying the task's
 * key either stops the inner DownLoadFileRunnable or, if run has not yet created it, reports a
 * stop directly.
 */
package com.chinamobile.newmessage.receivemsg;

import android.text.TextUtils;

import com.chinamobile.eventbus.Event;
import com.chinamobile.newmessage.sdklayer.DownLoadFileRunnable;
import com.chinamobile.newmessage.sdklayer.DownLoadListener;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadMsgFile implements Runnable, DownLoadListener {
    private static final String TAG = "mqttsdk-DownLoadFileTask";

    /**
     * Shared by all instances and guarded by mLock; isTaskRunning reads it to detect a duplicate
     * download.
     */
    private static List<DownLoadMsgFile> mTaskList = new ArrayList();
    private static final Object mLock = new Object();
    private DownLoadMsgFileListener mDownloadMsgFileListener;
    private String mUrl;
    private String mOrignalSavePath;
    private int mDownloadMode;
    private long mEndDownloadSize;
    private long mHasDownloadSize;
    /**
     * Holds the message id, with "_thumb" appended in thumbnail mode, so a thumbnail download and
     * an original download of one message get distinct keys.
     */
    private String mFileKey;

    /**
     * Null until run is called; the stop handler checks it to decide how to stop.
     */
    private DownLoadFileRunnable mDownloadRunnable;

    public static final int DOWNLOAD_THUMB = 1;
    public static final int DOWNLOAD_ORIGNAL_FILE = 2;

    public DownLoadMsgFile(DownLoadMsgFileListener listener, int downloadMode, String url, String msgId,
                           String savePath, long hasDownloadSize, long endDownloadSize) {
        mDownloadMode = downloadMode;
        // Invalid resume ranges fall back to 0 and 0. For example, have 500 and end 400 gives 0/0,
        // while have 500 and end 2000 keeps both values; a have size of 0 also resets the end
        // size.
        if (hasDownloadSize <= 0 || endDownloadSize <= hasDownloadSize) {
            mHasDownloadSize = 0;
            mEndDownloadSize = 0;
        }else{
            mHasDownloadSize = hasDownloadSize;
            mEndDownloadSize = endDownloadSize;
        }
        if (downloadMode == DOWNLOAD_THUMB) {
            msgId = msgId + "_thumb";
        }
        mFileKey = msgId;
        mOrignalSavePath = savePath;
        mUrl = url;
        mDownloadMsgFileListener = listener;
        synchronized (mLock) {
            mTaskList.add(this);
        }
        // Registers for stop events until the task succeeds, fails or stops.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns true if any listed task has the given key or the given save path. For thumbnails,
     * "_thumb" is appended first to match the constructor, but an empty uuid gets no suffix.
     */
    public static boolean isTaskRunning(String uuid, String path, boolean isThumbDownLoad) {
        if (!TextUtils.isEmpty(uuid) && isThumbDownLoad) {
            uuid += "_thumb";
        }
        boolean isTaskRunnning = false;
        synchronized (mLock) {
            for (int i = 0; i < mTaskList.size(); i++) {
                DownLoadMsgFile task = mTaskList.get(i);
                if (task.mFileKey.equals(uuid) || task.mOrignalSavePath.equals(path)) {
                    isTaskRunnning = true;
                    break;
                }
            }
        }
        return isTaskRunnning;
    }

    /**
     * Runs on the main thread. Any event that is not an Event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {
        if (!(o instanceof Event)) {
            return;
        }
        Event event = (Event) o;
        String eventName = event.eventSourceName;
        if ("file_event_source_name".equals(eventName)) {
            switch (event.eventType) {
                // stop-download request for a file task
                case 2:
                    // params[0] is taken as the key of the task to stop; every other task compares
                    // unequal and ignores the event.
                    String stopTaskName = (String) event.params[0];
                    if (stopTaskName != null && stopTaskName.equals(mFileKey)) {
                        // Before run has built the runnable there is nothing to interrupt, so the
                        // stop is reported at once with an empty file name; that call also
                        // unregisters this task and removes it from the list.
                        if (mDownloadRunnable != null) {
                            mDownloadRunnable.stopDownload();
                        } else {
                            onDownloadStop("");
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void run() {
        // A new runnable is built from the stored range, and its run is called directly on the
        // current thread rather than started on a new one; this object receives its callbacks.
        mDownloadRunnable = new DownLoadFileRunnable(mUrl, mOrignalSavePath, mHasDownloadSize, mEndDownloadSize);
        mDownloadRunnable.setDownLoadListener(this);
        mDownloadRunnable.run();
    }

    @Override
    public void onDownloadFailed(int errorCode) {
        EventBus.getDefault().unregister(this);
        LogF.e(TAG, "DownLoadFileTask failed,step = " + mDownloadMode);
        if (mDownloadMsgFileListener != null) {
            if (mDownloadMode == DOWNLOAD_THUMB) {
                mDownloadMsgFileListener.onThumbDownloadFailed(errorCode);
            } else if (mDownloadMode == DOWNLOAD_ORIGNAL_FILE) {
                mDownloadMsgFileListener.onDownloadOrignalFailed(errorCode);
            }
        }
        synchronized (mLock) {
            mTaskList.remove(this);
        }
    }

    @Override
    public void onDownloading(long hasSize, long totalSize, File file) {
        if (mDownloadMsgFileListener != null) {
            if (mDownloadMode == DOWNLOAD_ORIGNAL_FILE) {
                mDownloadMsgFileListener.onDownloadOrignalloading(hasSize, totalSize, file);
            } else if (mDownloadMode == DOWNLOAD_THUMB) {
                mDownloadMsgFileListener.onThumbDownloading(hasSize, totalSize, file);
            }
        }
    }

    @Override
    public void onDownloadSuccess(File file) {
        // Both modes unregister here, before telling the listener.
        EventBus.getDefault().unregister(this);
        if (mDownloadMsgFileListener != null) {
            if (mDownloadMode == DOWNLOAD_THUMB) {
                mDownloadMsgFileListener.onThumbDownloadSuccess(file.getPath());
            } else if (mDownloadMode == DOWNLOAD_ORIGNAL_FILE) {
                mDownloadMsgFileListener.onDownloadOrignalloadSuccess(file);
            }
        }
        synchronized (mLock) {
            mTaskList.remove(this);
        }
    }

    @Override
    public void onDownloadStop(String file) {
        EventBus.getDefault().unregister(this);
        if (mDownloadMsgFileListener != null) {
            mDownloadMsgFileListener.onDownloadTaskStop(file);
        }
        synchronized (mLock) {
            mTaskList.remove(this);
        }
    }
}
