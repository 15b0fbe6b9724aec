/*
 * Single-method callback that signals an audio step has completed.
 */
package com.cmcc.cmrcs.android.ui.interfaces;

/**
 * 语音消息滑动监听
 *
 */
public interface AudioListener {
    void AudioComplete();
}
