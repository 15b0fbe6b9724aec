package com.welravio.rcs.util.mesage;

import android.media.MediaPlayer;

import com.welravio.rcs.util.LogF;

/**
 * The older client's player of voice messages: one clip at a time; a new play stops the one before.
 */
public class RcsAudioPlayer {
    private static final String TAG = "RcsAudioPlayer";
    private static RcsAudioPlayer sInstance;
    private MediaPlayer mPlayer;
    private AudioListener mListener;

    /** Told when the clip that play started has ended (or was stopped). */
    public interface AudioListener {
        void AudioComplete();
    }

    public static synchronized RcsAudioPlayer getInstence() {
        if (sInstance == null) {
            sInstance = new RcsAudioPlayer();
        }
        return sInstance;
    }

    public synchronized void play(String path, AudioListener listener) {
        stop();
        mListener = listener;
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mPlayer == player) {
                        stop();
                    }
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogF.e(TAG, "play " + path + ": " + e);
            stop();
        }
    }

    public synchronized void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public synchronized void start() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public synchronized void stop() {
        MediaPlayer player = mPlayer;
        AudioListener listener = mListener;
        mPlayer = null;
        mListener = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                LogF.e(TAG, "stop: " + e);
            }
            player.release();
        }
        if (listener != null) {
            listener.AudioComplete();
        }
    }
}
