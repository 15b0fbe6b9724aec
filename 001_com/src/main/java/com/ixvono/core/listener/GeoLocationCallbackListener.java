/*
 * Reports geolocation-share events, each keyed by an int message id. These cover push and pull
 * share results with error codes on failure, fetch results, incoming invitations and receipt, a
 * blocked pull, and release with a reason.
 */
package com.ixvono.core.listener;

public interface GeoLocationCallbackListener {
	
	void rcsGsCbPushGInfoShareOk(int msgid);
	void rcsGsCbPushGInfoShareFailed(int msgid, int errorCode);
	
	void rcsGsCbPushGInfoRecvIvt(int msgId);
	
	void rcsGsCbPushGInfoRecvDone(int msgId);
	
	void rcsGsCbFetchGInfoOk(int msgId);

	void rcsGsCbFetchGInfoFailed(int msgid, int errorCode);
	void rcsGsCbPullGInfoShareBlocked(int msgid);


	void rcsGsCbPullGInfoShareOk(int msgid);

	void rcsGsCbPullGInfoShareFailed(int msgid, int errorCode);
	
	void rcsGsCbPushGInfoReleased(int msgId, int reason);

}
