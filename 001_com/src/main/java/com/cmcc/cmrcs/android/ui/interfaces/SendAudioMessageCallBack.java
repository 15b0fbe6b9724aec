/*
 * Callback that sends recorded audio by path and duration, or stops audio.
 */
package com.cmcc.cmrcs.android.ui.interfaces;

/**
 * 发送语音消息接口
 *
 */
public interface SendAudioMessageCallBack {
    void senAudioMessage(String path, long time);

    void senAudioMessage(String path, long time, String className);

    void stopMessageAudio();
}
