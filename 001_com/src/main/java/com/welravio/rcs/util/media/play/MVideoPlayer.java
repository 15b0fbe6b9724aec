/*
 * Plays one local video into a SurfaceHolder and reports to an MVideoPlayListener. prePlay creates
 * and synchronously prepares a MediaPlayer, starts and then pauses it to show the first frame, and
 * reports the duration. startPlay then plays and starts a once-per-second position ticker; pause,
 * stopPlay and completion suspend or end playback. player and isPlaying are the shared state: a
 * null player means nothing is prepared, and isPlaying gates the ticker and completion handling.
 */
package com.welravio.rcs.util.media.play;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.File;

public class MVideoPlayer implements MediaPlayer.OnCompletionListener {
    private MediaPlayer player;
    private SurfaceHolder holder;
    private boolean isPlaying = false;
    private MVideoPlayListener listener;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that built the player.
     */
    private Handler handler;
    /**
     * Reports the position in milliseconds and reposts itself every second; once isPlaying is
     * false or no listener is set, it stops rescheduling.
     */
    private final Runnable mPlayTimeRunable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying && listener != null) {
                listener.onPlaying(player.getCurrentPosition());
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(this);
            }
        }
    };

    public MVideoPlayer(SurfaceHolder holder) {
        this.holder = holder;
        this.handler = new Handler();
    }

    public int getPlayerWidth() {
        return player != null ? player.getVideoWidth() : -1;
    }

    public int getPlayerHeight() {
        return player != null ? player.getVideoHeight() : -1;
    }

    public void setPlayListener(MVideoPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while a player exists, so a second prePlay is ignored until stopPlay or
     * completion releases it.
     */
    public void prePlay(String filePath) {
        if (!isPlaying && player == null) {
            try {
                player = new MediaPlayer();
                player.setDisplay(holder);
                player.setOnCompletionListener(this);
                player.setDataSource(filePath);
                player.prepare();
                // The pause is posted to run about 100 ms later.
                player.seekTo(1);
                player.start();
                // Briefly play so the first frame is shown, then pause
                final MediaPlayer preview = player;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Skips the pause if startPlay ran within the 100 ms or the player was
                            // released or replaced; preview keeps the instance to compare against.
                            if (!isPlaying && player == preview) {
                                preview.pause();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
                if (listener != null) {
                    listener.onPlayPre(player.getDuration());
                }
            } catch (Exception e) {
                // On any failure the partly built player is released, the file at filePath is
                // deleted, and the listener receives the exception.
                if (player != null) {
                    player.release();
                    player = null;
                }
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                if (listener != null) {
                    listener.onPlayError(e);
                }
            }
        }
    }

    public void startPlay() {
        if (!isPlaying && player != null) {
            player.start();
            isPlaying = true;
            if (listener != null) {
                listener.onPlayStart();
            }
            handler.post(mPlayTimeRunable);
        }
    }

    public void pause() {
        if (isPlaying && player != null) {
            player.pause();
            isPlaying = false;
        }
        // onPlayPause is sent even when nothing was playing.
        if (listener != null) {
            listener.onPlayPause();
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            isPlaying = false;
            if (listener != null) {
                listener.onPlayStop();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only a completion while playing releases the player; a completion during the paused
        // preview leaves it in place.
        if (isPlaying && player != null) {
            player.stop();
            player.release();
            player = null;
            isPlaying = false;
            if (listener != null) {
                listener.onPlayFinish();
            }
        }
    }
}
