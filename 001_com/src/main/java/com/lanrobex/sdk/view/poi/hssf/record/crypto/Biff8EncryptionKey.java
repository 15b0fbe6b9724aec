package com.lanrobex.sdk.view.poi.hssf.record.crypto;

/** The password to open an encrypted .xls with, set by the loading thread before it reads. */
public final class Biff8EncryptionKey {

	/**
	 * Per thread: a password set on one thread is not seen on another, and stays until reset.
	 */
	private static final ThreadLocal<String> userPassword = new ThreadLocal<String>();

	private Biff8EncryptionKey() {
	}

	/**
	 * Passing null clears it.
	 */
	public static void setCurrentUserPassword(String password) {
		userPassword.set(password);
	}

	/** The password this thread set, or null. */
	public static String getCurrentUserPassword() {
		return userPassword.get();
	}
}
