// Stand-in for the Blink multi-party video engine (an outside media engine and its servers, not rebuilt): it
// answers through the event handler but connects nowhere and carries no media - a join reports that it failed
// and the connection as DISCONNECTED; the capture, camera, microphone and view calls do nothing.
package com.bridgeminds.blink;

import android.content.Context;

import com.bridgeminds.blink.engine.view.BlinkVideoView;

import java.util.Map;

public class BlinkEngine {

    public enum UserType {Blink_User_Normal, Blink_User_Observer}

    public enum ConnectionState {CONNECTED, DISCONNECTED}

    public enum BlinkVideoProfile {BLINK_VIDEO_PROFILE_720P_30f}

    private static final BlinkEngine INSTANCE = new BlinkEngine();

    private BlinkEngineEventHandler mHandler;

    public static void init(Context context, String cmpServerUrl, String snifferServerUrl) {
    }

    public static BlinkEngine getInstance() {
        return INSTANCE;
    }

    public static BlinkVideoView createVideoView(Context context) {
        return new BlinkVideoView(context);
    }

    public void setBlinkEngineEventHandler(BlinkEngineEventHandler handler) {
        mHandler = handler;
    }

    public void setVideoParameters(Map<String, Object> parameters) {
    }

    public void joinChannel(String userId, String token, String channelId) {
        if (mHandler != null) {
            mHandler.onConnectionStateChanged(ConnectionState.DISCONNECTED);
            mHandler.onJoinComplete(false);
        }
    }

    public void leaveChannel() {
        if (mHandler != null) {
            mHandler.onLeaveComplete(true);
        }
    }

    public void setLocalVideoView(BlinkVideoView view) {
    }

    public void setRemoteVideoView(BlinkVideoView view, String userId) {
    }

    public void muteMicrophone(boolean mute) {
    }

    public void closeLocalVideo(boolean close) {
    }

    public void startCapture() {
    }

    public void stopCapture() {
    }

    public void switchCamera() {
    }

    public void requestWhiteBoardURL() {
    }
}
