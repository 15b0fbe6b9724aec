/*
 * Exposes microphone capture as an InputStream of raw PCM at 8000 Hz, mono, with 16-bit samples.
 * Callers construct it, call startRecording, pull data with read(byte[], int, int), and finish
 * with stop, which releases the recorder. After stop, every read returns -1 and this object cannot
 * record again, so a new instance is needed.
 */
package com.obvalin.circles.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.InputStream;

public class AudioRecordInputStream extends InputStream {
    public AudioRecord mRecorder;

    public static final int DEFAULT_AMR_RATE_IN_HZ = 12200;
    public static final int DEFAULT_PCM_RATE_IN_HZ = 8000;

    public AudioRecordInputStream() {

        // 录制PCM数据所需的最小缓冲区大小
        int minBufferSize = AudioRecord.getMinBufferSize(DEFAULT_PCM_RATE_IN_HZ,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // The buffer is twice the platform minimum, for example a minimum of 640 bytes gives 1280,
        // which leaves slack if reads fall behind capture.
        mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, DEFAULT_PCM_RATE_IN_HZ,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize * 2);

    }

    @Override
    public int read() throws IOException {
        // should not entry here
        assert false : "read() not designed, call read(byte[], int, int) instead!";
        return -1;
    }

    @Override
    synchronized public int read(byte[] buffer, int offset, int count) {
        if (mRecorder != null) {
            return mRecorder.read(buffer, offset, count);
        } else {
            return -1;
        }
    }

    public void startRecording() {
        if (mRecorder != null) {
            mRecorder.startRecording();
        }
    }

    /**
     * AudioRecord.stop throws IllegalStateException if recording never started; that is ignored,
     * and release still runs in finally.
     */
    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (IllegalStateException e) {
            } finally {
                mRecorder.release();
            }
        }
        mRecorder = null;
    }
}
