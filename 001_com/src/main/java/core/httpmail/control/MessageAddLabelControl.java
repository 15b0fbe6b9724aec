/*
 * Describes a POST request for adding a label: `buildNode` supplies no body, `parseData` passes
 * the raw response through unchanged, and failures report the localized "msg_add_label_failed"
 * string.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request.Method;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class MessageAddLabelControl extends BaseRequestControl {

	public MessageAddLabelControl(Context context, Account account) {
		super(context,account);
	}
	
	@Override
	public int requestMethod() {
		return Method.POST;
	}

	@Override
	public BodyNode buildNode(Object... params) {
		return null;
	}

	@Override
	public Object parseData(String responseStr) {
		return responseStr;
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("msg_add_label_failed");
	}

}
