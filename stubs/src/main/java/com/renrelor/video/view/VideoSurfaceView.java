// Stand-in for the video SDK's effect player (com.renrelor.video.view.VideoSurfaceView: a native
// OpenGL player with themes and filters, not in the sources): it keeps the clips to play, the
// chosen effect template and its material folder, and the playing state, which it reports to the
// status listener; it draws nothing.
package com.renrelor.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renrelor.video.jniinterface.VideoConvert;

public class VideoSurfaceView extends View {

    private String[] mVideoSource;
    private String mXmlTemplate;
    private String mMaterialDir;
    private VideoConvert.VideoStatusListener mStatusListener;
    private int mDuration;

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether it loops, the clip's length (seconds), its size, and who hears of its state. */
    public void initData(boolean loop, int duration, int width, int height, VideoConvert.VideoStatusListener listener) {
        mDuration = duration;
        mStatusListener = listener;
        report(VideoConvert.VIDEO_STATUS_READY);
    }

    public void setVideoEffectVideoSource(String[] source) {
        mVideoSource = source;
    }

    public String[] getVideoEffectVideoSource() {
        return mVideoSource;
    }

    public void setVideoEffectXMLTemplate(String xmlTemplate) {
        mXmlTemplate = xmlTemplate;
    }

    public String getVideoEffectXMLTemplate() {
        return mXmlTemplate;
    }

    public void setVideoEffectMaterialDir(String materialDir) {
        mMaterialDir = materialDir;
    }

    public String getVideoEffectMaterialDir() {
        return mMaterialDir;
    }

    public void playVideo() {
        report(VideoConvert.VIDEO_STATUS_PLAYING);
    }

    public void pauseVideo() {
        report(VideoConvert.VIDEO_STATUS_PAUSE);
    }

    private void report(int status) {
        if (mStatusListener != null) {
            mStatusListener.onStatusChanged(status);
        }
    }
}
