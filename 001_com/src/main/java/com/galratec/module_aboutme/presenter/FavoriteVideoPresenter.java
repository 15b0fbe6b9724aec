/*
 * Plays a muted, looping favorite video in a SurfaceView with a seek bar. The path must be stored
 * with setDataSource(), and start() must register the surface and seek-bar listeners before the
 * surface appears, because surfaceCreated() builds and prepares a fresh MediaPlayer from that path
 * and starts it through handleControl(). handleControl() toggles play and pause and starts a loop
 * that moves the seek bar. stop() and onResume() rewind by stopping and re-preparing, and
 * surfaceDestroyed() or onDestroy() release the player. changeVideoSize() fits the surface to the
 * screen whenever the video size changes.
 */
package com.galratec.module_aboutme.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.galratec.module_aboutme.contract.FavoriteVideoContract;
import com.galratec.module_aboutme.ui.activity.FavoriteActivity;
import com.ixvono.common.utils.LogF;

import rx.functions.Func1;

public class FavoriteVideoPresenter implements FavoriteVideoContract.Presenter , SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener{
    private static final String TAG = FavoriteVideoPresenter.class.getSimpleName();
    /**
     * Shared with the polling loop, which runs only while this is STATE_PLAYING. stop() sets IDLE
     * to mark a player that was stopped and already prepared again.
     */
    private STATE state = STATE.STATE_IDLE;
    private int currentPosition;
    private int currentSystemVolume;
    private MediaPlayer mPlayer;
    FavoriteVideoContract.View mView;
    private final Context mContext;
    /**
     * Set only when the context passed in is a FavoriteActivity; changeVideoSize() does nothing
     * otherwise.
     */
    private FavoriteActivity mActivity;
    private SurfaceHolder mSurfaceHolder;
    private SeekBar mSeekbar;
    private String mPath;

    /**
     * Replaced with a new Handler at each start in handleControl() and cleared in onDestroy().
     */
    private Handler mHandler;

    public FavoriteVideoPresenter(FavoriteVideoContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        if(mContext instanceof FavoriteActivity){
            mActivity = (FavoriteActivity)mContext;
        }
    }


    /**
     * 播放或暂停
     */
    @Override
    public void handleControl() {        //控制播放或者是暂停
        // Pauses a playing player; otherwise starts it. From IDLE or STOP, the bar max and labels
        // are first reset to the duration and 00:00, e.g. 90000 ms shows 01:30. Looping is
        // switched on at every start, so playback restarts at the end instead of finishing, and
        // the polling loop keeps running. Nothing happens while mPlayer is null.
        LogF.d(TAG,"handleControl");
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                state = STATE.STATE_PAUSE;
                mView.setControlViewPlay(false);
            } else {
                if (state == STATE.STATE_IDLE || state == STATE.STATE_STOP) {
                    int position = mPlayer.getDuration();
                    mSeekbar.setMax(position);
                    position /= 1000;           //转成秒
                    int minute = position % 3600 / 60;
                    int second = position % 60;
                    mView.updateEndPositionTextView(String.format("%02d:%02d", minute, second));
                    mView.updateCurrentTextView(String.format("%02d:%02d", 0, 0));
                    mSeekbar.setProgress(0);
                }
                mPlayer.start();
                mPlayer.setLooping(true);
                mHandler = new Handler();
                state = STATE.STATE_PLAYING;
                mView.setControlViewPlay(false);
                // refreshSeekBar is handed to RxAsyncHelper.runInThread and polls until the state
                // leaves PLAYING or mPlayer is released.
                new RxAsyncHelper<String>("")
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
     * 停止播放
     */
    @Override
    public void stop() {
       // A playing player is stopped and prepared again at once, so start() can be called on it
       // later; prepare errors are only logged. Afterwards the state is IDLE, and the bar and
       // labels go back to the duration and 00:00.
       if(mPlayer.isPlaying()){
           mPlayer.stop();
           try {
               mPlayer.prepare();
           } catch (Exception e) {
               LogF.d(TAG,e.getMessage());
           }
       }
        state = STATE.STATE_IDLE;
        mView.setControlViewPlay(false);
        int position = mPlayer.getDuration();              //更新播放时间
        mSeekbar.setMax(position);
        position /= 1000;           //转成秒
        int minute = position % 3600 / 60;
        int second = position % 60;
        mView.updateEndPositionTextView(String.format("%02d:%02d", minute, second));
        mView.updateCurrentTextView(String.format("%02d:%02d", 0, 0));
        mSeekbar.setProgress(0);
    }


    
    /**
     * 恢复播放
     */
    @Override
    public void onResume() {
        try {
            // A player that is still playing is stopped here, so the prepare below can ready it to
            // start again from the beginning.
            if(mPlayer.isPlaying()){
                mPlayer.stop();
            }
            // After a stop the player must be prepared again before start(); the presenter's stop()
            // already did that and left the state IDLE. prepare in any other state throws, and the
            // exception is only logged.
            if (state != STATE.STATE_IDLE) {
                mPlayer.prepare();
            }
            handleControl();
        } catch (Exception e) {
            LogF.d(TAG,e.getMessage());
        }
    }

    /**
     * 生命周期 onDestroy
     * */
    @Override
    public void onDestroy() {
        // Nulling the player also ends the polling loop, which checks mPlayer on each pass.
        if (mPlayer != null) {
            // 当窗口销毁时，停止播放视频
            state = STATE.STATE_STOP;
            mPlayer.release();
            mPlayer = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 将正在播放的视频进行保存
     * */
    @Override
    public void saveVideo(Bundle outState) {

    }

    /**
     * 数据源设置
     * */
    @Override
    public void setDataSource(String data) {
        // Only stores the path. surfaceCreated() reads it, so it must be set before the surface is
        // created.
        mPath = data;
    }

    /**
     * 初始化控件并设置监听
     * */
    @Override
    public void start() {
        // The listeners registered here bring surfaceCreated() and the seek-bar callbacks to this
        // presenter, so nothing plays until this has run.
        mSeekbar = mView.getSeekBar();
        mSurfaceHolder = mView.getSurfaceHolder();

        //设置监听
        mSeekbar.setOnSeekBarChangeListener(this);
        mSurfaceHolder.addCallback(this);
    }

    //surf创建
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any player left from an earlier surface is reset and released first. Each new surface
        // gets its own player, and playback starts again from the beginning of mPath.
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Volume 0 on both channels keeps the video muted.
            mPlayer.setVolume(0, 0);
            mPlayer.setDisplay(mSurfaceHolder);
            mPlayer.setDataSource(mContext, Uri.parse(mPath));
            // prepare() is synchronous, so getDuration() below is valid. Any failure in this
            // block, such as an unreadable path, is logged and nothing plays.
            mPlayer.prepare();

            //视频尺寸变化时调整SurfaceView大小
            mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    changeVideoSize();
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
            // Starts playback as soon as the player is prepared.
            handleControl();
        } catch (Exception e) {
            LogF.d(TAG,e.getMessage());
        }

    }


    //surf 改变
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    //surf 摧毁
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
          // Once the player is released here, a later surfaceCreated() builds a new one. The state
          // is set to PLAYING when the player was playing, and the polling loop ends because
          // mPlayer is null.
          if (mPlayer != null) {
            // 当窗口销毁时，停止播放视频
            if (mPlayer.isPlaying()) {
                state = STATE.STATE_PLAYING;
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    
    //播放进度条的监听管理
    /**
     * 进度条改变时的函数
     * */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 由用户操作引起的改变
        if (fromUser && mPlayer != null) {
            // Only user drags seek, and only for jumps over a tenth of the bar or to its end. For
            // example, with max 40000 and playback at 10000, a drag to 13000 is ignored, and one
            // to 15000 seeks and shows 00:15.
            int position = mPlayer.getCurrentPosition();
            if (Math.abs(progress - position) > seekBar.getMax() / 10 || progress >= seekBar.getMax()) {//使得拖动更平滑
                mPlayer.seekTo(progress);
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
     * */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing here leaves state unchanged, so onStopTrackingTouch() resumes only a video that
        // was playing before the drag.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    /**
     * 拖动结束
     * */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // seekTo uses the final bar position. This can differ from the last seek made in
        // onProgressChanged(), because small moves are skipped there.
        if (state == STATE.STATE_PLAYING) {
            mPlayer.seekTo(seekBar.getProgress());
            mPlayer.start();
        }
    }

    //播放进度条的更新
    private Runnable refreshSeekBar = new Runnable() {
        // Runs while the state is PLAYING and mPlayer exists, updating every 500 ms. setProgress
        // is called on this loop's thread, and the time label is posted to the bar's UI thread. An
        // exception ends the loop.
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
            // Shows 00:00 when the player is gone or its position cannot be read.
            int position = 0;
            if (mPlayer != null) {
                try {
                    position = mPlayer.getCurrentPosition();
                } catch (Exception e) {
                    LogF.d(TAG,e.getMessage());
                }
            }
            position /= 1000;           //转成秒
            int minute = position % 3600 / 60;
            int second = position % 60;
            mView.updateCurrentTextView(String.format("%02d:%02d", minute, second));
        }
    };


    /**
     * 获取系统媒体音量
     * */
    public int getCurrentSystemVolume() {
        // Reads the volume of the music stream, which the player is set to use, and caches it in
        // currentSystemVolume.
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        currentSystemVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogF.d(TAG,"SystemVolume:"+currentSystemVolume);
        return currentSystemVolume;
    }

    /**
     * 按屏幕大小调整视频显示尺寸
     * */
    public void changeVideoSize() {
        // Needs mActivity for the window metrics, so nothing changes when the presenter was built
        // with another context.
        if(mActivity != null){
            int videoWidth = mPlayer.getVideoWidth();
            int videoHeight = mPlayer.getVideoHeight();
            int mSurfaceViewWidth;
            int mSurfaceViewHeight;
            int maxSurfaceViewHeight;

            // 获取手机屏幕大小
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mSurfaceViewWidth = dm.widthPixels;
            mSurfaceViewHeight = dm.heightPixels;
            // The surface may use the screen height less 123 dp, converted to pixels by
            // AndroidUtil.dip2px.
            maxSurfaceViewHeight = mSurfaceViewHeight - AndroidUtil.dip2px(mActivity, 123);

            float max;
            // The video is scaled by the larger of its width and height ratios to the screen, so
            // it fits both dimensions. The metrics already match the current orientation. For example, a
            // 1920x1080 video on a 1080x2340 portrait screen gives max = 1.78, so the view is
            // 1080x608.
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                max = Math.max((float) videoWidth / (float) mSurfaceViewWidth,
                        (float) videoHeight / (float) mSurfaceViewHeight);
            } else {
                max = Math.max((float) videoWidth / (float) mSurfaceViewWidth,
                        (float) videoHeight / (float) mSurfaceViewHeight);
            }
            // Rounding up keeps a scaled side from falling a pixel short. For example, 1280x720 on
            // a 1080x2340 screen gives max 1.185 and a size of 1080x608, with 607.6 rounded up.
            videoWidth = (int) Math.ceil((float) videoWidth / max);
            videoHeight = (int) Math.ceil((float) videoHeight / max);

            // 设置surfaceView的布局参数
            if (videoHeight > maxSurfaceViewHeight) {
                videoHeight = maxSurfaceViewHeight;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(videoWidth, videoHeight);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mView.updateSurfaceView(layoutParams);
        }
    }

    /**
     * 播放视频的状态
     */
    public enum STATE {
        /**
         * getState() gives the numbers 0 to 3 for these four states.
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


}
