package com.lanrobex.office.word.compat;

import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

/**
 * Base of the Word view's input connection: answers the input methods' requests that the view
 * doesn't take (corrections, cursor updates, rich content, code point deletes) with "not done".
 */
public abstract class InputConnectionAdapterCompat implements InputConnection {

	@Override
	public boolean commitCorrection(CorrectionInfo correctionInfo) {
		return false;
	}

	@Override
	public boolean requestCursorUpdates(int cursorUpdateMode) {
		return false;
	}

	/**
	 * Null tells the system to call this connection on the main thread.
	 */
	@Override
	public Handler getHandler() {
		return null;
	}

	/**
	 * Nothing is held here, so there is nothing to release.
	 */
	@Override
	public void closeConnection() {
	}

	/**
	 * Returning false tells the input method the delete was not done.
	 */
	@Override
	public boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
		return false;
	}

	@Override
	public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
		return false;
	}
}
