/*
 * Full-screen popup configured by intent extras that shows an image or GIF, can play an audio clip
 * and closes itself after 10 seconds. Unless type is 4 or 13, onCreate posts work to the main
 * looper that starts audio through play and loads media with Glide. Type 12 loads a static image
 * whose tap can open the url extra in a viewer; other types load the url as a GIF. The MediaPlayer
 * field starts in PreparedListener once async preparation ends. onDestroy stops and releases it
 * and saves a hang-up display log with phone, card id, result text and whether the redirect tap
 * happened.
 */
package com.chinamobile.precall.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chinamobile.precall.R;
import com.chinamobile.precall.utils.DisplayUtils;
import com.chinamobile.precall.utils.LogUtils;

public class PreDialogAc extends Activity {
    private String path;
    /**
     * Created with the activity and released in onDestroy; play reuses it through reset.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean isPause;
    private String mPhone;
    private String mCardid;
    private String resultReason = "成功";
    /**
     * Logged in onDestroy; it changes from 无 to 有 when the type 12 redirect tap happens.
     */
    private String redirectBtnClicked = "无";
    /**
     * Bound to the main looper so mFinishRunnable runs on the UI thread and can be removed in
     * onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.precall_set_big_layout);
        final String mVideoUri = getIntent().getStringExtra("url");
        final String staticLink = getIntent().getStringExtra("staticlink");
        final String type = getIntent().getStringExtra("type");
        mPhone = getIntent().getStringExtra("phone");
        mCardid = getIntent().getStringExtra("cardid");
        final ImageView imageView = (ImageView) findViewById(R.id.start_img);
        View vClose = findViewById(R.id.close);

        vClose.setOnClickListener(new View.OnClickListener() {
			
            public void onClick(View v) {
                finish();
            }
        });
        // 播放音视频
        if (!type.equals("4") && !(type.equals("13"))) {
            // Reached for every type except 4 and 13; for those two no image, audio or auto-close
            // timer is set up.
            imageView.setVisibility(View.VISIBLE);

            // The default tap closes; for type 12 with a non-empty url this listener is replaced
            // inside the posted runnable.
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
            String mp3url = getIntent().getStringExtra("mp3url");
            path = mp3url;
            // Posting defers audio start and image loading until after onCreate has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    // Always called with 0, so PreparedListener never seeks.
                    PreDialogAc.this.play(0);
                    if ("12".equals(type)) {
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.precall_plug_in_loading)
                                .error(R.drawable.precall_plug_in_loading);
                        Glide.with(PreDialogAc.this)
                                .load(staticLink)
                                .apply(options)
                                .into(imageView);
                        // Without a url, the tap-to-close listener set earlier stays in place.
                        if(!TextUtils.isEmpty(mVideoUri)){
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Set before the launch attempt, so the log reports 有 even if
                                    // startActivity throws and the exception is swallowed.
                                    redirectBtnClicked = "有";
                                    try {
                                        Intent intent=new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(mVideoUri);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    } catch (Exception e) {}
                                    finish();
                                }
                            });


                        }
                    } else {
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.precall_plug_in_loading)
                                .error(R.drawable.precall_plug_in_loading);

                        // Every type other than 4, 12 and 13 treats the url extra as a GIF.
                        Glide.with(PreDialogAc.this)
                                .asGif()
                                .load(mVideoUri)
                                .apply(options)
                                .into(imageView);
                    }
                }
            });

            // 设置定时关闭


            mHandler.postDelayed(mFinishRunnable,10000);

        }

        // Runs for every type: the window is sized to the full screen dimensions DisplayUtils
        // returns.
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = DisplayUtils.getScreenWidth(this);
        windowParams.height = DisplayUtils.getScreenHeight(this);
        window.setAttributes(windowParams);
    }

    /**
     * Posted once with a 10000 ms delay; onDestroy removes it so it cannot fire after the activity
     * is gone.
     */
    private Runnable mFinishRunnable =  new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    // 播放音乐
    private void play(int position) {
        // Does nothing when the mp3url extra was absent or empty.
        if(!TextUtils.isEmpty(path)) {

            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int currentRingerMode = audioManager.getRingerMode();
            // Silent and vibrate modes match no case, so no sound is played.
            switch (currentRingerMode) {
                case AudioManager.RINGER_MODE_NORMAL://正常模式 声音才响起
                    try {
                        mediaPlayer.reset();// 把各项参数恢复到初始状态
                        mediaPlayer.setDataSource(path);
                        // prepareAsync returns at once; playback begins later in
                        // PreparedListener.onPrepared.
                        mediaPlayer.prepareAsync();   //进行缓冲
                        mediaPlayer.setOnPreparedListener(new PreparedListener(position));// 注册一个监听器
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
	}

    @Override
	public void onBackPressed() {
        super.onBackPressed();
	}

    // 暂停音乐
    private void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    // 停止音乐
    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare();// 在调用stop后如果需要再次通过start进行播放,需要重新调用prepare
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending close stops the timer from calling finish again after destruction.
        mHandler.removeCallbacks(mFinishRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // The log is built and saved after the player is released, using whatever
        // redirectBtnClicked holds at that moment.
        String log = LogUtils.getHandupShow(mPhone,resultReason,mCardid,redirectBtnClicked);
        LogUtils.saveHangupShowData(PreDialogAc.this, log);
    }
    /**
     * Starts playback when async preparation completes; it seeks only when the stored position is
     * above zero.
     */
    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int positon;

        public PreparedListener(int positon) {
            this.positon = positon;
        }
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();   //开始播放
            if (positon > 0) {  //如果音乐不是从头播放
                mediaPlayer.seekTo(positon);
            }
        }

    }

}
