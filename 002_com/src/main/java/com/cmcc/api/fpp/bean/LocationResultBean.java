package com.cmcc.api.fpp.bean;

/**
 * A flat bean with no checks: unset ints read 0 and unset strings null.
 */
public class LocationResultBean {
	/**
	 * cellId and cid are separate fields; nothing here keeps them equal.
	 */
	private int cellId;
	private int cid;
	private String dataType;
	private String deviceModel;
	private String imei;
	private String imsi;
	private int lac;
	/**
	 * Coordinates are strings here but doubles in GeoPoint and LocationRecord, so moving between
	 * them needs parsing.
	 */
	private String latitude;
	private String locationType;
	private String longitude;
	/**
	 * mcc and mnc are strings, so leading zeros survive.
	 */
	private String mcc;
	private String mnc;
	/**
	 * neighbor, neighborCells and neighboringCells are three separate fields; setting one leaves
	 * the others unchanged.
	 */
	private String neighbor;
	private String neighborCells;
	private String neighboringCells;
	private int relex;
	private String rss;
	/**
	 * sid is an int here but a string in CellInfoBean.
	 */
	private int sid;
	private String signalStrength;
	private String ssid;
	private String time;
	private String userAgent;
	/**
	 * wifiMac is one value; wifiMacs, wifiRssis and wifiSsids are single strings too, and this
	 * bean neither splits them nor checks that their parts line up.
	 */
	private String wifiMac;
	private String wifiMacs;
	private String wifiRssis;
	private String wifiSsids;
	private String wlanCapa;
	/**
	 * The wlan fields are set apart from the wifi fields above; nothing here copies between them.
	 */
	private String wlanIdentifier;
	private String wlanMatcher;
	private String wlanSsid;
	/**
	 * netType, signal and systemId match CellInfoBean's fields by name and type; copying them
	 * across is left to callers.
	 */
	private String netType;
	private int signal;
	private int systemId;

	public int getCellId() {
		return cellId;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public int getLac() {
		return lac;
	}

	public void setLac(int lac) {
		this.lac = lac;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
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

	public String getNeighbor() {
		return neighbor;
	}

	public void setNeighbor(String neighbor) {
		this.neighbor = neighbor;
	}

	public String getNeighborCells() {
		return neighborCells;
	}

	public void setNeighborCells(String neighborCells) {
		this.neighborCells = neighborCells;
	}

	public String getNeighboringCells() {
		return neighboringCells;
	}

	public void setNeighboringCells(String neighboringCells) {
		this.neighboringCells = neighboringCells;
	}

	public int getRelex() {
		return relex;
	}

	public void setRelex(int relex) {
		this.relex = relex;
	}

	public String getRss() {
		return rss;
	}

	public void setRss(String rss) {
		this.rss = rss;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getSignalStrength() {
		return signalStrength;
	}

	public void setSignalStrength(String signalStrength) {
		this.signalStrength = signalStrength;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getWifiMac() {
		return wifiMac;
	}

	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}

	public String getWifiMacs() {
		return wifiMacs;
	}

	public void setWifiMacs(String wifiMacs) {
		this.wifiMacs = wifiMacs;
	}

	public String getWifiRssis() {
		return wifiRssis;
	}

	public void setWifiRssis(String wifiRssis) {
		this.wifiRssis = wifiRssis;
	}

	public String getWifiSsids() {
		return wifiSsids;
	}

	public void setWifiSsids(String wifiSsids) {
		this.wifiSsids = wifiSsids;
	}

	public String getWlanCapa() {
		return wlanCapa;
	}

	public void setWlanCapa(String wlanCapa) {
		this.wlanCapa = wlanCapa;
	}

	public String getWlanIdentifier() {
		return wlanIdentifier;
	}

	public void setWlanIdentifier(String wlanIdentifier) {
		this.wlanIdentifier = wlanIdentifier;
	}

	public String getWlanMatcher() {
		return wlanMatcher;
	}

	public void setWlanMatcher(String wlanMatcher) {
		this.wlanMatcher = wlanMatcher;
	}

	public String getWlanSsid() {
		return wlanSsid;
	}

	public void setWlanSsid(String wlanSsid) {
		this.wlanSsid = wlanSsid;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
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
}
