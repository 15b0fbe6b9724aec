/*
 * Request control that POSTs an object body with one string field, opType, from params[0]. It
 * returns the var text inside a "{'var':...}" string and reports operator_fail on failure.
 */
package core.httpmail.control;

import android.content.Context;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class AttrsControl extends BaseRequestControl{
	
	public AttrsControl(Context c, Account account) {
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
		// params[0] must be a String; the cast runs when addRequest builds the body, so a
		// non-String fails there.
		return bo ;
	}



}
