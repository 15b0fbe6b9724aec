/*
 * Values for RFMultiCallInfo's status field; declaration order fixes each ordinal.
 */
package com.prinofen.calllib.bean;

/**
 *
 * 会议或通话的状态.
 * 
 */
public enum  RFMultiCallStatusType {

	Connected,

	UnConnected,

	Hungup,

}
