/*
 * Runs a press-and-hold voice recorder panel for a chat screen. A press on the record button
 * passes timing guards and a RECORD_AUDIO check, probes the microphone with getRecordState, then
 * starts RcsAudioRecorder, a CountDownTimer that shows the remaining time and progress, and a
 * handler that polls the volume. On release the take is either cancelled, when the finger ends
 * over the cancel icon or far right of the button, or stopped and passed as a file path and
 * duration to SendAudioMessageCallBack. The timer's onFinish ends a take at the length cap, and a
 * home-key broadcast ends it too. The touch listener, timer, receiver and stop path share
 * lastTime, isStartAudio, isRecording, isAboveRecordBtn and audioRecorder, and the text-send mode
 * turns recording start and stop into no-ops.
 */
package com.galratec.module_enterprise.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.interfaces.SendAudioMessageCallBack;
import com.cmcc.cmrcs.android.ui.interfaces.ShadowPanelListener;
import com.cmcc.cmrcs.android.ui.utils.message.RcsAudioRecorder;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.CustomCircleProgressBar;
import com.galratec.module_enterprise.R;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.core.util.TimeManager;
import com.system.MetYouActivityManager;
import com.system.wlr.holmes.WLRManager;

import java.lang.ref.WeakReference;

/**
 * 聊天界面录音控件
 */

public class MessageAudioFragment extends BaseFragment implements View.OnClickListener {
    public static final String AUDIO_FILE_NAME = "file";
    protected static final int UPDATE_ANDIO_RECORD_UI = 0X002;
    /**
     * Despite the name, this is seconds per minute: onTick divides the whole seconds left by 60
     * and takes the remainder.
     */
    public static final int ONE_MINUTE_MILL = 60;
    private static final String TAG = "MessageAudioFragment";

    ImageView record_audio;
    TextView audio_sate;
    ImageView audio_cancel;
    TextView mRecordAudioOver;
    CustomCircleProgressBar progressBar;

    /**
     * Starts at -1 so the first volume reading always differs from it.
     */
    private int lastMicVolumn = -1;
    PowerManager.WakeLock wakeLock = null;
    private CountDownTimer timer;
    protected static int conversationType = 1;
    private Animation operatingAnim;
    private AlphaAnimation alphaAnimation1;

    private String maddress;
    /**
     * Shortest accepted take in milliseconds. stopAudioRecord cancels anything shorter and shows a
     * "too short" toast.
     */
    private static final int VOICE_TIMEOUT = 1500;

    /**
     * Delay in milliseconds between two volume polls by mAudioHandler.
     */
    private static final int VOLUMN_REFLASH_TIME = 50;
    private static final int STATE_NO_PERMISSION = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_SUCCESS = 2;
    /**
     * Remaining seconds below this value are shown with a leading zero, so 7 s reads "00:07".
     */
    public static final int DEFAULT_COUNT = 10;
    private Vibrator vibrator;

    private boolean mAudioFocus;

    /**
     * Cap of 60000 ms, used when the fragment has no max-time argument.
     */
    private static final long DEFAULT_MAX_RECORD_TIME = 60 * 1000;

    private static final String KEY_MAX_RECORD_TIME = "MessageAudioFragment.MaxRecordTime";
    private static final String KEY_AUDIO_TO_TEXT_SHOWED = "MessageAudioFragment.Showed";

    /**
     * Recording cap in milliseconds. It sets the countdown length, and divided by 1000 it sets the
     * progress bar maximum.
     */
    private long mMaxRecordTime = DEFAULT_MAX_RECORD_TIME;

    /**
     * True from startAudioRecord until stopAudioRecord. ACTION_MOVE ignores moves while it is
     * false.
     */
    private boolean isRecording = false;
    private WindowManager mWindowManager;
    /**
     * Set by startCalculateAudioTime just before recording starts and cleared by clearAudioTime.
     * ACTION_UP and the home-key receiver only stop or cancel a take while it is set, so a take
     * ended by the timer is not ended twice.
     */
    private boolean isStartAudio = false;
    /**
     * Despite the name, ACTION_MOVE fills this from isOnCancelBtnZone. True means the finger is
     * over the cancel icon and a release will discard the take.
     */
    private boolean isAboveRecordBtn = false;
    /**
     * Start time of the current take. It is -1 while RcsAudioRecorder starts, so if startRecording
     * throws, stopAudioRecord skips both stopping and sending. A new press within 300 ms of this
     * value is ignored.
     */
    private long lastTime;
    /**
     * False between onStart and onStop, so other code can tell whether the panel is visible.
     */
    public static boolean isHide = true;
    private RcsAudioRecorder audioRecorder;
    /**
     * Time of the last accepted press. Presses less than 1000 ms after it are rejected.
     */
    private long mLastAudioTouchTime = -1;
    /**
     * Marks a rejected press so that the ACTION_UP and ACTION_MOVE events of the same gesture are
     * ignored.
     */
    private boolean unableAudio = false;
    private View mNightView = null;
    private PopupWindow mPop;
    private int heightaudio;

    private WeakReference<TextView> mTextViewRef;

    /**
     * Defaults to shown, but getByMaxRecordTime stores false, so fragments built by that factory
     * hide the send-mode toggle.
     */
    private boolean mIsShowAudioToText = true;
    /**
     * Chosen by the two send-mode labels in onClick. While it is true, startAudioRecord and
     * stopAudioRecord do nothing.
     */
    private boolean mSendAudioText = false;

    //多媒体功能
    private SendAudioMessageCallBack mSendAudioMessageCallBack;
    private View mAudioToTextLayout;
    private TextView mAudioSend;
    private TextView mAudioTextSend;

    /**
     * Stores the cap and a hidden send-mode toggle in the arguments, which onAttach reads back
     * before the views are built.
     */
    public static MessageAudioFragment getByMaxRecordTime(long maxRecordMill) {
        Bundle args = new Bundle();
        args.putLong(KEY_MAX_RECORD_TIME, maxRecordMill);
        args.putBoolean(KEY_AUDIO_TO_TEXT_SHOWED, false);
        MessageAudioFragment fragment = new MessageAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Missing keys fall back to 60000 ms and a visible toggle, for example when the
            // fragment is created without this factory.
            mMaxRecordTime = getArguments().getLong(KEY_MAX_RECORD_TIME, DEFAULT_MAX_RECORD_TIME);
            mIsShowAudioToText = getArguments().getBoolean(KEY_AUDIO_TO_TEXT_SHOWED, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the touch listener again because the home-key receiver clears it. Without this,
        // the button would stop responding after the user returns from the home screen.
        record_audio.setOnTouchListener(new AudioTouchListener());
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        // 按住说话
        record_audio = (ImageView) rootView.findViewById(R.id.record_audio);
        progressBar = rootView.findViewById(R.id.am_progressbar_one);
        audio_sate = (TextView) rootView.findViewById(R.id.audio_state);
        mAudioSend = rootView.findViewById(R.id.send_auido);
        mAudioTextSend = rootView.findViewById(R.id.send_auido_text);
        mAudioTextSend.setOnClickListener(this);
        mAudioSend.setOnClickListener(this);
        mRecordAudioOver = (TextView) rootView.findViewById(R.id.audio_time);
        audio_cancel = rootView.findViewById(R.id.image_cancel);
        mAudioToTextLayout = rootView.findViewById(R.id.ll_frame_audio);
        // INVISIBLE keeps the toggle's space in the layout. The block below moves the cancel icon
        // when the toggle is hidden.
        mAudioToTextLayout.setVisibility(mIsShowAudioToText ? View.VISIBLE : View.INVISIBLE);
        if (!mIsShowAudioToText) {
            // With the toggle hidden, the cancel icon becomes a 36 dp square centred vertically
            // between the record button's right edge and the parent's right edge. This only
            // happens when the icon sits directly in a ConstraintLayout.
            ViewGroup.LayoutParams params = audio_cancel.getLayoutParams();
            if (params instanceof ConstraintLayout.LayoutParams) {
                ViewParent parent = audio_cancel.getParent();
                if (parent instanceof ConstraintLayout) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    float density = audio_cancel.getResources().getDisplayMetrics().density;
                    // The dp value is converted by density and truncated, so at density 3 the icon
                    // becomes 108 px on each side.
                    constraintSet.constrainHeight(R.id.image_cancel, (int) (36 * density));
                    constraintSet.constrainWidth(R.id.image_cancel, (int) (36 * density));
                    constraintSet.connect(R.id.image_cancel, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(R.id.image_cancel, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    constraintSet.connect(R.id.image_cancel, ConstraintSet.LEFT, R.id.record_audio, ConstraintSet.RIGHT);
                    constraintSet.connect(R.id.image_cancel, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    constraintSet.applyTo((ConstraintLayout) parent);
                }
            }

        }
    }

    /**
     * Always false here, but subclasses can override it. When it is true, a press shows a toast
     * and records nothing, and the later up and move events are ignored.
     */
    protected boolean addressEmpty() {
        return false;
    }

    @Override
    public void initData() {
        // 注册一个广播用于监听home键
        getActivity().registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        record_audio.setOnTouchListener(new AudioTouchListener());

        // Counts down from the cap and ticks once per second. Each tick updates the time label and
        // the progress bar.
        timer = new CountDownTimer(mMaxRecordTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Whole seconds left, rounded down. For example, 9800 ms gives 9.
                long miao = millisUntilFinished / 1000;

                // Vibrates once, on the tick where 10 whole seconds remain.
                if (miao == 10) {
                    doVibrator();
                }
                if (!mRecordAudioOver.isShown()) {
                    mRecordAudioOver.setVisibility(View.VISIBLE);
                }

                // Worked cases: 60000 ms left gives minute 1 and remainder 0, so "01:00". 59400 ms
                // gives 59, so "00:59". 9800 ms gives 9, so "00:09".
                int minute = (int) miao / ONE_MINUTE_MILL;
                int hasRecordMiao = (int) miao % ONE_MINUTE_MILL;

                if (hasRecordMiao == 0) {
                    mRecordAudioOver.setText("0" + minute + ":00");
                } else if (hasRecordMiao < DEFAULT_COUNT) {
                    mRecordAudioOver.setText("00:0" + hasRecordMiao);
                } else {
                    mRecordAudioOver.setText("00:" + hasRecordMiao);
                }

                // Progress counts elapsed whole seconds. With a 60 s cap and 45 s left it is 15.
                int progress = (int) mMaxRecordTime / 1000 - (int) miao;
                progressBar.setProgress(progress);
                LogF.d("abcd", "miao:" + (int) miao);

            }

            @Override
            public void onFinish() {
                // Runs when the cap is reached: the take is sent or rejected by stopAudioRecord,
                // then the UI is reset. clearAudioTime clears isStartAudio, so the finger's later
                // ACTION_UP does not stop the take again.
                stopAudioRecord();
                clearAudioTime();
                showNormalView();
            }
        };
        // The maximum is in seconds, so 60000 ms becomes 60, matching the units used by onTick.
        progressBar.setMaxProgress((int) (mMaxRecordTime / 1000));
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_audio;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_auido) {
            mAudioSend.setTextColor(getContext().getResources().getColor(R.color.blue));
            mAudioTextSend.setTextColor(getContext().getResources().getColor(R.color.black));
            mSendAudioText = false;
        } else if (id == R.id.send_auido_text) {
            mAudioTextSend.setTextColor(getContext().getResources().getColor(R.color.blue));
            mAudioSend.setTextColor(getContext().getResources().getColor(R.color.black));
            mSendAudioText = true;
        }
    }

    /**
     * 开始录音
     */
    private void startAudioRecord() {
        // In text mode no recorder, timer or volume polling is started.
        if (!mSendAudioText) {
            requestAudioFocus();
            try {
                isRecording = true;
                if (audioRecorder == null) {
                    audioRecorder = new RcsAudioRecorder();
                }
                // Cleared before startRecording so that if it throws, lastTime stays -1 and
                // stopAudioRecord will neither stop nor send. The timer and polling are also
                // skipped in that case.
                lastTime = -1;
                audioRecorder.startRecording(getActivity());

                // Set only after recording has started, so the duration measured later counts from
                // a live recorder.
                lastTime = TimeManager.currentTimeMillis();
                timer.start();
                // Starts the volume-polling loop, which repeats itself while audioRecorder is
                // non-null.
                mAudioHandler.sendEmptyMessage(UPDATE_ANDIO_RECORD_UI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止录音
     */
    private void stopAudioRecord() {
        if (!mSendAudioText) {
            abandonAudioFocus();
            LogF.d(TAG, "stopAudioRecord: yayiji" );
            isRecording = false;

            // Holds only after a successful start, because lastTime is -1 or a timestamp.
            if (lastTime > 0) {
                if (audioRecorder != null) {
                    audioRecorder.stopRecording();
                }
                long currTime = TimeManager.currentTimeMillis();
                long recordtime = currTime - lastTime;
                // The wall-clock duration is clamped to the cap, so a timer that fires a little
                // late still reports at most mMaxRecordTime.
                if (recordtime > mMaxRecordTime) {
                    recordtime = mMaxRecordTime;
                }
                timer.cancel();
                // Example: a take released after 1200 ms is under 1500, so it is cancelled and the
                // "too short" toast is shown.
                if (recordtime < VOICE_TIMEOUT) {
                    cancelAudioRecord();
                    BaseToast.makeText(getActivity(), getString(R.string.time_too_short),
                            Toast.LENGTH_SHORT).show();
                } else if (audioRecorder != null) {
                    if (mSendAudioMessageCallBack != null) {
                        // The file's own duration is checked. A value of zero or less means no
                        // usable audio, so the take is cancelled and nothing is sent. The duration
                        // passed on is still the clamped wall-clock time.
                        long audioTime = FileUtil.getDuring(audioRecorder.getPath());
                        if (audioTime <= 0) {
                            cancelAudioRecord();
                            return;
                        }
                        mSendAudioMessageCallBack.senAudioMessage(audioRecorder.getPath(), recordtime);
                    }
                    // Dropping the reference ends the volume polling at its next message and makes
                    // the next press build a new recorder.
                    audioRecorder = null;
                }
            }
        }
    }

    /**
     * Asks once for transient focus on the music stream. The mAudioFocus flag stops a second
     * request while focus is already held.
     */
    private void requestAudioFocus() {
        if (mAudioManager != null) {
            LogF.v(TAG, "requestAudioFocus mAudioFocus = " + mAudioFocus);
            if (!mAudioFocus) {
                int result = mAudioManager.requestAudioFocus(afChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    mAudioFocus = true;
                } else {
                    LogF.e(TAG, "AudioManager request Audio Focus result = " + result);
                }
            }
        }
    }

    /**
     * Gives focus back only if this fragment holds it, then clears the flag.
     */
    private void abandonAudioFocus() {
        if (mAudioManager != null) {
            LogF.v(TAG, "abandonAudioFocus mAudioFocus = " + mAudioFocus);
            if (mAudioFocus) {
                mAudioManager.abandonAudioFocus(afChangeListener);
                mAudioFocus = false;
            }
        }
    }

    /**
     * Runs when the fragment object is constructed. It takes the audio service from whichever
     * activity MetYouActivityManager reports as current at that moment.
     */
    AudioManager mAudioManager = (AudioManager) MetYouActivityManager.getInstance().getCurrentActivity().getSystemService(Context.AUDIO_SERVICE);   //音频设备
    /**
     * On a gain the flag is set to true first, so the following requestAudioFocus sees it and
     * makes no request. On a loss the flag is set to false first, so abandonAudioFocus makes no
     * call. In effect, only the flag changes.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN: {
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN");
                    mAudioFocus = true;
                    requestAudioFocus();
                    break;
                }
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: {
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT");
                    mAudioFocus = true;
                    requestAudioFocus();
                    break;
                }
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: {
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                    mAudioFocus = true;
                    requestAudioFocus();
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    mAudioFocus = false;
                    abandonAudioFocus();
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT");
                    mAudioFocus = false;
                    abandonAudioFocus();
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS: {
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS");
                    mAudioFocus = false;
                    abandonAudioFocus();
                    break;
                }
                default: {
                    LogF.i(TAG, "AudioFocusChange focus = " + focusChange);
                    break;
                }
            }
        }
    };

    /**
     * Polls the recorder volume every 50 ms and keeps the truncated value in lastMicVolumn.
     */
    private final Handler mAudioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_ANDIO_RECORD_UI: {
                    if (audioRecorder != null) {
                        // 录音期间定时读取音量
                        sendEmptyMessageDelayed(UPDATE_ANDIO_RECORD_UI, VOLUMN_REFLASH_TIME);
                        float volumn = audioRecorder.getVolumn();
                        if (volumn != lastMicVolumn) {
                            lastMicVolumn = (int) volumn;
                            switch (lastMicVolumn) {
                                case 0:
                                case 5:
                                case 6:
                                case 10:
                                case 15:
                                case 20:
                                case 25:
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 检测手指是否在按钮上方
     *
     * @param y 手指在屏幕上的纵坐标
     */
    private boolean isAboveRecordBtnZone(View view, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] > (y + 100);
    }

    /**
     * 检测手指是否在 取消按钮 上
     */
    private boolean isOnCancelBtnZone(int x, int y) {
        int[] location = new int[2];
        audio_cancel.getLocationOnScreen(location);
        LogF.d("dchan", "x:" + x + ",y:" + y + ",audio_cancel x:" + location[0] +
                ",audio_cancel y:" + location[1]);

        int width = audio_cancel.getWidth();
        int height = audio_cancel.getHeight();
        return (y >= location[1] && y <= (location[1] + height) && x >= location[0] && x <= (location[0] + width));
    }


    /**
     * 申请屏幕唤醒锁
     */
    private void acquireWakeLock() {
        // Acquires the lock only once. It is released on ACTION_UP, ACTION_CANCEL and the home
        // key.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            wakeLock = WLRManager.getInstance().getWakeLock(getActivity(), 10,
                    "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * 解锁屏幕唤醒锁
     */
    private void releaseWakeLock() {
        // The field is cleared so the next press gets a new lock instead of reusing a released
        // one.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }


    /**
     * 取消录音
     */
    private void cancelAudioRecord() {
        // Discards the current take through the recorder's cancel, then drops the reference, which
        // also ends the volume polling.
        if (audioRecorder != null) {
            audioRecorder.cancel();
            audioRecorder = null;
        }
    }

    /**
     * 清空
     */
    private void clearAudioTime() {
        // Resets the counter UI and clears isStartAudio, so no later release or home key acts on a
        // finished take. It also stops any blink animation started by bindAnim.
        isStartAudio = false;
        mRecordAudioOver.setVisibility(View.INVISIBLE);
        mRecordAudioOver.setText("00:00");
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        if (alphaAnimation1 != null) {
            alphaAnimation1.cancel();
        }
    }

    /**
     * 正常页面
     */
    private void showNormalView() {
        // Restores the idle label, hides the cancel icon and tells the panel listener to close.
        audio_sate.setText(getString(R.string.hold_to_talk));
        audio_cancel.setVisibility(View.GONE);
        if (mPanelListener != null) {
            mPanelListener.showPanel(false);
        }
    }

    /**
     * 准备录音
     */
    private void startCalculateAudioTime() {
        // Only sets the flag. The actual recording starts in startAudioRecord, which startRecord
        // calls right after this.
        isStartAudio = true;
    }

    private void stopAudio() {
    }

    public void setAddress(String address) {
        this.maddress = address;
    }

    /**
     * Must be set before the first press, because ACTION_DOWN calls stopMessageAudio on it without
     * a null check. It later receives the file path and duration of each accepted take.
     */
    public void setSendAudioMessageCallBack(SendAudioMessageCallBack sendAudioMessageCallBack) {
        this.mSendAudioMessageCallBack = sendAudioMessageCallBack;
    }

    /**
     * Turns one press gesture into one take. A down event starts it, moves track the cancel icon,
     * and an up or cancel event sends or discards it.
     */
    private class AudioTouchListener implements View.OnTouchListener {

        private AnimationDrawable animatioDrawableLeft;
        private AnimationDrawable animatioDrawableRight;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogF.d("yayijiaudio","event = "+event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (mPanelListener != null) {
                        mPanelListener.showPanel(false);
                    }
                    acquireWakeLock();
                    if (addressEmpty()) {
                        BaseToast.makeText(getActivity(), "contact_is_null", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A press within 300 ms of the last start, or while the recorder still reports
                    // recording, is consumed with no change. unableAudio keeps its previous value
                    // in this case.
                    if (lastTime + 300 > TimeManager.currentTimeMillis() || (
                            audioRecorder != null
                                    && audioRecorder.isRecording())) {
                        // 与上次结束太近或 还在录音中
                        return true;
                    }

                    // Example: after a press accepted at t = 5000, a press at t = 5800 is rejected
                    // and flags unableAudio, so the up and move events of that gesture are
                    // ignored.
                    if (mLastAudioTouchTime + 1000 > TimeManager.currentTimeMillis()) {
                        unableAudio = true;
                        return true;
                    }
                    unableAudio = false;
                    mLastAudioTouchTime = TimeManager.currentTimeMillis();
                    mSendAudioMessageCallBack.stopMessageAudio();
                    audio_sate.setText(getString(R.string.right_slip_cancal));
                    audio_cancel.setImageResource(R.drawable.icon_recording_delete_default);
                    audio_cancel.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);

                    // Recording is attempted only when the external storage directory exists.
                    if (Environment.getExternalStorageDirectory().exists()) {
                        //判断是否有录音权限
                        if(!PermissionUtil.with(MessageAudioFragment.this).has(Manifest.permission.RECORD_AUDIO)){
                            ((BaseActivity)getActivity()).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                                boolean isAlwaysDenied = false;
                                @Override
                                public void onAllGranted() {
                                    super.onAllGranted();
                                }

                                @Override
                                public void onAnyDenied(String[] permissions) {
                                    super.onAnyDenied(permissions);
                                    if(!isAlwaysDenied){
                                        BaseToast.show(getActivity(), getString(R.string.need_voice_permission));
                                    }
                                }

                                @Override
                                public void onAlwaysDenied(String[] permissions) {
                                    super.onAlwaysDenied(permissions);
                                    isAlwaysDenied = true;
                                }
                            }, R.array.audio_record_1, new String[]{Manifest.permission.RECORD_AUDIO});
                        }else{

                            startRecord();
                        }
                    }

                }
                break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Compares the button's right edge with the raw x of the release. Example:
                    // right edge 300 and release x 350 is more than 40 px beyond, so the take is
                    // cancelled.
                    int width = v.getRight();
                    float eventx = event.getRawX();
                    LogF.e("TANG","right UP = "+width +"  eventx up = "+eventx);
                    if (mPanelListener != null) {
                        mPanelListener.showPanel(false);
                    }
                    releaseWakeLock();
                    // A rejected press or an empty address never started a take, so there is
                    // nothing to stop.
                    if (addressEmpty() || unableAudio) {
                        break;
                    }
                    // Stops the countdown before deciding whether to send or cancel.
                    timer.cancel();
                    showNormalView();
                    // The take is ended only if startRecord reached startCalculateAudioTime. A
                    // press that only requested permission skips this.
                    if (isStartAudio) { // 结束且有 开始计时后
                        clearAudioTime();
                        if (isAboveRecordBtn||(eventx>width+40)) {
                            if (lastTime > 0) {
                                long currTime = TimeManager.currentTimeMillis();
                                long elapsed = currTime - lastTime;
                            }
                            cancelAudioRecord();
                            break;
                        }
                        // Not cancelled, so the take is sent or, if too short, rejected inside
                        // stopAudioRecord.
                        stopAudioRecord();
                    }
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (addressEmpty() || unableAudio) {
                        break;
                    }
                    if (!isRecording) {
                        break;
                    }
                    // Returns false for multi-touch moves, leaving the icon state as it was.
                    if (event.getPointerCount() > 1) {
                        return false;
                    }

                    int y = (int) event.getRawY();
                    int x = (int) event.getRawX();
                    // Updated on every move, so only the finger's last position before release
                    // decides between cancel and send.
                    isAboveRecordBtn = isOnCancelBtnZone(x, y);
                    // 按钮上
                    if (isAboveRecordBtn) {
                        audio_cancel.setImageResource(R.drawable.icon_recording_delete_press);
                    } else {
                        audio_cancel.setImageResource(R.drawable.icon_recording_delete_default);
                    }
                }
                break;
            }// end of swtich

            // Consumes every event so the button keeps getting the rest of the gesture.
            return true;
        }

        private void startRecord() {
            // Probes the microphone first. State 1 (microphone busy) shows a dialog. Any other
            // state, including 0, goes on to record.
            int state = getRecordState();
            LogF.d(TAG, "startRecord: state = "+state );
            if (state == 1) {
                CommonDialogUtil.showDlgDef(mContext, "", getString(R.string.audio_isrecording_text), getString(R.string.btn_sure));
            } else {
                startCalculateAudioTime();
                startAudioRecord();
            }
        }
    }

    /**
     * On the home key it stops the countdown and wake lock, and detaches the touch listener until
     * onResume. It removes the overlay added by night, then cancels or sends an active take by the
     * same icon rule as a release.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    releaseWakeLock();
                    timer.cancel();

                    if (record_audio != null) {
                        record_audio.setOnTouchListener(null);
                    }
                    // Exceptions are swallowed there, for example when the popup or overlay was
                    // never created.
                    day();
                    if (isStartAudio) { // 结束且有 开始计时后
                        clearAudioTime();
                        showNormalView();
                        if (isAboveRecordBtn) {
                            cancelAudioRecord();
                        } else {
                            stopAudioRecord();
                        }
                    }
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        isHide = false;
    }

    @Override
    public void onStop() {
        // Focus is abandoned here as well, so a take cut short by the panel stopping does not keep
        // audio focus.
        isHide = true;
        super.onStop();
        abandonAudioFocus();
    }


    @Override
    public void onDestroy() {
        // Unregistered before super, pairing with the registration in initData.
        getActivity().unregisterReceiver(mHomeKeyEventReceiver);
        super.onDestroy();
    }

    /**
     * Shows mPop, then adds a half-transparent black, non-focusable, non-touchable window anchored
     * to the bottom. It sits 196.5 dp above the bottom edge, and touches pass through it.
     */
    public void night(View v) {
        mPop.setFocusable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        final int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        mPop.showAsDropDown(v, screenWidth, screenHeight);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        int audiodp = dip2px(getActivity(), 196.5F);
        lp.y = audiodp;
        // Example: at density 3, 196.5 dp gives 590 px. With a 2000 px screen and a status bar top
        // of 75, the height is 2000 - 590 - 75 = 1335.
        heightaudio = screenHeight - audiodp - statusBarHeight;
        lp.height = heightaudio;
        if (mNightView == null) {
            mNightView = new TextView(getActivity());
            mNightView.setBackgroundColor(0x80000000);
        }
        try {
            // Failures such as adding a view that is already attached are ignored.
            mWindowManager.addView(mNightView, lp);
        } catch (Exception e) {
        }
    }

    public void day() {
        try {
            mPop.dismiss();
            mWindowManager.removeView(mNightView);
        } catch (Exception e) {
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 196.5 dp at
        // density 2.75 gives 540.875, which becomes 540.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    protected void doVibrator() {
        if (getActivity() != null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 100 ms, vibrates for 500 ms, and does not repeat, because of the -1.
            long[] pattern = {100, 500};
            vibrator.vibrate(pattern, -1);
        }
    }


    protected void bindAnim(View view) {
        // Fades from 10% to full opacity over 1 s, then reverses, forever. clearAudioTime cancels
        // it.
        alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation1.setDuration(1000);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);

        view.setAnimation(alphaAnimation1);
        alphaAnimation1.start();
    }

    /**
     * 检测是否处于录音状态
     * @return
     *  0 未进入录音初始状态
        1 录音机被占用
        2 处于录音状态
     */
    public static int getRecordState() {
        // Opens a temporary 44100 Hz mono 16-bit recorder with a buffer 100 times the minimum and
        // tries to start it. A start exception gives 0, a recorder that does not reach the
        // recording state gives 1, an empty read gives 0, and a successful read gives 2. Each of
        // these four outcomes releases the recorder before returning.
        int sampleRate = 44100;
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 100);
        short[] point = new short[minBufferSize];
        int readSize = 0;
        int state = 0;//无录音权限
        try {
            audioRecord.startRecording();//检测是否可以进入初始化状态
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            LogF.d(TAG, "getRecordState: \u65e0\u6cd5\u8fdb\u5165\u5f55\u97f3\u521d\u59cb\u72b6\u6001" );
            return state;
        }
        // A start that did not throw but did not reach the recording state is treated as the
        // microphone being held elsewhere.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            state = 1;//录音机被占用
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            LogF.d(TAG, "getRecordState: \u5f55\u97f3\u673a\u88ab\u5360\u7528" );
        } else {
            // Reads one buffer's worth of samples. Any positive count counts as working capture.
            readSize = audioRecord.read(point, 0, point.length);
            if (readSize <= 0) {
                state = 0;
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                }
                LogF.d(TAG, "getRecordState: \u5f55\u97f3\u7684\u7ed3\u679c\u4e3a\u7a7a" );
            } else {
                state = 2;//录音成功

                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                }
            }
        }
        return state;
    }

    /**
     * Lets the host check whether a press-to-talk take is in progress.
     */
    public boolean isStartAudio() {
        return isStartAudio;
    }


    /**
     * Receives showPanel(false) on each press and release and whenever the idle view is restored.
     */
    ShadowPanelListener mPanelListener;

    public void setPanelListener(ShadowPanelListener listener) {
        this.mPanelListener = listener;
    }

    public void setInputTextView(TextView mTvAudioToText) {
        mTextViewRef = new WeakReference<>(mTvAudioToText);
    }
}
