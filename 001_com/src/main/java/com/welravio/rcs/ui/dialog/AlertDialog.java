package com.welravio.rcs.ui.dialog;

import android.content.Context;

/**
 * The older client's alert dialog: the framework's, with a builder that may make it one the user
 * can't cancel (back key, touch outside).
 */
public class AlertDialog extends android.app.AlertDialog {

	public AlertDialog(Context context) {
		super(context);
	}

	public static class Builder extends android.app.AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}

		public Builder(Context context, boolean cancelable) {
			super(context);
			// With false, neither the back key nor a touch outside closes the dialog. The
			// one-argument builder keeps the framework's default.
			setCancelable(cancelable);
		}
	}
}
