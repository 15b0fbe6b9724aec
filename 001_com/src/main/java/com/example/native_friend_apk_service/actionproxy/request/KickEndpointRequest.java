package com.example.native_friend_apk_service.actionproxy.request;

import android.content.Context;
import android.content.Intent;

import com.example.native_friend_apk_service.action.contact.KickEndpointAction;
import com.example.native_friend_apk_service.protocol.response.KickEndpointResponse;

/** Logs the user's PC (its endpoint) off. */
public class KickEndpointRequest extends ActionRequest<KickEndpointRequest, KickEndpointResponse> {

	private final String mobile;
	private final String token;
	private final String clientType;
	private final String endpointId;

	public KickEndpointRequest(Context context, String mobile, String token, String clientType, String endpointId) {
		super(context);
		this.mobile = mobile;
		this.token = token;
		this.clientType = clientType;
		this.endpointId = endpointId;
	}

	@Override
	protected String getAction() {
		return KickEndpointAction.class.getName();
	}

	@Override
	protected void putExtras(Intent intent) {
		intent.putExtra(KickEndpointAction.EXTRA_PHONE_NUM, mobile);
		intent.putExtra(KickEndpointAction.EXTRA_USER_TOKEN, token);
		intent.putExtra(KickEndpointAction.EXTRA_CLIENT_TYPE, clientType);
		intent.putExtra(KickEndpointAction.EXTRA_EPID, endpointId);
	}

	@Override
	protected KickEndpointResponse readReply(Intent reply) {
		KickEndpointResponse response = new KickEndpointResponse();
		response.statusCode = reply.getIntExtra(KickEndpointAction.EXTRA_RESULT_CODE, -1);
		return response;
	}
}
