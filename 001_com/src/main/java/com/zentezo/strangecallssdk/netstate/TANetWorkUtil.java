package com.zentezo.strangecallssdk.netstate;

/** The network kinds that a TANetChangeObserver is told it connected to (the SDK names none here). */
public class TANetWorkUtil {
	/**
	 * The enum has no constants, so null is the only value a netType can hold.
	 */
	public enum netType {
	}
}
