/*
 * Keeps one process-wide audio recording session that can be started, paused, resumed, cancelled
 * and finished, with each outcome reported through listener callbacks. mStarted and mPaused decide
 * which calls are accepted, and rejected calls only trigger the failure callback. Above API 23,
 * pause and resume go to the same recorder. At 23 or below, a pause stops the recorder and queues
 * its file path, and resume starts a new recorder, so the session becomes several segment files.
 * finishRecord queues the last segment, merges the segments into one .amr file and reports its
 * path and duration. A wake lock is acquired when a recorder starts and released when it stops.
 */
package com.galratec.module_enterprise.ui.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.message.RcsAudioRecorder;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.system.wlr.holmes.WLRManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RcsRecorder {
    private static final String TAG = "RcsRecorder";
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile RcsRecorder sInstance;
    /**
     * Null before the first start, after finish or cancel, and at API 23 or below between a pause
     * and the next resume.
     */
    private RcsAudioRecorder mAudioRecorder;
    private final Context mContext;
    private final AudioManager mAudioManager;
    /**
     * Set only after a recorder starts without throwing, and cleared by a successful finish or by
     * cancel.
     */
    private boolean mStarted;
    private boolean mPaused;
    /**
     * Segment paths in recording order, which is the order mergeFiles joins them in.
     */
    private List<String> mRecordPaths;
    private PowerManager.WakeLock wakeLock = null;

    private void acquireWakeLock() {
        try {
            // At most one lock is held, so a repeated call while a lock exists does nothing; any
            // exception is swallowed and recording goes on without a lock.
            if (this.wakeLock == null) {
                PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                this.wakeLock = WLRManager.getInstance().getWakeLock(mContext, PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "PostLocationService");
                if (this.wakeLock != null) {
                    this.wakeLock.acquire();
                }
            }
        }catch (Exception e){

        }

    }
    private  void releaseWakeLock() {
        try {
            // Nulling the field after release makes a second release a no-op and lets
            // acquireWakeLock take a new lock later.
            if (this.wakeLock != null) {
                this.wakeLock.release();
                this.wakeLock = null;
            }
        }catch (Exception e){

        }

    }

    /**
     * The context comes from MyApplication and not from a caller, so the singleton needs no
     * arguments.
     */
    private RcsRecorder() {
        this.mRecordPaths = new ArrayList<>();
        this.mContext = MyApplication.getAppContext();
        this.mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static RcsRecorder getInstance() {
        // The lock is taken only while the instance is still null, and the second check stops two
        // racing threads from each building one.
        if (sInstance == null) {
            synchronized (RcsRecorder.class) {
                if (sInstance == null) {
                    sInstance = new RcsRecorder();
                }
            }
        }
        return sInstance;
    }

    /**
     * 开始一个新的录音操作
     *
     * @param listener 开始一个新的录音操作后的监听器
     */
    public void startRecord(OnRecorderStartedActionListener listener) {
        // Starting again while a session is running or paused is rejected instead of restarting
        // it.
        if (mStarted) {
            if (listener != null) {
                listener.onActionFailed();
            }
            return;
        }

        startRecordWithoutState(listener);
    }

    /**
     * 停止所有录音操作，并且合成编码后的所有的录音文件
     *
     * @param listener 录音结束后的监听器
     */
    public void finishRecord(OnRecorderDoneListener listener) {
        if (!mStarted) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }

        try {
            // At API 23 or below a paused session has no recorder here, because its last segment
            // was already queued by pauseRecord.
            if (mAudioRecorder != null) {
                mAudioRecorder.stopRecording();
                releaseWakeLock();
                final String path = mAudioRecorder.getPath();
                mRecordPaths.add(path);
            }

            LogF.i(TAG, "RecordPaths - " + mRecordPaths);

            // For example, two pauses and resumes at API 23 or below leave three paths and produce
            // a new merged file, while one path is returned as is.
            final String mergeFilePath = mergeFiles(mRecordPaths);

            LogF.i(TAG, "mergeFilePath - " + mergeFilePath);

            final long audioTime = FileUtil.getDuring(mergeFilePath);

            // State is reset only after the merge and duration lookup succeed; if they throw, the
            // catch below reports onFailed and the session state is kept.
            mStarted = false;
            mPaused = false;
            mAudioRecorder = null;
            mRecordPaths.clear();

            if (listener != null) {
                listener.onDone(mergeFilePath, audioTime);
            }

            LogF.i(TAG, "path:" + mergeFilePath + " audioTime:" + audioTime);
        } catch (Exception e) {
            LogF.i(TAG, e.getMessage());

            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /**
     * Returns null when the output file cannot be created or any I/O step throws; errors are
     * logged and not rethrown.
     */
    private static String mergeFiles(@NonNull List<String> recordPaths) {
        // 一个文件被切割成 recording, pause, recording, finish
        if (recordPaths.size() == 1) {
            return recordPaths.get(0);
        }

        String str = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // A UUID-based name gives each merge its own output file.
            final File file = FileUtil.createAudioFile(StringUtil.uuid() + ".amr");
            final File firstRecordFile = new File(recordPaths.get(0));
            inputStream = new FileInputStream(firstRecordFile);
            final long length = inputStream.available();

            if (file != null) {
                final byte[] buffers = new byte[1024 * 2];

                long readCountTotal = 0;
                int readCount = -1;
                outputStream = new FileOutputStream(file);
                // The first segment is copied whole, header included, so the merged file starts
                // with a valid header.
                while ((readCount = inputStream.read(buffers)) > 0) {
                    readCountTotal += readCount;
                    outputStream.write(buffers, 0, readCount);
                }

                outputStream.flush();

                final int recordPathCount = recordPaths.size();
                // Index 0 was copied above, so the loop appends only the later segments.
                for (int i = 1; i < recordPathCount; i++) {
                    randomAccessFile = new RandomAccessFile(recordPaths.get(i), "rw");
                    // 跳过后续文件的 AMR 文件头
                    randomAccessFile.seek(6);

                    final byte[] fileBuffer = new byte[1024 * 2];
                    int fileReadCount = -1;
                    while ((fileReadCount = randomAccessFile.read(fileBuffer)) > 0) {
                        outputStream.write(fileBuffer, 0, fileReadCount);
                    }

                    outputStream.flush();
                }

                str = file.getAbsolutePath();
            }
        } catch (Exception e) {
            LogF.i(TAG, e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore it ...
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // ignore it ...
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    // ignore it ...
                }
            }
        }

        return str;
    }

    /**
     * 操作成功，回调监听器
     *
     * @param listener 监听器
     */
    private void dispatchSuccess(OnRecorderActionListener listener) {
        if (listener != null) {
            listener.onActionSuccess();
        }
    }

    /**
     * 操作失败，回调监听器
     *
     * @param listener 监听器
     */
    private void dispatchFailed(OnRecorderActionListener listener) {
        if (listener != null) {
            listener.onActionFailed();
        }
    }

    /**
     * 不检查状态，直接开始录音
     *
     * @param listener 监听器
     */
    private void startRecordWithoutState(OnRecorderStartedActionListener listener) {
        // A recorder that still exists is reused; at API 23 or below one is made here after each
        // pause, so each resume records into a new segment.
        if (mAudioRecorder == null) {
            mAudioRecorder = new RcsAudioRecorder();
        }

        try {
            // mStarted is set only after startRecording returns, so a thrown exception leaves the
            // session not started.
            acquireWakeLock();
            mAudioRecorder.startRecording(mContext);
            mStarted = true;

            final String path = mAudioRecorder.getPath();
            if (listener != null) {
                listener.onActionSuccess(path);
            }
        } catch (Exception e) {
            LogF.i(TAG, e.getMessage());
            if (listener != null) {
                listener.onActionFailed();
            }
        }
    }

    /**
     * 暂停录音
     *
     * @param listener 监听器
     */
    public void pauseRecord(OnRecorderActionListener listener) {
        // Pausing needs a running session that is not already paused.
        if (mPaused || !mStarted) {
            dispatchFailed(listener);
            return;
        }

        try {
            // Above API 23 the recorder pauses in place, and the segment stays open.
            if (Build.VERSION.SDK_INT > 23) {
                mAudioRecorder.pauseRecording();
                // Success is dispatched before mPaused is set, so a listener that calls isPaused
                // at once still sees false.
                dispatchSuccess(listener);
                mPaused = true;
            } else {
                // The segment is closed and its path queued, and the recorder is dropped so that
                // resume builds a new one.
                mAudioRecorder.stopRecording();
                mPaused = true;
                releaseWakeLock();
                final String path = mAudioRecorder.getPath();
                mRecordPaths.add(path);
                mAudioRecorder = null;
                dispatchSuccess(listener);
            }
        } catch (Exception e) {
            LogF.i(TAG, e.getMessage());
            dispatchFailed(listener);
        }
    }

    /**
     * 继续录音
     *
     * @param listener 录音操作状态监听
     */
    public void resumeRecord(OnRecorderActionListener listener) {
        // Resuming needs a started session that is currently paused.
        if (!mPaused || !mStarted) {
            dispatchFailed(listener);
            return;
        }

        if (Build.VERSION.SDK_INT > 23) {
            try {
                mAudioRecorder.resumeRecording();
                dispatchSuccess(listener);
                mPaused = false;
            } catch (Exception e) {
                dispatchFailed(listener);
            }
        } else {
            // mPaused is cleared in both callbacks, so a failed restart also ends the paused
            // state.
            startRecordWithoutState(new OnRecorderStartedActionListener() {
                @Override
                public void onActionSuccess(String path) {
                    dispatchSuccess(listener);
                    mPaused = false;
                }

                @Override
                public void onActionFailed() {
                    dispatchFailed(listener);
                    mPaused = false;
                }
            });
        }
    }

    /**
     * 取消录音
     *
     * @param listener 录音操作状态监听
     */
    public void cancelRecord(OnRecorderActionListener listener) {
        // Cancelling without a started session fails and changes nothing.
        if (!mStarted) {
            dispatchFailed(listener);
            return;
        }

        try {
            // Segments already queued in mRecordPaths are dropped here, so they are not
            // merged into the next recording on API 23 or below.
            if (mAudioRecorder != null) {
                // The recorder is null here when cancelling while paused at API 23 or below.
                mAudioRecorder.cancel();
            }
            mRecordPaths.clear();
            // The listener is notified before the state fields are reset.
            dispatchSuccess(listener);

            mStarted = false;
            mPaused = false;
            mAudioRecorder = null;
        } catch (Exception e) {
            LogF.i(TAG, e.getMessage());
            dispatchFailed(listener);
        }
    }

    /**
     * 回收
     */
    public void destroy() {
        // The session is finished only while a recorder exists, with a null listener, so the
        // merged path is discarded; a session paused at API 23 or below has no recorder and is not
        // finished.
        if (mAudioRecorder != null) {
            try {
                finishRecord(null);
            } catch (Exception e) {
            }
        }

        // Released again in case the finish above threw or never ran.
        releaseWakeLock();
    }

    /**
     * 查询录音是否开始
     *
     * @return true -> 已开始
     */
    public boolean isStarted() {
        return mStarted;
    }

    /**
     * 查询录音是否被暂停
     *
     * @return true -> 已暂停
     */
    public boolean isPaused() {
        return mPaused;
    }

    /**
     * Gets the path of the segment that was just started.
     */
    public interface OnRecorderStartedActionListener {
        void onActionSuccess(String path);

        void onActionFailed();
    }

    public interface OnRecorderActionListener {
        void onActionSuccess();

        void onActionFailed();
    }

    /**
     * Called once per finishRecord, with either the merged result or a failure.
     */
    public interface OnRecorderDoneListener {
        /**
         * 合成任务结束后的回调
         *
         * @param path      合成后的文件路径
         * @param audioTime 合成后的文件时长
         */
        void onDone(String path, long audioTime);

        void onFailed();
    }
}
