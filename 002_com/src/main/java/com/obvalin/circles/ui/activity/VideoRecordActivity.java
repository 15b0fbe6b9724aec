/*
 * Records a video as a series of clips from the device camera, then merges the clips or saves them
 * as a draft. The preview's camera-open callbacks open the camera through CameraHolder and start
 * the preview on a worker thread. The preview uses buffered NV21 frame callbacks, and each frame
 * goes to MediaRecorder while the recording flag is set. Each finished press on the record button
 * adds one clip file, in a per-session folder, to mRecorderFiles, and the progress view tracks the
 * total time. On next or at maximum time, MergeVideosTask joins the clips and the filter window
 * opens; on save, the clips move to drafts. A main-thread Handler carries the results of
 * background work back to the UI, and the mPreviewing, mPausing and mMediaRecorderRecording flags
 * gate which transitions may happen.
 */
package com.obvalin.circles.ui.activity;

import static com.obvalin.circles.video.record.SquareFocusView.FOCUS_IMG_WH;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ActionBar.LayoutParams;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.log.LogF;
import com.obvalin.circles.video.edit.VideoEditInit;
import com.obvalin.circles.video.record.CameraHardwareException;
import com.obvalin.circles.video.record.CameraHolder;
import com.obvalin.circles.video.record.CountDownAnimation;
import com.obvalin.circles.video.record.SquareFocusView;
import com.obvalin.circles.video.record.SquareFocusView.GUIDESTEP;
import com.obvalin.circles.video.record.VideoFilterUtil;
import com.obvalin.circles.video.record.VideoRecordPreview;
import com.obvalin.circles.video.record.VideoRecordProgressView;
import com.obvalin.circles.video.record.VideoRecordProgressView.ReachTimeListener;
import com.obvalin.circles.video.record.VideoRecordUtil;
import com.obvalin.circles.video.record.VideoUtil;
import com.renrelor.video.record.CameraGLSurfaceView.OnCameraOpenInterface;
import com.renrelor.video.record.MediaRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoRecordActivity extends BaseActivity implements
                                                      AutoFocusCallback,
                                                      PreviewCallback,
                                                      OnClickListener,
                                                      OnTouchListener,
                                                      ReachTimeListener,
                                                      OnCameraOpenInterface {

    /**
     * Request code matched in onActivityResult; a result under any other code is ignored there.
     */
    public static final int  REQUEST_CODE                         = 1;

    private static final int RESET_PREVIEW_CAMERA_DELAY_TIME      = 500;

    /**
     * Number the countdown starts from before a delayed recording begins; it is also passed to the
     * CountDownAnimation constructor.
     */
    private static final int COUNT_DOWN_DELAY                     = 3;

    /**
     * Message codes dispatched by mHandler; worker threads and callbacks post these so that the UI
     * work runs on the main thread.
     */
    private static final int MESSAGE_APP_RESUME                   = 1;
    private static final int MESSAGE_START_PREVIEW_ERROR          = 2;
    private static final int MESSAGE_RESET_PREVIEW_CAMERA         = 3;
    /**
     * 拼接视频
     */
    private static final int MESSAGE_VIDEO_MERGE_RESULT           = 4;
    private static final int MESSAGE_CHANGE_CAMERA                = 5;
    private static final int MESSAGE_CHANGE_CAMERA_OVER           = 6;
    private static final int MESSAGE_AUTO_FOCUS                   = 7;
    private static final int MESSAGE_FOCUS_FINISH                 = 8;
    private static final int MESSAGE_VIDEO_FOR_SAVEDRAF           = 9;
    /**
     * Several click paths send this code, but the handler's switch has no case for it, so it falls
     * to default.
     */
    private static final int MESSAGE_CLOSE_ALL_FILE               = 10;

    /**
     * Result codes given to setResult in finish, but only when the screen was started with a
     * request type (mStartType not -1).
     */
    private static final int  VIDEO_RECORDER_REQUEST_RESULT_BACK   = 0;
    private static final int  VIDEO_RECORDER_REQUEST_RESULT_SELECT = 1;

    /**
     * Extras key read in onCreate into mStartType.
     */
    private static final String VIDEO_RECORDER_START_REQUEST_KEY   = "request_type";
    /**
     * Extras key under which finish returns mRecorderReturnFile to the caller.
     */
    private static final String VIDEO_RECORDER_RESULT_VIDEO_PATH   = "video_recorder_filepath";

    private static final String TAG                               = "VideoRecordActivity";

    /**
     * Preferred preview sizes in priority order; setCameraParameters takes the first pair the
     * camera supports and otherwise keeps the profile's frame size.
     */
    private static final int [][] SUPPOSE_PREVIEW                 = { {640, 480},
            {720, 480}, {320, 480}, {1280, 720} };

    /**
     * arg1 values for MESSAGE_VIDEO_FOR_SAVEDRAF; the handler shows an error toast only for the
     * failed value.
     */
    private static final int ARG_MESSAGE_SAVE_DRAF_SUCCESS        = 2;
    private static final int ARG_MESSAGE_SAVE_DRAF_FAILED         = 3;

    /**
     * arg1 values for MESSAGE_VIDEO_MERGE_RESULT; success opens the filter window and any other
     * value resets the screen.
     */
    private static final int VIDEO_MERGE_RETURN_FAILED            = 0;

    private static final int VIDEO_MERGE_RETURN_SUCCESS           = 1;

    private VideoRecordPreview  mVideoPreview    = null;
    protected Camera            mCameraDevice    = null;
    private CamcorderProfile    mProfile;
    private Parameters          mParameters;
    private MediaRecorder       mMediaRecorder;
    /**
     * Holds -1 until onCreate switches it to the back camera id; changeCamera toggles it between
     * the front and back ids.
     */
    private int                 mCurrentCameraId = -1;
    private int                 mFrontCameraId;
    private int                 mBackCameraId;
    private int                 mCurrentWidth;
    private int                 mCurrentHeight;
    /**
     * Clip rotation, computed from mPhoneOrientation and the camera id each time recording starts,
     * and passed to MediaRecorder.setFormat.
     */
    private int                 mOrientation     = 0;
    /**
     * Latest sensor orientation in degrees, or -1 when unknown; the orientation listener updates
     * it only while no recording is running.
     */
    private int                 mPhoneOrientation = 0;
    /**
     * 0 means storage is usable; startVideoRecording refuses to start for any other value, and
     * showStorageHint maps 1, 2 and 3 to warning toasts.
     */
    private int                 mStorageStatus   = 0;
    /**
     * Path of the clip being recorded; after a successful merge it is replaced by the merged
     * file's path, which the filter window and the cancel result then use.
     */
    private String              mCurrentFilePath = null;
    /**
     * Folder that holds every clip of the current session; getClipVideoPath creates a new one
     * whenever mNewRecord is set.
     */
    private String              mCurrentClipFileDir = null;
    private int                 mNumberOfCameras = 0;
    private boolean             mIsSupportLight = false;
    private MergeVideosTask     task;
    /**
     * When true, the next clip path starts a fresh session folder and drops the old clip list;
     * clearRecorders sets it back to true.
     */
    private boolean             mNewRecord      = true;
    /**
     * 是否返回且不带回录制结果
     */
    private boolean             mToBack         = false;

    /**
     * File path taken from the "path" extra of a RESULT_OK and handed back to the caller by
     * finish.
     */
    private String mRecorderReturnFile = null;

    /**
     * Stays -1 only when the starting intent has no extras bundle; a bundle without the key still
     * gives 0 from getInt, which counts as started with a request type.
     */
    private int                 mStartType = -1;

    /**
     * Paths of successfully stopped clips, oldest first; null until the first clip succeeds, and
     * back-delete removes from the tail.
     */
    private LinkedList<String>  mRecorderFiles   = null;
    private Button              mBackDeleteBtn;
    private Button              mFinishBtn;
    private Button              mRecordBtn;
    private ImageButton         mCancelBtn;
    private ImageButton         mChangeBtn;
    private ImageButton         mOutsideLight;
    private ImageButton         mMenuBtn;
    private ImageButton         mSaveBtn;
    /**
     * 点按压显示区域
     */
    private SquareFocusView     mFocusView;

    private TextView mCountDownText;

    private VideoRecordProgressView         mProgressView;
    /**
     * True when the camera reports at least one focus area, which enables tap-to-focus and the
     * automatic centre focus.
     */
    private boolean             mSupportFocus   = false;
    /**
     * Lets only one focus run at a time: cleared when a focus starts and restored by
     * MESSAGE_FOCUS_FINISH one second later.
     */
    private boolean             mAllowTouchFocus = true;

    /**
     * First back-delete press only arms this mode and marks the last segment; a second press
     * deletes it.
     */
    private boolean             mDeleteMode     = false;

    private MyOrientationEventListener mOrientationListener;

    /**
     * True only while the camera preview is running; startPreview1 sets it and closeCamera,
     * changeCamera and a failed preview clear it.
     */
    private boolean             mPreviewing     = false;
    /**
     * Set in onPause and cleared on resume or after a merge or draft result; while set, back, home
     * and cancel do nothing.
     */
    private boolean             mPausing        = false;
    private boolean             mMediaRecorderRecording = false;

    private ImageView           mGridBtn;

    /**
     * 闪关灯
     */
    private ImageView           mLightBtn;

    /**
     * 延迟
     */
    private ImageView           mDelayBtn;

    private CountDownAnimation  mCountDownAnimation;

    private PopupWindow mMenuPopupW;

    /**
     * The Handler is built on the main thread with the activity, so every case below runs on the
     * UI thread, including messages posted from worker threads.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_APP_RESUME:
                    // Resume work: re-enables the orientation listener, reloads the camcorder
                    // profile for the current camera, refreshes the flash icons and rechecks
                    // storage.
                    mPausing = false;
                    mOrientationListener.enable();
                    readVideoPreferences();
                    showCameraLightState();
                    mStorageStatus = VideoRecordUtil.getStorageStatus(true);
                    break;
                case MESSAGE_START_PREVIEW_ERROR:
                    Toast.makeText(VideoRecordActivity.this,
                            R.string.camera_record_preview_error,
                            Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case MESSAGE_RESET_PREVIEW_CAMERA:
                    // Rebuilds the idle UI and restarts the preview, then asks for a centre focus
                    // 300 ms later so the new preview has time to start.
                    initUI();
                    readVideoPreferences();
                    restartPreview();
                    showCameraLightState();
                    mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_FOCUS, 300);
                    break;
                case MESSAGE_AUTO_FOCUS:
                    // The focus box stays on screen for one second before MESSAGE_FOCUS_FINISH
                    // hides it and reopens touch focus.
                    doAutoFocus();
                    mHandler.sendEmptyMessageDelayed(MESSAGE_FOCUS_FINISH, 1000);
                    break;
                case MESSAGE_FOCUS_FINISH:
                    if (mFocusView != null) {
                        // An empty rect together with false tells the focus view to stop drawing
                        // the touch box.
                        mFocusView.setHaveTouch(false, new Rect(0,
                                0, 0, 0));
                        mAllowTouchFocus = true;
                    }
                    break;
                case MESSAGE_VIDEO_MERGE_RESULT:
                    // Merge result: ends the guide and the loading dialog either way; only success
                    // leaves this screen for the filter window.
                    finishGuide();
                    dismissLoadingDialog();
                    if (msg.arg1 == VIDEO_MERGE_RETURN_SUCCESS) {
                        goToFilterActivity();
                    } else {
                        Toast.makeText(VideoRecordActivity.this,
                                R.string.video_record_merge_error,
                                Toast.LENGTH_SHORT).show();
                        mProgressView.reset();
                        mPausing = false;
                        // 3 is MESSAGE_RESET_PREVIEW_CAMERA, so after a failed merge the UI and
                        // preview are rebuilt 500 ms later.
                        mHandler.sendEmptyMessageDelayed(3, 500);
                    }

                    break;
                case MESSAGE_CHANGE_CAMERA:
                    // The switch button stays disabled for 2 s after a swap, so repeated taps
                    // cannot release and reopen the camera while a swap is settling.
                    mChangeBtn.setEnabled(false);
                    changeCamera();
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            mHandler.sendEmptyMessage(MESSAGE_CHANGE_CAMERA_OVER);
                        }
                    }, 2000);
                    break;
                case MESSAGE_CHANGE_CAMERA_OVER:
                    mChangeBtn.setEnabled(true);
                    showCameraLightState();
                    break;
                case MESSAGE_VIDEO_FOR_SAVEDRAF:
                	// Draft result: on either outcome the progress bar is cleared and the preview
                	// is rebuilt, so the user starts a new session.
                	finishGuide();
                    if (msg.arg1 == ARG_MESSAGE_SAVE_DRAF_FAILED) {
                        Toast.makeText(VideoRecordActivity.this,
                                R.string.video_record_merge_error,
                                Toast.LENGTH_SHORT).show();
                    }
                    mProgressView.reset();
                    mPausing = false;
                    mHandler.sendEmptyMessageDelayed(
                            MESSAGE_RESET_PREVIEW_CAMERA, 500);
                    dismissLoadingDialog();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the recorder, reads the camera ids and binds the views and listeners; the camera
        // itself is opened later through the OnCameraOpenInterface callbacks registered on the
        // preview.
        super.onCreate(savedInstanceState);

        VideoRecordUtil.initializeScreenBrightness(getWindow(),
                getContentResolver());
        VideoEditInit.getInstance().init(this);
        mNewRecord = true;
        mOrientationListener = new MyOrientationEventListener(this);
        readVideoPreferences();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.init();
        mNumberOfCameras = CameraHolder.instance().getNumberOfCameras();
        mFrontCameraId = CameraHolder.instance().getFrontCameraId();
        mBackCameraId = CameraHolder.instance().getBackCameraId();
        // The back camera is the starting camera, and changeCamera toggles between only these two
        // ids.
        mCurrentCameraId = mBackCameraId;


        setContentView(R.layout.activity_video_record);
        initActionBar();
        mCountDownText = (TextView) findViewById(R.id.camera_delay_count_down);

        mVideoPreview = (VideoRecordPreview)findViewById(R.id.camera_preview);
        mProgressView = (VideoRecordProgressView) findViewById(R.id.camera_indicator);
        mCancelBtn = (ImageButton) findViewById(R.id.video_record_cancel);
        mMenuBtn = (ImageButton) findViewById(R.id.video_menu);
        mSaveBtn = (ImageButton)findViewById(R.id.video_save);
        mBackDeleteBtn = (Button) findViewById(R.id.video_record_back_delete);
        mFinishBtn = (Button) findViewById(R.id.video_record_next);
        mRecordBtn = (Button) findViewById(R.id.video_record_btn);
        mFocusView = (SquareFocusView) findViewById(R.id.video_focus_view);
        mFocusView.setOnTouchListener(this);
        mRecordBtn.setOnTouchListener(this);
        mCancelBtn.setOnClickListener(this);
        mBackDeleteBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mMenuBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mProgressView.setOnReachMinTimeListener(this);
        // initUI must come after the action bar is built, because it uses mChangeBtn and
        // mOutsideLight from the custom title view.
        changeTheme();
        initUI();
        initCountDownAnimation();
        mVideoPreview.setOnCameraOpen(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Selects the return path: with a request type, finish hands a result back to the
                // caller instead of leaving this screen plainly.
                mStartType = bundle.getInt(VIDEO_RECORDER_START_REQUEST_KEY);
            }
        }
    }

    /**
     * Only a non-default theme replaces the action bar, bottom panel and finish button
     * backgrounds; the default theme keeps the layout's own drawables.
     */
    private void changeTheme() {
        if (!mThemeManager.isDefault) {
            Drawable actionBar = mThemeManager
                    .getResourcesDrawable(R.drawable.video_record_actionbar_background_color);
            getActionBar().setBackgroundDrawable(actionBar);
            RelativeLayout mShowTotalTimeLayout = (RelativeLayout) this
                    .findViewById(R.id.video_record_operation_RL);
            mShowTotalTimeLayout
                    .setBackground(mThemeManager
                            .getResourcesDrawable(R.drawable.video_record_actionbar_background_color));
            Drawable backgroundDrawable = mThemeManager
                    .getResourcesDrawable( R.drawable.btn_video_record_finish);
            mFinishBtn.setBackground(backgroundDrawable);
        }
    }

    /**
     * Puts the flash and camera-switch buttons in a custom view at the right of the action bar; a
     * blank two-space title keeps the bar without text, and recording sets it to an empty title.
     */
    private void initActionBar() {
        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowCustomEnabled(true);
        bar.setTitle("  ");

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        View view = getLayoutInflater().inflate(
                R.layout.titlebar_record_setting_btn, null);
        mOutsideLight = (ImageButton) view
                .findViewById(R.id.video_light_outside);
        mOutsideLight.setOnClickListener(this);
        mChangeBtn = (ImageButton) view
                .findViewById(R.id.video_record_camera_change);
        mChangeBtn.setOnClickListener(this);

        bar.setCustomView(view, params);
    }

    /**
     * The countdown animates each number by shrinking it around its centre while fading it out;
     * when it ends it starts recording unless recording is already running or the maximum time is
     * reached.
     */
    private void initCountDownAnimation() {
        mCountDownAnimation = new CountDownAnimation(mCountDownText,
                COUNT_DOWN_DELAY);
        ScaleAnimation scaleAni = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(scaleAni);
        animSet.addAnimation(alphaAni);

        mCountDownAnimation.setStartCount(COUNT_DOWN_DELAY);
        mCountDownAnimation.setAnimation(animSet);
        mCountDownAnimation
                .setCountDownListener(new CountDownAnimation.CountDownListener() {

                    @Override
                    public void onCountDownEnd(
                            CountDownAnimation cda) {
                        if (!mMediaRecorderRecording) {
                            // if canceled，rollback the UI
                            cancelBackDelete();
                            cancelDelayRecord();
                            if (!checkIsReachMax()) {
                                startVideoRecording();
                            }
                        }
                    }
                });
    }

    private void initDialog() {

    }

    /**
     * Resets the controls to the idle state: only cancel, switch and menu usable, with save,
     * back-delete and finish disabled until clips exist.
     */
    private void initUI() {
        // init dialog
        initDialog();
        // Must run before the flash checks below, because mLightBtn lives in the popup this
        // creates.
        initMenuPopupWindow();
        // init uis state
        mCancelBtn.setEnabled(true);

        mChangeBtn.setVisibility(View.VISIBLE);
        mMenuBtn.setEnabled(true);
        mSaveBtn.setEnabled(false);
        mBackDeleteBtn.setEnabled(false);
        mFinishBtn.setEnabled(false);
        showGuideStepOne();
        // With no camera the screen closes at once; with one camera and no front id, switching is
        // hidden.
        if (mNumberOfCameras == 0) {
            Toast.makeText(VideoRecordActivity.this,
                    R.string.camera_record_nocamera, Toast.LENGTH_SHORT).show();
            finish();
        } else if (mNumberOfCameras == 1 && mFrontCameraId == -1) {
            mChangeBtn.setVisibility(View.GONE);
        }

        // The flash check is device-wide, not per camera; showCameraLightState later disables the
        // icons for the front camera.
        mIsSupportLight = isSupportCameraLight();
        if (mIsSupportLight) {
            mLightBtn.setVisibility(View.VISIBLE);
            mOutsideLight.setVisibility(View.VISIBLE);
        } else {
            mLightBtn.setVisibility(View.GONE);
            mOutsideLight.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the preview size and frame rate for the open camera and stores them in mCurrentWidth
     * and mCurrentHeight, which the recorder and frame buffers also use.
     */
    private void setCameraParameters() {
        mParameters = mCameraDevice.getParameters();
        // Set camera preview size and preview frame rate
        mCurrentWidth = mProfile.videoFrameWidth;
        mCurrentHeight = mProfile.videoFrameHeight;

        List<Size> sizes = VideoRecordUtil.getSupportSizes(mParameters);
        if (null != sizes) {
            boolean find = false;
            // Outer loop over preferences, so priority beats the camera's list order: if the
            // camera offers 1280x720 and 720x480 but not 640x480, then 720x480 is chosen.
            for (int index = 0; index < SUPPOSE_PREVIEW.length; index++) {

                for (int j = 0; j < sizes.size(); j++) {
                    Size size = sizes.get(j);
                    if (size.width == SUPPOSE_PREVIEW[index][0]
                            && size.height == SUPPOSE_PREVIEW[index][1]) {
                        mCurrentWidth = size.width;
                        mCurrentHeight = size.height;
                        find = true;
                        break;
                    }
                }

                if (find) {
                    break;
                }
            }
        }
        mParameters.setPreviewSize(mCurrentWidth, mCurrentHeight);
        mParameters.setPreviewFrameRate(mProfile.videoFrameRate);

        mCameraDevice.setParameters(mParameters);

        // Keep preview size up to date.
        mParameters = mCameraDevice.getParameters();
        mSupportFocus = mParameters.getMaxNumFocusAreas() > 0 ? true : false;
    }

    /**
     * Starts one clip: checks storage, gets a clip path (starting a session folder if needed),
     * fixes the orientation and starts MediaRecorder.
     */
    private void startVideoRecording() {
        LogF.v(TAG, "startVideoRecording");
        updateAndShowStorageHint(true);
        if (mStorageStatus != 0) {
            LogF.e(TAG, "Storage issue, ignore the start request");
        } else {
            mCurrentFilePath = getClipVideoPath();
            VideoUtil.pauseAudioPlayback(this);
            // Orientation is fixed at start, and the listener stops updating mPhoneOrientation
            // while recording, so one clip keeps one rotation.
            mOrientation = VideoRecordUtil.onOrientationChanged(mPhoneOrientation, mCurrentCameraId);
            
            try {
                // The last two arguments ask for a square output whose side is the shorter preview
                // edge; a 640x480 preview gives 480 by 480.
                mMediaRecorder.setFormat(mCurrentWidth, mCurrentHeight,
                        mOrientation, mCurrentCameraId, Math.min(mCurrentWidth,
                                mCurrentHeight), Math.min(mCurrentWidth,
                                mCurrentHeight));
                mMediaRecorder.start(mCurrentFilePath);

                // The state changes only run after start succeeds; on an exception the flag stays
                // false and the buttons stay in the idle state.
                cancelBackDelete();
                setStartRecordBtnState();
                mProgressView.setCurrentState(VideoRecordProgressView.State.START);
                mMediaRecorderRecording = true;
            } catch (Exception e) {
                LogF.e(TAG, "start fail: " + e.getMessage());
                Toast.makeText(VideoRecordActivity.this, R.string.video_record_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Ends the current clip; only a clip that stopped cleanly is added to mRecorderFiles, so the
     * list and the progress segments stay one-to-one.
     */
    private void stopVideoRecording() {
        LogF.v(TAG, "stopVideoRecording");
        if (mMediaRecorderRecording) {
            mProgressView.setCurrentState(VideoRecordProgressView.State.PAUSE);
            boolean success = false;
            try {
                mMediaRecorder.stop();
                success = true;
            } catch (RuntimeException e) {
                LogF.e(TAG, "stop fail: " + e.getMessage());
                // A failed stop deletes the partial file and its progress segment, so back-delete
                // and merge never see it.
                VideoRecordUtil.deleteFileThreadStart(mCurrentFilePath);
                mProgressView.removeLastProgress();
                Toast.makeText(VideoRecordActivity.this, R.string.video_record_error, Toast.LENGTH_SHORT).show();
            }
            mMediaRecorderRecording = false;
            if (success) {
                if (mRecorderFiles == null) {
                    mRecorderFiles = new LinkedList<String>();
                }
                if (!TextUtils.isEmpty(mCurrentFilePath))
                    mRecorderFiles.add(mCurrentFilePath);
            }
            setStopRecordBtnState();
        }
    }

    /**
     * Stops the preview and releases the camera both through CameraHolder and directly; the null
     * check lets onPause call this twice without harm.
     */
    private void closeCamera() {
        LogF.v(TAG, "closeCamera");
        if (mCameraDevice == null) {
            LogF.d(TAG, "already stopped.");
            return;
        }
        mCameraDevice.stopPreview();
        CameraHolder.instance().release();
        mCameraDevice.release();
        mCameraDevice = null;
        
        mPreviewing = false;
    }

    private void restartPreview() {
        startPreview();
    }

    /**
     * Chooses the camcorder profile for mCurrentCameraId: 480P when available, otherwise LOW; if
     * neither exists, mProfile keeps its previous value.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void readVideoPreferences() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (CamcorderProfile.hasProfile(mCurrentCameraId,
                    CamcorderProfile.QUALITY_480P)) {
                mProfile = CamcorderProfile.get(mCurrentCameraId,
                        CamcorderProfile.QUALITY_480P);
            } else if (CamcorderProfile.hasProfile(mCurrentCameraId,
                    CamcorderProfile.QUALITY_LOW)) {
                mProfile = CamcorderProfile.get(mCurrentCameraId,
                        CamcorderProfile.QUALITY_LOW);
            }

        } else {
            mProfile = CamcorderProfile.get(mCurrentCameraId,
                    CamcorderProfile.QUALITY_LOW);
        }
    }

    /**
     * Free external storage in bytes, -1 when no storage is present, or -2 when reading it throws.
     */
    private static long getAvailableStorage() {
        try {
            if (VideoRecordUtil.hasStorage(true)) {
                String storageDirectory = Environment
                        .getExternalStorageDirectory().toString();
                StatFs stat = new StatFs(storageDirectory);
                // The block size is cast to long before multiplying, so a large card does not
                // overflow int.
                long availSize = stat.getAvailableBlocks()
                        * (long) stat.getBlockSize();

                return availSize;
            } else {
                return -1L;
            }
        } catch (Exception ex) {
            // if fail to access sdcard.
            LogF.e(TAG, "Fail to access sdcard", ex);
        }
        return -2L;
    }

    private void updateAndShowStorageHint(boolean mayHaveSd) {
        mStorageStatus = VideoRecordUtil.getStorageStatus(mayHaveSd);
        showStorageHint();
    }

    /**
     * Status 0 or any value other than 1 to 3 shows no toast.
     */
    private void showStorageHint() {
        int errorMessageId = -1;
        switch (mStorageStatus) {
            case 1:
                errorMessageId = R.string.camera_record_sdcard_storage_low;
                break;
            case 2:
                errorMessageId = R.string.camera_record_sdcard_storage_none;
                break;
            case 3:
                errorMessageId = R.string.camera_record_sdcard_storage_fail;
                break;
            default:
                break;
        }
        if (errorMessageId != -1) {
            Toast.makeText(VideoRecordActivity.this, errorMessageId,
                    Toast.LENGTH_SHORT).show();
        }
    }

    
    /**
     * Opens the filter window for the merged file; the boolean argument is true only when the
     * screen was started without a request type.
     */
    private void goToFilterActivity() {
        if (mStartType == -1) {
            VideoFilterUtil.startFilterWindow(VideoRecordActivity.this,
                    mCurrentFilePath, 1, true, 0, "", "");
        } else {
            VideoFilterUtil.startFilterWindow(VideoRecordActivity.this,
                    mCurrentFilePath, 1, false, 0, "", "");
        }
    }

    /**
     * Moves the session's clips into drafts on a worker thread, then clears them; the outcome
     * comes back as MESSAGE_VIDEO_FOR_SAVEDRAF so the UI work runs on the main thread.
     */
    private void saveDraft() {
        showLoadingDialog(R.string.saveing_datas);
        if (mRecorderFiles == null) {
            LogF.e(TAG, "recordfile error!");
            // With no clip list there is nothing to save, so failure is reported at once and the
            // preview is still reset.
            Message.obtain(mHandler, MESSAGE_VIDEO_FOR_SAVEDRAF,
                    ARG_MESSAGE_SAVE_DRAF_FAILED, 0).sendToTarget();
        } else {
            new Thread(new Runnable() {
                        @Override
                        public void run() {
                            moveVideoSegmentsFolderToDraf();
                            clearRecorders();
                            Message.obtain(mHandler, MESSAGE_VIDEO_FOR_SAVEDRAF,
                                    ARG_MESSAGE_SAVE_DRAF_SUCCESS, 0).sendToTarget();
                        }
                    }).start();
        }
    }

    /**
     * Starts the merge of all clips; a null clip list is reported straight away as a merge
     * failure, because arg1 0 equals VIDEO_MERGE_RETURN_FAILED.
     */
    private void goToConvert() {
        showLoadingDialog(R.string.audio_play_delete_audio);
        if (mRecorderFiles == null) {
            LogF.e(TAG, "recordfile error!");
            Message.obtain(mHandler, MESSAGE_VIDEO_MERGE_RESULT, 0, 0).sendToTarget();
        } else {
            task = new MergeVideosTask();
            task.execute();
        }
    }

    /**
     * Deletes the clip files and their session folder; the list is emptied only if file deletion
     * succeeds, but mNewRecord becomes true either way so the next clip opens a new folder.
     */
    private void clearRecorders() {
        VideoRecordUtil.clearSegmentedRecorderFiles(mRecorderFiles, true, new VideoRecordUtil.DeleteVideoListListener() {

            @Override
            public void deleteVideoListResult(boolean success) {
                if (success) {
                    mRecorderFiles.clear();
                }
            }

            @Override
            public void deleteParentResult(boolean success) {
                if (success) {
                    mNewRecord = true;
                } else {
                    mNewRecord = true;
                }
            }

        });
    }

    /**
     * Returns the path for the next clip, of the form <session dir>/clip-<name>.mp4, where the
     * name comes from the current time.
     */
    private String getClipVideoPath() {
        if (mNewRecord) {
            
            // The previous session folder is removed only if it is empty, so folders still holding
            // clips (for example drafts being moved) are kept.
            if (!TextUtils.isEmpty(mCurrentClipFileDir)) {
                File oldClipDir = new File(mCurrentClipFileDir);
                if (oldClipDir.exists() && oldClipDir.isDirectory()) {
                    File[] files = oldClipDir.listFiles();
                    if (files == null || files.length == 0) {
                        oldClipDir.delete();
                    }
                }
            }
            mCurrentClipFileDir = createVideoPathDir();
            // A new session drops the old clip list; the list is recreated on the first successful
            // stop.
            if (mRecorderFiles != null && mRecorderFiles.size() != 0) {
                mRecorderFiles.clear();
                mRecorderFiles = null;
            }
            mNewRecord = false;
        }

        long time = System.currentTimeMillis();

        return new StringBuffer().append(mCurrentClipFileDir)
                                 .append("/clip-")
                                 .append(VideoRecordUtil.createName(time))
                                 .append(".mp4").toString();
    }

    /**
     * Creates a time-named folder under the video resource path; a plain file at that path is
     * deleted first so the folder can be made.
     */
    private String createVideoPathDir() {
        long time = System.currentTimeMillis();
        String clipPath = new StringBuffer().append(VideoUtil.getVideoResourcePath())
                                            .append("/")
                                            .append(VideoRecordUtil.createName(time))
                                            .append("/").toString();
        File clipDir = new File(clipPath);
        if (!clipDir.exists()) {
            // mkdir creates only the last level, so the resource path must already exist.
            clipDir.mkdir();
        } else if (clipDir.isFile()) {
            clipDir.delete();
            clipDir.mkdir();
        }
        return clipPath;
    }

    /**
     * Confirms throwing away recorded clips: OK marks the exit as a plain back (no result),
     * deletes the clips and finishes; Cancel keeps everything.
     */
    private void showDropVideoDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getString(R.string.video_record_drop_title));

        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mToBack = true;
                clearRecorders();
                dialog.dismiss();
                finish();
            }

        });
        dialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();

    }

    /**
     * Shows a toast and returns true once the progress view is full, so callers skip starting
     * another clip.
     */
    private boolean checkIsReachMax() {
        if (mProgressView != null && mProgressView.isReachMax()) {
            Toast.makeText(this, R.string.video_record_reach_max, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Ends the first-use guide permanently once a merge or draft finishes, hiding both guide
     * overlays.
     */
    private void finishGuide() {
        if (mFocusView.isShowGuide(this)) {
            mFocusView.setShowGuide(this, false);
            mFocusView.dismissGuideNotice();
            mFocusView.dismissGuideSave();
        }
    }

    private void showGuideStepOne() {
        if (mFocusView.isShowGuide(this)) {
            mFocusView.showGuideNotice(GUIDESTEP.STEP1);
        }

    }

    /**
     * Step two appears only after step one or step three, so it does not repeat when the user is
     * already on it.
     */
    private void showGuideStepTwo() {
        if (mFocusView.isShowGuide(this) &&
                (mFocusView.getCurrentStep() == GUIDESTEP.STEP1 ||
                mFocusView.getCurrentStep() == GUIDESTEP.STEP3)) {
            mFocusView.showGuideNotice(GUIDESTEP.STEP2);
        }

    }

    private void showGuideStepThree() {

    }

    private void showGuideSave() {
    }

    /**
     * The save hint is hidden only when a delete has taken the total back below the minimum
     * length.
     */
    private void dismissGuideSave() {
        if(mFocusView.isShowGuide(this) && !mProgressView.isReachMin()){
        	mFocusView.dismissGuideSave();
        }
    }

    /**
     * Finish needs the minimum recorded length; the result is also returned for callers that want
     * it.
     */
    private boolean checkFinishBtnEnable() {
        boolean isReachMin = mProgressView.isReachMin();

        if (isReachMin) {
            mFinishBtn.setEnabled(true);
        } else {
            mFinishBtn.setEnabled(false);
        }

        return isReachMin;
    }

    private boolean checkSaveBtnEnable() {
        boolean isReachMin = mProgressView.isReachMin();

        if (isReachMin) {
            mSaveBtn.setEnabled(true);
        } else {
            mSaveBtn.setEnabled(false);
        }

        return isReachMin;
    }

    /**
     * Back-delete is usable only while at least one finished clip exists.
     */
    private void checkBackDeleteBtnEnable() {
        if (mRecorderFiles != null && mRecorderFiles.size() > 0) {
            mBackDeleteBtn.setEnabled(true);
        } else {
            mBackDeleteBtn.setEnabled(false);
        }
    }

    private void checkChangeCameraVisible() {
        if (mChangeBtn != null) {
            if (mNumberOfCameras > 1) {
                mChangeBtn.setVisibility(View.VISIBLE);
                mChangeBtn.setEnabled(true);
            } else {
                mChangeBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * While recording, every control that could change the camera, the clip list or the screen is
     * disabled or hidden.
     */
    private void setStartRecordBtnState() {
        mCancelBtn.setEnabled(false);
        mChangeBtn.setEnabled(false);
        mChangeBtn.setVisibility(View.GONE);
        mOutsideLight.setEnabled(false);
        mOutsideLight.setVisibility(View.GONE);
        getActionBar().setTitle("");
        mMenuBtn.setEnabled(false);
        mSaveBtn.setEnabled(false);
        mBackDeleteBtn.setEnabled(false);
        mFinishBtn.setEnabled(false);
    }

    private void setStopRecordBtnState() {
        mCancelBtn.setEnabled(true);
        checkChangeCameraVisible();
        mMenuBtn.setEnabled(true);
        // The flash button returns only for the back camera, matching showCameraLightState, which
        // keeps it hidden for the front camera.
        if (mCurrentCameraId == mBackCameraId) {
            mOutsideLight.setEnabled(true);
            mOutsideLight.setVisibility(View.VISIBLE);
        }
        getActionBar().setTitle("  ");

        checkSaveBtnEnable();
        checkFinishBtnEnable();
        checkBackDeleteBtnEnable();
        showGuideSave();
    }

    /**
     * Returns true only when a running countdown was cancelled; onTouch uses this so a press
     * during the countdown only cancels it and does not also start recording.
     */
    private boolean cancelDelayRecord() {
        if (mCountDownAnimation != null) {
            if (!mCountDownAnimation.isFinish()) {
                mCountDownAnimation.cancel();
                offDelayRecord();
                return true;
            } else {
                offDelayRecord();
            }
        }
        return false;
    }

    /**
     * Starts the countdown only if no countdown is running, so repeated taps do not restart it.
     */
    private void openDelayRecord() {
        if (mCountDownAnimation != null && mCountDownAnimation.isFinish()) {
            onDelayRecord();
            mCountDownAnimation.start();
        }
    }

    /**
     * Leaves delete mode without deleting anything; starting a recording or a countdown calls
     * this.
     */
    private void cancelBackDelete() {
        if (mDeleteMode) {
            mDeleteMode = false;
            mProgressView.setDeleteMode(mDeleteMode);
            mBackDeleteBtn.setBackgroundResource(R.drawable.btn_video_record_back_delete);
        }

    }

    /**
     * First stage of back-delete: returns true when it just armed delete mode, and false when it
     * was already armed, which tells onClick to delete.
     */
    private boolean openBackDelete() {
        if (!mDeleteMode) {
            mDeleteMode = true;
            mProgressView.setDeleteMode(mDeleteMode);
            mBackDeleteBtn.setBackgroundResource(R.drawable.btn_video_record_delete);
            return true;
        }
        return false;

    }

    /**
     * Removes the last progress segment and deletes the last clip file on a worker thread, then
     * rechecks the buttons against the new total.
     */
    private void executeBackDelete() {
        mDeleteMode = false;
        mProgressView.setDeleteMode(mDeleteMode);
        mBackDeleteBtn.setBackgroundResource(R.drawable.btn_video_record_back_delete);
        
        mProgressView.removeLastProgress();
        
        if (mRecorderFiles != null && mRecorderFiles.size() != 0) {
        	String path = mRecorderFiles.removeLast();
        	if (!TextUtils.isEmpty(path)) {
        		VideoRecordUtil.deleteFileThreadStart(path);
        	}
        }
        checkBackDeleteBtnEnable();
        checkFinishBtnEnable();
        checkSaveBtnEnable();
        dismissGuideSave();
    }

    private void toggleGrid() {
        if (!mFocusView.getShowGrid()) {
            mFocusView.setShowGrid(true);
            onGrid();
        } else {
            mFocusView.setShowGrid(false);
            offGrid();
        }
    }

    /**
     * Switches the flash between torch and off and updates both flash icons; it does nothing when
     * no camera is open.
     */
    private void toggleCameraLight() {
        if (mCameraDevice != null && isSupportCameraLight()) {
            Camera.Parameters parme = mCameraDevice.getParameters();
            if ("torch".equals(parme.getFlashMode())) {
                parme.setFlashMode("off");
                offLight();
            } else {
                parme.setFlashMode("torch");
                onLight();
            }
            mCameraDevice.setParameters(parme);
        }
    }

    /**
     * Syncs the flash icons with the camera: the front camera disables them, and the back camera
     * reflects the current flash mode; an empty mode leaves the icons unchanged.
     */
    private void showCameraLightState() {
        if (mCameraDevice != null && isSupportCameraLight()) {
            if (mCurrentCameraId == mFrontCameraId) {
                mLightBtn.setEnabled(false);
                mOutsideLight.setEnabled(false);
                mOutsideLight.setVisibility(View.GONE);
            } else {
                mLightBtn.setEnabled(true);
                mOutsideLight.setEnabled(true);
                mOutsideLight.setVisibility(View.VISIBLE);
                Camera.Parameters parme = mCameraDevice.getParameters();
                if (null != parme && !TextUtils.isEmpty(parme.getFlashMode())) {
                    if ("torch".equals(parme.getFlashMode())) {
                        onLight();
                    } else {
                        offLight();
                    }
                }
            }
        }
    }

    /**
     * Checks the system feature list for a camera flash; this is device-wide and says nothing
     * about which camera has one.
     */
    private boolean isSupportCameraLight() {
        FeatureInfo[] features = this.getPackageManager()
                                     .getSystemAvailableFeatures();
        if (features != null) {
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Swaps between the front and back camera; the current camera must be released before the
     * other can be opened.
     */
    private void changeCamera() {

        // 在切换摄像头之前先停止预览
        mCameraDevice.stopPreview();
        mCameraDevice.release();
        mCameraDevice = null;
        mPreviewing = false;
        // Any id that is neither front nor back is left unchanged, so the same camera is reopened.
        if (mCurrentCameraId == mFrontCameraId) {
            mCurrentCameraId = mBackCameraId;
            mLightBtn.setEnabled(true);
            mOutsideLight.setEnabled(true);
        } else if (mCurrentCameraId == mBackCameraId) {
            mCurrentCameraId = mFrontCameraId;
        }
        doOpenCamera();
        // When opening fails, doOpenCamera has already posted MESSAGE_START_PREVIEW_ERROR, which
        // closes the screen, so the preview is not restarted.
        if (mCameraDevice == null) {
            return;
        }
        readVideoPreferences();
        restartPreview();
        
    }
    
    /**
     * On a hardware error the camera stays null and the error message closes the screen.
     */
    private void doOpenCamera() {
        try {
            mCameraDevice = CameraHolder.instance().open(mCurrentCameraId);
        } catch (CameraHardwareException e) {
            e.printStackTrace();
            mHandler.obtainMessage(MESSAGE_START_PREVIEW_ERROR).sendToTarget();
        }
    }

    /**
     * Focuses at a point derived from the focus view's width, (w/2, w/2), under the same gates as
     * a tap; it is skipped while recording or before the view is laid out.
     */
    private void doAutoFocus() {
        if (mSupportFocus && !mMediaRecorderRecording && mAllowTouchFocus && mFocusView != null && mFocusView.getWidth() > 0) {
            mAllowTouchFocus = false;
            int location = mFocusView.getWidth()/2;
            Rect focusRect = doTouchFocus(location, location);
            if(focusRect!=null){
              mFocusView.setHaveTouch(true,focusRect);  
            }
            
        }
    }

    /**
     * Builds an on-screen focus square of FOCUS_IMG_WH around the touch point and kept inside the
     * view, then maps it to the camera's -1000..1000 area space and starts autofocus. Returns the
     * screen rect to draw, or null when the camera rejects the request.
     */
    private Rect doTouchFocus(float x, float y) {

        int viewWidth = mVideoPreview.getWidth();
        int viewHeight = mVideoPreview.getHeight();

        int rectLeft = 0;
        int rectTop = 0;
        
        if (x - FOCUS_IMG_WH / 2 <= 0) {
            rectLeft = 0;
        } else if (x + FOCUS_IMG_WH / 2 >= viewWidth) {
            rectLeft = viewWidth - FOCUS_IMG_WH;
        } else {
            rectLeft = (int) (x - FOCUS_IMG_WH / 2);
        }

        if (y - FOCUS_IMG_WH / 2 <= 0) {
            rectTop = 0;
        } else if (y + FOCUS_IMG_WH / 2 >= viewWidth) {
            rectTop = viewWidth - FOCUS_IMG_WH;
        } else {
            rectTop = (int) (y - FOCUS_IMG_WH / 2);
        }
        
        Rect viewRect = new Rect(rectLeft,rectTop,rectLeft+FOCUS_IMG_WH,rectTop+FOCUS_IMG_WH);

        // 视图坐标映射到相机对焦区域坐标 (-1000 ~ 1000)
        Rect focusRect = new Rect(viewRect.left * 2000 / viewWidth - 1000,
                viewRect.top * 2000 / viewHeight - 1000, viewRect.right * 2000
                        / viewWidth - 1000, viewRect.bottom * 2000
                        / viewHeight - 1000);

        try {
            List<Area> areas = new ArrayList<Area>();
            // The same area, at the maximum weight of 1000, is used for both focus and metering.
            areas.add(new Area(focusRect, 1000));
            Parameters parameters = mCameraDevice.getParameters();
            parameters.setFocusAreas(areas);
            parameters.setMeteringAreas(areas);
            mCameraDevice.setParameters(parameters);
            /*
             * 调用聚焦函数
             */
            mCameraDevice.autoFocus(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the caller not to draw a focus box; mAllowTouchFocus is still reset by
            // the delayed finish message.
            return null;
        }

        return viewRect;

    }

    private String moveVideoSegmentsFolderToDraf() {
        return VideoRecordUtil.moveVideoFolderFilesToDraf(mCurrentClipFileDir, this);
    }

    /**
     * Stops any clip before releasing the camera, so the recorder never outlives its frame source;
     * mPausing then blocks back and cancel until resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mProgressView.setCurrentState(VideoRecordProgressView.State.PAUSE);
        cancelDelayRecord();
        mPausing = true;
        
        if ( mMediaRecorderRecording) {
            stopVideoRecording();
        }

        closeCamera();

        mOrientationListener.disable();

    }

    /**
     * Redraws the progress view, which onStop halted, and rechecks the buttons against the clips
     * kept across the stop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mProgressView != null)
            mProgressView.reDraw();
        checkFinishBtnEnable();
        checkBackDeleteBtnEnable();
    }

    /**
     * Reopens the camera only after a pause that left the preview stopped; on the first resume
     * mPausing is false, and opening is left to the preview's callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPausing && !mPreviewing) {
            doOpenCamera();
            readVideoPreferences();
            restartPreview();
        }
        mHandler.sendEmptyMessage(MESSAGE_APP_RESUME);

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mProgressView != null) {
            mProgressView.stopDraw();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a merge still in progress, then deletes the session's clip files.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        if (mProgressView != null) {
            mProgressView.setCurrentState(VideoRecordProgressView.State.PAUSE);
        }
        clearRecorders();
        super.onDestroy();
    }

    /**
     * Handles the filter or edit screen's result for REQUEST_CODE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogF.d(TAG, "onActivityResult from beauty: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode) {
            switch (resultCode) {
                // On cancel only the most recent output file is deleted.
                case RESULT_OK:
                    // When started with a request type, the returned "path" becomes the result for
                    // this screen's caller, and the "orignpath" file is deleted if it differs, so
                    // only the chosen file remains.
                    if (mStartType != -1) {
                    	LogF.d(TAG, "get result from beauty: " + data);
                    	if (data != null) {
                    		mRecorderReturnFile = data.getStringExtra("path");
                    		String returnOrignPath = data.getStringExtra("orignpath");
                    		if (!TextUtils.isEmpty(returnOrignPath) && !returnOrignPath.equals(mRecorderReturnFile)) {
                    			VideoRecordUtil.deleteFileThreadStart(returnOrignPath);
                    		}
                    	}
                    	finish();
                    } else {
                    	LogF.d(TAG, "get result from videoEditActivity: " + data);
                    	// Without a request type, the child's data is passed straight back to this
                    	// screen's caller.
                    	if (data != null) {
                    		setResult(RESULT_OK, data);
                    	}
                    	finish();
                    }
                    break;
                case RESULT_CANCELED:
                    if (!TextUtils.isEmpty(mCurrentFilePath)) {
                        File file = new File(mCurrentFilePath);
                        if (file.exists()) {
                            VideoRecordUtil.deleteFileThreadStart(mCurrentFilePath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Record-button press starts a clip, or stops one that is running, and release stops it, so
     * holding the button records; a tap on the focus view focuses there under the same
     * one-at-a-time gate as the auto focus.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.video_record_btn) {
                    if (!cancelDelayRecord()) {
                    	if (!mMediaRecorderRecording) {
                            if (!checkIsReachMax()) {
                                showGuideStepTwo();
                                startVideoRecording();
                            }
                        } else {
                            stopVideoRecording();
                        }
                    }
                } else if (v.getId() == R.id.video_focus_view) {
                    if (mSupportFocus && !mMediaRecorderRecording && mAllowTouchFocus) {
                    	mAllowTouchFocus = false;
                    	Rect focusRect = doTouchFocus(event.getX(), event.getY());
                        if(focusRect!=null){
                          mFocusView.setHaveTouch(true,focusRect);  
                        }
                        
                        mHandler.sendEmptyMessageDelayed(MESSAGE_FOCUS_FINISH, 1000);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release stops recording too, so a clip lasts only while the button is held.
                if (v.getId() == R.id.video_record_btn && mMediaRecorderRecording) {
                    stopVideoRecording();
                    showGuideStepThree();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Back ignores presses while pausing, stops any running clip, asks before throwing away clips,
     * and otherwise leaves with no result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if( mPausing ){
                return true;
            }
            mHandler.obtainMessage(MESSAGE_CLOSE_ALL_FILE).sendToTarget();
            if (mMediaRecorderRecording) {
                stopVideoRecording();
                if (mRecorderFiles != null && mRecorderFiles.size() > 0) {
                    showDropVideoDialog();
                    return true;
                } else {
                    mToBack = true;
                    finish();
                }
            } else {
            	if (mRecorderFiles != null && mRecorderFiles.size() > 0) {
                    showDropVideoDialog();
                    return true;
                } else {
                    mToBack = true;
                    finish();
                }
            }
            
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes clicks from the screen, the action bar and the popup menu; popup actions close the
     * menu before or after acting.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_record_cancel) {
            if (mPausing) {
                return;
            }
            //关闭文件流
            closeFile(true);

            if (mMediaRecorderRecording) {
                stopVideoRecording();
            }
            if (mRecorderFiles != null && mRecorderFiles.size() > 0) {
                showDropVideoDialog();
            } else {
                // With no clips, the empty session folder is deleted as well before leaving.
                if (!TextUtils.isEmpty(mCurrentClipFileDir)) {
                    VideoRecordUtil.deleteFileThreadStart(mCurrentClipFileDir);
                }
                mToBack = true;
                finish();
            }
        } else if (id == R.id.video_record_camera_change) {
            mHandler.sendEmptyMessage(MESSAGE_CHANGE_CAMERA);
        } else if (id == R.id.video_menu) {
            mMenuBtn.setImageResource(R.drawable.btn_video_record_set_on);
            showMenuPopupW();
        } else if (id == R.id.video_save) {
            mHandler.obtainMessage(MESSAGE_CLOSE_ALL_FILE).sendToTarget();
            saveDraft();
        } else if (id == R.id.video_grid) {
            dismissMenuPopupW();
            toggleGrid();
        } else if (id == R.id.video_light || id == R.id.video_light_outside) {
            toggleCameraLight();
            dismissMenuPopupW();
        } else if (id == R.id.video_delay) {
            openDelayRecord();
            dismissMenuPopupW();
        } else if (id == R.id.video_record_back_delete) {

            // Delete happens only on the second press, when openBackDelete finds delete mode
            // already armed; the recorder's current file is closed first.
            if (!openBackDelete()) {
                closeFile(false);
                mHandler.obtainMessage(MESSAGE_CLOSE_ALL_FILE).sendToTarget();
                executeBackDelete();
            }
        } else if (id == R.id.video_record_next) {

            // Next starts the merge and then closes all recorder files and pauses the progress
            // bar.
            goToConvert();
            closeFile(true);
            mHandler.obtainMessage(MESSAGE_CLOSE_ALL_FILE).sendToTarget();
            mProgressView.setCurrentState(VideoRecordProgressView.State.PAUSE);
        }
    }

    /**
     * Closes the recorder's output on a worker thread, so the UI does not wait for it; isAll picks
     * closeAll over close.
     */
    private void closeFile(final boolean isAll) {

        new Thread(new Runnable() {
            
            @Override
            public void run() {
                if (mMediaRecorder != null) {
                    if (isAll) {
                        mMediaRecorder.closeAll();
                    } else {
                        mMediaRecorder.close();
                    }

                }
            }
        }).start();

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames reach the recorder only while a clip is running; preview frames keep arriving at
        // other times but are not stored.
        if (mMediaRecorderRecording) {
            mMediaRecorder.pushYuvFrame(data, mCurrentWidth, mCurrentHeight);
        }
        // Each buffer is handed back to the camera after use; with buffered callbacks, frames stop
        // arriving once both buffers are held.
        camera.addCallbackBuffer(data);

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    /**
     * Called by the preview; opens the camera only if none is open, so repeated calls do not open
     * it twice.
     */
    @Override
    public void openCamera() {
        if (mCameraDevice == null) {
            doOpenCamera();
        }
    }

    /**
     * Preview start runs on a new worker thread; results and errors come back through mHandler.
     */
    @Override
    public void startPreview() {
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                startPreview1();
            }
        }).start();
    }

    /**
     * Stops any running preview, applies the parameters, binds the preview's SurfaceTexture,
     * starts the preview, sets the display rotation and tells the preview view a 480x480 target.
     * It then registers two frame buffers and asks for a centre focus 300 ms later.
     */
    public void startPreview1(){
        if( mPreviewing ){
            mCameraDevice.stopPreview();
            mPreviewing = false;
        }
        try {
            setCameraParameters();
            mCameraDevice.setPreviewTexture(mVideoPreview._getSurfaceTexture());
            mCameraDevice.getParameters().setPreviewFormat(ImageFormat.NV21);
            mCameraDevice.startPreview();
            int result = VideoRecordUtil.setCameraDisplayOrientation(
                    VideoRecordActivity.this, mCurrentCameraId,
                    mCameraDevice);
            mVideoPreview.setPreviewSize(mCurrentWidth, mCurrentHeight,
                    mCurrentCameraId, result, 480, 480);
            // NV21 每帧所需缓冲区
            byte [] callbackBuffer1 = new byte[mCurrentWidth*mCurrentHeight*3/2+1];
            byte [] callbackBuffer2 = new byte[mCurrentWidth*mCurrentHeight*3/2+1];
            mCameraDevice.addCallbackBuffer(callbackBuffer1);
            mCameraDevice.addCallbackBuffer(callbackBuffer2);
            mCameraDevice.setPreviewCallbackWithBuffer(VideoRecordActivity.this);
            mPreviewing = true;
            mHandler.sendEmptyMessageDelayed(
                    MESSAGE_AUTO_FOCUS, 300);
        } catch (Exception ex) {
            // On any failure the camera is released and the error message closes the screen.
            if (mCameraDevice != null) {
                mCameraDevice.stopPreview();
                mCameraDevice.release();
                mCameraDevice = null;
            }
            mPreviewing = false;
            mHandler.obtainMessage(MESSAGE_START_PREVIEW_ERROR).sendToTarget();

        }
    }

    @Override
    public void onReachMinTime() {

    }

    /**
     * Reaching the maximum length stops the running clip and goes straight to merging, as if next
     * had been pressed.
     */
    @Override
    public void onReachMaxTime() {
        if( mMediaRecorderRecording ){
            stopVideoRecording();
            mHandler.obtainMessage(MESSAGE_CLOSE_ALL_FILE).sendToTarget();
            mProgressView.setCurrentState(VideoRecordProgressView.State.PAUSE);
            goToConvert();
        }
    }

    /**
     * Builds the settings popup only once; it is measured first so its width can be set from the
     * content.
     */
    private void initMenuPopupWindow(){
        if(mMenuPopupW==null){
            View view = LayoutInflater.from(this).inflate(R.layout.popupw_video_record_menu, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMenuPopupW = new PopupWindow(view);
            mMenuPopupW.setFocusable(true);
            mMenuPopupW.setWidth(view.getMeasuredWidth());
            mMenuPopupW.setHeight(LayoutParams.WRAP_CONTENT);
            // A non-null background, combined with outside-touchable, lets a touch outside dismiss
            // the popup; the dismiss listener resets the menu icon.
            mMenuPopupW.setBackgroundDrawable(new ColorDrawable(0));
            mMenuPopupW.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(mMenuBtn!=null){
                        mMenuBtn.setImageResource(R.drawable.btn_video_record_set_off);
                    }
                }
            });
            mMenuPopupW.setOutsideTouchable(true);
            mGridBtn = (ImageView)view.findViewById(R.id.video_grid);
            mLightBtn = (ImageView)view.findViewById(R.id.video_light);
            mDelayBtn = (ImageView)view.findViewById(R.id.video_delay);
            mGridBtn.setOnClickListener(this);
            mLightBtn.setOnClickListener(this);
            mDelayBtn.setOnClickListener(this);
        }
    }

    /**
     * Centres the popup under the menu button: a 300-pixel popup under a 100-pixel button is
     * shifted by -(300-100)/2 = -100.
     */
    private void showMenuPopupW(){
        if(mMenuPopupW!=null){
            mMenuPopupW.showAsDropDown(mMenuBtn, -(mMenuPopupW.getWidth()-mMenuBtn.getWidth())/2, 0);
        }
    }

    private void dismissMenuPopupW(){
        if(mMenuPopupW!=null){
            mMenuPopupW.dismiss();
        }
    }

    private void offGrid(){
        if(mGridBtn!=null){
            mGridBtn.setImageResource(R.drawable.btn_video_record_guid_off);
        }
    }

    private void onGrid(){
        if(mGridBtn!=null){
            mGridBtn.setImageResource(R.drawable.btn_video_record_guid_on);
        }
    }

    /**
     * Both the menu's flash icon and the action bar's flash icon are changed together, so they
     * stay in sync.
     */
    private void offLight(){
        if(mLightBtn!=null){
            mLightBtn.setImageResource(R.drawable.btn_video_record_light_off);
            mOutsideLight.setImageResource(R.drawable.btn_video_record_light_off);
        }
    }

    private void onLight(){
        if(mLightBtn!=null){
            mLightBtn.setImageResource(R.drawable.btn_video_record_light_on);
            mOutsideLight.setImageResource(R.drawable.btn_video_record_light_on);
        }
    }

    private void offDelayRecord(){
        if(mDelayBtn!=null){
            mDelayBtn.setImageResource(R.drawable.btn_video_record_delay_off);
        }
    }

    private void onDelayRecord(){
        if(mDelayBtn!=null){
            mDelayBtn.setImageResource(R.drawable.btn_video_record_delay_on);
        }
    }


    /**
     * When started with a request type, sets the result first: the back result code for a plain
     * exit, otherwise the select result code with mRecorderReturnFile in the extras.
     */
    @Override
    public void finish() {
    	LogF.d(TAG, "finish, starttype: " + mStartType + ", mtoback: " + mToBack);
        if (mStartType != -1) {
            if (mToBack) {
            	LogF.d(TAG, "finish, setResult: " + VIDEO_RECORDER_REQUEST_RESULT_BACK);
                setResult(VIDEO_RECORDER_REQUEST_RESULT_BACK);
            } else {
            	LogF.d(TAG, "finish, setResult: " + mRecorderReturnFile);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(VIDEO_RECORDER_RESULT_VIDEO_PATH, mRecorderReturnFile);
                intent.putExtras(bundle);
                setResult(VIDEO_RECORDER_REQUEST_RESULT_SELECT, intent);
            }
            
        }
        super.finish();
    }
    
    /**
     * Home works like back, except that when there are no clips it only sets mToBack and leaves
     * the rest to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item!=null && item.getItemId()==android.R.id.home){
            if( mPausing ){
                return true;
            }
            mHandler.obtainMessage(MESSAGE_CLOSE_ALL_FILE).sendToTarget();
            if (mMediaRecorderRecording) {
                stopVideoRecording();
                if (mRecorderFiles != null && mRecorderFiles.size() > 0) {
                    showDropVideoDialog();
                    return true;
                } else {
                    mToBack = true;
                }
            } else {
            	if (mRecorderFiles != null && mRecorderFiles.size() > 0) {
                    showDropVideoDialog();
                    return true;
                } else {
                    mToBack = true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Merges all clips, in recorded order, into a new file under the video resource path; the
     * outcome is posted to mHandler so the UI reacts on the main thread.
     */
    private class MergeVideosTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            final String outPath = VideoRecordUtil
                    .createVideoPath(VideoUtil
                            .getVideoResourcePath());
            VideoRecordUtil.mergeVideos(VideoRecordActivity.this,
                    mRecorderFiles, outPath,
                    new VideoRecordUtil.MergeListener() {

                        @Override
                        public void mergeResult(boolean success) {
                            int result = VIDEO_MERGE_RETURN_FAILED;
                            if (success) {
                                result = VIDEO_MERGE_RETURN_SUCCESS;
                                // Only success changes mCurrentFilePath, so the filter window
                                // opens the merged file; failure deletes all clips.
                                mCurrentFilePath = outPath;
                            } else {
                                clearRecorders();
                            }
                            Message.obtain(mHandler,
                                    MESSAGE_VIDEO_MERGE_RESULT,
                                    result, 0).sendToTarget();
                        }
                    });
            return null;
        }

    }

    /**
     * Tracks device rotation for clip orientation, but freezes it during recording; values at or
     * below ORIENTATION_UNKNOWN are stored as -1.
     */
    private class MyOrientationEventListener extends OrientationEventListener {

        public MyOrientationEventListener(Context context) {
            super(context);

        }

        @Override
        public void onOrientationChanged(int orientation) {
            if( !mMediaRecorderRecording ){
                if (orientation <= ORIENTATION_UNKNOWN)
                    mPhoneOrientation = -1;
                else
                    mPhoneOrientation = orientation;
            } 
            
        }
    }

}
