/*
 * Drives a full-screen video player drawn into a TextureView. start() fetches the TextureView,
 * DragVideoView and SeekBar from the view, registers this presenter as their listener and creates
 * the MediaPlayer and Handler, so it must run before startPlayVideo(). startPlayVideo() reads the
 * source and start geometry from the Intent, prepares the player, shows the drag view and starts
 * playback through handleControl(). handleControl() toggles play and pause, tracks the state in
 * STATE, holds a screen wake lock while playing and launches a loop that moves the seek bar.
 * onDestroy(), close() and onSurfaceTextureDestroyed() release and null the player, after which
 * player calls are skipped wherever mPlayer is checked for null.
 */
package com.galratec.module_aboutme.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.App;
import com.galratec.module_aboutme.contract.FavoriteFullScreenVideoContract;
import com.galratec.module_aboutme.ui.view.DragVideoView;
import com.ixvono.common.utils.LogF;
import com.system.wlr.holmes.WLRManager;

import rx.functions.Func1;

public class FavoriteFullScreenVideoPresenter implements FavoriteFullScreenVideoContract.Presenter, TextureView.SurfaceTextureListener, DragVideoView.Callback, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = FavoriteFullScreenVideoPresenter.class.getSimpleName();
    /**
     * Playback state shared by the UI callbacks and the seek-bar polling loop; the loop keeps
     * running only while this is STATE_PLAYING.
     */
    private STATE state = STATE.STATE_IDLE;
    private int currentPosition;
    private FavoriteFullScreenVideoContract.View mView;
    private Context mContext;
    private MediaPlayer mPlayer;
    /**
     * Null whenever no lock is held: acquireWakeLock() fills it only when it is null, and
     * releaseWakeLock() clears it after releasing.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Created in start() and used only to post the delayed hide of the control layout; onDestroy()
     * empties its queue and nulls it.
     */
    private Handler mHandler;

    //动画View
    private DragVideoView mDragVideoView;
    //动画相关联View
    private TextureView mVideoView;
    private SeekBar mSeekbar;

    public FavoriteFullScreenVideoPresenter(FavoriteFullScreenVideoContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }


    /**
     * Pauses a playing player and releases the wake lock; otherwise starts it. Coming from IDLE or
     * STOP, the bar max is first reset to the duration in ms and the labels to the total and
     * 00:00. From PAUSE, playback resumes where it stopped. The view's play flag ends true after a
     * start and false after a pause. Nothing happens while mPlayer is null.
     */
    @Override
    public void handleControl() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                releaseWakeLock();
                mPlayer.pause();
                state = STATE.STATE_PAUSE;
                mView.setControlViewPlay(false);
            } else {
                if (state == STATE.STATE_IDLE || state == STATE.STATE_STOP) {
                    // Duration in ms, e.g. 125000 becomes 125 s: minute 125 % 3600 / 60 = 2,
                    // second 5, shown as 02:05. The % 3600 keeps only the part below an hour, so
                    // 3725 s also shows 02:05.
                    int position = mPlayer.getDuration();
                    mSeekbar.setMax(position);
                    position /= 1000;           //转成秒
                    int minute = position % 3600 / 60;
                    int second = position % 60;
                    mView.updateEndPositionTextView(String.format("%02d:%02d", minute, second));
                    mView.updateCurrentTextView(String.format("%02d:%02d", 0, 0));
                    mSeekbar.setProgress(0);
                }
                acquireWakeLock();
                mPlayer.start();
                state = STATE.STATE_PLAYING;
                mView.setControlViewPlay(false);
                // Each start hands refreshSeekBar to RxAsyncHelper.runInThread, where it loops
                // with 500 ms sleeps until the state leaves PLAYING or mPlayer is nulled. A loop
                // from an earlier start ends the same way.
                new RxAsyncHelper<String>("")               //更新seekBar
                        .runInThread(new Func1<String, Object>() {
                            @Override
                            public Object call(String s) {
                                refreshSeekBar.run();
                                return null;
                            }
                        }).subscribe();
                mView.setControlViewPlay(true);
            }
        }

    }


    /**
     * Sets STOP and releases the wake lock even when mPlayer is null. STOP makes the next
     * handleControl() reset the duration and progress displays.
     */
    @Override
    public void stop() {
        if (mPlayer != null)
            mPlayer.stop();
        state = STATE.STATE_STOP;
        releaseWakeLock();
        mView.setControlViewPlay(false);
    }

    /**
     * onDestroy() is called without waiting for the drag view's animation; onVideoDisappear()
     * checks mPlayer for null, so it copes with the player being gone already.
     */
    @Override
    public void close() {
        mDragVideoView.animateToOriginPosition();
        onDestroy();
    }


    /**
     * Can be called more than once, since both parts check for null first. Nulling mPlayer also
     * ends the polling loop, and clearing the Handler drops any pending control hide.
     */
    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            state = STATE.STATE_STOP;
            mPlayer.release();
            mPlayer = null;
            releaseWakeLock();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    //将正在播放的视频进行保存
    @Override
    public void saveVideo(Bundle outState) {

    }

    //数据源设置
    @Override
    public void setDataSource(String data) {

    }

    /**
     * 开始播放视频，此时包括的参数有：
     * 视频预设的原始宽度、视频预设的原始高度、视频初始左上边界的横坐标、视频初始左上边界的纵坐标、
     * 视频初始宽度、视频初始高度、视频旋转的角度、系统音量、地址
     */
    @Override
    public void startPlayVideo(Intent intent) {
        final int originLeft = intent.getIntExtra("left", 0);
        final int originTop = intent.getIntExtra("top", 0);
        final int originHeight = intent.getIntExtra("height", 0);
        final int originWidth = intent.getIntExtra("width", 0);
        final int mediaWidth = intent.getIntExtra("mediaWidth", 0);
        final int mediaHeight = intent.getIntExtra("mediaHeight", 0);
        final int rotateAngle = intent.getIntExtra("rotateAngle", 0);
        int current = intent.getIntExtra("current", 0);
        String path = intent.getStringExtra("path");

        mView.setControlViewPlay(true);
        // Needs start() to have run, since mPlayer, mSeekbar and mDragVideoView come from there.
        // prepare() is synchronous, so the duration read below is already known. Any exception in
        // this block, such as an unreadable path, is logged and playback does not begin.
        try {
            mPlayer.setDataSource(mContext, Uri.parse(path));
            // The "current" extra is passed unchanged as both channel volumes.
            mPlayer.setVolume(current, current);
            mPlayer.prepare();

            // On completion the state becomes STOP, so the next handleControl() resets the
            // displays. The bar is pinned to its max and the label shows the full length, e.g. max
            // 125000 gives 02:05.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    state = STATE.STATE_STOP;
                    mView.setControlViewPlay(false);
                    mSeekbar.setProgress(mSeekbar.getMax());
                    int position = mSeekbar.getMax() / 1000;           //转成秒
                    int minute = position % 3600 / 60;
                    int second = position % 60;
                    mView.updateCurrentTextView(String.format("%02d:%02d", minute, second));
                    releaseWakeLock();
                }
            });


            int position = mPlayer.getDuration();
            mSeekbar.setMax(position);
            position /= 1000;           //转成秒
            int minute = position % 3600 / 60;
            int second = position % 60;
            mView.updateEndPositionTextView(String.format("%02d:%02d", minute, second));
            mView.updateCurrentTextView(String.format("%02d:%02d", 0, 0));
            mSeekbar.setProgress(0);

            mDragVideoView.setVisibility(View.VISIBLE);
            // show() is posted to the view's queue, so it runs on a later UI-thread pass after the
            // view was made visible, not inside this call.
            mDragVideoView.post(new Runnable() {
                @Override
                public void run() {
                    mDragVideoView.show(mediaWidth, mediaHeight, originLeft, originTop, originWidth, originHeight, rotateAngle);
                }
            });
            // On first use the state is still IDLE, so handleControl() repeats the duration setup
            // above and then starts playback.
            handleControl();
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    /**
     * Must run before startPlayVideo(), which uses the player, seek bar and drag view obtained
     * here.
     */
    @Override
    public void start() {
        mVideoView = mView.getVideoView();
        mDragVideoView = mView.getDragVideoView();
        mSeekbar = mView.getSeekBar();

        //设置监听
        mDragVideoView.setCallback(this);
        mVideoView.setSurfaceTextureListener(this);
        mSeekbar.setOnSeekBarChangeListener(this);

        mPlayer = new MediaPlayer();
        mHandler = new Handler();
    }


    /**
     * surface可用时把它设置给视频播放器
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each texture handed in is wrapped in a new Surface, and the player draws its frames
        // there from then on.
        mPlayer.setSurface(new Surface(surface));
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * If the player is playing, it is stopped and the wake lock released before the player is
     * freed; the state is set to PLAYING in that case, and the polling loop ends because mPlayer
     * is null. Returning false tells TextureView not to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mView.onSurfaceTextureDestroyed();
        if (mPlayer != null) {
            // 当窗口销毁时，停止播放视频
            if (mPlayer.isPlaying()) {
                state = STATE.STATE_PLAYING;
                releaseWakeLock();
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Called through DragVideoView.Callback; stops the player only if it still exists, then hides
     * the drag view and reports the surface as gone.
     */
    @Override
    public void onVideoDisappear() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        mDragVideoView.setVisibility(View.GONE);
        mView.onSurfaceTextureDestroyed();
    }


    /**
     * Each call queues a hide 4 s later without removing earlier ones, so controls shown at 0 s
     * and again at 3 s still hide at 4 s.
     */
    @Override
    public void showControLayout(boolean isShow) {
        mView.showControLayout(isShow);
        //消失
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mView.showControLayout(false);
            }
        }, 4000);
    }


    //播放进度条的监听管理
    /**
     * 进度条改变时的函数
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 由用户操作引起的改变
        if (fromUser && mPlayer != null) {
            // Only user drags seek. A jump smaller than a tenth of the bar is ignored unless it
            // reaches the end. For example, with max 60000 and playback at 3000, a drag to 8000
            // (difference 5000, not over 6000) is ignored, and one to 10000 seeks and shows 00:10.
            int position = mPlayer.getCurrentPosition();
            if (Math.abs(progress - position) > seekBar.getMax() / 10 || progress >= seekBar.getMax()) {//使得拖动更平滑
                mPlayer.seekTo(progress);
                // currentPosition records the last position sought while dragging.
                currentPosition = progress;
                progress /= 1000;           //转成秒
                int minute = progress % 3600 / 60;
                int second = progress % 60;
                mView.updateCurrentTextView(String.format("%02d:%02d", minute, second));
            }
        }
    }

    /**
     * 拖动开始
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses for the drag but leaves state unchanged, so onStopTrackingTouch() can tell
        // whether playback was running.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * 拖动结束
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes only if the state was PLAYING before the drag. A video paused with
        // handleControl() stays paused at the position set in onProgressChanged().
        if (state == STATE.STATE_PLAYING && mPlayer != null) {
            mPlayer.seekTo(seekBar.getProgress());
            mPlayer.start();
        }
    }

    //播放进度条的更新
    private Runnable refreshSeekBar = new Runnable() {
        // Polls every 500 ms. setProgress is called on this loop's thread, while the time label is
        // posted to the bar's UI thread. Any exception, including an interrupted sleep, ends the
        // loop.
        public void run() {
            while (mPlayer != null && state == STATE.STATE_PLAYING) {
                try {
                    Thread.sleep(500);
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        int position = mPlayer.getCurrentPosition();        //更新进度
                        mSeekbar.setProgress(position);
                        mSeekbar.post(setCurrentTextView);
                    }
                } catch (Exception e) {
                    LogF.e(TAG, "refreshSeekBar Exception :" + e.getMessage());
                    break;
                }
            }
        }
    };
    //更新当前播放时间
    private Runnable setCurrentTextView = new Runnable() {
        @Override
        public void run() {
            // Falls back to 0 when the player is null or getCurrentPosition() throws, so the label
            // shows 00:00.
            int position = 0;
            if (mPlayer != null) {
                try {
                    position = mPlayer.getCurrentPosition();
                } catch (Exception e) {
                    LogF.e(TAG, e.getMessage());
                }
            }
            position /= 1000;           //转成秒
            int minute = position % 3600 / 60;
            int second = position % 60;
            mView.updateCurrentTextView(String.format("%02d:%02d", minute, second));
        }
    };

    /**
     * 播放视频的状态
     */
    public enum STATE {
        /**
         * getState() exposes the numbers 0 to 3 for these four states.
         */
        STATE_IDLE(0), STATE_PLAYING(1), STATE_PAUSE(2), STATE_STOP(3);
        private int state;

        STATE(int i) {
            this.state = i;
        }

        public int getState() {
            return this.state;
        }
    }

    // 获取 WakeLock  播放视频屏幕不息屏
    private void acquireWakeLock() {
        // At most one lock is held at a time. If WLRManager returns null, playback continues
        // without a lock.
        if (null == wakeLock) {
            PowerManager.WakeLock pm = WLRManager.getInstance().getWakeLock(App.getAppContext(), PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "PostLocationService");
            if (null != pm) {
                wakeLock = pm;
                wakeLock.acquire();
            }
        }
    }

    // 释放 WakeLock
    private void releaseWakeLock() {
        // Only a held lock is released, and only then is the field cleared; errors from release
        // are logged, not thrown.
        try {
            if (null != wakeLock && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            LogF.e(TAG, e.toString());
        }
    }
}
