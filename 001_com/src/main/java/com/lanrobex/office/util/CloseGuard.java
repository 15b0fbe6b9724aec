package com.lanrobex.office.util;

import android.util.Log;

/**
 * Notices a resource that was opened and never closed: open records where, close clears it, and
 * warnIfOpen (from a finalizer) logs the place of an open one.
 */
public final class CloseGuard {

	private static final String TAG = "CloseGuard";

	private Throwable allocationSite;

	private CloseGuard() {
	}

	public static CloseGuard get() {
		// Each call gives a new guard; a guard is not shared between resources.
		return new CloseGuard();
	}

	/** Marks the resource open; closer names the method that closes it. */
	public void open(String closer) {
		// The Throwable records the stack at open, so the warning shows where the resource was
		// opened.
		allocationSite = new Throwable("Explicit termination method '" + closer + "' not called");
	}

	public void close() {
		allocationSite = null;
	}

	public void warnIfOpen() {
		// After close, or if open was never called, nothing is logged.
		if (allocationSite != null) {
			Log.w(TAG, "A resource was acquired and never released.", allocationSite);
		}
	}
}
