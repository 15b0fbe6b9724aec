/*
 * Marks which client side an SDK targets, the application or the pad.
 */
package com.prinofen.calllib.bean;

public enum RFSdkType {

	/**
	 * 应用端SDK
	 */
	APP,

	/**
	 * PAD端SDK
	 */
	PAD,
	
}
