/*
 * Request control that POSTs an object body holding one opType string taken from params[0], which
 * must be a String or the cast fails. The var text comes back wrapped as a "{'var':...}" string,
 * and failures report the operator_fail text.
 */
package core.httpmail.control;

import android.content.Context;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class AliasControl extends BaseRequestControl{
	
	public AliasControl(Context c, Account account) {
		super(c, account);
	}

	@Override
	public int requestMethod() {
		return 1; // POST
	}

	@Override
	public Object parseData(String data) {
		return "{'var':"+data+"}" ;
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("operator_fail") ;
	}

	@Override
	public BodyNode buildNode(Object... params) {
		BodyNode bo = new BodyNode()  ;
		bo.setTag("object") ;
		bo.addBodyNodes(new BodyNode("string", "name", "opType", (String)params[0]));
		return bo ;
	}



}
