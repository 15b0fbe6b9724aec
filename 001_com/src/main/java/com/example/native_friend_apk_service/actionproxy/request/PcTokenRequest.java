package com.example.native_friend_apk_service.actionproxy.request;

import android.content.Context;
import android.content.Intent;

import com.example.native_friend_apk_service.action.contact.GeneratePcTokenAction;
import com.example.native_friend_apk_service.protocol.response.PcTokenResponse;

/** Logs a PC in: the session id of the QR code that the PC shows, confirmed by the user. */
public class PcTokenRequest extends ActionRequest<PcTokenRequest, PcTokenResponse> {

	private final String mobile;
	private final String token;
	private final String sessionId;

	public PcTokenRequest(Context context, String mobile, String token, String sessionId) {
		super(context);
		this.mobile = mobile;
		this.token = token;
		this.sessionId = sessionId;
	}

	@Override
	protected String getAction() {
		return GeneratePcTokenAction.class.getName();
	}

	@Override
	protected void putExtras(Intent intent) {
		intent.putExtra(GeneratePcTokenAction.EXTRA_PHONE_NUM, mobile);
		intent.putExtra(GeneratePcTokenAction.EXTRA_USER_TOKEN, token);
		intent.putExtra(GeneratePcTokenAction.EXTRA_SESSION_ID, sessionId);
	}

	@Override
	protected PcTokenResponse readReply(Intent reply) {
		PcTokenResponse response = new PcTokenResponse();
		response.code = reply.getIntExtra(GeneratePcTokenAction.EXTRA_RESULT_CODE, -1);
		return response;
	}
}
