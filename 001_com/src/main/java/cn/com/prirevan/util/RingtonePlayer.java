package cn.com.prirevan.util;

import android.content.Intent;
import android.media.MediaPlayer;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.welravio.rcs.util.LogF;

/**
 * Plays a ringtone's preview file. pause() toggles between paused and playing; at the end of the
 * file the broadcast "PlayComplete" is sent.
 */
public class RingtonePlayer {
    private static final String TAG = "online.RingtonePlayer";
    private static RingtonePlayer instance;
    private MediaPlayer player;

    /**
     * There is one shared player, made on first use.
     */
    public static synchronized RingtonePlayer getInstance() {
        if (instance == null) {
            instance = new RingtonePlayer();
        }
        return instance;
    }

    public void play(String filePath) {
        // A running preview is stopped and released first, so there is never more than one
        // MediaPlayer.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(filePath);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    MyApplication.getApplication().sendBroadcast(new Intent("PlayComplete"));
                }
            });
            // prepare() is synchronous, so it blocks the caller until the file is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogF.e(TAG, "play " + filePath + ": " + e);
            // After a failure the player is released and null, so pause() does nothing.
            stop();
        }
    }

    public void pause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            // After the end of the file, start() plays it again from the beginning.
            player.start();
        }
    }

    public void stop() {
        if (player != null) {
            try {
                // stop() throws in some states, for example before prepare finished. It is ignored
                // so release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    public void release() {
        stop();
    }
}
