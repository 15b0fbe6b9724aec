/*
 * Drives the legacy android.hardware.Camera and a MediaRecorder to show a preview on a
 * SurfaceHolder and record one video file capped at MAX_RECORD_TIME seconds. startPreView or
 * changeCamera opens a camera, works out preview, video and picture sizes, starts the preview and
 * keeps the latest preview frame in mData. startRecord then builds a MediaRecorder on the unlocked
 * camera, and a Handler runnable adds one to recordTime each second and reports it to the listener
 * until stopRecord or the limit. The camera field is shared by every method and must be open
 * before startRecord; stopPreView releases it. Most failures while opening and recording reach the
 * listener callbacks rather than being thrown.
 */
package com.cmcc.cmrcs.android.ui.utils.media.record;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.welravio.rcs.util.media.play.Util;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InlinedApi")
public class MVideoRecorder {

    private static final String TAG = "MVideoRecorder";

    /**
     * Open camera device; startPreView opens it only while it is null, and each release path sets
     * it back to null.
     */
    private Camera camera;
    private final SurfaceHolder holder;
    private final Activity activity;

    /**
     * Built fresh for each recording in initializeRecorder and nulled by releaseMediaRecorder.
     */
    private MediaRecorder recorder;

    private MVideoRecordListener listener;
    private String recordFilePath;

    //录制长度
    public final int MAX_RECORD_TIME = 60;

    /**
     * True only between a successful recorder.start() and a successful stop; gates stopRecord and
     * the tick runnable's progress reports.
     */
    private boolean isRecording;
    /**
     * Whole seconds since recording started: reset to 0 in startRecord and incremented by
     * mRecordTimeRunable.
     */
    private int recordTime;


    /**
     * Results of getDesiredPreviewSize, read from outside this class.
     */
    public int mDesiredPreviewWidth;
    public int mDesiredPreviewHeight;
    /**
     * QUALITY_HIGH after construction, then replaced in initializeRecorder; its frame rate and
     * frame size feed setCameraParameters and getDesiredPreviewSize.
     */
    private CamcorderProfile mProfile;
    /**
     * Reference to the newest preview frame from the preview callback; null until the first frame
     * arrives.
     */
    private byte[] mData;
    /**
     * Loaded by getDesiredPreviewSize, then edited and applied by setCameraParameters, so the two
     * must run in that order.
     */
    private Camera.Parameters mParameters;

    /**
     * Bound to the constructing thread's Looper, so every timer tick runs on that thread.
     */
    private final Handler handler;

    /**
     * Each path below, including the catch and the per-model checks, loads the QUALITY_HIGH
     * profile.
     */
    public MVideoRecorder(SurfaceHolder holder, Activity activity) {
        super();
        this.holder = holder;
        this.activity = activity;
        handler = new Handler();

        try {
            String brand = Build.MODEL;
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        } catch (Exception e) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }

        if ("R7Plusm".equals(Build.MODEL)){
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }else if ("CUN-TL00".equals(Build.MODEL)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }else if ("m2".equals(Build.MODEL) && "Meizu".equals(Build.MANUFACTURER)){
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }
    }

    /**
     * Returns QUALITY_480P on Honeycomb and later and QUALITY_LOW below it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static int getLowVideoQuality() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return CamcorderProfile.QUALITY_480P;
        }
        return CamcorderProfile.QUALITY_LOW;
    }

    /**
     * May be null; every callback site checks for that.
     */
    public void setRecordListener(MVideoRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while a camera is already open. disPlayOrientation is in degrees and goes to
     * setDisplayOrientation. On any exception the camera is released and onRecordPreError is
     * called.
     */
    public void startPreView(int disPlayOrientation ,int cameraPosition) {
        try {
            if (camera == null) {
                camera = Camera.open(cameraPosition);
                // Saved so initializeRecorder and getCloselyProfile query the facing of this same
                // camera.
                this.cameraPosition = cameraPosition;
                // Must run before setCameraParameters, which edits the mParameters loaded here.
                getDesiredPreviewSize();
                setCameraParameters();
                camera.stopPreview();
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(disPlayOrientation);
                camera.startPreview();

                // A fresh read after setCameraParameters, so flash off overrides the
                // FLASH_MODE_AUTO that may have been set there.
                Camera.Parameters parameter = camera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameter);
                // One focus pass; cancelling after success releases the focus lock.
                camera.autoFocus((boolean success, Camera diyCamera) -> {
                    if (success) {
                        try {
                            diyCamera.cancelAutoFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Only the reference is stored, so getPreviewFrameData hands out this same array.
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        mData = data;
                    }
                });

                if (listener != null) {
                    listener.onRecordPre();
                }
            }
        } catch (Exception e) {
            // Releasing and nulling lets a later startPreView open the camera again.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (listener != null) {
                listener.onRecordPreError(e);
            }
        }
    }

    /**
     * Id of the camera most recently opened or requested.
     */
    private int cameraPosition;

    /**
     * Releases the current camera and opens the given id with the same setup as startPreView,
     * except that the frame callback is set before startPreview and autofocus is retried until it
     * succeeds.
     */
    public void changeCamera(int disPlayOrientation ,int cameraPosition){
        // Stored before the try, so the new id is kept even if opening fails.
        this.cameraPosition = cameraPosition;
        try {
            if (camera != null) {
                // Clearing the callback first stops frames arriving for a camera about to be
                // released.
                camera.setPreviewCallback(null);
                camera.stopPreview();//停掉原来摄像头的预览
                camera.release();
                camera = null;
            }
            if (camera == null) {
                camera = Camera.open(cameraPosition);
                getDesiredPreviewSize();
                setCameraParameters();
                camera.stopPreview();
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(disPlayOrientation);
                camera.setPreviewCallback(new Camera.PreviewCallback() {
                    @Override
                    public void onPreviewFrame(byte[] data, Camera camera) {
                        mData = data;
                    }
                });
                camera.startPreview();
                Camera.Parameters parameter = camera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameter);
                if (listener != null) {
                    listener.onRecordPre();
                }
            }

            if (camera != null) {
                // After a failed pass the callback starts autofocus again with itself, so passes
                // repeat until one succeeds.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            LogF.d(TAG, "切换前后摄像头后自动对焦成功");
                        } else {
                            camera.autoFocus(this);
                        }
                    }
                });
            }

        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if (listener != null) {
                listener.onRecordPreError(e);
            }
        }
    }

    /**
     * If getSupportedVideoSizes returns null, the profile frame size is used. Otherwise an exact
     * 320x240 preview size wins at once; else sizes with more pixels than the preferred video
     * preview size are dropped and the best aspect match to the profile is kept. Example:
     * preferred 1280x720 (921600 pixels) and sizes 1920x1080, 1280x720, 640x480 leave the last
     * two.
     */
    private void getDesiredPreviewSize() {
        mParameters = camera.getParameters();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // getDeclaredMethod sees only methods declared by this runtime class; if either lookup
            // fails, the catch falls back to the profile size.
            Class<? extends Camera.Parameters> cls = mParameters.getClass();
            try {
                Method method1 = cls.getDeclaredMethod("getSupportedVideoSizes");
                Method method2 = cls.getDeclaredMethod("getPreferredPreviewSizeForVideo");

                if (method1.invoke(mParameters) == null) {
                    mDesiredPreviewWidth = mProfile.videoFrameWidth;
                    mDesiredPreviewHeight = mProfile.videoFrameHeight;

                } else {
                    List<Camera.Size> sizes = mParameters.getSupportedPreviewSizes();
                    Camera.Size preferredSize = (Camera.Size) method2.invoke(mParameters);
                    int targetSize = preferredSize.width * preferredSize.height;
                    Iterator<Camera.Size> it = sizes.iterator();
                    while (it.hasNext()) {
                        Camera.Size size = it.next();
                        // This check runs before the pixel filter, so a 320x240 size ends the
                        // search wherever it sits in the list.
                        if ((size.width == 320) && (size.height == 240)) {
                            mDesiredPreviewWidth = 320;
                            mDesiredPreviewHeight = 240;
                            return;
                        }

                        int pixels = size.width * size.height;
                        if (pixels > targetSize) {
                            it.remove();
                        }
                    }

                    // Pick the remaining preview size that best fits the profile's aspect ratio.
                    Camera.Size optimalSize =
                            Util.getOptimalPreviewSize(activity, sizes, (double) mProfile.videoFrameWidth / mProfile.videoFrameHeight);
                    mDesiredPreviewWidth = optimalSize.width;
                    mDesiredPreviewHeight = optimalSize.height;
                }
            } catch (Exception e) {
                // Any reflection or lookup failure falls back to the profile frame size.
                mDesiredPreviewWidth = mProfile.videoFrameWidth;
                mDesiredPreviewHeight = mProfile.videoFrameHeight;

            }
        } else {
            mDesiredPreviewWidth = mProfile.videoFrameWidth;
            mDesiredPreviewHeight = mProfile.videoFrameHeight;
        }
    }

    /**
     * Removes a partial file after a failed start or stop; the result of delete is ignored.
     */
    private void deleteFile(String recordFilePath) {
        File file = new File(recordFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the stored reference without copying; null before the first frame.
     */
    public byte[] getPreviewFrameData() {
        return mData;
    }

    /**
     * The callback is cleared before stopping, and camera is nulled so startPreView can open it
     * again; errors are only printed.
     */
    public void stopPreView() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty path returns silently with no callback. On success the listener gets
     * onRecordStart, then onRecording(0), and the first tick is posted one second later.
     */
    public void startRecord(String recordFilePath, int disPlayOrientation) {
        if (recordFilePath == null || recordFilePath.equals("")) {
            return;
        }

        // Kept for stopRecord and for the delete in the catch below.
        this.recordFilePath = recordFilePath;

        try {
            initializeRecorder(recordFilePath, disPlayOrientation);
            recorder.prepare();
            recorder.start();
            isRecording = true;
            if (listener != null) {
                listener.onRecordStart();
            }

            recordTime = 0;
            if (listener != null) {
                listener.onRecording(recordTime);
            }

            // Removing any pending tick first keeps a single tick chain even if start is called
            // twice.
            handler.removeCallbacks(mRecordTimeRunable);
            handler.postDelayed(mRecordTimeRunable, 1000);
        } catch (Exception e) {
            // Release and delete undo a half-finished start before the error is reported.
            releaseMediaRecorder();
            deleteFile(this.recordFilePath);
            if (listener != null) {
                listener.onRecordPreError(e);
            }
        }
    }

    /**
     * Configures the MediaRecorder in the order it needs: camera and sources, then profile, then
     * duration, output and listeners, then preview surface and orientation hint, all before
     * prepare in startRecord.
     */
    private void initializeRecorder(String recordFilePath, int disPlayOrientation) throws Exception {
        final WindowManager WM =
                (WindowManager) activity.getSystemService("window");
        int screenWidth = WM.getDefaultDisplay().getWidth();
        int screenHeight = WM.getDefaultDisplay().getHeight();

        // Fixed bounds 480x720 map to QUALITY_720P for either facing: 480 is not within 144 or
        // 288, but 480 <= 480 and 720 <= 720.
        mProfile = CamcorderProfile.get(getCloselyProfile(480, 720));
        recorder = new MediaRecorder();
        // Frame callback and focus are stopped before the recorder takes the camera; mData keeps
        // its last frame.
        camera.setPreviewCallback(null);
        camera.cancelAutoFocus();

        // Continuous video focus is optional; if the camera rejects it the error is only logged
        // and recording goes on.
        try {
            Camera.Parameters cp1 = camera.getParameters();
            cp1.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setParameters(cp1);
        } catch (Exception e) {
            LogF.d(TAG, "initializeRecorder: " + e.getMessage());
        }

        // The camera must be unlocked before MediaRecorder.setCamera can use it.
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // setProfile must follow the source setters and precede setOutputFile, because it sets the
        // output format.
        recorder.setProfile(mProfile);


        // 60 * 1000 + 200 = 60200 ms, 200 ms past the cap that the tick runnable enforces.
        recorder.setMaxDuration(MAX_RECORD_TIME * 1000 + 200);
        recorder.setOutputFile(recordFilePath);

        // Any recorder error goes through stopRecord, which either finishes normally or deletes
        // the file and reports onRecordStopError.
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                stopRecord();
            }
        });

        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
                //达到文件大小上限
                if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED == i) {
                    stopRecord();
                }
            }
        });

        setupMediaRecorderPreviewDisplay();

        int rotation;
        Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraPosition, info);
        // Front cameras get (360 - orientation) % 360, back cameras orientation % 360: with 90
        // degrees, front gives 270 and back gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int degrees = disPlayOrientation;
            rotation = (360 - degrees) % 360;
            recorder.setOrientationHint(rotation);
        }else {
            rotation = (disPlayOrientation) % 360;
            recorder.setOrientationHint(rotation);
        }
    }

    private void setupMediaRecorderPreviewDisplay() throws Exception {
        recorder.setPreviewDisplay(holder.getSurface());
    }

    /**
     * The tick is cancelled first, so no onRecording follows. Without a recorder or an active
     * recording this does nothing and calls no listener. If stop() throws, the file is deleted and
     * onRecordStopError is reported instead of onRecordFinish.
     */
    public void stopRecord() {
        handler.removeCallbacks(mRecordTimeRunable);
        if (recorder != null && isRecording) {
            try {
                recorder.stop();
                releaseMediaRecorder();
                isRecording = false;
                if (listener != null) {
                    listener.onRecordFinish(recordFilePath, recordTime);
                }
            } catch (Exception e) {
                releaseMediaRecorder();
                deleteFile(recordFilePath);
                if (listener != null) {
                    listener.onRecordStopError();
                }
            }
        }
    }

    /**
     * reset then release; nulling makes repeated calls do nothing.
     */
    public void releaseMediaRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Each run adds one second and reports it while recording. With a listener set, once the count
     * passes MAX_RECORD_TIME or recording has stopped it calls onRecordTimeOut and stops
     * rescheduling; otherwise it posts itself again one second later. Example: the 61st tick sets
     * 61 > 60 and times out.
     */
    private final Runnable mRecordTimeRunable = new Runnable() {
        public void run() {
            recordTime++;
            if (listener != null && isRecording) {
                listener.onRecording(recordTime);
            }

            if (listener != null && (recordTime > MAX_RECORD_TIME || !isRecording)) {
                listener.onRecordTimeOut();
            } else {
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Screen size is passed to getCloselyPreSize, which swaps it to match the landscape camera
     * sizes. Preview size, frame rate, flash, video size and picture size go into mParameters and
     * are applied in one setParameters call.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private void setCameraParameters() {
        final WindowManager WM =
                (WindowManager) activity.getSystemService("window");
        int screenWidth = WM.getDefaultDisplay().getWidth();
        int screenHeight = WM.getDefaultDisplay().getHeight();

        List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size preSize = getCloselyPreSize(screenWidth, screenHeight, supportedPreviewSizes);
        if (preSize != null) {
            mParameters.setPreviewSize(preSize.width, preSize.height);
        }

        // Frame rate comes from mProfile, which is QUALITY_HIGH when reached from startPreView.
        mParameters.setPreviewFrameRate(mProfile.videoFrameRate);
        List<String> flashModes = mParameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }

        List<Camera.Size> videoSizes = mParameters.getSupportedVideoSizes();
        Camera.Size viedoSize = getCloselyPreSize(screenWidth, screenHeight, videoSizes);
        if (videoSizes != null && viedoSize != null) {
            // Raw parameter key whose value is written as width x height, for example 1280x720.
            mParameters.set("video-size", viedoSize.width + "x" + viedoSize.height);
        }

        List<Camera.Size> pictureSizes = mParameters.getSupportedPictureSizes();
        Camera.Size optimalPictureSize = Util.getOptimalVideoSnapshotPictureSize(pictureSizes, (double) screenWidth / screenHeight);
        mParameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);

        mParameters.getPictureSize();

        try {
            camera.getParameters().set("rotation", 90);
            // A rejected parameter set is ignored and the camera keeps its current settings.
            camera.setParameters(mParameters);
        } catch (Exception e) {
        }


    }

    /**
     * Null while no camera is open.
     */
    public Camera getCamera() {
        return camera;
    }

    public int getRecordTime() {
        return recordTime;
    }

    /**
     * Overrides the counter that the tick runnable increments and reports.
     */
    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * Returns the first quality whose bounds hold both sizes. A vivo Y85A always gets
     * QUALITY_720P. Front cameras top out at QUALITY_1080P; back cameras map up to 720x1280 to
     * QUALITY_1080P and anything larger to QUALITY_HIGH.
     */
    private int getCloselyProfile(int surfaceWidth, int surfaceHeight) {

        if ("vivo Y85A".equals(Build.MODEL) && "vivo".equals(Build.MANUFACTURER)) {
            return CamcorderProfile.QUALITY_720P;
        }

        Camera.Parameters parameters = camera.getParameters();

        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraPosition, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (surfaceWidth <= 144 && surfaceHeight <= 176) {
                return CamcorderProfile.QUALITY_CIF;
            } else if (surfaceWidth <= 288 && surfaceHeight <= 352) {
                return CamcorderProfile.QUALITY_480P;
            } else if (surfaceWidth <= 480 && surfaceHeight <= 720) {
                return CamcorderProfile.QUALITY_720P;
            } else if (surfaceWidth <= 720 && surfaceHeight <= 1280) {
                return CamcorderProfile.QUALITY_720P;
            } else if (surfaceWidth <= 1080 && surfaceHeight <= 1920) {
                return CamcorderProfile.QUALITY_1080P;
            } else {
                return CamcorderProfile.QUALITY_1080P;
            }

        } else {
            if (surfaceWidth <= 144 && surfaceHeight <= 176) {
                return CamcorderProfile.QUALITY_CIF;
            } else if (surfaceWidth <= 288 && surfaceHeight <= 352) {
                return CamcorderProfile.QUALITY_480P;
            } else if (surfaceWidth <= 480 && surfaceHeight <= 720) {
                return CamcorderProfile.QUALITY_720P;
            } else if (surfaceWidth <= 720 && surfaceHeight <= 1280) {
                return CamcorderProfile.QUALITY_1080P;
            } else if (surfaceWidth <= 1080 && surfaceHeight <= 1920) {
                return CamcorderProfile.QUALITY_HIGH;
            } else {
                return CamcorderProfile.QUALITY_HIGH;
            }

        }
    }

    /**
     * The request is swapped to height by width because camera sizes are landscape. An exact match
     * wins; otherwise the first size with the closest width to height ratio is kept. A null or
     * empty list yields null. Example: 1080x1920 asks for 1920x1080; without it, 1280x720 (1.78)
     * beats 640x480 (1.33).
     */
    public static Camera.Size getCloselyPreSize(int surfaceWidth, int surfaceHeight,
                                                List<Camera.Size> preSizeList) {
        int ReqTmpWidth = surfaceHeight;
        int ReqTmpHeight = surfaceWidth;

        if (preSizeList != null) {
            Iterator<Camera.Size> it = preSizeList.iterator();
            Camera.Size size ;
            while (it.hasNext()) {
                size = it.next();
                if (size.width == ReqTmpWidth && size.height == ReqTmpHeight) {
                    return size;
                }
            }

            float reqRatio = ((float) ReqTmpWidth) / ReqTmpHeight;
            float curRatio, deltaRatio;

            float deltaRatioMin = Float.MAX_VALUE;
            Camera.Size retSize = null;
            for (Camera.Size size1 : preSizeList) {
                curRatio = ((float) size1.width) / size1.height;
                deltaRatio = Math.abs(reqRatio - curRatio);
                if (deltaRatio < deltaRatioMin) {
                    deltaRatioMin = deltaRatio;
                    retSize = size1;
                }
            }

            return retSize;
        } else {
            return null;
        }
    }

    /**
     * Runs one focus pass on the open camera and cancels the lock on success; does nothing without
     * a camera.
     */
    public void onFocus() {
        if (camera != null) {
            try {
                camera.autoFocus((boolean success, Camera diyCamera) -> {
                    if (success) {
                        diyCamera.cancelAutoFocus();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
