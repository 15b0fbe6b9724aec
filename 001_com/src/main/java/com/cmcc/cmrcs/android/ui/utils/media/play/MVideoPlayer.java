/*
 * Wraps a MediaPlayer that draws into a given SurfaceView's holder and reports its lifecycle to
 * one MVideoPlayListener. prePlay creates and synchronously prepares the player, seeks to 1 ms and
 * reports the duration; startPlay then starts it and posts a once-per-second position tick on a
 * Handler. pause, stopPlay and natural completion end playback. The player reference and the
 * isPlaying flag are the shared state that every entry point checks. stopPlay and onCompletion
 * release the player and set it to null, so a later prePlay can build a fresh one.
 */
package com.cmcc.cmrcs.android.ui.utils.media.play;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

public class MVideoPlayer implements MediaPlayer.OnCompletionListener {
    private MediaPlayer player;
    private SurfaceView mSurfaceView;
    private MVideoPlayListener listener;
    private SurfaceHolder holder;
    private boolean isPlaying = false;
    private Handler handler;

    public MVideoPlayer(SurfaceView view) {
        mSurfaceView = view;
        holder = view.getHolder();
        // The Handler binds to the Looper of the constructing thread, so the constructor must run
        // on a thread that has one, normally the UI thread.
        handler = new Handler();
    }

    /**
     * -1 means no player exists: before prePlay, after a failed prePlay, or after stop or
     * completion.
     */
    public int getPlayerWidth() {
        if (player != null) {
            return player.getVideoWidth();
        } else {
            return -1;
        }
    }

    public int getPlayerHeight() {
        if (player != null) {
            return player.getVideoHeight();
        } else {
            return -1;
        }
    }

    public void setPlayListener(MVideoPlayListener listener) {
        this.listener = listener;
    }

    public void prePlay(String path) {

        // A second call is ignored while a player exists; stopPlay or completion must release it
        // first.
        if (!isPlaying && player == null) {
            try {
                player = new MediaPlayer();
                player.setDisplay(holder);
                player.setOnCompletionListener(this);
                player.setDataSource(path);
                // prepare blocks the caller until the source is ready; any failure here jumps to
                // the catch block.
                player.prepare();
                player.setOnVideoSizeChangedListener((mp, width, height) -> {
                        // 视频尺寸未知时不调整
                        if (width == 0 || height == 0) {
                            return;
                        }
                        View v = mSurfaceView;
                        ViewGroup parent = (ViewGroup) v.getParent();
                        int pw = parent.getWidth();
                        int ph = parent.getHeight();
                        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                        int vw, vh;
                        // Fits the view inside its parent at the video's aspect ratio; e.g. video
                        // 1280x720 in a 1080x1920 parent gives 1.185 > 0.375, so vw = 1080 and vh
                        // = 720*1080/1280 = 607 after integer truncation.
                        if ((width * 1.0f / pw) > (height * 1.0f / ph)) {
                            vw = pw;
                            vh = (height * pw) / width;
                        } else {
                            vw = (width * ph) / height;
                            vh = ph;
                        }
                        layoutParams.width = vw;
                        layoutParams.height = vh;
                        v.setLayoutParams(layoutParams);

                });
                player.seekTo(1);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
                if (listener != null) {
                    // MediaPlayer reports the duration in milliseconds.
                    listener.onPlayPre(player.getDuration());
                }

            } catch (Exception e) {
                // On any failure the partly built player is released and nulled, the file at path
                // is deleted if it exists, and then the exception is reported.
                if (player != null) {
                    player.release();
                    player = null;
                }
                File file = new File(path);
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
        // Does nothing unless prePlay succeeded and playback is not already running.
        if (!isPlaying && player != null) {
            player.start();
            isPlaying = true;
            if (listener != null) {
                listener.onPlayStart();
            }
            // Starts the position tick loop, which keeps itself going only while isPlaying stays
            // true.
            handler.post(mPlayTimeRunable);
        }
    }

    public void pause() {
        if (isPlaying) {
            if (player != null) {
                player.pause();
                isPlaying = false;
            }
        }
        // The listener hears onPlayPause even when nothing was playing.
        if (listener != null) {
            listener.onPlayPause();
        }
    }

    public void stopPlay() {
        // Without a player, nothing happens and no callback fires; after this call, prePlay must
        // run again before startPlay.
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
    public void onCompletion(MediaPlayer mp) {

        // A completion that arrives while isPlaying is false leaves the player unreleased and
        // reports nothing.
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

    /**
     * Runs on the Handler's thread, sending the current position in milliseconds every 1000 ms;
     * once isPlaying turns false, or if no listener is set, the next run posts nothing more.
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
}
