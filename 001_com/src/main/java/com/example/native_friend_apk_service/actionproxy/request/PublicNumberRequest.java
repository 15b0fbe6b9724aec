package com.example.native_friend_apk_service.actionproxy.request;

import android.content.Context;
import android.content.Intent;

import com.example.native_friend_apk_service.action.BaseAction;
import com.example.native_friend_apk_service.action.contact.GetContactPublicPhoneNumberAction;
import com.example.native_friend_apk_service.actionproxy.RequestCallback2;
import com.example.native_friend_apk_service.data.result.ActionResult;

/**
 * Asks a friend to show the user their mobile number; the answer is the server's status code (-1 when
 * the service sent none).
 */
public class PublicNumberRequest extends ActionRequest<PublicNumberRequest, ActionResult> {

	private final int userId;
	private final String mobile;
	private final String token;

	public PublicNumberRequest(Context context, int userId, String mobile, String token) {
		super(context);
		this.userId = userId;
		this.mobile = mobile;
		this.token = token;
	}

	public void execute(RequestCallback2<PublicNumberRequest, ActionResult> callback) {
		send(callback);
	}

	@Override
	protected String getAction() {
		return GetContactPublicPhoneNumberAction.class.getName();
	}

	@Override
	protected void putExtras(Intent intent) {
		intent.putExtra(GetContactPublicPhoneNumberAction.EXTRA_USER_ID, userId);
		intent.putExtra(GetContactPublicPhoneNumberAction.EXTRA_USER_MOBILE_NUMBER, mobile);
		intent.putExtra(GetContactPublicPhoneNumberAction.EXTRA_TOKEN, token);
	}

	@Override
	protected ActionResult readReply(Intent reply) {
		return new ActionResult(reply.getIntExtra(BaseAction.EXTRA_STATUS_CODE, -1));
	}
}
