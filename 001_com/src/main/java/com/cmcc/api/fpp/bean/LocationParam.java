/*
 * Holds the parameters for a location request: a service ID, a location type, and per-instance
 * correction and Wi-Fi priority flags that default to false.
 */
package com.cmcc.api.fpp.bean;

/**
 *	该类用于描述定位时的必填参数
 */
public class LocationParam {
	
	// 需要定位业务的ID
	private static  String serviceId;

	public String getServiceId() {
		
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		LocationParam.serviceId = serviceId;
	}

	/**
	 * serviceId and locType are static, so every instance reads the value last set through any
	 * instance.
	 */
	private static String locType;
	private boolean offSet = false;		// 点位纠偏
	private boolean forceUseWifi = false;


	public String getLocType(){
		
		return locType;
	}
	
	public void setLocType(String locType){
		LocationParam.locType = locType;
	}
	
	public boolean isOffSet(){
		return offSet;
	}
	
	/**
	 * @param offSet 指定是否进行点位纠正，默认为false （即不进行纠偏）
	 */
	public void setOffSet(boolean offSet){
		this.offSet = offSet;
	}

	/**
	 * @param forceUseWifi 指定Wifi优先定位，默认为false
	 */
	public void setForceUseWifi(boolean forceUseWifi){
		this.forceUseWifi = forceUseWifi;
	}

	public boolean getForceUseWifi(){
		return forceUseWifi;
	}
}
