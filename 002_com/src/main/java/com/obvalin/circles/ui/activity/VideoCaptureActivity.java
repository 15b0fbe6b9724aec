/*
 * Full-screen activity that shows a camera preview and records a short MP4 clip while the user
 * holds a finger on the record image, then returns the clip path and a thumbnail path to its
 * caller. A touch-down calls record(), which moves the camera from the preview to a MediaRecorder
 * and starts a 7-second countdown. A touch-up cancels the countdown, and the timer's finish or
 * cancel callback stops the recorder and either keeps the clip or deletes it and reopens the
 * preview. mStatus gates recording, stopping and camera switching, while camera, isPreview and
 * mMediaRecorder are shared by the surface callbacks, openCamera, record and stopRecord. The
 * confirm, delete and back actions fill the result intent and finish.
 */
package com.obvalin.circles.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.view.CircleAlertDialog;
import com.obvalin.circles.utils.BehaviorUtils;
import com.obvalin.circles.utils.BitmapUtils;
import com.obvalin.circles.utils.CircleCountDownTimer;
import com.obvalin.circles.utils.MediaUtils;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageCache;
import com.obvalin.circles.utils.log.LogF;

import java.io.File;

public class VideoCaptureActivity extends Activity implements View.OnClickListener, View.OnTouchListener
{
	public static final String TAG = "VideoRecordActivity";

	/**
	 * When the recorder fails to start, VIDEO_RESULT_KEY is put into the result intent with
	 * VIDEO_RESULT_FAIL as its value.
	 */
	public static final String VIDEO_RESULT_FAIL = "video_result_fail";
	public static final String VIDEO_RESULT_KEY = "video_result_key";

	private FrameLayout mFrameLayout;
	private SurfaceView mSurfaceview;
	private ImageView mAlertPush;
	private TextView mVideoLength;
	private ImageButton mChangeBtn;
	private Camera camera;
	/**
	 * True while the camera holds a preview that record() must stop and release. stopRecord also
	 * sets it, so the camera used for recording is released on the next record().
	 */
	private boolean isPreview;
	private int mCameraCount;
	private SurfaceHolder mSurfaceHolder;
	private Bitmap mDefaultBitmap;

	/** 录制工具 */
	private MediaRecorder mMediaRecorder;
	/**
	 * Result passed to setResult. It is created in onCreate and replaced by recordSuccess with one
	 * that carries the clip and thumbnail paths.
	 */
	private Intent intentresult;

	/** 录制状态 */
	private enum Status {
		RECORDING, /* 录制中 */
		NORMAL, /* 普通状态 */
		PRE_RECORDING, /* 准备录制 */
		PRE_STOPING /* 预备停止 */
	};

	Handler mHandler = new Handler();
	private ImageView ivBtnSure;
	private ImageView ivBtnDel;

	/**
	 * The current clip. While it exists on disk, a new touch opens the delete dialog instead of
	 * recording.
	 */
	private File mRecAudioFile;
	private Context mContext;
	/**
	 * Chooses camera index 0 when true and index 1 when false, in both openCamera and record. Only
	 * changeCamera toggles it.
	 */
	private boolean isBackCamera = true;
	private File tempFileDir = null;

	/**
	 * Caps a clip at 7000 ms and ticks every 200 ms. record() starts it and a touch-up cancels it.
	 */
	private CircleCountDownTimer mDownTimer = new CircleCountDownTimer(7000, 200)
	{
		@Override
		public void onTick(final long millisUntilFinished)
		{
			// The label shows whole seconds left, truncated: 6800 ms gives "6s" and 999 ms gives
			// "0s". A value of exactly 7000 leaves the label unchanged.
			if (millisUntilFinished != 7000)
				mVideoLength.setText((millisUntilFinished / 1000) + "s");
		}

		@Override
		public void onFinish()
		{
			// Stopping first finalizes the file before recordSuccess reads its path and takes a
			// frame from it.
			stopRecord();
			LogF.d(TAG, "finish record,generte file = " + mRecAudioFile.getAbsolutePath());
			recordSuccess();
			mStatus = Status.NORMAL;
		}

		// Runs when the finger lifts before the timer ends. The timer passes the time recorded, not
		// the time left: 2000 ms or more is kept; a shorter clip is deleted and the live preview is
		// reopened.
		@Override
		public void onCancle(long millisUntilFinished)
		{
			// A back press cancels the timer too; its cancel arrives after the screen finished.
			if (isFinishing())
			{
				return;
			}
			// After stopRecord the recording camera is still open. The short-clip branch reopens a
			// preview through openCamera, which releases that camera first.
			stopRecord();
			if (millisUntilFinished < 2000 || mRecAudioFile == null)
			{
				// With no file there is nothing to delete, so only the status is reset below.
				if (mRecAudioFile != null)
				{
					showOperationButton(false);
					mVideoLength.setText("6s");
					LogF.d(TAG, "cancle record,delete file = " + mRecAudioFile.getAbsolutePath());
					mRecAudioFile.delete();
					mRecAudioFile = null;
					openCamera(mSurfaceHolder);
					VideoCaptureActivity.this.runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							Toast.makeText(VideoCaptureActivity.this, R.string.send_broadcast_video_time_too_short, Toast.LENGTH_SHORT)
							        .show();
						}
					});
				}

			}
			else
			{
				LogF.d(TAG, "cancle record,generte file = " + mRecAudioFile.getAbsolutePath());
				recordSuccess();
			}
			mStatus = Status.NORMAL;
		}

		@Override
		public void onStart()
		{
		}

	};

	/**
	 * Shows the confirm and delete buttons and builds a fresh result intent holding the clip path.
	 * The thumbnail is a frame from that clip, with mDefaultBitmap passed as the fallback, saved
	 * under the name "thumb". Requires mRecAudioFile to be non-null.
	 */
	private void recordSuccess()
	{
		showOperationButton(true);
		mStatus = Status.NORMAL;
		intentresult = new Intent();
		String str = mRecAudioFile.getAbsolutePath();
		intentresult.putExtra("com.obvalin.circle.videopath",str);

		Bitmap bitmap = MediaUtils.getVideoFrame(str,mDefaultBitmap);
		String thumbPath = BitmapUtils.saveImage(bitmap, "thumb", this);
		intentresult.putExtra("com.obvalin.circle.video_thumb_path",thumbPath);
	}

	/** [类型] 状态机类型 */
	private Status mStatus = Status.NORMAL;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_vedio_capture);
		mContext = this;

		// Created here so the back and confirm paths can add extras even when no clip was ever
		// recorded.
		intentresult = new Intent();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initview();
		initCamera();
	}

	/**
	 * The preview camera opens only once the surface exists, in surfaceCreated. surfaceDestroyed
	 * stops and releases it and clears the surface, holder and recorder references.
	 */
	private void initCamera()
	{
		SurfaceHolder surfaceHolder = mSurfaceview.getHolder();
		surfaceHolder.addCallback(new SurfaceHolder.Callback()
		{
			@Override
			public void surfaceDestroyed(SurfaceHolder holder)
			{
				if (camera != null)
				{
					if (isPreview)
					{
						camera.stopPreview();
						isPreview = false;
					}
					camera.release();
					camera = null;
				}
				mSurfaceview = null;
				mSurfaceHolder = null;
				mMediaRecorder = null;
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder)
			{
				openCamera(holder);
				// The stored holder is what record, changeCamera and the reopen paths use later.
				mSurfaceHolder = holder;
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
			{
				mSurfaceHolder = holder;
			}
		});

		// Needed for a camera preview only on old platform versions; newer ones set the type
		// automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/** [画面] 初始化画面 */
	private void initview()
	{
		mFrameLayout = (FrameLayout)findViewById(R.id.fl_all);
		mSurfaceview = (SurfaceView)findViewById(R.id.circle_video_record_video_view);
		mAlertPush = (ImageView)findViewById(R.id.circle_video_record_video_pushalert);
		mAlertPush.setFocusable(true);
		mAlertPush.setFocusableInTouchMode(true);
		mAlertPush.setOnTouchListener(this);

		mVideoLength = (TextView)findViewById(R.id.circle_video_record_video_time_length);
		mVideoLength.setVisibility(View.VISIBLE);
		mVideoLength.setText("6s");

		/* 默认视频图标 */
		try {
			// If decoding runs out of memory, the default bitmap stays null.
			mDefaultBitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(R.drawable.beside_send_vedio_default_icon));
		}catch (OutOfMemoryError e){
			e.printStackTrace();
		}

		ivBtnDel = (ImageView)findViewById(R.id.iv_delete_video);
		ivBtnSure = (ImageView)findViewById(R.id.iv_sure_video);
		ivBtnDel.setVisibility(View.INVISIBLE);
		ivBtnSure.setVisibility(View.INVISIBLE);
		ivBtnDel.setOnClickListener(this);
		ivBtnSure.setOnClickListener(this);

		mChangeBtn = (ImageButton)findViewById(R.id.ib_change_video);
		mChangeBtn.setOnClickListener(this);
		mCameraCount = Camera.getNumberOfCameras();
		LogF.d(TAG, "mCameraCount = " + mCameraCount);
		// With fewer than two cameras, index 1 is not available, so the switch button is hidden.
		if (mCameraCount < 2)
		{
			mChangeBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view)
	{
		final int id = view.getId();
		if (id == R.id.circle_video_record_video_pushalert)
		{

			mAlertPush.setVisibility(View.GONE);
		}
		else if (id == R.id.iv_sure_video)
		{
			// Confirming with no clip on disk still returns RESULT_OK, but with an empty path.
			if (mRecAudioFile == null || !mRecAudioFile.exists())
				intentresult.putExtra("com.obvalin.circle.videopath", "");
			BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_VIDEO_OK");
			setResult(Activity.RESULT_OK, intentresult);
			finish();
		}
		else if (id == R.id.iv_delete_video)
		{
			// Delete asks for confirmation only when a clip file exists.
			if ((mRecAudioFile != null) && (mRecAudioFile.exists()))
				showDeleteUserRecordVedio();
		}
		else if (id == R.id.ib_change_video)
		{
			changeCamera();
		}
	}

	/**
	 * Acts only while idle, because during recording or stopping the recorder owns the camera. It
	 * flips the side and reopens the preview, which releases the current camera first.
	 */
	private void changeCamera()
	{
		if (mStatus == Status.NORMAL)
		{
			isBackCamera = !isBackCamera;
			LogF.d(TAG, "isBackCamera = " + isBackCamera);
			openCamera(mSurfaceHolder);
		}
	}

	@Override
	public void onBackPressed()
	{
		// With no clip, the cancel event is reported and the path emptied. releaseRecord then
		// stops any recording in progress before finish.
		if (mRecAudioFile == null || !mRecAudioFile.exists())
		{
			BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_VIDEO_CANCLE");
			intentresult.putExtra("com.obvalin.circle.videopath", "");
		}
		releaseRecord();
		finish();
	}

	/** [命令方法] 删除用户录制的视频 */
	public void showDeleteUserRecordVedio()
	{

		CircleAlertDialog.Builder builder = new CircleAlertDialog.Builder(this);
		builder.setTitle(this.getString(R.string.vedio_record_activity_delete_title));
		builder.setMessage(this.getString(R.string.vedio_record_activity_delete_content));
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.vedio_record_activity_btn_delete, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_VIDEO_DELETE");
				// The file reference is kept after deletion. record() checks exists(), so a
				// deleted file no longer blocks a new recording.
				if (mRecAudioFile != null)
					mRecAudioFile.delete();
				openCamera(mSurfaceHolder);
				mStatus = Status.NORMAL;

				mVideoLength.setText("6s");
				showOperationButton(false);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(R.string.vedio_record_activity_btn_cancle, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// combo debounces presses: after one ACTION_DOWN, further downs within 1500 ms are
				// ignored.
				if (!combo)
				{
					BehaviorUtils.reportWrapper(mContext, "CIRCLE_BROADCAST_WRITE_VIDEO_RECORD");
					combo = true;
					new Handler().postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							combo = false;
							LogF.d(TAG, "combo  = " + combo);
						}
					}, 1500);
					record();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Cancelling the timer leads to onCancle, which decides whether the clip is kept.
				mDownTimer.cancel();
				break;
		}

		// Returning true consumes ACTION_DOWN, so the matching ACTION_UP is delivered to this
		// listener.
		return true;
	}

	@Override
	protected void onPause()
	{
		// Leaving the screen stops any recording and closes the activity instead of resuming
		// later. stopRecord does nothing unless the status is RECORDING.
		stopRecord();
		finish();
		super.onPause();
	}

	private boolean combo = false;

	/**
	 * Runs only from NORMAL. It hands the camera from the preview to the recorder: the preview
	 * camera is released, the chosen camera is reopened, unlocked and attached to the recorder.
	 */
	private void record()
	{
		if ((mRecAudioFile != null) && mRecAudioFile.exists())
		{
			showDeleteUserRecordVedio();
			return;
		}

		if (mStatus == Status.NORMAL)
		{
			mVideoLength.setVisibility(View.VISIBLE);
			LogF.d(TAG, "begin record....mStatus = " + mStatus);
			// PRE_RECORDING blocks changeCamera and repeated starts while setup runs.
			mStatus = Status.PRE_RECORDING;

			if (isPreview)
			{
				camera.stopPreview();
				camera.release();
				camera = null;
				isPreview = !isPreview;

			}

			// A recorder that survived is reused after reset; otherwise a new one is created.
			if (mMediaRecorder == null)
				mMediaRecorder = new MediaRecorder();
			else
				mMediaRecorder.reset();
			if (isBackCamera)
			{
				camera = Camera.open(0);
			}
			else
			{
				camera = Camera.open(1);
			}
			try
			{
				camera.setDisplayOrientation(90);
			}
			catch (Exception e)
			{
				Toast.makeText(this, R.string.device_disabled, Toast.LENGTH_SHORT).show();
				return;
			}
			// The camera must be unlocked before MediaRecorder.setCamera can use it.
			UIUtils.unLockCamera(camera);
			mMediaRecorder.setCamera(camera);
			if (isBackCamera)
			{
				// Orientation hint passed to UIUtils: 90 for index 0 and 270 for index 1.
				UIUtils.setOrientationHint(mMediaRecorder, 90);
			}
			else
			{
				UIUtils.setOrientationHint(mMediaRecorder, 270);
			}

			mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			// MediaRecorder needs the sources set before the output format, and the format before
			// the encoders, size and frame rate. Any other order throws IllegalStateException.
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mMediaRecorder.setVideoSize(320, 240);
			mMediaRecorder.setVideoFrameRate(15);

			tempFileDir = ImageCache.getExternalCacheDir(this);
			// Creates the cache directory when it is missing or when the path is not a directory.
			if ((tempFileDir.exists() && !tempFileDir.isDirectory()) || (!tempFileDir.exists()))
			{
				tempFileDir.mkdirs();
			}
			// The file is named by the current time in milliseconds plus ".mp4".
			mRecAudioFile = new File(tempFileDir.getAbsoluteFile(), System.currentTimeMillis() + ".mp4");
			mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());

			try
			{
				// The status becomes RECORDING only after start succeeds, so stopRecord ignores a
				// recorder that never started.
				mMediaRecorder.prepare();
				mMediaRecorder.start();
				mStatus = Status.RECORDING;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				stopRecord();
				setResult(Activity.RESULT_OK, intentresult);
				intentresult.putExtra(VIDEO_RESULT_KEY, VIDEO_RESULT_FAIL);
				finish();
				mStatus = Status.NORMAL;
				return;
			}
			// The countdown starts only once recording has begun.
			mDownTimer.start();
		}
	}

	/**
	 * Acts only in RECORDING. PRE_STOPING marks the stop in progress and stays set if stop throws;
	 * onFinish and onCancle then reset the status to NORMAL.
	 */
	private void stopRecord()
	{
		if (mStatus == Status.RECORDING)
		{ // 正在录制
			mStatus = Status.PRE_STOPING;
			try
			{
				mMediaRecorder.stop();
				mMediaRecorder.release();
				mMediaRecorder = null;
				isPreview = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Releases any held camera before opening the one chosen by isBackCamera, so it also serves as
	 * the reopen step after recording or switching. Errors are printed and leave isPreview
	 * unchanged.
	 */
	private void openCamera(SurfaceHolder holder)
	{
		try
		{
			if (camera != null)
				camera.release();
			if (isBackCamera)
			{
				camera = Camera.open(0);
			}
			else
			{
				camera = Camera.open(1);
			}
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			camera.startPreview();
			isPreview = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Acts only while RECORDING; in any other state nothing is released here.
	 */
	private void releaseRecord()
	{
		LogF.d(TAG, "releaseRecord,mStatus = " + mStatus);
		// On back press during recording, the recorder is stopped before the camera is released.
		if (mStatus == Status.RECORDING)
		{
			// 停止后 关闭摄像头
			mMediaRecorder.stop();
			mMediaRecorder.release();
			mMediaRecorder = null;
			camera.release();
			camera = null;
			mStatus = Status.NORMAL;
			mDownTimer.cancel();
		}

	}

	/**
	 * INVISIBLE rather than GONE keeps the buttons' space in the layout.
	 */
	public void showOperationButton(boolean check)
	{
		if (check)
		{
			ivBtnDel.setVisibility(View.VISIBLE);
			ivBtnSure.setVisibility(View.VISIBLE);
		}
		else
		{
			ivBtnDel.setVisibility(View.INVISIBLE);
			ivBtnSure.setVisibility(View.INVISIBLE);
		}
		mFrameLayout.requestLayout();
	}

}
