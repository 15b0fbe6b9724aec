/*
 * Drives one Android camera for preview and short video recording into an MPEG-4 file. The
 * constructor fixes a CamcorderProfile at 320x240. startPreView or changeCamera then opens a
 * camera, computes a preview size, writes options into the shared mParameters and starts preview
 * on the holder's surface. startRecord needs that open camera: it hands it to a fresh
 * MediaRecorder, posts a one-second ticker on the handler and reports progress to the listener.
 * Recording ends through stopRecord, which is called by the ticker at the time limit, by a
 * recorder error, by the file-size info event or by the caller; a failed start or stop deletes the
 * output file.
 */
package com.welravio.rcs.util.media.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.CameraProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.media.play.Util;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InlinedApi")
public class MVideoRecorder {

    private static final String TAG = "MVideoRecorder";

    /**
     * Null whenever no camera is held; the preview methods test this to decide whether to open or
     * release one.
     */
    private Camera camera;

    private MVideoRecordListener listener;
    
    /**
     * Desired camera preview size. Might be different from the camera
     * selected size and will be optimized to best fit the screen.
     */
    public int mDesiredPreviewWidth;
    public int mDesiredPreviewHeight;

    private MediaRecorder recorder;
    private final SurfaceHolder holder;
    private final Activity activity;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object, and the ticker runs on that thread.
     */
    private final Handler handler;
    private String recordFilePath;
    private boolean isRecording;
    private int recordTime;
    /**
     * Seconds; also given to setMaxDuration as 90 * 1000 = 90000 ms.
     */
    private final int MAX_RECORD_TIME = 90;
    private final int MAX_RECORD_FILE_SIZE = 3 * 1024 * 1024;
    private CamcorderProfile mProfile;
    private Camera.Parameters mParameters;
    /**
     * Ticks once per second while recording: it reports the elapsed count, then stops at
     * MAX_RECORD_TIME or once isRecording is false. For example, the 90th tick sets recordTime to
     * 90, reports it and calls stopRecord.
     */
    private final Runnable mRecordTimeRunable = new Runnable() {

        public void run() {
            recordTime += 1;
            if (null != listener && isRecording) {
                listener.onRecording(recordTime);
            }
            if (recordTime >= MAX_RECORD_TIME || !isRecording) {
                stopRecord();
                handler.removeCallbacks(this);
                return;
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MVideoRecorder(SurfaceHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
        handler = new Handler();
        CamcorderProfile profile;
        int quality = getLowVideoQuality();

        // Certain device models take the high-quality profile; the others try the quality from
        // getLowVideoQuality, and any exception from that lookup falls back to QUALITY_HIGH.
        try {
            if("GT-I9507V".equals(Build.MODEL)){
                profile  = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);   
            }
           else {
            profile = CamcorderProfile.get(quality);
            }
        } catch (Exception ex) {
            profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }
        mProfile = profile;
        // The frame size is forced to 320x240 whichever profile was chosen; getDesiredPreviewSize
        // and initializeRecorder read these fields later.
        mProfile.videoFrameHeight = 240;
        mProfile.videoFrameWidth = 320;
        // For a few device models the profile is replaced by an unmodified QUALITY_LOW profile, so
        // that profile's own frame size replaces the 320x240 set above.
        if("R7Plusm".equals(Build.MODEL) || "CUN-TL00".equals(Build.MODEL) || "m2".equals(Build.MODEL) && "Meizu".equals(Build.MANUFACTURER)){
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
        }
    }

    /**
     * Returns QUALITY_LOW before API 11 and the fixed id 4 from API 11 on.
     */
    private static int getLowVideoQuality() {
        int quality = CamcorderProfile.QUALITY_LOW;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            quality = 4;
        }
        return quality;
    }
    
    public void setRecordListener(MVideoRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Opens and previews only when no camera is held, so a repeat call while previewing does
     * nothing. getDesiredPreviewSize must run before setCameraParameters because it loads
     * mParameters. Any failure releases the half-opened camera and reports onRecordPreError
     * instead of onRecordPre.
     */
    public void startPreView(int orientation, int cameraPosition) {
        try {
            if (camera == null) {
                camera = Camera.open(cameraPosition);
                getDesiredPreviewSize();
                setCameraParameters();
                camera.stopPreview();
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(orientation);
                camera.startPreview();
                if(listener != null){
                    listener.onRecordPre();
                }
            }
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if(listener != null){
                listener.onRecordPreError();
            }
        }
    }

    /**
     * Releases the current camera first, then opens cameraPosition using the same sequence and
     * failure handling as startPreView.
     */
    public void changeCamera(int orientation, int cameraPosition) {
        try {
            //关闭当前的相机
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            //打开对应的相机
            if (camera == null) {
                camera = Camera.open(cameraPosition);
                getDesiredPreviewSize();
                setCameraParameters();
                camera.stopPreview();
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(orientation);
                camera.startPreview();
                if(listener != null){
                    listener.onRecordPre();
                }
            }
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            if(listener != null){
                listener.onRecordPreError();
            }
        }
    }

    /**
     * Loads mParameters and sets the desired preview size. It uses the profile frame size before
     * API 11, or when the reflected video-size list is null. Otherwise a supported 320x240 preview
     * wins at once. Sizes larger than the preferred one are dropped while scanning: with a
     * preferred 640x480 (307200 pixels), a 1280x720 (921600) is removed.
     * Util.getOptimalPreviewSize then picks among the remaining sizes for the profile ratio,
     * 320/240 ≈ 1.33.
     */
    private void getDesiredPreviewSize(){
        mParameters = camera.getParameters();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Class cls = mParameters.getClass();
            try {
                Method m = cls.getDeclaredMethod("getSupportedVideoSizes");
                Method m2 = cls.getDeclaredMethod("getPreferredPreviewSizeForVideo");
                if (m.invoke(mParameters) == null) {
                    mDesiredPreviewWidth = mProfile.videoFrameWidth;
                    mDesiredPreviewHeight = mProfile.videoFrameHeight;
                } else {
                    List<Camera.Size> supported = mParameters.getSupportedPreviewSizes();
                    Camera.Size pref = (Camera.Size) m2.invoke(mParameters);
                    int best = pref.width * pref.height;
                    Iterator<Camera.Size> iter = supported.iterator();
                    while (iter.hasNext()) {
                        Camera.Size s = iter.next();
                        if (s.width == 320 && s.height == 240) {
                            mDesiredPreviewWidth = 320;
                            mDesiredPreviewHeight = 240;
                            return;
                        }
                        if (s.width * s.height > best) {
                            iter.remove();
                        }
                    }
                    /* Find a good preview size */
                    double ratio = (double) mProfile.videoFrameWidth / mProfile.videoFrameHeight;
                    Camera.Size s = Util.getOptimalPreviewSize(activity, supported, ratio);
                    mDesiredPreviewWidth = s.width;
                    mDesiredPreviewHeight = s.height;
                }
            } catch (Exception e) {
                mDesiredPreviewWidth = mProfile.videoFrameWidth;
                mDesiredPreviewHeight = mProfile.videoFrameHeight;
            }
        } else {
            mDesiredPreviewWidth = mProfile.videoFrameWidth;
            mDesiredPreviewHeight = mProfile.videoFrameHeight;
        }
        
        LogF.v(TAG, "mDesiredPreviewWidth="+mDesiredPreviewWidth+". mDesiredPreviewHeight="+mDesiredPreviewHeight);
    }
    
    /**
     * Discards a partial output after a failed start or stop.
     */
    private void deleteFile(String filePath){
        File file = new File(filePath);
        if(file.exists()){
            file.delete();
        }
    }

    public void stopPreView() {
        if (camera != null) {
            try{
            	camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
           }catch(Exception e){
            	e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty path returns without any listener call. The path is kept so that stopRecord
     * can report that file and the failure branches can delete it.
     */
    public void startRecord(String filePath, int rotation) {
        if (filePath == null || filePath.equals("")) {
            return;
        }
        recordFilePath = filePath;
        try {
            initializeRecorder(filePath, rotation);
            recorder.prepare();
            recorder.start();
            isRecording = true;
            if (listener != null) {
                listener.onRecordStart();
            }
            // The counter reset and an initial onRecording(0) come before the first tick, which
            // reports 1 a second later.
            recordTime = 0;
            if (listener != null) {
                listener.onRecording(recordTime);
            }
            // Removing pending ticks first keeps a single ticker, so repeated starts do not count
            // twice per second.
            handler.removeCallbacks(mRecordTimeRunable);
            handler.postDelayed(mRecordTimeRunable, 1000);

        } catch (Exception e) {
            releaseMediaRecorder();
            deleteFile(recordFilePath);
            if(listener!= null){
                listener.onRecordPreError();
            }
        }

    }

    /*
     * Initialize the MediaRecorder object, the order in which the parameters
     * are set are important
     */
    private void initializeRecorder(String filePath, int rotation) throws Exception {
        LogF.v(TAG, "initializeRecorder");
        recorder = new MediaRecorder();
        // The camera must be unlocked before setCamera so MediaRecorder can take it over. Both
        // sources must be set before setProfile, which sets the output format and encoders.
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(android.media.MediaRecorder.AudioSource.DEFAULT);
        recorder.setVideoSource(android.media.MediaRecorder.VideoSource.CAMERA);

        mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
        mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        // The bitrate is 600000 bps, or 2650000 when the frame is wider than 1000, and is then
        // quartered: at 320x240 the encoder gets 150000 bps.
        mProfile.videoBitRate = 600000;	//LowQuality-bitrate
        if (mProfile.videoFrameWidth > 1000) {
            mProfile.videoBitRate = 2650000;
        }
        mProfile.videoBitRate = mProfile.videoBitRate / 4;
        mProfile.quality = CamcorderProfile.QUALITY_LOW;
        recorder.setProfile(mProfile);
        recorder.setMaxDuration(MAX_RECORD_TIME * 1000);
        recorder.setOutputFile(filePath);
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

            public void onError(MediaRecorder arg0, int arg1, int arg2) {
                LogF.e("MVideoRecorder", "arg1 = " + arg1 + ",arg2 = " + arg2);
                stopRecord();
            }
        });
        // Only the max-file-size event stops recording here. Other info codes are just logged, and
        // the ticker stops the recording at the same time limit the recorder was given.
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

            public void onInfo(MediaRecorder arg0, int arg1, int arg2) {
                LogF.e("MVideoRecorder", "arg1 = " + arg1 + ",arg2 = " + arg2);
                if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED ==  arg1) {
                    stopRecord();
                    return;
                }
            }
        });
        // The preview surface and the orientation hint are set last; both must come before
        // prepare, which startRecord calls next.
        setupMediaRecorderPreviewDisplay();
        recorder.setOrientationHint(rotation);
    }

    private void setupMediaRecorderPreviewDisplay() throws Exception {
        recorder.setPreviewDisplay(holder.getSurface());
    }

    /**
     * Acts only while a recorder exists and isRecording is true, so any call after the first is a
     * no-op. MediaRecorder.stop throws when no valid data was recorded. In that case this method
     * releases the recorder, deletes the file and reports onRecordStopError instead of
     * onRecordFinish with the path and seconds.
     */
    public void stopRecord() {
        if (recorder != null && isRecording) {
            try {
                recorder.stop();
                releaseMediaRecorder();
                isRecording = false;
                if(listener !=null){
                    listener.onRecordFinish(recordFilePath, recordTime);
                }
            } catch (Exception e) {
                releaseMediaRecorder();
                isRecording = false;
                deleteFile(recordFilePath);
                if(listener!=null){
                    listener.onRecordStopError();
                }
            }
        }
    }

    /*
  * Release the media recorder
  */
    public void releaseMediaRecorder() {
        LogF.v("CAM_VideoModule", "Releasing media recorder.");
        // Calls reset before release. Setting the field to null makes repeat calls do nothing and
        // makes stopRecord's guard fail.
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Applies the computed sizes and video-oriented options to mParameters; each optional flash or
     * focus mode is set only when the camera lists it.
     */
    private void setCameraParameters() {
        // Set the dimension
        mParameters.setPreviewSize(mDesiredPreviewWidth, mDesiredPreviewHeight);
        mParameters.setPreviewFrameRate(mProfile.videoFrameRate);

        List<String> flashModes = mParameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }
        mParameters.set("recording-hint", "true");
        List<String> focusModes = mParameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }


        // Prefers a 320x240 video size when one is listed; otherwise the desired preview size is
        // written as a string such as "640x480".
        boolean isContains = false;
        final List<Camera.Size> supportedSizes = mParameters.getSupportedVideoSizes();
        if (supportedSizes != null) {
            for (Camera.Size supportedSize : supportedSizes) {
                if (supportedSize.width == 320 && supportedSize.height == 240) {
                    isContains = true;
                    mParameters.set("video-size", "320x240");
                    break;
                }
            }
        }
        
        if(!isContains){
            mParameters.set("video-size",mDesiredPreviewWidth + "x" + mDesiredPreviewHeight );
        }

        if ("true".equals(mParameters.get("video-stabilization-supported"))) {
            mParameters.set("video-stabilization", "true");
        }
        // The snapshot picture size follows the preview aspect ratio, for example 320/240, and is
        // changed only when it differs from the current size.
        Camera.Size optimalSize = Util.getOptimalVideoSnapshotPictureSize(
                mParameters.getSupportedPictureSizes(),
                (double) mDesiredPreviewWidth / mDesiredPreviewHeight);
        Camera.Size original = mParameters.getPictureSize();
        if (!original.equals(optimalSize)) {
            mParameters.setPictureSize(optimalSize.width, optimalSize.height);
        }
        LogF.v("CAM_VideoModule", "Video snapshot size is " + optimalSize.width +
                "x" + optimalSize.height);
        int jpegQuality = CameraProfile.getJpegEncodingQualityParameter(CameraProfile.QUALITY_HIGH);
        mParameters.setJpegQuality(jpegQuality);
        // A rejected parameter set is only logged, so the preview start sequence continues
        // regardless.
        try{
            camera.setParameters(mParameters);
        } catch(Exception ex){
        	LogF.v("CAM_VideoModule",ex.toString());
        }
    }

}
