package com.example.native_friend_apk_service.actionproxy.request;

import android.content.Context;
import android.content.Intent;

/**
 * Fetches the user's friends from the given version on, {@code count} at a time; the action hands
 * them to ContactManager itself, so there is no answer to wait for.
 */
public class ContactListRequest extends ActionRequest<ContactListRequest, Void> {

	private static final String ACTION = "com.example.native_friend_apk_service.action.contact.GetContactListInfoAction";

	private final long version;
	private final int count;
	private final String token;

	public ContactListRequest(Context context, long version, int count, String token) {
		super(context);
		this.version = version;
		this.count = count;
		this.token = token;
	}

	@Override
	protected String getAction() {
		return ACTION;
	}

	@Override
	protected void putExtras(Intent intent) {
		intent.putExtra(ACTION + ".EXTRA_CONTACT_LIST_INFO_VERSION", version);
		intent.putExtra(ACTION + ".EXTRA_COUNT", count);
		intent.putExtra(ACTION + ".TOKEN", token);
	}

	@Override
	protected Void readReply(Intent reply) {
		return null;
	}
}
