/*
 * Builds a POST request that sets the star flag to one value on a batch of messages, and hands
 * back the raw response.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request.Method;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class MessageStarredStateControl extends BaseRequestControl {

	public MessageStarredStateControl(Context context, Account account) {
		super(context,account);
	}
	
	@Override
	public int requestMethod() {
		return Method.POST;
	}

	@Override
	public Object parseData(String responseStr) {
		return responseStr;
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("msg_starredstatus_failed");
	}
	/**
	 * @param params:0:mids;1:state
	 */
	@Override
	public BodyNode buildNode(Object... params) {
		BodyNode node = new BodyNode();
		node.setTag("object");
		node.addBodyNodes(new BodyNode("string","name", "type", "starFlag"));
		// `String.valueOf` accepts any object, so the state can be passed as an Integer, a String
		// or a Boolean, and its text form is sent as the value.
		node.addBodyNodes(new BodyNode("int","name", "value", String.valueOf(params[1])));
		BodyNode ids = new BodyNode("array","name", "ids", null);
		node.addBodyNodes(ids);
		
		// The ids array is attached to the node before it is filled; because nodes are added by
		// reference, the mids appended below still end up in the body. params[0] must be a
		// `String[]`.
		String[] mids = (String[]) params[0];
		for (String mid : mids) {
			BodyNode node1 = new BodyNode();
			node1.setTag("string");
			node1.setText(mid);
			ids.addBodyNodes(node1);
		}
		
		return node;
	}
}
