/*
 * Three verification states: toAgree, loading and accepted, in that ordinal order.
 */
package com.obvalin.circles.model;

/**
 * <p>Title:Enum4VerifyState </p>
 */
public enum  Enum4VerifyState {
	
	toAgree, loading, accepted

}
