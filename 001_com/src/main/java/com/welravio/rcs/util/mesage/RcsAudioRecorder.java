/*
 * Records microphone audio into an AMR-NB file and reports each session to an optional
 * SpeechListener. startRecording makes a fresh session id, configures a MediaRecorder for a file
 * under the given path, then prepares and starts it. stopRecording or cancel later releases it.
 * Errors go to onError and the idle/recording change goes to onStateChanged. While recording,
 * callers poll getVolumn to turn the recorder's peak amplitude into a smoothed angle. The instance
 * field flag tracks this recorder, while the static recodingflag is shared by every instance.
 */
package com.welravio.rcs.util.mesage;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.welravio.rcs.util.FileUtils;
import com.welravio.rcs.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class RcsAudioRecorder {

    /**
     * Callbacks carry the session id made by startRecording. pos comes from a counter that is
     * reset to 0 at each start and incremented before each stop or cancel callback, so the first
     * of these after a start gets 1.
     */
    public interface SpeechListener {

        void start(String speechId);

        void stop(int pos, String speechId, String soundPath);

        void cancel(int pos, String speechId);

        void encodeChanged(int pos, byte[] data, String speechId);

        void onError(int errorCode);

        void onStateChanged(int state);

    }

    public static final int AMR_NB_FRAME_SZIE = 320;

    /**
     * 发生内部错误
     */
    public static final int INTERNAL_ERROR = 2;

    /**
     * SDKCARD未就绪l
     */
    public static final int SDCARD_ACCESS_ERROR = 1;
    /**
     * 没有错误
     */
    public static final int NO_ERROR = 0;
    /**
     * 通话中不能录音
     */
    public static final int IN_CALL_RECORD_ERROR = 3;

    /**
     * 闲置状态
     */
    public static final int IDLE_STATE = 0;
    /**
     * 录音中状态
     */
    public static final int RECORDING_STATE = 1;
    /**
     * 播放状态
     */
    public static final int PLAYING_STATE = 2;

    public void setSpeechListener(SpeechListener l) {
        this.mListener = l;
    }

    public RcsAudioRecorder() {
        this(null);
    }

    public RcsAudioRecorder(SpeechListener l) {
        mListener = l;
    }

    private MediaRecorder mRecorder;
    private SpeechListener mListener;
    private String mPath;

    final float minAngle = (float) Math.PI / 8;
    final float maxAngle = (float) Math.PI;
    /**
     * Last value returned by getVolumn, kept so the next call can decay from it instead of
     * dropping at once; reset to 0 at each start.
     */
    float mCurrentAngle;
    /**
     * Largest drop, in radians, that the returned angle may make between two getVolumn calls.
     */
    static final float DROPOFF_STEP = 0.18f;

    private String uuid = "";
    private int mOrder = 0;
    /**
     * Set true at the start of startRecording and cleared by cancel or a completed stopRecording;
     * volatile so isRecording on another thread sees the latest value.
     */
    private volatile boolean flag = false;

    int mSampleLength; // 以秒为单位的录音长度
    long mSampleStart = 0; // 录制开始的时间
    int mState = IDLE_STATE;
    /**
     * Static, so it is shared by all instances; set at every start attempt and cleared by stop or
     * cancel, whether or not a recorder actually ran.
     */
    public static boolean recodingflag = false;

    /**
     * 开始录音
     *
     * @param path
     * @throws Exception
     */
    public void startRecording(String path, Context context) throws Exception {
        flag = true;
        recodingflag = true;
        mOrder = 0;
        mCurrentAngle = 0;
        // The id must exist before initializeMediaRecorder, which passes it to
        // FileUtils.createAudioFile to make the output file.
        uuid = StringUtil.uuid();
        // An empty or null path returns false here, so nothing more happens: no callback, no error
        // and no state change.
        if (initializeMediaRecorder(path)) {
            if (mListener != null) {
                // start is reported before prepare, so a listener can receive start followed by
                // onError.
                mListener.start(uuid);
            }
            try {
                mRecorder.prepare();
            } catch (Exception e) {
                // After a prepare failure the recorder is released and nulled and the state is
                // left unchanged.
                setError(INTERNAL_ERROR);
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
                return;
            }

            try {
                mRecorder.start();
            } catch (Exception exception) {
                // The recorder can fail to start for
                // a few reasons. It's probably because
                // the phone call has started.
                AudioManager _AudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The audio mode decides which error code is reported: a call or communication
                // mode gives IN_CALL_RECORD_ERROR, anything else gives INTERNAL_ERROR.
                boolean _isInPhoneState = _AudioManager.getMode() ==
                        AudioManager.MODE_IN_CALL
                        || _AudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION;

                if (_isInPhoneState) {
                    setError(IN_CALL_RECORD_ERROR);
                } else {
                    setError(INTERNAL_ERROR);
                }
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
                return;
            }
            // stopRecording reads this start time to compute mSampleLength.
            mSampleStart = System.currentTimeMillis();
            setState(RECORDING_STATE);
        }

    }

    /**
     * 单通道（AAC_ADTS，AAC_HE_ADTS，AMR_NB，AMR_WB），并且来自麦克风
     *
     * @param path 路径
     * @return　是否准备好了
     * @throws IOException
     */
    private boolean initializeMediaRecorder(String path) throws IOException {
        boolean _Prepared = false;
        if (TextUtils.isEmpty(path)) {
            _Prepared = false;
        } else {
            String audioDir = FileUtils.createAudioDir(path);
            File audioFile = FileUtils.createAudioFile(audioDir, uuid);
            mRecorder = new MediaRecorder();
            // MediaRecorder needs the source, then the output format, then the encoder, in that
            // order; reordering these calls makes it throw IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(audioFile.getAbsolutePath());
            // Kept after the recording ends, for the stop callback and getPath.
            mPath = audioFile.getAbsolutePath();
            _Prepared = true;
        }
        return _Prepared;
    }

    /**
     * 取消录音
     */
    public void cancel() {
        recodingflag = false;
        flag = false;
        if (mListener != null) {
            // The cancel callback is sent even when no recorder exists, and before any recorder is
            // released.
            mListener.cancel(++mOrder, uuid);
        }
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
        }
        mRecorder = null;
    }

    /**
     * 是否在录音
     *
     * @return
     */
    public boolean isRecording() {
        return flag;
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        recodingflag = false;
        // Does nothing unless a recorder exists and flag is set, so a second call, or a call after
        // cancel, is ignored.
        if (mRecorder != null && flag) {
            boolean stopped = false;
            try {
                mRecorder.setOnErrorListener(null);
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                stopped = true;
            } catch (Exception exception) {
                // If stop throws, the recorder is still released and INTERNAL_ERROR is reported,
                // and the stop callback is skipped.
                mRecorder.release();
                mRecorder = null;
                setError(INTERNAL_ERROR);
            }

            if (stopped && mListener != null) {
                if (mPath != null) {
                    mListener.stop(++mOrder, uuid, mPath);
                }

            }
            // Whole seconds, truncated: a 2999 ms recording gives 2.
            mSampleLength = (int) ((System.currentTimeMillis() - mSampleStart) / 1000);
            setState(IDLE_STATE);
            flag = false;
        }
    }

    private void setError(int error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    /**
     * 改变状态
     *
     * @param state
     */
    private void setState(int state) {
        // Repeated states are ignored, so onStateChanged only fires on a real change.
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
     * 获取音量
     *
     * @return
     */
    public float getVolumn() {
        // The angle is π/8 plus 7π/8 times amplitude/32768. An amplitude of 16384 gives about
        // 0.393 + 1.374 = 1.767; with no recorder it stays at π/8.
        float mcurangle;
        if (mRecorder == null) {
            mcurangle = (float) Math.PI / 8 + 0;
        } else {
            // map the amplitude onto an angle between minAngle and maxAngle
            mcurangle = (float) Math.PI / 8 + 2.7488937f * mRecorder.getMaxAmplitude()
                    / 32768f;
        }
        // A louder reading is taken at once, but a quieter one lowers the angle by at most
        // DROPOFF_STEP per call: from 1.5 with a new reading of 0.5, the result is max(0.5, 1.32)
        // = 1.32.
        if (mcurangle > mCurrentAngle) {
            mCurrentAngle = mcurangle;
        } else {
            mCurrentAngle = Math.max(mcurangle, mCurrentAngle - DROPOFF_STEP);
        }
        // Caps the result at π.
        mCurrentAngle = Math.min(maxAngle, mCurrentAngle);

        return mCurrentAngle;
    }

}
