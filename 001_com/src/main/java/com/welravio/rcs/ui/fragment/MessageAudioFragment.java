/*
 * Drives press-and-hold voice recording. A touch on the record button starts an RcsAudioRecorder
 * once the RECORD_AUDIO permission is granted, and a 60-second CountDownTimer shows the seconds
 * left. Releasing the finger sends the file through AudioMessageCallback, or discards it if the
 * finger was dragged more than 100 px above the button. The touch listener, the timer's onFinish
 * and the home-key receiver share the flags isStartAudio, isAboveRecordBtn, unableAudio and
 * lastTime, and each ends by resetting the UI and then stopping or cancelling the recorder. While
 * a press is active, a screen wake lock is held and night() shows a dim overlay that day()
 * removes. initData must run before any touch, because the reset path cancels the timer it
 * creates.
 */
package com.welravio.rcs.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.ui.adapter.message.MessageAdapter;
import com.welravio.rcs.ui.fragment.message.MessageEditorFrament;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.RcsAudioRecorder;
import com.welravio.widget.PullDownRefreshListViewF;
import com.welravio.widget.RecipientEditor;

public class MessageAudioFragment extends BaseFragment {

    /**
     * Passed as the file name to RcsAudioRecorder.startRecording; the final path is read back
     * later with getPath().
     */
    public static final String AUDIO_FILE_NAME = "file";// 录音文件名称
    /**
     * Seconds left at which onTick vibrates the device once.
     */
    public static final int DEFAULT_COUNT = 10;
    /**
     * Length of the countdown timer and upper clamp on the duration reported to the callback, so
     * 60000 ms is the most ever sent even if stopping runs late.
     */
    public static final long MAX_RECORD_TIME = 60000L;// 单条音频允许录制的最大时长
    private ImageView record_audio;// 录音控件
    private TextView audio_sate;// 录音状态的提示
    private ProgressBar audio_rotate_loop;// 录音进度条
    private ImageView audio_loop;// 键盘背景
    private ImageView mRecordAudioTag;// 录音60秒ReayTosend
    private TextView mRecordAudioOver;// 录音60秒显示
    private MessageAdapter mAdapter;// ListView的数据适配器
    private PullDownRefreshListViewF mListView;// MessageListView 对象
    /**
     * Static, so every instance shares it; the value -1 makes a press first take focus away from
     * recipientEditor.
     */
    protected static int conversationType = -1;// 会话类型
    private CountDownTimer timer;
    private Vibrator vibrator;
    protected static final int UPDATE_ANDIO_RECORD_UI = 2;// 实时更新录音时的ui
    private RcsAudioRecorder audioRecorder;
    /**
     * Last volume read by the polling handler; a new reading is stored only when it differs.
     */
    private int lastMicVolumn = -1;
    /**
     * Start time of the current recording in ms. It is -1 while startRecording runs, so a failed
     * start leaves it non-positive and stopAudioRecord then does nothing. It also serves as a 300
     * ms window in which a new press is ignored.
     */
    private long lastTime;
    private boolean isRecording = false;
    /**
     * True from startCalculateAudioTime until clearAudioTime; release handling stops or cancels
     * the recorder only while it is set.
     */
    private boolean isStartAudio = false;
    /**
     * Recomputed on each move event; when true at release the recording is discarded instead of
     * sent.
     */
    private boolean isAboveRecordBtn = false;// 正在录音时的起始点是否在可以录音的区域
    private TextView audioloosen;// 提示松开按钮关闭
    private AlphaAnimation alphaAnimation1;
    private AnimationDrawable animatioDrawableRight;
    private AnimationDrawable animatioDrawableLeft;
    private RelativeLayout relativelayout1;
    private ImageView audio_right;
    private ImageView audio_left;
    private TextView audio_up_stop;
    private PopupWindow mPop;
    private WindowManager mWindowManager;
    private View mLayoutRecordAudio;
    private Animation operatingAnim;
    private MessageEditorFrament editofragment;
    /**
     * Must be set through setSendAudioMessageCallBack before a press, because ACTION_DOWN calls
     * stopMessageAudio on it without a null check.
     */
    private AudioMessageCallback mSendAudioMessageCallBack;// 发声音消息的回调
    private static final int VOLUMN_REFLASH_TIME = 50;// 更新录音时的话筒图片
    /**
     * Recordings shorter than 1.5 s are cancelled with a toast in stopAudioRecord.
     */
    private static final int VOICE_TIMEOUT = 1500;// 最短录音时长，短于此时长的录音被取消
    /**
     * Time of the last accepted press; a press within 1000 ms of it sets unableAudio, and its move
     * and release events are then ignored.
     */
    private long mLastAudioTouchTime = -1;// 防止按两次波踪的间隔起动问题
    /**
     * While true, move and release events are consumed with no effect; the timer's onFinish also
     * sets it so the release after an automatic stop does nothing.
     */
    private boolean unableAudio = false;
    /**
     * Static and shared by every instance; used only when conversationType is -1.
     */
    static RecipientEditor recipientEditor;
    private int heightaudio;
    private String maddress;
    public static boolean isHide = true;
    /**
     * Held only during an active recording press; null whenever no lock is held.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Half-transparent view added to the window by night(); created once and reused on later
     * presses.
     */
    private View mNightView = null;
    // 录音的计时效果
    private final Handler mAudioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 installs a fresh AudioTouchListener. UPDATE_ANDIO_RECORD_UI reads the
            // recorder volume and reposts itself every VOLUMN_REFLASH_TIME ms, so the loop runs
            // until stop or cancel sets audioRecorder to null.
            switch (msg.what) {
                case 0:
                    record_audio.setOnTouchListener(new AudioTouchListener());
                    break;
                case UPDATE_ANDIO_RECORD_UI:
                    if (audioRecorder != null) {
                        // 50 毫秒更新一次声音
                        sendEmptyMessageDelayed(UPDATE_ANDIO_RECORD_UI, VOLUMN_REFLASH_TIME);
                        int micVolumn = (int) audioRecorder.getVolumn();
                        if (micVolumn != lastMicVolumn) {
                            lastMicVolumn = micVolumn;
                            switch (lastMicVolumn) {
                            }
                        }
                    }
                    break;
            }
        }
    };

    // 监听home键
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // Extra key and reason values of ACTION_CLOSE_SYSTEM_DIALOGS broadcasts; only the home-key
        // reason leads to any action.
        String reasonKey = "reason";
        String homeKeyValue = "homekey";
        String recentAppsKey = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // On the home key, the steps of resetAudioUi run inline: the wake lock is
                // released, the countdown stopped, the idle images restored and the overlay
                // removed. The touch listener is detached here and attached again in onResume. A
                // started recording is then discarded or sent exactly as on a finger release.
                if (TextUtils.equals(reason, homeKeyValue)) {
                    // 按下Home键时触发的代码
                    releaseWakeLock();
                    timer.cancel();

                    if (conversationType == 6) {
                    }
                    record_audio.setOnTouchListener(null);

                    audio_sate.setText(R.string.conversatin_bottom_record_audio_start);
                    audio_rotate_loop.setVisibility(View.GONE);
                    audio_loop.setImageResource(R.drawable.audio3);
                    record_audio.setImageResource(R.drawable.audio1);
                    audioloosen.setText("");
                    relativelayout1.setVisibility(View.GONE);
                    audio_sate.setVisibility(View.VISIBLE);
                    audio_right.setImageResource(R.drawable.audio7);
                    audio_left.setImageResource(R.drawable.audio7);
                    audio_up_stop.setVisibility(View.VISIBLE);
                    day();
                    if (isStartAudio) {
                        clearAudioTime();
                        if (isAboveRecordBtn) {
                            cancelAudioRecord();
                        } else {
                            stopAudioRecord();
                        }
                    }
                } else if (TextUtils.equals(reason, recentAppsKey)) {
                    // 按下虚拟按键后触发的代码

                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Attaches a new listener, undoing the detachment done by the home-key receiver.
        record_audio.setOnTouchListener(new AudioTouchListener());
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up the views used by every other method, then registers the home-key receiver;
        // onDestroyView unregisters it, so the two calls must stay paired.
        mLayoutRecordAudio = inflater.inflate(R.layout.message_audio, container, false);
        record_audio = (ImageView) mLayoutRecordAudio.findViewById(R.id.record_audio);
        audio_sate = (TextView) mLayoutRecordAudio.findViewById(R.id.audio_state);
        audio_rotate_loop = (ProgressBar) mLayoutRecordAudio.findViewById(R.id.audio_rotate_loop);
        audio_loop = (ImageView) mLayoutRecordAudio.findViewById(R.id.audio_loop);
        mRecordAudioOver = (TextView) mLayoutRecordAudio.findViewById(R.id.tv_record_audio_over);
        mRecordAudioTag = (ImageView) mLayoutRecordAudio.findViewById(R.id.tv_record_audio_tag);
        audioloosen = (TextView) mLayoutRecordAudio.findViewById(R.id.audio_loosen);
        relativelayout1 = (RelativeLayout) mLayoutRecordAudio.findViewById(R.id.RelativeLayout1);
        audio_right = (ImageView) mLayoutRecordAudio.findViewById(R.id.audio_right);
        audio_left = (ImageView) mLayoutRecordAudio.findViewById(R.id.audio_left);
        audio_up_stop = (TextView) mLayoutRecordAudio.findViewById(R.id.audio_up_stop);
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getActivity().registerReceiver( mHomeKeyEventReceiver, filter );
        // Kept for adding and removing the dim overlay in night() and day().
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        record_audio.setOnTouchListener(new AudioTouchListener());
        return mLayoutRecordAudio;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mHomeKeyEventReceiver);
        super.onDestroyView();
    }

    @Override
    public boolean isAddActivityCallback() {
        return false;
    }


    /**
     * 音频录制的OnTouchListener
     */
    private class AudioTouchListener implements View.OnTouchListener {
        /**
         * Consumes every event by returning true, except a move with more than one pointer, so the
         * button keeps receiving the rest of the gesture.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Passes event id 000149 to YoushuUtil on every press, before any of the
                    // guards below.
                    YoushuUtil.onEventVersionNew(baseActivity,"msg","000149");
                    // In conversationType -1 the recipient editor is told it lost focus before
                    // recording begins.
                    if (recipientEditor!=null&&conversationType == -1) {
                        recipientEditor.onFocusChange(recipientEditor.mRecipientEditor,false);
                    }
                    // A press is stopped when addressEmpty returns true (never here unless a
                    // subclass overrides it), when it comes within 300 ms of the last recording
                    // start, or when the recorder is still recording.
                    if (addressEmpty()) {
                        Toast.makeText(baseActivity, R.string.contact_is_null,
                                Toast.LENGTH_SHORT).show();
                        break;
                    } else if (lastTime + 300 > System.currentTimeMillis()
                            || (audioRecorder != null && audioRecorder.isRecording())) {
                        // 按键太快，录音长度小于0.3秒
                        break;
                    }
                    // Example: a press accepted at t=5000 makes one at t=5800 fail (5000+1000 >
                    // 5800) and only set unableAudio; a press at t=6100 is accepted.
                    if (mLastAudioTouchTime + 1000 > System.currentTimeMillis()) {
                        unableAudio = true;
                    } else {
                        unableAudio = false;
                        mLastAudioTouchTime = System.currentTimeMillis();
                        // The wake lock, the playback stop, the recording visuals and the overlay
                        // all come before the permission check. If permission is not granted, the
                        // release still resets this UI, and since isStartAudio stays false nothing
                        // is stopped.
                        acquireWakeLock();
                        mSendAudioMessageCallBack.stopMessageAudio();
                        if (conversationType == 6) {
                        }
                        audio_loop.setImageResource(R.drawable.audio6);
                        audio_rotate_loop.setVisibility(View.VISIBLE);
                        audio_sate.setText(R.string.conversatin_record_audio_message_cancel);
                        relativelayout1.setVisibility(View.VISIBLE);
                        audio_sate.setVisibility(View.GONE);
                        audio_right.setImageResource(R.drawable.audio_animation_carousel);
                        audio_left.setImageResource(R.drawable.audio_animation_carousel);
                        // Casts the drawables just set, so audio_animation_carousel must be an
                        // animation list.
                        animatioDrawableRight = (AnimationDrawable) audio_right.getDrawable();
                        animatioDrawableLeft = (AnimationDrawable) audio_left.getDrawable();
                        animatioDrawableRight.start();
                        animatioDrawableLeft.start();
                        night(view);
                        // Recording is attempted only when the external storage directory exists;
                        // otherwise the press shows the recording UI but records nothing.
                        if (Environment.getExternalStorageDirectory().exists()) {
                            // Only onPermissionGranted starts recording; the by-user callback does
                            // nothing.
                            baseActivity.checkPermissionStatus(new String[]{Manifest.permission.RECORD_AUDIO}, new String[]{getResources().getString(R.string.permission_record_audio)}, new int[]{1025}, new PermissionCallback2() {
                                @Override
                                public void onPermissionGranted() {
                                    startRecord();
                                }

                                @Override
                                public void onPermissionGrantedByUser() {

                                }
                            });
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (addressEmpty()) {
                        break;
                    }
                    if (unableAudio) {
                        return true;
                    }
                    // A second finger returns false without changing any state.
                    if (event.getPointerCount() > 1) {
                        return false;
                    }
                    // 所处位置决定是否开始发送
                    int y2 = (int) event.getRawY();
                    // The last position before release decides between cancel and send. The two
                    // branches switch the hint texts and images between the cancel look and the
                    // recording look.
                    isAboveRecordBtn = isAboveRecordBtnZone(view, y2);
                    if (isAboveRecordBtn) {
                        YoushuUtil.onEventVersionNew(baseActivity,"msg","000150");

                        audioloosen.setText(R.string.conversation_record_audio_message_resume);
                        // 语音图案下面的文字提示
                        audio_sate.setText("");
                        record_audio.setImageResource(R.drawable.audio2);
                        audio_loop.setImageResource(R.drawable.audio5);
                        audio_rotate_loop.setVisibility(View.GONE);
                        audio_up_stop.setVisibility(View.GONE);
                    } else {
                        audio_sate.setText(R.string.conversatin_record_audio_message_cancel);
                        audioloosen.setText("");
                        record_audio.setImageResource(R.drawable.audio1);
                        audio_loop.setImageResource(R.drawable.audio6);
                        audio_rotate_loop.setVisibility(View.VISIBLE);
                        audio_up_stop.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // ACTION_CANCEL is treated as a release, so an interrupted gesture also sends
                    // or discards the recording.
                    if (addressEmpty()) {
                        break;
                    }
                    if (unableAudio) {
                        return true;
                    }
                    // The UI is reset first. Then, only if recording started, the countdown state
                    // is cleared and the file is cancelled when the finger was above the zone, or
                    // sent otherwise.
                    resetAudioUi();
                    if (isStartAudio) {
                        clearAudioTime();
                        if (isAboveRecordBtn) {
                            cancelAudioRecord();
                        } else {
                            stopAudioRecord();
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * Marks the recording as started before starting the recorder. If the start then fails, a
         * release still calls stopAudioRecord, which skips its work because lastTime stays -1.
         */
        private void startRecord() {
            startCalculateAudioTime();
            startAudioRecord();
        }
    }

    /**
     * Returns the views to their idle state, cancels the countdown and removes the overlay; timer
     * must already exist, so initData has to have run.
     */
    public void resetAudioUi() {
        releaseWakeLock();
        timer.cancel();
        if (conversationType == 6) {
        }

        audio_sate.setText(R.string.conversatin_bottom_record_audio_start);
        audio_rotate_loop.setVisibility(View.GONE);
        audio_loop.setImageResource(R.drawable.audio3);
        record_audio.setImageResource(R.drawable.audio1);
        audioloosen.setText("");
        relativelayout1.setVisibility(View.GONE);
        audio_sate.setVisibility(View.VISIBLE);
        audio_right.setImageResource(R.drawable.audio7);
        audio_left.setImageResource(R.drawable.audio7);
        audio_up_stop.setVisibility(View.VISIBLE);
        day();
    }

    /**
     * Returns false here; subclasses can override it to block recording.
     */
    protected boolean addressEmpty() {
        return false;
    }

    /**
     * 开始录音
     */
    private void startAudioRecord() {
        // Reuses the existing recorder or creates one. The countdown and volume polling begin only
        // after startRecording returns; any exception is printed and swallowed, leaving both not
        // started.
        try {
            isRecording = true;
            if (audioRecorder == null) {
                audioRecorder = new RcsAudioRecorder();
            }
            lastTime = -1;
            audioRecorder.startRecording(AUDIO_FILE_NAME, baseActivity);
            lastTime = System.currentTimeMillis();
            timer.start();
            mAudioHandler.sendEmptyMessage(UPDATE_ANDIO_RECORD_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送录音
     */
    private void stopAudioRecord() {
        // Does nothing unless a start succeeded (lastTime > 0). The duration is measured from
        // lastTime and clamped to MAX_RECORD_TIME. Example: a release after 1200 ms gives 1200 <
        // 1500, so the file is cancelled with a toast; a release after 61000 ms reports 60000.
        isRecording = false;
        if (lastTime > 0) {
            if (audioRecorder != null) {
                audioRecorder.stopRecording();
            }
            long duration = System.currentTimeMillis() - lastTime;
            if (duration > MAX_RECORD_TIME) {
                duration = MAX_RECORD_TIME;
            }

            timer.cancel();
            if (duration < VOICE_TIMEOUT) {
                cancelAudioRecord();
                // 通知提示
                Toast.makeText(baseActivity, baseActivity.getString(R.string.audio_record_too_short), Toast.LENGTH_SHORT).show();
            } else {
                // Otherwise the path and duration go to the callback, and dropping the recorder
                // reference also ends the volume polling loop; the list is then scrolled to its
                // last position.
                if (audioRecorder != null) {
                    audioRecorder.getPath();
                    if (mSendAudioMessageCallBack != null) {
                        mSendAudioMessageCallBack.senAudioMessage(audioRecorder.getPath(), duration);
                    }
                    audioRecorder = null;
                }
                if (mListView != null && mAdapter != null) {
                    mListView.setSelection(mAdapter.getCount());
                }
            }
        }
    }

    /**
     * True when the button's top edge on screen lies more than 100 px below the touch. Example:
     * top at y=1500 and a touch at y=1380 gives 1500 > 1480, true; a touch at y=1420 gives 1500 >
     * 1520, false.
     */
    private boolean isAboveRecordBtnZone(View touchedView, int touchY) {
        int[] location = new int[2];
        touchedView.getLocationOnScreen(location);
        if (location[1] > touchY + 100) {
            return true;
        }
        return false;
    }

    /**
     * Creates and acquires a screen-bright wake lock only when none is held, so repeated presses
     * never stack locks.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getActivity()
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Clears the field after release so the next acquireWakeLock makes a new lock; does nothing
     * when none is held.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 取消录音
     */
    private void cancelAudioRecord() {
        // Drops the reference after cancelling, which also stops the volume polling loop; does
        // nothing when no recorder exists.
        if (audioRecorder != null) {
            audioRecorder.cancel();
            audioRecorder = null;
        }
    }

    /**
     * 初始化
     */
    @Override
    public void initData() {
        // 60S计时
        timer = new CountDownTimer(MAX_RECORD_TIME, 1000) {
            // Ticks arrive every 1000 ms and are cut down to whole seconds. At 59 the tag starts
            // blinking, at 10 the device vibrates, and every tick shows the seconds left and makes
            // both counter views visible.
            public void onTick(long millisUntilFinished) {
                long temp = millisUntilFinished / 1000;
                if (temp == 60 - 1) {
                    bindAnim(mRecordAudioTag);
                }
                if (temp == DEFAULT_COUNT) {
                    doVibrator();
                }
                if (!mRecordAudioOver.isShown()) {
                    mRecordAudioTag.setVisibility(View.VISIBLE);
                    mRecordAudioOver.setVisibility(View.VISIBLE);
                }
                mRecordAudioOver.setText("" + temp);
            }

            public void onFinish() {
                // Runs after a full 60 s: unableAudio makes the finger's later release a no-op,
                // then the UI is reset and the recording is sent with its duration clamped to
                // 60000 ms.
                unableAudio = true;
                resetAudioUi();
                clearAudioTime();
                stopAudioRecord();
            }
        };
    }

    /**
     * Both are optional; a successful send scrolls the list to its end only when both are set.
     */
    public void setListViewANDAdapter(PullDownRefreshListViewF listView, MessageAdapter adapter){
        mListView = listView;
        mAdapter = adapter;
    }

    public void setAddress(String address) {
        this.maddress =address;
    }

    public void setSendAudioMessageCallBack(AudioMessageCallback sendAudioMessageCallBack) {
        mSendAudioMessageCallBack = sendAudioMessageCallBack;
    }

    /**
     * 发音的同时停止播放带发语音
     */
    public interface AudioMessageCallback {
        /**
         * Receives the recorder's file path and the clamped duration in ms, only for recordings of
         * at least VOICE_TIMEOUT.
         */
        void senAudioMessage(String recordAudioFilepath, long duration);
        /**
         * Called at the start of every accepted press, before the permission check.
         */
        void stopMessageAudio();
    }

    /**
     * 录音的时候初始化
     */
    private void clearAudioTime() {
        // Readies the countdown for the next recording: the counter text returns to 59 and any
        // blinking stops.
        isStartAudio = false;
        mRecordAudioOver.setText("59");
        if (alphaAnimation1 != null) {
            alphaAnimation1.cancel();
        }
    }

    /**
     * 录音的时候开始计时
     */
    private void startCalculateAudioTime() {
        isStartAudio = true;
    }

    /**
     * 停止播放音频
     */
    private void stopAudio() {
        // Stops whichever received or sent clip the adapter is playing, restores its idle icon and
        // clears the reference, then resets the adapter's playback state.
        if (mAdapter != null) {
            if (mAdapter.mPlayingRecAudio != null) {
                mAdapter.animationDrawableRecv.stop();
                mAdapter.mPlayingRecAudio.setImageResource(R.drawable.chat_audio_playing);
                mAdapter.mPlayingRecAudio = null;
            }
            if (mAdapter.mPlayingSendAudio != null) {
                mAdapter.animationDrawable.stop();
                mAdapter.mPlayingSendAudio.setImageResource(R.drawable.chat_audio_send_playing);
                mAdapter.mPlayingSendAudio = null;
            }
            mAdapter.stopAudio();
            mAdapter.isPlaying = -1;
        }
    }

    protected void doVibrator() {
        if (baseActivity != null) {
            vibrator = (Vibrator) baseActivity.getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 100 ms, then vibrates for 500 ms; -1 means the pattern does not repeat.
            long[] pattern = {100, 500};
            vibrator.vibrate(pattern, -1);
        }
    }

    protected void bindAnim(View view) {
        // Fades from 0.1 to full alpha over 1 s and back, repeating forever until clearAudioTime
        // cancels it.
        alphaAnimation1 = new AlphaAnimation(0.1f, 1f);
        alphaAnimation1.setDuration(1000);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);

        view.setAnimation(alphaAnimation1);
        alphaAnimation1.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Static, so it reflects whichever instance was started or stopped last.
        isHide=false;
    }

    @Override
    public void onStop() {
        isHide=true;
        super.onStop();
    }

    /**
     * Shows a full-screen, focusable, transparent popup and adds the dim overlay over the area
     * above the bottom strip; day() removes both.
     */
    public void night(View v) {
            // 显示popWindow
            mPop = new PopupWindow(getActivity().getLayoutInflater().inflate(R.layout.nullpopuwindowlayout, null),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPop.setFocusable(true);
            mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame is the status bar height, which is subtracted from the
            // overlay height below.
            int statusBarHeight = frame.top;
            int hight = metrics.heightPixels;
            int wigth = metrics.widthPixels;
            // Anchors the popup to the touched view, offset by the full screen width and height.
            mPop.showAsDropDown(v, wigth, hight);
            // ===============背景遮罩=======================
            // 高度
            float keyHeight = 196.5f;
            WindowManager.LayoutParams p = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // Bottom gravity with y lifted by 196.5 dp leaves that strip uncovered. Example: a
            // 1920 px screen at density 3 gives a lift of 590 px; with a 72 px status bar the
            // height is 1258 px. The flags make the overlay pass touches and focus through, and
            // 0x80000000 is black at half opacity.
            p.gravity = Gravity.BOTTOM;
            p.y = dip2px(getActivity(), keyHeight);
            WindowManager windowManager = getActivity().getWindowManager();
            heightaudio = hight-p.y-statusBarHeight;
            p.height = heightaudio;
            if (mNightView == null) {
                mNightView = new TextView(getActivity());
                mNightView.setBackgroundColor(0x80000000);
            }
            // Adding a view that is already attached throws; the exception is swallowed and the
            // existing overlay stays.
            try {
                mWindowManager.addView(mNightView, p);
            } catch (Exception ex) {
            }

    }
    /**
     * Any exception is swallowed, such as mPop still null before the first night() or the overlay
     * not being attached, so this can run at every reset.
     */
    public void day() {
        try {
            mPop.dismiss();
            mWindowManager.removeView(mNightView);
        } catch (Exception ex) {
        }
    }
    /**
     * Rounds to the nearest pixel: at density 2.0, 196.5 dp gives 393.0 + 0.5, truncated to 393.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
