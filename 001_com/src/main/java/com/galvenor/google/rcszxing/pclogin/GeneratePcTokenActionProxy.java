/*
 * Carries the phone number, token and session ID into the intent extras that GeneratePcTokenAction
 * reads, and names that action through getAction. It then turns the action's broadcast intent back
 * into a GeneratePcTokenActionResult.
 */
package com.galvenor.google.rcszxing.pclogin;

import android.content.Context;
import android.content.Intent;

public class GeneratePcTokenActionProxy extends
		BaseActionProxy<GeneratePcTokenActionResult> {

	private final String pcToken;
	private final String phoneNum;
	private final String sessionId;

	public GeneratePcTokenActionProxy(Context context, String phoneNum , String pcToken, String sessionId) {
		super(context);
		this.pcToken = pcToken;
		this.phoneNum = phoneNum;
		this.sessionId = sessionId;
	}

	@Override
	protected String getAction() {
		return GeneratePcTokenAction.class.getName();
	}

	@Override
	protected void setIntentExtra(Intent intent) {
		intent.putExtra(GeneratePcTokenAction.EXTRA_USER_TOKEN, pcToken);
		intent.putExtra(GeneratePcTokenAction.EXTRA_PHONE_NUM, phoneNum);
		intent.putExtra(GeneratePcTokenAction.EXTRA_SESSION_ID, sessionId);
	}

	@Override
	protected GeneratePcTokenActionResult getActionResult(Intent intent) {
		GeneratePcTokenActionResult result = new GeneratePcTokenActionResult();
		// -1 is returned when the action wrote no result code, as on a null response or a 200
		// reply without a numeric code attribute.
		result.code = intent.getExtras().getInt(GeneratePcTokenAction.EXTRA_RESULT_CODE, -1);

		return result;
	}

}
