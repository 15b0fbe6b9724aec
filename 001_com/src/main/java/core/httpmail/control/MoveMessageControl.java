/*
 * Builds a POST request that moves messages to another folder: newFid holds the target folder, and
 * "ids" lists each message id in order. The raw response is handed back.
 */
package core.httpmail.control;

import android.content.Context;

import com.android.volley.Request.Method;

import core.MailCoreMgr;
import core.helper.Account;
import core.httpmail.control.requestbuild.RequestBuilder.BodyNode;

public class MoveMessageControl extends BaseRequestControl {

	public MoveMessageControl(Context context, Account account) {
		super(context,account);
	}
	
	@Override
	public int requestMethod() {
		return Method.POST;
	}
	/**
	 * @param params [0]:toFid [1]:mids
	 */
	@Override
	public BodyNode buildNode(Object... params) {
		BodyNode root = new BodyNode();
		root.setTag("object");
		{
			root.addBodyNodes(new BodyNode("int","name","newFid",String.valueOf(params[0])));
			BodyNode arrayNode = new BodyNode("array", "name", "ids", null);
			{
				// params[1] must be a `String[]`; an empty array sends an empty "ids" list, and a
				// null one throws NullPointerException.
				for(String mid : (String[])params[1]){ //遍历 mids 数组
					BodyNode innerNode = new BodyNode();
					innerNode.setTag("string");
					innerNode.setText(mid);
					arrayNode.addBodyNodes(innerNode);
				}
			}
			root.addBodyNodes(arrayNode);
		}
		return root;
	}

	@Override
	public Object parseData(String responseStr) {
		return responseStr;
	}

	@Override
	public String errorMsg() {
		return MailCoreMgr.getInstance().getString("message_move_failed");
	}

}
