/*
 * Works with KickEndpointAction. It holds the call's arguments, names the action by
 * KickEndpointAction's class name, and copies the four values into the intent under that action's
 * extra keys. It then turns the broadcast intent back into a KickEndpointActionResult.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

@SuppressWarnings("unused")
public class KickEndpointActionProxy extends BaseActionProxy<KickEndpointActionResult>{
	
	private String phoneNum;
	private String token;
    private String clientType;
	private String epid;

	@SuppressWarnings("unchecked")
	public KickEndpointActionProxy(Context context, String phoneNum, String token, String clientType, String epid)
	{
		super(context);
		this.phoneNum = phoneNum;
		this.token = token;
        this.clientType = clientType;
        this.epid = epid;
	}

	@Override
	protected String getAction()
	{
		return KickEndpointAction.class.getName();
	}

	@Override
	protected void setIntentExtra(Intent intent)
	{
		intent.putExtra(KickEndpointAction.EXTRA_PHONE_NUM, phoneNum);
		intent.putExtra(KickEndpointAction.EXTRA_USER_TOKEN, token);
        intent.putExtra(KickEndpointAction.EXTRA_CLIENT_TYPE, clientType);
        intent.putExtra(KickEndpointAction.EXTRA_EPID, epid);
	}

	@Override
	protected KickEndpointActionResult getActionResult(Intent intent)
	{
		KickEndpointActionResult result = new KickEndpointActionResult();
		Bundle extras = intent.getExtras();
		// -1 is the code when the action put none, as with a null response or a 200 reply without
		// a numeric code attribute.
		result.code = extras.getInt(KickEndpointAction.EXTRA_RESULT_CODE,-1);
		return result;
	}
}
