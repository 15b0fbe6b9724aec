/*
 * Press-and-hold voice recording panel: pressing the record button dims the screen, starts an
 * RcsAudioRecorder and a 60-second countdown, and sliding the finger more than 100 px above the
 * button switches to cancel mode. On release the recording is either discarded or its file path
 * and duration are passed to the listener. The touch listener, the countdown timer and the
 * home-key receiver all end a recording with the same reset, clearAudioTime and stop-or-cancel
 * sequence, sharing the isStartAudio, isAboveRecordBtn, unableAudio and lastTime flags. The
 * listener and host activity are static, so setAudioListener must run before the first press, and
 * its latest call applies to every instance.
 */
package com.welravio.rcs.ui.widget.view.indicator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.mesage.RcsAudioRecorder;
import com.welravio.widget.RecipientEditor;

@SuppressLint({"HandlerLeak", "NewApi"})
public class AudioLayout extends RelativeLayout {
	// Static, so it is shared by all instances; night() needs it, so setAudioListener must be
	// called before a press is accepted.
	private static Activity mActivity;
	// Used both as the countdown length and as the upper clamp on a reported duration, in
	// milliseconds.
	public static final long MAX_RECORD_TIME = 60*1000;
	public static final int DEFAULT_COUNT = 10;
	// Recordings shorter than 1500 ms are discarded and reported as too short.
	private static final int VOICE_TIMEOUT = 1500;
	// Delay in milliseconds between reposts of UPDATE_ANDIO_RECORD_UI while a recorder exists.
	private static final int VOLUMN_REFLASH_TIME = 50;
	public final static String AUDIO_FILE_NAME = "file";// 语音消息对应的文件名
	// Static and called without a null check on press, release and too-short paths, so it must be
	// set before the first touch.
	private static AudioRecordListener audioListener;
	// When set and conversationType is -1, a press takes focus away from its recipient field.
	static RecipientEditor recipientEditor;

	private ImageView record_audio;
	private TextView audio_sate;
	private TextView audioloosen;
	private RelativeLayout relativelayout1;
	private ImageView audio_loop;
	private ProgressBar audio_rotate_loop;
	private ImageView audio_right;
	private ImageView audio_left;
	private TextView audio_up_stop;
	private TextView mRecordAudioOver;
	private ImageView mRecordAudioTag;
	private RcsAudioRecorder audioRecorder;
	private Context mContext;
	private CountDownTimer timer;
	private Vibrator vibrator;
	PowerManager.WakeLock wakeLock = null;
	// Wall-clock start of the current recording; it is -1 while the recorder is starting, and it
	// also gates new presses for 300 ms after a start.
	private long lastTime;
	private AnimationDrawable animatioDrawableRight;// 右边动画
	private boolean isRecording = false; // 正在录音与否
	// True once a press has been accepted and recording begun; release and the home key only stop
	// or cancel when it is set.
	private boolean isStartAudio = false;
	// Result of the last MOVE hit test; on release it decides between cancelling and sending.
	private boolean isAboveRecordBtn = false;
	// Time of the last accepted press, used to reject a new press within 1000 ms.
	private long mLastAudioTouchTime = -1;
	// Set when a press is rejected or the countdown runs out, so the following MOVE and UP events
	// are ignored until the next accepted press clears it.
	private boolean unableAudio = false;
	private int heightaudio;
	private WindowManager mWindowManager;
	// Half-transparent black overlay added straight to the window manager by night(); it is
	// created once and reused.
	private View mNightView = null;
	private PopupWindow mPop;
	private AnimationDrawable animatioDrawableLeft;
	private AlphaAnimation alphaAnimation1;
	protected static final int UPDATE_ANDIO_RECORD_UI = 2;
	// Static; -1 is the only value that triggers the recipient-editor defocus on press.
	protected static int conversationType = -1;
	// Keeps registration and unregistration paired across detach and reattach.
	private boolean mHomeKeyReceiverRegistered = false;

	// Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey": it restores the idle UI as
	// resetAudioUi does, then ends an active recording by cancelling it in the cancel zone,
	// without calling onRecordCancel, or by stopping and reporting it otherwise.
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String reasonKey = "reason";
		String homeKey = "homekey";
		String recentAppsKey = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(reasonKey);
				if (TextUtils.equals(reason, homeKey)) {
					releaseWakeLock();
					timer.cancel();
					audio_sate
							.setText(R.string.conversatin_bottom_record_audio_start);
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
				}
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private final Handler mAudioHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				record_audio.setOnTouchListener(new AudioTouchListener());
				break;
			case UPDATE_ANDIO_RECORD_UI:
				if (audioRecorder != null) {
					sendEmptyMessageDelayed(UPDATE_ANDIO_RECORD_UI,
							VOLUMN_REFLASH_TIME);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 语音录制监听
	 **/
	public interface AudioRecordListener {
		/**
		 * Called after a press passes every gate, just before the overlay is shown and recording
		 * starts.
		 */
		public void onRecordStart();

		/**
		 * The message is the audio_record_too_short string; the recorder has already been
		 * cancelled.
		 */
		public void onRecordTooShort(String message);

		/**
		 * voiceInfo is the recorder's file path; duration is in milliseconds, at least 1500 and at
		 * most 60000.
		 */
		public void onRecordFinish(String voiceInfo, long duration);

		/**
		 * Called only when the finger is released in the cancel zone, not when the home key ends
		 * the recording.
		 */
		public void onRecordCancel();
	}

	// Both targets are static fields, so this call replaces the listener and activity for every
	// AudioLayout.
	public void setAudioListener(final AudioRecordListener audioListener,
			Activity mActivity) {
		this.audioListener = audioListener;
		this.mActivity = mActivity;
	}

	// Every constructor inflates the layout, registers the home-key receiver and builds the
	// countdown, so each instance is ready to record once the listener is set.
	public AudioLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
		initData();
	}

	public AudioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
		initData();
	}

	public AudioLayout(Context context) {
		super(context);
		this.mContext = context;
		initView();
		initData();
	}

	// Relies on the four-argument RelativeLayout constructor, which needs API 21.
	public AudioLayout(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.mContext = context;
		initView();
		initData();
	}

	public void initView() {
		// Inflates with this as the parent and attaches, so the findViewById calls below search
		// the inflated children.
		LayoutInflater.from(mContext).inflate(R.layout.message_audio, this,
				true);
		record_audio = (ImageView) findViewById(R.id.record_audio);
		audio_sate = (TextView) findViewById(R.id.audio_state);
		audio_rotate_loop = (ProgressBar) findViewById(R.id.audio_rotate_loop);
		audio_loop = (ImageView) findViewById(R.id.audio_loop);
		mRecordAudioOver = (TextView) findViewById(R.id.tv_record_audio_over);
		mRecordAudioTag = (ImageView) findViewById(R.id.tv_record_audio_tag);
		audioloosen = (TextView) findViewById(R.id.audio_loosen);
		relativelayout1 = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		audio_right = (ImageView) findViewById(R.id.audio_right);
		audio_left = (ImageView) findViewById(R.id.audio_left);
		audio_up_stop = (TextView) findViewById(R.id.audio_up_stop);
		// The receiver is registered on the given context each time a view is built, and again
		// when the view is reattached. It is unregistered when the view is detached.
		mContext.registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		mHomeKeyReceiverRegistered = true;
		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		record_audio.setOnTouchListener(new AudioTouchListener());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mHomeKeyReceiverRegistered) {
			mContext.registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			mHomeKeyReceiverRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mHomeKeyReceiverRegistered) {
			mContext.unregisterReceiver(mHomeKeyEventReceiver);
			mHomeKeyReceiverRegistered = false;
		}
		super.onDetachedFromWindow();
	}

	public void initData() {
		// 录音最大时长
		timer = new CountDownTimer(MAX_RECORD_TIME, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, truncated: 59,400 ms left gives 59, which starts the
				// blinking tag, and 10,xxx ms gives 10, which vibrates once.
				long second = millisUntilFinished / 1000;
				if (second == 59) {
					bindAnim(mRecordAudioTag);
				}
				if (second == 10) {
					doVibrator();
				}
				if (!mRecordAudioOver.isShown()) {
					mRecordAudioTag.setVisibility(View.VISIBLE);
					mRecordAudioOver.setVisibility(View.VISIBLE);
				}
				mRecordAudioOver.setText(second + "");
			}

			@Override
			public void onFinish() {
				// Marks the gesture as finished, so the later UP of the same press does not reset
				// or stop a second time.
				unableAudio = true;
				resetAudioUi();
				clearAudioTime();
				stopAudioRecord();
			}
		};
	}

	protected void bindAnim(final View v) {
		// Fades between 10% and full opacity every second, reversing forever until clearAudioTime
		// cancels it.
		alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation1.setDuration(1000);
		alphaAnimation1.setRepeatCount(-1);
		alphaAnimation1.setRepeatMode(Animation.REVERSE);
		v.setAnimation(alphaAnimation1);
		alphaAnimation1.start();
	}

	protected void doVibrator() {
		vibrator = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		// 第一个｛｝里面是节奏数组，
		// 第二个参数是重复次数，-1为不重复，0为一直震动
		long[] pattern = { 100, 500 };
		// Per the platform API, the pattern waits 100 ms and then vibrates for 500 ms.
		vibrator.vibrate(pattern, -1);
	}

	// Hook for subclasses; returning true makes a press show the contact_is_null toast and makes
	// MOVE and UP do nothing.
	protected boolean addressEmpty() {
		return false;
	}

	// Returns the panel to its idle look, releases the wake lock, cancels the countdown and
	// removes the dimming overlay via day().
	public void resetAudioUi() {
		releaseWakeLock();
		timer.cancel();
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

	private void clearAudioTime() {
		isStartAudio = false;
		// Restores the countdown label to its starting value and stops the blinking tag.
		mRecordAudioOver.setText("59");
		if (alphaAnimation1 != null) {
			alphaAnimation1.cancel();
		}
	}

	/**
	 * 取消录音，清空暂存的语音数据
	 **/
	private void cancelAudioRecord() {
		// Nulling the recorder also ends the handler's repost loop and lets the next recording
		// build a new one.
		if (audioRecorder != null) {
			audioRecorder.cancel();
			audioRecorder = null;
		}
	}

	private void stopAudioRecord() {
		isRecording = false;

		// lastTime is still -1 only if startRecording threw, and in that case nothing is stopped
		// or reported.
		if (lastTime > 0) {
			// 释放
			if (audioRecorder != null)
				audioRecorder.stopRecording();
			long curTime = System.currentTimeMillis();
			long duration = curTime - lastTime;
			// Example: a recording stopped 1,200 ms after its start is cancelled as too short,
			// while one stopped at 5,000 ms is reported with duration 5000.
			if (duration > MAX_RECORD_TIME) {
				duration = MAX_RECORD_TIME;
			}
			timer.cancel();
			if (duration < VOICE_TIMEOUT) {
				// 时间过短
				cancelAudioRecord();
				audioListener.onRecordTooShort(mContext
						.getString(R.string.audio_record_too_short));
			} else {
				if (audioRecorder != null) {
					String mCurrentVoicePath = audioRecorder.getPath();
					// 录音成功
					audioListener.onRecordFinish(mCurrentVoicePath, duration);
					audioRecorder = null;
				}
			}
		}
	}

	private void acquireWakeLock() {
		// Creates a lock only when none is held, so repeated presses never stack acquisitions;
		// releaseWakeLock clears the field.
		if (null == wakeLock) {
			PowerManager pm = ((PowerManager) mContext
					.getSystemService(Context.POWER_SERVICE));
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
					"PostLocationService");
			if (null != wakeLock) {
				wakeLock.acquire();
			}
		}
	}

	public void night(View view) {
		// A full-screen focusable popup with a transparent background, shown while recording and
		// dismissed by day().
		mPop = new PopupWindow(
				mActivity.getLayoutInflater().inflate(
						R.layout.nullpopuwindowlayout, null),
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		mPop.setFocusable(true);
		mPop.setBackgroundDrawable(new ColorDrawable(0));
		DisplayMetrics  displayMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		Rect outRect = new Rect();
		mActivity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect);
		int StatusBarHeight = outRect.top;
		int displayHeight = displayMetrics.heightPixels;
		int displayWidth = displayMetrics.widthPixels;
		mPop.showAsDropDown(view, displayWidth, displayHeight);

		// The overlay cannot take focus or touches, so the finger's gesture keeps reaching the
		// record button.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.BOTTOM;
		params.y = dip2px(mActivity, (float) 196.5);
		mActivity.getWindowManager();
		// Example: a 1920 px display at density 3 with the status bar top at 72 gives y = 590 and
		// height 1920 - 590 - 72 = 1258, dimming the area between the status bar and 590 px above
		// the bottom.
		heightaudio = displayHeight - params.y - StatusBarHeight;
		params.height = heightaudio;
		if (mNightView == null) {
			mNightView = new TextView(mActivity);
			mNightView.setBackgroundColor(0x80000000);
		}
		try {
			// Adding a view that is already attached throws, and the exception is ignored here.
			mWindowManager.addView(mNightView, params);
		} catch (Exception e) {
		}
	}

	public void day() {
		// Exceptions are ignored; mPop is null until night() has run once.
		try {
			mPop.dismiss();
			mWindowManager.removeView(mNightView);
		} catch (Exception e) {
		}
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel, so 196.5 dp at density 3.0
		// gives 590.
		return (int) (dpValue * scale + 0.5f);
	}

	private void releaseWakeLock() {
		if (null != wakeLock) {
			// The field is cleared so the next acquireWakeLock creates a fresh lock.
			wakeLock.release();
			wakeLock = null;
		}
	}

	private class AudioTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			/* 手指碰到屏幕 */
			case MotionEvent.ACTION_DOWN:
				// Wake lock is taken before the gates below, but every UP or CANCEL releases it
				// before checking unableAudio.
				YoushuUtil.onEventVersionNew(mContext, "msg", "000149");
				if (recipientEditor != null && conversationType == -1) {
					recipientEditor.onFocusChange(
							recipientEditor.mRecipientEditor, false);
				}
				acquireWakeLock();
				if (addressEmpty()) {
					Toast.makeText(mContext, R.string.contact_is_null,
							Toast.LENGTH_SHORT).show();
					break;
				}
				/* 要录音的时间必须大于间隔录音的时间(300毫秒) */
				if (lastTime + 300 > System.currentTimeMillis()) {
					break;
				}

				/* 正在录音 */
				if (audioRecorder != null && audioRecorder.isRecording()) {
					break;
				} else if (mLastAudioTouchTime + 1000 > System
						.currentTimeMillis()) {
					unableAudio = true;
					break;
				} else {
					unableAudio = false;
					isAboveRecordBtn = false;
					mLastAudioTouchTime = System.currentTimeMillis();
				}
				audio_loop.setImageResource(R.drawable.audio6);
				audio_rotate_loop.setVisibility(View.VISIBLE);
				audio_sate
						.setText(R.string.conversatin_record_audio_message_cancel);
				relativelayout1.setVisibility(View.VISIBLE);
				audio_sate.setVisibility(View.GONE);
				audio_right.setImageResource(R.drawable.audio_animation_carousel);
				audio_left.setImageResource(R.drawable.audio_animation_carousel);
				// The casts rely on audio_animation_carousel being an animation drawable.
				animatioDrawableRight = (AnimationDrawable) audio_right
						.getDrawable();
				animatioDrawableLeft = (AnimationDrawable) audio_left
						.getDrawable();
				animatioDrawableRight.start();
				animatioDrawableLeft.start();
				audioListener.onRecordStart();
				night(v);
				startRecord();
				break;
			/* 手指离开屏幕 */
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Released before the gate so a rejected press does not keep the screen on.
				releaseWakeLock();
				if (addressEmpty() || unableAudio) {
					break;
				}
				resetAudioUi();
				if (isStartAudio) {
					clearAudioTime();
					if (isAboveRecordBtn) {
						cancelAudioRecord();
						audioListener.onRecordCancel();
					} else {
						stopAudioRecord();
					}
				}
				break;
			/* 手指在屏幕上滑动 */
			case MotionEvent.ACTION_MOVE:
				if (addressEmpty() || unableAudio) {
					break;
				}
				/** 当多个手指在某个view上的移动事件 **/
				if (event.getPointerCount() > 1) {
					// Multi-finger moves are left unconsumed and do not change the cancel state.
					return false;
				}
				int screenTopY = (int) event.getRawY();
				isAboveRecordBtn = isAboveRecordBtnZone(v, screenTopY);
				if (isAboveRecordBtn) {
					// Logged on every MOVE event while the finger stays in the cancel zone.
					YoushuUtil.onEventVersionNew(mContext, "msg", "000150");
					/* 手指在放弃录音的按键区域上移动 */
					audioloosen
							.setText(R.string.conversation_record_audio_message_resume);
					audio_sate.setText("");
					record_audio.setImageResource(R.drawable.audio2);
					audio_loop.setImageResource(R.drawable.audio5);
					audio_rotate_loop.setVisibility(View.GONE);
					audio_up_stop.setVisibility(View.GONE);
				} else {
					/* 手指在录音的按键区域上移动 */
					audio_sate
							.setText(R.string.conversatin_record_audio_message_cancel);
					audioloosen.setText("");
					record_audio.setImageResource(R.drawable.audio1);
					audio_loop.setImageResource(R.drawable.audio6);
					audio_rotate_loop.setVisibility(View.VISIBLE);
					audio_up_stop.setVisibility(View.VISIBLE);
				}
				break;
			}
			// Consuming the events keeps the MOVE and UP of the same gesture coming to this
			// listener.
			return true;
		}

		private void startRecord() {
			// isStartAudio is set before the recorder starts, so a release after a failed start
			// still resets the flags, and stopAudioRecord then skips because lastTime is -1.
			startCalculateAudioTime();
			startAudioRecord();
		}
	}

	private void startCalculateAudioTime() {
		isStartAudio = true;
	}

	private void startAudioRecord() {
		try {
			isRecording = true;
			if (audioRecorder == null) {
				audioRecorder = new RcsAudioRecorder();
			}
			// If startRecording throws, lastTime stays -1 and neither the countdown nor the
			// handler loop is started.
			lastTime = -1;
			audioRecorder.startRecording(AUDIO_FILE_NAME, mContext);
			lastTime = System.currentTimeMillis();
			timer.start();
			mAudioHandler.sendEmptyMessage(UPDATE_ANDIO_RECORD_UI);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否在语音录制按键的上方
	 **/
	private boolean isAboveRecordBtnZone(View v, int screenTopY) {
		int[] vLocation = new int[2];
		v.getLocationOnScreen(vLocation);
		// Fixed 100 px margin: with the button top at screen y 1600, a touch at raw y 1450 is in
		// the cancel zone, since 1600 > 1550, and one at 1520 is not.
		int vHeight = 100;
		if (vLocation[1] > screenTopY + vHeight) {
			return true;
		}
		return false;
	}
}
