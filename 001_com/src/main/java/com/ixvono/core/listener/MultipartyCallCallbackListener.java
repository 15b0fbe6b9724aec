/*
 * Declares callbacks for a multiparty call, keyed by int confId. These cover participant updates,
 * connect, alert and disconnect, hold and unhold results, invite and kick outcomes per participant
 * string, network state, and errors.
 */
package com.ixvono.core.listener;

public interface MultipartyCallCallbackListener {

	 void rcsConfCbPtptUpdt(int confId, int isEstablished, boolean isContained);

	 void rcsConfCbConned(int confId);

	 void rcsConfCbOutgoing(int confId);

	 void rcsConfCbIncoming(int confId);

	 void rcsConfCbAlerted(int confId);

	 void rcsConfCbHeld(int confId);

	 void rcsConfCbUnHeld(int confId);

	 void rcsConfCbHoldOk(int confId);

	 void rcsConfCbHoldFailed(int confId);

	 void rcsConfCbUnHoldOk(int confId);

	 void rcsConfCbUnHoldFailed(int confId);

	 void rcsConfCbMdfyAcpt(int confId);

	 void rcsConfCbMdfyed(int confId);

	 void rcsConfCbIvtAcpt(int confId, String part);

	 void rcsConfCbKickAcpt(int confId, String part);

	 /**
	  * Invite and kick failures here carry no reason code, unlike their counterparts in the video
	  * conference listener.
	  */
	 void rcsConfCbIvtFail(int confId, String part);

	 /**
	  * The two rejoin callbacks are the only ones identified by a string value instead of an int
	  * confId.
	  */
	 void rcsConfCbReJoinOkX(String confX);

	 void rcsConfCbReJoinFailX(String confX);

	 void rcsConfCbKickFail(int confId, String part);
	
	 void rcsConfCbDisced(int confId, int reason);

	 void rcsConfCbNetStaChanged(int confId, boolean aIsEnabled, int aNoticeState);

	 void rcsConfCbError(int confId, int reason);

}
