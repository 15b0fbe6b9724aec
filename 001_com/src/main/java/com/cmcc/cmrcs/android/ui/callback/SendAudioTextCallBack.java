/*
 * Lets an implementer describe its chat through three query methods (party group, EP group, chat
 * type) and receive recording events: start, finish with duration and local path, exit,
 * interruption, failures, recognized text and the chosen send mode.
 */
package com.cmcc.cmrcs.android.ui.callback;

public interface SendAudioTextCallBack {

    boolean isPartyGroup();
    boolean isEPGroup();
    int getChatType();

    void onAudioTextResult(String text, boolean isSuccess);

    void onRecordPermissionFaild();

    void onAudioRecordStart();

    void onAudioRecordFinish(long duration, String localPath);

    void onAudioRecordExit(boolean cancel);

    void onAudioRecordNetWorkError(int flag);

    void onAudioPannelTouchRecord();

    void onAudioRecordInterrupt();

    void onRecordSpeechEnd();

    void onAudioSelectSendMode(int sendMode);
}
