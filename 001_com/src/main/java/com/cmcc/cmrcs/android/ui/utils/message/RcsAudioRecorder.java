/*
 * Records microphone audio to an AMR-NB file named by a fresh uuid and reports each session to a
 * SpeechListener. startRecording builds the MediaRecorder, calls listener.start, then prepare and
 * start; stopRecording or cancel end the session and release the recorder. Stop and cancel
 * callbacks carry an order number that restarts at each session. getVolumn turns the recorder's
 * peak amplitude into a smoothed angle for a level meter. The static recodingflag is shared by
 * every instance, while flag belongs to one recorder.
 */
package com.cmcc.cmrcs.android.ui.utils.message;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.chinamobile.app.utils.StringUtil;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.core.util.TimeManager;

import java.io.File;
import java.io.IOException;

public class RcsAudioRecorder {

    /**
     * Shared by all instances; set true when any recorder starts and false on its stop or cancel.
     */
    public static boolean recodingflag = false;
    final float maxAngle = (float) Math.PI;
    final float minAngle = (float) Math.PI / 8;
    static final float DROPOFF_STEP = 0.18f;
    /**
     * Last value returned by getVolumn, used for the falling smoothing; reset to 0 at each start.
     */
    float mCurrentAngle;
    public static final int NO_ERROR = 0;
    public static final int SDCARD_ACCESS_ERROR = 1;
    public static final int INTERNAL_ERROR = 2;
    public static final int IN_CALL_RECORD_ERROR = 3;
    public static final int IDLE_STATE = 0;
    public static final int RECORDING_STATE = 1;
    public static final int PLAYING_STATE = 2;
    public static final int AMR_NB_FRAME_SZIE = 320;
    private MediaRecorder mRecorder;
    private String mPath;
    private String uuid = "";
    /**
     * Incremented just before each stop or cancel callback and reset to 0 by startRecording.
     */
    private int mOrder = 0;

    /**
     * True from the start of startRecording until stopRecording or cancel; read by isRecording and
     * checked by stopRecording.
     */
    private volatile boolean flag = false;
    long mSampleStart = 0;

    /**
     * mSampleLength holds whole seconds of the last session, computed in stopRecording.
     */
    int mState = IDLE_STATE, mSampleLength = 0;

    private SpeechListener mListener;
    public RcsAudioRecorder() {
        this(null);
    }
    public void setSpeechListener(SpeechListener listener){
        mListener = listener;
    }

    public RcsAudioRecorder(SpeechListener listener) {
        mListener = listener;

    }

    /**
     * listener.start fires before prepare, so a listener can get start followed by onError; a
     * file-creation failure in initializeMediaRecorder propagates as an exception.
     */
    public void startRecording(Context context)
            throws Exception {
        flag = true;
        recodingflag = true;
        mOrder = 0;
        mCurrentAngle = 0;
        uuid = StringUtil.uuid();
        if (initializeMediaRecorder()) {
            if(mListener != null){
                mListener.start(uuid);
            }
            try {
                mRecorder.prepare();
            } catch (Exception e) {
                setError(INTERNAL_ERROR);
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
                return;
            }

            try {
                mRecorder.start();
            } catch (Exception e) {
                AudioManager audioMngr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // A start failure during a call or VoIP session is reported as
                // IN_CALL_RECORD_ERROR so the caller can tell it apart from an internal error.
                boolean isInCall = (audioMngr.getMode() == AudioManager.MODE_IN_CALL || audioMngr.getMode() == AudioManager.MODE_IN_COMMUNICATION);
                if (isInCall) {
                    setError(IN_CALL_RECORD_ERROR);
                } else {
                    setError(INTERNAL_ERROR);
                }
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
                return;
            }

            mSampleStart = TimeManager.currentTimeMillis();
            setState(RECORDING_STATE);
        }
    }

    /**
     * MediaRecorder needs the source set before the output format and the format before the
     * encoder and output file. Returns true whenever it completes; failures arrive as exceptions.
     */
    private boolean initializeMediaRecorder()
            throws IOException {
        File amrFile = FileUtil.createAudioFile(uuid + ".amr");
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(amrFile.getAbsolutePath());
        mPath = amrFile.getAbsolutePath();
        return true;
    }

    /**
     * Notifies the listener before releasing the recorder; the file at mPath is left in place.
     */
    public void cancel() {
        recodingflag = false;
        flag = false;
        if (mListener != null) {
            mListener.cancel(++mOrder, uuid);
        }
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
        }
        mRecorder = null;
    }

    public boolean isRecording() {
        return flag;
    }

    public void stopRecording() {
        recodingflag = false;
        // After cancel or a second stop, flag is false and this returns without a callback.
        if (mRecorder == null || !flag) {
            return;
        }
        // The listener hears stop only after the recorder has stopped and the file is finalised;
        // a failed stop is reported through onError instead.
        boolean stopped = false;
        try {
            mRecorder.setOnErrorListener(null);
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
            stopped = true;
        } catch (Exception e) {
            // A failed stop still releases the recorder, and the listener gets onError instead of
            // stop.
            mRecorder.release();
            mRecorder = null;
            setError(INTERNAL_ERROR);
        }
        if (stopped && mListener != null && mPath != null) {
            mListener.stop(++mOrder, uuid, mPath);
        }
        // Integer division truncates: start at 10000 ms and stop at 12900 ms gives 2 seconds.
        mSampleLength = (int) ((TimeManager.currentTimeMillis() - mSampleStart) / 1000);
        setState(IDLE_STATE);
        flag = false;
    }

    /**
     * pause and resume exist only from API 24, and any exception they throw is ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void pauseRecording() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.pause();
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void resumeRecording() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.resume();
        } catch (Exception e) {
        }
    }

    private void setError(int error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    /**
     * Listeners hear only real transitions, so repeated IDLE or RECORDING calls stay silent.
     */
    private void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        signalStateChanged(mState);
    }

    private void signalStateChanged(int state) {
        if (mListener != null) {
            mListener.onStateChanged(state);
        }
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Amplitude 16384 gives π/8 + 7π/8 × 0.5 ≈ 1.77; a louder sample jumps up at once, a quieter
     * one lowers the angle by at most 0.18 per call, e.g. from 2.5 to 2.32. With no recorder the
     * value settles towards π/8.
     */
    public float getVolumn() {
        float val;
        val = minAngle;
        if (null != mRecorder) {
            val += ((maxAngle - minAngle) * mRecorder.getMaxAmplitude() / 32768f);
        }
        if (val > mCurrentAngle) {
            mCurrentAngle = val;
        } else {
            mCurrentAngle = Math.max(val, mCurrentAngle - DROPOFF_STEP);
        }
        mCurrentAngle = Math.min(maxAngle, mCurrentAngle);
        return mCurrentAngle;
    }

    /**
     * This class calls every method here except encodeChanged.
     */
    public interface SpeechListener {
        void onStateChanged(int state);

        void onError(int error);

        void start(String uuid);

        void stop(int order, String uuid, String path);

        void cancel(int order, String uuid);

        void encodeChanged(int order, byte[] array, String uuid);

    }
}
