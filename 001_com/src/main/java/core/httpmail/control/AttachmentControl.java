/*
 * Request control that issues a GET with no body and maps the response's var JSON onto an
 * HttpAttachment with Gson.
 */
package core.httpmail.control;

import android.content.Context;

import com.google.gson.Gson;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class AttachmentControl extends BaseRequestControl{
	
	public AttachmentControl(Context c, Account account) {
		super(c, account);
	}

	@Override
	public int requestMethod() {
		return 0; // GET
	}

	@Override
	public Object parseData(String data) {
		return new Gson().fromJson(data, HttpAttachment.class);
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("msg_add_label_failed") ;
	}

	@Override
	public BodyNode buildNode(Object... params) {
		// Leave body params unset for this control: addRequest calls toString on this result
		// whenever params is non-null.
		return null;
	}



}
