package com.lanrobex.office.word;

/**
 * Settings of the Word view. The view is an editor as well as a viewer: the SDK's WordViewController
 * offers span styles, undo and redo and save, and the view takes key input and the clipboard; in a
 * read-only build those calls throw and keys are left unhandled. This build is not read-only.
 */
public final class WordConfig {

	/**
	 * A constant, so switching to read-only needs a new build; it cannot be changed while the app
	 * runs.
	 */
	private static final boolean READ_ONLY = false;

	private WordConfig() {
	}

	public static boolean isReadOnly() {
		return READ_ONLY;
	}
}
