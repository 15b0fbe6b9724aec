/*
 * Groups the presenter and view interfaces for recording audio and showing its text result. The
 * presenter starts, stops and cancels recording, checks permission and recording validity, and
 * holds or releases a wake lock. The view receives volume, audio path, network and stop
 * notifications.
 */
package com.galratec.module_message.ui.constract;

import com.cmcc.cmrcs.android.ui.callback.SendAudioTextCallBack;

import java.lang.ref.WeakReference;

public class MessageAudioTextContract {

    public interface IPresenter{
        void startRcsAudioRecord();

        void onStopRecord();

        void cancelRcsAudioRecord();

        void stopRcsAudioRecord();

        /**
         * The callback arrives in a WeakReference, so holding this argument alone does not keep
         * the callback reachable.
         */
        void sendAudioTextCallback(WeakReference<SendAudioTextCallBack> sendAudioTextCallBack);

        void stopRecordOperation(int width, int percent, String duration, boolean tooShort);

        boolean hasRecoderPermission();

        boolean isValidAudioRecord();

        void operationWakeLock(boolean acquire);

        void onDestroy();
    }

    public interface IView{

        /**
         * 设置音频转文字结果
         */
        void resetAudioTxtResult();

        /**
         * 停止录音，通知UI
         */
        void rcsRecordStopNotifyUI();

        /**
         * 停止runnable
         */
        void removeTimeRunnable();

        void setWaveViewVolume(int volume);

        void onNetWorkChanged(boolean connect);

        void setRcsAudioPath(String path);
    }


}
