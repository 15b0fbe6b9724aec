/*
 * Keeps one license byte array in a static field: the first setLicense call copies the given
 * range, later calls are ignored while a copy is stored, and hasLicense reports whether one
 * exists.
 */
package com.lanrobex.sdk;

import proguard.annotation.Keep;
import proguard.annotation.KeepName;

@Keep
@KeepName
public final class LicenseData {
	public static byte[] license = null;
	
	@Keep @KeepName
	public static void setLicense(byte[] provided) {
		setLicense(provided, 0, provided.length);
	}
	
	@Keep @KeepName
	public static void setLicense(byte[] provided, int start, int len) {
		if(license == null) {
			license = new byte[len];
			System.arraycopy(provided, start, license, 0, len);
		}
	}
	
	@Keep @KeepName
	public static boolean hasLicense() {
		return license != null;
	}
}
