/*
 * Carries the phone number and token into the intent extras that GetPCOnlineStatusAction reads,
 * and names that action via getAction. It then turns the broadcast intent back into a
 * GetPCOnlineStatusActionResult.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.Context;
import android.content.Intent;

public class GetPCOnlineStatusActionProxy extends
		BaseActionProxy<GetPCOnlineStatusActionResult> {
	
	
	private final String token;
	private final String phoneNum;

	public GetPCOnlineStatusActionProxy(Context context,String phoneNum, String token) {
		super(context);
		this.token = token;
		this.phoneNum = phoneNum;
	}

	@Override
	protected String getAction() {
		return GetPCOnlineStatusAction.class.getName();
	}

	@Override
	protected void setIntentExtra(Intent intent) {
		intent.putExtra(GetPCOnlineStatusAction.EXTRA_USER_TOKEN, token);
		intent.putExtra(GetPCOnlineStatusAction.EXTRA_PHONE_NUM, phoneNum);
	}

	@Override
	protected GetPCOnlineStatusActionResult getActionResult(Intent intent) {
		GetPCOnlineStatusActionResult result = new GetPCOnlineStatusActionResult();
		// The defaults cover missing extras: an empty epid when the server code was not 200, and
		// -1 when no response arrived.
		result.epid = intent.getExtras().getString(GetPCOnlineStatusAction.EXTRA_RESULT_EPID, "");
		result.onlineStateCode  = intent.getExtras().getInt(GetPCOnlineStatusAction.EXTRA_RESULT_CODE, -1);
		
		return result;
	}

}
