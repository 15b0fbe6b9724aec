// Stand-in for the video SDK's recorder (com.renrelor.video.record.MediaRecorder: a native H.264
// encoder, not in the sources). It keeps the frames it is given: start(path) opens the clip's file,
// each pushed NV21 frame of the set size is written to it, and stop() closes it. The file holds a
// header line "NV21 <width> <height>" and then the frames as they came; it is not an MP4. The
// microphone's 16-bit PCM samples (pushAudio) go beside it, to "<path>.pcm".
package com.renrelor.video.record;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class MediaRecorder {

	private int mWidth;
	private int mHeight;
	private OutputStream mOut;
	private int mFrames;
	private String mPath;
	private OutputStream mAudio;

	public void init() {
		mFrames = 0;
	}

	/** The frames' size, the camera's orientation and id, and the size of the recorded video. */
	public void setFormat(int width, int height, int orientation, int cameraId, int outWidth, int outHeight) {
		mWidth = width;
		mHeight = height;
	}

	public synchronized void start(String path) {
		try {
			mOut = new BufferedOutputStream(new FileOutputStream(path));
			mPath = path;
			mOut.write(("NV21 " + mWidth + " " + mHeight + "\n").getBytes(StandardCharsets.US_ASCII));
			mFrames = 0;
		} catch (IOException e) {
			throw new RuntimeException("can't record to " + path, e);
		}
	}

	/** Writes a frame of the set size; other frames, or frames outside a clip, are dropped. */
	public synchronized void pushYuvFrame(byte[] data, int width, int height) {
		int size = width * height * 3 / 2;
		if (mOut == null || width != mWidth || height != mHeight || data.length < size) {
			return;
		}
		try {
			mOut.write(data, 0, size);
			mFrames++;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes the first samples (16-bit, two bytes each) of data to the clip's audio; dropped outside a clip. */
	public synchronized void pushAudio(byte[] data, int samples) {
		if (mOut == null) {
			return;
		}
		try {
			if (mAudio == null) {
				mAudio = new BufferedOutputStream(new FileOutputStream(mPath + ".pcm"));
			}
			mAudio.write(data, 0, Math.min(data.length, samples * 2));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The frames written to the current clip. */
	public synchronized int getFrameCount() {
		return mFrames;
	}

	/** Ends the clip; throws when no clip was recording. */
	public synchronized void stop() {
		if (mOut == null) {
			throw new RuntimeException("stop without start");
		}
		close();
	}

	public synchronized void close() {
		if (mOut != null) {
			try {
				mOut.close();
			} catch (IOException ignored) {
				// the clip ends here either way
			}
			mOut = null;
		}
		if (mAudio != null) {
			try {
				mAudio.close();
			} catch (IOException ignored) {
				// the audio ends here either way
			}
			mAudio = null;
		}
	}

	public synchronized void closeAll() {
		close();
	}
}
