/*
 * Plays one audio Uri at a time through a single reusable MediaPlayer owned by a process-wide
 * singleton, and reports each request's outcome through OnActionListener callbacks. play resets
 * the player, sets the source and prepares it asynchronously; when preparation finishes, the
 * prepared callback requests audio focus and starts playback and the progress loop. mStarted and
 * mPaused decide whether pause, resume, seekTo and stop are accepted; when the state doesn't allow
 * the call they report failure. Completion, stop, destroy or a permanent focus loss clear both
 * flags, cancel progress polling and give up focus, and destroy also releases the player so the
 * next play creates a new one.
 */
package com.galratec.module_enterprise.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.support.annotation.RestrictTo;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RcsWorkBranchAudioPlayer {
    private static final String TAG = "RcsWorkBranchAudioPlayer";
    /**
     * Delay in milliseconds between progress reports posted by mProgressRunnable.
     */
    private static final int INTERVAL = 500;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile RcsWorkBranchAudioPlayer sInstance;
    private final Context mContext;
    private final AudioManager mAudioManager;
    /**
     * Created by the first play and released and nulled by destroy; the focus listener and the
     * progress runnable use it without null checks.
     */
    private MediaPlayer mMediaPlayer;

    private OnProgressChangedListener mOnProgressChangedListener;
    /**
     * mStarted is true from the moment play accepts a request until completion, stop, destroy, a
     * setup exception or a permanent focus loss; mPaused only records a pause or resume requested
     * by the caller.
     */
    private boolean mStarted;
    private boolean mPaused;
    /**
     * A transient loss pauses without setting mPaused, so a later gain restarts playback unless
     * the caller had paused it; a permanent loss resets state like stop does but tells no
     * listener.
     */
    private final AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            LogF.d(TAG, "focusChange = " + focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (!mPaused && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    // The player is paused before it is stopped; a player that was not playing is
                    // left as it is, but the flags and focus are still cleared.
                    mMediaPlayer.stop();
                }
                mProgressHandler.removeCallbacks(mProgressRunnable);
                mStarted = false;
                mPaused = false;
                mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            } else if (focusChange == 0) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
            }
        }
    };

    private final Handler mProgressHandler;
    /**
     * Runs on the background looper, so onChanged is called off the main thread; it posts itself
     * again every 500 ms until a removeCallbacks stops the chain.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPosition = mMediaPlayer.getCurrentPosition();
            int duration = mMediaPlayer.getDuration();
            if (mOnProgressChangedListener != null) {
                mOnProgressChangedListener.onChanged(currentPosition, duration);
            }
            mProgressHandler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * The progress handler is bound to its own started HandlerThread, so polling never waits on
     * the caller's thread.
     */
    private RcsWorkBranchAudioPlayer() {
        mContext = MyApplication.getAppContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        HandlerThread handlerThread = new HandlerThread("AudioPlayer");
        handlerThread.start();
        mProgressHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * The unsynchronized null check avoids locking once the instance exists; the second check
     * inside the lock stops two threads from each creating one.
     */
    public static RcsWorkBranchAudioPlayer getInstance() {
        if (sInstance == null) {
            synchronized (RcsWorkBranchAudioPlayer.class) {
                if (sInstance == null) {
                    sInstance = new RcsWorkBranchAudioPlayer();
                }
            }
        }

        return sInstance;
    }

    @SuppressWarnings("unused")
    public void play(Uri url, final OnActionListener listener, OnProgressChangedListener onProgressChangedListener) {
        // A second play is refused while one is in progress, even if it is paused, so the caller
        // must stop it first or wait for completion.
        if (mStarted) {
            dispatchFailed(listener);
            return;
        }
        this.mStarted = true;
        this.mOnProgressChangedListener = onProgressChangedListener;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        }
        try {
            // reset returns the player to idle, and returning false lets MediaPlayer go on to call
            // the completion listener, which clears the flags and calls onFinished.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMediaPlayer.reset();
                    dispatchFailed(listener);
                    return false;
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Focus is requested only once preparation has finished; if it is refused the
                    // player stays prepared but silent and mStarted stays true, so only stop,
                    // destroy or a completion lets play run again.
                    int result = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    boolean isFocusGained = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);

                    if (isFocusGained) {
                        mMediaPlayer.start();
                        mPaused = false;
                        mProgressHandler.post(mProgressRunnable);
                        dispatchSuccess(listener);
                    } else {
                        dispatchFailed(listener);
                    }
                }
            });
            // The player is reused across plays, so reset returns it to the idle state that
            // setDataSource requires.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mContext, url);
            // prepareAsync returns at once; success or failure arrives later through the prepared
            // or error listener, not through this method.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mProgressHandler.removeCallbacks(mProgressRunnable);
                    mStarted = false;
                    mPaused = false;
                    mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
                    if (mOnProgressChangedListener != null) {
                        mOnProgressChangedListener.onFinished();
                    }
                }
            });
        } catch (Exception e) {
            // A bad Uri or a failure in setDataSource lands here, and clearing mStarted lets play
            // be tried again.
            mStarted = false;
            LogF.i(TAG, e.getMessage());
            dispatchFailed(listener);
        }
    }

    private void dispatchSuccess(final OnActionListener listener) {
        if (listener != null) {
            listener.onActionSuccess();
        }
    }

    private void dispatchFailed(final OnActionListener listener) {
        if (listener != null) {
            listener.onActionFailed();
        }
    }

    @SuppressWarnings("unused")
    public void pause(final OnActionListener listener) {
        // Pause is accepted only while playing and not already paused; polling is cancelled so no
        // progress is reported while paused.
        if (mStarted && !mPaused) {
            try {
                mMediaPlayer.pause();
                mPaused = true;
                dispatchSuccess(listener);
                mProgressHandler.removeCallbacks(mProgressRunnable);
            } catch (Exception e) {
                dispatchFailed(listener);
                LogF.i(TAG, e.getMessage());
            }
        } else {
            dispatchFailed(listener);
        }
    }

    @SuppressWarnings("unused")
    public void resume(final OnActionListener listener) {
        // Resume restarts the player and the progress loop only after an accepted pause.
        if (mStarted && mPaused) {
            try {
                mMediaPlayer.start();
                mPaused = false;
                dispatchSuccess(listener);
                mProgressHandler.post(mProgressRunnable);
            } catch (Exception e) {
                dispatchFailed(listener);
                LogF.i(TAG, e.getMessage());
            }
        } else {
            dispatchFailed(listener);
        }
    }

    @SuppressWarnings("unused")
    public void seekTo(int position, final OnActionListener listener) {
        if (mStarted) {
            try {
                // The listener is replaced on each call, so only the latest seek's listener is
                // told of success; playback always restarts after the seek, even if paused,
                // and a paused playback then counts as resumed.
                mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mMediaPlayer.start();
                        if (mPaused) {
                            mPaused = false;
                            mProgressHandler.post(mProgressRunnable);
                        }
                        dispatchSuccess(listener);
                    }
                });
                // The position is in milliseconds, as MediaPlayer.seekTo expects; success is
                // reported only when the seek completes.
                mMediaPlayer.seekTo(position);
            } catch (Exception e) {
                dispatchFailed(listener);
                LogF.i(TAG, e.getMessage());
            }
        } else {
            dispatchFailed(listener);
        }
    }


    @SuppressWarnings("unused")
    public void stop(final OnActionListener listener) {
        if (mStarted) {
            try {
                // The player is left stopped, not released; the next play's reset makes it usable
                // again.
                mMediaPlayer.stop();
                mStarted = false;
                mPaused = false;
                mProgressHandler.removeCallbacks(mProgressRunnable);
                mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
                dispatchSuccess(listener);
            } catch (Exception e) {
                dispatchFailed(listener);
                LogF.i(TAG, e.getMessage());
            }
        } else {
            dispatchFailed(listener);
        }
    }

    @SuppressWarnings("unused")
    public void destroy() {
        mProgressHandler.removeCallbacks(mProgressRunnable);
        mStarted = false;
        mPaused = false;
        mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Positions and durations are MediaPlayer milliseconds widened to long; onFinished is called
     * once playback reaches its end.
     */
    public interface OnProgressChangedListener {
        void onChanged(long position, long duration);

        void onFinished();
    }

    /**
     * Each request reports its outcome to this listener, which may be null.
     */
    public interface OnActionListener {
        void onActionSuccess();

        void onActionFailed();
    }
}
