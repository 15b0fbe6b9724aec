/*
 * Holds the result of a plan query as eight string fields: brand, current plan id and name, next
 * plan id and name, user brand, and start and end times. Instances can go through Java
 * serialization. Every setter and the full constructor ignore a null argument and trim surrounding
 * whitespace from any other value, so each stored field is either null or already trimmed. Getters
 * return the stored value unchanged.
 */
package cn.com.prirevan.bean.resp;

import java.io.Serializable;

public class PlanQryInfo implements Serializable{

	/** 
	 * serialVersionUID 
	 */
	private static final long serialVersionUID = 1L;
	private String brandName; 
	private String curPlanId; 
	private String curPlanName; 
	private String endTime; 
	private String nextPlanId; 
	private String nextPlanName; 
	private String startTime; 
	private String userBrand; 
	
	
	
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		// A null argument is ignored, so the old value stays: setBrandName(" A ") followed by
		// setBrandName(null) leaves "A". A blank argument such as "   " is stored as the empty
		// string, not as null.
		if(brandName!=null)	this.brandName = brandName.trim();
	}
	public String getCurPlanId() {
		return curPlanId;
	}
	public void setCurPlanId(String curPlanId) {
		if(curPlanId!=null)	this.curPlanId = curPlanId.trim();
	}
	public String getCurPlanName() {
		return curPlanName;
	}
	public void setCurPlanName(String curPlanName) {
		if(curPlanName!=null)	this.curPlanName = curPlanName.trim();
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		if(endTime!=null)	this.endTime = endTime.trim();
	}
	public String getNextPlanId() {
		return nextPlanId;
	}
	public void setNextPlanId(String nextPlanId) {
		if(nextPlanId!=null)	this.nextPlanId = nextPlanId.trim();
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		if(startTime!=null)	this.startTime = startTime.trim();
	}
	public String getUserBrand() {
		return userBrand;
	}
	public void setUserBrand(String userBrand) {
		if(userBrand!=null)	this.userBrand = userBrand.trim();
	}
	public String getNextPlanName() {
		return nextPlanName;
	}
	public void setNextPlanName(String nextPlanName) {
		if(nextPlanName!=null)	this.nextPlanName = nextPlanName.trim();
	}
	
	@Override
	public String toString() {
		// All eight fields appear in declaration order; an unset field prints as "null".
		return "PlanQryInfo [brandName=" + brandName + ", curPlanId="
				+ curPlanId + ", curPlanName=" + curPlanName + ", endTime="
				+ endTime + ", nextPlanId=" + nextPlanId + ", nextPlanName="
				+ nextPlanName + ", startTime=" + startTime + ", userBrand="
				+ userBrand + "]";
	}
	public PlanQryInfo(String brandName, String curPlanId, String curPlanName,
			String endTime, String nextPlanId, String nextPlanName,
			String startTime, String userBrand) {
		super();
		// Uses the same rule as the setters, so a null argument leaves its field null and any
		// other argument is trimmed. All parameters are positional Strings, so swapping two of
		// them, for example startTime and endTime, still compiles.
		if(brandName!=null)	this.brandName = brandName.trim();
		if(curPlanId!=null) this.curPlanId = curPlanId.trim();
		if(curPlanName!=null)	this.curPlanName = curPlanName.trim();
		if(endTime!=null)	this.endTime = endTime.trim();
		if(nextPlanId!=null)	this.nextPlanId = nextPlanId.trim();
		if(nextPlanName!=null) this.nextPlanName = nextPlanName.trim();
		if(startTime!=null)	this.startTime = startTime.trim();
		if(userBrand!=null)	this.userBrand = userBrand.trim();
	}
	/**
	 * Every field stays null until a setter assigns it.
	 */
	public PlanQryInfo() {
	}
	
}
