package com.cmcc.api.fpp.bean;

import java.util.List;

/**
 * The radio environment of one position request, filled by FlagChecker.collectRequestInfo and
 * compared with a cached result to decide whether the cache still applies.
 */
public class RequestInfo {
	private int areaCode;
	/**
	 * 1 when the serving cell is valid, 0 otherwise.
	 */
	private int cellCount;
	private int cellId;
	/**
	 * "mcc-mnc-lac-cid" of a valid cell, or null. Cache matching compares it as one string.
	 */
	private String cellKey;
	private int neighborCellCount;
	private String networkCode;
	private String networkType;
	private String operatorName;
	private String radioType;
	private String serviceType;
	/**
	 * Set only when Wi-Fi was asked for, null otherwise.
	 */
	private List wifiList;

	public int getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}

	public int getCellCount() {
		return cellCount;
	}

	public void setCellCount(int cellCount) {
		this.cellCount = cellCount;
	}

	public int getCellId() {
		return cellId;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public String getCellKey() {
		return cellKey;
	}

	public void setCellKey(String cellKey) {
		this.cellKey = cellKey;
	}

	public int getNeighborCellCount() {
		return neighborCellCount;
	}

	public void setNeighborCellCount(int neighborCellCount) {
		this.neighborCellCount = neighborCellCount;
	}

	public String getNetworkCode() {
		return networkCode;
	}

	public void setNetworkCode(String networkCode) {
		this.networkCode = networkCode;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getRadioType() {
		return radioType;
	}

	public void setRadioType(String radioType) {
		this.radioType = radioType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public List getWifiList() {
		return wifiList;
	}

	public void setWifiList(List wifiList) {
		this.wifiList = wifiList;
	}

	/**
	 * A null list and an empty list both mean no Wi-Fi, so cache matching then goes by the cell
	 * alone.
	 */
	public boolean hasWifi() {
		return wifiList != null && !wifiList.isEmpty();
	}
}
