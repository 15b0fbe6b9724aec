// Stand-in for the Blink engine's event callbacks (see BlinkEngine): the events the project's screens handle.
package com.bridgeminds.blink;

public abstract class BlinkEngineEventHandler {

    public abstract void onConnectionStateChanged(BlinkEngine.ConnectionState state);

    public abstract void onJoinComplete(boolean success);

    public abstract void onLeaveComplete(boolean success);

    public abstract void onUserJoined(String userId, BlinkEngine.UserType userType, long talkType);

    public abstract void onUserLeft(String userId);

    public void onWhiteBoardURL(String url) {
    }

    public void updateUserTalkType(String userId, long talkType) {
    }
}
