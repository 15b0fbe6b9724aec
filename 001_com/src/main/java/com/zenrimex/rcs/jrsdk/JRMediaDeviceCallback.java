package com.zenrimex.rcs.jrsdk;

import android.view.SurfaceView;

/**
 * 多媒体设备管理回调
 */
public interface JRMediaDeviceCallback {
    /**
     * 音频输出设备改变
     */
    void onAudioOutputTypeChange();

    /**
     * 摄像头输入设备改变
     */
    void onCameraTypeChange();

    /**
     * 渲染开始
     */
    void onRenderStart(SurfaceView view);
}
