package com.ixvono.core.juphoonwrapper;

import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcString;

/**
 * Call-session operations on an underlying engine. Sessions are identified by int ids, and most
 * methods return an error code rather than throwing.
 */
public interface ICallWrapper {

    /**
     * Starts an outgoing call. The int result is the same kind of value as the sess ids taken by
     * the other methods here, and video and transfer choose the call kind.
     */
    int rcsSessCall(String number, Object cookie, boolean video, boolean transfer);

    /**
     * Terminate a call<p> The call sesssion must already be
     * established.
     * @param sess The JRSess id
     * @param reason Terminating reason
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessTerm(int sess, int reason);

    /**
     * Update a call<p>
     * The call sesssion must already be established.
     * @param sess The JRSess id
     * @param audio true for audio
     * @param video true for video
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessUpdate(int sess, boolean audio, boolean video);

    /**
     * Update response of a call<p>
     * @param sess The JRSess id
     * @param audio true for audio
     * @param video true for video
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessUpdateRsp(int sess, boolean audio, boolean video);

    /**
     * False if video close by peer.
     */
    boolean rcsSessPeerOfferVideo(int sess);

    /**
     * Answer a call<p>
     *
     * @param sess The JRSess id
     * @param cookie User cookie
     * @param video  true for video
     * @param audio  true for audio
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessAnswer(int sess, Object cookie, boolean video, boolean audio);

    /**
     * Generate a local alert<p>
     *
     * @param sess    The JRSess id
     * @param cookie  User cookie
     * @param playSnd Wheather to play a sound
     * @param stopSnd Wheather to stop play a sound
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessAlert(int sess, Object cookie, int playSnd, boolean stopSnd);

    /**
     * On Android platform, mute mic means disabling a audio capture.<p>
     *
     * @param sess   The JRSess id
     * @param enable true for disabling mic
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessSetMicMute(int sess, boolean enable);

    /**
     * Start video capturing
     *
     * @param sess The JRSess id
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessVideoStart(int sess);

    /**
     * Counterpart of rcsSessCameraAttach. It takes the same session id and returns an error code
     * in the same way.
     */
    int rcsSessCameraDetach(int sess);

    /**
     * @param sess   JRSess id
     * @param camera camera name
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessCameraAttach(int sess, String camera);

    /**
     *
     * @param sess The JRSess id
     * @param pPeerId chair number
     * @param pDispName chair name
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessGetPeerId(int sess, MtcString pPeerId, MtcString pDispName);

    /**
     *
     * @param sess The JRSess id
     * @return has audio or not
     */
    boolean rcsSessHasAudio(int sess);

    /**
     *
     * @param sess The JRSess id
     * @return has video or not
     */
    boolean rcsSessHasVideo(int sess);

    /**
     *
     * @param sess The JRSess id
     * @return chair name
     */
    String rcsSessGetName(int sess);

    /**
     * Get the local video size
     *
     * @param sess The JRSess id
     * @param width video local width
     * @param height video local height
     * @return ERROR_NONE if succeed, else if an error occurrend
     */
    int rcsSessGetVideoLocalSize(int sess, MtcNumber width, MtcNumber height);

}
