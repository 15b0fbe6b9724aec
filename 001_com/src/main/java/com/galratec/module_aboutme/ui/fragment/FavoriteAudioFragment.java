/*
 * Shows one saved voice message on a detail screen and plays it when its bubble is tapped.
 * initViews finds the send and receive bubbles and wires their clicks. initData fills them from
 * the fragment arguments and starts a background thread that prepares a proximity wake lock and a
 * proximity sensor listener. A tap either starts playback through MessageProxy with an animated
 * icon, or stops the playback already running for the same favorite id. isPlayingAudio is the
 * shared flag that the click handlers, the sensor listener and the completion callbacks read and
 * reset. onStop halts playback and animations, and onDestroy releases the wake lock and
 * unregisters the sensor listener.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.utils.TimeUtil;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.interfaces.AudioListener;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.ui.activity.FavoriteActivity;
import com.ixvono.business.model.Favorite;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.system.wlr.holmes.WLRManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class FavoriteAudioFragment extends BaseFragment {
    private static final String TAG = "FavoriteAudioFragment";

    private TextView mTvFrom;
    private TextView mTvDate;
    private TextView mTvTime;
    private RelativeLayout mLlContent;
    private ImageView mIvAudio;
    private TextView mTvTime1;
    private RelativeLayout mLlContent1;
    private ImageView mIvAudio1;
    private LinearLayout mLlSend;
    private LinearLayout mLlReceive;
    String body;
    private Favorite msg;
    private String size;
    private String path;
    /**
     * Holds the id, narrowed to int, of the favorite now playing, or -1. The click handlers
     * compare it with the shown favorite's id to choose between start and stop, and the sensor
     * listener ignores readings while it is -1.
     */
    int isPlayingAudio = -1;// -1：没有播放，否则为正在播放的收藏id
    private AnimationDrawable animationDrawableRecv = null;
    private AnimationDrawable animationDrawable = null;
    /**
     * Icon views whose animation is running. They are kept so that a new playback can put them
     * back to their static last frame before starting its own animation.
     */
    private ImageView mPlayingRecAudio = null;
    public ImageView mPlayingSendAudio = null;
    public KeyguardManager mKeyguardManager = null;
    public KeyguardManager.KeyguardLock mKeyguardLock = null;
    boolean isLeft;
    int textSize;
    int bubbleType;
    private PowerManager mPowerManager;
    /**
     * Proximity-screen-off wake lock, set by the background init thread only on API 21+ where that
     * level is supported. It stays null otherwise, so every use is null-checked.
     */
    private PowerManager.WakeLock mWakeLock;
    public SensorManager mSensorManager;
    public Sensor mProximitySensor;
    public SensorEventListener mSensorEventListener;

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        mTvFrom = (TextView) rootView.findViewById(R.id.tv_from);
        mTvDate = (TextView) rootView.findViewById(R.id.tv_date);
        mTvTime = (TextView) rootView.findViewById(R.id.textview_audio_time);
        mLlContent = (RelativeLayout) rootView.findViewById(R.id.linearlayout_msg_content);
        mIvAudio = (ImageView) rootView.findViewById(R.id.imageview_msg_audio);
        mTvTime1 = (TextView) rootView.findViewById(R.id.textview_audio_time1);
        mLlContent1 = (RelativeLayout) rootView.findViewById(R.id.linearlayout_msg_content1);
        mIvAudio1 = (ImageView) rootView.findViewById(R.id.imageview_msg_audio1);
        mLlSend = (LinearLayout) rootView.findViewById(R.id.ll_send);
        mLlReceive = (LinearLayout) rootView.findViewById(R.id.ll_receive);

        // The send-side bubble is the one initData makes visible, so taps normally reach
        // audioSendContentClick.
        mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioSendContentClick();
            }
        });

        mLlContent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioRecvContentClick();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match what the caller puts in the arguments. A missing "favorite"
            // leaves msg null, and the msg.getType() call below then throws a
            // NullPointerException.
            String person = bundle.getString("person");
            long date = bundle.getLong("date");
            body = bundle.getString("body");
            size = bundle.getString("ext_size_descript");
            path = bundle.getString("ext_file_path");
            bubbleType = bundle.getInt("status");
            textSize = bundle.getInt("text_size");
            msg = (Favorite) bundle.getSerializable("favorite");
            mTvFrom.setText(getString(R.string.collect_from, person));
            mTvDate.setText(TimeUtil.getDate(date));

            // Only the send layout is shown, whatever status value was read into bubbleType.
            mLlReceive.setVisibility(View.GONE);
            mLlSend.setVisibility(View.VISIBLE);

            bindAudioTime();
            bindBubble(msg.getType());

            // Runs last, after the views are bound. Sensor and wake-lock setup happen on a
            // separate thread, so an early tap may find mWakeLock still null and play without it.
            initAudioPalyTools();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_audio;
    }

    /**
     * Picks a bubble background from the body length times the text size. A product above 14 *
     * 1024 = 14336 takes the common bubble; for example, a 1100-character body at size 14 gives
     * 15400 and takes that branch. The chosen drawable is applied only to the receive bubble, and
     * only when isLeft is true.
     */
    private void bindBubble(int type) {
        int res = com.cmic.module_base.R.drawable.msgbg_receive_common;
        int size = 14;
        try {
            size = textSize;
        } catch (NumberFormatException e) {
            LogF.e(TAG, e.getMessage());
        }
        int length = 0;
        if (!TextUtils.isEmpty(body)) {
            length = body.length();
        }
        if (length * size > 14 * 1024) {
            res = isLeft ? com.cmic.module_base.R.drawable.msgbg_receive_common : com.cmic.module_base.R.drawable.msgbg_send_common;
        } else {
            switch (1) {
                case 1:
                    res = isLeft ? com.cmic.module_base.R.drawable.msgbg_receive_text_noup_nodown : com.cmic.module_base.R.drawable.msgbg_receive_text_noup_down_blue;
                    break;
                case 2:
                    res = isLeft ? com.cmic.module_base.R.drawable.msgbg_receive_text_noup_down : com.cmic.module_base.R.drawable.msgbg_send_text_noup_down;
                    break;
                case 3:
                    res = isLeft ? com.cmic.module_base.R.drawable.msgbg_receive_text_up_nodown : com.cmic.module_base.R.drawable.msgbg_send_text_up_nodown;
                    break;
                case 4:
                    res = isLeft ? com.cmic.module_base.R.drawable.msgbg_receive_text_up_down : com.cmic.module_base.R.drawable.msgbg_send_text_up_down;
                    break;
            }
        }

        if (isLeft) {
            mLlContent1.setBackgroundResource(res);
        }
    }

    /**
     * Works out the seconds label. With no size text, the duration is read from the file in
     * milliseconds and divided by 1000; for example, 61500 becomes 61, which is clamped to 60. If
     * that still leaves 0 or less, the size text is parsed instead, so "12" gives 12. A parse
     * failure is logged and the label shows 0.
     */
    private void bindAudioTime() {
        String duration = size;
        int tm = 0;


        if (StringUtil.isEmpty(duration)) {
            tm = (int) FileUtil.getDuring(path) / 1000;
            if(tm == 61){
                tm = 60;
            }
            duration = tm + "";
        }
        if(tm <= 0){
            try {
                tm = Integer.parseInt(duration) ;
                if(tm == 61){
                    tm = 60;
                }
            } catch (Exception e) {
                LogF.e("FavoriteAudioFragment", Log.getStackTraceString(e));
            }
        }
        if (isLeft) {
            mTvTime1.setText(tm + "”");
        } else {
            mTvTime.setText(tm + "”");
        }
    }

    /**
     * Runs on the init thread. It takes a proximity-screen-off wake lock, which lets the screen
     * turn off while the phone is near the face, and keeps the first proximity sensor listed. It
     * must run before registerSensorEventListener, which needs mSensorManager and mProximitySensor
     * set.
     */
    @SuppressLint("MissingPermission")
    private void openKeyguardLock() {
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= 21 && mPowerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            mWakeLock = WLRManager.getInstance().getWakeLock(mContext, PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "CALL_ACTIVITY#" + getClass().getName());
        }
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> listSensor = mSensorManager.getSensorList(Sensor.TYPE_PROXIMITY);
        // On devices without a proximity sensor, mProximitySensor stays null and no listener is
        // registered later.
        if (listSensor != null && listSensor.size() > 0) {
            mProximitySensor = listSensor.get(0);
        }
    }

    /**
     * 注册距离传感器
     */
    private void registerSensorEventListener() {
        // The listener is built only once; later calls do nothing while the field is set.
        if (null == mSensorEventListener) {
            mSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (null != event && event.values != null && event.values.length != 0) {
                        LogF.i(TAG, "onSensorChanged TYPE = " + event.sensor.getType());
                        // Proximity changes matter only while a favorite is playing.
                        if(isPlayingAudio == -1){//未在播放语音
                            return;
                        }
                        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                            float[] values = event.values;
                            LogF.i(TAG, "values " + values[0]+"Build.MODEL = "+android.os.Build.MODEL);
                            // A distance of 0 counts as near, and so does 3 on one specific device
                            // model. Near switches the player to mode 1; any other reading
                            // switches it to mode 2.
                            if (values[0] == 0 ||
                                    (android.os.Build.MODEL.equals("NX606J") && values[0] == 3)) {
                                LogF.d(TAG, "贴近手机");
                                MessageProxy.instance.getServiceInterface().RcsAudioPlayerPlayModelSwitch(mContext, 1);
                            } else {
                                LogF.d(TAG, "远离手机");
                                MessageProxy.instance.getServiceInterface().RcsAudioPlayerPlayModelSwitch(mContext, 2);
                            }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            // Registration is skipped when no proximity sensor was found.
            if (null != mSensorManager && null != mSensorEventListener && null != mProximitySensor) {
                LogF.i(TAG, "registerSensorEventListener 注册监听");
                mSensorManager.registerListener(mSensorEventListener, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * 初始化语音播放工具
     */
    private void initAudioPalyTools() {
        // Both steps run in this order on one background thread, so the power and sensor service
        // lookups happen off the calling thread.
        Thread initSendAudioTools = new Thread(new Runnable() {
            @Override
            public void run() {
                FavoriteAudioFragment.this.openKeyguardLock();
                FavoriteAudioFragment.this.registerSensorEventListener();
            }
        });
        initSendAudioTools.start();

    }

    /**
     * Toggles playback for the receive bubble. A second tap on the favorite already playing stops
     * it; any other tap resets whatever icon was animating and starts this file.
     */
    private void audioRecvContentClick() {
        String path = msg.getExtFilePath();
        // The long id is narrowed to int so it can be compared with isPlayingAudio.
        int secvid = (int) msg.getId();
        mIvAudio1.setImageDrawable(animationDrawableRecv);
        if (isPlayingAudio == secvid) {// 是一条语音，比如这个点击是点击第一条语音，如果第一条语音正在播放，就停止播放音频
            if (animationDrawableRecv != null) {
                animationDrawableRecv.stop();
            }
            mIvAudio1.setImageResource(com.cmic.module_base.R.drawable.message_voice_playing_f6);
            stopAudio();
            isPlayingAudio = -1;
            mPlayingRecAudio = null;
            if (getActivity() != null && getActivity() instanceof FavoriteActivity) {
                FavoriteActivity activity = (FavoriteActivity) getActivity();
                // playAudio sets keep-screen-on and takes the wake lock only for playback, and
                // this branch undoes both.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if(null != mWakeLock && mWakeLock.isHeld()){
                    mWakeLock.release();
                }
            }
        } else {// 开始播放语音
            if (animationDrawableRecv != null) {
                animationDrawableRecv.stop();//停止上一条的播放动画
            }
            if (mPlayingRecAudio != null) {
                mPlayingRecAudio.setImageResource(com.cmic.module_base.R.drawable.message_voice_playing_f6);
            }
            if (mPlayingSendAudio != null) {
                mPlayingSendAudio.setImageResource(com.cmic.module_base.R.drawable.message_voice_playing_send_f6);
            }
            // A fresh AnimationDrawable is loaded for each start and replaces the field, which is
            // why the previous one is stopped just above.
            animationDrawableRecv = (AnimationDrawable) mContext.getResources().getDrawable(com.cmic.module_base.R.drawable.audio_animation);
            mIvAudio1.setImageDrawable(animationDrawableRecv);
            animationDrawableRecv.start();
            isPlayingAudio = secvid;
            mPlayingRecAudio = mIvAudio1;
            // The completion callback clears keep-screen-on, releases the wake lock, stops the
            // animation and resets the playing flag, but only while the host is a
            // FavoriteActivity.
            playAudio(path, new AudioListener() {
                @Override
                public void AudioComplete() {//播放完毕，释放锁，复位
                    if(getActivity() instanceof FavoriteActivity) {
                        FavoriteActivity activity = (FavoriteActivity) getActivity();
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (null != mWakeLock && mWakeLock.isHeld()) {
                            mWakeLock.release();
                        }

                        if(animationDrawableRecv != null){
                            animationDrawableRecv.stop();
                        }
                        isPlayingAudio = -1;
                        mPlayingSendAudio = null;// mPlayingSendAudio 当前播放的语音
                    }
                }
            });
        }
    }

    /**
     * Same toggle as audioRecvContentClick, but for the send bubble, using the send-style
     * animation and static frame.
     */
    private void audioSendContentClick() {
        String pathSend = msg.getExtFilePath();
        int sendid = (int) msg.getId();
        if (isPlayingAudio == sendid) {// 是一条语音，比如这个点击是点击第一条语音，如果第一条语音正在播放，就停止播放音频
            if (animationDrawable != null) {
                android.util.Log.d(TAG, "audioSendContentClick: animationDrawable.stop()");
                animationDrawable.stop();
            }
            // Restores the static last frame of the send icon.
            mIvAudio.setImageResource(com.cmic.module_base.R.drawable.message_voice_playing_send_f6);
            stopAudio();
            isPlayingAudio = -1;
            mPlayingSendAudio = null;
            if (getActivity() != null && getActivity() instanceof FavoriteActivity) {
                FavoriteActivity activity = (FavoriteActivity) getActivity();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if(null != mWakeLock && mWakeLock.isHeld()){
                    mWakeLock.release();
                }
            }
        } else {
            if (animationDrawable != null) {
                animationDrawable.stop();//停止上一条的播放动画
            }
            if (mPlayingRecAudio != null) {
                mPlayingRecAudio.setImageResource(com.cmic.module_base.R.drawable.message_voice_playing_f6);// 接收到的语音播放时的样式
            }
            if (mPlayingSendAudio != null) {
                mPlayingSendAudio.setImageResource(com.cmic.module_base.R.drawable.message_voice_playing_send_f6);//当前停止的，或者移除播放当前的动画
            }
            animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(com.cmic.module_base.R.drawable.audio_send_animation);
            mIvAudio.setImageDrawable(animationDrawable);
            animationDrawable.start();
            mPlayingSendAudio = mIvAudio;//当前播放的语音
            isPlayingAudio = sendid;
            playAudio(pathSend, new AudioListener() {
                @Override
                public void AudioComplete() {
                    if(getActivity() instanceof FavoriteActivity) {
                        FavoriteActivity activity = (FavoriteActivity) getActivity();
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (null != mWakeLock && mWakeLock.isHeld()) {
                            mWakeLock.release();
                        }

                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                        isPlayingAudio = -1;
                        mPlayingSendAudio = null;// mPlayingSendAudio 当前播放的语音
                    }
                }
            });
        }
    }


    /**
     * 停止播放
     */
    public void stopAudio() {
        MessageProxy.instance.getServiceInterface().RcsAudioPlayerStop(mContext);
    }

    /**
     * Keeps the screen on and takes the wake lock before routing audio and starting playback, and
     * passes the listener on to the player. Any exception is logged and not rethrown.
     */
    public void playAudio(String path, AudioListener listener) {
        try {
            if(getActivity() != null && getActivity() instanceof FavoriteActivity){
                FavoriteActivity activity = (FavoriteActivity)getActivity();
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if(null != mWakeLock && !mWakeLock.isHeld()){
                    mWakeLock.acquire();
                }
            }
            setAudioManager();
            MessageProxy.instance.getServiceInterface().RcsAudioPlayerPlay(mContext, path, listener);//播放音频
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    /**
     * Routes output according to the "isSpeaker" preference, which defaults to true. Speaker mode
     * acts only when the speakerphone is off. Earpiece mode turns the speakerphone off, then on
     * API 20 and up forces communication mode, sets the voice-call stream to its maximum volume
     * and, through reflection, calls AudioSystem.setForceUse with its FOR_COMMUNICATION and
     * FORCE_NONE constants.
     */
    private void setAudioManager() {
        try {
            boolean isSpeaker = (boolean) SharePreferenceUtils.getParam("rcs_sp", "isSpeaker", true);
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            boolean isSpeekerphoneOn = audioManager.isSpeakerphoneOn();
            if (isSpeaker) {// 扬声器模式
                if (!isSpeekerphoneOn) {
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }

            } else {// 听筒模式
                if (isSpeekerphoneOn) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                }
                if (Build.VERSION.SDK_INT > 19) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                            0);

                    // If a reflective lookup fails, the empty catch below ignores it and the mode
                    // and volume changes already made stay in place.
                    Class<?> audioSystemClass = Class.forName("android.media.AudioSystem");
                    Method setForceUse = audioSystemClass.getDeclaredMethod("setForceUse", int.class, int.class);
                    Field FOR_COMMUNICATION_f = audioSystemClass.getField("FOR_COMMUNICATION");
                    int FOR_COMMUNICATION = FOR_COMMUNICATION_f.getInt(audioSystemClass);
                    Field FORCE_SPEAKER_f = audioSystemClass.getField("FORCE_NONE");
                    int FORCE_SPEAKER = FORCE_SPEAKER_f.getInt(audioSystemClass);
                    setForceUse.invoke(audioSystemClass, FOR_COMMUNICATION, FORCE_SPEAKER);
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The playing flag is reset first, so proximity readings that arrive during teardown are
        // ignored.
        isPlayingAudio = -1;
        if (animationDrawable != null) {
            android.util.Log.d(TAG, "audioSendContentClick: animationDrawable.stop()");
            animationDrawable.stop();
            // Nulling the animations makes the next tap load new ones.
            animationDrawable = null;
        }
        if (animationDrawableRecv != null) {
            android.util.Log.d(TAG, "audioSendContentClick: animationDrawable.stop()");
            animationDrawableRecv.stop();
            animationDrawableRecv = null;
        }
        stopAudio();
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The lock is released but the field is kept, so playback after a restart can acquire it
        // again.
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases and clears the wake lock only if it is still held. The sensor listener is
        // unregistered here rather than in onStop, so it stays registered for the fragment's whole
        // lifetime.
        if(null != mWakeLock && mWakeLock.isHeld()){
            mWakeLock.release();
            mWakeLock = null;
        }
        if (null != mSensorManager && null != mSensorEventListener) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }

    }
}
