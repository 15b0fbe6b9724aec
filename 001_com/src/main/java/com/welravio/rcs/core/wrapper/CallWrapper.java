package com.welravio.rcs.core.wrapper;

import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcString;

/**
 * The older client's one-to-one call commands of the media engine: call, answer, hold, end, video and mute of a session.
 */
public interface CallWrapper {

    int rcsSessCall(String url, Object pcookie, boolean audio, boolean video);

    int rcsSessAnswer(int sess_id, Object pcookie, boolean audio, boolean video);

    int rcsSessTerm(int id, int code);

    int rcsSessHold(int sess_id);

    int rcsSessUnhold(int sess_id);

    int rcsSessUpdate(int sess_id, boolean audio, boolean video);

    /**
     * Answers the peer's media change by accepting or refusing it, with or without video.
     */
    int rcsSessUpdateRsp(int sess_id, boolean accept, boolean video);

    int rcsSessDtmf(int sess_id, int dtmf);

    int rcsSessCameraAttach(int sess_id, String name);

    int rcsSessCameraDetach(int sess_id);

    String rcsSessGetName(int sess_id);

    int rcsSessVideoStart(int sess_id);

    /**
     * width and height are holders that the engine fills with the local video size.
     */
    int rcsSessGetVideoLocalSize(int sess_id, MtcNumber width, MtcNumber height);

    boolean rcsSessHasVideo(int sess_id);

    boolean rcsSessPeerOfferVideo(int sess_id);

    int rcsSessSetMicMute(int sess_id, boolean mute);

    /**
     * peer and type are holders, filled with the peer's id and its type.
     */
    int rcsSessGetPeerId(int sess_id, MtcString peer, MtcString type);
}
