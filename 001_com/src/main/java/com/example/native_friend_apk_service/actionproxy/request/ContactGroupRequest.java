package com.example.native_friend_apk_service.actionproxy.request;

import android.content.Context;
import android.content.Intent;

/**
 * Fetches the user's friend groups from the given version on; the action hands them to
 * ContactManager itself, so there is no answer to wait for.
 */
public class ContactGroupRequest extends ActionRequest<ContactGroupRequest, Void> {

	private static final String ACTION = "com.example.native_friend_apk_service.action.contact.GetContactGroupAction";

	private final long version;
	private final String token;

	public ContactGroupRequest(Context context, long version, String token) {
		super(context);
		this.version = version;
		this.token = token;
	}

	@Override
	protected String getAction() {
		return ACTION;
	}

	@Override
	protected void putExtras(Intent intent) {
		intent.putExtra(ACTION + ".EXTRA_CONTACT_GROUP_VERSION", version);
		intent.putExtra(ACTION + ".EXTRA_UA_TOKEN", token);
	}

	@Override
	protected Void readReply(Intent reply) {
		return null;
	}
}
