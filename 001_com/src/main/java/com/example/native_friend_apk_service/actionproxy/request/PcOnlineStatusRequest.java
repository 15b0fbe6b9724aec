package com.example.native_friend_apk_service.actionproxy.request;

import android.content.Context;
import android.content.Intent;

import com.example.native_friend_apk_service.action.contact.GetPCOnlineStatusAction;
import com.example.native_friend_apk_service.protocol.response.PcOnlineStatusResponse;

/** Asks whether the user's PC is logged in. */
public class PcOnlineStatusRequest extends ActionRequest<PcOnlineStatusRequest, PcOnlineStatusResponse> {

	private final String mobile;
	private final String token;

	public PcOnlineStatusRequest(Context context, String mobile, String token) {
		super(context);
		this.mobile = mobile;
		this.token = token;
	}

	@Override
	protected String getAction() {
		return GetPCOnlineStatusAction.class.getName();
	}

	@Override
	protected void putExtras(Intent intent) {
		intent.putExtra(GetPCOnlineStatusAction.EXTRA_PHONE_NUM, mobile);
		intent.putExtra(GetPCOnlineStatusAction.EXTRA_USER_TOKEN, token);
	}

	@Override
	protected PcOnlineStatusResponse readReply(Intent reply) {
		PcOnlineStatusResponse response = new PcOnlineStatusResponse();
		response.statusCode = reply.getIntExtra(GetPCOnlineStatusAction.EXTRA_RESULT_CODE, -1);
		response.token = reply.getStringExtra(GetPCOnlineStatusAction.EXTRA_RESULT_EPID);
		return response;
	}
}
