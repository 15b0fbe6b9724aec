/*
 * Declares the callbacks for a single call's events: incoming, alerted, outgoing, talking,
 * terminated, held and unheld, hold and unhold results, audio and video add and remove requests
 * with ok, failed or cancel outcomes, capture and video size reports, transfer, refer and redirect
 * notices, and participant updates. Every method except rcsCallCbInfoX takes an int id as its
 * first argument. The interface fixes no order between these events.
 */
package com.ixvono.core.listener;

public interface CallCallbackListener {

	void rcsCallCbIncoming(int aMsgId);

	void rcsCallCbAlerted(int aMsgId, int cause);

	void rcsCallCbOutgoing(int aMsgId);

	void rcsCallCbTermed(int aMsgId, int cause);

	void rcsCallCbTalking(int aMsgId);

	void rcsCallCbHeld(int aMsgId);

	void rcsCallCbUnHeld(int aMsgId);

	void rcsCallCbReplaced(int aMsgId);

	void rcsCallCbInfo(int aMsgId, String info);

	void rcsCallCbHoldOk(int aMsgId);

	void rcsCallCbHoldFailed(int aMsgId);

	void rcsCallCbUnHoldOk(int aMsgId);

	void rcsCallCbUnHoldFailed(int aMsgId);

	void rcsCallCbAddAudioReq(int aMsgId);

	void rcsCallCbAddVideoReq(int aMsgId);

	void rcsCallCbMdfyReq(int aMsgId);

	void rcsCallCbAddAudioOk(int aMsgId);

	void rcsCallCbAddAudioFailed(int aMsgId);

	void rcsCallCbAddAudioCancel(int aMsgId);

	void rcsCallCbRmvAudioOk(int aMsgId);

	void rcsCallCbRmvAudioFailed(int aMsgId);

	void rcsCallCbAddVideoOk(int aMsgId);

	void rcsCallCbAddVideoFailed(int aMsgId);

	void rcsCallCbAddVideoCancel(int aMsgId);

	void rcsCallCbRmvVideoOk(int aMsgId);

	void rcsCallCbRmvVideoFailed(int aMsgId);

	void rcsCallCbCaptureSize(int aMsgId, int width, int height);

	void rcsCallCbCaptureFramerate(int aMsgId, int fps);

	void rcsCallCbReplaceFailed(int aMsgId);

	void rcsCallCbReplaceOk(int aMsgId);

	void rcsCallCbCamDisconned(int aMsgId);

	/**
	 * Unlike the other callbacks here, the id and the error code both arrive as strings, so this
	 * event cannot be matched against the int ids of the other callbacks without conversion.
	 */
	void rcsCallCbInfoX(String msgId, String errorCode);

	/**
	 * accept modify
	 *
	 * @param msgId
	 */
	void rcsCallCbMdfyAcpt(int msgId);


	void rcsCallCbMdfyed(int msDId);

	void rcsCallCbTrsfAcpt(int msDId);

	void rcsCallCbTrsfFailed(int msDId);

	void rcsCallCbTrsfTerm(int msDId);

	void rcsCallCbRefered(int msDId);

	/**
	 * Redirect
	 *
	 * @param msDId
	 */
	void rcsCallCbRedirect(int msDId);

	void rcsCallCbPracked(int msDId);

	/**
	 * Network state arrives as one int, together with two flags that are passed independently of
	 * it.
	 */
	void rcsCallCbNetStaChanged(int msDId, boolean isRcs, boolean isCbCnnected, int netSta);

	void rcsCallCbVideoSize(int msDId, int svrWidth, int svrHeight, int locWidth);

	void rcsCallCbSetError(int msDId, int aEnabled);

	void rcsCallCbSetRtpConnectivity(int msDId, boolean aEnabled);

	void rcsCallCbVideoIncomingSta(int msDId, int aStat, int aIsIFrame);

	void rcsCallCbVideoOutgoingSta(int msDId, int aStat, int aIsIFrame);

	void rcsCallCbVideoProtectSta(int msDId, int aProctectMode, int aLossScale);

	/**
	 * callback participants update
	 */
	void rcsCallCbPartpUpdted(int callId,int stat,String partyId);
}
