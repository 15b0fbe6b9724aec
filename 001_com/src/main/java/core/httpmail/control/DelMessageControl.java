/*
 * Deletes messages by POSTing an ids array with one string element per message uid. The var text
 * is returned unchanged.
 */
package core.httpmail.control;

import android.content.Context;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;
import core.mail.Message;

import java.util.List;

public class DelMessageControl extends BaseRequestControl{

	public DelMessageControl(Context c, Account account) {
		super(c, account);
	}

	@Override
	public int requestMethod() {
		return 1; // POST
	}

	@Override
	public Object parseData(String value) {
		return value;
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("del_msg_failed");
	}

	@Override
	public BodyNode buildNode(Object... params) {
		// params[0] must be a List of Message, cast unchecked. An empty list sends an empty ids
		// array; two messages with uids "a" and "b" give two string children in that order.
		List<Message> msgs = (List<Message>)params[0];
		
		BodyNode bo = new BodyNode()  ;
		bo.setTag("object") ;
		BodyNode body = new BodyNode("array", "name", "ids", "");
		int len = msgs.size();
		for(int i=0; i<len; i++){
			BodyNode ids = new BodyNode();
			ids.setTag("string");
			ids.setText(msgs.get(i).getUid());
			body.addBodyNodes(ids);
		}
		bo.addBodyNodes(body);
		return bo ;
	}



}
