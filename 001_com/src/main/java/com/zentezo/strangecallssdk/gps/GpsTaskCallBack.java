package com.zentezo.strangecallssdk.gps;

import com.zentezo.strangecallssdk.bean.GpsData;

/** Told by GpsTask of the first position fix, or that none came in time. */
public interface GpsTaskCallBack {
	void gpsConnected(GpsData data);

	/**
	 * Called instead of gpsConnected when no fix came in time.
	 */
	void gpsConnectedTimeOut();
}
