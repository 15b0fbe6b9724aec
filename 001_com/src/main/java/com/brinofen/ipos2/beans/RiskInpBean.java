/*
 * Holds fourteen string values and renders them as one flat XML element. Each value is read and
 * written through a plain getter and setter, and toString wraps each one in its own uppercase tag
 * inside a RISKINP root, passing it through esc first. No call order is required: setters may run
 * in any order, and toString reads whatever the fields hold at that moment.
 */
package com.brinofen.ipos2.beans;

import java.io.Serializable;

public class RiskInpBean implements Serializable {
	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as an empty string, so an unset field renders as an empty element such as
	 * <IP></IP>.
	 */
	private String ip = "";

	private String wifi_ssid = "";

	private String rout_mac = "";

	private String osver = "";

	private String app_nm = "";

	private String mbl_modal = "";

	private String terml_id = "";

	private String terml_prv_cd = "";

	private String terml_city_cd = "";

	private String terml_lat_long = "";

	private String bon_typ = "";

	private String bon_group_id = "";

	private String get_mbl_flg = "";

	private String log_flg = "";

	public String getIp() {
		return ip;
	}

	/**
	 * The setters do no null check; a null stored here makes toString emit the literal text null
	 * inside the tag, as esc shows.
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getWifi_ssid() {
		return wifi_ssid;
	}

	public void setWifi_ssid(String wifi_ssid) {
		this.wifi_ssid = wifi_ssid;
	}

	public String getRout_mac() {
		return rout_mac;
	}

	public void setRout_mac(String rout_mac) {
		this.rout_mac = rout_mac;
	}

	public String getOsver() {
		return osver;
	}

	public void setOsver(String osver) {
		this.osver = osver;
	}

	public String getApp_nm() {
		return app_nm;
	}

	public void setApp_nm(String app_nm) {
		this.app_nm = app_nm;
	}

	public String getMbl_modal() {
		return mbl_modal;
	}

	public void setMbl_modal(String mbl_modal) {
		this.mbl_modal = mbl_modal;
	}

	public String getTerml_id() {
		return terml_id;
	}

	public void setTerml_id(String terml_id) {
		this.terml_id = terml_id;
	}

	public String getTerml_prv_cd() {
		return terml_prv_cd;
	}

	public void setTerml_prv_cd(String terml_prv_cd) {
		this.terml_prv_cd = terml_prv_cd;
	}

	public String getTerml_city_cd() {
		return terml_city_cd;
	}

	public void setTerml_city_cd(String terml_city_cd) {
		this.terml_city_cd = terml_city_cd;
	}

	public String getTerml_lat_long() {
		return terml_lat_long;
	}

	public void setTerml_lat_long(String terml_lat_long) {
		this.terml_lat_long = terml_lat_long;
	}

	public String getBon_typ() {
		return bon_typ;
	}

	public void setBon_typ(String bon_typ) {
		this.bon_typ = bon_typ;
	}

	public String getBon_group_id() {
		return bon_group_id;
	}

	public void setBon_group_id(String bon_group_id) {
		this.bon_group_id = bon_group_id;
	}

	public String getGet_mbl_flg() {
		return get_mbl_flg;
	}

	public void setGet_mbl_flg(String get_mbl_flg) {
		this.get_mbl_flg = get_mbl_flg;
	}

	public String getLog_flg() {
		return log_flg;
	}

	public void setLog_flg(String log_flg) {
		this.log_flg = log_flg;
	}

	@Override
	public String toString() {
		// Values are XML-escaped before insertion, so markup characters in them stay as text.
		StringBuffer buffer = new StringBuffer();
		// Elements are written in the same order as the fields are declared, and every element is
		// always written, even when its value is empty.
		buffer.append("<RISKINP>");
		buffer.append("<IP>" + esc(ip) + "</IP>");
		buffer.append("<WIFI_SSID>" + esc(wifi_ssid) + "</WIFI_SSID>");
		buffer.append("<ROUT_MAC>" + esc(rout_mac) + "</ROUT_MAC>");
		buffer.append("<OSVER>" + esc(osver) + "</OSVER>");
		buffer.append("<APP_NM>" + esc(app_nm) + "</APP_NM>");
		buffer.append("<MBL_MODAL>" + esc(mbl_modal) + "</MBL_MODAL>");
		buffer.append("<TERML_ID>" + esc(terml_id) + "</TERML_ID>");
		buffer.append("<TERML_PRV_CD>" + esc(terml_prv_cd) + "</TERML_PRV_CD>");
		buffer.append("<TERML_CITY_CD>" + esc(terml_city_cd) + "</TERML_CITY_CD>");
		buffer.append("<TERML_LAT_LONG>" + esc(terml_lat_long) + "</TERML_LAT_LONG>");
		buffer.append("<BON_TYP>" + esc(bon_typ) + "</BON_TYP>");
		buffer.append("<BON_GROUP_ID>" + esc(bon_group_id) + "</BON_GROUP_ID>");
		buffer.append("<GET_MBL_FLG>" + esc(get_mbl_flg) + "</GET_MBL_FLG>");
		buffer.append("<LOG_FLG>" + esc(log_flg) + "</LOG_FLG>");
		buffer.append("</RISKINP>");
		return buffer.toString().trim();
	}

	/**
	 * Returns the text "null" for null input; otherwise it replaces five characters with entities.
	 * The ampersand is replaced first so later entities are not escaped twice: "a<b" becomes
	 * "a&lt;b", whereas replacing & last would turn it into "a&amp;lt;b".
	 */
	private static String esc(String s) {
		if (s == null) {
			return "null";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
