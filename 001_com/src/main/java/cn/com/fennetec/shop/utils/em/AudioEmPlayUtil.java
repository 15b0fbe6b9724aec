package cn.com.fennetec.shop.utils.em;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/** Plays the sound of an audio emoticon (its .amr file), one at a time. */
public class AudioEmPlayUtil {
	private static final String TAG = "AudioEmPlayUtil";
	private static AudioEmPlayUtil sInstance;
	private MediaPlayer mPlayer;

	public static synchronized AudioEmPlayUtil getInstance() {
		if (sInstance == null) {
			sInstance = new AudioEmPlayUtil();
		}
		return sInstance;
	}

	public synchronized void playUrl(String path) {
		// Any sound still playing is released first, so only one player exists at a time.
		stopPlay();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			Log.w(TAG, "can't play " + path, e);
			// A path that can't be played leaves no player behind.
			stopPlay();
		}
	}

	public synchronized void stopPlay() {
		if (mPlayer != null) {
			// Release also frees a player that is still playing, so no stop is needed first.
			mPlayer.release();
			mPlayer = null;
		}
	}
}
