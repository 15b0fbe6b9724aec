/*
 * Callbacks for recording: preparation, start, elapsed-time ticks, finish with path and duration,
 * and preparation or stop errors.
 */
package com.welravio.rcs.util.media.record;

public interface MVideoRecordListener {
    void onRecording(int time);

    void onRecordStart();

    void onRecordStopError();

    void onRecordPreError();

    void onRecordFinish(String path, int duration);

    void onRecordPre();
}
