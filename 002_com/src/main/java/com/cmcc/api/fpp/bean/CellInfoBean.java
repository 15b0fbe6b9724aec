package com.cmcc.api.fpp.bean;

import java.util.List;

/**
 * Unset ints read 0 and valid reads false, so a fresh bean reports itself invalid.
 */
public class CellInfoBean {
	private int cid;
	private int lac;
	private List<String> lacCidList;
	/**
	 * mcc and mnc are strings, so leading zeros survive.
	 */
	private String mcc;
	private String mnc;
	private String neighborCells;
	/**
	 * neighborNum and wifiNum are set apart from neighborCells and wifiList; nothing here keeps
	 * them in step.
	 */
	private int neighborNum;
	private String netType;
	private String rss;
	private String sid;
	private int signal;
	private int systemId;
	/**
	 * Set by callers; nothing here derives it from the other fields.
	 */
	private boolean valid;
	private String wifiInfo;
	private List<String> wifiList;
	private int wifiNum;
	private String wifiRssi;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public int getLac() {
		return lac;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public List<String> getLacCidList() {
		return lacCidList;
	}

	/**
	 * Keeps the caller's list itself, not a copy; setWifiList does the same.
	 */
	public void setLacCidList(List<String> lacCidList) {
		this.lacCidList = lacCidList;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public String getNeighborCells() {
		return neighborCells;
	}

	public void setNeighborCells(String neighborCells) {
		this.neighborCells = neighborCells;
	}

	public int getNeighborNum() {
		return neighborNum;
	}

	public void setNeighborNum(int neighborNum) {
		this.neighborNum = neighborNum;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getRss() {
		return rss;
	}

	public void setRss(String rss) {
		this.rss = rss;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getSignal() {
		return signal;
	}

	public void setSignal(int signal) {
		this.signal = signal;
	}

	public int getSystemId() {
		return systemId;
	}

	public void setSystemId(int systemId) {
		this.systemId = systemId;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getWifiInfo() {
		return wifiInfo;
	}

	public void setWifiInfo(String wifiInfo) {
		this.wifiInfo = wifiInfo;
	}

	public List<String> getWifiList() {
		return wifiList;
	}

	public void setWifiList(List<String> wifiList) {
		this.wifiList = wifiList;
	}

	public int getWifiNum() {
		return wifiNum;
	}

	public void setWifiNum(int wifiNum) {
		this.wifiNum = wifiNum;
	}

	public String getWifiRssi() {
		return wifiRssi;
	}

	public void setWifiRssi(String wifiRssi) {
		this.wifiRssi = wifiRssi;
	}
}
