package com.galvenor.mms.android.provider;

import android.net.Uri;

/**
 * The system download manager's content provider, which the framework keeps hidden: its table of the
 * app's own downloads, where every change to a download's row (progress, status) is notified.
 */
public final class Downloads {

	private Downloads() {
	}

	/**
	 * Constants only; the private constructors keep both classes from being created.
	 */
	public static final class Impl {

		/** The downloads that this app enqueued. */
		public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

		private Impl() {
		}
	}
}
