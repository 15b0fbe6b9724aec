/*
 * Carries common request data: a transaction id and time, an app id, and the client's IP,
 * operating system and version. The class can be serialized. The six-argument constructor and each
 * setter store a non-null value trimmed and ignore null, so one object can be filled in several
 * passes without earlier values being wiped.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class PubInfo implements Serializable{

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;

	private String transactionId;
	private String transactionTime;
	private String appId;
	private String clientIP;
	private String clientOs;
	private String clientVer;
	
	
	
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		// Null leaves the current transactionId in place; " T123 " becomes "T123".
		if(transactionId!=null)	this.transactionId = transactionId.trim();
	}
	public String getTransactionTime() {
		return transactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		if(transactionTime!=null)this.transactionTime = transactionTime.trim();
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		if(appId!=null)this.appId = appId.trim();
	}
	public String getClientIP() {
		return clientIP;
	}
	public void setClientIP(String clientIP) {
		// The IP is kept as trimmed text; its format is not checked.
		if(clientIP!=null)this.clientIP = clientIP.trim();
	}
	public String getClientOs() {
		return clientOs;
	}
	public void setClientOs(String clientOs) {
		if(clientOs!=null)this.clientOs = clientOs.trim();
	}
	public String getClientVer() {
		return clientVer;
	}
	public void setClientVer(String clientVer) {
		if(clientVer!=null)this.clientVer = clientVer.trim();
	}
	
	@Override
	public String toString() {
		// All six fields appear in declaration order, including the client details, so this text
		// is enough to trace one transaction in a log.
		return "PubInfo [transactionId=" + transactionId + ", transactionTime="
				+ transactionTime + ", appId=" + appId + ", clientIP=" + clientIP
				+ ", clientOs=" + clientOs + ", clientVer=" + clientVer + "]";
	}
	/**
	 * The parameters are positional Strings, so their order must match the declaration: a null
	 * leaves its field null and the other values are trimmed.
	 */
	public PubInfo(String transactionId, String transactionTime, String appId,
			String clientIP, String clientOs, String clientVer) {
		super();
		if(transactionId!=null)this.transactionId = transactionId.trim();
		if(transactionTime!=null)this.transactionTime = transactionTime.trim();
		if(appId!=null)this.appId = appId.trim();
		if(clientIP!=null)this.clientIP = clientIP.trim();
		if(clientOs!=null)this.clientOs = clientOs.trim();
		if(clientVer!=null)this.clientVer = clientVer.trim();
	}
	/**
	 * All six fields stay null until they are set.
	 */
	public PubInfo() {
		super();
	}
	
}
