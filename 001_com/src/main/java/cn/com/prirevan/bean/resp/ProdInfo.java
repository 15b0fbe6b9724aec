/*
 * Describes one product or business subscription as ten string fields: codes, name, type, fee
 * fields, SP id, and ordering, start and dead times. The class can be serialized. Values come in
 * either through the ten-argument constructor or through the setters, and both paths apply the
 * same rule: a null is skipped and any other value is trimmed. No field is parsed or checked, so
 * the times and fees stay text in whatever format the source sent.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class ProdInfo implements Serializable{

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String bizCode; 
	private String bunessCode; 
	private String bunessFree; 
	private String bunessName; 
	private String bunessType; 
	private String deadTime; 
	private String feeType; 
	private String orderingTime; 
	private String spID; 
	private String startTime; 
	
	
	
	@Override
	public String toString() {
		// Prints all ten fields in declaration order, with unset fields shown as "null", and is
		// useful for logging a whole record.
		return "ProdInfo [bizCode=" + bizCode + ", bunessCode=" + bunessCode
				+ ", bunessFree=" + bunessFree + ", bunessName=" + bunessName
				+ ", bunessType=" + bunessType + ", deadTime=" + deadTime
				+ ", feeType=" + feeType + ", orderingTime=" + orderingTime
				+ ", spID=" + spID + ", startTime=" + startTime + "]";
	}
	public String getBizCode() {
		return bizCode;
	}
	public void setBizCode(String bizCode) {
		// Passing null keeps the previous bizCode; " B01 " is stored as "B01".
		if(bizCode!=null) this.bizCode = bizCode.trim();
	}
	public String getBunessCode() {
		return bunessCode;
	}
	public void setBunessCode(String bunessCode) {
		if(bunessCode!=null) this.bunessCode = bunessCode.trim();
	}
	public String getBunessFree() {
		return bunessFree;
	}
	public void setBunessFree(String bunessFree) {
		if(bunessFree!=null) this.bunessFree = bunessFree.trim();
	}
	public String getBunessName() {
		return bunessName;
	}
	public void setBunessName(String bunessName) {
		if(bunessName!=null) this.bunessName = bunessName.trim();
	}
	public String getBunessType() {
		return bunessType;
	}
	public void setBunessType(String bunessType) {
		if(bunessType!=null) this.bunessType = bunessType.trim();
	}
	public String getDeadTime() {
		return deadTime;
	}
	public void setDeadTime(String deadTime) {
		// The dead time is kept as trimmed text, and nothing compares it with startTime.
		if(deadTime!=null) this.deadTime = deadTime.trim();
	}
	public String getFeeType() {
		return feeType;
	}
	public void setFeeType(String feeType) {
		if(feeType!=null) this.feeType = feeType.trim();
	}
	public String getOrderingTime() {
		return orderingTime;
	}
	public void setOrderingTime(String orderingTime) {
		if(orderingTime!=null) this.orderingTime = orderingTime.trim();
	}
	public String getSpID() {
		return spID;
	}
	public void setSpID(String spID) {
		if(spID!=null) this.spID = spID.trim();
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		if(startTime!=null) this.startTime = startTime.trim();
	}
	/**
	 * The ten String parameters are positional and all share one type, so passing deadTime where
	 * startTime belongs compiles without error and silently swaps the values.
	 */
	public ProdInfo(String bizCode, String bunessCode, String bunessFree,
			String bunessName, String bunessType, String deadTime,
			String feeType, String orderingTime, String spID, String startTime) {
		super();
		// A null argument leaves its field null. Every other argument is trimmed, one field per
		// line.
		if(bizCode!=null) this.bizCode = bizCode.trim();
		if(bunessCode!=null)this.bunessCode = bunessCode.trim();
		if(bunessFree!=null)this.bunessFree = bunessFree.trim();
		if(bunessName!=null)this.bunessName = bunessName.trim();
		if(bunessType!=null)this.bunessType = bunessType.trim();
		if(deadTime!=null)this.deadTime = deadTime.trim();
		if(feeType!=null)this.feeType = feeType.trim();
		if(orderingTime!=null)this.orderingTime = orderingTime.trim();
		if(spID!=null)this.spID = spID.trim();
		if(startTime!=null)this.startTime = startTime.trim();
	}
	/**
	 * Leaves all ten fields null until setters fill them.
	 */
	public ProdInfo() {
		super();
	}
	
}
