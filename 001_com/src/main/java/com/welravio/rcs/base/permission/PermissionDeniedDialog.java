package com.welravio.rcs.base.permission;

import android.content.Context;

/**
 * The older client's permission-denied dialog: the running program's
 * {@link com.ixvono.common.dialog.PermissionDeniedDialog}, whose button listeners the older client names
 * {@code ClickListener}.
 */
public class PermissionDeniedDialog extends com.ixvono.common.dialog.PermissionDeniedDialog {

	public PermissionDeniedDialog(Context context, CharSequence title, CharSequence message) {
		super(context, title, message);
	}

	public abstract static class ClickListener extends OnDeleteClickListener {
	}
}
