package com.welravio.rcs.util.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Streams microphone audio as 16-bit mono PCM at 8000 Hz through AudioRecord. A caller constructs
 * it, calls startRecording, then reads chunks with read(byte[], int, int), and finally calls stop,
 * which releases the recorder. Once stopped, every read returns -1.
 */
public class AudioRecordInputStream extends InputStream {

	public static final int DEFAULT_PCM_RATE_IN_HZ = 8000; // 默认支持PCM格式
	public static final int DEFAULT_AMR_RATE_IN_HZ = 7400;

	public AudioRecord mRecorder;

	public AudioRecordInputStream() {
		int minBufferSize = AudioRecord.getMinBufferSize(DEFAULT_PCM_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, DEFAULT_PCM_RATE_IN_HZ,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
		if (mRecorder == null || mRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
			throw new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
		}
	}

	@Override
	public int read() throws IOException {
		// Single-byte reads always return -1; the assert fires only when assertions are enabled.
		assert false : "read() not designed, call read(byte[], int, int) instead!";
		return -1;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) {
		int readedByte = -1;
		synchronized (this) {
			if (mRecorder != null) {
				// Negative results from AudioRecord.read, such as error codes, are returned to the
				// caller unchanged.
				readedByte = mRecorder.read(buffer, byteOffset, byteCount);
			}
		}
		return readedByte;
	}

	public void startRecording() {
		if (mRecorder != null) {
			mRecorder.startRecording();
		}
	}

	public void stop() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (Exception e) {
			} finally {
				// Release runs in finally so the recorder is freed even if stop throws.
				mRecorder.release();
			}
		}
		mRecorder = null;
	}
}
