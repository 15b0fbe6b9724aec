package com.cmcc.api.fpp.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The positioning client's last result: the locations it got by type ("1" point, "2" area, "3" detail, "gps"),
 * with the cell and Wi-Fi environment they were got in. A failed request clears the environment, so the next
 * request is not answered from the cache.
 */
public class LocationCache {
	private CmccLocation pointLocation;
	private CmccLocation areaLocation;
	private CmccLocation detailLocation;
	private CmccLocation gpsLocation;
	private RequestInfo cellInfo;
	private String cellKey;
	private List wifiList = new ArrayList();
	private int neighborCellCount;
	private long lastUpdateTime;
	private long gpsTime;
	private int posType;
	private boolean success;
	private boolean hasResult;
	private int resultCode;
	private String sessionKey;
	private String locType;

	public void putLocation(String type, CmccLocation location) {
		// Any other type, null included, goes to the point slot; a null location clears that slot.
		if ("gps".equals(type)) {
			gpsLocation = location;
		} else if ("2".equals(type)) {
			areaLocation = location;
		} else if ("3".equals(type)) {
			detailLocation = location;
		} else {
			pointLocation = location;
		}
		// Updated for every type, gps too, so it marks the latest write to any slot.
		lastUpdateTime = System.currentTimeMillis();
	}

	public void storeCellInfo(RequestInfo request) {
		// A null request throws at getCellKey after cellInfo has already been set to null.
		cellInfo = request;
		cellKey = request.getCellKey();
	}

	public void storeWifiInfo(RequestInfo request) {
		// Copied, so later changes to the request's list don't reach the cache; null becomes
		// empty.
		wifiList = request.getWifiList() == null ? new ArrayList() : new ArrayList(request.getWifiList());
	}

	public void storeNeighborInfo(RequestInfo request) {
		neighborCellCount = request.getNeighborCellCount();
	}

	/**
	 * The request argument is ignored; each mark method clears its part unconditionally.
	 */
	public void markCellFailed(RequestInfo request) {
		cellInfo = null;
		cellKey = null;
	}

	public void markWifiFailed(RequestInfo request) {
		// wifiList is never null: the field starts empty and every writer sets a list.
		wifiList = new ArrayList();
	}

	public void markNeighborFailed(RequestInfo request) {
		neighborCellCount = 0;
	}

	public CmccLocation getPointLocation() {
		return pointLocation;
	}

	public CmccLocation getAreaLocation() {
		return areaLocation;
	}

	public CmccLocation getDetailLocation() {
		return detailLocation;
	}

	public CmccLocation getGpsLocation() {
		return gpsLocation;
	}

	public RequestInfo getCellInfo() {
		return cellInfo;
	}

	public String getCellKey() {
		return cellKey;
	}

	/**
	 * Returns the cache's own list, so changes by the caller change the cache.
	 */
	public List getWifiList() {
		return wifiList;
	}

	public int getNeighborCellCount() {
		return neighborCellCount;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public long getGpsTime() {
		return gpsTime;
	}

	public void setGpsTime(long gpsTime) {
		this.gpsTime = gpsTime;
	}

	public int getPosType() {
		return posType;
	}

	public void setPosType(int posType) {
		this.posType = posType;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isHasResult() {
		return hasResult;
	}

	public void setHasResult(boolean hasResult) {
		this.hasResult = hasResult;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getLocType() {
		return locType;
	}

	public void setLocType(String locType) {
		this.locType = locType;
	}
}
