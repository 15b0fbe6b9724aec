package com.lanrobex.office.word;

/**
 * Settings of the Word view. The app's Word screen shows the documents it receives: nothing turns
 * editing on, so the view is read-only and its editing commands do nothing.
 */
public final class WordConfig {

	private static final boolean READ_ONLY = true;

	private WordConfig() {
	}

	public static boolean isReadOnly() {
		return READ_ONLY;
	}
}
