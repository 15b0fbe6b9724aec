package com.example.native_friend_apk_service.actionproxy.request;

import android.content.Context;
import android.content.Intent;

import com.example.native_friend_apk_service.actionproxy.ActionProxyManager;
import com.example.native_friend_apk_service.actionproxy.RequestCallback2;

/**
 * A request to one action of the friends service: the intent that starts it, and the answer read
 * from the action's reply.
 */
abstract class ActionRequest<Q extends ActionRequest<Q, R>, R> {

	protected final Context mContext;

	ActionRequest(Context context) {
		mContext = context;
	}

	/** The action's class name. */
	protected abstract String getAction();

	protected abstract void putExtras(Intent intent);

	protected abstract R readReply(Intent reply);

	public void send() {
		send(null);
	}

	@SuppressWarnings("unchecked")
	public void send(final RequestCallback2<Q, R> callback) {
		Intent intent = new Intent(getAction());
		putExtras(intent);
		ActionProxyManager.ActionCallback onReply = callback == null ? null : new ActionProxyManager.ActionCallback() {
			@Override
			public void callback(Intent reply) {
				callback.onActionResult((Q) ActionRequest.this, readReply(reply));
			}
		};
		ActionProxyManager.getInstance(mContext).sendAction(intent, onReply);
	}
}
