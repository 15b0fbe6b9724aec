/*
 * Drives the voice-message panel: it records audio through RcsAudioRecorder, animates a volume
 * wave while recording, and reports the result to the view and to a weakly held
 * SendAudioTextCallBack. A recording starts with startRcsAudioRecord, which takes transient audio
 * focus and starts a 50 ms polling loop on the main handler. It ends with stopRcsAudioRecord or
 * cancelRcsAudioRecord, and both set mStopRcsAnim so the loop stops reposting. The recorder field
 * is shared state: it is created lazily on start and set back to null after a cancel or after a
 * stop that leaves a valid file, so each recording gets a fresh instance. A connectivity receiver
 * is registered in the constructor and is released only through onDestroy.
 */
package com.galratec.module_message.ui.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.cmcc.cmrcs.android.ui.callback.SendAudioTextCallBack;
import com.cmcc.cmrcs.android.ui.utils.message.RcsAudioRecorder;
import com.cmic.module_base.R;
import com.galratec.module_message.ui.constract.MessageAudioTextContract;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.system.MetYouActivityManager;

import java.lang.ref.WeakReference;

/**
 * 发消息面板业务逻辑
 */

public class MessageAudioTextPresenter implements MessageAudioTextContract.IPresenter {

    private final String TAG = "MessageAudioTextPresenter";

    /**
     * Held weakly so the presenter does not keep the callback's owner alive; once the referent has
     * been collected, stopRecordOperation only clears the screen-on flag.
     */
    private WeakReference<SendAudioTextCallBack> mSendAudioTextCallback;
    private RcsAudioRecorder mRcsAudioRecorder;
    /**
     * Tracks whether this presenter holds audio focus; request and abandon calls check it, so
     * focus is requested at most once until it is released.
     */
    private boolean mAudioFocus;

    private MessageAudioTextContract.IView mView;
    private Activity mAttachActivity;
    /**
     * Registered against mAttachActivity in the constructor; onDestroy unregisters it and sets it
     * to null.
     */
    NetBroadcastReceiver netReceiver = null;

    public MessageAudioTextPresenter(MessageAudioTextContract.IView view, Activity activity) {
        this.mView = view;
        this.mAttachActivity = activity;
        // Runs after all field initializers, including mAudioManager, so the receiver and the
        // audio service are both set up once construction ends.
        initReceiver();
    }

    /**
     * Several Ethernet and Wi-Fi actions are subscribed, but onReceive acts only on
     * CONNECTIVITY_ACTION; the others arrive and are ignored.
     */
    private void initReceiver() {
        netReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Without an activity nothing is registered, and the null check in onDestroy then skips
        // unregistering.
        if (null != mAttachActivity) {
            mAttachActivity.registerReceiver(netReceiver, filter);
        }
    }

    //开始录制
    @Override
    public void startRcsAudioRecord() {
        // Cleared before the first animation post so that an earlier stop or cancel does not end
        // the new loop on its first tick.
        mStopRcsAnim = false;
        requestRcsAudioFocus();
        // A failure to start recording is only printed; the animation loop below is still posted.
        try {
            if (mRcsAudioRecorder == null) {
                mRcsAudioRecorder = new RcsAudioRecorder();
            }
            mRcsAudioRecorder.startRecording(mAttachActivity);//开始录制
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts mRcsAudioRecordAnim, which reposts itself every RCSAUDIO_ANIM_TIME (50 ms) until
        // mStopRcsAnim is set.
        HandlerThreadFactory.getMainThreadHandler().postDelayed(mRcsAudioRecordAnim, RCSAUDIO_ANIM_TIME);
    }

    @Override
    public boolean isValidAudioRecord() {
        // True only when a recorder is held and FileUtil.getDuring reports a positive length for
        // its file; after a successful stop or a cancel the field is null and this returns false.
        boolean isValid = false;
        if (mRcsAudioRecorder != null) {
            String recordAudioPath = mRcsAudioRecorder.getPath();
            if (FileUtil.getDuring(recordAudioPath) > 0) {
                isValid = true;
            }
        }
        return isValid;
    }

    private void acqureWakeLock(){
        try {
            if (null != mAttachActivity) {
                // Keeps the screen on through the window flag rather than a system wake lock; any
                // failure is swallowed.
                mAttachActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
        }
    }

    private void releaseWakeLock(){
        try {
            if (null != mAttachActivity) {
                mAttachActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
        }
    }
    //取消录制
    @Override
    public void cancelRcsAudioRecord() {
        // Stops before cancelling, then drops the recorder so the next start builds a new one;
        // with no recorder this only sets the stop flag.
        if (mRcsAudioRecorder != null) {
            mRcsAudioRecorder.stopRecording();
            mRcsAudioRecorder.cancel();
            mRcsAudioRecorder = null;
        }
        // The volume animation ends at its next tick instead of reposting.
        mStopRcsAnim = true;
    }

    @Override
    public void sendAudioTextCallback(WeakReference<SendAudioTextCallBack> sat) {
        this.mSendAudioTextCallback = sat;
    }

    @Override
    public void onStopRecord() {
        mView.rcsRecordStopNotifyUI();
    }


    @Override
    public void operationWakeLock(boolean acquireFlag) {
        if(acquireFlag){
            acqureWakeLock();
        }else{
            releaseWakeLock();
        }
    }

    @Override
    public void stopRecordOperation(int myStatus, int second, String path, boolean isSelectedAudio) {
        // The screen-on flag is always released first, even when the callback is gone.
        operationWakeLock(false);
        SendAudioTextCallBack sat = null;
        if (mSendAudioTextCallback!=null) {
            sat = mSendAudioTextCallback.get();
        }
        if (sat != null) {
            // Status codes are 1 exit, 2 finish, 3 interrupt and 5 speech end; any other value,
            // such as 4, does nothing. For 2 the seconds become milliseconds, so 7 is passed as
            // 7000.
            switch (myStatus) {
                case 1:
                    sat.onAudioRecordExit(isSelectedAudio);
                    break;
                case 2:
                    sat.onAudioRecordFinish(second * 1000, path);
                    mView.resetAudioTxtResult();
                    break;
                case 3:
                    sat.onAudioRecordInterrupt();
                    break;
                case 5:
                    sat.onRecordSpeechEnd();
                    break;
                default:
                    break;
            }
        }
    }

    //停止录制
    @Override
    public void stopRcsAudioRecord() {
        // The flag is set first so the animation loop stops, and focus is returned before the
        // recorder is stopped.
        mStopRcsAnim = true;
        abandonAudioFocus();
        if (mRcsAudioRecorder != null) {
            mRcsAudioRecorder.stopRecording();
        }

        if (mRcsAudioRecorder != null) {
            String recordAudioPath = mRcsAudioRecorder.getPath();
            // The view receives the path even when the recording then turns out to be invalid.
            mView.setRcsAudioPath(recordAudioPath);
            //录音时长无效时提示用户
            if (FileUtil.getDuring(recordAudioPath) <= 0) {
                if (null != mAttachActivity) {
                    String str = mAttachActivity.getString(R.string.record_invalid);
                    ToastUtils.showShort(str);
                }
                //录音时长太短触发取消录音
                cancelRcsAudioRecord();
                // On a zero-length file the recording is cancelled, the view's timer runnable is
                // removed and the method returns early, so onStopRecord and rcsRecordStopNotifyUI
                // are not reached.
                mView.removeTimeRunnable();
                return;
            }else {
                // A valid file is kept; only the reference is dropped so the next start creates a
                // new recorder.
                mRcsAudioRecorder = null;
            }
        }

        // Also reached when no recorder existed, so the UI is told that recording stopped in that
        // case too.
        onStopRecord();

    }

    /**
     * Requests transient focus on STREAM_MUSIC only when it is not already held; a denied request
     * leaves mAudioFocus false and is logged. Does nothing if mAudioManager is null.
     */
    public void requestRcsAudioFocus() {

        if (mAudioManager != null) {
            LogF.v(TAG, "requestAudioFocus mAudioFocus = " + mAudioFocus);
            if (!mAudioFocus) {
                int result = mAudioManager.requestAudioFocus(afChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    mAudioFocus = true;
                } else {
                    LogF.e(TAG, "AudioManager request Audio Focus result = " + result);
                }
            }
        }
    }

    /**
     * Same logic as requestRcsAudioFocus but logs through Log instead of LogF; the focus listener
     * calls this one.
     */
    public void requestAudioFocus() {

        if (mAudioManager != null) {
            Log.v(TAG, "requestAudioFocus mAudioFocus = " + mAudioFocus);
            if (!mAudioFocus) {
                int result = mAudioManager.requestAudioFocus(afChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    mAudioFocus = true;
                } else {
                    Log.e(TAG, "AudioManager request Audio Focus result = " + result);
                }
            }
        }
    }

    /**
     * Abandons focus only when the flag says it is held, then clears the flag, so a second call
     * does nothing.
     */
    public void abandonAudioFocus() {

        if (mAudioManager != null) {
            Log.v(TAG, "abandonAudioFocus mAudioFocus = " + mAudioFocus);
            if (mAudioFocus) {
                mAudioManager.abandonAudioFocus(afChangeListener);
                mAudioFocus = false;
            }
        }
    }

    /**
     * Every gain variant marks focus as held, and every loss variant, including the duckable one,
     * marks it as released; unknown codes are only logged.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        //实现监听接口
        public void onAudioFocusChange(int focus) {
            switch (focus) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN");
                    mAudioFocus = true;
                    requestAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT");
                    mAudioFocus = true;
                    requestAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                    mAudioFocus = true;
                    requestAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT");
                    mAudioFocus = false;
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS");
                    mAudioFocus = false;
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogF.i(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    mAudioFocus = false;
                    abandonAudioFocus();
                    break;
                default:
                    LogF.i(TAG, "AudioFocusChange focus = " + focus);
                    break;
            }
        }
    };

    /** 语音录制过程中动态显示音量变化部分 **/
    private int[] mRcsAudioAnimVolume = new int[]{1, 5, 9, 14, 18, 20, 25};
    private int mGetVolumeIndex = 0;
    /**
     * Poll interval in milliseconds for the volume wave.
     */
    private final int RCSAUDIO_ANIM_TIME = 50;
    private boolean mStopRcsAnim = false;
    private boolean mAnimIndexAdd = true;
    /**
     * Runs on the main thread and scales the recorder's volume by ten with truncation, so a
     * reading of 0.37 becomes 3. It skips the update when no recorder is held but keeps reposting
     * until mStopRcsAnim is true.
     */
    private Runnable mRcsAudioRecordAnim = new Runnable(){

        @Override
        public void run() {
            if (null != mRcsAudioRecorder) {
                mView.setWaveViewVolume((int)(mRcsAudioRecorder.getVolumn() * 10.0F));
            }
            if (!mStopRcsAnim) {
                HandlerThreadFactory.getMainThreadHandler().postDelayed(this, RCSAUDIO_ANIM_TIME);
            }
        }
    };
    /**
     * Taken from whichever activity MetYouActivityManager reports as current, not from
     * mAttachActivity, while the object is being constructed.
     */
    AudioManager mAudioManager = (AudioManager) MetYouActivityManager.getInstance().getCurrentActivity().getSystemService(Context.AUDIO_SERVICE);

    //网络变化的监听类
    private class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a change to an available active network is forwarded, always as true; losing
            // the network produces no call to the view.
            if (mAttachActivity != null)
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager)mAttachActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    mView.onNetWorkChanged(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Setting the field to null makes a second onDestroy do nothing.
        if(netReceiver!=null){
            if (mAttachActivity != null)
            mAttachActivity.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * 通过尝试准备 MediaRecorder 判断是否有录音权限
     */
    @Override
    public boolean hasRecoderPermission() {
        // Only an exception whose message contains "Permission deny" returns false; success or any
        // other exception returns true. On every path that created a recorder, it is reset and
        // released.
        MediaRecorder mr = null;
        try {
            mr = new MediaRecorder();
            mr.prepare();
        } catch (Exception e) {
            String msg = e.getMessage();
            if (msg != null && msg.contains("Permission deny")) {
                if (mr != null) {
                    mr.reset();
                    mr.release();
                }
                return false;
            }
        }
        if (mr != null) {
            mr.reset();
            mr.release();
        }
        return true;
    }
}
