/*
 * Declares the asynchronous operations of a multi-party conference call: starting one, inviting
 * and redialling, muting and restoring, kicking, ending, rejoining, and querying conference info.
 * Every operation except clearToken reports through an IMultipartyCallback, delivering a String or
 * a MultiCallConferenceInfo. Participants are addressed by conferenceId plus either a phone number
 * or an accno.
 */
package com.galratec.module_call.net;

import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.ixvono.business.model.MultiCallConferenceInfo;

public interface IMultipartyNet {
    void startMultipartyCall(String selectNum, String phoneNum, IMultipartyCallback<String> callback);
    void inviteParticipant(String conferenceId, String phoneNum, IMultipartyCallback<String> callback);
    void muteRequest(String conferenceId, String accno, IMultipartyCallback<String> muteCallback);
    void restoreRequest(String conferenceId, String accno, IMultipartyCallback<String> restoreCallback);
    void kickParticipant(String conferenceId, String accno, IMultipartyCallback<String> kickCallback);
    void endMultipartyCall(String conferenceId, IMultipartyCallback<String> callback);
    void getConferenceInfo(String conferenceId, IMultipartyCallback<MultiCallConferenceInfo> callback);
    void redialParticipant(String conferenceId, String phoneNum, IMultipartyCallback<String> callback);
    void clearToken();
    void multiMute(String conferenceId, String accno, IMultipartyCallback<String> muteCallback);
    void multiRestore(String conferenceId, String accno, IMultipartyCallback<String> restoreCallback);
    void rejoinMultipartyCall(String conferenceId, String conferenceKey, IMultipartyCallback<String> callback);

}
