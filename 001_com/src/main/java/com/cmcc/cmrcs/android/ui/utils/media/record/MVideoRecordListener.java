/*
 * Receives recording events: prepared or failed, started, elapsed-time ticks, timeout, stop
 * failure, and finished file with its seconds.
 */
package com.cmcc.cmrcs.android.ui.utils.media.record;

public interface MVideoRecordListener {
    void onRecordPre();

    void onRecordPreError(Exception e);

    void onRecordStart();

    void onRecordStopError();

    void onRecording(int recodTime);

    void onRecordTimeOut();

    void onRecordFinish(String filePath, int second);
}
