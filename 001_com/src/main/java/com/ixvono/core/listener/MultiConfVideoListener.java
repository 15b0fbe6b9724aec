/*
 * Declares callbacks for a video conference. Connection, hold, invite and kick results are keyed
 * by confId, and failures carry a reason. Participant and network changes are also reported.
 * Speaker and selected-user updates are keyed by a request id. Video stream updates are keyed by
 * call id plus an int ssrc. Mute-all and unmute-all results are included too.
 */
package com.ixvono.core.listener;

public interface MultiConfVideoListener {
	
	

	void rcsConfVideoCbDisced(int confId, int errorCode);

	void rcsConfVideoCbConned(int confId);

	void rcsConfVideoCbOutgoing(int confId);

	void rcsConfVideoCbIncoming(int confId);

	void rcsConfVideoCbAlerted(int confId);

	void rcsConfVideoCbHeld(int confId);

	void rcsConfVideoCbUnHeld(int confId);

	void rcsConfVideoCbHoldOk(int confId);

	void rcsConfVideoCbHoldFailed(int confId);

	void rcsConfVideoCbUnHoldOk(int confId);

	void rcsConfVideoCbUnHoldFailed(int confId);

	void rcsConfVideoCbMdfyAcpt(int confId);

	void rcsConfVideoCbMdfyed(int confId);

	void rcsConfVideoCbIvtAcpt(int confId, String part);

	void rcsConfVideoCbKickAcpt(int confId, String part);

	void rcsConfVideoCbIvtFail(int confId, String part, int reason);

	void rcsConfVideoCbKickFail(int confId, String part, int reason);

	/**
	 * The first argument is named aConfMsgId here. isEstablished arrives as an int while
	 * isContained is a boolean.
	 */
	void rcsConfVideoCbPtptUpdt(int aConfMsgId, int isEstablished, boolean isContained);

	void rcsConfVideoCbNetStaChanged(int confId, boolean isCbCnnected, int netSta);

	void rcsConfVideoCbError(int confId, int reason);

	void rcsConfVideoCbStrmInfoUpdt(int callId, int reason);

    /***

     * rcsSelectUsrOk
     * @param requestId
     * @param usrName
     */
    void rcsSelectUsrOk(int requestId,String usrName);

    /***

     * rcsPtptSpkStateUpdt
     * @param reqId
     * @param speaker
     */
    void rcsPtptSpkStateUpdt(int reqId, String speaker);

    /***

     * rcsNoPtptSpk
     * @param reqId
     */
    void rcsNoPtptSpk(int reqId);

    /**
     * A failed selection names the user by mDisplayName, while rcsSelectUsrOk passes usrName.
     */
    void rcsSelectUsrFail(int reqId, String mDisplayName, int errorCode);

    /**
     * This name starts with an upper-case letter, unlike the other methods, and implementers must
     * match it exactly.
     */
    void ConfCbGetConfStateFailed(int confId, int reason) ;

    /**
     * The stream callbacks identify a stream by callId plus ssrc, and attach a display name or, in
     * rcsVideoStrmPtptUpdt, a status string.
     */
    void rcsConfCbVideoStrmSpkStateUpdt(int callId, int ssrc, String mDisplayName);

    void rcsConfCbVideoStrmRmvWinUpdt(int callId, int ssrc, String mDisplayName);

    void rcsVideoStrmPtptUpdt(int callId, int ssrc, String status);

    void rcsConfVideoCbSetMuteAllFailed(int aMsgId);

    void rcsConfVideoCbSetMuteAllOk(int aMsgId);

    void rcsConfVideoCbSetUnmuteAllFailed(int aMsgId);

    void rcsConfVideoCbSetUnmuteAllOk(int aMsgId);

}
